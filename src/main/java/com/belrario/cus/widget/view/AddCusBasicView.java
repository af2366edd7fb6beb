/*
 * An Android form view for the basic details of a customer: real name, sex, an optional remark
 * name, a source, a WeChat ID, up to five phone rows and a set of crowd group chips. It inflates
 * its layout into itself when built and at once asks the server for registration properties
 * (sensitive-word lists, valid mobile prefixes, source options), falling back to a cached copy.
 * The host works through CusViewListener: the view reports each edit via onDataChange, forwards
 * picker clicks, and asks the host to focus whichever field fails ver. ver must run before
 * getPhoneNumberStr and getZjNumber, because it fills them from the phone rows.
 */
package com.belrario.cus.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.CrowdList;
import com.belrario.cus.bean.GroupList;
import com.belrario.cus.bean.NewClientCrowdList;
import com.belrario.cus.bean.RegisterPropBean;
import com.belrario.cus.bean.SignFrom;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.fragment.CusBottomGroupFragment;
import com.belrario.cus.widget.CusBottomTagFragment;
import com.belrario.cus.widget.MyDialog;
import com.belrario.cus.widget.PhoneFixView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.JLog;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The layout is a child view added to this RelativeLayout. Every constructor ends in initView, so
 * any field that initView reads (listener, activity, isVerUserName) has to be assigned before that
 * call.
 */
public class AddCusBasicView extends RelativeLayout implements View.OnClickListener {

    /**
     * Number picker created by showDialog. It is kept in a field so that its own item click can
     * dismiss it.
     */
    private BaseDialog dialog;
    /**
     * Number picker created by showDialogs, kept for the same dismiss call.
     */
    private BaseDialog dialogs;
    private SegmentControlView segmentControlView;
    private EditTextWithDelete tvName;
    private FragmentActivity activity;
    private CusViewListener cusViewListener;
    /**
     * Segment labels. Index 0 maps to sexType 1 and index 1 maps to sexType 2 in the segment
     * listener and in setSexType.
     */
    private String[] mSexs=new String[]{"先生","女士"};
    /**
     * Stays 0 until the user picks a segment or setSexType runs. ver rejects 0 as no sex chosen.
     */
    private int sexType;
    private View view;
    private TextView tv_select_source;//客户来源
    private LinearLayout linear_other_source;//客户其他来源
    private TextView tvNameHint; //真实姓名提示
    /**
     * Comma-separated words that the real name must not contain. getRegisterProp may replace it
     * with the server list, and ver restores this default if that list turns out empty or null.
     */
    private String disabledWord="猪,狗,哥,姐,阿姨,病,逼,麻痹,傻逼,煞笔";
    /**
     * Comma-separated words checked against the remark name and the other-source text. It has the
     * same default-and-restore handling as disabledWord.
     */
    private String disabledWordRemark="猪,狗,病,逼,麻痹,傻逼,煞笔";
    /**
     * Source options shown by cusFrom. The server sets it, and cusFrom falls back to AddCusData
     * when it is still empty.
     */
    private List<SignFrom> signFrom;
    private NewClientCrowdList newClientCrowdList;
    private TextView tv_select_group;//人群分组
    private EditTextWithDelete edit_other_source;//其他来源编辑框
    private EditTextWithDelete edit_weixin_number;//微信编辑框
    /**
     * Source code as a string, set by setCsFrom or by a cusFrom pick. The code "5" makes the
     * other-source field visible and required.
     */
    private String  from;//客户来源数据代码
    /**
     * Group id from the showGroup picker. It is set to an empty string when the picker returns no
     * selection.
     */
    private String  groupId;//群组id
    /**
     * When this equals "1", the source label ignores clicks and shows a toast instead.
     */
    private String sysFrom;
    public void setSysFrom(String sysFrom) {
        this.sysFrom = sysFrom;
    }

    private FlowLayout flowLayout_content_tags;

    public void setActivity(FragmentActivity activity){
        this.activity=activity;
    }

    /**
     * Comma-separated two-digit mobile prefixes. getCusTel accepts a +86 number only when its
     * first two digits occur in this string; for example, "13" is found in "13,14,…". The server
     * value can replace it.
     */
    private String phoneStart="13,14,15,16,17,18,19";
    /**
     * Every selected crowd, ordered sale, then rent, then other. getCrowdListId reads this list.
     */
    private List<CrowdList> crowdLists = new ArrayList<>();
    /**
     * The three per-category selections are handed back to CusBottomGroupFragment so it can
     * preselect them, and their combined size is capped at 20.
     */
    private List<CrowdList> saleCrowdList = new ArrayList<>();
    private List<CrowdList> rentCrowdList= new ArrayList<>();
    private List<CrowdList> otherCrowdList= new ArrayList<>();

    public AddCusBasicView(Context context) {
        super(context);
        initView(context);
    }

    public AddCusBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddCusBasicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Main constructor. The listener is stored before initView, so the callbacks wired there and
     * the onGetDisTag from getRegisterProp can reach the host.
     */
    public AddCusBasicView(FragmentActivity activity, CusViewListener cusViewListener){
        super(activity);
        this.activity=activity;
        this.cusViewListener=cusViewListener;

        initView(activity);
    }
    /**
     * Same as the two-argument form, but isVerUserName is set before initView. Passing false skips
     * the real-name character filter, and name edits then do not call onDataChange.
     */
    public AddCusBasicView(FragmentActivity activity, CusViewListener cusViewListener,
                           boolean isVerUserName){
        super(activity);
        this.activity=activity;
        this.cusViewListener=cusViewListener;
        this.isVerUserName = isVerUserName;

        initView(activity);
    }

    /**
     * 通讯录选择按钮
     */
    ImageView xmTongxunlu;

    private TextView mTvAccessTips;
    private LinearLayout cuslayout;
    private LinearLayout addTelLayout;
    private String cid;
    private EditTextWithDelete remarkName;
    private LinearLayout groupLayout;
    private ConstraintLayout remarkNameLayout;
    private TextView remarkNameTipText;
    private View remarkNameLine;
    /**
     * 0 for the normal add form. showHtAddCusLayout sets it to 1, which makes ver skip the remark
     * name and the other-source word check, and makes a phone number required.
     */
    private int fromType=0;
    private LinearLayout ll_source,ll_wx,diduanlayout;

