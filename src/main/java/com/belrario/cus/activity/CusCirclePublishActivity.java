/*
 * Collects and submits a customer post. The user links a customer, then that customer's demand,
 * then up to 3 contacts, up to 3 tags, up to 6 display areas and a recommendation text of at least
 * 10 characters. A non-empty scId extra loads an existing post for editing (status 2), and a
 * cusEntity extra pre-links a customer (status 3). Child screens started for a result send their
 * picks back to onActivityResult. That method fills the shared fields cusListEntity, demandEntity,
 * contactList, selTags, listMap and selectCity, which save(), edit() and preview() read. Two input
 * bars and an emoji panel swap visibility as the keyboard shows and hides.
 */
package com.belrario.cus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.fragment.CusCirTagFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.MaxHeightRecyclerView;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.PublishCusTagAdapter;
import com.belrario.cus.bean.LinkedHashMapSerializable;
import com.belrario.cus.bean.PublishCusDemandEntity;
import com.belrario.cus.bean.PublishCusDetailEntity;
import com.belrario.cus.bean.PublishTagEntity;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.KeyboardChangeListener;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.emoji.MoonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//发布新客
public class CusCirclePublishActivity extends BaseActivity implements IEmoticonSelectedListener, View.OnClickListener {
    //选择客户
    private int addCusRequestCode = 1;
    //选择客户需求
    private int demandRequestCode = 2;
    //添加联系人
    private int addContactRequestCode = 3;
    //预览
    private int previewRequestCode = 4;
    //关联的客户信息
    private CusListEntity cusListEntity;
    /**
     * Id of an existing post. When non-empty, initView loads the post for editing, the save button
     * calls edit() instead of the first-publish check, and the id is passed to the preview screen.
     */
    private String scId;
    /**
     * Sent as cwWorkerId on save and preview and passed to the demand picker. It is set to the
     * current user for status 1 and 3, to the loaded detail's value in edit mode, or to the
     * customer picker's result.
     */
    private String cwWorkerId;

    /**
     * Its visibility is what toggleEmojiLayout checks to decide between hiding and showing the
     * panel.
     */
    protected EmoticonPickerView emoticonPickerView;
    //顶部
    private ImageView leftBtn;
    private TextView title;
    //输入框提示
    private RelativeLayout tipLayout;
    private ImageView closeTip;
    //输入框
    private ImageView mImgAddEmoji;
    /**
     * Both counters, this one and mTvTextCountB, are rewritten together on every text change, so
     * the two bars always agree.
     */
    private TextView mTvTextCount;
    private EditText mEdit;
    /**
     * Full input bar, shown while neither the keyboard nor the emoji panel is up; rlEmojLayoutB is
     * the compact bar used while either is up.
     */
    private RelativeLayout rlEmojLayout;
    //键盘弹出后的输入框底部
    private ConstraintLayout rlEmojLayoutB;
    private TextView mTvTextCountB;
    private ImageView mImgAddEmojiB;
    /**
     * Closes both the keyboard and the emoji panel, which brings back the full bar and the bottom
     * layout.
     */
    private TextView mTvEmojConfirm;

    //底部
    private LinearLayout llBottomLayout;

    //添加客户
    private ConstraintLayout clAddCustomer;
    private TextView tvAddCus;
    private ImageView icon1;
    //添加需求
    private ConstraintLayout clAddCusDemand;
    private ImageView icon2;
    private TextView tvAddCusDemand;
    //添加城市
    private ConstraintLayout clAddCusDemandCity;
    private TextView tvAddCusDemandCity;
    //添加联系人
    private ConstraintLayout clAddCusContact;
    private TextView tvAddCusContact;
    private FlowLayout flContact;
    /**
     * Contacts in chip order. addContact and each chip's close button keep this list in step with
     * the chips in flContact, and getContactIds joins it for the requests.
     */
    private List<LoginUserInfo> contactList = new ArrayList<>();
    /**
     * toContact refuses to open the picker once contactList reaches this size.
     */
    private int maxContactSize = 3;
    //客户标签
    private ConstraintLayout clAddCusTag;
    private TextView tvAddCusTag;
    private FlowLayout flTag;
    /**
     * Stays 0 until getTags succeeds, which sets it to the fetched count plus 5. For example, 10
     * fetched tags give 15, so the dialog accepts five more entries.
     */
    private int maxTagSize;

    //预览、保存
    private TextView tvPreview;
    private TextView tvSave;
    private ScrollView scrollView;

    /**
     * City that owns the display areas. Its name and code prefix every area entry in updateAddr,
     * and its parentCode is looked up as the province on save and edit. It is set back to null
     * when no area chip remains.
     */
    private SelectCityEntity selectCity;
    /**
     * Rebuilt by updateAddr as ';'-joined entries of the form "cityCode-0" or
     * "cityCode-key-itemCode"; initShowAddress parses the same format.
     */
    private String purposeAreaCode;//意向区域代码
    private String purposeAreaName;//意向区域名称
    private ConstraintLayout clShowAddress;
    private TextView tvShowAddress;
    /**
     * One chip per listMap entry. The child count here is what onClick checks against the six-area
     * limit.
     */
    private FlowLayout flShowAddress;

    /**
     * The area picker answers with result code 80, not RESULT_OK, so onActivityResult handles this
     * request in its own branch.
     */
    private int showAddressRequestCode = 5;//意向区域展示地址选择

    /**
     * Wraps mSelectedCodeMap so the current selection can be passed to the area picker as the
     * "selectCode" extra.
     */
    private LinkedHashMapSerializable mSerializableSelectedCode = new LinkedHashMapSerializable();
    /**
     * Selected areas grouped by key. Key "0" holds whole-city "不限" entries, and any other key is a
     * code looked up with getCity whose list holds the chosen items, where code "0" means
     * unlimited within that key. updateAddr derives every other area field from this map.
     */
    private LinkedHashMap<String, List<City>> listMap = new LinkedHashMap<String, List<City>>();
    /**
     * Key to item codes, derived from listMap in updateAddr; handed to the area picker through
     * mSerializableSelectedCode.
     */
    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap = new LinkedHashMap<String, ArrayList<String>>();
    //客户需求
    private PublishCusDemandEntity demandEntity;


    //标签相关
    private List<PublishTagEntity> tags = new ArrayList<>();
    /**
     * Tags chosen for the post, shown as chips in flTag. tags holds the dialog's full list with
     * check flags and is kept in step by name.
     */
    private List<PublishTagEntity> selTags = new ArrayList<>();

    //表情面板、软键盘是否显示
    boolean isShowEmojLayout = false, isShowKeyLayout = false;
    //是否编辑 判断回退时是否需要弹窗
    boolean isOption = false;
    //状态 1发布 2编辑 3跟进发布
    private int status = 1;

    //编辑详情
    private PublishCusDetailEntity publishCusDetailEntity;

