package com.belrario.buildingcircle.widget.CommentListView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.buildingcircle.bean.LqInteractionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a circle, one line each: "name: text", or "name 回复 target: text" for a reply.
 * Taps and long presses report the comment's index.
 */
public class CommentListView extends LinearLayout {

    private static final int NAME_COLOR = 0xFF576B95;

    private List<LqInteractionBean> mDatas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setDatas(List<LqInteractionBean> datas) {
        mDatas = datas == null ? new ArrayList<LqInteractionBean>() : datas;
        removeAllViews();
        int padding = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < mDatas.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setPadding(0, padding, 0, padding);
            tv.setText(buildText(mDatas.get(i)));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            tv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                        return true;
                    }
                    return false;
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private CharSequence buildText(LqInteractionBean bean) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendName(sb, bean.getPublisherName());
        if (!TextUtils.isEmpty(bean.getTargetName())) {
            sb.append(" 回复 ");
            appendName(sb, bean.getTargetName());
        }
        sb.append(": ");
        if (bean.getContent() != null) {
            sb.append(bean.getContent());
        }
        return sb;
    }

    private void appendName(SpannableStringBuilder sb, String name) {
        int start = sb.length();
        sb.append(name == null ? "" : name);
        sb.setSpan(new ForegroundColorSpan(NAME_COLOR), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
