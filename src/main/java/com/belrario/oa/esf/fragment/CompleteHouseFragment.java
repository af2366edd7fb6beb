/*
 * Lets a user complete the attributes of a house listing and save them to the server. The listing
 * is the HouseDetailEntity of the host CompleteHouseActivity. When the activity is created, the
 * fragment fills the form from that entity, shows or hides rows by property type, and requests two
 * dictionaries whose items become on/off toggle rows for furniture and basic package. Dictionary
 * pickers are fetched through ResponseHandle and come back as MyHandler messages. MyHandler opens
 * a TypeSelectFragment, and the chosen item returns under a code 100 higher, which updates both
 * the label and the entity. Saving serializes the toggles, runs verification, then posts view and
 * entity values to the updateHouse endpoint through the same handler.
 */
package com.belrario.oa.esf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.DictItems;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.esf.activity.CompleteHouseActivity;
import com.belrario.oa.esf.entity.Response;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.SelectItemFragment;
import com.belrario.oa.widget.TypeSelectFragment;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.ValueType;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for every form row and as the list listener for the
 * property-belong picker opened by showWindow(). Because both interfaces are implemented here,
 * onClick dispatches purely on the clicked view's id.
 */
public class CompleteHouseFragment extends BasicFragment implements View.OnClickListener, SelectItemFragment.OnListItemClickListener {
    /**
     * Takes no arguments. All data is read from the host activity in onCreateView, so this
     * fragment must be attached to a CompleteHouseActivity.
     */
    public static CompleteHouseFragment newInstance() {
        return new CompleteHouseFragment();
    }

    public LinearLayout llayout_sell;
    public LinearLayout llayout_house_furnished;
    /**
     * Its icon is switched to open_icon when every toggle except one is selected. setFurniture and
     * setSelect test that by comparing counts against size minus one.
     */
    public ImageView img_house_switch_on_off;//家私家电全选开关

    public LinearLayout llayout_house_basic_configuration;
    public ImageView img_house_configuration_switch_on_off;//基本配置全选开关

    public TextView txt_pay_rent;//付租方式
    public RelativeLayout rlayou_pay_rent;
    public EditText edt_house_cardid_edit;//证件号
    public RelativeLayout layoutDebtMoney;//欠款金额
    public EditText etit_register_price;//原登记价
    public EditText house_tenancy_term_edit;//最短租期

    private View rootView;
    View line100;
    /**
     * Set to the toggle of the furniture item named "无", either by setData or by setCheckAll.
     * setSelect treats it as the exclusive choice that clears all the others. It stays null if the
     * dictionary has no such item.
     */
    private ImageView imgFurniture;//家私家电按钮：无
    private ImageView imgConfiguration;//基本配置按钮：无
    /**
     * Dictionary items in display order. Index i matches the i-th toggle in list_view_furniture
     * and that toggle's view id, because setData assigns ids from the loop index.
     */
    private List<DictItems> list_Furniture_data;
    private List<DictItems> list_Configuration_data;
    /**
     * Filled by setData in the same order as list_Furniture_data. Click handling looks views up
     * here by using a view id as the list index.
     */
    private List<ImageView> list_view_furniture = null;//家私家电imageView集合
    private List<ImageView> list_view_basicPackage = null;//基本配置imageView集合
    /**
     * Currently selected furniture items. Each bean's id is the toggle's view id (its row index)
     * and its value is the dictionary value, which the save button serializes.
     */
    private List<ValueBean> list_furniture = null;//家私家电数据集合
    private List<ValueBean> list_basicPackage = null;//基本配置数据集合
    /**
     * setData overwrites this with the entity's stored furniture string for parsing. The save
     * button then replaces it with the bracketed list built from list_furniture.
     */
    private String furnitureJson = "";
    private String basicPackageJson = "";
    /**
     * Created with the field initializer, so it exists before any request is made. It holds the
     * fragment only weakly (see MyHandler).
     */
    private MyHandler handler = new MyHandler(CompleteHouseFragment.this);
    /**
     * Read by setCheckAll as the current state of the select-all switch: false makes the next
     * switch tap select all, and true makes it clear all. setFurniture and setSelect also set it.
     */
    private boolean isFurniture = false;//家私家电全选与全不选切换开关
    private boolean isConfiguration = false;//切换基本配置全选与全不选开关
    View view100;
    View view101;
    View view102;
    LinearLayout content;
    TextView title;
    TextView titleRight;
    ImageView title_more;
    ImageView title_back;

    /**
     * Message codes used by MyHandler. TIME carries a "yyyy-MM-dd" date string.
     * HOUSE_PRESENT_STATUS is the code under which setPurchaseYear's purchase-year dictionary
     * returns, and 333 is handled by the case of the same number.
     */
    public final static int EDIT_RESULT = 10000;
    static final int HOUSE_PRESENT_STATUS = 311;
    static final int HOUSE_PROPERTY_STATUS = 333;
    static final int TIME = 100;
    LinearLayout layout2;
    EditText etRoom;
    EditText etHall;
    EditText etBathroom;
    EditText etKitchen;
    EditText etBalcony;
    RelativeLayout layoutBuyDate;
    TextView tvBuyDate;
    RelativeLayout layoutOrientation;
    RelativeLayout layoutGiveArea;
    TextView tvOrientation;
    RelativeLayout layoutDpartmentType;
    TextView tvDpartmentType;
    public TextView labApartment;
    RelativeLayout layoutApartmentType;
    TextView tvApartmentType;
    RelativeLayout layoutRightNature;
    TextView tvRightNature;
    RelativeLayout layoutFitment;
    TextView tvlabFitment;
    RelativeLayout layoutHouseActuality;
    TextView tvHouseActuality;
    RelativeLayout layoutBuyYear;
    TextView tvBuyYear;
    RelativeLayout layoutWeiYi;
    TextView tvWeiYi;
    RelativeLayout layoutHouseBelong;
    TextView tvHouseBelong;
    RelativeLayout layoutOccurrenceStatus;
    TextView tvOccurrenceStatus;
    RelativeLayout layoutRightStatus;
    TextView tvRightStatus;
    RelativeLayout layoutBank;
    TextView tvBank;
    RelativeLayout layoutSealuStatus;
    TextView tvSealuStatus;
    EditText etBuildingArea;
    EditText etIndoorArea;
    EditText etGiveArea;
    TextView tvLab50;
    TextView tvLab51;
    TextView tvLab52;
    TextView tvLab53;
    TextView tvLab54;

    /**
     * Parsed from the text fields inside verification() and read back by loadCompleteHouseInfo().
     * The save request therefore carries current values only because it runs right after a
     * successful verification.
     */
    Double buildingArea;
    Double indoorArea;
    Double giveArea;
    Double regPriceMoney;

