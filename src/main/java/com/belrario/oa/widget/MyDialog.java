/*
 * Builds many of the app's modal dialogs from one class. Each constructor stores listeners, texts
 * and an integer dialog type, and onCreate switches on that type to inflate a layout, fill its
 * views and wire its buttons. Most cases pass taps to caller-supplied click listeners or simply
 * dismiss, and most handlers first report the tapped view to DSAgent.onClickView. A few form-like
 * types validate input and then call private helpers: the offline reason goes to settingOnline,
 * cancelling a viewing to cancelAppoint, and a viewing follow-up to writeLookHouse. Those helpers
 * post a parameter map over NetworkTask behind a shared LoadingDialog and report back through
 * SubmitListener. The fields a case reads must have been filled by the constructor the caller
 * picked, because onCreate reads them only when the dialog is first shown.
 */
package com.belrario.oa.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.LoadingDialog;
import com.common.ui.library.widget.TagGroup;
import com.belrario.adapter.SelectStringAdapter;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.UnlockGesturePasswordActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.deal.deal.utils.DownLoadUpgradeFileTask;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.activity.ReportNewCustomerActivity;
import com.belrario.oa.xf.adapter.XfWorkerSelectAdapter;
import com.belrario.oa.xf.entity.ContactsBean;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint's CutPasteId check is silenced because the same view ids (title, bodys, submint, close,
 * line) are looked up again and again across the cases of onCreate, and sometimes more than once
 * within one case.
 */
@SuppressLint("CutPasteId")
public class MyDialog extends BaseDialog {
    /**
     * Dialog type codes. The value passed as the type argument selects the case in onCreate, and
     * the code only compares these values for equality, never orders them. Since they are switch
     * labels they must stay distinct. A type that matches no case leaves the dialog without any
     * content view.
     */
    public static final int BASE_TOAST_MSG = 10086;
    public static final int BATCH_REPORT = 305;
    public static final int BLESSING = 226;
    public static final int CALL_REMINDER = 116;
    public static final int CANCLE_LOOK_HOUSE = 100;
    public static final int CLOSE_SHOU_QIANGDAN = 100865;
    public static final int CUSTOMER_TYPE_CLEAN = 100864;
    /**
     * These three values are not dialog types. The SAVE_PHONE_ASK case compares customerType
     * against them to pick entry 0, 1 or 2 of a string array.
     */
    public static final int CUSTOMER_TYPE_EXIT = 100861;
    public static final int CUSTOMER_TYPE_GONGKE = 100862;
    public static final int CUSTOMER_TYPE_SIKE = 100863;
    public static final int DELETE_OWNER = 13;
    public static final int DIALOG_TOAST = 304;
    public static final int DIAL_DIALOG = 102;
    public static final int DIAL_DIALOG2 = 224;
    public static final int FOLLOWUP_TIPS = 104;
    public static final int FOLLOW_UP_TOP = 16;
    public static final int HOUSE_TEL_DIALOG = 100867;
    public static final int INTOLINE_SELECT = 14;
    public static final int LOOK_HOUSE = 105;
    public static final int LOOK_OWNER = 12;
    public static final int LYJ_JIN_XIAN = 330;
    public static final int MOBILE_TYPE = 4;
    public static final int NEW_CANCLE_LOOK_HOUSE = 100869;
    public static final int PAICHE = 100868;
    public static final int QIANGDAN_TEL = 100866;
    public static final int QIANGDAN_TEL_TIPS = 100871;
    public static final int REFUSE_COOPERATION = 223;
    public static final int RELATION_CUS = 106;
    public static final int RELATION_CUS_LOOKHOUSE = 110;
    public static final int RESEND_ORDER_COMMENT_MSG = 303;
    public static final int ROB_CLIENT_FAILURE_TYPE = 6;
    public static final int ROB_CLIENT_SUCCESS_TYPE = 5;
    public static final int SAVE_DELAY_LOOK_HOUSE = 109;
    public static final int SAVE_DRAFT = 227;
    public static final int SAVE_PHONE_ASK = 108;
    public static final int SELL_RELATION_CUS = 107;
    public static final int SEND_REPORT_AGENT_PLUS = 222;
    public static final int SETTING_OFFLINE = 103;
    public static final int SETTING_PASSWORD = 11;
    public static final int TIP_DIALOG = 100870;
    public static final int TIP_DIALOG2 = 225;
    public static final int TYPE_COVER = 111;
    public static final int TYPE_DELETE_MSG = 8;
    public static final int TYPE_IMEI_PERMISSION = 22;
    public static final int TYPE_LOGINOUT = 3;
    public static final int TYPE_LOGINOUT_INVALIDE = 44;
    public static final int TYPE_PHONE_CODE = 10;
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_ROB_CLIENT = 7;
    public static final int TYPE_ROB_OFFLIN_MSG = 9;
    public static final int TYPE_SYSTEM_VERIFY = 33;
    public static final int WEBVIEW_DOWNLOAD = 201;
    public static final int WORKERS_SELECT = 302;
    public static final int WRITE_LOOK_HOUSE = 101;
    /**
     * Filled only by the constructor that takes a ContactsBean list. WORKERS_SELECT reads its size
     * to set the window height and reads each row's phone number to dial, so the list must be
     * non-null for that type.
     */
    List<ContactsBean> contactsBeanList;
    /**
     * Primary action listener. Many cases attach it directly to the confirm button, which leaves
     * both the action and any dismissal to the caller.
     */
    private View.OnClickListener clickListener;
    /**
     * Secondary listener read by LOOK_HOUSE, CALL_REMINDER and BASE_TOAST_MSG. Only the
     * constructors that take theme and type first and then two listeners fill it.
     */
    private View.OnClickListener canclickListener;
    /**
     * Optional body text. The version-update and BASE_TOAST_MSG cases show their body view only
     * when this text is non-empty.
     */
    private String bodys;
    private String downloadUrl;
    /**
     * Page opened by the update-now button. When it is null, the button opens a fixed fallback
     * page instead.
     */
    private String downloadPage;
    private DownLoadUpgradeFileTask mDownloadTask;
    RelativeLayout layoutReasion;
    /**
     * Free-text box of SETTING_OFFLINE. It is kept as a field because both the tag listener and
     * the submit handler read it.
     */
    private EditText etOther;
    /**
     * Follow-up text for WRITE_LOOK_HOUSE. After validation it is rewritten as tag text plus "-"
     * plus the typed text, sent as content by writeLookHouse, and then passed to
     * SubmitListener.onSuccess.
     */
    String reasion = null;
    /**
     * Remark built by the offline and cancel-viewing submit handlers just before they call
     * settingOnline or cancelAppoint. Those helpers only read it and never compute it, so it must
     * be assigned before they run.
     */
    String cancelRemark = null;
    /**
     * Numeric cancel reason taken from an int resource array when followType is neither "1" nor
     * "2". It stays 0 until assigned, and that is the value NEW_CANCLE_LOOK_HOUSE sends.
     */
    private int cancelTag;
    /**
     * Index of the checked tag, where -1 means none is checked. The submit handlers reject -1, and
     * writeLookHouse sends the index itself as intentLevel, so the order of tags in the resource
     * array matters.
     */
    int whichSelect = -1;
    private TagGroup tagGroup;
    /**
     * Record id sent to the server. writeLookHouse and reSendOrderCommentMsg send it as orderId,
     * and cancelAppoint sends it as id.
     */
    private String id;
    /**
     * String code that selects the resource arrays, endpoint, request parameters and toast
     * wording. "1" and "3" use the viewing-appointment wording, while "2" and all other values use
     * the entrust wording. It is compared with equals on the field itself, so it must be non-null
     * for CANCLE_LOOK_HOUSE, NEW_CANCLE_LOOK_HOUSE and cancelAppoint.
     */
    private String followType;
    /**
     * args[0] is the number that DIAL_DIALOG and DIAL_DIALOG2 show and dial. DIAL_DIALOG also
     * reads args[1] for both its label and its call string, so it needs at least two entries.
     */
    private String[] args;//可变参数
    /**
     * Message text set by the constructors that place the listeners before the theme and end with
     * a String. It is separate from msg, which other constructors fill, so each case must read the
     * field its own constructor sets.
     */
    private String content;
    private OnSaveDraftListener onSaveDraftListener;
    /**
     * Read only by DIAL_DIALOG2, where it prefixes the shown number with a privacy-number label.
     */
    private boolean isYsh;//是否是隐私小号

