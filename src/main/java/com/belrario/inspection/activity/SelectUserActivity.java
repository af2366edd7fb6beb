/*
 * Shows a multi-select contact list of the employees the server returns for the shop number passed
 * in the Intent, sorted by pinyin and indexed by a letter side bar. initView builds the list
 * adapter, side bar and commit button. initData then posts the request, and on success sorts the
 * employees and signals MyHandler, which hides the loading view and refreshes the adapter. Row
 * taps toggle selection flags held in a SparseBooleanArray and rebuild selectList. The commit
 * button returns that list as a parcelable result under "selected_emplist" and finishes.
 */
package com.belrario.inspection.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.adapter.UserAdapter;
import com.belrario.inspection.entity.EmpInfo;
import com.belrario.inspection.util.PinyinComparator2;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * Function：通用选择通讯录页面
 * 适用于复选
 */
public class SelectUserActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener, UserAdapter.ItemClickListener
{
    /**
     * Holds the activity through a weak reference so queued messages do not keep a finished
     * activity reachable.
     */
    MyHandler mHandler = new MyHandler(this);

    ImageView titleBackImg;
    TextView topTitleFriend;
    RelativeLayout layoutZdrbds;
    GridLayout layoutMyGroup;
    RelativeLayout seach_layout;
    ListView listView;
    SideBar contactSidrbar;
    TextView contactDialog;
    public LinearLayout loading;
    TextView commit;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * reassigned.
     */
    ArrayList<EmpInfo> empInfos = new ArrayList<>();
    private UserAdapter adapter;
    private PinyinComparator2 pinyinComparator;
    private List<EmpInfo> selectContacts;
    /**
     * Selection returned on commit, rebuilt from the flags after every tap.
     */
    private ArrayList<EmpInfo> selectList = new ArrayList<>();
    private String shopNumber = ""; //店号

    /**
     * initView must run first, because it creates the adapter and the pinyinComparator that the
     * network callback uses.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members_select);
        initView();
        shopNumber = getIntent().getStringExtra("shopNumber");
        initData();
    }

    /**
     * Sends method 50015 of service 50001 with a JSON body holding the shop number and the
     * inspector's work id.
     */
    private void initData() {
        Map<String,Object> params = new HashMap<>();
        params.put("serviceCode","50001");
        params.put("methodCode","50015");

        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();

        jo.put("shopNumber",shopNumber);
        jo.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(this));

