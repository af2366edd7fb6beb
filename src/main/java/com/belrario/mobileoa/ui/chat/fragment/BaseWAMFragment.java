/*
 * Shows a selectable list of group members and documents, lets the user select or clear all of
 * them at once, and reports the selection state to the hosting activity. Arguments fill the group
 * fields before the view is built, and the adapter needs groupType when it is created. Subclasses
 * fill `list` and then send a message to `handler`, which hands `list` to the adapter and rebuilds
 * `allList` from the shared `WordAndMembersUtil` singleton. Selection lives in that singleton's
 * map, keyed by id plus name. `selAll` and `refreshAll` post work on the same handler and then
 * update the UI on the activity's thread.
 */
package com.belrario.mobileoa.ui.chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.WAMAitAllEntity;
import com.belrario.mobileoa.ui.chat.activity.WordAndGroupMembersActivity;
import com.belrario.mobileoa.ui.chat.adapter.WordAndGroupMembersAdapter;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.mobileoa.util.PinyinComparator;
import com.belrario.mobileoa.util.WordAndMembersUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.model.AIDocumentEntity;
import com.netease.nim.uikit.model.RemindMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseWAMFragment extends BaseFragment implements SideBar.OnTouchingLetterChangedListener {
    // 消息Id
    protected final int MSG_ALL = 1;
    /**
     * Values of `msg.what` that `handleMessage` switches on to choose which source feeds the
     * adapter and `allList`.
     */
    protected final int MSG_MEMBER = 2;
    protected final int MSG_WORD = 3;

    protected SideBar mSideBar;
    protected WordAndGroupMembersAdapter adapter;
    protected RecyclerView recyclerView;
    protected TextView schoolFriendDialog;
    /**
     * `list` is what the adapter shows. `allList` is only what select-all and `isSelAll` work on,
     * and `handleMessage` rebuilds it on every message.
     */
    protected List list = new ArrayList<>();// 当前显示列表
    protected List allList = new ArrayList<>();// 所有数据列表
    protected PinyinComparator pinyinComparator = new PinyinComparator();
    protected RelativeLayout rlNoData;// 无数据提醒
    /**
     * Stays an empty list unless the arguments carry a non-null "messageList".
     */
    protected List<IMMessage> curMsgList = new ArrayList<>();

    protected String groupType;   // 获取数据源类型
    protected String imGroupId; //网易id
    protected String creator;   //创建者

    /**
     * Passed as the third argument of `adapter.setData`, one per message id.
     */
    public static final String TYPE_ALL = "all";
    public static final String TYPE_MEMBER = "member";
    public static final String TYPE_WORD = "word";


    /**
     * Fills the group fields from the bundle each time arguments are set. Any earlier `curMsgList`
     * is kept when the bundle has no "messageList".
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        groupType = args.getString("groupType");
        imGroupId = args.getString("imGroupId");
        creator = args.getString("creator");
        if (args.getSerializable("messageList") != null) {
            curMsgList = (List<IMMessage>) args.getSerializable("messageList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_base_word_and_members, container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化控件
     */
    private void initView(View mView) {
        recyclerView = mView.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // `groupType` is read here, so `setArguments` must run before the view is created, or the
        // adapter gets null.
        adapter = new WordAndGroupMembersAdapter(getActivity(), groupType);
        adapter.setOnListener(new WordAndGroupMembersAdapter.OnListener() {
            @Override
            public void onClick(Object o) {
                // Choosing the "@ all" row posts a `RemindMsg` with worker number "all" on
                // `EventBus` and closes the activity. Any other row only triggers a refresh.
                if (o instanceof WAMAitAllEntity) {
                    if (getActivity() != null) {
                        RemindMsg remindMsg = new RemindMsg();
                        remindMsg.setWorkerNo("all");
                        remindMsg.setWorkerName(" @ 全员 ");
                        EventBus.getDefault().post(remindMsg);
                        getActivity().finish();
                    }
                } else {
                    refreshAll();
                }

            }
        });

        recyclerView.setAdapter(adapter);
        schoolFriendDialog =  mView.findViewById(R.id.school_friend_dialog);
        mSideBar =  mView.findViewById(R.id.school_friend_sidrbar);
        mSideBar.setTextView(schoolFriendDialog);
        mSideBar.setOnTouchingLetterChangedListener(this);
        rlNoData =mView.findViewById(R.id.rl_no_data);;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int postion = 0;
        // The "搜" index letter always jumps to the top of the list.
        if (s.equalsIgnoreCase("搜")) {
            postion = 0;
        } else if (adapter != null) {
            // 该字母首次出现的位置
            postion = adapter.getPositionForSection(s.charAt(0));
        }
        // `getPositionForSection` returns -1 when no row starts with that letter, and then the
        // list does not scroll. If the adapter is null, the position stays 0.
        if (postion != -1) {
            recyclerView.scrollToPosition(postion);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Scrolling with offset 0 puts the matching row at the top, not just somewhere on
            // screen.
            mLayoutManager.scrollToPositionWithOffset(postion, 0);
        }
    }

    /**
     * 选择全部
     */
    public void selAll() {
        // The 30-item limit is checked before the branch, so it blocks clearing as well as
        // selecting. For example, 31 members shows the toast and changes nothing.
        if (allList.size() > 30) {
            ToastUtil.showSingletonToast("@的数量不能大于30");
            return;
        }
        showLoadingDialog();
        // The `Runnable` is posted to `handler`'s looper. Posted runnables bypass `handleMessage`,
        // so `allList` is not cleared here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If everything is already selected, select-all acts as a toggle and removes each
                // item's key. Keys are id plus name, for example worker id "7" and name "Li" give
                // "7Li".
                if (isSelAll()) {
                    for (Object o : allList) {
                        if (o instanceof ContactsInfoEntity) {
                            WordAndMembersUtil.getInstance().getSelList().remove(((ContactsInfoEntity) o).getWorkerId() + ((ContactsInfoEntity) o).getWorkerName());
                        } else if (o instanceof AIDocumentEntity) {
                            WordAndMembersUtil.getInstance().getSelList().remove(((AIDocumentEntity) o).getPadId() + ((AIDocumentEntity) o).getTitle());
                        }
                    }
                } else {
                    // 清空老的
                    for (Object o : allList) {
                        if (o instanceof ContactsInfoEntity) {
                            WordAndMembersUtil.getInstance().getSelList().remove(((ContactsInfoEntity) o).getWorkerId() + ((ContactsInfoEntity) o).getWorkerName());
                        } else if (o instanceof AIDocumentEntity) {
                            WordAndMembersUtil.getInstance().getSelList().remove(((AIDocumentEntity) o).getPadId() + ((AIDocumentEntity) o).getTitle());
                        }
                    }
                    // Every item is stored under the same id-plus-name key that `isSelAll` looks
                    // up, with the entity itself as the value.
                    for (Object o : allList) {
                        if (o instanceof ContactsInfoEntity) {
                            WordAndMembersUtil.getInstance().getSelList().put(((ContactsInfoEntity) o).getWorkerId() + ((ContactsInfoEntity) o).getWorkerName(), o);
                        } else if (o instanceof AIDocumentEntity) {
                            WordAndMembersUtil.getInstance().getSelList().put(((AIDocumentEntity) o).getPadId() + ((AIDocumentEntity) o).getTitle(), o);
                        }
                    }
                }
                // The state is recomputed after the change and read here. Only
                // the captured value is passed to the activity.
                final boolean selAll = isSelAll();
                // When the fragment is detached, the UI and activity update is skipped.
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            refresh();
                            if (getActivity() instanceof WordAndGroupMembersActivity) {
                                ((WordAndGroupMembersActivity) getActivity()).isSelAll(selAll);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the list and pushes the current all-selected state to the activity, without changing
     * the selection.
     */
    public void refreshAll() {
        showLoadingDialog();
        handler.post(new Runnable() {
            @Override
            public void run() {
                final boolean selAll = isSelAll();
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            refresh();
                            if (getActivity() instanceof WordAndGroupMembersActivity) {
                                ((WordAndGroupMembersActivity) getActivity()).isSelAll(selAll);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 判断是否全部选择
     *
     * @return
     */
    public boolean isSelAll() {
        // An empty `allList` counts as not all selected. Otherwise the result is true only if
        // every item's key is in the selection map.
        boolean isAll = true;
        if (allList.size() > 0) {
            isAll = true;
        } else {
            isAll = false;
        }
        // Example: three members with two keys in the map gives false after the loop. The loop
        // does not stop early.
        for (Object object : allList) {
            String key = "";
            if (object instanceof ContactsInfoEntity) {
                key = ((ContactsInfoEntity) object).getWorkerId() + ((ContactsInfoEntity) object).getWorkerName();
            } else if (object instanceof AIDocumentEntity) {
                key = ((AIDocumentEntity) object).getPadId() + ((AIDocumentEntity) object).getTitle();
            }
            if (!WordAndMembersUtil.getInstance().getSelList().containsKey(key)) {
                isAll = false;
            }
        }
        return isAll;
    }

    /**
     * 填充数据
     */
    public abstract void fillData();


    /**
     * Created with the default constructor, so it is bound to the looper of the thread that builds
     * the fragment. `list` must be filled before sending a message, because `setData` reads it.
     */
    protected Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("result");
            // Cleared before every switch, so `allList` holds only the source that fits this
            // message. An unknown `what` leaves it empty.
            allList.clear();
            switch (msg.what) {
                case MSG_ALL:
                    if(adapter != null){
                        adapter.setData(list, true, TYPE_ALL);
                    }
                    if (WordAndMembersUtil.getInstance().getMemberList() != null && WordAndMembersUtil.getInstance().getMemberList().size() > 0) {
                        allList.addAll(WordAndMembersUtil.getInstance().getMemberList());
                    }
                    if (WordAndMembersUtil.getInstance().getDocList() != null && WordAndMembersUtil.getInstance().getDocList().size() > 0) {
                        allList.addAll(WordAndMembersUtil.getInstance().getDocList());
                    }
                    break;
                case MSG_MEMBER:
                    if(adapter != null){
                        adapter.setData(list, true, TYPE_MEMBER);
                    }
                    if (WordAndMembersUtil.getInstance().getMemberList() != null && WordAndMembersUtil.getInstance().getMemberList().size() > 0) {
                        allList.addAll(WordAndMembersUtil.getInstance().getMemberList());
                    }

                    break;
                case MSG_WORD:
                    // In word mode an empty list shows the no-data view and leaves the adapter's
                    // old data in place. The other modes never touch `rlNoData`.
                    if (list != null && list.size() > 0) {
                        if(rlNoData != null){
                            rlNoData.setVisibility(View.GONE);
                        }
                        if (adapter != null) {
                            adapter.setData(list, true, TYPE_WORD);
                        }
                    } else {
                        if(rlNoData != null){
                            rlNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    if (WordAndMembersUtil.getInstance().getDocList() != null && WordAndMembersUtil.getInstance().getDocList().size() > 0) {
                        allList.addAll(WordAndMembersUtil.getInstance().getDocList());
                    }
                    break;
            }
        }
    };
}
