package com.belrario.basicui.widget.tagFilterLabel.model;

/**
 * 标签筛选视图展示对象的接口
 */
public interface ITagFilterLabelViewData {
    /**
     * 标签上显示的文字
     */
    String getTagFilterLabelViewText();

    /**
     * 标签对应的业务值
     */
    String getTagFilterLabelViewValue();
}
