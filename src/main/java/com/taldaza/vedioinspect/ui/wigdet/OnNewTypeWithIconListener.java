package com.taldaza.vedioinspect.ui.wigdet;

/**
 * Choices of the bottom sheet opened by BottomSheetUtil.showNewTypeWithIcon.
 */
public interface OnNewTypeWithIconListener {

    /**
     * The icon of row index was tapped.
     */
    void onIcon(int index);

    /**
     * Row index itself was tapped.
     */
    void ok(int index);

    /**
     * The sheet was closed by its cancel button.
     */
    void cancel();
}
