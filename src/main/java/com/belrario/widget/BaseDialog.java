/*
 * Builds one of many fixed prompt, confirm, input and list dialogs from a single Dialog subclass,
 * chosen by the integer type code given to a constructor. Each constructor stores the type
 * together with the strings, flags, list and listener that one or more layouts read. onCreate then
 * switches on type to inflate the layout, fill its texts and wire its buttons. A button either
 * dismisses the dialog itself, hands the click to the caller's View.OnClickListener without
 * dismissing, or passes a value such as a trimmed group name or edited text to one of the nested
 * callback interfaces. onKey and the nested phone-number adapter read the same fields and dismiss
 * the same dialog.
 */
package com.belrario.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.library.widget.LoadingDialog;
import com.belrario.adapter.SelectStringAdapter;
import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共盒子
 */
public class BaseDialog extends Dialog implements DialogInterface.OnKeyListener {
    //一键举报
    public static final int IM_JUBAO = 0x01f5;
    //添加/重命名分组
    public static final int GROUP_CREATE = 0x01f7;
    //删除分组
    public static final int GROUP_DELETE = 0x01f6;
    /**
     * Type codes are only compared for equality, in onCreate's switch and, for TYPE_UPDATA, in
     * onKey. Every code used as a case label must stay distinct, or the switch will not compile.
     * This one shows two amounts taken from contentStr and titleStr, each followed by a fixed unit
     * suffix.
     */
    public static final int PAY_CONFIRM_DIALOG = 0x025d;
    /**
     * Reuses the payment layout but shows contentStr and titleStr as plain text, with the price
     * line and cancel button hidden.
     */
    public static final int PAY_RESULT_DIALOG = 0x025F;
    /**
     * Falls back to a built-in notice when contentStr is empty.
     */
    public static final int NO_INTENT_DIALOG = 0x0261;
    public static final int COST_TIPS = 0x025A;
    /**
     * Shows groupName as the body and routes both buttons to onDeleteClickListener, which must
     * dismiss the dialog itself.
     */
    public static final int DIALOG_TIPS = 0x025B;
    public static final int OPEN_SERIVCE_DIALOG = 0x025C;
    /**
     * Lists every string in dataList through PhoneNumListAdapter, each row with its own call
     * button.
     */
    public static final int SHOW_PHONE_LIST = 0x0193;
    /**
     * Both of these phone notices have a single button that only dismisses.
     */
    public static final int SHOW_INVALID_PHONE_DATA = 0x01F8;      //展示无效手机号码提示框
    public static final int SHOW_NO_PHONE_DATA = 0x0194;      //展示无手机号提示框
    /**
     * 按返回键后,需要执行的响应事件
     */
    public static final int TYPE_UPDATA = 0x0001;
    /**
     * Confirm is wired to the caller's clickListener, while close dismisses.
     */
    public static final int DOWNLOAD_FILE = 0x00c9;
    /**
     * Item taps go straight to itemClickListener without a null check and without dismissing, so
     * the listener is required and closes the dialog if needed.
     */
    public static final int PHONE_SELECT = 0x012d;
    /**
     * The number to dial is read from bodys, which is also shown as the title.
     */
    public static final int PHONE_CALL = 0x0191;
    /**
     * 二手房合作提醒
     */
    public static final int AGENT_COOPERATE = 0x0192;
    /**
     * 资讯
     */
    public static final int ZIXUN = 0x0259;
    /**
     * 资讯我抵礼
     */
    public static final int ZIXUN_WDL = 0x0260;
    /**
     * function:禁言
     */
    public static final int JINYAN = 0x0321;
    /**
     * 删除标签
     */
    public static final int LABEL_DELETE = 0x0388;
    /**
     * 分组删除员工
     */
    public static final int LABEL_PERSON_DELETE = 0x0387;
    /**
     * 删除收藏
     */
    public static final int COLLECT_DELETE = 0x0385;
    /**
     * 删除文件
     */
    public static final int FILE_DELETE = 0x0386;
    /**
     * 删除转发的人
     */
    public static final int PERSON_DELETE = 0x03e9;
    /**
     * Shares one layout and one code path with the other delete codes; only the title text
     * differs.
     */
    public static final int COLLECTS_DELETE = 0x03EA;
    /**
     * Its close button is hidden, so only the caller's clickListener or the back key can close it.
     */
    public static final int GUO_LV = 0x02BD;
    /**
     * 删除好友分组
     */
    public static final int FENZU_DELETE = 0x0389;
    /**
     * 增加好友分组
     */
    public static final int FENZU_ADD = 0x038a;
    /**
     * 移动好友分组
     */
    public static final int FENZU_MOVE = 0x038b;
    /**
     * One-button notice whose button only dismisses.
     */
    public static final int FLOAT_WINDOW = 0x038C;

