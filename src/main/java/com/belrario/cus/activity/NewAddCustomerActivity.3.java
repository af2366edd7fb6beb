package com.belrario.cus.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.cus.bean.LinkedHashMapSerializable;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.bean.SchoolBean;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.cus.bean.YiXiangHouse;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.entity.City;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FormatUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the requirement form from a saved RequireListBean. Multi-value fields arrive as
 * comma-joined keys and are turned back into catalogue positions or lists.
 */
public class NewAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener,
        AddCusBasicView.CusViewListener {
    private EditText edit_price_min, edit_price_max;

    private RadioButton radio_mortgage, radio_full;

    private LinearLayout linear_select_minimum_payment;

    private TextView tv_select_minimum_payment;

    /**
     * 客户意向
     */
    private String yxhxType, yxzxType;
    /**
     * 主带用途，物业用途
     */
    private int objective, wuyeyongtuType;
    /**
     * 学位类型
     */
    private String xwlxType;
    /**
     * 意向学校，首付，家私电器，付款方式
     */
    private int yxxxType, zdsfType, jsjdType, fkfsType;
    /**
     * Positions in the AddCusData catalogue lists, not the keys themselves.
     */
    private List<Integer> xueweileixingSelect;
    private List<Integer> yixianghuxingSelect, yixiangzhuangxiuSelect;
    // 必须满足
    private List<String> bixumanzuList;
    private List<Integer> bixumanzuSelect;


    private List<String> buyaoSelect;

    // 主贷区域选择——全区域
    private SelectCityEntity selectCity;
    private String purposeAreaName;
    private String purposeAreaCode;
    private String purposeSchoolName;
    private String purposeSchoolId;
    private List<YiXiangHouse> yiXiangHouseList;


    // 返回已选中内容
    private Map<String, String> valueMap;

    // 跳转需要传递的参数
    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap;
    private LinkedHashMap<String, List<City>> listMap;
    private LinkedHashMapSerializable mSerializableSelectedCode;

    private List<SchoolBean> listSchool;


    private int pageType;


    /**
     * 初始化需求页：学位类别
     *
     * @param bean
     */
    private void initXueWei(RequireListBean bean, TextView tv_house_pose_projectname) {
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
        // Positions follow the order of the saved type string. Keys not in the catalogue are
        // skipped, and a repeated key adds its position twice.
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
        if (bean.getPurposeSchool() <= 0) {
            return;
        }
        yxxxType = bean.getPurposeSchool();
        tv_SelectIntFeature.setText(AddCusData.getYiXiangXueXiao(yxxxType));
        // Only choice 5 carries named schools to rebuild. Values of 0 or below count as unset and
        // return early.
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
                // Names and ids are paired by position. A failure while splitting or pairing goes
                // to the catch below, which skips yixiangSchool and leaves listSchool partly
                // filled.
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
        // A null rent date leaves the view unchanged.
        if (bean.getRentDate() != null) {
            String time = DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(bean.getRentDate()));
            tv_select_time.setText(time);
        }
    }

    private void initMainji(RequireListBean bean, TextView et_mojimin, TextView et_mojimax) {
        // 0.0 counts as unset, so a saved bound of exactly zero leaves the field empty.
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
        // As with area, a zero price bound is not shown.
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
        // The catalogue is the outer loop, so positions come out in catalogue order. In initXueWei
        // they follow the saved string's order.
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
        List<ComTagFilterData> comdate = AddCusData.getYiXiangHuXingList();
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
        houseFurniture.setText(bean.getHouseFurnitureStr());
        jsjdType = bean.getHouseFurniture();
    }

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
                // Only the first segment sets the city. Later segments are assumed to share it,
                // and their city part is ignored.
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
                // A district code of "0", or a segment with no third part, gets a placeholder area
                // "不限" with code "0" under that district.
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

                // Areas are grouped under their district code. LinkedHashMap keeps districts in
                // the order they first appear.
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

            // This runs even when no segment was parsed, so any earlier code selection is dropped.
            // refshCityView runs only if a city and at least one district were found.
            mSelectedCodeMap.clear();
            if (selectCity != null) {
                valueMap.put("rqCity", selectCity.getCode());
            }
            if (selectCity != null && listMap != null && listMap.size() > 0) {
                refshCityView();
                mSerializableSelectedCode.setMap(mSelectedCodeMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化意向小区
     *
     * @param bean
     */
    private void initYiXiangXiaoqu(RequireListBean bean) {
        if (TextUtils.isEmpty(bean.getHouseAreaName()) || TextUtils.isEmpty(bean.getHouseAreaId())) {
            return;
        }
        String str = bean.getHouseAreaName();
        String strid = bean.getHouseAreaId();
        String[] quyu, quyuid;
        // Whether to split is decided by the id string alone. Names are then paired with ids by
        // position.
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
        bixumanzuSelect = new ArrayList<>();
        bixumanzuList = new ArrayList<>();
        // With no saved tags, bixuManzu still runs, over empty lists.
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
        // The candidate tags depend on objective, wuyeyongtuType, fkfsType and pageType as they
        // are at this call. Those must be set first, or saved tags may match the wrong positions
        // or none at all. Unmatched tags are dropped.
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
        // Holds the tag texts themselves, unlike bixumanzuSelect, which holds positions.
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
        // A loansStatus other than 1 or 2 changes neither radio button nor the fields.
        if (bean.getLoansStatus() == 1) {
            fkfsType = 1;
            radio_mortgage.setChecked(true);
            linear_select_minimum_payment.setVisibility(View.VISIBLE);
            // loansType 1 to 5 maps to 三成 through 七成, and zdsfType takes the same number. Any
            // other value leaves the label and zdsfType unchanged.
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
            // Full payment clears the down-payment choice to 0 and hides its row.
            fkfsType = 2;
            linear_select_minimum_payment.setVisibility(View.GONE);
            zdsfType = 0;
            radio_full.setChecked(true);
        }
    }

}
