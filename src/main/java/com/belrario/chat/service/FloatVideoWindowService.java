/*
 * Shows a draggable floating overlay window above other apps while a client is bound, and returns
 * the user to a call screen when it is tapped. onBind reads the "userId" and "type" extras, then
 * initWindow builds overlay layout params, inflates one of two layouts by type and adds it to the
 * WindowManager. The matching init method attaches a touch listener for dragging and a click
 * listener for returning. Both listeners share the drag fields, and the touch listener's return
 * value decides whether a release reaches the click listener. onDestroy removes the view and
 * clears the shared AvChatConstents.isShowFloatWindow flag that setup turns on.
 */
package com.belrario.chat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.chat.TeamAVChatActivity;
import com.belrario.chat.avchatutils.AvChatConstents;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;

/**
 * @ClassName: FloatVideoWindowService
 * @Description 浮窗
 */


public class FloatVideoWindowService extends Service {
    private LayoutInflater inflater;//LayoutInflater类是用来讲xml定义的一个View实例化
    private WindowManager mWindowManager;//windows窗口的管理类，用来添加或者删除浮层的view实例
    private WindowManager.LayoutParams wmParams;//浮窗的布局参数
    private View mFloatingLayout;//浮层控件
    private RelativeLayout mTXCloudVideoView;//处理上下左右拖动
    /**
     * mTouchStartX/Y is moved to the last raw position on every move, so each move applies only
     * the distance since the previous event.
     */
    private int mTouchStartX,mTouchStartY,mTouchCurrentX,mTouchCurrentY;//触屏开始位置、触屏后当前位置
    private boolean isMove;//是否移动
    /**
     * Raw screen position at ACTION_DOWN, fixed for the whole gesture and compared with mStopX/Y
     * at ACTION_UP to tell a tap from a drag.
     */
    private int mStartX, mStartY;
    private int mStopX, mStopY;
    private String currentBigUserId;//当前大画面的用户id
    /**
     * Read once in initWindow and never refreshed; they set the VR window's start position and the
     * drag bounds.
     */
    private int displayWidth,displayHeight;//屏幕的宽度和高度

    /**
     * Values of the "type" extra that select the VR layout and its return screen; any other value,
     * including the default 0, gets the video-call layout.
     */
    public static final int TYPE_VR = 101;
    public static final int TYPE_VR_QD = 102;
    private int type;
    private AnimationDrawable animationDrawable;

