/*
 * Builds the editable form for one lessor (party A) of an electronic rental contract and keeps it
 * in step with an ElectronicContractLessorInfo object. setData fills the rows from that object,
 * and getLessorInfo writes the edited values back into it. User actions are reported to the
 * YzKhInfoImpl host through onChanged and through the delete and OCR callbacks; these include
 * typing, OCR icon taps, picking the ID type or the designated signer, and deleting. The host
 * returns OCR results through setIdCard or setBusinessLicense. The ID-type tag held by tvZjlx ("1"
 * for ID card, "2" for business license) decides which OCR callback fires and whether check
 * validates the number.
 */
package com.belrario.finance.shop.rent.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.model.IDCardResult;
import com.common.ui.library.widget.LightTextView;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.bdlibrary.ocr.bean.BusinessLicenseResult;
import com.belrario.finance.R;
import com.belrario.finance.ht.interfaceImpl.YzKhInfoImpl;
import com.belrario.finance.shop.rent.bean.ElectronicContractLessorInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.IDCardUtils;
import com.belrario.utils.NumToChinese;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 甲方信息
 */
public class PartyAInfoView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept so the dialogs and bottom sheets built later in click handlers have a Context.
     */
    private Context mContext;
    private CommonInputLabelView inputName,layoutCardId, layoutDlr, layoutDlrCardId, layoutDlrTel,
            layoutAddress, layoutTel;
    private ElectronicContractLessorInfo lessorInfo;
    private CommonTextLabelView tvZjlx;
    private LightTextView titleZdqyr;
    private TextView tvZdqyr;
    private TextView tvDelete, tvIndex;
    private YzKhInfoImpl mImpl;
    /**
     * Zero-based position set by setTitle and handed back to the host in onDeleteClick, so the
     * host can tell which lessor view to remove.
     */
    private int mTag;
    /**
     * OCR can return "无" instead of a number; setIdCard treats that value like an empty number and
     * rejects the result.
     */
    String idCardNull = "无";
    /**
     * Only the two-argument constructor sets this; both bottom-sheet pickers pass it to show(), so
     * the other constructors leave it null.
     */
    private FragmentManager fragmentManager;

    public PartyAInfoView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The only constructor that stores a FragmentManager, so it is the one to use when the ID-type
     * or signer pickers must work.
     */
    public PartyAInfoView(Context context,FragmentManager fm) {
        super(context);
        this.fragmentManager = fm;
        initView(context);
    }

    public PartyAInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PartyAInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this view as parent, then looks up children, then attaches listeners;
     * findViewById in initV only succeeds after the inflate, and initListener needs the fields
     * initV sets.
     */
    private void initView(Context context) {
        this.mContext = context;
        View.inflate(context, R.layout.finance_layout_shop_ht_party_a_info, this);
        initV();
        initListener();
    }

    private void initV(){
        tvIndex = findViewById(R.id.tv_index);
        tvDelete = findViewById(R.id.tv_delete);
        inputName = findViewById(R.id.input_name);
        tvZjlx = findViewById(R.id.tv_zjlx);
        layoutCardId = findViewById(R.id.layout_card_id);
        layoutAddress = findViewById(R.id.layout_address);
        layoutTel = findViewById(R.id.layout_tel);
        layoutDlr = findViewById(R.id.layout_dlr);
        layoutDlrCardId = findViewById(R.id.layout_dlr_card_id);
        layoutDlrTel = findViewById(R.id.layout_dlr_tel);
        titleZdqyr = findViewById(R.id.title_zdqyr);
        tvZdqyr = findViewById(R.id.tv_zdqyr);

        TextViewUtils.setBoldText(tvZdqyr);
        TextViewUtils.setBoldText(tvIndex);

        // Default type is mainland ID card. The tag "1", not the label, is what getLessorInfo
        // stores and what ocr and check compare.
        tvZjlx.initContent("大陆身份证");
        tvZjlx.initContentTag("1");
    }

    private void initListener() {
        tvDelete.setOnClickListener(this);
        titleZdqyr.setOnClickListener(this);
        tvZjlx.setOnClickListener(this);
        tvZdqyr.setOnClickListener(this);

        // OCR icon on the main number row: marks the form changed, then passes this row's id so
        // the result later fills the lessor name and number.
        layoutCardId.initListener(new CommonInputLabelView.IconClickListener() {
            @Override
            public void onIconClickListener() {
                if(mImpl != null) mImpl.onChanged(true);
                ocr(layoutCardId);
            }
        });
        // Same for the agent row; its id makes setIdCard fill the agent name and number instead.
        layoutDlrCardId.initListener(new CommonInputLabelView.IconClickListener() {
            @Override
            public void onIconClickListener() {
                if(mImpl != null) mImpl.onChanged(true);
                ocr(layoutDlrCardId);
            }
        });
    }

    /**
     * Does nothing until setData supplies an object. Card type "2" shows business license; any
     * other value, including null or empty, falls back to ID card "1".
     */
    private void initData() {
        if (lessorInfo == null) return;
        inputName.initContent(lessorInfo.getLessorName());
        if (!TextUtils.isEmpty(lessorInfo.getCardType()) && "2".equals(lessorInfo.getCardType())) {
            tvZjlx.initContent("营业执照");
            tvZjlx.initContentTag("2");
        }else {
            tvZjlx.initContent("大陆身份证");
            tvZjlx.initContentTag("1");
        }
        tvZjlx = findViewById(R.id.tv_zjlx);
        layoutCardId.initContent(lessorInfo.getLessorCode());
        layoutAddress.initContent(lessorInfo.getLessorAddr());
        layoutTel.initContent(lessorInfo.getLessorPhone());
        layoutDlr.initContent(lessorInfo.getLessorAgentPersonName());
        layoutDlrCardId.initContent(lessorInfo.getLessorAgentPersonCard());
        layoutDlrTel.initContent(lessorInfo.getLessorAgentPersonPhone());
        tvZdqyr = findViewById(R.id.tv_zdqyr);
        // Signer "1" means the lessor and "2" the agent; the label is built from the stored name,
        // e.g. "出租人 - " plus the lessor name. Any other non-empty value leaves the text and tag
        // unchanged.
        if (!TextUtils.isEmpty(lessorInfo.getLessorSign())){
            if ("1".equals(lessorInfo.getLessorSign())) {
                tvZdqyr.setText("出租人 - " + lessorInfo.getLessorName());
                tvZdqyr.setTag("1");
            }else if ("2".equals(lessorInfo.getLessorSign())) {
                tvZdqyr.setText("代理人 - " + lessorInfo.getLessorAgentPersonName());
                tvZdqyr.setTag("2");
            }
        }else {
            tvZdqyr.setText("");
        }
    }

    private void setTag(int tag) {
        mTag = tag;
    }

    /**
     * Fields are filled before the watchers are attached, so the initial fill does not report a
     * change. Only name, number, address and phone are watched; the agent rows are not.
     */
    public void setData(ElectronicContractLessorInfo info) {
        lessorInfo = info;
        initData();
        inputName.addTextChangedListener(new InputTextWatcher(inputName));
        layoutCardId.addTextChangedListener(new InputTextWatcher(layoutCardId));
        layoutAddress.addTextChangedListener(new InputTextWatcher(layoutAddress));
        layoutTel.addTextChangedListener(new InputTextWatcher(layoutTel));
    }

    public void setImpl(YzKhInfoImpl impl) {
        mImpl = impl;
    }

    /**
     * Marks the view with its position and titles it with the Chinese numeral of position + 1, so
     * position 0 becomes the first lessor. The first lessor has no delete button.
     */
    public void setTitle(int position, int size) {
        setTag(position);
        String title = "出租方" + NumToChinese.toChineseLower(position + 1);
        tvIndex.setText(title);
        if (position == 0) {
            tvDelete.setVisibility(GONE);
        } else {
            tvDelete.setVisibility(VISIBLE);
        }
    }

    /**
     * id is the row id this view passed to onIDCardOcrClick. A null result, or an empty or "无"
     * number, shows a failure toast and changes nothing. An id matching neither row fills nothing.
     */
    public void setIdCard(int id, IDCardResult data){
        if(data == null || TextUtils.isEmpty(data.getIdNumber().toString()) || idCardNull.equals(data.getIdNumber().toString())){
            ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            return;
        }
        if (id == R.id.layout_card_id){
            inputName.initContent(data.getName().toString());
            layoutCardId.initContent(data.getIdNumber().toString());
        }else if (id == R.id.layout_dlr_card_id){
            layoutDlr.initContent(data.getName().toString());
            layoutDlrCardId.initContent(data.getIdNumber().toString());
        }
    }

    /**
     * Always fills the main name and number rows, whatever id is. Values that are empty or "无" are
     * skipped. Company code wins over company number: code "无" with number "123" fills "123". The
     * failure toast appears only when neither a name nor a number was taken.
     */
    public void setBusinessLicense(int id, BusinessLicenseResult data){
        if(data != null){
            String name = "";
            String code = "";
            if(!TextUtils.isEmpty(data.getCompanyName()) && !"无".equals(data.getCompanyName())){
                name = data.getCompanyName();
                inputName.initContent(name);
            }
            if(!TextUtils.isEmpty(data.getCompanyCode()) && !"无".equals(data.getCompanyCode())){
                code = data.getCompanyCode();
                layoutCardId.initContent(code);
            }else if(!TextUtils.isEmpty(data.getCompanyNo()) && !"无".equals(data.getCompanyNo())){
                code = data.getCompanyNo();
                layoutCardId.initContent(code);
            }
            if(TextUtils.isEmpty(name) && TextUtils.isEmpty(code)){
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            }
        }else {
            ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
        }
    }

    /**
     * Checks the fields in order and returns false at the first one that fails. With isSubmit
     * false it is a silent completeness check. ID-number validation runs only on submit and only
     * for type "1", where a non-empty message from IDCardUtils means the number is invalid. The
     * agent rows are never required.
     */
    public boolean check(boolean isSubmit){
        if(TextUtils.isEmpty(inputName.getContent())){
            if(isSubmit) ToastUtil.showSingletonToasts("请输入出租方名称");
            return false;
        }

        if(TextUtils.isEmpty(layoutCardId.getContent())){
            if(isSubmit) ToastUtil.showSingletonToasts("请输入证件号码");
            return false;
        }
        if(!TextUtils.isEmpty(layoutCardId.getContent())){
            if("1".equals(tvZjlx.getContentTag()) && isSubmit) {
                String valid = IDCardUtils.IDCardValidate(layoutCardId.getContent());
                if (!TextUtils.isEmpty(valid)) {
                    ToastUtil.showSingletonToast(valid);
                    return false;
                }
            }
        }

        if(TextUtils.isEmpty(layoutAddress.getContent())){
            if(isSubmit) ToastUtil.showSingletonToasts("请输入地址");
            return false;
        }
        if(TextUtils.isEmpty(layoutTel.getContent())){
            if(isSubmit) ToastUtil.showSingletonToasts("请输入出租方电话");
            return false;
        }

        if(TextUtils.isEmpty(tvZdqyr.getText().toString())){
            if(isSubmit) ToastUtil.showSingletonToasts("请选择指定签约人");
            return false;
        }
        return true;
    }

    /**
     * Reports every text edit in the watched row to the host as a change; the before and after
     * hooks are unused.
     */
    public class InputTextWatcher implements TextWatcher {
        int type;
        CommonInputLabelView view;

        public InputTextWatcher(CommonInputLabelView view){
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(mImpl != null) mImpl.onChanged(true);
        }

        @Override
        public void afterTextChanged(Editable s) { }
    }

    /**
     * Writes into the same object passed to setData, or into a new one when none was set. An
     * unselected signer is stored as "".
     */
    public ElectronicContractLessorInfo getLessorInfo(){
        if(lessorInfo == null) lessorInfo = new ElectronicContractLessorInfo();
        lessorInfo.setLessorName(inputName.getContent());
        lessorInfo.setCardType(tvZjlx.getContentTag());
        lessorInfo.setLessorCode(layoutCardId.getContent());
        lessorInfo.setLessorAddr(layoutAddress.getContent());
        lessorInfo.setLessorPhone(layoutTel.getContent());
        lessorInfo.setLessorAgentPersonName(layoutDlr.getContent());
        lessorInfo.setLessorAgentPersonCard(layoutDlrCardId.getContent());
        lessorInfo.setLessorAgentPersonPhone(layoutDlrTel.getContent());
        lessorInfo.setLessorSign(tvZdqyr.getTag() == null ? "" : (String) tvZdqyr.getTag());
        return lessorInfo;
    }

    /**
     * Every click is logged by DSAgent and marked as a change before branching, including clicks
     * that only open the tips dialog.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if(mImpl != null) mImpl.onChanged(true);
        if(v.getId() == R.id.tv_delete){
            BasicMyDialog dialog = new BasicMyDialog(mContext);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("该操作不可撤回，确认是否删除？");
            dialog.setCancelText("取消");
            dialog.setOkText("确定");
            dialog.setOkTextColor(Color.parseColor("#333333"));
            dialog.setCancelTextColor(Color.parseColor("#333333"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    // Only button 1 (the confirm button) asks the host to delete this view; cancel
                    // just closes the dialog.
                    if (which == 1) {
                        if(mImpl != null)mImpl.onDeleteClick(PartyAInfoView.this, mTag);
                    }
                }
            });
            dialog.show();
        }else if (v.getId() == R.id.tv_zjlx){
            showIDTypeSelect(v);
        } else if(v.getId() == R.id.title_zdqyr){
            showTipsDialog("若存在多个出租方/代理人/产权人，则每个出租方指定一人签署即可；指定后不能随意变更，请提前与签约方进行确认！");
        } else if(v.getId() == R.id.tv_zdqyr){
            // The signer options are labelled with the lessor name, so the picker is blocked until
            // a name exists.
            if(TextUtils.isEmpty(inputName.getContent())){
                ToastUtil.showSingletonToasts("请先填写出租方名称");
                return;
            }
            showZdqyrSelect(v);
        }
    }

    /**
     * The option list is fixed, and the selected position indexes it directly. Switching the type
     * changes only the label and tag; numbers already entered are kept.
     */
    private void showIDTypeSelect(View view){
        final List<ComBottomSheetData> comTagFilterData = new ArrayList<>();
        comTagFilterData.add(new ComBottomSheetData("1", "大陆身份证"));
        comTagFilterData.add(new ComBottomSheetData("2", "营业执照"));

        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(mContext, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                ((CommonTextLabelView) view).initContent(comTagFilterData.get(position).getLable());
                ((CommonTextLabelView) view).initContentTag(comTagFilterData.get(position).getTag());
                if(mImpl != null) mImpl.onChanged(true);
            }
        }).setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("请选择证件类型")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        fragment.setListData(comTagFilterData);
        // Preselects the option whose label matches the current one.
        fragment.setSelectText(((CommonTextLabelView) view).getContent());
        fragment.show(fragmentManager, CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * The agent option is added first, and only when an agent name exists. Position 0 is therefore
     * the agent when one is named and the lessor otherwise; the stored tag, not the position,
     * tells them apart.
     */
    private void showZdqyrSelect(View view){
        final List<ComBottomSheetData> comTagFilterData = new ArrayList<>();
        if(!TextUtils.isEmpty(layoutDlr.getContent())) comTagFilterData.add(new ComBottomSheetData("2", "代理人 - " + layoutDlr.getContent()));
        comTagFilterData.add(new ComBottomSheetData("1", "出租人 - " + inputName.getContent()));

        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(mContext, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                ((TextView) view).setText(comTagFilterData.get(position).getLable());
                ((TextView) view).setTag(comTagFilterData.get(position).getTag());
                if(mImpl != null) mImpl.onChanged(true);
            }
        }).setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("请选择指定签约人")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        fragment.setListData(comTagFilterData);
        // Preselects by the full label text; if the name has been edited since selection, no
        // option matches.
        fragment.setSelectText(((TextView) view).getText().toString());
        fragment.show(fragmentManager, CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Routes the OCR request by ID-type tag: "1" to ID-card OCR and "2" to company OCR; any other
     * tag requests nothing.
     */
    private void ocr(View view){
        if ("1".equals(tvZjlx.getContentTag())){
            if(mImpl != null) mImpl.onIDCardOcrClick(this, view.getId());
        }else if ("2".equals(tvZjlx.getContentTag())){
            if(mImpl != null) mImpl.onCompanyOcrClick(this, view.getId());
        }
    }

    /**
     * Single-button informational dialog; the button listener performs no action of its own.
     */
    private void showTipsDialog(String tip){
        BasicMyDialog basicMyDialog = new BasicMyDialog(mContext);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg(tip);
        basicMyDialog.setSingleBtn(true);
        basicMyDialog.setMsgGravity(Gravity.LEFT);
        basicMyDialog.setOkText("我知道了");
        basicMyDialog.setOkTextColor(Color.parseColor("#000000"));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {

            }
        });
        basicMyDialog.show();
    }
}
