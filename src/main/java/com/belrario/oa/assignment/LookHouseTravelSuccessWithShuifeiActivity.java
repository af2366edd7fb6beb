/*
 * Shows the same submit-success screen, plus a list of EsfCjEntity rows received in the starting
 * Intent. Tapping a row posts the worker id and the row's three ids to a tax endpoint, then opens
 * the returned path in WebViewActivity. The "from" extra decides whether the top section is
 * hidden. The look button and back behave as on the plain success screen, forwarding "orderId" to
 * LookHouseDetailNewActivity.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.adapter.LookHouseWithShuifeiAdapter;
import com.belrario.oa.deal.deal.activity.WebViewActivity;
import com.belrario.oa.deal.sfjsq.entity.EsfCjEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookHouseTravelSuccessWithShuifeiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTvTips;
    private TextView mTvLook;
    private ListView mLpList;

    LookHouseWithShuifeiAdapter mAdapter;
    /**
     * The empty list is replaced in onCreate by the Intent's parcelable list. The adapter and the
     * item click handler share that same reference, so a click position indexes the row it was
     * drawn from.
     */
    List<EsfCjEntity> cjLpInfos = new ArrayList<>();
    private LinearLayout mTopLayout;
    /**
     * Compared in initView with the literal as receiver, so a null extra counts as "not from the
     * fragment" and leaves the top section visible.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_house_travel_success);
        // The extras must be read before initView, because initView builds the adapter over
        // cjLpInfos and checks from.
        cjLpInfos = getIntent().getParcelableArrayListExtra("EsfCjEntity");
        from = getIntent().getStringExtra("from");
        initView();
    }

    private void initView() {
        mTopLayout = (LinearLayout) findViewById(R.id.top_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvLook = (TextView) findViewById(R.id.tv_look);
        mLpList = (ListView) findViewById(R.id.lp_list);
        mTitle.setText("提交成功");

        // Only the span 4..8, the bracketed 【看房】, is made bold and black; this shorter text has no
        // second bracketed segment.
        SpannableString spannableString = new SpannableString("可至首页【看房】模块查看详情并写带看跟进");
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTips.setText(spannableString);

        mTitleBack.setOnClickListener(this);
        mTvLook.setOnClickListener(this);

        mAdapter = new LookHouseWithShuifeiAdapter(this, cjLpInfos);
        mLpList.setAdapter(mAdapter);
        mLpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The position passes straight through as an index into cjLpInfos, which holds
                // because the adapter was built on that same list.
                getTaxByLpInfo(cjLpInfos.get(position));
            }
        });
        // When opened from LookHouseDetailFragment the top section is hidden and only the list
        // remains; any other or missing value keeps it visible.
        if ("LookHouseDetailFragment".equalsIgnoreCase(from))
            mTopLayout.setVisibility(View.GONE);
        else
            mTopLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Shows a loading dialog and sends one request per tap. Each callback closes the dialog first.
     * A failure shows the error text as a toast; a response opens the web page.
     */
    private void getTaxByLpInfo(EsfCjEntity bean) {
        showLoadDialog(this, "获取数据");

        final String url = DealUrl.getDealHost(this) + "/jjstax/app/getTaxByLpInfo";
        Map<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("syrId", UserPreferenceUtils.getInstance(this).getWorkerId());
        mapRequest.put("lpId", bean.getLpId());
        mapRequest.put("dgId", bean.getDgId());
        mapRequest.put("fhId", bean.getFhId());

        Map<String, String> map = new HashMap<>();
        // The four fields are serialized into a single JSON string and sent as the only form
        // parameter, named "data".
        map.put("data", JSON.toJSONString(mapRequest));
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showToast(LookHouseTravelSuccessWithShuifeiActivity.this, error);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                Intent intent = new Intent(LookHouseTravelSuccessWithShuifeiActivity.this, WebViewActivity.class);
                // res.getData() is treated as a path and appended to the deal host. onResponse
                // does not consult res.isSuccess(), so any response that reaches it opens the web
                // view.
                intent.putExtra("url", DealUrl.getDealHost(LookHouseTravelSuccessWithShuifeiActivity.this) + res.getData());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_look:
                Intent intent = new Intent(this, LookHouseDetailNewActivity.class);
                intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                startActivity(intent);
                // Finishing after the start means back from the detail skips this screen.
                finish();
                break;

        }
    }
}