    /**
     * scId must be read before initView, because initView decides edit mode from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window starts in pan mode; the ImmersionBar setup just below then sets resize mode
        // for its keyboard handling.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_cus_circle_publish);
        // Sets a white status bar with dark icons and lets the bar library adjust the layout when
        // the keyboard opens.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).
                keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).
                init();
        scId = getIntent().getStringExtra("scId");
        initView();
        // Reports the screen-open event with the current worker id as its only parameter.
        Map<String, String> indexStatis = new HashMap<String, String>(1);
        indexStatis.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        DSAgent.onEvent("A17268224", indexStatis);
    }

    /**
     * Created in initView and used only to post and cancel showEmojiRunnable.
     */
    private Handler mHandler;

    /**
     * Binds all views, sets up the emoji panel and listeners, and then picks the mode. Edit mode
     * comes from scId, follow-up mode from the cusEntity extra, and plain publish otherwise. For
     * publish and follow-up, the current user is added as the first contact.
     */
    private void initView() {
        mHandler = new Handler();

        leftBtn = findViewById(R.id.leftBtn);
        title = findViewById(R.id.topTitle);
        title.setText("发布客户");

        tipLayout = findViewById(R.id.tipLayout);
        closeTip = findViewById(R.id.close_tip);

        emoticonPickerView = findViewById(R.id.emoticon_picker_view);
        rlEmojLayout = findViewById(R.id.emoj_layout);
        mImgAddEmoji = findViewById(R.id.img_add_emoji);
        mEdit = findViewById(R.id.edit);
        // Draws the recommendation text in fake bold through the paint, without changing the
        // typeface.
        mEdit.getPaint().setFakeBoldText(true);
        mTvTextCount = findViewById(R.id.tv_text_count);

        rlEmojLayoutB = findViewById(R.id.emoj_layout_b);
        mImgAddEmojiB = findViewById(R.id.img_add_emoji_b);
        mTvTextCountB = findViewById(R.id.tv_text_count_b);
        mTvEmojConfirm = findViewById(R.id.emoj_confirm);


        llBottomLayout = findViewById(R.id.layout2);
        clAddCustomer = findViewById(R.id.cl_add_cus);
        icon1 = findViewById(R.id.icon1);
        tvAddCus = findViewById(R.id.tv_cus);
        clAddCusDemand = findViewById(R.id.cl_add_cus_demand);
        icon2 = findViewById(R.id.icon2);
        tvAddCusDemand = findViewById(R.id.tv_cus_demand);
        clAddCusDemandCity = findViewById(R.id.cl_add_cus_demand_city);
        tvAddCusDemandCity = findViewById(R.id.tv_demand_city);
        clAddCusContact = findViewById(R.id.cl_add_contact);
        tvAddCusContact = findViewById(R.id.tv_cus_contact);
        flContact = findViewById(R.id.fl_contact);
        clAddCusTag = findViewById(R.id.cl_add_tag);
        tvAddCusTag = findViewById(R.id.tv_tag);
        flTag = findViewById(R.id.fl_tag);
        tvPreview = findViewById(R.id.tv_preview);
        tvSave = findViewById(R.id.tv_save);
        scrollView = findViewById(R.id.scroll_view);
        clShowAddress = findViewById(R.id.cl_show_address);
        tvShowAddress = findViewById(R.id.tv_show_address);
        flShowAddress = findViewById(R.id.fl_show_address);

        // Emoji panel shows stickers and the extra emoji set but no sticker category tabs; picks
        // arrive in onEmojiSelected.
        emoticonPickerView.setWithSticker(true);
        emoticonPickerView.setShowLyjEmoji(true);
        emoticonPickerView.setShowStickerCategory(false);
        //多行文本输入
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // Listeners are attached before edit data can arrive, so text set later by initEditData
        // goes through the watcher and gets emoji replacement.
        initListener();
        // Edit mode is chosen before initDtCus runs, so if both scId and cusEntity extras are
        // present, status ends at 3.
        if (!TextUtil.isEmptyContent(scId))
            initEditView();
        initDtCus();
        // initEditView sets status 2 synchronously even though the detail loads later, so edit
        // mode skips this step; its contacts come from the loaded detail instead.
        if (status == 1 || status == 3) {
            LoginUserInfo loginUserInfo = new LoginUserInfo();
            loginUserInfo.setWorkerId(UserPreferenceUtils.getInstance(this).getWorkerId());
            loginUserInfo.setName(UserPreferenceUtils.getInstance(this).getWorkerName());
            loginUserInfo.setPhone(UserPreferenceUtils.getInstance(this).getStringValue(UserPreferenceUtils.getInstance(this).phone));
            addContact(loginUserInfo);
            // In publish and follow-up mode the posting worker is the current user; a later
            // customer pick can overwrite it.
            cwWorkerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        }

    }