    /**
     * Read only by showWindow(): while it is 0, its default, the picker gets the property-belong
     * array; otherwise the picker gets an empty list.
     */
    int type;
    /**
     * The same object the activity holds, not a copy. Picker results are written into it, and
     * loadCompleteHouseInfo reads most dictionary-type fields from it rather than from the labels.
     */
    public HouseDetailEntity mHouseDetailEntity=null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_complete_house, container, false);
        // Only binds views. The overload without parameters, called later from onActivityCreated,
        // sets the title and creates the lists.
        initView(rootView);
        // The cast requires the host to be CompleteHouseActivity. The entity is shared by
        // reference, so changes made here are visible to the activity.
        mHouseDetailEntity=((CompleteHouseActivity)getActivity()).mHouseDetailEntity;
        return rootView;


    }

    /**
     * Resolves every view field from the inflated layout. It attaches no listeners and reads no
     * data, so it can run before the entity is known.
     */
    private void initView(View rootView) {
        content = (LinearLayout) rootView.findViewById(R.id.content);
        title = (TextView) rootView.findViewById(R.id.title);
        titleRight = (TextView) rootView.findViewById(R.id.titleRight);
        title_more = (ImageView) rootView.findViewById(R.id.title_more);
        title_back = (ImageView) rootView.findViewById(R.id.title_back);
        tvLab50 = (TextView) rootView.findViewById(R.id.tvLab50);
        tvLab51 = (TextView) rootView.findViewById(R.id.tvLab51);
        tvLab52 = (TextView) rootView.findViewById(R.id.tvLab52);
        tvLab53 = (TextView) rootView.findViewById(R.id.tvLab53);
        tvLab54 = (TextView) rootView.findViewById(R.id.tvLab54);
        line100 = rootView.findViewById(R.id.line100);
        tvLab54 = (TextView) rootView.findViewById(R.id.tvLab54);
        layout2 = (LinearLayout) rootView.findViewById(R.id.layout2);
        etRoom = (EditText) rootView.findViewById(R.id.etRoom);
        etHall = (EditText) rootView.findViewById(R.id.etHall);
        etBathroom = (EditText) rootView.findViewById(R.id.etBathroom);
        etKitchen = (EditText) rootView.findViewById(R.id.etKitchen);
        etBalcony = (EditText) rootView.findViewById(R.id.etBalcony);
        layoutBuyDate = (RelativeLayout) rootView.findViewById(R.id.layoutBuyDate);
        tvBuyDate = (TextView) rootView.findViewById(R.id.tvBuyDate);
        layoutOrientation = (RelativeLayout) rootView.findViewById(R.id.layoutOrientation);
        tvOrientation = (TextView) rootView.findViewById(R.id.tvOrientation);
        layoutDpartmentType = (RelativeLayout) rootView.findViewById(R.id.layoutDpartmentType);
        tvDpartmentType = (TextView) rootView.findViewById(R.id.tvDpartmentType);
        layoutApartmentType = (RelativeLayout) rootView.findViewById(R.id.layoutApartmentType);
        tvApartmentType = (TextView) rootView.findViewById(R.id.tvApartmentType);
        layoutRightNature = (RelativeLayout) rootView.findViewById(R.id.layoutRightNature);
        tvRightNature = (TextView) rootView.findViewById(R.id.tvRightNature);
        layoutFitment = (RelativeLayout) rootView.findViewById(R.id.layoutFitment);
        tvlabFitment = (TextView) rootView.findViewById(R.id.tvlabFitment);
        layoutHouseActuality = (RelativeLayout) rootView.findViewById(R.id.layoutHouseActuality);
        tvHouseActuality = (TextView) rootView.findViewById(R.id.tvHouseActuality);
        layoutBuyYear = (RelativeLayout) rootView.findViewById(R.id.layoutBuyYear);
        tvBuyYear = (TextView) rootView.findViewById(R.id.tvBuyYear);
        layoutWeiYi = (RelativeLayout) rootView.findViewById(R.id.layoutWeiYi);
        tvWeiYi = (TextView) rootView.findViewById(R.id.tvWeiYi);
        layoutHouseBelong = (RelativeLayout) rootView.findViewById(R.id.layoutHouseBelong);
        tvHouseBelong = (TextView) rootView.findViewById(R.id.tvHouseBelong);
        layoutOccurrenceStatus = (RelativeLayout) rootView.findViewById(R.id.layoutOccurrenceStatus);
        tvOccurrenceStatus = (TextView) rootView.findViewById(R.id.tvOccurrenceStatus);
        tvHouseBelong = (TextView) rootView.findViewById(R.id.tvHouseBelong);
        layoutRightStatus = (RelativeLayout) rootView.findViewById(R.id.layoutRightStatus);
        tvRightStatus = (TextView) rootView.findViewById(R.id.tvRightStatus);
        layoutBank = (RelativeLayout) rootView.findViewById(R.id.layoutBank);
        tvBank = (TextView) rootView.findViewById(R.id.tvBank);
        // viewLine and viewLine2 are declared further down. setBankVisible shows and hides them
        // together with the bank and debt rows.
        viewLine = rootView.findViewById(R.id.viewLine);
        viewLine2 = rootView.findViewById(R.id.viewLine2);
        etBuildingArea = (EditText) rootView.findViewById(R.id.etBuildingArea);
        etIndoorArea = (EditText) rootView.findViewById(R.id.etIndoorArea);
        etGiveArea = (EditText) rootView.findViewById(R.id.etGiveArea);
        layoutSealuStatus = (RelativeLayout) rootView.findViewById(R.id.layoutSealuStatus);
        tvSealuStatus = (TextView) rootView.findViewById(R.id.tvSealuStatus);
        layoutDebtMoney = (RelativeLayout) rootView.findViewById(R.id.layoutDebtMoney);
        etDebtMoney = (EditText) rootView.findViewById(R.id.etDebtMoney);
        labApartment = (TextView) rootView.findViewById(R.id.labApartment);
        rlayou_pay_rent = (RelativeLayout) rootView.findViewById(R.id.rlayou_pay_rent);
        txt_pay_rent = (TextView) rootView.findViewById(R.id.txt_pay_rent);
        llayout_sell = (LinearLayout) rootView.findViewById(R.id.llayout_sell);
        llayout_house_furnished = (LinearLayout) rootView.findViewById(R.id.llayout_house_furnished);
        img_house_switch_on_off = (ImageView) rootView.findViewById(R.id.img_house_switch_on_off);
        llayout_house_basic_configuration = (LinearLayout) rootView.findViewById(R.id.llayout_house_basic_configuration);
        img_house_configuration_switch_on_off = (ImageView) rootView.findViewById(R.id.img_house_configuration_switch_on_off);
        edt_house_cardid_edit = (EditText) rootView.findViewById(R.id.edt_house_cardid_edit);
        etit_register_price = (EditText) rootView.findViewById(R.id.etit_register_price);
        // The field name and the layout id differ; the minimum-lease input lives under
        // txt_house_house_tenancy_term_edit.
        house_tenancy_term_edit = (EditText) rootView.findViewById(R.id.txt_house_house_tenancy_term_edit);
        view100 = rootView.findViewById(R.id.view100);
        view101 = rootView.findViewById(R.id.view101);
        view102 = rootView.findViewById(R.id.view102);
        layoutGiveArea = (RelativeLayout) rootView.findViewById(R.id.layoutGiveArea);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so views are bound and mHouseDetailEntity has been taken from
        // the activity by now.
        super.onActivityCreated(savedInstanceState);

        // Nothing is set up if no view was inflated.
        if(rootView != null) {
            // Must come before the dictionary loads: setData and setFurniture append to the lists
            // this call creates.
            initView();
            setInfo();
            initClick();

            // Both requests are asynchronous. Their toggle rows appear only when MyHandler
            // receives codes 24 and 23, and the two can arrive in either order.
            loadFurnished();
            loadBasicConfiguration();

        }
    }

    /**
     * Attaches the fragment as listener to every picker row and to both select-all switches. The
     * back and save buttons get their own listeners.
     */
    private void initClick() {
        layoutBuyDate.setOnClickListener(this);
        layoutHouseBelong.setOnClickListener(this);
        layoutOrientation.setOnClickListener(this);
        layoutDpartmentType.setOnClickListener(this);
        layoutApartmentType.setOnClickListener(this);
        layoutRightNature.setOnClickListener(this);
        layoutFitment.setOnClickListener(this);
        layoutHouseActuality.setOnClickListener(this);
        layoutBuyYear.setOnClickListener(this);
        layoutWeiYi.setOnClickListener(this);
        layoutOccurrenceStatus.setOnClickListener(this);
        layoutRightStatus.setOnClickListener(this);
        layoutBank.setOnClickListener(this);
        layoutSealuStatus.setOnClickListener(this);
        rlayou_pay_rent.setOnClickListener(this);
        img_house_switch_on_off.setOnClickListener(this);
        img_house_configuration_switch_on_off.setOnClickListener(this);

        // Closes the host activity without saving. Values already picked are only in the shared
        // entity.
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                getActivity().finish();
            }
        });
        // Serializes both selections, then sends the request only if verification() passes.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Builds text of the form [{value:3},{value:7}] from list_furniture in selection
                // order. Keys and numbers are written without quotes, and an empty selection
                // yields "[]".
                StringBuilder stringBuilder_furniture = new StringBuilder();
                stringBuilder_furniture.append("[");
                for (int i = 0; i < list_furniture.size(); i++) {
                    stringBuilder_furniture.append("{");
                    stringBuilder_furniture.append("value");
                    stringBuilder_furniture.append(":");
                    stringBuilder_furniture.append("" + list_furniture.get(i).getValue());
                    stringBuilder_furniture.append("}");
                    if (i != list_furniture.size() - 1) {
                        stringBuilder_furniture.append(",");
                    }
                }
                stringBuilder_furniture.append("]");
                // Same format as above, built from list_basicPackage.
                StringBuilder stringBuilder_configuration = new StringBuilder();
                stringBuilder_configuration.append("[");
                for (int i = 0; i < list_basicPackage.size(); i++) {
                    stringBuilder_configuration.append("{");
                    stringBuilder_configuration.append("value");
                    stringBuilder_configuration.append(":");
                    stringBuilder_configuration.append("" + list_basicPackage.get(i).getValue());
                    stringBuilder_configuration.append("}");
                    if (i != list_basicPackage.size() - 1) {
                        stringBuilder_configuration.append(",");
                    }
                }
                stringBuilder_configuration.append("]");
                if (stringBuilder_furniture.length() > 0) {
                    furnitureJson = stringBuilder_furniture.toString();
                }
                if (stringBuilder_configuration.length() > 0) {
                    basicPackageJson = stringBuilder_configuration.toString();
                }
                // The JSON fields are updated even when verification fails. The next successful
                // save rebuilds them anyway.
                if (verification()) {
                    loadCompleteHouseInfo();
                }
            }
        });
    }

    /**
     * Sets the title bar and creates empty working lists. Any rows or beans from earlier would be
     * dropped, so it is called once before the dictionaries load.
     */
    private void initView() {
        title.setText("完善房源");
        title_more.setVisibility(View.GONE);
        titleRight.setText("保存");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setTextColor(getResources().getColor(R.color.color_FF0084ED));
        list_view_furniture = new ArrayList<>();
        list_view_basicPackage = new ArrayList<>();
        list_furniture = new ArrayList<>();
        list_basicPackage = new ArrayList<>();
        list_Furniture_data = new ArrayList<>();
        list_Configuration_data = new ArrayList<>();
    }

    /**
     * Copies the entity into the views and picks a row layout by property type. Fields the entity
     * has no value for keep their layout defaults.
     */
    private void setInfo() {
        if (mHouseDetailEntity != null) {
            // The purchase date is shown here as yyyy-MM-dd and again below on tvBuyYear as
            // yyyy/MM/dd.
            tvBuyDate.setText(DateUtil.transferLongToDate("yyyy-MM-dd", mHouseDetailEntity.getPurchaseDate()));
        }
        // Three layouts follow. Parking spaces ("车位") show one count field. Other non-residential
        // types show only the room count, labelled with the type name. A null type or "住宅" shows
        // the full room, hall, bathroom, kitchen and balcony row.
        ValueType propertyType = mHouseDetailEntity.getPropertyType();
        if (propertyType != null && !"住宅".equals(propertyType.getName())) {
            // Reuses etRoom as the parking count and hides fitment, apartment type, orientation
            // and residential type. verification() checks fitment only while its row is visible,
            // so hiding it also drops that rule.
            if("车位".equals(propertyType.getName())){
                tvLab50.setText("个");
                etHall.setVisibility(View.GONE);
                etBathroom.setVisibility(View.GONE);
                line100.setVisibility(View.GONE);
                tvLab51.setVisibility(View.GONE);
                tvLab52.setVisibility(View.GONE);
                labApartment.setText("可停车数");
                view102.setVisibility(View.GONE);
                view101.setVisibility(View.GONE);
                view100.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layoutGiveArea.setVisibility(View.GONE);
                layoutFitment.setVisibility(View.GONE);
                layoutApartmentType.setVisibility(View.GONE);
                layoutOrientation.setVisibility(View.GONE);
                layoutDpartmentType.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(mHouseDetailEntity.getParkingCount())) {
                    etRoom.setText(mHouseDetailEntity.getParkingCount());
                }
            }else {
                tvLab50.setText("室");
                etHall.setVisibility(View.GONE);
                etBathroom.setVisibility(View.GONE);
                line100.setVisibility(View.GONE);
                tvLab51.setVisibility(View.GONE);
                tvLab52.setVisibility(View.GONE);
                line100.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                labApartment.setText(propertyType.getName());
                layoutDpartmentType.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(mHouseDetailEntity.getRoom())) {
                    etRoom.setText(mHouseDetailEntity.getRoom());
                }
            }
        } else {
            tvLab50.setText("室");
            etHall.setVisibility(View.VISIBLE);
            etBathroom.setVisibility(View.VISIBLE);
            line100.setVisibility(View.VISIBLE);
            tvLab51.setVisibility(View.VISIBLE);
            tvLab52.setVisibility(View.VISIBLE);
            line100.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layoutDpartmentType.setVisibility(View.VISIBLE);
            if (propertyType != null) {
                labApartment.setText(propertyType.getName());
            }
            if (!StringUtil.isEmpty(mHouseDetailEntity.getRoom())) {
                etRoom.setText(mHouseDetailEntity.getRoom());
            }
        }
        // These inputs are filled even in layouts that hide them. loadCompleteHouseInfo then sends
        // the entity's stored values for the hidden ones.
        if (!StringUtil.isEmpty(mHouseDetailEntity.getHall())) {
            etHall.setText(mHouseDetailEntity.getHall());
        }
        if (!StringUtil.isEmpty(mHouseDetailEntity.getBathroom())) {
            etBathroom.setText(mHouseDetailEntity.getBathroom());
        }
        if (!StringUtil.isEmpty(mHouseDetailEntity.getKitchen())) {
            etKitchen.setText(mHouseDetailEntity.getKitchen());
        }
        if (!StringUtil.isEmpty(mHouseDetailEntity.getBalcony())) {
            etBalcony.setText(mHouseDetailEntity.getBalcony());
        }
        ValueType orientation = mHouseDetailEntity.getOrientation();
        if (orientation != null) {
            tvOrientation.setText(orientation.getName());
        }
        if (mHouseDetailEntity.getBuildArea() != null) {
            etBuildingArea.setText("" + mHouseDetailEntity.getBuildArea());
        }
        if (mHouseDetailEntity.getIndoorArea() != null) {
            etIndoorArea.setText("" + mHouseDetailEntity.getIndoorArea());
        }
        if (mHouseDetailEntity.getGiveArea() != null) {
            etGiveArea.setText("" + mHouseDetailEntity.getGiveArea());
        }
        ValueType residentialType = mHouseDetailEntity.getResidentialType();
        if (residentialType != null) {
            tvDpartmentType.setText(residentialType.getName());
        }
        ValueType houseType = mHouseDetailEntity.getHouseType();
        if (houseType != null) {
            tvApartmentType.setText(houseType.getName());
        }
        ValueType rightType = mHouseDetailEntity.getRightType();
        if (rightType != null) {
            tvRightNature.setText(rightType.getName());
        }
        ValueType fitment = mHouseDetailEntity.getFitment();
        if (fitment != null) {
            tvlabFitment.setText(fitment.getName());
        }
        ValueType presentStatus = mHouseDetailEntity.getPresentStatus();
        if (presentStatus != null) {
            tvHouseActuality.setText(presentStatus.getName());
        }
        // This local value only picks the label: 1 gives "专有", 2 gives "共有", anything else leaves
        // it blank. The propertyRights field sent on save changes only in onItem.
        int propertyRights = mHouseDetailEntity.getPropertyRights();
        if (propertyRights == 1) {
            tvHouseBelong.setText("专有");
        } else if (propertyRights == 2) {
            tvHouseBelong.setText("共有");
        }
        // A purchase date of 0 is treated as unset.
        if (mHouseDetailEntity.getPurchaseDate() != 0) {
            tvBuyYear.setText(DateUtil.transferLongToDate("yyyy/MM/dd", mHouseDetailEntity.getPurchaseDate()));
        }
        ValueType isOnly = mHouseDetailEntity.getIsOnly();
        if (isOnly != null) {
            tvWeiYi.setText(isOnly.getName());
        }
        ValueType certificateStatus = mHouseDetailEntity.getCertificateStatus();
        if (certificateStatus != null) {
            tvOccurrenceStatus.setText(certificateStatus.getName());
        }
        ValueType propertyRight = mHouseDetailEntity.getPropertyRight();
        if (propertyRight != null) {
            tvRightStatus.setText(propertyRight.getName());
        }
        // Called after the property-right label is set, so the bank and debt rows start in the
        // state that matches the stored value.
        setBankVisible(propertyRight);
        ValueType mortgagedBank = mHouseDetailEntity.getMortgagedBank();
        if (mortgagedBank != null) {
            tvBank.setText(mortgagedBank.getName());
        }
        if (mHouseDetailEntity.getArrearsAmount() != null) {
            etDebtMoney.setText("" + mHouseDetailEntity.getArrearsAmount());
        }
        ValueType isSeal = mHouseDetailEntity.getIsSeal();
        if (isSeal != null) {
            tvSealuStatus.setText(isSeal.getName());
        }
        if (!StringUtil.isEmpty(mHouseDetailEntity.getCertificateNo())) {
            edt_house_cardid_edit.setText(mHouseDetailEntity.getCertificateNo());
        }
        if (mHouseDetailEntity.getRegPrice() != null) {
            etit_register_price.setText("" + mHouseDetailEntity.getRegPrice());
        }
        if (mHouseDetailEntity.getPayMethod() != null) {
            txt_pay_rent.setText(mHouseDetailEntity.getPayMethod().getName());
        }
        if (mHouseDetailEntity.getShortLease() != null) {
            house_tenancy_term_edit.setText("" + mHouseDetailEntity.getShortLease());
        }
    }

    /**
     * Shows the bank, debt and both divider rows when the name contains "抵押": "有抵押" shows them,
     * while null or a name without it hides them. loadCompleteHouseInfo sends bank and arrears
     * only while layoutBank is visible, so this also decides what gets saved.
     */
    private void setBankVisible(ValueType valueType) {
        if (valueType != null && valueType.getName().contains("抵押")) {
            layoutBank.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            viewLine2.setVisibility(View.VISIBLE);
            layoutDebtMoney.setVisibility(View.VISIBLE);
        } else {
            layoutBank.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
            layoutDebtMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a simple list picker of the property_belong_type strings. The tapped position comes
     * back through onItem, because this fragment is registered as the listener and no handler is
     * passed.
     */
    private void showWindow() {
        SelectItemFragment fragment = new SelectItemFragment();
        Bundle b = new Bundle();
        ArrayList<String> type0 = new ArrayList<>();
        b.putStringArrayList("list", type == 0 ? CommonUtil.createList(getResources().getStringArray(R.array.property_belong_type)) : type0);
        fragment.setArguments(b);
        fragment.setHandler(null);
        fragment.setOnListItemClickListener(CompleteHouseFragment.this);
        fragment.show(getChildFragmentManager(), fragment.getTag());
    }

    /**
     * A 1-based position in property_belong_type, default 1. It is sent on save only when the
     * tvHouseBelong label has text.
     */
    int propertyRights = 1;

    @Override
    public void onItem(int position) {
        // Position 0 becomes 1, position 1 becomes 2, matching the 1-based values setInfo reads.
        propertyRights = position + 1;
        tvHouseBelong.setText(getResources().getStringArray(R.array.property_belong_type)[position]);
    }

    View viewLine;
    View viewLine2;
    EditText etDebtMoney;

    /**
     * Most rows request a dictionary under a message code n. MyHandler then opens a picker that
     * returns the choice under n + 100, for example ORIENTATION → 13 → 113. The date row and
     * property-belong row open local pickers instead.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.layoutBuyDate:
                // Hides the soft keyboard so it does not cover the wheel picker.
                SystemUtils.hideInput(getActivity());
                // A new picker is built on every tap, preset to the last date chosen in this
                // fragment or to now.
                initTimePicker();
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.layoutHouseBelong:
                showWindow();
                break;
            case R.id.layoutOrientation:
                //朝向
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-朝向");

                // The last argument is the progress text for the request; the dictionary list
                // returns to handler case 13.
                ResponseHandle.getDictItems(getActivity(), "ORIENTATION", handler, 13, "朝向类型获取中");
                break;
            case R.id.layoutDpartmentType:
                //住宅类型
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-住宅类型");

                ResponseHandle.getDictItems(getActivity(), "RESIDENTIAL_TYPE", handler, 14, "住宅类型获取中");
                break;
            case R.id.layoutApartmentType:
                //户型类别
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-户型类别");

                ResponseHandle.getDictItems(getActivity(), "APARTMENT_LAYOUT_TYPE", handler, 12, "户型类别获取中");
                break;
            case R.id.layoutRightNature:
                //产权性质
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-产权性质");

                ResponseHandle.getDictItems(getActivity(), "RIGHT_TYPE", handler, 7, "产权性质获取中");
                break;
            case R.id.layoutFitment:
                //装修类别
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-装修类别");

                ResponseHandle.getDictItems(getActivity(), "FITMENT", handler, 8, "装修类别获取中");
                break;
            case R.id.layoutHouseActuality:
                //房屋现状
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-房屋现状");

                ResponseHandle.getDictItems(getActivity(), "HSL_PRESENT_STATUS", handler, 20, "房屋现状类别获取中");
                break;
            case R.id.layoutBuyYear:
                //购入年限
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-购入年限");

                ResponseHandle.getDictItems(getActivity(), "HSL_PURCHASE_YEAR_TYPE", handler, 35, "购入年限获取中");
                break;
            case R.id.layoutWeiYi:
                //满五且唯一
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-满五且唯一");

                ResponseHandle.getDictItems(getActivity(), "HSL_FIVE_ONLY_TYPE", handler, 37, "满五且唯一获取中");
                break;
            case R.id.layoutOccurrenceStatus:
                //产证状况
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-产证状况类别");

                ResponseHandle.getDictItems(getActivity(), "HSL_CERTIFICATE_STATUS", handler, 38, "产证状况类别获取中");
                break;
            case R.id.layoutRightStatus:
               //产权状况
                String certificateStatus = tvOccurrenceStatus.getText().toString();
                if ("查封".equals(certificateStatus)||"无".equals(certificateStatus)||"抵押方保管".equals(certificateStatus)){
                    ToastUtil.showToast(getActivity(),"本项仅当产证状况为‘业主保管’时可选");
                }else {
                    ResponseHandle.getDictItems(getActivity(), "HSL_PROPERTY", handler, 18, "产权状况类别获取中");
                }
                // The analytics event is recorded whether or not the dictionary request was
                // blocked.
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-产权状况类别");

                break;
            case R.id.layoutBank:
                //抵押银行
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-抵押银行");

                ResponseHandle.getDictItems(getActivity(), "HSL_MORTGAGED_BANK", handler, 34, "抵押银行获取中");
                break;
            case R.id.layoutSealuStatus:
                //查封状态
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-查封状态");

                ResponseHandle.getDictItems(getActivity(), "HSL_SEAL_TYPE", handler, 36, "查封状态获取中");
                break;
            case R.id.rlayou_pay_rent:
                //付租方式
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-付租方式");

                ResponseHandle.getDictItems(getActivity(), "HSL_PAYMENT", handler, 25, "付租方式获取中");
                break;
            case R.id.img_house_switch_on_off:
                //家私家电全选开关
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-家私家电全选");

                // The flag is passed by value, so setCheckAll flips the field itself after using
                // the current value.
                setCheckAll(1, isFurniture, img_house_switch_on_off, list_Furniture_data, list_view_furniture, list_furniture);
                break;
            case R.id.img_house_configuration_switch_on_off:
                //基本配置全选开关
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), view.getId() + "", "完善房源-基本配置全选");

                setCheckAll(2, isConfiguration, img_house_configuration_switch_on_off, list_Configuration_data, list_view_basicPackage, list_basicPackage);
                break;
            default:
                break;
        }
    }

    /**
     * If checked is false, every item not named "无" is turned on and appended to list_bean. The
     * "无" item is turned off and remembered as that list's exclusive control. If checked is true,
     * every item is turned off and list_bean is emptied. The type argument (1 furniture, 2 basic
     * package) selects which control view and which flag are updated.
     */
    private void setCheckAll(int type, boolean checked, ImageView imgSwitch, List<DictItems> list_data, List<ImageView> list_view, List<ValueBean> list_bean) {

        //全选
        if (checked == false) {
            imgSwitch.setImageResource(R.mipmap.open_icon);
            for (int i = 0; i < list_view.size(); i++) {
                // For example, items [床, 冰箱, 无] give beans for 床 and 冰箱, and the "无" toggle
                // becomes imgFurniture.
                if (!list_data.get(i).getName().equals("无")) {
                    list_view.get(i).setImageResource(R.mipmap.open_icon);
                    list_data.get(i).setChecked(true);
                    ValueBean valueBean = new ValueBean();
                    valueBean.setId(list_view.get(i).getId());
                    valueBean.setValue((int) list_data.get(i).getValue());
                    list_bean.add(valueBean);
                } else {
                    list_view.get(i).setImageResource(R.mipmap.close_icon);
                    list_data.get(i).setChecked(false);
                    if (type == 1) {
                        imgFurniture = list_view.get(i);
                    } else if (type == 2) {
                        imgConfiguration = list_view.get(i);
                    }
                }
            }
        } else {
            imgSwitch.setImageResource(R.mipmap.close_icon);
            for (int i = 0; i < list_view.size(); i++) {
                list_data.get(i).setChecked(false);
                list_view.get(i).setImageResource(R.mipmap.close_icon);
                list_bean.clear();
            }
        }

        // Flips the stored switch state so the next tap does the opposite action.
        if (type == 1) {
            isFurniture = !isFurniture;
        } else if (type == 2) {
            isConfiguration = !isConfiguration;
        }
    }

    /**
     * Checks run in a fixed order and the first failure toasts, usually focuses the field, and
     * returns false. As a side effect it parses buildingArea, indoorArea, giveArea and
     * regPriceMoney, which the save request reads.
     */
    private boolean verification() {
        ValueType propertyType = mHouseDetailEntity.getPropertyType();
        String room = etRoom.getText().toString().trim();
        if (propertyType != null && !"住宅".equals(propertyType.getName())) {
            if("车位".equals(propertyType.getName())){
                if(TextUtils.isEmpty(room)){
                    ToastUtil.showSingletonToast("车位不能为空，请输入");
                    etRoom.requestFocus();
                    return false;
                }
                // Non-residential counts reject any leading zero, so both "0" and "05" fail here.
                if (room.startsWith("0")) {
                    ToastUtil.showSingletonToast("车位输入有误，请重新输入");
                    etRoom.requestFocus();
                    return false;
                }
            }else {
                if(TextUtils.isEmpty(room)){
                    ToastUtil.showSingletonToast(propertyType.getName()+"室数不能为空，请输入");
                    etRoom.requestFocus();
                    return false;
                }
                if (room.startsWith("0")) {
                    ToastUtil.showSingletonToast(propertyType.getName()+"室数输入有误，请重新输入");
                    etRoom.requestFocus();
                    return false;
                }
                // 朝向不能为空
                String orientation = tvOrientation.getText().toString().trim();
                if (TextUtils.isEmpty(orientation)) {
                    ToastUtil.showSingletonToast("朝向不能为空");
                    return false;
                }
            }
        }else{
            if(TextUtils.isEmpty(room)){
                ToastUtil.showSingletonToast("户型室数不能为空，请输入");
                etRoom.requestFocus();
                return false;
            }
            // Residential counts reject only two-character values starting with 0: "05" fails but
            // "0" passes, so a zero count is allowed.
            if(room.length()==2&&room.startsWith("0")){
                ToastUtil.showSingletonToast("户型室数输入有误，请重新输入");
                etRoom.requestFocus();
                return false;
            }

            room = etHall.getText().toString().trim();
            if(TextUtils.isEmpty(room)){
                ToastUtil.showSingletonToast("户型厅数不能为空，请输入");
                etHall.requestFocus();
                return false;
            }
            if(room.length()==2&&room.startsWith("0")){
                ToastUtil.showSingletonToast("户型厅数输入有误，请重新输入");
                etHall.requestFocus();
                return false;
            }

            room = etBathroom.getText().toString().trim();
            if(TextUtils.isEmpty(room)){
                ToastUtil.showSingletonToast("户型卫数不能为空，请输入");
                etBathroom.requestFocus();
                return false;
            }
            if(room.length()==2&&room.startsWith("0")){
                ToastUtil.showSingletonToast("户型卫数输入有误，请重新输入");
                etBathroom.requestFocus();
                return false;
            }

            room = etKitchen.getText().toString().trim();
            if(TextUtils.isEmpty(room)){
                ToastUtil.showSingletonToast("户型厨数不能为空，请输入");
                etKitchen.requestFocus();
                return false;
            }
            if(room.length()==2&&room.startsWith("0")){
                ToastUtil.showSingletonToast("户型厨数输入有误，请重新输入");
                etKitchen.requestFocus();
                return false;
            }

            room = etBalcony.getText().toString().trim();
            if(TextUtils.isEmpty(room)){
                ToastUtil.showSingletonToast("户型阳数不能为空，请输入");
                etBalcony.requestFocus();
                return false;
            }
            if(room.length()==2&&room.startsWith("0")){
                ToastUtil.showSingletonToast("户型阳数输入有误，请重新输入");
                etBalcony.requestFocus();
                return false;
            }

            // 朝向不能为空
            String orientation = tvOrientation.getText().toString().trim();
            if (TextUtils.isEmpty(orientation)) {
                ToastUtil.showSingletonToast("朝向不能为空");
                return false;
            }
        }


        // 建筑面积不能为空
        String buildArea = etBuildingArea.getText().toString().trim();
        if (TextUtils.isEmpty(buildArea)) {
            ToastUtil.showSingletonToast("建筑面积不能为空，请输入");
            etBuildingArea.requestFocus();
            return false;
        }
        // The parsed value is kept in the field for loadCompleteHouseInfo.
        buildingArea = Double.parseDouble(buildArea);
        // The range and decimal checks are left to CommonUtil.isRightPrice1, which is given the
        // message text. A false result stops validation here.
        if (!CommonUtil.isRightPrice1(buildingArea, "建筑面积不能输入大于10000的数字，小数点后只能输入两位，请重新输入")) {
            etBuildingArea.requestFocus();
            return false;
        }

        // 套内面积不能为空
        String costHouseArea = etIndoorArea.getText().toString().trim();
        if (TextUtils.isEmpty(costHouseArea)) {
            ToastUtil.showSingletonToast("套内面积不能为空，请输入");
            etIndoorArea.requestFocus();
            return false;
        }
        indoorArea = Double.parseDouble(costHouseArea);
        if (!CommonUtil.isRightPrice1(indoorArea, "套内面积不能输入大于10000的数字，小数点后只能输入两位，请重新输入")) {
            etIndoorArea.requestFocus();
            return false;
        }
        // 赠送面积可为空，填写时校验范围和小数位
        String giveArea = etGiveArea.getText().toString().trim();
        if (!TextUtils.isEmpty(giveArea)) {
            // Assigns the field, not the local string of the same name, which is used below for
            // the decimal check.
            this.giveArea = Double.parseDouble(giveArea);
            // Both ends are inclusive, so 0 and 10000 are accepted.
            if (this.giveArea > 10000 || this.giveArea < 0) {
                ToastUtil.showSingletonToast("赠送面积只能输入0-10000之间的数字，小数点后只能输入两位，请重新输入");
                etGiveArea.requestFocus();
                return false;
            }
            // Counts decimals from the text after the first dot. "12.345" leaves "345" (three
            // digits) and fails, while "12.5" passes.
            if (giveArea.contains(".")) {
                String newGiveArea = giveArea.substring(giveArea.indexOf(".") + 1);
                if (newGiveArea.length() > 2) {
                    ToastUtil.showSingletonToast("赠送面积只能输入0-10000之间的数字，小数点后只能输入两位，请重新输入");
                    etGiveArea.requestFocus();
                    return false;
                }
            }
        }
        // Non-residential types always pass this gate. Residential types need an apartment type
        // chosen; otherwise the final else reports the layout as missing.
        if ((propertyType != null && !"住宅".equals(propertyType.getName())) || !TextUtils.isEmpty(tvApartmentType.getText().toString())) {
            // Fitment is required only while its row is visible; the parking layout hides it.
            if (layoutFitment.getVisibility() == View.VISIBLE) {
                // 装修不能为空
                String fitType = tvlabFitment.getText().toString();
                if (TextUtils.isEmpty(fitType)) {
                    ToastUtil.showSingletonToast("装修不能为空");
                    return false;
                }
            }
           
            // 产权性质不能为空
            String rightType = tvRightNature.getText().toString();
            if (TextUtils.isEmpty(rightType)) {
                ToastUtil.showSingletonToast("产权性质不能为空");
                return false;
            }
           
            // 房屋现状不能为空
            String houseActuality = tvHouseActuality.getText().toString();
            if (TextUtils.isEmpty(houseActuality)) {
                ToastUtil.showSingletonToast("房屋现状不能为空");
                return false;
            }
            
            // 产证状况不能为空
            String certificateStatus = tvOccurrenceStatus.getText().toString();
            if (TextUtils.isEmpty(certificateStatus)) {
                ToastUtil.showSingletonToast("产证状况不能为空");
                return false;
            }
            
            // 原登记价格式判断
            String regPriceStr = etit_register_price.getText().toString().trim();
            // Optional field. When filled, the parsed value is kept for the request and
            // range-checked by CommonUtil.isRightWPrice.
            if (!TextUtils.isEmpty(regPriceStr)) {
                regPriceMoney = Double.parseDouble(regPriceStr);
                if (!CommonUtil.isRightWPrice(regPriceMoney, "原登记价只能输入1.00~999999.99之间的数字，小数点后只能输入两位，请重新输入")) {
                    etit_register_price.requestFocus();
                    return false;
                }
            }
            
            // 租期判断
            String termStr = house_tenancy_term_edit.getText().toString().trim();
            // Empty is allowed; "0" or "06" is rejected.
            if (!TextUtils.isEmpty(termStr) && termStr.startsWith("0")) {
                ToastUtil.showSingletonToast("最短租期输入有误，请重新输入");
                house_tenancy_term_edit.requestFocus();
                return false;
            }

            // Each list needs at least one selected item. Choosing "无" counts, since it adds a
            // bean too.
            if (CommonUtil.isEmpty(list_furniture)) {
                ToastUtil.showSingletonToast("请选择家私家电");
                return false;
            }

            if (CommonUtil.isEmpty(list_basicPackage)) {
                ToastUtil.showSingletonToast("请选择基本配套");
                return false;
            }

            return true;
        } else {
            ToastUtil.showSingletonToast("户型结构不能为空");
            return false;
        }
    }

    /**
     * Sends view text for the typed fields and the entity for picker choices. The parsed area and
     * price fields come from the preceding verification() call.
     */
    private void loadCompleteHouseInfo() {
        Map<String, String> params = new HashMap<>();
        ValueType propertyType = mHouseDetailEntity.getPropertyType();
        if (propertyType != null && !"住宅".equals(propertyType.getName())) {
            // For parking, the count comes from etRoom and the room fields pass through the
            // entity's stored values unchanged. The other branches do the reverse with
            // parkingCount.
            if("车位".equals(propertyType.getName())){
                params.put("parkingCount", etRoom.getText().toString().trim());
                params.put("room", mHouseDetailEntity.getRoom());
                params.put("hall", mHouseDetailEntity.getHall());
                params.put("kitchen", mHouseDetailEntity.getKitchen());
                params.put("bathroom", mHouseDetailEntity.getBathroom());
                params.put("balcony", mHouseDetailEntity.getBalcony());
            }else {
                params.put("room", etRoom.getText().toString().trim());
                params.put("hall", mHouseDetailEntity.getHall());
                params.put("kitchen", mHouseDetailEntity.getKitchen());
                params.put("bathroom", mHouseDetailEntity.getBathroom());
                params.put("balcony", mHouseDetailEntity.getBalcony());
                params.put("parkingCount", mHouseDetailEntity.getParkingCount());
            }
        } else {
            params.put("room", etRoom.getText().toString().trim());
            params.put("hall", etHall.getText().toString().trim());
            params.put("kitchen", etKitchen.getText().toString().trim());
            params.put("bathroom", etBathroom.getText().toString().trim());
            params.put("balcony", etBalcony.getText().toString().trim());
            params.put("parkingCount", mHouseDetailEntity.getParkingCount());
        }

        // Double concatenation gives text such as "89.5", or "90.0" for a whole number.
        params.put("buildArea", buildingArea + "");
        params.put("indoorArea", indoorArea + "");
        // giveArea is sent only when the input has text, the same condition under which
        // verification() assigned it.
        if (!StringUtil.isEmpty(etGiveArea.getText().toString().trim())) {
            params.put("giveArea", giveArea + "");
        }
        params.put("furnitureJson", furnitureJson);
        params.put("basicPackageJson", basicPackageJson);
        // Identifies the listing being updated.
        params.put("fhId", mHouseDetailEntity.getFhId() + "");
        if (mHouseDetailEntity.getOrientation() != null) {
            params.put("orientation.value", mHouseDetailEntity.getOrientation().getValue() + "");
            params.put("orientation.name", mHouseDetailEntity.getOrientation().getName());
        }
        if (!StringUtil.isEmpty(mHouseDetailEntity.getLayerId())) {
            params.put("layerId", mHouseDetailEntity.getLayerId());
        }
        if (mHouseDetailEntity.getFitment() != null) {
            params.put("fitment.value", mHouseDetailEntity.getFitment().getValue() + "");
            params.put("fitment.name", mHouseDetailEntity.getFitment().getName());
        }
        if (mHouseDetailEntity.getHouseType() != null) {
            params.put("houseType.value", mHouseDetailEntity.getHouseType().getValue() + "");
            params.put("houseType.name", mHouseDetailEntity.getHouseType().getName());
        }
        if (mHouseDetailEntity.getResidentialType() != null) {
            params.put("residentialType.value", mHouseDetailEntity.getResidentialType().getValue() + "");
            params.put("residentialType.name", mHouseDetailEntity.getResidentialType().getName());
        }
        if (mHouseDetailEntity.getRightType() != null) {
            params.put("rightType.value", mHouseDetailEntity.getRightType().getValue() + "");
            params.put("rightType.name", mHouseDetailEntity.getRightType().getName());
        }
        if (mHouseDetailEntity.getPropertyRight() != null) {
            params.put("propertyRight.value", mHouseDetailEntity.getPropertyRight().getValue() + "");
            params.put("propertyRight.name", mHouseDetailEntity.getPropertyRight().getName());
        }
        if (mHouseDetailEntity.getCertificateStatus() != null) {
            params.put("certificateStatus.value", mHouseDetailEntity.getCertificateStatus().getValue() + "");
            params.put("certificateStatus.name", mHouseDetailEntity.getCertificateStatus().getName());
        }
        if (mHouseDetailEntity.getSeeMode() != null) {
            params.put("seeMode.value", mHouseDetailEntity.getSeeMode().getValue() + "");
            params.put("seeMode.name", mHouseDetailEntity.getSeeMode().getName());
        }
        if (mHouseDetailEntity.getPresentStatus() != null) {
            params.put("presentStatus.value", mHouseDetailEntity.getPresentStatus().getValue() + "");
            params.put("presentStatus.name", mHouseDetailEntity.getPresentStatus().getName());
        }
        if (mHouseDetailEntity.getIsOnly() != null) {
            params.put("isOnly.value", mHouseDetailEntity.getIsOnly().getValue() + "");
            params.put("isOnly.name", mHouseDetailEntity.getIsOnly().getName());
        }
        if (mHouseDetailEntity.getPurchaseYear() != null) {
            params.put("purchaseYear.value", mHouseDetailEntity.getPurchaseYear().getValue() + "");
            params.put("purchaseYear.name", mHouseDetailEntity.getPurchaseYear().getName());
        }
        // Epoch milliseconds as text, updated in the entity whenever a date is picked.
        if (mHouseDetailEntity.getPurchaseDate() != 0) {
            params.put("purchaseDates", mHouseDetailEntity.getPurchaseDate() + "");
        }
        if (mHouseDetailEntity.getIsSeal() != null) {
            params.put("isSeal.value", mHouseDetailEntity.getIsSeal().getValue() + "");
            params.put("isSeal.name", mHouseDetailEntity.getIsSeal().getName());
        }
        if (!StringUtil.isEmpty(edt_house_cardid_edit.getText().toString().trim())) {
            params.put("certificateNo", edt_house_cardid_edit.getText().toString().trim());
        }

        // Sent only if a belong type is displayed, either from setInfo or from onItem.
        if (!TextUtils.isEmpty(tvHouseBelong.getText().toString())) {
            params.put("propertyRights", propertyRights + "");
        }
        if (!StringUtil.isEmpty(etit_register_price.getText().toString().trim())) {
            params.put("regPrice", regPriceMoney + "");
        }
        if (!StringUtil.isEmpty(house_tenancy_term_edit.getText().toString().trim())) {
            params.put("shortLease", house_tenancy_term_edit.getText().toString().trim());
        }
        if (mHouseDetailEntity.getPayMethod() != null) {
            params.put("payment.value", mHouseDetailEntity.getPayMethod().getValue() + "");
            params.put("payment.name", mHouseDetailEntity.getPayMethod().getName());
        }
        // Mortgage details are included only while setBankVisible has the bank row shown.
        if (layoutBank.getVisibility() == View.VISIBLE) {
            if (!StringUtil.isEmpty(etDebtMoney.getText().toString().trim())) {
                params.put("arrearsAmount", etDebtMoney.getText().toString().trim());
            }
            if (mHouseDetailEntity.getMortgagedBank() != null) {
                params.put("mortgagedBank.value", mHouseDetailEntity.getMortgagedBank().getValue() + "");
                params.put("mortgagedBank.name", mHouseDetailEntity.getMortgagedBank().getName());
            }
        }

        // The cast again assumes the CompleteHouseActivity host.
        params.put("rsType", ((CompleteHouseActivity)getActivity()).rsType+"");

        // The dialog is closed in handler case -1 or case 0.
        showLoadDialog(getActivity(), getString(R.string.dialog_house_submit_data));
        String url=HostManage.getBaseUrl(getActivity()) + "/jjrplus/houseLibrary/updateHouse";
        // CommonHttpResponseHandler is given the fragment's handler with codes -1 and 0. Case -1
        // reads the "result" string from the message data, and case 0 shows the save-failed toast.
        NetworkTask.getInstance().OkHttpNoteApi( url, params, new CommonHttpResponseHandler(handler, -1, 0, getActivity(), url, params));
    }

    /**
     * The furniture dictionary comes back as message 24, which stores the list and builds its
     * toggle rows.
     */
    private void loadFurnished() {
        ResponseHandle.getDictItems3(getActivity(), "HSL_FURNITURE", handler, 24, false, null);
    }

    /**
     * The basic-package dictionary comes back as message 23.
     */
    private void loadBasicConfiguration() {
        ResponseHandle.getDictItems3(getActivity(), "HSL_BASIC_PACKAGE", handler, 23, false, null);
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a destroyed fragment in
     * memory. Messages that arrive after the fragment is collected are dropped. Request codes open
     * pickers, and the picked item arrives under the same code plus 100.
     */
    public static class MyHandler extends Handler {

        private final WeakReference<CompleteHouseFragment> weakReference;

        public MyHandler(CompleteHouseFragment completeHouse) {

            this.weakReference = new WeakReference<>(completeHouse);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Null once the fragment has been garbage collected, in which case the message is
            // ignored.
            CompleteHouseFragment fragment = weakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    // Shows the date string and stores it in the entity as milliseconds parsed
                    // with the same pattern.
                    case TIME:
                        fragment.tvBuyDate.setText((String) msg.obj);
                        fragment.mHouseDetailEntity.setPurchaseDate(DateUtil.stringToLong((String) msg.obj,"yyyy-MM-dd"));
                        break;
                    case 13:
                        fragment.showWindow("朝向", (List<DictItems>) msg.obj, 113);
                        break;
                    case 14:
                        fragment.showWindow("住宅类型", (List<DictItems>) msg.obj, 114);
                        break;
                    case 12:
                        fragment.showWindow("户型结构", (List<DictItems>) msg.obj, 112);
                        break;
                    case 7:
                        fragment.showWindow("产权性质", (List<DictItems>) msg.obj, 107);
                        break;
                    case 8:
                        fragment.showWindow("装修", (List<DictItems>) msg.obj, 108);
                        break;
                    case 18:
                        // Requires the entity's certificate status to be exactly "业主保管" before the
                        // picker opens. A null status also ends in the toast.
                        ValueType status = fragment.mHouseDetailEntity.getCertificateStatus();
                        if (status != null && status.getName().equals("业主保管")) {
                            fragment.showWindow("产权状况", (List<DictItems>) msg.obj, 118);
                        } else {
                            ToastUtil.showSingletonToast("产证状况为‘业主保管’时，产权状况才能选择");
                        }

                        break;
                    case 20:
                        fragment.showWindow("房屋现状", (List<DictItems>) msg.obj, 120);
                        break;
                    case 25:
                        fragment.showWindow("付租方式", (List<DictItems>) msg.obj, 125);
                        break;
                    case 34:
                        fragment.showWindow("抵押银行", (List<DictItems>) msg.obj, 134);
                        break;
                    case 35:
                        fragment.showWindow("购入年限", (List<DictItems>) msg.obj, 135);
                        break;
                    case 38:
                        fragment.showWindow("产证状况", (List<DictItems>) msg.obj, 138);
                        break;
                    // A seal-status choice updates the label and the entity's isSeal.
                    case 136:
                        DictItems show136 = (DictItems) msg.obj;
                        fragment.tvSealuStatus.setText(show136.getName());
                        fragment.mHouseDetailEntity.setIsSeal(new ValueType(show136.getValue(),show136.getName()));
                        break;
                    case 36:
                        fragment.showWindow("查封状态", (List<DictItems>) msg.obj, 136);
                        break;
                    case 137:
                        DictItems show137 = (DictItems) msg.obj;
                        fragment.tvWeiYi.setText(show137.getName());
                        fragment.mHouseDetailEntity.setIsOnly(new ValueType(show137.getValue(),show137.getName()));
                        // When the "唯一" answer is "是", a follow-up request is made to auto-fill
                        // the purchase year.
                        fragment.setPurchaseYear(show137);
                        break;
                    case 37:
                        fragment.showWindow("是否唯一", (List<DictItems>) msg.obj, 137);
                        break;
                    // Searches the purchase-year dictionary for "两年以上" and, if found, shows and
                    // stores it. The flag s is needed because dictItem1 holds the last item when
                    // there is no match, and nothing changes in that case.
                    case HOUSE_PRESENT_STATUS:
                        List<DictItems> dictItems1 = (List<DictItems>) msg.obj;
                        boolean s = false;
                        DictItems dictItem1 = null;
                        for (int i = 0; i < dictItems1.size(); i++) {
                            dictItem1 = dictItems1.get(i);
                            if (dictItem1.getName().equals("两年以上")) {
                                s = true;
                                break;
                            }
                        }
                        if (s) {
                            fragment.tvBuyYear.setText(dictItem1.getName());
                            ValueType type = new ValueType(dictItem1.getValue(), dictItem1.getName());
                            fragment.mHouseDetailEntity.setPurchaseYear(type);
                        }
                        break;
                    // Picks the "有抵押" entry from the list, stores it as the property right and
                    // shows the bank rows. If no entry has that name, nothing changes.
                    case 333:
                        List<DictItems> propertys = (List<DictItems>) msg.obj;
                        for (int i = 0; i < propertys.size(); i++) {
                            DictItems it333 = propertys.get(i);
                            if (it333.getName().equals("有抵押")) {
                                fragment.tvRightStatus.setText(it333.getName());
                                fragment.mHouseDetailEntity.setPropertyRight(new ValueType(it333.getValue(),it333.getName()));
                                fragment.setBankVisible(new ValueType(it333.getValue(),it333.getName()));
                                break;
                            }
                        }
                        break;
                    case 108:
                        DictItems it108 = (DictItems) msg.obj;
                        fragment.tvlabFitment.setText(it108.getName());
                        fragment.mHouseDetailEntity.setFitment(new ValueType(it108.getValue(),it108.getName()));
                        break;
                    case 107:
                        DictItems it107 = (DictItems) msg.obj;
                        fragment.tvRightNature.setText(it107.getName());
                        fragment.mHouseDetailEntity.setRightType(new ValueType(it107.getValue(),it107.getName()));
                        break;
                    case 112:
                        DictItems it112 = (DictItems) msg.obj;
                        fragment.tvApartmentType.setText(it112.getName());
                        fragment.mHouseDetailEntity.setHouseType(new ValueType(it112.getValue(),it112.getName()));
                        break;
                    case 113:
                        DictItems it113 = (DictItems) msg.obj;
                        fragment.tvOrientation.setText(it113.getName());
                        fragment.mHouseDetailEntity.setOrientation(new ValueType(it113.getValue(),it113.getName()));
                        break;
                    case 114:
                        DictItems it114 = (DictItems) msg.obj;
                        fragment.tvDpartmentType.setText(it114.getName());
                        fragment.mHouseDetailEntity.setResidentialType(new ValueType(it114.getValue(),it114.getName()));
                        break;
                    case 120:
                        DictItems it120 = (DictItems) msg.obj;
                        fragment.tvHouseActuality.setText(it120.getName());
                        fragment.mHouseDetailEntity.setPresentStatus(new ValueType(it120.getValue(),it120.getName()));
                        break;
                    // Besides storing the choice, re-runs setBankVisible so the mortgage rows
                    // follow the new property right.
                    case 118:

                        DictItems it118 = (DictItems) msg.obj;
                        fragment.tvRightStatus.setText(it118.getName());
                        fragment.mHouseDetailEntity.setPropertyRight(new ValueType(it118.getValue(),it118.getName()));
                        fragment.setBankVisible(new ValueType(it118.getValue(),it118.getName()));

                        break;
                    case 125:
                        DictItems it125 = (DictItems) msg.obj;
                        fragment.txt_pay_rent.setText(it125.getName());
                        fragment.mHouseDetailEntity.setPayMethod(new ValueType(it125.getValue(),it125.getName()));
                        break;
                    case 134:
                        DictItems da134 = (DictItems) msg.obj;
                        fragment.tvBank.setText(da134.getName());
                        fragment.mHouseDetailEntity.setMortgagedBank(new ValueType(da134.getValue(),da134.getName()));
                        break;
                    case 135:
                        DictItems da135 = (DictItems) msg.obj;
                        fragment.tvBuyYear.setText(da135.getName());
                        fragment.mHouseDetailEntity.setPurchaseYear(new ValueType(da135.getValue(),da135.getName()));
                        break;
                    case 138:
                        DictItems da138 = (DictItems) msg.obj;
                        Log.e("selected", da138.toString());
                        // Falls back to "无" as the label when no item was delivered.
                        String occurrenceStatus = "无";
                        occurrenceStatus = da138 != null ? da138.getName() : occurrenceStatus;
                        fragment.tvOccurrenceStatus.setText(occurrenceStatus);
                        fragment.mHouseDetailEntity.setCertificateStatus(new ValueType(da138.getValue(),da138.getName()));
                        // "抵押方保管" forces the property right to "有抵押" with a fixed value. Any other
                        // status resets the label to "请选择" and clears the entity's value, so save
                        // omits propertyRight until it is picked again. The bank rows are not
                        // re-evaluated here.
                        if (da138.getName().equals("抵押方保管")) {
                            fragment.tvRightStatus.setText("有抵押");
                            fragment.mHouseDetailEntity.setPropertyRight(new ValueType(176L,"有抵押"));
                        }else {
                            fragment.tvRightStatus.setText("请选择");
                            fragment.mHouseDetailEntity.setPropertyRight(null);
                        }
                        break;
                    case 0:
                        fragment.closeLoadDialog();
                        ToastUtil.showSingletonToast("完善房源保存失败");
                        break;
                    // Parses the server reply from the "result" string. Success shows a toast and
                    // closes the activity, failure shows the server's error message, and any
                    // exception is only printed.
                    case -1:

                        try {
                            fragment.closeLoadDialog();
                            Response response = ResponseHandle.getResponse(fragment.getActivity(), msg.getData().getString("result"));
                            if (response.isSuccess()) {
                                ToastUtil.showSingletonToast("完善成功，部分属性需要审批通过后才生效");
                                fragment.getActivity().finish();
                            } else {
                                CommonUtil.showResposeError(response.getErrorMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Keeps the delivered list as the basic-package data, then builds its rows. A
                    // cast or build error closes the activity after a toast.
                    case 23:

                        try {
                            fragment.list_Configuration_data = (List<DictItems>) msg.obj;
                            fragment.setData(fragment.list_Configuration_data, fragment.llayout_house_basic_configuration, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showSingletonToast("数据出现异常");
                            fragment.getActivity().finish();
                        }

                        break;
                    case 24:
                        try {
                            fragment.list_Furniture_data = (List<DictItems>) msg.obj;
                            fragment.setData(fragment.list_Furniture_data, fragment.llayout_house_furnished, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showSingletonToast("数据出现异常");
                            fragment.getActivity().finish();
                        }
                        break;
                }
            }

        }
    }

    /**
     * Only the answer "是" triggers the purchase-year lookup. Its result arrives under
     * HOUSE_PRESENT_STATUS and pre-selects "两年以上".
     */
    private void setPurchaseYear(DictItems it137) {
        if (it137.getName().equals("是")) {
            ResponseHandle.getDictItems3(getActivity(), "HSL_PURCHASE_YEAR_TYPE", handler, HOUSE_PRESENT_STATUS, false, "");
        }
    }

    /**
     * For each item it adds a row with the name on the left and an off-state toggle on the right,
     * with a thin divider between rows but not after the last. A null or empty list adds nothing.
     * type 1 fills the furniture lists and type 2 the basic-package lists.
     */
    private void setData(final List<DictItems> list, LinearLayout linearLayout_data, int type) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Context context = getActivity();
                RelativeLayout layout = new RelativeLayout(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.setPadding(0, DensityUtil.dip2px(getActivity(), 13), 0, DensityUtil.dip2px(getActivity(), 13));
                layout.setLayoutParams(params);

                TextView textView = new TextView(context);
                RelativeLayout.LayoutParams labParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                labParams.addRule(RelativeLayout.CENTER_VERTICAL);
                textView.setText(list.get(i).getName());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setLayoutParams(labParams);

                ImageView imageView = new ImageView(context);
                // The toggle id equals its index (0 to n−1), and click handling uses getId()
                // directly as a list index. The same ids repeat in the other list, but each list
                // is only searched on its own.
                imageView.setId(i);
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 55), DensityUtil.dip2px(getActivity(), 25));
                linearParams.addRule(RelativeLayout.CENTER_VERTICAL);
                linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageView.setImageResource(R.mipmap.close_icon);
                imageView.setLayoutParams(linearParams);
                // The type tells the click handler which set of lists and which switch to use.
                imageView.setOnClickListener(new ImageOnCliek(i, type));

                if (type == 1) {
                    list_view_furniture.add(imageView);

                    if (list.get(i).getName().equals("无")) {
                        imgFurniture = imageView;
                    }

                    // Re-reads the stored selection for every row and matches it against row i
                    // only. Each comma-separated piece is split on ":" and its second part is
                    // compared with the item name: "k:床,k:冰箱" gives "床" and "冰箱".
                    furnitureJson = mHouseDetailEntity.getFurniture();
                    if (!StringUtil.isEmpty(furnitureJson)) {
                        String[] furnitureJsons = furnitureJson.split(",");
                        if (furnitureJsons.length > 0) {
                            for (String gsonValue : furnitureJsons) {
                                String[] gsonStr = gsonValue.split(":");
                                // Assumes every piece holds a colon followed by the name.
                                setFurniture(i, gsonStr[1]);
                            }
                        } else {
                            String[] gsonStr = furnitureJson.split(":");
                            setFurniture(i, gsonStr[1]);
                        }
                    }

                } else if (type == 2) {
                    list_view_basicPackage.add(imageView);
                    if (list.get(i).getName().equals("无")) {
                        imgConfiguration = imageView;
                    }

                    basicPackageJson = mHouseDetailEntity.getBasicPackage();
                    if (!StringUtil.isEmpty(basicPackageJson)) {
                        String[] basicPackages = basicPackageJson.split(",");
                        if (basicPackages.length > 0) {
                            for (String gsonValue : basicPackages) {
                                String[] gsonStr = gsonValue.split(":");
                                setConfiguration(i, gsonStr[1]);
                            }
                        } else {
                            String[] gsonStr = basicPackageJson.split(":");
                            setConfiguration(i, gsonStr[1]);
                        }
                    }

                }

                layout.addView(textView);
                layout.addView(imageView);
                linearLayout_data.addView(layout);

                if (i != list.size() - 1) {
                    View line = new View(context);
                    RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 0.5f));
                    line.setBackgroundColor(context.getResources().getColor(R.color.color_FFE9E9E9));
                    line.setLayoutParams(prams);
                    linearLayout_data.addView(line);
                }
            }
        }
    }

    /**
     * Turns on row i when its name equals key and records it as a bean. When the count reaches the
     * list size minus one the switch turns on, for example 5 selected out of 6 items.
     */
    private void setFurniture(int i, String key) {
        if (list_Furniture_data.get(i).getName().equals(key)) {
            list_view_furniture.get(i).setImageResource(R.mipmap.open_icon);
            list_Furniture_data.get(i).setChecked(true);
            ValueBean valueBean = new ValueBean();
            valueBean.setId(list_view_furniture.get(i).getId());
            valueBean.setValue((int) list_Furniture_data.get(i).getValue());
            list_furniture.add(valueBean);
            if (list_furniture.size() == list_Furniture_data.size() - 1) {
                img_house_switch_on_off.setImageResource(R.mipmap.open_icon);
                isFurniture = true;
            }
        }
    }

    /**
     * Same as setFurniture, for the basic-package lists and switch.
     */
    private void setConfiguration(int i, String key) {
        if (list_Configuration_data.get(i).getName().equals(key)) {
            list_view_basicPackage.get(i).setImageResource(R.mipmap.open_icon);
            list_Configuration_data.get(i).setChecked(true);
            ValueBean valueBean = new ValueBean();
            valueBean.setId(list_view_basicPackage.get(i).getId());
            valueBean.setValue((int) list_Configuration_data.get(i).getValue());
            list_basicPackage.add(valueBean);
            if (list_basicPackage.size() == list_Configuration_data.size() - 1) {
                img_house_configuration_switch_on_off.setImageResource(R.mipmap.open_icon);
                isConfiguration = true;
            }
        }
    }

    /**
     * Passes the title, the list and key as msgWhat to a TypeSelectFragment together with this
     * fragment's handler. MyHandler has a case for every key used here that reads msg.obj as one
     * DictItems.
     */
    private void showWindow(String title, List<DictItems> obj, final int key) {
        TypeSelectFragment fragment = new TypeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("msgWhat", key);
        bundle.putSerializable("dictItemsList", (Serializable) obj);
        fragment.setArguments(bundle);
        fragment.setHandler(handler);
        fragment.show(this.getChildFragmentManager(), "selectFragment");
    }

    /**
     * selectedTime is only set by this picker, so the first opening starts at the current date
     * rather than the stored purchase date.
     */
    private TimePickerView pvTime;
    private Date selectedTime;

    /**
     * The type array enables only the year, month and day wheels. A selection updates the label
     * and the entity directly, without going through the handler.
     */
    private void initTimePicker() {
        Calendar selectedCalendar = Calendar.getInstance();
        if (selectedTime != null) {
            selectedCalendar.setTime(selectedTime);
        }
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar calendar = Calendar.getInstance();
                selectedTime = date;
                tvBuyDate.setText(getTime(date));
                // Formats the date to day precision and parses it back through
                // DateUtil.stringToLong, so the stored value drops the time of day the picker
                // returned.
                mHouseDetailEntity.setPurchaseDate(DateUtil.stringToLong(getTime(date),"yyyy-MM-dd"));

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setDividerColor(0xFF444444).setContentSize(17)
                .setLineSpacingMultiplier(2f)
                .setDate(selectedCalendar)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Uses the default locale and time zone, for example producing "2020-03-05".
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * One instance per toggle row. The type (1 furniture, 2 basic package) picks the lists, the
     * "无" control view and the switch that setSelect works on.
     */
    public class ImageOnCliek implements View.OnClickListener {

        private int position;
        private int type;

        public ImageOnCliek(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            ImageView img_data = (ImageView) v;
            if (type == 1) {

                setSelect(1, list_view_furniture, list_furniture, list_Furniture_data, v, img_data, imgFurniture, img_house_switch_on_off);
            } else if (type == 2) {
                setSelect(2, list_view_basicPackage, list_basicPackage, list_Configuration_data, v, img_data, imgConfiguration, img_house_configuration_switch_on_off);
            }
        }

        /**
         * Has two regimes. When exactly size−1 items are selected, tapping an unchecked "无"
         * selects it alone, a checked "无" is turned off, and any other item is turned off with the
         * switch icon. Otherwise "无" stays exclusive with the rest; if the count then reaches
         * size−1, the switch turns on and its flag resets.
         */
        private void setSelect(int type, List<ImageView> list_view, List<ValueBean> list_ValueBean, List<DictItems> list_data, View v, ImageView img_data, ImageView img_control, ImageView img_switch) {
            // Example with five items where index 4 is "无": selected {0,1,2,3} gives 4 = 5−1, so
            // this first branch applies.
            if (list_ValueBean != null && list_ValueBean.size() == list_data.size() - 1) {
                if (list_data.get(v.getId()).getName().equals("无") && list_data.get(v.getId()).isChecked() == false) {
                    img_switch.setImageResource(R.mipmap.close_icon);
                    list_data.get(v.getId()).setChecked(true);
                    list_view.get(v.getId()).setImageResource(R.mipmap.open_icon);
                    ValueBean valueBean = new ValueBean();
                    valueBean.setId(v.getId());
                    valueBean.setValue((int) list_data.get(v.getId()).getValue());
                    list_ValueBean.add(valueBean);
                    // Clears every other row so that "无" is the only selection.
                    for (int y = 0; y < list_view.size(); y++) {
                        if (list_view.get(y).getId() != v.getId()) {
                            list_data.get(y).setChecked(false);
                            list_view.get(y).setImageResource(R.mipmap.close_icon);
                            remove(list_view.get(y).getId(), list_ValueBean);
                        }
                    }
                } else if (list_data.get(v.getId()).getName().equals("无") && list_data.get(v.getId()).isChecked() == true) {
                    remove(v.getId(), list_ValueBean);
                    list_data.get(v.getId()).setChecked(false);
                    list_view.get(v.getId()).setImageResource(R.mipmap.close_icon);
                } else {
                    img_switch.setImageResource(R.mipmap.close_icon);
                    img_data.setImageResource(R.mipmap.close_icon);
                    remove(v.getId(), list_ValueBean);
                    list_data.get(v.getId()).setChecked(false);
                }
                // Both flags are set here, after a change made while all-but-one were selected.
                if (type == 1) {
                    isFurniture = true;
                } else if (type == 2) {
                    isConfiguration = true;
                }
            } else {
                // Tapping the "无" control clears every other item, matching the inline note below.
                if (img_control != null && v.getId() == img_control.getId() && list_data.get(img_control.getId()).isChecked() == false) {
                    list_view.get(v.getId()).setImageResource(R.mipmap.open_icon);
                    ValueBean valueBean = new ValueBean();
                    valueBean.setId(v.getId());
                    valueBean.setValue((int) list_data.get(v.getId()).getValue());
                    list_ValueBean.add(valueBean);
                    list_data.get(v.getId()).setChecked(true);
                    for (int y = 0; y < list_view.size(); y++) {
                        if (list_view.get(y).getId() != v.getId()) {
                            list_data.get(y).setChecked(false);
                            list_view.get(y).setImageResource(R.mipmap.close_icon);
                            remove(list_view.get(y).getId(), list_ValueBean);
                        }
                    }
                    //当选择无得时候，其他的为全不选择
                } else if (img_control != null && v.getId() == img_control.getId() && list_data != null && list_data.get(img_control.getId()).isChecked() == true) {
                    remove(v.getId(), list_ValueBean);
                    list_data.get(v.getId()).setChecked(false);
                    list_view.get(v.getId()).setImageResource(R.mipmap.close_icon);
                } else if (list_data != null && list_data.get(v.getId()).isChecked() == false) {
                    list_view.get(v.getId()).setImageResource(R.mipmap.open_icon);
                    ValueBean valueBean = new ValueBean();
                    valueBean.setId(v.getId());
                    valueBean.setValue((int) list_data.get(v.getId()).getValue());
                    list_ValueBean.add(valueBean);
                    list_data.get(v.getId()).setChecked(true);
                    if (img_control != null && list_data.get(img_control.getId()).isChecked() == true) {
                        list_data.get(img_control.getId()).setChecked(false);
                        list_view.get(img_control.getId()).setImageResource(R.mipmap.close_icon);
                        remove(img_control.getId(), list_ValueBean);
                    }
                } else if (list_data != null && list_data.get(v.getId()).isChecked() == true) {
                    img_data.setImageResource(R.mipmap.close_icon);
                    list_data.get(v.getId()).setChecked(false);
                    remove(v.getId(), list_ValueBean);
                } else {
                    list_view.get(v.getId()).setImageResource(R.mipmap.open_icon);
                    ValueBean valueBean = new ValueBean();
                    valueBean.setId(v.getId());
                    valueBean.setValue((int) list_data.get(v.getId()).getValue());
                    list_ValueBean.add(valueBean);
                    list_data.get(v.getId()).setChecked(true);
                    if (img_control != null && list_data.get(img_control.getId()).isChecked() == true) {
                        list_data.get(img_control.getId()).setChecked(false);
                        list_view.get(img_control.getId()).setImageResource(R.mipmap.close_icon);
                        remove(img_control.getId(), list_ValueBean);
                    }
                }
                // For example, with five items where index 4 is "无", selecting 0, 1, 2 and then 3
                // makes the count 4 and the switch icon turns on.
                if (list_ValueBean.size() == list_data.size() - 1) {
                    img_switch.setImageResource(R.mipmap.open_icon);
                    if (type == 1) {
                        isFurniture = false;
                    } else if (type == 2) {
                        isConfiguration = false;
                    }
                }
            }
        }

        /**
         * Removes the first bean whose id matches. Breaking right after the removal is required:
         * continuing the for-each over the changed list would throw
         * ConcurrentModificationException. An id with no bean leaves the list unchanged.
         */
        private void remove(int id, List<ValueBean> list_ValueBean) {
            for (ValueBean bean : list_ValueBean) {
                if (bean.getId() == id) {
                    list_ValueBean.remove(bean);
                    break;
                }
            }
        }
    }

    /**
     * One selected toggle. id is the row's view id (its index), used by remove, and value is the
     * dictionary value cast to int, which the save button writes into the JSON text.
     */
    public class ValueBean {
        private int id;
        private int value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
