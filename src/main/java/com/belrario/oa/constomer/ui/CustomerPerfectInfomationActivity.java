/*
 * Lets the user complete and save a customer's profile, starting from the ClientChild passed in
 * the launching intent under "bean". onCreate must run getIntentData, initView, initData and
 * initListener in that order, because each step reads fields or views set by the one before.
 * Single fields are edited on other screens and come back through onActivityResult. Mobile and
 * landline numbers are edited as rows in two LinearLayouts, shared with listeners and event
 * handlers through the type and childIndex fields. Saving validates the form, posts it, and
 * handles the reply in onEvent(Request), which matches it by URL tag.
 */
package com.belrario.oa.constomer.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.dialog.PhoneNumPrefixDialogFragment;
import com.belrario.entity.ClientChild;
import com.belrario.entity.ContactEntity;
import com.belrario.entity.ContactItem;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.Request;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.CustomerDSAgentEntity;
import com.belrario.oa.constomer.utils.SelectEvent;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.builder.PostFormBuilder;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.HttpCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.ListChange;
import com.belrario.utils.ListEventUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.widget.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:完善客户信息界面
 */
public class CustomerPerfectInfomationActivity extends BaseFragmentActivity {

    static final int MSG_CONTACTENTITY_86 = 1014;
    /**
     * 性别、客户来源、客户来源网络
     */
    Integer sex, from, fromNet;
    /**
     * 客户姓名、证件类型、证件号码、微信、QQ、电子邮箱、微博标签控件
     */
    RelativeLayout layoutUserName, layoutCertificate, layoutIDCard, layoutWeChat, layoutQQ, layoutEmail, layoutMicroblog;
    TextView tvUserName;
    TextView tvecertificate, tveIDCard, labtveIDCard;
    /**
     * Title passed to the ID-number editor, and compared with "身份证" at save time to decide whether
     * the number must pass ID-card validation; only onEvent(SelectEvent) changes it.
     */
    String labtveIDCardStr = "证件号码";
    /**
     * Last ID-type position chosen in the picker; starts at 0 and is compared with each new pick
     * to decide whether the entered number must be cleared.
     */
    int lastCardType;
    TextView tveWeChat, tveQQ;