    /**
     * 综合还是地图找房提示框
     */
    public static final int KEYUAN_WINDOW = 0x038E;
    /**
     * 成交放盘说明弹框
     */
    public static final int CHENGFANG_WINDOW = 0x0390;
    /**
     * 用户偏好说明弹框
     */
    public static final int HUAXIANG_WINDOW = 0x038F;
    /**
     * 客源简介描述弹框
     */
    public static final int HTDESCRIBE_WINDOW = 0x0393;
    /**
     * 客源了解更多说明弹框
     */
    public static final int HTDESCRIBEKNOW_WINDOW = 0x0394;
    /**
     * 邀请注册客户弹框
     */
    public static final int INVITATREGIST_WINDOW = 0x0391;
    /**
     * 签合同规则提醒弹框
     */
    public static final int REMIND_WINDOW = 0x0392;
    /**
     * 楼盘说明
     */
    public static final int HOUSE_DESCRIBE = 0x038D;
    /**
     * Behaves like HTDESCRIBEKNOW_WINDOW, four optional lines from titleStr1 to titleStr4 under
     * titleStrs, but uses its own layout.
     */
    public static final int lOOKQIANG_WINDOW = 0x0395;
    /**
     * One button dismisses; the other is handed to clickListener.
     */
    public static final int WEIKAITONG_WINDOW = 0x0396;
    /**
     * Both invite codes prefill an editable message and pass the edited text to
     * OnInviteToWriteBwzfListener.
     */
    public static final int INVITE_TO_WRITE_BWZF = 0x044D;
    public static final int INVITE_TO_CONFIRM_BWZF = 0x044E;
    /**
     * Uses OnInviteToWriteBwzfGZTListener instead, with two send paths, onConfirm and onSend.
     */
    public static final int INVITE_TO_CONFIRM_BWZF_GZT = 0x044F;
    /**
     * Starts empty and is replaced by the list constructors. PhoneNumListAdapter keeps this same
     * reference, so a null list passed in fails on the first getCount.
     */
    protected List<String> dataList = new ArrayList<>();
    /**
     * 类型
     */
    protected int type;
    /**
     * When set and showing, the back key closes it instead of this dialog.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Read only by FENZU_DELETE: 0 selects the text about groups, and any other value selects the
     * text about discussion groups.
     */
    public int fromType;
    /**
     * Set by every constructor except the last two, which leave it null; the phone, resource and
     * sizing calls in onCreate use it.
     */
    public Context context;
    public ItemClickListener itemClickListener;
    /**
     * Package-private and also replaceable through setOnInviteToWriteBwzfListener. Click handlers
     * read the field at click time, so a listener set after show still takes effect.
     */
    OnInviteToWriteBwzfListener onInviteToWriteBwzfListener;
    OnInviteToWriteBwzfGZTListener onInviteToWriteBwzfGZTListener;
    /**
     * Only consulted by onKey when type is TYPE_UPDATA.
     */
    public boolean isUpdate;
    /**
     * Has a different role per type: shown in the GROUP_DELETE title, prefilled in GROUP_CREATE
     * and FENZU_ADD when isEdit, shown as the body in DIALOG_TIPS, and returned as the target name
     * by FENZU_MOVE.
     */
    public String groupName;
    /**
     * Called by GROUP_DELETE after it dismisses, and by DIALOG_TIPS with no dismiss.
     */
    public OnDeleteClickListener onDeleteClickListener;
    /**
     * Receives the trimmed, non-empty name from GROUP_CREATE, FENZU_ADD and FENZU_MOVE, or
     * onCancelClick when their cancel button is pressed.
     */
    public OnOkClickListener onOkClickListener;
    /**
     * True switches the group-name layouts to rename mode and prefills groupName.
     */
    public boolean isEdit;
    /**
     * For AGENT_COOPERATE it fills the template's placeholder; for PHONE_CALL it is both the shown
     * title and the dialed number.
     */
    private String bodys;
    /**
     * Title for the four-line layouts; each titleStr1 to titleStr4 that is null or empty hides its
     * own line.
     */
    private String titleStrs;
    private String titleStr1;
    private String titleStr2;
    private String titleStr3;
    private String titleStr4;
    //合作确认框
    private boolean ckyes;
    /**
     * HTDESCRIBE_WINDOW puts this into the title view, and PAY_CONFIRM_DIALOG shows it as the
     * first amount.
     */
    private String contentStr;
    private String price;
    private String price1;
    /**
     * HTDESCRIBE_WINDOW puts this into the body view, and PAY_CONFIRM_DIALOG shows it as the
     * second amount.
     */
    private String titleStr;
    /**
     * JINYAN replaces the layout's default title and body only when mutetitle and mutecontent are
     * non-empty.
     */
    private String mutetitle;
    private String mutecontent;
    private String belongs;
    /**
     * Given directly to the confirm-style button of many types. Those buttons do not dismiss, so
     * the caller closes the dialog from onClick, and a null listener leaves the button with no
     * action.
     */
    private View.OnClickListener clickListener;

    /**
     * Supplies groupName and onDeleteClickListener, the fields read by GROUP_DELETE and
     * DIALOG_TIPS.
     */
    public BaseDialog(Context context, int theme, OnDeleteClickListener onDeleteClickListener, String groupName, int type) {
        super(context, theme);
        this.context = context;
        this.groupName = groupName;
        this.onDeleteClickListener = onDeleteClickListener;
        this.type = type;
    }

