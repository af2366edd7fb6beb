/*
 * Full-screen pager for browsing the images of a merged forward message. It is started with a
 * serialized PhotoInfo list and a start index in its intent. Each page loads its image with Glide
 * at original size into a zoomable view, and a long press opens a bottom dialog offering save and
 * forward. Both actions load the image again as a bitmap and write it as a PNG through savePic.
 * Saving then asks the media scanner to index the file and reports the outcome through the
 * handler, while forwarding wraps the file in a one-to-one image message and hands it to the
 * forward activity.
 */
package com.belrario.chat.session.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.common.ui.library.widget.galleryfinal.adapter.ViewHolderRecyclingPagerAdapter;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.galleryfinal.widget.GFViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.forward.ChatForwardActivity;
import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.CreateImageMsgUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 合并转发图片详情Activity
 */

public class MergerImagePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvIndicator;
    private GFViewPager mVpPager;
    private RelativeLayout mTitleBar;

    /**
     * Intent extra key for the photo list. Callers must put a Serializable List<PhotoInfo> under
     * it, because onCreate casts it without a check.
     */
    static final String PHOTO_LIST = "photo_list";
    private List<PhotoInfo> mPhotoList;
    private ImagePageAdapter mPhotoPreviewAdapter;
    /**
     * Page shown first, read from the "index" extra and defaulting to 0.
     */
    private int currentIndex;
    /**
     * Holds the most recent long-press dialog. Each long press builds a new dialog and replaces
     * this reference, and the button listeners cancel through it.
     */
    private Dialog forwardDialog;
    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_page);

        findViews();
        setListener();
        // The list must be present, since both the adapter and the page indicator call into it.
        mPhotoList = (List<PhotoInfo>) getIntent().getSerializableExtra(PHOTO_LIST);
        currentIndex = getIntent().getIntExtra("index", 0);

        mPhotoPreviewAdapter = new ImagePageAdapter(this, mPhotoList);
        mVpPager.setAdapter(mPhotoPreviewAdapter);
        // Must run after setAdapter, otherwise the pager has no pages to select.
        mVpPager.setCurrentItem(currentIndex);

    }

    private void findViews() {
        mTitleBar = (RelativeLayout) findViewById(R.id.titlebar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvIndicator = (TextView) findViewById(R.id.tv_indicator);
        mVpPager = (GFViewPager) findViewById(R.id.vp_pager);

    }

    private void setListener() {
        mVpPager.addOnPageChangeListener(this);
        mIvBack.setOnClickListener(mBackListener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left-most visible page during a scroll and is shown 1-based: while on
        // the third of five images the text reads 3/5. The indicator is only updated here, as
        // pages scroll.
        mTvIndicator.setText((position + 1) + "/" + mPhotoList.size());
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Binds PhotoInfo entries to recycled PhotoView holders; the Glide options are built once in
     * the constructor and reused for every page.
     */
    class ImagePageAdapter extends ViewHolderRecyclingPagerAdapter<ImagePreviewViewHolder, PhotoInfo> {

        private Activity mActivity;
        private DisplayMetrics mDisplayMetrics;
        private final RequestOptions requestOptions;

        public ImagePageAdapter(Activity activity, List<PhotoInfo> collection) {
            super(activity, collection);
            mActivity = activity;
            mDisplayMetrics = DeviceUtils.getScreenPix(mActivity);

            // Original-size loading keeps full resolution for zooming. Caching both source and
            // transformed data lets the later bitmap loads for save or forward reuse the download.
            requestOptions = new RequestOptions()
                    .placeholder(com.netease.nim.uikit.R.drawable.note_no_photo)
                    .error(com.netease.nim.uikit.R.drawable.nim_image_download_failed)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @Override
        public ImagePreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, and only the PhotoView is kept; it becomes the whole page
            // view.
            PhotoView photo = (PhotoView) getLayoutInflater()
                    .inflate(R.layout.gf_adapter_preview_viewpgaer_item, null)
                    .findViewById(R.id.photo_view);
            return new ImagePreviewViewHolder(photo);
        }

        @Override
        public void onBindViewHolder(ImagePreviewViewHolder holder, int position) {
            final PhotoInfo photoInfo = getDatas().get(position);
            // A null entry keeps an empty path, which is still passed to Glide and to the
            // long-press action.
            String photoPath = "";

            if (photoInfo != null) {
                photoPath = photoInfo.getPhotoPath();
            }
            holder.mImageView.setImageResource(R.mipmap.ic_gf_default_photo);
            Glide.with(getApplicationContext()).load(photoPath)
                    .apply(requestOptions)
                    .into(holder.mImageView);
            // Copied to a final local so the long-press listener captures the path bound to this
            // position.
            final String finalPhotoPath = photoPath;
            holder.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showWatchPictureAction(finalPhotoPath);
                    // Returning true consumes the long press, so it is not also delivered as a
                    // click.
                    return true;
                }
            });
        }
    }

    /**
     * Keeps the PhotoView that forms the page itself, so binding reaches it without a lookup.
     */
    static class ImagePreviewViewHolder extends ViewHolderRecyclingPagerAdapter.ViewHolder {

        PhotoView mImageView;

        public ImagePreviewViewHolder(PhotoView mImageView) {
            super(mImageView);
            this.mImageView = mImageView;
        }
    }

    // -----------------长按事件------------------

    public void showWatchPictureAction(final String photoPath) {
        // The content width is set to the screen width and the window gravity to the bottom, so
        // the options appear as a full-width sheet along the bottom edge.
        forwardDialog = new Dialog(MergerImagePageActivity.this, R.style.new_quick_option_dialog);
        View conversionView = LayoutInflater.from(MergerImagePageActivity.this).inflate(R.layout.dialog_merger, null);
        forwardDialog.setContentView(conversionView);
        ViewGroup.LayoutParams layoutParams = conversionView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        conversionView.setLayoutParams(layoutParams);
        forwardDialog.getWindow().setGravity(Gravity.BOTTOM);
        forwardDialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                forwardDialog.cancel();
            }
        });
        // Save button: the dialog is cancelled first so it does not stay on screen while the
        // bitmap loads and is written.
        forwardDialog.findViewById(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                forwardDialog.cancel();
                savePicture(photoPath);
            }
        });

        forwardDialog.findViewById(R.id.tvMerger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                forwardDialog.cancel();
                // Forward: loads the bitmap, saves it to a local PNG, and builds a one-to-one
                // image message from that file using the current worker number. If saving fails,
                // it returns without any feedback.
                Glide.with(getApplicationContext()).asBitmap().load(photoPath).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        String path = savePic(resource);
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }

                        File file = new File(path);
                        IMMessage imMessage = CreateImageMsgUtil.getInstance().getMessahe(UserPreferenceUtils.getInstance(MergerImagePageActivity.this).getWorkerNo(),
                                SessionTypeEnum.P2P, file, file.getName());
                        Intent intent = new Intent(MergerImagePageActivity.this, ChatForwardActivity.class);
                        List<IMMessage> messages = new ArrayList<>();
                        messages.add(imMessage);
                        // The forward screen receives a content summary, the message list itself
                        // as a Serializable extra, and a type flag computed from the same list.
                        intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messages));
                        intent.putExtra("messageList", (Serializable) messages);
                        intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messages));
                        startActivity(intent);
                    }
                });
            }
        });
        forwardDialog.show();
    }

    public void savePicture(final String photoPath) {
        Glide.with(getApplicationContext()).asBitmap().load(photoPath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Runs in Glide's ready callback. An empty path means the write failed, so failure
                // code 2 goes to the handler.
                String path = savePic(resource);
                if (TextUtils.isEmpty(path)) {
                    handlers.sendEmptyMessage(2);
                    return;
                }
                if (TextUtils.isEmpty(path)) {
                    return;
                } else {
                    File file = new File(path);
                    // The scan broadcast asks the media scanner to index the new file so gallery
                    // apps list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                }

                // The path is non-empty at this point, so the message carries 1 and the handler
                // shows the "saved" toast.
                Message message = new Message();
                if (TextUtils.isEmpty(path)) {
                    message.what = 2;
                } else {
                    message.what = 1;
                }

                handlers.sendMessage(message);
            }
        });
    }

    /**
     * Writes the bitmap as PNG into the directory from getSystemImagePath and returns the full
     * path, or an empty string when the file cannot be written. Names have one-second
     * resolution, so two saves in the same second target the same file and the later one
     * overwrites it.
     */
    public static String savePic(Bitmap b) {
        // 首先保存图片
        FileOutputStream fos = null;
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File dirs = new File(getSystemImagePath());

        // Only the last directory level is created. If it is still missing, opening the stream
        // below throws FileNotFoundException and an empty string is returned.
        if (!dirs.isDirectory()) {
            try {
                dirs.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The File's string form drops the trailing slash from getSystemImagePath, so the explicit
        // "/" separates it from a name of the form yyyy-MM-dd_HH-mm-ss.png. Locale.US keeps those
        // digits ASCII whatever the device locale is.
        String fileName = dirs + "/" + sdf.format(new Date()) + ".png";
        try {
            fos = new FileOutputStream(fileName);
            b.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        ContentValues values = new ContentValues(2);
        values.put(ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(ImageColumns.DATA, fileName);
        return fileName;
    }

    public static String getSystemImagePath() {
        // API levels above 7 use the public Pictures directory and older ones use DCIM; both
        // append a nim subfolder with a trailing slash.
        if (Build.VERSION.SDK_INT > 7)
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/nim/";
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/nim/";
    }

    /**
     * Main-thread handler that turns result codes into toasts: 1 means saved, 2 means the save
     * failed, and any other code is ignored.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.showSingletonToast(MergerImagePageActivity.this, getString(R.string.picture_save_to));
                    break;
                case 2:
                    ToastUtil.showSingletonToast(MergerImagePageActivity.this, getString(R.string.picture_save_fail));
                    break;
                default:
                    break;
            }
        }
    };

    // -----------------长按事件------------------
}
