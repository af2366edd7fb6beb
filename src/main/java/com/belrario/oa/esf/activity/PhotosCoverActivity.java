/*
 * Lets a user rate a listing's layout and surroundings through five pickers, two tick boxes and a
 * switch, then save those ratings together with the listing's photo albums. onCreate registers a
 * broadcast receiver, binds the views and requests album data for fhId; MyHandler parses the
 * reply, fills the photo grid and the form, and stores the album list in the JJSOAAplication
 * instance, which onRestart reads back and onDestroy clears. Picker choices come back through
 * onEvent, keyed by the same type codes "1" to "5" that showSheetDialog is given. Every user edit
 * raises isChangeOperation, so the back button then asks before leaving. On save, onClick
 * validates the form and then either opens InvestigationUploadPhotosFragment when local photos
 * exist, or, for isSk, sends only the non-local photos through setData and commitData.
 */
package com.belrario.oa.esf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.adapter.PhotoTypeGridAdapter;
import com.belrario.oa.esf.entity.AlbumQueryPhotoListEntity;
import com.belrario.oa.esf.entity.CommonQueryPhotoEntity;
import com.belrario.oa.esf.entity.PhotosCoverParamsEntity;
import com.belrario.oa.esf.fragment.InvestigationUploadPhotosFragment;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.AlbumPhotos;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.HousePhotos;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every tappable view on the screen and as the button callback for
 * every OwnDialog it shows; those dialog callbacks end up in sureCallBack.
 */
public class PhotosCoverActivity extends BasicFragmentActivity implements View.OnClickListener, OwnDialog.BtClickBack {

    /**
     * Listing id read from the "fhId" intent extra; it is sent as the "fhId" parameter by both the
     * album query and the save request.
     */
    public String fhId;
    /**
     * Broadcast action this screen listens for; any broadcast with it makes the screen fetch the
     * albums and form values again.
     */
    public static final String PHOTOCHANGE = "COM.BELRARIO.OA.PHOTOCHANGE";
    /**
     * Read from the "isSk" extra; when no local photo is present, a save goes through only if this
     * is true.
     */
    private boolean isSk = false;
    /**
     * Created once in initView and refilled on each save attempt, so values from a previous
     * attempt remain in it unless they are overwritten.
     */
    private PhotosCoverParamsEntity paramsEntity;

    private ConstraintLayout layout_top_tips;
    private ImageView img_close_top_tips;
    private MyGridView photosTypeGridView;
    private LinearLayout ll_cb_left, ll_cb_right;
    private ImageView iv_cb_left, iv_cb_right, iv_four, iv_five;
    /**
     * Mirror the red/gray icons of the two tick boxes; on save they are encoded into the "others"
     * parameter.
     */
    private boolean isChoiceCbLeft, isChoiceCbRight;
    private RelativeLayout rl_one, rl_two, rl_three, rl_four, rl_five;
    private TextView tv_one, tv_two, tv_three, tv_four, tv_five;
    /**
     * Numeric codes as strings ("1" upward) for the five pickers, set by onEvent or by the server
     * reply; they stay null until then, and validation checks the label text rather than these.
     */
    private String tv_one_value, tv_two_value, tv_three_value, tv_four_value, tv_five_value;
    private PhotoTypeGridAdapter photosAdapter;
    private SwitchCompat switch_status;

    private OwnDialog myDialog;
    private StringBuffer stringBuffer;

    /**
     * Replaced by the server reply, by onRestart and on save with the list held by
     * JJSOAAplication, so this field and that holder normally point at the same list.
     */
    private ArrayList<AlbumPhotos> albumPhotoList = new ArrayList<>();
    /**
     * Passed to the grid adapter when it is built; nothing in this class changes it.
     */
    boolean haveRight = true;

    TextView title;
    TextView titleRight;
    ImageView title_back;
    /**
     * Receives the album query result; it keeps the activity only through a weak reference.
     */
    private MyHandler handler = new MyHandler(this);

