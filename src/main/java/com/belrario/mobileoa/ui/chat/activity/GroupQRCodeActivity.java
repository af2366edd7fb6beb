/*
 * Shows a group's QR code card and lets the user save it to the gallery or forward it as an image.
 * onCreate reads groupId, type and groupName from the launching intent and binds the views. It
 * then fills in the title, the group icon and the QR bitmap, choosing the cache and the payload
 * prefix from the type string. Save and share both snapshot the linearEwm layout into a bitmap and
 * write it through savePic. Save runs on a worker thread and reports back through the handler,
 * while share builds an image message and opens the forward screen. The activity registers itself
 * with ActivityUtils on create and unregisters on destroy.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.widget.RoundImageView;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.CreateImageMsgUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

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
 * 功能描述:生成群聊二维码
 */
public class GroupQRCodeActivity extends BaseActivity {

    ImageView titleBackImg;
    ImageView qrcodeImage;
    TextView topTitleMy;
    RoundImageView groupIcon;
    TextView groupName;
    LinearLayout linearEwm;

    private Button saveBtn,shareBtn;
    private Team team;
    private SuperTeam superTeam;

    private static final int REQUEST_CODE_FORWARD_PERSON = 1;
    /**
     * Built during field initialization on the UI thread, so handleMessage runs there.
     * savePicture's worker thread posts what=1 for a saved file and what=2 for an empty path,
     * because toasts have to be shown from the UI thread.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.showSingletonToast(GroupQRCodeActivity.this, getString(R.string.picture_save_to));
                    break;
                case 2:
                    ToastUtil.showSingletonToast(GroupQRCodeActivity.this, getString(R.string.picture_save_fail));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_group_qrcode);
        // initView must run before iniView and getQRCodeImagt, because both use the views it
        // binds.
        initView();
        ActivityUtils.getInstance(this).addActivity(this);

        Intent intent = getIntent();
        String groupId = intent.getStringExtra("groupId");
        String groupType = intent.getStringExtra("type");
        String groupQRName = intent.getStringExtra("groupName");

        iniView(groupQRName);
        // getQRCodeImagt calls equalsIgnoreCase on the type, so the launching intent has to carry
        // the "type" extra.
        getQRCodeImagt(groupId,groupType);
    }

    //初始化view
    private void initView() {
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        qrcodeImage = (ImageView) findViewById(R.id.qrcode_image);
        topTitleMy = (TextView) findViewById(R.id.title);
        groupIcon = (RoundImageView) findViewById(R.id.group_icon);
        groupName = (TextView) findViewById(R.id.group_name);
        linearEwm = (LinearLayout) findViewById(R.id.linear_ewm);

        saveBtn = (Button) findViewById(R.id.save_picbtn);
        shareBtn = (Button) findViewById(R.id.share_picbtn);
    }

    /**
     * Sets the fixed title and the group name and wires the three click handlers; each handler
     * first reports the click to DSAgent.
     */
    private void iniView(String groupQRName) {
        topTitleMy.setText("二维码名片");
        groupName.setText(groupQRName);
        titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                savePicture();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                try {
                    // The share path runs on the UI thread, so the snapshot and the PNG write in
                    // savePic finish before the forward screen opens. A null snapshot makes the
                    // click do nothing.
                    Bitmap bitmap = ScreenShot.getViewBitmap(linearEwm);
                    if (bitmap == null) {
                        return;
                    }
                    String path = savePic(bitmap);
                    if (TextUtils.isEmpty(path)) {
                        ToastUtil.showSingletonToast(GroupQRCodeActivity.this, getString(R.string.picture_save_fail));
                        return;
                    }
                    File file = new File(path);

                    // The message is built for a P2P session with the current user's worker number
                    // and is not sent here; it is only handed to the forward screen in the list
                    // below.
                    String sessionId = UserPreferenceUtils.getInstance(GroupQRCodeActivity.this).getWorkerNo();
                    SessionTypeEnum contactType = SessionTypeEnum.P2P;

                    IMMessage message1 = CreateImageMsgUtil.getInstance().getMessahe(sessionId, contactType, file,file.getName());

                    // The forward screen is looked up by class name at run time. If the class is
                    // absent, the ClassNotFoundException is caught below and the click only prints
                    // the stack trace.
                    Class<?> ChatForwardActivity = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                    List<IMMessage> messageList = new ArrayList<>();
                    messageList.add(message1);

                    Intent intent = new Intent(GroupQRCodeActivity.this, ChatForwardActivity);
                    // The same one-item list feeds three extras: a content summary from
                    // ForwardMessageUtils, the list itself as Serializable, and the fcwType flag
                    // from isPingFcw.
                    intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                    intent.putExtra("messageList", (Serializable) messageList);
                    intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Type "0" takes the group from TeamDataCache and "2" from SuperTeamDataCache; each shows its
     * icon URL, or the default group icon when the URL is empty. Any other type gets the
     * discussion icon with no cache lookup. Only type "2" changes the QR payload: for groupId
     * "123" it encodes "jjsoaSuper:123", while every other type encodes "jjsoa:123", always as a
     * 400 by 400 bitmap.
     */
    private void getQRCodeImagt(String groupId, String groupType) {
        if(groupType.equalsIgnoreCase("0")){
            team = TeamDataCache.getInstance().getTeamById(groupId);
            if (!TextUtils.isEmpty(team.getIcon())) {
                ImageLoader.getInstance().displayImage(team.getIcon(), groupIcon);
            } else {
                groupIcon.setImageResource(R.mipmap.group_icon);
            }
        }
        else if("2".equals(groupType)){
            superTeam = SuperTeamDataCache.getInstance().getTeamById(groupId);
            if (!TextUtils.isEmpty(superTeam.getIcon())) {
                ImageLoader.getInstance().displayImage(superTeam.getIcon(), groupIcon);
            } else {
                groupIcon.setImageResource(R.mipmap.group_icon);
            }
        }
        else{
            groupIcon.setImageResource(R.mipmap.discuss_icon);
        }

        if("2".equals(groupType)){
            //超级群组
            Bitmap bitmap = QRCodeUtils.createCode("jjsoaSuper:"+groupId, 400, 400);
            qrcodeImage.setImageBitmap(bitmap);
        }
        else{
            //普通群组
            Bitmap bitmap = QRCodeUtils.createCode("jjsoa:"+groupId, 400, 400);
            qrcodeImage.setImageBitmap(bitmap);
        }
    }

    // 将画布的view拼成一张图片

    public void savePicture() {
        // The snapshot and the file write run off the UI thread, and the result is posted to
        // handlers, which shows the toast. A null snapshot ends the thread with no toast at all.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = ScreenShot.getViewBitmap(linearEwm);

                if (bitmap == null) {
                    return;
                }
                String v = savePic(bitmap);
                // 最后通知图库更新
                File file = new File(v);
                // The media scanner broadcast makes the new PNG show up in the gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);

                Message message = new Message();
                if (TextUtils.isEmpty(v)) {
                    message.what = 2;
                } else {
                    message.what = 1;
                }
                handlers.sendMessage(message);
            }
        }).start();

    }


    /**
     * Saves the card image the same way savePicture does, then sends it straight to the given
     * session through the NIM message service with push content attached. It then posts an
     * IMMessageEvent with code 1 on EventBus. A null snapshot or an empty save path stops the
     * thread before anything is sent.
     */
    private void doForwardMessage(final String sessionId, final SessionTypeEnum contactType) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = ScreenShot.getViewBitmap(linearEwm);

                if (bitmap == null) {
                    return;
                }
                String v = savePic(bitmap);
                // 最后通知图库更新
                if (TextUtils.isEmpty(v)) {
                    return;
                }
                File file = new File(v);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);


                IMMessage message1 = CreateImageMsgUtil.getInstance().getMessahe(sessionId, contactType, file,file.getName());
                message1 = PushContentUtil.setPushContent(GroupQRCodeActivity.this, message1);
                NIMClient.getService(MsgService.class).sendMessage(message1, false);

                IMMessageEvent event = new IMMessageEvent(message1, 1);
                // 通知会话窗口更新
                EventBus.getDefault().post(event);


            }
        }).start();

    }

    /**
     * Writes the bitmap as a PNG named by the current second, e.g. a save at 14:05:09 ends in
     * "_14-05-09.png". Locale.US keeps the digits ASCII on any device locale. Two saves within the
     * same second use the same name, so the later one replaces the earlier. Write errors are
     * logged and an empty string is returned.
     */
    public static String savePic(Bitmap b) {


        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd_HH-mm-ss", Locale.US);
        // mkdir creates only the last directory level, so the parent path must already exist. If
        // the folder still cannot be written, the FileOutputStream below throws
        // FileNotFoundException and an empty string is returned.
        File dir = new File(StorageUtil.getSystemImagePath());
        if (!dir.isDirectory()) {
            try {
                dir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        String path = dir + "/" + dateFormat.format(new Date()) + ".png";
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value 90 does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            // An IOException from flush or close also returns the empty string, so callers treat
            // any empty result as a failed save.
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        ContentValues values = new ContentValues(2);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, path);

        return path;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate, so ActivityUtils no longer holds this
        // activity.
        ActivityUtils.getInstance(this).removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


}
