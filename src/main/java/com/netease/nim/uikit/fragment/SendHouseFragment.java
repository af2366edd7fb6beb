/*
 * Shows a house-card message, passed in through fragment arguments, in a framework DialogFragment
 * with an optional note field. onCreate reads the arguments, and onCreateView binds the views,
 * wires the clicks in listener() and then fills the dialog in initData(). Submitting sends the
 * card and, if a note was typed, a second text message. Each send posts an IMMessageEvent on
 * EventBus, after which the dialog is dismissed and the hosting activity finished.
 */
package com.netease.nim.uikit.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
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
 * 发送房源弹窗
 */
public class SendHouseFragment extends DialogFragment {
    /**
     * Optional note, sent as a second P2P text message to the card's session.
     */
    private EditText leaveMessage;
    private ImageView houseImage;
    private TextView close;
    private TextView submint;
    private TextView sendtipsview;
    /**
     * Card to send, read from the "immessage" Serializable argument; while null, initData
     * dismisses the dialog and submit does nothing.
     */
    private IMMessage immessage;
    private String imageUrl;
    /**
     * Only used to choose the tip text in initData.
     */
    private String vrPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_sendhouse,container);

        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置透明背景
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The close view gets another listener in listener(); a view keeps one click listener, so
        // that later one replaces this one.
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
        sendtipsview=(TextView)convertView.findViewById(R.id.sendtipsview);
        TextViewUtils.setBoldText(sendtipsview,true);
        // Must run after the findViewById calls above, since both methods use those fields.
        listener();
        initData();
        return convertView;
    }

    private void listener() {
        submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Null when onCreate found no usable argument.
                if(immessage==null)
                    return;
                NIMClient.getService(MsgService.class).sendMessage(immessage, false);
                // 通知界面消息已发送
                IMMessageEvent event = new IMMessageEvent(immessage,0);
                // Posts an event so screens subscribed to EventBus see the card as sent.
                EventBus.getDefault().post(event);

                // isEmpty checks length only, so a note of just spaces is still sent.
                if (!TextUtils.isEmpty(leaveMessage.getText().toString())) {
                    IMMessage message = creatMsg();
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    // 通知界面留言已发送
                    IMMessageEvent event2 = new IMMessageEvent(message,0);
                    EventBus.getDefault().post(event2);
                }
                dismiss();
                // Also closes the screen that opened the dialog, once both messages are queued.
                getActivity().finish();

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
    }

    private IMMessage creatMsg() {
        // Goes to the card's session id but is always built as P2P, whatever the card's own
        // session type.
        IMMessage message = MessageBuilder.createTextMessage(immessage.getSessionId(), SessionTypeEnum.P2P, leaveMessage.getText().toString());
        // The message returned by PushContentUtil, not the raw one, is what gets sent.
        return PushContentUtil.setPushContent(getActivity(),message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a wrong type throw here and are only logged, leaving the fields
        // null so initData dismisses the dialog.
        try{
            immessage = (IMMessage)getArguments().getSerializable("immessage");
            imageUrl = getArguments().getString("imageUrl");
            vrPath = getArguments().getString("vrPath");
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private void initData() {
        if(immessage==null){
            dismiss();
            return;
        }
        // Without a URL the ImageView keeps whatever the layout sets.
        if(!TextUtils.isEmpty(imageUrl)){
            ImageLoader.getInstance().displayImage(imageUrl,houseImage, ImageOptions.newoptions(R.mipmap.default_house_img,5));
        }

        // Only a VR path on this one host changes the tip; any other path keeps the layout's text.
        if(!TextUtils.isEmpty(vrPath)&&vrPath.contains("beyond.3dnest.cn")){
            sendtipsview.setText("发送VR房源，提供VR带看服务:");
        }
    }
}
