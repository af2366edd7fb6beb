/*
 * Composes and publishes a post about one second-hand house unit: the user fixes area,
 * development, building/floor/unit and a rent-or-sell type, and writes at least ten characters.
 * The pickers allow up to three images or one video, plus up to three contacts. Starting content
 * comes from launch extras, forwarded chat messages, a server draft or a share being edited.
 * mImagePaths holds the media and mediaType its kind. Publishing (after checkData) and draft
 * saving both hand local media to an upload service whose replies reach CommonHandler or
 * CommonHandlers; these fill photoPaths or videoPath, then call commit or saveDrafts.
 */
package com.belrario.buildingcircle.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.esf.entity.ReleaseInformation;
import com.belrario.basicui.entity.ShareDraftEntity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.dragGridView.DragGridView;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.CircleEntity;
import com.belrario.buildingcircle.bean.CircleResultEntity;
import com.belrario.buildingcircle.bean.EsfAlbumPic;
import com.belrario.buildingcircle.bean.EsfVedioEntity;
import com.belrario.buildingcircle.bean.PhotoTypeNew;
import com.belrario.buildingcircle.bean.PostCircleMedia;
import com.belrario.buildingcircle.bean.RestAndCountdown;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.buildingcircle.ui.adapter.CirclePhotoGridAdapter;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.note.activity.UserSeachActivity;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.KeyboardChangeListener;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.commonUpload.UploadTxCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发圈
 * 二手房
 */
public class PostCircleActivity extends BaseActivity implements View.OnClickListener, IEmoticonSelectedListener, EasyPermissions.PermissionCallbacks {
    /**
     * Action string of the broadcast that AddHouseReceiver handles; registerReceiver filters on
     * it, and its extras carry the chosen building, floor and unit ids and names.
     */
    public static final String HOUSE_ADD = "HOUSE_ADD";
    /**
     * Request and message codes. REQUESTHOUSE returns the development search result, PIC_EFFECT
     * the edited image, HOUSE_IMAGE the survey media choice and PRIVIEW the preview decision;
     * onActivityResult acts on each only together with RESULT_OK.
     */
    public final int CITY_SELECT = 3;
    public final int REQUESTHOUSE = 4;
    private final int PIC_EFFECT = 5;
    /**
     * Message what-value that getRestAndCountdown removes from mHandler before a new countdown
     * starts.
     */
    private final int COUNT_DOWN = 6;
    private final int HOUSE_IMAGE = 7;
    private final int PRIVIEW = 8;
    /**
     * REQUEST_SELECT_IMAGES_CODE tags the gallery picker, REQUEST_SELECT_FOR_CAMERA the recorder
     * and REQUEST_SELECT_USER the contact search; ASK_PERM is the request code used when asking
     * for the camera permission.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    private static final int REQUEST_SELECT_FOR_CAMERA = 0x02;
    private static final int REQUEST_SELECT_USER = 0x09;
    private static final int ASK_PERM = 100;
    /**
     * Emoticon panel looked up by an id from the emoticon library's own resources; its picks reach
     * this activity through onEmojiSelected once show() has been called with it.
     */
    protected EmoticonPickerView emoticonPickerView;
    /**
     * Only filled when comeFrom is "1". onCreate copies its location and unit into the fields
     * below, and houseInfo reads its labels and rsType.
     */
    private ReleaseInformation releaseInformationStr;
    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTvPost;
    private TextView mTvPreview;
    private ConstraintLayout mLayoutTopTips;
    private TextView mTvTipsText;
    private TextView mTvTipsTime;
    private TextView mTvArea;
    private TextView mTvLpName;
    private ConstraintLayout layout_area;
    private ConstraintLayout layout_lp_name;
    private ConstraintLayout layout_dgfh;
    private TextView mTvDgfh;
    private ImageView mImgInput;
    private EditText mEdit;
    private DragGridView mMyMenuGridView;
    private CirclePhotoGridAdapter adapter;
    /**
     * Media shown in the grid and later uploaded, in display order. The gallery and camera video
     * branches clear it before adding, so a picked video stands alone. During an upload pass,
     * position i here maps to slot i of photoPaths.
     */
    private ArrayList<PostCircleMedia> mImagePaths = new ArrayList<>();
    /**
     * Decides which picker sources are offered, which upload branch runs, and whether photoPaths
     * or videoPath is sent; it drops back to 0 when the last item is deleted.
     */
    private int mediaType; //0-无，1-图片，2-视频
    private ConstraintLayout mLayoutBottom;
    /**
     * Files still to be uploaded in the current publish or draft pass. Service replies carry a
     * position into this list, and each entry's index points back into mImagePaths.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();
    private ImageView mImgAddPic;
    private ImageView mImgAddEmoji;
    private TextView mTvTextCount;
    /**
     * Created in initView; handles the address-ready message (what 3) and carries the delayed
     * emoji-panel runnable.
     */
    private MyHandler mHandler;
    /**
     * Set by getRestAndCountdown: true only while the city's quota still has places left; passed
     * to the preview screen as "hot".
     */
    private boolean isHot;
    private TextView mTvHouseType;
    private FlowLayout mLxrFlow;
    public String buildingName;
    public String buildingId;
    public String houseNoName;
    public String fhId;
    public String lpName;
    public String lcId;
    public String lpId;
    public String lcName;
    private String callback;

    /**
     * Data for the three-wheel area picker, filled once by initAddressData. options2Items.get(i)
     * holds the second level under options1Items.get(i), and options3Items.get(i).get(j) holds the
     * third level under that.
     */
    private ArrayList<City> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();
    /**
     * Full city tree, loaded by a background thread started in onCreate; initAddressData loads it
     * itself if it is still empty when the area row is tapped.
     */
    private List<City> cityDatas;
    /**
     * Becomes true after the picker lists are first built, so later area taps show the picker
     * without appending the lists a second time.
     */
    private boolean isLoadAddress = false;
    private boolean isKeyboardShowed = true;
    /**
     * Launch extra; value 1 hides the area, development and unit rows.
     */
    private int pageType;
    /**
     * With comeFrom "1", value "3" lets the type row open the chooser without asking the server
     * first.
     */
    private String rsTypes;//3-租售选择
    /**
     * Once true, tapping the type row opens the chooser directly instead of querying again; a
     * failed query resets it to false.
     */
    private boolean isCurrentEntrustType;//委托类型是否已查询成功
    private TextView mTvLxt;
    //租售类型
    private List<ComBottomSheetData> mHouseTypeList = new ArrayList<>();
    /**
     * Milliseconds handed to CountDownTimer, copied from the server's countDown field when the
     * quota is used up.
     */
    private long countdownTimer = 0;//必卖好房倒计时
    /**
     * Running countdown; replaced on each quota refresh and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    //二手房实勘图
    private List<EsfAlbumPic> esfAlbumPics = new ArrayList<>();
    /**
     * Video record from the last survey fetch; loadVideo turns it into one extra entry of
     * esfAlbumPics.
     */
    private EsfVedioEntity mEsfVedioEntity;
    /**
     * Recorded when the image editor opens and used by the PIC_EFFECT result to replace that item
     * in place; reset to -1 afterwards.
     */
    private int positionSelected = -1;//当前选中的图片item
    /**
     * Index-to-URL map cleared at the start of each upload pass; updateShare moves each recorded
     * URL to its recorded index in photoPaths before sending.
     */
    private Map<Integer, String> httpPicMap = new HashMap();
    /**
     * Server URLs of the images, one slot per mImagePaths item. Each upload pass replaces it with
     * a fixed-size list and fills slots with set(), so the order sent matches the grid even when
     * uploads finish out of order.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Server path of the video once known. Every new pick clears it, so upLoad treats the fresh
     * video as local.
     */
    private String videoPath;
    private AddHouseReceiver receiver;
    /**
     * "comeFrom" launch extra: "1" means opened with a ReleaseInformation and "3" with forwarded
     * chat messages. With any other value initView loads the latest draft, unless a share is being
     * edited.
     */
    private String comeFromStr;
    /**
     * Location of the post. It is set from the launch info, a draft, the area picker, the
     * development search or the edited share, and is sent with publishing and analytics.
     */
    public String cityCode;
    public String cityName;
    public String countyCode;
    public String countyName;
    public String townCode;
    public String townName;
    /**
     * Development currently chosen; passed to the building list so the unit can be picked inside
     * it.
     */
    public SeachCommunity lpNameEntity;
    private List<IMMessage> messageList;
    /**
     * Both handlers receive upload-service replies: commonHandler finishes by publishing (commit),
     * commonHandlers by saving a draft (saveDrafts).
     */
    private CommonHandler commonHandler = new CommonHandler(this);
    private CommonHandlers commonHandlers = new CommonHandlers(this);
    /**
     * Id of a share being edited, from the "id" extra. When set, area, development, unit and type
     * are locked, and commit updates instead of creating.
     */
    private String shareId;
    /**
     * Set when a loaded draft has houseStatus "0". It stops the type query and makes leaving skip
     * the keep-draft prompt.
     */
    private boolean isZanHuan = false;//是否已暂缓进入发布 暂缓后 不能发圈
    /**
     * Contacts attached to the post, shown as chips in mLxrFlow and sent as comma-joined worker
     * ids; the add button refuses a fourth.
     */
    private List<LoginUserInfo> lxrList = new ArrayList<>();

    /**
     * Upload progress dialog; the upload handlers dismiss it and set it back to null.
     */
    BasicProgressDialog mBasicProgressDialog;
    /**
     * Media-source bottom sheet, kept in a field so its buttons can dismiss it.
     */
    BottomSheetBaseFragment mBaseDialogFragment;


