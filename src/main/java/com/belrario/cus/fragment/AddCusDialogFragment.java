/*
 * Shows a bottom dialog for quickly registering one customer from a contact entry or a scanned
 * form, then sends it to the server. onCreateView reads the arguments in initData, inflates the
 * layout, and wires it in initView. Each phone of the chosen ContactImportEntity becomes a row in
 * cuslayout through addTelView. Every edit re-runs commitEnable, which uses check(false) to enable
 * or grey out the submit button. getFrom loads the customer-source options, and initSelectTags
 * maps a preset source name to its id. On submit the rows are joined into mobile and landline
 * strings and checked, then submitData posts them and opens the next screen.
 */
package com.belrario.cus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.R;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.cus.activity.AddHouseXqfxbgActivity;
import com.belrario.cus.activity.NewCustomerDetailActivity;
import com.belrario.cus.adpater.KehulaiyuanAdapter;
import com.belrario.cus.bean.ContactImportEntity;
import com.belrario.cus.bean.RegisterPropBean;
import com.belrario.cus.bean.SignFrom;
import com.belrario.cus.bean.XiKeEmpModels;
import com.belrario.cus.widget.PhoneFixView;
import com.belrario.entity.HttpRes;
import com.belrario.esf.adapter.MyOnChexListener;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AnimationUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Arguments it reads are type, mList (or phone and name when mList is absent), selectTags, viewId
 * and position. The list must hold an entry at position, because initView reads that entry
 * directly.
 */
public class AddCusDialogFragment extends DialogFragment {

    /**
     * 点击确定回调
     */
    private QudinOnClickListener mListener;
    /**
     * Called only from the outside-touch handler set up in onStart. Closing with the close icon or
     * after a successful save does not call it.
     */
    private OnCancelListener onCancelListener;
    LinearLayout cuslayout;
    KehulaiyuanAdapter kehulaiyuanAdapter;
    MyGridView kehulaiyuans;
    RadioGroup sexGroup;
    RadioButton sexMan, sexWoman;
    TextView tv_sub;
    EditTextWithDelete edit_name, wx_number;
    /**
     * Preset source name taken from the arguments. When it is set, tapping a source in the grid is
     * ignored.
     */
    private String selectTags;
    /**
     * Id matched to selectTags by initSelectTags after the source list arrives. It stays null
     * until then, or when no name matches.
     */
    private String selectTagsId;
    private String viewId;
    /**
     * Both are filled by the submit click handler just before submitData reads them, so submitData
     * depends on that order.
     */
    private String phoneNumberStr, zjNumber;
    private TextView kehulaiyView, khlylable;
    private LinearLayout khlyLayout;
    EditTextWithDelete edit_other_source;
    /**
     * Index into mList of the contact being shown. It is also forwarded to the detail screen after
     * a successful save.
     */
    private int position;
    private View mRootView;
    /**
     * Set while the slide-out animation runs, so repeated dismiss calls during it are ignored and
     * super.dismiss runs only once.
     */
    private boolean isAnimation = false;


    public void setListener(QudinOnClickListener listener) {
        this.mListener = listener;
    }

