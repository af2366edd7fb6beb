/*
 * Shows colleagues to remind and lets the user search the directory to pick them, then returns the
 * chosen list to the caller. The intent extras read in initGetData set the mode. When the fragment
 * type names RecommendShopDetailsActivity, it only lists the existing reminders, with search
 * hidden and no click handling. Otherwise it shows the passed-in selection, and typing in the
 * search box queries the server. mRemindSelectorList is the selection every handler shares,
 * mTempList holds the latest search results, and the adapter is rebuilt from both with the
 * selections on top.
 */
package com.belrario.jjsshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.common.ui.library.widget.TitleView;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.base.activity.AppBaseActivity;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.adapter.RemindAdapter;
import com.belrario.jjsshop.config.AppNetTask;
import com.belrario.jjsshop.config.OSAppNetConfig;
import com.belrario.jjsshop.entity.RecommendDetailsEntity;
import com.belrario.jjsshop.entity.RemindContactEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录搜索同事
 */
public class RemindWhoLookActivity extends AppBaseActivity {

    /**
     * 参数
     */
    private ArrayList<RecommendDetailsEntity.ReminderListBean> mRemindList;
    /**
     * Selected colleagues: read from the extras, grown by taps on search results, shrunk by taps
     * on selected rows, and sent back as the result in finish.
     */
    private ArrayList<RemindContactEntity> mRemindSelectorList;
    /**
     * Class name of the launching screen, compared with RecommendShopDetailsActivity to choose
     * between read-only mode and selection mode.
     */
    private String fragmentType;

    /**
     * 数据
     */

    //临时载具
    private List<RemindContactEntity> mTempList;
    /**
     * Separate list that receives the incoming selection before it is handed to the adapter in
     * selection mode.
     */
    private List<RemindContactEntity> mContactEntities;


    /**
     * view
     */

    //列表
    private ListView listview_contact_list;

    //通讯录搜索
    private EditText edit_search;
    //列表适配器
    private RemindAdapter mRemindAdapter;

