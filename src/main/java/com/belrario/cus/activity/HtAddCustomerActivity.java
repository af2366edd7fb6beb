/*
 * Runs the screen for entering a new customer. The basic fields live in an AddCusBasicView that is
 * added to lukelayout, and this activity is that view's listener: it scrolls to fields, loads
 * customer groups and opens loading dialogs when asked. Input callbacks and picker results finish
 * by calling isCommitEnabel, which runs the view's check and recolours the submit text. Tapping
 * the submit text runs the check with its second argument true, blocks a second submit through
 * isPost, and posts the form; if the server reports a new customer, its details are fetched and
 * returned to the caller. A separate set of fields holds a housing-need draft (need type,
 * objective, area codes, tags), which tag clicks and activity results rebuild through refshData
 * and the init methods.
 */
package com.belrario.cus.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.TagGroup;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.bean.LinkedHashMapSerializable;
import com.belrario.cus.bean.LuKeSuccessBean;
import com.belrario.cus.bean.NewClientCrowdList;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.bean.SchoolBean;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.cus.bean.YiXiangHouse;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.widget.CusBottomTagDuoXuanFragment;
import com.belrario.cus.widget.CusBottomTagFragment;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.JLog;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增客户
 */
public class HtAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener, AddCusBasicView.CusViewListener {

    /**
     * Type arguments for initTimePicker and initTimePickers. Both builders take the value but
     * don't read it.
     */
    public static final int TRANSACTION_DATE = 1;
    public static final int TRANSACTION_XUEWEI_DATE = 2;
    /**
     * Request code 0x10 (16). onActivityResult treats a result with this code as a contact picked
     * from the address book.
     */
    private final int PICK_CONTACT = 0x10;
    private TextView tv_title;
    private ImageView img_left;
    private TextView tv_right;

    private ScrollView scrollView; // 整个ScrollView
    private AddCusBasicView cusbasicView;
    private LinearLayout lukelayout;

    /**
     * Set in onTagClick from the tapped tag's text: 1 for "租房", 2 for "买二手", 3 for "买一手", 4 for
     * "买一二手". 0 means no need type is chosen, and the must-satisfy picker refuses to open in that
     * state.
     */
    private int requireType = 0;                //需求类型
    /**
     * Draft need record that the init methods copy from. onTagClick sets it to null before
     * rebuilding, so tag clicks on this screen rebuild an empty draft.
     */
    private RequireListBean requireListBean;

    /**
     * initTimePicker replaces this on every tap of the date field, so the picker always opens on
     * today's date.
     */
    TimePickerView pvTime; //时间选择器
    TimePickerView pvTimes; //时间选择器

    /**
     * Purpose code of the need. 0 means none is chosen. setGoufangXuqiuView branches on 1–10, and
     * AddCusData.getXuqiuItem uses it to build the must-satisfy options.
     */
    private int objective = 0;
    /**
     * Sorted indices into AddCusData.getXueWeiLeiXingList(). The degree-type picker changes it
     * only on a non-empty selection.
     */
    private List<Integer> xueweileixingSelect;
    private List<SchoolBean> listSchool = new ArrayList<SchoolBean>();

    private List<YiXiangHouse> yiXiangHouseList;
    private List<Integer> yixiangzhuangxiuSelect;
    private List<Integer> yixianghuxingSelect;

    /**
     * Indices into bixumanzuList. They are meaningful only against the list built from the same
     * objective, wuyeyongtuType and fkfsType.
     */
    private List<Integer> bixumanzuSelect;
    /**
     * Raw labels split from the draft's hate tags. Unlike the must-satisfy tags, they aren't
     * matched against any option list.
     */
    private List<String> buyaoSelect;

    /**
     * District code → list of town codes, rebuilt by refshCityView from listMap. It is cleared
     * before every rebuild, so districts removed from listMap don't linger here.
     */
    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap = new LinkedHashMap<String, ArrayList<String>>();
    /**
     * Holds the code of the chosen city under "rqCity". It is written both when the draft is
     * parsed and when the city picker returns.
     */
    private Map<String, String> valueMap = new HashMap<String, String>();
    private SelectCityEntity selectCity;            //选中的城市
    /**
     * District code → towns chosen in that district. The key "0" together with a town code "0"
     * stands for the "不限" entry.
     */
    private LinkedHashMap<String, List<City>> listMap = new LinkedHashMap<String, List<City>>();
    /**
     * Serializable wrapper that is pointed at the current mSelectedCodeMap each time refshCityView
     * rebuilds it.
     */
    private LinkedHashMapSerializable mSerializableSelectedCode = new LinkedHashMapSerializable();
    private List<String> bixumanzuList;
    /**
     * Payment-type input to AddCusData.getXuqiuItem. refshData resets it to 1, and nothing in this
     * class changes it otherwise.
     */
    private int fkfsType = 1;
    private int wuyeyongtuType = 1;

