/*
 * Lists incoming-call leads in a RecyclerView, with a load-more footer after the last item.
 * addItems either replaces the list on refresh or appends a page, and records whether the last
 * page has arrived; the footer shows its loading view only while the list is non-empty and that
 * flag is false. Each row's status label, info text, colors and flag icon come from the lead's
 * call status, contact flag, processing status and intent code. A row tap goes to the registered
 * OnItemClickListener with its adapter position.
 */
package com.belrario.oa.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.dial_400.entity.BussinessInfo;
import com.belrario.oa.entity.IntoLineList;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.utils.DateUtil;
import com.belrario.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class IntoLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    private List<IntoLineList> intoLineList = new ArrayList<>();
    /**
     * Read when the footer binds; setIsEndPage changes it without notifying, so the footer
     * reflects it on its next bind, while addItems also rebinds the footer.
     */
    protected boolean isEndPage = false;
    OnItemClickListener mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            viewHolder = new FooterViewHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intolinelist, parent, false);
            viewHolder = new IntoLineViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IntoLineViewHolder) {
            IntoLineList intoLineList2 = intoLineList.get(position);
            IntoLineViewHolder holder1 = (IntoLineViewHolder) holder;
            holder1.time.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", intoLineList2.getCreateTime()));
            if (TextUtils.isEmpty(intoLineList2.getUserName())) {
                holder1.name.setText("客户: " + intoLineList2.getUserTel());
            } else {
                holder1.name.setText("客户: " + intoLineList2.getUserName());
            }
            int status = intoLineList2.getStatus();
            int contactFlag = intoLineList2.getContactFlag();
            int callStatus = intoLineList2.getCallStatus();
            int intent = intoLineList2.getIntent();
            // The color saved at holder creation is restored first, because the missed-call branch
            // turns the info gray and a recycled holder would otherwise keep that color.
            holder1.info.setTextColor(holder1.infoColors);

            // A lead counts as connected when callStatus is 4 or contactFlag is 1; the processing
            // status 1 to 4 then picks the labels. Example: callStatus 3, contactFlag 1, status 2
            // gives 处理中 with 请安排看房.
            if (callStatus == 4 || contactFlag == 1) {
                if (status == 1) {
                    holder1.info.setText("请录入客户需求");
                    holder1.status.setText("待处理");
                    holder1.status.setTextColor(Color.parseColor("#FFF5A623"));
                } else if (status == 2) {
                    holder1.status.setText("处理中");
                    holder1.info.setText("请安排看房");
                    holder1.status.setTextColor(Color.parseColor("#FFF5A623"));
                } else if (status == 3) {
                    holder1.status.setText("已完成");
                    holder1.status.setTextColor(Color.parseColor("#9B9B9B"));
                    // Only the first business entry supplies the house name; an empty list or a
                    // null first entry leaves the text empty.
                    List<BussinessInfo> bussinessInfoList = intoLineList2.getBusinessInfo();
                    String houseInfo = "";
                    if (!CommonUtil.isEmpty(bussinessInfoList)) {
                        BussinessInfo houseInfoBean = bussinessInfoList.get(0);
                        if (houseInfoBean != null) {
                            houseInfo = CommonUtil.getHouseName(houseInfoBean.getLpName(), houseInfoBean.getDgName(), houseInfoBean.getHouseNumber());
                        }
                    }
                    // Intent codes 1 and 2 show the house name; any other code shows the
                    // consultation content, taken from the cancel remark.
                    if (1 == intent || 2 == intent) {
                        holder1.info.setText(houseInfo);
                    } else {
                        holder1.info.setText("咨询内容：" + intoLineList2.getCancelRemark());
                    }

                } else if (status == 4) {
                    holder1.status.setText("已完成");
                    holder1.status.setTextColor(Color.parseColor("#9B9B9B"));
                    holder1.info.setText("");
                    // For other intent codes the info stays empty, as cleared just above; the
                    // cancel tag name is the fallback when the remark is empty.
                    if (1 == intent || 2 == intent) {
                        String cancelRemark = intoLineList2.getCancelRemark();
                        if (TextUtils.isEmpty(cancelRemark)) {
                            cancelRemark = intoLineList2.getCancelTagName();
                        }
                        holder1.info.setText("取消原因：" + cancelRemark);
                    }
                }
                if (status == 3 || status == 4) {  //已完成和取消
                    holder1.imgflag.setVisibility(View.GONE);
                } else {
                    holder1.imgflag.setVisibility(View.VISIBLE);
                }
            } else if (callStatus == 2 || callStatus == 7 || callStatus == 8) {//未接来电
                holder1.status.setText("未接来电");
                holder1.status.setTextColor(Color.parseColor("#FFF5A623"));
                holder1.info.setText("请联系客户");
                holder1.imgflag.setVisibility(View.VISIBLE);
                holder1.info.setTextColor(Color.parseColor("#9B9B9B"));
            } else {       //无效进线
                // Any remaining combination, such as callStatus 3 with contactFlag 0, shows as an
                // invalid call with the flag icon hidden.
                holder1.status.setText("无效进线");
                holder1.status.setTextColor(Color.parseColor("#9B9B9B"));
                holder1.imgflag.setVisibility(View.GONE);
                holder1.info.setText("无效进线");
            }
            //意向
            if (intent < 1) {
                // Intent codes below 1, including 0 and negatives, hide the type row; others show
                // the name from CommonUtil.jinxianIntentName.
                holder1.relative_intent.setVisibility(View.GONE);
            } else {
                holder1.relative_intent.setVisibility(View.VISIBLE);
                holder1.intent.setText("类型：" + CommonUtil.jinxianIntentName(intent));
            }
        } else if (holder instanceof FooterViewHolder) {
            if (intoLineList.size() > 0 && !isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer: with 10 items, positions 0–9 are items and 10 is the
        // footer, and an empty list still has the footer row, with its loading view hidden.
        return intoLineList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == intoLineList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    public List<IntoLineList> getItems() {
        return intoLineList;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    public void addItems(List<IntoLineList> items, boolean isRefresh, boolean isEndPage) {
        // The flag is stored before any notification, so the footer rebinds with the new value.
        this.isEndPage = isEndPage;
        //清空
        if (isRefresh) {
            intoLineList.clear();
            if (items != null) {
                intoLineList.addAll(items);
            }
            notifyDataSetChanged();
        } else {
            if (items != null) {
                // Appending notifies only the inserted range, starting at the old size, where the
                // footer sat before moving down; null items on a non-refresh call change nothing
                // but the end flag.
                int index = intoLineList.size();
                intoLineList.addAll(items);
                notifyItemRangeInserted(index, items.size());
            }
        }
        // Rebinding the footer hides its loading view now that no further page is expected.
        if (isEndPage) {
            // the footer sits right after the last item
            notifyItemChanged(intoLineList.size());
        }
    }

    class IntoLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView time, status, name, intent, info;
        ImageView imgflag;
        RelativeLayout relative_intent;
        ColorStateList infoColors;

        public IntoLineViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.time);
            imgflag = (ImageView) view.findViewById(R.id.imgflags);
            status = (TextView) view.findViewById(R.id.status);
            name = (TextView) view.findViewById(R.id.name);
            intent = (TextView) view.findViewById(R.id.intent);
            relative_intent = (RelativeLayout) view.findViewById(R.id.relative_intent);
            info = (TextView) view.findViewById(R.id.info);
            infoColors = info.getTextColors();

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            // getAdapterPosition is -1 when the holder has no current position, such as during
            // removal; those taps, and taps with no listener set, are dropped.
            if (mItemClickListener != null && -1 != position) {
                mItemClickListener.onItemClick(v, position);
            }
        }
    }
}
