package com.belrario.widget.model;

/**
 * Items of the bottom-sheet lists that supply their own row text.
 */
public interface IBottomSheetViewData {
    String getBottomSheetViewText();
}
