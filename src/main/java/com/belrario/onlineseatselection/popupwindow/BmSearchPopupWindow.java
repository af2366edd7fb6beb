/*
 * Shows a full-screen search popup over training sessions and queries the server as the text in
 * its search box changes, in one of two modes held in type: 100 uses the online-registration list
 * endpoint, and any other value uses the user's own registrations. Each edit that isCancel does
 * not suppress sends the typed name together with that mode's stored city, type and date filters.
 * Those filters arrive earlier as EventBus Screen*Event posts. A successful response replaces the
 * mode's list, and setAdapter rebuilds the adapter and chooses between the list and the no-data
 * prompt. Integer events 100 and 101 switch mode, and tapping a row writes its name into the box
 * and hands the bean to SearchCallBack. Cancel empties the list and box, dismisses the window and
 * posts 104 or 105.
 */
package com.belrario.onlineseatselection.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.adapter.SearchMyRegistrationAdapter;
import com.belrario.onlineseatselection.adapter.SearchOnlineRegistrationAdapter;
import com.belrario.onlineseatselection.bean.MyRegistrationBean;
import com.belrario.onlineseatselection.bean.OnlineRegistrationBean;
import com.belrario.onlineseatselection.event.ScreenCityEvent;
import com.belrario.onlineseatselection.event.ScreenEndDateEvent;
import com.belrario.onlineseatselection.event.ScreenStartDateEvent;
import com.belrario.onlineseatselection.event.ScreenTypeEvent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the search box, one result list per mode and an empty-result prompt, and acts both as the
 * click listener for the delete and cancel controls and as an EventBus subscriber.
 */
public class BmSearchPopupWindow extends PopupWindow implements View.OnClickListener {

    private final String TAG=getClass().getName();

    private SearchCallBack searchCallBack;
    private Context mContext;
    private View searchView;
    private EditText et_search;
    private TextView tv_cancel;
    private ImageView searchDel;
    private ListView lv_searchinfo_myregistration, lv_searchinfo_onlineregistration;
    private RelativeLayout layout_listview_prompt;
    /**
     * onItemClick, afterTextChanged, setAdapter and onClick read it to pick the list, endpoint and
     * filters, and onEvent(Integer) sets it to 100 or 101.
     */
    private int type;  //100：在线报名；其他：我的报名

    private SearchMyRegistrationAdapter myRegistrationAdapter;
    private SearchOnlineRegistrationAdapter onlineRegistrationAdapter;

    /**
     * 搜索条件
     */
    //新面授
    private String zx_trainName="",zx_cityId="",zx_typeId="";
    /**
     * Filters for mode 100, filled by Screen*Event handlers whose tabType is "0"; an empty string
     * means the key is left out of the request.
     */
    private String zx_starttime="",zx_endtime="";

    //我的报名
    private String my_trainName="",my_cityId="",my_typeId="";
    /**
     * Filters for the other mode, set by Screen*Event handlers with any tabType other than "0";
     * getMyRegistration sends them even when empty.
     */
    private String my_starttime="",my_endtime="";

    /**
     * Train name of the last clicked row in each mode, put back into the search box when
     * onEvent(Integer) switches to that mode.
     */
    private String str_xz="",str_my="";
    /**
     * Backing lists given to the adapters; each successful response clears and refills the one for
     * its mode, and cancel clears it.
     */
    private List<OnlineRegistrationBean> onlineRegistrationBeanList = new ArrayList<>();
    private List<MyRegistrationBean> myRegistrationBeanArrayList = new ArrayList<>();

    /**
     * One-shot flag: when true, the next afterTextChanged skips the search and resets it to false;
     * setAdapter also reads it to show an empty list instead of the no-data prompt.
     */
    private boolean isCancel=false;

    public BmSearchPopupWindow() {
    }

