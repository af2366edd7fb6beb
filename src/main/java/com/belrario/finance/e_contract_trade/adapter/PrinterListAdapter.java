/*
 * Shows printers as rows of "department-identifier" text, built from PrinterEntity's getDeptName
 * and getDqBs, and colors every literal occurrence of the current search words in each row.
 * updateData sets the keywords and the rows together. The click listener reports the tapped view
 * and the holder's adapter position.
 */
package com.belrario.finance.e_contract_trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.entity.PrinterEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrinterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PrinterEntity> mList = new ArrayList<>();
    private String keyWords;

    /**
     * The given list is held, not copied. keyWords stays null until updateData runs, and
     * rows bind without highlighting until then.
     */
    public PrinterListAdapter(Context mContext, List<PrinterEntity> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    /**
     * The incoming list is copied first, so clearing mList cannot empty it even when the caller
     * passes back the list from getList. The held list is then cleared and refilled in place, or
     * created if it was null. A null argument leaves the adapter empty.
     */
    public void updateData(List<PrinterEntity> list, String words) {
        keyWords = words;
        if (list != null)
            list = new ArrayList<>(list);
        if (mList != null) {
            mList.clear();
        } else {
            mList = new ArrayList<>();
        }
        if (list != null)
            mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, and updateData clears and refills that same list.
     */
    public List<PrinterEntity> getList() {
        return mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_printer_list, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (mList == null) {
                return;
            }
            PrinterEntity mData = mList.get(position);
            SpannableString spannableString = new SpannableString(mData.getDeptName() + "-" + mData.getDqBs());
            // 关键字按字面匹配
            Pattern pattern = Pattern.compile(Pattern.quote(keyWords == null ? "" : keyWords));
            Matcher matcher = pattern.matcher(spannableString);
            // 由第i个字符开始，至第j个字符结束，将字符串中的第i个字符到第j个字符  标红
            while (keyWords != null && matcher.find()) {
                int i = matcher.start();
                int j = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E03236")),
                        i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置部分字符颜色
            }
            ((ViewHolder) holder).mtvPrinter.setText(spannableString);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mtvPrinter;

        public ViewHolder(final View itemView) {
            super(itemView);

            mtvPrinter = (TextView) itemView.findViewById(R.id.tv_printer);
            mtvPrinter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (mOnItemClickListener != null) {
                        // getAdapterPosition is read at click time, so it follows rows that have
                        // moved since binding. It can be RecyclerView.NO_POSITION while an update
                        // is pending.
                        mOnItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {      // 为外部提供一个设置监听器的方法
        mOnItemClickListener = listener;
    }

    /**
     * Null until set; a tap is then only passed to DSAgent.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
