/*
 * Builds and runs a second-hand-house price filter panel that sits in a drop-down menu tab, and
 * leaves the chosen bounds in protected fields for a subclass to read when it loads data. Each
 * criterion is either a tag group or a min/max text pair: quick reference-price tags with a
 * percentage range, listed total price, reference total price, and a down-payment ratio with an
 * amount range. The typed and tapped inputs clear each other, so a group normally holds a tag or a
 * typed range, not both. initEsfPriceFilter binds the views and listeners, getPriceData must fill
 * esfTagDataList before the price groups are drawn, and setArguments fixes which tab index the
 * price tab uses. On confirm, verData validates, getEsfPriceFilter copies the UI into the fields,
 * the tab highlight is set and baseLoadData runs; setEsfPriceFilter redraws the UI from those
 * fields and resetEsfPriceFilter clears them.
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
 * Subclasses supply baseLoadData and call getPriceData, initEsfPriceFilter and setEsfPriceFilter;
 * everything here runs on the UI thread through view listeners.
 */
public abstract class BaseNewHouseListFragment extends Fragment {

    protected DrawerTagFilterLabelView fastFilterView;
    protected DrawerTagFilterLabelView zjFilterView;
    protected DrawerTagFilterLabelView ckjFilterView;
    /**
     * Zero-based positions of the selected tags; getEsfPriceFilter replaces these lists with
     * whatever the views return, and only element 0 is ever read as the choice.
     */
    protected List<Integer> fastListIndex = new ArrayList<>();
    protected List<Integer> zjListIndex = new ArrayList<>();
    /**
     * Set to 1 or 0 from the quick tag at position 0 or 1 only when both percentage edits are
     * empty; a typed percentage range sets both to 0.
     */
    protected int dyckzj;
    protected int gyckzj;
    /**
     * Shared by the total price and reference price tag groups, so both offer the same ranges and
     * the same index maps to the same bounds.
     */
    protected List<EsfTagData> esfTagDataList;

    /**
     * Empty string means no bound; subclasses read these after confirm, and setEsfPriceFilter
     * writes them back into the edits.
     */
    protected String startZjPrice = "";
    protected String endZjPrice = "";

    protected EditText minZjEdit;
    protected EditText maxZjEdit;
    protected EditText minCkjEdit;
    protected EditText maxCkjEdit;
    protected EditText minGpEdit;
    protected EditText minSfjeEd;
    protected EditText maxSfjeEd;
    protected EditText maxGpEdit;
    protected TextView tvEsfPriceReset;
    protected TextView tvEsfPriceConfirm;
    protected RelativeLayout rlEsfLayout;
    protected RelativeLayout rlZfLayout;
    protected DrawerTagFilterLabelView viewSfcs;
    protected List<Integer> sfcsListIndex = new ArrayList<>();
    /**
     * Key of the selected down-payment ratio, e.g. "0.3"; it changes only when a ratio is
     * selected, and resetEsfPriceFilter sets it to "".
     */
    protected String sfRate;
    protected String startSfPrice = "";
    protected String endSfPrice = "";

