/*
 * Pages through months with a ViewPager, creating one CalendarForMonthItemMonthView per month
 * counted from January of mMinYear, so page = (year - mMinYear) * 12 + month - 1. The year bounds
 * come from AssistantDataUtil and are clamped to 1900–2099. curPage tracks the selected page, and
 * every page is tagged with its position so findViewWithTag can find the visible month to load or
 * reload its schedules. When the page changes, the first day of the new month is written to
 * AssistantDataUtil's current calendar; setCurCalendar reads that calendar back to jump to its
 * month.
 */
package com.belrario.assistant.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrario.assistant.R;
import com.belrario.assistant.utils.AssistantDataUtil;

import java.util.Date;

public class CalendarForMonthView extends RelativeLayout {

	private int mMinYear, mMaxYear;
	private ViewPager viewPager;
	private int curPage;
	private String itemDayViewClass;
	private Calendar toDayCalendar;

	public CalendarForMonthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CalendarForMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarForMonthView);
		mMinYear = AssistantDataUtil.getInstance().getMinYear();
		mMaxYear = AssistantDataUtil.getInstance().getMaxYear();
		itemDayViewClass = typedArray.getString(R.styleable.CalendarForMonthView_item_day_view_class);
		typedArray.recycle();
		// Bounds inside the range are kept as given, and only values beyond 1900 or 2099 are
		// clamped.
		if (mMinYear <= 1900) {
			mMinYear = 1900;
		}
		if (mMaxYear >= 2099) {
			mMaxYear = 2099;
		}
		// Today has to be set before initView, which compares it with the shared current calendar
		// and passes it to each month page.
		getTodayCalendar();
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_for_month, null);
		viewPager = (ViewPager) view.findViewById(R.id.view_pager);
		// Works out the start page from the shared current calendar, or from today when the two
		// are equal. For example, with mMinYear 1900, March 1902 gives 2 * 12 + 3 - 1 = 26.
		if (AssistantDataUtil.getInstance().getCurCalendar().equals(toDayCalendar)) {
			curPage = (toDayCalendar.getYear() - mMinYear) * 12 + toDayCalendar.getMonth() - 1;
		} else {
			curPage = (AssistantDataUtil.getInstance().getCurCalendar().getYear() - mMinYear) * 12 + AssistantDataUtil.getInstance().getCurCalendar().getMonth() - 1;
		}
		CalendarViewPagerAdapter calendarViewPagerAdapter = new CalendarViewPagerAdapter();
		viewPager.setAdapter(calendarViewPagerAdapter);
		// Two pages are kept on each side, so up to five month views exist at once.
		viewPager.setOffscreenPageLimit(2);
		// The page is set before the change listener is added, so the first selection does not
		// overwrite the shared current calendar.
		viewPager.setCurrentItem(curPage);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// curPage still holds the previous page here, so the month that was showing is
				// hidden before curPage moves on.
				Object cv = viewPager.findViewWithTag(curPage);
				if (cv instanceof CalendarForMonthItemMonthView) {
					CalendarForMonthItemMonthView calendarForMonthItemMonthView = (CalendarForMonthItemMonthView) cv;
					calendarForMonthItemMonthView.hintView();
				}
				curPage = position;
				// The lookup returns null if the new page has not been created yet;
				// instantiateItem then loads schedules itself because curPage already equals that
				// position.
				CalendarForMonthItemMonthView calendarForMonthItemMonthView = (CalendarForMonthItemMonthView) viewPager.findViewWithTag(curPage);
				if (calendarForMonthItemMonthView != null) {
					calendarForMonthItemMonthView.loadScheduleList();
				}
				// Reverses the page formula. Page 26 gives year 1900 + 2 = 1902 and (27) % 12 = 3,
				// which is March. Page 11 gives (12) % 12 = 0, which maps to month 12.
				int year = curPage / 12 + mMinYear;
				int month = (curPage + 1) % 12;
				Calendar calendar = new Calendar();
				calendar.setYear(year);
				calendar.setMonth(month == 0 ? 12 : month);
				calendar.setDay(1);
				// Weekend and weekday are filled in so the calendar stored for other screens is
				// complete.
				calendar.setWeekend(Util.isWeekend(calendar));
				calendar.setWeek(Util.getWeekFormCalendar(calendar));
				AssistantDataUtil.getInstance().setCurCalendar(calendar);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setCurCalendar() {
		curPage = (AssistantDataUtil.getInstance().getCurCalendar().getYear() - mMinYear) * 12 + AssistantDataUtil.getInstance().getCurCalendar().getMonth() - 1;
		viewPager.setCurrentItem(curPage);
	}

	/**
	 * Only year, month and day are set from the current date; Util.getDate extracts each part with
	 * the given pattern.
	 */
	private void getTodayCalendar() {
		toDayCalendar = new Calendar();
		Date date = new Date();
		toDayCalendar.setYear(Util.getDate("yyyy", date));
		toDayCalendar.setMonth(Util.getDate("MM", date));
		toDayCalendar.setDay(Util.getDate("dd", date));
	}

	private class CalendarViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Twelve pages per year, counted from mMinYear.
			return (mMaxYear - mMinYear) * 12;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, so identity comparison is enough.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int year = position / 12 + mMinYear;
			// Page 0 is January of mMinYear, and month runs from 1 to 12.
			int month = position % 12 + 1;
			CalendarForMonthItemMonthView calendarForMonthItemMonthView = new CalendarForMonthItemMonthView(getContext());
			calendarForMonthItemMonthView.setItemDayViewClass(itemDayViewClass);
			calendarForMonthItemMonthView.setCurrentDate(year, month, toDayCalendar);
			// Only the selected page loads schedules; pages created ahead of time are initialised
			// without them.
			if (curPage == position) {
				calendarForMonthItemMonthView.loadScheduleList();
			} else {
				calendarForMonthItemMonthView.initCalendar(false);
			}
			container.addView(calendarForMonthItemMonthView);
			// Tagging with the boxed position lets findViewWithTag(curPage) match it through
			// Integer equality.
			calendarForMonthItemMonthView.setTag(position);
			return calendarForMonthItemMonthView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	/**
	 * Both reload methods act only on the visible month and do nothing if its page has not been
	 * created.
	 */
	public void reloadScheduleFromLocal() {
		CalendarForMonthItemMonthView calendarForMonthItemMonthView = (CalendarForMonthItemMonthView) viewPager.findViewWithTag(curPage);
		if (calendarForMonthItemMonthView != null) {
			calendarForMonthItemMonthView.reloadScheduleFromLocal();
		}
	}
	public void reloadScheduleForRemote() {
		CalendarForMonthItemMonthView calendarForMonthItemMonthView = (CalendarForMonthItemMonthView) viewPager.findViewWithTag(curPage);
		if (calendarForMonthItemMonthView != null) {
			calendarForMonthItemMonthView.loadScheduleList();
		}
	}
}
