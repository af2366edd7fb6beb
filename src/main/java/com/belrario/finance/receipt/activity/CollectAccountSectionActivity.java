/*
 * Shows the worker's collection accounts grouped under company headings in a ListView and searches
 * them on the server as the user types. onCreate runs initView, initEvent and initData; initData
 * creates listData and the CategoryAdapter before the first loadData(null) call fetches the full
 * list. Every text change, and every delete key event, calls loadData with the current text, or
 * with null when the box is empty, and getMsgBody chooses the request form from that argument.
 * Each request takes a new requestSeq number, and a response is applied only if its number is
 * still the latest. onResponse turns the server sections into Category objects through getData and
 * replaces listData with them.
 */
package com.belrario.finance.receipt.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.Category;
import com.belrario.finance.receipt.adapter.CategoryAdapter;
import com.belrario.finance.receipt.entity.CollectAccountSectionInfo;
import com.belrario.finance.receipt.msgbody.MethodCode60001;
import com.belrario.finance.receipt.utils.CharacterParser;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/finance/receipt/collectAccount")
public class CollectAccountSectionActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher {

    private TextView title;
    private ImageView title_back;
    private TextView tv_cancle;
    private ImageView cleanSeach;
    private EditText seachTextLable;
    private CharacterParser characterParser;
    private CategoryAdapter mCustomBaseAdapter;
    private ListView lv_account;
    private ArrayList<Category> listData;
    private View  title_bar;
    /**
     * Count of loadData calls. It is incremented before each request and compared in onResponse so
     * that replies to superseded requests are dropped.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_account_section);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title =  (TextView) findViewById(R.id.title);
        lv_account = (ListView) findViewById(R.id.lv_account);
        seachTextLable = (EditText) findViewById(R.id.seachTextLable);
        cleanSeach = (ImageView) findViewById(R.id.cleanSeach);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        title_back = (ImageView) findViewById(R.id.title_back);
        title_bar = findViewById(R.id.title_bar);
        characterParser = CharacterParser.getInstance();
    }

    private void initEvent() {
        title_back.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        cleanSeach.setOnClickListener(this);

        seachTextLable.setCursorVisible(false);
        seachTextLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                seachTextLable.setCursorVisible(true);
                tv_cancle.setVisibility(View.VISIBLE);
                title_bar.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                seachTextLable.setLayoutParams(lp);
            }
        });
        seachTextLable.addTextChangedListener(this);

        // Delete key events start the same server search as afterTextChanged. Returning false
        // leaves the key to the EditText, so the character is still removed. Because that edit
        // also fires afterTextChanged, and the listener receives both key down and key up, one
        // press can start several requests; requestSeq keeps only the reply to the last one.
        seachTextLable.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(i == KeyEvent.KEYCODE_DEL) {
                    if (!TextUtils.isEmpty(seachTextLable.getText().toString())) {
                        cleanSeach.setVisibility(View.VISIBLE);
                        loadData(seachTextLable.getText().toString());
                    } else {
                        cleanSeach.setVisibility(View.GONE);
                        loadData(null);
                    }
                }
                return false;
            }
        });
    }

    private void initData() {
        title.setText("收款账户查询");
        title_back.setVisibility(View.VISIBLE);
        // Created before the adapter, which is built on this list and shows nothing until the
        // first reply arrives.
        listData=new ArrayList<>();
        mCustomBaseAdapter = new CategoryAdapter(getBaseContext(), listData);
        lv_account.setAdapter(mCustomBaseAdapter);
        // Item clicks are only reported to DSAgent; nothing else happens on a tap.
        lv_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DSAgent.onAdapterClickView(adapterView, view,  position);
            }
        });
        // Idle layout: the search box wraps its content and is centred. The tap handler and the
        // cancel button switch it between this form and the full-width one.
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        seachTextLable.setLayoutParams(lp);
        // The first load asks for the full list, so the loading dialog is shown.
        loadData(null);
    }

    /**
     * Converts each server section into a Category named by its company name and copies each
     * item's seven fields into a new ArrBean added to it. A section whose arr is null or empty
     * still becomes a Category with no items, so its heading remains. Section order and item order
     * are kept. Example: two sections, the first with three accounts and the second with an empty
     * arr, produce two Categories holding three items and zero items.
     */
    private ArrayList<Category> getData(List<CollectAccountSectionInfo> listStr) {

        ArrayList<Category> listData = new ArrayList<>();
        for (int j = 0; j < listStr.size(); j++) {
            Category categoryName = new Category(listStr.get(j).getCompanyName());
            List<CollectAccountSectionInfo.ArrBean> categoryItems=listStr.get(j).getArr();
            if (categoryItems!=null&&categoryItems.size()>0){
                for (int i = 0; i < categoryItems.size(); i++) {
                    // The copies keep the Category items apart from the objects parsed out of the
                    // response.
                    CollectAccountSectionInfo.ArrBean mCategoryItem=new CollectAccountSectionInfo.ArrBean();
                    mCategoryItem.setAccountName(categoryItems.get(i).getAccountName());
                    mCategoryItem.setAccountNumber(categoryItems.get(i).getAccountNumber());
                    mCategoryItem.setBankType(categoryItems.get(i).getBankType());
                    mCategoryItem.setCompanyName(categoryItems.get(i).getCompanyName());
                    mCategoryItem.setSimpleName(categoryItems.get(i).getSimpleName());
                    mCategoryItem.setSubbranch(categoryItems.get(i).getSubbranch());
                    mCategoryItem.setUse(categoryItems.get(i).getUse());
                    categoryName.addItem(mCategoryItem);
                }
            }
            listData.add(categoryName);
        }
        return listData;
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            onBackPressed();
        }
        // Cancel hides the keyboard and restores the idle layout but leaves the text, so the last
        // search result stays on screen.
        if (id == R.id.tv_cancle) {
            seachTextLable.setCursorVisible(false);
            title_bar.setVisibility(View.VISIBLE);
            cleanSeach.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            closeKeybord(seachTextLable, this);
            RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            seachTextLable.setLayoutParams(lp);
        }
        // setText("") fires afterTextChanged, which calls loadData(null). The immediate
        // setDataRresh shows the current listData until the full-list reply replaces it.
        if (id == R.id.cleanSeach) {
            seachTextLable.setText("");
            mCustomBaseAdapter.setDataRresh(listData);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // No local filtering happens here: every non-empty text is sent to the server as the
        // search name, and empty text reloads the full list.
        if (!TextUtils.isEmpty(s.toString())){
            cleanSeach.setVisibility(View.VISIBLE);
            loadData(s.toString());
        }else{
            cleanSeach.setVisibility(View.GONE);
            loadData(null);
        }
    }
    /**
     * Hides the soft keyboard for the window that holds v; the null check covers the case where no
     * input method service is returned.
     */
    public void closeKeybord(View v, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    private void filterData(String filterStr){
        ArrayList<Category> mSortList = new ArrayList<>();
        if(TextUtils.isEmpty(filterStr)){
            mSortList = listData;
        }else{
            mSortList.clear();
            for(int j=0;j<listData.size();j++){
                String name = listData.get(j).getmCategoryName();
                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(listData.get(j).getmCategoryName()).startsWith(filterStr.toString())) {
                    mSortList.add(listData.get(j));
                }
            }
            for(int j=0;j<listData.size();j++){
                for (int i=0;i<listData.get(j).getmCategoryItem().size();i++){
                    String accountName = listData.get(j).getmCategoryItem().get(i).getAccountName();
                    if (accountName.indexOf(filterStr.toString()) != -1 ||
                            characterParser.getSelling(accountName).startsWith(filterStr.toString())) {
                        CollectAccountSectionInfo.ArrBean mItem= isContainIt(mSortList,filterStr);
                        if (mItem!=null){
                            for(int j1=0;j1<mSortList.size();j1++){
                                if (mSortList.get(j1).getmCategoryName().equals(mItem.getCompanyName())){
                                    mSortList.get(j1).addItem(mItem);
                                }
                            }
                        }else{
                            Category duplicatedCategory = new Category(listData.get(j).getmCategoryName());
                            duplicatedCategory.addItem(listData.get(j).getmCategoryItem().get(i));
                            mSortList.add(duplicatedCategory);
                        }
                    }
                }
            }
        }
        mCustomBaseAdapter.setDataRresh(mSortList);
    }

