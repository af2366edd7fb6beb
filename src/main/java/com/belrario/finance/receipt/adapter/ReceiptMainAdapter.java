/*
 * Shows receipt entries in a RecyclerView: each row is filled from one ReceiptInfo, and its flags
 * decide which of three action buttons (left, center, right) appear, with what label and style.
 * Data enters through the two addItem overloads, which change the shared entity list and then
 * refresh every row. Clicks go to a single ReceiptClickListener. A row click passes its adapter
 * position, and a button click passes the button's current label, so the listener tells actions
 * apart by the exact strings that onBindViewHolder wrote. The isFromKSJ flag is fixed in the
 * constructor and turns off every button layout that offers a transfer to a deal.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.ReceiptInfo;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 收据列表
 */
public class ReceiptMainAdapter extends RecyclerView.Adapter {

    /**
     * Used only to inflate row layouts in onCreateViewHolder.
     */
    private Context mContext;
    /**
     * Created empty in the constructor and never reassigned, so getEntityList and the click
     * handlers always see this same instance.
     */
    private List<ReceiptInfo> listEnetities;
    /**
     * Stays null until setReceiptClickListener is called, and every click handler checks it before
     * calling.
     */
    private ReceiptClickListener mItemClickListener;
    private boolean isBound = false;
    /**
     * When true, no row gets the layouts that include "转至成交单", because every branch offering it
     * also requires !isFromKSJ; rows with isBtnDzsj fall to its else branch and the rest fall
     * through to the later else-if checks.
     */
    private boolean isFromKSJ = false;