    /**
     * 1 when the total price bounds came from the edits, 0 when they came from a tag;
     * setEsfPriceFilter restores the edit text only for 1. ckjFromEd and gpFromEd follow the same
     * rule.
     */
    protected int zjFromEd = 0;
    protected List<Integer> ckjListIndex = new ArrayList<>();
    protected String startCkjPrice = "";
    protected String endCkjPrice = "";
    protected int ckjFromEd = 0;
    protected String startGpPrice = "";
    protected String endGpPrice = "";
    protected int gpFromEd = 0;
    protected boolean showCityFilter = false;
    /**
     * Tab positions in the drop-down menu; indexPrice is the tab whose highlight the confirm
     * button toggles.
     */
    protected int indexCity = 0;
    protected int indexArea = 0;
    protected int indexPrice = 0;
    protected int indexHx = 0;
    protected int indexMore = 0;
    protected ImageView gpTip;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must not be null, since getBoolean is called on it directly.
        showCityFilter = args.getBoolean("showCityFilter", false);
        // With the city tab shown, every other tab moves one place right; without it, indexCity
        // keeps its current value.
        if (showCityFilter) {
            indexCity = 0;
            indexArea = 1;
            indexPrice = 2;
            indexHx = 3;
            indexMore = 4;
        } else {
            indexArea = 0;
            indexPrice = 1;
            indexHx = 2;
            indexMore = 3;
        }
    }

    protected void getPriceData(List<DictItems> prices) {
        // A new list replaces the old one on every call, so a null prices argument leaves an empty
        // list rather than the previous ranges.
        esfTagDataList = new ArrayList<>();
        if (prices != null) {
            for (int i = 0; i < prices.size(); i++) {
                String typeStr = prices.get(i).getName();
                String tag1 = "";
                String tag2 = "";
                // Open-ended labels get a fixed end: "300万以上" gives tag1 "300" and tag2 "99999.0",
                // and "100万以下" gives "0.0" and "100".
                if (typeStr.contains("万以上")) {
                    tag1 = typeStr.replace("万以上", "");
                    tag2 = "99999.0";
                } else if (typeStr.contains("万以下")) {
                    tag1 = "0.0";
                    tag2 = typeStr.replace("万以下", "");
                } else {
                    // Units are stripped before splitting, so "100-200万" gives tag1 "100" and tag2
                    // "200"; a label with no "-" keeps both bounds empty.
                    typeStr = typeStr.replace("万", "");
                    if (typeStr.contains("元")) {
                        typeStr = typeStr.replace("元", "");
                    }

                    if (typeStr.contains("-")) {
                        String[] str = typeStr.split("-");
                        // A label such as "100-" splits into one element, so tag1 becomes "100"
                        // and reading str[1] throws; the catch leaves tag2 empty.
                        try {
                            tag1 = "" + str[0];
                            tag2 = "" + str[1];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The key is one-based (i + 1), while selections index this list from zero.
                esfTagDataList.add(new EsfTagData(prices.get(i).getName(), String.valueOf(i + 1), tag1, tag2));
            }
        }
    }

    /**
     * A new list is built on every call; both tags have empty bounds, so picking one leaves
     * startGpPrice and endGpPrice empty and the choice reaches the subclass only through dyckzj
     * and gyckzj.
     */
    protected List<EsfTagData> getFastTag() {
        List<EsfTagData> fastData = new ArrayList<>();
        EsfTagData tagGp0 = new EsfTagData("低于参考总价", "1", "", "");
        fastData.add(tagGp0);
        EsfTagData tagGp1 = new EsfTagData("高于参考总价15%以内", "2", "", "");
        fastData.add(tagGp1);
        return fastData;
    }

    /**
     * Each key is the ratio as a decimal string; selecting position 2 ("3成") gives sfRate "0.3".
     */
    protected List<EsfTagData> getSfcsTag() {
        List<EsfTagData> sfData = new ArrayList<>();
        EsfTagData data1 = new EsfTagData("1成", "0.1", "", "");
        sfData.add(data1);
        EsfTagData data2 = new EsfTagData("2成", "0.2", "", "");
        sfData.add(data2);
        EsfTagData data3 = new EsfTagData("3成", "0.3", "", "");
        sfData.add(data3);
        EsfTagData data4 = new EsfTagData("4成", "0.4", "", "");
        sfData.add(data4);
        EsfTagData data5 = new EsfTagData("5成", "0.5", "", "");
        sfData.add(data5);
        EsfTagData data6 = new EsfTagData("6成", "0.6", "", "");
        sfData.add(data6);
        EsfTagData data7 = new EsfTagData("7成", "0.7", "", "");
        sfData.add(data7);
        EsfTagData data8 = new EsfTagData("8成", "0.8", "", "");
        sfData.add(data8);
        EsfTagData data9 = new EsfTagData("9成", "0.9", "", "");
        sfData.add(data9);
        return sfData;
    }

    /**
     * Redraws the four tag groups from the stored selections, then refills the edits from the
     * stored bounds.
     */
    protected void setEsfPriceFilter() {
        fastFilterView.onCreateTagByObject(getFastTag(), fastListIndex, null, true);
        zjFilterView.onCreateTagByObject(esfTagDataList, zjListIndex, null, true);
        ckjFilterView.onCreateTagByObject(esfTagDataList, ckjListIndex, null, true);
        viewSfcs.onCreateTagByObject(getSfcsTag(), sfcsListIndex, null, true);
        // Total and reference price edits are refilled only when the last confirm took them from
        // the edits, so a tag-derived range such as "100"/"200" is not copied into the boxes.
        // Setting non-empty text fires the watchers, which clear that group's tag selection.
        if (zjFromEd == 1) {
            minZjEdit.setText(startZjPrice);
            maxZjEdit.setText(endZjPrice);
        }
        if (ckjFromEd == 1) {
            minCkjEdit.setText(startCkjPrice);
            maxCkjEdit.setText(endCkjPrice);
        }
        // Percentage and down-payment edits are refilled whenever their stored bound is non-empty,
        // without checking gpFromEd.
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
     * Call once the panel layout is inflated, since every view is looked up in view; dropDownMenu
     * is only used by the confirm button.
     */
    protected void initEsfPriceFilter(View view, final IMHouseDropDownMenu dropDownMenu) {
        rlEsfLayout = (RelativeLayout) view.findViewById(R.id.esf_price_layout);
        rlZfLayout = (RelativeLayout) view.findViewById(R.id.zf_price_layout);
        fastFilterView = (DrawerTagFilterLabelView) view.findViewById(R.id.view_fast);
        zjFilterView = (DrawerTagFilterLabelView) view.findViewById(R.id.view_zj);
        ckjFilterView = (DrawerTagFilterLabelView) view.findViewById(R.id.view_ckj);
        minZjEdit = (EditText) view.findViewById(R.id.min_zj_ed);
        maxZjEdit = (EditText) view.findViewById(R.id.max_zj_ed);
        minCkjEdit = (EditText) view.findViewById(R.id.min_ckj_ed);
        maxCkjEdit = (EditText) view.findViewById(R.id.max_ckj_ed);
        gpTip = (ImageView) view.findViewById(R.id.gp_tip);
        minGpEdit = (EditText) view.findViewById(R.id.min_gp_ed);
        maxGpEdit = (EditText) view.findViewById(R.id.max_gp_ed);
        tvEsfPriceReset = (TextView) view.findViewById(R.id.tv_esf_price_reset);
        tvEsfPriceConfirm = (TextView) view.findViewById(R.id.tv_esf_price_confirm);
        viewSfcs = (DrawerTagFilterLabelView) view.findViewById(R.id.view_sfcs);
        minSfjeEd = (EditText) view.findViewById(R.id.min_sfje_ed);
        maxSfjeEd = (EditText) view.findViewById(R.id.max_sfje_ed);
        // Price and amount fields accept only whole numbers from 0 to 1000000; the percentage
        // fields accept -9999 to 9999 and allow a leading sign.
        minCkjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        maxCkjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        minZjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        maxZjEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        minGpEdit.setFilters(new InputFilter[]{new InputFilterMinMax(-9999, 9999, true)});
        maxGpEdit.setFilters(new InputFilter[]{new InputFilterMinMax(-9999, 9999, true)});
        minSfjeEd.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        maxSfjeEd.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        // Only the ratio group is drawn here; the other groups are drawn by setEsfPriceFilter.
        viewSfcs.onCreateTagByObject(getSfcsTag(), sfcsListIndex, null, true);
        // Typing a bound drops that group's tag selection and redraws it. Only non-empty text
        // triggers this, so clearing an edit, as the tag click handlers do, never clears a tag.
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
                    zjFilterView.onCreateTagByObject(esfTagDataList, zjListIndex, null, true);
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
                    zjFilterView.onCreateTagByObject(esfTagDataList, zjListIndex, null, true);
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
                    ckjFilterView.onCreateTagByObject(esfTagDataList, ckjListIndex, null, true);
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
                    ckjFilterView.onCreateTagByObject(esfTagDataList, ckjListIndex, null, true);
                }
            }
        });
        // The percentage edits clear the quick tags, because both describe the listed price
        // relative to the reference price.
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
                    fastFilterView.onCreateTagByObject(getFastTag(), fastListIndex, null, true);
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
                    fastFilterView.onCreateTagByObject(getFastTag(), fastListIndex, null, true);
                }
            }
        });

        // Tapping a tag empties the paired edits; the empty text does not reach the watcher's
        // clearing branch, so the new tag stays selected.
        fastFilterView.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String key) {
                minGpEdit.setText("");
                maxGpEdit.setText("");
            }
        });
        zjFilterView.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String key) {
                minZjEdit.setText("");
                maxZjEdit.setText("");
            }
        });
        ckjFilterView.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String key) {
                minCkjEdit.setText("");
                maxCkjEdit.setText("");
            }
        });
        gpTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // The tip explains the percentage: (listed total - reference total) / reference
                // total * 100%, with negative values allowed.
                ToastUtil.showSingletonToast("计算方法：(挂牌总价-参考总价)/参考总价*100%，支持负数搜索");
            }
        });

        tvEsfPriceReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                resetEsfPriceFilter();
            }
        });
        // The order matters: verData must pass before getEsfPriceFilter overwrites the stored
        // bounds, and baseLoadData runs last so it reads the new values.
        tvEsfPriceConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!verData()) {
                    return;
                }
                getEsfPriceFilter();
                // The price tab is highlighted when any bound, tag or down-payment value is set;
                // sfRate is not checked separately because it only has a value alongside a ratio
                // selection.
                if (TextUtil.isEmptyContent(startZjPrice) && TextUtil.isEmptyContent(endZjPrice)
                        && TextUtil.isEmptyContent(startCkjPrice) && TextUtil.isEmptyContent(endCkjPrice)
                        && TextUtil.isEmptyContent(startGpPrice) && TextUtil.isEmptyContent(endGpPrice)
                        && fastListIndex.size() <= 0 && zjListIndex.size() <= 0 && ckjListIndex.size() <= 0
                        && sfcsListIndex.size() <= 0 && TextUtil.isEmptyContent(startSfPrice)
                        && TextUtil.isEmptyContent(endSfPrice)) {
                    dropDownMenu.setSelect(indexPrice, false);
                } else {
                    dropDownMenu.setSelect(indexPrice, true);
                }
                dropDownMenu.closeMenu();
                baseLoadData();
            }
        });
    }

    // 重置价格筛选条件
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
        // Redraws the tag groups with the now-empty selections before the edits are cleared.
        // Clearing an edit does not trigger the watchers' clearing branch, so nothing is redrawn
        // again.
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
     * Reads the panel into the stored fields without validating; verData is expected to have
     * passed first.
     */
    protected void getEsfPriceFilter() {
        fastListIndex = fastFilterView.getSelectTagsIndex();
        zjListIndex = zjFilterView.getSelectTagsIndex();
        ckjListIndex = ckjFilterView.getSelectTagsIndex();
        sfcsListIndex = viewSfcs.getSelectTagsIndex();
        // Only the first selected ratio is used.
        if (sfcsListIndex != null && sfcsListIndex.size() > 0) {
            sfRate = getSfcsTag().get(sfcsListIndex.get(0)).getKey();
        }
        String minZjStr = minZjEdit.getText().toString();
        String maxZjStr = maxZjEdit.getText().toString();
        // Typed bounds win over a tag. Both edits empty with tag 1 ("100-200万") selected gives
        // "100" and "200" with zjFromEd 0. A min of "50" with an empty max gives "50" and "" with
        // zjFromEd 1.
        if (TextUtil.isEmptyContent(minZjStr) && TextUtil.isEmptyContent(maxZjStr)) {
            if (zjListIndex.size() > 0) {
                startZjPrice = esfTagDataList.get(zjListIndex.get(0)).getTag1();
                endZjPrice = esfTagDataList.get(zjListIndex.get(0)).getTag2();
            } else {
                startZjPrice = "";
                endZjPrice = "";
            }
            zjFromEd = 0;
        } else {
            // Text that TextUtil counts as empty is stored as "" so the subclass sees one form of
            // no bound.
            startZjPrice = TextUtil.isEmptyContent(minZjStr) ? "" : minZjStr;
            endZjPrice = TextUtil.isEmptyContent(maxZjStr) ? "" : maxZjStr;
            zjFromEd = 1;
        }
        String minCkjStr = minCkjEdit.getText().toString();
        String maxCkjStr = maxCkjEdit.getText().toString();
        if (TextUtil.isEmptyContent(minCkjStr) && TextUtil.isEmptyContent(maxCkjStr)) {
            if (ckjListIndex.size() > 0) {
                startCkjPrice = esfTagDataList.get(ckjListIndex.get(0)).getTag1();
                endCkjPrice = esfTagDataList.get(ckjListIndex.get(0)).getTag2();
            } else {
                startCkjPrice = "";
                endCkjPrice = "";
            }
            ckjFromEd = 0;
        } else {
            startCkjPrice = TextUtil.isEmptyContent(minCkjStr) ? "" : minCkjStr;
            endCkjPrice = TextUtil.isEmptyContent(maxCkjStr) ? "" : maxCkjStr;
            ckjFromEd = 1;
        }
        String minGpStr = minGpEdit.getText().toString();
        String maxGpStr = maxGpEdit.getText().toString();
        if (TextUtil.isEmptyContent(minGpStr) && TextUtil.isEmptyContent(maxGpStr)) {
            // Both flags start at 0, so they stay 0 when no quick tag is selected.
            dyckzj = 0;
            gyckzj = 0;
            if (fastListIndex.size() > 0) {
                startGpPrice = getFastTag().get(fastListIndex.get(0)).getTag1();
                endGpPrice = getFastTag().get(fastListIndex.get(0)).getTag2();
                // 0低于参考总价，1高于参考总价15%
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
            // A typed percentage range replaces the quick tags and clears both flags.
            startGpPrice = TextUtil.isEmptyContent(minGpStr) ? "" : minGpStr;
            endGpPrice = TextUtil.isEmptyContent(maxGpStr) ? "" : maxGpStr;
            gpFromEd = 1;
            dyckzj = 0;
            gyckzj = 0;
        }
        // Down-payment amounts come only from the edits; the ratio group contributes only sfRate.
        startSfPrice = TextUtil.isEmptyContent(minSfjeEd.getText().toString()) ? "" : minSfjeEd.getText().toString();
        endSfPrice = TextUtil.isEmptyContent(maxSfjeEd.getText().toString()) ? "" : maxSfjeEd.getText().toString();
    }

    /**
     * Shows a modal single-button dialog with msg; it is not cancelable, but the back key flag is
     * set. The button listener body is empty.
     */
    protected void showTipDialog(String msg) {
        BasicMyDialog mdialogNotice = new BasicMyDialog(getActivity());
        mdialogNotice.setCancelable(false);
        mdialogNotice.setEanbleBackKey(true);
        mdialogNotice.setSingleBtn(true);
        mdialogNotice.setMsg(msg);
        mdialogNotice.setOkText("我知道了");
        mdialogNotice.setOkTextColor(Color.parseColor("#333333"));
        mdialogNotice.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int key, BasicMyDialog dialog) {
            }
        });
        mdialogNotice.show();
    }

    /**
     * Checks run in a fixed order and the first failure shows its message and returns false. Equal
     * bounds pass, e.g. min 100 and max 100.
     */
    protected boolean verData() {
        String minZjStr = minZjEdit.getText().toString();
        String maxZjStr = maxZjEdit.getText().toString();
        if (!TextUtil.isEmptyContent(minZjStr) && !TextUtil.isEmptyContent(maxZjStr)) {
            try {
                // Parse failures are caught and only skip this pair's check. For example, a
                // percentage edit holding just "-" passes the input filter, fails parseInt here,
                // and validation continues.
                if (Integer.parseInt(minZjStr) > Integer.parseInt(maxZjStr)) {
                    ToastUtil.showSingletonToast("挂牌总价区间最大值须大于最小值。");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String minCkjStr = minCkjEdit.getText().toString();
        String maxCkjStr = maxCkjEdit.getText().toString();
        if (!TextUtil.isEmptyContent(minCkjStr) && !TextUtil.isEmptyContent(maxCkjStr)) {
            try {
                if (Integer.parseInt(minCkjStr) > Integer.parseInt(maxCkjStr)) {
                    ToastUtil.showSingletonToast("政府参考总价区间最大值须大于最小值。");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String minGpStr = minGpEdit.getText().toString();
        String maxGpStr = maxGpEdit.getText().toString();
        if (!TextUtil.isEmptyContent(minGpStr) && !TextUtil.isEmptyContent(maxGpStr)) {
            try {
                if (Integer.parseInt(minGpStr) > Integer.parseInt(maxGpStr)) {
                    ToastUtil.showSingletonToast("挂牌总价低于参考总价最大值须大于最小值。");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String minSfStr = minSfjeEd.getText().toString();
        String maxSfStr = maxSfjeEd.getText().toString();
        // Side effect: sfcsListIndex is refreshed from the view before getEsfPriceFilter runs.
        sfcsListIndex = viewSfcs.getSelectTagsIndex();

        // The ratio and the amount go together, so a ratio with both amounts empty is rejected,
        // and so is an amount with no ratio; either bound alone counts as an amount.
        if (sfcsListIndex != null && sfcsListIndex.size() > 0) {
            if (TextUtil.isEmptyContent(minSfStr) && TextUtil.isEmptyContent(maxSfStr)) {
                showTipDialog("首付成数与首付金额须同时输入，否则无法搜索");
                return false;
            }
        }

        if ((!TextUtil.isEmptyContent(minSfStr) || !TextUtil.isEmptyContent(maxSfStr))
                && (sfcsListIndex == null || sfcsListIndex.size() == 0)) {
            showTipDialog("首付成数与首付金额须同时输入，否则无法搜索");
            return false;
        }

        if (!TextUtil.isEmptyContent(minSfStr) && !TextUtil.isEmptyContent(maxSfStr)) {
            try {
                if (Integer.parseInt(minSfStr) > Integer.parseInt(maxSfStr)) {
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
     * An input filter that keeps an integer field within [min, max]; Android applies the returned
     * text, where null keeps the edit and "" drops it.
     */
    class InputFilterMinMax implements InputFilter {

        private int min;
        private int max;
        /**
         * When true, a lone "-" or "+" may be typed at the start so a negative value can be
         * entered one character at a time.
         */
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
         * Throws NumberFormatException if either string is not an int.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The sign branch is needed because Integer.parseInt("-") throws, so a lone sign
                // would otherwise fall through to the rejection below. It applies only when
                // isNegative is set, and a sign is accepted only at the start while the field holds
                // neither "-" nor "+".
                if (isNegative && ("-".equals(source.toString()) | "+".equals(source.toString())) && dstart == 0) {//如果只输入 ”-“ "+"
                    if (!dest.toString().contains("-") & !dest.toString().contains("+")) {//如果输入框中已包含"-" "+"，过滤输入框
                        return source;
                    }
                }
                // The candidate value is the text as it would be after the edit. For example, with
                // "100000" and "0" typed, 1000000 passes for a 0..1000000 field, and one more "0"
                // is rejected. Values beyond int range throw here and are rejected as well.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length()).toString();
                // An empty result is always accepted so the field can be cleared, and a lone sign
                // is accepted for signed fields. For unsigned fields, "-" alone reaches parseInt,
                // throws, and is rejected.
                if (result.isEmpty() || (isNegative && ("-".equals(result) || "+".equals(result))))
                    return null;
                int input = Integer.parseInt(result);
                if (isInRange(min, max, input)) {
                    return null;
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            return "";
        }

        /**
         * Accepts reversed bounds: isInRange(5, 1, 3) is true because b < a switches to checking c
         * between b and a.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    /**
     * Called after confirm, once the stored bounds, flags and sfRate hold the new selection.
     */
    protected abstract void baseLoadData();
}
