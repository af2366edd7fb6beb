/*
 * Edits the basic attributes of one property listing, which arrives as the serializable "data"
 * extra, and posts them to the houseLibrary/updateBasicInfo endpoint. onCreate runs three steps in
 * order: it builds and fills the form, wires the listeners and grid adapters, and then loads the
 * two amenity grids from cached or remote dictionaries. Saving goes through commit. Its field
 * checks stop at the first failure, and it is followed by a chain of dialogs: consistency
 * warnings, indoor versus build area, hard unit-price limits and soft price warnings. sureCallBack
 * continues each step. The grids, their commit lists, the chosen dictionary values and
 * isChangeOperation are shared state that each handler reads and updates.
 */
package com.belrario.esf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.BasicGridAdapter;
import com.belrario.esf.adapter.HomeGridAdapter;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.esf.entity.BasicTaoEntity;
import com.belrario.esf.entity.CommonAttributeEntity;
import com.belrario.esf.entity.HomeTaoEntity;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.dialog.OwnDialog;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.ValueType;
import com.belrario.oa.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener, grid-item listener and OwnDialog button callback. Each
 * OwnDialog created here gets a number as its second argument (1, 2, 3, 4, 5, 100–105 or 200), and
 * sureCallBack branches on those same numbers to choose the next step. Numbers without a branch
 * only dismiss the dialog.
 */
public class BasicAttributeEditActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OwnDialog.BtClickBack {

    // 返回键
    private ImageView leftBtn;
    // 标题
    private TextView topTitle;
    private View topline;
    // 右侧text
    private TextView rightTextView;

    /**
     * basicGridview shows mList and homeGridview shows mHomeList. In both grids the last item is
     * an exclusive choice: selecting it clears every other item, and selecting any other item
     * clears it.
     */
    private MyGridView basicGridview, homeGridview;
    private RelativeLayout rl_orange_layout, rl_family_structure, rl_decoration_situation, rl_housing_status,
            rl_housing_direction, rl_room_layout, rl_hall_layout, rl_wei_layout, layoutGiveArea;
    private View view_direction, line100, view01, view02;
    private TextView tv_family_structure, tv_decoration_situation, tv_housing_status, tv_housing_direction;
    /**
     * checkBox_basic_top and checkBox_home_top are select-all indicators, not real checkboxes.
     * They show the red image when every item except the last is chosen and the gray image
     * otherwise. The isSelectAll flags track the same state.
     */
    private ImageView iv_orange_close, checkBox_basic_top, checkBox_home_top;

    /**
     * et_house_one holds the room count when the property type is 住宅 or missing.
     * et_house_one_beifen replaces it for other types and holds the room count, or the parking
     * count for 车库. Only one of the two is visible, and commit reads whichever one is. et_one,
     * et_two and et_three hold the build, indoor and given areas, each limited to two decimals.
     */
    private EditText et_house_one,et_house_one_beifen, et_house_two, et_house_three, et_house_four, et_house_five, et_one, et_two, et_three, edit_qianfei;
    private BasicGridAdapter adapter;
    private HomeGridAdapter homeGridAdapter;
    private LinearLayout ll_all_choice, ll_all_choice_home, layout2, ll_chaichu_yes, ll_chaichu_no, ll_qianfei_yes, ll_qianfei_no;
    private TextView tv_basic_choice_text, tv_basic_home_text, labApartment,tvLab50, tvLab51, tvLab52, tvLab53, tvLab54;
    /**
     * Two checkbox groups. In the first, rb_auction_house, rb_bank_house and rb_haunted can be
     * combined, and rb_no excludes all three. In the second, rb_by, rb_qtlf, rb_fmtl and rb_mczl
     * can be combined, and rb_wu excludes them. Each box maps to one fixed code in the submitted
     * tag strings.
     */
    private CheckBox rb_auction_house, rb_bank_house, rb_haunted, rb_no, rb_qtlf, rb_by, rb_mczl, rb_fmtl, rb_wu;
    private ImageView iv_chaichu_yes, iv_chaichu_no, iv_qianfei_yes, iv_qianfei_no;
    private  SegmentControlView mSegmentDegreeLock;

    /**
     * Grid rows. They start empty and are filled by loadHomeConfiguration, either at once from
     * cached dictionary items or later when the network request returns. The adapters keep
     * references to these same list objects.
     */
    private List<BasicTaoEntity> mList;
    private List<HomeTaoEntity> mHomeList;
    /**
     * Each holds "1" or "0" once the user taps a yes/no row or setInitData loads a stored value.
     * They stay null otherwise, and commit sends them only when non-empty.
     */
    private String qianfeiType, chaichuType;
    /**
     * The select-all handlers read these flags to decide whether a tap selects or clears
     * everything. onItemClick, basicStatusSet and homeStatusSet reset them whenever a selection
     * changes.
     */
    private boolean isSelectAllBasic = false, isSelectAllHome = false;
    /**
     * Created once and reused across save attempts, so keys from an earlier attempt stay unless
     * overwritten. commit explicitly removes oweFeeMoney when the owe-fee answer is not "1".
     */
    private Map<String, String> commitParams;

    /**
     * Shared message buffer. commit, priceRangeLimit and priceExceptionRemind each reset it with
     * setLength(0) before building their own message, and each passes the text to its dialog at
     * once.
     */
    private StringBuffer stringBuffer;
    /**
     * Unit prices in yuan per square metre, set by priceRangeLimit from the listing's stored
     * prices and the area typed in et_one.
     */
    double averageRentPrice, averageSalePrice;

    /**
     * Static, so the one-second click throttle in isFastClick is shared by every instance of this
     * activity and by all four dictionary rows.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * Holds the most recently shown dialog. sureCallBack dismisses it and clears the field before
     * acting on the button.
     */
    OwnDialog myDialog;
    /**
     * Each list mirrors the chosen items of one grid as value/name pairs and is serialized to JSON
     * on save. The grid and select-all handlers rebuild them, and the status setters append
     * restored selections to them.
     */
    private List<CommonAttributeEntity> basicCommitList;
    private List<CommonAttributeEntity> homeCommitList;

    /**
     * Dictionary values for orientation, fitment, apartment layout type and present status. Each
     * stays 0 until setInitData or onEvent sets it, and commit sends it as a decimal string either
     * way.
     */
    private int housing_direction_value;
    private int decoration_situation_value;
    private int family_structure_value;
    private int housing_status_value;
    public HouseDetailEntity mHouseDetailEntity = null;
    /**
     * Copied from the listing. Values 1 and 3 enable the rent-price checks and values 2 and 3
     * enable the sale-price checks.
     */
    private int rsType;

