/*
 * Collects a customer's contact details or one housing requirement and posts them, with the
 * pageType extra choosing new customer (0), add requirement (1), update requirement (2) or edit
 * info (3). The requirement form is inflated at run time: getMudiView builds a block per
 * requireType, and setZuXuqiuView, setGoufangXuqiuView and wuyeyongtuView build detail blocks per
 * objective and property use, reassigning shared view fields after refshData resets the
 * selections. On submit, verMap checks the fields in a fixed order and postXuqiu or postHttp
 * builds the request. In update mode, queryCustomerRequire loads the saved requirement and
 * initData replays it through the same builders.
 */
package com.belrario.cus.activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.common.ui.library.widget.TagGroup;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.bean.LinkedHashMapSerializable;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.bean.SchoolBean;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.cus.bean.YiXiangHouse;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.widget.CusBottomAddTagFragment;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.entity.City;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.cusbean.CusListEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import android.text.InputFilter;
import android.view.LayoutInflater;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FormatUtil;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.content.Intent;
import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.LuKeSuccessBean;
import com.belrario.entity.HttpRes;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import de.greenrobot.event.EventBus;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.cus.widget.CusBottomTagDuoXuanFragment;
import com.belrario.cus.widget.CusBottomTagFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.SystemUtils;
import java.io.Serializable;
import java.util.Collections;
import android.database.Cursor;
import android.provider.ContactsContract;
import com.belrario.utils.JLog;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.util.Log;
import com.alibaba.fastjson.JSONObject;
import com.belrario.cus.bean.LudaikanInfoEvent;
import com.belrario.cus.bean.NewClientCrowdList;
import com.belrario.utils.DensityUtil;

/**
 * 带看，新增客户，需求统一添加界面
 *
 * Fills the requirement form from a saved RequireListBean. Multi-value fields arrive as
 * comma-joined keys and are turned back into catalogue positions or lists.
 *
 * Screen for entering a new customer. The block shown rebuilds the purchase-requirement section
 * whenever the requirement type changes.
 *
 * function:添加及编辑客户（新）<br/>
 *
 * @Description: 录客页面
 *
 * 新建客户
 *
 * Screen for adding a customer, optionally with a requirement. Every picker writes both a visible
 * label and a stored type or code, then calls isCommitEnabel so the submit state follows the
 * latest choice.
 *
 * Screen for entering a new customer. Each chosen-tag list below has a matching FlowLayout that is
 * always rebuilt from scratch from the list, so the list is the single source of truth and the
 * views are disposable.
 */

public class NewAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener,AddCusBasicView.CusViewListener {

    public static final int TRANSACTION_DATE = 1;
    public static final int TRANSACTION_XUEWEI_DATE = 2;

    /**
     * Holds one chip per chosen location, rebuilt from listMap by refshCityView; each section
     * builder points it at the FlowLayout of the layout it inflates. Its child count is the limit
     * check in onClick, which refuses a seventh location before opening the area picker.
     * refshCityView reads a count of zero as nothing chosen and resets the whole location state.
     */
    private FlowLayout flowLayout_content_tags;

    /**
     * Day-precision picker created afresh by initTimePicker on every tap of tv_select_date. Its
     * callback writes the date as yyyy-MM-dd into that field, which postXuqiu sends as rentDate
     * and verMap requires for the rent purposes.
     */
    TimePickerView pvTime;
    /**
     * Year-only picker created by initTimePickers on every tap of tv_select_degree_duration. Its
     * callback writes the year followed by a year suffix into that field, which is sent as
     * schoolDate.
     */
    TimePickerView pvTimes;

    /**
     * Recreated on each tap of tv_select_resolute_dont. It receives disTag as its catalogue,
     * buyaoAddList as the user's own extra tags and buyaoSelect as the preselection, and it allows
     * at most five picks.
     */
    private CusBottomAddTagFragment cusBottomDisTagFragment;

    /**
     * Its value, 16, is the request code onActivityResult treats as a picked contact; the check
     * there uses the literal, so both must change together.
     */
    private final int PICK_CONTACT = 16;
    //总bean
    private RequireListBean requireListBean;

    /**
     * 0 means not yet chosen; verMap rejects it before any other demand check.
     */
    //需求类型,1-租房，2-二手房，3-新房，4-商铺
    private int requireType = 0;// 1租房 2买二手 3买一手 4买一二手
    //客户需求目的
    /**
     * 主带用途，物业用途
     */
    //客户目的
    private int objective = 0;
    //商铺物业用途
    private int wuyeyongtuType=1;
    //1按揭；2全款
    private int fkfsType = 1;// 付款方式
    //0未选，1有购房资质，2无
    private int gfzzType = 1;// 是否有购房资格
    /**
     * 意向学校，首付，家私电器，付款方式
     */
    //意向学校，0-未选择
    //意向学校类型：0为默认值
    private int yxxxType = 0;// 意向学校
    /**
     * Must-satisfy catalogue for the current purpose, fetched from AddCusData.getXuqiuItem.
     * bixumanzuSelect stores positions into this list, so bixuManzu and getBiXuManzu read the two
     * together, and a position only means something against the list that was current when it was
     * chosen.
     */
    private List<String> bixumanzuList;
    /**
     * Tags the user typed into the rejected-tags sheet rather than picked from disTag. The sheet
     * hands the list back on each confirm and receives it again as its added data on the next
     * open. getDisLike strips entries that are also in disTag before joining the rest for the
     * dislike field.
     */
    private List<String> buyaoAddList;// 不要标签集合
    //必须满足条件
    private List<Integer> bixumanzuSelect;// 必须满足索引集合
    /**
     * Chip containers that bixuManzu and jianjuebuyao clear and refill; their parents
     * tiaojianlayout and buyaolayout are hidden whenever the matching list is empty.
     */
    private FlowLayout bixumanzu_flow, buyao_flow;//必须满足  不要的flow
    //意向楼层
    private LinearLayout mLayoutYxlcIntention;
    /**
     * Floor range inputs; the watchers in initView clamp each one to -20..300. The block holding
     * them is shown only when pageType is 2, and only then does verMap check their order and
     * postXuqiu send them.
     */
    private EditText mEditLcMin;
    /*录入编辑楼层*/
    private EditText mEditLcMax;
    //投资目的
    private RelativeLayout mLayoutTzmd;
    //商铺投资目的
    private String tzmdType;

    //意向学校
    private LinearLayout mSchoollayout;
    /**
     * One chip per entry of listSchool, re-rendered by yixiangSchool. Its child count caps the
     * schools at six. When the specific-school choice (yxxxType 5) is active, it also decides
     * whether a tap goes straight to the school search or first shows the option sheet.
     */
    private FlowLayout mFlowLayoutSchoolTags;
    /**
     * Specific schools collected from SeachSchoolActivity results (request 96) or parsed from a
     * saved requirement; getPurposeSchool joins their ids and names in list order. When the list
     * empties, yixiangSchool sets yxxxType back to 0, so verMap asks for a school again.
     */
    private List<SchoolBean> listSchool = new ArrayList<>();
    /**
     * Rejected-tag catalogue delivered by AddCusBasicView through onGetDisTag; while it is null or
     * empty, tapping tv_select_resolute_dont only shows a toast.
     */
    private List<String> disTag;//不要 的标签集合
    /**
     * Although it is described as an index list, it holds the chosen tag texts themselves.
     * addBuyaoView renders them and getJianJueBuyao joins them with commas for hateTag.
     */
    private List<String> buyaoSelect;// 不要索引集合
    /**
     * 下面为需求共同组件
     **/
    //需求类型组件
    private TagGroup mDemandType;// 需求类型
    //意向小区的整体
    private LinearLayout yixiangxiaoquLayout;// 意向小区布局
    /**
     * Points at the community chip container of whichever detail layout was inflated last. It is
     * null until the first detail layout exists, which is why refshRequireType and the
     * community-tap handler check it first.
     */
    private FlowLayout yixiangxiaoqu_flow;// 意向小区集合flow
    /**
     * Communities picked in the search screen (request 1) or parsed from a saved requirement.
     * getYixiangQuyu joins ids and names in the same order, so houseAreaId and houseAreaName line
     * up entry by entry.
     */
    private List<YiXiangHouse> yiXiangHouseList;

    //户型
    /**
     * 客户意向
     */
    private String yxhxType;//意向户型
    /**
     * Positions in AddCusData.getYiXiangHuXingList that are currently ticked. The layout picker
     * receives this list as its preselection and replaces it with its own list on confirm, while
     * yxhxType keeps the matching comma-joined keys that are actually sent.
     */
    private List<Integer> yixianghuxingSelect;// 多选意向户型索引标记

    /**
     * Comma-joined decoration keys in ascending catalogue order, written by the decoration picker
     * or by initZhuangXiu. Empty means none chosen, which verMap rejects for the residential rent
     * purpose.
     */
    private String yxzxType;//装修标记

    //意向装修属性
    private List<Integer> yixiangzhuangxiuSelect;// 多选意向装修索引标记

   //付款方式
    private TextView goufangMudi;
    //租房/购房目的
    private  TextView    zufangMd;
    /**
     * Found in the buy-side detail layouts. Their change listeners write fkfsType and gfzzType,
     * and initFukuanType and the refill code tick buttons in them to mirror a saved requirement.
     */
    private RadioGroup radio_group_qualification_buy_house, radio_group_payment;
    //按揭
    private RadioButton radio_mortgage, radio_full,radio_hasgfzz,radio_nogfzz;//    付款方式 全款 抵押   购房资格
    /**
     * Ticked when a saved requirement's lease type is 1; the radio_zlfs listener turns a tick into
     * zlfsType 1.
     */
    private RadioButton radio_zz;//租赁方式 整租  合租
    /**
     * Ticked when a saved requirement's lease type is 2; the radio_zlfs listener turns a tick into
     * zlfsType 2.
     */
    private RadioButton radio_hz;//租赁方式 整租  合租
    /**
     * verMap scrolls to this group when no lease type has been picked for the residential rent
     * purpose.
     */
    private RadioGroup radio_zlfs;

    //1住宅
    //面积最小
    //面积最大
    //租赁意向地区
    private EditText edit_area_min, edit_area_max;// 面积意向
    //房屋意向区
    private EditText edit_price_min, edit_price_max;// 意向总价意向 月租金意向

    // 最低付款比例
    private TextView tv_select_minimum_payment;// tv 选择最低付款比例
    //最低首付的div块
    private LinearLayout linear_select_minimum_payment;// linear 选择最低付款比例
    /**
     * Opens the must-satisfy picker. The handler refuses until both a requirement type and a
     * purpose are chosen, because the catalogue depends on the purpose.
     */
    private TextView tv_select_must_satisfy;// tv 必须满足
    /**
     * Visible for every buy type. For rent it appears only once a purpose is picked or loaded, and
     * an empty purpose pick hides it again.
     */
    private LinearLayout linear_select_must_satisfy;// linear 必须满足
    /**
     * Parents of the must-satisfy and rejected chip flows, shown only while their lists have
     * entries.
     */
    private LinearLayout buyaolayout, tiaojianlayout;
    private LinearLayout layout_area_intention;// 面积描述的区域


    /**
     * The outer scroll container; scrollTo moves it so that the field a failed check points at
     * becomes visible.
     */
    private ScrollView scrollView;// scrollview
    /**
     * tv_right is the submit control. Its text colour mirrors isCommitEnabel, and it is made
     * non-focusable while a submit starts and focusable again when a request fails or a check
     * stops it.
     */
    private TextView tv_title, tv_right;
    /**
     * Back arrow, routed through onBackPressed so that leaving goes through the
     * discard-confirmation dialog.
     */
    private ImageView img_left;
    //国房资证名称，城市
    private TextView tv_gfzz;
    /**
     * Warning banner at the top, hidden on the two requirement page types and left visible
     * otherwise.
     */
    private RelativeLayout linear_hint;// 保护客户顶部提示
    /**
     * Import button whose label and target depend on viewId: contact import when viewId is empty,
     * the card-based dialog when it is set.
     */
    private TextView lukebtn;// 录客
    TextView tv_hint;// 保护客户顶部提示
    /**
     * beizhulable is relabelled on requirement pages. wuyeyongtu shows the property-use label
     * inside the investment layout and opens the use picker.
     */
    private TextView beizhulable,wuyeyongtu;
    /**
     * Receives cusbasicView for page types 0 and 3 and is hidden on the requirement page types, so
     * the basic-info form appears only when customer data is being entered.
     */
    private LinearLayout lukelayout;// 录客
    //自定义客户基本信息View
    private AddCusBasicView cusbasicView;// 客户的基础信息，录客
    /**
     * Free-text field sent as fwContent by postHttp and as remark by postXuqiu; requirement pages
     * change its hint.
     */
    private EditText edit_record_follow;// 跟进
    /**
     * typelayout holds the price-and-purpose block chosen by requireType, and xuqiuLayout holds
     * the detail block chosen by objective. xuqiugroupLayout wraps the requirement area and is
     * shown only on requirement pages.
     */
    private LinearLayout xuqiuLayout, typelayout, xuqiugroupLayout;// 需求选择的 组布局，第一布局
    // 1添加需求 2更新需求 3修改信息 其他为新增客户
    /**
     * ============其它数据===================
     **/
    /**
     * 0只有基本信息
     * 1新增需求
     * 2更新需求
     */
    //页面类型 用于退出时判断 1、2：录需求
    private int pageType = 0;
    /**
     * cusName comes from the launching intent and is used to build the customer handed to
     * AddDaikanActivity after a requirement is added. remarkName, when present, pre-fills the
     * remark-name field.
     */
    private String cusName,remarkName;
    /**
     * Set before each request and cleared in both callbacks. The submit handler checks it for page
     * types 0, 1 and 2, so a second tap during a request posts nothing.
     */
    private boolean isPost = false;// 防止按钮多次点击
    /**
     * Customer id for page types 1 and 2. It is sent with a new requirement and used by
     * onBackPressed to reopen the customer's detail page.
     */
    private String cid;
    /**
     * Passed as the name extra to AddCusDialogActivity when the import button is used from a card.
     */
    private String nickName;
    /**
     * Id of the requirement being edited; queryCustomerRequire and postHttpUpdtaRe both send it
     * under the key id.
     */
    private String requireId;

    /**
     * Passed on in the LudaikanInfoEvent posted when a requirement is added with source 1.
     */
    private String nameStr="";

    /**
     * Customer from the cusBean extra. Page type 3 reads it to fill the basic-info form and, after
     * a save, returns it with the new phone numbers as the activity result. It is also carried by
     * the event posted for source 1.
     */
    private CusListEntity clientChild=null;
    /**
     * cusSex and phoneNumberStr come from the intent. Together with cusName and cid they build the
     * customer handed to AddDaikanActivity when addDaikan is 1.
     */
    private int cusSex;
    private String phoneNumberStr;
    //来源
    private String source = "";
    //1：需求新增成功后跳转新增带看
    private int addDaikan;
    //1：退出时返回客户详情
    private int backCusDetail;
    /**
     * When 1, a successful customer save finishes this screen and posts cusmore_to_cuslist instead
     * of showing a follow-up dialog.
     */
    private int backprevious;
    /**
     * When true, onCreate forces the source in the basic-info form to code 12 after all other
     * setup, so it overrides whatever page type 3 set.
     */
    private boolean isFromLYJ = false;
    /**
     * Forwarded to AddHouseXqfxbgActivity after a customer save that shows neither dialog.
     */
    private boolean isYJLK = false;

    /**
     * Built by refshCityView as semicolon-separated entries of dash-joined codes, one entry per
     * location chip. For a city with code C, a district D holding sub-area V gives C-D-V, and a
     * district-wide pick stored under key 0 gives C-0; two such chips give C-D-V;C-0. initDiDuan
     * parses the same format back.
     */
    private String purposeAreaCode;//目的区域码
    /**
     * Empty or null counts as no location chosen.
     */
    //意向地段
    private String purposeAreaName;//目的区域名称
    //意向学校Id
    private String purposeSchoolId;//目的学校
    //意向学校名称
    private String purposeSchoolName;
    //意向区域
    /*********下面为需求组件**********/
    //价格输入项、租赁输入内容布局
    private LinearLayout mLayoutPriceInput;
    // 主贷区域选择——全区域
    // 选择的城市
    private SelectCityEntity selectCity;
    //意向区位
    //意向地段、意向学校、意向户型、客户起租时间、家私家电、意向装修
    private  TextView tv_select_intended_location;
    /** 下面学位需求 **/
    //学位类型、使用学位时间
    private  TextView tv_select_degree_type;
    /**
     * Assigned by the section builders whose inflated layout contains the field; verMap and
     * postXuqiu read their text.
     */
    private  TextView tv_select_degree_duration;
    private  TextView tv_select_intention_school;//意向学校
    private TextView tv_select_intention_door;//意向楼栋
    private TextView tv_select_intention_decorate;//意向装修
    private TextView tv_select_furniture_appliances;//家具家电
    private TextView tv_select_resolute_dont;
    private TextView tv_select_date;

    /**
     * Container of the location chips; setCityView shows it when a chip is added and refshCityView
     * hides it when none remain.
     */
    private LinearLayout diduanlayout;
    //几种不同的物业态展示的不同的view
    private LinearLayout yixiangLayout;

    /**
     * Ticked positions in AddCusData.getXueWeiLeiXingList, paired with xwlxType, which holds the
     * matching comma-joined keys; the degree-type picker uses this list as its preselection.
     */
    private List<Integer> xueweileixingSelect;
    /**
     * 学位类型
     */
    private String xwlxType;

    // 跳转需要传递的参数
    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap = new LinkedHashMap<>();
    // 返回已选中内容
    private Map<String, String> valueMap = new HashMap<>();
    /**
     * Chosen sub-areas grouped by district code, with key 0 standing for a whole-city pick. It
     * comes either from NewAddIntentionAreaActivity (request 80) or from initDiDuan. The linked
     * map keeps insertion order, so chips and purposeAreaCode entries appear in the order
     * districts were added.
     */
    private LinkedHashMap<String, List<City>> listMap = new LinkedHashMap<>();
    /**
     * Serializable wrapper around mSelectedCodeMap, passed to NewAddIntentionAreaActivity as the
     * current selection. It is pointed at the map again after each rebuild from a result or a
     * saved requirement.
     */
    private LinkedHashMapSerializable mSerializableSelectedCode = new LinkedHashMapSerializable();

    //1.整租2.合租
    /**
     * Lease type stays 0 until one is chosen.
     */
    //租赁方式，0-未选择
    private int zlfsType = 0;// 租赁方式
    //家私家电
    private int jsjdType = 0;
    //最低首付
    //最低首付类型(zdsfType)
    // 1三成；3五成；0(全款)
    private int zdsfType = 0;

    /**
     * Non-empty when the screen is opened from a card. It sets the import button's label and
     * target, adds wxViewId to the save request, and makes a successful save post cusmore_gl_wx.
     */
    private String viewId;



