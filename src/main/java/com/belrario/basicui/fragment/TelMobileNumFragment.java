/*
 * Bottom-anchored dialog that lists phone numbers for an order and, when one is tapped, asks the
 * server to place a call to it. newInstance packs the list, order id and order type into the
 * arguments bundle, and onCreateView reads them back through initData before inflating the layout
 * and attaching the adapter, so the arguments must exist before the view is created. onViewCreated
 * wires the row, close and tips clicks; a row tap notifies the optional listener, posts the
 * callCustomer request and closes the dialog. Each close path in this class goes through the
 * overridden dismiss, which plays a slide-down animation and ignores repeat calls while it runs.
 */
package com.belrario.basicui.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.R;
import com.belrario.basicui.entity.TelMobileNum;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AnimationUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class TelMobileNumFragment extends DialogFragment {
    /**
     * Starts empty so the adapter has a list before initData; initData then replaces it with the
     * bundle's list, which may be null, hence the null check in getCount.
     */
    private List<TelMobileNum> mList = new ArrayList<TelMobileNum>();
    private String orderId;
    private String orderType;
    private View mRootView;
    /**
     * True while the slide-down animation runs; dismiss uses it to drop repeated close requests
     * until onFinish clears it.
     */
    private boolean isAnimation = false;
    private ImageView closeView;
    private ListView listview;
    private TextView telTips;
    private OnClickListener mListener;

    /**
     * The list is cast to Serializable, so the List passed in must implement it or the cast
     * throws; these bundle keys must match the ones read in initData.
     */
    public static TelMobileNumFragment newInstance(List<TelMobileNum> list, String id, String type) {
        Bundle args = new Bundle();
        args.putSerializable("mList", (Serializable) list);
        args.putString("orderId", id);
        args.putString("orderType", type);
        TelMobileNumFragment fragment = new TelMobileNumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the tapped row's position before the call request is sent and the dialog starts
     * closing.
     */
    public interface OnClickListener {
        void click(int position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the dialog to the bottom edge at full screen width and clears the default window
        // background so only the inflated layout is visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A press that reaches the decor view's own touch listener closes the dialog through the
        // animated dismiss; returning true marks every event as consumed.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before any content is added, so this runs first;
        // initData must also run before the adapter below reads mList.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initData();
        mRootView = inflater.inflate(R.layout.basic_tel_mobile_num, container, false);
        telTips = mRootView.findViewById(R.id.telTips);
        listview = mRootView.findViewById(R.id.listview);
        closeView = mRootView.findViewById(R.id.closeView);
        listview.setAdapter(new TelMobileNumAdapter());
        // Opening slide-up on the root view, the same view that dismiss later slides down.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = view.findViewById(R.id.listview);
        // A second adapter over the same mList is set here, and the row clicks are registered on
        // this list view.
        listView.setAdapter(new TelMobileNumAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DSAgent.onAdapterClickView(adapterView, view, position);
                if (mListener != null) {
                    mListener.click(position);
                }
                callCustomer(mList.get(position).getMobileNum());
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        telTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                ARouter.getInstance().build("/basic/tel/zhiyin").navigation();
            }
        });
        // A missing preference counts as true, so the tips route opens on every view creation
        // unless the stored flag is false.
        boolean isShowTelnumber = AppPrefs.get(getActivity()).getBoolean("isShowTelnumber", true);
        if (isShowTelnumber) {
            ARouter.getInstance().build("/basic/tel/zhiyin").navigation();
        }

    }

    /**
     * Builds the request from the worker id, order id, order type and chosen number and passes it
     * through JJSAesUtils.getMap. Concatenating with "" turns a null order id or number into the
     * text "null", while type is put in as is. A successful HttpRes opens the loading route, a
     * failed one shows its error message, and a transport error shows a fixed toast.
     */
    private void callCustomer(String mobileNum) {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", "" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        map.put("orderId", "" + orderId);
        map.put("type", orderType);
        map.put("phone", "" + mobileNum);

        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/remote/callCustomer";

        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "YOUR_AES_KEY"), new FastJsonCallback<HttpRes>(getActivity(), url, map) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast("呼叫失败，请稍后");
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ARouter.getInstance().build("/basic/tel/loading").navigation();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    private void initData() {
        // Needs arguments set as newInstance does, otherwise getArguments() is null and this
        // throws; a missing "mList" key leaves mList null, which getCount treats as zero rows.
        mList = (List<TelMobileNum>) getArguments().getSerializable("mList");
        orderType = getArguments().getString("orderType");
        orderId = getArguments().getString("orderId");
    }

    /**
     * 防止多次点击，加延迟动画效果
     */
    @Override
    public void dismiss() {
        // A second close while the animation runs returns here, so quick taps on a row, the close
        // icon or the decor view cannot start two animations or dismiss twice.
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // The real dismissal happens only once the animation ends, called on the
                // superclass so this override is not entered again.
                TelMobileNumFragment.super.dismiss();
            }
        });
    }


    /**
     * 电话号码列表 adapter
     */
    class TelMobileNumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null-safe because initData may set mList to null.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each row inflates item_tel_mobile_num and fills the number and type text from the
            // TelMobileNum at that position.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_tel_mobile_num, null);
            TextView telNum = v.findViewById(R.id.telNum);
            TextView des = v.findViewById(R.id.des);

            TelMobileNum entity = mList.get(i);
            telNum.setText(entity.getMobileNum());
            des.setText(entity.getType());
            return v;
        }

    }
}
