/*
 * Edits the house section of a rental contract record passed in by the caller, and returns the
 * updated record as the activity result under the extra "bean". setData fills the form from the
 * record's house info. Every later edit sets isChanged and calls commitEnable, which runs check
 * silently to recolor the save button. Owner names live in a growable list of input rows, where
 * the first row adds new rows and the others remove themselves. The region comes from a
 * three-level province/city/district picker; its data is fetched from the server on the first tap
 * and cached in three parallel lists for later taps.
 */
package com.belrario.finance.shop.rent.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.shop.rent.bean.ElectronicContractBaseInfoModel;
import com.belrario.finance.shop.rent.bean.ElectronicContractHouseInfoModel;
import com.belrario.finance.shop.rent.bean.ElectronicContractHousePropertyright;
import com.belrario.finance.shop.rent.bean.HtProvinceBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 租房-房屋信息
 */
public class ShopHouseInfoActivity extends BaseActivity {
    /**
     * Shows the chosen region as province, city and district joined by single spaces; check treats
     * any non-empty text here as a chosen region.
     */
    private CommonTextLabelView tvCity;
    private ImageView leftBtn;
    private TextView topTitle;
    private TextView btnSave;

    private CommonInputLabelView inputAddress;
    private CommonInputLabelView inputMj;
    private CommonInputLabelView layoutCqr;
    private LinearLayout contentContainerCqr;
    private CommonInputLabelView inputFwzh;
    private CommonInputLabelView inputFwbm;

    /**
     * Set true by any text edit, the area callback, a tap on the region row or a picker selection,
     * and never reset; once set, both back paths ask for confirmation before leaving.
     */
    boolean isChanged;
    /**
     * Filled only by a picker selection and null until then; getInfo uses that to decide whether
     * to overwrite the stored region.
     */
    private String province, city, town;
    private String provinceCode, cityCode, townCode;
    /**
     * Taken from the incoming record or created empty in setData; getInfo writes the form back
     * into this same object.
     */
    private ElectronicContractHouseInfoModel mHouseInfo;
    /**
     * The record received from the caller; save stores the house info in it and returns this
     * object.
     */
    private ElectronicContractBaseInfoModel mHtInfoBean;

    //地区级联数据
    private ArrayList<HtProvinceBean> options1Items = new ArrayList<>();//省
    /**
     * Index i holds the cities of province i. options3Items[i][j] holds the districts of city j in
     * province i, with one blank entry where a city has none, so all three lists line up index by
     * index for the picker.
     */
    private ArrayList<ArrayList<HtProvinceBean>> options2Items = new ArrayList<>();//市
    private ArrayList<ArrayList<ArrayList<HtProvinceBean>>> options3Items = new ArrayList<>();//区

    /**
     * The record travels as a Serializable extra and is read back with getSerializableExtra. On
     * save the caller gets RESULT_OK with the updated record under "bean".
     */
    public static void startActivityResult(Activity activity, int requestCode, ElectronicContractBaseInfoModel bean) {
        Intent intent = new Intent(activity, ShopHouseInfoActivity.class);
        intent.putExtra("mHtInfoBean", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_house_info);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        initView();
        // The record is read after initView so that setData can fill views that have already been
        // looked up.
        mHtInfoBean = (ElectronicContractBaseInfoModel) getIntent().getSerializableExtra("mHtInfoBean");
        if (mHtInfoBean != null) {
            mHouseInfo = mHtInfoBean.getHouseInfo();
        }
        setData();
    }