    /**
     * Chains to the single-listener constructor with isUpdate false, then stores the text in
     * content. onCreate reads the fields only later, so assigning them after the chained call is
     * enough.
     */
    public MyDialog(Context context, View.OnClickListener clickListener, int theme, int dialogType, String msg) {
        this(context, clickListener, theme, dialogType, false);
        this.content = msg;
    }

    /**
     * Also stores the second listener as cancleclickListener. The token-expired, system-verify and
     * QIANGDAN_TEL cases attach that field to their cancel button.
     */
    public MyDialog(Context context, View.OnClickListener clickListener, View.OnClickListener cancleclickListener, int theme, int dialogType, String title, String msg) {
        this(context, clickListener, theme, dialogType, false);
        this.title = title;
        this.content = msg;
        this.cancleclickListener = cancleclickListener;
    }

    public MyDialog(Context context, View.OnClickListener clickListener, View.OnClickListener cancleclickListener, int theme, int dialogType, String msg) {
        this(context, clickListener, theme, dialogType, false);
        this.content = msg;
        this.cancleclickListener = cancleclickListener;
    }

    /**
     * Feeds DIAL_DIALOG2: the number arrives in args, and isYsh chooses whether the label gets the
     * privacy-number prefix.
     */
    public MyDialog(Context context, int theme, int dialogType, boolean isYsh, String[] args, View.OnClickListener clickListener) {
        this(context, clickListener, theme, dialogType, false);
        this.isYsh = isYsh;
        this.args = args;
    }

    public MyDialog(Context context, int theme, int dialogType, String[] args, View.OnClickListener clickListener) {
        this(context, clickListener, theme, dialogType, false);
        this.args = args;
    }

    /**
     * Has no click listener, so it suits types whose buttons are wired internally, such as
     * DIAL_DIALOG, which dismisses and dials from args by itself.
     */
    public MyDialog(Context context, int theme, int dialogType, String[] args) {
        this(context, null, theme, dialogType, false);
        this.args = args;
    }

    public MyDialog(Context context, View.OnClickListener clickListener, int theme, int dialogType) {
        this(context, clickListener, theme, dialogType, false);
    }

    public MyDialog(Context context, String title, View.OnClickListener clickListener, int theme, int dialogType) {
        this(context, clickListener, theme, dialogType, false);
        this.title = title;
    }


    /**
     * The delegated this(...) call matches the yes/no constructor's signature. The two listeners
     * are therefore stored both as yes/no and as clickListener/canclickListener, and which pair a
     * case reads depends on the type.
     */
    public MyDialog(Context context, int theme, int dialogType, View.OnClickListener clickListener, View.OnClickListener canclickListener) {
        this(context, clickListener, canclickListener, theme, dialogType);
        this.clickListener = clickListener;
        this.canclickListener = canclickListener;
    }


    private String title;
    private String msg;
    private String okButtonStr;
    private String cancelButtonStr;
    private boolean isShoOk;
    private boolean isShowCancel;

    //自定义弹窗--确,取消按钮定义
    public MyDialog(Context context, int theme, int dialogType, View.OnClickListener clickListener, View.OnClickListener canclickListener, boolean isShoOk, String okButtonStr, boolean isShoCancel, String cancelButtonStr, String title, String bodys) {
        this(context, clickListener, canclickListener, theme, dialogType);
        this.clickListener = clickListener;
        this.canclickListener = canclickListener;
        this.okButtonStr = okButtonStr;
        this.cancelButtonStr = cancelButtonStr;
        this.title = title;
        this.isShoOk = isShoOk;
        this.isShowCancel = isShoCancel;
        this.bodys = bodys;
    }

    /**
     * Fills msg rather than content. TIP_DIALOG2, PAICHE, CALL_REMINDER and BATCH_REPORT read msg.
     */
    public MyDialog(Context context, int theme, int dialogType, View.OnClickListener clickListener, View.OnClickListener canclickListener, String msg) {
        this(context, clickListener, canclickListener, theme, dialogType);
        this.clickListener = clickListener;
        this.canclickListener = canclickListener;
        this.msg = msg;
    }

    /**
     * Chains through the four-argument constructor down to the isUpdate form, which has already
     * stored clickListener. The repeated assignment leaves the value unchanged.
     */
    public MyDialog(Context context, int theme, int dialogType, View.OnClickListener clickListener, String msg) {
        this(context, clickListener, theme, dialogType);
        this.clickListener = clickListener;
        this.msg = msg;
    }

    /**
     * Argument order differs from the other constructors. The third parameter is customerType, and
     * the last int, typeCopy, is the dialog type. For example, (ctx, theme, CUSTOMER_TYPE_GONGKE,
     * l, SAVE_PHONE_ASK) shows entry 1 of the save-success array.
     */
    public MyDialog(Context context, int theme, int customerType, View.OnClickListener listener, int typeCopy) {
        this(context, listener, theme, typeCopy, false);
        this.customerType = customerType;
    }

    /**
     * Used for SAVE_DRAFT. It calls the base constructor directly instead of chaining, and sets
     * only type, title, msg and the draft listener.
     */
    public MyDialog(Context context, int theme, int type, String title, String msg, OnSaveDraftListener onSaveDraftListener) {
        super(context, theme);
        this.type = type;
        this.title = title;
        this.msg = msg;
        this.onSaveDraftListener = onSaveDraftListener;
    }

    /**
     * Callbacks for SAVE_DRAFT's three exits: confirm calls onSave, cancel calls onNoSave, and the
     * close icon calls onDismissed. Each callback runs before the dialog dismisses.
     */
    public interface OnSaveDraftListener {
        void onSave();

        void onNoSave();

        void onDismissed();
    }

    /**
     * Result channel for the form-like types. onSuccess carries the submitted text, which may be a
     * reason, a remark or a server message. onError is called by the offline flow from its close
     * button and from every failed submit.
     */
    public interface SubmitListener {
        void onSuccess(String msg);

        void onError();
    }

    private SubmitListener submitListener;

    /**
     * Takes a SubmitListener and no texts. It fits types such as DELETE_OWNER and SETTING_OFFLINE,
     * whose content comes from layouts and resource arrays.
     */
    public MyDialog(Context context, int theme, SubmitListener submitListener, int type) {
        super(context, theme);
        this.context = context;
        this.type = type;
        this.submitListener = submitListener;
    }

    /**
     * Supplies the title in msg and the rows in dataList for BATCH_REPORT, which reports
     * completion through submitListener.
     */
    public MyDialog(Context context, int theme, String msg, List<String> dataList, SubmitListener submitListener, int type) {
        super(context, theme);
        this.context = context;
        this.msg = msg;
        this.dataList = dataList;
        this.type = type;
        this.submitListener = submitListener;
    }

    /**
     * Passes the item listener, list and type straight to the BaseDialog constructor without
     * setting any field declared in this class.
     */
    public MyDialog(Context context, int theme, BaseDialog.ItemClickListener itemClickListener, List<String> dataList, int type) {
        super(context, theme, itemClickListener, dataList, type);
    }

    /**
     * Supplies id and followType, which CANCLE_LOOK_HOUSE, NEW_CANCLE_LOOK_HOUSE and
     * WRITE_LOOK_HOUSE need, together with their network helpers.
     */
    public MyDialog(Context context, int theme, String id, String followType, SubmitListener submitListener, int type) {
        super(context, theme);
        this.context = context;
        this.id = id;
        this.followType = followType;
        this.type = type;
        this.submitListener = submitListener;
    }


    /**
     * Sets itemClickListener, which ClickItemListener forwards to. INTOLINE_SELECT therefore needs
     * this constructor or another one that supplies an item listener.
     */
    public MyDialog(Context context, int theme, BaseDialog.ItemClickListener itemClickListener, int type) {
        super(context, theme);
        this.context = context;
        this.type = type;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Used for WORKERS_SELECT: the item listener plus the contact list that is sized, shown and
     * dialed.
     */
    public MyDialog(Context context, int theme, ItemClickListener itemClickListener, int type, List<ContactsBean> contactsBeanList) {
        super(context, theme);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.contactsBeanList = contactsBeanList;
        this.type = type;
    }

    /**
     * The constructor most others chain to. With isUpdate true, the version-update dialog hides
     * its cancel button so it cannot be skipped from there.
     */
    public MyDialog(Context context, View.OnClickListener clickListener, int theme, int type, boolean isUpdate) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
        this.isUpdate = isUpdate;
    }

