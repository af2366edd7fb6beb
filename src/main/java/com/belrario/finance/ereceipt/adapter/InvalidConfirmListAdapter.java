/*
 * Lists the cancellation confirmations for a receipt in a RecyclerView, using the list and context
 * held by BaseRecycleViewAdapter. Each bind rebuilds the row's info area with one TextView per
 * content line, loads the company chop image from the server host when a company id is present,
 * sets the title from the type, and switches labels, colours and the button bar by status. Only
 * the delete and invite buttons are clickable; both report to the one listener from
 * setItemClickListener with the row position, so the listener tells them apart by the clicked
 * view.
 */
package com.belrario.finance.ereceipt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.config.ERURL;
import com.belrario.finance.ereceipt.entity.EReceiptConfirmEntity;
import com.belrario.finance.ereceipt.entity.ReceiptDetailEntity;
import com.belrario.finance.ereceipt.utils.StringUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InvalidConfirmListAdapter extends BaseRecycleViewAdapter<EReceiptConfirmEntity> {
    /**
     * Display options shared by every chop image loaded through ImageLoader.
     */
    protected DisplayImageOptions mOptions = ImageOptions.getImageOptions();
    private ReceiptDetailEntity mDetailEntity;
    private OnItemClickListener mItemClickListener;

    /**
     * The list goes to the base class and is read back as mList when binding.
     */
    public InvalidConfirmListAdapter(Context context, List<EReceiptConfirmEntity> list, ReceiptDetailEntity detailEntity) {
        super(context, list);
        this.mDetailEntity = detailEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_invalid_confirm, viewGroup, false);
        return new InvalidConfirmViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EReceiptConfirmEntity confirmEntity = mList.get(position);
        InvalidConfirmViewHolder holder = (InvalidConfirmViewHolder) viewHolder;
        holder.ereceiptTvInvalidNo.setText(confirmEntity.code);
        // Holders are reused, so the lines added for a previous row are removed before this row's
        // lines are added.
        holder.ereceiptLlInvalidInfo.removeAllViews();
        if (confirmEntity.content != null) {
            for (int i = 0; i < confirmEntity.content.size(); i++) {
                TextView tvInfo = new TextView(mContext);
                tvInfo.setTextColor(mContext.getResources().getColor(R.color.finance_FF252525));
                // The one-argument setTextSize uses sp units, so each line is 15sp.
                tvInfo.setTextSize(15);
                // Each line is prefixed with the finance_spacing string and passed through
                // StringUtil.getBgSpannableString before display.
                tvInfo.setText(StringUtil.getBgSpannableString(mContext.getResources().getString(R.string.finance_spacing) + confirmEntity.content.get(i)));
                // Adds 1 pixel to each line and multiplies the line height by 1.3.
                tvInfo.setLineSpacing(1, 1.3f);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins of 15dp left, 10dp top, 10dp right and none at the bottom, converted to
                // pixels by DensityUtil.dip2px.
                lp.setMargins(DensityUtil.dip2px(15f), DensityUtil.dip2px(10f), DensityUtil.dip2px(10f), 0);
                tvInfo.setLayoutParams(lp);
                holder.ereceiptLlInvalidInfo.addView(tvInfo);
            }
        }
        // A null companyId hides the chop; otherwise the URL is the host plus /images/dzht/ plus
        // the id plus .png, so id 42 gives host/images/dzht/42.png.
        if (confirmEntity.companyId != null) {
            holder.ereceipIvCompanyChop.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ERURL.getHost(mContext) + "/images/dzht/" + confirmEntity.companyId + ".png", holder.ereceipIvCompanyChop, mOptions);
        } else {
            holder.ereceipIvCompanyChop.setVisibility(View.GONE);
        }
        // Only types 1 and 3 set a title; any other type leaves the title text as it already is.
        switch (confirmEntity.type) {
            case 1:
                holder.ereceiptTvInvalidTitle.setText("收据作废确认书");
                break;
            case 3:
                holder.ereceiptTvInvalidTitle.setText("款项用途变更书作废声明");
                break;
        }
        holder.ereceiptTvInvalidComTime.setText("签约时间：" + confirmEntity.date);
        // Status 0 waits for the customer: it shows the delete and invite buttons and hides the
        // sign time. Status 1 shows the payer and the sign time and hides the button bar. Statuses
        // 2 and 9 clear the status label and payer, and hide the sign time and the button bar.
        switch (confirmEntity.status) {
            case 0: // 待签章
                holder.ereceiptTvInvalidStatus.setText("待签署");
                holder.ereceiptTvInvalidStatus.setBackgroundResource(R.drawable.finance_tv_state_2);
                holder.ereceiptTvInvalidUser.setText("等待客户签署");
                holder.ereceiptTvInvalidUser.setTextColor(mContext.getResources().getColor(R.color.color_9B9B9B));
                holder.ereceiptTvInvalidUserTime.setVisibility(View.GONE);
                holder.mEreceiptRlayoutBtn.setVisibility(View.VISIBLE);
                holder.ereceiptTvInvalidDel.setVisibility(View.VISIBLE);
                holder.ereceiptTvInvalidInvitation.setVisibility(View.VISIBLE);
                holder.ereceiptTvInvalidUserTime.setTextColor(mContext.getResources().getColor(R.color.C5_9B9B9B));
                holder.ereceiptTvInvalidUserTime.setText("等待客户签章");
                break;
            case 1://已签章
                holder.ereceiptTvInvalidStatus.setText("已签署");
                holder.ereceiptTvInvalidStatus.setBackgroundResource(R.drawable.finance_tv_state_1);
                holder.ereceiptTvInvalidUser.setText(confirmEntity.payerName);
                holder.ereceiptTvInvalidUser.setTextColor(mContext.getResources().getColor(R.color.finance_FFE03236));
                holder.ereceiptTvInvalidUserTime.setVisibility(View.VISIBLE);
                holder.ereceiptTvInvalidUserTime.setText("签约时间：" + confirmEntity.signDate);
                // A signed confirmation offers no actions, so the whole button bar is hidden.
                holder.mEreceiptRlayoutBtn.setVisibility(View.GONE);
                break;
            case 2:
            case 9:
                holder.ereceiptTvInvalidStatus.setText("");
                // Resource id 0 removes the background.
                holder.ereceiptTvInvalidStatus.setBackgroundResource(0);
                holder.ereceiptTvInvalidUser.setText("");
                holder.ereceiptTvInvalidUserTime.setVisibility(View.GONE);
                holder.mEreceiptRlayoutBtn.setVisibility(View.GONE);
                break;
        }
        holder.ereceiptTvInvalidNo.setText(confirmEntity.code);
    }

    /**
     * Looks up the row's views once at creation and listens for clicks on the two action buttons
     * only, so taps elsewhere on the card do nothing.
     */
    class InvalidConfirmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ereceiptLlInvalidInfo;
        TextView ereceiptTvInvalidTitle;
        TextView ereceiptTvInvalidNo;
        TextView ereceiptTvInvalidStatus;
        TextView ereceiptTvInvalidUser;
        TextView ereceiptTvInvalidDel;
        TextView ereceiptTvInvalidInvitation;
        ImageView ereceipIvCompanyChop;
        TextView ereceiptTvInvalidComTime;
        TextView ereceiptTvInvalidUserTime;
        RelativeLayout mEreceiptRlayoutBtn;

        public InvalidConfirmViewHolder(View itemView) {
            super(itemView);
            ereceiptLlInvalidInfo = (LinearLayout) itemView.findViewById(R.id.ereceipt_ll_invalid_info);
            ereceiptTvInvalidTitle = (TextView) itemView.findViewById(R.id.ereceipt_tv_invalid_title);
            ereceiptTvInvalidNo = (TextView) itemView.findViewById(R.id.ereceipt_tv_invalid_no);
            ereceiptTvInvalidStatus = (TextView) itemView.findViewById(R.id.ereceipt_tv_invalid_status);
            ereceiptTvInvalidUser = (TextView) itemView.findViewById(R.id.ereceipt_tv_invalid_user);
            ereceiptTvInvalidDel = (TextView) itemView.findViewById(R.id.ereceipt_tv_invalid_del);
            ereceiptTvInvalidInvitation = (TextView) itemView.findViewById(R.id.ereceipt_tv_invalid_invitation);
            ereceipIvCompanyChop = (ImageView) itemView.findViewById(R.id.ereceipt_iv_company_chop);
            ereceiptTvInvalidComTime = (TextView) itemView.findViewById(R.id.ereceipt_tv_invalid_com_time);
            ereceiptTvInvalidUserTime = (TextView) itemView.findViewById(R.id.ereceipt_tv_invalid_user_time);
            mEreceiptRlayoutBtn = (RelativeLayout) itemView.findViewById(R.id.ereceipt_rlayout_btn);
            ereceiptTvInvalidDel.setOnClickListener(this);
            ereceiptTvInvalidInvitation.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The view goes to DSAgent before the listener check, so this call happens even when
            // no listener is set.
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                // v is the delete or the invite button; the position can be
                // RecyclerView.NO_POSITION if the row is no longer bound.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }
}
