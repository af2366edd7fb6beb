/*
 * Shows the worker's collection accounts in a RecyclerView and filters them locally as the user
 * types. onCreate runs initView, initEvent and initData in that order: the empty mData list must
 * exist before the adapter is built on it, and the adapter must exist before initData calls
 * loadData, whose response replaces mData and pushes it to the adapter. Text changes go through
 * afterTextChanged to filterData, which builds a separate list from mData and hands it to the
 * adapter without changing mData, so emptying the search box can restore the full list. Tapping
 * the search box switches to search mode (title bar hidden, cancel shown, box widened), and the
 * cancel button switches back.
 */
package com.belrario.finance.receipt.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.CollectAccountAdapter;
import com.belrario.finance.receipt.entity.CollectAccountInfo;
import com.belrario.finance.receipt.msgbody.MethodCode60001;
import com.belrario.finance.receipt.utils.CharacterParser;
import com.belrario.finance.receipt.utils.MyItemDecoration;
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

public class CollectAccountActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher {

    private TextView title;
    private ImageView title_back;
    private TextView tv_cancle;
    private RecyclerView recycle_collect_account;
    private ImageView cleanSeach;
    private EditText seachTextLable;
    private CharacterParser characterParser;
    /**
     * Full, unfiltered account list. It starts empty so the adapter has a list before the network
     * reply, and loadData later reassigns it to the parsed list; filtering reads it but never
     * changes it.
     */
    private List<CollectAccountInfo> mData;
    private CollectAccountAdapter adapter;
    /**
     * title_bar is looked up in initEvent rather than initView, but still before any click handler
     * that uses it can run.
     */
    private View title_bar, line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_collect_account);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        line= findViewById(R.id.line);
        title = (TextView) findViewById(R.id.title);
        title_back = (ImageView) findViewById(R.id.title_back);
        recycle_collect_account = (RecyclerView) findViewById(R.id.recycle_collect_account);
        seachTextLable = (EditText) findViewById(R.id.seachTextLable);
        cleanSeach = (ImageView) findViewById(R.id.cleanSeach);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        // Created here because initEvent passes this same list to the adapter's constructor.
        mData=new ArrayList<>();
        characterParser = CharacterParser.getInstance();
    }

    private void initEvent() {
        title_back.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        cleanSeach.setOnClickListener(this);
        title_bar = findViewById(R.id.title_bar);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_collect_account.setLayoutManager(mManager);
        recycle_collect_account.addItemDecoration(new MyItemDecoration());
        // Later updates go through setDataRresh, because loadData reassigns mData instead of
        // filling the list the adapter was built with.
        adapter = new CollectAccountAdapter(this,mData);
        recycle_collect_account.setAdapter(adapter);

        // The cursor stays hidden until the box is tapped, matching the centred idle layout that
        // initData applies.
        seachTextLable.setCursorVisible(false);
        seachTextLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                seachTextLable.setCursorVisible(true);
                tv_cancle.setVisibility(View.VISIBLE);
                title_bar.setVisibility(View.GONE);
                // Full-width, left-aligned params replace the centred WRAP_CONTENT params from
                // initData, so the box spans the row while searching.
                RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                seachTextLable.setLayoutParams(lp);
            }
        });
        seachTextLable.addTextChangedListener(this);
    }

    private void initData() {
        title.setText("收款账户查询");
        title_back.setVisibility(View.VISIBLE);
        line.setVisibility(View.GONE);
        // Idle layout: the box wraps its content and sits centred. The tap handler and the cancel
        // button switch between this form and the full-width one.
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        seachTextLable.setLayoutParams(lp);

        // Called last, after the adapter is attached, so the response always has an adapter to
        // update.
        loadData();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        // Separate ifs rather than else-if; the ids are distinct, so at most one branch runs per
        // click.
        if (id == R.id.title_back) {
            onBackPressed();
        }
        if (id == R.id.tv_cancle) {
            seachTextLable.setCursorVisible(false);
            title_bar.setVisibility(View.VISIBLE);
            cleanSeach.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            // Cancel hides the keyboard and restores the idle layout but does not clear the text,
            // so the current filter stays applied.
            closeKeybord(seachTextLable, this);
            RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            seachTextLable.setLayoutParams(lp);
        }
        if (id == R.id.cleanSeach) {
            // setText("") fires afterTextChanged with empty text, which hides the clear icon and
            // restores the full list. The full list is also restored here explicitly.
            seachTextLable.setText("");
            adapter.setDataRresh(mData);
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
        // Non-empty text is filtered locally. Empty text, after deleting the last character or
        // after the clear icon's setText(""), hides the clear icon and shows the whole of mData
        // again.
        if (!TextUtils.isEmpty(s.toString())){
            cleanSeach.setVisibility(View.VISIBLE);
            filterData(s.toString());
        }else{
            cleanSeach.setVisibility(View.GONE);
            adapter.setDataRresh(mData);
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


    /**
     * Keeps an account when either its account name or its company name contains the query as a
     * substring, or when that name's getSelling result from characterParser starts with the query.
     * For example, a query that is a prefix of a name's getSelling value matches even if the name
     * itself does not contain it. afterTextChanged only calls this with non-empty text, so the
     * first branch is reached only by other callers.
     */
    private void filterData(String filterStr){
        List<CollectAccountInfo> mSortList = new ArrayList<>();
        if(TextUtils.isEmpty(filterStr)){
            mSortList = mData;
        }else{
            mSortList.clear();
            // Both checks go through isContainIt keyed on companyName. A record matching on both
            // its account name and its company name is therefore added once, and after any account
            // of a company is in the result, later accounts with the same company name are not
            // added.
            for(CollectAccountInfo sortModel : mData){
                String name = sortModel.getAccountName();
                String companyName=sortModel.getCompanyName();
                if (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    if (!isContainIt(mSortList,companyName)){
                        mSortList.add(sortModel);
                    }
                }
                if (companyName.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(companyName).startsWith(filterStr.toString())) {
                    if (!isContainIt(mSortList,companyName)){
                        mSortList.add(sortModel);
                    }
                }
            }
        }
        adapter.setDataRresh(mSortList);
    }


    /**
     * Linear scan that returns true as soon as any entry in mSortList has a company name equal to
     * companyName (case-sensitive equals), and false for an empty list.
     */
    public boolean isContainIt(List<CollectAccountInfo> mSortList , String companyName){
        for (int i = 0; i < mSortList.size(); i++) {
            if (mSortList.get(i).getCompanyName().equals(companyName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Posts the service code, the method code and the JSON msgBody to the mainremote endpoint. The
     * loading dialog shown here is closed on both the error path and the success path.
     */
    public void loadData() {
        showLoadDialog(this, "数据请求中...");
        Map<String, Object> params = new HashMap<>();
        params.put("serviceCode", "40013");
        params.put("methodCode", "60001");
        params.put("msgBody", getMsgBody());
        String url = HostManage.getBaseUrl(this)+"v/mainremote";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CollectAccountActivity.this, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
            }
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // response.getData() is parsed as a JSON array of CollectAccountInfo. The new list
                // becomes mData and the adapter shows all of it.
                List<CollectAccountInfo> accountList  = RequestUtil.strArrayJson(response.getData(), CollectAccountInfo.class);
                mData = accountList;
                adapter.setDataRresh(mData);
            }
        });
    }

    /**
     * Always builds the full-list request: the worker id from user preferences, the fixed value 1
     * and an empty name, serialized by fastjson.
     */
    private String getMsgBody() {
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        UserPreferenceUtils.getInstance(this).getWorkerName();
        MethodCode60001 methodCode60001=new MethodCode60001(workerId,1,"");
        return JSON.toJSONString(methodCode60001);
    }

}
