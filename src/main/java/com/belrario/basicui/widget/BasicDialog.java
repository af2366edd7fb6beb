/*
 * Builds a confirmation dialog with a title, a message and up to two buttons. The constructors
 * only store values in fields, and onCreate applies them once, when the dialog is first created.
 * Any title, message or button label that is empty hides its view. A button with no listener gets
 * a default handler that records the click with DSAgent and dismisses. Color settings are applied
 * last, so per-button color strings override the shared color chosen by a nonzero btncolor. Which
 * constructor is used decides whether the lowercase pagetype or the camel-case pageType field is
 * set.
 */
package com.belrario.basicui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class BasicDialog extends Dialog {
    private String title;
    private String content;
    private Context context;
    private String leftBtn;
    private String rightBtn;
    private View.OnClickListener leftViewListener;
    private View.OnClickListener rightViewListener;
    /**
     * Any nonzero value gives both buttons the same fixed text color in onCreate; zero leaves the
     * layout's colors.
     */
    private int btncolor;
    /**
     * Parsed with Color.parseColor in onCreate, so an unparseable string throws
     * IllegalArgumentException when the dialog is created, not when it is constructed.
     */
    private String leftBtnColor;
    private String rightBtnColor;
    /**
     * Set only by the message-only constructor and the pagetype-title constructor; it centers the
     * message only when the message is non-empty.
     */
    private int pagetype;
    /**
     * Only the constructor that takes it as its first argument sets it; the value 1 renders the
     * message as HTML, and any other value shows it as plain text.
     */
    private int contentType;

    /**
     * Set only by the btncolor constructors; it centers the message view whether or not the
     * message is shown.
     */
    private int pageType;

    /**
     * No fields are set here, so every text is null: onCreate hides the title, the message and
     * both buttons, and both listeners fall back to the dismissing default.
     */
    public BasicDialog(Context context, int theme) {
        super(context, theme);
    }
    public BasicDialog( Context context, String title, String message, String leftButtonStr, String rightButtonStr, View.OnClickListener leftView, View.OnClickListener rightView) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
        this.content = message;
        this.leftBtn = leftButtonStr;
        this.rightBtn = rightButtonStr;
        this.leftViewListener = leftView;
        this.rightViewListener = rightView;
    }

    /**
     * No title and no left listener are taken, so the title is always hidden and the left button
     * always uses the default dismiss handler.
     */
    public BasicDialog( Context context, String message, String leftButtonStr, String rightButtonStr,
                        String leftBtnColor, String rightBtnColor, int pagetype, View.OnClickListener rightView) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.content = message;
        this.leftBtn = leftButtonStr;
        this.rightBtn = rightButtonStr;
        this.leftBtnColor = leftBtnColor;
        this.rightBtnColor = rightBtnColor;
        this.pagetype = pagetype;
        this.rightViewListener = rightView;
    }
    public BasicDialog( Context context, int btncolor, int pagetype, String title, String message, String leftButtonStr, String rightButtonStr, View.OnClickListener leftView, View.OnClickListener rightView) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
        this.content = message;
        this.leftBtn = leftButtonStr;
        this.rightBtn = rightButtonStr;
        this.btncolor = btncolor;
        this.pageType = pagetype;
        this.leftViewListener = leftView;
        this.rightViewListener = rightView;
    }

    public BasicDialog(int contentType, Context context, int btncolor, int pagetype, String title, String message, String leftButtonStr, String rightButtonStr, View.OnClickListener leftView, View.OnClickListener rightView) {
        super(context, R.style.MyDialogStyle);
        this.contentType = contentType;
        this.context = context;
        this.title = title;
        this.content = message;
        this.leftBtn = leftButtonStr;
        this.rightBtn = rightButtonStr;
        this.btncolor = btncolor;
        this.pageType = pagetype;
        this.leftViewListener = leftView;
        this.rightViewListener = rightView;
    }
    /**
     * Stores the lowercase pagetype, unlike the btncolor constructors, so centering here depends
     * on the message being non-empty.
     */
    public BasicDialog( Context context, int pagetype, String title, String message, String leftButtonStr, String rightButtonStr, View.OnClickListener leftView, View.OnClickListener rightView) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
        this.content = message;
        this.leftBtn = leftButtonStr;
        this.rightBtn = rightButtonStr;
        this.leftViewListener = leftView;
        this.rightViewListener = rightView;
        this.pagetype = pagetype;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the dialog window cancels it, in addition to the buttons.
        setCanceledOnTouchOutside(true);
        // The layout must be set before the findViewById calls below; otherwise they return null
        // and the setText calls would throw.
        setContentView(R.layout.basic_dialog_view);
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView contentView = (TextView) findViewById(R.id.bodys);
        Button mLeftButton = (Button) findViewById(R.id.left_btn);
        Button mRightButton = (Button) findViewById(R.id.rightBtn);
        View mHorVerLine = findViewById(R.id.line);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            if (pagetype == 1) {
                contentView.setGravity(Gravity.CENTER);
            }
            if (contentType == 1){
                contentView.setText(Html.fromHtml(content));
            }else {
                contentView.setText(content);
            }
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        // The divider between the buttons is hidden if either button is missing. For example, with
        // leftBtn "" and rightBtn "OK", the left button and the line are hidden and only the right
        // button shows.
        if (!TextUtils.isEmpty(leftBtn)) {
            mLeftButton.setText(leftBtn);
            mLeftButton.setVisibility(View.VISIBLE);
        } else {
            mLeftButton.setVisibility(View.GONE);
            mHorVerLine.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightBtn)) {
            mRightButton.setText(rightBtn);
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            mRightButton.setVisibility(View.GONE);
            mHorVerLine.setVisibility(View.GONE);
        }
        // A supplied listener replaces the default entirely, so the dialog stays open after the
        // click unless that listener dismisses it.
        if (leftViewListener != null) {
            mLeftButton.setOnClickListener(leftViewListener);
        } else {
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    BasicDialog.this.dismiss();

                }
            });
        }
        if (rightViewListener != null) {
            mRightButton.setOnClickListener(rightViewListener);
        } else {
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    BasicDialog.this.dismiss();

                }
            });
        }
        // Repeats the centering for constructors that filled pageType rather than pagetype; if
        // both were 1 the effect is the same.
        if (pageType == 1) {
            contentView.setGravity(Gravity.CENTER);
        }
        // Runs before the per-button color strings, so for btncolor 1 with rightBtnColor
        // "#FF0000", the left button gets the fixed color and the right button ends up red.
        if (btncolor != 0) {
            mRightButton.setTextColor(Color.parseColor("#333333"));
            mLeftButton.setTextColor(Color.parseColor("#333333"));
        }
        if (!TextUtils.isEmpty(leftBtnColor)) {
            mLeftButton.setTextColor(Color.parseColor(leftBtnColor));
        }
        if (!TextUtils.isEmpty(rightBtnColor)) {
            mRightButton.setTextColor(Color.parseColor(rightBtnColor));
        }
    }

}
