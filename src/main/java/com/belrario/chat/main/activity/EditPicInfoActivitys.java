/*
 * Lets the user rework an image-and-text chat message and pass it on for forwarding. The message
 * comes from the "forwardMessage" attachment: its parts are turned into an HTML-like string, split
 * on image tags off the main thread, and rebuilt as editor blocks, while the gallery and the emoji
 * panel add more content. Sending walks the editor pieces one at a time, using the shared fields
 * listss, postion and msgsEntityArrayList. Text becomes a text entry, an image with an http URL
 * reuses the original metadata, and a local image is uploaded to NOS and then read back for its
 * size. After the last piece, a "multi" attachment is built and handed to the forward screen.
 */
package com.belrario.chat.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.bean.FileEntity;
import com.belrario.chat.bean.MsgsEntity;
import com.belrario.chat.bean.SDCardUtil;
import com.belrario.chat.bean.StringUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.KeyboardChangeListener;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.xrichtext.RichTextEditor;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.NosService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the emoji listener and as the session ModuleProxy, so the Container built in
 * onCreate can call back into it.
 */
public class EditPicInfoActivitys extends BaseActivity implements View.OnClickListener, IEmoticonSelectedListener, ModuleProxy {

    private RichTextEditor et_new_content;
    private ImageView img_look, img_pic;
    private TextView title_send;
    private ImageView title_back;
    /**
     * Photos picked in the gallery. It is replaced by an empty list each time the picker opens,
     * then cleared and refilled by mOnHanlderResultCallback.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();
    private String myContent;
    /**
     * Set in onSubscribe and holds the subscription of the stream that fills the editor.
     */
    private Disposable subsLoading;
    /**
     * The current NOS upload. Each image upload replaces it.
     */
    private AbortableFuture<String> uploadFuture;
    /**
     * Snapshot of the editor pieces taken when send is tapped; postion indexes into it while the
     * send chain runs.
     */
    private List<String> listss;
    /**
     * Entities collected in editor order during a send. They become the "msgs" array of the new
     * attachment.
     */
    private ArrayList<MsgsEntity> msgsEntityArrayList;
    protected EmoticonPickerView emoticonPickerView;
    protected Handler uiHandler = new Handler();
    /**
     * Posted 200 ms after showEmojiLayout. hideEmojiLayout removes it, so a pending run cannot
     * bring the panel back once it has been hidden.
     */
    private Runnable showEmojiRunnable = new Runnable() {

        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };
    protected Container container;
    private SessionCustomization customization;
    /**
     * account names the session target. type chooses the session type: "P2P" and "SUPER_TEAM"
     * match exactly, and any other value is treated as a Team.
     */
    String account, type;
    IMMessage forwardMessage;
    /**
     * Image entities from the original message, filled by getEditData. On send, an http image
     * whose URL matches one of these reuses its metadata instead of being uploaded again.
     */
    ArrayList<MsgsEntity> oldMsgsEntityList = new ArrayList<>();
    String comeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);

        account = getIntent().getStringExtra("account");

        type = getIntent().getStringExtra("type");

        comeFrom = getIntent().getStringExtra("comeFrom");

        // For example, type "SUPER_TEAM" gives SessionTypeEnum.SUPER_TEAM, and "team" (lower case)
        // falls through to SessionTypeEnum.Team.
        if (type.equals("P2P")) {
            container = new Container(this, account, SessionTypeEnum.P2P, this);
        } else if (type.equals("SUPER_TEAM")) {
            container = new Container(this, account, SessionTypeEnum.SUPER_TEAM, this);
        } else {
            container = new Container(this, account, SessionTypeEnum.Team, this);
        }

        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");

        // This message provides the content that dealWithContent loads into the editor.
        if (getIntent().getSerializableExtra("forwardMessage") != null) {
            forwardMessage = (IMMessage) getIntent().getSerializableExtra("forwardMessage");
        }

        title_back = findViewById(R.id.title_back);
        et_new_content = findViewById(R.id.et_new_content);
        title_send = findViewById(R.id.title_send);
        img_look = findViewById(R.id.img_look);
        img_pic = findViewById(R.id.img_pic);
        emoticonPickerView = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        title_back.setOnClickListener(this);
        title_send.setOnClickListener(this);
        img_look.setOnClickListener(this);
        img_pic.setOnClickListener(this);

        emoticonPickerView.setWithSticker(true);

        // Posted to the editor's queue, so loading starts only after the view has been attached
        // and measured.
        et_new_content.post(new Runnable() {
            @Override
            public void run() {
                dealWithContent();
            }
        });

        // When the soft keyboard opens, the emoji panel is hidden so the two do not sit on screen
        // together. Nothing happens when the keyboard closes.
        KeyboardChangeListener.setListener(this, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE) {
                    hideEmojiLayout();
                }
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });


    }

    /**
     * Any state other than GONE counts as shown, so an INVISIBLE panel gets hidden rather than
     * shown.
     */
    private void toggleEmojiLayout() {
        if (emoticonPickerView != null && emoticonPickerView.getVisibility() != View.GONE) {
            hideEmojiLayout();
        } else {
            showEmojiLayout();
        }
    }

    private void hideEmojiLayout() {
        img_look.setImageResource(R.drawable.icon_look);
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    /**
     * The panel is made visible right away and again by showEmojiRunnable after 200 ms. The red
     * icon marks it as open until hideEmojiLayout restores the normal one.
     */
    private void showEmojiLayout() {
        img_look.setImageResource(R.drawable.icon_look_red);
        uiHandler.postDelayed(showEmojiRunnable, 200);
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonPickerView.setShowStickerCategory(false);
        emoticonPickerView.show(this);
        container.proxy.onInputPanelExpand();
    }

    private String getEditData() {
        ImageTextAttachment attachment = ((ImageTextAttachment) forwardMessage.getAttachment());
        JSONObject msgDatas = attachment.getData();

        JSONArray jsonArrayss = msgDatas.getJSONArray("msgs");

        int size = jsonArrayss == null ? 0 : jsonArrayss.size();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Any exception ends the loop, but pieces already appended are still returned.
            for (int i = 0; i < size; i++) {
                JSONObject item = (JSONObject) jsonArrayss.get(i);
                String type = item.getString("type");
                if (type.equals("text")) {
                    String text = item.getString("text");
                    stringBuilder.append(text + "");
                } else if (type.equals("image")) {
                    // The "file" value is a JSON string of its own, so it is parsed separately.
                    JSONObject fileObj = JSON.parseObject(item.getString("file"));

                    String url = fileObj.getString("url");
                    String image_data = "<img src=\"" + url + "\"/>";
                    stringBuilder.append(image_data);

                    // Each image's metadata is stored here so the send step can match it by URL
                    // later. The URL is the only key used for matching.
                    final MsgsEntity msgsEntity = new MsgsEntity();
                    msgsEntity.setType("image");
                    FileEntity fileEntity = new FileEntity();
                    fileEntity.setMd5(fileObj.getString("md5"));
                    fileEntity.setSize(fileObj.getInteger("size"));
                    fileEntity.setW(fileObj.getInteger("w"));
                    fileEntity.setH(fileObj.getInteger("h"));
                    fileEntity.setUrl(url);
                    fileEntity.setName(fileObj.getString("name"));
                    fileEntity.setExt(fileObj.getString("ext"));
                    msgsEntity.setFile(fileEntity);
                    oldMsgsEntityList.add(msgsEntity);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();

    }

    /**
     * Returns the editor pieces in order, one entry per text block or image tag. Empty text blocks
     * at the end are left out, so an empty editor gives an empty list, which onClick reports as
     * no content.
     */
    private List<String> getEditDatas() {
        List<String> items = new ArrayList<>();

        try {
            List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
            for (RichTextEditor.EditData itemData : editList) {
                // A block holds either text or an image path. Text goes in as it is, and an image
                // goes in as a tag whose exact form saveSendTexthttpImageData strips off again.
                if (itemData.inputStr != null) {
                    items.add(itemData.inputStr);
                } else if (itemData.imagePath != null) {
                    items.add("<img src=" + "\"" + itemData.imagePath + "\"" + "/>");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (!items.isEmpty() && items.get(items.size() - 1).isEmpty()) {
            items.remove(items.size() - 1);
        }
        return items;
    }

    /**
     * Starts by clearing every editor block, so loading never adds to leftover content. It then
     * fills the editor asynchronously and sets up the image-delete handler.
     */
    private void dealWithContent() {
        et_new_content.clearAllLayout();
        showDataSync(getEditData());
        et_new_content.setOnRtImageDeleteListener(new RichTextEditor.OnRtImageDeleteListener() {
            @Override
            public void onRtImageDelete(String imagePath) {
                // Removing an image from the editor also deletes that file from storage when it is
                // the editor's own scaled copy in the temp folder; the user's own photo stays. The
                // toast shows only when the delete succeeds.
                if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith(StorageUtil.getWritePath("", StorageType.TYPE_TEMP) + File.separator)) {
                    if (SDCardUtil.deleteFile(imagePath)) {
                        ToastUtil.showSingletonToast("删除成功：" + imagePath);
                    }
                }
            }
        });
    }

    /**
     * Splits the HTML with StringUtils.cutStringByImgTag and emits each piece in order, text
     * pieces and img-tag pieces alike. A failure while splitting reaches the observer's onError.
     */
    protected void showEditData(ObservableEmitter<String> observableEmitter, String html) {

        try {
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                observableEmitter.onNext(text);
            }
            observableEmitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            observableEmitter.onError(e);
        }
    }

    /**
     * Splitting runs on the io scheduler and editor changes run on the main thread. Pieces arrive
     * in order, so blocks are appended at getLastIndex in the same order as the source.
     */
    private void showDataSync(final String html) {
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) {
                showEditData(observableEmitter, html);
            }
        })
                .subscribeOn(Schedulers.io())//生产事件在io
                .observeOn(AndroidSchedulers.mainThread())//消费事件在UI线程
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        subsLoading = d;
                    }

                    @Override
                    public void onNext(String text) {
                        try {
                            if (et_new_content != null) {
                                // A piece that contains both "<img" and "src=" is treated as an
                                // image. The empty text blocks around it give the user a place to
                                // type before and after the image.
                                if (text.contains("<img") && text.contains("src=")) {
                                    String imagePath = StringUtils.getImgSrc(text);
                                    et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), "");
                                    et_new_content.addImageViewAtIndex(et_new_content.getLastIndex(), imagePath);
                                    et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), "");
                                } else {
                                    et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), text);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error while splitting dismisses the loading dialog and shows one
                        // generic parse-failure toast.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showSingletonToast("解析错误：图片不存在或已损坏");
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        //数据处理完成，如果您有其他操作，可以回调
                    }
                });
    }

    /**
     * Index in listss of the piece now being processed. It is reset to 0 on every send and moved
     * forward only by saveSendData.
     */
    private int postion = 0;

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.title_back) {
            // The keyboard is hidden before finishing so it does not stay open over the previous
            // screen.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            finish();
        } else if (id == R.id.img_look) {
            toggleEmojiLayout();
        } else if (id == R.id.img_pic) {
            if (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE) {
                hideEmojiLayout();
            }
            // The picker opens with nothing preselected, allows up to 9 photos, has no camera, and
            // uses request code 1001.
            photoList = new ArrayList<>();
            GalleryFinal.openGalleryMutis(1001, new FunctionConfig.Builder()
                    .setEnableCamera(false)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(9)
                    .setSelected(photoList)
                    .build(), mOnHanlderResultCallback, "1");
        } else if (id == R.id.title_send) {

            // An empty editor, or one holding only trailing empty text, gives an empty list and
            // only shows the no-content toast.
            listss = getEditDatas();

            msgsEntityArrayList = new ArrayList<>();
            postion = 0;

            if (listss == null || listss.size() == 0) {
                ToastUtil.showSingletonToast("还没输入内容");
            } else {
                showLoadDialog(EditPicInfoActivitys.this, "数据上传中");
                // Starts the chain at piece 0. Each piece moves to the next through saveSendData,
                // so entities keep the editor's order even when an upload is asynchronous.
                saveSendTexthttpImageData(postion);
            }
        }
    }

    /**
     * Uploads a local image to NOS as "image/jpeg". On success, a worker thread downloads the
     * uploaded URL to decode the bitmap and read its width and height. It then adds an image
     * entity and continues the chain from that thread. On any failure it closes the dialog, shows
     * a toast, and does not continue the chain.
     */
    private void upLoadImage(String path) {

        final File file = new File(path);

        uploadFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");

        uploadFuture.setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable exception) {
                // Success means code 200 together with a non-empty URL. Any other result stops the
                // send.
                if (code == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(result)) {
                    //上传成功
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            URL url = null;
                            try {
                                url = new URL(result);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            try {
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setDoInput(true);
                                conn.connect();
                                InputStream is = conn.getInputStream();
                                Bitmap bitmap = BitmapFactory.decodeStream(is);
                                is.close();

                                final MsgsEntity msgsEntity = new MsgsEntity();
                                msgsEntity.setType("image");

                                int w, h;

                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm);
                                w = dm.widthPixels;
                                h = dm.heightPixels;
                                FileEntity fileEntity = new FileEntity();
                                fileEntity.setMd5("");

                                // This size is only logged. The entity's size comes from the local
                                // file length.
                                int size = getBitmapSize(bitmap);

                                Log.d("===========", size + "");

                                fileEntity.setSize((int) file.length());
                                fileEntity.setW(bitmap.getWidth());
                                fileEntity.setH(bitmap.getHeight());
                                fileEntity.setUrl(result);
                                fileEntity.setName(file.getName());
                                // The extension is the text after the last dot, for example
                                // "pic.jpeg" gives "jpeg". A name with no dot gives lastIndexOf
                                // -1, so the whole name is used.
                                fileEntity.setExt(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                                msgsEntity.setFile(fileEntity);
                                msgsEntityArrayList.add(msgsEntity);
                                saveSendData();

                            } catch (IOException e) {
                                e.printStackTrace();
                                EditPicInfoActivitys.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeLoadDialog();
                                        ToastUtil.showSingletonToast("处理失败");
                                    }
                                });
                            }
                        }
                    });

                    thread.start();
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("处理失败");
                }
            }
        });
    }

    /**
     * Picks the size call by API level: allocation size from API 19, byte count from API 12, and
     * row bytes times height before that. For example, a 100x50 ARGB_8888 bitmap has 400 row
     * bytes, which gives 20000.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isUseButton) {
            if (resultList != null) {
                photoList.clear();
                photoList.addAll(resultList);
                for (PhotoInfo photoInfo : photoList) {
                    // 2097152 bytes is 2 × 1024 × 1024. Larger photos are swapped for a scaled
                    // copy plus thumbnail. If scaling returns null, that photo is skipped and
                    // nothing is inserted for it.
                    if (photoInfo.getSize() > 2097152) {
                        //大于2M的图片需要压缩
                        File file = new File(photoInfo.getPhotoPath());
                        String fileName = file.getName();
                        File imageFile = ImageUtil.getScaledImageFileWithMD5(file, fileName.substring(fileName.lastIndexOf(".") + 1));
                        if (imageFile == null) {
                            continue;
                        }
                        ImageUtil.makeThumbnail(EditPicInfoActivitys.this, imageFile);
                        String path = imageFile.getAbsolutePath();
                        // Scaled copies are inserted at the editor's measured width, the same as
                        // original photos.
                        et_new_content.insertImage(path, et_new_content.getMeasuredWidth());
                    } else {
                        String path = photoInfo.getPhotoPath();
                        et_new_content.insertImage(path, et_new_content.getMeasuredWidth());
                    }
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

    ArrayList<MsgsEntity> msgsEntityArrayListss = new ArrayList<>();

    /**
     * Moves the chain forward one piece. With three pieces, it calls saveSendTexthttpImageData for
     * 1 and 2, then at postion 3 it builds the message. The result is a
     * {"type":"multi","msgs":[...]} ImageTextAttachment wrapped in a custom message for the
     * session type, which then opens the forward screen.
     */
    private void saveSendData() {
        postion++;
        if (postion < listss.size()) {
            saveSendTexthttpImageData(postion);
        } else {
            closeLoadDialog();
            JSONObject jsonObjectss = new JSONObject();
            // "msgs" is the same key that getEditData reads, so a forwarded result can be loaded
            // into this editor again.
            jsonObjectss.put("type", "multi");
            jsonObjectss.put("msgs", msgsEntityArrayList);

            if (type.equals("P2P")) {
                IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P,
                        new ImageTextAttachment(jsonObjectss));
                try {
                    // The forward screen is looked up by class name at run time. If it is not
                    // found, the exception is only printed and no screen opens, although the
                    // dialog has already been closed.
                    String clazzPath = "com.belrario.chat.forward.ChatForwardActivity";
                    Class clazz = Class.forName(clazzPath);
                    List<IMMessage> messageList = new ArrayList<>();
                    messageList.add(message);
                    Intent intent = new Intent(EditPicInfoActivitys.this, clazz);
                    // The forward screen gets the message summary, the sender account, the message
                    // list itself and the fcwType flag.
                    intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                    intent.putExtra("fromAccount", container.account);
                    intent.putExtra("messageList", (Serializable) messageList);
                    intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (type.equals("SUPER_TEAM")) {
                IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.SUPER_TEAM,
                        new ImageTextAttachment(jsonObjectss));
                try {
                    String clazzPath = "com.belrario.chat.forward.ChatForwardActivity";
                    Class clazz = Class.forName(clazzPath);
                    List<IMMessage> messageList = new ArrayList<>();
                    messageList.add(message);
                    Intent intent = new Intent(EditPicInfoActivitys.this, clazz);
                    intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                    intent.putExtra("fromAccount", container.account);
                    intent.putExtra("messageList", (Serializable) messageList);
                    intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.Team,
                        new ImageTextAttachment(jsonObjectss));
                try {
                    String clazzPath = "com.belrario.chat.forward.ChatForwardActivity";
                    Class clazz = Class.forName(clazzPath);
                    List<IMMessage> messageList = new ArrayList<>();
                    messageList.add(message);
                    Intent intent = new Intent(EditPicInfoActivitys.this, clazz);
                    intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                    intent.putExtra("fromAccount", container.account);
                    intent.putExtra("messageList", (Serializable) messageList);
                    intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sorts one piece into a kind. A piece containing "img src=" together with "http" reuses every
     * old entity whose URL equals the stripped source; if none match, no entity is added for it.
     * Other img tags are uploaded, and the chain continues in the upload callback. Everything else
     * becomes a text entity. Text and http pieces continue at once, so a run of them recurses once
     * per piece.
     */
    private void saveSendTexthttpImageData(int postion) {
        if (listss.get(postion).toString().contains("img src=")) {
            if (listss.get(postion).contains("http")) {
                if (oldMsgsEntityList != null && oldMsgsEntityList.size() > 0) {
                    for (int ia = 0; ia < oldMsgsEntityList.size(); ia++) {
                        if (listss.get(postion).replace("<img src=\"", "").replace("\"/>", "").equals(oldMsgsEntityList.get(ia).getFile().getUrl())) {
                            msgsEntityArrayList.add(oldMsgsEntityList.get(ia));
                        }
                    }
                }
                saveSendData();
            } else {
                // The tag is stripped back to a path, for example "<img src=\"/sdcard/a.jpg\"/>"
                // becomes "/sdcard/a.jpg".
                upLoadImage(listss.get(postion).replace("<img src=\"", "").replace("\"/>", ""));
            }
        } else {
            final MsgsEntity msgsEntity = new MsgsEntity();
            msgsEntity.setType("text");
            msgsEntity.setText(listss.get(postion).toString());
            msgsEntityArrayList.add(msgsEntity);
            saveSendData();
        }

    }

    /**
     * Long click is turned off for this screen's container.
     */
    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * Messages are never sent through this proxy; the method always returns false.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        return false;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    /**
     * The first back press only closes an open emoji panel. Otherwise the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE) {
            hideEmojiLayout();
        } else {
            finish();
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }

    @Override
    public void onEmojiSelected(String key) {
        // The selected emoji key goes to the editor together with its last index.
        et_new_content.addemilEditTextAtIndex(et_new_content.getLastIndex(), key);
    }

    /**
     * Finishes the screen when the string "edit_finish" arrives. Any other string is ignored.
     */
    public void onEventMainThread(String data) {
        if (data.equals("edit_finish")) {
            finish();
        }
    }
}