    public CollectAccountSectionInfo.ArrBean isContainIt(ArrayList<Category> mSortList , String accountName){
        for (int i = 0; i < mSortList.size(); i++) {
            for (int j = 0; j < mSortList.get(i).getmCategoryItem().size(); j++) {
                if (mSortList.get(i).getmCategoryItem().get(j).getAccountName().equals(accountName)){
                    return mSortList.get(i).getmCategoryItem().get(j);
                }
            }
        }
        return null;
    }

    /**
     * A null accountName means the full list, and only then is the loading dialog shown and closed
     * on success; searches run without a dialog. _onError closes the dialog on every failure.
     */
    public void loadData(String accountName) {
        if (accountName==null){
            showLoadDialog(this, "数据请求中...");
        }
        // Pre-increment, so the first request gets 1 and each later one a higher number, captured
        // as a final value for the callback. Example: typing "a" and then "ab" sends requests 1
        // and 2. If reply 1 arrives after reply 2, requestSeq is already 2, so reply 1 is ignored.
        final int seq = ++requestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("serviceCode", "40013");
        params.put("methodCode", "60001");
        params.put("msgBody", getMsgBody(accountName));
        String url =  HostManage.getBaseUrl( this)+"/v/mainremote";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CollectAccountSectionActivity.this, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
            }
            @Override
            public void onResponse(HttpRes response) {
                // The dialog is closed before the staleness check, so a full-list reply dismisses
                // its dialog even when it is discarded.
                if (accountName==null){
                    closeLoadDialog();
                }
                if (seq != requestSeq) {
                    return;
                }
                // response.getData() is parsed as a JSON array of sections, each holding one
                // company name and its accounts.
                List<CollectAccountSectionInfo> sectionList  = RequestUtil.strArrayJson(response.getData(), CollectAccountSectionInfo.class);
                // The response to the latest request replaces listData, so the clear button and any
                // later filtering see only the latest result set.
                listData = getData(sectionList);
                mCustomBaseAdapter.setDataRresh(listData);
            }
        });
    }

    /**
     * With null it builds the full-list body (value 1 and an empty name). Any other string,
     * including one made only of spaces, builds the search body with value 2 and that text as the
     * name. Both forms serialize MethodCode60001 with fastjson and the worker id from user
     * preferences.
     */
    private String getMsgBody(String accountName) {
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        UserPreferenceUtils.getInstance(this).getWorkerName();
        String result="";
        if (accountName!=null){
            MethodCode60001 methodCode60002=new MethodCode60001(workerId,2,accountName);
            result = JSON.toJSONString(methodCode60002);
        }else{
            MethodCode60001 methodCode60001=new MethodCode60001(workerId,1,"");
            result = JSON.toJSONString(methodCode60001);
        }
        return result;
    }


}
