/*
 * Opens a contact's detail screen. With a worker number, it first asks the server (service group
 * code, function "50011") for that worker's record, stores the first result through ContactsDao,
 * and opens the cooperation-staff screen only when the record has duty group 2, a
 * special-home-show value other than 1 and a non-empty worker id. Every other outcome opens the
 * internal-staff screen: an empty number, an unsuccessful response, an empty list, a request error
 * or a thrown exception. Both screens are found at runtime with Class.forName, so this class holds
 * no compile-time reference to them.
 */
package com.belrario.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDetailUtils {

    public static void getToUserDetail(String workerNo, String workerId, Context mContext) {
        if (!TextUtils.isEmpty(workerNo)) {
            try {
                // The request carries a one-element array with the target's number, plus the
                // signed-in user's worker number from UserPreferenceUtils and the value of
                // DeviceUtil.getImeiCode.
                String[] workerParm = new String[1];
                workerParm[0] = workerNo;
                RequestContactsInfo requestContactsInfo = new RequestContactsInfo(
                        UserPreferenceUtils.getInstance(mContext).getWorkerNo(), workerParm,
                        DeviceUtil.getImeiCode(mContext));
                Map<String, Object> params = new HashMap<>();
                // The request object is serialised to JSON by fastjson and sent under the
                // "msgBody" key.
                params.put("msgBody", JSON.toJSONString(requestContactsInfo));
                String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
                NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                        "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(mContext, url, params) {
                            @Override
                            public void onResponse(HttpRes response) {

                                if (response.isSuccess()) {
                                    // Only the first parsed record is used; a null or empty list
                                    // leaves infoEntity null, which leads to the internal screen.
                                    List<ContactsInfoEntity> model =
                                            RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                                    ContactsInfoEntity infoEntity = null;
                                    if (model != null && model.size() != 0) {
                                        infoEntity = model.get(0);
                                    }
                                    if (infoEntity != null) {
                                        // The record is saved locally before any screen opens,
                                        // whichever branch follows.
                                        ContactsDao.getInstance(mContext).saveContacts(infoEntity);
                                        // 1内部员工 2协同员工
                                        if (infoEntity.getDutyTypeGroup() == 2 && infoEntity.getSpecialHomeShow() != 1) { // 协同员工
                                            try {
                                                if (!TextUtils.isEmpty(infoEntity.getWorkerId())) {
                                                    // The branch is chosen by the record's worker id,
                                                    // but the workerId passed on is still the caller's
                                                    // argument.
                                                    loadContact(2, workerId, workerNo, mContext);
                                                } else {
                                                    loadContact(1, workerId, workerNo, mContext);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // An exception while reading the record's fields
                                                // falls back to the internal screen.
                                                loadContact(1, workerId, workerNo, mContext);
                                            }

                                        } else {
                                            loadContact(1, workerId, workerNo, mContext);
                                        }
                                    } else {
                                        loadContact(1, workerId, workerNo, mContext);
                                    }

                                } else {
                                    loadContact(1, workerId, workerNo, mContext);
                                }
                            }


                            @Override
                            public void _onError(Throwable t) {
                                // Network or callback errors fall back to the internal screen.
                                loadContact(1, workerId, workerNo, mContext);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // Reached if building or sending the request throws, before any callback can run.
                loadContact(1, workerId, workerNo, mContext);
            }
        } else {
            // 内部员工
            loadContact(1, workerId, workerNo, mContext);
        }
    }

    private static void loadContact(int dutyType, String workerId, String workerNo, Context mContext) {
        Intent intent = null;

        try {
            // getToUserDetail only ever passes 1 (internal staff) or 2 (cooperation staff).
            if (dutyType == 1) {
                // 内部员工
                Class<?> clazz = Class.forName("com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity");
                intent = new Intent(mContext, clazz);
                intent.putExtra("workerId", workerId);

            } else if (dutyType == 2) {
                Class<?> clazz = Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
                // 跨公司联系人
                intent = new Intent(mContext, clazz);
                intent.putExtra("workerId", workerId);

            }
            intent.putExtra("workerNo", workerNo);
            // If the named activity class cannot be found or the start fails, the exception is
            // printed and no screen opens.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
