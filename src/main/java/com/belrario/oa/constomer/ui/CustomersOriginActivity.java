/*
 * Hosts the customer list: reads the title, type, source and extra value from the intent and adds
 * a CustomerListActivity fragment built from them into fl_customers_origin. On the first entry,
 * tracked by the "isFirstRun" flag in the "share" preferences, it also shows a guide dialog.
 */
package com.belrario.oa.constomer.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.oa.constomer.R;
import com.belrario.widget.BaseDialog;

/**
 * 客源主界面
 */
@Route(path = "/constomer/CustomersOriginActivity")
public class CustomersOriginActivity extends BaseFragmentActivity {

    public int selectIndex = 0;
    public String titleStr;//标题
    public int type = 0;
    public String from;//跳转到此页面来源
    public String value;//跳转此页面的其他值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers_origin);
        getIntentData();
        initView();

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();

        // The flag defaults to true, so the dialog appears until it has been shown once.
        SharedPreferences read = getSharedPreferences("share", MODE_PRIVATE);
        boolean isFrist = read.getBoolean("isFirstRun", true);
        SharedPreferences.Editor write = read.edit();
        if (isFrist) {// 首次进入时弹出引导对话框
            BaseDialog baseDialog = new BaseDialog(this, R.style.MyDialogStyle, null, 910);
            baseDialog.show();
            // The flag is cleared with commit, which writes synchronously, so any later entry
            // skips the dialog.
            write.putBoolean("isFirstRun", false);
            write.commit();
        }
    }

    private void initView() {
        // getIntentData must run before this, otherwise the fragment would be built from empty
        // fields.
        CustomerListActivity fragment = CustomerListActivity.getInstance(titleStr, type, from, value);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_customers_origin, fragment).commit();
    }

    public void getIntentData() {
        if (getIntent() != null) {
            selectIndex = getIntent().getIntExtra("selectIndex", 0);
            titleStr = getIntent().getStringExtra("title");
            type = getIntent().getIntExtra("type", 0);
            from = getIntent().getStringExtra("from");
            value = getIntent().getStringExtra("value");
        }

    }

    /**
     * Lets code holding this activity close it.
     */
    public void finishCurrentView() {
        finish();
    }
}
