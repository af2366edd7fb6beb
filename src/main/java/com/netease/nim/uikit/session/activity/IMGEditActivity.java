/*
 * Lets the user edit a local image file and then, depending on the launching intent, sends it to a
 * chat, returns its path, or offers a save/forward dialog. getBitmap reads the intent extras into
 * fields and decodes a size-capped bitmap. onDoneClick writes the edited bitmap to a new JPEG in
 * saveFinalFile and hands off to finishLogic, which branches on types. finishLogic, the listener
 * and save all read saveFinalFile, so they rely on onDoneClick having written it first.
 */
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.common.ui.library.widget.imageedit.core.IMGMode;
import com.common.ui.library.widget.imageedit.core.IMGText;
import com.common.ui.library.widget.imageedit.core.file.IMGDecoder;
import com.common.ui.library.widget.imageedit.core.file.IMGFileDecoder;
import com.common.ui.library.widget.imageedit.core.util.IMGUtils;
import com.common.ui.library.widget.photoeedit.ImageUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.CreateImageMsgUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.belrario.utils.FileUtil;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.session.fragment.EditIamgeSaveDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeamService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class IMGEditActivity extends IMGEditBaseActivity {

    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";

    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";


    /**
     * Longest allowed side in pixels before getBitmap asks the decoder to subsample.
     */
    private static final int MAX_WIDTH = 2048;
    private static final int MAX_HEIGHT = 2048;
    /**
     * Chooses the branch in finishLogic: "99", "1", "nor", or anything else, including null.
     */
    private String types;
    /**
     * Path of the source image from the "imagePath" extra; returned to the caller as "oldPath".
     */
    private String path;
    /**
     * Chat target id; when empty, onCreated shows the first label on the done button instead of
     * the second.
     */
    private String account;
    private static final int REQUEST_CODE_FORWARD_PERSON = 1;
    /**
     * Stays null until onDoneClick has written the edited JPEG.
     */
    private File saveFinalFile=null;
    /**
     * Session kind for the "99" branch: "1" team, "0" one-to-one, and "2" or any other value super
     * team.
     */
    private String fromtype;

    @Override
    public void onCreated() {
        // account is assigned only in getBitmap, so the label depends on getBitmap having run
        // before this call.
        if (TextUtils.isEmpty(account)) {
            mTvDone.setText("完成");
        } else {
            mTvDone.setText("发送");
        }
    }

    @Override
    public Bitmap getBitmap() {
        // Besides decoding, this method is where all four intent extras are copied into fields.
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        path = intent.getStringExtra("imagePath");
        types = getIntent().getStringExtra("types");

        account = getIntent().getStringExtra("account");
        fromtype = getIntent().getStringExtra("fromtype");

        IMGDecoder decoder;

        decoder = new IMGFileDecoder(path);

        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inSampleSize = 1;

        // Decode image size
        op.inJustDecodeBounds = true;
        decoder.decode(op);

        if (op.outWidth > MAX_WIDTH) {
            // Example: a 5000 px wide image gives round(5000 / 2048) = round(2.44) = 2, which
            // IMGUtils.inSampleSize turns into the sample size.
            op.inSampleSize = IMGUtils.inSampleSize(Math.round(1f * op.outWidth / MAX_WIDTH));
        }
        if (op.outHeight > MAX_HEIGHT) {
            // Math.max keeps whichever of the width and height reductions is larger, so both sides
            // are checked against their limits.
            op.inSampleSize = Math.max(op.inSampleSize, IMGUtils.inSampleSize(Math.round(1f * op.outHeight / MAX_HEIGHT)));
        }

        // Must be reset before the second decode, or the decoder would again return no bitmap.
        op.inJustDecodeBounds = false;

        Bitmap bitmap = decoder.decode(op);

        if (bitmap == null) {
            return null;
        }

        return bitmap;
    }

    @Override
    public void onText(IMGText text) {
        mImgView.addStickerText(text);
    }

    @Override
    public void onModeClick(IMGMode mode) {
        // Tapping the mode that is already active switches it off by choosing NONE.
        if (mImgView.getMode() == mode) {
            mode = IMGMode.NONE;
        }
        mImgView.setMode(mode);
        updateModeUI();

        if (mode == IMGMode.CLIP) {
            // Clip mode uses its own operation panel, selected here as display 1.
            setOpDisplay(1);
        }
    }

    @Override
    public void onUndoClick() {
        IMGMode mode = mImgView.getMode();
        // Only doodle and mosaic keep an undo history here; in any other mode the tap does
        // nothing.
        if (mode == IMGMode.DOODLE) {
            mImgView.undoDoodle();
        } else if (mode == IMGMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onDoneClick() {
        // This local path shadows the field path, which still holds the source image; the random
        // UUID name avoids overwriting earlier edits.
        String path = new File(FileUtil.FILE_DIR, UUID.randomUUID().toString() + ".jpg").getAbsolutePath();
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = mImgView.saveBitmap();
            if (bitmap != null) {
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(path);
                    // JPEG at quality 80; the stream is closed in finally before finishLogic reads
                    // the file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    saveFinalFile = new File(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                finishLogic();

            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Requires saveFinalFile to be set, since every branch reads it.
     */
    public void finishLogic(){

        // "99": send the edited image straight into the chat session given by fromtype
        if(!TextUtils.isEmpty(types) && types.equalsIgnoreCase("99")){
            ImageUtils.addImage(getContentResolver(),saveFinalFile.getAbsolutePath());
            // "1" means a team session and is sent through MsgService.
            if(!TextUtils.isEmpty(fromtype) && fromtype.equalsIgnoreCase("1")){
                IMMessage message = PushContentUtil.setPushContent(this,CreateImageMsgUtil.getInstance().getMessahe(account, SessionTypeEnum.Team,saveFinalFile,saveFinalFile.getName()));
                NIMClient.getService(MsgService.class).sendMessage(message, false);
                IMMessageEvent imMessageEvent = new IMMessageEvent(message,1);
                EventBus.getDefault().post(imMessageEvent);
            }
           else  if(!TextUtils.isEmpty(fromtype) && fromtype.equalsIgnoreCase("0")){
                IMMessage message = PushContentUtil.setPushContent(this,CreateImageMsgUtil.getInstance().getMessahe(account, SessionTypeEnum.P2P, saveFinalFile, saveFinalFile.getName()));
                NIMClient.getService(MsgService.class).sendMessage(message, false);
                IMMessageEvent imMessageEvent = new IMMessageEvent(message,1);
                EventBus.getDefault().post(imMessageEvent);

            }

            else if(!TextUtils.isEmpty(fromtype) && fromtype.equalsIgnoreCase("2")){

                // "2" and the final else both use the super-team session type and
                // SuperTeamService.
                IMMessage message = PushContentUtil.setPushContent(this,CreateImageMsgUtil.getInstance().getMessahe(account, SessionTypeEnum.SUPER_TEAM,saveFinalFile,saveFinalFile.getName()));

                NIMClient.getService(SuperTeamService.class).sendMessage(message, false);
                IMMessageEvent imMessageEvent = new IMMessageEvent(message,1);
                EventBus.getDefault().post(imMessageEvent);
            }
            else {
                IMMessage message = PushContentUtil.setPushContent(this,CreateImageMsgUtil.getInstance().getMessahe(account, SessionTypeEnum.SUPER_TEAM,saveFinalFile,saveFinalFile.getName()));

                NIMClient.getService(SuperTeamService.class).sendMessage(message, false);
                IMMessageEvent imMessageEvent = new IMMessageEvent(message,1);
                EventBus.getDefault().post(imMessageEvent);
            }



            finish();

        }
        // "1": add to gallery and return the edited file to the caller
        else if(!TextUtils.isEmpty(types) && types.equalsIgnoreCase("1")){
            ImageUtils.addImage(getContentResolver(),saveFinalFile.getAbsolutePath());
            String outputPath=saveFinalFile.getAbsolutePath();
            Intent intentResult = new Intent();
            intentResult.putExtra("outputPath", outputPath);
            // oldPath carries the source image path, letting the caller match the edit to its
            // original.
            intentResult.putExtra("oldPath", path);
            setResult(RESULT_OK, intentResult);
            finish();

        }
        else if(!TextUtils.isEmpty(types) && "nor".equals(types)){
            String outputPath=saveFinalFile.getAbsolutePath();
            Intent intentResult = new Intent();
            intentResult.putExtra("outputPath", outputPath);
            intentResult.putExtra("oldPath", path);
            setResult(RESULT_OK, intentResult);
            finish();

        }
        else{
            // Any other types value shows a loading dialog and then the dialog whose buttons drive
            // MyListener; cancelClick closes the loading dialog again.
            showLoadDialog(this,"正在处理图片...");
            new EditIamgeSaveDialog(this, new MyListener(saveFinalFile.getAbsolutePath())).show();

        }
    }

    class MyListener implements EditIamgeSaveDialog.EditIamgeSaveClickListener {
        /**
         * Holds the saved file's path, though the click handlers below read saveFinalFile
         * directly.
         */
        private String path;
        public MyListener(String path){
            this.path=path;
        }

        @Override
        public void sendClick() {
            try {
                // The forward screen is found by class name at run time; if it cannot be loaded,
                // only the stack trace is printed and the editor stays open.
                Class forwardActivityClass = Class.forName("com.belrario.chat.forward.ChatForwardActivity");

                String workerNo = UserPreferenceUtils.getInstance(IMGEditActivity.this).getWorkerNo();
                // The message is addressed to the user's own worker number and is only built here,
                // not sent; the forward screen receives it through the extras.
                IMMessage message =CreateImageMsgUtil.getInstance().getMessahe(workerNo, SessionTypeEnum.P2P, saveFinalFile, saveFinalFile.getName());
                List<IMMessage> messageList=new ArrayList<>();
                messageList.add(message);
                Intent intent = new Intent(IMGEditActivity.this, forwardActivityClass);
                intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                intent.putExtra("messageList",(Serializable)messageList);
                intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                startActivity(intent);
                setResult(RESULT_OK);
                // The image is added to the gallery before the editor closes, so the forwarded
                // file is also visible there.
                save();
                IMGEditActivity.this.finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void saveClick() {
            // Saving adds the file to the gallery, then a toast confirms it before the editor
            // closes with RESULT_OK.
            save();
            ToastUtil.showToast(IMGEditActivity.this,"保存成功");
            setResult(RESULT_OK);
            IMGEditActivity.this.finish();

        }

        @Override
        public void cancelClick() {
            closeLoadDialog();

        }
    }

    private void save(){

        File oldFile = new File(path);

        // Registers the file with the content resolver through ImageUtils; the broadcast below
        // also asks the media scanner to index it.
        ImageUtils.addImage(getContentResolver(),saveFinalFile.getAbsolutePath());

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(saveFinalFile);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        // After cancelling, the clip panel stays shown only if the view is still in clip mode;
        // otherwise the normal panel, display 0, returns.
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
        // Same panel rule as cancelling: display 1 while still clipping, 0 otherwise.
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onColorChanged(int checkedColor) {
        mImgView.setPenColor(checkedColor);
    }

    private void doForwardMessage(String id,SessionTypeEnum sessionTypeEnum){
        // Builds and sends the image message like the "99" one-to-one and team branches, but to
        // the id and session type given here.
        IMMessage message = PushContentUtil.setPushContent(this,CreateImageMsgUtil.getInstance().getMessahe(id, sessionTypeEnum, saveFinalFile, saveFinalFile.getName()));

        NIMClient.getService(MsgService.class).sendMessage(message, false);

        IMMessageEvent imMessageEvent = new IMMessageEvent(message,1);
        EventBus.getDefault().post(imMessageEvent);
    }
}
