/*
 * Lists the customers of one multi-customer viewing, one row per MultiCusDetailBean: a numbered
 * title, the name, the phone number, and two action texts. setList replaces the adapter's own list
 * and refreshes the view. getView binds each row and wires the clicks to an optional
 * OnMultiCusDetailListener, which receives that row's bean for the evaluate, phone and kanloushu
 * actions. When a bean's comment status is "1", a scaled badge image is appended after the name
 * through CenterAlignImageSpan, which centres the image vertically on the text line.
 */
package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.entity.MultiCusDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MultiCusDetailAdapter extends BaseAdapter {

    /**
     * The adapter owns this list. setList copies the element references into it, so later changes
     * to the caller's list have no effect until setList is called again.
     */
    private List<MultiCusDetailBean> list = new ArrayList<>();
    private Context context;
    /**
     * This is null until setOnMulitiCusDetailListener is called. Every click handler checks for
     * null first, so clicks do nothing while no listener is set.
     */
    private OnMultiCusDetailListener onMulitiCusDetailListener;

    public MultiCusDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MultiCusDetailBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    private class ViewHolder {
        private TextView tvNameTitle;
        private TextView tvName;
        private TextView tvPhone;
        private ImageView ivPhone;
        private TextView tvYQPJ;
        private TextView tvYQKLS;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.multi_detail_cus_item, null);
            holder.tvNameTitle = (TextView) convertView.findViewById(R.id.text1);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.ivPhone = (ImageView) convertView.findViewById(R.id.iv_phone);
            holder.tvYQPJ = (TextView) convertView.findViewById(R.id.tv_pj);
            holder.tvYQKLS = (TextView) convertView.findViewById(R.id.tv_kanloushu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the last row hides its divider. Both branches are needed because a recycled row
        // keeps whatever visibility it was last given.
        if (position == list.size() - 1) {
            convertView.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }

        final MultiCusDetailBean bean = getItem(position);
        // Titles are numbered from 1: position 0 shows "客户1：".
        holder.tvNameTitle.setText("客户" + (position + 1) + "：");

        if (!TextUtil.isEmptyContent(bean.getUserName())) {
            holder.tvName.setText(bean.getUserName());
            // Comment status "1" adds the badge image to the name and hides the evaluate text. Any
            // other status shows the evaluate text and attaches its click handler.
            if ("1".equals(bean.getCommentStatus())) {
                //图片加载
                Bitmap b = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.look_house_evaluate)).getBitmap();
                // The badge is scaled to a fixed 132 by 50 pixels, whatever the resource's own
                // size.
                Bitmap b1 = Bitmap.createScaledBitmap(b, 132, 50, true);
                Drawable newBitmap = new BitmapDrawable(context.getResources(), b1);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.tvName.measure(widthSpec, heightSpec);
                holder.tvName.setText(bean.getUserName() + " ");
                //清除已添加的图片
                holder.tvName.setCompoundDrawables(null, null, null, null);
                // The text becomes the name plus two spaces, and the span replaces only the last
                // character. For "Li" the text is "Li  " (length 4), the span covers index 3 to 4,
                // and one space remains as a gap before the image.
                SpannableString spannableString = new SpannableString(holder.tvName.getText().toString() + " ");
                int end = spannableString.length();
                // A left bound of 10 shifts the drawn image 10 pixels to the right inside its
                // span. The right bound sets the width that the span reserves.
                newBitmap.setBounds(10, 0, newBitmap.getMinimumWidth(), newBitmap.getMinimumHeight());
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(newBitmap);
                spannableString.setSpan(imageSpan, end - 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvName.setText(spannableString);
                holder.tvYQPJ.setVisibility(View.GONE);
            } else {
                holder.tvYQPJ.setVisibility(View.VISIBLE);
                // A new listener is made on every bind and captures this row's final bean. A click
                // on a recycled row therefore acts on the bean most recently bound to it.
                holder.tvYQPJ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (onMulitiCusDetailListener != null) {
                            onMulitiCusDetailListener.onEvaluation(bean);
                        }
                    }
                });
            }
        } else {
            // With no name, the text is cleared and the evaluate listener is removed, so a
            // recycled row cannot keep an earlier customer's handler.
            holder.tvName.setText("");
            holder.tvYQPJ.setVisibility(View.GONE);
            holder.tvYQPJ.setOnClickListener(null);
        }

        if (!TextUtil.isEmptyContent(bean.getUserTel())) {
            // The phone is shown as the area code, a space, and then the number.
            holder.tvPhone.setText(bean.getTelQh() + " " + bean.getUserTel());
            holder.ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (onMulitiCusDetailListener != null) {
                        onMulitiCusDetailListener.onPhone(bean);
                    }
                }
            });
        } else {
            holder.tvPhone.setText("");
            // With no phone, the icon's listener is removed for the same recycling reason as the
            // name.
            holder.ivPhone.setOnClickListener(null);
        }

        // Inspection status "1" picks the signed label and anything else picks the invite label.
        // The click handler below is attached in both cases.
        if ("1".equals(bean.getInspectionStatus())) {
            holder.tvYQKLS.setText("已签署看楼书");
        } else {
            holder.tvYQKLS.setText("邀请签署看楼书");
        }
        holder.tvYQKLS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onMulitiCusDetailListener != null) {
                    onMulitiCusDetailListener.onKanLouShu(bean);
                }
            }
        });

        return convertView;
    }

    /**
     * The argument must not be null, because addAll would throw. An empty list clears every row.
     */
    public void setList(List<MultiCusDetailBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnMulitiCusDetailListener(OnMultiCusDetailListener onMulitiCusDetailListener) {
        this.onMulitiCusDetailListener = onMulitiCusDetailListener;
    }

    public interface OnMultiCusDetailListener {

        void onEvaluation(MultiCusDetailBean bean);

        void onPhone(MultiCusDetailBean bean);

        void onKanLouShu(MultiCusDetailBean bean);
    }


    /**
     * An image span that is centred on the line's text instead of being aligned to the baseline.
     */
    public class CenterAlignImageSpan extends ImageSpan {
        public CenterAlignImageSpan(Drawable drawable) {
            super(drawable);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // This is the middle of the text (halfway between baseline plus ascent and baseline
            // plus descent) minus half the drawable's bottom. For example, y=40, ascent=-30,
            // descent=8 and bottom=50 give (48+10)/2-25 = 4, so the image spans 4 to 54 with its
            // centre at 29.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // Saving and restoring the canvas keeps the translation from shifting anything drawn
            // after this span.
            canvas.save();
            canvas.translate(x, transY);//绘制图片位置
            b.draw(canvas);
            canvas.restore();
        }
    }
}