        params.put("msgBody",JSON.toJSONString(jo));

        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50015", "2", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes result) {
                loading.setVisibility(View.GONE);
                // The loading view is hidden on every outcome; a null result is reported as a
                // server error.
                if (result == null) {
                    ToastUtil.showSingletonToast(SelectUserActivity.this, getString(R.string.server_error));
                    return;
                }
                if (result.isSuccess()){
                    result.getData();
                    ArrayList<EmpInfo> empList = null;
                    // Parsing errors are only logged, leaving empList null so the list keeps its
                    // previous contents.
                    try {
                        JSONObject json = (JSONObject) JSONObject.parse(result.getData());
                        String str = json.getString("data");
                        empList = (ArrayList<EmpInfo>)JSON.parseArray(str,EmpInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty or missing list changes nothing on screen.
                    if (empList != null && empList.size() != 0){

                        empInfos.clear();
                        empInfos.addAll(empList);
                        // 给员工数据进行分组，排序
                        Collections.sort(empInfos, pinyinComparator);
                        // The refresh goes through MyHandler message 1, which hides loading and
                        // hands empInfos to the adapter.
                        mHandler.sendEmptyMessage(1);

                    }
                }else{
                    // Shows the server's error text, falling back to the generic server error
                    // string when that text is empty.
                    if (TextUtils.isEmpty(result.getErrorMsg())){
                        ToastUtil.showSingletonToast(SelectUserActivity.this, getString(R.string.server_error));
                    }else{
                        ToastUtil.showSingletonToast(SelectUserActivity.this, result.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                loading.setVisibility(View.GONE);
                // Connection failures get a fixed message, and the list is left unchanged.
                ToastUtil.showSingletonToast(SelectUserActivity.this, "无法连接到服务器~");
            }
        });
    }

    private void initView() {
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        topTitleFriend = (TextView) findViewById(R.id.title);
        layoutZdrbds = (RelativeLayout)findViewById(R.id.layout_zdrbds);
        layoutMyGroup = (GridLayout)findViewById(R.id.layout_my_group);
        seach_layout = (RelativeLayout)findViewById(R.id.seach_layout);
        listView = (ListView)findViewById(R.id.listView);
        commit = (TextView)findViewById(R.id.titleRight);
        contactSidrbar = (SideBar) findViewById(R.id.contact_sidrbar);
        contactDialog = (TextView) findViewById(R.id.contact_dialog);
        loading = (LinearLayout) findViewById(R.id.loading);

        commit.setVisibility(View.VISIBLE);
        // Commit starts unclickable and becomes clickable only once something is selected in
        // onItemClick.
        commit.setClickable(false);

        layoutZdrbds.setVisibility(View.GONE);
        layoutMyGroup.setVisibility(View.GONE);
        seach_layout.setVisibility(View.GONE);
        topTitleFriend.setText("选择对象");

        titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                finish();
            }
        });

        //适配器
        adapter = new UserAdapter(this,empInfos);
        adapter.setItemClickListener(this);
        listView.setAdapter(adapter);
        contactSidrbar.setOnTouchingLetterChangedListener(this);
        contactSidrbar.setTextView(contactDialog);
        pinyinComparator = new PinyinComparator2();
        commit.setOnClickListener(new View.OnClickListener() {//commit事件
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Returns without setting a result while nothing is selected.
                if (selectList.size()==0){return;}
                Intent i = new Intent();
                Bundle args = new Bundle();
                // The caller receives the selection under this key in the result Intent.
                args.putParcelableArrayList("selected_emplist", selectList);
                i.putExtras(args);
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = 0;
        // "☆" jumps to the top of the list; any other string uses its first character as the
        // section letter.
        if (!s.equalsIgnoreCase("☆")) {
            // 该字母首次出现的位置
            if (adapter != null) {
                position = adapter.getPositionForSection(s.charAt(0));
            }
        } else {
            position = 0;
        }
        // -1 from the adapter means no entry starts with that letter, so the list does not scroll.
        if (position != -1) {
            listView.setSelection(position);
        }

    }

    @Override
    public void onItemClick(SparseBooleanArray isSelected, int position, List<EmpInfo> list) {
        // Ignores taps without data. Tapping the signed-in user's own entry, matched by employee
        // number ignoring case, shows a warning and leaves the selection untouched.
        if (list != null && isSelected != null){

            //不能选择自己
            if (list.get(position).getEmpNumber().equalsIgnoreCase(UserPreferenceUtils.getInstance(mContext).getWorkerNo())){
                ToastUtil.showSingletonToast(this,"不要选择自己！");
                return;
            }
            // Flips the tapped position's flag and passes the array back to the adapter before
            // redrawing.
            if (isSelected.get(position)){
                isSelected.put(position,false);
                adapter.setIsSelected(isSelected);
            }else{
                isSelected.put(position,true);
                adapter.setIsSelected(isSelected);
            }
            adapter.notifyDataSetChanged();
            // selectList is rebuilt from the flags rather than patched, keeping it in line with
            // them.
            selectList.clear();
            selectContacts = getSelectContacts(list, isSelected);
            selectList.addAll(selectContacts);
            // The button label carries the count, e.g. three selected shows 确定(3); at zero it
            // reverts to 确定 with clicks disabled.
            if (selectList.size() > 0) {
                commit.setText("确定(" + selectList.size() + ")");
                commit.setClickable(true);
            }else{commit.setText("确定");commit.setClickable(false);}

        }
    }

    /**
     * 获得选中的联系人
     * @return
     */
    private List<EmpInfo> getSelectContacts(List<EmpInfo> list, SparseBooleanArray isSelected) {
        List<EmpInfo> mSelectedContacts = new ArrayList<>();

        // A null or empty flag array yields an empty list.
        if (isSelected == null || isSelected.size() <= 0) {
            return mSelectedContacts;
        }

        // Reads keys 0 through isSelected.size() - 1 and takes the list entry at each index whose
        // flag is true.
        for (int i = 0;i< isSelected.size();i++){
            if (isSelected.get(i)){
                mSelectedContacts.add(list.get(i));
            }
        }

        return mSelectedContacts;
    }

    /**
     * Created while the activity is constructed, so it dispatches on the main thread, where views
     * may be touched.
     */
    private class MyHandler extends Handler
    {
        private WeakReference<SelectUserActivity> mActivity;

        public MyHandler(SelectUserActivity activity)
        {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            SelectUserActivity activity = mActivity.get();
            Bundle mData = msg.getData();
            String response = mData.getString("result");


            // Any exception while touching the activity's views is logged and swallowed.
            try
            {
                activity.loading.setVisibility(View.GONE);
                // Only what 1 refreshes the list; other codes just hide the loading view.
                if (msg.what == 1)
                {
                    //更新Listview
                    activity.adapter.updateListView(activity.empInfos);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
