/*
 * Declares the selection state a multi-select bottom-sheet item carries: whether it is selected
 * and whether it is single-choice.
 */
package com.belrario.interfaces;

import com.belrario.widget.model.IBottomSheetViewData;

/**
 * <p>
 * 多选弹窗列表的必须接口
 * </p>
 *
 */
public interface IMoreSelectBottomSheetViewData extends IBottomSheetViewData {

  /**
   * 数据：
   * 是否选中
   */
  boolean getIsSelected();
  void setIsSelected(boolean isSelected);



  /**
   * 数据：
   * 是否单选
   */
  boolean getIsSingle();
  void setIsSingle(boolean isSingle);


}
