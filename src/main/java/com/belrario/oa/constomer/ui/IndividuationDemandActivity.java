/*
 * Edits a customer's personalized demand as nine tag groups and returns the result to the caller.
 * The starting selection arrives as a string map under the "valueMap" extra. setData splits each
 * comma-joined entry into key lists and turns three "1" flags into positions 0 to 2 of the last
 * group, and initData hands these to the tag views. On commit, setMap clears and refills the same
 * map from the current selections through the getRq methods, and getSelectedStr joins the chosen
 * tag names; both are returned with RESULT_OK and the screen closes. The back button closes
 * without setting a result.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.constant.CustomerConstant;
import com.belrario.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个性化需求
 */
public class IndividuationDemandActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mTitleBack;
    private TextView mTitle;
    private View mLine;
    private TagFilterLabelView mTagFilterJtBl;
    private TagFilterLabelView mTagFilterShPt;
    private TagFilterLabelView mTagFilterWyGs;
    private TagFilterLabelView mTagFilterXxKj;
    private TagFilterLabelView mTagFilterHxGj;
    private TagFilterLabelView mTagFilterJgTs;
    private TagFilterLabelView mTagFilterXxXq;
    private TagFilterLabelView mTagFilterZxXq;
    private TagFilterLabelView mTagFilterQtXq;
    private Bundle bundle;
    /**
     * Each index list holds the positions last read from its tag view by the matching getter. Each
     * key list holds keys parsed from the incoming map and is only read when initData builds the
     * tags.
     */
    private List<Integer> jtBlList = new ArrayList<>();
    private List<String> jtBlKeys = new ArrayList<>();
    private List<Integer> shPtList = new ArrayList<>();
    private List<String> shPtKeys = new ArrayList<>();
    private List<Integer> wyGsList = new ArrayList<>();
    private List<String> wyGsKeys = new ArrayList<>();
    private List<Integer> xxKjList = new ArrayList<>();
    private List<String> xxKjKeys = new ArrayList<>();
    private List<Integer> hxGjList = new ArrayList<>();
    private List<String> hxGjKeys = new ArrayList<>();
    private List<Integer> jgTsList = new ArrayList<>();
    private List<String> jgTsKeys = new ArrayList<>();
    private List<Integer> xxXqList = new ArrayList<>();
    private List<String> xxXqKeys = new ArrayList<>();
    private List<Integer> zxXqList = new ArrayList<>();
    private List<String> zxXqKeys = new ArrayList<>();
    /**
     * Holds positions 0, 1 and 2 of the last group, one per flag (rqAjcd, rqCwqk, rqDtpb). setData
     * fills it, initData passes it to the tag view, and the flag getters overwrite it with the
     * view's selection.
     */
    private List<Integer> qtXqList = new ArrayList<>();
    /**
     * Starts empty. initData replaces it with the caller's map, which is null if the extra is
     * absent; setData skips a null map and setMap replaces it with a new one.
     */
    private Map<String, String> valueMap = new HashMap<>();
    private TextView mTvCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individuation_demand);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        // initView must run first so the tag views exist before initData builds their tags.
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mLine = findViewById(R.id.line);
        mTvCommit = findViewById(R.id.tv_commit);
        mTagFilterJtBl = findViewById(R.id.tagFilterJtBl);
        mTagFilterShPt = findViewById(R.id.tagFilterShPt);
        mTagFilterWyGs = findViewById(R.id.tagFilterWyGs);
        mTagFilterXxKj = findViewById(R.id.tagFilterXxKj);
        mTagFilterHxGj = findViewById(R.id.tagFilterHxGj);
        mTagFilterJgTs = findViewById(R.id.tagFilterJgTs);
        mTagFilterXxXq = findViewById(R.id.tagFilterXxXq);
        mTagFilterZxXq = findViewById(R.id.tagFilterZxXq);
        mTagFilterQtXq = findViewById(R.id.tagFilterQtXq);

        mLine.setVisibility(View.GONE);

        mTitle.setText("个性化需求");

        // Both clicks go to onClick, which tells them apart by view id.
        mTitleBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The unchecked cast expects list groups as comma-joined keys and the three flags as
            // "1", which is the form setData reads.
            valueMap = (Map<String, String>) intent.getSerializableExtra("valueMap");
        }
        // setData must run before the tags are built, because it reassigns the key lists and fills
        // qtXqList, which the calls below pass in.
        setData(valueMap);
        mTagFilterJtBl.onCreateTagByObject(CustomerConstant.intentionJtbl(), null, jtBlKeys, false);
        mTagFilterShPt.onCreateTagByObject(CustomerConstant.intentionShpt(), null, shPtKeys, false);
        mTagFilterWyGs.onCreateTagByObject(CustomerConstant.intentionWygs(), null, wyGsKeys, false);
        mTagFilterXxKj.onCreateTagByObject(CustomerConstant.intentionXxkj(), null, xxKjKeys, false);
        mTagFilterHxGj.onCreateTagByObject(CustomerConstant.intentionHxgj(), null, hxGjKeys, false);
        mTagFilterJgTs.onCreateTagByObject(CustomerConstant.intentionJgts(), null, jgTsKeys, false);
        mTagFilterXxXq.onCreateTagByObject(CustomerConstant.intentionXxxq(), null, xxXqKeys, false);
        mTagFilterZxXq.onCreateTagByObject(CustomerConstant.intentionZxxq(), null, zxXqKeys, false);
        // The last group is built from a string source and an index list, using the positions
        // setData derived from the flags, instead of a key list.
        mTagFilterQtXq.onCreateTag(CustomerConstant.intentionQtxqStr, qtXqList, false, -1);
    }

    /**
     * 对valueMap内容的初始化
     * @param valueMap
     */
    public void setData(Map<String, String> valueMap) {
        // A null or empty map leaves every key list and qtXqList empty.
        if (valueMap == null || valueMap.size() == 0) {
            return;
        }

        // Each entry is split on commas, so "k1,k3" gives [k1, k3]; the result replaces the
        // field's list.
        jtBlKeys = StringUtils.onStringToList(valueMap.get("rqJtbl"), ",");
        shPtKeys = StringUtils.onStringToList(valueMap.get("rqShpt"), ",");
        wyGsKeys = StringUtils.onStringToList(valueMap.get("rqWygs"), ",");
        xxKjKeys = StringUtils.onStringToList(valueMap.get("rqXxkj"), ",");
        hxGjKeys = StringUtils.onStringToList(valueMap.get("rqHxgj"), ",");
        jgTsKeys = StringUtils.onStringToList(valueMap.get("rqJgts"), ",");
        xxXqKeys = StringUtils.onStringToList(valueMap.get("rqEleSchool"), ",");
        zxXqKeys = StringUtils.onStringToList(valueMap.get("rqMidSchool"), ",");
        String rqAjcd = valueMap.get("rqAjcd");
        String rqCwqk = valueMap.get("rqCwqk");
        String rqDtpb = valueMap.get("rqDtpb");

        // Only the exact string "1" counts; any other value or a missing key leaves that position
        // out. For example, rqAjcd="1" and rqDtpb="1" give [0, 2].
        if ("1".equals(rqAjcd)) {
            qtXqList.add(0);
        }
        if ("1".equals(rqCwqk)) {
            qtXqList.add(1);
        }
        if ("1".equals(rqDtpb)) {
            qtXqList.add(2);
        }
    }

    /**
     * Maps each selected position to the key at that index in the same CustomerConstant list that
     * built the tags, then joins the keys. Positions [0, 2] give "<key 0>,<key 2>", and no
     * selection gives "". The other list getters below follow the same steps for their own group.
     */
    public String getRqJtbl() {
        List<String> jtBlValues = new ArrayList<>();
        // Also overwrites jtBlList with the view's current selection.
        jtBlList = mTagFilterJtBl.getSelectTagsIndex();
        if (jtBlList != null && jtBlList.size() > 0) {
            for (int i : jtBlList) {
                jtBlValues.add(CustomerConstant.intentionJtbl().get(i).getKey());
            }
        }
        return onListToString(jtBlValues, ",");
    }

    public String getRqShPt() {
        List<String> shptValues = new ArrayList<>();
        shPtList = mTagFilterShPt.getSelectTagsIndex();
        if (shPtList != null && shPtList.size() > 0) {
            for (int i : shPtList) {
                shptValues.add(CustomerConstant.intentionShpt().get(i).getKey());
            }
        }
        return onListToString(shptValues, ",");
    }

    public String getRqWyGs() {
        List<String> wyGsValues = new ArrayList<>();
        wyGsList = mTagFilterWyGs.getSelectTagsIndex();
        if (wyGsList != null && wyGsList.size() > 0) {
            for (int i : wyGsList) {
                wyGsValues.add(CustomerConstant.intentionWygs().get(i).getKey());
            }
        }
        return onListToString(wyGsValues, ",");
    }

    public String getRqXxKj() {
        List<String> xxKjValues = new ArrayList<>();
        xxKjList = mTagFilterXxKj.getSelectTagsIndex();
        if (xxKjList != null && xxKjList.size() > 0) {
            for (int i : xxKjList) {
                xxKjValues.add(CustomerConstant.intentionXxkj().get(i).getKey());
            }
        }
        return onListToString(xxKjValues, ",");
    }

    public String getRqHxGj() {
        List<String> hxGjValues = new ArrayList<>();
        hxGjList = mTagFilterHxGj.getSelectTagsIndex();
        if (hxGjList != null && hxGjList.size() > 0) {
            for (int i : hxGjList) {
                hxGjValues.add(CustomerConstant.intentionHxgj().get(i).getKey());
            }
        }
        return onListToString(hxGjValues, ",");
    }

    public String getRqJgTs() {
        List<String> jgTsValues = new ArrayList<>();
        jgTsList = mTagFilterJgTs.getSelectTagsIndex();
        if (jgTsList != null && jgTsList.size() > 0) {
            for (int i : jgTsList) {
                jgTsValues.add(CustomerConstant.intentionJgts().get(i).getKey());
            }
        }
        return onListToString(jgTsValues, ",");
    }

    /**
     * Reads the XxXq group; setMap stores the result under rqEleSchool, the key setData reads into
     * xxXqKeys.
     */
    public String getRqEleSchool() {
        List<String> EleSchoolValues = new ArrayList<>();
        xxXqList = mTagFilterXxXq.getSelectTagsIndex();
        if (xxXqList != null && xxXqList.size() > 0) {
            for (int i : xxXqList) {
                EleSchoolValues.add(CustomerConstant.intentionXxxq().get(i).getKey());
            }
        }
        return onListToString(EleSchoolValues, ",");
    }

    /**
     * Reads the ZxXq group; setMap stores the result under rqMidSchool, the key setData reads into
     * zxXqKeys.
     */
    public String getRqMidSchool() {
        List<String> MidSchoolValues = new ArrayList<>();
        zxXqList = mTagFilterZxXq.getSelectTagsIndex();
        if (zxXqList != null && zxXqList.size() > 0) {
            for (int i : zxXqList) {
                MidSchoolValues.add(CustomerConstant.intentionZxxq().get(i).getKey());
            }
        }
        return onListToString(MidSchoolValues, ",");
    }

    /**
     * Returns "1" when position 0 of the last group is selected and "" otherwise, the reverse of
     * the rqAjcd check in setData. getRqCwqk and getRqDtpb do the same for positions 1 and 2, and
     * each call reads the view again.
     */
    public String getRqAjcd() {
        qtXqList = mTagFilterQtXq.getSelectTagsIndex();
        if (qtXqList != null && qtXqList.size() > 0) {
            if (qtXqList.contains(0)) {
                return "1";
            }
        }
        return "";
    }

    public String getRqCwqk() {
        qtXqList = mTagFilterQtXq.getSelectTagsIndex();
        if (qtXqList != null && qtXqList.size() > 0) {
            if (qtXqList.contains(1)) {
                return "1";
            }
        }
        return "";
    }

    public String getRqDtpb() {
        qtXqList = mTagFilterQtXq.getSelectTagsIndex();
        if (qtXqList != null && qtXqList.size() > 0) {
            if (qtXqList.contains(2)) {
                return "1";
            }
        }
        return "";
    }

    /**
     * Appends the separator after every item, then drops the final character, which removes the
     * trailing separator because every caller passes the one-character ",". For [a, b] the buffer
     * holds "a,b," and the result is "a,b". A null or empty list returns "" before any trimming.
     */
    private String onListToString(List<String> list, String split) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (String value : list) {
                sb.append(value);
                sb.append(split);
            }
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before it is handled.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.tv_commit) {
            // setMap must run before the map goes into the result, so the caller gets the current
            // selections rather than the ones passed in.
            setMap();
            Intent intent = new Intent();
            intent.putExtra("valueMap", (Serializable) valueMap);
            // valueName carries the display names of the chosen tags, joined by commas.
            intent.putExtra("valueName", getSelectedStr());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Collects the selected names group by group, in the same order initData builds the groups. A
     * group with no selection adds nothing, so the result has no empty items, and no selection
     * anywhere gives "".
     */
    private String getSelectedStr() {
        List<String> selectedStr = new ArrayList<>();
        if (mTagFilterJtBl.getSelectTagsName() != null && mTagFilterJtBl.getSelectTagsName().size() > 0) {
            selectedStr.addAll(mTagFilterJtBl.getSelectTagsName());
        }
        if (mTagFilterShPt.getSelectTagsName() != null && mTagFilterShPt.getSelectTagsName().size() > 0) {
            selectedStr.addAll(mTagFilterShPt.getSelectTagsName());
        }
        if (mTagFilterWyGs.getSelectTagsName() != null && mTagFilterWyGs.getSelectTagsName().size() > 0) {
            selectedStr.addAll(mTagFilterWyGs.getSelectTagsName());
        }
        if (mTagFilterXxKj.getSelectTagsName() != null && mTagFilterXxKj.getSelectTagsName().size() > 0) {
            selectedStr.addAll(mTagFilterXxKj.getSelectTagsName());
        }
        if (mTagFilterHxGj.getSelectTagsName() != null && mTagFilterHxGj.getSelectTagsName().size() > 0) {
            selectedStr.addAll(mTagFilterHxGj.getSelectTagsName());
        }
        if (mTagFilterJgTs.getSelectTagsName() != null && mTagFilterJgTs.getSelectTagsName().size() > 0) {
            selectedStr.addAll(mTagFilterJgTs.getSelectTagsName());
        }
        if (mTagFilterXxXq.getSelectTagsName() != null && mTagFilterXxXq.getSelectTagsName().size() > 0) {
            selectedStr.addAll(mTagFilterXxXq.getSelectTagsName());
        }
        if (mTagFilterZxXq.getSelectTagsName() != null && mTagFilterZxXq.getSelectTagsName().size() > 0) {
            selectedStr.addAll(mTagFilterZxXq.getSelectTagsName());
        }
        if (mTagFilterQtXq.getSelectTagsName() != null && mTagFilterQtXq.getSelectTagsName().size() > 0) {
            selectedStr.addAll(mTagFilterQtXq.getSelectTagsName());

        }
        return onListToString(selectedStr, ",");
    }

    /**
     * Rebuilds the map from scratch. Clearing first drops incoming keys whose group is now empty,
     * and a group with no selection is left out rather than stored as "".
     */
    private void setMap() {
        if (valueMap == null) {
            valueMap = new HashMap<>();
        } else {
            valueMap.clear();
        }

        String rqDtpb = getRqDtpb();
        if (!TextUtils.isEmpty(rqDtpb)) {
            valueMap.put("rqDtpb", rqDtpb);
        }

        String rqAjcd = getRqAjcd();
        if (!TextUtils.isEmpty(rqAjcd)) {
            valueMap.put("rqAjcd", rqAjcd);
        }

        String rqJtbl = getRqJtbl();
        if (!TextUtils.isEmpty(rqJtbl)) {
            valueMap.put("rqJtbl", rqJtbl);
        }

        String rqHxgj = getRqHxGj();
        if (!TextUtils.isEmpty(rqHxgj)) {
            valueMap.put("rqHxgj", rqHxgj);
        }

        String rqShpt = getRqShPt();
        if (!TextUtils.isEmpty(rqShpt)) {
            valueMap.put("rqShpt", rqShpt);
        }

        String rqCwqk = getRqCwqk();
        if (!TextUtils.isEmpty(rqCwqk)) {
            valueMap.put("rqCwqk", rqCwqk);
        }

        String rqJgts = getRqJgTs();
        if (!TextUtils.isEmpty(rqJgts)) {
            valueMap.put("rqJgts", rqJgts);
        }

        String rqWygs = getRqWyGs();
        if (!TextUtils.isEmpty(rqWygs)) {
            valueMap.put("rqWygs", rqWygs);
        }

        String rqXxkj = getRqXxKj();
        if (!TextUtils.isEmpty(rqXxkj)) {
            valueMap.put("rqXxkj", rqXxkj);
        }

        String rqEleSchool = getRqEleSchool();
        if (!TextUtils.isEmpty(rqEleSchool)) {
            valueMap.put("rqEleSchool", rqEleSchool);
        }

        String rqMidSchool = getRqMidSchool();
        if (!TextUtils.isEmpty(rqMidSchool)) {
            valueMap.put("rqMidSchool", rqMidSchool);
        }
    }
}
