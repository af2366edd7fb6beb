package com.belrario.basicui.widget.magicindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 右上角可带红点或数字角标的文字标题。
 * setType(1) 时选中和未选中分别使用 setSelectedSize / setNormalSize 的字号。
 */
public class RedTipSimplePagerTitleView extends FrameLayout implements IPagerTitleView {

    private static final int TIP_GONE = 0;
    private static final int TIP_TEXT = 2;
    private static final int TIP_SPOT = 3;

    private final TextView mTitleView;
    private final TextView mTipView;

    private int mSelectedColor;
    private int mNormalColor;
    private boolean mSelectedBold;
    private int mType;
    private int mNormalSize;
    private int mSelectedSize;
    private int mTipVisibility = TIP_GONE;
    private int mRedSpotRadius;
    private String mRedSpotText;

    public RedTipSimplePagerTitleView(Context context) {
        super(context);
        mRedSpotRadius = dp2px(3);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setIncludeFontPadding(false);
        mTipView.setVisibility(GONE);
        addView(mTipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        initPadding(context, 10);
    }

    /**
     * 左右内边距，单位 dp
     */
    public void initPadding(Context context, int paddingDp) {
        int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, context.getResources().getDisplayMetrics()) + 0.5f);
        setPadding(padding, 0, padding, 0);
    }

    public void setText(CharSequence text) {
        mTitleView.setText(text);
    }

    public void setTextSize(int unit, float size) {
        mTitleView.setTextSize(unit, size);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        mTitleView.setTextColor(normalColor);
    }

    public void setSelectedBold(boolean selectedBold) {
        mSelectedBold = selectedBold;
    }

    /**
     * 1：字号随选中状态在 normalSize 和 selectedSize 之间切换
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * 未选中字号，单位 sp
     */
    public void setNormalSize(int normalSize) {
        mNormalSize = normalSize;
        if (mType == 1 && normalSize > 0) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
        }
    }

    /**
     * 选中字号，单位 sp
     */
    public void setSelectedSize(int selectedSize) {
        mSelectedSize = selectedSize;
    }

    /**
     * 红点半径，单位 px
     */
    public void setRedSpotRadius(int radius) {
        mRedSpotRadius = radius;
        updateTip();
    }

    /**
     * 数字角标的文字
     */
    public void setRedSpotText(String text) {
        mRedSpotText = text;
        updateTip();
    }

    /**
     * 0 不显示，2 显示数字角标，3 显示红点
     */
    public void setTipVisibility(int tipVisibility) {
        mTipVisibility = tipVisibility;
        updateTip();
    }

    private void updateTip() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        LayoutParams params = (LayoutParams) mTipView.getLayoutParams();
        if (mTipVisibility == TIP_SPOT) {
            background.setShape(GradientDrawable.OVAL);
            params.width = mRedSpotRadius * 2;
            params.height = mRedSpotRadius * 2;
            mTipView.setPadding(0, 0, 0, 0);
            mTipView.setText("");
            mTipView.setVisibility(VISIBLE);
        } else if (mTipVisibility == TIP_TEXT) {
            int height = Math.max(mRedSpotRadius * 2, dp2px(14));
            background.setCornerRadius(height / 2f);
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = height;
            mTipView.setMinWidth(height);
            mTipView.setPadding(dp2px(4), 0, dp2px(4), 0);
            mTipView.setText(mRedSpotText);
            mTipView.setVisibility(VISIBLE);
        } else {
            mTipView.setVisibility(GONE);
        }
        mTipView.setBackground(background);
        mTipView.setLayoutParams(params);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTipView.getVisibility() != VISIBLE) {
            return;
        }
        int textHeight = (int) (mTitleView.getPaint().getFontMetrics().bottom - mTitleView.getPaint().getFontMetrics().top);
        int textTop = mTitleView.getTop() + (mTitleView.getHeight() - textHeight) / 2;
        int width = mTipView.getMeasuredWidth();
        int height = mTipView.getMeasuredHeight();
        int x = Math.min(mTitleView.getRight() - width / 3, getWidth() - width);
        int y = Math.max(0, textTop - height / 2);
        mTipView.layout(x, y, x + width, y + height);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTitleView.setTextColor(mSelectedColor);
        mTitleView.getPaint().setFakeBoldText(mSelectedBold);
        if (mType == 1 && mSelectedSize > 0) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
        }
        mTitleView.invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTitleView.setTextColor(mNormalColor);
        mTitleView.getPaint().setFakeBoldText(false);
        if (mType == 1 && mNormalSize > 0) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
        }
        mTitleView.invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }
}
