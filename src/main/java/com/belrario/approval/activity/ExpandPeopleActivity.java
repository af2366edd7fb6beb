/*
 * Lets the user search for a person by name or number and returns the chosen one to the calling
 * screen. Each edit of the search box sends the trimmed text to a remote service and fills the
 * list with the matches, while an empty box clears the list. Tapping a row puts that entry's name,
 * number, department name and department number into a result intent with code 10008 and closes
 * the screen, hiding the soft keyboard on the way out.
 */
package com.belrario.approval.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.common.ui.library.widget.TitleView;
import com.belrario.approval.R;
import com.belrario.approval.adapter.ExpandPeopleAdapter;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.config.ApprovalNetTask;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.entity.ExpandPeopleEntity;
import com.belrario.base.activity.AppBaseActivity;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类 名 称：ExpandPeopleActivity
 * 内容摘要： 扩展人员
 */
public class ExpandPeopleActivity extends AppBaseActivity {

    /**
     * Its trimmed text is both the query sent to the server and the value used to discard replies
     * that no longer match the box.
     */
    private EditText edit_search;
    /**
     * 扩展人员列表
     */
    private ListView listview_contact_list;
    /**
     * 扩展人员适配器
     */
    private ExpandPeopleAdapter mExpandPeopleAdapter;
    /**
     * 头部
     */
    private TitleView view_TitleView;

    /**
     * 设置布局文件，必须
     *
     * @return 布局 id
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_expand_people;
    }

    /**
     * 初始化界面控件，必须
     */
    @Override
    protected void findViews() {
        listview_contact_list = (ListView) findViewById(R.id.expand_people_view_listview);
        edit_search = (EditText) findViewById(R.id.remind_edit_search);

        view_TitleView = (TitleView) findViewById(R.id.expand_people_view_title);
    }

    /**
     * 初始化获取前一个界面传过来的数据，必须
     */
    @Override
    protected void initGetData() {
        getIntent().getExtras();

    }

    /**
     * 其它初始化内容，必须
     */
    @Override
    protected void init() {
        mExpandPeopleAdapter = new ExpandPeopleAdapter(mContext);
        listview_contact_list.setAdapter(mExpandPeopleAdapter);
    }

    /**
     * 各个控件事件监听，必须
     */
    @Override
    protected void widgetListener() {
        view_TitleView.onBack(mContext);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A request goes out after every edit that leaves non-blank text, so typing "Liu"
                // can send "L", "Li" and "Liu" one after another; blank text clears the list
                // without a request.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    onLoadData(s.toString().trim());
                } else {
                    mExpandPeopleAdapter.clear();
                }
            }
        });

        listview_contact_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View convertView, int position, long id) {
                DSAgent.onAdapterClickView(listView, convertView, position);
                // The extra keys are read from string resources, so the caller must read them back
                // with the same resources.
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.key_search_expand_people_name),
                        mExpandPeopleAdapter.getList().get(position).getEmpName());
                intent.putExtra(getString(R.string.key_search_expand_people_number),
                        mExpandPeopleAdapter.getList().get(position).getEmpNumber());
                intent.putExtra(getString(R.string.key_search_expand_people_deptName),
                        mExpandPeopleAdapter.getList().get(position).getDeptName());
                intent.putExtra(getString(R.string.key_search_expand_people_deptNumb),
                        mExpandPeopleAdapter.getList().get(position).getDeptNumber());

                // The caller tells this result apart by the result code 10008.
                ExpandPeopleActivity.this.setResult(10008, intent);
                ExpandPeopleActivity.this.finish();
            }
        });

    }

    @Override
    public void finish() {
        // Overriding finish hides the keyboard on every exit path: a tapped row, the title back
        // button, or any other call to finish.
        SystemUtils.hideSoftInputFromWindow(mContext, edit_search);
        super.finish();
    }

    /**
     * 数据请求
     *
     * @param empString 输入的姓名或编号
     */
    private void onLoadData(final String empString) {
        HashMap<String, Object> params = new HashMap<>();
        // empNumber carries the logged-in worker's id, and empStr carries the search text.
        params.put("empNumber", ApprovalNetConfig.getInspectWorkId(mContext));
        params.put("empStr", empString);
        // The service code "50020" is passed both to getMap and to the request call, and the two
        // must match.
        Map<String, Object> param = ApprovalNetTask.getMap("50020", params);

        // The target URL is the configured host plus a fixed path, not the approval API base used
        // elsewhere.
        String kpUrl = ApprovalNetConfig.getHostUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance()
                .OkHttpJJSOAApi(kpUrl, ServiceCode.KP.getValue(), "50020",
                        UrlSuffixConstant.KP_VERSION, param, new JJSOAFastJsonCallback(mContext, kpUrl, param) {
                            @Override
                            public void onResponse(HttpRes response) {
                                // Drops stale replies. If "Li" was sent but the box now reads
                                // "Liu", the "Li" reply is ignored, so only the reply for the
                                // current text updates the list.
                                if (!empString.equals(edit_search.getText().toString().trim())) {
                                    return;
                                }
                                if (response.isSuccess()) {
                                    List<ExpandPeopleEntity> data = RequestUtil.twoArrayJson(response.getData(),
                                            ExpandPeopleEntity.class);
                                    // A null or empty result clears the list, so no earlier
                                    // matches stay visible.
                                    if (null != data && data.size() > 0) {
                                        mExpandPeopleAdapter.setData(data);
                                    } else {
                                        mExpandPeopleAdapter.clear();
                                    }
                                } else {
                                    // A failed result leaves the current list unchanged and only
                                    // shows the server's message.
                                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                                }
                            }

                            @Override
                            public void _onError(Throwable tr) {
                                // Transport errors also leave the list as it was and show the
                                // generic load-failure text.
                                ToastUtil.showSingletonToast(mContext,
                                        getResources().getString(R.string.str_loadDataFail));
                            }
                        });
    }
}
