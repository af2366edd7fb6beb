/*
 * Shows the current user's class permit: a certificate image, a name and a duty. A load starts
 * from onActivityCreated when the fragment is already visible, or from setUserVisibleHint once
 * mContext is set. Both paths need a non-empty worker id and skip the load when isLodClassPermit
 * is already true. getClassPermit sends the id in a msgBody map to the host's /aicp/mainremote
 * endpoint under the class permit code. On success it fills the views and sets the flag, so later
 * visibility changes do not reload; onDestroyView clears the flag again.
 */
package com.belrario.onlineseatselection.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.bean.ClasspermitBean;
import com.belrario.onlineseatselection.constant.Constant;
import com.belrario.onlineseatselection.http.NetworkTaskMap;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc #班证#
 */
public class ClassPermitFragment extends BaseFragment {
    private final String TAG = getClass().getName();

    /**
     * Each getInstance call replaces this with a new fragment, and onDestroy clears it.
     */
    private static ClassPermitFragment classPermitFragment;
    private View mView;
    private ImageView img_certificate;
    private Context mContext;
    private TextView tv_name;//姓名
    private TextView tv_dutyname;//职务
    private ClasspermitBean classpermitBean;
    /**
     * Set only after a response parses to a non-null bean. A failed or empty reply leaves it
     * false, so the next visibility change tries again.
     */
    private boolean isLodClassPermit = false;

    public static ClassPermitFragment getInstance() {
        classPermitFragment = new ClassPermitFragment();
        return classPermitFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. If it is still attached to an old
        // parent, that parent's children are removed so it can be returned again, since Android
        // refuses to add a view that already has a parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_classpermit, container, false);
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeAllViews();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint also checks mContext, so visibility hints that arrive before this
        // point never start a load.
        mContext = getActivity();
        findViewById(getView());
        // This covers a fragment that is already visible when created, because the earlier
        // setUserVisibleHint call returned without loading while mContext was null.
        if (getUserVisibleHint() && !isLodClassPermit) {
            String workerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
            if (!TextUtils.isEmpty(workerId)) {
                getClassPermit(workerId);
            }
        }
    }

    private void findViewById(View view) {
        img_certificate = (ImageView) view.findViewById(R.id.img_certificate);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_dutyname = (TextView) view.findViewById(R.id.tv_dutyname);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && !isLodClassPermit && mContext != null) {
            if (TextUtils.isEmpty(UserPreferenceUtils.getInstance(getActivity()).getWorkerId())) {
                return;
            }
            getClassPermit(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 获取班证
     *
     * @param empNumber
     */
    private void getClassPermit(String empNumber) {
        try {
            // With no network only a toast appears, and no loading dialog is opened that would
            // need closing.
            if (!NetworkUtil.isNetAvailable(getActivity())) {
                ToastUtil.showSingletonToast(getActivity(), getString(R.string.the_current_network));
                return;
            }
            showLoadDialog(getActivity(), getString(R.string.str_load_prompt));
            HashMap<String, Object> params = new HashMap<>();
            params.put("empNumber", empNumber);
            // The permission code also goes as its own argument on the next call. The map carries
            // only the parameters as JSON, for example msgBody → {"empNumber":"E1"}.
            Map paramMap = NetworkTaskMap.getMap(Constant.CLASSPERMIT_CODE, params);
            String url = Constant.getHostV2(mContext) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.SSK.getValue(), Constant.CLASSPERMIT_CODE, Constant.SSK_VERSION, paramMap, new JJSOAFastJsonCallback(getActivity(), url, paramMap) {
                @Override
                public void onResponse(HttpRes res) {
                    // The dialog is closed first in both the success and error callbacks, so a
                    // reply always dismisses it.
                    closeLoadDialog();
                    if (res.isSuccess()) {
                        // A null parse result leaves the views unchanged and the flag false.
                        classpermitBean = RequestUtil.secondlevelDataJson(res.getData(), ClasspermitBean.class);
                        if (classpermitBean != null) {
                            isLodClassPermit = true;
                            // The ticket number field is used as the image URI given to
                            // ImageLoader.
                            ImageLoader.getInstance().displayImage(classpermitBean.getTicketNumber(), img_certificate);
                            tv_name.setText(classpermitBean.getWorkerName());
                            tv_dutyname.setText(classpermitBean.getDutyName());
                        }
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), res.getErrorMsg());
                    }
                }

                @Override
                public void _onError(Throwable arg) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(getActivity(), "服务器连接异常，请检查网络或稍后再试！");
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are only printed, and the
            // views keep their current contents.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that when the view is created again, the permit is fetched again.
        isLodClassPermit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the static reference is released here, so the destroyed fragment is no longer held
        // by the class.
        if (classPermitFragment != null) {
            classPermitFragment = null;
        }
    }
}