    /**
     * Theme comes before the listener here, while the overload at 244 takes the listener first;
     * both store the same fields.
     */
    public BaseDialog(Context context, int theme, View.OnClickListener clickListener, int type) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
    }

    /**
     * Adds fromType, which only FENZU_DELETE reads to pick its body text.
     */
    public BaseDialog(Context context, int theme, View.OnClickListener clickListener, int type, int fromType) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
        this.fromType = fromType;
    }

    /**
     * Supplies onOkClickListener and isEdit without a name, so rename mode opens with an empty
     * field.
     */
    public BaseDialog(Context context, int theme, OnOkClickListener onOkClickListener, boolean isEdit, int type) {
        super(context, theme);
        this.context = context;
        this.isEdit = isEdit;
        this.onOkClickListener = onOkClickListener;
        this.type = type;
    }

    /**
     * Rename form of the group-name dialogs: with isEdit true, groupName is prefilled in the edit
     * field.
     */
    public BaseDialog(Context context, int theme, OnOkClickListener onOkClickListener, boolean isEdit, String groupName, int type) {
        super(context, theme);
        this.context = context;
        this.isEdit = isEdit;
        this.groupName = groupName;
        this.onOkClickListener = onOkClickListener;
        this.type = type;
    }

    /**
     * Calling this or the GZT overload with a bare null as the listener does not compile, because
     * null fits both listener types equally.
     */
    public BaseDialog(Context context, int theme, int type, OnInviteToWriteBwzfListener onInviteToWriteBwzfListener) {
        super(context, theme);
        this.context = context;
        this.onInviteToWriteBwzfListener = onInviteToWriteBwzfListener;
        this.type = type;
    }

    /**
     * Only INVITE_TO_CONFIRM_BWZF_GZT calls this listener.
     */
    public BaseDialog(Context context, int theme, int type, OnInviteToWriteBwzfGZTListener onInviteToWriteBwzfGZTListener) {
        super(context, theme);
        this.context = context;
        this.onInviteToWriteBwzfGZTListener = onInviteToWriteBwzfGZTListener;
        this.type = type;
    }

    /**
     * Same stored fields as the overload at 198, with the listener placed before theme.
     */
    public BaseDialog(Context context, View.OnClickListener clickListener, int theme, int type) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
    }

    /**
     * Supplies bodys and ckyes for AGENT_COOPERATE.
     */
    public BaseDialog(Context context, View.OnClickListener clickListener, int theme, int type, String bodys, boolean ckyes) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
        this.bodys = bodys;
        this.ckyes = ckyes;
    }

    /**
     * Supplies bodys; PHONE_CALL reads it as the number to dial.
     */
    public BaseDialog(Context context, View.OnClickListener clickListener, int theme, int type, String bodys, String belongs) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
        this.bodys = bodys;
        this.belongs = belongs;
    }

    /**
     * Supplies the strings for SHOW_PHONE_LIST; each becomes one row of PhoneNumListAdapter.
     */
    public BaseDialog(Context context, View.OnClickListener clickListener, int theme, int type, List<String> dataList) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
        this.dataList = dataList;
    }

    /**
     * Supplies the strings and item callback for PHONE_SELECT.
     */
    public BaseDialog(Context context, int theme, ItemClickListener itemClickListener, List<String> dataList, int type) {
        super(context, theme);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.dataList = dataList;
        this.type = type;
    }

    /**
     * The mute strings are read only by JINYAN; the theme comes from the caller.
     */
    public BaseDialog(Context context, String mutetitle, String mutecontent, View.OnClickListener clickListener, int theme, int type) {
        super(context, theme);
        this.context = context;
        this.mutetitle = mutetitle;
        this.mutecontent = mutecontent;
        this.clickListener = clickListener;
        this.type = type;

    }

    /**
     * This and the following constructors fix the theme to R.style.MyDialogStyle.
     */
    public BaseDialog(Context context, String contentStr, String titleStr, View.OnClickListener clickListener, int type) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.contentStr = contentStr;
        this.titleStr = titleStr;
        this.clickListener = clickListener;
        this.type = type;

    }

    /**
     * Supplies only contentStr; NO_INTENT_DIALOG shows its fallback text when this is empty.
     */
    public BaseDialog(Context context, String contentStr, int type) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.contentStr = contentStr;
        this.type = type;
    }

    /**
     * Supplies contentStr and titleStr with no listener, as the self-dismissing HTDESCRIBE_WINDOW
     * needs.
     */
    public BaseDialog(Context context, String contentStr, String titleStr, int type) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.contentStr = contentStr;
        this.titleStr = titleStr;
        this.type = type;
    }

    /**
     * A bare null third argument does not compile, because it fits both this and the (contentStr,
     * titleStr, type) overload.
     */
    public BaseDialog(Context context, String price, View.OnClickListener clickListener, int type) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.price = price;
        this.clickListener = clickListener;
        this.type = type;
    }

    /**
     * Supplies the title and four optional lines read by HTDESCRIBEKNOW_WINDOW and
     * lOOKQIANG_WINDOW.
     */
    public BaseDialog(Context context, String titleStrs, String titleStr1, String titleStr2, String titleStr3, String titleStr4,
                      View.OnClickListener clickListener, int type) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.titleStrs = titleStrs;
        this.titleStr1 = titleStr1;
        this.titleStr2 = titleStr2;
        this.titleStr3 = titleStr3;
        this.titleStr4 = titleStr4;
        this.clickListener = clickListener;
        this.type = type;
    }

    /**
     * Leaves type at 0 and context null; 0 matches no case in onCreate, so no layout is set there.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public BaseDialog(Context context) {
        super(context);
    }



    /**
     * Handles the back key when this object is registered as the dialog's key listener. An open
     * loadingDialog is closed first and the key is consumed. Otherwise the dialog is dismissed,
     * and false lets the key continue to default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true here keeps this dialog open, so the first back press closes only the
            // loading indicator.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                return true;
            } else {
                dismiss();
            }
            // Runs after the dismiss above, so any extra action happens once the dialog is already
            // closing.
            switch (type) {
                case TYPE_UPDATA:
                    if (isUpdate) {
                        // Closes through ActivityUtils for this context, then finishes the context
                        // as an Activity. The context must be an Activity here, or the cast throws
                        // ClassCastException.
                        ActivityUtils activityUtils = ActivityUtils.getInstance(context);
                        activityUtils.close();
                        ((Activity) context).finish();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
        return false;
    }

    /**
     * Chooses and fills the layout once, when the dialog is first created. Fields changed after
     * that do not reach the views, except the listeners that click handlers read at click time. A
     * type with no case gets no content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView below, because Android only accepts window features
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        switch (type) {
            case KEYUAN_WINDOW://综合还是地图找房提示框
                setContentView(R.layout.dialog_keyuan_tip);
                // The single button only dismisses; no caller callback is involved.
                Button submintTip = (Button) findViewById(R.id.submint);
                submintTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            // Both fixed-text explanation notices share one layout and show a red "got it" button
            // that only dismisses.
            case CHENGFANG_WINDOW://成交放盘说明
                setContentView(R.layout.dialog_keyuan_instruction);
                ((TextView) findViewById(R.id.title)).setText("成交放盘说明");
                ((TextView) findViewById(R.id.bodys)).setText("1.延迟一个月展示用户最近一年的成交行为。\n2.展示用户当前有效委托的放盘信息，不延迟，放盘即展示。");
                Button submits = (Button) findViewById(R.id.submint);
                submits.setText("我知道了");
                submits.setTextColor(Color.parseColor("#E03236"));
                submits.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case HUAXIANG_WINDOW://用户偏好说明
                setContentView(R.layout.dialog_keyuan_instruction);
                ((TextView) findViewById(R.id.title)).setText("用户偏好说明");
                ((TextView) findViewById(R.id.bodys)).setText("用户偏好是大数据根据客户在乐有家网的搜索、浏览、咨询等行为轨迹综合分析得出的用户的偏好。");
                Button submitH = (Button) findViewById(R.id.submint);
                submitH.setText("我知道了");
                submitH.setTextColor(Color.parseColor("#E03236"));
                submitH.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });

                break;
            case HTDESCRIBE_WINDOW://客源简介说明
                setContentView(R.layout.toast_dialog);
                TextView title = (TextView) findViewById(R.id.title);
                TextView bodysHT = (TextView) findViewById(R.id.bodys);
                // The body view gets titleStr and the title view gets contentStr, so callers pass
                // them in that crossed order.
                bodysHT.setText(titleStr);
                title.setText(contentStr);
                Button submintHT = (Button) findViewById(R.id.submint);
                submintHT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });

                break;
            case HTDESCRIBEKNOW_WINDOW://了解更多说明
                setContentView(R.layout.toast_know_dialog);
                TextView titleH = (TextView) findViewById(R.id.title);
                TextView body1 = (TextView) findViewById(R.id.body1);
                TextView body2 = (TextView) findViewById(R.id.body2);
                TextView body3 = (TextView) findViewById(R.id.body3);
                TextView body4 = (TextView) findViewById(R.id.body4);
                titleH.setText(titleStrs);
                // TextUtils.isEmpty is true for both null and "", so titleStr3 = "" or null hides
                // body3 while the other lines still show.
                if (TextUtils.isEmpty(titleStr1)) {
                    body1.setVisibility(View.GONE);
                } else {
                    body1.setVisibility(View.VISIBLE);
                    body1.setText(titleStr1);
                }
                if (TextUtils.isEmpty(titleStr2)) {
                    body2.setVisibility(View.GONE);
                } else {
                    body2.setVisibility(View.VISIBLE);
                    body2.setText(titleStr2);
                }
                if (TextUtils.isEmpty(titleStr3)) {
                    body3.setVisibility(View.GONE);
                } else {
                    body3.setVisibility(View.VISIBLE);
                    body3.setText(titleStr3);
                }
                if (TextUtils.isEmpty(titleStr4)) {
                    body4.setVisibility(View.GONE);
                } else {
                    body4.setVisibility(View.VISIBLE);
                    body4.setText(titleStr4);
                }
                Button submitK = (Button) findViewById(R.id.submint);
                // The only button goes to clickListener, so this dialog closes only when the
                // caller dismisses it or on back.
                submitK.setOnClickListener(clickListener);
                break;
            case INVITATREGIST_WINDOW://邀请成客户
                setContentView(R.layout.dialog_keyuan_instruction);
                // Title hidden; the red button is passed to clickListener instead of dismissing.
                findViewById(R.id.title).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.bodys)).setText("折扣券申请成功，请尽快对接上级在“乐办公首页”-“待办”中完成申请折扣券的审批及邀请客户/业主下载乐有家APP。");
                Button submitI = (Button) findViewById(R.id.submint);
                submitI.setText("我知道了");
                submitI.setTextColor(Color.parseColor("#E03236"));
                submitI.setOnClickListener(clickListener);
                break;
            case REMIND_WINDOW://签合同规则提醒
                setContentView(R.layout.dialog_keyuan_instruction);
                // Fixed rule text with the title hidden; its button only dismisses.
                findViewById(R.id.title).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.bodys)).setText("签合同时遵循以下规则，可为交易双方省去开收据、保管收据的麻烦：\n1、业主收取押金、租金等款项的收款账户填写业主本人账户；\n2、提醒租客通过“银行转账”的方式向业主支付押金、租金等款项，转账时备注清楚对应物业、款项用途等信息，并留存好转账回单。");
                Button submitREMIND = (Button) findViewById(R.id.submint);
                submitREMIND.setText("我知道了");
                submitREMIND.setTextColor(Color.parseColor("#E03236"));
                submitREMIND.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case lOOKQIANG_WINDOW:
                setContentView(R.layout.toast_look_dialog);
                TextView titleK = (TextView) findViewById(R.id.title);
                TextView body1K = (TextView) findViewById(R.id.body1);
                TextView body2K = (TextView) findViewById(R.id.body2);
                TextView body3K = (TextView) findViewById(R.id.body3);
                TextView body4K = (TextView) findViewById(R.id.body4);
                titleK.setText(titleStrs);
                // Same hide-when-empty rule as the four lines above, applied to this layout's
                // views.
                if (TextUtils.isEmpty(titleStr1)) {
                    body1K.setVisibility(View.GONE);
                } else {
                    body1K.setVisibility(View.VISIBLE);
                    body1K.setText(titleStr1);
                }
                if (TextUtils.isEmpty(titleStr2)) {
                    body2K.setVisibility(View.GONE);
                } else {
                    body2K.setVisibility(View.VISIBLE);
                    body2K.setText(titleStr2);
                }
                if (TextUtils.isEmpty(titleStr3)) {
                    body3K.setVisibility(View.GONE);
                } else {
                    body3K.setVisibility(View.VISIBLE);
                    body3K.setText(titleStr3);
                }
                if (TextUtils.isEmpty(titleStr4)) {
                    body4K.setVisibility(View.GONE);
                } else {
                    body4K.setVisibility(View.VISIBLE);
                    body4K.setText(titleStr4);
                }
                Button submitkan = (Button) findViewById(R.id.submint);
                submitkan.setOnClickListener(clickListener);
                break;
            case HOUSE_DESCRIBE://楼盘说明
                // Fills two fixed explanation texts; the button only dismisses.
                setContentView(R.layout.view_dialog_housedescribe);
                ((TextView) findViewById(R.id.tv_bqsm)).setText(
                        "二手：用户看过该小区的二手房；\n" +
                                "租房：用户看过该小区的租房；\n" +
                                "新房：用户看过该楼盘；\n" +
                                "若一个小区既有二手标签，又有租房标签，则表示用户既看过该小区的二手售房源，又看过该小区的租房哦~");
                ((TextView) findViewById(R.id.tv_czsm)).setText("1.点击浏览轨迹按钮，可以按时间顺序查看用户近一个月浏览的所有房源；\n" +
                        "2.点击浏览房源页面的浏览次数，可以按时间顺序查看用户浏览过该小区的哪些房源；\n" +
                        "3.点击浏览详情页面或浏览轨迹页面的房源记录，可以跳转至房源详情页查看房源详情。");
                ((Button) findViewById(R.id.submint)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case WEIKAITONG_WINDOW:
                setContentView(R.layout.liaoke_weikaitong_dialog);
                TextView dialog_tv_kankan = (TextView) findViewById(R.id.dialog_tv_kankan);
                TextView dialog_tv_tuichu = (TextView) findViewById(R.id.dialog_tv_tuichu);
                dialog_tv_kankan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                dialog_tv_tuichu.setOnClickListener(clickListener);
                break;
            case AGENT_COOPERATE:
                setContentView(R.layout.view_dialog_agent_cooperate);
                ((TextView) findViewById(R.id.title)).setText(
                        String.format(ckyes ? "请确定是否与合作方共享资料？" : context.getResources().getString(R.string.agent_cooperate), bodys));
                Button submit = (Button) findViewById(R.id.submint);
                submit.setOnClickListener(clickListener);
                Button close = (Button) findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case SHOW_PHONE_LIST:
                setContentView(R.layout.layout_phone_number_list_dialog);
                ListView listView = (ListView) findViewById(R.id.list_phone_number);
                TextView cancelBtn = (TextView) findViewById(R.id.tv_cancel);
                // The adapter receives this dialog so a row's call button can dismiss it after
                // dialing.
                listView.setAdapter(new PhoneNumListAdapter(dataList, context, this));
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case SHOW_NO_PHONE_DATA:
                setContentView(R.layout.layout_no_phone_data_dialog);
                // These two notices need no caller data; their single button only dismisses.
                TextView confirmText = (TextView) findViewById(R.id.tv_cancel);
                confirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case SHOW_INVALID_PHONE_DATA:
                setContentView(R.layout.dialog_invalid_phonenum_cooperation);
                TextView okText = (TextView) findViewById(R.id.tv_ok);
                okText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case IM_JUBAO:
                setContentView(R.layout.view_dialog_jjsutil);
                TextView title1 = (TextView) findViewById(R.id.title);
                // Close dismisses, while the renamed submit button is left to clickListener.
                title1.setText("你确定要举报该用户吗?");
                Button closeTxt = (Button) findViewById(R.id.close);
                closeTxt.setTextColor(Color.parseColor("#000000"));
                closeTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                Button submitBtn = (Button) findViewById(R.id.submint);
                submitBtn.setText("一键举报");
                submitBtn.setOnClickListener(clickListener);
                break;
            case GROUP_DELETE:
                setContentView(R.layout.view_dialog_group_delete);
                // Sized after setContentView, at 80 percent of the screen width.
                setDialogSize2();
                TextView cancelTv = (TextView) findViewById(R.id.dialog_group_tv_cancel);
                TextView sureTv = (TextView) findViewById(R.id.dialog_group_tv_ok);
                TextView titleTv = (TextView) findViewById(R.id.dialog_group_tv_title);
                // With a null or empty groupName the layout's default title stays.
                if (!TextUtils.isEmpty(groupName)) {
                    titleTv.setText("确认要删除分组【" + groupName + "】吗？\n删除后客户将进入未分组。");
                }
                // Both buttons dismiss before calling back, so the listener runs with the dialog
                // already closing.
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        if (onDeleteClickListener != null) {
                            onDeleteClickListener.onCancelClick();
                        }
                    }
                });
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        if (onDeleteClickListener != null) {
                            onDeleteClickListener.onDeleteClick();
                        }
                    }
                });
                break;
            case GROUP_CREATE:
                setContentView(R.layout.view_dialog_group_create);
                setDialogSize2();
                TextView titleTv2 = (TextView) findViewById(R.id.dialog_group_tv_title);
                TextView cancelTv2 = (TextView) findViewById(R.id.dialog_group_tv_cancel);
                TextView sureTv2 = (TextView) findViewById(R.id.dialog_group_tv_ok);
                final EditText etName = (EditText) findViewById(R.id.dialog_group_et_name);
                // In rename mode the cursor is moved to the end of the prefilled name.
                if (isEdit) {
                    if (!TextUtils.isEmpty(groupName)) {
                        etName.setText(groupName);
                        etName.setSelection(groupName.length());
                    }
                    titleTv2.setText("重命名分组");
                } else {
                    titleTv2.setText("添加分组");
                }
                cancelTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        if (onOkClickListener != null) {
                            onOkClickListener.onCancelClick();
                        }
                    }
                });
                sureTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Trimming means "  " becomes "" and only shows a toast, leaving the
                        // dialog open. " Sales " is passed on as "Sales".
                        String name = etName.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showSingletonToast("分组名称不能为空！");
                        } else {
                            dismiss();
                            if (onOkClickListener != null) {
                                onOkClickListener.onOkClick(name);
                            }
                        }
                    }
                });
                break;
            case ZIXUN:
                // Generic two-button layout reduced to one button by hiding close.
                setContentView(R.layout.view_dialog_jjsutil);
                TextView bodyszx = (TextView) findViewById(R.id.bodys);
                bodyszx.setVisibility(View.VISIBLE);
                bodyszx.setText("如果您不了解该房源信息,建议了解后再回复客户");
                TextView titlezx = (TextView) findViewById(R.id.title);
                titlezx.setText("温馨提示");
                findViewById(R.id.close).setVisibility(View.GONE);
                Button jinyanzx = (Button) findViewById(R.id.submint);
                jinyanzx.setText("我知道了");
                jinyanzx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case ZIXUN_WDL://资讯我抵礼
                // The text button and the close icon both only dismiss.
                setContentView(R.layout.view_dialog_zixun_wdl);
                TextView textWDL = (TextView) findViewById(R.id.text3);
                textWDL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case NO_INTENT_DIALOG://无意向提示框
                setContentView(R.layout.view_dialog_jjsutil);
                TextView bodysNI = (TextView) findViewById(R.id.bodys);
                bodysNI.setVisibility(View.VISIBLE);
                // StringUtils.isEmpty decides whether the caller's contentStr or the built-in
                // notice is shown.
                bodysNI.setText(StringUtils.isEmpty(contentStr) ?
                        "本用户从乐乐券活动入口进入，非主动进线留资用户，请了解用户具体需求和活动细则后再进行服务，切忌频繁骚扰。" : contentStr);
                TextView titleJY = (TextView) findViewById(R.id.title);
                titleJY.setVisibility(View.GONE);
                findViewById(R.id.close).setVisibility(View.GONE);
                Button jinyan = (Button) findViewById(R.id.submint);
                jinyan.setText("我知道了");
                jinyan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case COST_TIPS://费用说明
                setContentView(R.layout.view_dialog_jjsutil);
                // Fixed two-point fee notice with the close button hidden.
                TextView cost_bodyszxxx = (TextView) findViewById(R.id.bodys);
                cost_bodyszxxx.setVisibility(View.VISIBLE);
                cost_bodyszxxx.setText(
                        ("" +
                                "①租金、押金及其他费用是客户直接付给业主的款项，请引导客户向业主及时索要收据，相关内容在合同第三条条款中有注明；\n" +
                                "②如业主无法及时开具收据的，提醒客户转账时备注清楚xxx物业的租金、押金及其他费用，并留存转账截图。"));
                TextView cost_titlezxx = (TextView) findViewById(R.id.title);
                cost_titlezxx.setText("温馨提示");
                findViewById(R.id.close).setVisibility(View.GONE);
                Button cost_jinyanxx = (Button) findViewById(R.id.submint);
                cost_jinyanxx.setText("我知道了");
                cost_jinyanxx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case DIALOG_TIPS://提示框
                setContentView(R.layout.dialog_view_tips);
                final TextView tips_text = (TextView) findViewById(R.id.tips_bodys);
                // groupName is reused here as the body text.
                tips_text.setText(groupName);
                Button cancel_tips = (Button) findViewById(R.id.close);
                cancel_tips.setTextColor(Color.parseColor("#000000"));
                // Neither button dismisses; with no onDeleteClickListener both clicks do nothing
                // beyond the DSAgent call.
                cancel_tips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (onDeleteClickListener != null) {
                            onDeleteClickListener.onCancelClick();
                        }
                    }
                });
                Button sure_tips = (Button) findViewById(R.id.submint);
                sure_tips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (onDeleteClickListener != null) {
                            onDeleteClickListener.onDeleteClick();
                        }
                    }
                });
                break;
            case OPEN_SERIVCE_DIALOG://开通服务提示框
                setContentView(R.layout.dialog_view_tips2);
                TextView know = (TextView) findViewById(R.id.dialog_tv_know);
                ImageView close_serivce = (ImageView) findViewById(R.id.dialog_iv_close);
                // Confirm goes to clickListener; the close icon only dismisses.
                know.setOnClickListener(clickListener);
                close_serivce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            case PAY_CONFIRM_DIALOG://乐币提示服务提示框
                setContentView(R.layout.dialog_view_tips3);
                TextView dialog_tv_pay_price = (TextView) findViewById(R.id.dialog_tv_pay_price);
                TextView dialog_tv_pay_price1 = (TextView) findViewById(R.id.dialog_tv_pay_price1);
                TextView dialog_tv_ok = (TextView) findViewById(R.id.dialog_tv_ok);
                TextView dialog_tv_cancel = (TextView) findViewById(R.id.dialog_tv_cancel);
                // Each amount string is placed before the same suffix, so contentStr "30" shows as
                // 30 followed by the suffix.
                dialog_tv_pay_price.setText(String.format("%s乐币", contentStr));
                dialog_tv_pay_price1.setText(String.format("%s乐币", titleStr));
                dialog_tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                dialog_tv_ok.setOnClickListener(clickListener);
                break;
            case PAY_RESULT_DIALOG://乐币提示服务提示框
                setContentView(R.layout.dialog_view_tips3);
                TextView dialog_tv_pay_price2 = (TextView) findViewById(R.id.dialog_tv_pay_price);
                TextView dialog_tv_content2 = (TextView) findViewById(R.id.dialog_tv_content);
                TextView dialog_tv_title2 = (TextView) findViewById(R.id.dialog_tv_title);
                TextView dialog_tv_ok2 = (TextView) findViewById(R.id.dialog_tv_ok);
                TextView dialog_tv_cancel2 = (TextView) findViewById(R.id.dialog_tv_cancel);
                dialog_tv_content2.setText(contentStr);
                dialog_tv_title2.setText(titleStr);
                // With cancel hidden, the ok button's clickListener is the only in-dialog way to
                // respond.
                dialog_tv_cancel2.setVisibility(View.GONE);
                dialog_tv_pay_price2.setVisibility(View.GONE);
                dialog_tv_ok2.setOnClickListener(clickListener);
                break;
            case DOWNLOAD_FILE:
                setContentView(R.layout.view_dialog_jjsutil);
                ((TextView) findViewById(R.id.title)).setText("是否需要下载文件");
                TextView bodys2 = (TextView) findViewById(R.id.bodys);
                bodys2.setVisibility(View.VISIBLE);
                bodys2.setText("文件保存在：内部存储/JJSOA/Files");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;
            case PHONE_SELECT: {
                // Touching outside closes this list; item taps do not.
                setCanceledOnTouchOutside(true);
                setContentView(R.layout.dialog_msg_list);
                ListView selectListView = (ListView) findViewById(R.id.listView);
                // dataList is handed to SelectStringAdapter directly; the item position reported
                // below indexes the same list.
                selectListView.setAdapter(new SelectStringAdapter(context, dataList, 1));
                selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        itemClickListener.itemClick(position);
                    }
                });
            }
            break;
            case PHONE_CALL: {
                setContentView(R.layout.view_dialog_jjsutil);
                ((TextView) findViewById(R.id.title)).setText(bodys);
                Button btn_call = (Button) findViewById(R.id.submint);
                btn_call.setText("呼叫");
                btn_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // A null or blank number shows a toast and keeps the dialog open; a valid
                        // one dials and then dismisses.
                        if (!(StringUtils.nullOrBlank(bodys))) {
                            CommonUtils.call(context, bodys);
                            dismiss();
                        } else {
                            ToastUtil.showToast(context, "手机号码不正确");
                        }
                    }
                });
                Button btn_close = (Button) findViewById(R.id.close);
                // getColor(int) on Resources is deprecated on newer Android but still returns the
                // color.
                btn_close.setTextColor(context.getResources().getColor(R.color.top_title));
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                ((TextView) findViewById(R.id.bodys)).setVisibility(View.GONE);
            }
            break;
            case GUO_LV: {
                setContentView(R.layout.view_dialog_jjsutil);
                ((TextView) findViewById(R.id.title)).setText("该用户我为骚扰用户！");
                findViewById(R.id.bodys).setVisibility(View.GONE);
                Button txt_guolv_close = (Button) findViewById(R.id.close);
                txt_guolv_close.setTextColor(Color.parseColor("#000000"));
                // Close is hidden but still given a listener, so showing it again only needs a
                // visibility change.
                txt_guolv_close.setVisibility(View.GONE);
                txt_guolv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                Button btn_guolv = (Button) findViewById(R.id.submint);
                btn_guolv.setText("我知道了");
                btn_guolv.setOnClickListener(clickListener);
            }
            break;
            case JINYAN: {
                setContentView(R.layout.view_dialog_mute);
                TextView txtTitle = (TextView) findViewById(R.id.title);
                // Empty strings keep whatever text the mute layout already has.
                if (!TextUtils.isEmpty(mutetitle)) {
                    txtTitle.setText(mutetitle);
                }
                TextView txtBody = (TextView) findViewById(R.id.bodys);
                if (!TextUtils.isEmpty(mutecontent)) {
                    txtBody.setText(mutecontent);
                }
                Button btn_rightBtn = (Button) findViewById(R.id.rightBtn);
                btn_rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
            }
            break;
            case LABEL_PERSON_DELETE:
            case LABEL_DELETE:
            case COLLECT_DELETE:
            case FILE_DELETE:
            case PERSON_DELETE:
            // The braces scope the locals so later cases can declare txtTitle and
            // btn_close_LABEL_DELETE again without a clash in the shared switch scope.
            case COLLECTS_DELETE: {
                setContentView(R.layout.view_dialog_jjsutil);
                TextView txtTitle = (TextView) findViewById(R.id.title);
                // Picks the title by exact type; all six codes then share the same buttons.
                if (type == LABEL_DELETE) {
                    txtTitle.setText("你确定要删除该标签吗?");
                } else if (type == COLLECT_DELETE) {
                    txtTitle.setText("你确定要删除该条收藏吗?");
                } else if (type == FILE_DELETE) {
                    txtTitle.setText("确定要删除选中文件吗？");
                } else if (type == LABEL_PERSON_DELETE) {
                    txtTitle.setText("你确定要删除该人员吗?");
                } else if (type == PERSON_DELETE) {
                    txtTitle.setText("确认删除所选转发的人（群、讨论组）吗?");
                } else if (type == COLLECTS_DELETE) {
                    txtTitle.setText("将删除所选中的收藏内容");
                }
                findViewById(R.id.bodys).setVisibility(View.GONE);
                Button btn_close_LABEL_DELETE = (Button) findViewById(R.id.close);
                btn_close_LABEL_DELETE.setTextColor(Color.parseColor("#000000"));
                btn_close_LABEL_DELETE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                Button btn_sure_LABEL_DELETE = (Button) findViewById(R.id.submint);
                btn_sure_LABEL_DELETE.setOnClickListener(clickListener);
            }
            break;
            case FENZU_DELETE: {
                setContentView(R.layout.view_dialog_delete_group);
                ((TextView) findViewById(R.id.title)).setText("是否确定删除");
                TextView bodys = (TextView) findViewById(R.id.bodys);
                // Only fromType 0 gets the group wording; any other value gets the
                // discussion-group wording.
                if (fromType == 0) {
                    bodys.setText("所选分组将被删除，分组中全部群\n将移至“默认分组”。");
                } else {
                    bodys.setText("所选分组将被删除，分组中全部讨\n论组将移至“默认分组”。");
                }
                bodys.setGravity(Gravity.CENTER);
                Button btn_close_LABEL_DELETE = (Button) findViewById(R.id.close);
                btn_close_LABEL_DELETE.setTextColor(Color.parseColor("#000000"));
                btn_close_LABEL_DELETE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                Button btn_sure_LABEL_DELETE = (Button) findViewById(R.id.submint);
                btn_sure_LABEL_DELETE.setOnClickListener(clickListener);
            }
            break;
            case FENZU_ADD: {
                setContentView(R.layout.view_dialog_add_group);
                final ImageView searchDelet = (ImageView) findViewById(R.id.search_delete);
                final EditText editName = (EditText) findViewById(R.id.edit_name);
                TextView txtTitle = (TextView) findViewById(R.id.title);
                Button btn_sure_LABEL_DELETE = (Button) findViewById(R.id.submint);
                Button btn_cancel_LABEL_DELETE = (Button) findViewById(R.id.close);
                // Unlike GROUP_CREATE, the prefilled name here keeps the default cursor position.
                if (isEdit) {
                    if (!TextUtils.isEmpty(groupName)) {
                        editName.setText(groupName);
                    }
                    txtTitle.setText("重命名分组");
                } else {
                    txtTitle.setText("新建分组");
                }
                btn_cancel_LABEL_DELETE.setTextColor(Color.parseColor("#000000"));
                // The clear icon shows only while the field has focus and holds text; leaving
                // focus hides it.
                editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus && !TextUtils.isEmpty(editName.getText().toString())) {
                            searchDelet.setVisibility(View.VISIBLE);
                        } else {
                            searchDelet.setVisibility(View.GONE);
                        }
                    }
                });
                editName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Covers typing: text that becomes empty, or any change while unfocused,
                        // hides the icon.
                        if (s.length() > 0 && editName.hasFocus()) {
                            searchDelet.setVisibility(View.VISIBLE);
                        } else {
                            searchDelet.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                //清空编辑框中的内容
                searchDelet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Setting "" fires onTextChanged with length 0, which hides the icon
                        // again.
                        editName.setText("");
                    }
                });
                btn_cancel_LABEL_DELETE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        if (onOkClickListener != null) {
                            onOkClickListener.onCancelClick();
                        }
                    }
                });
                btn_sure_LABEL_DELETE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Same trimmed, non-empty rule as GROUP_CREATE; empty input only shows a
                        // toast.
                        String name = editName.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showSingletonToast("分组名称不能为空！");
                        } else {
                            dismiss();
                            if (onOkClickListener != null) {
                                onOkClickListener.onOkClick(name);
                            }
                        }
                    }
                });
            }
            break;
            case FENZU_MOVE: {
                setContentView(R.layout.view_dialog_remove_group);
                final TextView txtTitle = (TextView) findViewById(R.id.title);
                Button btn_sure_LABEL_DELETE = (Button) findViewById(R.id.submint);
                Button btn_cancel_LABEL_DELETE = (Button) findViewById(R.id.close);
                final TextView tvMoveName = (TextView) findViewById(R.id.bodys);
                txtTitle.setText("确定移动到");
                tvMoveName.setText(groupName);
                btn_cancel_LABEL_DELETE.setTextColor(Color.parseColor("#000000"));
                btn_cancel_LABEL_DELETE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        if (onOkClickListener != null) {
                            onOkClickListener.onCancelClick();
                        }
                    }
                });
                btn_sure_LABEL_DELETE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Reads the name back from the view showing groupName; a null or empty
                        // groupName leaves only the toast path.
                        String name = tvMoveName.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showSingletonToast("分组名称不能为空！");
                        } else {
                            dismiss();
                            if (onOkClickListener != null) {
                                onOkClickListener.onOkClick(name);
                            }
                        }
                    }
                });
            }
            break;
            case FLOAT_WINDOW: {//名片功能说明
                setContentView(R.layout.view_dialog_jjsutil);
                ((TextView) findViewById(R.id.title)).setText("若您已购买名片功能，客户点击头像就能进入您的名片首页~ 若您暂未购买，则不会提醒客户点击。电子名片能够显得您更专业，快去购买吧~");
                findViewById(R.id.bodys).setVisibility(View.GONE);
                findViewById(R.id.close).setVisibility(View.GONE);
                Button btn_float = (Button) findViewById(R.id.submint);
                btn_float.setText("确定");
                btn_float.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
            }
            break;
            case INVITE_TO_WRITE_BWZF: {//邀请客户填写编辑框
                setContentView(R.layout.dialog_invite_to_write_bwzf);
                TextView txtTitle = (TextView) findViewById(R.id.title);
                txtTitle.setText("邀请客户填写");
                final EditText dialog_et = (EditText) findViewById(R.id.dialog_et);
                // Fake bold draws the text bold through the paint, without changing the typeface.
                dialog_et.getPaint().setFakeBoldText(true);
                dialog_et.setText("您好，为了帮您快速找准房源，节省您的时间，我需要充分了解您的需求，现在邀您一起评估预算、首付等信息，如果您不方便可以直接打字和语音发给我帮您完善。");
                // Puts the cursor after the prefilled message so typing continues at its end.
                dialog_et.setSelection(dialog_et.getText().toString().length());

                TextView tv_cancle = (TextView) findViewById(R.id.tv_cancle);
                TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);

                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (onInviteToWriteBwzfListener != null) {
                            // Sends the current, possibly edited, text before dismissing; with no
                            // listener the dialog just closes.
                            onInviteToWriteBwzfListener.onInviteToWrite(dialog_et.getText().toString());
                        }
                        dismiss();
                    }
                });
            }
            break;
            case INVITE_TO_CONFIRM_BWZF: {//邀请客户确认编辑框
                setContentView(R.layout.dialog_invite_to_write_bwzf);
                TextView txtTitle = (TextView) findViewById(R.id.title);
                txtTitle.setText("邀请客户确认");
                // Same layout as the write invitation, with its tip line hidden.
                findViewById(R.id.tip).setVisibility(View.GONE);
                final EditText dialog_et = (EditText) findViewById(R.id.dialog_et);
                dialog_et.getPaint().setFakeBoldText(true);
                dialog_et.setText("以下是我根据您的情况完善的找房要求，请您看下有没有问题；如果与您的需求不一致，您可以打字或者语音发给我来修改，或者您直接编辑 ");
                dialog_et.setSelection(dialog_et.getText().toString().length());

                TextView tv_cancle = (TextView) findViewById(R.id.tv_cancle);
                TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (onInviteToWriteBwzfListener != null) {
                            onInviteToWriteBwzfListener.onInviteToWrite(dialog_et.getText().toString());
                        }
                        dismiss();
                    }
                });
            }
            break;
            case INVITE_TO_CONFIRM_BWZF_GZT: {//找房卡
                setContentView(R.layout.dialog_invite_to_write_bwzf);
                // Outside touches close this variant, unlike the other two invite types.
                setCanceledOnTouchOutside(true);
                TextView txtTitle = (TextView) findViewById(R.id.title);
                txtTitle.setText("找房卡");
                ((TextView) findViewById(R.id.tip)).setText("请与客户建立初步信任后再发送，让客户感受到您的专业服务");
                final EditText dialog_et = (EditText) findViewById(R.id.dialog_et);
                dialog_et.getPaint().setFakeBoldText(true);
                dialog_et.setText("您可以使用找房卡完善您的需求（如预算、首付、户型和面积等）。准确的需求信息有助于为您精准匹配笋盘，节省您后续看房时间；如果您不方便完善，也可以直接打字或者发语音给我，我来帮您完善");
                dialog_et.setSelection(dialog_et.getText().toString().length());

                TextView tv_cancle = (TextView) findViewById(R.id.tv_cancle);
                // The left button is relabeled and calls onConfirm, and the right one calls
                // onSend, each with the current edit text.
                tv_cancle.setText("邀请客户确认");
                TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
                tv_confirm.setText("直接发送");
                // In this layout the close view is an ImageView, unlike the Button with the same
                // id in other layouts.
                ImageView ivClose = (ImageView) findViewById(R.id.close);
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (onInviteToWriteBwzfGZTListener != null) {
                            onInviteToWriteBwzfGZTListener.onConfirm(dialog_et.getText().toString());
                        }
                        dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (onInviteToWriteBwzfGZTListener != null) {
                            onInviteToWriteBwzfGZTListener.onSend(dialog_et.getText().toString());
                        }
                        dismiss();
                    }
                });
            }
            break;
        }
        // Reached for every type after the switch, including a type with no case, once the content
        // view is in place.
        StatisticsTools.initDialog(this);
    }

    /**
     * Makes the window match the parent, then overrides the width to 65 percent of
     * DensityUtil.getScreenW. A 1080-pixel screen gives (int)(1080 × 0.65) = 702; the cast drops
     * fractions.
     */
    private void setDialogSize() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = (int) (DensityUtil.getScreenW(context) * 0.65);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Same as setDialogSize at 80 percent: 1080 gives 864, and 1079 gives 863.2, cut to 863. It
     * needs context, so it only works with a constructor that sets it.
     */
    private void setDialogSize2() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = (int) (DensityUtil.getScreenW(context) * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Replaces the invite listener after construction; onCreate's handlers read the field when
     * clicked.
     */
    public void setOnInviteToWriteBwzfListener(OnInviteToWriteBwzfListener onInviteToWriteBwzfListener) {
        this.onInviteToWriteBwzfListener = onInviteToWriteBwzfListener;
    }

    /**
     * Receives the edit text from INVITE_TO_WRITE_BWZF and INVITE_TO_CONFIRM_BWZF, just before the
     * dialog dismisses.
     */
    public interface OnInviteToWriteBwzfListener {
        void onInviteToWrite(String msg);
    }

    /**
     * GROUP_DELETE calls these after dismissing; DIALOG_TIPS calls them without dismissing.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick();

        void onCancelClick();
    }

    /**
     * onConfirm comes from the button relabeled for confirmation, onSend from the direct-send
     * button; both get the current text.
     */
    public interface OnInviteToWriteBwzfGZTListener {
        void onConfirm(String msg);

        void onSend(String msg);
    }

    /**
     * onOkClick only ever receives a trimmed, non-empty name.
     */
    public interface OnOkClickListener {
        void onOkClick(String name);

        void onCancelClick();
    }

    /**
     * position is the tapped row's index into the dataList given to PHONE_SELECT.
     */
    public interface ItemClickListener {
        void itemClick(int position);
    }

    /**
     * Shows one phone number per row with a call icon; tapping the icon dials that number and
     * dismisses the owning dialog.
     */
    private static class PhoneNumListAdapter extends BaseAdapter {
        List<String> list = new ArrayList<>();
        Context context;
        BaseDialog baseDialog;

        public PhoneNumListAdapter(List<String> list, Context context, BaseDialog baseDialog) {
            // Keeps the caller's list reference, so changes to that list show on the next redraw.
            this.list = list;
            this.context = context;
            this.baseDialog = baseDialog;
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
            // Uses the row position as the id, since entries carry no id of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflating with a null parent ignores the root's layout params from XML; a
                // recycled convertView skips inflation.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_phone_number_list_item, null);
            }
            TextView phoneNumView = (TextView) convertView.findViewById(R.id.tv_phone_num);
            ImageView callPhoneIV = (ImageView) convertView.findViewById(R.id.btnCallPhone);
            // A row whose entry is null or empty is left with no text and no call handler.
            if (!TextUtils.isEmpty(list.get(position))) {
                // Text and listener are both reset on every bind, so a recycled row never keeps a
                // previous row's number or handler.
                phoneNumView.setText(list.get(position));
                callPhoneIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Reads the number at click time from the same list position that was
                        // bound.
                        CommonUtils.call(context, list.get(position));
                        baseDialog.dismiss();
                    }
                });
            } else {
                phoneNumView.setText("");
                callPhoneIV.setOnClickListener(null);
            }
            return convertView;
        }
    }
}