    /**
     * Looks up all child views, wires their listeners, then starts the getRegisterProp request.
     * The context field is assigned first because getRegisterProp and ver use it.
     */
    private void initView(final Context context) {
        this.context=context;
        view=  View.inflate(context, R.layout.view_add_cus_top,null);
        if(view!=null) {
            // The inflated tree must be attached before findViewById is called on this view
            // itself, as it is for mTvAccessTips below.
            addView(view);
            ll_source=view.findViewById(R.id.ll_source);
            ll_wx=view.findViewById(R.id.ll_wx);
            diduanlayout=view.findViewById(R.id.diduanlayout);
            flowLayout_content_tags=view.findViewById(R.id.flowLayout_content_tags);

            tvName = view.findViewById(R.id.edit_name);
            xmTongxunlu = view.findViewById(R.id.xmtongxunlu);

            StringUtils.filterStrings(tvName, 50);
            segmentControlView =  view.findViewById(R.id.segment_sex);
            segmentControlView.setTexts(mSexs);
            tvNameHint = view.findViewById(R.id.tv_name_hint);
            tv_select_source= view.findViewById(R.id.tv_select_source);
            tv_select_source.setOnClickListener(this);
            linear_other_source=view.findViewById(R.id.linear_other_source);
            edit_other_source=view.findViewById(R.id.edit_other_source);
            tv_select_group=view.findViewById(R.id.tv_select_group);
            tv_select_group.setOnClickListener(this);
            mTvAccessTips = (TextView) findViewById(R.id.tv_access_tips);
            cuslayout=view.findViewById(R.id.cuslayout);
            addTelLayout=view.findViewById(R.id.addTelLayout);
            addTelLayout.setOnClickListener(this);
            edit_weixin_number=view.findViewById(R.id.edit_weixin_number);
            //备注名视图
            remarkNameLayout = view.findViewById(R.id.remarkNameLayout);
            remarkNameTipText = view.findViewById(R.id.remarkNameTipText);
            remarkNameLine = view.findViewById(R.id.remarkNameLine);
            remarkName = view.findViewById(R.id.remarkName);
            groupLayout = view.findViewById(R.id.groupLayout);

            // Maps the segment index onto sexType (0 gives 1, 1 gives 2) and tells the host the
            // form changed.
            segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
                @Override
                public void onSegmentChanged(int index) {
                    if(index==0){
                        sexType=1;
                    }else if(index==1){
                        sexType=2;
                    }
                    if(cusViewListener!=null){cusViewListener.onDataChange();}
                }
            });
            // The real-name hint is shown only while the name field has focus.
            tvName.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        tvNameHint.setVisibility(View.VISIBLE);
                    } else {
                        tvNameHint.setVisibility(View.GONE);
                    }
                }
            });
            // The filter allows only Latin letters, CJK ideographs, the two middle-dot characters
            // and spaces. It also provides the name field's only onDataChange notification.
            if(isVerUserName) {
                tvName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Log.d("====x", s.toString());
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Log.d("====xx", s.toString() + start + "  == " + before + "==" + tvName.getText().toString());
                        // An empty field is left alone, so clearing the name never triggers a
                        // rewrite.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        String regex = "[a-zA-Z|\u4E00-\u9FA5|•|·| ]+";
                        Matcher m = Pattern.compile(regex).matcher(s.toString());
                        // When any character falls outside the allowed set, the text is cut back
                        // to what came before the edit point. For example, typing "1" after "张三"
                        // gives "张三1", which fails the pattern, so the field is reset to "张三" with
                        // the cursor at the end. The setText call fires this watcher again, but
                        // the shortened text passes the pattern, so the rewrite does not repeat.
                        if (!m.matches()) {
                            if (tvName.getText().toString().length() == 0) {
                                tvName.setText("");
                            } else {
                                tvName.setText(s.toString().substring(0, start));
                                tvName.setSelection(tvName.getText().toString().length());
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        Log.d("====xxx", editable.toString() + "==" + tvName.getText().toString());
                        if (cusViewListener != null) {
                            cusViewListener.onDataChange();
                        }
                    }
                });
            }

            // Opens the contact picker with request code 16. If no app can handle the request, the
            // user is told to type the number by hand.
            xmTongxunlu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    try {
                        SystemUtils.intentToContact(activity, 16);
                    }catch (Exception e){
                        ToastUtil.showSingletonToasts("没有找到相应的通讯录，请手动输入");
                    }
                }
            });
            // Keeps the WeChat field to 1–20 characters that start with a letter and continue with
            // letters, digits, underscores or hyphens. Any other content clears the whole field
            // rather than only the bad character.
            edit_weixin_number.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(edit_weixin_number.getText().toString())
                            && !edit_weixin_number.getText().toString().matches("^[a-zA-Z][a-zA-Z0-9_-]{0,19}")) {
                        edit_weixin_number.setText("");
                    }

                    // Spaces are stripped and the cursor is moved to the end. Because the pattern
                    // check runs first, text that contains a space has usually already been
                    // cleared by then.
                    if (s.toString().contains(" ")) {
                        String str1 = s.toString().replace(" ", "");
                        edit_weixin_number.setText(str1);
                        edit_weixin_number.setSelection(edit_weixin_number.length());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (cusViewListener != null) {
                        cusViewListener.onDataChange();
                    }
                }
            });
        }
        // Runs on every construction, so the sensitive-word lists and phone prefixes are refreshed
        // each time the form is built.
        getRegisterProp();
    }

    /**
     * 设置真实姓名
     */
    public void setTvName(String tvNameStr) {
        // Moves the cursor to the end so the prefilled name can be extended directly.
        tvName.setText(tvNameStr);
        tvName.setSelection(tvName.getText().length());
    }

    /**
     * 设置性别
     */
    public void setSexType(int sexType) {
        this.sexType = sexType;
        // Any value other than 1 selects the second segment, so both 2 and 0 show the second
        // option.
        segmentControlView.setSelectedIndex(sexType == 1 ? 0 : 1);
    }
    public void setremarkName(String remarkNameStr) {
        remarkName.setText(remarkNameStr);
        remarkName.setSelection(remarkName.getText().length());
    }
    /**
     * 设置客户来源
     */
    public void setCsFrom(int typeCode, String where) {
        // The int is turned into a string, so from is never empty after this call. For example,
        // typeCode 5 yields "5" and shows the other-source field.
        this.from = typeCode + "";
        tv_select_source.setText(where);
        if(!TextUtils.isEmpty(from)&&from.equals("5")){
            linear_other_source.setVisibility(View.VISIBLE);
        }else{
            linear_other_source.setVisibility(View.GONE);
        }
    }
    /**
     * Like the two-argument form, but it also fills the other-source text when the code is "5" and
     * the text is not empty. For other codes the text is ignored.
     */
    public void setCsFrom(int typeCode, String where,String otherSource) {
        this.from = typeCode + "";
        tv_select_source.setText(where);
        if(!TextUtils.isEmpty(from)&&from.equals("5")){
            linear_other_source.setVisibility(View.VISIBLE);
            if(!TextUtil.isEmptyContent(otherSource)){
                edit_other_source.setText(otherSource);
            }
        }else{
            linear_other_source.setVisibility(View.GONE);
        }
    }

    /**
     * When false, clicks on the source label do nothing, so the host cannot reopen the source
     * picker.
     */
    private boolean isCanEditCsFrom = true;

    public void setCsFromEdit(boolean isCanEditCsFrom) {
        this.isCanEditCsFrom = isCanEditCsFrom;
    }

    /**
     * 设置客户其他来源
     */
    public void setCsOtherFrom(String where) {
        this.edit_other_source.setText(where);
        edit_other_source.setSelection(edit_other_source.getText().length());
    }

    public void setWeinXin(String weiXinStr) {
        this.edit_weixin_number.setText(weiXinStr);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    // 编辑客户时候的视图
    public void initEditCusView() {
        // Editing mode: the remark name is shown and the group picker is hidden.
        showRemarkNameLayout();
        groupLayout.setVisibility(View.GONE);
    }

    //显示备注名
    public void showRemarkNameLayout() {
        // Shows the remark field and wires its focus hint and its character filter. The filter
        // allows digits, unlike the real-name filter.
        remarkNameLayout.setVisibility(View.VISIBLE);
        remarkName.setHint("请输入备注名，50字以内");
        remarkNameLine .setVisibility(View.VISIBLE);
        remarkName.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    remarkNameTipText.setVisibility(View.VISIBLE);
                } else {
                    remarkNameTipText.setVisibility(View.GONE);
                }
            }
        });
        remarkName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("====x", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("====xx", s.toString() + start + "  == " + before + "==" + remarkName.getText().toString());
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Same character set as the name filter, plus the digits 0–9.
                String regex = "[a-zA-Z|\u4E00-\u9FA5|•|·|0-9 ]+";
                Matcher m = Pattern.compile(regex).matcher(s.toString());
                if (!m.matches()) {
                    if (remarkName.getText().toString().length() == 0) {
                        remarkName.setText("");
                    } else {
                        StringBuilder stringBuilder = new StringBuilder(s.toString());
                        // Unlike the name field, only the text inserted at the edit position is
                        // removed. For example, "备#注" becomes "备注" with the cursor at 1. The
                        // cursor call is guarded because start can exceed the shortened text.
                        String str = stringBuilder.replace(start, (start + Math.max(count, 1)), "").toString();
                        remarkName.setText(str);
                        try {
                            remarkName.setSelection(start);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("====xxx", editable.toString() + "==" + tvName.getText().toString());
                if (cusViewListener != null) {
                    cusViewListener.onDataChange();
                }
            }
        });
    }

    //隐藏微信、来源和分组
    public void showHtAddCusLayout(){
        // Alternate add mode. The WeChat, source and group rows are hidden, and fromType 1 changes
        // what ver requires.
        fromType=1;
        ll_wx.setVisibility(GONE);
        ll_source.setVisibility(GONE);
        groupLayout.setVisibility(View.GONE);
    }
    /**
     * Rebuilds the phone rows from scratch. Tagged entries are added first as type 1, then the
     * phone list as type 2. With zt 2 no rows are shown; the access tips appear and the add button
     * is hidden.
     */
    public void initTelData(List<String> telList, List<String> mPhoneTag, int zt) {
        cuslayout.removeAllViews();
        if(zt==2){
            mTvAccessTips.setVisibility(View.VISIBLE);
            addTelLayout.setVisibility(GONE);
        }else {
            mTvAccessTips.setVisibility(View.GONE);
            addTelLayout.setVisibility(VISIBLE);
            List<String> types = new ArrayList<>();
            List<String> tels = new ArrayList<>();
            // The mPhoneTag entries are passed through unchanged. Only the telList entries have
            // their country prefix stripped below.
            if (mPhoneTag != null && mPhoneTag.size() != 0) {
                types.addAll(mPhoneTag);

                for (String phone : types) {
                    addTelData(phone, 1, zt);
                }
            }
            if (telList != null && telList.size() != 0) {
                for (String phone : telList) {
                    if (!TextUtils.isEmpty(phone)) {
                        // For example, "+86-13800000000" becomes "13800000000", and "+852-1234"
                        // becomes "852-1234". Empty entries are dropped.
                        tels.add(phone.replace("+86-", "").replace("+", ""));
                    }
                }

                for (String phone : tels) {
                    addTelData(phone, 2, zt);
                }
            }
        }

    }

    /**
     * Adds one read-only phone row. The type is stored on the prefix view's tag, where getCusTel
     * uses it to choose which string the number goes into: type 2 goes to zjNumber and anything
     * else goes to phoneNumberStr.
     */
    public void addTelData(String str, int type, int zt) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String quhao = "";
        String tell = str;
        // A dash separates the prefix from the number. "010-12345678" gives the prefix "010" and
        // the number "12345678". "0755-1234-5678" joins the second and third parts into
        // "12345678", and any parts after the third are dropped.
        if (tell.contains("-")) {
            String[] aa = tell.split("-");
            quhao = aa[0];

            // A value such as "010-" splits into one part only, so no row is added.
            if (aa.length <= 1) {
                return;
            }
            tell = aa[1];

            if (aa.length > 2) {
                tell = aa[1] + aa[2];
            }
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.view_cus_tel, null);
        view.findViewById(R.id.img_delete).setVisibility(View.INVISIBLE);
        EditText editText = view.findViewById(R.id.edit_phone);
        // Rows built here cannot be edited, and their delete icon is hidden, so prefilled numbers
        // can only be viewed.
        editText.setFocusable(false);
        TextView textView = view.findViewById(R.id.tv_start);
        // An empty prefix, for example from "-123", falls back to "+86".
        textView.setTag(type);
        textView.setCompoundDrawables(null, null, null, null);
        if (!TextUtils.isEmpty(quhao)) {
            textView.setText(quhao);
        } else {
            textView.setText("+86");
        }
        // With zt 1 the field shows the masked form from FormatUtil.formatPhoneLast4, and the raw
        // number is kept in the tag. getCusTel reads that tag back whenever the visible text
        // contains "*".
        if (zt == 1) {
            String tm = FormatUtil.formatPhoneLast4(tell);
            editText.setText(tm);
            editText.setTag(tell);
        } else {
            editText.setText(tell);
        }
        cuslayout.addView(view);
        int count = cuslayout.getChildCount();
        // At five or more rows the add button is hidden, which keeps the form at five phone rows.
        if (count >= 5) {
            addTelLayout.setVisibility(GONE);
        } else {
            addTelLayout.setVisibility(VISIBLE);
        }
        if (cusViewListener != null) {
            cusViewListener.onDataChange();
        }
    }

    /**
     * 获取备注名
     */
    public String getremarkName() {
        return remarkName.getText().toString();
    }
    /**
     * 获取其他来源
     */
    public String getOtherSourceName() {
        return edit_other_source.getText().toString();
    }
    /**
     * 获取客户来源
     */
    public String getFrom() {
        return from;
    }
    public String getGroupId(){return groupId;}

    /**
     * 获取微信号
     */
    public String getWeiXin() {
        // Returns the WeChat field's current text.
        return edit_weixin_number.getText().toString() == null ? "" : edit_weixin_number.getText().toString();
    }

    /**
     * Filled only by getCusTel during ver. Each entry is "prefix-number", and entries are joined
     * by the separator passed to ver. It stays null until ver has run.
     */
    private String phoneNumberStr;// 手机号码
    /**
     * Filled the same way, from rows whose prefix view carries tag 2.
     */
    private String zjNumber;// 座机号码

    public String getPhoneNumberStr() {
        return phoneNumberStr;
    }

    public String getZjNumber() {
        return zjNumber;
    }

    /**
     * 0 means not chosen, 1 is the first segment and 2 is the second.
     */
    public int getSexType() {
        return sexType;
    }

    /**
     * Returns the name field's raw text, without trimming.
     */
    public String getUserName() {
        return tvName.getText().toString();
    }

    /**
     * 验证
     */
    public boolean ver(String disabledWord,boolean isToast) {
        //真实姓名
        if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
            // A name made only of whitespace counts as empty because of the trim. The toast and
            // the focus request happen only when isToast is set, but false is returned either way.
            if(isToast){
                ToastUtil.showSingletonToast(activity, "请输入真实姓名");
                if(cusViewListener!=null) {
                    cusViewListener.focusableView(tvName);
                }
            }
            return false;
        }
        //备注名
        if (fromType != 1) {
            // The remark name is required only when fromType is not 1, and whitespace-only text
            // fails as well.
            if (TextUtils.isEmpty(remarkName.getText().toString()) || remarkName.getText().toString().trim().length() == 0) {
                if(isToast){
                    ToastUtil.showSingletonToast(activity, "请填写备注名！");
                    if(cusViewListener!=null) {
                        cusViewListener.focusableView(remarkName);
                    }
                }
                return false;
            }
        }

        // The server copy can set these lists to null or empty. Putting the built-in lists back
        // means the word checks below always have something to compare against.
        if(TextUtils.isEmpty(this.disabledWord)){
            this.disabledWord="猪,狗,哥,姐,阿姨,病,逼,麻痹,傻逼,煞笔";
        }
        if(TextUtils.isEmpty(this.disabledWordRemark)){
            this.disabledWordRemark="猪,狗,病,逼,麻痹,傻逼,煞笔";
        }
        // Every word in the list is tested with contains against the text, and the matches are
        // joined with "、", with the last separator cut off. For example, if two listed words A and
        // B both occur in the name, the message lists "A、B". The name and remark messages are
        // combined on separate lines into one toast.
        if (!TextUtils.isEmpty(this.disabledWord)&&!TextUtils.isEmpty(this.disabledWordRemark)) {
            StringBuilder toast=new StringBuilder();
            String errorTips="";
            String errorTipsRemark="";
            String remarkNameStr=remarkName.getText().toString();
            if (fromType !=1 ){
                // The remark name is checked against the shorter remark list, and only when the
                // remark field is in use.
                List<String> disList = StringUtils.onStringToList(this.disabledWordRemark, ",");
                StringBuffer sb = new StringBuffer();
                for (String str : disList) {
                    if (remarkNameStr.contains(str)) {
                        sb.append(str);
                        sb.append("、");
                    }
                }
                if (!TextUtils.isEmpty(sb.toString())){
                    errorTipsRemark= "备注名不能含有："
                            + sb.toString().substring(0, sb.toString().length() - 1)
                            + "，请修改";
                }

            }

            String tvNameStr=tvName.getText().toString();
            // The real name is checked against the full list. The parameter disabledWord shadows
            // this field, which is why the field is read through this.
            List<String> disListName = StringUtils.onStringToList(this.disabledWord, ",");
            StringBuffer sb = new StringBuffer();
            for (String str : disListName) {
                if (tvNameStr.contains(str)) {
                    sb.append(str);
                    sb.append("、");
                }
            }
            if (!TextUtils.isEmpty(sb.toString())){
                errorTips= "真实姓名不能含有："
                        + sb.toString().substring(0, sb.toString().length() - 1)
                        + "，请修改";
            }

            if(!TextUtil.isEmptyContent(errorTips)){
                toast.append(errorTips);
            }
            if(!TextUtil.isEmptyContent(errorTipsRemark)){
                if(!TextUtil.isEmptyContent(errorTips)){
                    toast.append("\n");
                }
                toast.append(errorTipsRemark);
            }
            // Focus goes to the name field when it has a match; otherwise it goes to the remark
            // field.
            if(isToast) {
                if (!TextUtil.isEmptyContent(toast.toString())) {
                    ToastUtil.showSingletonToast(context, toast.toString(),false);
                    if(cusViewListener!=null) {
                        if(!TextUtil.isEmptyContent(errorTips)) {
                            cusViewListener.focusableView(tvName);
                        }else{
                            cusViewListener.focusableView(remarkName);
                        }

                    }
                    return false;
                }
            }
        }
        //性别
        if (sexType == 0) {
            // This runs after the word checks, so a missing sex is reported only once the text
            // fields pass.
            if(isToast){
                ToastUtil.showSingletonToast(activity, "请选择性别");
                if(cusViewListener!=null) {
                    cusViewListener.focusableView(segmentControlView);
                }
            }
            return false;
        }
        //客户来源
        if (fromType == 1 || !TextUtils.isEmpty(from)) {
            // Source code "5" requires non-blank other-source text.
            if (!TextUtils.isEmpty(from)&&from.equals("5")) {
                if (TextUtils.isEmpty(edit_other_source.getText().toString())||edit_other_source.getText().toString().trim().length()==0) {
                    if(isToast){
                        ToastUtil.showSingletonToast(activity, "请输入客户其他来源！");
                        if(cusViewListener!=null) {
                            cusViewListener.focusableView(edit_other_source);
                        }
                    }
                    return false;
                }
            }
            // 客户其他来源敏感词校验
            if(!TextUtils.isEmpty(disabledWordRemark)&&fromType!=1){
                // The other-source text is checked against the remark word list, using the same
                // join-and-trim message format as above.
                StringBuilder toast=new StringBuilder();
                String errorTips="";
                List<String> disList = StringUtils.onStringToList(this.disabledWordRemark, ",");
                StringBuffer sb = new StringBuffer();
                for (String str : disList) {
                    if (edit_other_source.getText().toString().contains(str)) {
                        sb.append(str);
                        sb.append("、");
                    }
                }
                if (!TextUtils.isEmpty(sb.toString())){
                    errorTips= "客户来源不能含有："
                            + sb.toString().substring(0, sb.toString().length() - 1)
                            + "，请修改";
                }

                if(!TextUtil.isEmptyContent(errorTips)){
                    toast.append(errorTips);
                }

                if(isToast) {
                    if (!TextUtil.isEmptyContent(toast.toString())) {
                        ToastUtil.showSingletonToast(context, toast.toString(),false);
                        if(cusViewListener!=null) {
                            if(!TextUtil.isEmptyContent(errorTips)) {
                                cusViewListener.focusableView(edit_other_source);
                            }

                        }
                        return false;
                    }
                }
            }
        } else {
            // No source was chosen and the form is not in fromType 1 mode, so focus goes to the
            // source label.
            if(isToast) {
                if(cusViewListener!=null) {
                    cusViewListener.focusableView(tv_select_source);
                }
                ToastUtil.showSingletonToast(activity, "请选择客户来源");
            }
            return false;
        }

        //手机号码必须
        if(getCusTel(disabledWord,isToast)){
            // Duplicate numbers are detected by splitting each joined string on the same separator
            // that getCusTel used to join it, then comparing the list size with a HashSet built
            // from it. For example, "+86-138…" entered twice gives 2 against 1. This check runs
            // only when isToast is set.
            if(!TextUtils.isEmpty(this.zjNumber)){
                if(isToast) {
                    List<String> a = StringUtils.onStringToList(this.zjNumber, disabledWord);
                    HashSet<String> h = new HashSet<String>(a);
                    if (a.size() != h.size()) {
                        ToastUtil.showSingletonToast(activity, "相同电话号码不可重复录入");
                        if(cusViewListener!=null) {
                            cusViewListener.focusableView(cuslayout);
                        }
                        return false;
                    }
                }
            }
            if(!TextUtils.isEmpty(this.phoneNumberStr)) {
                if(isToast) {
                    List<String> a = StringUtils.onStringToList(this.phoneNumberStr, disabledWord);
                    HashSet<String> h = new HashSet<String>(a);
                    if (a.size() != h.size()) {
                        ToastUtil.showSingletonToast(activity, "相同电话号码不可重复录入");
                        if(cusViewListener!=null) {
                            cusViewListener.focusableView(cuslayout);
                        }
                        return false;
                    }
                }
            }
        }else{
            // getCusTel returned false because some row has a malformed number. getCusTel has
            // already asked for focus on that row, and this dialog explains the rule.
            if(isToast) {
                MyDialog myDialog = new MyDialog(context, R.style.MyDialogStyle, 304, new String[]{"您输入的号码存在异常，手机号码错误或大陆手机号位置录的座机/港澳台号码，请检查修改"});
                myDialog.setCloseColor(Color.parseColor("#000000"));
                myDialog.setCloseText("我知道了");
                myDialog.show();
                return false;
            }
        }
        // In fromType 1 mode at least one phone number is required. Otherwise a phone number or a
        // WeChat ID is enough.
        if (fromType == 1) {
            if (TextUtils.isEmpty(zjNumber)&&TextUtils.isEmpty(phoneNumberStr)) {
                if(isToast) {
                    ToastUtil.showSingletonToast(activity, "请输入电话号码");
                }
                return false;
            }
        } else {
            if (TextUtils.isEmpty(zjNumber)&&TextUtils.isEmpty(phoneNumberStr)&&TextUtils.isEmpty(edit_weixin_number.getText().toString())) {
                if(isToast) {
                    ToastUtil.showSingletonToast(activity, "手机/座机号码或微信请至少填写一个");
                    if(cusViewListener!=null) {
                        cusViewListener.focusableView(edit_weixin_number);
                    }
                }
                return false;
            }
        }
        // Any WeChat text present must also pass StringUtils.validateWeixin. The toast states a
        // length of 6–20 characters, which is stricter than the 1–20 allowed while typing.
        if (!TextUtils.isEmpty(edit_weixin_number.getText().toString())) {
            if(!StringUtils.validateWeixin(edit_weixin_number.getText().toString())){
                if(isToast) {
                    ToastUtil.showSingletonToast(activity, "微信账号仅支持6-20个字母、数字、下划线或减号，以字母开头，请检查修改");
                    if(cusViewListener!=null) {
                        cusViewListener.focusableView(edit_weixin_number);
                    }
                    return false;
                 }
            }

        }
        return true;
    }

    /**
     * Walks every phone row, validates each non-empty number, and writes two joined strings, split
     * by the prefix tag. It returns false at the first bad row, leaving both fields unchanged.
     */
    private boolean getCusTel(String disabledWord,boolean isToast) {
        //客户电话
        int count = cuslayout.getChildCount();
        StringBuffer buffer = new StringBuffer();
        StringBuffer buffer2 = new StringBuffer();
        //生成客户电话
        for (int i = 0; i < count; i++) {
            View childAt = cuslayout.getChildAt(i);
            TextView startphone = childAt.findViewById(R.id.tv_start);
            EditText editText = childAt.findViewById(R.id.edit_phone);
            String s1 = startphone.getText().toString();
            String s2 = editText.getText().toString();
            // Empty rows, such as a freshly added blank row, are skipped and do not count as
            // errors.
            if (TextUtils.isEmpty(s2)) {
                continue;
            }
            // Masked rows from addTelData show "*" characters, so the raw number stored in the tag
            // is used instead.
            if(s2.contains("*")){
                if(editText.getTag()!=null){
                    s2 = editText.getTag().toString();
                }
            }

            boolean isFixedPhone = true;
            int typePhone = 0;
            // Rows created by addTelView have no tag until a prefix is chosen. Unboxing the null
            // tag throws, the exception is caught, and typePhone stays 0, so the number goes into
            // phoneNumberStr.
            try {
                typePhone = (int) startphone.getTag();
            }catch (Exception e){
                e.printStackTrace();
            }

            if ("+86".equals(s1)) {
                // A +86 number must have exactly 11 digits, and its first two digits must appear
                // in phoneStart. For example, "13800000000" passes, while a 10-digit value or a
                // number starting with "10" fails.
                if (s2.length() != 11 || !phoneStart.contains(s2.substring(0, 2))) {
                    isFixedPhone = false;
                }
            }else{
                // Any other prefix (an area code or another region) needs at least six digits.
                if (s2.length() < 6) {
                    isFixedPhone = false;
                }
            }

            if(!isFixedPhone){
                if(isToast) {
                    if (cusViewListener != null) {
                        cusViewListener.focusableView(childAt);
                    }
                }
                return false;
            }
            // The result strings look like "+86-13800000000", with entries joined by the separator
            // passed in as disabledWord. For example, with "," the result is
            // "+86-13800000000,+86-13900000000".
            if(typePhone==2){
                if (TextUtils.isEmpty(buffer2.toString())) {
                    buffer2.append(s1);
                    buffer2.append("-");
                    buffer2.append(s2);
                } else {
                    buffer2.append(disabledWord);
                    buffer2.append(s1);
                    buffer2.append("-");
                    buffer2.append(s2);
                }
            }else {
                if (TextUtils.isEmpty(buffer.toString())) {
                    buffer.append(s1);
                    buffer.append("-");
                    buffer.append(s2);
                } else {
                    buffer.append(disabledWord);
                    buffer.append(s1);
                    buffer.append("-");
                    buffer.append(s2);
                }
            }

        }
        // Both strings are overwritten on every successful pass, so rows deleted since the last
        // check disappear from the result.
        zjNumber = buffer2.toString();
        phoneNumberStr = buffer.toString();
        return true;
    }

    private Context context;
    /**
     * The initializer runs before the constructor body, so the four-argument constructor can still
     * set this to false before initView reads it.
     */
    private boolean isVerUserName=true;//是否验证客户名

    /**
     * Handles the three clickable areas wired in initView. The source and group clicks only notify
     * the host; the view itself does not open those pickers here.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
          if (v.getId() ==R.id.tv_select_source){
                if (!isCanEditCsFrom) {
                    return;
                }

                //自动录客客户 客户来源不可修改
                if ("1".equals(sysFrom)) {
                    // A sysFrom of "1" locks the source. The toast appears only after the
                    // isCanEditCsFrom check has passed.
                    ToastUtil.showSingletonToast("自动录客客户，客户来源不可修改");
                    return;
                }
                if (cusViewListener != null) {
                    cusViewListener.cusFromListener();
                }
           }else if(v.getId()==R.id.tv_select_group){
              // Only forwards to the host through cusGroupListener.
              if (cusViewListener != null) {
                  cusViewListener.cusGroupListener();
              }
          }else if(v.getId()==R.id.addTelLayout){
            // Below four rows a blank editable row is added and the button stays. With exactly
            // four, one more row is added and the button is hidden. With five or more nothing is
            // added.
            int count = cuslayout.getChildCount();
            if (count >= 5) {
                addTelLayout.setVisibility(GONE);
            } else if (count == 4) {
                addTelView(0);
                addTelLayout.setVisibility(GONE);
            } else {
                addTelView(0);
                addTelLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Opens the single-choice source sheet. It uses the server list when one has arrived, and the
     * AddCusData list otherwise.
     */
    public void cusFrom() {
        if (signFrom==null||signFrom.size()==0){
            signFrom=AddCusData.getKehuLaiyuanNewList();
        }
                  final CusBottomTagFragment myFragment=  new CusBottomTagFragment.Builder(this.activity, new CusBottomTagFragment.OnOptionsSelectListener() {
                       @Override
                       public void onOptionsSelect(List<Integer> option1) {
                            // The first selected index picks both the label and the code from
                            // signFrom. If the sheet returns no selection, a toast appears and the
                            // previous source is kept.
                            if(option1!=null&&option1.size()!=0){
                                tv_select_source.setText(signFrom.get(option1.get(0)).getName());
                                from = signFrom.get(option1.get(0)).getValue();
                                // The other-source field is chosen by the label text "其他" here,
                                // while setCsFrom chooses it by code "5". Picking that label also
                                // clears any earlier other-source text.
                                if(tv_select_source.getText().toString().equals("其他")){
                                    linear_other_source.setVisibility(View.VISIBLE);
                                    edit_other_source.setText("");
                                }else{
                                    linear_other_source.setVisibility(View.GONE);
                                }
                            }else {
                                ToastUtil.showSingletonToast("请选择客户来源");
                            }
                            if(cusViewListener!=null) {
                                cusViewListener.onDataChange();
                            }

                       }
                   }) .setTitleText("客户来源")
                   .setCanceledonKeyBack(false)
                   .setCanceledOnTouchOutside(false)
                   .setBackSelect(false).create();
                   // Passing the current label lets the sheet mark the existing choice.
                   myFragment.setListData(this.signFrom);
                   myFragment.setSelectText(tv_select_source.getText().toString());
                   myFragment.show(this.activity.getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());

    }
    /**
     * Opens the crowd group picker, preloaded with the current selection, with a maximum of 20.
     */
    public void cusGroup(){
        // Once 20 groups are selected across all three categories, the picker does not open at
        // all.
        if(this.saleCrowdList.size()+this.rentCrowdList.size()+this.otherCrowdList.size()>=20){
            ToastUtil.showSingletonToast("最多设置20个群组");
            return;
        }
        new CusBottomGroupFragment.Builder(this.activity, new CusBottomGroupFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(List<CrowdList> saleList, List<CrowdList> rentList, List<CrowdList> otherList) {
                // The picker returns the complete new selection, so all chips and lists are
                // replaced rather than merged. The chips are then rebuilt in sale, rent, other
                // order, matching crowdLists.
                flowLayout_content_tags.removeAllViews();
                crowdLists.clear();
                crowdLists.addAll(saleList);
                crowdLists.addAll(rentList);
                crowdLists.addAll(otherList);

                saleCrowdList.clear();
                saleCrowdList.addAll(saleList);
                rentCrowdList.clear();
                rentCrowdList.addAll(rentList);
                otherCrowdList.clear();
                otherCrowdList.addAll(otherList);

                for (CrowdList crowdList: saleList){
                    setCrowdView(crowdList);
                }

                for (CrowdList crowdList: rentList){
                    setCrowdView(crowdList);
                }

                for (CrowdList crowdList: otherList){
                    setCrowdView(crowdList);
                }
            }
        }).setTitleText("人群分组")
                .setNewClientCrowdList(newClientCrowdList)
                .setSelList(saleCrowdList,rentCrowdList,otherCrowdList)
                .setMax(20)
                .create().show(this.activity.getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }


    /**
     * Filled by qunType with only the type-2 groups from the last getPostGroup response.
     */
    private List<GroupList> myGroup;
    //调用接口获取我的群组
    private void getPostGroup(){
        // The host's loading dialog is opened before the request and closed in both callbacks.
        if(cusViewListener!=null){cusViewListener.showDialog();}
        Map<String, String> params = new HashMap<>();
        String urlAdd = HostManage.getBaseUrl(activity) + "/kyapi/clientCrowd/getClientCrowdList";
        NetworkTask.getInstance().OkHttpNoteApi(urlAdd,params,new FastJsonCallback(activity,urlAdd,params) {
            @Override
            public void _onError(String error) {
                if(cusViewListener!=null){cusViewListener.closeDialog();}
                ToastUtil.showToast(AddCusBasicView.this.activity, error);
            }

            @Override
            public void onResponse(HttpRes res) {
                if(cusViewListener!=null){cusViewListener.closeDialog();}
                if (res.isSuccess()) {
                    // The response data is parsed as a list of GroupList and filtered. The picker
                    // opens only if at least one type-2 group remains.
                    List<GroupList> data = JSONArray.parseArray(res.getData(), GroupList.class);
                    qunType(data);
                    if(myGroup!=null&&myGroup.size()>0){
                        showGroup();
                    }else{
                        ToastUtil.showSingletonToast(AddCusBasicView.this.activity,"暂未设置分组，无法选择");
                    }

                }
            }
        });
    }
    //获取注册属性
    public void getRegisterProp(){
        // The worker id from user preferences is the only request parameter.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
        String urlAdd = HostManage.getBaseUrl(context) + "/kyapi/customer/getRegisterProp";
        NetworkTask.getInstance().OkHttpNoteApi(urlAdd, params, new FastJsonCallback(context,urlAdd,params) {
            @Override
            public void _onError(String error) {
                // On a network error, the last cached response is used if one exists. If there is
                // none, the built-in defaults stay in place.
                if(!TextUtils.isEmpty(AppPrefs.get(AddCusBasicView.this.context).getString("cus_getRegisterProp", ""))){
                    try {
                        // Parse or assignment errors are swallowed, so fields assigned before the
                        // failure keep their new values and the rest keep their old ones.
                        RegisterPropBean suString = JSON.parseObject(AppPrefs.get(AddCusBasicView.this.context).getString("cus_getRegisterProp", ""), RegisterPropBean.class);
                        disabledWord = suString.disabledWord;
                        disabledWordRemark=suString.remakeDisabledWord;
                        phoneStart = suString.phoneStart;
                        signFrom=suString.signFrom;
                        if(cusViewListener!=null){
                            cusViewListener.onGetDisTag(suString.disTag);
                        }
                    }catch (Exception e){
                    }
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                // A successful response is cached under "cus_getRegisterProp" before its fields
                // are applied, so later offline builds can reuse it.
                if (res.isSuccess()) {
                    try {
                        RegisterPropBean suString = JSON.parseObject(res.getData(), RegisterPropBean.class);
                        if(suString!=null){
                            // Only data that parsed to a non-null bean is cached.
                            AppPrefs.get(AddCusBasicView.this.context).putString("cus_getRegisterProp", res.getData());
                            disabledWord=suString.disabledWord;
                            disabledWordRemark=suString.remakeDisabledWord;
                            phoneStart = suString.phoneStart;
                            signFrom=suString.signFrom;
                            if(cusViewListener!=null){
                                cusViewListener.onGetDisTag(suString.disTag);
                            }
                        }
                   }catch (Exception e){
                    }
                } else {
                    // When the server reports failure, the cached copy is applied if it parses,
                    // and the server's error message is shown in any case.
                    try {
                        RegisterPropBean suString = JSON.parseObject(AppPrefs.get(AddCusBasicView.this.context).getString("cus_getRegisterProp", ""), RegisterPropBean.class);
                        disabledWord = suString.disabledWord;
                        disabledWordRemark=suString.remakeDisabledWord;
                        phoneStart = suString.phoneStart;
                        signFrom=suString.signFrom;
                        if(cusViewListener!=null){
                            cusViewListener.onGetDisTag(suString.disTag);
                        }
                    }catch (Exception e){
                    }
                    ToastUtil.showSingletonToast(AddCusBasicView.this.context,res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 自主选择客户分组
     */
    private void showGroup() {
        // Single-choice sheet over myGroup. A selection stores the group's name and id; an empty
        // selection clears both.
        CusBottomTagFragment myFragment=  new CusBottomTagFragment.Builder(this.activity,  new CusBottomTagFragment.OnOptionsSelectListener() {
              @Override
              public void onOptionsSelect(List<Integer> option1) {
                  if(option1!=null&&option1.size()!=0){
                      tv_select_group.setText(myGroup.get(option1.get(0)).getCrowdName());
                      groupId = myGroup.get(option1.get(0)).getCrowdId();
                  }else {
                      tv_select_group.setText("");
                      groupId = "";
                  }

                  if(cusViewListener!=null) {
                      cusViewListener.onDataChange();
                  }
              }
           }) .setTitleText("选择客户分组")
              .setCanceledonKeyBack(false)
              .setIsAdaptive(true)
              .setCanceledOnTouchOutside(false).create();
              myFragment.setListData(this.myGroup);
              myFragment.setSelectText(tv_select_group.getText().toString());
              myFragment.show(this.activity.getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
    }

    /**
     * 得到群组
     */
    private void qunType(List<GroupList> data) {
        // A new list is created on each call, so an empty or null response leaves myGroup empty,
        // and getPostGroup then shows its no-groups toast.
        myGroup = new ArrayList();
        int j = data == null ? 0 : data.size();
        if (j == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            //只保留类型为2的群组
            if (data.get(i).getCrowdType()==2){
                // For example, groups of type 1, 2 and 2 leave two entries.
                myGroup.add(data.get(i));
            }
        }
    }

    //最近添加的电话输入View
    private View currentWorkItem;
    //添加输入电话View
    private void addTelView(int state) {
        // Builds one editable phone row. The row becomes currentWorkItem, which is the row that
        // setPhone fills from the contact picker.
        final View view = LayoutInflater.from(this.activity).inflate(R.layout.view_cus_tel, null);

        final EditText editText = view.findViewById(R.id.edit_phone);
        final TextView tvStart = view.findViewById(R.id.tv_start);

        // With state 1 the delete icon is hidden. addTelView is called only with state 0, so those
        // rows can be deleted.
        if(state==1){
            view.findViewById(R.id.img_delete).setVisibility(View.INVISIBLE);
        }

        // A new row starts in +86 mode, limited to 11 characters, until a different prefix is
        // chosen.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                if(cusViewListener!=null) {
                    cusViewListener.onDataChange();
                }
            }
        });

        // Deletion is confirmed through a bottom sheet first. Removing a row always brings back
        // the add button, because the row count is then below five.
        view.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showDeleteDailog(new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int poistion, BottomSheetFragment fragment) {
                        fragment.dismiss();
                        cuslayout.removeView(view);
                        addTelLayout.setVisibility(VISIBLE);
                        if(cusViewListener!=null) {
                            cusViewListener.onDataChange();
                        }
                    }
                });
            }
        });
        tvStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The prefix tag is stored 1-based and passed to PhoneFixView 0-based, so tag 2
                // preselects index 1. An untagged row preselects 0.
                int defoultFix=0;
                if(tvStart.getTag()!=null){
                    defoultFix=(int)tvStart.getTag()-1;
                }

                int defoultFixPhone=0;
                if(editText.getTag()!=null){
                    defoultFixPhone=(int)editText.getTag();
                }

                // Choosing a prefix clears the number and stores the returned tag on the number
                // field. The length limit then follows the choice: 11 for +86 mobile, 20 for
                // anything else.
                PhoneFixView.newInstance().getPhoneFix(activity, v, defoultFix, defoultFixPhone, new PhoneFixView.MyPhoneListener() {
                    @Override
                    public void onOptionsSelect(int type, String phoneFix, int phoneSex, int tag) {
                        Log.d("=========",type+"====" + phoneFix);
                        editText.setText("");
                        editText.setTag(tag);
                        if (type == 1 && phoneFix.equals("+86")) {
                            editText.setHint("输入手机，座机/港澳台左侧切换");
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        } else {
                            editText.setHint("输入号码");
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        }
                        if(cusViewListener!=null) {
                            cusViewListener.onDataChange();
                        }
                    }
                });
            }
        });
        // It is set before the row is added, so currentWorkItem always points to the last row
        // created by addTelView.
        currentWorkItem = view;
        cuslayout.addView(view);
    }
    /**
     * Fills currentWorkItem with a number from the contacts picker. A row must already have been
     * created by addTelView, because currentWorkItem is read without a null check.
     */
    public void setPhone(String phoneNumber){
       //通讯录查询
        if (StringUtils.nullOrBlank(phoneNumber)) {
            // Null or blank input only shows a toast, and no row is changed.
            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
            return;
        }
            if (StringUtils.nullOrBlank(phoneNumber)) {
                ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                return;
            }

            JLog.i("phone==>" + phoneNumber + "<====");
            // Plus signs, dashes and spaces are removed first. For example, "+86 138-0000-0000"
            // becomes "8613800000000".
            String phone = phoneNumber.replaceAll("\\+", "").replaceAll("-", "").replaceAll(" ", "");
            // A leading 86 is treated as mainland China and removed. The rest is then split into
            // area code and number if StringUtils recognises it as a fixed line, which sets tag 2;
            // otherwise it is kept whole as +86 with tag 1.
            if(phone.startsWith("86")){
                //中国大陆
                phone = phone.replaceFirst("86","");
                if (StringUtils.isFixedPhone(phone)) {
                    String zipFromHomephone = StringUtils.getZipFromHomephone(phone);
                    ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText(zipFromHomephone);
                    ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(2);
                    ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone.replaceFirst(zipFromHomephone, ""));
                } else {
                    ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText("+86");
                    ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(1);
                    ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone);
                }
            }else if(phone.startsWith("852")){
                //香港
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText("+852");
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(1);
                ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone.replaceFirst("852", ""));
            }else if(phone.startsWith("853")){
                //澳门
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText("+853");
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(1);
                ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone.replaceFirst("853", ""));

            }else if(phone.startsWith("886")){
                //台湾
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText("+886");
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(1);
                ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone.replaceFirst("886", ""));

            }else{
                // A number with no recognised country prefix gets the same fixed-line test as a
                // mainland number.
                if (StringUtils.isFixedPhone(phone)) {
                    String zipFromHomephone = StringUtils.getZipFromHomephone(phone);
                    ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText(zipFromHomephone);
                    ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(2);
                    ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone.replaceFirst(zipFromHomephone, ""));
                } else {
                    ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText("+86");
                    ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(1);
                    ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone);
                }
            }
            // The hint and length limit are reset to match the prefix now shown, as the
            // PhoneFixView callback does: 11 characters for +86 and 20 for any other prefix.
            if ("+86".equals(((TextView) currentWorkItem.findViewById(R.id.tv_start)).getText().toString())) {
                ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setHint("输入手机，座机/港澳台左侧切换");
                ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setHint("输入号码");
                ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        if(cusViewListener!=null) {
            cusViewListener.onDataChange();
        }
    }
    /**
     * Like setPhone, but it also replaces the name and discards every existing phone row before
     * filling a single new one.
     */
    public void setPhones(String phoneNumber,String name){
        //通讯录查询
        if (StringUtils.nullOrBlank(phoneNumber)) {
            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
            return;
        }
        if (StringUtils.nullOrBlank(phoneNumber)) {
            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
            return;
        }

        JLog.i("phone==>" + phoneNumber + "<====");
        tvName.setText(""+name);
        // After removeAllViews the count is 0, so the final branch adds one blank row and shows
        // the add button. That row becomes currentWorkItem and is filled below.
        cuslayout.removeAllViews();
        int count = cuslayout.getChildCount();
        if (count > 5) {
            addTelLayout.setVisibility(GONE);
        } else if (count == 5) {
            addTelView(0);
            addTelLayout.setVisibility(GONE);
        } else {
            addTelView(0);
            addTelLayout.setVisibility(VISIBLE);
        }

        // The same normalisation and prefix rules as setPhone apply from here on.
        String phone = phoneNumber.replaceAll("\\+", "").replaceAll("-", "").replaceAll(" ", "");
        if(phone.startsWith("86")){
            //中国大陆
            phone = phone.replaceFirst("86","");
            if (StringUtils.isFixedPhone(phone)) {
                String zipFromHomephone = StringUtils.getZipFromHomephone(phone);
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText(zipFromHomephone);
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(2);
                ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone.replaceFirst(zipFromHomephone, ""));
            } else {
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText("+86");
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(1);
                ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone);
            }
        }else if(phone.startsWith("852")){
            //香港
            ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText("+852");
            ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(1);
            ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone.replaceFirst("852", ""));
        }else if(phone.startsWith("853")){
            //澳门
            ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText("+853");
            ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(1);
            ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone.replaceFirst("853", ""));

        }else if(phone.startsWith("886")){
            //台湾
            ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText("+886");
            ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(1);
            ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone.replaceFirst("886", ""));

        }else{
            if (StringUtils.isFixedPhone(phone)) {
                String zipFromHomephone = StringUtils.getZipFromHomephone(phone);
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText(zipFromHomephone);
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(2);
                ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone.replaceFirst(zipFromHomephone, ""));
            } else {
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setText("+86");
                ((TextView) currentWorkItem.findViewById(R.id.tv_start)).setTag(1);
                ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setText(phone);
            }
        }
        if ("+86".equals(((TextView) currentWorkItem.findViewById(R.id.tv_start)).getText().toString())) {
            ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setHint("输入手机，座机/港澳台左侧切换");
            ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setHint("输入号码");
            ((EditText) currentWorkItem.findViewById(R.id.edit_phone)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        if(cusViewListener!=null) {
            cusViewListener.onDataChange();
        }
    }
    /**
     * Lets the user pick one of a contact's several numbers. The chosen entry is passed to
     * setPhone, so it lands in the current row.
     */
    public void showDialog(final List<String> phone){
        dialog = new BaseDialog(activity, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                dialog.dismiss();
                String pohne = phone.get(position);
                setPhone(pohne);
            }
        }, phone, 301);

        dialog.show();

    }
    /**
     * Same as showDialog, but the choice goes to setPhones together with the contact name,
     * replacing all phone rows.
     */
    public void showDialogs(final List<String> phone, String name){
        dialogs = new BaseDialog(activity, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                dialogs.dismiss();
                String pohne = phone.get(position);
                setPhones(pohne,name);
            }
        }, phone, 301);

        dialogs.show();

    }
    /**
     * Callbacks the hosting screen must provide. They cover the loading dialog, focusing a failed
     * field, edit notices, the source and group picker requests, and the tag list delivered with
     * the registration properties.
     */
    public interface CusViewListener {
        void showDialog();

        void closeDialog();

        /**
         * Receives the view that failed validation in ver or getCusTel, or a whole phone row.
         */
        void focusableView(View view);
        /**
         * Called after almost every change: typed text, segment switches, added or removed phone
         * rows and picker choices.
         */
        void onDataChange();
        void cusFromListener();
        void cusGroupListener();
        /**
         * Receives disTag from either the live or the cached registration properties.
         */
        void onGetDisTag(List<String> disTags);
    }

    /**
     * Shows a one-item sheet. Choosing it runs the given listener, which dismisses the sheet and
     * removes the row.
     */
    private void showDeleteDailog(BottomSheetFragment.OnOptionsSelectListener optionsSelectListener) {
        BottomSheetFragment myFragment= new BottomSheetFragment.Builder(this.activity, optionsSelectListener)
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setBottomTextColor(Color.parseColor("#333333"))
                .create();
        List<ComBottomSheetData> tagDatas = new ArrayList<>();
                tagDatas.add(new ComBottomSheetData("确认删除"));
        myFragment.setListData(tagDatas);
        myFragment.show(this.activity.getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }
    /**
     * The stored value is passed to CusBottomGroupFragment each time cusGroup opens it.
     */
    public void setNewClientCrowdList(NewClientCrowdList newClientCrowdList){
        this.newClientCrowdList = newClientCrowdList;

    }

    /**
     * Adds one removable chip for a crowd and makes the chip container visible.
     */
    private void setCrowdView(CrowdList crowdList) {
        diduanlayout.setVisibility(View.VISIBLE);
        // The title is the crowd number, a space, then the name, or just the name when there is no
        // number.
        View view1 = LayoutInflater.from(context).inflate(R.layout.view_tag_del, flowLayout_content_tags, false);
        ((TextView) view1.findViewById(R.id.title)).setText((TextUtils.isEmpty(crowdList.crowdNumber) ? "" : crowdList.crowdNumber + " ") + crowdList.crowdName);

        ImageView delView = view1.findViewById(R.id.delView);
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Deleting a chip removes the crowd from the combined list and from each category
                // list, so the 20-group limit and the picker preselection both update.
                flowLayout_content_tags.removeView(view1);
                crowdLists.remove(crowdList);
                saleCrowdList.remove(crowdList);
                rentCrowdList.remove(crowdList);
                otherCrowdList.remove(crowdList);
                // The container is hidden again once its last chip is gone.
                if (flowLayout_content_tags.getChildCount() == 0) {
                    diduanlayout.setVisibility(View.GONE);
                }
            }
        });
        flowLayout_content_tags.addView(view1);
    }

    /**
     * Returns the live list itself, so callers see later changes.
     */
    public List<CrowdList> getCrowdLists() {
        return crowdLists;
    }

    /**
     * Joins the crowd ids with commas and no trailing comma. For example, ids 7 and 9 give "7,9",
     * and an empty selection gives "".
     */
    public String getCrowdListId(){
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0;i<crowdLists.size();i++){
            stringBuilder.append(crowdLists.get(i).crowdId);
            if (i<crowdLists.size()-1){
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }
}
