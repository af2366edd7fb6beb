/*
 * Renders the replay overlay: host details and heat, a comment overlay, collect, share and comment
 * controls, and a play/pause button with a seek bar and elapsed/total time. Callers fill it with
 * setRoomInfo and drive playback display through setPlayState, setVideoProgress and
 * setBufferProgress. Seek-bar drags go to the listener given to setSeekBarChangeListener. Clicks
 * pass through one NoDoubleClickListener to onNoDoubleClick, which reports close, collect, share,
 * send and play/pause to the shared LiveToolsImpl. isStore and isPause hold the collect and pause
 * states those clicks read, and setKeyBordShow swaps the progress row for the input row while
 * typing.
 */
package com.example.live.ui.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.live.R;
import com.example.live.bean.Backview;
import com.example.live.bean.DanMuBean;
import com.example.live.bean.DynamicData;
import com.example.live.bean.LiveStateEnum;
import com.example.live.interfaces.LiveToolsImpl;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.List;

public class MediaRePlayView extends FrameLayout implements OnNoDoubleClick{

    private ConstraintLayout mLayoutRoomInfo;
    private ConstraintLayout mAgentBaseInfoLayout;
    private ImageView mImgPic;
    private TextView mTvName;
    private View mVNameCity;
    private TextView mTvCity;
    private TextView mTvDept;
    private TextView mTvRoomId;
    private TextView mTvRoomHot;
    private ImageView mImgClose;
    private MediaLiveToolsView mMediaLiveToolsView;
    private DanMuView mDanMuView;
    private TextView mTvRoomManager;
    private NoDoubleClickListener mNoDoubleClickListener;
    private Context context;
    private LiveToolsImpl mLiveToolsImpl;
    private Backview mRoomInfo;
    private ConstraintLayout mIncludeVideoPlayLayout;
    /**
     * Collected state as last set by setStore; a collect click asks for its opposite but does not
     * change it.
     */
    private boolean isStore;
    /**
     * Flipped by each play button click and reset by setPlayState; true means the pause icon is
     * showing.
     */
    private boolean isPause;
    private ConstraintLayout mLayoutHide;
    private TextView mInputHide;
    private ImageView mImgStorePlay;
    private ImageView mImgSharePlay;
    private ConstraintLayout mLayoutInputShow;
    private TextView mTvSent;
    private ContainsEmojiEditText mEditInput;
    private ConstraintLayout mLayoutProgress;
    private ImageView mImgPlayStart;
    private TextView mTvTimeVod;
    private SeekBar mVodDisplaySeekBar;

    @Override
    public void onNoDoubleClick(View v) {
        if(v.getId() == R.id.img_close){//退出
            if(mLiveToolsImpl != null){
                // Close here reports onReturnClick, not the onCloseClick used by MediaPlayView.
                mLiveToolsImpl.onReturnClick();
            }
        }else if(v.getId() == R.id.img_store_play){//收藏
            if(mLiveToolsImpl != null){
                // Passes the requested state; the icon changes only when the caller confirms
                // through setStore.
                mLiveToolsImpl.onStoreClick(!isStore);
            }
        }else if(v.getId() == R.id.img_share_play) {//分享
            if(mLiveToolsImpl != null){
                mLiveToolsImpl.onShareClick();
            }
        }else if(v.getId() == R.id.tv_sent){//发送
            if(mLiveToolsImpl != null){
                // TextUtils.isEmpty checks only for null or zero length, so text made only of
                // spaces still counts as content and is sent. After sending, the box is cleared
                // and the keyboard hidden. With no callback set, nothing happens, not even the
                // empty-input toast.
                if(!TextUtils.isEmpty(mEditInput.getText().toString())){//如果消息不为空才发送
                    mLiveToolsImpl.onSentDanMuClick(mEditInput.getText().toString());
                    mEditInput.setText("");
                    hideInputMethod();
                }else{
                    ToastUtil.showSingletonToasts("请输入内容");
                }
            }
        }else if(v.getId() == R.id.input_hide){//弹输入框
            SystemUtils.openKeybord(mEditInput,context);
        }else if(v.getId() == R.id.img_play_start){

            // The flag and icon flip before the callback, so the icon shows the requested state
            // even before playback changes; setPlayState can bring it back in line.
            isPause = !isPause;
            if(isPause){
                mImgPlayStart.setImageResource(R.mipmap.live_pause);
            }else {
                mImgPlayStart.setImageResource(R.mipmap.live_playing);
            }
            if(mLiveToolsImpl != null){
                mLiveToolsImpl.onVodPlayPause(isPause);
            }
        }
    }
    /**
     * Unlike MediaPlayView, no input child view is involved, because comment input is handled
     * inside this view.
     */
    public void setLiveToolsImpl(LiveToolsImpl liveToolsImpl){
        this.mLiveToolsImpl = liveToolsImpl;
        mMediaLiveToolsView.setLiveToolsImpl(liveToolsImpl);
        mDanMuView.setLiveToolsImpl(liveToolsImpl);
    }

