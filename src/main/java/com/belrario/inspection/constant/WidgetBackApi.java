/*
 * Implements all three WidgetBack callbacks with empty bodies, so giving it to the adapter makes
 * label taps do nothing beyond the DSAgent.onClickView call. A subclass can override only the
 * callbacks it needs.
 */
package com.belrario.inspection.constant;

import com.belrario.inspection.adapter.WillExpandableListAdapter;

public class WidgetBackApi implements WillExpandableListAdapter.WidgetBack {
    @Override
    public void onGoToInspect(int groupPosition, int childPosition, int position, int dimensionid, int indexid, int detailid, String detailtype,String shopNumber) {

    }

    @Override
    public void onGoToAlter(int groupPosition, int childPosition, int position, int dimensionid, int indexid, int detailid, String detailtype,String shopNumber) {

    }

    @Override
    public void onGoToDetails(int groupPosition, int childPosition, int position, int dimensionid, int indexid, int detailid, String detailtype,String shopNumber) {

    }
}
