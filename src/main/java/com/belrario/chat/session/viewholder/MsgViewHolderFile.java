/*
 * Binds one chat file message to a row that shows either an image thumbnail or a file card, and
 * opens or downloads the file when the row is clicked. bindContentView stores the attachment, its
 * extension and its URL in fields, then picks a branch: image extensions go through
 * loadThumbnailImage and refreshStatus and get their own click listeners, while other files go
 * through initDisplay and a status label or progress bar. onItemClick reads those same fields, so
 * it relies on a bind having run first. Missing files are fetched with downloadFile or
 * loadDZSeachMsg, and existing ones go to openFile. openFile re-reads the message status and then
 * starts either the web viewer activity or an ACTION_VIEW intent.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrario.chat.file.FileIcons;
import com.belrario.chat.main.activity.WebViewActivitys;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.FileDownloadUtil;
import com.netease.nim.uikit.JJSMsgFileDownUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.belrario.utils.FileUtil;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.model.MessageEvent;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文件消息
 */
public class MsgViewHolderFile extends MsgViewHolderBase {

    private ImageView fileIcon;
    private TextView fileNameLabel;
    private TextView fileStatusLabel;
    private ProgressBar progressBar;
    /**
     * Reassigned on every bind and read again by the click, download and open paths, so those
     * paths work on whichever message this holder last bound.
     */
    private FileAttachment msgAttachment;
    private RelativeLayout message_item_file_detail_layout;
    private MsgThumbImageView message_item_thumb_thumbnail;
    private FrameLayout imageLayout;
    private View progressCover;
    private TextView progressLabel;

    /**
     * Assigned only in the image branch of bindContentView, before loadThumbnailImage runs,
     * because the gif branch there loads from this remote URL and not from a local path.
     */
    private String url;
    /**
     * Starts true and is set false by the delayed reset in initDisplay, so a holder shows the
     * highlighted name at most once during its life.
     */
    private Boolean isVisible=true;
    /**
     * Can be null or empty. onItemClick checks it for null, and loadThumbnailImage reads it only
     * after bindContentView has found it non-empty.
     */
    private String ext;

    @Override
    protected int getContentResId() {
        // The layout holds both the image frame and the file detail card, and each bind hides one
        // of the two.
        return R.layout.nim_message_item_file_new;
    }

