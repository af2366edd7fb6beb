/*
 * Provides an Android row for one participant's split percentage: it either edits the percentage
 * or shows a fixed split read-only. Every edit recomputes two amounts from the planned receivable
 * set by initJhys: jhys = receivable × percent / 100, and jhyj = jhys × 0.8. While a nested
 * GuwenYeJiFenPeiView sits in guwentiantuanLayout, a handler that runs 1500 ms after the last edit
 * moves 10% of the typed percentage into that row. initUserInfo calls the gwttFyf endpoint, whose
 * reply can add the nested row or overwrite the percentage. Call initJhys before either initData,
 * or the amounts stay "0"; getData writes the edits back into the bean.
 */
package com.belrario.deal.library.mydeal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.mydeal.activity.GuDingYejiDetailActivity;
import com.belrario.deal.library.mydeal.entity.YjFpBlBean;
import com.belrario.entity.AllocatePerformanceInfoBean;
import com.belrario.entity.Employee;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BorderTextView;
import com.belrario.widget.PriceTextWatcher;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 业绩分配的模块
 */
public class YeJiFenPeiView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private EditText inputFybl;
    /**
     * Set only by the AllocatePerformanceInfoBean overload of initData; while it is null,
     * loadgwttFyf does nothing and getData returns null.
     */
    private AllocatePerformanceInfoBean bean;

    private BorderTextView hezuofangType;
    private TextView hezuofangName;
    private ImageView arrrighticon;

    private ImageView addCountview;
    private ImageView minusview;
    private SelectUserListener selectUserListener;
    /**
     * Selected worker, built from the bean in initData or replaced by initUserInfo; getData
     * refuses to return data while it is null.
     */
    private Employee employee;
    /**
     * Child 0 is read as the nested row throughout; addGuwenTianTuanView clears the layout before
     * adding, so it holds one row at a time.
     */
    private LinearLayout guwentiantuanLayout;
    private TextView jhys;
    private TextView jhyj;

    private TextView fenyongbili;
    private TextView baifenbilable;
    private TextView gudingyejibili;
    private TextView deleteItem;
    private TextView openDetail;
    private RelativeLayout edidViewlayout;
    /**
     * Planned receivable from initJhys; it is the base of every jhys calculation and is handed to
     * the nested row and the detail activity.
     */
    private String jihuanyinshou;
    private YjFpBlBean yjFpBlBean;
    private int pftype;
    /**
     * Text this view wrote into inputFybl itself, so the watcher can tell that write apart from
     * user typing and not restart the split.
     */
    private String lastSetInput="";
    private Mhandler mhandler=new Mhandler();

    /**
     * Built with the no-argument Handler constructor, so messages run on the thread that created
     * this view.
     */
    private class Mhandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Example: input "50" gives a nested share of getFlost(5.0) = 5.0, and the field
                // becomes "45.0".
                case 0:
                    if (guwentiantuanLayout.getChildCount()!=0) {
                        String fyblStr = inputFybl.getText().toString();
                        if (TextUtils.isEmpty(fyblStr))fyblStr="0";
                        // Drops a trailing dot so a half-typed "12." parses as 12 instead of
                        // failing.
                        if (fyblStr.endsWith(".")) fyblStr=fyblStr.replace(".","");
                        float fybi=Float.parseFloat(fyblStr);
                        float guwenfybl=getFlost(0.1f*fybi);
                        GuwenYeJiFenPeiView guwenYeJiFenPeiView=(GuwenYeJiFenPeiView)guwentiantuanLayout.getChildAt(0);
                        guwenYeJiFenPeiView.initFybl(guwenfybl);
                        float zjlfybl= getFlost(fybi-guwenfybl);
                        // Recorded before setText so the watcher sees its own write, clears
                        // lastSetInput and does not schedule another split.
                        lastSetInput=zjlfybl+"";
                        inputFybl.setText(lastSetInput);
                        // Moves the cursor to the end after the text is replaced.
                        inputFybl.setSelection(inputFybl.getText().toString().length());
                        ToastUtil.showSingletonToast(mContext,"您输入的业绩比例将自动拆分10%给团长");
                    }
                    break;
            }
        }
    }
    /**
     * Posted with a 1500 ms delay by the watcher; it only triggers message 0.
     */
    private Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            mhandler.sendEmptyMessage(0);
        }
    };

    public void initSelectUserListener(SelectUserListener selectUserListener) {
        this.selectUserListener = selectUserListener;
    }

    public YeJiFenPeiView(Context context) {
        super(context);
        initView(context);
    }

    public YeJiFenPeiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YeJiFenPeiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors, so every instance inflates the same layout and wires the
     * same listeners.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.item_yejifenpei, this);
        initV();
    }

    private void initV() {
        guwentiantuanLayout = (LinearLayout) findViewById(R.id.guwentiantuanLayout);
        deleteItem = (TextView) findViewById(R.id.deleteItem);
        hezuofangType = (BorderTextView) findViewById(R.id.hezuofangType);
        hezuofangName = (TextView) findViewById(R.id.hezuofangName);
        arrrighticon = (ImageView) findViewById(R.id.arrrighticon);
        fenyongbili = (TextView) findViewById(R.id.fenyongbili);
        gudingyejibili = (TextView) findViewById(R.id.gudingyejibili);
        gudingyejibili = (TextView) findViewById(R.id.gudingyejibili);
        minusview = (ImageView) findViewById(R.id.minusview);
        edidViewlayout = (RelativeLayout) findViewById(R.id.edidViewlayout);
        inputFybl = (EditText) findViewById(R.id.inputFybl);
        baifenbilable = (TextView) findViewById(R.id.baifenbilable);
        addCountview = (ImageView) findViewById(R.id.addCountview);
        openDetail = (TextView) findViewById(R.id.openDetail);
        jhys = (TextView) findViewById(R.id.jihuayinshou);
        jhyj = (TextView) findViewById(R.id.jihuayeji);
        TextViewUtils.setBoldText(hezuofangName);
        minusview.setOnClickListener(this);
        addCountview.setOnClickListener(this);
        hezuofangName.setOnClickListener(this);
        deleteItem.setOnClickListener(this);
        openDetail.setOnClickListener(this);
        // The callback runs after each content change that PriceTextWatcher reports, including
        // changes made in code.
        inputFybl.addTextChangedListener(new PriceTextWatcher(inputFybl, 6, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                String fyb = inputFybl.getText().toString();
                if (fyb.endsWith(".")) fyb = fyb.replace(".", "");

                // Both amounts are recomputed from the current text on every change.
                String js = calculateJhys(fyb);
                jhys.setText(js);
                jhyj.setText(showJhyj(js));
                if (guwentiantuanLayout.getChildCount()!=0){
                    if (!lastSetInput.equals(inputFybl.getText().toString())){
                        // Cancels the pending split and reposts it, so the split runs only after
                        // 1500 ms with no edits; refsData zeroes the nested share in the meantime.
                        mhandler.removeCallbacks(mRunnable);
                        mhandler.postDelayed(mRunnable,1500);
                        refsData();
                    }else {
                        // The text matches this view's own write, so the marker is cleared and the
                        // next user edit counts as new.
                        lastSetInput="";
                    }
                }
                if (selectUserListener != null) {
                    // The listener is told after every change, whether typed or set in code.
                    selectUserListener.upDataFybl();
                }
            }
        }));
    }

    //刷新数据
    private void refsData(){
        // Resets the nested row's share to 0, skipping the call when it is already 0.
        if (guwentiantuanLayout.getChildCount()!=0){
            GuwenYeJiFenPeiView guwenYeJiFenPeiView=(GuwenYeJiFenPeiView)guwentiantuanLayout.getChildAt(0);
            if (guwenYeJiFenPeiView.getFybi()!=0f){
               guwenYeJiFenPeiView.initFybl(0f);
            }
        }
    }

    /**
     * Rounds to two decimals half-up via BigDecimal; for example 0.1f*33 ≈ 3.3000002 gives 3.3.
     */
    private float getFlost(float fl){
        BigDecimal bigDecimal=new BigDecimal(fl);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to DSAgent before dispatching on the view id.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.addCountview) {
            addMinusCount(1);
        } else if (v.getId() == R.id.minusview) {
            addMinusCount(-1);
        } else if (v.getId() == R.id.hezuofangName) {
            if (selectUserListener != null) {
                selectUserListener.selectUserListener(this);
            }
        } else if (v.getId() == R.id.deleteItem) {
            if (selectUserListener != null) {
                selectUserListener.delItemListener(this);
            }
        } else if (v.getId() == R.id.openDetail) {
            // Opens the detail screen with the fixed-split bean, pftype and receivable, which are
            // set by initData(YjFpBlBean, int) and initJhys.
            Intent intent = new Intent(mContext, GuDingYejiDetailActivity.class);
            intent.putExtra("data", yjFpBlBean);
            intent.putExtra("pfType", pftype);
            intent.putExtra("jhys", jihuanyinshou);
            mContext.startActivity(intent);
        }
    }

    /**
     * Steps the percentage by ±1 and clamps it at 0, e.g. "2.5" with -1 gives "1.5", and "0.4"
     * with -1 gives "0.0". Setting the text fires the watcher.
     */
    private void addMinusCount(int count) {
        String editStr = inputFybl.getText().toString();
        float edipCount = !TextUtils.isEmpty(editStr) ?
                (editStr.endsWith(".") ? Float.valueOf(editStr.replace(".", "")) : Float.valueOf(editStr)) : 0;
        edipCount += count;
        if (edipCount < 0) edipCount = 0;
        inputFybl.setText(edipCount + "");
        inputFybl.setSelection(inputFybl.getText().toString().length());
    }

    /**
     * Replacing the worker clears the nested row and the bean's uniqueNumber, then requests fresh
     * split data for the new worker.
     */
    public void initUserInfo(Employee employee) {
        this.employee = employee;
        hezuofangName.setText(employee.getWorkerName());
        guwentiantuanLayout.removeAllViews();
        if (bean!=null) {
            bean.setUniqueNumber("");
        }
        loadgwttFyf();
    }

    /**
     * 是否是同一个业务员
     */
    private boolean isOldUser(Employee employee1) {
        if (employee == null || employee1 == null)
            return false;
        if (TextUtils.isEmpty(employee.getWorkerId()) || TextUtils.isEmpty(employee1.getWorkerId()))
            return false;
        return employee.getWorkerId().equals(employee1.getWorkerId());
    }

    /**
     * 加载前台添加顾问的详情
     */
    private void loadgwttFyf(){
        if (bean==null)return;
        Map<String, String> map = new HashMap<>();
        // employee is non-null here because initUserInfo sets it before calling.
        map.put("empNumber",  employee.getWorkerId());
        // Sends the worker, the bean's tcflx and the current percentage without a trailing dot.
        map.put("tcfLx",  ""+bean.getTcflx());
        String fyblStr=inputFybl.getText().toString();
        if (!TextUtils.isEmpty(fyblStr) && fyblStr.endsWith(".")) fyblStr=fyblStr.replace(".","");
        map.put("fybl",  fyblStr);
        String url= DealUrl.getDealHost(mContext)+"/jjscj/yjfy/gwttFyf";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes ts) {
                if (ts.isSuccess()){
                    List<AllocatePerformanceInfoBean> gwttlist=JSON.parseArray(ts.getData(),AllocatePerformanceInfoBean.class);
                    // A null or empty list leaves the row unchanged.
                    if (gwttlist==null||gwttlist.size()==0){
                    }else {
                        initGuwentiantuanView(gwttlist);
                    }
                }else {
                    ToastUtil.showSingletonToast("gwttFyf接口错误");
                }
            }

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }
        });
    }

    /**
     * 加载前台添加顾问
     */
    private void initGuwentiantuanView(List<AllocatePerformanceInfoBean>gwttlist){
        // Entries with gwttYj replace the nested row and copy their uniqueNumber into bean, so the
        // last such entry wins. Other entries overwrite the main percentage, with lastSetInput set
        // first so the watcher skips the split.
        for (AllocatePerformanceInfoBean gwInfo:gwttlist){
            if (!TextUtils.isEmpty(gwInfo.getGwttYj())){
                addGuwenTianTuanView(gwInfo);
                bean.setUniqueNumber(gwInfo.getUniqueNumber());
            }else {
                lastSetInput=gwInfo.getFybl();
                inputFybl.setText(gwInfo.getFybl());
            }
        }
    }

    /**
     * Returns "0" when the receivable is unset, the input is empty, or parsing throws. Example:
     * receivable "10000" and s "12.5" give a ratio of 0.125 and return "1250.00".
     */
    private String calculateJhys(String s) {
        try {
            if (!TextUtils.isEmpty(jihuanyinshou)) {
                String a = "";
                if (!TextUtils.isEmpty(s)) {
                    a = s;
                }
                if (TextUtils.isEmpty(a)) {
                    return "0";
                }

                // Strips a percent sign so that "12.5%" reads as 12.5.
                a = a.replace("%", "");
                double ratio = stringToDouble(a) / 100;

                BigDecimal bigDecimal = new BigDecimal(stringToDouble(jihuanyinshou) * ratio);// 保留两位小数，四舍五入
              String te= String.format(Locale.US, "%.2f",bigDecimal.doubleValue());
                return te;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Multiplies by 0.8 and formats to two decimals, e.g. "1250.00" gives "1000.00"; returns "0"
     * on empty or unparsable input.
     */
    private String showJhyj(String s) {
        if (TextUtils.isEmpty(s))return "0";
        String jh = "";
        try {
            BigDecimal bigDecimal = new BigDecimal(stringToDouble(s) * stringToDouble("0.8"));
            jh = String.format(Locale.US, "%.2f",bigDecimal.doubleValue());
            return jh;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * double 类型的字符串转成double
     */
    public double stringToDouble(String string) {
        double d = 0;
        d = Double.valueOf(string);
        //保留两位小数
        DecimalFormat df2 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        string = df2.format(d);
        d = Double.valueOf(string);
        return d;
    }

    /**
     * 固定业绩分配
     *
     * @param pfType 1是盘方，其他是客方
     */
    public void initData(YjFpBlBean bean, int pfType) {
        yjFpBlBean = bean;
        pftype = pfType;
        if (pfType == 1) {
            hezuofangType.setText("\u76d8\u65b9（固定业绩）：");
            fenyongbili.setText("分佣比例（总和）：");
            gudingyejibili.setVisibility(View.VISIBLE);
            minusview.setVisibility(View.GONE);
            edidViewlayout.setVisibility(View.GONE);
            baifenbilable.setVisibility(View.GONE);
            addCountview.setVisibility(View.GONE);
            openDetail.setVisibility(View.VISIBLE);
            arrrighticon.setVisibility(View.GONE);
            hezuofangName.setText(bean.getPanEmpName());
            gudingyejibili.setText(bean.getPanAllScale() + "%");

            String js = calculateJhys(bean.getPanAllScale() + "");
            jhys.setText(js);
            // js is reused to hold jhyj after jhys is shown.
            js = showJhyj(js);
            jhyj.setText(js);
        } else {
            hezuofangType.setText("\u5ba2\u65b9（固定业绩）：");
            fenyongbili.setText("分佣比例（总和）：");
            gudingyejibili.setVisibility(View.VISIBLE);
            minusview.setVisibility(View.GONE);
            edidViewlayout.setVisibility(View.GONE);
            baifenbilable.setVisibility(View.GONE);
            addCountview.setVisibility(View.GONE);
            openDetail.setVisibility(View.VISIBLE);
            arrrighticon.setVisibility(View.GONE);
            hezuofangName.setText(bean.getCustomerEmpName());
            gudingyejibili.setText(bean.getCustomerAllScale() + "%");

            String js = calculateJhys(bean.getCustomerAllScale() + "");
            jhys.setText(js);
            jhyj.setText(showJhyj(js));
        }
    }

    /**
     * 计划应收
     */
    public void initJhys(String jhys) {
        this.jihuanyinshou = jhys;
    }

    /**
     * Sets the label from tcflx, and codes 64–67 also show the delete control; other codes leave
     * the label as inflated. The type parameter is not read.
     */
    public void initData(AllocatePerformanceInfoBean bean, int type) {
        this.bean = bean;
        switch (bean.getTcflx()) {
            case 9:
                hezuofangType.setText("\u4e3b\u5355\u65b9\uff1A");
                break;
            case 20:
                hezuofangType.setText("\u4e3b\u5355\u65b9\uff1A");
                break;
            case 63:
                hezuofangType.setText("\u4e3b\u63a7\u76d8\u65b9：");
                break;
            case 64:
                hezuofangType.setText("\u5ba2\u65b9\u5408\u4f5c\u65b9：");
                deleteItem.setVisibility(View.VISIBLE);
                break;
            case 65:
                hezuofangType.setText("\u76d8\u65b9\u5408\u4f5c\u65b9：");
                deleteItem.setVisibility(View.VISIBLE);
                break;
            case 66:
                hezuofangType.setText("\u5ba2\u65b9\u63a8\u5e7f\u65b9：");
                deleteItem.setVisibility(View.VISIBLE);
                break;
            case 67:
                hezuofangType.setText("\u76d8\u65b9\u63a8\u5e7f\u65b9：");
                deleteItem.setVisibility(View.VISIBLE);
                break;
        }

        // Without a workerId, employee stays as it was and the field stays empty.
        if (!TextUtils.isEmpty(bean.getWorkerId())) {
            employee = new Employee();
            employee.setDeptName(bean.getDeptName());
            employee.setId(bean.getDeptId());
            employee.setWorkerId(bean.getWorkerId());
            employee.setWorkerName(bean.getWorkerName());
            // setText fires the watcher as well, which recomputes the same amounts.
            inputFybl.setText(bean.getFybl());

            String js = calculateJhys(bean.getFybl() + "");
            jhys.setText(js);
            jhyj.setText(showJhyj(js));
            hezuofangName.setText(bean.getWorkerName());
        }

    }

    /**
     * Returns 0 for empty or unparsable text, and drops a trailing dot before parsing.
     */
    public float getFybi() {
        String editStr = inputFybl.getText().toString();
        if (TextUtils.isEmpty(editStr)) {
            return 0;
        } else {
            editStr = editStr.endsWith(".") ? editStr.replace(".", "") : editStr;
            try {
                return Float.valueOf(editStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * True only when a worker name is shown.
     */
    public boolean ver() {
        String hezuofangNameStr = hezuofangName.getText().toString();
        if (TextUtils.isEmpty(hezuofangNameStr)) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when there is no bean, no employee or an empty percentage, with a toast for the
     * last two. Otherwise it fills the same bean instance and returns it.
     */
    public AllocatePerformanceInfoBean getData() {
        if (bean != null) {
            if (employee == null) {
                // The label is stripped of both ASCII and full-width colons before it is added to
                // the message.
                ToastUtil.showSingletonToast("\u8bf7\u9009\u62e9" + hezuofangType.getText().toString().replace(":", "").replace("：",""));
                return null;
            }
            bean.setWorkerName(employee.getWorkerName());
            bean.setWorkerId(employee.getWorkerId());
            bean.setDeptName(employee.getDeptName());
            bean.setDeptId(employee.getId());
            if (TextUtils.isEmpty(inputFybl.getText().toString())) {
                ToastUtil.showSingletonToast("\u8bf7\u8f93\u5165" + employee.getWorkerName() + "\u7684\u5206\u4f63\u6bd4\u4f8b");
                return null;
            }

            String fybl = inputFybl.getText().toString();
            if (fybl.endsWith(".")) fybl = fybl.replace(".", "");
            bean.setFybl(fybl);
            // Amounts are read from the displayed text, so they match the last watcher run.
            bean.setJhyj(jhyj.getText().toString().trim());
            bean.setJhys(jhys.getText().toString().trim());
            return bean;
        }
        return null;
    }

    /**
     * Requires employee to be non-null, because its name is passed to the new row.
     */
    public void addGuwenTianTuanView(AllocatePerformanceInfoBean bean) {
        guwentiantuanLayout.removeAllViews();
        GuwenYeJiFenPeiView guwenYeJiFenPeiView=new GuwenYeJiFenPeiView(mContext);
        guwenYeJiFenPeiView.initData(bean,jihuanyinshou,employee.getWorkerName());
        guwentiantuanLayout.addView(guwenYeJiFenPeiView);
    }

    /**
     * Returns the nested row's data, or null when there is no nested row.
     */
    public AllocatePerformanceInfoBean getTianTuanData(){
        if (guwentiantuanLayout.getChildCount()!=0){
            GuwenYeJiFenPeiView guwenYeJiFenPeiView=(GuwenYeJiFenPeiView) guwentiantuanLayout.getChildAt(0);
            return guwenYeJiFenPeiView.getTianTuanData();
        }
        return null;
    }

    /**
     * Sums the shares of all nested rows; returns 0 when there are none.
     */
    public float getguwenFybi(){
        if (guwentiantuanLayout.getChildCount()==0)return 0f;
        float fybi=0;
        for (int i=0;i<guwentiantuanLayout.getChildCount();i++){
            GuwenYeJiFenPeiView itemview=(GuwenYeJiFenPeiView) guwentiantuanLayout.getChildAt(i);
            fybi+=itemview.getFybi();
        }
        return fybi;
    }

    /**
     * 选人的回调
     */
    public interface SelectUserListener {
        void selectUserListener(YeJiFenPeiView view);

        void delItemListener(YeJiFenPeiView view);

        void upDataFybl();
    }
}
