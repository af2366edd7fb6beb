/*
 * Builds a confirmation or choice dialog whose layout and behavior depend on the integer type
 * given to a constructor and read in onCreate. Types 201 to 207 share one layout: a title (plus a
 * body line for the download type), a close button that dismisses, and a confirm button wired to
 * the caller's click listener. Type 207 hides the confirm button. Type 208 shows three mutually
 * exclusive options and reports the chosen one, numbered 1 to 3, through SelectCallback. The back
 * key first closes a showing loading dialog and, on a later press, the dialog itself.
 */
package com.belrario.deal.library.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.BaseDialog;

import java.util.List;

@SuppressLint("CutPasteId")
public class MyDealDialog extends BaseDialog {

    /**
     * Listener for the confirm button of types 201 to 206. Only the constructors that take a
     * View.OnClickListener set it.
     */
    private View.OnClickListener clickListener;

    /**
     * Type codes switched on in onCreate. A type not matched there leaves onCreate without setting
     * any content view.
     */
    public static final int WEBVIEW_DOWNLOAD = 201;
    public static final int DELETE_DEAL_LIST_ITEM = 202;
    public static final int REURN_DEAL_QUICK_ADD = 203;
    public static final int DELETE_CUSTOMER_DEAL_QUICK_ADD = 204;
    public static final int DEAL_DATA_RETURN = 205;
    public static final int DEAL_DATA_SUBMIT = 206;
    public static final int DEAL_DATA_CJJ = 207;
    public static final int DEAL_SELECT_TYPE = 208;

    private View.OnClickListener canclickListener;
    /**
     * Caller-supplied message. Type 204 uses it as-is, and type 207 uses it only when it is
     * non-empty.
     */
    private String title;
    /**
     * Selection flags for type 208. At most one is true at a time, and all false means no option
     * is chosen.
     */
    private boolean selectFirst = false;
    private boolean selectSecond = false;
    private boolean selectThird = false;

