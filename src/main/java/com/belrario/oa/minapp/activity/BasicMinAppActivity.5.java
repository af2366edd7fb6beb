package com.belrario.oa.minapp.activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.LockPatternUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.tencent.smtt.sdk.WebView;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 加载H5页面
 */
public class BasicMinAppActivity extends OCRBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    protected WebView webView;
    protected LockScreenReceiver receiver;
    protected LockPatternUtils mLockPatternUtils;
    private boolean isReceiver = false;

    private TimePickerView pvTime;


    private List<String> upLoadlist = new ArrayList<>();
    private List<String> imageList;

    /**
     * 选择时间
     *
     * @param type           1、带时分 2、不带时分  3、带时
     * @param nowSelectTime  当期选择日期
     * @param startTime      开始日期
     * @param endTime        结束日期
     * @param toastMsg       toast提示
     * @param callback       回调
     */
    public void showTimeSelectors(String type, final String nowSelectTime, final String startTime, final String endTime, final String toastMsg, final String callback) {

        Calendar calendar;
        if (type.equals("1")) {
            try {
                calendar = DateUtil.strToClendar("yyyy-MM-dd HH:mm", nowSelectTime);
            } catch (ParseException e) {
                e.printStackTrace();
                calendar = Calendar.getInstance();
            }
            TimePickerView.OnTimeSelectListener timeSelectListener = new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(final Date date, View v) {
                    if (date != null) {

                        if (TextUtils.isEmpty(startTime)) {
                            if (TextUtils.isEmpty(endTime)) {

                            } else {
                                Date endDate = null;
                                if (!TextUtils.isEmpty(endTime)) {
                                    endDate = DateUtil.parseDate(endTime, "yyyy-MM-dd HH:mm");
                                }
                                if (date.getTime() > endDate.getTime()) {
                                    ToastUtil.showSingletonToasts(toastMsg+"");
                                    return;
                                }
                            }
                        } else {

                            if (TextUtils.isEmpty(endTime)) {
                                if (TextUtils.isEmpty(startTime)) {

                                } else {
                                    Date startDate = null;
                                    if (!TextUtils.isEmpty(startTime)) {
                                        startDate = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
                                    }
                                    if (date.getTime() < startDate.getTime()) {
                                        ToastUtil.showSingletonToasts(toastMsg+"");
                                        return;
                                    }
                                }
                            } else {

                            }
                        }
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject vo = new JSONObject();
                                try {
                                    vo.put("time", "" + DateUtil.dateToString(date, "yyyy-MM-dd HH:mm"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                String str = vo.toString();
                                //调用js中的方法
                                webView.loadUrl("javascript:" + callback + "(" + str + ")");

                            }
                        });

                        pvTime.dismiss();
                    }
                }
            };
            pvTime = new TimePickerView.Builder(BasicMinAppActivity.this, timeSelectListener)
                    .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvTitle = v.findViewById(R.id.tvTitle);
                            Button cancleBtn = (Button) v.findViewById(R.id.btnCancel);
                            Button submitBtn = (Button) v.findViewById(R.id.btnSubmit);
                            tvTitle.setText("选择时间");
                            cancleBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.dismiss();
                                }
                            });
                            submitBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.returnData();
                                }
                            });
                        }
                    })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.DKGRAY)
                    .setContentSize(15)
                    .setLineSpacingMultiplier(2.0f)
                    .setDate(calendar)
                    .setDecorView(null)
                    .build();

            if (pvTime != null) {
                pvTime.show();
            }

        } else if (type.equals("2")) {
            try {
                calendar = DateUtil.strToClendar("yyyy-MM-dd", nowSelectTime);
            } catch (ParseException e) {
                e.printStackTrace();
                calendar = Calendar.getInstance();
            }
            TimePickerView.OnTimeSelectListener timeSelectListener = new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(final Date date, View v) {
                    if (date != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(startTime)) {
                                    if (TextUtils.isEmpty(endTime)) {
                                        // 都为空
                                    } else {
                                        Date endDate = null;
                                        if (!TextUtils.isEmpty(endTime)) {
                                            endDate = DateUtil.parseDate(endTime, "yyyy-MM-dd");
                                        }
                                        if (date.getTime() > endDate.getTime()) {
                                            ToastUtil.showSingletonToasts(toastMsg+"");
                                            return;
                                        }
                                    }
                                } else {

                                    if (TextUtils.isEmpty(endTime)) {
                                        if (TextUtils.isEmpty(startTime)) {

                                        } else {
                                            Date startDate = null;
                                            if (!TextUtils.isEmpty(startTime)) {
                                                startDate = DateUtil.parseDate(startTime, "yyyy-MM-dd");
                                            }
                                            if (date.getTime() < startDate.getTime()) {
                                                ToastUtil.showSingletonToasts(toastMsg+"");
                                                return;
                                            }
                                        }
                                    } else {

                                    }
                                }
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        JSONObject vo = new JSONObject();
                                        try {
                                            vo.put("time", "" + DateUtil.dateToString(date, "yyyy-MM-dd"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        String str = vo.toString();
                                        //调用js中的方法
                                        webView.loadUrl("javascript:" + callback + "(" + str + ")");
                                    }
                                });

                                pvTime.dismiss();
                            }
                        });

                    }
                }
            };
            pvTime = new TimePickerView.Builder(BasicMinAppActivity.this, timeSelectListener)
                    .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvTitle = v.findViewById(R.id.tvTitle);
                            Button cancleBtn = (Button) v.findViewById(R.id.btnCancel);
                            Button submitBtn = (Button) v.findViewById(R.id.btnSubmit);
                            tvTitle.setText("选择时间");
                            cancleBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.dismiss();
                                }
                            });
                            submitBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.returnData();
                                }
                            });
                        }
                    })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.DKGRAY)
                    .setContentSize(15)
                    .setLineSpacingMultiplier(2.0f)
                    .setDate(calendar)
                    .setDecorView(null)
                    .build();

            if (pvTime != null) {
                pvTime.show();
            }

        }else if (type.equals("3")) {
            try {
                calendar = DateUtil.strToClendar("yyyy-MM-dd", nowSelectTime);
            } catch (ParseException e) {
                e.printStackTrace();
                calendar = Calendar.getInstance();
            }
            TimePickerView.OnTimeSelectListener timeSelectListener = new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(final Date date, View v) {
                    if (date != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(startTime)) {
                                    if (TextUtils.isEmpty(endTime)) {
                                        // 都为空
                                    } else {
                                        Date endDate = null;
                                        if (!TextUtils.isEmpty(endTime)) {
                                            endDate = DateUtil.parseDate(endTime, "yyyy-MM-dd HH:mm");
                                        }
                                        if (date.getTime() > endDate.getTime()) {
                                            ToastUtil.showSingletonToasts(toastMsg+"");
                                            return;
                                        }
                                    }
                                } else {

                                    if (TextUtils.isEmpty(endTime)) {
                                        if (TextUtils.isEmpty(startTime)) {

                                        } else {
                                            Date startDate = null;
                                            if (!TextUtils.isEmpty(startTime)) {
                                                startDate = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
                                            }
                                            if (date.getTime() < startDate.getTime()) {
                                                ToastUtil.showSingletonToasts(toastMsg+"");
                                                return;
                                            }
                                        }
                                    } else {

                                    }
                                }
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        JSONObject vo = new JSONObject();
                                        try {
                                            vo.put("time", "" + DateUtil.dateToString(date, "yyyy-MM-dd HH:mm"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        String str = vo.toString();
                                        //调用js中的方法
                                        webView.loadUrl("javascript:" + callback + "(" + str + ")");
                                    }
                                });

                                pvTime.dismiss();
                            }
                        });

                    }
                }
            };
            pvTime = new TimePickerView.Builder(BasicMinAppActivity.this, timeSelectListener)
                    .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvTitle = v.findViewById(R.id.tvTitle);
                            Button cancleBtn = (Button) v.findViewById(R.id.btnCancel);
                            Button submitBtn = (Button) v.findViewById(R.id.btnSubmit);
                            tvTitle.setText("选择时间");
                            cancleBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.dismiss();
                                }
                            });
                            submitBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.returnData();
                                }
                            });
                        }
                    })
                    .setType(new boolean[]{true, true, true, true, false, false})
                    .setLabel("年", "月", "日", "点", "", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.DKGRAY)
                    .setContentSize(15)
                    .setLineSpacingMultiplier(2.0f)
                    .setDate(calendar)
                    .setDecorView(null)
                    .build();

            if (pvTime != null) {
                pvTime.show();
            }

        }
    }


    /**
     * 选择时间
     *
     * @param json
     *              type           1、带时分 2、不带时分   <br>
     *              nowSelectTime  当期选择日期 <br>
     *              startTime   开始日期 <br>
     *              endTime  结束日期 <br>
     *              maxIntervalTime  最大间隔时间 <br>
     *              toastMsg    toast提示<br>
     *              callback     回调<br>
     */
    public void showTimeSelectors(String json) {

        try {
            JSONObject status = new JSONObject(json);
            String type = status.getString("type");
            final String nowSelectTime = status.getString("nowSelectTime");
            final String startTime = status.getString("startTime");
            final String endTime = status.getString("endTime");
            final String toastMsg = status.getString("toastMsg");
            final String callback = status.getString("callback");
            // 设置最大间隔时间
            final int maxIntervalTime = status.getInt("maxIntervalTime");


            Calendar calendar;
            if (type.equals("1")) {
                try {
                    calendar = DateUtil.strToClendar("yyyy-MM-dd HH:mm", nowSelectTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    calendar = Calendar.getInstance();
                }
                TimePickerView.OnTimeSelectListener timeSelectListener = new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(final Date date, View v) {
                        if (date != null) {

                            if (TextUtils.isEmpty(startTime)) {
                                if (TextUtils.isEmpty(endTime)) {

                                } else {
                                    Date endDate = null;
                                    if (!TextUtils.isEmpty(endTime)) {
                                        endDate = DateUtil.parseDate(endTime, "yyyy-MM-dd HH:mm");
                                    }
                                    if (date.getTime() > endDate.getTime()) {
                                        ToastUtil.showSingletonToasts(toastMsg + "");
                                        return;
                                    } else {
                                        if (maxIntervalTime > 0) {

                                            Date c1 = date;
                                            Date c2 = endDate;
                                            long d1 = c2.getTime();
                                            long d2 = c1.getTime();
                                            //间隔天数
                                            if (Math.abs((d1 - d2) / (1000 * 60 * 60 * 24)) > maxIntervalTime) {
                                                ToastUtil.showSingletonToasts(toastMsg + "");
                                                return;
                                            }

                                        }
                                    }
                                }
                            } else {

                                if (TextUtils.isEmpty(endTime)) {
                                    if (TextUtils.isEmpty(startTime)) {

                                    } else {
                                        Date startDate = null;
                                        if (!TextUtils.isEmpty(startTime)) {
                                            startDate = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
                                        }
                                        if (date.getTime() < startDate.getTime()) {
                                            ToastUtil.showSingletonToasts(toastMsg + "");
                                            return;
                                        } else {
                                            if (maxIntervalTime > 0) {

                                                Date c1 = date;
                                                Date c2 = startDate;
                                                long d1 = c1.getTime();
                                                long d2 = c2.getTime();
                                                //间隔天数
                                                if (Math.abs((d1 - d2) / (1000 * 60 * 60 * 24)) > maxIntervalTime) {
                                                    ToastUtil.showSingletonToasts(toastMsg + "");
                                                    return;
                                                }

                                            }
                                        }
                                    }
                                } else {

                                }
                            }
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject vo = new JSONObject();
                                    try {
                                        vo.put("time", "" + DateUtil.dateToString(date, "yyyy-MM-dd HH:mm"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    String str = vo.toString();
                                    //调用js中的方法
                                    webView.loadUrl("javascript:" + callback + "(" + str + ")");

                                }
                            });

                            pvTime.dismiss();
                        }
                    }
                };
                pvTime = new TimePickerView.Builder(BasicMinAppActivity.this, timeSelectListener)
                        .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                final TextView tvTitle = v.findViewById(R.id.tvTitle);
                                Button cancleBtn = (Button) v.findViewById(R.id.btnCancel);
                                Button submitBtn = (Button) v.findViewById(R.id.btnSubmit);
                                tvTitle.setText("选择时间");
                                cancleBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        pvTime.dismiss();
                                    }
                                });
                                submitBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        pvTime.returnData();
                                    }
                                });
                            }
                        })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "")
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(15)
                        .setLineSpacingMultiplier(2.0f)
                        .setDate(calendar)
                        .setDecorView(null)
                        .build();

                if (pvTime != null) {
                    pvTime.show();
                }

            } else if (type.equals("2")) {
                try {
                    calendar = DateUtil.strToClendar("yyyy-MM-dd", nowSelectTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    calendar = Calendar.getInstance();
                }
                TimePickerView.OnTimeSelectListener timeSelectListener = new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(final Date date, View v) {
                        if (date != null) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TextUtils.isEmpty(startTime)) {
                                        if (TextUtils.isEmpty(endTime)) {
                                            // 都为空
                                        } else {
                                            Date endDate = null;
                                            if (!TextUtils.isEmpty(endTime)) {
                                                endDate = DateUtil.parseDate(endTime, "yyyy-MM-dd");
                                            }
                                            if (date.getTime() > endDate.getTime()) {
                                                ToastUtil.showSingletonToasts(toastMsg + "");
                                                return;
                                            } else {
                                                if (maxIntervalTime > 0) {

                                                    Date c1 = date;
                                                    Date c2 = endDate;
                                                    long d1 = c2.getTime();
                                                    long d2 = c1.getTime();
                                                    //间隔天数
                                                    if (Math.abs((d1 - d2) / (1000 * 60 * 60 * 24)) > maxIntervalTime) {
                                                        ToastUtil.showSingletonToasts(toastMsg + "");
                                                        return;
                                                    }

                                                }

                                            }
                                        }
                                    } else {

                                        if (TextUtils.isEmpty(endTime)) {
                                            if (TextUtils.isEmpty(startTime)) {

                                            } else {
                                                Date startDate = null;
                                                if (!TextUtils.isEmpty(startTime)) {
                                                    startDate = DateUtil.parseDate(startTime, "yyyy-MM-dd");
                                                }
                                                if (date.getTime() < startDate.getTime()) {
                                                    ToastUtil.showSingletonToasts(toastMsg + "");
                                                    return;
                                                } else {
                                                    if (maxIntervalTime > 0) {

                                                        Date c1 = date;
                                                        Date c2 = startDate;
                                                        long d1 = c1.getTime();
                                                        long d2 = c2.getTime();
                                                        //间隔天数
                                                        if (Math.abs((d1 - d2) / (1000 * 60 * 60 * 24)) > maxIntervalTime) {
                                                            ToastUtil.showSingletonToasts(toastMsg + "");
                                                            return;
                                                        }

                                                    }
                                                }
                                            }
                                        } else {

                                        }
                                    }
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            JSONObject vo = new JSONObject();
                                            try {
                                                vo.put("time", "" + DateUtil.dateToString(date, "yyyy-MM-dd"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            String str = vo.toString();
                                            //调用js中的方法
                                            webView.loadUrl("javascript:" + callback + "(" + str + ")");
                                        }
                                    });

                                    pvTime.dismiss();
                                }
                            });

                        }
                    }
                };
                pvTime = new TimePickerView.Builder(BasicMinAppActivity.this, timeSelectListener)
                        .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                final TextView tvTitle = v.findViewById(R.id.tvTitle);
                                Button cancleBtn = (Button) v.findViewById(R.id.btnCancel);
                                Button submitBtn = (Button) v.findViewById(R.id.btnSubmit);
                                tvTitle.setText("选择时间");
                                cancleBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        pvTime.dismiss();
                                    }
                                });
                                submitBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        pvTime.returnData();
                                    }
                                });
                            }
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(15)
                        .setLineSpacingMultiplier(2.0f)
                        .setDate(calendar)
                        .setDecorView(null)
                        .build();

                if (pvTime != null) {
                    pvTime.show();
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * 上传图片
     */
    private void setLoadImage(final String callback) {
        closeLoadDialog();

        webView.post(new Runnable() {
            @Override
            public void run() {

                webView.loadUrl("javascript:" + callback + "('" + JSON.toJSONString(upLoadlist) + "')");
                upLoadlist = new ArrayList<>();
                imageList = new ArrayList<String>();

            }
        });
    }


    protected void finishActivity() {
        BaseApplication.getInstance().stopLocation();
        BaseApplication.getInstance().setLocationListener(null);
        finish();
    }


    /**
     * 激活系统 OCR 身份证识图（2 为背面，其余为正面）
     */
    public void onIDCardOcrClick(int idCard, String callback) {
        Intent intent = new Intent(BasicMinAppActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                com.belrario.bdlibrary.ocr.util.FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                idCard == 2 ? "IDCardBack" : "IDCardFront");
        intent.putExtra("callback", callback);
        startActivityForResult(intent, 259);
    }

    /**
     * 激活系统 OCR  银行卡识图
     */
    public void onBankCardOcrClick(String callback) {
        Intent intent = new Intent(BasicMinAppActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                com.belrario.bdlibrary.ocr.util.FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "bankCard");
        intent.putExtra("callback", callback);
        startActivityForResult(intent, 258);
    }

    /**
     * 激活系统 OCR  通用文字识图
     */
    public void onCompanyOcrClick(String callback) {
        Intent intent = new Intent(BasicMinAppActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                com.belrario.bdlibrary.ocr.util.FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "general");
        intent.putExtra("callback", callback);
        startActivityForResult(intent, 257);
    }



    public void registerLockReceiver() {
        if (!isReceiver) {
            mLockPatternUtils = new LockPatternUtils(this);
            receiver = new LockScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction("stopLockScreenReceiver");
            this.registerReceiver(this.receiver, filter);
            isReceiver = true;
        }
    }


}