    /**
     * mContext must be an Activity, because the touch and cancel handlers cast it for hideInput.
     * Registering with EventBus lets the onEvent methods receive tab codes and filter events, until
     * the owning activity unregisters the popup when it is destroyed.
     */
    public BmSearchPopupWindow(Context mContext, SearchCallBack searchCallBack, int type) {
        super(mContext);
        this.mContext = mContext;
        this.searchCallBack = searchCallBack;
        this.type = type;
        EventBus.getDefault().register(this);

        // 声明一个布局填充器
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout root's own size params are not applied; the
        // window size comes from setWidth and setHeight below.
        searchView = inflater.inflate(R.layout.popupwindow_bm_search, null);

        // 获取组件, 列表的布局数据等
        findViewById(searchView);// 获取ID
        initView();
        initListener();

        setContentView(searchView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus is needed for the EditText inside the popup to take keyboard input.
        setFocusable(true);// 获得焦点
        setOutsideTouchable(true);
        // 内容之外
        ColorDrawable bg = new ColorDrawable(mContext.getResources().getColor(R.color.half_transparent));
        setBackgroundDrawable(bg);
        update();
    }

    /**
     * Receives a row selection as the current mode code and the clicked OnlineRegistrationBean or
     * MyRegistrationBean, which the receiver must cast according to that code.
     */
    public interface SearchCallBack{
        void callBack(int postion, Object resultValue);
    }

    private void findViewById(View view) {
        lv_searchinfo_myregistration=(ListView)view.findViewById(R.id.lv_searchinfo_myregistration);
        lv_searchinfo_onlineregistration=(ListView)view.findViewById(R.id.lv_searchinfo_onlineregistration);
        et_search=(EditText)view.findViewById(R.id.et_search);
        searchDel=(ImageView)view.findViewById(R.id.search_delete);
        tv_cancel=(TextView)view.findViewById(R.id.tv_cancel);
        layout_listview_prompt=(RelativeLayout)view.findViewById(R.id.layout_listview_prompt);
    }

    /**
     * Both lists share the same listener classes, and the click listener chooses its adapter by
     * type rather than by which list fired.
     */
    private void initListener() {
        searchView.setOnTouchListener(new MyOnTouchListener());

        et_search.addTextChangedListener(searchTextWatcher);
        searchDel.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        lv_searchinfo_myregistration.setOnScrollListener(new MyOnScrollListener());
        lv_searchinfo_myregistration.setOnItemClickListener(new MyItemClickListener());

        lv_searchinfo_onlineregistration.setOnScrollListener(new MyOnScrollListener());
        lv_searchinfo_onlineregistration.setOnItemClickListener(new MyItemClickListener());
    }

    private void initView() {

    }

    /**
     * With no network it shows a toast and returns without touching the list. Otherwise it sends
     * the worker id plus only the non-empty filters; e.g. trainName "abc" with every other filter
     * empty sends just empNumber and trainName.
     */
    private void getOnlineRegistration(String trainName, String cityId, String type,
                                       String startTime, String endTime) {

        if (!NetworkUtil.isNetAvailable(mContext)){
            ToastUtil.showSingletonToast(mContext,mContext.getString(R.string.the_current_network));
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("empNumber", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        if(!TextUtils.isEmpty(trainName)) hashMap.put("trainName", trainName);
        if(!TextUtils.isEmpty(cityId)) hashMap.put("cityId", cityId);
        if(!TextUtils.isEmpty(type)) hashMap.put("type", type);
        if(!TextUtils.isEmpty(startTime)) hashMap.put("startTime", startTime);
        if(!TextUtils.isEmpty(endTime)) hashMap.put("endTime", endTime);
        String url=HostManage.getBaseUrl(mContext)+ "/college_api/train/searchList";
        NetworkTask.getInstance().OkHttpNoteApi(url, hashMap,new FastJsonCallback(mContext,url,hashMap) {

            // A transport error only shows a toast, and the list and adapter keep their previous
            // contents.
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(BmSearchPopupWindow.this.mContext,BmSearchPopupWindow.this.mContext.getResources().getString(R.string.str_loadDataFail));
            }

            @Override
            public void onResponse(HttpRes baseResponse) {
                // On success the list is replaced even when the result is empty, then setAdapter
                // decides between rows and the prompt; a non-success response keeps the old rows
                // and only shows a toast.
                if(baseResponse.isSuccess()){
                    onlineRegistrationBeanList.clear();
                    List<OnlineRegistrationBean> listResultBeen = JSON.parseArray(baseResponse.getData(), OnlineRegistrationBean.class);
                    // An absent parse result becomes an empty list so addAll has a list to copy
                    // and setAdapter sees size 0.
                    if(listResultBeen == null){
                        listResultBeen = new ArrayList<>();
                    }
                    onlineRegistrationBeanList.addAll(listResultBeen);
                    setAdapter();
                }else{
                    ToastUtil.showSingletonToast(BmSearchPopupWindow.this.mContext,"无搜索结果");
                }
            }
        });
    }

    /**
     * Follows the same flow for the user's own registrations, but every filter is put into the map
     * even when empty, and the date keys are starttime and endtime in lower case.
     */
    private void getMyRegistration(String trainName, String cityId,String type,
                                   String startTime, String endTime) {

        if (!NetworkUtil.isNetAvailable(mContext)){
            ToastUtil.showSingletonToast(mContext,mContext.getString(R.string.the_current_network));
            return;
        }
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("empNumber", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        hashMap.put("trainName",trainName);
        hashMap.put("cityId",cityId);
        hashMap.put("type",type);
        hashMap.put("starttime",startTime);
        hashMap.put("endtime",endTime);
        String url=HostManage.getBaseUrl(mContext)+"/college_api/train/searchMyList";
        NetworkTask.getInstance().OkHttpNoteApi(url, hashMap,new FastJsonCallback(mContext,url,hashMap) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(BmSearchPopupWindow.this.mContext, BmSearchPopupWindow.this.mContext.getResources().getString(R.string.str_loadDataFail));
            }

            @Override
            public void onResponse(HttpRes baseResponse) {
                if(baseResponse.isSuccess()){
                    myRegistrationBeanArrayList.clear();
                    List<MyRegistrationBean> listResultBeen = JSON.parseArray(baseResponse.getData(), MyRegistrationBean.class);
                    // With no parse result the cleared list stays empty, so setAdapter shows the
                    // no-data prompt unless isCancel is set.
                    if(listResultBeen != null){
                        myRegistrationBeanArrayList.addAll(listResultBeen);
                    }
                    setAdapter();
                }else{
                    ToastUtil.showSingletonToast(BmSearchPopupWindow.this.mContext,"无搜索结果");
                }
            }
        });
    }

    // 监听列表滚动事件
    class MyOnScrollListener implements AbsListView.OnScrollListener{

        /**
         * Any scroll state change, including the start of a drag, closes the soft keyboard on the
         * search box.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 让软键盘消失
            SystemUtils.closeKeybord(et_search, mContext);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {

        }

    }

    // 为触屏模式下的事件监听
    class MyOnTouchListener implements View.OnTouchListener{

        /**
         * Any touch the root view's listener receives dismisses the popup and hides the keyboard;
         * returning false leaves the touch unconsumed.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dismiss();
            SystemUtils.hideInput((Activity) mContext);
            return false;
        }

    }

    // listview项的点击事件
    class MyItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            /**
             * 数据埋点
             * */
            DSAgent.onAdapterClickView(parent,view,position);

            // The row is read from whichever adapter matches the current mode, so a click is
            // resolved against the mode's latest search results.
            Object clickObject=null;
            if(type==100){
                OnlineRegistrationBean onlineRegistrationBean= (OnlineRegistrationBean) onlineRegistrationAdapter.getItem(position);
                clickObject=onlineRegistrationBean;
                str_xz=onlineRegistrationBean.getTrainName();
                // setText fires the TextWatcher, so unless isCancel is set this starts a new
                // search with the clicked name as trainName.
                et_search.setText(str_xz);
            }else{
                MyRegistrationBean myRegistrationBean= (MyRegistrationBean) myRegistrationAdapter.getItem(position);
                clickObject=myRegistrationBean;
                str_my=myRegistrationBean.getTrainName();
                et_search.setText(str_my);
            }
            // The callback is optional; without it a click only updates the box and the stored
            // name.
            if(searchCallBack!=null){
                searchCallBack.callBack(type,clickObject);
            }

        }

    }

