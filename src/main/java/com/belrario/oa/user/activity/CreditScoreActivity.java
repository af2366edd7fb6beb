/*
 * Shows the signed-in worker's credit score, ranking, change since last month and update time, and
 * styles the score by band. onCreate looks up the views first. It then renders a CreditScore
 * passed in the intent under "mCreditScore". If none came, it fetches one for the stored worker id
 * and renders it once the request succeeds. The loaded CreditScore stays in mCreditScore so the
 * record screen can be opened with the formatted score. Clicks go back, open a web page of score
 * rules, or open CreditScoreListActivity.
 */
package com.belrario.oa.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.user.entity.CreditScore;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CreditScoreActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mTitleLayout;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private TextView mTitleRight;
    private View mline;

    private LinearLayout mScoreLayout;
    private TextView mTvScore;
    private TextView mScoreRanking;
    private ImageView mImgTrend;
    private TextView mTvRecord;
    private TextView mTvTime;
    private TextView mTvInstituteRules;
    private TextView mTvCheckRecord;

    private int mScore;//信用分
    /**
     * Null until an intent extra or a successful request supplies it; onClick checks for null
     * before reading it.
     */
    private CreditScore mCreditScore;//信用分信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_score);
        initView();
        // initView must run before this, because setScore writes into the views that initView
        // looks up.
        mCreditScore = (CreditScore) getIntent().getSerializableExtra("mCreditScore");
        if (mCreditScore != null) {
            setScore(mCreditScore);
        } else {
            getCreditScore();
        }
    }

    /**
     * Posts the worker id to the score endpoint while a loading dialog is shown, and both
     * callbacks close that dialog. An error or unsuccessful response only shows a toast and leaves
     * the screen without a score. A success parses the data as a CreditScore, stores it and
     * renders it.
     */
    private void getCreditScore() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        final String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/selectScoreMainByWorkerId";

        NetworkTask.getInstance().OkHttpNoteApi(url,
                params,
                new FastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(String msg) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(msg);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        if (response.isSuccess()) {
                            mCreditScore = JSONObject.parseObject(response.getData(), CreditScore.class);
                            setScore(mCreditScore);
                        } else {
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                    }
                }
        );
    }

    private void initView() {
        mTitleLayout = findViewById(R.id.title_layout);
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTitleMore = findViewById(R.id.title_more);
        mTitleSearch = findViewById(R.id.title_search);
        mTitleRight = findViewById(R.id.titleRight);
        mline = findViewById(R.id.line);
        mScoreLayout = findViewById(R.id.score_layout);
        mTvScore = findViewById(R.id.tv_score);
        mScoreRanking = findViewById(R.id.score_ranking);
        mImgTrend = findViewById(R.id.img_trend);
        mTvRecord = findViewById(R.id.tv_record);
        mTvTime = findViewById(R.id.tv_time);
        mTvInstituteRules = findViewById(R.id.tv_institute_rules);
        mTvCheckRecord = findViewById(R.id.tv_check_record);

        mTitle.setText("我的示例网信用分");
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        mTvInstituteRules.setOnClickListener(this);//提分规则
        mTvCheckRecord.setOnClickListener(this);//查看纪录

        //修改标题栏颜色
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.C1_blue));
        mTitle.setTextColor(getResources().getColor(R.color.white));
        mTitleBack.setImageResource(R.mipmap.back_white);
        mline.setBackgroundColor(getResources().getColor(R.color.C1_blue));
    }

    @Override
    public void onClick(View view) {
        // Each click is reported to DSAgent before it is dispatched by view id.
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.tv_institute_rules://提分规则
                // Opens the shared web view screen on the rules page under the configured host,
                // with its title passed in the "title" extra.
                Intent intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra("title", "提分攻略");
                intent.putExtra("url", HostManage.getBaseUrl(this) + "/jjrplus/xfremote/credit_rules");
                startActivity(intent);
                break;
            case R.id.tv_check_record://查看纪录
                Intent intent1 = new Intent(CreditScoreActivity.this, CreditScoreListActivity.class);
                // The score goes as a String already formatted by CommonUtil.changeDouble (empty
                // before a score loads), and CreditScoreListActivity reads it with getStringExtra.
                intent1.putExtra("score", mCreditScore == null ? "" : CommonUtil.changeDouble(mCreditScore.getScore()));
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void setScore(CreditScore creditScore) {

        // The ranking text uses the raw ranking value, while the score text is formatted through
        // CommonUtil.changeDouble.
        mScoreRanking.setText("当前示例网信用分排名：第" + creditScore.getRanking() + "名");
        String score = CommonUtil.changeDouble(creditScore.getScore());
        mTvScore.setText("" + score);
        // Three colour bands apply: below 60, above 80, and everything else, so 60 and 80
        // themselves fall in the middle band. For example, 59.5 is low, 60 and 80 are middle, and
        // 80.5 is high.
        if (creditScore.getScore() < 60) {

            mScoreLayout.setBackgroundResource(R.mipmap.score_60);
            mTvScore.setTextColor(getResources().getColor(R.color.color_credit_score_60));
        } else if (creditScore.getScore() > 80) {

            mScoreLayout.setBackgroundResource(R.mipmap.score_80);
            mTvScore.setTextColor(getResources().getColor(R.color.color_credit_score_80));
        } else {
            mScoreLayout.setBackgroundResource(R.mipmap.score_60_80);
            mTvScore.setTextColor(getResources().getColor(R.color.color_credit_score_60_80));
        }
        //信用分较上月的变化
        if (creditScore.getPrevMonthScore() == 0) {
            // A previous-month change of exactly 0 reads as no record rather than "+0". Because 0
            // is handled first, the next branch only sees positive values, which get a "+" sign
            // and red text; negatives keep their own minus sign and black text.
            mTvRecord.setText("无记录");
            mTvRecord.setTextColor(getResources().getColor(R.color.C2_000000));
        } else if (creditScore.getPrevMonthScore() >= 0) {
            mTvRecord.setText("+" + CommonUtils.changeDouble(creditScore.getPrevMonthScore()));
            mTvRecord.setTextColor(getResources().getColor(R.color.color_F54949));
        } else {
            mTvRecord.setText(CommonUtils.changeDouble(creditScore.getPrevMonthScore()));
            mTvRecord.setTextColor(getResources().getColor(R.color.C2_000000));
        }
        //更新时间
        String time;
        // A null or empty update time becomes a single space, so the label still has something
        // after the colon. A value longer than 10 characters is cut to its first 10; a
        // 19-character value keeps only characters 0 to 9.
        if(TextUtils.isEmpty(creditScore.getUpdateScoreTimeStr())){
            time = " ";
        }else{
            time = creditScore.getUpdateScoreTimeStr();
        }
        if(!TextUtils.isEmpty(time)&&time.length()>10) {
            time = time.substring(0, 10);
        }
        mTvTime.setText("更新时间:"+time);

    }
}
