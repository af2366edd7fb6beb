/*
 * Customer search screen hosted by a BaseSearchFragmentActivity. Each non-empty keyword, whether
 * typed into keywordView or passed in by the host through onKeyChange, resets pageNum to 1 and
 * calls loadListData. loadListData fills either a single-pick search adapter or a multi-select
 * adapter that shares the selCusListEntityList and selCusListEntityIdList selection lists. An
 * empty keyword shows the search history instead; it is kept as a JSON array in AppPrefs under
 * SEACHHISTRO, newest first and capped at 20. The setters must run before onCreateView: pageType
 * and isSelMore shape initView, and pageType later decides what tapping a result does. The choices
 * are discount and requirement checks, binding to a view, returning the customer, or opening its
 * details.
 */
package com.belrario.cus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belrario.base.activity.BaseFragment;
import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.activity.NewAddCustomerActivity;
import com.belrario.cus.activity.NewCustomerDetailActivity;
import com.belrario.cus.adpater.NewCustomerListAdapter;
import com.belrario.cus.adpater.NewCustomerSearchListAdapter;
import com.belrario.cus.bean.CustomerDiscount;
import com.belrario.cus.bean.SeachKeywords;
import com.belrario.cus.listener.CusListItemListener;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.cus.widget.MultiCusPopupWindow;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description  全局搜索
 */

public class SeachCusFragment extends BaseFragment implements OnTextChangeListener, CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener, View.OnClickListener{
    private CustomListView listView;
    /**
     * Read by initView (3 hides topView), by loadListData (1, 4 and 5 may add filtraSpecialData)
     * and by MyOnClinstener, which branches on 1, 2, 4, 5 and treats any other value as plain
     * browsing.
     */
    private int pageType = 0;
    /**
     * -1 keeps loadListData from sending filtraSpecialData for page types 1, 4 and 5; any other
     * value sends the fixed string "1", not this number.
     */
    private int filtraSpecialData = 0;

    /**
     * Read in initView to show the bottom selection bar and in each page-1 response to choose
     * NewCustomerListAdapter over NewCustomerSearchListAdapter.
     */
    private boolean isSelMore; //是否多选

    /**
     * One-based page index. It is set back to 1 for every new keyword or refresh; page 1 replaces
     * the adapter, and higher pages append to mApdater.
     */
    private int pageNum = 1;
    /**
     * Current keyword; empty means history mode. The response callback reads it again, so results
     * that arrive after the field was cleared are not shown.
     */
    private String keywordStr;

    /**
     * getInstance overwrites this on each call; onDestroy clears it only while it still points to
     * the instance being destroyed.
     */
    private static SeachCusFragment seachCusFragment;
    private NewCustomerSearchListAdapter mApdater;
    private EditTextWithDelete keywordView;
    private TextView no_data_fLayout;
    private LinearLayout layoutData;
    private ImageView delSeach;
    private TagFilterLabelView tagFilterLabelView;
    /**
     * Preferences key for the history JSON. An empty string stored here is treated by showHistory
     * as no history.
     */
    private String SEACHHISTRO = "seachHistro";
    /**
     * History entries, newest first. Replaced whenever showHistory parses the preferences, and
     * emptied by the clear button.
     */
    private List<SeachKeywords> seachKeywordsList;
    private TextView noHisview;
    /**
     * Optional field supplied by the host. When set, tapping a history tag writes into it instead
     * of keywordView.
     */
    private EditText keywordViewO;
    private TextView title;

    private RelativeLayout rlMultiLayout;
    private TextView tvMultiCusNum1;
    private TextView tvMultiCusNum2;
    private TextView tvMultiCusNum3;
    private TextView tvMultiNext;

    /**
     * Selection shared with NewCustomerListAdapter and returned to the caller as JSON. Its
     * checkbox callback refills this list in place with clear and addAll, so the list object
     * itself is kept.
     */
    private List<CusListEntity> selCusListEntityList = new ArrayList<>();
    private List<String> selCusListEntityIdList = new ArrayList<>();

    /**
     * Created only in multi-select mode, and recreated on every page-1 result.
     */
    private NewCustomerListAdapter mSelMoreAdapter;

