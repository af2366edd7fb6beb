/*
 * Lets the user build a list of up to 10 second-hand houses and return it to the calling screen as
 * the "daiKanHouseList" result extra, together with the showUserInfo flag. Typing in the search
 * box queries a community endpoint for the chosen city, and tapping a community saves it to a
 * persisted search history and opens CusEsfDgFhActivity to pick a room. The room comes back in
 * onActivityResult, and currentEntrustType then asks the server for the house's entrust type to
 * set its isYx flag. After that the house is either added straight to the list or passed to the
 * companion bottom sheet, where workers from userInfo can be attached to it first. The shared
 * daiKanHouseList is the single source that setSelectedData renders, and it also decides whether
 * Save is enabled.
 */
package com.belrario.cus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.BoldTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusSearchEsfAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.entity.SeachCommunity;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.utils.PreferenceUtilsCustomerLib;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.AssociatedPersonnel;
import com.ralravik.basicentity.cusbean.DaiKanHouse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 选择房源
 */

public class CusDaikanAddHouseEsfActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private EditTextWithDelete searchEdit;
    private LinearLayout layoutData;
    private ImageView clear;
    private TagFilterLabelView tagHistory;
    private LinearLayout selectedLayout;
    private LinearLayout selectedData;
    private RecyclerView searchData;
    private CusSearchEsfAdapter adapter;
    private TextView noSearchData;
    private BoldTextView city;
    /**
     * City code sent with every community search; it starts from NewCityUtils in initView and is
     * replaced by the city picker result.
     */
    public String cityCode;
    private String cityName;
    /**
     * Replaced in onCreate by the caller's extra, so it can be null when no list was passed; the
     * code null-checks before use and re-creates it before adding. New houses go in at index 0, so
     * the newest shows first.
     */
    private List<DaiKanHouse> daiKanHouseList = new ArrayList<>();//已选择的房源
    /**
     * Raw comma-joined history as read from preferences; it is only parsed once in onCreate and
     * set to null when history is cleared.
     */
    private String historyStr;
    /**
     * Community names, most recent first; a tap moves the name to the front and the list is cut to
     * 10 entries.
     */
    private List<String> historyList = new ArrayList<>();
    public SeachCommunity seachCommunity;
    /**
     * Reused buffer of fhIds of already chosen houses, rebuilt before each launch of the room
     * picker.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Workers offered as tags in the companion dialog; this comes from the caller and may be null,
     * in which case no tags are built.
     */
    private List<LoginUserInfo> userInfo = new ArrayList<>();
    /**
     * When true, each validated house opens the companion dialog; skipping or closing that dialog
     * sets it false so later houses are added directly, and the value is returned to the caller.
     */
    private boolean showUserInfo= true;
    /**
     * Defaults to 0; currentEntrustType compares it with 2 and 3 to decide the isYx flag.
     */
    private int requireType = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_cus_daikan_add_house_esf);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // Extras are read before initView because initView calls setSelectedData, which renders
        // daiKanHouseList.
        requireType = getIntent().getIntExtra("requireType", 0);
        showUserInfo = getIntent().getBooleanExtra("showUserInfo", true);
        userInfo = (ArrayList<LoginUserInfo>) getIntent().getSerializableExtra("userInfo");
        // The same preference key is written when a community is tapped and blanked when history
        // is cleared.
        historyStr = PreferenceUtilsCustomerLib.getInstance(this).getSearchHistory("preference_search_daikan_house_esf");
        daiKanHouseList = (ArrayList<DaiKanHouse>) getIntent().getSerializableExtra("daiKanHouseList");
        if (!TextUtils.isEmpty(historyStr)) {
            historyList = StringUtils.onStringToList(historyStr, ",");
        }
        initView();
    }

    private void initView() {
        city = findViewById(R.id.city);
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        searchEdit = findViewById(R.id.search_edit);
        layoutData = findViewById(R.id.layout_data);
        clear = findViewById(R.id.clear);
        tagHistory = findViewById(R.id.tagHistory);
        selectedLayout = findViewById(R.id.selected_layout);
        selectedData = findViewById(R.id.selected_data);
        searchData = findViewById(R.id.search_data);
        noSearchData = findViewById(R.id.no_search_data);

        topTitle.setText("选择房源");
        leftBtn.setOnClickListener(this);
        rightTextView.setText("保存");
        rightTextView.setOnClickListener(this);
        // Save starts grey and disabled; setSelectedData turns it on only when the list has at
        // least one house.
        rightTextView.setTextColor(Color.parseColor("#BFBFBF"));
        rightTextView.setTextSize(14);
        TextViewUtils.setBoldText(topTitle);
        rightTextView.setEnabled(false);
        //搜索
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke fires a search request for the full text; clearing the box
                // brings back the history and selected-house panel instead.
                if (!TextUtils.isEmpty(s.toString())) {
                    layoutData.setVisibility(View.GONE);
                    noSearchData.setVisibility(View.GONE);
                    searchData.setVisibility(View.VISIBLE);
                    search(s.toString());
                } else {
                    layoutData.setVisibility(View.VISIBLE);
                    searchData.setVisibility(View.GONE);
                    noSearchData.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //搜索结果
        searchData.setLayoutManager(new LinearLayoutManager(this));
        searchData.setHasFixedSize(true);
        searchData.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no data; search fills it through addItems with a replace flag.
        adapter = new CusSearchEsfAdapter(this, null);
        searchData.setAdapter(adapter);
        adapter.setItemClickListener(new CusSearchEsfAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //关闭键盘
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before another screen opens over this one.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }

                // Caps the list at 10 before the room picker is launched; onActivityResult checks
                // the count again when a room comes back.
                if (daiKanHouseList != null && daiKanHouseList.size() >= 10) {
                    ToastUtil.showSingletonToasts("最多添加10套房源”");
                    return;
                }
                SeachCommunity entity = adapter.getItem(position);
                if (historyList == null) {
                    historyList = new ArrayList<>();
                }
                // Moves a repeated name to the front instead of storing it twice, e.g. history [A,
                // B, C] and a tap on B gives [B, A, C].
                if (historyList.contains(entity.getName())) {
                    historyList.remove(entity.getName());
                }
                historyList.add(0, entity.getName());
                //最多保留10条历史
                if (historyList != null && historyList.size() > 10) {
                    historyList = historyList.subList(0, 10);
                }
                // History is saved right away, so it survives even if the user never saves houses.
                PreferenceUtilsCustomerLib.getInstance(CusDaikanAddHouseEsfActivity.this)
                        .setSearchHistory("preference_search_daikan_house_esf"
                                , StringUtils.onListToString(historyList, ","));
                setHistoryView();

                // The fhIds of houses already chosen are sent to the room picker. When the list is
                // empty, arrayList is sent empty.
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                } else {
                    arrayList.clear();
                }
                if (daiKanHouseList != null && daiKanHouseList.size() > 0) {
                    for (DaiKanHouse houseBean : daiKanHouseList) {
                        arrayList.add(houseBean.getFhId());
                    }
                }

                Intent intent = new Intent(CusDaikanAddHouseEsfActivity.this, CusEsfDgFhActivity.class);
                intent.putExtra("lpId", entity.getId());
                intent.putExtra("lpName", entity.getName());
                intent.putStringArrayListExtra("arrayList",arrayList);
                // The result is handled by the 10002 branch of onActivityResult.
                startActivityForResult(intent, 10002);
            }
        });

        //搜索历史
        setHistoryView();
        //已选择房源
        setSelectedData();

        // Putting a history tag's text in the box fires the TextWatcher, which runs the search;
        // the cursor is moved to the end of the text.
        tagHistory.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String value) {
                searchEdit.setText(value);
                searchEdit.setSelection(value.length());
            }
        });

        //删除历史
        clear.setOnClickListener(this);
        city.setOnClickListener(this);

        // The default city comes from NewCityUtils until the user picks another one with the city
        // button.
        cityCode = NewCityUtils.getInstance().cityCode(CusDaikanAddHouseEsfActivity.this);
        cityName = NewCityUtils.getInstance().getNewCityName(CusDaikanAddHouseEsfActivity.this);
        city.setText(cityName);
    }

    //显示搜索历史
    private void setHistoryView() {
        // Tags are rebuilt from historyList on each call; the clear icon shows only when there is
        // history to delete.
        tagHistory.onCreateTag(historyList, true);
        if (historyList == null || historyList.size() == 0) {
            clear.setVisibility(View.GONE);
        } else {
            clear.setVisibility(View.VISIBLE);
        }
    }

    //显示已选择数据
    private void setSelectedData() {
        // Redraws every row from daiKanHouseList; an empty or null list hides the section and
        // disables Save, otherwise Save is enabled in dark text.
        if (daiKanHouseList == null || daiKanHouseList.size() == 0) {
            selectedLayout.setVisibility(View.GONE);
            selectedData.removeAllViews();
            rightTextView.setTextColor(Color.parseColor("#BFBFBF"));
            rightTextView.setEnabled(false);
        } else {
            rightTextView.setTextColor(Color.parseColor("#333333"));
            rightTextView.setEnabled(true);
            selectedData.removeAllViews();
            selectedLayout.setVisibility(View.VISIBLE);
            for (DaiKanHouse bean : daiKanHouseList) {
                addSelectedView(bean);
            }
        }
    }

    //添加已选择
    private void addSelectedView(DaiKanHouse bean) {
        // Builds one row for a house, with its community, building and room names, a tip, its
        // companions and delete and edit buttons.
        View view = LayoutInflater.from(this).inflate(R.layout.view_cus_house_peikan_selected, null);
        ImageView img_delete = view.findViewById(R.id.img_delete);
        BoldTextView housename = view.findViewById(R.id.housename);
        LinearLayout peikanrenLayout = view.findViewById(R.id.peikanrenLayout);
        TextView edit = view.findViewById(R.id.edit);
        housename.setText(bean.getLpName() + " " + bean.getDgName() + " " + bean.getFhName());

       TextView tv_tips = view.findViewById(R.id.tv_fyxp_tips);
       // The tip line is shown only for houses whose isYx flag is false after currentEntrustType.
       if(bean.isYx()){
           tv_tips.setVisibility(View.GONE);
       }else{
           tv_tips.setVisibility(View.VISIBLE);
       }

        // With companions, the row lists them and the button reads as change; without them the
        // list is hidden and the button offers to choose.
        if(bean.getPersonnelList() != null && bean.getPersonnelList().size() >0){
            edit.setText("改陪看");
            peikanrenLayout.removeAllViews();
            peikanrenLayout.setVisibility(View.VISIBLE);
            for(AssociatedPersonnel personnel : bean.getPersonnelList()){
                addPeikanRen(peikanrenLayout,personnel);
            }
        }else{
            peikanrenLayout.removeAllViews();
            peikanrenLayout.setVisibility(View.GONE);
            edit.setText("选陪看");
        }

        // Deletion asks for confirmation first; only the which == 1 button removes the house.
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                BasicMyDialog dialog = new BasicMyDialog(CusDaikanAddHouseEsfActivity.this);
                dialog.setCancelable(true);
                dialog.setEanbleBackKey(true);
                dialog.setMytitle("提示");
                dialog.setMsg("是否确认删除房源？");
                dialog.setMsgGravity(Gravity.CENTER);
                dialog.setOkText("确定");
                dialog.setCancelText("取消");
                dialog.setOkTextColor(Color.parseColor("#333333"));
                dialog.setCancelTextColor(Color.parseColor("#333333"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        if (which == 1) {
                            // Removes the house and its row in place instead of calling
                            // setSelectedData; when the last row goes, it hides the section and
                            // disables Save, the same as the empty branch of setSelectedData.
                            daiKanHouseList.remove(bean);
                            selectedData.removeView(view);
                            if (selectedData.getChildCount() == 0) {
                                selectedLayout.setVisibility(View.GONE);
                                rightTextView.setTextColor(Color.parseColor("#BFBFBF"));
                                rightTextView.setEnabled(false);
                            }
                        }
                    }
                });
                dialog.show();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // isAdd is false because the house is already in the list, so none of the dialog's
                // buttons insert it again.
                showUserInfo(bean, false);
            }
        });
        selectedData.addView(view);
    }
    //添加陪看人
    private void addPeikanRen(LinearLayout peikanrenLayout, AssociatedPersonnel bean){
        View view = LayoutInflater.from(this).inflate(R.layout.cus_view_daikan_house_peikanren, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_deptName = view.findViewById(R.id.tv_deptName);
        TextView tv_panfang = view.findViewById(R.id.tv_panfang);
        TextView tv_xiefk = view.findViewById(R.id.tv_xiefk);
        tv_name.setText(bean.getWorkerName());
        tv_deptName.setText(bean.getDeptName());
        // Type 3 personnel show the tv_panfang badge and feedbackType 1 shows the tv_xiefk label;
        // the same codes are written back by the dialog's save button.
        if(bean.getType() == 3){
            tv_panfang.setVisibility(View.VISIBLE);
        }else{
            tv_panfang.setVisibility(View.GONE);
        }
        if(bean.getFeedbackType() == 1){
            tv_xiefk.setVisibility(View.VISIBLE);
        }else{
            tv_xiefk.setVisibility(View.GONE);
        }
        peikanrenLayout.addView(view);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // The top-left button goes through onBackPressed so the unsaved-list prompt still applies.
        if (v.getId() == R.id.leftBtn) {
            onBackPressed();
        } else if (v.getId() == R.id.rightTextView) {
            // Returns the list and the showUserInfo flag as the activity result; nothing happens
            // if the list is null.
            if (daiKanHouseList != null) {
                Intent intent = new Intent();
                intent.putExtra("daiKanHouseList", (Serializable) daiKanHouseList);
                intent.putExtra("showUserInfo", showUserInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (v.getId() == R.id.clear) {
            // After confirmation, this clears the stored preference, the in-memory list and the
            // raw string, then redraws the history tags.
            BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(true);
            dialog.setEanbleBackKey(true);
            dialog.setMytitle("提示");
            dialog.setMsg("确认删除全部历史记录？");
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.setOkText("确定");
            dialog.setCancelText("取消");
            dialog.setOkTextColor(Color.parseColor("#333333"));
            dialog.setCancelTextColor(Color.parseColor("#333333"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    if (which == 1) {
                        PreferenceUtilsCustomerLib.getInstance(CusDaikanAddHouseEsfActivity.this).setSearchHistory("preference_search_daikan_house_esf", "");
                        historyList.clear();
                        historyStr = null;
                        setHistoryView();
                    }
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.city) {
            // Opens the city picker through ARouter; its answer arrives in the 10001 branch of
            // onActivityResult.
            ARouter.getInstance().build("/main/app/SelectCityActivity")
                    .withString("whichFrom", "LookHouse")
                    .navigation(this, 10001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored entirely.
        if (resultCode == RESULT_OK) {

            if (requestCode == 10001) {
                String citycode = data.getStringExtra("cityCode");
                String cityname = data.getStringExtra("cityName");
                // A city is taken only when both code and name came back; otherwise the current
                // city stays.
                if (TextUtils.isEmpty(citycode) || TextUtils.isEmpty(cityname)) {
                    return;
                }
                cityCode = citycode;
                cityName = cityname;
                city.setText(cityname);
                // Clearing the box fires the TextWatcher's empty branch, so old results for the
                // previous city are hidden.
                searchEdit.setText("");
            } else if (requestCode == 10002) {
                // A room result without a name is treated as no selection.
                if (data == null || TextUtils.isEmpty(data.getStringExtra("name"))) {
                    return;
                }
                // The list may have reached 10 while the room picker was open, so the cap is
                // checked again before the house is built.
                if (daiKanHouseList != null && daiKanHouseList.size() == 10) {
                    ToastUtil.showSingletonToasts("最多添加10套房源”");
                    return;
                }

                // Clearing the search returns the screen to the history and selected-house view.
                searchEdit.setText("");
                String fhId = data.getStringExtra("fhId");
                String areaCode = data.getStringExtra("areaCode");
                // This local shadows the cityCode field; the house keeps the room picker's city,
                // and the search city is left unchanged.
                String cityCode = data.getStringExtra("cityCode");
                String dgName = data.getStringExtra("dgName");
                String dgId = data.getStringExtra("dgId");
                String fhName = data.getStringExtra("fhName");
                String lpId = data.getStringExtra("lpId");
                String lpName = data.getStringExtra("lpName");
                DaiKanHouse houseBean = new DaiKanHouse();
                houseBean.setFhId(fhId);
                houseBean.setDgName(dgName);
                houseBean.setDgId(dgId);
                houseBean.setFhName(fhName);
                houseBean.setAreaCode(areaCode);
                houseBean.setCityCode(cityCode);
                houseBean.setIntentionStatus(0);
                houseBean.setLpId(lpId);
                houseBean.setLpName(lpName);
                // The house is not added here; currentEntrustType adds it or opens the companion
                // dialog once the server answers.
                currentEntrustType(houseBean);
                layoutData.setVisibility(View.VISIBLE);
                searchData.setVisibility(View.GONE);
            }
        }
    }

    //二手房推荐小区
    private void search(final String search) {
        Map<String, Object> map = new HashMap<>();
        // Blank city or text is left out of the request instead of being sent empty.
        if (!StringUtil.nullOrBlank(cityCode)) {
            map.put("cityCode", cityCode);
        }
        if (!StringUtil.nullOrBlank(search)) {
            map.put("context", search);
        }
        String url = HostManage.getBaseUrl(this) + "/jjrplus/community/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext,url,map) {
            @Override
            public void _onError(String msg) {
                // Drops stale answers. For example, typing "ab" sends requests for "a" and "ab";
                // if "a" answers last, the box holds "ab", so that result is ignored.
                if (!search.equals(searchEdit.getText().toString())) {
                    return;
                }
                ToastUtil.showSingletonToasts("数据获取失败");
                // On error, old results are cleared so that the empty-result view does not sit
                // over outdated items.
                adapter.addItems(new ArrayList<SeachCommunity>(), true);
                layoutData.setVisibility(View.GONE);
                searchData.setVisibility(View.GONE);
                noSearchData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (!search.equals(searchEdit.getText().toString())) {
                    return;
                }
                if (httpRes.isSuccess()) {
                    // The data string is parsed as a JSON array of SeachCommunity; an empty result
                    // shows the no-data view instead of the list.
                    ArrayList<SeachCommunity> list = (ArrayList<SeachCommunity>) JSON.parseArray(httpRes.getData(),SeachCommunity.class);
                    if (CommonUtil.isEmpty(list)) {
                        layoutData.setVisibility(View.GONE);
                        searchData.setVisibility(View.GONE);
                        noSearchData.setVisibility(View.VISIBLE);
                    } else {
                        noSearchData.setVisibility(View.GONE);
                        layoutData.setVisibility(View.GONE);
                        searchData.setVisibility(View.VISIBLE);
                        adapter.addItems(list, true);
                    }

                } else {
                    adapter.addItems(new ArrayList<SeachCommunity>(), true);
                    layoutData.setVisibility(View.GONE);
                    searchData.setVisibility(View.GONE);
                    noSearchData.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    //选择陪看人
    private void showUserInfo(DaiKanHouse daiKanHouseBean, boolean isAdd){
        // Builds a bottom-sheet dialog for choosing companions for one house; back and outside
        // taps are turned off, so only the two buttons and the close icon end it.
        BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(this);
        builder.setLayoutRes(R.layout.cus_dialog_select_daikan_peikanren, new CustomListener() {
            @Override
            public void customLayout(View view, DialogFragment dialog) {
                ImageView img_close = view.findViewById(R.id.img_close);
                BoldTextView tv_fangyan_name = view.findViewById(R.id.tv_fangyan_name);
                TagFilterLabelView tagPeiKanRen = view.findViewById(R.id.tagPeiKanRen);
                ConstraintLayout layout_selected_ren = view.findViewById(R.id.layout_selected_ren);
                ConstraintLayout layout_yixuan = view.findViewById(R.id.layout_yixuan);
                LinearLayout layout_selected = view.findViewById(R.id.layout_selected);
                TextView btn_left = view.findViewById(R.id.btn_left);
                TextView btn_right = view.findViewById(R.id.btn_right);
                // personIds holds workerIds of existing type 2 or 3 companions, selectedWorker
                // holds the pre-selected indexes into userInfo, and userInfoStr holds the tag
                // labels.
                List<String> personIds = new ArrayList<>();
                List<Integer> selectedWorker = new ArrayList<>();
                List<String> selected = new ArrayList<>();
                List<String> selectedWorkerIdPanFang = new ArrayList<>();
                List<String> userInfoStr = new ArrayList<>();
                tv_fangyan_name.setText(daiKanHouseBean.getLpName() + "/" + daiKanHouseBean.getDgName() + "/" + daiKanHouseBean.getFhName());

                layout_selected.removeAllViews();
                // Existing companions are drawn as editable rows that keep their panfang and
                // feedback marks.
                if(daiKanHouseBean != null && daiKanHouseBean.getPersonnelList() != null && daiKanHouseBean.getPersonnelList().size() > 0){
                    layout_yixuan.setVisibility(View.VISIBLE);
                    for(AssociatedPersonnel personnel : daiKanHouseBean.getPersonnelList()){
                        if(personnel.getType() == 2 || personnel.getType() == 3){
                            personIds.add(personnel.getWorkerId());
                        }
                        addSelected(layout_selected,personnel.getWorkerName(),personnel.getWorkerId(),personnel.getDeptName(),personnel.getType() == 3,personnel.getFeedbackType() == 1);
                    }
                }
                //显示已选陪看人
                if(userInfo != null && userInfo.size() > 0){
                    // Pre-selects tags whose workerId is already attached, e.g. userInfo [X, Y, Z]
                    // with Y already a companion gives selectedWorker [1].
                    for(int i=0;i<userInfo.size();i++){
                        userInfoStr.add(userInfo.get(i).getName());
                        if(personIds.contains(userInfo.get(i).getWorkerId())){
                            selectedWorker.add(i);
                        }
                    }
                }
                tagPeiKanRen.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
                    @Override
                    public void onClicked(int position, String value, List<Integer> list, List<String> list1) {
                        // A fourth pick is refused: the tags are rebuilt from selectedWorker,
                        // which still holds the previous selection, so the tap is undone.
                        if (list != null && list.size() > 3) {
                            ToastUtil.showSingletonToasts("1套房源最多选泽3个陪看");
                            tagPeiKanRen.onCreateTag(userInfoStr,selectedWorker,true);
                        } else {
                            if (list != null && list.size() > 0) {
                                // The rows are rebuilt from the tapped positions in tag order,
                                // each mapped back to userInfo by index.
                                layout_selected.removeAllViews();
                                layout_yixuan.setVisibility(View.VISIBLE);
                                for(Integer pos : list){
                                    LoginUserInfo info = userInfo.get(pos);
                                    addSelected(layout_selected,info.getName(),info.getWorkerId(),info.getDeptName(),selectedWorkerIdPanFang.contains(info.getWorkerId()),false);
                                }
                            } else {
                                //隐藏所有选项
                                layout_selected.removeAllViews();
                                layout_yixuan.setVisibility(View.GONE);
                                selected.clear();
                            }
                            // Stores the accepted selection so the limit branch can restore it on
                            // the next over-limit tap.
                            if (selectedWorker != null) {
                                selectedWorker.clear();
                                selectedWorker.addAll(list);
                            }
                        }
                    }
                });
                // The first tag build uses the pre-selection computed from the house's current
                // companions.
                tagPeiKanRen.onCreateTag(userInfoStr,selectedWorker,true);

                /**
                 * 左侧按钮点击：不保存陪看人，直接添加房源
                 */
                btn_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Skipping sets showUserInfo to false, so later houses bypass this dialog;
                        // the house is inserted only on the add path, and its companions are left
                        // unchanged.
                        showUserInfo = false;
                        if (daiKanHouseList == null) {
                            daiKanHouseList = new ArrayList<>();
                        }
                        if (isAdd) {
                            daiKanHouseList.add(0, daiKanHouseBean);
                        }

                        setSelectedData();
                        dialog.dismiss();
                    }
                });
                /**
                 * 右侧按钮点击：保存
                 */
                btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        List<AssociatedPersonnel> list = new ArrayList<>();
                        boolean panFang = false;
                        boolean xiefankui_pan = false;
                        // Each row becomes an AssociatedPersonnel: type 3 if panfang is checked,
                        // else 2, and feedbackType 1 only when xiefankui is both checked and
                        // visible; the workerId is the tag set in addSelected.
                        if (layout_selected.getChildCount() > 0) {
                            for (int i=0;i<layout_selected.getChildCount();i++) {
                                View peikanren = layout_selected.getChildAt(i);
                                TextView tv_name = peikanren.findViewById(R.id.tv_name);
                                TextView tv_deptName = peikanren.findViewById(R.id.tv_deptName);
                                CheckBox panfang = peikanren.findViewById(R.id.panfang);
                                if(!panFang){
                                    panFang = panfang.isChecked();
                                }
                                CheckBox xiefankui = peikanren.findViewById(R.id.xiefankui);
                                if(!xiefankui_pan){
                                    xiefankui_pan = xiefankui.isChecked() && (xiefankui.getVisibility() == View.VISIBLE);
                                }

                                AssociatedPersonnel associatedPersonnel = new AssociatedPersonnel();
                                associatedPersonnel.setType(panfang.isChecked() ? 3 : 2);
                                associatedPersonnel.setWorkerName(tv_name.getText().toString());
                                associatedPersonnel.setWorkerId(tv_name.getTag().toString());
                                associatedPersonnel.setDeptName(tv_deptName.getText().toString());
                                associatedPersonnel.setFeedbackType(xiefankui.isChecked() && (xiefankui.getVisibility() == View.VISIBLE) ? 1 : 0);
                                list.add(associatedPersonnel);
                            }
                        }
                        // If any row is marked panfang, at least one visible xiefankui must be
                        // checked; e.g. a single panfang row with xiefankui unchecked shows a
                        // toast and keeps the dialog open.
                        if(panFang && !xiefankui_pan){
                            ToastUtil.showSingletonToast("请标记给业主写反馈的盘方陪看人");
                            return;
                        }
                        // Replaces the house's companions with the rows as shown, so with no rows
                        // it saves an empty list.
                        daiKanHouseBean.setPersonnelList(list);
                        if (daiKanHouseList == null) {
                            daiKanHouseList = new ArrayList<>();
                        }
                        if (isAdd) {
                            daiKanHouseList.add(0, daiKanHouseBean);
                        }
                        setSelectedData();
                        dialog.dismiss();
                    }
                });
                /**
                 * 关闭图标
                 */
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The close icon acts like the skip button: it turns off the dialog for
                        // later houses and still adds a new house.
                        showUserInfo = false;
                        if (daiKanHouseList == null) {
                            daiKanHouseList = new ArrayList<>();
                        }
                        if (isAdd) {
                            daiKanHouseList.add(0, daiKanHouseBean);
                        }
                        setSelectedData();
                        dialog.dismiss();
                    }
                });
            }
        }).setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create()
                .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

    }
    //添加已选经纪人
    private void addSelected(LinearLayout ll_layout, String name, String workerId, String deptName, boolean panfang,boolean wfank){
        // Builds an editable companion row; the workerId is stored as the tag of tv_name so the
        // save button can read it back.
        View view = LayoutInflater.from(this).inflate(R.layout.cus_view_daikan_house_peikanren_panfang, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_deptName = view.findViewById(R.id.tv_deptName);
        CheckBox panfangCheck = view.findViewById(R.id.panfang);
        CheckBox xiefankui = view.findViewById(R.id.xiefankui);
        tv_name.setText(name);
        tv_name.setTag(workerId);

        panfangCheck.setChecked(panfang);
        // The feedback box becomes visible only for panfang rows; for other rows it keeps the
        // layout's own visibility.
        if (panfang) {
            xiefankui.setVisibility(View.VISIBLE);
            xiefankui.setChecked(wfank);

        }
        tv_deptName.setText(deptName);
        // Toggling panfang shows or hides the feedback box and always unchecks it, so a hidden box
        // does not stay checked.
        panfangCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xiefankui.setVisibility(View.VISIBLE);
                } else {
                    xiefankui.setVisibility(View.GONE);
                }
                xiefankui.setChecked(false);
            }
        });
        xiefankui.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps at most one feedback box checked across all rows: it unchecks every row,
                // then restores the clicked box's new state.
                if (ll_layout.getChildCount() > 0) {
                    //不允许多选
                    for (int i = 0;i<ll_layout.getChildCount();i++) {
                        View peikanren = ll_layout.getChildAt(i);
                        CheckBox panfang = peikanren.findViewById(R.id.xiefankui);
                        panfang.setChecked(false);
                    }
                    buttonView.setChecked(isChecked);
                }
            }
        });
        ll_layout.addView(view);

    }
    /**
     * @despriction 查询房源委托类型，判断房源是否有效
     */
    private void currentEntrustType(final DaiKanHouse house) {
        // The loading dialog is closed in both the error and the success callback.
        showLoadDialog(this,"");
        Map<String,Object> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("fhId",house.getFhId());
        String url = HostManage.getBaseUrl(CusDaikanAddHouseEsfActivity.this) + "/jjrplus/detail/currentEntrustType";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this,url,map) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("有效房源接口错误：" + msg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    String data = httpRes.getData();
                    // Maps the returned code to isYx: "0" is invalid, "3" is valid, "1" is valid
                    // only for requireType 3 and "2" only for requireType 2. For example, "1" with
                    // requireType 2 gives false, so the row shows its tip; other codes or
                    // requireType values leave the flag as it was.
                    switch (data) {
                        case "0":
                            house.setYx(false);
                            break;
                        case "1":
                            if (requireType == 3) {
                                house.setYx(true);
                            } else if (requireType == 2) {
                                house.setYx(false);
                            }
                            break;
                        case "2":
                            if (requireType == 2) {
                                house.setYx(true);
                            } else if (requireType == 3) {
                                house.setYx(false);
                            }
                            break;
                        case "3":
                            house.setYx(true);
                            break;
                    }

                    // With showUserInfo still on, the house goes through the companion dialog on
                    // the add path; otherwise it is inserted first in the list and rendered at
                    // once.
                    if (showUserInfo) {
                        showUserInfo(house, true);
                    } else {
                        if (daiKanHouseList == null) {
                            daiKanHouseList = new ArrayList<>();
                        }
                        daiKanHouseList.add(0, house);
                        setSelectedData();
                    }
                } else {
                    // On a failed response, the house is dropped and only a toast is shown.
                    ToastUtil.showSingletonToasts("有效房源接口错误：" + httpRes.getErrorMsg());
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Only a non-empty list triggers the prompt; which == 1 returns the same result as Save,
        // and the other button leaves without setting a result.
        if (daiKanHouseList != null && daiKanHouseList.size() > 0) {
            BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(true);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("未提交已添加信息，若此时返回将导致内容丢失！");
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.setOkText("保存并返回");
            dialog.setCancelText("直接返回");
            dialog.setOkTextColor(Color.parseColor("#333333"));
            dialog.setCancelTextColor(Color.parseColor("#333333"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    if (which == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("daiKanHouseList", (Serializable) daiKanHouseList);
                        intent.putExtra("showUserInfo", showUserInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        finish();
                    }
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }
}
