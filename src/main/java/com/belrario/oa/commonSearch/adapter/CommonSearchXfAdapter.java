/*
 * Shows XfHouse search results in the same row layout as CommonSearchEsfAdapter, reading every
 * displayed value from the item's project info. onBindViewHolder fills each row through initXf and
 * attaches a row click handler that passes the item to onItemClick. initXf builds the tinted
 * title, an optional tag in parentheses, and an address line made from whichever location parts
 * are present. ViewHolder fixes the title size and hides the unused side label once, when the row
 * is created.
 */
package com.belrario.oa.commonSearch.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.xf.entity.XfHouse;

import java.util.List;

public class CommonSearchXfAdapter extends BaseRecycleViewAdapter {
    private OnItemClickListener onItemClickListener;
    /**
     * Text to highlight. When it is null or empty, no tint is applied. It is read on every bind.
     */
    private String keyword;

    public CommonSearchXfAdapter(Context context, List list) {
        super(context, list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_common_search_esf_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object obj = mList.get(position);
        if (obj instanceof XfHouse) {
            initXf(holder, (XfHouse) obj);
        }
        ((ViewHolder) holder).clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(obj);
                }
            }
        });
    }

    private void initXf(RecyclerView.ViewHolder holder, XfHouse dgEntity) {
        // The title is the project name. Only its first, case-sensitive keyword match is tinted:
        // "Lake View" with "View" gives start 5 and end 9.
        String name = dgEntity.getProjectInfo().getName();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
        int start = -1;
        if (!TextUtils.isEmpty(keyword)) {
            start = name.indexOf(keyword);
        }
        if (start != -1) {
            int end = start + keyword.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat
                            .getColor(BaseApplication.getInstance(), R.color.C1_red)), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        ((ViewHolder) holder).tvName.setText(spannableStringBuilder);
        // A non-empty tag is shown in parentheses, so "North" becomes "(North)". Otherwise the tag
        // view is hidden, so no empty brackets appear.
        String tg = dgEntity.getProjectInfo().getTgName();
        if (!TextUtils.isEmpty(tg)) {
            ((ViewHolder) holder).tvTg.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvTg.setText("(" + tg + ")");
        } else {
            ((ViewHolder) holder).tvTg.setVisibility(View.GONE);
        }
        // City, area and place are appended in that order, skipping empty parts, with no
        // separators. City "Jinan", area "" and place "East" give "JinanEast".
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(dgEntity.getProjectInfo().getCityName())) {
            buffer.append(dgEntity.getProjectInfo().getCityName());
        }
        if (!TextUtils.isEmpty(dgEntity.getProjectInfo().getAreaName())) {
            buffer.append(dgEntity.getProjectInfo().getAreaName());
        }
        if (!TextUtils.isEmpty(dgEntity.getProjectInfo().getPlaceName())) {
            buffer.append(dgEntity.getProjectInfo().getPlaceName());
        }
        // When all the location parts are empty, the address line is hidden rather than shown
        // blank.
        if (!TextUtils.isEmpty(buffer.toString())) {
            ((ViewHolder) holder).tvAddr.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvAddr.setText(buffer.toString());
        } else {
            ((ViewHolder) holder).tvAddr.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Object obj);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddr;
        ConstraintLayout clRoot;
        TextView tvDg;
        TextView tvTg;

        public ViewHolder(View itemView) {
            super(itemView);
            clRoot = (ConstraintLayout) itemView.findViewById(R.id.root);
            tvName = (TextView) itemView.findViewById(R.id.name);
            // The size is set once here because initXf never changes it.
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvAddr = (TextView) itemView.findViewById(R.id.address);
            tvDg = (TextView) itemView.findViewById(R.id.tv_subdirectory_esf_search);
            // The shared layout's side label is not used by this adapter. Binding never touches
            // it, so hiding it at creation lasts for the holder's whole life.
            tvDg.setVisibility(View.GONE);
            tvTg = (TextView) itemView.findViewById(R.id.tv_tg);
        }
    }
}