    public HouseDetailEntity mHouseDetailEntity = null;
    /**
     * Taken from the server reply when the key is present and passed with every changeData call to
     * the adapter.
     */
    private boolean hasRelationHx;
    private PhotoChangeReceiver receiver;
    private List<String> uploadImageList;
    /**
     * Set by any picker choice, tick-box toggle, user-driven switch change or event type "100";
     * when true, back shows a confirm dialog instead of finishing.
     */
    private boolean isChangeOperation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before getPhotosHttps runs because the reply handler writes straight
        // into the labels, switch and adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_house_investigation_photos);
        registerReceiver();
        initView();
        getPhotosHttps();
    }

    @Override
    protected void onRestart() {
        // When the activity returns to the front, the grid is refilled from the application-wide
        // list, so changes made to that shared list elsewhere appear here; a null holder leaves
        // the grid unchanged.
        super.onRestart();
        albumPhotoList = JJSOAAplication.getInstance().getAlbumPhotoList();
        if (photosAdapter != null && albumPhotoList != null) {
            photosAdapter.changeData(albumPhotoList, hasRelationHx);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared album list so that a later opening of the screen does not start from
        // this listing's photos.
        super.onDestroy();
        JJSOAAplication.getInstance().setAlbumPhotoList(null);
        if (receiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the catch keeps teardown from failing in that case.
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the intent extras, binds every view, wires all click targets to onClick and creates
     * the empty adapter and the params entity.
     */
    private void initView() {
        Intent intent = getIntent();
        fhId = intent.getStringExtra("fhId");
        isSk = intent.getBooleanExtra("isSk", false);

        title = (TextView) this.findViewById(R.id.title);
        title.setText(isSk ? "户型环境特点" : "户型环境特点");
        title_back = (ImageView) this.findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        findViewById(R.id.title_more).setVisibility(View.GONE);
        titleRight = (TextView) findViewById(R.id.titleRight);
        titleRight.setText("保存");
        titleRight.setOnClickListener(this);
        titleRight.setVisibility(View.VISIBLE);

        ll_cb_left = (LinearLayout) findViewById(R.id.ll_cb_left);
        ll_cb_right = (LinearLayout) findViewById(R.id.ll_cb_right);
        iv_cb_left = (ImageView) findViewById(R.id.iv_cb_left);
        iv_cb_right = (ImageView) findViewById(R.id.iv_cb_right);

        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        rl_two = (RelativeLayout) findViewById(R.id.rl_two);
        rl_three = (RelativeLayout) findViewById(R.id.rl_three);
        rl_four = (RelativeLayout) findViewById(R.id.rl_four);
        rl_five = (RelativeLayout) findViewById(R.id.rl_five);

        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (TextView) findViewById(R.id.tv_three);
        tv_four = (TextView) findViewById(R.id.tv_four);
        tv_five = (TextView) findViewById(R.id.tv_five);

        iv_four = (ImageView) findViewById(R.id.iv_four);
        iv_five = (ImageView) findViewById(R.id.iv_five);

        switch_status = (SwitchCompat) findViewById(R.id.switch_status);

        layout_top_tips = this.findViewById(R.id.layout_top_tips);
        img_close_top_tips = (ImageView) findViewById(R.id.img_close_top_tips);

        ll_cb_left.setOnClickListener(this);
        ll_cb_right.setOnClickListener(this);
        rl_one.setOnClickListener(this);
        rl_two.setOnClickListener(this);
        rl_three.setOnClickListener(this);
        rl_four.setOnClickListener(this);
        rl_five.setOnClickListener(this);
        iv_four.setOnClickListener(this);
        iv_five.setOnClickListener(this);
        img_close_top_tips.setOnClickListener(this);

        photosTypeGridView = findViewById(R.id.photo_type_grid);
        // The adapter starts empty and only receives albums later through changeData.
        photosAdapter = new PhotoTypeGridAdapter(this, haveRight);
        photosTypeGridView.setAdapter(photosAdapter);

        stringBuffer = new StringBuffer();

        title_back.setImageResource(R.mipmap.basic_back_icon);

        mHouseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("data");
        uploadImageList = new ArrayList<>();

        // The handler calls setChecked when it loads server values, and that also fires this
        // listener; checking isPressed keeps such programmatic changes from being counted as user
        // edits.
        switch_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {//此判断是否用户手动导致的onchecked回调
                    return;
                }

                isChangeOperation = true;
            }
        });

        paramsEntity = new PhotosCoverParamsEntity();
    }

    /**
     * 根据fhid查询实勘图片
     */
    private void getPhotosHttps() {
        showLoadDialog(PhotosCoverActivity.this, getResources().getString(R.string.on_loading));
        Map<String, String> params = new HashMap<>();
        params.put("fhId", "" + fhId);
        // The query host comes from EsfURL.getHost, while commitData builds its URL from
        // HostManage.getBaseUrl.
        String url = EsfURL.getHost(this) + "/jjrplus/album/v2/querySkAlbumList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(handler, -1, 0, PhotosCoverActivity.this, url, params));
    }

    /**
     * 判断当前相册中是否已经包含类型内容,如果包含，就返回其角标，否则返回-1
     */
    public int isContainContent(ArrayList<AlbumPhotos> albumPhotoList, AlbumQueryPhotoListEntity content) {
        for (int i = 0; i < albumPhotoList.size(); i++) {
            if (albumPhotoList.get(i).getType() == content.getType() && albumPhotoList.get(i).getChild() == content.getTypeChild()) {
                return i;
            }
        }
        return -1;
    }

    /**
     *
     * registerReceiver
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new PhotoChangeReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PHOTOCHANGE);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        // Every click is passed to DSAgent before the switch dispatches on the view id.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                AnalyticsUtils.saveEvent(getApplicationContext(), this.getClass().getName().toString(), v.getId() + "", "房源详情-实勘-返回");
                // With unsaved edits, back opens dialog code 3; its cancel button keeps the user
                // on the screen, and its OK button reaches sureCallBack, which then navigates
                // back.
                if (isChangeOperation) {
                    myDialog = new OwnDialog(this, 3);
                    myDialog.setMsg("是否放弃当前编辑");
                    myDialog.setMsgOriention(1);
                    myDialog.setCancelText("继续");
                    myDialog.setOkText("放弃");
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.setBtClickBack(this);
                    myDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.titleRight:
                //保存
                if (tv_one.getText().toString().equals("请选择")) {
                    ToastUtil.showSingletonToast("请选择方正程度");
                    return;
                }

                if (tv_two.getText().toString().equals("请选择")) {
                    ToastUtil.showSingletonToast("请选择户型设计");
                    return;
                }

                if (tv_three.getText().toString().equals("请选择")) {
                    ToastUtil.showSingletonToast("请选择户型实用率");
                    return;
                }

                if (tv_four.getText().toString().equals("请选择")) {
                    ToastUtil.showSingletonToast("请选择噪音情况");
                    return;
                }

                if (tv_five.getText().toString().equals("请选择")) {
                    ToastUtil.showSingletonToast("请选择通风采光");
                    return;
                }
                AnalyticsUtils.saveEvent(getApplicationContext(), this.getClass().getName().toString(), v.getId() + "", "房源详情-实勘-上传");

                //保存时先拆出图片做处理
                int hasLocalPhoto = 0;//默认无本地图，认为是错误
                int hasCoverPhoto = 0;
                // Re-reads the shared list so that changes made through it since the last load are
                // included.
                albumPhotoList = JJSOAAplication.getInstance().getAlbumPhotoList();
                if (albumPhotoList != null) {
                    for (int i = 0; i < albumPhotoList.size(); i++) {
                        AlbumPhotos model = albumPhotoList.get(i);
                        if (model != null) {
                            ArrayList<HousePhotos> housePhotoList = model.getAlbumList();
                            // Any album with an empty photo list stops the whole save, even if
                            // other albums are complete.
                            if (CommonUtil.isEmpty(housePhotoList)) {
                                ToastUtil.showSingletonToast("请完整上传图片");
                                return;
                            }
                            for (HousePhotos housePhoto : housePhotoList) {
                                // srcType 1 is what this code counts as a local photo; setData
                                // later sends only the srcType 0 entries.
                                if (housePhoto.getSrcType() == 1) {
                                    hasLocalPhoto = 1;
                                }
                                // A cover counts only inside an album whose name does not contain
                                // "户型"; for example, a cover set only in an album named "户型图"
                                // leaves hasCoverPhoto at 0, and the save then asks for a cover.
                                if (housePhoto.isCover() && !model.getName().contains("户型")) {
                                    hasCoverPhoto = 1;
                                }
                            }
                        }
                    }
                }

                paramsEntity.setFhId(fhId);
                // The switch state is sent as "1" or "0" under layoutBright, the same encoding the
                // handler reads back.
                if (switch_status.isChecked()) {
                    paramsEntity.setLayoutBright("1");
                } else {
                    paramsEntity.setLayoutBright("0");
                }
                // Label-to-parameter mapping: one is ruleDeep, two is layoutDesign, three is
                // layoutActual, four is noiseState and five is airLight.
                paramsEntity.setLayoutDesign(tv_two_value);
                paramsEntity.setLayoutActual(tv_three_value);
                paramsEntity.setRuleDeep(tv_one_value);
                paramsEntity.setNoiseState(tv_four_value);
                paramsEntity.setAirLight(tv_five_value);
                // Left alone gives "1", right alone gives "2", both give "1,2". With neither
                // ticked, others is sent empty.
                if (isChoiceCbLeft && isChoiceCbRight) {
                    paramsEntity.setOthers("1,2");
                } else if (isChoiceCbLeft) {
                    paramsEntity.setOthers("1");
                } else if (isChoiceCbRight) {
                    paramsEntity.setOthers("2");
                } else {
                    paramsEntity.setOthers("");
                }
                paramsEntity.setSk(isSk);

                // With at least one local photo, a cover is required and the upload fragment takes
                // over; this activity does not call commitData on that path.
                if (hasLocalPhoto == 1) {
                    //有本地图才可以上传
                    //进入底部弹出窗口
                    if (hasCoverPhoto == 0) {
                        //没有设置本地封面
                        ToastUtil.showSingletonToast("请选择一张图片作为封面");
                        return;
                    } else {
                        InvestigationUploadPhotosFragment uploadPhotosFragment = InvestigationUploadPhotosFragment.newInstance(paramsEntity);
                        uploadPhotosFragment.show(getSupportFragmentManager(), "uploadPhotosFragment");
                    }
                } else {
                    // With no local photo, only isSk screens may save, and they send just the
                    // existing photos through setData.
                    if (isSk) {
                        setData(albumPhotoList);
                    } else {
                        ToastUtil.showSingletonToast(getApplicationContext(), "请先添加本地图片，然后点击上传");
                    }
                }
                break;
            case R.id.img_close_top_tips:
                layout_top_tips.setVisibility(View.GONE);
                break;
            case R.id.ll_cb_left:
                // Each toggle marks the form as edited, even when a second tap restores the
                // original state.
                isChangeOperation = true;
                if (isChoiceCbLeft) {
                    iv_cb_left.setImageResource(R.mipmap.ic_select_gray_fact);
                    isChoiceCbLeft = false;
                } else {
                    iv_cb_left.setImageResource(R.mipmap.ic_select_red_fact);
                    isChoiceCbLeft = true;
                }
                break;
            case R.id.ll_cb_right:
                isChangeOperation = true;
                if (isChoiceCbRight) {
                    iv_cb_right.setImageResource(R.mipmap.ic_select_gray_fact);
                    isChoiceCbRight = false;
                } else {
                    iv_cb_right.setImageResource(R.mipmap.ic_select_red_fact);
                    isChoiceCbRight = true;
                }
                break;
            // Each picker builds its options with value i+1, so the first option is code 1; for
            // example, "稍不方正" is code 2, the same code the handler maps back to that label. The
            // type string "1" to "5" tells onEvent which label to update.
            case R.id.rl_one:
                // isFastClick returns true only when the last gated tap was at least a second ago,
                // so the picker opens only for a tap that is not a rapid repeat.
                if (isFastClick()) {
                    List<DictItems> dictItemsList = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        DictItems dictItems = new DictItems();
                        dictItems.setCode("1");
                        dictItems.setValue(i + 1);
                        if (i == 0) {
                            dictItems.setName("很方正");
                        } else if (i == 1) {
                            dictItems.setName("稍不方正");
                        } else {
                            dictItems.setName("很不方正");
                        }
                        dictItemsList.add(dictItems);
                    }
                    showSheetDialog("请选择方正程度", "1", dictItemsList);
                }
                break;
            case R.id.rl_two:
                if (isFastClick()) {
                    List<DictItems> dictItemsList2 = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        DictItems dictItems = new DictItems();
                        dictItems.setCode("1");
                        dictItems.setValue(i + 1);
                        if (i == 0) {
                            dictItems.setName("很合理");
                        } else if (i == 1) {
                            dictItems.setName("较合理");
                        } else if (i == 2) {
                            dictItems.setName("较差");
                        } else {
                            dictItems.setName("很差");
                        }
                        dictItemsList2.add(dictItems);
                    }
                    showSheetDialog("请选择户型设计", "2", dictItemsList2);
                }
                break;
            case R.id.rl_three:
                if (isFastClick()) {
                    List<DictItems> dictItemsList3 = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        DictItems dictItems = new DictItems();
                        dictItems.setCode("1");
                        dictItems.setValue(i + 1);
                        if (i == 0) {
                            dictItems.setName("很高");
                        } else if (i == 1) {
                            dictItems.setName("较高");
                        } else if (i == 2) {
                            dictItems.setName("较低");
                        } else {
                            dictItems.setName("很低");
                        }
                        dictItemsList3.add(dictItems);
                    }
                    showSheetDialog("请选择户型实用率", "3", dictItemsList3);
                }

                break;
            case R.id.rl_four:
                if (isFastClick()) {
                    List<DictItems> dictItemsList4 = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        DictItems dictItems = new DictItems();
                        dictItems.setCode("1");
                        dictItems.setValue(i + 1);
                        if (i == 0) {
                            dictItems.setName("安静");
                        } else if (i == 1) {
                            dictItems.setName("较安静");
                        } else if (i == 2) {
                            dictItems.setName("较吵");
                        } else {
                            dictItems.setName("很吵");
                        }
                        dictItemsList4.add(dictItems);
                    }
                    showSheetDialog("请选择噪音情况", "4", dictItemsList4);
                }

                break;
            case R.id.rl_five:
                if (isFastClick()) {
                    List<DictItems> dictItemsList5 = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        DictItems dictItems = new DictItems();
                        dictItems.setCode("1");
                        dictItems.setValue(i + 1);
                        if (i == 0) {
                            dictItems.setName("优");
                        } else if (i == 1) {
                            dictItems.setName("良");
                        } else if (i == 2) {
                            dictItems.setName("较差");
                        } else {
                            dictItems.setName("很差");
                        }
                        dictItemsList5.add(dictItems);
                    }
                    showSheetDialog("请选择通风采光", "5", dictItemsList5);
                }

                break;
            // Info dialogs use codes 1 and 2; sureCallBack only dismisses those, because it acts
            // only on code 3.
            case R.id.iv_four:
                //显示噪音内容
                if (isFastClick()) {
                    stringBuffer.setLength(0);
                    myDialog = new OwnDialog(this, 1);
                    myDialog.setHeadText("噪音情况说明");
                    Spanned msgSpaned = Html.fromHtml("<font color='#000000 '><b><tt>安静:</tt></b></font>不靠近四车道及以上道路，且不靠近幼儿园、商铺等音源，主观感觉整个房间均很暗金。<br />" +
                            "<font color='#000000 '><b><tt>较安静:</tt></b></font>不紧邻四车道及以上道路，主观感觉房间内较吵。<br />" +
                            "<font color='#000000 '><b><tt>较吵:</tt></b></font>紧邻车流较大的四至六车道，主观感觉房间较吵。<br />" +
                            "<font color='#000000 '><b><tt>很吵:</tt></b></font>临北环等主要大车流干道，主观感觉房间内很吵。");
                    myDialog.setMsg(msgSpaned);
                    myDialog.setSingleBtn(true, "我知道了", true);
                    myDialog.setLeftIconGone();
                    myDialog.setHeadTextColor("#030303");
                    myDialog.setOkTextColor("#0076FF");
                    myDialog.setDialogHeadBgWhite();
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.setBtClickBack(this);
                    myDialog.show();
                }

                break;
            case R.id.iv_five:
                if (isFastClick()) {
                    stringBuffer.setLength(0);
                    myDialog = new OwnDialog(this, 2);
                    myDialog.setHeadText("通风采光说明");
                    Spanned msgSpaned = Html.fromHtml("<font color='#000000 '><b><tt>优:</tt></b></font>门窗设计合理无暗房，户型通透，周边无遮挡。<br />" +
                            "<font color='#000000 '><b><tt>良:</tt></b></font>门窗设计合理无暗房，近处无遮挡。<br />" +
                            "<font color='#000000 '><b><tt>较差:</tt></b></font>门窗设计有小缺点问题或近处稍有遮挡。<br />" +
                            "<font color='#000000 '><b><tt>很差:</tt></b></font>门窗设计有较大的不合理或遮挡严重。");
                    myDialog.setMsg(msgSpaned);
                    myDialog.setSingleBtn(true, "我知道了", true);
                    myDialog.setLeftIconGone();
                    myDialog.setHeadTextColor("#030303");
                    myDialog.setOkTextColor("#0076FF");
                    myDialog.setDialogHeadBgWhite();
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.setBtClickBack(this);
                    myDialog.show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Builds one JSON object per photo with srcType 0, taking type and typeChild from its album;
     * for example, an album of type 2 and child 1 holding one srcType 0 photo and one srcType 1
     * photo yields a single object. It then always calls commitData.
     */
    private void setData(ArrayList<AlbumPhotos> albumPhotoList) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; albumPhotoList != null && i < albumPhotoList.size(); i++) {
            AlbumPhotos model = albumPhotoList.get(i);
            if (model != null) {
                ArrayList<HousePhotos> housePhotoList = model.getAlbumList();
                int childType = model.getType();
                int typeChild = model.getChild();
                for (int j = 0; j < housePhotoList.size(); j++) {
                    HousePhotos housePhoto = housePhotoList.get(j);
                    String syPhotoPath = housePhoto.getSyPhotoPath();
                    String photoPath = housePhoto.getPhotoPath();
                    if (housePhoto.getSrcType() == 0) {
                        JSONObject obj = new JSONObject();
                        obj.put("type", childType);
                        obj.put("cover", housePhoto.isCover());
                        obj.put("photoPath", photoPath);
                        obj.put("syPhotoPath", syPhotoPath);
                        obj.put("typeChild", typeChild);
                        obj.put("id", housePhoto.getId());
                        jsonArray.add(obj);

                    }
                }
                if (housePhotoList == null) {
                    housePhotoList = new ArrayList<>();
                }

                // Puts the model back at the same index i in the list that is being iterated.
                model.setAlbumList(housePhotoList);
                albumPhotoList.set(i, model);
            }
        }

        // When no srcType 0 photo exists, paramsEntity keeps whatever album JSON it already held.
        if (jsonArray.size() > 0) {
            //说明有所选的图片
            albumListJson = jsonArray.toJSONString();
            paramsEntity.setAlbumListJson(albumListJson);
        }

        commitData(paramsEntity);
    }

    /**
     * Every dialog is dismissed and forgotten here; only the OK button of the discard dialog (code
     * 3) goes on to leave the screen, through onBackPressed.
     */
    @Override
    public void sureCallBack(int from, View view) {
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }

        if (from == 3) {
            if (view.getId() == R.id.dialog_tv_ok) {
                onBackPressed();
            }
        }
    }

    /**
     * Applies one picker result: the type selects the label, the content becomes its text in
     * black, and the value becomes the stored code. Type "100" only marks the albums as edited,
     * and unknown types are ignored.
     */
    public void onEvent(EventMsgEntity entity) {
        switch (entity.getType()) {
            case "1":
                tv_one.setText(entity.getContent());
                tv_one.setTextColor(Color.parseColor("#000000"));
                tv_one_value = entity.getValue();
                isChangeOperation = true;
                break;
            case "2":
                tv_two.setText(entity.getContent());
                tv_two.setTextColor(Color.parseColor("#000000"));
                tv_two_value = entity.getValue();
                isChangeOperation = true;
                break;

            case "3":
                tv_three.setText(entity.getContent());
                tv_three.setTextColor(Color.parseColor("#000000"));
                tv_three_value = entity.getValue();
                isChangeOperation = true;
                break;

            case "4":
                tv_four.setText(entity.getContent());
                tv_four.setTextColor(Color.parseColor("#000000"));
                tv_four_value = entity.getValue();
                isChangeOperation = true;
                break;

            case "5":
                tv_five.setText(entity.getContent());
                tv_five.setTextColor(Color.parseColor("#000000"));
                tv_five_value = entity.getValue();
                isChangeOperation = true;
                break;
            case "100":
                //用户对相册内容进行了操作，置状态
                Log.i("zzzz", "用户对相册内容进行了操作");
                isChangeOperation = true;
                break;
            default:
                break;
        }
    }

    /**
     * 底部选择器
     *
     * @param tittle
     * @param type
     * @param dictItemsList
     */
    public void showSheetDialog(String tittle, String type, List<DictItems> dictItemsList) {
        SelectDialogFragmentEntity<DictItems> selectDialogFragmentEntity = new SelectDialogFragmentEntity<DictItems>();
        selectDialogFragmentEntity.setMiddleTitle(tittle);
        selectDialogFragmentEntity.setType(type);
        selectDialogFragmentEntity.setmList(dictItemsList);
        SelectDialogFragment fragment = SelectDialogFragment.newInstance(selectDialogFragmentEntity);
        fragment.show(getSupportFragmentManager(), "selectFragment");
    }

    /**
     * Static, so it is shared by every instance and every gated control; a tap on one picker
     * blocks a tap on another picker or info icon within a second.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Stores the time of every call, including rejected ones; for example, with calls at 0, 500
     * and 1200 ms, the first passes if at least 1000 ms have elapsed since the stored time, and
     * the other two fail, because each gap is measured from the previous call.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick = true;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

    /**
     * 数据上传
     *
     * @param paramsEntity
     */
    private void commitData(PhotosCoverParamsEntity paramsEntity) {
        showLoadDialog(this, "保存中...");
        Map<String, String> map = new HashMap<>();
        map.put("fhId", paramsEntity.getFhId());
        map.put("albumListJson", paramsEntity.getAlbumListJson());
        map.put("layoutBright", paramsEntity.getLayoutBright());
        map.put("layoutDesign", paramsEntity.getLayoutDesign());
        map.put("layoutActual", paramsEntity.getLayoutActual());
        map.put("ruleDeep", paramsEntity.getRuleDeep());
        map.put("noiseState", paramsEntity.getNoiseState());
        map.put("airLight", paramsEntity.getAirLight());
        map.put("others", paramsEntity.getOthers());
        // Logs the full parameter map, including the album JSON.
        Log.i("zzzz","编辑实勘接口参数组:"+map.toString());
        final String url = HostManage.getBaseUrl(this) + "/jjrplus/album/v2/editAlbumByList";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                PhotosCoverActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast("编辑实勘失败");
                PhotosCoverActivity.this.finish();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                PhotosCoverActivity.this.closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("编辑实勘成功");
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
                PhotosCoverActivity.this.finish();
            }
        });
    }

    /**
     * 图片状态改变监听
     */
    class PhotoChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case PHOTOCHANGE:
                    getPhotosHttps();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the last album JSON that setData built; it starts empty.
     */
    String albumListJson = "";

    /**
     * Inner handler that reaches the activity through a weak reference and ignores messages once
     * the activity has been collected.
     */
    private class MyHandler extends Handler {
        private final WeakReference<PhotosCoverActivity> actvityWeakReference;

        public MyHandler(PhotosCoverActivity activity) {
            actvityWeakReference = new WeakReference<PhotosCoverActivity>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PhotosCoverActivity activity = actvityWeakReference.get();
            if (activity != null) {
                // Closes the loading dialog for every message, whether it reports success or
                // failure.
                closeLoadDialog();
                switch (msg.what) {
                    case -1:
                        try {
                            // Expects the reply text under "result", with "success", then "data"
                            // holding "communityFhState", "albumList" and optionally
                            // "hasRelationHx"; any parse failure falls to the catch block and its
                            // toast.
                            JSONObject resposeObj = JSON.parseObject(msg.getData().getString("result"));
                            boolean success = resposeObj.getBoolean("success");
                            if (success) {
                                Log.i("zzzz","查询实勘数据返回："+resposeObj.getString("data"));
                                JSONObject jsonObj = JSON.parseObject(resposeObj.getString("data"));
                                CommonQueryPhotoEntity commonQueryPhotoEntity = JSON.parseObject(jsonObj.getString("communityFhState"), CommonQueryPhotoEntity.class);

                                // If the key is absent, the previous value is kept.
                                if (jsonObj.containsKey("hasRelationHx")) {
                                    hasRelationHx = jsonObj.getBoolean("hasRelationHx");
                                }

                                // The parsed list is given to the adapter and also stored in
                                // JJSOAAplication, which makes it the shared list that onRestart
                                // and the save step read.
                                albumPhotoList = (ArrayList<AlbumPhotos>) JSON.parseArray(jsonObj.getString("albumList"), AlbumPhotos.class);

                                photosAdapter.changeData(albumPhotoList, hasRelationHx);
                                JJSOAAplication.getInstance().setAlbumPhotoList(albumPhotoList);

                                if (commonQueryPhotoEntity != null) {

                                    // This setChecked fires the switch listener, but isPressed is
                                    // false there, so no edit is recorded.
                                    if (commonQueryPhotoEntity.getLayoutBright() == 1) {
                                        switch_status.setChecked(true);
                                    } else {
                                        switch_status.setChecked(false);
                                    }

                                    // Server codes 1 to 3 (here) or 1 to 4 (below) map to the same
                                    // labels and codes as the picker options; any other code
                                    // leaves the label and value as they were.
                                    switch (commonQueryPhotoEntity.getRuleDeep()) {
                                        case 1:
                                            tv_one.setText("很方正");
                                            tv_one.setTextColor(Color.parseColor("#000000"));
                                            tv_one_value = "1";
                                            break;
                                        case 2:
                                            tv_one.setText("稍不方正");
                                            tv_one.setTextColor(Color.parseColor("#000000"));
                                            tv_one_value = "2";
                                            break;
                                        case 3:
                                            tv_one.setText("很不方正");
                                            tv_one.setTextColor(Color.parseColor("#000000"));
                                            tv_one_value = "3";
                                            break;
                                    }


                                    switch (commonQueryPhotoEntity.getLayoutDesign()) {
                                        case 1:
                                            tv_two.setText("很合理");
                                            tv_two.setTextColor(Color.parseColor("#000000"));
                                            tv_two_value = "1";
                                            break;
                                        case 2:
                                            tv_two.setText("较合理");
                                            tv_two.setTextColor(Color.parseColor("#000000"));
                                            tv_two_value = "2";
                                            break;
                                        case 3:
                                            tv_two.setText("较差");
                                            tv_two.setTextColor(Color.parseColor("#000000"));
                                            tv_two_value = "3";
                                            break;
                                        case 4:
                                            tv_two.setText("很差");
                                            tv_two.setTextColor(Color.parseColor("#000000"));
                                            tv_two_value = "4";
                                            break;
                                    }

                                    switch (commonQueryPhotoEntity.getLayoutActual()) {
                                        case 1:
                                            tv_three.setText("很高");
                                            tv_three.setTextColor(Color.parseColor("#000000"));
                                            tv_three_value = "1";
                                            break;
                                        case 2:
                                            tv_three.setText("较高");
                                            tv_three.setTextColor(Color.parseColor("#000000"));
                                            tv_three_value = "2";
                                            break;
                                        case 3:
                                            tv_three.setText("较低");
                                            tv_three.setTextColor(Color.parseColor("#000000"));
                                            tv_three_value = "3";
                                            break;
                                        case 4:
                                            tv_three.setText("很低");
                                            tv_three.setTextColor(Color.parseColor("#000000"));
                                            tv_three_value = "4";
                                            break;
                                    }

                                    switch (commonQueryPhotoEntity.getNoiseState()) {
                                        case 1:
                                            tv_four.setText("安静");
                                            tv_four.setTextColor(Color.parseColor("#000000"));
                                            tv_four_value = "1";
                                            break;
                                        case 2:
                                            tv_four.setText("较安静");
                                            tv_four.setTextColor(Color.parseColor("#000000"));
                                            tv_four_value = "2";
                                            break;
                                        case 3:
                                            tv_four.setText("较吵");
                                            tv_four.setTextColor(Color.parseColor("#000000"));
                                            tv_four_value = "3";
                                            break;
                                        case 4:
                                            tv_four.setText("很吵");
                                            tv_four.setTextColor(Color.parseColor("#000000"));
                                            tv_four_value = "4";
                                            break;
                                    }

                                    switch (commonQueryPhotoEntity.getAirLight()) {
                                        case 1:
                                            tv_five.setText("优");
                                            tv_five.setTextColor(Color.parseColor("#000000"));
                                            tv_five_value = "1";
                                            break;
                                        case 2:
                                            tv_five.setText("良");
                                            tv_five.setTextColor(Color.parseColor("#000000"));
                                            tv_five_value = "2";
                                            break;
                                        case 3:
                                            tv_five.setText("较差");
                                            tv_five.setTextColor(Color.parseColor("#000000"));
                                            tv_five_value = "3";
                                            break;
                                        case 4:
                                            tv_five.setText("很差");
                                            tv_five.setTextColor(Color.parseColor("#000000"));
                                            tv_five_value = "4";
                                            break;
                                    }

                                    // "1,2" splits into two parts and ticks both boxes; "1" ticks
                                    // only the left box and "2" only the right. Boxes are only
                                    // ever ticked here, never cleared.
                                    if (!TextUtils.isEmpty(commonQueryPhotoEntity.getOthers())) {
                                        String[] choice = commonQueryPhotoEntity.getOthers().split(",");
                                        if (choice != null && choice.length > 1) {
                                            iv_cb_left.setImageResource(R.mipmap.ic_select_red_fact);
                                            iv_cb_right.setImageResource(R.mipmap.ic_select_red_fact);
                                            isChoiceCbLeft = true;
                                            isChoiceCbRight = true;
                                        } else {
                                            String which = choice[0];
                                            if (which.equals("1")) {
                                                iv_cb_left.setImageResource(R.mipmap.ic_select_red_fact);
                                                isChoiceCbLeft = true;
                                            } else if (which.equals("2")) {
                                                iv_cb_right.setImageResource(R.mipmap.ic_select_red_fact);
                                                isChoiceCbRight = true;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // success false: shows the server's errorMsg and leaves the form
                                // unchanged.
                                CommonUtil.showResposeError(resposeObj.getString("errorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showSingletonToast("获取实勘照片失败~~");
                        }
                        break;
                    // Code 0 is the failure code given to CommonHttpResponseHandler in
                    // getPhotosHttps.
                    case 0:
                        ToastUtil.showSingletonToast("获取实勘照片失败~~");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
