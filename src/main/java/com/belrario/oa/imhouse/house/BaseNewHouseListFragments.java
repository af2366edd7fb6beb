/*
 * Drives a house list's budget filter panel and keeps its choices in protected fields that a
 * subclass reads in baseLoadData. setArguments sets where the price column sits in the drop-down
 * menu. getPriceData turns dictionary names into the shared price-tag list. initEsfPriceFilter
 * binds the tag groups and min/max boxes and wires their listeners. On confirm, verData checks the
 * input, getEsfPriceFilter copies the widgets into the fields, the price column is marked, the
 * menu closes and the subclass reloads. setEsfPriceFilter restores the widgets from the fields.
 * Because of this, getPriceData and initEsfPriceFilter must run before tags are rebuilt or the
 * panel is reset.
 */
package com.belrario.oa.imhouse.house;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.dropdownmenu.IMHouseDropDownMenu;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.DrawerTagFilterLabelView;
import com.belrario.entity.DictItems;
import com.belrario.esf.entity.EsfTagData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply only baseLoadData; everything else about the panel's state lives in the
 * protected fields below, which persist across panel openings so setEsfPriceFilter can restore
 * them.
 */
public abstract class BaseNewHouseListFragments extends Fragment {
    /**
     * Shared by both the listing-total and reference-total tag groups, so an index in zjListIndex
     * or ckjListIndex points into this list; it stays null until getPriceData runs.
     */
    protected List<EsfTagData> esfTagDataList;
    /**
     * Selected positions in getFastTag(); position 0 becomes dyckzj = 1 and position 1 becomes
     * gyckzj = 1 in getEsfPriceFilter.
     */
    protected List<Integer> fastListIndex = new ArrayList<>();

    protected List<Integer> zjListIndex = new ArrayList<>();

    /**
     * Lower bound sent for the listing total: typed text when zjFromEd is 1, otherwise tag1 of the
     * chosen tag; an empty string means no bound.
     */
    protected String startZjPrice = "";

    protected String endZjPrice = "";

    protected List<Integer> ckjListIndex = new ArrayList<>();

    protected String startCkjPrice = "";

    protected String endCkjPrice = "";

    /**
     * 1 when the reference-total range was typed and 0 when it came from a tag; setEsfPriceFilter
     * writes the range back into the boxes only when this is 1.
     */
    protected int ckjFromEd = 0;

    // 首付
    protected List<Integer> sfcsListIndex = new ArrayList<>();

    protected String startSfPrice = "";

    protected String endSfPrice = "";

    protected String startGpPrice = "";
    protected String endGpPrice = "";

    /**
     * 1 when the listing-versus-reference percentage range was typed, 0 when it came from a fast
     * tag or is empty.
     */
    protected int gpFromEd = 0;

    /**
     * Set to 1 only when the first fast tag is chosen and no percentage was typed.
     */
    protected int dyckzj;

    protected int gyckzj;

    /**
     * Key of the first selected down-payment-ratio tag, for example "0.3" for the third tag; it is
     * assigned only when a ratio is selected and emptied by reset.
     */
    protected String sfRate;

    protected EditText minZjEdit;
    protected EditText maxZjEdit;
    protected EditText minCkjEdit;
    protected EditText maxCkjEdit;
    protected EditText minGpEdit;
    protected EditText maxGpEdit;
    protected EditText minSfjeEd;
    protected EditText maxSfjeEd;
    protected TextView tvEsfPriceReset;
    protected TextView tvEsfPriceConfirm;
    protected ImageView gpTip;
    /**
     * Same meaning as ckjFromEd, for the listing-total range.
     */
    protected int zjFromEd = 0;

    protected DrawerTagFilterLabelView fastFilterView;
    protected DrawerTagFilterLabelView zjFilterView;
    protected DrawerTagFilterLabelView ckjFilterView;

    protected DrawerTagFilterLabelView viewSfcs;  // 首付成数

    protected RelativeLayout rlEsfLayout;
    protected RelativeLayout rlZfLayout;

    protected boolean showCityFilter = false;

