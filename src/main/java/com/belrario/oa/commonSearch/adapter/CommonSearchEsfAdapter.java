/*
 * Shows search results of three entity types, SeachCommunity, DgEntity and FhEntity, in one shared
 * row layout, with the keyword's first occurrence tinted red in each title. onBindViewHolder picks
 * a filler method by the item's runtime type. Each filler sets the title, then adjusts the address
 * line and the side label tvDg for that type. Two click handlers pass on the bound item: the row
 * root calls onItemClick and tvDg calls onDgClick. The keyword is read at bind time and the
 * listener at tap time.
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
import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.esf.entity.DgEntity;
import com.belrario.oa.esf.entity.FhEntity;

import java.util.List;

public class CommonSearchEsfAdapter extends BaseRecycleViewAdapter {
    private OnItemClickListener onItemClickListener;
    /**
     * Text to highlight. When it is null or empty, no tint is applied. It is read on every bind.
     */
    private String keyword;

    public CommonSearchEsfAdapter(Context context, List list) {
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
        // The type checks run in order. An item that matches none of the three types gets no text
        // set, but it still receives both click handlers.
        Object obj = mList.get(position);
        if (obj instanceof SeachCommunity) {
            initSearchCommunity(holder, (SeachCommunity) obj);
        } else if (obj instanceof DgEntity) {
            initDg(holder, (DgEntity) obj);
        } else if (obj instanceof FhEntity) {
            initFh(holder, (FhEntity) obj);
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
        ((ViewHolder) holder).tvDg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onDgClick(obj);
                }
            }
        });
    }

    /**
     * Fills a community row: a tinted title, plus an address line built from the city, a fixed
     * suffix, the area and the place, joined with no separators.
     */
    private void initSearchCommunity(RecyclerView.ViewHolder holder,
                                     SeachCommunity seachCommunity) {
        // The title joins the city and the name with a space, so the keyword can also match inside
        // the city part. With city "Lin", name "Park One" and keyword "Park", the title is "Lin
        // Park One", start is 4 and end is 8.
        String name = seachCommunity.getCityName() + " " + seachCommunity.getName();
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
        ((ViewHolder) holder).tvAddr.setText(seachCommunity.getCityName() + "市" + seachCommunity.getAreaName() + seachCommunity.getPlaceName());
    }

    /**
     * Fills a DgEntity row: a 15 sp title, a hidden address line, and a fixed label on tvDg, which
     * can then be tapped to reach onDgClick.
     */
    private void initDg(RecyclerView.ViewHolder holder, DgEntity dgEntity) {
        String name = dgEntity.getDgName();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
        int start = -1;
        if (!TextUtils.isEmpty(keyword)) {
            // This uses the same first-match, case-sensitive rule as the other fillers, applied to
            // the DgEntity name alone.
            start = name.indexOf(keyword);
        }
        if (start != -1) {
            int end = start + keyword.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat
                            .getColor(BaseApplication.getInstance(), R.color.C1_red)), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        ((ViewHolder) holder).tvName.setText(spannableStringBuilder);
        ((ViewHolder) holder).tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ((ViewHolder) holder).tvAddr.setVisibility(View.GONE);
        ((ViewHolder) holder).tvDg.setText("房号");
    }

    /**
     * Fills an FhEntity row: a 14 sp title, a hidden address line, and tvDg set visible with empty
     * text.
     */
    private void initFh(RecyclerView.ViewHolder holder, FhEntity fhEntity) {
        String name = fhEntity.getFhName();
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
        ((ViewHolder) holder).tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ((ViewHolder) holder).tvAddr.setVisibility(View.GONE);
        ((ViewHolder) holder).tvDg.setText("");
        ((ViewHolder) holder).tvDg.setVisibility(View.VISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onDgClick receives whichever item the row holds, which can be any of the three types.
     */
    public interface OnItemClickListener {
        void onItemClick(Object obj);

        void onDgClick(Object obj);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddr;
        ConstraintLayout clRoot;
        TextView tvDg;

        public ViewHolder(View itemView) {
            super(itemView);
            clRoot = (ConstraintLayout) itemView.findViewById(R.id.root);
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvAddr = (TextView) itemView.findViewById(R.id.address);
            // tvDg is the side label; each filler sets its text and visibility for its type.
            tvDg = (TextView) itemView.findViewById(R.id.tv_subdirectory_esf_search);
        }
    }
}
