/*
 * Collects the second of three registration pages (housing, transport, current address and an
 * emergency contact) into the RegisterInfo given to newInstance. The text fields copy each edit
 * into that object as the user types. Each of the three choice rows opens a SelectFragment that is
 * given this fragment's handler, and MyHandler applies messages with what 13, 14 or 15 to the
 * matching label and to RegisterInfo. onResume repaints those labels from RegisterInfo, so earlier
 * picks reappear when the user returns to this page. Tapping next runs checkInputInfo, which
 * validates in a fixed order and, on success, passes RegisterInfo to RegisterThirdFragment on the
 * back stack.
 */
package com.belrario.oa.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.entity.RegisterInfo;
import com.belrario.oa.widget.SelectFragment;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;

import java.lang.ref.WeakReference;

/**
 * 第二次注册对应的界面fragment
 */
public class RegisterSecondFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Picker labels; each is repainted with tv_black once it shows a chosen value, either from
     * onResume or from MyHandler.
     */
    private TextView houseType, vehicles;
    private EditText currentAddress, contactName, contactPhone;
    private TextView contactRelation;

    /**
     * Every step below reads or writes this object, so it must be set before initView and onResume
     * run; onAttach sets it first.
     */
    private RegisterInfo registerInfo;      // 注册信息对象
    /**
     * Passed to each SelectFragment. Picker results are applied through it rather than by a direct
     * callback.
     */
    private MyHandler handler = new MyHandler(RegisterSecondFragment.this);

    /**
     * fragment 静态工厂
     */
    public static RegisterSecondFragment newInstance(RegisterInfo registerInfo) {

        RegisterSecondFragment thirdFragment = new RegisterSecondFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onAttach.
        args.putSerializable("registerInfo", registerInfo);
        thirdFragment.setArguments(args);
        return thirdFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reading the arguments here rather than in onCreateView means registerInfo already exists
        // when initView prefills the fields.
        registerInfo = (RegisterInfo) getArguments().getSerializable("registerInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_second, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 0 means nothing has been chosen. Only codes 1 and 2 are mapped to text, so 0 or any
        // other code leaves the label as the layout defines it.
        if (registerInfo.getHouseType() != 0) {
            switch (registerInfo.getHouseType()) {
                case 1:
                    houseType.setText("租房");
                    houseType.setTextColor(getResources().getColorStateList(R.color.tv_black));
                    break;
                case 2:
                    houseType.setText("自有房");
                    houseType.setTextColor(getResources().getColorStateList(R.color.tv_black));
                    break;
            }
        }
        // Same code scheme as the housing type: 0 is unset, 1 is public transport, 2 is own car.
        if (registerInfo.getVehicles() != 0) {
            switch (registerInfo.getVehicles()) {
                case 1:
                    vehicles.setText("公共交通");
                    vehicles.setTextColor(getResources().getColorStateList(R.color.tv_black));
                    break;
                case 2:
                    vehicles.setText("自有车");
                    vehicles.setTextColor(getResources().getColorStateList(R.color.tv_black));
                    break;
            }
        }
        // The relation is stored as its display text, so it is shown as stored with no mapping.
        if (!TextUtils.isEmpty(registerInfo.getContactRelation())) {
            contactRelation.setText(registerInfo.getContactRelation());
            contactRelation.setTextColor(getResources().getColorStateList(R.color.tv_black));
        }
    }

    private void initView(View view) {

        TextView text = ((TextView) view.findViewById(R.id.title));
        text.setText("基本情况");
        view.findViewById(R.id.left_btn).setOnClickListener(RegisterSecondFragment.this);
        view.findViewById(R.id.right_btn).setVisibility(View.GONE);
        TextView right2Btn = (TextView) view.findViewById(R.id.right2_btn);
        right2Btn.setVisibility(View.VISIBLE);
        // Page indicator for step 2 of 3.
        right2Btn.setText("2/3");

        view.findViewById(R.id.rl_partTime_houseType).setOnClickListener(RegisterSecondFragment.this);
        view.findViewById(R.id.rl_partTime_vehicles).setOnClickListener(RegisterSecondFragment.this);
        view.findViewById(R.id.rl_partTime_contactRelation).setOnClickListener(RegisterSecondFragment.this);
        view.findViewById(R.id.btn_partTime_next).setOnClickListener(RegisterSecondFragment.this);

        houseType = (TextView) view.findViewById(R.id.tv_partTime_houseType);
        vehicles = (TextView) view.findViewById(R.id.tv_partTime_vehicles);
        currentAddress = (EditText) view.findViewById(R.id.edt_partTime_currentAddress);

        // A null RegisterInfo or a null or empty value both end up as "", so setText always gets a
        // non-null string. The phone and name fields below follow the same pattern.
        String currentAddressStr = registerInfo == null ? "" : registerInfo.getCurrentAddress();
        currentAddressStr = TextUtils.isEmpty(currentAddressStr) ? "" : currentAddressStr;
        currentAddress.setText(currentAddressStr);

        contactName = (EditText) view.findViewById(R.id.edt_partTime_contactName);

        String contactNameStr = registerInfo == null ? "" : registerInfo.getContactName();
        contactNameStr = TextUtils.isEmpty(contactNameStr) ? "" : contactNameStr;
        contactName.setText(contactNameStr);

        contactPhone = (EditText) view.findViewById(R.id.edt_partTime_contactPhone);

        String contactPhoneStr = registerInfo == null ? "" : registerInfo.getContactPhone();
        contactPhoneStr = TextUtils.isEmpty(contactPhoneStr) ? "" : contactPhoneStr;
        contactPhone.setText(contactPhoneStr);
        contactRelation = (TextView) view.findViewById(R.id.tv_partTime_contactRelation);

        // The watchers are attached after the prefill setText calls, so prefilling does not fire
        // them.
        currentAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before storing, so "No. 5 Road" is saved as "No.5Road" while
                // the field keeps showing the spaces.
                String bankNoStr = s.toString().replace(" ", "");
                registerInfo.setCurrentAddress(bankNoStr);
            }
        });

        contactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String bankUserNameStr = s.toString().replace(" ", "");
                registerInfo.setContactName(bankUserNameStr);
            }
        });

        contactPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the address and name watchers, the phone is stored exactly as typed, with
                // no space stripping.
                String bankCardBindPhoneStr = s.toString();
                registerInfo.setContactPhone(bankCardBindPhoneStr);
            }
        });
    }

    /**
     * onClick方法
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.left_btn:
                // Hides the keyboard before popping, so it does not stay open over the previous
                // page.
                SystemUtils.hideSoftInputFromWindow(getActivity(), getActivity().getCurrentFocus());
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.rl_partTime_houseType: {
                // 初始化对话框的选择fragment
                SelectFragment selectFragment = new SelectFragment();
                Bundle args = new Bundle();
                // Type 13 pairs with the what value 13 that MyHandler treats as a housing result;
                // 14 and 15 below pair the same way for transport and relation.
                args.putInt("type", 13);
                args.putString("title", "住房情况");
                selectFragment.setArguments(args);
                selectFragment.setHandler(handler);
                selectFragment.show(getFragmentManager(), "houseTypeSelectFragment");
                break;
            }
            case R.id.rl_partTime_vehicles: {
                // 初始化对话框的选择fragment
                SelectFragment selectFragment = new SelectFragment();
                Bundle args = new Bundle();
                args.putInt("type", 14);
                args.putString("title", "交通工具");
                selectFragment.setArguments(args);
                selectFragment.setHandler(handler);
                selectFragment.show(getFragmentManager(), "vehiclesSelectFragment");
                break;
            }
            case R.id.rl_partTime_contactRelation: {
                // 初始化对话框的选择fragment
                SelectFragment selectFragment = new SelectFragment();
                Bundle args = new Bundle();
                args.putInt("type", 15);
                args.putString("title", "与本人关系");
                selectFragment.setArguments(args);
                selectFragment.setHandler(handler);
                selectFragment.show(getFragmentManager(), "contactRelationSelectFragment");
                break;
            }
            case R.id.btn_partTime_next:
                checkInputInfo();
                break;
        }
    }

    /**
     * 检查和保存用户输入信息
     */
    private void checkInputInfo() {
        // 校验住房情况是否为空
        if (registerInfo.getHouseType() == 0) {
            // The checks run in a fixed order; the first failure shows a single toast and stops,
            // so only one problem is reported per tap.
            ToastUtil.showSingletonToast("请选择您的住房情况");
            return;
        }
        // 校验交通工具是否为空
        if (registerInfo.getVehicles() == 0) {
            ToastUtil.showSingletonToast("请选择您的交通工具");
            return;
        }

        // 校验当前居住地址是否为空
        String currentAddressStr = currentAddress.getEditableText().toString().replace(" ", "");
        if (TextUtils.isEmpty(currentAddressStr)) {
            ToastUtil.showSingletonToast("请填写当前居住地址");
            return;
        } else if (!VerificationUtils.islegaStr(currentAddressStr)) {
            ToastUtil.showSingletonToast("居住地址不能包含非法字符");
            return;
        }

        // 校验联系人姓名是否为空
        String contactNameStr = contactName.getEditableText().toString().replace(" ", "");
        if (TextUtils.isEmpty(contactNameStr)) {
            ToastUtil.showSingletonToast("请填写联系人姓名");
            return;
        } else if (!VerificationUtils.islegaStr(contactNameStr)) {
            ToastUtil.showSingletonToast("联系人姓名不能包含非法字符");
            return;
        }

        // 校验与联系人关系是否为空
        if (TextUtils.isEmpty(registerInfo.getContactRelation())) {
            ToastUtil.showSingletonToast("请选择与联系人的关系");
            return;
        }

        // 校验联系人电话号码是否合法
        String contactPhoneStr = contactPhone.getEditableText().toString();
        // No toast is shown here; on a false result the method simply returns.
        if (!VerificationUtils.isPhone(getActivity(), "", contactPhoneStr)) {
            return;
        }

        // The checked strings are written back, so registerInfo holds exactly what was validated
        // before it is passed on.
        registerInfo.setCurrentAddress(currentAddressStr);
        registerInfo.setContactName(contactNameStr);
        registerInfo.setContactPhone(contactPhoneStr);

        SystemUtils.hideSoftInputFromWindow(getActivity(), getActivity().getCurrentFocus());

        RegisterThirdFragment registerThirdFragment = RegisterThirdFragment.newInstance(registerInfo);
        // replace plus addToBackStack lets the next page pop back to this one; this view is then
        // rebuilt and onResume repaints the picker labels.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_register_container,
                registerThirdFragment).addToBackStack(null).commit();
    }

    /**
     * Static and holding the fragment only through a WeakReference, so queued messages do not keep
     * the fragment alive.
     */
    public static class MyHandler extends Handler {

        private final WeakReference<RegisterSecondFragment> mFragment;

        public MyHandler(RegisterSecondFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisterSecondFragment fragment = mFragment.get();
            Bundle bundle = msg.getData();
            // Each case sets the label from the display string in the bundle and stores the value
            // in registerInfo. For 15 the same string is both label and stored value.
            switch (msg.what){
                case 13:
                    fragment.houseType.setText(bundle.getString("houseTypeName"));
                    fragment.houseType.setTextColor(fragment.getResources().getColorStateList(R.color.tv_black));
                    // Only the int code is stored; onResume later turns 1 or 2 back into label
                    // text.
                    fragment.registerInfo.setHouseType(bundle.getInt("houseType"));
                    break;
                case 14:
                    fragment.vehicles.setText(bundle.getString("vehiclesStr"));
                    fragment.vehicles.setTextColor(fragment.getResources().getColorStateList(R.color.tv_black));
                    fragment.registerInfo.setVehicles(bundle.getInt("vehicles"));
                    break;
                case 15:
                    fragment.contactRelation.setText(bundle.getString("contactRelation"));
                    fragment.contactRelation.setTextColor(fragment.getResources().getColorStateList(R.color.tv_black));
                    fragment.registerInfo.setContactRelation(bundle.getString("contactRelation"));
                    break;
            }
        }
    }
}
