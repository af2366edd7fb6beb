/*
 * Binds one participant tile of a team audio/video call. inflate caches the tile's child views,
 * and refresh redraws them from a TeamAVChatItem's name, avatar, call state, microphone flag and
 * volume. updateVolume shows an animated speaking indicator while the volume exceeds 200. It hides
 * the indicator through a check posted 1500 ms later, which shares two flags with the method.
 * getSurfaceView hands out the tile's texture renderer as an IVideoRender.
 */
package com.belrario.chat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrario.chat.avchatkit.AVChatKit;
import com.belrario.chat.bean.TeamAVChatItem;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.ImageHostUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nrtc.video.render.IVideoRender;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TeamAVChatItemViewHolder extends TeamAVChatItemViewHolderBase {
    /**
     * Visibility follows the inverse of item.microphone in refresh, and is overridden by
     * updateVolumeStatus. The click listener set in inflate only reports the click to DSAgent.
     */
    private ImageView jinmaiBtn;
    private ImageView avatarImage;
    private ImageView loadingImage;
    private TextView nickNameText;
    private TextView stateText;

    /**
     * Its drawable is cast to AnimationDrawable, so the layout must give this view an animation
     * drawable or updateVolume throws ClassCastException.
     */
    private ImageView volumeLayout;

    private AVChatTextureViewRenderer surfaceView;

    public TeamAVChatItemViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflate(BaseViewHolder holder) {
        // All view fields stay null until this runs, so it must precede any refresh, updateVolume
        // or updateVolumeStatus call.
        avatarImage = holder.getView(R.id.avatar_image);
        loadingImage = holder.getView(R.id.loading_image);
        surfaceView = holder.getView(R.id.surface);
        nickNameText = holder.getView(R.id.nick_name_text);
        stateText = holder.getView(R.id.avchat_state_text);
        volumeLayout = holder.getView(R.id.volumeLayout);
        jinmaiBtn = holder.getView(R.id.jinmaiBtn);

        jinmaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        });
    }

    @Override
    protected void refresh(TeamAVChatItem item) {
        // nickname
        if (!TextUtils.isEmpty(item.nickName)) {
            nickNameText.setText(item.nickName);
        } else {
            // An empty or null nickName falls back to the name UserInfoHelper resolves for the
            // account in a P2P session.
            String name = UserInfoHelper.getUserTitleName(item.account, SessionTypeEnum.P2P);
            nickNameText.setText(name);
        }

        // avatar
        loadAvatar(item);

        // state: 0 waiting, 1 playing, 2 not answered, 3 hung up
        if (item.state == 0) {
            Glide.with(AVChatKit.getContext())
                    .asGif()
                    .load(R.drawable.t_avchat_loading)
                    .into(loadingImage);

            loadingImage.setVisibility(View.VISIBLE);
            // In state 0 the video surface is INVISIBLE, which keeps its space in the layout.
            // States 2 and 3 use GONE instead.
            surfaceView.setVisibility(View.INVISIBLE);

            stateText.setVisibility(View.GONE);
        } else if (item.state == 1) {
            loadingImage.setVisibility(View.GONE);
            // In state 1 the surface shows only when videoLive is set. A voice-only participant
            // gets an invisible surface with no loading image or state text.
            surfaceView.setVisibility(item.videoLive ? View.VISIBLE : View.INVISIBLE);

            stateText.setVisibility(View.GONE);
        } else if (item.state == 2 || item.state == 3) {
            loadingImage.setVisibility(View.GONE);
            surfaceView.setVisibility(View.GONE);

            stateText.setVisibility(View.VISIBLE);
            // State 3 picks the first label and state 2 the second. A state outside 0..3 matches
            // no branch, so a recycled tile keeps the visibilities of its previous bind.
            stateText.setText(item.state == 3 ? "已挂断" : "未接听");
        }

        if (item.microphone){
            jinmaiBtn.setVisibility(View.GONE);
        }else{
            jinmaiBtn.setVisibility(View.VISIBLE);
        }

        updateVolume(item.volume);

    }

    /**
     * userType 3 and 4 get fixed local drawables. Any other type loads the small version of the
     * userHead image through Universal Image Loader.
     */
    private void loadAvatar(TeamAVChatItem item) {
        if (item.userType == TeamAVChatRithtAdapter.TYEP_USER_CUSTMER) {
            avatarImage.setImageResource(R.drawable.kehu_bg);
        } else if (item.userType == TeamAVChatRithtAdapter.TYEP_USER_YEZHU) {
            avatarImage.setImageResource(R.drawable.yezhu_bg);
        } else {
            ImageLoader.getInstance().displayImage(ImageHostUtil.getSmallUserHeadImage(item.userHead), avatarImage);
        }
    }

    public IVideoRender getSurfaceView() {
        return surfaceView;
    }

    /**
     * isSpeak holds whether the latest sample was loud. isRunnable is true while a hide check is
     * pending, so at most one check is queued at a time.
     */
    private boolean isSpeak = false;
    private boolean isRunnable = false;

    /**
     * Example: samples 300, 100, 50 and 250 within 1.5 s. At 300 the indicator shows and animates.
     * At 100 the method clears isSpeak and posts the check. At 50 it returns, because a check is
     * pending. At 250 it sets isSpeak again. When the check runs, isSpeak is true, so the
     * indicator stays.
     */
    public void updateVolume(int volume) {
        //更新语音
        if (volume > 200) {
            Log.d("====================", volume + "");
            isSpeak = true;
            // The animation starts only on the GONE-to-VISIBLE change, so repeated loud samples
            // don't restart it.
            if (volumeLayout.getVisibility() == View.GONE) {
                volumeLayout.setVisibility(View.VISIBLE);
                ((AnimationDrawable) volumeLayout.getDrawable()).start();
            }
        } else {
            isSpeak = false;

            if (isRunnable) {
                return;
            }
            isRunnable = true;
            // A Handler created this way binds to the calling thread's Looper, so this branch must
            // run on a thread that has one, normally the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRunnable = false;
                    // Another loud sample within the 1500 ms sets isSpeak, which cancels the hide.
                    if (volumeLayout != null && isSpeak == false) {
                        volumeLayout.setVisibility(View.GONE);
                        ((AnimationDrawable) volumeLayout.getDrawable()).stop();
                    }
                }
            }, 1500);
        }


    }


    /**
     * A state of 1 shows jinmaiBtn and any other value hides it. The next refresh overwrites this
     * from item.microphone.
     */
    public void updateVolumeStatus(int state){
        if (state == 1){
            jinmaiBtn.setVisibility(View.VISIBLE);
        }else{
            jinmaiBtn.setVisibility(View.GONE);
        }
    }
}
