/*
 * Shows one training's score details. On create it reads a trainId from the launching intent and
 * posts it to the searchScore endpoint. It parses the returned data into an
 * AchievementDetailsBean. If the bean is null or its TiIsKs flag is "0", the empty-data prompt is
 * shown and the list is hidden. Otherwise a header with publisher, publish time, training time,
 * place and pass mark is added above the list, and the student list is bound through an adapter.
 * The title bar's back button records a click event and closes the screen.
 */
package com.belrario.onlineseatselection.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.TitleView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.adapter.AchievementAdapter;
import com.belrario.onlineseatselection.bean.AchievementDetailsBean;
import com.belrario.utils.DateUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 培训成绩详情页面
 */

public class AchievementDetailsActivity extends BaseActivity {
    private final String TAG = getClass().getName();
    private TitleView layout_head;//标题
    private ListView listview;//课程列表
    private RelativeLayout layout_listview_prompt;//空数据提示信息
    private View layout_achievement;
    private BaseAdapter adapter;
    /**
     * The order matters: findViewById must run before initView, because initView starts the
     * request whose callback writes to listview and layout_listview_prompt.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievementetails);
        findViewById();
        initView();
        initListener();
    }

    /*查找控件*/
    private void findViewById(){
        layout_head = findViewById(R.id.layout_head);
        listview = findViewById(R.id.listview);
        layout_listview_prompt = findViewById(R.id.layout_listview_prompt);
    }

    /*初始化视图*/
    private void initView(){
        getIntentData();
    }

    /*成绩通知参数*/
    private String trainId = "";//培训id
    /**
     * trainId keeps its "" default only when the intent has no extras. If extras exist but lack
     * the "trainId" key, getStringExtra returns null, and that null is put into the request map as
     * it is.
     */
    public void getIntentData(){
        if(getIntent() != null && getIntent().getExtras() != null){
            trainId = getIntent().getStringExtra("trainId");
        }
        getAchievementDetails(trainId);
    }

    /** 请求成绩详情接口*/
    private AchievementDetailsBean achievementDetailsBean;
    private void getAchievementDetails(String trainId){
        // With no network, a toast is shown and no request is made. The list and the prompt then
        // keep the visibility set in the layout.
        if(!NetworkUtil.isNetAvailable(AchievementDetailsActivity.this)){
            ToastUtil.showSingletonToast(getApplicationContext(), getString(R.string.the_current_network));
            return;
        }

        // The loading dialog is closed in both _onError and onResponse, so every outcome of the
        // request dismisses it.
        showLoadDialog(this, getString(R.string.str_load_prompt));
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("trainId",trainId);
        final String url=HostManage.getBaseUrl(this) + "/college_api/train/searchScore";
        NetworkTask.getInstance().OkHttpNoteApi(url, paraMap, new FastJsonCallback(this, url, paraMap) {

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(AchievementDetailsActivity.this, getResources().getString(R.string.str_loadDataFail));
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // A response that is not a success only shows the server's error message and
                // leaves the list and prompt visibility unchanged.
                if(response.isSuccess()) {
                    achievementDetailsBean = JSON.parseObject(response.getData(), AchievementDetailsBean.class);
                    if(achievementDetailsBean != null){
                        // Only the exact string "0" takes the empty branch. Any other value,
                        // including null, builds the header and shows the list.
                        if("0".equals(achievementDetailsBean.getTiIsKs())){
                            layout_listview_prompt.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }else{
                            initHeadLayout(achievementDetailsBean);
                            layout_listview_prompt.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        }
                    }else{
                        layout_listview_prompt.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showSingletonToast(AchievementDetailsActivity.this,response.getErrorMsg());
                }
            }
        });
    }

    /*相关监听*/
    private void initListener(){
        layout_head.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is recorded with DSAgent before finish() closes the activity.
                DSAgent.onClickView(view);//统计事件（点击事件）
                finish();
            }
        });
    }

    /*填充适配器*/
    public void setAdapter(ArrayList<AchievementDetailsBean.StuListBean> StuListBean){
        // The adapter is built from the first list it receives. Later calls only call
        // notifyDataSetChanged and do not hand the adapter the new list.
        if(adapter == null){
            adapter = new AchievementAdapter(this,StuListBean);
            listview.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    private TextView tv_release_person,tv_release_time,tv_pxdate,tv_training_place,tv_curriculum_standards;
    /*加载适配器头部部 */
    private void initHeadLayout(AchievementDetailsBean achievementDetailsBean){
        // A new header is inflated and added on each call, and this runs once per successful
        // response. It is added with null data and isSelectable false, so tapping it does nothing.
        layout_achievement = LayoutInflater.from(this).inflate(R.layout.layout_achievement_head, null);
        listview.addHeaderView(layout_achievement,null,false);
        tv_release_person = layout_achievement.findViewById(R.id.tv_release_person);
        tv_release_time = layout_achievement.findViewById(R.id.tv_release_time);
        tv_pxdate = layout_achievement.findViewById(R.id.tv_pxdate);
        tv_training_place = layout_achievement.findViewById(R.id.tv_training_place);
        tv_curriculum_standards = layout_achievement.findViewById(R.id.tv_curriculum_standards);
        // Blank names and times are replaced with "" so that the text view is cleared instead of
        // being given the raw value.
        tv_release_person.setText(StringUtils.isBlank(achievementDetailsBean.getTiSendCjWorkerName()) ? "" : achievementDetailsBean.getTiSendCjWorkerName());//发布人
        tv_release_time.setText(StringUtils.isBlank(achievementDetailsBean.getDfTiSendCjTime()) ? "" : achievementDetailsBean.getDfTiSendCjTime());//发布时间

        // A non-empty TrainTime is shown unchanged. Otherwise the start and end values are
        // converted from "yyyy-MM-dd HH:mm" to "MM月dd日 HH:mm" and joined with a full-width dash.
        if(!TextUtils.isEmpty(achievementDetailsBean.getTrainTime())){
            tv_pxdate.setText(achievementDetailsBean.getTrainTime());
        }else{
            String tistarttime = DateUtil.changeDateStyle(achievementDetailsBean.getDfTiStarttime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
            String tiendtime = DateUtil.changeDateStyle(achievementDetailsBean.getDfTiEndtime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
            String tidate = tistarttime+"－"+tiendtime;
            tv_pxdate.setText(tidate);
        }

        tv_training_place.setText(StringUtils.isBlank(achievementDetailsBean.getTiPlaceName()) ? "" : achievementDetailsBean.getTiPlaceName());//培训地点

        // The pass-mark text is set only when JgScore is non-empty; otherwise the view keeps its
        // layout text. For JgScore "60" the text is "及格：60分" followed by a newline.
        if(!TextUtils.isEmpty(achievementDetailsBean.getJgScore())){
            SpannableStringBuilder gradeBuilder =  new SpannableStringBuilder();
            gradeBuilder.append("及格：" + achievementDetailsBean.getJgScore()+"分" +"\n");
            tv_curriculum_standards.setText(gradeBuilder.toString());
        }

        // The student list from the same bean fills the rows below the header that was just added.
        setAdapter(achievementDetailsBean.getStuList());
    }

}
