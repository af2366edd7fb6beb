package com.belrario.chat.file.browser;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.CreateImageMsgUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PreviewImageActivity extends BaseActivity {
    private PhotosViewPagerAdapter adapter = null;
    private CustomAlertDialog alertDialog;
    private ImageView title_back;
    private TextView title;
    private ImageView title_more;
    /**
     * Index of the picture on screen. It starts at 0 and is changed only by onPageSelected, so the
     * gallery always opens on the first picture.
     */
    private int currentPosition;
    private TextView curretTextView;
    private JazzyViewPager photosViewPager;
    private LinearLayout photo_operate;
    private ArrayList<String> picList = null;
    /**
     * Number of pictures, set in onCreate and refreshed by the adapter's getCount; the "n/count"
     * labels use it.
     */
    private int count = 0;
    /**
     * Value of the "type" extra, defaulting to 0. The value 2 makes entries be loaded as URLs and
     * adds the collect action; any other value treats entries as local file paths.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_preview_activity);
        type=getIntent().getIntExtra("type",0);
        // The "list" extra is required, because the next line calls size() on it without a null
        // check.
        picList = getIntent().getStringArrayListExtra("list");
        count = picList.size();
        initView();
    }

    private void initView() {
        alertDialog = new CustomAlertDialog(this);
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        // With currentPosition 0 and five pictures, the label reads "1/5".
        title.setText((currentPosition + 1) + "/" + count);//需要显示下标的页面的下标，根据实际显示
        title_more = (ImageView) findViewById(R.id.title_more);
        curretTextView = (TextView) findViewById(R.id.count_indicator);
        curretTextView.setText((currentPosition + 1) + "/" + count);//需要显示下标的页面的下标，根据实际显示
        photo_operate = (LinearLayout) findViewById(R.id.photo_operate);
        photosViewPager = (JazzyViewPager) findViewById(R.id.vp_photos);
        photo_operate.setVisibility(View.VISIBLE);
        adapter = new PhotosViewPagerAdapter();
        // The counter view stays hidden, but the page listener below still updates it together
        // with the title.
        curretTextView.setVisibility(View.GONE);
        photosViewPager.setAdapter(adapter);//绑定适配器
        photosViewPager.setCurrentItem(currentPosition);//设置当前选中项
        photosViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping to the third of five pictures gives position 2, and both
                // labels become "3/5".
                currentPosition = position;
                title.setText((currentPosition + 1) + "/" + count);
                curretTextView.setText((currentPosition + 1) + "/" + count);//选中页发生改变时候当前下标改变

            }
        });

        title_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The dialog is dismissed and cleared first, so the items added below do not pile
                // up on top of those from an earlier tap.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                alertDialog.clearData();
                String title=getString(R.string.save_to_device);
                alertDialog.addItem(title, new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        savePicture();
                    }
                });
               // Forwarding saves a copy of the current picture, wraps it in an image message and
               // opens the forward screen. If the bitmap cannot be loaded or the copy fails, it
               // returns with no message to the user.
               alertDialog.addItem("转发", new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = null;
                                    // loadImageSync blocks until the image is decoded, which is
                                    // why this work runs on a new thread.
                                    if (type == 2) {
                                        bitmap  = ImageLoader.getInstance().loadImageSync(picList.get(currentPosition));
                                    } else {
                                        bitmap  = ImageLoader.getInstance().loadImageSync(String.format("file://%s", picList.get(currentPosition)));
                                    }
                                    if (bitmap == null) {
                                        return;
                                    }
                                    String path = null;
                                    String pic = null;
                                    if (type == 2) {
                                        pic = picList.get(currentPosition);
                                    } else {
                                        pic = String.format("file://%s", picList.get(currentPosition)) ;
                                    }
                                    // Any source string containing "gif" anywhere has its original
                                    // bytes read again from the URL and copied, which keeps the
                                    // animation. Other pictures are re-encoded from the decoded
                                    // bitmap as PNG.
                                    if (pic.contains("gif")) {
                                        try {
                                            path = saveGIF(new BufferedInputStream(new URL(pic).openStream(), 1024));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        path = savePic(bitmap);
                                    }
                                    if (TextUtils.isEmpty(path)) {
                                        return;
                                    }
                                    File file =new File(path);
                                    try {
                                        // The forward screen is looked up by class name at run
                                        // time. If it is not found, the exception is only printed
                                        // and nothing opens.
                                        Class CLass=Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                        // Builds a point-to-point image message from the saved
                                        // file, using the stored worker number and the file's
                                        // name.
                                        IMMessage iimmessage=CreateImageMsgUtil.getInstance().
                                                getMessahe(UserPreferenceUtils.getInstance(PreviewImageActivity.this).getWorkerNo(),
                                                        SessionTypeEnum.P2P, file,file.getName());
                                        List<IMMessage> list=new ArrayList<>();
                                        list.add(iimmessage);
                                        Intent intent=new Intent(PreviewImageActivity.this, CLass);
                                        // The one-element list supplies all three extras: its
                                        // derived content text, the list itself as a Serializable,
                                        // and the flag computed from it.
                                        intent.putExtra("msgContent",ForwardMessageUtils.getMsgContent(list));
                                        intent.putExtra("messageList", (Serializable) list);
                                        intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(list));
                                        startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).start();
                    }
                });
                // The collect action is offered only for URL entries (type 2).
                if (type == 2) {
                    alertDialog.addItem("收藏", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            DSAgent.onClickEvent("AA0004","将消息收藏");
                            // For example, an entry X is collected as the string <img src="X"/>.
                            StringBuffer stringBuffer = new StringBuffer().
                                    append("<img src=")
                                    .append("\"")
                                    .append(picList.get(currentPosition))
                                    .append("\"")
                                    .append("/>");
                            Common.collectMessagess(PreviewImageActivity.this,stringBuffer.toString());
                        }
                    });
                }
                alertDialog.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();

            }
        });

    }

    /**
     * The handler is created with the activity on the main thread, so toasts requested from the
     * worker threads show there. Message 1 shows the saved notice and message 2 the failure
     * notice.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    ToastUtil.showSingletonToast(PreviewImageActivity.this, PreviewImageActivity.this.getString(R.string.picture_save_to));
                    break;
                case 2:
                    ToastUtil.showSingletonToast(PreviewImageActivity.this, PreviewImageActivity.this.getString(R.string.picture_save_fail));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Saves the picture on screen to the system image folder in the background. It then asks the
     * media scanner to index the new file, so the file shows up in galleries.
     */
    public void savePicture() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (type == 2) {
                    bitmap  = ImageLoader.getInstance().loadImageSync(picList.get(currentPosition));
                } else {
                    bitmap  = ImageLoader.getInstance().loadImageSync(String.format("file://%s", picList.get(currentPosition)));
                }
                // The bitmap is decoded even for GIFs, so a picture that cannot be decoded counts
                // as a failure before any GIF copy is tried.
                if (bitmap == null) {
                    handlers.sendEmptyMessage(2);
                    return;
                }
                String path = null;
                String pic = null;
                if (type == 2) {
                    pic = picList.get(currentPosition);
                } else {
                    pic = String.format("file://%s", picList.get(currentPosition)) ;
                }
                if (pic.contains("gif")) {
                    try {
                        path = saveGIF(new BufferedInputStream(new URL(pic).openStream(), 1024));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    path = savePic(bitmap);
                }
                // A null path comes from a failed savePic or saveGIF, or from an exception while
                // opening the GIF URL; each case leads to the failure toast.
                if (TextUtils.isEmpty(path)) {
                    handlers.sendEmptyMessage(2);
                    return;
                }
                File file = new File(path);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                PreviewImageActivity.this.sendBroadcast(mediaScanIntent);
                Message msg = new Message();
                if (TextUtils.isEmpty(path)) {
                    msg.what = 2;
                } else {
                    msg.what = 1;
                }
                handlers.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Writes bmp as a PNG file in the system image folder, named from the current time as
     * yyyy-MM-dd_HH-mm-ss.png, and returns the full path. It returns null if the file cannot be
     * opened or written. Locale.US keeps the digits in the name ASCII.
     */
    public static String savePic(Bitmap bmp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File appDir = new File(StorageUtil.getSystemImagePath());
        // mkdir creates only the last folder level. If it fails, opening the file below fails too,
        // and null is returned.
        if (!appDir.isDirectory()) {
            try {
                appDir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Two pictures saved within the same second get the same name, so the later one replaces
        // the earlier.
        String path = appDir + "/" + sdf.format(new Date()) + ".png";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value 90 has no effect for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // On success the stream was already closed above; this second close covers the paths
            // where writing threw.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("mime_type","image/jpeg");
        contentValues.put("_data", path);
        return path;
    }

    /**
     * Copies the stream's bytes unchanged into a .gif file named from the current time, using the
     * same folder and naming as savePic. It returns the path, or null on any exception, and tries
     * to close inputStream in every case.
     */
    private static String saveGIF(InputStream inputStream) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File appDir = new File(StorageUtil.getSystemImagePath());
        if (!appDir.isDirectory()) {
            try {
                appDir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String path = appDir + "/" + sdf.format(new Date()) + ".gif";
        FileOutputStream fOut = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int ch;
            // Reads one byte at a time into memory, so the whole image is held in a byte array
            // before the file is created; if reading fails, no file is written.
            while ((ch = inputStream.read()) != -1) {
                output.write(ch);
            }
            fOut = new FileOutputStream(path);
            fOut.write(output.toByteArray());
            fOut.flush();
            fOut.close();
            // An exception skips this line; the finally block then closes the streams.
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ContentValues contentValues = new ContentValues(2);
        contentValues.put("mime_type","image/jpeg");
        contentValues.put("_data", path);
        return path;
    }

    /**
     * Creates one zoomable PhotoView per page when the pager asks for it, and removes it when the
     * pager drops the page. The view itself serves as the page's key object.
     */
    class PhotosViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Refreshes the shared count each time the pager asks for the page total.
            count = picList.size();
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView img = new PhotoView(container.getContext());
            String picPath = type == 2 ? picList.get(position) : String.format("file://%s", picList.get(position)) ;
            // Shows a placeholder while loading and a fallback image on error, loads at full
            // original resolution, and keeps both source and transformed data in the disk cache.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.note_no_photo)
                    .error(R.drawable.nim_image_download_failed)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(container.getContext())
                    .load(picPath)
                    .apply(options)
                    .into(img);
            // The view is attached to the container here, because the pager expects
            // instantiateItem to add the page view itself.
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

    }
}
