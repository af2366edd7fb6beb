/*
 * Shows the owners of one listing (the host activity's fhId) in a RecyclerView and lets the user
 * edit, delete or reload them. getData posts fhId to the owner-list endpoint, and the network
 * callback serialises the HttpRes to JSON and hands it to MyHandler, which parses it again on the
 * thread that built the fragment and fills OwnerInfoListAdapter. Row buttons reach onClick through
 * the adapter. Delete opens MyDialog, then deleteOwner posts the id and reason, and on success the
 * handler broadcasts HOUSE_DETAILS_CHANGE and reloads. The list also reloads when the host's
 * update listener fires or an OWNER_LIST_CHANGE broadcast arrives.
 */
package com.belrario.esf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseListFragment;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.activity.OwnerListNewActivity;
import com.belrario.esf.adapter.OwnerInfoListAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.entity.ContactInfoItem;
import com.belrario.esf.entity.OwnerInfoItem;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.OnItemViewClickListener;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerInfoListFragment extends BaseListFragment implements OnItemViewClickListener<OwnerInfoItem> {

    /**
     * Holds the ListScrollListener added in onActivityCreated, whose callbacks reach only the
     * empty onMyScrolled and oMyScrollStateChanged hooks.
     */
    protected RecyclerView.OnScrollListener mListScrollListener;

    /**
     * Broadcast action that makes this fragment reload through OwnerListChangeReceiver.
     */
    public static final String OWNER_LIST_CHANGE = "OWNER_LIST_CHANGE";
    /**
     * Action this fragment broadcasts after an owner is deleted. Nothing in this class listens for
     * it.
     */
    public static final String HOUSE_DETAILS_CHANGE = "HOUSE_DETAILS_CHANGE";
    /**
     * Extra key sent to the edit screen. onClick puts the literal 1, the same value as
     * UPDATE_OWNER.
     */
    public final String OPERATE_OWNER_TYPE = "operate_owner_type";
    public final int UPDATE_OWNER = 1;
    /**
     * MyHandler message codes. List loading uses -1 for success and 0 for failure, and
     * handleMessage has no case for 0.
     */
    final static int DELETE_OWNER_SUCCESS = 3;
    final static int DELETE_OWNER_ERROR = 4;

    OwnerListNewActivity activity;
    OwnerListChangeReceiver receiver;
    MyDialog dialog;
    boolean showInitPhone = false;
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = null;
    /**
     * Set to the host in onAttach and cleared in onDetach. CheckPhoneAuth calls it without a null
     * check, so it is only valid while attached.
     */
    private OnPhoneAuthorityListener onPhoneAuthorityListener = null;
    /**
     * Built when the field is initialised, so its messages run on the thread that constructed the
     * fragment.
     */
    MyHandler handler = new MyHandler(this);

    /**
     * Implemented by the host activity, which is told when any loaded contact may show its number.
     */
    public interface OnPhoneAuthorityListener {
        void onTextVisible(boolean isvisible);
    }


    /**
     * Reuses one receiver object across calls and registers it on the host activity. onDestroy
     * unregisters it.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new OwnerListChangeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(OWNER_LIST_CHANGE);
        activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration only happens when view existed in onActivityCreated, and unregistering a
        // receiver that was never registered throws IllegalArgumentException, so the catch prints
        // it instead.
        try {
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OwnerInfoListFragment newInstance() {
        return new OwnerInfoListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast runs before the instanceof check, so the host must be an OwnerListNewActivity
        // that also implements OnPhoneAuthorityListener. Otherwise a ClassCastException or
        // IllegalArgumentException ends the attach.
        this.activity = (OwnerListNewActivity) activity;
        if (activity instanceof OnPhoneAuthorityListener) {
            onPhoneAuthorityListener = (OnPhoneAuthorityListener) activity;
        } else {
            throw new IllegalArgumentException("activity must implements OnPhoneAuthorityListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onPhoneAuthorityListener = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getExtraLayoutSpace makes LinearLayoutManager lay out 300 extra pixels beyond the
        // visible area, so rows just off screen are built before they scroll in.
        mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        // Pull-to-refresh is off. Reloads come only from the reload button, the host callback or
        // the broadcast.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = setAdapter();
        recyclerView.setAdapter(adapter);

        mListScrollListener = new ListScrollListener();
        recyclerView.addOnScrollListener(mListScrollListener);
        if (this.activity != null) {
            // The host reports isFollow, which is stored in showInitPhone before the list is
            // requested again.
            this.activity.setOnUpdateFragmentListener(new OwnerListNewActivity.OnUpdateFragmentListener() {
                @Override
                public void onUpdate(boolean isFollow) {
                    showInitPhone = isFollow;
                    getData();
                }
            });
        }
        // The loading dialog, the receiver and the first load all depend on the base class's view.
        // Both network callbacks close the dialog.
        if (view != null) {
            showLoadDialog(this.activity, null);
            registerReceiver();
            getData();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }


    @Override
    public void onClick(View view, int position, int tag, final OwnerInfoItem ownerItem) {
        // onClick gets its tag from the adapter: 1 opens the edit screen, 2 asks for a delete
        // reason, 3 reloads.
        if (tag == 1) {
            // Only the first contact's doNotDisturb is checked, ignoring case. A value of "1"
            // blocks editing with a toast. getContact() must be non-null here.
            if (ownerItem.getContact().size() > 0 && ownerItem.getContact().get(0).getDoNotDisturb() != null && ownerItem.getContact().get(0).getDoNotDisturb().equalsIgnoreCase("1")) {
                ToastUtil.showToast(activity, "业主已开启免打扰，请于房源系统编辑业主号码");
            } else {
                try {
                    Intent intent = new Intent();
                    // The edit screen is resolved by class name at run time. If the class is
                    // absent, the exception is printed and nothing opens.
                    Class c = Class.forName("com.belrario.oa.esf.activity.AddHouseOwnerActivity");
                    intent.setClass(getActivity(), c);
                    intent.putExtra("item", ownerItem);
                    intent.putExtra("fhId", activity.fhId);
                    intent.putExtra("whichFrom", 1);
                    intent.putExtra(OPERATE_OWNER_TYPE, 1);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

        } else if (tag == 2) {
            // The dialog's onSuccess passes the entered text to deleteOwner as the reason. The
            // dialog is kept in a field so the handler can dismiss it once the delete succeeds.
            dialog = new MyDialog(getActivity(), R.style.MyDialogStyle, new MyDialog.SubmitListener() {
                @Override
                public void onSuccess(String content) {
                    deleteOwner(content, ownerItem);
                }

                @Override
                public void onError() {

                }
            }, 13);
            dialog.show();
        } else if (tag == 3) {
            getData();
        }
    }

    /**
     * Walks each owner's contacts and stops at the first one with isCanShowNum true, calling the
     * listener once with true. For a null or empty list, or when no contact qualifies, the
     * listener is not called. Example: with two owners where only the second owner's first contact
     * can show its number, the loop exits there after one call.
     */
    private void CheckPhoneAuth(List<OwnerInfoItem> list) {
        if (list != null && list.size() > 0) {
            for (OwnerInfoItem item : list) {
                if (item.getContact() != null && item.getContact().size() > 0) {
                    for (ContactInfoItem contactItem : item.getContact()) {
                        if (contactItem.isCanShowNum()) {
                            onPhoneAuthorityListener.onTextVisible(true);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a submitting dialog, posts the owner id and the reason, and routes the outcome through
     * MyHandler as DELETE_OWNER_SUCCESS or DELETE_OWNER_ERROR.
     */
    private void deleteOwner(String content, OwnerInfoItem ownerItem) {
        showLoadDialog(getActivity(), "数据提交中");
        Map<String, Object> postParam = new HashMap<>();
        postParam.put("id", ownerItem.getId());
        postParam.put("reason", content);
        String url = EsfURL.getHost(getContext()) + "/jjrplus/owner/delOwner";
        // Here the parameter map is posted as built, while getData first passes its map through
        // JJSAesUtils.getMap.
        NetworkTask.getInstance().OkHttpNoteApi(url, postParam, new FastJsonCallback(getContext(), url, postParam) {
            @Override
            public void _onError(String errorMsg) {
                // A transport error only closes the dialog. No toast is shown and no message is
                // sent.
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    Message message = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    message.what = DELETE_OWNER_SUCCESS;
                    // The response travels as a JSON string inside the Bundle. The handler parses
                    // it again and reads its success and data fields.
                    bundle.putString("result", new String(JSON.toJSONString(httpRes)));
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(DELETE_OWNER_ERROR);
                }
            }
        });
    }

    /**
     * Reads fhId from the host, so it must run after onAttach. Each call requests the whole owner
     * list for that listing.
     */
    private void getData() {
        Map<String, Object> postParam = new HashMap<>();
        postParam.put("fhId", activity.fhId);
        String url = EsfURL.getHost(getContext()) + "/jjrplus/owner/queryOwnerList";
        // The parameters go through JJSAesUtils.getMap with a key before sending, while
        // FastJsonCallback receives the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(postParam, "YOUR_AES_KEY"), new FastJsonCallback(getContext(), url, postParam) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    Message message = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    message.what = -1;
                    bundle.putString("result", new String(JSON.toJSONString(httpRes)));
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        });

    }


    /**
     * Being static and holding only a WeakReference, the handler keeps no hard reference to the
     * fragment. Once the fragment is collected, messages are ignored.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<OwnerInfoListFragment> fragmentWeakReference;

        public MyHandler(OwnerInfoListFragment fragment) {
            this.fragmentWeakReference = new WeakReference<OwnerInfoListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OwnerInfoListFragment fragment = fragmentWeakReference.get();
            if (null != fragment) {
                switch (msg.what) {
                    case -1:
                        try {
                            fragment.closeLoadDialog();
                            JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
                            // getBoolean returns a Boolean, so a missing success field unboxes
                            // null and throws. The catch below prints it.
                            if (jsonObject.getBoolean("success")) {

                                List<OwnerInfoItem> items = JSON.parseArray(jsonObject.getString("data"), OwnerInfoItem.class);
                                // An empty list shows the no-data view but is still passed to
                                // CheckPhoneAuth and the adapter.
                                if (CommonUtils.isEmpty(items)) {
                                    fragment.showNoDataView(true, "暂时没有业主记录");
                                }
                                fragment.CheckPhoneAuth(items);
                                ((OwnerInfoListAdapter) fragment.adapter).addItems(items, true, true);
                            } else {
                                fragment.showErrorMsg(jsonObject);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case DELETE_OWNER_SUCCESS:
                        try {
                            fragment.closeLoadDialog();
                            JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
                            if (jsonObject.getBoolean("success")) {
                                // The reason dialog closes only on success. On a server error it
                                // stays open while showErrorMsg reports the failure.
                                fragment.dialog.dismiss();
                                fragment.getActivity().sendBroadcast(new Intent(HOUSE_DETAILS_CHANGE));
                                fragment.getData();
                            } else {
                                fragment.showErrorMsg(jsonObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fragment.closeLoadDialog();
                        }

                        break;
                    case DELETE_OWNER_ERROR:
                        ToastUtil.showSingletonToast("删除业主失败！");
                        break;
                }
            }
        }
    }

    /**
     * An inner class, so it can call the enclosing fragment's getData. The action check repeats
     * what the IntentFilter already limits.
     */
    class OwnerListChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (OWNER_LIST_CHANGE.equals(intent.getAction())) {
                getData();
            }
        }
    }

    /**
     * Builds the adapter with the host's fhId and registers this fragment, so row button taps
     * reach onClick. It assigns the field as well as returning it.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        adapter = new OwnerInfoListAdapter(getActivity(), ((OwnerListNewActivity) getActivity()).fhId);
        ((OwnerInfoListAdapter) adapter).setOnItemViewClickListener(this);
        return adapter;
    }

    /**
     * Forwards both scroll callbacks to private hooks, which do nothing.
     */
    class ListScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            oMyScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onMyScrolled(recyclerView, dx, dy);
        }
    }

    private void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    private void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