    //标题栏
    private TitleView view_TitleView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_remind_who_look;
    }

    @Override
    protected void findViews() {
        listview_contact_list = (ListView) findViewById(R.id.remind_listview_contact_list);
        edit_search = (EditText) findViewById(R.id.remind_edit_search);
        view_TitleView = (TitleView) findViewById(R.id.remind_view_title);
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both lists arrive as Serializable extras under string-resource keys, and either may
            // be absent, which leaves the field null.
            mRemindList = (ArrayList<RecommendDetailsEntity.ReminderListBean>) bundle.getSerializable(getString(R.string.key_choose_remend_list));
            mRemindSelectorList = (ArrayList<RemindContactEntity>) bundle.getSerializable(getString(R.string.key_choose_remend));
            fragmentType = bundle.getString(getString(R.string.key_recommend_details_fragmentType));
        }
    }

    @Override
    protected void init() {
        mTempList = new ArrayList<>();
        mContactEntities = new ArrayList<>();
        //适配器
        mRemindAdapter = new RemindAdapter(mContext);
        listview_contact_list.setAdapter(mRemindAdapter);
        // Read-only mode: search is hidden and widgetListener attaches no item click listener for
        // this type.
        if (fragmentType.equals(RecommendShopDetailsActivity.class.getName())) {
            //是推荐端
            view_TitleView.setTitleContent(getString(R.string.os_txt_title_recommend_details_remind_list));
            edit_search.setVisibility(View.GONE);
            // The incoming selection is replaced here, so finish returns only the rows converted
            // from the reminder list in this mode.
            mRemindSelectorList = new ArrayList<>();
            if (mRemindList != null && mRemindList.size() > 0) {
                for (RecommendDetailsEntity.ReminderListBean bean : mRemindList) {
                    RemindContactEntity entity = new RemindContactEntity();
                    // Type 0 marks a row that can be added and type 1 a row already selected; the
                    // click handler branches on this value.
                    entity.setRemindType(0);
                    entity.setEmpName(bean.getEmpName());
                    entity.setDeptName(bean.getDeptName());
                    entity.setHeadPic(bean.getHeadPic());
                    mRemindSelectorList.add(entity);
                }
                mRemindAdapter.add(mRemindSelectorList);
            }
        } else {
            //不是推荐端
            if (mRemindSelectorList != null && mRemindSelectorList.size() > 0) {
                // Copies the selection into its own list before handing it to the adapter.
                mContactEntities.addAll(mRemindSelectorList);
                mRemindAdapter.setData(mContactEntities);
            } else {
                // Gives the empty-search path and the click handler a non-null selection to add
                // to.
                mRemindSelectorList = new ArrayList<>();
            }
        }
    }

    @Override
    protected void widgetListener() {
        view_TitleView.onBack(mContext);
        //搜索
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to a non-blank trimmed query starts a new server search; clearing
                // the box drops the old results and shows only the current selection.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    onLoadData(s.toString().trim());
                } else {
                    //保留层级关系
                    mTempList.clear();
                    mRemindAdapter.clear();
                    mRemindAdapter.addToTopList(mRemindSelectorList);
                }
            }
        });
        //点击
        if (!fragmentType.equals(RecommendShopDetailsActivity.class.getName())) {
            listview_contact_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    DSAgent.onAdapterClickView(adapterView, view, i);
                    // The tapped row is read back from the adapter's list by its position.
                    RemindContactEntity entity = mRemindAdapter.getList().get(i);
                    //点击的是添加到通讯录
                    if (entity.getRemindType() == 0) {
                        if (mRemindSelectorList == null) {
                            mRemindSelectorList = new ArrayList<>();
                        }
                        boolean isContact = false;
                        // Duplicates are detected by employee number, not by object identity, so
                        // the same colleague returned by a new search is rejected with a toast.
                        for (RemindContactEntity contact : mRemindSelectorList) {
                            if (contact.getEmpNo().equals(entity.getEmpNo())) {
                                ToastUtil.showSingletonToast(mContext, getString(R.string.error_choose_contact_exist));
                                isContact = true;
                                break;
                            }
                        }
                        if (!isContact) {
                            // At most 10 colleagues may be selected: with 9 chosen the tap adds a
                            // tenth and closes, with 10 it only shows the limit message.
                            if (mRemindSelectorList.size() < 10) {
                                // Marking the row as type 1 before storing it lets a later tap on
                                // that row take the removal branch.
                                entity.setRemindType(1);
                                mRemindSelectorList.add(entity);
                                //回到发布
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(getString(R.string.key_choose_remend), mRemindSelectorList);
                                intent.putExtras(bundle);
                                // Adding a colleague returns to the caller at once; finish then
                                // writes the same result again before closing.
                                setResult(10005, intent);
                                finish();
                            } else {
                                ToastUtil.showSingletonToast(mContext, getString(R.string.error_remind_max));
                            }
                        }
                        //点击的是删除
                    } else if (entity.getRemindType() == 1) {
                        //检查列表是否存在
                        if (mRemindSelectorList != null) {
                            // contains and remove compare with RemindContactEntity's equals, so
                            // removal depends on how that class defines equality.
                            if (mRemindSelectorList.contains(entity)) {
                                mRemindSelectorList.remove(entity);
                                // Rows are rebuilt as the last search results with the remaining
                                // selection pinned on top. For example, with 3 results and 2
                                // selected, removing one leaves the 3 results plus 1 row on top.
                                mRemindAdapter.clear();
                                mRemindAdapter.add(mTempList);
                                mRemindAdapter.addToTopList(mRemindSelectorList);
                            }
                        }
                        //列表为空时关闭
                        if (mRemindAdapter.getList() == null || mRemindAdapter.getList().size() <= 0) {
                            // With nothing left to show, for example after removing the last
                            // selection when there are no search results, the screen closes and
                            // returns the now-empty selection.
                            finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Each call to finish hides the keyboard and reports the current selection under result code
     * 10005, whichever path closed the screen.
     */
    @Override
    public void finish() {
        //收起软键盘
        SystemUtils.hideSoftInputFromWindow(mContext, edit_search);
        // 回到发布
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(getString(R.string.key_choose_remend), mRemindSelectorList);
        intent.putExtras(bundle);
        setResult(10005, intent);
        super.finish();
    }

    /**
     * 查询搜索
     *
     * @param empStr 输入的内容
     */
    private void onLoadData(final String empStr) {
        //加载对话框
        showLoadDialog(mContext, "\u6b63\u5728\u52a0\u8f7d,\u8bf7\u7a0d\u540e...");
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNumber", OSAppNetConfig.getInspectWorkId(mContext));
        map.put("empStr", empStr);
        // The query and the user's employee id are wrapped by AppNetTask.getMap under operation
        // code 50002, which is also passed to the request call.
        String url = OSAppNetConfig.getHost(this) + "/aicp/mainremote";
        Map params = AppNetTask.getMap("50002", map);
        //网络请求
        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                ServiceCode.KP.getValue(),
                "50002",
                UrlSuffixConstant.KP_VERSION,
                params,
                new JJSOAFastJsonCallback(mContext, url, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        //关闭对话框
                        closeLoadDialog();
                        // A reply whose query no longer matches the box is dropped, so a slower
                        // earlier search cannot overwrite the results of a newer one.
                        if (!empStr.equals(edit_search.getText().toString().trim())) {
                            return;
                        }
                        if (res.isSuccess()) {
                            // A non-empty result replaces both the adapter rows and mTempList, and
                            // any existing selections are then pinned on top.
                            List<RemindContactEntity> list = RequestUtil.twoArrayJson(res.getData(), RemindContactEntity.class);
                            if (list != null && list.size() > 0) {
                                //解析数据
                                mRemindAdapter.clear();
                                mRemindAdapter.setData(list);
                                mTempList.clear();
                                mTempList.addAll(list);
                                if (mRemindSelectorList != null && mRemindSelectorList.size() > 0) {
                                    mRemindAdapter.addToTopList(mRemindSelectorList);
                                }
                            } else {
                                // With no matches, the stored results are cleared and only the
                                // selection, if there is one, stays visible.
                                mTempList.clear();
                                //保留层级关系
                                if (mRemindSelectorList != null && mRemindSelectorList.size() > 0) {
                                    mRemindAdapter.clear();
                                    mRemindAdapter.add(mRemindSelectorList);
                                } else {
                                    mRemindAdapter.clear();
                                }
                            }
                        } else {
                            // On a server error only the message is shown, and the current rows
                            // stay as they were.
                            ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        //关闭对话框
                        closeLoadDialog();
                        //错误栏提示
                        ToastUtil.showSingletonToast(mContext, getResources().getString(com.belrario.approval.R.string.str_loadDataFail));
                    }
                });
    }

}
