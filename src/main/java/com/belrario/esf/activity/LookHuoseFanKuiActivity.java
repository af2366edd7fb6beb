/*
 * Collects a house-viewing feedback entry (a customer type, tags from one of two dictionary tag
 * lists, and at least 20 characters of text) and forwards it with the launch extras to
 * LookHouseFankuiPreviewActivity for a result. initView reads the intent extras and wires the
 * views. initData builds both tag lists from cached dictionaries, fetching the dictionary once
 * from the network when both are empty. The check box, tag group and text watcher all call
 * checkData, which recolours the commit button. Template texts are fetched lazily into mbList and
 * shown in a bottom sheet, and a tip text is requested once at start.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonCheckBoxLabelView2;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.DictItems;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.oa.utils.StringUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MidBlackTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Screen state lives in fields filled from the intent and updated by view callbacks, so the
 * listeners and network callbacks all read and write the same fields.
 */
public class LookHuoseFanKuiActivity extends BaseActivity {


    private MidBlackTextView mBtnCommit;
    private CommonCheckBoxLabelView2 mCheckType;

    private ContainsEmojiEditText mEdit;
    private ConstraintLayout mLayoutBottom;

    private TagFilterLabelView mTagGroup;
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    /**
     * Taken from the "id" extra, sent to the preview as "id", and replaced by the "id" returned
     * with a RESULT_OK result.
     */
    private String id_2;
    private String fhId;
    private String wymc;
    /**
     * Template cache: while empty, tapping tv_mb fetches from the server; once filled, later taps
     * reuse it without a request.
     */
    private List<String> mbList = new ArrayList<>();



    /**
     * houseContent, contentRent, contentSell and houseImg are only read from the launch intent and
     * passed unchanged to the preview.
     */
    private String houseContent;
    private String contentRent;
    private String contentSell;
    /**
     * tags, content and tagIds are only used by initInfo to prefill the form when from is "im".
     */
    private String tags;
    private String content;
    private String tagIds;
    /**
     * "1" goes with zTags and "2" with mTags; it starts from the extra and is then overwritten by
     * the check box listener.
     */
    private String rsType;
    private List<DictItems> zDic,mDic;
    /**
     * Final lists that initData appends dictionary entries to; zTags comes from RENT_FEED_BACK_TAG
     * and mTags from SALE_FEED_BACK_TAG.
     */
    private final List<ComTagFilterData> zTags = new ArrayList<>();
    private final List<ComTagFilterData> mTags = new ArrayList<>();
    /**
     * Kept in the same order as each other: display names and keys of the selected tags, each
     * joined with commas for the preview.
     */
    private List<String> tagList = new ArrayList<>();
    private List<String> tagsIdList = new ArrayList<>();

    private TextView tv_mb,tv_top_tips;
    private ConstraintLayout layout_top_tips;

