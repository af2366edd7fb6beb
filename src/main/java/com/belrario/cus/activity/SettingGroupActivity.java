/*
 * Lets the user choose which groups the client passed in as the "cid" extra belongs to, then saves
 * the choice to the server in one batch request. loadAllGroup fetches the client's groups into
 * groupBean, and initData fills three flow layouts. The first holds read-only groups the client
 * joined by condition, the second holds removable chips for the groups assigned now plus a name
 * editor, and the third holds every group, with checkboxes for the ones that are not condition
 * groups. Checking, unchecking and deleting chips keep the chip row and the checkboxes in step,
 * with at most 20 chips. Saving compares the chips with the loaded assignment to build added ids,
 * removed ids and new group names.
 */
package com.belrario.cus.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.bean.AssignCrowdList;
import com.belrario.cus.bean.BatchSettCrowd;
import com.belrario.cus.bean.SettingGroupBean;
import com.belrario.utils.KeyboardChangeListener;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingGroupActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read-only row of "auto-entry by condition" groups, limited to one line until morebtn expands
     * it.
     */
    private FlowLayout zhidinggroupview;
    private FlowLayout allgroupView;
    /**
     * Chip row of the groups assigned now; once initData has run, the name editor addTagView is
     * always its last child, so its child count is chips plus one.
     */
    private FlowLayout addgroupview;
    /**
     * Server snapshot from loadAllGroup; it stays null until the response arrives, and the later
     * diff in setIdList compares against its assignCrowdList.
     */
    private SettingGroupBean groupBean;
    private String cid;
    private TextView morebtn;
    /**
     * Whether the condition-group row is expanded; morebtn toggles it.
     */
    private boolean isOpen = false;
    /**
     * Set when a save starts and cleared in both network callbacks, so repeated taps on save
     * cannot send overlapping requests.
     */
    private boolean isPost = false;
    /**
     * Becomes true on the first change through initEditVew; save refuses to post while it is
     * false.
     */
    private boolean isEdit = false;
    private View mTopline;
    private TextView rightTextView;
    private LinearLayout mLayoutZd;
    private TextView mTvNoGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_group);
        // Resizes the window when the soft keyboard opens, so the name editor at the end of the
        // chip row stays reachable.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        cid = getIntent().getStringExtra("cid");
        initView();
        loadAllGroup();
    }

    private void initView() {
        mTopline = findViewById(R.id.topline);
        mTopline.setVisibility(View.GONE);
        zhidinggroupview = (FlowLayout) findViewById(R.id.zhidinggroupview);
        allgroupView = (FlowLayout) findViewById(R.id.allgroupView);
        addgroupview = (FlowLayout) findViewById(R.id.addgroupview);
        mLayoutZd = (LinearLayout) findViewById(R.id.layout_zd);
        morebtn = (TextView) findViewById(R.id.morebtn);
        morebtn.setVisibility(View.INVISIBLE);
        mTvNoGroup = (TextView) findViewById(R.id.tv_no_group);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.addlayout).setOnClickListener(this);
        morebtn.setOnClickListener(this);
        zhidinggroupview.setMaxLines(1);
        // The flow layout reports when its content does not fit the current line limit; morebtn
        // starts invisible and only appears once that happens, so a short row shows no toggle.
        zhidinggroupview.setHasMoreDataListerner(new FlowLayout.HasMoreDataListerner() {
            @Override
            public void callBack(boolean flowLayhas) {
                if (flowLayhas) {
                    morebtn.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView titleTV = (TextView) findViewById(R.id.topTitle);
        titleTV.setText("设置群组");
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setOnClickListener(this);
        rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        rightTextView.setText("保存");
        rightTextView.setTextSize(15);
        // Keyboard events only feed analytics. addTagView is null until the server data arrives,
        // so the hide branch checks for null before reading the text.
        KeyboardChangeListener.setListener(this, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int keyboardHeight) {
                Map<String, String> dsMap = new HashMap<>();
                dsMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                dsMap.put("cid", cid);
                DSAgent.onEvent("A03680256", dsMap);
            }

            @Override
            public void keyBoardHide(int keyboardHeight) {
                // A non-empty editor when the keyboard closes means the typed name was not
                // submitted as a chip.
                if (addTagView != null && !TextUtils.isEmpty(addTagView.getText().toString())) {
                    Map<String, String> dsMap = new HashMap<>();
                    dsMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    dsMap.put("cid", cid);
                    DSAgent.onEvent("A35479040", dsMap);
                }

            }
        });
    }

    /**
     * Marks the page as changed and turns the save label from grey to red; every edit path calls
     * this before changing the chip row.
     */
    private void initEditVew() {
        isEdit = true;
        rightTextView.setTextColor(Color.parseColor("#E03236"));
    }

    /**
     * The editor must be added before the assigned chips, because initAddGroupView inserts each
     * chip in front of the last child and may hide addTagView. Checkbox states are set before
     * their listeners are attached, so building the page adds no duplicate chips and does not mark
     * it as edited.
     */
    private void initData() {
        if (groupBean == null) {
            return;
        }
        List<AssignCrowdList> conditionCrowdList = groupBean.getConditionCrowdList();
        if (conditionCrowdList != null && conditionCrowdList.size() != 0) {
            mLayoutZd.setVisibility(View.VISIBLE);
            mTopline.setVisibility(View.VISIBLE);
            for (AssignCrowdList bean : conditionCrowdList) {
                initZhiDingGroupView(bean.getCrowdName());
            }
        } else {
            mLayoutZd.setVisibility(View.GONE);
            mTopline.setVisibility(View.GONE);
        }

        initAddGroupEditView();
        List<AssignCrowdList> assignCrowdList = groupBean.getAssignCrowdList();
        if (assignCrowdList != null && assignCrowdList.size() != 0) {
            //组装添加list
            for (AssignCrowdList bean : assignCrowdList) {
                initAddGroupView(bean);
            }
        }
        List<AssignCrowdList> allCheckGroup = groupBean.getCrowdList();
        //组装所有list
        if (allCheckGroup != null && allCheckGroup.size() != 0) {
            mTvNoGroup.setVisibility(View.GONE);
            for (AssignCrowdList bean : allCheckGroup) {
                initAllGroup(bean);
            }
        } else {
            mTvNoGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search by id over the condition groups; crowdId.equals is called on the argument, so
     * it must be non-null.
     */
    private boolean isZiDongGroup(String crowdId) {
        List<AssignCrowdList> conditionCrowdList = groupBean.getConditionCrowdList();
        if (conditionCrowdList != null && conditionCrowdList.size() != 0) {
            for (AssignCrowdList bean1 : conditionCrowdList) {
                if (crowdId.equals(bean1.getCrowdId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search over the groups assigned at load time; it reflects the server snapshot, not the
     * current chips.
     */
    private boolean isSelect(String crowdId) {
        List<AssignCrowdList> assignCrowdList = groupBean.getAssignCrowdList();
        if (assignCrowdList != null && assignCrowdList.size() != 0) {
            for (AssignCrowdList bean1 : assignCrowdList) {
                if (crowdId.equals(bean1.getCrowdId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initZhiDingGroupView(String text) {
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_group_zhiding, zhidinggroupview, false);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将指定客户从「根据条件自动进入」的群组删除时
                DSAgent.onClickView(v);
                ToastUtil.showSingletonToast(SettingGroupActivity.this, "不支持将客户从“根据条件自动进入”的群组删除");
            }
        });
        zhidinggroupview.addView(view);
    }

    /**
     * Condition groups become plain tags that only show a toast, so they can never enter the chip
     * row or the save request. Other groups become checkboxes tagged with their crowdId;
     * refshAllTagView later finds them by that tag.
     */
    private void initAllGroup(final AssignCrowdList bean) {
        if (isZiDongGroup(bean.getCrowdId())) {
            //为自动进入组
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_group_zhiding_all, allgroupView, false);
            view.setText(bean.getCrowdName());
            view.setBackgroundResource(R.drawable.group_zhiding_bg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    ToastUtil.showSingletonToast(SettingGroupActivity.this, "不支持将客户从“根据条件自动进入”的群组删除");
                }
            });
            allgroupView.addView(view);
        } else {
            //为普通组
            CheckBox boxview = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.item_group_all, allgroupView, false);
            boxview.setText(bean.getCrowdName());
            boxview.setTag(bean.getCrowdId());
            if (isSelect(bean.getCrowdId())) {
                boxview.setChecked(true);
            } else {
                boxview.setChecked(false);
            }
            boxview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    // 21 children means 20 chips plus the editor, so the limit is full. The
                    // listener is detached while the box is unchecked again; otherwise this
                    // setChecked(false) would run the uncheck branch and call delGroup.
                    if (isChecked && addgroupview.getChildCount() >= 20 + 1) {
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(false);
                        buttonView.setOnCheckedChangeListener(this);
                        ToastUtil.showSingletonToast(SettingGroupActivity.this, "最多只能20个");
                        return;
                    }
                    initEditVew();
                    Map<String, String> dsMap = new HashMap<>();
                    dsMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    dsMap.put("cid", cid);
                    if (isChecked) {
                        DSAgent.onEvent("A23773952", dsMap);
                        intoGroup(bean);
                    } else {
                        DSAgent.onEvent("A45408768", dsMap);
                        delGroup(bean);
                    }
                }
            });
            allgroupView.addView(boxview);
        }
    }

    /**
     * The title's tag holds the crowdId. Typed-in new groups get an empty id, which getList later
     * uses to send them by name instead of by id.
     */
    private void initAddGroupView(final AssignCrowdList bean) {
        final View tagView = LayoutInflater.from(this).inflate(R.layout.view_tag_group_del, null);
        TextView texttv = (TextView) tagView.findViewById(R.id.title);
        texttv.setTag(bean.getCrowdId());
        texttv.setText(bean.getCrowdName());
        ImageView delView = (ImageView) tagView.findViewById(R.id.delView);
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                initEditVew();
                Map<String, String> dsMap = new HashMap<>();
                dsMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                dsMap.put("cid", cid);
                DSAgent.onEvent("A25315072", dsMap);
                // For a group with a checkbox, unchecking it here runs that checkbox's listener,
                // which calls delGroup and removes this chip by id before the next line runs. For
                // a typed-in group with an empty id, refshAllTagView returns at once and
                // removeView does the removal.
                refshAllTagView(bean);
                addgroupview.removeView(tagView);
                // Removing a chip drops the count below the limit, so the editor that may have
                // been hidden at 20 chips is shown again.
                addTagView.setVisibility(View.VISIBLE);

            }
        });
        // Inserting before the last child keeps the editor at the end. For example, with 3 chips
        // plus the editor the count is 4, so the new chip goes to index 3 and the editor moves to
        // 4. An empty row gives -1, which is clamped to 0.
        int chidNum = addgroupview.getChildCount() - 1;
        if (chidNum < 0) {
            chidNum = 0;
        }
        addgroupview.addView(tagView, chidNum);
        // At 20 chips the editor is hidden, so no more names can be typed; the checkbox path
        // enforces the same limit on its own.
        if (addgroupview.getChildCount() == 20 + 1) {
            //最多只能20个
            addTagView.setVisibility(View.GONE);
        }
    }

    ContainsEmojiEditText addTagView;

    private void initAddGroupEditView() {
        addTagView = (ContainsEmojiEditText) LayoutInflater.from(mContext).inflate(R.layout.item_group_add_edit, addgroupview, false);
        // Applies the project's group-name filter to the editor with the argument 15.
        StringUtils.filterGroupStrings(addTagView, 15);
        addTagView.setHint("添加新群组");
        addTagView.setFilterEmpty(true);
        addTagView.setGravity(Gravity.LEFT);
        addTagView.setBackgroundResource(R.drawable.transparent);
        addTagView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty editor looks like a plain left-aligned hint; typed text gets a centered
                // chip background, so the pending name looks like a chip.
                if (TextUtils.isEmpty(s.toString())) {
                    addTagView.setBackgroundResource(R.drawable.transparent);
                    addTagView.setGravity(Gravity.LEFT);
                } else {
                    addTagView.setBackgroundResource(R.drawable.diaoyan_nomore_bg);
                    addTagView.setGravity(Gravity.CENTER);
                }
            }
        });

        addTagView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // The Enter key submits the typed name the same way as tapping addlayout:
                    // duplicates only show a toast, and a new name becomes a chip with an empty id
                    // before the editor is cleared. The keyboard hides in both cases, and
                    // returning false does not consume the action.
                    case EditorInfo.IME_NULL://软键盘回车事件
                        if (TextUtils.isEmpty(addTagView.getText().toString())) {
                        } else {
                            boolean hasChongFu = hasChongFu(addTagView.getText().toString());
                            if (hasChongFu) {
                                ToastUtil.showSingletonToast(SettingGroupActivity.this, "该群组已存在");
                            } else {
                                initEditVew();
                                AssignCrowdList assignCrowdList = new AssignCrowdList();
                                assignCrowdList.setCrowdName(addTagView.getText().toString());
                                assignCrowdList.setCrowdId("");
                                initAddGroupView(assignCrowdList);
                                addTagView.setText("");
                            }

                            SystemUtils.hideKeyBoard(SettingGroupActivity.this);
                        }
                        break;

                }
                return false;
            }
        });

        addgroupview.addView(addTagView);
    }

    /**
     * Unchecks the checkbox whose tag equals the group's id. Typed-in groups have an empty id and
     * no checkbox, so nothing is searched for them; the search stops at the first match.
     */
    private void refshAllTagView(AssignCrowdList bean) {
        if (TextUtils.isEmpty(bean.getCrowdId())) {
            return;
        } else {
            int childCount = allgroupView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (allgroupView.getChildAt(i) instanceof CheckBox) {
                    CheckBox view = (CheckBox) allgroupView.getChildAt(i);
                    Object o = view.getTag();
                    // Concatenating with "" turns a missing tag into the text "null" instead of
                    // throwing; checkboxes are always tagged in initAllGroup.
                    String s = "" + o;
                    if (!TextUtils.isEmpty(s) && s.equals(bean.getCrowdId())) {
                        view.setChecked(false);
                        return;
                    }
                }
            }
        }
    }

    private void intoGroup(AssignCrowdList bean) {
        initAddGroupView(bean);
    }

    /**
     * Removes the chip whose title tag equals the group's id. Chips come before the editor, so for
     * a checked group the match is found and the method returns before the loop reaches the
     * editor.
     */
    private void delGroup(AssignCrowdList bean) {
        int childCount = addgroupview.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = addgroupview.getChildAt(i);
            TextView text = (TextView) view.findViewById(R.id.title);
            Object o = text.getTag();
            String s = "" + o;
            if (!TextUtils.isEmpty(s) && s.equals(bean.getCrowdId())) {
                addgroupview.removeView(view);
                return;
            }
        }
    }

    /**
     * The response data is parsed into groupBean and the page is built from it. On error nothing
     * is built, so groupBean and addTagView stay null; the save and add handlers check addTagView
     * for null before using it.
     */
    private void loadAllGroup() {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);
        String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/queryClientCrowdByCid";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                groupBean = JSON.parseObject(response.getData(), SettingGroupBean.class);
                initData();
            }

            @Override
            public void _onError(String errorMsg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            onBackPressed();
        } else if (v.getId() == R.id.rightTextView) {//点击保存
            // Ignores taps while a save is in flight.
            if (isPost) {
                return;
            }
            // A name still in the editor must first become a chip with Enter or addlayout;
            // otherwise it would be silently left out of the request.
            if (addTagView != null && !TextUtils.isEmpty(addTagView.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请先输入完整群组名称");
                return;
            }
            if (!isEdit) {
                ToastUtil.showSingletonToast(this, "当前页面无任何改动");
                return;
            } else {
                isPost = true;
            }
            Map<String, String> dsMap = new HashMap<>();
            dsMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            dsMap.put("cid", cid);
            DSAgent.onEvent("A69696768", dsMap);
            // The task gathers the chip data on the UI thread first and then posts, as its
            // doInBackground comment explains.
            new LoadGroupDataTask().execute();

        } else if (v.getId() == R.id.addlayout) {
            // Mirrors the editor's Enter handling: an empty editor does nothing, a duplicate name
            // shows a toast, and a new name becomes an id-less chip.
            if (addTagView != null && !TextUtils.isEmpty(addTagView.getText().toString())) {
                boolean hasChongFu = hasChongFu(addTagView.getText().toString());
                if (hasChongFu) {
                    ToastUtil.showSingletonToast(this, "该群组已存在");
                } else {
                    //加入添加列表
                    initEditVew();
                    AssignCrowdList assignCrowdList = new AssignCrowdList();
                    assignCrowdList.setCrowdName(addTagView.getText().toString());
                    assignCrowdList.setCrowdId("");
                    initAddGroupView(assignCrowdList);
                    addTagView.setText("");
                    SystemUtils.hideKeyBoard(this);
                }

            }
        } else if (v.getId() == R.id.morebtn) {
            Map dsmap = new HashMap();
            dsmap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            dsmap.put("cid", cid);
            // Switches the condition row between a limit of 1 line and the value -1 passed to
            // FlowLayout, changing the button text between "collapse" and "expand" and its arrow
            // icon, with a separate analytics event for each direction.
            if (!isOpen) {

                Map<String, String> dsMap = new HashMap<>();
                dsMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                dsMap.put("cid", cid);
                DSAgent.onEvent("A75432192", dsMap);
                zhidinggroupview.setMaxLines(-1);
                morebtn.setText("收起");
                morebtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.cus_up_arrow_66), null);
                isOpen = true;
            } else {
                Map<String, String> dsMap = new HashMap<>();
                dsMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                dsMap.put("cid", cid);
                DSAgent.onEvent("A05455616", dsMap);
                zhidinggroupview.setMaxLines(1);
                isOpen = false;
                morebtn.setText("展开");
                morebtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.cus_down_arrow_66), null);

            }
        }
    }

    /**
     * A name counts as taken if any group the server returned has it, or if any chip already shows
     * it. The editor itself is skipped because it has no title view. groupBean is non-null here
     * because the editor calling this only exists after initData ran.
     */
    private boolean hasChongFu(String tagName) {
        List<AssignCrowdList> crowdList = groupBean.getCrowdList();
        if (crowdList != null && crowdList.size() != 0) {
            for (AssignCrowdList bean : crowdList) {
                if (bean.getCrowdName().equals(tagName)) {
                    return true;
                }
            }
        }

        int childCount = addgroupview.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = addgroupview.getChildAt(i);
            if (view instanceof ContainsEmojiEditText) {
                continue;
            }
            TextView text = (TextView) view.findViewById(R.id.title);
            if (text.getText().toString().equals(tagName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the main thread before and after an empty background step, so getList reads the
     * views on the UI thread and the request is only built once it has finished.
     */
    public class LoadGroupDataTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getList();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // getList fills addList, signCrowdIdList and undockCrowdIdList on the UI thread in
            // onPreExecute. It must finish before submintPost builds the request from them, which
            // is why the post runs from onPostExecute.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            submintPost();
        }
    }

    /**
     * The whole BatchSettCrowd is sent as one JSON string under the "parame" key. isPost is
     * cleared on success, on a server-reported failure and on a network error, so save can be
     * tried again. Only a successful response closes the screen.
     */
    private void submintPost() {
        showLoadingDialog();
        BatchSettCrowd batchSettCrowd = getBatchSettCrowd();
        Map<String, Object> params = new HashMap<>();
        params.put("parame", JSON.toJSONString(batchSettCrowd));
        String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/batchSettCrowd";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                isPost = false;
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast(SettingGroupActivity.this, "设置群组成功");
                    finish();
                } else {
                    ToastUtil.showSingletonToast(SettingGroupActivity.this, response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                isPost = false;
                closeLoadDialog();
                ToastUtil.showToast(SettingGroupActivity.this, errorMsg);
            }
        });
    }

    /**
     * Names of typed-in groups without an id; getList creates this list anew on every save, before
     * getBatchSettCrowd reads it.
     */
    private List<String> addList;
    /**
     * Combines the client id, the worker id and the three lists that getList and setIdList filled
     * just before.
     */
    private BatchSettCrowd getBatchSettCrowd() {
        BatchSettCrowd batchSettCrowd = new BatchSettCrowd();
        batchSettCrowd.setCid(cid);
        batchSettCrowd.setWorkerId(UserPreferenceUtils.getInstance(SettingGroupActivity.this).getWorkerId());
        batchSettCrowd.setCrowdNames(addList);
        batchSettCrowd.setSignCrowdId(signCrowdIdList);
        batchSettCrowd.setUndockCrowdId(undockCrowdIdList);
        return batchSettCrowd;
    }
    /**
     * Ids to add and ids to remove compared with the loaded assignment; setIdList replaces both on
     * every save.
     */
    List<String> signCrowdIdList = new ArrayList<>();
    List<String> undockCrowdIdList = new ArrayList<>();
    //如果组名，有id就直接取id，没有id就默认上传组名
    private void getList() {
        int childCount = addgroupview.getChildCount();
        List<String> idList = new ArrayList<>();
        addList = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View view = addgroupview.getChildAt(i);
            if (view instanceof EditText) {

            } else {
                TextView text = (TextView) view.findViewById(R.id.title);
                if (text.getText() != null) {
                    Object idBean = text.getTag();
                    String id = "" + idBean;
                    if (!TextUtils.isEmpty(id)) {
                        idList.add(id);
                    } else {
                        addList.add(text.getText().toString());
                    }

                } else {
                    addList.add(text.getText().toString());
                }
            }
        }
        setIdList(idList);
    }

    /**
     * Compares the loaded assignment with the current chip ids in both directions. For example,
     * loaded ids {1, 2} and chip ids {2, 3} give undock [1] and sign [3]; unchanged ids appear in
     * neither list. With no loaded assignment, every current id goes to sign.
     */
    private void setIdList(List<String> idList) {
        signCrowdIdList = new ArrayList<>();
        undockCrowdIdList = new ArrayList<>();
        List<AssignCrowdList> assignCrowdList = groupBean.getAssignCrowdList();
        int size = assignCrowdList == null ? 0 : assignCrowdList.size();
        int idListSize = idList == null ? 0 : idList.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                String oldId = assignCrowdList.get(i).getCrowdId();
                boolean has = false;
                for (int j = 0; j < idListSize; j++) {
                    if (oldId.equals(idList.get(j))) {
                        has = true;
                    }
                }
                if (!has) {
                    undockCrowdIdList.add(oldId);
                }
            }
        }
        for (int i = 0; i < idListSize; i++) {
            boolean has = false;
            for (int j = 0; j < size; j++) {
                if (assignCrowdList.get(j).getCrowdId().equals(idList.get(i))) {
                    has = true;
                }
            }
            if (!has) {
                signCrowdIdList.add(idList.get(i));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation, because leaving drops every unsaved change. The
        // dialog cannot be dismissed by touching outside it but does react to the back key. Its
        // cancel-side text reads "confirm" and its ok-side text reads "cancel". Only callback id 0
        // finishes the activity; any other id leaves the page open.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("退出页面将会清空当前操作内容，请确认是否继续操作！");
        dialog.setCancelText("确定");
        dialog.setOkText("取消");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int id, BasicMyDialog dialog) {
                if (id == 0) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the same analytics event id that keyBoardHide sends when the editor still holds text.
     */
    private void saveGroup() {
        Map<String, String> dsMap = new HashMap<>();
        dsMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        dsMap.put("cid", cid);
        DSAgent.onEvent("A35479040", dsMap);
    }

}
