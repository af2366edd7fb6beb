/*
 * Builds the screen that creates or edits a customer's housing requirement, then sends it to the
 * server. onCreate runs initView, which wires the click listeners, and then initData, which reads
 * the intent extras and requests the like and hate tag options. In edit mode, both callbacks of
 * that request go on to load the stored requirement, and bindView copies it into the sub-views and
 * shared fields. AddIntentionAreaActivity and IndividuationDemandActivity return their picks
 * through onActivityResult, which rewrites the same fields (rqCscqpq, rqCscqpqName, selectCity,
 * mSelectedCodeMap, mIndividuationValueMap). On commit, isVerification checks the input and
 * rebuilds valueMap, which saveOrUpdateRequire then posts.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.CustomerRequire;
import com.belrario.oa.constomer.entity.LikeHateTag;
import com.belrario.oa.constomer.entity.Require;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.oa.constomer.ui.view.CustomerBasicDemand;
import com.belrario.oa.constomer.ui.view.CustomerHateDemand;
import com.belrario.oa.constomer.ui.view.CustomerIndividuationDemand;
import com.belrario.oa.constomer.ui.view.CustomerPreferenceDemand;
import com.belrario.oa.constomer.utils.LinkedHashMapSerializable;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑、新增需求
 */
public class EditDemandActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult in onClick; onActivityResult uses them to
     * tell which child screen returned.
     */
    public static final int CHOOSE_AREA = 10001;
    public static final int CHOOSE_INDIVIDUATION_DEMAND = 10002;
    private TextView mTvCommit;
    private TextView mTitle;
    private ImageView mTitleBack;
    private CustomerBasicDemand mCustomerBasicDemand; //基本需求
    private CustomerIndividuationDemand mCustomerIndividuationDemand; //个性化需求
    private CustomerPreferenceDemand mCustomerPreferenceDemand; //喜欢需求
    private CustomerHateDemand mCustomerHateDemand; //讨厌需求
    private EditText mEditMoreRequire; //新增其他需求
    private SelectCityEntity selectCity; //选择的城市
    /**
     * District City to its chosen town Cities, as returned by the area chooser under the
     * "selectTown" extra.
     */
    private LinkedHashMap<City, List<City>> listMap = new LinkedHashMap<>();
    /**
     * District code to the list of town codes already chosen; it is wrapped in
     * mSerializableSelectedCode and sent back to the area chooser as "selectCode" so earlier picks
     * can be restored.
     */
    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap = new LinkedHashMap<>();
    private LinkedHashMapSerializable mSerializableSelectedCode = new LinkedHashMapSerializable(); //已经序列化的数据
    private String rqCscqpqName; //意向区域名字
    /**
     * Entries of the form "cityCode-districtCode-townCode" joined by ";". onActivityResult builds
     * it and bindView parses it, so both must keep this format.
     */
    private String rqCscqpq; //意向区域
    /**
     * Request parameters for saveOrUpdateRequire. isVerification clears and refills it on each
     * commit, and saveOrUpdateRequire then adds workerId.
     */
    private Map<String, String> valueMap = new HashMap<>();
    private String customerId;
    /**
     * Extra individuation fields keyed by their request parameter names; isVerification merges
     * them into valueMap as they stand.
     */
    private Map<String, String> mIndividuationValueMap = new HashMap<>();
    /**
     * 是否是编辑
     **/
    private boolean isEdit = false;
    private String requireId; //需求Id
    private View mLine;
    /**
     * When true, a successful edit only finishes this screen, with no EventBus posts and no
     * navigation.
     */
    private boolean isShareDemandPreview = false; //是分享需求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_demand);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true) //解决布局与状态栏重叠问题
                .statusBarColor(R.color.white)
                .init();
        // initView must run first, because initData sets mTitle and the network callbacks it
        // starts write into the views found there.
        initView();
        initData();
    }

    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mLine = findViewById(R.id.line);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mCustomerBasicDemand = (CustomerBasicDemand) findViewById(R.id.customerBasicDemand); //基本需求
        mCustomerIndividuationDemand = (CustomerIndividuationDemand) findViewById(R.id.customerIndividuationDemand); //个性化需求
        mCustomerPreferenceDemand = (CustomerPreferenceDemand) findViewById(R.id.customerPreferenceDemand); //喜欢需求
        mCustomerHateDemand = (CustomerHateDemand) findViewById(R.id.customerHateDemand); //讨厌需求
        mEditMoreRequire = (EditText) findViewById(R.id.edit_more_require); //新增其他需求

        // The title is set here and set again in initData once the intent says whether this is an
        // edit.
        mLine.setVisibility(View.GONE);
        mTitle.setText("编辑需求");
        mTitleBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        // Both sub-views report clicks to this activity; onClick branches on the "other
        // individuation" id and the area-choice id as well as on the back and commit views.
        mCustomerIndividuationDemand.setClickListener(this);
        mCustomerBasicDemand.setClickListener(this);

    }

    private void initData() {
        // Missing extras fall back to false or null. requireId is read only in edit mode, while
        // customerId is always read; isVerification later requires one or the other.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isShareDemandPreview = getIntent().getBooleanExtra("isShareDemandPreview", false);
        if (isEdit) {
            requireId = getIntent().getStringExtra("requireId");
            mTitle.setText("编辑需求");
        } else {
            mTitle.setText("新增需求");
        }
        customerId = getIntent().getStringExtra("customerId");
        //查询信息
        queryRequireLikeHateTag();
    }

    /**
     * Copies a loaded requirement into the sub-views and into the shared area and individuation
     * state. The Integer.parseInt calls throw on null or non-numeric text, and the caller's try
     * block then catches that, so the fields after the failing call are left unset.
     */
    private void bindView(Require require) {
        Bundle bundle = new Bundle();
        bundle.putInt("mRqType", Integer.parseInt(require.getRqType()));
        bundle.putInt("mHouseType", Integer.parseInt(require.getHouseType()));
        bundle.putInt("mSelectPurpose", Integer.parseInt(require.getUserNeed()));

        int rqPrice = Integer.parseInt(require.getRqPrice());
        bundle.putInt("mRqPrice", rqPrice);

        // The house-type, area and orientation values arrive as comma-separated text; each is
        // split and then converted by StringUtils.onListToList into the integer lists the
        // basic-demand view expects.
        List<String> hxList = StringUtils.onStringToList(require.getRqHx(), ",");
        bundle.putIntegerArrayList("hxList", StringUtils.onListToList(hxList));

        List<String> areaList = StringUtils.onStringToList(require.getRqArea(), ",");
        bundle.putIntegerArrayList("areaList", StringUtils.onListToList(areaList));

        List<String> cxList = StringUtils.onStringToList(require.getRqCx(), ",");
        bundle.putIntegerArrayList("cxList", StringUtils.onListToList(cxList));
        mCustomerBasicDemand.setBundle(bundle); //基本需求
        rqCscqpq = require.getRqCscqpq(); //key值
        rqCscqpqName = require.getRqCscqpqName(); //名字
        mCustomerBasicDemand.setChooseArea(rqCscqpqName);
        // Area state is rebuilt only when a key string exists. Otherwise selectCity and the code
        // map keep whatever they held, which is null and empty for a screen that was just opened.
        if (!TextUtils.isEmpty(rqCscqpq)) {
            if (selectCity == null) {
                selectCity = new SelectCityEntity();
            }
            if (mSelectedCodeMap == null) {
                mSelectedCodeMap = new LinkedHashMap<>();
            }
            if (mSerializableSelectedCode == null) {
                mSerializableSelectedCode = new LinkedHashMapSerializable();
            }
            // Trace: "C-D1-T1;C-D1-T2;C-D2-T3" gives code "C". D1 starts a group, T2 joins it, and
            // D2 flushes D1 to [T1,T2] and starts a new group, which the final flush after the
            // loop stores as D2 to [T3]. Only consecutive entries are grouped, so a district that
            // appears again later overwrites its earlier list. Each entry needs three "-" parts,
            // or get(2) throws.
            List<String> areaIName = StringUtils.onStringToList(rqCscqpq, ";");
            String code = ""; //城市Code
            List<String> TownName = new ArrayList<>(); //乡镇集合
            List<String> TownCode = new ArrayList<>(); //乡镇code集合
            for (String code1 : areaIName) {
                List<String> code2 = StringUtils.onStringToList(code1, "-");
                // The city code comes from the first entry; if that entry's city part is "0", the
                // next entry's city part replaces it.
                if (TextUtils.isEmpty(code) || code.equalsIgnoreCase("0")) {
                    code = code2.get(0);
                }
                if (TownName.contains(code2.get(1))) {
                    TownCode.add(code2.get(2));
                } else {
                    if ((TownName.size() > 0 && TownCode.size() > 0)) {
                        //将新集合加入map
                        mSelectedCodeMap.put(TownName.get(0), new ArrayList<>(TownCode));
                        //清空数据
                        TownName.clear();
                        TownCode.clear();
                    }
                    TownName.add(code2.get(1));
                    TownCode.add(code2.get(2));
                }
            }
            // The last group never meets a different district inside the loop, so it has to be
            // stored here.
            if ((TownName.size() > 0 && TownCode.size() > 0)) {
                //将新集合加入map
                mSelectedCodeMap.put(TownName.get(0), new ArrayList<>(TownCode));
                //清空数据
                TownName.clear();
                TownCode.clear();
            }
            mSerializableSelectedCode.setMap(mSelectedCodeMap); //意向区域
            // Only the code is set on selectCity here; it is passed as "selectCity" when the area
            // chooser is opened again.
            selectCity.setCode(code);
        }
        Bundle individuationDemand = new Bundle();
        individuationDemand.putString("rqFl", require.getRqFl());
        individuationDemand.putString("rqLc", require.getRqLc());
        individuationDemand.putString("rqZx", require.getRqZx());
        mCustomerIndividuationDemand.setBundle(individuationDemand);//个性化需求
        if (mIndividuationValueMap == null) {
            mIndividuationValueMap = new HashMap<>();
        }
        // Null values become "" so every key is present. isVerification merges this whole map, so
        // after an edit load these keys are always sent, even when empty.
        mIndividuationValueMap.put("rqDtpb", require.getRqDtpb() == null ? "" : require.getRqDtpb());
        mIndividuationValueMap.put("rqAjcd", require.getRqAjcd() == null ? "" : require.getRqAjcd());
        mIndividuationValueMap.put("rqJtbl", require.getRqJtbl() == null ? "" : require.getRqJtbl());
        mIndividuationValueMap.put("rqHxgj", require.getRqHxgj() == null ? "" : require.getRqHxgj());
        mIndividuationValueMap.put("rqShpt", require.getRqShpt() == null ? "" : require.getRqShpt());
        mIndividuationValueMap.put("rqCwqk", require.getRqCwqk() == null ? "" : require.getRqCwqk());
        mIndividuationValueMap.put("rqJgts", require.getRqJgts() == null ? "" : require.getRqJgts());
        mIndividuationValueMap.put("rqWygs", require.getRqWygs() == null ? "" : require.getRqWygs());
        mIndividuationValueMap.put("rqXxkj", require.getRqXxkj() == null ? "" : require.getRqXxkj());
        mIndividuationValueMap.put("rqEleSchool", require.getRqEleSchool() == null ? "" : require.getRqEleSchool());
        mIndividuationValueMap.put("rqMidSchool", require.getRqMidSchool() == null ? "" : require.getRqMidSchool());
        mCustomerIndividuationDemand.setOtherIndividuationDemand(require.getGxhxqStr() == null ? "" : require.getGxhxqStr()); //个性化需求
        mCustomerPreferenceDemand.setSelectedTags(require.getLikeTag()); //喜欢的
        mCustomerHateDemand.setSelectedTags(require.getHateTag()); //讨厌的
        // An empty remark leaves the edit box as the layout set it.
        if (!TextUtils.isEmpty(require.getRqRemark())) {
            mEditMoreRequire.setText(require.getRqRemark()); //其他要求
        }
    }


    @Override
    public void onClick(View v) {

        // Every click is logged before it is dispatched.
        DSAgent.onClickView(v);

        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.tv_commit) {
            // isVerification both validates the input and fills valueMap, so saveOrUpdateRequire
            // must run only after it returns true.
            if (isVerification()) {
                //提交需求
                DSAgent.onEvent("A98783744", "");
                saveOrUpdateRequire();
            }
        } else if (v.getId() == R.id.otherIndividuationDemand) {
            //其他个性化需求
            Intent intent = new Intent(EditDemandActivity.this, IndividuationDemandActivity.class);
            //回传数据
            if (mIndividuationValueMap != null) {
                // The map is cast to Serializable for the extra, so the child screen starts with
                // the current individuation values.
                intent.putExtra("valueMap", (Serializable) mIndividuationValueMap);
            }
            startActivityForResult(intent, CHOOSE_INDIVIDUATION_DEMAND);
        } else if (v.getId() == R.id.add_demand_tv_intention_choose_area) {
            //意向区域
            Intent intent = new Intent(EditDemandActivity.this, AddIntentionAreaActivity.class);
            // selectCity is null for a new requirement until an area has been chosen or loaded.
            intent.putExtra("selectCity", selectCity); //上次的城市
            intent.putExtra("selectCode", mSerializableSelectedCode); //上次已经序列化的map
            startActivityForResult(intent, CHOOSE_AREA);
        }
    }

    //校验输入并组装提交参数
    private boolean isVerification() {
        // Returns false at the first missing required field, after showing its toast. valueMap may
        // then be partly filled, but the clear below empties it on the next attempt, so values
        // from an earlier try never carry over.
        if (valueMap == null) {
            valueMap = new HashMap<>();
        }
        if (valueMap != null) {
            valueMap.clear();
            //需求类型
            String rqType = mCustomerBasicDemand.getRqType();
            //户型
            String houseType = mCustomerBasicDemand.getHouseType();
            // Requirement type and house type share one check and one message.
            if (TextUtils.isEmpty(rqType) || TextUtils.isEmpty(houseType)) {
                ToastUtil.showSingletonToast("请选择需求类型！");
                return false;
            }
            valueMap.put("rqType", rqType);
            valueMap.put("houseType", houseType);
            //购房目的（购房偏好）
            String userNeed = mCustomerBasicDemand.getUserNeed();
            if (TextUtils.isEmpty(userNeed)) {
                ToastUtil.showSingletonToast("请选择购房目的！");
                return false;
            }

            valueMap.put("userNeed", userNeed);
            //意向户型
            String rqHx = mCustomerBasicDemand.getRqHx();
            if (TextUtils.isEmpty(rqHx)) {
                ToastUtil.showSingletonToast("请选择意向户型！");
                return false;
            }
            valueMap.put("rqHx", rqHx);
            //意向价格
            String rqPrice = mCustomerBasicDemand.getRqPrice();
            if (TextUtils.isEmpty(rqPrice)) {
                ToastUtil.showSingletonToast("请选择意向价格！");
                return false;
            }
            // The price start and end are sent without their own check; only the combined rqPrice
            // must be present.
            valueMap.put("rqPriceStart", mCustomerBasicDemand.getRqPriceStart());
            valueMap.put("rqPriceEnd", mCustomerBasicDemand.getRqPriceEnd());
            valueMap.put("rqPrice", rqPrice);
            //意向面积
            String rqArea = mCustomerBasicDemand.getRqArea();
            if (TextUtils.isEmpty(rqArea)) {
                ToastUtil.showSingletonToast("请选择意向面积！");
                return false;
            }
            valueMap.put("rqArea", rqArea);
            //意向朝向
            String rqCx = mCustomerBasicDemand.getRqCx();
            if (TextUtils.isEmpty(rqCx)) {
                ToastUtil.showSingletonToast("请选择意向朝向！");
                return false;
            }
            valueMap.put("rqCx", rqCx);
            //意向区域
            if (TextUtils.isEmpty(rqCscqpq)) {
                ToastUtil.showSingletonToast("请添加意向区域！");
                return false;
            }
            valueMap.put("rqCscqpq", rqCscqpq);
            valueMap.put("rqCscqpqName", rqCscqpqName);
            //个性化需求
            String rqLc = mCustomerIndividuationDemand.getRqLc();
            if (!TextUtils.isEmpty(rqLc)) {
                valueMap.put("rqLc", rqLc);
            }
            String rqFl = mCustomerIndividuationDemand.getRqFl();
            if (!TextUtils.isEmpty(rqFl)) {
                valueMap.put("rqFl", rqFl);
            }
            String rqZx = mCustomerIndividuationDemand.getRqZx();
            if (!TextUtils.isEmpty(rqZx)) {
                valueMap.put("rqZx", rqZx);
            }
            //其他个性化需求
            if (mIndividuationValueMap != null && mIndividuationValueMap.size() > 0) {
                // This runs after rqLc, rqFl and rqZx are put, so an entry with the same name in
                // mIndividuationValueMap would overwrite them.
                valueMap.putAll(mIndividuationValueMap);
            }

            //喜欢的
            String likeTag = mCustomerPreferenceDemand.getSelectedTags();
            if (!TextUtils.isEmpty(likeTag)) {
                valueMap.put("likeTag", likeTag);
            }
            //讨厌的
            String hateTag = mCustomerHateDemand.getSelectedTags();
            if (!TextUtils.isEmpty(hateTag)) {
                valueMap.put("hateTag", hateTag);
            }
            // The remark is always sent, as "" when blank, unlike the optional fields above, which
            // are left out when empty.
            String rqRemark = mEditMoreRequire.getText().toString();
            if (!TextUtils.isEmpty(rqRemark)) {
                valueMap.put("rqRemark", rqRemark);
            } else {
                valueMap.put("rqRemark", "");
            }
            // Exactly one identifier is added: "id" for an edit, "customerId" for a new
            // requirement.
            if (isEdit) {
                //编辑需求
                if (TextUtils.isEmpty(requireId)) {

                    ToastUtil.showSingletonToast("需求ID为空");
                    return false;
                }
                valueMap.put("id", requireId);
            } else {
                //新增需求
                if (TextUtils.isEmpty(customerId)) {
                    ToastUtil.showSingletonToast("客户ID为空");
                    return false;
                }
                valueMap.put("customerId", customerId);
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent means the child returned no result, so all current state is kept.
        if (requestCode == CHOOSE_AREA) {
            //意向区域
            if (data == null) {
                return;
            }
            // The code map is cleared so that it holds only the new pick. It is refilled only when
            // a city and a non-empty district map came back.
            mSelectedCodeMap.clear();
            selectCity = (SelectCityEntity) data.getSerializableExtra("selectCity");
            LinkedHashMapSerializable data1 = (LinkedHashMapSerializable) data.getSerializableExtra("selectTown");

            if (data1 != null) {
                // If "selectTown" is absent, listMap keeps its previous contents.
                listMap = data1.getMap();
            }
            if (selectCity != null && listMap != null && listMap.size() > 0) {
                StringBuffer st = new StringBuffer();
                StringBuffer stKeys = new StringBuffer();
                // Trace: city C with district D1, towns T1 and T2, gives st = names of C+D1+T1 and
                // C+D1+T2, each ending in ";", stKeys = "C-D1-T1;C-D1-T2;", and a map of D1 to
                // [T1,T2]. A district with no towns adds nothing.
                for (City key : listMap.keySet()) {
                    ArrayList<String> TownCode = new ArrayList<>();//区域code集合
                    if (listMap.get(key) != null && listMap.get(key).size() > 0) {
                        for (City town : listMap.get(key)) {
                            TownCode.add(town.getCode());
                            st.append(selectCity.getName()).append(key.getName()).append(town.getName()).append(";");
                            stKeys.append(selectCity.getCode()).append("-").append(key.getCode()).append("-").append(town.getCode()).append(";");
                        }
                    }
                    if (TownCode.size() > 0) {
                        //将新集合加入map
                        mSelectedCodeMap.put(key.getCode(), TownCode);
                    }
                }
                // The trailing ";" is cut off with lastIndexOf, which gives the exact format that
                // bindView parses.
                if (!TextUtils.isEmpty(st.toString())) {
                    //获取名字
                    mCustomerBasicDemand.setChooseArea(st.toString().substring(0, st.toString().lastIndexOf(";")));
                    //获取key
                    rqCscqpq = stKeys.toString().substring(0, stKeys.toString().lastIndexOf(";"));
                    //从新设置名字和key
                    rqCscqpqName = mCustomerBasicDemand.getChooseArea();
                }
                //序列化
                mSerializableSelectedCode.setMap(mSelectedCodeMap);
            }
        } else if (requestCode == CHOOSE_INDIVIDUATION_DEMAND) {
            //填写其他个性化需求
            if (data == null) {
                return;
            }
            // The child's map replaces the old one entirely. If it is null, isVerification's null
            // check skips the merge.
            mIndividuationValueMap = (Map<String, String>) data.getSerializableExtra("valueMap");
            mCustomerIndividuationDemand.setOtherIndividuationDemand(data.getStringExtra("valueName"));
        }
    }

    /**
     * 查询喜欢需求、讨厌需求
     */
    private void queryRequireLikeHateTag() {
        // Each callback closes the loading dialog. In edit mode, both the error and the response
        // paths go on to load the requirement, so editing continues even when the tag lookup
        // fails.
        showLoadingDialog();
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/queryRequireLikeHateTag");
        NetworkTask.getInstance().OkHttpNoteApi(url, valueMap, new FastJsonCallback(this, url, valueMap) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showToast(EditDemandActivity.this, message);
                if (isEdit) {
                    if (!TextUtils.isEmpty(requireId)) {
                        //查询需求信息
                        queryCustomerRequireById();
                    } else {
                        ToastUtil.showSingletonToast("需求id为空");
                    }
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (isEdit) {
                    if (!TextUtils.isEmpty(requireId)) {
                        //查询需求信息
                        queryCustomerRequireById();
                    } else {
                        ToastUtil.showSingletonToast("需求id为空");
                    }
                }
                // A tag view is shown only when its list is non-empty and hidden otherwise. If the
                // parsed object is null, both views keep their current visibility.
                if (res.isSuccess()) {
                    LikeHateTag likeHateTag = JSON.parseObject(res.getData(), LikeHateTag.class);
                    if (likeHateTag != null) {
                        //喜欢
                        if (likeHateTag.getLikeTag() != null && likeHateTag.getLikeTag().size() > 0) {
                            mCustomerPreferenceDemand.setVisibility(View.VISIBLE);
                            mCustomerPreferenceDemand.setData(likeHateTag.getLikeTag());
                        } else {
                            mCustomerPreferenceDemand.setVisibility(View.GONE);
                        }
                        //讨厌
                        if (likeHateTag.getHateTag() != null && likeHateTag.getHateTag().size() > 0) {
                            mCustomerHateDemand.setVisibility(View.VISIBLE);
                            mCustomerHateDemand.setData(likeHateTag.getHateTag());
                        } else {
                            mCustomerHateDemand.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 查询客户需求信息
     */
    private void queryCustomerRequireById() {
        // Sends workerId, type "1" and requireId. Any exception while building or sending is only
        // printed.
        showLoadingDialog();
        try {
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            valueMap.put("type", "1");
            valueMap.put("id", requireId);
            String url = RequestURL.getUrl(this, "/jjrplus/csremote/queryCustomerRequireById");
            NetworkTask.getInstance().OkHttpNoteApi(url, valueMap, new FastJsonCallback(this, url, valueMap) {
                @Override
                public void _onError(String message) {
                    closeLoadDialog();
                    ToastUtil.showToast(EditDemandActivity.this, message);
                }

                @Override
                public void onResponse(HttpRes res) {
                    closeLoadDialog();
                    // Exceptions from parsing or from bindView, including its parseInt calls, are
                    // printed and not shown to the user.
                    try {
                        if (res.isSuccess()) {
                            CustomerRequire customerRequire = JSON.parseObject(res.getData(), CustomerRequire.class);
                            if (customerRequire != null && customerRequire.getRequire() != null) {
                                bindView(customerRequire.getRequire());
                            }
                        } else {
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增/编辑需求
     */
    private void saveOrUpdateRequire() {
        // valueMap must already have been filled by isVerification; only workerId is added here.
        showLoadingDialog();
        try {
            valueMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            String url = RequestURL.getUrl(this, "/jjrplus/csremote/saveOrUpdateRequire");
            NetworkTask.getInstance().OkHttpNoteApi(url, valueMap, new FastJsonCallback(this, url, valueMap) {
                @Override
                public void _onError(String message) {
                    closeLoadDialog();
                    ToastUtil.showToast(EditDemandActivity.this, message);
                }

                @Override
                public void onResponse(HttpRes res) {

                    closeLoadDialog();
                    try {
                        if (res.isSuccess()) {
                            // The response data is parsed as a JSON object, and only the edit
                            // branch reads it.
                            JSONObject jsonObject = JSON.parseObject(res.getData());
                            if (isEdit) {
                                ToastUtil.showSingletonToast("修改成功");
                                if (!isShareDemandPreview) {
                                    // Two string events are posted on the default EventBus before
                                    // navigating to the next screen.
                                    EventBus.getDefault().post("closedemanddetailpage");
                                    EventBus.getDefault().post("closekfpage");

                                    // The next screen is chosen from the saved record:
                                    // GuestRoomMatchActivity when rqCscqpq contains "000002" and
                                    // both houseType and rqType are "2", otherwise
                                    // DemandDetailActivity. Both receive requireId and customerId.
                                    if (jsonObject.getString("rqCscqpq").contains("000002") && jsonObject.getString("houseType").equals("2") && jsonObject.getString("rqType").equals("2")) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, GuestRoomMatchActivity.class);
                                        intent.putExtra("requireId", requireId);
                                        intent.putExtra("customerId", customerId);
                                        startActivity(intent);
                                    } else {
                                        //跳转到需求详情
                                        Intent custom = new Intent(mContext, DemandDetailActivity.class);
                                        custom.putExtra("requireId", requireId);
                                        custom.putExtra("customerId", customerId);
                                        startActivity(custom);
                                    }

                                }
                                // Every successful edit ends by closing this screen, whether or
                                // not a new screen was opened.
                                finish();

                            } else {
                                // A new requirement only shows a toast and closes, with no events
                                // and no navigation.
                                ToastUtil.showSingletonToast("操作成功");
                                finish();
                            }
                        } else {
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
