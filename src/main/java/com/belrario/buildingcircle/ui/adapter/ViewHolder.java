package com.belrario.buildingcircle.ui.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child views in the row's tag, keyed by view id.
 */
public class ViewHolder {
    /**
     * 通用的ViewHolder，作用于在任何的listview或者gridview的adapter都可以通用
     * Try to reuse an existing view to improve performance
     * @param view view的缓存
     * @param id  需要缓存的view的id
     * @param <T> View的基类
     * @return  id获取到的view
     */

    public static <T extends View> T get(View view, int id) {

        /*根据view产生一个sparseArray集合*/
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();

        /*如果sparseArray集合为空就可以新建一个集合，然后设置给view的tag*/
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        /*根据id从sparseArray集合中获取view*/
        View childView = viewHolder.get(id);
        /*如果childView为空，就通过id在父布局中获取view，然后存入到sparseArray中去*/
        if (childView == null) {
            // An id that is not found caches null, so later calls look it up again.
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

}
