/*
 * Lets the user build one group condition in three cascading steps, first a type, then a Tiaojian
 * entry within that type, then a Guize rule, and returns it to the caller as a ConditionTempBean.
 * The option lists come from a single getCondition request in loadData and are kept in mCondition.
 * Each header opens its GroupAddConditionView panel, and the panel reports the user's pick back
 * through GroupConditionImpl. Picking a different entry at one level clears every level below it,
 * and date or number rules open a bottom dialog whose confirm button writes the entered values
 * into the selected bean. In edit mode the intent supplies the bean and its list index, bindData
 * refills the headers from it, and save skips that index when it checks the list for duplicates.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.bean.Condition;
import com.belrario.cus.bean.ConditionTempBean;
import com.belrario.cus.bean.DateLogicBean;
import com.belrario.cus.bean.NumberLogicBean;
import com.belrario.cus.bean.TagInfoBean;
import com.belrario.cus.bean.TagLeafListBean;
import com.belrario.cus.bean.TagTypeBean;
import com.belrario.cus.contans.CusApiUrl;
import com.belrario.cus.listener.GroupConditionImpl;
import com.belrario.cus.widget.view.GroupAddConditionView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DateUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own header rows and as the GroupConditionImpl target of all
 * three panels, so every pick made in a panel ends up in one of the onXSelected methods below.
 */
public class AddGroupConditionActivity extends BaseActivity implements View.OnClickListener, GroupConditionImpl {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private TextView mTvTips;
    private ConstraintLayout mLayoutType;
    private TextView mLabelType;
    private TextView mTvContentType;
    private GroupAddConditionView mTypeView;
    private ConstraintLayout mLayoutTiaojian;
    private TextView mLabelTiaojian;
    private TextView mTvContentTiaojian;
    private GroupAddConditionView mTiaojianView;
    private ConstraintLayout mLayoutGuize;
    private TextView mLabelGuize;
    private TextView mTvContentGuize;
    private GroupAddConditionView mGuizeView;
    /**
     * The selected* fields hold the cascade state that save, isRepeat and the input dialogs read.
     * Picking a different entry at an upper level sets every field below it to null.
     */
    private TagTypeBean selectedTagType;
    private TagInfoBean selectedTagInfoBean;
    private DateLogicBean selectedDateLogicBean;
    private NumberLogicBean selectedNumberLogicBean;
    private TagLeafListBean selectedTagLeafListBean;
    /**
     * Holds the option lists parsed from the getCondition response. It stays null until loadData
     * succeeds, and while it is null each panel-opening method skips filling and showing its
     * panel.
     */
    private Condition mCondition;
    /**
     * Records which panel is open: 1 for type, 2 for Tiaojian, 3 for Guize, and -1 after a close
     * or a pick. It starts at 0, which matches none of the toggle checks, so the first tap on any
     * header takes the open branch.
     */
    private int currOpen;
    /**
     * The one date wheel in use, shared by every dialog. initTimePicker replaces it, and each path
     * that dismisses it also sets it to null, so a null or non-showing value means no wheel is
     * open.
     */
    private TimePickerView pvTime;

    /**
     * The bean being edited, or null when adding. On save only its id is copied onto the newly
     * built bean.
     */
    private ConditionTempBean selectedConditionTempBean;
    private int editPosition = -1;// 编辑的点击的游标
    /**
     * Read from the intent, then replaced by the edited bean's value in bindData, and passed
     * unchanged into the saved bean. A missing extra gives -1.
     */
    private int relevanceStatus;
    /**
     * Existing conditions, read only by isRepeat. onCreate replaces the initializer with the
     * intent extra, which can be null, and isRepeat treats null as an empty list.
     */
    private List<ConditionTempBean> mConditionTempList = new ArrayList<>();

    /**
     * The intent is read first because initView's listeners, loadData's callback and bindData all
     * depend on editPosition and the edited bean. bindData runs only when both an index and a bean
     * were passed. Otherwise the screen starts empty, and loadData opens the type panel once the
     * data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_add_group_condition);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        // A missing extra gives -1, which is the add-mode marker that bindData, loadData and
        // isRepeat all check.
        editPosition = getIntent().getIntExtra("editPosition", -1);
        relevanceStatus = getIntent().getIntExtra("relevanceStatus", -1);
        selectedConditionTempBean = (ConditionTempBean) getIntent().getSerializableExtra("selectedConditionTempBean");
        mConditionTempList = (List<ConditionTempBean>) getIntent().getSerializableExtra("conditionTempList");
        initView();
        // The request is asynchronous, so bindData below fills the headers from the intent bean
        // before mCondition exists. The panels themselves are only filled when they are opened.
        loadData();
        if (editPosition != -1 && selectedConditionTempBean != null) {
            bindData();
        }
    }

    /**
     * Binds the header rows and panels, and registers this activity as each panel's
     * GroupConditionImpl so that picks come back to onTypeSelected, onTiaoJianSelected and
     * onGuiZeSelected.
     */
    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mTvTips = findViewById(R.id.tv_tips);
        mLayoutType = findViewById(R.id.layout_type);
        mLabelType = findViewById(R.id.label_type);
        mTvContentType = findViewById(R.id.tv_content_type);
        mTypeView = findViewById(R.id.type_view);
        mTypeView.setGroupConditionImpl(this);
        mLayoutTiaojian = findViewById(R.id.layout_tiaojian);
        mLabelTiaojian = findViewById(R.id.label_tiaojian);
        mTvContentTiaojian = findViewById(R.id.tv_content_tiaojian);
        mTiaojianView = findViewById(R.id.tiaojian_view);
        mTiaojianView.setGroupConditionImpl(this);
        mLayoutGuize = findViewById(R.id.layout_guize);
        mLabelGuize = findViewById(R.id.label_guize);
        mTvContentGuize = findViewById(R.id.tv_content_guize);
        mGuizeView = findViewById(R.id.guize_view);
        mGuizeView.setGroupConditionImpl(this);