    /**
     * Set true by most edits, and by the back handler itself when a required count field is empty.
     * When true, pressing back asks for confirmation instead of leaving at once.
     */
    private boolean isChangeOperation=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_basic_attribute_edit);

        // The order matters. initEvent creates the adapters that the grid-status setters refresh,
        // and initData can fill the grids synchronously from cached items, so initData must run
        // after initEvent.
        initView();
        initEvent();
        initData();
    }

    /**
     * Binds the views, fills them from the listing, and then attaches the text and checkbox
     * listeners. Because listeners come after the initial fill, loading stored values neither
     * marks the form as changed nor triggers the checkbox exclusion rules.
     */
    private void initView() {
        mList = new ArrayList<>();
        mHomeList = new ArrayList<>();

        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topline = findViewById(R.id.topline);
        rightTextView = (TextView) findViewById(R.id.rightTextView);

        basicGridview = (MyGridView) findViewById(R.id.basicGridview);
        ll_all_choice = (LinearLayout) findViewById(R.id.ll_all_choice);
        checkBox_basic_top = (ImageView) findViewById(R.id.checkBox_basic_top);
        tv_basic_choice_text = (TextView) findViewById(R.id.tv_basic_choice_text);

        ll_all_choice_home = (LinearLayout) findViewById(R.id.ll_all_choice_home);
        checkBox_home_top = (ImageView) findViewById(R.id.checkBox_home_top);
        tv_basic_home_text = (TextView) findViewById(R.id.tv_basic_home_text);

        homeGridview = (MyGridView) findViewById(R.id.homeGridview);

        iv_orange_close = (ImageView) findViewById(R.id.iv_orange_close);
        rl_orange_layout = (RelativeLayout) findViewById(R.id.rl_orange_layout);
        rl_family_structure = (RelativeLayout) findViewById(R.id.rl_family_structure);
        rl_decoration_situation = (RelativeLayout) findViewById(R.id.rl_decoration_situation);
        rl_housing_status = (RelativeLayout) findViewById(R.id.rl_housing_status);
        rl_housing_direction = (RelativeLayout) findViewById(R.id.rl_housing_direction);
        tv_family_structure = (TextView) findViewById(R.id.tv_family_structure);
        tv_decoration_situation = (TextView) findViewById(R.id.tv_decoration_situation);
        tv_housing_status = (TextView) findViewById(R.id.tv_housing_status);
        tv_housing_direction = (TextView) findViewById(R.id.tv_housing_direction);
        mSegmentDegreeLock=(SegmentControlView)findViewById(R.id.segment_degree_lock);

        rb_auction_house = (CheckBox) findViewById(R.id.rb_auction_house);
        rb_bank_house = (CheckBox) findViewById(R.id.rb_bank_house);
        rb_haunted = (CheckBox) findViewById(R.id.rb_haunted);
        rb_no = (CheckBox) findViewById(R.id.rb_no);
        rb_qtlf = (CheckBox) findViewById(R.id.rb_qtlf);
        rb_by = (CheckBox) findViewById(R.id.rb_by);
        rb_fmtl = (CheckBox) findViewById(R.id.rb_fmtl);
        rb_mczl = (CheckBox) findViewById(R.id.rb_mczl);
        rb_wu = (CheckBox) findViewById(R.id.rb_wu);


        et_one = (EditText) findViewById(R.id.et_one);
        et_two = (EditText) findViewById(R.id.et_two);
        et_three = (EditText) findViewById(R.id.et_three);

        et_house_one = (EditText) findViewById(R.id.et_house_one);
        et_house_two = (EditText) findViewById(R.id.et_house_two);
        et_house_three = (EditText) findViewById(R.id.et_house_three);
        et_house_four = (EditText) findViewById(R.id.et_house_four);
        et_house_five = (EditText) findViewById(R.id.et_house_five);

        et_house_one_beifen = (EditText) findViewById(R.id.et_house_one_beifen);



        labApartment = (TextView) findViewById(R.id.labApartment);
        tvLab50 = (TextView) findViewById(R.id.tvLab50);
        tvLab51 = (TextView) findViewById(R.id.tvLab51);
        tvLab52 = (TextView) findViewById(R.id.tvLab52);
        tvLab53 = (TextView) findViewById(R.id.tvLab53);
        tvLab54 = (TextView) findViewById(R.id.tvLab54);

        line100 = findViewById(R.id.line100);
        layoutGiveArea = (RelativeLayout) findViewById(R.id.layoutGiveArea);


        rl_room_layout = (RelativeLayout) findViewById(R.id.rl_room_layout);
        rl_hall_layout = (RelativeLayout) findViewById(R.id.rl_hall_layout);
        rl_wei_layout = (RelativeLayout) findViewById(R.id.rl_wei_layout);

        view_direction = findViewById(R.id.view_direction);

        view01 = findViewById(R.id.view01);
        view02 = findViewById(R.id.view02);

        layout2 = (LinearLayout) findViewById(R.id.layout2);
        ll_chaichu_yes = (LinearLayout) findViewById(R.id.ll_chaichu_yes);
        ll_chaichu_no = (LinearLayout) findViewById(R.id.ll_chaichu_no);

        iv_chaichu_yes = (ImageView) findViewById(R.id.iv_chaichu_yes);
        iv_chaichu_no = (ImageView) findViewById(R.id.iv_chaichu_no);

        ll_qianfei_yes = (LinearLayout) findViewById(R.id.ll_qianfei_yes);
        ll_qianfei_no = (LinearLayout) findViewById(R.id.ll_qianfei_no);
        edit_qianfei = (EditText) findViewById(R.id.edit_qianfei);
        iv_qianfei_yes = (ImageView) findViewById(R.id.iv_qianfei_yes);
        iv_qianfei_no = (ImageView) findViewById(R.id.iv_qianfei_no);

        // Shared containers are created here, before setInitData and the later dictionary loads
        // append to the commit lists.
        stringBuffer = new StringBuffer();
        commitParams = new HashMap<>();
        basicCommitList = new ArrayList<>();
        homeCommitList = new ArrayList<>();

        //数据传入
        mHouseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("data");
        Log.i("zzzz", "房源信息传入：" + mHouseDetailEntity.toString());

        // houseTypeDataSet must run before setInitData, because setInitData fills the hall,
        // bathroom, kitchen and balcony fields only while they are still visible.
        if (null != mHouseDetailEntity) {
            houseTypeDataSet();
            setInitData(mHouseDetailEntity);
        }

        //输入框内容变化监听
        et_one.addTextChangedListener(new EtCommonTextWatcher(et_one));
        // Along with the et_one watcher, the area fields use EtCommonTextWatcher to trim extra
        // decimals. The count fields below use HouseTypeTextWatcher, which only records that the
        // user typed something.
        et_two.addTextChangedListener(new EtCommonTextWatcher(et_two));
        et_three.addTextChangedListener(new EtCommonTextWatcher(et_three));

        et_house_one.addTextChangedListener(new HouseTypeTextWatcher(et_house_one));
        et_house_one_beifen.addTextChangedListener(new HouseTypeTextWatcher(et_house_one_beifen));
        et_house_two.addTextChangedListener(new HouseTypeTextWatcher(et_house_two));
        et_house_three.addTextChangedListener(new HouseTypeTextWatcher(et_house_three));
        et_house_four.addTextChangedListener(new HouseTypeTextWatcher(et_house_four));
        et_house_five.addTextChangedListener(new HouseTypeTextWatcher(et_house_five));

        // rsType is read once here and reused by the price checks in priceRangeLimit and
        // priceExceptionRemind.
        rsType = mHouseDetailEntity.getRsType();

        // Ticking rb_auction_house unchecks rb_no. CompoundButton.setChecked notifies listeners
        // only when the state actually changes, so setting a box to the state it already has does
        // not re-enter this listener, and unchecking rb_no fires its listener only if it was
        // checked.
        rb_auction_house.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rb_auction_house.isChecked()) {
                    rb_auction_house.setChecked(true);
                    rb_no.setChecked(false);
                } else {
                    rb_auction_house.setChecked(false);
                }

            }
        });
        // Same rule as the auction box: ticking the bank box clears rb_no.
        rb_bank_house.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rb_bank_house.isChecked()) {
                    rb_bank_house.setChecked(true);
                    rb_no.setChecked(false);
                } else {
                    rb_bank_house.setChecked(false);
                }


            }
        });
        // Same rule again: ticking rb_haunted clears rb_no.
        rb_haunted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rb_haunted.isChecked()) {
                    rb_haunted.setChecked(true);
                    rb_no.setChecked(false);
                } else {
                    rb_haunted.setChecked(false);
                }

            }
        });
        // Ticking rb_no unchecks the other three tags. Their listeners then see themselves
        // unchecked and change nothing else. For example, with auction and bank ticked, ticking
        // rb_no leaves only rb_no checked.
        rb_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rb_no.isChecked()) {
                    rb_no.setChecked(true);
                    rb_auction_house.setChecked(false);
                    rb_bank_house.setChecked(false);
                    rb_haunted.setChecked(false);
                } else {
                    rb_no.setChecked(false);
                }

            }
        });
        // The quality-problem group follows the same pattern. Ticking rb_by, rb_qtlf, rb_fmtl or
        // rb_mczl clears rb_wu.
        rb_by.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rb_by.isChecked()) {
                    rb_by.setChecked(true);
                    rb_wu.setChecked(false);
                } else {
                    rb_by.setChecked(false);
                }
            }
        });
        rb_qtlf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rb_qtlf.isChecked()) {
                    rb_qtlf.setChecked(true);
                    rb_wu.setChecked(false);
                } else {
                    rb_qtlf.setChecked(false);
                }

            }
        });
        rb_fmtl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rb_fmtl.isChecked()) {
                    rb_fmtl.setChecked(true);
                    rb_wu.setChecked(false);
                } else {
                    rb_fmtl.setChecked(false);
                }

            }
        });
        rb_mczl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rb_mczl.isChecked()) {
                    rb_mczl.setChecked(true);
                    rb_wu.setChecked(false);
                } else {
                    rb_mczl.setChecked(false);
                }

            }
        });
        // Ticking rb_wu clears the other four quality boxes, so it can only be submitted on its
        // own.
        rb_wu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rb_wu.isChecked()) {
                    rb_wu.setChecked(true);
                    rb_by.setChecked(false);
                    rb_qtlf.setChecked(false);
                    rb_fmtl.setChecked(false);
                    rb_mczl.setChecked(false);
                } else {
                    rb_wu.setChecked(false);
                }

            }
        });
    }

    /**
     * Adjusts the room-count row to the property type. A type other than 住宅 shows only
     * et_house_one_beifen and hides the hall, bathroom and kitchen/balcony inputs. 住宅, or a null
     * property type, shows the full row with et_house_one.
     */
    public void houseTypeDataSet() {
        //户型特殊情况
        ValueType propertyType = mHouseDetailEntity.getPropertyType();
        if (propertyType != null && !"住宅".equals(propertyType.getName())) {
            //房产类型名字是不是车库或商铺类

            if ("车库".equals(propertyType.getName())) {
                tvLab50.setText("个");
                labApartment.setText("可停车数");
                if (!StringUtil.isEmpty(mHouseDetailEntity.getParkingCount())) {
                    et_house_one_beifen.setText(mHouseDetailEntity.getParkingCount());
                }

                rl_housing_direction.setVisibility(View.GONE);
                view_direction.setVisibility(View.GONE);


            } else {
                // Any other non-住宅 type keeps the room label and the orientation row, and preloads
                // the stored room count into et_house_one_beifen.
                tvLab50.setText("室");
                labApartment.setText("户型");
                if (!StringUtil.isEmpty(mHouseDetailEntity.getRoom())) {
                    et_house_one_beifen.setText(mHouseDetailEntity.getRoom());
                }

                rl_housing_direction.setVisibility(View.VISIBLE);
                view_direction.setVisibility(View.VISIBLE);
            }

            // For every non-住宅 type, only the first count field remains. The hidden hall, bathroom
            // and layout2 inputs are skipped by commit's visibility checks and treated as 0.
            view01.setVisibility(View.GONE);
            view02.setVisibility(View.GONE);

            rl_hall_layout.setVisibility(View.GONE);
            rl_wei_layout.setVisibility(View.GONE);

            tvLab51.setVisibility(View.GONE);
            et_house_two.setVisibility(View.GONE);
            et_house_three.setVisibility(View.GONE);

            tvLab52.setVisibility(View.GONE);
            line100.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            et_house_one.setVisibility(View.GONE);
            et_house_one_beifen.setVisibility(View.VISIBLE);


        } else {
            // Full layout for 住宅 or a missing property type. Only the room count is preloaded
            // here; setInitData fills the rest.
            tvLab50.setText("室");
            labApartment.setText("户型");
            if (!StringUtil.isEmpty(mHouseDetailEntity.getRoom())) {
                et_house_one.setText(mHouseDetailEntity.getRoom());
            }

            et_house_one.setVisibility(View.VISIBLE);
            et_house_one_beifen.setVisibility(View.GONE);
        }
    }

    //设置页面内容信息
    private void setInitData(HouseDetailEntity mHouseDetailEntity) {

        // Each remaining count is copied only when it has text and its field is visible, so hidden
        // inputs stay empty for non-住宅 types.
        if (!TextUtils.isEmpty(mHouseDetailEntity.getHall()) && et_house_two.getVisibility() == View.VISIBLE)
            et_house_two.setText(mHouseDetailEntity.getHall());
        if (!TextUtils.isEmpty(mHouseDetailEntity.getBathroom()) && et_house_three.getVisibility() == View.VISIBLE)
            et_house_three.setText(mHouseDetailEntity.getBathroom());
        if (!TextUtils.isEmpty(mHouseDetailEntity.getKitchen()) && et_house_four.getVisibility() == View.VISIBLE)
            et_house_four.setText(mHouseDetailEntity.getKitchen());
        if (!TextUtils.isEmpty(mHouseDetailEntity.getBalcony()) && et_house_five.getVisibility() == View.VISIBLE)
            et_house_five.setText(mHouseDetailEntity.getBalcony());

        //设置朝向传值参数
        if (mHouseDetailEntity.getOrientation() != null) {
            // A stored orientation shows its name in black and copies its value into
            // housing_direction_value, so commit can send it without a new choice.
            if (!TextUtils.isEmpty(mHouseDetailEntity.getOrientation().getName()) && !TextUtils.isEmpty("" + mHouseDetailEntity.getOrientation().getValue())) {
                tv_housing_direction.setText(mHouseDetailEntity.getOrientation().getName());
                tv_housing_direction.setTextColor(Color.parseColor("#000000"));
                housing_direction_value = (int) mHouseDetailEntity.getOrientation().getValue();
            }
        }

        // A null area becomes the string "null" and is rejected. A stored 0 leaves the field
        // empty. Other values are formatted with "##.##", so 120.0 shows as "120" and 89.567 shows
        // as "89.57".
        if (!TextUtils.isEmpty(mHouseDetailEntity.getBuildArea() + "") && !String.valueOf(mHouseDetailEntity.getBuildArea()).equals("null")) {
            et_one.setTextColor(Color.parseColor("#000000"));
            DecimalFormat df = new DecimalFormat("##.##");

            if (mHouseDetailEntity.getBuildArea() != 0) {
                et_one.setText(df.format(mHouseDetailEntity.getBuildArea()));

            }
        }
        if (!TextUtils.isEmpty(mHouseDetailEntity.getIndoorArea() + "") && !String.valueOf(mHouseDetailEntity.getIndoorArea()).equals("null")) {
            et_two.setTextColor(Color.parseColor("#000000"));
            DecimalFormat df = new DecimalFormat("##.##");

            if (mHouseDetailEntity.getIndoorArea() != 0) {
                et_two.setText(df.format(mHouseDetailEntity.getIndoorArea()));

            }
        }
        if (!TextUtils.isEmpty(mHouseDetailEntity.getGiveArea() + "") && !String.valueOf(mHouseDetailEntity.getGiveArea()).equals("null")) {
            et_three.setTextColor(Color.parseColor("#000000"));
            DecimalFormat df = new DecimalFormat("##.##");

            if (mHouseDetailEntity.getGiveArea() != 0) {
                et_three.setText(df.format(mHouseDetailEntity.getGiveArea()));

            }

        }

        if (mHouseDetailEntity.getHouseType() != null) {
            if (!TextUtils.isEmpty(mHouseDetailEntity.getHouseType().getName()) && !TextUtils.isEmpty("" + mHouseDetailEntity.getHouseType().getValue())) {
                tv_family_structure.setText(mHouseDetailEntity.getHouseType().getName());
                tv_family_structure.setTextColor(Color.parseColor("#000000"));
                family_structure_value = (int) mHouseDetailEntity.getHouseType().getValue();
            }
        }

        // A structFlag of "1" highlights the yes image. Any other non-empty value highlights no.
        // The raw value is kept in chaichuType and sent back unchanged unless the user taps a row.
        if (!StringUtils.isEmpty(mHouseDetailEntity.getStructFlag())) {
            chaichuType = mHouseDetailEntity.getStructFlag();
            if ("1".equals(mHouseDetailEntity.getStructFlag())) {
                iv_chaichu_no.setImageResource(R.mipmap.ic_mselected_gray);
                iv_chaichu_yes.setImageResource(R.mipmap.ic_mselected_red);
            } else {
                iv_chaichu_yes.setImageResource(R.mipmap.ic_mselected_gray);
                iv_chaichu_no.setImageResource(R.mipmap.ic_mselected_red);
            }

        }

        // When the stored owe-fee answer is "1", the owed amount is also put into edit_qianfei,
        // because commit requires a non-zero amount in that case.
        if (!StringUtils.isEmpty(mHouseDetailEntity.getPropertyOweFee())) {
            qianfeiType = mHouseDetailEntity.getPropertyOweFee();
            if ("1".equals(mHouseDetailEntity.getPropertyOweFee())) {
                iv_qianfei_no.setImageResource(R.mipmap.ic_mselected_gray);
                iv_qianfei_yes.setImageResource(R.mipmap.ic_mselected_red);
                edit_qianfei.setText(String.valueOf(mHouseDetailEntity.getOweFeeMoney()));
            } else {
                iv_qianfei_yes.setImageResource(R.mipmap.ic_mselected_gray);
                iv_qianfei_no.setImageResource(R.mipmap.ic_mselected_red);
            }

        }

        if (mHouseDetailEntity.getFitment() != null) {
            if (!TextUtils.isEmpty(mHouseDetailEntity.getFitment().getName()) && !TextUtils.isEmpty("" + mHouseDetailEntity.getFitment().getValue())) {
                tv_decoration_situation.setText(mHouseDetailEntity.getFitment().getName());
                tv_decoration_situation.setTextColor(Color.parseColor("#000000"));
                decoration_situation_value = (int) mHouseDetailEntity.getFitment().getValue();
            }
        }

        // Unlike the other dictionary fields, present status needs only a non-empty name before
        // its value is copied.
        if (mHouseDetailEntity.getPresentStatus() != null) {
            if (!TextUtils.isEmpty(mHouseDetailEntity.getPresentStatus().getName())) {
                tv_housing_status.setText(mHouseDetailEntity.getPresentStatus().getName());
                tv_housing_status.setTextColor(Color.parseColor("#000000"));
                housing_status_value = (int) mHouseDetailEntity.getPresentStatus().getValue();
            }
        }
        // The segment index is the inverse of the stored flag: isXwLock 1 selects index 0 and
        // anything else selects index 1. commit maps index 0 back to "1".
        if(mHouseDetailEntity.getIsXwLock() ==1){
            mSegmentDegreeLock.setSelectedIndex(0);
        }else {
            mSegmentDegreeLock.setSelectedIndex(1);
        }
        if (!TextUtil.isEmptyContent(mHouseDetailEntity.getSpecialTagStr())) {
            // Splits the stored comma list and ticks each box whose code appears. Codes with no
            // matching box are ignored. The exclusion listeners are not attached yet, so a stored
            // mix is shown as-is.
            List<String> list=StringUtils.onStringToList(mHouseDetailEntity.getSpecialTagStr(), ",");
            if(list.contains("883")){
                rb_auction_house.setChecked(true);
            }
            if(list.contains("884")){
                rb_bank_house.setChecked(true);
            }
            if(list.contains("1021")){
                rb_haunted.setChecked(true);
            }
            if(list.contains("1601")){
                rb_no.setChecked(true);
            }
        }
        if (!TextUtil.isEmptyContent(mHouseDetailEntity.getOtherQualityProblemStr())) {
            // The stored quality-problem codes are restored the same way, one box per code.
            List<String> list=StringUtils.onStringToList(mHouseDetailEntity.getOtherQualityProblemStr(), ",");
            if(list.contains("1602")){
                rb_by.setChecked(true);
            }
            if(list.contains("1603")){
                rb_qtlf.setChecked(true);
            }
            if(list.contains("1604")){
                rb_fmtl.setChecked(true);
            }
            if(list.contains("1605")){
                rb_mczl.setChecked(true);
            }
            if(list.contains("1606")){
                rb_wu.setChecked(true);
            }
        }

    }

    //添加监听
    private void initEvent() {
        // Every clickable row and both grids route to this activity's onClick and onItemClick.
        leftBtn.setOnClickListener(this);
        ll_all_choice.setOnClickListener(this);//基本配套 全选
        ll_all_choice_home.setOnClickListener(this);//家私家电 全选

        iv_orange_close.setOnClickListener(this);
        rl_family_structure.setOnClickListener(this);
        rl_decoration_situation.setOnClickListener(this);
        rl_housing_status.setOnClickListener(this);
        rl_housing_direction.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        basicGridview.setOnItemClickListener(this);
        homeGridview.setOnItemClickListener(this);
        ll_chaichu_yes.setOnClickListener(this);
        ll_chaichu_no.setOnClickListener(this);
        ll_qianfei_yes.setOnClickListener(this);
        ll_qianfei_no.setOnClickListener(this);

        // The adapters get the same list objects that loadHomeConfiguration appends to and the
        // click handlers mutate. setFreshData is called after each change to push it to the grid.
        adapter = new BasicGridAdapter(this, mList);
        basicGridview.setAdapter(adapter);//Gridview 绑定adapter

        homeGridAdapter = new HomeGridAdapter(this, mHomeList);
        homeGridview.setAdapter(homeGridAdapter);//Gridview 绑定adapter

    }


    //数据加载初始设置
    private void initData() {
        topTitle.setText("基本属性");
        topline.setVisibility(View.GONE);
        rightTextView.setText("保存");
        // The save label starts gray. It is still clickable, since onClick handles rightTextView
        // without checking any enabled state.
        rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        // The second argument is the `from` tag used only if the cached dictionary is empty and
        // loadDictItem must fetch from the network: "100" fills the basic grid and "200" fills the
        // furniture grid.
        loadHomeConfiguration("HSL_BASIC_PACKAGE","100");
        loadHomeConfiguration("HSL_FURNITURE","200");
    }


    //点击监听处理
    @Override
    public void onClick(View v) {
        // DSAgent records every tap before the id is matched.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {//返回

            // Back gives the same confirmation as an edit when a required count is empty. For
            // non-住宅 types only et_house_one_beifen is checked, and for 住宅 all five count fields
            // are checked. The flag set here stays true for later taps.
            ValueType propertyType = mHouseDetailEntity.getPropertyType();
            if (propertyType != null && !"住宅".equals(propertyType.getName())) {

                if (TextUtils.isEmpty(et_house_one_beifen.getText().toString().trim())) {
                    isChangeOperation=true;
                }
            } else {

                if (TextUtils.isEmpty(et_house_one.getText().toString().trim()) || TextUtils.isEmpty(et_house_two.getText().toString().trim()) || TextUtils.isEmpty(et_house_three.getText().toString().trim())
                        || TextUtils.isEmpty(et_house_four.getText().toString().trim()) || TextUtils.isEmpty(et_house_five.getText().toString().trim())) {

                    isChangeOperation=true;
                }
            }

            if (isChangeOperation) {
                // Dialog type 5. In sureCallBack only the ok button, labelled 放弃, calls
                // onBackPressed. The other button just closes the dialog.
                myDialog = new OwnDialog(BasicAttributeEditActivity.this, 5);
                myDialog.setMsg("是否放弃当前编辑");
                myDialog.setMsgOriention(1);
                myDialog.setCancelText("继续");
                myDialog.setOkText("放弃");

                myDialog.setCanceledOnTouchOutside(true);
                myDialog.setBtClickBack(this);
                myDialog.show();

            }else {

                onBackPressed();
            }


        } else if (v.getId() == R.id.ll_all_choice) {//基本配套 全选
            isChangeOperation=true;
            // A second tap after select-all clears every item, including the last, and empties the
            // commit list, so the grid ends with nothing chosen.
            if (isSelectAllBasic) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setIsChoice(false);
                }
                checkBox_basic_top.setImageResource(R.mipmap.ic_mselected_gray);
                tv_basic_choice_text.setTextColor(Color.parseColor("#000000"));
                adapter.setFreshData(mList);
                isSelectAllBasic = false;
                //移除所有数据
                basicCommitList.clear();

            } else {
                //移除所有数据
                basicCommitList.clear();

                // Selecting all marks every item except the last, which stays unchosen because it
                // excludes the others. The commit list is rebuilt from the marked items. With five
                // items, four are marked and four entries are added.
                for (int i = 0; i < mList.size(); i++) {
                    //最后一位
                    if (i == mList.size() - 1) {
                        mList.get(i).setIsChoice(false);
                    } else {
                        mList.get(i).setIsChoice(true);
                        CommonAttributeEntity mCommonAttributeEntity = new CommonAttributeEntity();
                        mCommonAttributeEntity.setValue((int) mList.get(i).getTypeValue());
                        mCommonAttributeEntity.setName(mList.get(i).getBasicName());
                        basicCommitList.add(mCommonAttributeEntity);

                    }

                }
                checkBox_basic_top.setImageResource(R.mipmap.ic_mselected_red);
                tv_basic_choice_text.setTextColor(Color.parseColor("#E03236"));
                adapter.setFreshData(mList);
                isSelectAllBasic = true;
            }

        } else if (v.getId() == R.id.ll_all_choice_home) {//家私电器 全选
            isChangeOperation=true;
            // Same toggle for the furniture grid, using isSelectAllHome and homeCommitList.
            if (isSelectAllHome) {
                for (int i = 0; i < mHomeList.size(); i++) {
                    mHomeList.get(i).setIsChoice(false);
                }
                checkBox_home_top.setImageResource(R.mipmap.ic_mselected_gray);
                tv_basic_home_text.setTextColor(Color.parseColor("#000000"));
                homeGridAdapter.setFreshData(mHomeList);
                isSelectAllHome = false;
                //移除所有数据
                homeCommitList.clear();

            } else {
                //移除所有数据
                homeCommitList.clear();

                // As in the basic grid, select-all marks every furniture item but the last and
                // rebuilds homeCommitList from them.
                for (int i = 0; i < mHomeList.size(); i++) {
                    if (i == mHomeList.size() - 1) {
                        mHomeList.get(i).setIsChoice(false);
                    } else {
                        mHomeList.get(i).setIsChoice(true);
                        CommonAttributeEntity mCommonAttributeEntity = new CommonAttributeEntity();
                        mCommonAttributeEntity.setValue((int) mHomeList.get(i).getTypeValue());
                        mCommonAttributeEntity.setName(mHomeList.get(i).getBasicName());
                        homeCommitList.add(mCommonAttributeEntity);

                    }
                }
                checkBox_home_top.setImageResource(R.mipmap.ic_mselected_red);
                tv_basic_home_text.setTextColor(Color.parseColor("#E03236"));
                homeGridAdapter.setFreshData(mHomeList);
                isSelectAllHome = true;
            }

        } else if (v.getId() == R.id.iv_orange_close) {//隐藏橙色提示信息区域
            isChangeOperation=true;
            // Closing the orange notice counts as an edit.
            rl_orange_layout.setVisibility(View.GONE);

        } else if (v.getId() == R.id.rl_family_structure) {//户型结构
            // isFastClick returns true only when at least a second has passed since the previous
            // call. The dictionary request therefore runs on a normal tap, and a quick second tap
            // is ignored.
            if (isFastClick()) {
                Map<String, String> mHashMap = new HashMap<String, String>();
                mHashMap.put("code", "APARTMENT_LAYOUT_TYPE");
                // The code selects the dictionary, and "1" travels through loadDictItem and
                // showSheetDialog into the EventMsgEntity type that onEvent switches on. The rows
                // below use "2", "3" and "4" the same way.
                loadDictItem(mHashMap, "1");
            }


        } else if (v.getId() == R.id.rl_decoration_situation) {//装修情况
            if (isFastClick()) {
                Map<String, String> mHashMap = new HashMap<String, String>();
                mHashMap.put("code", "FITMENT");
                loadDictItem(mHashMap, "2");
            }

        } else if (v.getId() == R.id.rl_housing_status) {//房源现状
            if (isFastClick()) {
                Map<String, String> mHashMap = new HashMap<String, String>();
                mHashMap.put("code", "HSL_PRESENT_STATUS");
                loadDictItem(mHashMap, "3");
            }

        } else if (v.getId() == R.id.rl_housing_direction) {//房源朝向
            if (isFastClick()) {
                Map<String, String> mHashMap = new HashMap<String, String>();
                mHashMap.put("code", "ORIENTATION");
                loadDictItem(mHashMap, "4");
            }

        } else if (v.getId() == R.id.rightTextView) {//保存
            //房源已完成实地核验时先提示
            if (null != mHouseDetailEntity && "1".equals(mHouseDetailEntity.getSiteCheckFlag())) {
                myDialog = new OwnDialog(BasicAttributeEditActivity.this, 200);
                myDialog.setMsg("当前房源已完成实地核验，请谨慎修改");
                myDialog.setMsgOriention(1);

                myDialog.setCanceledOnTouchOutside(true);

                myDialog.setCancelText("确定");
                myDialog.setOkText("关闭");

                myDialog.setBtClickBack(this);
                myDialog.show();
            } else {
                commit();
            }


        } else if (v.getId() == R.id.ll_chaichu_yes) {//拆除情况--是
            // The yes/no rows set the flag that commit sends as structFlag and swap the red and
            // gray images. They do not set isChangeOperation.
            chaichuType = "1";
            iv_chaichu_no.setImageResource(R.mipmap.ic_mselected_gray);
            iv_chaichu_yes.setImageResource(R.mipmap.ic_mselected_red);


        } else if (v.getId() == R.id.ll_chaichu_no) {//拆除情况--否
            chaichuType = "0";
            iv_chaichu_yes.setImageResource(R.mipmap.ic_mselected_gray);
            iv_chaichu_no.setImageResource(R.mipmap.ic_mselected_red);


        } else if (v.getId() == R.id.ll_qianfei_yes) {//欠费情况--是
            // Same pattern for owe fees. Choosing "1" makes commit require a non-zero amount in
            // edit_qianfei.
            qianfeiType = "1";
            iv_qianfei_no.setImageResource(R.mipmap.ic_mselected_gray);
            iv_qianfei_yes.setImageResource(R.mipmap.ic_mselected_red);


        } else if (v.getId() == R.id.ll_qianfei_no) {//欠费情况--否
            qianfeiType = "0";
            iv_qianfei_yes.setImageResource(R.mipmap.ic_mselected_gray);
            iv_qianfei_no.setImageResource(R.mipmap.ic_mselected_red);


        }
    }


    //数据验证

    private void commit() {

        //当出现户型特殊情况
        ValueType propertyType = mHouseDetailEntity.getPropertyType();
        // Picks which first count field is required: et_house_one_beifen for any non-住宅 type (with
        // a parking message for 车库), or et_house_one otherwise. A blank or space-only value fails.
        if (propertyType != null && !"住宅".equals(propertyType.getName())) {
            //房产类型名字是不是车库或商铺类


            if ("车库".equals(propertyType.getName())) {
                if (TextUtils.isEmpty(et_house_one_beifen.getText().toString().trim())) {
                    ToastUtil.showSingletonToast("请输入可停车数");

                    return;
                }

            } else {

                if (TextUtils.isEmpty(et_house_one_beifen.getText().toString().trim())) {
                    ToastUtil.showSingletonToast("请输入户型");

                    return;
                }

            }


        } else {

            if (TextUtils.isEmpty(et_house_one.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请输入户型");
                return;
            }

        }


        // The other counts are required only while shown. Hall and bathroom use their own
        // visibility, while kitchen and balcony are keyed on layout2.
        if (TextUtils.isEmpty(et_house_two.getText().toString().trim()) && et_house_two.getVisibility() == View.VISIBLE) {
            ToastUtil.showSingletonToast("请输入户型");

            return;
        }
        if (TextUtils.isEmpty(et_house_three.getText().toString().trim()) && et_house_three.getVisibility() == View.VISIBLE) {
            ToastUtil.showSingletonToast("请输入户型");

            return;
        }
        if (TextUtils.isEmpty(et_house_four.getText().toString().trim()) && layout2.getVisibility() == View.VISIBLE) {
            ToastUtil.showSingletonToast("请输入户型");

            return;
        }
        if (TextUtils.isEmpty(et_house_five.getText().toString().trim()) && layout2.getVisibility() == View.VISIBLE) {
            ToastUtil.showSingletonToast("请输入户型");

            return;
        }

        // The first count must be between 1 and 50, so "0" and "51" are rejected. 车库 shows dialog
        // 100, other non-住宅 types show a toast, and 住宅 shows dialog 101.
        if (et_house_one_beifen.getVisibility() == View.VISIBLE) {
            int roomNumber = Integer.valueOf(et_house_one_beifen.getText().toString());
            if (roomNumber <= 0 || roomNumber > 50) {
                if ("车库".equals(propertyType.getName())) {
                    myDialog = new OwnDialog(BasicAttributeEditActivity.this, 100);
                    myDialog.setMsg("可停车数须大于0且小于等于50");
                    myDialog.setMsgOriention(1);
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.setSingleBtn(true, "我知道了", false);
                    myDialog.setBtClickBack(this);
                    myDialog.show();
                    return;

                } else {
                    ToastUtil.showSingletonToast("户型的室的数量须大于0且小于等于50");
                    return;
                }

            }
        } else {
            int roomNumber = Integer.valueOf(et_house_one.getText().toString());
            if (roomNumber <= 0 || roomNumber > 50) {
                myDialog = new OwnDialog(BasicAttributeEditActivity.this, 101);
                myDialog.setMsg("户型的室的数量须大于0且小于等于50");
                myDialog.setMsgOriention(1);
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.setSingleBtn(true, "我知道了", false);
                myDialog.setBtClickBack(this);
                myDialog.show();
                return;

            }
        }


        // A hidden count is taken as 0, which passes the 0 to 50 range. A visible count must be
        // non-negative and at most 50; dialogs 102 to 105 have no sureCallBack branch and only
        // close.
        int hallNumber = et_house_two.getVisibility() == View.VISIBLE ? Integer.valueOf(et_house_two.getText().toString()) : 0;
        if (hallNumber < 0 || hallNumber > 50) {
            myDialog = new OwnDialog(BasicAttributeEditActivity.this, 102);
            myDialog.setMsg("户型的厅、卫、厨、阳的数量须大于等于0且小于等于50");
            myDialog.setMsgOriention(1);
            myDialog.setCanceledOnTouchOutside(true);
            myDialog.setSingleBtn(true, "我知道了", false);
            myDialog.setBtClickBack(this);
            myDialog.show();
            return;

        }
        int weishengNumber = et_house_three.getVisibility() == View.VISIBLE ? Integer.valueOf(et_house_three.getText().toString()) : 0;

        if (weishengNumber < 0 || weishengNumber > 50) {
            myDialog = new OwnDialog(BasicAttributeEditActivity.this, 103);
            myDialog.setMsg("户型的厅、卫、厨、阳的数量须大于等于0且小于等于50");
            myDialog.setMsgOriention(1);
            myDialog.setCanceledOnTouchOutside(true);
            myDialog.setSingleBtn(true, "我知道了", false);
            myDialog.setBtClickBack(this);
            myDialog.show();
            return;

        }

        int kitchenNumber = layout2.getVisibility() == View.VISIBLE ? Integer.valueOf(et_house_four.getText().toString()) : 0;
        if (kitchenNumber < 0 || kitchenNumber > 50) {
            myDialog = new OwnDialog(BasicAttributeEditActivity.this, 104);
            myDialog.setMsg("户型的厅、卫、厨、阳的数量须大于等于0且小于等于50");
            myDialog.setMsgOriention(1);
            myDialog.setCanceledOnTouchOutside(true);
            myDialog.setSingleBtn(true, "我知道了", false);
            myDialog.setBtClickBack(this);
            myDialog.show();
            return;

        }

        int balconyNumber = layout2.getVisibility() == View.VISIBLE ? Integer.valueOf(et_house_five.getText().toString()) : 0;
        if (balconyNumber < 0 || balconyNumber > 50) {
            myDialog = new OwnDialog(BasicAttributeEditActivity.this, 105);
            myDialog.setMsg("户型的厅、卫、厨、阳的数量须大于等于0且小于等于50");
            myDialog.setMsgOriention(1);
            myDialog.setCanceledOnTouchOutside(true);
            myDialog.setSingleBtn(true, "我知道了", false);
            myDialog.setBtClickBack(this);
            myDialog.show();
            return;

        }

        // Orientation is required only while its row is shown, which excludes 车库.
        if (rl_housing_direction.getVisibility() == View.VISIBLE) {
            if (tv_housing_direction.getText().toString().contains("请选择")) {
                ToastUtil.showSingletonToast("请选择房屋朝向");

                return;
            }
        }
        // Build area must be non-blank. Indoor area is checked without trimming, so spaces alone
        // pass this check.
        if (TextUtils.isEmpty(et_one.getText().toString().trim())) {
            ToastUtil.showSingletonToast("请输入建筑面积");

            return;
        }
        if (TextUtils.isEmpty(et_two.getText().toString())) {
            ToastUtil.showSingletonToast("请输入套内面积");

            return;
        }
        // A label that still contains 请选择 means no value was chosen, because setInitData and
        // onEvent replace it with a dictionary name.
        if (tv_decoration_situation.getText().toString().contains("请选择")) {
            ToastUtil.showSingletonToast("请选择装修情况");

            return;
        }
        if (tv_housing_status.getText().toString().contains("请选择")) {
            ToastUtil.showSingletonToast("请选择房屋现状");

            return;
        }
        // Each checkbox group needs at least one ticked box, so the submitted tag strings are
        // never empty.
        if (!rb_auction_house.isChecked() && !rb_bank_house.isChecked() && !rb_haunted.isChecked() && !rb_no.isChecked()) {
            ToastUtil.showSingletonToast("请选择特殊标签");

            return;
        }
        if (!rb_by.isChecked() && !rb_qtlf.isChecked() && !rb_fmtl.isChecked() && !rb_mczl.isChecked() && !rb_wu.isChecked()) {
            ToastUtil.showSingletonToast("请选择其他质量问题");

            return;
        }

        //基本配套至少选中一项
        if (!backListChoice(mList)) {
            ToastUtil.showSingletonToast("请选择基本配套");
            return;
        }


        //家私家电至少选中一项
        if (!backHomeChoice(mHomeList)) {
            ToastUtil.showSingletonToast("请选择家私家电");

            return;
        }

        //选项规则校验
        //如果最后一位为选中，且前面数项被选中，则不成立
        if (mList.get(mList.size() - 1).getIsChoice()) {
            for (int i = 0; i < mList.size() - 1; i++) {
                if (mList.get(i).getIsChoice()) {
                    ToastUtil.showSingletonToast("选项规则不符，请重新选择");
                    return;
                }
            }
        }

        //如果最后一位为选中，且前面数项被选中，则不成立
        if (mHomeList.get(mHomeList.size() - 1).getIsChoice()) {
            for (int i = 0; i < mHomeList.size() - 1; i++) {
                if (mHomeList.get(i).getIsChoice()) {
                    ToastUtil.showSingletonToast("选项规则不符，请重新选择");
                    return;
                }
            }
        }

        // With owe fees marked "1", the amount must be non-blank and must not parse as integer 0.
        // Text that does not parse as an int, such as "12.5", is accepted because the exception is
        // swallowed.
        if ("1".equals(qianfeiType)) {
            String text =  edit_qianfei.getText().toString();
            if(TextUtils.isEmpty(text)){
                ToastUtil.showSingletonToast("请输入欠费金额");
                return;
            }else{
                try {
                    if(Integer.parseInt(text)==0){
                        ToastUtil.showSingletonToast("请输入欠费金额");
                        return;
                    }
                }catch (Exception e){

                }
            }
        }




        //表面判断完成进入逻辑区
        //一致性判断
        stringBuffer.setLength(0);


        //户型特殊情况
        if (propertyType != null && !"住宅".equals(propertyType.getName())) {
            //房产类型名字是不是车库或商铺类


            if ("车库".equals(propertyType.getName())) {

                // Unusually large counts only produce a warning. The first count warns at 10 to
                // 50, hall, bathroom and kitchen at 7 to 50, and balcony at 10 to 50. For example,
                // room 12 and hall 8 give 目前室数为12，厅数为8，可能存在异常。
                if (Integer.valueOf(et_house_one_beifen.getText().toString().trim()) >= 10 && Integer.valueOf(et_house_one_beifen.getText().toString().trim()) <= 50) {
                    stringBuffer.append("目前可停车数为" + et_house_one_beifen.getText().toString().trim() + "，");

                }


            } else {
                if (Integer.valueOf(et_house_one_beifen.getText().toString().trim()) >= 10 && Integer.valueOf(et_house_one_beifen.getText().toString().trim()) <= 50) {
                    stringBuffer.append("目前室数为" + et_house_one_beifen.getText().toString().trim() + "，");
                }

            }


        } else {
            if (Integer.valueOf(et_house_one.getText().toString().trim()) >= 10 && Integer.valueOf(et_house_one.getText().toString().trim()) <= 50) {
                stringBuffer.append("目前室数为" + et_house_one.getText().toString().trim() + "，");
            }

        }


        if (et_house_two.getVisibility() == View.VISIBLE && Integer.valueOf(et_house_two.getText().toString().trim()) >= 7 && Integer.valueOf(et_house_two.getText().toString().trim()) <= 50) {
            // 目前 is added only if this is the first warning, so the sentence starts once no matter
            // which count triggers first.
            if (stringBuffer.toString().length() == 0) {
                stringBuffer.append("目前");
            }
            stringBuffer.append("厅数为" + et_house_two.getText().toString().trim() + "，");
        }
        if (et_house_three.getVisibility() == View.VISIBLE && Integer.valueOf(et_house_three.getText().toString().trim()) >= 7 && Integer.valueOf(et_house_three.getText().toString().trim()) <= 50) {
            if (stringBuffer.toString().length() == 0) {
                stringBuffer.append("目前");
            }
            stringBuffer.append("卫生间数为" + et_house_three.getText().toString().trim() + "，");
        }

        if (layout2.getVisibility() == View.VISIBLE && Integer.valueOf(et_house_four.getText().toString().trim()) >= 7 && Integer.valueOf(et_house_four.getText().toString().trim()) <= 50) {
            if (stringBuffer.toString().length() == 0) {
                stringBuffer.append("目前");
            }
            stringBuffer.append("厨房数为" + et_house_four.getText().toString().trim() + "，");
        }

        if (layout2.getVisibility() == View.VISIBLE && Integer.valueOf(et_house_five.getText().toString().trim()) >= 10 && Integer.valueOf(et_house_five.getText().toString().trim()) <= 50) {
            if (stringBuffer.toString().length() == 0) {
                stringBuffer.append("目前");
            }
            stringBuffer.append("阳台数为" + et_house_five.getText().toString().trim() + "，");
        }

        // The closing phrase is added once, after all parts, and only if some warning was
        // collected.
        if (stringBuffer.toString().length() > 0) {
            stringBuffer.append("可能存在异常。");

        }

        if (null != mHouseDetailEntity) {
            // fhId identifies the listing being updated, taken from the entity this screen was
            // opened with.
            commitParams.put("fhId", mHouseDetailEntity.getFhId());
        }

        //房产类型的修改
        if (propertyType != null && !"住宅".equals(propertyType.getName())) {
            //房产类型名字是不是车库或商铺类


            if ("车库".equals(propertyType.getName())) {
                // The first count is sent as parkingCount for 车库 and as room for every other type,
                // matching the label set in houseTypeDataSet.
                commitParams.put("parkingCount", et_house_one_beifen.getText().toString().trim());

            } else {

                commitParams.put("room", et_house_one_beifen.getText().toString().trim());
            }


        } else {
            commitParams.put("room", et_house_one.getText().toString().trim());
        }

        // Only visible counts are sent. Hidden ones are left out of the map rather than sent as 0.
        if (et_house_two.getVisibility() == View.VISIBLE) {
            commitParams.put("hall", et_house_two.getText().toString().trim());
        }
        if (layout2.getVisibility() == View.VISIBLE) {
            commitParams.put("kitchen", et_house_four.getText().toString().trim());
        }
        if (et_house_three.getVisibility() == View.VISIBLE) {
            commitParams.put("bathroom", et_house_three.getText().toString().trim());
        }
        if (layout2.getVisibility() == View.VISIBLE) {
            commitParams.put("balcony", et_house_five.getText().toString().trim());
        }
        // Orientation is sent only while its row is visible, so it is never sent for 车库.
        if (rl_housing_direction.getVisibility() == View.VISIBLE) {
            commitParams.put("orientation.value", "" + housing_direction_value);
        }
        // Areas are sent as the trimmed text the user typed, with at most two decimals thanks to
        // EtCommonTextWatcher.
        commitParams.put("buildArea", et_one.getText().toString().trim());
        commitParams.put("indoorArea", et_two.getText().toString().trim());
        commitParams.put("giveArea", et_three.getText().toString().trim());

        // These values are sent even if never set, in which case they are "0". The earlier label
        // checks make sure fitment and present status were chosen.
        commitParams.put("fitment.value", "" + decoration_situation_value);
        commitParams.put("houseType", "" + family_structure_value);
        commitParams.put("presentStatus.value", "" + housing_status_value);
        // Maps the segment back to the stored flag: index 0 becomes "1" and index 1 becomes "0".
        commitParams.put("isXwLock",mSegmentDegreeLock.getSelectedIndex()==0?"1":"0");
        //标签处理
        StringBuffer specialTagStr=new StringBuffer();
        // Tags are appended in a fixed order, each followed by a comma, and the last comma is cut
        // off. With auction and haunted ticked, "883,1021," becomes "883,1021".
        if(rb_auction_house.isChecked()){
            specialTagStr.append("883");
            specialTagStr.append(",");
        }
        if(rb_bank_house.isChecked()){
            specialTagStr.append("884");
            specialTagStr.append(",");
        }
        if(rb_haunted.isChecked()){
            specialTagStr.append("1021");
            specialTagStr.append(",");
        }
        if(rb_no.isChecked()){
            specialTagStr.append("1601");
            specialTagStr.append(",");
        }
        if(specialTagStr.length()>0){
            commitParams.put("specialTagStr", specialTagStr.substring(0,specialTagStr.length()-1));

        }

        //质量问题处理
        StringBuffer otherQualityProblemStr=new StringBuffer();
        // Quality problems are joined the same way into one comma-separated code list.
        if(rb_by.isChecked()){
            otherQualityProblemStr.append("1602");
            otherQualityProblemStr.append(",");
        }
        if(rb_qtlf.isChecked()){
            otherQualityProblemStr.append("1603");
            otherQualityProblemStr.append(",");
        }
        if(rb_fmtl.isChecked()){
            otherQualityProblemStr.append("1604");
            otherQualityProblemStr.append(",");
        }
        if(rb_mczl.isChecked()){
            otherQualityProblemStr.append("1605");
            otherQualityProblemStr.append(",");
        }
        if(rb_wu.isChecked()){
            otherQualityProblemStr.append("1606");
            otherQualityProblemStr.append(",");
        }
        if(otherQualityProblemStr.length()>0){
            commitParams.put("otherQualityProblemStr", otherQualityProblemStr.substring(0,otherQualityProblemStr.length()-1));

        }

        //--------家私
        String furnitureJson = getJSONArrayByList(homeCommitList).toJSONString();
        if (furnitureJson != null) {
            furnitureJson.replaceAll("\"([^\"]*)\"", "value");
        }
        // fastjson serializes each list into a JSON array of CommonAttributeEntity objects. An
        // empty list from getJSONArrayByList gives "[]".
        commitParams.put("furnitureJson", furnitureJson);


        //--------基础配套
        String basicPackageJson = getJSONArrayByList(basicCommitList).toJSONString();
        if (basicPackageJson != null) {
            basicPackageJson.replaceAll("\"([^\"]*)\"", "value");
        }

        commitParams.put("basicPackageJson", basicPackageJson);


        // structFlag is sent only after a stored value or a tap has set chaichuType.
        if (!StringUtils.isEmpty(chaichuType)) {
            commitParams.put("structFlag", String.valueOf(chaichuType));
        }

        if (!StringUtils.isEmpty(qianfeiType)) {
            commitParams.put("propertyOweFee", String.valueOf(qianfeiType));
            // The amount goes with propertyOweFee "1". Otherwise it is removed, because
            // commitParams is reused between attempts and could still hold an earlier amount.
            if ("1".equals(qianfeiType)) {
                commitParams.put("oweFeeMoney", edit_qianfei.getText().toString());
            } else {
                commitParams.remove("oweFeeMoney");
            }

        }

        Log.i("zzzz", "上传参数查阅：" + commitParams.toString());

        // Size warnings show dialog type 1, whose ok button (继续保存) continues to commonLogicDeal.
        // With no warnings, the area and price checks run at once.
        if (stringBuffer.toString().length() > 0) {
            myDialog = new OwnDialog(BasicAttributeEditActivity.this, 1);
            myDialog.setHeadText("异常提醒");
            myDialog.setMsg(stringBuffer.toString().trim());
            myDialog.setMsgOriention(1);
            myDialog.setCancelText("返回修改");
            myDialog.setOkText("继续保存");

            myDialog.setCanceledOnTouchOutside(true);
            myDialog.setBtClickBack(this);
            myDialog.show();


        } else {

            commonLogicDeal();
        }


    }

    //提示按钮回退点击事务
    @Override
    public void sureCallBack(int type, View view) {
        // The dialog is dismissed and the field cleared before branching, because the next step
        // may build and show a new dialog in myDialog.
        if(null!=myDialog) {
            myDialog.dismiss();
            myDialog=null;
        }
        // Each branch continues the save chain one step on the ok button. Type 1 goes to
        // commonLogicDeal, type 2 to priceRangeLimit and type 4 to the upload. Type 3 is the
        // hard-limit notice and ends the save.
        if (type == 1) {
            //异常提醒
            if (view.getId() == R.id.dialog_tv_ok) {
                commonLogicDeal();
            }

        } else if (type == 2) {//提示信息
            if (view.getId() == R.id.dialog_tv_ok) {
                priceRangeLimit();
            }

        } else if (type == 3) {

        } else if (type == 4) {
            if (view.getId() == R.id.dialog_tv_ok) {
                loadBasicData(commitParams);
            }

        }else if (type == 5 ) {
            if (view.getId() == R.id.dialog_tv_ok) {
                onBackPressed();
            }

        } else if (type == 200) {
            // Type 200 is the site-check caution. Any button except dialog_tv_ok restarts commit,
            // which then runs validation without the caution.
            if (view.getId() != R.id.dialog_tv_ok) {
                commit();
            }

        }
    }


    /**
     * Soft warnings for prices that passed the hard limits. Rent warns above 1 and up to 3, or
     * from 10000 to 20000 yuan per square metre. Sale warns above 500 and up to 1000, or from
     * 500000 to 1000000. For example, a rent of 2 gives only the rent message, and if both warn
     * they are joined by ";". Warnings show dialog type 4; otherwise the upload starts at once.
     */
    public void priceExceptionRemind(Double averageRentPrice, Double averageSalePrice) {
        stringBuffer.setLength(0);
        if (rsType == 1 || rsType == 3) {
            if ((averageRentPrice > 1 && averageRentPrice <= 3) || (averageRentPrice >= 10000 && averageRentPrice <= 20000)) {
                stringBuffer.append("租单价存在异常，请核实租价和建筑面积信息是否准确");


            }
        }
        if (rsType == 2 || rsType == 3) {
            if ((averageSalePrice > 500 && averageSalePrice <= 1000) || (averageSalePrice >= 500000 && averageSalePrice <= 1000000)) {
                if (stringBuffer.toString().length() > 0) {
                    stringBuffer.append(";");
                }
                stringBuffer.append("售单价存在异常，请核实售价和建筑面积信息是否准确");

            }
        }

        if (stringBuffer.toString().trim().length() > 0) {
            myDialog = new OwnDialog(BasicAttributeEditActivity.this, 4);
            myDialog.setHeadText("温馨提示");
            myDialog.setMsg(stringBuffer.toString().trim());
            myDialog.setMsgOriention(1);
            myDialog.setCancelText("返回修改");
            myDialog.setOkText("继续保存");

            myDialog.setCanceledOnTouchOutside(true);
            myDialog.setBtClickBack(this);
            myDialog.show();


        } else {
            //直接提交
            loadBasicData(commitParams);

        }
    }

    /**
     * Hard unit-price limits. The sale price is multiplied by 10000 before dividing by the build
     * area in et_one, so a sale price of 300 over 100 m² gives 30000 per m². A rent of 5000 over
     * 100 m² gives 50. Any failure shows single-button dialog type 3, which stops the save.
     * Otherwise priceExceptionRemind continues.
     */
    public void priceRangeLimit() {
        HouseUtils.formantDot1(mHouseDetailEntity.getSalePrice());
        HouseUtils.formantDot1(mHouseDetailEntity.getRentPrice());
        //计算平均价格
        String areaString = et_one.getText().toString().trim();

        // A missing price counts as 0. It therefore fails the limit whenever rsType enables that
        // check: 0 is at most 1 for rent and at most 500 for sale.
        if (mHouseDetailEntity.getSalePrice() == null) {
            averageSalePrice = 0;
        } else {
            averageSalePrice = mHouseDetailEntity.getSalePrice() * 10000 / Double.valueOf(areaString);

        }
        if (mHouseDetailEntity.getRentPrice() == null) {
            averageRentPrice = 0;
        } else {
            averageRentPrice = mHouseDetailEntity.getRentPrice() / Double.valueOf(areaString);

        }


        stringBuffer.setLength(0);
        // Limits are exclusive at the bottom and inclusive at the top. Rent must be above 1 and at
        // most 20000, and sale above 500 and at most 1000000. An area of "0" makes the quotient
        // infinite, which fails the upper limit.
        if (rsType == 1 || rsType == 3) {
            if (averageRentPrice <= 1 || averageRentPrice > 20000) {
                stringBuffer.append("租单价不能≤1元/㎡，不能＞2万元/㎡");
            }
        }
        if (rsType == 2 || rsType == 3) {
            if (averageSalePrice <= 500 || averageSalePrice > 1000000) {
                if (stringBuffer.toString().length() > 0) {
                    stringBuffer.append(";");
                }
                stringBuffer.append("售单价不能≤500元/㎡，不能＞100万元/㎡");
            }
        }

        if (stringBuffer.toString().trim().length() > 0) {
            myDialog = new OwnDialog(BasicAttributeEditActivity.this, 3);
            myDialog.setHeadText("温馨提示");
            myDialog.setMsg(stringBuffer.toString().trim());
            myDialog.setMsgOriention(1);

            myDialog.setCanceledOnTouchOutside(true);
            myDialog.setSingleBtn(true, "我知道了", false);
            myDialog.setBtClickBack(this);
            myDialog.show();


        } else {
            priceExceptionRemind(averageRentPrice, averageSalePrice);
        }
    }

    /**
     * Compares the two areas as doubles. If the indoor area is larger, for example build 89 and
     * indoor 95, dialog type 2 asks whether to go on, and its ok button continues to
     * priceRangeLimit. Equal areas pass straight through.
     */
    public void commonLogicDeal() {
        //套内面积大于建筑面积时提示
        if (Double.valueOf(et_one.getText().toString().trim()) < Double.valueOf(et_two.getText().toString().trim())) {
            myDialog = new OwnDialog(BasicAttributeEditActivity.this, 2);
            myDialog.setHeadText("温馨提示");
            myDialog.setMsg("套内面积，应该小于建筑面积，是否需要继续修改");
            myDialog.setMsgOriention(1);
            myDialog.setCancelText("返回修改");
            myDialog.setOkText("继续提交");

            myDialog.setCanceledOnTouchOutside(true);
            myDialog.setBtClickBack(this);
            myDialog.show();


        } else {
            priceRangeLimit();
        }
    }


    //Eventbus的消息回调处理
    public void onEvent(EventMsgEntity msgRsp) {
        Log.i("zzzz", "下弹窗勾选值-" + msgRsp.getContent() + "--" + msgRsp.getValue());
        switch (msgRsp.getType()) {
            case "1":
                tv_family_structure.setText(msgRsp.getContent());
                tv_family_structure.setTextColor(Color.parseColor("#000000"));
                family_structure_value = Integer.valueOf(msgRsp.getValue());
                isChangeOperation=true;
                break;
            case "2":
                tv_decoration_situation.setText(msgRsp.getContent());
                tv_decoration_situation.setTextColor(Color.parseColor("#000000"));
                decoration_situation_value = Integer.valueOf(msgRsp.getValue());
                isChangeOperation=true;
                break;
            case "3":
                tv_housing_status.setText(msgRsp.getContent());
                tv_housing_status.setTextColor(Color.parseColor("#000000"));
                housing_status_value = Integer.valueOf(msgRsp.getValue());
                isChangeOperation=true;
                break;
            case "4":
                tv_housing_direction.setText(msgRsp.getContent());
                tv_housing_direction.setTextColor(Color.parseColor("#000000"));
                housing_direction_value = Integer.valueOf(msgRsp.getValue());
                isChangeOperation=true;
                break;
        }


    }


    //dialog 弹窗更改实现
    public void showSheetDialog(String title, String type, List<DictItems> mList) {
        SelectDialogFragmentEntity mEntity = new SelectDialogFragmentEntity<>();
        mEntity.setMiddleTitle(title);
        mEntity.setType(type);
        mEntity.setmList(mList);
        SelectDialogFragment.newInstance(mEntity).show(getSupportFragmentManager(), "selectFragment");
    }


    //判断是否有一个选中
    public boolean backListChoice(List<BasicTaoEntity> mList) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIsChoice()) {
                return true;

            }
        }
        return false;
    }
    //判断是否除最后一个外全部选中

    public boolean backListAllChoice(List<BasicTaoEntity> mList) {
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).getIsChoice() && i != mList.size() - 1) {
                return false;

            }
        }
        return true;
    }

    //判断是否有一个选中
    public boolean backHomeChoice(List<HomeTaoEntity> mList) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIsChoice()) {
                return true;

            }
        }
        return false;
    }

    //判断是否除最后一个外全部选中

    public boolean backHomeAllChoice(List<HomeTaoEntity> mList) {
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).getIsChoice() && i != mList.size() - 1) {
                return false;

            }
        }
        return true;
    }


    //gridview 点击处理

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (adapterView.getId() == R.id.basicGridview) {//基本配套
            // Tapping a chosen last item just clears it and the commit list. Tapping it while
            // unchosen clears every other row first, so the commit list ends with that single
            // entry.
            if (position == mList.size() - 1) {//最后一项点击

                if (mList.get(position).getIsChoice()) {//之前是选中状态
                    mList.get(position).setIsChoice(false);
                    //移出所有
                    basicCommitList.clear();

                } else {//在非选中状态下，取消其余选中项，再选中当前项
                    for (int i = 0; i < mList.size() - 1; i++) {
                        mList.get(i).setIsChoice(false);
                    }
                    //移除所有
                    basicCommitList.clear();

                    mList.get(position).setIsChoice(true);
                    CommonAttributeEntity mCommonAttributeEntity = new CommonAttributeEntity();
                    mCommonAttributeEntity.setValue((int) mList.get(position).getTypeValue());
                    mCommonAttributeEntity.setName(mList.get(position).getBasicName());
                    basicCommitList.add(mCommonAttributeEntity);

                }
            } else {//非最后一项点击
                // Tapping any other item flips it and always clears the last item. The commit list
                // is then rebuilt in grid order. With rows A and C chosen, it holds A then C no
                // matter which was tapped first.
                if (mList.get(position).getIsChoice()) {//当前点选的为选中状态

                    mList.get(position).setIsChoice(false);


                } else {//当前非选中状态下，选中当前项，最后一项调整为非选中
                    mList.get(position).setIsChoice(true);
                    mList.get(mList.size() - 1).setIsChoice(false);

                }
                //移除所有，重新导入选中项
                basicCommitList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getIsChoice()) {//当前项为选中状态
                        CommonAttributeEntity mCommonAttributeEntity = new CommonAttributeEntity();
                        mCommonAttributeEntity.setValue((int) mList.get(i).getTypeValue());
                        mCommonAttributeEntity.setName(mList.get(i).getBasicName());
                        basicCommitList.add(mCommonAttributeEntity);
                    }

                }

            }

            // The indicator turns red when every row but the last is chosen. For example, after
            // picking the final missing row by hand, the next select-all tap clears everything.
            if (backListAllChoice(mList)) {
                checkBox_basic_top.setImageResource(R.mipmap.ic_mselected_red);
                tv_basic_choice_text.setTextColor(Color.parseColor("#E03236"));
                isSelectAllBasic = true;
            } else {
                checkBox_basic_top.setImageResource(R.mipmap.ic_mselected_gray);
                tv_basic_choice_text.setTextColor(Color.parseColor("#000000"));
                isSelectAllBasic = false;
            }


            adapter.setFreshData(mList);

        } else if (adapterView.getId() == R.id.homeGridview) {
            // The furniture grid follows the same rules. Setting the last item before clearing the
            // others gives the same final state as in the basic grid.
            if (position == mHomeList.size() - 1) {//最后一项点击
                if (mHomeList.get(position).getIsChoice()) {//之前是选中状态
                    mHomeList.get(position).setIsChoice(false);
                    //移出所有
                    homeCommitList.clear();
                } else {//在非选中状态下，选中当前项，再取消其余选中项
                    mHomeList.get(position).setIsChoice(true);
                    for (int i = 0; i < mHomeList.size() - 1; i++) {
                        mHomeList.get(i).setIsChoice(false);
                    }
                    //移除所有
                    homeCommitList.clear();
                    CommonAttributeEntity mCommonAttributeEntity = new CommonAttributeEntity();
                    mCommonAttributeEntity.setValue((int) mHomeList.get(position).getTypeValue());
                    mCommonAttributeEntity.setName(mHomeList.get(position).getBasicName());
                    homeCommitList.add(mCommonAttributeEntity);

                }
            } else {//非最后一项点击
                if (mHomeList.get(position).getIsChoice()) {//当前点选的为选中状态

                    mHomeList.get(position).setIsChoice(false);


                } else {//当前非选中状态下，选中当前项，最后一项调整为非选中
                    mHomeList.get(position).setIsChoice(true);
                    mHomeList.get(mHomeList.size() - 1).setIsChoice(false);

                }
                //移除所有，重新导入选中项
                homeCommitList.clear();
                for (int i = 0; i < mHomeList.size(); i++) {
                    if (mHomeList.get(i).getIsChoice()) {//当前项为选中状态
                        CommonAttributeEntity mCommonAttributeEntity = new CommonAttributeEntity();
                        mCommonAttributeEntity.setValue((int) mHomeList.get(i).getTypeValue());
                        mCommonAttributeEntity.setName(mHomeList.get(i).getBasicName());
                        homeCommitList.add(mCommonAttributeEntity);
                    }

                }
            }
            //刷新头部选中状态
            if (backHomeAllChoice(mHomeList)) {
                checkBox_home_top.setImageResource(R.mipmap.ic_mselected_red);
                tv_basic_home_text.setTextColor(Color.parseColor("#E03236"));
                isSelectAllHome = true;
            } else {
                checkBox_home_top.setImageResource(R.mipmap.ic_mselected_gray);
                tv_basic_home_text.setTextColor(Color.parseColor("#000000"));
                isSelectAllHome = false;
            }

            homeGridAdapter.setFreshData(mHomeList);
        }
        isChangeOperation=true;

    }

    //请求配置接口
    public void loadDictItem(Map<String, String> mMap, String from) {
        // Fetches a dictionary by the code in mMap. On success, `from` decides the use: "1" to "4"
        // open the selection sheet, and "100" or "200" append rows to a grid. An empty result
        // shows 暂无相关数据, and a failed request shows the server's error message.
        String url = HostManage.getBaseUrl(BasicAttributeEditActivity.this) + "/jjrplus/dict/queryDictItems";
        NetworkTask.getInstance().OkHttpNoteApi(url, mMap, new FastJsonCallback(BasicAttributeEditActivity.this, url, mMap) {
            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToast(s);

            }

            @Override
            public void onResponse(HttpRes httpRes) {
                Log.i("zzzz", "字典接口返回数据：" + httpRes.getData());

                String title = "";
                if (httpRes.isSuccess()) {
                    List<DictItems> mList = RequestUtil.dateArrayJson(httpRes.getData(), DictItems.class);

                    if (null != mList && mList.size() > 0) {
                        switch (from) {
                            case "1":
                                title = "请选择户型结构";
                                showSheetDialog(title, from, mList);
                                break;
                            case "2":
                                title = "请选择装修情况";
                                showSheetDialog(title, from, mList);
                                break;
                            case "3":
                                title = "请选择房屋现状";
                                showSheetDialog(title, from, mList);
                                break;
                            case "4":
                                title = "请选择房屋朝向";
                                showSheetDialog(title, from, mList);
                                break;
                            // Rows are appended to the activity's mList, not the local response
                            // list of the same name. Unlike the cached path in
                            // loadHomeConfiguration, this path does not skip names containing 电梯.
                            // basicStatusSet then restores the stored selection and refreshes the
                            // grid.
                            case "100":
                                for (int i = 0; i < mList.size(); i++) {
                                    BasicTaoEntity mEntity = new BasicTaoEntity();
                                    mEntity.setBasicName(mList.get(i).getName());
                                    mEntity.setIsChoice(false);
                                    mEntity.setTypeValue(mList.get(i).getValue());
                                    BasicAttributeEditActivity.this.mList.add(mEntity);


                                }

                                basicStatusSet();

                                break;
                            case "200":
                                for (int i = 0; i < mList.size(); i++) {
                                    HomeTaoEntity mEntity = new HomeTaoEntity();
                                    mEntity.setBasicName(mList.get(i).getName());
                                    mEntity.setIsChoice(false);
                                    mEntity.setTypeValue(mList.get(i).getValue());
                                    mHomeList.add(mEntity);

                                }
                                homeStatusSet();

                                break;
                        }
                    } else {
                        ToastUtil.showSingletonToast("暂无相关数据");

                    }

                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());

                }
            }
        });
    }

    //提交选项修改
    public void loadBasicData(Map<String, String> mMap) {
        // Posts the collected parameters with a loading dialog that both callbacks close. On
        // success it shows the approval notice and finishes the activity. On failure the screen
        // stays open for another attempt.
        Log.i("zzzz", "基本配套参数组：" + mMap.toString());
        String url = HostManage.getBaseUrl(BasicAttributeEditActivity.this) + "/jjrplus/houseLibrary/updateBasicInfo";
        showLoadDialog(BasicAttributeEditActivity.this, "正在保存...");
        NetworkTask.getInstance().OkHttpNoteApi(url, mMap, new FastJsonCallback(BasicAttributeEditActivity.this, url, mMap) {
            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToast(s);
                closeLoadDialog();


            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("完善成功，部分属性需要审批通过后才生效");
                    finish();

                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());

                }
            }
        });

    }


    /**
     * list 转成json
     *
     * @param mList
     * @return
     */
    public JSONArray getJSONArrayByList(List<?> mList) {
        // Copies each element into a fastjson JSONArray, so a null or empty list gives an empty
        // array rather than null.
        JSONArray array = new JSONArray();
        if (mList == null || mList.isEmpty())
            return array;
        for (Object o : mList)
            array.add(o);
        return array;
    }


    //加载配置档案数据
    private void loadHomeConfiguration(String code,String type){
        List<DictItems> mList=NewDictItemsUtils.getInstance().getDictItems(this,code);
        if (null != mList && mList.size() > 0) {
            if(code.equals("HSL_BASIC_PACKAGE")){
                for (int i = 0; i < mList.size(); i++) {
                    if (!mList.get(i).getName().contains("电梯")) {
                        BasicTaoEntity mEntity = new BasicTaoEntity();
                        mEntity.setBasicName(mList.get(i).getName());
                        mEntity.setIsChoice(false);
                        mEntity.setTypeValue(mList.get(i).getValue());
                        this.mList.add(mEntity);
                    }
                }

                // The stored selection is restored right after the rows are added. It needs the
                // rows to exist, since it matches on their names.
                basicStatusSet();
            }else if(code.equals("HSL_FURNITURE")){
                for (int i = 0; i < mList.size(); i++) {
                    HomeTaoEntity mEntity = new HomeTaoEntity();
                    mEntity.setBasicName(mList.get(i).getName());
                    mEntity.setIsChoice(false);
                    mEntity.setTypeValue(mList.get(i).getValue());
                    mHomeList.add(mEntity);

                }
                homeStatusSet();
            }

        }else{
            Map<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("code", code);
            loadDictItem(mHashMap, type);
        }
    }



    //进入页面有值就显示处理
    public void basicStatusSet() {
        if (null != mHouseDetailEntity) {
            if (null != mHouseDetailEntity.getBasicPackage() && !mHouseDetailEntity.getBasicPackage().equals("")) {
                String a[] = mHouseDetailEntity.getBasicPackage().split(",");

                if (a.length > 0) {

                    for (int i = 0; i < a.length; i++) {
                        String b[] = a[i].split(":");

                        // Matching is by name, not by value, and each matched row adds one commit
                        // entry. Since the list is not cleared first, this runs once per grid
                        // load.
                        if (!TextUtils.isEmpty(b[1])) {
                            for (int j = 0; j < mList.size(); j++) {
                                //验证新接口
                                if (b[1].equals(mList.get(j).getBasicName())) {
                                    mList.get(j).setIsChoice(true);
                                    CommonAttributeEntity mCommonAttributeEntity = new CommonAttributeEntity();
                                    mCommonAttributeEntity.setValue((int) mList.get(j).getTypeValue());
                                    mCommonAttributeEntity.setName(mList.get(j).getBasicName());
                                    basicCommitList.add(mCommonAttributeEntity);
                                }
                            }

                        }
                    }
                }


                // After restoring, the select-all indicator is synced, so a stored selection of
                // every row but the last shows red.
                if (backListAllChoice(mList)) {
                    checkBox_basic_top.setImageResource(R.mipmap.ic_mselected_red);
                    tv_basic_choice_text.setTextColor(Color.parseColor("#E03236"));
                    isSelectAllBasic = true;
                } else {
                    checkBox_basic_top.setImageResource(R.mipmap.ic_mselected_gray);
                    tv_basic_choice_text.setTextColor(Color.parseColor("#000000"));
                    isSelectAllBasic = false;
                }


                adapter.setFreshData(mList);

            }
        }


    }

    /**
     * Same restore as basicStatusSet, for the stored furniture list against mHomeList and
     * homeCommitList.
     */
    public void homeStatusSet() {
        if (null != mHouseDetailEntity) {
            if (null != mHouseDetailEntity.getFurniture() && !mHouseDetailEntity.getFurniture().equals("")) {
                String a[] = mHouseDetailEntity.getFurniture().split(",");

                if (a.length > 0) {

                    for (int i = 0; i < a.length; i++) {
                        String b[] = a[i].split(":");

                        if (!TextUtils.isEmpty(b[1])) {
                            //验证新接口
                            for (int j = 0; j < mHomeList.size(); j++) {
                                if (b[1].equals(mHomeList.get(j).getBasicName())) {
                                    mHomeList.get(j).setIsChoice(true);
                                    CommonAttributeEntity mCommonAttributeEntity = new CommonAttributeEntity();
                                    mCommonAttributeEntity.setValue((int) mHomeList.get(j).getTypeValue());
                                    mCommonAttributeEntity.setName(mHomeList.get(j).getBasicName());
                                    homeCommitList.add(mCommonAttributeEntity);
                                }
                            }
                        }
                    }
                }


                if (backHomeAllChoice(mHomeList)) {
                    checkBox_home_top.setImageResource(R.mipmap.ic_mselected_red);
                    tv_basic_home_text.setTextColor(Color.parseColor("#E03236"));
                    isSelectAllHome = true;
                } else {
                    checkBox_home_top.setImageResource(R.mipmap.ic_mselected_gray);
                    tv_basic_home_text.setTextColor(Color.parseColor("#000000"));
                    isSelectAllHome = false;
                }

                homeGridAdapter.setFreshData(mHomeList);

            }
        }
    }


    /**
     * Throttles repeated taps. It returns true only when at least MIN_CLICK_DELAY_TIME ms have
     * passed since the previous call, and it always records the current time. Calls at 0 ms, 400
     * ms and 1500 ms return true, false and true: the third call is measured from 400 ms, a gap of
     * 1100 ms.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }


    /**
     * Marks the form as changed whenever a count field ends with non-empty text. Clearing a field
     * does not set the flag, though back still prompts when a required count is empty.
     */
    public class HouseTypeTextWatcher implements TextWatcher {

        private EditText editText;

        public HouseTypeTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                isChangeOperation=true;
            }
        }
    }

    /**
     * 限制输入框内容最多保留两位小数
     */
    public class EtCommonTextWatcher implements TextWatcher {

        private EditText editText;

        public EtCommonTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                isChangeOperation=true;
                String edittext = s.toString();
                //小数点的位置
                int index = edittext.indexOf(".");
                // index > 0 requires at least one digit before the point. Text starting with "."
                // is not trimmed.
                if (index > 0) {
                    //得到小数点后面的字符串的长度
                    int temp = edittext.length() - index - 1;
                    if (temp > 2) {
                        // Removes the third digit after the point. For "12.345" the point is at 2,
                        // so three decimals remain and delete(5, 6) drops the final 5, leaving
                        // "12.34".
                        s.delete(index + 3, index + 4);
                    }
                }
            }
        }
    }
}