    /**
     * Sent as viewId by bindWxCustomer and forwarded to the detail screen after binding.
     */
    private String viewId;

    CusBottomSheetFragment mBottomSheetFragment;

    /**
     * Creates a new fragment on each call and keeps it in the static field; configure it through
     * the setters before it is attached.
     */
    public static SeachCusFragment getInstance() {
        seachCusFragment = new SeachCusFragment();
        return seachCusFragment;
    }

    /**
     * Weak handle to the host, used only in initView to register this fragment as its key
     * listener.
     */
    WeakReference<BaseSearchFragmentActivity> searchWeakReference;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Identity check so that destroying an older instance does not clear the reference to a
        // newer one.
        if (seachCusFragment == this) {
            seachCusFragment = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seach_cus, container, false);
        initView(view);
        return view;
    }

    /**
     * Must be called before the view is created, because initView decides from it whether topView
     * stays visible.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public void setFiltraSpecialData(int filtraSpecialData) {
        this.filtraSpecialData = filtraSpecialData;
    }

    /**
     * Set before view creation; initView reads it once to show or hide the multi-select bar.
     */
    public void setSelMore(boolean isSelMore) {
        this.isSelMore = isSelMore;
    }

    /**
     * Pass the host's own search field here so that history taps fill it rather than the
     * fragment's field.
     */
    public void setEdit(EditText keywordViewO) {
        this.keywordViewO = keywordViewO;
    }

    private void initView(View view){
        // The cast requires the host to be a BaseSearchFragmentActivity, otherwise it throws.
        // Registering this fragment routes the host's keyword changes to onKeyChange.
        searchWeakReference = new WeakReference<>((BaseSearchFragmentActivity)getActivity());
        searchWeakReference.get().setOnKeyListener(this);
        title = (TextView)view.findViewById(R.id.title);
        delSeach=view.findViewById(R.id.delSeach);
        noHisview=view.findViewById(R.id.noHisview);
        tagFilterLabelView=view.findViewById(R.id.his_seach);
        layoutData=view.findViewById(R.id.layoutData);
        no_data_fLayout=view.findViewById(R.id.no_data_fLayout);
        listView = (CustomListView) view.findViewById(R.id.custom_list);
        listView.setOnRefreshListener(this);
        keywordView = (EditTextWithDelete) view.findViewById(R.id.keywordView);

        // Page type 3 hides the fragment's own top bar, so keyword input then comes only from the
        // host through onKeyChange.
        if (pageType == 3){
            view.findViewById(R.id.topView).setVisibility(View.GONE);
        }

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                SystemUtils.hideKeyBoard(getActivity());
                getActivity().finish();
            }
        });
        // Runs on each content change with the trimmed text. Empty text brings back history and
        // hides both the list and the no-data view. Otherwise the history is hidden and page 1 is
        // reloaded. This path never saves the keyword to history.
        keywordView.setContentCallback(new ContainsEmojiEditText.ContentCallback() {
            @Override
            public void onContentCallback() {
                keywordStr = keywordView.getText().toString().trim();
                if(TextUtils.isEmpty(keywordStr)){
                    showHistory();
                    closeNoData();
                    listView.setVisibility(View.GONE);
                } else {
                    layoutData.setVisibility(View.GONE);
                    noHisview.setVisibility(View.GONE);
                    pageNum = 1;
                    loadListData();
                }
            }
        });

        keywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search action from the keyboard. It logs an analytics event with the raw text,
                // then searches like the content callback. It also stores the keyword through
                // saveKeyWord, which uses the trimmed keywordStr rather than this raw text.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    Map<String,String> map2 = new HashMap<>();
                    map2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    map2.put("keywords", keywordView.getText().toString());
                    DSAgent.onEvent("A43399168",map2);
                    if (TextUtils.isEmpty(keywordView.getText().toString())){
                        showHistory();
                        listView.setVisibility(View.GONE);
                    } else {
                        pageNum = 1;
                        loadListData();
                        layoutData.setVisibility(View.GONE);
                        noHisview.setVisibility(View.GONE);
                        saveKeyWord();
                    }
                    // Returning true consumes the search action; other editor actions fall through
                    // to default handling.
                    return true;
                }
                return false;
            }
        });
        delSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Clearing history rebuilds the tag view from an empty list and stores "" so later
                // showHistory calls find nothing.
                seachKeywordsList=new ArrayList<>();
                tagFilterLabelView.onCreateTagByObject(seachKeywordsList,true);
                AppPrefs.get(getActivity()).putString(SEACHHISTRO,"");
                layoutData.setVisibility(View.GONE);
                noHisview.setVisibility(View.VISIBLE);
                Map<String,String> map2 = new HashMap<>();
                map2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A09181440",map2);
                ToastUtil.showSingletonToast(getActivity(),"清空搜索记录成功");
            }
        });

        rlMultiLayout = view.findViewById(R.id.rl_multi_next);
        tvMultiCusNum1 = view.findViewById(R.id.tv_multi_cus_num1);
        tvMultiCusNum2 = view.findViewById(R.id.tv_multi_cus_num2);
        tvMultiCusNum3 = view.findViewById(R.id.tv_multi_cus_num3);
        tvMultiNext = view.findViewById(R.id.tv_multi_cus_next);

        tvMultiNext.setOnClickListener(this);
        tvMultiCusNum1.setOnClickListener(this);
        tvMultiCusNum2.setOnClickListener(this);
        tvMultiCusNum3.setOnClickListener(this);

        // Initial bar state from lists preset through the setters. A non-empty selection shows the
        // arrow icon, the count and dark colours; otherwise grey with a count of 0. The same
        // styling is repeated in checkBoxChanged and onDelete, so change all three together.
        if (isSelMore){
            rlMultiLayout.setVisibility(View.VISIBLE);
            if (selCusListEntityList.size() > 0){
                tvMultiCusNum3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.multi_cus_bottom_icon),null);
                tvMultiCusNum3.setCompoundDrawablePadding(6);
                tvMultiCusNum2.setText(String.valueOf(selCusListEntityIdList.size()));
                tvMultiCusNum1.setTextColor(Color.parseColor("#333333"));
                tvMultiCusNum2.setTextColor(Color.parseColor("#000000"));
                TextViewUtils.setBoldText(tvMultiCusNum2);
                tvMultiCusNum3.setTextColor(Color.parseColor("#333333"));
            } else {
                tvMultiCusNum3.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
                tvMultiCusNum3.setCompoundDrawablePadding(0);
                tvMultiCusNum2.setText("0");
                tvMultiCusNum1.setTextColor(Color.parseColor("#999999"));
                tvMultiCusNum2.setTextColor(Color.parseColor("#999999"));
                TextViewUtils.setBoldText(tvMultiCusNum2,false);
                tvMultiCusNum3.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            rlMultiLayout.setVisibility(View.GONE);
        }
        initData();
    }
    private void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // mApdater is assigned only in single-select mode, so in multi-select mode this always
        // makes layoutData visible before showHistory adjusts it.
        if (mApdater!=null&&mApdater.getCount()!=0){
            layoutData.setVisibility(View.GONE);
        }else {
            layoutData.setVisibility(View.VISIBLE);
        }
        showHistory();
        // Re-registered on each resume. It only writes the tapped keyword into the active field,
        // moves the cursor to the end and logs an event; it does not call loadListData itself.
        tagFilterLabelView.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String object) {
                if (keywordViewO!=null){
                    keywordViewO.setText(object);
                    keywordViewO.setSelection(object.toString().length());
                }else {
                    keywordView.setText(object);
                    keywordView.setSelection(object.toString().length());
                }
                Map<String,String> map2 = new HashMap<>();
                map2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                map2.put("keywords", object);
                DSAgent.onEvent("A83352320",map2);
            }
        });
    }

    /**
     * Without stored history and with no keyword, it hides the history panel and shows the
     * no-history hint. With stored history it parses the JSON and rebuilds the tags, but it
     * changes visibility only while no keyword is entered.
     */
    private void showHistory(){//显示输入历史记录 json格式保存
        String stringy=AppPrefs.get(getActivity()).getString(SEACHHISTRO,"");
        if (TextUtils.isEmpty(stringy)){
            if (TextUtils.isEmpty(keywordStr)){//判断当前无关键词 隐藏布局 显示提示
                layoutData.setVisibility(View.GONE);
                noHisview.setVisibility(View.VISIBLE);
            }

        }else {
            seachKeywordsList = JSON.parseArray(stringy, SeachKeywords.class);
            tagFilterLabelView.onCreateTagByObject(seachKeywordsList, true);
            if (TextUtils.isEmpty(keywordStr)){
                noHisview.setVisibility(View.GONE);
                layoutData.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Moves the current keyword to the front of history with the current time, then persists and
     * redraws. Example: history [a, b] and keyword b gives [b, a]. With 20 entries, a new keyword
     * makes 21, and the oldest is dropped.
     */
    public void saveKeyWord() {
        if (TextUtils.isEmpty(keywordStr)){
            return;
        }
        SeachKeywords seachKeywords = new SeachKeywords();
        seachKeywords.setKeywords(keywordStr);
        seachKeywords.setTime(System.currentTimeMillis());
        // Needed when showHistory found no stored history and never assigned the list.
        if (seachKeywordsList == null){
            seachKeywordsList = new ArrayList<>();
        }
        if (seachKeywordsList!=null&&seachKeywordsList.size()>0){
            for (int i = 0; i < seachKeywordsList.size(); i++) {
                if (keywordStr.equals(seachKeywordsList.get(i).getKeywords())){
                    seachKeywordsList.remove(i);
                }
            }
        }
        // Newest entries go first, which is what the cap below relies on.
        seachKeywordsList.add(0, seachKeywords);
        if (seachKeywordsList.size() > 20) {// 限制只保存 20 条搜索记录
            // Keeps indexes 0 to 19, the 20 newest entries.
            seachKeywordsList = seachKeywordsList.subList(0, 20);
        }
        AppPrefs.get(getActivity()).putString(SEACHHISTRO, JSON.toJSONString(seachKeywordsList));
        tagFilterLabelView.onCreateTagByObject(seachKeywordsList,true);
    }

    /**
     * 联系人列表
     */
    private void loadListData() {
        // Builds the parameters from keywordStr, pageNum and a fixed page size of 20.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", "" + keywordStr);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "20");
        // Uses the non-short-circuit operator on booleans, which gives the same result as ||.
        // Example: pageType 4 with filtraSpecialData 0 sends "1"; pageType 2 never sends it.
        if ((pageType == 1 | pageType == 4 | pageType == 5) && filtraSpecialData != -1) {
            params.put("filtraSpecialData", "1");
        }
        params.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        params.put("searchSource", "1");
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/getList";
        // The parameter map is encrypted through JJSAesUtils.getMap before sending, while the
        // callback gets the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "KYAPI_AES_KEY_PLACEHOLDER"), new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if(res.isSuccess()){
                    List<CusListEntity> data = JSONArray.parseArray(res.getData(), CusListEntity.class);
                    // Page 1 replaces the list. Results with a non-empty keyword build a new
                    // adapter and show the list. No results show the history panel when the
                    // keyword is empty, or the no-data view when it is not.
                    if (pageNum == 1){
                            if (data != null && data.size() > 0&&!TextUtils.isEmpty(keywordStr)) {
                                layoutData.setVisibility(View.GONE);
                                noHisview.setVisibility(View.GONE);
                                if (isSelMore){
                                    // Passing the shared selection lists lets customers chosen
                                    // earlier, or preset by the host, appear checked in the new
                                    // result set.
                                    mSelMoreAdapter = new NewCustomerListAdapter(getContext(), data, selCusListEntityList, selCusListEntityIdList, true, 20);
                                    mSelMoreAdapter.setmOnCheckBoxChanged(new NewCustomerListAdapter.OnCheckBoxChanged() {
                                        @Override
                                        public void checkBoxChanged(List<CusListEntity> selData, List<String> selIdList, boolean isChecked) {
                                            selCusListEntityList.clear();
                                            selCusListEntityList.addAll(selData);
                                            selCusListEntityIdList.clear();
                                            selCusListEntityIdList.addAll(selIdList);
                                            if (selCusListEntityList.size() > 0){
                                                tvMultiCusNum3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.multi_cus_bottom_icon),null);
                                                tvMultiCusNum3.setCompoundDrawablePadding(6);
                                                tvMultiCusNum2.setText(String.valueOf(selCusListEntityIdList.size()));
                                                tvMultiCusNum1.setTextColor(Color.parseColor("#333333"));
                                                tvMultiCusNum2.setTextColor(Color.parseColor("#000000"));
                                                TextViewUtils.setBoldText(tvMultiCusNum2);
                                                tvMultiCusNum3.setTextColor(Color.parseColor("#333333"));
                                            } else {
                                                tvMultiCusNum3.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
                                                tvMultiCusNum3.setCompoundDrawablePadding(0);
                                                tvMultiCusNum2.setText("0");
                                                tvMultiCusNum1.setTextColor(Color.parseColor("#999999"));
                                                tvMultiCusNum2.setTextColor(Color.parseColor("#999999"));
                                                TextViewUtils.setBoldText(tvMultiCusNum2,false);
                                                tvMultiCusNum3.setTextColor(Color.parseColor("#999999"));
                                            }
                                        }
                                    });
                                    listView.setAdapter(mSelMoreAdapter);
                                } else {
                                    mApdater=new NewCustomerSearchListAdapter(getActivity(),data);
                                    mApdater.setOnListener(new MyOnClinstener());
                                    listView.setAdapter(mApdater);
                                }
                                listView.setVisibility(View.VISIBLE);
                                closeNoData();
                            } else {
                                if (TextUtils.isEmpty(keywordStr)){
                                    layoutData.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }else {
                                    showNoData();
                                    listView.setVisibility(View.GONE);
                                }
                            }
                    } else {
                            // Later pages append only to mApdater and only when results came back
                            // and a keyword is still set.
                            if (data != null && data.size() > 0&&!TextUtils.isEmpty(keywordStr)) {
                                mApdater.add(data);
                            }
                    }
                    // Ends both the pull-to-refresh and load-more indicators after any server
                    // answer, successful or not.
                    setCanLoadMore(false);
                } else {
                    setCanLoadMore(false);
                    ToastUtil.showToast(getActivity(), res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String str) {
                // On a network error pageNum stays as it was; only the indicators are reset and
                // the message is shown.
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ToastUtil.showToast(getActivity(), str);
            }
        });
    }

    private void setCanLoadMore(boolean canLoad) {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    /**
     * Called by the host's key listener registered in initView. It mirrors the content callback
     * but takes the key untrimmed.
     */
    @Override
    public void onKeyChange(String key) {
        keywordStr = key;
        if (TextUtils.isEmpty(keywordStr)){
            showHistory();
            closeNoData();
            listView.setVisibility(View.GONE);
        }else {
            layoutData.setVisibility(View.GONE);
            noHisview.setVisibility(View.GONE);
            pageNum = 1;
            loadListData();
        }
    }

    /**
     * Replaces the list object, so the adapter and the bottom bar share the caller's list. Call it
     * before the view is created.
     */
    public void setSelCusListEntityIdList(List<String> selCusListEntityIdList) {
        this.selCusListEntityIdList = selCusListEntityIdList;
    }

    /**
     * Same as the id setter; the entity list and id list are expected to describe the same
     * customers.
     */
    public void setSelCusListEntityList(List<CusListEntity> selCusListEntityList) {
        this.selCusListEntityList = selCusListEntityList;
    }

    /**
     * Pull to refresh restarts at page 1, which rebuilds the adapter.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadListData();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        loadListData();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        // Tapping any of the three count labels opens a popup of the current selection, but only
        // when something is selected.
        if (id == R.id.tv_multi_cus_num1 || id == R.id.tv_multi_cus_num2 || id == R.id.tv_multi_cus_num3) {
                if (selCusListEntityList.size() > 0){
                    MultiCusPopupWindow.showSelCusPopupWindow(getActivity(), rlMultiLayout, selCusListEntityList, new MultiCusPopupWindow.OnMultiCusListener() {
                        @Override
                        public void onNext() {
                            Intent intent = new Intent();
                            intent.putExtra("cusList", JSON.toJSONString(selCusListEntityList));
                            intent.putExtra("cusIdList", JSON.toJSONString(selCusListEntityIdList));
                            getActivity().setResult(getActivity().RESULT_OK, intent);
                            getActivity().finish();
                        }

                        @Override
                        public void onDelete(CusListEntity bean) {
                            // Removes the customer from the id list by cid and from the entity
                            // list by equals. It then pushes both lists back into the adapter so
                            // its checkboxes match, and restyles the bar.
                            if (selCusListEntityIdList.contains(bean.getCid())) {
                                selCusListEntityIdList.remove(bean.getCid());
                                selCusListEntityList.remove(bean);
                                if (mSelMoreAdapter != null) {
                                    mSelMoreAdapter.setSelIdList(selCusListEntityList, selCusListEntityIdList);
                                }
                                if (selCusListEntityList.size() > 0){
                                    tvMultiCusNum3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.multi_cus_bottom_icon),null);
                                    tvMultiCusNum3.setCompoundDrawablePadding(6);
                                    tvMultiCusNum2.setText(String.valueOf(selCusListEntityIdList.size()));
                                    tvMultiCusNum1.setTextColor(Color.parseColor("#333333"));
                                    tvMultiCusNum2.setTextColor(Color.parseColor("#000000"));
                                    TextViewUtils.setBoldText(tvMultiCusNum2);
                                    tvMultiCusNum3.setTextColor(Color.parseColor("#333333"));
                                } else {
                                    tvMultiCusNum3.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
                                    tvMultiCusNum3.setCompoundDrawablePadding(0);
                                    tvMultiCusNum2.setText("0");
                                    tvMultiCusNum1.setTextColor(Color.parseColor("#999999"));
                                    tvMultiCusNum2.setTextColor(Color.parseColor("#999999"));
                                    TextViewUtils.setBoldText(tvMultiCusNum2,false);
                                    tvMultiCusNum3.setTextColor(Color.parseColor("#999999"));
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
        } else if (id == R.id.tv_multi_cus_next) {
                // Returns both lists as JSON string extras cusList and cusIdList with RESULT_OK.
                // An empty selection only shows the please-select-a-customer toast.
                if (selCusListEntityList.size() > 0){
                    Intent intent = new Intent();
                    intent.putExtra("cusList", JSON.toJSONString(selCusListEntityList));
                    intent.putExtra("cusIdList", JSON.toJSONString(selCusListEntityIdList));
                    getActivity().setResult(getActivity().RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    ToastUtil.showSingletonToast(getContext(), "请选择客户");
                }
        }
    }

    /**
     * 绑定微楼盘的客户
     */
    private void bindWxCustomer(final String kcwId, final String cId) {
        showLoadingDialog();
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/wxView/bindWxView";
        Map<String, String> params = new HashMap<>();
        params.put("source", "0");
        params.put("status", "1");
        params.put("viewId", viewId);
        params.put("kcwId", kcwId);
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String str) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(str);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("关联成功");
                    Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
                    intent.putExtra("cid", cId);
                    intent.putExtra("viewId", viewId);
                    startActivity(intent);
                    EventBus.getDefault().post("cusmore_gl_wx");
                    getActivity().finish();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * Used for page type 1. Every path ends in addCusOnClick: directly when there is no id, when
     * the lookup fails or when it returns no data, or after the discount dialog is acknowledged.
     */
    private void getCustomerDiscount(final CusListEntity item){
        if (item == null || TextUtils.isEmpty(item.getId())){
            addCusOnClick(item);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + item.getId());
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customer/queryCustomerDiscount";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()){
                    if (res.isSuccess() && !TextUtils.isEmpty(res.getData())) {
                        CustomerDiscount bean = JSON.parseObject(res.getData(), CustomerDiscount.class);
                        if (bean != null){
                            showZhekou(bean,item);
                        } else {
                            addCusOnClick(item);
                        }
                    } else {
                        addCusOnClick(item);
                    }
                } else {
                    addCusOnClick(item);
                }
            }
            @Override
            public void _onError(String str) {
                addCusOnClick(item);
            }
        });
    }

    /**
     * 需求审核
     */
    private void addCusOnClick(final CusListEntity item){
        Map<String,String> params = new HashMap<>();
        params.put("cid",item.getCid());
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/clientRequire/getRequireCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if(res.isSuccess()){
                    if("0".equals(res.getData())){
                        if (getActivity() == null || getActivity().isFinishing()){
                            return;
                        }
                        final BasicMyDialog dialog=new BasicMyDialog(getActivity());
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setMsg("该客户无需求，请先完善客户需求");
                        dialog.setCancelText("重新选择客户");
                        dialog.setCancelTextColor(Color.parseColor("#333333"));
                        dialog.setOkText("立即完善");
                        dialog.setOkTextColor(Color.parseColor("#E03236"));
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int type, BasicMyDialog dialog) {
                                // Only type 1 is handled. It opens NewAddCustomerActivity in
                                // pageType 1 with the customer, using remarkName as the name when
                                // userName is empty.
                                if (type==1){
                                    Intent intent = new Intent(getActivity(),NewAddCustomerActivity.class);
                                    intent.putExtra("pageType", 1);
                                    intent.putExtra("cid",item.getCid());
                                    String userName = item.getUserName();
                                    intent.putExtra("nameStr",TextUtils.isEmpty(userName)?item.getRemarkName():userName);
                                    intent.putExtra("cusBean", item);
                                    intent.putExtra("source", "1");
                                    startActivity(intent);
                                }
                            }
                        });
                        dialog.show();
                    }else {
                        if (getActivity() == null || getActivity().isFinishing()){
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("cusBean", item);
                        getActivity().setResult(getActivity().RESULT_OK, intent);
                        getActivity().finish();
                    }
                }else {
                    if (getActivity() == null || getActivity().isFinishing()){
                        return;
                    }
                    ToastUtil.showToast(getActivity(), res.getErrorMsg());
                }

            }

            @Override
            public void _onError(String str) {
                ToastUtil.showToast(getActivity(), str);
            }
        });

    }
    /**
     * 列表项的点击事件
     *
     */
    class  MyOnClinstener implements CusListItemListener {
        @Override
        public void onItemListener(CusListEntity item, int position) {
            if (pageType == 1) {
                getCustomerDiscount(item);
            } else if (pageType == 2) {//微楼盘关联客户
                bindWxCustomer(item.getId(), item.getCid());
            }else if(pageType == 4){
                // Page type 4 returns the tapped customer to the caller at once, with no server
                // checks.
                Intent intent = new Intent();
                intent.putExtra("cusBean", item);
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }else if (pageType==5){

                addCusOnClick(item);

            } else {
                // Default browsing mode records the keyword in history before opening the customer
                // detail.
                saveKeyWord();
                Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
                intent.putExtra("cid", "" + item.getCid());
                intent.putExtra("cusBean", item);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }

        @Override
        public void onItemLongListener(final CusListEntity bean, final int position, final View view) {
                mBottomSheetFragment = new CusBottomSheetFragment.Builder(getActivity(), new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int postion, CusBottomSheetFragment bottomSheetFragment) {
                        bottomSheetFragment.dismiss();
                        // Toggles the star: a customer whose signStarNumber is 1 gets type 2
                        // (unstar), any other value gets type 1 (star).
                        int type = bean.getSignStarNumber() == 1 ? 2 : 1;
                        xingbiao(type, bean.getCid(), position, view);
                    }
                }).setItemTextColor(Color.parseColor("#333333"))
                        .setItemTextSelectedColor(Color.parseColor("#E03236"))
                        .setTitleText("设置星标")
                        .create();

                List<ComBottomSheetData> data = new ArrayList<>();
                // The first row's label follows the same signStarNumber test, reading either
                // remove star or set star.
                data.add(new ComBottomSheetData(bean.getSignStarNumber() == 1 ? "取消星标" : "设置星标"));
                data.add(new ComBottomSheetData("取消"));
                mBottomSheetFragment.setListData(data);
                mBottomSheetFragment.show(getActivity().getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        }

        @Override
        public void onTelListener(CusListEntity item, int position) {
            userTel(item, 1);
        }

        @Override
        public void onMsgListener(CusListEntity item, int position) {
            userTel(item, 2);
        }

    }

    /**
     * Type 1 is a call and type 2 a message. If the matching permission flag is not 1, it shows
     * the server message and stops. Otherwise it reports a number view when the matching number
     * list is non-empty, then hands over to CusTelMethod.
     */
    private void userTel(final CusListEntity bean, int type) {
        if (bean.getShowNumber() != 1 && type == 1) {
            CusDialogUtil.showTips(getActivity(), bean.getShowMsg(),"",bean.getCid());
            return;
        } else if (bean.getShowSmsNumber() != 1 && type == 2) {
            CusDialogUtil.showTips(getActivity(), bean.getShowSmsMsg(),"",bean.getCid());
            return;
        }

        List<String> showNumbers = null;
        if (type == 2) {
            showNumbers = bean.getAreaPhoneNumbers();
        } else {
            showNumbers = bean.getShowNumbers();
        }
        if (showNumbers != null && showNumbers.size() != 0) {
            lookNumber(bean.getCid());
        }
        new CusTelMethod().userTel(getActivity(),bean,type,getActivity().getSupportFragmentManager());

    }

    /**
     * Sends the star type for the cid. On success it updates the row at the given position in
     * mApdater to 1 or 0, so it relies on the single-select adapter. Failure and error show a
     * message matching the action.
     */
    private void xingbiao(final int type, String cid, final int postion, final View view){
        Map<String,String> params = new HashMap<>();
        params.put("signStar",""+type);
        params.put("cid",""+cid);
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/signStar";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if(res.isSuccess()){
                    if (type == 1){
                        ToastUtil.showSingletonToast(getActivity(),"星标成功");
                        mApdater.updataIndex(postion,1,view);
                    }else {
                        ToastUtil.showSingletonToast(getActivity(),"取消星标成功");
                        mApdater.updataIndex(postion,0,view);
                    }
                }else {
                    if (type == 1){
                        ToastUtil.showSingletonToast(getActivity(),"星标失败");
                    }else {
                        ToastUtil.showSingletonToast(getActivity(),"取消星标失败");
                    }
                }
            }

            @Override
            public void _onError(String str) {
                ToastUtil.showToast(getActivity(), str);
                if (type == 1){
                    ToastUtil.showSingletonToast(getActivity(),"星标失败");
                }else {
                    ToastUtil.showSingletonToast(getActivity(),"取消星标失败");
                }
            }
        });
    }
    /**
     * The no-data view is shown only for a page-1 search with a keyword that returned nothing.
     */
    protected void showNoData() {
        no_data_fLayout.setVisibility(View.VISIBLE);
    }

    protected void closeNoData() {
        no_data_fLayout.setVisibility(View.GONE);
    }
    /**
     * 查看过记录（上报）
     */
    private void lookNumber(final String cid) {
        Map<String,String> params = new HashMap<>();
        params.put("cid",""+cid);
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                res.isSuccess();
            }
            @Override
            public void _onError(String str) {
                closeLoadDialog();
                ToastUtil.showToast(getActivity(), str);
            }
        });
    }
    /**
     * Builds an HTML message from hintUp and hintDown separated by two line breaks, then colours
     * each occurrence of redContent red. Example: "Rate 10%" with redContent "10%" becomes "Rate
     * <font color='#E03236'>10%</font>". The single button continues to addCusOnClick.
     */
    private void showZhekou(CustomerDiscount bean, final CusListEntity item){
        final BasicMyDialog myDialog = new BasicMyDialog(getActivity());
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        StringBuffer sb = new StringBuffer();
        sb.append(bean.getHintUp()).append("<br><br>").append(bean.getHintDown());
        String redContent = bean.getRedContent();
        String allReason = sb.toString();
        if (!TextUtils.isEmpty(redContent) && allReason.contains(redContent)){
            allReason = allReason.replace(redContent, "<font color='#E03236'>" + redContent + "</font>");
        }
        myDialog.setHtmlMsg(allReason);
        myDialog.setTextGravity(Gravity.LEFT);
        myDialog.setMytitle("折扣说明");
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int type, BasicMyDialog dialog) {
                addCusOnClick(item);
                myDialog.dismiss();
            }
        });
        myDialog.show();

    }
}
