/*
 * Collects the base details of a transaction report inside an AddTransactionReport host: selection
 * fields, prices, commission points, a date, a main worker and a discount number. Every numeric
 * EditText carries a MyEditTextWatcher, which reruns calculateData on each change and writes the
 * derived prices and commission figures into read-only TextViews and into the host's jhzyj field.
 * Selections and search results arrive through EventBus onEvent methods, registered in
 * onCreateView and unregistered in onDestroyView. Two full-screen search pop-ups send keyword
 * queries through TrApi and refresh their lists from those events. Once both wyyt and a date are
 * set, loadCommissionData pre-fills the point and reward fields from the server, and checkData
 * validates everything before copying it into the host's mAddTr.
 */
package com.belrario.deal.library.transactionReport.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.widget.GuideTextWatcher;
import com.belrario.deal.library.transactionReport.activity.AddTransactionReport;
import com.belrario.deal.library.transactionReport.adapter.WorkerSearchAdapter;
import com.belrario.deal.library.transactionReport.adapter.YhBhSearchAdapter;
import com.belrario.deal.library.transactionReport.api.TrApi;
import com.belrario.deal.library.transactionReport.entity.CommissionDataBean;
import com.belrario.deal.library.transactionReport.entity.WorkerInfo;
import com.belrario.deal.library.transactionReport.event.AddBaseInfoSelectEvent;
import com.belrario.deal.library.transactionReport.event.WorkerInfoEvent;
import com.belrario.deal.library.transactionReport.event.YhBhEvent;
import com.belrario.deal.library.transactionReport.utils.TrUtils;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment must be hosted by AddTransactionReport, because most methods cast activity to that
 * class to read cjlx, jzmj and mAddTr or to write jhzyj.
 */
