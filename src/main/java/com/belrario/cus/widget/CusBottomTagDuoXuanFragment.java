package com.belrario.cus.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选的底部标签弹窗：与 CusBottomTagFragment 相同，但可选多个，并按 setSelect 的下标回显
 */
public class CusBottomTagDuoXuanFragment<T> extends CusBottomTagFragment<T> {

    private final List<T> mList = new ArrayList<>();
    private List<Integer> mSelect;

    public CusBottomTagDuoXuanFragment() {
    }

    @SuppressLint("ValidFragment")
    public CusBottomTagDuoXuanFragment(Builder builder) {
        super(builder);
    }

    @Override
    public void setListData(List<T> list) {
        super.setListData(list);
        mList.clear();
        mList.addAll(list);
    }

    /**
     * 回显已选中的下标，需在 show 之前调用
     */
    public void setSelect(List<Integer> select) {
        mSelect = select;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TagFilterLabelView<T> tagfilter = (TagFilterLabelView<T>) view.findViewById(com.belrario.cus.R.id.tagfilter);
        tagfilter.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int index, String name, List<Integer> list, List<String> names) {
            }
        });
        tagfilter.onCreateTagByObject(mList, mSelect == null ? new ArrayList<Integer>() : mSelect, null, false);
        return view;
    }

    public static class Builder extends CusBottomTagFragment.Builder {

        public Builder(Context context, OnOptionsSelectListener optionsSelectListener) {
            super(context, optionsSelectListener);
        }

        @Override
        public Builder setCanceledOnTouchOutside(Boolean isCanceledOnTouchOutside) {
            super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            return this;
        }

        @Override
        public Builder setCanceledonKeyBack(Boolean isCanceledonKeyBack) {
            super.setCanceledonKeyBack(isCanceledonKeyBack);
            return this;
        }

        @Override
        public Builder setTitleText(String titleText) {
            super.setTitleText(titleText);
            return this;
        }

        @Override
        public CusBottomTagDuoXuanFragment create() {
            return new CusBottomTagDuoXuanFragment(this);
        }
    }
}