    // 搜索框文字变化监听
    TextWatcher searchTextWatcher = new TextWatcher() {
        // Last text seen in onTextChanged; afterTextChanged builds the query from it instead of
        // its own Editable argument.
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The delete icon shows only while the box has text, so it hides again once delete,
            // cancel or a tab switch sets the text to "".
            temp = s;
            if (temp.length() > 0) {
                searchDel.setVisibility(View.VISIBLE);
            }else {
                searchDel.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including setText calls made by this class, searches with the new text
            // and the current mode's filters; typing "ab" one letter at a time sends two requests,
            // first for "a", then for "ab".
            if(!isCancel){
                if(type==100){
                    zx_trainName=temp.toString();
                    getOnlineRegistration(zx_trainName,zx_cityId,zx_typeId,zx_starttime,zx_endtime);

                }else{
                    my_trainName=temp.toString();
                    getMyRegistration(my_trainName,my_cityId,my_typeId,my_starttime,my_endtime);

                }
            }else{
                // Uses up the flag set by cancel or a tab switch, so only the one setText they
                // make is exempt from searching.
                isCancel=false;
            }
        }
    };

    /**
     * Rebuilds the current mode's adapter from its list and the current box text, and toggles list
     * and prompt. With 3 rows the list shows and the prompt hides; with 0 rows and isCancel false
     * the prompt shows; with 0 rows and isCancel true an empty list shows.
     */
    public void setAdapter() {
        if (type == 100) {
            if (onlineRegistrationBeanList.size() != 0) { //列表里有数据，提示取消
                layout_listview_prompt.setVisibility(View.GONE);
                lv_searchinfo_onlineregistration.setVisibility(View.VISIBLE);

            } else{
                if(isCancel){ //点击取消按钮操作（列表里无数据）
                    layout_listview_prompt.setVisibility(View.GONE);
                    lv_searchinfo_onlineregistration.setVisibility(View.VISIBLE);

                }else{  //列表数据为0，提示没有数据
                    layout_listview_prompt.setVisibility(View.VISIBLE);
                    lv_searchinfo_onlineregistration.setVisibility(View.GONE);
                }
            }
            // A new adapter is made on every call, so it always gets the box text as it is when
            // the results arrive.
            onlineRegistrationAdapter = new SearchOnlineRegistrationAdapter(mContext, onlineRegistrationBeanList,et_search.getText().toString());
            lv_searchinfo_onlineregistration.setAdapter(onlineRegistrationAdapter);
        } else {
            if (myRegistrationBeanArrayList.size() != 0) { //列表里有数据，提示取消
                layout_listview_prompt.setVisibility(View.GONE);
                lv_searchinfo_myregistration.setVisibility(View.VISIBLE);

            } else{
                if(isCancel){
                    layout_listview_prompt.setVisibility(View.GONE);
                    lv_searchinfo_myregistration.setVisibility(View.VISIBLE);

                }else{  //列表数据为0，提示没有数据
                    layout_listview_prompt.setVisibility(View.VISIBLE);
                    lv_searchinfo_myregistration.setVisibility(View.GONE);
                }
            }
            myRegistrationAdapter = new SearchMyRegistrationAdapter(mContext, myRegistrationBeanArrayList,et_search.getText().toString());
            lv_searchinfo_myregistration.setAdapter(myRegistrationAdapter);
        }
    }

