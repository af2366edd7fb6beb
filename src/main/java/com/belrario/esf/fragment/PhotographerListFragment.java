/*
 * A selection dialog that lists photographers and, once a row is tapped, sends that person's id,
 * name and phone to the inherited handler in a Message whose what is the inherited type, then
 * closes. The rows come from the inherited photographerlist when it has entries. Otherwise a
 * message view is shown, and tapping it posts fhId to the checkApplyTask endpoint. The callback
 * then picks one of three lists by shootingType and rebuilds the adapter. The isLoading flag is
 * shared by the tap handler and both network callbacks so that only one request runs at a time.
 */
package com.belrario.esf.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PhotographerEntity;
import com.belrario.esf.R;
import com.belrario.esf.adapter.PhotographerListAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.PhotographerListEntitiy;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotographerListFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    private Button back;
    private ListView listview;
    private PhotographerListAdapter adapter;
    TextView textMsg;
    View view_gray;
    TextView tv_cancle;
    /**
     * Holds the last parsed response; its residentialType replaces the inherited one when the
     * adapter is rebuilt after a fetch.
     */
    private PhotographerListEntitiy photographerListEntitiy;
    /**
     * Set true just before a request and cleared first thing in both _onError and onResponse, so a
     * retry tap works after any outcome.
     */
    boolean isLoading = false;

    public PhotographerListFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.layout_select_photographerfragment, null);
        pwTitle = (TextView) view.findViewById(R.id.title);
        // A null title leaves whatever text the layout gives the title view.
        if (title != null) {
            pwTitle.setText(title);
        }
        view_gray = view.findViewById(R.id.view_gray);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        back = (Button) view.findViewById(R.id.back);
        textMsg = (TextView) view.findViewById(R.id.tvMsg);
        listview = (ListView) view.findViewById(R.id.list);
        listview.setOnItemClickListener(this);
        // Cancel and the gray view are hidden, so the back button and an outside touch are the
        // only ways to close without picking.
        tv_cancle.setVisibility(View.GONE);
        view_gray.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        // With a null or empty list no adapter is set and the message view stays visible as the
        // way to start a fetch.
        if (photographerlist == null || photographerlist.size() <= 0) {
            textMsg.setVisibility(View.VISIBLE);
        } else {
            // Replaces the inherited list with a fresh copy, and onItemClick later indexes that
            // same list by row position.
            photographerlist = photographerList(photographerlist);
            // Four or more rows fix the list at 200dp, converted to pixels, so it scrolls; fewer
            // rows wrap. For example, 5 rows give 200dp and 3 rows give wrap_content.
            if (photographerlist.size() >= 4) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(200.0F));
                listview.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listview.setLayoutParams(layoutParams);
            }
            adapter = new PhotographerListAdapter(context, photographerlist, residentialType, shootingType);
            listview.setAdapter(adapter);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        textMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The guard drops taps made while a request is still pending.
                if (!isLoading) {
                    isLoading = true;
                    textMsg.setText("数据加载中，请稍等");
                    textMsg.setVisibility(View.VISIBLE);
                    setPhotographerListVaule();
                }
            }
        });
        return view;
    }
    private void setPhotographerListVaule() {
        Map<String, Object> params = new HashMap<>();
        // Concatenating with an empty string turns fhId into the String value the request
        // parameters carry.
        params.put("fhId",  fhId + "");
        String returnUrl=EsfURL.getHost(getContext()) + "/jjrplus/detail/checkApplyTask";
        NetworkTask.getInstance().OkHttpNoteApi(returnUrl, params, new FastJsonCallback(getActivity(), returnUrl, params) {
            @Override
            public void _onError(String errorMsg) {
                // A transport error resets the flag, shows the error text and turns the message
                // into a retry prompt.
                isLoading = false;
                ToastUtil.showSingletonToast(errorMsg);
                setIsVisible(false);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                isLoading = false;
                try {
                    if (httpRes.isSuccess()) {
                        // Hides the message before parsing; the catch below shows it again if
                        // parsing or list building throws.
                        setIsVisible(true);
                        photographerListEntitiy = JSON.parseObject(httpRes.getData(), PhotographerListEntitiy.class);
                        if (photographerListEntitiy != null) {
                            // A shootingType of "3" takes getSkUserVrList, "4" takes
                            // getSkUserYtAndVrList, and any other value, including null, takes
                            // getSkUserList.
                            if ("3".equals(shootingType)) {
                                // Reassigning photographerlist keeps onItemClick's positions
                                // aligned with the new adapter's rows.
                                photographerlist = photographerList(photographerListEntitiy.getSkUserVrList());
                            } else if ("4".equals(shootingType)) {
                                photographerlist = photographerList(photographerListEntitiy.getSkUserYtAndVrList());
                            } else {
                                photographerlist = photographerList(photographerListEntitiy.getSkUserList());
                            }
                            // Same height rule as in createContentView: 4 or more rows give 200dp,
                            // fewer wrap.
                            if (photographerlist.size() >= 4) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.belrario.utils.DensityUtil.dip2px(200.0F));
                                listview.setLayoutParams(layoutParams);
                            } else {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                listview.setLayoutParams(layoutParams);
                            }
                            adapter = new PhotographerListAdapter(PhotographerListFragment.this.context, photographerlist, photographerListEntitiy.getResidentialType() + "", shootingType);
                            listview.setAdapter(adapter);
                        }
                    } else {
                        // A non-success response shows the server's error message and leaves the
                        // retry prompt visible.
                        setIsVisible(false);
                        ToastUtil.showSingletonToast(PhotographerListFragment.this.context, httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    setIsVisible(false);
                    ToastUtil.showSingletonToast("请求失败，请检查你的网络，或稍后再试");
                }
            }
            /**
             * 失败重新显示加载状态
             */
            private void setIsVisible(boolean flag) {
                // True hides the message; false sets the retry text and shows it, so its click
                // handler can start setPhotographerListVaule again.
                if (flag) {
                    textMsg.setVisibility(View.GONE);
                } else {
                    textMsg.setText("数据加载失败，点击重新加载");
                    textMsg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Copies each element into a new ArrayList without filtering; a null input gives an empty list
     * rather than null.
     */
    private List<PhotographerEntity> photographerList(List<PhotographerEntity> photographerList) {
        List<PhotographerEntity> list = new ArrayList<>();
        int photographerSize = photographerList == null ? 0 : photographerList.size();
        for (int j = 0; j < photographerSize; j++) {
            list.add(photographerList.get(j));
        }
        return list;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        Message msg = new Message();
        msg.what = type;
        Bundle bundle = new Bundle();
        bundle.putString("id", photographerlist.get(position).getId() + "");
        bundle.putString("name", photographerlist.get(position).getName() + "");
        bundle.putString("phone", photographerlist.get(position).getPhone() + "");
        msg.setData(bundle);
        handler.sendMessage(msg);
        // The dialog closes only after the message has been queued on the handler.
        dismiss();
    }

}
