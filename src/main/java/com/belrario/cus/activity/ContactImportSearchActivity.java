/*
 * Lets the user search an in-memory list of imported phone contacts by name or phone text and
 * quick-add a match as a customer. Typing filters the shared static ContactData.sourceDateLists
 * into the list adapter, and the adapter's isAddorNot callback opens a bottom sheet pre-filled
 * with that contact's name and one editable row per phone number. The sheet's views are stored in
 * fields that check, commitEnable and submitData read, so those methods only work once the sheet
 * layout has been built. Source options come from getFrom's request, with a cached fallback, and a
 * successful submit offers to continue into the customer detail screen.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.ContactImportAdapter;
import com.belrario.cus.adpater.KehulaiyuanAdapter;
import com.belrario.cus.bean.ContactImportEntity;
import com.belrario.cus.bean.RegisterPropBean;
import com.belrario.cus.bean.SignFrom;
import com.belrario.cus.data.ContactData;
import com.belrario.entity.HttpRes;
import com.belrario.esf.adapter.MyOnChexListener;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Registers itself as the adapter's ItemClickListener; only isAddorNot does any work, opening the
 * add-customer sheet for the tapped row.
 */
public class ContactImportSearchActivity extends BasicActivity  implements ContactImportAdapter.ItemClickListener {

