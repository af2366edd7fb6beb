/*
 * Runs the screen for adding or editing a property owner: surname, name, gender, owner type, an
 * optional ID document and up to six contact rows. Intent extras pick add or edit mode, and edit
 * mode fills the form from an OwnerItem, either passed directly or converted from an
 * OwnerInfoItem. Dictionary lookups through ResponseHandle post their lists to MyHandler under
 * codes 26, 27, 28 and 13. The picker fragments then post the chosen item back under codes 126,
 * 127, 128 and 14, which update fields and row tags. On save, isVerification must run first,
 * because it fills the fields and mapContactList that the request builders read.
 */
package com.belrario.oa.esf.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.dialog.PhoneNumPrefixDialogFragment;
import com.belrario.entity.ContactEntity;
import com.belrario.entity.ContactItem;
import com.belrario.entity.CountryItems;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.esf.entity.ContactInfoItem;
import com.belrario.esf.entity.OwnerInfoItem;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.entity.OwnerItem;
import com.belrario.oa.esf.entity.Response;
import com.belrario.oa.esf.fragment.AreaFragment;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ContactEntity86;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEvent;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.widget.TypeSelectFragment;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.tool.A2bigA;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.IDCardUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.basicentity.esfEntity.ValueType;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 新增/编辑业主
 */
