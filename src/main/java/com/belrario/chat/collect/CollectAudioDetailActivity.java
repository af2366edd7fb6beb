/*
 * Shows one collected voice message passed in the launching intent, plays it on tap and offers a
 * forward menu. onCreate binds the views, then loadView fills the header from the CollectEntity
 * and sizes the audio bubble from the "dur" field of its attachment JSON. Loading then wires the
 * play and menu handlers. Both the play and forward paths first look the message up locally by
 * server id and fall back to CollectMsgUtil.loadMessage, with MySeachIMMessage or MySendIMMessage
 * finishing the job asynchronously. Playback runs through MessageAudioControl;
 * MyAudioControlListener drives the bubble animation and the seconds label, and onDestroy stops
 * playback.
 */
package com.belrario.chat.collect;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicActivity;
import com.belrario.chat.bean.CollectEntity;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.audio.MessageAudioControl;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectAudioDetailActivity extends BasicActivity {
    private TextView topTitle;
    private ImageView leftBtn;
    private ImageView rightBtn;
    private HeadImageView userImage;
    private TextView name;
    private TextView time;
    private TextView audioDuration;
    private TextView collectTime;
    private RelativeLayout contentLayout;
    private View containerView;
    // 语音播放动画
    private ImageView playingAnimation;
    private CollectEntity collectEntity;
    private CustomAlertDialog alertDialog;
    /**
     * Obtained in loadView; the click handlers, both fetch callbacks and onDestroy check it for
     * null before use.
     */
    private MessageAudioControl audioControl ;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_audio_del);
        topTitle = (TextView)findViewById(R.id.topTitle);
        topTitle.setText("详情");
        leftBtn = (ImageView)findViewById(R.id.leftBtn);
        userImage = ((HeadImageView)findViewById(R.id.userImage));
        name = (TextView)findViewById(R.id.name);
        time = (TextView)findViewById(R.id.time);
        collectTime = (TextView)findViewById(R.id.collectTime);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        rightBtn = (ImageView)findViewById(R.id.rightBtn);
        contentLayout = (RelativeLayout)findViewById(R.id.contentLayout);
        containerView = (FrameLayout) findViewById(R.id.message_item_audio_container);
        playingAnimation = (ImageView) findViewById(R.id.message_item_audio_playing_animation);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.more_icon);

        // Must run after the findViewById calls above, because loadView writes to name, time,
        // collectTime and containerView without null checks.
        loadView();
    }

    @Override
    protected void onDestroy() {
        // Stops any playback started from this screen so audio does not keep running after the
        // activity is destroyed.
        if (audioControl != null) {
            audioControl.stopAudio();
        }
        super.onDestroy();
    }

    private void loadView(){
        // Precondition: the intent must carry a CollectEntity under "collectEntity"; the lines
        // below dereference it directly.
        collectEntity = (CollectEntity)getIntent().getSerializableExtra("collectEntity");
        url = getIntent().getStringExtra("url");
        name.setText(collectEntity.getSourceName());
        ImageLoader.getInstance().displayImage(collectEntity.getSourceIcon(),userImage,ImageOptions.getInstance().options(R.mipmap.collect_default_head,0));
        // The same createTime feeds two labels: a relative form for the "收藏于" caption and an
        // absolute yyyy-MM-dd HH:mm:ss form for the time field.
        String timeString = TimeUtil.getTimeShowString(collectEntity.getCreateTime(), true);
        time.setText(TimeUtil.getDateTimeString(collectEntity.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        collectTime.setText("收藏于" + timeString);

        audioDuration  = (TextView)findViewById(R.id.message_item_audio_duration);
        containerView.setPadding(ScreenUtil.dip2px(13), ScreenUtil.dip2px(4), ScreenUtil.dip2px(13), ScreenUtil.dip2px(4));
        audioDuration.setTextColor(Color.WHITE);
        // A malformed attachment, a null attachment or a missing "dur" makes the parse or the
        // unboxing of getLong throw; the catch only logs it, so the duration label keeps its
        // layout text and the bubble keeps its layout width.
        try{
            JSONObject jsonObject = JSON.parseObject(collectEntity.getAttachJson());
            long durLong = jsonObject.getLong("dur");
            long time = TimeUtil.getSecondsByMilliseconds(durLong);
            if (time < 0) {
                audioDuration.setText("");
            } else {
                // Seconds followed by a double-quote mark, e.g. 12"; a negative conversion leaves
                // the label empty instead.
                audioDuration.setText(time + "\"");
            }

            setAudioBubbleWidth(containerView, durLong);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Assigned after the try block, so the control exists even when the duration parse failed.
        audioControl = MessageAudioControl.getInstance(this);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                IMMessage message = CollectMsgUtil.getMessgae(collectEntity.getMsgIdServer());
                // When the message is not stored locally, it is fetched by source id, scene, time
                // and server id; MySeachIMMessage then repeats the attachment check and starts
                // playback.
                if (audioControl == null || message == null) {
                    //消息不存在数据库或者为空，从服务端拉取
                    CollectMsgUtil.loadMessage(collectEntity.getSourceId(), collectEntity.getMsgScene(), collectEntity.getMsgTime(), collectEntity.getMsgIdServer(), new MySeachIMMessage());
                    return;
                }
                boolean isReceivedMessage = message.getDirect() == MsgDirectionEnum.In;
                // 收到的消息，附件未传输完成时不播放
                if (isReceivedMessage && message.getAttachStatus() != AttachStatusEnum.transferred) {
                    return;
                }
                // Only swaps in the animation drawable; the animation itself starts later, when
                // the controller reports ready and calls play().
                initPlayAnim();
                audioControl.startPlayAudioDelay(500, message, new MyAudioControlListener());
            }
        });

        // One dialog instance is reused; clearData before each show keeps the two items from
        // piling up on repeated opens.
        alertDialog = new CustomAlertDialog(CollectAudioDetailActivity.this);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (alertDialog.isShowing()){
                    alertDialog.dismiss();
                }else{
                    alertDialog.clearData();
                    alertDialog.addItem("转发", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            // Same local-first, then server-fetch order as the play path; the
                            // fetched result is forwarded by MySendIMMessage.
                            IMMessage message = CollectMsgUtil.getMessgae(collectEntity.getMsgIdServer());
                            if (message != null) {
                                List<IMMessage> listMessages = new ArrayList<IMMessage>();
                                listMessages.add(message);
                                sendMsg(listMessages);
                            } else {
                                //消息不存在数据库或者为空，从服务端拉取
                                CollectMsgUtil.loadMessage(collectEntity.getSourceId(), collectEntity.getMsgScene(),collectEntity.getMsgTime(), collectEntity.getMsgIdServer(), new MySendIMMessage());
                            }
                        }
                    });
                    alertDialog.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
    }
    //转发
    private void sendMsg( List<IMMessage> listMessages) {
        // The forward screen is resolved by class name at runtime; if the class is absent, the
        // exception is only logged and nothing opens.
        try {
            Class c = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
            Intent intent = new Intent(CollectAudioDetailActivity.this, c);
            String messageString = ForwardMessageUtils.getMsgContent(listMessages);
            intent.putExtra("msgContent", messageString);
            // The cast holds because both callers pass an ArrayList.
            intent.putExtra("messageList", (Serializable) listMessages);
            intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(listMessages));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Completes a forward after a server fetch: a null message, a null control or a failed fetch
     * all show the "消息不存在" toast.
     */
    class MySendIMMessage implements CollectMsgUtil.IMMessageCallback<IMMessage> {
        @Override
        public void onSuccess(IMMessage message) {
            if (audioControl == null || message == null) {
                ToastUtil.showSingletonToast("消息不存在");
                return;
            }
            ArrayList<IMMessage> listMessages = new ArrayList<IMMessage>();
            listMessages.add(message);
            sendMsg(listMessages);
        }

        @Override
        public void onFailed() {
            ToastUtil.showSingletonToast("消息不存在");
            return;
        }
    }
    /**
     * Completes a play after a server fetch with the same direction and attachment-status check as
     * the click handler; a failed fetch does nothing.
     */
    class MySeachIMMessage implements CollectMsgUtil.IMMessageCallback<IMMessage> {
        @Override
        public void onSuccess(IMMessage message) {
            if (audioControl == null || message == null) {
                return;
            } else {
                boolean isReceivedMessage = message.getDirect() == MsgDirectionEnum.In;
                // 收到的消息，附件未传输完成时不播放
                if (isReceivedMessage && message.getAttachStatus() != AttachStatusEnum.transferred) {
                    return;
                }
                initPlayAnim();
                audioControl.startPlayAudioDelay(500, message, new MyAudioControlListener());
            }
        }

        @Override
        public void onFailed() {

        }
    }
    private void setAudioBubbleWidth(View view, long duration) {
        // 120 is the duration in seconds beyond which the bubble takes its maximum width.
        int nowWidth = calculateBubbleWidth(TimeUtil.getSecondsByMilliseconds(duration), 120);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = nowWidth;
        view.setLayoutParams(lp);
    }

    /**
     * Width grows along an arctangent curve between the two edges. Example with screenMin 1080:
     * min 151, max 691; 10 s gives atan(1)·2/π = 0.5, so 151 + 540·0.5 = 421. Zero or negative
     * durations get the minimum width, and durations over the cap get the maximum.
     */
    private int calculateBubbleWidth(long duration, int maxAudioDuration) {
        int nowWidth;

        int maxAudioEdge = getAudioMaxEdge();
        int minAudioEdge = getAudioMinEdge();
        if (duration <= 0) {
            nowWidth = minAudioEdge;
        } else if (duration > 0 && duration <= maxAudioDuration) {
            nowWidth = (int)(minAudioEdge + (maxAudioEdge - minAudioEdge) * (2.0 / Math.PI) * Math.atan(duration / 10d));
        } else {
            nowWidth = maxAudioEdge;
        }
        // Final clamp keeps the result inside [min, max] whichever branch produced it.
        if (nowWidth < minAudioEdge) {
            nowWidth = minAudioEdge;
        } else if (nowWidth > maxAudioEdge) {
            nowWidth = maxAudioEdge;
        }
        return nowWidth;
    }
    public static int getAudioMaxEdge() {

        // 64% of ScreenUtil.screenMin, truncated to int; the minimum edge below uses 14%.
        return (int) (0.64 * ScreenUtil.screenMin);
    }

    public static int getAudioMinEdge() {

        return (int) (0.14 * ScreenUtil.screenMin);
    }
    /**
     * Sets the animation-list background that play() later starts.
     */
    private void initPlayAnim() {
        playingAnimation.setBackgroundResource(R.drawable.nim_audio_animation_list_right_write);
    }
    private void endPlayAnim() {
        // After stopping, the animation background is replaced with a fixed drawable.
        playingAnimation.setBackgroundResource(R.drawable.new_nim_audio_animation_list_right_write_3);
    }
    private void play() {
        // No-op unless the current background is an AnimationDrawable, so calling play() before
        // initPlayAnim has no effect.
        if (playingAnimation.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) playingAnimation.getBackground();
            anim.start();
        }
    }
    private void stop() {
        // endPlayAnim runs only inside this check, so the resting drawable is set only when an
        // animation was actually present.
        if (playingAnimation.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) playingAnimation.getBackground();
            anim.stop();
            endPlayAnim();
        }
    }
    private void updateTime(long duration, TextView view) {
        long time = TimeUtil.getSecondsByMilliseconds(duration);
        if (time < 0) {
            view.setText("");
        } else {
            view.setText(time + "\"");
        }
    }
    /**
     * Connects playback callbacks to the UI: progress rewrites the seconds label with the current
     * position, readiness starts the animation, and the end of playback restores the full duration
     * and resets the animation.
     */
    class MyAudioControlListener implements BaseAudioControl.AudioControlListener {

        @Override
        public void updatePlayingProgress(Playable audio, long currentPosition) {
            // Progress past the reported duration is ignored, so the label never shows more
            // seconds than the clip length.
            if (currentPosition > audio.getDuration()) {
                return;
            }
            updateTime(currentPosition, audioDuration);
        }

        @Override
        public void onAudioControllerReady(Playable audioPlay) {
            // Starting the animation here keeps it in step with the actual playback start, which
            // is delayed by 500 ms.
            play();
        }

        @Override
        public void onEndPlay(Playable audio) {
            // Restores the label to the full clip length, replacing the last progress value,
            // before the animation is stopped.
            updateTime(audio.getDuration(), audioDuration);
            stop();
        }
    }
}
