/*
 * Binds LpNameEntity rows into a RecyclerView and appends one extra footer row, which always shows
 * the no-more-data state. Each row shows the entity's city name. Depending on fromWhich and type,
 * the row either hides the name view or fills it with getName or getFhName, painting the first
 * match of contentKey black. The list passed to a constructor is stored by reference, and
 * updateData clears and refills that same instance. A tap on a row is reported to DSAgent and then
 * handed, with the bound entity, to the registered OnRecyclerViewItemClickListener.
 */
package com.belrario.deal.library.transactionReport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;
import com.ralravik.basicentity.deal.LpNameEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释：查楼盘列表适配器
 */

public class LpSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Row data. A constructor stores the caller's list as is, and updateData refills this instance
     * rather than replacing it.
     */
    private List<LpNameEntity> list = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Search text to highlight inside the name; null or empty turns highlighting off.
     */
    private String contentKey;
    /**
     * Chooses the name field: 2 shows getName, and any other value (0 with the first constructor)
     * shows getFhName.
     */
    private int type;

    /**
     * View types returned by getItemViewType: entity rows and the single trailing footer.
     */
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    /**
     * When equal to "1", rows show only the city name and the name view is hidden; null or any
     * other value uses the highlighted-name layout.
     */
    private String fromWhich;


    /**
     * Leaves type at 0 and fromWhich null, so rows show getFhName with contentKey highlighted.
     */
    public LpSearchAdapter(Context context, List<LpNameEntity> list , String contentKey) {
        this.context = context;
        this.list = list;
        this.contentKey = contentKey;
    }

    public LpSearchAdapter(Context context, List<LpNameEntity> list , String contentKey , int type) {
        this.context = context;
        this.list = list;
        this.contentKey = contentKey;
        this.type = type;
    }

    public LpSearchAdapter(Context context, List<LpNameEntity> list , String contentKey , int type , String fromWhich) {
        this.context = context;
        this.list = list;
        this.contentKey = contentKey;
        this.type = type;
        this.fromWhich = fromWhich;
    }

    /**
     * The footer type inflates the load-more layout wrapped in FooterViewHolder; every other type
     * gets the entity row layout and the inner ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more_deallib, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lp_name_list_deallib, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (list != null) {
                final LpNameEntity bean = list.get(position);
                if (bean != null) {

                    // Mode "1" shows the city name only, but still attaches the click handler so
                    // the row stays selectable.
                    if(!TextUtils.isEmpty(fromWhich) && fromWhich.equals("1")) {
                        ((ViewHolder) holder).cityName.setText(bean.getCityName());
                        ((ViewHolder) holder).lpName.setVisibility(View.GONE);

                    ((ViewHolder) holder).layoutMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(bean);
                            }
                        }
                    });
                        }else{
                        ((ViewHolder) holder).cityName.setText(bean.getCityName());
                        String lpName;
                        if(type == 2){
                            lpName = bean.getName();
                        }else{
                            lpName = bean.getFhName();
                        }
                        // Highlight start is the first occurrence of contentKey in the name, or -1
                        // when there is no key, which skips the span.
                        int indexOf;
                        if (!TextUtils.isEmpty(contentKey)) {
                            indexOf = lpName.indexOf(contentKey);
                        }else{
                            indexOf = -1;
                        }
                        if (indexOf != -1) {
                            // The span covers [indexOf, end). For lpName "ABCD" and contentKey
                            // "BC", indexOf is 1 and end is 3, so only "BC" is coloured.
                            int end = indexOf + contentKey.length();
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(lpName);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF000000"));

                            spannableStringBuilder.setSpan(foregroundColorSpan, indexOf, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            ((ViewHolder) holder).lpName.setText(spannableStringBuilder);
                        } else {
                            ((ViewHolder) holder).lpName.setText(lpName);
                        }

                        ((ViewHolder) holder).layoutMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onItemClick(bean);
                                }
                            }
                        });
                    }
                }
            }
        }
        // Footer row: the progress bar is hidden and the fixed "no more data" text is set, so the
        // footer never shows a loading state.
        if(holder instanceof FooterViewHolder){
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.progressBar.setVisibility(View.GONE);
            footerHolder.tvLoadMore.setText("没有更多数据了！");
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the footer. For 3 rows the count is 4, with the footer at
        // position 3. A null list gives 0, so no footer is shown.
        return list == null ? 0 :list.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The footer sits at the position just past the last entity, matching the +1 in
        // getItemCount.
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Replaces the rows and the highlight key together.
     */
    public void updateData(List<LpNameEntity> list , String contentKey) {
        // Copying comes first because the caller may pass the adapter's own list, and clearing
        // this.list would then empty the source before it is re-added. A null argument leaves the
        // adapter with no rows.
        List<LpNameEntity> source = list == null ? null : new ArrayList<>(list);
        this.list.clear();
        if(source !=null) {
            this.list.addAll(source);
        }
        this.contentKey = contentKey;
        // notifyDataSetChanged rebinds every row; the following notifyItemChanged targets the
        // footer at position list.size().
        notifyDataSetChanged();
        notifyItemChanged(this.list.size());
    }



    /**
     * Receives the entity bound to the tapped row.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(LpNameEntity item);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener extra) {
        mOnItemClickListener = extra;
    }

    /**
     * Holder for the entity row layout. Row taps go through the listener that onBindViewHolder
     * sets on layoutMain.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView cityName,lpName;
        LinearLayout layoutMain;

        public ViewHolder(View view) {
            super(view);
            cityName = (TextView) view.findViewById(R.id.tv_city);
            lpName = (TextView) view.findViewById(R.id.tv_lp_name);
            layoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
        }
    }
}
