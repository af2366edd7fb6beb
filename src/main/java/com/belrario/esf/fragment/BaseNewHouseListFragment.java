/*
 * Builds and runs a price filter panel for a house list, with tag rows and min/max edit boxes for
 * listed total price, reference total price, listed-versus-reference percentage and down payment.
 * getPriceData turns dictionary names into numeric ranges, and initEsfPriceFilter binds the views
 * and wires their listeners. setEsfPriceFilter redraws the tags from the saved index lists and
 * restores typed values into the edit boxes. For each price, a typed range and a tag exclude each
 * other: typing clears the tags and picking a tag clears the boxes. On confirm, verData checks the
 * input, getEsfPriceFilter copies the view state into the protected fields, and baseLoadData lets
 * the subclass run the search.
 */
package com.belrario.esf.fragment;

import android.graphics.Color;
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

import com.belrario.basicui.dropdownmenu.DropDownMenu;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.DrawerTagFilterLabelView;
import com.belrario.entity.DictItems;
import com.belrario.esf.R;
import com.belrario.esf.entity.EsfTagData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must call initEsfPriceFilter before setEsfPriceFilter or resetEsfPriceFilter, since
 * those use the bound views. esfTagDataList is built only by getPriceData.
 */
public abstract class BaseNewHouseListFragment extends Fragment {
    //计价单元类型按钮
    protected RelativeLayout rlEsfLayout;
    protected RelativeLayout rlZfLayout;

    //快捷筛选条
    protected DrawerTagFilterLabelView fastFilterView;
    //定义二手房下拉框价格类型变量
    protected DrawerTagFilterLabelView zjFilterView;
    protected EditText minZjEdit;
    protected EditText maxZjEdit;
    protected DrawerTagFilterLabelView ckjFilterView;
    protected EditText minCkjEdit;
    protected EditText maxCkjEdit;
    protected ImageView gpTip;
    protected EditText minGpEdit;
    protected EditText maxGpEdit;
    protected TextView tvEsfPriceConfirm;
    protected TextView tvEsfPriceReset;
    // 首付筛选
    protected DrawerTagFilterLabelView viewSfcs;
    protected EditText minSfjeEd;
    protected EditText maxSfjeEd;
    /**
     * Holds the key of the first selected down-payment tag, such as "0.3". It is set in
     * getEsfPriceFilter and cleared only by resetEsfPriceFilter.
     */
    protected String sfRate;

    /**
     * Shared by the listed-total and reference-total tag rows. Their index lists are positions in
     * this list.
     */
    protected List<EsfTagData> esfTagDataList;
    /**
     * Zero-based positions of the selected tags, passed to onCreateTagByObject when the rows are
     * redrawn. getEsfPriceFilter reads only the first entry of each list.
     */
    protected List<Integer> fastListIndex = new ArrayList<>();
    protected List<Integer> zjListIndex = new ArrayList<>();
    //定义掌家总价筛选参数变量
    protected String startZjPrice = "";
    /**
     * Empty string means no bound; the value comes either from a tag's tag1/tag2 or from the edit
     * boxes.
     */
    protected String endZjPrice = "";
    //定义首付筛选参数变量
    protected List<Integer> sfcsListIndex = new ArrayList<>();
    protected String startSfPrice = "";
    protected String endSfPrice = "";

    /**
     * Set to 1 when the listed-total range was typed, 0 when it came from a tag or is empty.
     * setEsfPriceFilter uses it to decide whether to refill the edit boxes.
     */
    protected int zjFromEd = 0;
    protected List<Integer> ckjListIndex = new ArrayList<>();
    //定义参考总价筛选参数变量
    protected String startCkjPrice = "";
    protected String endCkjPrice = "";
    /**
     * Flags set to 1 or 0 from the fast tag chosen: dyckzj for position 0, gyckzj for position 1.
     * Both are 0 when the percentage was typed or no fast tag is set.
     */
    protected int dyckzj;
    protected int gyckzj;
    protected int ckjFromEd = 0;
    /**
     * The fast tags carry empty tag1/tag2, so these are non-empty only when typed into
     * minGpEdit/maxGpEdit.
     */
    protected String startGpPrice = "";
    protected String endGpPrice = "";
    protected int gpFromEd = 0;