public class AddHouseOwnerActivity extends BasicFragmentActivity implements View.OnClickListener {
    /**
     * Message codes handled by MyHandler: the first loads the ContactEntity86 dictionary, and the
     * second fills blank contact prefixes with "+86" once a complete ContactEntity event has
     * arrived.
     */
    static final int MSG_GET_CONTACTENTITY_86 = 0x3F5;
    static final int MSG_CONTACTENTITY_86 = 0x3F6;
    /**
     * Created with the activity and shared by the network callbacks, dictionary requests and
     * picker fragments, so every reply arrives through one handleMessage switch.
     */
    MyHandler handler = new MyHandler(this);
    final int PICK_CONTACT = 10; // 选择联系人请求码
    /**
     * Gender code taken from the OwnerItem in edit mode; 1 selects the first segment and any other
     * value the second. The submitted gender is read from the segment index, not from this field.
     */
    int titles = 1;
    @BindView(R.id.title)
    TextView title;
    /**
     * Stays null in add mode; edit mode needs it for the id sent by getUpdateOwner.
     */
    OwnerItem ownerItem = null;
    @BindView(R.id.etSurname)
    EditText etSurname;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.segment_gender)
    SegmentControlView segmentControlView;
    @BindView(R.id.ownerTypeLayout)
    RelativeLayout ownerTypeLayout;
    @BindView(R.id.ownerTextType)
    TextView ownerTextType;
    @BindView(R.id.layoutCardType)
    RelativeLayout layoutCardType;
    @BindView(R.id.titleRight)
    TextView titleRight;
    @BindView(R.id.tvCardType)
    TextView tvCardType;
    @BindView(R.id.etIDCardNumber)
    EditText etIDCardNumber;
    @BindView(R.id.layoutContact)
    LinearLayout layoutContact;
    @BindView(R.id.tvAddContactFromContact)
    TextView tvAddContactFromContact;
    @BindView(R.id.credentialsLayout)
    LinearLayout llCredentialLayout;
    @BindView(R.id.tvAddContact)
    TextView tvAddContact;
    @BindView(R.id.lable16)
    TextView tvCardTypeHeadTitle;
    @BindView(R.id.title_more)
    ImageView title_more;
    /**
     * Contacts of the owner being edited, rebuilt from the intent and turned into rows by
     * addContactList(false).
     */
    List<ContactItem> contactList = null;
    /**
     * Index in layoutContact of the row whose prefix or delete control was tapped last; setContact
     * writes into this row, so a prefix choice must follow a tap that set it. It starts at -1.
     */
    int childIndex = -1;
    /**
     * Compared against ADD_OWNER and UPDATE_OWNER to choose the title, the endpoint and whether a
     * list-change broadcast is sent.
     */
    int type = 0;//0-添加，1-修改
    /**
     * Most recent contact type and prefix; set by the row defaults, by a type "12" event or by
     * picker replies 126 and 14, then copied into a row tag by setContact.
     */
    DictItems contactDictItems;
    CountryItems country;
    /**
     * Entity from the event handler; used as the tag of rows whose prefix text is "+86".
     */
    ContactEntity sContactEntity;
    String name;
    String surname;
    /**
     * Set by reply 126 and read by showPhoneArea to title the prefix picker: 1 gives a country
     * list, 2 an area-code list.
     */
    int phoneType;//1-手机，2-固话
    /**
     * Rebuilt on every validation by getContactList, then serialized into the save or update
     * request, so repeated saves do not pile up entries.
     */
    List<JSONObject> mapContactList = new ArrayList<>();
    String fhId;
    String credentialsNumber;
    ValueType linkManType;
    ValueType credentialsTypec;
    LayoutInflater inflater;
    String cardType = null;
    /**
     * Upper bound on contact rows; the add button is hidden once the child count equals it.
     */
    int maxCount = 6;
    //是哪里跳转来的
    private int whichFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house_owner);
        ButterKnife.bind(this);

        // Replaces inserted text that is exactly a full-width bracket, or the full-width pair,
        // with its ASCII form, so numbers such as "A123456(7)" can match the ASCII-parenthesis
        // patterns in certifacateContent. Returning null keeps the input as typed.
        contentFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 全角括号转换为半角括号
                if (source.equals("（")) {
                    return "(";
                }

                if (source.equals("）")) {
                    return ")";
                }
                if (source.equals("（）")) {
                    return "()";
                }
                return null;
            }
        };
        // Rows are created here, before initClick posts the +86 dictionary load, so later prefix
        // fills find existing rows.
        getIntentData();
        initClick();
    }

    /**
     * On a back event from a list screen, the CONTACT_WAY dictionary is requested again, and its
     * reply on code 26 reopens the contact-type picker.
     */
    public void onEvent(ListEvent listEvent) {
        if (ListChange.EVENT_BACK == listEvent.listChange) {
            ResponseHandle.getDictItems(AddHouseOwnerActivity.this, "CONTACT_WAY", handler, 26, "联系方式获取中");
        }
    }

    /**
     * The entity is always stored, but rows are filled only when both its country and its contact
     * type are present.
     */
    public void onEvent(ContactEntity sContactEntity) {
        this.sContactEntity = sContactEntity;
        if (sContactEntity != null && sContactEntity.country != null
                && sContactEntity.contactDictItems != null) {
            handler.sendEmptyMessage(MSG_CONTACTENTITY_86);
        }
    }

    /**
     * A type "12" event carries a prefix string. A value containing "+" is treated as a mobile
     * prefix with dictionary value 162L; any other value is treated as a landline with 163L. For
     * example, "+852" becomes mobile and "021" becomes landline. The result is then written into
     * the row at childIndex.
     */
    public void onEvent(EventMsgEntity entity) {
        if (entity.getType().equals("12")) {
            if (!TextUtils.isEmpty(entity.getValue())) {
                country = new CountryItems();
                contactDictItems = new DictItems();
                country.setKey(entity.getValue());
                if (entity.getValue().contains("+")) {
                    contactDictItems.setValue(162L);
                    contactDictItems.setName("手机");
                } else {
                    contactDictItems.setValue(163L);
                    contactDictItems.setName("固话");
                }

                setContact();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any exception or OutOfMemoryError while loading is swallowed, so a failed load only leaves
     * the prefixes as they are.
     */
    public void getContactEntity86() {
        try {
            ContactEntity86.getDictItems(getApplicationContext());
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    private void initClick() {
        ownerTypeLayout.setOnClickListener(this);
        layoutCardType.setOnClickListener(this);
        tvAddContact.setOnClickListener(this);
        tvAddContactFromContact.setOnClickListener(this);
        // Posted rather than called, so the dictionary load runs after onCreate has finished.
        handler.sendEmptyMessage(MSG_GET_CONTACTENTITY_86);
    }


    /**
     * Besides reading extras, it turns the title bar's right text into the blue save button. If
     * the extra is missing, type stays 0, which equals ADD_OWNER. Any exception in edit setup
     * falls back to the add title without adding a blank row.
     */
    public void getIntentData() {
        inflater = LayoutInflater.from(this);
        title_more.setVisibility(View.GONE);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("保存");
        titleRight.setTextColor(getResources().getColor(R.color.color_FF0084ED));
        Intent intent = getIntent();
        fhId = intent.getStringExtra("fhId");
        whichFrom = intent.getIntExtra("whichFrom", 0);
        try {
            type = intent.getIntExtra(OPERATE_OWNER_TYPE, 0);
            // Add mode begins with one blank row whose tag defaults to a "+86" mobile entry.
            if (type == ADD_OWNER) {
                title.setText("新增业主");
                addContactList(true);
            } else {
                // whichFrom 1 means the extra is an OwnerInfoItem, whose fields and contacts are
                // copied one by one into a new OwnerItem and ContactItems. Any other value casts
                // the extra straight to OwnerItem.
                if (whichFrom == 1) {
                    ownerItem = new OwnerItem();
                    OwnerInfoItem item = (OwnerInfoItem) intent.getSerializableExtra("item");
                    ownerItem.setId(item.getId());
                    ownerItem.setSurname(item.getSurname() + "");
                    ownerItem.setName(item.getName() + "");
                    ownerItem.setTitles(item.getTitles());
                    ownerItem.setLinkManType(item.getLinkManType());
                    ownerItem.setCredentialsNumber(item.getCredentialsNumber());
                    ownerItem.setCredentialsTypec(item.getCredentialsTypec());
                    if (item.getContact() != null && item.getContact().size() > 0) {
                        if (contactList == null) {
                            contactList = new ArrayList<>();
                        }
                        // Cleared so that a reused list does not keep earlier contacts.
                        contactList.clear();
                        for (ContactInfoItem info : item.getContact()) {
                            ContactItem info1 = new ContactItem();
                            info1.setAreaCode(info.getId());
                            info1.setContact(info.getContact());
                            info1.setType(info.getType());
                            info1.setIntlPhoneCode(info.getIntlPhoneCode());
                            info1.setIntlPhoneName(info.getIntlPhoneName());
                            info1.setAreaCode(info.getAreaCode());
                            info1.setAreaName(info.getAreaName());
                            info1.setDoNotDisturb(info.getDoNotDisturb());
                            contactList.add(info1);
                        }
                        ownerItem.setContact(contactList);
                    }
                } else {
                    ownerItem = (OwnerItem) intent.getSerializableExtra("item");
                }
                title.setText("编辑业主");
                setData();
            }
        } catch (Exception e) {
            title.setText("新增业主");
            e.printStackTrace();
        }
    }

    /**
     * Requires ownerItem, its linkManType and its contact list to be non-null, because each is
     * dereferenced here or in addContactList(false). Any failure is caught by getIntentData.
     */
    private void setData() {
        surname = ownerItem.getSurname();
        etSurname.setText(surname);
        name = ownerItem.getName();
        if (!StringUtil.isEmpty(name)) {
            etName.setText(name);
        }
        titles = ownerItem.getTitles();
        if (titles == 1) {
            segmentControlView.setSelectedIndex(0);
        } else {
            segmentControlView.setSelectedIndex(1);
        }
        linkManType = ownerItem.getLinkManType();
        ownerTextType.setText(linkManType.getName());
        credentialsTypec = ownerItem.getCredentialsTypec();
        // The card type is shown only when it has a non-empty name; otherwise the type label stays
        // empty and validation treats the ID as absent.
        if (credentialsTypec != null && !StringUtil.isEmpty(credentialsTypec.getName())) {
            tvCardType.setText(credentialsTypec.getName());
        }
        credentialsNumber = ownerItem.getCredentialsNumber();
        if (!StringUtil.isEmpty(credentialsNumber)) {
            // The credential input section is revealed only when a number already exists.
            llCredentialLayout.setVisibility(View.VISIBLE);
            etIDCardNumber.setText(credentialsNumber);
        }

        contactList = ownerItem.getContact();
        addContactList(false);
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive;
     * messages that arrive after the activity is collected are ignored. Codes -1 and 0 are network
     * results, 26, 27, 28 and 13 open pickers, and 126, 127, 128 and 14 apply a picker choice.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<AddHouseOwnerActivity> activityWeakReference;

        public MyHandler(AddHouseOwnerActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddHouseOwnerActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {


                    case MSG_GET_CONTACTENTITY_86:
                        activity.getContactEntity86();
                        break;
                    case MSG_CONTACTENTITY_86:
                        activity.set86Data();
                        break;
                    // Success reply from CommonHttpResponseHandler. The loading dialog is closed
                    // first. On a successful response, update mode also broadcasts
                    // OWNER_LIST_CHANGE, and both modes finish the screen. Parsing exceptions are
                    // only printed.
                    case -1:
                        try {
                            activity.closeLoadDialog();
                            Response response = ResponseHandle.getResponse(activity, msg.getData().getString("result"));
                            if (response.isSuccess()) {
                                if (activity.type == UPDATE_OWNER) {
                                    activity.sendBroadcast(new Intent("OWNER_LIST_CHANGE"));
                                }
                                activity.finish();
                            } else {
                                CommonUtil.showResposeError(response.getErrorMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Failure code registered with CommonHttpResponseHandler; it closes the dialog
                    // and shows a generic submit-failed message.
                    case 0:
                        activity.closeLoadDialog();
                        CommonUtil.showResposeError("提交失败~~");
                        break;

                    case 26://联系方式
                        activity.showWindow("联系方式", (List<DictItems>) msg.obj, 126);
                        break;
                    // A chosen type whose name contains "手机" asks for country codes (mode 1);
                    // anything else asks for area codes (mode 2). Both lists come back on code 13.
                    case 126:
                        activity.contactDictItems = (DictItems) msg.obj;
                        if (activity.contactDictItems.getName().contains("手机")) {
                            activity.phoneType = 1;
                            ResponseHandle.getCountryItems(activity, 1, activity.handler, 13, "国家/地区获取中");
                        } else {
                            activity.phoneType = 2;
                            ResponseHandle.getCountryItems(activity, 2, activity.handler, 13, "区号获取中");
                        }
                        break;
                    case 27: //证件类型
                        activity.showWindow("证件类型", (List<DictItems>) msg.obj, 127);
                        break;
                    case 127:
                        DictItems dictItems = (DictItems) msg.obj;
                        // Compared before the label is overwritten, so the typed number is cleared
                        // only when the document type really changes.
                        boolean cardTypeChanged = !dictItems.getName().equals(activity.tvCardType.getText().toString());
                        activity.tvCardType.setText(dictItems.getName());
                        activity.tvCardTypeHeadTitle.setText(dictItems.getName());
                        activity.llCredentialLayout.setVisibility(View.VISIBLE);

                        //设置证件号码类型
                        activity.etIDCardNumber.setHint("请输入" + dictItems.getName());

                        // Business licence and Hong Kong or Taiwan ID use the A2bigA display
                        // transformation; all other types clear it.
                        if (dictItems.getName().contains("营业执照") || dictItems.getName().contains("香港身份证") ||
                                dictItems.getName().contains("台湾身份证")) {
                            activity.etIDCardNumber.setTransformationMethod(new A2bigA());
                        } else {
                            activity.etIDCardNumber.setTransformationMethod(null);
                        }

                        //设置文本限制长度
                        if (dictItems.getName().equals("身份证")) {
                            activity.etIDCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        } else if (dictItems.getName().contains("护照") || dictItems.getName().contains("军官证")) {
                            activity.etIDCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                        } else if (dictItems.getName().contains("营业执照")) {
                            activity.etIDCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        } else if (dictItems.getName().contains("香港")) {
                            activity.etIDCardNumber.setFilters(new InputFilter[]{activity.contentFilter, new InputFilter.LengthFilter(11)});
                        } else if (dictItems.getName().contains("台湾") || dictItems.getName().contains("澳门")) {
                            activity.etIDCardNumber.setFilters(new InputFilter[]{activity.contentFilter, new InputFilter.LengthFilter(10)});
                        } else {
                            activity.etIDCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                        }

                        if (cardTypeChanged) {
                            activity.etIDCardNumber.setText("");
                        }
                        // This ValueType is what the request builders send as the credential type.
                        activity.credentialsTypec = new ValueType(dictItems.getValue(), dictItems.getName());
                        break;
                    //业主类型
                    case 28:
                        activity.showWindow("业主类型", (List<DictItems>) msg.obj, 128);
                        break;
                    case 128:
                        DictItems dictItems1 = (DictItems) msg.obj;
                        activity.ownerTextType.setText(dictItems1.getName());
                        // Stores the owner type that isVerification checks and both request
                        // builders send.
                        activity.linkManType = new ValueType(dictItems1.getValue(), dictItems1.getName());
                        break;
                    case 13:
                        // Opens the prefix picker, whose choice comes back on code 14.
                        activity.showPhoneArea((List<CountryItems>) msg.obj, 14);
                        break;
                    case 14:
                        // The chosen prefix goes into the row at childIndex, keeping the contact
                        // type picked earlier under code 126.
                        activity.country = (CountryItems) msg.obj;
                        activity.setContact();
                        break;


                }

            }
        }

    }

    private InputFilter contentFilter;

    /**
     * Shows the prefix key in row childIndex and replaces that row's tag with a new ContactEntity
     * built from the current contactDictItems and country; getContactList later reads this tag.
     */
    public void setContact() {
        TextView tvContactType = layoutContact.getChildAt(childIndex).findViewById(R.id.tvContactType);
        tvContactType.setText(country.getKey());
        ContactEntity contactEntity = new ContactEntity();
        contactEntity.contactDictItems = contactDictItems;
        contactEntity.country = country;
        tvContactType.setTag(contactEntity);
    }

    /**
     * 添加联系方式
     */
    private void addContactList(boolean isAdd) {
        if (isAdd) {
            View contactView = inflater.inflate(R.layout.layout_contact_new, null);
            TextView tvContactType = contactView.findViewById(R.id.tvContactType);
            // This also overwrites the activity-level country and contactDictItems with the "+86"
            // mobile defaults.
            country = new CountryItems();
            contactDictItems = new DictItems();
            country.setKey("+86");
            contactDictItems.setValue(162L);
            contactDictItems.setName("手机");
            ContactEntity contactEntity = new ContactEntity();
            contactEntity.contactDictItems = contactDictItems;
            contactEntity.country = country;
            tvContactType.setTag(contactEntity);
            if (sContactEntity != null && sContactEntity.contactDictItems != null && sContactEntity.country != null) {
                tvContactType.setText("+86");
                tvContactType.setTag(sContactEntity);
            }
            tvContactType.setOnClickListener(new ItemClickListener(contactView, 1));
            contactView.findViewById(R.id.imgDelete).setOnClickListener(new ItemClickListener(contactView, 3));
            layoutContact.addView(contactView);
            // For example, adding the sixth row hides the add button, because the count then
            // equals maxCount.
            tvAddContact.setVisibility(layoutContact.getChildCount() == maxCount ? View.GONE : View.VISIBLE);

            EditText phoneNum = contactView.findViewById(R.id.phoneNum);
            phoneNum.addTextChangedListener(new MyTextWathcer());
        } else {
            for (int i = 0; i < contactList.size(); i++) {
                ContactItem contactItem = contactList.get(i);
                String contact = null;
                ValueType valueType = contactItem.getType();
                String typeName = valueType.getName();

                String countryKey = null;
                String countryValue = null;

                View contactView = inflater.inflate(R.layout.layout_contact_new, null);
                TextView tvContactType = contactView.findViewById(R.id.tvContactType);
                tvContactType.setOnClickListener(new ItemClickListener(contactView, 1));
                contactView.findViewById(R.id.imgDelete).setOnClickListener(new ItemClickListener(contactView, 3));

                contact = contactItem.getContact();
                // Stored contacts are AES-encrypted strings, decrypted here for display and
                // editing.
                String contact1 = AES4JSUtils.aesDecrypt(contact);
                EditText etPhoneNum = contactView.findViewById(R.id.phoneNum);
                etPhoneNum.setText(contact1 + "");
                etPhoneNum.addTextChangedListener(new MyTextWathcer());

                // The contact type is inferred: a non-empty area code means landline, otherwise a
                // non-empty international code means mobile, otherwise the item's own type name
                // stays. An item with both codes counts as landline.
                if (!TextUtils.isEmpty(contactItem.getAreaCode())) {
                    typeName = "固话";
                } else if (!TextUtils.isEmpty(contactItem.getIntlPhoneCode())) {
                    typeName = "手机";
                }

                if (typeName.contains("手机")) {
                    countryKey = contactItem.getIntlPhoneCode();
                    countryValue = contactItem.getIntlPhoneName();
                } else if (typeName.contains("固话")) {
                    countryKey = contactItem.getAreaCode();
                    countryValue = contactItem.getAreaName();
                }

                // A tag is set only when the key or the name is present. Otherwise the prefix
                // stays blank with no tag, which set86Data may fill and which getContactList
                // rejects.
                if (!StringUtil.nullOrBlank(countryKey) || !StringUtil.nullOrBlank(countryValue)) {
                    tvContactType.setText(countryKey);
                    ContactEntity contactEntity = new ContactEntity();
                    DictItems contactDictItems = new DictItems();
                    contactDictItems.setName(typeName);
                    contactDictItems.setValue(valueType.getValue());
                    CountryItems country = new CountryItems();
                    country.setKey(countryKey);
                    country.setValue(countryValue);
                    contactEntity.contactDictItems = contactDictItems;
                    contactEntity.country = country;
                    tvContactType.setTag(contactEntity);
                }
                layoutContact.addView(contactView);
                tvAddContact.setVisibility(layoutContact.getChildCount() == maxCount ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.ownerTypeLayout: {
                // The dictionary list returns on code 28, which opens the owner-type picker.
                ResponseHandle.getDictItems(this, "LINK_MAN_TYPE", handler, 28, "业主类型获取中");
            }
            break;
            case R.id.layoutCardType: //证件类型选择
            {
                // The list returns on code 27, and the chosen type is applied under code 127.
                ResponseHandle.getDictItems(this, "ID_TYPE", handler, 27, "证件类型获取中");
            }
            break;

            case R.id.tvAddContact:
                addContactList(true);
                break;
            case R.id.tvAddContactFromContact:
                // addContact(null) only counts the filled rows and changes nothing, so the system
                // contact picker opens only while fewer than six numbers are filled. For example,
                // with six filled rows nothing happens.
                if (maxCount > addContact(null)) {
                    SystemUtils.intentToContact(AddHouseOwnerActivity.this, PICK_CONTACT);
                }
                break;

        }
    }

    /**
     * Passes the list and a reply code to AreaFragment, which posts the chosen CountryItems to
     * this activity's handler under msgWhat.
     */
    private void showPhoneArea(List<CountryItems> list, int msgWhat) {
        String title = phoneType == 1 ? "国家/地区" : "区号";
        AreaFragment fragment = new AreaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("msgWhat", msgWhat);
        bundle.putSerializable("countryList", (Serializable) list);
        fragment.setArguments(bundle);
        fragment.setHandler(handler);
        fragment.show(getSupportFragmentManager(), "areaFragment");
    }

    /**
     * Same pattern for dictionary lists: TypeSelectFragment posts the chosen DictItems back under
     * msgWhat.
     */
    private void showWindow(String title, List<DictItems> valueList, int msgWhat) {
        TypeSelectFragment fragment = new TypeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("msgWhat", msgWhat);
        bundle.putSerializable("dictItemsList", (Serializable) valueList);
        fragment.setArguments(bundle);
        fragment.setHandler(handler);
        fragment.show(getSupportFragmentManager(), "selectFragment");
    }

    /**
     * Only rows whose prefix text is blank get "+86" and the shared event entity as tag; rows with
     * a prefix already chosen are left alone.
     */
    private void set86Data() {
        int childCount = layoutContact.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View contactView = layoutContact.getChildAt(i);
            TextView tvContactType = contactView.findViewById(R.id.tvContactType);
            if (StringUtil.nullOrBlank(tvContactType.getText().toString())) {
                tvContactType.setText("+86");
                tvContactType.setTag(sContactEntity);
            }
        }

    }

    @Override
    @OnClick(R.id.titleBack)
    public void destroy() {
        finish();
    }

    @OnClick(R.id.titleRight)
    void commit() {
        // Validation must come first: it stores surname, name, credentialsNumber and
        // mapContactList, which the map builders read. Each builder is called twice, once for the
        // encrypted parameters and once for the response handler, and both calls give the same map
        // because nothing changes in between. Replies come back as -1 or 0.
        if (isVerification()) {
            showLoadDialog(this, "数据提交中");
            if (type == ADD_OWNER) {
                NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/owner/saveOwner", JJSAesUtils.getMap(getSaveOwner(), "YOUR_AES_KEY"), new CommonHttpResponseHandler(handler, -1, 0, AddHouseOwnerActivity.this, HostManage.getBaseUrl(this) + "/jjrplus/owner/saveOwner", getSaveOwner()));
            } else {
                NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/owner/updateOwner", JJSAesUtils.getMap(getUpdateOwner(), "YOUR_AES_KEY"), new CommonHttpResponseHandler(handler, -1, 0, AddHouseOwnerActivity.this, HostManage.getBaseUrl(this) + "/jjrplus/owner/updateOwner", getUpdateOwner()));
            }
        }
    }

    /**
     * Flat parameter map for an update. Nested values use dotted keys such as "linkManType.value",
     * contacts are sent as a JSON string, and gender is "1" for the first segment and "2"
     * otherwise.
     */
    public Map getUpdateOwner() {
        Map map = new HashMap();
        map.put("id", ownerItem.getId());
        map.put("fhId", fhId);
        map.put("linkManType.value", linkManType.getValue() + "");
        map.put("surname", surname);
        map.put("titles", segmentControlView.getSelectedIndex() == 0 ? "1" : "2");
        map.put("name", name);
        map.put("ownerContactJson", JSON.toJSONString(mapContactList));
        // The credential pair is sent only when both the type and a non-empty number exist.
        if (credentialsTypec != null && !StringUtil.isEmpty(credentialsNumber)) {
            map.put("credentialsTypec.value", credentialsTypec.getValue() + "");
            map.put("credentialsNumber", credentialsNumber);
        }
        return map;
    }


    /**
     * The add request wraps the single owner in the ownerListJson array, beside the property id.
     */
    public Map getSaveOwner() {
        Map params = new HashMap();
        params.put("fhId", fhId);
        params.put("ownerListJson", getOwnerListJson());
        return params;
    }

    /**
     * 创建业主信息json
     */
    public String getOwnerListJson() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ownerContact", JSON.toJSON(mapContactList));
        jsonObject.put("surname", surname);
        jsonObject.put("name", name);
        jsonObject.put("titles", segmentControlView.getSelectedIndex() == 0 ? "1" : "2");
        jsonObject.put("linkManType", JSON.toJSON(linkManType));

        if (credentialsTypec != null && !StringUtil.isEmpty(credentialsNumber)) {
            jsonObject.put("credentialsTypec", JSON.toJSON(credentialsTypec));
            jsonObject.put("credentialsNumber", credentialsNumber);
        }
        List<JSONObject> ownerList = new ArrayList<>();
        ownerList.add(jsonObject);
        return JSON.toJSONString(ownerList);

    }


    /**
     * Checks run in order and stop at the first failure, after showing a toast. Each run also
     * overwrites surname, name, cardType and credentialsNumber and rebuilds mapContactList. The
     * name may be empty.
     */
    public boolean isVerification() {
        if (TextUtils.isEmpty(ownerTextType.getText().toString())) {
            ToastUtil.showSingletonToast("请选择业主类型");
            return false;
        }

        surname = etSurname.getText().toString().trim();
        if (TextUtils.isEmpty(surname)) {
            ToastUtil.showSingletonToast("请输入姓名");
            return false;
        }
        name = etName.getText().toString().trim();

        if (titles == -1) {
            ToastUtil.showSingletonToast("请选择性别");
            return false;
        }

        // Also fills mapContactList; a false result means a toast about the failing contact row
        // has already been shown.
        if (!getContactList()) {
            return false;
        }

        cardType = tvCardType.getText().toString();
        credentialsNumber = etIDCardNumber.getText().toString().trim();

        // A number without a type is rejected, and a type without a number is rejected. When both
        // are present, the uppercased number must pass certifacateContent.
        if (!StringUtil.isEmpty(credentialsNumber) && StringUtil.isEmpty(cardType)) {
            ToastUtil.showSingletonToast("请选择证件类型");
            return false;
        }

        if (!TextUtils.isEmpty(tvCardType.getText().toString())) {
            if (TextUtils.isEmpty(etIDCardNumber.getText().toString())) {
                ToastUtil.showSingletonToast("请输入证件号码");
                return false;
            } else {
                if (!certifacateContent(tvCardType.getText().toString(), etIDCardNumber.getText().toString().toUpperCase())) {
                    return false;
                }

            }
        }

        return true;
    }

    /**
     * Matches exact type names; any other name passes without checks. Input arrives uppercased.
     * For example, Hong Kong accepts "AB123456(7)", Macau "1234567(8)" or "1/234567/8", Taiwan
     * "A123456789", and a business licence 18 uppercase letters or digits, or 15 digits. Passport
     * and officer cards need 5 to 30 word characters.
     */
    private boolean certifacateContent(String content, String etContent) {
        switch (content) {
            case "军官证":
                if (Pattern.compile("^\\w{5,30}$").matcher(etContent).matches()) {

                } else {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "身份证":
                if (TextUtils.isEmpty(etContent)) {
                    ToastUtil.showSingletonToast("请输入您的身份证号码");
                    return false;
                } else if (etContent.length() != 8 && etContent.length() != 10 && etContent.length() != 15 && etContent.length() != 18) {
                    ToastUtil.showSingletonToast("身份证号码应为8位，10位，15位或18位");
                    return false;
                } else if (etContent.length() == 15 || etContent.length() == 18) {
                    String errorContent = IDCardUtils.IDCardValidate(etContent);
                    if (!TextUtils.isEmpty(errorContent)) {
                        ToastUtil.showSingletonToast(errorContent);
                        return false;
                    }
                }
                break;
            case "护照":
                if (Pattern.compile("^\\w{5,30}$").matcher(etContent).matches()) {

                } else {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "营业执照":
                if (Pattern.compile("(^[0-9A-Z]{18}|^[0-9]{15})$").matcher(etContent).matches()) {

                } else {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "香港身份证":
                if (Pattern.compile("^[A-Z]{1,2}\\d{6}\\([A-Z0-9]\\)$").matcher(etContent).matches()) {

                } else {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "澳门身份证":
                if (Pattern.compile("(^[157](\\d{6}\\([0-9]\\))|^[157](\\/\\d{6}\\/[0-9]))$").matcher(etContent).matches()) {

                } else {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "台湾身份证":
                if (Pattern.compile("^[A-Z]\\d{9}$").matcher(etContent).matches()) {

                } else {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
        }

        return true;
    }

    /**
     * 获取联系方式
     */
    private boolean getContactList() {
        mapContactList.clear();
        int childCount = layoutContact.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View contactView = layoutContact.getChildAt(i);
            TextView tvContactType = contactView.findViewById(R.id.tvContactType);
            TextView contactNumber = contactView.findViewById(R.id.phoneNum);
            JSONObject jsonObject = new JSONObject();
            String contact = null;
            ContactEntity contactEntity = (ContactEntity) tvContactType.getTag();
            contact = contactNumber.getText().toString().replaceAll(" ", "");

            if (StringUtil.isEmpty(contact)) {
                ToastUtil.showSingletonToast("请输入联系方式！");
                return false;
            }

            if (StringUtil.nullOrBlank(tvContactType.getText().toString())
                    || contactEntity == null) {
                ToastUtil.showSingletonToast("请输入正确的联系方式！");
                return false;
            }

            String typeName = contactEntity.contactDictItems.getName();
            if (typeName.contains("手机")) {
                if (TextUtils.isEmpty(contact)) {
                    ToastUtil.showSingletonToast("请输入联系方式！");
                    return false;
                }
                String key = contactEntity.country.getKey();
                // A key containing "+86" uses the mainland mobile check; any other prefix needs 5
                // to 30 characters, so "+852" with "91234567" passes on length alone.
                if (key.contains("+86")) {
                    //验证+86手机号码格式
                    if (!VerificationUtils.isRightPhone(contact)) {
                        ToastUtil.showSingletonToast("请输入正确的联系方式！");
                        return false;
                    }
                } else {
                    //验证其它国家手机号码格式
                    if (!(contact.length() >= 5 && contact.length() <= 30)) {
                        ToastUtil.showSingletonToast("请输入正确的联系方式！");
                        return false;
                    }
                }
                jsonObject.put("contact", contact);
                jsonObject.put("intlPhoneCode", key);
                jsonObject.put("type", JSON.toJSON(new ValueType(contactEntity.contactDictItems.getValue(), typeName)));
            } else if (typeName.contains("固话")) {
                if (TextUtils.isEmpty(contact)) {
                    ToastUtil.showSingletonToast("请输入联系方式！");
                    return false;
                }
                // A landline sends its prefix key as areaCode, without a format check on the
                // number.
                String key = contactEntity.country.getKey();
                jsonObject.put("contact", contact);
                jsonObject.put("areaCode", key);
                jsonObject.put("type", JSON.toJSON(new ValueType(contactEntity.contactDictItems.getValue(), typeName)));
            } else {
                if (TextUtils.isEmpty(contact)) {
                    ToastUtil.showSingletonToast("请输入联系方式！");
                    return false;
                }
                jsonObject.put("contact", contact);
                jsonObject.put("type", JSON.toJSON(new ValueType(contactEntity.contactDictItems.getValue(), typeName)));
            }
            mapContactList.add(jsonObject);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, as are request codes other than PICK_CONTACT.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_CONTACT:
                    Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                    String phoneNum = null;
                    if (cursor.moveToFirst()) {
                        // 获取联系人的ID
                        String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                        String has_phone = ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER;//联系人是否存有电话
                        String has_phone_number = cursor.getString(cursor.getColumnIndex(has_phone));
                        // When the picked contact has numbers, all its phone rows are read, with
                        // spaces removed and blanks skipped.
                        if (has_phone_number.equalsIgnoreCase("1")) {
                            String phString = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId;
                            Cursor cu = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, phString, null, null);
                            if (cu != null) {
                                final List<String> phone = new ArrayList<>();
                                while (cu.moveToNext()) {
                                    // 获取电话号码
                                    phoneNum = cu.getString(cu.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    if (!StringUtil.nullOrBlank(phoneNum)) {
                                        phoneNum = phoneNum.replaceAll(" ", "");
                                        phone.add(phoneNum);
                                    }
                                }
                                cu.close();
                                // With several numbers, a dialog lets the user choose one and the
                                // method returns at once; the choice is added later through
                                // addContact. With one number, it falls through to addContact
                                // below.
                                if (phone.size() >
                                        1) {
                                    new MyDialog(this, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
                                        @Override
                                        public void itemClick(int index) {
                                            addContact(phone.get(index));
                                        }
                                    }, phone, 301).show();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when the contact had no usable number or the cursor was empty; a
                    // toast asks the user to choose again.
                    if (StringUtil.nullOrBlank(phoneNum)) {
                        ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                        return;
                    }
                    phoneNum = phoneNum.replaceAll(" ", "");
                    if (StringUtil.nullOrBlank(phoneNum)) {
                        ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                        return;
                    }
                    addContact(phoneNum);
                    break;
            }
        }
    }

    /**
     * 添加联系方式一条
     */
    private int addContact(String phone) {
        // Spaces are stripped first, so "138 0000 0000" matches an existing "13800000000" in the
        // duplicate check.
        if (!StringUtils.nullOrBlank(phone)) {
            phone = phone.replaceAll(" ", "");
        }
        int contactNum = 0;
        int position = -1;
        for (int i = 0; i < layoutContact.getChildCount(); i++) {
            View view = layoutContact.getChildAt(i);
            EditText etPhoneNum = view.findViewById(R.id.phoneNum);
            String etPhone = etPhoneNum.getText().toString().trim();
            if (StringUtil.nullOrBlank(etPhone)) {
                //获取空联系方式的position
                if (position == -1) {
                    position = i;
                }
            } else {
                //计数联系方式
                contactNum++;
                //联系方式是否已添加
                if (!StringUtil.nullOrBlank(phone) && etPhone.equals(phone)) {
                    ToastUtil.showSingletonToast("该电话号码已存在，请重新选择！");
                    return 0;
                }
            }
        }

        if (!StringUtil.nullOrBlank(phone)) {
            if (position != -1) {
                //有空联系方式则需先添加到空联系方式上
                View view = layoutContact.getChildAt(position);
                EditText etPhoneNum = view.findViewById(R.id.phoneNum);
                etPhoneNum.setText(phone);
            } else {
                //无空联系方式则需添加
                addContactList(true);
                View view = layoutContact.getChildAt(layoutContact.getChildCount() - 1);
                EditText etPhoneNum = view.findViewById(R.id.phoneNum);
                etPhoneNum.setText(phone);
            }
        }
        return contactNum;
    }

    /**
     * All three callbacks are empty, so attaching this watcher leaves the typed text unchanged.
     */
    class MyTextWathcer implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Holds the row view, not its index, because deleting a row shifts the others; the index is
     * looked up at click time and saved in childIndex for setContact.
     */
    class ItemClickListener implements View.OnClickListener {
        View contactView;
        int type;

        public ItemClickListener(View contactView, int type) {
            this.contactView = contactView;
            this.type = type;
        }


        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            childIndex = layoutContact.indexOfChild(contactView);
            switch (type) {
                case 1:
                    // Type 1 opens the prefix dialog; its answer comes back to the type "12" event
                    // handler, which writes into row childIndex.
                    new PhoneNumPrefixDialogFragment<>().show(getSupportFragmentManager(), "phoneprefix");
                    break;
                case 3:
                    // Deleting the last remaining row only clears its number, so the form always
                    // keeps one row. After a removal, the count is below maxCount, so the add
                    // button is shown again.
                    if (layoutContact.getChildCount() == 1) {
                        EditText etPhoneNum = layoutContact.getChildAt(0).findViewById(R.id.phoneNum);
                        etPhoneNum.setText("");
                    } else {
                        layoutContact.removeViewAt(childIndex);
                    }
                    tvAddContact.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * Values read from the extra named OPERATE_OWNER_TYPE; a missing extra gives 0, which means
     * add.
     */
    public static final int ADD_OWNER = 0;                 //新增业主
    public static final int UPDATE_OWNER = 1;                 //修改业主
    public static final String OPERATE_OWNER_TYPE = "operate_owner_type";  //新增业主/修改业主

    /**
     * These match the type codes given to ItemClickListener: 1 opens the prefix dialog and 3
     * deletes a row.
     */
    static final int ITEM_CLICK_PHONE_TYPE = 1;
    static final int ITEM_CLICK_DISTRICT = 2;
    static final int ITEM_CLICK_DELETE = 3;                     //删除
}
