/*
 * Lists CjzlInfo entries as checkboxes with a single selection tracked by position in mSelectList,
 * where -1 means none. Tapping a row's name area does not change the selection by itself; it
 * reports the tap to OnItemClicked, and the selection changes only through setSelect. Tapping the
 * preview text opens PdfFilePreviewActivity with the entry's PDF URL. getChecked maps the stored
 * position back to its entry.
 */
package com.belrario.finance.e_contract_trade.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.entity.CjzlInfo;
import com.belrario.finance.e_contract_trade.ui.activity.PdfFilePreviewActivity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class LookDealDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CjzlInfo> mList = new ArrayList<>();

    private int mSelectList = -1;

    /**
     * Copies the items into the adapter's own list, so the list must not be null here.
     */
    public LookDealDataAdapter(Context context, List<CjzlInfo> list) {
        this.mContext = context;
        mList.addAll(list);
    }

    /**
     * mSelectList is kept as is, so the same index stays selected after new data arrives, even if
     * a different entry now sits there.
     */
    public void updateData(List<CjzlInfo> list) {
        mList.clear();
        if (list != null)
            mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_look_deal_data, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            if (mList == null) {
                return;
            }

            final CjzlInfo bean = mList.get(position);
            ((ViewHolder) holder).mCheckbox.setText(bean.getTypeMc());

            // The selected row is checked; every other row is left unchecked.
            if (mSelectList != -1 && mSelectList == position) {
                ((ViewHolder) holder).mCheckbox.setChecked(true);
            } else {
                ((ViewHolder) holder).mCheckbox.setChecked(false);
            }

            ((ViewHolder) holder).mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mOnItemClicked != null) {
                        // position is fixed at bind time and mSelectList is read at click time.
                        // For example, with row 2 selected, tapping row 2 reports (2, false, 2)
                        // and tapping row 5 reports (5, true, 2).
                        mOnItemClicked.onItemClicked(position, position != mSelectList, mSelectList);
                    }
                }
            });

            ((ViewHolder) holder).mPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // A row with an empty or null PDF URL ignores the preview tap.
                    if (TextUtils.isEmpty(bean.getPdfUrl())) {
                        return;
                    }
                    // Any exception while building or starting the intent is caught and printed,
                    // so a failed preview leaves the list screen as it was.
                    try {
                        Intent intent = new Intent(mContext, PdfFilePreviewActivity.class);
                        intent.putExtra("downloadPdf", bean.getPdfUrl());
                        intent.putExtra("type", 1);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mCheckbox;
        private TextView mPreview;
        private LinearLayout mName;

        public ViewHolder(final View itemView) {
            super(itemView);

            mCheckbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            mPreview = (TextView) itemView.findViewById(R.id.tv_preview);
            mName = (LinearLayout) itemView.findViewById(R.id.layout_name);
        }
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        mOnItemClicked = onItemClicked;
    }

    private OnItemClicked mOnItemClicked;

    public interface OnItemClicked {
        void onItemClicked(int position, boolean isSelected, int mSelectList);
    }

    /**
     * Returns null when nothing is selected. Otherwise it returns the entry at the stored index,
     * which must lie within the current list.
     */
    public CjzlInfo getChecked() {
        if (mSelectList != -1) {
            return mList.get(mSelectList);
        }
        return null;
    }

    /**
     * Stores the single selected position (-1 clears it) and rebinds every row, so the old row
     * unchecks and the new one checks.
     */
    public void setSelect(int position) {
        mSelectList = position;
        notifyDataSetChanged();
    }
}
