/*
 * Shows a customer tip dialog whose buttons depend on the message. Only the exact no-contact text
 * gets a cancel button, plus, when a customer id is given, an OK button that opens the customer
 * edit page for that id. Any other text gets one confirm button that triggers no action here.
 */
package com.belrario.cus.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.cus.activity.EditCusInfoActivity;

public class CusDialogUtil {

    /**
     * @param context
     * @param tips
     * @param cancelText
     * @param cid
     */
    public static void showTips(final Context context, String tips, String cancelText, String cid) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(context);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg(tips);
        // This is an exact string match, so any other wording, even a close variant, falls to the
        // single-button branch.
        if ("该客户暂无联系方式".equals(tips)) {
            basicMyDialog.setSingleBtn(false);
            // An empty or null cancelText falls back to the default label.
            basicMyDialog.setCancelText(TextUtils.isEmpty(cancelText) ? "我知道了" : cancelText);
            basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));
            // Without a cid no OK text or colour is set here, and the click handler below also
            // requires the cid.
            if (!TextUtils.isEmpty(cid)) {
                basicMyDialog.setOkText("立即完善");
                basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
            }
        } else {
            basicMyDialog.setSingleBtn(true);
            basicMyDialog.setOkText("确定");
            basicMyDialog.setOkTextColor(Color.parseColor("#333333"));
        }
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog baseDialog) {
                //1 代表确定 0 代表取消 2代表单个按钮
                if (index == 1 && "该客户暂无联系方式".equals(tips) && !TextUtils.isEmpty(cid)) {
                    // Reached only for index 1 on the no-contact dialog with a cid; the edit page
                    // gets the cid plus an isLoadFromCid flag set to true.
                    Intent intent = new Intent(context, EditCusInfoActivity.class);
                    intent.putExtra("cid", cid);
                    intent.putExtra("isLoadFromCid", true);
                    context.startActivity(intent);
                }
            }
        });
        basicMyDialog.show();
    }

    public static void newshowTips(final Context context, String tips, String cancelText, String cid) {
    }
}
