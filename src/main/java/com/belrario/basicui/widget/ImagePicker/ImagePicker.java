package com.belrario.basicui.widget.ImagePicker;

import android.app.Activity;
import android.content.Intent;

import com.belrario.basicui.widget.ImagePicker.activity.ImagePickerActivity;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.basicui.widget.ImagePicker.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 相册选择的链式配置，start 打开 ImagePickerActivity。
 * 选中的文件路径以 "selectItems"（ArrayList&lt;String&gt;）返回。
 */
public class ImagePicker {

    public static final String EXTRA_SELECT_ITEMS = "selectItems";

    private static volatile ImagePicker mImagePicker;

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private int maxCount = 1;
    private String maxCountTips;
    private boolean singleType;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImageLoader imageLoader;
    private boolean videoSingle;
    private boolean needCut;
    private long maxCutDuration;
    private long minCutDuration;
    private int maxCountRange;
    private boolean needCompress;
    private boolean deleteOriginalVideo;
    private int maxSize;
    private String maxSizTips;
    private int maxToastSize;
    private String maxToastSizTips;

    private ImagePicker() {
    }

    /**
     * 取得配置对象，每次取得时恢复默认配置
     */
    public static ImagePicker getInstance() {
        if (mImagePicker == null) {
            synchronized (ImagePicker.class) {
                if (mImagePicker == null) {
                    mImagePicker = new ImagePicker();
                }
            }
        }
        mImagePicker.reset();
        return mImagePicker;
    }

    /**
     * 打开相册时读取当前配置
     */
    public static ImagePicker getConfig() {
        if (mImagePicker == null) {
            return getInstance();
        }
        return mImagePicker;
    }

    private void reset() {
        title = null;
        showCamera = false;
        showImage = true;
        showVideo = true;
        maxCount = 1;
        maxCountTips = null;
        singleType = false;
        imagePaths = new ArrayList<>();
        imageLoader = null;
        videoSingle = false;
        needCut = false;
        maxCutDuration = 0;
        minCutDuration = 0;
        maxCountRange = 0;
        needCompress = false;
        deleteOriginalVideo = false;
        maxSize = 0;
        maxSizTips = null;
        maxToastSize = 0;
        maxToastSizTips = null;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 是否在第一格显示拍照入口
     */
    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    /**
     * 最多可选个数
     */
    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setMaxCountTips(String maxCountTips) {
        this.maxCountTips = maxCountTips;
        return this;
    }

    /**
     * 图片和视频是否只能选一种
     */
    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    /**
     * 已选中的文件路径
     */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths == null ? new ArrayList<String>() : imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * 视频是否只能选一个
     */
    public ImagePicker setVideoSingle(boolean videoSingle) {
        this.videoSingle = videoSingle;
        return this;
    }

    /**
     * 是否限制视频时长在 [minCutDuration, maxCutDuration] 内
     */
    public ImagePicker setNeedCut(boolean needCut) {
        this.needCut = needCut;
        return this;
    }

    /**
     * 视频最长时长（毫秒）
     */
    public ImagePicker setMaxCutDuration(long maxCutDuration) {
        this.maxCutDuration = maxCutDuration;
        return this;
    }

    /**
     * 视频最短时长（毫秒）
     */
    public ImagePicker setMinCutDuration(long minCutDuration) {
        this.minCutDuration = minCutDuration;
        return this;
    }

    /**
     * 视频大小上限（M），0 为不限
     */
    public ImagePicker setMaxCountRange(int maxCountRange) {
        this.maxCountRange = maxCountRange;
        return this;
    }

    /**
     * 是否压缩选中的图片
     */
    public ImagePicker setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
        return this;
    }

    /**
     * 返回的视频是副本时是否删除原视频；本相册返回原文件，不会删除
     */
    public ImagePicker setDeleteOriginalVideo(boolean deleteOriginalVideo) {
        this.deleteOriginalVideo = deleteOriginalVideo;
        return this;
    }

    /**
     * 单个文件大小上限（M），超过不能选择，0 为不限
     */
    public ImagePicker setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ImagePicker setMaxSizTips(String maxSizTips) {
        this.maxSizTips = maxSizTips;
        return this;
    }

    /**
     * 单个文件超过该大小（M）时仍可选择，但给出提示，0 为不提示
     */
    public ImagePicker setMaxToastSize(int maxToastSize) {
        this.maxToastSize = maxToastSize;
        return this;
    }

    public ImagePicker setMaxToastSizTips(String maxToastSizTips) {
        this.maxToastSizTips = maxToastSizTips;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        if (imageLoader == null) {
            imageLoader = new GlideLoader();
        }
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getMaxCountTips() {
        return maxCountTips;
    }

    public boolean isSingleType() {
        return singleType;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new GlideLoader();
        }
        return imageLoader;
    }

    public boolean isVideoSingle() {
        return videoSingle;
    }

    public boolean isNeedCut() {
        return needCut;
    }

    public long getMaxCutDuration() {
        return maxCutDuration;
    }

    public long getMinCutDuration() {
        return minCutDuration;
    }

    public int getMaxCountRange() {
        return maxCountRange;
    }

    public boolean isNeedCompress() {
        return needCompress;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public String getMaxSizTips() {
        return maxSizTips;
    }

    public int getMaxToastSize() {
        return maxToastSize;
    }

    public String getMaxToastSizTips() {
        return maxToastSizTips;
    }
}
