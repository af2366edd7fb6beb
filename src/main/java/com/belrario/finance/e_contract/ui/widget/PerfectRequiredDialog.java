/*
 * Builds a dialog that explains the real-name phone number rule, and it can be closed only through
 * its button. Builder.create inflates dialog_perfect_required and looks up four text views.
 * initView fills them with an icon-led warning and two HTML-coloured example paragraphs, then
 * wires the button to dismiss. The static getSpannableString builds the warning text from
 * application-wide resources, so it needs no dialog or Builder context.
 */
package com.belrario.finance.e_contract.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.base.activity.BaseApplication;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;

public class PerfectRequiredDialog extends Dialog {

    public PerfectRequiredDialog(Context context) {
        super(context);
    }

    public PerfectRequiredDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PerfectRequiredDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        /**
         * These views are overwritten on every create call, so they always refer to the layout
         * most recently built by this Builder.
         */
        private TextView tv_content1,tv_content2,tv_content3,btn;
        public Builder(Context context) {
            this.context = context;
        }


        public PerfectRequiredDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PerfectRequiredDialog dialog = new PerfectRequiredDialog(context, R.style.MyDialogStyle);
            View layout = inflater.inflate(R.layout.dialog_perfect_required, null);
            // The inflated layout is attached with full width and content height, and the same
            // view is later set as the dialog's content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The view lookup must run before initView, which dereferences all four fields and
            // would throw on nulls otherwise.
            findViewById(layout);
            initView(dialog);
            dialog.setContentView(layout);
            // With cancelable off, the back key and outside taps do not close the dialog; only the
            // button's dismiss does.
            dialog.setCancelable(false);
            return dialog;
        }

        private void findViewById(View layout) {
            btn = (TextView) layout.findViewById(R.id.tv_btn);
            tv_content1 = (TextView) layout.findViewById(R.id.tv_content1);
            tv_content2 = (TextView) layout.findViewById(R.id.tv_content2);
            tv_content3 = (TextView) layout.findViewById(R.id.tv_content3);

        }

        private void initView(final PerfectRequiredDialog dialog) {
            tv_content1.setText(getSpannableString());
            // Explanatory text is rendered in grey (#4A4A4A) and the sample values in black
            // (#000000) through font tags.
            tv_content2.setText(Html.fromHtml("<font color='#4A4A4A'>比如：用户手机号码为</font><font color='#000000'>13800 000 000</font>" +
                    "<font color='#4A4A4A'>，客户到联通营业部进行了实名登记，登记身份证号为：</font>" +
                    "<font color='#000000'>1234567890123456789</font><font color='#4A4A4A'>，身份证的姓名为：</font>"+
                    "<font color='#4A4A4A'>张三 </font>"));
            tv_content3.setText(Html.fromHtml("<font color='#4A4A4A'>那么 姓名、身份证号码、手机号码、必须分别为：</font>"+
                    "<font color='#000000'>张三、  13800 000 000、 1234567890123456789</font>"+""));


            // The click is reported to DSAgent before the dialog passed into initView is
            // dismissed.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Resources come from BaseApplication rather than a caller's context, which is why this can be
     * static.
     */
    public static SpannableString getSpannableString() {

        String temp=" 手机号码必须为本人实名登记过的手机号码，否则无法认证通过，无法签署。";
        String content=temp+" ";//末尾补一个空格
        // Index 0 of the string is a space that the icon span will cover, so the icon appears in
        // front of the sentence.
        SpannableString spannableString = new SpannableString(content);//首字符为空格，用于放置图标

        //设置一张图片
        Drawable icon = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.lanya_tips);
        // ImageSpan draws the drawable using its bounds, so the icon is sized here to a 14dp
        // square converted to pixels.
        icon.setBounds(0, 0, DensityUtil.dip2px(BaseApplication.getInstance(),14), DensityUtil.dip2px(BaseApplication.getInstance(),14));
        ImageSpan span = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);//基线对齐

        // The span covers only [0,1), the leading space, and EXCLUSIVE_EXCLUSIVE keeps it from
        // growing if text is inserted at either edge.
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//给一个字符设置图片

        return spannableString;
    }


}
