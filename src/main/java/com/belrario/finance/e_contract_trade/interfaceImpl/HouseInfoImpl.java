package com.belrario.finance.e_contract_trade.interfaceImpl;

import android.view.View;

import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.finance.e_contract_trade.entity.FeiItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 房源信息控件点击回调接口
 */
public interface HouseInfoImpl {
    /**
     * 条目控件点击
     *
     * @param view
     * @param dataList
     * @param title
     */
    void onItemSelectClick(View view, List<ComBottomSheetData> dataList, String title);


    /**
     * 打开新页面选择费用项点击
     *
     * @param view
     */
    void onFeiViewClick(View view, ArrayList<FeiItemBean> list, ArrayList<String> selectedList, ArrayList<String> disableList);

    /**
     * 时间选择框点击
     *
     * @param view
     */
    void onTimeSelectClick(View view);

}
