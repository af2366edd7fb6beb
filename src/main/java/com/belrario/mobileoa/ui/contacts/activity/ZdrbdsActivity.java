/*
 * Shows staff grouped per company in an expandable list, with a popup for picking the company and
 * a full-screen popup for searching by name. onCreate finds views, wires listeners, then reads the
 * cached company list on a worker thread and posts GER_DATA_SUCCESS_SQL. On the main thread,
 * MyHandler shows the first company's cached staff, requests fresh staff for it, and requests the
 * company list from the server; a successful company reply replaces the list and reloads the first
 * company's staff. The grouped list is kept in parent and mapData, which expandAdapter shares and
 * which are refilled in place. Stale staff and search replies are dropped by loadSeq and
 * searchSeq, and tapping a search result fetches contact details before opening a detail screen.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.db.CompanyDao;
import com.belrario.mobileoa.db.ZdrBdsDao;
import com.belrario.mobileoa.entity.RequestBase;
import com.belrario.mobileoa.entity.RequestZrBs;
import com.belrario.mobileoa.entity.SubsidiaryEntity;
import com.belrario.mobileoa.entity.ZrBsInfoEntity;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterCompanyList;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterZdrBds;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterZdrBdsSearch;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.ContactsUtil;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the search adapter's click callback, so rows in the search popup call back into
 * onSearchItemClick.
 */
