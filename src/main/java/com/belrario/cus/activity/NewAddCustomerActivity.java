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

/**
 * 带看，新增客户，需求统一添加界面
 */

public class NewAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener,AddCusBasicView.CusViewListener {

    public static final int TRANSACTION_DATE = 1;
    public static final int TRANSACTION_XUEWEI_DATE = 2;

    private FlowLayout flowLayout_content_tags;

    TimePickerView pvTime;
    TimePickerView pvTimes;

    private CusBottomAddTagFragment cusBottomDisTagFragment;

    private final int PICK_CONTACT = 16;
    private RequireListBean requireListBean;

    private int requireType = 0;// 1租房 2买二手 3买一手 4买一二手
    private int objective = 0;
    private int wuyeyongtuType=1;
    private int fkfsType = 1;// 付款方式
    private int gfzzType = 1;// 是否有购房资格
    private int yxxxType = 0;// 意向学校
    private List<String> bixumanzuList;
    private List<String> buyaoAddList;// 不要标签集合
    private List<Integer> bixumanzuSelect;// 必须满足索引集合
    private FlowLayout bixumanzu_flow, buyao_flow;//必须满足  不要的flow
    //意向楼层
    private LinearLayout mLayoutYxlcIntention;
    private EditText mEditLcMin;
    private EditText mEditLcMax;
    private RelativeLayout mLayoutTzmd;
    private String tzmdType;

    //意向学校
    private LinearLayout mSchoollayout;
    private FlowLayout mFlowLayoutSchoolTags;
    private List<SchoolBean> listSchool = new ArrayList<>();
    private List<String> disTag;//不要 的标签集合
    private List<String> buyaoSelect;// 不要索引集合
    private TagGroup mDemandType;// 需求类型
    private LinearLayout yixiangxiaoquLayout;// 意向小区布局
    private FlowLayout yixiangxiaoqu_flow;// 意向小区集合flow
    private List<YiXiangHouse> yiXiangHouseList;

    //户型
    private String yxhxType;//意向户型
    private List<Integer> yixianghuxingSelect;// 多选意向户型索引标记

    private String yxzxType;//装修标记

    //意向装修属性
    private List<Integer> yixiangzhuangxiuSelect;// 多选意向装修索引标记

   //付款方式
    private TextView goufangMudi;
    private  TextView    zufangMd;
    private RadioGroup radio_group_qualification_buy_house, radio_group_payment;
    private RadioButton radio_mortgage, radio_full,radio_hasgfzz,radio_nogfzz;//    付款方式 全款 抵押   购房资格
    private RadioButton radio_zz;//租赁方式 整租  合租
    private RadioButton radio_hz;//租赁方式 整租  合租
    private RadioGroup radio_zlfs;

    private EditText edit_area_min, edit_area_max;// 面积意向
    private EditText edit_price_min, edit_price_max;// 意向总价意向 月租金意向

    // 最低付款比例
    private TextView tv_select_minimum_payment;// tv 选择最低付款比例
    private LinearLayout linear_select_minimum_payment;// linear 选择最低付款比例
    private TextView tv_select_must_satisfy;// tv 必须满足
    private LinearLayout linear_select_must_satisfy;// linear 必须满足
    private LinearLayout buyaolayout, tiaojianlayout;
    private LinearLayout layout_area_intention;// 面积描述的区域


    private ScrollView scrollView;// scrollview
    private TextView tv_title, tv_right;
    private ImageView img_left;
    private TextView tv_gfzz;
    private RelativeLayout linear_hint;// 保护客户顶部提示
    private TextView lukebtn;// 录客
    TextView tv_hint;// 保护客户顶部提示
    private TextView beizhulable,wuyeyongtu;
    private LinearLayout lukelayout;// 录客
    private AddCusBasicView cusbasicView;// 客户的基础信息，录客
    private EditText edit_record_follow;// 跟进
    private LinearLayout xuqiuLayout, typelayout, xuqiugroupLayout;// 需求选择的 组布局，第一布局
    // 1添加需求 2更新需求 3修改信息 其他为新增客户
    private int pageType = 0;
    private String cusName,remarkName;
    private boolean isPost = false;// 防止按钮多次点击
    private String cid;
    private String nickName;
    private String requireId;

