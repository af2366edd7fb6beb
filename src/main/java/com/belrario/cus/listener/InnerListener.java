/*
 * Callbacks to close with a chosen position and city, or to locate.
 */
package com.belrario.cus.listener;

import com.belrario.entity.City;

public interface InnerListener {
    void dismiss(int position, City city);
    void locate();
}