    /**
     * Every clickable view shares this activity's onClick. The text watcher and keyboard listener
     * then drive the counters and bar swapping.
     */
    private void initListener() {
        leftBtn.setOnClickListener(this);
        closeTip.setOnClickListener(this);
        mImgAddEmoji.setOnClickListener(this);
        mImgAddEmojiB.setOnClickListener(this);
        mTvEmojConfirm.setOnClickListener(this);
        clAddCustomer.setOnClickListener(this);
        clAddCusDemand.setOnClickListener(this);
        clAddCusContact.setOnClickListener(this);
        clShowAddress.setOnClickListener(this);
        clAddCusTag.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        tvSave.setOnClickListener(this);


        // start and count are recorded in onTextChanged so that afterTextChanged converts only the
        // range just inserted into emoji images.
        mEdit.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text change marks the screen as edited, including the setText calls in
                // initEditData, setRecommended and resetRecommended. After any of them, back()
                // asks for confirmation.
                isOption = true;
                // Replaces emoji keys inside the changed range with image spans, scaled to 0.45.
                MoonUtil.replaceEmoticons(CusCirclePublishActivity.this, editable, start, count, 0.45f);
                if (!TextUtils.isEmpty(mEdit.getText().toString())) {
                    // Counts String length. For example, 12 characters show "12/300字" in both
                    // bars.
                    mTvTextCount.setText(mEdit.getText().toString().length() + "/300字");
                    mTvTextCountB.setText(mEdit.getText().toString().length() + "/300字");
                } else {
                    mTvTextCount.setText("0/300字");
                    mTvTextCountB.setText("0/300字");
                }
                // The watcher is detached while the cursor is restored, so the call cannot
                // re-enter this method; the cursor stays at the end of the edited range after the
                // emoji replacement.
                int index = mEdit.getSelectionEnd();
                mEdit.removeTextChangedListener(this);
                mEdit.setSelection(index);//保持当前光标位置
                mEdit.addTextChangedListener(this);
            }
        });

        // When the keyboard appears, the emoji panel closes and only the compact bar stays above
        // the keyboard. When it hides, the full layout returns, unless the emoji panel was
        // requested, in which case the panel takes the freed space.
        KeyboardChangeListener.setListener(CusCirclePublishActivity.this, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isShowKeyLayout = true;
                // Also re-requests the keyboard; it is already showing, so the main effect is
                // closing the panel and cancelling its delayed show.
                hideEmojiLayout(true);
                rlEmojLayout.setVisibility(View.GONE);
                llBottomLayout.setVisibility(View.GONE);
                rlEmojLayoutB.setVisibility(View.VISIBLE);


            }

            @Override
            public void keyBoardHide(int height) {
                isShowKeyLayout = false;

                // isShowEmojLayout is set by showEmojiLayout before it hides the keyboard, so this
                // branch opens the panel only after the keyboard has gone.
                if (!isShowEmojLayout) {
                    rlEmojLayout.setVisibility(View.VISIBLE);
                    llBottomLayout.setVisibility(View.VISIBLE);
                    rlEmojLayoutB.setVisibility(View.GONE);
                } else {
                    emoticonPickerView.setVisibility(View.VISIBLE);
                    emoticonPickerView.show(CusCirclePublishActivity.this);
                }
            }
        });

    }

    /**
     * A cusEntity JSON extra means the screen was opened from a follow-up. The customer is
     * pre-linked and status becomes 3, which blocks changing the customer in onClick.
     */
    private void initDtCus() {
        String cusEntity = getIntent().getStringExtra("cusEntity");
        if (!TextUtil.isEmptyContent(cusEntity)) {
            //跟进提交过来的数据
            status = 3;
            // Marks the screen as edited at once, so backing out asks for confirmation even before
            // the user types.
            isOption = true;
            cusListEntity = JSON.parseObject(cusEntity, CusListEntity.class);
            // The label shows the remark name, falling back to the user name when the remark name
            // is empty.
            if (cusListEntity != null)
                tvAddCus.setText(TextUtils.isEmpty(cusListEntity.getRemarkName()) ? cusListEntity.getUserName() : cusListEntity.getRemarkName());
            icon1.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化编辑页面数据
     */
    private void initEditView() {
        // Hides the arrows on the customer and demand rows, which cannot be changed in edit mode.
        icon1.setVisibility(View.GONE);
        icon2.setVisibility(View.GONE);
        title.setText("编辑发布");
        status = 2;
        // The request is asynchronous; initEditData fills the form when the response arrives.
        getEditDetail();

    }

    private void initEditData() {
        // Reached only from a successful detail response; a null parse result leaves the form
        // empty.
        if (publishCusDetailEntity == null) return;
        // A customer object is built from the detail's cid and name, so verData, save and preview
        // see a linked customer.
        if (cusListEntity == null) cusListEntity = new CusListEntity();
        cusListEntity.setCid(publishCusDetailEntity.getCid());
        cusListEntity.setShowName(publishCusDetailEntity.getUserName());
        cwWorkerId = publishCusDetailEntity.getCwWorkerId();
        tvAddCus.setText(TextUtils.isEmpty(cusListEntity.getShowName()) ? "" : cusListEntity.getShowName());
        // The detail's own purpose city and area code take precedence; the demand's values are
        // used only when the detail's are empty.
        demandEntity = publishCusDetailEntity.getClientRequire();
        if (demandEntity != null) {
            tvAddCusDemand.setText(demandEntity.getRequireTypeStr() + " " + demandEntity.getCsCqPqNameStr() + " " + demandEntity.getHouseTypeStr());
            clShowAddress.setVisibility(View.VISIBLE);

            initShowAddress(TextUtil.isEmptyContent(publishCusDetailEntity.getPurposeCityNameStr()) ? demandEntity.getPurposeCityNameStr() : publishCusDetailEntity.getPurposeCityNameStr()
                    , TextUtil.isEmptyContent(publishCusDetailEntity.getPurposeAreaCode()) ? demandEntity.getPurposeAreaCode() : publishCusDetailEntity.getPurposeAreaCode());

        }
        //关联的联系人
        if (publishCusDetailEntity.getCsWorkerList() != null)
            for (LoginUserInfo loginUserInfo : publishCusDetailEntity.getCsWorkerList()) {
                addContact(loginUserInfo);
            }
        // Saved tag names become checked entries; getTags later merges them into the server list
        // by name.
        selTags.clear();
        //客户标签
        if (publishCusDetailEntity.getTagList() != null)
            for (String s : publishCusDetailEntity.getTagList()) {
                selTags.add(new PublishTagEntity(s, true));
            }
        updateTag();

        // setText goes through the text watcher, which also sets isOption, so leaving after
        // loading an edit asks for confirmation.
        if (!TextUtil.isEmptyContent(publishCusDetailEntity.getScDescribe())) {
            mEdit.setText(publishCusDetailEntity.getScDescribe());
        }

    }


    //点击时切换表情面板的显示与隐藏
    private void toggleEmojiLayout() {
        // A panel that is not GONE counts as open, so one tap hides it and brings the keyboard
        // back; otherwise the panel is shown.
        if (emoticonPickerView != null && emoticonPickerView.getVisibility() != View.GONE) {
            hideEmojiLayout(true);
        } else {
            showEmojiLayout();
        }
    }

    /**
     * Clears the panel flag, restores the emoji icon and cancels any pending delayed show, so a
     * queued runnable cannot reopen the panel after it was closed.
     */
    private void hideEmojiLayout(boolean needShowInput) {
        isShowEmojLayout = false;
        mImgAddEmojiB.setImageResource(R.mipmap.icon_bq);
        mHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
            // With the keyboard up, the compact bar stays; the full bar and bottom layout return
            // only when nothing covers the screen.
            if (!isShowKeyLayout) {
                rlEmojLayout.setVisibility(View.VISIBLE);
                llBottomLayout.setVisibility(View.VISIBLE);
                rlEmojLayoutB.setVisibility(View.GONE);
            }

        }
        if (needShowInput) {
            // needShowInput is false only for the confirm button, which closes both the keyboard
            // and the panel.
            showInputMethod();
        }
    }

    /**
     * Posted with a delay by showEmojiLayout and cancelled by hideEmojiLayout.
     */
    private final Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Sets the flag and keyboard icon before hiding the keyboard. If the keyboard was up,
     * keyBoardHide then sees the flag and opens the panel. If it was already down, the panel opens
     * here at once, and the delayed runnable shows it again after 200 ms.
     */
    private void showEmojiLayout() {
        isShowEmojLayout = true;
        mImgAddEmojiB.setImageResource(R.mipmap.icon_jp);
        hideInputMethod();
        // hideInputMethod clears focus, so focus is requested again to keep a cursor where emoji
        // can be inserted.
        mEdit.requestFocus();
        //延迟显示表情控件
        if (!isShowKeyLayout) {
            mHandler.postDelayed(showEmojiRunnable, 200);
            emoticonPickerView.setVisibility(View.VISIBLE);
            emoticonPickerView.show(CusCirclePublishActivity.this);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputMethod() {
        // Hides the keyboard using the edit box's window token, then drops focus from the box.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        }
        mEdit.clearFocus();
    }

    /**
     * Flag 0 asks for the keyboard without forcing it.
     */
    private void showInputMethod() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(mEdit, 0);
        }
        mEdit.requestFocus();
    }

    /**
     * 获取最新标签
     */
    private void getTags() {
        // Called only while tags is empty, so the list is fetched once and reused by later dialog
        // openings.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/getTags";
        Map<String, Object> map = new HashMap<>(0);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The JSON array replaces the whole list, so entries added to it earlier are
                    // dropped.
                    tags = JSON.parseArray(response.getData(), PublishTagEntity.class);
                    if (tags != null) {
                        // The limit is computed from the server count before earlier selections
                        // are merged in, so those merged entries use part of the five extra slots.
                        maxTagSize = tags.size() + 5;
                        // Earlier selections are merged by name. A match is checked in place, and
                        // a name missing from the server list is prepended. For example, server
                        // [A,B] with selected [B,C] gives [C,A,B] with B checked and maxTagSize 7.
                        if (selTags != null && selTags.size() > 0) {
                            for (PublishTagEntity entity : selTags) {
                                boolean canAdd = true;
                                for (PublishTagEntity tag : tags) {
                                    if (entity.getTagName().equals(tag.getTagName())) {
                                        canAdd = false;
                                        tag.setCheck(true);
                                        break;
                                    }
                                }
                                if (canAdd) tags.add(0, entity);
                            }
                        }
                        // The dialog opens only after a successful, non-null fetch.
                        showTagView();
                    } else {
                        // An empty list keeps the next tap on the tag row fetching again.
                        tags = new ArrayList<>();
                        ToastUtil.showSingletonToast("没有标签数据");
                    }
                } else
                    ToastUtil.showSingletonToast(response.getErrorInfo());

                // Runs after both the success and failure branches; the network error path closes
                // the dialog in _onError.
                closeLoadDialog();
            }
        });
    }


    /**
     * Builds the tag dialog, which a touch outside does not dismiss; initTagView binds its views
     * once the layout is inflated.
     */
    private void showTagView() {
        new CusCirTagFragment.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setLayoutRes(R.layout.publish_cus_tag_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v, DialogFragment mFragment) {
                        initTagView(v, mFragment);
                    }
                })
                .create()
                .show(getSupportFragmentManager(), "publishTag");
    }

    /**
     * Wires the tag dialog. The list shows tags, new names are added at the top, and confirm
     * copies the adapter's checked entries into selTags and its list back into tags.
     */
    private void initTagView(View view, DialogFragment mFragment) {
        ImageView close = view.findViewById(R.id.close);
        ContainsEmojiEditText edit = view.findViewById(R.id.edit);
        TextView tvConfirmTag = view.findViewById(R.id.tv_confirm_tag);
        MaxHeightRecyclerView rvTag = view.findViewById(R.id.rv_tag);
        PublishCusTagAdapter adapter = new PublishCusTagAdapter(CusCirclePublishActivity.this, tags);
        rvTag.setAdapter(adapter);
        rvTag.setLayoutManager(new LinearLayoutManager(this));
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mFragment.dismiss();
            }
        });

        //edittext中输入后判断是否可以新增标签
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The add button is enabled only while the input is non-empty by
                // TextUtil.isEmptyContent.
                if (TextUtil.isEmptyContent(editable.toString()))
                    tvConfirmTag.setEnabled(false);
                else
                    tvConfirmTag.setEnabled(true);
            }
        });
        //新增标签
        tvConfirmTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Limits the list to maxTagSize entries. With 10 fetched tags the limit is 15, so
                // once 15 entries exist any further add is refused.
                if (adapter.getList().size() >= maxTagSize) {
                    ToastUtil.showSingletonToast("最多新增5个标签");
                    return;
                }
                // Duplicates are matched by exact name, so "A" and "A " count as different tags.
                if (adapter.getList() != null)
                    for (PublishTagEntity entity : adapter.getList()) {
                        if (edit.getText().toString().equals(entity.getTagName())) {
                            ToastUtil.showSingletonToast("该标签已存在");
                            return;
                        }
                    }
                // New tags start unchecked at the top. The input is cleared and the list scrolls
                // to the top to show the new entry.
                PublishTagEntity tagEntity = new PublishTagEntity(edit.getText().toString(), false);
                adapter.addNewTag(tagEntity);
                tags.add(0, tagEntity);
                edit.setText("");
                rvTag.scrollToPosition(0);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                isOption = true;
                mFragment.dismiss();
                // selTags is replaced by the adapter's checked entries, and tags is refilled from
                // the adapter's list. Reopening the dialog then shows the same entries, checks and
                // custom tags without fetching again.
                selTags = adapter.getSelTag();
                tags.clear();
                tags.addAll(adapter.getList());
                //刷新界面
                updateTag();
            }
        });

    }


    /**
     * Rebuilds the tag chips from selTags. Each chip's close button drops the tag from selTags and
     * unchecks the entry with the same name in tags, so the dialog matches the chips.
     */
    private void updateTag() {
        flTag.removeAllViews();
        tvAddCusTag.setVisibility(View.GONE);
        flTag.setVisibility(View.VISIBLE);
        for (PublishTagEntity entity : selTags) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_publish_cus_tag, null);
            TextView tv = view.findViewById(R.id.tv_tag);
            ImageView iv = view.findViewById(R.id.close);
            tv.setText(entity.getTagName());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    flTag.removeView(view);
                    selTags.remove(entity);
                    if (tags != null)
                        for (int i = 0; i < tags.size(); i++) {
                            if (entity.getTagName().equals(tags.get(i).getTagName())) {
                                tags.get(i).setCheck(false);
                                break;
                            }
                        }
                    // When the last chip is removed, the placeholder text returns in place of the
                    // empty flow layout.
                    if (flTag.getChildCount() == 0) {
                        flTag.setVisibility(View.GONE);
                        tvAddCusTag.setVisibility(View.VISIBLE);
                    }
                }
            });

            flTag.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Handles an empty selTags after rebuilding, for example after the dialog is confirmed
        // with nothing checked.
        if (flTag.getChildCount() == 0) {
            tvAddCusTag.setVisibility(View.VISIBLE);
            flTag.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a chip and appends the contact. This method checks neither duplicates nor the limit;
     * toContact checks the limit before opening the picker, and the picker receives the current
     * list with canRepeat false.
     */
    private void addContact(LoginUserInfo loginUserInfo) {
        if (flContact.getVisibility() == View.GONE) {
            tvAddCusContact.setVisibility(View.GONE);
            flContact.setVisibility(View.VISIBLE);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.item_publish_cus_tag, null);
        TextView tv = view.findViewById(R.id.tv_tag);
        ImageView iv = view.findViewById(R.id.close);
        tv.setText(loginUserInfo.getName());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                flContact.removeView(view);
                // Removal uses List.remove(Object), so it matches by equals on the same object
                // added above.
                contactList.remove(loginUserInfo);
                if (flContact.getChildCount() == 0) {
                    flContact.setVisibility(View.GONE);
                    tvAddCusContact.setVisibility(View.VISIBLE);
                }
            }
        });
        flContact.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contactList.add(loginUserInfo);
    }

    /**
     * Without edits the screen closes at once. With edits, a confirmation dialog must be answered
     * first. Either exit path echoes a non-empty "callback" extra back as an OK result; without
     * one the default result is left.
     */
    private void back() {
        if (!isOption) {
            String call = getIntent().getStringExtra("callback");
            if (!TextUtil.isEmptyContent(call)) {
                Intent intent = getIntent();
                intent.putExtra("callback", call);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
            return;
        }
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("返回提醒");
        dialog.setMsg("内容未提交，若退出已编辑的内容将丢失！");
        dialog.setCancelText("确定退出");
        dialog.setOkText("继续编辑");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                // Index 0 is taken as the exit choice; the other button keeps the user editing and
                // does nothing more.
                if (index == 0) {
                    String call = getIntent().getStringExtra("callback");
                    if (!TextUtil.isEmptyContent(call)) {
                        Intent intent = getIntent();
                        intent.putExtra("callback", call);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * 第一次发布
     */
    private void isFirstPublish() {
        // Reached only for a new post, so scId is empty here. A success response shows the
        // truthfulness warning, and save runs only when the user confirms. Any other response
        // saves directly.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/checkFirstSocialCircle";
        Map<String, Object> map = new HashMap<>(7);
        map.put("scId", scId);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    final BasicMyDialog dialog = new BasicMyDialog(CusCirclePublishActivity.this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMytitle("发布提示");
                    dialog.setMsg("请确认发布内容真实有效，如存在虚假发布/发布内容耽误他人时间，被举报核实后，将被乐捐200元，给予黄线警告！");
                    dialog.setCancelText("检查修改");
                    dialog.setOkText("确认发布");
                    dialog.setOkTextColor(Color.parseColor("#E03236"));
                    dialog.setCancelTextColor(Color.parseColor("#333333"));
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int index, BasicMyDialog dialog) {
                            // Any index other than 0 counts as confirming the warning and triggers
                            // save; index 0 returns the user to the form.
                            if (index != 0) {
                                save();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    save();
                }
                // Closing the loading dialog right after the warning is shown is fine, since save
                // opens its own loading dialog.
                closeLoadDialog();
            }
        });
    }

    /**
     * Checks run in order, and the first failure toasts and stops: customer, demand, at least one
     * contact, then a text of at least 10 characters. For example, a 9-character text fails the
     * last check.
     */
    private boolean verData() {
        if (cusListEntity == null) {
            ToastUtil.showSingletonToast("请先选择关联的客户");
            return false;
        } else if (demandEntity == null) {
            ToastUtil.showSingletonToast("请先选择客户需求");
            return false;
        } else if (contactList == null || contactList.size() == 0) {
            ToastUtil.showSingletonToast("请先选择联系人");
            return false;
        } else if (TextUtil.isEmptyContent(mEdit.getText().toString()) || mEdit.getText().toString().length() < 10) {
            ToastUtil.showSingletonToast("请输入最少10个字的客户推荐语");
            return false;
        }
        return true;
    }

    /**
     * Joins contact worker ids with ';' and removes the trailing separator. For example, ids w1
     * and w2 give "w1;w2". The callers run verData first, which ensures at least one contact.
     */
    private String getContactIds() {
        if (contactList != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (LoginUserInfo loginUserInfo : contactList) {
                stringBuffer.append(loginUserInfo.getWorkerId()).append(";");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * Same joining as getContactIds for tag names: [A,B] gives "A;B", and an empty selection gives
     * "".
     */
    private String getTagsStr() {
        if (selTags == null || selTags.size() <= 0) return "";
        StringBuffer stringBuffer = new StringBuffer();
        for (PublishTagEntity entity : selTags) {
            stringBuffer.append(entity.getTagName()).append(";");
        }

        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

    /**
     * 保存发布
     */
    private void save() {
        // Posts a new entry with customer, contacts, posting worker, demand id, text and user
        // name. Tags, province and areas are added only when set, and the province is found from
        // the selected city's parent code.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/saveSocialCircle_v2";
        Map<String, Object> map = new HashMap<>(7);
        map.put("cid", cusListEntity.getCid());
        map.put("contactWorkerId", getContactIds());
        map.put("cwWorkerId", cwWorkerId);
        map.put("rqId", demandEntity.getId());
        map.put("scDescribe", mEdit.getText().toString());
        if (selTags != null && selTags.size() > 0)
            map.put("tags", getTagsStr());
        // A parent code that getCity cannot resolve leaves both province fields out of the
        // request.
        if (selectCity != null) {
            City city = NewCityUtils.getInstance().getCity(CusCirclePublishActivity.this, selectCity.getParentCode());
            if (city != null) {
                map.put("provinceCode", city.getCode());
                map.put("provinceName", city.getName());
            }
        }
        if (!TextUtil.isEmptyContent(purposeAreaCode))
            map.put("purposeAreaCode", purposeAreaCode);
        if (!TextUtil.isEmptyContent(purposeAreaName))
            map.put("purposeAreaName", purposeAreaName);
        map.put("userName", cusListEntity.getShowName());
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The follow-up flow (status 3) closes without the success toast.
                    if (status != 3)
                        ToastUtil.showSingletonToast("发布成功");

                    // On success the "callback" extra is echoed when present, otherwise a plain OK
                    // result is set, and the screen closes either way.
                    String call = getIntent().getStringExtra("callback");
                    if (!TextUtil.isEmptyContent(call)) {
                        Intent intent = getIntent();
                        intent.putExtra("callback", call);
                        setResult(Activity.RESULT_OK, intent);
                    } else
                        setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // The error code picks the presentation. "popup.error" shows a blocking
                    // dialog, sensitive-word errors show getErrorMsg, and all others show
                    // getErrorInfo as a toast.
                    if ("popup.error".equals(response.getErrorCode())) {
                        noRecordDialog(response.getErrorInfo());
                    } else if ("hsl.sensitiveWord.error".equals(response.getErrorCode())) {
                        ToastUtil.showToast(CusCirclePublishActivity.this, response.getErrorMsg());
                    } else {
                        ToastUtil.showToast(CusCirclePublishActivity.this, response.getErrorInfo());
                    }
                }

                closeLoadDialog();
            }
        });
    }

    /**
     * 获取编辑详情
     */
    private void getEditDetail() {
        // Fetches the saved post by appending scId to the path; the map carries no parameters.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/getById/" + scId;
        Map<String, Object> map = new HashMap<>(0);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    Log.d("feefefeee", response.getData());
                    publishCusDetailEntity = JSON.parseObject(response.getData(), PublishCusDetailEntity.class);
                    // Filling the form runs only after a successful parse call; a failure response
                    // only shows a toast.
                    initEditData();
                } else
                    ToastUtil.showSingletonToast(response.getErrorInfo());

                closeLoadDialog();
            }
        });
    }

    /**
     * Updates the post identified by scId. Only contacts, text, tags and areas are sent, which
     * matches onClick refusing to change the customer and demand in edit mode.
     */
    private void edit() {
        showLoadingDialog();

        String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/edit_v2";
        Map<String, Object> map = new HashMap<>(7);

        map.put("contactWorkerId", getContactIds());
        map.put("id", scId);
        map.put("scDescribe", mEdit.getText().toString());
        if (selTags != null && selTags.size() > 0)
            map.put("tags", getTagsStr());
        if (selectCity != null) {
            City city = NewCityUtils.getInstance().getCity(CusCirclePublishActivity.this, selectCity.getParentCode());
            if (city != null) {
                map.put("provinceCode", city.getCode());
                map.put("provinceName", city.getName());
            }
        }
        if (!TextUtil.isEmptyContent(purposeAreaCode))
            map.put("purposeAreaCode", purposeAreaCode);
        if (!TextUtil.isEmptyContent(purposeAreaName))
            map.put("purposeAreaName", purposeAreaName);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("编辑成功");

                    String call = getIntent().getStringExtra("callback");
                    if (!TextUtil.isEmptyContent(call)) {
                        Intent intent = getIntent();
                        intent.putExtra("callback", call);
                        setResult(Activity.RESULT_OK, intent);
                    } else
                        setResult(Activity.RESULT_OK);
                    finish();
                } else
                    ToastUtil.showSingletonToast(response.getErrorInfo());

                closeLoadDialog();
            }
        });
    }

    /**
     * The demand picker needs the linked customer's cid and the posting worker. An existing demand
     * is passed so the picker can start from it.
     */
    private void toDemand() {
        if (cusListEntity == null) {
            ToastUtil.showSingletonToast("请先选择关联的客户");
            return;
        }
        Intent intent = new Intent(this, PublishCusDemandActivity.class);
        intent.putExtra("cid", cusListEntity.getCid());
        intent.putExtra("workerId", cwWorkerId);
        if (demandEntity != null)
            intent.putExtra("demandEntity", demandEntity);
        startActivityForResult(intent, demandRequestCode);
    }

    /**
     * 选择联系人
     */
    private void toContact() {
        // The limit is checked by count before the picker opens, so with 3 contacts the picker
        // does not open. The picker receives the current contacts as JSON, with canRepeat false.
        if (cusListEntity == null) {
            ToastUtil.showSingletonToast("请先选择关联的客户");
            return;
        } else if (demandEntity == null) {
            ToastUtil.showSingletonToast("请先选择客户需求");
            return;
        } else if (contactList.size() >= maxContactSize) {
            ToastUtil.showSingletonToast("联系人最多" + maxContactSize + "人");
            return;
        }
        Intent intent = new Intent(this, PublishCbsBelongActivity.class);
        intent.putExtra("title", "请选择联系人");
        intent.putExtra("selContact", JSON.toJSONString(contactList));
        intent.putExtra("canRepeat", false);
        startActivityForResult(intent, addContactRequestCode);
    }

    /**
     * Single-button message dialog for the "popup.error" response; its listener takes no action.
     */
    private void noRecordDialog(String msg) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setSingleBtn(true);
        dialog.setMsg(msg);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {

            }
        });
        dialog.show();
    }

    /**
     * The "/DEL" key sends a backspace key event. Any other key replaces the current selection or
     * is inserted at the cursor, and the text watcher then turns it into an image. Negative
     * selection bounds, as when the box has no selection, are clamped to 0.
     */
    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = mEdit.getText();
        if (key.equals("/DEL")) {
            mEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = mEdit.getSelectionStart();
            int end = mEdit.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }

    }

    /**
     * Stickers are enabled in the panel but selecting one has no effect here.
     */
    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    /**
     * 跳转预览界面
     */
    private void preview() {
        try {
            Class cls = Class.forName("com.belrario.buildingcircle.ui.activity.CusCirClePreviewActivity");
            Intent intent = new Intent(CusCirclePublishActivity.this, cls);
            intent.putExtra("cid", cusListEntity.getCid());
            intent.putExtra("contactWorkerId", getContactIds());
            intent.putExtra("cwWorkerId", cwWorkerId);
            intent.putExtra("rqId", demandEntity.getId());
            intent.putExtra("scDescribe", mEdit.getText().toString());
            intent.putExtra("scId", scId);
            if (selTags != null && selTags.size() > 0)
                intent.putExtra("tags", getTagsStr());
            intent.putExtra("userName", cusListEntity.getShowName());
            intent.putExtra("type", 1);
            intent.putExtra("rsType", 3);
            intent.putExtra("from", 1);
            intent.putExtra("content", mEdit.getText().toString());
            startActivityForResult(intent, previewRequestCode);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示界面 地段回显
     *
     * @param purposeCityNameStr
     */
    private void initShowAddress(String purposeCityNameStr, String purposeAreaCode) {
        if (!TextUtil.isEmptyContent(purposeCityNameStr)) {
            // The city is looked up by name, and its letter is the first character of its
            // spelling, or empty when there is none.
            City city = NewCityUtils.getInstance().getCityByName(CusCirclePublishActivity.this, purposeCityNameStr);
            if (selectCity == null)
                selectCity = new SelectCityEntity();
            selectCity.setCode(city.getCode());
            selectCity.setName(city.getName());
            selectCity.setSubCities(city.getSubCities());
            selectCity.setParentCode(city.getParentCode());
            selectCity.setLetter(TextUtils.isEmpty(city.getNameSpell()) ? "" : city.getNameSpell().substring(0, 1));
        }
        if (!TextUtil.isEmptyContent(purposeAreaCode)) {
            if (listMap == null)
                listMap = new LinkedHashMap<String, List<City>>();
            String[] s = purposeAreaCode.split(";");
            for (String s1 : s) {
                String[] s2 = s1.split("-");
                try {
                    // Without a city name, the city comes from the first code of the first entry.
                    if (selectCity == null) {
                        City city = NewCityUtils.getInstance().getCity(CusCirclePublishActivity.this, s2[0]);
                        selectCity = new SelectCityEntity();
                        selectCity.setCode(city.getCode());
                        selectCity.setName(city.getName());
                        selectCity.setSubCities(city.getSubCities());
                        selectCity.setParentCode(city.getParentCode());
                        selectCity.setLetter(TextUtils.isEmpty(city.getNameSpell()) ? "" : city.getNameSpell().substring(0, 1));
                    }
                    // A second part of "0" means the whole city is unlimited, so the entry is
                    // filed under key "0" with its parent set to the city code.
                    if ("0".equals(s2[1])) {
                        City city = new City();
                        city.setName("不限");
                        city.setCode("0");
                        city.setParentCode(s2[0]);
                        if (listMap.containsKey(s2[1]) && listMap.get(s2[1]) != null)
                            listMap.get(s2[1]).add(city);
                        else {
                            List<City> list = new ArrayList<City>();
                            list.add(city);
                            listMap.put(s2[1], list);
                        }
                    } else {
                        City city = new City();
                        // The third part "0" means unlimited within key s2[1]; any other code is
                        // resolved with getCity.
                        if ("0".equals(s2[2])) {
                            city.setName("不限");
                            city.setCode("0");
                            city.setParentCode(s2[0]);
                        } else
                            city = NewCityUtils.getInstance().getCity(CusCirclePublishActivity.this, s2[2]);

                        if (listMap.containsKey(s2[1]) && listMap.get(s2[1]) != null)
                            listMap.get(s2[1]).add(city);
                        else {
                            List<City> list = new ArrayList<City>();
                            list.add(city);
                            listMap.put(s2[1], list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The selected code map is rebuilt by updateAddr, then wrapped for the area picker; with
        // no city or no entries it stays empty.
        mSelectedCodeMap.clear();
        if (selectCity != null && listMap != null && listMap.size() > 0) {
            updateAddr();
            mSerializableSelectedCode.setMap(mSelectedCodeMap);
        }
    }

    /**
     * Rebuilds everything derived from listMap: the chips, purposeAreaCode, purposeAreaName and
     * mSelectedCodeMap. With no chips left, all area state is cleared and the placeholder returns.
     */
    private void updateAddr() {
        StringBuffer code = new StringBuffer();
        StringBuffer name = new StringBuffer();
        flShowAddress.removeAllViews();
        flShowAddress.setVerticalPadding(10);
        for (String key :
                listMap.keySet()) {
            ArrayList<String> list = new ArrayList<String>();
            if (listMap.get(key) != null && listMap.get(key).size() > 0) {
                for (City city :
                        listMap.get(key)) {
                    list.add(city.getCode());
                    // A separator goes before every entry except the first; the check uses the
                    // name buffer, and both buffers grow together.
                    if (!TextUtils.isEmpty(name.toString())) {
                        name.append(";");
                        code.append(";");
                    }
                    // For city X with code 100, a key-"0" entry gives chip "X不限" with tag "0-0",
                    // name "X-不限" and code "100-0".
                    if ("0".equals(key)) {
                        addShowAddress(selectCity.getName() + "不限", "0-" + city.getCode());

                        name.append(selectCity.getName()).append("-").append("不限");
                        code.append(selectCity.getCode()).append("-").append("0");
                    } else {
                        // For key D named Y and item T named Z, this gives chip "XYZ" with tag
                        // "D-T", name "X-Y-Z" and code "100-D-T".
                        City city1 = NewCityUtils.getInstance().getCity(CusCirclePublishActivity.this, key);
                        addShowAddress(selectCity.getName() + city1.getName() + city.getName(), city1.getCode() + "-" + city.getCode());
                        name.append(selectCity.getName()).append("-").append(city1.getName()).append("-").append(city.getName());
                        code.append(selectCity.getCode()).append("-").append(key).append("-").append(city.getCode());
                    }
                }
            }
            // Keys whose list is empty are left out of the selected code map.
            if (list.size() > 0)
                mSelectedCodeMap.put(key, list);
        }
        purposeAreaCode = code.toString();
        purposeAreaName = name.toString();
        // An empty selection resets the city and maps, so the next picker opens without a city.
        if (flShowAddress.getChildCount() == 0) {
            selectCity = null;
            mSelectedCodeMap = new LinkedHashMap<>();
            listMap = new LinkedHashMap<>();
            mSerializableSelectedCode = new LinkedHashMapSerializable();
            flShowAddress.setVisibility(View.GONE);
            tvShowAddress.setVisibility(View.VISIBLE);
        } else {
            flShowAddress.setVisibility(View.VISIBLE);
            tvShowAddress.setVisibility(View.GONE);
        }

    }

    /**
     * Clears all area state and chips and sets the code and name to "", which keeps
     * setRecommended's replace call on a non-null string.
     */
    private void resetShowAddress() {
        selectCity = null;
        mSelectedCodeMap = new LinkedHashMap<>();
        listMap = new LinkedHashMap<>();
        mSerializableSelectedCode = new LinkedHashMapSerializable();
        purposeAreaCode = "";
        purposeAreaName = "";
        flShowAddress.removeAllViews();
        flShowAddress.setVisibility(View.GONE);
        tvShowAddress.setVisibility(View.VISIBLE);
    }


    /**
     * The close button's tag "key-itemCode" identifies the entry. A click removes the first match,
     * drops its key when the list empties, and rebuilds everything through updateAddr.
     */
    private void addShowAddress(String text, String tag) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_publish_cus_tag, flShowAddress, false);
        TextView tv = view.findViewById(R.id.tv_tag);
        tv.setText(text);
        ImageView delView = view.findViewById(R.id.close);
        delView.setTag(tag);
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                for (String key :
                        listMap.keySet()) {
                    if (listMap.get(key) != null && listMap.get(key).size() > 0) {
                        for (City city :
                                listMap.get(key)) {
                            // s[0] is the key and s[1] the item code, the same pair updateAddr
                            // wrote into the tag.
                            String[] s = delView.getTag().toString().split("-");
                            if (key.equals(s[0]) && city.getCode().equals(s[1])) {
                                listMap.get(key).remove(city);
                                if (listMap.get(key).size() == 0) {
                                    listMap.remove(key);
                                    mSelectedCodeMap.remove(key);
                                }
                                // Returning right after removal stops iteration over a list and
                                // map that were just changed.
                                updateAddr();
                                return;
                            }
                        }
                    }
                }
            }
        });

        flShowAddress.addView(view);
    }

    /**
     * 清除建议的输入内容
     */
    private void resetRecommended() {
        // Clearing the text also marks the screen as edited, through the text watcher.
        mEdit.setText("");
    }

    /**
     * Fills the text box with a template from the demand: areas, budget, layout, purpose, an empty
     * note line and a hotline. The hotline joins the contacts' non-empty phones with "、". For
     * example, phones p1, none and p2 give "p1、p2".
     */
    private void setRecommended() {
        if (demandEntity == null) return;
        StringBuilder stringBuilder = new StringBuilder();
        if (contactList != null)
            for (LoginUserInfo loginUserInfo : contactList) {
                if (!TextUtil.isEmptyContent(stringBuilder.toString()) && !TextUtil.isEmptyContent(loginUserInfo.getPhone()))
                    stringBuilder.append("、");
                if (!TextUtil.isEmptyContent(loginUserInfo.getPhone()))
                    stringBuilder.append(loginUserInfo.getPhone());
            }
        // Dashes are removed from area names, so "X-Y-Z" becomes "XYZ". A require type of 1
        // selects the rental purpose label; any other value selects the purchase label.
        mEdit.setText("【意向地段】" + purposeAreaName.replace("-", "")
                + "\n【价格预算】" + demandEntity.getPriceStr()
                + "\n【意向户型】" + demandEntity.getHouseTypeStr()
                + "\n" + (demandEntity.getRequireType() == 1 ? "【租房目的】" : "【购房目的】") + demandEntity.getObjectiveStr()
                + "\n【补充说明】"
                + "\n【开单热线】" + (TextUtil.isEmptyContent(stringBuilder.toString()) ? "" : stringBuilder.toString()));
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            back();
        } else if (id == R.id.close_tip) {
            tipLayout.setVisibility(View.GONE);
        } else if (id == R.id.img_add_emoji) {
            // Switches to the compact bar before toggling, so the panel opens under the compact
            // bar rather than the full layout.
            rlEmojLayout.setVisibility(View.GONE);
            llBottomLayout.setVisibility(View.GONE);
            rlEmojLayoutB.setVisibility(View.VISIBLE);
            toggleEmojiLayout();
        } else if (id == R.id.img_add_emoji_b) {
            toggleEmojiLayout();
        } else if (id == R.id.emoj_confirm) {
            hideInputMethod();
            hideEmojiLayout(false);
        } else if (id == R.id.cl_add_cus) {//添加客户
            // The customer can be picked only in plain publish mode; follow-up and edit keep the
            // linked one.
            if (status != 1) {
                ToastUtil.showSingletonToast("发布客户不支持修改");
            } else {
                Intent intent = new Intent(this, PublishCusAddCustomActivity.class);
                startActivityForResult(intent, addCusRequestCode);
            }
        } else if (id == R.id.cl_add_cus_demand) {//添加客户需求
            // The demand is fixed only in edit mode; follow-up mode can still change it.
            if (status == 2) {
                ToastUtil.showSingletonToast("客户需求不支持修改");
            } else {
                toDemand();
            }
        } else if (id == R.id.cl_add_contact) {//添加联系人
            toContact();
        } else if (id == R.id.cl_add_tag) {
            // With 3 tags selected, the dialog does not open; removing a chip frees a slot.
            if (selTags.size() >= 3) {
                ToastUtil.showSingletonToast("最多只能选择3个标签");
                return;
            }
            // The first tap fetches tags, and later taps reuse the list kept after the dialog's
            // confirm.
            if (tags.size() == 0) {
                getTags();
            } else {
                showTagView();
            }
        } else if (id == R.id.tv_preview) {
            if (verData())
                preview();
        } else if (id == R.id.tv_save) {
            // Validation passes first. A new post goes through the first-publish check, and an
            // existing one goes straight to edit().
            if (verData()) {
                if (TextUtil.isEmptyContent(scId)) {
                    isFirstPublish();//是否第一次发布
                } else {
                    edit();
                }
            }
        } else if (id == R.id.cl_show_address) {
            // Areas require a customer and demand first. Exactly 6 chips block adding more.
            if (cusListEntity == null) {
                ToastUtil.showSingletonToast("请先选择关联的客户");
                return;
            } else if (demandEntity == null) {
                ToastUtil.showSingletonToast("请先选择客户需求");
                return;
            } else if (flShowAddress.getChildCount() == 6) {
                ToastUtil.showSingletonToast("最多添加6个展示地段");
                return;
            }
            Intent intent = new Intent(CusCirclePublishActivity.this, NewAddIntentionAreaActivity.class);
            // The current city and selection are passed so the picker opens with them preselected.
            intent.putExtra("selectCity", selectCity);
            intent.putExtra("selectCode", mSerializableSelectedCode);
            startActivityForResult(intent, showAddressRequestCode);
        }

    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == addCusRequestCode) {
                if (data == null) return;
                String result = data.getStringExtra("result");
                // cwWorkerId is taken from the result before the customer JSON is parsed.
                cwWorkerId = data.getStringExtra("cwWorkerId");
                CusListEntity cusListEntity = JSON.parseObject(result, CusListEntity.class);
                if (cusListEntity != null) {
                    isOption = true;
                    tvAddCus.setText(TextUtils.isEmpty(cusListEntity.getRemarkName()) ? cusListEntity.getUserName() : cusListEntity.getRemarkName());
                    // Picking a different customer, compared by cid, clears the demand, areas and
                    // text that belonged to the previous one. The first pick has nothing to clear.
                    if (demandEntity != null && this.cusListEntity != null && !this.cusListEntity.getCid().equals(cusListEntity.getCid())) {
                        demandEntity = null;
                        tvAddCusDemand.setText("");
                        clShowAddress.setVisibility(View.GONE);
                        resetShowAddress();
                        resetRecommended();
                    }
                    this.cusListEntity = cusListEntity;
                }
            } else if (requestCode == demandRequestCode) {
                if (data == null) return;
                // A new demand resets the areas, reloads them from the demand's own city and
                // codes, and replaces the text with a fresh template.
                demandEntity = (PublishCusDemandEntity) data.getSerializableExtra("client");
                if (demandEntity != null) {
                    isOption = true;
                    tvAddCusDemand.setText(demandEntity.getRequireTypeStr() + " " + demandEntity.getCsCqPqNameStr() +
                            " " + demandEntity.getHouseTypeStr());
                    clShowAddress.setVisibility(View.VISIBLE);
                    resetShowAddress();
                    initShowAddress(demandEntity.getPurposeCityNameStr(), demandEntity.getPurposeAreaCode());
                    resetRecommended();
                    // Runs after initShowAddress, so the template uses the area names just
                    // rebuilt.
                    setRecommended();
                }
            } else if (requestCode == addContactRequestCode) {
                if (data == null) return;
                String contact = data.getStringExtra("data");
                // The picker returns one contact as JSON, appended as a new chip.
                LoginUserInfo userInfo = JSON.parseObject(contact, LoginUserInfo.class);
                if (userInfo != null)
                    addContact(userInfo);
            } else if (requestCode == previewRequestCode) {//退出发布页面
                if (data == null) return;
                // A true "post" flag means the preview screen published the entry, so this screen
                // closes with OK and echoes the callback as save does.
                if (data.getBooleanExtra("post", false)) {
                    String call = getIntent().getStringExtra("callback");
                    if (!TextUtil.isEmptyContent(call)) {
                        Intent intent = getIntent();
                        intent.putExtra("callback", call);
                        setResult(Activity.RESULT_OK, intent);
                    } else
                        setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        } else if (resultCode == 80) {
            if (requestCode == showAddressRequestCode) {
                if (data == null) return;
                isOption = true;
                // The picker's city and area map replace the current ones; a missing map keeps the
                // previous listMap.
                mSelectedCodeMap.clear();
                selectCity = (SelectCityEntity) data.getSerializableExtra("selectCity");
                LinkedHashMapSerializable map = (LinkedHashMapSerializable) data.getSerializableExtra("selectTown");
                if (map != null) {
                    listMap = map.getMap();
                }
                if (selectCity != null && listMap != null && listMap.size() > 0) {
                    updateAddr();
                    mSerializableSelectedCode.setMap(mSelectedCodeMap);
                }
            }
        }
    }
}
