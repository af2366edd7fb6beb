/*
 * Image variant of the feed row: it inflates the nine-grid picture layout into the row's stub and
 * keeps the grid as imageLayout.
 */
package com.belrario.buildingcircle.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.widget.NineGridLayout.NineGridTestLayout;
import com.belrario.utils.JLog;

public class ImageViewHolder extends CircleViewHolder {
   /**
    * Assigned inside initSubView while the super constructor runs. It has no initializer, so that
    * value is still there after this class's field initialization.
    */
   public NineGridTestLayout imageLayout;

    public ImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
    }

    @Override
    public void initSubView(int viewType, ViewStub vs) {
        if (vs == null) {
            JLog.d("", "viewStub is null...");
        }

        // Sets the body layout before inflating it; imageLayout stays null if the inflated body
        // has no grid with that id.
        vs.setLayoutResource(R.layout.viewstub_imgbody);
        View v = vs.inflate();
        NineGridTestLayout imageLayout = (NineGridTestLayout) v.findViewById(R.id.layout_nine_grid);
        if (imageLayout != null) {
            this.imageLayout = imageLayout;
        }
    }
}
