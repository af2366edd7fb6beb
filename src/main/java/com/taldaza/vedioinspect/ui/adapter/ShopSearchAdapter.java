/*
 * Lists shop search results, one row per ShopBean, showing its department name with the current
 * keyword in red, its city in parentheses and a camera icon. The adapter keeps its own copy of the
 * beans, which updateListView replaces wholesale. Row taps pass the view to DSAgent and then
 * report the adapter position to the OnItemClickListener, which can fetch the tapped bean through
 * getBean.
 */
package com.taldaza.vedioinspect.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.bean.ShopBean;
import com.taldaza.videoinspect.R;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ShopBean> mList = new ArrayList<>();
    private String keyWord = "";

    public ShopSearchAdapter(Context context, List<ShopBean> list) {

        this.mContext = context;
        // Copies the caller's beans into a separate list, so later changes to the caller's list
        // only show after updateListView; list must not be null, or addAll throws.
        this.mList.addAll(list);
    }

    public void updateListView(List<ShopBean> list) {
        mList.clear();
        // Skips copying when the caller passes back this adapter's own list; clear has already
        // emptied that list, so the adapter then shows no rows.
        if (list != mList) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_shop_search_video_inspect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            if (mList != null) {
                ShopBean bean = mList.get(position);
                if (bean == null) {
                    return;
                }
                // The replacement is case-sensitive and covers every match: name Shop A Shop with
                // keyword Shop gets both words wrapped in the font tag, which Html.fromHtml
                // renders as colored text; a blank city shows as ().
                String name = bean.getDeptName();
                // Highlight the search keyword inside the name
                String nameFont = name.replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>");

                ((ViewHolder) viewHolder).mTvName.setText(Html.fromHtml(nameFont));
                ((ViewHolder) viewHolder).mTvDeptName.setText("("
                        + (TextUtils.isEmpty(bean.getCityName()) ? "" : bean.getCityName()) + ")");

                // Only 1 shows the camera icon; any other value hides it with INVISIBLE, which
                // keeps its space in the row. Both cases are set so a recycled row never keeps the
                // previous bean's icon.
                switch (bean.getIsHasCamera()) {
                    case 1:
                        ((ViewHolder) viewHolder).mImgDevice.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ((ViewHolder) viewHolder).mImgDevice.setVisibility(View.INVISIBLE);
                        break;

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout mLayoutMain;
        private TextView mTvName;
        private TextView mTvDeptName;
        private ImageView mImgDevice;

        public ViewHolder(View view) {
            super(view);
            mLayoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvDeptName = (TextView) view.findViewById(R.id.tv_deptName);
            mImgDevice = (ImageView) view.findViewById(R.id.img_device);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place in the list, not the position it
            // was bound at.
            DSAgent.onClickView(v);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Any index outside 0 to getItemCount() - 1 throws IndexOutOfBoundsException.
     */
    public ShopBean getBean(int position) {
        if (mList == null) {
            return null;
        }
        return mList.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called; while null, taps only reach DSAgent.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Stores the keyword without notifying, so the new highlight only appears on rows bound
     * afterwards, for example after the next updateListView.
     */
    public void setKeyWord(String word) {
        keyWord = word;
    }
}