        mTopTitle.setText("添加条件");
        TextViewUtils.setBoldText(mTopTitle);
        mRightTextView.setText("保存");
        // The save text starts grey and turns #E03236 in bindData or whenever closeGuiZe finds
        // rule text in its header. The colour only changes appearance: onClick runs its own checks
        // whatever the colour is.
        mRightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        mRightTextView.setTextSize(15);
        mLeftBtn.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        mLayoutType.setOnClickListener(this);
        mLayoutTiaojian.setOnClickListener(this);
        mLayoutGuize.setOnClickListener(this);
    }

    /**
     * Copies the edited bean into the selected fields and rebuilds each header's text the way the
     * dialogs build it, by substituting the stored values into the rule name. When the bean
     * carries more than one rule kind, a date rule is shown first, then a number rule, then a
     * leaf.
     */
    private void bindData() {
        selectedTagType = selectedConditionTempBean.getSelectedTagType();
        selectedTagInfoBean = selectedConditionTempBean.getSelectedTagInfo();
        selectedDateLogicBean = selectedConditionTempBean.getSelectedDateLogic();
        selectedNumberLogicBean = selectedConditionTempBean.getSelectedNumberLogic();
        selectedTagLeafListBean = selectedConditionTempBean.getSelectedTagLeafListBean();
        relevanceStatus = selectedConditionTempBean.getRelevanceStatus();

        if (selectedTagType != null) {
            // The header shows businessName-typeName, the same format onTypeSelected writes.
            // Because the text is non-empty, closeType later styles this header as chosen.
            mTvContentType.setText(selectedTagType.getBusinessName() + "-" + selectedTagType.getTypeName());
        } else {
            mTvContentType.setText("");
        }

        if (selectedTagInfoBean != null) {
            // Shows ruleName-tagName, matching what onTiaoJianSelected writes.
            mTvContentTiaojian.setText(selectedTagInfoBean.getRuleName() + "-" + selectedTagInfoBean.getTagName());
        } else {
            mTvContentTiaojian.setText("");
        }
        if (selectedDateLogicBean != null) {
            // Only type 1 rebuilds showStr, from the name alone. Types 2 to 5 display the stored
            // values and leave showStr as it was saved in the bean. For example, type 3 with input
            // 7 shows the name with each X replaced by 7.
            switch (selectedDateLogicBean.getType()) {
                case 1:
                    selectedDateLogicBean.setShowStr(selectedDateLogicBean.getName());
                    mTvContentGuize.setText(selectedDateLogicBean.getName());
                    break;
                case 2:
                    mTvContentGuize.setText(selectedDateLogicBean.getName().replace("某日期", selectedDateLogicBean.getDateFirst()));
                    break;
                case 3:
                    mTvContentGuize.setText(selectedDateLogicBean.getName().replace("X", selectedDateLogicBean.getInput()));
                    break;
                case 4:
                    // Type 4 has two placeholders: 指定日期 takes dateFirst and X takes input, and
                    // they are replaced in that order.
                    mTvContentGuize.setText(selectedDateLogicBean.getName().replace("指定日期", selectedDateLogicBean.getDateFirst())
                            .replace("X", selectedDateLogicBean.getInput()));
                    break;
                case 5:
                    mTvContentGuize.setText("介于" + selectedDateLogicBean.getDateFirst() + "-" + selectedDateLogicBean.getDateSecond());
                    break;
                default:
                    break;
            }
        } else if (selectedNumberLogicBean != null) {
            // Number type 1 appends the single input to the name. Type 2 appends min-max, so
            // inputs 3 and 10 show the name followed by 3-10.
            switch (selectedNumberLogicBean.getType()) {
                case 1:
                    mTvContentGuize.setText(selectedNumberLogicBean.getName() + selectedNumberLogicBean.getInputFirst());
                    break;
                case 2:
                    mTvContentGuize.setText(selectedNumberLogicBean.getName() + selectedNumberLogicBean.getInputFirst() + "-" +
                            selectedNumberLogicBean.getInputSecond());
                    break;
                default:
                    break;
            }
        } else if (selectedTagLeafListBean != null) {
            mTvContentGuize.setText(selectedTagLeafListBean.getLeafName());
        } else {
            mTvContentGuize.setText("");
        }
        // Save turns red in edit mode because every level arrives already filled from the bean.
        mRightTextView.setTextColor(Color.parseColor("#E03236"));
    }

    /**
     * Every tap is first reported to DSAgent and then dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.rightTextView) {
            // Save checks run top-down in cascade order, so the toast names the first missing
            // level.
            if (selectedTagType == null) {
                ToastUtil.showSingletonToasts("请选择类型");
                return;
            }
            if (selectedTagInfoBean == null) {
                ToastUtil.showSingletonToasts("请选择条件");
                return;
            }
            // A rule is required only when ruleType is not 1. With ruleType 1 a condition can be
            // saved without a leaf, and then all three rule fields can be null.
            if (selectedTagInfoBean.getRuleType() != 1 && (selectedDateLogicBean == null && selectedNumberLogicBean == null)) {
                ToastUtil.showSingletonToasts("请选择规则");
                return;
            }
            // Builds a new bean instead of changing the edited one. Only the id is carried over,
            // and editPosition, which is -1 when adding, is returned beside it in the result
            // intent.
            ConditionTempBean conditionTempBean = new ConditionTempBean(selectedTagType, selectedTagInfoBean,
                    selectedNumberLogicBean, selectedDateLogicBean, selectedTagLeafListBean);
            conditionTempBean.setRelevanceStatus(relevanceStatus);
            if (selectedConditionTempBean != null) {
                conditionTempBean.setId(selectedConditionTempBean.getId());
            }
            // The duplicate check runs after the bean is built because isRepeat compares its type
            // id, condition id and rule values against the list.
            if (isRepeat(conditionTempBean)) {
                ToastUtil.showSingletonToast("该条件已经存在");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("conditionTempBean", conditionTempBean);
            intent.putExtra("editPosition", editPosition);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.layout_type) {
            typeClick();
        } else if (v.getId() == R.id.layout_tiaojian) {
            // The lower panels need the level above them: tiaoJianClick reads selectedTagType's
            // id, and guiZeClick picks its list from selectedTagInfoBean's ruleType.
            if (selectedTagType == null) {
                ToastUtil.showSingletonToasts("请选择条件类型");
                return;
            }
            tiaoJianClick();
        } else if (v.getId() == R.id.layout_guize) {
            if (selectedTagInfoBean == null) {
                ToastUtil.showSingletonToasts("请选择条件");
                return;
            }
            guiZeClick();
        }
    }

    /**
     * Toggles the type panel. A tap while currOpen is 1 closes it. Otherwise the other two panels
     * are closed first so that only one shows, the panel is filled from mCondition with the
     * current pick, and the header shows the up arrow. currOpen becomes 1 even when mCondition is
     * still null and nothing was shown.
     */
    private void typeClick() {
        if (currOpen == 1) {
            closeType();
            currOpen = -1;
        } else {
            closeTiaojian();
            closeGuiZe();
            if (mCondition != null) {
                mTypeView.setVisibility(View.VISIBLE);
                mTypeView.setDataTypeData(mCondition.getTagType(), selectedTagType);
                mLabelType.setSelected(true);
                mTvContentType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                        .getDrawable(R.mipmap.cus_group_add_condition_up), null);
            }
            currOpen = 1;
        }
    }

    /**
     * Hides the panel and restores the header styling from the header's text, not from
     * selectedTagType. Empty text unselects the label and shows the down_enable arrow. Any text
     * keeps the label selected and shows the down_able arrow.
     */
    private void closeType() {
        mTypeView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mTvContentType.getText())) {
            mLabelType.setSelected(false);
            mTvContentType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.mipmap.cus_group_add_condition_down_enable), null);
        } else {
            mLabelType.setSelected(true);
            mTvContentType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.mipmap.cus_group_add_condition_down_able), null);
        }
    }

    /**
     * Uses the same toggle as typeClick, with code 2. The list is filled with the selected type's
     * id, so selectedTagType must be non-null here, which onClick checks before calling.
     */
    private void tiaoJianClick() {
        if (currOpen == 2) {
            closeTiaojian();
            currOpen = -1;
        } else {
            closeType();
            closeGuiZe();
            if (mCondition != null) {
                mTiaojianView.setVisibility(View.VISIBLE);
                mTiaojianView.setDataTiaoJianData(mCondition.getTagInfo(), selectedTagInfoBean, selectedTagType.getId());
                mLabelTiaojian.setSelected(true);
                mTvContentTiaojian.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                        .getDrawable(R.mipmap.cus_group_add_condition_up), null);
            }
            currOpen = 2;
        }
    }

    /**
     * Mirrors closeType for the Tiaojian header.
     */
    private void closeTiaojian() {
        mTiaojianView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mTvContentTiaojian.getText())) {
            mLabelTiaojian.setSelected(false);
            mTvContentTiaojian.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.mipmap.cus_group_add_condition_down_enable), null);
        } else {
            mLabelTiaojian.setSelected(true);
            mTvContentTiaojian.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.mipmap.cus_group_add_condition_down_able), null);
        }
    }

    /**
     * Toggles with code 3. The list shown depends on the chosen condition's ruleType: 1 uses the
     * leaf list carried by the condition itself, 2 uses the shared date logic list and 3 the
     * shared number logic list from mCondition. Any other value shows the panel without new data.
     * The current pick of the matching kind is passed along with each list.
     */
    private void guiZeClick() {
        if (currOpen == 3) {
            closeGuiZe();
            currOpen = -1;
        } else {
            closeType();
            closeTiaojian();
            if (mCondition != null) {
                mGuizeView.setVisibility(View.VISIBLE);
                if (selectedTagInfoBean != null) {
                    if (selectedTagInfoBean.getRuleType() == 1) {
                        mGuizeView.setDataGuiZeData(selectedTagInfoBean.getTagLeafList(), selectedTagLeafListBean);
                    } else if (selectedTagInfoBean.getRuleType() == 2) {
                        mGuizeView.setDataGuiZeData(mCondition.getDateLogic(), selectedDateLogicBean);
                    } else if (selectedTagInfoBean.getRuleType() == 3) {
                        mGuizeView.setDataGuiZeData(mCondition.getNumberLogic(), selectedNumberLogicBean);
                    }
                }
                mLabelGuize.setSelected(true);
                mTvContentGuize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                        .getDrawable(R.mipmap.cus_group_add_condition_up), null);
            }
            currOpen = 3;
        }
    }

    /**
     * Besides restoring the header styling, this is where the save text turns red once rule text
     * exists. No later step sets it back to grey.
     */
    private void closeGuiZe() {
        mGuizeView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mTvContentGuize.getText())) {
            mLabelGuize.setSelected(false);
            mTvContentGuize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.mipmap.cus_group_add_condition_down_enable), null);
        } else {
            mRightTextView.setTextColor(Color.parseColor("#E03236"));
            mLabelGuize.setSelected(true);
            mTvContentGuize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.mipmap.cus_group_add_condition_down_able), null);
        }
    }

    /**
     * Fetches the option lists, with the worker id as the only parameter. On success, data is
     * parsed into mCondition and, in add mode, the type panel opens right away. A failed response
     * and a transport error both close the screen, because no panel can be filled without these
     * lists.
     */
    private void loadData() {
        showLoadingDialog();
        Map<String, String> param = new HashMap<String, String>();
        param.put("workerId", RequestHeaderUtils.getWorkerId(this));
        String url = CusApiUrl.getHost(this) + "/kyapi/clientCrowd/getCondition";
        // Both callbacks close the loading dialog shown above before doing anything else.
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    mCondition = JSONObject.parseObject(response.getData(), Condition.class);
                    // In edit mode the headers already show the bound values, so no panel opens by
                    // itself.
                    if (editPosition == -1 || selectedConditionTempBean == null) {
                        typeClick();
                    }
                } else {
                    ToastUtil.showSingletonToasts("条件数据获取失败，请稍后重试");
                    finish();
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showToast(AddGroupConditionActivity.this, "条件数据获取失败，请稍后重试");
                finish();
            }
        });
    }

    /**
     * Picking the type whose id equals the current one only closes the panel and keeps the lower
     * picks. Ids are compared, not references, so a separately parsed bean with the same id counts
     * as the same type. Any other pick, including null, replaces the type, clears the condition
     * and rule fields and their headers, and then moves on to the Tiaojian panel.
     */
    @Override
    public void onTypeSelected(TagTypeBean tagType) {
        // The null-id check keeps equals from being called on null. A current type without an id
        // is treated as different from every pick.
        if (selectedTagType != null && tagType != null && selectedTagType.getId() != null
                && selectedTagType.getId().equals(tagType.getId())) {
            closeType();
            currOpen = -1;
            return;
        } else {
            selectedTagType = tagType;
        }
        if (selectedTagType != null) {
            mTvContentType.setText(selectedTagType.getBusinessName() + "-" + selectedTagType.getTypeName());
        } else {
            mTvContentType.setText("");
        }
        selectedTagInfoBean = null;
        mTvContentTiaojian.setText("");
        selectedTagLeafListBean = null;
        selectedNumberLogicBean = null;
        selectedDateLogicBean = null;
        mTvContentGuize.setText("");
        closeType();
        // closeType runs first so the type header is restyled with its new text. The Tiaojian
        // panel then opens, filled for the new type.
        tiaoJianClick();
        currOpen = -1;
    }

    /**
     * Follows the same pattern one level down. A same-id pick closes the panel. Any other pick
     * replaces the condition, clears all three rule fields and the rule header, and opens the
     * Guize panel, whose list depends on the new condition's ruleType.
     */
    @Override
    public void onTiaoJianSelected(TagInfoBean tagInfo) {
        if (selectedTagInfoBean != null && tagInfo != null && selectedTagInfoBean.getId() != null
                && selectedTagInfoBean.getId().equals(tagInfo.getId())) {
            closeTiaojian();
            currOpen = -1;
            return;
        } else {
            selectedTagInfoBean = tagInfo;
        }
        if (selectedTagInfoBean != null) {
            mTvContentTiaojian.setText(selectedTagInfoBean.getRuleName() + "-" + selectedTagInfoBean.getTagName());
        } else {
            mTvContentTiaojian.setText("");
        }
        // The rule text is cleared here. The Guize header styling is refreshed when guiZeClick
        // closes that panel before reopening it.
        mTvContentGuize.setText("");
        selectedDateLogicBean = null;
        selectedNumberLogicBean = null;
        selectedTagLeafListBean = null;
        closeTiaojian();
        guiZeClick();
        currOpen = -1;
    }

    /**
     * Handles a rule pick. Date type 1 and leaf picks finish at once and close the panel. Date
     * types 2 to 5 and number types 1 and 2 open an input dialog instead, and the rule header
     * changes only when that dialog is confirmed. A null pick empties the header.
     */
    @Override
    public void onGuiZeSelected(DateLogicBean dateLogicBean, NumberLogicBean numberLogicBean, TagLeafListBean tagLeafListBean) {
        currOpen = -1;
        if (dateLogicBean != null) {
            switch (dateLogicBean.getType()) {
                case 1:
                    dateLogicBean.setShowStr(dateLogicBean.getName());
                    mTvContentGuize.setText(dateLogicBean.getName());
                    closeGuiZe();
                    break;
                case 2:
                    // The prefill comes from the previous selection only when it has the same
                    // type, and it is read here before the fields are reassigned at the end. For
                    // example, switching from date type 3 to type 2 opens the date dialog empty.
                    if (selectedDateLogicBean != null && selectedDateLogicBean.getType() == 2) {
                        showGuiZeInputDialogType2(selectedDateLogicBean.getDateFirst());
                    } else {
                        showGuiZeInputDialogType2("");
                    }
                    break;
                case 3:
                    if (selectedDateLogicBean != null && selectedDateLogicBean.getType() == 3) {
                        showGuiZeInputDialogType3(selectedDateLogicBean.getInput());
                    } else {
                        showGuiZeInputDialogType3("");
                    }
                    break;
                case 4:
                    if (selectedDateLogicBean != null && selectedDateLogicBean.getType() == 4) {
                        showGuiZeInputDialogType4(selectedDateLogicBean.getDateFirst(), selectedDateLogicBean.getInput());
                    } else {
                        showGuiZeInputDialogType4("", "");
                    }
                    break;
                case 5:
                    if (selectedDateLogicBean != null && selectedDateLogicBean.getType() == 5) {
                        showGuiZeInputDialogType5(selectedDateLogicBean.getDateFirst(), selectedDateLogicBean.getDateSecond());
                    } else {
                        showGuiZeInputDialogType5("", "");
                    }
                    break;
                default:
                    break;
            }
        } else if (numberLogicBean != null) {
            switch (numberLogicBean.getType()) {
                case 1:
                    if (selectedNumberLogicBean != null && selectedNumberLogicBean.getType() == 1) {
                        showGuiZeInputDialogNumType1(selectedNumberLogicBean.getInputFirst());
                    } else {
                        showGuiZeInputDialogNumType1("");
                    }
                    break;
                case 2:
                    if (selectedNumberLogicBean != null && selectedNumberLogicBean.getType() == 2) {
                        showGuiZeInputDialogNumType2(selectedNumberLogicBean.getInputFirst(), selectedNumberLogicBean.getInputSecond());
                    } else {
                        showGuiZeInputDialogNumType2("", "");
                    }
                    break;
                default:
                    break;
            }
        } else if (tagLeafListBean != null) {
            // A leaf needs no extra input, so its name becomes the header text and the panel
            // closes at once.
            mTvContentGuize.setText(tagLeafListBean.getLeafName());
            closeGuiZe();
        } else {
            mTvContentGuize.setText("");
            closeGuiZe();
        }

        // These assignments must stay after the switch. The prefill above reads the old selection,
        // while the dialog callbacks read these fields for their titles and store entered values
        // into them.
        selectedDateLogicBean = dateLogicBean;
        selectedNumberLogicBean = numberLogicBean;
        selectedTagLeafListBean = tagLeafListBean;
    }

    /**
     * 类型2
     */
    private void showGuiZeInputDialogType2(String mContent) {
        // Shows the single-date dialog for date type 2. The title comes from
        // selectedDateLogicBean, the text starts with the prefill, and tapping the input row
        // toggles a wheel embedded in the dialog's frame. Outside taps and the back key are
        // disabled, so the dialog is left through the close icon, which drops the rule, or through
        // confirm, which stores it.
        new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_group_add_condition_date_one,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v, final DialogFragment fragment) {
                                TextView tvTitle = v.findViewById(R.id.tv_title);
                                ImageView imgClose = v.findViewById(R.id.img_close);
                                final ConstraintLayout mInputLayout = v.findViewById(R.id.input_layout);
                                final TextView mTvContent = v.findViewById(R.id.tv_content);
                                final ImageView mImgArrow = v.findViewById(R.id.img_arrow);
                                TextView btnYes = v.findViewById(R.id.btn_yes);
                                final FrameLayout mFrameLayout = v.findViewById(R.id.fragment_fragment);

                                tvTitle.setText(selectedDateLogicBean.getName());
                                mTvContent.setText(mContent);
                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        // An open wheel is dismissed and its frame reset before
                                        // the dialog goes away, because pvTime is a field that
                                        // outlives the dialog.
                                        if (pvTime != null && pvTime.isShowing()) {
                                            pvTime.dismiss();
                                            pvTime = null;
                                            mFrameLayout.setVisibility(View.GONE);
                                            mInputLayout.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                            mImgArrow.setImageResource(R.mipmap.cus_down_triangle);
                                        }
                                        // Closing drops the rule entirely: the selection and the
                                        // header are cleared, and the panel is refilled with a
                                        // null pick.
                                        selectedDateLogicBean = null;
                                        mTvContentGuize.setText("");
                                        mGuizeView.setDataGuiZeData(mCondition.getDateLogic(), selectedDateLogicBean);
                                        fragment.dismiss();
                                    }
                                });
                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        // Confirm needs a date in the text. Any date the wheel
                                        // reported has already been written there by
                                        // initTimePicker's listener.
                                        if (!TextUtils.isEmpty(mTvContent.getText().toString())) {
                                            if (pvTime != null && pvTime.isShowing()) {
                                                pvTime.dismiss();
                                                pvTime = null;
                                                mFrameLayout.setVisibility(View.GONE);
                                                mInputLayout.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                                mImgArrow.setImageResource(R.mipmap.cus_down_triangle);
                                            }
                                            selectedDateLogicBean.setDateFirst(mTvContent.getText().toString());
                                            // showStr gets the date wrapped in a font tag coloured
                                            // #E03236, while the header gets the plain date. Both
                                            // replace 某日期 in the rule name. isRepeat compares
                                            // showStr, so two picks of the same rule and date come
                                            // out equal.
                                            selectedDateLogicBean.setShowStr(selectedDateLogicBean.getName().replace("某日期",
                                                    "<font color='#E03236'>" + mTvContent.getText().toString() + "</font>"));
                                            mTvContentGuize.setText(selectedDateLogicBean.getName().replace("某日期", mTvContent.getText().toString()));
                                            fragment.dismiss();
                                            closeGuiZe();
                                        } else {
                                            ToastUtil.showSingletonToasts("请完整输入参数");
                                        }
                                    }
                                });
                                mInputLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        // Each tap toggles the wheel. An open wheel is closed and
                                        // the row is restyled. Otherwise a new picker is built for
                                        // this frame and text, and an empty text is filled with
                                        // today's date in yyyy.MM.dd, so confirm has a value even
                                        // if the wheel is never scrolled.
                                        if (pvTime != null && pvTime.isShowing()) {
                                            pvTime.dismiss();
                                            pvTime = null;
                                            mFrameLayout.setVisibility(View.GONE);
                                            mInputLayout.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                            mImgArrow.setImageResource(R.mipmap.cus_down_triangle);
                                        } else {
                                            initTimePicker(mFrameLayout, mTvContent);
                                            pvTime.show(v, false);
                                            mFrameLayout.setVisibility(View.VISIBLE);
                                            if (TextUtils.isEmpty(mTvContent.getText().toString())) {
                                                mTvContent.setText(DateUtil.getCurrentTime("yyyy.MM.dd"));
                                            }
                                            mInputLayout.setBackgroundResource(R.drawable.cus_dialog_input_bg2);
                                            mImgArrow.setImageResource(R.mipmap.cus_up_triangle);
                                        }
                                    }
                                });
                            }
                        })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    /**
     * 参数值输入弹窗
     */
    private void showGuiZeInputDialogType3(String input) {

        // Shows the number-entry dialog for date type 3, where the entered value replaces X in the
        // rule name. The field starts with the prefill, with the cursor at its end.
        new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_group_add_condition_input_one,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v, final DialogFragment fragment) {
                                TextView tvTitle = v.findViewById(R.id.tv_title);
                                ImageView imgClose = v.findViewById(R.id.img_close);
                                final EditText mEdit = v.findViewById(R.id.edit);
                                TextView btnYes = v.findViewById(R.id.btn_yes);

                                tvTitle.setText(selectedDateLogicBean.getName());
                                mEdit.setText(input);
                                mEdit.setSelection(mEdit.getText().length());
                                mEdit.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // String.matches must match the whole text, so this fires
                                        // only when the text is exactly 0 and then clears it. Text
                                        // such as 10 is kept. The nested setText runs this watcher
                                        // again with empty text, which does not match, so the
                                        // check stops there.
                                        if (mEdit.getText().toString().matches("^0")) {
                                            mEdit.setText("");
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        // Closing drops the rule as in the type 2 dialog. There is
                                        // no wheel to dismiss here.
                                        selectedDateLogicBean = null;
                                        mTvContentGuize.setText("");
                                        mGuizeView.setDataGuiZeData(mCondition.getDateLogic(), selectedDateLogicBean);
                                        fragment.dismiss();
                                    }
                                });
                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        if (!TextUtils.isEmpty(mEdit.getText().toString())) {
                                            // Only non-empty input is accepted, and it is stored
                                            // as typed. showStr pads the value with spaces inside
                                            // the coloured tag, while the header gets it unpadded:
                                            // input 7 puts 7 in place of X in both.
                                            selectedDateLogicBean.setInput(mEdit.getText().toString());
                                            selectedDateLogicBean.setShowStr(selectedDateLogicBean.getName().replace("X",
                                                    "<font color='#E03236'> " + mEdit.getText().toString() + " </font>"));
                                            mTvContentGuize.setText(selectedDateLogicBean.getName().replace("X", mEdit.getText().toString()));
                                            fragment.dismiss();
                                            closeGuiZe();
                                        } else {
                                            ToastUtil.showSingletonToasts("请完整输入参数");
                                        }
                                    }
                                });
                            }
                        })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 类型4---弹出框带时间选择
     */
    private void showGuiZeInputDialogType4(String mDate, String mInput) {
        // Shows the dialog for date type 4, which combines the wheel row of type 2 with the input
        // field of type 3. The wheel and the keyboard are kept apart: focusing the field closes an
        // open wheel, and tapping the date row calls closeKeybord and clears the field's focus
        // before opening a wheel.
        new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_group_add_condition_date_input,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v, final DialogFragment fragment) {
                                TextView tvTitle = v.findViewById(R.id.tv_title);
                                ImageView imgClose = v.findViewById(R.id.img_close);
                                final ConstraintLayout mDateLayout = v.findViewById(R.id.date_layout);
                                final TextView mTvContent = v.findViewById(R.id.tv_content);
                                final ImageView mImgArrow = v.findViewById(R.id.img_arrow);
                                final FrameLayout mFrameLayout = v.findViewById(R.id.fragment_fragment);
                                final EditText mEdit = v.findViewById(R.id.edit);
                                TextView btnYes = v.findViewById(R.id.btn_yes);

                                mTvContent.setText(mDate);
                                mEdit.setText(mInput);
                                mEdit.setSelection(mEdit.getText().length());
                                mEdit.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (mEdit.getText().toString().matches("^0")) {
                                            mEdit.setText("");
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                // Only gaining focus is handled. Losing focus, as when the date
                                // row clears it, does nothing.
                                mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            if (pvTime != null && pvTime.isShowing()) {
                                                pvTime.dismiss();
                                                pvTime = null;
                                                mFrameLayout.setVisibility(View.GONE);
                                                mDateLayout.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                                mImgArrow.setImageResource(R.mipmap.cus_down_triangle);
                                                mDateLayout.clearFocus();
                                                mFrameLayout.clearFocus();
                                            }
                                        }
                                    }
                                });
                                tvTitle.setText(selectedDateLogicBean.getName());
                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        if (pvTime != null && pvTime.isShowing()) {
                                            pvTime.dismiss();
                                            pvTime = null;
                                            mFrameLayout.setVisibility(View.GONE);
                                            mDateLayout.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                            mImgArrow.setImageResource(R.mipmap.cus_down_triangle);
                                            mDateLayout.clearFocus();
                                            mFrameLayout.clearFocus();
                                        }
                                        selectedDateLogicBean = null;
                                        mTvContentGuize.setText("");
                                        mGuizeView.setDataGuiZeData(mCondition.getDateLogic(), selectedDateLogicBean);
                                        fragment.dismiss();
                                    }
                                });
                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        // Both parts are required. The date is written to
                                        // dateFirst as soon as it is present, and the input is
                                        // checked afterwards, so a missing number still leaves the
                                        // date stored in the bean.
                                        if (!TextUtils.isEmpty(mTvContent.getText().toString())) {
                                            if (pvTime != null && pvTime.isShowing()) {
                                                pvTime.dismiss();
                                                pvTime = null;
                                                mFrameLayout.setVisibility(View.GONE);
                                                mDateLayout.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                                mImgArrow.setImageResource(R.mipmap.cus_down_triangle);
                                                mDateLayout.clearFocus();
                                                mFrameLayout.clearFocus();
                                            }
                                            selectedDateLogicBean.setDateFirst(mTvContent.getText().toString());
                                            if (!TextUtils.isEmpty(mEdit.getText().toString())) {
                                                selectedDateLogicBean.setInput(mEdit.getText().toString());
                                                // Both placeholders are replaced in order, 指定日期
                                                // first and then X. showStr gets coloured tags and
                                                // the header gets plain text.
                                                selectedDateLogicBean.setShowStr(selectedDateLogicBean.getName().replace("指定日期",
                                                        "<font color='#E03236'>" + mTvContent.getText().toString() + "</font>").replace("X",
                                                        "<font color='#E03236'> " + mEdit.getText().toString() + " </font>"));
                                                mTvContentGuize.setText(selectedDateLogicBean.getName().replace("指定日期",
                                                        mTvContent.getText().toString()).replace("X", mEdit.getText().toString()));
                                                fragment.dismiss();
                                                closeGuiZe();
                                            } else {
                                                ToastUtil.showSingletonToasts("请完整输入参数");
                                            }
                                        } else {
                                            ToastUtil.showSingletonToasts("请完整输入参数");
                                        }
                                    }
                                });

                                mDateLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        // closeKeybord runs on every tap of the date row, whether
                                        // the wheel is being opened or closed.
                                        SystemUtils.closeKeybord(mEdit, mContext);
                                        if (pvTime != null && pvTime.isShowing()) {
                                            pvTime.dismiss();
                                            pvTime = null;
                                            mFrameLayout.setVisibility(View.GONE);
                                            mDateLayout.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                            mImgArrow.setImageResource(R.mipmap.cus_down_triangle);
                                            mDateLayout.clearFocus();
                                            mFrameLayout.clearFocus();
                                        } else {
                                            mEdit.clearFocus();
                                            initTimePicker(mFrameLayout, mTvContent);
                                            pvTime.show(v, false);
                                            mFrameLayout.setVisibility(View.VISIBLE);
                                            if (TextUtils.isEmpty(mTvContent.getText().toString())) {
                                                mTvContent.setText(DateUtil.getCurrentTime("yyyy.MM.dd"));
                                            }
                                            mDateLayout.setBackgroundResource(R.drawable.cus_dialog_input_bg2);
                                            mImgArrow.setImageResource(R.mipmap.cus_up_triangle);
                                        }
                                    }
                                });

                            }
                        })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 介于***到***之间 时间选择弹窗
     */
    private void showGuiZeInputDialogType5(String data1, String data2) {

        // Shows the range dialog for date type 5. It has two rows, each with its own wheel frame,
        // and both share the single pvTime. Opening one row hides the other row's frame. Confirm
        // needs both dates, and the second must not be earlier than the first.
        new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_group_add_condition_date_two,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v, final DialogFragment fragment) {
                                TextView tvTitle = v.findViewById(R.id.tv_title);
                                ImageView imgClose = v.findViewById(R.id.img_close);
                                final ConstraintLayout mDateLayoutFirst = v.findViewById(R.id.date_layout_first);
                                final TextView mTvContent = v.findViewById(R.id.tv_content);
                                final ImageView mImgArrow = v.findViewById(R.id.img_arrow);
                                final FrameLayout mFragmentFirst = v.findViewById(R.id.fragment_first);
                                final ConstraintLayout mDateLayoutSecond = v.findViewById(R.id.date_layout_second);
                                final TextView mTvContentSecond = v.findViewById(R.id.tv_content_second);
                                final ImageView mImgArrowSecond = v.findViewById(R.id.img_arrow_second);
                                final FrameLayout mFragmentSecond = v.findViewById(R.id.fragment_second);
                                TextView btnYes = v.findViewById(R.id.btn_yes);

                                mTvContent.setText(data1);
                                mTvContentSecond.setText(data2);

                                tvTitle.setText(selectedDateLogicBean.getName());
                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        if (pvTime != null && pvTime.isShowing()) {
                                            pvTime.dismiss();
                                            pvTime = null;
                                            mFragmentFirst.setVisibility(View.GONE);
                                            mFragmentFirst.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                            mImgArrow.setImageResource(R.mipmap.cus_down_triangle);
                                        }
                                        selectedDateLogicBean = null;
                                        mTvContentGuize.setText("");
                                        mGuizeView.setDataGuiZeData(mCondition.getDateLogic(), selectedDateLogicBean);
                                        fragment.dismiss();
                                    }
                                });
                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        // Each date is written to the bean as soon as it is found
                                        // present, before the order check, so a rejected range
                                        // still leaves both dates in the bean until the next
                                        // confirm.
                                        if (!TextUtils.isEmpty(mTvContent.getText().toString())) {
                                            if (pvTime != null && pvTime.isShowing()) {
                                                pvTime.dismiss();
                                                pvTime = null;
                                                mFragmentFirst.setVisibility(View.GONE);
                                                mFragmentFirst.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                                mImgArrow.setImageResource(R.mipmap.cus_down_triangle);
                                            }
                                            selectedDateLogicBean.setDateFirst(mTvContent.getText().toString());
                                            if (!TextUtils.isEmpty(mTvContentSecond.getText().toString())) {
                                                if (pvTime != null && pvTime.isShowing()) {
                                                    pvTime.dismiss();
                                                    pvTime = null;
                                                    mFragmentSecond.setVisibility(View.GONE);
                                                    mFragmentSecond.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                                    mImgArrowSecond.setImageResource(R.mipmap.cus_down_triangle);
                                                }
                                                selectedDateLogicBean.setDateSecond(mTvContentSecond.getText().toString());
                                                // Both texts are parsed with yyyy.MM.dd, the format
                                                // the wheel and the today default write. The range
                                                // passes when the second date is after or equal to
                                                // the first: the same day on both rows is accepted,
                                                // and a second date one day earlier shows a toast.
                                                if (DateUtil.parseDate(mTvContentSecond.getText().toString(), "yyyy.MM.dd").after(DateUtil.parseDate(mTvContent.getText().toString(), "yyyy.MM.dd"))
                                                        || DateUtil.parseDate(mTvContentSecond.getText().toString(), "yyyy.MM.dd").equals(DateUtil.parseDate(mTvContent.getText().toString(), "yyyy.MM.dd"))) {
                                                    selectedDateLogicBean.setShowStr("介于 <font color='#E03236'>" + mTvContent.getText().toString() + "</font>-" +
                                                            "<font color='#E03236'>" + mTvContentSecond.getText().toString() + "</font>");
                                                    mTvContentGuize.setText("介于" + mTvContent.getText().toString() + "-" + mTvContentSecond.getText().toString());
                                                    fragment.dismiss();
                                                    closeGuiZe();
                                                } else {
                                                    ToastUtil.showSingletonToasts("最小日期不能晚于最大日期，请修改");
                                                }
                                            } else {
                                                ToastUtil.showSingletonToasts("请完整输入参数");
                                            }
                                        } else {
                                            ToastUtil.showSingletonToasts("请完整输入参数");
                                        }
                                    }
                                });
                                mDateLayoutFirst.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        // When the second frame is showing, its wheel is dismissed
                                        // first. pvTime is then null, so the check below takes the
                                        // open branch and the first row's wheel opens with a
                                        // single tap.
                                        if (mFragmentSecond.getVisibility() == View.VISIBLE) {
                                            if (pvTime != null && pvTime.isShowing()) {
                                                pvTime.dismiss();
                                                pvTime = null;
                                            }
                                            mFragmentSecond.setVisibility(View.GONE);
                                            mDateLayoutSecond.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                            mImgArrowSecond.setImageResource(R.mipmap.cus_down_triangle);
                                        }
                                        if (pvTime != null && pvTime.isShowing()) {
                                            pvTime.dismiss();
                                            pvTime = null;
                                            mFragmentFirst.setVisibility(View.GONE);
                                            mDateLayoutFirst.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                            mImgArrow.setImageResource(R.mipmap.cus_down_triangle);
                                        } else {
                                            if (mFragmentSecond.getVisibility() == View.VISIBLE) {
                                                mFragmentSecond.setVisibility(View.GONE);
                                            }
                                            initTimePicker(mFragmentFirst, mTvContent);
                                            pvTime.show(v, false);
                                            mFragmentFirst.setVisibility(View.VISIBLE);
                                            if (TextUtils.isEmpty(mTvContent.getText().toString())) {
                                                mTvContent.setText(DateUtil.getCurrentTime("yyyy.MM.dd"));
                                            }
                                            mDateLayoutFirst.setBackgroundResource(R.drawable.cus_dialog_input_bg2);
                                            mImgArrow.setImageResource(R.mipmap.cus_up_triangle);
                                        }
                                    }
                                });

                                // Mirrors the first row's handler with the roles swapped: an open
                                // first wheel is dismissed and its frame hidden, then this row's
                                // wheel toggles.
                                mDateLayoutSecond.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        if (mFragmentFirst.getVisibility() == View.VISIBLE) {
                                            if (pvTime != null && pvTime.isShowing()) {
                                                pvTime.dismiss();
                                                pvTime = null;
                                            }
                                            mFragmentFirst.setVisibility(View.GONE);
                                            mDateLayoutFirst.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                            mImgArrow.setImageResource(R.mipmap.cus_down_triangle);
                                        }
                                        if (pvTime != null && pvTime.isShowing()) {
                                            pvTime.dismiss();
                                            pvTime = null;
                                            mFragmentSecond.setVisibility(View.GONE);
                                            mDateLayoutSecond.setBackgroundResource(R.drawable.cus_dialog_input_bg);
                                            mImgArrowSecond.setImageResource(R.mipmap.cus_down_triangle);
                                        } else {
                                            if (mFragmentFirst.getVisibility() == View.VISIBLE) {
                                                mFragmentFirst.setVisibility(View.GONE);
                                            }
                                            initTimePicker(mFragmentSecond, mTvContentSecond);
                                            pvTime.show(v, false);
                                            mFragmentSecond.setVisibility(View.VISIBLE);
                                            if (TextUtils.isEmpty(mTvContentSecond.getText().toString())) {
                                                mTvContentSecond.setText(DateUtil.getCurrentTime("yyyy.MM.dd"));
                                            }
                                            mDateLayoutSecond.setBackgroundResource(R.drawable.cus_dialog_input_bg2);
                                            mImgArrowSecond.setImageResource(R.mipmap.cus_up_triangle);
                                        }
                                    }
                                });

                            }
                        })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 参数值输入弹窗
     */
    private void showGuiZeInputDialogNumType1(String input) {

        // Shows the single-number dialog for number type 1, where the value is appended after the
        // rule name instead of replacing a placeholder. The close icon drops the number rule and
        // refills the panel with the number list.
        new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_group_add_condition_num_input_one,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v, final DialogFragment fragment) {
                                TextView tvTitle = v.findViewById(R.id.tv_title);
                                ImageView imgClose = v.findViewById(R.id.img_close);
                                final EditText mEdit = v.findViewById(R.id.edit);
                                TextView btnYes = v.findViewById(R.id.btn_yes);

                                tvTitle.setText(selectedNumberLogicBean.getName());
                                mEdit.setText(input);
                                mEdit.setSelection(mEdit.getText().length());
                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        selectedNumberLogicBean = null;
                                        mTvContentGuize.setText("");
                                        mGuizeView.setDataGuiZeData(mCondition.getNumberLogic(), selectedNumberLogicBean);
                                        fragment.dismiss();
                                    }
                                });
                                mEdit.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (mEdit.getText().toString().matches("^0")) {
                                            mEdit.setText("");
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        // Entering 20 gives a showStr of the name followed by 20
                                        // in a coloured font tag, and a header of the name
                                        // followed by 20.
                                        if (!TextUtils.isEmpty(mEdit.getText().toString())) {
                                            selectedNumberLogicBean.setInputFirst(mEdit.getText().toString());
                                            selectedNumberLogicBean.setShowStr(selectedNumberLogicBean.getName() +
                                                    "<font color='#E03236'>" + mEdit.getText().toString() + "</font>");
                                            mTvContentGuize.setText(selectedNumberLogicBean.getName() + mEdit.getText().toString());
                                            fragment.dismiss();
                                            closeGuiZe();
                                        } else {
                                            ToastUtil.showSingletonToasts("请完整输入参数");
                                        }
                                    }
                                });
                            }
                        })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 参数值输入弹窗，输入最小值和最大值
     */
    private void showGuiZeInputDialogNumType2(String input1, String input2) {
        // Shows the min and max dialog for number type 2. Both fields clear a lone 0 as it is
        // typed, and confirm checks leading zeros and order before the range is shown.
        new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_group_add_condition_num_input_two,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v, final DialogFragment fragment) {
                                TextView tvTitle = v.findViewById(R.id.tv_title);
                                ImageView imgClose = v.findViewById(R.id.img_close);
                                final EditText mEdit = v.findViewById(R.id.edit);
                                TextView btnYes = v.findViewById(R.id.btn_yes);
                                final EditText mEditTwo = v.findViewById(R.id.edit_two);

                                tvTitle.setText(selectedNumberLogicBean.getName());
                                mEdit.setText(input1);
                                mEdit.setSelection(mEdit.getText().length());
                                mEditTwo.setText(input2);
                                mEditTwo.setSelection(mEditTwo.getText().length());
                                imgClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        selectedNumberLogicBean = null;
                                        mTvContentGuize.setText("");
                                        mGuizeView.setDataGuiZeData(mCondition.getNumberLogic(), selectedNumberLogicBean);
                                        fragment.dismiss();
                                    }
                                });
                                mEdit.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (mEdit.getText().toString().matches("^0")) {
                                            mEdit.setText("");
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                mEditTwo.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (mEditTwo.getText().toString().matches("^0")) {
                                            mEditTwo.setText("");
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        if (!TextUtils.isEmpty(mEdit.getText().toString())) {
                                            // Text longer than one character that starts with 0 is
                                            // rejected, for example 05. A lone 0 is already
                                            // cleared by the watcher, so this check catches a 0
                                            // placed in front of existing digits.
                                            if (mEdit.getText().toString().startsWith("0") && mEdit.getText().toString().length() > 1) {
                                                ToastUtil.showSingletonToasts("请输入正确的最小值");
                                                return;
                                            }
                                            selectedNumberLogicBean.setInputFirst(mEdit.getText().toString());
                                            if (!TextUtils.isEmpty(mEditTwo.getText().toString())) {
                                                if (mEditTwo.getText().toString().startsWith("0") && mEditTwo.getText().toString().length() > 1) {
                                                    ToastUtil.showSingletonToasts("请输入正确的最大值");
                                                    return;
                                                }
                                                selectedNumberLogicBean.setInputSecond(mEditTwo.getText().toString());
                                                // Order is compared as integers, not as strings, so
                                                // min 9 with max 10 passes even though 10 sorts
                                                // before 9 as text. Equal values are allowed.
                                                if (Integer.parseInt(mEditTwo.getText().toString()) >= Integer.parseInt(mEdit.getText().toString())) {
                                                    selectedNumberLogicBean.setShowStr("介于 <font color='#E03236'>" + mEdit.getText().toString() + "</font>-" +
                                                            "<font color='#E03236'>" + mEditTwo.getText().toString() + "</font>");
                                                    mTvContentGuize.setText("介于" + mEdit.getText().toString() + "-" + mEditTwo.getText().toString());
                                                    fragment.dismiss();
                                                    closeGuiZe();
                                                } else {
                                                    ToastUtil.showSingletonToasts("最大值必须大于等于最小值，请修改");
                                                }
                                            } else {
                                                ToastUtil.showSingletonToasts("请完整输入参数");
                                            }
                                        } else {
                                            ToastUtil.showSingletonToasts("请完整输入参数");
                                        }
                                    }
                                });
                            }
                        })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Builds a new year-month-day wheel embedded in the given frame and stores it in pvTime,
     * replacing any previous one; callers then show it. Each non-null date the picker reports is
     * formatted by getTime and written to the given text view.
     */
    private void initTimePicker(FrameLayout mFragmentFirst, TextView mTvContentFirst) {
        // Only the current time is used as the wheel's starting date. The date already in the text
        // is not parsed back, so reopening a row starts the wheel at today.
        Calendar selectedDate = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A null date leaves the text as it was.
                if (date != null) {
                    mTvContentFirst.setText(getTime(date));
                }

            }
        }).setLayoutRes(R.layout.cus_pickerview_time_att_view, new com.belrario.widget.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .setselectListener(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false) //是否只显示中间选中项的label文字,false则每项item全部都有label。
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(15)
                .setEnableSelectListener(true)
                .setLineSpacingMultiplier(1.5f)
                .setOutSideCancelable(false)
                .setDate(selectedDate)
                .setDecorView(mFragmentFirst)
                .setBackgroundId(0x00ffffff) //设置外部遮罩颜色
                .build();
    }

    /**
     * Uses the same yyyy.MM.dd pattern as the today default and the parse in the range check, so
     * every stored date shares one format. A new formatter is created on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        return formatter.format(date);
    }

    /**
     * 判断条件是否已存在（跳过正在编辑的那一条）
     * 1.  同一type和条件下，数字或日期规则的显示内容相同则视为重复
     * 2.  叶子类型的取值相同则视为重复
     *
     * @param conditionTempBean
     * @return
     */
    private boolean isRepeat(ConditionTempBean conditionTempBean) {
        // With a null or empty list there is nothing to clash with.
        if (mConditionTempList == null || mConditionTempList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mConditionTempList.size(); i++) {
            ConditionTempBean tempBean = mConditionTempList.get(i);
            // Only entries that share both the type id and the condition id are compared further.
            if (conditionTempBean.getSelectedTagType().getId().equals(tempBean.getSelectedTagType().getId())
                    && conditionTempBean.getSelectedTagInfo().getId().equals(tempBean.getSelectedTagInfo().getId())) {
                // The entry at editPosition is the one being replaced, so saving it unchanged is
                // not a clash. When adding, editPosition is -1 and no index is skipped.
                if (editPosition == i) {
                    //编辑逻辑
                    continue;
                }
                NumberLogicBean mNumberLogicBean = conditionTempBean.getSelectedNumberLogic();
                DateLogicBean mDateLogicBean = conditionTempBean.getSelectedDateLogic();
                TagLeafListBean mTagLeafListBean = conditionTempBean.getSelectedTagLeafListBean();

                NumberLogicBean mNumberLogicBeanNew = tempBean.getSelectedNumberLogic();
                DateLogicBean mDateLogicBeanNew = tempBean.getSelectedDateLogic();
                TagLeafListBean mTagLeafListBeanNew = tempBean.getSelectedTagLeafListBean();

                // Rule values are compared in priority order: number against number by showStr,
                // else date against date by showStr, else leaf against leaf by leafValue. Mixed
                // kinds, such as a number rule against a date rule, fall to the leaf branch and
                // count as different unless both also carry equal leaves. Two entries with no rule
                // at all are not treated as repeats.
                if (mNumberLogicBean != null && mNumberLogicBeanNew != null) {
                    if (mNumberLogicBean.getShowStr().equals(mNumberLogicBeanNew.getShowStr())) {
                        return true;
                    }
                } else if (mDateLogicBean != null && mDateLogicBeanNew != null) {
                    if (mDateLogicBean.getShowStr().equals(mDateLogicBeanNew.getShowStr())) {
                        return true;
                    }
                } else {
                    if (mTagLeafListBean != null && mTagLeafListBeanNew != null) {
                        if (mTagLeafListBean.getLeafValue().equals(mTagLeafListBeanNew.getLeafValue())) {
                            return true;
                        }
                    }
                }
            }
        }
        // Returns false when no entry in the list matched.
        return false;
    }

}
