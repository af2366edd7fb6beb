/*
 * Base adapter for the drag widgets. It holds a list of items and inflates the subclass layout
 * only when no view is recycled. It caches a ViewHolder in the view's tag and asks the subclass to
 * bind each position. When a drag settles, DragGridView and MyDragListView cast their adapter to
 * this type and call moveItem. moveItem reorders the list in place and notifies the attached view
 * to redraw.
 */
package com.belrario.basicui.widget.dragGridView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DragBaseAdapter<T> extends BaseAdapter {

    public Context context;
    private  List<T> list;


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    public DragBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflated with a null parent, so layout_* attributes on the layout's root element are
            // not applied.
            view = LayoutInflater.from(context).inflate(getLayoutId(), null);
            holder = new ViewHolder(view);
            // Runs once per newly inflated view; the subclass registers child ids with
            // holder.addView here, while setViewValue runs on every getView call.
            initView(holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setViewValue(holder, position);
        return view;
    }

    protected abstract int getLayoutId();
    protected abstract void initView(ViewHolder holder);
    protected abstract void setViewValue(ViewHolder holder, int position);

    /**
     * 把 from 位置的数据移动到 to 位置，中间的数据依次顺移
     * @param from 移动前位置
     * @param to 移动后位置
     */
    protected void moveItem(int from, int to) {
        // Builds the new order in a copy while getItem still reads the old order. Example with
        // [A,B,C,D,E], from 1 to 3: slot 3 becomes B and D is kept as temp. i=2 puts C at 1, and
        // i=3 puts D at 2, giving [A,C,D,B,E]. From 3 to 1: slot 1 becomes D. i=2 puts C at 3, and
        // i=1 puts B at 2, giving [A,D,B,C,E]. When from equals to, the order is unchanged.
        List<T> cloneList = new ArrayList<T>(); // 克隆原始数据
        if (from < to) {
            cloneList.clear();
            for (T g : list) {
                cloneList.add(g);
            }
            T temp = cloneList.get(to);
            cloneList.remove(to);
            cloneList.add(to, getItem(from));
            for (int i = from + 1; i <= to; i++) {
                cloneList.remove(i - 1);
                if (i != to) {
                    cloneList.add(i - 1, getItem(i));
                } else {
                    cloneList.add(i - 1, temp);
                }
            }
        } else {
            cloneList.clear();
            for (T g : list) {
                cloneList.add(g);
            }
            T temp = cloneList.get(to);
            cloneList.remove(to);
            cloneList.add(to, getItem(from));
            for (int i = from - 1; i >= to; i--) {
                cloneList.remove(i + 1);
                if (i != from) {
                    cloneList.add(i + 1, getItem(i));
                } else {
                    cloneList.add(i + 1, temp);
                }
            }
        }
        // The list object is refilled rather than replaced, so a reference obtained from the
        // constructor argument or getData sees the new order.
        list.clear();
        list.addAll(cloneList);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return list;
    }

    public void setData(List<T> list) {
        // Swaps the reference; later moveItem calls reorder this new list.
        this.list = list;
        notifyDataSetChanged();
    }
}
