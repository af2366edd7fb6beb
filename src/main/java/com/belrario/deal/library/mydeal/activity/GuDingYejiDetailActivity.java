/*
 * Shows how a planned revenue figure splits across the parties in either the pan list or the
 * customer list of an allocation bean. getData pulls the bean, the side code and the planned
 * revenue string from the intent, and initData then inflates one row per party into fyfLayout.
 * Each row shows the party type and worker name, the party's share, its planned revenue (jhys
 * times the share read as a percentage) and its planned performance (80% of that revenue). Every
 * number goes through stringToDouble and is formatted to two decimals.
 */
package com.belrario.deal.library.mydeal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.entity.YjFpBlBean;
import com.belrario.deal.library.mydeal.entity.YjFpBlGudingFangBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.BorderTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class GuDingYejiDetailActivity extends BaseActivity {

    private LinearLayout fyfLayout;
    private YjFpBlBean yjFpBlBean;
    /**
     * 1, which is also the default when the extra is absent, selects the bean's pan list; any
     * other value selects its customer list.
     */
    private int pftype;
    /**
     * Planned revenue as a string; an empty or missing value makes every row's revenue "0".
     */
    private String jhys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gudingyeji);
        fyfLayout = (LinearLayout) findViewById(R.id.fyfLayout);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("完善按揭及业绩分配");
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        // getData must run first: initData dereferences yjFpBlBean, so the "data" extra is
        // required.
        getData();
        initData();
    }

    private void getData(){
        yjFpBlBean = (YjFpBlBean) getIntent().getSerializableExtra("data");
        pftype = getIntent().getIntExtra("pfType", 1);
        jhys = getIntent().getStringExtra("jhys");
    }

    private void initData(){
        List<YjFpBlGudingFangBean> listBean;
        if (pftype == 1) {
            listBean = yjFpBlBean.getPanList();
        } else {
            listBean = yjFpBlBean.getCustomerList();
        }
        // The container is emptied before rows are added, so it holds exactly one row per entry of
        // the chosen list.
        fyfLayout.removeAllViews();

        for (YjFpBlGudingFangBean bean : listBean) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_gudingyeji, null);
            BorderTextView hezuofangType = (BorderTextView) v.findViewById(R.id.hezuofangType);
            TextView gudingyejibili = (TextView) v.findViewById(R.id.gudingyejibili);
            TextView jihuayinshou = (TextView) v.findViewById(R.id.jihuayinshou);
            TextView jihuayeji = (TextView) v.findViewById(R.id.jihuayeji);
            hezuofangType.setText(bean.getTcflxName() + "：" + bean.getWorkerName());
            gudingyejibili.setText(bean.getScale() + "");
            String showjhys = calculateJhys(bean.getScale() + "");
            jihuayinshou.setText(showjhys);
            // The performance column is derived from the already formatted revenue string, not
            // from the raw product.
            jihuayeji.setText(showJhyj(showjhys));
            fyfLayout.addView(v);
        }
    }

    /**
     * 按业绩比例计算计划营收 = jhys * 业绩比例
     */
    private String calculateJhys(String scale) {
        // Worked example: jhys "10000" and scale "30%" become "30", then 30.00 / 100 = 0.3, then
        // 10000.00 × 0.3 = 3000, returned as "3000.00". A scale without "%" parses the same way,
        // because replace then changes nothing. A non-numeric value throws inside the try and
        // yields "0".
        try {
            // This "0" still reaches showJhyj, which turns it into "0.00".
            if (TextUtils.isEmpty(jhys)) {
                return "0";
            }
            if (TextUtils.isEmpty(scale)) {
                scale = "";
            }
            if (TextUtils.isEmpty(scale)) {
                return "0";
            }
            double db = stringToDouble(scale.replace("%", "")) / 100;
            db = stringToDouble(jhys) * db;
            BigDecimal tempBD = new BigDecimal(db);
            db = tempBD.doubleValue();
            return String.format("%.2f", db);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * 计划业绩 = 计划营收 * 0.8
     */
    private String showJhyj(String gudingyeji) {
        if (TextUtils.isEmpty(gudingyeji)) {
            return "0";
        }
        try {
            // Continuing the example, "3000.00" × 0.8 = 2400, returned as "2400.00".
            double db = 0.8;
            db = stringToDouble(gudingyeji) * db;
            BigDecimal tempBD = new BigDecimal(db);
            db = tempBD.doubleValue();
            return String.format("%.2f", db);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Parses the string and then rounds it to two decimals through the "#.00" pattern, so "33.333"
     * becomes 33.33 before any multiplication. A null or non-numeric string throws, and both
     * callers catch that.
     */
    public double stringToDouble(String traVal) {
        double tarValDouble = Double.valueOf(traVal);
        DecimalFormat df = new DecimalFormat("#.00");
        tarValDouble = Double.valueOf(df.format(tarValDouble));
        return tarValDouble;
    }

    private String pfName(int pfType) {
        switch (pfType) {
            case 1: {
                return "录盘方";
            }
            case 2: {
                return "实勘方";
            }
            case 3: {
                return "收钥方";
            }
            case 4: {
                return "登盘方";
            }
            case 6: {
                return "委托方";
            }
            case 7: {
                return "VR实勘方";
            }
            case 8: {
                return "业主APP邀请人";
            }
            case 9: {
                return "户型方";
            }
            case 38: {
                return "速销方";
            }
            case 39: {
                return "责任方";
            }
            case 40: {
                return "速销合作方";
            }
            case 43: {
                return "录客方53委买方";
            }
            case 52: {
                return "客户APP邀请方";
            }
            case 54: {
                return "客户信息方";
            }
            case 55: {
                return "直接带看方";
            }
            case 56: {
                return "间接带看方";
            }
            case 57: {
                return "转介方";
            }
            case 58: {
                return "普通实勘方";
            }
            case 66: {
                return "客方推广方";
            }
            case 67: {
                return "盘方推广方";
            }
            default:
                return "";
        }
    }
}