    /**
     * Reads all launch extras before building views, because initView already uses viewId for the
     * import button's label; it then sets titles and visibility per pageType. Any page type other
     * than 1, 2 or 3 gets the new-customer layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_customer);
        // The adjust-resize keyboard mode lets the scroll view shrink when the keyboard opens, so
        // scrollTo can still bring its target fields above the keyboard.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

        nickName = getIntent().getStringExtra("nickName");
        pageType = getIntent().getIntExtra("pageType", 0);
        isYJLK = getIntent().getBooleanExtra("isYJLK", false);
        isFromLYJ = getIntent().getBooleanExtra("isFromLYJ", false);
        backprevious = getIntent().getIntExtra("backprevious", 0);
        backCusDetail = getIntent().getIntExtra("backCusDetail", 0);
        viewId = getIntent().getStringExtra("viewId");
        remarkName = getIntent().getStringExtra("remarkName");
        nameStr = getIntent().getStringExtra("nameStr");


        cusName = getIntent().getStringExtra("cusName");
        cusSex = getIntent().getIntExtra("cusSex", 0);
        phoneNumberStr = getIntent().getStringExtra("phoneNumberStr");

        addDaikan = getIntent().getIntExtra("addDaikan", 0);
        // source decides where a successful requirement add leads: 1 posts an event back, 3 opens
        // the customer's details.
        source = getIntent().getStringExtra("source");

        // cusBean is optional; clientChild stays null when the extra is missing.
        if(getIntent().getSerializableExtra("cusBean")!=null) {

            clientChild = (CusListEntity) getIntent().getSerializableExtra("cusBean");
        }
        // Must run before the pageType branches, since they set text and visibility on views that
        // initView finds.
        initView();
        // Update mode. The requirement form is filled once queryCustomerRequire's response
        // arrives, through initData; until then only the static parts are shown. The floor inputs
        // are shown in this mode alone.
        if (pageType == 2) {// 编辑 也是进入的列表详情
            xuqiugroupLayout.setVisibility(View.VISIBLE);
            requireId = getIntent().getStringExtra("requireId");
            tv_title.setText("更新需求");
            lukelayout.setVisibility(View.GONE);
            cid = getIntent().getStringExtra("cid");
            linear_hint.setVisibility(View.GONE);
            beizhulable.setText("备注");
            edit_record_follow.setHint("请输入客户的特殊需求");
            mLayoutYxlcIntention.setVisibility(View.VISIBLE);

            queryCustomerRequire();
        } else if (pageType == 1) { // 进入入口是列表添加需求
            // Add-requirement mode for an existing customer: the basic-info form and the floor
            // inputs stay hidden and only the requirement is collected.
            xuqiugroupLayout.setVisibility(View.VISIBLE);
            mLayoutYxlcIntention.setVisibility(View.GONE);
            tv_title.setText("添加需求");
            lukelayout.setVisibility(View.GONE);
            cid = getIntent().getStringExtra("cid");
            beizhulable.setText("备注");
            edit_record_follow.setHint("请输入客户的特殊需求");
            linear_hint.setVisibility(View.GONE);
        } else if (pageType == 3) {
//          进入入口是 编辑客户的详情（无需求客户形式）
            tv_title.setText("修改信息");
            // Edit-info mode: the requirement area is hidden, and the basic-info form is attached
            // and filled from clientChild.
            xuqiugroupLayout.setVisibility(View.GONE);
            lukelayout.addView(cusbasicView);
            mLayoutYxlcIntention.setVisibility(View.GONE);
            // Claim flag for the phone fields: 1 when csStatus is 3 or speedPinStatus is 1;
            // otherwise 2 when csFrom is 19 and accessPhoneStatus is not 1; otherwise 0. For
            // example, csStatus 2, speedPinStatus 0, csFrom 19 and accessPhoneStatus 0 give 2.
            int isClaim = 0;
            if(clientChild.getCsStatus()==3||clientChild.getSpeedPinStatus()==1)

            {isClaim=1;}else { if(clientChild.getCsFrom()==19&&clientChild.getAccessPhoneStatus()!=1)
            {isClaim=2;}}
            cusbasicView.initTelData(clientChild.getZjNumbers(),clientChild.getAreaPhoneNumbers(),isClaim);
            cusbasicView.setTvName(clientChild.getUserName());
            cusbasicView.setremarkName(clientChild.getRemarkName());
            // The numeric source code as a decimal string, handed to setCsFrom together with the
            // code itself.
            String ss22=clientChild.getCsFrom()+"";
            cusbasicView.setCsFrom(clientChild.getCsFrom(),ss22);

            if ((!(TextUtils.isEmpty(ss22))&&ss22.equals("示例家园网")||ss22.contains("微信"))) {
                cusbasicView.setCsFromEdit(false);
            }
            cusbasicView.setSexType(clientChild.getUserSex());
            cusbasicView.setWeinXin(clientChild.getCsWx());
            cusbasicView.setCid(clientChild.getCid());
            } else { // 新增入口
            // New-customer mode, used for page type 0 and any unrecognised value: only the
            // basic-info form is shown.
            xuqiugroupLayout.setVisibility(View.GONE);
            lukelayout.addView(cusbasicView);
            mLayoutYxlcIntention.setVisibility(View.GONE);
        }
        // Runs after the page-type setup, so a remarkName extra overrides the remark name that
        // page type 3 copied from clientChild.
        if(!TextUtil.isEmptyContent(remarkName)){
            cusbasicView.setremarkName(remarkName);
        }
        if(isFromLYJ){
            cusbasicView.setCsFrom(12,"示例家园网");
        }
    }

    /**
     * Finds the fixed views, builds the basic-info form (onCreate attaches it later for page types
     * 0 and 3), fills the requirement-type tags and attaches the floor clamps. Views that belong
     * to a requirement layout are not found here; the section builders assign them when they
     * inflate.
     */
    private void initView() {
        img_left = (ImageView) findViewById(R.id.img_left);
        img_left.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        xuqiugroupLayout = (LinearLayout) findViewById(R.id.xuqiugroupLayout);


        linear_hint = (RelativeLayout) findViewById(R.id.linear_hint);
        tv_hint = findViewById(R.id.tv_hint);
        lukebtn = (TextView) findViewById(R.id.lukebtn);
        if(TextUtils.isEmpty(viewId)){
            lukebtn.setText("快速录客");
        }else{
            lukebtn.setText("一键录客");
        }
        // Constructed with this activity as its listener, so focus requests, source and group
        // requests, the rejected-tag catalogue and data changes come back through the callbacks at
        // the end of this class.
        cusbasicView = new AddCusBasicView(this,this);
        cusbasicView.showRemarkNameLayout();
        int n = (int) (Math.random() * 10);
        n %= 2;
        if (n == 0) {
            tv_hint.setText("添加客户可查看客户浏览动态，录入假资料，将按制度处罚！");
        } else if (n == 1) {
            tv_hint.setText("添加客户可查看客户浏览动态，录入假资料，将按制度处罚！");
        }

        lukebtn.setOnClickListener(this);
        beizhulable = (TextView) findViewById(R.id.beizhulable);

        lukelayout = (LinearLayout) findViewById(R.id.lukelayout);

        // 需求type
        edit_record_follow = (EditText) findViewById(R.id.edit_record_follow);
        xuqiuLayout = findViewById(R.id.xuqiuLayout);
        typelayout = findViewById(R.id.typelayout);
        mDemandType = (TagGroup) findViewById(R.id.add_demand_type);
        mDemandType.setType(7);

        // onTagClick maps a tapped tag back to requireType by a substring of its label, and
        // initData ticks tag requireType minus 1. This list's order and labels must therefore
        // match codes 1 to 4.
        List<String> listDemand = AddCusData.houseType();
        mDemandType.setBackgroundColor(R.drawable.tag_uncheck_bg, R.drawable.tag_check_bg);
        mDemandType.setTags(listDemand);
        mDemandType.setOnTagClickListener(this); // 需求事件点击监听

        tv_select_resolute_dont = (TextView) findViewById(R.id.tv_select_resolute_dont);
        tv_select_resolute_dont.setOnClickListener(this);

        // 必须满足
        linear_select_must_satisfy = (LinearLayout) findViewById(R.id.linear_select_must_satisfy);
        tv_select_must_satisfy = (TextView) findViewById(R.id.tv_select_must_satisfy);
        tv_select_must_satisfy.setOnClickListener(this);
        tiaojianlayout =  findViewById(R.id.tiaojianlayout);
        buyaolayout =  findViewById(R.id.buyaolayout);
        bixumanzu_flow = (FlowLayout) findViewById(R.id.bixumanzu_flow);
        buyao_flow = (FlowLayout) findViewById(R.id.buyao_flow);
        //意向的楼层
        mLayoutYxlcIntention = findViewById(R.id.layout_yxlc_intention);
        mEditLcMin = findViewById(R.id.edit_lc_min);
        mEditLcMax = findViewById(R.id.edit_lc_max);
        // Clamps the minimum floor to -20..300 as the user types. Replacing the text re-enters
        // this watcher, which then sees an in-range value and stops.
        mEditLcMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone minus sign is let through so that a negative floor can be typed;
                // Integer.parseInt would throw on it.
                if (!TextUtils.isEmpty(s.toString())) {
                    if ("-".equals(s.toString())) {
                        return;
                    }
                    // Example: typing 350 replaces the text with 300 and shows a toast, and typing
                    // -25 replaces it with -20. setSelection then moves the caret to the end of
                    // the replaced text.
                    if (Integer.parseInt(s.toString()) < -20) {
                        mEditLcMin.setText("-20");
                        mEditLcMin.setSelection(mEditLcMin.getText().length());
                        ToastUtil.showSingletonToast("楼层不能小于-20");
                    } else if (Integer.parseInt(s.toString()) > 300) {
                        mEditLcMin.setText("300");
                        mEditLcMin.setSelection(mEditLcMin.getText().length());
                        ToastUtil.showSingletonToast("楼层不能大于300");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same -20..300 clamp for the maximum floor, with the same allowance for a lone minus
        // sign.
        mEditLcMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if ("-".equals(s.toString())) {
                        return;
                    }
                    if (Integer.parseInt(s.toString()) < -20) {
                        mEditLcMax.setText("-20");
                        mEditLcMax.setSelection(mEditLcMax.getText().length());
                        ToastUtil.showSingletonToast("楼层不能小于-20");
                    } else if (Integer.parseInt(s.toString()) > 300) {
                        mEditLcMax.setText("300");
                        mEditLcMax.setSelection(mEditLcMax.getText().length());
                        ToastUtil.showSingletonToast("楼层不能大于300");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 用已有需求回填界面
    private void initData(RequireListBean requireListBean) {
        // Stores the bean first, because getMudiView and every section builder refill from
        // requireListBean only when it is non-null; a null bean means a blank form with defaults.
        this.requireListBean = requireListBean;
        requireType = requireListBean.getRequireType();
        // Ticks the tag at position requireType minus 1; type 2, for example, ticks the second
        // tag.
        mDemandType.setCheckedTagIndex(requireType - 1);
        objective = requireListBean.getObjective();
        edit_record_follow.setText(requireListBean.getRemark());
        // getMudiView builds the buy detail section itself, but its rent branch builds only the
        // price-and-purpose block, so the rent detail section is built separately for the saved
        // purpose.
        getMudiView(requireType);
        if (requireType == 1) {
            setZuXuqiuView(objective);
        }
        // Floors are applied after the sections are built; the floor watchers clamp them to
        // -20..300 as they come in.
        if (!TextUtils.isEmpty(requireListBean.getHouseFloorStart())) {
            mEditLcMin.setText(requireListBean.getHouseFloorStart());
        }
        if (!TextUtils.isEmpty(requireListBean.getHouseFloorEnd())) {
            mEditLcMax.setText(requireListBean.getHouseFloorEnd());
        }
        // initDiDuan set selectCity during the section build if the saved requirement had
        // locations. tv_gfzz is null unless a buy layout containing that field was inflated.
        if (selectCity != null) {
            if (tv_gfzz != null) {
                tv_gfzz.setText("(" + selectCity.getName() + ")");
                tv_gfzz.setVisibility(View.VISIBLE);
            }
        } else {
            if (tv_gfzz != null) {
                tv_gfzz.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called when a requirement-type tag is tapped. When the tag is not selected, its label picks
     * requireType 1 to 4 and the price-and-purpose block is rebuilt with defaults. Otherwise the
     * type goes back to 0 and both requirement blocks are removed. A label matching none of the
     * four substrings leaves requireType unchanged.
     */
    @Override
    public void onTagClick(TextView t) {

        String requireType2 = t.getText().toString();
        if(!t.isSelected()) {

            if (requireType2.contains("租房")) {
                requireType = 1;
            } else if (requireType2.contains("买二手")) {
                requireType = 2;
            } else if (requireType2.contains("买一手")) {
                requireType = 3;
            }else if (requireType2.contains("买一二手")) {
                requireType = 4;
            }
            // Forgets any loaded requirement, so the rebuilt section starts from defaults instead
            // of refilling from a saved requirement of another type.
            requireListBean = null;
            getMudiView(requireType);
        }else{
            requireType = 0;
            t.setSelected(true);
            removeXuqiu();
        }
        // Runs after getMudiView, so it sees the objective that getMudiView just set.
        refshRequireType();
        // Greys the submit text; later picks recolour it through isCommitEnabel.
        tv_right.setTextColor(Color.parseColor("#9B9B9B"));
    }

    /**
     * Whenever a detail layout has been built, clears the communities and their chips and resets
     * the purpose, unless a buy type kept the default objective 1. Example: switching to a buy
     * type leaves objective at 1, which getMudiView just set, while switching to rent sets it to 0
     * so verMap asks for a rent purpose.
     */
    private void refshRequireType(){//重置对应数据
        if (yixiangxiaoquLayout != null) {
            yiXiangHouseList = new ArrayList<>();
            yixiangxiaoquLayout.setVisibility(View.GONE);
            yixiangxiaoqu_flow.removeAllViews();
            if (requireType == 1 || objective != 1) {
                objective = 0;
            }
        }
    }

    /**
     * Rebuilds the price-and-purpose block for requireType. Type 1 inflates the rent block with a
     * purpose picker; any other type inflates the buy block, which also builds a detail section
     * for the default or saved purpose. Both containers are emptied and all selections reset
     * first, so nothing chosen under the previous type survives.
     */
    private void getMudiView(int type) {
        removeXuqiu();
        refshData();
        if (type == 1) {
            View view = LayoutInflater.from(NewAddCustomerActivity.this).inflate(R.layout.activity_add_customer_rent_house, null);
            // For rent, the must-satisfy row stays hidden until a purpose is picked, because its
            // catalogue depends on the purpose.
            linear_select_must_satisfy.setVisibility(View.GONE);
            edit_price_min = view.findViewById(R.id.edit_price_min);
            edit_price_max = view.findViewById(R.id.edit_price_max);
            mLayoutPriceInput = view.findViewById(R.id.layout_price_input);
            edit_price_min.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Limits rent prices to eight characters; the filter is applied before each
                    // change while the rent type is active.
                    if (requireType == 1) {
                        edit_price_min.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // matches tests the whole text, so only a lone 0 is cleared here; longer texts
                    // with a leading zero are handled in afterTextChanged. Amounts above 10000000
                    // are replaced by that cap with a toast.
                    if (edit_price_min.getText().toString().matches("^0")) {
                        edit_price_min.setText("");
                    } else if (!TextUtils.isEmpty(edit_price_min.getText().toString()) && (Double.valueOf(edit_price_min.getText().toString()) > 10000000)) {
                        edit_price_min.setText("10000000");
                        ToastUtil.showSingletonToast("最大输入10000000");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(edit_price_min.getText().toString())) {
                        if (edit_price_min.getText().toString().startsWith("0")) {
                            // replaceFirst removes one zero per pass, and setText re-enters this
                            // watcher, so 005 becomes 05 and then 5 before the caret is moved to
                            // the end.
                            edit_price_min.setText(edit_price_min.getText().toString().replaceFirst("0", ""));
                            edit_price_min.setSelection(edit_price_min.getText().length());
                        }
                    }
                    // Recolours the submit text after every edit of the rent price.
                    isCommitEnabel();
                }
            });
            edit_price_max.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (requireType == 1) {
                        edit_price_max.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same lone-zero clearing and 10000000 cap for the maximum rent.
                    if (edit_price_max.getText().toString().matches("^0")) {
                        edit_price_max.setText("");
                    } else if (!TextUtils.isEmpty(edit_price_max.getText().toString()) && (Double.valueOf(edit_price_max.getText().toString()) > 10000000)) {
                        edit_price_max.setText("10000000");
                        edit_price_max.setSelection(edit_price_max.getText().length());
                        ToastUtil.showSingletonToast("最大输入10000000");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    isCommitEnabel();
                }
            });
            // Rent purpose label; tapping it opens the rent-purpose picker in onClick.
            zufangMd = view.findViewById(R.id.tv_select_purpose_renthouse);
            zufangMd.setOnClickListener(this);
            typelayout.addView(view);

            //如果有数据，则显示数据
            if (requireListBean != null) {
                linear_select_must_satisfy.setVisibility(View.VISIBLE);
                initPrice(requireListBean);
                objective = requireListBean.getObjective();
                if (objective == 11) {
                    zufangMd.setText("居住");
                } else if (objective == 12) {
                    zufangMd.setText("租学位");
                } else if (objective == 13) {
                    zufangMd.setText("租商铺");
                } else if (objective == 14) {
                    zufangMd.setText("租写字楼");
                }
            }
        } else {
            // Buy block: the must-satisfy row is visible from the start because a default purpose
            // is set below.
            View view = LayoutInflater.from(NewAddCustomerActivity.this).inflate(R.layout.activity_add_customer_buy_house, null);
            linear_select_must_satisfy.setVisibility(View.VISIBLE);
            edit_price_min = view.findViewById(R.id.edit_price_min);
            edit_price_max = view.findViewById(R.id.edit_price_max);
            goufangMudi = view.findViewById(R.id.tv_select_purpose_buyhouse);
            mLayoutPriceInput = view.findViewById(R.id.layout_price_input);
            goufangMudi.setOnClickListener(this);
            typelayout.addView(view);
            // PriceTextWatcher receives this field and the value 9, then calls back after each
            // change. The callback caps the amount at 100000 with a toast and recolours the submit
            // text.
            edit_price_min.addTextChangedListener(new PriceTextWatcher(edit_price_min, 9, new PriceTextWatcher.ContentCallback() {
                @Override
                public void onContentCallback() {
                    if (!TextUtils.isEmpty(edit_price_min.getText().toString()) && (Double.valueOf(edit_price_min.getText().toString()) > 100000)) {
                        edit_price_min.setText("100000");
                        ToastUtil.showSingletonToast("最大输入100000");
                    }
                    isCommitEnabel();
                }
            }));
            edit_price_max.addTextChangedListener(new PriceTextWatcher(edit_price_max, 9, new PriceTextWatcher.ContentCallback() {
                @Override
                public void onContentCallback() {
                    if (!TextUtils.isEmpty(edit_price_max.getText().toString()) && (Double.valueOf(edit_price_max.getText().toString()) > 100000)) {
                        edit_price_max.setText("100000");
                        edit_price_max.setSelection(edit_price_max.getText().length());
                        ToastUtil.showSingletonToast("最大输入100000");
                    }
                    isCommitEnabel();
                }
            }));
            // With a saved requirement, the detail section is built for its objective and
            // refilled. Otherwise objective 1 is chosen by default, its section is built, and the
            // minimum payment is set to code 1, repeating the default setGoufangXuqiuView applies
            // for that layout.
            if (requireListBean != null) {
                objective = requireListBean.getObjective();
                setGoufangXuqiuView(objective);
                initPrice(requireListBean);
                goufangMudi.setText(AddCusData.getGoufangMudi(objective));
            } else {
                setGoufangXuqiuView(1);
                goufangMudi.setText("自住");
                objective = 1;

                tv_select_minimum_payment.setText("三成");
                zdsfType = 1;
            }
        }
    }

    /**
     * Removes both requirement blocks. Field references into the removed views stay set until a
     * builder reassigns them.
     */
    private void removeXuqiu() {
        typelayout.removeAllViews();
        xuqiuLayout.removeAllViews();
    }

    /**
     * Resets every selection a detail layout collects, so a freshly inflated layout never starts
     * with codes from a different one. Payment mode and qualification go back to 1 rather than 0;
     * the minimum payment goes to 0, which the payment builders then replace with their own
     * default. Rejected tags, communities and wuyeyongtuType are not touched here;
     * refshRequireType clears the communities.
     */
    private void refshData() {
        yxhxType = "";
        yxzxType = "";
        xwlxType = "";
        yxxxType = 0;
        listSchool = new ArrayList<>();
        yixiangzhuangxiuSelect = new ArrayList<>();
        yixianghuxingSelect = new ArrayList<>();
        xueweileixingSelect = new ArrayList<>();
        fkfsType = 1;
        gfzzType = 1;
        zlfsType = 0;
        jsjdType=0;
        zdsfType = 0;
        selectCity = null;
        mSelectedCodeMap = new LinkedHashMap<>();
        valueMap = new HashMap<>();
        listMap = new LinkedHashMap<>();
        mSerializableSelectedCode = new LinkedHashMapSerializable();
        purposeAreaCode = "";
        purposeAreaName = "";
        bixumanzu_flow.removeAllViews();
        bixumanzuSelect = new ArrayList<>();
        bixumanzuList = new ArrayList<>();
    }

    /**
     * Attaches zero-clearing and submit-recolouring watchers to whatever edit_area_min and
     * edit_area_max currently point at. Each builder therefore calls it right after finding the
     * area fields of its new layout.
     */
    private void minmaxControl() {
        edit_area_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // matches compares the whole text, so only a lone 0 is cleared; 05 is kept.
                if (edit_area_min.getText().toString().matches("^0")) {
                    edit_area_min.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCommitEnabel();
            }
        });
        edit_area_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_area_max.getText().toString().matches("^0")) {
                    edit_area_max.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCommitEnabel();
            }
        });
    }

    /**
     * Builds the rent detail section for a purpose code. 11 gives a residential block with lease
     * type, layout, decoration, furniture, start date and locations; 12 gives a school block; 13
     * and 14 share a commercial block with area, start date and locations. Other codes leave the
     * section empty. With a saved requirement, each block is refilled through the init* helpers.
     */
    private void setZuXuqiuView(int type) {
        xuqiuLayout.removeAllViews();
        refshData();
        if (type == 11) {//租房
            View zufang = LayoutInflater.from(NewAddCustomerActivity.this).inflate(R.layout.activity_add_customer_rent_house_jz, null);
            layout_area_intention = zufang.findViewById(R.id.layout_area_intention);
            edit_area_min = zufang.findViewById(R.id.edit_area_min);
            edit_area_max = zufang.findViewById(R.id.edit_area_max);
            minmaxControl();
            radio_zlfs = zufang.findViewById(R.id.radio_zlfs);
            radio_zz = zufang.findViewById(R.id.radio_zz);
            radio_hz = zufang.findViewById(R.id.radio_hz);
            // Ticking a button writes 1 or 2; verMap refuses purpose 11 until one of them has been
            // written.
            radio_zlfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_zz) {//整租
                        zlfsType = 1;
                    } else if (checkedId == R.id.radio_hz) {//合租
                        zlfsType = 2;
                    }
                }
            });
            tv_select_intention_door = zufang.findViewById(R.id.tv_select_intention_door);
            tv_select_intention_door.setOnClickListener(this);
            tv_select_intention_decorate = zufang.findViewById(R.id.tv_select_intention_decorate);
            tv_select_intention_decorate.setOnClickListener(this);
            tv_select_furniture_appliances = zufang.findViewById(R.id.tv_select_furniture_appliances);
            tv_select_furniture_appliances.setOnClickListener(this);
            zufang.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = zufang.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = zufang.findViewById(R.id.yixiangxiaoqu_flow);
            tv_select_date = zufang.findViewById(R.id.tv_select_date);
            tv_select_date.setOnClickListener(this);
            diduanlayout = zufang.findViewById(R.id.diduanlayout);
            tv_select_intended_location = zufang.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            flowLayout_content_tags = zufang.findViewById(R.id.flowLayout_content_tags);
            if (requireListBean != null) {
                initMainji(requireListBean, edit_area_min, edit_area_max);
                // Ticking a button fires the group listener, which writes the same value back into
                // zlfsType; a value other than 1 or 2 ticks nothing.
                zlfsType = requireListBean.getHouseRentType();
                if (zlfsType == 1) {//整租
                    radio_zz.setChecked(true);
                } else if (zlfsType == 2) {
                    radio_hz.setChecked(true);
                }
                initHuxingList(requireListBean, tv_select_intention_door);
                initZhuangXiu(requireListBean, tv_select_intention_decorate);
                initJiaSi(requireListBean, tv_select_furniture_appliances);
                initQizuTime(requireListBean, tv_select_date);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
            xuqiuLayout.addView(zufang);
        } else if (type == 12) {//学位
            View xuewei = LayoutInflater.from(NewAddCustomerActivity.this).inflate(R.layout.activity_add_customer_rent_house_zxw, null);
            diduanlayout = xuewei.findViewById(R.id.diduanlayout);
            tv_select_intended_location = xuewei.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            tv_select_degree_type = xuewei.findViewById(R.id.tv_select_degree_type);
            tv_select_degree_type.setOnClickListener(this);
            tv_select_degree_duration = xuewei.findViewById(R.id.tv_select_degree_duration);
            tv_select_degree_duration.setOnClickListener(this);
            tv_select_intention_school = xuewei.findViewById(R.id.tv_select_intention_school);
            tv_select_intention_school.setOnClickListener(this);
            flowLayout_content_tags = xuewei.findViewById(R.id.flowLayout_content_tags);
            xuewei.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = xuewei.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = xuewei.findViewById(R.id.yixiangxiaoqu_flow);
            tv_select_date = xuewei.findViewById(R.id.tv_select_date);
            tv_select_date.setOnClickListener(this);
            mSchoollayout = xuewei.findViewById(R.id.schoollayout);
            mFlowLayoutSchoolTags = xuewei.findViewById(R.id.flowLayout_school_tags);
            xuqiuLayout.addView(xuewei);
            if (requireListBean != null) {
                // The saved school date is shown as stored, without reformatting.
                tv_select_degree_duration.setText(requireListBean.getSchoolDate());
                initXueWei(requireListBean, tv_select_degree_type);
                initXueXiao(requireListBean, tv_select_intention_school);
                initQizuTime(requireListBean, tv_select_date);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        } else if (type == 13 || type == 14) {
            View shangpu = LayoutInflater.from(NewAddCustomerActivity.this).inflate(R.layout.activity_add_customer_rent_house_zsp_zxzl, null);
            edit_area_min = shangpu.findViewById(R.id.edit_area_min);
            edit_area_max = shangpu.findViewById(R.id.edit_area_max);
            minmaxControl();
            diduanlayout = shangpu.findViewById(R.id.diduanlayout);
            tv_select_date = shangpu.findViewById(R.id.tv_select_date);
            shangpu.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = shangpu.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = shangpu.findViewById(R.id.yixiangxiaoqu_flow);
            tv_select_date.setOnClickListener(this);
            tv_select_intended_location = shangpu.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            flowLayout_content_tags = shangpu.findViewById(R.id.flowLayout_content_tags);
            xuqiuLayout.addView(shangpu);
            if (requireListBean != null) {
                initMainji(requireListBean, edit_area_min, edit_area_max);
                initQizuTime(requireListBean, tv_select_date);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        }
        // Recolours the submit text once the new section is in place.
        isCommitEnabel();
    }


    /**
     * 初始化需求页：学位类别
     *
     * @param bean
     */
    private void initXueWei(RequireListBean bean, TextView tv_house_pose_projectname) {
        // An empty label means nothing was saved, and nothing changes. Otherwise restores the
        // degree-type label and keys, then converts each comma-separated key into its position in
        // the degree-type catalogue. Example: if the catalogue keys were 1, 2, 3 in that order, a
        // saved 2,3 gives positions [1, 2]. A key missing from the catalogue adds no position.
        if (TextUtils.isEmpty(bean.getSchoolTypeStr())) {
            return;
        }
        tv_house_pose_projectname.setText(bean.getSchoolTypeStr());
        String type = bean.getSchoolType();
        xwlxType = type;
        xueweileixingSelect = new ArrayList<>();
        String[] xueweil;
        if (type.contains(",")) {
            xueweil = type.split(",");
        } else {
            xueweil = new String[]{type};
        }
        List<ComTagFilterData> commdataList = AddCusData.getXueWeiLeiXingList();
        for (int i = 0; i < xueweil.length; i++) {
            String s = xueweil[i];
            for (int j = 0; j < commdataList.size(); j++) {
                if (s.equals(commdataList.get(j).getKey())) {
                    xueweileixingSelect.add(j);
                }
            }
        }
        isCommitEnabel();
    }

    /**
     * 初始化需求页：意向学校
     *
     * @param bean
     */
    private void initXueXiao(RequireListBean bean, TextView tv_SelectIntFeature) {
        // A value of 0 or less means no school choice was saved. Code 5 means specific schools,
        // whose names and ids are stored as two comma-separated strings with matching positions;
        // any other code only sets the label.
        if (bean.getPurposeSchool() <= 0) {
            return;
        }
        yxxxType = bean.getPurposeSchool();
        tv_SelectIntFeature.setText(AddCusData.getYiXiangXueXiao(yxxxType));
        if (yxxxType == 5) {
            try {
                String xuxuao = bean.getPurposeSchoolName();
                String id = bean.getPurposeSchoolId();
                listSchool = new ArrayList<>();
                String[] xuxiaol, idl;
                if (xuxuao.contains(",")) {
                    xuxiaol = xuxuao.split(",");
                } else {
                    xuxiaol = new String[]{xuxuao};
                }
                if (id.contains(",")) {
                    idl = id.split(",");
                } else {
                    idl = new String[]{id};
                }
                // The name and id at the same index form one school. An error while splitting or
                // pairing lands in the catch, which logs it and keeps the schools added so far.
                for (int i = 0; i < xuxiaol.length; i++) {
                    SchoolBean schoolBean = new SchoolBean();
                    schoolBean.setId(idl[i]);
                    schoolBean.setName(xuxiaol[i]);
                    listSchool.add(schoolBean);
                }
                yixiangSchool();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isCommitEnabel();
    }

    /**
     * 初始化需求页：起租时间
     *
     * @param bean
     */
    private void initQizuTime(RequireListBean bean, TextView tv_select_time) {
        // The saved start date is a string of epoch milliseconds, shown as yyyy-MM-dd.
        if (bean.getRentDate() != null) {
            String time = DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(bean.getRentDate()));
            tv_select_time.setText(time);
        }
    }

    /**
     * Restores the area range; 0.0 counts as not set, so that field stays empty.
     */
    private void initMainji(RequireListBean bean, TextView et_mojimin, TextView et_mojimax) {
        if (bean.getHouseAreaStart() != 0.0) {
            et_mojimin.setText(FormatUtil.formatInfo(bean.getHouseAreaStart()));
        }
        if (bean.getHouseAreaEnd() != 0.0) {
            et_mojimax.setText(FormatUtil.formatInfo(bean.getHouseAreaEnd()));
        }
    }


    /**
     * 初始化需求页：租金
     *
     * @param bean
     */
    private void initPrice(RequireListBean bean) {
        // Restores the price range; 0.0 counts as not set and leaves the field empty.
        if (bean.getPriceStart() != 0.0) {
            edit_price_min.setText(FormatUtil.formatInfo(bean.getPriceStart()));
        }
        if (bean.getPriceEnd() != 0.0) {
            edit_price_max.setText(FormatUtil.formatInfo(bean.getPriceEnd()));
        }
    }

    /**
     * 初始化需求页：意向户型
     *
     * @param bean
     */
    private void initHuxingList(RequireListBean bean, TextView tv_yxhx) {
        // Stores the saved layout keys even when they are empty, so an empty saved value clears
        // any earlier keys. Positions are collected by walking the catalogue, so they come out in
        // ascending order whatever the saved order was: with catalogue keys a, b, c, a saved c,a
        // gives [0, 2].
        yxhxType = bean.getHouseType();
        if (TextUtils.isEmpty(yxhxType)) {
            return;
        }
        tv_yxhx.setText(bean.getHouseTypeStr());
        yixianghuxingSelect = new ArrayList<>();
        String[] huxinstr;
        if (yxhxType.contains(",")) {
            huxinstr = yxhxType.split(",");
        } else {
            huxinstr = new String[]{yxhxType};
        }
        List<ComTagFilterData> comdate = AddCusData.getYiXiangHuXingList();
        for (int i = 0; i < comdate.size(); i++) {
            String s = comdate.get(i).getKey();
            for (int j = 0; j < huxinstr.length; j++) {
                if (s.equals(huxinstr[j])) {
                    yixianghuxingSelect.add(i);
                }
            }
        }
    }

    /**
     * 初始化需求页：装修类型
     *
     * @param bean
     */
    private void initZhuangXiu(RequireListBean bean, TextView tvZhuangxiu) {
        // Same conversion as initHuxingList, applied to decoration keys. The label view may be
        // null, in which case only the keys and positions are restored.
        yxzxType = bean.getHouseDecoration();
        if (TextUtils.isEmpty(yxzxType)) {
            return;
        }
        if(tvZhuangxiu!=null){
            tvZhuangxiu.setText(bean.getHouseDecorationStr());
        }

        yixiangzhuangxiuSelect = new ArrayList<>();
        String[] huxinstr;
        if (yxzxType.contains(",")) {
            huxinstr = yxzxType.split(",");
        } else {
            huxinstr = new String[]{yxzxType};
        }
        List<ComTagFilterData> comdate = AddCusData.getYiXiangZhuangXiuList();
        for (int i = 0; i < comdate.size(); i++) {
            String s = comdate.get(i).getKey();
            for (int j = 0; j < huxinstr.length; j++) {
                if (s.equals(huxinstr[j])) {
                    yixiangzhuangxiuSelect.add(i);
                }
            }
        }
    }

    /**
     * 初始化需求页：家私电器
     *
     * @param bean
     */
    private void initJiaSi(RequireListBean bean, TextView houseFurniture) {
        // Copies the saved furniture label and code directly; a saved code of 0 counts as not
        // chosen in verMap.
        houseFurniture.setText(bean.getHouseFurnitureStr());
        jsjdType = bean.getHouseFurniture();
    }

    /**
     * Turns the saved location strings back into listMap and selectCity. purposeAreaCode is a
     * semicolon-separated list of city-district[-subarea] code entries, and purposeAreaName holds
     * the names in the same shape. Example: codes C-D-V;C-D-W with matching names give listMap {D:
     * [V, W]}, while C-0 gives {0: [sub-area 0]}. refshCityView then turns the map into chips and
     * a fresh code map.
     */
    private void initDiDuan(RequireListBean bean) {
        try {
            String str = bean.getPurposeAreaCode();
            String str1 = bean.getPurposeAreaName();
            String[] quyu, didaun;
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if (str.contains(";")) {
                quyu = str.split(";");
                didaun = str1.split(";");
            } else {
                quyu = new String[]{str};
                didaun = new String[]{str1};
            }
            listMap = new LinkedHashMap<>();
            for (int i = 0; i < quyu.length; i++) {
                String s = quyu[i];
                String s1 = didaun[i];
                // 每段为 城市-区域[-片区]
                String[] codes = s.split("-");
                String[] s1s = s1.split("-");
                // Only the first entry sets the city, because refshData nulled selectCity before
                // the builders call this; later entries are assumed to share that city.
                if (selectCity == null) {
                    selectCity = new SelectCityEntity();
                    selectCity.setParentCode(bean.getProvinceCode());
                    selectCity.setCode(codes[0]);
                    selectCity.setName(s1s[0]);
                }

                City city = new City();
                city.setName(s1s[1]);
                city.setCode(codes[1]);
                city.setParentCode(codes[0]);
                City village;
                // A district code of 0, or a missing third code, means the whole district. It is
                // stored as a sub-area with code 0, which refshCityView renders and encodes back
                // in the same form.
                if (!"0".equals(codes[1]) && codes.length > 2) {
                    village = new City();
                    village.setName(s1s[2]);
                    village.setCode(codes[2]);
                    village.setParentCode(codes[1]);
                } else {
                    village = new City();
                    village.setName("不限");
                    village.setCode("0");
                    village.setParentCode(codes[1]);
                }

                // Sub-areas of the same district are grouped under one key, so two entries with
                // district D produce one list holding both sub-areas.
                if (listMap.get(city.getCode()) == null) {
                    List<City> list = new ArrayList<>();
                    list.add(village);
                    listMap.put(city.getCode(), list);
                } else {
                    List<City> list = listMap.get(city.getCode());
                    list.add(village);
                    listMap.put(city.getCode(), list);
                }

            }

            // Emptied here and refilled by refshCityView from listMap.
            mSelectedCodeMap.clear();
            if (selectCity != null) {
                valueMap.put("rqCity", selectCity.getCode());
            }
            // The serializable wrapper is pointed at the rebuilt map so that the area picker opens
            // with this selection.
            if (selectCity != null && listMap != null && listMap.size() > 0) {
                refshCityView();
                mSerializableSelectedCode.setMap(mSelectedCodeMap);
            }
        } catch (Exception e) {
            // A parse error, such as a name string with fewer parts than its code string, is
            // logged and leaves the location state as far as it was built.
            e.printStackTrace();
        }
    }

    /**
     * 初始化意向小区
     *
     * @param bean
     */
    private void initYiXiangXiaoqu(RequireListBean bean) {
        // Needs both names and ids. Whether to split is decided by a comma in the id string, and
        // the name and id at the same index form one community.
        if (TextUtils.isEmpty(bean.getHouseAreaName()) || TextUtils.isEmpty(bean.getHouseAreaId())) {
            return;
        }
        String str = bean.getHouseAreaName();
        String strid = bean.getHouseAreaId();
        String[] quyu, quyuid;
        if (strid.contains(",")) {
            quyu = str.split(",");
            quyuid = strid.split(",");
        } else {
            quyu = new String[]{str};
            quyuid = new String[]{strid};
        }
        yiXiangHouseList = new ArrayList<>();
        for (int i = 0; i < quyuid.length; i++) {
            YiXiangHouse data = new YiXiangHouse();
            data.setHouseAreaId(quyuid[i]);
            data.setHouseAreaName(quyu[i]);
            yiXiangHouseList.add(data);
        }
        yixiangQuyu();
    }


    /**
     * 初始化必须满足
     *
     * @param bean
     */
    private void initBixuManzu(RequireListBean bean) {
        // Restores must-satisfy picks by text. The catalogue for the current purpose, property use
        // and payment mode is fetched, and each saved tag that equals an entry adds that entry's
        // position; saved tags absent from the catalogue are dropped. The builders call this
        // before initFukuanType, so the payment mode used for the catalogue is the value refshData
        // or the builder left.
        bixumanzuSelect = new ArrayList<>();
        bixumanzuList = new ArrayList<>();
        // An empty saved value still triggers a re-render, which clears the chips and hides their
        // container.
        if (TextUtils.isEmpty(bean.getLikeTag())) {
            bixuManzu();
            return;
        }
        String likeStr = bean.getLikeTag();
        String[] likeTags;
        if (likeStr.contains(",")) {
            likeTags = likeStr.split(",");
        } else {
            likeTags = new String[]{likeStr};
        }
        bixumanzuList = AddCusData.getXuqiuItem(objective, wuyeyongtuType, fkfsType, pageType == 2 );
        for (int j = 0; j < likeTags.length; j++) {
            String s = likeTags[j];
            for (int i = 0; i < bixumanzuList.size(); i++) {
                if (s.equals(bixumanzuList.get(i))) {
                    bixumanzuSelect.add(i);
                }
            }
        }
        bixuManzu();
    }

    /**
     * 初始化绝对不要
     *
     * @param bean
     */
    private void initJianjueBuyao(RequireListBean bean) {
        // Rejected tags are stored as plain texts, so each saved comma-separated tag is kept as it
        // is, with no catalogue lookup.
        buyaoSelect = new ArrayList<>();
        if (TextUtils.isEmpty(bean.getHateTag())) {
            jianjuebuyao();
            return;
        }
        String buyaoStr = bean.getHateTag();
        String[] buyaos;
        if (buyaoStr.contains(",")) {
            buyaos = buyaoStr.split(",");
        } else {
            buyaos = new String[]{buyaoStr};
        }
        for (int i = 0; i < buyaos.length; i++) {
            String s = buyaos[i];
            buyaoSelect.add(s);
        }
        jianjuebuyao();
    }

    /**
     * 初始化付款方式
     *
     * @param bean
     */
    private void initFukuanType(RequireListBean bean) {
        // Mirrors the saved payment mode. loansStatus 1 ticks mortgage, shows the minimum-payment
        // row and copies loansType 1 to 5 into zdsfType with its label; loansStatus 2 ticks full
        // payment and sets the minimum payment to 0. The radio is ticked before the switch because
        // the group listener resets the minimum payment to the layout default, which the switch
        // then overwrites. A loansType outside 1 to 5 keeps that default.
        if (bean.getLoansStatus() == 1) {
            fkfsType = 1;
            radio_mortgage.setChecked(true);
            linear_select_minimum_payment.setVisibility(View.VISIBLE);
            switch (bean.getLoansType()) {
                case 1:
                    tv_select_minimum_payment.setText("三成");
                    zdsfType = 1;
                    break;
                case 2:
                    tv_select_minimum_payment.setText("四成");
                    zdsfType = 2;
                    break;
                case 3:
                    tv_select_minimum_payment.setText("五成");
                    zdsfType = 3;
                    break;
                case 4:
                    tv_select_minimum_payment.setText("六成");
                    zdsfType = 4;
                    break;
                case 5:
                    tv_select_minimum_payment.setText("七成");
                    zdsfType = 5;
                    break;
            }
        } else if (bean.getLoansStatus() == 2) {
            fkfsType = 2;
            linear_select_minimum_payment.setVisibility(View.GONE);
            zdsfType = 0;
            radio_full.setChecked(true);
        }
    }

    /**
     * Builds the buy detail section for a purpose code: below 6 the residential block, 6 the
     * school-district block, 7 the investment block whose inner part depends on property use, 8
     * shops, 9 offices and 10 other. Each branch reassigns the shared view fields to its new
     * layout and, with a saved requirement, refills it. Codes above 10 leave the section empty.
     */
    private void setGoufangXuqiuView(int needs) {
        xuqiuLayout.removeAllViews();
        refshData();
        if (needs < 6) {
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_since_live, null);
            edit_area_min = (EditText) vie.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) vie.findViewById(R.id.edit_area_max);
            minmaxControl();
            tv_select_intention_door = (TextView) vie.findViewById(R.id.tv_select_intention_door);
            tv_select_intention_door.setOnClickListener(this);
            tv_select_intention_decorate = (TextView) vie.findViewById(R.id.tv_select_intention_decorate);
            tv_select_intention_decorate.setOnClickListener(this);
            vie.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = (LinearLayout) vie.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) vie.findViewById(R.id.yixiangxiaoqu_flow);
            diduanlayout = (LinearLayout) vie.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) vie.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            flowLayout_content_tags = (FlowLayout) vie.findViewById(R.id.flowLayout_content_tags);
            radio_group_payment = (RadioGroup) vie.findViewById(R.id.radio_group_payment);
            radio_mortgage = (RadioButton) vie.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) vie.findViewById(R.id.radio_full);
            tv_gfzz = vie.findViewById(R.id.tv_gfzz_city);
            linear_select_minimum_payment = (LinearLayout) vie.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) vie.findViewById(R.id.tv_select_minimum_payment);
            // Residential layouts start with minimum-payment code 1; the shop and office layouts
            // start with code 3.
            tv_select_minimum_payment.setText("三成");
            zdsfType = 1;
            tv_select_minimum_payment.setOnClickListener(this);
            // Switching to mortgage resets the minimum payment to the layout default instead of
            // keeping an earlier pick. Switching to full payment sets it to 0, which postXuqiu
            // sends as an empty loansType.
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("三成");
                        zdsfType = 1;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;
                        zdsfType = 0;
                        linear_select_minimum_payment.setVisibility(View.GONE);
                    }
                }
            });
            radio_group_qualification_buy_house = (RadioGroup) vie.findViewById(R.id.radio_group_qualification_buy_house);
            radio_hasgfzz = (RadioButton) vie.findViewById(R.id.radio_hasgfzz);
            radio_nogfzz = (RadioButton) vie.findViewById(R.id.radio_nogfzz);
            // Qualification starts at 1 from refshData, and this listener writes 1 or 2 when a
            // button is ticked.
            radio_group_qualification_buy_house.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_hasgfzz) {//是
                        gfzzType = 1;
                    } else if (checkedId == R.id.radio_nogfzz) {//否
                        gfzzType = 2;
                    }
                }
            });
            vie.findViewById(R.id.tv_select_minimum_payment).setOnClickListener(this);
            xuqiuLayout.addView(vie);
            if (requireListBean != null) {
                initMainji(requireListBean,edit_area_min,edit_area_max);
                initHuxingList(requireListBean,tv_select_intention_door);
                initZhuangXiu(requireListBean,tv_select_intention_decorate);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
                // A saved qualification of 1 or 2 ticks its button; any other value is kept in
                // gfzzType without ticking either button.
                gfzzType = requireListBean.getBuyHouseStatus();

                switch (gfzzType) {
                    case 1:
                        radio_hasgfzz.setChecked(true);
                        break;
                    case 2:
                        radio_nogfzz.setChecked(true);
                        break;
                }
                initFukuanType(requireListBean);
            }
        } else if (needs == 6) {
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_school_district, null);
            edit_area_min = (EditText) vie.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) vie.findViewById(R.id.edit_area_max);
            minmaxControl();
            tv_select_intention_door = (TextView) vie.findViewById(R.id.tv_select_intention_door);
            tv_select_intention_door.setOnClickListener(this);
            tv_select_intention_decorate = (TextView) vie.findViewById(R.id.tv_select_intention_decorate);
            tv_select_intention_decorate.setOnClickListener(this);
            diduanlayout = (LinearLayout) vie.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) vie.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            tv_select_degree_type = (TextView) vie.findViewById(R.id.tv_select_degree_type);
            tv_select_degree_type.setOnClickListener(this);
            tv_select_degree_duration = (TextView) vie.findViewById(R.id.tv_select_degree_duration);
            vie.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = (LinearLayout) vie.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) vie.findViewById(R.id.yixiangxiaoqu_flow);
            tv_select_degree_duration.setOnClickListener(this);
            tv_select_intention_school = (TextView) vie.findViewById(R.id.tv_select_intention_school);
            tv_select_intention_school.setOnClickListener(this);
            mSchoollayout = (LinearLayout) vie.findViewById(R.id.schoollayout);
            mFlowLayoutSchoolTags = (FlowLayout) vie.findViewById(R.id.flowLayout_school_tags);
            tv_gfzz = vie.findViewById(R.id.tv_gfzz_city);
            flowLayout_content_tags = (FlowLayout) vie.findViewById(R.id.flowLayout_content_tags);
            radio_group_payment = (RadioGroup) vie.findViewById(R.id.radio_group_payment);
            radio_mortgage = (RadioButton) vie.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) vie.findViewById(R.id.radio_full);
            linear_select_minimum_payment = (LinearLayout) vie.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) vie.findViewById(R.id.tv_select_minimum_payment);
            tv_select_minimum_payment.setText("三成");
            zdsfType = 1;
            tv_select_minimum_payment.setOnClickListener(this);
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("三成");
                        zdsfType = 1;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;
                        zdsfType = 0;
                        linear_select_minimum_payment.setVisibility(View.GONE);
                    }
                }
            });

            radio_group_qualification_buy_house = (RadioGroup) vie.findViewById(R.id.radio_group_qualification_buy_house);
            radio_hasgfzz = (RadioButton) vie.findViewById(R.id.radio_hasgfzz);
            radio_nogfzz = (RadioButton) vie.findViewById(R.id.radio_nogfzz);

            radio_group_qualification_buy_house.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_hasgfzz) {//是
                        gfzzType = 1;
                    } else if (checkedId == R.id.radio_nogfzz) {//否
                        gfzzType = 2;
                    }
                }
            });
            xuqiuLayout.addView(vie);
            if (requireListBean != null) {
                initMainji(requireListBean,edit_area_min,edit_area_max);
                // The saved school date is shown as stored.
                tv_select_degree_duration.setText(requireListBean.getSchoolDate());//入学时间
                initXueWei(requireListBean,tv_select_degree_type);
                initXueXiao(requireListBean,tv_select_intention_school);
                initHuxingList(requireListBean,tv_select_intention_door);
                initZhuangXiu(requireListBean,tv_select_intention_decorate);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
                gfzzType = requireListBean.getBuyHouseStatus();

                switch (gfzzType) {
                    case 1:
                        radio_hasgfzz.setChecked(true);
                        break;
                    case 2:
                        radio_nogfzz.setChecked(true);
                        break;
                }
                initFukuanType(requireListBean);
            }
        } else if (needs == 7) {
            // Investment block: two check boxes set the investment purpose, and the property-use
            // picker swaps the inner block through wuyeyongtuView.
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_investment, null);
            mLayoutTzmd = (RelativeLayout) vie.findViewById(R.id.layout_tzmd);
            final CheckBox mCbGfcz = (CheckBox) vie.findViewById(R.id.cb_gfcz);
            final CheckBox mCbWlsz = (CheckBox) vie.findViewById(R.id.cb_wlsz);
            yixiangLayout = (LinearLayout) vie.findViewById(R.id.yixiangLayout);
            wuyeyongtu = (TextView) vie.findViewById(R.id.tv_select_property_use);//物业用途
            yixiangxiaoquLayout = (LinearLayout) vie.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) vie.findViewById(R.id.yixiangxiaoqu_flow);
            wuyeyongtu.setOnClickListener(this);
            xuqiuLayout.addView(vie);
            // A new investment requirement starts with property use 1. A saved one restores the
            // ticked boxes from the stored purpose string (1,2 ticks both) and rebuilds the inner
            // block for the saved use.
            if (requireListBean==null) {
                wuyeyongtu.setText("住宅");
                wuyeyongtuView(1);
            } else {

                if (!TextUtils.isEmpty(requireListBean.getInvestType())) {
                    tzmdType = requireListBean.getInvestType();
                    if (tzmdType.contains("1"))
                        mCbGfcz.setChecked(true);
                    if (tzmdType.contains("2"))
                        mCbWlsz.setChecked(true);
                }

                // Stored before wuyeyongtuView runs, so initBixuManzu inside it fetches the
                // catalogue for the saved use.
                wuyeyongtuType = requireListBean.getUseType();
                wuyeyongtu.setText(requireListBean.getUseTypeStr());
                wuyeyongtuView(requireListBean.getUseType());

            }
            // The listeners are attached after the refill ticks the boxes, so refilling does not
            // fire them and tzmdType keeps the saved string. After that, the string is derived
            // from both boxes: ticking the first while the second is ticked gives 1,2; unticking
            // the second then gives 1; both unticked give an empty string, which verMap rejects.
            mCbGfcz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {//选中
                        if (mCbWlsz.isChecked())
                            tzmdType = "1,2";
                        else tzmdType = "1";
                    } else {
                        if (mCbWlsz.isChecked())
                            tzmdType = "2";
                        else tzmdType = "";
                    }
                }
            });
            mCbWlsz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {//选中
                        if (mCbGfcz.isChecked())
                            tzmdType = "1,2";
                        else
                            tzmdType = "2";
                    } else {
                        if (mCbGfcz.isChecked())
                            tzmdType = "1";
                        else tzmdType = "";
                    }
                }
            });

        } else if (needs == 8) {
            // Shop block: area, locations, communities and payment, with the minimum payment
            // defaulting to code 3.
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_buy_store, null);
            layout_area_intention = (LinearLayout) vie.findViewById(R.id.layout_area_intention);
            edit_area_min = (EditText) vie.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) vie.findViewById(R.id.edit_area_max);
            minmaxControl();
            diduanlayout = (LinearLayout) vie.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) vie.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            vie.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = (LinearLayout) vie.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) vie.findViewById(R.id.yixiangxiaoqu_flow);
            flowLayout_content_tags = (FlowLayout) vie.findViewById(R.id.flowLayout_content_tags);
            radio_group_payment = (RadioGroup) vie.findViewById(R.id.radio_group_payment);
            radio_mortgage = (RadioButton) vie.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) vie.findViewById(R.id.radio_full);
            linear_select_minimum_payment = (LinearLayout) vie.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) vie.findViewById(R.id.tv_select_minimum_payment);
            tv_select_minimum_payment.setText("五成");
            zdsfType = 3;
            tv_select_minimum_payment.setOnClickListener(this);
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("五成");
                        zdsfType = 3;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;
                        zdsfType = 0;
                        linear_select_minimum_payment.setVisibility(View.GONE);
                    }
                }
            });
            xuqiuLayout.addView(vie);
            if (requireListBean != null) {
                initMainji(requireListBean,edit_area_min,edit_area_max);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
                initFukuanType(requireListBean);
            }
        } else if (needs == 9) {//购买办公楼
            // Office block: the same fields as the shop block, in its own layout.
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_buy_office, null);
            layout_area_intention = (LinearLayout) vie.findViewById(R.id.layout_area_intention);
            edit_area_min = (EditText) vie.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) vie.findViewById(R.id.edit_area_max);
            minmaxControl();
            diduanlayout = (LinearLayout) vie.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) vie.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            vie.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = (LinearLayout) vie.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) vie.findViewById(R.id.yixiangxiaoqu_flow);
            flowLayout_content_tags = (FlowLayout) vie.findViewById(R.id.flowLayout_content_tags);
            radio_group_payment = (RadioGroup) vie.findViewById(R.id.radio_group_payment);
            radio_mortgage = (RadioButton) vie.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) vie.findViewById(R.id.radio_full);
            linear_select_minimum_payment = (LinearLayout) vie.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) vie.findViewById(R.id.tv_select_minimum_payment);
            tv_select_minimum_payment.setText("五成");
            zdsfType = 3;
            tv_select_minimum_payment.setOnClickListener(this);
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("五成");
                        zdsfType = 3;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;
                        zdsfType = 0;
                        linear_select_minimum_payment.setVisibility(View.GONE);
                    }
                }
            });
            xuqiuLayout.addView(vie);
            if (requireListBean != null) {
                initMainji(requireListBean,edit_area_min,edit_area_max);
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
                initFukuanType(requireListBean);
            }
        } else if (needs == 10) {
            // Other block: only locations and the tag lists.
            View vie = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_other, null);
            diduanlayout = (LinearLayout) vie.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) vie.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            flowLayout_content_tags = (FlowLayout) vie.findViewById(R.id.flowLayout_content_tags);
            xuqiuLayout.addView(vie);
            if (requireListBean != null) {
                initDiDuan(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        }
        isCommitEnabel();
    }

    /**
     * Rebuilds the inner investment block for a property use: 1 residential with layout,
     * decoration, qualification and payment; 2 shops; 3 office buildings; 4 other, with locations
     * only. It resets selections through refshData, which does not touch tzmdType, so the
     * investment purpose survives a change of use.
     */
    private void wuyeyongtuView (int wytType){
        yixiangLayout.removeAllViews();
        refshData();
        if (wytType == 1) {
            View yixiangZhuzhaiView = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_since_live, null);


            edit_area_min = (EditText) yixiangZhuzhaiView.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) yixiangZhuzhaiView.findViewById(R.id.edit_area_max);
            minmaxControl();

            tv_select_intention_door = (TextView) yixiangZhuzhaiView.findViewById(R.id.tv_select_intention_door);
            tv_select_intention_door.setOnClickListener(this);

            tv_select_intention_decorate = (TextView) yixiangZhuzhaiView.findViewById(R.id.tv_select_intention_decorate);
            tv_select_intention_decorate.setOnClickListener(this);


            yixiangZhuzhaiView.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);
            yixiangxiaoquLayout = (LinearLayout) yixiangZhuzhaiView.findViewById(R.id.yixiangxiaoquLayout);
            yixiangxiaoqu_flow = (FlowLayout) yixiangZhuzhaiView.findViewById(R.id.yixiangxiaoqu_flow);

            diduanlayout = (LinearLayout) yixiangZhuzhaiView.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) yixiangZhuzhaiView.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);

            flowLayout_content_tags = (FlowLayout) yixiangZhuzhaiView.findViewById(R.id.flowLayout_content_tags);


            radio_group_payment = (RadioGroup) yixiangZhuzhaiView.findViewById(R.id.radio_group_payment);
            radio_mortgage = (RadioButton) yixiangZhuzhaiView.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) yixiangZhuzhaiView.findViewById(R.id.radio_full);
            tv_gfzz = (TextView) yixiangZhuzhaiView.findViewById(R.id.tv_gfzz_city);

            linear_select_minimum_payment = (LinearLayout) yixiangZhuzhaiView.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) yixiangZhuzhaiView.findViewById(R.id.tv_select_minimum_payment);
            tv_select_minimum_payment.setText("三成");
            // The minimum payment starts at code 1 for residential use and at code 3 for shops and
            // office buildings.
            zdsfType = 1;//最低首付类型默认为三成

            tv_select_minimum_payment.setOnClickListener(this);

            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //1按揭，2全款
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("三成");
                        zdsfType = 1;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);//按揭时显示最低首付
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;//全款类型为全款
                        zdsfType = 0;//全款最低首付为0
                        linear_select_minimum_payment.setVisibility(View.GONE);//全款状况下隐藏首付
                    }
                }
            });


            radio_group_qualification_buy_house = (RadioGroup) yixiangZhuzhaiView.findViewById(R.id.radio_group_qualification_buy_house);
            radio_hasgfzz = (RadioButton) yixiangZhuzhaiView.findViewById(R.id.radio_hasgfzz);
            radio_nogfzz = (RadioButton) yixiangZhuzhaiView.findViewById(R.id.radio_nogfzz);

            radio_group_qualification_buy_house.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //1有购房资质，2无购房资质
                    if (checkedId == R.id.radio_hasgfzz) {
                        gfzzType = 1;
                    } else if (checkedId == R.id.radio_nogfzz) {
                        gfzzType = 2;
                    }
                }
            });
            yixiangLayout.addView(yixiangZhuzhaiView);
            if (requireListBean != null) {
                initMainji(requireListBean, edit_area_min, edit_area_max);//面积
                initHuxingList(requireListBean, tv_select_intention_door);//意向户型
                initZhuangXiu(requireListBean, tv_select_intention_decorate);//初始化意向装修
                initDiDuan(requireListBean);//意向区位
                initYiXiangXiaoqu(requireListBean);//意向小区
                initBixuManzu(requireListBean);//必需满足
                initJianjueBuyao(requireListBean);//坚决不要
                //国房资证
                gfzzType = requireListBean.getBuyHouseStatus();
                // Qualification values other than 1 or 2 are kept without ticking a button.
                if (gfzzType == 1) {
                    radio_hasgfzz.setChecked(true);
                } else if (gfzzType == 2) {
                    radio_nogfzz.setChecked(true);
                }

                //付款方式
                initFukuanType(requireListBean);
            }

        }
            //2商铺
        else if (wytType == 2) {
            View yixiangShangpu = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_investment_shops, null);//商铺

            edit_area_min = (EditText) yixiangShangpu.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) yixiangShangpu.findViewById(R.id.edit_area_max);
            minmaxControl();


            diduanlayout = (LinearLayout) yixiangShangpu.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) yixiangShangpu.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            yixiangShangpu.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);//意向小区选择
            yixiangxiaoquLayout = (LinearLayout) yixiangShangpu.findViewById(R.id.yixiangxiaoquLayout);//意向小区整体的div块
            yixiangxiaoqu_flow = (FlowLayout) yixiangShangpu.findViewById(R.id.yixiangxiaoqu_flow);//意向小区itemHolder

            flowLayout_content_tags = (FlowLayout) yixiangShangpu.findViewById(R.id.flowLayout_content_tags);


            radio_group_payment = (RadioGroup) yixiangShangpu.findViewById(R.id.radio_group_payment);
            linear_select_minimum_payment = (LinearLayout) yixiangShangpu.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) yixiangShangpu.findViewById(R.id.tv_select_minimum_payment);
            radio_mortgage = (RadioButton) yixiangShangpu.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) yixiangShangpu.findViewById(R.id.radio_full);

            tv_select_minimum_payment.setText("五成");//默认五成
            zdsfType = 3;//最低首付类型默认为五成
            tv_select_minimum_payment.setOnClickListener(this);
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //1按揭，2全款
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("五成");
                        zdsfType = 3;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);//按揭时显示最低首付
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;//全款类型为全款
                        zdsfType = 0;//全款最低首付为0
                        linear_select_minimum_payment.setVisibility(View.GONE);//全款状况下隐藏首付
                    }
                }
            });
            yixiangLayout.addView(yixiangShangpu);
            if (requireListBean != null) {
                initMainji(requireListBean, edit_area_min, edit_area_max);//面积
                initDiDuan(requireListBean);//意向区位
                initYiXiangXiaoqu(requireListBean);//意向小区
                initBixuManzu(requireListBean);//必需满足
                initJianjueBuyao(requireListBean);//坚决不要
                //付款方式
                initFukuanType(requireListBean);
            }
        }
        //3写字楼
        else if (wytType == 3) {
            View yixiangXiezilou = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_investment_office_buildings,null);

            edit_area_min = (EditText) yixiangXiezilou.findViewById(R.id.edit_area_min);
            edit_area_max = (EditText) yixiangXiezilou.findViewById(R.id.edit_area_max);
            minmaxControl();


            diduanlayout = (LinearLayout) yixiangXiezilou.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) yixiangXiezilou.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);

            yixiangXiezilou.findViewById(R.id.tv_select_intention_community).setOnClickListener(this);//意向小区选择
            yixiangxiaoquLayout = (LinearLayout) yixiangXiezilou.findViewById(R.id.yixiangxiaoquLayout);//意向小区整体的div块
            yixiangxiaoqu_flow = (FlowLayout) yixiangXiezilou.findViewById(R.id.yixiangxiaoqu_flow);//意向小区itemHolder


            flowLayout_content_tags = (FlowLayout) yixiangXiezilou.findViewById(R.id.flowLayout_content_tags);


            radio_group_payment = (RadioGroup) yixiangXiezilou.findViewById(R.id.radio_group_payment);
            linear_select_minimum_payment = (LinearLayout) yixiangXiezilou.findViewById(R.id.linear_select_minimum_payment);
            tv_select_minimum_payment = (TextView) yixiangXiezilou.findViewById(R.id.tv_select_minimum_payment);


            radio_mortgage = (RadioButton) yixiangXiezilou.findViewById(R.id.radio_mortgage);
            radio_full = (RadioButton) yixiangXiezilou.findViewById(R.id.radio_full);

            tv_select_minimum_payment.setText("五成");//默认五成
            zdsfType = 3;//最低首付类型默认为五成
            tv_select_minimum_payment.setOnClickListener(this);
            radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //1按揭，2全款
                    if (checkedId == R.id.radio_mortgage) {
                        fkfsType = 1;
                        tv_select_minimum_payment.setText("五成");
                        zdsfType = 3;
                        linear_select_minimum_payment.setVisibility(View.VISIBLE);//按揭时显示最低首付
                    } else if (checkedId == R.id.radio_full) {
                        fkfsType = 2;//全款类型为全款
                        zdsfType = 0;//全款最低首付为0
                        linear_select_minimum_payment.setVisibility(View.GONE);//全款状况下隐藏首付
                    }
                }
            });

            yixiangLayout.addView(yixiangXiezilou);
            if (requireListBean != null) {
                initMainji(requireListBean, edit_area_min, edit_area_max);//面积
                initDiDuan(requireListBean);//意向区位
                initYiXiangXiaoqu(requireListBean);//意向小区
                initBixuManzu(requireListBean);//必需满足
                initJianjueBuyao(requireListBean);//坚决不要
                //付款方式
                initFukuanType(requireListBean);
            }
        } else if (wytType == 4) {//其他
            View yixiangOtherView = LayoutInflater.from(this).inflate(R.layout.activity_add_customer_other, null);
            diduanlayout = (LinearLayout) yixiangOtherView.findViewById(R.id.diduanlayout);
            tv_select_intended_location = (TextView) yixiangOtherView.findViewById(R.id.tv_select_intended_location);
            tv_select_intended_location.setOnClickListener(this);
            flowLayout_content_tags = (FlowLayout) yixiangOtherView.findViewById(R.id.flowLayout_content_tags);

            yixiangLayout.addView(yixiangOtherView);

            if (requireListBean != null) {
                initDiDuan(requireListBean);//意向区位
                initBixuManzu(requireListBean);//必需满足
                initJianjueBuyao(requireListBean);//坚决不要
            }
        }

        isCommitEnabel();
    }

    /**
     * Saves the customer's basic information for page types 0 and 3. The fields come from
     * cusbasicView plus the follow-up text, and the document-number keys are sent empty. The map
     * is passed through JJSAesUtils.getMap with a fixed key before sending. The success branch
     * picks the next screen from backprevious, pageType and the server's reply.
     */
    private void postHttp() {
        isPost = true;
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("name", StringUtils.getString(cusbasicView.getUserName()));
        map.put("remarkName", "" + cusbasicView.getremarkName());
        map.put("sex", "" + cusbasicView.getSexType());
        map.put("phoneNumber", StringUtils.getString(cusbasicView.getPhoneNumberStr()));
        map.put("zjNumber", StringUtils.getString(cusbasicView.getZjNumber()));
        map.put("wxNumber", StringUtils.getString(cusbasicView.getWeiXin()));
        map.put("from", StringUtils.getString(cusbasicView.getFrom()));
        map.put("csFromOther", "" + cusbasicView.getOtherSourceName());
        // Group id chosen in the basic-info form; the group list is fetched through loadData when
        // the form asks for it.
        map.put("groupId", cusbasicView.getCrowdListId());
        map.put("workerId", UserPreferenceUtils.getInstance(NewAddCustomerActivity.this).getWorkerId());
        map.put("fwContent", StringUtils.getString(edit_record_follow.getText().toString()));
        map.put("sfz", "");
        map.put("jgz", "");
        map.put("hz", "");
        map.put("yyzz", "");
        map.put("xgsfz", "");
        map.put("amsfz", "");
        map.put("twsfz", "");
        map.put("gatxz", "");

        // Sent only when the screen was opened from a card.
        if (!TextUtils.isEmpty(viewId)) map.put("wxViewId", viewId);//卡片过来的传卡片Id
        String url = HostManage.getBaseUrl(NewAddCustomerActivity.this) + "/kyapi/customer/saveCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "kyapi_2020051620"), new FastJsonCallback(NewAddCustomerActivity.this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                isPost = false;
                closeLoadDialog();
                // On success the data is parsed into LuKeSuccessBean; a null bean shows a toast
                // and closes. Otherwise backprevious 1 finishes and posts an event, page type 3
                // returns the updated customer, a new customer gets a two-choice dialog, an
                // existing customer with a remind message gets another, and any other case opens
                // AddHouseXqfxbgActivity.
                if (res.isSuccess()) {
                    final LuKeSuccessBean luKeSuccessBean = JSON.parseObject(res.getData(), LuKeSuccessBean.class);
                    if (luKeSuccessBean != null) {
                        if (!TextUtils.isEmpty(viewId))EventBus.getDefault().post("cusmore_gl_wx");
                        if(backprevious == 1){
                            finish();
                            EventBus.getDefault().post("cusmore_to_cuslist");
                        }else if (pageType == 3) {
                            Intent intent = new Intent();
                            // The phone string from the form is split on semicolons, so the caller
                            // receives the edited numbers.
                            clientChild.setPhoneNumbers(StringUtils.onStringToList(cusbasicView.getPhoneNumberStr(), ";"));
                            intent.putExtra("cusBean", clientChild);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            if (luKeSuccessBean.isNewAdd()) {
                                BasicMyDialog dialog = new BasicMyDialog(NewAddCustomerActivity.this);
                                dialog.setCancelable(false);// 不允许点击空白处关闭弹框对话框
                                dialog.setEanbleBackKey(true);// 允许点击返回键，true为允许，flase为不允许
                                dialog.setMytitle("提交成功");
                                dialog.setMsg("您可以在我的客户列表通过客户电话或编号搜索查看该客户");
                                dialog.setCancelText("完善需求录带看");
                                dialog.setCancelTextColor(Color.parseColor("#333333"));
                                dialog.setOkText("查看客户详情");
                                dialog.setOkTextColor(Color.parseColor("#E03236"));
                                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int tag, BasicMyDialog mDialog) {
                                        // The first button reopens this screen as an
                                        // add-requirement page for the new customer, with
                                        // addDaikan and backCusDetail set to 1. Saving the
                                        // requirement then leads to AddDaikanActivity, and leaving
                                        // returns to the customer's details.
                                        if (tag == 0) {//取消--录单带看
                                            Intent intent = new Intent(NewAddCustomerActivity.this, NewAddCustomerActivity.class);
                                            intent.putExtra("pageType", 1);
                                            intent.putExtra("addDaikan", 1);
                                            intent.putExtra("cid", luKeSuccessBean.getCid());
                                            intent.putExtra("cusName",cusbasicView.getUserName());
                                            intent.putExtra("cusSex", cusbasicView.getSexType());
                                            intent.putExtra("backCusDetail", 1);
                                            intent.putExtra("phoneNumberStr",cusbasicView.getPhoneNumberStr());
                                            startActivity(intent);
                                            finish();
                                        } else if (tag == 1) {//查看客户详情
                                            Intent intent = new Intent(NewAddCustomerActivity.this, NewCustomerDetailActivity.class);
                                            intent.putExtra("cid", "" + luKeSuccessBean.getCid());
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                                dialog.show();
                            } else if (!luKeSuccessBean.isNewAdd() && !TextUtils.isEmpty(luKeSuccessBean.getRemind())) {
                                // The customer already existed and the server returned a message
                                // to show. This dialog's first button goes straight to
                                // AddDaikanActivity with a customer built from the form.
                                BasicMyDialog dialog = new BasicMyDialog(NewAddCustomerActivity.this);
                                dialog.setCancelable(false);// 不允许点击空白处关闭弹框对话框
                                dialog.setEanbleBackKey(true);// 允许点击返回键，true为允许，flase为不允许
                                dialog.setMytitle("提交成功");
                                dialog.setMsg(luKeSuccessBean.getRemind());
                                dialog.setCancelText("录带看");
                                dialog.setCancelTextColor(Color.parseColor("#333333"));
                                dialog.setOkText("查看详情");
                                dialog.setOkTextColor(Color.parseColor("#E03236"));
                                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int tag, BasicMyDialog mDialog) {
                                        if (tag == 0) {//按钮1：录带看
                                            Intent intent = new Intent(NewAddCustomerActivity.this, AddDaikanActivity.class);
                                            // Builds a minimal customer from the form and the
                                            // returned cid, since no full customer record is held
                                            // here.
                                            CusListEntity clientChild = clientChild(cusbasicView.getUserName(),cusbasicView.getSexType(),luKeSuccessBean.getCid(),cusbasicView.getPhoneNumberStr());
                                            intent.putExtra("cusBean", clientChild);
                                            intent.putExtra("backCusDetail", 1);
                                            intent.putExtra("hasBeiWanPage",1);
                                            startActivity(intent);
                                            finish();

                                        } else if (tag == 1) {//按钮2：查看详情
                                            Intent intent = new Intent(NewAddCustomerActivity.this, NewCustomerDetailActivity.class);
                                            intent.putExtra("cid", "" + luKeSuccessBean.getCid());
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                                dialog.show();
                            } else {
                                // Neither dialog applies, so the result moves on to
                                // AddHouseXqfxbgActivity together with the entered name, sex and
                                // phones, the requirement type and the server's message as tips.
                                Intent intent = new Intent(NewAddCustomerActivity.this, AddHouseXqfxbgActivity.class);
                                intent.putExtra("luKeSuccessBean", luKeSuccessBean);
                                intent.putExtra("cusName", cusbasicView.getUserName());
                                intent.putExtra("cusSex", cusbasicView.getSexType());
                                intent.putExtra("requireType", requireType);
                                intent.putExtra("phoneNumberStr", cusbasicView.getPhoneNumberStr());
                                intent.putExtra("pageType", 1);
                                intent.putExtra("isYJLK", isYJLK);
                                intent.putExtra("tips", res.getErrorMsg());
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast("录客成功，接口无返回值");
                        finish();
                    }
                } else {
                    // Restores focus so that the user can submit again after a rejected save.
                    tv_right.setFocusable(true);
                    ToastUtil.showSingletonToast(NewAddCustomerActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                tv_right.setFocusable(true);
                closeLoadDialog();
                isPost = false;
            }
        });
    }

    /**
     * Turns the current selections into the requirement request. Rent (requireType 1) and the buy
     * types share the price, province and location keys, then add keys per purpose; the tag lists,
     * the remark and, in update mode, the floors are added for every type. Prices are added only
     * when positive, and payment codes of 0 are sent as empty strings.
     */
    private Map<String, String> postXuqiu() {
        Map<String, String> map = new HashMap<>();
        map.put("requireType", "" + requireType);
        map.put("objective", "" + objective);
        if (requireType == 1) {
            // Prices are parsed as doubles and included only above zero, so an empty or zero field
            // sends no priceStart or priceEnd key.
            if (!StringUtils.nullOrBlank(edit_price_min.getText().toString()) && Double.valueOf(edit_price_min.getText().toString()) > 0) {//购房预算(起)
                map.put("priceStart", StringUtils.getString(edit_price_min.getText().toString()));
            }
            if (!StringUtils.nullOrBlank(edit_price_max.getText().toString()) && Double.valueOf(edit_price_max.getText().toString()) > 0) {//购房预算(止)
                map.put("priceEnd", StringUtils.getString(edit_price_max.getText().toString()));
            }
            // The province code is the selected city's parent code, and its name is looked up
            // through NewCityUtils; with no city, both keys are sent empty.
            if (selectCity != null && !TextUtils.isEmpty(selectCity.getParentCode())) { //购房地址
                map.put("provinceCode", StringUtils.getString(selectCity.getParentCode()));
                map.put("provinceName", StringUtils.getString(NewCityUtils.getInstance().getCity(NewAddCustomerActivity.this, selectCity.getParentCode()).getName()));
            } else {
                map.put("provinceCode", "");
                map.put("provinceName", "");
            }
            map.put("purposeAreaCode", StringUtils.getString(purposeAreaCode));//意向区域CODE
            map.put("purposeAreaName", StringUtils.getString(purposeAreaName));//意向区域名称
            setXiaoQuMap(map);

            // Rent purposes: 11 sends lease type, layout, area, decoration, furniture and start
            // date; 12 sends degree type, school date, the school choice with ids and names, and
            // start date; 13 and 14 send start date and area. setXiaoQuMap above sends communities
            // for every rent purpose.
            if (objective == 11) {//租赁
                map.put("houseRentType", "" + zlfsType);//出租方式
                map.put("houseType", StringUtils.getString(yxhxType));
                map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                map.put("houseDecoration", StringUtils.getString(yxzxType));
                map.put("houseFurniture", "" + jsjdType);
                map.put("rentDate", StringUtils.getString(tv_select_date.getText().toString()));//入住时间
            } else if (objective == 12) {
                // Rent school requirements send the joined school ids and names for any school
                // choice, whereas the buy school branch does so only for choice 5.
                getPurposeSchool();
                map.put("schoolType", StringUtils.getString(xwlxType));//学位类型
                map.put("schoolDate", StringUtils.getString(tv_select_degree_duration.getText().toString()));//学位时间
                map.put("purposeSchool", "" + yxxxType);//意向学校
                map.put("purposeSchoolId", StringUtils.getString(purposeSchoolId));//意向学校Id
                map.put("purposeSchoolName", StringUtils.getString(purposeSchoolName));//意向学校名称
                map.put("rentDate", StringUtils.getString(tv_select_date.getText().toString()));//入住时间
            } else if (objective == 13 || objective == 14) {
                map.put("rentDate", StringUtils.getString(tv_select_date.getText().toString()));//入住时间
                map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//出租房源面积
                map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));
            }
        } else {//客户需求
            //共同的
            if (!StringUtils.nullOrBlank(edit_price_min.getText().toString()) && Double.valueOf(edit_price_min.getText().toString()) > 0) {//购房预算(起)
                map.put("priceStart", StringUtils.getString(edit_price_min.getText().toString()));
            }
            if (!StringUtils.nullOrBlank(edit_price_max.getText().toString()) && Double.valueOf(edit_price_max.getText().toString()) > 0) {//购房预算(止)
                map.put("priceEnd", StringUtils.getString(edit_price_max.getText().toString()));
            }
            if (selectCity != null && !TextUtils.isEmpty(selectCity.getParentCode())) { //购房地址
                map.put("provinceCode", StringUtils.getString(selectCity.getParentCode()));
                map.put("provinceName", StringUtils.getString(NewCityUtils.getInstance().getCity(NewAddCustomerActivity.this, selectCity.getParentCode()).getName()));
            } else {
                map.put("provinceCode", "");
                map.put("provinceName", "");
            }
            map.put("purposeAreaCode", StringUtils.getString(purposeAreaCode));//意向区域CODE
            map.put("purposeAreaName", StringUtils.getString(purposeAreaName));//意向区域名称
            // Buy purposes below 6 send layout, area, decoration, communities, qualification and
            // payment.
            if (objective < 6) {//找房
                map.put("houseType", StringUtils.getString(yxhxType));
                map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                map.put("houseDecoration", StringUtils.getString(yxzxType));//意向装修
                setXiaoQuMap(map);
                map.put("buyHouseStatus", "" + gfzzType);//购房资质
                // A payment mode or minimum payment of 0 is sent as an empty string. Example: full
                // payment gives fkfsType 2 and zdsfType 0, sent as loansStatus 2 and an empty
                // loansType.
                map.put("loansStatus", fkfsType == 0 ? "" : "" + fkfsType);//付款方式
                map.put("loansType", zdsfType == 0 ? "" : "" + zdsfType);//贷款类型
            } else if (objective == 6) {//学位
                map.put("schoolType", StringUtils.getString(xwlxType));//学位类型
                map.put("schoolDate", StringUtils.getString(tv_select_degree_duration.getText().toString()));//学位时间
                map.put("purposeSchool", "" + yxxxType);//意向学校
                if (yxxxType == 5) {
                    getPurposeSchool();
                    map.put("purposeSchoolId", StringUtils.getString(purposeSchoolId));//意向学校Id (purposeSchool=5时传具体字段)
                    map.put("purposeSchoolName", StringUtils.getString(purposeSchoolName));//意向学校名称
                }
                map.put("houseType", StringUtils.getString(yxhxType));
                map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                map.put("houseDecoration", StringUtils.getString(yxzxType));//意向装修
                setXiaoQuMap(map);
                map.put("buyHouseStatus", "" + gfzzType);//购房资质
                map.put("loansStatus", fkfsType == 0 ? "" : "" + fkfsType);//付款方式
                map.put("loansType", zdsfType == 0 ? "" : "" + zdsfType);//贷款类型
            } else if (objective == 7) {
                // Investment sends its purpose string and property use. Use 1 adds the residential
                // keys, uses 2 and 3 add area, communities and payment, and use 4 adds nothing
                // further.
                map.put("investType", StringUtils.getString(tzmdType));//投资目的
                map.put("useType", "" + wuyeyongtuType);//物业用途
                if (wuyeyongtuType == 1) {//住宅
                    map.put("houseType", StringUtils.getString(yxhxType));
                    map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                    map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                    map.put("houseDecoration", StringUtils.getString(yxzxType));//意向装修
                    setXiaoQuMap(map);
                    map.put("buyHouseStatus", "" + gfzzType);//购房资质
                    map.put("loansStatus", fkfsType == 0 ? "" : "" + fkfsType);//付款方式
                    map.put("loansType", zdsfType == 0 ? "" : "" + zdsfType);//贷款类型
                } else if (wuyeyongtuType == 2 || wuyeyongtuType == 3) {//商业、商务公寓
                    map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                    map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                    setXiaoQuMap(map);
                    map.put("loansStatus", fkfsType == 0 ? "" : "" + fkfsType);//付款方式
                    map.put("loansType", zdsfType == 0 ? "" : "" + zdsfType);//贷款类型

                }
            } else if (objective == 8 || objective == 9) {
                // Shops and offices send area, communities and payment; purpose 10 adds no
                // purpose-specific keys.
                map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                setXiaoQuMap(map);
                map.put("loansStatus", fkfsType == 0 ? "" : "" + fkfsType);//付款方式
                map.put("loansType", zdsfType == 0 ? "" : "" + zdsfType);//贷款类型

            }
        }
        // getDisLike also removes catalogue tags from buyaoAddList in place, so the user's own
        // tags and the picked ones are sent under separate keys.
        map.put("dislike", getDisLike());
        map.put("likeTag", StringUtils.getString(getBiXuManzu()));//必须要满足
        map.put("hateTag", StringUtils.getString(getJianJueBuyao()));//坚决不要
        map.put("remark", StringUtils.getString(edit_record_follow.getText().toString()));
        // Floors are sent in update mode only, the one mode that shows their inputs.
        if (pageType == 2) {
            map.put("houseFloorStart", StringUtils.getString(mEditLcMin.getText().toString()));//意向楼层(起)
            map.put("houseFloorEnd", StringUtils.getString(mEditLcMax.getText().toString()));//意向楼层(止)
        }
        return map;
    }

    /**
     * getYixiangQuyu returns ids first and names second, both comma-joined in the same order.
     */
    private void setXiaoQuMap(Map<String, String> map) {
        String arr[] = getYixiangQuyu();
        map.put("houseAreaId", StringUtils.getString(arr[0]));//意向小区Id
        map.put("houseAreaName", StringUtils.getString(arr[1]));//意向小区名称

    }

    /**
     * 验证
     **/
    private boolean verMap(boolean isToast) {
        // Checks the form in a fixed order and returns false at the first failure: basic info on
        // page type 0, requirement type, price range, purpose, the fields each buy or rent purpose
        // requires, and finally the floor order in update mode. With isToast true, a failure also
        // scrolls to the field and shows a message; with false, it only returns the result.
        if (pageType == 0) {
            if (!cusbasicView.ver(";", isToast)) {
                return false;
            }
        }
        // Checked before price and purpose, because both of those blocks exist only after a type
        // has been picked.
        if (requireType == 0) {
            if (isToast) {
                scrollTo(mDemandType);
                ToastUtil.showSingletonToast(this, "请选择需求类型");
            }
            return false;

        } else if (requireType == 1) {//租房

            // Rent needs at least one price bound: min empty with max 3000 passes, while both
            // empty fails.
            if (edit_price_min != null && edit_price_max != null) {
                if (TextUtils.isEmpty(edit_price_min.getText().toString()) && TextUtils.isEmpty(edit_price_max.getText().toString())) {

                    if (isToast) {
                        scrollTo(mLayoutPriceInput);
                        ToastUtil.showSingletonToast(this, "请正确填写租金预算范围");
                    }
                    return false;
                } else if (!TextUtils.isEmpty(edit_price_min.getText().toString()) && !TextUtils.isEmpty(edit_price_max.getText().toString())) {
                    if ((Double.parseDouble(edit_price_max.getText().toString()) - Double.parseDouble(edit_price_min.getText().toString())) < 0 && isToast) {
                        scrollTo(mLayoutPriceInput);
                        ToastUtil.showSingletonToast(this, "请正确填写租金预算范围");
                        return false;
                    }
                }
            }

        } else if (requireType == 2 || requireType == 3 || requireType == 4) {//二手房，新房，商铺

            // Buy types need at least one price bound, and every filled bound must be above zero;
            // a min of 0.0 fails even when max is set.
            if (edit_price_min != null && edit_price_max != null) {
                if (TextUtils.isEmpty(edit_price_min.getText().toString()) && TextUtils.isEmpty(edit_price_max.getText().toString())) {

                    if (isToast) {
                        ToastUtil.showSingletonToast(this, "请正确填写总价预算范围");
                        scrollTo(mLayoutPriceInput);
                    }
                    return false;
                } else if (!TextUtils.isEmpty(edit_price_min.getText().toString()) && Double.valueOf(edit_price_min.getText().toString()) <= 0) {
                    if (isToast) {
                        ToastUtil.showSingletonToast(this, "请正确填写总价预算范围");
                        scrollTo(mLayoutPriceInput);
                    }
                    return false;
                } else if (!TextUtils.isEmpty(edit_price_max.getText().toString()) && Double.valueOf(edit_price_max.getText().toString()) <= 0) {
                    if (isToast) {
                        ToastUtil.showSingletonToast(this, "请正确填写总价预算范围");
                        scrollTo(mLayoutPriceInput);
                    }
                    return false;

                }
                // When both bounds are filled, max must not be below min: min 500 with max 300
                // gives 300 - 500 < 0.
                if (!TextUtils.isEmpty(edit_price_min.getText().toString()) && !TextUtils.isEmpty(edit_price_max.getText().toString())) {
                    if ((Double.parseDouble(edit_price_max.getText().toString()) - Double.parseDouble(edit_price_min.getText().toString())) < 0 && isToast) {
                        ToastUtil.showSingletonToast(this, "请正确填写总价预算范围");
                        scrollTo(mLayoutPriceInput);
                        return false;

                    }
                }
            }

        }
        // An objective of 0 means no purpose was chosen; the message depends on whether the
        // requirement is rent or buy.
        if (objective == 0) {
            if (isToast) {
                scrollTo(zufangMd);
                ToastUtil.showSingletonToast(this, requireType == 1 ? "请选择租房目的" : "请选择购房目的");
            }
            return false;
        }

        if (requireType == 2 || requireType == 3 || requireType == 4) {
            // Residential buy purposes need a layout and a location. The area range is optional,
            // but when both bounds are filled, max must not be below min.
            if (objective < 6) {
                if (TextUtils.isEmpty(yxhxType)) {
                    if (isToast) {
                        scrollTo(tv_select_intention_door);
                        ToastUtil.showSingletonToast(this, "请选择意向户型");
                    }
                    return false;
                }

                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0) {
                            if (isToast) {
                                scrollTo(edit_area_max);
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            }
                            return false;
                        }
                    }
                }


                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            } else if (objective == 6) {//学位型
                // The school-district purpose needs degree type, school date, a school choice,
                // layout and location, plus the same optional area-order check.
                if (TextUtils.isEmpty(xwlxType)) {
                    if (isToast) {
                        scrollTo(tv_select_degree_type);
                        ToastUtil.showSingletonToast(this, "请选择学位类型");
                    }
                    return false;
                }
                if (tv_select_degree_duration != null && TextUtils.isEmpty(tv_select_degree_duration.getText().toString())) {
                    if (isToast) {
                        scrollTo(tv_select_degree_duration);
                        ToastUtil.showSingletonToast(this, "请选择使用学位时间");
                    }
                    return false;
                }
                if (yxxxType == 0) {
                    if (isToast) {
                        scrollTo(tv_select_intention_school);
                        ToastUtil.showSingletonToast(this, "请选择意向学校");
                    }
                    return false;
                }
                if (TextUtils.isEmpty(yxhxType)) {
                    if (isToast) {
                        scrollTo(tv_select_intention_door);
                        ToastUtil.showSingletonToast(this, "请选择意向户型");
                    }
                    return false;
                }

                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0) {
                            if (isToast) {
                                scrollTo(edit_area_max);
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            }
                            return false;
                        }
                    }
                }


                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            } else if (objective == 7) {//商铺投资
                // Investment needs a purpose from the check boxes. After that, residential use
                // needs layout and location, shops and office buildings need at least one area
                // bound and a location, and other use needs only a location.
                if (TextUtils.isEmpty(tzmdType)) {
                    if (isToast) {
                        scrollTo(mLayoutTzmd);
                        ToastUtil.showSingletonToast(this, "请选择投资目的");
                    }
                    return false;
                }
                if (wuyeyongtuType == 1) {
                    if (TextUtils.isEmpty(yxhxType)) {
                        if (isToast) {
                            scrollTo(tv_select_intention_door);
                            ToastUtil.showSingletonToast(this, "请选择意向户型");
                        }
                        return false;
                    }
                    if (edit_area_min != null && edit_area_max != null) {
                        if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                        {
                            if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                                scrollTo(edit_area_max);
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                return false;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(purposeAreaName)) {
                        if (isToast) {
                            scrollTo(tv_select_intended_location);
                            ToastUtil.showSingletonToast(this, "请选择意向地段");
                        }
                        return false;
                    }
                } else if (wuyeyongtuType == 2) {
                    if (edit_area_min != null && edit_area_max != null) {
                        if (TextUtils.isEmpty(edit_area_min.getText().toString()) && TextUtils.isEmpty(edit_area_max.getText().toString())) {
                            if (isToast) {
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                scrollTo(edit_area_max);
                            }
                            return false;
                        }
                        if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                        {
                            if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                scrollTo(edit_area_max);
                                return false;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(purposeAreaName)) {
                        if (isToast) {
                            scrollTo(tv_select_intended_location);
                            ToastUtil.showSingletonToast(this, "请选择意向地段");
                        }
                        return false;
                    }
                } else if (wuyeyongtuType == 3) {
                    if (edit_area_min != null && edit_area_max != null) {
                        if (TextUtils.isEmpty(edit_area_min.getText().toString()) && TextUtils.isEmpty(edit_area_max.getText().toString())) {
                            if (isToast) {
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                scrollTo(edit_area_max);
                            }
                            return false;
                        }
                        if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                        {
                            if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                scrollTo(edit_area_max);
                                return false;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(purposeAreaName)) {
                        if (isToast) {
                            scrollTo(tv_select_intended_location);
                            ToastUtil.showSingletonToast(this, "请选择意向地段");
                        }
                        return false;
                    }
                } else if (wuyeyongtuType == 4) {
                    if (TextUtils.isEmpty(purposeAreaName)) {
                        if (isToast) {
                            scrollTo(tv_select_intended_location);
                            ToastUtil.showSingletonToast(this, "请选择意向地段");
                        }
                        return false;
                    }
                }
            } else if (objective == 8) {
                // Shops need at least one area bound and a location; when both bounds are filled,
                // max must not be below min.
                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                            return false;
                        }
                    } else if (TextUtils.isEmpty(edit_area_min.getText().toString()) && TextUtils.isEmpty(edit_area_max.getText().toString())) {
                        if (isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                        }
                        return false;
                    }
                }

                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            } else if (objective == 9) {
                // Offices follow the same rules as shops.
                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                            return false;
                        }
                    } else if (TextUtils.isEmpty(edit_area_min.getText().toString()) && TextUtils.isEmpty(edit_area_max.getText().toString())) {
                        if (isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                        }
                        return false;
                    }
                }

                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            } else if (objective == 10) {
                // The other purpose needs only a location.
                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            }
        }


        if (requireType == 1) {//租房

            // Residential rent needs lease type, layout, decoration, furniture, start date and
            // location, with the area order checked when both bounds are filled.
            if (objective == 11) {
                if (zlfsType == 0) {
                    if (isToast) {
                        scrollTo(radio_zlfs);
                        ToastUtil.showSingletonToast(this, "请选择租赁方式");
                    }
                    return false;
                }

                if (TextUtils.isEmpty(yxhxType)) {
                    if (isToast) {
                        scrollTo(tv_select_intention_door);
                        ToastUtil.showSingletonToast(this, "请选择意向户型");
                    }
                    return false;
                }

                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0 && isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                            return false;
                        }
                    }
                }

                if (TextUtils.isEmpty(yxzxType)) {
                    if (isToast) {
                        scrollTo(tv_select_intention_decorate);
                        ToastUtil.showSingletonToast(this, "请选择意向装修");
                    }
                    return false;
                }
                if (jsjdType == 0) {
                    if (isToast) {
                        scrollTo(tv_select_furniture_appliances);
                        ToastUtil.showSingletonToast(this, "请选择家私家电");
                    }
                    return false;
                }
                if (tv_select_date != null && TextUtils.isEmpty(tv_select_date.getText().toString())) {
                    if (isToast) {
                        scrollTo(tv_select_date);
                        ToastUtil.showSingletonToast(this, "请选择客户起租日期");
                    }
                    return false;
                }

                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }

            } else if (objective == 12) {//学位型租房
                // School rent needs degree type, school date, a school choice, start date and
                // location.
                if (TextUtils.isEmpty(xwlxType)) {
                    if (isToast) {
                        scrollTo(tv_select_degree_type);
                        ToastUtil.showSingletonToast(this, "请选择学位类型");
                    }
                    return false;
                }
                if (tv_select_degree_duration != null && TextUtils.isEmpty(tv_select_degree_duration.getText().toString())) {
                    if (isToast) {
                        scrollTo(tv_select_degree_duration);
                        ToastUtil.showSingletonToast(this, "请选择使用学位时间");
                    }
                    return false;
                }
                if (yxxxType == 0) {
                    if (isToast) {
                        scrollTo(tv_select_intention_school);
                        ToastUtil.showSingletonToast(this, "请选择意向学校");
                    }
                    return false;
                }

                if (tv_select_date != null && TextUtils.isEmpty(tv_select_date.getText().toString())) {
                    if (isToast) {
                        scrollTo(tv_select_date);
                        ToastUtil.showSingletonToast(this, "请选择客户起租日期");
                    }
                    return false;
                }

                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }

            } else if (objective == 13 || objective == 14) {
                // Shop and office rent need at least one area bound, a start date and a location;
                // if both bounds are filled, max must not be below min.
                if (edit_area_min != null && edit_area_max != null) {
                    if (!TextUtils.isEmpty(edit_area_min.getText().toString()) && !TextUtils.isEmpty(edit_area_max.getText().toString())) //有一个范围
                    {
                        if (Double.parseDouble(edit_area_max.getText().toString()) - Double.parseDouble(edit_area_min.getText().toString()) < 0) {
                            if (isToast) {
                                ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                                scrollTo(edit_area_max);
                            }
                            return false;
                        }
                    } else if (TextUtils.isEmpty(edit_area_min.getText().toString()) && TextUtils.isEmpty(edit_area_max.getText().toString())) {
                        if (isToast) {
                            ToastUtil.showSingletonToast(this, "请正确填写意向面积范围");
                            scrollTo(edit_area_max);
                        }
                        return false;
                    }
                }
                if (tv_select_date != null && TextUtils.isEmpty(tv_select_date.getText().toString())) {
                    if (isToast) {
                        scrollTo(tv_select_date);
                        ToastUtil.showSingletonToast(this, "请选择客户起租日期");
                    }
                    return false;
                }

                if (TextUtils.isEmpty(purposeAreaName)) {
                    if (isToast) {
                        scrollTo(tv_select_intended_location);
                        ToastUtil.showSingletonToast(this, "请选择意向地段");
                    }
                    return false;
                }
            }
        }


        // In update mode the maximum floor must not be below the minimum: min 12 with max 5 fails,
        // while -2 to 5 passes.
        if (pageType == 2) {
            if (mEditLcMin != null && mEditLcMax != null) {
                if (!TextUtils.isEmpty(mEditLcMin.getText().toString()) && !TextUtils.isEmpty(mEditLcMax.getText().toString())) //有一个范围
                {
                    if (Double.parseDouble(mEditLcMax.getText().toString()) - Double.parseDouble(mEditLcMin.getText().toString()) < 0) {
                        if (isToast) {
                            ToastUtil.showSingletonToast(NewAddCustomerActivity.this, "请正确填写意向楼层");
                            scrollTo(mEditLcMin);
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // Checks the customer's requirement inputs: tells the user when a
    // requirement type or a price range is missing.
    private boolean verXuqiu() {
        if (requireType == 0) {
            ToastUtil.showSingletonToast(this, "请选择需求类型");
            return false;
        }else if(TextUtils.isEmpty(edit_price_min.getText().toString()) ||
                TextUtils.isEmpty(edit_price_max.getText().toString())){
            if (requireType == 1) {
                ToastUtil.showSingletonToast(this, "请输入租金预算");

            } else {
                ToastUtil.showSingletonToast(this, "请输入总价预算");

            }
            return false;
        }
        return true;

    }


    /**
     * Dispatches every tap in the form by view id after logging it through DSAgent. Multi-choice
     * sheets keep a position list alongside a comma-joined key string, so the two must be updated
     * together. Buttons that need another screen start it for a result handled in
     * onActivityResult.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        final List<ComBottomSheetData> listData;
        CusBottomTagFragment fragment;
        final List<Integer> mutiSelect;
        CusBottomTagDuoXuanFragment bottomsheetfragmentMute;
        CusBottomSheetFragment cusBottomSheetFragment;

        int id = view.getId();
        // Rent purpose: one pick sets objective from the item's key, discards any loaded
        // requirement and rebuilds the rent detail section. Confirming with nothing picked hides
        // the must-satisfy row.
        if (id == R.id.tv_select_purpose_renthouse) {
            final List<ComTagFilterData> stringList = AddCusData.ZufangMudi();
            fragment = new CusBottomTagFragment.Builder(this, new CusBottomTagFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> mSelect) {
                    if (mSelect == null || mSelect.size() == 0) {
                        if (!TextUtils.isEmpty(zufangMd.getText().toString())) {
                            ToastUtil.showSingletonToast("请选择租房目的");
                        }
                        linear_select_must_satisfy.setVisibility(View.GONE);

                    } else {
                        linear_select_must_satisfy.setVisibility(View.VISIBLE);
                        // The sheet is single-choice, so only the first selected position is read.
                        String text = stringList.get(mSelect.get(0)).getName();
                        zufangMd.setText(text);
                        objective = Integer.valueOf(stringList.get(mSelect.get(0)).getKey());
                        requireListBean = null;
                        setZuXuqiuView(objective);

                    }
                    isCommitEnabel();
                }
            }).setTitleText("请选择租房目的")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            fragment.setListData(stringList);
            fragment.setSelectText(zufangMd.getText().toString());
            fragment.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_purpose_buyhouse) {
            // Buy purpose: the same flow as the rent purpose, rebuilding the buy detail section
            // for the picked key.
            final List<ComTagFilterData> stringList1 = AddCusData.gouFangMUdi();
            fragment = new CusBottomTagFragment.Builder(this, new CusBottomTagFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> mSelect) {
                    if (mSelect == null || mSelect.size() == 0) {
                        if (!TextUtils.isEmpty(goufangMudi.getText().toString())) {
                            ToastUtil.showSingletonToast("请选择购房目的");
                        }
                        linear_select_must_satisfy.setVisibility(View.GONE);
                    } else {
                        linear_select_must_satisfy.setVisibility(View.VISIBLE);
                        String text = stringList1.get(mSelect.get(0)).getName();
                        String key = stringList1.get(mSelect.get(0)).getKey();
                        goufangMudi.setText(text);
                        objective = Integer.valueOf(stringList1.get(mSelect.get(0)).getKey());
                        requireListBean = null;
                        setGoufangXuqiuView(objective);
                    }
                    isCommitEnabel();
                }
            }).setTitleText("请选择购房目的")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            fragment.setListData(stringList1);
            fragment.setSelectText(goufangMudi.getText().toString());
            fragment.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_property_use) {
            // Property use inside the investment block: stores the picked index as wuyeyongtuType
            // and rebuilds the inner block for it.
            listData = AddCusData.getWuYeYongTuList();
            cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    wuyeyongtu.setText(listData.get(position).getLable());
                    wuyeyongtuType = listData.get(position).getIndex();
                    wuyeyongtuView(listData.get(position).getIndex());
                    isCommitEnabel();
                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择物业用途")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            cusBottomSheetFragment.setListData(listData);
            cusBottomSheetFragment.setSelectText(wuyeyongtu.getText().toString());
            cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_intention_door) {
            // Layout, multi-choice: positions are sorted, names are joined with 、 for the label,
            // and keys are joined with commas for yxhxType. Example: picking positions 2 then 0
            // gives [0, 2], the label name0、name2 and the keys key0,key2; deleteCharAt drops the
            // trailing separator. Confirming with nothing picked clears the label, keys and
            // positions.
            final List<ComTagFilterData> listyxfx = AddCusData.getYiXiangHuXingList();
            mutiSelect = yixianghuxingSelect;
            bottomsheetfragmentMute = new CusBottomTagDuoXuanFragment.Builder(this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> select) {
                    if (select == null || select.size() == 0) {
                        // The toast appears only when nothing had been chosen before either.
                        if (TextUtils.isEmpty(((TextView) view).getText().toString())) {
                            ToastUtil.showSingletonToast("请选择意向户型");
                        }
                        ((TextView) view).setText("");
                        yxhxType = "";

                        if (yixianghuxingSelect != null) {
                            yixianghuxingSelect.clear();
                        }


                    } else {
                        Collections.sort(select);
                        StringBuffer code = new StringBuffer();
                        StringBuffer codeId = new StringBuffer();
                        for (int i = 0; i < select.size(); i++) {
                            code.append(listyxfx.get(select.get(i)).getName());
                            code.append("、");
                            codeId.append(new StringBuffer(listyxfx.get(select.get(i)).getKey() + ""));
                            codeId.append(",");
                        }
                        code.deleteCharAt(code.length() - 1);
                        codeId.deleteCharAt(codeId.length() - 1);

                        ((TextView) view).setText(code.toString());
                        yxhxType = String.valueOf(codeId);

                    }
                    // The picker's list becomes the stored positions and is handed back as the
                    // preselection on the next open.
                    yixianghuxingSelect = select;

                    isCommitEnabel();
                }
            }).setTitleText("请选择意向户型")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            bottomsheetfragmentMute.setListData(listyxfx);
            bottomsheetfragmentMute.setSelect(mutiSelect);
            bottomsheetfragmentMute.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_intention_decorate) {
            // Decoration, multi-choice, built the same way as the layout picker and writing
            // yxzxType.
            final List<ComTagFilterData> listyxzx = AddCusData.getYiXiangZhuangXiuList();

            mutiSelect = yixiangzhuangxiuSelect;
            bottomsheetfragmentMute = new CusBottomTagDuoXuanFragment.Builder(this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> select) {
                    if (select == null || select.size() == 0) {
                        if (TextUtils.isEmpty(((TextView) view).getText().toString())) {
                            ToastUtil.showSingletonToast("请选择意向装修");
                        }
                        ((TextView) view).setText("");
                        yxzxType = "";


                        if (yixiangzhuangxiuSelect != null) {
                            yixiangzhuangxiuSelect.clear();
                        }
                    } else {
                        Collections.sort(select);
                        StringBuffer code = new StringBuffer();
                        StringBuffer codeId = new StringBuffer();
                        for (int i = 0; i < select.size(); i++) {
                            code.append(listyxzx.get(select.get(i)).getName());
                            code.append("、");
                            codeId.append(new StringBuffer(listyxzx.get(select.get(i)).getKey() + ""));
                            codeId.append(",");
                        }
                        code.deleteCharAt(code.length() - 1);
                        codeId.deleteCharAt(codeId.length() - 1);

                        ((TextView) view).setText(code.toString());
                        yxzxType = String.valueOf(codeId);
                    }

                    yixiangzhuangxiuSelect = select;
                    isCommitEnabel();
                }
            }).setTitleText("请选择意向装修")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            bottomsheetfragmentMute.setListData(listyxzx);
            bottomsheetfragmentMute.setSelect(mutiSelect);
            bottomsheetfragmentMute.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_furniture_appliances) {
            // Furniture, single-choice: stores the picked item's index as jsjdType.
            listData = AddCusData.getJiaSiJiaDianList();
            cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    ((TextView) view).setText(listData.get(position).getLable());
                    jsjdType = listData.get(position).getIndex();

                    isCommitEnabel();

                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择家私家电")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            cusBottomSheetFragment.setListData(listData);
            cusBottomSheetFragment.setSelectText(((TextView) view).getText().toString());
            cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_minimum_payment) {
            // Minimum payment, single-choice: stores the picked item's index as zdsfType.
            listData = AddCusData.getZuiDiShouFuList();
            cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    ((TextView) view).setText(listData.get(position).getLable());
                    zdsfType = listData.get(position).getIndex();

                    isCommitEnabel();
                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择最低首付")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            cusBottomSheetFragment.setListData(listData);
            cusBottomSheetFragment.setSelectText(((TextView) view).getText().toString());
            cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());

        } else if (id == R.id.tv_select_intended_location) {//意向区块
            // Once six location chips exist, no further location can be added. Otherwise the area
            // picker opens with the current city and code map, and its result comes back with
            // result code 80.
            if (flowLayout_content_tags.getChildCount() == 6) {
                ToastUtil.showSingletonToast("最多添加6个意向地段");
                return;
            }


            Intent intent = new Intent(this, NewAddIntentionAreaActivity.class);
            intent.putExtra("selectCity", selectCity);
            intent.putExtra("selectCode", mSerializableSelectedCode);
            startActivityForResult(intent, 80);
        } else if (id == R.id.tv_select_resolute_dont) {//坚决不要
            // The rejected-tag sheet needs the catalogue from AddCusBasicView. Confirming with
            // nothing picked hides the chip row, and the user's added tags are kept either way.
            if (disTag == null || disTag.size() == 0) {
                ToastUtil.showSingletonToast("获取厌恶标签失败");
                return;
            }
            cusBottomDisTagFragment = new CusBottomAddTagFragment.Builder(this, new CusBottomAddTagFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<String> select, List<String> addLis) {
                    if (select == null || select.size() == 0) {
                        buyaolayout.setVisibility(View.GONE);
                        if (buyaoSelect != null) {
                            buyaoSelect.clear();
                        }
                    } else {
                        buyaoSelect = select;
                        jianjuebuyao();
                    }
                    buyaoAddList = addLis;
                    isCommitEnabel();
                }
            }).setTitleText("坚决不要")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .setMaxCount(5)
                    .create();

            cusBottomDisTagFragment.setListData(disTag);
            cusBottomDisTagFragment.setAddData(buyaoAddList);
            cusBottomDisTagFragment.setSelectText(buyaoSelect);
            cusBottomDisTagFragment.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_degree_type) {//学位类型
            // Degree type, multi-choice. Unlike the layout picker, confirming with nothing picked
            // keeps the previous degree type.
            final List<ComTagFilterData> listxwlx = AddCusData.getXueWeiLeiXingList();
            mutiSelect = xueweileixingSelect;
            bottomsheetfragmentMute = new CusBottomTagDuoXuanFragment.Builder(this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> select) {
                    if (select == null || select.size() == 0) {
                        if (TextUtils.isEmpty(((TextView) view).getText().toString())) {
                            ToastUtil.showSingletonToast("请选择学位类型");
                        }

                    } else {
                        Collections.sort(select);
                        xueweileixingSelect = select;
                        StringBuffer code = new StringBuffer();
                        StringBuffer codeId = new StringBuffer();
                        for (int i = 0; i < select.size(); i++) {
                            code.append(listxwlx.get(select.get(i)).getName());
                            code.append("、");
                            codeId.append(new StringBuffer(listxwlx.get(select.get(i)).getKey() + ""));
                            codeId.append(",");
                        }
                        code.deleteCharAt(code.length() - 1);
                        codeId.deleteCharAt(codeId.length() - 1);

                        ((TextView) view).setText(code.toString());
                        xwlxType = String.valueOf(codeId);

                    }


                    isCommitEnabel();
                }
            }).setTitleText("请选择学位类型")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            bottomsheetfragmentMute.setListData(listxwlx);
            bottomsheetfragmentMute.setSelect(mutiSelect);
            bottomsheetfragmentMute.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_intention_school) {//意向学校
            // With specific schools already chosen, a tap goes straight to the school search with
            // the current list, unless six schools are already shown.
            if (yxxxType == 5) {
                if (mFlowLayoutSchoolTags.getChildCount() == 6) {
                    ToastUtil.showSingletonToast("最多添加6个意向学校");
                    return;
                }
                if (mFlowLayoutSchoolTags.getChildCount() != 0) {
                    Intent intentSchool = new Intent(NewAddCustomerActivity.this, SeachSchoolActivity.class);
                    intentSchool.putExtra("selected", (Serializable) listSchool);
                    startActivityForResult(intentSchool, 96);
                    return;
                }

            }
            final List<ComBottomSheetData> listxx = AddCusData.getYiXiangXueXiaoList();
            CusBottomSheetFragment bottomsheetfragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                    // Picking choice 5 opens the school search for the first school; any other
                    // choice only sets the label and the code.
                    yxxxType = listxx.get(position).getIndex();
                    ((TextView) view).setText(listxx.get(position).getLable());

                    yxxxType = listxx.get(position).getIndex();
                    if (yxxxType == 5) {
                        Intent intent = new Intent(NewAddCustomerActivity.this, SeachSchoolActivity.class);
                        startActivityForResult(intent, 96);
                        fragment.dismiss();
                    } else {
                        fragment.dismiss();
                        isCommitEnabel();
                    }


                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择学校标签或指定学校")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            bottomsheetfragment.setListData(listxx);
            bottomsheetfragment.setSelectText(((TextView) view).getText().toString());
            bottomsheetfragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_date) {//选择日期
            // Picker type 1 writes into tv_select_date.
            initTimePicker(1);
            if (pvTime != null) {
                pvTime.show();
            }

        } else if (id == R.id.tv_right) {
            // Submit. Page type 0 saves the customer once the basic-info form passes its check.
            // Types 1 and 2 run verMap with messages, then add or update the requirement. Type 3
            // needs a phone number before saving. For types 0 to 2 the control is made
            // non-focusable while a request starts and focusable again when checks fail.
            SystemUtils.hideKeyBoard(this);
            if (pageType == 0) {
                tv_right.setFocusable(false);
                boolean ver = cusbasicView.ver(";", true);
                if (!isPost && ver) {
                    postHttp();

                } else {
                    tv_right.setFocusable(true);
                }

            } else if (pageType == 1) {
                tv_right.setFocusable(false);
                if (!isPost && verMap(true)) {
                    postHttpAddRe();

                } else {
                    tv_right.setFocusable(true);
                }
            } else if (pageType == 2) {
                tv_right.setFocusable(false);
                if (!isPost && verMap(true)) {
                    postHttpUpdtaRe();

                } else {
                    tv_right.setFocusable(true);
                }
            } else if (pageType == 3) {
                String num = StringUtils.getString(cusbasicView.getPhoneNumberStr());
                if (TextUtils.isEmpty(num)) {
                    ToastUtil.showSingletonToasts("请输入电话号码");
                    return;
                } else {
                    postHttp();
                }
            }

        } else if (id == R.id.tv_select_degree_duration) {//学位时长
            // Picker type 2 writes the year into tv_select_degree_duration.
            initTimePickers(2);
            if (pvTimes != null) {
                pvTimes.show();
            }
        } else if (id == R.id.img_left) {
            onBackPressed();
        } else if (id == R.id.tv_select_must_satisfy) {//选择必须满足
            // Must-satisfy picks need a requirement type and a purpose, because each time the
            // sheet opens, the catalogue is fetched for the current purpose, property use and
            // payment mode.
            if (requireType == 0) {
                ToastUtil.showSingletonToast(this, "请选择需求类型");
                return;
            } else if (objective == 0) {
                ToastUtil.showSingletonToast(this, requireType == 1 ? "请选择租房目的" : "请选择购房目的");
                return;
            }
            bixumanzuList = AddCusData.getXuqiuItem(objective, wuyeyongtuType, fkfsType, pageType == 2);

            bottomsheetfragmentMute = new CusBottomTagDuoXuanFragment.Builder(this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> select) {
                    // Confirming with nothing picked hides the chips; otherwise the sorted
                    // positions replace the stored ones and the chips are rendered again.
                    if (select == null || select.size() == 0) {
                        tiaojianlayout.setVisibility(View.GONE);
                        if (bixumanzuSelect != null) {
                            bixumanzuSelect.clear();
                        }

                    } else {
                        Collections.sort(select);
                        bixumanzuSelect = select;
                        bixuManzu();

                    }
                    isCommitEnabel();
                }
            }).setTitleText("必须满足")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            bottomsheetfragmentMute.setListData(bixumanzuList);
            bottomsheetfragmentMute.setSelect(bixumanzuSelect);
            bottomsheetfragmentMute.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());


        } else if (id == R.id.tv_select_intention_community) {//意向小区
            // Once six community chips exist, nothing more can be added. The search screen is
            // looked up by class name through reflection, so this module needs no compile-time
            // reference to it; if the class cannot be found, the tap only logs the exception. Its
            // result comes back under request code 1.
            if (yixiangxiaoqu_flow != null && yixiangxiaoqu_flow.getChildCount() == 6) {
                ToastUtil.showSingletonToast("最多添加6个意向小区");
                return;
            }

            try {
                Class<?> searchClass = Class.forName("com.belrario.oa.activity.HomeSearchActivity");
                Intent intentRe = new Intent(this, searchClass);
                intentRe.putExtra("requireType", requireType);
                intentRe.putExtra("cityCode", NewCityUtils.getInstance().cityCode(this));
                intentRe.putExtra("houseTab", 7);
                startActivityForResult(intentRe, 1);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.lukebtn) {//开始导入
            // Without a card id, the button opens contact import; with one, it opens
            // AddCusDialogActivity with the card id and nickname.
            if (TextUtils.isEmpty(viewId)) {
                Intent intentContac = new Intent(this, ContactImportActivity.class);
                startActivity(intentContac);
            } else {

                Intent intentDialog = new Intent(this, AddCusDialogActivity.class);
                intentDialog.putExtra("position", 0);
                intentDialog.putExtra("phone", "");
                intentDialog.putExtra("viewId", viewId);
                intentDialog.putExtra("name", nickName);
                intentDialog.putExtra("type", 1);
                intentDialog.putExtra("selectTags", "微信");
                startActivity(intentDialog);
            }

        }
    }


    /**
     * Re-renders the must-satisfy chips: one chip per stored position, showing the catalogue text
     * at that position. The container is hidden when there are none.
     */
    private void bixuManzu() {
        bixumanzu_flow.removeAllViews();
        int size = bixumanzuSelect == null ? 0 : bixumanzuSelect.size();
        if (size == 0) {
            tiaojianlayout.setVisibility(View.GONE);
        } else {
            tiaojianlayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            addBixuView(bixumanzuList.get(bixumanzuSelect.get(i)), i);
        }
    }

    /**
     * position is an int, so bixumanzuSelect.remove(position) removes by index, not by value. The
     * captured index stays correct because every delete re-renders all chips with fresh positions.
     */
    private void addBixuView(String title, int position) {
        View viewitem = LayoutInflater.from(this).inflate(R.layout.view_tag_del, null);
        TextView tvTitle = (TextView) viewitem.findViewById(R.id.title);
        tvTitle.setText(title);
        ImageView del = (ImageView) viewitem.findViewById(R.id.delView);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                bixumanzuSelect.remove(position);
                bixuManzu();
                isCommitEnabel();
            }
        });
        bixumanzu_flow.addView(viewitem);
        isCommitEnabel();
    }

    /**
     * Joins the catalogue texts at the stored positions with commas for likeTag. Example:
     * catalogue [A, B, C] with positions [0, 2] gives A,C; no positions give an empty string.
     */
    private String getBiXuManzu() {
        StringBuffer bfStr = new StringBuffer();
        int size = bixumanzuSelect == null ? 0 : bixumanzuSelect.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(bfStr.toString())) {
                bfStr.append(",");
                bfStr.append(bixumanzuList.get(bixumanzuSelect.get(i)));
            } else {
                bfStr.append(bixumanzuList.get(bixumanzuSelect.get(i)));
            }
        }
        return bfStr.toString();
    }

    /**
     * Re-renders the rejected-tag chips from buyaoSelect and hides their container when the list
     * is empty.
     */
    private void jianjuebuyao() {
        buyao_flow.removeAllViews();
        int size = buyaoSelect == null ? 0 : buyaoSelect.size();
        if (size == 0) {
            buyaolayout.setVisibility(View.GONE);
        } else {
            buyaolayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            addBuyaoView(buyaoSelect.get(i), i);
        }
        isCommitEnabel();
    }

    /**
     * Deleting a chip removes the tag at its index and re-renders, which gives the remaining chips
     * new indexes.
     */
    private void addBuyaoView(String title, int position) {
        View viewitem = LayoutInflater.from(this).inflate(R.layout.view_tag_del, null);
        TextView tvTitle = (TextView) viewitem.findViewById(R.id.title);
        tvTitle.setText(title);
        ImageView del = (ImageView) viewitem.findViewById(R.id.delView);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                buyaoSelect.remove(position);
                jianjuebuyao();
            }
        });
        buyao_flow.addView(viewitem);
    }

    /**
     * Joins the rejected tag texts with commas for hateTag, in selection order.
     */
    private String getJianJueBuyao() {
        StringBuffer bfStr = new StringBuffer();
        int size = buyaoSelect == null ? 0 : buyaoSelect.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(bfStr.toString())) {
                bfStr.append(",");
                bfStr.append(buyaoSelect.get(i));
            } else {
                bfStr.append(buyaoSelect.get(i));
            }
        }
        return bfStr.toString();
    }

    /**
     * Returns the user's own rejected tags, comma-joined, after removing from buyaoAddList, in
     * place, every tag that is also in the catalogue. Example: added [X, Y] with X in disTag gives
     * Y, and buyaoAddList is left holding only Y.
     */
    private String getDisLike() {
        StringBuffer bfStr = new StringBuffer();
        if (buyaoAddList != null && buyaoAddList.size() > 0) {
            if (disTag != null && disTag.size() > 0) {
                buyaoAddList.removeAll(disTag);
            }
        }
        int size = buyaoAddList == null ? 0 : buyaoAddList.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(bfStr.toString())) {
                bfStr.append(",");
                bfStr.append(buyaoAddList.get(i));
            } else {
                bfStr.append(buyaoAddList.get(i));
            }
        }
        return bfStr.toString();
    }

    /**
     * Builds a year-month-day picker starting at the current date; type 1 writes the chosen date
     * into tv_select_date as yyyy-MM-dd.
     */
    public void initTimePicker(final int type) {
        Calendar calendar = Calendar.getInstance();
        //选中事件回调
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar.getInstance();
                if (type == 1) {
                    tv_select_date.setText(getTime(date));
                }
                isCommitEnabel();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0F)
                .setDate(calendar)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats with a new SimpleDateFormat on each call, in the device's default time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Builds a year-only picker starting at the current date; type 2 writes the chosen year plus a
     * year suffix into tv_select_degree_duration.
     */
    public void initTimePickers(final int type) {
        Calendar calendar = Calendar.getInstance();
        //选中事件回调
        pvTimes = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar.getInstance();
                if (type == 2) {
                    tv_select_degree_duration.setText(getTimes(date) + "年");
                }
                isCommitEnabel();
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0F)
                .setDate(calendar)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats the four-digit year alone.
     */
    private String getTimes(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    /**
     * Handles the results of the screens this form opens. A RESULT_OK result is read only as a
     * picked contact (request 16). The area picker and the school search return their own result
     * codes, 80 and 96, and the community search is matched by request code 1 with any other
     * result code. For those three, results without data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String phoneNumber = "";
        String name = "";
        if (resultCode == RESULT_OK) {
            if (requestCode == 16) {
                try {
                    // Reads the picked contact's id, name and phone flag, then loads all of its
                    // numbers with spaces removed. Two or more numbers go to a chooser dialog in
                    // the basic-info form; otherwise the form receives the name and the last
                    // number read, or an empty one.
                    Cursor people = managedQuery(data.getData(), null, null, null, null);
                    if (people.moveToFirst()) {
                        String contactId = people.getString(people.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        name = people.getString(people.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String hasPhone = people.getString(people.getColumnIndex
                                (ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (hasPhone.equalsIgnoreCase("1"))
                            hasPhone = "true";
                        else
                            hasPhone = "false";
                        if (Boolean.parseBoolean(hasPhone)) {
                            Cursor phones = getContentResolver().query
                                    (ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                    + " = " + contactId, null, null);
                            if (phones != null) {
                                List<String> listPhone = new ArrayList<>();
                                while (phones.moveToNext()) {
                                    phoneNumber = phones.getString(phones.getColumnIndex
                                            (ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    JLog.i("phone==>" + phoneNumber + "<====");
                                    if (TextUtils.isEmpty(phoneNumber)) {
                                        continue;
                                    } else {
                                        JLog.i("phoneNumber=>" + phoneNumber + "<--");
                                        //把电话号码中的 空格 去掉
                                        phoneNumber = phoneNumber.replaceAll(" ", "");
                                        listPhone.add(phoneNumber);
                                    }
                                }
                                phones.close();
                                if (listPhone.size() > 1) {
                                    cusbasicView.showDialogs(listPhone, name);
                                    return;
                                }
                            }
                        }
                    }
                    cusbasicView.setPhones(phoneNumber, name);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 80 && resultCode == 80) {
            if (data == null)
                return;
            mSelectedCodeMap.clear();
            selectCity = (SelectCityEntity) data.getSerializableExtra("selectCity");
            if (selectCity != null) {
                valueMap.put("rqCity", selectCity.getCode());
                if (tv_gfzz != null) {
                    tv_gfzz.setText("(" + selectCity.getName() + ")");
                    tv_gfzz.setVisibility(View.VISIBLE);
                }
            } else {
                if (tv_gfzz != null)
                    tv_gfzz.setVisibility(View.GONE);
            }
            LinkedHashMapSerializable selectTowm = (LinkedHashMapSerializable) data.getSerializableExtra("selectTown");
            if (selectTowm != null) {
                listMap = selectTowm.getMap();
            }
            if (selectCity != null && listMap != null && listMap.size() > 0) {
                refshCityView();
                mSerializableSelectedCode.setMap(mSelectedCodeMap);
            }
            isCommitEnabel();
        } else if (requestCode == 96 && resultCode == 96) {
            if (data == null)
                return;
            SchoolBean schoolBean = (SchoolBean) data.getSerializableExtra("schoolBean");
            if (listSchool == null)
                listSchool = new ArrayList<>();
            listSchool.add(schoolBean);
            yixiangSchool();
            isCommitEnabel();
        } else if (requestCode == 1) {
            if (data == null)
                return;
            String title = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            if (yiXiangHouseList == null)
                yiXiangHouseList = new ArrayList<>();
            YiXiangHouse yiXiangHouse = new YiXiangHouse();
            yiXiangHouse.setHouseAreaId(id);
            yiXiangHouse.setHouseAreaName(title);
            yiXiangHouseList.add(yiXiangHouse);
            yixiangQuyu();
            isCommitEnabel();
        }
    }

    /**
     * Deleting a school chip removes that index from listSchool and re-renders, which renumbers
     * the remaining chips.
     */
    private void addSchoolView(String title, int position) {
        View viewitem = LayoutInflater.from(this).inflate(R.layout.view_tag_del, null);
        TextView tvTitle = (TextView) viewitem.findViewById(R.id.title);
        tvTitle.setText(title);
        ImageView del = (ImageView) viewitem.findViewById(R.id.delView);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                listSchool.remove(position);
                yixiangSchool();
            }
        });
        mFlowLayoutSchoolTags.addView(viewitem);
        isCommitEnabel();
    }

    /**
     * Re-renders the school chips. When the list is empty, it hides the block, clears the label
     * and sets yxxxType back to 0, so a school must be chosen again.
     */
    private void yixiangSchool() {
        mFlowLayoutSchoolTags.removeAllViews();
        int size = listSchool == null ? 0 : listSchool.size();
        if (size == 0) {
            mSchoollayout.setVisibility(View.GONE);
            tv_select_intention_school.setText("");
            yxxxType = 0;
        } else
            mSchoollayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < size; i++) {
            addSchoolView(listSchool.get(i).getName(), i);
        }
    }

    /**
     * Joins school ids and names with commas in list order. Example: schools (7, A) and (9, B)
     * give the id string 7,9 and the name string A,B; an empty or null list gives two empty
     * strings.
     */
    private void getPurposeSchool() {
        if (listSchool == null || listSchool.size() == 0) {
            purposeSchoolId = "";
            purposeSchoolName = "";
        } else {
            StringBuffer bf = new StringBuffer();
            StringBuffer bfName = new StringBuffer();
            for (SchoolBean item : listSchool) {
                if (TextUtils.isEmpty(bf.toString())) {
                    bf.append(item.getId());
                } else {
                    bf.append(",");
                    bf.append(item.getId());
                }
                if (TextUtils.isEmpty(bfName.toString())) {
                    bfName.append(item.getName());
                } else {
                    bfName.append(",");
                    bfName.append(item.getName());
                }
            }
            purposeSchoolId = bf.toString();
            purposeSchoolName = bfName.toString();
        }
    }

    /**
     * Re-renders the community chips from yiXiangHouseList and hides their block when the list is
     * empty.
     */
    private void yixiangQuyu() {
        yixiangxiaoqu_flow.removeAllViews();
        int size = yiXiangHouseList == null ? 0 : yiXiangHouseList.size();
        if (size == 0) {
            yixiangxiaoquLayout.setVisibility(View.GONE);
        } else {
            yixiangxiaoquLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            addXiaoQuView(yiXiangHouseList.get(i).getHouseAreaName(), i);
        }
    }

    /**
     * Deleting a community chip removes that index from yiXiangHouseList, re-renders and recolours
     * the submit text.
     */
    private void addXiaoQuView(String title, int position) {
        View viewitem = LayoutInflater.from(this).inflate(R.layout.view_tag_del, null);
        TextView tvTitle = (TextView) viewitem.findViewById(R.id.title);
        tvTitle.setText(title);
        ImageView del = (ImageView) viewitem.findViewById(R.id.delView);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                yiXiangHouseList.remove(position);
                yixiangQuyu();
                isCommitEnabel();
            }
        });
        yixiangxiaoqu_flow.addView(viewitem);
    }

    /**
     * Returns ids at index 0 and names at index 1, each comma-joined in list order; the separator
     * is added once the names buffer is non-empty. Example: (11, P) and (12, Q) give 11,12 and
     * P,Q.
     */
    private String[] getYixiangQuyu() {
        StringBuffer bfXQ = new StringBuffer();
        StringBuffer bfXQId = new StringBuffer();
        int size = yiXiangHouseList == null ? 0 : yiXiangHouseList.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(bfXQ.toString())) {
                bfXQ.append(",");
                bfXQId.append(",");
            }
            bfXQ.append(yiXiangHouseList.get(i).getHouseAreaName());
            bfXQId.append(yiXiangHouseList.get(i).getHouseAreaId());
        }
        return new String[]{bfXQId.toString(), bfXQ.toString()};
    }

    /**
     * Adds one location chip whose delete button carries district-subarea codes as its tag.
     * Deleting finds the sub-area with that code under that district and removes it, drops the
     * district once its list is empty, and rebuilds everything through refshCityView.
     */
    private void setCityView(String names, String codes) {
        diduanlayout.setVisibility(View.VISIBLE);
        View viewitem = LayoutInflater.from(this).inflate(R.layout.view_tag_del, flowLayout_content_tags, false);
        TextView tvTitle = (TextView) viewitem.findViewById(R.id.title);
        tvTitle.setText(names);
        ImageView del = (ImageView) viewitem.findViewById(R.id.delView);
        del.setTag(codes);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                for (String item : listMap.keySet()) {
                    if (listMap.get(item) != null && listMap.get(item).size() > 0) {
                        for (City city : listMap.get(item)) {
                            // tag format: "<key>-<city code>"
                            String[] str = del.getTag().toString().split("-");
                            // Splitting the tag gives the district key and the sub-area code; for
                            // a whole-city chip, the key part is 0.
                            if (item.equals(str[0]) && city.getCode().equals(str[1])) {
                                listMap.get(item).remove(city);
                                if (listMap.get(item).size() == 0) {
                                    listMap.remove(item);
                                    mSelectedCodeMap.remove(item);
                                }
                                refshCityView();
                                isCommitEnabel();
                                return;
                            }
                        }
                    }
                }
            }
        });
        flowLayout_content_tags.addView(viewitem);
        isCommitEnabel();
    }

    //从新增Activity到达新增带看时的组装数据
    private CusListEntity clientChild(String cusName, int cusSex, String CID,
			String phoneNumberStr) {
    	// Minimal customer for AddDaikanActivity: name, sex, id and the phone string split into a
    	// list.
    	CusListEntity cusListEntity = new CusListEntity();
    	cusListEntity.setUserName(cusName);
        cusListEntity.setUserSex(cusSex);
        cusListEntity.setCid(CID);
        cusListEntity.setAreaPhoneNumbers(getPhoneList(phoneNumberStr));
        return cusListEntity;
	}

    //按分号拆分电话号码
    private List<String> getPhoneList(String phoneNumberStr) {
    	// Splits on semicolons: a;b gives [a, b], and an empty or null string gives an empty list.
    	List<String> list = new ArrayList<>();
    	if(!TextUtils.isEmpty(phoneNumberStr)){
    		if(phoneNumberStr.contains(";")){
    			String[] split = phoneNumberStr.split(";");
    			for (int i = 0; i < split.length; i++) {
    				list.add(split[i]);
    			}
    		}else{
    			list.add(phoneNumberStr);
    		}
    	}
		return list;
	}

    //纯新增上传接口
	private void postHttpAddRe() {
		// Adds a requirement to customer cid, using the map from postXuqiu plus cid and the worker
		// id, sent without the getMap wrapping postHttp uses. On success, the next step depends on
		// addDaikan and source; a failure restores focus and shows the server message.
		isPost = true;
		showLoadingDialog();
		Map<String, String> map = postXuqiu();
		map.put("cid", cid);
		map.put("workerId",UserPreferenceUtils.getInstance(this).getWorkerId());
		final String url = HostManage.getBaseUrl(this)
				+ "/kyapi/customer/saveCustomerRequire";
		NetworkTask.getInstance().OkHttpNoteApi(url, map,
				new FastJsonCallback(this, url, map) {

					@Override
					public void _onError(String message) {
						tv_right.setFocusable(true);
						closeLoadDialog();
						isPost = false;
					}

					@Override
					public void onResponse(HttpRes response) {
						isPost = false;
						closeLoadDialog();
						if (response.isSuccess()) {
							ToastUtil.showSingletonToast(NewAddCustomerActivity.this,"需求新增成功");
							// addDaikan 1 comes from the new-customer dialog, so the saved
							// requirement leads straight into adding a viewing for that customer.
							if(addDaikan == 1){
								Intent intent = new Intent(NewAddCustomerActivity.this, AddDaikanActivity.class);
								intent.putExtra("cusBean", clientChild(cusName,cusSex,cid,phoneNumberStr));
								intent.putExtra("backCusDetail", 1);
								intent.putExtra("hasBeiWanPage", 1);
								startActivity(intent);
								finish();
								return;
							}
							// Source 1 hands the name and customer back through an EventBus event
							// and closes; source 3 opens the customer's detail page.
							if (!TextUtils.isEmpty(source)
									&& "1".equals(source)) {
								LudaikanInfoEvent event = new LudaikanInfoEvent();
								event.setNamestr(nameStr);
								event.setCusListEntity(clientChild);
								EventBus.getDefault().post(event);
								finish();
								return;
							}
							if (!TextUtils.isEmpty(source)
									&& "3".equals(source)) {
								Intent intent = new Intent(NewAddCustomerActivity.this, NewCustomerDetailActivity.class);
								intent.putExtra("cid", "" + cid);
								startActivity(intent);
								finish();
								return;
							}
							NewAddCustomerActivity.this.finish();
						} else {
							tv_right.setFocusable(true);
							ToastUtil.showSingletonToast(NewAddCustomerActivity.this,response.getErrorMsg());
						}
					}
				});
	
	}

	//更新需求接口
		private void postHttpUpdtaRe() {
			// Updates requirement requireId, using the map from postXuqiu plus the worker id.
			// Success closes the screen; failure restores focus and shows the server message.
			isPost = true;
			showLoadingDialog();
			Map<String, String> map = postXuqiu();
			map.put("id", requireId);
			map.put("workerId",UserPreferenceUtils.getInstance(this).getWorkerId());
			final String url = HostManage.getBaseUrl(this)
					+ "/kyapi/customer/updateCustomerRequire";
			NetworkTask.getInstance().OkHttpNoteApi(url, map,
					new FastJsonCallback(this, url, map) {

						@Override
						public void _onError(String message) {
							tv_right.setFocusable(true);
							closeLoadDialog();
							isPost = false;
						}

						@Override
						public void onResponse(HttpRes response) {
							isPost = false;
							closeLoadDialog();
							if (response.isSuccess()) {
								ToastUtil.showSingletonToast(NewAddCustomerActivity.this,"更新需求成功");
								NewAddCustomerActivity.this.finish();
							} else {
								tv_right.setFocusable(true);
								ToastUtil.showSingletonToast(NewAddCustomerActivity.this,response.getErrorMsg());
							}
						}
					});
		
		}

	//查询需求详情
	private void queryCustomerRequire() {
		// Loads requirement requireId. The response data holds a require object, which is parsed
		// into RequireListBean and replayed through initData. On failure a toast appears and the
		// form stays in its initial state.
		showLoadingDialog();
		final Map<String, String> map = new HashMap<>();
		map.put("id", requireId);//requireId 用于更新
		map.put("workerId",UserPreferenceUtils.getInstance(this).getWorkerId());
		final String url = HostManage.getBaseUrl(this)
				+ "/kyapi/customer/queryCustomerRequire";
		NetworkTask.getInstance().OkHttpNoteApi(url, map,
				new FastJsonCallback(this, url, map) {
					@Override
					public void _onError(String erroeMsg) {
						ToastUtil.showSingletonToast("查询需求失败："+erroeMsg);
						closeLoadDialog();
					}
					@Override
					public void onResponse(HttpRes response) {
						closeLoadDialog();
						if (response.isSuccess()) {
							String string = response.getData();
							JSONObject obj = JSON.parseObject(string);
							String dataArr = obj.getString("require");
							
							RequireListBean require = JSON.parseObject(dataArr, RequireListBean.class);
							initData(require);//正式数据填充
						} else {
							ToastUtil.showSingletonToast(NewAddCustomerActivity.this,response.getErrorMsg());
						}
					}
				});
	}

	
	//滚动
	private void scrollTo(final View v){
		// Brings a view into sight after a failed check. The scroll is posted so that it runs
		// after pending layout. A null view, which occurs when the current layout lacks the field,
		// does nothing.
		if(v == null){
			return;
		}

		v.requestFocus();
		scrollView.post(new Runnable() {
			public void run() {
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int offset;
				// A view above the top of the screen is scrolled up by its height plus the status
				// bar and 44dp; otherwise its bottom is aligned with the scroll view's height.
				// Example: a view at screen y 1500 that is 100 high, inside a scroll view 1200
				// high, scrolls by 1500 - 1200 + 100 = 400.
				if(location[1]<0){
					offset = location[1]-v.getMeasuredHeight()-DensityUtil.getStatusBarHeight
							(NewAddCustomerActivity.this)-DensityUtil.dip2px(44);
					
				}else{
					offset = location[1]-scrollView.getMeasuredHeight()+v.getMeasuredHeight();
				}
				scrollView.smoothScrollBy(0,offset);
				Log.d("zgl","offset:"+offset+"--location[1]:"+location[1]+"---getScreenH:"+DensityUtil.getScreenH
						(NewAddCustomerActivity.this));
			}
		});
	}

	/**
	 * Colours the submit text red when the basic-info form passes its silent check and grey
	 * otherwise. Requirement fields do not affect the colour; verMap checks them on submit.
	 */
	private void isCommitEnabel() {
		boolean cusTrueAllData = cusbasicView.ver(";",false);
		if(cusTrueAllData){//true 可提交 false不可提交
			tv_right.setTextColor(Color.parseColor("#E03236"));
		}else{
			tv_right.setTextColor(Color.parseColor("#9B9B9B"));
		}
	}

	
	/**
	 * Fetches the customer group list for the basic-info form. cusGroup is called after success,
	 * failure and error alike, and only success replaces the list first.
	 */
	private void loadData() {
		showLoadDialog(NewAddCustomerActivity.this, "加载中...");
		Map<String, String> map = new HashMap<>();
		final String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/getClientCrowdListV2";
		NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {

			@Override
			public void onResponse(HttpRes response) {
				closeLoadDialog();
				if (response.isSuccess()) {
					NewClientCrowdList NewClientCrowdList = JSON.parseObject(response.getData(), NewClientCrowdList.class);
					cusbasicView.setNewClientCrowdList(NewClientCrowdList);
				} else {
					ToastUtil.showSingletonToast(NewAddCustomerActivity.this,response.getErrorMsg());
				}
				cusbasicView.cusGroup();
			}

			@Override
			public void _onError(String message) {
				closeLoadDialog();
				cusbasicView.cusGroup();
			}
		});

	}

	
	/**
	 * Rebuilds the location chips, both location strings and mSelectedCodeMap from listMap and
	 * selectCity. Key 0 produces a whole-city chip coded city-0; any other key is looked up as a
	 * district, and each of its sub-areas yields a chip and an entry city-district-subarea.
	 * Entries are joined with semicolons. When no chip results, all location state is reset, and
	 * the container and tv_gfzz are hidden.
	 */
	private void refshCityView() {
		StringBuffer stringbufferCode = new StringBuffer();
		StringBuffer stringbufferName = new StringBuffer();
		flowLayout_content_tags.removeAllViews();
		flowLayout_content_tags.setVerticalPadding(10);
		if (listMap.size() == 0) {
			// 父容器隐藏
			diduanlayout.setVisibility(View.GONE);
		}
		NewCityUtils.getInstance().getCity(NewAddCustomerActivity.this, selectCity.getParentCode());
		City city;
		for (String localProvinceCode : listMap.keySet()) {
			ArrayList<String> codeList = new ArrayList<>();
			if (listMap.get(localProvinceCode) != null && listMap.get(localProvinceCode).size() > 0) {
				for (City localCity : listMap.get(localProvinceCode)) {
					codeList.add(localCity.getCode());

					if (!TextUtils.isEmpty(stringbufferName.toString())) {// 从第二次开始有分号
						stringbufferName.append(";");
						stringbufferCode.append(";");
					}
					// Example: a city C named N with listMap {0: [sub-area 0]} yields a chip
					// showing N followed by the unrestricted label, the code C-0, and a name made
					// of N, a dash and the unrestricted label.
					if ("0".equals(localProvinceCode)) {
						setCityView(selectCity.getName() + "不限", 0 + "-" + localCity.getCode());
						stringbufferName.append(selectCity.getName());
						stringbufferName.append("-");
						stringbufferName.append("不限");
						
						stringbufferCode.append(selectCity.getCode());
						stringbufferCode.append("-");
						stringbufferCode.append("0");
					} else {
						city =  NewCityUtils.getInstance().getCity(NewAddCustomerActivity.this, localProvinceCode);
						setCityView(selectCity.getName() + city.getName() + localCity.getName(), city.getCode() + "-"
								+ localCity.getCode());
						
						stringbufferName.append(selectCity.getName());
						stringbufferName.append("-");
						stringbufferName.append(city.getName());
						stringbufferName.append("-");
						stringbufferName.append(localCity.getName());
						
						stringbufferCode.append(selectCity.getCode());
						stringbufferCode.append("-");
						stringbufferCode.append(localProvinceCode);
						stringbufferCode.append("-");
						stringbufferCode.append(localCity.getCode());
					}

				}
			}
			if (codeList.size() > 0) {
				// mSelectedCodeMap gets one code list per district that still has sub-areas; this
				// is the map the area picker receives as the current selection.
				mSelectedCodeMap.put(localProvinceCode, codeList);
			}
		}

		purposeAreaCode = stringbufferCode.toString();
		purposeAreaName = stringbufferName.toString();
		
		// No chips means nothing is selected, so the city is cleared, every map is replaced with
		// an empty one, and the serializable wrapper is replaced with a fresh one.
		if (flowLayout_content_tags.getChildCount() == 0) {
			if(tv_gfzz != null){
				tv_gfzz.setVisibility(View.GONE);
			}
			diduanlayout.setVisibility(View.GONE);
			
			selectCity = null;
			mSelectedCodeMap = new LinkedHashMap<>();
			valueMap = new HashMap<>();
			listMap = new LinkedHashMap<>();
			mSerializableSelectedCode = new LinkedHashMapSerializable();
		}

	}

	
	
	/**
	 * Replaces the default back handling with a confirmation dialog whose message depends on
	 * whether a customer or a requirement is being entered. Button 0 leaves, first opening the
	 * customer's detail page when backCusDetail is 1 and cid is known; the other button's callback
	 * does nothing here.
	 */
	@Override
	public void onBackPressed() {
		String msg = "未提交录客信息，若此时退出会导致已经录入的数据丢失！";
		String str = "继续录客";
		if(pageType == 1 || pageType ==2){
			msg = "录入的信息未提交，若此时退出会导致已经录入的数据丢失!";
			str = "继续录需求";
		}
		BasicMyDialog progressDialog = new BasicMyDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setEanbleBackKey(true);
		progressDialog.setMsg(msg);// 需要提示的内容
		progressDialog.setCancelText("仍要退出");
		progressDialog.setOkText(str);
		progressDialog.setOkTextColor(Color.parseColor("#333333"));
		progressDialog.setCancelTextColor(Color.parseColor("#333333"));
		progressDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
			@Override
			public void onClick(int btn, BasicMyDialog dialog) {
				if (btn == 0) {
					if(backCusDetail == 1 && !TextUtils.isEmpty(cid)){
						Intent intent = new Intent(NewAddCustomerActivity.this,NewCustomerDetailActivity.class);
						intent.putExtra("cid",""+cid);
						startActivity(intent);
					}
					finish();
				}
			}
		});
		progressDialog.show();
	}


	/**
	 * Called by the basic-info form to bring a field that failed its check into view.
	 */
	@Override
	public void focusableView(View v) {
    	v.requestFocus();
    	scrollTo(v);
	}

	/**
	 * Lets the basic-info form open its source chooser.
	 */
	@Override
	public void cusFromListener() {
		cusbasicView.cusFrom();
	}

	/**
	 * The form's request for groups is answered through loadData, which hands the fetched list
	 * back to the form.
	 */
	@Override
	public void cusGroupListener() {
		loadData();
	}

	/**
	 * Supplies the rejected-tag catalogue, which the rejected-tag sheet needs before it can open.
	 */
	@Override
	public void onGetDisTag(List<String> disTag) {
		this.disTag = disTag;
	}

	/**
	 * Together with closeDialog, lets the basic-info form use this screen's loading dialog.
	 */
	@Override
	public void showDialog() {
		showLoadingDialog();
	}

	@Override
	public void closeDialog() {
		closeLoadDialog();
	}

	/**
	 * Any change in the basic-info form recolours the submit text.
	 */
	@Override
	public void onDataChange() {
		isCommitEnabel();
	}

}