    /**
     * Handles the two clickable controls: delete only empties the box, which with isCancel false
     * starts a search with an empty name, while cancel resets and closes the popup.
     */
    @Override
    public void onClick(View view) {

        /**
         * 数据埋点
         * */
        DSAgent.onClickView(view);


        if (view.getId() == R.id.search_delete) {
            et_search.setText("");
        } else if (view.getId() == R.id.tv_cancel) {
            // Set before setAdapter so the emptied list shows without the no-data prompt, and
            // before setText("") so that edit sends no search; afterTextChanged then clears the
            // flag.
            isCancel = true;
            if(type==100){
                onlineRegistrationBeanList.clear();
            }else{
                myRegistrationBeanArrayList.clear();
            }
            setAdapter();
            et_search.setText("");
            dismiss();
            SystemUtils.hideInput((Activity)mContext);

            // Posts 104 after cancelling in mode 100 and 105 otherwise, as Integer events; this
            // popup's own onEvent(Integer) acts only on 100 and 101, so it ignores both.
            if(type==100){
                EventBus.getDefault().post(104);
            }else{
                EventBus.getDefault().post(105);
            }
        }
    }

    /**
     * Codes 100 and 101 switch mode by showing that mode's list and restoring its last clicked
     * name; any other code, such as 104, changes nothing.
     */
    public void onEvent(Integer code) {
        switch (code) {
            case 100:
                type = 100;
                lv_searchinfo_myregistration.setVisibility(View.GONE);
                lv_searchinfo_onlineregistration.setVisibility(View.VISIBLE);
                // Set so the setText below restores the box text without sending a request; the
                // list keeps whatever adapter it last had.
                isCancel = true;
                et_search.setText(str_xz);
                break;
            case 101:
                type = 101;
                lv_searchinfo_myregistration.setVisibility(View.VISIBLE);
                lv_searchinfo_onlineregistration.setVisibility(View.GONE);
                isCancel = true;
                et_search.setText(str_my);
                break;
        }
    }

    /**
     * 接收筛选条件
     * */

    public void onEvent(ScreenCityEvent screenCityEvent) {
        // tabType "0" routes the city id to the mode-100 filters and any other value to the other
        // mode's; no search is sent, and the next text change picks it up.
        if("0".equals(screenCityEvent.getTabType())){
            zx_cityId=screenCityEvent.getId();

        }else{
            my_cityId=screenCityEvent.getId();

        }
    }

    /**
     * Same routing for the type filter, which is likewise used only by the next search.
     */
    public void onEvent(ScreenTypeEvent screenTypeEvent) {
        if("0".equals(screenTypeEvent.getTabType())){
            zx_typeId=screenTypeEvent.getId();

        }else{
            my_typeId=screenTypeEvent.getId();

        }
    }

    /**
     * Same routing for the start date; getOnlineRegistration sends it as startTime,
     * getMyRegistration as starttime.
     */
    public void onEvent(ScreenStartDateEvent screenStartDateEvent) {
        if("0".equals(screenStartDateEvent.getTabType())){
            zx_starttime=screenStartDateEvent.getStartDate();

        }else{
            my_starttime=screenStartDateEvent.getStartDate();

        }
    }

    /**
     * Same routing for the end date; getOnlineRegistration sends it as endTime, getMyRegistration
     * as endtime.
     */
    public void onEvent(ScreenEndDateEvent screenEndDateEvent) {
        if("0".equals(screenEndDateEvent.getTabType())){
            zx_endtime=screenEndDateEvent.getEndDate();

        }else{
            my_endtime=screenEndDateEvent.getEndDate();

        }
    }

}
