package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.cus.R;
import com.belrario.cus.bean.LinkedHashMapSerializable;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.bean.SchoolBean;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.widget.CusBottomAddTagFragment;
import com.belrario.cus.widget.CusBottomTagDuoXuanFragment;
import com.belrario.cus.widget.CusBottomTagFragment;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.pickerview.TimePickerView;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Screen for adding a customer, optionally with a requirement. Every picker writes both a visible
 * label and a stored type or code, then calls isCommitEnabel so the submit state follows the
 * latest choice.
 */
public class NewAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener,
        AddCusBasicView.CusViewListener {

    private ImageView img_left;
    private TextView tv_right;
    private LinearLayout linear_select_must_satisfy;
    private TextView tv_select_minimum_payment;
    private TextView tv_select_date;
    private TextView lukebtn;
    private TextView zufangMd;
    private TextView goufangMudi;
    private TextView tv_select_resolute_dont;
    private TextView tv_select_intention_door;
    private TextView tv_select_intention_decorate;
    private TextView tv_select_furniture_appliances;
    private TextView tv_select_intention_school;
    private TextView tv_select_intended_location;
    private TextView tv_select_must_satisfy;
    private CusBottomAddTagFragment cusBottomDisTagFragment;
    private TextView wuyeyongtu;
    private TextView tv_select_degree_type;
    private TextView tv_select_degree_duration;
    private FlowLayout yixiangxiaoqu_flow;
    private FlowLayout mFlowLayoutSchoolTags;
    private FlowLayout flowLayout_content_tags;
    private LinearLayout tiaojianlayout;
    private LinearLayout buyaolayout;
    private AddCusBasicView cusbasicView;


    private int zdsfType;
    private int wuyeyongtuType;
    private int jsjdType;
    private int fkfsType;
    private String xwlxType;
    private String yxhxType;
    private String yxzxType;

    private int yxxxType;
    /**
     * 0只有基本信息
     * 1新增需求
     * 2更新需求
     */
    private int pageType;
    /**
     * requireType and objective are treated as not chosen while they are 0, and the must-satisfy
     * picker refuses to open until both are non-zero.
     */
    private int requireType;
    private int objective;
    /**
     * Checked before every submit; while true, a tap on tv_right does not start another post.
     */
    private boolean isPost;
    private String viewId;
    private String nickName;


    /**
     * The *Select lists hold indexes into the matching option list, not keys. They are handed back
     * through setSelect so a reopened sheet shows the previous choice.
     */
    private List<String> bixumanzuList;
    private List<Integer> bixumanzuSelect;
    private List<Integer> xueweileixingSelect;
    private List<Integer> yixianghuxingSelect;
    private List<Integer> yixiangzhuangxiuSelect;
    private List<String> buyaoSelect;
    private List<String> buyaoAddList;
    private List<String> disTag;
    private LinkedHashMapSerializable mSerializableSelectedCode;
    private SelectCityEntity selectCity;

    private List<SchoolBean> listSchool;

    /**
     * pvTime serves the date field and pvTimes the degree duration field; both are built on demand
     * just before showing.
     */
    TimePickerView pvTime;
    TimePickerView pvTimes;
    private RequireListBean requireListBean;


    /**
     * Single click dispatcher keyed on view id. Branches that hit a limit or a missing
     * precondition show a toast and return without opening anything.
     */
    @Override
    public void onClick(View view) {
        // Reported before dispatch, so clicks that return early are still counted.
        DSAgent.onClickView(view);
        final List<ComBottomSheetData> listData;
        CusBottomTagFragment fragment;
        final List<Integer> mutiSelect;
        CusBottomTagDuoXuanFragment bottomsheetfragmentMute;
        CusBottomSheetFragment cusBottomSheetFragment;

        int id = view.getId();
        if (id == R.id.tv_select_purpose_renthouse) {
            final List<ComTagFilterData> stringList = AddCusData.ZufangMudi();
            fragment = new CusBottomTagFragment.Builder(this, new CusBottomTagFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> mSelect) {
                    // An empty result hides the must-satisfy row. The toast appears only when a
                    // purpose was already displayed.
                    if (mSelect == null || mSelect.size() == 0) {
                        if (!TextUtils.isEmpty(zufangMd.getText().toString())) {
                            ToastUtil.showSingletonToast("请选择租房目的");
                        }
                        linear_select_must_satisfy.setVisibility(View.GONE);

                    } else {
                        linear_select_must_satisfy.setVisibility(View.VISIBLE);
                        String text = stringList.get(mSelect.get(0)).getName();
                        zufangMd.setText(text);
                        // Only the first index is used, because this sheet yields a single choice.
                        // The key must parse as an int, or Integer.valueOf throws
                        // NumberFormatException.
                        objective = Integer.valueOf(stringList.get(mSelect.get(0)).getKey());
                        // Dropped before the requirement view is rebuilt for the new purpose, so
                        // the rebuild does not start from the requirement held before the change.
                        requireListBean = null;
                        setZuXuqiuView(objective);

                    }
                    isCommitEnabel();
                }
            }).setTitleText("请选择租房目的")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            fragment.setListData(stringList);
            fragment.setSelectText(zufangMd.getText().toString());
            fragment.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_purpose_buyhouse) {
            final List<ComTagFilterData> stringList1 = AddCusData.gouFangMUdi();
            fragment = new CusBottomTagFragment.Builder(this, new CusBottomTagFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> mSelect) {
                    if (mSelect == null || mSelect.size() == 0) {
                        if (!TextUtils.isEmpty(goufangMudi.getText().toString())) {
                            ToastUtil.showSingletonToast("请选择购房目的");
                        }
                        linear_select_must_satisfy.setVisibility(View.GONE);
                    } else {
                        linear_select_must_satisfy.setVisibility(View.VISIBLE);
                        String text = stringList1.get(mSelect.get(0)).getName();
                        String key = stringList1.get(mSelect.get(0)).getKey();
                        goufangMudi.setText(text);
                        objective = Integer.valueOf(stringList1.get(mSelect.get(0)).getKey());
                        requireListBean = null;
                        setGoufangXuqiuView(objective);
                    }
                    isCommitEnabel();
                }
            }).setTitleText("请选择购房目的")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            fragment.setListData(stringList1);
            fragment.setSelectText(goufangMudi.getText().toString());
            fragment.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_property_use) {
            listData = AddCusData.getWuYeYongTuList();
            cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    wuyeyongtu.setText(listData.get(position).getLable());
                    // Also feeds getXuqiuItem, so changing property use changes the must-satisfy
                    // options offered next time.
                    wuyeyongtuType = listData.get(position).getIndex();
                    wuyeyongtuView(listData.get(position).getIndex());
                    isCommitEnabel();
                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择物业用途")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            cusBottomSheetFragment.setListData(listData);
            cusBottomSheetFragment.setSelectText(wuyeyongtu.getText().toString());
            cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_intention_door) {
            final List<ComTagFilterData> listyxfx = AddCusData.getYiXiangHuXingList();
            mutiSelect = yixianghuxingSelect;
            bottomsheetfragmentMute = new CusBottomTagDuoXuanFragment.Builder(this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> select) {
                    if (select == null || select.size() == 0) {
                        // Unlike the purpose pickers, the toast fires when the label is still
                        // empty. An empty result clears the label, the code string and the stored
                        // indexes.
                        if (TextUtils.isEmpty(((TextView) view).getText().toString())) {
                            ToastUtil.showSingletonToast("请选择意向户型");
                        }
                        ((TextView) view).setText("");
                        yxhxType = "";

                        if (yixianghuxingSelect != null) {
                            yixianghuxingSelect.clear();
                        }


                    } else {
                        // Sorting makes label and code order follow list order, not tap order. For
                        // example, taps on 2 then 0 give indexes [0,2], label "name0、name2" and
                        // codes "key0,key2".
                        Collections.sort(select);
                        StringBuffer code = new StringBuffer();
                        StringBuffer codeId = new StringBuffer();
                        for (int i = 0; i < select.size(); i++) {
                            code.append(listyxfx.get(select.get(i)).getName());
                            code.append("、");
                            codeId.append(new StringBuffer(listyxfx.get(select.get(i)).getKey() + ""));
                            codeId.append(",");
                        }
                        // Safe only because the list is non-empty here, so at least one trailing
                        // separator was appended. Each separator is a single char, so one
                        // deleteCharAt removes it.
                        code.deleteCharAt(code.length() - 1);
                        codeId.deleteCharAt(codeId.length() - 1);

                        ((TextView) view).setText(code.toString());
                        yxhxType = String.valueOf(codeId);

                    }
                    // Stored even when null or empty, and passed straight back to setSelect on the
                    // next open.
                    yixianghuxingSelect = select;

                    isCommitEnabel();
                }
            }).setTitleText("请选择意向户型")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            bottomsheetfragmentMute.setListData(listyxfx);
            bottomsheetfragmentMute.setSelect(mutiSelect);
            bottomsheetfragmentMute.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_intention_decorate) {
            final List<ComTagFilterData> listyxzx = AddCusData.getYiXiangZhuangXiuList();

            mutiSelect = yixiangzhuangxiuSelect;
            bottomsheetfragmentMute = new CusBottomTagDuoXuanFragment.Builder(this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> select) {
                    if (select == null || select.size() == 0) {
                        if (TextUtils.isEmpty(((TextView) view).getText().toString())) {
                            ToastUtil.showSingletonToast("请选择意向装修");
                        }
                        ((TextView) view).setText("");


                        if (yixiangzhuangxiuSelect != null) {
                            yixiangzhuangxiuSelect.clear();
                        }
                    } else {
                        // Same sorted join as the door picker, producing a "、" label and a
                        // comma-separated code string in yxzxType.
                        Collections.sort(select);
                        StringBuffer code = new StringBuffer();
                        StringBuffer codeId = new StringBuffer();
                        for (int i = 0; i < select.size(); i++) {
                            code.append(listyxzx.get(select.get(i)).getName());
                            code.append("、");
                            codeId.append(new StringBuffer(listyxzx.get(select.get(i)).getKey() + ""));
                            codeId.append(",");
                        }
                        code.deleteCharAt(code.length() - 1);
                        codeId.deleteCharAt(codeId.length() - 1);

                        ((TextView) view).setText(code.toString());
                        yxzxType = String.valueOf(codeId);
                    }

                    yixiangzhuangxiuSelect = select;
                    isCommitEnabel();
                }
            }).setTitleText("请选择意向装修")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            bottomsheetfragmentMute.setListData(listyxzx);
            bottomsheetfragmentMute.setSelect(mutiSelect);
            bottomsheetfragmentMute.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_furniture_appliances) {
            listData = AddCusData.getJiaSiJiaDianList();
            cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    ((TextView) view).setText(listData.get(position).getLable());
                    jsjdType = listData.get(position).getIndex();

                    isCommitEnabel();

                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择家私家电")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            cusBottomSheetFragment.setListData(listData);
            cusBottomSheetFragment.setSelectText(((TextView) view).getText().toString());
            cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_minimum_payment) {
            listData = AddCusData.getZuiDiShouFuList();
            cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    ((TextView) view).setText(listData.get(position).getLable());
                    zdsfType = listData.get(position).getIndex();

                    isCommitEnabel();
                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择最低首付")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            cusBottomSheetFragment.setListData(listData);
            cusBottomSheetFragment.setSelectText(((TextView) view).getText().toString());
            cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());

        } else if (id == R.id.tv_select_intended_location) {//意向区块
            // The cap is read from how many tag views the flow layout currently holds.
            if (flowLayout_content_tags.getChildCount() == 6) {
                ToastUtil.showSingletonToast("最多添加6个意向地段");
                return;
            }


            Intent intent = new Intent(this, NewAddIntentionAreaActivity.class);
            intent.putExtra("selectCity", selectCity);
            intent.putExtra("selectCode", mSerializableSelectedCode);
            // Request code 80 lets onActivityResult tell this result apart. The current city and
            // selected codes are sent so the next screen can show them.
            startActivityForResult(intent, 80);
        } else if (id == R.id.tv_select_resolute_dont) {//坚决不要
            // The dislike sheet needs the tag list loaded beforehand; without it only a toast is
            // shown.
            if (disTag == null || disTag.size() == 0) {
                ToastUtil.showSingletonToast("获取厌恶标签失败");
                return;
            }
            // The sheet limits picks to 5 through setMaxCount.
            cusBottomDisTagFragment = new CusBottomAddTagFragment.Builder(this, new CusBottomAddTagFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<String> select, List<String> addLis) {
                    if (select == null || select.size() == 0) {
                        buyaolayout.setVisibility(View.GONE);
                        if (buyaoSelect != null) {
                            buyaoSelect.clear();
                        }
                    } else {
                        buyaoSelect = select;
                        jianjuebuyao();
                    }
                    // User-added tags are kept even when the selection is emptied, so setAddData
                    // restores them on the next open.
                    buyaoAddList = addLis;
                    isCommitEnabel();
                }
            }).setTitleText("坚决不要")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .setMaxCount(5)
                    .create();

            cusBottomDisTagFragment.setListData(disTag);
            cusBottomDisTagFragment.setAddData(buyaoAddList);
            cusBottomDisTagFragment.setSelectText(buyaoSelect);
            cusBottomDisTagFragment.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_degree_type) {//学位类型
            final List<ComTagFilterData> listxwlx = AddCusData.getXueWeiLeiXingList();
            mutiSelect = xueweileixingSelect;
            bottomsheetfragmentMute = new CusBottomTagDuoXuanFragment.Builder(this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> select) {
                    if (select == null || select.size() == 0) {
                        if (TextUtils.isEmpty(((TextView) view).getText().toString())) {
                            ToastUtil.showSingletonToast("请选择学位类型");
                        }

                    } else {
                        // The indexes are stored only for a non-empty result, so an empty result
                        // leaves the previous label, code string and indexes in place.
                        Collections.sort(select);
                        xueweileixingSelect = select;
                        StringBuffer code = new StringBuffer();
                        StringBuffer codeId = new StringBuffer();
                        for (int i = 0; i < select.size(); i++) {
                            code.append(listxwlx.get(select.get(i)).getName());
                            code.append("、");
                            codeId.append(new StringBuffer(listxwlx.get(select.get(i)).getKey() + ""));
                            codeId.append(",");
                        }
                        code.deleteCharAt(code.length() - 1);
                        codeId.deleteCharAt(codeId.length() - 1);

                        ((TextView) view).setText(code.toString());
                        xwlxType = String.valueOf(codeId);

                    }


                    isCommitEnabel();
                }
            }).setTitleText("请选择学位类型")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            bottomsheetfragmentMute.setListData(listxwlx);
            bottomsheetfragmentMute.setSelect(mutiSelect);
            bottomsheetfragmentMute.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_intention_school) {//意向学校
            // Index 5 is the option that leads to school search. Once a school tag exists, the
            // option sheet is skipped and the search opens directly with the current schools,
            // capped at 6 tags.
            if (yxxxType == 5) {
                if (mFlowLayoutSchoolTags.getChildCount() == 6) {
                    ToastUtil.showSingletonToast("最多添加6个意向学校");
                    return;
                }
                if (mFlowLayoutSchoolTags.getChildCount() != 0) {
                    Intent intentSchool = new Intent(NewAddCustomerActivity.this, SeachSchoolActivity.class);
                    intentSchool.putExtra("selected", (Serializable) listSchool);
                    startActivityForResult(intentSchool, 96);
                    return;
                }

            }
            final List<ComBottomSheetData> listxx = AddCusData.getYiXiangXueXiaoList();
            CusBottomSheetFragment bottomsheetfragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                    yxxxType = listxx.get(position).getIndex();
                    ((TextView) view).setText(listxx.get(position).getLable());

                    yxxxType = listxx.get(position).getIndex();
                    // The search branch does not call isCommitEnabel here. Only the other options
                    // refresh the commit state at once.
                    if (yxxxType == 5) {
                        Intent intent = new Intent(NewAddCustomerActivity.this, SeachSchoolActivity.class);
                        startActivityForResult(intent, 96);
                        fragment.dismiss();
                    } else {
                        fragment.dismiss();
                        isCommitEnabel();
                    }


                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择学校标签或指定学校")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            bottomsheetfragment.setListData(listxx);
            bottomsheetfragment.setSelectText(((TextView) view).getText().toString());
            bottomsheetfragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_date) {//选择日期
            // The picker is rebuilt on every tap, and the null check guards the show.
            initTimePicker(1);
            if (pvTime != null) {
                pvTime.show();
            }

        } else if (id == R.id.tv_right) {
            // Focus is switched off before validating so repeated taps are ignored. It is restored
            // only when validation fails or a post is already running.
            SystemUtils.hideKeyBoard(this);
            if (pageType == 0) {
                tv_right.setFocusable(false);
                boolean ver = cusbasicView.ver(";", true);
                if (!isPost && ver) {
                    postHttp();

                } else {
                    tv_right.setFocusable(true);
                }

            } else if (pageType == 1) {
                tv_right.setFocusable(false);
                if (!isPost && verMap(true)) {
                    postHttpAddRe();

                } else {
                    tv_right.setFocusable(true);
                }
            } else if (pageType == 2) {
                tv_right.setFocusable(false);
                if (!isPost && verMap(true)) {
                    postHttpUpdtaRe();

                } else {
                    tv_right.setFocusable(true);
                }
            } else if (pageType == 3) {
                String num = StringUtils.getString(cusbasicView.getPhoneNumberStr());
                if (TextUtils.isEmpty(num)) {
                    ToastUtil.showSingletonToasts("请输入电话号码");
                    return;
                } else {
                    postHttp();
                }
            }

        } else if (id == R.id.tv_select_degree_duration) {//学位时长
            initTimePickers(2);
            if (pvTimes != null) {
                pvTimes.show();
            }
        } else if (id == R.id.img_left) {
            onBackPressed();
        } else if (id == R.id.tv_select_must_satisfy) {//选择必须满足
            // The options depend on the requirement type and purpose, so both must be chosen
            // first. The toast text follows requireType: 1 asks for the rent purpose, anything
            // else for the buy purpose.
            if (requireType == 0) {
                ToastUtil.showSingletonToast(this, "请选择需求类型");
                return;
            } else if (objective == 0) {
                ToastUtil.showSingletonToast(this, requireType == 1 ? "请选择租房目的" : "请选择购房目的");
                return;
            }
            // Rebuilt on every open from purpose, property use, fkfsType and whether an existing
            // requirement is being updated. The stored indexes are applied to whichever list this
            // returns.
            bixumanzuList = AddCusData.getXuqiuItem(objective, wuyeyongtuType, fkfsType, pageType == 2);

            bottomsheetfragmentMute = new CusBottomTagDuoXuanFragment.Builder(this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> select) {
                    if (select == null || select.size() == 0) {
                        // An empty result hides the conditions row; otherwise the indexes are
                        // sorted before bixuManzu shows them.
                        tiaojianlayout.setVisibility(View.GONE);
                        if (bixumanzuSelect != null) {
                            bixumanzuSelect.clear();
                        }

                    } else {
                        Collections.sort(select);
                        bixumanzuSelect = select;
                        bixuManzu();

                    }
                    isCommitEnabel();
                }
            }).setTitleText("必须满足")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            bottomsheetfragmentMute.setListData(bixumanzuList);
            bottomsheetfragmentMute.setSelect(bixumanzuSelect);
            bottomsheetfragmentMute.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());


        } else if (id == R.id.tv_select_intention_community) {//意向小区
            // The null check allows for the community flow layout not being bound. The cap counts
            // its current tag views.
            if (yixiangxiaoqu_flow != null && yixiangxiaoqu_flow.getChildCount() == 6) {
                ToastUtil.showSingletonToast("最多添加6个意向小区");
                return;
            }

            try {
                // The search screen is looked up by name at runtime, so this module compiles
                // without it. If the class is absent, the click only prints the stack trace.
                Class<?> searchClass = Class.forName("com.belrario.oa.activity.HomeSearchActivity");
                Intent intentRe = new Intent(this, searchClass);
                intentRe.putExtra("requireType", requireType);
                intentRe.putExtra("cityCode", NewCityUtils.getInstance().cityCode(this));
                intentRe.putExtra("houseTab", 7);
                // Request code 1 marks the community search result.
                startActivityForResult(intentRe, 1);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.lukebtn) {//开始导入
            // Without viewId the contact import screen opens. With one, the dialog is filled from
            // viewId and nickName, with an empty phone and a fixed tag.
            if (TextUtils.isEmpty(viewId)) {
                Intent intentContac = new Intent(this, ContactImportActivity.class);
                startActivity(intentContac);
            } else {

                Intent intentDialog = new Intent(this, AddCusDialogActivity.class);
                intentDialog.putExtra("position", 0);
                intentDialog.putExtra("phone", "");
                intentDialog.putExtra("viewId", viewId);
                intentDialog.putExtra("name", nickName);
                intentDialog.putExtra("type", 1);
                intentDialog.putExtra("selectTags", "微信");
                startActivity(intentDialog);
            }

        }
    }


}
