package com.belrario.mobile.shaky;

import android.net.Uri;
import android.os.Bundle;

/**
 * What a shake collected: the screenshot and the data a ShakeDelegate added.
 */
public class Result {

    private final Uri screenshotUri;
    private final Bundle data = new Bundle();

    public Result(Uri screenshotUri) {
        this.screenshotUri = screenshotUri;
    }

    public Uri getScreenshotUri() {
        return screenshotUri;
    }

    public Bundle getData() {
        return data;
    }
}
