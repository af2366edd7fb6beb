/*
 * Shows search results as a flat list of contact entries, using the same row layout as the grouped
 * contacts list. Each row shows the nickname or worker name, a duty line and an avatar. A tap
 * passes the entry to a SearchItemClickListener instead of navigating. updateListView replaces the
 * results and redraws.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.ZrBsInfoEntity;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdapterZdrBdsSearch extends BaseAdapter {
    private Context mContext;
    private List<ZrBsInfoEntity> list = new ArrayList<>();
    /**
     * Read when a row is tapped rather than when it is bound, so it can be set before or after the
     * rows appear.
     */
    private SearchItemClickListener searchItemClickListener;

    public AdapterZdrBdsSearch(Context context, List<ZrBsInfoEntity> data) {
        this.mContext = context;
        // Copies the given entries into the adapter's own list; later changes to the caller's list
        // do not show here.
        list.addAll(data);
    }

    public void updateListView(List<ZrBsInfoEntity> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null, so callers get entries only through the click listener.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_expand_user, null);
            holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head);
            holder.tvName = (TextView) convertView.findViewById(R.id.workerName);
            holder.tvObligation = (TextView) convertView.findViewById(R.id.obligation);
            holder.tvContent = (LinearLayout) convertView.findViewById(R.id.content);
            holder.tvLine = convertView.findViewById(R.id.vie);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden only under the last result; for example, with 10 results only
        // index 9 has no line.
        if (i == list.size() - 1) {
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }
        final ZrBsInfoEntity entity = list.get(i);
        if (entity != null) {
            // The nickname is used when it is non-empty; otherwise the worker name is shown.
            if (!TextUtils.isEmpty(entity.getNickname())) {
                holder.tvName.setText(entity.getNickname());
            } else {
                holder.tvName.setText(entity.getWorkerName());
            }
            holder.tvObligation.setText(entity.getObligation());
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);

                    // With no listener set, a tap only records the click statistic.
                    if (searchItemClickListener != null) {
                        searchItemClickListener.onSearchItemClick(entity);
                    }
                }
            });
            // Loads the avatar from the URL built by JJSUtils.imageUrl, with users_head_nor as the
            // placeholder.
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(entity.getHeadPic()), holder.ivHead, ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));
        }
        return convertView;
    }

    public void setSearchItemClickListener(SearchItemClickListener searchItemClickListener) {
        this.searchItemClickListener = searchItemClickListener;
    }

    class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        View tvLine;
        TextView tvObligation;
        LinearLayout tvContent;
    }

    /**
     * Receives the entry of the tapped result row.
     */
    public interface SearchItemClickListener {
        void onSearchItemClick(ZrBsInfoEntity entity);
    }
}