    /**
     * Sets neither a title nor a confirm listener, so only the types with fixed texts fit this
     * constructor.
     */
    public MyDealDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
    }

    /**
     * Stores a title for types 204 and 207 without a confirm listener.
     */
    public MyDealDialog(Context context, int themeResId, String title, int type) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.type = type;
    }

    /**
     * Constructor for the confirm-style types, supplying the listener that the confirm button
     * receives.
     */
    public MyDealDialog(Context context, View.OnClickListener listener, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.clickListener = listener;
        this.type = type;
    }

    /**
     * Receives the chosen option of type 208. Only the SelectCallback constructor sets it.
     */
    private SelectCallback selectCallback;

    /**
     * Constructor for type 208. That type's confirm button calls this callback whenever an option
     * is selected.
     */
    public MyDealDialog(Context context, SelectCallback selectCallback, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.selectCallback = selectCallback;
    }

    /**
     * Confirm listener plus title, as type 204 or a custom type 207 message needs.
     */
    public MyDealDialog(Context context, View.OnClickListener listener, int themeResId, int type, String title) {
        super(context, themeResId);
        this.context = context;
        this.clickListener = listener;
        this.type = type;
        this.title = title;
    }

    /**
     * Passes every argument, including the item listener and data list, to the base class and sets
     * none of this class's own title or listener fields.
     */
    public MyDealDialog(Context context, int themeResId, ItemClickListener itemClickListener, List<String> mDatas, int type) {
        super(context, themeResId, itemClickListener, mDatas, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks layout and wiring by type. This runs when the dialog is first created, so the type
        // must already be set by the constructor.
        switch (type) {

            // Irreversible-delete warning. Confirm only runs clickListener; the dialog does not
            // dismiss itself on confirm, so any dismissal is up to that listener.
            case DELETE_DEAL_LIST_ITEM:
                setContentView(R.layout.view_dialog_deallib);
                ((TextView) findViewById(R.id.title)).setText("将彻底删除该记录，不可恢复！");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        MyDealDialog.this.dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;

            // Download prompt. It is the only type that reveals the bodys view, using it to show
            // the save folder.
            case WEBVIEW_DOWNLOAD:
                setContentView(R.layout.view_dialog_deallib);
                ((TextView) findViewById(R.id.title)).setText("是否需要下载文件");
                TextView bodys = (TextView) findViewById(R.id.bodys);
                bodys.setVisibility(View.VISIBLE);
                bodys.setText("文件保存在：内部存储/JJSDownload");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        MyDealDialog.this.dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;
            // Warns that leaving discards the record; confirm behaves as in the types above.
            case REURN_DEAL_QUICK_ADD:
                setContentView(R.layout.view_dialog_deallib);
                ((TextView) findViewById(R.id.title)).setText("退出后将删除该条记录");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        MyDealDialog.this.dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;
            // The title comes entirely from the caller's title field.
            case DELETE_CUSTOMER_DEAL_QUICK_ADD:
                setContentView(R.layout.view_dialog_deallib);
                ((TextView) findViewById(R.id.title)).setText(title);
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        MyDealDialog.this.dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;
            // Unsaved-data warning; confirm is left to clickListener.
            case DEAL_DATA_RETURN:
                setContentView(R.layout.view_dialog_deallib);
                ((TextView) findViewById(R.id.title)).setText("资料未保存，退出将会丢失");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        MyDealDialog.this.dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;
            // Commission warning shown when the planned commission exceeds the standard one.
            case DEAL_DATA_SUBMIT:
                setContentView(R.layout.view_dialog_deallib);
                ((TextView) findViewById(R.id.title)).setText("计划佣金大于标准佣金，请核实是否存在超佣");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        MyDealDialog.this.dismiss();
                    }
                });
                findViewById(R.id.submint).setOnClickListener(clickListener);
                break;
            // Notice-only type: the close button becomes the single acknowledgement button, and
            // confirm is removed from the layout with GONE.
            case DEAL_DATA_CJJ:
                setContentView(R.layout.view_dialog_deallib);
                // TextUtils.isEmpty treats both null and "" as empty, and either one falls back to
                // the default price-check message.
                if (TextUtils.isEmpty(title)) {
                    ((TextView) findViewById(R.id.title)).setText("请确认成交价是否异常！");
                } else {
                    ((TextView) findViewById(R.id.title)).setText(title);
                }
                ((TextView) findViewById(R.id.close)).setText("我知道了");
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        MyDealDialog.this.dismiss();
                    }
                });
                findViewById(R.id.submint).setVisibility(View.GONE);
                break;

            // Three-way choice. Option one starts selected, so confirming without any tap reports
            // 1.
            case DEAL_SELECT_TYPE:
                setContentView(R.layout.layout_deal_dialog);
                final TextView tvFirst = findViewById(R.id.tv_first);
                final TextView tvSecond = findViewById(R.id.tv_second);
                final TextView tvThird = findViewById(R.id.tv_third);
                // The red highlight marks the selected option, and unselected options use
                // R.color.black. setSelected keeps any state-based drawables in step with the
                // flags.
                tvFirst.setTextColor(Color.parseColor("#FF5050"));
                tvFirst.setSelected(true);
                selectFirst = true;
                // Tapping toggles the tapped option and clears the other two. For example, with
                // first selected, tapping second sets selectSecond true and the other two flags
                // false. Tapping second again clears it, leaving all three false.
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (!selectFirst) {  // 未选中要变红字选中状态
                            tvFirst.setTextColor(Color.parseColor("#FF5050"));
                            tvFirst.setSelected(true);
                            tvSecond.setTextColor(getContext().getResources().getColor(R.color.black));
                            tvSecond.setSelected(false);
                            tvThird.setSelected(false);
                            tvThird.setTextColor(getContext().getResources().getColor(R.color.black));
                        } else {  // 选中了 要变黑字取消选中状态
                            tvFirst.setSelected(false);
                            tvFirst.setTextColor(getContext().getResources().getColor(R.color.black));
                        }
                        // The other two flags are cleared in both branches, which keeps at most
                        // one flag true.
                        selectFirst = !selectFirst;
                        selectSecond = selectThird = false;
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (!selectSecond) {  // 未选中要变红字选中状态
                            tvSecond.setSelected(true);
                            tvSecond.setTextColor(Color.parseColor("#FF5050"));
                            tvFirst.setSelected(false);
                            tvFirst.setTextColor(getContext().getResources().getColor(R.color.black));
                            tvThird.setSelected(false);
                            tvThird.setTextColor(getContext().getResources().getColor(R.color.black));
                        } else {  // 选中了 要变黑字取消选中状态
                            tvSecond.setSelected(false);
                            tvSecond.setTextColor(getContext().getResources().getColor(R.color.black));
                        }
                        selectSecond = !selectSecond;
                        selectFirst = selectThird = false;
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (!selectThird) {  // 未选中要变红字选中状态
                            tvThird.setTextColor(Color.parseColor("#FF5050"));
                            tvThird.setSelected(true);
                            tvSecond.setSelected(false);
                            tvSecond.setTextColor(getContext().getResources().getColor(R.color.black));
                            tvFirst.setSelected(false);
                            tvFirst.setTextColor(getContext().getResources().getColor(R.color.black));
                        } else {  // 选中了 要变黑字取消选中状态
                            tvThird.setSelected(false);
                            tvThird.setTextColor(getContext().getResources().getColor(R.color.black));
                        }
                        selectThird = !selectThird;
                        selectFirst = selectSecond = false;
                    }
                });
                findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        MyDealDialog.this.dismiss();
                    }
                });
                // Reports 1, 2 or 3 for the selected option and does nothing when none is
                // selected. The dialog stays open after reporting.
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (selectFirst) {
                            selectCallback.onSelectCallback(1);
                        } else if (selectSecond) {
                            selectCallback.onSelectCallback(2);
                        } else if (selectThird) {
                            selectCallback.onSelectCallback(3);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Only the back key is handled. Other keys return false, and so does back once this dialog has
     * been dismissed, so those events still reach default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // loadingDialog comes from the base class. While it is showing, back closes only that
            // dialog and returns true, so this dialog stays open.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                return true;
            } else {
                // Otherwise back dismisses this dialog whatever its type.
                MyDealDialog.this.dismiss();
                switch (type) {
                    case REURN_DEAL_QUICK_ADD:
                    case DELETE_DEAL_LIST_ITEM:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Receives 1, 2 or 3 for the first, second or third option of type 208.
     */
    public interface SelectCallback {
        void onSelectCallback(int index);
    }
}
