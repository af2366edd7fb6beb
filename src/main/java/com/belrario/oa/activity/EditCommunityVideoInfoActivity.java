/*
 * Edits a community video's category, name and mute flag and saves them to the server. initData
 * parses a JSON CommunityVideoListBean from the intent and fills the form. Tapping the category
 * opens a picker that updates videoTypeSel, and the name field is filtered character by character
 * as the user types. Confirm validates the name, then modifyVideoInfo posts all fields, including
 * the bean's unchanged ids and paths. The server's one-based type and its mute code are converted
 * to and from the picker index and the radio buttons.
 */
package com.belrario.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.widget.MultiCusPopupWindow;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.entity.CommunityVideoListBean;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditCommunityVideoInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private ConstraintLayout clVideoType;
    private TextView tvVideoType;
    private EditText edName;
    private RadioGroup radioGroup;
    private RadioButton rbYes;
    private RadioButton rbNo;

    /**
     * List order defines the mapping: index i corresponds to server type i+1, so reordering
     * entries changes which category is saved.
     */
    private List<String> videoTypeList = new ArrayList<>();
    /**
     * Zero-based index into videoTypeList. It stays 0 when the intent carries no video bean.
     */
    private int videoTypeSel = 0;

    /**
     * Set only when the intent carries non-empty JSON. modifyVideoInfo reads its ids and media
     * paths directly.
     */
    private CommunityVideoListBean videoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_community_video_info);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).
                fitsSystemWindows(true).
                statusBarColor(R.color.white).init();

        initView();
        initData();
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        clVideoType = findViewById(R.id.video_type_layout);
        tvVideoType = findViewById(R.id.tv_video_type);
        edName = findViewById(R.id.edit_name);
        edName.getPaint().setFakeBoldText(true);
        rbYes = findViewById(R.id.yes_rb);
        // The yes button starts bold because it is checked at setChecked(true) before the change
        // listener is attached, so the listener does not run for that first check.
        rbYes.getPaint().setFakeBoldText(true);
        rbNo = findViewById(R.id.no_rb);
        radioGroup = findViewById(R.id.rb);
        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        clVideoType.setOnClickListener(this);
        topTitle.setText("编辑视频信息");
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topTitle.setTextColor(Color.parseColor("#000000"));
        TextViewUtils.setBoldText(topTitle);
        rightTextView.setText("确认");
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(Color.parseColor("#000000"));

        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty change returns at once, so deleting the whole name is always allowed.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Allows ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5. matches()
                // needs the whole string to fit, so one bad character anywhere fails the test.
                String regEx = "[a-zA-Z\u4e00-\u9fa50-9]+";
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(s.toString());
                if (!matcher.matches()) {
                    if (edName.getText().toString().length() == 0) {
                        edName.setText("");
                    } else {
                        // On a mismatch, the first disallowed character from the change position
                        // is removed and the cursor is put back there. setText runs this watcher
                        // again on the new text.
                        StringBuilder builder = new StringBuilder(s.toString());
                        int pos = start;
                        // Example: typing "#" at start 2 in "ab" gives "ab#". The scan stops at
                        // position 2, the "#" is removed leaving "ab", and the cursor returns to
                        // 2. The bound length-1 means that if no bad character is found before the
                        // end, the last character is the one removed.
                        while (pos < builder.length() - 1 && pattern.matcher(String.valueOf(builder.charAt(pos))).matches()) {
                            pos++;
                        }
                        edName.setText(builder.replace(pos, pos + 1, "").toString());
                        edName.setSelection(pos);
                        try {
                            edName.setSelection(pos);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The default is checked before the listener exists. initData may then switch it according
        // to the video's muted value.
        rbYes.setChecked(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The bold style follows the checked button. This also runs when initData calls
                // setChecked.
                if (checkedId == R.id.yes_rb) {
                    rbYes.getPaint().setFakeBoldText(true);
                    rbNo.getPaint().setFakeBoldText(false);
                } else if (checkedId == R.id.no_rb) {
                    rbYes.getPaint().setFakeBoldText(false);
                    rbNo.getPaint().setFakeBoldText(true);
                }
            }
        });
    }

    private void initData() {
        // These five entries must stay in server type order: type "1" is the first entry, up to
        // type "5".
        videoTypeList.add("小区管理");
        videoTypeList.add("小区设施");
        videoTypeList.add("小区楼栋");
        videoTypeList.add("小区环境");
        videoTypeList.add("周边配套");

        String videoInfoJson = getIntent().getStringExtra("videoInfo");
        if (!TextUtil.isEmptyContent(videoInfoJson)) {
            videoInfo = JSON.parseObject(videoInfoJson, CommunityVideoListBean.class);
        }
        if (this.videoInfo == null) {
            return;
        }
        // Converts the one-based server type to a list index. For example, type "3" gives index 2,
        // the third entry.
        videoTypeSel = Integer.parseInt(videoInfo.getType()) - 1;
        tvVideoType.setText(videoTypeList.get(videoTypeSel));
        edName.setText(videoInfo.getVideoName());
        // A muted value of 2 checks yes, and any other value checks no. modifyVideoInfo reverses
        // this mapping.
        if (videoInfo.getMuted() == 2) {
            rbYes.setChecked(true);
        } else {
            rbNo.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.rightTextView) {
            if (verData(true)) {
                modifyVideoInfo();
            }
        } else if (id == R.id.video_type_layout) {
            // The picker opens on the current selection. Ok stores the new index, and cancel
            // leaves videoTypeSel and the label unchanged.
            MultiCusPopupWindow.showNewTypePopupWindow(EditCommunityVideoInfoActivity.this, getSupportFragmentManager(), "请选择视频分类", videoTypeList, videoTypeSel, new MultiCusPopupWindow.OnNewTypeListener() {
                @Override
                public void Ok(int sel) {
                    videoTypeSel = sel;
                    tvVideoType.setText(videoTypeList.get(sel));
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * 判断数据是否完整
     */
    private boolean verData(boolean isNeedShowToast) {
        // The name must be 2 to 8 characters: "ab" passes, while a single character or nine
        // characters fail.
        if (TextUtil.isEmptyContent(edName.getText().toString())
                || edName.getText().toString().length() < 2
                || edName.getText().toString().length() > 8) {
            if (isNeedShowToast) {
                ToastUtil.showCustomViewToast(EditCommunityVideoInfoActivity.this, "视频命名请输入2-8字", -1, false, true);
            }
            return false;
        }
        return true;
    }

    private void modifyVideoInfo() {
        showLoadDialog(this, "");
        Map params = new HashMap<>();
        // Ids and media paths are sent back exactly as the bean held them, so only type, name and
        // muted can change.
        params.put("comId", videoInfo.getComId());
        params.put("Id", videoInfo.getId());
        // Converts back to one-based, so index 2 is sent as "3".
        params.put("type", String.valueOf(videoTypeSel + 1));
        params.put("videoName", edName.getText().toString());
        params.put("videoPath", videoInfo.getVideoPath());
        params.put("videoSyPath", videoInfo.getVideoSyPath());
        params.put("photoPath", videoInfo.getPhotoPath());
        params.put("syPhotoPath", videoInfo.getSyPhotoPath());
        // Checking yes sends 2 and checking no sends 1, the reverse of the mapping in initData.
        params.put("muted", String.valueOf(rbYes.isChecked() ? 2 : 1));
        params.put("force", "true");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/community/editVideo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String _errorMsg) {
                closeLoadDialog();
                ToastUtil.showCustomViewToast(EditCommunityVideoInfoActivity.this, _errorMsg, -1, false, true);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showCustomViewToast(EditCommunityVideoInfoActivity.this, "保存成功", -1, false, true);
                    // RESULT_OK and finish happen only when the server reports success. On error,
                    // the form stays filled.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showCustomViewToast(EditCommunityVideoInfoActivity.this, httpRes.getErrorMsg(), -1, false, true);
                }
            }
        });
    }
}