    public void setCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
    }


    /**
     * Window settings are applied here because the dialog window exists by now. The dialog fills
     * the width, wraps its height, and sits at the bottom. The keyboard pans the window instead of
     * resizing it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽全屏
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高自适应
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(params);

        // A ColorDrawable created without a color draws transparent, so only the inflated layout
        // is visible.
        window.setBackgroundDrawable(new ColorDrawable());
        // Only touches that no child view consumes reach this listener, so they are treated as
        // taps outside the sheet. On ACTION_DOWN the cancel callback fires, then the animated
        // dismiss starts. Returning true consumes the rest of the gesture.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(onCancelListener!=null){
                        onCancelListener.cancelClick();
                    }
                    dismiss();
                }
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before the dialog gets its content view, which DialogFragment sets after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);		//去掉标题
        // Runs before inflation because initView reads mList, viewType, selectTags and position.
        initData();
        // 获取布局
        mRootView = inflater.inflate(com.belrario.cus.R.layout.pop_add_customers, container, false);
        // Slides the sheet in. dismiss later slides the same mRootView out.
        AnimationUtils.slideToUp(mRootView);
        //设置布局监听事件
        initView();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Every phone input created by addTelView is added here, and check() scans the list for any
     * non-blank number.
     */
    List<EditText> edits = new ArrayList<>();

    private void initView() {
        edit_name = mRootView.findViewById(com.belrario.cus.R.id.edit_names);
        wx_number = mRootView.findViewById(com.belrario.cus.R.id.wx_number);
        khlyLayout = mRootView.findViewById(com.belrario.cus.R.id.khlyLayout);
        khlylable = mRootView.findViewById(com.belrario.cus.R.id.khlylable);
        kehulaiyView = mRootView.findViewById(com.belrario.cus.R.id.kehulaiyView);
        cuslayout = mRootView.findViewById(com.belrario.cus.R.id.cuslayout);
        sexGroup = mRootView.findViewById(com.belrario.cus.R.id.radio_sex);
        sexMan = mRootView.findViewById(com.belrario.cus.R.id.cb_man);
        sexWoman = mRootView.findViewById(com.belrario.cus.R.id.cb_woman);

        View lianxifangshiTips = mRootView.findViewById(com.belrario.cus.R.id.lianxifangshiTips);
        lianxifangshiTips.setVisibility(View.VISIBLE);
        kehulaiyuans = mRootView.findViewById(com.belrario.cus.R.id.kehulaiyuans);
        tv_sub = mRootView.findViewById(com.belrario.cus.R.id.tv_subs);
        ImageView img_closes = mRootView.findViewById(com.belrario.cus.R.id.img_closes);
        final LinearLayout linear_other_source = mRootView.findViewById(com.belrario.cus.R.id.linear_other_source);
        edit_other_source = mRootView.findViewById(com.belrario.cus.R.id.edit_other_source);
        LinearLayout linear_content = mRootView.findViewById(com.belrario.cus.R.id.linear_content);
        // The content container consumes taps inside the sheet. Without this listener, those taps
        // would fall through to the decor-view touch listener and close the dialog.
        linear_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        });
        img_closes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        // The preset name is handed over before any data arrives. getFrom fills the adapter later
        // through setData.
        kehulaiyuanAdapter = new KehulaiyuanAdapter(getActivity());
        kehulaiyuanAdapter.setSelectTags(selectTags);
        kehulaiyuanAdapter.setOnChexListener(new MyOnChexListener() {
            @Override
            public void onChexClick(boolean isChex, String vaule) {
                //已带入客户来源时不处理
                if (!TextUtils.isEmpty(selectTags)) {
                    return;
                }
                // Any toggle re-evaluates the submit button. The extra text field shows only while
                // the checked value is "其他". check() separately requires text in that field when
                // the adapter value is "5".
                commitEnable();
                if (isChex) {
                    if (vaule.equals("其他")) {
                        linear_other_source.setVisibility(View.VISIBLE);
                    } else {
                        linear_other_source.setVisibility(View.GONE);
                    }
                } else {
                    linear_other_source.setVisibility(View.GONE);
                }
            }
        });
        kehulaiyuans.setAdapter(kehulaiyuanAdapter);

        // Asynchronous. signFrom and selectTagsId are only set when the callback runs, after
        // initView has returned.
        getFrom();

        //来源  表单
        if (viewType == 1) {
            kehulaiyuans.setVisibility(View.GONE);
            khlylable.setVisibility(View.GONE);
            kehulaiyView.setText(selectTags);
            khlyLayout.setVisibility(View.VISIBLE);
        } else {
            khlyLayout.setVisibility(View.GONE);
            kehulaiyuans.setVisibility(View.VISIBLE);
            khlylable.setVisibility(View.VISIBLE);
        }
        // The name comes from mList at position, so that entry must exist.
        edit_name.setText("" + mList.get(position).getName());
        JSONArray phoneList = null;
        // Each field change recomputes the submit state, so the button tracks the form as it is
        // typed.
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_other_source.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Either choice recomputes the submit state. Both buttons are restyled so that only the
        // checked one is bold.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.belrario.cus.R.id.cb_man) {
                    commitEnable();
                } else if (checkedId == com.belrario.cus.R.id.cb_woman) {
                    commitEnable();
                }
                TextViewUtils.setBoldRadioButton(sexMan, sexMan.isChecked());
                TextViewUtils.setBoldRadioButton(sexWoman, sexWoman.isChecked());
            }
        });

        wx_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();//通过判断输入完整度，改变提交按钮
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // getPhones holds a JSON array of number strings, and each one becomes a row. The array
        // length is passed so delete icons appear only when there are two or more numbers. If the
        // JSON fails to parse, no rows are added.
        try {
            phoneList = new JSONArray(mList.get(position).getPhones());
            for (int i = 0; i < phoneList.length(); i++) {
                addTelView(phoneList.getString(i), phoneList.length());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sets the initial button state from the prefilled name and phones before the user edits
        // anything.
        commitEnable();
        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Sends an analytics event that carries the current workerId.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("workerId", UserPreferenceUtils.getInstance(BaseApplication.getInstance()).getWorkerId());
                DSAgent.onEvent("A32833536", JSON.toJSONString(jsonObject));
                // Joins the non-empty rows as "prefix-number". Rows whose prefix tag is 2 go to
                // the landline string; all other rows go to the mobile string, and entries are
                // separated by commas. For example, rows (+86, 13800000000, tag 1) and (021,
                // 12345678, tag 2) give phoneNumberStr "+86-13800000000" and zjNumber
                // "021-12345678".
                int childCount = cuslayout.getChildCount();
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer zj = new StringBuffer();
                for (int i = 0; i < childCount; i++) {
                    View root = cuslayout.getChildAt(i);
                    TextView tv_start = root.findViewById(com.belrario.cus.R.id.tv_start);
                    EditText edit_phone = root.findViewById(com.belrario.cus.R.id.edit_phone);
                    String s1 = tv_start.getText().toString();
                    String phone = edit_phone.getText().toString();

                    if (!TextUtils.isEmpty(phone)) {
                        int phonetag = 0;
                        try {
                            // A row without a tag makes the int cast throw. The exception is
                            // caught, phonetag stays 0, and the row counts as mobile.
                            phonetag = (int) tv_start.getTag();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (phonetag == 2) {//表示座机
                            if (TextUtils.isEmpty(zj.toString())) {
                                zj.append(s1).append("-").append(phone);
                            } else {
                                zj.append(",").append(s1).append("-").append(phone);
                            }
                        } else {
                            if (TextUtils.isEmpty(stringBuffer.toString())) {
                                stringBuffer.append(s1).append("-").append(phone);
                            } else {
                                stringBuffer.append(",").append(s1).append("-").append(phone);
                            }
                        }
                    }
                }
                zjNumber = zj.toString();
                phoneNumberStr = stringBuffer.toString();

                // At least one mobile number, landline or wx_number entry is required before
                // sending.
                if (TextUtils.isEmpty(zjNumber) && TextUtils.isEmpty(phoneNumberStr) && TextUtils.isEmpty(wx_number.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入客户联系方式");
                    return;
                }

                // The wx_number format is checked only when the field is filled, and it must pass
                // StringUtils.validateWeixin.
                if (!TextUtils.isEmpty(wx_number.getText().toString())) {
                    if (!StringUtils.validateWeixin(wx_number.getText().toString())) {
                        ToastUtil.showSingletonToast(getActivity(), "微信账号仅支持6-20个字母、数字、下划线或减号，以字母开头，请检查修改");
                        return;
                    }
                }
                submitData();
            }
        });
    }

    /**
     * Without an mList argument, builds a single-entry list from the phone and name arguments. The
     * phone is normalized by setPhones and stored as a one-element JSON array, so initView can
     * parse it the same way as contact entries.
     */
    private void initData() {
        viewType = getArguments().getInt("type");
        if (getArguments().getSerializable("mList") == null) {
            String phone = setPhones(getArguments().getString("phone"));
            String name = getArguments().getString("name");
            ContactImportEntity contactImport = new ContactImportEntity();
            List<String> list = new ArrayList<>();
            list.add(phone);
            contactImport.setName(name);
            contactImport.setPhones(JSON.toJSONString(list));
            contactImport.setId("");
            contactImport.setStatus("");
            mList = new ArrayList<>();
            mList.add(contactImport);
        } else {
            mList = (List<ContactImportEntity>) getArguments().getSerializable("mList");//通讯录列表
        }
        selectTags = getArguments().getString("selectTags");//扫码获取到的客户来源名称
        viewId = getArguments().getString("viewId");//表单的id
        // getInt returns 0 when the key is absent, which matches the single-entry list built
        // above.
        position = getArguments().getInt("position");//扫码进来的列表item
    }

    private int viewType;   //viewType=1 表单进来     0代表通讯录进来
    private List<ContactImportEntity> mList;

    /**
     * Strips "+", "-" and spaces, then splits off a known prefix. For example, "+86 138-0000-0000"
     * becomes "8613800000000", then "13800000000", which is not a fixed line, so the result is
     * "+86-13800000000". "852 1234 5678" becomes "+852-12345678". For fixed lines, the area code
     * from StringUtils.getZipFromHomephone is joined to the rest with "-". Numbers with no
     * recognized prefix are treated as +86 unless they are fixed lines.
     */
    private String setPhones(String phone) {
        String phone_no = phone;
        if (phone.contains("+")) {
            phone_no = phone.replaceAll("\\+", "");
        }
        if (phone.contains("-")) {
            phone_no = phone_no.replaceAll("-", "");
        }
        if (phone.contains(" ")) {
            phone_no = phone_no.replaceAll(" ", "");
        }

        // "86" is tested first. This does not hide the other prefixes, because "852", "853" and
        // "886" do not start with "86".
        if (phone_no.startsWith("86")) {
            String phones = phone_no.replaceFirst("86", "");
            if (StringUtils.isFixedPhone(phones)) {
                String number = StringUtils.getZipFromHomephone(phones);//带出座机硬加"-"
                String newPhone = number + "-" + phones.replaceFirst(number, "");
                return newPhone.trim();
            } else {
                return ("+86" + "-" + phones).trim();
            }
        } else if (phone_no.startsWith("852")) {
            return ("+852" + "-" + phone_no.replaceFirst("852", "")).trim();
        } else if (phone_no.startsWith("853")) {
            return ("+853" + "-" + phone_no.replaceFirst("853", "")).trim();
        } else if (phone_no.startsWith("886")) {
            return ("+886" + "-" + phone_no.replaceFirst("886", "")).trim();
        } else {
            if (StringUtils.isFixedPhone(phone_no)) {
                String number = StringUtils.getZipFromHomephone(phone_no);//带出座机硬加"-"
                String newPhone = number + "-" + phone_no.replaceFirst(number, "");
                return newPhone.trim();
            } else {
                return ("+86" + "-" + phone_no).trim();
            }
        }
    }

    /**
     * Animated close. The real DialogFragment dismiss runs only from the animation's onFinish, and
     * calls made while the animation is running return at once.
     */
    @Override
    public void dismiss() {
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                AddCusDialogFragment.super.dismiss();
            }
        });
    }

    /**
     * Uses check(false), so no toasts appear while typing. Only the button's enabled state and
     * background change.
     */
    private void commitEnable() {
        if (check(false)) {
            tv_sub.setBackgroundResource(com.belrario.cus.R.drawable.red_button_radius4);
            tv_sub.setEnabled(true);
        } else {
            tv_sub.setBackgroundResource(com.belrario.cus.R.drawable.red_button_radius4_f4c2c2);
            tv_sub.setEnabled(false);
        }
    }

    /**
     * Rules are tested in this order: non-blank name, a sex chosen, a contact method, a customer
     * source, and extra text when the source value is "5". The first failing rule returns false
     * and, when showToast is true, shows its message.
     */
    private boolean check(boolean showToast) {
        if (TextUtil.isEmptyContent(edit_name.getText().toString())) {
            if (showToast) {
                ToastUtil.showSingletonToast("请输入客户姓名");
            }
            return false;
        }

        if (!sexMan.isChecked() && !sexWoman.isChecked()) {
            if (showToast) {
                ToastUtil.showSingletonToast("请选择性别");
            }
            return false;
        }

        //判断有没有联系方式
        boolean iphone_ip = true;
        if (edits != null && edits.size() > 0) {
            for (EditText editText : edits) {
                if (!TextUtil.isEmptyContent(editText.getText().toString())) {
                    iphone_ip = false;
                    break;
                }
            }
        }

        if (iphone_ip && TextUtils.isEmpty(wx_number.getText().toString())) {
            if (showToast) {
                ToastUtil.showSingletonToast(getActivity(), "请输入联系方式");
            }
            return false;
        }

        // The source rule passes with either the preset id resolved from selectTags or a value
        // selected in the adapter.
        if ((TextUtils.isEmpty(selectTagsId) && TextUtils.isEmpty(kehulaiyuanAdapter.getVaule()))) {
            if (showToast) {
                ToastUtil.showSingletonToast("请选择客户来源");
            }
            return false;
        }

        //来源是其他，但其他来源框没有内容
        if (!TextUtils.isEmpty(kehulaiyuanAdapter.getVaule()) && kehulaiyuanAdapter.getVaule().equals("5")) {
            // The trim check also rejects text made only of whitespace.
            if (TextUtils.isEmpty(edit_other_source.getText().toString()) || edit_other_source.getText().toString().trim().length() == 0) {
                if (showToast) {
                    ToastUtil.showSingletonToast("请输入客户其他来源！");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 匹配获取客户来源的参数
     */
    private List<SignFrom> signFrom;

    /**
     * Posts workerId to getRegisterProp. On success the returned data is parsed into
     * RegisterPropBean. On a failed response or a network error, the JSON cached under
     * "cus_getRegisterProp" in AppPrefs is used instead. Parse errors are swallowed, which leaves
     * the grid empty. initSelectTags runs at the end of every path.
     */
    public void getFrom() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        //获取客户来源
        String cus_getRegisterProp = HostManage.getBaseUrl(getActivity()) + "/kyapi/customer/getRegisterProp";
        NetworkTask.getInstance().OkHttpNoteApi(cus_getRegisterProp, map, new FastJsonCallback(getActivity(), cus_getRegisterProp, map) {

            @Override
            public void _onError(String errmsg) {
                // The cache is read only when it holds something, otherwise the list stays null.
                if (!TextUtils.isEmpty(AppPrefs.get(getActivity()).getString("cus_getRegisterProp", ""))) {
                    RegisterPropBean registerPropBean = null;
                    try {
                        registerPropBean = JSON.parseObject(AppPrefs.get(getActivity()).getString("cus_getRegisterProp", ""), RegisterPropBean.class);
                        signFrom = registerPropBean.signFrom;
                        kehulaiyuanAdapter.setData(signFrom);
                    } catch (Exception e) {

                    }
                }
                initSelectTags();
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        RegisterPropBean registerPropBean = JSON.parseObject(res.getData(), RegisterPropBean.class);
                        if (registerPropBean != null) {
                            signFrom = registerPropBean.signFrom;
                            kehulaiyuanAdapter.setData(signFrom);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    RegisterPropBean registerPropBean = null;
                    try {
                        registerPropBean = JSON.parseObject(AppPrefs.get(getActivity()).getString("cus_getRegisterProp", ""), RegisterPropBean.class);
                        signFrom = registerPropBean.signFrom;
                        kehulaiyuanAdapter.setData(signFrom);
                    } catch (Exception e) {

                    }
                    // The server message is still shown even after falling back to the cached
                    // list.
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorMsg());
                }
                initSelectTags();
            }
        });
    }

    //初始化扫码过来的默认客户来源
    private void initSelectTags() {
        // Needs both a preset name and a loaded list. The first entry whose name equals selectTags
        // supplies the id. With no match, selectTagsId stays null.
        if (TextUtils.isEmpty(selectTags) || signFrom == null) {
            return;
        }
        for (SignFrom from : signFrom) {
            if (selectTags.equals(from.getName())) {
                selectTagsId = from.getValue();
                break;
            }
        }
    }

    /**
     * Parses a number the same way as setPhones, but splits it across the row. tv_start gets the
     * prefix, with tag 1 for a country code or tag 2 for a landline area code, and edit_phone gets
     * the remainder. For example, "+852-12345678" gives tv_start "+852" with tag 1 and edit_phone
     * "12345678". The row is then registered in edits and appended to cuslayout.
     */
    private void addTelView(String phone, int size) {
        final View view = LayoutInflater.from(getActivity()).inflate(com.belrario.cus.R.layout.new_view_cus_tel, null);
        final EditText edit_phone = view.findViewById(com.belrario.cus.R.id.edit_phone);
        final TextView tv_start = view.findViewById(com.belrario.cus.R.id.tv_start);
        ImageView img_delete = view.findViewById(com.belrario.cus.R.id.img_delete);

        // A contact with a single number shows no delete icon.
        if (size > 1) {
            img_delete.setVisibility(View.VISIBLE);
        } else {
            img_delete.setVisibility(View.GONE);
        }

        String temp = phone.replaceAll("\\+", "");
        String stringNo = temp.replaceAll("-", "");
        String phone_no = stringNo.replaceAll(" ", "");
        if (phone_no.startsWith("86")) {
            String s = phone_no.replaceFirst("86", "");
            if (StringUtils.isFixedPhone(s)) {
                String number = StringUtils.getZipFromHomephone(s);
                tv_start.setText("" + number);
                tv_start.setTag(2);

                edit_phone.setText(s.replaceFirst(number, ""));
            } else {
                tv_start.setText("+86");
                tv_start.setTag(1);
                edit_phone.setText("" + s);
            }
        } else if (phone_no.startsWith("852")) {
            String s = phone_no.replaceFirst("852", "");
            tv_start.setText("+852");
            tv_start.setTag(1);
            edit_phone.setText("" + s);
        } else if (phone_no.startsWith("853")) {
            String s = phone_no.replaceFirst("853", "");
            tv_start.setText("+853");
            tv_start.setTag(1);
            edit_phone.setText("" + s);
        } else if (phone_no.startsWith("886")) {
            String s = phone_no.replaceFirst("886", "");
            tv_start.setText("+886");
            tv_start.setTag(1);
            edit_phone.setText("" + s);
        } else {
            if (StringUtils.isFixedPhone(phone_no)) {
                String number = StringUtils.getZipFromHomephone(phone_no);
                tv_start.setText("" + number);
                tv_start.setTag(2);
                edit_phone.setText("" + phone_no.replaceFirst(number, ""));
            } else {
                tv_start.setText("+86");
                tv_start.setTag(1);
                edit_phone.setText("" + phone_no);
            }
        }

        // A prefilled number is locked against editing. An empty row stays editable.
        if (!TextUtils.isEmpty(edit_phone.getText().toString())) {
            edit_phone.setEnabled(false);
            edit_phone.setFocusable(false);
            edit_phone.setKeyListener(null);
            edit_phone.setOnClickListener(null);
        }
        // Opens the prefix picker. It passes the tv_start tag minus one (0 for mobile, 1 for
        // landline, 0 when untagged) and the last chosen pos kept in edit_phone's tag.
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                int tag = 0;
                if (tv_start.getTag() != null) {
                    int viewTag = (int) tv_start.getTag();
                    tag = viewTag - 1;
                }
                int tag2 = 0;
                if (edit_phone.getTag() != null) {
                    tag2 = (int) edit_phone.getTag();
                }
                PhoneFixView.newInstance().getPhoneFix(getActivity(), v, tag, tag2, new PhoneFixView.MyPhoneListener() {
                    @Override
                    public void onOptionsSelect(int options1, String value, int option2, int pos) {
                        Log.d("=========", options1 + "====" + value);
                        // A new choice clears the number and stores pos in the tag for the next
                        // opening. "+86" with options1 equal to 1 limits input to 11 characters;
                        // any other choice allows 20.
                        edit_phone.setText("");
                        edit_phone.setTag(pos);
                        if (options1 == 1 && value.equals("+86")) {
                            edit_phone.setHint("输入手机，座机/港澳台左侧切换");
                            edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        } else {
                            edit_phone.setHint("输入号码");
                            edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        }
                    }
                });

            }
        });
        // Deletion needs confirmation in a bottom sheet. When confirmed, the row is removed, and
        // if only one row remains its delete icon is hidden.
        view.findViewById(com.belrario.cus.R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DSAgent.onClickView(v);
                BottomSheetFragment.OnOptionsSelectListener listener = new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, BottomSheetFragment bottomSheetFragment) {
                        bottomSheetFragment.dismiss();
                        cuslayout.removeView(view);
                        if (cuslayout.getChildCount() > 1) {
                            img_delete.setVisibility(View.VISIBLE);
                        } else {
                            View viewRoot = cuslayout.getChildAt(0);
                            if (viewRoot != null) {
                                viewRoot.findViewById(com.belrario.cus.R.id.img_delete).setVisibility(View.GONE);
                            }
                        }
                    }
                };
                showDeleteDailog(listener);
            }
        });

        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registering the input lets check() count it as a contact method.
        edits.add(edit_phone);
        cuslayout.addView(view);
    }

    /**
     * Shows a sheet with the single option "确认删除". It is hosted in the child fragment manager, and
     * choosing the option runs the given listener.
     */
    private void showDeleteDailog(BottomSheetFragment.OnOptionsSelectListener listener) {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(getActivity(), listener)
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setBottomTextColor(Color.parseColor("#333333"))
                .create();
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData("确认删除"));

        bottomSheetFragment.setListData(list);
        bottomSheetFragment.show(getChildFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 确定录客
     */
    public void submitData() {
        // Relies on phoneNumberStr and zjNumber set by the submit click. sex is "1" for man and
        // "2" otherwise. "from" prefers the preset id over the adapter value. The map passes
        // through JJSAesUtils.getMap before sending, while the callback receives the plain map.
        Map<String, String> map = new HashMap<>();

        map.put("name", edit_name.getText().toString());
        map.put("sex", sexMan.isChecked() ? "1" : "2");
        map.put("phoneNumber", "" + phoneNumberStr);
        map.put("zjNumber", "" + zjNumber);
        if (TextUtils.isEmpty(selectTagsId)) {
            map.put("from", "" + kehulaiyuanAdapter.getVaule());
        } else {
            map.put("from", "" + selectTagsId);
        }
        map.put("fromOther", edit_other_source.getText().toString());
        // wxViewId is sent only when the dialog came from a form that carries an id.
        if (!TextUtils.isEmpty(viewId)) {
            map.put("wxViewId", viewId);
        }
        if (!TextUtils.isEmpty(wx_number.getText().toString())) {
            map.put("wxNumber", wx_number.getText().toString());
        }

        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customer/saveFastCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToast("录客成功");
                        // When the server returns a cid, an empty viewId opens the customer detail
                        // screen. Otherwise it opens AddHouseXqfxbgActivity with the entered
                        // details, posts "cusmore_gl_wx" on EventBus and finishes the host
                        // activity. Without a cid the dialog just closes.
                        if (!TextUtils.isEmpty(JSON.parseObject(res.getData()).getString("cid"))) {
                            String cid = JSON.parseObject(res.getData()).getString("cid");
                            if (TextUtils.isEmpty(viewId)) {
                                Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
                                intent.putExtra("cid", "" + cid);
                                intent.putExtra("position", position);
                                startActivity(intent);
                                AddCusDialogFragment.this.dismiss();
                            } else {
                                //走录客完后跳转到加绑客情界面
                                String cusName = edit_name.getText().toString();
                                Intent intent = new Intent(getActivity(), AddHouseXqfxbgActivity.class);
                                intent.putExtra("cusName", cusName);
                                intent.putExtra("cusSex", sexMan.isChecked() ? 1 : 2);
                                intent.putExtra("phoneNumberStr", phoneNumberStr);
                                intent.putExtra("pageType", 1);
                                intent.putExtra("isYJLK", true);//是否通过快速录客调到绑定客情界面的
                                intent.putExtra("cid", cid);
                                intent.putExtra("tips", res.getErrorMsg());
                                startActivity(intent);
                                AddCusDialogFragment.this.dismiss();
                                EventBus.getDefault().post("cusmore_gl_wx");
                                getActivity().finish();
                            }
                        } else {
                            AddCusDialogFragment.this.dismiss();
                        }
                    } else {
                        // On a failed response the dialog stays open so the user can correct the
                        // data and resubmit.
                        CommonUtil.showResposeError(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(getActivity(), message);
            }
        });
    }


    /**
     * Callback type stored by setListener, carrying a list of XiKeEmpModels.
     */
    public interface QudinOnClickListener {
        /**
         * 点击回调
         */
        void click(List<XiKeEmpModels> mLists);

    }

    /**
     * Fired when a tap outside the sheet closes it, as set up in onStart.
     */
    public interface OnCancelListener {
        void cancelClick();
    }
}