    /**
     * Version-update form. bodys holds the release text shown under the title, and downloadPage is
     * the page the update button opens.
     */
    public MyDialog(Context context, View.OnClickListener clickListener, int theme, int type, boolean isUpdate, String bodys, String downloadUrl, String downloadPage) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
        this.isUpdate = isUpdate;
        this.bodys = bodys;
        this.downloadUrl = downloadUrl;
        this.downloadPage = downloadPage;
    }

    /**
     * yes and no are wired only by FOLLOWUP_TIPS: yes goes on the close button and no on the
     * submit button.
     */
    private View.OnClickListener yes;
    private View.OnClickListener no;
    private View.OnClickListener cancleclickListener;
    /**
     * Set only by the constructor whose last int is the dialog type, and read only by
     * SAVE_PHONE_ASK.
     */
    private int customerType;

    /**
     * Also the target of the two-listener constructors' this(...) calls, because its signature
     * (Context, listener, listener, int, int) is the one they match.
     */
    public MyDialog(Context context, View.OnClickListener yes, View.OnClickListener no, int theme, int type) {
        super(context, theme);
        this.context = context;
        this.type = type;
        this.yes = yes;
        this.no = no;
    }

    /**
     * Lint's ResourceAsColor check is silenced for this method, which passes drawable resource ids
     * to TagGroup.setBackgroundColor.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's onCreate runs first. A Dialog calls onCreate once, when it is first
        // shown, so type and the fields each case reads must be set before show().
        super.onCreate(savedInstanceState);
        switch (type) {
            // Version update. The id roles are reversed here: the "submint" button becomes cancel
            // and "close" becomes update-now. A forced update (isUpdate true) hides cancel.
            // Passing this to setOnKeyListener means the class must implement
            // DialogInterface.OnKeyListener, which it does through BaseDialog.
            case 1: {//版本更新
                setContentView(R.layout.view_dialog);
                setOnKeyListener(this);
                Button cancelUpdate = (Button) findViewById(R.id.submint);
                cancelUpdate.setText("取消");
                if (isUpdate) {
                    cancelUpdate.setVisibility(View.GONE);
                }
                cancelUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                Button updateNow = (Button) findViewById(R.id.close);
                updateNow.setText("立即更新");
                // Update-now opens the page with ACTION_VIEW and never dismisses, so a
                // forced-update dialog is still showing when the user comes back.
                updateNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Falls back to a fixed download page when no page was supplied to the
                        // constructor.
                        Uri uri = downloadPage != null ? Uri.parse(downloadPage)
                                : Uri.parse("https://app.example/download.html");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                });
                TextView tvBodys = (TextView) findViewById(R.id.bodys);
                if (!TextUtils.isEmpty(bodys)) {
                    tvBodys.setText(bodys);
                    tvBodys.setVisibility(View.VISIBLE);
                }
                break;
            }
            case TYPE_REGISTER: {//注册页面
                setContentView(R.layout.view_register);
                Button ok = (Button) findViewById(R.id.ok);
                ok.setOnClickListener(clickListener);
                break;
            }
            // Contact picker shown as a bottom sheet: pinned to the bottom at full width and
            // closable by tapping outside. More than five contacts caps the height at half the
            // screen, so 6 contacts on a 1920-pixel-tall screen give 960 pixels. Five or fewer let
            // the window wrap its list.
            case WORKERS_SELECT: {//弹出联系人选择框
                setCanceledOnTouchOutside(true);
                setContentView(R.layout.dialog_msg_list);
                android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 设置宽度为全屏
                if (contactsBeanList.size() > 5) {
                    lp.height = DensityUtil.getScreenH(context) / 2;  // 设置高度为屏幕的一半
                } else {
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 设置高度为内容本身的高度
                }
                getWindow().setAttributes(lp);
                ListView listView = (ListView) findViewById(R.id.listView);
                listView.setAdapter(new XfWorkerSelectAdapter(context, contactsBeanList));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        // Dismisses before dialing, so the dialog is already gone when the call
                        // screen takes over. The number comes from the tapped row's ContactsBean.
                        dismiss();
                        CommonUtil.call(context, contactsBeanList.get(position).getPhone());
                    }
                });
                break;
            }
            // Connection-conflict logout. When no title was given, the title falls back to a
            // string resource. Only the confirm button remains, and its behaviour is left to
            // clickListener.
            case TYPE_LOGINOUT: {//退出登录，断开连接
                setContentView(R.layout.view_dialog);
                TextView title2 = (TextView) findViewById(R.id.title);
                if (StringUtil.isEmpty(title)) {
                    title2.setText(R.string.connect_conflict);
                } else {
                    title2.setText(title);
                }
                Button submint2 = (Button) findViewById(R.id.submint);
                submint2.setOnClickListener(clickListener);
                findViewById(R.id.close).setVisibility(View.GONE);
                break;
            }
            // Token-expired logout. The plain title is swapped for the logout_title view plus a
            // body view, filled from title and content. Re-login uses clickListener and quit uses
            // cancleclickListener, so the caller needs a constructor that sets both.
            case TYPE_LOGINOUT_INVALIDE: {//退出登录，token失效
                setContentView(R.layout.view_dialog);
                TextView title1 = (TextView) findViewById(R.id.title);
                TextView loginTitle2 = (TextView) findViewById(R.id.logout_title);
                TextView bodys = (TextView) findViewById(R.id.title_login_out_bodys);
                //view的显示和隐藏
                title1.setVisibility(View.GONE);
                loginTitle2.setVisibility(View.VISIBLE);
                bodys.setVisibility(View.VISIBLE);
                //view内容赋值
                if (StringUtil.isEmpty(title)) {
                    loginTitle2.setText(title);
                } else {
                    loginTitle2.setText(title);
                }
                if (StringUtil.isEmpty(content)) {
                    bodys.setText(content);
                } else {
                    bodys.setText(content);
                }
                Button btn_agin_login = (Button) findViewById(R.id.submint);
                Button btn_quit = (Button) findViewById(R.id.close);
                btn_agin_login.setText("重新登录");
                btn_quit.setTextColor(context.getResources().getColor(R.color.vpi__background_holo_dark));
                btn_quit.setText("退出");

                btn_agin_login.setOnClickListener(clickListener);
                btn_quit.setOnClickListener(cancleclickListener);
                break;
            }
            // System verification. Uses the same layout with the plain title hidden and content
            // shown in its own view. Confirm uses clickListener and the other button uses
            // cancleclickListener.
            case TYPE_SYSTEM_VERIFY: {//系统验证
                setContentView(R.layout.view_dialog);
                TextView title = (TextView) findViewById(R.id.title);
                TextView loginSystemAuth = (TextView) findViewById(R.id.title_login_system_auth);

                //view的显示和隐藏
                title.setVisibility(View.GONE);
                loginSystemAuth.setVisibility(View.VISIBLE);

                //view内容赋值
                if (StringUtil.isEmpty(content)) {
                    loginSystemAuth.setText(content);
                } else {
                    loginSystemAuth.setText(content);
                }

                Button submint = (Button) findViewById(R.id.submint);
                Button close = (Button) findViewById(R.id.close);
                submint.setText("确认");
                close.setTextColor(context.getResources().getColor(R.color.vpi__background_holo_dark));
                submint.setOnClickListener(clickListener);
                close.setOnClickListener(cancleclickListener);
                break;
            }
            // View-owner prompt. Close only dismisses, and the confirm action belongs to the
            // caller.
            case LOOK_OWNER://查看业主
                setContentView(R.layout.dialog_see_owner);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;
            // Delete owner. A reason is required, and its trimmed length must be between 4 and 100
            // characters inclusive, so 3 characters are rejected and 4 are accepted. On success
            // the text goes to submitListener.onSuccess and the dialog stays open, leaving closing
            // to the caller.
            case DELETE_OWNER://删除房源业主
                setContentView(R.layout.dialog_delete_owner);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        EditText et = ((EditText) findViewById(R.id.content));
                        String s = et.getText().toString().trim();
                        if (StringUtil.isEmpty(s)) {
                            ToastUtil.showSingletonToast("请输入删除业主原因");
                            return;
                        }
                        if (s.length() < 4 || s.length() > 100) {
                            ToastUtil.showSingletonToast("删除业主原因长度是4~100字，请重新输入");
                            return;
                        }
                        submitListener.onSuccess(s);
                    }
                });
                break;
            // Entry-type picker. The three rows send codes 1, 2 and 3 through ClickItemListener to
            // itemClickListener, and only the close button dismisses here.
            case INTOLINE_SELECT: {//进线选择
                setContentView(R.layout.task_dialog);
                TextView orderApartment = (TextView) findViewById(R.id.order_apartment);
                TextView telephoneConsult = (TextView) findViewById(R.id.telephone_consult);
                TextView commissionOwners = (TextView) findViewById(R.id.commission_owners);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                orderApartment.setOnClickListener(new ClickItemListener(1));
                telephoneConsult.setOnClickListener(new ClickItemListener(2));
                commissionOwners.setOnClickListener(new ClickItemListener(3));
                break;
            }
            // Contact-now confirmation. The action belongs to clickListener, and the other button
            // dismisses.
            case MOBILE_TYPE: {//点击电话
                setContentView(R.layout.view_dialog);

                TextView contenttxt = (TextView) findViewById(R.id.title);
                contenttxt.setText("是否立即联系");
                Button submit = (Button) findViewById(R.id.submint);
                submit.setOnClickListener(clickListener);
                Button cancle1 = (Button) findViewById(R.id.close);
                cancle1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            }
            // Grab success. "close" becomes the view-later button and only dismisses, while
            // "submint" becomes view-now and is handled by clickListener.
            case ROB_CLIENT_SUCCESS_TYPE: {//抢客成功
                setContentView(R.layout.view_dialog);
                //view内容赋值
                TextView content = (TextView) findViewById(R.id.title);
                content.setText("抢客成功");
                TextView bodytxt = (TextView) findViewById(R.id.bodys);
                bodytxt.setText("恭喜您，抢到了新客户！马上带他去看房吧！");
                bodytxt.setVisibility(View.VISIBLE);

                Button cancle = (Button) findViewById(R.id.close);
                cancle.setText("稍后查看");
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                Button submit_sucess = (Button) findViewById(R.id.submint);
                submit_sucess.setText("立即查看");
                submit_sucess.setOnClickListener(clickListener);
                break;
            }
            // Grab failure. The submit button and its divider line are hidden, leaving a single
            // acknowledgment button that dismisses.
            case ROB_CLIENT_FAILURE_TYPE: {//抢客失败
                setContentView(R.layout.view_dialog);
                TextView contentb = (TextView) findViewById(R.id.title);
                TextView bodysb = (TextView) findViewById(R.id.bodys);
                contentb.setTextColor(context.getResources().getColor(R.color.black_light));
                contentb.setTextSize(14);
                contentb.setText("好可惜差一点就抢到啦！");
                bodysb.setText("我们算过啦，勤奋的人有好运哦~");
                bodysb.setGravity(Gravity.CENTER_HORIZONTAL);
                bodysb.setVisibility(View.VISIBLE);
                Button failure_can = (Button) findViewById(R.id.close);
                failure_can.setText("好的，下次加把劲");
                failure_can.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                findViewById(R.id.line).setVisibility(View.GONE);
                findViewById(R.id.submint).setVisibility(View.GONE);
                break;
            }
            // Configurable dialog. Hiding either button also hides the shared divider. Texts and
            // listeners are set on both buttons even when one is hidden, which has no visible
            // effect. The body appears only when bodys is non-empty.
            case BASE_TOAST_MSG://基础弹窗
                setContentView(R.layout.view_dialog_base_toast);
                ((TextView) findViewById(R.id.title)).setText(title);
                if (!isShoOk) {//不显示确定按钮
                    findViewById(R.id.submint).setVisibility(View.GONE);
                    findViewById(R.id.line).setVisibility(View.GONE);
                }
                if (!isShowCancel) {//不显示取消按钮
                    findViewById(R.id.close).setVisibility(View.GONE);
                    findViewById(R.id.line).setVisibility(View.GONE);
                }
                ((Button) findViewById(R.id.submint)).setText(okButtonStr);
                ((Button) findViewById(R.id.submint)).setOnClickListener(clickListener);
                ((Button) findViewById(R.id.close)).setText(cancelButtonStr);
                ((Button) findViewById(R.id.close)).setOnClickListener(canclickListener);

                if (!TextUtils.isEmpty(bodys)) {
                    ((TextView) findViewById(R.id.bodys)).setText(bodys);
                    findViewById(R.id.bodys).setVisibility(View.VISIBLE);
                }
                break;
            // Grab reminder. Despite its name, cancle3 is the grab-now button and runs
            // clickListener, while the other button only dismisses.
            case TYPE_ROB_CLIENT: {//抢客提醒
                setContentView(R.layout.view_dialog);
                TextView title5 = (TextView) findViewById(R.id.title);
                title5.setText("抢客提醒");
                TextView bodytxt3 = (TextView) findViewById(R.id.bodys);
                bodytxt3.setText("来客户啦,快去抢客户吧~");
                bodytxt3.setVisibility(View.VISIBLE);
                Button cancle3 = (Button) findViewById(R.id.submint);
                cancle3.setText("立即抢客");
                cancle3.setOnClickListener(clickListener);

                Button rob_cancle = (Button) findViewById(R.id.close);
                rob_cancle.setText("等等再说");
                rob_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            }
            // Same layout for unclaimed grabs waiting while the app was offline. The go-now button
            // runs clickListener and the wait button dismisses.
            case TYPE_ROB_OFFLIN_MSG: {//抢客提醒
                setContentView(R.layout.view_dialog);
                TextView title6 = (TextView) findViewById(R.id.title);
                title6.setText("抢客提醒");
                TextView bodytxt4 = (TextView) findViewById(R.id.bodys);
                bodytxt4.setText("你有未抢的客户,快去抢客户吧~");
                bodytxt4.setVisibility(View.VISIBLE);
                Button cancle4 = (Button) findViewById(R.id.submint);
                cancle4.setText("立即去抢");
                cancle4.setOnClickListener(clickListener);

                Button rob_cancle2 = (Button) findViewById(R.id.close);
                rob_cancle2.setText("等等再说");
                rob_cancle2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            }
            // Clear-all confirmation whose title comes from a string resource. Confirm is the
            // caller's, and close dismisses.
            case TYPE_DELETE_MSG: {// 全部清空提示
                setContentView(R.layout.view_dialog);
                TextView delete_title = (TextView) findViewById(R.id.title);
                delete_title.setText(context.getResources().getString(R.string.Whether_to_empty_all_chats));
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;
            }
            // Code-sent notice. The submit button is hidden, and "close" becomes the
            // acknowledgment button that dismisses.
            case TYPE_PHONE_CODE: {
                setContentView(R.layout.view_dialog);
                TextView title7 = (TextView) findViewById(R.id.title);
                title7.setText("发送成功");
                TextView bodytxt5 = (TextView) findViewById(R.id.bodys);
                bodytxt5.setText("请留意400-0000-000的来电，请仔细聆听语音播报的验证码");
                bodytxt5.setVisibility(View.VISIBLE);

                Button cancle5 = (Button) findViewById(R.id.submint);
                cancle5.setVisibility(View.GONE);

                Button submit_phone = (Button) findViewById(R.id.close);

                submit_phone.setText("OK,了解啦");
                submit_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            }
            // Permission hint. The message is split into styled spans with exclusive end indices:
            // characters 0 to 11 get the light style, 12 to 27 the dark style, and the rest stay
            // unstyled. Editing the text means recounting these offsets. The open-settings text
            // runs clickListener.
            case TYPE_IMEI_PERMISSION: {
                setContentView(R.layout.phoneimei_permission_setting_hint_layout);
                TextView tvOpenImeiPermission = (TextView) findViewById(R.id.tv_open_imei_permission);
                TextView tvHintContent = (TextView) findViewById(R.id.tv_hint_content);
                SpannableString ss = new SpannableString("读取本机识别码失败，请到设置-应用管理-云工作-权限设置-打开读取本机识别码");
                ss.setSpan(new TextAppearanceSpan(context, R.style.text_dialog_light_black), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new TextAppearanceSpan(context, R.style.text_dialog_black), 12, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvHintContent.setText(ss, TextView.BufferType.SPANNABLE);
                tvOpenImeiPermission.setOnClickListener(clickListener);
                break;
            }
            // Confirmation about not adding the self-recommendation. Cancel dismisses, and confirm
            // runs clickListener.
            case TYPE_COVER: {
                setContentView(R.layout.view_dialog);
                ((TextView) findViewById(R.id.title)).setText("确定不将自荐添加至房号？");
                Button submit_cover = (Button) findViewById(R.id.close);
                submit_cover.setText("取消");
                Button submit_cover1 = (Button) findViewById(R.id.submint);
                submit_cover1.setText("确定");
                submit_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                submit_cover1.setOnClickListener(clickListener);

                break;
            }

            // Gesture-password prompt. clickListener is first put on the confirm button, but the
            // listener set further down replaces it, because a View keeps only one
            // OnClickListener. Confirm therefore opens UnlockGesturePasswordActivity and then
            // dismisses.
            case SETTING_PASSWORD: {
                setContentView(R.layout.view_dialog);
                TextView password_title = (TextView) findViewById(R.id.title);
                password_title.setText("是否需要设置手势密码");
                Button submit_password = (Button) findViewById(R.id.submint);
                submit_password.setOnClickListener(clickListener);
                Button cancle_password = (Button) findViewById(R.id.close);
                cancle_password.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                submit_password.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        Intent intent = new Intent(context,
                                UnlockGesturePasswordActivity.class);
                        context.startActivity(intent);
                        dismiss();
                    }
                });
                break;
            }
            // Saved-viewing notice. Both buttons belong to the caller, so neither dismisses unless
            // its listener does so.
            case LOOK_HOUSE: {
                setContentView(R.layout.view_dialog);
                TextView title_look_house = (TextView) findViewById(R.id.title);
                title_look_house.setText("保存成功，请至【首页】>【看房】模块查看看房详情，并进行后续【完成看房】及写带看跟进");
                Button close_look_house = (Button) findViewById(R.id.close);
                close_look_house.setText("稍后查看");
                Button submint_look_house = (Button) findViewById(R.id.submint);
                submint_look_house.setText("立即查看");
                close_look_house.setOnClickListener(canclickListener);
                submint_look_house.setOnClickListener(clickListener);
                break;
            }
            // Go-offline form. Closing counts as a failure, so onError runs right after dismiss.
            // Reasons come from a string array, and its last entry is the one that requires a
            // typed remark on submit.
            case SETTING_OFFLINE: {
                setContentView(R.layout.dialog_setting_offline);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        submitListener.onError();
                    }
                });
                tagGroup = (TagGroup) findViewById(R.id.tagGroup);
                tagGroup.setBackgroundColor(R.drawable.cancle_bg, R.drawable.cancle_select_bg);
                final String[] offline_reasion = context.getResources().getStringArray(R.array.offline_reasion);
                tagGroup.setTags(offline_reasion);
                // Shows the remark box only for the tag whose text is "其他" and hides it for any
                // other tag. etOther is assigned a few lines below, which works because this
                // listener runs only on a later tap.
                tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(TextView textView) {
                        if (textView.getText().toString().equals("其他"))
                            etOther.setVisibility(View.VISIBLE);
                        else
                            etOther.setVisibility(View.GONE);
                    }
                });
                etOther = (EditText) findViewById(R.id.etOther);
                etOther.setVisibility(View.GONE);
                // Submit requires a tag. For the last tag, the trimmed remark must be non-empty
                // and at least 7 characters. The remark is appended without a separator, so tag
                // "A" with remark "B" gives "AB". For other tags, any text left in the hidden box
                // is still appended.
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        whichSelect = tagGroup.getCheckedTagIndex();
                        if (whichSelect == -1) {
                            ToastUtil.showSingletonToast(context, "请选择原因");
                            return;
                        }
                        if (whichSelect == offline_reasion.length - 1 && StringUtil.isEmpty(etOther.getText().toString().trim())) {
                            ToastUtil.showSingletonToast("请备注下线原因~~");
                            return;
                        }
                        if (whichSelect == offline_reasion.length - 1 && etOther.getText().toString().trim().length() < 7) {
                            ToastUtil.showSingletonToast("下线原因不能少于7个字~");
                            return;
                        }
                        cancelRemark = offline_reasion[whichSelect] + etOther.getText().toString().trim();
                        settingOnline();
                    }
                });
                break;
            }
            // Cancel-viewing form. followType picks the reason texts and their matching int codes:
            // "1" and "3" share one pair of arrays, "2" and every other value share the other.
            // Both arrays of a pair are read at the same index, so they must match in length and
            // order.
            case CANCLE_LOOK_HOUSE: {
                setContentView(R.layout.dilaog_cancle_look_house);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                tagGroup = (TagGroup) findViewById(R.id.tagGroup);
                tagGroup.setBackgroundColor(R.drawable.cancle_bg, R.drawable.cancle_select_bg);
                final String[] cancle_reasion;
                final int[] cancle_renson_tag;
                if (followType.equals("1")) {
                    cancle_reasion = context.getResources().getStringArray(R.array.cancle_reasion);
                    cancle_renson_tag = context.getResources().getIntArray(R.array.cancle_reasion_tag);
                } else if (followType.equals("2")) {
                    cancle_reasion = context.getResources().getStringArray(R.array.sell_cancle_reasion);
                    cancle_renson_tag = context.getResources().getIntArray(R.array.sell_cancle_reasion_tag);
                } else if (followType.equals("3")) {
                    cancle_reasion = context.getResources().getStringArray(R.array.cancle_reasion);
                    cancle_renson_tag = context.getResources().getIntArray(R.array.cancle_reasion_tag);
                } else {
                    cancle_reasion = context.getResources().getStringArray(R.array.sell_cancle_reasion);
                    cancle_renson_tag = context.getResources().getIntArray(R.array.sell_cancle_reasion_tag);
                }
                tagGroup.setTags(cancle_reasion);
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        whichSelect = tagGroup.getCheckedTagIndex();
                        if (whichSelect == -1) {
                            ToastUtil.showSingletonToast("请选择原因");
                            return;
                        }
                        String etCancleOther = ((EditText) findViewById(R.id.etOther)).getText().toString().trim();
                        // Only the last tag requires a remark, and it must be at least 7
                        // characters after trimming. Every other tag accepts an empty remark.
                        if (whichSelect == cancle_reasion.length - 1) {
                            if (TextUtils.isEmpty(etCancleOther)) {
                                ToastUtil.showSingletonToast("请输入7-150个字的备注");
                                return;
                            }
                            if (etCancleOther.length() < 7) {
                                ToastUtil.showSingletonToast("请输入7-150个字的备注");
                                return;
                            }
                        }

                        // For "1" and "2" the sent text is reason plus "-" plus remark, so reason
                        // "A" with an empty remark gives "A-". Other types send the remark alone
                        // and carry the reason as the int code at the same index, for example
                        // index 2 sends tag array entry 2.
                        if (followType.equals("1") || followType.equals("2")) {
                            cancelRemark = cancle_reasion[whichSelect] + "-" + etCancleOther;
                        } else {
                            cancelRemark = etCancleOther;
                            cancelTag = cancle_renson_tag[whichSelect];
                        }

                        Log.d("JJSOAAplication", "cancelRemark : " + cancelRemark + " cancelTag : " + cancelTag);
                        cancelAppoint();
                    }
                });
                break;
            }
            // One-button notice showing content. The cancel button is hidden, and confirm only
            // dismisses.
            case TIP_DIALOG: {
                setContentView(R.layout.view_dialog);
                ((TextView) findViewById(R.id.title)).setText(content);
                findViewById(R.id.close).setVisibility(View.GONE);
                Button submit = (Button) findViewById(R.id.submint);
                submit.setText("确定");
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            }
            // Follow-up after a viewing. The chosen tag sets the customer's intent level, and the
            // text is required and must be at least 7 characters after trimming.
            case WRITE_LOOK_HOUSE: {
                setContentView(R.layout.dilaog_write_look_house);
                tagGroup = (TagGroup) findViewById(R.id.tagGroup);
                tagGroup.setBackgroundColor(R.drawable.cancle_bg, R.drawable.cancle_select_bg);
                final String[] see_reasion = context.getResources().getStringArray(R.array.see_reasion);
                tagGroup.setTags(see_reasion);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        whichSelect = tagGroup.getCheckedTagIndex();
                        if (whichSelect == -1) {
                            ToastUtil.showSingletonToast(context, "客户意向程度不能为空");
                            return;
                        }
                        reasion = ((EditText) findViewById(R.id.etOther)).getText().toString().trim();
                        if (TextUtils.isEmpty(reasion)) {
                            ToastUtil.showSingletonToast(context, "跟进内容不能为空");
                            return;
                        }
                        if (reasion.length() < 7) {
                            ToastUtil.showSingletonToast(context, context.getString(R.string.write_look_house_hint));
                            return;
                        }
                        // Prefixing the tag text builds the content that is sent, so tag "A" with
                        // text "B" gives "A-B". whichSelect itself is sent separately as
                        // intentLevel.
                        reasion = see_reasion[whichSelect] + "-" + reasion;
                        writeLookHouse();
                    }
                });
                break;
            }
            // Simplified cancel. Any non-empty trimmed reason is accepted and no tag is chosen, so
            // cancelTag keeps its current value, 0 by default, when cancelAppoint sends it for
            // followType "3" or "4".
            case NEW_CANCLE_LOOK_HOUSE:
                setContentView(R.layout.new_dilaog_cancle_look_house);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });

                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        EditText etCancleOther = ((EditText) findViewById(R.id.etOther));
                        String other = etCancleOther.getText().toString().trim();
                        if (other.length() == 0) {
                            ToastUtil.showSingletonToast(context, "取消理由不能为空");
                            return;
                        }
                        cancelRemark = other;
                        Log.d("JJSOAAplication", "cancelRemark : " + cancelRemark + " cancelTag : " + cancelTag);
                        cancelAppoint();
                    }
                });
                break;
            // Report prompt. The no button dismisses and then finishes the host activity, which
            // requires context to be a ReportNewCustomerActivity. The yes button is handled by
            // clickListener.
            case SEND_REPORT_AGENT_PLUS: {
                setContentView(R.layout.view_dialog);
                TextView title13 = (TextView) findViewById(R.id.title);
                title13.setText(content);
                title13.setGravity(Gravity.LEFT);
                TextView submit13 = (TextView) findViewById(R.id.submint);
                submit13.setText("是");
                TextView cancle13 = (TextView) findViewById(R.id.close);
                cancle13.setText("否");
                submit13.setOnClickListener(clickListener);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        ((ReportNewCustomerActivity) context).finish();
                    }
                });
                break;
            }
            // Refuse cooperation. The reason is optional and sent untrimmed, with empty input
            // becoming "". Save does not dismiss, and cancel does.
            case REFUSE_COOPERATION: {
                setContentView(R.layout.dialog_refuse_cooperation);
                final EditText etReason = (EditText) findViewById(R.id.et_reason);
                View tvSave = findViewById(R.id.tv_save);
                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        String reason = TextUtils.isEmpty(etReason.getText().toString()) ? "" : etReason.getText().toString();
                        submitListener.onSuccess(reason);
                    }
                });
                findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            }
            // Dial confirmation for the number in args[0], with an optional privacy-number label
            // when isYsh is set. Confirm dismisses first and then dials through CommonUtils.call.
            case DIAL_DIALOG2:
                setContentView(R.layout.dial_dialog);
                if (isYsh) {
                    ((TextView) findViewById(R.id.tvContent)).setText("拨打客户隐私小号" + args[0]);
                } else {
                    ((TextView) findViewById(R.id.tvContent)).setText("" + args[0]);
                }
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        CommonUtils.call(context, args[0]);
                    }
                });
                break;
            // Single-button tip that touching outside cannot close. The text comes from msg, and
            // the only button runs clickListener.
            case TIP_DIALOG2: {
                setCanceledOnTouchOutside(false);
                setContentView(R.layout.tip_dialog);
                TextView tvTipTitle = (TextView) findViewById(R.id.tv_tip_title);
                tvTipTitle.setText(msg);
                findViewById(R.id.btn_tip_confirm).setOnClickListener(clickListener);
                break;
            }
            // Blessing card. Tapping anywhere on its root view dismisses it, but a tap outside the
            // window does not.
            case BLESSING://祝福弹窗
                setCanceledOnTouchOutside(false);
                setContentView(R.layout.dialog_blessing);
                findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            // Draft prompt that touching outside cannot close. Each of its three exits calls its
            // own OnSaveDraftListener method before dismissing, and a null listener just skips the
            // callback.
            case SAVE_DRAFT: {
                setCanceledOnTouchOutside(false);
                setContentView(R.layout.dialog_save_draft);
                ImageView imClose = (ImageView) findViewById(R.id.im_close);
                TextView tvTitle = (TextView) findViewById(R.id.title);
                TextView tvContent = (TextView) findViewById(R.id.msg);
                TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
                TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
                imClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (onSaveDraftListener != null) {
                            onSaveDraftListener.onDismissed();
                        }
                        dismiss();
                    }
                });
                tvTitle.setText(title);
                tvContent.setText(msg);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (onSaveDraftListener != null) {
                            onSaveDraftListener.onNoSave();
                        }
                        dismiss();
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (onSaveDraftListener != null) {
                            onSaveDraftListener.onSave();
                        }
                        dismiss();
                    }
                });
                break;
            }
            // Batch-report list titled from msg. The list is made visible only when dataList has
            // at least one entry, although the adapter is set either way. OK dismisses and then
            // calls onSuccess with an empty string.
            case BATCH_REPORT: {//批量报备列表
                setContentView(R.layout.dialog_common_list);
                ((TextView) findViewById(R.id.title)).setText(msg);
                ListView lv_report = (ListView) findViewById(R.id.listView);
                if (dataList != null && dataList.size() > 0) {
                    lv_report.setVisibility(View.VISIBLE);
                }
                SelectStringAdapter adapter = new SelectStringAdapter(context, dataList, 1);
                lv_report.setAdapter(adapter);
                findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        submitListener.onSuccess("");
                    }
                });
                break;
            }
            // Dial prompt with a fixed label. Close dismisses, and the call itself belongs to
            // clickListener.
            case FOLLOW_UP_TOP: {//拨打电话
                setContentView(R.layout.dial_dialog);
                TextView tvDial = (TextView) findViewById(R.id.tvContent);
                tvDial.setText("拨打电话");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;
            }
            // Temporary-number dial. When args[0] starts with "400" or "059", the label also shows
            // args[1]. On confirm, an empty args[1] dials args[0] alone; otherwise the call string
            // is args[0] + ",," + args[1], so N and E give "N,,E". In a dial string each comma is
            // a pause before the digits that follow.
            case DIAL_DIALOG:
                setContentView(R.layout.dial_dialog);
                if (args[0].startsWith("400") || args[0].startsWith("059")) {
                    ((TextView) findViewById(R.id.tvContent)).setText("拨打客户临时号码" + args[0] + "转" + args[1]);
                } else {
                    ((TextView) findViewById(R.id.tvContent)).setText("拨打客户临时号码" + args[0]);
                }
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        if (TextUtils.isEmpty(args[1])) {
                            CommonUtil.call(context, args[0]);
                        } else {
                            CommonUtil.call(context, args[0] + ",," + args[1]);
                        }
                    }
                });
                break;
            // Follow-up tips. yes goes on the close button and no on the submit button, both taken
            // from the yes/no constructor.
            case FOLLOWUP_TIPS: {
                setContentView(R.layout.view_follow_up_tips);
                Button close15 = (Button) findViewById(R.id.close);
                Button submint15 = (Button) findViewById(R.id.submint);

                close15.setOnClickListener(yes);
                submint15.setOnClickListener(no);
                break;
            }
            // Call reminder. The title appends content, or msg when content is empty, or nothing
            // when both are empty, so empty content with msg "X" gives "呼叫客户X". Contacted-already
            // uses canclickListener, and call uses clickListener.
            case CALL_REMINDER: {//拨打电话提醒
                setContentView(R.layout.view_dialog);
                StringBuilder bulider = new StringBuilder();
                bulider.append("呼叫客户");
                bulider.append(TextUtils.isEmpty(content) ? (TextUtils.isEmpty(msg) ? "" : msg) : content);
                ((TextView) findViewById(R.id.title)).setText(bulider.toString());
                Button close16 = (Button) findViewById(R.id.close);
                close16.setText("联系过了");
                Button submint16 = (Button) findViewById(R.id.submint);
                submint16.setText("呼叫");
                close16.setOnClickListener(canclickListener);
                submint16.setOnClickListener(clickListener);
                break;
            }
            // Temporary-number call notice for a customer. Cancel dismisses, and confirm runs
            // clickListener. content supplies the number shown in the sentence.
            case RELATION_CUS: {//拨打电话提醒
                setContentView(R.layout.view_dialog);
                ((TextView) findViewById(R.id.title)).setText("呼叫客户临时号码" + content + "，与客户通话后，可查看客户手机号码");
                Button close17 = (Button) findViewById(R.id.close);
                close17.setText("取消");
                Button submint17 = (Button) findViewById(R.id.submint);
                submint17.setText("确定");
                close17.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                submint17.setOnClickListener(clickListener);
                break;
            }
            // Viewing call notice that shows content after the label, with a second line on its
            // own row. Confirm belongs to clickListener.
            case RELATION_CUS_LOOKHOUSE: {//联系客户看房
                setContentView(R.layout.view_dialog);
                ((TextView) findViewById(R.id.title)).setText("呼叫客户 " + content + "\n通话成功后，会显示全号");
                Button close111 = (Button) findViewById(R.id.close);
                close111.setText("取消");
                Button submint111 = (Button) findViewById(R.id.submint);
                submint111.setText("确定");
                close111.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                submint111.setOnClickListener(clickListener);
                break;
            }
            // Same shape as RELATION_CUS with an owner-oriented sentence. Cancel dismisses, and
            // confirm runs clickListener.
            case SELL_RELATION_CUS: {//拨打电话提醒
                setContentView(R.layout.view_dialog);
                ((TextView) findViewById(R.id.title)).setText("呼叫客户临时号码" + content + "，与客户通话后，可查看业主手机号码");
                Button close20 = (Button) findViewById(R.id.close);
                close20.setText("取消");
                Button submint20 = (Button) findViewById(R.id.submint);
                submint20.setText("确定");
                close20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                submint20.setOnClickListener(clickListener);
                break;
            }
            // Save notice. customerType picks entry 0, 1 or 2 of the save-success array for EXIT,
            // GONGKE and SIKE respectively, and it must be one of those three because no other
            // value maps to an index. Only the acknowledgment button remains, running
            // clickListener.
            case SAVE_PHONE_ASK: {
                setContentView(R.layout.view_dialog);
                TextView title18 = (TextView) findViewById(R.id.title);
                title18.setText("保存成功！");
                String[] _400_success = context.getResources().getStringArray(R.array.dial_400_save_success_tip);
                int result = -1;
                if (this.customerType == CUSTOMER_TYPE_EXIT) {
                    result = 0;
                } else if (this.customerType == CUSTOMER_TYPE_GONGKE) {
                    result = 1;
                } else if (this.customerType == CUSTOMER_TYPE_SIKE) {
                    result = 2;
                }
                TextView bodys18 = (TextView) findViewById(R.id.bodys);
                bodys18.setText(_400_success[result]);
                bodys18.setVisibility(View.VISIBLE);
                Button close18 = (Button) findViewById(R.id.submint);
                Button close118 = (Button) findViewById(R.id.close);
                findViewById(R.id.line).setVisibility(View.GONE);
                close118.setVisibility(View.GONE);
                close18.setText("我知道了");
                close18.setOnClickListener(clickListener);
                break;
            }
            // Delayed-viewing notice with a single acknowledgment button. The close button and
            // divider are hidden, and the action is clickListener's.
            case SAVE_DELAY_LOOK_HOUSE:
                setContentView(R.layout.view_dialog);
                ((TextView) findViewById(R.id.title)).setText("已加入延迟看房清单！");
                ((Button) findViewById(R.id.submint)).setText("我知道了");
                ((Button) findViewById(R.id.submint)).setOnClickListener(clickListener);
                findViewById(R.id.close).setVisibility(View.GONE);
                findViewById(R.id.line).setVisibility(View.GONE);
                break;
            // Clear-cache confirmation. Cancel dismisses, and the clearing itself is left to
            // clickListener.
            case CUSTOMER_TYPE_CLEAN: {
                setContentView(R.layout.view_dialog);
                TextView title200 = (TextView) findViewById(R.id.title);
                title200.setText("确定清除应用缓存？");
                Button close200 = (Button) findViewById(R.id.close);
                close200.setText("取消");
                Button submint200 = (Button) findViewById(R.id.submint);
                submint200.setText("确定");
                close200.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                submint200.setOnClickListener(clickListener);
                break;
            }
            // Number tip. A caller-supplied title replaces the default long text, and a single
            // acknowledgment button runs clickListener.
            case QIANGDAN_TEL_TIPS: {
                setContentView(R.layout.view_dialog);
                TextView title192 = (TextView) findViewById(R.id.title);
                if (!StringUtil.isEmpty(title)) {
                    title192.setText(title);
                } else {
                    title192.setText("即将联系业主/客户的号码为公司绑定小号，请放心拨打，您需要在2分钟内联系业主/客户，在完成首次成功通话之后，系统将直接展示业主/客户的真实号码");
                }
                Button close191 = (Button) findViewById(R.id.submint);
                close191.setText("我知道了");
                close191.setOnClickListener(clickListener);
                findViewById(R.id.close).setVisibility(View.GONE);
                break;
            }
            // Explains syncing the call-in number with a fixed body text. The submit button, wired
            // to clickListener, is the only exit set up here.
            case HOUSE_TEL_DIALOG:
                setContentView(R.layout.house_tel_view);
                ((TextView) findViewById(R.id.bodys)).setText(" 房源网电话进线，是指客户拨打示范居房源网400电话并转分机号进线后，经纪人来电显示非客户本人手机号码，而是转接至公司预设固话专线的电话号码，经纪人来电显示为该号码，此号码会因具体原因而有所变化，请保持此功能为打开状态，系统将自动同步保存对应号码至您的手机通讯录，自动标记名称为“示范居进线”（安装云工作APP时请授权获取通讯录权限）。若关闭此开关，将无法自动同步保存。");
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;
            // Body text from content. The confirm text is bolded through TextViewUtils and runs
            // clickListener, and the separate closedialog view dismisses.
            case LYJ_JIN_XIAN: {
                setContentView(R.layout.dialog_lyj_jinxian);
                ((TextView) findViewById(R.id.bodys)).setText(content);
                Button submint = (Button) findViewById(R.id.submint);
                TextViewUtils.setBoldText(submint);
                submint.setOnClickListener(clickListener);
                findViewById(R.id.closedialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            }
            // Notice with its body from msg and a single acknowledgment button running
            // clickListener, with the close button hidden.
            case PAICHE: {
                setContentView(R.layout.view_dialog_paiche);
                findViewById(R.id.close).setVisibility(View.GONE);
                Button submitPaiche = (Button) findViewById(R.id.submint);
                submitPaiche.setText("我知道了");
                submitPaiche.setOnClickListener(clickListener);
                TextView tvContent = (TextView) findViewById(R.id.bodys);
                tvContent.setText(msg);
                break;
            }
            // Confirmation for turning off grab prompts. Cancel dismisses, and confirm runs
            // clickListener.
            case CLOSE_SHOU_QIANGDAN: {
                setContentView(R.layout.view_dialog);
                ((TextView) findViewById(R.id.title)).setText("关闭后将无法接收预约抢单弹窗提示");
                Button close_qiangdan = (Button) findViewById(R.id.close);
                close_qiangdan.setText("取消");
                Button submint_qiangdan = (Button) findViewById(R.id.submint);
                submint_qiangdan.setText("确定");
                close_qiangdan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                submint_qiangdan.setOnClickListener(clickListener);
                break;
            }
            // Download prompt stating the save folder. Close dismisses, and the download itself is
            // whatever clickListener does.
            case WEBVIEW_DOWNLOAD: {
                setContentView(R.layout.view_dialog);
                ((TextView) findViewById(R.id.title)).setText("是否需要下载文件");
                TextView bodys202 = (TextView) findViewById(R.id.bodys);
                bodys202.setVisibility(View.VISIBLE);
                bodys202.setText("文件保存在：内部存储/JJSDownload");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;
            }
            // Call prompt. Without a title the title view is hidden, and content appears in
            // logout_title. Cancel uses cancleclickListener, and call uses clickListener.
            case QIANGDAN_TEL: {//打电话提醒
                setContentView(R.layout.view_dialog);
                if (!TextUtils.isEmpty(title)) {
                    ((TextView) findViewById(R.id.title)).setText(title);
                } else {
                    findViewById(R.id.title).setVisibility(View.GONE);
                }
                findViewById(R.id.logout_title).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.logout_title)).setText(content);
                Button close101179 = (Button) findViewById(R.id.close);
                close101179.setText("取消");
                Button submint101179 = (Button) findViewById(R.id.submint);
                submint101179.setText("呼叫");
                close101179.setOnClickListener(cancleclickListener);
                submint101179.setOnClickListener(clickListener);
                break;
            }
        }
    }

    /**
     * Posts the viewing follow-up. One LoadingDialog is created lazily and reused by every helper
     * of this dialog instance. Besides id, content and followType, the request carries the worker
     * and department from UserPreferenceUtils and the tag index as intentLevel. Only on success
     * does it dismiss and pass reasion to submitListener; failures toast and keep the form open so
     * it can be resubmitted.
     */
    private void writeLookHouse() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        Map<String, String> paramMap = new HashMap<>();
        // Concatenating with "" turns a null id into the text "null" rather than leaving the key
        // out.
        paramMap.put("orderId", "" + id);
        paramMap.put("content", "" + reasion);
        paramMap.put("type", "" + followType);
        paramMap.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
        paramMap.put("workerName", UserPreferenceUtils.getInstance(context).getWorkerName());
        paramMap.put("deptId", UserPreferenceUtils.getInstance(context).getDeptNumber());
        paramMap.put("deptName", UserPreferenceUtils.getInstance(context).getDeptName());
        paramMap.put("intentLevel", "" + whichSelect);
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/saveOrderGjInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(context, url, paramMap) {
            @Override
            public void _onError(String _msg) {
                // On a network error the spinner is hidden and a toast is shown. The dialog stays
                // open with its input intact.
                loadingDialog.dismiss();
                ToastUtil.showSingletonToast(context, "提交跟进失败，请重试...");
            }

            @Override
            public void onResponse(HttpRes res) {
                loadingDialog.dismiss();
                try {
                    if (res.isSuccess()) {
                        dismiss();
                        submitListener.onSuccess(reasion);
                        ToastUtil.showSingletonToast(context, "提交跟进成功！");
                    } else {
                        String msg = res.getErrorMsg();
                        // Prefers the server's error message and falls back to a generic retry
                        // text when that message is empty.
                        msg = TextUtils.isEmpty(msg) ? "提交跟进失败，请重试..." : msg;
                        ToastUtil.showSingletonToast(context, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(context, "提交跟进失败，请重试...");
                }
            }
        });
    }

    /**
     * Re-sends a message for the order in id with followType as orderType. Any response dismisses
     * the dialog first. Success toasts and posts a fixed string event on EventBus, while a
     * non-success result passes the server's error message to submitListener.onSuccess rather than
     * onError.
     */
    private void reSendOrderCommentMsg() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", "" + id);
        paramMap.put("orderType", "" + followType);
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/reSendOrderCommentMsg";
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(context, url, paramMap) {
            @Override
            public void _onError(String _msg) {
                loadingDialog.dismiss();
                ToastUtil.showSingletonToast(context, "短信发送失败，请重试...");
            }

            @Override
            public void onResponse(HttpRes res) {
                loadingDialog.dismiss();
                try {
                    dismiss();
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToast(context, "短信已发送！");
                        EventBus.getDefault().post("bufachenggong");
                    } else {
                        submitListener.onSuccess(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(context, "短信发送失败，请重试...");
                }
            }
        });
    }


    /**
     * Sends the cancellation using cancelRemark, cancelTag and followType, which the submit
     * handlers set. The endpoint, parameters and toast wording all follow followType.
     */
    private void cancelAppoint() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", "" + id);
        // "1" and "2" always send cancelRemark, even when empty. Other types send it only when it
        // is non-empty.
        if (followType.equals("1") || followType.equals("2")) {
            paramMap.put("cancelRemark", cancelRemark);
        } else {
            if (!TextUtils.isEmpty(cancelRemark))
                paramMap.put("cancelRemark", cancelRemark);
        }

        // "3" and "4" add cancelTag with intent "1" or "2" respectively, and "1" and "2" send
        // neither key.
        if (followType.equals("3")) {
            paramMap.put("cancelTag", "" + cancelTag);
            paramMap.put("intent", "1");
        } else if (followType.equals("4")) {
            paramMap.put("cancelTag", "" + cancelTag);
            paramMap.put("intent", "2");
        }

        LogUtil.i(" ** " + paramMap.toString());

        String url;
        // "1" cancels a reservation order and "2" an entrust order, and every other value goes to
        // the phone-record route. For example, "4" posts to cancelPhoneRecord400 with intent "2".
        if (followType.equals("1")) {
            url = "/jjrplus/remote/cancelReserveOrderInfo";
        } else if (followType.equals("2")) {
            url = "/jjrplus/remote/cancelEntrustOrderInfo";
        } else {
            url = "/jjrplus/phone/cancelPhoneRecord400";
        }
        url = HostManage.getBaseUrl(context) + url;
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(context, url, paramMap) {
            @Override
            public void _onError(String _msg) {
                loadingDialog.dismiss();
                // The wording follows the pairing used throughout: "1" and "3" refer to viewing
                // appointments, and all other values to entrusts.
                if (followType.equals("1") || followType.equals("3")) {
                    ToastUtil.showSingletonToast("取消预约看房，请重试...");
                } else {
                    ToastUtil.showSingletonToast("取消委托，请重试...");
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                loadingDialog.dismiss();
                try {
                    if (res.isSuccess()) {
                        dismiss();
                        // Dismisses and notifies only after the server accepts, passing the remark
                        // that was sent back to the caller.
                        submitListener.onSuccess(cancelRemark);
                        if (followType.equals("1") || followType.equals("3")) {
                            ToastUtil.showSingletonToast("取消预约看房成功！");
                        } else {
                            ToastUtil.showSingletonToast("取消委托成功！");
                        }

                    } else {
                        String msg = res.getErrorMsg();
                        msg = TextUtils.isEmpty(msg) ? (followType.equals("1") || followType.equals("3") ? "取消预约看房失败，请重试..." : "取消委托失败，请重试...") : msg;
                        ToastUtil.showSingletonToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (followType.equals("1") || followType.equals("3")) {
                        ToastUtil.showSingletonToast("取消预约看房失败，请重试...");
                    } else {
                        ToastUtil.showSingletonToast("取消委托失败，请重试...");
                    }
                }
            }
        });
    }

    /**
     * Switches the current worker offline by posting type "0" with the chosen remark and an empty
     * opFrom. Every failure path (network error, non-success result or exception) calls onError.
     * Success dismisses, calls onSuccess with the remark, posts "offOnline" on EventBus and
     * toasts.
     */
    private void settingOnline() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
        paramMap.put("type", "0");
        paramMap.put("remark", cancelRemark);
        paramMap.put("opFrom", "");

        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/updateAgentOnLineStatus";
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(context, url, paramMap) {
            @Override
            public void _onError(String _msg) {
                loadingDialog.dismiss();
                submitListener.onError();
                ToastUtil.showSingletonToast(context, "下线失败，请重试...");
            }

            @Override
            public void onResponse(HttpRes res) {
                loadingDialog.dismiss();
                try {
                    if (res.isSuccess()) {
                        dismiss();
                        submitListener.onSuccess(cancelRemark);
                        EventBus.getDefault().post("offOnline");
                        ToastUtil.showSingletonToast(context, "你已下线！");
                    } else {
                        String msg = res.getErrorMsg();
                        msg = TextUtils.isEmpty(msg) ? "下线失败，请重试..." : msg;
                        submitListener.onError();
                        ToastUtil.showSingletonToast(context, msg);
                    }
                } catch (Exception e) {
                    submitListener.onError();
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(context, "下线失败，请重试...");
                }
            }
        });
    }


    /**
     * Returns the path of an "upgrade" folder under app-specific external storage when that
     * storage is mounted, and under internal files otherwise. The result of mkdirs is not checked,
     * so the path is returned whether or not the folder could be created.
     */
    private static String createDownLoadUpgradeDir(Context context) {
        File baseDir = null;
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            baseDir = context.getExternalFilesDir(null);
        } else {
            baseDir = context.getFilesDir();
        }
        File upgradeDir = new File(baseDir, "upgrade");
        upgradeDir.mkdirs();
        return upgradeDir.getAbsolutePath();
    }

    /**
     * Wraps the whole string in a blue, non-underlined span that dials the string when tapped. The
     * host TextView needs a movement method such as LinkMovementMethod for the tap to reach the
     * span. With INCLUSIVE_EXCLUSIVE, text inserted at the start joins the span and text inserted
     * at the end does not.
     */
    private SpannableString getTel(String tel) {
        SpannableString ss = new SpannableString(tel);
        ShuoMClickableSpan shuomClick = new ShuoMClickableSpan(tel);
        ss.setSpan(shuomClick, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Same wrapping, but the span is red and its onClick does nothing, so it only colors the text.
     */
    private SpannableString getRed(String tel) {
        SpannableString ss = new SpannableString(tel);
        RedMClickableSpan shuomClick = new RedMClickableSpan(tel);
        ss.setSpan(shuomClick, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Span that paints its text red without an underline. Its stored text is not used by its empty
     * click handler.
     */
    private class RedMClickableSpan extends ClickableSpan {
        String text;

        public RedMClickableSpan(String text) {
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
        }

    }

    /**
     * Span that paints its text blue without an underline and dials the stored text through
     * CommonUtil.call when clicked.
     */
    private class ShuoMClickableSpan extends ClickableSpan {
        String text;

        public ShuoMClickableSpan(String text) {
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            CommonUtil.call(context, text);
        }

    }

    /**
     * Carries a fixed item code (1, 2 or 3 in INTOLINE_SELECT) and, after reporting the view to
     * DSAgent, forwards the code to the inherited itemClickListener. That listener must have been
     * supplied by the constructor.
     */
    private class ClickItemListener implements View.OnClickListener {
        int type;

        public ClickItemListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            itemClickListener.itemClick(type);
        }
    }
}
