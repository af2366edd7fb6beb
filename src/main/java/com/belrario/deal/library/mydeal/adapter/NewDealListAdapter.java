/*
 * Shows DealInfo rows in a RecyclerView, filling in owner and customer names, a status label, the
 * number, the property name and the price. The data and context come from BaseRecycleViewAdapter
 * through mList and mContext. Tapping a row reports the click to DSAgent and passes the bound
 * DealInfo to the listener set through setOnItemClickListener.
 */
package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.entity.DealInfo;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class NewDealListAdapter extends BaseRecycleViewAdapter<DealInfo> {

    public NewDealListAdapter(Context context, List<DealInfo> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_deal, parent, false);
        return new DealViewHolder(itemView);
    }

    public void setOnItemClickListener(NewDealListAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DealInfo dealInfo = mList.get(position);
        // A null entry leaves the reused view showing whatever it held before.
        if (dealInfo != null) {
            String yezhuName = dealInfo.getYzxm();
            // Names longer than 6 characters are cut to the first 6 plus "..."; an 8-character
            // name, for example, shows 6 characters and then "...". Names of 6 or fewer
            // characters, empty names and null are set as they are.
            boolean yezhuSituation = !TextUtils.isEmpty(yezhuName) && yezhuName.length() > 6;
            yezhuName = yezhuSituation ? yezhuName.substring(0, 6) + "..." : yezhuName;
            ((DealViewHolder) holder).yezhu.setText(yezhuName);

            String kehuName = dealInfo.getKhxm();
            boolean kehuSituation = !TextUtils.isEmpty(kehuName) && kehuName.length() > 6;
            kehuName = kehuSituation ? kehuName.substring(0, 6) + "..." : kehuName;
            ((DealViewHolder) holder).kehu.setText(kehuName);
            // Status codes 1 to 6 map to fixed labels, and jyzt takes priority. Only a null or
            // unmapped jyzt falls through to the type check, where "1" (set on drafts by
            // DealSearchListAdapter.UpdateData) gives the draft label and anything else blanks the
            // text.
            if (dealInfo.getJyzt() != null && dealInfo.getJyzt() == 6) {
                ((DealViewHolder) holder).status.setText("已签约");
            } else if (dealInfo.getJyzt() != null && dealInfo.getJyzt() == 5) {
                ((DealViewHolder) holder).status.setText("撤单中");
            } else if (dealInfo.getJyzt() != null && dealInfo.getJyzt() == 4) {
                ((DealViewHolder) holder).status.setText("已结束");
            } else if (dealInfo.getJyzt() != null && dealInfo.getJyzt() == 3) {
                ((DealViewHolder) holder).status.setText("已撤单");
            } else if (dealInfo.getJyzt() != null && dealInfo.getJyzt() == 2) {
                ((DealViewHolder) holder).status.setText("暂停中");
            } else if (dealInfo.getJyzt() != null && dealInfo.getJyzt() == 1) {
                ((DealViewHolder) holder).status.setText("进行中");
            } else if (!TextUtils.isEmpty(dealInfo.getType()) && dealInfo.getType().equals("1")) {
                ((DealViewHolder) holder).status.setText("草稿");
            } else {
                ((DealViewHolder) holder).status.setText("");
            }
            ((DealViewHolder) holder).content.setText(dealInfo.getGzdh());
            ((DealViewHolder) holder).title.setText(dealInfo.getWymc());
            ((DealViewHolder) holder).price.setText(dealInfo.getCjj());
        }
    }

    class DealViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title, price, yezhu, kehu, content, status;

        public DealViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            yezhu = (TextView) itemView.findViewById(R.id.yezhu);
            kehu = (TextView) itemView.findViewById(R.id.kehu);
            content = (TextView) itemView.findViewById(R.id.id_content);
            status = (TextView) itemView.findViewById(R.id.tv_sign_status);

            // The holder itself handles clicks for the whole row; this is set once when the holder
            // is created, not on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition is negative (RecyclerView.NO_POSITION) while the holder has no
            // current position, for example during removal, so the click is dropped.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            if (mOnItemClickListener != null) {
                // Looks up the item when it is clicked rather than when it was bound, so it
                // reflects the current list; the second argument is the constant 1.
                mOnItemClickListener.onItemClick(mList.get(position), 1);
            }
        }
    }

    /**
     * Null until setOnItemClickListener is called; until then clicks only reach DSAgent.
     */
    private NewDealListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public interface OnRecyclerViewItemClickListener {

        void onItemClick(DealInfo dealInfo, int position);
    }
}
