/*
 * Shows the sale and rent descriptions of one house as two tabs, each a MiaoShuFragment built for
 * the same fhId. The rsType extra chooses the tab that opens first.
 */
package com.belrario.esf.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.basicui.activity.TabPageActivity;
import com.belrario.esf.R;
import com.belrario.esf.fragment.MiaoShuFragment;
import com.belrario.mobile.datastatistics.DSAgent;

@Route(path = "/esf/detail/miaoshu")
public class MiaoShuActivity extends TabPageActivity implements View.OnClickListener {

    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    /**
     * Tab order must match the fragment indexes put in initData: sale first, rent second.
     */
    private String[] mTitles = new String[]{"售描述", "租描述"};
    private String fhId;
    private int rsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fhId = getIntent().getStringExtra("fhId");
        // A missing extra defaults to 2, which keeps the sale tab (index 0) selected.
        rsType = getIntent().getIntExtra("rsType", 2);
        initData();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    private void initData() {
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        // The fragment argument is the rs code: 2 for sale at index 0, 1 for rent at index 1.
        registeredFragments.put(0, MiaoShuFragment.newInstance(2, fhId));
        registeredFragments.put(1, MiaoShuFragment.newInstance(1, fhId));
        setTabView(registeredFragments, mTitles);
        // Only rsType 1 (rent) switches to the second tab.
        if (rsType == 1) {
            pager.setCurrentItem(1);
        }
    }
}
