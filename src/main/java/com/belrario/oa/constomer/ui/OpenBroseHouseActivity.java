/*
 * Lets a worker pay for one of three add-on modules on behalf of a customer, picking a yearly,
 * half-yearly or quarterly plan. onCreate reads the customer id and module number from the
 * launching Intent, titles the screen, wires the three plan rows and the back and buy buttons,
 * then calls loadData to fetch and show the prices. The user's plan choice lives only in the rows'
 * selected flags, which the buy handler reads back to pick the type sent to buyModule. buyModule
 * asks the server for a payment URL and opens it in CustomerWebActivity. onEvent closes the screen
 * when it receives code 299.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.BuyPriceEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class OpenBroseHouseActivity extends BaseActivity {
    /**
     * Customer id taken from the "customerId" extra; it is sent as "cid" in every analytics event
     * and in the purchase request.
     */
    private String cid;
    /**
     * Module number from the "module" extra, defaulting to 0. Values 1 to 3 choose the title and
     * the buy-click analytics event, and the number is also sent to both server endpoints.
     */
    private int module;
    private TextView tvTitle;
    private ImageView img1, img2, img3;
    /**
     * Plan rows: linear1 is the yearly plan (tvZkQnPrice), linear2 the half-year plan
     * (tvZkBnprice) and linear3 the quarterly plan (tvZkJdprice). Their selected flags are the
     * only record of which plan the user picked.
     */
    LinearLayout linear1, linear2, linear3;
    private ImageView imgBack;
    private TextView tvTishi, tvZkQnPrice, tvQnPrice, tvQnlijian, tvZkBnprice, tvBnprice, tvBnlijian,
            tvZkJdprice, tvJdprice, tvJdlijian, tvBuy;
    /**
     * Set to the same value that is passed to buyModule, so linear1 gives 3, linear2 gives 2 and
     * linear3 gives 1.
     */
    private int types;//1-按季，2-按半年，3-按年

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_browse_house);
        cid = getIntent().getStringExtra("customerId");
        module = getIntent().getIntExtra("module", 0);

        tvTitle = (TextView) findViewById(R.id.title);
        // Any module other than 1, 2 or 3 leaves the title blank, but the screen still loads
        // prices and allows a purchase.
        if (module == 1) {
            tvTitle.setText("开通浏览房源");
        } else if (module == 2) {
            tvTitle.setText("开通成交放盘");
        } else if (module == 3) {
            tvTitle.setText("开通用户偏好");
        } else {
            tvTitle.setText("");
        }
        img1 = (ImageView) findViewById(R.id.itemcb1);
        img2 = (ImageView) findViewById(R.id.itemcb2);
        img3 = (ImageView) findViewById(R.id.itemcb3);
        imgBack = (ImageView) findViewById(R.id.title_back);
        tvTishi = (TextView) findViewById(R.id.tv_tishi);
        tvZkQnPrice = (TextView) findViewById(R.id.tv_zhekouquannianprice);
        tvQnPrice = (TextView) findViewById(R.id.tv_quannianprice);
        tvQnlijian = (TextView) findViewById(R.id.tv_quannianlijian);
        tvZkBnprice = (TextView) findViewById(R.id.tv_zhekoubannianprice);
        tvBnprice = (TextView) findViewById(R.id.tv_bannianprice);
        tvBnlijian = (TextView) findViewById(R.id.tv_bannianlijian);
        tvZkJdprice = (TextView) findViewById(R.id.tv_zhekoujiduprice);
        tvJdprice = (TextView) findViewById(R.id.tv_jiduprice);
        tvJdlijian = (TextView) findViewById(R.id.tv_jidulijian);
        tvBuy = (TextView) findViewById(R.id.tv_buy);

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear3 = (LinearLayout) findViewById(R.id.linear3);

        // Sends an analytics event tagged with the worker id and cid before closing, so the event
        // is logged even though the screen then finishes.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HashMap<String,String> par = new HashMap<>();
                par.put("workerId", UserPreferenceUtils.getInstance(OpenBroseHouseActivity.this).getWorkerId());
                par.put("cid", cid);
                par.put("des", "返回按钮");
                DSAgent.onEvent("A73845504",par);
                finish();
            }
        });
        // Initial state preselects the yearly row. Together with the row handlers below, this
        // means exactly one row is selected at any time, so the buy handler finds a choice without
        // further action from the user.
        img1.setImageResource(R.mipmap.person_selected_icon_red);
        img2.setImageResource(R.mipmap.person_unselected_icon);
        img3.setImageResource(R.mipmap.person_unselected_icon);
        linear1.setSelected(true);
        linear2.setSelected(false);
        linear3.setSelected(false);
        // The selected row's main price is drawn in red and the other two in dark gray. Each row
        // handler below repeats this same icon, selected-flag and color triple, so any change to
        // the selection look must be made in all four places.
        tvZkQnPrice.setTextColor(Color.parseColor("#E03236"));
        tvZkBnprice.setTextColor(Color.parseColor("#333333"));
        tvZkJdprice.setTextColor(Color.parseColor("#333333"));

        // Selects the yearly row and clears the other two.
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                img1.setImageResource(R.mipmap.person_selected_icon_red);
                img2.setImageResource(R.mipmap.person_unselected_icon);
                img3.setImageResource(R.mipmap.person_unselected_icon);
                linear1.setSelected(true);
                linear2.setSelected(false);
                linear3.setSelected(false);
                tvZkQnPrice.setTextColor(Color.parseColor("#E03236"));
                tvZkBnprice.setTextColor(Color.parseColor("#333333"));
                tvZkJdprice.setTextColor(Color.parseColor("#333333"));
            }
        });
        // Selects the half-year row and clears the other two.
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                img1.setImageResource(R.mipmap.person_unselected_icon);
                img2.setImageResource(R.mipmap.person_selected_icon_red);
                img3.setImageResource(R.mipmap.person_unselected_icon);
                linear1.setSelected(false);
                linear2.setSelected(true);
                linear3.setSelected(false);
                tvZkBnprice.setTextColor(Color.parseColor("#E03236"));
                tvZkQnPrice.setTextColor(Color.parseColor("#333333"));
                tvZkJdprice.setTextColor(Color.parseColor("#333333"));
            }
        });
        // Selects the quarterly row and clears the other two.
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                img1.setImageResource(R.mipmap.person_unselected_icon);
                img2.setImageResource(R.mipmap.person_unselected_icon);
                img3.setImageResource(R.mipmap.person_selected_icon_red);

                linear1.setSelected(false);
                linear2.setSelected(false);
                linear3.setSelected(true);
                tvZkJdprice.setTextColor(Color.parseColor("#E03236"));
                tvZkQnPrice.setTextColor(Color.parseColor("#333333"));
                tvZkBnprice.setTextColor(Color.parseColor("#333333"));
            }
        });
        // The price request is asynchronous, so the buy listener below is attached before any
        // prices arrive. A tap can therefore start a purchase while the price views still show
        // their layout defaults.
        loadData();
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Logs a module-specific pay-click event. For module 0 no event is logged, but the
                // purchase below still runs.
                if (module == 1) {
                    HashMap<String,String> par = new HashMap<>();
                    par.put("workerId", UserPreferenceUtils.getInstance(OpenBroseHouseActivity.this).getWorkerId());
                    par.put("cid", cid);
                    par.put("des", "浏览房源功能的立即支付按钮");
                    DSAgent.onEvent("A85085440",par);
                } else if (module == 2) {
                    HashMap<String,String> par = new HashMap<>();
                    par.put("workerId", UserPreferenceUtils.getInstance(OpenBroseHouseActivity.this).getWorkerId());
                    par.put("cid", cid);
                    par.put("des", "成交放盘功能的立即支付按钮");
                    DSAgent.onEvent("A96589824",par);
                } else if (module == 3) {
                    HashMap<String,String> par = new HashMap<>();
                    par.put("workerId", UserPreferenceUtils.getInstance(OpenBroseHouseActivity.this).getWorkerId());
                    par.put("cid", cid);
                    par.put("des", "用户偏好功能的立即支付按钮");
                    DSAgent.onEvent("A97560576",par);
                }

                // Turns the selected row into the server's plan type. For example, if the
                // half-year row (linear2) is selected, types becomes 2 and buyModule(2) posts type
                // "2".
                if (linear1.isSelected()) {
                    types = 3;
                    buyModule(3);
                } else if (linear2.isSelected()) {
                    types = 2;
                    buyModule(2);
                } else if (linear3.isSelected()) {
                    types = 1;
                    buyModule(1);
                } else {
                    ToastUtil.showSingletonToast("请选择");
                }
            }
        });
    }

    /**
     * Shows the loading dialog and posts workerId and module to selectModulePrice. On success it
     * fills the discount hint and the three price blocks from the returned BuyPriceEntity.
     */
    private void loadData() {
        showLoadingDialog();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        mapData.put("module", "" + module);
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/selectModulePrice");
        NetworkTask.getInstance().OkHttpNoteApi(url,
                mapData, new FastJsonCallback(this, url, mapData) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // The dialog is closed before the destroyed check so it is dismissed even
                        // when the response arrives after the screen has gone. isDestroyed exists
                        // only from API 17, so on older devices the views are updated anyway.
                        closeLoadDialog();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
                        {
                            return;
                        }
                        // Any exception while binding, such as a missing price field, is caught
                        // and only printed. Views not yet updated keep their previous contents.
                        try {
                            if (response.isSuccess()) {
                                BuyPriceEntity entity = RequestUtil.dataJson(response.getData(), BuyPriceEntity.class);
                                String agentLevel = "";
                                // Levels 1 to 3 map to a tier name. Any other level leaves
                                // agentLevel empty, so the hint reads with a gap where the tier
                                // name would be.
                                if (entity != null && entity.getLevel() > 0) {
                                    switch (entity.getLevel()) {
                                        case 1:
                                            agentLevel = "普通";
                                            break;
                                        case 2:
                                            agentLevel = "白银";
                                            break;
                                        case 3:
                                            agentLevel = "黄金";
                                            break;
                                    }
                                }
                                // The hint shows only when a discount string is present. For
                                // example, level 2 with discount "8.5" gives
                                // "您是白银等级经纪人，可享受8.5折优惠~".
                                if (TextUtils.isEmpty(entity.getDiscount())) {
                                    tvTishi.setVisibility(View.GONE);
                                } else {
                                    tvTishi.setVisibility(View.VISIBLE);
                                    tvTishi.setText("您是" + agentLevel + "等级经纪人，可享受" + entity.getDiscount() + "折优惠~");
                                }
                                // The ds* fields hold the discounted price. With no discount, the
                                // regular price goes into the prominent view and the plain price
                                // view is hidden. With a discount, the discounted price goes in
                                // the prominent view and the regular price in the plain view. For
                                // example, dsYear 850 and year 1000 show "¥" followed by the
                                // formatted 850, then the formatted 1000.
                                if (entity.getDsYear() == null) {
                                    tvZkQnPrice.setText("¥" + HouseUnitUtils.formatInfo(entity.getYear().doubleValue()));
                                    // The savings label appears only when ecYear is present and
                                    // non-zero, whether or not a discounted price exists.
                                    if (entity.getEcYear() != null && entity.getEcYear().doubleValue() != 0) {
                                        tvQnlijian.setText("立省" + HouseUnitUtils.formatInfo(entity.getEcYear().doubleValue()) + "元");
                                        tvQnlijian.setVisibility(View.VISIBLE);
                                    } else {
                                        tvQnlijian.setVisibility(View.GONE);
                                    }
                                    tvQnPrice.setVisibility(View.GONE);
                                    tvZkQnPrice.setVisibility(View.VISIBLE);
                                } else {
                                    tvZkQnPrice.setText("¥" + HouseUnitUtils.formatInfo(entity.getDsYear().doubleValue()));
                                    tvQnPrice.setText("¥" + HouseUnitUtils.formatInfo(entity.getYear().doubleValue()));
                                    if (entity.getEcYear() != null && entity.getEcYear().doubleValue() != 0) {
                                        tvQnlijian.setText("立省" + HouseUnitUtils.formatInfo(entity.getEcYear().doubleValue()) + "元");
                                        tvQnlijian.setVisibility(View.VISIBLE);
                                    } else {
                                        tvQnlijian.setVisibility(View.GONE);
                                    }
                                    tvQnPrice.setVisibility(View.VISIBLE);
                                    tvZkQnPrice.setVisibility(View.VISIBLE);
                                }
                                // The half-year block follows the same rules as the yearly block,
                                // using the dsHalfYear, halfYear and ecHalfYear fields.
                                if (entity.getDsHalfYear() == null) {
                                    tvZkBnprice.setText("¥" + HouseUnitUtils.formatInfo(entity.getHalfYear().doubleValue()));
                                    if (entity.getEcHalfYear() != null && entity.getEcHalfYear().doubleValue() != 0) {
                                        tvBnlijian.setText("立省" + HouseUnitUtils.formatInfo(entity.getEcHalfYear().doubleValue()) + "元");
                                        tvBnlijian.setVisibility(View.VISIBLE);
                                    } else {
                                        tvBnlijian.setVisibility(View.GONE);
                                    }
                                    tvBnprice.setVisibility(View.GONE);
                                    tvZkBnprice.setVisibility(View.VISIBLE);
                                } else {
                                    tvZkBnprice.setText("¥" + HouseUnitUtils.formatInfo(entity.getDsHalfYear().doubleValue()));
                                    tvBnprice.setText("¥" + HouseUnitUtils.formatInfo(entity.getHalfYear().doubleValue()));
                                    if (entity.getEcHalfYear() != null && entity.getEcHalfYear().doubleValue() != 0) {
                                        tvBnlijian.setText("立省" + HouseUnitUtils.formatInfo(entity.getEcHalfYear().doubleValue()) + "元");
                                        tvBnlijian.setVisibility(View.VISIBLE);
                                    } else {
                                        tvBnlijian.setVisibility(View.GONE);
                                    }
                                    tvBnprice.setVisibility(View.VISIBLE);
                                    tvZkBnprice.setVisibility(View.VISIBLE);
                                }
                                // Unlike the other two blocks, the quarterly savings label is
                                // hidden whenever dsQuarter is null, even if ecQuarter is
                                // non-zero.
                                if (entity.getDsQuarter() == null) {
                                    tvZkJdprice.setText("¥" + HouseUnitUtils.formatInfo(entity.getQuarter().doubleValue()));
                                    tvJdprice.setVisibility(View.GONE);
                                    tvJdlijian.setVisibility(View.GONE);
                                    tvZkJdprice.setVisibility(View.VISIBLE);
                                } else {
                                    tvZkJdprice.setText("¥" + HouseUnitUtils.formatInfo(entity.getDsQuarter().doubleValue()));
                                    tvJdprice.setText("¥" + HouseUnitUtils.formatInfo(entity.getQuarter().doubleValue()));
                                    if (entity.getEcQuarter() != null && entity.getEcQuarter().doubleValue() != 0) {
                                        tvJdlijian.setText("立省" + HouseUnitUtils.formatInfo(entity.getEcQuarter().doubleValue()) + "元");
                                        tvJdlijian.setVisibility(View.VISIBLE);
                                    } else {
                                        tvJdlijian.setVisibility(View.GONE);
                                    }
                                        tvJdprice.setVisibility(View.VISIBLE);
                                    tvZkJdprice.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // When the response reports failure, the server's own error
                                // message is shown.
                                ToastUtil.showSingletonToast(response.getErrorMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void _onError(String errCode) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(errCode);
                    }
                });
    }

    /**
     * Posts workerId, cid, the plan type (1 quarter, 2 half year, 3 year) and module to buyModule.
     * On success the response data is taken as a payment URL and opened in CustomerWebActivity,
     * with its title bar turned off via the "showTitle" extra.
     */
    private void buyModule(int type) {
        showLoadingDialog();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        mapData.put("cid", cid);
        mapData.put("type", String.valueOf(type));
        mapData.put("module", "" + module);
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/buyModule");
        NetworkTask.getInstance().OkHttpNoteApi(url,
                mapData, new FastJsonCallback(this, url, mapData) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // Same ordering as in loadData: the dialog is dismissed first, then the
                        // view work is skipped if the activity is already destroyed.
                        closeLoadDialog();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
                        {
                            return;
                        }
                        try {
                            if (response.isSuccess()) {
                                String payUrl = response.getData();
                                // A success response with an empty or null URL shows the same
                                // retry message as a failed response. Unlike loadData, the
                                // server's error text is never shown here.
                                if (!TextUtils.isEmpty(payUrl)) {
                                    Intent intent = new Intent(OpenBroseHouseActivity.this, CustomerWebActivity.class);
                                    intent.putExtra("url", payUrl);
                                    intent.putExtra("showTitle", false);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showSingletonToast("购买链接有误，请重试");
                                }
                            } else {
                                ToastUtil.showSingletonToast("购买链接有误，请重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void _onError(String errCode) {
                        // A transport error is shown as the toast text and the user stays on this
                        // screen, so they can tap buy again.
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(errCode);
                    }
                });
    }

    /**
     * Closes the screen when code is 299. Comparing against an int literal unboxes code, so it
     * matches by value, and a null code would throw a NullPointerException.
     */
    public void onEvent(Integer code){
        if (code == 299) {
            finish();
        }
    }
}
