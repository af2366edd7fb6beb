package com.belrario.esf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import java.util.HashMap;
import java.util.Map;

/**
 * The route is opened by path. Everything the screen needs, including the key-dialog data, comes
 * from the intent extras read in onCreate.
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener,
        View.OnClickListener, OwnDialog.BtClickBack{

    /**
     * Sent as fhId in all three key requests.
     */
    private String fhId;

    private String cid;
    private String houseType;
    private PoiSearch mPoiSearch;

    private String typeStr;
    private String sourceTypeStr, keyNameStr, keyDepartmentStr, cffhStr, workerNameStr, deptNameStr, workerIdStr;
    private String borrowerNameStr, borrowerDeptNameStr, yjTypeStr, keyDepartmentIdStr, nearByDeptNameStr, nearByDeptIdStr;
    /**
     * Package-private and set only by the hand-over dialog. It is null until that dialog is built.
     */
    String branchId;



    private HouseDetailChangeReceiver receiver = null;

    private WebView mViewEChat;

    // 房源图片或详情变更时重新加载详情
    class HouseDetailChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions have the same effect: the details are fetched again. Other actions are
            // ignored.
            switch (action) {
                case "HOUSE_IMAGES_CHANGE":
                    loadDetails();
                    break;
                case "HOUSE_DETAILS_CHANGE":
                    loadDetails();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esf_details);
        // The status bar is white with dark icons, and the layout does not fit system windows, so
        // content starts under the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(false).statusBarColor(com.belrario.common.R.color.white).init();
        fixFontScale();
        // Every extra is read once here. A missing extra leaves its field null, and the string
        // joins below then show "null" in the dialog text.
        fhId = getIntent().getStringExtra("fhId");
        cid = getIntent().getStringExtra("cid");
        houseType = getIntent().getStringExtra("houseType");

        keyNameStr = getIntent().getStringExtra("keyName");
        keyDepartmentStr = getIntent().getStringExtra("keyDepartment");
        cffhStr = getIntent().getStringExtra("cffh");
        typeStr = getIntent().getStringExtra("keyType");

        sourceTypeStr = getIntent().getStringExtra("sourceType");
        workerNameStr = getIntent().getStringExtra("workerName");
        deptNameStr = getIntent().getStringExtra("deptName");
        workerIdStr = getIntent().getStringExtra("workerId");


        borrowerNameStr = getIntent().getStringExtra("borrowerName");
        borrowerDeptNameStr = getIntent().getStringExtra("borrowerDeptName");
        yjTypeStr = getIntent().getStringExtra("yjType");
        keyDepartmentIdStr = getIntent().getStringExtra("keyDepartmentId");

        nearByDeptNameStr = getIntent().getStringExtra("nearByDeptName");
        nearByDeptIdStr = getIntent().getStringExtra("nearByDeptId");


        // The receiver is registered before the view is built and before any dialog opens. From
        // then on a change broadcast reloads the details, and onDestroy unregisters it.
        registerReceiver();
        initView();

        // 根据来源类型弹出移交/借/归还钥匙确认框
        try {
            // sourceType picks at most one dialog: "yj" hands a key over, "jys" borrows one and
            // "hys" returns one. A missing, empty or other value shows no dialog.
            if (!TextUtils.isEmpty(sourceTypeStr)) {

                if("yj".equals(sourceTypeStr)){
                    new BaseDialogFragment.Builder(this)
                            .setLayoutRes(R.layout.dialog_hand_over_key_sure, new CustomListener() {
                                @Override
                                public void customLayout(View v, final DialogFragment fragment) {

                                    ImageView ivClose = (ImageView) v.findViewById(R.id.img_close);
                                    TextView tvYsf = (TextView) v.findViewById(R.id.tv_ysf);
                                    TextView tvCffh = (TextView) v.findViewById(R.id.tv_cffh);
                                    TextView tvBgr = (TextView) v.findViewById(R.id.tv_bgr);
                                    TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                                    TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);

                                    // The holder line joins the key name and key department as
                                    // "name-department". The warehouse line shows the nearby
                                    // department name rather than the cffh extra.
                                    tvBgr.setText(keyNameStr + "-" + keyDepartmentStr);
                                    tvCffh.setText(nearByDeptNameStr);
                                    // branchId is copied from the nearByDeptId extra when this
                                    // dialog's layout is built. The hand-over request sends that
                                    // copy rather than reading the extra again.
                                    branchId = nearByDeptIdStr;
                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Every button in these dialogs reports the click to
                                            // DSAgent before acting.
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    tvSure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            // The confirm dialog is dismissed before the request
                                            // starts, so the callback runs without it. The result
                                            // is shown in a new dialog or a toast.
                                            fragment.dismiss();
                                            Map<String, String> params = new HashMap<>();
                                            params.put("fhId", fhId);
                                            // The hand-over request sends fhId, the branchId
                                            // captured above and yjType. It goes to giveOtherKey.
                                            params.put("branchId", branchId);
                                            params.put("yjType", yjTypeStr);
                                            // All three key requests send force as "true".
                                            params.put("force", "true");
                                            String url = HostManage.getBaseUrl(EsfDetailsActivity.this) + "/jjrplus/key/giveOtherKey";
                                            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(EsfDetailsActivity.this, url, params) {
                                                @Override
                                                public void onResponse(final HttpRes response) {
                                                    if (response.isSuccess()) {
                                                        // A key action counts as done only when the call
                                                        // succeeds and its data is exactly the string "1".
                                                        // Any other data shows the hand-over failure toast,
                                                        // and a failed call shows the server's error message
                                                        // instead.
                                                        if ("1".equals(response.getData())) {
                                                            new BaseDialogFragment.Builder(EsfDetailsActivity.this)
                                                                    .setLayoutRes(R.layout.dialog_hand_over_key_sure_sucess, new CustomListener() {

                                                                        @Override
                                                                        public void customLayout(View v, final DialogFragment fragment) {
                                                                            TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                                                                            tvSure.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    DSAgent.onClickView(v);
                                                                                    fragment.dismiss();
                                                                                    // The details reload only when the user confirms the
                                                                                    // success dialog. Dismissing it by touching outside
                                                                                    // or pressing back skips the reload.
                                                                                    loadDetails();
                                                                                }
                                                                            });
                                                                        }
                                                                    }).setCanceledOnTouchOutside(true)
                                                                    .setCanceledonKeyBack(true)
                                                                    .create()
                                                                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


                                                        } else {
                                                            ToastUtil.showSingletonToasts("移交钥匙失败");
                                                        }

                                                    } else {
                                                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                                                    }
                                                }

                                                @Override
                                                public void _onError(String message) {
                                                    ToastUtil.showSingletonToast(message);
                                                }
                                            });
                                        }
                                    });
                                }
                            })
                            .setCanceledOnTouchOutside(true)
                            .setCanceledonKeyBack(true)
                            .create()
                            .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


                }
                else if("jys".equals(sourceTypeStr)){
                    new BaseDialogFragment.Builder(this)
                            .setLayoutRes(R.layout.dialog_borrow_key_sure, new CustomListener() {
                                @Override
                                public void customLayout(View v, final DialogFragment fragment) {

                                    ImageView ivClose = (ImageView) v.findViewById(R.id.img_close);
                                    TextView tvYsf = (TextView) v.findViewById(R.id.tv_ysf);
                                    TextView tvCffh = (TextView) v.findViewById(R.id.tv_cffh);
                                    TextView tvJysr = (TextView) v.findViewById(R.id.tv_jysr);
                                    TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                                    TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);

                                    tvYsf.setText(keyNameStr + "-" + keyDepartmentStr);
                                    // Appending "" makes a missing cffh extra show as the text
                                    // "null".
                                    tvCffh.setText(cffhStr + "");
                                    tvJysr.setText(workerNameStr + "-" + deptNameStr);

                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    tvSure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                            Map<String, String> params = new HashMap<>();
                                            params.put("fhId", fhId);
                                            // The borrower sent to borrowKey is the workerId
                                            // extra, the same worker whose name and department the
                                            // dialog shows.
                                            params.put("borrowerId", workerIdStr);
                                            params.put("force", "true");

                                            String url = HostManage.getBaseUrl(EsfDetailsActivity.this) + "/jjrplus/key/borrowKey";
                                            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(EsfDetailsActivity.this, url, params) {
                                                @Override
                                                public void onResponse(final HttpRes response) {
                                                    if (response.isSuccess()) {
                                                        // Success needs both isSuccess() and data equal to
                                                        // "1". Any other data shows the borrow failure
                                                        // toast.
                                                        if ("1".equals(response.getData())) {
                                                            new BaseDialogFragment.Builder(EsfDetailsActivity.this)
                                                                    .setLayoutRes(R.layout.dialog_borrow_key_sure_sucess, new CustomListener() {

                                                                        @Override
                                                                        public void customLayout(View v, final DialogFragment fragment) {
                                                                            TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                                                                            tvSure.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    DSAgent.onClickView(v);
                                                                                    fragment.dismiss();
                                                                                    // The details reload only from the success dialog's
                                                                                    // confirm button, not when the response arrives.
                                                                                    loadDetails();
                                                                                }
                                                                            });
                                                                        }
                                                                    }).setCanceledOnTouchOutside(true)
                                                                    .setCanceledonKeyBack(true)
                                                                    .create()
                                                                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


                                                        } else {
                                                            ToastUtil.showSingletonToasts("借钥匙失败");
                                                        }

                                                    } else {
                                                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                                                    }
                                                }

                                                @Override
                                                public void _onError(String message) {
                                                    ToastUtil.showSingletonToast(message);
                                                }
                                            });
                                        }
                                    });
                                }
                            })
                            .setCanceledOnTouchOutside(true)
                            .setCanceledonKeyBack(true)
                            .create()
                            .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

                }
                else if("hys".equals(sourceTypeStr)){
                    new BaseDialogFragment.Builder(this)
                            .setLayoutRes(R.layout.dialog_return_key_sure, new CustomListener() {
                                @Override
                                public void customLayout(View v, final DialogFragment fragment) {

                                    TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
                                    TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                                    TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                                    // The prompt joins the borrower's name and department as
                                    // "name-department" before the question.
                                    tvContent.setText(borrowerNameStr + "-" + borrowerDeptNameStr + "确认归还钥匙吗？");

                                    tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    tvSure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                            Map<String, String> params = new HashMap<>();
                                            params.put("fhId", fhId);
                                            // The return request sends only fhId and force. The
                                            // borrower shown in the dialog is not sent.
                                            params.put("force", "true");

                                            String url = HostManage.getBaseUrl(EsfDetailsActivity.this) + "/jjrplus/key/returnKey";
                                            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(EsfDetailsActivity.this, url, params) {
                                                @Override
                                                public void onResponse(final HttpRes response) {
                                                    if (response.isSuccess()) {
                                                        // Success needs both isSuccess() and data equal to
                                                        // "1". Any other data shows the return failure
                                                        // toast.
                                                        if ("1".equals(response.getData())) {
                                                            new BaseDialogFragment.Builder(EsfDetailsActivity.this)
                                                                    .setLayoutRes(R.layout.dialog_return_key_sure_sucess, new CustomListener() {

                                                                        @Override
                                                                        public void customLayout(View v, final DialogFragment fragment) {
                                                                            TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                                                                            tvSure.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    DSAgent.onClickView(v);
                                                                                    fragment.dismiss();
                                                                                    // The details reload only from the success dialog's
                                                                                    // confirm button. Cancelling the dialog leaves the
                                                                                    // old details shown.
                                                                                    loadDetails();
                                                                                }
                                                                            });
                                                                        }
                                                                    }).setCanceledOnTouchOutside(true)
                                                                    .setCanceledonKeyBack(true)
                                                                    .create()
                                                                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


                                                        } else {
                                                            ToastUtil.showSingletonToasts("归还钥匙失败");
                                                        }

                                                    } else {
                                                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                                                    }
                                                }

                                                @Override
                                                public void _onError(String message) {
                                                    ToastUtil.showSingletonToast(message);
                                                }
                                            });
                                        }
                                    });
                                }
                            })
                            .setCanceledOnTouchOutside(true)
                            .setCanceledonKeyBack(true)
                            .create()
                            .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both video requests are made on every create, whether or not a key dialog was shown,
        // with "2" first and "1" second.
        getVideoDocument("2");
        getVideoDocument("1");

    }



    private void registerReceiver() {
        // An existing receiver is reused, so every registration uses the same instance that
        // onDestroy unregisters.
        if (receiver == null) {
            receiver = new HouseDetailChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        // These action names must match the cases in HouseDetailChangeReceiver, or the broadcast
        // arrives but reloads nothing.
        filter.addAction("HOUSE_IMAGES_CHANGE");
        filter.addAction("HOUSE_DETAILS_CHANGE");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The POI search is released here as well, whenever one exists.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }


        // The WebView is cleared and destroyed, then detached from its parent layout.
        if (mViewEChat != null) {
            mViewEChat.clearHistory();
            mViewEChat.removeAllViews();
            mViewEChat.destroy();
            // 从父布局移除webview
            ((ViewGroup) mViewEChat.getParent()).removeView(mViewEChat);

        }

        // A failing unregister, such as one for a receiver that was never registered, is printed
        // and does not stop onDestroy.
        try {
            if ((receiver != null)) {
                unregisterReceiver(receiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    @Override
    protected void onPause() {
        super.onPause();
        // The POI search is destroyed on every pause, not only when the activity ends.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

}
