/*
 * Hosts the follow-up lists for the listing `fhId` as tabs of `GenJinFragment`. When the
 * `fromwhich` extra is empty there are two tabs (house-source and visit) and the write button
 * shows a three-choice bottom menu. Otherwise there is a single tab and writing goes straight to a
 * form loaded by class name. The pinned follow-up choice checks permission on the server before
 * opening `TopUpActivity`. Opening and switching tabs send view events to `DSAgent`. The activity
 * closes when the `finish_genjin` event arrives.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import anet.channel.util.Utils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.activity.TabPageActivity;
import com.belrario.basicui.fragment.BasicBottomFragment;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.TopFollowEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/esf/detail/genjin")
public class GenJinListActivity extends TabPageActivity implements View.OnClickListener {

    /**
     * Keyed by tab position. Only the keys put in `initData` become tabs.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    /**
     * The two titles line up with keys 0 and 1 of `registeredFragments` when both tabs are
     * registered.
     */
    private String[] mTitles = {"房源跟进", "面访跟进"};
    private String fhId;
    /**
     * Non-empty switches the screen to single-tab mode and removes the bottom menu.
     */
    private String fromDegree;
    private TextView tvRight;
    private HouseDetailEntity houseDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before `initView` and `initData` because both use `fhId`,
        // `fromDegree` or `houseDetailEntity`.
        fhId = getIntent().getStringExtra("fhId");
        fromDegree = getIntent().getStringExtra("fromwhich");
        houseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("esfHouseDetails");
        initView();
        initData();
    }

    private void initView() {
        tvRight = (TextView) findViewById(R.id.tv_right);
        btnRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("写跟进");
        tvRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tab 0 logs the house-source view event, and every other position logs the visit
                // view event.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("workerId", UserPreferenceUtils.getInstance(GenJinListActivity.this).getWorkerId());
                jsonObject.put("fhId", fhId);
                if (position == 0) {
                    jsonObject.put("des", "房源跟进列表查看");
                    DSAgent.onEvent("A22636544", JSON.toJSONString(jsonObject));
                } else {
                    jsonObject.put("des", "面访跟进列表查看");
                    DSAgent.onEvent("A12250880", JSON.toJSONString(jsonObject));
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.tv_right) {

            // With no `fromwhich` value the user picks a follow-up type from the menu. Otherwise
            // the house-source form opens at once.
            if (TextUtils.isEmpty(fromDegree)) {
                showSelectView();
            } else {
                Class clz = null;
                try {
                    // The target is found by name at run time. If it cannot be loaded, the
                    // exception is printed and nothing opens.
                    clz = Class.forName("com.belrario.oa.esf.activity.FollowUpActivity");
                    Intent intent = new Intent(this, clz);
                    intent.putExtra("fhId", fhId);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showSelectView() {
        List<String> list = new ArrayList<>();
        // Always true when reached from `onClick`, so the menu has the three entries in the order
        // the click handler below expects.
        if (TextUtils.isEmpty(fromDegree)) {
            list.add("置顶跟进");
            list.add("房源跟进");
            list.add("面访跟进");
        }
        BasicBottomFragment basicBottomFragment = BasicBottomFragment.newInstance(list);
        basicBottomFragment.setExclusive(true);
        basicBottomFragment.setListener(new BasicBottomFragment.OnClickListener() {
            @Override
            public void click(int position) {
                // Positions follow the list order: 0 is pinned, 1 is house-source, and anything
                // else is visit.
                if (position == 0) {//置顶跟进
                    checkTopFollow();
                } else if (position == 1) {//房源跟进
                    Class clz = null;
                    try {
                        clz = Class.forName("com.belrario.oa.esf.activity.FollowUpActivity");
                        Intent intent = new Intent(GenJinListActivity.this, clz);
                        intent.putExtra("fhId", fhId);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {//面访跟进
                    Intent intent = new Intent(GenJinListActivity.this, HomeFollowUpActivity.class);
                    intent.putExtra("fhId", fhId);
                    startActivity(intent);
                }
            }
        });
        basicBottomFragment.show(getSupportFragmentManager(), GenJinListActivity.class.getSimpleName());
    }

    /**
     * 点击即可置顶接口
     */
    private void checkTopFollow() {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        // Sends type "1". The fragment's per-record check sends "2".
        params.put("type", "1");
        String url = EsfURL.getHost(this) + "/jjrplus/followLog/checkTopFollow";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(Utils.context, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    TopFollowEntity entity = JSON.parseObject(res.getData(), TopFollowEntity.class);
                    // A missing `houseDetailEntity` drops every case to the general refusal
                    // message, even when the server grants permission.
                    if (houseDetailEntity != null && entity != null && entity.getHasPurview() == 1) {
                        //跳转到置顶跟进页面
                        Intent intent = new Intent(GenJinListActivity.this, TopUpActivity.class);
                        intent.putExtra("houseDetailEntity", houseDetailEntity);
                        // The id comes from the listing entity rather than the `fhId` extra. A
                        // numeric `fhId` is turned into a string by the `+ ""`.
                        intent.putExtra("fhId", houseDetailEntity.getFhId() + "");
                        intent.putExtra("topFollowEntity", entity);
                        // "1" with no `followId` starts a new pinned follow-up. The fragment sends
                        // "2" plus `followId` to edit one.
                        intent.putExtra("isEdit", "1");
                        startActivity(intent);
                    } else if (houseDetailEntity != null && entity != null && entity.getHasPurview() == 2) {
                        ToastUtil.showSingletonToasts("拍卖房无需填写置顶跟进");
                    } else if (houseDetailEntity != null && entity != null && entity.getHasPurview() == 3) {
                        ToastUtil.showSingletonToasts("学位出租无需填写置顶跟进");
                    } else if (houseDetailEntity != null && entity != null && entity.getHasPurview() == 4) {
                        ToastUtil.showSingletonToasts("自建房（集资房）无需填写置顶跟进");
                    } else {
                        ToastUtil.showSingletonToasts("仅录盘方、责任方、速销方须要写置顶跟进");
                    }
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToasts(message);
            }
        });

    }

    private void initData() {
        // Both fragments are built with the same listing and differ only by `type`: 1 for
        // house-source, 2 for visit.
        GenJinFragment houseSourceFragment = new GenJinFragment();
        houseSourceFragment.setParams(1, fhId, houseDetailEntity);
        GenJinFragment visitFragment = new GenJinFragment();
        visitFragment.setParams(2, fhId, houseDetailEntity);

        registeredFragments.put(0, houseSourceFragment);
        // In single-tab mode the visit fragment is created but never registered, so only
        // house-source data is listed, under the one title.
        if (TextUtils.isEmpty(fromDegree)) {
            registeredFragments.put(1, visitFragment);
            setTabView(registeredFragments, mTitles);
        } else {
            setTabView(registeredFragments, new String[]{"学位跟进"});
        }


        // The page-change listener fires only when the tab changes, so the first tab's view is
        // logged here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        jsonObject.put("fhId", fhId);
        jsonObject.put("des", "房源跟进列表查看");
        DSAgent.onEvent("A22636544", JSON.toJSONString(jsonObject));
    }

    @Override
    public void onEvent(String msg) {
        // Any other message is ignored.
        if (msg.equals("finish_genjin")) {
            finish();
        }
    }


}
