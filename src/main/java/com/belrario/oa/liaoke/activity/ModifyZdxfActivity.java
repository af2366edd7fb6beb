/*
 * Manages the automatic renewal of a package. On creation it logs an exposure event for the cancel
 * button, and loadData fetches the current renewal info to show its expiry date, deduction date
 * and amount. Tapping the cancel text logs a click event and asks for confirmation in a dialog;
 * the dialog's callback may call CancelZDXF. A successful cancel posts the string event
 * finish_fzdxf on the default EventBus and closes this screen, while failures only show a toast.
 */
package com.belrario.oa.liaoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.packageInnformationEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ModifyZdxfActivity extends BaseActivity {
    private ImageView imgBack;
    private TextView mTvTitle;
    private TextView tvValidTime, tvDeductionTime, tvDeductionAmount;
    private TextView mTtvCancelAutomaticRenewal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_zdxf);
        imgBack = (ImageView) findViewById(R.id.title_back);
        mTvTitle = (TextView) findViewById(R.id.title);
        tvValidTime = (TextView) findViewById(R.id.tv_valid_time);
        tvDeductionTime = (TextView) findViewById(R.id.tv_deduction_time);
        tvDeductionAmount = (TextView) findViewById(R.id.tv_deduction_amount);
        mTtvCancelAutomaticRenewal = (TextView) findViewById(R.id.tv_cancel_automatic_renewal);
        mTvTitle.setText("管理自动续费 ");

        //用户行为分析
        HashMap<String, String> params = new HashMap<>();
        // The analytics parameters use the worker id from user preferences and the stored city
        // code, falling back to the default code when none is saved.
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("cityCode", AppPrefs.get(this).getString("citys_code","000002"));
        params.put("des", "记录续费管理页面>取消自动续费按钮曝光次数");
        DSAgent.onEvent("A67287040", params);
        // loadData does not block; the labels keep their layout text until a successful response
        // replaces them.
        loadData();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });

        mTtvCancelAutomaticRenewal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                //用户行为分析
                HashMap<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(ModifyZdxfActivity.this).getWorkerId());
                params.put("cityCode", AppPrefs.get(ModifyZdxfActivity.this).getString("citys_code","000002"));
                params.put("des", "记录续费管理页面>取消自动续费按钮点击次数");
                DSAgent.onEvent("A80533248", params);

                // The dialog cannot be dismissed by touching outside it, so the button callback
                // below decides the outcome.
                BasicMyDialog dialog = new BasicMyDialog(ModifyZdxfActivity.this);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("取消后将不再享受套餐优惠，您确认要取消吗？");
                dialog.setCancelText("确定");
                dialog.setOkText("取消");
                dialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
                dialog.setOkTextColor(getResources().getColor(R.color.black));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        // Every button index other than 1 triggers the cancel request; index 1
                        // sends nothing.
                        if (which != 1) {
                            CancelZDXF();
                        }
                    }
                });
                // The dialog would need the window of an activity that is already finishing, so
                // showing it is skipped in that case.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });

    }

    /**
     * 请求数据
     */
    private void loadData() {
        // The request carries an empty parameter map.
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-tease-package-info";
        HashMap<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                try {
                    if (response.isSuccess()) {
                        packageInnformationEntity packageInnformationEntity = RequestUtil.dataJson(response.getData(),packageInnformationEntity.class);
                        if (packageInnformationEntity != null && packageInnformationEntity.getAutomaticRenewalInfo() != null) {
                            // Each date value is converted with Long.valueOf and formatted by
                            // DateUtil as yyyy/MM/dd. Any exception here is caught below and only
                            // printed, which leaves the labels as they were.
                            tvValidTime.setText(""+DateUtil.transferLongToDate("yyyy/MM/dd",Long.valueOf(packageInnformationEntity.getAutomaticRenewalInfo().getExpireDate())));
                            tvDeductionTime.setText(""+DateUtil.transferLongToDate("yyyy/MM/dd",Long.valueOf(packageInnformationEntity.getAutomaticRenewalInfo().getDeductionDate())));
                            // The price is shown exactly as received, with no currency sign or
                            // number formatting.
                            tvDeductionAmount.setText(""+packageInnformationEntity.getAutomaticRenewalInfo().getPrice());
                        }else {
                            // Without renewal info, all three labels are cleared instead of
                            // keeping their layout text.
                            tvValidTime.setText("");
                            tvDeductionTime.setText("");
                            tvDeductionAmount.setText("");
                        }
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }
        });
    }

    /**
     * 取消自动续费
     */
    private void CancelZDXF() {
        // The loading dialog is closed first in both callbacks, before any toast or finish.
        showLoadDialog(this, "加载中");
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/cancel-automatic-package";
        HashMap<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("取消成功！");
                    // Delivered to every EventBus subscriber registered for String events; each
                    // subscriber's handler decides whether it acts on this value.
                    EventBus.getDefault().post("finish_fzdxf");
                    finish();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }
        });
    }
}
