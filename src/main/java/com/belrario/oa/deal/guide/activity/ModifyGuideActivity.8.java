package com.belrario.oa.deal.guide.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.CustomerSearchAdapter;
import com.belrario.oa.deal.guide.adapter.CustomerSearchHistoryAdapter;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.api.GuideApi;
import com.belrario.oa.deal.guide.entity.CustomerEntity;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.util.GuideUtil;
import com.belrario.oa.widget.GuideCommonSelectFragment;
import com.belrario.oa.widget.GuideLoanSelectFragment;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.event.BuildHouseEvent;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModifyGuideActivity extends BasicFragmentActivity implements
        PropertyOwnerListAdapter.ItemClickListener, View.OnFocusChangeListener,
        BuyerCountListAdapter.ItemClickListener,
        KeyboardChangeListener.KeyBoardListener {

    private CustomerSearchAdapter searchAdapter;
    private CustomerSearchHistoryAdapter searchHistoryAdapter;
    private double cjj;//成交价
    public double pgdj;//评估单价
    protected LpNameEntity lpNameInfo;
    private PopupWindow searchWindow;
    private String searchName;//搜索关键字
    private TextView searchTitle;
    private GuideCommonSelectFragment mGuideCommonSelectFragment;
    private GuideLoanSelectFragment mGuideLoanSelectFragment;
    private RecyclerView searchListView;
    private RecyclerView searchHistoryListView;
    String comId;
    private String id;
    @BindView(R.id.edit_cjj)
    EditText editCjj;
    @BindView(R.id.edit_ghj)
    EditText editGhj;
    @BindView(R.id.edit_khyj)
    EditText editKhyj;
    @BindView(R.id.edit_mj)
    EditText editMj;
    @BindView(R.id.edit_pgdj)
    EditText editPgdj;
    @BindView(R.id.edit_tnmj)
    EditText editTNMj;
    @BindView(R.id.edit_yfczj)
    EditText editYfczj;
    @BindView(R.id.edit_yzyj)
    EditText editYzyj;
    @BindView(R.id.rjl_count)
    TextView mRjlCount;
    @BindView(R.id.tnmj_count)
    TextView mTnmjCount;
    @BindView(R.id.pgdj_layout)
    LinearLayout pgdjLayout;
    @BindView(R.id.tv_buyer_name)
    TextView tvBuyerName;
    @BindView(R.id.tv_fh)
    TextView tvFh;
    @BindView(R.id.tv_lp_name)
    TextView tvLpName;
    @BindView(R.id.tv_wylx)
    TextView tvWylx;
    @BindView(R.id.tv_zdj)
    TextView tvZdj;
    @BindView(R.id.tv_zrfs)
    TextView tvZrfs;
    @BindView(R.id.yjLayout)
    LinearLayout yjLayout;


    /**
     * Each call builds a new fragment carrying type and title arguments. Both selectors share the
     * tag "fragment".
     */
    public void showSelecet(TextView v, TextView v2, int type, String titile) {
        mGuideCommonSelectFragment = new GuideCommonSelectFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", titile);
        mGuideCommonSelectFragment.setArguments(args);
        mGuideCommonSelectFragment.setView2(v, v2);
        mGuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
    }

    public void showLoanSelecet(TextView v, TextView v2, int type, String titile) {
        mGuideLoanSelectFragment = new GuideLoanSelectFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", titile);
        mGuideLoanSelectFragment.setArguments(args);
        mGuideLoanSelectFragment.setView2(v, v2);
        mGuideLoanSelectFragment.show(getSupportFragmentManager(), "fragment");
    }

    private void initPopupWindow() {
        final View contentView = getLayoutInflater().inflate(R.layout.popwindow_customer_search, null);
        searchTitle = (TextView) contentView.findViewById(R.id.search_title);
        searchListView = (RecyclerView) contentView.findViewById(R.id.listview_search);
        searchListView.setLayoutManager(new LinearLayoutManager(this));
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new CustomerSearchAdapter(this, new ArrayList<CustomerEntity>());
        searchAdapter.setOnItemClickListener(new CustomerSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(CustomerEntity info) {
                tvBuyerName.setText(info.getSurName() + info.getName());
                // Posting with zero delay runs the keyboard hide on the next main-loop turn, after
                // this click has been handled.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        SystemUtils.hideInput(ModifyGuideActivity.this);
                    }
                }, 0);
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    // The window is set to null after dismissing so the isShowing checks treat it
                    // as closed. Each initPopupWindow call builds a new one.
                    searchWindow = null;
                }
            }
        });
        searchListView.setAdapter(searchAdapter);
        //搜索历史
        searchHistoryListView = (RecyclerView) contentView.findViewById(R.id.listview_search_history);
        searchHistoryListView.setLayoutManager(new LinearLayoutManager(this));
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        searchHistoryListView.setHasFixedSize(true);
        searchHistoryListView.setItemAnimator(new DefaultItemAnimator());
        searchHistoryAdapter = new CustomerSearchHistoryAdapter(this, PreferenceUtils.getInstance(this).getSearchHistory());
        searchHistoryAdapter.setOnItemClickListener(new CustomerSearchHistoryAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(String _searchName) {
                searchName = _searchName;
                getCustomerListData(searchName);
            }
        });
        searchHistoryListView.setAdapter(searchHistoryAdapter);

        // A touch that reaches the content view, rather than its children, closes the window.
        // Returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                return false;
            }
        });
        searchWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside touches dismiss the popup only when it has a background drawable on older
        // platform versions, so this line is needed alongside setOutsideTouchable.
        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));

        final View anchorView = findViewById(R.id.title_layout);
        // A null window token means the anchor isn't attached yet, and showing the popup would
        // fail. Showing is deferred until attach, and the listener then removes itself so it fires
        // only once. The offset of minus the anchor height moves the drop-down from below the
        // anchor up to its top edge, e.g. a 48px anchor gives a y offset of -48.
        if (null != anchorView.getWindowToken()) {
            searchWindow.showAsDropDown(
                    anchorView,
                    0,
                    -anchorView.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (null != v.getWindowToken()) {
                        searchWindow.showAsDropDown(
                                anchorView,
                                0,
                                -anchorView.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        // The forced keyboard show is posted so it runs after the popup has been shown above.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 0);
        View view = searchWindow.getContentView();
        final EditText searchEdt = (EditText) view.findViewById(R.id.edt_searchinfo);
        final TextView cancelBtn = (TextView) view.findViewById(R.id.btn_cancel);
        final TextView okBtn = (TextView) view.findViewById(R.id.btn_ok);
        final ImageView searchDel = (ImageView) view.findViewById(R.id.search_delete);
        // Reopening shows the last keyword with the cursor at the end.
        searchEdt.setText(searchName);
        Editable etmb = searchEdt.getText();
        Selection.setSelection(etmb, etmb.length());//设置光标的位置
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                searchName = searchEdt.getText().toString().trim();

                if (!TextUtils.isEmpty(searchName)) {

                    getCustomerListData(searchName);
                }

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    // Cancel clears the keyword so the next popup opens empty.
                    searchName = "";
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            SystemUtils.hideInput(ModifyGuideActivity.this);
                        }
                    }, 0);
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // searchName follows the raw, untrimmed text. The ok button and the search key
                // trim it before searching.
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);

                    searchName = s.toString();
                } else {
                    searchDel.setVisibility(View.GONE);
                    searchName = "";
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {     //设置软件盘的搜索键
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {// 输入完后按键盘上的搜索键
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        // The search key triggers a request only while the window is still
                        // showing.
                        if (null != searchWindow && searchWindow.isShowing()) {
                            getCustomerListData(searchName);
                        }
                    }

                }
                // Returning false leaves the action unconsumed by this listener.
                return false;
            }
        });
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                searchEdt.setText("");
            }
        });
    }

    /**
     * Every caller sets searchName to the same keyword before calling. The keyword is added to the
     * search history only when GuideUtil reports it isn't already there, which avoids duplicate
     * entries.
     */
    private void getCustomerListData(String serachName) {
        String workId = UserPreferenceUtils.getInstance(this).getWorkerId();
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", serachName);
        params.put("workerId", workId);
        GuideApi.getCustomerInfo(this, params);
        if (!GuideUtil.isSearchHistory(serachName, PreferenceUtils.getInstance(this).getSearchHistory())) {
            PreferenceUtils.getInstance(this).setSearchHistory(searchName);
        }
    }

    /**
     * These defaults are written into beanInfo by checkDataLpView unless a selection changes them
     * first.
     */
    private int propertyType = 1;
    private int zrfs = 1;
    private int tdyt = 3;
    private DealGuideInfoEntity beanInfo;
    /**
     * Resets both the building/room views and the matching beanInfo fields. Clearing only one side
     * would leave stale ids to submit.
     */
    private void clearDgFhInfo() {
        tvFh.setText("");
        editMj.setText("");
        editTNMj.setText("");
        mTnmjCount.setText("");
        beanInfo.setDgId(null);
        beanInfo.setDgName(null);
        beanInfo.setFhId(null);
        beanInfo.setFhName(null);
        beanInfo.setTnmj(null);
    }
    /**
     * 获取楼盘信息
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 258 returns an LpNameEntity under "lpNameInfo". A missing intent or extra
        // leaves all state unchanged.
        if (requestCode == 258) {//返回楼盘信息
            if (null == data) return;
            LpNameEntity lpNameInfo = data.getParcelableExtra("lpNameInfo");

            if (null == lpNameInfo) return;

            this.lpNameInfo = lpNameInfo;
            if (!TextUtils.isEmpty(lpNameInfo.getCityName())) {
                // A full-width space separates city and lp name, and the building/room text uses
                // the same separator.
                tvLpName.setText(lpNameInfo.getCityName() + "　" + lpNameInfo.getName());
            } else {
                tvLpName.setText(lpNameInfo.getName());
            }
            // The city prefix decides which sections show. "中山" shows the pgdj layout and hides
            // yjLayout and tvZdj. "深圳" shows yjLayout and tvZdj and records the lp id in comId.
            // Any other city hides pgdj and tvZdj and leaves yjLayout as it was.
            if(lpNameInfo.getCityName().startsWith("中山")){
                pgdjLayout.setVisibility(View.VISIBLE);
                yjLayout.setVisibility(View.GONE);
                tvZdj.setVisibility(View.GONE);
            } else {
                if(lpNameInfo.getCityName().startsWith("深圳")){
                    yjLayout.setVisibility(View.VISIBLE);
                }
                pgdjLayout.setVisibility(View.GONE);
                if(lpNameInfo.getCityName().startsWith("深圳")){
                    tvZdj.setVisibility(View.VISIBLE);
                    comId = lpNameInfo.getId();
                } else {
                    tvZdj.setVisibility(View.GONE);
                }
            }
            // An empty cubage rate shows "1", the same default checkDataLpView writes into rjl.
            mRjlCount.setText(TextUtils.isEmpty(lpNameInfo.getCubageRate()) ? "1" : lpNameInfo.getCubageRate());
            // A newly chosen lp drops the building, room and area values picked for the previous
            // one, so they can't be submitted against the wrong lp. beanInfo must already be set
            // here.
            clearDgFhInfo();
            // Posts the chosen lp on the default EventBus so subscribers receive the same entity
            // this screen stores.
            EventBus.getDefault().post(lpNameInfo);

        }
    }

    /**
     * Shows a loading dialog before sending the building/room query for the given lp id.
     */
    private void getDgFhListData(String id) {
        showLoadDialog(this, "正在请求信息");
        Map<String, String> params = new HashMap<>();
        params.put("comId", id);
        GuideApi.queryDgFhInfoByComId(this, params);
    }

    /**
     * EventBus callback for a picked room. It fills the view and beanInfo together, so both must
     * stay in step with clearDgFhInfo.
     */
    public void onEvent(BuildHouseEvent entity) {
        tvFh.setText(entity.buildingName + "　" + entity.houseNoName);
        editMj.setText(null == entity.buildArea ? "" : entity.buildArea);
        beanInfo.setDgId(String.valueOf(entity.buildingId));
        beanInfo.setDgName(entity.buildingName);
        beanInfo.setFhId(String.valueOf(entity.houseNoId));
        beanInfo.setFhName(entity.houseNoName);
        beanInfo.setTnmj(entity.indoorArea);
        // Non-empty indoor area gets a unit suffix, e.g. "89.5" shows as "89.5 m²". beanInfo keeps
        // the bare value.
        mTnmjCount.setText(TextUtils.isEmpty(entity.indoorArea) ? "" :entity.indoorArea + " m²");
        editYfczj.setText(TextUtils.isEmpty(entity.yfczj) ? "" : entity.yfczj);
    }

    public boolean checkData() {
        // These checks short-circuit in this order. checkDataLpView runs first and fills beanInfo
        // with the lp fields, and the later checks run only if it passes.
        return checkDataLpView() && checkDataSellers() && checkDataBuyer();
    }
    /**
     * Checks fields in form order and stops at the first empty one with a toast. Each accepted
     * value is written into beanInfo as it goes, so on false beanInfo can hold values from the
     * fields checked before the failure.
     */
    public boolean checkDataLpView() {
            if (null == this.lpNameInfo) {
                ToastUtil.showSingletonToast(this, "请选择楼盘");
                return false;
            } else {
                beanInfo.setCityId(this.lpNameInfo.getCity());
                beanInfo.setCityName(this.lpNameInfo.getCityName());
                beanInfo.setLpId(this.lpNameInfo.getId());
                beanInfo.setLpName(this.lpNameInfo.getName());
                beanInfo.setCqmc(this.lpNameInfo.getAreaName());
                if (TextUtils.isEmpty(this.lpNameInfo.getCubageRate())) {
                    beanInfo.setRjl("1");
                } else {
                    beanInfo.setRjl(this.lpNameInfo.getCubageRate());
                }
            }
            // This checks the displayed building/room text, not the ids held in beanInfo.
            if (TextUtils.isEmpty(tvFh.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请选择栋阁房号");

                return false;
            }
            if (TextUtils.isEmpty(editMj.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请输入建筑面积");

                return false;
            } else {
                beanInfo.setJzmj(editMj.getText().toString());
            }
            // Inner area is optional. When it is blank, beanInfo stores "" instead of keeping the
            // value the room event set.
            if(!TextUtil.isEmptyContent(editTNMj.getText().toString())){
                beanInfo.setTnmj(editTNMj.getText().toString());
            } else {
                beanInfo.setTnmj("");
            }
            if (TextUtils.isEmpty(tvWylx.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请选择物业类型");

                return false;
            } else {
                beanInfo.setWylx(this.propertyType);
                beanInfo.setTdyt(tdyt);
            }
            if (TextUtils.isEmpty(tvZrfs.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请选择转让方式");

                return false;
            } else {
                beanInfo.setZrfs(this.zrfs);
            }
            if (TextUtils.isEmpty(editCjj.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请输入成交价");

                return false;
            } else {
                // The text must parse as a double, or Double.valueOf throws. cjj keeps the parsed
                // number while beanInfo gets the raw string.
                cjj = Double.valueOf(editCjj.getText().toString());
                beanInfo.setCjj(editCjj.getText().toString());
            }
            if(TextUtils.isEmpty(editYfczj.getText().toString())){
                ToastUtil.showSingletonToast(this, "请输入原房产证价");

                return false;
            } else {
                beanInfo.setYfczj(editYfczj.getText().toString());
            }
            if(TextUtils.isEmpty(editGhj.getText().toString())){
                ToastUtil.showSingletonToast(this, "请输入过户计税价");

                return false;
            } else {
                beanInfo.setGhj(editGhj.getText().toString());
            }
        // This matches the city name copied into beanInfo above with contains, while the pgdj
        // check below matches with startsWith. Both commission fields are required only for these
        // two cities.
        if( beanInfo.getCityName().contains("深圳") || beanInfo.getCityName().contains("中山")) {
            if (TextUtils.isEmpty(editKhyj.getText().toString())) {

                ToastUtil.showSingletonToast(this, "请先输客户佣金");
                return false;
            } else {
                beanInfo.setKhyj(editKhyj.getText().toString());
            }
            if (TextUtils.isEmpty(editYzyj.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请先输业主佣金");

                return false;
            } else {
                beanInfo.setYzyj(editYzyj.getText().toString());
            }
        }
                // pgdj is required only for "中山". The raw text goes to beanInfo and the parsed
                // value to the pgdj field.
                if(this.lpNameInfo.getCityName().startsWith("中山")){
                    if (TextUtils.isEmpty(editPgdj.getText().toString())) {//中山评估单价必填
                        ToastUtil.showSingletonToast(this, "请输入评估单价");

                        return false;
                    } else {
                        beanInfo.setPgdj(editPgdj.getText().toString());
                        pgdj = Double.valueOf(editPgdj.getText().toString());
                    }
                }

        return true;
    }

}