public class BaseInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The handler writes msg.obj into mTvRgsj only when Message.what equals this value; any other
     * value is ignored.
     */
    public static final int RENGOU_TIME = 211;
    /**
     * Set in onCreateView and read by initView, so initView can only run after the layout is
     * inflated.
     */
    private View rootView = null;

    private TextView mWyytIndex;
    private TextView mTvWyytSelect;// 物业用途
    private TextView mTvCqxzIndex;
    private TextView mTvCqxzSelect;// 产权性质
    private TextView mTvCjjIndex;
    private View mLineCjj;
    private TextView mDwCjj;
    private EditText mEditCjj;// 成交价
    private TextView mTvCjdjIndex;
    private View mLineCjdj;
    private TextView mDwCjdj;
    private TextView mTvCjdj; // 成交单价

    private TextView mTvQyjIndex;
    private View mLineQyj;
    private TextView mDwQyj;
    private EditText mEditQyj;// 签约价
    private TextView mTvFkfsIndex;
    private TextView mTvFkfsSelect;// 付款方式

    private TextView mRgsjIndex;
    /**
     * Public so other code can read or set the date text. loadCommissionData does nothing while it
     * is empty.
     */
    public TextView mTvRgsj;//认购时间
    private TextView mZdrIndex;
    private TextView mTvZdr; // 主单人
    private TextView mYhgbhIndex;
    private TextView mTvYhgbh;//优惠编号
    private TextView mTvYjdsIndex;
    private View mLineYjds;
    private TextView mDwYjds;
    private EditText mEditYjds;//佣金点数

    private TextView mTvTjyjIndex;
    private View mLineTjyj;
    private TextView mDwTjyj;
    private EditText mEditTjyj;// 推结佣金
    private EditText mEditTjyjXjjDs;// 推结佣金现金奖点数
    private EditText mEditTjXjj;//套结现金奖
    /**
     * Despite its prefix this is a TextView. calculateData writes the cash-reward total into it,
     * so it has no watcher.
     */
    private TextView mEditXjjze;// 现金奖金总额
    private TextView mTvYljeIndex;
    private View mLineYlje;
    private TextView mDwYlje;
    private EditText mEditYlje;//预留金额
    private TextView mTvBzyjIndex;
    private TextView mTvBzyjDw;
    private TextView mTvBzyj;//标准佣金
    private TextView mTvZylIndex;//折佣率
    private TextView mTvZylDw;
    private TextView mTvZyl;
    private TextView mTvJhzyjIndex;//计划折佣金
    private TextView mTvJhzyjDw;
    private TextView mTvJhzyj;
    private TextView mTvSszyjIndex;//实收折佣金
    private TextView mTvSszyjDw;
    private TextView mTvSszyj;
    private EditText mEditBz;//备注
    /**
     * Stays null until an AddBaseInfoSelectEvent named "wyyt" arrives. loadCommissionData returns
     * early while it is empty.
     */
    private String wyyt; // 物业用途 value
    /**
     * Starts at "1" while initView presets the matching label text, so the cqxz step of checkData
     * passes without any selection event.
     */
    private String cqxz = "1"; // 产权性质 value
    private String fkfs; // 付款方式 value
    /**
     * Overwritten by each successful loadCommissionData response and copied into mAddTr by
     * checkData even when it is still empty.
     */
    private String xmPeriod = ""; // 阶段
    /**
     * Set only by a click in the worker pop-up. Typing cannot set it, and checkData refuses to
     * continue while it is null.
     */
    private WorkerInfo mWorkerInfo;//主单人
    /**
     * Assigned in onActivityCreated before initView runs, because initView's listeners already
     * depend on it.
     */
    private Activity activity;

    /**
     * Set to null after most dismissals, so the next tap on mTvZdr builds a fresh pop-up instead
     * of reusing this one.
     */
    private PopupWindow searchWindow;//主单人
    private RecyclerView searchListView;//主单人
    private WorkerSearchAdapter searchAdapter;//主单人
    private TextView searchTitle;//主单人
    /**
     * Keeps the last query across pop-up openings. It prefills the search box and highlights the
     * matching part of the result title.
     */
    private String searchName;//主单人

    private PopupWindow searchWindowYh;//优惠编号
    private RecyclerView searchListViewYh;//优惠编号
    private YhBhSearchAdapter searchAdapterYh;//优惠编号
    private TextView searchTitleYh;//优惠编号
    /**
     * Plays the same part for the discount-number pop-up as searchName does for the worker pop-up.
     */
    private String searchNameYh;//优惠编号


    /**
     * Rebuilt on every showTimeSelect, so each opening starts at the current date.
     */
    private TimePickerView pvTime;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * mTvRgsj is updated on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.getData();
            if (msg.what == RENGOU_TIME) {
                mTvRgsj.setText((String) msg.obj);
            }
        }
    };

    /**
     * Uses no arguments Bundle. All state comes from the host and from user input after creation.
     */
    public static BaseInfoFragment newInstance() {
        return new BaseInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_base_info_deallib, container, false);
        // Registered here and unregistered in onDestroyView. The three onEvent methods only
        // receive posts while the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The activity reference is fetched before initView, because initView passes it as the
        // outer instance of the host's listener class.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initView();
    }

    private void initView() {
        mWyytIndex = (TextView) rootView.findViewById(R.id.wyyt_index);
        mTvWyytSelect = (TextView) rootView.findViewById(R.id.tv_wyyt_select);
        mTvCqxzIndex = (TextView) rootView.findViewById(R.id.tv_cqxz_index);
        mTvCqxzSelect = (TextView) rootView.findViewById(R.id.tv_cqxz_select);
        // Preset so the cqxz step of checkData passes. It pairs with the field's default of "1".
        mTvCqxzSelect.setText("商品房");
        mTvCjjIndex = (TextView) rootView.findViewById(R.id.tv_cjj_index);
        mLineCjj = rootView.findViewById(R.id.line_cjj);
        mDwCjj = (TextView) rootView.findViewById(R.id.dw_cjj);
        mEditCjj = (EditText) rootView.findViewById(R.id.edit_cjj);
        mTvCjdjIndex = (TextView) rootView.findViewById(R.id.tv_cjdj_index);
        mLineCjdj = rootView.findViewById(R.id.line_cjdj);
        mDwCjdj = (TextView) rootView.findViewById(R.id.dw_cjdj);
        mTvCjdj = (TextView) rootView.findViewById(R.id.tv_cjdj);
        mTvQyjIndex = (TextView) rootView.findViewById(R.id.tv_qyj_index);
        mLineQyj = rootView.findViewById(R.id.line_qyj);
        mDwQyj = (TextView) rootView.findViewById(R.id.dw_qyj);
        mEditQyj = (EditText) rootView.findViewById(R.id.edit_qyj);
        mTvFkfsIndex = (TextView) rootView.findViewById(R.id.tv_fkfs_index);
        mTvFkfsSelect = (TextView) rootView.findViewById(R.id.tv_fkfs_select);

        mRgsjIndex = (TextView) rootView.findViewById(R.id.rgsj_index);
        mTvRgsj = (TextView) rootView.findViewById(R.id.tv_rgsj);
        mZdrIndex = (TextView) rootView.findViewById(R.id.zdr_index);
        mTvZdr = (TextView) rootView.findViewById(R.id.tv_zdr);
        mYhgbhIndex = (TextView)rootView.findViewById(R.id.yhgbh_index) ;
        mTvYhgbh = (TextView) rootView.findViewById(R.id.edit_yhgbh);
        mTvYjdsIndex = (TextView) rootView.findViewById(R.id.tv_yjds_index);
        mLineYjds = rootView.findViewById(R.id.line_yjds);
        mDwYjds = (TextView) rootView.findViewById(R.id.dw_yjds);
        mEditYjds = (EditText) rootView.findViewById(R.id.edit_yjds);

        mTvTjyjIndex = (TextView) rootView.findViewById(R.id.tv_tjyj_index);
        mLineTjyj = rootView.findViewById(R.id.line_tjyj);
        mDwTjyj = (TextView) rootView.findViewById(R.id.dw_tjyj);
        mEditTjyj = (EditText) rootView.findViewById(R.id.edit_tjyj);
        mEditTjyjXjjDs = (EditText) rootView.findViewById(R.id.edit_xjj_dianshu);
        mEditTjXjj = (EditText) rootView.findViewById(R.id.edit_tjxjj);
        mEditXjjze = (TextView) rootView.findViewById(R.id.tv_xianjinjiang);
        mTvYljeIndex = (TextView) rootView.findViewById(R.id.tv_ylje_index);
        mLineYlje = rootView.findViewById(R.id.line_ylje);
        mDwYlje = (TextView) rootView.findViewById(R.id.dw_ylje);
        mEditYlje = (EditText) rootView.findViewById(R.id.edit_ylje);
        mTvBzyjIndex = (TextView) rootView.findViewById(R.id.tv_bzyj_index);
        mTvBzyjDw = (TextView) rootView.findViewById(R.id.tv_bzyj_dw);
        mTvBzyj = (TextView) rootView.findViewById(R.id.tv_bzyj);
        mTvZylIndex = (TextView)rootView.findViewById(R.id.tv_zyl_index);
        mTvZylDw = (TextView) rootView.findViewById(R.id.tv_zyl_dw);
        mTvZyl = (TextView) rootView.findViewById(R.id.tv_zyl);
        mTvJhzyjIndex = (TextView) rootView.findViewById(R.id.tv_jhzyj_index);
        mTvJhzyjDw = (TextView) rootView.findViewById(R.id.tv_jhzyj_dw);
        mTvJhzyj = (TextView) rootView.findViewById(R.id.tv_jhzyj);
        mEditBz = (EditText) rootView.findViewById(R.id.edit_bz);
        mTvZdr.setOnClickListener(this);
        mTvRgsj.setOnClickListener(this);
        mTvYhgbh.setOnClickListener(this);
        // The host's inner TextOnClickListener class is created with activity as its outer
        // instance; this cast fails unless the host is AddTransactionReport.
        mTvWyytSelect.setOnClickListener(((AddTransactionReport)activity).new TextOnClickListener(mTvWyytSelect, null, 105, "物业用途"));
        mTvFkfsSelect.setOnClickListener(((AddTransactionReport)activity).new TextOnClickListener(mTvFkfsSelect, null, 108, "付款方式"));

        // The second argument goes to GuideTextWatcher. Amount fields get 12 and the two point
        // fields get 6, while the computed fields mTvCjdj and mEditXjjze have no watcher.
        mEditCjj.addTextChangedListener(new MyEditTextWatcher(mEditCjj,12));
        mEditQyj.addTextChangedListener(new MyEditTextWatcher(mEditQyj,12));
        mEditTjyj.addTextChangedListener(new MyEditTextWatcher(mEditTjyj,12));
        mEditTjXjj.addTextChangedListener(new MyEditTextWatcher(mEditTjXjj,12));
        mEditYlje.addTextChangedListener(new MyEditTextWatcher(mEditYlje,12));
        mEditYjds.addTextChangedListener(new MyEditTextWatcher(mEditYjds,6));
        mEditTjyjXjjDs.addTextChangedListener(new MyEditTextWatcher(mEditTjyjXjjDs,6));

    }

    @Override
    public void onClick(View v) {
        // Reports the click to DSAgent before any branching, so every tap is recorded even when it
        // only closes a pop-up.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.tv_zdr) {
            //主单人
            try {
                // A second tap while the pop-up is showing only closes it; the next tap rebuilds
                // it.
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    return;
                }
                // Any exception while building the pop-up, such as a host with no title_layout
                // view, is printed instead of crashing the click.
                initPopupWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_rgsj) {
            //时间
            showTimeSelect();
        } else if (id == R.id.edit_yhgbh) {
            //优惠编号
            if (activity != null && !activity.isFinishing()) {
                // Unlike the worker branch, this check runs only while the activity is alive, and
                // the pop-up is built without a try block.
                if (searchWindowYh != null && searchWindowYh.isShowing()) {
                    searchWindowYh.dismiss();
                    return;
                }
            }
            initYhPopupWindow();
        }
    }
    /************ 物业用途、产权性质、付款方式 Event ************/
    public void onEvent(AddBaseInfoSelectEvent event) {
        switch (event.name) {
            case "wyyt":
                wyyt = String.valueOf(event.key);
                // Loads the commission data only if a date is already chosen. The date callback
                // covers the opposite order.
                loadCommissionData();
                break;
            case "cqxz":
                cqxz = String.valueOf(event.key);
                break;
            case "fkfs":
                fkfs = String.valueOf(event.key);
                break;
        }
    }


    /**
     * 选取认购时间
     */
    private void showTimeSelect() {

        // Building a new picker each time resets its initial date to now rather than to the last
        // date chosen.
        initTimePicker();
        if(pvTime != null)
        pvTime.show();
    }



    /**
     * 优惠编号 弹窗
     */
    private void initYhPopupWindow() {
        // Starts with an empty adapter. Rows only appear after onEvent(YhBhEvent) receives a list
        // for a typed query.
        View view = activity.getLayoutInflater().inflate(R.layout.popwindow_yhbh_search_deallib, null);
        searchTitleYh = (TextView) view.findViewById(R.id.search_title);
        searchListViewYh = (RecyclerView) view.findViewById(R.id.listview_search);
        searchListViewYh.setLayoutManager(new LinearLayoutManager(activity));
        searchListViewYh.setHasFixedSize(true);
        searchListViewYh.setItemAnimator(new DefaultItemAnimator());
        searchAdapterYh = new YhBhSearchAdapter(activity, new ArrayList<String>());
        searchAdapterYh.setOnItemClickListener(new YhBhSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(String key) {
                // A zero delay posts the keyboard hide after the current click has been handled.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        SystemUtils.hideSoftInputFromWindow(activity);
                    }
                }, 0);
                // Nulling the window makes the next tap on mTvYhgbh rebuild the pop-up instead of
                // trying to dismiss it.
                if (activity != null && !activity.isFinishing()) {
                    if (searchWindowYh != null && searchWindowYh.isShowing()) {
                        searchWindowYh.dismiss();
                        searchWindowYh = null;
                    }
                }

                // checkData reads this text, so choosing a row is the only way the optional
                // discount number reaches mAddTr.
                mTvYhgbh.setText(key);

            }
        });
        searchListViewYh.setAdapter(searchAdapterYh);
        //设置popupwindow外部的点击事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (activity != null && !activity.isFinishing()) {
                    if (searchWindowYh != null && searchWindowYh.isShowing()) {
                        searchWindowYh.dismiss();
                        searchWindowYh = null;
                    }
                }
                return false;
            }
        });
        // Full width and height with focusable true, so the pop-up covers the screen and its
        // EditText can take keyboard input.
        searchWindowYh = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        searchWindowYh.setOutsideTouchable(true);
        searchWindowYh.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the area around the search panel with a resource colour.
        searchWindowYh.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));
        // The host layout must contain title_layout. The y offset of minus the anchor's height
        // shifts the drop-down up, so its top lines up with the title's top. For example, a 120 px
        // title gives offset -120.
        final View titleLayout = activity.findViewById(R.id.title_layout);
        // A view without a window token is not attached yet, and showing a pop-up against it would
        // fail. The listener therefore waits for attachment, shows the pop-up once and removes
        // itself.
        if (titleLayout.getWindowToken() != null) {
            searchWindowYh.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
            searchWindowYh.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            titleLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchWindowYh.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
                        searchWindowYh.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        // Posted so it runs after the pop-up is shown. toggleSoftInput flips the keyboard state
        // rather than forcing it open, so the result depends on whether the keyboard was already
        // up.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 0);


        View contentView = searchWindowYh.getContentView();
        final EditText searchEdt = (EditText) contentView.findViewById(R.id.edt_searchinfo);
        TextView cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView search = (TextView) contentView.findViewById(R.id.btn_ok);
        final ImageView searchDel = (ImageView) contentView.findViewById(R.id.search_delete);
        // The previous query is restored before the TextWatcher is attached, so prefilling sends
        // no request. The cursor is then moved to the end.
        searchEdt.setText(searchNameYh);
        Editable etext = searchEdt.getText();
        Selection.setSelection(etext, etext.length());
        // The OK button closes the pop-up without selecting anything and clears searchNameYh, so
        // the next opening starts blank.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (searchWindowYh != null && searchWindowYh.isShowing()) {
                    searchNameYh = "";
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            SystemUtils.hideSoftInputFromWindow(activity);
                        }
                    }, 0);
                    if (activity != null && !activity.isFinishing()) {
                        if (searchWindowYh != null && searchWindowYh.isShowing()) {
                            searchWindowYh.dismiss();
                        }
                    }
                    searchWindowYh = null;
                }
            }
        });
        // onTextChanged keeps the raw text and shows the clear icon. afterTextChanged sends a
        // query for each edit whose trimmed text is non-blank, so typing "A12" issues three
        // requests.
        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                    searchNameYh = s.toString();
                } else {
                    searchDel.setVisibility(View.GONE);
                    searchNameYh = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (searchEdt.getText().toString().trim().length() > 0) {

                    searchNameYh = searchEdt.getText().toString().trim();

                    if (searchWindowYh != null && searchWindowYh.isShowing()) {
                        getYhBhListData(searchNameYh);
                    }
                }

            }
        });
        // The search action repeats the same query on demand. Returning false leaves the editor's
        // default handling in place.
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchNameYh = searchEdt.getText().toString().trim();
                        if (searchWindowYh != null && searchWindowYh.isShowing()) {
                            getYhBhListData(searchNameYh);
                        }
                    }
                }
                return false;
            }
        });
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Clearing the text runs the watcher above: it hides the icon and resets
                // searchNameYh, and a blank text sends no request.
                searchEdt.setText("");
            }
        });
    }


    /**
     * 查询优惠编号数据
     */
    private void getYhBhListData(String name) {
        // Reads the worker id from preferences; the query below is built only from the term, the
        // host's cjlx and the fixed type.
        UserPreferenceUtils instance = UserPreferenceUtils.getInstance(activity);
        String workerId = instance.getWorkerId();

        Map<String, String> params = new HashMap<>();
        params.put("term", name);
        params.put("cjlx", ((AddTransactionReport)activity).cjlx);
        params.put("type", "2");//优惠编号 type 2
        // Returns nothing. The pop-up list changes only when onEvent(YhBhEvent) receives data.
        TrApi.ajaxQueryHtsj(activity, params);
    }

    //查询优惠编号数据 返回
    public void onEvent(YhBhEvent event) {
        if (event.success) {
            // With searchNameYh "A12" and three results, the title is "共找到 A12 3个搜索结果". The query
            // begins at index 4, so red is applied from 4 to 7.
            String title = "共找到 " + searchNameYh + " " + event.list.size() + "个搜索结果";
            int i = -1;
            // The index stays -1 only when the query is empty or null. A non-empty query is always
            // found in the title, because the title was built from it.
            if (!TextUtils.isEmpty(searchNameYh))
                i = title.indexOf(searchNameYh);
            if (i != -1) {
                SpannableStringBuilder style = new SpannableStringBuilder(title);
                int end = i + searchNameYh.length();
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), i, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                searchTitleYh.setText(style);
            } else {
                searchTitleYh.setText(title);
            }
            // Replaces the adapter's rows with the new list. Failures below leave the previous
            // rows on screen.
            searchAdapterYh.updateData(event.list);
        } else {
            ToastUtil.showToast(activity, event.responseMsg);

        }
    }


    /**
     * 主单人弹窗
     */
    private void initPopupWindow() {

        // Mirrors initYhPopupWindow, with three differences: the cancel button is hidden,
        // dismissals here do not check whether the activity is finishing, and a row click keeps
        // the whole WorkerInfo.
        View view = activity.getLayoutInflater().inflate(R.layout.popwindow_worker_search_deallib, null);
        searchTitle = (TextView) view.findViewById(R.id.search_title);
        searchListView = (RecyclerView) view.findViewById(R.id.listview_search);
        searchListView.setLayoutManager(new LinearLayoutManager(activity));
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new WorkerSearchAdapter(activity, new ArrayList<WorkerInfo>());
        searchAdapter.setOnItemClickListener(new WorkerSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(WorkerInfo info) {
                // Stored before closing, because checkData copies the worker id and department
                // from this object, not from the displayed name.
                mWorkerInfo = info;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        SystemUtils.hideSoftInputFromWindow(activity);
                    }
                }, 0);
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                // Shows only the name. checkData still needs mWorkerInfo to be non-null, so the
                // name text alone cannot pass validation.
                mTvZdr.setText(info.getWorkerName());
            }
        });
        searchListView.setAdapter(searchAdapter);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                return false;
            }
        });
        searchWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));

        final View titleLayout = activity.findViewById(R.id.title_layout);
        if (titleLayout.getWindowToken() != null) {
            searchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            titleLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 0);


        View contentView = searchWindow.getContentView();
        final EditText searchEdt = (EditText) contentView.findViewById(R.id.edt_searchinfo);
        TextView cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView search = (TextView) contentView.findViewById(R.id.btn_ok);
        final ImageView searchDel = (ImageView) contentView.findViewById(R.id.search_delete);
        // Hidden in this pop-up only; the discount-number pop-up leaves its cancel view as the
        // layout defines it.
        cancel.setVisibility(View.GONE);
        searchEdt.setText(searchName);
        Editable etext = searchEdt.getText();
        Selection.setSelection(etext, etext.length());
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (searchWindow != null && searchWindow.isShowing()) {
                    // Clears the query, so reopening starts with an empty box and an unhighlighted
                    // title.
                    searchName = "";
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            SystemUtils.hideSoftInputFromWindow(activity);
                        }
                    }, 0);
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                    searchName = s.toString();
                } else {
                    searchDel.setVisibility(View.GONE);
                    searchName = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (searchEdt.getText().toString().trim().length() > 0) {

                    searchName = searchEdt.getText().toString().trim();

                    // Like the discount search, every non-blank edit sends a request while the
                    // window is showing.
                    if (searchWindow != null && searchWindow.isShowing()) {
                        getCustomerListData(searchName);
                    }
                }

            }
        });
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        if (searchWindow != null && searchWindow.isShowing()) {
                            getCustomerListData(searchName);
                        }
                    }
                }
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
     * 获取主单人数据
     */
    private void getCustomerListData(String name) {
        // Reads the worker id from preferences; the query below is built from the keyword, the
        // host's cjlx and the fixed type.
        UserPreferenceUtils instance = UserPreferenceUtils.getInstance(activity);
        String workerId = instance.getWorkerId();
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", name);
        params.put("cjlx", ((AddTransactionReport)activity).cjlx);
        params.put("type", "Y");
        // The "BaseInfoFragment" tag lets onEvent(WorkerInfoEvent) ignore worker lists requested
        // elsewhere with a different tag.
        TrApi.queryWorkerInfo(activity, params,"BaseInfoFragment");
    }

    /**
     * 显示主单人
     *
     * @param event
     */
    public void onEvent(WorkerInfoEvent event) {
        // Compared without regard to case. Events for other requesters return before the pop-up
        // views are touched.
        if (!event.type.equalsIgnoreCase("BaseInfoFragment"))
        {
            return;
        }
        
        if (event.success) {
            // Uses the same title and highlight rule as the discount search. For example,
            // searchName "Li" with 2 hits gives red on characters 4 to 6.
            String title = "共找到 " + searchName + " " + event.list.size() + "个搜索结果";
            int i = -1;
            if (!TextUtils.isEmpty(searchName))
                i = title.indexOf(searchName);
            if (i != -1) {
                SpannableStringBuilder style = new SpannableStringBuilder(title);
                int end = i + searchName.length();
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), i, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                searchTitle.setText(style);
            } else {
                searchTitle.setText(title);
            }
            // Replaces the adapter's rows. Rows chosen from an earlier list stay valid, because
            // mWorkerInfo keeps its own reference.
            searchAdapter.updateData(event.list);
        } else {
            ToastUtil.showToast(activity, event.responseMsg);

        }
    }

    /**
     * 计算数据点数
     */
    private void calculateData() {
        //成交价
        double cjj = 0;
        double bzyj = 0;
        double zyl = 0;
        double xjjze = 0;
        double jhzyj = 0;
        if (!TextUtils.isEmpty(mEditCjj.getText().toString())) {
            // Each parse goes through Float.valueOf before widening to double, so a non-numeric
            // text would throw from inside the watcher.
            cjj = Float.valueOf(mEditCjj.getText().toString());
        }
        //佣金点数
        double yjds = 0;
        //推结佣金
        double tjyjds = 0;
        //预留金额
        double yljes = 0;
        //推结现金奖点数
        double tjxjjds = 0;
        //套结现金奖
        double tjxjjse = 0;
        //签约价
        double qyj = 0;
        if (!TextUtils.isEmpty(mEditQyj.getText().toString())) {
            qyj = Float.valueOf(mEditQyj.getText().toString());
        }

        if (!TextUtils.isEmpty(mEditYjds.getText().toString())) {
            yjds = Float.valueOf(mEditYjds.getText().toString());
        }

        if (!TextUtils.isEmpty(mEditXjjze.getText().toString())) {
            xjjze = Float.valueOf(mEditXjjze.getText().toString());
        }

        if (!TextUtils.isEmpty(mEditTjyj.getText().toString())) {
            tjyjds = Float.valueOf(mEditTjyj.getText().toString());
        }
        if (!TextUtils.isEmpty(mEditYlje.getText().toString())) {
            yljes = Float.valueOf(mEditYlje.getText().toString());
        }
        if (!TextUtils.isEmpty(mEditTjyjXjjDs.getText().toString())) {
            tjxjjds = Float.valueOf(mEditTjyjXjjDs.getText().toString());
        }
        if (!TextUtils.isEmpty(mEditTjXjj.getText().toString())) {
            tjxjjse = Float.valueOf(mEditTjXjj.getText().toString());
        }

        // The unit price is cjj divided by the host's jzmj, so a price of 1,500,000 over 100 gives
        // 15000 before TrUtils.priceFormat. An empty cjj clears the text, and checkData then stops
        // at the cjdj step.
        if (!TextUtils.isEmpty(mEditCjj.getText().toString())) {
            cjj = Float.valueOf(mEditCjj.getText().toString());
            double jzmj = Float.valueOf(((AddTransactionReport) activity).jzmj);
            mTvCjdj.setText(TrUtils.priceFormat(cjj / jzmj));
        } else {
            mTvCjdj.setText("");
        }

        // Cash-reward total is the fixed cash reward plus the signing price times the reward
        // points as a percent. Example: 1000 + 1,000,000 * 0.5 / 100 = 6000. It is computed
        // first, so bzyj uses the current inputs; its text is written last.
        xjjze = tjxjjse + qyj * (tjxjjds / 100);
        // Standard commission is the cash-reward total, plus the signing price times the
        // commission points as a percent, plus the settlement commission. Example: xjjze 3000,
        // qyj 1,000,000, yjds 2 and tjyjds 5000 give 3000 + 20000 + 5000 = 28000.
        bzyj = xjjze +qyj * (yjds / 100) + tjyjds  ;
        // Continuing the example above, 28000 is shown here after formatting.
        mTvBzyj.setText(String.valueOf(TrUtils.priceFormat(bzyj)));
        // jhzyj is bzyj minus yljes, so 28000 minus 3000 gives 25000. The formatted string is also
        // stored on the host, which shares it with other code.
        jhzyj = bzyj - yljes;
        ((AddTransactionReport) activity).jhzyj = TrUtils.priceFormat(jhzyj);
        mTvJhzyj.setText(((AddTransactionReport) activity).jhzyj);
        // The guard keeps a zero or negative bzyj out of the division. In that case zyl is left
        // empty, and checkData stops at the zyl step.
        if (bzyj > 0) {
            // zyl is jhzyj as a percentage of bzyj, so 25000 / 28000 * 100 gives about 89.29
            // before formatting.
            zyl = jhzyj / bzyj * 100;
            mTvZyl.setText(String.valueOf(TrUtils.priceFormat(zyl)));
        } else {
            mTvZyl.setText("");
        }
        // Written last so the earlier read of this field at the top of the method sees the
        // previous total, while bzyj already used the fresh one.
        mEditXjjze.setText(String.valueOf(TrUtils.priceFormat(xjjze)));
    }

    /**
     * Fires only for show and hide transactions. The recalculation uses current field values and
     * the host's jzmj.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//Fragment显示的时候才去做计算
            calculateData();
        }
    }

    /**
     * 校验数据
     */
    public boolean checkData() {
        if (!TextUtils.isEmpty(mTvWyytSelect.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setWyyt(wyyt);
        } else {
            ToastUtil.showToast(activity, "请选择物业用途");
            return false;
        }
        if (!TextUtils.isEmpty(mTvCqxzSelect.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setCqxz(cqxz);
        } else {
            ToastUtil.showToast(activity, "请选择产权性质");
            return false;
        }
        // The bound is inclusive. "9999.5" fails and "10000" passes, and a non-numeric text would
        // throw from parseDouble.
        if (!TextUtils.isEmpty(mEditCjj.getText().toString()) && Double.parseDouble(mEditCjj.getText().toString()) >= 10000) {
            ((AddTransactionReport) activity).mAddTr.setCjj(mEditCjj.getText().toString());
        } else {
            ToastUtil.showToast(activity, "请输入不小于1万元的成交价");
            return false;
        }
        // This text exists only if calculateData has run with a non-empty cjj. Nothing else fills
        // it.
        if (!TextUtils.isEmpty(mTvCjdj.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setCjdj(mTvCjdj.getText().toString());
        } else {
            ToastUtil.showToast(activity, "成交单价为空");
            return false;
        }
        // The signing price is stored through setBf3 rather than a field of its own.
        if (!TextUtils.isEmpty(mEditQyj.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setBf3(mEditQyj.getText().toString());
        } else {
            ToastUtil.showToast(activity, "请输入签约价");
            return false;
        }
        if (!TextUtils.isEmpty(mTvFkfsSelect.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setZffs(fkfs);
        } else {
            ToastUtil.showToast(activity, "请选择付款方式");
            return false;
        }
        if (!TextUtils.isEmpty(mTvRgsj.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setCjrq(mTvRgsj.getText().toString());
        } else {
            ToastUtil.showToast(activity, "请选择认购时间");
            return false;
        }
        // Both the visible name and the object from the pop-up are required. Name, id, department
        // id and department name all come from mWorkerInfo.
        if (!TextUtils.isEmpty(mTvZdr.getText().toString()) && mWorkerInfo != null) {
            ((AddTransactionReport) activity).mAddTr.setZdr(mWorkerInfo.getWorkerName());
            ((AddTransactionReport) activity).mAddTr.setZdrId(mWorkerInfo.getWorkerId());
            ((AddTransactionReport) activity).mAddTr.setZdrDeptId(mWorkerInfo.getDeptId());
            ((AddTransactionReport) activity).mAddTr.setZdrDeptName(mWorkerInfo.getDeptName());
        } else {
            ToastUtil.showToast(activity, "请选择主单人");
            return false;
        }
        if (!TextUtils.isEmpty(mTvYhgbh.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setYhgfsmbh(mTvYhgbh.getText().toString());
        }
        // Inclusive bound, so 100 passes and 100.5 fails. Negative values are not rejected here.
        if (!TextUtils.isEmpty(mEditYjds.getText().toString()) && Double.parseDouble(mEditYjds.getText().toString()) <= 100) {
            ((AddTransactionReport) activity).mAddTr.setYzyjds(mEditYjds.getText().toString());
        } else {
            ToastUtil.showToast(activity, "请输入不大于100的佣金点数");
            return false;
        }
        if (!TextUtils.isEmpty(mEditTjyj.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setKhyj(mEditTjyj.getText().toString());
        } else {
            ToastUtil.showToast(activity, "请输入套结佣金");
            return false;
        }
        if (!TextUtils.isEmpty(mEditTjyjXjjDs.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setXjjds(mEditTjyjXjjDs.getText().toString());
        } else {
            ToastUtil.showToast(activity, "请输入现金奖点数");
            return false;
        }
        if (!TextUtils.isEmpty(mEditTjXjj.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setTjxjj(mEditTjXjj.getText().toString());
        } else {
            ToastUtil.showToast(activity, "请输入套结现金奖");
            return false;
        }

        ((AddTransactionReport) activity).mAddTr.setXmPeriod(xmPeriod);

        // The same amount goes into two mAddTr fields, setYzyj and setBf4.
        if (!TextUtils.isEmpty(mEditYlje.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setYzyj(mEditYlje.getText().toString());
            ((AddTransactionReport) activity).mAddTr.setBf4(mEditYlje.getText().toString());
        } else {
            ToastUtil.showToast(activity, "请输入预留金额");
            return false;
        }

        // calculateData always writes this text, so the check only fails if calculateData has not
        // run yet.
        if (!TextUtils.isEmpty(mTvBzyj.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setBzyj(mTvBzyj.getText().toString());
        } else {
            ToastUtil.showToast(activity, "标准佣金错误");
            return false;
        }
        if (!TextUtils.isEmpty(mTvJhzyj.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setJhyj(mTvJhzyj.getText().toString());
        } else {
            ToastUtil.showToast(activity, "计划佣金错误");
            return false;
        }
        // Empty whenever bzyj was not positive at the last calculation.
        if (!TextUtils.isEmpty(mTvZyl.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setZyl(mTvZyl.getText().toString());
        } else {
            ToastUtil.showToast(activity, "折拥率错误");
            return false;
        }

        //非必填项
        if (!TextUtils.isEmpty(mEditBz.getText().toString())) {
            ((AddTransactionReport) activity).mAddTr.setQdbz(mEditBz.getText().toString());
        }
        else
            ((AddTransactionReport) activity).mAddTr.setQdbz("");

        // Reached only after every required check has passed and its value has been copied.
        return true;
    }

    /**
     * Needs both a date and wyyt; it is called after each of them is chosen, so whichever comes
     * second triggers the request. The response pre-fills point and reward fields, and each
     * setText there runs the watchers and recalculates.
     */
    private void loadCommissionData() {
        // An empty date or wyyt skips the request silently, with no loading dialog.
        if (TextUtils.isEmpty(mTvRgsj.getText().toString()) || TextUtils.isEmpty(wyyt)) {
            return;
        }
        showLoadingDialog(); // 加载框
        Map<String, String> params = new HashMap<>();
        // Appending "" turns a null value into the text "null". The jzmj and room-count getters
        // below are passed as they are.
        params.put("projectId", ((AddTransactionReport)activity).mAddTr.getProjectId() + "");
        params.put("wyyt", wyyt + "");
        params.put("cjrq", mTvRgsj.getText().toString() + "");
        params.put("dgId", ((AddTransactionReport)activity).mAddTr.getDgId() + "");
        params.put("jzmj", ((AddTransactionReport)activity).mAddTr.getJzmj());
        params.put("fjsl", ((AddTransactionReport)activity).mAddTr.getFjsl());
        params.put("ktsl", ((AddTransactionReport)activity).mAddTr.getKtsl());
        params.put("wssl", ((AddTransactionReport)activity).mAddTr.getWssl());
        params.put("cfsl", ((AddTransactionReport)activity).mAddTr.getCfsl());
        params.put("ytsl", ((AddTransactionReport)activity).mAddTr.getYtsl());
        // The full URL is the host returned by DealUrl with a fixed path appended.
        String url = DealUrl.getDealHost(getActivity()) + "/jjscj/newHouse/getPeriodCommission";
        NetworkTask.getInstance().OkHttpNoteApi(
                url,
                params,
                new FastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // The loading dialog is closed first on every response path, including
                        // failures.
                        closeLoadDialog();
                        if (response.isSuccess()) {
                            CommissionDataBean data = JSON.parseObject(response.getData(), CommissionDataBean.class);
                            if (data != null) {
                                // Replaced even with a null or empty value from the response,
                                // unlike the fields below.
                                xmPeriod = data.getXmPeriod(); // 项目阶段
                                // Only non-empty values overwrite the user's input. Missing values
                                // leave what was typed.
                                if (!TextUtils.isEmpty(data.getXjjds())) {
                                    mEditTjyjXjjDs.setText(data.getXjjds()); // 现金奖点数
                                }
                                if (!TextUtils.isEmpty(data.getYjds())) {
                                    mEditYjds.setText(data.getYjds()); // 佣金点数
                                }
                                if(!TextUtils.isEmpty(data.getTjxjj())){
                                    mEditTjXjj.setText(data.getTjxjj()); // 套结现金奖
                                }
                                if(!TextUtils.isEmpty(data.getTjyj())){
                                    mEditTjyj.setText(data.getTjyj()); // 推结佣金
                                }
                            }
                        } else {
                            // A server-side failure shows a dialog that the back key can close but
                            // an outside tap cannot, with one button that closes it.
                            BasicMyDialog myDialog = new BasicMyDialog(getActivity());
                            myDialog.setCancelable(false);
                            myDialog.setEanbleBackKey(true);
                            myDialog.setSingleBtn(true);
                            myDialog.setOkText("我知道了");
                            myDialog.setOkTextColor(Color.parseColor("#E03236"));
                            myDialog.setMsg(response.getErrorMsg());
                            myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int which, BasicMyDialog dialog) {
                                    myDialog.dismiss();
                                }
                            });
                            myDialog.show();
                        }
                    }

                    @Override
                    public void _onError(String s) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("getPeriodCommission请求异常");
                    }
                });
    }

    /**
     * 初始化 时间选取 控件
     */
    private void initTimePicker(){
        // The picker opens on the current date.
        Calendar selectedDate = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A date later than the current moment is refused with a toast, and mTvRgsj is
                // left unchanged.
                if(date.after(Calendar.getInstance().getTime())){ // 不得晚于今天
                    ToastUtil.showSingletonToast("时间不能晚于今天");
                }else{
                    String time1 = getTime(date);
                    mTvRgsj.setText(time1);
                    // Reloads commission data only once wyyt is chosen. Otherwise the later wyyt
                    // event triggers it.
                    if(!TextUtils.isEmpty(wyyt)){
                        loadCommissionData();
                    }
                }
            }
        })
          .setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "") //只显示年月日
          .isCenterLabel(false).setDividerColor(Color.DKGRAY).setContentSize(18).setLineSpacingMultiplier(2.0f)
          .setDate(selectedDate).setBackgroundId(0x00FFFFFF).setDecorView(null).build();

    }


    /**
     * 时间日期转字符串
     */
    private String getTime(Date date) {
        // Formats the date as a four-digit year, month and day joined by hyphens, using the
        // default locale and time zone. loadCommissionData and checkData send this text as it is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView. A recreated view registers again there.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 输入变化时重新计算
     */
    private class MyEditTextWatcher extends GuideTextWatcher {
        private EditText view;
        public MyEditTextWatcher(EditText view,int max) {
            super(view,max);
            this.view=view;
        }

        public MyEditTextWatcher(EditText view) {
            super(view);
            this.view=view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Runs before the mirror below, so an edit to cjj calculates once with the old qyj and
            // again when qyj's own watcher fires.
            calculateData();
            // Text typed into cjj is copied into qyj and replaces any signing price entered by
            // hand. Edits to qyj are not copied back.
            if(view.getId()==R.id.edit_cjj){
                mEditQyj.setText(s.toString());
            }
        }
    }
}
