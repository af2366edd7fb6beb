/*
 * Collects a cancellation reason for the record whose id comes in the intent and submits it
 * through JJSOaApi.cancelOrder. The followType extra picks the reason strings shown as tags and,
 * for types other than "1", a parallel array of numeric tags. It also decides how the request
 * parameters are built. The result comes back as a CancelOrderEvent on RxBus, which is subscribed
 * in onCreate and unsubscribed in onDestroy. followType must be non-null, since equals is called
 * on it throughout.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.oa.R;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.esf.event.CancelOrderEvent;
import com.belrario.oa.utils.LogUtil;
import com.belrario.rx.RxBus;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 取消看房
 */
public class CancelLookHouseActivity extends BaseFragmentActivity {
    private String id;
    /**
     * Reason texts shown as tags; the index of the checked tag also indexes cancle_renson_tag.
     */
    private String[] cancle_reasion;
    /**
     * Numeric tags at the same indexes as cancle_reasion; never loaded for followType "1", which
     * never reads them.
     */
    private int[] cancle_renson_tag;
    /**
     * Stays 0 unless a tag is read for followType other than "1" and "2"; it is sent only for "3"
     * and "4".
     */
    private int cancelTag;
    private String cancelRemark = null;
    private String followType;
    /**
     * -1 means no reason is checked.
     */
    int whichSelect = -1;

    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_search)
    ImageView mTitleSearch;
    @BindView(R.id.title_more)
    ImageView mTitleMore;
    @BindView(R.id.titleRight)
    TextView mTitleRight;
    @BindView(R.id.tagGroup)
    TagGroup mTagGroup;
    @BindView(R.id.etOther)
    EditText mEtOther;
    @BindView(R.id.layoutReasion)
    RelativeLayout mLayoutReasion;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.activity_cancel_look_house)
    LinearLayout mActivityCancelLookHouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_look_house);
        ButterKnife.bind(this);
        followType = getIntent().getStringExtra("followType");
        id = getIntent().getStringExtra("id");
        initView();
        // Subscribing during creation ensures the result event of a submit can be received.
        doSubscribe();
    }

    private void initView() {
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleMore.setVisibility(View.GONE);
        mTitle.setText("取消看房");
        initTags();
    }

    private void initTags() {
        mTagGroup.setBackgroundColor(R.drawable.bg_tag_unselector, R.drawable.bg_tag_selector);
        // Type "4", like any unrecognised value, uses the same sell arrays as "2".
        if (followType.equals("1")) {
            cancle_reasion = getResources().getStringArray(R.array.cancle_reasion_lookhouse);
        } else if (followType.equals("2")) {
            cancle_reasion = getResources().getStringArray(R.array.sell_cancle_reasion);
            cancle_renson_tag = getResources().getIntArray(R.array.sell_cancle_reasion_tag);
        } else if (followType.equals("3")) {
            cancle_reasion = getResources().getStringArray(R.array.cancle_reasion);
            cancle_renson_tag = getResources().getIntArray(R.array.cancle_reasion_tag);
        } else {
            cancle_reasion = getResources().getStringArray(R.array.sell_cancle_reasion);
            cancle_renson_tag = getResources().getIntArray(R.array.sell_cancle_reasion_tag);
        }
        mTagGroup.setTags(cancle_reasion);
    }

    @OnClick({R.id.title_back, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_commit:
                // A -1 index is treated as nothing selected, and submitting is blocked.
                whichSelect = mTagGroup.getCheckedTagIndex();
                if (whichSelect == -1) {
                    ToastUtil.showSingletonToast(CancelLookHouseActivity.this, "请选择取消原因");
                    return;
                }
                // Text is trimmed, so spaces alone count as empty and do not count toward the
                // length limit.
                String etReason = ((EditText) findViewById(R.id.etOther)).getText().toString().trim();
                // The last reason needs typed details of at least 7 characters; for example, a
                // 6-character entry is refused.
                if (whichSelect == cancle_reasion.length - 1) {
                    if (TextUtils.isEmpty(etReason)) {
                        ToastUtil.showSingletonToast(CancelLookHouseActivity.this, "请输入具体原因");
                        return;
                    } else if (etReason.length() < 7) {
                        ToastUtil.showSingletonToast(CancelLookHouseActivity.this, "取消理由不能少于7个字");
                        return;
                    }
                }
                // Types "1" and "2" send the reason text joined to any details as
                // "reason-details". Other types send only the typed text plus the numeric tag at
                // the same index.
                if (followType.equals("1") || followType.equals("2")) {
                    if (!TextUtils.isEmpty(etReason))
                        cancelRemark = cancle_reasion[whichSelect] + "-" + etReason;
                    else cancelRemark = cancle_reasion[whichSelect];
                } else {
                    cancelRemark = etReason;
                    cancelTag = cancle_renson_tag[whichSelect];
                }
                Log.d("JJSOAAplication", "cancelRemark : " + cancelRemark + " cancelTag : " + cancelTag);
                cancelAppoint();
                break;
            default:
                break;
        }
    }

    private void cancelAppoint() {
        showLoadDialog(this, "数据提交...");
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        // For "1" and "2" the remark is always sent; otherwise it is sent only when something was
        // typed.
        if (followType.equals("1") || followType.equals("2")) {
            param.put("cancelRemark", cancelRemark);
        } else {
            if (!TextUtils.isEmpty(cancelRemark))
                param.put("cancelRemark", cancelRemark);
        }
        // Type "3" sends intent "1" and type "4" sends intent "2"; any other type sends neither
        // field nor a tag.
        if (followType.equals("3")) {
            param.put("cancelTag", "" + cancelTag);
            param.put("intent", "1");
        } else if (followType.equals("4")) {
            param.put("cancelTag", "" + cancelTag);
            param.put("intent", "2");
        }
        LogUtil.i(" ** " + param.toString());
        // Types "3", "4" and any other value all use the third cancelOrder variant.
        if (followType.equals("1")) {
            JJSOaApi.cancelOrder(CancelLookHouseActivity.this, param, "1");
        } else if (followType.equals("2")) {
            JJSOaApi.cancelOrder(CancelLookHouseActivity.this, param, "2");
        } else {
            JJSOaApi.cancelOrder(CancelLookHouseActivity.this, param, "3");
        }
    }

    private void doSubscribe() {
        Action1<CancelOrderEvent> action = new Action1<CancelOrderEvent>() {
            @Override
            public void call(CancelOrderEvent cancelOrderEvent) {
                closeLoadDialog();
                // A failed event only closes the dialog, leaving the screen open for another try.
                if (!cancelOrderEvent.isSuccess) return;
                // Event tags 11 and 13 get the viewing-cancelled message plus a broadcast so a
                // details screen can refresh; any other tag gets the entrust-cancelled message.
                if (cancelOrderEvent.TAG == 11 || cancelOrderEvent.TAG == 13) {
                    ToastUtil.showToast(CancelLookHouseActivity.this, "取消预约看房成功！");
                    sendBroadcast(new Intent("UPDATAE_LOOK_HOUSE_DETAILS"));
                } else {
                    ToastUtil.showToast(CancelLookHouseActivity.this, "取消委托成功！");
                }
                CancelLookHouseActivity.this.finish();
            }
        };
        Action1<Throwable> throwable = new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
            }
        };
        // The subscription is stored under this activity, so unSubscribe(this) in onDestroy
        // releases it.
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(CancelOrderEvent.class,
                action, throwable));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unSubscribe(this);
    }
}