    private String nameStr="";

    private CusListEntity clientChild=null;
    private int cusSex;
    private String phoneNumberStr;
    private String source = "";
    private int addDaikan;
    private int backCusDetail;
    private int backprevious;
    private boolean isFromLYJ = false;
    private boolean isYJLK = false;

    private String purposeAreaCode;//目的区域码
    private String purposeAreaName;//目的区域名称
    private String purposeSchoolId;//目的学校
    private String purposeSchoolName;
    //意向区域
    private LinearLayout mLayoutPriceInput;
    private SelectCityEntity selectCity;
    private  TextView tv_select_intended_location;
    private  TextView tv_select_degree_type;
    private  TextView tv_select_degree_duration;
    private  TextView tv_select_intention_school;//意向学校
    private TextView tv_select_intention_door;//意向楼栋
    private TextView tv_select_intention_decorate;//意向装修
    private TextView tv_select_furniture_appliances;//家具家电
    private TextView tv_select_resolute_dont;
    private TextView tv_select_date;

    private LinearLayout diduanlayout;
    private LinearLayout yixiangLayout;

    private List<Integer> xueweileixingSelect;
    private String xwlxType;

    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap = new LinkedHashMap<>();
    private Map<String, String> valueMap = new HashMap<>();
    private LinkedHashMap<String, List<City>> listMap = new LinkedHashMap<>();
    private LinkedHashMapSerializable mSerializableSelectedCode = new LinkedHashMapSerializable();

    private int zlfsType = 0;// 租赁方式
    private int jsjdType = 0;
    private int zdsfType = 0;

    private String viewId;



