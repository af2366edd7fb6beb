/*
 * Draws a day timeline of 24 hours split into 15-minute cells of textHeight pixels, marks the
 * current time on today's page, and lays out existing schedules in side-by-side columns. It also
 * lets the user tap, drag and resize a new-schedule block that snaps to the cells. Touches on the
 * root show or hide the block, and touches on the block either move it (middle third) or stretch
 * its top or bottom edge (outer thirds); each change reports the start and end as HH:mm to the
 * listener, or two empty strings when hidden. Callers must set the calendar with setCurCalendar
 * before addScaleLine or setScheduleList, and must call addScaleLine before any touch, since every
 * position is computed from textHeight. Schedule layout runs on a worker thread and posts each
 * item to the UI thread, where a generation counter drops items from a superseded call.
 */
package com.belrario.assistant.calendarview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.activity.AddScheduleActivity;
import com.belrario.assistant.ui.activity.ScheduleDetailActivity;
import com.belrario.assistant.ui.widget.ScheduleItemView;
import com.belrario.assistant.utils.AssistantDataUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IntentUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 日视图中添加日程
 */

public class CalendarAddScheduleView extends RelativeLayout {

    /**
     * Used for inflation, resources, screen size and starting activities; setScheduleList casts it
     * to Activity, so schedules can only be shown when the view was built with an Activity
     * context.
     */
    private Context context;
    private RelativeLayout rlRoot, rlScheduleScale, rlScheduleScaleCurDay, rlScheduleList, rlAddSchedule;
    /**
     * Pixel height of one 15-minute cell, so one hour is four of them; it is set only by
     * addScaleLine and is used as a divisor throughout, so it must be set before touches or
     * layout.
     */
    private int textHeight;
    /**
     * rootDownY is where a root touch went down; scheduleDownY is where a block touch went down,
     * and scheduleRawY is the last seen y, updated on each move so that move applies only its own
     * delta.
     */
    private float rootDownY, scheduleRawY, scheduleDownY;//触点的y
    /**
     * Two cells, a 30-minute block, without the 8dp padding; it is set together with textHeight.
     */
    private int minViewHeight;//最小高度
    /**
     * Day shown; addCurTimeScaleLine, the add-screen launch and setScheduleList read it without a
     * null check.
     */
    private Calendar curCalendar;
    private int minChangeScale;
    /**
     * Every schedule received by setScheduleListFromRemote; the timed and all-day lists are both
     * filtered from it.
     */
    private List<ScheduleDetailBean.EmpList> empList = new ArrayList<>();
    /**
     * 2 means the top edge is being dragged and 3 the bottom edge; the value is kept after
     * ACTION_UP and set again on the next ACTION_DOWN.
     */
    private int scheduleType = 0;//0不动 1移动 2,3改变大小

