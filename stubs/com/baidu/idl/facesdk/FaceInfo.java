// Stand-in for the Baidu face SDK (com.baidu.idl, not served on Maven Central):
// a tracked face: a square of side mWidth centred on (mCenter_x, mCenter_y), turned by mAngle degrees.
package com.baidu.idl.facesdk;

public class FaceInfo {
    public int mWidth;
    public int mAngle;
    public int mCenter_x;
    public int mCenter_y;

    public FaceInfo(int width, int angle, int centerX, int centerY) {
        mWidth = width;
        mAngle = angle;
        mCenter_x = centerX;
        mCenter_y = centerY;
    }

    /**
     * Fills points with the square's corners as x,y pairs: bottom-left, top-left, top-right,
     * bottom-right (before turning).
     */
    public void getRectPoints(int[] points) {
        double rad = Math.toRadians(mAngle);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        double half = mWidth / 2d;
        double[][] corners = {{-half, half}, {-half, -half}, {half, -half}, {half, half}};
        for (int i = 0; i < 4; i++) {
            double x = corners[i][0];
            double y = corners[i][1];
            points[i * 2] = (int) Math.round(mCenter_x + x * cos - y * sin);
            points[i * 2 + 1] = (int) Math.round(mCenter_y + x * sin + y * cos);
        }
    }
}
