/*
 * Shows a paged list of viewing appointments (ReserveOrderInfoList) followed by one footer row
 * that holds a load-more view. Item rows render property, customer, phone, status, date, source
 * and warning badges, and the red-list and complaint badges open dialogs built from the row's
 * customer state. Callers register a BasicOnItemViewClickListener for taps on the row, the phone
 * icon and the feedback entry. They append pages through addItems and set the end-of-data flag
 * with setIsEndPage, which decides whether the footer's load-more view is visible.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.listener.BasicOnItemViewClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.ReserveOrderInfoList;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.utils.DateUtil;
import com.belrario.widget.BaseDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约看房列表适配器
 */
public class LookHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; its size is always the footer's position, and addItems is the only
     * shown code that changes it.
     */
    private List<ReserveOrderInfoList> lookHouseList = new ArrayList<>();
    BasicOnItemViewClickListener<ReserveOrderInfoList> mItemClickListener;
    private Context context;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    /**
     * When true, the footer hides its load-more view; the flag is read each time the footer is
     * bound.
     */
    protected boolean isEndPage = false;

    public LookHouseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns TYPE_FOOTER only for the position just past the last item, so
        // only that row gets the load-more layout.
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_look_house_new, parent, false);
            return new LookHouseAdapter.HouseViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HouseViewHolder) {
            final ReserveOrderInfoList lookHouse = lookHouseList.get(position);
            HouseViewHolder vh = (HouseViewHolder) holder;
            vh.lpName.setText(CommonUtil.getHouseName(lookHouse.getLpName(), lookHouse.getDgName(), lookHouse.getHouseNumber()));
            // Names longer than six characters are shortened by getUserName.
            vh.name.setText(getUserName(lookHouse.getUserName()));
            vh.gender.setText(CommonUtil.sexName(lookHouse.getSex()));
            // The badge shows only when the customer state exists and its redStatus is exactly
            // "1"; a null state, or an empty or other value, hides it.
            if (lookHouse.getCustomerStateVo() != null && !TextUtils.isEmpty(lookHouse.getCustomerStateVo().getRedStatus()) && lookHouse.getCustomerStateVo().getRedStatus().equals("1")) {
                vh.tv_hmd.setVisibility(View.VISIBLE);
            } else {
                vh.tv_hmd.setVisibility(View.GONE);
            }

            if (lookHouse.getCustomerStateVo() != null && !TextUtils.isEmpty(lookHouse.getCustomerStateVo().getTsStatus()) && lookHouse.getCustomerStateVo().getTsStatus().equals("1")) {
                vh.tv_tsk.setVisibility(View.VISIBLE);
            } else {
                vh.tv_tsk.setVisibility(View.GONE);
            }

            // Status 0 passes the phone through CommonUtil.SetAsterisk; every other status shows
            // the number as stored.
            if (lookHouse.getStatus() == 0) {
                vh.tel.setText(CommonUtil.SetAsterisk(lookHouse.getUserTel()));
            } else {
                vh.tel.setText(lookHouse.getUserTel());
            }
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(lookHouse.getImageUrl()), vh.houseImg);
            // isYx values 1 and 2 pick two different icons; any other value hides the view.
            if (lookHouse.getIsYx() == 1) {
                vh.intention.setVisibility(View.VISIBLE);
                vh.intention.setImageResource(R.mipmap.intention);
            } else if (lookHouse.getIsYx() == 2) {
                vh.intention.setVisibility(View.VISIBLE);
                vh.intention.setImageResource(R.mipmap.no_intention);
            } else {
                vh.intention.setVisibility(View.GONE);
            }

            int status = lookHouse.getStatus();
            // Prefix of the status text, chosen from inspectionStatus: 1 picks the first label and
            // anything else the second.
            String qianshu = lookHouse.getInspectionStatus() == 1 ? "已签署 | " : "未签署 | ";


            // For status 5 or 9 with commentStatus 1, a fixed evaluated text replaces the name
            // from CommonUtil.yuyueStatusName; status 9 with commentStatus 0 still uses
            // yuyueStatusName(9).
            if ((status == 5 || status == 9) && lookHouse.getCommentStatus() == 1) {
                vh.status.setText(qianshu + "已评价");
            } else {
                vh.status.setText(qianshu + CommonUtil.yuyueStatusName(status));
            }
            // A start time of 0 hides the date; otherwise the long value is formatted as yy/MM/dd.
            if (lookHouse.getStartLookTime() == 0) {
                vh.time.setVisibility(View.GONE);
            } else {
                vh.time.setVisibility(View.VISIBLE);
                vh.time.setText(DateUtil.transferLongToDate("yy/MM/dd", lookHouse.getStartLookTime()));
            }
            // "2".equals also handles a null orderType, which falls into the second label.
            if ("2".equals(lookHouse.getOrderType())) {
                vh.source.setText("直播带看");
            } else {
                vh.source.setText("线下带看");
            }

            // A non-empty update flag replaces the bottom view with the tips text; the two views
            // are always toggled together.
            if (TextUtils.isEmpty(lookHouse.getUpdateFlag())) {
                vh.mUpdateTips.setVisibility(View.GONE);
                vh.mViewBottom.setVisibility(View.VISIBLE);
            } else {
                vh.mUpdateTips.setVisibility(View.VISIBLE);
                vh.mViewBottom.setVisibility(View.GONE);
                vh.mUpdateTips.setText(lookHouse.getUpdateFlag());
            }

            // These listeners are attached at bind time because they must capture the current
            // row's customer state for the dialog text.
            vh.tv_hmd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    new BaseDialog(context, "该客户曾因【" + lookHouse.getCustomerStateVo().getRedRemark() + "】被标记为红名单客户（行为异常或信誉不佳的客户）", "添加时间：" + lookHouse.getCustomerStateVo().getRedDate() + "，请在跟进过程中注意风险把控", null, 915).show();
                }
            });

            vh.tv_tsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    new BaseDialog(context, "该客户曾因【" + lookHouse.getCustomerStateVo().getTsRemark() + "】问题发生过投诉", "投诉时间：" + lookHouse.getCustomerStateVo().getTsDate() + "，请警惕服务", null, 915).show();
                }
            });

            // The feedback entry shows only for status 5 or 9 whose feedbackStatus is exactly "0".
            if ((lookHouse.getStatus() == 5 || lookHouse.getStatus() == 9) && !TextUtils.isEmpty(lookHouse.getFeedbackStatus()) && "0".equals(lookHouse.getFeedbackStatus())) {
                vh.tv_to_fk.setVisibility(View.VISIBLE);
            } else {
                vh.tv_to_fk.setVisibility(View.GONE);
            }
        }
        // The footer shows its load-more view only when there is at least one item and isEndPage
        // is false, so an empty list never shows it.
        if (holder instanceof FooterViewHolder) {
            if (lookHouseList.size() > 0 && !isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still reports a count of 1.
        return lookHouseList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lookHouseList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * To hide the footer in the same update, call this before addItems, because addItems refreshes
     * the footer only when the flag is already set.
     */
    public void setIsEndPage(boolean b) {
        isEndPage = b;
    }

    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView lpName;
        TextView name;
        TextView gender;
        TextView tel;
        TextView status;
        TextView source;
        TextView tv_to_fk;
        TextView time;
        ImageView houseImg;
        ImageView intention;
        ImageView telCus;
        TextView mUpdateTips;
        View mViewBottom;
        LinearLayout linear_tag;
        TextView tv_hmd;
        TextView tv_tsk;


        public HouseViewHolder(View v) {
            super(v);
            time = (TextView) v.findViewById(R.id.time);
            houseImg = (ImageView) v.findViewById(R.id.house_img);
            status = (TextView) v.findViewById(R.id.status);
            lpName = (TextView) v.findViewById(R.id.lpName);
            name = (TextView) v.findViewById(R.id.name);
            gender = (TextView) v.findViewById(R.id.gender);
            source = (TextView) v.findViewById(R.id.source);
            tel = (TextView) v.findViewById(R.id.tel);
            telCus = (ImageView) v.findViewById(R.id.telCus);
            intention = (ImageView) v.findViewById(R.id.intention);
            tv_to_fk = (TextView) v.findViewById(R.id.tv_to_fk);
            // The whole row, the phone icon and the feedback text share one handler, which tells
            // them apart by view id.
            itemView.setOnClickListener(this);
            telCus.setOnClickListener(this);
            tv_to_fk.setOnClickListener(this);

            mUpdateTips = (TextView) v.findViewById(R.id.update_tips);
            mViewBottom = v.findViewById(R.id.view_bottom);
            linear_tag = (LinearLayout) v.findViewById(R.id.linear_tag);
            tv_hmd = (TextView) v.findViewById(R.id.tv_hmd);
            tv_tsk = (TextView) v.findViewById(R.id.tv_tsk);
        }

        @Override
        public void onClick(View view) {
            //统计
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            // getAdapterPosition is negative when the holder is no longer bound to a position, for
            // example during removal, so such taps are dropped.
            if (position < 0) {
                return;
            }
            if (mItemClickListener != null) {
                // Phone-icon taps go to onClick with type 0 and the row's data; row taps and
                // feedback taps both go to onItemClick with only the position.
                if (view.getId() == R.id.telCus) {
                    mItemClickListener.onClick(view, position, 0, lookHouseList.get(position));
                } else {
                    mItemClickListener.onItemClick(view, getAdapterPosition());
                }
            }
        }
    }

    /**
     * For example, "ABCDEFGH" becomes "ABCDEF..." while a six-character name is unchanged; null or
     * empty input gives "".
     */
    private String getUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "";
        } else if (userName.length() > 6) {
            return userName.substring(0, 6) + "...";
        } else {
            return userName;
        }
    }

    public void setItemClickListener(BasicOnItemViewClickListener<ReserveOrderInfoList> mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    /**
     * Refresh replaces the whole list and redraws everything, and a null list on refresh leaves it
     * empty; otherwise the page is appended.
     */
    public void addItems(List<ReserveOrderInfoList> list, boolean isRefresh) {
        if (isRefresh) {
            lookHouseList.clear();
            if (list != null) lookHouseList.addAll(list);
            notifyDataSetChanged();
        } else {
            if (list != null) {
                // new items start where the footer was
                int curSize = lookHouseList.size();
                // With 10 items and a page of 5, rows 10 to 14 are inserted at the old footer
                // position and the footer moves to 15.
                lookHouseList.addAll(list);
                notifyItemRangeInserted(curSize, list.size());
            }
        }
        // notifyItemChanged on the footer's position rebinds it, so its load-more view hides.
        if (isEndPage) {
            // the footer sits right after the last item
            notifyItemChanged(lookHouseList.size());
        }
    }
}
