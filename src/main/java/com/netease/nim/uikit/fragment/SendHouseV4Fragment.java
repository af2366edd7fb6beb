/*
 * Offers the same house-card dialog as SendHouseFragment, built on the support-library
 * DialogFragment. onCreate reads the card, image URL and an "isFinish" flag from arguments, and
 * onCreateView binds views, wires clicks and fills the image. Submitting sends the card plus an
 * optional typed note, posting an IMMessageEvent on EventBus for each. It then dismisses, tells an
 * optional OnDialogListener through onSend, and finishes the activity only when isFinish is true.
 * Tapping close calls onCancel before dismissing.
 */
package com.netease.nim.uikit.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.TextViewUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 发送房源弹窗（support v4 DialogFragment）
 */
public class SendHouseV4Fragment extends DialogFragment {
    /**
     * Optional note, sent as a second P2P text message to the card's session.
     */
    private EditText leaveMessage;
    private ImageView houseImage;
    private TextView close;
    private TextView submint;
    /**
     * Card to send from the "immessage" argument; null makes initData dismiss and submit return
     * early.
     */
    private IMMessage immessage;
    private String imageUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_sendhouse,container);

        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置透明背景
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Replaced by the close listener set in listener(), so a close tap runs that one, which
        // also calls onCancel.
        convertView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });

        houseImage=(ImageView) convertView.findViewById(R.id.houseImage);
        leaveMessage=(EditText) convertView.findViewById(R.id.edit_leave_message);
        close=(TextView) convertView.findViewById(R.id.close);
        submint=(TextView) convertView.findViewById(R.id.submint);
        // The tip view is bolded but not kept, since this class never changes its text.
        TextViewUtils.setBoldText((TextView) convertView.findViewById(R.id.sendtipsview),true);
        listener();
        initData();
        return convertView;
    }

    private void listener() {
        submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Null when arguments were missing or unreadable in onCreate.
                if(immessage==null){
                    return;
                }
                NIMClient.getService(MsgService.class).sendMessage(immessage, false);
                // 通知界面消息已发送
                IMMessageEvent event = new IMMessageEvent(immessage,0);
                EventBus.getDefault().post(event);

                // isEmpty checks length only, so a note of just spaces is still sent.
                if (!TextUtils.isEmpty(leaveMessage.getText().toString())) {
                    IMMessage message = creatMsg();
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    // 通知界面留言已发送
                    IMMessageEvent event2 = new IMMessageEvent(message,0);
                    EventBus.getDefault().post(event2);
                }
                // dismiss runs first, so onSend is called after the dialog is closing and before
                // any finish of the activity.
                dismiss();
                if(onDialogListener!=null){
                    onDialogListener.onSend();
                }
                // With isFinish false the caller keeps its screen open, for example when it
                // handles the result itself in onSend.
                if(isFinish){
                    getActivity().finish();
                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(onDialogListener!=null){
                    onDialogListener.onCancel();
                }
                dismiss();
            }
        });
    }

    private IMMessage creatMsg() {
        // Always a P2P message to the card's session id, even if the card's session type differs.
        IMMessage message = MessageBuilder.createTextMessage(immessage.getSessionId(), SessionTypeEnum.P2P, leaveMessage.getText().toString());
        return PushContentUtil.setPushContent(getActivity(),message);
    }

    /**
     * True by default through the argument; it stays false only if reading arguments threw before
     * this was set, and then immessage is null and submit never gets this far.
     */
    private boolean isFinish;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            immessage = (IMMessage)getArguments().getSerializable("immessage");
            imageUrl = getArguments().getString("imageUrl");
            // An absent "isFinish" key gives true, matching SendHouseFragment, which always
            // finishes.
            isFinish = getArguments().getBoolean("isFinish",true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private void initData() {
        // Dismissing here leaves the views inflated, but submit is a no-op anyway while immessage
        // is null.
        if(immessage==null){
            dismiss();
            return;
        }


        if(!TextUtils.isEmpty(imageUrl)){
            ImageLoader.getInstance().displayImage(imageUrl,houseImage, ImageOptions.newoptions(R.mipmap.default_house_img,5));
        }
    }


    /**
     * Null until setOnDialogListener is called, and each use checks for null, so the dialog works
     * without one.
     */
    private OnDialogListener onDialogListener;

    /**
     * In this class only the close view calls onCancel, so other ways of dismissing the dialog do
     * not reach it.
     */
    public interface OnDialogListener {
        public void onCancel();

        public void onSend();
    }

    /**
     * The field is read at click time, so setting it any time before the user taps is enough.
     */
    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }
}
