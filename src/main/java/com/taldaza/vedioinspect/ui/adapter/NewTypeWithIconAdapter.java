/*
 * Renders a list of strings as selectable rows, each with an optional icon, and reports row taps
 * and icon taps through OnNewTypeWithIconListener. The highlighted position and the icon resource
 * are fixed by the constructor, and getView reads them on every bind. A row tap calls onItem and
 * an icon tap calls onIcon, each with the row's position.
 */
package com.taldaza.vedioinspect.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.taldaza.videoinspect.R;

public class NewTypeWithIconAdapter extends BaseAdapter<String> {
    /**
     * Position to draw as selected. -1 means no row is selected, and nothing in this class changes
     * it after construction.
     */
    int selIndex=-1;
    /**
     * Drawable resource id used for the icon on every row. -1 hides the icon on all rows.
     */
    int iconResource=-1;
    Context context;
    private OnNewTypeWithIconListener onNewTypeWithIconListener;


    public NewTypeWithIconAdapter(Context context,int index,int iconResource){
        this.context=context;
        this.selIndex=index;
        this.iconResource=iconResource;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final View view;

        // Inflates a row only when there is no recycled view. The ViewHolder is stored as the tag
        // so a recycled row skips the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_view_new_type_with_icon, parent, false);
            viewHolder.muen = (TextView) view.findViewById(R.id.text);
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.views = view.findViewById(R.id.views);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.muen.setText(mList.get(position));
        // With selIndex 2, row 2 gets the highlight color and bold text, and every other row gets
        // the plain color with bold turned off. With -1, only the plain color is set.
        if(selIndex!=-1) {
            if (selIndex == position) {
                viewHolder.muen.setTextColor(Color.parseColor("#E03236"));
                TextViewUtils.setBoldText(viewHolder.muen);
                //设置加粗
            } else {
                viewHolder.muen.setTextColor(Color.parseColor("#333333"));
                TextViewUtils.setBoldText(viewHolder.muen,false);
                //设置不加粗
            }
        }else{
            viewHolder.muen.setTextColor(Color.parseColor("#333333"));
        }
        if(iconResource==-1){
            viewHolder.icon.setVisibility(View.GONE);
        }else{
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(iconResource);
        }
        // Hides the views element only on the final row, so the last item differs from the others.
        if(position==mList.size()-1){
            viewHolder.views.setVisibility(View.GONE);
        }else{
            viewHolder.views.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind so that a recycled row reports its current
        // position and not the one it was first inflated for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onNewTypeWithIconListener != null) {
                    onNewTypeWithIconListener.onItem(position);
                }
            }
        });
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onNewTypeWithIconListener != null) {
                    onNewTypeWithIconListener.onIcon(position);
                }
            }
        });
        return view;
    }

    public void setOnNewTypeWithIconListener(OnNewTypeWithIconListener onNewTypeWithIconListener) {
        this.onNewTypeWithIconListener = onNewTypeWithIconListener;
    }

    class ViewHolder {
        private TextView muen;
        private ImageView icon;
        private View views;
    }

    public interface OnNewTypeWithIconListener {
        void onItem(int index);
        void onIcon(int index);
    }
}
