/*
 * A playback control bar that inflates a speed label, a day label and a time ruler, and keeps one
 * shared timestamp, currentTimeMillis, in step with the ruler. Ruler drag, move and finish events
 * overwrite that timestamp and are then forwarded to the MediaRulerImpl, and taps on the two
 * labels go to the MediaOperationImpl. setCameraReviewList resets the selected day from the first
 * segment before it rebuilds the ruler's slots. The other setters change only the labels and the
 * ruler and never call either listener.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.taldaza.videoinspect.R;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayBackControllerV extends FrameLayout implements View.OnClickListener {
    private TextView mTvSpeed;
    private TextView mTvDay;
    private FrameLayout mFlRulerContent;
    private RulerView mRulerView;
    private LinearLayout mLayoutMain;

    /**
     * Receives speed and day label taps; while null, those taps are dropped.
     */
    private MediaOperationImpl mImp;
    /**
     * Receives ruler drag, move and finish events; while null, those events only update
     * currentTimeMillis.
     */
    private MediaRulerImpl mMediaRulerImpl;

    /**
     * setCameraReviewList clears this list and copies the caller's elements in, so the caller's
     * list object itself is never kept.
     */
    List<CameraReviewBean> mCameraReviews = new ArrayList<>();
    /**
     * Day label text; initRuler and setCurrentTimeMillis write it in the yy年MM月dd日 pattern, while
     * setTvDay stores any non-null string as given.
     */
    private String selectedDay;
    /**
     * Shared ruler position in epoch milliseconds, written by the ruler callbacks and both day
     * setters, and read by setVideoTimeSlot to find the day start of every slot.
     */
    private long currentTimeMillis;
    private Context mContext;

    public void setMediaControl(MediaOperationImpl imp) {
        this.mImp = imp;
    }

    public void setMediaRulerImpl(MediaRulerImpl imp) {
        this.mMediaRulerImpl = imp;
    }


    public MediaPlayBackControllerV(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public MediaPlayBackControllerV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public MediaPlayBackControllerV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    /**
     * Every constructor ends here, so the view fields are set before any public setter can run;
     * initRuler comes last because it uses mTvDay and mRulerView.
     */
    private void initView(Context context) {
        inflate(context, R.layout.biz_video_media_playback_controller_v, this);
        mTvSpeed = findViewById(R.id.tv_speed);
        mTvDay = findViewById(R.id.tv_day);
        mFlRulerContent = findViewById(R.id.fl_ruler_content);
        mRulerView = findViewById(R.id.ruler_view);
        mLayoutMain = findViewById(R.id.layout_main);

        mTvSpeed.setOnClickListener(this);
        mTvDay.setOnClickListener(this);
        initRuler();
    }

    private void initRuler() {
        currentTimeMillis = System.currentTimeMillis();
        selectedDay = DateUtils.getDateTime(currentTimeMillis, "yy年MM月dd日");
        setTvDay(selectedDay);
        mRulerView.setOnBarMoveListener(new OnBarMoveListener() {
            @Override
            public void onBarMoveFinish(long currentTime) {
                // The timestamp is stored before forwarding, so a listener that calls
                // getCurrentTimeMillis sees the new position.
                currentTimeMillis = currentTime;
                if (mMediaRulerImpl != null) {
                    mMediaRulerImpl.onBarMoveFinish(currentTime);
                }

            }

            @Override
            public void onDragBar(boolean isFirstPos, long currentTime) {
                currentTimeMillis = currentTime;
                if (mMediaRulerImpl != null) {
                    mMediaRulerImpl.onDragBar(isFirstPos, currentTime);
                }
            }

            // Edge and scale events are ignored: the position is not changed and nothing is
            // forwarded.
            @Override
            public void onMoveExceedStartTime() {
            }

            @Override
            public void onMoveExceedEndTime() {

            }

            @Override
            public void onBarMoving(long currentTime) {
                currentTimeMillis = currentTime;

                if (mMediaRulerImpl != null) {
                    mMediaRulerImpl.onBarMoving(currentTime);
                }
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }
        });
    }

    public void setTvSpeed(String title) {
        // A null title falls back to the 1.0X label instead of clearing the text.
        mTvSpeed.setText(title == null ? "1.0X" : title);
    }

    public void setTvSpeedStatus(boolean status) {
        // Highlighting speed also resets the day label's background, so at most one label stays
        // highlighted; false resets only the speed label.
        if (status) {
            mTvSpeed.setBackgroundColor(getResources().getColor(R.color.playback_controller_selected_bg));
            mTvDay.setBackgroundColor(getResources().getColor(R.color.playback_controller_nor_bg));
        } else {
            mTvSpeed.setBackgroundColor(getResources().getColor(R.color.playback_controller_nor_bg));
        }
    }

    public void setSpeed(float currentSpeed) {
        if (mRulerView != null) {
            mRulerView.setSpeed(currentSpeed);
        }
    }

    public void setTvDay(String title) {
        // Null is ignored and the old label stays; currentTimeMillis and the ruler are not touched
        // on either path.
        if (title == null) return;
        selectedDay = title;
        mTvDay.setText(selectedDay);
    }

    public void setCameraReviewList(List<CameraReviewBean> cameraReviewList) {
        // Clearing first means a null or empty list empties the ruler's slots but leaves the
        // selected day and position as they were.
        mCameraReviews.clear();
        if (cameraReviewList != null && cameraReviewList.size() > 0) {
            mCameraReviews.addAll(cameraReviewList);
            // The first segment's start becomes a day string for the String overload of
            // setSelectedDay; this must run before setVideoTimeSlot, which reads the new
            // currentTimeMillis.
            setSelectedDay(ReviewUtil.getFirstStartTime(mCameraReviews.get(0).getStartTime()));
        }
        setVideoTimeSlot();
    }

    private void setVideoTimeSlot() {
        List<TimeSlot> timeSlots = new ArrayList<>();
        for (CameraReviewBean reviewBean : mCameraReviews) {
            // Only flagged segments become slots; their start and end are parsed with the
            // yyyyMMddHHmmss pattern.
            if (reviewBean.isFlag()) {
                // The day start comes from currentTimeMillis, not from the segment, so every slot
                // built in one call gets the same day start.
                long todayStart = DateUtils.getTodayStart(currentTimeMillis);
                long startMillis = DateUtils.transferDateToLong("yyyyMMddHHmmss", reviewBean.getStartTime());
                long endMillis = DateUtils.transferDateToLong("yyyyMMddHHmmss", reviewBean.getEndTime());

                timeSlots.add(new TimeSlot(todayStart, startMillis, endMillis));
            }
        }
        mRulerView.setVedioTimeSlot(timeSlots);
    }

    public void setSelectedDay(String title) {
        currentTimeMillis = DateUtils.transferDateToLong("yy年MM月dd日", title);
        // 28800000 ms is 8 × 60 × 60 × 1000, eight hours, so the ruler lands eight hours after the
        // parsed day start; the day label is not changed here.
        currentTimeMillis = currentTimeMillis + 28800000L;
        if (mRulerView != null)
            mRulerView.setCurrentTimeMillis(currentTimeMillis);
    }

    public void setSelectedDay(long currentTimeMillis) {
        // Takes the timestamp as given, with no eight-hour offset, and leaves the day label and
        // ruler movement unchanged.
        this.currentTimeMillis = currentTimeMillis;
        if (mRulerView != null)
            mRulerView.setCurrentTimeMillis(this.currentTimeMillis);
    }

    public void setTvDayStatus(boolean status) {
        if (status) {
            mTvDay.setBackgroundColor(getResources().getColor(R.color.playback_controller_selected_bg));
            mTvSpeed.setBackgroundColor(getResources().getColor(R.color.playback_controller_nor_bg));
        } else {
            mTvDay.setBackgroundColor(getResources().getColor(R.color.playback_controller_nor_bg));
        }
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        Log.e("zgl", "setCurrentTimeMilliV-->currentTime: " + currentTimeMillis);
        // Unlike either setSelectedDay, this also rewrites the day label from the timestamp and
        // turns ruler movement back on through openMove.
        this.currentTimeMillis = currentTimeMillis;

        selectedDay = DateUtils.getDateTime(currentTimeMillis, "yy年MM月dd日");
        mTvDay.setText(selectedDay);

        if (mRulerView != null) {
            mRulerView.setCurrentTimeMillis(currentTimeMillis);
            mRulerView.openMove();
        }
    }

    public void openMove() {
        if (mRulerView != null) {
            mRulerView.openMove();
        }
    }

    public void stopMove() {
        if (mRulerView != null) {
            mRulerView.closeMove();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap is reported to DSAgent before the VideoCommonUtils.isDoubleClick check, so taps
        // that the check drops are still reported.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.tv_speed) {
            if (VideoCommonUtils.isDoubleClick())
                return;
            if (mImp != null)
                mImp.onSpeedClick();
        } else if (id == R.id.tv_day) {
            if (VideoCommonUtils.isDoubleClick())
                return;
            if (mImp != null)
                mImp.onDayClick();
        }
    }


}
