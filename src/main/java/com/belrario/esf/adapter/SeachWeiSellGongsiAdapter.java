/*
 * Shows a list of strings in a RecyclerView and colors the first occurrence of the current keyword
 * in each row. A tap passes the row's string to an optional listener. setKeyword only stores the
 * value, so rows already on screen keep their old coloring until they are bound again, for example
 * after a data-set notification. The click handler reads from the same list the rows were bound
 * from, using the holder's live adapter position.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class SeachWeiSellGongsiAdapter extends BaseRecycleViewAdapter {
    private OnItemClickListener onItemClickListener;
    private String keyword;

    public SeachWeiSellGongsiAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_ht_gs, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Items that are not Strings are skipped, and the recycled row keeps whatever text it
        // showed last.
        Object data = mList.get(i);
        if (data instanceof String) {
            initApplication(viewHolder, (String) data);
        }

    }

    /**
     * Only the first match is colored, because indexOf returns a single position. For example, the
     * keyword "ab" in "xabab" colors characters 1 to 3, end excluded. A null or empty keyword
     * leaves index at -1, so the text is set unstyled. Matching is case-sensitive.
     */
    private void initApplication(RecyclerView.ViewHolder viewHolder, String data) {
        SpannableStringBuilder builder = new SpannableStringBuilder(data); //  设置字体颜色
        int index = -1;
        if (!TextUtils.isEmpty(keyword)) {
            index = data.indexOf(keyword);
        }

        if (index != -1) {
            // EXCLUSIVE_INCLUSIVE lets the span grow if text is inserted at its end, which only
            // matters if the builder is edited after it is set.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getInstance(), com.common.ui.library.R.color.C1_red)), index, index + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        ((ViewHolder) viewHolder).tvName.setText(builder);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // getAdapterPosition returns -1 while the item is being removed or before
                    // layout has settled. A negative value is therefore ignored rather than used
                    // to index mList.
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick((String) mList.get(position));
                    }
                }
            });
            tvName = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String data);
    }
}
