/*
 * Shows application search results as rows with a name and an icon, and tints the first occurrence
 * of the current search keyword in the name red. onCreateViewHolder inflates one row layout, and
 * ViewHolder caches its views. onBindViewHolder fills each row through initApplication and
 * attaches a click handler that passes the row's item to the registered OnItemClickListener. The
 * keyword is read at bind time and the listener at tap time, so the two setters can be called in
 * either order.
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
import com.belrario.oa.refactoring.bean.GztAappInfo;

import java.util.List;

public class CommonSearchApplicationAdapter extends BaseRecycleViewAdapter {
    private OnItemClickListener onItemClickListener;
    /**
     * Text to highlight. When it is null or empty, no tint is applied. It is read on every bind,
     * so a new value only shows on rows bound after the change.
     */
    private String keyword;

    public CommonSearchApplicationAdapter(Context context, List list) {
        super(context, list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_common_search_application_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mList comes from BaseRecycleViewAdapter, and only GztAappInfo items are filled in.
        Object obj = mList.get(position);
        if (obj instanceof GztAappInfo) {
            initApplication(holder, (GztAappInfo) obj);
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

    private void initApplication(RecyclerView.ViewHolder holder, GztAappInfo gztAappInfo) {
        String name = gztAappInfo.getAppName();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
        int start = -1;
        if (!TextUtils.isEmpty(keyword)) {
            // indexOf is case-sensitive and finds only the first match. For the name "Mail Box"
            // and the keyword "ail", start is 1 and end is 4, so characters 1 to 3 turn red.
            start = name.indexOf(keyword);
        }
        if (start != -1) {
            int end = start + keyword.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat
                            .getColor(BaseApplication.getInstance(), R.color.C1_red)), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        ((ViewHolder) holder).tvName.setText(spannableStringBuilder);
        // The app code is used as a mipmap resource name. getIdentifier returns 0 when no mipmap
        // of that name exists.
        int match = mContext.getResources().getIdentifier(gztAappInfo.getAppCode(), "mipmap",
                mContext.getPackageName());
        ((ViewHolder) holder).imageView.setImageResource(match);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Object obj);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imageView;
        ConstraintLayout clRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            clRoot = (ConstraintLayout) itemView.findViewById(R.id.root);
            tvName = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.imgIcon);
        }
    }
}
