/*
 * Shows the WeChat notification switches and keeps each one in step with the server. Every resume
 * first calls the blacklist endpoint, and that callback then calls queryWeChatStatus, which stores
 * the parsed LeLiaoWxContactEntity and redraws all switch images. A click goes through
 * onNoDoubleClick to optionWxSw, which posts the new status. On success, optionWxSw changes only
 * that switch's image and flag, so the screen matches without another query. wxContactEntity is
 * the shared state: it is null until the first successful status query, and every toggle reads it
 * to choose between on and off. savePic is a separate static helper that touches no instance
 * state.
 */
package com.belrario.oa.refactoring.activity;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IntoLineLhEntity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.entity.LeLiaoWxContactEntity;
import com.belrario.oa.R;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LeLiaoJinXianSheZhiWxActivity extends BaseFragmentActivity implements OnNoDoubleClick{
    /**
     * Last status from the server, changed locally after each successful toggle; null until
     * queryWeChatStatus parses a non-null result, and the click paths check for that.
     */
    private LeLiaoWxContactEntity wxContactEntity;
    private ImageView swLyjjx;
    private ImageView swGyxk;
    private ImageView sw_khzdjx;
    private ImageView swKhxxxtx;
    /**
     * One shared instance sends the clicks of all six switches to onNoDoubleClick.
     */
    private NoDoubleClickListener mNoDoubleClickListener;
    /**
     * Shows the reminder days for the type "6" switch; setTbgxNotice fills it from
     * specialOpenDayOfWeek, and optionWxSw resets it when that switch is turned off.
     */
    private TextView mTextTbgxTips;
    private ImageView mSwTbgx;
    private ImageView mSwTeamAt;
    /**
     * Writes the bitmap as a PNG into StorageUtil's system image directory and returns the full
     * path.
     */
    public static String savePic(Bitmap bitmap){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        // mkdir creates only the last directory level, so a missing parent directory makes the
        // later FileOutputStream throw FileNotFoundException, which is only printed.
        File appDir = new File(StorageUtil.getSystemImagePath());
        if (!appDir.isDirectory()){
            try{
                appDir.mkdir();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The name is a timestamp to the second, for example "/2020-01-31_09-05-07.png", so two
        // saves within the same second use the same path and the second overwrites the first.
        String fileName = "/" + dateFormat.format(new Date()) + ".png";
        String file = appDir + fileName;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The quality argument 90 is ignored for the lossless PNG format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ContentValues values = new ContentValues(2);
        String mimeType = "image/jpeg";
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.DATA, file);
        // The path is returned whether or not the write succeeded, so the return value alone does
        // not show a failure.
        return file;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar uses dark icons on a white background, and the content is inset from the
        // system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        setContentView(R.layout.activity_leliao_jinxian_wx);
        // Views and listeners must be bound here, before onResume starts loading, because the
        // network callbacks write into these views.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume with no tip dialog and no loading dialog, so the switches are
        // fetched again each time the screen comes back to the foreground.
        loadLhInfo(false, false);
    }

    private void initView() {
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mTextTbgxTips = (TextView) findViewById(R.id.text_tbgx_tips);
        mSwTbgx = (ImageView) findViewById(R.id.sw_tbgx);
        mSwTbgx.setOnClickListener(mNoDoubleClickListener);
        mSwTeamAt = (ImageView) findViewById(R.id.sw_team_at);
        TextView topTitle = findViewById(R.id.topTitle);
        TextViewUtils.setBoldText(topTitle);
        topTitle.setText("微信通知");
        // The back button logs the click with DSAgent and then closes the screen.
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        swLyjjx = (ImageView) findViewById(R.id.sw_lyjjx);
        swGyxk = (ImageView) findViewById(R.id.sw_gyxk);
        sw_khzdjx = (ImageView) findViewById(R.id.sw_khzdjx);
        swKhxxxtx = (ImageView) findViewById(R.id.sw_khxxxtx);
        swLyjjx.setOnClickListener(mNoDoubleClickListener);
        swGyxk.setOnClickListener(mNoDoubleClickListener);
        sw_khzdjx.setOnClickListener(mNoDoubleClickListener);
        swKhxxxtx.setOnClickListener(mNoDoubleClickListener);
        mSwTeamAt.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * Builds "提醒：" followed by the chosen days, each with a trailing "、"; the final subSequence
     * removes the last character. For example, "7|2" gives "提醒：周一、周六". Days always come out Monday
     * to Sunday, whatever order the stored value has.
     */
    private void setTbgxNotice() {
        String specialOpenDayOfWeek = wxContactEntity.specialOpenDayOfWeek;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("提醒：");
        // An empty value still appends a separator, so that the removal of the last character at
        // the end works the same way.
        if (TextUtils.isEmpty(specialOpenDayOfWeek)) {
            stringBuffer.append("未置设");
            stringBuffer.append("、");
        } else {
            // Codes map 2→周一 … 7→周六 and 1→周日. If the value contains none of these codes, only
            // "提醒：" is in the buffer, and trimming it leaves "提醒".
            List<String> strings = StringUtils.onStringToList(specialOpenDayOfWeek, "|");
            if (strings.contains("2")) {
                stringBuffer.append("周一");
                stringBuffer.append("、");
            }
            if (strings.contains("3")) {
                stringBuffer.append("周二");
                stringBuffer.append("、");
            }
            if (strings.contains("4")) {
                stringBuffer.append("周三");
                stringBuffer.append("、");
            }
            if (strings.contains("5")) {
                stringBuffer.append("周四");
                stringBuffer.append("、");
            }
            if (strings.contains("6")) {
                stringBuffer.append("周五");
                stringBuffer.append("、");
            }
            if (strings.contains("7")) {
                stringBuffer.append("周六");
                stringBuffer.append("、");
            }
            if (strings.contains("1")) {
                stringBuffer.append("周日");
                stringBuffer.append("、");
            }
        }
        mTextTbgxTips.setText(stringBuffer.subSequence(0, stringBuffer.length() - 1).toString());
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Each generic switch sends "0" when its current flag is true and "1" otherwise. The type
        // codes are 1 referStatus, 2 customerReferStatus, 4 msgStatus, 5 reserveStatus and 7
        // groupAtStatus; the matching flag is read before the call.
        switch (v.getId()) {
            case R.id.sw_tbgx:
                // The reminder switch checks binding and following before any action, because
                // turning it on opens the day picker instead of sending a request at once.
                if (wxContactEntity == null) {
                    ToastUtil.showSingletonToast("请绑定微信");
                    return;
                }
                if (!wxContactEntity.bindStatus) {
                    ToastUtil.showSingletonToast("请绑定微信");
                    return;
                }
                if (!wxContactEntity.status) {
                    ToastUtil.showSingletonToast("请关注微信服务号");
                    return;
                }
                // When the switch is already on, a click turns it off with an empty day string;
                // when it is off, the picker collects days, and the status is sent only after
                // confirmation.
                if (wxContactEntity != null && wxContactEntity.specialStatus) {
                    optionWxSw("0","6",mSwTbgx, "");
                    return;
                }
                setTbgx();
                break;
            case R.id.sw_lyjjx:
                // A null entity falls through to optionWxSw("1", …), which shows the bind prompt
                // itself and sends nothing.
                if (wxContactEntity != null && wxContactEntity.referStatus) {
                    optionWxSw("0","1",swLyjjx, null);
                    return;
                }
                optionWxSw("1","1",swLyjjx, null);
                break;
            case R.id.sw_khzdjx:
                if (wxContactEntity != null && wxContactEntity.customerReferStatus) {
                    optionWxSw("0","2",sw_khzdjx, null);
                    return;
                }
                optionWxSw("1","2",sw_khzdjx, null);
                break;
            case R.id.sw_khxxxtx:
                if (wxContactEntity != null && wxContactEntity.msgStatus) {
                    optionWxSw("0","4",swKhxxxtx, null);
                    return;
                }
                optionWxSw("1","4",swKhxxxtx, null);
                break;
            case R.id.sw_gyxk:
                if (wxContactEntity != null && wxContactEntity.reserveStatus) {
                    optionWxSw("0","5",swGyxk, null);
                    return;
                }
                optionWxSw("1","5",swGyxk, null);
                break;

            case R.id.sw_team_at:
                if (wxContactEntity != null && wxContactEntity.groupAtStatus) {
                    optionWxSw("0","7",mSwTeamAt, null);
                    return;
                }
                optionWxSw("1","7",mSwTeamAt, null);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a bottom sheet of weekday tags; confirming sends type "6" with the chosen day codes,
     * or turns the reminder off when no day is chosen.
     */
    private void setTbgx() {
        new BottomSheetBaseFragment.Builder(this).setLayoutRes(R.layout.im_set_tbgx_notice_layout, new CustomListener() {
            @Override
            public void customLayout(View v, DialogFragment dialogFragment) {
                ImageView close = v.findViewById(R.id.close);
                TagFilterLabelView tagfilter = v.findViewById(R.id.tagfilter);
                TextView btnOk = v.findViewById(R.id.btn_ok);
                TextView tips = v.findViewById(R.id.tips);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dialogFragment.dismiss();
                    }
                });
                tagfilter.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
                    @Override
                    public void onClicked(int position, String msg, List<Integer> data, List<String> msgList) {
                        // Confirm is enabled and red only while at least one tag is selected, and
                        // grey and disabled after the last one is cleared.
                        if (data != null && data.size() > 0) {
                            btnOk.setEnabled(true);
                            btnOk.setBackgroundResource(R.drawable.red_button_radius4);
                        } else {
                            btnOk.setEnabled(false);
                            btnOk.setBackgroundResource(R.drawable.basic_bg_99_4radius);
                        }
                    }
                });
                // The same list is used to build the tags and to resolve selected indices, so
                // index i always refers to tags.get(i).
                List<ComTagFilterData> tags = getTagsDayOfWeek();
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        List<Integer> selectTagsIndex = tagfilter.getSelectTagsIndex();
                        // An empty selection is treated as a request to switch the reminder off,
                        // not as an error.
                        if (selectTagsIndex == null || selectTagsIndex.size() == 0) {
                            optionWxSw("0","6",mSwTbgx, "");
                        } else {
                            StringBuffer stringBuffer = new StringBuffer();
                            // Indices become codes joined by "|" with the last bar removed. For
                            // example, selecting 周一 (index 0) and 周日 (index 6) sends "2|1".
                            for (int i : selectTagsIndex) {
                                stringBuffer.append(tags.get(i).getKey());
                                stringBuffer.append("|");
                            }
                            optionWxSw("1","6",mSwTbgx, stringBuffer.substring(0, stringBuffer.length() - 1));
                        }
                        dialogFragment.dismiss();
                    }
                });
                tagfilter.onCreateTagByObject(tags);
            }
        }).create().show(getSupportFragmentManager(), "sw_tbgx");
    }

    /**
     * Display order is Monday to Sunday; the keys use 1 for Sunday and 2–7 for Monday–Saturday,
     * the same codes that setTbgxNotice decodes.
     */
    private List<ComTagFilterData> getTagsDayOfWeek() {
        List<ComTagFilterData> result = new ArrayList<>();
        result.add(new ComTagFilterData("周一","2"));
        result.add(new ComTagFilterData("周二","3"));
        result.add(new ComTagFilterData("周三","4"));
        result.add(new ComTagFilterData("周四","5"));
        result.add(new ComTagFilterData("周五","6"));
        result.add(new ComTagFilterData("周六","7"));
        result.add(new ComTagFilterData("周日","1"));
        return result;
    }
    /**
     * Fetches the binding and switch status with force=true, replaces wxContactEntity on success,
     * and redraws the switches; a null parse leaves the screen unchanged.
     */
    private void queryWeChatStatus(final boolean showWaitDialog, final boolean isOnLine) {
        if (showWaitDialog) {
            showLoadDialog(LeLiaoJinXianSheZhiWxActivity.this,"");
        }
        String url = HostManage.getBaseUrl(LeLiaoJinXianSheZhiWxActivity.this) + "/kyapi/weChat/queryWeChatStatus";
        Map<String, String> param = new HashMap<>();
        param.put("force", "true");

       NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(LeLiaoJinXianSheZhiWxActivity.this, url, param) {
            @Override
            public void onResponse(HttpRes res) {
                // A failed response only shows its error message, and the earlier wxContactEntity
                // stays in place.
                if (!res.isSuccess()) {
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiWxActivity.this, res.getErrorMsg());
                }else {
                    wxContactEntity = JSON.parseObject(res.getData(),
                            LeLiaoWxContactEntity.class);
                    if (wxContactEntity != null) {
                        setWxState();
                    }
                }
                // The loading dialog is closed on both paths, whether or not this call opened it.
                closeLoadDialog();
            }
            @Override
           public  void _onError(String msg){
                closeLoadDialog();
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiWxActivity.this, msg);
           }
        });
    }

    /**
     * Sets each of the six switch images from its flag. For the reminder switch, the day text is
     * refreshed only when the switch is on, so an "off" state keeps whatever tip text was shown
     * before.
     */
    private void setWxState() {
        if (wxContactEntity.referStatus) {
            swLyjjx.setImageResource(R.mipmap.slip_bg_on);
        } else {
            swLyjjx.setImageResource(R.mipmap.slip_bg_off);
        }
        if (wxContactEntity.customerReferStatus) {
            sw_khzdjx.setImageResource(R.mipmap.slip_bg_on);
        } else {
            sw_khzdjx.setImageResource(R.mipmap.slip_bg_off);
        }
        if (wxContactEntity.msgStatus) {
            swKhxxxtx.setImageResource(R.mipmap.slip_bg_on);
        } else {
            swKhxxxtx.setImageResource(R.mipmap.slip_bg_off);
        }
        if (wxContactEntity.reserveStatus) {
            swGyxk.setImageResource(R.mipmap.slip_bg_on);
        } else {
            swGyxk.setImageResource(R.mipmap.slip_bg_off);
        }
        if (wxContactEntity.specialStatus) {
            mSwTbgx.setImageResource(R.mipmap.slip_bg_on);
            setTbgxNotice();
        } else {
            mSwTbgx.setImageResource(R.mipmap.slip_bg_off);
        }
        if (wxContactEntity.groupAtStatus) {
            mSwTeamAt.setImageResource(R.mipmap.slip_bg_on);
        } else {
            mSwTeamAt.setImageResource(R.mipmap.slip_bg_off);
        }
    }

    /**
     * status is "1" to enable and "0" to disable; type picks the switch, and value is sent as
     * openDayOfWeek only when type is "6".
     */
    private void optionWxSw(final String status, final String type, final ImageView targetView, final String value) {
        if (wxContactEntity == null) {
            ToastUtil.showSingletonToast("请绑定微信");
            return;
        }
        // Binding and following are required only to enable; disabling goes ahead even for an
        // unbound or unfollowed account.
        if (!wxContactEntity.bindStatus && "1".equals(status)) {
            ToastUtil.showSingletonToast("请绑定微信");
            return;
        }
        if (!wxContactEntity.status && "1".equals(status)) {
            ToastUtil.showSingletonToast("请关注微信服务号");
            return;
        }
        // The loading dialog is shown before the request, and both callbacks close it.
        showLoadDialog(LeLiaoJinXianSheZhiWxActivity.this,"");
        String url = HostManage.getBaseUrl(LeLiaoJinXianSheZhiWxActivity.this) + "/kyapi/weChat/setOpenStatus";
        Map<String, String> param = new HashMap<>();
        param.put("status", status);
        param.put("type", type);
        if ("6".equals(type)) {
            param.put("openDayOfWeek", value);
        }
        param.put("force", "true");

        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(LeLiaoJinXianSheZhiWxActivity.this, url, param) {
            @Override
            public void onResponse(HttpRes res) {
                if (!res.isSuccess()) {
                    ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiWxActivity.this, res.getErrorMsg());
                }else {
                    // On success, only the clicked view and its local flag change, with no new
                    // query. Type "2" also sets drillStatus, and type "3" changes uniqueStatus,
                    // which has no switch on this screen.
                    if ("1".equals(status)) {
                        targetView.setImageResource(R.mipmap.slip_bg_on);
                        if ("1".equals(type)) {
                            wxContactEntity.referStatus = true;
                        } else if ("2".equals(type)) {
                            wxContactEntity.drillStatus = true;
                            wxContactEntity.customerReferStatus = true;
                        } else if ("3".equals(type)) {
                            wxContactEntity.uniqueStatus = true;
                        } else if ("4".equals(type)) {
                            wxContactEntity.msgStatus = true;
                        } else if ("5".equals(type)) {
                            wxContactEntity.reserveStatus = true;
                        } else if ("6".equals(type)) {
                            wxContactEntity.specialStatus = true;
                            // The confirmed day string is stored before setTbgxNotice runs,
                            // because that method reads it from the entity.
                            wxContactEntity.specialOpenDayOfWeek = value;
                            setTbgxNotice();
                        } else if ("7".equals(type)) {
                            wxContactEntity.groupAtStatus = true;
                        }
                    } else {
                        targetView.setImageResource(R.mipmap.slip_bg_off);
                        if ("1".equals(type)) {
                            wxContactEntity.referStatus = false;
                        } else if ("2".equals(type)) {
                            wxContactEntity.drillStatus = false;
                            wxContactEntity.customerReferStatus = false;
                        } else if ("3".equals(type)) {
                            wxContactEntity.uniqueStatus = false;
                        } else if ("4".equals(type)) {
                            wxContactEntity.msgStatus = false;
                        } else if ("5".equals(type)) {
                            wxContactEntity.reserveStatus = false;
                        } else if ("6".equals(type)) {
                            wxContactEntity.specialStatus = false;
                            mTextTbgxTips.setText("提醒：未设置");
                        } else if ("7".equals(type)) {
                            wxContactEntity.groupAtStatus = false;
                        }
                    }
                }
                closeLoadDialog();
            }
            @Override
            public  void _onError(String msg){
                closeLoadDialog();
                ToastUtil.showSingletonToast(LeLiaoJinXianSheZhiWxActivity.this, msg);
            }
        });
    }
    /**
     * Asks for blacklist info first; every path that does not show the blacklist dialog continues
     * to queryWeChatStatus, so the switches load even when this request fails.
     */
    private void loadLhInfo(final boolean showTipDialog, final boolean showWaitDialog) {

        // The request sends no parameters.
        final HashMap<String, String> param = new HashMap<>();
        String url = HostManage.getBaseUrl(LeLiaoJinXianSheZhiWxActivity.this) + "/kyapi/worker/selectBlackInfo";

        NetworkTask.getInstance().OkHttpNoteApi(url,param, new FastJsonCallback(LeLiaoJinXianSheZhiWxActivity.this,url,param) {
            @Override
            public void _onError(String msg) {
                queryWeChatStatus(showWaitDialog,false);
            }
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    IntoLineLhEntity intoLineLhEntity = JSON.parseObject(res.getData(),
                            IntoLineLhEntity.class);
                    if (intoLineLhEntity != null) {
                        // With showTipDialog true, the blacklist dialog is shown in place of the
                        // status query; from onResume this flag is false, so a non-null result
                        // goes on to the query with isOnLine true.
                        if (showTipDialog) {
                            StringBuilder stringBuilder = new StringBuilder();
                            if (!StringUtils.isEmpty(intoLineLhEntity.getReason())) {
                                stringBuilder.append("关黑原因：" +
                                        intoLineLhEntity.getReason());
                            }
                            // Lines are joined with HTML breaks for Html.fromHtml. For example,
                            // reason "A", hour 5 and release "B" give "关黑原因：A<br />关黑小时：剩余5小时<br
                            // />解除时间：B".
                            if(!StringUtils.isEmpty(stringBuilder.toString())) {
                                stringBuilder.append("<br />");
                            }
                            stringBuilder.append("关黑小时：" +
                                    "剩余" + String.valueOf(intoLineLhEntity.getHour()) + "小时");
                            if (!StringUtils.isEmpty(intoLineLhEntity.getReleaseTimeStr())) {
                                // The hours line has already been added at this point, so this
                                // check always passes and the release line always gets its own
                                // break.
                                if(!StringUtils.isEmpty(stringBuilder.toString())) {
                                    stringBuilder.append("<br />");
                                }
                                stringBuilder.append("解除时间：" +
                                        intoLineLhEntity.getReleaseTimeStr());
                            }
                            showIntoLineDialog("已关黑",
                                    Html.fromHtml(stringBuilder.toString()));
                        } else {
                            queryWeChatStatus(showWaitDialog, true);
                        }
                    } else {
                        queryWeChatStatus(showWaitDialog,false);
                    }
                }else{
                    queryWeChatStatus(showWaitDialog,false);
                }

            }
        });
    }

    /**
     * The dialog has a single "我知道了" button in dark grey and left-aligned HTML text, and it can be
     * closed by touching outside or with the back key.
     */
    private void showIntoLineDialog(String title, Spanned msg) {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(true);
        myDialog.setEanbleBackKey(true);
        myDialog.setMytitle(title);
        myDialog.setMsgFromHtml(msg);
        myDialog.setMsgGravity(Gravity.LEFT);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setOkTextColor(Color.parseColor("#333333"));
        // The button listener does nothing, so no step follows a press in this code.
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int whichBtn, BasicMyDialog myDialog) {
            }
        });
        myDialog.show();
    }
}
