/*
 * Searches cooperation records by keyword within a chosen category and hands the picked record
 * back to the caller. The field typeSearch drives all of it: it sets the request's keyWordType,
 * decides whether results show grouped by category (0) or as a flat list, and decides what a tap
 * does. Text edits, popup choices and help-panel labels all lead to loadData, whose callback
 * refills either typeBeanList or resultEntityList. Place-like picks are posted on EventBus and the
 * screen finishes. Name and phone picks open a detail screen, and when the launch extra "type" is
 * 1 that screen's returned data is passed on through setResult.
 */
package com.belrario.oa.hzdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.CooperationSearchAdapter;
import com.belrario.oa.adapter.CooperationSearchWithTypeAdapter;
import com.belrario.oa.entity.CooperationWithTypeBean;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.entity.DsaAgentEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, text, editor-action and adapter listener, so every callback reads and
 * writes the same typeSearch, sourceType and result lists.
 */
public class CooperationSearchActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher,
        CooperationSearchAdapter.SearchItemClickInterface, TextView.OnEditorActionListener,
		CooperationSearchWithTypeAdapter.OnCooperationTypeListener {
    private EditText et_cooperation_search;
    private RecyclerView recyclerView;
    private CooperationSearchAdapter adapter;
	private CooperationSearchWithTypeAdapter typeAdapter;
    /**
     * Backing list of the flat adapter. It is created in initEvent and handed to the adapter in
     * initData, then cleared and refilled in place by each flat response, so resultItem positions
     * index into it.
     */
    private List<SearchResultEntity> resultEntityList;
    /**
     * One entry per category from a grouped (typeSearch 0) response, each holding its keyWordType
     * and its own result list; it is rebuilt on every grouped response.
     */
    private List<CooperationWithTypeBean> typeBeanList;
    private ImageView back, iv_title_delete;
    private TextView tv_search_type, tv_cancel, noData, tv_text_top;
    private View view_no_choice;

    /**
     * A new popup is built each time the category chooser opens; this field holds the latest one
     * so later taps can dismiss it.
     */
    private PopupWindow searchTypeWindow;

    // 条件  1:城市  2:区域   3:楼盘    4：姓名   5：电话   6：分行    7 学校
    public static final int TYPE_LOCATION = 1;
    public static final int TYPE_DISTRICT = 2;
    public static final int TYPE_BUINLDING = 3;
    public static final int TYPE_NAME = 4;
    public static final int TYPE_PHONE = 5;
    public static final int TYPE_BRANCH = 6;
    public static final int TYPE_SCHOOL = 7;

    /**
     * 0 means no category is chosen: requests then cover all categories and results go to
     * typeAdapter as groups. Values 1 to 7 match the TYPE_ constants and are sent as keyWordType.
     */
    private int typeSearch = 0;//区分搜索的类型 条件  1:城市  2:区域   3:楼盘    4：姓名   5：电话  6: 分行  7：学校
    private String searchContent;
    /**
     * Reused to join worker ids for the Search action; it is created once in initView and emptied
     * with setLength(0) before each join.
     */
    private StringBuffer stringBuffer;

    private String[] strContent = {"在“城市”中搜索该关键字", "在“城区/片区”中搜索该关键字",
            "在“楼盘”中搜索该关键字", "在“姓名”中搜索该关键字", "在“电话”中搜索该关键字",
            "在“分行”中搜索该关键字", "在“学校”中搜索该关键字"};
    /**
     * Holds the parsed list from the most recent flat response. onEditorAction reads it to collect
     * worker ids, and it is a separate list from resultEntityList, so clearing that one does not
     * empty it.
     */
    private List<SearchResultEntity> tempEntityList;//用于暂时存储数据
    private LinearLayout llCooperationDesc;//新改Ui搜索只提示作用
    private TextView tvCooperationCity, tvCooperationDistrict, tvCooperationLP, tvCooperationName, tvCooperationPhone;
	private TextView tvCooperationBranch, tvCooperationSchool;

    /**
     * Read from the "type" extra with default 0; when it is 1 it is also forwarded to the detail
     * screen.
     */
    private int sourceType;//来源类型 为1时请求带source参数，并等待详情页返回结果
    /**
     * Request code for the detail screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQUESTCODE_DETAILS = 256;
    private RelativeLayout mRlSearch;

    /**
     * initView may already start a query when the launch intent carries searchContent; initEvent
     * then creates the result lists, and initData creates both adapters and attaches the text and
     * editor listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_search);
        initView();//初始化控件
        initEvent();//初始化事件
        initData();
    }

    /**
     * Binds the views, then restores a prior search from the extras "type", "searchContent" and
     * "typeSearch". With non-empty searchContent it shows the matching category label and text,
     * puts the cursor at the end and runs a query; otherwise it shows the category help panel.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        noData = (TextView) findViewById(R.id.no_data);
        tv_search_type = (TextView) findViewById(R.id.tv_search_type);
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        et_cooperation_search = (EditText) findViewById(R.id.et_cooperation_search);
        tv_text_top = (TextView) findViewById(R.id.tv_text_top);
        iv_title_delete = (ImageView) findViewById(R.id.iv_title_delete);
        view_no_choice = findViewById(R.id.view_no_choice);//无内容布局
        //改版Ui
        llCooperationDesc = (LinearLayout) findViewById(R.id.ll_cooperation_desc);
        tvCooperationCity = (TextView) findViewById(R.id.tv_cooperation_city);
        tvCooperationDistrict = (TextView) findViewById(R.id.tv_cooperation_district);
        tvCooperationLP = (TextView) findViewById(R.id.tv_cooperation_lp);
        tvCooperationName = (TextView) findViewById(R.id.tv_cooperation_name);
		tvCooperationPhone = (TextView) findViewById(R.id.tv_cooperation_phone);
		tvCooperationBranch = (TextView) findViewById(R.id.tv_cooperation_branch);
		tvCooperationSchool = (TextView) findViewById(R.id.tv_cooperation_school);

        sourceType = getIntent().getIntExtra("type", 0);
        searchContent = getIntent().getStringExtra("searchContent");
        typeSearch = getIntent().getIntExtra("typeSearch", 0);
        stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(searchContent)) {
            //设置显示
            switch (typeSearch) {
                case TYPE_LOCATION://1:城市
                    tv_search_type.setText("城市");
                    et_cooperation_search.setText(searchContent);
                    et_cooperation_search.setSelection(searchContent.length());
                    et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case TYPE_DISTRICT://2:区域
                    tv_search_type.setText("城区/片区");
                    et_cooperation_search.setText(searchContent);
                    et_cooperation_search.setSelection(searchContent.length());
                    et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case TYPE_BUINLDING://3:楼盘
                    tv_search_type.setText("楼盘");
                    et_cooperation_search.setText(searchContent);
                    et_cooperation_search.setSelection(searchContent.length());
                    et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case TYPE_NAME://4：姓名
                    tv_search_type.setText("姓名");
                    et_cooperation_search.setText(searchContent);
                    et_cooperation_search.setSelection(searchContent.length());
                    et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case TYPE_PHONE://5：电话
                    tv_search_type.setText("电话");
                    et_cooperation_search.setText(searchContent);
                    et_cooperation_search.setSelection(searchContent.length());
                    // Phone search limits typing to the ten digits. The other categories call
                    // setInputType, which installs a plain text key listener and so replaces this
                    // one when the category changes.
                    et_cooperation_search.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                    break;
				case TYPE_BRANCH://6：分行
					tv_search_type.setText("分行");
					et_cooperation_search.setText(searchContent);
					et_cooperation_search.setSelection(searchContent.length());
					et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
					break;
				case TYPE_SCHOOL://7 学校
					tv_search_type.setText("学校");
					et_cooperation_search.setText(searchContent);
					et_cooperation_search.setSelection(searchContent.length());
					et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
					break;
            }
            iv_title_delete.setVisibility(View.VISIBLE);
            loadData();//查询数据
        } else {
            llCooperationDesc.setVisibility(View.VISIBLE);//显示下面的说明
        }
    }

    /**
     * Makes this activity the click listener for the back, category, cancel and clear controls and
     * for the seven help-panel labels. It also creates the two lists that initData hands to the
     * adapters.
     */
    private void initEvent() {
        back.setOnClickListener(this);
        tv_search_type.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        resultEntityList = new ArrayList<>();
		typeBeanList = new ArrayList<>();
        iv_title_delete.setOnClickListener(this);
        tvCooperationCity.setOnClickListener(this);
        tvCooperationDistrict.setOnClickListener(this);
        tvCooperationLP.setOnClickListener(this);
        tvCooperationName.setOnClickListener(this);
		tvCooperationPhone.setOnClickListener(this);
		tvCooperationBranch.setOnClickListener(this);
		tvCooperationSchool.setOnClickListener(this);
    }

    /**
     * Starts with the flat adapter attached; loadData swaps in typeAdapter whenever typeSearch is
     * 0. The flat adapter reports taps through searchItem and resultItem, the grouped one through
     * OnRootClick and OnSeeMore.
     */
    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CooperationSearchAdapter(this, resultEntityList);
		typeAdapter = new CooperationSearchWithTypeAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setSearchItemClickInterface(this);
		typeAdapter.setOnCooperationTypeListener(this);
        // The watcher is attached only here, after initView has filled in any restored keyword, so
        // that restoring the text does not start a second query through afterTextChanged.
        et_cooperation_search.addTextChangedListener(this);
        et_cooperation_search.setOnEditorActionListener(this);
    }

    /**
     * 显示搜索类型选择
     * 0：搜索选择条件 1:城市  2:区域   3:楼盘    4：姓名   5：电话   6:分行 7：学校
     */
    private void popWindow(int type) {
        // Works as a toggle: a tap while the popup is showing only dismisses it; otherwise a new
        // popup is built and shown with the current category highlighted.
        if (!isFinishing()) {
            if (null != searchTypeWindow && searchTypeWindow.isShowing()) {
                searchTypeWindow.dismiss();
                return;
            }
        }
        initPopupWindow(type);
    }

    /**
     * 初始化弹出框
     */
    private void initPopupWindow(int type) {
        // Each call inflates a new layout and replaces searchTypeWindow, so only the latest popup
        // can be reached for dismissal.
        View view = getLayoutInflater().inflate(R.layout.popwindow_cooperation_search_type, null, false);
        // The last argument makes the popup focusable, so it receives touches and key events while
        // it is open.
        searchTypeWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches close the popup. On older platform versions this works only with a
        // non-null background, which is why the empty ColorDrawable is set next.
        searchTypeWindow.setOutsideTouchable(true);//设置能够点其他区域能够关闭
        //设置PopupWindow的背景ColorDrawable()
        searchTypeWindow.setBackgroundDrawable(new ColorDrawable());
        // showAsDropDown needs the anchor to be attached to a window. A window token shows that it
        // is, so the popup opens at once, 12dp to the right and 10dp up from the bottom of
        // mRlSearch; otherwise it is shown from an attach listener once the anchor is attached.
        if (mRlSearch.getWindowToken() != null) {
            //证明已经显示
            searchTypeWindow.showAsDropDown(mRlSearch, DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, -10));
        } else {
            //等附加到窗口后再显示
            mRlSearch.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                // Once this listener has shown the popup it removes itself, so later
                // re-attachments of mRlSearch do not open it again.
                @Override
                public void onViewAttachedToWindow(View v) {
                    //显示
                    if (v.getWindowToken() != null) {
                        //证明已经显示   12,-10是左边的偏移和上边的偏移
                        searchTypeWindow.showAsDropDown(mRlSearch, DensityUtil.dip2px(CooperationSearchActivity.this, 12), DensityUtil.dip2px(CooperationSearchActivity.this, -10));
                        //取消监听
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                // Nothing is needed on detach, because the popup is shown only on attach.
                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        // These views belong to the popup layout, not the activity. Their clicks reach onClick
        // through the tv_cooperation_search_* cases, which also dismiss the popup.
        TextView tvCooperationSearchLocation = (TextView) view.findViewById(R.id.tv_cooperation_search_location);
        TextView tvCooperationSearchDistrict = (TextView) view.findViewById(R.id.tv_cooperation_search_district);
        TextView tvCooperationSearchBuilding = (TextView) view.findViewById(R.id.tv_cooperation_search_building);
        TextView tvCooperationSearchName = (TextView) view.findViewById(R.id.tv_cooperation_search_name);
        TextView tvCooperationPhone = (TextView) view.findViewById(R.id.tv_cooperation_search_phone);
		TextView tvCooperationBranch = (TextView) view.findViewById(R.id.tv_cooperation_search_branch);
		TextView tvCooperationSchool = (TextView) view.findViewById(R.id.tv_cooperation_search_school);

        tvCooperationSearchLocation.setOnClickListener(this);
        tvCooperationSearchDistrict.setOnClickListener(this);
        tvCooperationSearchBuilding.setOnClickListener(this);
        tvCooperationSearchName.setOnClickListener(this);
		tvCooperationPhone.setOnClickListener(this);
		tvCooperationBranch.setOnClickListener(this);
		tvCooperationSchool.setOnClickListener(this);

        // Greys out the entry for the category already in use. Type 0, or any value outside 1 to
        // 7, highlights nothing and shows the help panel; a chosen category hides the panel.
        switch (type) {
            case TYPE_LOCATION://城市=1
                tvCooperationSearchLocation.setTextColor(Color.parseColor("#9B9B9B"));
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                break;

            case TYPE_DISTRICT://区域 =2
                tvCooperationSearchDistrict.setTextColor(Color.parseColor("#9B9B9B"));
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                break;

            case TYPE_BUINLDING://楼盘 = 3
                tvCooperationSearchBuilding.setTextColor(Color.parseColor("#9B9B9B"));
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                break;

            case TYPE_NAME://姓名=4
                tvCooperationSearchName.setTextColor(Color.parseColor("#9B9B9B"));
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                break;

            case TYPE_PHONE://电话=5
                tvCooperationPhone.setTextColor(Color.parseColor("#9B9B9B"));
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                break;
			case TYPE_BRANCH://6：分行
				tvCooperationBranch.setTextColor(Color.parseColor("#9B9B9B"));
				llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
				break;
			case TYPE_SCHOOL://7 学校
				tvCooperationSchool.setTextColor(Color.parseColor("#9B9B9B"));
				llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
				break;
            default:
                llCooperationDesc.setVisibility(View.VISIBLE);//显示下面的说明
                break;
        }
    }


    /**
     * 设置点击状态  弹起PopUpWindow 进行搜索类型查询
     */
    @Override
    public void onClick(View view) {
		// Reports every click to DSAgent before dispatching on the view id.
		DSAgent.onClickView(view);
        switch (view.getId()) {
            // The back arrow leaves the single-category view reached through OnSeeMore. It resets
            // typeSearch to 0 so that loadData again requests all categories and shows them
            // grouped, and the arrow stays hidden until the next OnSeeMore.
            case R.id.back:
                tv_search_type.setText("条件");
                typeSearch = 0;
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                closeKeybord(et_cooperation_search, this);
                loadData();
                back.setVisibility(View.GONE);
                break;

            //城市
            case R.id.tv_cooperation_city:
                // The help-panel labels only switch the category, hint and keyboard. Unlike the
                // popup entries below, they start no query; the next text change does.
                tv_search_type.setText("城市");
                typeSearch = TYPE_LOCATION;
                et_cooperation_search.setHint("搜索城市");
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
				DSAgent.onClickEvent("A55943168", "点击搜索条件模块的标签“城市”");
                break;

            //区域
            case R.id.tv_cooperation_district:
                tv_search_type.setText("城区/片区");
                typeSearch = TYPE_DISTRICT;
                et_cooperation_search.setHint("搜索城区/片区");
                // Switches the keyboard action to Done, which makes onEditorAction rerun loadData
                // instead of taking the Search branch.
                et_cooperation_search.setImeOptions(EditorInfo.IME_ACTION_DONE);
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
				DSAgent.onClickEvent("A46539776", "点击搜索条件模块的标签“区域”");
                break;

            //楼盘
            case R.id.tv_cooperation_lp:
                tv_search_type.setText("楼盘");
                typeSearch = TYPE_BUINLDING;
                et_cooperation_search.setHint("搜索楼盘");
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
				DSAgent.onClickEvent("A11256320", "点击搜索条件模块的标签“楼盘”");
                break;

            //姓名
            case R.id.tv_cooperation_name:
                tv_search_type.setText("姓名");
                typeSearch = TYPE_NAME;
                et_cooperation_search.setHint("搜索姓名");
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
				DSAgent.onClickEvent("A74841088", "点击搜索条件模块的标签“姓名”");
                break;

            //点击电话
            case R.id.tv_cooperation_phone:
                tv_search_type.setText("电话");
                typeSearch = TYPE_PHONE;
                et_cooperation_search.setHint("搜索电话");
                // The same digits-only listener as in initView, used for phone searches.
                et_cooperation_search.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
				DSAgent.onClickEvent("A87021568", "点击搜索条件模块的标签“电话”");
                break;

			//点击分行
			case R.id.tv_cooperation_branch:
				tv_search_type.setText("分行");
				typeSearch = TYPE_BRANCH;
				et_cooperation_search.setHint("搜索分行");
				et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
				llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
				DSAgent.onClickEvent("A87021568", "点击搜索条件模块的标签“分行”");
				break;

			//点击学校
			case R.id.tv_cooperation_school:
				tv_search_type.setText("学校");
				typeSearch = TYPE_SCHOOL;
				et_cooperation_search.setHint("搜索学校");
				et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
				llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
				DSAgent.onClickEvent("A87021568", "点击搜索条件模块的标签“学校”");
				break;

            //点击切换搜索类型
            case R.id.tv_search_type:
                // Passes the current category so the popup can grey out that entry.
                popWindow(typeSearch);
                break;

            //删除输入框的内容
            case R.id.iv_title_delete:
                // Emptying the text fires afterTextChanged, which already clears the list and
                // shows noData; the lines below repeat part of that reset.
                et_cooperation_search.setText("");
                iv_title_delete.setVisibility(View.INVISIBLE);
                tv_text_top.setVisibility(View.GONE);
                view_no_choice.setVisibility(View.GONE);
                resultEntityList.clear();
                adapter.setDataRresh(resultEntityList);
                break;

            //点击关闭页面
            case R.id.tv_cancel:
				// Records an analytics event with the current worker id, then closes the screen
				// through the normal back handling.
				DSAgent.onEvent("jjr_ky0008", JSON.toJSONString(new DsaAgentEntity(
						"", "点击取消按钮", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", ""))));
                onBackPressed();
                break;

            //城市弹框
            case R.id.tv_cooperation_search_location:
                // Each popup entry closes the popup if it is still showing, switches the category
                // and queries at once with the text already in the field; loadData returns early
                // if that text is empty.
                if (!isFinishing()) {
                    if (null != searchTypeWindow && searchTypeWindow.isShowing()) {
                        searchTypeWindow.dismiss();
                    }
                }
                tv_search_type.setText("城市");
                typeSearch = TYPE_LOCATION;
                et_cooperation_search.setHint("搜索城市");
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                loadData();
				DSAgent.onEvent("jjr_ky0003", JSON.toJSONString(new DsaAgentEntity(
						"", "下拉选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "城市"))));
                break;

            //区域弹框
            case R.id.tv_cooperation_search_district:
                if (!isFinishing()) {
                    if (null != searchTypeWindow && searchTypeWindow.isShowing()) {
                        searchTypeWindow.dismiss();
                    }
                }
                tv_search_type.setText("城区/片区");
                typeSearch = TYPE_DISTRICT;
                et_cooperation_search.setHint("搜索城区/片区");
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                loadData();
				DSAgent.onEvent("jjr_ky0003", JSON.toJSONString(new DsaAgentEntity(
						"", "下拉选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "区域"))));
				break;

            //楼盘弹框
            case R.id.tv_cooperation_search_building:
                if (!isFinishing()) {
                    if (null != searchTypeWindow && searchTypeWindow.isShowing()) {
                        searchTypeWindow.dismiss();
                    }
                }
                tv_search_type.setText("楼盘");
                typeSearch = TYPE_BUINLDING;
                et_cooperation_search.setHint("搜索楼盘");
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                loadData();
				DSAgent.onEvent("jjr_ky0003", JSON.toJSONString(new DsaAgentEntity(
						"", "下拉选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "楼盘"))));
				break;

            //姓名弹框
            case R.id.tv_cooperation_search_name:
                if (!isFinishing()) {
                    if (null != searchTypeWindow && searchTypeWindow.isShowing()) {
                        searchTypeWindow.dismiss();
                    }
                }
                tv_search_type.setText("姓名");
                typeSearch = TYPE_NAME;
                et_cooperation_search.setHint("搜索姓名");
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                loadData();
				DSAgent.onEvent("jjr_ky0003", JSON.toJSONString(new DsaAgentEntity(
						"", "下拉选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "姓名"))));
				break;

            //电话弹框
            case R.id.tv_cooperation_search_phone:
                if (!isFinishing()) {
                    if (null != searchTypeWindow && searchTypeWindow.isShowing()) {
                        searchTypeWindow.dismiss();
                    }
                }
                tv_search_type.setText("电话");
                typeSearch = TYPE_PHONE;
                et_cooperation_search.setHint("搜索电话");
                et_cooperation_search.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                loadData();
				DSAgent.onEvent("jjr_ky0003", JSON.toJSONString(new DsaAgentEntity(
						"", "下拉选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "电话"))));
				break;

			//分行弹框
			case R.id.tv_cooperation_search_branch:
				if (!isFinishing()) {
					if (null != searchTypeWindow && searchTypeWindow.isShowing()) {
						searchTypeWindow.dismiss();
					}
				}
				tv_search_type.setText("分行");
				typeSearch = TYPE_BRANCH;
				et_cooperation_search.setHint("搜索分行");
				et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
				llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
				loadData();
				DSAgent.onEvent("jjr_ky0003", JSON.toJSONString(new DsaAgentEntity(
						"", "下拉选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "分行"))));
				break;

				//学校弹框
			case R.id.tv_cooperation_search_school:
				if (!isFinishing()) {
					if (null != searchTypeWindow && searchTypeWindow.isShowing()) {
						searchTypeWindow.dismiss();
					}
				}
				tv_search_type.setText("学校");
				typeSearch = TYPE_SCHOOL;
				et_cooperation_search.setHint("搜索学校");
				et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
				llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
				loadData();
				DSAgent.onEvent("jjr_ky0003", JSON.toJSONString(new DsaAgentEntity(
						"", "下拉选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "学校"))));
				break;
        }
    }

    /**
     * 搜索选择条件 1:城市  2:区域   3:楼盘    4：姓名   5：电话   6:分行  7 学校
     */
    @Override
    public void searchItem(int position) {
        // The argument is treated as the category before the one to select: the case for value n
        // switches to category n + 1, so 0 selects city and 6 selects school. OnSeeMore relies on
        // this by passing its type minus one; a name group passes 3, which lands in the
        // TYPE_BUINLDING case and sets typeSearch to 4. An argument outside 0 to 6 matches no case
        // and stays as typeSearch, with the label unchanged.
        typeSearch = position;
        switch (typeSearch) {
            case 0://切换
                tv_search_type.setText("城市");
                typeSearch = 1;
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
				DSAgent.onEvent("jjr_ky0004", JSON.toJSONString(new DsaAgentEntity(
						"", "页面选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "城市"))));
                break;
            case TYPE_LOCATION://跳转到城区/片区
                tv_search_type.setText("城区/片区");
                typeSearch = 2;
                et_cooperation_search.setImeOptions(EditorInfo.IME_ACTION_DONE);
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
				DSAgent.onEvent("jjr_ky0004", JSON.toJSONString(new DsaAgentEntity(
						"", "页面选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "区域"))));
                break;
            case TYPE_DISTRICT://跳转到楼盘
                tv_search_type.setText("楼盘");
                typeSearch = 3;
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
				DSAgent.onEvent("jjr_ky0004", JSON.toJSONString(new DsaAgentEntity(
						"", "页面选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "楼盘"))));
				break;
            case TYPE_BUINLDING://跳转到姓名
                tv_search_type.setText("姓名");
                typeSearch = 4;
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
				DSAgent.onEvent("jjr_ky0004", JSON.toJSONString(new DsaAgentEntity(
						"", "页面选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "姓名"))));
                break;
            case TYPE_NAME://跳转到电话
                tv_search_type.setText("电话");
                typeSearch = 5;
                et_cooperation_search.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
				DSAgent.onEvent("jjr_ky0004", JSON.toJSONString(new DsaAgentEntity(
						"", "页面选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "电话"))));
                break;
            case TYPE_PHONE://跳转到分行
                tv_search_type.setText("分行");
                typeSearch = 6;
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
				DSAgent.onEvent("jjr_ky0004", JSON.toJSONString(new DsaAgentEntity(
						"", "页面选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "分行"))));
				break;
			case TYPE_BRANCH://跳转到学校
				tv_search_type.setText("学校");
				typeSearch = 7;
				et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
				DSAgent.onEvent("jjr_ky0004", JSON.toJSONString(new DsaAgentEntity(
						"", "页面选择搜索范围", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", "学校"))));
				break;

        }
        // Whatever branch ran, the help panel is hidden, the keyboard closed and a new query
        // started for the selected category.
        llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
        closeKeybord(et_cooperation_search, this);
        loadData();//查询数据
    }

    /**
     * 根据不同的类型传到不同的页面，之后对应处理
     */
    @Override
    public void resultItem(int position) {
        // position indexes resultEntityList, the list handed to the flat adapter. The branch
        // follows the current typeSearch rather than a type stored on the entity, and typeSearch 0
        // matches no case.
        SearchResultEntity entity = resultEntityList.get(position);
        if (entity != null) {
            switch (typeSearch) {
                case TYPE_LOCATION://搜索类型为城市的时候

                    DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
                            "", "选择搜索记录", new DsaAgentEntity.EventValue(
                            UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "城市", entity.getProvinceName() + entity.getCityName()))));

                    // City, district, building, branch and school results go to EventBus
                    // subscribers and the screen closes; no setResult is made on this path.
                    EventBus.getDefault().post(entity);//通过EventBus传递结果
                    finish();
                    break;

                case TYPE_DISTRICT://搜索类型为区域的时候

                    DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
                            "", "选择搜索记录", new DsaAgentEntity.EventValue(
                            UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "区域", entity.getProvinceName() + entity.getCityName() + entity.getAreaName() + entity.getPlaceName()))));

                    EventBus.getDefault().post(entity);//通过EventBus传递结果
                    finish();
                    break;

                case TYPE_BUINLDING://搜索类型为楼盘的时候

                    DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
                            "", "选择搜索记录", new DsaAgentEntity.EventValue(
                            UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "楼盘", entity.getLpName() + entity.getProvinceName() + entity.getCityName() + entity.getAreaName() + entity.getPlaceName()))));

                    EventBus.getDefault().post(entity);//通过EventBus传递结果
                    finish();
                    break;

                case TYPE_NAME://搜索类型为姓名的时候

                    DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
                            "", "选择搜索记录", new DsaAgentEntity.EventValue(
                            UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "姓名", entity.getWorkerName() + entity.getDeptName() + entity.getBranchAddress()))));

                    // Name and phone results open the detail screen with the entity in the
                    // "resultCall" extra. When sourceType is 1 the detail screen also receives the
                    // type and is started for a result, so onActivityResult can relay its answer;
                    // otherwise this screen stays open underneath.
                    Intent intent = new Intent(CooperationSearchActivity.this,
                            NewCooperationPeopleDetailActivity.class);
                    intent.putExtra("resultCall", entity);
                    if (sourceType == 1) {
                        intent.putExtra("type", sourceType);
                        startActivityForResult(intent, REQUESTCODE_DETAILS);
                    } else {
                        startActivity(intent);
                    }
                    break;

                case TYPE_PHONE://搜索类型为电话的时候

                    DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
                            "", "选择搜索记录", new DsaAgentEntity.EventValue(
                            UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "电话", entity.getWorkerName() + entity.getDeptName() + entity.getBranchAddress() + entity.getPhone()))));

                    Intent intent1 = new Intent(CooperationSearchActivity.this,
                            NewCooperationPeopleDetailActivity.class);
                    intent1.putExtra("resultCall", entity);
                    if (sourceType == 1) {
                        intent1.putExtra("type", sourceType);
                        startActivityForResult(intent1, REQUESTCODE_DETAILS);
                    } else {
                        startActivity(intent1);
                    }
                    break;

                case TYPE_BRANCH://搜索类型为分行的时候

					DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
							"", "选择搜索记录", new DsaAgentEntity.EventValue(
							UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "分行", entity.getBranchName() + entity.getBranchAddress()))));

					EventBus.getDefault().post(entity);//通过EventBus传递结果
					finish();
					break;

				case TYPE_SCHOOL://搜索类型为学校的时候

					DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
							"", "选择搜索记录", new DsaAgentEntity.EventValue(
							UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "学校", entity.getSchoolName() + entity.getCityName() + entity.getAreaName()))));

					EventBus.getDefault().post(entity);//通过EventBus传递结果
					finish();
					break;
            }
        }
    }

    /**
     * 按关键字和搜索类型查询
     */
    public void loadData() {
        // Hides the no-data, top and empty-result views before anything else, so an empty field
        // leaves a clean screen and no request is sent.
        noData.setVisibility(View.GONE);
        tv_text_top.setVisibility(View.GONE);
        view_no_choice.setVisibility(View.GONE);
        String keyWords = et_cooperation_search.getText().toString();
        if (TextUtils.isEmpty(keyWords)) {
            return;
        }
		// typeSearch 0 means every category: results come back grouped and typeAdapter shows them.
		// Any other value uses the flat adapter.
		if (typeSearch == 0) {
			recyclerView.setAdapter(typeAdapter);
		} else {
			recyclerView.setAdapter(adapter);
		}
        // The request carries the worker id, the raw keywords and the category number as text, for
        // example keyWordType "5" for phone. The source field "1" is added only when the screen
        // was opened with type 1.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("keyWords", keyWords);
        params.put("keyWordType", typeSearch + "");
        Log.i("zzzz", "请求的参数搜索type" + ":-----" + typeSearch);
        Log.i("zzzz", "请求的参数搜索content" + ":-----" + keyWords);
        final String url = HostManage.getBaseUrl(this) + "/jjrplus/cooperate/findCooperateWorker";
        if (sourceType == 1) {
            params.put("source", "1");
        }
        // The callback reads typeSearch when the answer arrives, not when the request was sent,
        // and uses it to choose between the grouped and flat parsing.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CooperationSearchActivity.this, url, params) {
			@Override
			public void _onError(String msg) {
				// A request error only shows a toast; the current list is left as it was.
				ToastUtil.showSingletonToast(msg);
			}

			@Override
			public void onResponse(HttpRes res) {
				if (res != null) {
					if (!TextUtils.isEmpty(res.getData()))
						Log.i("zzzz", res.getData());
					if (res.isSuccess()) {
						if (typeSearch == 0) {
							try {
								// A grouped answer is a JSON array of objects, each carrying
								// keyWordType as a string and data as a JSON string of results; an
								// element with keyWordType "4" becomes a bean of type 4 holding
								// its parsed list. A JSONException is printed, and typeAdapter is
								// then not refreshed.
								typeBeanList.clear();
								JSONArray array = new JSONArray(res.getData());
								for (int i = 0; i < array.length(); i++) {
									CooperationWithTypeBean bean = new CooperationWithTypeBean();
									JSONObject jsonObject = array.getJSONObject(i);
									bean.setKeyWordType(Integer.parseInt(jsonObject.getString("keyWordType")));
									List<SearchResultEntity> dateArray = RequestUtil.dateArrayJson(jsonObject.getString("data"), SearchResultEntity.class);
									bean.setData(dateArray);
									typeBeanList.add(bean);
								}
								// An empty array shows noData but still refreshes typeAdapter with
								// the empty list, so the previous groups disappear.
								if (typeBeanList == null || typeBeanList.size() == 0) {
									noData.setVisibility(View.VISIBLE);
								}
								typeAdapter.setDataRresh(typeBeanList);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							tv_text_top.setVisibility(View.GONE);
							view_no_choice.setVisibility(View.GONE);
							// The list is cleared and refilled in place rather than replaced, so
							// the adapter keeps working on the same list object.
							if (resultEntityList != null) {
								resultEntityList.clear();
							}
							// Every parsed entity is stamped with the current typeSearch so later
							// handlers know its category. An empty or unparsed response shows
							// noData and leaves the list empty.
							tempEntityList = RequestUtil.dateArrayJson(res.getData(), SearchResultEntity.class);
							if (null != tempEntityList && tempEntityList.size() > 0) {
								for (int j = 0; j < tempEntityList.size(); j++) {
									tempEntityList.get(j).setTypeSearch(typeSearch);
								}
							} else {
								noData.setVisibility(View.VISIBLE);
							}
							if (null != tempEntityList) {
								resultEntityList.addAll(tempEntityList);
							}
							adapter.setDataRresh(resultEntityList);
						}
					} else {
						// A response that reports failure shows its error message and keeps the
						// old results.
						ToastUtil.showSingletonToast(res.getErrorMsg());
					}
				}
			}
		});
    }

    /**
     * Logs the text before each change and does nothing else.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //搜索前数值
        Log.i("zzzz", "搜索前：" + s.toString());
    }

    /**
     * Logs the text during each change and does nothing else.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //搜索中
        Log.i("zzzz", "搜索中：" + s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        //搜索后
        Log.i("zzzz", "搜索后：" + s.toString());
        // Every non-empty edit starts a new query, so a query runs on each keystroke. With
        // typeSearch 0 the flat list is cleared and the keyboard action set to Done before the
        // grouped search.
        if (!TextUtils.isEmpty(s.toString())) {
            iv_title_delete.setVisibility(View.VISIBLE);
            llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
            if (typeSearch == 0) {
                resultEntityList.clear();
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
                et_cooperation_search.setImeOptions(EditorInfo.IME_ACTION_DONE);
                et_cooperation_search.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            loadData();//查询数据
        } else {
            // When the field is emptied, the help panel comes back only if no category is chosen;
            // the flat list is cleared and noData shown.
            if (typeSearch == 0) {
                llCooperationDesc.setVisibility(View.VISIBLE);//显示下面的说明
            } else {
                llCooperationDesc.setVisibility(View.GONE);//屏蔽下面的说明
            }
            iv_title_delete.setVisibility(View.INVISIBLE);
            tv_text_top.setVisibility(View.GONE);
            view_no_choice.setVisibility(View.GONE);
            resultEntityList.clear();
            adapter.setDataRresh(resultEntityList);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Search action can end the screen early for the name and phone categories, while Done
        // only reruns the query. Both hide the keyboard first when an input method is active.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //查询
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }

            // Collects worker ids from the latest flat response, skipping empty ones and joining
            // the rest with commas: ids "a", "" and "b" give "a,b".
            if (typeSearch == TYPE_NAME || typeSearch == TYPE_PHONE) {//姓名和电话时把所有结果的workerId一起传回
                if (tempEntityList != null && tempEntityList.size() > 0) {
                    stringBuffer.setLength(0);//移除之前的数据
                    for (int i = 0; i < tempEntityList.size(); i++) {
                        if (!TextUtils.isEmpty(tempEntityList.get(i).getWorkerId())) {
                            if (stringBuffer.length() > 0) {
                                stringBuffer.append(",");
                            }
                            stringBuffer.append(tempEntityList.get(i).getWorkerId());
                        }
                    }
                }
                // The combined entity carries the joined ids, searchType 5, the current category
                // and the trimmed keywords. It is posted, and the screen finished, only when at
                // least one id was collected.
                SearchResultEntity entity = new SearchResultEntity();
                entity.setWorkerId(stringBuffer.toString().trim());//逗号分隔的workerId
                entity.setSearchType(5);//搜索类型
                entity.setTypeSearch(typeSearch);
                entity.setKeyWords(et_cooperation_search.getText().toString().trim());

                if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                    EventBus.getDefault().post(entity);//通过EventBus传递结果
                    finish();
                }
            }

            // Records which category the Search action was used in; typeSearch 0 records nothing.
            // The code runs on after the finish() above, so the event is also recorded on that
            // path.
            switch (typeSearch) {
                case TYPE_LOCATION:

                    DSAgent.onEvent("jjr_ky0006", JSON.toJSONString(new DsaAgentEntity(
                            "", "点击搜索按钮", new DsaAgentEntity.EventValue(
                            UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "城市", ""))));
                    break;
                case TYPE_DISTRICT:

                    DSAgent.onEvent("jjr_ky0006", JSON.toJSONString(new DsaAgentEntity(
                            "", "点击搜索按钮", new DsaAgentEntity.EventValue(
                            UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "区域", ""))));
                    break;
                case TYPE_BUINLDING:

                    DSAgent.onEvent("jjr_ky0006", JSON.toJSONString(new DsaAgentEntity(
                            "", "点击搜索按钮", new DsaAgentEntity.EventValue(
                            UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "楼盘", ""))));
                    break;
                case TYPE_NAME:

                    DSAgent.onEvent("jjr_ky0006", JSON.toJSONString(new DsaAgentEntity(
                            "", "点击搜索按钮", new DsaAgentEntity.EventValue(
                            UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "姓名", ""))));
                    break;
                case TYPE_PHONE:

                    DSAgent.onEvent("jjr_ky0006", JSON.toJSONString(new DsaAgentEntity(
                            "", "点击搜索按钮", new DsaAgentEntity.EventValue(
                            UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "电话", ""))));
                    break;
                case TYPE_BRANCH:

					DSAgent.onEvent("jjr_ky0006", JSON.toJSONString(new DsaAgentEntity(
							"", "点击搜索按钮", new DsaAgentEntity.EventValue(
							UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "分行", ""))));
					break;
				case TYPE_SCHOOL:

					DSAgent.onEvent("jjr_ky0006", JSON.toJSONString(new DsaAgentEntity(
							"", "点击搜索按钮", new DsaAgentEntity.EventValue(
							UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "学校", ""))));
					break;
            }
            // Returning true tells the editor the action was handled.
            return true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }

            //重新查询
            loadData();
			Log.i("zzzz", "完成搜索埋点：" + JSON.toJSONString(new DsaAgentEntity(
					"", "点击完成按钮", new DsaAgentEntity.EventValue(
					UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", ""))));
			DSAgent.onEvent("jjr_ky0007", JSON.toJSONString(new DsaAgentEntity(
					"", "点击完成按钮", new DsaAgentEntity.EventValue(
					UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "", ""))));
            return true;
        }
        // Any other action is left to the default handling.
        return false;
    }

    /**
     * Requests the keyboard for mEditText, then toggles it with the forced-show flag.
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Hides the keyboard attached to mEditText's window; the flag 0 adds no hide conditions.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the detail screen's data to this screen's caller with RESULT_OK, whatever result
        // code the detail screen used, and closes. A null data intent or another request code does
        // nothing beyond the superclass call.
        if (data != null) {
            if (requestCode == REQUESTCODE_DETAILS) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

	/**
	 * Handles a tap on a record inside a group. The group's type is first written onto the node,
	 * then the same per-category handling as resultItem runs, keyed on that type instead of
	 * typeSearch.
	 */
	@Override
	public void OnRootClick(SearchResultEntity node, int type) {
		node.setTypeSearch(type);
		//跳转处理 搜索类型 条件 1:城市  2:区域   3:楼盘    4：姓名   5：电话   6:分行 7 学校
		switch (type) {
			case TYPE_LOCATION:
				DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
						"", "选择搜索记录", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "城市", node.getProvinceName() + node.getCityName()))));
				EventBus.getDefault().post(node);//通过EventBus传递结果
				finish();
				break;
			case TYPE_DISTRICT:
				DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
						"", "选择搜索记录", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "区域", node.getProvinceName() + node.getCityName() + node.getAreaName() + node.getPlaceName()))));
				EventBus.getDefault().post(node);//通过EventBus传递结果
				finish();
				break;
			case TYPE_NAME:
				DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
						"", "选择搜索记录", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "姓名", node.getWorkerName() + node.getDeptName() + node.getBranchAddress()))));
				// Name and phone records open the detail screen in the same way as in resultItem,
				// including the for-result launch when sourceType is 1.
				Intent intent = new Intent(CooperationSearchActivity.this,
						NewCooperationPeopleDetailActivity.class);
				intent.putExtra("resultCall", node);
				if (sourceType == 1) {
					intent.putExtra("type", sourceType);
					startActivityForResult(intent, REQUESTCODE_DETAILS);
				} else {
					startActivity(intent);
				}
				break;
			case TYPE_PHONE:
				DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
						"", "选择搜索记录", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "电话", node.getWorkerName() + node.getDeptName() + node.getBranchAddress() + node.getPhone()))));
				Intent intent1 = new Intent(CooperationSearchActivity.this,
						NewCooperationPeopleDetailActivity.class);
				intent1.putExtra("resultCall", node);
				if (sourceType == 1) {
					intent1.putExtra("type", sourceType);
					startActivityForResult(intent1, REQUESTCODE_DETAILS);
				} else {
					startActivity(intent1);
				}
				break;
			case TYPE_BUINLDING:
				DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
						"", "选择搜索记录", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "楼盘", node.getLpName() + node.getProvinceName() + node.getCityName() + node.getAreaName() + node.getPlaceName()))));
				EventBus.getDefault().post(node);//通过EventBus传递结果
				finish();
				break;
			case TYPE_BRANCH:
				DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
						"", "选择搜索记录", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "分行", node.getBranchName() + node.getBranchAddress()))));
				EventBus.getDefault().post(node);//通过EventBus传递结果
				finish();
				break;
			case TYPE_SCHOOL:
				DSAgent.onEvent("jjr_ky0005", JSON.toJSONString(new DsaAgentEntity(
						"", "选择搜索记录", new DsaAgentEntity.EventValue(
						UserPreferenceUtils.getInstance(this).getWorkerId(), "", "", "学校", node.getSchoolName() + node.getCityName() + node.getAreaName()))));
				EventBus.getDefault().post(node);//通过EventBus传递结果
				finish();
				break;

		}
	}

	/**
	 * Shows the back arrow so the grouped view can be restored later, then switches to the group's
	 * category and queries it.
	 */
	@Override
	public void OnSeeMore(CooperationWithTypeBean node, int typeSearch) {
		//查看更多
		back.setVisibility(View.VISIBLE);
		// searchItem adds the one back: a school group of type 7 passes 6, which ends with
		// typeSearch 7 and a school query.
		searchItem(typeSearch -1);
	}
}
