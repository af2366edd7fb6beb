/*
 * Callback that gives an implementer only the position of the tapped item.
 */
package com.belrario.oa.client.activity.myInterface;

public interface OnDemandItemClickListener {
    void OnDemandItemClick(int position);
}
