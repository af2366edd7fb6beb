/*
 * Binds comment records into a RecyclerView list. Each row shows a title, author and department, a
 * creation time and body text, plus an edit button that is visible only for right types 1 and 3.
 * When a record has highlight text, the body starts collapsed: setMaxEcplise waits for layout,
 * cuts the highlight to four lines and ends it with a marker that CenterAlignImageSpan draws as a
 * down icon. Tapping the body switches between that collapsed highlight and the full content,
 * which ends in an up icon. The edit button opens EsfDescriptionActivity for the row's record.
 */
package com.belrario.esf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.R;
import com.belrario.esf.activity.EsfDescriptionActivity;
import com.belrario.esf.entity.HslComments;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class MiaoShuAdapter extends BaseRecycleViewAdapter<HslComments> {

    public MiaoShuAdapter(Context context, List<HslComments> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_miaoshu, parent, false);
        // 实例化viewholder
        return new HouseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HslComments hslComments = mList.get(position);
        String text1 = hslComments.getContent();
        String text2;
        // Every line break becomes a blank line, so "a\nb" becomes "a\n\nb". The result is kept
        // final so the click listener can expand to it later.
        if (text1.contains("\n")) {
            text2 = text1.replace("\n", "\n\n");
        } else {
            text2 = text1;
        }
        final String finalText = text2;
        HouseViewHolder  mHolder = (HouseViewHolder) holder;
       // Concatenating with "" turns the Spanned into a plain String, which drops any HTML
       // styling.
       mHolder.title.setText(""+Html.fromHtml(hslComments.getTitle()));
        mHolder.name.setText(hslComments.getCreateName() + "-" + hslComments.getCreateDeptName());
        mHolder.time.setText(""+hslComments.getCreateDateLongStr());
        // Only records with highlight text get the collapsible view; the others show the full
        // content and ignore taps on the body.
        if (!TextUtils.isEmpty(hslComments.getLightContent())) {
            setMaxEcplise(mHolder.content, 4, "房源亮点:" + Html.fromHtml(hslComments.getLightContent()));
        } else {
            mHolder.content.setText(Html.fromHtml(text2));
        }
        mHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!TextUtils.isEmpty(hslComments.getLightContent())) {
                    // The down marker text exists only while collapsed, so its presence picks the
                    // direction. The ImageSpan covers the marker on screen, but toString still
                    // contains it.
                    if (((HouseViewHolder) holder).content.getText().toString().contains("查看更多")) {
                        ((HouseViewHolder) holder).content.setText(getMaxSpannableString(Html.fromHtml(finalText).toString()));
                    }else {
                        // Collapsing re-registers the layout listener. It truncates the plain text
                        // set on the next line once that text has been laid out.
                        setMaxEcplise(((HouseViewHolder) holder).content,4,"房源亮点:" + Html.fromHtml(hslComments.getLightContent()));
                        ((HouseViewHolder) holder).content.setText("房源亮点:" + Html.fromHtml(hslComments.getLightContent()));
                    }
                }
            }
        });
        // Null is checked first so the comparisons never unbox a null right type; a null type
        // hides the button.
        if (hslComments.getRightType() != null && (hslComments.getRightType() == 1 || hslComments.getRightType() == 3)) {
            mHolder.flEdit.setVisibility(View.VISIBLE);
        } else {
            mHolder.flEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views. The same click handler serves both the edit frame and the whole row,
     * and only the edit frame does more than record the click.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        private TextView content;
        private TextView name;
        private TextView time;
        private TextView title;
        private FrameLayout flEdit;

        public HouseViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            name = (TextView) itemView.findViewById(R.id.name);
            time= (TextView) itemView.findViewById(R.id.time);
            title= (TextView) itemView.findViewById(R.id.title);
            flEdit = (FrameLayout) itemView.findViewById(R.id.fl_edit);
            flEdit.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            // getAdapterPosition is negative while the row is being removed or is not yet bound,
            // so mList must not be indexed then.
            if (position < 0) {
                return;
            }
            if (v.getId() == R.id.fl_edit) {
                HslComments hslComments = mList.get(position);
                if (hslComments != null) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, EsfDescriptionActivity.class);
                        intent.putExtra("fhId", hslComments.getFhId());
                        // The cast throws ClassCastException unless the record class implements
                        // Parcelable.
                        intent.putExtra("entity", (Parcelable) mList.get(position));
                        intent.putExtra("whichFrom", 2);
                        // Any rsType other than 1 is sent as 2.
                        intent.putExtra("rsType", hslComments.getRsType() == 1 ? 1 : 2);
                        mContext.startActivity(intent);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Does the same truncation as the listener in setMaxEcplise, but at once. getLineCount is 0
     * before the TextView has a layout, so it only changes text that is already laid out.
     */
    private void setOnclickMaxEcplise(TextView mTextView, int maxLines, String content) {
        if (mTextView.getLineCount() > maxLines) {
            int lineEnd = mTextView.getLayout().getLineEnd(maxLines - 1);
            String linenContent = content.subSequence(0, lineEnd - 2) + "查看更多";
            mTextView.setText(getSpannableString(linenContent));
        }
    }
    /**
     * Line counts are known only after layout, so truncation happens in a global layout listener.
     * The listener removes itself once it has appended a marker.
     */
    public void setMaxEcplise(final TextView mTextView, final int maxLines, final String content) {
        mTextView.setText(content);
        mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Restores the content if the view's text was cleared before the layout pass.
                if (mTextView.getText().toString().length()==0){
                    mTextView.setText(content);
                }
                if (mTextView.getLineCount() > maxLines) {
                    // lineEnd is the character offset where line maxLines-1 (zero-based) ends. For
                    // example, with maxLines 4 and the fourth line ending at 80, the text keeps
                    // characters 0 to 77 and then gets the four-character marker.
                    int lineEnd = mTextView.getLayout().getLineEnd(maxLines - 1);
                    if (content.length() > lineEnd - 2) {
                        // 截断到最后一行末尾并追加"查看更多"
                        String linenContent = content.subSequence(0, lineEnd - 2) + "查看更多";
                        mTextView.setText(getSpannableString(linenContent));
                        // Removing the listener here stops the setText above from starting another
                        // truncation pass. When the content is too short, the listener stays
                        // registered.
                        removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                    }else {
                        mTextView.setText(content);
                    }
                } else {
                    // Text that fits within maxLines still gets the marker, so the icon always
                    // appears.
                    String linenContent =content+ "查看更多";
                    mTextView.setText(getSpannableString(linenContent));
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                }
            }
        });
    }



    @SuppressLint("NewApi")
    private void removeGlobalOnLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer == null) {
            return;
        }
        // removeOnGlobalLayoutListener exists only from API 16; older devices need the deprecated
        // name.
        if (Build.VERSION.SDK_INT < 16) {
            observer.removeGlobalOnLayoutListener(listener);
        } else {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }

    private SpannableString getSpannableString(String content) {
        SpannableString spanString = new SpannableString(content);
        Drawable d = mContext.getResources().getDrawable(R.mipmap.down_red);
        // ImageSpan draws within the drawable's bounds, so without setBounds the icon would have
        // zero size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new CenterAlignImageSpan(d);
        // The caller's string must already end with the marker, because the icon replaces its last
        // four characters.
        spanString.setSpan(span, content.length() - "查看更多".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private SpannableString getMaxSpannableString(String content) {
        // Appends the collapse marker so the up icon covers exactly those four characters.
        content+="收起更多";
        SpannableString spanString = new SpannableString(content);
        Drawable d = mContext.getResources().getDrawable(R.mipmap.up_red);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new CenterAlignImageSpan(d);
        spanString.setSpan(span, content.length() - "收起更多".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private SpannableString getMinSpannableString(String content) {
        // Like getSpannableString, but appends the down marker itself.
        content+="查看更多";
        SpannableString spanString = new SpannableString(content);
        Drawable d = mContext.getResources().getDrawable(R.mipmap.down_red);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new CenterAlignImageSpan(d);
        spanString.setSpan(span, content.length() - "查看更多".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public class CenterAlignImageSpan extends ImageSpan {

        public CenterAlignImageSpan(Drawable d) {
            super(d);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text,
                         int start, int end, float x, int top, int y, int bottom,
                         @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the icon on the text line. For y=100, ascent=-30 and descent=8, the line
            // centre is (108+70)/2=89. A 20-pixel-high icon then starts at 79.
            int transY = (y + fm.descent + y + fm.ascent) / 2
                    - drawable.getBounds().bottom / 2;  //计算y方向的位移
            // save and restore keep the translation from moving later drawing on the same canvas.
            canvas.save();
            canvas.translate(x, transY);  //绘制图片位移一段距离
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