    /**
     * Replaces esfTagDataList with one entry per dictionary item, in order, keyed "1", "2", … by
     * position. A null list leaves it empty.
     */
    protected void getPriceData(List<DictItems> priceData) {

        esfTagDataList = new ArrayList<>();
        if (priceData != null) {
            int i = 0;
            // i is advanced only by the ++i in the constructor call at the end of the body;
            // without it the loop would not end.
            while (i < priceData.size()) {
                String name = priceData.get(i).getName();
                String hqStartPrice = "";
                String hqEndPrice = "";

                //字符串截取
                if (name.contains("万以上")) {
                    // For example, "500万以上" gives start "500" and end "99999.0", which acts as an
                    // open upper bound.
                    hqStartPrice = name.replace("万以上", "");
                    hqEndPrice = "99999.0";
                } else if (name.contains("万以下")) {
                    // For example, "100万以下" gives start "0.0" and end "100".
                    hqEndPrice = name.replace("万以下", "");
                    hqStartPrice = "0.0";
                } else {
                    // For a name such as "200-300万", this leaves "200-300", which is split into
                    // start "200" and end "300". A name with no "-" leaves both bounds empty.
                    name = name.replace("万", "");
                    if (name.contains("元")) {
                        name = name.replace("元", "");
                    }
                    if (name.contains("-")) {
                        String[] datas = name.split("-");
                        // If the split yields one part, as "200-" does, start is already set when
                        // datas[1] throws, so the entry keeps start "200" and an empty end.
                        try {
                            hqStartPrice = "" + datas[0];
                            hqEndPrice = "" + datas[1];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // The key is the 1-based position, and the tag text is the unmodified dictionary
                // name.
                EsfTagData data = new EsfTagData(priceData.get(i).getName(), String.valueOf(++i), hqStartPrice, hqEndPrice);

                esfTagDataList.add(data);
            }
        }
    }

    /**
     * 价格快速筛选条件
     */
    protected List<EsfTagData> getFastTag() {
        // Both tags have empty bounds; their meaning reaches the search only through dyckzj/gyckzj
        // in getEsfPriceFilter, chosen by position.
        List<EsfTagData> fastTagDataList = new ArrayList<>();
        EsfTagData data4 = new EsfTagData("低于参考总价", "1", "", "");
        fastTagDataList.add(data4);
        EsfTagData data5 = new EsfTagData("高于参考总价15%以内", "2", "", "");
        fastTagDataList.add(data5);

        return fastTagDataList;
    }

    /**
     * 首付成数筛选条件
     */
    protected List<EsfTagData> getSfcsTag() {
        // Each key is the down-payment fraction, and the list position is what sfcsListIndex
        // refers to. A new list is built on each call, so order must stay the same.
        List<EsfTagData> sfcsTagDataList = new ArrayList<>();
        EsfTagData data1 = new EsfTagData("1成", "0.1", "", "");
        sfcsTagDataList.add(data1);
        EsfTagData data2 = new EsfTagData("2成", "0.2", "", "");
        sfcsTagDataList.add(data2);
        EsfTagData data3 = new EsfTagData("3成", "0.3", "", "");
        sfcsTagDataList.add(data3);
        EsfTagData data4 = new EsfTagData("4成", "0.4", "", "");
        sfcsTagDataList.add(data4);
        EsfTagData data5 = new EsfTagData("5成", "0.5", "", "");
        sfcsTagDataList.add(data5);
        EsfTagData data6 = new EsfTagData("6成", "0.6", "", "");
        sfcsTagDataList.add(data6);
        EsfTagData data7 = new EsfTagData("7成", "0.7", "", "");
        sfcsTagDataList.add(data7);
        EsfTagData data8 = new EsfTagData("8成", "0.8", "", "");
        sfcsTagDataList.add(data8);
        EsfTagData data9 = new EsfTagData("9成", "0.9", "", "");
        sfcsTagDataList.add(data9);
        return sfcsTagDataList;
    }
    
    /**
     * Each setText below fires the matching TextWatcher, which clears that price's tag selection
     * when the text is non-empty. This keeps a restored typed range from showing alongside a tag.
     */
    protected void setEsfPriceFilter() {
        //价格项构建
        fastFilterView.onCreateTagByObject(getFastTag(),fastListIndex,null,true);
        zjFilterView.onCreateTagByObject(esfTagDataList,zjListIndex,null,true);
        ckjFilterView.onCreateTagByObject(esfTagDataList,ckjListIndex,null,true);

        viewSfcs.onCreateTagByObject(getSfcsTag(),sfcsListIndex,null,true);

        // Listed and reference totals are refilled only when they were typed. A tag-derived range
        // stays only in the tag row.
        if (zjFromEd == 1) {
            minZjEdit.setText(startZjPrice);
            maxZjEdit.setText(endZjPrice);
        }
        if (ckjFromEd == 1) {
            minCkjEdit.setText(startCkjPrice);
            maxCkjEdit.setText(endCkjPrice);
        }
        // No flag is checked here, because fast tags never fill startGpPrice/endGpPrice, so a
        // non-empty value must have been typed.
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
     * Binds every view from the given panel, limits the input, and wires the listeners.
     * dropDownMenu is captured by the confirm handler to mark and close item 2.
     */
    protected void initEsfPriceFilter(View view, DropDownMenu dropDownMenu) {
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

        viewSfcs =   view.findViewById(R.id.view_sfcs);
        minSfjeEd = view.findViewById(R.id.min_sfje_ed);
        maxSfjeEd = view.findViewById(R.id.max_sfje_ed);

        // The listed-total, reference-total and down-payment boxes accept whole numbers 0 to
        // 1000000. Any edit that would leave text outside that range, or unparseable text, is
        // refused.
        minCkjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        maxCkjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        minZjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        maxZjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        // The percentage boxes allow -9999 to 9999 and a leading sign, which matches the tip that
        // negative values are searchable.
        minGpEdit.setFilters(new InputFilter[]{new InputFilterMinMax(-9999, 9999, true)});
        maxGpEdit.setFilters(new InputFilter[]{new InputFilterMinMax(-9999, 9999, true)});
        minSfjeEd.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        maxSfjeEd.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});

        // The down-payment row gets its tags here as well, so it is filled before
        // setEsfPriceFilter runs.
        viewSfcs.onCreateTagByObject(getSfcsTag(),sfcsListIndex,null,true);

        minZjEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text clears the tags, so emptying a box, including the
                // setText("") calls from tag clicks, leaves the tag selection intact.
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
                // The percentage boxes clear the fast tag row rather than a price list, because
                // the two fast tags stand in for a percentage condition.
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

        // Picking a tag empties the matching pair of boxes, completing the two-way exclusion with
        // the watchers above. The down-payment boxes have no such pairing because verData requires
        // both the rate and an amount.
        fastFilterView.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int selectIndex, String single) {
                minGpEdit.setText("");
                maxGpEdit.setText("");
            }
        });
        zjFilterView.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int selectIndex, String single) {
                minZjEdit.setText("");
                maxZjEdit.setText("");
            }
        });
        ckjFilterView.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int selectIndex, String single) {
                minCkjEdit.setText("");
                maxCkjEdit.setText("");
            }
        });

        gpTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                String content = "计算方法：(挂牌总价-参考总价)/参考总价*100%，支持负数搜索";
                ToastUtil.showSingletonToast(content);
            }
        });
        tvEsfPriceReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                resetEsfPriceFilter();
            }
        });
        // Nothing is saved and no search runs unless verData passes.
        tvEsfPriceConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (verData()) {
                    getEsfPriceFilter();
                    // If no condition of any kind is left, menu item 2 is shown as not selected;
                    // otherwise it is marked selected.
                    if (TextUtil.isEmptyContent(startZjPrice)
                            && TextUtil.isEmptyContent(endZjPrice)
                            && TextUtil.isEmptyContent(startCkjPrice)
                            && TextUtil.isEmptyContent(endCkjPrice)
                            && TextUtil.isEmptyContent(startGpPrice)
                            && TextUtil.isEmptyContent(endGpPrice)
                            && fastListIndex.size() <= 0
                            && zjListIndex.size() <= 0
                            && ckjListIndex.size() <= 0
                            && sfcsListIndex.size() <= 0
                            && TextUtil.isEmptyContent(startSfPrice)
                            && TextUtil.isEmptyContent(endSfPrice)) {
                        dropDownMenu.setSelect(2, false);
                    } else {
                        dropDownMenu.setSelect(2, true);
                    }
                    // baseLoadData runs after the fields are updated, so the subclass reads the
                    // new values.
                    dropDownMenu.closeMenu();
                    baseLoadData();
                }
            }
        });
    }

    /**
     * Clears the stored state first, then redraws the tags with empty index lists and empties the
     * boxes. The order keeps the restore inside setEsfPriceFilter from refilling old text.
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

        startSfPrice= "";
        endSfPrice= "";
        sfRate ="";
        
        // With the prices now empty, this only redraws the tags and leaves the boxes to the
        // setText("") calls below.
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

    //修改 startZjPrice、endZjPrice等参数
    protected void getEsfPriceFilter() {
        //快速筛选
        fastListIndex = fastFilterView.getSelectTagsIndex();
        //掌家总价
        zjListIndex = zjFilterView.getSelectTagsIndex();
        //参考总价
        ckjListIndex = ckjFilterView.getSelectTagsIndex();
        //首付成数
        sfcsListIndex = viewSfcs.getSelectTagsIndex();
        // Only the first selected index is used; its key is the fraction string, for example
        // position 2 gives "0.3".
        if(sfcsListIndex!=null && sfcsListIndex.size() > 0){
            sfRate = getSfcsTag().get(sfcsListIndex.get(0)).getKey();
        }
        String zjMinStr = minZjEdit.getText().toString();
        String zjMaxStr = maxZjEdit.getText().toString();
        // Typed text takes precedence over a tag. For example, with both boxes empty and zj tag 1
        // selected, the bounds become that tag's tag1/tag2. With only "50" typed in the min box,
        // the result is start "50", end "" and zjFromEd 1.
        if (TextUtil.isEmptyContent(zjMinStr) && TextUtil.isEmptyContent(zjMaxStr)) {
            if (zjListIndex.size() > 0) {
                // zjListIndex holds positions in esfTagDataList, so the two must come from the
                // same getPriceData call.
                startZjPrice = esfTagDataList.get(zjListIndex.get(0)).getTag1();
                endZjPrice = esfTagDataList.get(zjListIndex.get(0)).getTag2();
            } else {
                startZjPrice = "";
                endZjPrice = "";
            }
            zjFromEd = 0;
        } else {
            startZjPrice = TextUtil.isEmptyContent(zjMinStr) ? "" : zjMinStr;
            endZjPrice = TextUtil.isEmptyContent(zjMaxStr) ? "" : zjMaxStr;
            zjFromEd = 1;
        }

        String ckjMinStr = minCkjEdit.getText().toString();
        String ckjMaxStr = maxCkjEdit.getText().toString();
        if (TextUtil.isEmptyContent(ckjMinStr) && TextUtil.isEmptyContent(ckjMaxStr)) {
            if (ckjListIndex.size() > 0) {
                startCkjPrice = esfTagDataList.get(ckjListIndex.get(0)).getTag1();
                endCkjPrice = esfTagDataList.get(ckjListIndex.get(0)).getTag2();
            } else {
                startCkjPrice = "";
                endCkjPrice = "";
            }
            ckjFromEd = 0;
        } else {
            startCkjPrice = TextUtil.isEmptyContent(ckjMinStr) ? "" : ckjMinStr;
            endCkjPrice = TextUtil.isEmptyContent(ckjMaxStr) ? "" : ckjMaxStr;
            ckjFromEd = 1;
        }

        String gpMinStr = minGpEdit.getText().toString();
        String gpMaxStr = maxGpEdit.getText().toString();
        // Both flags are reset first, so a fast-tag position other than 0 or 1 leaves them at 0.
        if (TextUtil.isEmptyContent(gpMinStr) && TextUtil.isEmptyContent(gpMaxStr)) {
            dyckzj = 0;
            gyckzj = 0;
            if (fastListIndex.size() > 0) {
                startGpPrice = getFastTag().get(fastListIndex.get(0)).getTag1();
                endGpPrice = getFastTag().get(fastListIndex.get(0)).getTag2();
                // Position 0 is the "below reference" tag and position 1 is the "within 15% above"
                // tag from getFastTag.
                if (fastListIndex.get(0) == 0) {
                    dyckzj = 1;
                    gyckzj = 0;
                } else if (fastListIndex.get(0) == 1) {
                    dyckzj = 0;
                    gyckzj = 1;
                }
            } else {
                startGpPrice = "";
                endGpPrice = "";
            }
            gpFromEd = 0;
        } else {
            // A typed percentage clears both flags, so a fast tag and a typed range are never sent
            // together.
            startGpPrice = TextUtil.isEmptyContent(gpMinStr) ? "" : gpMinStr;
            endGpPrice = TextUtil.isEmptyContent(gpMaxStr) ? "" : gpMaxStr;
            gpFromEd = 1;
            dyckzj = 0;
            gyckzj = 0;
        }

        // Down-payment amounts are always taken as typed; there is no tag alternative for them.
        startSfPrice = TextUtil.isEmptyContent(minSfjeEd.getText().toString()) ? "" : minSfjeEd.getText().toString();
        endSfPrice = TextUtil.isEmptyContent(maxSfjeEd.getText().toString()) ? "" : maxSfjeEd.getText().toString();

    }


    /**
     * Checks each edit by building the text as it would be after the edit and parsing it as an
     * int. The edit is kept if the result lies in range and rejected otherwise.
     */
    class InputFilterMinMax implements InputFilter {

        private int min;
        private int max;

        private boolean isNegative = false;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(int min, int max, boolean isNegative) {
            this.min = min;
            this.max = max;
            this.isNegative = isNegative;
        }

        /**
         * Integer.parseInt throws NumberFormatException here if either string is not a whole
         * number.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                //负号
                if (isNegative && ("-".equals(source.toString()) | "+".equals(source.toString()))
                        && (!dest.toString().contains("-") & !dest.toString().contains("+"))) {
                    // A lone "-" or "+" cannot be parsed, so it is let through when the box has no
                    // sign yet. After that, "-" plus "5" parses as -5 and is checked normally.
                    return source;
                }

                // The candidate is the current text with the typed characters in place of the
                // replaced range. Text that
                // fails to parse lands in the catch and is rejected by returning "", while null
                // keeps the input. For example, "99" plus "9" is 999 and is kept for 0..1000000;
                // "100000" plus "1" is 1000001 and is dropped.
                String destStr = dest.toString();
                int input = Integer.parseInt(destStr.substring(0, dstart)
                        + source.subSequence(start, end).toString() + destStr.substring(dend));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            // For a deletion, source is already empty, so returning "" still lets it happen. For
            // example, deleting the only digit of "5" gives "", which fails to parse, and the box
            // ends up empty.
            return "";
        }

        private boolean isInRange(int min, int max, int input) {
            // The bounds are accepted in either order, and both ends are inclusive.
            return max > min ? input >= min && input <= max : input >= max && input <= min;
        }
    }

    //文本有误的弹框提醒
    protected void showTipDialog(String message) {
        // Shows message in a one-button dialog. The button listener body is empty, so closing it
        // triggers nothing further here.
        BasicMyDialog sureDialog = new BasicMyDialog(getActivity());
        sureDialog.setCancelable(false);
        sureDialog.setEanbleBackKey(true);
        sureDialog.setSingleBtn(true);
        sureDialog.setMsg(message);
        sureDialog.setOkText("我知道了");
        sureDialog.setOkTextColor(Color.parseColor("#333333"));
        sureDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog myDialog) {

            }
        });
        sureDialog.show();
    }

    /**
     * Checks the rules in order and stops at the first failure, showing a toast or dialog. For
     * example, min "300" and max "200" fails, while equal values pass because the check is a
     * strict >.
     */
    protected boolean verData() {
        boolean verResult = true;
        String zjMinStr = minZjEdit.getText().toString();
        String zjMaxStr = maxZjEdit.getText().toString();
        if (!TextUtil.isEmptyContent(zjMinStr) && !TextUtil.isEmptyContent(zjMaxStr)) {
            try {
                // A pair that cannot be parsed is caught and does not fail validation.
                if (Integer.parseInt(zjMinStr) > Integer.parseInt(zjMaxStr)) {
                    ToastUtil.showSingletonToast("挂牌总价区间最大值须大于最小值。");
                    verResult = false;
                    return verResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String ckjMinStr = minCkjEdit.getText().toString();
        String ckjMaxStr = maxCkjEdit.getText().toString();
        if (!TextUtil.isEmptyContent(ckjMinStr) && !TextUtil.isEmptyContent(ckjMaxStr)) {
            try {
                if (Integer.parseInt(ckjMinStr) > Integer.parseInt(ckjMaxStr)) {
                    ToastUtil.showSingletonToast("政府参考总价区间最大值须大于最小值。");
                    verResult = false;
                    return verResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String gpMinStr = minGpEdit.getText().toString();
        String gpMaxStr = maxGpEdit.getText().toString();
        if (!TextUtil.isEmptyContent(gpMinStr) && !TextUtil.isEmptyContent(gpMaxStr)) {
            try {
                if (Integer.parseInt(gpMinStr) > Integer.parseInt(gpMaxStr)) {
                    ToastUtil.showSingletonToast("挂牌总价低于参考总价最大值须大于最小值。");
                    verResult = false;
                    return verResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String minSfjeStr = minSfjeEd.getText().toString();
        String maxSfjeStr = maxSfjeEd.getText().toString();
        // This overwrites the stored sfcsListIndex with the view's selection even when validation
        // then fails.
        sfcsListIndex = viewSfcs.getSelectTagsIndex();
        //首付成数与首付金额须同时填写
        if(null!= sfcsListIndex && sfcsListIndex.size() > 0 && TextUtil.isEmptyContent(minSfjeStr) && TextUtil.isEmptyContent(maxSfjeStr)){
            showTipDialog("首付成数与首付金额须同时输入，否则无法搜索");
            verResult = false;
            return verResult;
        }
        // The reverse case: any amount typed while no rate is selected is rejected.
        if ((!TextUtil.isEmptyContent(minSfjeStr) || !TextUtil.isEmptyContent(maxSfjeStr)) && (null== sfcsListIndex || sfcsListIndex.size() == 0)) {
            showTipDialog("首付成数与首付金额须同时输入，否则无法搜索");
            verResult = false;
            return verResult;
        }
        if (!TextUtil.isEmptyContent(minSfjeStr) && !TextUtil.isEmptyContent(maxSfjeStr)) {
            try {
                if (Integer.parseInt(minSfjeStr) > Integer.parseInt(maxSfjeStr)) {
                    ToastUtil.showSingletonToast("首付金额区间最大值须大于最小值。");
                    verResult = false;
                    return verResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return verResult;
    }

    /**
     * Called after a confirmed change. Implementations read the protected price fields, flags and
     * sfRate to run the search.
     */
    protected abstract void baseLoadData();
}
