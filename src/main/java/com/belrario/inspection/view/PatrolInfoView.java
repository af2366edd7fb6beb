/*
 * Shows the basic facts of one store visit report (submitter, arrival and submit times and places,
 * branch, manager, store address) with a six-axis radar chart and a four-point weekly chart. The
 * constructors draw both charts with zero values; bigloadData then checks the network and posts a
 * delayed message whose handler calls loadData. loadData requests the report by id and, on
 * success, stores it in bean, fills the text fields and redraws the charts from it. The wd labels
 * loaded in setChartData are shared with the radar click handler, which maps the tapped axis to a
 * dimension id and opens SupervisionActivity for the store. The context must be an
 * InsportInfoActivity.
 */
package com.belrario.inspection.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.activity.InsportInfoActivity;
import com.belrario.inspection.activity.SupervisionActivity;
import com.belrario.inspection.entity.VisitingReportBean;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PatrolInfoView extends LinearLayout {
    private Context mContext;
    private View view_parent;
    private TextView submit_people;     //提交人
    private TextView txt_arrive_time;   //到店时间
    private TextView txt_big_addres;    //到店位置
    private TextView txt_submit_time;
    private TextView txt_submit_addres;
    private TextView txt_branch;
    private TextView txt_shop_manage;
    private TextView txt_shop_addres;
    /**
     * Null until a successful loadData; setChartData picks the zero defaults or this bean's values
     * depending on it.
     */
    private VisitingReportBean bean;
    private static final int SUCCESS = 10000;
    private static final int ERROR = SUCCESS*2;
    /**
     * reportId
     */
    private String report;
    /**
     * 门店编号
     */
    private String deptNumber;
    private RadarView rv_chart;
    private ChartView mAreaChart01View;
    /**
     * titles, radarData, data and XLabel are rebuilt on each setChartData call and handed to the
     * two charts.
     */
    String[] titles = null;
    double[] radarData = null;
    String[] data = null;
    String[] XLabel = null;
    /**
     * Dimension labels from R.array.array_wd, read at indexes 0 to 5, so the array needs at least
     * six entries; the radar click handler reads it too.
     */
    String[] wd = null;

    /**
     * Registers no radar click handler and leaves report and deptNumber null, so a view built this
     * way has no id to send from loadData.
     */
    public PatrolInfoView(Context context) {
        super(context);
        this.mContext = context;
        initView(this.mContext);
        initData();
    }
    public PatrolInfoView(Context context, String report,String deptNumber) {
        super(context);
        this.mContext = context;
        this.report = report;
        this.deptNumber = deptNumber;
        initView(this.mContext);
        // initData fills wd before eventWidget registers the click handler, so any radar tap finds
        // the labels already loaded.
        initData();
        eventWidget();
    }
    /**
     * 雷达图点击事件
     */
    private void eventWidget() {
        rv_chart.setmRadarClick(new RadarView.onRadarClick() {
            @Override
            public void onClick(int index, String name) {
                Bundle bundle = new Bundle();
                bundle.putString(mContext.getString(R.string.intent_key_shop_number), deptNumber);
                // Axis index follows titles order: indexes 0 to 4 map to wd[1] to wd[5] with wdId
                // "2" to "6", and index 5 maps to wd[0] with wdId "1"; e.g. tapping index 2 sends
                // wd[3] and "4". Any other index sends only the shop number.
                switch (index) {
                    case 0:
                        bundle.putString(mContext.getString(R.string.intent_key_title_name), wd[1]);
                        bundle.putString(mContext.getString(R.string.intent_key_wdId), "2");
                        break;
                    case 1:
                        bundle.putString(mContext.getString(R.string.intent_key_title_name), wd[2]);
                        bundle.putString(mContext.getString(R.string.intent_key_wdId), "3");
                        break;
                    case 2:
                        bundle.putString(mContext.getString(R.string.intent_key_title_name), wd[3]);
                        bundle.putString(mContext.getString(R.string.intent_key_wdId), "4");
                        break;
                    case 3:
                        bundle.putString(mContext.getString(R.string.intent_key_title_name), wd[4]);
                        bundle.putString(mContext.getString(R.string.intent_key_wdId), "5");
                        break;
                    case 4:
                        bundle.putString(mContext.getString(R.string.intent_key_title_name), wd[5]);
                        bundle.putString(mContext.getString(R.string.intent_key_wdId), "6");
                        break;
                    case 5:
                        bundle.putString(mContext.getString(R.string.intent_key_title_name), wd[0]);
                        bundle.putString(mContext.getString(R.string.intent_key_wdId), "1");
                        break;
                }
                IntentUtil.gotoActivity(mContext, SupervisionActivity.class,bundle);
            }
        });
    }

    private void initView(Context context) {
        view_parent = View.inflate(context, R.layout.view_insport_info_view, null);
        addView(view_parent);

        rv_chart = (RadarView) view_parent.findViewById(R.id.inport_view_radarview);
        mAreaChart01View = (ChartView) view_parent.findViewById(R.id.inport_view_chartview);
        submit_people = (TextView) view_parent.findViewById(R.id.report_info_submit_people);
        txt_arrive_time = (TextView) view_parent.findViewById(R.id.report_info_txt_arrive_time);
        txt_big_addres = (TextView) view_parent.findViewById(R.id.report_info_txt_big_addres);
        txt_submit_time = (TextView) view_parent.findViewById(R.id.report_info_txt_submit_time);
        txt_submit_addres = (TextView) view_parent.findViewById(R.id.report_info_txt_submit_addres);
        txt_branch = (TextView) view_parent.findViewById(R.id.report_info_txt_branch);
        txt_shop_manage = (TextView) view_parent.findViewById(R.id.report_info_txt_shop_manage);
        txt_shop_addres = (TextView) view_parent.findViewById(R.id.report_info_txt_shop_addres);
    }

    private void initData() {
        setChartData();     //加载仪表盘数据
    }

    /**
     * 大量耗时操作加载数据
     */
    public void bigloadData() {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.net_closed));
            return;
        }
        // Message code 0 triggers loadData about 300 ms later on the handler's Looper thread.
        handler.sendMessageDelayed(handler.obtainMessage(0), 300);
    }

    /**
     * 加载仪表及折线图
     */
    private void setChartData(){
        // The radar average stays "0.0" until a bean is loaded, and is then taken unchanged from
        // bean.getAvg().
        String avg = "0.0";
        wd = mContext.getResources().getStringArray(R.array.array_wd);
        if (bean == null ) {
            // Labels put dimensions 2 to 6 before dimension 1, e.g. wd[1] + "\n（0.0）" first and
            // wd[0] last, giving six axes.
            titles = new String[]{wd[1] + "\n（0.0）", wd[2] + "\n（0.0）", wd[3] + "\n（0.0）", wd[4] + "\n（0.0）", wd[5] + "\n（0.0）", wd[0] + "\n（0.0）"};
            radarData = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
            data = new String[]{"0.0", "0.0", "0.0", "0.0"};
            XLabel = mContext.getResources().getStringArray(R.array.array_week);
        } else {
            titles = new String[]{wd[1] + "\n（" + bean.getDimension2() + "）", wd[2] + "\n（" + bean.getDimension3() + "）", wd[3] + "\n（" + bean.getDimension4() + "）", wd[4] + "\n（" + bean.getDimension5() + "）", wd[5] + "\n（" + bean.getDimension6() + "）", wd[0] + "\n（" + bean.getDimension1() + "）"};
            // A null or empty dimension counts as 0.0. Any other dimension must be a numeric
            // string, because parseDouble throws on non-numeric text and nothing here catches it.
            // The order matches titles: dimensions 2 to 6 first, then 1.
            radarData = new double[]{parseScore(bean.getDimension2()), parseScore(bean.getDimension3()), parseScore(bean.getDimension4()), parseScore(bean.getDimension5()), parseScore(bean.getDimension6()), parseScore(bean.getDimension1())};
            // The four week values are passed through as strings, in week 1 to week 4 order,
            // matching the week labels from R.array.array_week.
            data = new String[]{bean.getWeek1(), bean.getWeek2(), bean.getWeek3(),bean.getWeek4()};
            XLabel = mContext.getResources().getStringArray(R.array.array_week);
            avg = bean.getAvg();
        }
        // The axis count comes from titles.length, which both branches make 6.
        rv_chart.setCount(titles.length);
        rv_chart.setTitles(titles);
        rv_chart.setData(radarData);
        rv_chart.setAvg(avg);
        rv_chart.invalidate();
        mAreaChart01View.setInfo(data, XLabel,"");
        mAreaChart01View.invalidate();
    }

    /**
     * Maps a dimension score string to a radar value, e.g. "" gives 0.0 and "4.5" gives 4.5.
     */
    private static double parseScore(String score) {
        return TextUtils.isEmpty(score) ? 0.0 : Double.parseDouble(score);
    }

    /**
     * 延迟加载数据
     *
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((InsportInfoActivity)mContext).hideLoadingDialog();
            Bundle bundle = msg.getData();
            // A message from bigloadData carries no data, so str_result is null here; any
            // exception from requestBasic is dropped and loadData still runs.
            String str_result = bundle.getString("result");
            try {
                JJSMobileOAApi.requestBasic(str_result);
            } catch (Exception e) {
            }
            switch (msg.what) {
                case 0:
                    loadData();
                    break;
            }
        }
    };

    /**
     * 巡店时的基本信息
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("serviceCode", "50001");
        map.put("methodCode", "50025");
        JSONObject json = new JSONObject();
        // The report id is sent under the key "id"; the service's reply becomes one
        // VisitingReportBean.
        json.put("id", report);
        json.put("checkEmpNumber",JJSMobileOAApi.getInspectWorkId(mContext));
        map.put("msgBody", JSON.toJSONString(json));
        String GETURL = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(GETURL, ServiceCode.XD.getValue(), "50025", "2", map, new JJSOAFastJsonCallback(mContext, GETURL, map) {
            @Override
            public void _onError(Throwable error) {
                ((InsportInfoActivity)mContext).hideLoadingDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
            @Override
            public void onResponse(HttpRes response) {
                ((InsportInfoActivity)mContext).hideLoadingDialog();
                if(response==null){
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                    return;
                }

                if(response.isSuccess()){
                    // bean is overwritten on every success; when parsing gives null, bean becomes
                    // null and the fields and charts keep their earlier content.
                    bean = JJSMobileOAApi.getNoteItem(response.getData(),VisitingReportBean.class);
                    if(bean!=null){
                        // Joins department and name with a hyphen, with no "--" fallback, unlike
                        // the fields below it.
                        submit_people.setText(bean.getCheckerDeptName()+"-"+bean.getCheckerName());
                        txt_arrive_time.setText(TextUtils.isEmpty(bean.getStartTime())?"--":bean.getStartTime()); //到店时间
                        txt_big_addres.setText(TextUtils.isEmpty(bean.getStartPosition())?"--":bean.getStartPosition()); //位置
                        txt_submit_time.setText(TextUtils.isEmpty(bean.getEndTime())?"--":bean.getEndTime());   // 提交时间
                        txt_submit_addres.setText(TextUtils.isEmpty(bean.getEndPosition())?"--":bean.getEndPosition()); // 提交位置
                        txt_branch.setText(TextUtils.isEmpty(bean.getDeptName())?"--":bean.getDeptName()); //分公司
                        txt_shop_manage.setText(TextUtils.isEmpty(bean.getShopkeeperName())?"--":bean.getShopkeeperName()); //店长
                        txt_shop_addres.setText(TextUtils.isEmpty(bean.getAddr())?"--":bean.getAddr()); //门店地址
                        // Redrawing after the text fields makes the charts and the radar click
                        // labels follow the newly loaded bean.
                        setChartData();
                    }
                }
            }
        });
    }
}
