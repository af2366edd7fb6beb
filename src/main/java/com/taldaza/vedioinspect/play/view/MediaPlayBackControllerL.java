/*
 * Drives a landscape playback panel that pairs a day selector with a RulerView timeline of
 * recorded video. currentTimeMillis is the shared position: the ruler's listener writes it and
 * forwards the time to a MediaRulerImpl, while the setters push it into the ruler.
 * setCameraReviewList turns the flagged review entries into time slots on the ruler. The previous-
 * and next-day buttons move selectedDay within a window that ends today and report the new day as
 * yyyyMMdd to a MediaOperationImpl.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.bean.CameraReviewBean;
import com.taldaza.vedioinspect.impl.MediaOperationImpl;
import com.taldaza.vedioinspect.impl.MediaRulerImpl;
import com.taldaza.vedioinspect.play.view.ruler.RulerView;
import com.taldaza.vedioinspect.play.view.ruler.bean.OnBarMoveListener;
import com.taldaza.vedioinspect.play.view.ruler.bean.TimeSlot;
import com.taldaza.vedioinspect.play.view.ruler.utils.DateUtils;
import com.taldaza.vedioinspect.utils.ReviewUtil;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;
import com.taldaza.vedioinspect.utils.VideoToastUtil;
import com.taldaza.videoinspect.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MediaPlayBackControllerL extends FrameLayout implements View.OnClickListener {
    private Context mContext;

    private RelativeLayout mLayoutMain;
    private LinearLayout mDayLayout;
    private Button mBtnLastDay;
    private TextView mTvSelectedDay;
    private Button mBtnNextDay;
    private FrameLayout mFlRulerContent;
    private RulerView mRulerView;

    private MediaOperationImpl mImp;
    private MediaRulerImpl mMediaRulerImpl;

    /**
     * Day shown in the label, kept in the yy年MM月dd日 pattern because onClick parses it with that
     * pattern when stepping days.
     */
    private String selectedDay;
    /**
     * Timeline position in epoch milliseconds; setVideoTimeSlot takes the day start of this value
     * for every slot, so it must already hold the wanted day when the slots are built.
     */
    private long currentTimeMillis;
    /**
     * Private list refilled by setCameraReviewList, so later changes to the caller's list do not
     * reach it.
     */
    List<CameraReviewBean> mCameraReviews = new ArrayList<>();

    public MediaPlayBackControllerL(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public MediaPlayBackControllerL(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public MediaPlayBackControllerL(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    public void setMediaControl(MediaOperationImpl control) {
        this.mImp = control;
    }

    public void setMediaRulerImpl(MediaRulerImpl imp) {
        this.mMediaRulerImpl = imp;
    }

    private void initView(Context context) {
        inflate(context, R.layout.biz_video_media_playback_controller_l, this);
        mLayoutMain = (RelativeLayout) findViewById(R.id.layout_main);
        mDayLayout = (LinearLayout) findViewById(R.id.day_layout);
        mBtnLastDay = (Button) findViewById(R.id.btn_last_day);
        mTvSelectedDay = (TextView) findViewById(R.id.tv_selected_day);
        mBtnNextDay = (Button) findViewById(R.id.btn_next_day);
        mFlRulerContent = (FrameLayout) findViewById(R.id.fl_ruler_content);
        mRulerView = (RulerView) findViewById(R.id.ruler_view);

        mBtnLastDay.setOnClickListener(this);
        mBtnNextDay.setOnClickListener(this);

        // Runs last because it writes to mTvSelectedDay and mRulerView, which must already be
        // bound.
        initRuler();
    }

    private void initRuler() {
        // Starts at the current moment, so the label shows today until a review list or a time is
        // set.
        currentTimeMillis = System.currentTimeMillis();
        selectedDay = DateUtils.getDateTime(currentTimeMillis, "yy年MM月dd日");
        setTvDay(selectedDay);

        mRulerView.setOnBarMoveListener(new OnBarMoveListener() {
            @Override
            public void onDragBar(boolean dragging, long movingBarAtTime) {
                // Each ruler callback records the bar's time before forwarding it, so
                // getCurrentTimeMillis follows the bar even when no MediaRulerImpl is set.
                currentTimeMillis = movingBarAtTime;
                if (mMediaRulerImpl != null) {
                    mMediaRulerImpl.onDragBar(dragging, movingBarAtTime);
                }
            }

            @Override
            public void onBarMoveFinish(long movingBarAtTime) {
                currentTimeMillis = movingBarAtTime;
                if (mMediaRulerImpl != null) {
                    mMediaRulerImpl.onBarMoveFinish(movingBarAtTime);
                }

            }

            @Override
            public void onBarMoving(long movingBarAtTime) {
                currentTimeMillis = movingBarAtTime;
                if (mMediaRulerImpl != null) {
                    mMediaRulerImpl.onBarMoving(movingBarAtTime);
                }
            }

            @Override
            public void onMoveExceedEndTime() {

            }

            @Override
            public void onMoveExceedStartTime() {

            }

            @Override
            public void onMinScale() {

            }

            @Override
            public void onMaxScale() {

            }
        });
    }

    /**
     * Ignores null, so selectedDay never becomes null through this path before onClick parses it.
     */
    public void setTvDay(String day) {
        if (day == null) {
            return;
        }
        selectedDay = day;
        mTvSelectedDay.setText(day);
    }

    /**
     * A null or empty list clears the slots and leaves the day unchanged; otherwise the first
     * entry's start time picks the day, and this happens before the slots are built so their day
     * start matches it.
     */
    public void setCameraReviewList(List<CameraReviewBean> list) {
        mCameraReviews.clear();
        if (list != null && list.size() > 0) {
            mCameraReviews.addAll(list);
            setSelectedDay(ReviewUtil.getFirstStartTime(mCameraReviews.get(0).getStartTime()));
        }
        setVideoTimeSlot();
    }

    private void setVideoTimeSlot() {
        List<TimeSlot> timeSlotList = new ArrayList<TimeSlot>();
        for (CameraReviewBean bean : mCameraReviews) {
            // Only entries whose isFlag() is true become slots, with start and end parsed using
            // the yyyyMMddHHmmss pattern.
            if (bean.isFlag()) {
                TimeSlot timeSlot = new TimeSlot(DateUtils.getTodayStart(currentTimeMillis), DateUtils.transferDateToLong("yyyyMMddHHmmss", bean.getStartTime()), DateUtils.transferDateToLong("yyyyMMddHHmmss", bean.getEndTime()));
                timeSlotList.add(timeSlot);
            }
        }
        mRulerView.setVedioTimeSlot(timeSlotList);
    }

    public void setSelectedDay(String day) {
        long selectedTimeMillis = DateUtils.transferDateToLong("yy年MM月dd日", day);
        // Moves 8 hours, that is 28,800,000 ms, past the parsed date, so a parsed midnight puts
        // the bar at 08:00 of that day; selectedDay and the label are left as they are.
        currentTimeMillis = selectedTimeMillis + 8 * 60 * 60 * 1000;
        if (mRulerView != null) {
            mRulerView.setCurrentTimeMillis(currentTimeMillis);
            mRulerView.openMove();
        }
    }

    /**
     * Moves the ruler only; unlike the String overload and setCurrentTimeMillis it does not call
     * openMove, and the label stays as it is.
     */
    public void setSelectedDay(long time) {
        currentTimeMillis = time;
        if (mRulerView != null) {
            mRulerView.setCurrentTimeMillis(currentTimeMillis);
        }
    }

    public void setSpeed(float speed) {
        if (mRulerView != null) {
            mRulerView.setSpeed(speed);
        }
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        Log.e("zgl", "setCurrentTimeMilliL-->currentTime: " + currentTimeMillis);
        this.currentTimeMillis = currentTimeMillis;
        // Unlike the setSelectedDay overloads, this also rewrites selectedDay and the label from
        // the new time, so the next day step starts from that day.
        selectedDay = DateUtils.getDateTime(currentTimeMillis, "yy年MM月dd日");
        mTvSelectedDay.setText(selectedDay);
        if (mRulerView != null) {
            mRulerView.setCurrentTimeMillis(currentTimeMillis);
            mRulerView.openMove();
        }

    }

    /**
     * openMove and stopMove map to the ruler's openMove and closeMove, and each does nothing if
     * the ruler view was not found.
     */
    public void openMove() {
        if (mRulerView != null)
            mRulerView.openMove();
    }

    public void stopMove() {
        if (mRulerView != null)
            mRulerView.closeMove();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.btn_last_day) {
            if (VideoCommonUtils.isDoubleClick()) {
                return;
            }
            // The limit is the start of the day 2 days before today. Stepping back is
            // refused once the day before selectedDay falls earlier than that.
            Calendar beforeThreeDays = Calendar.getInstance();
            beforeThreeDays.add(Calendar.DAY_OF_MONTH, -2);
            beforeThreeDays.set(Calendar.HOUR_OF_DAY, 0);
            beforeThreeDays.set(Calendar.MINUTE, 0);
            beforeThreeDays.set(Calendar.SECOND, 0);
            beforeThreeDays.set(Calendar.MILLISECOND, 0);
            // Example: with today the 10th the limit is the 8th at 00:00, so from the 9th the step
            // back to the 8th passes and from the 8th the step to the 7th is refused, which leaves
            // the 10th, 9th and 8th reachable.
            if (DateUtils.getSpecifiedDayBeforeDate(selectedDay, "yy年MM月dd日").before(beforeThreeDays.getTime())) {
                VideoToastUtil.showToast("仅支持查看前三天视频");
                return;
            }
            // The label and selectedDay change before the callback, and they change even when no
            // MediaOperationImpl is set; the callback receives the same day reformatted to
            // yyyyMMdd.
            String lastDay = DateUtils.getSpecifiedDayBefore(selectedDay, "yy年MM月dd日");
            setTvDay(lastDay);

            if (mImp != null) {
                mImp.onLastDayClick(DateUtils.changeDateStyle(lastDay, "yy年MM月dd日", "yyyyMMdd"));
            }
        } else if (id == R.id.btn_next_day) {
            if (VideoCommonUtils.isDoubleClick()) {
                return;
            }
            Calendar today = Calendar.getInstance();
            // The check compares against the current moment, not midnight: from today the next day
            // begins after now and is refused, while from yesterday today's start lies before now
            // and is allowed.
            if (DateUtils.getSpecifiedDayAfterDate(selectedDay, "yy年MM月dd日").after(today.getTime())) {
                VideoToastUtil.showToast("无法查看当前日期后的视频");
                return;
            }
            String nextDay = DateUtils.getSpecifiedDayAfter(selectedDay, "yy年MM月dd日");
            setTvDay(nextDay);
            if (mImp != null) {
                mImp.onNextDayClick(DateUtils.changeDateStyle(nextDay, "yy年MM月dd日", "yyyyMMdd"));
            }
        }
    }


}
