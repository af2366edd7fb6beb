/*
 * Row view showing one party's performance allocation, filled from an AllocatePerformanceInfoBean
 * and a planned-revenue base string. The ratio is kept only as the text of gudingyejibili with a
 * trailing "%", and every calculation reads it back from there. initData or initFybl writes the
 * ratio, then jihuayeji derives planned revenue as ratio% of the base and planned performance as
 * 80% of that revenue. getFybi and getTianTuanData parse the displayed text back, so initData must
 * run before getTianTuanData returns a bean.
 */
package com.belrario.deal.library.mydeal.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.entity.AllocatePerformanceInfoBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.belrario.widget.BorderTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class GuwenYeJiFenPeiView extends FrameLayout implements View.OnClickListener {
    private BorderTextView hezuofangType;
    private TextView hezuofangName;
    private TextView fenyongbili;
    private TextView gudingyejibili;
    private TextView jihuayinshou;
    private TextView jihuayeji;
    /**
     * Null until initData; getTianTuanData writes the displayed values back into this same object.
     */
    private AllocatePerformanceInfoBean infoBean;
    /**
     * Planned-revenue base used by calculateJhys; when empty, the derived revenue is "0".
     */
    private String jhys;
    private TextView tips;

    public GuwenYeJiFenPeiView(Context context) {
        this(context,null);
    }

    public GuwenYeJiFenPeiView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GuwenYeJiFenPeiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this view, so the findViewById calls in initV can find
        // its children.
        inflate(context, R.layout.item_guwenyejifenpei,this);
        initV();
    }

    private void initV() {
        hezuofangType = (BorderTextView) findViewById(R.id.hezuofangType);
        hezuofangName = (TextView) findViewById(R.id.hezuofangName);
        fenyongbili = (TextView) findViewById(R.id.fenyongbili);
        gudingyejibili = (TextView) findViewById(R.id.gudingyejibili);
        gudingyejibili = (TextView) findViewById(R.id.gudingyejibili);
        jihuayinshou = (TextView) findViewById(R.id.jihuayinshou);
        jihuayeji = (TextView) findViewById(R.id.jihuayeji);
        tips = (TextView) findViewById(R.id.tips);

        TextViewUtils.setBoldText(hezuofangName);
        hezuofangName.setOnClickListener(this);
    }

    /**
     * Removes every "%" and parses the rest, returning 0 for empty or unparseable text; for
     * example "12.5%" gives 12.5f.
     */
    public float getFybi(){
        String s = gudingyejibili.getText().toString();
        if (TextUtils.isEmpty(s)){
            return 0f;
        }
        if (s.contains("%")){
            s = s.replace("%","");
        }
        if (TextUtils.isEmpty(s)){
            return 0f;
        }
        try {
            return Float.valueOf(s);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0f;
    }

    /**
     * infoBean must be non-null because it is dereferenced at once; the derived values are
     * recomputed before returning.
     */
    public void initData(AllocatePerformanceInfoBean infoBean,String jhys,String memberDesc) {
        this.infoBean = infoBean;
        this.jhys = jhys;
        hezuofangType.setText(infoBean.getTcflxName()+"：");
        hezuofangName.setText(infoBean.getWorkerName());
        gudingyejibili.setText(infoBean.getFybl()+"%");
        // The tip picks one of two titles by whether getGwttYj is exactly "1", then inserts the
        // worker name and memberDesc.
        String s = "依据制度"+("1".equals(infoBean.getGwttYj())?"团长":"导师") + infoBean.getWorkerName() + "将享有团员"+memberDesc+"10%及以上的业绩";
        tips.setText(s);
        jihuayeji();
    }

    /**
     * 分佣比例变化后刷新计划营收和计划业绩
     */
    public void initFybl(float fybl) {
        gudingyejibili.setText(fybl+"%");
        // A zero ratio skips the calculation: revenue shows "0" and performance shows "0.00", from
        // showJhyj("0").
        if (fybl == 0.0f){
            jihuayinshou.setText("0");
            jihuayeji.setText(showJhyj("0"));
        }else {
            jihuayeji();
        }
    }

    /**
     * With ratio "20%" and base "1000", revenue is "200.00" and performance "160.00". The label
     * must already hold the ratio.
     */
    private void jihuayeji() {
        String s = gudingyejibili.getText().toString();
        if (s.endsWith("%")){
            s = s.replace("%","");
        }
        if (TextUtils.isEmpty(s)){
            s="0";
        }
        // Empty ratio text was replaced by "0", so calculateJhys returns "0.00" here when a base
        // is set.
        String yinshou = calculateJhys(s);
        jihuayinshou.setText(yinshou);
        jihuayeji.setText(showJhyj(yinshou));
    }

    /**
     * Returns "0" when the base is empty or either value fails to parse. Both inputs are rounded
     * to two decimals first; for example "33.333" becomes 33.33, then 0.3333 × 1000 = 333.3 gives
     * "333.30".
     */
    private String calculateJhys(String s) {
        try {
            if (!TextUtils.isEmpty(jhys)) {
                if (TextUtils.isEmpty(s)) {
                    s = "";
                }
                if (!TextUtils.isEmpty(s)) {
                    double dSource = stringToDouble(s.replace("%", ""));
                    double dScale = dSource / 100;

                    double ysje = stringToDouble(jhys);
                    double yj = dScale * ysje;
                    // Turning the double into a BigDecimal and back yields the same value; the
                    // two-decimal rounding comes from String.format.
                    BigDecimal bigDecimal = new BigDecimal(yj);
                    yj =bigDecimal.doubleValue();
                    return String.format("%.2f", yj);
                }
            }
        }catch (Exception e){
            e.printStackTrace();

        }


        return "0";
    }

    /**
     * Planned performance is 80% of the revenue string; "200.00" gives "160.00", and empty or
     * unparseable input gives "0".
     */
    private String showJhyj(String s) {
        if (TextUtils.isEmpty(s)) {
            return "0";
        }
        try {
            double ysje = stringToDouble(s)*0.8;
            BigDecimal bigDecimal = new BigDecimal(ysje);
            ysje = bigDecimal.doubleValue();
            return String.format("%.2f", ysje);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 解析为 double 并按两位小数格式化后再转回 double
     */
    private double stringToDouble(String s){
        double aDouble = Double.valueOf(s);
        DecimalFormat dFormat=new DecimalFormat("#.00");
        String yearString=dFormat.format(aDouble);
        return Double.valueOf(yearString);
    }

    /**
     * Returns null before initData. Otherwise it stores the ratio without "%" and the two
     * displayed planned values into the bean.
     */
    public AllocatePerformanceInfoBean getTianTuanData() {
        if (infoBean != null){
            String s = gudingyejibili.getText().toString();
            if (s.endsWith("%")){
                s = s.replace("%","");
            }
            if (TextUtils.isEmpty(s)){
                s="0";
            }
            infoBean.setFybl(s);
            infoBean.setJhyj(jihuayeji.getText().toString().trim());
            infoBean.setJhys(jihuayinshou.getText().toString().trim());
            return infoBean;
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the statistics agent; the listener is set on hezuofangName only.
        DSAgent.onClickView(view);
    }
}
