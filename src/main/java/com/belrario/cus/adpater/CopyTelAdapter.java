/*
 * Shows a list of strings, each with a copy action and a call action that report the row position
 * and its string to ItemClickListener. It is a plain ListView adapter with a holder kept in the
 * row's tag, and the last row hides its divider. The adapter keeps the caller's list reference, so
 * changes to that list appear after notifyDataSetChanged.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class CopyTelAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    private LayoutInflater inflater;
    ItemClickListener mItemClickListener;

    public CopyTelAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        // The list is stored by reference, not copied; a null list gives a count of 0.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_copy_tel_list_item, arg2, false);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.tv_name);
            holder.textCopy = (TextView) view.findViewById(R.id.tv_copy);
            holder.view = view.findViewById(R.id.v_line);
            holder.tv_call = view.findViewById(R.id.tv_call);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.textView.setText(list.get(position));
        // Both listeners are rebuilt on every bind so that a recycled row reports its new position
        // and string, not the ones it was first created for.
        holder.textCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Taps do nothing until setItemClickListener has been given a listener.
                if (mItemClickListener != null) {
                    mItemClickListener.onCopyClick(position, list.get(position));
                }

            }
        });

        holder.tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (mItemClickListener != null) {
                    mItemClickListener.onCallClick(position, list.get(position));
                }

            }
        });
        // Only the last row hides its divider: with three strings, row 2 hides it and rows 0 and 1
        // show it.
        if (position == list.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private static class ViewHolder {
        TextView textView;
        TextView textCopy;
        TextView tv_call;
        View view;

    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onCopyClick(int index, String name);
        void onCallClick(int index, String name);
    }
}