public class ZdrbdsActivity extends BaseActivity implements AdapterZdrBdsSearch.SearchItemClickListener {
    ImageView backBtn;
    TextView topTitle;
    RelativeLayout seachLayout;
    ExpandableListView expandlist;
    private ImageView imageClose;
    ImageView dropDown;
    private RelativeLayout relativePrompt;
    private ListView searchListView;
    private TextView txt_loading;
    /**
     * The only message kind MyHandler acts on; initData sends it once the company cache has been
     * read.
     */
    private static final int GER_DATA_SUCCESS_SQL = 11;
    /**
     * Created in initView; it must exist before initData starts its thread, because the thread
     * sends its message through this field.
     */
    private MyHandler handler;
    /**
     * Assigned as a whole list, never edited in place: from the worker thread in initData and from
     * the company reply in getSubsidiary. Both dropdown triggers check that it is non-empty before
     * opening the picker.
     */
    private List<SubsidiaryEntity> subsidiarys = new ArrayList<>();//所有公司的list
    /**
     * Company whose staff are shown and which searches target. It stays null until a company is
     * known, and seachUserValues refuses to search while it is null.
     */
    private SubsidiaryEntity currentCompany;
    /* 该公司数据*/
    private List<ZrBsInfoEntity> employeeInfo = new ArrayList<>();
    /**
     * Group keys derived by ContactsUtil.getParent. The same instance is handed to expandAdapter,
     * so every reload clears and refills it rather than assigning a new list.
     */
    private List<String> parent = new ArrayList<>();
    /**
     * Group key to staff in that group, built by ContactsUtil.fillDataZdrBds from parent. It is
     * shared with expandAdapter like parent and refilled in place for the same reason.
     */
    private Map<String, List<ZrBsInfoEntity>> mapData = new HashMap<>();
    private AdapterZdrBds expandAdapter;
    private PopupWindow popupWindow;
    private PopupWindow searchWindow;//查询的时候弹框
    private View contentView;
    int contentViewx;
    /**
     * Text of the current search; it is set to "" when the search popup opens and when it is
     * cancelled or closed with the back button.
     */
    private String searchName;//查询时使用的字段
    private ListView listView;
    /**
     * Replaced each time the search popup opens. Search replies are written into it, and searches
     * can only start from inside that popup, so it exists by then.
     */
    private AdapterZdrBdsSearch adapter;
    /**
     * Backing list given to the search adapter; results are copied into it so the adapter's
     * reference stays valid.
     */
    private List<ZrBsInfoEntity> searchList = new ArrayList<>();
    /**
     * Read once in initView and sent in the body of the company and staff requests.
     */
    private String imei;
    // Numbers of the latest full load and latest search; older responses are ignored.
    private int loadSeq;
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zdrbds);
        findView();
        initView();
        initData();
    }

    /**
     * Looks up the title bar views and wires the title text, the arrow and the search bar; the
     * title text and the arrow open the same company picker.
     */
    private void findView() {
        backBtn = findViewById(R.id.backBtn);
        topTitle = findViewById(R.id.topTitle);
        relativePrompt = findViewById(R.id.relativePrompt);
        imageClose = findViewById(R.id.imageClose);
        topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The list is empty until the cache or the server has supplied companies, so the
                // picker is refused with a toast.
                if (subsidiarys != null && subsidiarys.size() > 0) {
                    showPopupWindow(ZdrbdsActivity.this, dropDown);
                } else {
                    ToastUtil.showSingletonToast(ZdrbdsActivity.this, "公司信息获取失败！");
                }
            }
        });
        dropDown = findViewById(R.id.drop_down);
        dropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (subsidiarys != null && subsidiarys.size() > 0) {
                    showPopupWindow(ZdrbdsActivity.this, dropDown);
                } else {
                    ToastUtil.showSingletonToast(ZdrbdsActivity.this, "公司信息获取失败！");
                }
            }
        });
        seachLayout = findViewById(R.id.seach_layout);
        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The search bar works as a toggle: it closes an open search popup and otherwise
                // builds a new one.
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                } else {
                    searchWindow();
                }

            }
        });
        expandlist = findViewById(R.id.expandlist);

    }

    private void initView() {
        handler = new MyHandler(this);
        imei = DeviceUtil.getImeiCode(this);
        // The adapter receives the same mapData and parent instances; later updates mutate them
        // and then call updateData.
        expandAdapter = new AdapterZdrBds(this, mapData, parent);
        expandlist.setAdapter(expandAdapter);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        //关闭提示
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                relativePrompt.setVisibility(View.GONE);
            }
        });
    }

    /*
     * 初始化数据
     * */
    private void initData() {
        // The database read runs off the main thread; the result goes into subsidiarys, and the UI
        // work is passed to the main thread through the handler message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取公司列表
                subsidiarys = CompanyDao.getInstance(ZdrbdsActivity.this).getAllCompany();
                //拿缓存的数据
                handler.sendEmptyMessage(GER_DATA_SUCCESS_SQL);
            }
        }).start();

    }

    /**
     * 获取公司数据
     */
    private void getSubsidiary() {
        // The request body is the RequestBase serialised to JSON under the key "msgBody", posted
        // to the OA base URL with the group service code and "50007".
        RequestBase requestBase = new RequestBase(imei);
        String requestParms = JSON.toJSONString(requestBase);
        Map<String, String> pramsMap = new HashMap<String, String>();
        pramsMap.put("msgBody", requestParms);
        String httpUrl = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(httpUrl, ServiceCode.GROUP.getValue(), "50007", ASEComm.ASE_V, pramsMap, new OAAseFastJsonCallback(this, httpUrl, pramsMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // The load dialog is closed on every outcome: null reply, success, failure and
                // error.
                closeLoadDialog();
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(ZdrbdsActivity.this, getString(R.string.server_error));
                    return;
                }
                if (httpRes.isSuccess()) {
                    // On success with at least one company, the company list is replaced by the
                    // server's and saved locally on a background thread. The first company then
                    // becomes current and its employees are requested.
                    List<SubsidiaryEntity> list = JJSMobileOAApi.getNoteList(httpRes.getData(), SubsidiaryEntity.class);
                    if (list == null || list.isEmpty()) {
                        ToastUtil.showSingletonToast(ZdrbdsActivity.this, "公司信息获取失败！");
                        return;
                    }
                    // The server list replaces the cached one before it is saved, and the worker
                    // thread saves it by reading the field.
                    subsidiarys = list;
                    //存本地库
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CompanyDao.getInstance(ZdrbdsActivity.this).saveCompany(subsidiarys);
                        }
                    }).start();

                    // This reload goes through getEmployeeInfo's loadSeq, so it supersedes any
                    // full load started earlier, including the one MyHandler started from the
                    // cache.
                    getEmployeeInfo(subsidiarys.get(0), false,null); //这个赋值给expandableListView
                    currentCompany = subsidiarys.get(0);

                } else {
                    // Shows the server's error message when it sends one, and the generic company
                    // failure text otherwise.
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(ZdrbdsActivity.this, httpRes.getErrorMsg());
                    } else {
                        ToastUtil.showSingletonToast(ZdrbdsActivity.this, "公司信息获取失败！");
                    }
                }

            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(ZdrbdsActivity.this, "公司信息获取失败！");
            }
        });
    }


    /**
     * Builds a new picker popup each time it is opened. Picking a company immediately shows that
     * company's cached staff, closes the popup, then requests fresh staff from the server. The
     * parameter named parent hides the field, so the field is reached as
     * ZdrbdsActivity.this.parent.
     */
    public void showPopupWindow(Context context, View parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.zdrbds_pop_window, null);
        // Measures the inflated view with unspecified size specs to get its natural width, which
        // is stored in contentViewx.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        contentViewx = view.getMeasuredWidth();
        ListView listView = view.findViewById(R.id.list);
        AdapterCompanyList adapterCompanyList = new AdapterCompanyList(ZdrbdsActivity.this, subsidiarys);
        listView.setAdapter(adapterCompanyList);
        adapterCompanyList.setItemClickListener(new AdapterCompanyList.ItemClickListener() {
            @Override
            public void onItemClick(int position, List<SubsidiaryEntity> data) {
                topTitle.setText(data.get(position).getCmShortName());
                currentCompany = subsidiarys.get(position);
                // The cached staff for the picked company are read synchronously on the main
                // thread, keyed by its oldId.
                employeeInfo = ZdrBdsDao.getInstance(ZdrbdsActivity.this).getEmployee(currentCompany.getOldId());
                ZdrbdsActivity.this.parent.clear();
                ZdrbdsActivity.this.parent.addAll(ContactsUtil.getParent(employeeInfo));//转换parent
                mapData.clear();
                mapData.putAll(ContactsUtil.fillDataZdrBds(ZdrbdsActivity.this.parent, employeeInfo));//转换adapter的数据
                expandAdapter.updateData(mapData, ZdrbdsActivity.this.parent);
                dismissPopupWindow();
                if (mapData != null) {
                    mapData.size();
                }
                // The refresh bumps loadSeq, so if the user picks company A and then B, only B's
                // reply is applied.
                getEmployeeInfo(data.get(position), false,null);//根据公司获取具体的员工信息
            }
        });
        // Wraps its content and is focusable; touches outside close it, with a background drawable
        // set alongside outside touch handling.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Without a window token the anchor cannot show a popup, so showing waits for attachment
        // and the listener removes itself after the first show.
        if (parent.getWindowToken() != null) {
            // Drops below the arrow, shifted 104 dp to the left of it.
            popupWindow.showAsDropDown(parent, -DensityUtil.dip2px(ZdrbdsActivity.this, 104), 0);
        } else {
            parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        popupWindow.showAsDropDown(parent, -DensityUtil.dip2px(ZdrbdsActivity.this, 104), 0);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this activity out of the list kept by ActivityUtils.
        ActivityUtils.getInstance(this).removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 删除PopupWindow
     */
    private void dismissPopupWindow() {
        // The reference is cleared only if the popup was showing; a popup that is already closed
        // keeps its reference until the next one is built.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    //根据公司获取公司数据
    private void getEmployeeInfo(final SubsidiaryEntity bean, final boolean isSearch, String userName) {
        // txt_loading exists only after the search popup has been opened once; until then no
        // indicator is shown.
        if(txt_loading!=null){
            txt_loading.setVisibility(View.VISIBLE);
        }
        // Example: typing "a" and then "ab" sends search 1 and then search 2, making searchSeq 2.
        // If reply 1 arrives afterwards, 1 differs from 2 and it is ignored. A full load in
        // between does not affect searchSeq.
        final int seq = isSearch ? ++searchSeq : ++loadSeq;
        String workNo = UserPreferenceUtils.getInstance(ZdrbdsActivity.this).getWorkerId();
        RequestZrBs zrBs;
        if(!isSearch){
            zrBs = new RequestZrBs(imei,bean.getOldId(),workNo);
        }else{
            zrBs = new RequestZrBs(imei,bean.getOldId(),userName,workNo);
        }
        String requestParms = JSON.toJSONString(zrBs);
        Map<String, String> pramsMap = new HashMap<String, String>();
        pramsMap.put("msgBody", requestParms);
        String httpUrl = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(httpUrl, ServiceCode.GROUP.getValue(), "50008", ASEComm.ASE_V, pramsMap, new OAAseFastJsonCallback(this, httpUrl, pramsMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // Compares against the counter as it stands when the reply arrives. The error
                // callback below does no such check and always hides the indicator and shows a
                // toast.
                if (seq != (isSearch ? searchSeq : loadSeq)) {
                    return;
                }
                if (txt_loading != null) {
                    txt_loading.setVisibility(View.GONE);
                }
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(ZdrbdsActivity.this, getString(R.string.server_error));
                    return;
                }
                if (httpRes.isSuccess()) {
                    //用于expandableListView显示数据
                    employeeInfo = JJSMobileOAApi.getNoteList(httpRes.getData(), ZrBsInfoEntity.class);
                    if (employeeInfo == null) {
                        employeeInfo = new ArrayList<>();
                    }
                    // Shown for an empty reply in both modes, including full loads.
                    if (employeeInfo.size() == 0) {
                        ToastUtil.showSingletonToast(ZdrbdsActivity.this, "暂无搜索结果");
                    }
                    //添加缓存
                    if (!isSearch) {
                        // The list is captured in a local, so the worker thread saves this reply's
                        // list even if employeeInfo is replaced by a later reply.
                        final List<ZrBsInfoEntity> loaded = employeeInfo;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ZdrBdsDao.getInstance(ZdrbdsActivity.this).saveEmployee(loaded,bean.getOldId());
                            }
                        }).start();
                    }
                    if(!isSearch){
                        parent.clear();
                        parent.addAll(ContactsUtil.getParent(employeeInfo));//转换parent
                        mapData.clear();
                        mapData.putAll(ContactsUtil.fillDataZdrBds(parent, employeeInfo));//转换adapter的数据
                        // mapData is never null here; the toast fires when the reply produced no
                        // groups.
                        if (mapData == null || mapData.size() == 0) {
                            ToastUtil.showSingletonToast(ZdrbdsActivity.this, "没有该公司的数据！");
                        }
                        expandAdapter.updateData(mapData, parent);
                    }else {
                        // Search results go only to the popup list and leave the grouped company
                        // list unchanged.
                        searchList.clear();
                        searchList.addAll(employeeInfo);
                        adapter.updateListView(searchList);
                    }

                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(ZdrbdsActivity.this, httpRes.getErrorMsg());
                    } else {
                        ToastUtil.showSingletonToast(ZdrbdsActivity.this, "信息获取失败！");
                    }
                }

            }

            @Override
            public void _onError(Throwable error) {
                if (txt_loading != null) {
                    txt_loading.setVisibility(View.GONE);
                }
                ToastUtil.showSingletonToast(ZdrbdsActivity.this, "信息获取失败！");
            }
        });
    }

    /**
     * Builds a new full-screen search popup over the title bar each time it opens, with a new
     * adapter, a new loading view and an empty result list. Every change to the search text sends
     * a search for the current company. Closing the popup clears searchWindow so the search bar
     * toggle reopens it.
     */
    private void searchWindow() {
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.popwindow_contact_search, null);
        searchListView = contentView.findViewById(R.id.lv_searchinfo);
        txt_loading = contentView.findViewById(R.id.txt_loading);
        // searchName is reset before being written into the text box further down, so the box
        // always opens empty.
        searchName = "";
        searchList.clear();
        adapter = new AdapterZdrBdsSearch(this, searchList);
        adapter.setSearchItemClickListener(this);
        searchListView.setAdapter(adapter);
        // Touches that reach the root view itself close the popup; returning false leaves the
        // event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isFinishing() && null != searchWindow && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                return false;
            }
        });
        // Fills the screen and is focusable so the text box can receive keyboard input; the soft
        // input mode is set to resize the popup.
        searchWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));
        View parent = findViewById(R.id.title_layout);
        if (parent.getWindowToken() != null) {
            // The y offset of minus the title bar height places the popup's top at the top of the
            // title bar, so it covers the title.
            searchWindow.showAsDropDown(parent, 0, -parent.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchWindow.showAsDropDown(parent, 0, -parent.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        //切换输入法显示状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
        View distimeWindowView = searchWindow.getContentView();
        final EditText searchEdt = distimeWindowView.findViewById(R.id.edt_contact_search);// 搜索框
        // On the keyboard's search action with non-empty text, this stores the trimmed text and
        // closes the popup. It sends no request itself; requests come from the text watcher.
        // Returning false leaves default handling in place.
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        if (!isFinishing() && null != searchWindow && searchWindow.isShowing()) {
                            searchWindow.dismiss();
                            searchWindow = null;
                        }
                    }
                }
                return false;
            }
        });
        TextView cancelBtn_tv = distimeWindowView.findViewById(R.id.btn_cancel);
        final ImageView searchDel = distimeWindowView.findViewById(R.id.search_delete);
        ImageView imgBack = distimeWindowView.findViewById(R.id.backBtn);

        //点击返回按钮关闭PopWindow
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing() && null != searchWindow && searchWindow.isShowing()) {
                    // Back and cancel both clear searchName before closing.
                    searchName = "";
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        });
        searchEdt.setText(searchName);
        Editable etext = searchEdt.getText();
        // Puts the cursor at the end of the text.
        Selection.setSelection(etext, etext.length());
        cancelBtn_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing() && null != searchWindow && searchWindow.isShowing()) {
                    searchName = "";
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
                // The clear icon is visible only while there is text.
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box clears the results without a request. Any non-empty text,
                // untrimmed, sends one search per edit.
                if (TextUtils.isEmpty(s)) {
                    if (!CommonUtils.isEmpty(searchList)) {
                        searchList.clear();
                        adapter.updateListView(searchList);
                    }
                } else {
                    searchName = s.toString();
                    seachUserValues();
                }
            }
        });
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Setting "" passes through afterTextChanged, which empties the result list.
                searchEdt.setText("");
            }
        });

    }

    /**
     * Searches only within currentCompany and shows an error toast while no company is set.
     */
    private void seachUserValues() {
        if (currentCompany == null) {
            ToastUtil.showSingletonToast(this, "数据异常");
            return;
        }
        getEmployeeInfo(currentCompany, true, searchName);
    }

    @Override
    public void onSearchItemClick(final ZrBsInfoEntity bean) {
        if (!isFinishing() && null != searchWindow && searchWindow.isShowing()) {
            searchWindow.dismiss();
            searchWindow = null;
        }
        if (!TextUtils.isEmpty(bean.getWorkerNo())) {
            try {
                // The request takes an array of worker numbers; here it holds just the one tapped.
                String[] array = new String[]{bean.getWorkerNo()};
                RequestContactsInfo requestContactInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(this).getWorkerNo(), array, DeviceUtil.getImeiCode(ZdrbdsActivity.this));
                Map<String, String> pramsMap = new HashMap<>();
                pramsMap.put("msgBody", JSON.toJSONString(requestContactInfo));
                String httpUrl = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
                NetworkTask.getInstance().OkHttpJJSOAApi(httpUrl, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, pramsMap, new OAAseFastJsonCallback(this, httpUrl, pramsMap) {

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (httpRes != null && httpRes.isSuccess()) {
                            // Only the first returned contact is used.
                            List<ContactsInfoEntity> infoEntities = RequestUtil.strArrayJson(httpRes.getData(), "", ContactsInfoEntity.class);
                            ContactsInfoEntity contactsInfoEntity = null;
                            if (infoEntities != null && infoEntities.size() != 0) {
                                contactsInfoEntity = infoEntities.get(0);
                            }
                            if (contactsInfoEntity != null) {
                                ContactsDao.getInstance(ZdrbdsActivity.this).saveContacts(contactsInfoEntity);
                                try{
                                    if (contactsInfoEntity.getDutyTypeGroup()==2 && contactsInfoEntity.getSpecialHomeShow()!=1){        //是否是合作伙伴
                                        if(!TextUtils.isEmpty(contactsInfoEntity.getWorkerId())){
                                            // The class is looked up by name at run time; if it is
                                            // not present, the catch below falls back to
                                            // ContactsInfoActivity.
                                            Class<?> mClass = Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
                                            Intent intent = new Intent(ZdrbdsActivity.this, mClass);
                                            intent.putExtra("workerId",contactsInfoEntity.getWorkerId());
                                            startActivity(intent);
                                        }else{
                                            Intent detailintent = new Intent(mContext, ContactsInfoActivity.class);
                                            detailintent.putExtra("workerNo", bean.getWorkerNo());
                                            mContext.startActivity(detailintent);
                                        }

                                    }else {

                                        Intent detailintent = new Intent(mContext, ContactsInfoActivity.class);
                                        detailintent.putExtra("workerNo", bean.getWorkerNo());
                                        mContext.startActivity(detailintent);
                                    }

                                }catch (ClassNotFoundException e){
                                    e.printStackTrace();
                                    Intent detailintent = new Intent(mContext, ContactsInfoActivity.class);
                                    detailintent.putExtra("workerNo", bean.getWorkerNo());
                                    mContext.startActivity(detailintent);
                                }
                            } else {

                                Intent detailintent = new Intent(mContext, ContactsInfoActivity.class);
                                detailintent.putExtra("workerNo", bean.getWorkerNo());
                                mContext.startActivity(detailintent);
                            }
                        } else {
                            Intent detailintent = new Intent(mContext, ContactsInfoActivity.class);
                            detailintent.putExtra("workerNo", bean.getWorkerNo());
                            mContext.startActivity(detailintent);
                        }
                    }

                    @Override
                    public void _onError(Throwable error) {
                        Intent detailintent = new Intent(mContext, ContactsInfoActivity.class);
                        detailintent.putExtra("workerNo", bean.getWorkerNo());
                        mContext.startActivity(detailintent);
                    }

                });

            } catch (Exception e) {
                // Any exception while building or sending the request falls back to the standard
                // detail screen.
                e.printStackTrace();
                Intent detailintent = new Intent(mContext, ContactsInfoActivity.class);
                detailintent.putExtra("workerNo", bean.getWorkerNo());
                mContext.startActivity(detailintent);
            }
        } else {

            Intent detailintent = new Intent(mContext, ContactsInfoActivity.class);
            detailintent.putExtra("workerNo", bean.getWorkerNo());
            mContext.startActivity(detailintent);
        }

    }

    /**
     * 静态内部类
     */
    private static class MyHandler extends Handler {
        private WeakReference<ZdrbdsActivity> mActivity;

        public MyHandler(ZdrbdsActivity context) {
            mActivity = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ZdrbdsActivity context = mActivity.get();
            try {
                if (msg.what == GER_DATA_SUCCESS_SQL) {
                    // Drops any other queued message of the same kind, so the cache is applied
                    // once.
                    context.handler.removeMessages(GER_DATA_SUCCESS_SQL);
                    context.closeLoadDialog();
                    if (context.subsidiarys != null && context.subsidiarys.size() > 0) {
                        // The first cached company is shown at once with its cached staff, then
                        // its staff are refreshed from the server.
                        context.topTitle.setText(context.subsidiarys.get(0).getCmShortName());
                        context.currentCompany = context.subsidiarys.get(0);
                        context.employeeInfo = ZdrBdsDao.getInstance(context).getEmployee(context.currentCompany.getOldId());
                        context.parent.clear();
                        context.parent.addAll(ContactsUtil.getParent(context.employeeInfo));//转换parent
                        context.mapData.clear();
                        context.mapData.putAll(ContactsUtil.fillDataZdrBds(context.parent, context.employeeInfo));//转换adapter的数据
                        context.expandAdapter.updateData(context.mapData, context.parent);
                        if (context.mapData != null) {
                            context.mapData.size();
                        }
                        context.getEmployeeInfo(context.subsidiarys.get(0), false,null);
                    }

                    // Runs whether or not the cache had companies. When the server list arrives,
                    // getSubsidiary requests the first company's staff again, and that newer
                    // loadSeq supersedes the request above.
                    context.getSubsidiary();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