    public MediaRePlayView(Context context) {
        super(context);
        initView(context);
    }

    public MediaRePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaRePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        // Inflate first so every findViewById below finds its view.
        View.inflate(context, R.layout.view_replay_layout,this);
        this.context = context;
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLayoutRoomInfo = (ConstraintLayout)findViewById(R.id.layout_room_info);
        mAgentBaseInfoLayout = (ConstraintLayout)findViewById(R.id.agent_base_info_layout);
        mImgPic = (ImageView)findViewById(R.id.img_pic);
        mTvName = (TextView)findViewById(R.id.tv_name);
        mVNameCity = findViewById(R.id.v_name_city);
        mTvCity = (TextView)findViewById(R.id.tv_city);
        mTvDept = (TextView)findViewById(R.id.tv_dept);
        mTvRoomId = (TextView)findViewById(R.id.tv_room_id);
        mTvRoomHot = (TextView)findViewById(R.id.tv_room_hot);
        mTvRoomManager = (TextView)findViewById(R.id.tv_room_manager);
        mImgClose = (ImageView)findViewById(R.id.img_close);
        mMediaLiveToolsView = (MediaLiveToolsView)findViewById(R.id.mediaLiveToolsView);
        mDanMuView = (DanMuView) findViewById(R.id.danMuView);
        mIncludeVideoPlayLayout = (ConstraintLayout)findViewById(R.id.include_video_play_layout);
        mLayoutHide = (ConstraintLayout)findViewById(R.id.layout_hide);
        mInputHide = (TextView)findViewById(R.id.input_hide);
        mImgStorePlay = (ImageView)findViewById(R.id.img_store_play);
        mImgSharePlay = (ImageView)findViewById(R.id.img_share_play);
        mLayoutInputShow = (ConstraintLayout)findViewById(R.id.layout_input_show);
        mTvSent = (TextView)findViewById(R.id.tv_sent);
        mEditInput = (ContainsEmojiEditText)findViewById(R.id.edit_input);
        mLayoutProgress = (ConstraintLayout)findViewById(R.id.layout_progress);
        mImgPlayStart = (ImageView)findViewById(R.id.img_play_start);
        mTvTimeVod = (TextView)findViewById(R.id.tv_time_vod);
        mVodDisplaySeekBar = (SeekBar)findViewById(R.id.vod_display_seek_bar);

        // Hidden until setUserType decides whether the MANAGER label is needed.
        mTvRoomManager.setVisibility(GONE);
        mImgClose.setOnClickListener(mNoDoubleClickListener);
        mImgPlayStart.setOnClickListener(mNoDoubleClickListener);
        mInputHide.setOnClickListener(mNoDoubleClickListener);
        mImgStorePlay.setOnClickListener(mNoDoubleClickListener);
        mImgSharePlay.setOnClickListener(mNoDoubleClickListener);
        mTvSent.setOnClickListener(mNoDoubleClickListener);

