/*
 * Lists people matching a search as RecyclerView rows, each showing the person's name and
 * department on one line. When a search term is set, that line passes through a highlight helper
 * and is rendered as HTML. A row tap is logged and handed to the registered listener along with
 * that person's record.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.common.ui.library.widget.CircleImageView;
import com.belrario.assistant.R;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.StringUtils;

import java.util.List;

public class TransferScheduleSearchAdapter extends BaseRecycleViewAdapter<LoginUserInfo> {

    /**
     * Only stores the term; rows change on their next bind, so the caller must refresh the adapter
     * after setting it.
     */
    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    private String searchName;

    public TransferScheduleSearchAdapter(Context context, List<LoginUserInfo> list) {
        super(context, list);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_calendar_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LoginUserInfo entity = mList.get(position);
        ViewHolder h = (ViewHolder) holder;
        // The avatar is always hidden here and the name gets 14 dp of top and bottom padding,
        // converted to pixels for the current screen density.
        h.head.setVisibility(View.GONE);
        h.tvName.setPadding(0, DimensionUtil.dpToPx(14), 0, DimensionUtil.dpToPx(14));
        // Two spaces separate the name from the department.
        String str = entity.getWorkerName() + "  " + entity.getDeptName();
        if (!TextUtils.isEmpty(searchName)) {
            // Every occurrence is marked, so a term found twice is highlighted twice.
            str = StringUtils.highlight(str, searchName);
            // The highlighted string holds markup, so it is parsed into styled text rather than
            // shown raw; an empty or null term skips this and shows the plain string.
            CharSequence charSequence = Html.fromHtml(str);
            h.tvName.setText(charSequence);
        } else {
            h.tvName.setText(str);
        }

        h.clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With no listener registered the tap is still logged but otherwise ignored.
                if (onTransferScheduleSearchListener != null) {
                    onTransferScheduleSearchListener.onClick(entity);
                }
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clRoot;
        CircleImageView head;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            clRoot = view.findViewById(R.id.root);
            head = view.findViewById(R.id.imgHead);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    public void setOnTransferScheduleSearchListener(OnTransferScheduleSearchListener onTransferScheduleSearchListener) {
        this.onTransferScheduleSearchListener = onTransferScheduleSearchListener;
    }

    private OnTransferScheduleSearchListener onTransferScheduleSearchListener;

    /**
     * Receives the person whose row was tapped.
     */
    public interface OnTransferScheduleSearchListener {
        void onClick(LoginUserInfo loginUserInfo);
    }
}
