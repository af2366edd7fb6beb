/*
 * Callback that hands a clicked DictItems entry back to the code that registered it.
 */
package com.belrario.esf.adapter;

import com.belrario.entity.DictItems;

public interface SortLister {
    public void onChexClick(DictItems dictItems);
}
