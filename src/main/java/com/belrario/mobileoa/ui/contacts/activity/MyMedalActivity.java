/*
 * Shows a worker's medal page. The worker's avatar, name and number come from the launching
 * Intent. When the number is non-empty, two loads run: loadTop fills the summary row from the
 * locally held NIM user extension JSON, and loadData asynchronously fetches the medal list into
 * the grid. The two loads share only workerNo and the views, so they can run in either order. A
 * "notifi_xz" event string reruns both to refresh the page.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.MyMedalData;
import com.belrario.mobileoa.entity.MyMedalEntity;
import com.belrario.mobileoa.ui.contacts.adapter.MyMedalAdapter;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyMedalActivity extends BaseActivity {
    private ImageView leftBtn;
    private TextView topTitle;
    private HeadImageView head;
    private ImageView imgTag;
    private TextView tv_name;
    private TextView tvJb;
    private TextView tvYhd;
    private LinearLayout linarRydj;
    private TextView tvLj;
    private LinearLayout linearDialog;
    private TextView tvXzq;
    private GridView xz_grid_view;
    /**
     * Filled once from the Intent extras in onCreate. Any of them may be null, which the
     * TextUtils.isEmpty checks below treat as empty.
     */
    String headPic;
    String workerName;
    String workerNo;
    /**
     * Replaced by a new instance on every successful loadData, so a refresh rebuilds the grid
     * rather than updating it in place.
     */
    MyMedalAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medal);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        headPic= getIntent().getStringExtra("headPic");
        workerName= getIntent().getStringExtra("workerName");
        workerNo= getIntent().getStringExtra("workerNo");
        leftBtn = (ImageView) findViewById(R.id.title_back);
        topTitle = (TextView) findViewById(R.id.title);
        head = (HeadImageView) findViewById(R.id.head);
        imgTag = (ImageView) findViewById(R.id.img_tag);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tvJb = (TextView) findViewById(R.id.tv_jb);
        tvYhd = (TextView) findViewById(R.id.tv_yhd);
        linarRydj = (LinearLayout) findViewById(R.id.linar_rydj);
        tvLj = (TextView) findViewById(R.id.tv_lj);
        linearDialog = (LinearLayout) findViewById(R.id.linear_dialog);
        tvXzq = (TextView) findViewById(R.id.tv_xzq);
        xz_grid_view = (GridView) findViewById(R.id.xz_grid_view);
        topTitle.setText("我的勋章");
        TextViewUtils.setBoldText(topTitle);
        TextViewUtils.setBoldText(tvJb);
        TextViewUtils.setBoldText(tvXzq);
        // An empty or missing headPic falls back to the bundled default avatar instead of issuing
        // an image request.
        if (!TextUtils.isEmpty(headPic)){
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(headPic),head);
        }else  head.setImageResource(R.drawable.avatar_def);
        tv_name.setText(workerName);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        // Without a worker number neither load runs, so the summary and grid keep whatever the
        // layout defines.
        if (!TextUtils.isEmpty(workerNo)){
            loadTop();
            loadData();
        }
    }
    /**
     * Has three fallback paths that hide the medal icon, the tvJb label and the level row and show
     * a count of "0": a workerNo starting with "fcwhx", no NimUserInfo for the number, and an
     * empty workerNo.
     */
    private void loadTop() {

        if (!TextUtils.isEmpty(workerNo)){
            if (workerNo.startsWith("fcwhx")){
                imgTag.setVisibility(View.GONE);
                tvJb.setVisibility(View.GONE);
                tvYhd.setText("0");
                linarRydj.setVisibility(View.GONE);
            }else {
                NimUserInfo nimUserInfo  = NIMClient.getService(UserService.class).getUserInfo(workerNo);
                if (nimUserInfo!=null){
                    // The extension string is parsed once. Every read below checks noJSONOBJ for
                    // null first, so a missing or unparsable extension leaves all five values null
                    // and takes the empty branches.
                    JSONObject noJSONOBJ = JSON.parseObject(nimUserInfo.getExtension());
                    String sumHonourValue = null;
                    if (noJSONOBJ!=null && noJSONOBJ.getString("sumHonourValue")!=null){
                        sumHonourValue  = noJSONOBJ.getString("sumHonourValue");
                    }
                    String levelName = null;
                    if (noJSONOBJ!=null && noJSONOBJ.getString("levelName")!=null){
                       levelName  = noJSONOBJ.getString("levelName");
                    }
                    String levelUrl = null;
                    if (noJSONOBJ!=null && noJSONOBJ.getString("levelUrl")!=null){
                        levelUrl  = noJSONOBJ.getString("levelUrl");
                    }
                    String medalUrl = null;
                    if (noJSONOBJ!=null && noJSONOBJ.getString("medalUrl")!=null){
                        medalUrl  = noJSONOBJ.getString("medalUrl");
                    }
                    String medalCount = null;
                    if (noJSONOBJ!=null && noJSONOBJ.getString("medalCount")!=null){
                        medalCount  = noJSONOBJ.getString("medalCount");
                    }
                    // The medal image is only loaded and shown when a URL is present, so a stale
                    // image is hidden rather than left visible.
                    if (!TextUtils.isEmpty(medalUrl)){
                        Glide.with(this).load(medalUrl).into(imgTag);
                        imgTag.setVisibility(View.VISIBLE);
                    }else {
                        imgTag.setVisibility(View.GONE);
                    }
                    // tvJb receives the level name but stays hidden in both branches. The level
                    // that is actually visible is the copy written to tvLj inside linarRydj below.
                    if (!TextUtils.isEmpty(levelName)){
                        tvJb.setText(""+levelName);
                        tvJb.setVisibility(View.GONE);
                    }else {
                        tvJb.setVisibility(View.GONE);
                    }
                    // The count is shown as text as-is. For example, medalCount "3" displays 3,
                    // and an absent value displays "0".
                    if (!TextUtils.isEmpty(medalCount)){
                        tvYhd.setText(""+medalCount);

                    }else {
                        tvYhd.setText("0");
                    }
                    if (!TextUtils.isEmpty(levelName)){
                        tvLj.setText(""+levelName);
                        linarRydj.setVisibility(View.VISIBLE);
                    }else {
                        linarRydj.setVisibility(View.GONE);
                    }
                }else {
                    imgTag.setVisibility(View.GONE);
                    tvJb.setVisibility(View.GONE);
                    tvYhd.setText("0");
                    linarRydj.setVisibility(View.GONE);
                }
            }
        }else {
            imgTag.setVisibility(View.GONE);
            tvJb.setVisibility(View.GONE);
            tvYhd.setText("0");
            linarRydj.setVisibility(View.GONE);
        }

    }
    /**
     * Sends one form parameter, msgBody, holding {"accid": workerNo, "adapterType": "1"} as JSON,
     * to the host's /aicp/mainremote endpoint with method query_honour_data. The loading dialog
     * shown here is hidden in both the success and error callbacks.
     */
    private void loadData() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject requestObject = new JSONObject();
        requestObject.put("accid",""+workerNo);
        requestObject.put("adapterType","1");
        params.put("msgBody", JSON.toJSONString(requestObject));
        String url = IMApi.getHost(this)+"/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url,ServiceCode.GROUP.getValue(), "query_honour_data", ASEComm.ASE_V,params,new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                hideLoadingDialog();
                try{
                    // A null response is reported with a toast and leaves the grid as it was.
                    if (response == null) {
                        ToastUtil.showSingletonToast(MyMedalActivity.this, "服务器开小差了，稍后再试~~~");
                        return;
                    }
                    if (response.isSuccess()) {
                        MyMedalEntity myMedalEntity = JSON.parseObject(response.getData(), MyMedalEntity.class);
                        // Only entries whose dataStatus is 1 are kept, removed through the
                        // iterator so the list can shrink while it is walked. For example,
                        // statuses [1, 0, 1] leave two medals. The size check runs before
                        // filtering, so a list whose entries are all removed still shows
                        // linearDialog with an empty grid.
                        if (myMedalEntity!=null && myMedalEntity.getData()!=null && myMedalEntity.getData().size()>0){
                            Iterator<MyMedalData> iterator = myMedalEntity.getData().iterator();
                            while (iterator.hasNext()){
                                MyMedalData dd = iterator.next();
                               if (dd.getDataStatus()!=1){
                                   iterator.remove();
                               }
                            }
                            linearDialog.setVisibility(View.VISIBLE);
                            adapter = new MyMedalAdapter(mContext, myMedalEntity.getData(),workerNo);
                            xz_grid_view.setAdapter(adapter);
                        }else {
                            linearDialog.setVisibility(View.GONE);
                        }
                    }else {
                        // Prefers the server's own error message and uses the generic server_error
                        // string only when it is empty.
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(getApplicationContext(), getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(MyMedalActivity.this, response.getErrorMsg());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void _onError(Throwable error) {
                hideLoadingDialog();
                ToastUtil.showSingletonToast(MyMedalActivity.this,getResources().getString(R.string.server_error));
                return;
            }
        });
    }

    /**
     * Reacts only to the exact string "notifi_xz" and reloads both the summary and the medal list
     * for the same worker.
     */
    public void onEventMainThread(String code) {
        if (code.equals("notifi_xz")) {
              if (!TextUtils.isEmpty(workerNo)){
                  loadTop();
                  loadData();
              }
        }
    }
}
