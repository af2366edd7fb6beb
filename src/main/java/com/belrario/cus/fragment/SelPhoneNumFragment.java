/*
 * Shows a sheet for picking one phone number for a customer. The customer's saved numbers fill one
 * list, and at most one new, editable number fills a second list. One checkbox across both lists
 * stays checked, like a radio group. Before onCreateView, the caller sets the customer entity and
 * any preset values through the setters, then registers a listener. Confirm checks the chosen
 * number and reports it through the listener, posting a CLOSE MultiFragmentEvent on RxBus.
 * Choosing an area code sends a CHANGE event and waits for a FORRESULT event on the same bus.
 */
package com.belrario.cus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.MultiFragmentEvent;
import com.belrario.cus.bean.RegisterPropBean;
import com.belrario.cus.widget.MyDialog;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Holds two view lists: cusLayoutTel for the customer's saved numbers and telLayout for the single
 * added row. Each row's checkbox is R.id.img_delete, and gettelQh reads the choice from these
 * checkboxes.
 */
public class SelPhoneNumFragment extends BaseFragment {
    private ImageView close;
    private LinearLayout cusLayoutTel, addTelLayout, telLayout;
    private TextView tvCancel, tvConfirm;
    /**
     * Is 1 unless the area-code picker returns a second-position result; it is passed unchanged to
     * onConfirm and also gates the duplicate check.
     */
    private int telType = 1;
    private boolean isSelNewPhoe = false;//新添加电话对号
    /**
     * getInstance overwrites this static reference; onDestroy clears it only while it still points
     * at the destroyed instance.
     */
    private static SelPhoneNumFragment fragment;
    private CusListEntity entity;
    /**
     * newQH and newPhone preset the added row's area code and number; selPhoneNum is matched
     * against the customer's raw number strings to choose the initially checked row.
     */
    private String newQH, newPhone, selPhoneNum;
    /**
     * Comma-separated two-digit mainland mobile prefixes used by the +86 check on confirm;
     * getRegisterProp may replace it from the server or from its cache.
     */
    private String phoneStart = "13,14,15,16,17,18,19";
    /**
     * -1 means unset; once set, these are stored as tags on the added row's area-code view and
     * number field, and gettelQh refreshes them from those tags.
     */
    private int option1 = -1, option2 = -1;
    private OnSelPhoneNumListener onSelPhoneNumListener;

    /**
     * Each call creates a new fragment and replaces the static reference; the setters must be
     * called on the returned instance before its view is created.
     */
    public static SelPhoneNumFragment getInstance() {
        fragment = new SelPhoneNumFragment();
        return fragment;
    }

    /**
     * Must be non-null before onCreateView, since setCuTel reads its numbers and status flags
     * without a null check.
     */
    public void setEntity(CusListEntity entity) {
        this.entity = entity;
    }

    public void setNewQH(String newQH) {
        this.newQH = newQH;
    }