    /**
     * Column positions in the drop-down menu; only indexPrice is used here, to mark the price
     * column after confirm.
     */
    protected int indexHouseType = 0;
    protected int indexCity = 0;
    protected int indexArea = 0;
    protected int indexPrice = 0;
    protected int indexHx = 0;
    protected int indexMore = 0;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // With the city filter on, a city column sits at position 1 and every later column shifts
        // right by one, so the price column is 3 instead of 2. Without it indexCity is not
        // reassigned.
        showCityFilter = args.getBoolean("showCityFilter", false);
        if (showCityFilter){
            indexHouseType = 0;
            indexCity = 1;
            indexArea = 2;
            indexPrice = 3;
            indexHx = 4;
            indexMore = 5;
        }else {
            indexHouseType = 0;
            indexArea = 1;
            indexPrice = 2;
            indexHx = 3;
            indexMore = 4;
        }
    }

    /**
     * 解析价格区间
     */
    protected void getPriceData(List<DictItems> dictItemsList) {
        esfTagDataList = new ArrayList<>();

        if (dictItemsList != null) {
            for (int i = 0; i < dictItemsList.size(); i++) {
                String item = dictItemsList.get(i).getName();
                String t1 = "";
                String t2 = "";
                if (item.contains("万以上")) {
                    t1 = item.replace("万以上", "");
                    t2 = "99999.0";
                } else if (item.contains("万以下")) {
                    t1 = "0.0";
                    t2 = item.replace("万以下", "");
                } else {
                    String txt = item.replace("万", "");
                    if (txt.contains("元")) {
                        txt = txt.replace("元", "");
                    }
                    if (txt.contains("-")) {
                        String[] ids = txt.split("-");
                        // For "100-" split returns one element, so t1 is already "100" when
                        // reading ids[1] throws; the exception is swallowed and t2 stays "".
                        try {
                            t1 = "" + ids[0];
                            t2 = "" + ids[1];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The key is the 1-based position as text, while the selection indexes used in
                // getEsfPriceFilter are 0-based positions in this list.
                esfTagDataList.add(new EsfTagData(item, String.valueOf((i + 1)), t1, t2));
            }
        }
    }

    /**
     * 获取快筛
     */
    protected List<EsfTagData> getFastTag() {
        List<EsfTagData> dictItemsList = new ArrayList<>();

        EsfTagData esfTagData = new EsfTagData("低于参考总价", "1", "", "");
        dictItemsList.add(esfTagData);
        EsfTagData esfTagData1 = new EsfTagData("高于参考总价" + "15%以内", "2", "", "");
        dictItemsList.add(esfTagData1);
        return dictItemsList;
    }

    /**
     * 获取首付成数
     */
    protected List<EsfTagData> getSfcsTag() {
        List<EsfTagData> dictItemsList = new ArrayList<>();

        dictItemsList.add(new EsfTagData("1成", "0.1", "", ""));
        dictItemsList.add(new EsfTagData("2成", "0.2", "", ""));
        dictItemsList.add(new EsfTagData("3成", "0.3", "", ""));
        dictItemsList.add(new EsfTagData("4成", "0.4", "", ""));
        dictItemsList.add(new EsfTagData("5成", "0.5", "", ""));
        dictItemsList.add(new EsfTagData("6成", "0.6", "", ""));
        dictItemsList.add(new EsfTagData("7成", "0.7", "", ""));
        dictItemsList.add(new EsfTagData("8成", "0.8", "", ""));
        dictItemsList.add(new EsfTagData("9成", "0.9", "", ""));
        return dictItemsList;
    }

    /**
     * 恢复展示加载组件选项
     */
    protected  void setEsfPriceFilter() {
        fastFilterView.onCreateTagByObject(getFastTag(),fastListIndex,null,true);
        zjFilterView.onCreateTagByObject(esfTagDataList,zjListIndex,null,true);
        ckjFilterView.onCreateTagByObject(esfTagDataList,ckjListIndex,null,true);
        viewSfcs.onCreateTagByObject(getSfcsTag(),sfcsListIndex,null,true);

        // Setting non-empty text here fires the box watchers, which clear the matching tag
        // selection right after it was rebuilt.
        if (zjFromEd == 1) {
            minZjEdit.setText(startZjPrice);
            maxZjEdit.setText(endZjPrice);
        }

        if (ckjFromEd == 1) {
            minCkjEdit.setText(startCkjPrice);
            maxCkjEdit.setText(endCkjPrice);
        }

        if (!TextUtil.isEmptyContent(startGpPrice)) {
            minGpEdit.setText(startGpPrice);
        }

        if (!TextUtil.isEmptyContent(endGpPrice)) {
            maxGpEdit.setText(endGpPrice);
        }
        if (!TextUtil.isEmptyContent(startSfPrice)) {
            minSfjeEd.setText(startSfPrice);
        }
        if (!TextUtil.isEmptyContent(endSfPrice)) {
            maxSfjeEd.setText(endSfPrice);
        }
    }

    /**
     * 初始化二手房预算筛选布局
     */
    protected void initEsfPriceFilter(View view, final IMHouseDropDownMenu dropDownMenu) {
        rlEsfLayout = view.findViewById(R.id.esf_price_layout);
        rlZfLayout = view.findViewById(R.id.zf_price_layout);

        fastFilterView = view.findViewById(R.id.view_fast);
        zjFilterView = view.findViewById(R.id.view_zj);
        ckjFilterView = view.findViewById(R.id.view_ckj);
        minZjEdit = view.findViewById(R.id.min_zj_ed);
        maxZjEdit = view.findViewById(R.id.max_zj_ed);
        minCkjEdit = view.findViewById(R.id.min_ckj_ed);
        maxCkjEdit = view.findViewById(R.id.max_ckj_ed);
        gpTip = view.findViewById(R.id.gp_tip);
        minGpEdit = view.findViewById(R.id.min_gp_ed);
        maxGpEdit = view.findViewById(R.id.max_gp_ed);
        tvEsfPriceReset = view.findViewById(R.id.tv_esf_price_reset);
        tvEsfPriceConfirm = view.findViewById(R.id.tv_esf_price_confirm);

        viewSfcs = view.findViewById(R.id.view_sfcs);
        minSfjeEd = view.findViewById(R.id.min_sfje_ed);
        maxSfjeEd = view.findViewById(R.id.max_sfje_ed);

        // Money boxes accept whole numbers from 0 to 1000000; the percentage boxes below accept
        // -9999 to 9999 and a leading sign, matching the tip that negative values can be searched.
        minCkjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        maxCkjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        minZjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        maxZjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        minGpEdit.setFilters(new InputFilter[]{new InputFilterMinMax(-9999, 9999, true)});
        maxGpEdit.setFilters(new InputFilter[]{new InputFilterMinMax(-9999, 9999, true)});
        minSfjeEd.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        maxSfjeEd.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});

        // Only the down-payment-ratio tags are built here, from the current sfcsListIndex.
        viewSfcs.onCreateTagByObject(getSfcsTag(),sfcsListIndex,null,true);

        // The six watchers make typing and tags exclusive: once a box holds text, the tag
        // selection of its group is cleared and the tags rebuilt. Emptying a box leaves the tags
        // alone.
        minZjEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtil.isEmptyContent(s.toString())) {
                    zjListIndex.clear();
                    zjFilterView.onCreateTagByObject(esfTagDataList,zjListIndex,null,true);
                }
            }
        });
        maxZjEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtil.isEmptyContent(s.toString())) {
                    zjListIndex.clear();
                    zjFilterView.onCreateTagByObject(esfTagDataList,zjListIndex,null,true);
                }
            }
        });
        minCkjEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtil.isEmptyContent(s.toString())) {
                    ckjListIndex.clear();
                    ckjFilterView.onCreateTagByObject(esfTagDataList,ckjListIndex,null,true);
                }
            }
        });
        maxCkjEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtil.isEmptyContent(s.toString())) {
                    ckjListIndex.clear();
                    ckjFilterView.onCreateTagByObject(esfTagDataList,ckjListIndex,null,true);
                }
            }
        });
        minGpEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtil.isEmptyContent(s.toString())) {
                    fastListIndex.clear();
                    fastFilterView.onCreateTagByObject(getFastTag(),fastListIndex,null,true);
                }
            }
        });
        maxGpEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtil.isEmptyContent(s.toString())) {
                    fastListIndex.clear();
                    fastFilterView.onCreateTagByObject(getFastTag(),fastListIndex,null,true);
                }
            }
        });

        // The reverse rule: clicking a tag empties the two boxes of its group. The emptied text
        // fails the watchers' non-empty check, so the click does not undo its own selection.
        fastFilterView.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String tagName) {
                minGpEdit.setText("");
                maxGpEdit.setText("");
            }
        });

        zjFilterView.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String tagName) {
                minZjEdit.setText("");
                maxZjEdit.setText("");
            }
        });

        ckjFilterView.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String tagName) {
                minCkjEdit.setText("");
                maxCkjEdit.setText("");
            }
        });

        // Shows how the listing-versus-reference percentage is computed.
        gpTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                String content = "计算方法：(挂牌总价-参考总价)/参考总价*100%，支持负数搜索";
                ToastUtil.showSingletonToast(content);
            }
        });
        tvEsfPriceReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                resetEsfPriceFilter();
            }
        });
        // Validation runs first so nothing is stored when it fails; the price column is marked as
        // active when any range field, any tag list or either down-payment amount is non-empty,
        // and only then does the subclass reload.
        tvEsfPriceConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (verData()) {
                    getEsfPriceFilter();
                    if (TextUtil.isEmptyContent(startZjPrice) && TextUtil.isEmptyContent(endZjPrice)
                            && TextUtil.isEmptyContent(startCkjPrice) && TextUtil.isEmptyContent(endCkjPrice)
                            && TextUtil.isEmptyContent(startGpPrice) && TextUtil.isEmptyContent(endGpPrice)
                            && fastListIndex.size() <= 0 && zjListIndex.size() <= 0
                            && ckjListIndex.size() <= 0 && sfcsListIndex.size() <= 0
                            && TextUtil.isEmptyContent(startSfPrice) && TextUtil.isEmptyContent(endSfPrice)) {
                        dropDownMenu.setSelect(indexPrice,false);
                    } else {
                        dropDownMenu.setSelect(indexPrice,true);
                    }
                    dropDownMenu.closeMenu();
                    baseLoadData();
                }
            }
        });
    }

    /**
     * 重置组件选项
     */
    protected void resetEsfPriceFilter() {
        fastListIndex.clear();
        zjListIndex.clear();
        ckjListIndex.clear();
        sfcsListIndex.clear();

        startZjPrice = "";
        endZjPrice = "";
        startCkjPrice = "";
        endCkjPrice = "";
        startGpPrice = "";
        endGpPrice = "";
        startSfPrice = "";
        endSfPrice = "";
        sfRate = "";
        setEsfPriceFilter();
        minZjEdit.setText("");
        maxZjEdit.setText("");
        minCkjEdit.setText("");
        maxCkjEdit.setText("");
        minGpEdit.setText("");
        maxGpEdit.setText("");
        minSfjeEd.setText("");
        maxSfjeEd.setText("");
    }

    /**
     * 获取筛选组件选项
     */
    protected void getEsfPriceFilter() {
        // 快筛
        fastListIndex = fastFilterView.getSelectTagsIndex();
        // 挂牌总价
        zjListIndex = zjFilterView.getSelectTagsIndex();
        // 参考总价
        ckjListIndex = ckjFilterView.getSelectTagsIndex();
        sfcsListIndex = viewSfcs.getSelectTagsIndex();
        if (sfcsListIndex != null && sfcsListIndex.size() > 0) {
            sfRate = getSfcsTag().get(sfcsListIndex.get(0)).getKey();
        }

        String minZjPrice = minZjEdit.getText().toString();
        String maxZjPrice = maxZjEdit.getText().toString();
        if (TextUtil.isEmptyContent(minZjPrice) && TextUtil.isEmptyContent(maxZjPrice)) {
            if (zjListIndex.size() > 0) {
                startZjPrice = esfTagDataList.get(zjListIndex.get(0)).getTag1();
                endZjPrice = esfTagDataList.get(zjListIndex.get(0)).getTag2();
            } else {
                startZjPrice = "";
                endZjPrice = "";
            }
            zjFromEd = 0;
        }else{
            startZjPrice = TextUtil.isEmptyContent(minZjPrice) ? "" : minZjPrice;
            endZjPrice = TextUtil.isEmptyContent(maxZjPrice) ? "" : maxZjPrice;
            zjFromEd = 1;
        }

        String minCkjPrice = minCkjEdit.getText().toString();
        String maxCkjPrice = maxCkjEdit.getText().toString();
        if (TextUtil.isEmptyContent(minCkjPrice) && TextUtil.isEmptyContent(maxCkjPrice)) {
            if (ckjListIndex.size() > 0) {
                startCkjPrice = esfTagDataList.get(ckjListIndex.get(0)).getTag1();
                endCkjPrice = esfTagDataList.get(ckjListIndex.get(0)).getTag2();
            } else {
                startCkjPrice = "";
                endCkjPrice = "";
            }
            ckjFromEd = 0;
        }else{
            startCkjPrice = TextUtil.isEmptyContent(minCkjPrice) ? "" : minCkjPrice;
            endCkjPrice = TextUtil.isEmptyContent(maxCkjPrice) ? "" : maxCkjPrice;
            ckjFromEd = 1;
        }

        String minGpPrice = minGpEdit.getText().toString();
        String maxGpPrice = maxGpEdit.getText().toString();
        if (TextUtil.isEmptyContent(minGpPrice) && TextUtil.isEmptyContent(maxGpPrice)){
            dyckzj = 0;
            gyckzj = 0;
            // Both flags were zeroed just above, so choosing no fast tag leaves both at 0.
            if (fastListIndex.size() > 0) {
                startGpPrice = getFastTag().get(fastListIndex.get(0)).getTag1();
                endGpPrice = getFastTag().get(fastListIndex.get(0)).getTag2();
                if (fastListIndex.get(0) == 0){
                    dyckzj = 1;
                    gyckzj = 0;
                }else if (fastListIndex.get(0) == 1){
                    dyckzj = 0;
                    gyckzj = 1;
                }
            } else {
                startGpPrice = "";
                endGpPrice = "";
            }
            gpFromEd = 0;
        }else{
            startGpPrice = TextUtil.isEmptyContent(minGpPrice) ? "" : minGpPrice;
            endGpPrice = TextUtil.isEmptyContent(maxGpPrice) ? "" : maxGpPrice;
            gpFromEd = 1;
            dyckzj = 0;
            gyckzj = 0;
        }
        // Down-payment amounts have no tag alternative; they are copied as typed, and verData has
        // already required them to go with a ratio.
        startSfPrice = TextUtil.isEmptyContent(minSfjeEd.getText().toString()) ? "" : minSfjeEd.getText().toString();
        endSfPrice = TextUtil.isEmptyContent(maxSfjeEd.getText().toString()) ? "" : maxSfjeEd.getText().toString();
    }

    /**
     * Shows a single-button message dialog; its button listener is empty.
     */
    protected void showTipDialog(String tip){
        final BasicMyDialog dialog = new BasicMyDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setSingleBtn(true);
        dialog.setMsg(tip);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnId, BasicMyDialog dialog) {
            }
        });
        dialog.show();
    }

    /**
     * 校验搜索条件是否符合规则
     */
    protected boolean verData() {

        String minZjPrice = minZjEdit.getText().toString();
        String maxZjPrice = maxZjEdit.getText().toString();
        if (!TextUtil.isEmptyContent(minZjPrice) && !TextUtil.isEmptyContent(maxZjPrice)) {
            try {
                int min = Integer.parseInt(minZjPrice);
                int max = Integer.parseInt(maxZjPrice);
                if (min > max) {
                    ToastUtil.showSingletonToast("挂牌总价区间最大值须大于最小值。");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String minCkjPrice = minCkjEdit.getText().toString();
        String maxCkjPrice = maxCkjEdit.getText().toString();
        if (!TextUtil.isEmptyContent(minCkjPrice) && !TextUtil.isEmptyContent(maxCkjPrice)) {
            try {
                int min = Integer.parseInt(minCkjPrice);
                int max = Integer.parseInt(maxCkjPrice);
                if (min > max) {
                    ToastUtil.showSingletonToast("政府参考总价区间最大值须大于最小值。");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String minGpPrice = minGpEdit.getText().toString();
        String maxGpPrice = maxGpEdit.getText().toString();
        if (!TextUtil.isEmptyContent(minGpPrice) && !TextUtil.isEmptyContent(maxGpPrice)) {
            try {
                int min = Integer.parseInt(minGpPrice);
                int max = Integer.parseInt(maxGpPrice);
                if (min > max) {
                    ToastUtil.showSingletonToast("挂牌总价低于参考总价最大值须大于最小值。");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String minSfjePrice = minSfjeEd.getText().toString();
        String maxSfjePrice = maxSfjeEd.getText().toString();
        // Refreshes sfcsListIndex from the view as a side effect; getEsfPriceFilter reads the view
        // again anyway.
        sfcsListIndex = viewSfcs.getSelectTagsIndex();
        // A down-payment ratio and at least one amount bound must be given together; either one
        // alone opens the dialog and blocks the search.
        if (sfcsListIndex != null && sfcsListIndex.size() > 0) {
            if (TextUtil.isEmptyContent(minSfjePrice) && TextUtil.isEmptyContent(maxSfjePrice)){
                showTipDialog("首付成数与首付金额须同时输入，否则无法搜索");
                return false;
            }
        }
        // 首付与成数必须同时输入
        if (!TextUtil.isEmptyContent(minSfjePrice) || !TextUtil.isEmptyContent(maxSfjePrice)) {
            if (sfcsListIndex == null || sfcsListIndex.size() == 0){
                showTipDialog("首付成数与首付金额须同时输入，否则无法搜索");
                return false;
            }
        }
        if (!TextUtil.isEmptyContent(minSfjePrice) && !TextUtil.isEmptyContent(maxSfjePrice)) {
            try {
                int min = Integer.parseInt(minSfjePrice);
                int max = Integer.parseInt(maxSfjePrice);
                if (min > max) {
                    ToastUtil.showSingletonToast("首付金额区间最大值须大于最小值。");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 筛选条件变化时候触发
     */
    protected abstract void baseLoadData();

    /**
     * Inner class that keeps an integer range on an EditText. The bounds may be given in either
     * order. The string constructor parses its arguments and throws NumberFormatException on
     * non-numeric text.
     */
    class InputFilterMinMax implements InputFilter{

        private int min,max;

        public InputFilterMinMax(int min, int max){
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(int min, int max,boolean boo){
            this.min = min;
            this.max = max;
            this.isNegative = boo;
        }

        /**
         * Although declared after the constructors, this initializer runs before any constructor
         * body, so the three-argument constructor's value is the one kept.
         */
        private boolean isNegative = false;

        public InputFilterMinMax(String min, String max){
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // A lone sign cannot be parsed as an int, so when negatives are enabled a sign is
                // let through on its own at the start, as long as the field holds no sign yet.
                if (isNegative){
                    // The single | and & act on booleans here and give the same results as || and
                    // &&.
                    if (("-".equals(source.toString())|"+".equals(source.toString())) && dstart == 0){
                        if (!dest.toString().contains("-")&!dest.toString().contains("+")){
                            return source;
                        }
                    }
                }
                // The candidate value is the text as it would be after the edit, parsed
                // as an int; returning null keeps the edit and returning "" drops it. With
                // 0..1000000, typing "1" after "100000" gives 1000001, which is rejected.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length()).toString();
                if (result.isEmpty() || (isNegative && ("-".equals(result) || "+".equals(result))))
                    return null;
                // A value beyond int range, such as eleven nines, or text like "5-" throws here
                // and ends in the empty return, dropping the edit.
                int input = Integer.parseInt(result);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            // Reached when the parse fails or the value is out of range.
            return "";
        }

        /**
         * Inclusive check that works whichever bound is larger: (0, 1000000, 1000000) is true, and
         * (9999, -9999, -5) is also true.
         */
        private  boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

}
