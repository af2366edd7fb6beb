/*
 * Shows the user's head picture and four categories of labels in grids, filled from two HTTP
 * endpoints. onCreate sets up a transparent status bar and the views, then calls loadIsShowTag.
 * That request to tag/index decides whether to fetch tag/list through loadData with showTag true,
 * or to show the overlay layout and fetch nothing. When the index request fails, loadData runs
 * with showTag false. loadData fills the header and footer texts and the four category titles, and
 * builds one adapter per category; only the third adapter receives showTag.
 */
package com.belrario.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.widget.MyGridView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BrokerLabelAdapter;
import com.belrario.oa.entity.BrokerLabelEntity;
import com.belrario.oa.entity.NewTagEntity;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/app/BrokerLabelActivity")
public class BrokerLabelActivity extends BaseActivity {

    ImageView img_left;
    ImageView img_head;
    TextView tv_head;
    TextView tv_foot;
    TextView tv_xybsnl;
    TextView tv_cjnl;
    TextView tv_zhspnl;
    TextView tv_fwnl;
    BrokerLabelEntity brokerLabelEntity;
    BrokerLabelAdapter adapter1;
    BrokerLabelAdapter adapter2;
    BrokerLabelAdapter adapter3;
    BrokerLabelAdapter adapter4;
    MyGridView grid_view_1;
    MyGridView grid_view_2;
    MyGridView grid_view_3;
    MyGridView grid_view_4;
    View topView;
    /**
     * The overlay becomes visible when the index response says tags are not shown; in that case no
     * label data is loaded.
     */
    private RelativeLayout nmengcengLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_label);
        topView = findViewById(R.id.topView);
        img_left = (ImageView) findViewById(R.id.img_left);
        img_head = (ImageView) findViewById(R.id.img_head);

        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .init();
        // Because fitsSystemWindows(false) lets content draw under the transparent status bar,
        // topView is pushed down by the status bar height. The cast requires topView's parent to
        // be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
        params.topMargin = DensityUtil.getStatusBarHeight(this);
        topView.setLayoutParams(params);
        // Loads the stored head picture URL into img_head, using the head drawable as the default
        // image.
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(UserPreferenceUtils.getInstance(this).getHeadPic()), img_head, ImageOptions.options(R.drawable.head, 100));
        // initView must come before loadIsShowTag, because the response callbacks use
        // nmengcengLayout and the text and grid fields that it finds.
        initView();
        loadIsShowTag();
    }

    /**
     * adapter3 stays null until loadData succeeds, so the refresh on return only happens once data
     * has been shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter3 != null) {
            adapter3.notifyDataSetChanged();
        }
    }

    /**
     * Outcomes of the index request: success with showTag true calls loadData(true); success with
     * showTag false shows the overlay only; a null or unsuccessful response, an exception while
     * parsing, or a network error each call loadData(false). No request parameters are sent.
     */
    private void loadIsShowTag() {
        final Map<String, String> map = new HashMap<>();
        final String url = HostManage.getRalravikApi(this) + "/ylyk-api/tag/index";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res != null && res.isSuccess()) {
                        NewTagEntity brokerLabelIndexEntity = JSONObject.parseObject(res.getData(), NewTagEntity.class);
                        // If parsing fails or yields nothing to read, the exception is caught
                        // below and also leads to loadData(false).
                        boolean isShowTag = brokerLabelIndexEntity.isShowTag();
                        if (isShowTag) {
                            loadData(true);
                        } else {
                            nmengcengLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadData(false);
                }
            }

            @Override
            public void _onError(String errorMessage) {
                loadData(false);
            }
        });
    }

    private void initView() {
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_foot = (TextView) findViewById(R.id.tv_foot);
        tv_xybsnl = (TextView) findViewById(R.id.tv_xybsnl);
        tv_cjnl = (TextView) findViewById(R.id.tv_cjnl);
        tv_zhspnl = (TextView) findViewById(R.id.tv_zhspnl);
        tv_fwnl = (TextView) findViewById(R.id.tv_fwnl);
        grid_view_1 = (MyGridView) findViewById(R.id.grid_view_1);
        grid_view_2 = (MyGridView) findViewById(R.id.grid_view_2);
        grid_view_3 = (MyGridView) findViewById(R.id.grid_view_3);
        grid_view_4 = (MyGridView) findViewById(R.id.grid_view_4);
        TextViewUtils.setBoldText(tv_xybsnl);
        TextViewUtils.setBoldText(tv_cjnl);
        TextViewUtils.setBoldText(tv_zhspnl);
        TextViewUtils.setBoldText(tv_fwnl);

        nmengcengLayout = (RelativeLayout) findViewById(R.id.nmengcengLayout);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                BrokerLabelActivity.this.finish();
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                BrokerLabelActivity.this.finish();
            }
        });
        // The overlay's listener only records the click, but being clickable it takes the taps
        // that would otherwise reach views beneath it.
        nmengcengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
            }
        });

    }

    /**
     * showTag only affects the third category's adapter.
     */
    private void loadData(final boolean showTag) {
        final Map<String, String> map = new HashMap<>();
        final String urls = HostManage.getRalravikApi(this) + "/ylyk-api/tag/list";
        NetworkTask.getInstance().OkHttpNoteApi(urls, map, new FastJsonCallback(this, urls, map) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res != null && res.isSuccess()) {
                        brokerLabelEntity = JSONObject.parseObject(res.getData(), BrokerLabelEntity.class);
                        tv_head.setText(brokerLabelEntity.getHeaderMsg() + "");
                        tv_foot.setText(brokerLabelEntity.getFooterMsg() + "");
                        // Categories 0 to 3 of cateList map in order to the four titles and grids.
                        // If there are fewer than four, an IndexOutOfBoundsException is caught
                        // below, and the views set before that point keep their new values.
                        tv_xybsnl.setText(brokerLabelEntity.getCateList().get(0).getTagCategory());
                        tv_cjnl.setText(brokerLabelEntity.getCateList().get(1).getTagCategory());
                        tv_zhspnl.setText(brokerLabelEntity.getCateList().get(2).getTagCategory());
                        tv_fwnl.setText(brokerLabelEntity.getCateList().get(3).getTagCategory());

                        adapter1 = new BrokerLabelAdapter(BrokerLabelActivity.this, brokerLabelEntity.getCateList().get(0).getList());
                        grid_view_1.setAdapter(adapter1);

                        adapter2 = new BrokerLabelAdapter(BrokerLabelActivity.this, brokerLabelEntity.getCateList().get(1).getList());
                        grid_view_2.setAdapter(adapter2);

                        adapter3 = new BrokerLabelAdapter(BrokerLabelActivity.this, brokerLabelEntity.getCateList().get(2).getList(), showTag);
                        grid_view_3.setAdapter(adapter3);

                        adapter4 = new BrokerLabelAdapter(BrokerLabelActivity.this, brokerLabelEntity.getCateList().get(3).getList());
                        grid_view_4.setAdapter(adapter4);

                    } else {
                        // An unsuccessful response shows the server's error message as a single
                        // toast.
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String errorMessage) {
                // A network failure shows the error text in an ordinary toast.
                ToastUtil.showToast(BrokerLabelActivity.this, errorMessage);
            }
        });
    }
}
