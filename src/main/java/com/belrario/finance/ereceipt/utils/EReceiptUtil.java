/*
 * Builds share content for the e-receipt flow and opens the share sheet fragment. One entry point
 * shares a sign-up invitation for a change or a void confirmation and links to the entity's
 * signUrl. The other shares a receipt and links to viewUrl. In both, the summary is the server's
 * msg with the brand name removed, or a fixed default text when msg is empty. Title, site, app
 * name and icon are fixed.
 */
package com.belrario.finance.ereceipt.utils;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.EReceiptConfirmEntity;
import com.belrario.finance.ereceipt.entity.ReceiptDetailEntity;
import com.belrario.mobile.share.model.ShareInfo;
import com.ralravik.share.ui.ShareViewFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EReceiptUtil {

    /**
     * Allowed values for shareInvitation's type, enforced by the annotation below.
     */
    public static final int INVITATION_TYPE_INVALID = 1;
    public static final int INVITATION_TYPE_CHANGE = 2;

    /**
     * With SOURCE retention, the check happens only at lint and compile time; at run time any
     * other int leaves the summary empty.
     */
    @IntDef(value = {INVITATION_TYPE_INVALID, INVITATION_TYPE_CHANGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InvitationType {

    }

    /**
     * The Chinese default texts name the confirmation kind: change or void.
     */
    public static void shareInvitation(@InvitationType int invitationType, EReceiptConfirmEntity entity, Activity activity, FragmentManager supportFragmentManager) {
        ShareInfo mShareInfo = new ShareInfo();
        mShareInfo.setTitle("示例品牌");
        String shareSummary = "";
        switch (invitationType) {
            case INVITATION_TYPE_CHANGE:
                // The full-width bracketed brand is removed first, then the ASCII-bracketed one,
                // then the bare name; removing the bare name first would leave empty bracket pairs
                // such as 【】.
                shareSummary = TextUtils.isEmpty(entity.msg)? "变更确认书邀请客户签约" :entity.msg.replace("【示例品牌】","")
                        .replace("[示例品牌]","").replace("示例品牌", "");
                break;
            case INVITATION_TYPE_INVALID:
                shareSummary = TextUtils.isEmpty(entity.msg)? "作废确认书邀请客户签约" :entity.msg.replace("【示例品牌】","")
                        .replace("[示例品牌]","").replace("示例品牌", "");
                break;
        }
        mShareInfo.setSummary(shareSummary);
        // The link the customer opens to sign.
        mShareInfo.setTargetUrl(entity.signUrl);
        mShareInfo.setSite("www.brand.example");
        mShareInfo.setAppName("示例品牌");
        mShareInfo.setResource(R.mipmap.ralravik_icon_big);
        // The builder gets the application context, while the activity is passed as the host the
        // fragment attaches to; it is shown through the caller's FragmentManager.
        new ShareViewFragment.Builder(activity.getApplicationContext())
                .setContext(activity.getApplicationContext())
                .setmAttachActivity(activity)
                .setmShareInfo(mShareInfo)
                .build()
                .show(supportFragmentManager);
    }

    /**
     * Same as shareInvitation without a type choice; the link is the receipt's viewUrl.
     */
    public static void shareReceipt(ReceiptDetailEntity entity, Activity activity, FragmentManager supportFragmentManager) {
        ShareInfo mShareInfo = new ShareInfo();
        mShareInfo.setTitle("示例品牌");
        if(TextUtils.isEmpty(entity.msg)) {
            mShareInfo.setSummary("收据链接分享给客户");
        }else {
            // Same removal order as in shareInvitation.
            mShareInfo.setSummary(entity.msg.replace("【示例品牌】", "").replace("[示例品牌]",""). replace("示例品牌", ""));
        }
        mShareInfo.setTargetUrl(entity.viewUrl);
        mShareInfo.setSite("www.brand.example");
        mShareInfo.setAppName("示例品牌");
        mShareInfo.setResource(R.mipmap.ralravik_icon_big);
        new ShareViewFragment.Builder(activity.getApplicationContext())
                .setContext(activity.getApplicationContext())
                .setmAttachActivity(activity)
                .setmShareInfo(mShareInfo)
                .build()
                .show(supportFragmentManager);
    }
}
