/*
 * Starts a phone call or an SMS to a customer number, and offers a bottom sheet to pick one when
 * there are several. Both userTel overloads count the numbers and show a toast when there are
 * none. A single number goes straight to telOrMsg, while two or more go through selectPhone, where
 * the user's choice also ends in telOrMsg. The type code decides which list is read and whether a
 * call or a message results.
 */
package com.belrario.cus.method;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;

import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.List;

public class CusTelMethod {

    public void userTel(final Context context, CusListEntity cus, final int type, FragmentManager fragmentManager) {
        List<String> mobliephones = null;
        // Type 2 reads the area phone numbers; every other type, including 1, reads the shown
        // numbers.
        if (type == 2) {
            mobliephones = cus.getAreaPhoneNumbers();
        } else {
            mobliephones = cus.getShowNumbers();
        }
        // A null list counts as zero numbers, so it gets the toast.
        int phoneNum = mobliephones == null ? 0 : mobliephones.size();
        if (phoneNum == 0) {
            // Only type 1 gets the no-contact message; any other type gets the cannot-send-SMS
            // message.
            if (type == 1) {
                ToastUtil.showSingletonToast(context, "该客户暂无联系方式");
            } else {
                ToastUtil.showSingletonToast(context, "暂无号码，无法发送短信");
            }
        } else if (phoneNum > 1) {
            selectPhone(context, mobliephones, type, fragmentManager);
        } else if (phoneNum == 1) {
            telOrMsg(context, mobliephones.get(0), type);
        }
    }

    /**
     * Takes the numbers directly and shows the same no-contact toast for every type.
     */
    public void userTel(final Context context, List<String> mobliephones, final int type, FragmentManager fragmentManager) {
        int phoneNum = mobliephones == null ? 0 : mobliephones.size();
        if (phoneNum == 0) {
            ToastUtil.showSingletonToast(context, "该客户暂无联系方式");
        } else if (phoneNum > 1) {
            selectPhone(context, mobliephones, type, fragmentManager);
        } else if (phoneNum == 1) {
            telOrMsg(context, mobliephones.get(0), type);
        }
    }


    public void selectPhone(final Context context, final List<String> list, final int type, FragmentManager fragmentManager) {
        final CusBottomSheetFragment bottomSheetFull = new CusBottomSheetFragment.Builder(context, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment dialog) {
                // Dismisses the sheet before acting; position indexes the same list that was
                // passed to setListData.
                dialog.dismiss();
                telOrMsg(context, list.get(position), type);
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("选择手机号").create();
        bottomSheetFull.setListData(list);
        bottomSheetFull.show(fragmentManager, CusBottomSheetFragment.class.getSimpleName());
    }

    public void telOrMsg(Context context, String phone, int type) {
        // Type 1 places a call and any other value sends a message, so a type 2 request in userTel
        // reads the area numbers and texts them.
        if (type == 1) {
            IntentUtils.callPhone(context, phone);
        } else {
            IntentUtils.sendMsg(context, phone);
        }
    }
}
