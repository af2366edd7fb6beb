/*
 * Binds each EReceiptConfirmEntity to a card showing its code, one generated text line per content
 * item, and a status badge, user label, optional sign-date row and action buttons chosen by the
 * status value. The two action views forward clicks, with the row's adapter position, to the
 * listener given to setItemClickListener. The view's id tells that listener which action was
 * pressed. Holders are recycled, so binding resets what it builds, such as the content lines.
 * Views that the matched status case leaves alone keep their previous values.
 */
package com.belrario.finance.ereceipt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.EReceiptConfirmEntity;
import com.belrario.finance.ereceipt.entity.ReceiptDetailEntity;
import com.belrario.finance.ereceipt.utils.StringUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ChangeConfirmListAdapter extends BaseRecycleViewAdapter<EReceiptConfirmEntity> {
    protected DisplayImageOptions mOptions = ImageOptions.getImageOptions();
    /**
     * Stays null until setItemClickListener is called; onClick checks for null, so earlier clicks
     * reach only DSAgent.
     */
    private OnItemClickListener mItemClickListener;
    private ReceiptDetailEntity mDetailEntity;

    /**
     * Adapter的构造函数
     *
     * @param context 上下文
     * @param data    数据集合
     */
    public ChangeConfirmListAdapter(Context context, List<EReceiptConfirmEntity> data, ReceiptDetailEntity entity) {
        // The base adapter holds the context and list that onBindViewHolder reads as mContext and
        // mList.
        super(context, data);
        this.mDetailEntity = entity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params and lets
        // RecyclerView attach the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_change_confirm, parent, false);
        return new ChangeConfirmViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position indexes mList directly, so it must lie within the list the base adapter holds.
        EReceiptConfirmEntity entity = mList.get(position);
        ChangeConfirmViewHolder changeConfirmViewHolder = (ChangeConfirmViewHolder) holder;
        changeConfirmViewHolder.ereceiptTvChangeNo.setText(entity.code);
        // Clearing is needed because the holder may be recycled: without it, a holder that showed
        // three content lines and is rebound to an entity with one would show four.
        changeConfirmViewHolder.ereceiptLlChangeInfo.removeAllViews();
        // A null content list leaves the info container empty.
        if (entity.content != null) {
            for (int i = 0; i < entity.content.size(); i++) {
                // Each content item gets a new TextView: 15sp text, line spacing of 1px extra with
                // a 1.3 multiplier, and margins of 15dp left, 10dp top, 10dp right and 0 bottom.
                // Its text is the finance_spacing string followed by the item, passed through
                // StringUtil.getBgSpannableString.
                TextView tv = new TextView(mContext);
                tv.setTextColor(mContext.getResources().getColor(R.color.finance_FF252525));
                tv.setTextSize(15);
                tv.setText(StringUtil.getBgSpannableString(mContext.getResources().getString(R.string.finance_spacing) + entity.content.get(i)));
                tv.setLineSpacing(1, 1.3f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dip2px(15), DensityUtil.dip2px(10), DensityUtil.dip2px(10), 0);
                tv.setLayoutParams(params);
                changeConfirmViewHolder.ereceiptLlChangeInfo.addView(tv);
            }
        }
        // Each case sets the badge text and background, the user label and its colour, the
        // sign-date row and the button row. Status 0 shows fixed waiting text instead of
        // payerName. Values other than 0, 1, 2, 3, 5 and 6 match no case, so those views keep what
        // the recycled holder last showed.
        switch (entity.status) {
            case 0://待签署
                changeConfirmViewHolder.ereceiptTvChangeStatus.setText("待签署");
                changeConfirmViewHolder.ereceiptTvChangeStatus.setBackgroundResource(R.drawable.finance_tv_state_2);
                changeConfirmViewHolder.ereceiptTvChangeUser.setText("等待客户签署");
                changeConfirmViewHolder.ereceiptTvChangeUser.setTextColor(mContext.getResources().getColor(R.color.color_9B9B9B));
                // Both action views are made visible here, so a previous binding that hid one of
                // them does not carry over.
                changeConfirmViewHolder.mEreceiptRlayoutBtn.setVisibility(View.VISIBLE);
                changeConfirmViewHolder.ereceiptTvChangeDisable.setVisibility(View.VISIBLE);
                changeConfirmViewHolder.ereceiptTvChangeOther.setVisibility(View.VISIBLE);
                changeConfirmViewHolder.ereceiptTvChangeDisable.setText("删除");
                changeConfirmViewHolder.ereceiptTvChangeOther.setText("重新邀请");
                // The sign-date row appears only when signDate is non-empty; TextUtils.isEmpty
                // treats null and "" alike, and every case repeats this check.
                if (TextUtils.isEmpty(entity.signDate)) {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.GONE);
                } else {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.VISIBLE);
                    changeConfirmViewHolder.mEreceiptTvChangeUserTime.setText(entity.signDate);
                }
                break;
            case 1://已签署
                changeConfirmViewHolder.ereceiptTvChangeStatus.setText("已签署");
                changeConfirmViewHolder.ereceiptTvChangeStatus.setBackgroundResource(R.drawable.finance_tv_state_1);
                changeConfirmViewHolder.ereceiptTvChangeUser.setText(entity.payerName);
                if (TextUtils.isEmpty(entity.signDate)) {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.GONE);
                } else {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.VISIBLE);
                    changeConfirmViewHolder.mEreceiptTvChangeUserTime.setText(entity.signDate);
                }
                changeConfirmViewHolder.ereceiptTvChangeUser.setTextColor(mContext.getResources().getColor(R.color.finance_screen_text_selecte));
                // Signed receipts offer both actions, labelled for voiding and for purpose change.
                changeConfirmViewHolder.mEreceiptRlayoutBtn.setVisibility(View.VISIBLE);
                changeConfirmViewHolder.ereceiptTvChangeDisable.setVisibility(View.VISIBLE);
                changeConfirmViewHolder.ereceiptTvChangeOther.setVisibility(View.VISIBLE);
                changeConfirmViewHolder.ereceiptTvChangeDisable.setText("作废");
                changeConfirmViewHolder.ereceiptTvChangeOther.setText("用途变更");
                break;
            case 2://变更中
                changeConfirmViewHolder.ereceiptTvChangeStatus.setText("变更中");
                changeConfirmViewHolder.ereceiptTvChangeStatus.setBackgroundResource(R.drawable.finance_tv_state_2);
                changeConfirmViewHolder.ereceiptTvChangeUser.setText(entity.payerName);
                if (TextUtils.isEmpty(entity.signDate)) {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.GONE);
                } else {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.VISIBLE);
                    changeConfirmViewHolder.mEreceiptTvChangeUserTime.setText(entity.signDate);
                }
                changeConfirmViewHolder.ereceiptTvChangeUser.setTextColor(mContext.getResources().getColor(R.color.color_9B9B9B));
                // Hiding the whole button row also hides both action views, whatever their own
                // visibility.
                changeConfirmViewHolder.mEreceiptRlayoutBtn.setVisibility(View.GONE);
                break;
            case 3://已变更
                changeConfirmViewHolder.ereceiptTvChangeStatus.setText("已变更");
                changeConfirmViewHolder.ereceiptTvChangeStatus.setBackgroundResource(R.drawable.finance_tv_state_1);
                changeConfirmViewHolder.ereceiptTvChangeUser.setText(entity.payerName);
                if (TextUtils.isEmpty(entity.signDate)) {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.GONE);
                } else {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.VISIBLE);
                    changeConfirmViewHolder.mEreceiptTvChangeUserTime.setText(entity.signDate);
                }
                changeConfirmViewHolder.ereceiptTvChangeUser.setTextColor(mContext.getResources().getColor(R.color.finance_screen_text_selecte));
                changeConfirmViewHolder.mEreceiptRlayoutBtn.setVisibility(View.VISIBLE);
                // Status 3 keeps only the purpose-change action, so the disable view is hidden
                // while the row stays visible.
                changeConfirmViewHolder.ereceiptTvChangeDisable.setVisibility(View.GONE);
                changeConfirmViewHolder.ereceiptTvChangeOther.setVisibility(View.VISIBLE);
                changeConfirmViewHolder.ereceiptTvChangeOther.setText("用途变更");
                break;
            case 5://作废中
                changeConfirmViewHolder.ereceiptTvChangeStatus.setText("作废中");
                changeConfirmViewHolder.ereceiptTvChangeStatus.setBackgroundResource(R.drawable.finance_tv_state_2);
                changeConfirmViewHolder.ereceiptTvChangeUser.setText(entity.payerName);
                if (TextUtils.isEmpty(entity.signDate)) {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.GONE);
                } else {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.VISIBLE);
                    changeConfirmViewHolder.mEreceiptTvChangeUserTime.setText(entity.signDate);
                }
                changeConfirmViewHolder.ereceiptTvChangeUser.setTextColor(mContext.getResources().getColor(R.color.color_9B9B9B));
                // Status 5, like 2 and 6, hides the button row, so these rows offer no action.
                changeConfirmViewHolder.mEreceiptRlayoutBtn.setVisibility(View.GONE);
                break;
            case 6://已作废
                changeConfirmViewHolder.ereceiptTvChangeStatus.setText("已作废");
                changeConfirmViewHolder.ereceiptTvChangeStatus.setBackgroundResource(R.drawable.finance_tv_state_1);
                changeConfirmViewHolder.ereceiptTvChangeUser.setText(entity.payerName);
                if (TextUtils.isEmpty(entity.signDate)) {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.GONE);
                } else {
                    changeConfirmViewHolder.mEreceiptLlChangeUserTime.setVisibility(View.VISIBLE);
                    changeConfirmViewHolder.mEreceiptTvChangeUserTime.setText(entity.signDate);
                }
                changeConfirmViewHolder.ereceiptTvChangeUser.setTextColor(mContext.getResources().getColor(R.color.finance_screen_text_selecte));
                changeConfirmViewHolder.mEreceiptRlayoutBtn.setVisibility(View.GONE);
                break;
        }
        changeConfirmViewHolder.ereceiptTvChangeNo.setText(entity.code);
        // This runs after the switch and overrides it. For example, status 1 with residueAmount 0
        // ends with only the void action visible. It never sets the view back to VISIBLE, but
        // every case that shows the button row sets that view VISIBLE first.
        if (entity.residueAmount <= 0) {
            changeConfirmViewHolder.ereceiptTvChangeOther.setVisibility(View.GONE);
        }
    }

    /**
     * A non-static inner class, so onClick can read the adapter's current mItemClickListener.
     */
    class ChangeConfirmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ereceiptLlChangeInfo;
        LinearLayout mEreceiptLlChangeUserTime;
        TextView ereceiptTvChangeNo;
        TextView ereceiptTvChangeStatus;
        TextView ereceiptTvChangeUser;
        TextView ereceiptTvChangeDisable;
        TextView ereceiptTvChangeOther;
        TextView mEreceiptTvChangeUserTime;
        RelativeLayout mEreceiptRlayoutBtn;

        public ChangeConfirmViewHolder(View itemView) {
            super(itemView);
            ereceiptLlChangeInfo = itemView.findViewById(R.id.ereceipt_ll_change_info);
            mEreceiptLlChangeUserTime = itemView.findViewById(R.id.ereceipt_ll_change_user_time);
            ereceiptTvChangeNo = itemView.findViewById(R.id.ereceipt_tv_change_no);
            ereceiptTvChangeStatus = itemView.findViewById(R.id.ereceipt_tv_change_status);
            ereceiptTvChangeUser = itemView.findViewById(R.id.ereceipt_tv_change_user);
            ereceiptTvChangeDisable = itemView.findViewById(R.id.ereceipt_tv_change_disable);
            ereceiptTvChangeOther = itemView.findViewById(R.id.ereceipt_tv_change_other);
            mEreceiptTvChangeUserTime = itemView.findViewById(R.id.ereceipt_tv_change_user_time);
            ereceiptTvChangeOther = itemView.findViewById(R.id.ereceipt_tv_change_other);
            mEreceiptRlayoutBtn = itemView.findViewById(R.id.ereceipt_rlayout_btn);
            // Only these two views get this holder as click listener; the rest of the row does not
            // react through it.
            ereceiptTvChangeDisable.setOnClickListener(this);
            ereceiptTvChangeOther.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every click on the two action views is passed to DSAgent first, even when no item
            // listener is set.
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder's item
                // has been removed or not yet laid out, so the listener may get -1.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