    /**
     * Set when a save request starts and cleared in both callbacks. While it is true, another
     * submit tap does nothing.
     */
    private boolean isPost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ht_add_customer);
        // Dark status-bar icons on a white bar; the window resizes for the soft keyboard so the
        // lower form fields stay reachable while typing.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initView();
        // Has to run after initView: that is where lukelayout is looked up, and it is the last
        // step there.
        lukelayout.addView(cusbasicView);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        img_left = findViewById(R.id.img_left);
        img_left.setOnClickListener(this);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);

        scrollView = findViewById(R.id.scrollView);
        // The activity is passed as the CusViewListener, so the view's field events arrive in the
        // listener overrides below.
        cusbasicView = new AddCusBasicView(this, this);
        cusbasicView.showHtAddCusLayout();
        lukelayout = findViewById(R.id.lukelayout);
    }

    @Override
    public void onTagClick(TextView button) {
        String needStr = button.getText().toString();

        // Only an unselected tag sets a type. A tag whose text matches none of the four phrases
        // leaves requireType as it was but still clears the draft and rebuilds.
        if (!button.isSelected()) {
            if (needStr.contains("租房")) {
                requireType = 1;
            } else if (needStr.contains("买二手")) {
                requireType = 2;
            } else if (needStr.contains("买一手")) {
                requireType = 3;
            } else if (needStr.contains("买一二手")) {
                requireType = 4;
            }
            requireListBean = null;
            getMudiView(requireType);
        } else {
            // Tapping an already-selected tag resets the type to 0 and keeps the tag shown as
            // selected.
            requireType = 0;
            button.setSelected(true);
        }
        // This recolours the submit text from the current validation state.
        isCommitEnabel();
    }

    /**
     * Rent (type 1) takes its objective from the draft when there is one and otherwise keeps the
     * current value. Every purchase type builds the purchase view. With no draft it defaults to
     * objective 1, and it assigns objective only after setGoufangXuqiuView returns, which is
     * harmless because a null draft skips the init methods that read it.
     */
    private void getMudiView(int type) {
        refshData();
        if (type == 1) {
            if (requireListBean != null) {
                objective = requireListBean.getObjective();
            }
        } else {
            if (requireListBean != null) {
                objective = requireListBean.getObjective();
                setGoufangXuqiuView(objective);
            } else {
                setGoufangXuqiuView(1);
                objective = 1;
            }
        }
    }

    /**
     * Resets the draft-derived selections and area maps. yiXiangHouseList, buyaoSelect,
     * wuyeyongtuType and requireListBean are left untouched here; the init methods rebuild the
     * first two.
     */
    private void refshData() {
        listSchool = new ArrayList<>();
        yixiangzhuangxiuSelect = new ArrayList<>();
        yixianghuxingSelect = new ArrayList<>();
        xueweileixingSelect = new ArrayList<>();
        fkfsType = 1;

        selectCity = null;
        mSelectedCodeMap = new LinkedHashMap<>();
        valueMap = new HashMap<>();
        listMap = new LinkedHashMap<>();
        mSerializableSelectedCode = new LinkedHashMapSerializable();

        bixumanzuSelect = new ArrayList<>();
        bixumanzuList = new ArrayList<>();
    }

    /**
     * 设置地段数据
     */
    private void initDiDuan(RequireListBean listBean) {
        // The catch covers malformed codes: a code part without a "-" fails on codearr[1]. In that
        // case listMap keeps the districts added before the failure and the city view is not
        // refreshed.
        try {
            String provinceCode = listBean.getPurposeAreaCode();
            String areaName = listBean.getPurposeAreaName();

            if (TextUtils.isEmpty(provinceCode)) {
                return;
            }
            String[] codes;
            String[] names;
            // Code and name strings have to split into the same number of ";" parts, because
            // names[i] is read for every code. For example, "C1-D2-T3;C1-D5-0" gives two entries.
            if (provinceCode.contains(";")) {
                codes = provinceCode.split(";");
                names = areaName.split(";");
            } else {
                codes = new String[]{provinceCode};
                names = new String[]{areaName};
            }
            listMap = new LinkedHashMap<>();
            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];
                String name = names[i];
                // Each part reads city-district-town. For "C1-D2-T3", the city is C1, city1 is
                // district D2 with parent C1, and city2 is town T3 with parent D2.
                String[] codearr = code.split("-");
                String[] namearr = name.split("-");

                // The city is taken from the first part only. Any later part that names a
                // different city is still filed under that first city.
                if (selectCity == null) {
                    selectCity = new SelectCityEntity();
                    selectCity.setParentCode(listBean.getProvinceCode());
                    selectCity.setCode(codearr[0]);
                    selectCity.setName(namearr[0]);
                }

                City city1 = new City();
                city1.setName(namearr[1]);
                city1.setCode(codearr[1]);
                city1.setParentCode(codearr[0]);

                City city2;
                // A district of "0", or a part with no town segment, becomes the "不限" town with
                // code "0". For example, "C1-D5" files town "0" under D5.
                if (!"0".equals(codearr[1]) && codearr.length > 2) {
                    city2 = new City();
                    city2.setName(namearr[2]);
                    city2.setCode(codearr[2]);
                    city2.setParentCode(codearr[1]);
                } else {
                    city2 = new City();
                    city2.setName("不限");
                    city2.setCode("0");
                    city2.setParentCode(codearr[1]);
                }

                // Groups towns by district code, so "C1-D2-T3;C1-D2-T4" produces a single key D2
                // mapped to [T3, T4].
                if (listMap.get(city1.getCode()) == null) {
                    List<City> cityList = new ArrayList<>();
                    cityList.add(city2);
                    listMap.put(city1.getCode(), cityList);
                } else {
                    List<City> cityList = listMap.get(city1.getCode());
                    cityList.add(city2);
                    listMap.put(city1.getCode(), cityList);
                }
            }
            // Clearing before refshCityView keeps codes from an earlier draft out of the rebuilt
            // map.
            mSelectedCodeMap.clear();
            if (selectCity != null) {
                valueMap.put("rqCity", selectCity.getCode());
            }
            // selectCity is non-null whenever at least one part parsed. This check still stops the
            // refresh if the very first part failed.
            if (selectCity != null && listMap != null && listMap.size() > 0) {
                refshCityView(); // 刷新每个城区显示
                mSerializableSelectedCode.setMap(mSelectedCodeMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置意向小区数据
     */
    private void initYiXiangXiaoqu(RequireListBean listBean) {
        // Pairs comma-separated ids with comma-separated names by position. The name string needs
        // at least as many parts as the id string, or names[i] runs past the end.
        String houseAreaName = listBean.getHouseAreaName();
        String houseAreaId = listBean.getHouseAreaId();

        if (TextUtils.isEmpty(houseAreaName) || TextUtils.isEmpty(houseAreaId)) {
            return;
        }

        String[] codearr = {};
        String[] namearr = {};
        // A single id with no comma becomes a one-element list. An id string ending with a comma
        // loses its trailing empty part, because String.split drops it.
        boolean iscontainsDouguhao = houseAreaId.contains(",");
        if (iscontainsDouguhao) {
            codearr = houseAreaId.split(",");
            namearr = houseAreaName.split(",");
        } else {
            codearr = new String[]{houseAreaId};
            namearr = new String[]{houseAreaName};
        }

        yiXiangHouseList = new ArrayList<>();
        for (int i = 0; i < codearr.length; i++) {
            YiXiangHouse yiXiangHouse = new YiXiangHouse();
            yiXiangHouse.setHouseAreaId(codearr[i]);
            yiXiangHouse.setHouseAreaName(namearr[i]);
            yiXiangHouseList.add(yiXiangHouse);
        }
    }

    /**
     * 设置必须满足
     */
    private void initBixuManzu(RequireListBean listBean) {
        // Cleared before the empty check, so a draft with no like tags leaves both lists empty
        // instead of keeping older selections.
        bixumanzuSelect = new ArrayList<>();
        bixumanzuList = new ArrayList<>();

        if (TextUtils.isEmpty(listBean.getLikeTag())) {
            return;
        }
        String likeTag = listBean.getLikeTag();

        String[] codearr = {};
        boolean iscontainsDouguhao = likeTag.contains(",");
        if (iscontainsDouguhao) {
            codearr = likeTag.split(",");
        } else {
            codearr = new String[]{likeTag};
        }
        // The option list depends on the current objective, wuyeyongtuType and fkfsType. This
        // matches the list the must-satisfy picker builds later, so the stored indices line up
        // with it.
        bixumanzuList = AddCusData.getXuqiuItem(objective, wuyeyongtuType, fkfsType, false);

        // Turns each label into its position in the option list. With tags "A,B" and options
        // ["B","C","A"], bixumanzuSelect becomes [2, 0] (tag order, unsorted). Labels missing from
        // the list are dropped, and a label listed twice contributes both positions.
        for (int i = 0; i < codearr.length; i++) {
            String label = codearr[i];

            for (int j = 0; j < bixumanzuList.size(); j++) {
                if (label.equals(bixumanzuList.get(j))) {
                    bixumanzuSelect.add(j);
                }
            }
        }
    }

    /**
     * 设置禁忌不要
     */
    private void initJianjueBuyao(RequireListBean listBean) {
        buyaoSelect = new ArrayList<>();

        // There is no empty check here. An empty hate-tag string passes through split as one empty
        // label, so buyaoSelect becomes [""].
        String hateTag = listBean.getHateTag();
        String[] codearr = {};
        boolean iscontainsDouguhao = hateTag.contains(",");
        if (iscontainsDouguhao) {
            codearr = hateTag.split(",");
        } else {
            codearr = new String[]{hateTag};
        }

        // Labels are kept as given, duplicates included.
        for (int i = 0; i < codearr.length; i++) {
            String label = codearr[i];
            buyaoSelect.add(label);
        }
    }


    /**
     * 根据目的建立购房需求界面
     */
    private void setGoufangXuqiuView(int objective) {
        // Objectives 1–5, 6, 8 and 9 load every part of the draft. Objective 7 depends on the
        // property use type, objective 10 leaves out the intended communities, and any other value
        // only clears the fields.
        refshData();
        if (objective < 6) {
            if (requireListBean != null) {
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        } else if (objective == 6) {
            if (requireListBean != null) {
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        } else if (objective == 7) {
            // Objective 7 copies the draft's use type into wuyeyongtuType before the rebuild, so
            // initBixuManzu builds its options with that use type.
            if (requireListBean == null) {
                wuyeyongtuView(1);
            } else {
                wuyeyongtuType = requireListBean.getUseType();
                wuyeyongtuView(requireListBean.getUseType());
            }
        } else if (objective == 8) {
            if (requireListBean != null) {
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        } else if (objective == 9) {
            if (requireListBean != null) {
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        } else if (objective == 10) {
            // Unlike the other objectives, 10 never calls initYiXiangXiaoqu, so yiXiangHouseList
            // keeps whatever it held before.
            if (requireListBean != null) {
                initDiDuan(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        }
        isCommitEnabel();
    }

    /**
     * Calls refshData again on its own. Use types 1–3 load every part of the draft, and type 4
     * leaves out the intended communities, the same way objective 10 does.
     */
    private void wuyeyongtuView(int type) {
        refshData();
        if (type == 1) {
            if (requireListBean != null) {
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        } else if (type == 2) {
            if (requireListBean != null) {
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        } else if (type == 3) {
            if (requireListBean != null) {
                initDiDuan(requireListBean);
                initYiXiangXiaoqu(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        } else if (type == 4) {
            if (requireListBean != null) {
                initDiDuan(requireListBean);
                initBixuManzu(requireListBean);
                initJianjueBuyao(requireListBean);
            }
        }
        isCommitEnabel();
    }

    private void postHttp() {
        // Set before the request is sent, so a second tap on the submit text during the request
        // fails the !isPost check in onClick.
        isPost = true;
        showLoadingDialog();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", StringUtils.getString(cusbasicView.getUserName()));
        map.put("remarkName", cusbasicView.getremarkName() + "");
        map.put("sex", cusbasicView.getSexType() + "");
        map.put("phoneNumber", StringUtils.getString(cusbasicView.getPhoneNumberStr()));
        map.put("zjNumber", StringUtils.getString(cusbasicView.getZjNumber()));
        map.put("wxNumber", StringUtils.getString(cusbasicView.getWeiXin()));
        // The source code "5" is fixed for this screen. The document fields below go out as empty
        // strings.
        map.put("from", "5");
        map.put("csFromOther", cusbasicView.getOtherSourceName() + "");
        map.put("groupId", cusbasicView.getCrowdListId());
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("fwContent", "");
        map.put("sfz", "");
        map.put("jgz", "");
        map.put("hz", "");
        map.put("yyzz", "");
        map.put("xgsfz", "");
        map.put("amsfz", "");
        map.put("twsfz", "");
        map.put("gatxz", "");

        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/saveCustomer";
        // The plain map goes to FastJsonCallback for its own use. The request body is the map
        // after JJSAesUtils.getMap has processed it.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, map) {

            // A network failure makes the submit text focusable again and clears isPost, so the
            // user can submit once more.
            @Override
            public void _onError(String str) {
                tv_right.setFocusable(true);
                HtAddCustomerActivity.this.closeLoadDialog();
                isPost = false;
            }

            @Override
            public void onResponse(HttpRes response) {
                isPost = false;
                if (response.isSuccess()) {
                    LuKeSuccessBean bean = JSON.parseObject(response.getData(), LuKeSuccessBean.class);
                    if (bean != null) {
                        // For a new customer the loading dialog stays open, and
                        // getCustomerDetailByCID closes it when the detail request finishes. For
                        // an existing customer the server's reminder text is shown and the screen
                        // stays open.
                        if (bean.isNewAdd()) {
                            HtAddCustomerActivity.this.getCustomerDetailByCID(bean.getCid());
                        } else {
                            ToastUtil.showSingletonToast(bean.getRemind());
                            HtAddCustomerActivity.this.closeLoadDialog();
                        }
                    } else {
                        HtAddCustomerActivity.this.closeLoadDialog();
                    }
                } else {
                    HtAddCustomerActivity.this.closeLoadDialog();
                    tv_right.setFocusable(true);
                    ToastUtil.showSingletonToast(HtAddCustomerActivity.this, response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Logs the tap to DSAgent before any branch runs, so every view that uses this listener is
        // counted.
        DSAgent.onClickView(v);
        int id = v.getId();
        // Multi-select picker. When it returns, the indices are sorted and the matching names
        // joined with "、": picking [2, 0] shows name0、name2.
        if (id == R.id.tv_select_intention_door) {
            //意向户型列表
            final List<ComTagFilterData> comBottomSheetData = AddCusData.getYiXiangHuXingList();
            CusBottomTagDuoXuanFragment selectFragment = new CusBottomTagDuoXuanFragment.Builder(HtAddCustomerActivity.this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> options) {
                    // An empty pick clears both the text and the stored selection. The prompt
                    // toast appears only when the field was already empty.
                    if (options == null || options.size() == 0) {
                        if (TextUtils.isEmpty(((TextView) v).getText().toString())) {
                            ToastUtil.showSingletonToast("请选择意向户型");
                        }
                        ((TextView) v).setText("");

                        if (yixianghuxingSelect != null) {
                            yixianghuxingSelect.clear();
                        }
                    } else {
                        Collections.sort(options);
                        StringBuffer keys = new StringBuffer();
                        StringBuffer values = new StringBuffer();
                        for (int i = 0; i < options.size(); i++) {
                            values.append(comBottomSheetData.get(options.get(i)).getName());
                            values.append("、");
                            keys.append(new StringBuffer(comBottomSheetData.get(options.get(i)).getKey() + ""));
                            keys.append(",");
                        }
                        // Removes the trailing separator. This branch runs only for a non-empty
                        // selection, so the buffer always holds at least one character.
                        values.deleteCharAt(values.length() - 1);
                        keys.deleteCharAt(keys.length() - 1);

                        ((TextView) v).setText(values.toString());
                    }
                    // The picker's list replaces the stored one as it is, so a null pick also sets
                    // the selection to null.
                    yixianghuxingSelect = options;
                    isCommitEnabel();
                }
            })
                    .setTitleText("请选择意向户型")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            selectFragment.setListData(comBottomSheetData);
            // Pre-selects the picker with the stored indices, which refer to positions in
            // getYiXiangHuXingList.
            selectFragment.setSelect(yixianghuxingSelect);
            selectFragment.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_intention_decorate) {
            //意向装修列表
            final List<ComTagFilterData> comBottomSheetData = AddCusData.getYiXiangZhuangXiuList();
            CusBottomTagDuoXuanFragment selectFragment = new CusBottomTagDuoXuanFragment.Builder(HtAddCustomerActivity.this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> options) {
                    // Intended decoration works the same way as intended layout above, using
                    // getYiXiangZhuangXiuList.
                    if (options == null || options.size() == 0) {
                        if (TextUtils.isEmpty(((TextView) v).getText().toString())) {
                            ToastUtil.showSingletonToast("请选择意向装修");
                        }
                        ((TextView) v).setText("");

                        if (yixiangzhuangxiuSelect != null) {
                            yixiangzhuangxiuSelect.clear();
                        }
                    } else {
                        Collections.sort(options);
                        StringBuffer keys = new StringBuffer();
                        StringBuffer values = new StringBuffer();
                        for (int i = 0; i < options.size(); i++) {
                            values.append(comBottomSheetData.get(options.get(i)).getName());
                            values.append("、");
                            keys.append(new StringBuffer(comBottomSheetData.get(options.get(i)).getKey() + ""));
                            keys.append(",");
                        }
                        values.deleteCharAt(values.length() - 1);
                        keys.deleteCharAt(keys.length() - 1);

                        ((TextView) v).setText(values.toString());
                    }
                    yixiangzhuangxiuSelect = options;
                    isCommitEnabel();
                }
            })
                    .setTitleText("请选择意向装修")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            selectFragment.setListData(comBottomSheetData);
            selectFragment.setSelect(yixiangzhuangxiuSelect);
            selectFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_furniture_appliances) {
            //家私家电列表
            final List<ComBottomSheetData> comBottomSheetData = AddCusData.getJiaSiJiaDianList();
            // Single-choice picker. The sheet closes on selection and the chosen label is written
            // into the field.
            CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(HtAddCustomerActivity.this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int checkPosition, CusBottomSheetFragment cusDialog) {
                    cusDialog.dismiss();
                    ((TextView) v).setText(comBottomSheetData.get(checkPosition).getLable());
                    isCommitEnabel();
                }
            })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择家私家电")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            fragment.setListData(comBottomSheetData);
            // Passes the field's current text so the picker highlights the matching item; an empty
            // field pre-selects nothing.
            fragment.setSelectText(((TextView) v).getText().toString());
            fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());

        } else if (id == R.id.tv_select_minimum_payment) {
            //最低首付列表
            final List<ComBottomSheetData> comBottomSheetData = AddCusData.getZuiDiShouFuList();
            CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(HtAddCustomerActivity.this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int checkPosition, CusBottomSheetFragment cusDialog) {
                    cusDialog.dismiss();
                    ((TextView) v).setText(comBottomSheetData.get(checkPosition).getLable());
                    isCommitEnabel();
                }
            })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("请选择最低首付")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            fragment.setListData(comBottomSheetData);
            fragment.setSelectText(((TextView) v).getText().toString());
            fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_degree_type) {
            //学位类型弹框
            final List<ComTagFilterData> comBottomSheetData = AddCusData.getXueWeiLeiXingList();
            CusBottomTagDuoXuanFragment selectFragment = new CusBottomTagDuoXuanFragment.Builder(HtAddCustomerActivity.this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> options) {
                    // Here an empty pick keeps the previous indices and the previous text. Only a
                    // non-empty pick replaces them.
                    if (options == null || options.size() == 0) {
                        if (TextUtils.isEmpty(((TextView) v).getText().toString())) {
                            ToastUtil.showSingletonToast("请选择学位类型");
                        }
                    } else {
                        Collections.sort(options);
                        xueweileixingSelect = options;

                        StringBuffer keys = new StringBuffer();
                        StringBuffer values = new StringBuffer();
                        for (int i = 0; i < options.size(); i++) {
                            values.append(comBottomSheetData.get(options.get(i)).getName());
                            values.append("、");
                            keys.append(new StringBuffer(comBottomSheetData.get(options.get(i)).getKey() + ""));
                            keys.append(",");
                        }
                        values.deleteCharAt(values.length() - 1);
                        keys.deleteCharAt(keys.length() - 1);

                        ((TextView) v).setText(values.toString());
                    }
                    isCommitEnabel();
                }
            })
                    .setTitleText("请选择学位类型")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            selectFragment.setListData(comBottomSheetData);
            selectFragment.setSelect(xueweileixingSelect);
            selectFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_date) {
            //日期选择器
            initTimePicker(TRANSACTION_DATE);
            // initTimePicker has just assigned pvTime, so the null check never stops the picker
            // from showing.
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (id == R.id.tv_right) {
            SystemUtils.hideKeyBoard(this);
            tv_right.setFocusable(false);
            //提交数据
            boolean ver = cusbasicView.ver(";", true);
            // Both conditions are needed: no request may be running, and the view's check must
            // pass. If either fails, the submit text becomes focusable again and nothing is sent.
            if (!isPost && ver) {
                postHttp();
            } else {
                tv_right.setFocusable(true);
            }
        } else if (id == R.id.tv_select_degree_duration) {
            //学位年限日期选择器
            initTimePickers(TRANSACTION_XUEWEI_DATE);
            // Year-only picker, rebuilt on every tap through initTimePickers.
            if (pvTimes != null) {
                pvTimes.show();
            }
        } else if (id == R.id.img_left) {
            onBackPressed();
        } else if (id == R.id.tv_select_must_satisfy) {

            // Opening the must-satisfy options needs a need type and an objective, because the
            // option list is built from the objective.
            if (requireType == 0) {
                ToastUtil.showSingletonToast(this, "请选择需求类型");
                return;
            }
            if (objective == 0) {
                ToastUtil.showSingletonToast(this, requireType == 1 ? "请选择租房目的" : "请选择购房目的");
                return;
            }

            // The list is rebuilt on every open from the current objective, use type and payment
            // type. The stored indices, from an earlier pick or from initBixuManzu, are read as
            // positions in this new list.
            bixumanzuList = AddCusData.getXuqiuItem(objective, wuyeyongtuType, fkfsType, false);
            CusBottomTagDuoXuanFragment selectFragment = new CusBottomTagDuoXuanFragment.Builder(HtAddCustomerActivity.this, new CusBottomTagDuoXuanFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List<Integer> options) {
                    if (options == null || options.size() == 0) {

                        if (bixumanzuSelect != null) {
                            bixumanzuSelect.clear();
                        }
                    } else {
                        Collections.sort(options);
                        bixumanzuSelect = options;
                    }
                    isCommitEnabel();
                }
            })
                    .setTitleText("必须满足")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            // Pre-selects bixumanzuSelect. An empty pick clears it and a non-empty pick stores the
            // sorted indices.
            selectFragment.setListData(bixumanzuList);
            selectFragment.setSelect(bixumanzuSelect);
            selectFragment.show(getSupportFragmentManager(), CusBottomTagFragment.class.getSimpleName());
        }
    }

    /**
     * 按照格式创建时间选择器
     */
    public void initTimePicker(int type) {
        // Starts from the current date and time. Year, month and day wheels are shown.
        Calendar selectedDate = Calendar.getInstance();

        // The selected date isn't stored anywhere; the callback only re-runs the submit check.
        pvTime = new TimePickerView.Builder(HtAddCustomerActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                isCommitEnabel();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(17)
                .setLineSpacingMultiplier(2f)
                .setDate(selectedDate)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * 按照格式创建时间选择器
     */
    public void initTimePickers(int type) {
        // Shows only the year wheel, starting at the current year. As with the day picker,
        // choosing a value only re-runs the submit check.
        Calendar selectedDate = Calendar.getInstance();

        pvTimes = new TimePickerView.Builder(HtAddCustomerActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                isCommitEnabel();
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(17)
                .setLineSpacingMultiplier(2f)
                .setDate(selectedDate)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1, so results with the custom codes 0x50 and 0x60 always fall through to
        // the else branches. Request 0x1 is handled only when its result code is not RESULT_OK,
        // because any OK result enters this branch and then matches nothing but PICK_CONTACT.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_CONTACT) {
                try {
                    String name = "", phoneNumber = "";
                    Cursor cursor;
                    // Reads the chosen contact's id, display name and has-number flag from the
                    // first row of the returned URI.
                    cursor = this.managedQuery(data.getData(), null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // The phone table is queried by contact id. Every non-empty number is kept
                        // with its spaces removed, so "138 0000 0000" becomes "13800000000".
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = ?", new String[]{id}, null);
                            if (phones != null) {
                                List<String> phongsNum = new ArrayList<String>();
                                while (phones.moveToNext()) {
                                    phoneNumber = phones
                                            .getString(phones
                                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    JLog.i("phone==>" + phoneNumber + "<====");
                                    if (!TextUtils.isEmpty(phoneNumber)) {
                                        JLog.i("phoneNumber=>" + phoneNumber + "<--");
                                        phoneNumber = phoneNumber.replaceAll(" ", "");
                                        phongsNum.add(phoneNumber);
                                    }
                                }
                                phones.close();
                                // With more than one number the view shows a chooser and returns
                                // early. Otherwise phoneNumber holds the last value read, or ""
                                // when the contact has no number.
                                if (phongsNum != null && phongsNum.size() > 1) {
                                    cusbasicView.showDialogs(phongsNum, name);
                                    return;
                                }
                            }
                        }
                    }
                    // Any exception, including a null intent, is caught and ignored, so nothing is
                    // filled in.
                    cusbasicView.setPhones(phoneNumber, name);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 0x50 && resultCode == 0x50) {
            // City/town picker result. The city updates "rqCity". A returned town map replaces
            // listMap; when no map is returned, the previous districts are kept.
            if (data == null) {
                return;
            }
            mSelectedCodeMap.clear();
            selectCity = (SelectCityEntity) data.getSerializableExtra("selectCity");
            if (selectCity != null) {
                valueMap.put("rqCity", selectCity.getCode());
            }
            LinkedHashMapSerializable selectTown = (LinkedHashMapSerializable) data.getSerializableExtra("selectTown");
            if (selectTown != null) {
                listMap = selectTown.getMap();
            }

            if (selectCity != null && listMap != null && listMap.size() > 0) {
                refshCityView(); // 刷新每个城区显示
                mSerializableSelectedCode.setMap(mSelectedCodeMap);
            }
            isCommitEnabel();
        } else if (requestCode == 0x60 && resultCode == 0x60) { //学校信息
            // Each returned school is added to the list. No duplicate check is done, so choosing
            // the same school twice gives two entries.
            if (data == null) {
                return;
            }
            SchoolBean schoolBean = (SchoolBean) data.getSerializableExtra("schoolBean");

            if (listSchool == null) {
                listSchool = new ArrayList<>();
            }
            listSchool.add(schoolBean);

            isCommitEnabel();
        } else if (requestCode == 0x1) { //楼盘意向
            // Appends the intended property carried as "name" and "id", creating the list on first
            // use.
            if (data == null) {
                return;
            }

            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            if (yiXiangHouseList == null) {
                yiXiangHouseList = new ArrayList<>();
            }
            YiXiangHouse yiXiangHouse = new YiXiangHouse();
            yiXiangHouse.setHouseAreaId(id);
            yiXiangHouse.setHouseAreaName(name);
            yiXiangHouseList.add(yiXiangHouse);

            isCommitEnabel();
        }
    }


    /**
     * 刷新每个城区显示
     */
    private void refshCityView() {
        // Walks listMap in insertion order and rebuilds mSelectedCodeMap. For listMap {D2: [T3,
        // T4]} the result is {D2: [T3, T4]}.
        StringBuffer tagId = new StringBuffer();
        StringBuffer tagValue = new StringBuffer();
        NewCityUtils.getInstance().getCity(this, selectCity.getParentCode());
        // A district with a null or empty town list gets no entry in mSelectedCodeMap.
        for (String key : listMap.keySet()) {
            ArrayList<String> townCode = new ArrayList<>();
            if (listMap.get(key) != null && listMap.get(key).size() > 0) {
                for (City citysTag : listMap.get(key)) {
                    townCode.add(citysTag.getCode());
                    if (!TextUtils.isEmpty(tagValue.toString())) {
                        tagValue.append(";");
                        tagId.append(";");
                    }
                    // The district key "0" gets a label of city name plus "不限" and an id of city
                    // code plus "-0", with no district lookup.
                    if ("0".equals(key)) { // 选中了不限
                        tagValue.append(selectCity.getName());
                        tagValue.append("-");
                        tagValue.append("不限");

                        tagId.append(selectCity.getCode());
                        tagId.append("-");
                        tagId.append("0");
                    } else {
                        // Looks up the district by its code to get its name. The label reads
                        // city-district-town, for example "C1-D2-T3" for the id.
                        City ecity = NewCityUtils.getInstance().getCity(this, key);//根据code查询这个对象
                        tagValue.append(selectCity.getName());
                        tagValue.append("-");
                        tagValue.append(ecity.getName());
                        tagValue.append("-");
                        tagValue.append(citysTag.getName());

                        tagId.append(selectCity.getCode());
                        tagId.append("-");
                        tagId.append(key);
                        tagId.append("-");
                        tagId.append(citysTag.getCode());
                    }
                }
            }
            if (townCode.size() > 0) {
                mSelectedCodeMap.put(key, townCode);
            }
        }
    }

    /**
     * 输入框自动获取焦点
     */
    private void scrollTo(final View view) {
        // The scroll is posted to the ScrollView so it runs after pending layout, when positions
        // and measured heights are current.
        if (view == null) {
            return;
        }
        view.requestFocus();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                int offset;
                // A view above the top of the screen scrolls up by its distance, plus its own
                // height, the status bar and 44 dp.
                if (location[1] < 0) {
                    offset = location[1] - view.getMeasuredHeight() - DensityUtil.getStatusBarHeight(HtAddCustomerActivity.this) - DensityUtil.dip2px(44);
                } else {
                    // Otherwise the view's bottom edge is aligned with the ScrollView's height.
                    // With top at 1500 px, height 100 and a 1200 px ScrollView, the offset is 400,
                    // a scroll down.
                    offset = location[1] - scrollView.getMeasuredHeight() + view.getMeasuredHeight();
                }

                scrollView.smoothScrollBy(0, offset);
                Log.d("HtAddCustomer", "offset:" + offset + "--location[1]:" + location[1] + "---getScreenH:" + DensityUtil.getScreenH(HtAddCustomerActivity.this));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back press never leaves directly because super is not called. The user has to confirm in
        // this dialog that the entered data will be lost.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("未提交录客信息，若此时退出会导致已经录入的数据丢失！");
        dialog.setCancelText("仍要退出");
        dialog.setOkText("继续录客");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // Only button 0, the cancel side labelled "仍要退出", finishes the screen. The OK
                // side, "继续录客", does nothing here.
                switch (which) {
                    case 0: //取消--仍要退出
                        finish();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Called by the basic view when a field needs attention. scrollTo requests focus again, then
     * scrolls the field into view.
     */
    @Override
    public void focusableView(View view) {
        // 让view获取焦点
        view.requestFocus();
        // 使view滚动到可见位置
        scrollTo(view);
    }

    /**
     * Hands the source selection straight back to the basic view.
     */
    @Override
    public void cusFromListener() {
        cusbasicView.cusFrom();
    }

    /**
     * Each request to pick a group reloads the group list from the server before the chooser
     * opens.
     */
    @Override
    public void cusGroupListener() {
        loadData();
    }

    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Override
    public void closeDialog() {
        closeLoadDialog();
    }

    @Override
    public void onDataChange() {
        isCommitEnabel();
    }

    /**
     * Tags coming back from the basic view are ignored on this screen.
     */
    @Override
    public void onGetDisTag(List<String> disTag) {

    }

    /**
     * 根据填写情况是否能够提交
     */
    private void isCommitEnabel() {
        // Uses the same check as the submit tap but with false as the second argument. The result
        // only changes the text colour: red when the form passes, grey when it doesn't.
        boolean isCommit = cusbasicView.ver(";", false);
        if (isCommit) {
            tv_right.setTextColor(Color.parseColor("#E03236"));
        } else {
            tv_right.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }

    /**
     * 获取客户组数据
     */
    private void loadData() {
        // The request is sent with an empty parameter map.
        showLoadDialog(this, "加载中...");
        Map<String, Object> map = new HashMap<String, Object>();

        String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/getClientCrowdListV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {

            @Override
            public void onResponse(HttpRes response) {
                // On success the new group list is handed to the view before the chooser opens.
                HtAddCustomerActivity.this.closeLoadDialog();
                if (response.isSuccess()) {
                    NewClientCrowdList newClientListEntity = JSON.parseObject(response.getData(), NewClientCrowdList.class);
                    cusbasicView.setNewClientCrowdList(newClientListEntity);
                } else {
                    ToastUtil.showSingletonToast(HtAddCustomerActivity.this, response.getErrorMsg());
                }
                // The chooser opens after success and after a server error alike, using whatever
                // group list the view already holds.
                cusbasicView.cusGroup();
            }

            @Override
            public void _onError(String str) {
                // A network failure also opens the chooser, with the list the view had before.
                HtAddCustomerActivity.this.closeLoadDialog();
                cusbasicView.cusGroup();
            }
        });
    }

    /**
     * 提交成功后获取客户详情数据
     */
    private void getCustomerDetailByCID(String cid) {
        Map<String, Object> map = new HashMap<>();
        String url;
        // The customer id from the save response is appended to the path; there are no query
        // parameters.
        url = HostManage.getBaseUrl(HtAddCustomerActivity.this) + "/kyapi/customerWorker/getMoreByCidV2/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(HtAddCustomerActivity.this, url, map) {

            @Override
            public void onResponse(HttpRes httpRes) {
                HtAddCustomerActivity.this.closeLoadDialog();
                if (httpRes.isSuccess()) {
                    try {

                        // The response data is a JSON object whose "customer" member is parsed
                        // into CusListEntity.
                        CusListEntity cusListEntity = com.alibaba.fastjson.JSONObject.parseObject(new JSONObject(httpRes.getData()).getString("customer"), CusListEntity.class);

                        Intent intent = new Intent();
                        intent.putExtra("cusBean", cusListEntity);

                        // The caller receives the new customer as "cusBean". A JSON error leaves this screen open with the loading dialog
                        // already closed.
                        HtAddCustomerActivity.this.setResult(RESULT_OK, intent);
                        HtAddCustomerActivity.this.finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A server error leaves the screen open without a result. The customer already
                    // exists by this point, so submitting again goes back to the server.
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String str) {
                HtAddCustomerActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast(str);
            }
        });

    }
}