    private String workerId;
    private String workerName;
    private String houseImg;
    private String from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_look_huose_fan_kui);
        // Dark status bar text on white, fitsSystemWindows and keyboard handling are set before
        // initView looks up any views.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .init();
        initView();
    }

    private void initView() {
        // Any extra that is absent comes back null, and these fields stay null.
        id_2 = getIntent().getStringExtra("id");
        workerId = getIntent().getStringExtra("workerId");
        workerName = getIntent().getStringExtra("workerName");
        from = getIntent().getStringExtra("from");
        fhId = getIntent().getStringExtra("fhId");
        wymc = getIntent().getStringExtra("wymc");
        houseContent = getIntent().getStringExtra("houseContent");
        contentRent = getIntent().getStringExtra("contentRent");
        contentSell = getIntent().getStringExtra("contentSell");
        tags = getIntent().getStringExtra("tags");
        content = getIntent().getStringExtra("content");
        tagIds = getIntent().getStringExtra("tagIds");
        rsType = getIntent().getStringExtra("rsType");
        houseImg = getIntent().getStringExtra("houseImg");

        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);

        mCheckType = findViewById(R.id.check_type);
        mTagGroup = findViewById(R.id.tagGroup);
        mEdit = findViewById(R.id.edit);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mBtnCommit = findViewById(R.id.btn_commit);
        tv_mb = findViewById(R.id.tv_mb);

        layout_top_tips = findViewById(R.id.layout_top_tips);
        tv_top_tips = findViewById(R.id.tv_top_tips);

        // Runs before the listeners below are registered, so initInfo's prefill of the check box
        // and tags happens before those callbacks exist.
        initData(true);

        mTopTitle.setText("新增看房反馈");
        TextViewUtils.setBoldText(mTopTitle);
        mLeftBtn.setOnClickListener(v -> {
            DSAgent.onClickView(v);
            finish();
        });

        // Same four conditions as checkData, checked in order; the first one that fails shows a
        // toast and stops, so the button stays tappable even while it looks disabled.
        mBtnCommit.setOnClickListener(v -> {
            DSAgent.onClickView(v);
            if (TextUtils.isEmpty(mCheckType.getCheckBox())) {
                ToastUtil.showSingletonToasts("请选择客户类型");
                return;
            }
            if (mTagGroup.getSelectTagsIndex() == null || mTagGroup.getSelectTagsIndex().size() == 0) {
                ToastUtil.showSingletonToasts("请选择看房反馈标签");
                return;
            }
            if(TextUtils.isEmpty(mEdit.getText().toString())){
                ToastUtil.showSingletonToasts("请填写具体看房客户情况反馈");
                return;
            }
            // length() counts UTF-16 chars, so a 19-character text is rejected and a 20-character
            // one passes.
            if(mEdit.getText().toString().length() < 20){
                ToastUtil.showSingletonToasts("看房反馈至少输入20个字符");
                return;
            }
            Intent intent = new Intent(this, LookHouseFankuiPreviewActivity.class);
            intent.putExtra("fhId",fhId);
            intent.putExtra("wymc",wymc);
            intent.putExtra("id",id_2);
            intent.putExtra("rsType",rsType);
            // With names ["A","B"] and keys ["3","7"], the preview receives tags "A,B" and tagIds
            // "3,7".
            intent.putExtra("tags",StringUtils.onListToString(tagList,","));
            intent.putExtra("tagIds",StringUtils.onListToString(tagsIdList,","));
            intent.putExtra("content",mEdit.getText().toString());
            intent.putExtra("houseContent",houseContent);
            intent.putExtra("contentRent",contentRent);
            intent.putExtra("contentSell",contentSell);
            intent.putExtra("houseImg",houseImg);
            intent.putExtra("workerName",workerName);
            intent.putExtra("workerId",workerId);
            // onActivityResult does not compare the request code with 1001; it only checks the
            // result code.
            startActivityForResult(intent, 1001);

        });
        //反馈模板按钮事件
        tv_mb.setOnClickListener(view -> {
            DSAgent.onClickView(view);
            if(mbList == null || mbList.size() == 0){
                getMbData();
            }else {
                showMbDialog();
            }

        });

        mCheckType.initCheckBoxListener(new CommonCheckBoxLabelView2.CheckBoxListener() {
            @Override
            public void onCheckbox(int state) {
                // State 1 shows the sale list (mTags) with rsType "2", and state 2 shows the rent
                // list (zTags) with rsType "1"; any other state clears rsType and leaves the
                // current tags on screen.
                if (state == 1) {
                    rsType = "2";
                    mTagGroup.onCreateTagByObject(mTags, true);
                } else if (state == 2) {
                    rsType = "1";
                    mTagGroup.onCreateTagByObject(zTags, true);
                } else {
                    rsType = "";
                }
                checkData();
            }
        });

        mTagGroup.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int pos, String key, List<Integer> selectedPosition, List<String> selectedValues) {
                // checkData reads the selection from mTagGroup itself, so it does not matter that
                // it runs before tagList and tagsIdList are updated.
                checkData();
                if (selectedValues != null && selectedValues.size() > 0) {
                    // tagList now refers to the list object passed in by the callback, not a copy.
                    tagList = selectedValues;
                    List<ComTagFilterData> listData = mTagGroup.getListData();
                    tagsIdList.clear();
                    // Each selected position is mapped to the key of the item at that position in
                    // the list currently shown. For example, positions [0,2] give the keys of
                    // items 0 and 2.
                    for (Integer index : selectedPosition) {
                        tagsIdList.add((listData.get(index)).getKey());
                    }
                } else {
                    tagList.clear();
                    tagsIdList.clear();
                }
            }
        });
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit, including the setText calls made by initInfo and the
                // template picker, so the button colour follows the text length.
                checkData();

            }

            @Override
            public void afterTextChanged(android.text.Editable s) {

            }
        });
        // The tip is requested only once, when the screen is created.
        queryFeedBackTip();
    }

    private void initInfo(){

        // Rebuilds both selection lists from the comma-joined extras, so a resubmission sends the
        // saved tags even if the user never touches the tag group.
        tagList = StringUtils.onStringToList(tags,",");
        tagsIdList = StringUtils.onStringToList(tagIds,",");

        // Reverses the mapping in the check box listener: rsType "2" selects check state "1" and
        // the sale tags, and "1" selects state "2" and the rent tags.
        if("2".equals(rsType)){
            mCheckType.initContent("1");
            // Saved keys are preselected only when the dictionary list and the saved key list are
            // both non-empty; otherwise the tag group is not filled here.
            if(mTags != null && mTags.size()>0 && tagsIdList != null && tagsIdList.size()>0){
                mTagGroup.onCreateTagByObject(mTags, null,tagsIdList,true);
            }
        }else if("1".equals(rsType)){
            mCheckType.initContent("2");
            if(zTags != null && zTags.size()>0 && tagsIdList != null && tagsIdList.size()>0){
                mTagGroup.onCreateTagByObject(zTags, null,tagsIdList,true);
            }
        }
        mEdit.setText(content);
        // Posting waits until the tag group has handled the new tags, so checkData sees the
        // preselected tags.
        mTagGroup.post(new Runnable() {
            @Override
            public void run() {
                checkData();
            }
        });
    }

    private void initData(boolean loadDic) {

        // Both lists are read from the local dictionary cache.
        zDic = NewDictItemsUtils.getInstance().getDictItems(LookHuoseFanKuiActivity.this, "RENT_FEED_BACK_TAG");
        mDic = NewDictItemsUtils.getInstance().getDictItems(LookHuoseFanKuiActivity.this, "SALE_FEED_BACK_TAG");

        // Fetches only when both lists are empty and loadDic is true. loadDict calls back with
        // false, so there is at most one fetch; if the cache is still empty then, the screen
        // simply has no tags.
        if((zDic == null || zDic.size() == 0) && (mDic == null || mDic.size() == 0) && loadDic){
            loadDict();
            return;
        }

        if (zDic != null && zDic.size() > 0) {
            for (DictItems bean : zDic) {
                // Concatenating with "" turns the value into the string key that tagsIdList holds
                // and the preview receives as tagIds.
                zTags.add(new ComTagFilterData(bean.getName(), bean.getValue() + ""));
            }
        }
        if (mDic != null && mDic.size() > 0) {
            for (DictItems bean : mDic) {
                mTags.add(new ComTagFilterData(bean.getName(), bean.getValue() + ""));
            }
        }

        // Launched with from "im", the form is prefilled. Otherwise the sale list is shown first,
        // falling back to the rent list, while no customer type is selected yet.
        if("im".equals(from)){
            initInfo();
        }else {
            if(mTags != null && mTags.size()>0){
                mTagGroup.onCreateTagByObject(mTags, true);
            }else if(zTags != null && zTags.size()>0){
                mTagGroup.onCreateTagByObject(zTags, true);
            }
        }

    }

    private void loadDict() {
        showLoadingDialog();
        // An empty flavor or "online" selects the first URL; any other flavor selects the second.
        String flavor = AppUrlPrefs.get(LookHuoseFanKuiActivity.this).getString("flavor", "");
        String url;
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            url = "https://imgcloud.dict.example/fangyuan-dict-source.json";
        } else {
            url = "http://test-cdn.dict.example/fangyuan-dict-source.json";
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // enqueue runs these callbacks on an OkHttp worker thread, which is why the view work
        // below is posted with runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(Call call, Response response) {
                closeLoadDialog();
                try {
                    // The whole body is parsed as a JSON array of DictItems. A parse or read
                    // failure is caught and printed, and the tag group stays empty.
                    List<DictItems> dictItems = JSON.parseArray(response.body().string(), DictItems.class);
                    // An empty or null list returns without saving anything and without calling
                    // initData again.
                    if (dictItems == null || dictItems.size() == 0) return;
                    // The list is saved first so that initData(false) can read it back through
                    // getDictItems.
                    NewDictItemsUtils.getInstance().saveDictItems(LookHuoseFanKuiActivity.this, dictItems);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initData(false);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

    }

    /**
     * Only changes the button background (full red when all four checks pass, pale otherwise); it
     * does not enable or disable the button.
     */
    private void checkData(){
        boolean isSel = true;
        if(TextUtils.isEmpty(mCheckType.getCheckBox())){
            isSel = false;
        }
        if(mTagGroup.getSelectTagsName() == null || mTagGroup.getSelectTagsName().size() == 0){
            isSel = false;
        }
        if(TextUtils.isEmpty(mEdit.getText().toString())){
            isSel = false;
        }
        // An empty text also fails this length check, so any text under 20 characters gives the
        // pale background.
        if(mEdit.getText().toString().length() < 20){
            isSel = false;
        }
        if(isSel){
            mBtnCommit.setBackgroundResource(R.drawable.red_button_radius4);
        }else {
            mBtnCommit.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with data keeps the returned id, so the next preview launch sends it.
        // RESULT_OK without data closes this screen, and any other result code is ignored.
        if (resultCode == RESULT_OK) {
            if(data != null){
                id_2 = data.getStringExtra("id");
            }else {
                finish();
            }

        }
    }

    private void getMbData() {
        showLoadingDialog();
        // Sent with an empty parameter map.
        String url = HostManage.getBaseUrl(LookHuoseFanKuiActivity.this) + "/jjrplus/followLog/queryFeedBackContentTemplate";
        Map<String, Object> map = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback<HttpRes<String>>(LookHuoseFanKuiActivity.this,
                url, map) {
            @Override
            public void onResponse(HttpRes<String> response) {
                // If the activity is finishing, the method returns before closeLoadDialog, so no
                // views are touched.
                if (isFinishing()) {
                    return;
                }
                // The data string is a JSON array of template texts; for example, ["a","b"] gives
                // mbList two entries, and the sheet is shown at once.
                if(response.isSuccess() && !StringUtil.isEmpty(response.getData())){
                    mbList = JSON.parseArray(response.getData(), String.class);
                    showMbDialog();
                }else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }

                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();

            }

        });
    }

    private void showMbDialog() {

        // Nothing is shown when no templates are loaded, including after a failed or empty fetch.
        if(mbList == null || mbList.size() == 0){
            return;
        }

        new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.bottom_sheet_look_house_fk, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment mFragment) {
                        ListView listView = view.findViewById(R.id.listView);
                        ImageView close = view.findViewById(R.id.close);
                        TextView title = view.findViewById(R.id.title);
                        // The adapter is given mbList itself, so row positions match the indexes
                        // used in the click handler.
                        MbAdapter adapter = new MbAdapter(mbList);
                        listView.setAdapter(adapter);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                            }
                        });
                        title.setText("反馈模板参考");
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                DSAgent.onAdapterClickView(parent, view, position);
                                // A tap on the first row is recorded for statistics but changes
                                // nothing and leaves the sheet open.
                                if (position == 0) {
                                    return;
                                }
                                String str = mbList.get(position);
                                // An empty template leaves the text as it is but still dismisses
                                // the sheet. A non-empty one replaces the text, which triggers
                                // checkData through the text watcher.
                                if(!TextUtils.isEmpty(str)){
                                    mEdit.setText(str);
                                    // Moves the cursor to the end of the inserted template.
                                    mEdit.setSelection(str.length());
                                }
                                mFragment.dismiss();

                            }
                        });

                    }
                }).create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    /**
     * Shows one text row per template string, reading from the list it was given.
     */
    private class MbAdapter extends BaseAdapter {
        List<String> list = new ArrayList<>();
        public MbAdapter(List<String> list) {
            // Holds the same list object that is passed in, so it shows the templates without
            // copying them.
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All rows report id 0; the click handler uses the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            String item = list.get(position);
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(LookHuoseFanKuiActivity.this).inflate(R.layout.item_look_house_fk_mb, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.textView.setText(item);
            return view;
        }

        class ViewHolder {
            TextView textView;
            public ViewHolder(View view) {
                textView = view.findViewById(R.id.text);
            }
        }
    }

    private void queryFeedBackTip() {

        Map<String, Object> map = new HashMap<>();
        // fhId comes from the launch extra and may be null.
        map.put("fhId",fhId);

        String url = HostManage.getBaseUrl(LookHuoseFanKuiActivity.this) + "/jjrplus/followLog/queryFeedBackTip";

        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback<HttpRes<String>>(LookHuoseFanKuiActivity.this, url, map) {

            @Override
            public void onResponse(HttpRes<String> response) {
                if (isFinishing()) {
                    return;
                }
                // The tip text is made visible only on success with non-empty data; in every other
                // case it keeps its layout visibility.
                if(response.isSuccess() && !StringUtil.isEmpty(response.getData())){
                    tv_top_tips.setVisibility(View.VISIBLE);
                    tv_top_tips.setText(response.getData());
                }
            }

            @Override
            public void _onError(String error) {
                // Errors are ignored, so no toast is shown when the tip request fails.
                if (isFinishing()) {
                    return;
                }
            }
        });
    }

}
