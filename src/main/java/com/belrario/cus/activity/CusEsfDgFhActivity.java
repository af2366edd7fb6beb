/*
 * Screen that hosts a building-info fragment below a search box and passes each edit of that box
 * to the single listener registered through setOnKeyListener. The intent extras lpId, lpName and
 * arrayList are kept in public fields, together with the title, tip and search views, so other
 * code can read them. The back button in the title bar calls onBackPressed.
 */
package com.belrario.cus.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.fragment.EsfBuildingInfoFragment;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;

public class CusEsfDgFhActivity extends BaseActivity implements View.OnClickListener {

    public TextView tips;
    private ImageView leftBtn;
    public TextView topTitle;
    private FragmentTransaction fragmentTransaction;
    private EsfBuildingInfoFragment searchBuildingFragment;
    public EditTextWithDelete searchEdit;
    private RecyclerView searchData;
    public String lpId;
    public String lpName;
    /**
     * Starts out empty, but onCreate replaces it with the intent extra, which is null when the
     * extra is absent.
     */
    public ArrayList<String> arrayList = new ArrayList<>();
    public OnTextChangeListener onTextChangeListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_esf_dg_fh);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // The extras are stored before initView, so they are already set when the fragment
        // transaction is committed.
        lpId = getIntent().getStringExtra("lpId");
        lpName = getIntent().getStringExtra("lpName");
        arrayList = getIntent().getStringArrayListExtra("arrayList");
        initView();

    }

    private void initView() {
        tips = findViewById(R.id.tips);
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);

        searchEdit = findViewById(R.id.search_edit);
        searchData = findViewById(R.id.search_data);
        leftBtn.setOnClickListener(this);
        topTitle.setText("选择栋阁");
        TextViewUtils.setBoldText(topTitle);

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // initView runs only from onCreate, so the field is still null here; a new fragment
        // replaces the container's content each time the activity is created.
        if (searchBuildingFragment == null) {
            searchBuildingFragment = new EsfBuildingInfoFragment();
            fragmentTransaction.replace(R.id.fl_building_layout_main, searchBuildingFragment);
        }
        fragmentTransaction.commit();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until setOnKeyListener has been called the listener is null and edits are not
                // forwarded; empty text is passed on as "".
                if (onTextChangeListener != null) {
                    onTextChangeListener.onKeyChange(TextUtils.isEmpty(s.toString()) ? "" : s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int whichView = v.getId();
        if (whichView == R.id.leftBtn) {
            onBackPressed();
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnKeyListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

}
