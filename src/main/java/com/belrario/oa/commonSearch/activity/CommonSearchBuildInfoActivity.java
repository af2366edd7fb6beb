/*
 * Lets the user pick a building and then a room number for a community passed in the Intent. It
 * shows two CommonSearchBuildingInfoFragment instances in one container and switches between them
 * with onFragment. The search box forwards each edit to whichever OnTextChangeListener a fragment
 * registers through setOnKeyListener. onCreate must read the Intent before initView, because
 * initView shows the first fragment, which needs the community.
 */
package com.belrario.oa.commonSearch.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.constant.Config;
import com.belrario.entity.SeachCommunity;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.commonSearch.fragment.CommonSearchBuildingInfoFragment;
import com.belrario.oa.esf.entity.DgEntity;

/**
 * 公摘搜索选择楼盘信息
 */
public class CommonSearchBuildInfoActivity extends BaseActivity{
    public TextView tvTitle;
    private ImageView ivBack;
    public EditTextWithDelete keywordView;  //关键字
    /**
     * Null until a fragment registers; edits typed before that are dropped.
     */
    public OnTextChangeListener onTextChangeListener;

    CommonSearchBuildingInfoFragment dgInfoFragment; //栋座
    CommonSearchBuildingInfoFragment fhInfoFragment;//房号

    private FragmentTransaction fragmentTransaction;
    private SeachCommunity seachCommunity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search_build_info);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        getIntentData();
        initView();
    }

    private void getIntentData() {
        // Must be present: onFragment calls getName on it whenever it creates a fragment, so a
        // missing extra fails as soon as the first screen is built.
        seachCommunity = (SeachCommunity) getIntent().getSerializableExtra("seachCommunity");
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.title_back);
        ivBack.setVisibility(View.VISIBLE);

        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.getPaint().setFakeBoldText(true);//加粗
        tvTitle.setText("选择栋阁");
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        keywordView = (EditTextWithDelete) findViewById(R.id.edt_search_house);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangeListener != null ) {
                    onTextChangeListener.onKeyChange(s.toString());
                }
            }
        });
        // Opens the building list with no selected building entry; this first add is not put on
        // the back stack, so pressing back while it shows closes the activity.
        onFragment(1, null);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });
    }

    /**
     * @param type 1点击第一页 2跳转至第二页
     */
    public void onFragment(int type, DgEntity dgEntity) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Type 1 reuses dgInfoFragment when it is already attached and only changes visibility;
        // any type other than 1 or 2 commits an empty transaction.
        if (type == 1) {
            if (dgInfoFragment == null || !dgInfoFragment.isAdded()) {
                fragmentTransaction.setCustomAnimations(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_back_left_in,
                        R.anim.slide_right_out);
                dgInfoFragment = new CommonSearchBuildingInfoFragment();
                // The dgEntity given here stays fixed for this instance, because later calls that
                // reuse the fragment skip this setup.
                dgInfoFragment.setSeachCommunity(seachCommunity, dgEntity, type, seachCommunity.getName(), this);
                dgInfoFragment.setIntent(getIntent());
                fragmentTransaction.add(R.id.fl_building_layout_main, dgInfoFragment);

            }
            // Hiding the room fragment instead of removing it keeps it attached, so the next type
            // 2 call can reuse it.
            if (fhInfoFragment != null) {
                fragmentTransaction.hide(fhInfoFragment).show(dgInfoFragment);
            } else {
                fragmentTransaction.show(dgInfoFragment);
            }
        } else if (type == 2) {
            // Example: choosing building A creates a room fragment for A; pressing back pops it,
            // so isAdded is false and choosing building B creates a new fragment for B.
            if (fhInfoFragment == null || !fhInfoFragment.isAdded()) {
                fragmentTransaction.setCustomAnimations(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_back_left_in,
                        R.anim.slide_right_out);
                fhInfoFragment = new CommonSearchBuildingInfoFragment();
                fhInfoFragment.setSeachCommunity(seachCommunity, dgEntity, type, seachCommunity.getName(), this);
                fhInfoFragment.setIntent(getIntent());
                fragmentTransaction.add(R.id.fl_building_layout_main, fhInfoFragment);
                // Only a newly added room fragment goes on the back stack; back reverses this
                // whole transaction, removing it and showing the building list again.
                fragmentTransaction.addToBackStack(null);
            }

            if (dgInfoFragment != null) {
                fragmentTransaction.hide(dgInfoFragment).show(fhInfoFragment);
            } else {
                fragmentTransaction.show(fhInfoFragment);
            }
        }

        // Each call builds and commits its own transaction; the field only keeps the latest one.
        fragmentTransaction.commit();
    }


    /**
     * A later call replaces the earlier listener, so only one fragment receives keyword changes at
     * a time.
     */
    public void setOnKeyListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }
}
