/*
 * Caches one item layout's child views by id in a SparseArray, so addView looks each id up once
 * and getView returns it afterwards.
 */
package com.belrario.basicui.widget.dragGridView;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder{

    private View view;
    private SparseArray<View> array;

    public ViewHolder(View view){
        this.view = view;
        array = new SparseArray<>();
    }

    public void addView(int id){
        array.append(id, view.findViewById(id));
    }

    public View getView(int id){
        // Returns null for an id never passed to addView.
        return array.get(id);
    }
}
