/*
 * Shows a paged list of incoming call records in a RecyclerView, with four row layouts and one
 * load-more footer row always placed after the last record. getItemViewType picks a layout for
 * each record from its LhStatus, callStatus, contactFlag, status and intent. onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it by checking the holder's class.
 * addItems either replaces the list or appends a page, and records isEndPage, which the footer
 * reads when it is bound. Every holder reports clicks to the one shared mItemClickListener with
 * the clicked view and its adapter position.
 */
package com.belrario.oa.dial_400.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.oa.dial_400.entity.BussinessInfo;
import com.belrario.oa.entity.IntoLineList;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Item count is always the record count plus one, because the footer takes position
 * intoLineList.size() even when the list is empty.
 */
public class IntoLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; any id other than footer, pic, desc or op is
     * inflated as the normal layout.
     */
    protected static final int TYPE_ITEM_NOR = 1;
    protected static final int TYPE_FOOTER = 2;
    protected static final int TYPE_ITEM_PIC = 3;
    protected static final int TYPE_ITEM_DESC = 4;
    protected static final int TYPE_ITEM_OP = 5;

    /**
     * Backing list that getItemViewType and onBindViewHolder index by adapter position; it is
     * changed only through addItems here, which also sends the matching notify calls.
     */
    private List<IntoLineList> intoLineList = new ArrayList<>();
    /**
     * When true there are no more pages, and the footer binds with its load-more row hidden.
     */
    protected boolean isEndPage = false;
    /**
     * Null until setItemClickListener is called; every holder checks for null before forwarding a
     * click.
     */
    OnItemClickListener mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == TYPE_ITEM_PIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intolinelist_pic, parent, false);
            return new PicViewHolder(view);
        } else if (viewType == TYPE_ITEM_DESC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intolinelist_desc, parent, false);
            return new DescViewHolder(view);
        } else if (viewType == TYPE_ITEM_OP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intolinelist_op, parent, false);
            return new OpViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intolinelist_nor, parent, false);
            return new NorViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so the record index equals the adapter position for the
        // four item holders and only the footer skips the list lookup.
        if (holder instanceof NorViewHolder) {
            IntoLineList intoLine = intoLineList.get(position);
            NorViewHolder norViewHolder = (NorViewHolder) holder;

            // Creation time is shown in yyyy-MM-dd HH:mm format after a label; each item layout
            // does the same.
            norViewHolder.mTime.setText("时间：" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", intoLine.getCreateTime()));

            //默认显示回拨按钮，隐藏房源
            norViewHolder.mTvCallBack.setVisibility(View.VISIBLE);
            // Holders are recycled, so the house rows are hidden and the callback button shown
            // first, so that nothing left over from an earlier record stays visible.
            norViewHolder.mTypeLayout.setVisibility(View.GONE);
            norViewHolder.mLocationLayout.setVisibility(View.GONE);

            // House rows appear only when the house string is non-null and showHouse equals 1;
            // otherwise they stay hidden from the reset above.
            if (intoLine.getHouseStr() != null && intoLine.getShowHouse() == 1) {
                norViewHolder.mTypeLayout.setVisibility(View.VISIBLE);
                norViewHolder.mLocationLayout.setVisibility(View.VISIBLE);
                norViewHolder.mType.setText(intoLine.getHouseTypeStr());
                norViewHolder.mLocation.setText(intoLine.getHouseStr());

                // House type 4 is drawn as plain grey text with its background cleared by resource
                // 0; every other type gets blue text over the underline drawable.
                if (intoLine.getHouseType() == 4) {
                    norViewHolder.mLocation.setTextColor(Color.parseColor("#666666"));
                    norViewHolder.mLocation.setBackgroundResource(0);
                } else {
                    norViewHolder.mLocation.setTextColor(Color.parseColor("#0084ED"));
                    norViewHolder.mLocation.setBackgroundResource(R.drawable.text_underline);
                }
            }

            // This layout shows only the masked phone number from SetAsterisk and no user name.
            norViewHolder.mName.setText(CommonUtil.SetAsterisk(intoLine.getUserTel()));

            //默认显示tag
            norViewHolder.mImgflags.setVisibility(View.VISIBLE);
            int contactFlag = intoLine.getContactFlag();
            int callStatus = intoLine.getCallStatus();
            // Pending case, matching the callStatus 4 or contactFlag 1 test in getItemViewType;
            // for example callStatus 4 with LhStatus 2 shows the process button and hides the
            // lahei button, while a null LhStatus shows both.
            if (callStatus == 4 || contactFlag == 1) {
                if (intoLine.getLhStatus() != null && intoLine.getLhStatus() == 2) {
                    norViewHolder.mTvLahei.setVisibility(View.GONE);
                } else {
                    norViewHolder.mTvLahei.setVisibility(View.VISIBLE);
                }

                norViewHolder.mTvOperation.setVisibility(View.VISIBLE);
                norViewHolder.mStatus.setText("待处理");
                norViewHolder.mStatus.setTextColor(Color.parseColor("#FF8000"));
                norViewHolder.mTvOperation.setText("处理");
            } else if (callStatus == 5 || callStatus == 6 || callStatus == 7 || callStatus == 8 ||
                    callStatus == 9 || callStatus == 11 || callStatus == 12 || callStatus == 13 ||
                    callStatus == 14 || callStatus == 16 || callStatus == 17) {
                norViewHolder.mStatus.setText("未接来电");
                norViewHolder.mStatus.setTextColor(Color.parseColor("#FF8000"));
                norViewHolder.mTvLahei.setVisibility(View.GONE);
                norViewHolder.mTvOperation.setVisibility(View.GONE);
            } else {
                norViewHolder.mStatus.setText("无效进线");
                norViewHolder.mStatus.setTextColor(Color.parseColor("#9B9B9B"));
                norViewHolder.mTvLahei.setVisibility(View.INVISIBLE);
                norViewHolder.mTvOperation.setVisibility(View.INVISIBLE);
                norViewHolder.mTvCallBack.setVisibility(View.INVISIBLE);
                norViewHolder.mImgflags.setVisibility(View.GONE);
            }
        } else if (holder instanceof PicViewHolder) {
            // getItemViewType sends a record here only when callStatus is 4 or contactFlag is 1,
            // status is 3, intent is 1 or 2, and LhStatus is null.
            IntoLineList intoLine = intoLineList.get(position);
            PicViewHolder picViewHolder = (PicViewHolder) holder;

            //时间、名字
            picViewHolder.mTime.setText("时间：" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", intoLine.getCreateTime()));
            // Name line is the masked phone, two spaces, then the user name, or nothing after the
            // spaces when the name is empty or null.
            picViewHolder.mName.setText(CommonUtil.SetAsterisk(intoLine.getUserTel())
                    + "  " + (TextUtils.isEmpty(intoLine.getUserName()) ? "" : intoLine.getUserName()));

            picViewHolder.mImgflags.setVisibility(View.GONE);

            //处理状态
            picViewHolder.mStatus.setText("已完成");
            picViewHolder.mStatus.setTextColor(Color.parseColor("#9B9B9B"));

            List<BussinessInfo> businessInfo = intoLine.getBusinessInfo();
            int intent = intoLine.getIntent();
            // Cancelling the pending load and clearing the drawable stops a recycled row from
            // showing, or later receiving, the image of the record it showed before.
            ImageLoader.getInstance().cancelDisplayTask(picViewHolder.mImgHouse);
            picViewHolder.mImgHouse.setImageDrawable(null);
            picViewHolder.mTvHouseName.setText("");
            // Only the first business entry is used, and a null first entry leaves the image and
            // house name empty after the reset above.
            if (!CommonUtil.isEmpty(businessInfo)) {
                BussinessInfo bussinessInfo = businessInfo.get(0);
                if (bussinessInfo != null) {
                    ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(bussinessInfo.getImgUrl()), picViewHolder.mImgHouse, ImageOptions.getImageOptions());
                    String houseName = CommonUtil.getHouseName(bussinessInfo.getLpName(), bussinessInfo.getDgName(), bussinessInfo.getHouseNumber());
                    picViewHolder.mTvHouseName.setText(houseName);
                }
            }

            // Intent is 1 or 2 for every record that reaches this layout, so one of the two type
            // labels is always written.
            if (intent == 1) {
                //预约看房
                picViewHolder.mIntent.setText("类型：预约看房");
            } else if (intent == 2) {
                //业主委托
                picViewHolder.mIntent.setText("类型：业主委托");
            }
        } else if (holder instanceof DescViewHolder) {
            // Records arrive here when LhStatus is 1, or, with callStatus 4 or contactFlag 1, when
            // status is 4 or when status is 3 with an intent other than 1 or 2.
            IntoLineList intoLine = intoLineList.get(position);
            DescViewHolder descViewHolder = (DescViewHolder) holder;

            //时间
            descViewHolder.mTime.setText("时间：" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", intoLine.getCreateTime()));

            descViewHolder.mImgflags.setVisibility(View.GONE);

            int status = intoLine.getStatus();
            int intent = intoLine.getIntent();


            // LhStatus 1 takes priority over status and intent: the name shows only the masked
            // phone, the intent row is hidden and the description shows the lahei remark, or just
            // its label when the remark is empty.
            if (intoLine.getLhStatus() != null && intoLine.getLhStatus() == 1) {
                //拉黑处理
                descViewHolder.mName.setText(CommonUtil.SetAsterisk(intoLine.getUserTel()));

                descViewHolder.mStatus.setText("已拉黑");
                descViewHolder.mStatus.setTextColor(Color.parseColor("#9B9B9B"));

                descViewHolder.mIntent.setVisibility(View.GONE);
                String lhRemark = intoLine.getLhRemark();
                descViewHolder.mTvDesc.setText("拉黑说明：" + (TextUtils.isEmpty(lhRemark) ? "" : lhRemark));
            } else {
                //名字
                descViewHolder.mName.setText(CommonUtil.SetAsterisk(intoLine.getUserTel())
                        + "  " + (TextUtils.isEmpty(intoLine.getUserName()) ? "" : intoLine.getUserName()));
                // Status 4 clears the intent and description text first, because this recycled
                // holder may have shown another record's text.
                if (status == 4) {
                    //取消订单
                    //处理状态
                    descViewHolder.mStatus.setText("已完成");
                    descViewHolder.mStatus.setTextColor(Color.parseColor("#9B9B9B"));

                    descViewHolder.mIntent.setVisibility(View.VISIBLE);
                    descViewHolder.mIntent.setText("");
                    descViewHolder.mTvDesc.setText("");
                    if (intent == 1) {
                        descViewHolder.mIntent.setText("类型：预约看房");
                    } else if (intent == 2) {
                        descViewHolder.mIntent.setText("类型：业主委托");
                    }

                    // Cancel reason joins tag name and remark with a hash; tag "A" with remark "B"
                    // shows "A#B", and an empty remark shows only "A".
                    if (1 == intent || 2 == intent) {
                        //类型为预约看房 或业主委托，显示取消原因和描述
                        String cancelRemark = intoLine.getCancelRemark();
                        String str = "";
                        if (!TextUtils.isEmpty(cancelRemark)) {
                            str = intoLine.getCancelTagName() + "#" + cancelRemark;
                        } else {
                            str = intoLine.getCancelTagName();
                        }
                        descViewHolder.mTvDesc.setText("取消原因：" + str);
                    }
                } else if (status == 3) {
                    if (3 == intent) {
                        //关闭
                        //处理状态
                        descViewHolder.mStatus.setText("已完成");
                        descViewHolder.mStatus.setTextColor(Color.parseColor("#9B9B9B"));

                        String cancelRemark = intoLine.getCancelRemark();
                        descViewHolder.mTvDesc.setText("咨询内容：" + cancelRemark);

                        descViewHolder.mIntent.setVisibility(View.VISIBLE);
                        descViewHolder.mIntent.setText("类型：电话咨询");
                    }

                }
            }
        } else if (holder instanceof OpViewHolder) {
            // Reached only when callStatus is 4 or contactFlag is 1, status is 2 and LhStatus is
            // null; the layout shows time, name, flag and a fixed in-progress status.
            IntoLineList intoLine = intoLineList.get(position);
            OpViewHolder opViewHolder = (OpViewHolder) holder;

            //时间
            opViewHolder.mTime.setText("时间：" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", intoLine.getCreateTime()));

            opViewHolder.mName.setText(CommonUtil.SetAsterisk(intoLine.getUserTel())
                    + "  " + (TextUtils.isEmpty(intoLine.getUserName()) ? "" : intoLine.getUserName()));

            opViewHolder.mImgflags.setVisibility(View.VISIBLE);
            opViewHolder.mStatus.setText("处理中");
            opViewHolder.mStatus.setTextColor(Color.parseColor("#FF8000"));

        } else if (holder instanceof FooterViewHolder) {
            // Load-more row is visible only when at least one record exists and more pages remain;
            // an empty list hides it even if isEndPage is false.
            if (intoLineList.size() > 0 && !isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return intoLineList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the list size is the footer slot added by getItemCount; every smaller
        // position maps to a record.
        if (position == intoLineList.size()) {
            return TYPE_FOOTER;
        }

        IntoLineList intoLine = intoLineList.get(position);

        // Any non-null LhStatus decides the type on its own: 1 gives the desc layout and every
        // other value gives the normal layout, whatever the call status.
        if (intoLine.getLhStatus() != null) {
            //拉黑处理
            if (intoLine.getLhStatus() == 1) {
                return TYPE_ITEM_DESC;
            } else {
                return TYPE_ITEM_NOR;
            }
        }

        int status = intoLine.getStatus();
        int contactFlag = intoLine.getContactFlag();
        int callStatus = intoLine.getCallStatus();

        int intent = intoLine.getIntent();

        // Status 1 gives normal, 2 gives op, 3 gives pic for intent 1 or 2 and desc otherwise, and
        // 4 gives desc; any other status falls through to the normal layout at the end.
        if (callStatus == 4 || contactFlag == 1) {
            if (status == 1) {
                return TYPE_ITEM_NOR;
            } else if (status == 2) {
                return TYPE_ITEM_OP;
            } else if (status == 3) {
                //3.关闭
                //判断类型
                //(1：预约看房，2:业主委托，3:电话咨询)
                if (1 == intent || 2 == intent) {
                    return TYPE_ITEM_PIC;
                } else {
                    return TYPE_ITEM_DESC;
                }
            } else if (status == 4) {
                //4.取消
                return TYPE_ITEM_DESC;
            }
        } else if (callStatus == 2 || callStatus == 7 || callStatus == 8) {
            // Call statuses 2, 7 and 8 return the same normal type as the final default.
            return TYPE_ITEM_NOR;
        }
        return TYPE_ITEM_NOR;
    }

    /**
     * Sends no notify call, so the footer shows the new value only the next time it is bound.
     */
    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    /**
     * Returns the backing list itself, so the caller reads the same records the adapter displays.
     */
    public List<IntoLineList> getItems() {
        return intoLineList;
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    /**
     * Refresh replaces all records and redraws the whole list; append adds the page after the
     * current records and notifies only that range.
     */
    public void addItems(List<IntoLineList> its, boolean isRefresh, boolean isEndPage) {
        // isEndPage is stored before any notify call so that the footer, when rebound, reads the
        // new value.
        this.isEndPage = isEndPage;
        if (isRefresh) {
            intoLineList.clear();
            if (its != null) {
                intoLineList.addAll(its);
            }
            this.notifyDataSetChanged();
        } else {
            if (its != null) {
                //新数据插入在底部加载项之前
                int pos = intoLineList.size();
                intoLineList.addAll(its);
                this.notifyItemRangeInserted(pos, its.size());
            }
        }

        // On the last page the footer at index size is rebound so that it hides its load-more row.
        if (isEndPage) {
            //刷新底部加载项
            notifyItemChanged(intoLineList.size());
        }
    }

    /**
     * Desc row holder; only the main layout is clickable, so the whole card reports one click
     * target.
     */
    class DescViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mName;
        private TextView mStatus;
        private ImageView mImgflags;
        private TextView mTime;
        private TextView mIntent;
        private TextView mTvDesc;
        private LinearLayout mLayoutMain;

        public DescViewHolder(View itemView) {
            super(itemView);
            mLayoutMain = (LinearLayout) itemView.findViewById(R.id.layout_main);
            mName = (TextView) itemView.findViewById(R.id.name);
            mStatus = (TextView) itemView.findViewById(R.id.status);
            mImgflags = (ImageView) itemView.findViewById(R.id.imgflags);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mIntent = (TextView) itemView.findViewById(R.id.intent);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);

            mLayoutMain.setOnClickListener(this);
        }

        /**
         * getAdapterPosition returns -1 when the holder has no current position, for example while
         * its item is being removed, and the click is then dropped.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (mItemClickListener != null && -1 != pos) {
                mItemClickListener.onItemClick(v, pos);
            }
        }
    }

    /**
     * Normal row holder; the process, lahei, callback and location views and the main layout all
     * report to the same listener, which tells them apart by the view it receives.
     */
    class NorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mName;
        private TextView mStatus;
        private ImageView mImgflags;
        private TextView mTime;

        private LinearLayout mTypeLayout;
        private TextView mType;
        private LinearLayout mLocationLayout;
        private TextView mLocation;

        private TextView mTvOperation;
        private TextView mTvLahei;
        private TextView mTvCallBack;
        private LinearLayout mainLayoutout;

        public NorViewHolder(View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.name);
            mStatus = (TextView) itemView.findViewById(R.id.status);
            mImgflags = (ImageView) itemView.findViewById(R.id.imgflags);
            mTime = (TextView) itemView.findViewById(R.id.time);

            mTypeLayout = (LinearLayout) itemView.findViewById(R.id.llayout_type);
            mType = (TextView) itemView.findViewById(R.id.tv_type);
            mLocationLayout = (LinearLayout) itemView.findViewById(R.id.llayout_location);
            mLocation = (TextView) itemView.findViewById(R.id.tv_location);

            mTvOperation = (TextView) itemView.findViewById(R.id.tv_operation);
            mTvLahei = (TextView) itemView.findViewById(R.id.tv_lahei);
            mTvCallBack = (TextView) itemView.findViewById(R.id.tv_call_back);

            // Main layout is found by the id main_yout, unlike the other layouts, which use
            // layout_main.
            mainLayoutout = (LinearLayout) itemView.findViewById(R.id.main_yout);

            mTvOperation.setOnClickListener(this);
            mTvLahei.setOnClickListener(this);
            mTvCallBack.setOnClickListener(this);
            mLocation.setOnClickListener(this);
            mainLayoutout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // DSAgent receives every click first, including one dropped for a missing position or
            // listener.
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (mItemClickListener != null && -1 != pos) {
                mItemClickListener.onItemClick(v, pos);
            }
        }
    }

    /**
     * Pic row holder; only the main layout is clickable, while the house image and name are filled
     * in onBindViewHolder.
     */
    class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mName;
        private TextView mStatus;
        private ImageView mImgflags;
        private TextView mTime;
        private TextView mIntent;
        private LinearLayout mLayoutMain;
        private ImageView mImgHouse;
        private TextView mTvHouseName;

        public PicViewHolder(View itemView) {
            super(itemView);

            mLayoutMain = (LinearLayout) itemView.findViewById(R.id.layout_main);
            mName = (TextView) itemView.findViewById(R.id.name);
            mStatus = (TextView) itemView.findViewById(R.id.status);
            mImgflags = (ImageView) itemView.findViewById(R.id.imgflags);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mIntent = (TextView) itemView.findViewById(R.id.intent);
            mImgHouse = (ImageView) itemView.findViewById(R.id.img_house);
            mTvHouseName = (TextView) itemView.findViewById(R.id.tv_house_name);

            mLayoutMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (mItemClickListener != null && -1 != pos) {
                mItemClickListener.onItemClick(v, pos);
            }
        }
    }

    //处理中
    class OpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //名字
        private TextView mName;

        //处理状态
        private TextView mStatus;

        //标识
        private ImageView mImgflags;

        //时间
        private TextView mTime;

        private TextView mTvOperation;

        private LinearLayout mLayoutMain;

        /**
         * Op row holder; the click listener is attached to the main layout, so a tap on the row
         * reports that view.
         */
        public OpViewHolder(View itemView) {
            super(itemView);
            mLayoutMain = (LinearLayout) itemView.findViewById(R.id.layout_main);
            mName = (TextView) itemView.findViewById(R.id.name);
            mStatus = (TextView) itemView.findViewById(R.id.status);

            mImgflags = (ImageView) itemView.findViewById(R.id.imgflags);

            mTime = (TextView) itemView.findViewById(R.id.time);

            mTvOperation = (TextView) itemView.findViewById(R.id.tv_operation);

            mLayoutMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Same forwarding as the other holders: the click goes to DSAgent, then to the
            // listener with the current adapter position when it is valid.
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (mItemClickListener != null && -1 != pos) {
                mItemClickListener.onItemClick(v, pos);
            }
        }
    }
}
