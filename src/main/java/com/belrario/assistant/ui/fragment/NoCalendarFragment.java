/*
 * Lists schedule reminders grouped by date in a RecyclerView, with a floating date label that
 * follows the first visible group while scrolling. The remind count and the date-grouped list are
 * reloaded from the server on creation, on each resume and whenever the fragment is unhidden.
 * Toggling a trip's finished state posts the new status, then patches the matching entries in
 * dataList in place and hands that list back to the adapter. The host must be an
 * AssistantMainActivity, which supplies the initial month text and the switch to the calendar
 * view.
 */
package com.belrario.assistant.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.assistant.R;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.assistant.entity.RemindListByTimeEntity;
import com.belrario.assistant.entity.TripEntity;
import com.belrario.assistant.ui.activity.AssistantMainActivity;
import com.belrario.assistant.ui.activity.DaiBanShiXiangActivity;
import com.belrario.assistant.ui.adapter.NoCalendarAdapter;
import com.belrario.base.activity.BaseFragment;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoCalendarFragment extends BaseFragment implements View.OnClickListener {
    private ImageView mImgBack;
    private ImageView mImgMenu;
    private TextView mTvMonthDay;
    private RecyclerView mRecyclerView;
    private TextView tvLabel;

    private NoCalendarAdapter mAdapter;
    private Context mContext;
    /**
     * Local copy of the last fetched list; the status toggle updates entries here and republishes
     * them, so it must mirror what the adapter shows.
     */
    private List<RemindListByTimeEntity> dataList = new ArrayList<>();
    /**
     * Adapter position of the first visible row; the label shows data index mCurrentPosition - 1.
     */
    private int mCurrentPosition = 0; // 指定以提醒日期为标题显示
    /**
     * Height of tvLabel in pixels, read lazily because it is 0 until the label has been laid out.
     */
    private int mSuspensionHeight;// 标题高度
    private Intent intent;
    /**
     * Time in milliseconds of the last accepted finish toggle, shared by both toggle buttons to
     * debounce them.
     */
    long clickTimer = 0;

    public static NoCalendarFragment newInstance() {
        return new NoCalendarFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_calendar, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    private void initViews(View view) {
        mContext = getActivity();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        mImgBack = (ImageView) view.findViewById(R.id.img_back);
        mImgMenu = (ImageView) view.findViewById(R.id.img_menu);
        mTvMonthDay = (TextView) view.findViewById(R.id.tv_month_day);
        // Casting the host activity fails unless it is an AssistantMainActivity.
        mTvMonthDay.setText(((AssistantMainActivity) getActivity()).mTextMonthDay);
        tvLabel = (TextView) view.findViewById(R.id.tv_label);

        mImgBack.setOnClickListener(this);
        mImgMenu.setOnClickListener(this);

        // 添加滚动监听,设置置顶标题
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = tvLabel.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mSuspensionHeight == 0)
                    mSuspensionHeight = tvLabel.getHeight();

                // The next row pushes the label up as it arrives: with a label height of 60 and
                // that row's top at 20, setY(-40) slides the label 40 px up; at top 80 it rests at
                // 0.
                View child = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                if (child != null) {
                    if (child.getTop() <= mSuspensionHeight)
                        tvLabel.setY(-(mSuspensionHeight - child.getTop()));
                    else
                        tvLabel.setY(0);
                }

                // When the first visible row changes, the push offset is reset and the label text
                // is refreshed for the new group.
                if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    tvLabel.setY(0);
                    updateSuspensionBar();
                }
            }
        });
        setAdapter();
    }

    private void updateSuspensionBar() {
        // Adapter position p maps to data index p - 1, so position 0 has no entry here and hides
        // the label; position 3 reads dataList index 2 and also updates the month heading.
        if (mCurrentPosition <= 0) {
            tvLabel.setVisibility(View.GONE);
        } else {
            if (tvLabel.getVisibility() != View.VISIBLE)
                tvLabel.setVisibility(View.VISIBLE);
            RemindListByTimeEntity bean = mAdapter.getData().get(mCurrentPosition - 1);
            if (bean != null) {
                tvLabel.setText(bean.getShowTitle());
                mTvMonthDay.setText(DateUtil.changeDateStyle(bean.getDateTime(), "yyyy-MM-dd", "yyyy年MM月"));
            }
        }
    }

    /**
     * Fires two independent requests; their responses can arrive in either order.
     */
    private void initData() {
        getRemindCount();
        getRemindListByTime();
    }

    private void setAdapter() {
        // The adapter is created once around dataList; later calls only refresh it.
        if (mAdapter == null) {
            mAdapter = new NoCalendarAdapter(mContext, dataList,new MyClickListener());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取提醒日程
     */
    private void getRemindListByTime() {
        // With no network, only a toast is shown and the current list stays as it is.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }
        showLoadDialog(mContext, getString(R.string.str_load_prompt));
        String url = AssistantURL.getHost(mContext) + "/jjsznzl/api/schedule/selectScheduleListByDate";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String url) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    List<RemindListByTimeEntity> list = RequestUtil.dateArrayJson(res.getData(), RemindListByTimeEntity.class);
                    // The month heading follows the first group's date, reformatted from
                    // "yyyy-MM-dd" to a year-and-month pattern; an empty result leaves it
                    // unchanged.
                    if(list!=null&&list.size()>0){
                        mTvMonthDay.setText(DateUtil.changeDateStyle(list.get(0).getDateTime(),"yyyy-MM-dd","yyyy年MM月"));
                    }
                    // dataList is refilled so later status toggles work on the freshly loaded
                    // entries.
                    dataList.clear();
                    if (list != null) {
                        dataList.addAll(list);
                    }
                    mAdapter.setData(list);
                }
            }
        });
    }

    /**
     * 更新日程状态
     */
    private void getUpdateAiRemind(final String id, final int status) {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }
        showLoadDialog(mContext, "正在处理，请稍后...");
        String url = AssistantURL.getHost(mContext) + "/jjsznzl/api/schedule/updateSchedule";
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        params.put("status", status + "");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String url) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Ids match case-insensitively and every match in every group gets the new
                    // status, so the row changes without refetching the list.
                    for (RemindListByTimeEntity s : dataList) {
                        List<TripEntity> tripList = s.getList();
                        for (TripEntity item : tripList) {
                            if (item.getId().equalsIgnoreCase(id)) {
                                item.setStatus(status);
                            }
                        }
                    }
                    mAdapter.setData(dataList);
                }
            }
        });
    }

    /**
     * 获取待确认的的自动检测数量，红点显示
     */
    private void getRemindCount() {
        // Unlike the list request, this one shows no loading dialog.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }

        String url = AssistantURL.getHost(mContext) + "/jjsznzl/api/remind/selectAutoAiRemindCount";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String url) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // The response data is parsed as a single Integer and passed to the adapter as
                    // the red-dot count.
                    Integer item = RequestUtil.dataJson(res.getData(), Integer.class);
                    mAdapter.setRedDot(item);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.img_back) {
            DSAgent.onEvent("ZNZL011", JSON.toJSONString(new AssistantDsEntity("ZNZL011", "列表版退出智能助理",
                    "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
            // Back finishes the whole host activity after logging the event.
            getActivity().finish();
        } else if (v.getId() == R.id.img_menu) {
            DSAgent.onEvent("ZNZL012", JSON.toJSONString(new AssistantDsEntity("ZNZL012", "切换到日历版日程",
                    "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
            ((AssistantMainActivity) getActivity()).switchView(0);
        }
    }

    // 点击监听器
    private class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // Row views carry their TripEntity as the view tag; the adapter must set it for the
            // toggle buttons.
            TripEntity item=(TripEntity)v.getTag();
            if(v.getId()==R.id.iv_not_finish){
                // Only one toggle per second is accepted across both buttons: a tap 800 ms after
                // an accepted one is ignored, and one at 1200 ms goes through and restarts the
                // timer.
                if ((System.currentTimeMillis() - clickTimer) > 1000) {
                    getUpdateAiRemind(item.getId(), 2);
                    clickTimer = System.currentTimeMillis();
                    DSAgent.onEvent("ZNZL014", JSON.toJSONString(new AssistantDsEntity("ZNZL014", "列表版结束日程",
                            "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), item.getTitle(), item.getId() +""))));
                }
            }else if(v.getId()==R.id.iv_finish){
                if ((System.currentTimeMillis() - clickTimer) > 1000) {
                    getUpdateAiRemind(item.getId(), 1);
                    clickTimer = System.currentTimeMillis();
                    DSAgent.onEvent("ZNZL015", JSON.toJSONString(new AssistantDsEntity("ZNZL015", "列表版取消结束日程",
                            "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), item.getTitle(), item.getId() +""))));
                }
            }else {
                // Any other view wired to this listener logs an event and opens
                // DaiBanShiXiangActivity with a custom transition.
                DSAgent.onEvent("ZNZL016", JSON.toJSONString(new AssistantDsEntity("ZNZL016", "查看系统自动检测待办事项",
                        "0112-补充", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
                intent = new Intent(mContext, DaiBanShiXiangActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
            }
        }
    }
}
