/*
 * Presents a customer behaviour survey of up to seven questions for one customer cid and submits
 * the answers. onCreate reads cid and two flags from the intent, builds the title bar, then calls
 * loadDiaoYan. That method fetches any saved answers before loadData creates the question rows.
 * The two flags decide which groups appear: questions 1–3 go into topLayout and questions 4–7 into
 * bottomLayout. getList later maps each row back to its question number by its position in those
 * layouts.
 */
package com.belrario.cus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.bean.DiaoYanTi;
import com.belrario.cus.bean.DiaoYanTiRes;
import com.belrario.cus.widget.DiaoYanItemView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户调研列表
 */

public class DiaoYanActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout topLayout, bottomLayout;
    private TextView rightTextView;
    /**
     * Intent flags read in onCreate and again in getList. A value of 0 shows the matching group:
     * lukeTimeMoreThen for questions 1–3, lookTimeMoreThen for questions 4–7.
     */
    private int lukeTimeMoreThen, lookTimeMoreThen;
    private String cid;
    /**
     * Saved survey from the server. It stays null when none was fetched, and submission then sends
     * an empty id.
     */
    DiaoYanTiRes diaoYanTiRes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaoyan);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        cid = getIntent().getStringExtra("cid");
        lukeTimeMoreThen = getIntent().getIntExtra("lukeTimeMoreThen", 0);
        lookTimeMoreThen = getIntent().getIntExtra("lookTimeMoreThen", 0);
        initView();
        loadDiaoYan();
    }

    private void initView() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.topTitle)).setText("客户行为调研");
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("提交");
        rightTextView.setTextSize(15);
        setRightTextView(false);
        rightTextView.setOnClickListener(this);
    }

    /**
     * Only recolours the submit text, red when true and grey when false. onClick submits
     * regardless of the colour.
     */
    private void setRightTextView(boolean is) {
        if (is) {
            rightTextView.setTextColor(Color.parseColor("#E03236"));
        } else {
            rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }

    /**
     * Rows are built only after the saved-answer request returns, so preselection can use its
     * researchList.
     */
    private void loadData() {
        List<DiaoYanTi> selectList = null;
        // researchList arrives as a JSON array string and is parsed into DiaoYanTi entries matched
        // by question type.
        if (diaoYanTiRes != null) {
            selectList = JSON.parseArray(diaoYanTiRes.getResearchList(), DiaoYanTi.class);
        }
        // Both flags 0 shows all seven questions. Only lukeTimeMoreThen 0 shows questions 1–3, and
        // only lookTimeMoreThen 0 shows questions 4–7. With both flags non-zero, no rows are
        // added. The last row of each group is passed true.
        if (lukeTimeMoreThen == 0 && lookTimeMoreThen == 0) {
            initTopData(1, "不愿支付佣金", getSelect(1, selectList), false);
            initTopData(1, "对中介行业很不认可/认同", getSelect(2, selectList), false);
            initTopData(1, "本身从事二手房产类似工作", getSelect(3, selectList), true);

            initTopData(2, "踩吃踩喝踩玩非诚心找房", getSelect(4, selectList), false);
            initTopData(2, "挑地（对于带看的房源总挑地段毛病）", getSelect(5, selectList), false);
            initTopData(2, "带看过程中和业主私下交流过或交换号码", getSelect(6, selectList), false);
            initTopData(2, "看完房后私下找业主", getSelect(7, selectList), true);
        } else if (lukeTimeMoreThen == 0) {
            initTopData(1, "不愿支付佣金", getSelect(1, selectList), false);
            initTopData(1, "对中介行业很不认可/认同", getSelect(2, selectList), false);
            initTopData(1, "本身从事二手房产类似工作", getSelect(3, selectList), true);
        } else if (lookTimeMoreThen == 0) {
            initTopData(2, "踩吃踩喝踩玩非诚心找房", getSelect(4, selectList), false);
            initTopData(2, "挑地（对于带看的房源总挑地段毛病）", getSelect(5, selectList), false);
            initTopData(2, "带看过程中和业主私下交流过或交换号码", getSelect(6, selectList), false);
            initTopData(2, "看完房后私下找业主", getSelect(7, selectList), true);
        }
    }

    private int getSelect(int type, List<DiaoYanTi> selectList) {
        // Without saved answers, every row starts unselected (0) and the submit text stays grey.
        if (selectList == null) {
            return 0;
        }
        // Any saved list, even one without an entry for this type, turns the submit text red.
        setRightTextView(true);
        // Returns the valType of the first entry whose type matches. For example, saved entries
        // [{type 5, valType 2}] give 2 for question 5 and 0 for every other question.
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).getType() == type) {
                return selectList.get(i).getValType();
            }
        }

        return 0;
    }

    private void initTopData(int type, String text, int selectType, boolean is) {
        DiaoYanItemView diaoYanItemView = new DiaoYanItemView(this);
        diaoYanItemView.setTitleText(text);
        // Any change of choice in a row turns the submit text red.
        diaoYanItemView.setOnCheckedChangedListener(new DiaoYanItemView.MyCheckedChanged() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setRightTextView(true);
            }
        });
        // Preselects the saved value; 0 leaves the row unselected.
        diaoYanItemView.setSelect(selectType);
        diaoYanItemView.setEnd(is);
        // Type 1 rows go into the top group, and any other type goes into the bottom group.
        if (type == 1) {
            topLayout.addView(diaoYanItemView);
        } else {
            bottomLayout.addView(diaoYanItemView);
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        } else if (view.getId() == R.id.rightTextView) {
            // ver() always returns true, so every tap on the submit text sends the form.
            if (ver()) {
                submint();
            }
        }
    }

    private void submint() {
        // Answers are read from the rows at tap time rather than tracked as they change.
        final List<DiaoYanTi> list = getList();
        Map<String, String> params = new HashMap<>();
        params.put("CId", "" + cid);
        // id links the submission to the saved survey and is an empty string when none was loaded.
        params.put("id", "" + (diaoYanTiRes == null ? "" : diaoYanTiRes.getId()));
        // Answers are sent as a JSON array of type/valType pairs, which is empty when nothing is
        // selected.
        params.put("researchList", "" +  JSON.toJSONString(list));
        params.put("workerId", "" + UserPreferenceUtils.getInstance(this).getWorkerId());
        final String url = HostManage.getBaseUrl(this) + "/kyapi/research/addResearch";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // Success closes the screen. A server error keeps it open so the user can submit
                // again.
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast(DiaoYanActivity.this, "提交成功");
                    finish();
                } else {
                    ToastUtil.showSingletonToast(DiaoYanActivity.this, res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showToast(DiaoYanActivity.this, message);
            }
        });
    }

    private List<DiaoYanTi> getList() {
        List<DiaoYanTi> list = new ArrayList<>();
        // The flags are read again from the intent, so the branches below match the groups
        // loadData built.
        lukeTimeMoreThen = getIntent().getIntExtra("lukeTimeMoreThen", 0);
        lookTimeMoreThen = getIntent().getIntExtra("lookTimeMoreThen", 0);
        // The question number comes from the row position: top row i is question i+1 and bottom
        // row i is question i+4. For example, choice 1 in the third bottom row becomes {type 6,
        // valType 1}. Rows where getChexView() returns 0 are skipped.
        if (lukeTimeMoreThen == 0 && lookTimeMoreThen == 0) {
            int topCount = topLayout.getChildCount();
            for (int i = 0; i < topCount; i++) {
                DiaoYanTi diaoYanTi = new DiaoYanTi();
                DiaoYanItemView diaoYanItemView = (DiaoYanItemView) topLayout.getChildAt(i);
                int select = diaoYanItemView.getChexView();
                if (select != 0) {
                    diaoYanTi.setType(i + 1);
                    diaoYanTi.setValType(select);
                    list.add(diaoYanTi);
                }
            }
            int bottomCount = bottomLayout.getChildCount();
            for (int i = 0; i < bottomCount; i++) {
                DiaoYanTi diaoYanTi = new DiaoYanTi();
                DiaoYanItemView diaoYanItemView = (DiaoYanItemView) bottomLayout.getChildAt(i);
                int select = diaoYanItemView.getChexView();
                if (select != 0) {
                    diaoYanTi.setType(i + 4);
                    diaoYanTi.setValType(select);
                    list.add(diaoYanTi);
                }
            }

        } else if (lukeTimeMoreThen == 0) {
            int count = topLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                DiaoYanTi diaoYanTi = new DiaoYanTi();
                DiaoYanItemView diaoYanItemView = (DiaoYanItemView) topLayout.getChildAt(i);
                int select = diaoYanItemView.getChexView();
                if (select != 0) {
                    diaoYanTi.setType(i + 1);
                    diaoYanTi.setValType(select);
                    list.add(diaoYanTi);
                }
            }
        } else if (lukeTimeMoreThen == 1 && lookTimeMoreThen == 0) {
            // 这些题目在 loadData 中加到了 bottomLayout
            int count = bottomLayout.getChildCount();
            // This branch requires lukeTimeMoreThen to be exactly 1. With another non-zero value,
            // or with both flags non-zero, the list comes back empty.
            for (int i = 0; i < count; i++) {
                DiaoYanTi diaoYanTi = new DiaoYanTi();
                DiaoYanItemView diaoYanItemView = (DiaoYanItemView) bottomLayout.getChildAt(i);
                int select = diaoYanItemView.getChexView();
                if (select != 0) {
                    diaoYanTi.setType(i + 4);
                    diaoYanTi.setValType(select);
                    list.add(diaoYanTi);
                }
            }
        }
        return list;
    }

    private void loadDiaoYan() {
        // Fetches the customer's saved survey by cid. Both server success and server failure go on
        // to build the rows, and failure simply builds them without preselection.
        Map<String, String> params = new HashMap<>();
        params.put("cid", "" + cid);
        final String url = HostManage.getBaseUrl(this) + "/kyapi/research/selectClientResearch";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    diaoYanTiRes = JSON.parseObject(res.getData(), DiaoYanTiRes.class);
                    loadData();
                } else {
                    loadData();
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showToast(DiaoYanActivity.this, message);
            }
        });
    }

    private boolean ver() {
        return true;
    }

}
