/*
 * Drives a RecyclerView with one header row, then one row per HistoryCommitEntity in mData, then
 * one footer row, so item positions are offset by mHeaderCount when reading mData. getItemViewType
 * picks the row kind from the position, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder dispatches to the matching bind method. The header binds a flipping
 * two-message marquee and three mutually exclusive tabs reported through ClickInterface, and the
 * footer shows the state set by setLoadStatus. Tab flags, load status and a reused StringBuffer
 * are adapter fields shared across all binds.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.HistoryCommitEntity;
import com.belrario.widget.marqueeview.SimpleMF;
import com.belrario.widget.marqueeview.SimpleMarqueeView;

import java.util.Arrays;
import java.util.List;

public class HistoryCommitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced wholesale by setDataRresh; when null, getItemCount returns 0, so no rows are laid
     * out.
     */
    private List<HistoryCommitEntity> mData;
    /*item显示类型*/
    protected static final int TYPE_ITEM = 0;
    /**
     * Returned by getItemViewType and matched in onCreateViewHolder and onBindViewHolder, so the
     * three values must stay distinct.
     */
    protected static final int TYPE_FOOTER = 1;
    protected static final int TYPE_HEADER = 2;

    /**
     * Read only in onBindFooterViewHolder, so a new value shows only when the footer is next
     * bound.
     */
    private LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;

    private Context mContext;
    private ClickInterface clickInterface;
    private StringBuffer stringBuffer;
    /**
     * Selection flags of the three header tabs; the click handlers keep at most one true, and all
     * three may be false.
     */
    private boolean isOneHand, isTwoHand, isZuFang;
    /**
     * getItemCount adds a fixed 2, so these two counts must sum to 2 for positions and view types
     * to agree.
     */
    private int mHeaderCount = 1;//头部View个数
    private int mBottomCount = 1;//底部View个数
    /**
     * When true, every item row shows ll_nodata_layout instead of entity data; header and footer
     * rows are unaffected.
     */
    private boolean isShowNoImage = false;
    private int searchType;

    public HistoryCommitAdapter(Context context, List<HistoryCommitEntity> list, int searchType) {
        this.mContext = context;
        this.mData = list;
        stringBuffer = new StringBuffer();
        this.searchType = searchType;
    }

    /**
     * Stores the given list reference itself, then has every row rebound.
     */
    public void setDataRresh(List<HistoryCommitEntity> mList) {
        this.mData = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        } else if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHoler(parent, viewType);
        }
        // Not reached for the three types that getItemViewType returns.
        return null;
    }

    /**
     * 此处通过getItemViewType判断当前加载的是什么布局，然后绑定对应布局的数据。
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ITEM:
                onBindItemViewHolder(holder, position);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, position, mLoadStatus);
                break;
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder, position);
                break;
        }
    }

    /**
     * 此处返回内容页个数，不包括header、bottom个数
     *
     * @return
     */
    public int getContentItemCount() {
        // Reached only while getItemCount is non-zero, which requires mData to be non-null.
        return mData.size();
    }

    /**
     * 判断当前位置是否为头部View
     *
     * @return
     */
    public boolean isHeaderView(int position) {
        // Same test as the header branch of getItemViewType; keep the two in step.
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * 判断当前位置是否为底部View
     *
     * @return
     */
    public boolean isBottomView(int position) {
        // With one header and three entries, positions 4 and above count as bottom.
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    /**
     * Trả lại loại xem của mục tại vị trí cho bộ điều hợp.
     *
     * @param position index của mục
     * @return itemType
     */
    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        // With 3 entries, getItemCount is 5: position 0 is TYPE_HEADER, positions 1 to 3 are
        // TYPE_ITEM reading mData indexes 0 to 2, and position 4 is TYPE_FOOTER.
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            /*footer view*/
            return TYPE_FOOTER;
        } else {
            /*Content view*/
            return TYPE_ITEM;
        }
    }

    private RecyclerView.ViewHolder onCreateHeaderViewHoler(ViewGroup parent, int viewType) {
        // item_header_layout supplies the marquee and the three tab views that MyHeaderViewHolder
        // looks up.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_header_layout, parent, false);
        return new MyHeaderViewHolder(view);
    }

    /**
     * Các Bố cục Loadmore ở phía dưới
     *
     * @param parent
     * @param viewType
     * @return
     */
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
        return new MyFooterViewHolder(view);
    }

    /**
     * Tạo Bố cục Item chính
     *
     * @param parent
     * @param viewType
     * @return
     */
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_commit, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * bind chân dữ liệu
     *
     * @param holder
     * @param position
     * @param status
     */
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position, LoadStatus status) {
        // The cast holds because onBindViewHolder calls this only for TYPE_FOOTER positions, whose
        // holders come from onCreateFooterViewHolder.
        MyFooterViewHolder footerViewHolder = ((MyFooterViewHolder) holder);

        // CLICK_LOAD_MORE shows only mClickLoad, LOADING_MORE shows only mLoadingLayout,
        // LOADING_OVER shows only click_over_txt, and NO_IMAGE hides all three. Each case sets all
        // three visibilities so a recycled footer keeps nothing from an earlier state.
        switch (status) {
            case CLICK_LOAD_MORE:
                footerViewHolder.mLoadingLayout.setVisibility(View.GONE);
                footerViewHolder.mClickLoad.setVisibility(View.VISIBLE);
                footerViewHolder.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_MORE:
                footerViewHolder.mLoadingLayout.setVisibility(View.VISIBLE);
                footerViewHolder.mClickLoad.setVisibility(View.GONE);
                footerViewHolder.click_over_txt.setVisibility(View.GONE);

                break;
            case LOADING_OVER:
                footerViewHolder.mLoadingLayout.setVisibility(View.GONE);
                footerViewHolder.mClickLoad.setVisibility(View.GONE);
                footerViewHolder.click_over_txt.setVisibility(View.VISIBLE);

                break;
            case NO_IMAGE:
                footerViewHolder.mLoadingLayout.setVisibility(View.GONE);
                footerViewHolder.mClickLoad.setVisibility(View.GONE);
                footerViewHolder.click_over_txt.setVisibility(View.GONE);

                break;
        }

    }

    /**
     * bind đầu dữ liệu
     *
     * @param holder
     * @param position
     */
    private void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MyHeaderViewHolder viewHolder = (MyHeaderViewHolder) holder;


        // Every header bind builds a new SimpleMF with the same two messages, hands it to the
        // marquee and restarts flipping.
        List<String> infos = Arrays.asList(new String[]{"一手/二手买卖成交信息在录入成交报告后90天后才会展示", "租赁成交信息在录入成交报告之后30天后才会展示"});
        SimpleMF<String> marqueeFactory = new SimpleMF<String>(mContext);
        marqueeFactory.setData(infos);
        viewHolder.marqueeView.setMarqueeFactory(marqueeFactory);
        viewHolder.marqueeView.startFlipping();

        //一手
        viewHolder.tv_one_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Reports 1 on every tap, before the selection is toggled.
                clickInterface.callBackResult(1);
                // An unselected tab becomes selected: it gets the highlight color and
                // shape_pay_histroy_red, and the other two tabs are reset to gray with their flags
                // cleared. Tapping a selected tab only clears that tab. With the second tab
                // selected, tapping this one leaves only isOneHand true; tapping it again leaves
                // all three false.
                if (!isOneHand) {
                    isOneHand = true;
                    viewHolder.tv_one_hand.setTextColor(Color.parseColor("#E03236"));
                    viewHolder.tv_one_hand.setBackgroundResource(R.drawable.shape_pay_histroy_red);
                    viewHolder.tv_two_hand.setTextColor(Color.parseColor("#4A4A4A"));
                    viewHolder.tv_zufang.setTextColor(Color.parseColor("#4A4A4A"));
                    viewHolder.tv_two_hand.setBackgroundResource(R.drawable.shape_pay_histroy_gray);
                    viewHolder.tv_zufang.setBackgroundResource(R.drawable.shape_pay_histroy_gray);
                    isTwoHand = false;
                    isZuFang = false;
                } else {
                    isOneHand = false;
                    viewHolder.tv_one_hand.setTextColor(Color.parseColor("#4A4A4A"));
                    viewHolder.tv_one_hand.setBackgroundResource(R.drawable.shape_pay_histroy_gray);
                }
            }
        });

        //二手
        viewHolder.tv_two_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same toggle as the first tab, reporting 2 and clearing the other two flags on
                // selection.
                clickInterface.callBackResult(2);
                if (!isTwoHand) {
                    isTwoHand = true;
                    viewHolder.tv_two_hand.setTextColor(Color.parseColor("#E03236"));
                    viewHolder.tv_two_hand.setBackgroundResource(R.drawable.shape_pay_histroy_red);
                    viewHolder.tv_one_hand.setTextColor(Color.parseColor("#4A4A4A"));
                    viewHolder.tv_zufang.setTextColor(Color.parseColor("#4A4A4A"));
                    viewHolder.tv_one_hand.setBackgroundResource(R.drawable.shape_pay_histroy_gray);
                    viewHolder.tv_zufang.setBackgroundResource(R.drawable.shape_pay_histroy_gray);
                    isOneHand = false;
                    isZuFang = false;
                } else {
                    isTwoHand = false;
                    viewHolder.tv_two_hand.setTextColor(Color.parseColor("#4A4A4A"));
                    viewHolder.tv_two_hand.setBackgroundResource(R.drawable.shape_pay_histroy_gray);
                }
            }
        });

        //租房
        viewHolder.tv_zufang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same toggle again, reporting 3.
                clickInterface.callBackResult(3);
                if (!isZuFang) {
                    isZuFang = true;
                    viewHolder.tv_zufang.setTextColor(Color.parseColor("#E03236"));
                    viewHolder.tv_zufang.setBackgroundResource(R.drawable.shape_pay_histroy_red);
                    viewHolder.tv_one_hand.setTextColor(Color.parseColor("#4A4A4A"));
                    viewHolder.tv_two_hand.setTextColor(Color.parseColor("#4A4A4A"));
                    viewHolder.tv_one_hand.setBackgroundResource(R.drawable.shape_pay_histroy_gray);
                    viewHolder.tv_two_hand.setBackgroundResource(R.drawable.shape_pay_histroy_gray);
                    isOneHand = false;
                    isTwoHand = false;
                } else {
                    isZuFang = false;
                    viewHolder.tv_zufang.setTextColor(Color.parseColor("#4A4A4A"));
                    viewHolder.tv_zufang.setBackgroundResource(R.drawable.shape_pay_histroy_gray);
                }
            }
        });


    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because this runs only for TYPE_ITEM positions.
        MyViewHolder itemHolder = (MyViewHolder) holder;
        /*Không có dữ liệu, chỉ hiển thị bố cục dữ liệu trống */

        if (isShowNoImage) {
            ((MyViewHolder) holder).rl_item_data.setVisibility(View.GONE);
            ((MyViewHolder) holder).ll_nodata_layout.setVisibility(View.VISIBLE);
        } else {
            // Subtracts the header offset, so adapter position 1 reads mData index 0. Both
            // visibilities are then set, so a recycled holder that last showed the no-data layout
            // shows data again.
            HistoryCommitEntity entity = mData.get(position - mHeaderCount);
            if (entity != null) {
                ((MyViewHolder) holder).rl_item_data.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).ll_nodata_layout.setVisibility(View.GONE);
                // The buffer is shared by every bind; clearing it keeps the previous row's labels
                // from carrying over.
                stringBuffer.setLength(0);
                if (!TextUtils.isEmpty(entity.getCjrq())) {
                    itemHolder.tv_left_time.setText(entity.getCjrq());
                } else {
                    itemHolder.tv_left_time.setText("");
                }
                if (entity.isIsZDF()) {   //主单方
                    stringBuffer.append("主单方");
                }
                if (entity.isIsHZF()) {  //合作方
                    // A separator is added only after an existing label: '、' before the second
                    // flag and '|' before each later one. With isIsZDF, isIsHZF and isSxf true,
                    // the result is 主单方、合作方|速销方. With only isIsHZF and isSxf true, the result is
                    // 合作方|速销方.
                    if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                        stringBuffer.append("、");
                    }
                    stringBuffer.append("合作方");
                }
                if (entity.isZkpf()) {
                    if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                        stringBuffer.append("|");
                    }
                    stringBuffer.append("主控盘方");
                }
                if (entity.isSxf()) {   //速销方
                    if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                        stringBuffer.append("|");
                    }
                    stringBuffer.append("速销方");
                }
                if (entity.isIsPF()) {   //盘方
                    if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                        stringBuffer.append("|");
                    }
                    stringBuffer.append("盘方");
                }
                if (entity.isIsXMF()) { //项目方
                    if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                        stringBuffer.append("|");
                    }
                    stringBuffer.append("项目方");
                }
                itemHolder.tv_project_object.setText(stringBuffer.toString());

                if (!TextUtils.isEmpty(entity.getCjlpmc())) {
                    itemHolder.tv_house_name.setText(entity.getCjlpmc());
                } else {
                    itemHolder.tv_house_name.setText("");
                }

                if (!TextUtils.isEmpty(entity.getHxss())) {
                    itemHolder.tv_house_type.setText(entity.getHxss());
                } else {
                    itemHolder.tv_house_type.setText("");
                }

                if (!TextUtils.isEmpty(String.valueOf(entity.getFymj()))) {
                    itemHolder.tv_history_building.setText(entity.getFymj() + "");
                }

                if (!TextUtils.isEmpty(entity.getCjj())) {
                    itemHolder.tv_price.setText(entity.getCjj());
                } else {
                    itemHolder.tv_price.setText("");
                }

                // position - mHeaderCount is the mData index, so the first entry, not the header,
                // gets ic_yellow_circle and a fully transparent view_1. Later entries get
                // ic_gary_circle_cooper and a #D8D8D8 view_1.
                if (position - mHeaderCount == 0) {
                    itemHolder.image_yel.setImageResource(R.mipmap.ic_yellow_circle);
                    itemHolder.view_1.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    itemHolder.image_yel.setImageResource(R.mipmap.ic_gary_circle_cooper);
                    itemHolder.view_1.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }
        }


    }

    /**
     * Tổng số item hiển thị thông tin
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // The 2 counts one header and one footer. An empty non-null list still yields 2, showing
        // the header and footer with no item rows between them.
        return mData == null ? 0 : mData.size() + 2;
    }

    /**
     * Only stores the state; the footer shows it once the caller has that row rebound.
     */
    public void setLoadStatus(LoadStatus status) {
        this.mLoadStatus = status;
    }

    public ClickInterface getClickInterface() {
        return clickInterface;
    }

    /**
     * Must be set before any header tab can be tapped, since every tap calls it without a null
     * check.
     */
    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_left_time, tv_project_object, tv_house_name, tv_house_type, tv_history_building, tv_price;
        ImageView image_yel;
        View view_1;
        RelativeLayout rl_item_data;

        LinearLayout ll_nodata_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_left_time = (TextView) itemView.findViewById(R.id.tv_left_time);
            tv_project_object = (TextView) itemView.findViewById(R.id.tv_project_object);
            tv_house_name = (TextView) itemView.findViewById(R.id.tv_house_name);
            tv_house_type = (TextView) itemView.findViewById(R.id.tv_house_type);
            tv_history_building = (TextView) itemView.findViewById(R.id.tv_history_building);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            image_yel = (ImageView) itemView.findViewById(R.id.image_yel);
            view_1 = itemView.findViewById(R.id.view_1);
            rl_item_data = (RelativeLayout) itemView.findViewById(R.id.rl_item_data);
            ll_nodata_layout = (LinearLayout) itemView.findViewById(R.id.ll_nodata_layout);

        }
    }

    /**
     * Holds the marquee and the three tab views that the header click listeners restyle.
     */
    class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        private SimpleMarqueeView marqueeView;
        private TextView tv_one_hand, tv_two_hand, tv_zufang;

        public MyHeaderViewHolder(View view) {
            super(view);
            marqueeView = (SimpleMarqueeView) view.findViewById(R.id.marqueeView);
            tv_one_hand = (TextView) view.findViewById(R.id.tv_one_hand);
            tv_two_hand = (TextView) view.findViewById(R.id.tv_two_hand);
            tv_zufang = (TextView) view.findViewById(R.id.tv_zufang);

        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLoadingLayout;
        public TextView mClickLoad;
        public TextView click_over_txt;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            mLoadingLayout = (LinearLayout) itemView.findViewById(R.id.loading);
            mClickLoad = (TextView) itemView.findViewById(R.id.click_load_txt);
            click_over_txt = (TextView) itemView.findViewById(R.id.click_over_txt);
        }
    }

    /**
     * Each value selects which footer view, if any, onBindFooterViewHolder makes visible.
     */
    public enum LoadStatus {

        CLICK_LOAD_MORE,//Click để tải thêm
        LOADING_MORE,//loading more
        LOADING_OVER,//Không có thêm dữ liệu
        NO_IMAGE
    }

    public boolean isShowNoImage() {
        return isShowNoImage;
    }

    public void setShowNoImage(boolean showNoImage) {
        // Takes effect on the next bind of item rows; no notify call is made here.
        isShowNoImage = showNoImage;
    }

    //头部View点击回调接口  1、一手，2 二手 3租赁
    public interface ClickInterface {

        /**
         * Receives 1, 2 or 3 on each tab tap, whether that tap selected the tab or cleared it.
         */
        public void callBackResult(int data);
    }


}
