/*
 * Confirmation dialog shown before forwarding a message or share to one or more chat sessions.
 * onCreate builds three image-loading option sets, then draws the recipient header from sendList:
 * one recipient gets an avatar plus a name, several get a row of avatars. P2P recipient beans with
 * no head image are filled in place from the user service, so the caller's list objects change.
 * Below the header it shows the message preview and a leave-message field whose text is mirrored
 * into the ShareCustom. OK passes that text to the SendMessgaeOnClick callback.
 */
package com.belrario.chat.forward.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class NewForwardDialog extends Dialog implements DialogInterface.OnKeyListener {


    private TextView bodys;
    public EditText editMessage;
    private Button btnCancle;
    private Button btnOk;
    private SendMessgaeOnClick clickListener;
    private int teamType=2;

    private Context context;
    private String msgContent;
    private ShareCustom shareCustom;
    private List<ForwarUserBen> sendList;
    private LinearLayout sendlayout;

    private View viewMessage;
    /**
     * Read once in onCreate, which runs on the first show. Only the seven-argument constructor
     * sets it; otherwise it stays 0 unless assigned before show. The value 9 hides the
     * leave-message input.
     */
    public int messageComeFrom;

    public NewForwardDialog(Context context,
                            SendMessgaeOnClick clickListener, int theme
            , List<ForwarUserBen> sendList, String msgContent, ShareCustom shareCustom) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;

        this.msgContent = msgContent;
        this.shareCustom = shareCustom;

        this.sendList = sendList;

    }

    public NewForwardDialog(Context context,
                            SendMessgaeOnClick clickListener, int theme
            , List<ForwarUserBen> sendList, String msgContent, ShareCustom shareCustom, int messageComeFrom) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;

        this.msgContent = msgContent;
        this.shareCustom = shareCustom;

        this.sendList = sendList;

        this.messageComeFrom = messageComeFrom;
    }

    //设置单选头像
    private void setDanRenView() {

        // Single-recipient header. It is only called when sendList has exactly one entry, so index
        // 0 exists.
        ForwarUserBen bean = sendList.get(0);
        //部分id未设置头像信息，需要重新获取头像
        if (bean != null && TextUtils.isEmpty(bean.getHeadImage())) {

            // Looked up synchronously by worker number. Without user info the bean keeps its empty
            // head image, and the default avatar shows.
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(bean.getWorkerNo());
            if (userInfo != null) {
                // Only P2P sessions are filled in. A team entry without an image falls back to its
                // group or discussion icon in setImageView.
                if (bean.getSessionTypeEnum() == SessionTypeEnum.P2P && TextUtils.isEmpty(bean.getHeadImage())) {
                    bean.setHeadImage(userInfo.getAvatar());
                    bean.setWorkerName(userInfo.getName());
                    bean.setDept(NimUserInfoCache.getInstance().getDeptName(bean.getWorkerNo(), userInfo.getSignature()));
                }
            }

        }
        ImageView imageView = new ImageView(context);
        // The avatar is 34dp square, and the name gets a 10dp left gap.
        int wh = DensityUtil.dip2px(context, 34);
        int space = DensityUtil.dip2px(context, 10);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(wh, wh));
        setImageView(bean, imageView);
        sendlayout.addView(imageView);

        TextView nameView = new TextView(context);
        LinearLayout.LayoutParams nameViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameViewLayoutParams.setMargins(space, 0, 0, 0);
        nameView.setLayoutParams(nameViewLayoutParams);
        // Worker numbers with the fcwhx prefix show a nickname from MsgManage, and the name view
        // stays blank when that nickname is empty. Others show the name and department separated
        // by two spaces.
        if (bean.getWorkerNo().startsWith("fcwhx")) {
            initFcwName(bean.getWorkerNo(), nameView);
        } else {
            nameView.setText(bean.getWorkerName() + "  " + bean.getDept());
        }
        sendlayout.addView(nameView);
    }

    //设置多选头像
    private void setDuoxuanView() {


        // Each avatar gets a 6dp left margin.
        int wh = DensityUtil.dip2px(context, 34);
        int space = DensityUtil.dip2px(context, 6);
        int count = sendList == null ? 0 : sendList.size();

        for (int i = 0; i < count; i++) {
            ForwarUserBen bean = sendList.get(i);
            //部分id未设置头像信息，需要重新获取头像
            if (bean != null && bean.getSessionTypeEnum() == SessionTypeEnum.P2P && TextUtils.isEmpty(bean.getHeadImage())) {
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(bean.getWorkerNo());
                if (userInfo != null) {
                    bean.setHeadImage(userInfo.getAvatar());
                    bean.setWorkerName(userInfo.getName());
                    bean.setDept(NimUserInfoCache.getInstance().getDeptName(bean.getWorkerNo(), userInfo.getSignature()));
                } else {
                    List<String> accids = new ArrayList<>();
                    accids.add(bean.getWorkerNo());
                    NIMClient.getService(UserService.class).fetchUserInfo(accids).setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> param) {
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
                }
            }
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams nameViewLayoutParams = new LinearLayout.LayoutParams(wh, wh);
            nameViewLayoutParams.setMargins(space, 0, 0, 0);
            imageView.setLayoutParams(nameViewLayoutParams);

            // Caps the row at seven views. With more than seven recipients the seventh slot
            // becomes the more icon and the loop stops: 10 recipients show 6 avatars plus the
            // icon, while exactly 7 show all 7 avatars, since count must exceed 7.
            if (i == 6 && count > 7) {
                //当多选的人数超过7个，只显示6个头像+最后一个点点点
                imageView.setImageResource(R.drawable.forward_more_icon);
                sendlayout.addView(imageView);
                break;
            }
            setImageView(bean, imageView);
            sendlayout.addView(imageView);
        }
    }

    private void initFcwName(String mtId, TextView nameView) {
        String nickName = MsgManage.getFcwNickName(context, mtId);
        if (!TextUtils.isEmpty(nickName)) {
            nameView.setText(nickName);
        }
    }


    /**
     * Builds a 100×100 thumbnail address. Empty input yields an empty string, absolute http or
     * https addresses get the thumbnail query appended, and relative paths are also prefixed with
     * the image host.
     */
    private String getSmallImageUrl(String headImage) {
        if (TextUtils.isEmpty(headImage)) {
            return "";
        }
        if (headImage.startsWith("http://") || headImage.startsWith("https://")) {
            return headImage + "?imageView2/2/w/100/h/100";
        }
        return "https://imgcloud.example/" + headImage + "?imageView2/2/w/100/h/100";
    }

    private void setImageView(ForwarUserBen fbean, ImageView imageView) {

        String sessionId = fbean.getWorkerNo();
        // Used only to test for an empty head image; the image actually loaded comes from
        // ImageUtils.getImageUrl on the raw value.
        String headImage = getSmallImageUrl(fbean.getHeadImage());

        if (fbean.getSessionTypeEnum() == SessionTypeEnum.Team) {
            // Team type 1 uses the discussion icon set and 2 the group set. For any other value no
            // image is requested, and the view stays blank.
            int teamType = TeamUtils.getTeamType(TeamUtils.getTeam(sessionId));
            if(teamType==1) {
                if (TextUtils.isEmpty(headImage)) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.new_discuss_icon, imageView, optionsTaolunzu);
                } else {
                    ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(fbean.getHeadImage()), imageView, optionsTaolunzu);
                }
            }else if(teamType==2) {

                if (TextUtils.isEmpty(headImage)) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.new_group_icon, imageView, optionsgroup);
                } else {
                    ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(fbean.getHeadImage()), imageView, optionsgroup);
                }
            }

        } else {
            // For non-team sessions, fcwhx accounts get the fixed fcw avatar whatever their head
            // image is.
            if(sessionId.startsWith("fcwhx")){
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.fcw_head_nor, imageView, optionsuser);
            }else {
                // An empty URI or a failed load shows avatar_def through optionsuser.
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(fbean.getHeadImage()), imageView, optionsuser);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because features cannot be requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_view_forward_dialog);

        sendlayout = (LinearLayout) findViewById(R.id.sendlayout);
        bodys = (TextView) findViewById(R.id.bodys);
        editMessage = (EditText) findViewById(R.id.edit_leave_message);
        viewMessage = findViewById(R.id.view_leave_message);


        btnCancle = (Button) findViewById(R.id.close);
        btnOk = (Button) findViewById(R.id.submint);


        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) { DSAgent.onClickView(v);
                NewForwardDialog.this.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Passes the untrimmed field text, which may be empty.
                clickListener.sendMessage(editMessage.getText().toString());
                NewForwardDialog.this.dismiss();

            }
        });


        // Built before the recipient header, because setImageView reads these options.
        optionsuser = options(R.drawable.avatar_def);
        optionsgroup = options(R.drawable.new_group_icon);
        optionsTaolunzu = options(R.drawable.new_discuss_icon);


        // With no recipients the dialog shows only its buttons and layout defaults. The header,
        // body, text watcher, button relabel and messageComeFrom check are all skipped.
        if (sendList == null || sendList.size() == 0) {

            return;
        }

        if (sendList.size() == 1)
            setDanRenView();
        else
            setDuoxuanView();


        // msgContent wins over the share title; with neither, the layout's own text remains.
        if (msgContent != null) {
            bodys.setText(msgContent);

        } else {
            if (shareCustom != null) {
                bodys.setText(shareCustom.getTitle());
            }
        }
        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (shareCustom != null) {
                    if (!TextUtils.isEmpty(editMessage.getText().toString())) {
                        // The limit is measured on trimmed text, but the cut keeps the first 50
                        // raw characters; for example, 51 pasted letters become the first 50.
                        // setText re-enters this callback, which then passes the check.
                        if (editMessage.getText().toString().trim().length() > 50) {
                            ToastUtil.showSingletonToast("最多可留言50字");
                            editMessage.setText(s.subSequence(0, 50));
                            // setText resets the cursor to the start, so this returns it to the
                            // end.
                            editMessage.setSelection(editMessage.getText().toString().length());
                        }
                    }
                    // Runs on every change. An emptied field stores an empty message.
                    shareCustom.getOther().setShareLeaveMessage(editMessage.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only an exact match of this body text relabels the OK button.
        if(!TextUtils.isEmpty(msgContent)&&msgContent.equals("[视频商谈]")){
            btnOk.setText("发送");
        }
        // Hides both the divider and the input, so OK then passes whatever text the field holds.
        if(messageComeFrom == 9){
            findViewById(R.id.line).setVisibility(View.GONE);
            editMessage.setVisibility(View.GONE);
        }else {
            editMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {

            // Back dismisses the dialog and returns false, leaving the event for default handling.
            case KeyEvent.KEYCODE_BACK:
                NewForwardDialog.this.dismiss();
                return false;
            default:
                break;
        }
        return false;
    }

    /**
     * Implemented by the caller to perform the forward with the leave message.
     */
    public interface SendMessgaeOnClick {
        void sendMessage(String leaveMessage);
    }

    /**
     * Assigned in onCreate and null until then, so setImageView must not run earlier.
     */
    private DisplayImageOptions optionsuser;
    private DisplayImageOptions optionsgroup;
    private DisplayImageOptions optionsTaolunzu;

    /**
     * Uses the given drawable while loading, for an empty URI and on failure, and caches images in
     * memory and on disk. The 360px corner radius exceeds half of a 34dp avatar at common
     * densities, so avatars render as circles. The Handler ties display callbacks to the calling
     * thread.
     */
    private DisplayImageOptions options(int resing) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resing)
                        // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(resing)
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(resing).handler(new Handler())
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在SD卡中

                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360))
                .build();// 构建完成
    }
}