    /**
     * Reads the launch extras, builds the views, then shapes the page by pageType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_customer);
        // Resize mode keeps focused inputs visible above the soft keyboard.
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
        source = getIntent().getStringExtra("source");

        // cusBean is optional; clientChild stays null without it.
        if(getIntent().getSerializableExtra("cusBean")!=null) {

            clientChild = (CusListEntity) getIntent().getSerializableExtra("cusBean");
        }
        // viewId must already be read here, because initView picks the button label from it.
        initView();
        // pageType 2 updates an existing requirement: only this branch shows the floor range and
        // loads the saved requirement.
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
            xuqiugroupLayout.setVisibility(View.GONE);
            // The basic-info view is attached only for editing and new customers; the requirement
            // pages hide lukelayout.
            lukelayout.addView(cusbasicView);
            mLayoutYxlcIntention.setVisibility(View.GONE);
            // isClaim is 1 when csStatus is 3 or speedPinStatus is 1, else 2 when csFrom is 19 and
            // accessPhoneStatus is not 1, else 0.
            int isClaim = 0;
            // clientChild comes only from the cusBean extra, so this page type reads fields from
            // that extra.
            if(clientChild.getCsStatus()==3||clientChild.getSpeedPinStatus()==1)

            {isClaim=1;}else { if(clientChild.getCsFrom()==19&&clientChild.getAccessPhoneStatus()!=1)
            {isClaim=2;}}
            cusbasicView.initTelData(clientChild.getZjNumbers(),clientChild.getAreaPhoneNumbers(),isClaim);
            cusbasicView.setTvName(clientChild.getUserName());
            cusbasicView.setremarkName(clientChild.getRemarkName());
            // ss22 is csFrom as decimal text, e.g. 19 becomes "19".
            String ss22=clientChild.getCsFrom()+"";
            cusbasicView.setCsFrom(clientChild.getCsFrom(),ss22);

            if ((!(TextUtils.isEmpty(ss22))&&ss22.equals("示例家园网")||ss22.contains("微信"))) {
                cusbasicView.setCsFromEdit(false);
            }
            cusbasicView.setSexType(clientChild.getUserSex());
            cusbasicView.setWeinXin(clientChild.getCsWx());
            cusbasicView.setCid(clientChild.getCid());
            } else { // 新增入口
            xuqiugroupLayout.setVisibility(View.GONE);
            lukelayout.addView(cusbasicView);
            mLayoutYxlcIntention.setVisibility(View.GONE);
        }
        // Runs after the page-type setup, so a remarkName extra overrides the one taken from
        // cusBean.
        if(!TextUtil.isEmptyContent(remarkName)){
            cusbasicView.setremarkName(remarkName);
        }
        // Runs last, so this source overrides any csFrom set above.
        if(isFromLYJ){
            cusbasicView.setCsFrom(12,"示例家园网");
        }
    }

    /**
     * Binds views and listeners; must run before the pageType branches, which use cusbasicView and
     * the layouts found here.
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
        // An empty or null viewId gives the quick label; any other value gives the one-tap label.
        if(TextUtils.isEmpty(viewId)){
            lukebtn.setText("快速录客");
        }else{
            lukebtn.setText("一键录客");
        }
        // Built in code and added to lukelayout later, only for pageTypes that show basic info.
        cusbasicView = new AddCusBasicView(this,this);
        cusbasicView.showRemarkNameLayout();
        // n ends up 0 or 1.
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

        // Tag order here sets which index each requireType checks in initData.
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
        // Watches the minimum floor box and keeps its value within the floor range.
        mEditLcMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // A lone minus sign is the start of a negative floor, so parsing is skipped
                    // until a digit follows.
                    if ("-".equals(s.toString())) {
                        return;
                    }
                    // Floors are clamped to -20..300; e.g. typing 301 resets the box to 300. The
                    // setText call runs this watcher again with an in-range value, so it stops
                    // there.
                    if (Integer.parseInt(s.toString()) < -20) {
                        mEditLcMin.setText("-20");
                        // setText puts the cursor at the start; moving it to the end lets typing
                        // continue after the clamped value.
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
        // Watches the maximum floor box and keeps its value within the floor range.
        mEditLcMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // A lone minus sign is the start of a negative floor, so parsing is skipped
                    // until a digit follows.
                    if ("-".equals(s.toString())) {
                        return;
                    }
                    // Same -20..300 clamp as the minimum floor box.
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
        this.requireListBean = requireListBean;
        requireType = requireListBean.getRequireType();
        // requireType is 1-based while tag indexes start at 0, so type 3 checks the tag at index 2
        // and type 0 gives index -1.
        mDemandType.setCheckedTagIndex(requireType - 1);
        objective = requireListBean.getObjective();
        edit_record_follow.setText(requireListBean.getRemark());
        getMudiView(requireType);
        if (requireType == 1) {
            setZuXuqiuView(objective);
        }
        // Empty floor values leave the boxes as they are.
        if (!TextUtils.isEmpty(requireListBean.getHouseFloorStart())) {
            mEditLcMin.setText(requireListBean.getHouseFloorStart());
        }
        if (!TextUtils.isEmpty(requireListBean.getHouseFloorEnd())) {
            mEditLcMax.setText(requireListBean.getHouseFloorEnd());
        }
        // tv_gfzz may not be bound yet, so each use is null-checked; a city name shows in
        // brackets, e.g. "(name)".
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
     * Switches the requirement type from the tapped tag, then resets the intended-community data.
     */
    @Override
    public void onTagClick(TextView t) {

        String requireType2 = t.getText().toString();
        // Tag text maps to a type by substring; text matching none of the four leaves requireType
        // as it was.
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
            // The old requirement is dropped so the newly chosen type does not reuse its data.
            requireListBean = null;
            getMudiView(requireType);
        }else{
            // Tapping the selected tag clears the type to 0 and removes the requirement views.
            requireType = 0;
            t.setSelected(true);
            removeXuqiu();
        }
        refshRequireType();
        // Any type change greys out the right title button.
        tv_right.setTextColor(Color.parseColor("#9B9B9B"));
    }

    /**
     * Resets the intended-community list and its flow after a type change.
     */
    private void refshRequireType(){//重置对应数据
        // The result list and flow are cleared only once the intended-community layout exists;
        // before that, nothing is reset.
        if (yixiangxiaoquLayout != null) {
            yiXiangHouseList = new ArrayList<>();
            yixiangxiaoquLayout.setVisibility(View.GONE);
            yixiangxiaoqu_flow.removeAllViews();
            // objective is cleared unless the new type is a buy type and objective is 1; e.g. type
            // 2 with objective 1 keeps it, but type 1 with objective 1 resets it to 0.
            if (requireType == 1 || objective != 1) {
                objective = 0;
            }
        }
    }

}
