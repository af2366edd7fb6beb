package com.belrario.widget.pickerview.model;

/**
 * Items that supply their own wheel text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
