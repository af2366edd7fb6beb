/*
 * Edits one custom reply: it loads the answer and its parameters for the id passed as intentId,
 * lets the user compose text containing #name# parameter tags, and saves it back. getData fills
 * mXiaoLeIntentInfo and then calls initTag, which builds allTags in the same order as parameVos
 * and seeds both the editor and the horizontal tag strip. Every text change updates a character
 * counter and a preview in which each recognised tag is replaced by its parameter's defaultValue.
 * The title-bar action logs an event and posts the edited text, and a successful save closes the
 * screen.
 */
package com.netease.nim.uikit.xiaole;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.TagEditText;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.EmojiFilterUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles three clicks: back, the title-bar completion action and the reset-to-original button.
 */
public class XiaoLeEditCustomWordsActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvCount;
    private TagEditText mTagEditText;
    private RecyclerView mTags;
    private TextView mIntentionName;
    private TextView mInitialization;
    /**
     * Answer id from the list screen; it is -1 when the extra is absent and is sent to the server
     * as it is.
     */
    private int intentId;
    private String houseType;
    private TextView mMessage;
    /**
     * Null until getData succeeds; update and the reset button check it, while the other handlers
     * read it directly.
     */
    private XiaoLeIntentInfo mXiaoLeIntentInfo;
    /**
     * Parameter tags in "#name#" form, index-aligned with mXiaoLeIntentInfo.parameVos; setPreView
     * relies on that alignment to find each default value.
     */
    private List<String> allTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaole_edit_custom_words);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        intentId = getIntent().getIntExtra("intentId", -1);
        initView();
        // View setup has to come before getData, because its response callback writes into
        // mIntentionName and the tag adapter.
        getData();
    }

    private void initView() {
        ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
        TextView mTitle = (TextView) findViewById(R.id.title);
        TextView mTitleRight = (TextView) findViewById(R.id.titleRight);
        mIntentionName = (TextView) findViewById(R.id.intentionName);
        mInitialization = (TextView) findViewById(R.id.initialization);
        mTagEditText = (TagEditText) findViewById(R.id.tagEditText);
        mTags = (RecyclerView) findViewById(R.id.tags);
        TextView mTitleYl = (TextView) findViewById(R.id.tv_title_yl);
        mMessage = (TextView) findViewById(R.id.message);
        mTvCount = (TextView) findViewById(R.id.tv_count);

        mTitle.setText("话术编辑");
        TextViewUtils.setBoldText(mTitle);
        TextViewUtils.setBoldText(mIntentionName);
        TextViewUtils.setBoldText(mTitleYl);

        mTitleBack.setOnClickListener(this);
        mTitleRight.setText("完成");
        mTitleRight.setTextColor(Color.parseColor("#FF333333"));
        mTitleRight.setOnClickListener(this);
        mTitleRight.setVisibility(View.VISIBLE);

        initListener();

        // Starts empty; initTag fills it once the data arrives.
        adapter = new XiaoLeEditTagsAdapter(this, new ArrayList<CustomWordsTags>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTags.setLayoutManager(manager);
        mTags.setAdapter(adapter);
        //点击tag
        adapter.setOnViewClickListener(new XiaoLeEditTagsAdapter.OnViewClickListener() {
            @Override
            public void onTagClick(View v, int position, CustomWordsTags CustomWordsTags) {
                // The extra entry appended by initTag is recognised by both its attr and its name,
                // and it opens the full parameter sheet instead of inserting a tag.
                if ("-9999".equals(CustomWordsTags.attr) && "更多".equals(CustomWordsTags.name)) {
                    showAllTags();
                } else {
                    // Example: a tag named X inserts "#X#" into the editor.
                    mTagEditText.setTags("#" + CustomWordsTags.name + "#");
                }
            }
        });
    }

    private XiaoLeEditTagsAdapter adapter;

    private void initListener() {
        mInitialization.setOnClickListener(this);
        //监听tags字数
        mTagEditText.setOnTextChangeListener(new TagEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String tags) {
                //显示输入的字数
                String content = TextUtils.isEmpty(tags) ? "0/" + 150 : tags.length() + "/" + 150;
                // The counter reads length/150, e.g. 12 characters show "12/150"; null or empty
                // text shows "0/150".
                mTvCount.setText(content);
                // The preview is rebuilt from the full text on every change.
                setPreView(tags);

            }
        });

    }

    private void initTag() {
        // With parameters, the text goes through setInitTags so that known #name# spans become
        // tags; without any, it is set as plain text.
        if (mXiaoLeIntentInfo.parameVos != null && mXiaoLeIntentInfo.parameVos.size() > 0) {
            for (int i = 0; i < mXiaoLeIntentInfo.parameVos.size(); i++) {
                allTags.add("#" + mXiaoLeIntentInfo.parameVos.get(i).name + "#");
            }
            // The saved answerMsg takes priority, and oriAnswerMsg is used when answerMsg is null
            // or empty.
            if (!TextUtils.isEmpty(mXiaoLeIntentInfo.answerVo.answerMsg)) {
                setInitTags(mXiaoLeIntentInfo.answerVo.answerMsg);

            } else {
                setInitTags(mXiaoLeIntentInfo.answerVo.oriAnswerMsg);

            }

        } else {
            mTagEditText.setText(TextUtils.isEmpty(mXiaoLeIntentInfo.answerVo.answerMsg) ? mXiaoLeIntentInfo.answerVo.oriAnswerMsg : mXiaoLeIntentInfo.answerVo.answerMsg);
            // Puts the cursor at the end of the loaded text.
            mTagEditText.setSelection(mTagEditText.getText().length());
        }
        if (mXiaoLeIntentInfo.defaultParameVos != null && mXiaoLeIntentInfo.defaultParameVos.size() > 0) {
            // An extra "更多" entry with attr "-9999" is appended to the server's list, so whenever
            // default parameters exist the strip ends with it; the scroll brings that last entry
            // into view.
            CustomWordsTags allT = new CustomWordsTags();
            allT.name = "更多";
            allT.attr = "-9999";
            mXiaoLeIntentInfo.defaultParameVos.add(allT);
            adapter.addItems(mXiaoLeIntentInfo.defaultParameVos, true);
            mTags.scrollToPosition(mXiaoLeIntentInfo.defaultParameVos.size() - 1);
        }

    }

    private void setInitTags(String msg) {
        List<String> tags = new ArrayList<>();
        // The pattern is non-greedy, so "#a# and #b#" yields "#a#" and "#b#" rather than one span
        // from the first # to the last.
        Pattern pattern = Pattern.compile("(#.+?#)");
        Matcher matcher = pattern.matcher(msg);
        while (matcher.find()) {
            String group = matcher.group(1);
            // Only spans naming a known parameter become tags; any other #...# text stays literal.
            if (allTags.contains(group)) {
                tags.add(group);
            }

        }
        // The tags are handed to the editor before the text is set, and the cursor is moved to the
        // end afterwards.
        mTagEditText.setAutoAddTag(tags);
        mTagEditText.setText(msg);
        mTagEditText.setSelection(mTagEditText.getText().length());
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.titleRight) {
            // The worker number and the current text are logged with the event before saving.
            HashMap<String, String> params = new HashMap<>(4);
            params.put("workerNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
            params.put("description", mTagEditText.getText().toString());
            DSAgent.onEvent("A86323712", params);
            update();

        } else if (v.getId() == R.id.initialization && mXiaoLeIntentInfo != null) {
            setInitTags(mXiaoLeIntentInfo.answerVo.oriAnswerMsg);
        }
    }


    /**
     * 获取话术信息
     */
    private void getData() {
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/jjsznzl/api/custom-reply/getAnswerInfo";
        Map<String, String> map = new HashMap<>(2);
        // Example: intentId 42 is sent as id "42".
        map.put("id", "" + intentId);
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                // The dialog is closed before parsing, so a failure in the try block still
                // dismisses it.
                closeLoadDialog();
                try {
                    if (response.isSuccess()) {
                        // A null parse result leaves the screen unfilled and shows no message.
                        mXiaoLeIntentInfo = JSON.parseObject(response.getData(), XiaoLeIntentInfo.class);
                        if (mXiaoLeIntentInfo != null) {
                            mIntentionName.setText(mXiaoLeIntentInfo.intentName);
                            initTag();
                        }
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("getAnswerInfo接口错误");
                }
            }
        });

    }

    /**
     * 修改
     */
    private void update() {
        // Saving needs the loaded info, because the answer id comes from it.
        if (mXiaoLeIntentInfo == null) {
            return;
        }
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/jjsznzl/api/custom-reply/saveCustomAnswer";
        Map<String, String> map = new HashMap<>(3);
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // Empty text is sent as an empty string; otherwise the text goes through
        // EmojiFilterUtils.filterEmoji first.
        map.put("answerMsg", TextUtils.isEmpty(mTagEditText.getText().toString()) ? "" : EmojiFilterUtils.filterEmoji(mTagEditText.getText().toString()));
        // The save targets answerVo.id from the loaded info, not intentId.
        map.put("id", mXiaoLeIntentInfo.answerVo.id + "");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                try {
                    if (response.isSuccess()) {
                        ToastUtil.showSingletonToast("提交成功");
                        // Only a success response closes the screen; an error keeps the edit open.
                        finish();
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("接口错误");
                }
            }
        });
    }


    /**
     * 下方预览
     */
    private void setPreView(String tags) {
        // This local list holds the tags now in the editor and shadows the field, which is reached
        // as this.allTags.
        List<String> allTags = mTagEditText.getTags();
        if (allTags != null && allTags.size() != 0) {
            for (String tag : allTags) {
                for (int i = 0; i < this.allTags.size(); i++) {
                    if (tag.equals(this.allTags.get(i))) {
                        // Index i maps the tag to parameVos; e.g. allTags ["#name#"] with
                        // parameVos[0].defaultValue "Tom" turns "Hi #name#" into "Hi Tom", and
                        // every occurrence is replaced.
                        tags = tags.replace(tag, mXiaoLeIntentInfo.parameVos.get(i).defaultValue);
                    }
                }
            }
        }
        // The parameter named tags carries the whole editor text, so this shows that text with its
        // substitutions.
        mMessage.setText(tags);
    }

    private void showAllTags() {
        XiaoLeBottomTagFragment xiaoLeBottomTagFragment = new XiaoLeBottomTagFragment.Builder(this, new XiaoLeBottomTagFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1) {
                // options1 indexes parameVos, the same list handed to the sheet below.
                mTagEditText.setTags("#" + mXiaoLeIntentInfo.parameVos.get(options1).name + "#");

            }

        }).setTitleText("选择参数").create();
        xiaoLeBottomTagFragment.setListData(mXiaoLeIntentInfo.parameVos);
        xiaoLeBottomTagFragment.show(getSupportFragmentManager(), XiaoLeBottomTagFragment.class.getSimpleName());
    }
}
