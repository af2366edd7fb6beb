// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served on Maven Central):
// resources are decoded with the Context given to SDKInitializer; null where there is none or the
// resource can't be decoded.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Context context = SDKInitializer.getContext();
        return context == null ? null : fromBitmap(BitmapFactory.decodeResource(context.getResources(), resourceId));
    }
}
