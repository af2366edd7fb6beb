/*
 * Picks a camera output size whose aspect ratio exactly equals a requested ratio, with one
 * overload for legacy Camera.Size lists and one for android.util.Size arrays. Both return the
 * first match at least 1200 wide, else the last match seen, else null.
 */
package com.belrario.oa.utils;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;
import android.util.Size;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 摄像头工具类
 */
public class CameraUtils {

    /**
     * 选择合适的摄像头分辨率
     * 如果匹配不到推荐的分辨率比如22:9的全面屏，选择一个数值较小的（返回最后一个满足条件的最小的值）
     */
    public static Camera.Size getProperSize(List<Camera.Size> values, float ratio){
        Camera.Size result = null;
        // Sorts the caller's list in place, so its order is changed after the call.
        Collections.sort(values, new SizeComparator());
        for (Camera.Size size: values) {
            // Exact float equality: 1920x1080 gives 1920f/1080, the same float as 16f/9f, so it
            // matches a ratio passed as 16f/9f.
            if ((float)size.width/size.height - ratio == 0) {
                // After the ascending sort, matches 960x540, 1280x720 and 1920x1080 yield
                // 1280x720, the narrowest at least 1200 wide.
                if (size.width >= 1200)
                    return size;
                result = size;
            }
        }
        return result;
    }

    /**
     * 选择合适的摄像头分辨率
     * 如果匹配不到推荐的分辨率比如22:9的全面屏，选择一个数值较小的（返回最后一个满足条件的值）
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Size getProperSize(Size[] values, float ratio){
        Size result = null;
        // Unlike the list overload, no sort happens here, so the result depends on the array's
        // given order.
        for (Size size: Arrays.asList(values)) {
            if ((float)size.getWidth()/size.getHeight() - ratio == 0) {
                if (size.getWidth() >= 1200)
                    return size;
                result = size;
            }
        }
        return result;
    }

    private static class SizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // Orders sizes by width, then height, ascending.
            if (lhs.width < rhs.width)
                return -1;
            if (lhs.width == rhs.width && lhs.height < rhs.height)
                return -1;
            if (lhs.width == rhs.width && lhs.height == rhs.height)
                return 0;
            return 1;
        }
    }

}
