/*
 * Base activity giving subclasses shared helpers for the house-disclosure form: integer codes for
 * its fields, a bottom-sheet option picker, a year-month-day date picker and a scroll-to-field
 * helper. A subclass calls showFwcqzkSelect with the options and the target view; the chosen item
 * is written into that view and then passed to the optional listener. initTimePicker builds
 * pvTime, so it has to run before a subclass shows the date picker. scrollTo measures the scroll
 * container's screen offset once and reuses it on later calls.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuTextView;
import com.belrario.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.List;

public class BasicGaoZhiShuActivity extends BaseActivity {
    /**
     * 是否有产证
     */
    protected static final int FWCQZK = 1;
    /**
     * 交房时间
     */
    protected static final int JFDATE = 2;
    /**
     * 是否已签合同（房屋是否有签合同）
     */
    protected static final int FWSFYQ = 3;
    /**
     * 房屋户型
     */
    protected static final int FWHX = 4;
    /**
     * 房屋楼层
     */
    protected static final int FWLC = 5;
    /**
     * 房屋购买时间
     */
    protected static final int FWGMDATE = 6;
    /**
     * 是否有/无关联
     */
    protected static final int SFYDKJL = 7;

    /**
     * 税费是否足额缴纳
     */
    protected static final int SZGFZZQK = 8;
    /**
     * 时间选择弹窗
     */
    protected TimePickerView pvTime;



    /**
     * Callback through which showFwcqzkSelect hands the chosen option back to the caller, after
     * the target view has already been updated.
     */
    protected interface BottomSheetSelectListener {
        void onOptionsSelect(ComBottomSheetData data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 是否有产证
     *
     * @param listData
     * @param view
     * @param title
     * @param bottomSheetSelectListener
     */
    protected void showFwcqzkSelect(final List<ComBottomSheetData> listData, final GaoZhiShuTextView view, String title, final BottomSheetSelectListener bottomSheetSelectListener) {
        // A new sheet is built on every call; the listener closes over listData, so the position
        // the sheet reports indexes the same list passed to setListData below.
        final BottomSheetFragment wymsSheet = new BottomSheetFragment.Builder(BasicGaoZhiShuActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment bottomSheetFragment) {
                // The view is written before the listener runs, so a listener that reads the view
                // already sees the new value.
                view.setContentVaule(listData.get(position));
                if (bottomSheetSelectListener != null) {
                    bottomSheetSelectListener.onOptionsSelect(listData.get(position));
                }
                // Dismissing inside the callback closes the sheet after each single selection.
                bottomSheetFragment.dismiss();
            }
        })
                .setTitleText(title)
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        // The options must be set before show, since the sheet gets its rows only through this
        // call.
        wymsSheet.setListData(listData);
        wymsSheet.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 初始化时间选择器
     *
     * @param listener
     */
    protected void initTimePicker(TimePickerView.OnTimeSelectListener listener) {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();

        // The type flags keep only the year, month and day columns, and the picker opens on the
        // current date taken from Calendar.getInstance.
        pvTime = new TimePickerView.Builder(this, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Screen y-coordinate of the scroll container's top, cached by scrollTo; while it reads 0 it
     * counts as not measured and is measured again on each call.
     */
    private int nestedScrollViewTop;

    protected void scrollTo(final NestedScrollView nestedScrollView, final View view) {
        view.requestFocus();
        // Posted so the positions are read after the pending layout pass, when getLocationOnScreen
        // reports where the views now sit.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (nestedScrollViewTop == 0) {//获取NestedScrollView距屏幕顶部的高度
                    int[] location = new int[2];
                    nestedScrollView.getLocationOnScreen(location);
                    nestedScrollViewTop = location[1];
                }
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Distance from the container top to the target view; e.g. container top at 200 px
                // and view at 950 px gives 750, so scrolling by 750 brings the view to the top
                // edge, and a view above the edge gives a negative value that scrolls up.
                int margin = location[1] - nestedScrollViewTop;
                nestedScrollView.fling(margin);
                nestedScrollView.smoothScrollBy(0, margin);
            }
        });
    }
}
