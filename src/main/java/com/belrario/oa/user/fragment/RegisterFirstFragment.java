/*
 * Runs the first of three registration steps, collecting an applicant's personal details into one
 * RegisterInfo object that is later passed to RegisterSecondFragment. When the fragment starts, a
 * city list is fetched from the server and loaded into the shared CityPickerView, which fills in
 * the intended work area. The native province comes from a ProvinceSelectFragment dialog, which is
 * given the MyHandler instance. An interviewer staff number is looked up live once six characters
 * are typed, and the label it shows is checked again on submit. checkInputInfo validates every
 * field in a fixed order, stores the results and replaces the container with the second step on
 * the back stack.
 */
package com.belrario.oa.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.entity.RegisterInfo;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.widget.ProvinceSelectFragment;
import com.belrario.oa.widget.switchbutton.SwitchButton;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.widget.citypicker.bean.CityBean;
import com.belrario.widget.citypicker.bean.DistrictBean;
import com.belrario.widget.citypicker.bean.ProvinceBean;
import com.belrario.widget.citypicker.citypickerview.CityPickerView;
import com.belrario.widget.citypicker.citypickerview.OnCityItemClickListener;
import com.belrario.widget.citypicker.citywheel.CityConfig;
import com.netease.nim.uikit.config.IMApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */

public class RegisterFirstFragment extends BasicFragment implements View.OnClickListener {
    /**
     * Handed to ProvinceSelectFragment so that it can report the chosen province back through a
     * Message, without the dialog holding a strong reference to this fragment.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Holds every value gathered on this screen, whether picked or typed, and the same object is
     * handed to RegisterSecondFragment. It lives as long as the fragment, so it outlives each view
     * created in onCreateView.
     */
    private RegisterInfo registerInfo = new RegisterInfo();
    private EditText name;// 姓名
    private EditText phone;// 电话号
    private EditText permanentAddress;// 地址
    private TextView censusRegister;// 省份
    private TextView workAddress;// 工作城市
    private SwitchButton swithButton;// 性别选择器
    private EditText recommendWorkerNo;
    private EditText interviewerWorkerNo;

