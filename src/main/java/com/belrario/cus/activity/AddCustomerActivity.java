/*
 * Collects a new customer's details on one form: a demand-type tag switches between the rent and
 * buy sections, and the chosen purpose then shows the matching detail section. Purpose, source and
 * group are picked in bottom sheets whose callbacks write the label into a TextView, and the
 * purpose callbacks rerun the section switch. A contact button opens the system contacts screen;
 * onActivityResult reads the picked contact, asks the user to choose when there are several
 * numbers, and setPhone writes the digits-only number and the name into the form, with phoneNumber
 * and surname carrying the data between these steps.
 */
package com.belrario.cus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.cus.R;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.widget.CusBottomTagFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.JLog;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One click handler serves the two purpose rows, the source and group labels and the contacts
 * icon; onClick dispatches on the view id.
 */
public class AddCustomerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Demand-type tags; the tag click handler in initListener decides whether the rent or the buy
     * section is visible.
     */
    private TagGroup mDemandType;
    private LinearLayout rent_house_layout;
    private LinearLayout buy_house_layout;
    private LinearLayout linear_select_purpose_renthouse;
    /**
     * Holds the current rent purpose; rentHousePurpose compares its exact text to pick the rent
     * detail section, so its labels must match the option list in zuFMudi.
     */
    private TextView tv_select_purpose_renthouse;
    private LinearLayout linear_select_purpose_buyhouse;
    /**
     * Holds the current buy purpose; buyHousePurpose matches its exact text against the ten labels
     * built in goufMudi.
     */
    private TextView tv_select_purpose_buyhouse;
    /**
     * Rent detail sections, switched by rentHousePurpose; the shop and the office purposes both
     * show rent_house_zsp_zxzl.
     */
    private LinearLayout rent_house_jz;
    private LinearLayout rent_house_zxw;
    private LinearLayout rent_house_zsp_zxzl;
    /**
     * Buy detail sections, switched by buyHousePurpose; the five self-use purposes (自住, 结婚, 换房,
     * 养老, 度假休闲) all show buy_house_since_live.
     */
    private LinearLayout buy_house_since_live;
    private LinearLayout buy_house_school_district;
    private LinearLayout buy_house_investment;
    private LinearLayout buy_house_store;
    private LinearLayout buy_house_office;
    private LinearLayout buy_house_other;
    private TextView tv_select_source;
    private TextView tv_select_group;
    /**
     * Filled by setPhone together with edit_name once a contact number has passed its checks.
     */
    private EditText edit_phone;
    private EditText edit_name;
    private SegmentControlView segment_sex;
    private Dialog mChooseImgDialog;
    private LinearLayout linear_select_property_use;
    private TextView tv_select_property_use;
    /**
     * 系统通讯录
     */
    private ImageView tongxunlu;
    /**
     * Request code passed to the contacts screen; onActivityResult handles only results that carry
     * this code.
     */
    private final int PICK_CONTACT = 10;
    /**
     * Number taken from the picked contact; reset to null at each contact result, then set either
     * directly or by the choice dialog before setPhone reads it.
     */
    private String phoneNumber;
    /**
     * Display name of the picked contact; setPhone writes it to edit_name only when the number
     * passes its checks.
     */
    private String surname;
    /**
     * Kept in a field so the dialog's own item handler can dismiss it.
     */
    BaseDialog dialog;
    private TextView bottom_dialog_title;

    /**
     * initView must run before initListener and before the two purpose rows get their listeners,
     * since every view field is looked up there; in another order these calls would dereference
     * null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        initView();
        initListener();

        linear_select_purpose_renthouse.setOnClickListener(this);
        linear_select_purpose_buyhouse.setOnClickListener(this);
    }

    /**
     * Binds every view field, fills the demand tags from AddCusData.houseType with their two tag
     * backgrounds, and gives the sex control its two labels.
     */
    private void initView() {
        mDemandType = (TagGroup) findViewById(R.id.add_demand_type);
        rent_house_layout = (LinearLayout) findViewById(R.id.rent_house_layout);
        buy_house_layout = (LinearLayout) findViewById(R.id.buy_house_layout);
        linear_select_purpose_renthouse = (LinearLayout) findViewById(R.id.linear_select_purpose_renthouse);
        tv_select_purpose_renthouse = (TextView) findViewById(R.id.tv_select_purpose_renthouse);
        linear_select_purpose_buyhouse = (LinearLayout) findViewById(R.id.linear_select_purpose_buyhouse);
        tv_select_purpose_buyhouse = (TextView) findViewById(R.id.tv_select_purpose_buyhouse);
        rent_house_jz = (LinearLayout) findViewById(R.id.rent_house_jz);
        rent_house_zxw = (LinearLayout) findViewById(R.id.rent_house_zxw);
        rent_house_zsp_zxzl = (LinearLayout) findViewById(R.id.rent_house_zsp_zxzl);
        linear_select_purpose_buyhouse = (LinearLayout) findViewById(R.id.linear_select_purpose_buyhouse);
        tv_select_purpose_buyhouse = (TextView) findViewById(R.id.tv_select_purpose_buyhouse);
        segment_sex = (SegmentControlView) findViewById(R.id.segment_sex);
        buy_house_since_live = (LinearLayout) findViewById(R.id.buy_house_since_live);
        buy_house_school_district = (LinearLayout) findViewById(R.id.buy_house_school_district);
        buy_house_investment = (LinearLayout) findViewById(R.id.buy_house_investment);
        buy_house_store = (LinearLayout) findViewById(R.id.buy_house_store);
        buy_house_office = (LinearLayout) findViewById(R.id.buy_house_office);
        buy_house_other = (LinearLayout) findViewById(R.id.buy_house_other);
        tv_select_source = (TextView) findViewById(R.id.tv_select_source);
        tv_select_group = (TextView) findViewById(R.id.tv_select_group);
        tongxunlu = findViewById(R.id.tongxunlu);
        edit_phone = findViewById(R.id.edit_phone);
        edit_name = findViewById(R.id.edit_name);
        linear_select_property_use = findViewById(R.id.linear_select_property_use);
        tv_select_property_use = findViewById(R.id.tv_select_property_use);

        List<String> list = AddCusData.houseType();
        mDemandType.setBackgroundColor(R.drawable.seletc_tag_no, R.drawable.seletc_tag_yes);
        mDemandType.setTags(list);
        segment_sex.setTexts(mTitles);
    }

    /**
     * A field initializer, so it is already set when onCreate calls initView; the labels are 男 and
     * 女, in that order.
     */
    private String[] mTitles = {"男", "女"};

    private void initListener() {

        // The change callback is empty, so switching the sex segment triggers no work in this
        // class.
        segment_sex.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int segmentCount) {
                // 0,1
            }
        });

        tv_select_source.setOnClickListener(this);
        tv_select_group.setOnClickListener(this);
        tongxunlu.setOnClickListener(this);
        // On a tag not yet selected, its text picks the branch by substring: 租房 shows the rent
        // section, while 买二手, 买一手 and 买一二手 each show the buy section. These three substrings do
        // not contain one another, so each buy label reaches its own branch, though all three run
        // the same steps.
        mDemandType.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TextView tag) {
                String text = tag.getText().toString();
                if (!tag.isSelected()) {
                    if (text.contains("租房")) {
                        rent_house_layout.setVisibility(View.VISIBLE);
                        buy_house_layout.setVisibility(View.GONE);
                        // Clearing the buy children means that if the user returns to a buy tag
                        // with no buy purpose chosen, buyHousePurpose matches nothing and no stale
                        // buy section reappears.
                        if (buy_house_since_live.getVisibility() == View.VISIBLE) {
                            buy_house_since_live.setVisibility(View.GONE);
                        }
                        if (buy_house_school_district.getVisibility() == View.VISIBLE) {
                            buy_house_school_district.setVisibility(View.GONE);
                        }
                        if (buy_house_investment.getVisibility() == View.VISIBLE) {
                            buy_house_investment.setVisibility(View.GONE);
                        }
                        if (buy_house_store.getVisibility() == View.VISIBLE) {
                            buy_house_store.setVisibility(View.GONE);
                        }
                        if (buy_house_office.getVisibility() == View.VISIBLE) {
                            buy_house_office.setVisibility(View.GONE);
                        }
                        if (buy_house_other.getVisibility() == View.VISIBLE) {
                            buy_house_other.setVisibility(View.GONE);
                        }
                        // Reopens the rent detail section for the rent purpose already chosen, if
                        // any.
                        rentHousePurpose();
                    } else if (text.contains("买二手")) {
                        rent_house_layout.setVisibility(View.GONE);
                        buy_house_layout.setVisibility(View.VISIBLE);
                        // Rent children are cleared for the same reason the buy children are in
                        // the rent branch: coming back to rent with no purpose chosen then shows
                        // no stale rent section.
                        if (rent_house_jz.getVisibility() == View.VISIBLE) {
                            rent_house_jz.setVisibility(View.GONE);
                        }
                        if (rent_house_zxw.getVisibility() == View.VISIBLE) {
                            rent_house_zxw.setVisibility(View.GONE);
                        }
                        if (rent_house_zsp_zxzl.getVisibility() == View.VISIBLE) {
                            rent_house_zsp_zxzl.setVisibility(View.GONE);
                        }
                        buyHousePurpose();

                    } else if (text.contains("买一手")) {
                        rent_house_layout.setVisibility(View.GONE);
                        buy_house_layout.setVisibility(View.VISIBLE);
                        if (rent_house_jz.getVisibility() == View.VISIBLE) {
                            rent_house_jz.setVisibility(View.GONE);
                        }
                        if (rent_house_zxw.getVisibility() == View.VISIBLE) {
                            rent_house_zxw.setVisibility(View.GONE);
                        }
                        if (rent_house_zsp_zxzl.getVisibility() == View.VISIBLE) {
                            rent_house_zsp_zxzl.setVisibility(View.GONE);
                        }
                    buyHousePurpose();

                    } else if (text.contains("买一二手")) {
                        rent_house_layout.setVisibility(View.GONE);
                        buy_house_layout.setVisibility(View.VISIBLE);
                        if (rent_house_jz.getVisibility() == View.VISIBLE) {
                            rent_house_jz.setVisibility(View.GONE);
                        }
                        if (rent_house_zxw.getVisibility() == View.VISIBLE) {
                            rent_house_zxw.setVisibility(View.GONE);
                        }
                        if (rent_house_zsp_zxzl.getVisibility() == View.VISIBLE) {
                            rent_house_zsp_zxzl.setVisibility(View.GONE);
                        }
                        buyHousePurpose();
                    }
                } else {
                    // A tap on a tag that is already selected sets it back to selected and leaves
                    // every section unchanged.
                    tag.setSelected(true);
                }

            }
        });
    }

    /**
     * 租房
     */
    private void rentHousePurpose() {
        // Exact match on the label written by zuFMudi; any other text leaves all three sections as
        // they are. Example: 租写字楼 shows rent_house_zsp_zxzl and hides the other two, the same
        // result as 租商铺.
        if (tv_select_purpose_renthouse.getText().toString().equals("居住")) {
            rent_house_jz.setVisibility(View.VISIBLE);
            rent_house_zxw.setVisibility(View.GONE);
            rent_house_zsp_zxzl.setVisibility(View.GONE);
        } else if (tv_select_purpose_renthouse.getText().toString().equals("租学位")) {
            rent_house_jz.setVisibility(View.GONE);
            rent_house_zxw.setVisibility(View.VISIBLE);
            rent_house_zsp_zxzl.setVisibility(View.GONE);
        } else if (tv_select_purpose_renthouse.getText().toString().equals("租商铺")) {
            rent_house_jz.setVisibility(View.GONE);
            rent_house_zxw.setVisibility(View.GONE);
            rent_house_zsp_zxzl.setVisibility(View.VISIBLE);
        } else if (tv_select_purpose_renthouse.getText().toString().equals("租写字楼")) {
            rent_house_jz.setVisibility(View.GONE);
            rent_house_zxw.setVisibility(View.GONE);
            rent_house_zsp_zxzl.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 购买
     */
    private void buyHousePurpose() {
        // Each matched branch sets all six buy sections, so exactly one is visible afterwards;
        // text outside the ten labels changes nothing. Example: 养老 falls in the first group and
        // shows buy_house_since_live.
        if (tv_select_purpose_buyhouse.getText().toString().equals("自住") || tv_select_purpose_buyhouse.getText().toString().equals("结婚")
                || tv_select_purpose_buyhouse.getText().toString().equals("换房") || tv_select_purpose_buyhouse.getText().toString().equals("养老")
                || tv_select_purpose_buyhouse.getText().toString().equals("度假休闲")) {
            buy_house_since_live.setVisibility(View.VISIBLE);
            buy_house_school_district.setVisibility(View.GONE);
            buy_house_investment.setVisibility(View.GONE);
            buy_house_store.setVisibility(View.GONE);
            buy_house_office.setVisibility(View.GONE);
            buy_house_other.setVisibility(View.GONE);
        } else if (tv_select_purpose_buyhouse.getText().toString().equals("学区")) {
            buy_house_since_live.setVisibility(View.GONE);
            buy_house_school_district.setVisibility(View.VISIBLE);
            buy_house_investment.setVisibility(View.GONE);
            buy_house_store.setVisibility(View.GONE);
            buy_house_office.setVisibility(View.GONE);
            buy_house_other.setVisibility(View.GONE);
        } else if (tv_select_purpose_buyhouse.getText().toString().equals("投资")) {
            buy_house_since_live.setVisibility(View.GONE);
            buy_house_school_district.setVisibility(View.GONE);
            buy_house_investment.setVisibility(View.VISIBLE);
            buy_house_store.setVisibility(View.GONE);
            buy_house_office.setVisibility(View.GONE);
            buy_house_other.setVisibility(View.GONE);
        } else if (tv_select_purpose_buyhouse.getText().toString().equals("买商铺")) {
            buy_house_since_live.setVisibility(View.GONE);
            buy_house_school_district.setVisibility(View.GONE);
            buy_house_investment.setVisibility(View.GONE);
            buy_house_store.setVisibility(View.VISIBLE);
            buy_house_office.setVisibility(View.GONE);
            buy_house_other.setVisibility(View.GONE);
        } else if (tv_select_purpose_buyhouse.getText().toString().equals("买写字楼")) {
            buy_house_since_live.setVisibility(View.GONE);
            buy_house_school_district.setVisibility(View.GONE);
            buy_house_investment.setVisibility(View.GONE);
            buy_house_store.setVisibility(View.GONE);
            buy_house_office.setVisibility(View.VISIBLE);
            buy_house_other.setVisibility(View.GONE);
        } else if (tv_select_purpose_buyhouse.getText().toString().equals("其他")) {
            buy_house_since_live.setVisibility(View.GONE);
            buy_house_school_district.setVisibility(View.GONE);
            buy_house_investment.setVisibility(View.GONE);
            buy_house_store.setVisibility(View.GONE);
            buy_house_office.setVisibility(View.GONE);
            buy_house_other.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 租房目的
     */
    private void zuFMudi() {
        // Options are kept in the order they are shown, so an index from the picker maps straight
        // back to its label. Only the first selected index is used; an empty selection shows a
        // toast and keeps the old purpose.
        final List<String> stringList = new ArrayList<>();
        stringList.add("居住");
        stringList.add("租学位");
        stringList.add("租商铺");
        stringList.add("租写字楼");
        CusBottomTagFragment tagFragment = new CusBottomTagFragment.Builder(AddCustomerActivity.this,
                new CusBottomTagFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(List<Integer> index) {
                        if (index != null && index.size() != 0) {
                            tv_select_purpose_renthouse.setText(stringList.get(index.get(0)));
                            // Rerunning the switch right after the label changes shows the new
                            // purpose's section at once.
                            rentHousePurpose();
                        } else {
                            ToastUtil.showSingletonToast("请选择标签");
                        }
                    }
                }).setTitleText("选择租房目的").create();
        tagFragment.setListData(stringList);
        tagFragment.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
    }

    /**
     * 购房目的
     */
    private void goufMudi() {
        // Same picker flow as zuFMudi with the ten buy purposes; index 5, for example, writes 学区
        // and makes buyHousePurpose show buy_house_school_district.
        final List<String> stringList = new ArrayList<>();
        stringList.add("自住");
        stringList.add("结婚");
        stringList.add("换房");
        stringList.add("养老");
        stringList.add("度假休闲");
        stringList.add("学区");
        stringList.add("投资");
        stringList.add("买商铺");
        stringList.add("买写字楼");
        stringList.add("其他");
        CusBottomTagFragment tagFragment = new CusBottomTagFragment.Builder(AddCustomerActivity.this,
                new CusBottomTagFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(List<Integer> index) {
                        if (index != null && index.size() != 0) {
                            tv_select_purpose_buyhouse.setText(stringList.get(index.get(0)));
                            buyHousePurpose();
                        } else {
                            ToastUtil.showSingletonToast("请选择标签");
                        }
                    }
                }).setTitleText("选择租房目的").create();
        tagFragment.setListData(stringList);
        tagFragment.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
    }

    /**
     * 客户分组
     */
    private void xuanzeFenzu() {
        // Picks one customer group into tv_select_group; unlike the purpose pickers it changes no
        // section visibility, and an empty selection shows a toast.
        final List<String> stringList = new ArrayList<>();
        stringList.add("未分组");
        stringList.add("乐有家网客户");
        stringList.add("重点客户");
        stringList.add("定期跟进客户");
        stringList.add("计划带看时间距今超过10天");
        CusBottomTagFragment tagFragment = new CusBottomTagFragment.Builder(AddCustomerActivity.this,
                new CusBottomTagFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(List<Integer> index) {
                        if (index != null && index.size() != 0) {
                            tv_select_group.setText(stringList.get(index.get(0)));
                        } else {
                            ToastUtil.showSingletonToast("选择客户分组");
                        }
                    }
                }).setTitleText("选择租房目的").create();
        tagFragment.setListData(stringList);
        tagFragment.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
    }

    /**
     * Source options come from AddCusData.getKehuLaiyuanList; the picked position indexes that
     * same list, and the sheet is dismissed before its label is written to tv_select_source.
     */
    private void kehuLaiyuan() {
        final List<ComBottomSheetData> comBottomSheetData = AddCusData.getKehuLaiyuanList();

        CusBottomSheetFragment mBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheetFragment) {
                bottomSheetFragment.dismiss();
                tv_select_source.setText(comBottomSheetData.get(position).getLable());
            }
        }).setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("客户来源").create();
        mBottomSheetFragment.setListData(comBottomSheetData);
        mBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Validates phoneNumber before filling the form: null or blank shows a toast and leaves both
     * fields untouched, and the value is checked again once spaces are removed. Only after both
     * checks pass are the number and surname written, so the name is never filled on its own.
     */
    private void setPhone() {
        if (StringUtils.nullOrBlank(phoneNumber)) {
            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
            return;
        }
        phoneNumber = phoneNumber.replaceAll(" ", "");
        if (StringUtils.nullOrBlank(phoneNumber)) {
            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
            return;
        }
        JLog.i("phone==>" + phoneNumber + "<====");
        edit_phone.setText(phoneNumber);
        edit_name.setText(surname);
    }

    /**
     * Each click is first reported to DSAgent, then routed by view id; ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.linear_select_purpose_renthouse) {  //租房
            zuFMudi();
        } else if (id == R.id.linear_select_purpose_buyhouse) {  //购房目的
            goufMudi();
        } else if (id == R.id.tv_select_source) { //客户来源
            kehuLaiyuan();
        } else if (id == R.id.tv_select_group) {  //客户分组
            xuanzeFenzu();
        } else if (id == R.id.tongxunlu) {
            // Opens the contacts screen with request code PICK_CONTACT; the answer arrives in
            // onActivityResult.
            SystemUtils.intentToContact(this, PICK_CONTACT);
        }
    }

    /**
     * Only a successful result for PICK_CONTACT is handled; any other request code or a cancelled
     * pick does nothing after the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && requestCode == PICK_CONTACT) {
            // Any exception inside the lookup, such as a missing column or null result data, is
            // caught and dropped, so the handler ends without a message and the form fields keep
            // their values.
            try {
                // Cleared first so a number from an earlier pick cannot be reused when this
                // contact has none.
                phoneNumber = null;
                Uri contactData = data.getData();
                // The contact URI from the result is queried and only its first row is read; with
                // no row, phoneNumber stays null and setPhone reports the contact as unusable.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                if (cursor.moveToFirst()) {
                    // 独一无二的ID
                    String uniqueId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                    // 联系人姓名
                    surname = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // 是否有电话
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // Numbers are looked up only when the contact reports HAS_PHONE_NUMBER as 1,
                    // by querying the phone rows whose CONTACT_ID equals the contact's _ID.
                    if (hasPhone.equalsIgnoreCase("1")) {
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                                , null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + uniqueId, null, null);
                        if (phones != null) {
                            // Collects every non-empty number of the contact before deciding
                            // whether the user must choose.
                            List<String> phoneLiast = new ArrayList<>();
                            while (phones.moveToNext()) {
                                String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                JLog.i("phone==>" + number + "<====");
                                // Empty numbers are skipped, and spaces are removed before a
                                // number is kept, so 138 0013 8000 is stored as 13800138000.
                                if (TextUtils.isEmpty(number)) continue;
                                JLog.i("phoneNumber=>" + number + "<--");

                                phoneLiast.add(number.replaceAll(" ", ""));
                            }
                            phones.close();
                            // With several numbers the user picks one in a dialog, and its click
                            // handler finishes the fill via setPhone. With exactly one, it is used
                            // directly. With none, phoneNumber stays null.
                            if (phoneLiast.size() > 1) {
                                // Returning here skips filterOtherChar and setPhone below; the
                                // dialog's item handler strips non-digits and calls setPhone
                                // itself once a number is tapped.
                                showDialog(phoneLiast);
                                return;
                            }
                            if (phoneLiast.size() == 1) {
                                phoneNumber = phoneLiast.get(0);
                            }
                        }
                    }
                }
                // Reached with one number or none; filterOtherChar keeps only digits, so +86-138
                // becomes 86138, and a null phoneNumber passes through as null for setPhone to
                // reject with a toast.
                phoneNumber = filterOtherChar(phoneNumber);
                setPhone();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows the numbers as a list; tapping one dismisses the dialog, stores that number, removes
     * every non-digit, then calls setPhone. The dialog field is assigned before show, so it is set
     * by the time an item is tapped.
     */
    private void showDialog(final List<String> phone) {
        dialog = new BaseDialog(this, R.style.MyDialogStyle,
                new BaseDialog.ItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        dialog.dismiss();
                        phoneNumber = phone.get(position);
                        //处理字符串
                        Pattern p = Pattern.compile("[^0-9]");
                        // Same digits-only rule as filterOtherChar: 0755-1234 5678 becomes
                        // 075512345678.
                        Matcher m = p.matcher(phoneNumber);
                        phoneNumber = m.replaceAll("").trim();
                        setPhone();
                    }
                }, phone, 301);
        dialog.show();
    }

    /**
     * Returns null or empty input unchanged; otherwise copies only the characters 0 to 9, one at a
     * time and in order. Example: (138)0013-8000 gives 13800138000, and a string with no digits
     * gives an empty string.
     */
    private String filterOtherChar(String s) {
        if (TextUtils.isEmpty(s)) return s;
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < s.length(); i = i + 1) {
            String charTemp = s.substring(i, i + 1);
            char[] c = charTemp.toCharArray();
            if (c[0] >= '0' && c[0] <= '9') {
                buffer.append(charTemp);
            }
        }
        return buffer.toString();
    }
}
