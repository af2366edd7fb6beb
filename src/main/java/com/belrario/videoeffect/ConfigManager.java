/*
 * Keeps the trim and output settings in one shared, lazily created instance. VideoEffect's chained
 * setters write into it, and code that later calls getInstance reads the same values. Defaults are
 * a 3000 minimum and 10000 maximum cut duration, 10 thumbnails, no compression and keeping the
 * original video.
 */
package com.belrario.videoeffect;

public class ConfigManager {
    /**
     * Volatile, so a thread that finds it non-null in the unlocked check also sees a fully
     * constructed instance.
     */
    private volatile static ConfigManager mConfigManager;
    private long minCutDuration = 3000l;//最少裁剪多长时间
    private long maxCutDuration = 10*1000l;//最多裁剪多长时间
    private int maxCountRange = 10;//显示的视频缩略图
    private boolean isNeedCompress = false;
    private String mVideoPath;
    private boolean isDeleteOriginalVideo;
    private ConfigManager(){}
    public static ConfigManager getInstance(){
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops a second instance when two threads pass the first check together.
        if(mConfigManager == null){
            synchronized(TrimVideoActivity.class){
                if(mConfigManager == null){
                    mConfigManager = new ConfigManager();
                }
            }
        }
        return mConfigManager;
    }

    public long getMinCutDuration() {
        return minCutDuration;
    }

    public void setMinCutDuration(long minCutDuration) {
        this.minCutDuration = minCutDuration;
    }

    public long getMaxCutDuration() {
        return maxCutDuration;
    }

    public void setMaxCutDuration(long maxCutDuration) {
        this.maxCutDuration = maxCutDuration;
    }

    public int getMaxCountRange() {
        return maxCountRange;
    }

    public void setMaxCountRange(int maxCountRange) {
        this.maxCountRange = maxCountRange;
    }

    public boolean isNeedCompress() {
        return isNeedCompress;
    }

    public void setNeedCompress(boolean needCompress) {
        isNeedCompress = needCompress;
    }

    public String getmVideoPath() {
        return mVideoPath;
    }

    public void setmVideoPath(String mVideoPath) {
        this.mVideoPath = mVideoPath;
    }

    public boolean isDeleteOriginalVideo() {
        return isDeleteOriginalVideo;
    }

    public void setDeleteOriginalVideo(boolean deleteOriginalVideo) {
        isDeleteOriginalVideo = deleteOriginalVideo;
    }
}
