/*
 * Shows one of many dialog layouts, chosen by an integer type given at construction, and wires
 * that layout's buttons to callbacks supplied by the caller. Each constructor stores only the
 * fields its types read, such as content, title, args, phoneParams, a data list or a listener.
 * onCreate then switches on type to inflate the layout, fill its views from those fields and
 * attach click handlers; most handlers first report the click to DSAgent, then dismiss, call a
 * listener, or both. The related-order picker keeps single-selection state in the list entities
 * plus a currentPosition marker. The cancel-reason form validates its input and posts it through
 * cancelAppoint. Separately, the single-Context constructor builds a generic two-button message
 * dialog through initDialog, which the public setters then adjust.
 */
package com.belrario.esf.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.ui.library.widget.LoadingDialog;
import com.common.ui.library.widget.TagGroup;
import com.belrario.adapter.ViewHolder;
import com.belrario.entity.Employee;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.OwnerEntrustDetailEntity;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.oa.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Type codes read by the switch in onCreate. Any other value, including the default 0 left by
     * constructors that never set type, matches no case, so onCreate adds no layout and any
     * content view set earlier stays in place.
     */
    public static final int TYPE_RELATED_ORDERS = 100; //关联委托单选择
    public static final int DIALOG_TOAST = 101; //提示对话框
    public static final int DIALOG_COMMON = 102; // 通用模版
    public static final int DIALOG_COMMON_NEW = 103; // 通用模版（修改表单用）
    public static final int CANCLE_LOOK_HOUSE = 104; //取消委托对话框
    public static final int DIAL_DIALOG=105; //拨打电话对话框
    public static final int DIALOG_PHOTO_COVER = 106; //视频封面图
    public static final int SELECT_PHONE_BIND = 107; //电话选择器对话框
    public static final int LOOK_SMALL_PHONE = 108; //通话中对话框
    public static final int REMOVE_BIND = 109; //解除绑定对话框提醒
    public static final int DIALOG_TOAST_NEW=110; //提示（修改表单用）
    public static final int DIALOG_DOWNLOAD_VIDEO =111; //下载视频进度条
    public static final int DIALOG_COMMON_DOWNLOAD = 112; //下载视频通用模版
    public static final int DIALOG_TOAST_TITLE=113; //带标题的提示对话框
    public static final int DIALOG_TOAST1=114; //提示对话框（HTML内容）
    public static final int DIALOG_TOAST2=115; //预览电子合同
    public static final int DIAL_DIALOG2=116; //拨打电话对话框
    public static final int RESERVES_WAY = 117;//定金支付方式选择框
    public static final int RESERVES_CONFIRM = 118;//定金是否确定支付弹框
    public static final int RESERVES_PAY_RESULT = 119;//定金支付结果弹框
    public static final int RESERVES_PAID = 120;//打款给联系人
    public static final int ENTRUSTFCTIP = 121;// 委托默认收费提示弹框
    public static final int WMHTTIP = 122;// 提示弹框
    public static final int DELETE_OWNER = 13;// 删除业主弹出框

    /**
     * title and content feed the toast, confirm and result layouts. Some cases parse content with
     * Html.fromHtml and others prepend an empty string, so in the latter a null content is shown
     * as the literal text null.
     */
    private String title;
    private String content;
    private int type;
    private SubmitListener submitListener;
    /**
     * cancelRemark and cancelTag carry the validated cancel-reason input from the
     * CANCLE_LOOK_HOUSE submit handler to cancelAppoint, which sends both and hands cancelRemark
     * back to submitListener on success.
     */
    String cancelRemark = null;
    /**
     * Index of the checked tag in the cancel-reason TagGroup, copied on each submit; -1 means no
     * tag is checked and blocks the request.
     */
    int whichSelect = -1;
    private int cancelTag;
    private ReservesPayWayListener reservesPayWayListener;
    private ReservesOtherPayListener reservesOtherPayListener;

    public interface SubmitListener {
        void onSuccess(String remark);

        void onError();
    }

    /**
     * 为true时拦截返回键，dialog不会因返回键关闭
     */
    private boolean isEanbleBackKey = false;

    /**
     * mContext and the three views below are assigned only in initDialog. setMsg, setCancelText,
     * setOkText and setSingleBtn therefore need a dialog built with the single-Context
     * constructor, because for other constructors these fields stay null.
     */
    private Context mContext;
    private TextView mDialogTvCancel;
    private TextView mDialogTvOk;
    //==============对话框状态===============//
    private TextView mDialogTvMsg;


    /**
     * 对话框消息
     *
     * @param msg
     */
    public void setMsg(String msg) {
        // A null or empty message is ignored, so the text already in the layout stays visible
        // instead of being blanked.
        if (!TextUtils.isEmpty(msg)) {
            mDialogTvMsg.setText(msg);
        }
    }

    /**
     * 设置按钮点击回调
     *
     * @param listener
     */
    public void setOnDialogBtnListener(OnDialogBtnListener listener) {
        // Replaces any earlier listener. Null is allowed because onClick checks for it, and then
        // the button only dismisses the dialog.
        this.onDialogBtnListener = listener;
    }

    /**
     * Replaces the listener a RESERVES_WAY constructor stored. The handlers read the field at
     * click time, so setting it after show still takes effect.
     */
    public void setReservesPayWayListener(ReservesPayWayListener listener) {
        this.reservesPayWayListener = listener;
    }

    /**
     * Replaces the listener used by the RESERVES_PAID handlers. Like the field above, it is read
     * on each click, not captured in onCreate.
     */
    public void setReservesOtherPayListener(ReservesOtherPayListener listener) {
        this.reservesOtherPayListener = listener;
    }

    /**
     * 用来处理按键
     */
    private OnDialogBtnListener onDialogBtnListener;


    /**
     * 设置取消按钮文字
     *
     * @param text
     */
    public void setCancelText(String text) {
        // Empty text is skipped so the layout's default label is kept.
        if (!TextUtils.isEmpty(text))
            mDialogTvCancel.setText(text);
    }

    /**
     * 设置确定按钮文字
     *
     * @param text
     */
    public void setOkText(String text) {
        // Same rule as setCancelText: empty text keeps the layout's default label.
        if (!TextUtils.isEmpty(text))
            mDialogTvOk.setText(text);
    }

    /**
     * 是否只显示一个按钮
     *
     * @param isSingle
     */
    public void setSingleBtn(boolean isSingle) {
        // Passing false changes nothing; it does not bring back a cancel button hidden by an
        // earlier true call. With true, the OK label is reset to the dialog_txt_ok string,
        // overwriting any setOkText value set before.
        if (isSingle) {
            mDialogTvCancel.setVisibility(View.GONE);
            mDialogTvOk.setText(mContext.getString(R.string.dialog_txt_ok));
        }
    }

    /**
     * Takes effect only on dialogs built through initDialog, because only that method installs the
     * key listener that reads this flag.
     */
    public void setEanbleBackKey(boolean enable) {
        this.isEanbleBackKey = enable;
    }

    /**
     * Cancel maps to index 0 and OK to index 1. The listener runs before dismiss, so it can still
     * read or change the dialog. dismiss runs for every view routed here, even when no listener is
     * set.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.dialog_tv_cancel) {
            if (onDialogBtnListener != null)
                onDialogBtnListener.onClick(0, this);
        } else if (v.getId() == R.id.dialog_tv_ok) {
            if (onDialogBtnListener != null)
                onDialogBtnListener.onClick(1, this);
        }
        this.dismiss();
    }

    public interface OnDialogBtnListener {
        void onClick(int index, MyDialog dialog);
    }

    /**
     * Order matters: setContentView must come before the findViewById calls, or they return null.
     * Both buttons are routed to this class's onClick.
     */
    private void initDialog(Context context) {
        this.mContext = context;
        setContentView(R.layout.esf_view_dialog);
        mDialogTvMsg = (TextView) findViewById(R.id.dialog_tv_msg);
        mDialogTvCancel = (TextView) findViewById(R.id.dialog_tv_cancel);
        mDialogTvOk = (TextView) findViewById(R.id.dialog_tv_ok);
        mDialogTvCancel.setOnClickListener(this);
        mDialogTvOk.setOnClickListener(this);
        // Returning true consumes BACK (both its down and up events), so the dialog stays open;
        // returning false lets Dialog's default handling close it. All other keys always pass
        // through.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return isEanbleBackKey;//为true时消费返回键
                }
                return false;
            }
        });
    }

    /**
     * Plain type-only constructor for layouts that need no extra data or listeners. Types whose
     * handlers call bottomBtnListener without a null check must use a constructor that sets it.
     */
    public MyDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
    }

    /**
     * Adds a SubmitListener, which the DELETE_OWNER submit handler and cancelAppoint call with the
     * entered remark.
     */
    public MyDialog(Context context, int themeResId, SubmitListener submitListener, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.submitListener = submitListener;
    }

    /**
     * All arguments go to the superclass. type stays 0 here, so onCreate's switch adds nothing and
     * the superclass's own setup decides what is shown.
     */
    public MyDialog(Context context, int themeResId, ItemClickListener listener, List<String> groupList, int selectType) {
        super(context, themeResId, listener, groupList, selectType);
    }

    private OwnerEntrustDetailEntity ownerEntrustDetailEntity;


    /**
     * order_id is kept in id_2, which cancelAppoint sends as the id parameter of the cancel
     * request.
     */
    public MyDialog(Context context, int themeResId, String order_id, String remark, SubmitListener submitListener, int type) {
        super(context, themeResId);
        this.context = context;
        this.id_2 = order_id;
        this.type = type;
        this.submitListener = submitListener;
    }

    /**
     * Uses the platform Holo light dialog theme and builds the generic message layout at once
     * through initDialog. type stays 0, so onCreate keeps that layout.
     */
    public MyDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        initDialog(context);
    }

    private AutoFillFormsCallback autoFillFormsCallback;
    private List<OwnerEntrustDetailEntity> dataList;

    /**
     * dataList is stored by reference, not copied. The SelectAdapter writes each entity's selected
     * flag directly, so the caller's list reflects the last selection after the dialog closes.
     */
    public MyDialog(Context context, AutoFillFormsCallback autoFillFormsCallback, int themeResId, int type, List<OwnerEntrustDetailEntity> dataList) {
        super(context, themeResId);
        this.context = context;
        this.autoFillFormsCallback = autoFillFormsCallback;
        this.type = type;
        this.dataList = dataList;
    }

    /**
     * Selection marker for the related-order list: -1 means nothing is selected, -2 means the
     * extra bottom row is checked, and 0 or more is the index of the checked entity in dataList.
     */
    private int currentPosition = -1;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each case sets its own content view before calling findViewById; the IDs only exist in
        // the layout that case inflates.
        switch (type) {
            case TYPE_RELATED_ORDERS:
                setContentView(R.layout.layout_related_orders);
                ListView listView = (ListView) findViewById(R.id.lv_orders);
                TextView tvCancle = (TextView) findViewById(R.id.tv_cancel);
                TextView tvEnsure = (TextView) findViewById(R.id.tv_ensure);
                // The adapter shows dataList.size() + 1 rows; the last row is the fixed bottom
                // item, not an entity.
                listView.setAdapter(new SelectAdapter());
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent,view,position);
                        // The bottom row has no entity behind it, so clicking it must return
                        // before dataList.get, which would throw for that index.
                        if (position == dataList.size()) {//如果是最后底部没有点击事件
                            return;
                        }
                        ownerEntrustDetailEntity = dataList.get(position);
                    }
                });
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        dismiss();
                    }
                });
                tvEnsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // OK works from currentPosition, which the row checkboxes maintain, not
                        // from row clicks. With nothing checked (-1) it shows a toast and the
                        // dialog stays open.
                        if (currentPosition != -1) {//已有选中项
                            // Bottom row chosen (-2): the dialog closes without calling
                            // autoFillFormsCallback, so no form is filled.
                            if (currentPosition == -2) {
                            } else {
                                ownerEntrustDetailEntity = dataList.get(currentPosition);
                                // A null entry in dataList is skipped silently, but the dialog
                                // still closes on the next step.
                                if (ownerEntrustDetailEntity != null) { // 空指针处理
                                    autoFillFormsCallback.onCallback(ownerEntrustDetailEntity);
                                }
                            }
                            dismiss();
                        } else {
                            ToastUtil.showSingletonToast("请选择委托单号！");
                        }
                    }
                });
                break;
            // This case and the other toast variants below call bottomBtnListener without a null
            // check, so they need a constructor that sets it. The close button always reports true
            // and then dismisses.
            case DIALOG_TOAST:
                setContentView(R.layout.dialog_toast_msg);
                ((TextView)findViewById(R.id.tvContent)).setText(content);
                ((TextView)findViewById(R.id.tvContent)).setGravity(Gravity.LEFT);
                ((TextView)findViewById(R.id.close)).setText("我知道了");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        bottomBtnListener.onCallback(true);
                        dismiss();
                    }
                });
                break;
            // Same layout as DIALOG_TOAST, but the title is hidden and content is parsed as HTML
            // and centred. The title text is still set, so making the view visible later would
            // show it.
            case DIALOG_TOAST1:
                setContentView(R.layout.dialog_toast_msg);
                ((TextView) findViewById(R.id.tv_title)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_title)).setText(title);
                ((TextView)findViewById(R.id.tvContent)).setText(Html.fromHtml(content));
                ((TextView)findViewById(R.id.tvContent)).setGravity(Gravity.CENTER);
                ((TextView)findViewById(R.id.close)).setText("返回修改");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        bottomBtnListener.onCallback(true);
                        dismiss();
                    }
                });
                break;
            // Shows the title and centres plain-text content. Apart from its label, the close
            // button behaves as in DIALOG_TOAST.
            case DIALOG_TOAST_TITLE:
                setContentView(R.layout.dialog_toast_msg);
                ((TextView) findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_title)).setText(title);
                ((TextView)findViewById(R.id.tvContent)).setText(content);
                ((TextView)findViewById(R.id.tvContent)).setGravity(Gravity.CENTER);
                ((TextView)findViewById(R.id.close)).setText("我知道了");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        bottomBtnListener.onCallback(true);
                        dismiss();
                    }
                });
                break;
            // Centred plain content with a contract-preview label on the button. The callback gets
            // true, and the caller decides what preview to open.
            case DIALOG_TOAST2:
                setContentView(R.layout.dialog_toast_msg);
                ((TextView)findViewById(R.id.tvContent)).setText(content);
                ((TextView)findViewById(R.id.tvContent)).setGravity(Gravity.CENTER);
                ((TextView)findViewById(R.id.close)).setText("预览电子合同");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        bottomBtnListener.onCallback(true);
                        dismiss();
                    }
                });
                break;
            // Left-aligned content under a visible title; the button reports true and closes.
            case DIALOG_TOAST_NEW:
                //修改表单提示对话框
                setContentView(R.layout.dialog_toast_msg);
                ((TextView) findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_title)).setText(title);
                ((TextView)findViewById(R.id.tvContent)).setText(content);
                ((TextView)findViewById(R.id.tvContent)).setGravity(Gravity.LEFT);
                ((TextView)findViewById(R.id.close)).setText("返回修改");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        bottomBtnListener.onCallback(true);
                        dismiss();
                    }
                });
                break;
            // mProgressBar is kept so updateProgress can move it later. Cancel reports true but
            // does not dismiss, so the caller must stop the download and close the dialog itself.
            case DIALOG_DOWNLOAD_VIDEO:
                //下载视频进度条
                setContentView(R.layout.progress_download_lookhouse_video);
                mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
                findViewById(R.id.tv_cancel_download).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        bottomBtnListener.onCallback(true);
                    }
                });
                break;
            // Cancel only closes the dialog. OK closes it first and then reports true, so the
            // callback runs with the dialog already dismissed.
            case DIALOG_COMMON_NEW:
                setContentView(R.layout.basic_view_dialog);
                TextView dialogTvMsgNew = (TextView) findViewById(R.id.dialog_tv_msg);
                TextView dialogTvCancelNew = (TextView) findViewById(R.id.dialog_tv_cancel);
                TextView DialogTvOkNew = (TextView) findViewById(R.id.dialog_tv_ok);
                dialogTvMsgNew.setGravity(Gravity.LEFT);
                DialogTvOkNew.setText("继续保存");
                dialogTvCancelNew.setText("返回修改");
                dialogTvMsgNew.setText(content + "");
                dialogTvCancelNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                DialogTvOkNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        bottomBtnListener.onCallback(true);
                    }
                });
                break;
            case DIALOG_COMMON:
                setContentView(R.layout.basic_view_dialog);
                TextView dialogTvMsg = (TextView) findViewById(R.id.dialog_tv_msg);
                TextView dialogTvCancel = (TextView) findViewById(R.id.dialog_tv_cancel);
                TextView DialogTvOk = (TextView) findViewById(R.id.dialog_tv_ok);
                DialogTvOk.setText("继续");
                dialogTvCancel.setText("取消");
                dialogTvMsg.setText("" + content);
                dialogTvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        bottomBtnListener.onCallback(true);
                    }
                });
                DialogTvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            // Like DIALOG_COMMON_NEW but with confirm and cancel labels: cancel only closes, and
            // OK closes and then reports true.
            case DIALOG_COMMON_DOWNLOAD:
                //下载视频通用模版
                setContentView(R.layout.basic_view_dialog);
                TextView msgDownload = (TextView) findViewById(R.id.dialog_tv_msg);
                TextView cancelDownload = (TextView) findViewById(R.id.dialog_tv_cancel);
                TextView okDownload = (TextView) findViewById(R.id.dialog_tv_ok);
                okDownload.setText("确认");
                cancelDownload.setText("取消");
                msgDownload.setText("" + content);
                cancelDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                okDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                        bottomBtnListener.onCallback(true);
                    }
                });
                break;
            // Cancel-reason form. The close button dismisses without any request. Submit validates
            // the input and calls cancelAppoint, which dismisses only after the server reports
            // success.
            case CANCLE_LOOK_HOUSE:
                setContentView(R.layout.dilaog_cancle_look_house);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        dismiss();
                    }
                });
                tagGroup = (TagGroup) findViewById(R.id.tagGroup);
                tagGroup.setBackgroundColor(R.drawable.cancle_bg,R.drawable.cancle_select_bg);
                // Parallel resource arrays: the tag index from TagGroup picks both the reason text
                // shown and the integer tag sent. If the tag array is shorter than the reason
                // array, cancle_renson_tag[whichSelect] can throw.
                final  String[] cancle_reasion = context.getResources().getStringArray(R.array.esf_sell_cancle_reasion);
                final  int[] cancle_renson_tag = context.getResources().getIntArray(R.array.esf_sell_cancle_reasion_tag);
                tagGroup.setTags(cancle_reasion);
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        whichSelect = tagGroup.getCheckedTagIndex();

                        //判断选择数据
                        if(whichSelect == -1){
                            ToastUtil.showSingletonToast("请选择原因");
                            return;
                        }

                        final String remark = ((EditText) findViewById(R.id.etOther)).getText().toString().trim();

                        // Only the last reason needs a remark, and it must be at least seven
                        // characters after trimming. With six reasons, choosing index 5 with
                        // remark "abc" (3 chars) shows the toast and stops. Any other index
                        // accepts an empty remark.
                        if(whichSelect==cancle_reasion.length-1){
                            if(TextUtils.isEmpty(remark)){
                                ToastUtil.showSingletonToast("请输入7-150个字的备注");
                                return;
                            }
                            if(remark.length()<7){
                                ToastUtil.showSingletonToast("请输入7-150个字的备注");
                                return;
                            }
                        }
                        // Example: index 2 chosen with an empty remark sets cancelRemark to "" and
                        // cancelTag to the third entry of the tag array. cancelAppoint then leaves
                        // cancelRemark out of the request.
                        cancelRemark = remark;
                        cancelTag = cancle_renson_tag[whichSelect];
                        Log.d("JJSOAAplication", "cancelRemark : " + cancelRemark + " cancelTag : " + cancelTag);
                        cancelAppoint();
                    }
                });
                break;
            // args[0] is the number to dial and args[1] an extension, so args must have at least
            // two entries even when the extension is empty.
            case DIAL_DIALOG:
                setContentView(R.layout.dial_dialog);
                // For numbers with these prefixes the text shows both parts. Otherwise isYsh picks
                // between a private-number wording and the bare number.
                if(args[0].startsWith("400")||args[0].startsWith("059")){
                    ((TextView)findViewById(R.id.tvContent)).setText("拨打客户临时号码"+args[0]+"转"+args[1]);
                }else {
                    if (isYsh) ((TextView) findViewById(R.id.tvContent)).setText("拨打客户隐私小号" + args[0]);
                    else ((TextView) findViewById(R.id.tvContent)).setText("" + args[0]);
                }
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        dismiss();
                        // An empty extension dials args[0] alone. Otherwise the extension follows
                        // two commas, which standard dial strings treat as pauses before the
                        // digits are sent.
                        if(TextUtils.isEmpty(args[1])){
                            CommonUtils.call(context,args[0]);
                        }else{
                            CommonUtils.call(context,args[0]+",,"+args[1]);
                        }
                    }
                });


                break;
            // Reads only args[0] and always dials it without an extension, so a one-element args
            // array is enough here.
            case DIAL_DIALOG2:
                setContentView(R.layout.dial_dialog);
                if (isYsh) ((TextView) findViewById(R.id.tvContent)).setText("拨打客户隐私小号" + args[0]);
                else ((TextView) findViewById(R.id.tvContent)).setText("" + args[0]);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        dismiss();
                        CommonUtils.call(context, args[0]);
                    }
                });
                break;

            // Payment-method chooser with an HTML message. The close icon and the "not now" button
            // both report onNoPay and dismiss. The two pay buttons only notify, so the caller
            // decides when this dialog closes.
            case RESERVES_WAY:
                setContentView(R.layout.dialog_reserves_pay_way);
                ImageView imClose = findViewById(R.id.im_close);
                TextView tvReason = findViewById(R.id.content);
                tvReason.setText(Html.fromHtml(content));
                TextView tvReservesPay = findViewById(R.id.tv_reserves_pay);
                TextView tvReservesOtherPay = findViewById(R.id.tv_reserves_other_pay);
                TextView tvReservesClosePay = findViewById(R.id.tv_reserves_close_pay);//暂不支付定金
                imClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (reservesPayWayListener != null)
                            reservesPayWayListener.onNoPay();
                        dismiss();
                    }
                });
                // No dismiss here: the dialog stays open while the caller runs the chosen payment
                // flow.
                tvReservesPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (reservesPayWayListener != null)
                            reservesPayWayListener.onReservesPay();
                    }
                });
                tvReservesOtherPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (reservesPayWayListener != null)
                            reservesPayWayListener.onOtherPay();
                    }
                });
                tvReservesClosePay.setOnClickListener(new View.OnClickListener() {//暂不支付定金 关闭弹框
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (reservesPayWayListener != null)
                            reservesPayWayListener.onNoPay();
                        dismiss();
                    }
                });
                break;
            // Confirmation on the shared basic layout with its title shown. Cancel reports false
            // and OK reports true; both then dismiss, and a null bottomBtnListener is tolerated.
            case RESERVES_CONFIRM:
                setContentView(R.layout.basic_view_dialog);
                TextView tvReservesTitle = findViewById(R.id.dialog_tv_title);

                TextView tvReserveContent = findViewById(R.id.dialog_tv_msg);
                tvReservesTitle.setText("支付确认");
                tvReservesTitle.setVisibility(View.VISIBLE);
                tvReserveContent.setText(Html.fromHtml(content));
                TextView cancelCertification = (TextView) findViewById(R.id.dialog_tv_cancel);
                TextView OkCertification = (TextView) findViewById(R.id.dialog_tv_ok);
                cancelCertification.setText("暂不支付");
                OkCertification.setText("确定");
                // The OK label is coloured with a parsed hex colour so the confirm action stands
                // out from the cancel label.
                OkCertification.setTextColor(Color.parseColor("#E03236"));
                cancelCertification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (bottomBtnListener != null)
                            bottomBtnListener.onCallback(false);
                        dismiss();
                    }
                });
                OkCertification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (bottomBtnListener != null)
                            bottomBtnListener.onCallback(true);
                        dismiss();
                    }


                });
                break;
            // Result notice with a single button; the OK view is hidden. The button label falls
            // back to the default text when closeContent is empty, and clicking it reports false
            // and dismisses.
            case RESERVES_PAY_RESULT:
                setContentView(R.layout.basic_view_dialog);
                TextView tvResultTitle = findViewById(R.id.dialog_tv_title);
                TextView tvResultContent = findViewById(R.id.dialog_tv_msg);
                TextView tvResultClose = findViewById(R.id.dialog_tv_cancel);
                TextView tvResultOk = findViewById(R.id.dialog_tv_ok);
                tvResultTitle.setText(title);
                tvResultTitle.setVisibility(View.VISIBLE);
                tvResultContent.setText(Html.fromHtml(content));
                tvResultClose.setText(TextUtil.isEmptyContent(closeContent) ? "我知道了" : closeContent);
                tvResultOk.setVisibility(View.GONE);
                tvResultClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (bottomBtnListener != null)
                            bottomBtnListener.onCallback(false);
                        dismiss();
                    }
                });
                break;
            // The person picker and confirm views are kept in fields so setReservesPaidPerson can
            // update them after the caller's onSelPerson flow picks someone.
            case RESERVES_PAID:
                setContentView(R.layout.dialog_reserves_other_pay);
                ImageView imCloseReservesOtherPay = findViewById(R.id.im_close);
                ConstraintLayout llReservesOtherPayPerson = findViewById(R.id.ll_reserves_other_pay_person);
                tvReservesPaidConfirm = findViewById(R.id.tv_confirm);
                tvReservesPaidName = findViewById(R.id.tv_reserves_other_pay_person);
                imCloseReservesOtherPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (reservesOtherPayListener != null) {
                            reservesOtherPayListener.onDismiss();
                        }
                        dismiss();
                    }
                });
                // Tapping the person row only asks the listener to start a selection; the result
                // comes back through setReservesPaidPerson.
                llReservesOtherPayPerson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (reservesOtherPayListener != null) {
                            reservesOtherPayListener.onSelPerson();
                        }
                    }
                });
                // Confirm passes reservesEmployee, which stays null until setReservesPaidPerson
                // has run. The dialog is not dismissed, so the caller closes it after handling the
                // confirmation.
                tvReservesPaidConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (reservesOtherPayListener != null) {
                            reservesOtherPayListener.onConfirm(reservesEmployee);
                        }
                    }
                });
                break;
            // Cancel closes the dialog. OK reports true without dismissing, so the caller must
            // close it when it has finished. bottomBtnListener must be non-null.
            case DIALOG_PHOTO_COVER:
                setContentView(R.layout.basic_view_dialog);
                TextView dialogMsg = (TextView) findViewById(R.id.dialog_tv_msg);
                TextView dialogCancel = (TextView) findViewById(R.id.dialog_tv_cancel);
                TextView DialogOk = (TextView) findViewById(R.id.dialog_tv_ok);
                DialogOk.setText("确定");
                dialogCancel.setText("取消");
                dialogMsg.setText("" + content);
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                DialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        bottomBtnListener.onCallback(true);
                    }
                });
                break;
            // phoneParams keys: "0" is the current default number and "1", "2", "3" are the
            // welfare, private and other numbers, as the inline comments mark. A row whose number
            // is empty is hidden.
            case SELECT_PHONE_BIND:
                setContentView(R.layout.layout_select_bind_phone);
                TextView tvCancel = findViewById(R.id.tv_cancel);
                TextView tvBind = findViewById(R.id.tv_bind);
                ImageView ivClose = findViewById(R.id.iv_close);
                TextView tvWelfarePhoneNum = findViewById(R.id.tv_welfare_phone_num);
                TextView tvPrivatePhoneNum = findViewById(R.id.tv_private_phone_num);
                TextView tvOtherPhoneNum = findViewById(R.id.tv_other_phone_num);
                final TextView welfarePhoneTitle = findViewById(R.id.tv_welfare_title);
                final TextView prvPhoneTitle = findViewById(R.id.tv_private_title);
                final TextView otherPhoneTitle = findViewById(R.id.tv_other_title);
                final CheckBox ck_welfare = findViewById(R.id.ck_welfare);
                final CheckBox ck_private = findViewById(R.id.ck_private);
                final CheckBox ck_other = findViewById(R.id.ck_other);
                LinearLayout llWelfarePhonePart = findViewById(R.id.ll_welfare_phone_part);
                LinearLayout llPrivatePhonePart = findViewById(R.id.ll_private_phone_part);
                LinearLayout llOtherPhonePart = findViewById(R.id.ll_other_phone_part);

                if (!TextUtils.isEmpty(phoneParams.get("1"))) { //福利看房手机号
                    tvWelfarePhoneNum.setText(phoneParams.get("1"));
                    if (!TextUtils.isEmpty(phoneParams.get("0"))) {
                        // The row whose number equals the stored default is pre-checked and
                        // highlighted. These setChecked calls run before the listeners below are
                        // attached, so they trigger no listener and the box stays enabled.
                        if ((phoneParams.get("0")).equals(phoneParams.get("1"))) {
                            //已经设置该号码为默认号码
                            ck_welfare.setChecked(true);
                            welfarePhoneTitle.setTextColor(context.getResources().getColor(R.color.color_white_ffffffff));
                            welfarePhoneTitle.setBackgroundColor(Color.parseColor("#FF8F9CBC"));
                        } else {
                            ck_welfare.setChecked(false);
                            welfarePhoneTitle.setTextColor(Color.parseColor("#FF7E7E7E"));
                            welfarePhoneTitle.setBackgroundColor(context.getResources().getColor(R.color.color_white_ffffffff));
                        }
                    }
                } else {
                    llWelfarePhonePart.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(phoneParams.get("2"))) { //私人手机号
                    tvPrivatePhoneNum.setText(phoneParams.get("2"));
                    if (!TextUtils.isEmpty(phoneParams.get("0"))) {
                        if ((phoneParams.get("0")).equals(phoneParams.get("2"))) {
                            //已经设置该号码为默认号码
                            ck_private.setChecked(true);
                            prvPhoneTitle.setTextColor(context.getResources().getColor(R.color.color_white_ffffffff));
                            prvPhoneTitle.setBackgroundColor(Color.parseColor("#FF8F9CBC"));
                        } else {
                            ck_private.setChecked(false);
                            prvPhoneTitle.setTextColor(Color.parseColor("#FF7E7E7E"));
                            prvPhoneTitle.setBackgroundColor(context.getResources().getColor(R.color.color_white_ffffffff));
                        }
                    }
                } else {
                    llPrivatePhonePart.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(phoneParams.get("3"))) { //其它手机号
                    tvOtherPhoneNum.setText(phoneParams.get("3"));
                    // When key "0" is empty, none of the three rows is pre-checked and their
                    // titles keep their layout styling.
                    if (!TextUtils.isEmpty(phoneParams.get("0"))) {
                        if ((phoneParams.get("0")).equals(phoneParams.get("3"))) {
                            //已经设置该号码为默认号码
                            ck_other.setChecked(true);
                            otherPhoneTitle.setTextColor(context.getResources().getColor(R.color.color_white_ffffffff));
                            otherPhoneTitle.setBackgroundColor(Color.parseColor("#FF8F9CBC"));
                        } else {
                            ck_other.setChecked(false);
                            otherPhoneTitle.setTextColor(Color.parseColor("#FF7E7E7E"));
                            otherPhoneTitle.setBackgroundColor(context.getResources().getColor(R.color.color_white_ffffffff));
                        }
                    }
                } else {
                    llOtherPhonePart.setVisibility(View.GONE);
                }
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                // The three listeners make the boxes act as a radio group. Checking one disables
                // it so it cannot be unchecked by tapping, re-enables and unchecks the other two,
                // and moves the highlight. Unchecking events fall through doing nothing.
                ck_welfare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (ck_welfare.isChecked()) {
                            ck_welfare.setEnabled(false);
                            ck_other.setEnabled(true);
                            ck_private.setEnabled(true);
                            ck_other.setChecked(false);
                            ck_private.setChecked(false);
                            welfarePhoneTitle.setTextColor(context.getResources().getColor(R.color.color_white_ffffffff));
                            welfarePhoneTitle.setBackgroundColor(Color.parseColor("#FF8F9CBC"));
                            otherPhoneTitle.setTextColor(Color.parseColor("#FF7E7E7E"));
                            otherPhoneTitle.setBackgroundColor(context.getResources().getColor(R.color.color_white_ffffffff));
                            prvPhoneTitle.setTextColor(Color.parseColor("#FF7E7E7E"));
                            prvPhoneTitle.setBackgroundColor(context.getResources().getColor(R.color.color_white_ffffffff));

                        }
                    }
                });
                ck_private.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (ck_private.isChecked()) {
                            ck_private.setEnabled(false);
                            ck_other.setEnabled(true);
                            ck_welfare.setEnabled(true);
                            ck_other.setChecked(false);
                            ck_welfare.setChecked(false);
                            prvPhoneTitle.setTextColor(context.getResources().getColor(R.color.color_white_ffffffff));
                            prvPhoneTitle.setBackgroundColor(Color.parseColor("#FF8F9CBC"));
                            otherPhoneTitle.setTextColor(Color.parseColor("#FF7E7E7E"));
                            otherPhoneTitle.setBackgroundColor(context.getResources().getColor(R.color.color_white_ffffffff));
                            welfarePhoneTitle.setTextColor(Color.parseColor("#FF7E7E7E"));
                            welfarePhoneTitle.setBackgroundColor(context.getResources().getColor(R.color.color_white_ffffffff));
                        }
                    }
                });
                ck_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (ck_other.isChecked()) {
                            ck_other.setEnabled(false);
                            ck_private.setEnabled(true);
                            ck_welfare.setEnabled(true);
                            ck_private.setChecked(false);
                            ck_welfare.setChecked(false);
                            otherPhoneTitle.setTextColor(context.getResources().getColor(R.color.color_white_ffffffff));
                            otherPhoneTitle.setBackgroundColor(Color.parseColor("#FF8F9CBC"));
                            prvPhoneTitle.setTextColor(Color.parseColor("#FF7E7E7E"));
                            prvPhoneTitle.setBackgroundColor(context.getResources().getColor(R.color.color_white_ffffffff));
                            welfarePhoneTitle.setTextColor(Color.parseColor("#FF7E7E7E"));
                            welfarePhoneTitle.setBackgroundColor(context.getResources().getColor(R.color.color_white_ffffffff));
                        }
                    }
                });
                // Sends the number of whichever box is checked to bottomBtnNewListener and leaves
                // the dialog open. With no box checked it shows a toast instead.
                tvBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (ck_welfare.isChecked()) {
                            bottomBtnNewListener.onCallback(phoneParams.get("1"));
                        } else if (ck_private.isChecked()) {
                            bottomBtnNewListener.onCallback(phoneParams.get("2"));
                        } else if (ck_other.isChecked()) {
                            bottomBtnNewListener.onCallback(phoneParams.get("3"));
                        } else {
                            ToastUtil.showSingletonToast("请选择默认绑定号码");
                        }
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                break;
            // Call-in-progress view: key "4" holds the temporary number. The bound number is the
            // first non-empty of keys "1", "2", "3", in that order, with a matching type label.
            case LOOK_SMALL_PHONE:
                setContentView(R.layout.layout_bind_small_phone_dialog);
                TextView tvRemoveBind = findViewById(R.id.tv_remove_bind);
                TextView tvCall = findViewById(R.id.tv_call);
                TextView tvTempPhone = findViewById(R.id.tv_temp_phone);
                TextView tvBindPhone = findViewById(R.id.tv_bind_phone);
                TextView tvPhoneType = findViewById(R.id.tv_phone_type);
                ImageView ivCloseDialog = findViewById(R.id.iv_close);
                tvTempPhone.setText(phoneParams.get("4"));
                if (!TextUtils.isEmpty(phoneParams.get("1"))) {//福利看房手机号
                    tvBindPhone.setText(phoneParams.get("1"));
                    tvPhoneType.setText("福利手机");
                } else if (!TextUtils.isEmpty(phoneParams.get("2"))) { //私人手机号
                    tvBindPhone.setText(phoneParams.get("2"));
                    tvPhoneType.setText("私人手机");
                } else if (!TextUtils.isEmpty(phoneParams.get("3"))) {//其它手机号
                    tvBindPhone.setText(phoneParams.get("3"));
                    tvPhoneType.setText("其他手机");
                }
                ivCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                // Both actions go to the listeners given to the phoneParams constructor; a null
                // listener leaves that button without a click handler.
                tvRemoveBind.setOnClickListener(lefClickListener);
                tvCall.setOnClickListener(clickListener);
                break;
            // Unbind confirmation: cancel only closes, and OK reports true without dismissing, so
            // the caller closes the dialog after the unbind request.
            case REMOVE_BIND:
                setContentView(R.layout.basic_view_dialog);
                TextView dialogMsgREMOVE_BIND = (TextView) findViewById(R.id.dialog_tv_msg);
                TextView dialogCancelREMOVE_BIND = (TextView) findViewById(R.id.dialog_tv_cancel);
                TextView DialogOkREMOVE_BIND = (TextView) findViewById(R.id.dialog_tv_ok);
                DialogOkREMOVE_BIND.setText("确定");
                dialogCancelREMOVE_BIND.setText("取消");
                dialogMsgREMOVE_BIND.setText("" + content);
                dialogCancelREMOVE_BIND.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        dismiss();
                    }
                });
                DialogOkREMOVE_BIND.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        bottomBtnListener.onCallback(true);
                    }
                });
                break;
            // Static tip layouts whose only control closes the dialog.
            case ENTRUSTFCTIP:
                setContentView(R.layout.dialog_entrust_fc_tip);
                findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        dismiss();
                    }
                });
                break;
            case WMHTTIP:
                setContentView(R.layout.dialog_add_wmf_tip);
                findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        dismiss();
                    }
                });
                break;
            // Asks for a deletion reason of 4 to 100 characters after trimming. For example, "abc"
            // (3) is rejected and a 4-character reason passes. Valid input goes to submitListener
            // and the dialog stays open for the caller to close.
            case DELETE_OWNER:
                setContentView(R.layout.dialog_delete_owner);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        String remarks = ((EditText) findViewById(R.id.content)).getText().toString().trim();
                        if (StringUtil.isEmpty(remarks)) {
                            ToastUtil.showSingletonToast("请输入删除业主原因");
                            return;
                        }
                        if (remarks.length() < 4 || remarks.length() > 100) {
                            ToastUtil.showSingletonToast("删除业主原因长度是4~100字，请重新输入");
                            return;
                        }
                        submitListener.onSuccess(remarks);
                    }
                });
                break;

        }
    }

    /**
     * Adapter for the related-order list: one row per entity plus a trailing bottom row. Selection
     * lives in each entity's selected flag and in currentPosition, and every change triggers
     * notifyDataSetChanged so all rows are rebound from that state.
     */
    class SelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list yields no rows at all, not even the bottom row. Otherwise three entities
            // give four rows, with index 3 being the bottom row.
            return dataList == null ? 0 : dataList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns placeholders; the click handlers index dataList directly instead of going
            // through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 获取一个View
            View v;
            // convertView is never reused, so every call inflates a fresh row. The setChecked
            // calls below therefore run before this row has a listener and cannot fire a stale
            // one.
            if (position == dataList.size()) {// 最后一个显示底部的View
                v = LayoutInflater.from(context).inflate(R.layout.item_related_orders_bottom, parent, false);
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.item_related_orders, parent, false);
            }
            if (position != dataList.size()) {
                TextView tvTopHint = ViewHolder.get(v, R.id.tv_top_hint);// 提示信息
                // Only the first entity row shows the hint, with the entity count filled in; three
                // entities put 3 into the %1$d slot.
                if (position == 0) {
                    tvTopHint.setVisibility(View.VISIBLE);
                    tvTopHint.setText(String.format("您有待处理委托%1$d个,请及时处理!" +
                            "委托来自房产网的业务委托。如果您正在处理,请选中对应的记录,直接点击即可选中!", dataList.size()) + "");
                } else {
                    tvTopHint.setVisibility(View.GONE);
                }
            }
            final CheckBox box = ViewHolder.get(v, R.id.ck);
            TextView tvOrderInfo = ViewHolder.get(v, R.id.tv_house_info);
            TextView tvOwnerInfo = ViewHolder.get(v, R.id.tv_owner_info);
            // The bottom row is checked only while currentPosition is -2; otherwise it is
            // unchecked. Entity rows take their state from the entity's selected flag.
            if (currentPosition == -2 && position == dataList.size()) {//底部项已选中
                box.setChecked(true);
            } else if (position < dataList.size()) {
                box.setChecked(dataList.get(position).isSelected());
                OwnerEntrustDetailEntity ownerEntrustDetailEntity = dataList.get(position);
                String cityName = ownerEntrustDetailEntity.getCityName();
                String areaName = ownerEntrustDetailEntity.getAreaName();
                String placeName = ownerEntrustDetailEntity.getPlaceName();
                String lpName = ownerEntrustDetailEntity.getLpName();
                String userName = ownerEntrustDetailEntity.getUserName();
                String userTel = ownerEntrustDetailEntity.getUserTel();
                final int rsType = ownerEntrustDetailEntity.getRsType();
                String priceStr = "";
                // rsType 1 shows a monthly rent, 2 a sale price in 万, and 3 both, formatted
                // through HouseUnitUtils. Any other value leaves the price part empty.
                if (rsType == 1) {
                    priceStr = "租价" + HouseUnitUtils.formatInfo(ownerEntrustDetailEntity.getPrice()) + "元/月";
                } else if (rsType == 2) {
                    priceStr = "售价" + HouseUnitUtils.formatInfo(ownerEntrustDetailEntity.getPrice()) + "万";
                } else if (rsType == 3) {
                    priceStr = "售价" + HouseUnitUtils.formatInfo(ownerEntrustDetailEntity.getPrice()) + "万" + "   " + "租价" + HouseUnitUtils.formatInfo(ownerEntrustDetailEntity.getRentPrice()) + "元/月";
                }
                // Example: city A, area B, place C, building D and rsType 1 with price p gives
                // "A-B-C-D" then three spaces and "租价" + formatted p + "元/月".
                tvOrderInfo.setText(cityName + "-" + areaName + "-" + placeName + "-" + lpName + "   " + priceStr);
                // The owner's phone is appended in parentheses only when present, so an empty tel
                // shows just the name.
                if (TextUtils.isEmpty(userTel)) {
                    tvOwnerInfo.setText("【业主】  " + userName);
                } else {
                    tvOwnerInfo.setText("【业主】  " + userName + "  (" + userTel + ")");
                }
            } else {
                box.setChecked(false);
            }
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Checking the bottom row sets -2 and clears every entity flag, so the OK
                        // button closes without filling the form.
                        if (position == dataList.size()) {//-2 表示选中了底部项
                            currentPosition = -2;
                            for (int i = 0; i < dataList.size(); i++) {
                                dataList.get(i).setSelected(false);
                            }
                        } else {
                            // Checking entity row i sets currentPosition to i and leaves only
                            // entity i flagged. The rebind then unchecks the row that was checked
                            // before.
                            currentPosition = position;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (position != i) {
                                    dataList.get(i).setSelected(false);//只有当前选中项为true,其余为false
                                } else {
                                    dataList.get(position).setSelected(true);
                                }
                            }
                        }
                    } else {
                        // Unchecking any row clears every flag and resets currentPosition to -1,
                        // so OK shows the "please choose" toast until another row is checked.
                        currentPosition = -1;
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            return v;
        }
    }

    public interface AutoFillFormsCallback {
        //配置自动填充表单的回调
        void onCallback(OwnerEntrustDetailEntity ownerEntrustDetailEntity);
    }

    /**
     * Sends the cancel request for id_2 with the reason tag from the form. It must run after the
     * submit handler has set cancelRemark and cancelTag. A loading dialog is shown until either
     * callback fires.
     */
    private void cancelAppoint() {
        // The loading dialog is created once and reused on later submits, so repeated attempts do
        // not stack new instances.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("id", id_2 + "");
        // The remark is sent only when non-empty; cancelTag and the fixed intent value are always
        // sent.
        if (!TextUtils.isEmpty(cancelRemark)) {
            params.put("cancelRemark", cancelRemark);
        }
        params.put("cancelTag", cancelTag + "");
        params.put("intent", "2");
        // The same URL and params map are passed to the request and to FastJsonCallback's
        // constructor.
        NetworkTask.getInstance().OkHttpNoteApi(EsfURL.getHost(context) + "/jjrplus/phone/cancelPhoneRecord400", params, new FastJsonCallback(context, EsfURL.getHost(context) + "/jjrplus/phone/cancelPhoneRecord400", params) {

            @Override
            public void _onError(String error) {
                // On a transport error the loading dialog closes and this dialog stays open, so
                // the user can submit again.
                loadingDialog.dismiss();
                ToastUtil.showSingletonToast("取消委托，请重试...");
            }

            @Override
            public void onResponse(HttpRes r) {
                loadingDialog.dismiss();
                try {
                    // Only success dismisses this dialog and notifies submitListener, with the
                    // same remark that was sent. A failure shows the server's message, or the
                    // default text when that message is empty.
                    if (r.isSuccess()) {
                        dismiss();
                        submitListener.onSuccess(cancelRemark);
                        ToastUtil.showSingletonToast("取消委托成功！");
                    } else {
                        String msg = r.getErrorMsg();
                        ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ?"取消委托失败，请重试..." : msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast("取消委托失败，请重试...");
                }
            }
        });
    }

    private String id_2;
    /**
     * Kept as a field because the submit handler reads the checked index from it when clicked.
     */
    private TagGroup tagGroup;

    //================以下为视频相关调用========================//
    private ProgressBar mProgressBar;
    private int progress;

    /**
     * Does nothing until onCreate has bound mProgressBar for DIALOG_DOWNLOAD_VIDEO, so calls made
     * before the dialog is shown are dropped, not queued.
     */
    public void updateProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * Delegates to the click-listener constructor with isUpdate false. isYsh then picks the
     * private-number wording in DIAL_DIALOG and DIAL_DIALOG2.
     */
    public MyDialog(Context context, int themeResId, int type, boolean isYsh, String[] args, View.OnClickListener onClickListener) {
        this(context, onClickListener, themeResId, type, false);
        this.isYsh = isYsh;
        this.args = args;
    }

    private String[] args;

    /**
     * Same as above without isYsh, which keeps its default false, so the dial text shows the bare
     * number.
     */
    public MyDialog(Context context, int themeResId, int type, String[] args, View.OnClickListener onClickListener) {
        this(context, onClickListener, themeResId, type, false);
        this.args = args;
    }

    private boolean isYsh;

    /**
     * phoneParams is read by SELECT_PHONE_BIND and LOOK_SMALL_PHONE using the string keys "0" to
     * "4" described in onCreate.
     */
    private Map<String, String> phoneParams;
    private View.OnClickListener clickListener;
    private View.OnClickListener lefClickListener;
    private TextView tvReservesPaidName;//打款联系人
    private TextView tvReservesPaidConfirm;//打款联系人 确定
    private Employee reservesEmployee;

    /**
     * The employee is stored before any check, so confirm passes it even when the views are not
     * ready yet. employee must be non-null. An empty worker name, or views not yet created by
     * onCreate, leaves the display unchanged.
     */
    public void setReservesPaidPerson(Employee employee) {
        this.reservesEmployee = employee;
        if (TextUtil.isEmptyContent(reservesEmployee.getWorkerName()) || tvReservesPaidName == null || tvReservesPaidConfirm == null)
            return;
        // Enables confirm and darkens the name text. The label is "name-department" when a
        // department is present, otherwise just the name.
        tvReservesPaidConfirm.setEnabled(true);
        tvReservesPaidName.setTextColor(Color.parseColor("#000000"));
        if (!TextUtil.isEmptyContent(employee.getDeptName())) {
            tvReservesPaidName.setText(employee.getWorkerName() + "-" + employee.getDeptName());
        } else {
            tvReservesPaidName.setText(employee.getWorkerName());
        }
    }

    /**
     * Used by LOOK_SMALL_PHONE: clickListener handles the call button and lefClickListener the
     * unbind button.
     */
    public MyDialog(Context context, int themeResId, Map<String, String> phoneParams, View.OnClickListener clickListener, View.OnClickListener lefClickListener, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.phoneParams = phoneParams;
        this.clickListener = clickListener;
        this.lefClickListener = lefClickListener;
    }

    private BottomBtnNewListener bottomBtnNewListener;

    public interface BottomBtnNewListener {
        //底部点击事件回调，返回选中的号码
        void onCallback(String phone);
    }

    /**
     * Used by SELECT_PHONE_BIND, whose bind button needs bottomBtnNewListener to be non-null.
     */
    public MyDialog(Context context, int themeResId, Map<String, String> phoneParams, BottomBtnNewListener bottomBtnNewListener, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.phoneParams = phoneParams;
        this.bottomBtnNewListener = bottomBtnNewListener;
    }

    /**
     * Target of the two args-based constructors above, which fill args afterwards. clickListener
     * is stored but none of the dialing cases in onCreate read it.
     */
    public MyDialog(Context context, View.OnClickListener clickListener, int themeResId, int type, boolean isUpdate) {
        super(context, themeResId);
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
        this.isUpdate = isUpdate;
    }

    /**
     * Callbacks from the RESERVES_WAY chooser. Only onNoPay is followed by dismiss; after the
     * other two the dialog stays open.
     */
    public interface ReservesPayWayListener {
        void onReservesPay();

        void onOtherPay();

        void onNoPay();
    }

    /**
     * Callbacks from RESERVES_PAID. onDismiss runs just before the dialog closes, and onConfirm
     * gets the employee last passed to setReservesPaidPerson, or null.
     */
    public interface ReservesOtherPayListener {
        void onDismiss();

        void onSelPerson();

        void onConfirm(Employee employee);
    }


    /**
     * Shared by most layouts in onCreate. Many handlers call it without a null check, so those
     * types need one of the constructors below.
     */
    private BottomBtnListener bottomBtnListener;

    public interface BottomBtnListener {
        //底部点击事件回调  true for 继续  false for 取消
        void onCallback(boolean isConfirm);
    }

    /**
     * 设置底部点击事件回调接口
     *
     * @param bottomBtnListener
     */
    public MyDialog(Context context, BottomBtnListener bottomBtnListener, int themeResId, int type) {
        // Stores only the listener and type, so layouts that read content or title show empty or
        // null text when built this way.
        super(context, themeResId);
        this.context = context;
        this.bottomBtnListener = bottomBtnListener;
        this.type = type;
    }

    /**
     * Adds message content for the single-message layouts.
     */
    public MyDialog(Context context, BottomBtnListener bottomBtnListener, int themeResId, int type, String content) {
        super(context, themeResId);
        this.context = context;
        this.bottomBtnListener = bottomBtnListener;
        this.type = type;
        this.content = content;
    }

    /**
     * Adds a title for the layouts that show one, such as DIALOG_TOAST_TITLE and DIALOG_TOAST_NEW.
     */
    public MyDialog(Context context, BottomBtnListener bottomBtnListener, int themeResId, int type, String title, String content) {
        super(context, themeResId);
        this.context = context;
        this.bottomBtnListener = bottomBtnListener;
        this.type = type;
        this.content = content;
        this.title = title;
    }

    /**
     * closeContent sets the single button label of RESERVES_PAY_RESULT; empty text falls back to
     * the default label.
     */
    public MyDialog(Context context, BottomBtnListener bottomBtnListener, int themeResId, int type, String title, String content, String closeContent) {
        super(context, themeResId);
        this.context = context;
        this.bottomBtnListener = bottomBtnListener;
        this.type = type;
        this.content = content;
        this.title = title;
        this.closeContent = closeContent;
    }
    private String closeContent;

    /**
     * The parameter is named like the others but is stored as reservesOtherPayListener, which
     * RESERVES_PAID calls.
     */
    public MyDialog(Context context, ReservesOtherPayListener bottomBtnListener, int themeResId, int type, String content) {
        super(context, themeResId);
        this.context = context;
        this.reservesOtherPayListener = bottomBtnListener;
        this.type = type;
        this.content = content;
    }

    /**
     * Stored as reservesPayWayListener for RESERVES_WAY; content is shown there as HTML.
     */
    public MyDialog(Context context, ReservesPayWayListener bottomBtnListener, int themeResId, int type, String content) {
        super(context, themeResId);
        this.context = context;
        this.reservesPayWayListener = bottomBtnListener;
        this.type = type;
        this.content = content;
    }

}