    //初试官
    private RelativeLayout mLayoutInterviewerName;
    private TextView mTvInterviewerName;
    /**
     * Plain factory: this fragment takes no arguments, and all of its state starts in field
     * initializers and initView.
     */
    public static RegisterFirstFragment newInstance() {
        return new RegisterFirstFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh layout is inflated each time the view is created, so picked values are redrawn
        // from registerInfo in onResume rather than kept by the views.
        View view = inflater.inflate(R.layout.fragment_register_first, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes picked values back onto the labels so they match registerInfo after the view is
        // rebuilt. For example, this happens when the user returns from step two through the back
        // stack.
        if (!TextUtils.isEmpty(registerInfo.getCensusRegister())) {
            censusRegister.setText(registerInfo.getCensusRegister());
            censusRegister.setTextColor(getResources().getColorStateList(R.color.tv_black));
        }
        if (!TextUtils.isEmpty(registerInfo.getWorkAddressProvince())) {
            // When a city was stored, the label reads province-city-area. With only a province, it
            // reads province-不限. The else branch is taken when the city is empty.
            if (!TextUtils.isEmpty(registerInfo.getWorkAddressCity()))
            {
                workAddress.setText(String.format("%s-%s-%s", registerInfo.getWorkAddressProvince(), registerInfo.getWorkAddressCity(),registerInfo.getWorkAddressArea()));
                workAddress.setTextColor(getResources().getColorStateList(R.color.tv_black));
            }else
            {
                workAddress.setText(String.format("%s-%s", registerInfo.getWorkAddressProvince(), "不限"));
                workAddress.setTextColor(getResources().getColorStateList(R.color.tv_black));
            }

        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the picker's data is fetched again each time
        // the fragment becomes visible.
        getAddressList();//获取城市
    }
    /**
     * 初始化
     *
     * @param view
     */
    private void initView(View view) {
        ((TextView) view.findViewById(R.id.title)).setText("申请加入");
        // Sex defaults to 1 before any toggle. The switch listener below then maps unchecked to 1
        // and checked to 2.
        registerInfo.setSex(1);
        swithButton = (SwitchButton) view.findViewById(R.id.tv_partTime_sexSwitch);
        swithButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    registerInfo.setSex(1);
                } else {
                    registerInfo.setSex(2);
                }
            }
        });
        name = (EditText) view.findViewById(R.id.edt_partTime_name);
        phone = (EditText) view.findViewById(R.id.et_partTime_phone);
        permanentAddress = (EditText) view.findViewById(R.id.edt_partTime_permanentAddress);
        recommendWorkerNo= (EditText) view.findViewById(R.id.edt_partTime_recommendWorkerNo);
        interviewerWorkerNo= (EditText) view.findViewById(R.id.edt_partTime_interviewerWorkerNo);
        view.findViewById(R.id.left_btn).setOnClickListener(this);
        TextView tv=view.findViewById(R.id.right2_btn);
        tv.setVisibility(View.VISIBLE);
        // Marks this screen as step 1 of 3 in the title bar's right-hand slot.
        tv.setText("1/3");
        view.findViewById(R.id.btn_partTime_next).setOnClickListener(this);
        view.findViewById(R.id.rl_partTime_censusRegister).setOnClickListener(this);
        censusRegister = (TextView) view.findViewById(R.id.tv_partTime_censusRegister);
        view.findViewById(R.id.rl_partTime_workAddress).setOnClickListener(this);
        workAddress = (TextView) view.findViewById(R.id.tv_partTime_workAddress);
        mLayoutInterviewerName= (RelativeLayout) view.findViewById(R.id.layout_interviewerName);
        mTvInterviewerName= (TextView) view.findViewById(R.id.tv_interviewerName);
        // Each text change decides whether the interviewer name row is shown, and triggers the
        // server lookup.
        interviewerWorkerNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup fires only when the text is exactly 6 characters long. Typing a
                // seventh character, or deleting one, hides the name row again without a request.
                // Each time the length returns to 6, a new request is sent.
                if(!TextUtils.isEmpty(s.toString())&&s.toString().length()==6)
                {
                    mLayoutInterviewerName.setVisibility(View.VISIBLE);
                    getEmpInfo(s.toString());

                }else
                {
                    mLayoutInterviewerName.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the statistics agent before it is dispatched by view id.
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.left_btn:
                getActivity().finish();
                break;
            case R.id.rl_partTime_censusRegister:
                // The dialog gets this fragment's handler, and its selection arrives as message
                // what 0 in MyHandler.handleMessage.
                ProvinceSelectFragment mProvinceSelectFragment = ProvinceSelectFragment.newInstance(handler);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.activity_start_enter, R.anim.activity_start_exit);
                mProvinceSelectFragment.show(fragmentTransaction, "provinceSelectDialog");
                break;
            case R.id.rl_partTime_workAddress:
                // The config and listener are reapplied to the singleton picker before each show,
                // so selections are routed to this fragment's registerInfo.
                initWheel();
                CityPickerView.getInstance().showCityPicker(getContext(), true);
                break;
            case R.id.btn_partTime_next:
                checkInputInfo();
                break;
        }
    }

    /**
     * 获取城市列表
     */
    private void getAddressList() {
        // Both requests on this screen post to the same /aicp/mainremote path, but this one takes
        // its host from HostManage while getEmpInfo takes it from IMApi.
        String url = HostManage.getBaseUrl(getActivity()) + "/aicp/mainremote";
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "13b");
        params.put("serviceCode", "coa_zhaopin");
        params.put("methodCode", "60002");
        params.put("msgBody", jsonObject.toString());
        // The service code and method code appear both in params and as arguments to
        // OkHttpJJSOAApi, and the two sets match here.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "coa_zhaopin", "60002", "4", params, new JJSOAFastJsonCallback(getContext(), url, params) {
            @Override
            public void _onError(Throwable throwable) {
                ToastUtil.showSingletonToast(throwable.getMessage());
            }

            @Override
            public void onResponse(HttpRes response) {
                // A failed or empty response returns silently, leaving the picker without data
                // from this call. Only transport errors reach _onError and show a toast.
                if (response == null || !response.isSuccess()) {
                    return;
                }
                JSONObject json = JSON.parseObject(response.getData());
                if (json == null) {
                    return;
                }
                // The picker is given the raw "option" string from the response data, and parsing
                // it is left to CityPickerView.
                CityPickerView.getInstance().init(RegisterFirstFragment.this.getContext(), json.getString("option"));
            }
        });
    }

    //初试官校验
    private void getEmpInfo(String mEmpNo) {
        // Sends the staff number together with an onTheJob value of 0, with the JSON encoded as a
        // string inside msgBody.
        Map<String, String> map = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        json.put("empNo", mEmpNo);
        json.put("onTheJob", "0");
        map.put("msgBody", JSON.toJSONString(json));
        String url = IMApi.getHost(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40013", "40002", "1", map, new JJSOAFastJsonCallback(getContext(), url, map) {
            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(RegisterFirstFragment.this.getContext(), getResources().getString(R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response == null) {
                    // A null response shows a generic "try again later" toast and leaves the name
                    // row as it was.
                    ToastUtil.showSingletonToast(RegisterFirstFragment.this.getContext(), "服务器开小差了，稍后再试~~~");
                    return;
                }
                if (response.isSuccess()) {
                    try {

                        JSONObject json_result = JSON.parseObject(response.getData());
                        int empStatus = json_result.getInteger("empStatus");
                        String empName = json_result.getString("empName");
                        String deptName = json_result.getString("deptName");
                        mLayoutInterviewerName.setVisibility(View.VISIBLE);
                        // The row shows the department and the name joined by a dash, for example
                        // 销售部-张三.
                        mTvInterviewerName.setText(deptName+"-"+empName);
                        // An empStatus of 4 renders the name in red, and any other status renders
                        // it in black.
                        if (empStatus==4) {
                            mTvInterviewerName.setTextColor(getResources().getColor(R.color.basic_red));
                        } else {
                            mTvInterviewerName.setTextColor(getResources().getColor(R.color.tv_black));
                        }

                    } catch (Exception e) {
                        // Parsing or field errors are only printed, so the row keeps whatever it
                        // showed before this response.
                        e.printStackTrace();
                    }
                } else {
                    // An unsuccessful response writes the literal text 工号不存在. checkInputInfo
                    // compares against this exact string, so both places must change together.
                    mTvInterviewerName.setTextColor(getResources().getColor(R.color.tv_black));
                    mTvInterviewerName.setText("工号不存在");
                }
            }
        });
    }

    /**
     * 筛选城市
     */
    private void initWheel() {
        // Builds a three-level province, city and district wheel that defaults to 广东省, 深圳市, 罗湖区.
        // The wheel type is set twice, with the same value both times.
        CityConfig cityConfig = new CityConfig.Builder(getActivity()).title("")
                .titleTextSize(18)//标题文字大小
                .titleTextColor("#585858")//标题文字颜色
                .titleBackgroundColor("#F7F7F7")//标题栏背景色
                .confirTextColor("#E03236")//确认按钮文字颜色
                .confirmText("完成")//确认按钮文字
                .confirmTextSize(16)//确认按钮文字大小
                .cancelTextColor("#4A4A4A")//取消按钮文字颜色
                .cancelText("取消")//取消按钮文字
                .cancelTextSize(16)//取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示类，只显示省份一级，显示省市两级还是显示省市区三级
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(5)//显示item的数量
                .province("广东省")
                .city("深圳市")
                .district("罗湖区")
                .provinceCyclic(false)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否可以循环滚动
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv).build();

        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A null province, or a province whose value is empty or the text "null", leaves
                // registerInfo and the label unchanged.
                if (null == province) {
                    return;
                }
                if (!TextUtils.isEmpty(province.getValue()) && !"null".equals(province.getValue())) {
                    // The "" + prefix turns a null value into the text "null" rather than
                    // throwing. Only a null district is mapped to an empty string. For example,
                    // 广东省 with 深圳市 and no district gives the label 广东省-深圳市-.
                    String provinceNmae = "" + province.getValue();
                    String cityName = "" + city.getValue();
                    String districtName = district == null ? "" : "" + district.getValue();
                    registerInfo.setWorkAddressProvince(provinceNmae);
                    registerInfo.setWorkAddressCity(cityName);
                    registerInfo.setWorkAddressArea(districtName);
                    workAddress.setText(provinceNmae + "-" + cityName + "-" + districtName);
                    // 选中后改变字体颜色
                    workAddress.setTextColor(getResources().getColorStateList(R.color.tv_black));
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and stops. Nothing is
     * stored in registerInfo until every check has passed.
     */
    private void checkInputInfo() {
        // Spaces are removed from the stored name, but the legality check below runs on the raw
        // text with its spaces still in place.
        String userName = name.getEditableText().toString().replace(" ", "");
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showSingletonToast("请输入您的姓名");
            return;
        }
        if (!VerificationUtils.islegaStr(name.getText().toString())) {
            name.requestFocus();
            ToastUtil.showSingletonToast("姓名不能包含非法字符");
            return;
        }
        String userPhone = phone.getEditableText().toString();
        // An invalid phone number returns here without a toast from this method.
        if (!VerificationUtils.isPhone(getActivity(), "", userPhone)) {
            return;
        }
        if (TextUtils.isEmpty(registerInfo.getCensusRegister())) {
            ToastUtil.showSingletonToast("请选择您的籍贯省份");
            return;
        }
        String address = permanentAddress.getEditableText().toString().replace(" ", "");
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showSingletonToast("请输入您的户籍地址");
            return;
        }
        if (!VerificationUtils.islegaStr(address)) {
            ToastUtil.showSingletonToast("户籍地址不能包含非法字符");
            return;
        }
        // The work area counts as chosen only when a city is stored. A province on its own does
        // not pass this check.
        if (TextUtils.isEmpty(registerInfo.getWorkAddressCity())) {
            ToastUtil.showSingletonToast("请选择您的意向工作区域");
            return;
        }
        String recommendWorkerNoStr=recommendWorkerNo.getEditableText().toString();
        recommendWorkerNoStr = recommendWorkerNoStr.replace(" ","");
        // The recommender number is optional. When it is given, it must pass
        // CommonUtil.isWorkerNo, and this branch also blocks while the interviewer row is visible
        // and shows the not-found text.
        if (!TextUtils.isEmpty(recommendWorkerNoStr))
        {
            if (!CommonUtil.isWorkerNo(recommendWorkerNoStr))
            {
                ToastUtil.showSingletonToast("请输入正确的推荐人编号");
                return;
            }else if(mLayoutInterviewerName.getVisibility() == View.VISIBLE && "工号不存在".equals(mTvInterviewerName.getText().toString()))
            {
                ToastUtil.showSingletonToast("初试官工号不存在，请重新输入");
                return;
            }
        }
        String interviewerWorkerNoStr=interviewerWorkerNo.getEditableText().toString();
        interviewerWorkerNoStr = interviewerWorkerNoStr.replace(" ","");
        // The interviewer number is optional too. When it is given, it must pass isWorkerNo, and
        // the check fails while the label still reads 工号不存在, whether or not the row is visible.
        if (!TextUtils.isEmpty(interviewerWorkerNoStr))
        {
            if (!CommonUtil.isWorkerNo(interviewerWorkerNoStr))
            {
                ToastUtil.showSingletonToast("请输入正确的初试官编号");
                return;
            }else if("工号不存在".equals(mTvInterviewerName.getText().toString()))
            {
                ToastUtil.showSingletonToast("初试官工号不存在，请重新输入");
                return;
            }
        }

        registerInfo.setName(userName);
        registerInfo.setPhone(userPhone);
        registerInfo.setPermanentAddress(address);
        // The recommender and interviewer numbers are stored without spaces, and are empty strings
        // when left blank.
        registerInfo.setRecommendWorkerNo(recommendWorkerNoStr);
        registerInfo.setUserFirstTestNo(interviewerWorkerNoStr);
        // The soft keyboard is hidden before the transaction, while the current focus still
        // belongs to this screen.
        SystemUtils.hideSoftInputFromWindow(getActivity(), getActivity().getCurrentFocus());
        RegisterSecondFragment fragment = RegisterSecondFragment.newInstance(registerInfo);
        // addToBackStack lets Back return to this step. registerInfo keeps its values, and
        // onResume redraws them.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_register_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Static so that the handler holds the fragment only through a WeakReference, and a pending
     * message does not keep a destroyed fragment in memory.
     */
    public static class MyHandler extends Handler {

        // WeakReference to the outer class's instance.
        private final WeakReference<RegisterFirstFragment> mFragment;

        public MyHandler(RegisterFirstFragment provinceSelectFragment) {
            mFragment = new WeakReference<RegisterFirstFragment>(provinceSelectFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisterFirstFragment fragment = mFragment.get();
            Bundle bundle = msg.getData();
            // what 0 carries a province under the key provinceName and sets the native province.
            // what 1 carries the keys city and area and sets the work city and area. Any other
            // value is ignored.
            switch (msg.what) {
                case 0:
                    // 籍贯
                    String provinceName = bundle.getString("provinceName");
                    fragment.registerInfo.setCensusRegister(provinceName);
                    fragment.censusRegister.setText(provinceName);
                    // 选中后改变字体颜色
                    fragment.censusRegister.setTextColor(fragment.getResources().getColorStateList(R.color.tv_black));
                    break;
                case 1:
                    // 意向地区
                    String districtName = bundle.getString("city");
                    String districtNameCity = bundle.getString("area");
                    fragment.registerInfo.setWorkAddressCity(districtName);
                    fragment.registerInfo.setWorkAddressArea(districtNameCity);
                    // Unlike the picker listener, this path shows only city-area and leaves the
                    // stored work province unchanged.
                    fragment.workAddress.setText(String.format("%s-%s", districtName,districtNameCity));
                    // 选中后改变字体颜色
                    fragment.workAddress.setTextColor(fragment.getResources().getColorStateList(R.color.tv_black));
                    break;
                default:
                    break;
            }
        }
    }
}