    @Override
    protected void inflateContentView() {
        // Caches the child views that bindContentView and its helpers switch between visible and
        // gone.
        fileIcon = (ImageView) view.findViewById(R.id.message_item_file_icon_image);
        fileNameLabel = (TextView) view.findViewById(R.id.message_item_file_name_label);
        fileStatusLabel = (TextView) view.findViewById(R.id.message_item_file_status_label);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_file_transfer_progress_bar);
        message_item_file_detail_layout = (RelativeLayout) view.findViewById(R.id.message_item_file_detail_layout);
        message_item_thumb_thumbnail = (MsgThumbImageView) view.findViewById(R.id.message_item_thumb_thumbnail);
        imageLayout = (FrameLayout) view.findViewById(R.id.imageLayout);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = (TextView) findViewById(R.id.message_item_thumb_progress_text);
    }

    @Override
    protected void bindContentView() {
        // The cast expects a FileAttachment, and ext is taken from it before the branch below
        // decides between the image view and the file card.
        msgAttachment = (FileAttachment) message.getAttachment();
        ext = msgAttachment.getExtension();
        // In isDianZhangSeach mode the file card is used even for image extensions, so no
        // thumbnail is loaded and no image listeners are set.
        if (adapter.isDianZhangSeach()) {
            imageLayout.setVisibility(View.GONE);
            message_item_file_detail_layout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(ext)) {
            // The test is a case-sensitive substring match. "jpeg" matches directly and "tiff"
            // matches through "tif", but "PNG" matches nothing and gets the file card.
            if (ext.contains("bmp") || ext.contains("png") || ext.contains("jpg") || ext.contains("jpeg") || ext.contains("tif") || ext.contains("gif")) {
                imageLayout.setVisibility(View.VISIBLE);
                message_item_file_detail_layout.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(com.netease.nim.uikit.R.drawable.new_default_load_pictures)
                        .error(com.netease.nim.uikit.R.drawable.new_default_load_pictures);
                url = msgAttachment.getUrl();
                String path = msgAttachment.getThumbPath();
                String path2 = msgAttachment.getPath();
                // The thumbnail path is tried first, then the full local path. With neither, a
                // default drawable is shown and a download starts only when the attach status is
                // transferred or def.
                if (!TextUtils.isEmpty(path) ) {
                    loadThumbnailImage(path);
                } else if(!TextUtils.isEmpty(path2)){
                    loadThumbnailImage(path2);
                }else {
                    loadThumbnailImage(null);
                    if (message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.def) {
                        downloadAttachment();
                    }
                }

                // Only the thumbnail path is passed. When just the full path exists, refreshStatus
                // sees an empty path and, for a non-video message that is sending or transferring,
                // shows the progress cover.
                refreshStatus(path);
                imageLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // The listener is a static field, and when it is null an image click does
                        // nothing. The bundle passes the thumbnail's on-screen bounds.
                        if (LyjHelper.listener != null) {
                            LyjHelper.listener.onImageClicked(message, "", createViewInfoBundle(message_item_thumb_thumbnail));
                        }
                    }
                });

                imageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // If onItemLongClick returns false and the adapter has an event listener,
                        // the long click goes to that listener and is consumed. Otherwise false is
                        // returned so the event is not consumed.
                        if (!onItemLongClick() && getAdapter().getEventListener() != null) {
                            getAdapter().getEventListener().onViewHolderLongClick(contentContainer, view, message);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                // Returning here keeps image rows out of initDisplay and the status-label code
                // below.
                return;
            } else {
                // Any non-image extension gets the file card. With an empty extension outside
                // search mode, neither layout's visibility is changed in this method.
                imageLayout.setVisibility(View.GONE);
                message_item_file_detail_layout.setVisibility(View.VISIBLE);
            }

        }
        // This checks whether the file exists at the computed path. Otherwise the attach status
        // decides between the progress bar and the status label.
        String fileItemPath = FileDownloadUtil.getFilePath(message.getUuid(), msgAttachment.getDisplayName());
        // Icon and name are set before the status branch, so both file-card paths show them.
        initDisplay();
        // With the file on disk, loadImageView shows just the formatted size and hides the
        // progress bar.
        if (FileDownloadUtil.isFileExist(fileItemPath)) {
            loadImageView();
        } else {
            switch (message.getAttachStatus()) {
                case def:
                    updateFileStatusLabel();
                    break;
                case transferring:
                    fileStatusLabel.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The adapter's progress fraction is scaled to whole percent and truncated, so
                    // 0.429 becomes 42.
                    int percent = (int) (getAdapter().getProgress(message) * 100);
                    progressBar.setProgress(percent);
                    break;
                case transferred:
                case fail:
                    updateFileStatusLabel();
                    break;
            }
        }
    }

    /**
     * Packs the view's screen position and size under left, top, width and height. A 200x150 view
     * at screen point (40, 300) gives left 40, top 300, width 200, height 150.
     */
    private Bundle createViewInfoBundle(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        Bundle viewInfoBundle = new Bundle();
        viewInfoBundle.putInt("left", location[0]);
        viewInfoBundle.putInt("top", location[1]);
        viewInfoBundle.putInt("width", view.getWidth());
        viewInfoBundle.putInt("height", view.getHeight());
        return viewInfoBundle;
    }

    /**
     * The alert button is changed only when the attachment has neither a local path nor a
     * thumbnail path. The progress cover follows the message's send and transfer state, and the
     * percent label is updated whether or not the cover is shown.
     */
    private void refreshStatus(String path) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        boolean fileNoExist = TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath());        // 针对发送的图片
        if (fileNoExist) {
            if (message.getAttachStatus() == AttachStatusEnum.fail || message.getStatus() == MsgStatusEnum.fail) {
                alertButton.setVisibility(View.VISIBLE);
            } else {
                alertButton.setVisibility(View.GONE);
            }
        }

        // A video row shows the cover and bar while the message is sending or its attachment is
        // transferring, whatever the path.
        if (message.getMsgType() == MsgTypeEnum.video) {
            // 视频特殊处理，避免长时间置灰
            if (message.getStatus() == MsgStatusEnum.sending || message.getAttachStatus() == AttachStatusEnum.transferring) {
                progressCover.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressCover.setVisibility(View.GONE);
            }
        } else {
            // A non-video row with a non-empty thumbnail path hides the cover right away. Without
            // one, the cover follows the sending or transferring state.
            if (TextUtils.isEmpty(path)) {
                // 针对接收的图片
                if (message.getStatus() == MsgStatusEnum.sending || message.getAttachStatus() == AttachStatusEnum.transferring) {
                    progressCover.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressCover.setVisibility(View.GONE);
                }
            } else {
                progressCover.setVisibility(View.GONE);
            }
        }

        // The label gets the adapter's progress fraction converted by StringUtil.getPercentString.
        progressLabel.setText(StringUtil.getPercentString(getAdapter().getProgress(message)));
    }

    /**
     * setImageSize runs first so the thumbnail view has its final size before anything loads into
     * it. A null path shows the default resource instead.
     */
    private void loadThumbnailImage(String path) {
        setImageSize(path);
        if (path != null) {
            RequestOptions options = new RequestOptions().centerCrop()
                    .placeholder(com.netease.nim.uikit.R.drawable.new_default_load_pictures)
                    .error(com.netease.nim.uikit.R.drawable.new_default_load_pictures)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The equality test is exact, so only a lowercase "gif" extension loads the animated
            // image from the remote url field. Every other image type here loads from the given
            // local path.
            if (ext.equals("gif")) {
                Glide.with(context).load(url).apply(options).into(message_item_thumb_thumbnail);
            } else {
                if (message.getMsgType() == MsgTypeEnum.video) {
                    // Video rows use the thumbnail view's own path loader, limited to the max edge
                    // in both directions and drawn with the rounded mask.
                    message_item_thumb_thumbnail.loadAsPath(path, getImageMaxEdge(), getImageMaxEdge(), maskBg());
                } else {
                    // The cover stays visible until Glide reports the image ready. On failure it
                    // is left showing, and returning false lets Glide put its error drawable in
                    // place.
                    progressCover.setVisibility(View.VISIBLE);
                    Glide.with(context).load("file:///" + path).apply(options).listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressCover.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable @androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    }).into(message_item_thumb_thumbnail);

                }
            }
        } else {
            // Loads the default image resource at 30 by 20 with the rounded mask.
            message_item_thumb_thumbnail.loadAsResource(com.netease.nim.uikit.R.drawable.nim_image_default, 30, 20, maskBg());
        }
    }

    /**
     * Bounds are read from the file when a path is given. If that yields nothing, image and video
     * messages fall back to the width and height in their attachments. Any other message type then
     * has no bounds, and the view keeps its size.
     */
    private void setImageSize(String path) {
        int[] bounds = null;
        if (path != null) {
            bounds = BitmapDecoder.decodeBound(new File(path));
        }
        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }
        if (bounds!= null) {
            // The raw width and height go to ImageUtil together with the screen-based max and min
            // edges, and the returned size is applied to the thumbnail view.
            ImageUtil.ImageSize size = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(size.width, size.height, message_item_thumb_thumbnail);

        }
    }

    private int maskBg() {
        return com.netease.nim.uikit.R.drawable.nim_message_item_round_bg;

    }


    /**
     * Scales the current screen width. For a 1080-pixel width, 0.515625 times 1080 is 556.875,
     * which is truncated to 556.
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    /**
     * For a 1080-pixel width this gives 256.5, truncated to 256, so the min edge stays below the
     * max edge.
     */
    public static int getImageMinEdge() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    /**
     * Despite its name, this loads no image. It shows the formatted file size on its own and hides
     * the progress bar.
     */
    private void loadImageView() {

        fileStatusLabel.setVisibility(View.VISIBLE);
        String fileSize = FileUtil.formatFileSize(msgAttachment.getSize());
        fileStatusLabel.setText(fileSize + "");
        progressBar.setVisibility(View.GONE);
    }

    private void initDisplay() {
        // The icon is chosen from the display name, not from the extension field.
        int iconId = FileIcons.smallIcon(msgAttachment.getDisplayName());
        fileIcon.setImageResource(iconId);
        // Highlighting happens only when getMsg() has the same uuid as this message and isVisible
        // is still true. Otherwise the plain name is shown in black.
        if(getMsg()!=null&&getMsg().getUuid()!=null&&getMsg().getUuid().equals(message.getUuid())&&isVisible){
            final String str=msgAttachment.getDisplayName();
            final String tets=getTets();
            if (TextUtils.isEmpty(str)|| TextUtils.isEmpty(tets)){
                fileNameLabel.setTextColor(Color.BLACK);
                fileNameLabel.setText(msgAttachment.getDisplayName());
            }else{
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
                // Text from the length of getTets() to the end is made black, and then the first
                // occurrence of getTets() in the name gets the yellow span. For "report_final.pdf"
                // and "final", black covers 5 to 16 and yellow covers 7 to 12.
                builder.setSpan(redSpan , tets.length(), str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#F5C545"));
                builder.setSpan(whiteSpan , str.indexOf(tets), str.indexOf(tets) + tets.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                fileNameLabel.setText(builder);
                // The Handler is tied to the looper of the thread that binds. After 2000 ms the
                // runnable puts back the plain black name and clears isVisible, so later binds on
                // this holder skip the highlight.
                Handler handler=new Handler();
                Runnable runnable = new Runnable(){
                    @Override
                    public void run() {
                        if(isReceivedMessage()){
                            str.replace(str,"<font color='#000000'>"+str+"</font>");
                        }else{
                            str.replace(str,"<font color='#FFFFFF'>"+str+"</font>");
                        }
                        fileNameLabel.setTextColor(Color.BLACK);
                        fileNameLabel.setText(msgAttachment.getDisplayName());
                        isVisible=false;
                    }
                };
                handler.postDelayed(runnable, 2000);//2秒后执行Runnable中的run方法
            }
        }else{
            fileNameLabel.setTextColor(Color.BLACK);
            fileNameLabel.setText(msgAttachment.getDisplayName());
        }



    }

    /**
     * Shows the size, two spaces and then a downloaded or not-downloaded string, based on a new
     * check for the file. bindContentView calls this right after finding the file missing.
     */
    private void updateFileStatusLabel() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        StringBuilder statusStringBuilder = new StringBuilder();
        statusStringBuilder.append(FileUtil.formatFileSize(msgAttachment.getSize()));
        statusStringBuilder.append("  ");

        String fileItemPath = FileDownloadUtil.getFilePath(message.getUuid(), msgAttachment.getDisplayName());
        if (FileDownloadUtil.isFileExist(fileItemPath)) {
            statusStringBuilder.append(context.getString(R.string.file_transfer_state_downloaded));
        } else {
            statusStringBuilder.append(context.getString(R.string.file_transfer_state_undownload));
        }

        fileStatusLabel.setText(statusStringBuilder.toString());
    }

    @Override
    protected int leftBackground() {
        // Background for received rows. rightBackground supplies the one for sent rows.
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_write_selector;
    }

    @Override
    protected void onItemClick(View view) {

        // Search mode goes to its own md5-based lookup before any of the extension or status
        // checks.
        if (adapter.isDianZhangSeach()) {
            loadDZSeachMsg();
            return;
        }
        // Image rows return here because their image frame has its own click listener that opens
        // the picture.
        if (ext!=null){
            if (ext.contains("bmp") || ext.contains("png") || ext.contains("jpg") || ext.contains("jpeg") || ext.contains("tif") || ext.contains("gif")) {
                return;
            }
        }

        // 发送已读回执
        NIMClient.getService(MsgService.class).sendMessageReceipt(message.getFromAccount(), message);

        // The read receipt above is sent on every non-image click, before the file is looked up. A
        // missing file with no remote URL shows a toast only for sending or failed messages, and
        // stays silent for other statuses.
        String filePath = FileDownloadUtil.getFilePath(message.getUuid(), msgAttachment.getDisplayName());
        if (!FileDownloadUtil.isFileExist(filePath)) {
            if (TextUtils.isEmpty(msgAttachment.getUrl())) {
                if (message.getStatus() == MsgStatusEnum.sending) {
                    ToastUtil.showSingletonToast(context, "文件正在发送中，请稍后打开");
                } else if (message.getStatus() == MsgStatusEnum.fail) {
                    ToastUtil.showSingletonToast(context, "文件发送失败");
                }
            } else {
                downloadFile(msgAttachment.getUrl());
            }
        } else {
            openFile(new File(filePath));
        }
    }

    /**
     * Looks the file up under FileUtil.FILE_DIR as md5 plus extension, for example
     * FILE_DIR/ab12.pdf, which is not the uuid and display-name path that onItemClick uses. A
     * missing file is downloaded and opened in the success callback, and progress reports are
     * ignored.
     */
    private void loadDZSeachMsg() {

        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = FileUtil.FILE_DIR + "/" + attachment.getMd5() + "." + attachment.getExtension();
        if (JJSMsgFileDownUtils.isFileExist(path)){
            openFile(new File(path));

        }else {
            JJSMsgFileDownUtils.downFile(context, message, new JJSMsgFileDownUtils.DownCallback() {
                @Override
                public void success(File mFile) {
                    openFile(mFile);
                }

                @Override
                public void progress(float progress) {

                }
            });
        }

    }

    private void downloadFile(String url) {
        // The dialog is dismissed in both onError and onResponse, so it closes on either outcome.
        DialogMaker.showProgressDialog(context, "loading");

        // 构造下载文件请求
        String fileName = FileDownloadUtil.getFileName(message.getUuid(), msgAttachment.getDisplayName().toString());
        // The file is saved into FileUtil.FILE_DIR under a name built from the same uuid and
        // display name that onItemClick passes to FileDownloadUtil.getFilePath.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(FileUtil.FILE_DIR, fileName) {
            @Override
            public void inProgress(float progress) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showSingletonToast(MsgViewHolderFile.this.context, "下载失败");
            }

            @Override
            public void onResponse(File file) {
                DialogMaker.dismissProgressDialog();
                // The File passed to onResponse is not used. onDownloadSuccess rebuilds the path
                // from the uuid and display name.
                onDownloadSuccess();
            }
        });
    }

    private void onDownloadSuccess() {
        // Posts a MessageEvent with code 2 for this message on the default EventBus before the
        // file is opened.
        MessageEvent event=new MessageEvent(message,2);
        EventBus.getDefault().post(event);
        String filePath = FileDownloadUtil.getFilePath(message.getUuid(), msgAttachment.getDisplayName());
        File file = new File(filePath);
        String url = ((FileAttachment) message.getAttachment()).getUrl();
        url.replace("\\","");
        // Office and text types are found by the display name's ending or by exact extension.
        // For example "mytxtnotes.zip" does not end in ".txt", so it is opened with ACTION_VIEW
        // like all other types.
        if (msgAttachment.getDisplayName().endsWith(".txt")||msgAttachment.getDisplayName().endsWith(".pdf")||msgAttachment.getDisplayName().endsWith(".doc")||msgAttachment.getDisplayName().endsWith(".docx")
                || msgAttachment.getDisplayName().endsWith(".ppt")|| msgAttachment.getDisplayName().endsWith(".pptx")||msgAttachment.getDisplayName().endsWith(".xls")||msgAttachment.getDisplayName().endsWith(".xlsx")||(!TextUtils.isEmpty(msgAttachment.getExtension())&&(msgAttachment.getExtension().equals("txt")||msgAttachment.getExtension().equals("pdf")||msgAttachment.getExtension().equals("doc")||msgAttachment.getExtension().equals("docx")||msgAttachment.getExtension().equals("ppt")||msgAttachment.getExtension().equals("pptx")||msgAttachment.getExtension().equals("xls")||msgAttachment.getExtension().equals("xlsx")))) {
            String imgUrl_1 = "https://view.officeapps.live.com/op/view.aspx?src=" + url;
            // Office and text types open in WebViewActivitys, which gets the message uuid, the
            // display name as title, and the message itself as extras.
            Intent intent = new Intent(context, WebViewActivitys.class);
            intent.putExtra("msgId",message.getUuid());
            intent.putExtra("title", msgAttachment.getDisplayName());
            intent.putExtra("immessage",message);
            context.startActivity(intent);
        } else {

            // All other types are handed to the system as an ACTION_VIEW file URI with a MIME type
            // from the extension. Any exception from starting the activity, such as no app
            // handling the type, is caught and printed.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = getMIMEType(msgAttachment.getExtension());
            try {
                intent.setDataAndType(Uri.fromFile(file), type);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Asks MsgService for the stored copy of this message by uuid and makes its choice from that
     * copy's status, not the bound message's status. The callback runs asynchronously, so nothing
     * opens until the query answers.
     */
    private void openFile(final File file) {
        List<String> uuids = new ArrayList<String>();
        uuids.add(message.getUuid());
        NIMClient.getService(MsgService.class).queryMessageListByUuid(uuids).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int i, List<IMMessage> imMessages, Throwable throwable) {
                // With no stored copy, search mode opens the file straight away with ACTION_VIEW.
                // Outside search mode a "still sending" toast is shown.
                if (imMessages==null||imMessages.size()==0){
                    if (adapter.isDianZhangSeach()) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        String type = getMIMEType(msgAttachment.getExtension());
                        try {
                            intent.setDataAndType(Uri.fromFile(file), type);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtil.showSingletonToast(context, "文件正在发送中，请稍后打开");
                    }
                }else {
                    // Only the first returned message is used, and its status and URL come from
                    // this query result.
                    IMMessage msg= imMessages.get(0);
                    if (msg.getStatus() == MsgStatusEnum.success) {
                        String url = ((FileAttachment) msg.getAttachment()).getUrl();

                        // A successful message with an empty remote URL is treated as still
                        // sending and shows that toast.
                        if (TextUtils.isEmpty(url)){
                            ToastUtil.showSingletonToast(context, "文件正在发送中，请稍后打开");
                        }else {
                            url.replace("\\","");
                            // Uses the same office and text test as onDownloadSuccess. Matching
                            // types go to the web activity with the queried message, and the local
                            // file is used only on the ACTION_VIEW path.
                            if (msgAttachment.getDisplayName().endsWith(".txt")||msgAttachment.getDisplayName().endsWith(".pdf")||msgAttachment.getDisplayName().endsWith(".doc")||msgAttachment.getDisplayName().endsWith(".docx")
                                    || msgAttachment.getDisplayName().endsWith(".ppt")|| msgAttachment.getDisplayName().endsWith(".pptx")||msgAttachment.getDisplayName().endsWith(".xls")||msgAttachment.getDisplayName().endsWith(".xlsx")||(!TextUtils.isEmpty(msgAttachment.getExtension())&&(msgAttachment.getExtension().equals("txt")||msgAttachment.getExtension().equals("pdf")||msgAttachment.getExtension().equals("doc")||msgAttachment.getExtension().equals("docx")||msgAttachment.getExtension().equals("ppt")||msgAttachment.getExtension().equals("pptx")||msgAttachment.getExtension().equals("xls")||msgAttachment.getExtension().equals("xlsx")))) {
                                String imgUrl_1 = "https://view.officeapps.live.com/op/view.aspx?src=" + url;
                                Intent intent = new Intent(context, WebViewActivitys.class);
                                intent.putExtra("msgId",msg.getUuid());
                                intent.putExtra("title", msgAttachment.getDisplayName());
                                intent.putExtra("immessage",msg);
                                context.startActivity(intent);
                            } else {

                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                String type = getMIMEType(msgAttachment.getExtension());
                                try {
                                    intent.setDataAndType(Uri.fromFile(file), type);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }


                    } else if (msg.getStatus() == MsgStatusEnum.sending) {
                        // Sending and failed copies only show a toast. Other statuses do nothing.
                        ToastUtil.showSingletonToast(context, "文件正在发送中，请稍后打开");
                    } else if (msg.getStatus() == MsgStatusEnum.fail) {
                        ToastUtil.showSingletonToast(context, "文件发送失败");
                    }
                }

            }
        });

    }

}
