package com.belrario.widget.pickerview.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import com.belrario.widget.pickerview.adapter.ArrayWheelAdapter;
import com.belrario.widget.pickerview.lib.WheelView;
import com.belrario.widget.pickerview.listener.OnItemSelectedListener;
import com.belrario.widget.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Three wheels placed side by side in the given LinearLayout. Linked data (setPicker) makes the
 * second and third wheel follow the first; setNPicker keeps them independent. A wheel without data
 * is hidden.
 */
public class WheelOptions<T> {

    private final LinearLayout view;
    private final WheelView wv_option1;
    private final WheelView wv_option2;
    private final WheelView wv_option3;

    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    private boolean linkage;
    private final int[] viewType;
    private final boolean[] selectListener;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        /**
         * Only with a view type: the first wheel's text and the 1-based row of the second wheel.
         */
        void onTimeSelect(String date, int last);

        /**
         * After a wheel whose selectListener flag is set has settled.
         */
        void onSelectOption(int[] optionsCurrentItems);
    }

    /**
     * @param viewType       optional layout weights of the three wheels; 0 hides a wheel
     * @param selectListener per wheel, whether its changes reach onSelectOption
     */
    public WheelOptions(LinearLayout view, boolean linkage, int[] viewType, boolean[] selectListener) {
        this.view = view;
        this.linkage = linkage;
        this.viewType = viewType;
        this.selectListener = selectListener;
        view.setOrientation(LinearLayout.HORIZONTAL);
        wv_option1 = addWheel(0);
        wv_option2 = addWheel(1);
        wv_option3 = addWheel(2);
    }

    private WheelView addWheel(int index) {
        WheelView wheelView = new WheelView(view.getContext());
        float weight = viewType != null && index < viewType.length ? viewType[index] : 1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
        view.addView(wheelView, params);
        if (weight == 0) {
            wheelView.setVisibility(View.GONE);
        }
        return wheelView;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.linkage = true;
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        wv_option1.setAdapter(new ArrayWheelAdapter<>(mOptions1Items));
        wv_option1.setCurrentItem(0);
        showWheel(wv_option2, mOptions2Items != null, 1);
        showWheel(wv_option3, mOptions3Items != null, 2);
        linkSecond(0, 0);
        wv_option1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                linkSecond(index, wv_option2.getCurrentItem());
                changed(0);
            }
        });
        wv_option2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                linkThird(wv_option1.getCurrentItem(), index, wv_option3.getCurrentItem());
                changed(1);
            }
        });
        wv_option3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                changed(2);
            }
        });
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.linkage = false;
        wv_option1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wv_option1.setCurrentItem(0);
        wv_option2.setAdapter(new ArrayWheelAdapter<>(options2Items));
        wv_option2.setCurrentItem(0);
        wv_option3.setAdapter(new ArrayWheelAdapter<>(options3Items));
        wv_option3.setCurrentItem(0);
        showWheel(wv_option2, options2Items != null, 1);
        showWheel(wv_option3, options3Items != null, 2);
        wv_option1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                changed(0);
            }
        });
        wv_option2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                changed(1);
            }
        });
        wv_option3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                changed(2);
            }
        });
    }

    private void showWheel(WheelView wheelView, boolean hasData, int index) {
        boolean weighted = viewType == null || index >= viewType.length || viewType[index] != 0;
        wheelView.setVisibility(hasData && weighted ? View.VISIBLE : View.GONE);
    }

    private void linkSecond(int option1, int option2) {
        if (mOptions2Items != null && option1 < mOptions2Items.size()) {
            List<T> items = mOptions2Items.get(option1);
            wv_option2.setAdapter(new ArrayWheelAdapter<>(items));
            wv_option2.setCurrentItem(items == null ? 0 : Math.min(option2, Math.max(0, items.size() - 1)));
        } else {
            wv_option2.setAdapter(null);
        }
        linkThird(option1, wv_option2.getCurrentItem(), wv_option3.getCurrentItem());
    }

    private void linkThird(int option1, int option2, int option3) {
        if (mOptions3Items != null && option1 < mOptions3Items.size()
                && mOptions3Items.get(option1) != null && option2 < mOptions3Items.get(option1).size()) {
            List<T> items = mOptions3Items.get(option1).get(option2);
            wv_option3.setAdapter(new ArrayWheelAdapter<>(items));
            wv_option3.setCurrentItem(items == null ? 0 : Math.min(option3, Math.max(0, items.size() - 1)));
        } else {
            wv_option3.setAdapter(null);
        }
    }

    private void changed(int wheel) {
        if (onSelectListener == null) {
            return;
        }
        if (viewType != null) {
            Object item = wv_option1.getAdapter() == null ? null : wv_option1.getAdapter().getItem(wv_option1.getCurrentItem());
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : item == null ? "" : item.toString();
            onSelectListener.onTimeSelect(text, wv_option2.getCurrentItem() + 1);
        }
        if (selectListener != null && wheel < selectListener.length && selectListener[wheel]) {
            onSelectListener.onSelectOption(getCurrentItems());
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setTextContentSize(int textSize) {
        wv_option1.setTextSize(textSize);
        wv_option2.setTextSize(textSize);
        wv_option3.setTextSize(textSize);
    }

    public void setLabels(String label1, String label2, String label3) {
        wv_option1.setLabel(label1);
        wv_option2.setLabel(label2);
        wv_option3.setLabel(label3);
    }

    public void setTypeface(Typeface font) {
        wv_option1.setTypeface(font);
        wv_option2.setTypeface(font);
        wv_option3.setTypeface(font);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wv_option1.setCyclic(cyclic1);
        wv_option2.setCyclic(cyclic2);
        wv_option3.setCyclic(cyclic3);
    }

    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = wv_option1.getCurrentItem();
        currentItems[1] = wv_option2.getAdapter() == null ? 0 : wv_option2.getCurrentItem();
        currentItems[2] = wv_option3.getAdapter() == null ? 0 : wv_option3.getCurrentItem();
        return currentItems;
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        if (linkage) {
            wv_option1.setCurrentItem(option1);
            linkSecond(wv_option1.getCurrentItem(), option2);
            linkThird(wv_option1.getCurrentItem(), wv_option2.getCurrentItem(), option3);
        } else {
            wv_option1.setCurrentItem(option1);
            wv_option2.setCurrentItem(option2);
            wv_option3.setCurrentItem(option3);
        }
    }

    public void setDividerColor(int dividerColor) {
        wv_option1.setDividerColor(dividerColor);
        wv_option2.setDividerColor(dividerColor);
        wv_option3.setDividerColor(dividerColor);
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        wv_option1.setDividerType(dividerType);
        wv_option2.setDividerType(dividerType);
        wv_option3.setDividerType(dividerType);
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        wv_option1.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_option2.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_option3.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    public void setTextColorOut(int textColorOut) {
        wv_option1.setTextColorOut(textColorOut);
        wv_option2.setTextColorOut(textColorOut);
        wv_option3.setTextColorOut(textColorOut);
    }

    public void setTextColorCenter(int textColorCenter) {
        wv_option1.setTextColorCenter(textColorCenter);
        wv_option2.setTextColorCenter(textColorCenter);
        wv_option3.setTextColorCenter(textColorCenter);
    }

    public void isCenterLabel(Boolean isCenterLabel) {
        wv_option1.isCenterLabel(isCenterLabel);
        wv_option2.isCenterLabel(isCenterLabel);
        wv_option3.isCenterLabel(isCenterLabel);
    }
}
