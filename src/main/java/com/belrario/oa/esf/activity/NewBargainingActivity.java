/*
 * Drives a form for adding a new rent or sale price bargain on one listing. The listing id, type,
 * current price and time arrive as Intent extras and fill the labels in initView. Tapping the
 * right title text checks the new price and reason in onClick. A sale price is then checked by the
 * server in verPrice, which may ask for confirmation through showConfirmDialog. Every path ends in
 * commit, whose result comes back as a Message to MyHandle; MyHandle closes the loading dialog and
 * finishes the page on success.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.entity.Response;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 新增议价页面（租/售）
 */
public class NewBargainingActivity extends BasicFragmentActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView house_title_title;//标题
    @BindView(R.id.title_more)
    ImageView house_title_right_img;//右边图片
    @BindView(R.id.titleRight)
    TextView house_title_right_txt;//右边文字
    @BindView(R.id.title_back)
    ImageView house_title_img_back;//返回键
    @BindView(R.id.edt_new_bargining_money)
    EditText new_bargining_money;//新的议价
    @BindView(R.id.txt_new_bargaining_selling_price)
    TextView new_bargaining_selling_price;//当前价格
    @BindView(R.id.txt_new_bargaining_time)
    TextView new_bargaining_time;
    @BindView(R.id.txt_new_bargining_unit_lable)
    TextView txt_new_bargining_unit_lable;//价格单位

    @BindView(R.id.etDes)
    EditText etDes;
    /**
     * Filled by onClick only after the input passes its checks; verPrice and commit read these
     * fields, so they must not be called before onClick sets them.
     */
    String price;
    String content;
    /**
     * Read from the "rsType" extra and -1 when that extra is absent; 2 selects the sale wording,
     * the 万 unit and the server price check, and any other value takes the rent path.
     */
    private int rsType;
    private String fhId;
    private String currentPrice = "";
    private long currentTime;
    /**
     * Receives the result of the request started in commit; building MyHandle also fills
     * activityWeakReference, which the handler reads later.
     */
    private Handler handler = new MyHandle(this);
    private WeakReference<NewBargainingActivity> activityWeakReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bargaining);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 把View,数据等初始化
     */
    private void initView() {
        house_title_right_img.setVisibility(View.GONE);
        house_title_right_txt.setVisibility(View.VISIBLE);
        house_title_right_txt.setText(R.string.save);
        house_title_right_txt.setTextColor(getResources().getColor(R.color.bule));
        Intent intent = getIntent();
        if (intent != null) {
            String str = "";
            fhId = intent.getStringExtra("fhId");
            rsType = intent.getIntExtra("rsType", -1);
            currentPrice = intent.getStringExtra("price");
            // A time of 0, the default when the extra is missing, leaves the time label as the
            // layout defines it.
            currentTime = intent.getLongExtra("time", 0);
            // For example, with rsType 2 and price "120" the label reads 当前售价120万; otherwise the
            // same price reads 当前租价120元.
            if (rsType == 2) {
                str = "当前售价" + currentPrice + "万";
                txt_new_bargining_unit_lable.setText("万");
            } else {
                str = "当前租价" + currentPrice + "元";
                txt_new_bargining_unit_lable.setText("元");
            }
            new_bargaining_selling_price.setText(str);
            if (currentTime != 0) {
                new_bargaining_time.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", currentTime));
            }
        }
        house_title_img_back.setOnClickListener(this);
        house_title_right_txt.setOnClickListener(this);

        // Only rsType 1 gives the rent title; every other value, including -1, gives the sale
        // title.
        house_title_title.setText(rsType == 1 ? "新增租议价" : "新增售议价");
    }

    /**
     * 监听事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The click is reported to the statistics agent before it is handled.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.titleRight: {
                price = new_bargining_money.getText().toString().trim();
                if (StringUtil.isEmpty(price)){
                    ToastUtil.showSingletonToast("新的议价不能为空");
                    break;
                }
                // Any text starting with "0" is rejected, so "0", "012" and "0.5" all fail here
                // before parsing.
                if (price.startsWith("0")) {
                    ToastUtil.showSingletonToast("新的议价输入有误，请重新输入");
                    break;
                }
                double priceValue;
                try {
                    // Catches text such as "1..2" that passes the checks above but is not a
                    // number.
                    priceValue = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    ToastUtil.showSingletonToast("新的议价输入有误，请重新输入");
                    break;
                }
                // The range and decimal rule is enforced inside isRightWPrice; the string passed
                // in is the message shown to the user.
                if (CommonUtil.isRightWPrice(priceValue, "议价在1.00~999999.99之间，并且只能有2位小数，请重新输入")) {
                    content = etDes.getText().toString().trim();
                    if (StringUtil.isEmpty(content)){
                        ToastUtil.showSingletonToast("议价原因不能为空");
                        break;
                    }
                    // The length is counted after trimming, so a reason of nine characters padded
                    // with spaces is still rejected.
                    if (content.length()<10||content.length()>300){
                        ToastUtil.showSingletonToast("议价原因字数为10-300，请重新输入");
                        break;
                    }
                    // 售价需先校验价格，租价直接提交
                    if (rsType==2) {
                        verPrice();
                    }else {
                        commit();
                    }

                }

                break;
            }
        }
    }

    /**
     * Asks the server whether the entered sale price is acceptable before saving it. The server's
     * reply decides whether to warn the user or to go straight to commit.
     */
    private void verPrice() {
        String url = HostManage.getBaseUrl(this) + "/jjrplus/detail/checkPrice";
        Map<String, String> map = new HashMap<>();
        map.put("fhId", fhId);
        map.put("rsType", "" + rsType);
        // The form takes 万 but the server takes 元, so "12.5" becomes "125000"; if conversion
        // throws, "price" is left out of the map and the request is still sent.
        try {
            // 万元换算为元
            map.put("price", new BigDecimal(price).movePointRight(4).toPlainString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String e) {
                CommonUtil.showResposeError(e);
            }

            @Override
            public void onResponse(HttpRes response) {
                // A success with a non-empty data string is treated as a warning to confirm; a
                // success with no data submits at once.
                if (response.isSuccess()) {
                    if (!TextUtils.isEmpty(response.getData())){
                        showConfirmDialog(response.getData());
                    }else {
                        commit();

                    }
                } else {
                    CommonUtil.showResposeError(response.getErrorMsg());
                }
            }

        });
    }

    /**
     * Shows the server's warning with a rewrite option and a continue option.
     */
    private void showConfirmDialog(String msg) {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelText("重新填写");
        myDialog.setOkText("继续提交");
        myDialog.setOkTextColor(Color.parseColor("#333333"));
        myDialog.setCancelTextColor(Color.parseColor("#E03236"));
        myDialog.setMsg(msg);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog myDialog) {
                // Only button value 1 submits; any other value leaves the form open for editing.
                if (i==1){
                    commit();
                }
            }
        });
        myDialog.show();
    }

    /**
     * Sends the price string as typed, so a sale price goes in 万 here, unlike the converted value
     * sent by verPrice. The loading dialog opened here is closed by MyHandle for both result
     * codes.
     */
    private void commit() {
        Map<String, String> map = new HashMap<>();
        map.put("price", "" + price);
        map.put("rsType", "" + rsType);
        map.put("fhId", "" + fhId);
        map.put("content", content);
        showLoadDialog(this, getString(R.string.dialog_house_submit_data));
        String url = HostManage.getBaseUrl(this) + "/jjrplus/bargain/saveHslBargain";
        // The codes -1 and 0 passed here are the success and error cases that MyHandle switches
        // on.
        NetworkTask.getInstance().OkHttpNoteApi(url, map,
                new CommonHttpResponseHandler(handler, -1,
                        0, this, url, map));
    }


    /**
     * Inner Handler that turns the save request's result into UI feedback, running on the main
     * thread.
     */
    public class MyHandle extends Handler {
        public MyHandle(NewBargainingActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped without touching
            // any views.
            NewBargainingActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0: {// 异常发生 网络错误
                        closeLoadDialog();
                        break;
                    }
                    case -1: {// 获取数据成功
                        closeLoadDialog();
                        // The raw server body travels in the Message bundle under "result" and is
                        // parsed before its success flag is checked.
                        Response response = ResponseHandle.getResponse(activity, msg.getData().getString("result"));
                        if (response.isSuccess()) {
                            ToastUtil.showSingletonToast(getString(R.string.toast_new_bargining_save_succeed));
                            finish();
                        } else {
                            CommonUtil.showResposeError(response.getErrorMsg());
                        }
                        break;
                    }
                }
            }
        }
    }
}