    TextView tveEmail, tveMicroblog;
    TextView tveFestnetznummer;
    LinearLayout layoutAddZj, layoutAddPhone;
    LinearLayout layoutContact, layoutContact1;
    TextView right_text;
    /**
     * Request code for the system contact picker, shared by both number lists; the type field
     * decides which list receives the picked number.
     */
    final int PICK_CONTACT = 10;
    TextView tvAddContact, tvAddContact1;
    TextView tvAddContactFromContact, tvAddContactFromContact1;
    /**
     * Row limits for the mobile list (maxCount) and landline list (maxCount1); an add button is
     * hidden once its list's child count reaches the limit.
     */
    int maxCount = 6, maxCount1 = 6;
    List<ContactItem> contactList = null;
    ImageView left_btn;
    TextView top_text;
    String[] demandTypeArray;
    String[] customer_card_type;
    String csTel;
    String cid;
    /**
     * Raw values copied from the intent bean; phoneNumber and zjNumber may hold several entries
     * separated by ";".
     */
    String phoneNumber, zjNumber, wx, qq, email, wb, cardNumber;
    String userName;
    /**
     * Split forms of phoneNumber and zjNumber; they stay null when the source string is empty, or
     * (for telArray) when the customer is in status 3.
     */
    String[] telArray, zjArray;
    ContactEntity sContactEntity;
    /**
     * Index of the row whose prefix or delete control was last tapped, set by ItemClickListener
     * and read by onEvent(EventMsgEntity) to find the row to update.
     */
    int childIndex = -1;
    /**
     * Created only in initData when status is not 3; addContactList inflates rows with it, so rows
     * can only be added after initData has run in that state.
     */
    LayoutInflater inflater;
    /**
     * 3-免打扰状态
     **/
    Integer status;
    /**
     * 证件类型，0-未选择
     **/
    Integer cardType;
    static final int ITEM_CLICK_PHONE_TYPE = 1;
    static final int ITEM_CLICK_DELETE = 3;
    private TextView mBtnDelete;
    private ClientChild mCustomerDetailsEntity;
    /**
     * Which number list a pending action targets: 1 for mobile rows in layoutContact, 2 for
     * landline rows in layoutContact1. It is set before the contact picker or prefix dialog opens
     * so the later result lands in the right list.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons on a white status bar; fitsSystemWindows keeps the layout from
        // drawing under the bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.customer_perfect_information);
        // Must run first: initData and the listeners read the fields copied here from the intent
        // bean.
        getIntentData();
        initView();
        initData();
        initListener();

    }

    private void getIntentData() {
        // The launching intent must carry a ClientChild under "bean"; every field below is read
        // from it without a null check.
        mCustomerDetailsEntity = (ClientChild) getIntent().getSerializableExtra("bean");
        cid = mCustomerDetailsEntity.customerId;
        userName = mCustomerDetailsEntity.userName;
        // The stored mobile number arrives encrypted and is decrypted with AES4JSUtils; loadData
        // sends this value back unchanged when the customer is in status 3.
        csTel = AES4JSUtils.aesDecrypt(mCustomerDetailsEntity.csTel);
        sex = mCustomerDetailsEntity.sex;
        from = mCustomerDetailsEntity.from;
        fromNet = mCustomerDetailsEntity.fromNet;
        cardType = mCustomerDetailsEntity.cardType;
        cardNumber = mCustomerDetailsEntity.cardNumber;
        zjNumber = mCustomerDetailsEntity.zjNumber;
        phoneNumber = mCustomerDetailsEntity.phoneNumber;
        wx = mCustomerDetailsEntity.wx;
        qq = mCustomerDetailsEntity.qq;
        email = mCustomerDetailsEntity.email;
        wb = mCustomerDetailsEntity.wb;
        status = mCustomerDetailsEntity.status;
    }

    private void initView() {
        layoutUserName = (RelativeLayout) findViewById(R.id.layoutUserName);//客户姓名
        layoutCertificate = (RelativeLayout) findViewById(R.id.layoutCertificate);//证件类型
        layoutIDCard = (RelativeLayout) findViewById(R.id.layoutIDCard);//证件号码
        layoutWeChat = (RelativeLayout) findViewById(R.id.layoutWeChat);//微信布局
        layoutQQ = (RelativeLayout) findViewById(R.id.layoutQQ);//QQ布局
        layoutEmail = (RelativeLayout) findViewById(R.id.layoutEmail);//邮箱布局
        layoutContact = (LinearLayout) findViewById(R.id.layoutContact);//联系方式
        layoutContact1 = (LinearLayout) findViewById(R.id.layoutContact_zj);//座机
        layoutMicroblog = (RelativeLayout) findViewById(R.id.layoutMicroblog);//微博

        // These two containers hold the add buttons; initData hides both in status 3 so no rows
        // can be added.
        layoutAddPhone = (LinearLayout) findViewById(R.id.ll_add_zj_part);
        layoutAddZj = (LinearLayout) findViewById(R.id.ll_add_phone_part);
        mBtnDelete = (TextView) findViewById(R.id.btn_delete);

        tvAddContactFromContact = (TextView) findViewById(R.id.tvAddContactFromContact);//联系方式通讯录添加
        tvAddContactFromContact1 = (TextView) findViewById(R.id.tvAddContactFromContact_zj);//座机通讯录添加

        left_btn = (ImageView) findViewById(R.id.left_btn);
        top_text = (TextView) findViewById(R.id.top_text);
        tvAddContact = (TextView) findViewById(R.id.tvAddContact);
        tvAddContact1 = (TextView) findViewById(R.id.tvAddContact_zj);
        top_text.setText("完善客户信息");
        // The right-hand title-bar text acts as the save button; its listener validates the form
        // and then calls loadData.
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("保存");

        tvUserName = (TextView) findViewById(R.id.tvUserName);//姓名
        tvecertificate = (TextView) findViewById(R.id.tvecertificate);
        labtveIDCard = (TextView) findViewById(R.id.labtveIDCard);
        tveIDCard = (TextView) findViewById(R.id.tveIDCard);//证件号码
        tveWeChat = (TextView) findViewById(R.id.tveWeChat);//微信
        tveQQ = (TextView) findViewById(R.id.tveQQ);//qq
        tveEmail = (TextView) findViewById(R.id.tveEmail);//邮箱

    }

    private void initData() {
        if (!TextUtils.isEmpty(userName)) {
            tvUserName.setText(userName);
        }
        // In status 3 the add controls are hidden and both "from contacts" labels become disabled
        // notices. telArray is not filled here, so no mobile rows are built.
        if ((status == 3)) {
            layoutAddPhone.setVisibility(View.GONE);
            layoutAddZj.setVisibility(View.GONE);
            tvAddContactFromContact.setVisibility(View.VISIBLE);
            tvAddContactFromContact1.setVisibility(View.VISIBLE);
            tvAddContactFromContact.setText("免打扰状态，手机号码不可查看、修改");
            tvAddContactFromContact1.setText("免打扰状态，手机号码不可查看、修改");
            tvAddContactFromContact.setEnabled(false);
            tvAddContactFromContact1.setEnabled(false);
        } else {
            if (!TextUtils.isEmpty(phoneNumber)) {
                // Several numbers are stored as one ";"-joined string, e.g. "a;b" gives two
                // entries; a single number becomes a one-element array.
                if (phoneNumber.contains(";")) {
                    telArray = phoneNumber.split(";");
                } else {
                    telArray = new String[]{phoneNumber};
                }

            }
        }

        // A missing or zero card type shows no type, resets the number label and stores tag 0,
        // which loadData later sends as the cardType value.
        if (cardType == null || cardType == 0) {
            tvecertificate.setText("");
            labtveIDCard.setText("证件号码");
            tvecertificate.setTag(0);
        } else {
            // Names come from the locally cached "ID_TYPE" dictionary; listToArray returns null
            // for a missing or empty list, which the following length check handles.
            customer_card_type = listToArray(NewDictItemsUtils.getInstance().getDictItems(this, "ID_TYPE"));
            // cardType is a 1-based code, so code 1 is array[0], and the length check keeps
            // cardType - 1 in range. If the dictionary is missing or too short, the labels are
            // left as they were, and the tag still keeps the stored code.
            tvecertificate.setTag(cardType);
            if (customer_card_type != null && customer_card_type.length >= cardType) {
                tvecertificate.setText(customer_card_type[cardType - 1]);
                labtveIDCard.setText(customer_card_type[cardType - 1]);
            }
        }
        if (!TextUtils.isEmpty(cardNumber)) {
            tveIDCard.setText(cardNumber);
        }
        if (!TextUtils.isEmpty(wx)) {
            tveWeChat.setText(wx);
        }
        if (!TextUtils.isEmpty(qq)) {
            tveQQ.setText(qq);
        }
        // Landline numbers are split the same way as mobile numbers, but rows for them are only
        // built below when status is not 3.
        if (!TextUtils.isEmpty(zjNumber)) {
            if (zjNumber.contains(";")) {
                zjArray = zjNumber.split(";");
            } else {
                zjArray = new String[]{zjNumber};
            }
        }

        // One addContactList(false, 0) call builds read-only rows for both telArray and zjArray,
        // so the else-if prevents a second call that would duplicate every row. A list left empty
        // then gets one blank editable row. Example: two stored mobiles and no landline give two
        // read-only mobile rows plus one blank landline row.
        if (status != 3) {
            inflater = LayoutInflater.from(CustomerPerfectInfomationActivity.this);
            if (telArray != null && telArray.length > 0) {
                addContactList(false, 0);
            } else if (zjArray != null && zjArray.length > 0) {
                addContactList(false, 0);
            }
            if (telArray == null || telArray.length == 0) {
                addContactList(true, 1);
            }
            if (zjArray == null || zjArray.length == 0) {
                addContactList(true, 2);
            }
        }


        if (!TextUtils.isEmpty(email)) {
            tveEmail.setText(email);
        }
        // Looked up here rather than in initView; initListener runs afterwards and reads it in the
        // microblog listener.
        tveMicroblog = (TextView) findViewById(R.id.tveMicroblog);
        if (!TextUtils.isEmpty(wb)) {
            tveMicroblog.setText(wb);
        }

    }

    private void initListener() {
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // whichType 1 makes the confirm button log a delete event and call deleteCustomer.
                showDialog("确定删除该客户？", 1);


            }
        });

        layoutUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // KeyEditActivity edits one value; on RESULT_OK its "content" extra is written
                // back by onActivityResult under request code 1.
                Intent it = new Intent(CustomerPerfectInfomationActivity.this, KeyEditActivity.class);
                it.putExtra("title", "客户姓名");
                it.putExtra("content", tvUserName.getText().toString());
                it.putExtra("type", 1);
                startActivityForResult(it, 1);
            }
        });
        layoutCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Loads the ID-type dictionary from the server (falling back to the local cache)
                // and then opens the type picker through layoutIdType.
                getDictItems(CustomerPerfectInfomationActivity.this, "ID_TYPE", "证件类型获取中");
            }
        });
        tvAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Marks the mobile list as current, though appending a row here does not depend on
                // it.
                type = 1;
                addContactList(true, 1);
            }
        });
        tvAddContact1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                type = 2;
                addContactList(true, 2);

            }
        });

        layoutIDCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent it = new Intent(CustomerPerfectInfomationActivity.this, KeyEditActivity.class);
                it.putExtra("title", labtveIDCardStr);
                it.putExtra("content", tveIDCard.getText().toString());
                it.putExtra("type", 9);
                // The tag always holds the numeric card-type code, set in initData or
                // onEvent(SelectEvent), so the editor receives it as a string such as "1" or "0".
                it.putExtra("cardtype", tvecertificate.getTag().toString());
                startActivityForResult(it, 3);
            }
        });
        layoutWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent it = new Intent(CustomerPerfectInfomationActivity.this, KeyEditActivity.class);
                it.putExtra("title", "微信号");
                it.putExtra("content", tveWeChat.getText().toString());
                startActivityForResult(it, 4);
            }
        });
        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent it = new Intent(CustomerPerfectInfomationActivity.this, KeyEditActivity.class);
                it.putExtra("title", "QQ号");
                it.putExtra("content", tveQQ.getText().toString());
                startActivityForResult(it, 5);
            }
        });
        tvAddContactFromContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With a null phone, addContact inserts nothing and only counts filled rows, so
                // the picker opens only while fewer than maxCount mobile numbers are filled in;
                // with 6 filled it does nothing.
                if (maxCount > addContact(null, layoutContact, 1)) {
                    type = 1;
                    SystemUtils.intentToContact(CustomerPerfectInfomationActivity.this, PICK_CONTACT);
                }
            }
        });
        tvAddContactFromContact1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same check for the landline list against maxCount1; type 2 makes the picked
                // number go into layoutContact1.
                if (maxCount1 > addContact(null, layoutContact1, 2)) {
                    type = 2;
                    SystemUtils.intentToContact(CustomerPerfectInfomationActivity.this, PICK_CONTACT);
                }
            }
        });
        layoutEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                Intent it = new Intent(CustomerPerfectInfomationActivity.this, KeyEditActivity.class);
                it.putExtra("title", "邮箱");
                it.putExtra("content", tveEmail.getText().toString());
                startActivityForResult(it, 7);
            }
        });
        layoutMicroblog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent it = new Intent(CustomerPerfectInfomationActivity.this, KeyEditActivity.class);
                it.putExtra("title", "微博");
                it.putExtra("content", tveMicroblog.getText().toString());
                startActivityForResult(it, 8);
            }
        });

        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // whichType 2 makes the confirm button simply finish the screen without saving.
                showDialog("信息未保存,是否退出？", 2);

            }
        });
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // Checks run in a fixed order: name, mobile rows, landline rows, then the ID
                // number when the selected type label is "身份证". The first failure shows a toast
                // and stops before loadData.
                if (TextUtils.isEmpty(tvUserName.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入客户姓名");
                    return;
                }
                if (!getContactList(layoutContact)) {
                    return;
                }
                if (!getContactList(layoutContact1)) {
                    return;
                }
                if (!TextUtils.isEmpty(labtveIDCardStr) && "身份证".equals(labtveIDCardStr)) {
                    // Spaces are removed and letters upper-cased before verifyIDCard, so a
                    // trailing "x" is checked as "X". loadData posts the text of tveIDCard again,
                    // not this normalised cardNumber.
                    cardNumber = tveIDCard.getText().toString().toUpperCase().replaceAll(" ", "");
                    if (!VerificationUtils.verifyIDCard(cardNumber)) {
                        ToastUtil.showSingletonToast("身份证格式不正确，请重新输入");
                        return;
                    }
                }

                loadData();
            }
        });

    }

    /**
     * 校验联系号码格式
     *
     * @return 是否校验通过
     */
    private boolean getContactList(LinearLayout layout) {
        // Validates the rows of one number list; the save listener calls it once for each list and
        // stops saving on a false result.
        int count = layout.getChildCount();
        //非免打扰状态下，联系方式及座机都没有条目则不允许保存
        if (status != 3) {
            // Checks both lists, not just the one passed in, so a form with no rows at all fails
            // on the first call.
            if (layoutContact.getChildCount() == 0 && layoutContact1.getChildCount() == 0) {
                ToastUtil.showSingletonToast("至少填写一个联系号码！");
                return false;
            }
        }

        for (int i = 0; i < count; i++) {
            View view = layout.getChildAt(i);
            TextView tvGlSelectType = (TextView) view.findViewById(R.id.tvContactType);
            TextView tvPhoneNum = (TextView) view.findViewById(R.id.phoneNum);
            String type = tvGlSelectType.getText().toString().replaceAll(" ", "");
            String info = tvPhoneNum.getText().toString().replaceAll(" ", "");

            // Rows with an empty number are skipped, so blank rows never block saving.
            if (!TextUtils.isEmpty(info)) {
                // A filled number needs a prefix; an empty prefix rejects the whole form.
                if (TextUtils.isEmpty(tvGlSelectType.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入正确的联系方式！");
                    return false;
                } else if (type.contains("+86")) {
                    if (info.length() != 11) {
                        ToastUtil.showSingletonToast("请输入正确的联系方式！");
                        return false;
                    }
                } else if (type.equals("+852") || type.equals("+853") || type.equals("+886") || type.equals("852") || type.equals("853")) {
                    if (info.length() < 8 || info.length() > 20) {
                        ToastUtil.showSingletonToast("请输入正确的联系方式");
                        return false;
                    }
                } else if (info.length() < 5 || info.length() > 20) {
                    ToastUtil.showSingletonToast("请输入正确的联系方式");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 通讯录中添加联系人
     *
     * @param phone 联系人号码
     * @return 已填写的号码数，号码重复时返回0
     */
    private int addContact(String phone, LinearLayout layoutContact, int num) {
        // Returns how many rows already hold a number, placing phone in the list first if one is
        // given. A duplicate returns 0 and places nothing; null or blank phone only counts.
        if (!StringUtils.nullOrBlank(phone)) {
            phone = phone.replaceAll(" ", "");
        }
        int i = 0;
        int count = layoutContact.getChildCount();

        int emptyPosition = -1;
        // Counts filled rows, remembers the first empty one, and compares each filled number with
        // the trimmed, space-free phone to catch duplicates.
        for (int k = 0; k < count; k++) {
            View view = layoutContact.getChildAt(k);
            EditText editText = (EditText) view.findViewById(R.id.phoneNum);
            String tt = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(tt)) {
                i++;
                if (!TextUtils.isEmpty(phone) && tt.equals(phone)) {
                    ToastUtil.showSingletonToast("该电话号码已存在，请重新选择！");
                    return 0;
                }
            } else if (emptyPosition == -1) {
                emptyPosition = k;
            }
        }
        // The number fills the first blank row if there is one; otherwise a new editable row is
        // appended and filled. Example: rows ["12345678", ""] receive the new number in row 1 with
        // no new row, and the return value is 1.
        if (!TextUtils.isEmpty(phone)) {
            if (emptyPosition != -1) {
                View contactView = layoutContact.getChildAt(emptyPosition);
                EditText etInputTel = (EditText) contactView.findViewById(R.id.phoneNum);
                etInputTel.setText(phone);
            } else {
                // num must match the layout passed in, because addContactList chooses its target
                // list from num while the new row is read from layoutContact.
                addContactList(true, num);
                View view = layoutContact.getChildAt(layoutContact.getChildCount() - 1);
                EditText etInputTel = (EditText) view.findViewById(R.id.phoneNum);
                etInputTel.setText(phone);
            }
        }
        return i;
    }

    /**
     * 联系方式
     */
    private void addContactList(boolean isAddBtn, int num) {
        // Two modes. With isAddBtn true, one editable row (with prefix and delete listeners) is
        // appended to the list chosen by num. With false, read-only rows are built from telArray
        // and zjArray and num is ignored.
        EditText etPhone = null;
        TextView tvGlSelectType = null;
        if (isAddBtn) {
            LinearLayout layout;
            TextView isAddMaxBtn;
            if (num == 1) {
                layout = layoutContact;
                isAddMaxBtn = tvAddContact;
            } else {
                layout = layoutContact1;
                isAddMaxBtn = tvAddContact1;
            }

            // Rows are inflated with a null parent, so layout_contact_new's root layout params are
            // not applied before addView.
            View view = inflater.inflate(R.layout.layout_contact_new, null);
            tvGlSelectType = (TextView) view.findViewById(R.id.tvContactType);
            etPhone = (EditText) view.findViewById(R.id.phoneNum);

            tvGlSelectType.setOnClickListener(new ItemClickListener(view, ITEM_CLICK_PHONE_TYPE, num));
            view.findViewById(R.id.imgDelete).setOnClickListener(new ItemClickListener(view, ITEM_CLICK_DELETE, num));
            layout.addView(view);
            // New mobile rows default to prefix "+86" and new landline rows to area code "0755".
            tvGlSelectType.setText(num == 1 ? "+86" : "0755");
            // Both lists are compared with maxCount here; the add button disappears once the list
            // holds that many rows.
            isAddMaxBtn.setVisibility(layout.getChildCount() == maxCount ? View.GONE : View.VISIBLE);
        } else {
            if (telArray != null && telArray.length > 0) {
                for (int i = 0; i < telArray.length; i++) {
                    View view = inflater.inflate(R.layout.layout_contact_new2, null);
                    tvGlSelectType = (TextView) view.findViewById(R.id.tvContactType);
                    etPhone = (EditText) view.findViewById(R.id.phoneNum);
                    // Stored numbers are shown read-only, and these rows get no delete or prefix
                    // listener.
                    etPhone.setEnabled(false);
                    String tel = telArray[i];
                    if (!TextUtils.isEmpty(tel)) {
                        // Three parts give prefix from part 1 and number from part 2, e.g.
                        // "+86-0755-1234567" shows "0755" and "1234567". Two parts give prefix and
                        // number, e.g. "+852-12345678". Anything else is shown whole.
                        String[] mTelArray = tel.split("-");
                        if (mTelArray.length == 3) {
                            tvGlSelectType.setText(mTelArray[1]);
                            etPhone.setText(mTelArray[2]);
                        } else if (mTelArray.length == 2) {
                            tvGlSelectType.setText(mTelArray[0]);
                            etPhone.setText(mTelArray[1]);
                        } else {
                            etPhone.setText(tel);
                            // A number stored without dashes gets "+86" only when it is exactly 11
                            // characters; otherwise the row keeps the layout's own prefix text.
                            if (etPhone.length() == 11) {
                                tvGlSelectType.setText("+86");
                            }
                        }
                    }
                    layoutContact.addView(view);
                    tvAddContact.setVisibility(layoutContact.getChildCount() == maxCount ? View.GONE : View.VISIBLE);
                }
            }
            if (zjArray != null && zjArray.length > 0) {
                for (int i = 0; i < zjArray.length; i++) {
                    View view = inflater.inflate(R.layout.layout_contact_new2, null);
                    tvGlSelectType = (TextView) view.findViewById(R.id.tvContactType);
                    etPhone = (EditText) view.findViewById(R.id.phoneNum);
                    etPhone.setEnabled(false);
                    String zj = zjArray[i];
                    if (!TextUtils.isEmpty(zj)) {
                        // Landline entries use the same dash rules; "+86-0755-1234567" shows area
                        // code "0755" with the local number.
                        String[] zjReal = zj.split("-");
                        if (zjReal.length == 3) {
                            tvGlSelectType.setText(zjReal[1]);
                            etPhone.setText(zjReal[2]);
                        } else if (zjReal.length == 2) {
                            tvGlSelectType.setText(zjReal[0]);
                            etPhone.setText(zjReal[1]);
                        } else {
                            etPhone.setText(zj);
                        }
                    }
                    layoutContact1.addView(view);
                    tvAddContact1.setVisibility(layoutContact1.getChildCount() == maxCount1 ? View.GONE : View.VISIBLE);
                }
            }
        }
        // etPhone and tvGlSelectType refer to the last row built in this call, so only that row
        // gets a length limit: 11 characters for a "+86" prefix, 20 otherwise.
        if (tvGlSelectType != null && etPhone != null) {
            if (!TextUtils.isEmpty(tvGlSelectType.getText().toString()) && tvGlSelectType.getText().toString().contains("+86")) {
                InputFilter[] f = {new InputFilter.LengthFilter(11)};
                etPhone.setFilters(f);
            } else {
                InputFilter[] f = {new InputFilter.LengthFilter(20)};
                etPhone.setFilters(f);
            }
        }

    }

    /**
     * Click handler for a row's prefix or delete control, remembering the row view, the action
     * (ITEM_CLICK_PHONE_TYPE or ITEM_CLICK_DELETE) and the list (1 mobile, 2 landline).
     */
    class ItemClickListener implements View.OnClickListener {
        View contactView;

        int typeClick;

        int numType;

        public ItemClickListener(View view, int typeint, int num) {
            contactView = view;
            typeClick = typeint;
            numType = num;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // The shared type and childIndex are set at click time with indexOfChild, so the index
            // stays correct after earlier rows were removed.
            type = numType;
            if (type == 1) {
                childIndex = layoutContact.indexOfChild(contactView);
            } else if (type == 2) {
                childIndex = layoutContact1.indexOfChild(contactView);
            }
            switch (typeClick) {

                case ITEM_CLICK_PHONE_TYPE:
                    // The dialog receives the list type; the chosen prefix comes back as an
                    // EventMsgEntity of type "12", handled by onEvent(EventMsgEntity) using
                    // childIndex.
                    PhoneNumPrefixDialogFragment fragment = new PhoneNumPrefixDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    fragment.setArguments(bundle);
                    fragment.show(CustomerPerfectInfomationActivity.this.getSupportFragmentManager(), "phoneprefix");
                    break;
                case ITEM_CLICK_DELETE:
                    if (type == 1) {
                        // The only remaining row is cleared rather than removed, so deleting
                        // through this path never empties a list.
                        if (layoutContact.getChildCount() == 1) {
                            View childAt = layoutContact.getChildAt(0);
                            EditText editText = (EditText) childAt.findViewById(R.id.phoneNum);
                            editText.setText("");
                        } else {
                            layoutContact.removeViewAt(childIndex);
                        }
                        // After a delete the list is below its limit again, so the add button is
                        // always shown.
                        tvAddContact.setVisibility(View.VISIBLE);
                    } else if (type == 2) {
                        if (layoutContact1.getChildCount() == 1) {
                            View childAt = layoutContact1.getChildAt(0);
                            EditText editText = (EditText) childAt.findViewById(R.id.phoneNum);
                            editText.setText("");
                        } else {
                            layoutContact1.removeViewAt(childIndex);
                        }
                        tvAddContact1.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Shows a confirm dialog. whichType 3 shows only a "知道了" button with no action. Types 1 and 2
     * add OK and cancel; OK (position 1) deletes the customer for 1 and closes the screen for 2.
     */
    private void showDialog(String content, final int whichType) {

        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg(content);
        if (whichType == 3) {
            basicMyDialog.setCancelText("知道了");
        } else {
            basicMyDialog.setCancelText("取消");
            basicMyDialog.setOkText("确定");
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int position, BasicMyDialog dialog) {
                    if (position == 0) {
                        //点击取消

                    } else if (position == 1) {
                        //点击确定
                        if (whichType == 1) {

                            // Logs a delete analytics event with the worker id and customer id
                            // before the request is sent.
                            DSAgent.onEvent("jjr_ky0033", JSON.toJSONString(
                                    new CustomerDSAgentEntity(
                                            "jjr_ky0033",
                                            "删除客户",
                                            new CustomerDSAgentEntity.EventValue(
                                                    UserPreferenceUtils.getInstance(CustomerPerfectInfomationActivity.this).getWorkerId(),
                                                    cid,
                                                    ""))));

                            deleteCustomer();

                        } else if (whichType == 2) {
                            finish();

                        }
                    }

                }
            });
        }
        basicMyDialog.show();


    }

    /**
     * 删除操作验证
     */
    private void onVerifiDelete() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", mCustomerDetailsEntity.getCustomerId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());

        String url = RequestURL.getUrl(this, "/jjrplus/csremote/deleteCustomer");

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    deleteCustomer();
                } else {
                    if ("0001".equals(res.getErrorCode())) {
                        showDialog("合作中的客户不能删除，请先结束合作后再来操作", 3);
                    } else if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 删除客户网络请求
     */
    private void deleteCustomer() {
        // Posts cid and workerId to the delete endpoint. On success it returns RESULT_OK with
        // "close" set to true and finishes; on failure it shows errorMsg, else errorCode, else an
        // empty string.
        showLoadDialog(this, "提交数据");
        if (mCustomerDetailsEntity == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("cid", mCustomerDetailsEntity.getCustomerId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());

        String url = RequestURL.getUrl(this, "/jjrplus/csremote/deleteCustomer");

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("删除客户成功");

                    Intent intent = new Intent();
                    intent.putExtra("close", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Message choice: errorMsg if non-null, otherwise errorCode if non-null,
                    // otherwise "".
                    ToastUtil.showSingletonToast(res.getErrorMsg() == null ? res.getErrorCode() == null ? "" :
                            res.getErrorCode() : res.getErrorMsg());
                }
            }
        });


    }

    /**
     * Opens the single-choice picker for ID types with type 9, using the resource array
     * customer_card_type when array is null. onEvent(SelectEvent) handles events of that same type
     * 9.
     */
    private void layoutIdType(String[] array) {
        String[] customerCardType = null;
        if (array == null) {
            customerCardType = getResources().getStringArray(R.array.customer_card_type);
        } else {
            customerCardType = array;
        }
        Intent it = new Intent(this, CustomerDemandDetailActivity.class);
        it.putExtra("title", "证件类型");
        it.putExtra("content", cardType);
        it.putExtra("isSingSelect", true);
        it.putExtra("type", 9);
        it.putExtra("array", customerCardType);
        startActivity(it);
    }

    /**
     * selectPosition is 0-based into customer_card_type, while the tag stores the 1-based code
     * that initData reads and loadData posts. Example: position 0 shows the first name and sets
     * tag 1. The number field is cleared whenever the position differs from the previous pick.
     */
    public void onEvent(SelectEvent event) {
        if (event.type == 9) {
            // customer_card_type is filled by getDictItems before the picker opens, and this
            // lookup relies on it being non-null.
            tvecertificate.setText(customer_card_type[event.selectPosition]);
            tvecertificate.setTag(event.selectPosition + 1);
            cardType = event.selectPosition;
            if (lastCardType != cardType) {
                tveIDCard.setText("");
            }
            lastCardType = cardType.intValue();
            labtveIDCardStr = tvecertificate.getText().toString();
            labtveIDCard.setText(labtveIDCardStr);
        }
    }

    /**
     * 将字典列表转为名称数组
     */
    private String[] listToArray(List<DictItems> dictItems) {
        // Keeps only each item's name in list order, and returns null for a null or empty list so
        // callers can test one value.
        if (dictItems != null && dictItems.size() > 0) {
            String[] array = new String[dictItems.size()];
            for (int i = 0; i < dictItems.size(); i++) {
                array[i] = dictItems.get(i).getName();
            }
            return array;
        }
        return null;
    }


    /**
     * 获取证件类型字典并打开选择页面，请求失败时使用本地缓存
     */
    public void getDictItems(final Context context, final String code, String message) {
        // The cached dictionary is read first so every failure path has a fallback. If both the
        // server and the cache give nothing, the picker is not opened.
        final List<DictItems> dictItems = NewDictItemsUtils.getInstance().getDictItems(context, code);
        try {
            ((BasicFragmentActivity) context).showLoadDialog(context, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Map<String, String> params = new HashMap<>();
        params.put("code", code);

        String url = RequestURL.getUrl(this, "/jjrplus/dict/queryDictItems");

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void _onError(String msg) {
                try {
                    ((BasicFragmentActivity) context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Network failure: the cached list is used when it has entries.
                if (dictItems != null && dictItems.size() > 0) {
                    customer_card_type = listToArray(dictItems);
                    layoutIdType(customer_card_type);
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    ((BasicFragmentActivity) context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (res.isSuccess()) {
                    try {
                        // A successful reply with an empty list opens nothing and does not fall
                        // back to the cache; only a parse exception does.
                        List<DictItems> items = JSON.parseArray(res.getData(), DictItems.class);
                        if (items != null && items.size() > 0) {

                            customer_card_type = listToArray(items);
                            layoutIdType(customer_card_type);

                        }
                    } catch (Exception e) {
                        if (dictItems != null && dictItems.size() > 0) {

                            customer_card_type = listToArray(dictItems);
                            layoutIdType(customer_card_type);

                        }
                    }
                } else {
                    // A reply that is not successful also falls back to the cached list.
                    if (dictItems != null && dictItems.size() > 0) {

                        customer_card_type = listToArray(dictItems);
                        layoutIdType(customer_card_type);

                    }
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors leave the fields unchanged. Request codes 1, 3, 4, 5, 7 and 8 match the
        // editors opened in initListener.
        if (resultCode == RESULT_OK) {
            // Every RESULT_OK path reads data without a null check, so each editor must return an
            // intent with a "content" extra.
            String content = data.getStringExtra("content");
            switch (requestCode) {
                case 1:
                    tvUserName.setText(content);
                    break;
                case 7:
                    tveEmail.setText(content);
                    break;
                case 8:
                    tveMicroblog.setText(content);
                    break;
                case 3:
                    tveIDCard.setText(content);
                    break;
                case 5:
                    tveQQ.setText(content);
                    break;
                case 4:
                    tveWeChat.setText(content);
                    break;
                // Looks up the picked contact. If HAS_PHONE_NUMBER is "1", all its numbers are
                // read with spaces removed. More than one number opens a chooser dialog and
                // returns early; the chosen number goes to the list selected by type.
                case PICK_CONTACT:
                    String cellphone = null;
                    //查询所选联系人
                    Uri contactData = data.getData();
                    // managedQuery leaves the cursor's lifecycle to the activity, so it is not
                    // closed here, unlike the phones cursor below.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String contactid = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{contactid}, null);
                            if (phones != null) {
                                final ArrayList<String> phone = new ArrayList<String>();
                                while (phones.moveToNext()) {
                                    cellphone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                                    if (!TextUtils.isEmpty(cellphone)) {
                                        cellphone = cellphone.replaceAll(" ", "");
                                        phone.add(cellphone);
                                    }
                                }
                                phones.close();

                                if (phone.size() > 1) {
                                    new BaseDialog(this, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
                                        @Override
                                        public void itemClick(int position) {
                                            // type is read when the user picks an entry, so it
                                            // still names the list chosen before the contact
                                            // picker opened.
                                            addContact(phone.get(position), type == 1 ? layoutContact : layoutContact1, type);
                                        }
                                    }, phone, 301).show();
                                    return;
                                }
                            }
                        }


                    }

                    // With one number, cellphone holds it and it is added to the current list;
                    // with none it is empty and a toast asks for another choice.
                    if (TextUtils.isEmpty(cellphone)) {
                        ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                    } else {
                        cellphone = cellphone.replaceAll(" ", "");

                        if (TextUtils.isEmpty(cellphone)) {
                            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                        } else {
                            addContact(cellphone, type == 1 ? layoutContact : layoutContact1, type);
                        }
                    }


                    break;
            }


        }
    }

    /**
     * Builds the ";"-joined number strings from the rows, fills in the profile fields and posts
     * them as a form. The reply is handled by onEvent(Request).
     */
    private void loadData() {
        String url = HostManage.getBaseUrl(this) + "/jjrplus/csremote/updateCustomerInfo";
        StringBuilder sb = new StringBuilder();
        StringBuilder sbzj = new StringBuilder();
        for (int i = 0; i < layoutContact.getChildCount(); i++) {
            View view = layoutContact.getChildAt(i);
            TextView tvGlSelectType = (TextView) view.findViewById(R.id.tvContactType);
            TextView tvPhoneNum = (TextView) view.findViewById(R.id.phoneNum);
            // Mobile rows are kept only when the prefix contains "+" and the number is non-empty,
            // e.g. rows "+86"/"12345678901" and "+852"/"12345678" give
            // "+86-12345678901;+852-12345678".
            if (tvGlSelectType.getText().toString().contains("+") && !TextUtils.isEmpty(tvPhoneNum.getText().toString())) {
                if (TextUtils.isEmpty(sb)) {
                    sb.append(tvGlSelectType.getText().toString() + "-" + tvPhoneNum.getText().toString());
                } else {
                    sb.append(";" + tvGlSelectType.getText().toString() + "-" + tvPhoneNum.getText().toString());
                }
            }
        }
        for (int i = 0; i < layoutContact1.getChildCount(); i++) {
            View view = layoutContact1.getChildAt(i);
            TextView tvGlSelectType = (TextView) view.findViewById(R.id.tvContactType);
            TextView tvPhoneNum = (TextView) view.findViewById(R.id.phoneNum);
            if (!TextUtils.isEmpty(tvPhoneNum.getText().toString())) {
                if (TextUtils.isEmpty(sbzj)) {
                    // Landline rows with area code "852" or "853" are sent as "852-12345678"; all
                    // others get a "+86" prefix, e.g. "+86-0755-1234567", matching the three-part
                    // form parsed in addContactList.
                    if (tvGlSelectType.getText().toString().equals("852") || tvGlSelectType.getText().toString().equals("853")) {
                        sbzj.append(tvGlSelectType.getText().toString() + "-" + tvPhoneNum.getText().toString());
                    } else {
                        sbzj.append("+86" + "-" + tvGlSelectType.getText().toString() + "-" + tvPhoneNum.getText().toString());
                    }
                } else {
                    if (tvGlSelectType.getText().toString().equals("852") || tvGlSelectType.getText().toString().equals("853")) {
                        sbzj.append(";" + tvGlSelectType.getText().toString() + "-" + tvPhoneNum.getText().toString());
                    } else {
                        sbzj.append(";+86-" + tvGlSelectType.getText().toString() + "-" + tvPhoneNum.getText().toString());
                    }

                }

            }
        }

        String phone = "";
        String zj = "";
        // In status 3 no number rows exist, so the decrypted stored mobile number is sent back
        // unchanged and zjNumber is sent as an empty string.
        if (status == 3) {
            phone = csTel;
        } else {
            if (!TextUtils.isEmpty(sb.toString())) {
                phone = sb.toString();
            }

            if (!TextUtils.isEmpty(sbzj.toString())) {
                zj = sbzj.toString();
            }
        }


        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(url)
                .tag(url)
                .headers(RequestHeaderUtils.getRequestHeaders())
                .addParams("cid", cid)
                .addParams("workerId", RequestHeaderUtils.getWorkerId(this))
                .addParams("surname", tvUserName.getText().toString())
                .addParams("phoneNumber", phone);

        // Sex is sent only when it is non-zero.
        if (sex != 0) {
            postFormBuilder.addParams("sex", sex + "");
        }
        postFormBuilder.addParams("from", from + "")
                .addParams("fromNet", fromNet + "")
                .addParams("zjNumber", zj);

        // The tag is set in both branches of initData, so cardType is always sent, as "0" when no
        // type was chosen.
        if (!TextUtils.isEmpty(tvecertificate.getTag().toString())) {
            postFormBuilder.addParams("cardType", tvecertificate.getTag().toString());
        }
        // Optional fields are sent only when non-empty, so a field cleared on this screen is left
        // out of the form rather than sent blank.
        if (!TextUtils.isEmpty(tveIDCard.getText().toString())) {

            postFormBuilder.addParams("cardNumber", tveIDCard.getText().toString());
        }
        if (!TextUtils.isEmpty(tveWeChat.getText().toString())) {
            postFormBuilder.addParams("wx", tveWeChat.getText().toString());
        }
        if (!TextUtils.isEmpty(tveQQ.getText().toString())) {
            postFormBuilder.addParams("qq", tveQQ.getText().toString());
        }
        if (!TextUtils.isEmpty(tveEmail.getText().toString())) {
            postFormBuilder.addParams("email", tveEmail.getText().toString());
        }
        if (!TextUtils.isEmpty(tveMicroblog.getText().toString())) {
            postFormBuilder.addParams("wb", tveMicroblog.getText().toString());
        }
        postFormBuilder.build().execute(new HttpCallback(url));
    }

    public void onEvent(Request event) {

        // Rebuilt from the same host and path as in loadData so the tag comparison matches only
        // the save request.
        String url = HostManage.getBaseUrl(this) + "/jjrplus/csremote/updateCustomerInfo";
        if (event.getTag().equals(url)) {
            // On success the screen returns RESULT_OK, signals LIST_CONTACT_CHANGE through
            // ListEventUtils and closes; on failure it stays open for another try.
            if (event.isSuccess()) {
                ToastUtil.showSingletonToast("完善客户信息保存成功");
                setResult(RESULT_OK);
                ListEventUtils.changeList(ListChange.LIST_CONTACT_CHANGE);
                CustomerPerfectInfomationActivity.this.finish();
            } else {
                ToastUtil.showSingletonToast("完善客户信息保存失败");
            }
        }
    }


    public void onEvent(EventMsgEntity eventMsgEntity) {
        //号码前缀选择结果
        if (eventMsgEntity.getType().equals("12")) {
            // Uses the type and childIndex set by the ItemClickListener that opened the prefix
            // dialog; an empty value leaves the row unchanged.
            LinearLayout layout = type == 1 ? layoutContact : layoutContact1;
            if (!TextUtils.isEmpty(eventMsgEntity.getValue())) {
                View view = layout.getChildAt(childIndex);
                TextView tvGlSelectType = (TextView) view.findViewById(R.id.tvContactType);
                TextView tvPhoneNum = (TextView) view.findViewById(R.id.phoneNum);
                tvGlSelectType.setText(eventMsgEntity.getValue());
                // The length limit follows the new prefix, as in addContactList: switching a row
                // to "+852" raises the limit from 11 to 20 characters.
                if (!TextUtils.isEmpty(tvGlSelectType.getText().toString()) && tvGlSelectType.getText().toString().contains("+86")) {
                    InputFilter[] f = {new InputFilter.LengthFilter(11)};
                    tvPhoneNum.setFilters(f);
                } else {
                    InputFilter[] f = {new InputFilter.LengthFilter(20)};
                    tvPhoneNum.setFilters(f);
                }
            }
        }


    }

}
