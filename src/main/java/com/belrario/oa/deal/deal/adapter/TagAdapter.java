/*
 * Supplies tag buttons for a list-based view from dictionary entries. The entry at index select
 * gets a white label on the selected drawable, and every other entry gets the plain style. select
 * starts at -1, so nothing is selected until setSelect is called. Both setSelect and updata redraw
 * the views, and views are recycled through a holder stored as each view's tag.
 */
package com.belrario.oa.deal.deal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.belrario.oa.R;
import com.belrario.oa.deal.deal.entity.BaseDictEntity;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter {
    private Context context;
    private List<BaseDictEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener mItemClickListener;
    /**
     * -1 matches no position, so no tag starts selected.
     */
    private int select = -1;

    public TagAdapter(Context context, List<BaseDictEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Clears and refills the list passed to the constructor; the stored object itself stays the
     * same.
     */
    public void updata(List<BaseDictEntity> mList) {
        this.list.clear();
        this.list.addAll(mList);
        notifyDataSetChanged();
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A view is inflated only when there is none to recycle; otherwise the holder saved in its
        // tag gives the button without another lookup.
        if (convertView == null) {
            //加载布局
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.tag_view_gendan, null);
            //声明vh，实例化vh
            vh = new ViewHolder();
            vh.name = (Button) convertView.findViewById(R.id.tag_btn);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        if (list != null) {
            //填充数据
            vh.name.setText(list.get(position).getName());
            // Text colour and background are set in both branches because a recycled view may
            // still carry the selected style.
            if (position == select) {
                vh.name.setTextColor(context.getResources().getColor(R.color.white));
                vh.name.setBackgroundResource(R.drawable.tag_view_gendan_select);
            } else {
                vh.name.setTextColor(context.getResources().getColor(R.color.color_FF4A4A4A));
                vh.name.setBackgroundResource(R.drawable.tag_view_gendan);
            }
        }
        return convertView;
    }

    class ViewHolder {
        Button name;
    }

    public interface ItemClickListener {
        void onItemClick(BaseDictEntity bean);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