    public FloatVideoWindowService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Window setup runs here rather than in onCreate because the user id and layout type
        // arrive only with the binding intent.
        currentBigUserId = intent.getStringExtra("userId");//大画面的用户id
        type = intent.getIntExtra("type",0);
        initWindow();
        // Each bind returns a new MyBinder, whose getService hands the caller this service
        // instance.
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset below let this run twice without removing the view again,
        // since the VR click handler calls onDestroy itself.
        if (mFloatingLayout != null) {
            mWindowManager.removeView(mFloatingLayout);
            mFloatingLayout=null;
            AvChatConstents.isShowFloatWindow = false;//退出
        }
        // Only the VR layout sets animationDrawable, so it stays null for the video-call window.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }

    }

    private void initWindow(){
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);//window管理者
        wmParams = getParams_2();//设置LayoutParams(全局变量）相关参数
        // Display size in pixels, the same unit as wmParams.x/y and the dpToPx results it is
        // combined with.
        displayWidth = mWindowManager.getDefaultDisplay().getWidth();
        displayHeight = mWindowManager.getDefaultDisplay().getHeight();
        wmParams.format = PixelFormat.RGBA_8888;
        inflater = LayoutInflater.from(getApplicationContext());
        if (type == TYPE_VR || type == TYPE_VR_QD) {
            // With TOP|LEFT gravity, x and y are the window's top-left offset from the screen's
            // top-left; if dpToPx(65) returned 195 on a 1080px-wide screen, x would be 1080 - 195
            // = 885.
            wmParams.gravity = Gravity.TOP | Gravity.LEFT;
            wmParams.x = displayWidth - DimensionUtil.dpToPx(65);
            wmParams.y = DimensionUtil.dpToPx(180);
            mFloatingLayout = inflater.inflate(R.layout.alert_float_vr_layout, null);
            mWindowManager.addView(mFloatingLayout, wmParams);
            initFloatingVr();
        }else {
            wmParams.gravity = Gravity.TOP | Gravity.LEFT;
            // The video-call window starts at fixed pixel offsets rather than dp values.
            wmParams.x = 70;
            wmParams.y = 210;
            mFloatingLayout = inflater.inflate(R.layout.alert_float_video_layout, null);
            mWindowManager.addView(mFloatingLayout, wmParams);
            initFloating();
        }

    }

    private WindowManager.LayoutParams getParams_2() {
        // Also stores the new params in the wmParams field, so initWindow's assignment refers to
        // this same object.
        wmParams = new WindowManager.LayoutParams();
        // 设置window type
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            // Overlays need TYPE_APPLICATION_OVERLAY from API 26; older releases use TYPE_PHONE.
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // 设置窗口flag：不获取焦点，窗口外的触摸交给下层窗口处理
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;//这里可以用屏幕的宽度，一行显示两个按钮
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        return wmParams;
    }

    /**
     * 初始化vr浮窗
     */
    private void initFloatingVr() {
        mTXCloudVideoView = (RelativeLayout) mFloatingLayout.findViewById(R.id.float_videoview);
        ImageView mImgShow = (ImageView) mFloatingLayout.findViewById(R.id.img_show);
        TextView mVideoViewLayout = (TextView)mFloatingLayout.findViewById(R.id.textView);
        // The ImageView's background in the VR layout must be an animation-list drawable, or this
        // cast throws ClassCastException.
        animationDrawable = (AnimationDrawable) mImgShow.getBackground();
        animationDrawable.start();
        // Set only once the view has been added; onDestroy resets it when it removes the view.
        AvChatConstents.isShowFloatWindow = true;
        //TextView被点击了返回到vr页面
        mTXCloudVideoView.setOnTouchListener(new FloatingListener());
        // The touch listener runs first and consumes the release after a drag, so this click fires
        // only for taps.
        mTXCloudVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The target activity is looked up by class name at run time; a missing class ends
                // in the catch and nothing opens.
                Class des = null;
                try {
                    if (type == TYPE_VR) {
                        des = Class.forName("com.belrario.oa.assignment.VrDaiKanActivity");
                    } else if (type == TYPE_VR_QD) {
                        des = Class.forName("com.belrario.oa.assignment.VrQiangDanChatRoomActivity");
                    }
                    Intent i = new Intent(FloatVideoWindowService.this, des);
                    // FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no activity
                    // task to start into.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    // Runs the cleanup in onDestroy directly, removing the window and clearing the
                    // flag once the VR screen is opened.
                    onDestroy();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 视频群聊点击的时候才有
     */
    private void initFloating() {
        mTXCloudVideoView = (RelativeLayout) mFloatingLayout.findViewById(R.id.float_videoview);
        // The label is published through the shared AvChatConstents.mVideoViewLayout field, so
        // other code can reach this window's text view.
        AvChatConstents.mVideoViewLayout = (TextView)mFloatingLayout.findViewById(R.id.textView);
        AvChatConstents.isShowFloatWindow = true;
        //TextView被点击了返回到群聊页面
        mTXCloudVideoView.setOnTouchListener(new FloatingListener());
        mTXCloudVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Unlike the VR path, this click leaves the floating window in place.
                Intent i=new Intent(FloatVideoWindowService.this, TeamAVChatActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
    }

    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    //getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
                    mTouchStartX =(int) event.getRawX();
                    mTouchStartY =(int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchCurrentX =(int) event.getRawX();
                    mTouchCurrentY =(int) event.getRawY();
                    // New position is the window position plus the finger's movement since the
                    // last event; e.g. wmParams.x = 70 and the finger moving from raw 300 to 320
                    // gives x = 90.
                    int x = wmParams.x + mTouchCurrentX - mTouchStartX;
                    int y = wmParams.y + mTouchCurrentY - mTouchStartY;
                    // 更新悬浮球控件布局
                    if (mFloatingLayout != null) {
                        // The move is applied only when the new position lies strictly inside the
                        // bounds: x between 15dp and 65dp short of the screen width, y between
                        // 100dp and 150dp short of the height; otherwise the window stays put for
                        // this event.
                        if (x > DimensionUtil.dpToPx(15) && x < displayWidth - DimensionUtil.dpToPx(65) && y > DimensionUtil.dpToPx(100) && y < (displayHeight - DimensionUtil.dpToPx(150))) {
                            wmParams.x = x;
                            wmParams.y = y;
                            mWindowManager.updateViewLayout(mFloatingLayout, wmParams);
                        }
                    }
                    // The start point advances even when the move was rejected, so the rejected
                    // distance is dropped rather than applied later.
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    //getRawX是触摸位置相对于屏幕的坐标；移动的距离小于3就当作点击事件处理
                    if (!(Math.abs(mStartX - mStopX) < 3 && Math.abs(mStartY - mStopY) < 3)) {
                        isMove = true;
                    }
                    break;
            }
            // DOWN and MOVE always return false, because isMove is reset on DOWN; after a drag,
            // true consumes ACTION_UP so the view performs no click.
            return isMove;
        }
    }

    public class MyBinder extends Binder {

        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }

    }

}
