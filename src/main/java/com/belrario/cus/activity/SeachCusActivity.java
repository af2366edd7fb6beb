/*
 * Opens a customer search by passing the launch extras into one SeachCusFragment and adding it to
 * the fl_customers_origin container. onCreate reads the page type, an optional view id, a filter
 * flag, a multi-select flag and two JSON arrays of already selected customers and their ids.
 * initView then hands all of these to the fragment before committing the transaction.
 */
package com.belrario.cus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.fragment.SeachCusFragment;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索客户
 */

public class SeachCusActivity extends BaseSearchFragmentActivity {

    /**
     * The page type defaults to 0 when the launcher sends no "type" extra.
     */
    private int pageType = 0;
    private String viewId;
    private int filtraSpecialData;
    private boolean isSelMore;
    private List<CusListEntity>cusListEntityList = new ArrayList<>();
    private List<String>cusIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_cus);
        pageType = getIntent().getIntExtra("type",0);
        viewId = getIntent().getStringExtra("viewId");
        filtraSpecialData = getIntent().getIntExtra("filtraSpecialData",0);
        isSelMore = getIntent().getBooleanExtra("isSelMore",false);

        String cusListJson = getIntent().getStringExtra("cusList");
        String cusIdListJson = getIntent().getStringExtra("cusIdList");
        // These assignments replace the empty lists created at the field declarations, so the
        // fragment receives whatever parseArray returns for the JSON that was passed in.
        cusListEntityList = JSON.parseArray(cusListJson,CusListEntity.class);
        cusIdList = JSON.parseArray(cusIdListJson,String.class);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initView();
    }

    private void initView(){
        SeachCusFragment seachCusFragment = SeachCusFragment.getInstance();
        seachCusFragment.setPageType(pageType);
        // The view id is set only when it is non-empty; otherwise the fragment keeps its own
        // value.
        if(!TextUtils.isEmpty(viewId)) {
            seachCusFragment.setViewId(viewId);
        }
        seachCusFragment.setFiltraSpecialData(filtraSpecialData);
        seachCusFragment.setSelMore(isSelMore);
        seachCusFragment.setSelCusListEntityIdList(cusIdList);
        seachCusFragment.setSelCusListEntityList(cusListEntityList);
        // The fragment is added, not swapped in, and commit schedules the transaction rather than
        // running it at once.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_customers_origin, seachCusFragment)
                .commit();
    }


}