    public void setOption(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setSelPhoneNum(String selPhoneNum) {
        this.selPhoneNum = selPhoneNum;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    /**
     * The whole UI is built and wired here, so the setters have no effect once the view exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_cus_sel_phone_num, container, false);
        initView(view);
        return view;
    }

    /**
     * Order matters here: setCuTel first checks a saved number, and then the preset new row, if
     * present, is added last so that it takes the check and hides the add button.
     */
    private void initView(View view) {
        close = (ImageView) view.findViewById(R.id.iv_close);
        cusLayoutTel = (LinearLayout) view.findViewById(R.id.cuslayouttel);
        telLayout = (LinearLayout) view.findViewById(R.id.layouttel);
        addTelLayout = (LinearLayout) view.findViewById(R.id.addlayouttel);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        // The request is asynchronous, so a confirm made before it returns checks against the
        // default phoneStart.
        getRegisterProp();
        setCuTel();
        addTelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                addTelView();
            }
        });
        // Close and cancel behave the same: notify the listener's onDismiss, then post CLOSE so
        // the host removes the sheet.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onSelPhoneNumListener != null) {
                    onSelPhoneNumListener.onDismiss();
                }
                MultiFragmentEvent event = new MultiFragmentEvent();
                event.eventType = MultiFragmentEvent.CLOSE;
                RxBus.getDefault().post(event);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onSelPhoneNumListener != null) {
                    onSelPhoneNumListener.onDismiss();
                }
                MultiFragmentEvent event = new MultiFragmentEvent();
                event.eventType = MultiFragmentEvent.CLOSE;
                RxBus.getDefault().post(event);
            }
        });
        // Confirm runs three checks in order: a number is chosen, the added row's format is valid,
        // and the new number is not already saved. Only after all three does it report and post
        // CLOSE.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // gettelQh falls back to a two-element array of empty strings, so an empty area
                // code or number here means no checked row has text.
                String[] telQhs = gettelQh();
                if (telQhs == null || TextUtils.isEmpty(telQhs[0]) || TextUtils.isEmpty(telQhs[1])) {
                    ToastUtil.showSingletonToast(SelPhoneNumFragment.this.getContext(), "请添加客户号码");
                    return;
                }
                // Only the added row is format-checked; saved numbers are accepted as they are.
                // Rows with empty text are skipped.
                if (telLayout.getChildCount() > 0) {
                    for (int i = 0; i < telLayout.getChildCount(); i++) {
                        View itemView = telLayout.getChildAt(i);
                        TextView tvTel = (TextView) itemView.findViewById(R.id.edit_phone);
                        TextView tvQh = (TextView) itemView.findViewById(R.id.tv_start);
                        if (!TextUtils.isEmpty(tvTel.getText().toString())) {
                            if ("+86".equals(tvQh.getText().toString())) {
                                // A +86 number must be exactly 11 characters, and its first two
                                // must appear in phoneStart. For example, 13812345678 passes
                                // because "13" is in the default list, while 12812345678 fails.
                                if (tvTel.getText().toString().length() != 11 || !phoneStart.contains(tvTel.getText().toString().substring(0, 2))) {
                                    MyDialog myDialog = new MyDialog(getContext(), R.style.MyDialogStyle, 304, new String[]{"您输入的号码存在异常，手机号码错误或大陆手机号位置录的座机/港澳台号码，请检查修改"});
                                    myDialog.setCloseColor(Color.parseColor("#000000"));
                                    myDialog.setCloseText("我知道了");
                                    myDialog.show();
                                    return;
                                }
                            } else {
                                // For any other area code, the only rule is a minimum of 6
                                // characters; the input filter caps it at 20.
                                if (tvTel.getText().toString().length() < 6) {
                                    MyDialog myDialog = new MyDialog(getContext(), R.style.MyDialogStyle, 304, new String[]{"您输入的号码存在异常，手机号码错误或大陆手机号位置录的座机/港澳台号码，请检查修改"});
                                    myDialog.setCloseColor(Color.parseColor("#000000"));
                                    myDialog.setCloseText("我知道了");
                                    myDialog.show();
                                    return;
                                }
                            }
                        }
                    }
                }
                // The duplicate check runs only while telType is 1 and the added row is the
                // checked one. It builds "areaCode-number", for example "+86-13812345678", and
                // compares it with the customer's saved strings.
                if (SelPhoneNumFragment.this.telType == 1 && telLayout.getChildCount() > 0) {
                    View itemView = telLayout.getChildAt(0);
                    CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.img_delete);
                    if (checkBox.isChecked()) {
                        //相同电话号码不可重复录入
                        List<String> phones = entity.getAreaPhoneNumbers();
                        if (phones != null && phones.size() > 0) {
                            if (phones.contains(telQhs[0] + "-" + telQhs[1])) {
                                ToastUtil.showSingletonToast(getContext(), "相同电话号码不可重复录入");
                                return;
                            }
                        }
                    }
                }
                // gettelQh has just refreshed isSelNewPhoe, option1 and option2, so the listener
                // receives the values for the current selection.
                if (onSelPhoneNumListener != null) {
                    onSelPhoneNumListener.onConfirm(telType, isSelNewPhoe, option1, option2);
                }
                MultiFragmentEvent event = new MultiFragmentEvent();
                event.eventType = MultiFragmentEvent.CLOSE;
                RxBus.getDefault().post(event);
            }
        });
        // A preset new number is shown only when both its area code and its number are non-empty.
        if (!TextUtil.isEmptyContent(newQH) && !TextUtil.isEmptyContent(newPhone)) {
            addTelView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the single editable row. It starts with an 11-character limit, and the limit and hint
     * later follow the chosen area code. Adding the row checks it, unchecks the saved numbers and
     * hides the add button.
     */
    private void addTelView() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_cus_tel_add_sel_phone, null);
        final EditText edit = (EditText) view.findViewById(R.id.edit_phone);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edit.getPaint().setFakeBoldText(true);
        final TextView tvQh = (TextView) view.findViewById(R.id.tv_start);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.img_delete);
        // Tags are only set when both options are known; otherwise the picker opens at position 0
        // for both.
        if (option1 != -1 && option2 != -1) {
            tvQh.setTag(option1);
            edit.setTag(option2);
        }
        if (!TextUtil.isEmptyContent(newQH)) {
            tvQh.setText(newQH);
        }
        // The preset number gets the same hint and limit rule as a picker result: 11 characters
        // for +86 and 20 otherwise.
        if (!TextUtil.isEmptyContent(newPhone)) {
            //加载原有电话时，根据区号设置提示和长度限制
            if (newQH.equals("+86")) {
                edit.setHint("输入手机，座机/港澳台左侧切换");
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                edit.setHint("输入号码");
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
            edit.setText(newPhone);
            edit.setSelection(newPhone.length());
        }
        // When this row is checked, every other checkbox in both lists is unchecked, so only one
        // number stays selected. Unchecking does nothing to the others.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (telLayout.getChildCount() != 0) {
                        int childcount = telLayout.getChildCount();
                        for (int i = 0; i < childcount; i++) {
                            View itemView = telLayout.getChildAt(i);
                            CheckBox cbPhone = (CheckBox) itemView.findViewById(R.id.img_delete);
                            if (cbPhone != buttonView) {
                                cbPhone.setChecked(false);
                            }
                        }
                    }
                    int childcount = cusLayoutTel.getChildCount();
                    for (int i = 0; i < childcount; i++) {
                        View itemView = cusLayoutTel.getChildAt(i);
                        CheckBox cbPhone = (CheckBox) itemView.findViewById(R.id.img_delete);
                        if (cbPhone != buttonView) {
                            cbPhone.setChecked(false);
                        }
                    }
                }
            }
        });
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Opens the area-code picker through the bus. The view tag stores a 1-based position, and
        // the picker gets it 0-based; for example, tag 1 is sent as intValue1 0, and the result
        // adds 1 back.
        tvQh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DSAgent.onClickView(v);
                int position = 0;
                if (tvQh.getTag() != null) {
                    position = (int) tvQh.getTag();
                    position = position - 1;
                }
                int position2 = 0;
                if (edit.getTag() != null) {
                    position2 = (int) edit.getTag();
                }
                MultiFragmentEvent event = new MultiFragmentEvent();
                event.eventType = MultiFragmentEvent.CHANGE;
                event.changePage = 1;
                event.intValue1 = position;
                event.intValue2 = position2;
                RxBus.getDefault().post(event);
                // The subscription is tied to this fragment, and onDestroy removes it with RxBus
                // unSubscribe.
                RxBus.getDefault().addSubscription(SelPhoneNumFragment.this,
                        RxBus.getDefault().doSubscribe(MultiFragmentEvent.class, new Action1<MultiFragmentEvent>() {
                            @Override
                            public void call(MultiFragmentEvent event) {
                                if (event.eventType == MultiFragmentEvent.FORRESULT) {
                                    edit.setText("");
                                    edit.setTag(event.intValue2);
                                    // Maps the picker's 0-based first column back to 1-based: a
                                    // returned intValue1 of 1 becomes position 2 and sets telType
                                    // to 2.
                                    int position = event.intValue1 + 1;
                                    if (position == 1) {
                                        telType = 1;
                                    } else if (position == 2) {
                                        telType = 2;
                                    }
                                    // The number is already cleared and the tag and telType
                                    // already updated when this early return happens, so picking
                                    // the same area code still empties the field.
                                    if (event.key1.equals(((TextView) v).getText().toString()))
                                        return;
                                    ((TextView) v).setText(event.key1);
                                    // The 11-character mobile limit applies only to position 1
                                    // with +86; any other result allows 20 characters.
                                    v.setTag(position);
                                    //根据区号设置提示和长度限制
                                    if (position == 1 && event.key1.equals("+86")) {
                                        edit.setHint("输入手机，座机/港澳台左侧切换");
                                        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                                    } else {
                                        edit.setHint("输入号码");
                                        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                                    }

                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }));
            }
        });
        // Removing the added row shows the add button again and moves the check back to the first
        // saved number, so the selection does not end up empty unless the customer has no saved
        // numbers.
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                telLayout.removeView(view);
                addTelLayout.setVisibility(View.VISIBLE);
                refshTel();
            }
        });
        // The row is attached before being checked. Checking it fires the listener above, which
        // unchecks the other rows; the loop that follows also unchecks every saved number
        // directly.
        telLayout.addView(view);
        checkBox.setChecked(true);
        int childcount = cusLayoutTel.getChildCount();
        for (int i = 0; i < childcount; i++) {
            View itemView = cusLayoutTel.getChildAt(i);
            CheckBox cbPhone = (CheckBox) itemView.findViewById(R.id.img_delete);
            cbPhone.setChecked(false);
        }
        addTelLayout.setVisibility(View.GONE);
    }


    /**
     * Shows a bottom sheet with one "确认删除" item and passes the choice to the given listener. The
     * sheet is tagged with the CusBottomSheetFragment simple name.
     */
    private void showDeleteDailog(BottomSheetFragment.OnOptionsSelectListener listener) {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(getActivity(), listener)
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setBottomTextColor(Color.parseColor("#333333"))
                .create();
        List<ComBottomSheetData> dataList = new ArrayList<>();
        dataList.add(new ComBottomSheetData("确认删除"));
        bottomSheetFragment.setListData(dataList);
        bottomSheetFragment.show(getChildFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 刷新电话
     */
    private void refshTel() {
        // Unchecks every saved number and then checks the first one; each change fires the row's
        // own single-selection listener.
        int childcount = cusLayoutTel.getChildCount();
        for (int i = 0; i < childcount; i++) {
            View itemView = cusLayoutTel.getChildAt(i);
            final CheckBox cbPhone = (CheckBox) itemView.findViewById(R.id.img_delete);
            cbPhone.setChecked(false);
            if (i == 0) {
                cbPhone.setChecked(true);
            }
        }
    }


    /**
     * Rebuilds the saved-number rows from the entity. Each string is split on "-" into area code
     * and number. Rows can be masked, and the add button is hidden once there are six or more
     * numbers.
     */
    private void setCuTel() {
        cusLayoutTel.removeAllViews();
        // With no saved numbers, the method returns early and leaves the add button's visibility
        // as set in the layout.
        List<String> phones = entity.getAreaPhoneNumbers();
        int count = phones == null ? 0 : phones.size();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            String phone = phones.get(i);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_phone_cus, null);
            TextView tvBar = (TextView) itemView.findViewById(R.id.edit_phone);
            TextView tvQuHao = (TextView) itemView.findViewById(R.id.tv_start);
            itemView.findViewById(R.id.line).setVisibility(View.GONE);
            tvQuHao.setCompoundDrawables(null, null, null, null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                }
            });
            // For example, "+86-13812345678" shows +86 and 13812345678. A string without "-" is
            // shown whole, and the area-code view keeps the layout's text.
            if (phone.contains("-")) {
                String[] quhao = phone.split("-");
                tvQuHao.setText(quhao[0]);
                // When csStatus is 3 or speedPinStatus is 1, the displayed text goes through
                // FormatUtil.formatPhoneLast4 and the full number is kept in the tag; gettelQh
                // reads the tag in that case.
                if (entity.getCsStatus() == 3 || entity.getSpeedPinStatus() == 1) {
                    tvBar.setText(FormatUtil.formatPhoneLast4(quhao[1]));
                    tvBar.setTag(quhao[1]);
                } else {
                    tvBar.setText(quhao[1]);
                }
            } else {
                if (entity.getCsStatus() == 3 || entity.getSpeedPinStatus() == 1) {
                    tvBar.setText(FormatUtil.formatPhoneLast4(phone));
                    tvBar.setTag(phone);
                } else {
                    tvBar.setText(phone);
                }
            }
            final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.img_delete);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (telLayout.getChildCount() != 0) {
                            int childcount = telLayout.getChildCount();
                            for (int i = 0; i < childcount; i++) {
                                View itemView = telLayout.getChildAt(i);
                                CheckBox cbPhone = (CheckBox) itemView.findViewById(R.id.img_delete);
                                if (cbPhone != buttonView) {
                                    cbPhone.setChecked(false);
                                }
                            }
                        }
                        int childcount = cusLayoutTel.getChildCount();
                        for (int i = 0; i < childcount; i++) {
                            View itemView = cusLayoutTel.getChildAt(i);
                            CheckBox cbPhone = (CheckBox) itemView.findViewById(R.id.img_delete);
                            if (cbPhone != buttonView) {
                                cbPhone.setChecked(false);
                            }
                        }
                    }
                }
            });
            // With no selPhoneNum, the first row is checked. Otherwise a row is checked only if
            // its raw string, area code included, equals selPhoneNum exactly. The listener only
            // sees rows already added at that point.
            if (TextUtil.isEmptyContent(selPhoneNum)) {
                if (i == 0) {
                    checkBox.setChecked(true);
                }
            } else {
                if (phone.equals(selPhoneNum)) {
                    checkBox.setChecked(true);
                }
            }
            cusLayoutTel.addView(itemView);
        }
        // lookNumber is requested only when the numbers are not masked, csFrom is not 19 and
        // accessPhoneStatus is 1.
        int childcount = cusLayoutTel.getChildCount();
        if (childcount > 0) {
            if (entity.getCsStatus() != 3 && entity.getSpeedPinStatus()!=1&&entity.getCsFrom()!=19&&entity.getAccessPhoneStatus()==1) {
                lookNumber(entity.getCid());
            }
        }
        if (childcount >= 6) {
            addTelLayout.setVisibility(View.GONE);
        } else {
            addTelLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Posts the customer id to the lookNumber endpoint; a failure message is shown as a toast.
     */
    private void lookNumber(final String cid) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", "" + cid);
        String url = HostManage.getBaseUrl(getContext()) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getContext(), url, map) {

                    @Override
                    public void _onError(final String msg) {
                        ToastUtil.showToast(SelPhoneNumFragment.this.getContext(), msg);
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        res.isSuccess();
                    }
                }
        );
    }

    /**
     * 获取选中的客户号码（区号、号码、序号）
     */
    public String[] gettelQh() {
        // Returns {areaCode, number, index}. The added row takes priority and uses index "-1".
        // Failing that, the checked saved row is used with its position as the index, reading the
        // full number from the tag when it is masked. If neither has a checked, non-empty number,
        // it returns {"", ""}.
        isSelNewPhoe = false;
        if (telLayout.getChildCount() > 0) {
            for (int i = 0; i < telLayout.getChildCount(); i++) {
                View itemView = telLayout.getChildAt(i);
                TextView tvTel = (TextView) itemView.findViewById(R.id.edit_phone);
                TextView tvQh = (TextView) itemView.findViewById(R.id.tv_start);
                CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.img_delete);
                if (!TextUtils.isEmpty(tvTel.getText().toString())) {
                    if (checkBox.isChecked()) {
                        String telQh[] = {tvQh.getText().toString(), tvTel.getText().toString(), "-1"};
                        // isSelNewPhoe is cleared at the start of every call and set only here.
                        isSelNewPhoe = true;
                        //保存前缀code
                        option1 = tvQh.getTag() == null ? 0 : (int) tvQh.getTag();
                        option2 = tvTel.getTag() == null ? 0 : (int) tvTel.getTag();
                        return telQh;
                    }
                }
            }
        }
        int childcount = cusLayoutTel.getChildCount();
        if (childcount > 0) {
            for (int i = 0; i < childcount; i++) {
                View itemView = cusLayoutTel.getChildAt(i);
                TextView tvTel = (TextView) itemView.findViewById(R.id.edit_phone);
                TextView tvQh = (TextView) itemView.findViewById(R.id.tv_start);
                CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.img_delete);
                if (!TextUtils.isEmpty(tvTel.getText().toString())) {
                    if (checkBox.isChecked()) {
                        // This must match setCuTel's masking condition exactly, because the tag is
                        // only set when that condition holds.
                        if (entity.getCsStatus() == 3 || entity.getSpeedPinStatus() == 1) {
                            String telQh[] = {tvQh.getText().toString(), tvTel.getTag().toString(), i + ""};
                            return telQh;
                        } else {
                            String telQh[] = {tvQh.getText().toString(), tvTel.getText().toString(), i + ""};
                            return telQh;
                        }
                    }
                }
            }
        }
        String telQh[] = {"", ""};
        return telQh;
    }

    public void setOnSelPhoneNumListener(OnSelPhoneNumListener onSelPhoneNumListener) {
        this.onSelPhoneNumListener = onSelPhoneNumListener;
    }

    /**
     * Loads phoneStart for this worker from the register-property endpoint. The raw response is
     * cached in AppPrefs under "cus_getRegisterProp", and that cache is used when the request
     * fails. Any parse failure leaves the current phoneStart in place.
     */
    private void getRegisterProp() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(getContext()).getWorkerId());
        String url = HostManage.getBaseUrl(getContext()) + "/kyapi/customer/getRegisterProp";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getContext(), url, map) {
                    @Override
                    public void _onError(String msg) {
                        // On a network error, the cache is read only if it is non-empty, and no
                        // message is shown.
                        if (!TextUtils.isEmpty(AppPrefs.get(SelPhoneNumFragment.this.getContext()).getString("cus_getRegisterProp", ""))) {
                            try {
                                RegisterPropBean registerPropBean = JSON.parseObject(AppPrefs.get(SelPhoneNumFragment.this.getContext()).getString("cus_getRegisterProp", ""), RegisterPropBean.class);
                                phoneStart = registerPropBean.phoneStart;
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        // The cache is overwritten only when the response parses into a non-null
                        // bean, so an unparseable response keeps the previous cached value.
                        if (res.isSuccess()) {
                            try {
                                RegisterPropBean registerPropBean = JSON.parseObject(res.getData(), RegisterPropBean.class);
                                if (registerPropBean != null) {
                                    AppPrefs.get(SelPhoneNumFragment.this.getContext()).putString("cus_getRegisterProp", res.getData());
                                    phoneStart = registerPropBean.phoneStart;
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // A non-success response falls back to the cache and still shows the
                            // server's error message.
                            try {
                                RegisterPropBean registerPropBean = JSON.parseObject(AppPrefs.get(SelPhoneNumFragment.this.getContext()).getString("cus_getRegisterProp", ""), RegisterPropBean.class);
                                phoneStart = registerPropBean.phoneStart;
                            } catch (Exception e) {
                            }
                            ToastUtil.showSingletonToast(SelPhoneNumFragment.this.getContext(), res.getErrorMsg());
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every bus subscription made by the area-code clicks, so a late FORRESULT event
        // cannot reach views that no longer exist.
        RxBus.getDefault().unSubscribe(this);
        if (fragment == this) {
            fragment = null;
        }
    }

    /**
     * Implemented by the host. onDismiss is called on close or cancel, and onConfirm only after
     * confirm's checks pass; a CLOSE event is posted on the bus after either call.
     */
    public interface OnSelPhoneNumListener {
        void onDismiss();

        /**
         * The selected number itself is not passed; the host reads it through gettelQh, while
         * isSelNewPhoe tells whether it came from the added row.
         */
        void onConfirm(int telType, boolean isSelNewPhoe, int option1, int option2);
    }
}