    public ReceiptMainAdapter(Context mContext, boolean isFrom) {
        this.mContext = mContext;
        this.listEnetities = new ArrayList<>();
        this.isFromKSJ = isFrom;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the row unattached, so the root's layout_width and
        // layout_height from the XML are not applied against the RecyclerView.
        View view = View.inflate(mContext, R.layout.finance_item_receipt_main, null);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        ReceiptInfo entity = listEnetities.get(position);
        String codeNo = entity.getTradeNumber();
        String workerName = entity.getFundsName();
        viewHolder.genzongdanhao.setText(codeNo);//跟单编号
        viewHolder.time.setText(entity.getPayDateStr());//开收据时间
        // The pay mode string gets a fixed suffix, e.g. a mode "X" is shown as "X收款：".
        viewHolder.receiptType.setText(entity.getPayModeStr()+"收款：");//收据类型
        // The amount is concatenated as-is with no number formatting, e.g. an amount of 100 shows
        // as "¥ 100".
        viewHolder.price.setText("¥ " + entity.getAmount());//金钱
        // Both branches set the text because holders are recycled, and a row with no transfer
        // number would otherwise keep the note of the entry shown before it.
        if(!TextUtils.isEmpty(entity.getCzNumber())){//款项已转至的单号
            viewHolder.yizhuanhao.setText("款项已转至" + entity.getCzNumber());
        }else{
            viewHolder.yizhuanhao.setText("");
        }
        viewHolder.shoujuNo.setText(entity.getReceiptNo());//收据编号
        viewHolder.funNameView.setText(workerName);//款项名称
        viewHolder.wyName.setText(entity.getPropertyAddress());//物业名称
        viewHolder.clientName.setText(entity.getCusName());//客户名称
        viewHolder.tv_skname.setText(entity.getWorkerName());//收款人

        // 单子类型
        int tradeType = entity.getProjectType();
        boolean haveDzsj = entity.isDzsj();
        boolean isReviewing = entity.isFundReview();
        int relationStatus = entity.getRelationStatus();
        // 是否已转财账
        boolean isRelationCz  = entity.isHaveZc();
        boolean isDzsj = entity.isHaveApproveDzsj();
        // 存管信息
        if (entity.getDqJson()!=null){
            entity.getDqJson().getAccessNumbers();
        }
        // Project types 3 and 4 label the address field as a property name, and every other value,
        // 0 included, labels it as a project name.
        if(tradeType == 3 || tradeType == 4) {
            viewHolder.lable2.setText("物业名称：");
        }else{
            viewHolder.lable2.setText("项目名称：");
        }

        // 电子收据展示代码
        if(entity.isHaveApproveDzsj()){
            viewHolder.shoujuNo.setText("收据正在审核中");
        }else{
            viewHolder.shoujuNo.setText(entity.getReceiptNo());//收据编号
        }

        //按钮处理问题
        if (entity.isBtnDzsj()) {
            // When a transfer is also allowed, the right button is the red primary transfer action
            // and the left is the gray "开收据". The left and right slots are taken, so a refund goes
            // to the center.
            if(entity.isBtnCz()&&!isFromKSJ){
                viewHolder.rightbtn.setVisibility(View.VISIBLE);
                viewHolder.leftbtn.setVisibility(View.VISIBLE);
                viewHolder.rightbtn.setText("转至成交单");
                viewHolder.leftbtn.setText("开收据");
                if(entity.isRefundFlag()){
                    viewHolder.cententbtn.setVisibility(View.VISIBLE);
                    viewHolder.cententbtn.setText("原路退款");
                    viewHolder.cententbtn.setTextColor(Color.parseColor("#E03236"));
                    viewHolder.cententbtn.setBackgroundResource(R.drawable.bg_red_2r);
                }else{
                    viewHolder.cententbtn.setVisibility(View.GONE);
                }
                viewHolder.rightbtn.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.rightbtn.setBackgroundResource(R.drawable.finance_btn_red_bg);
                viewHolder.leftbtn.setTextColor(Color.parseColor("#333333"));
                viewHolder.leftbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
            }else{
                viewHolder.rightbtn.setVisibility(View.VISIBLE);
                viewHolder.rightbtn.setText("开收据");
                viewHolder.cententbtn.setVisibility(View.GONE);
                if(entity.isRefundFlag()){
                    viewHolder.leftbtn.setVisibility(View.VISIBLE);
                    viewHolder.leftbtn.setText("原路退款");
                    viewHolder.leftbtn.setTextColor(Color.parseColor("#E03236"));
                    viewHolder.leftbtn.setBackgroundResource(R.drawable.bg_red_2r);
                }else{
                    viewHolder.leftbtn.setVisibility(View.GONE);
                }
                viewHolder.rightbtn.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.rightbtn.setBackgroundResource(R.drawable.finance_btn_red_bg);
            }
        }else if (entity.isBtnCz()&&!isFromKSJ) {
            // An electronic receipt that exists and is not under approval puts "查看电子收据" on the
            // right in gray, with the transfer on the left in red. A refund goes to the center.
            if(entity.isDzsj()&&!entity.isHaveApproveDzsj()){//出电子收据
                viewHolder.rightbtn.setVisibility(View.VISIBLE);
                viewHolder.leftbtn.setVisibility(View.VISIBLE);
                viewHolder.rightbtn.setText("查看电子收据");
                viewHolder.leftbtn.setText("转至成交单");
                if(entity.isRefundFlag()){
                    viewHolder.cententbtn.setVisibility(View.VISIBLE);
                    viewHolder.cententbtn.setText("原路退款");
                    viewHolder.cententbtn.setTextColor(Color.parseColor("#E03236"));
                    viewHolder.cententbtn.setBackgroundResource(R.drawable.bg_red_2r);
                }else{
                    viewHolder.cententbtn.setVisibility(View.GONE);
                }
                viewHolder.leftbtn.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.leftbtn.setBackgroundResource(R.drawable.finance_btn_red_bg);
                viewHolder.rightbtn.setTextColor(Color.parseColor("#333333"));
                viewHolder.rightbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
            }else if(entity.isBtnOpVou()){
                viewHolder.leftbtn.setText("打印收据");
                viewHolder.rightbtn.setText("转至成交单");
                viewHolder.cententbtn.setText("关联已开收据");
                viewHolder.cententbtn.setVisibility(View.VISIBLE);
                viewHolder.rightbtn.setVisibility(View.VISIBLE);
                viewHolder.leftbtn.setVisibility(View.VISIBLE);
                viewHolder.rightbtn.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.rightbtn.setBackgroundResource(R.drawable.finance_btn_red_bg);
                viewHolder.leftbtn.setTextColor(Color.parseColor("#333333"));
                viewHolder.leftbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
            }else{
                viewHolder.rightbtn.setText("转至成交单");
                viewHolder.rightbtn.setVisibility(View.VISIBLE);
                viewHolder.cententbtn.setVisibility(View.GONE);
                if(entity.isRefundFlag()){
                    viewHolder.leftbtn.setVisibility(View.VISIBLE);
                    viewHolder.leftbtn.setText("原路退款");
                    viewHolder.leftbtn.setTextColor(Color.parseColor("#E03236"));
                    viewHolder.leftbtn.setBackgroundResource(R.drawable.bg_red_2r);
                }else{
                    viewHolder.leftbtn.setVisibility(View.GONE);
                    viewHolder.leftbtn.setTextColor(Color.parseColor("#333333"));
                    viewHolder.leftbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
                }
                viewHolder.rightbtn.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.rightbtn.setBackgroundResource(R.drawable.finance_btn_red_bg);

            }
        } else if(entity.isBtnOpVou()){
            viewHolder.rightbtn.setText("打印收据");
            viewHolder.leftbtn.setVisibility(View.GONE);
            viewHolder.rightbtn.setVisibility(View.VISIBLE);
            viewHolder.cententbtn.setVisibility(View.GONE);
            if(entity.isBtnRelaVou()){
                viewHolder.leftbtn.setText("关联已开收据");
                viewHolder.leftbtn.setVisibility(View.VISIBLE);
            }else{
                viewHolder.leftbtn.setVisibility(View.GONE);
            }
            viewHolder.leftbtn.setTextColor(Color.parseColor("#333333"));
            viewHolder.leftbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
            viewHolder.rightbtn.setTextColor(Color.parseColor("#333333"));
            viewHolder.rightbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
        }else if (entity.isBtnRelaVou()){
            viewHolder.rightbtn.setText("关联已开收据");
            viewHolder.rightbtn.setVisibility(View.VISIBLE);
            viewHolder.cententbtn.setVisibility(View.GONE);
            if(entity.isBtnOpVou()){
                viewHolder.leftbtn.setText("打印收据");
                viewHolder.leftbtn.setVisibility(View.VISIBLE);
                viewHolder.cententbtn.setVisibility(View.GONE);
            }else{
                viewHolder.leftbtn.setVisibility(View.GONE);
                viewHolder.cententbtn.setVisibility(View.GONE);
            }
            viewHolder.leftbtn.setTextColor(Color.parseColor("#333333"));
            viewHolder.leftbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
            viewHolder.rightbtn.setTextColor(Color.parseColor("#333333"));
            viewHolder.rightbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
        } else if (entity.isDzsj()&&!entity.isHaveApproveDzsj()){//出电子收据
            viewHolder.rightbtn.setVisibility(View.VISIBLE);
            viewHolder.leftbtn.setVisibility(View.GONE);
            viewHolder.rightbtn.setText("查看电子收据");
            viewHolder.cententbtn.setVisibility(View.GONE);
            if (entity.isRefundFlag()) {
                viewHolder.leftbtn.setVisibility(View.VISIBLE);
                viewHolder.leftbtn.setText("原路退款");
                viewHolder.leftbtn.setTextColor(Color.parseColor("#E03236"));
                viewHolder.leftbtn.setBackgroundResource(R.drawable.bg_red_2r);
            } else {
                viewHolder.leftbtn.setVisibility(View.GONE);
                viewHolder.leftbtn.setTextColor(Color.parseColor("#333333"));
                viewHolder.leftbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
            }
            viewHolder.rightbtn.setTextColor(Color.parseColor("#333333"));
            viewHolder.rightbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
        } else {//都没有
            if (entity.isRefundFlag()) {
                viewHolder.rightbtn.setVisibility(View.VISIBLE);
                viewHolder.rightbtn.setText("原路退款");
                viewHolder.rightbtn.setTextColor(Color.parseColor("#E03236"));
                viewHolder.rightbtn.setBackgroundResource(R.drawable.bg_red_2r);
                viewHolder.leftbtn.setVisibility(View.GONE);
                viewHolder.cententbtn.setVisibility(View.GONE);
            } else {
                viewHolder.leftbtn.setVisibility(View.GONE);
                viewHolder.rightbtn.setVisibility(View.GONE);
                viewHolder.cententbtn.setVisibility(View.GONE);
                viewHolder.leftbtn.setTextColor(Color.parseColor("#333333"));
                viewHolder.leftbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
                viewHolder.rightbtn.setTextColor(Color.parseColor("#333333"));
                viewHolder.rightbtn.setBackgroundResource(R.drawable.finance_btn_hui_line_bg);
            }
        }

        // The bottom bar shows when a side button or a transfer note is present. The center button
        // is not checked because every branch above that shows it also shows both side buttons.
        if(viewHolder.rightbtn.getVisibility() == View.VISIBLE||viewHolder.leftbtn.getVisibility() == View.VISIBLE||!TextUtils.isEmpty(entity.getCzNumber())){
            viewHolder.lineview.setVisibility(View.VISIBLE);
            viewHolder.bottom_layout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.lineview.setVisibility(View.GONE);
            viewHolder.bottom_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listEnetities==null?0:listEnetities.size();
    }

    /**
     * This is a non-static inner class, so its handlers read the adapter's current listener and
     * list at click time, not at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView genzongdanhao;//跟踪单号
        public TextView time;//开收据时间
        public TextView price;//价格
        public TextView receiptType;//收据类型
        public TextView shoujuNo;//收据编号
        public TextView funNameView;//款项名称
        public TextView wyName;//物业名称
        public TextView clientName;//客户名称
        public TextView tv_skname;//收款人
        public TextView lable2;//项目名称/物业名称的标题
        public TextView leftbtn;//左边按钮
        public TextView rightbtn;
        public TextView cententbtn;//中间按钮
        public TextView yizhuanhao;
        public RelativeLayout bottom_layout;//底部布局
        public View lineview;

        ViewHolder(View view) {
            super(view);
            genzongdanhao = (TextView) view.findViewById(R.id.genzongdanhao);
            time = (TextView) view.findViewById(R.id.time);
            price = (TextView) view.findViewById(R.id.price);
            receiptType = (TextView) view.findViewById(R.id.receiptType);
            funNameView = (TextView) view.findViewById(R.id.funNameView);
            wyName = (TextView) view.findViewById(R.id.wyName);
            shoujuNo = (TextView) view.findViewById(R.id.shoujuNo);
            clientName = (TextView) view.findViewById(R.id.clientName);
            tv_skname = (TextView) view.findViewById(R.id.tv_skname);
            lineview =  view.findViewById(R.id.lineview);
            bottom_layout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
            yizhuanhao =  (TextView) view.findViewById(R.id.yizhuanhao);
            leftbtn = (TextView) view.findViewById(R.id.leftbtn);
            rightbtn = (TextView) view.findViewById(R.id.rightbtn);
            cententbtn = (TextView) view.findViewById(R.id.cententbtn);
            lable2 = (TextView) view.findViewById(R.id.lable2);
            // Each click is first recorded with DSAgent. A holder whose row is being removed or
            // not yet laid out reports NO_POSITION, and the click is dropped instead of indexing
            // into the list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, position,listEnetities.get(position));
                    }
                }
            });
            // The label is read at click time, so the listener gets whatever onBindViewHolder last
            // wrote, e.g. "原路退款" when this slot holds a refund, and it must compare against those
            // exact strings.
            leftbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    if (mItemClickListener != null) {
                        mItemClickListener.onReceiptClick(view, leftbtn.getText().toString(), listEnetities.get(position));
                    }
                }
            });
            // Like the left button, this reports its current label, which varies by row, e.g.
            // "转至成交单" or "打印收据".
            rightbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    if (mItemClickListener != null) {
                        mItemClickListener.onReceiptClick(view, rightbtn.getText().toString(), listEnetities.get(position));
                    }
                }
            });
            // The center button only ever shows "原路退款" or "关联已开收据", and its label is passed on the
            // same way.
            cententbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    if (mItemClickListener != null) {
                        mItemClickListener.onReceiptClick(view, cententbtn.getText().toString(), listEnetities.get(position));
                    }
                }
            });
        }
    }

    /**
     * A non-empty list is appended. A null or empty list clears every row, so an empty page from a
     * load-more call wipes the list: 10 rows plus an empty result gives 0 rows.
     */
    public void addItem(List<ReceiptInfo> list) {
        if(list!=null&&list.size()>0){
            listEnetities.addAll(list);
        }else{
            listEnetities.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * With isClean true the new list replaces the old one. With false it is appended, and a null
     * or empty list leaves the rows unchanged instead of clearing them.
     */
    public void addItem(List<ReceiptInfo> list,boolean isClean) {
        if(isClean){
            listEnetities.clear();
        }
        if(list!=null&&list.size()>0){
            listEnetities.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Passing null turns off click reporting, since each handler checks for a listener first.
     */
    public void setReceiptClickListener(ReceiptClickListener lis) {
        mItemClickListener = lis;
    }

    /**
     * The flag is stored, and all rows are rebound only when at least one exists.
     */
    public void setisBound(boolean value) {
        isBound = value;
        if(getItemCount()!=0) {
            notifyDataSetChanged();
        }
    }

    /**
     * A single callback receives both whole-row clicks and button clicks.
     */
    public interface ReceiptClickListener {
        /**
         * The position is the adapter position at click time, never NO_POSITION.
         */
        void onItemClick(View view, int position, ReceiptInfo entity);
        /**
         * The text is the clicked button's label and identifies the action requested.
         */
        void onReceiptClick(View view, String text, ReceiptInfo entity);
    }

    /**
     * This returns the live backing list itself, so changes made through it show only after a
     * notify call on this adapter.
     */
    public List<ReceiptInfo> getEntityList(){
        return listEnetities;
    }
}
