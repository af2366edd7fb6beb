/*
 * Lets the user compose a mix of text, emoji and gallery images, then sends it as one custom
 * "multi" message to a P2P, super team or team session. The session kind comes from the intent's
 * "type" extra. On send, the editor content becomes an ordered list of strings. The shared fields
 * listss, msgsEntityArrayList and postion track progress while the items are handled one at a
 * time. Text items become entries at once. Image items are uploaded through NosService, then
 * downloaded from the returned URL on a worker thread to read their pixel size before their entry
 * is added. When the last item is done, saveSendData builds the JSON, sends it, posts an
 * IMMessageEvent on EventBus and finishes.
 */
package com.belrario.chat.main.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.bean.FileEntity;
import com.belrario.chat.bean.MsgsEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.KeyboardChangeListener;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.xrichtext.RichTextEditor;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.model.IMMessageEvent;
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
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.superteam.SuperTeamService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class EditPicInfoActivity extends BaseActivity implements View.OnClickListener,IEmoticonSelectedListener,ModuleProxy {
    private SessionCustomization customization;
    private ImageView title_back,img_look,img_pic;
    private RichTextEditor et_new_content;
    private TextView title_send;
    protected EmoticonPickerView emoticonPickerView; // 贴图表情控件
    protected Container container;
    /**
     * Snapshot of the editor items for the current send, indexed by postion.
     */
    private List<String> listss;
    /**
     * Entries collected in editor order; it becomes the "msgs" array of the sent JSON.
     */
    private ArrayList<MsgsEntity> msgsEntityArrayList;
    String account,type,comeFrom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        account = getIntent().getStringExtra("account");
        type = getIntent().getStringExtra("type");
        comeFrom = getIntent().getStringExtra("comeFrom");
        // The "type" extra must be present, because type.equals throws on null; any value other
        // than "P2P" or "SUPER_TEAM" falls back to a Team session.
        if(type.equals("P2P")){
            container = new Container(EditPicInfoActivity.this,account, SessionTypeEnum.P2P,this);
        }else if(type.equals("SUPER_TEAM")){
            container = new Container(EditPicInfoActivity.this,account, SessionTypeEnum.SUPER_TEAM,this);
        }else{
            container = new Container(EditPicInfoActivity.this,account, SessionTypeEnum.Team,this);
        }
        customization= ( SessionCustomization ) getIntent().getSerializableExtra( "customization" );
        title_back = (ImageView) findViewById(R.id.title_back);
        et_new_content = (RichTextEditor) findViewById(R.id.et_new_content);
        title_send = (TextView) findViewById(R.id.title_send);
        img_look = (ImageView) findViewById(R.id.img_look);
        img_pic = (ImageView) findViewById(R.id.img_pic);
        emoticonPickerView =(EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        title_back.setOnClickListener(this);
        title_send.setOnClickListener(this);
        img_look.setOnClickListener(this);
        img_pic.setOnClickListener(this);

        emoticonPickerView.setWithSticker(true);

        // When the soft keyboard appears, the emoji panel is hidden so the two do not show at
        // once.
        KeyboardChangeListener.setListener(EditPicInfoActivity.this, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if(emoticonPickerView!=null&&emoticonPickerView.getVisibility()== View.VISIBLE){
                    hideEmojiLayout();
                }
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

    }
    private void toggleEmojiLayout() {
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            showEmojiLayout();
        } else {
            hideEmojiLayout();
        }
    }
    /**
     * Removing the pending runnable stops a delayed show from reopening the panel after it has
     * been hidden.
     */
    private void hideEmojiLayout() {
        img_look.setImageResource(R.drawable.icon_look);
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    private void showEmojiLayout() {
        img_look.setImageResource(R.drawable.icon_look_red);
        // Visibility is set now and again 200 ms later by showEmojiRunnable; hideEmojiLayout
        // cancels that delayed call.
        uiHandler.postDelayed(showEmojiRunnable, 200);
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonPickerView.setShowStickerCategory(false);
        emoticonPickerView.show(this);
        container.proxy.onInputPanelExpand();
    }
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int viewId = view.getId();
        if (viewId == R.id.title_back) {
            // The soft keyboard is hidden before the screen closes.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.isActive()){
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0 );
            }
            finish();
        } else if (viewId == R.id.img_look) {//表情
            toggleEmojiLayout();
        } else if (viewId == R.id.img_pic) {//图片
            if(emoticonPickerView!=null&&emoticonPickerView.getVisibility()== View.VISIBLE){
                hideEmojiLayout();
            }
            // A fresh empty list means the gallery opens with nothing preselected; it allows up to
            // 9 picks with camera off and preview on, under request code 1001.
            photoList=new ArrayList<PhotoInfo>();

            GalleryFinal.openGalleryMutis(1001, new FunctionConfig.Builder().setEnableCamera(false).setEnablePreview(true)
                    .setMutiSelectMaxSize(9).setSelected(photoList).build(), mOnHanlderResultCallback,"1");
        } else if (viewId == R.id.title_send) {//发送
            sendMsg();
        }
    }
    /**
     * Takes the editor items in order, then handles them strictly one at a time from index 0.
     * Each finished item calls saveSendData, which starts the next.
     */
    private void sendMsg() {
        listss = getEditList();
        msgsEntityArrayList=new ArrayList<MsgsEntity>();
        // Resetting the index and the entry list lets a repeated send start from the first item
        // without resending old entries.
        postion=0;
        if(listss==null||listss.size()==0){
            ToastUtil.showSingletonToast("还没输入内容");
        }else{
            showLoadDialog(this, "数据上传中");
            // Starts the chain at index 0; the loading dialog is closed when the chain ends or an
            // item fails.
            saveSendTexthttpImageData(postion);
        }
    }
    /**
     * Uploads one local image and, on success, adds an image entry and moves the chain forward
     * through saveSendData. The file is always declared as "image/jpeg", whatever its extension.
     */
    private void upLoadImage(String filepath){ // 上传图片

        final File file = new File(filepath);
        uploadFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
        uploadFuture.setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, final String result, Throwable exception) {
                // Success needs code 200 and a non-empty URL; otherwise the dialog closes, a toast
                // shows, the remaining items are not sent and the screen stays open.
                if (code == 200 && !TextUtils.isEmpty(result)) {
                    // The download runs on a new thread because Android forbids network I/O on the
                    // main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            URL myFileUrl = null;
                            try {
                                myFileUrl = new URL(result);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }

                            HttpURLConnection conn = null;
                            try {
                                conn = (HttpURLConnection) myFileUrl.openConnection();
                                conn.setDoInput(true);
                                conn.connect();
                                InputStream is = conn.getInputStream();
                                // The image is decoded only to read its pixel width and height for
                                // the entry.
                                Bitmap bitmap = BitmapFactory.decodeStream(is);
                                is.close();

                                MsgsEntity msgsEntity=new MsgsEntity();
                                msgsEntity.setType("image");
                                WindowManager wm = EditPicInfoActivity.this.getWindowManager();
                                DisplayMetrics dm = new DisplayMetrics();
                                wm.getDefaultDisplay().getMetrics(dm);
                                int width = dm.widthPixels;
                                int height = dm.heightPixels;
                                FileEntity fileEntity=new FileEntity();
                                fileEntity.setMd5("");
                                int yourbitmapSize=EditPicInfoActivity.getBitmapSize(bitmap);
                                Log.d("===========",yourbitmapSize+"");
                                // Size is the local file length in bytes; the extension is the
                                // text after the last dot, so "photo.jpg" gives "jpg", and a name
                                // with no dot is used whole.
                                fileEntity.setSize((int) file.length());
                                fileEntity.setW(bitmap.getWidth());
                                fileEntity.setH(bitmap.getHeight());
                                fileEntity.setUrl(result);
                                fileEntity.setName(file.getName());
                                fileEntity.setExt(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                                msgsEntity.setFile(fileEntity);
                                msgsEntityArrayList.add(msgsEntity);
                                // Called on the worker thread, so the next item, and the final
                                // send, continue from this thread.
                                saveSendData();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // The failure toast must be posted to the UI thread because this
                                // code runs on the worker thread.
                                EditPicInfoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeLoadDialog();
                                        ToastUtil.showSingletonToast("处理失败");
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("处理失败");
                }
            }
        });
    }
    /**
     * Returns the bitmap's memory size in bytes, using the newest API the device offers. On API 19
     * and later this is the allocation size, on API 12 and later the byte count, and before that
     * row bytes times height. For example, a 100x50 ARGB_8888 bitmap gives 400 × 50 = 20000.
     */
    public static int getBitmapSize(Bitmap bitmap){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//API 19
            return bitmap.getAllocationByteCount();
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {//API 12
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();                //earlier version
    }

    /**
     * Advances to the next item or, after the last one, sends the message. With 3 items, finishing
     * item 2 makes postion 3, which is not below 3, so the message is built and sent.
     */
    private void saveSendData(){
        postion++;
        if(postion<listss.size()){
            saveSendTexthttpImageData(postion);
        }else{
            closeLoadDialog();
            // The payload is {"type":"multi","msgs":[...]}, and fastjson serializes each
            // MsgsEntity in the list.
            final JSONObject json = new JSONObject();
            json.put("type", "multi");
            json.put("msgs", msgsEntityArrayList);

            if(type.equals("P2P")){
                // P2P and Team messages go through MsgService, while super team messages go
                // through SuperTeamService; each branch then posts the same event on the default
                // EventBus.
                final IMMessage mmessage= MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P,new ImageTextAttachment(json));
                NIMClient.getService(MsgService.class).sendMessage(mmessage,false);
                IMMessageEvent imMessageEvent=new IMMessageEvent(mmessage,1);
                EventBus.getDefault().post(imMessageEvent);
            }else if(type.equals("SUPER_TEAM")){
                final IMMessage mmessage= MessageBuilder.createCustomMessage(account, SessionTypeEnum.SUPER_TEAM,new ImageTextAttachment(json));
                NIMClient.getService(SuperTeamService.class).sendMessage(mmessage,false);
                IMMessageEvent imMessageEvent=new IMMessageEvent(mmessage,1);
                EventBus.getDefault().post(imMessageEvent);
            }else{
                final IMMessage mmessage= MessageBuilder.createCustomMessage(account, SessionTypeEnum.Team,new ImageTextAttachment(json));
                NIMClient.getService(MsgService.class).sendMessage(mmessage,false);
                IMMessageEvent imMessageEvent=new IMMessageEvent(mmessage,1);
                EventBus.getDefault().post(imMessageEvent);
            }
            // The screen closes only after a full send; failures leave it open with the editor
            // content kept.
            finish();
        }
    }

    //消息发送http请求图片，文字
    private void saveSendTexthttpImageData(int postion){
        // An item containing "img src=" is treated as an image, and its path is recovered by
        // stripping the tag added in getEditList, so <img src="/sdcard/a.jpg"/> gives
        // /sdcard/a.jpg.
        if(listss.get(postion).toString().contains("img src=")){
            upLoadImage(listss.get(postion).replace("<img src=\"","").replace("\"/>",""));
        }else{
            MsgsEntity msgsEntity=new MsgsEntity();
            msgsEntity.setType("text");
            msgsEntity.setText(listss.get(postion).toString());
            msgsEntityArrayList.add(msgsEntity);
            // Text needs no upload, so the chain moves on at once on the current thread.
            saveSendData();
        }
    }
    /**
     * Returns the editor items in order, one entry per text block or image tag. Empty text blocks
     * at the end are left out, so an empty editor gives an empty list.
     */
    private List<String> getEditList() {
        List<String> items = new ArrayList<String>();
        try {
            for (RichTextEditor.EditData itemData : et_new_content.buildEditData()) {
                // Text is taken before the image path when an item has both.
                if (itemData.inputStr != null) {
                    items.add(itemData.inputStr);
                } else if (itemData.imagePath != null) {
                    items.add("<img src=\"" + itemData.imagePath + "\"/>");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, ["hi", "<img src=\"p\"/>", ""] becomes ["hi", "<img src=\"p\"/>"].
        while (!items.isEmpty() && items.get(items.size() - 1).isEmpty()) {
            items.remove(items.size() - 1);
        }
        return items;
    }
    /**
     * 生成可编辑的数据内容
     */
    private String getEditData() {
        // Joins the items with commas, so ["hi", image p] gives hi,<img src="p"/>.
        StringBuilder html = new StringBuilder();
        try {
            List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
            for (RichTextEditor.EditData itemData : editList) {
                if (itemData.inputStr != null) {
                    html.append(itemData.inputStr);
                    html.append(",");
                } else if (itemData.imagePath != null) {
                    html.append("<img src=\"" + itemData.imagePath + "\"/>");
                    html.append(",");
                }
            }
            // Drops the trailing comma; with no items, deleteCharAt(-1) throws, the exception is
            // caught, and "" is returned.
            html.deleteCharAt(html.length()-1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return html.toString();
    }

    /**
     * The ModuleProxy callbacks do nothing here: sendMessage reports false and long click is
     * disabled.
     */
    @Override
    public boolean sendMessage(IMMessage msg) {
        return false;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * Created while the activity is being constructed on the main thread, so posted runnables run
     * on the main looper.
     */
    protected Handler uiHandler = new Handler();
    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };


    private List<PhotoInfo> photoList=new ArrayList<PhotoInfo>();
    /**
     * Inserts each picked photo into the editor at the editor's measured width. A photo larger
     * than 2*1024*1024 = 2097152 bytes is replaced by a scaled copy, with a thumbnail made for it.
     * If scaling returns null, that photo is skipped.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean photoSelect) {
            if (resultList!=null) {
                photoList.clear();
                photoList.addAll(resultList);
                for (PhotoInfo esp : photoList){
                    if(esp.getSize()>2*1024*1024){
                        File file=new File(esp.getPhotoPath());
                        File scaledImageFileWithMD5=ImageUtil.getScaledImageFileWithMD5(file,file.getName().substring(file.getName().lastIndexOf(".") + 1));
                        if(scaledImageFileWithMD5==null){
                            continue;
                        }
                        ImageUtil.makeThumbnail(EditPicInfoActivity.this, scaledImageFileWithMD5);
                        String pathss = scaledImageFileWithMD5.getAbsolutePath();
                        et_new_content.insertImage(pathss,et_new_content.getMeasuredWidth());
                    }else{
                        String pathss = esp.getPhotoPath();
                        et_new_content.insertImage(pathss,et_new_content.getMeasuredWidth());
                    }
                }
            }
        }
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast( errorMsg);
        }
    };

    private AbortableFuture<String> uploadFuture; //上传文件
    /**
     * Index into listss of the item being processed.
     */
    private int postion=0;

    ArrayList<MsgsEntity> msgsEntityArrayListss=new ArrayList<>();

    /**
     * The first back press closes an open emoji panel; only a press with the panel closed finishes
     * the screen.
     */
    public void onBackPressed() {
        if(emoticonPickerView!=null&&emoticonPickerView.getVisibility()== View.VISIBLE){
            hideEmojiLayout();
        }else{
            finish();
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        // A chosen emoji is inserted at the editor's last index.
        et_new_content.addemilEditTextAtIndex(et_new_content.getLastIndex(), key);
    }
    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }
}
