/*
 * Shows customer search results. Each row has a display name with the keyword's first occurrence
 * tinted red, a line with the latest activity, and a phone icon. onBindViewHolder fills the row
 * through initCus and attaches two click handlers that both pass the row's item: the row root
 * calls onItemClick and the phone icon calls onPhone. Both handlers read onItemClickListener only
 * when tapped, so if no listener is set, a tap only reaches DSAgent.onClickView.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.List;

public class CommonSearchCusAdapter extends BaseRecycleViewAdapter {
    private OnItemClickListener onItemClickListener;
    /**
     * Text to highlight. When it is null or empty, no tint is applied. It is read on every bind.
     */
    private String keyword;

    public CommonSearchCusAdapter(Context context, List list) {
        super(context, list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_common_search_ky_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object obj = mList.get(position);
        if (obj instanceof CusListEntity) {
            initCus(holder, (CusListEntity) obj);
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
        ((ViewHolder) holder).ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onPhone(obj);
                }
            }
        });
    }

    private void initCus(RecyclerView.ViewHolder holder, CusListEntity cusListEntity) {
        String name;
        // A non-empty remark name takes priority over the user name. A remark of "" with user
        // "Chen" shows "Chen", while a remark of "VIP Chen" shows "VIP Chen".
        if (TextUtils.isEmpty(cusListEntity.getRemarkName())) {
            name = cusListEntity.getUserName();
        } else {
            name = cusListEntity.getRemarkName();
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
        int start = -1;
        if (!TextUtils.isEmpty(keyword)) {
            // Only the first, case-sensitive match is found. For the name "VIP Chen" and the
            // keyword "Chen", start is 4 and end is 8.
            start = name.indexOf(keyword);
        }
        if (start != -1) {
            int end = start + keyword.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat
                            .getColor(BaseApplication.getInstance(), R.color.C1_red)), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        ((ViewHolder) holder).tvName.setText(spannableStringBuilder);
        // The date and content are joined with a space only when both are non-empty. If either is
        // missing, the line shows a fixed placeholder text instead.
        if (!TextUtils.isEmpty(cusListEntity.getNewDynamicDateStr()) &&
                !TextUtils.isEmpty(cusListEntity.getNewDynamicContent())) {
            ((ViewHolder) holder).tvAddr.setText(cusListEntity.getNewDynamicDateStr() + " "
                    + cusListEntity.getNewDynamicContent());
        } else {
            ((ViewHolder) holder).tvAddr.setText("暂无动态");
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the list item as Object, the same instance that was bound at that
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(Object obj);

        void onPhone(Object obj);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddr;
        ImageView ivPhone;
        ConstraintLayout clRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            clRoot = (ConstraintLayout) itemView.findViewById(R.id.root);
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvAddr = (TextView) itemView.findViewById(R.id.address);
            ivPhone = (ImageView) itemView.findViewById(R.id.iv_phone);
        }
    }
}