    /**
     * Reads every launch extra before initView, because initView chooses which draft loader to run
     * from comeFromStr and shareId. For comeFrom "1" the unit and location are copied out of
     * ReleaseInformation first, so houseInfo and the pickers can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_circle);
        // White status bar with dark text, with keyboard handling so the window resizes while the
        // soft keyboard is open.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).
                statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        comeFromStr = getIntent().getStringExtra("comeFrom");
        rsTypes = getIntent().getStringExtra("rsType");
        pageType = getIntent().getIntExtra("pageType", 0);
        releaseInformationStr = (ReleaseInformation) getIntent().getSerializableExtra("releaseInformations");

        // Wraps the launch location in a SeachCommunity, the same type the development search
        // returns, so the building list can later be opened with it.
        if (!TextUtils.isEmpty(comeFromStr) && comeFromStr.equals("1")) {
            fhId = releaseInformationStr.getFhId() + "";
            lpNameEntity = new SeachCommunity();
            lpNameEntity.setArea(releaseInformationStr.getAreaCode());
            lpNameEntity.setAreaName(releaseInformationStr.getAreaName());
            lpNameEntity.setCity(releaseInformationStr.getCityCode());
            lpNameEntity.setCityName(releaseInformationStr.getCityName());
            lpNameEntity.setId(releaseInformationStr.getComId() + "");
            lpNameEntity.setName(releaseInformationStr.getComName());
            lpNameEntity.setPlace(releaseInformationStr.getPlaceCode());
            lpNameEntity.setPlaceName(releaseInformationStr.getPlaceName());

            if(lpNameEntity != null){
                lpId = lpNameEntity.getId();
                lpName = lpNameEntity.getName();
                cityName = lpNameEntity.getCityName();
                cityCode = lpNameEntity.getCity();
                countyName = lpNameEntity.getAreaName();
                countyCode = lpNameEntity.getArea();
                townName = lpNameEntity.getPlaceName();
                townCode = lpNameEntity.getPlace();
            }


        } else if (!TextUtils.isEmpty(comeFromStr) && comeFromStr.equals("3")) {
            // The forwarded messages arrive as a serialized list. If reading it fails, messageList
            // stays null and loadData's catch turns that into an empty editor.
            try {
                messageList = (List<IMMessage>) getIntent().getSerializableExtra("messageList");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        shareId = getIntent().getStringExtra("id");
        callback = getIntent().getStringExtra("callback");
        // Runs after the extras are read, since initView's choice of draft loader depends on them.
        initView();
        if (pageType == 1) {
            layout_area.setVisibility(View.GONE);
            layout_lp_name.setVisibility(View.GONE);
            layout_dgfh.setVisibility(View.GONE);
        }

        // Listens for the unit chosen in the building list; onDestroy unregisters it.
        registerReceiver();
        // Loads the city tree off the main thread so that the first tap on the area row usually
        // finds it ready.
        new Thread() {
            @Override
            public void run() {
                cityDatas = NewCityUtils.getInstance().getCitysAllSub(getApplicationContext());
            }
        }.start();

        // Index 1 means rent and 2 means sell, matching the rsType values that drafts and the
        // entrust query use.
        mHouseTypeList.add(new ComBottomSheetData(1, "租房源"));
        mHouseTypeList.add(new ComBottomSheetData(2, "售房源"));
        // Editing an existing share: its details replace whatever the form holds.
        if (!TextUtils.isEmpty(shareId)) {
            getShareById();
        }
    }

    /**
     * Binds views and installs the text watcher, grid handlers, keyboard listener and click
     * handlers. It then starts loading initial content: forwarded messages for comeFrom "3", the
     * release's draft for "1", otherwise the latest draft unless a share is being edited.
     */
    private void initView() {
        mHandler = new MyHandler(this);
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTvPost = findViewById(R.id.tv_post);
        mTvPreview = findViewById(R.id.tv_preview);
        mLayoutTopTips = findViewById(R.id.layout_top_tips);
        mTvTipsText = findViewById(R.id.tv_tips_text);
        mTvTipsTime = findViewById(R.id.tv_tips_time);
        mTvArea = findViewById(R.id.tv_area);
        mTvLpName = findViewById(R.id.tv_lp_name);
        mTvDgfh = findViewById(R.id.tv_dgfh);
        mImgInput = findViewById(R.id.img_input);
        mEdit = findViewById(R.id.edit);
        mMyMenuGridView = findViewById(R.id.my_menu_gridView);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mImgAddPic = findViewById(R.id.img_add_pic);
        mImgAddEmoji = findViewById(R.id.img_add_emoji);
        mTvTextCount = findViewById(R.id.tv_text_count);
        emoticonPickerView = findViewById(com.netease.nim.uikit.R.id.emoticon_picker_view);
        mTvHouseType = findViewById(R.id.tv_house_type);
        mTvLxt = findViewById(R.id.tv_lxt);
        mLxrFlow = findViewById(R.id.lxr_flow);
        layout_area = findViewById(R.id.layout_area);
        layout_lp_name = findViewById(R.id.layout_lp_name);
        layout_dgfh = findViewById(R.id.layout_dgfh);

        mLxrFlow.setVerticalPadding(10);
        emoticonPickerView.setWithSticker(true);
        emoticonPickerView.setShowLyjEmoji(true);
        emoticonPickerView.setShowStickerCategory(false);
        adapter = new CirclePhotoGridAdapter(this, mImagePaths);
        mMyMenuGridView.setAdapter(adapter);

        mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // onTextChanged remembers where the last change began and how long it was, so
        // afterTextChanged converts emoticons only in that range.
        mEdit.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                // The input hint icon shows only while the field is empty.
                if (TextUtils.isEmpty(s.toString())) {
                    mImgInput.setVisibility(View.VISIBLE);
                } else {
                    mImgInput.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replaces emoticon codes inside the changed range with image spans.
                MoonUtil.replaceEmoticons(PostCircleActivity.this, s, start, count, 0.45f);
                if (!TextUtils.isEmpty(mEdit.getText().toString())) {
                    // The counter shows the length against 200, and the post and preview buttons
                    // change colour at 10 characters, the same minimum checkData enforces. For
                    // example, 9 characters shows "9/200字" in grey, while 10 switches to the
                    // active colours.
                    mTvTextCount.setText(mEdit.getText().toString().length() + "/200字");
                    if (mEdit.getText().toString().length() >= 10) {
                        mTvPost.setTextColor(Color.parseColor("#E03236"));
                        mTvPreview.setTextColor(Color.parseColor("#000000"));
                    } else {
                        mTvPost.setTextColor(Color.parseColor("#787878"));
                        mTvPreview.setTextColor(Color.parseColor("#787878"));
                    }

                } else {
                    mTvTextCount.setText("0/200字");
                    mTvPost.setTextColor(Color.parseColor("#787878"));
                    mTvPreview.setTextColor(Color.parseColor("#787878"));
                }

                // Puts the caret back at the position read after the span replacement, with this
                // watcher detached during the call.
                int selectionEnd = mEdit.getSelectionEnd();
                mEdit.removeTextChangedListener(this);
                mEdit.setSelection(selectionEnd);
                mEdit.addTextChangedListener(this);
            }
        });

        // When an "id" extra is present and comeFrom is neither "1" nor "3", no loader runs here
        // and getShareById from onCreate supplies the content.
        if (!TextUtils.isEmpty(comeFromStr) && comeFromStr.equals("3")) {
            loadData();
        } else if (!TextUtils.isEmpty(comeFromStr) && comeFromStr.equals("1")) {
            loadCaogao();
        } else if (TextUtils.isEmpty(shareId)) {
            loadCaogaos();
        }

        // Delete-icon callback from the adapter: asks for confirmation, wording the message for
        // image or video by mediaType.
        adapter.setGdInterface(new CirclePhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {

                String msg = "";
                if (mediaType == 1) {
                    msg = "是否删除图片?";
                } else if (mediaType == 2) {
                    msg = "是否删除视频?";
                }
                final BasicMyDialog byxBasicMyDialog = new BasicMyDialog(PostCircleActivity.this);
                byxBasicMyDialog.setCancelable(false);
                byxBasicMyDialog.setEanbleBackKey(true);
                byxBasicMyDialog.setMsg(msg);
                byxBasicMyDialog.setCancelText("取消");
                byxBasicMyDialog.setOkText("确定");
                byxBasicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                byxBasicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
                //设置button点击事件监听器对象
                byxBasicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int buttonId, BasicMyDialog dialog) {
                        // buttonId 1 is treated as the OK choice here, as in showReturnDialog.
                        if (buttonId == 1) {
                            // Bounds check so a stale position cannot throw.
                            if (mImagePaths != null && mImagePaths.size() > position && position >= 0) {
                                mImagePaths.remove(position);
                            }
                            // With nothing left, mediaType and videoPath are reset and the grid
                            // hidden, so the next pick may be either kind.
                            if (mImagePaths == null || mImagePaths.size() == 0) {
                                mediaType = 0;
                                adapter.setType(mediaType);
                                videoPath = "";
                                mMyMenuGridView.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();

                        }
                    }
                });
                byxBasicMyDialog.show();
            }
        });

        // A transparent selector removes the pressed highlight on grid cells.
        mMyMenuGridView.setSelector(new ColorDrawable(0));
        mMyMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Adding or viewing media requires a unit first, the same rule as the add-picture
                // button.
                if (TextUtils.isEmpty(mTvDgfh.getText().toString())) {
                    ToastUtil.showSingletonToasts("请选择关联的房号信息");
                    return;
                }

                // A click one past the last item is treated as the add cell; it is ignored when a
                // video or three images are already there.
                if (position == mImagePaths.size()) {
                    if (mediaType == 2) {
                        return;
                    }
                    if (mImagePaths.size() == 3) {
                        return;
                    }
                    showImgSelect();
                } else {
                    // Images from the server open in the picture viewer. Local ones open the image
                    // editor, whose result arrives under PIC_EFFECT and replaces the item at
                    // positionSelected.
                    if (mediaType == 1) {//当前为图片
                        String imagePath = mImagePaths.get(position).url;
                        if (mImagePaths.get(position).isHttpPic) {
                            ArrayList<String> picList = new ArrayList<>();
                            picList.add(imagePath);
                            ARouter.getInstance().build("/basic/pic/viewpage")
                                    .withStringArrayList("picList", picList)
                                    .navigation();

                        } else {
                            try {
                                // The editor class is resolved by name at run time; if it is
                                // absent the exception is only logged and nothing opens.
                                Class<?> clazz = Class.forName("com.netease.nim.uikit.session.activity.IMGEditActivity");
                                Intent intent = new Intent(PostCircleActivity.this, clazz);
                                intent.putExtra("imagePath", imagePath + "");
                                intent.putExtra("types", "nor");
                                startActivityForResult(intent, PIC_EFFECT);
                                positionSelected = position;
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                        }

                    } else {
                        // A video item opens the player on its url.
                        BasicVideoPlayerActivity.start(PostCircleActivity.this, mImagePaths.get(position).url, false);
                        //跳转视频播放器
                    }
                }
            }
        });

        // The emoji panel is hidden whenever the soft keyboard appears, so the two never show
        // together.
        KeyboardChangeListener.setListener(this, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                hideEmojiLayout();
            }

            @Override
            public void keyBoardHide(int height) {

            }


        });
        mTitleBack.setOnClickListener(this);
        mTvPost.setOnClickListener(this);
        mTvPreview.setOnClickListener(this);
        mTvArea.setOnClickListener(this);
        mTvLpName.setOnClickListener(this);
        mTvDgfh.setOnClickListener(this);
        mImgAddPic.setOnClickListener(this);
        mImgAddEmoji.setOnClickListener(this);
        mTvHouseType.setOnClickListener(this);
        mTvLxt.setOnClickListener(this);
    }

    /**
     * Prefills from the first forwarded message only. A text message gives the content directly; a
     * custom attachment of type "multi" gives its text parts joined in order plus up to three
     * image URLs. Every other kind, and any exception, leaves the editor as it is and returns "".
     */
    private String loadData() {
        try {
            if (messageList.get(0).getMsgType() == MsgTypeEnum.text) {
                mEdit.setText(messageList.get(0).getContent());
                return "";
            } else if (messageList.get(0).getMsgType() == MsgTypeEnum.custom) {
                JSONObject jsonObjects = JSON.parseObject(messageList.get(0).getAttachment().toJson(true));

                String types = jsonObjects.getString("type");
                if (types.equals("multi")) {
                    // The attachment is parsed again to check its first entry: a "file" entry
                    // stops here with nothing prefilled.
                    JSONObject jsonObject11 = JSON.parseObject(messageList.get(0).getAttachment().toJson(true));
                    JSONArray jsonArray1 = jsonObject11.getJSONArray("msgs");
                    JSONObject jsonObject1 = (JSONObject) jsonArray1.get(0);
                    if (jsonObject1.getString("type").equals("file")) {
                        return "";
                    }
                    // The attachment is cast to ImageTextAttachment; another class throws, and the
                    // outer catch turns that into "".
                    ImageTextAttachment imageTextAttachment = (ImageTextAttachment) messageList.get(0).getAttachment();
                    JSONObject jsonObject = imageTextAttachment.getData();
                    JSONArray itemJsonArray = jsonObject.getJSONArray("msgs");
                    int size = itemJsonArray == null ? 0 : itemJsonArray.size();
                    StringBuilder stringBuilder = new StringBuilder();
                    List<ShareDraftEntity.AlbumListBean> albumList = new ArrayList<>();
                    try {
                        for (int i = 0; i < size; i++) {
                            JSONArray jsonArray = null;
                            jsonArray = itemJsonArray;
                            JSONObject o = (JSONObject) jsonArray.get(i);
                            String type = o.getString("type");
                            // Text parts are appended without separators. Image parts carry their
                            // address as a JSON string in "file", whose "url" is read.
                            if (type.equals("text")) {
                                stringBuilder.append("" + o.getString("text"));
                            } else if (type.equals("image")) {
                                String picture = o.getString("file");
                                JSONObject jsonObject2 = JSON.parseObject(picture);
                                String pictureUrl = jsonObject2.getString("url");

                                ShareDraftEntity.AlbumListBean albumListBean = new ShareDraftEntity.AlbumListBean();
                                albumListBean.setFullPath(pictureUrl);
                                // Images beyond the third are skipped: a message with five images
                                // yields its first three.
                                if (albumList.size() < 3) {
                                    albumList.add(albumListBean);
                                }
                            }
                        }

                        mEdit.setText(stringBuilder.toString());
                        if (albumList.size() > 0) {
                            mediaType = 1;
                            for (int i = 0; i < albumList.size(); i++) {
                                PostCircleMedia postCircleMedia = new PostCircleMedia();
                                postCircleMedia.url = albumList.get(i).getFullPath();
                                // Marked as remote and already uploaded, with httpUrl equal to
                                // url, so upLoad sends the URL as is.
                                postCircleMedia.isHttpPic = true;
                                postCircleMedia.isUpload = true;
                                postCircleMedia.httpUrl = albumList.get(i).getFullPath();
                                mImagePaths.add(postCircleMedia);
                            }
                            if (mMyMenuGridView.getVisibility() == View.GONE) {
                                mMyMenuGridView.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return stringBuilder.toString();

                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }


    /**
     * Fetches the latest server draft when opened with a release (comeFrom "1"). The draft is
     * applied only when its fhId equals the unit passed in. No draft, a draft for another unit, a
     * failed response or a network error all fall back to houseInfo, which fills the labels from
     * the release.
     */
    private void loadCaogao() {
        Map<String, Object> paramMap = new HashMap();
        final String url = BuildingCircleConstant.getCommonURL(this, "/jjrplus/share/getShareDraft");
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(this, url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    String string = res.getData();
                    ShareDraftEntity shareDraftEntity = JSONObject.parseObject(string, ShareDraftEntity.class);
                    if (shareDraftEntity != null && !TextUtils.isEmpty(shareDraftEntity.getFhId())) {
                        if (shareDraftEntity.getFhId().equals(fhId)) {
                            // houseStatus "0" marks the unit as suspended.
                            if (shareDraftEntity.getHouseStatus().equals("0")) {
                                isZanHuan = true;
                            }
                            mTvLpName.setText(shareDraftEntity.getDicName());
                            // The unit label is building, floor and unit joined by two spaces, the
                            // same format AddHouseReceiver writes.
                            mTvDgfh.setText(shareDraftEntity.getDgName() + "  " + shareDraftEntity.getLayerNum() + "  " + shareDraftEntity.getFhName());
                            mTvArea.setText(getCityText(shareDraftEntity.getCityName(), shareDraftEntity.getAreaName(), shareDraftEntity.getPlaceName()));

                            // rsType 1 is rent and 2 is sell; any other value leaves the type row
                            // empty, so checkData asks for it.
                            if (shareDraftEntity.getRsType() == 1) {
                                mTvHouseType.setText("租房源");
                                mTvHouseType.setTag(1);
                            } else if (shareDraftEntity.getRsType() == 2) {
                                mTvHouseType.setText("售房源");
                                mTvHouseType.setTag(2);
                            }
                            mEdit.setText(shareDraftEntity.getContent());

                            // A draft with pictures loads them as remote, already-uploaded images;
                            // only when it has none is its video loaded.
                            if (shareDraftEntity.getAlbumList() != null && shareDraftEntity.getAlbumList().size() > 0) {
                                mediaType = 1;
                                for (int i = 0; i < shareDraftEntity.getAlbumList().size(); i++) {
                                    PostCircleMedia postCircleMedia = new PostCircleMedia();
                                    postCircleMedia.url = shareDraftEntity.getAlbumList().get(i).getFullPath();
                                    postCircleMedia.isHttpPic = true;
                                    postCircleMedia.isUpload = true;
                                    postCircleMedia.httpUrl = shareDraftEntity.getAlbumList().get(i).getFullPath();
                                    mImagePaths.add(postCircleMedia);
                                }
                                if (mMyMenuGridView.getVisibility() == View.GONE) {
                                    mMyMenuGridView.setVisibility(View.VISIBLE);
                                }

                            } else if (shareDraftEntity.getVideo() != null) {
                                mediaType = 2;
                                PostCircleMedia postCircleMedia = new PostCircleMedia();
                                postCircleMedia.url = shareDraftEntity.getVideo().getFullPath();
                                postCircleMedia.isHttpVideo = true;
                                postCircleMedia.httpUrl = shareDraftEntity.getVideo().getFullPath();
                                // Cleared first so the list holds exactly the one video.
                                mImagePaths.clear();
                                mImagePaths.add(postCircleMedia);
                                if (mMyMenuGridView.getVisibility() == View.GONE) {
                                    mMyMenuGridView.setVisibility(View.VISIBLE);
                                }
                            }
                            // Contacts from the draft replace the current list before the chips
                            // are redrawn.
                            if (shareDraftEntity.getContactList() != null && shareDraftEntity.getContactList().size() > 0) {
                                if (lxrList == null) {
                                    lxrList = new ArrayList<>();
                                }
                                lxrList.clear();
                                lxrList.addAll(shareDraftEntity.getContactList());
                                lxr();
                            }
                        } else {
                            houseInfo();
                        }

                    } else {
                        houseInfo();
                    }
                } else {
                    houseInfo();
                }
            }

            @Override
            public void _onError(String error) {
                houseInfo();
            }
        });
    }

    /**
     * 房源信息
     */
    private void houseInfo() {
        // Only acts for comeFrom "1", filling the development, unit, area and type rows from the
        // launch data.
        if (!TextUtils.isEmpty(comeFromStr) && comeFromStr.equals("1")) {
            mTvLpName.setText(lpNameEntity == null ? "" : lpNameEntity.getName());
            mTvDgfh.setText(releaseInformationStr.getDgName() + "  " + releaseInformationStr.getLayerName() + "  " + releaseInformationStr.getFhName());
            mTvArea.setText(getCityText(cityName, countyName, townName));

            if (releaseInformationStr.getRsType() == 1) {
                mTvHouseType.setText("租房源");
                mTvHouseType.setTag(1);
            } else if (releaseInformationStr.getRsType() == 2) {
                mTvHouseType.setText("售房源");
                mTvHouseType.setTag(2);
            }
        }
    }

    /**
     * Loads the latest server draft when the screen is opened without a release, forwarded
     * messages or a share to edit, and adopts it whole: unit, location, type, content, media and
     * contacts. lpNameEntity is rebuilt from it so the building list and development search have a
     * development to work with. Failures leave the form empty without a message.
     */
    private void loadCaogaos() {
        Map<String, Object> paramMap = new HashMap();
        final String url = BuildingCircleConstant.getCommonURL(this, "/jjrplus/share/getShareDraft");
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(this, url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    String string = res.getData();
                    ShareDraftEntity shareDraftEntity = JSONObject.parseObject(string, ShareDraftEntity.class);
                    if (shareDraftEntity != null) {
                        if (shareDraftEntity.getHouseStatus().equals("0")) {
                            isZanHuan = true;
                        }
                        // Unlike loadCaogao, this makes the draft's unit the current one.
                        fhId = shareDraftEntity.getFhId() + "";
                        lpNameEntity = new SeachCommunity();
                        lpNameEntity.setArea(shareDraftEntity.getAreaCode());
                        lpNameEntity.setAreaName(shareDraftEntity.getAreaName());
                        lpNameEntity.setCity(shareDraftEntity.getCityCode());
                        lpNameEntity.setCityName(shareDraftEntity.getCityName());
                        lpNameEntity.setId(shareDraftEntity.getComId() + "");
                        lpNameEntity.setName(shareDraftEntity.getDicName());
                        lpNameEntity.setPlace(shareDraftEntity.getPlaceCode());
                        lpNameEntity.setPlaceName(shareDraftEntity.getPlaceName());

                        if(lpNameEntity != null){
                            lpId = lpNameEntity.getId();
                            lpName = lpNameEntity.getName();
                            cityName = lpNameEntity.getCityName();
                            cityCode = lpNameEntity.getCity();
                            countyName = lpNameEntity.getAreaName();
                            countyCode = lpNameEntity.getArea();
                            townName = lpNameEntity.getPlaceName();
                            townCode = lpNameEntity.getPlace();
                        }
                        mTvLpName.setText(shareDraftEntity.getDicName());
                        mTvDgfh.setText(shareDraftEntity.getDgName() + "  " + shareDraftEntity.getLayerNum() + "  " + shareDraftEntity.getFhName());
                        mTvArea.setText(getCityText(shareDraftEntity.getCityName(), shareDraftEntity.getAreaName(), shareDraftEntity.getPlaceName()));

                        if (shareDraftEntity.getRsType() == 1) {
                            mTvHouseType.setText("租房源");
                            mTvHouseType.setTag(1);
                        } else if (shareDraftEntity.getRsType() == 2) {
                            mTvHouseType.setText("售房源");
                            mTvHouseType.setTag(2);
                        }
                        mEdit.setText(shareDraftEntity.getContent());

                        if (shareDraftEntity.getAlbumList() != null && shareDraftEntity.getAlbumList().size() > 0) {
                            mediaType = 1;
                            for (int i = 0; i < shareDraftEntity.getAlbumList().size(); i++) {
                                PostCircleMedia postCircleMedia = new PostCircleMedia();
                                postCircleMedia.url = shareDraftEntity.getAlbumList().get(i).getFullPath();
                                postCircleMedia.isHttpPic = true;
                                postCircleMedia.isUpload = true;
                                postCircleMedia.httpUrl = shareDraftEntity.getAlbumList().get(i).getFullPath();
                                mImagePaths.add(postCircleMedia);
                            }
                            if (mMyMenuGridView.getVisibility() == View.GONE) {
                                mMyMenuGridView.setVisibility(View.VISIBLE);
                            }

                        } else if (shareDraftEntity.getVideo() != null) {
                            mediaType = 2;
                            PostCircleMedia postCircleMedia = new PostCircleMedia();
                            postCircleMedia.url = shareDraftEntity.getVideo().getFullPath();
                            postCircleMedia.isHttpVideo = true;
                            postCircleMedia.httpUrl = shareDraftEntity.getVideo().getFullPath();
                            mImagePaths.clear();
                            mImagePaths.add(postCircleMedia);
                            if (mMyMenuGridView.getVisibility() == View.GONE) {
                                mMyMenuGridView.setVisibility(View.VISIBLE);
                            }
                        }
                        if (shareDraftEntity.getContactList() != null && shareDraftEntity.getContactList().size() > 0) {
                            if (lxrList == null) {
                                lxrList = new ArrayList<>();
                            }
                            lxrList.clear();
                            lxrList.addAll(shareDraftEntity.getContactList());
                            lxr();
                        }
                    }
                }
            }

            @Override
            public void _onError(String error) {

            }
        });
    }

    /**
     * Routes all clicks by view id. Area, development, unit and type are read-only while a share
     * is being edited.
     */
    @Override
    public void onClick(View v) {
        //aop埋点
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {//返回
            showReturnDialog();

        } else if (v.getId() == R.id.tv_post) {//发布
            post();
        } else if (v.getId() == R.id.tv_preview) {//预览
            // Preview uses the same checks as publishing.
            if (checkData()) {
                showPreviewDialog();
            }
        } else if (v.getId() == R.id.tv_area) {//获取区域
            if (!TextUtils.isEmpty(shareId)) {
                ToastUtil.showSingletonToasts("此项不能修改");
                return;
            }
            // Builds or reuses the three-level area lists, then shows the picker.
            initAddressData();
        } else if (v.getId() == R.id.tv_lp_name) {//获取楼盘名称

            // Opens the development search within the current city, county and town codes; the
            // choice comes back under REQUESTHOUSE as a "seachCommunity" extra.
            if (!TextUtils.isEmpty(shareId)) {
                ToastUtil.showSingletonToasts("此项不能修改");
                return;
            }
            // 路由跳转
            ARouter.getInstance()
                    .build("/main/app/SearchEsfBuilding")//跳转到搜索楼盘
                    .withString("cityCode", cityCode)
                    .withString("countyCode", countyCode)
                    .withString("townCode", townCode)
                    .withString("clz", getClass().getSimpleName())
                    .withInt("houseTab", 1)
                    .withBoolean("hintSubButton", true)
                    .withTransition(R.anim.activity_start_enter, R.anim.activity_start_exit)
                    .navigation(this, REQUESTHOUSE);
        } else if (v.getId() == R.id.tv_dgfh) {
            if (!TextUtils.isEmpty(shareId)) {
                ToastUtil.showSingletonToasts("此项不能修改");
                return;
            }
            // A unit can only be picked inside a chosen development. The building list is started
            // without a request code; the unit chosen there reaches this screen through
            // AddHouseReceiver.
            if (TextUtils.isEmpty(mTvLpName.getText().toString().trim())) {
                ToastUtil.showSingletonToasts("请选择楼盘名称");
            } else {
                try {
                    Class<?> clazz = Class.forName("com.belrario.esf.activity.BuildingListActivity");
                    Intent intent = new Intent(PostCircleActivity.this, clazz);
                    intent.putExtra("seachCommunity", lpNameEntity);
                    intent.putExtra("clz", getClass().getSimpleName());
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        } else if (v.getId() == R.id.img_add_pic) {//添加图片
            // Hides both the emoji panel and the keyboard before the sheet opens, then enforces
            // the three-images-or-one-video limit.
            hideEmojiLayout();
            hideInputMethod();
            if (TextUtils.isEmpty(mTvDgfh.getText().toString())) {
                ToastUtil.showSingletonToasts("请选择关联的房号信息");
                return;
            }
            if (mediaType == 2) {
                ToastUtil.showSingletonToasts("仅支持上传3张图/1个视频，请先删除视频");
                return;
            }
            if (mediaType == 1) {
                if (mImagePaths != null && mImagePaths.size() == 3) {
                    ToastUtil.showSingletonToasts("仅支持上传3张图/1个视频，请先删除图片");
                    return;
                }

            }
            showImgSelect();
        } else if (v.getId() == R.id.img_add_emoji) {

            hideInputMethod();

            // Opens the emoji panel if it is hidden and closes it otherwise.
            toggleEmojiLayout();
        } else if (v.getId() == R.id.tv_house_type) {
            if (!TextUtils.isEmpty(shareId)) {
                ToastUtil.showSingletonToasts("此项不能修改");
                return;
            }
            if (TextUtils.isEmpty(mTvDgfh.getText().toString())) {
                ToastUtil.showSingletonToasts("请选择关联的房号信息");
                return;
            }
            // The chooser opens at once when the release allows both types (comeFrom "1" with
            // rsType "3") or a previous query succeeded. Otherwise the server decides the type,
            // unless the unit is suspended. For example, comeFrom "1" with rsType "3" opens the
            // chooser without a request.
            if ((!TextUtils.isEmpty(comeFromStr) && comeFromStr.equals("1") && !TextUtils.isEmpty(rsTypes) && rsTypes.equals("3")) || isCurrentEntrustType) {
                showHouseType();
            } else {

                if (isZanHuan) {
                    ToastUtil.showSingletonToasts("该房源已暂缓，暂不可发圈");
                    return;
                }
                currentEntrustType(fhId);

            }
        } else if (v.getId() == R.id.tv_lxt) {
            // At most three contacts.
            if (lxrList != null && lxrList.size() == 3) {
                ToastUtil.showSingletonToasts("最多只能添加三个联系人");
                return;
            }
            // The picked contact returns under REQUEST_SELECT_USER as a "userInfo" extra.
            Intent intent = new Intent(PostCircleActivity.this, UserSeachActivity.class);
            intent.putExtra("fromClass", "PostCircleActivity");
            intent.putExtra("title", "请选择联系人");
            startActivityForResult(intent, REQUEST_SELECT_USER);
            overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
        }
    }


    /**
     * Publishes only if checkData passes. With media, upLoad first gathers server URLs and commits
     * through commonHandler; otherwise commit runs at once.
     */
    private void post() {
        //二手房上传图片，先上传后发布
        //videoPath:视频地址
        //photoPaths:图片地址
        if (checkData()) {
            if (mImagePaths != null && mImagePaths.size() > 0) {
                upLoad();
            } else {
                commit();
            }

        }

    }

    /**
     * Prepares an upload pass. Remote items reuse their httpUrl; local items become UploadFile
     * entries carrying their index in mImagePaths. If anything is queued, the upload service
     * starts with replies going to commonHandler, which commits when all are done; if nothing is
     * queued, commit runs immediately.
     */
    private void upLoad() {
        uploadFiles.clear();
        httpPicMap.clear();
        if (mediaType == 2) {//视频
            // A successful upload stores the URL in both videoPath and the item's httpUrl, so a
            // retry after a failed commit reuses it instead of uploading again.
            if (mImagePaths.get(0).isHttpVideo || !TextUtils.isEmpty(videoPath)) {
                videoPath = mImagePaths.get(0).httpUrl;
                Log.e("PostCircle", "videoPath--http-->" + videoPath);
            } else {
                videoPath = "";
                UploadFile file = new UploadFile();
                file.setFilePath(mImagePaths.get(0).url);
                file.setFileType(2);
                file.setIndex(0);
                uploadFiles.add(file);
                Log.e("PostCircle", "videoPath--uploadFiles-setFilePath->" + mImagePaths.get(0).url);
            }

        } else {//多张图片
            // Example: items [remote A, local B, local C] give photoPaths [A's URL, empty, empty]
            // and two uploads with indexes 1 and 2; each reply fills its own slot.
            photoPaths = Arrays.asList(new String[mImagePaths.size()]);
            for (int i = 0; i < mImagePaths.size(); i++) {
                PostCircleMedia postCircleMedia = mImagePaths.get(i);
                // isUpload is set by the handler after a successful upload, so later passes skip
                // images already sent.
                if ((postCircleMedia.isHttpPic || postCircleMedia.isUpload) && !StringUtils.nullOrBlank(postCircleMedia.httpUrl)) {//是网络图片
                    photoPaths.set(i, postCircleMedia.httpUrl);
                    Log.e("PostCircle", "photoPaths--http-->" + i + "--" + postCircleMedia.httpUrl);
                } else {
                    UploadFile file = new UploadFile();
                    file.setFilePath(postCircleMedia.url);
                    file.setFileType(1);
                    file.setIndex(i);
                    // Only image entries carry a post URL for the upload token; the video entry
                    // has none.
                    file.setPostUrl(BuildingCircleConstant.getBaseUrl(this) + "/jjrplus/dict/getUpTokenStrategy");
                    uploadFiles.add(file);
                    Log.e("PostCircle", "photoPaths--uploadFiles-->" + i + "--" + postCircleMedia.url);
                }
            }
        }

        if (uploadFiles != null && uploadFiles.size() > 0) {
            // The progress dialog opens at 0 before the service starts and is updated by progress
            // replies.
            showProgressDialog(0, "开始上传...");
            UploadTxCommonIntentService.startUploadFileTxService(this, "hsl-video", uploadFiles, new Messenger(commonHandler), 1);
        } else {
            commit();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Camera access was granted: the recorder starts 200 ms later through handlerCamera rather
        // than from this callback directly.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a message; the sheet is not reopened.
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    /**
     * Upload-reply handler for the draft path. Its message handling matches CommonHandler, except
     * that completion (what 7) saves a draft. It holds the activity weakly, and replies that
     * arrive after the activity is gone are ignored.
     */
    public static class CommonHandlers extends Handler {
        private final WeakReference<PostCircleActivity> mActivity;

        public CommonHandlers(PostCircleActivity activity) {
            mActivity = new WeakReference<PostCircleActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PostCircleActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // One file finished. position indexes uploadFiles, and that entry's index
                    // picks the slot in mImagePaths and photoPaths; an empty URL only shows a
                    // toast and leaves the slot unfilled.
                    case 2: {
                        Bundle bundle = msg.getData();
                        String url = bundle.getString("url");
                        String skkeyUrl = bundle.getString("skkeyUrl");
                        //返回的上传图片之后的地址  需要预览，整数是选择的图片的时候的顺序，以保持顺序一致
                        int position = bundle.getInt("position");
                        if (StringUtils.nullOrBlank(url)) {
                            ToastUtil.showSingletonToasts("上传失败");
                        } else {
                            // A video URL goes into videoPath and the item. An image URL fills its
                            // photoPaths slot and marks the item uploaded, so later passes skip
                            // it.
                            if (activity.uploadFiles.get(position).getFileType() == 2) {
                                activity.videoPath = url;
                                activity.mImagePaths.get(activity.uploadFiles.get(position).getIndex()).httpUrl = url;
                                Log.e("PostCircle", "videoPath--MSG_VALUE_02-->" + activity.videoPath);
                            } else {
                                activity.photoPaths.set(activity.uploadFiles.get(position).getIndex(), url);
                                activity.mImagePaths.get(activity.uploadFiles.get(position).getIndex()).isUpload = true;
                                activity.mImagePaths.get(activity.uploadFiles.get(position).getIndex()).httpUrl = url;
                                Log.e("PostCircle", "photoPaths--MSG_VALUE_02-->" + activity.uploadFiles.get(position).getIndex() + "----" + url);
                            }


                        }
                    }
                    break;
                    // Failure codes 3 and 5 close the progress dialog and show a retry hint; any
                    // exception raised while showing the hint is caught and logged.
                    case 3://上传失败
                    case 5:
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        try {
                            activity.showTipsDialog("上传失败，请检查网络重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Cancellation only shows a tip.
                    case 8://取消上传
                        activity.showTipsDialog("上传已取消");
                        break;

                    // Progress for one file. The dialog title says image or video according to
                    // that file's type, and updates are dropped once the dialog is gone.
                    case 6://进度
                        Bundle bundle = msg.getData();
                        int size = bundle.getInt("progress");
                        int position = bundle.getInt("position");
                        Log.e("PostCircle", "progress:" + size);
                        String msg1 = "正在上传图片...";
                        if (activity.uploadFiles.get(position).getFileType() == 2) {
                            msg1 = "正在上传视频...";
                        }
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.setProgress(size);
                            activity.mBasicProgressDialog.setMytitle(msg1);
                        }
                        break;

                    // All uploads are done. Nothing happens if the activity is finishing;
                    // otherwise the dialog closes and the draft is saved with the collected URLs.
                    case 7://上传成功

                        if (activity.isFinishing()) {
                            return;
                        }
                        //进度条消失
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        activity.saveDrafts();
                        break;
                }
            }
        }
    }

    /**
     * Calls closeLoadDialog, then opens an upload progress dialog. Its button broadcasts the
     * cancel action with UPLOAD_CANCELLED set to true.
     */
    private void showProgressDialog(int progress, String msg) {
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        //设置进度条不可取消
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(msg);
        mBasicProgressDialog.setProgress(progress);
        //设置button点击事件监听器对象
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog dialog) {
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent);

            }
        });
        // Not shown while the activity is finishing.
        if (!isFinishing()) {
            mBasicProgressDialog.show();
        }
    }

    /**
     * Upload-reply handler for publishing. Its message handling matches CommonHandlers, except
     * that completion (what 7) calls commit.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<PostCircleActivity> mActivity;

        public CommonHandler(PostCircleActivity activity) {
            mActivity = new WeakReference<PostCircleActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PostCircleActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 2: {
                        Bundle bundle = msg.getData();
                        String url = bundle.getString("url");
                        String skkeyUrl = bundle.getString("skkeyUrl");
                        //返回的上传图片之后的地址  需要预览，整数是选择的图片的时候的顺序，以保持顺序一致
                        int position = bundle.getInt("position");
                        if (StringUtils.nullOrBlank(url)) {
                            ToastUtil.showSingletonToasts("上传失败");
                        } else {
                            if (activity.uploadFiles.get(position).getFileType() == 2) {
                                activity.videoPath = url;
                                activity.mImagePaths.get(activity.uploadFiles.get(position).getIndex()).httpUrl = url;
                                Log.e("PostCircle", "videoPath--MSG_VALUE_02-->" + activity.videoPath);
                            } else {
                                activity.photoPaths.set(activity.uploadFiles.get(position).getIndex(), url);
                                activity.mImagePaths.get(activity.uploadFiles.get(position).getIndex()).isUpload = true;
                                activity.mImagePaths.get(activity.uploadFiles.get(position).getIndex()).httpUrl = url;
                                Log.e("PostCircle", "photoPaths--MSG_VALUE_02-->" + activity.uploadFiles.get(position).getIndex() + "----" + url);
                            }


                        }
                    }
                    break;
                    case 3://上传失败
                    case 5:
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        try {
                            activity.showTipsDialog("上传失败，请检查网络重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8://取消上传
                        activity.showTipsDialog("上传已取消");
                        break;

                    case 6://进度
                        Bundle bundle = msg.getData();
                        int size = bundle.getInt("progress");
                        int position = bundle.getInt("position");
                        Log.e("PostCircle", "progress:" + size);
                        String msg1 = "正在上传图片...";
                        if (activity.uploadFiles.get(position).getFileType() == 2) {
                            msg1 = "正在上传视频...";
                        }
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.setProgress(size);
                            activity.mBasicProgressDialog.setMytitle(msg1);
                        }
                        break;

                    case 7://上传成功

                        if (activity.isFinishing()) {
                            return;
                        }
                        //进度条消失
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        activity.commit();
                        break;
                }
            }
        }
    }

    /**
     * Bottom sheet offering the camera, the gallery and the unit's survey media; each button
     * dismisses the sheet after starting its flow.
     */
    private void showImgSelect() {
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.fragment_bottom_sheet_pic, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment fragment) {

                        TextView tv_button = v.findViewById(R.id.tv_button);

                        LinearLayout itemCamera = v.findViewById(R.id.item_camera);
                        TextView itemPhone = v.findViewById(R.id.item_phone);
                        TextView itemHouse = v.findViewById(R.id.item_house);

                        tv_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //aop埋点
                                DSAgent.onClickView(v);
                                mBaseDialogFragment.dismiss();
                            }
                        });


                        itemCamera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Without camera permission, the permission is requested and
                                // onPermissionsGranted later starts the recorder. The recorder
                                // gets a buttonState that varies with mediaType (259 when empty,
                                // 257 with images, 258 with a video) and cut-length bounds of 10
                                // to 20 seconds.
                                if (EasyPermissions.hasPermissions(PostCircleActivity.this, Manifest.permission.CAMERA)) {
                                    int buttonState = 259;
                                    if (mediaType != 0) {
                                        if (mediaType == 1) {
                                            buttonState = 257;
                                        } else if (mediaType == 2) {
                                            buttonState = 258;
                                        }
                                    }
                                    VideoRecord.getInstance()
                                            .setMaxCountRange(10)
                                            .setMinCutDuration(10 * 1000)
                                            .setMaxCutDuration(20 * 1000)
                                            .setNeedCompress(false)
                                            .setDeleteOriginalVideo(true)
                                            .setButtonState(buttonState)
                                            .startRecord(PostCircleActivity.this, REQUEST_SELECT_FOR_CAMERA);
                                } else {
                                    EasyPermissions.requestPermissions(PostCircleActivity.this, "需开启访问相机权限，方可使用拍照功能",
                                            ASK_PERM, Manifest.permission.CAMERA);
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });

                        itemPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The gallery offers only images when images are present, only
                                // video when a video is, and both when empty.
                                if (mediaType == 1) {
                                    openGallery(true, false);
                                } else if (mediaType == 2) {
                                    openGallery(false, true);
                                } else {
                                    openGallery(true, true);
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });

                        itemHouse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Survey media: the previous list is cleared, then loadAlbum,
                                // loadVideo and goToImageChoiceView run in turn.
                                esfAlbumPics.clear();
                                loadAlbum();
                                mBaseDialogFragment.dismiss();

                            }
                        });
                    }
                })
                .create();

        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

    }

    /**
     * Starts the recorder with the same settings as the camera button; used after the permission
     * is granted.
     */
    Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int buttonState = 259;
            if (mediaType != 0) {
                if (mediaType == 1) {
                    buttonState = 257;
                } else if (mediaType == 2) {
                    buttonState = 258;
                }
            }
            VideoRecord.getInstance()
                    .setMaxCountRange(10)
                    .setMinCutDuration(10 * 1000)
                    .setMaxCutDuration(20 * 1000)
                    .setNeedCompress(false)
                    .setDeleteOriginalVideo(true)
                    .setButtonState(buttonState)
                    .startRecord(PostCircleActivity.this, REQUEST_SELECT_FOR_CAMERA);

        }
    };

    /**
     * "/DEL" from the panel is turned into a delete key press. Any other key is the emoticon code,
     * written over the current selection and converted to an image by the text watcher.
     */
    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = mEdit.getText();
        if (key.equals("/DEL")) {
            mEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

        } else {
            int start = mEdit.getSelectionStart();
            int end = mEdit.getSelectionEnd();
            // A negative selection start (no cursor) is clamped to 0, so the code goes in at the
            // beginning.
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    /**
     * Opens the gallery limited to the given kinds; the result returns under
     * REQUEST_SELECT_IMAGES_CODE with "type" and either "outputPath" for a video or "selectItems"
     * for images.
     */
    private void openGallery(boolean hasPic, boolean hasVideo) {//相册选择
        // Remaining places out of three: with one image already chosen, maxCount is 2.
        int maxCount = mImagePaths != null && mImagePaths.size() > 0 ? 3 - mImagePaths.size() : 3;//最多允许选择的张数

        String title = "图片和视频";
        if (hasPic && hasVideo) {
            title = "图片和视频";
        } else if (hasPic) {
            title = "图片";
        } else if (hasVideo) {
            title = "视频";
        }
        ImagePicker.getInstance()
                .setTitle(title)//设置标题
                .showCamera(false)//是否显示拍照按钮
                .showImage(hasPic)//是否显示图片
                .showVideo(hasVideo)//是否显示视频
                .setMaxCount(maxCount)//最多选择多少张图片
                .setMaxCountTips("图片已达上传数量上限，请先删除")
                .setSingleType(true)//已选图片和视频是否单一化
                .setImagePaths(new ArrayList<String>())//保存上一次选择图片的状态 如果不需要可以忽略
                .setImageLoader(new GlideLoader())//设置自定义图片加载器 默认glide
                .setVideoSingle(true)//视频只能单选
                .setNeedCut(true)//是否需要裁剪
                .setMaxCutDuration(20 * 1000)//裁剪区间最大时长
                .setMinCutDuration(10 * 1000)//裁剪区间最小时长
                .setMaxCountRange(10)//选择视频最大可选范围
                .setNeedCompress(false)//是否需要压缩
                .setDeleteOriginalVideo(false)//是否需要删除原视频 压缩时有效
                .start(this, REQUEST_SELECT_IMAGES_CODE);// 启动图片选择器

    }

    /**
     * The first call builds the picker lists on a background thread, then posts what 3 to
     * mHandler, whose handler shows the picker on the main thread. Once isLoadAddress is set,
     * later calls post the message at once.
     */
    private void initAddressData() {
        if (!isLoadAddress) {
            showLoadDialog(this, "正在获取区域列表");
            new Thread() {
                @Override
                public void run() {
                    // The city tree is loaded here, with one retry, if the onCreate thread has not
                    // filled it.
                    if (cityDatas == null || cityDatas.size() == 0) {
                        cityDatas = NewCityUtils.getInstance().getCitysAllSub(getApplicationContext());
                        if (cityDatas == null || cityDatas.size() == 0) {
                            cityDatas = NewCityUtils.getInstance().getCitysAllSub(getApplicationContext());
                        }
                    }

                    options1Items.addAll(cityDatas);
                    for (int i = 0; i < cityDatas.size(); i++) {
                        ArrayList<City> Cities = new ArrayList<>();
                        ArrayList<ArrayList<City>> CitiesList = new ArrayList<>();

                        // A place without children gets a single empty City on the lower wheels,
                        // so all three wheel lists keep one entry per parent. For example, a city
                        // with no districts gives options2Items the entry [empty] and
                        // options3Items the entry [[empty]].
                        if (cityDatas.get(i).getSubCities() == null || cityDatas.get(i).getSubCities().size() == 0) {
                            Cities.add(new City(0, "", "", null, "", ""));
                            ArrayList<City> areaList = new ArrayList<>();
                            areaList.add(new City(0, "", "", null, "", ""));
                            CitiesList.add(areaList);
                        } else {
                            for (int j = 0; j < cityDatas.get(i).getSubCities().size(); j++) {
                                Cities.add(cityDatas.get(i).getSubCities().get(j));
                                ArrayList<City> areaList = new ArrayList<>();
                                if (cityDatas.get(i).getSubCities().get(j).getSubCities() == null || cityDatas.get(i).getSubCities().get(j).getSubCities().size() == 0) {
                                    areaList.add(new City(0, "", "", null, "", ""));
                                } else {
                                    areaList.addAll(cityDatas.get(i).getSubCities().get(j).getSubCities());
                                }
                                CitiesList.add(areaList);
                            }
                        }
                        options2Items.add(Cities);
                        options3Items.add(CitiesList);
                    }
                    // The picker must be shown on the main thread, so the worker only sends a
                    // message.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                }
            }.start();
        } else {
            Message msg = mHandler.obtainMessage();
            msg.what = 3;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Joins city, area and place with "-", skipping empty parts: ("A", "B", "") gives "A-B".
     */
    public String getCityText(String city, String area, String place) {
        String text = city;
        if (!TextUtils.isEmpty(area)) {
            text = text + "-" + area;
        }
        if (!TextUtils.isEmpty(place)) {
            text = text + "-" + place;
        }
        return text;
    }


    /**
     * One-button notice whose button has no further action; it is skipped when the activity is
     * finishing.
     */
    private void showTipsDialog(String title) {
        final BasicMyDialog mAudioBasicMyDialog = new BasicMyDialog(PostCircleActivity.this);
        mAudioBasicMyDialog.setCancelable(false);
        mAudioBasicMyDialog.setEanbleBackKey(true);
        mAudioBasicMyDialog.setMsg(title);
        mAudioBasicMyDialog.setSingleBtn(true);
        mAudioBasicMyDialog.setOkText("我知道了");
        mAudioBasicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        //设置button点击事件监听器对象
        mAudioBasicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int buttonId, BasicMyDialog dialog) {


            }
        });
        if (!isFinishing()) {
            mAudioBasicMyDialog.show();
        }
    }


    private void showCityPickerView() {

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Maps wheel positions back to City objects, using an empty City where
                // initAddressData padded a level.
                City mCity1 = options1Items.get(options1);

                City mCity2;
                if (mCity1.getSubCities() == null || mCity1.getSubCities().size() == 0) {
                    mCity2 = new City(0, "", "", null, "", "");
                } else {
                    mCity2 = mCity1.getSubCities().get(options2);
                }

                City mCity3;
                if (mCity2.getSubCities() == null || mCity2.getSubCities().size() == 0) {
                    mCity3 = new City(0, "", "", null, "", "");
                } else {
                    mCity3 = mCity2.getSubCities().get(options3);
                }
                cityName = mCity1.getName();
                cityCode = mCity1.getCode();
                countyName = mCity2.getName();
                countyCode = mCity2.getCode();
                townName = mCity3.getName();
                townCode = mCity3.getCode();

                String areaText = getCityText(cityName, countyName, townName);
                // When a non-empty area changes, development, unit, type and fhId are cleared
                // because they belonged to the old area; the first choice clears nothing.
                if (!TextUtils.isEmpty(mTvArea.getText().toString()) && !areaText.equals(mTvArea.getText().toString())) {
                    mTvLpName.setText("");
                    mTvDgfh.setText("");
                    mTvHouseType.setText("");
                    mTvHouseType.setTag(null);
                    fhId = null;

                    //区域发生了变化
                }
                mTvArea.setText(areaText);
                // The quota banner depends on the city, so it is refreshed after every pick.
                getRestAndCountdown(cityCode);
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(Color.parseColor("#252525"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#252525"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(Color.parseColor("#252525"))//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setEnableSelectListener(false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)//是否显示为对话框样式
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Dispatches on request code and acts only on RESULT_OK. The results handled are new media, a
     * development, camera output, an edited image, survey media, a preview decision or a contact.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                String type = data.getStringExtra("type");
                // videoPath is cleared on every new pick, so the next upload pass treats local
                // media as unsent.
                videoPath = "";
                // A picked video replaces everything in the grid; picked images are appended to
                // those already there.
                if ("video".equals(type)) {
                    mediaType = 2;
                    adapter.setType(1);
                    String videoPath = data.getStringExtra("outputPath");
                    PostCircleMedia postCircleMedia = new PostCircleMedia();
                    postCircleMedia.url = videoPath;
                    mImagePaths.clear();
                    mImagePaths.add(postCircleMedia);
                } else {
                    mediaType = 1;
                    ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
                    if (selectItems != null && selectItems.size() > 0) {
                        for (String path : selectItems) {
                            PostCircleMedia postCircleMedia = new PostCircleMedia();
                            postCircleMedia.url = path;
                            mImagePaths.add(postCircleMedia);
                        }
                    }
                    adapter.setType(0);
                }
            }
            // The grid is refreshed and shown even when no data came back.
            adapter.updateData(mImagePaths);
            if (mMyMenuGridView.getVisibility() == View.GONE) {
                mMyMenuGridView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUESTHOUSE && resultCode == RESULT_OK) {
            // The development's city is compared with cityCode before cityCode is overwritten
            // below, so the quota is fetched again only when the development lies in another city.
            lpNameEntity = (SeachCommunity) data.getSerializableExtra("seachCommunity");
            mTvLpName.setText(lpNameEntity == null ? "" : lpNameEntity.getName());
            if(!lpNameEntity.getCity().equals(cityCode)){
                getRestAndCountdown(lpNameEntity.getCity());
            }

            // A new development invalidates the unit and type, so they and fhId are cleared and
            // the area label is taken from the development.
            if(lpNameEntity != null){
                lpId = lpNameEntity.getId();
                lpName = lpNameEntity.getName();
                cityName = lpNameEntity.getCityName();
                cityCode = lpNameEntity.getCity();
                countyName = lpNameEntity.getAreaName();
                countyCode = lpNameEntity.getArea();
                townName = lpNameEntity.getPlaceName();
                townCode = lpNameEntity.getPlace();
                //修改了楼盘，那么需要清空 栋座信息，租售信息
                mTvDgfh.setText("");
                mTvArea.setText(getCityText(cityName, countyName, townName));
                mTvHouseType.setText("");
                mTvHouseType.setTag(null);
                fhId = null;

            }
        } else if (requestCode == REQUEST_SELECT_FOR_CAMERA && resultCode == RESULT_OK) {


            // "outputPath" holds either the recorded video or the photo; a video replaces the grid
            // contents, while a photo is appended.
            String videoPath = data.getStringExtra("outputPath");
            String type = data.getStringExtra("type");
            this.videoPath = "";
            if ("video".equals(type)) {
                if (mImagePaths != null) {
                    mImagePaths.clear();
                } else {
                    mImagePaths = new ArrayList<PostCircleMedia>();
                }
                PostCircleMedia postCircleMedia = new PostCircleMedia();
                postCircleMedia.url = videoPath;
                mediaType = 2;
                mImagePaths.add(postCircleMedia);
                adapter.setType(1);
                adapter.updateData(mImagePaths);
                mMyMenuGridView.setVisibility(View.VISIBLE);

            } else {
                mediaType = 1;
                if (mImagePaths == null) {
                    mImagePaths = new ArrayList<PostCircleMedia>();
                }
                PostCircleMedia postCircleMedia = new PostCircleMedia();
                postCircleMedia.url = videoPath;
                mImagePaths.add(postCircleMedia);
                adapter.setType(0);
                adapter.updateData(mImagePaths);
                if (mMyMenuGridView.getVisibility() == View.GONE) {
                    mMyMenuGridView.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == PIC_EFFECT && resultCode == RESULT_OK) {//图片编辑
            // The edited image replaces the original at positionSelected, keeping its place in the
            // order.
            if (data != null) {
                videoPath = "";
                String videoPath = data.getStringExtra("outputPath");
                if (!TextUtils.isEmpty(videoPath)) {
                    mediaType = 1;
                    mImagePaths.remove(positionSelected);
                    PostCircleMedia postCircleMedia = new PostCircleMedia();
                    postCircleMedia.url = videoPath;
                    mImagePaths.add(positionSelected, postCircleMedia);
                    positionSelected = -1;
                    adapter.setType(0);
                    adapter.updateData(mImagePaths);
                    if (mMyMenuGridView.getVisibility() == View.GONE) {
                        mMyMenuGridView.setVisibility(View.VISIBLE);
                    }
                }

            }

        } else if (requestCode == HOUSE_IMAGE && resultCode == RESULT_OK) {//实勘图
            // Survey media are already on the server, so they are added as remote items with
            // httpUrl set and are never uploaded.
            if (data != null) {
                videoPath = "";
                String type = data.getStringExtra("type");
                if ("video".equals(type)) {
                    String videoPath = data.getStringExtra("outputPath");
                    String thumb = data.getStringExtra("picPath");

                    if (mImagePaths == null) {
                        mImagePaths = new ArrayList<>();
                    }

                    mediaType = 2;
                    PostCircleMedia postCircleMedia = new PostCircleMedia();
                    postCircleMedia.url = videoPath;
                    postCircleMedia.httpUrl = videoPath;
                    postCircleMedia.isHttpVideo = true;
                    postCircleMedia.videoPicUrl = thumb;
                    mImagePaths.add(postCircleMedia);
                    adapter.setType(1);
                    adapter.updateData(mImagePaths);
                    if (mMyMenuGridView.getVisibility() == View.GONE) {
                        mMyMenuGridView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ArrayList<String> picPaths = data.getStringArrayListExtra("outputPath");
                    if (mImagePaths == null) {
                        mImagePaths = new ArrayList<>();
                    }
                    if (picPaths != null && picPaths.size() > 0) {
                        for (String picPath : picPaths) {
                            PostCircleMedia postCircleMedia = new PostCircleMedia();
                            postCircleMedia.isHttpPic = true;
                            postCircleMedia.httpUrl = picPath;
                            postCircleMedia.url = picPath;
                            mImagePaths.add(postCircleMedia);
                        }

                    }
                    mediaType = 1;

                    adapter.setType(0);
                    adapter.updateData(mImagePaths);
                    if (mMyMenuGridView.getVisibility() == View.GONE) {
                        mMyMenuGridView.setVisibility(View.VISIBLE);
                    }
                }

            }


        } else if (requestCode == PRIVIEW && resultCode == RESULT_OK) {//预览
            // The preview screen can ask to publish; post still runs the checks and uploads.
            if (data != null) {
                boolean isPost = data.getBooleanExtra("post", false);
                if (isPost) {
                    post();
                }
            }
        } else if (requestCode == REQUEST_SELECT_USER && resultCode == RESULT_OK) {
            if (data != null) {
                // The picked contact is appended and the chips are redrawn.
                if (data != null && data.getExtras().get("userInfo") != null) {
                    LoginUserInfo loginUserInfo = (LoginUserInfo) data.getExtras().get("userInfo");
                    if (loginUserInfo != null) {
                        lxrList.add(loginUserInfo);
                    }
                    lxr();
                }
            }
        }
    }

    /**
     * One removable chip per contact. The delete button removes the contact at the chip's index
     * and rebuilds all chips through lxr, so the indexes stay in step with lxrList.
     */
    private void addLxrView(String name, final int position) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.view_tag_with_del_hdq, null);
        TextView mTvname = itemView.findViewById(R.id.title);
        mTvname.setText(name);
        ImageView delView = itemView.findViewById(R.id.delView);
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                lxrList.remove(position);
                lxr();
            }
        });

        mLxrFlow.addView(itemView);
        mLxrFlow.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the contact chips from lxrList and hides the row when it is empty.
     */
    private void lxr() {
        mLxrFlow.removeAllViews();
        int size = lxrList == null ? 0 : lxrList.size();
        if (size == 0) {
            mLxrFlow.setVisibility(View.GONE);
        } else {
            mLxrFlow.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            addLxrView(lxrList.get(i).getName(), i);
        }

    }

    /**
     * Runs on the main thread. what 3 means the area lists are ready, so it marks them loaded,
     * closes the loading dialog and shows the picker.
     */
    public class MyHandler extends Handler {
        private final WeakReference<PostCircleActivity> activityWeakReference;

        public MyHandler(PostCircleActivity activity) {
            super();
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PostCircleActivity activity = activityWeakReference.get();
            Bundle bundle = msg.getData();
            if (activity != null) {
                if (msg.what == 3) {//地址
                    isLoadAddress = true;
                    closeLoadDialog();
                    showCityPickerView();
                }
            }
        }
    }


    /**
     * Receives the unit chosen in the building list and stores its ids and names. It then writes
     * the unit label and asks the server which type that unit allows.
     */
    class AddHouseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("HOUSE_ADD".equals(intent.getAction())) {
                buildingId = intent.getStringExtra("dgId");//栋座id
                fhId = intent.getStringExtra("fhId");//房号id
                lcId = intent.getStringExtra("lcId");//楼层id
                buildingName = intent.getStringExtra("dgName");//栋座名称
                lcName = intent.getStringExtra("lcName");//楼层名称
                houseNoName = intent.getStringExtra("fhName");//房号名称
                mTvDgfh.setText(buildingName + "  " + lcName + "  " + houseNoName);
                currentEntrustType(fhId);
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private void registerReceiver() {
        receiver = new AddHouseReceiver();
        IntentFilter filter = new IntentFilter(HOUSE_ADD);
        filter.addAction(HOUSE_ADD);
        registerReceiver(receiver, filter);
    }

    /**
     * 点击切换表情布局
     */
    private void toggleEmojiLayout() {
        // Treats any state other than GONE as open.
        if (emoticonPickerView != null && emoticonPickerView.getVisibility() != View.GONE) {
            hideEmojiLayout();
        } else {
            showEmojiLayout();
        }
    }

    /**
     * 隐藏表情布局
     */
    private void hideEmojiLayout() {
        // Also cancels a pending delayed show, so a panel that was just opened does not reappear
        // after being hidden.
        mImgAddEmoji.setImageResource(R.mipmap.secondhouse_interaction_expression_icon);
        mHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }

    }

    /**
     * 显示表情布局
     */
    private void showEmojiLayout() {
        // Hides the keyboard and focuses the editor again. The panel is shown both now and after
        // 200 ms via showEmojiRunnable.
        mImgAddEmoji.setImageResource(com.netease.nim.uikit.R.drawable.new_chatting_biaoqing_setup_btn);
        hideInputMethod();
        mEdit.requestFocus();
        mHandler.postDelayed(showEmojiRunnable, 200);
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonPickerView.show(PostCircleActivity.this);

    }

    /**
     * Also clears the editor's focus; showEmojiLayout requests it back.
     */
    private void hideInputMethod() {
        isKeyboardShowed = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        mEdit.clearFocus();
    }

    private Runnable showEmojiRunnable = new Runnable() {

        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 跳转到实勘图
     */
    private void goToImageChoiceView() {
        // Opens the survey choice screen with the unit's pictures and video. maxCount is the
        // remaining places out of three, e.g. 2 when one image is chosen. videoOnly is passed as
        // true unless images are already chosen.
        if (esfAlbumPics == null || esfAlbumPics.size() == 0) {
            ToastUtil.showSingletonToasts("该房源没有实勘图");
            return;
        }
        boolean videoOnly = mediaType != 1;
        int maxCount = 3;//最多允许选择的张数
        //图片时0-无,1-图片,2-视频
        if (mImagePaths != null && mImagePaths.size() > 0) {
            maxCount = 3 - mImagePaths.size();
        }
        HouseImageChoiceActivity.start(this, maxCount, esfAlbumPics, videoOnly, HOUSE_IMAGE);
    }

    /**
     * 查询当前房号委托状态
     */
    private void currentEntrustType(String fhid) {
        // Asks the server which type the unit is entrusted as. "0" means suspended, and the unit
        // and type are cleared. "1" or "2" fixes the type to rent or sell and disables the row;
        // anything else enables the row and opens the chooser. Any success sets
        // isCurrentEntrustType, and failures clear it.
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("fhId", fhid);
        final String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/detail/currentEntrustType");
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(mContext, url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    isCurrentEntrustType = true;
                    String data = res.getData();
                    if ("0".equals(data)) {
                        ToastUtil.showSingletonToasts("该房源已暂缓，暂不可发圈");
                        mTvDgfh.setText("");
                        mTvHouseType.setText("");
                        mTvHouseType.setTag(null);
                        fhId = null;
                    } else if ("1".equals(data)) {
                        mTvHouseType.setText("租房源");
                        mTvHouseType.setTag(1);
                        mTvHouseType.setEnabled(false);
                    } else if ("2".equals(data)) {
                        mTvHouseType.setText("售房源");
                        mTvHouseType.setEnabled(false);
                        mTvHouseType.setTag(2);
                    } else {
                        //没有委托
                        mTvHouseType.setText("");
                        mTvHouseType.setTag(null);
                        mTvHouseType.setEnabled(true);
                        showHouseType();
                    }
                } else {
                    isCurrentEntrustType = false;
                    ToastUtil.showSingletonToasts("房源信息获取失败：" + res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                isCurrentEntrustType = false;
                closeLoadDialog();
                ToastUtil.showSingletonToasts("房源信息获取失败：" + error);
            }
        });
    }

    /**
     * 查询必卖好房倒计时
     */
    private void getRestAndCountdown(String cityCode) {
        // Reads the city's hot-house quota. The banner shows only when the feature is on (totalNum
        // above 0) and the worker is in scope (isFz). With places left it shows the count and sets
        // isHot; otherwise it shows a countdown to the next refresh. With the feature off, an
        // empty reply or a failure, the banner is hidden and isHot cleared. When the worker is out
        // of scope, nothing changes.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("cityCode", cityCode);
        paramMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        final String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/share/getRestAndCountdown");
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(mContext, url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    String data = res.getData();
                    RestAndCountdown restAndCountdown = JSONObject.parseObject(data, RestAndCountdown.class);
                    if (restAndCountdown != null) {
                        if (restAndCountdown.totalNum > 0) {//判断是否开启了必卖好房功能
                            if (restAndCountdown.isFz) {//判断是否属于必卖好房放置范围（是否有操作发布必卖好房的权限）
                                mLayoutTopTips.setVisibility(View.VISIBLE);
                                if (restAndCountdown.restNum > 0) {
                                    mTvTipsText.setText("必卖好房发布数量还剩余" + restAndCountdown.restNum + "个");
                                    mTvTipsTime.setVisibility(View.GONE);
                                    isHot = true;
                                    // Stops any running countdown now that places are available.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                } else {
                                    isHot = false;
                                    countdownTimer = restAndCountdown.countDown;
                                    mTvTipsText.setText("必卖好房发布数量还剩余" + restAndCountdown.restNum + "个 距离次数刷新还有");
                                    // The old countdown is stopped before updateTimer starts a new
                                    // one.
                                    if (timer != null) {
                                        timer.cancel();
                                        mHandler.removeMessages(COUNT_DOWN);
                                    }
                                    mTvTipsTime.setVisibility(View.VISIBLE);
                                    updateTimer();
                                }

                            }
                        } else {//没有开启了必卖好房功能

                            isHot = false;
                            mLayoutTopTips.setVisibility(View.GONE);
                        }
                    } else {
                        isHot = false;
                        mLayoutTopTips.setVisibility(View.GONE);
                    }

                } else {
                    isHot = false;
                    mLayoutTopTips.setVisibility(View.GONE);
                    ToastUtil.showSingletonToasts("必卖好房查询失败：" + res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                isHot = false;
                mLayoutTopTips.setVisibility(View.GONE);
                ToastUtil.showSingletonToasts("必卖好房查询失败：" + error);
            }
        });
    }

    /**
     * 获取二手房实勘图
     */
    private void loadAlbum() {
        // Fetches the unit's survey pictures. On success it chains to loadVideo, which closes the
        // loading dialog; on failure the chain stops with a message.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();

        map.put("fhId", fhId);

        final String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/album/queryHslAlbum");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    List<EsfAlbumPic> list = JSON.parseArray(res.getData(), EsfAlbumPic.class);
                    esfAlbumPics.addAll(list);
                    loadVideo();
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToasts("房源相册获取失败");
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts("房源相册获取失败");
                closeLoadDialog();
            }
        });
    }

    /**
     * 获取二手房实勘视频
     */
    private void loadVideo() {
        // Adds the unit's survey video, if any, as one more entry of esfAlbumPics marked as video.
        // It then opens the choice screen whether or not the request worked.
        Map<String, Object> map = new HashMap<>();
        map.put("fhId", fhId);
        final String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/video/queryVideo");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    mEsfVedioEntity = JSON.parseObject(res.getData(), EsfVedioEntity.class);
                    if (mEsfVedioEntity != null) {
                        if (esfAlbumPics == null) {
                            esfAlbumPics = new ArrayList<>();
                        }
                        EsfAlbumPic albumPic = new EsfAlbumPic();
                        albumPic.setId(mEsfVedioEntity.getId());
                        albumPic.setFhId(mEsfVedioEntity.getFhId());
                        albumPic.setVedio(true);
                        albumPic.setPhotoType(PhotoTypeNew.VIDEO);//视频
                        albumPic.setType(101);
                        albumPic.setPhotoPath(mEsfVedioEntity.getPhotoPath());
                        albumPic.setSyPhotoPath(mEsfVedioEntity.getSyPhotoPath());
                        albumPic.setSyPhFull(mEsfVedioEntity.getSyPhFull());
                        albumPic.setVideoPath(mEsfVedioEntity.getVideoPath());
                        albumPic.setVideoSyPath(mEsfVedioEntity.getVideoSyPath());
                        esfAlbumPics.add(albumPic);
                    }

                }
                goToImageChoiceView();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("房源视频获取失败");
                goToImageChoiceView();
            }
        });
    }


    /**
     * 租售类型选择
     */
    private void showHouseType() {
        // Fixed two-item chooser; the selected index (1 or 2) becomes the type row's tag and its
        // label the row text.
        BottomSheetFragment dialogFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options, BottomSheetFragment fragment) {

                mTvHouseType.setTag(mHouseTypeList.get(options).getIndex());
                mTvHouseType.setText(mHouseTypeList.get(options).getLable());
                fragment.dismiss();

            }

        })
                .setTitleText("请选择要发布的房源类型")
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))

                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)

                .setBottomTextColor(Color.parseColor("#9B9B9B"))

                .create();

        dialogFragment.setListData(mHouseTypeList);


        dialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 重置倒计时
     */
    private void updateTimer() {
        // Counts down from countdownTimer, updating the label once a second with the remaining
        // whole seconds formatted by DateUtil. At the end it queries the quota again, which may
        // start a new countdown. Example: 90000 ms shows about 90 seconds, then fewer each second,
        // and re-queries after 90 s.
        timer = new CountDownTimer(countdownTimer, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                mTvTipsTime.setText(DateUtil.getTime(new Long(millisUntilFinished / 1000).intValue()));
            }

            @Override
            public void onFinish() {
                getRestAndCountdown(cityCode);
            }

        };
        timer.start();
    }

    /**
     * Checks, in order, the unit, the type and the content length, and shows only the first
     * failure. Content of 9 characters gets "请完善发布内容"; from 10 characters the check passes.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(mTvDgfh.getText().toString())) {
            ToastUtil.showSingletonToasts("请选择关联的房号信息");
            return false;
        }

        if (TextUtils.isEmpty(mTvHouseType.getText().toString())) {
            ToastUtil.showSingletonToasts("请选择房源类型");
            return false;
        }

        if (TextUtils.isEmpty(mEdit.getText().toString()) || mEdit.getText().toString().length() < 10) {
            ToastUtil.showSingletonToasts("请完善发布内容");
            return false;
        }
        return true;
    }

    /**
     * 发圈
     */
    private void commit() {
        // Records an analytics event with the unit, development, type, location and worker, then
        // creates a share when shareId is empty or updates the edited one.
        Map<String, Object> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("comId", lpId);
        params.put("houseType", mTvHouseType.getTag() == null ? "" : (Integer) mTvHouseType.getTag());
        params.put("comName", lpName);
        params.put("cityCode", cityCode);
        params.put("cityName", cityName);
        params.put("areaCode", countyCode);
        params.put("areaName", countyName);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        DSAgent.onEvent("A94750976", params);
        if (TextUtils.isEmpty(shareId)) {
            saveShare();
        } else {
            updateShare();
        }
    }

    /**
     * Sends the edited content, media and contacts for shareId. On success it shows the server
     * message or a default, returns the callback extra if one came in, and closes. A
     * sensitive-word error code opens a dialog with the server's text; other failures show a
     * toast.
     */
    private void updateShare() {
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("shareId", shareId);
        paramMap.put("content", mEdit.getText().toString());

        if (mediaType == 1) {
            if (httpPicMap != null && httpPicMap.size() > 0) {
                for (Map.Entry<Integer, String> entry : httpPicMap.entrySet()) {
                    // Each recorded URL is taken out of the list and put back at its recorded
                    // index.
                    photoPaths.remove(entry.getValue());
                    photoPaths.add(entry.getKey(), entry.getValue());
                }
            }
            paramMap.put("photoPaths", StringUtils.onListToString(photoPaths, ","));
            Log.e("PostCircle", "photoPaths：" + StringUtils.onListToString(photoPaths, ","));
        } else if (mediaType == 2) {
            paramMap.put("videoPath", videoPath);
            Log.e("PostCircle", "videoPath：" + videoPath);
        }

        // Contacts go as comma-joined worker ids; an empty string is sent when there are none.
        if (lxrList != null && lxrList.size() > 0) {
            List<String> idList = new ArrayList<>();
            for (LoginUserInfo loginUserInfo : lxrList) {
                idList.add(loginUserInfo.getWorkerId());
            }
            paramMap.put("contactId", StringUtils.onListToString(idList, ","));
        } else {
            paramMap.put("contactId", "");
        }
        final String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/share/updateShare");
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(mContext, url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    String data = res.getData();
                    CircleResultEntity circleResultEntity = JSONObject.parseObject(data, CircleResultEntity.class);
                    ToastUtil.showSingletonToasts(TextUtils.isEmpty(circleResultEntity.msg) ? "修改成功" : circleResultEntity.msg);

                    if (!TextUtils.isEmpty(callback)) {
                        Intent intent = new Intent();
                        intent.putExtra("callback", callback);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                } else {
                    if ("hsl.sensitiveWord.error".equals(res.getErrorCode())) {
                        showTipDialog("", res.getErrorMsg());
                    } else
                        ToastUtil.showSingletonToasts("发圈失败:" + res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts("发圈失败:" + error);
                closeLoadDialog();
            }
        });
    }


    /**
     * Creates a new share for the unit with the type tag, content, media URLs and contacts. On
     * success, if a callback came in, the result carries it plus a JSON "data" holding the type as
     * fabuType; the screen then closes.
     */
    private void saveShare() {
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("cityCode", cityCode);

        paramMap.put("fhId", fhId);
        paramMap.put("rsType", mTvHouseType.getTag() + "");
        paramMap.put("content", mEdit.getText().toString());

        if (mediaType == 1) {
            paramMap.put("photoPaths", StringUtils.onListToString(photoPaths, ","));
            Log.e("PostCircle", "photoPaths：" + StringUtils.onListToString(photoPaths, ","));
        } else if (mediaType == 2) {
            paramMap.put("videoPath", videoPath);
            Log.e("PostCircle", "videoPath：" + videoPath);
        }
        if (lxrList != null && lxrList.size() > 0) {
            List<String> idList = new ArrayList<>();
            for (LoginUserInfo loginUserInfo : lxrList) {
                idList.add(loginUserInfo.getWorkerId());
            }
            paramMap.put("contactId", StringUtils.onListToString(idList, ","));
        } else {
            paramMap.put("contactId", "");
        }
        final String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/share/saveShare");
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(mContext, url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {

                    String data = res.getData();
                    CircleResultEntity circleResultEntity = JSONObject.parseObject(data, CircleResultEntity.class);
                    ToastUtil.showSingletonToasts(TextUtils.isEmpty(circleResultEntity.msg) ? "发布成功" : circleResultEntity.msg);

                    if (!TextUtils.isEmpty(callback)) {
                        Intent intent = new Intent();
                        org.json.JSONObject jsonObject = new org.json.JSONObject();
                        try {
                            jsonObject.put("fabuType", mTvHouseType.getTag() + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("data", jsonObject.toString());
                        intent.putExtra("callback", callback);
                        setResult(RESULT_OK, intent);
                    }
                    finish();

                } else {
                    if ("hsl.sensitiveWord.error".equals(res.getErrorCode())) {
                        showTipDialog("", res.getErrorMsg());
                    } else
                        ToastUtil.showSingletonToasts("发布失败:" + res.getErrorMsg());

                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts("发布失败:" + error);
                closeLoadDialog();
            }
        });
    }


    /**
     * 分享信息
     */
    private void getShareById() {
        // Loads the share being edited and fills every field from it. Images get their full path
        // for display and their photo path as httpUrl, which upLoad sends back unchanged because
        // isHttpPic is set. A video likewise keeps its video path, and contacts replace the
        // current list.
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("shareId", shareId);
        final String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/share/getShareById");
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(mContext, url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    String data = res.getData();
                    CircleEntity shareEntity = JSON.parseObject(data, CircleEntity.class);
                    if (shareEntity != null) {
                        cityCode = shareEntity.getCityCode();//城市code
                        cityName = shareEntity.getCityName();//城市name
                        countyName = shareEntity.getAreaName();//区域name
                        countyCode = shareEntity.getAreaCode();//区域code
                        townName = shareEntity.getPlaceName();//位置name
                        townCode = shareEntity.getPlaceCode();//位置code
                        lpName = shareEntity.getDicName();//楼盘名称
                        buildingName = shareEntity.getDgName();//栋座名称
                        houseNoName = shareEntity.getFhName();//房号名称
                        fhId = shareEntity.getFhId();//房号id
                        lcName = shareEntity.getLayerNum();//楼层名称

                        mTvArea.setText(getCityText(cityName, countyName, townName));
                        mTvLpName.setText(lpName);
                        mTvDgfh.setText(buildingName + " " + lcName + " " + houseNoName);
                        mEdit.setText(shareEntity.getContent());

                        // Any rsType other than 1 shows as sell; the raw value becomes the tag.
                        mTvHouseType.setText(shareEntity.getRsType() == 1 ? "租房源" : "售房源");
                        mTvHouseType.setTag(shareEntity.getRsType());
                        mImagePaths.clear();
                        if (shareEntity.getAlbumList() != null && shareEntity.getAlbumList().size() > 0) {
                            for (CircleEntity.AlbumListBean albumListBean : shareEntity.getAlbumList()) {
                                PostCircleMedia postCircleMedia = new PostCircleMedia();
                                postCircleMedia.isHttpPic = true;
                                postCircleMedia.url = albumListBean.getFullPath();
                                postCircleMedia.httpUrl = albumListBean.getPhotoPath();
                                mImagePaths.add(postCircleMedia);
                            }
                            if (mImagePaths != null && mImagePaths.size() > 0) {
                                adapter.setType(0);
                                adapter.updateData(mImagePaths);
                                mediaType = 1;
                                if (mMyMenuGridView.getVisibility() == View.GONE) {
                                    mMyMenuGridView.setVisibility(View.VISIBLE);
                                }
                            }

                        } else if (shareEntity.getVideo() != null) {
                            PostCircleMedia postCircleMedia = new PostCircleMedia();
                            postCircleMedia.isHttpVideo = true;
                            postCircleMedia.url = shareEntity.getVideo().getFullPath();
                            postCircleMedia.httpUrl = shareEntity.getVideo().getVideoPath();
                            mImagePaths.add(postCircleMedia);
                            if (mImagePaths != null && mImagePaths.size() > 0) {
                                adapter.setType(1);
                                mediaType = 2;
                                adapter.updateData(mImagePaths);

                                if (mMyMenuGridView.getVisibility() == View.GONE) {
                                    mMyMenuGridView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        if (shareEntity.getContactList() != null && shareEntity.getContactList().size() > 0) {
                            if (lxrList == null) {
                                lxrList = new ArrayList<>();
                            }
                            lxrList.clear();
                            lxrList.addAll(shareEntity.getContactList());
                            lxr();
                        }
                    }
                } else {
                    ToastUtil.showSingletonToasts("获取详情失败:" + res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts("获取详情失败:" + error);
                closeLoadDialog();
            }
        });


    }


    /**
     * With no unit chosen, or with a suspended unit, leaving only needs confirmation. Otherwise
     * the user can keep a draft or discard it and leave. Keeping uploads local media first through
     * upLoads and saves the draft at the end.
     */
    private void showReturnDialog() {
        if (TextUtils.isEmpty(fhId) || isZanHuan) {
            final BasicMyDialog byxBasicMyDialog = new BasicMyDialog(PostCircleActivity.this);
            byxBasicMyDialog.setCancelable(false);
            byxBasicMyDialog.setEanbleBackKey(true);
            byxBasicMyDialog.setMsg("是否确认退出？");
            byxBasicMyDialog.setCancelText("取消");
            byxBasicMyDialog.setOkText("退出");
            byxBasicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
            byxBasicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
            //设置button点击事件监听器对象
            byxBasicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int buttonId, BasicMyDialog dialog) {
                    if (buttonId == 1) {
                        finish();
                    }
                }
            });
            byxBasicMyDialog.show();
        } else {
            final BasicMyDialog byxBasicMyDialog = new BasicMyDialog(PostCircleActivity.this);
            byxBasicMyDialog.setCancelable(false);
            byxBasicMyDialog.setEanbleBackKey(true);
            byxBasicMyDialog.setMsg("发布内容是否保留？");
            byxBasicMyDialog.setCancelText("不保留");
            byxBasicMyDialog.setOkText("保留");
            byxBasicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
            byxBasicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
            //设置button点击事件监听器对象
            byxBasicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int buttonId, BasicMyDialog dialog) {
                    if (buttonId == 1) {
                        DSAgent.onEvent("A94849280", "【保留】草稿按钮");
                        //二手房上传图片，先上传后保存草稿
                        //videoPath:视频地址
                        //photoPaths:图片地址
                        if (mImagePaths != null && mImagePaths.size() > 0) {
                            upLoads();
                        } else {
                            saveDrafts();
                        }
                    } else {
                        DSAgent.onEvent("A06408192", "【不保留】草稿按钮");
                        finish();
                    }
                }
            });
            byxBasicMyDialog.show();
        }
    }

    /**
     * Same upload preparation as upLoad, but the replies go to commonHandlers, so completion saves
     * a draft; with nothing to upload, saveDrafts runs directly.
     */
    private void upLoads() {
        uploadFiles.clear();
        httpPicMap.clear();
        if (mediaType == 2) {//视频
            if (mImagePaths.get(0).isHttpVideo || !TextUtils.isEmpty(videoPath)) {
                videoPath = mImagePaths.get(0).httpUrl;
                Log.e("PostCircle", "videoPath--http-->" + videoPath);
            } else {
                videoPath = "";
                UploadFile file = new UploadFile();
                file.setFilePath(mImagePaths.get(0).url);
                file.setFileType(2);
                file.setIndex(0);
                uploadFiles.add(file);
                Log.e("PostCircle", "videoPath--uploadFiles-setFilePath->" + mImagePaths.get(0).url);
            }

        } else {//多张图片
            photoPaths = Arrays.asList(new String[mImagePaths.size()]);
            for (int i = 0; i < mImagePaths.size(); i++) {
                PostCircleMedia postCircleMedia = mImagePaths.get(i);
                if ((postCircleMedia.isHttpPic || postCircleMedia.isUpload) && !StringUtils.nullOrBlank(postCircleMedia.httpUrl)) {//是网络图片
                    photoPaths.set(i, postCircleMedia.httpUrl);
                    Log.e("PostCircle", "photoPaths--http-->" + i + "--" + postCircleMedia.httpUrl);
                } else {
                    UploadFile file = new UploadFile();
                    file.setFilePath(postCircleMedia.url);
                    file.setFileType(1);
                    file.setIndex(i);
                    file.setPostUrl(BuildingCircleConstant.getBaseUrl(this) + "/jjrplus/dict/getUpTokenStrategy");
                    uploadFiles.add(file);
                    Log.e("PostCircle", "photoPaths--uploadFiles-->" + i + "--" + postCircleMedia.url);
                }
            }
        }

        if (uploadFiles != null && uploadFiles.size() > 0) {
            showProgressDialog(0, "开始上传...");
            //上传完成后保存草稿
            UploadTxCommonIntentService.startUploadFileTxService(this, "hsl-video", uploadFiles, new Messenger(commonHandlers), 1);
        } else {
            saveDrafts();
        }
    }

    /**
     * Saves the form as a server draft without the checks publishing uses and without a loading
     * dialog. Success closes the screen; failure shows the server message and stays.
     */
    private void saveDrafts() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("fhId", fhId);
        paramMap.put("rsType", mTvHouseType.getTag() + "");
        paramMap.put("content", mEdit.getText().toString());
        if (mediaType == 1) {
            paramMap.put("photoPaths", StringUtils.onListToString(photoPaths, ","));
            Log.e("PostCircle", "photoPaths：" + StringUtils.onListToString(photoPaths, ","));
        } else if (mediaType == 2) {
            paramMap.put("videoPath", videoPath);
            Log.e("PostCircle", "videoPath：" + videoPath);
        }
        if (lxrList != null && lxrList.size() > 0) {
            List<String> idList = new ArrayList<>();
            for (LoginUserInfo loginUserInfo : lxrList) {
                idList.add(loginUserInfo.getWorkerId());
            }
            paramMap.put("contactId", StringUtils.onListToString(idList, ","));
        } else {
            paramMap.put("contactId", "");
        }
        final String url = BuildingCircleConstant.getCommonURL(this, "/jjrplus/share/saveShareDraft");
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(this, url, paramMap) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToasts("保存成功");
                    finish();
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts(error);
            }
        });
    }

    /**
     * Preview sheet with two buttons. Both record an event and open the preview screen, passing
     * the image count, a video flag, the type (-1 if none), isHot and the content; the first sends
     * type 1, the second type 2. The preview's answer comes back under PRIVIEW.
     */
    private void showPreviewDialog() {
        new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.view_hdq_preview_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment fragment) {
                        TextView mPhoneTextView = v.findViewById(R.id.tv_phone);
                        TextView mPcTextView = v.findViewById(R.id.tv_pc);
                        ImageView mCloseImageView = v.findViewById(R.id.close);

                        mPhoneTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);

                                Map<String, Object> params = new HashMap<>();
                                params.put("fhId", fhId);
                                params.put("comId", lpId);
                                params.put("houseType", mTvHouseType.getTag() == null ? "" : (Integer) mTvHouseType.getTag());
                                params.put("comName", lpName);
                                params.put("cityCode", cityCode);
                                params.put("cityName", cityName);
                                params.put("areaCode", countyCode);
                                params.put("areaName", countyName);
                                params.put("workerId", UserPreferenceUtils.getInstance(PostCircleActivity.this).getWorkerId());
                                DSAgent.onEvent("A05714944", params);

                                Intent intent = new Intent(PostCircleActivity.this, CirClePreviewActivity.class);
                                if (mImagePaths != null && mImagePaths.size() > 0 && mediaType == 1) {
                                    intent.putExtra("pic", mImagePaths.size());
                                }
                                if (mediaType == 2) {
                                    intent.putExtra("video", true);
                                }
                                intent.putExtra("rsType", mTvHouseType.getTag() == null ? -1 : (int) mTvHouseType.getTag());
                                intent.putExtra("hot", isHot);
                                intent.putExtra("type", 1);

                                intent.putExtra("content", mEdit.getText().toString());
                                startActivityForResult(intent, PRIVIEW);
                                fragment.dismiss();
                            }
                        });


                        mPcTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);

                                Map<String, Object> params = new HashMap<>();
                                params.put("fhId", fhId);
                                params.put("comId", lpId);
                                params.put("houseType", mTvHouseType.getTag() == null ? "" : (Integer) mTvHouseType.getTag());
                                params.put("comName", lpName);
                                params.put("cityCode", cityCode);
                                params.put("cityName", cityName);
                                params.put("areaCode", countyCode);
                                params.put("areaName", countyName);
                                params.put("workerId", UserPreferenceUtils.getInstance(PostCircleActivity.this).getWorkerId());
                                DSAgent.onEvent("A72642816", params);

                                Intent intent = new Intent(PostCircleActivity.this, CirClePreviewActivity.class);
                                if (mImagePaths != null && mImagePaths.size() > 0 && mediaType == 1) {
                                    intent.putExtra("pic", mImagePaths.size());
                                }
                                if (mediaType == 2) {
                                    intent.putExtra("video", true);
                                }
                                intent.putExtra("rsType", mTvHouseType.getTag() == null ? -1 : (int) mTvHouseType.getTag());
                                intent.putExtra("hot", isHot);
                                intent.putExtra("type", 2);
                                intent.putExtra("content", mEdit.getText().toString());
                                startActivityForResult(intent, PRIVIEW);
                                fragment.dismiss();
                            }
                        });
                        mCloseImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                    }
                })
                .create()
                .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

    }

    /**
     * Back goes through the same exit dialog as the title back button.
     */
    @Override
    public void onBackPressed() {
        showReturnDialog();
    }

    /**
     * Unregisters the unit receiver and stops the countdown so neither outlives the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        if (timer != null) {
            timer.cancel();
        }
    }

}
