/*
 * Asks the server for the new-count of the current worker, then publishes the parsed result on the
 * default EventBus as a LqNewCountEvent. Each call builds one request, and the reply arrives later
 * through the callback. Nothing is posted when the network is down, the request fails, the
 * response reports failure, or parsing throws, so subscribers keep their last value.
 */
package com.belrario.oa.receiver.manager;

import android.content.Context;

import com.belrario.buildingcircle.bean.LqNewCountBean;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.buildingcircle.event.LqNewCountEvent;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CheckLqNewCountManager {

    private Context mContext;
    private final String TAG = this.getClass().getName();

    public CheckLqNewCountManager(Context context) {
        this.mContext = context;
    }

    public void getlqNewCount() {
        // Returns before building any request, so no callback runs and no event is posted.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            return;
        }
        HashMap params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        params.put("time", BuildingCircleConstant.getRefreshTime(mContext));
        final String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/getNewsCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            // Failures are ignored here, so listeners get no event and no error.
            @Override
            public void _onError(String error) {
            }

            @Override
            public void onResponse(HttpRes response) {
                // Parsing exceptions are caught and printed, so a malformed payload does not leave
                // this callback.
                try {
                    if (response.isSuccess()) {
                        LqNewCountBean lqNewCountBean = RequestUtil.dataJson(response.getData(), LqNewCountBean.class);
                        EventBus.getDefault().post(new LqNewCountEvent(lqNewCountBean));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
