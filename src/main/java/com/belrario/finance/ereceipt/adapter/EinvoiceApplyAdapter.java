/*
 * Adapts a list of ticket entries to a RecyclerView: one row per entry plus a single footer row
 * after them whose look follows a load-more status. Each entry row can be expanded, which posts
 * the entry's cjId to the server, stores the returned money figures on that entry and redraws the
 * list so the bind step fills the hidden block. The expand flag and the money data live on the
 * entries in mData, not on the view holders, so recycled views show each entry's own state. Taps
 * on the open-ticket and tip views go to the EinvoiceApplyInterface set through setApplyInterface,
 * which has to be set before those views are tapped.
 */
package com.belrario.finance.ereceipt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.LoadingDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.EinvoiceTicketEntity;
import com.belrario.finance.ereceipt.entity.EinvoiceTicketTempMoneyEntity;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.OwnDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EinvoiceApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes from getItemViewType; the footer type is used only for the one position just
     * past the last entry.
     */
    protected static final int TYPE_ITEM = 0;

    protected static final int TYPE_FOOTER = 1;

    /**
     * Shared with the host by reference; setDataRresh swaps it, and closeExpand and the click
     * handlers change flags on its entries in place.
     */
    private List<EinvoiceTicketEntity> mData;
    private Context mContext;
    private EinvoiceApplyInterface applyInterface;
    /**
     * Replaced with a new dialog on every tip tap, so it only refers to the most recently created
     * one.
     */
    OwnDialog myDialog;

    /**
     * Starts at CLICK_LOAD_MORE, so the footer offers a load-more tap until the host sets another
     * status.
     */
    private LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;
    private LoadingDialog loadingDialog = null;

    public EinvoiceApplyAdapter(Context context, List<EinvoiceTicketEntity> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    /**
     * Replaces the whole list reference rather than appending, then redraws every row, the footer
     * included.
     */
    public void setDataRresh(List<EinvoiceTicketEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than the two codes, but getItemViewType only ever returns
        // those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            holder = onCreateItemViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            holder = onCreateFooterViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Dispatches on the same type rule as getItemViewType, so the position passed to
        // onBindItemViewHolder is always a valid index into mData.
        switch (getItemViewType(i)) {
            case TYPE_ITEM:
                onBindItemViewHolder(holder, i);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, i, this.mLoadStatus);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries, positions 0 to 2 are items and position 3 equals size, so it becomes the
        // footer.
        if (position == mData.size())
            return TYPE_FOOTER;
        // 正常情况加载数据
        return TYPE_ITEM;
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
        return new MyFooterViewHolder(view);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_evinvoice_apply, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Each status shows exactly one of the three footer views and hides the other two: the
     * load-more text, the loading layout or the all-loaded text.
     */
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position, EinvoiceApplyAdapter.LoadStatus loadStatus) {
        MyFooterViewHolder holder1 = (MyFooterViewHolder) holder;
        switch (loadStatus) {
            case CLICK_LOAD_MORE:
                holder1.mLoadingLayout.setVisibility(View.GONE);
                holder1.mClickLoad.setVisibility(View.VISIBLE);
                holder1.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_MORE:
                holder1.mLoadingLayout.setVisibility(View.VISIBLE);
                holder1.mClickLoad.setVisibility(View.GONE);
                holder1.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_OVER:
                holder1.mLoadingLayout.setVisibility(View.GONE);
                holder1.mClickLoad.setVisibility(View.GONE);
                holder1.click_over_txt.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every bind, so the listeners set here replace those from the holder's earlier use
     * and capture this bind's position.
     */
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        Log.i("tttt", "---" + mData.get(position).isExpand() + mData.get(position).getWymc() + "位置：" + position);
        // When a row is expanded but its money data has not arrived yet, this branch hides the
        // hidden block; onResponse rebinds the row once the data is stored.
        if (mData.get(position).isExpand()) {
            EinvoiceTicketEntity.EinvoiceTicketMoneyEntity moneyEntity = mData.get(position).getTicketMoneyEntity();
            if (moneyEntity != null) {
                // 展开---有数据（数据 -->控件）
                viewHolder.tv_apply_item_yjfy.setText(moneyEntity.getYjfy() == null ? "/" : moneyEntity.getYjfy());
                viewHolder.tv_apply_item_yjTime.setText(moneyEntity.getYjTime() == null ? "/" : moneyEntity.getYjTime());
                viewHolder.tv_apply_item_xxzxfy.setText(moneyEntity.getXxzxfy() == null ? "/" : moneyEntity.getXxzxfy());
                viewHolder.tv_apply_item_xxzxfyTime.setText(moneyEntity.getXxzxfyTime() == null ? "/" : moneyEntity.getXxzxfyTime());
                viewHolder.tv_apply_item_byfy.setText(moneyEntity.getByfy() == null ? "/" : moneyEntity.getByfy());
                viewHolder.tv_apply_item_byfyTime.setText(moneyEntity.getByfyTime() == null ? "/" : moneyEntity.getByfyTime());
                viewHolder.tv_apply_item_sum.setText(moneyEntity.getTotalfy() == null ? "/" : moneyEntity.getTotalfy());
                viewHolder.tv_apply_item_kpje.setText(moneyEntity.getKpje() == null ? "/" : moneyEntity.getKpje());
                viewHolder.tv_apply_item_wkpje.setText(moneyEntity.getWkpje() == null ? "/" : moneyEntity.getWkpje());
                viewHolder.tv_expand.setText("收起");
                viewHolder.iv_expand.setImageResource(R.mipmap.ic_arrow_up);
                viewHolder.ll_hide_content.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ll_hide_content.setVisibility(View.GONE);
            }
        } else {
            // 收起---无数据（ 数据 -->控件）
            viewHolder.tv_expand.setText("展开");
            viewHolder.iv_expand.setImageResource(R.mipmap.ic_arrow_down);
            viewHolder.ll_hide_content.setVisibility(View.GONE);
        }
        // Toggles the entry's expand flag; collapsing updates the views at once, while expanding
        // only starts a request and the block appears when onResponse redraws the list.
        viewHolder.tv_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The branch is chosen from the entry's flag, not from what the views currently
                // show, so a recycled holder still toggles the right way.
                if (mData.get(position).isExpand()) {
                    // 点击收起（拿到position的布尔值判断）
                    viewHolder.tv_expand.setText("展开");
                    viewHolder.iv_expand.setImageResource(R.mipmap.ic_arrow_down);
                    viewHolder.ll_hide_content.setVisibility(View.GONE);
                    mData.get(position).setExpand(false);
                    Log.i("tttt", "点击展开");
                } else {
                    // 点击展开（请求相关数据）
                    getDataFromNet(viewHolder, position);
                    // Set after the request is sent but before any response can arrive, so the
                    // redraw from onResponse sees the row as expanded; _onError sets the flag back
                    // to false.
                    mData.get(position).setExpand(true);
                    Log.i("tttt", "点击收起");
                }
            }
        });
        // Same toggle as the expand text, so tapping either area behaves identically.
        viewHolder.rl_expand_shou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (mData.get(position).isExpand()) {
                    // 点击收起（拿到position的布尔值判断）
                    viewHolder.tv_expand.setText("展开");
                    viewHolder.iv_expand.setImageResource(R.mipmap.ic_arrow_down);
                    viewHolder.ll_hide_content.setVisibility(View.GONE);
                    mData.get(position).setExpand(false);
                    Log.i("tttt", "点击展开");
                } else {
                    // 点击展开（请求相关数据）
                    getDataFromNet(viewHolder, position);
                    mData.get(position).setExpand(true);
                    Log.i("tttt", "点击收起");
                }
            }
        });
        //拿到元素后点击去开票
        viewHolder.tv_open_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the tapped row's position and its gzdh to the host, which decides how to
                // open the ticket.
                DSAgent.onClickView(view);
                //调用接口的方法
                applyInterface.callBack(position, mData.get(position).getGzdh());
            }
        });


        // The summary fields are refilled on every bind whether or not the row is expanded, with
        // "/" standing for a missing value.
        EinvoiceTicketEntity entity = mData.get(position);
        if (entity != null) {
            viewHolder.tv_apply_wymc.setText(entity.getWymc() == null ? "/" : entity.getWymc());
            viewHolder.tv_apply_gzdh.setText(entity.getGzdh() == null ? "/" : entity.getGzdh());
            // An unbilled amount of "120" is shown as "120元"; a null one is shown as "/元".
            viewHolder.tv_apply_wkpje.setText(entity.getWkpje() == null ? "/元" : entity.getWkpje() + "元");
        }
        //提示弹窗（类型1）
        viewHolder.iv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // A fresh dialog is built for each tap and given to the host with tag 1 here and
                // tag 2 for the unbilled-amount tip, so the host chooses the content.
                myDialog = new OwnDialog(mContext, 2);
                applyInterface.ivTips(myDialog, 1);
            }
        });
        //未开票提示
        viewHolder.iv_wkp_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                myDialog = new OwnDialog(mContext, 2);
                applyInterface.ivTips(myDialog, 2);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The extra one is the footer: 3 entries give 4 rows, an empty list still gives 1 footer
        // row, and a null list gives no rows at all.
        return mData == null ? 0 : mData.size() + 1;
    }

    /**
     * Looks up every view of the entry layout once, when the holder is created, so binding only
     * sets text, images and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_expand, tv_open_ticket, tv_apply_wymc, tv_apply_gzdh, tv_apply_wkpje;
        TextView tv_apply_item_yjfy, tv_apply_item_yjTime, tv_apply_item_xxzxfy, tv_apply_item_xxzxfyTime;
        TextView tv_apply_item_byfy, tv_apply_item_byfyTime, tv_apply_item_sum, tv_apply_item_kpje, tv_apply_item_wkpje;
        ImageView iv_expand;
        LinearLayout ll_hide_content;
        RelativeLayout rl_expand_shou;
        ImageView iv_tips;
        ImageView iv_wkp_tips;

        public MyViewHolder(View view) {
            super(view);
            tv_expand = (TextView) view.findViewById(R.id.tv_expand);
            iv_expand = (ImageView) view.findViewById(R.id.iv_expand);
            ll_hide_content = (LinearLayout) view.findViewById(R.id.ll_hide_content);
            tv_open_ticket = (TextView) view.findViewById(R.id.tv_open_ticket);

            tv_apply_wymc = (TextView) view.findViewById(R.id.tv_apply_wymc);
            tv_apply_gzdh = (TextView) view.findViewById(R.id.tv_apply_gzdh);
            tv_apply_wkpje = (TextView) view.findViewById(R.id.tv_apply_wkpje);

            tv_apply_item_yjfy = (TextView) view.findViewById(R.id.tv_apply_item_yjfy);
            tv_apply_item_yjTime = (TextView) view.findViewById(R.id.tv_apply_item_yjTime);
            tv_apply_item_xxzxfy = (TextView) view.findViewById(R.id.tv_apply_item_xxzxfy);
            tv_apply_item_xxzxfyTime = (TextView) view.findViewById(R.id.tv_apply_item_xxzxfyTime);
            tv_apply_item_byfy = (TextView) view.findViewById(R.id.tv_apply_item_byfy);
            tv_apply_item_byfyTime = (TextView) view.findViewById(R.id.tv_apply_item_byfyTime);
            tv_apply_item_sum = (TextView) view.findViewById(R.id.tv_apply_item_sum);
            tv_apply_item_kpje = (TextView) view.findViewById(R.id.tv_apply_item_kpje);
            tv_apply_item_wkpje = (TextView) view.findViewById(R.id.tv_apply_item_wkpje);
            rl_expand_shou = (RelativeLayout) view.findViewById(R.id.rl_expand_shou);

            iv_tips = (ImageView) view.findViewById(R.id.iv_tips);
            iv_wkp_tips = (ImageView) view.findViewById(R.id.iv_wkp_tips);
        }
    }

    /**
     * Holds the three mutually exclusive footer views that onBindFooterViewHolder switches
     * between.
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLoadingLayout;
        public TextView mClickLoad;
        public TextView click_over_txt;


        public MyFooterViewHolder(View view) {
            super(view);
            mLoadingLayout = (LinearLayout) view.findViewById(R.id.loading);
            mClickLoad = (TextView) view.findViewById(R.id.click_load_txt);
            click_over_txt = (TextView) view.findViewById(R.id.click_over_txt);

        }
    }

    /**
     * Implemented by the host: callBack receives the row position and gzdh, and ivTips receives an
     * unshown dialog plus a tag telling which tip icon was tapped.
     */
    public interface EinvoiceApplyInterface {
        void callBack(int position, String gzdh);

        void ivTips(OwnDialog dialog, int tag);
    }

    public void setApplyInterface(EinvoiceApplyInterface applyInterface) {
        this.applyInterface = applyInterface;
    }

    public enum LoadStatus {
        /**
         * 点击加载更多  正在加载更多数据  全部加载完毕
         */
        CLICK_LOAD_MORE, LOADING_MORE, LOADING_OVER;
    }

    /**
     * Only stores the status; the footer shows it the next time it is bound, such as after a
     * notify call on this adapter.
     */
    public void setLoadStatus(EinvoiceApplyAdapter.LoadStatus loadStatus) {
        this.mLoadStatus = loadStatus;
    }

    //每次点击展开去获得数据
    public void getDataFromNet(MyViewHolder holder, int positon) {
        // The tapped entry is held in a final so the callback stores the result on the entry that
        // was tapped when the request started.
        final EinvoiceTicketEntity tappedEntity = mData.get(positon);
        Map<String, String> paramMap = new HashMap<>();

        // Without a cjId no request is sent and only a toast is shown.
        if (mData.get(positon).getCjId() != null) {
            paramMap.put("cjId", mData.get(positon).getCjId());
            final String url = HostManage.getBaseUrl(mContext) + "/jjscj/app/getFpjeBycjId";
            // The callback runs after this method has returned, so it refers to the entry through
            // tappedEntity rather than through the position.
            NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(mContext, url, paramMap) {
                @Override
                public void _onError(String errorMsg) {
                    ToastUtil.showSingletonToast(errorMsg);
                    // Clears the flag so the next tap on this row starts a fresh request instead
                    // of collapsing.
                    tappedEntity.setExpand(false);
                }

                @Override
                public void onResponse(HttpRes res) {
                    Log.i("tttt", "展开后数据：" + res.getData());
                    // The response data is parsed into a separate class, and its nine fields are
                    // then copied one by one into the money type stored on the entry.
                    EinvoiceTicketTempMoneyEntity moneyEntity = RequestUtil.dataJson(res.getData(), EinvoiceTicketTempMoneyEntity.class);
                    EinvoiceTicketEntity.EinvoiceTicketMoneyEntity ticketMoneyEntity = new EinvoiceTicketEntity.EinvoiceTicketMoneyEntity();
                    ticketMoneyEntity.setByfy(moneyEntity.getByfy());
                    ticketMoneyEntity.setByfyTime(moneyEntity.getByfyTime());
                    ticketMoneyEntity.setKpje(moneyEntity.getKpje());
                    ticketMoneyEntity.setTotalfy(moneyEntity.getTotalfy());
                    ticketMoneyEntity.setWkpje(moneyEntity.getWkpje());
                    ticketMoneyEntity.setXxzxfy(moneyEntity.getXxzxfy());
                    ticketMoneyEntity.setXxzxfyTime(moneyEntity.getXxzxfyTime());
                    ticketMoneyEntity.setYjfy(moneyEntity.getYjfy());
                    ticketMoneyEntity.setYjTime(moneyEntity.getYjTime());
                    // Attaches the figures to the entry, which makes the expanded-with-data branch
                    // of onBindItemViewHolder apply to it.
                    tappedEntity.setTicketMoneyEntity(ticketMoneyEntity);
                    // Redraws every row instead of just the tapped one; this is the rebind that
                    // shows the hidden block.
                    notifyDataSetChanged();
                }
            });
        } else {
            ToastUtil.showSingletonToast("成交id为空");
        }
    }

    /**
     * 加载进度条
     *
     * @param context 界面句柄
     * @param msg     提示信息
     */
    public void showLoadDialog(Context context, String msg) {
        try {
            // Dismisses any earlier dialog first, so the adapter holds at most one loading dialog;
            // failures are printed, not thrown.
            closeLoadDialog();
            loadingDialog = new LoadingDialog(context, msg);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭加载进度条
     */
    public void closeLoadDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so the next showLoadDialog always
            // builds a new one.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭全部展开
    public void closeExpand() {
        // Resets only the flags; stored money data stays on the entries, though expanding again
        // still sends a new request.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setExpand(false);
        }
        notifyDataSetChanged();
    }
}
