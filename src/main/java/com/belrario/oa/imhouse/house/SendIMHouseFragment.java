/*
 * Dialog that previews a prepared IM house message and sends it, optionally followed by a typed
 * note. onCreate reads the message, image URL and VR path from the fragment arguments.
 * onCreateView binds the views, wires the buttons and then calls initData, which closes the dialog
 * when there is no message, loads the picture and may switch the tip text. On submit, the house
 * message is sent and posted on EventBus, the note follows as a second message, and then the
 * dialog closes and the SendMsgCallback is notified.
 */
package com.belrario.oa.imhouse.house;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.TextViewUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class SendIMHouseFragment extends DialogFragment {

    private ImageView houseImage;
    /**
     * Prepared message taken from the arguments and sent unchanged; its session id and type also
     * address the note.
     */
    private IMMessage immessage;
    private String imageUrl;
    private EditText leaveMessage;
    private TextView close;
    private TextView submint;
    private SendMsgCallback sendMsgCallback;
    private TextView sendtipsview;
    /**
     * Only checked for the VR host substring in initData, never sent or shown.
     */
    private String vrPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sendhouse, container);
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible around its own
        // shape.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        houseImage = (ImageView) view.findViewById(R.id.houseImage);
        leaveMessage = (EditText) view.findViewById(R.id.edit_leave_message);
        close = (TextView) view.findViewById(R.id.close);
        submint = (TextView) view.findViewById(R.id.submint);
        sendtipsview = (TextView) view.findViewById(R.id.sendtipsview);
        TextViewUtils.setBoldText(sendtipsview, true);
        // Listeners are wired before initData, so the views are ready even if initData dismisses
        // at once.
        listener();
        initData();
        return view;
    }

    private void listener() {
        submint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With no message from the arguments there is nothing to send, and the click is
                // ignored.
                if (immessage == null) return;
                NIMClient.getService(MsgService.class).sendMessage(immessage, false);
                // Each sent message is posted on the default EventBus so subscribers learn of it;
                // the note gets its own event below.
                IMMessageEvent imMessageEvent = new IMMessageEvent(immessage, 0);
                EventBus.getDefault().post(imMessageEvent);
                // TextUtils.isEmpty checks length only, so a note of just spaces is still sent as
                // a message.
                if (!TextUtils.isEmpty(leaveMessage.getText().toString())) {
                    IMMessage message = creatMsg();
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    IMMessageEvent imMessageEvent1 = new IMMessageEvent(message, 0);
                    EventBus.getDefault().post(imMessageEvent1);
                }
                dismiss();
                // There is no null check here, so setSendMsgCallback must be called before the
                // user can submit.
                sendMsgCallback.success();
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


    public void setSendMsgCallback(SendMsgCallback sendMsgCallback) {
        this.sendMsgCallback = sendMsgCallback;
    }

    /**
     * The note goes to the same session and session type as the house message, then
     * PushContentUtil sets its push content using the host activity.
     */
    private IMMessage creatMsg() {
        IMMessage textMessage = MessageBuilder.createTextMessage(immessage.getSessionId(), immessage.getSessionType(), leaveMessage.getText().toString());
        return PushContentUtil.setPushContent(getActivity(), textMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing arguments bundle or a wrong type throws and is caught here, leaving the
            // fields null, so initData then dismisses the dialog.
            immessage = (IMMessage) getArguments().getSerializable("immessage");
            imageUrl = getArguments().getString("imageUrl");
            vrPath = getArguments().getString("vrPath");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        // With no message the dialog closes before any view data is filled in.
        if (immessage == null) {
            dismiss();
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, houseImage, ImageOptions.newoptions(R.mipmap.default_house_img, 5));
        }
        // The VR tip replaces the layout text only when vrPath contains that host; an empty or
        // other path keeps the default text.
        if (!TextUtils.isEmpty(vrPath)&&vrPath.contains("beyond.3dnest.cn")) {
            sendtipsview.setText("发送VR房源，提供VR带看服务:");

        }
    }
}
