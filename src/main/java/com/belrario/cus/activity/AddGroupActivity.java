/*
 * Lets a user create a customer group or edit one, defining membership by hand-picked customers
 * and/or up to ten tag conditions, then saves it to the server. Edit mode is chosen by a non-empty
 * crowdId extra; bindData then fills the form from the passed detail bean and condition list.
 * Picker screens are started with startActivityForResult, and onActivityResult merges their
 * results into assignLists and mConditionTempList. Those two lists drive the condition views,
 * through addConditionView and updateView, and also the save payload built by getPostGroupBean.
 * After every change isCommitEnabel recolours the save button from verData.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.bean.AssignList;
import com.belrario.cus.bean.ConditionListBean;
import com.belrario.cus.bean.ConditionTempBean;
import com.belrario.cus.bean.CrowdDetailBean;
import com.belrario.cus.bean.LogicJsonBean;
import com.belrario.cus.bean.PostGroupBean;
import com.belrario.cus.contans.CusApiUrl;
import com.belrario.utils.KeyboardChangeListener;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.NumToChinese;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe:新增/编辑群组
 */
public class AddGroupActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightTextView, selectCus, addTiaojian, nameTips, groupNameText;
    private LinearLayout mConditionLayout, mConditionContent;
    private TextView mTvCondition;
    private ImageView zhidingImage, tiaojainImage;
    private EditText groupName;
    private RelativeLayout rlCondition;
    /**
     * Non-empty only in edit mode; decides the page title, whether bindData runs, whether an id is
     * sent on save, and which success toast is shown.
     */
    private String crowdId;
    /**
     * Null when creating a group, so every crowdType lookup falls back to 0 in that case.
     */
    private CrowdDetailBean crowdDetailBean;//群组详情对象
    /**
     * Request codes for the customer-select, customer-appoint and condition-editor screens;
     * onActivityResult branches on them.
     */
    private static final int RESULT_SELECT_CUS = 1, RESULT_APPOINT_CUS = 2, RESULT_ADD_CONDITION = 3;
    /**
     * Customers currently assigned to the group, replaced wholesale by each picker result and sent
     * on save.
     */
    private List<AssignList> assignLists = new ArrayList<>();
    /**
     * Assignments loaded from the server in edit mode, kept so getPostGroupBean can copy their ids
     * onto matching new entries.
     */
    private List<AssignList> oldAssignLists = new ArrayList<>();
    /**
     * Conditions in display order; index i must match child i of mConditionContent, because
     * updateView and the row listeners look beans up by the row's position tag.
     */
    private List<ConditionTempBean> mConditionTempList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        crowdId = getIntent().getStringExtra("crowdId");
        mConditionTempList = (List<ConditionTempBean>) getIntent().getSerializableExtra("conditionTempList");
        crowdDetailBean = (CrowdDetailBean) getIntent().getSerializableExtra("crowdDetailBean");
        initView();
        if (!TextUtils.isEmpty(crowdId)) {
            bindData();
        }
        // Types 4 and 5 show a read-only name (see bindData), so the name filter is only attached
        // for the other types, including a new group, where the type is 0.
        int crowdType = crowdDetailBean == null ? 0 : crowdDetailBean.getCrowdType();
        if (crowdType != 4 && crowdType != 5) {
            StringUtils.filterString(groupName, 15);
        }
    }

    private void initView() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        TextView centerTextView = findViewById(R.id.topTitle);
        if (TextUtils.isEmpty(crowdId)) {
            centerTextView.setText("新增群组");
        } else {
            centerTextView.setText("编辑群组");
        }
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("保存");
        rightTextView.setOnClickListener(this);
        rightTextView.setTextSize(15);
        rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        mConditionLayout = findViewById(R.id.condition_layout);
        mConditionContent = findViewById(R.id.condition_content);
        mTvCondition = findViewById(R.id.tv_condition);
        rlCondition = findViewById(R.id.rl_tiaojian);
        nameTips = findViewById(R.id.nameTips);
        groupName = findViewById(R.id.groupName);
        groupNameText = findViewById(R.id.groupNameText);
        zhidingImage = findViewById(R.id.zhidingImage);
        tiaojainImage = findViewById(R.id.tiaojainImage);
        selectCus = findViewById(R.id.selectCus);
        addTiaojian = findViewById(R.id.addTiaojian);
        // Keeps the counter tip in step with the name length. Below 15 it shows "n/15"
        // right-aligned in grey, for example "7/15". At exactly 15 it shows the red, centred limit
        // notice. Lengths above 15 leave the tip unchanged.
        groupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int size = editable.toString().length();
                if (size < 15) {
                    nameTips.setVisibility(View.VISIBLE);
                    nameTips.setText(size + "/15");
                    nameTips.setTextColor(Color.parseColor("#333333"));
                    nameTips.setGravity(Gravity.RIGHT);
                } else if (size == 15) {
                    nameTips.setText("已达到 15 字上限，不支持继续录入");
                    nameTips.setTextColor(Color.parseColor("#E03236"));
                    nameTips.setGravity(Gravity.CENTER);
                    nameTips.setVisibility(View.VISIBLE);
                }
                // Re-checked on every keystroke because an empty name makes verData fail for
                // editable group types.
                isCommitEnabel();
            }
        });
        // Shows the same counter when the keyboard opens; when it closes, the tip is hidden only
        // if the name is empty, so a partly typed name keeps its counter.
        KeyboardChangeListener.setListener(this, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                int size = groupName.getText().toString().length();
                if (size < 15) {
                    nameTips.setVisibility(View.VISIBLE);
                    nameTips.setText(size + "/15");
                    nameTips.setTextColor(Color.parseColor("#333333"));
                    nameTips.setGravity(Gravity.RIGHT);
                } else if (size == 15) {
                    nameTips.setText("已达到 15 字上限，不支持继续录入");
                    nameTips.setTextColor(Color.parseColor("#E03236"));
                    nameTips.setGravity(Gravity.CENTER);
                    nameTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (groupName.getText().toString().length() == 0) {
                    nameTips.setVisibility(View.GONE);
                }
            }
        });
        zhidingImage.setOnClickListener(this);
        tiaojainImage.setOnClickListener(this);
        selectCus.setOnClickListener(this);
        addTiaojian.setOnClickListener(this);
    }


    /**
     * Edit-mode binding; assumes crowdDetailBean was passed along with crowdId, since its fields
     * are read without a null check.
     */
    private void bindData() {
        oldAssignLists = crowdDetailBean.getAssignList();
        if (mConditionTempList != null && mConditionTempList.size() > 0) {
            for (int i = 0; i < mConditionTempList.size(); i++) {
                // Passing each index inserts the row at that position and tags it, so rows line up
                // with mConditionTempList.
                addConditionView(i);
            }
        }

        // The crowd number, when present, is prefixed with a space before the name, so both appear
        // in one text.
        String name = (TextUtils.isEmpty(crowdDetailBean.getCrowdNumber()) ? "" : (crowdDetailBean.getCrowdNumber() + " ")) + crowdDetailBean.getCrowdName();
        int crowdType = crowdDetailBean == null ? 0 : crowdDetailBean.getCrowdType();
        // Types 4 and 5 show the name as plain text and hide the condition section, leaving
        // hand-picked customers as their only rule.
        if (crowdType == 4 || crowdType == 5) {
            groupName.setVisibility(View.GONE);
            groupNameText.setVisibility(View.VISIBLE);
            rlCondition.setVisibility(View.GONE);
            groupNameText.setText(name);
        } else {
            groupName.setVisibility(View.VISIBLE);
            groupNameText.setVisibility(View.GONE);
            rlCondition.setVisibility(View.VISIBLE);
            groupName.setText(name);
        }
        if (oldAssignLists != null && oldAssignLists.size() > 0) {
            if (assignLists == null) {
                assignLists = new ArrayList<>();
            }
            // Copies into assignLists rather than aliasing, so a later picker result replaces
            // assignLists while oldAssignLists still holds the server's entries for id matching.
            assignLists.clear();
            assignLists.addAll(oldAssignLists);
            selectCus.setText(Html.fromHtml("已选<font color='#E03236'>" + oldAssignLists.size() + "</font>人"));
            zhidingImage.setImageResource(R.mipmap.rb_choose_icon);
        } else {
            selectCus.setText("");
            zhidingImage.setImageResource(R.mipmap.rb_unchoose_icon);
        }
        isCommitEnabel();
    }

    /**
     * Routes clicks from the title bar, the two option icons, the customer selector and the
     * add-condition link; each branch first reports an analytics event carrying the worker id.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            onBackPressed();
        } else if (id == R.id.zhidingImage) {
            Map<String, String> mapAPPOINT = new HashMap<>();
            mapAPPOINT.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A85167104", mapAPPOINT);
        } else if (id == R.id.selectCus) {
            Map<String, String> mapSELECT = new HashMap<>();
            mapSELECT.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A02607616", mapSELECT);
            // With nothing chosen yet the select screen opens; once customers exist the appoint
            // screen opens instead to review the current list. Each path uses its own request
            // code, so onActivityResult knows which one returned.
            if (assignLists == null || assignLists.size() == 0) {
                //选择客户
                Intent intent = new Intent(this, SelectCustomerActivity.class);
                intent.putExtra("assignList", (Serializable) assignLists);
                startActivityForResult(intent, RESULT_SELECT_CUS);
            } else {
                //指定客户
                Intent intent = new Intent(this, AppointCustomerActivity.class);
                intent.putExtra("assignList", (Serializable) assignLists);
                startActivityForResult(intent, RESULT_APPOINT_CUS);
            }
        } else if (id == R.id.addTiaojian) {//添加条件
            Map<String, String> mapCONDITION = new HashMap<>();
            mapCONDITION.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A24242432", mapCONDITION);
            // Once at least one condition exists, the user must first choose "or" or "and" for the
            // new one in showRelevanceStatus; the first condition opens the editor directly with
            // no relation.
            if (mConditionContent != null && mConditionContent.getChildCount() > 0) {
                showRelevanceStatus();
            } else {
                Intent intent = new Intent(this, AddGroupConditionActivity.class);
                intent.putExtra("conditionTempList", (Serializable) mConditionTempList);
                startActivityForResult(intent, RESULT_ADD_CONDITION);
            }
        } else if (id == R.id.rightTextView) {
            // The save button is never disabled; its colour only hints at validity, so validation
            // runs again here with toasts enabled.
            if (verData(true)) {
                Map<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                DSAgent.onEvent("A58245632", map);
                loadData();
            }
        }
    }

    /**
     * Returns whether the form can be saved, and toasts the first problem found when isToast is
     * true. Types 4 and 5 need at least one assigned customer. Any other type, a new group
     * included, needs a name plus at least one condition or at least one assigned customer.
     */
    private boolean verData(boolean isToast) {
        int crowdType = crowdDetailBean == null ? 0 : crowdDetailBean.getCrowdType();//如果是0是新增
        if (crowdType == 4 || crowdType == 5) {
            if (assignLists == null || assignLists.size() == 0) {
                if (isToast)
                    ToastUtil.showSingletonToasts("请设置群组规则");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(groupName.getText())) {
                if (isToast)
                    ToastUtil.showSingletonToasts("请输入群组名称");
                return false;
            }

            if ((mConditionTempList == null || mConditionTempList.size() == 0) && (assignLists == null || assignLists.size() == 0)) {
                if (isToast)
                    ToastUtil.showSingletonToasts("请设置群组规则");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing; only RESULT_OK results are merged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_SELECT_CUS) {//选择客户
                if (data != null) {
                    // The returned list replaces the current selection outright; an empty or
                    // missing list resets the label and icon to the unselected state.
                    assignLists = (List<AssignList>) data.getSerializableExtra("assignList");
                    if (assignLists != null && assignLists.size() > 0) {
                        selectCus.setText(Html.fromHtml("已选 <font color='#E03236'>" + assignLists.size() + "</font> 人"));
                        zhidingImage.setImageResource(R.mipmap.rb_choose_icon);
                    } else {
                        selectCus.setText("");
                        zhidingImage.setImageResource(R.mipmap.rb_unchoose_icon);
                    }
                    isCommitEnabel();
                }
            } else if (requestCode == RESULT_APPOINT_CUS) {//指定客户
                // Same handling as the select branch, except that data is read here without a null
                // check.
                assignLists = (List<AssignList>) data.getSerializableExtra("assignList");
                if (assignLists != null && assignLists.size() > 0) {
                    selectCus.setText(Html.fromHtml("已选 <font color='#E03236'>" + assignLists.size() + "</font> 人"));
                    zhidingImage.setImageResource(R.mipmap.rb_choose_icon);
                } else {
                    selectCus.setText("");
                    zhidingImage.setImageResource(R.mipmap.rb_unchoose_icon);
                }
                isCommitEnabel();
            } else if (requestCode == RESULT_ADD_CONDITION) {//添加条件
                if (data != null) {
                    // editPosition at or above 0 means an existing row was edited; the bean is
                    // swapped in place and its view rebuilt. Otherwise the bean is appended and a
                    // new row added at the end.
                    int position = data.getIntExtra("editPosition", -1);
                    ConditionTempBean conditionTempBean = (ConditionTempBean) data.getSerializableExtra("conditionTempBean");
                    if (position >= 0) {
                        mConditionTempList.remove(position);
                        mConditionTempList.add(position, conditionTempBean);
                        updateConditionView(position);
                    } else {
                        if (mConditionTempList == null) {
                            mConditionTempList = new ArrayList<>();
                        }
                        mConditionTempList.add(conditionTempBean);
                        addConditionView(-1);
                    }
                    isCommitEnabel();
                }
            }
        }
    }

    /**
     * Inflates one condition row and wires its or/and toggle, delete and edit actions. The bean
     * must already be in mConditionTempList at the row's index before this is called. A position
     * of -1 appends the row; any other value inserts it at that index. Failures are caught and
     * only printed.
     */
    private void addConditionView(int position) {
        try {
            View print_layout = LayoutInflater.from(mContext).inflate(R.layout.cus_item_grou_condition, null);
            ConstraintLayout relevanceStatus_layout = print_layout.findViewById(R.id.relevanceStatus_layout);
            ConstraintLayout or_layout = print_layout.findViewById(R.id.or_layout);
            TextView tv_or = print_layout.findViewById(R.id.tv_or);
            ImageView img_or = print_layout.findViewById(R.id.img_or);
            TextView tv_content_index = print_layout.findViewById(R.id.tv_content_index);
            ConstraintLayout and_layout = print_layout.findViewById(R.id.and_layout);
            TextView tv_and = print_layout.findViewById(R.id.tv_and);
            ImageView img_and = print_layout.findViewById(R.id.img_and);
            TextView tv_content = print_layout.findViewById(R.id.tv_content);
            TextView tv_delete = print_layout.findViewById(R.id.tv_delete);
            // The tag is the row's index. For an append it equals the current child count; for
            // example, with 2 rows present the new row gets tag 2, which is where its bean was
            // just appended. updateView renumbers tags after every change.
            print_layout.setTag(position == -1 ? mConditionContent.getChildCount() : position);

            ConditionTempBean conditionTempBean = mConditionTempList.get((int) print_layout.getTag());
            // Status 1 preselects "or" and status 2 preselects "and". Any other value hides the
            // toggle, as for a first condition that has no relation to an earlier one.
            if (conditionTempBean.getRelevanceStatus() == 1) {//是否关联
                relevanceStatus_layout.setVisibility(View.VISIBLE);
                tv_or.setSelected(true);
                img_or.setSelected(true);
                tv_and.setSelected(false);
                img_and.setSelected(false);
            } else if (conditionTempBean.getRelevanceStatus() == 2) {//是否关联
                relevanceStatus_layout.setVisibility(View.VISIBLE);
                tv_or.setSelected(false);
                img_or.setSelected(false);
                tv_and.setSelected(true);
                img_and.setSelected(true);
            } else {
                relevanceStatus_layout.setVisibility(View.GONE);
            }
            or_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Map<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(AddGroupActivity.this).getWorkerId());
                    DSAgent.onEvent("A19833600", map);
                    // The tag is read at click time, not captured at creation, so the correct bean
                    // is updated even after earlier rows have been deleted and renumbered.
                    mConditionTempList.get((int) print_layout.getTag()).setRelevanceStatus(1);
                    tv_or.setSelected(true);
                    img_or.setSelected(true);
                    tv_and.setSelected(false);
                    img_and.setSelected(false);
                    updateView();
                }
            });
            and_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Map<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(AddGroupActivity.this).getWorkerId());
                    DSAgent.onEvent("A19833600", map);
                    mConditionTempList.get((int) print_layout.getTag()).setRelevanceStatus(2);
                    tv_or.setSelected(false);
                    img_or.setSelected(false);
                    tv_and.setSelected(true);
                    img_and.setSelected(true);
                    updateView();
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Map<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(AddGroupActivity.this).getWorkerId());
                    DSAgent.onEvent("A62654464", map);
                    // Removes the view, and removes the bean by identity rather than by index,
                    // keeping list and views aligned. Falling below the 10-row cap shows the add
                    // link again.
                    mConditionContent.removeView(print_layout);
                    mConditionTempList.remove(conditionTempBean);
                    if (mConditionContent.getChildCount() == 0) {
                        mConditionLayout.setVisibility(View.GONE);
                    }
                    if (mConditionContent.getChildCount() < 10) {
                        addTiaojian.setVisibility(View.VISIBLE);
                    }
                    updateView();//刷新条件列表
                }
            });
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(AddGroupActivity.this, AddGroupConditionActivity.class);
                    // Opens the editor with the row's current index so the result comes back as
                    // editPosition and replaces this exact bean.
                    intent.putExtra("editPosition", (int) print_layout.getTag());
                    intent.putExtra("selectedConditionTempBean", (Serializable) mConditionTempList.get((int) print_layout.getTag()));
                    intent.putExtra("conditionTempList", (Serializable) mConditionTempList);
                    startActivityForResult(intent, RESULT_ADD_CONDITION);
                }
            });
            // Both branches call updateView so tags, labels and the combined summary are
            // recalculated after the insert.
            if (position != -1) {
                mConditionContent.addView(print_layout, position);
                updateView();
            } else {
                mConditionContent.addView(print_layout);
                updateView();
            }
            // Ten rows is the cap; at that count the add link is hidden until a row is deleted.
            if (mConditionContent.getChildCount() == 10) {
                addTiaojian.setVisibility(View.GONE);
            }
            mConditionLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a single row: the old view at that index is removed and a fresh one inflated in its
     * place from the already replaced bean.
     */
    private void updateConditionView(int position) {
        mConditionLayout.setVisibility(View.VISIBLE);
        mConditionContent.removeView(mConditionContent.getChildAt(position));
        addConditionView(position);
    }

    /**
     * Renumbers the row tags to 0..n-1 and rewrites each row's label and text from the bean at the
     * same index. It also sets the condition icon, the summary line and the save-button colour.
     */
    private void updateView() {
        if (mConditionContent != null && mConditionContent.getChildCount() > 0) {
            mConditionLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mConditionContent.getChildCount(); i++) {
                View view = mConditionContent.getChildAt(i);
                view.setTag(i);
                if (i == 0) {
                    // The first row never shows a relation toggle, which matters when deleting the
                    // old first row promotes a row that had one.
                    view.findViewById(R.id.relevanceStatus_layout).setVisibility(View.GONE);
                }
                ConditionTempBean conditionTempBean = mConditionTempList.get(i);
                StringBuffer stringBuffer = new StringBuffer();
                if (conditionTempBean != null && conditionTempBean.getSelectedTagInfo() != null) {
                    if (conditionTempBean.getSelectedTagLeafListBean() != null) {
                        // A leaf whose name equals its tag's name is shown once; otherwise the
                        // text is the tag name, a space and the leaf name. Date and number logic
                        // rows show the tag name followed by the logic's display string.
                        if (conditionTempBean.getSelectedTagLeafListBean().getLeafName().equals(conditionTempBean.getSelectedTagInfo().getTagName())) {
                            stringBuffer.append(conditionTempBean.getSelectedTagLeafListBean().getLeafName());
                        } else {
                            stringBuffer.append(conditionTempBean.getSelectedTagInfo().getTagName());
                            stringBuffer.append(" ");
                            stringBuffer.append(conditionTempBean.getSelectedTagLeafListBean().getLeafName());
                        }
                    } else if (conditionTempBean.getSelectedDateLogic() != null) {
                        stringBuffer.append(conditionTempBean.getSelectedTagInfo().getTagName());
                        stringBuffer.append(" ");
                        stringBuffer.append(conditionTempBean.getSelectedDateLogic().getShowStr());
                    } else if (conditionTempBean.getSelectedNumberLogic() != null) {
                        stringBuffer.append(conditionTempBean.getSelectedTagInfo().getTagName());
                        stringBuffer.append(" ");
                        stringBuffer.append(conditionTempBean.getSelectedNumberLogic().getShowStr());
                    }
                    ((TextView) (view.findViewById(R.id.tv_content))).setText(Html.fromHtml(stringBuffer.toString()));
                    ((TextView) (view.findViewById(R.id.tv_content_index))).setText("条件" + NumToChinese.numberToLetter(i + 1) + "：");
                }
            }
            tiaojainImage.setImageResource(R.mipmap.rb_choose_icon);
        } else {
            mConditionLayout.setVisibility(View.GONE);
            tiaojainImage.setImageResource(R.mipmap.rb_unchoose_icon);
        }
        // The combined rule summary is only useful with two or more conditions, so it is hidden
        // for zero or one.
        if (mConditionContent.getChildCount() > 1) {
            mTvCondition.setVisibility(View.VISIBLE);
            mTvCondition.setText(getConditionStr());
        } else {
            mTvCondition.setVisibility(View.GONE);
        }
        isCommitEnabel();
    }

    @Override
    public void onBackPressed() {
        // If any customers or conditions have been set, leaving first asks for confirmation that
        // the settings will be discarded. Only a dialog callback with index 0 finishes the
        // activity; with nothing set it finishes at once.
        if (assignLists != null && assignLists.size() > 0 || (mConditionTempList != null && mConditionTempList.size() > 0)) {
            Map<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A07290112", map);
            final BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("退出页面将清空已设置条件" + "\n" + "是否继续操作?");
            dialog.setCancelText("确定");
            dialog.setOkText("取消");
            dialog.setOkTextColor(Color.parseColor("#333333"));
            dialog.setCancelTextColor(Color.parseColor("#333333"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int index, BasicMyDialog dialog) {
                    if (index == 0) {
                        finish();
                    }
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    //添加条件是否关联
    private void showRelevanceStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(AddGroupActivity.this).getWorkerId());
        DSAgent.onEvent("A19833600", map);
        // Bottom dialog for picking the relation of the next condition. Choosing either option
        // marks btn_yes selected. Confirming passes 1 for "or" or 2 for "and" to the condition
        // editor, and confirming with no choice only toasts. The dialog cannot be dismissed by an
        // outside touch or the back key, only by the close icon or a confirmed choice.
        new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_group_add_condition_relevance_status, new CustomListener() {
                    @Override
                    public void customLayout(View view, DialogFragment fragment) {
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        ImageView img_close = view.findViewById(R.id.img_close);
                        ConstraintLayout or_layout = view.findViewById(R.id.or_layout);
                        TextView tv_or = view.findViewById(R.id.tv_or);
                        ImageView img_or = view.findViewById(R.id.img_or);
                        ConstraintLayout and_layout = view.findViewById(R.id.and_layout);
                        TextView tv_and = view.findViewById(R.id.tv_and);
                        ImageView img_and = view.findViewById(R.id.img_and);
                        TextView btn_yes = view.findViewById(R.id.btn_yes);

                        img_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                        or_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                tv_or.setSelected(true);
                                img_or.setSelected(true);
                                tv_and.setSelected(false);
                                img_and.setSelected(false);
                                btn_yes.setSelected(true);
                            }
                        });
                        and_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                tv_or.setSelected(false);
                                img_or.setSelected(false);
                                tv_and.setSelected(true);
                                img_and.setSelected(true);
                                btn_yes.setSelected(true);
                            }
                        });
                        btn_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                int relevanceStatus;
                                if (tv_or.isSelected()) {
                                    relevanceStatus = 1;
                                } else if (tv_and.isSelected()) {
                                    relevanceStatus = 2;
                                } else {
                                    ToastUtil.showSingletonToasts("请选择或且关系");
                                    return;
                                }
                                Map<String, String> map = new HashMap<>();
                                map.put("workerId", UserPreferenceUtils.getInstance(AddGroupActivity.this).getWorkerId());
                                map.put("conditionRelationship", relevanceStatus + "");
                                DSAgent.onEvent("A76798208", map);
                                Intent intent = new Intent(AddGroupActivity.this, AddGroupConditionActivity.class);
                                intent.putExtra("relevanceStatus", relevanceStatus);
                                intent.putExtra("conditionTempList", (Serializable) mConditionTempList);
                                startActivityForResult(intent, RESULT_ADD_CONDITION);
                                fragment.dismiss();
                            }
                        });
                    }
                })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create()
                .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 保存群组
     */
    private void loadData() {
        // Sends the whole form as one JSON string under the "parame" key. On success it toasts
        // create or edit, depending on crowdId, and closes the page; on failure the loading dialog
        // is closed and the error text is toasted, with null server errors shown as an empty
        // string.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("parame", JSON.toJSONString(getPostGroupBean()));
        String url = CusApiUrl.getHost(this) + "/kyapi/clientCrowd/saveClientCrowd";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    if (TextUtils.isEmpty(crowdId)) {
                        ToastUtil.showSingletonToasts("创建群组成功");
                    } else {
                        ToastUtil.showSingletonToasts("编辑群组成功");
                    }
                    finish();
                } else {
                    ToastUtil.showSingletonToasts(httpRes.getErrorInfo() == null ? "" : httpRes.getErrorInfo());
                }
            }

            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showToast(AddGroupActivity.this, s);
            }
        });
    }

    /**
     * Builds the save payload from the current UI state and lists. In edit mode each new
     * assignment whose cid matches an old one gets the old entry's id, so the server can tell kept
     * customers from new ones. In edit mode an empty selection leaves assignList unset, while a
     * new group always sends the list as it stands.
     */
    private PostGroupBean getPostGroupBean() {
        PostGroupBean postGroupBean = new PostGroupBean();
        postGroupBean.setCrowdName(groupName.getText().toString());
        if (!TextUtils.isEmpty(crowdId)) {
            postGroupBean.setId(crowdId);
            if (assignLists != null && assignLists.size() > 0) {
                if (oldAssignLists != null && oldAssignLists.size() > 0) {
                    for (AssignList newAssignLists : assignLists) {
                        for (AssignList assignLists : oldAssignLists) {
                            // The first match wins via break; entries with no match keep whatever
                            // id they already carry.
                            if (newAssignLists.getCid().equals(assignLists.getCid())) {
                                newAssignLists.setId(assignLists.getId());
                                break;
                            }
                        }
                    }
                    postGroupBean.setAssignList(assignLists);
                } else {
                    postGroupBean.setAssignList(assignLists);
                }
            }
        } else {
            postGroupBean.setAssignList(assignLists);
        }
        if (crowdDetailBean != null) {
            postGroupBean.setCrowdType(crowdDetailBean.getCrowdType());
        }
        postGroupBean.setWorkerId(UserPreferenceUtils.getInstance(this).getWorkerId());
        // Each condition becomes a ConditionListBean with its tag type, tag, relation status and
        // id. A logic object depends on which selection is present: a leaf value list, date logic,
        // or number logic.
        List<ConditionListBean> conditionListBeans = new ArrayList<>();
        if (mConditionTempList != null && mConditionTempList.size() > 0) {
            for (int i = 0; i < mConditionTempList.size(); i++) {
                ConditionTempBean conditionTempBean = mConditionTempList.get(i);
                ConditionListBean conditionListBean = new ConditionListBean();
                conditionListBean.setTagTypeId(conditionTempBean.getSelectedTagType().getId());
                conditionListBean.setTagId(conditionTempBean.getSelectedTagInfo().getId());
                conditionListBean.setRelevanceStatus(conditionTempBean.getRelevanceStatus());
                conditionListBean.setId(conditionTempBean.getId());
                LogicJsonBean logicJsonBean = new LogicJsonBean();
                if (conditionTempBean.getSelectedTagLeafListBean() != null) {
                    List<String> listBeans = new ArrayList<>();
                    listBeans.add(conditionTempBean.getSelectedTagLeafListBean().getLeafValue());
                    logicJsonBean.setTextValue(listBeans);
                } else if (conditionTempBean.getSelectedDateLogic() != null) {
                    logicJsonBean.setDateLogic(conditionTempBean.getSelectedDateLogic().getValue());
                    // Date logic types 1 and 2 send one date, type 3 one number, type 4 both a
                    // date and a number, and type 5 a start and end date. Dates are reformatted
                    // from yyyy.MM.dd to yyyy-MM-dd.
                    switch (conditionTempBean.getSelectedDateLogic().getType()) {
                        case 1:
                        case 2:
                            logicJsonBean.setDistance(DateUtil.changeDateStyle(conditionTempBean.getSelectedDateLogic().getDateFirst(), "yyyy.MM.dd", "yyyy-MM-dd"));
                            break;
                        case 3:
                            logicJsonBean.setNumber(conditionTempBean.getSelectedDateLogic().getInput());
                            break;
                        case 4:
                            logicJsonBean.setDistance(DateUtil.changeDateStyle(conditionTempBean.getSelectedDateLogic().getDateFirst(), "yyyy.MM.dd", "yyyy-MM-dd"));
                            logicJsonBean.setNumber(conditionTempBean.getSelectedDateLogic().getInput());
                            break;
                        case 5:
                            logicJsonBean.setTimeStart(DateUtil.changeDateStyle(conditionTempBean.getSelectedDateLogic().getDateFirst(), "yyyy.MM.dd", "yyyy-MM-dd"));
                            logicJsonBean.setTimeEnd(DateUtil.changeDateStyle(conditionTempBean.getSelectedDateLogic().getDateSecond(), "yyyy.MM.dd", "yyyy-MM-dd"));
                            break;
                    }
                } else if (conditionTempBean.getSelectedNumberLogic() != null) {
                    logicJsonBean.setNumberLogic(conditionTempBean.getSelectedNumberLogic().getValue());
                    // Number logic type 0 sends only the operator, type 1 adds one value, and type
                    // 2 adds a lower and an upper value.
                    switch (conditionTempBean.getSelectedNumberLogic().getType()) {
                        case 0:
                            break;
                        case 1:
                            logicJsonBean.setNumVal(conditionTempBean.getSelectedNumberLogic().getInputFirst());
                            break;
                        case 2:
                            logicJsonBean.setNumVal(conditionTempBean.getSelectedNumberLogic().getInputFirst());
                            logicJsonBean.setMaxNumVal(conditionTempBean.getSelectedNumberLogic().getInputSecond());
                            break;
                    }
                }
                conditionListBean.setLogicJson(logicJsonBean);
                // Sort ids are 1-based strings in list order, so the first condition gets "1".
                conditionListBean.setSortId((i + 1) + "");
                conditionListBeans.add(conditionListBean);
            }
        }
        postGroupBean.setConditionList(conditionListBeans);
        return postGroupBean;
    }

    /**
     * Builds the human-readable rule summary. Each condition adds the letter for its 1-based
     * position; before every condition except the first it adds "且" when that condition's status
     * is 2, and "or" otherwise. The string is then split on "or". When there are two or more
     * pieces, each is wrapped in parentheses and joined with "或", so pieces A and B become
     * "(A)或(B)". The substring call drops the trailing "或". With a single piece the raw string is
     * returned.
     */
    private String getConditionStr() {
        StringBuffer stringBuffer = new StringBuffer(), conditionStr = new StringBuffer();
        if (mConditionTempList == null || mConditionTempList.size() > 0) {
            for (int i = 0; i < mConditionTempList.size(); i++) {
                if (mConditionTempList.get(i).getRelevanceStatus() != 2) {
                    if (i != 0) {
                        conditionStr.append("or");
                    }
                    conditionStr.append(NumToChinese.numberToLetter(i + 1));
                } else {
                    if (i != 0) {
                        conditionStr.append("且");
                    }
                    conditionStr.append(NumToChinese.numberToLetter(i + 1));
                }
            }
        }
        if (!TextUtils.isEmpty(conditionStr.toString())) {
            List<String> stringList = StringUtils.onStringToList(conditionStr.toString(), "or");
            if (stringList != null && stringList.size() > 1) {
                for (String condition : stringList) {
                    stringBuffer.append("(");
                    stringBuffer.append(condition);
                    stringBuffer.append(")");
                    stringBuffer.append("或");
                }
                return stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
            } else {
                return conditionStr.toString();
            }
        } else {
            return "";
        }
    }

    /**
     * Only recolours the save button, red when verData passes silently and grey otherwise; clicks
     * still reach onClick, where verData runs again with toasts.
     */
    private void isCommitEnabel() {
        if (verData(false)) {
            rightTextView.setTextColor(Color.parseColor("#E03236"));
        } else {
            rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }
}