    private void initView() {
        tvCity = findViewById(R.id.tv_city);
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        inputAddress = findViewById(R.id.input_address);
        inputMj = findViewById(R.id.input_mj);
        layoutCqr = findViewById(R.id.layout_cqr);
        contentContainerCqr = findViewById(R.id.content_container_cqr);
        inputFwzh = findViewById(R.id.input_fwzh);
        inputFwbm = findViewById(R.id.input_fwbm);
        btnSave = findViewById(R.id.btn_save);

        TextViewUtils.setBoldText(topTitle);
        topTitle.setText("完善房屋及产权人信息");

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same confirm-or-finish rule as onBackPressed.
                if (isChanged) {
                    showReturnDialog();
                } else {
                    finish();
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // check(true) shows a toast only for the first empty required field and stops
                // there.
                if (check(true)) {
                    save();
                }
            }
        });

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Marked as changed on the tap itself, even if the picker is later dismissed
                // without a choice.
                isChanged = true;
                // The first tap fetches the region tree, and loadCity opens the picker once the
                // data arrives. Later taps reuse the cached lists. If the fetch fails the lists
                // stay empty, so the next tap tries again.
                if (options1Items == null || options1Items.size() == 0) {
                    loadCity();
                } else {
                    showPickerView();
                }
            }
        });
    }

    /**
     * Called once from onCreate. It prefills the views, makes sure at least one owner row exists,
     * and only then attaches the change listeners.
     */
    private void setData() {
        if (mHouseInfo != null) {
            if (!TextUtils.isEmpty(mHouseInfo.getHouseProvince())) {
                tvCity.initContent(mHouseInfo.getHouseProvince() + " " + mHouseInfo.getHouseCity() + " " + mHouseInfo.getHouseDistrict());
            }
            inputAddress.initContent(mHouseInfo.getHouseAddrr());
            inputMj.initContent(mHouseInfo.getHouseArea());
            inputFwzh.initContent(mHouseInfo.getHouseCard());
            inputFwbm.initContent(mHouseInfo.getHouseCode());

            // Each stored owner gets its own row. With no owners, one empty row is added, so the
            // container always starts with the row that carries the add icon.
            if (mHouseInfo.getPropertyrightList() != null && mHouseInfo.getPropertyrightList().size() > 0) {
                for (ElectronicContractHousePropertyright bean : mHouseInfo.getPropertyrightList()) {
                    addView(bean);
                }
            } else {
                addView(null);
            }
            // Colors the save button for the prefilled data; the branch for a new record does not
            // call it.
            commitEnable();
        } else {
            mHouseInfo = new ElectronicContractHouseInfoModel();
            addView(null);
        }

        // Attached after the prefill above, so filling the form does not count as a change.
        inputAddress.addTextChangedListener(new InputTextWatcher(inputAddress));
        inputFwzh.addTextChangedListener(new InputTextWatcher(inputFwzh));
        inputFwbm.addTextChangedListener(new InputTextWatcher(inputFwbm));

        //面积输入长度限制
        inputMj.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
                commitEnable();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button in the title bar: with unsaved edits a dialog asks first,
        // otherwise the activity just closes.
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }

    /**
     * 添加产权人
     */
    private void addView(ElectronicContractHousePropertyright bean) {
        // Every row starts with a red delete icon. When the container is empty, the new row gets
        // the label, the blue add icon and tag 1 instead, which marks it as the adding row.
        CommonInputLabelView inputView = new CommonInputLabelView(this, null);
        inputView.setIconShow(true, R.mipmap.icon_red_delete);
        if (contentContainerCqr.getChildCount() == 0) {
            inputView.initData("产权人　", "(必填)请输入名称", "", "");
            inputView.setIconShow(true, R.mipmap.icon_blue_add);
            inputView.setTag(1);
        }
        inputView.setHit("请输入名称");
        inputView.setMaxLenght(50);
        if (bean != null) {
            // The name is set before the watcher below is attached, so restoring stored owners
            // does not mark the form as changed.
            inputView.initContent(bean.getPropertyrightName());
        }
        inputView.addTextChangedListener(new InputTextWatcher(inputView));
        inputView.initListener(new CommonInputLabelView.IconClickListener() {
            @Override
            public void onIconClickListener() {
                // Only the first row carries tag 1; later rows have no tag, so tapping their icon
                // removes them. Example: with 10 rows already present, tapping the add icon only
                // shows the limit toast.
                if (inputView.getTag() != null && (int) inputView.getTag() == 1) {
                    if (contentContainerCqr.getChildCount() >= 10) {
                        ToastUtil.showSingletonToasts("最多添加10个产权人");
                        return;
                    }
                    addView(null);
                } else {
                    contentContainerCqr.removeView(inputView);
                }
            }
        });
        contentContainerCqr.addView(inputView);
    }


    /**
     * Checks region, address, area, house certificate number and owners in that order, and returns
     * false at the first failure. The house code field is not checked, so it may stay empty. Owner
     * rows count only when their text is non-empty.
     */
    private boolean check(boolean showToast) {
        if (TextUtils.isEmpty(tvCity.getContent())) {
            if (showToast) {
                ToastUtil.showSingletonToasts("请选择租赁地址");
            }
            return false;
        }
        if (TextUtils.isEmpty(inputAddress.getContent())) {
            if (showToast) {
                ToastUtil.showSingletonToasts("请输入详细地址");
            }
            return false;
        }
        if (TextUtils.isEmpty(inputMj.getContent())) {
            if (showToast) {
                ToastUtil.showSingletonToasts("请输入面积");
            }
            return false;
        }
        if (TextUtils.isEmpty(inputAddress.getContent())) {
            if (showToast) {
                ToastUtil.showSingletonToasts("请输入地址");
            }
            return false;
        }
        if (TextUtils.isEmpty(inputFwzh.getContent())) {
            if (showToast) {
                ToastUtil.showSingletonToasts("请输入房屋证号");
            }
            return false;
        }
        if (getCqrInfo() == null || getCqrInfo().size() == 0) {
            if (showToast) {
                ToastUtil.showSingletonToasts("请输入产权人信息");
            }
            return false;
        }
        return true;
    }

    /**
     * Runs only after check(true) has passed. The updated record goes back to the caller and the
     * activity closes.
     */
    private void save() {
        mHtInfoBean.setHouseInfo(getInfo());
        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the house info from the current form state, creating the model if none exists.
     */
    private ElectronicContractHouseInfoModel getInfo() {
        if (mHouseInfo == null) {
            mHouseInfo = new ElectronicContractHouseInfoModel();
        }
        // Province and city are written only when both the name and the code are non-empty, and
        // the district whenever the picker has set it (possibly blank), so a record passed in
        // keeps its stored region until a new one is picked in the picker.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(provinceCode)) {
            mHouseInfo.setHouseProvince(province);
            mHouseInfo.setHouseProvinceCode(provinceCode);
        }
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityCode)) {
            mHouseInfo.setHouseCity(city);
            mHouseInfo.setHouseCityCode(cityCode);
        }
        if (town != null && townCode != null) {
            mHouseInfo.setHouseDistrict(town);
            mHouseInfo.setHouseDistrictCode(townCode);
        }

        // The text fields are always overwritten, empty strings included.
        mHouseInfo.setHouseAddrr(inputAddress.getContent());
        mHouseInfo.setHouseArea(inputMj.getContent());
        mHouseInfo.setHouseCard(inputFwzh.getContent());
        mHouseInfo.setHouseCode(inputFwbm.getContent());
        mHouseInfo.setPropertyrightList(getCqrInfo());
        return mHouseInfo;
    }

    /**
     * Builds a fresh list on each call, in row order, skipping empty rows. Example: rows "A", ""
     * and "B" give two owners, A and B. Each child is cast to CommonInputLabelView, which holds
     * because addView is the only code that adds to this container.
     */
    private List<ElectronicContractHousePropertyright> getCqrInfo() {
        List<ElectronicContractHousePropertyright> cqrList = new ArrayList<>();
        if (contentContainerCqr.getChildCount() > 0) {
            for (int i = 0; i < contentContainerCqr.getChildCount(); i++) {
                CommonInputLabelView view = (CommonInputLabelView) contentContainerCqr.getChildAt(i);
                ElectronicContractHousePropertyright bean = new ElectronicContractHousePropertyright();
                if (!TextUtils.isEmpty(view.getContent())) {
                    bean.setPropertyrightName(view.getContent());
                    cqrList.add(bean);
                }
            }
        }
        return cqrList;
    }

    /**
     * Used for the address, certificate number, house code and owner rows. Only onTextChanged does
     * any work.
     */
    public class InputTextWatcher implements TextWatcher {
        CommonInputLabelView view;

        public InputTextWatcher(CommonInputLabelView view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isChanged = true;
            commitEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Only swaps the button background. The click handler runs check(true) again, so tapping while
     * the form is incomplete shows the matching toast.
     */
    private void commitEnable() {
        if (check(false)) {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4);
        } else {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }

    /**
     * 返回键弹框提示
     */
    private void showReturnDialog() {
        // Only position 1 finishes the activity, and it does so without saving the edits.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("信息还未保存，确定退出？");
        dialog.setCancelText("取消");
        dialog.setOkText("确认");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                if (position == 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }


    /**
     * 加载地址
     */
    private void loadCity() {
        // The loading dialog is closed in both the error and the response callback. The response
        // data is parsed as a list of HtProvinceBean, each holding child cities that in turn hold
        // districts.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>(1);
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/search/queryAllArea";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("queryAllDistrict接口异常：" + errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    List<HtProvinceBean> list = JSON.parseArray(res.getData(), HtProvinceBean.class);
                    if (list != null) {
                        options1Items.addAll(list);

                        for (int i = 0; i < list.size(); i++) {
                            ArrayList<HtProvinceBean> options2Item = new ArrayList<>();
                            ArrayList<ArrayList<HtProvinceBean>> options3Item = new ArrayList<>();

                            for (int j = 0; j < list.get(i).getChilds().size(); j++) {
                                options2Item.add(list.get(i).getChilds().get(j));
                                ArrayList<HtProvinceBean> options3Item2 = new ArrayList<>();
                                if (list.get(i).getChilds().get(j).getChilds() == null || list.get(i).getChilds().get(j).getChilds().size() == 0) {
                                    // Placeholder with empty fields so the third wheel still has
                                    // one entry for a city without districts. onOptionsSelect
                                    // checks the real child list rather than this placeholder.
                                    HtProvinceBean noBean = new HtProvinceBean("", "", "", "", "", "", "",
                                            "", "", "", "", "", "", "", null);
                                    options3Item2.add(noBean);
                                } else {
                                    options3Item2.addAll(list.get(i).getChilds().get(j).getChilds());
                                }
                                options3Item.add(options3Item2);
                            }
                            options2Items.add(options2Item);
                            options3Items.add(options3Item);
                        }
                        // The picker opens only when the parsed list is not null; a failed
                        // response shows the server's error message instead.
                        showPickerView();
                    }
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }
        });
    }


    /**
     * 展示地址选择
     */
    private void showPickerView() {// 弹出条件选择器
        // A new picker is built on every call, with the selection starting at 0, 0, 0 rather than
        // at the previous choice.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                HtProvinceBean bean = options1Items.get(options1);
                // Values are read from the bean tree rather than from options2Items and
                // options3Items; the indices still match because those lists were built from the
                // same tree.
                provinceCode = bean.getCode();
                province = bean.getValue();
                cityCode = bean.getChilds().get(option2).getCode();
                city = bean.getChilds().get(option2).getValue();

                if (bean.getChilds().get(option2).getChilds() != null && bean.getChilds().get(option2).getChilds().size() > 0) {
                    town = bean.getChilds().get(option2).getChilds().get(options3).getValue();
                    townCode = bean.getChilds().get(option2).getChilds().get(options3).getCode();
                } else {
                    // Empty strings rather than null, so the label ends with a space after the
                    // city. getInfo still writes these blanks as the district.
                    town = townCode = "";
                }

                tvCity.initContent(province + " " + city + " " + town);

                // A selection counts as a change and recolors the save button.
                isChanged = true;
                commitEnable();
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(Color.parseColor("#e03236"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#252525"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(Color.parseColor("#252525"))//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_808080))//设置没有被选中文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setEnableSelectListener(false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)//是否显示为对话框样式
                .build();

        // The three parallel lists feed the three picker wheels; their index alignment from
        // loadCity is what keeps each wheel tied to the one before it.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//添加数据源
        pvOptions.show();
    }
}
