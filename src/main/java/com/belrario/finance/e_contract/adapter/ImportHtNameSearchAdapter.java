/*
 * Shows search results as a RecyclerView list of file names, coloring the first match of the
 * search key in each name and passing a tapped row's entity to a listener. The caller fills rows
 * through updateData, which also sets the key and the noData flag; onBindViewHolder reads both to
 * pick how each row is drawn. With noData set, a row shows either the hint view or the name with a
 * gray prefix, depending on ywlxType. A tap is not passed on while the row's hint is visible. The
 * marker view appears only for entries whose file status is 1.
 */
package com.belrario.finance.e_contract.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.ImportHtNameEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class ImportHtNameSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Replaced by the constructor's list, so updateData clears and refills the caller's list
     * object in place.
     */
    private List<ImportHtNameEntity> list = new ArrayList<>();

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private int ywlxType;
    private String contentKey;
    /**
     * Set only by updateData; when true, highlighting is skipped and the hint or gray-prefix
     * layout is used.
     */
    private boolean noData;

    public ImportHtNameSearchAdapter(Context context, int ywlxType, List<ImportHtNameEntity> list) {
        this.context = context;
        this.ywlxType = ywlxType;
        this.list = list;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(ImportHtNameEntity item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        TextView htName, tvCunDang, tvHint;
        ConstraintLayout layout_main;

        public ViewHolder(View itemView) {
            super(itemView);
            htName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCunDang = (TextView) itemView.findViewById(R.id.tv_cd);
            view = itemView.findViewById(R.id.v);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
            layout_main = (ConstraintLayout) itemView.findViewById(R.id.layout_main);
            layout_main.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // NO_POSITION is returned for a holder that is not bound to a position, such as during
            // a removal; list.get would fail with it.
            int position = getAdapterPosition();
            if (v.getId() == R.id.layout_main && mOnItemClickListener != null
                    && tvHint.getVisibility() != View.VISIBLE && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(list.get(position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_import_ht_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh;
        if (holder instanceof ViewHolder) {
            vh = (ViewHolder) holder;
            if (list != null) {
                ImportHtNameEntity bean = list.get(position);
                // Reset on every bind because a recycled holder may still carry the gray color set
                // in the noData branch.
                vh.htName.setTextColor(Color.parseColor("#000000"));
                if (bean != null) {
                    String content = bean.getFileName();
                    int highStartIndex = -1;
                    // Without a key, or with noData set, the index stays -1 and one of the plain
                    // branches runs.
                    if (!TextUtils.isEmpty(contentKey) && !noData) {
                        highStartIndex = content.indexOf(contentKey);
                    }
                    if (highStartIndex != -1) {
                        // Only the first match is colored. For the name "Lease contract A" and the
                        // key "contract", start is 6 and end is 14, so characters 6 to 13 turn
                        // red.
                        int highEndIndex = highStartIndex + contentKey.length();
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#E03236"));
                        builder.setSpan(span, highStartIndex, highEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        vh.htName.setText(builder);
                        vh.htName.setVisibility(View.VISIBLE);
                        vh.tvHint.setVisibility(View.GONE);
                    } else {
                        if (!noData) {
                            vh.htName.setText(content);
                            vh.htName.setVisibility(View.VISIBLE);
                            vh.tvHint.setVisibility(View.GONE);
                        } else {
                            // Values 1 to 4 show the hint instead of the name. Any other value
                            // shows the name with a prefix in gray.
                            if (ywlxType == 1 || ywlxType == 2 || ywlxType == 3 || ywlxType == 4) {
                                vh.tvHint.setVisibility(View.VISIBLE);
                                vh.htName.setVisibility(View.GONE);
                            } else {
                                vh.htName.setText("使用该合同名称：" + content);
                                vh.htName.setTextColor(Color.parseColor("#999999"));
                                vh.htName.setVisibility(View.VISIBLE);
                                vh.tvHint.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (bean.getFileStatus() == 1) {
                        vh.tvCunDang.setVisibility(View.VISIBLE);
                    } else {
                        vh.tvCunDang.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void updateData(List<ImportHtNameEntity> list, String content, boolean noData) {
        // Copying first matters when the caller passes the adapter's own list: clear() would
        // otherwise empty the source before addAll, leaving zero rows.
        if (list == this.list) list = new ArrayList<>(list);
        this.list.clear();
        this.noData = noData;
        if (list != null) {
            this.list.addAll(list);
        }
        contentKey = content;
        // Rebinds every row, so the new key and noData flag apply to rows already on screen.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
