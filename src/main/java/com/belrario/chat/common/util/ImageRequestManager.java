package com.belrario.chat.common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into image views with Glide.
 */
public class ImageRequestManager {

    private static final ImageRequestManager REQUEST = new ImageRequestManager();

    public static ImageRequestManager getRequest() {
        return REQUEST;
    }

    /**
     * Shows the picture at url cropped to the view with rounded corners of radiusPx; the
     * placeholder while loading, the error picture when there is no url or it fails.
     */
    public void displayRoundBitmap(ImageView imageView, String url, int placeholderRes, int errorRes, int radiusPx) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(errorRes)
                .fallback(errorRes);
        if (radiusPx > 0) {
            options = options.transforms(new CenterCrop(), new RoundedCorners(radiusPx));
        } else {
            options = options.centerCrop();
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
