/*
 * Search screen with a popup that switches between two search types, TYPE_XF and TYPE_ESF, which
 * changes the hint, the label and which adapter is cleared. Every keyword edit runs through a
 * TextWatcher, but only TYPE_XF sends a request, through loadDateXf. The intent's requireType
 * decides whether the type switch is hidden and the city view shown.
 */
package com.belrario.cus.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.EsfCusAdapter;
import com.belrario.cus.adpater.YsfCusAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 意向小区
 */

public class YiXiangXaoQuActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvSearchType;
    private PopupWindow searchTypeWindow;
    private EditText keywordView;
    private CustomListView customListView;
    private YsfCusAdapter ysfCusAdapter;
    private EsfCusAdapter esfCusAdapter;
    private TextView cityView;
    private static final int TYPE_XF = 1;
    private static final int TYPE_ESF = 2;
    /**
     * Starts as TYPE_ESF, so typing sends no request until the user picks the other type in the
     * popup.
     */
    private int typeSearch = TYPE_ESF;
    private RelativeLayout mRlSearch;
    private int requireType = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yixiang_xiaoqu);
        initView();
        initData();
    }

    private void initView() {
        mRlSearch = findViewById(R.id.rl_search);
        mTvSearchType = findViewById(R.id.tv_search_type);
        keywordView = findViewById(R.id.edt_home_search);
        customListView =  findViewById(R.id.custom_list);
        cityView = findViewById(R.id.cityView);
        mTvSearchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                popWindow();
            }
        });

        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // This also fires for the setText("") calls in onClick. In the TYPE_XF branch the text
            // is cleared before typeSearch changes, so switching over from TYPE_ESF sends no
            // request, but picking TYPE_XF again while already in it sends one with an empty
            // context.
            @Override
            public void afterTextChanged(Editable s) {
                if (typeSearch == TYPE_XF){
                    loadDateXf(keywordView.getText().toString());
                }
            }
        });
    }

    private void initData() {


        // Any other value, including the default 0, leaves the type switch and city view as the
        // layout defines them.
        requireType = getIntent().getIntExtra("requireType", 0); //1,2 no地址搜索,只搜索类型 3：区域 地址搜索

        if (requireType == 1 || requireType == 2){
            mTvSearchType.setVisibility(View.GONE);
        }else if (requireType == 3){
            mTvSearchType.setVisibility(View.GONE);
            cityView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sends the whole current keyword as the context parameter; _onError has an empty body.
     */
    private void loadDateXf(String context) {
        String url = HostManage.getBaseUrl(this) + "/jjrplus/community/queryDicInfoByContext";
        Map<String, String> params = new HashMap<>();
        params.put("context", context);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                JSON.parseArray(response.getData(), SeachCommunity.class);
            }

            @Override
            public void _onError(String message) {

            }
        });
    }

    private void loadDataEsf(String context) {

    }

    /**
     * Works as a toggle: a showing window is dismissed unless the activity is finishing, and
     * otherwise a new window is built and shown each time.
     */
    private void popWindow() {
        if (searchTypeWindow != null && searchTypeWindow.isShowing()) {
            if (!isFinishing())
                searchTypeWindow.dismiss();
            return;
        } else {
            initPopupWindow();
        }

    }

    private void initPopupWindow() {
        LayoutInflater factory = getLayoutInflater();
        final View view = factory.inflate(R.layout.popwindow_cus_search_type, null, false);
        // The final true makes the window focusable, so it takes touches and the back key while it
        // is open.
        searchTypeWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        searchTypeWindow.setOutsideTouchable(true);//设置弹框框外可获取焦点
        // A background drawable is set so that touches outside the window can dismiss it on older
        // platform versions.
        searchTypeWindow.setBackgroundDrawable(new ColorDrawable());
        // 在底部显示
        if (mRlSearch.getWindowToken() != null) {
            searchTypeWindow.showAsDropDown(mRlSearch, DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, -10));
        } else {
            mRlSearch.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchTypeWindow.showAsDropDown(mRlSearch, DensityUtil.dip2px(YiXiangXaoQuActivity.this, 25), DensityUtil.dip2px(YiXiangXaoQuActivity.this, -10));
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        TextView esf = view.findViewById(R.id.tv_search_esf);
        TextView xf = view.findViewById(R.id.tv_search_xf);
        esf.setOnClickListener(this);
        xf.setOnClickListener(this);
        // The option matching the current type is greyed out.
        switch (typeSearch) {
            case TYPE_XF:
                xf.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                break;
            case TYPE_ESF:
                esf.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                break;
        }
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int i = v.getId();
        // Both branches do the same steps for their own type: clear the keyword, set the hint and
        // label, close the popup, and empty that type's adapter if it exists.
        if (i == R.id.tv_search_esf) {
            keywordView.setText("");
            keywordView.setHint("搜索楼盘名称、地址");
            typeSearch = TYPE_ESF;
            mTvSearchType.setText("二手房");
            if (searchTypeWindow != null && searchTypeWindow.isShowing()) {
                if (!isFinishing())
                    searchTypeWindow.dismiss();
            }
            if (esfCusAdapter != null) {
                esfCusAdapter.clear();
                esfCusAdapter.notifyDataSetChanged();
            }

        }
        if (i == R.id.tv_search_xf) {
            keywordView.setText("");
            keywordView.setHint("搜索项目名称");
            typeSearch = TYPE_XF;
            mTvSearchType.setText("新房");
            if (searchTypeWindow != null && searchTypeWindow.isShowing()) {
                if (!isFinishing())
                    searchTypeWindow.dismiss();
            }
            if (ysfCusAdapter != null) {
                ysfCusAdapter.clear();
                ysfCusAdapter.notifyDataSetChanged();
            }
        }
    }



}
