/*
 * Hosts a web report page in a WebView and supplies native date pickers to it through a JavaScript
 * bridge named injs. The page calls showSelectDate with a picker type and its current value: type
 * 1 opens a day picker, type 2 a year-and-week picker whose lists getList builds, and type 3 a
 * month picker. A confirmed choice fills a BiDate with display text, value and start date, and
 * setDate hands these back by calling the page's showSelectDate function. Bridge calls arrive off
 * the UI thread, so each one that touches the WebView or shows a dialog is posted to it. Back
 * navigation, from the hardware key or from the page's callReturn, steps through web history and
 * closes the screen when none is left.
 */
package com.belrario.oa.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.WeekList;
import com.belrario.oa.R;
import com.belrario.oa.entity.BiDate;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.WeekUtile;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.TimePickerView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BIWebViewActivity extends BaseActivity {

    WebView webView;
    private TimePickerView pvTime;
    /**
     * Picker range bounds, filled lazily by getData. calstar is the fixed earliest date, dataend
     * is yesterday and monthData is one month before now.
     */
    private Calendar calstar,dataend,monthData;
    /**
     * yearList and weekInfo are parallel lists: entry i of yearList labels the week list at
     * weekInfo entry i. getList rebuilds both before each week picker opens.
     */
    private List<String> yearList = new ArrayList();
    private List<List<WeekList>> weekInfo = new ArrayList<>();
    /**
     * Path of the report page taken from the launching intent; the worker id is appended after it
     * when the URL is built.
     */
    private String webUrl="";
    private String webUrlHost="https://bi.example";
    /**
     * Preselected indexes into yearList and into the chosen year's week list. The value -1 means
     * unset, and showWeek then falls back to the first year and its last week. Both persist across
     * picker openings.
     */
    private int yearPostion=-1, dataPostion=-1;
    /**
     * Cutoff date for listed weeks; getDataPostion sets it to yesterday before getList runs.
     */
    private Date weekData;
    /**
     * Two-digit-year pattern that compare uses to order dates as text.
     */
    SimpleDateFormat FORMAT = new SimpleDateFormat("yy/MM/dd");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bi_web);
        webView = (WebView) findViewById(R.id.content_webview);
        webViewSetting();
    }

    /**
     * webview配置设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void webViewSetting() {
        webUrl=getIntent().getStringExtra("url");
        showLoadDialog(webView.getContext(), "页面加载中...");
        // The request starts before the settings below are applied. The loading dialog stays up
        // until onPageFinished closes it.
        webView.loadUrl(webUrlHost+webUrl+UserPreferenceUtils.getInstance(this).getWorkerId(), RequestHeaderUtils.getRequestHeaders());
		webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置浏览器JS可用
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setSupportZoom(true);
        // Exposes this activity's JavascriptInterface methods to the page under the name injs.
        webView.addJavascriptInterface(this, "injs");
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(BIWebViewActivity.this);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                // Every navigation is loaded in this same WebView rather than handed to another
                // app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // When a load fails, the bundled 404 page is shown instead.
                webView.loadUrl("file:///android_asset/404.html");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoadDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @JavascriptInterface
    public void loadDate(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",index);
    }

    @JavascriptInterface
    public void callReturn() {
		try {
			if (webView.canGoBack()) {
				webView.post(new Runnable() {
					@Override
					public void run() {
						webView.goBack();
					}
				});
			}else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}


    }
    @JavascriptInterface
    public void showSelectDate(int index, final String data) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if(index==1){
                    initTimePicker(data);
                    if (pvTime != null && !isFinishing()) {
                        pvTime.show();
                    }
                }else if(index==2){
                    // Week mode sets the cutoff first, because getList compares each week's end
                    // date against weekData.
                    getDataPostion();
                    getList(data);
                    showWeek(data);
                }else if (index==3){
                    initTime(data);
                    if (pvTime != null && !isFinishing()) {
                        pvTime.show();
                    }
                }

            }
        });

    }

    private void setDate(final BiDate biDate) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The selection goes back as one comma-joined string of display name, value and
                // start date, quoted inside a javascript: URL that calls the page's
                // showSelectDate.
                String resultJs = biDate.getdName() + "," + biDate.getdValue() + "," + biDate.getSdValue();
                webView.loadUrl("javascript:showSelectDate('" + resultJs + "')");
            }
        });

    }

    /**
     * 初始化可选日期范围
     */
    private void getData() {
        // The earliest selectable date is fixed here, while the later bounds move with the current
        // day.
        Date startData=DateUtil.stringToDate("2017-08-13", "yyyy-MM-dd");
        calstar = Calendar.getInstance();
        calstar.setTime(startData);
        dataend = Calendar.getInstance();
        // One day back from now gives yesterday, the latest selectable day.
        dataend.add(Calendar.DAY_OF_MONTH,-1);
        monthData = Calendar.getInstance();
        // One month back from now is the upper bound that the month picker uses.
        monthData.add(Calendar.MONTH,-1);
    }


    private void initTimePicker(String data) {
        //时间选择器
        if(calstar==null||dataend==null){
            // The bounds are computed once per activity instance, on first use by either picker.
            getData();
        }
        Calendar selectedDate = Calendar.getInstance();
        // An empty value keeps today as the preselection. A value that stringToDate returns null
        // for makes selectedDate null, and the builder below then falls back to dataend
        // (yesterday).
        if (!TextUtils.isEmpty(data)) {
            Date date = DateUtil.stringToDate(data, "yyyy-MM-dd");
            if(date==null){
                selectedDate=null;
            }else {
                selectedDate.setTime(date);
            }
        }
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A day selection sends the same yyyy-MM-dd string as both value and start date,
                // with a year-month-day label.
                String sdValue = DateUtil.dateToString(date,"yyyy-MM-dd");
                String dName = DateUtil.dateToString(date,"yyyy年MM月dd日");
                BiDate biDate=new BiDate();
                biDate.setdName(dName);
                biDate.setdValue(sdValue);
                biDate.setSdValue(sdValue);
                setDate(biDate);

            }
        }).setType(new boolean[]{true, true,true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setRangDate(calstar,dataend)
                .setTitleText("选择日期为：")
                .setLineSpacingMultiplier(2)
                .setDate(selectedDate==null? dataend:selectedDate)
                .setTitleType(1)
                .setselectListener(new boolean[]{true,true,true,false,false,false})
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null).build();
    }
    private void initTime(String data) {
        //时间选择器
        if(calstar==null||dataend==null){
            getData();
        }
        Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(data)) {
            Date date = DateUtil.stringToDate(data, "yyyy-MM");
            if(date==null){
                selectedDate=null;
            }else {
                selectedDate.setTime(date);
            }

        }
        // Unlike the day picker, this one is bounded above by monthData, one month back, while its
        // fallback preselection is still dataend.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A month selection uses yyyy-MM as the value and the first of that month as the
                // start date: 2021-03 gives a start of 2021-03-01.
                String sdValue = DateUtil.dateToString(date,"yyyy-MM");
                BiDate biDate=new BiDate();
                biDate.setdName(DateUtil.dateToString(date,"yyyy年MM月"));
                biDate.setdValue(sdValue);
                biDate.setSdValue(sdValue+"-01");
                setDate(biDate);

            }
        }).setType(new boolean[]{true, true,false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(19)
                .setTitleText("选择日期为：")
                .setLineSpacingMultiplier(2)
                .setDate(selectedDate==null? dataend:selectedDate)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .setRangDate(calstar,monthData)
                .setTitleType(2)
                .setselectListener(new boolean[]{true,true,false,false,false,false}).build();
    }

    private void showWeek(String data) {
        //分步选择器
        if (yearPostion < 0) {
            yearPostion = 0;
        }
        if (dataPostion < 0) {
            // Defaults to the newest week listed for that year; on an empty week list the value
            // would be -1.
            dataPostion = weekInfo.get(yearPostion).size() - 1;
        }
        // Title for the initial selection: year label 2021年 with index 4 gives 2021年5周.
        final String  title = new StringBuilder().append(yearList.get(yearPostion)).append(dataPostion+1).append("周").toString();
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // Builds the result from the chosen year and week. For year 2021 and week 5
                // running 02-01 to 02-07, the label reads 2021年第5周(0201-0207), the value is 2021-5
                // and the start date is 2021-02-01.
                String yearCode=yearList.get(option1);
                int dataCode=weekInfo.get(option1).get(option2).getWeekCount();
                String startValue=weekInfo.get(option1).get(option2).getStartTime();
                String endValue=weekInfo.get(option1).get(option2).getEndTime();
                yearCode=yearCode.replace("年","");
                String sdValue=yearCode+"-"+dataCode;
                BiDate biDate=new BiDate();
                biDate.setdName(yearCode+"年第"+dataCode+"周("+startValue.replace("-","")+"-"+endValue.replace("-","")+")");
                biDate.setdValue(sdValue);
                biDate.setSdValue(yearCode+"-"+startValue);
                setDate(biDate);
            }
        }) .setSubmitText("确定")            //确定按钮文字
                .setCancelText("取消")          //取消按钮文字
                .setSubCalSize(16)              //确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.C1_blue)) //确定文字颜色
                .setCancelColor(getResources().getColor(R.color.C1_blue)) //取消文字颜色
                .setTitleBgColor(getResources().getColor(R.color.C2_000000)) //标题背景颜色
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLinkage(true)
                .isCenterLabel(false)
                .setCyclic(false,false,false)
                .setTitleText("选择日期为：")
                .setTitleColor(Color.parseColor("#9B9B9B"))
                .setTitleSize(15)
                .setTitleType(1)
                .setTitleStratDat(title.toString())
                .setSelectOptions(yearPostion,dataPostion,0)
                .setOutSideCancelable(true)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2)
                .isDialog(false)
                .setView(new int[]{2,1,0})
                .build();
        // Linked two-level data: the second column shows the week list of the year chosen in the
        // first, and no third level is supplied.
        pvOptions.setPicker(yearList, weekInfo, null);
        pvOptions.show();
    }

    /**
     * Rebuilds yearList and weekInfo for every year from 2017 to the current one, and derives the
     * preselected positions from data, which is expected as year-week such as 2021-5.
     */
    public void getList(String data) {
        String yearCode="";
        String dataCode="";
        if(!TextUtils.isEmpty(data)){
            // A value without a dash is ignored, so both codes stay empty and the current year is
            // preselected.
            if (data.contains("-")){
                String [] dataStr=data.split("-");
                yearCode=dataStr[0];
                dataCode=dataStr[1];
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);// 生成年份
        weekInfo = new ArrayList<>();
        yearList = new ArrayList<>();
        for (int count = 2017; count < year + 1; count++) {
            // A year equal to the passed year takes the position. Otherwise the current year takes
            // it when no year was passed or the passed year is not already listed. Example, with a
            // current year of 2023: data 2019-7 gives position 2, which stays because 2019年 is
            // then in the list; data 2015-7 ends at 6.
            if (!TextUtils.isEmpty(yearCode)&&yearCode.equals(count+"")){
                yearPostion = count - 2017;
            }else if(count==year&&(TextUtils.isEmpty(yearCode)||!yearList.contains(yearCode+"年"))){
                yearPostion = count - 2017;
            }
            int maxWeekNumOfYear = WeekUtile.getMaxWeekNumOfYear(count);
            List<WeekList> weekCounts = new ArrayList<>();
            for (int weekCount = 0; weekCount < maxWeekNumOfYear; weekCount++) {
                int weekno = weekCount + 1;
                Date startData = WeekUtile.getStartDayOfWeekNo(count, weekno);
                Date endData = WeekUtile.getEndDayOfWeekNo(count, weekno);
                // A week is listed only if its end date is on or before the cutoff (yesterday), so
                // the current unfinished week is left out.
                boolean compare = compare(weekData, endData);
                if (compare) {
                    WeekList weekList =new WeekList();
                    weekList.setWeekCount(weekno);
                    // Matches the passed week number and stores the loop index for it. The check
                    // runs for every year processed after yearPostion is set, so a later year
                    // listing the same week number overwrites it.
                    if (yearPostion>=0&&!TextUtils.isEmpty(dataCode)){
                        if (dataCode.equals(weekList.getWeekCount()+"")){
                            dataPostion=weekCount;
                        }
                    }
                    // Week bounds are kept as MM-dd without a year; showWeek strips the dashes for
                    // the label and prefixes the year for the start date.
                    String startTime = DateUtil.formatDate(startData,"MM-dd");
                    String endTime = DateUtil.formatDate(endData,"MM-dd");
                    weekList.setStartTime(startTime);
                    weekList.setEndTime(endTime);
                    weekCounts.add(weekList);
                }
            }
            weekInfo.add(weekCounts);
            yearList.add(count + "年");


        }
    }
    private boolean compare(Date date1, Date date2) {
        // Both dates are formatted as yy/MM/dd so that plain text comparison orders them by day
        // and ignores time of day. The result is true when date1 is the same day or later:
        // 21/02/07 against 21/02/07 gives true, and 21/02/06 against 21/02/07 gives false.
        String dateData1=FORMAT.format(date1);
        String dateData2=FORMAT.format(date2);
        int i = dateData1.compareTo(dateData2);
        if (i > 0 || i == 0 ) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 取昨天作为可选周的截止日期
     */
    private void getDataPostion(){
        // Yesterday, taken relative to the current moment; compare later ignores its time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        weekData= calendar.getTime();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks web history first and closes the screen when there is none. The key
        // is consumed in both cases, and all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            try {
                if(webView.canGoBack())
                {
                    webView.goBack();
                    return true;
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }
}