    private ImageView img_left;
    private TextView cancel;
    private EditTextWithDelete keywordView;
    /**
     * Holds the same list object as ContactData.sourceDateLists, not a copy, so later changes to
     * that shared list show up in subsequent searches.
     */
    List<ContactImportEntity> dateList;
    private CustomListView custom_list;
    ContactImportAdapter adapter;
    private TextView tv_nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_import_serach);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();

        dateList = ContactData.sourceDateLists;
        img_left = (ImageView) findViewById(R.id.img_left);
        cancel = (TextView) findViewById(R.id.cancel);
        keywordView = (EditTextWithDelete) findViewById(R.id.keywordView);
        custom_list = (CustomListView) findViewById(R.id.custom_list);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
        }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });


        // The adapter starts with an empty list and is only ever filled with search results, so
        // nothing is shown until a keyword matches.
        adapter = new ContactImportAdapter(ContactImportSearchActivity.this,new ArrayList<ContactImportEntity>(),2);
        adapter.setItemClickListener(this);
        custom_list.setAdapter(adapter);



        // Runs the search again each time the keyword field reports a content change, rebuilding
        // the result list from scratch on every call.
        keywordView.setContentCallback(new ContainsEmojiEditText.ContentCallback() {
            @Override
            public void onContentCallback() {

                keywordStr = keywordView.getText().toString().trim();
                // A blank keyword hides both the list and the no-data text, leaving an empty
                // screen rather than showing every contact.
                if (TextUtil.isEmptyContent(keywordStr)) {
                    tv_nodata.setVisibility(View.GONE);
                    custom_list.setVisibility(View.GONE);
                } else {

                    List<ContactImportEntity> list = new ArrayList<>();
                    // When the shared list is null nothing is updated, and both views keep
                    // whatever visibility the previous search left them with.
                    if (dateList!=null){
                        for (int i = 0; i < dateList.size(); i++) {
                            // Uses a plain case-sensitive substring test on the name or on the raw
                            // phones text; isAddorNot parses that text as a JSON array, so a
                            // keyword such as "138" matches any contact whose stored phone text
                            // contains those digits.
                            if (dateList.get(i).getName().contains(keywordStr) ||dateList.get(i).getPhones().contains(keywordStr)) {
                                list.add(dateList.get(i));
                            }
                        }

                        if (list.size()>0){
                            // The keyword is handed to the adapter before the new list so it is
                            // already set when the rows are redrawn.
                            adapter.setSearchName(keywordStr);
                            adapter.updateListView(list);
                            custom_list.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);
                        }else {
                            custom_list.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                }


            }
        });
    }
    /**
     * Last trimmed keyword, rewritten on every content callback.
     */
    String keywordStr;

    @Override
    public void onItemClicks(int position, List<ContactImportEntity> mList) {

    }

    /**
     * Kept in a field so the sheet's close icon and a successful submitData can dismiss it; each
     * isAddorNot call replaces it with a new sheet.
     */
    BottomSheetBaseFragment mBaseDialogFragment;

    /**
     * Builds a new add-customer sheet on every call and reassigns the shared view fields, so
     * check, commitEnable and submitData always act on the most recently opened sheet.
     */
    @Override
    public void isAddorNot(int position, List<ContactImportEntity> mList) {



        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(ContactImportSearchActivity.this).setLayoutRes(R.layout.pop_add_customers, new CustomListener() {
            @Override
            public void customLayout(View v, final DialogFragment dialog) {

                edit_name = (EditTextWithDelete) v.findViewById(R.id.edit_names);
                cuslayout = (LinearLayout) v.findViewById(R.id.cuslayout);
                sexGroup = (RadioGroup) v.findViewById(R.id.radio_sex);
                sexMan = (RadioButton) v.findViewById(R.id.cb_man);
                sexWoman = (RadioButton) v.findViewById(R.id.cb_woman);
                // The source label and grid are explicitly made visible here, and the grid is then
                // filled asynchronously by getFrom.
                v.findViewById(R.id.khlylable).setVisibility(View.VISIBLE);
                kehulaiyuans = (MyGridView) v.findViewById(R.id.kehulaiyuans);
                kehulaiyuans.setVisibility(View.VISIBLE);
                tv_sub = (TextView) v.findViewById(R.id.tv_subs);
                ImageView img_closes = (ImageView) v.findViewById(R.id.img_closes);
                final LinearLayout linear_other_source = (LinearLayout) v.findViewById(R.id.linear_other_source);
                edit_other_source = (EditTextWithDelete) v.findViewById(R.id.edit_other_source);

                LinearLayout linear_content = (LinearLayout) v.findViewById(R.id.linear_content);
                TextViewUtils.setBoldText(edit_name);
                TextViewUtils.setBoldText(sexMan);
                TextViewUtils.setBoldText(sexWoman);
                TextViewUtils.setBoldText(edit_other_source);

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
                        mBaseDialogFragment.dismiss();
                    }
                });


                kehulaiyuanAdapter = new KehulaiyuanAdapter(ContactImportSearchActivity.this);
                // Each check change re-evaluates the submit button first; the extra source row is
                // shown only while the checked option is named "其他", and it is hidden when that
                // option is unchecked or another one is picked.
                kehulaiyuanAdapter.setOnChexListener(new MyOnChexListener() {
                    @Override
                    public void onChexClick(boolean isChecked, String name) {

                        commitEnable();
                        if (isChecked) {
                            if (name.equals("其他")) {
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
                // The request is asynchronous, so the grid stays empty and the source check fails
                // until a response or a cached value arrives.
                getFrom();
                edit_name.setText(mList.get(position).getName()+"");

                // The phones value is parsed as a JSON array with one row added per element; the
                // total count is passed so delete icons appear only when there are several
                // numbers. If parsing fails no rows are added and submitting later shows the
                // missing-number toast.
                try {
                    JSONArray phones = new JSONArray(mList.get(position).getPhones());

                    for (int i=0;i<phones.length();i++){
                        String s = phones.getString(i);
                        addTelView(s,phones.length());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



                // Name edits re-run the enablement check so the button tracks the form while
                // typing.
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




                // Either sex option re-runs the check; any other checked id is ignored.
                sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.cb_man) {
                            commitEnable();
                        } else if (checkedId == R.id.cb_woman) {
                            commitEnable();
                        }
                    }
                });


                // Sets the initial button state: with the name pre-filled but no sex or source
                // chosen yet, check fails and the button starts disabled.
                commitEnable();
                tv_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Collects every phone row currently in cuslayout, including rows the user
                        // kept after deletions, and splits them by the tag addTelView stored on
                        // the prefix view.
                        int childCount = cuslayout.getChildCount();
                        StringBuffer phonesZj = new StringBuffer();
                        StringBuffer phones = new StringBuffer();
                        for (int i = 0; i < childCount; i++) {
                            View view = cuslayout.getChildAt(i);
                            TextView tv_start = (TextView) view.findViewById(R.id.tv_start);
                            EditText edit_phone = (EditText) view.findViewById(R.id.edit_phone);

                            String start = tv_start.getText().toString();
                            String phone = edit_phone.getText().toString();

                            // Rows whose number field is empty are skipped entirely, even when
                            // they still show a prefix.
                            if (!TextUtils.isEmpty(phone)) {
                                int type = 0;
                                // A missing tag makes the Integer unboxing throw; the exception is
                                // caught and type stays 0, so that row is treated like a mobile
                                // number.
                                try {
                                    type = (Integer) tv_start.getTag();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Tag 2 rows go to the landline string and every other row to the
                                // mobile string, each entry written as prefix-number and
                                // comma-separated. For example, rows (+86, 13800000000, tag 1) and
                                // (010, 12345678, tag 2) give phones "+86-13800000000" and
                                // zjNumber "010-12345678".
                                if (type == 2) {
                                    if (TextUtils.isEmpty(phonesZj.toString())) {
                                        phonesZj.append(start);
                                        phonesZj.append("-");
                                        phonesZj.append(phone);
                                    } else {
                                        phonesZj.append(",");
                                        phonesZj.append(start);
                                        phonesZj.append("-");
                                        phonesZj.append(phone);
                                    }
                                } else {
                                    if (TextUtils.isEmpty(phones.toString())) {
                                        phones.append(start);
                                        phones.append("-");
                                        phones.append(phone);
                                    } else {
                                        phones.append(",");
                                        phones.append(start);
                                        phones.append("-");
                                        phones.append(phone);
                                    }
                                }

                            }


                        }


                        zjNumber = phonesZj.toString();
                        phoneNumberStr = phones.toString();

                        // The request is sent only when at least one non-empty number exists in
                        // either group; otherwise a toast asks the user to add a number.
                        if (TextUtils.isEmpty(zjNumber) && TextUtils.isEmpty(phoneNumberStr)) {
                            ToastUtil.showSingletonToast("请新增客户号码");
                        } else {
                            submitData();
                        }

                    }
                });

            }
        }).create();

        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

    }

    TextView tv_sub;

    RadioGroup sexGroup;
    RadioButton sexMan;
    RadioButton sexWoman;

    EditTextWithDelete edit_name;
    LinearLayout cuslayout;
    EditTextWithDelete edit_other_source;

    /**
     * Validates in a fixed order (name, sex, source, then other-source text) and stops at the
     * first failure. isShow decides whether that failure is toasted; commitEnable passes false so
     * the button can be toggled silently.
     */
    private boolean check(boolean isShow) {
        if (TextUtil.isEmptyContent(edit_name.getText().toString())) {
            if (isShow) {
                ToastUtil.showSingletonToast("请输入客户姓名");
            }
            return false;
        }

        if (!sexMan.isChecked() && !sexWoman.isChecked()) {
            if (isShow) {
                ToastUtil.showSingletonToast("请选择性别");
            }
            return false;
        }

        if (TextUtils.isEmpty(kehulaiyuanAdapter.getVaule())) {
            if (isShow) {
                ToastUtil.showSingletonToast("请选择客户来源");
            }
            return false;
        }
        // A source value of "5" additionally requires non-blank text in the other-source field; a
        // field holding only spaces fails because of the trim check.
        if (!TextUtils.isEmpty(kehulaiyuanAdapter.getVaule()) && kehulaiyuanAdapter.getVaule().equals("5")&&(TextUtils.isEmpty(edit_other_source.getText().toString())||edit_other_source.getText().toString().trim().length()==0)) {
            if (isShow) {
                ToastUtil.showSingletonToast("请输入客户其他来源！");
            }
            return false;
        }

        return true;

    }


    /**
     * Reflects check(false) on the submit button, switching between the enabled and the faded
     * background and toggling clickability, so a disabled button never reaches the submit handler.
     */
    private void commitEnable() {
        boolean enable = check(false);
        if (enable) {
            tv_sub.setBackgroundResource(R.drawable.red_button_radius4);
            tv_sub.setEnabled(true);
        } else {
            tv_sub.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
            tv_sub.setEnabled(false);
        }
    }

    /**
     * Both strings are rebuilt by the submit click handler right before submitData reads them.
     */
    private String zjNumber;
    private String phoneNumberStr;

    /**
     * Shows a one-option bottom sheet; selecting that option invokes the given listener, which is
     * where the actual removal happens.
     */
    private void showDeleteDailog(BottomSheetFragment.OnOptionsSelectListener listener) {
        BottomSheetFragment sheetFragment = new BottomSheetFragment.Builder(ContactImportSearchActivity.this, listener)
                .setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setBottomTextColor(Color.parseColor("#333333")).create();
        List<ComBottomSheetData> bottomSheetDataList = new ArrayList<>();
        bottomSheetDataList.add(new ComBottomSheetData("确认删除"));

        sheetFragment.setListData(bottomSheetDataList);
        sheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    MyGridView kehulaiyuans;
    KehulaiyuanAdapter kehulaiyuanAdapter;
    //添加手机号方法
    private void addTelView(String phone, int size) {
        // Inflated without a parent and appended to cuslayout at the end of this method, so rows
        // appear in the order of the parsed phone array.
        final View view = LayoutInflater.from(this).inflate(R.layout.new_view_cus_tel, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit_phone);
        final TextView tvStart = (TextView) view.findViewById(R.id.tv_start);
        final ImageView imgDelete = (ImageView) view.findViewById(R.id.img_delete);
        TextViewUtils.setBoldText(editText);
        // The delete icon is shown only when the contact has more than one number, so a single
        // number cannot be removed.
        if (size > 1) {
            imgDelete.setVisibility(View.VISIBLE);
        } else {
            imgDelete.setVisibility(View.GONE);
        }

        // tag 2 marks a landline (area code prefix), tag 1 a mobile number with country code
        String s = phone.replaceAll("\\+", "").replaceAll("-", "").replaceAll(" ", "");
        // Digits are compared after removing plus signs, dashes and spaces. For example, "+86
        // 138-0000-0000" becomes "8613800000000", loses its leading 86 to give "13800000000", and
        // then gets the "+86" prefix with tag 1 unless StringUtils.isFixedPhone accepts it as a
        // landline.
        if (s.startsWith("86")) {

            phone = s.replaceFirst("86", "");
            if (StringUtils.isFixedPhone(phone)) {

                // For a landline the area code returned by getZipFromHomephone becomes the prefix
                // text with tag 2, and its first occurrence is removed from the number shown in
                // the edit field.
                String zip = StringUtils.getZipFromHomephone(phone);
                tvStart.setText(zip);
                tvStart.setTag(2);
                String s1 = phone.replaceFirst(zip, "");
                editText.setText(s1);
            } else {
                tvStart.setText("+86");
                tvStart.setTag(1);
                editText.setText(phone);
            }


        } else if (s.startsWith("852")) {
            // These codes are always treated as mobile numbers (tag 1), with the code shown as a
            // plus-prefixed label and removed from the front of the digits.
            tvStart.setText("+852");
            tvStart.setTag(1);
            editText.setText(s.replaceFirst("852", ""));

        } else if (s.startsWith("853")) {
            tvStart.setText("+853");
            tvStart.setTag(1);
            editText.setText(s.replaceFirst("853", ""));
        } else if (s.startsWith("886")) {
            tvStart.setText("+886");
            tvStart.setTag(1);
            editText.setText(s.replaceFirst("886", ""));
        } else {

            // Numbers with no recognised country code go through the same landline test on the
            // whole digit string; anything it rejects is assumed to be a mainland mobile and
            // labelled "+86".
            if (StringUtils.isFixedPhone(s)) {
                String zip = StringUtils.getZipFromHomephone(s);

                tvStart.setText(zip);
                tvStart.setTag(2);
                String s1 = s.replaceFirst(zip, "");
                editText.setText(s1);

            } else {
                tvStart.setText("+86");
                tvStart.setTag(1);
                editText.setText(s);
            }

        }


        // Removing a row needs confirmation through showDeleteDailog. Once a single row remains,
        // its delete icon is hidden so at least one number stays; with no rows left the null check
        // skips this step.
        view.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showDeleteDailog(new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, BottomSheetFragment dialog) {
                        dialog.dismiss();
                        cuslayout.removeView(view);

                        if (cuslayout.getChildCount() > 1) {
                            imgDelete.setVisibility(View.VISIBLE);
                        } else {
                            View view = cuslayout.getChildAt(0);
                            if (view != null) {
                                view.findViewById(R.id.img_delete).setVisibility(View.GONE);
                            }

                        }

                    }
                });
            }
        });
        cuslayout.addView(view);
    }


    /**
     * Source options from the last successful parse, either from the network response or from the
     * cached preference value.
     */
    private List<SignFrom> signFrom;

    //获取来源
    public void getFrom() {

        // The source options are requested for the current worker id taken from user preferences.
        Map map = new HashMap();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());

        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/getRegisterProp";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                // On success the data is parsed into RegisterPropBean and its signFrom list feeds
                // the grid; parse errors are swallowed and the grid keeps its previous contents.
                if (response.isSuccess()) {
                    try {

                        RegisterPropBean registerPropBean = JSON.parseObject(response.getData(), RegisterPropBean.class);

                        if (registerPropBean != null) {
                            signFrom = registerPropBean.signFrom;
                            kehulaiyuanAdapter.setData(signFrom);
                        }
                    } catch (Exception e) {

                    }

                } else {
                    // On a failed response the cached JSON under "cus_getRegisterProp" is parsed
                    // instead, and the server's error message is still toasted.
                    try {
                        RegisterPropBean registerPropBean = JSON.parseObject(AppPrefs.get(ContactImportSearchActivity.this).getString("cus_getRegisterProp", ""), RegisterPropBean.class);
                        signFrom = registerPropBean.signFrom;
                        kehulaiyuanAdapter.setData(signFrom);
                    } catch (Exception e) {

                    }
                    ToastUtil.showSingletonToast(ContactImportSearchActivity.this, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {


                // On a transport error the cache is used only when it is non-empty, and no message
                // is shown.
                if (!TextUtils.isEmpty(AppPrefs.get(ContactImportSearchActivity.this).getString("cus_getRegisterProp", ""))) {
                    try {
                        RegisterPropBean registerPropBean = JSON.parseObject(AppPrefs.get(ContactImportSearchActivity.this).getString("cus_getRegisterProp", ""), RegisterPropBean.class);
                        signFrom = registerPropBean.signFrom;
                        kehulaiyuanAdapter.setData(signFrom);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    //提交数据
    public void submitData() {

        // Sends the form fields as they are on screen; check has already ensured that one sex
        // option is checked, so "2" means the woman option.
        Map map = new HashMap();
        map.put("name", edit_name.getText().toString());
        map.put("sex", sexMan.isChecked() ? "1" : "2");
        map.put("phoneNumber", "" + phoneNumberStr);
        map.put("zjNumber", "" + zjNumber);
        map.put("from", "" + kehulaiyuanAdapter.getVaule());
        map.put("fromOther", edit_other_source.getText().toString());

        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/saveFastCustomer";
        // The parameters pass through JJSAesUtils.getMap with a key before sending, while the
        // callback is built with the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "YOUR_AES_KEY"), new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                try {
                    if (response.isSuccess()) {
                        String cid = null;
                        // The cid is taken from the response data only when it is non-empty;
                        // otherwise it stays null and is passed on as null.
                        if (!TextUtils.isEmpty(JSON.parseObject(response.getData()).getString("cid"))) {
                            cid = JSON.parseObject(response.getData()).getString("cid");
                        }
                        if (mBaseDialogFragment != null) {
                            mBaseDialogFragment.dismiss();
                        }
                        BasicMyDialog dialog = new BasicMyDialog(ContactImportSearchActivity.this);
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);

                        // The name is HTML-encoded before being placed inside the font tag, so
                        // markup characters in a name cannot break the highlighted message.
                        dialog.setHtmlMsg(new StringBuffer().append("已成功将<font color='#E03236'>" + TextUtils.htmlEncode(edit_name.getText().toString()) + "</font>添加为客户 你可以完善TA的需求，为TA微信推盘").toString());

                        dialog.setCancelText("完善需求");
                        dialog.setCancelTextColor(Color.parseColor("#333333"));
                        dialog.setOkText("继续添加客户");
                        dialog.setOkTextColor(Color.parseColor("#E03236"));

                        // Copied into a separate local so the anonymous listener can capture it,
                        // since cid is reassigned above and is not effectively final.
                        String finalCid = cid;
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int btnIndex, BasicMyDialog dialog) {
                                // Only button index 0, the cancel-side "完善需求" button, opens
                                // NewAddCustomerActivity with pageType 1 and the new cid and then
                                // closes this screen; the listener takes no action for any other
                                // index.
                                if (btnIndex == 0) {
                                    Intent intent = new Intent(ContactImportSearchActivity.this, NewAddCustomerActivity.class);
                                    intent.putExtra("pageType", 1);
                                    intent.putExtra("cid", finalCid);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                        dialog.show();
                        ToastUtil.showSingletonToast("录客成功");

                    } else {
                        CommonUtil.showResposeError(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // Transport errors only show a toast, so the sheet stays open with its input intact
            // and the user can submit again.
            @Override
            public void _onError(String errorMsg) {

                ToastUtil.showSingletonToast(ContactImportSearchActivity.this, errorMsg);

            }
        });
    }

}
