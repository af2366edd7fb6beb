/*
 * Shows a customer's preference list in a refreshable list screen built on BaicListActivity.
 * addTopView inflates the header and reads customerId and phone from the intent, initData sets up
 * the title bar and pull-to-refresh and triggers the first load, and every refresh goes through
 * loadData to loadDatas. loadDatas posts the worker id, customer id and phone to the
 * selectPreference endpoint. On success it fills the header's update time and the adapter items,
 * or shows an empty state. The right title button logs an analytics event and opens an explanation
 * dialog.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.UserPreferenceAdapters;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.PHEntity;
import com.belrario.oa.constomer.entity.UserPreferenceEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPreferenceActivity extends BaicListActivity implements View.OnClickListener {


    /**
     * Created in setAdapter with no items; loadDatas later fills it through addItems.
     */
    private UserPreferenceAdapters mUserPreferenceAdapter;
    /**
     * Assigned only in addTopView, as is phone, so loadDatas relies on the header having been
     * created first.
     */
    private String cid;
    private String phone;
    private TextView tvTime;

    /**
     * 添加adapter
     */
    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // The null check makes repeated calls return the one adapter that loadDatas fills.
        if (mUserPreferenceAdapter==null){
            mUserPreferenceAdapter = new UserPreferenceAdapters(this,null);
        }
        return mUserPreferenceAdapter;
    }

    /**
     * 头布局
     */
    @Override
    public View addTopView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_user_preference,null);
        tvTime = view.findViewById(R.id.tv_update_time);
        Intent intent = getIntent();
        cid = intent.getStringExtra("customerId");
        phone = intent.getStringExtra("phone");
        return view;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        leftBtn.setOnClickListener(this);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("说明");
        topTitle.setText("用户偏好");
        rightTextView.setOnClickListener(this);
        customRefreshLayout.setEnabled(true);

        //下拉刷新
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The first load runs right after setup; later ones come from onRefresh, so both use the
        // same request.
        loadData();
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        loadDatas();
    }


    /**
     * 获取数据
     */
    private void loadDatas(){
        // String concatenation turns a missing cid or phone into the text "null" instead of
        // leaving the parameter out.
        Map<String,String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("cid",""+cid);
        params.put("phone",""+phone);
        String url = RequestURL.getUrl(UserPreferenceActivity.this, "/jjrplus/csremote/selectPreference");
        // The parameters are wrapped by JJSAesUtils.getMap with a fixed key string before sending;
        // on error the message is toasted and the spinner stopped, behind a null check on the
        // layout.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_SIGN_KEY"), new FastJsonCallback(UserPreferenceActivity.this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes result) {
                // Any response, successful or not, stops the spinner and keeps pull-to-refresh on.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                try {
                    if (result.isSuccess()) {
                        // result.getData() is parsed into PHEntity; a parse failure or any other
                        // exception in this block ends in the generic toast below instead of
                        // propagating.
                        PHEntity phEntity = RequestUtil.dataJson(result.getData(),PHEntity.class);
                        // Header and items are updated whenever the response holds an item list.
                        // Otherwise the screen keeps what it showed before.
                        if (phEntity!=null&&phEntity.getData()!=null){
                            // An empty update date hides the time label but keeps its space, since
                            // INVISIBLE rather than GONE is used.
                            if (!TextUtils.isEmpty(phEntity.getLatelyDate())){
                                tvTime.setText(phEntity.getLatelyDate()+"更新");
                            }else {
                                tvTime.setVisibility(View.INVISIBLE);
                            }

                            List<UserPreferenceEntity> data = phEntity.getData();
                            mUserPreferenceAdapter.setCid(cid);
                            mUserPreferenceAdapter.addItems(data,true);

                            // A null or empty list shows the no-data message, and any other list
                            // clears it.
                            if (data==null||data.size()==0){
                                showNoData("暂无数据");
                            }else {
                                closeNoData();
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast(result.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("获取异常，请稍后再试");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            // 返回
            UserPreferenceActivity.this.finish();
        }else if (v.getId()==R.id.rightTextView){
            // The analytics payload carries the worker id, the customer id and a fixed
            // description, and is sent under a fixed event id before the dialog opens.
            HashMap<String, String> _hashMap = new HashMap<String, String>();
            _hashMap.put("workerId", UserPreferenceUtils.getInstance(UserPreferenceActivity.this).getWorkerId());
            _hashMap.put("cid", cid);
            _hashMap.put("des", "点击说明按钮");
            DSAgent.onEvent("A90556416", _hashMap);
            BaseDialog baseDial = new BaseDialog(UserPreferenceActivity.this, R.style.MyDialogStyle, null, 911);
            baseDial.show();
        }
    }
}