        //设置SeekBar可用并置顶
        mVodDisplaySeekBar.setEnabled(true);
        // Brought to front so the seek bar draws above overlapping siblings and gets their
        // touches; the buffer (secondary) progress starts empty.
        mVodDisplaySeekBar.bringToFront();
        mVodDisplaySeekBar.setSecondaryProgress(0);
    }
    /**
     * This view only displays progress; the caller does the seeking from drags reported to this
     * listener.
     */
    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener mSeekBarChangeListener){
        mVodDisplaySeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    public void updateDanMu(List<DanMuBean> data , String endTime){
        // A null or empty batch is dropped before reaching the comment view; endTime is passed
        // through unchanged.
        if(data == null || data.size() == 0){
            return;
        }
        mDanMuView.addData(data, endTime);
    }
    /**
     * 设置主播信息
     */
    public void setRoomInfo(Backview liveBean){
        // Same host display as MediaPlayView but with no house card; the avatar is circle-cropped
        // with the default head image as placeholder and error image.
        mRoomInfo = liveBean;
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.centerCrop();
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.live_default_head) // 设置占位图
                .error(R.mipmap.live_default_head);// 设置错误图片
        Glide.with(this).load(JJSUtils.imageUrl(liveBean.getHeadPic())).apply(options).into(mImgPic);
        mTvName.setText(liveBean.getWorkerName());
        mTvCity.setText(liveBean.getCity());
        mTvDept.setText(liveBean.getDeptName());
        mTvRoomId.setText("直播间ID："+liveBean.getLiveNum());
        mTvRoomHot.setText("热度 "+liveBean.getHot());
    }

    /**
     * 接口返回数据
     * 改变热度
     */
    public void upDateDynamicData(DynamicData data){

        // Only the heat text changes, and data must be non-null.
        mTvRoomHot.setText("热度 "+data.getHot());
    }

    public void setUserType(LiveStateEnum.UserType userType){

        // USER shows the collect and share buttons with customer-facing hints. Other types leave
        // those buttons as laid out and get host-side hints, and the manager label shows only for
        // MANAGER.
        if(userType == LiveStateEnum.UserType.USER){
            mTvRoomManager.setVisibility(View.GONE);
            mImgStorePlay.setVisibility(VISIBLE);
            mImgSharePlay.setVisibility(VISIBLE);
            mEditInput.setHint("问经纪人(优选经纪人将一对一为您服务)");
            mInputHide.setHint("聊点什么呗～");
        }else{
            if(userType == LiveStateEnum.UserType.MANAGER){
                mTvRoomManager.setVisibility(View.VISIBLE);
            }else{
                mTvRoomManager.setVisibility(View.GONE);
            }
            mEditInput.setHint("和客户们聊两句呗～");
            mInputHide.setHint("和客户们聊两句呗～");
        }
    }
    public void setKeyBordShow(boolean isShow){
        // Showing hides the collapsed bar and the progress row and focuses the edit box; hiding
        // reverses this. Only views change here: the keyboard is opened by the input_hide click
        // and closed by hideInputMethod.
        if(isShow){
            mLayoutHide.setVisibility(GONE);
            mLayoutProgress.setVisibility(GONE);
            mLayoutInputShow.setVisibility(VISIBLE);
            mEditInput.requestFocus();
        }else{
            mLayoutHide.setVisibility(VISIBLE);
            mEditInput.clearFocus();
            mLayoutInputShow.setVisibility(GONE);
            mLayoutProgress.setVisibility(VISIBLE);
        }
    }

    public void setPlayState(LiveStateEnum.PlayState state){
        // isPause becomes true only for PAUSE, and the playing icon is used only for PLAY; any
        // other state gets the pause icon.
        isPause = state == LiveStateEnum.PlayState.PAUSE;
        mImgPlayStart.setImageResource(state == LiveStateEnum.PlayState.PLAY?R.mipmap.live_playing:R.mipmap.live_pause);
    }

    /**
     * 设置播放进度
     */
    public void setVideoProgress(long progress, long duration){
        // Max and progress are both cast to int, so they must share one unit, and the time text is
        // set only when progress is not negative. For example, progress 65000 and duration 180000
        // are divided by 1000 to 65 and 180, and DateUtil formats each before they are joined with
        // a slash.
        mVodDisplaySeekBar.setMax((int)duration);
        mVodDisplaySeekBar.setProgress((int)progress);
        if(progress >= 0){
            String s = DateUtil.getTimeMMSS(new Long(progress/1000).intValue()) +"/"+
                    DateUtil.getTimeMMSS(new Long(duration/1000).intValue());
            mTvTimeVod.setText(s);
        }
    }

    public void setBufferProgress(long bufferProgress){
        // Shown as the seek bar's secondary progress, so it must use the same unit as the duration
        // given to setVideoProgress.
        mVodDisplaySeekBar.setSecondaryProgress((int)bufferProgress);
    }

    public void setStore(boolean isStore){
        // Keeps the flag that the next collect click inverts and swaps the icon to match.
        this.isStore = isStore;
        if(isStore){
            mImgStorePlay.setImageResource(R.mipmap.collection_selected);
        }else{
            mImgStorePlay.setImageResource(R.mipmap.live_store_play);
        }
    }

    private void hideInputMethod() {
        // Uses the edit box's window token to close the keyboard, then drops focus so the box no
        // longer holds the cursor.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditInput.getWindowToken(), 0);
        mEditInput.clearFocus();
    }
}
