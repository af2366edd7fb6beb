/*
 * Pads the left of the first thumbnail in a RecyclerView strip. When there are more than 10
 * thumbnails, it also pads the right of the last one, and every other item gets no space.
 */
package com.belrario.videoeffect;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {
  private int mSpace;
  private int mThumbnailsCount;

  public VideoThumbSpacingItemDecoration(int space, int thumbnailsCount) {
    this.mSpace = space;
    this.mThumbnailsCount = thumbnailsCount;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view,
      RecyclerView parent, RecyclerView.State state) {
    int itemPosition = parent.getChildAdapterPosition(view);
    if (itemPosition == 0) {
      outRect.left = mSpace;
      outRect.right = 0;
    } else if (mThumbnailsCount > 10 && itemPosition == (mThumbnailsCount - 1)) {
      outRect.left = 0;
      outRect.right = mSpace;
    } else {
      outRect.left = 0;
      outRect.right = 0;
    }
  }
}