    /**
     * Each constructor stores the context and inflates the same content through initView.
     */
    public CalendarAddScheduleView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public CalendarAddScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public CalendarAddScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so its own layout params are dropped; it is attached at the
        // end of this method with MATCH_PARENT in both directions.
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_add_schedule, null);
        rlRoot = (RelativeLayout) view.findViewById(R.id.root);
        rlScheduleScale = (RelativeLayout) view.findViewById(R.id.rl_schedule_scale);
        rlScheduleScaleCurDay = (RelativeLayout) view.findViewById(R.id.rl_schedule_scale_curDay);
        rlScheduleList = (RelativeLayout) view.findViewById(R.id.rl_schedule_list);
        rlAddSchedule = (RelativeLayout) view.findViewById(R.id.rl_add_schedule);
        // Handles touches on the empty timeline: a tap toggles the new-schedule block at the
        // tapped cell, and any drag farther than 10px hides it.
        rlRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //记录按下位置
                        rootDownY = event.getRawY();
                        // Returning true on down is what makes the root receive the later MOVE and
                        // UP events.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //移动距离很小时继续消费事件
                        if (Math.abs(event.getRawY() - rootDownY) < 10) {
                            // Within 10px the gesture may still be a tap, so the events are kept.
                            return true;
                        } else {
                            //1.移动之后恢复初始
                            if (rlAddSchedule.getVisibility() == View.VISIBLE) {
                                // The listener is called from a posted runnable, after this event
                                // is handled, with empty strings meaning no time is selected; the
                                // same pattern repeats for every change below.
                                rlAddSchedule.setVisibility(View.GONE);
                                rlAddSchedule.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onCalendarAddScheduleListener != null) {
                                            onCalendarAddScheduleListener.onTimeChange("", "");
                                        }
                                    }
                                });
                            }
                        }
                        // After a real drag the root returns false and does not keep the move.
                        break;
                    case MotionEvent.ACTION_UP:
                        //点击或者滑动
                        if (Math.abs(event.getRawY() - rootDownY) < 10) {
                            //点击事件
                            if (rlAddSchedule.getVisibility() == View.VISIBLE) {
                                rlAddSchedule.setVisibility(View.GONE);
                                rlAddSchedule.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onCalendarAddScheduleListener != null) {
                                            onCalendarAddScheduleListener.onTimeChange("", "");
                                        }
                                    }
                                });
                            } else {
                                // Shows the block two cells high with its top one cell above the
                                // tapped cell; getY is in the root's coordinates, while the drag
                                // tests use raw screen y.
                                rlAddSchedule.setVisibility(View.VISIBLE);
                                setScheduleHeight(minViewHeight);
                                moveSchedule(event.getY());
                                rlAddSchedule.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onCalendarAddScheduleListener != null) {
                                            onCalendarAddScheduleListener.onTimeChange(getStartScale(), getEndScale());
                                        }
                                    }
                                });
                            }
                            // Only a tap is consumed; a drag falls through and returns false.
                            return true;
                        } else {
                            //1.移动之后恢复初始
                            if (rlAddSchedule.getVisibility() == View.VISIBLE) {
                                rlAddSchedule.setVisibility(View.GONE);
                                rlAddSchedule.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onCalendarAddScheduleListener != null) {
                                            onCalendarAddScheduleListener.onTimeChange("", "");
                                        }
                                    }
                                });
                            }
                        }
                        break;
                }

                return false;

            }
        });
        // Handles touches on the block itself, choosing at ACTION_DOWN whether the drag moves it
        // or resizes one edge.
        rlAddSchedule.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The thirds use integer division of the current height; with 120px the
                        // middle band is 40 < y < 80. A y exactly on 40 or 80 matches no branch,
                        // returns false and leaves scheduleType unchanged.
                        int scheduleHeight = rlAddSchedule.getHeight();
                        scheduleRawY = event.getRawY();
                        // Both start at the down position: scheduleRawY then follows each move,
                        // while scheduleDownY keeps the origin for tap detection and snap
                        // direction.
                        scheduleDownY = event.getRawY();
                        if (event.getY() > scheduleHeight / 3 && event.getY() < scheduleHeight * 2 / 3) {
                            scheduleType = 1;
                            return true;
                        } else if (event.getY() < scheduleHeight / 3) {
                            scheduleType = 2;
                            return true;
                        } else if (event.getY() > scheduleHeight * 2 / 3) {
                            scheduleType = 3;
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Compares the screen y against three quarters of the screen height
                        // (integer division: 1000 gives 750). Past that point, the ancestor three
                        // levels up may intercept and scroll. Otherwise it is barred from
                        // intercepting, so the drag stays with the block. This relies on that
                        // exact parent depth.
                        if (event.getRawY() > context.getResources().getDisplayMetrics().heightPixels / 4 * 3) {
                            //交给父布局处理滚动
                            getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        if (scheduleType == 1) {
                            //整体移动
                            moveScheduleTo(event.getRawY() - scheduleRawY);
                            // Resetting the reference after each move makes the deltas
                            // incremental, so moving 5px and then 7px applies 5 and then 7, not 5
                            // and then 12.
                            scheduleRawY = event.getRawY();
                            rlAddSchedule.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (onCalendarAddScheduleListener != null) {
                                        onCalendarAddScheduleListener.onTimeChange(getStartScale(), getEndScale());
                                    }
                                }
                            });
                            return true;
                        } else if (scheduleType == 3) {
                            //缩放下移
                            scaleScheduleHeight((int) (event.getRawY() - scheduleRawY));
                            scheduleRawY = event.getRawY();
                            rlAddSchedule.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (onCalendarAddScheduleListener != null) {
                                        onCalendarAddScheduleListener.onTimeChange(getStartScale(), getEndScale());
                                    }
                                }
                            });
                            return true;
                        } else if (scheduleType == 2) {
                            //缩放上移
                            scaleScheduleHeight((int) (-event.getRawY() + scheduleRawY));
                            // For the top edge the call above negates the delta: dragging up by
                            // 30px lowers raw y, gives change +30, and scaleScheduleHeight raises
                            // the top and grows the height by 30.
                            scheduleRawY = event.getRawY();
                            rlAddSchedule.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (onCalendarAddScheduleListener != null) {
                                        onCalendarAddScheduleListener.onTimeChange(getStartScale(), getEndScale());
                                    }
                                }
                            });
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A middle-band touch that ends within 10px of where it went down counts
                        // as a tap. It opens AddScheduleActivity with the block's range as
                        // year-month-day plus HH:mm, then hides the block.
                        if (scheduleType == 1 && Math.abs(event.getRawY() - scheduleDownY) < 10) {
                            Bundle bundle = new Bundle();
                            String selectStartTimeStr = curCalendar.getYear() + "-" + curCalendar.getMonth() + "-" + curCalendar.getDay() + " " + getStartScale();
                            String selectEndTimeStr = curCalendar.getYear() + "-" + curCalendar.getMonth() + "-" + curCalendar.getDay() + " " + getEndScale();
                            bundle.putString("selectStartTimeStr", selectStartTimeStr);
                            bundle.putString("selectEndTimeStr", selectEndTimeStr);
                            String selectDay = curCalendar.getYear() + "-" + curCalendar.getMonth() + "-" + curCalendar.getDay();
                            bundle.putString("selectedDay", selectDay);
                            IntentUtil.gotoActivity(context, AddScheduleActivity.class, bundle);
                            //点击恢复
                            if (rlAddSchedule.getVisibility() == View.VISIBLE) {
                                rlAddSchedule.setVisibility(View.GONE);
                                rlAddSchedule.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onCalendarAddScheduleListener != null) {
                                            onCalendarAddScheduleListener.onTimeChange("", "");
                                        }
                                    }
                                });
                            }
                        } else if (scheduleType == 1) {
                            //吸附到最新位置
                            float progress = event.getRawY() - scheduleDownY;
                            // The snap ignores the drag distance passed in and moves the block to
                            // the grid line nearest its current top.
                            modifySchedulePosition(progress);
                            rlAddSchedule.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (onCalendarAddScheduleListener != null) {
                                        onCalendarAddScheduleListener.onTimeChange(getStartScale(), getEndScale());
                                    }
                                }
                            });

                        } else if (scheduleType == 2 || scheduleType == 3) {
                            float changeRaw = event.getRawY() - scheduleDownY;
                            // For a resize, the sign of the whole drag picks which way the height
                            // rounds to a whole cell.
                            modifyScheduleHeight(changeRaw);
                            rlAddSchedule.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (onCalendarAddScheduleListener != null) {
                                        onCalendarAddScheduleListener.onTimeChange(getStartScale(), getEndScale());
                                    }
                                }
                            });
                            break;
                        }
                        break;
                }

                // Unmatched cases return false; every handled MOVE has already returned true.
                return false;
            }
        });
        // The inflated content fills this view.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Draws 25 lines, hours 0 through 24 inclusive, each 0.5dp high, four cells apart and offset
     * by half a cell; with textHeight 40, hour 1 sits at 180px and hour 24 at 3860px.
     */
    public void addScaleLine(int textHeights) {
        this.textHeight = textHeights;
        // A new block is never shorter than two cells, 30 minutes.
        minViewHeight = textHeights * 2;
        for (int i = 0; i <= 24; i++) {
            View scaleLine = new View(context);
            LayoutParams scaleLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(context, 0.5f));
            scaleLineParams.topMargin = textHeights * i * 4 + textHeights / 2;
            scaleLine.setLayoutParams(scaleLineParams);
            scaleLine.setBackgroundColor(Color.parseColor("#E7E7E7"));
            rlScheduleScale.addView(scaleLine);
        }
        // The current-time line is positioned from textHeight, so it is added only after
        // textHeight is set.
        addCurTimeScaleLine();
    }

    public void addCurTimeScaleLine() {
        Calendar curCalendar = this.curCalendar;
        // Only today's page gets the red line; curCalendar must already be set.
        if (!curCalendar.isCurrentDay()) {
            return;
        }
        TimeZone timeZone = TimeZone.getDefault();
        // Adds the zone offset, daylight saving included, and takes the remainder of a day to get
        // minutes since local midnight. At 09:30 that is 570 minutes, 38 cells, so the top is 38 *
        // textHeight + textHeight/2 - 2dp.
        long curTime = java.util.Calendar.getInstance().getTimeInMillis();
        curTime = curTime + timeZone.getOffset(curTime);
        long curMinutes = (curTime % (24 * 60 * 60 * 1000) / 1000 / 60);
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_red_scale_line, null);
        LayoutParams scaleLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Float division keeps the minutes within a cell, so 09:37 lands 7/15 of a cell below the
        // 09:30 line; the line is then raised by 2dp.
        scaleLineParams.topMargin = (int) ((float) curMinutes / (float) 15 * (float) textHeight + (float) textHeight / 2 - DimensionUtil.dpToPx(2));//每15分钟一格
        view.setLayoutParams(scaleLineParams);
        rlScheduleScaleCurDay.addView(view);
    }

    /**
     * Rounds to the nearest pixel: 0.5dp at density 3 gives 1.5 + 0.5 = 2px.
     */
    static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置日程高度，可根据缩放、移动改变高度
     */
    private void setScheduleHeight(int scheduleHeight) {
        // The extra 8dp is 4dp of padding above and below the content, which every height
        // calculation here subtracts again.
        LayoutParams heightParams = (LayoutParams) rlAddSchedule.getLayoutParams();
        heightParams.height = scheduleHeight + DimensionUtil.dpToPx(8);
        rlAddSchedule.setLayoutParams(heightParams);
    }

    /**
     * 不能小于最小高度，到底部也要限制,上下圆角内padding
     */
    private void scaleScheduleHeight(int change) {
        //改position下移，就把height等量减小，否则增加height即可--计算top即可
        LayoutParams heightParams = (LayoutParams) rlAddSchedule.getLayoutParams();
        // getLayoutParams returns the same object both times, so heightParams and topParams are
        // one LayoutParams and both changes land on it.
        LayoutParams topParams = (LayoutParams) rlAddSchedule.getLayoutParams();
        // A top-edge drag keeps the bottom edge fixed: the top moves by -change and the height by
        // +change. This is allowed only while the content top stays below the first hour line at
        // textHeight/2.
        if (scheduleType == 2) {
            //上移动
            if (topParams.topMargin + DimensionUtil.dpToPx(4) - change > textHeight / 2) {
                //下限
                if (heightParams.height + change > minViewHeight + DimensionUtil.dpToPx(8)) {
                    topParams.topMargin = topParams.topMargin - change;
                } else {
                    // When the height would drop under the minimum, the top moves down by exactly
                    // the excess, so the bottom still stays put; with a 104px minimum, height 150
                    // and change -60, the top moves 46px and the height becomes 104.
                    topParams.topMargin = topParams.topMargin + heightParams.height - minViewHeight - DimensionUtil.dpToPx(8);
                }
                rlAddSchedule.setLayoutParams(topParams);
                if (heightParams.height + change > minViewHeight + DimensionUtil.dpToPx(8)) {
                    heightParams.height = heightParams.height + change;
                } else {
                    //最低达到两个格高度，上下圆角内padding
                    heightParams.height = minViewHeight + DimensionUtil.dpToPx(8);
                }
                rlAddSchedule.setLayoutParams(heightParams);
            } else {
                //上限，不移动位置
            }
        } else {
            //下移动
            if (heightParams.height + change > minViewHeight + DimensionUtil.dpToPx(8)) {
                // The 4dp terms cancel: the growth is dropped when the new bottom would pass the
                // 24:00 line, at 96 cells plus half a cell.
                if (topParams.topMargin + DimensionUtil.dpToPx(4) + heightParams.height + change - DimensionUtil.dpToPx(4) > textHeight * 4 * 24 + textHeight / 2) {
                    //下限,不变化
                } else {
                    heightParams.height = heightParams.height + change;
                }
            } else {
                //底部放下之后，就最低达到两个格高度，且有padding
                heightParams.height = minViewHeight + DimensionUtil.dpToPx(8);
            }
            // Below the minimum the height is clamped to two cells plus padding; a bottom-edge
            // drag never changes the top.
            rlAddSchedule.setLayoutParams(heightParams);
        }
    }

    /**
     * 修正高度变化适应15分钟格子的变化--放开了再修正
     */
    private void modifyScheduleHeight(float change) {
        // Content height without the 8dp padding.
        int tempHeight = rlAddSchedule.getHeight() - DimensionUtil.dpToPx(8);
        int modifyHeight = 0;
        // Rounds to a whole number of cells in the direction of the drag. For the top edge a
        // downward drag (change > 0) shrinks the block, so it floors, and an upward drag adds a
        // cell; the bottom edge is the reverse. With textHeight 40 and 130px, growing gives 160
        // and shrinking 120, and an already aligned 120 still grows to 160.
        if (scheduleType == 2) {
            if (change > 0) {
                modifyHeight = tempHeight / textHeight * textHeight;
            } else {
                modifyHeight = (tempHeight / textHeight + 1) * textHeight;
            }
        } else {
            if (change > 0) {
                modifyHeight = (tempHeight / textHeight + 1) * textHeight;
            } else {
                modifyHeight = tempHeight / textHeight * textHeight;
            }
        }
        // The difference goes back through scaleScheduleHeight with scheduleType still set, so a
        // top-edge snap moves the top and a bottom-edge snap moves the bottom, within the same
        // limits.
        scaleScheduleHeight(modifyHeight - tempHeight);
    }

    /**
     * 移动日程，吸附15分钟格子--坐标距离
     */
    private void moveSchedule(float clickY) {
        int MINCELLHEIGHT = textHeight;
        LayoutParams topParams = (LayoutParams) rlAddSchedule.getLayoutParams();
        // Picks the cell one above the tapped one. Tapping y 345 with textHeight 40 gives 345/40 -
        // 1 = 7, the 01:45 slot. A tap inside the first cell is held at cell 0, so the block
        // starts on the first line.
        int changePosY = Math.max((int) (clickY / MINCELLHEIGHT) - 1, 0);
        // Subtracting 4dp puts the content, not the padded edge, on the cell line.
        topParams.topMargin = MINCELLHEIGHT * changePosY + textHeight / 2 - DimensionUtil.dpToPx(4);
        rlAddSchedule.setLayoutParams(topParams);
    }

    /**
     * 移动日程，吸附15分钟格子--固定距离
     */
    private void moveScheduleTo(float progress) {
        // Moves the block top by progress pixels. A top above the first line is clamped to
        // textHeight/2, while a move that would push the bottom past the 24:00 line is dropped
        // whole rather than clamped.
        LayoutParams topParams = (LayoutParams) rlAddSchedule.getLayoutParams();
        int newPos = (int) (topParams.topMargin + progress);
        if (newPos > textHeight / 2) {
            if (newPos + rlAddSchedule.getHeight() > textHeight * 4 * 24 + textHeight / 2) {
                //下限
            } else {
                topParams.topMargin = newPos;
            }
        } else {
            //上限
            topParams.topMargin = textHeight / 2;
        }
        rlAddSchedule.setLayoutParams(topParams);
    }

    /**
     * 移动之后根据当前位置定位最近的15分钟格子
     */
    private void modifySchedulePosition(float changePos) {
        LayoutParams topParams = (LayoutParams) rlAddSchedule.getLayoutParams();
        // Content top without the padding; the delta below brings it to floor(tempPos /
        // textHeight) * textHeight + textHeight / 2, the nearest line. With textHeight 40 and 4dp
        // = 12, topMargin 300 gives tempPos 312 and a delta of -12, putting the content on the 300
        // line; tempPos 275 goes up to 260.
        int tempPos = topParams.topMargin + DimensionUtil.dpToPx(4);
        moveScheduleTo((tempPos / textHeight + 1) * textHeight - textHeight / 2 - tempPos);
    }

    public String getStartScale() {
        // Floored cell index of the content top, counted from the first line. With textHeight 40
        // and the content at 300px, (300 - 20) / 40 = 7, which gives 01:45.
        int top = ((LayoutParams) rlAddSchedule.getLayoutParams()).topMargin + DimensionUtil.dpToPx(4) - textHeight / 2;
        return scaleToTime(top / textHeight);
    }

    public String getEndScale() {
        // Adds the block height minus the 4dp bottom padding, so the end is the content bottom
        // plus 4dp, floored to a cell. A two-cell block starting at cell 7 therefore ends at cell
        // 9, 02:15, as long as 4dp is less than one cell.
        int top = ((LayoutParams) rlAddSchedule.getLayoutParams()).topMargin + DimensionUtil.dpToPx(4) - textHeight / 2 + rlAddSchedule.getHeight() - DimensionUtil.dpToPx(4);
        return scaleToTime(top / textHeight);
    }

    /**
     * Turns a cell count into HH:mm at 15 minutes per cell, zero-padding each part to two digits;
     * 38 gives 570 minutes, 09:30, and 96 gives 24:00.
     */
    private String scaleToTime(int scale) {
        int minute = scale * 15;
        int hour = minute / 60;
        minute = minute % 60;
        String newHour = "";
        String newMinute = "";
        if (hour < 10) {
            newHour = "0" + hour;
        } else {
            newHour = String.valueOf(hour);
        }
        if (minute < 10) {
            newMinute = "0" + minute;
        } else {
            newMinute = String.valueOf(minute);
        }
        return newHour + ":" + newMinute;
    }

    /**
     * Receives the new block's start and end as HH:mm, or two empty strings when the block is
     * hidden.
     */
    public interface OnCalendarAddScheduleListener {
        void onTimeChange(String startScale, String endScale);
    }

    private CalendarAddScheduleView.OnCalendarAddScheduleListener onCalendarAddScheduleListener;

    public void setOnCalendarAddScheduleListener(CalendarAddScheduleView.OnCalendarAddScheduleListener onCalendarAddScheduleListener) {
        this.onCalendarAddScheduleListener = onCalendarAddScheduleListener;
    }

    /**
     * Unlike the touch paths, this notifies the listener at once instead of posting.
     */
    public void reset() {
        rlAddSchedule.setVisibility(View.GONE);
        if (onCalendarAddScheduleListener != null) {
            onCalendarAddScheduleListener.onTimeChange("", "");
        }
    }

    /**
     * Only stores the reference; nothing is redrawn here.
     */
    public void setCurCalendar(Calendar calendar) {
        this.curCalendar = calendar;
    }

    public Calendar getCurCalendar() {
        return this.curCalendar;
    }

    /**
     * Keeps the full list so setScheduleListFromLocal and getAllDayEmpList can filter it again
     * later.
     */
    public void setScheduleListFromRemote(List<ScheduleDetailBean.EmpList> list) {
        this.empList = list;
        setScheduleListFromLocal();
    }

    /**
     * Keeps only timed entries, dayType 0, whose employee number maps to true in getSubPeopleIds;
     * a missing key or a null or false value drops the entry. The result is a new list, so the
     * in-place sorting in setScheduleList leaves the order of empList alone.
     */
    public void setScheduleListFromLocal() {
        List<ScheduleDetailBean.EmpList> tempList = new ArrayList<>();
        if (empList != null && empList.size() > 0) {
            for (ScheduleDetailBean.EmpList entity : empList) {
                if (AssistantDataUtil.getInstance().getSubPeopleIds().containsKey(entity.getEmpNumber()) && AssistantDataUtil.getInstance().getSubPeopleIds().get(entity.getEmpNumber()) != null && AssistantDataUtil.getInstance().getSubPeopleIds().get(entity.getEmpNumber()) && entity.getDayType() == 0) {
                    tempList.add(entity);
                }
            }
        }
        setScheduleList(tempList);
    }

    /**
     * Column count and left column index per schedule, filled by the worker thread; the width map
     * also serves as the lock that makes overlapping layout runs wait for each other.
     */
    Map<ScheduleDetailBean.EmpList, Integer> scheduleListWidthMap = new HashMap<>();
    Map<ScheduleDetailBean.EmpList, Integer> scheduleListLeftMap = new HashMap<>();
    /**
     * Raised by each setScheduleList call; posted items that carry an older value are discarded.
     */
    private int scheduleListGeneration = 0;
    /**
     * Orders by start time, earliest first.
     */
    Comparator<ScheduleDetailBean.EmpList> comparator = new Comparator<ScheduleDetailBean.EmpList>() {
        @Override
        public int compare(ScheduleDetailBean.EmpList o1, ScheduleDetailBean.EmpList o2) {
            return (int) (o1.getStartTime() - o2.getStartTime());
        }
    };
    /**
     * Orders by duration, longest first. Collections.sort is stable, so after sorting by start and
     * then by duration, schedules of equal length stay in start order.
     */
    Comparator<ScheduleDetailBean.EmpList> durationComparator = new Comparator<ScheduleDetailBean.EmpList>() {
        @Override
        public int compare(ScheduleDetailBean.EmpList o1, ScheduleDetailBean.EmpList o2) {
            return (int) ((o2.getEndTime() - o2.getStartTime()) - (o1.getEndTime() - o1.getStartTime()));
        }
    };

    public void setScheduleList(final List<ScheduleDetailBean.EmpList> list) {
        // Old items are removed at once; items still in flight from an earlier call are dropped by
        // the generation check.
        rlScheduleList.removeAllViews();
        final int generation = ++scheduleListGeneration;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sorts the caller's list in place while holding the lock.
                synchronized (scheduleListWidthMap) {

                Collections.sort(list, comparator);
                Collections.sort(list, durationComparator);
                // For each schedule this counts the others it overlaps: widthMul is one plus that
                // count and becomes the column divisor, and curLeft is how many of them come
                // earlier in sorted order. Both ranges are first widened to at least 30 minutes,
                // or else rounded up to a whole 15 minutes.
                for (int i = 0; i < list.size(); i++) {
                    int widthMul = 1;
                    int curLeft = 0;
                    ScheduleDetailBean.EmpList entity = list.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        if (i == j) {
                            continue;
                        }
                        ScheduleDetailBean.EmpList entity1 = list.get(j);
                        long startTime = entity.getStartTime();
                        long endTime = entity.getEndTime();
                        long startTime1 = entity1.getStartTime();
                        long endTime1 = entity1.getEndTime();
                        if (endTime - startTime < 30 * 60 * 1000) {
                            endTime = startTime + 30 * 60 * 1000;
                        } else {
                            if (((int) ((endTime - startTime) % (15 * 60 * 1000))) > 0) {
                                endTime = startTime + (((int) ((endTime - startTime) / (15 * 60 * 1000))) + 1) * (15 * 60 * 1000);
                            }
                        }
                        if (endTime1 - startTime1 < 30 * 60 * 1000) {
                            endTime1 = startTime1 + 30 * 60 * 1000;
                        } else if (((int) ((endTime1 - startTime1) % (15 * 60 * 1000))) > 0) {
                            endTime1 = startTime1 + (((int) ((endTime1 - startTime1) / (15 * 60 * 1000))) + 1) * (15 * 60 * 1000);
                        }
                        // Example: A 09:00–10:00 and B 09:30–10:30, sorted A then B. For A, B
                        // starts inside it, so widthMul is 2 and curLeft 0. For B, A starts before
                        // it and ends inside it, so widthMul is 2 and curLeft 1, one column to the
                        // right.
                        if (startTime1 >= startTime && startTime1 < endTime) {
                            widthMul++;
                            if (i > j) {
                                curLeft++;
                            }
                        } else if (startTime1 < startTime && endTime1 > endTime) {
                            widthMul++;
                            if (i > j) {
                                curLeft++;
                            }
                        } else if (startTime1 < startTime && endTime1 > startTime && endTime1 <= endTime) {
                            widthMul++;
                            if (i > j) {
                                curLeft++;
                            }
                        } else if (startTime1 >= startTime && endTime1 <= endTime) {
                            widthMul++;
                            if (i > j) {
                                curLeft++;
                            }
                        }
                    }
                    scheduleListWidthMap.put(entity, widthMul);
                    scheduleListLeftMap.put(entity, curLeft);
                }

                // Read off the UI thread; if the list has not been laid out yet this is 0, and
                // every item gets zero width.
                int rootWidth = rlScheduleList.getWidth();
                // Midnight of the shown day in milliseconds, parsed with the pattern yyyyMMdd
                // HH:mm, is the origin for every item's top.
                final String dateTime = curCalendar.toString() + " " + "00:00";
                final long curDate = DateUtil.transferDateToLong("yyyyMMdd HH:mm", dateTime);
                // Size and position of the item placed just before, used to pack the next one;
                // preMinutes holds that item's top in pixels.
                int preWidth = 0, preLeft = 0, preMinutes = 0, preViewHeight = 0;
                for (int i = 0; i < list.size(); i++) {
                    //先确定位置--1.不和前面挤占同一点位置 2.前面有空余
                    final ScheduleDetailBean.EmpList entity = list.get(i);
                    int viewWidth = rootWidth / scheduleListWidthMap.get(entity);
                    long endTime = entity.getEndTime();
                    long startTime = entity.getStartTime();
                    long duration = endTime - startTime;
                    // Height rounds half up to whole cells with a 30-minute floor: 40 minutes is 2
                    // cells plus 10 minutes, which is over 7.5, so 3 cells. This differs from the
                    // overlap pass above, which always rounds up.
                    if (duration < 30 * 60 * 1000) {
                        duration = 30 * 60 * 1000;
                    }
                    int durationRemainder = ((int) (duration % (15 * 60 * 1000)));
                    int durationDivide = (int) (duration / (15 * 60 * 1000));
                    if (durationRemainder > 15 * 60 * 1000 / 2) {
                        durationDivide++;
                    }
                    int viewHeight = durationDivide * textHeight;
                    //当局部最低高度短于最低高度之后
                    if (viewHeight < minViewHeight) {
                        viewHeight = minViewHeight;
                    }
                    final int finalViewHeight = viewHeight;
                    // The start offset from midnight is rounded up to the next 15 minutes: 09:20
                    // becomes 09:30, 38 cells, so the top is 38 * textHeight + textHeight / 2.
                    long curLong = entity.getStartTime() - curDate;
                    int remainder = ((int) (curLong % (15 * 60 * 1000)));
                    int divide = (int) (curLong / (15 * 60 * 1000));
                    if (remainder > 0) {
                        divide++;
                        curLong = divide * (15 * 60 * 1000);
                    }
                    final int viewLeft, viewTop;

                    viewTop = (int) (curLong / 1000 / 60 / 15 * textHeight) + textHeight / 2;
                    int restWidth = rootWidth - preWidth - preLeft;
                    // Placement is tested against the previous item in order. The item goes beside
                    // it if room remains and this top falls within its span, and at the left edge
                    // if the row is full. Below the previous item it goes at 0 or at curLeft
                    // columns. Otherwise it takes the previous left, or the previous width when
                    // that left was 0. A first item starting after midnight lands at 0 through the
                    // third branch.
                    if (restWidth >= viewWidth && viewTop >= preMinutes && viewTop < preMinutes + preViewHeight) {
                        //画在前面空隙里面
                        viewLeft = preLeft + preWidth;
                    } else if (restWidth < viewWidth && preLeft < viewWidth && preLeft + viewWidth > rootWidth) {
                        //剩余宽度放不下，从最左侧开始
                        viewLeft = 0;
                    } else if (viewTop >= preMinutes + preViewHeight && scheduleListLeftMap.get(entity) == 0) {
                        //不与前一个重叠且左侧没有重叠的日程，靠左展示
                        viewLeft = 0;
                    } else if (viewTop >= preMinutes + preViewHeight && scheduleListLeftMap.get(entity) > 0) {
                        //不与前一个重叠，按左侧重叠的日程数偏移
                        viewLeft = scheduleListLeftMap.get(entity) * viewWidth;
                    } else if (preLeft != 0) {
                        viewLeft = preLeft;
                    } else {
                        viewLeft = preWidth;
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the item if a newer setScheduleList call started after this
                            // one was posted.
                            if (generation != scheduleListGeneration) {
                                return;
                            }
                            int color = 0;
                            // The colour index is the employee's position in the key order of
                            // getSubPeopleIds, taken modulo the palette length, so an index past
                            // the palette wraps around.
                            if (AssistantDataUtil.getInstance().getSubPeopleIds().containsKey(entity.getEmpNumber())) {
                                List<String> keyLists = new ArrayList<>(AssistantDataUtil.getInstance().getSubPeopleIds().keySet());
                                int index = keyLists.indexOf(entity.getEmpNumber());
                                if (index == -1) {
                                    index = 0;//找不到时使用第一个颜色
                                }
                                color = index;
                            }
                            ScheduleItemView scheduleItemView = new ScheduleItemView(context);
                            LayoutParams viewParams = new LayoutParams(viewWidth, finalViewHeight);
                            viewParams.topMargin = viewTop;
                            viewParams.leftMargin = viewLeft;
                            scheduleItemView.setLayoutParams(viewParams);
                            scheduleItemView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Records the click for statistics before opening the detail
                                    // screen with the employee and the schedule id.
                                    DSAgent.onClickView(v);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("workerId", entity.getEmpNumber());
                                    bundle.putString("belongName", entity.getEmpName());
                                    bundle.putString("scheduleId", String.valueOf(entity.getScheduleId()));
                                    IntentUtil.gotoActivity(context, ScheduleDetailActivity.class, bundle);
                                }
                            });
                            long endTime = entity.getEndTime();
                            long curTime = java.util.Calendar.getInstance().getTimeInMillis();
                            int[] bgColor = null;
                            int[] textColor = null;
                            // A schedule whose end has passed uses the expired palette and is
                            // flagged as past to setContent.
                            if (curTime > endTime) {
                                bgColor = AssistantDataUtil.BG_COLOR_SEL_OUT_TIME;
                                textColor = AssistantDataUtil.TEXT_COLOR_SEL_OUT_TIME;
                            } else {
                                bgColor = AssistantDataUtil.BG_COLOR_SEL;
                                textColor = AssistantDataUtil.TEXT_COLOR_SEL;
                            }
                            scheduleItemView.setContent(AssistantDataUtil.getInstance().getScheduleTitle(entity), bgColor[color % bgColor.length], textColor[color % textColor.length], entity.getStatus(), curTime > endTime ? true : false);
                            rlScheduleList.addView(scheduleItemView);
                        }
                    });
                    // These are updated on the worker thread right after posting, while the posted
                    // item uses its own final copies.
                    preMinutes = viewTop;
                    preLeft = viewLeft;
                    preWidth = viewWidth;
                    preViewHeight = viewHeight;

                }
                }
            }
        }).start();


    }

    /**
     * All-day entries, dayType 1 or 2, for the same selected people as setScheduleListFromLocal;
     * they are returned rather than drawn here.
     */
    public List<ScheduleDetailBean.EmpList> getAllDayEmpList() {
        List<ScheduleDetailBean.EmpList> tempList = new ArrayList<>();
        if (empList != null && empList.size() > 0) {
            for (ScheduleDetailBean.EmpList entity : empList) {
                if (AssistantDataUtil.getInstance().getSubPeopleIds().containsKey(entity.getEmpNumber()) && AssistantDataUtil.getInstance().getSubPeopleIds().get(entity.getEmpNumber()) != null && AssistantDataUtil.getInstance().getSubPeopleIds().get(entity.getEmpNumber()) && (entity.getDayType() == 1 || entity.getDayType() == 2)) {
                    tempList.add(entity);
                }
            }
        }
        return tempList;
    }
}
