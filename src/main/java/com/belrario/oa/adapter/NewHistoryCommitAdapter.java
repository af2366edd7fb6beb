/*
 * Feeds a RecyclerView list of HistoryCommitEntity records framed by one header row at position 0
 * and one footer row after the data. getItemViewType maps each adapter position to header, item or
 * footer. onCreateViewHolder inflates the matching layout, and onBindViewHolder routes to the
 * matching bind method. The header shows a summary table from a CjDataEntity and three mutually
 * exclusive filter tabs whose clicks are reported through a ClickInterface. The footer reflects
 * the current LoadStatus. Setters only store state, so rows show new summary, status or no-data
 * values when they are next bound, for example after setDataRresh.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.HistoryCommitEntity;
import com.belrario.oa.hzdk.entity.CjDataEntity;
import com.belrario.utils.TextViewUtils;

import java.util.List;

public class NewHistoryCommitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    protected static final int TYPE_ITEM = 0;  //主条目type
    protected static final int TYPE_FOOTER = 1;  //加载更多的footer
    protected static final int TYPE_HEADER = 2;  //头部Tab导航栏
    /**
     * Header and footer counts feed getItemViewType, isHeaderView, isBottomView and the index
     * shift in onBindItemViewHolder. getItemCount adds a fixed 2 instead of reading these fields,
     * so they must stay 1 and 1 for positions to line up.
     */
    private int mHeaderCount = 1;//头部View个数
    private int mBottomCount = 1;//底部View个数
    /**
     * Read only when the footer is bound; it starts as CLICK_LOAD_MORE, so a fresh list shows the
     * click-to-load text.
     */
    private LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;//初始化加载状态
    private List<HistoryCommitEntity> mData;
    /**
     * Reused by every item bind to build the role text; it is cleared at the start of each bind,
     * so nothing carries over from one row to the next.
     */
    private StringBuffer stringBuffer;
    /**
     * Selection flags for the three header tabs. After any click at most one is true, and they
     * live on the adapter rather than on a holder.
     */
    private boolean isOneHand;
    private boolean isTwoHand;
    private boolean isZuFang;
    private ClickInterface clickInterface;
    /**
     * Source of the header summary table; while it is null the table is hidden.
     */
    CjDataEntity cjDataEntity;
    /**
     * When true, every item row shows its no-data layout and mData is not read for that row.
     */
    private boolean isShowNoImage=false;
    private int searchType;
    /**
     * Keeps the list reference as given, so later changes to that list appear after a notify call;
     * a null list makes getItemCount return 0.
     */
    public NewHistoryCommitAdapter(Context context, List<HistoryCommitEntity> mData, int searchType) {
        this.mContext = context;
        this.mData = mData;
        stringBuffer=new StringBuffer();
        this.searchType=searchType;
    }

    /**
     * Replaces the list and redraws all rows, which also rebinds the header and footer with the
     * current summary and load status.
     */
    public void setDataRresh(List<HistoryCommitEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Only stores the summary; the header table changes on its next bind, such as after
     * setDataRresh.
     */
    public void setHasCjData(CjDataEntity cjDataEntity) {
        this.cjDataEntity = cjDataEntity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields these three types, so the null return is not reached through
        // it.
        if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        } else if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHoler(parent, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each bind method can cast the holder to the
        // class its create method built for that type.
        int type = getItemViewType(position);
        switch (type) {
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
     * 获取数据除Headr和footer的个数
     */
    public int getContentItemCount() {
        return mData.size();
    }

    /**
     * Same test getItemViewType uses for the header.
     */
    public boolean isHeaderView(int position) {

        return mHeaderCount != 0 && (position < mHeaderCount);
    }

    public boolean isBottomView(int position) {

        // Every position at or beyond header count plus data count is the footer; with 3 items
        // that is position 4.
        return mBottomCount != 0 && (position >= (mHeaderCount + getContentItemCount()));
    }

    /**
     * Worked example with 3 items: position 0 is the header, positions 1 to 3 are items, position
     * 4 is the footer, and getItemCount returns 5. With an empty list, position 0 is the header
     * and position 1 is the footer, because 1 >= 1 + 0.
     */
    @Override
    public int getItemViewType(int position) {

        // 得到数据内容item的个数
        int dataItemCount = getContentItemCount();
        // 如果头布局item存在并且当前位置是属于的范围内
        if (mHeaderCount != 0 && position < mHeaderCount) {
            // 当前位置是Header的位置
            return TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            // 当底布局存在并且位置超出了范围
            // 就返回底布局的显示类型
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }

    }

    //创建Header
    private RecyclerView.ViewHolder onCreateHeaderViewHoler(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_header_layout_new, parent, false);
        return new MyHeaderViewHolder(view);
    }

    //创建Footer
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_load_more, parent, false);
        return new MyFooterViewHolder(view);
    }

    //创建Item
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_history_commit_new, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 加载更多的FooterView态
     */
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position, LoadStatus loadStatus) {
        // The cast holds because this is reached only for TYPE_FOOTER positions.
        MyFooterViewHolder myFooterViewHolder = (MyFooterViewHolder) holder;
        // Each status shows at most one of the loading layout, the click-to-load text and the over
        // text; NO_IMAGE hides all three.
        switch (loadStatus) {
            case CLICK_LOAD_MORE:
                myFooterViewHolder.mLoadingLayout.setVisibility(View.GONE);
                myFooterViewHolder.mClickLoad.setVisibility(View.VISIBLE);
                myFooterViewHolder.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_MORE:
                myFooterViewHolder.mLoadingLayout.setVisibility(View.VISIBLE);
                myFooterViewHolder.mClickLoad.setVisibility(View.GONE);
                myFooterViewHolder.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_OVER:
                myFooterViewHolder.mLoadingLayout.setVisibility(View.GONE);
                myFooterViewHolder.mClickLoad.setVisibility(View.GONE);
                myFooterViewHolder.click_over_txt.setVisibility(View.VISIBLE);
                break;
            case NO_IMAGE:
                myFooterViewHolder.mLoadingLayout.setVisibility(View.GONE);
                myFooterViewHolder.mClickLoad.setVisibility(View.GONE);
                myFooterViewHolder.click_over_txt.setVisibility(View.GONE);
                break;
        }
    }

    private void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyHeaderViewHolder viewHolder = (MyHeaderViewHolder) holder;

        // The table is shown only when the summary and all three of its parts exist and the count
        // is above 0. Otherwise both containers are hidden and the text views keep whatever
        // figures they held.
        if (cjDataEntity != null && cjDataEntity.getYsf() != null && cjDataEntity.getEsf() != null && cjDataEntity.getZl() != null && cjDataEntity.getCjCount() > 0) {
            viewHolder.linear_top.setVisibility(View.VISIBLE);
            viewHolder.ll_table_data.setVisibility(View.VISIBLE);
            // A zero shows as a slash and any other value as its text, e.g. 0 gives "/" and 12
            // gives "12"; the same rule fills all fifteen cells.
            viewHolder.tv_one_hand_one.setText(cjDataEntity.getYsf().getCountZdF() == 0 ? "/" : cjDataEntity.getYsf().getCountZdF() + "");
            viewHolder.tv_one_hand_two.setText(cjDataEntity.getYsf().getCountZkpf() == 0 ? "/" : cjDataEntity.getYsf().getCountZkpf() + "");
            viewHolder.tv_one_hand_new.setText(cjDataEntity.getYsf().getCountSxf() == 0 ? "/" : cjDataEntity.getYsf().getCountSxf() + "");
            viewHolder.tv_one_hand_three.setText(cjDataEntity.getYsf().getSumZdFandHzF() == 0 ? "/" : cjDataEntity.getYsf().getSumZdFandHzF() + "");
            viewHolder.tv_one_hand_four.setText(cjDataEntity.getYsf().getCountPforXmF() == 0 ? "/" : cjDataEntity.getYsf().getCountPforXmF() + "");

            viewHolder.tv_two_hand_one.setText(cjDataEntity.getEsf().getCountZdF() == 0 ? "/" : cjDataEntity.getEsf().getCountZdF() + "");
            viewHolder.tv_two_hand_two.setText(cjDataEntity.getEsf().getCountZkpf() == 0 ? "/" : cjDataEntity.getEsf().getCountZkpf() + "");
            viewHolder.tv_two_hand_new.setText(cjDataEntity.getEsf().getCountSxf() == 0 ? "/" : cjDataEntity.getEsf().getCountSxf() + "");
            viewHolder.tv_two_hand_three.setText(cjDataEntity.getEsf().getSumZdFandHzF() == 0 ? "/" : cjDataEntity.getEsf().getSumZdFandHzF() + "");
            viewHolder.tv_two_hand_four.setText(cjDataEntity.getEsf().getCountPforXmF() == 0 ? "/" : cjDataEntity.getEsf().getCountPforXmF() + "");


            viewHolder.tv_three_hand_one.setText(cjDataEntity.getZl().getCountZdF() == 0 ? "/" : cjDataEntity.getZl().getCountZdF() + "");
            viewHolder.tv_three_hand_two.setText(cjDataEntity.getZl().getCountZkpf() == 0 ? "/" : cjDataEntity.getZl().getCountZkpf() + "");
            viewHolder.tv_three_hand_new.setText(cjDataEntity.getZl().getCountSxf() == 0 ? "/" : cjDataEntity.getZl().getCountSxf() + "");
            viewHolder.tv_three_hand_three.setText(cjDataEntity.getZl().getSumZdFandHzF() == 0 ? "/" : cjDataEntity.getZl().getSumZdFandHzF() + "");
            viewHolder.tv_three_hand_four.setText(cjDataEntity.getZl().getCountPforXmF() == 0 ? "/" : cjDataEntity.getZl().getCountPforXmF() + "");
        } else {
            viewHolder.linear_top.setVisibility(View.GONE);
            viewHolder.ll_table_data.setVisibility(View.GONE);
        }
        // Listeners are set again on each header bind and capture this holder, so colour changes
        // land on the views currently bound.
        viewHolder.tv_one_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The callback fires before the toggle, on both select and deselect, with 1 for
                // this tab. clickInterface must be set before the header can be tapped, or this
                // call throws NullPointerException.
                clickInterface.callBackResult(1);
                // Selecting turns this tab red with the selected background, resets the other two
                // tabs' colours and clears their flags. Tapping it again only unselects it,
                // leaving no tab selected.
                if (!isOneHand) {
                    isOneHand = true;
                    viewHolder.tv_one_hand.setTextColor(Color.parseColor("#E03236"));
                    viewHolder.tv_one_hand.setBackgroundResource(R.drawable.item_publish_cus_tag_bg);
                    viewHolder.tv_two_hand.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_zufang.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_two_hand.setBackgroundResource(R.drawable.seletc_tag_no);
                    viewHolder.tv_zufang.setBackgroundResource(R.drawable.seletc_tag_no);
                    isTwoHand=false;
                    isZuFang=false;
                } else {
                    isOneHand = false;
                    viewHolder.tv_one_hand.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_one_hand.setBackgroundResource(R.drawable.seletc_tag_no);
                }
            }
        });
        viewHolder.tv_two_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same pattern as the first tab, reporting 2 and resetting the other two.
                clickInterface.callBackResult(2);
                if (!isTwoHand) {
                    isTwoHand = true;
                    viewHolder.tv_two_hand.setTextColor(Color.parseColor("#E03236"));
                    viewHolder.tv_two_hand.setBackgroundResource(R.drawable.item_publish_cus_tag_bg);
                    viewHolder.tv_one_hand.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_zufang.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_one_hand.setBackgroundResource(R.drawable.seletc_tag_no);
                    viewHolder.tv_zufang.setBackgroundResource(R.drawable.seletc_tag_no);
                    isOneHand=false;
                    isZuFang=false;
                } else {
                    isTwoHand = false;
                    viewHolder.tv_two_hand.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_two_hand.setBackgroundResource(R.drawable.seletc_tag_no);
                }
            }
        });
        viewHolder.tv_zufang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same pattern again, reporting 3 and resetting the first two tabs.
                clickInterface.callBackResult(3);
                if (!isZuFang) {
                    isZuFang = true;
                    viewHolder.tv_zufang.setTextColor(Color.parseColor("#E03236"));
                    viewHolder.tv_zufang.setBackgroundResource(R.drawable.item_publish_cus_tag_bg);
                    viewHolder.tv_one_hand.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_two_hand.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_one_hand.setBackgroundResource(R.drawable.seletc_tag_no);
                    viewHolder.tv_two_hand.setBackgroundResource(R.drawable.seletc_tag_no);
                    isOneHand = false;
                    isTwoHand = false;
                } else {
                    isZuFang = false;
                    viewHolder.tv_zufang.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_zufang.setBackgroundResource(R.drawable.seletc_tag_no);
                }
            }
        });
        //其它Tips点击
        viewHolder.qitaTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A new dialog is built on every tap, with setCancelable false and the back key
                // enabled. Its single button has an empty listener, so dismissing it triggers no
                // other action.
                BasicMyDialog basicmyDialog = new BasicMyDialog(mContext);
                basicmyDialog.setCancelable(false);
                basicmyDialog.setEanbleBackKey(true);
                basicmyDialog.setMsg("显示指该人员的所有历史成交记录中，担任分佣≥10%的其它合作方角色。");
                basicmyDialog.setSingleBtn(true);
                basicmyDialog.setOkText("我知道了");
                basicmyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                    }
                });
                basicmyDialog.show();
            }
        });
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The no-data flag takes priority: the row hides its data layout and shows the placeholder
        // without reading mData.
        if(isShowNoImage){
            myViewHolder.rl_item_data.setVisibility(View.GONE);
            myViewHolder.ll_nodata_layout.setVisibility(View.VISIBLE);
        }else {
            // Subtracting the header count turns the adapter position into a list index, e.g.
            // position 1 reads mData.get(0).
            final HistoryCommitEntity historyCommitEntity = mData.get(position - mHeaderCount);//这里重新定位数据
            // A null entry skips all setting, so the recycled holder keeps the visibility and text
            // it showed last.
            if (historyCommitEntity != null) {
                myViewHolder.rl_item_data.setVisibility(View.VISIBLE);
                myViewHolder.ll_nodata_layout.setVisibility(View.GONE);
                //拼角色信息
                stringBuffer.setLength(0);
                if (!TextUtils.isEmpty( historyCommitEntity.getCjrq())) {
                    myViewHolder.tv_left_time.setText( historyCommitEntity.getCjrq());
                } else {
                    myViewHolder.tv_left_time.setText("");
                }
                // Example of the role text: isIsZDF, isIsHZF and isIsPF true with the rest false
                // gives "主单方、合作方|盘方".
                if (historyCommitEntity.isIsZDF()) {
                    stringBuffer.append("主单方");
                }
                if (historyCommitEntity.isIsHZF()) {
                    // Separators depend on whether earlier text exists after trimming: 合作方 gets
                    // "、", and 主控盘方 and 速销方 get "|", only when something precedes them.
                    if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                        stringBuffer.append("、");
                    }
                    stringBuffer.append("合作方");
                }
                if (historyCommitEntity.isZkpf()) {
                    if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                        stringBuffer.append("|");
                    }
                    stringBuffer.append("主控盘方");
                }
                if (historyCommitEntity.isSxf()) {
                    if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                        stringBuffer.append("|");
                    }
                    stringBuffer.append("速销方");
                }
                // 盘方 and 项目方 always get a leading "|", so with only isIsPF true the text is "|盘方".
                if (historyCommitEntity.isIsPF()) {
                    stringBuffer.append("|盘方");
                }
                if (historyCommitEntity.isIsXMF()) {
                    stringBuffer.append("|项目方");
                }
                myViewHolder.tv_project_object.setText(stringBuffer.toString());


                if (!TextUtils.isEmpty(historyCommitEntity.getCjlpmc())) {
                    myViewHolder.tv_house_name.setText(historyCommitEntity.getCjlpmc());
                } else {
                    myViewHolder.tv_house_name.setText("");
                }

                // Joins layout, area and price with "/", e.g. "3x2", 89.5 and "120" give
                // "3x2/89.5/120"; an empty price leaves a trailing slash.
                StringBuffer contentBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(historyCommitEntity.getHxss())) {
                    contentBuffer.append(historyCommitEntity.getHxss());
                    contentBuffer.append("/");
                }
                // String.valueOf gives non-empty text for a number or a null reference, so in
                // those cases the area and its slash are always added.
                if (!TextUtils.isEmpty(String.valueOf(historyCommitEntity.getFymj()))) {
                    contentBuffer.append(historyCommitEntity.getFymj()+"");
                    contentBuffer.append("/");
                }
                if (!TextUtils.isEmpty(historyCommitEntity.getCjj())) {
                    contentBuffer.append(historyCommitEntity.getCjj());
                }

                myViewHolder.tv_content.setText(contentBuffer.toString());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds 2 for the header and footer, so an empty list still shows both, while a null list
        // shows no rows at all.
        return mData == null ? 0 : mData.size() + 2;
    }

    /**
     * 设置上拉加载状态
     *
     * @param loadStatus CLICK_LOAD_MORE默认，LOADING_MORE正在加载中，LOADING_OVER没有更多，NO_IMAGE不显示底部提示
     */
    public void setLoadStatus(LoadStatus loadStatus) {
        // Only stores the status; the footer shows it when it is next bound, so a notify call is
        // needed for it to appear.
        this.mLoadStatus = loadStatus;
    }


    /**
     * 自定义listenser
     */
    public interface ClickInterface {
        /**
         * Receives 1, 2 or 3 for the three header tabs, whether the tap selects or unselects the
         * tab.
         */
        void callBackResult(int type);
    }

    public ClickInterface getClickInterface() {
        return clickInterface;
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }
    public boolean isShowNoImage() {
        return isShowNoImage;
    }

    public void setShowNoImage(boolean showNoImage) {
        // Takes effect on the next bind of each item row.
        isShowNoImage = showNoImage;
    }

    /**
     * 自定义ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_left_time;
        TextView tv_project_object;
        TextView tv_house_name;
        TextView tv_content;
        RelativeLayout rl_item_data;
        LinearLayout ll_nodata_layout;
        /**
         * Looks up the item row's views once. The bind shows either rl_item_data or
         * ll_nodata_layout, never both.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_left_time = (TextView) itemView.findViewById(R.id.tv_left_time);
            tv_project_object = (TextView) itemView.findViewById(R.id.tv_project_object);
            tv_house_name = (TextView) itemView.findViewById(R.id.tv_house_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            rl_item_data=(RelativeLayout)itemView.findViewById(R.id.rl_item_data);
            ll_nodata_layout=(LinearLayout)itemView.findViewById(R.id.ll_nodata_layout);
            TextViewUtils.setBoldText(tv_house_name);
        }
    }

    /**
     * 底部ViewHolder
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Three views driven by LoadStatus in onBindFooterViewHolder, at most one visible at a
         * time.
         */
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
     * 顶部导航栏ViewHolder
     */
    class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both containers are hidden together when the summary is missing or empty.
         */
        private LinearLayout linear_top, ll_table_data;
        /**
         * Fifteen table cells, five per row. The one, two and three rows take their figures from
         * getYsf, getEsf and getZl.
         */
        private TextView tv_one_hand_one, tv_one_hand_two, tv_one_hand_new, tv_one_hand_three, tv_one_hand_four;
        private TextView tv_two_hand_one, tv_two_hand_two, tv_two_hand_new, tv_two_hand_three, tv_two_hand_four;
        private TextView tv_three_hand_one, tv_three_hand_two, tv_three_hand_new, tv_three_hand_three, tv_three_hand_four;
        /**
         * Filter tabs whose selection flags are held on the adapter.
         */
        private TextView tv_one_hand, tv_two_hand, tv_zufang;

        private RelativeLayout qitaTips;

        public MyHeaderViewHolder(View headerView) {
            super(headerView);
            linear_top = (LinearLayout) headerView.findViewById(R.id.linear_top);
            ll_table_data = (LinearLayout) headerView.findViewById(R.id.ll_table_data);

            tv_one_hand_one = (TextView) headerView.findViewById(R.id.tv_one_hand_one);
            tv_one_hand_two = (TextView) headerView.findViewById(R.id.tv_one_hand_two);
            tv_one_hand_new = (TextView) headerView.findViewById(R.id.tv_one_hand_new);
            tv_one_hand_three = (TextView) headerView.findViewById(R.id.tv_one_hand_three);
            tv_one_hand_four = (TextView) headerView.findViewById(R.id.tv_one_hand_four);

            tv_two_hand_one = (TextView) headerView.findViewById(R.id.tv_two_hand_one);
            tv_two_hand_two = (TextView) headerView.findViewById(R.id.tv_two_hand_two);
            tv_two_hand_new = (TextView) headerView.findViewById(R.id.tv_two_hand_new);
            tv_two_hand_three = (TextView) headerView.findViewById(R.id.tv_two_hand_three);
            tv_two_hand_four = (TextView) headerView.findViewById(R.id.tv_two_hand_four);

            tv_three_hand_one = (TextView) headerView.findViewById(R.id.tv_three_hand_one);
            tv_three_hand_two = (TextView) headerView.findViewById(R.id.tv_three_hand_two);
            tv_three_hand_new = (TextView) headerView.findViewById(R.id.tv_three_hand_new);
            tv_three_hand_three = (TextView) headerView.findViewById(R.id.tv_three_hand_three);
            tv_three_hand_four = (TextView) headerView.findViewById(R.id.tv_three_hand_four);

            tv_one_hand = (TextView) headerView.findViewById(R.id.tv_one_hand);
            tv_two_hand = (TextView) headerView.findViewById(R.id.tv_two_hand);
            tv_zufang = (TextView) headerView.findViewById(R.id.tv_zufang);

            qitaTips=(RelativeLayout)headerView.findViewById(R.id.qitaTips);

            // Bold is applied once, when the holder is created rather than per bind, so it stays
            // through recycling.
            TextViewUtils.setBoldText(tv_one_hand_one);
            TextViewUtils.setBoldText(tv_one_hand_two);
            TextViewUtils.setBoldText(tv_one_hand_new);
            TextViewUtils.setBoldText(tv_one_hand_three);
            TextViewUtils.setBoldText(tv_one_hand_four);
            TextViewUtils.setBoldText(tv_two_hand_one);
            TextViewUtils.setBoldText(tv_two_hand_two);
            TextViewUtils.setBoldText(tv_two_hand_new);
            TextViewUtils.setBoldText(tv_two_hand_three);
            TextViewUtils.setBoldText(tv_two_hand_four);
            TextViewUtils.setBoldText(tv_three_hand_one);
            TextViewUtils.setBoldText(tv_three_hand_two);
            TextViewUtils.setBoldText(tv_three_hand_new);
            TextViewUtils.setBoldText(tv_three_hand_three);
            TextViewUtils.setBoldText(tv_three_hand_four);
        }
    }

    /**
     * Footer states, chosen by setLoadStatus and read in onBindFooterViewHolder.
     */
    public enum LoadStatus {
        CLICK_LOAD_MORE, LOADING_MORE, LOADING_OVER, NO_IMAGE
    }
}
