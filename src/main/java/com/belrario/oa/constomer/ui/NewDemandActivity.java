package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.ChooseLabelView;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.entity.City;
import com.belrario.entity.ClientChild;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.oa.constomer.utils.LinkedHashMapSerializable;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增需求(跟访 )
 */
public class NewDemandActivity  extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mTopText;
    private TextView mLeftTvBack;
    private LinearLayout mLeftLl;
    private TextView mRightText;
    private ChooseLabelView mCvIntentionType,mCvPurpose,mCvIntentionHouseType,mCvIntentionSalePrice,mCvIntentionRentPrice,mCvIntentionArea,mCvIntentionOriented;
    private TextView mTvChooseArea;
    private EditText mEtInputHappening;
    private LinearLayout mLlFollowUp;
    /**
     * Request payload for the demand: a key is present only while its group has a choice.
     * checkedInfo tests only whether keys exist, so removing a key is how a choice is undone. It
     * is serialized as JSON on submit.
     */
    private Map<String,String> valueMap = new HashMap<>();
    private SelectCityEntity selectCity;
    /**
     * District-to-towns selection returned by the area picker. It is replaced on each result that
     * carries "selectTown", and walked in insertion order to build the area strings.
     */
    private LinkedHashMap<City, List<City>> listMap = new LinkedHashMap<>();
    /**
     * Maps each district code to the codes of its chosen towns. It is rebuilt on every area
     * result, then wrapped into mSerializableSelectedCode and sent back to the picker as
     * "selectCode".
     */
    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap = new LinkedHashMap<>();
    private LinkedHashMapSerializable mSerializableSelectedCode = new LinkedHashMapSerializable();
    private ClientChild clientChild;

    private boolean isCustomerDetails = false;//是否是客户详情页来的
    private boolean isFromWashCustomer = false;//是否来自洗客
    private boolean isOneKeyRecordCustomer = false;//是否是一键登客
    /**
     * Index sentinels shared by the single-select groups: -2 means nothing chosen, -1 means the
     * price groups' unlimited option, and 0 or more is a label index passed to onCreateLabel on
     * restore.
     */
    private int mSelectType = -2;
    private int mSelectPurpose = -2;
    private int mSelectSalePrice = -2;
    private int mSelectRentPrice = -2;
    private Bundle bundle;
    private String belongWorkerId;//洗客接口使用
    private String customerId;//洗客接口使用
    private String kcwId;//洗客接口使用

    /**
     * Chosen label indices of the multi-select groups, kept as strings, with "-1" marking the
     * unlimited option. They are used only to rebuild the labels; the values sent come from
     * selectIds in the listener.
     */
    private ArrayList<String> hxList = new ArrayList<>();
    private ArrayList<String> areaList = new ArrayList<>();
    private ArrayList<String> cxList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All extras are read before initView runs, because initView depends on the bundle and on
        // the wash-customer and one-key flags.
        clientChild = (ClientChild) getIntent().getSerializableExtra("ClientChild");
        isFromWashCustomer = getIntent().getBooleanExtra("FromWashCustomer", false);
        isOneKeyRecordCustomer = getIntent().getBooleanExtra("OneKeyRecordCustomer", false);
        isCustomerDetails = getIntent().getBooleanExtra("CustomerDetails", false);
        belongWorkerId = getIntent().getStringExtra("belongWorkerId");
        customerId = getIntent().getStringExtra("customerId");
        kcwId = getIntent().getStringExtra("kcwId");
        bundle = getIntent().getBundleExtra("bundle");
        setContentView(R.layout.activity_new_demand);
        initView();
        onBindListener();
    }

    /**
     * 需求类型
     */
    private String[] intentionType = {"购二手房", "购新房", "租二手房", "租新房"};
    /**
     * Rows run parallel to intentionType. Column 0 goes to rqType and column 1 to houseType, so
     * index 1 ("购新房") sends rqType "2" and houseType "1".
     */
    private String[][] intentionTypeIds = {{"2", "2"}, {"2", "1"}, {"1", "2"}, {"1", "1"}};
    /**
     * 购房目的
     */
    private String[] purposeStr = {"刚需", "改善","学区"};
    /**
     * Parallel to purposeStr, and the ids are not consecutive: index 2 ("学区") sends userNeed "4".
     */
    private String[] purposeStrIds = {"1","2","4"};
    /**
     * 意向房型
     */
    private String[] intentionHouseType = {"一室", "两室", "三室", "四室", "五室及以上"};
    private String[] intentionHouseTypeIds = {"1", "2", "3", "4", "5"};
    /**
     * 意向售价
     */
    private String[] intentionSalePrice = {"100万以下", "100-150万", "150-200万", "200-300万", "300-500万", "500-1000万", "1000万以上"};
    /**
     * Has one row more than intentionSalePrice, and the listener looks rows up by the raw position
     * it receives. For example, position 2 gives rqPriceStart "100" and rqPriceEnd "150", and the
     * last row uses 9999999 as its upper bound.
     */
    private String[][] intentionSalePriceIds = {{"0", "0"}, {"1", "100"}, {"100", "150"}, {"150", "200"}, {"200", "300"}, {"300", "500"}, {"500", "1000"}, {"1000", "9999999"}};
    /**
     * 意向租金
     */
    private String[] intentionRentPrice = {"500以下", "500-1000", "1000-2000", "2000-3000", "3000-5000", "5000-8000", "8000以上"};
    /**
     * Same layout as the sale table but for rent. Position 3 gives a start of "1000" and an end of
     * "2000", and row 0 is the {"0","0"} pair.
     */
    private String[][] intentionRentPriceIds = {{"0", "0"}, {"1", "500"}, {"500", "1000"}, {"1000", "2000"}, {"2000", "3000"}, {"3000", "5000"}, {"5000", "8000"}, {"8000", "9999999"}};
    /**
     * 意向面积
     */
    private String[] intentionArea = {"50m²以下", "50-70m²", "70-90m²", "90-110m²", "110-130m²", "130-150m²", "150-200m²", "200-300m²", "300m²以上"};
    /**
     * 意向朝向
     */
    private String[] intentionOriented = {"朝东", "朝南", "朝西", "朝北", "东南", "东北", "西南", "西北", "东西", "南北通透"};

    /**
     * Default title, used when the "title" extra is empty or absent.
     */
    private String strTitlte = "新增需求";

    /**
     * 初始化UI
     */
    private void initView() {
        // Looks up the views, applies the saved bundle if there is one, builds every label group
        // with its restored selection, and finally recolors the submit text.
        mTopText = findViewById(R.id.top_text);
        mLeftTvBack = findViewById(R.id.left_tv_back);
        mLeftLl = findViewById(R.id.left_ll);
        mRightText = findViewById(R.id.right_text);
        mCvIntentionType = findViewById(R.id.add_demand_cv_intention_type);
        mCvPurpose = findViewById(R.id.add_demand_cv_purpose);
        mCvIntentionHouseType = findViewById(R.id.add_demand_cv_intention_house_type);
        mCvIntentionSalePrice = findViewById(R.id.add_demand_cv_intention_sale_price);
        mCvIntentionRentPrice = findViewById(R.id.add_demand_cv_intention_rent_price);
        mCvIntentionArea = findViewById(R.id.add_demand_cv_intention_area);
        mCvIntentionOriented = findViewById(R.id.add_demand_cv_intention_oriented);
        mTvChooseArea = findViewById(R.id.add_demand_tv_intention_choose_area);
        mEtInputHappening = findViewById(R.id.add_demand_et_input_happening);
        mLlFollowUp = findViewById(R.id.ll_follow_up);

        mTopText.setText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? strTitlte : getIntent().getStringExtra("title"));
        mRightText.setText("提交");
        // The submit text starts grey; the checkedInfo call at the end of this method turns it red
        // if the restored state is already complete.
        mRightText.setTextColor(Color.parseColor("#9B9B9B"));
        mRightText.setVisibility(View.VISIBLE);
        // "isShowTvBack" defaults to true, so the back text hides only when a caller explicitly
        // passes false.
        if (!getIntent().getBooleanExtra("isShowTvBack",true)) {
            mLeftTvBack.setVisibility(View.GONE);
        } else {
            mLeftTvBack.setVisibility(View.VISIBLE);
        }

        // Holds the fields this screen packs on back or on one-key submit, under the same keys.
        // Its valueMap replaces the empty one, so the payload and the restored labels describe one
        // state.
        if (bundle != null) {
            mSelectType = bundle.getInt("mSelectType",-2);
            mSelectPurpose = bundle.getInt("mSelectPurpose", -2);
            mSelectSalePrice = bundle.getInt("mSelectSalePrice", -2);
            mSelectRentPrice = bundle.getInt("mSelectRentPrice", -2);
            hxList = bundle.getStringArrayList("hxList");
            areaList = bundle.getStringArrayList("areaList");
            cxList = bundle.getStringArrayList("cxList");
            mSerializableSelectedCode = (LinkedHashMapSerializable) bundle.getSerializable("mSerializableSelectedCode");
            selectCity = (SelectCityEntity) bundle.getSerializable("selectCity");
            valueMap = (Map<String, String>) bundle.getSerializable("valueMap");
            String mTvChooseAreaStr = bundle.getString("mTvChooseArea");
            String mEtInputHappeningStr = bundle.getString("mEtInputHappening");
            mTvChooseArea.setText(mTvChooseAreaStr);
            mEtInputHappening.setText(mEtInputHappeningStr);
        }

        // Types 2 and 3 are rentals and types 0 and 1 are purchases. Only the matching price group
        // is shown, and the other group's index is reset to -2 so that only one price selection is
        // restored.
        if (mSelectType >= 0) {
            if (mSelectType == 2 || mSelectType == 3) {
                mCvIntentionSalePrice.setVisibility(View.GONE);
                mCvIntentionRentPrice.setVisibility(View.VISIBLE);
                mSelectSalePrice = -2;
            } else if (mSelectType == 0 || mSelectType == 1) {
                mSelectRentPrice = -2;
                mCvIntentionSalePrice.setVisibility(View.VISIBLE);
                mCvIntentionRentPrice.setVisibility(View.GONE);
            }
            mCvIntentionType.onCreateLabel(intentionType,mSelectType);//创建标签
        } else {
            mCvIntentionType.onCreateLabel(intentionType);//创建标签
        }

        if (mSelectPurpose >= 0){
            mCvPurpose.onCreateLabel(purposeStr,mSelectPurpose);//创建标签
        } else {
            mCvPurpose.onCreateLabel(purposeStr);//创建标签
        }

        // Converts the saved strings to ints for onCreateLabel. A saved "-1" is converted too, and
        // it additionally switches on the unlimited option before the labels are created.
        if (hxList != null && hxList.size() > 0) {
            int[] xList = new int[hxList.size()];
            for (int i = 0; i < hxList.size(); i++) {
                xList[i] = Integer.valueOf(hxList.get(i));
            }
            if (hxList.contains("-1")) {
                mCvIntentionHouseType.setInfiniteChecked(true);
            }
            mCvIntentionHouseType.onCreateLabel(intentionHouseType,xList);//创建标签
        } else {
            mCvIntentionHouseType.onCreateLabel(intentionHouseType);//创建标签
        }

        // A value of 0 or more restores that label, -1 restores the unlimited option, and -2
        // builds the group with nothing chosen.
        if (mSelectSalePrice >= 0) {
            mCvIntentionSalePrice.onCreateLabel(intentionSalePrice,mSelectSalePrice);//创建标签
        } else {
            if (mSelectSalePrice == -1) {
                mCvIntentionSalePrice.setInfiniteChecked(true);
            }
            mCvIntentionSalePrice.onCreateLabel(intentionSalePrice);//创建标签
        }

        if (mSelectRentPrice >= 0) {
            mCvIntentionRentPrice.onCreateLabel(intentionRentPrice,mSelectRentPrice);//创建标签
        } else {
            if (mSelectRentPrice == -1) {
                mCvIntentionRentPrice.setInfiniteChecked(true);
            }
            mCvIntentionRentPrice.onCreateLabel(intentionRentPrice);//创建标签
        }

        // Same restore steps as the house-type group, applied to the area labels.
        if (areaList != null && areaList.size() > 0) {
            int[] xAreaList = new int[areaList.size()];
            for (int i = 0; i < areaList.size(); i++) {
                xAreaList[i] = Integer.valueOf(areaList.get(i));
            }
            if (areaList.contains("-1")) {
                mCvIntentionArea.setInfiniteChecked(true);
            }
            mCvIntentionArea.onCreateLabel(intentionArea,xAreaList);//创建标签
        } else {
            mCvIntentionArea.onCreateLabel(intentionArea);//创建标签
        }

        if (cxList != null && cxList.size() > 0) {
            int[] cxIList = new int[cxList.size()];
            for (int i = 0; i < cxList.size(); i++) {
                cxIList[i] = Integer.valueOf(cxList.get(i));
            }
            if (cxList.contains("-1")) {
                mCvIntentionOriented.setInfiniteChecked(true);
            }
            mCvIntentionOriented.onCreateLabel(intentionOriented,cxIList);//创建标签
        } else {
            mCvIntentionOriented.onCreateLabel(intentionOriented);//创建标签
        }

        // The follow-up text is hidden in wash-customer and one-key modes; only commitData sends
        // it, as fwContent.
        if (isFromWashCustomer || isOneKeyRecordCustomer){
            mLlFollowUp.setVisibility(View.GONE);
        } else {
            mLlFollowUp.setVisibility(View.VISIBLE);
        }
        checkedInfo();
    }

    private void onBindListener() {
        // All single-select groups share one listener class that dispatches on the view id, and
        // the multi-select groups share another, so each new group needs a branch there.
        mCvIntentionType.setSingleSelectListener(new MyTagSingleCheckedListener());
        mCvPurpose.setSingleSelectListener(new MyTagSingleCheckedListener());
        mCvIntentionSalePrice.setSingleSelectListener(new MyTagSingleCheckedListener());
        mCvIntentionRentPrice.setSingleSelectListener(new MyTagSingleCheckedListener());
        mCvIntentionHouseType.setMoreSelectListener(new MyTagMoreCheckedListener());
        mCvIntentionArea.setMoreSelectListener(new MyTagMoreCheckedListener());
        mCvIntentionOriented.setMoreSelectListener(new MyTagMoreCheckedListener());

        mLeftLl.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mTvChooseArea.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reports every click to DSAgent before the view-specific handling below.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.left_ll) {//左上角返回按钮
            DSAgent.onClickEvent("A45401600","录客时添加需求页面点击左上角返回上一步按钮");
            // In wash-customer and one-key modes the screen just closes. Otherwise it returns
            // result code 0x101 with a bundle of the current selections, under exactly the keys
            // initView reads back.
            if (!isFromWashCustomer && !isOneKeyRecordCustomer) {
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putInt("mSelectType", mSelectType);
                mBundle.putInt("mSelectPurpose", mSelectPurpose);
                mBundle.putInt("mSelectSalePrice", mSelectSalePrice);
                mBundle.putInt("mSelectRentPrice", mSelectRentPrice);
                mBundle.putStringArrayList("hxList", hxList);
                mBundle.putStringArrayList("areaList", areaList);
                mBundle.putStringArrayList("cxList", cxList);
                mBundle.putString("mTvChooseArea", mTvChooseArea.getText().toString());
                mBundle.putString("mEtInputHappening", mEtInputHappening.getText().toString());
                mBundle.putSerializable("mSerializableSelectedCode", mSerializableSelectedCode);
                mBundle.putSerializable("selectCity", selectCity);
                mBundle.putSerializable("valueMap", (Serializable) valueMap);
                mIntent.putExtra("bundle", mBundle);
                setResult(0x101, mIntent);
            }
            finish();
        } else if (id == R.id.right_text) {//提交
            DSAgent.onEvent("A88542464", "");
            // With toasts on, checkedInfo reports the first missing item and blocks submission
            // until every required key is present.
            if (checkedInfo(true)) {
                if (isFromWashCustomer){
                    onInsertDemand();
                } else if (isOneKeyRecordCustomer){
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("mSelectType", mSelectType);
                    mBundle.putInt("mSelectPurpose", mSelectPurpose);
                    mBundle.putInt("mSelectSalePrice", mSelectSalePrice);
                    mBundle.putInt("mSelectRentPrice", mSelectRentPrice);
                    mBundle.putStringArrayList("hxList", hxList);
                    mBundle.putStringArrayList("areaList", areaList);
                    mBundle.putStringArrayList("cxList", cxList);
                    mBundle.putString("mTvChooseArea", mTvChooseArea.getText().toString());
                    mBundle.putString("mEtInputHappening", mEtInputHappening.getText().toString());
                    mBundle.putSerializable("mSerializableSelectedCode", mSerializableSelectedCode);
                    mBundle.putSerializable("selectCity", selectCity);
                    mBundle.putSerializable("valueMap", (Serializable) valueMap);
                    mIntent.putExtra("bundle", mBundle);
                    // Builds a short summary for the caller. For example, type 0 with purpose 1
                    // yields "购二手房 改善...". Either part is skipped when its index is out of range,
                    // such as -2.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (mSelectType >= 0 && mSelectType < intentionType.length){
                        stringBuffer.append(intentionType[mSelectType]);
                        stringBuffer.append(" ");
                    }

                    if (mSelectPurpose >= 0 && mSelectPurpose < purposeStr.length){
                        stringBuffer.append(purposeStr[mSelectPurpose]);
                        stringBuffer.append("...");
                    }
                    mIntent.putExtra("demand",stringBuffer.toString());
                    setResult(0x101, mIntent);
                    finish();
                } else {
                    commitData();
                }
            }
        } else if (id == R.id.add_demand_tv_intention_choose_area) {//选择意向区域
            // Passes the current city and code map so the picker can show the previous choice. Its
            // result comes back in onActivityResult under request code 0x50.
            Intent intent = new Intent(this, AddIntentionAreaActivity.class);
            intent.putExtra("selectCity",selectCity);
            intent.putExtra("selectCode",mSerializableSelectedCode);
            startActivityForResult(intent,0x50);
        }
    }

    /**
     * 洗客时添加需求
     */
    private void onInsertDemand() {
        // Posts the demand for an existing customer in wash-customer mode. On success it only
        // toasts and finishes, without setting a result.
        showLoadDialog(this, "数据提交中");
        try {
            // customerId is written into valueMap itself, so it travels inside the "require" JSON
            // rather than as a separate parameter.
            valueMap.put("customerId",customerId); //客户id
            Map<String, String> map = new HashMap<>();
            map.put("belongWorkerId",belongWorkerId); //洗客经纪人id
            map.put("kcwId",kcwId);
            map.put("workerId", RequestHeaderUtils.getWorkerId(this));
            map.put("require",JSON.toJSONString(valueMap));//需求
            // This put replaces the earlier workerId entry, so the request carries the worker id
            // from UserPreferenceUtils.
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId()); //当前经纪人id
            String url = RequestURL.getUrl(this, "/jjrplus/csremote/insertShareRequire");
            // The loading dialog is closed in both callbacks; a failed response shows its error
            // message, and the screen stays open.
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
                @Override
                public void _onError(String message) {
                    NewDemandActivity.this.closeLoadDialog();
                    ToastUtil.showToast(NewDemandActivity.this, message);
                }

                @Override
                public void onResponse(HttpRes response) {
                    NewDemandActivity.this.closeLoadDialog();
                    if (response.isSuccess()) {
                        ToastUtil.showSingletonToast("提交成功");
                        finish();
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recolors the submit text only, without any toast: red when checkedInfo(false) passes and
     * grey otherwise. It runs after every selection change.
     */
    private void checkedInfo() {
        if (checkedInfo(false)) {
            mRightText.setTextColor(Color.parseColor("#E03236"));
        } else {
            mRightText.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }

    /**
     * Checks the keys in a fixed order: rqType and houseType together, then userNeed, rqHx,
     * rqPriceStart, rqArea, rqCx and rqCity. The first missing key decides the toast and returns
     * false. Price is checked through rqPriceStart alone, which both price groups write. A null or
     * empty map fails with the demand-type message.
     */
    private boolean checkedInfo(boolean isShowToast) {
        if (valueMap != null) {
            if (valueMap.size() <= 0) {
                if (isShowToast) {
                    ToastUtil.showSingletonToast("请选择需求类型！");
                }
                return false;
            } else {
                if (valueMap.containsKey("rqType") && valueMap.containsKey("houseType")){
                    if (!valueMap.containsKey("userNeed")){
                        if (isShowToast) {
                            ToastUtil.showSingletonToast("请选择购房目的！");
                        }
                        return false;
                    }
                    if (!valueMap.containsKey("rqHx")){
                        if (isShowToast) {
                            ToastUtil.showSingletonToast("请选择意向户型！");
                        }
                        return false;
                    }
                    if (!valueMap.containsKey("rqPriceStart")){
                        if (isShowToast) {
                            ToastUtil.showSingletonToast("请选择意向价格！");
                        }
                        return false;
                    }
                    if (!valueMap.containsKey("rqArea")){
                        if (isShowToast) {
                            ToastUtil.showSingletonToast("请选择意向面积！");
                        }
                        return false;
                    }
                    if (!valueMap.containsKey("rqCx")){
                        if (isShowToast) {
                            ToastUtil.showSingletonToast("请选择房屋朝向！");
                        }
                        return false;
                    }

                    //选择意向区域
                    if (!valueMap.containsKey("rqCity")) {
                        if (isShowToast) {
                            ToastUtil.showSingletonToast("请添加意向区域！");
                        }
                        return false;
                    }
                } else {
                    if (isShowToast) {
                        ToastUtil.showSingletonToast("请选择需求类型！");
                    }
                    return false;
                }
            }
        } else {
            if (isShowToast) {
                ToastUtil.showSingletonToast("请选择需求类型！");
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the area picker's result, where both codes are 0x50. A null intent returns
        // before any state is cleared.
        if (requestCode == 0x50 && resultCode == 0x50) {//添加意向区域
            if (data == null) return;
            // Cleared so that districts from an earlier result do not survive into the new code
            // map.
            mSelectedCodeMap.clear();
            selectCity = (SelectCityEntity) data.getSerializableExtra("selectCity");
            if (selectCity != null) {
                // rqCity is set whenever a city comes back, even when no towns were chosen, so the
                // rqCity check can pass before the area keys below are written.
                valueMap.put("rqCity",selectCity.getCode());
            }
            LinkedHashMapSerializable ss = (LinkedHashMapSerializable) data.getSerializableExtra("selectTown");
            if (ss != null) {
                // When the result carries no "selectTown", listMap keeps its previous content.
                listMap = ss.getMap();
            }
            if (selectCity != null && listMap != null && listMap.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer stringBufferQy = new StringBuffer();
                StringBuffer stringBufferCscqpq = new StringBuffer();
                // Adds one entry per chosen town to each of the three strings. For example, a
                // district D with towns T1 and T2 in city C yields display text "CDT1;CDT2",
                // rqCityArea "D,D" and rqPq "T1,T2". The district code is repeated once per town,
                // so the two code lists line up position by position.
                for (Map.Entry<City, List<City>> item : listMap.entrySet()) {
                    City key = item.getKey();
                    ArrayList<String> mSelectedCode = new ArrayList<>();
                    if (listMap.get(key) != null && listMap.get(key).size() > 0) {
                        for (City temp : listMap.get(key)) {
                            mSelectedCode.add(temp.getCode());
                            stringBufferCscqpq.append(key.getCode());
                            stringBufferCscqpq.append(",");
                            stringBufferQy.append(temp.getCode());
                            stringBufferQy.append(",");
                            stringBuffer.append(selectCity.getName());
                            stringBuffer.append(key.getName());
                            stringBuffer.append(temp.getName());
                            stringBuffer.append(";");
                        }
                    }
                    // Districts whose town list is null or empty are left out of the code map.
                    if (mSelectedCode.size() > 0) {
                        mSelectedCodeMap.put(key.getCode(),mSelectedCode);
                    }
                }
                // Cuts off the trailing ";" or ",". The four area keys are rewritten only when at
                // least one town was chosen, and rqCscqpqName copies the text just displayed.
                if (!TextUtils.isEmpty(stringBuffer.toString())) {
                    mTvChooseArea.setText(stringBuffer.toString().substring(0,stringBuffer.toString().lastIndexOf(";")));
                    valueMap.put("rqCityArea",stringBufferCscqpq.toString().substring(0,stringBufferCscqpq.toString().lastIndexOf(",")));
                    valueMap.put("rqPq",stringBufferQy.toString().substring(0,stringBufferQy.toString().lastIndexOf(",")));
                    valueMap.put("rqCscqpqName",mTvChooseArea.getText().toString());
                }
                mSerializableSelectedCode.setMap(mSelectedCodeMap);
            }
            checkedInfo();
        }
    }

    /**
     * Sends the new customer's details together with the demand in the default mode. The request
     * parameters are encrypted by JJSAesUtils.getMap with the given key string before sending,
     * while the callback receives the plain map.
     */
    private void commitData() {
        showLoadDialog(this, "数据提交中");
        // Without a ClientChild no request is sent.
        if (clientChild == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("surname", clientChild.userName);
            jsonObject.put("sex", clientChild.sex);
            // The phone number is preferred; zjNumber is sent only when the phone number is empty,
            // and neither is sent when both are empty.
            if (!TextUtils.isEmpty(clientChild.phoneNumber)) {
                jsonObject.put("phoneNumber", clientChild.phoneNumber);
            } else if (!TextUtils.isEmpty(clientChild.zjNumber)) {
                jsonObject.put("zjNumber", clientChild.zjNumber);
            }
            jsonObject.put("from", clientChild.from);
            // fromNet is included only when it equals 1.
            if (clientChild.fromNet == 1) {
                jsonObject.put("fromNet", clientChild.fromNet);
            }

            JSONArray jsonArray = new JSONArray();
            // "requires" is a JSON array holding a single object, the current valueMap.
            jsonArray.add(JSON.toJSON(valueMap));

            Map<String, String> map = new HashMap<>();
            map.put("customerInfo", jsonObject.toJSONString());//客户基础信息
            map.put("csGroupId", clientChild.groupId);//录客组id
            map.put("fwContent", mEtInputHappening.getText().toString());//本次跟进内容
            map.put("requires", jsonArray.toJSONString());//需求
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());//当前经纪人id
            map.put("versions","367");
            String url = RequestURL.getUrl(this, "/kyapi/httpService/saveCustomerInfo");
            NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "YOUR_KYAPI_AES_KEY"), new FastJsonCallback(this, url, map) {
                @Override
                public void _onError(String message) {
                    NewDemandActivity.this.closeLoadDialog();
                    ToastUtil.showToast(NewDemandActivity.this, message);
                }

                @Override
                public void onResponse(HttpRes response) {
                    NewDemandActivity.this.closeLoadDialog();
                    try {
                        if (response.isSuccess()) {
                            // On success the toast shows the message field carried by the
                            // response.
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                            // When opened from customer details, the screen returns RESULT_OK.
                            // Otherwise it first opens the detail page for the new customer, using
                            // the response data as its id.
                            if (isCustomerDetails) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent = new Intent(NewDemandActivity.this, CustomerDetailsActivity.class);
                                intent.putExtra("customerId", response.getData());
                                intent.putExtra("from", clientChild.from);
                                intent.putExtra("toInvitationRegistration", true);
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response shows a generic failure toast.
                        ToastUtil.showSingletonToast("登客失败！");
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the chosen value of each single-select group into valueMap and records its label
     * index in the matching mSelect* field. Every call ends by recoloring the submit text.
     */
    public class MyTagSingleCheckedListener implements ChooseLabelView.OnLabelSingleSelectListener {


        @Override
        public void onSelect(View v, int position, String name, boolean isChecked) {
            if (isChecked) {
                if (v.getId() == R.id.add_demand_cv_intention_type) {// 需求类型
                    // Both price groups write the same three keys. Switching between buying and
                    // renting therefore drops a price chosen in the other group and resets that
                    // group's labels before swapping which group is visible.
                    if (position == 2 || position == 3) {
                        if (mSelectSalePrice != -2) {
                            valueMap.remove("rqPriceStart");
                            valueMap.remove("rqPriceEnd");
                            valueMap.remove("rqPrice");
                            mSelectSalePrice = -2;
                            mCvIntentionSalePrice.onReset();
                        }
                        mCvIntentionSalePrice.setVisibility(View.GONE);
                        mCvIntentionRentPrice.setVisibility(View.VISIBLE);
                    } else if (position == 0 || position == 1) {
                        if (mSelectRentPrice != -2) {
                            valueMap.remove("rqPriceStart");
                            valueMap.remove("rqPriceEnd");
                            valueMap.remove("rqPrice");
                            mSelectRentPrice = -2;
                            mCvIntentionRentPrice.onReset();
                        }
                        mCvIntentionSalePrice.setVisibility(View.VISIBLE);
                        mCvIntentionRentPrice.setVisibility(View.GONE);
                    }
                    // The type keys are written only for an in-range position; mSelectType takes
                    // the position regardless.
                    if (position >= 0 && position < intentionTypeIds.length) {
                        valueMap.put("rqType",intentionTypeIds[position][0]);
                        valueMap.put("houseType",intentionTypeIds[position][1]);
                    }
                    mSelectType = position;
                } else if (v.getId() == R.id.add_demand_cv_purpose) {//购房目的
                    // An out-of-range purpose removes userNeed instead of leaving a stale value.
                    if (position >= 0 && position < purposeStrIds.length) {
                        valueMap.put("userNeed",purposeStrIds[position]);
                    } else {
                        valueMap.remove("userNeed");
                    }
                    mSelectPurpose = position;
                } else if (v.getId() == R.id.add_demand_cv_intention_sale_price) {//意向售价
                    // Position -1 is the unlimited option, and it sets all three price keys to
                    // "0".
                    if (position == -1) {
                        valueMap.put("rqPriceStart","0");
                        valueMap.put("rqPriceEnd","0");
                        valueMap.put("rqPrice","0");
                    } else if (position >= 0 &&  position < intentionSalePriceIds.length){
                        valueMap.put("rqPriceStart",intentionSalePriceIds[position][0]);
                        valueMap.put("rqPriceEnd",intentionSalePriceIds[position][1]);
                        valueMap.put("rqPrice","" + position);
                    }

                    // mSelectSalePrice is stored as the label index used on restore. When the
                    // unlimited option is not shown, the position is shifted down by one: position
                    // 2 is stored as 1, which initView passes back to onCreateLabel as "100-150万".
                    // When it is shown, the position is stored unchanged.
                    if (!mCvIntentionSalePrice.isShowInfiniten()) {
                        if (position == -1) {
                            mSelectSalePrice = -1;
                        } else {
                            mSelectSalePrice = position - 1;
                        }
                    } else {
                        mSelectSalePrice = position;
                    }

                } else if (v.getId() == R.id.add_demand_cv_intention_rent_price) {//意向租金
                    if (position == -1) {
                        valueMap.put("rqPriceStart","0");
                        valueMap.put("rqPriceEnd","0");
                        valueMap.put("rqPrice","0");
                    } else if (position >= 0 && position < intentionRentPriceIds.length){
                        valueMap.put("rqPriceStart",intentionRentPriceIds[position][0]);
                        valueMap.put("rqPriceEnd",intentionRentPriceIds[position][1]);
                        valueMap.put("rqPrice","" + position);
                    }
                    // Same storage rule as the sale price, so rent position 4 is stored as 3 when
                    // the unlimited option is not shown.
                    if (!mCvIntentionRentPrice.isShowInfiniten()) {
                        if (position == -1) {
                            mSelectRentPrice = -1;
                        } else {
                            mSelectRentPrice = position - 1;
                        }
                    } else {
                        mSelectRentPrice = position;
                    }
                }
            } else {
                // Unchecking a label removes that group's keys and sets its index back to -2,
                // which makes checkedInfo fail again for that group.
                if (v.getId() == R.id.add_demand_cv_intention_type) {// 需求类型
                    valueMap.remove("rqType");
                    valueMap.remove("houseType");
                    mSelectType = -2;

                } else if (v.getId() == R.id.add_demand_cv_purpose) {//购房目的
                    valueMap.remove("userNeed");
                    mSelectPurpose = -2;
                } else if (v.getId() == R.id.add_demand_cv_intention_sale_price) {//意向售价
                    valueMap.remove("rqPriceStart");
                    valueMap.remove("rqPriceEnd");
                    valueMap.remove("rqPrice");
                    mSelectSalePrice = -2;
                } else if (v.getId() == R.id.add_demand_cv_intention_rent_price) {//意向租金
                    valueMap.remove("rqPriceStart");
                    valueMap.remove("rqPriceEnd");
                    valueMap.remove("rqPrice");
                    mSelectRentPrice = -2;
                }
            }
            checkedInfo();
        }
    }

    /**
     * Updates the multi-select groups. The comma-terminated selectIds string from the view becomes
     * the request value, and the per-group list tracks the label indices for restore.
     */
    public class MyTagMoreCheckedListener implements ChooseLabelView.OnLabelMoreSelectListener {

        @Override
        public void onSelect(View view, int position, String text, String value, String selectIds, boolean isChecked) {
            if (view.getId() == R.id.add_demand_cv_intention_house_type) {//意向房型
                // The part from the last comma on is dropped, so "1,3," is sent as "1,3". An empty
                // selectIds removes rqHx, which makes the house-type check fail.
                if (TextUtils.isEmpty(selectIds)){
                    valueMap.remove("rqHx");
                } else {
                    valueMap.put("rqHx",selectIds.substring(0,selectIds.lastIndexOf(",")));
                }

                // The unlimited option (-1) replaces the whole list with "-1". Any other position
                // toggles position-1: position 3 adds "2", and a second call with position 3
                // removes "2" and returns early after recoloring.
                if (position == -1) {
                    hxList.clear();
                    hxList.add("" + position);
                } else {
                    if (hxList != null && hxList.contains("" + (position - 1))) {
                        hxList.remove("" + (position - 1));
                        checkedInfo();
                        return;
                    }
                    hxList.add("" + (position - 1));
                }
            } else if (view.getId() == R.id.add_demand_cv_intention_area) {//意向面积


                // Same trimming rule as the house type, applied to the area ids sent as rqArea.
                if (TextUtils.isEmpty(selectIds)){
                    valueMap.remove("rqArea");
                } else {
                    valueMap.put("rqArea",selectIds.substring(0,selectIds.lastIndexOf(",")));
                }

                // Same toggle as the house type: area position 5 adds or removes "4", and -1
                // replaces the list with "-1".
                if (position == -1) {
                    areaList.clear();
                    areaList.add("" + position);
                } else {
                    if (areaList != null && areaList.contains("" + (position - 1))) {
                        areaList.remove("" + (position - 1));
                        checkedInfo();
                        return;
                    }
                    areaList.add("" + (position - 1));
                }
            } else if (view.getId() == R.id.add_demand_cv_intention_oriented) {//意向朝向

                // Orientation ids follow the same trimming rule and are sent as rqCx.
                if (TextUtils.isEmpty(selectIds)){
                    valueMap.remove("rqCx");
                } else {
                    valueMap.put("rqCx",selectIds.substring(0,selectIds.lastIndexOf(",")));
                }
                // Same toggle as the other multi-select groups: orientation position 1 adds or
                // removes "0", and -1 replaces the list with "-1".
                if (position == -1) {
                    cxList.clear();
                    cxList.add("" + position);
                } else {
                    if (cxList != null && cxList.contains("" + (position - 1))) {
                        cxList.remove("" + (position - 1));
                        checkedInfo();
                        return;
                    }
                    cxList.add("" + (position - 1));
                }

            }
            checkedInfo();
        }
    }

    /**
     * Clears the payload and area maps and drops the city and customer references once the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (valueMap != null){
            valueMap.clear();
        }
        if (selectCity != null){
            selectCity = null;
        }
        if (clientChild != null){
            clientChild = null;
        }
        if (listMap != null){
            listMap.clear();
        }
    }
}
