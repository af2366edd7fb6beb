/*
 * Drives a RecyclerView of reviews for one cooperating agent. Adapter position 0 is a header, the
 * next positions hold the reviews from mData, and the last position is a load-more footer. The
 * header shows the total count and the score passed to setTopData, plus four filter tabs whose
 * choice is kept in selectTypePostion and forwarded to MyItemPingjiaFenleiListener. The header's
 * comment button calls the server, then either opens the returned page or explains in a dialog why
 * commenting is refused. setWorkerId, setTopData and setLoadStatus only store values; the views
 * pick them up the next time they are bound.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.BoldTextView;
import com.belrario.basicui.activity.CommWebViewActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.DaiKanPingJiaBean;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合作经纪人评析adapter
 */
public class NewCooperationHeZuoAssessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Review list owned by the caller; setDataRresh swaps the reference, so changes to the list
     * take effect only after a notify call.
     */
    private List<DaiKanPingJiaBean> mData; //数据

    // Adapter状态
    private LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;
    // 头部HeaderView
    protected static final int TYPE_HEADER = 2;
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_FOOTER = 1;

    /**
     * Fixed at one header and one footer. Every position sum in this class, such as position -
     * mHeaderCount and the total from getItemCount, relies on these counts.
     */
    private int mHeaderCount = 1;//头部View个数
    private int mBottomCount = 1;//底部View个数

    /**
     * 上滑加载状态切换
     */
    public static enum LoadStatus {
        CLICK_LOAD_MORE,
        LOADING_MORE,
        LOADING_OVER
    }

    /**
     * Sets the agent whose reviews are shown. The header compares it with the logged-in worker id,
     * and it is sent as the request parameter when checking whether a comment is allowed.
     */
    public void setWorkerId(String evaluateWorkerId) {
        this.evaluateWorkerId = evaluateWorkerId;
    }

    private String evaluateWorkerId, myWorkerId;

    public NewCooperationHeZuoAssessAdapter(Context mContext, List<DaiKanPingJiaBean> mData) {
        this.mContext = mContext;
        this.mData = mData;

        // Cached at construction; the header bind reads it again if it is still empty at that
        // point.
        myWorkerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
    }

    /**
     * Replaces the whole list and rebinds every position, header and footer included, so their
     * empty-list checks are redone too.
     */
    public void setDataRresh(List<DaiKanPingJiaBean> mDataList) {
        this.mData = mDataList;
        notifyDataSetChanged();
    }

    private OnItemClickListener itemClickListener;

    /**
     * Receives the index of the tapped filter tab: 0, 1, 2 or 3 in the order the header holder
     * checks them.
     */
    public interface MyItemPingjiaFenleiListener {
        void selectPingJiaListener(int postions);
    }

    private NewCooperationHeZuoAssessAdapter.MyItemPingjiaFenleiListener myItemPingjiaFenleiListener;

    public void setMyItemPingjiaFenleiListener(NewCooperationHeZuoAssessAdapter.MyItemPingjiaFenleiListener myItemPingjiaFenleiListener) {
        this.myItemPingjiaFenleiListener = myItemPingjiaFenleiListener;
    }

    /**
     * Index of the highlighted filter tab, shared between the header holder's click handler and
     * initTypeView. It starts at 0 and changes only on a tab click.
     */
    private int selectTypePostion;

    private int workerCommentScore, workerCommentTotal;

    /**
     * Stores the header's score and count without notifying; they are drawn the next time position
     * 0 is bound.
     */
    public void setTopData(int workerCommentScore, int workerCommentTotal) {
        this.workerCommentScore = workerCommentScore;
        this.workerCommentTotal = workerCommentTotal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each view type from getItemViewType to its own layout and holder type;
        // onBindViewHolder relies on this when it casts the holder.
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
        // Asks getItemViewType again instead of checking the holder class, so both methods must
        // agree on the position layout.
        switch (getItemViewType(position)) {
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

    public int getContentItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 reviews: positions 0 to 4 exist; 0 is the header, 1 to 3 are items, and 4
        // is the footer because 4 >= 1 + 3.
        int dataItemCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            //底部View
            return TYPE_FOOTER;
        } else {
            //内容View
            return TYPE_ITEM;
        }
    }

    /**
     * 头部View ViewHolder 创建
     */
    private RecyclerView.ViewHolder onCreateHeaderViewHoler(ViewGroup parent, int viewType) {
        View HeaderView = LayoutInflater.from(mContext).inflate(R.layout.fragment_customer_hezuo_assess_new_top, parent, false);
        return new MyHeaderViewHolder(HeaderView);
    }

    /**
     * Footer ViewHolder 创建
     */
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View foot_view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
        return new MyFooterViewHolder(foot_view);
    }

    /**
     * ItemView ViewHolder 创建
     */
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(mContext).inflate(R.layout.item_cooperation_assess_new, parent, false);
        return new MyViewHolder(item_view);
    }

    /**
     * 处理 FooterView
     */
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position, LoadStatus mLoadStatus) {
        // 根据加载状态切换各控件的显示
        MyFooterViewHolder viewHolder = (MyFooterViewHolder) holder;
        switch (mLoadStatus) {
            case CLICK_LOAD_MORE:
                // A count of 2 means header plus footer with no reviews. The footer is then fully
                // hidden because the header's no-data layout shows instead.
                if (getItemCount() == 2) {
                    viewHolder.mLoadingLayout.setVisibility(View.GONE);
                    viewHolder.mClickLoad.setVisibility(View.GONE);
                    viewHolder.click_over_txt.setVisibility(View.GONE);
                } else {
                    viewHolder.mLoadingLayout.setVisibility(View.GONE);
                    viewHolder.mClickLoad.setVisibility(View.VISIBLE);
                    viewHolder.click_over_txt.setVisibility(View.GONE);
                }

                break;
            case LOADING_MORE:

                // With no reviews the spinner stays hidden even while loading, keeping the footer
                // blank next to the header's no-data layout.
                if (getItemCount() == 2) {
                    viewHolder.mLoadingLayout.setVisibility(View.GONE);
                    viewHolder.mClickLoad.setVisibility(View.GONE);
                    viewHolder.click_over_txt.setVisibility(View.GONE);
                    viewHolder.click_over_txt.setVisibility(View.GONE);
                } else {
                    viewHolder.mLoadingLayout.setVisibility(View.VISIBLE);
                    viewHolder.mClickLoad.setVisibility(View.GONE);
                    viewHolder.click_over_txt.setVisibility(View.GONE);
                }

                break;
            // Both loading controls are hidden whatever the count; the finished text appears only
            // if at least one review is listed.
            case LOADING_OVER:
                viewHolder.mLoadingLayout.setVisibility(View.GONE);
                viewHolder.mClickLoad.setVisibility(View.GONE);
                if (getItemCount() == 2) {
                    viewHolder.click_over_txt.setVisibility(View.GONE);
                } else {
                    viewHolder.click_over_txt.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 处理 HeaderViews
     */
    private void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHeaderViewHolder myHeaderViewHolder = (MyHeaderViewHolder) holder;

        // Text reads "综合评价(N条)" using the total given to setTopData, which is 0 until that method
        // is called.
        myHeaderViewHolder.tv_customer_sum.setText("综合评价(" + workerCommentTotal + "条)");

        // Only scores 1 to 5 set the bar. Any other value, including 0, leaves the bar at whatever
        // it showed before.
        switch (workerCommentScore) {
            case 1:
                myHeaderViewHolder.ratingBar_customer.setRating(1);
                break;
            case 2:
                myHeaderViewHolder.ratingBar_customer.setRating(2);
                break;
            case 3:
                myHeaderViewHolder.ratingBar_customer.setRating(3);
                break;
            case 4:
                myHeaderViewHolder.ratingBar_customer.setRating(4);
                break;
            case 5:
                myHeaderViewHolder.ratingBar_customer.setRating(5);
                break;
        }

        // Fills in the worker id if preferences had none when the adapter was constructed.
        if (TextUtils.isEmpty(myWorkerId)) {
            myWorkerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
        }
        // The comment button is hidden when the logged-in worker is the agent being reviewed. A
        // null evaluateWorkerId makes equals false, so the button shows.
        if (myWorkerId.equals(evaluateWorkerId)) {
            ((MyHeaderViewHolder) holder).dianpingView.setVisibility(View.GONE);
        } else {
            ((MyHeaderViewHolder) holder).dianpingView.setVisibility(View.VISIBLE);
        }
        // Same empty-list test as the footer: a count of 2 means no reviews, so the no-data layout
        // shows inside the header.
        if (getItemCount() == 2) {
            myHeaderViewHolder.ll_nodata_layout.setVisibility(View.VISIBLE);
        } else {
            myHeaderViewHolder.ll_nodata_layout.setVisibility(View.GONE);
        }

        // A new listener is attached on every header bind, replacing the old one. The request
        // reads evaluateWorkerId when it runs, not when the listener was set.
        myHeaderViewHolder.dianpingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                loadNoOrderWorkerComment();
            }
        });
    }

    /**
     * 查询能否点评该经纪人：能则打开点评页面，否则弹窗提示原因
     */
    private void loadNoOrderWorkerComment() {
        // Sends evaluateWorkerId to the queryNoOrderWorkerComment endpoint on the configured base
        // URL, with the callback bound to this adapter's context.
        String strURL = HostManage.getBaseUrl(mContext) + "/kyapi/reserveOrder/queryNoOrderWorkerComment";
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("evaluateWorkerId", evaluateWorkerId);
        NetworkTask.getInstance().OkHttpNoteApi(strURL, paramMap, new FastJsonCallback(mContext, strURL, paramMap) {
            @Override
            public void onResponse(HttpRes response) {
                // A successful response with non-empty data is treated as the address of the
                // comment page. It opens in CommWebViewActivity with its title bar shown.
                if (response.isSuccess() && !TextUtils.isEmpty(response.getData())) {
                    Intent intent = new Intent(mContext, CommWebViewActivity.class);
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("url", response.getData());
                    mContext.startActivity(intent);
                } else {
                    // Any other response, including success with empty data, shows a dialog
                    // listing the reasons a comment is refused. The dialog cannot be cancelled by
                    // an outside touch, and its single button dismisses it.
                    final BasicMyDialog myDialog = new BasicMyDialog(mContext);
                    myDialog.setCancelable(false);
                    myDialog.setEanbleBackKey(true);
                    myDialog.setSingleBtn(true);
                    myDialog.setOkText("我知道了");
                    myDialog.setMytitle("无法点评原因");
                    myDialog.setOkTextColor(Color.parseColor("#333333"));
                    myDialog.setMsg("1.与TA无合作带看记录；\n 2.合作的带看已完成点评；\n3.点评时间已过期。");
                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }
            }

            @Override
            public void _onError(String message) {
                // On a network or parse error, only the callback's message is shown as a toast; no
                // dialog or page opens.
                ToastUtil.showToast(mContext, message);
            }
        });
    }


    /**
     * 处理 ItemViews
     */
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;
        // Adapter positions are shifted by the header, so position 1 reads mData.get(0).
        DaiKanPingJiaBean daiKanPingJiaBean = mData.get(position - mHeaderCount);
        if (daiKanPingJiaBean != null) {
            // Scores 0 to 5 set the bar directly. Any other value leaves the previous rating on a
            // recycled holder.
            switch (daiKanPingJiaBean.getScore()) {
                case 0:
                    mHolder.ratingBar.setRating(0);
                    break;
                case 1:
                    mHolder.ratingBar.setRating(1);
                    break;
                case 2:
                    mHolder.ratingBar.setRating(2);
                    break;
                case 3:
                    mHolder.ratingBar.setRating(3);
                    break;
                case 4:
                    mHolder.ratingBar.setRating(4);
                    break;
                case 5:
                    mHolder.ratingBar.setRating(5);
                    break;
            }

            if (!TextUtils.isEmpty(daiKanPingJiaBean.getContent())) {
                mHolder.tv_say_content.setText(daiKanPingJiaBean.getContent());
            } else {
                // Cleared explicitly so a recycled holder does not keep an earlier review's text.
                mHolder.tv_say_content.setText("");
            }

            if (!TextUtils.isEmpty(daiKanPingJiaBean.getTags())) {
                mHolder.flowLayout_content_tags.setVisibility(View.VISIBLE);
                // Old chips are removed first, because a recycled FlowLayout still holds the
                // previous review's tags.
                mHolder.flowLayout_content_tags.removeAllViews();
                // Tags come as one comma-separated string. For example, "A,B" gives two chips,
                // while "A,,B" gives three, the middle one empty, because String.split keeps inner
                // empty parts and drops only trailing ones.
                if (daiKanPingJiaBean.getTags().contains(",")) {
                    String[] strs = daiKanPingJiaBean.getTags().split(",");
                    for (String tag : strs) {
                        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tags_text_blue, mHolder.flowLayout_content_tags, false);
                        textView.setText("" + tag);
                        mHolder.flowLayout_content_tags.addView(textView);
                    }
                } else {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tags_text_blue, mHolder.flowLayout_content_tags, false);
                    textView.setText("" + daiKanPingJiaBean.getTags());
                    mHolder.flowLayout_content_tags.addView(textView);
                }
            } else {
                mHolder.flowLayout_content_tags.setVisibility(View.GONE);
            }

            // The time-range text is hidden for every review.
            mHolder.tv_time_range.setVisibility(View.GONE);

            // The last review sits at adapter position mData.size() because of the header offset.
            // For example, with 3 reviews, position 3 hides its divider and positions 1 and 2 show
            // theirs.
            if (position == mData.size()) {
                mHolder.views.setVisibility(View.GONE);
            } else {
                mHolder.views.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 positions, with no header or footer. Otherwise the count is the
        // review count plus 2, so an empty list still shows header and footer.
        return mData == null ? 0 : mData.size() + (mHeaderCount+mBottomCount);
    }

    /**
     * Looks up the header's views and registers itself as the click handler for the four filter
     * tabs; the comment button's handler is set on each bind instead.
     */
    class MyHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_customer_sum;
        private RatingBar ratingBar_customer;
        private BoldTextView dianpingView;
        private TextView allDianping, fbenquDianping, hasCountDianping, haoplDianping;

        private LinearLayout ll_nodata_layout;

        public MyHeaderViewHolder(View headerView) {
            super(headerView);
            tv_customer_sum = headerView.findViewById(R.id.tv_customer_sum);
            ratingBar_customer = headerView.findViewById(R.id.ratingBar_customer);
            dianpingView = headerView.findViewById(R.id.dianpingView);

            allDianping = headerView.findViewById(R.id.allDianping);
            fbenquDianping = headerView.findViewById(R.id.fbenquDianping);
            hasCountDianping = headerView.findViewById(R.id.hasCountDianping);
            haoplDianping = headerView.findViewById(R.id.haoplDianping);

            ll_nodata_layout=headerView.findViewById(R.id.ll_nodata_layout);
            allDianping.setOnClickListener(this);
            fbenquDianping.setOnClickListener(this);
            hasCountDianping.setOnClickListener(this);
            haoplDianping.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // Each branch sets the shared index first, because initTypeView reads it to decide
            // which tab to highlight. The listener is then told the same index; without a listener
            // the tap only changes the styling.
            if (view.getId() == R.id.allDianping) {
                selectTypePostion = 0;
                initTypeView(allDianping, fbenquDianping, hasCountDianping, haoplDianping);
                if (myItemPingjiaFenleiListener != null) {
                    myItemPingjiaFenleiListener.selectPingJiaListener(selectTypePostion);
                }
            } else if (view.getId() == R.id.fbenquDianping) {
                selectTypePostion = 1;
                initTypeView(allDianping, fbenquDianping, hasCountDianping, haoplDianping);
                if (myItemPingjiaFenleiListener != null) {
                    myItemPingjiaFenleiListener.selectPingJiaListener(selectTypePostion);
                }
            } else if (view.getId() == R.id.hasCountDianping) {
                selectTypePostion = 2;
                initTypeView(allDianping, fbenquDianping, hasCountDianping, haoplDianping);
                if (myItemPingjiaFenleiListener != null) {
                    myItemPingjiaFenleiListener.selectPingJiaListener(selectTypePostion);
                }
            } else if (view.getId() == R.id.haoplDianping) {
                selectTypePostion = 3;
                initTypeView(allDianping, fbenquDianping, hasCountDianping, haoplDianping);
                if (myItemPingjiaFenleiListener != null) {
                    myItemPingjiaFenleiListener.selectPingJiaListener(selectTypePostion);
                }
            }
        }
    }

    /**
     * The four tabs arrive in the order allDianping, fbenquDianping, hasCountDianping,
     * haoplDianping. Exactly one, chosen by selectTypePostion 0 to 3, gets the selected
     * background, bold text and red color, while the rest are reset. Any other index changes
     * nothing.
     */
    private void initTypeView(TextView tv_details_all, TextView tv_details_five, TextView tv_details_four, TextView tv_details_one) {
        if (selectTypePostion == 0) {
            tv_details_all.setBackgroundResource(R.drawable.tag_yes_bg);
            TextViewUtils.setBoldText(tv_details_all);
            tv_details_all.setTextColor(Color.parseColor("#E03236"));
            tv_details_five.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_five, false);
            tv_details_five.setTextColor(Color.parseColor("#333333"));
            tv_details_four.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_four, false);
            tv_details_four.setTextColor(Color.parseColor("#333333"));
            tv_details_one.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_one, false);
            tv_details_one.setTextColor(Color.parseColor("#333333"));
        } else if (selectTypePostion == 1) {
            tv_details_all.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_all, false);
            tv_details_all.setTextColor(Color.parseColor("#333333"));
            tv_details_five.setBackgroundResource(R.drawable.tag_yes_bg);
            TextViewUtils.setBoldText(tv_details_five);
            tv_details_five.setTextColor(Color.parseColor("#E03236"));
            tv_details_four.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_four, false);
            tv_details_four.setTextColor(Color.parseColor("#333333"));
            tv_details_one.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_one, false);
            tv_details_one.setTextColor(Color.parseColor("#333333"));
        } else if (selectTypePostion == 2) {
            tv_details_all.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_all, false);
            tv_details_all.setTextColor(Color.parseColor("#333333"));
            tv_details_five.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_five, false);
            tv_details_five.setTextColor(Color.parseColor("#333333"));
            tv_details_four.setBackgroundResource(R.drawable.tag_yes_bg);
            TextViewUtils.setBoldText(tv_details_four);
            tv_details_four.setTextColor(Color.parseColor("#E03236"));
            tv_details_one.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_one, false);
            tv_details_one.setTextColor(Color.parseColor("#333333"));
        } else if (selectTypePostion == 3) {
            tv_details_all.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_all, false);
            tv_details_all.setTextColor(Color.parseColor("#333333"));
            tv_details_five.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_five, false);
            tv_details_five.setTextColor(Color.parseColor("#333333"));
            tv_details_four.setBackgroundResource(R.drawable.tag_no_bg);
            TextViewUtils.setBoldText(tv_details_four, false);
            tv_details_four.setTextColor(Color.parseColor("#333333"));
            tv_details_one.setBackgroundResource(R.drawable.tag_yes_bg);
            TextViewUtils.setBoldText(tv_details_one);
            tv_details_one.setTextColor(Color.parseColor("#E03236"));
        }
    }


    /**
     * Holds one review row: rating bar, text, time range, tag FlowLayout, and the divider view
     * that is hidden on the last row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RatingBar ratingBar;
        TextView tv_say_content, tv_time_range;
        FlowLayout flowLayout_content_tags;
        View views;

        public MyViewHolder(View inflate) {
            super(inflate);
            ratingBar = inflate.findViewById(R.id.ratingBar);
            tv_time_range = inflate.findViewById(R.id.tv_time_range);
            tv_say_content = inflate.findViewById(R.id.tv_say_content);
            flowLayout_content_tags = inflate.findViewById(R.id.flowLayout_content_tags);
            views = inflate.findViewById(R.id.views);
        }

    }

    /**
     * 上拉加载更多
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeStatus;// 加载状态
        public LinearLayout mLoadingLayout;// 加载中
        public TextView mClickLoad;// 点击加载更多
        public TextView click_over_txt;// 加载完成

        public MyFooterViewHolder(View footerView) {
            super(footerView);
            relativeStatus = footerView
                    .findViewById(R.id.relativeStatus);
            mLoadingLayout = footerView
                    .findViewById(R.id.loading);
            mClickLoad = footerView
                    .findViewById(R.id.click_load_txt);
            click_over_txt = footerView.findViewById(R.id.click_over_txt);
            // Applies the status container's background once, when the footer holder is created.
            relativeStatus.setBackgroundResource(R.drawable.cooperation_people_dialog_bgs);
        }
    }


    /**
     * Only stores the state, without notifying. The footer reflects it after its position is
     * rebound, for example through setDataRresh or a notify call on the last position.
     */
    public void setLoadStatus(LoadStatus mloadstatus) {
        this.mLoadStatus = mloadstatus;
    }


}
