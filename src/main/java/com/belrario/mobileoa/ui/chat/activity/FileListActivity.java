/*
 * Shows the file and document messages of one chat target, lets the user filter them by resource
 * group, select several, and delete them on the server or forward them. onCreate reads the types,
 * toTarget and fromAccount extras; for types "0" and "2" it first runs loadGroup, which calls
 * initData itself, and for other values initData runs directly. The current selection lives in the
 * adapter's map, keyed by client message id, and both the delete and forward buttons read it.
 * Forwarding works through the selected entries one at a time: loadMessage builds or fetches an
 * IMMessage on a worker thread and posts what 0 to the handler, which moves to the next entry or
 * opens the forward screen. Deletion always passes through the confirmation dialog in deleFile,
 * whether it starts from the bottom button or from the long-press dialog.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.chat.forward.ChatForwardActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.NewFileEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.FileGroup;
import com.belrario.mobileoa.ui.chat.adapter.AdapterFileList;
import com.belrario.mobileoa.ui.widget.MyDialog;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.MessageEvent;
import com.netease.nim.uikit.model.MultiBean;
import com.netease.nim.uikit.model.MultiFileBean;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件列表
 */
public class FileListActivity extends BaseActivity {

    TextView tv_title;
    ImageView imgeBack;
    ListView listGroup;
    TextView hintMsgText;
    TextView loadAllText;
    private TextView buttonDelete;
    private TextView buttonForward;
    private ConstraintLayout layoutBottom;
    private TextView titleRight;
    /**
     * Multi-select mode flag. The title button toggles it and the "filelist_refresh" event clears
     * it, and each change is passed to the adapter through setEdit.
     */
    private boolean isEdit;
    /**
     * The list from the last successful initData response. After a confirmed delete, deleFile
     * removes the deleted entries from it and hands it back to the adapter.
     */
    private List<NewFileEntity> chatFileEntityList;
    AdapterFileList mAdapterFileList;
    private MyDialog myDialog;
    RelativeLayout seachLayout;
    RelativeLayout search_relative;
    private ConstraintLayout constraintType;
    private TagFilterLabelView tagfilter;
    private ImageView moreGroup;
    /**
     * Whether the tag filter is expanded. True means setMaxLines(-1), with no cap; false means at
     * most two lines.
     */
    private boolean isOpen;
    /**
     * Group tags in the same order as the tag view's positions. loadGroup inserts an "all" entry
     * with id -1 at index 0 and passes this same list to the tag view, so a clicked position
     * indexes straight into it.
     */
    private List<FileGroup> mList = new ArrayList<>();
    /**
     * Group filter sent by initData. The "all" tag sets it to an empty string, and any other tag
     * sets it to that group's numeric id as text.
     */
    private String groupTypeId;
    /**
     * IMMessages collected for forwarding, in selectList order. They are appended from the loading
     * thread or the load callback and read by the handler when the forward screen opens.
     */
    private List<IMMessage> messageList;
    /**
     * Index into selectList of the entry currently being loaded for forwarding. foword resets it
     * to 0 and the handler advances it.
     */
    private int currpostion;
    /**
     * Snapshot of the adapter map's values taken when forwarding starts. It gives the step-by-step
     * load a fixed order and a fixed length.
     */
    private List<NewFileEntity> selectList = new ArrayList<>();
    /**
     * Number of entries to forward, set from the map size just before foword. The handler stops
     * advancing when currpostion reaches it.
     */
    private int selectCount = 0;
    /**
     * Message type passed to deleFile from the bottom delete button. It defaults to "FILE" and is
     * replaced by the last non-empty type found among the selected entries.
     */
    String msgTypeStr = "FILE";
    String toTarget;
    String fromAccount;
    /**
     * Conversation kind from the intent. The code pairs "0" with the team member cache and "2"
     * with the super-team member cache, and only these two values enable groups, multi-select and
     * long-press delete.
     */
    private String types;


    /**
     * Built during activity construction on the main thread, so handleMessage runs on the main
     * looper even though messages are posted from the loading thread. what 0 means one message was
     * appended; what 1 means a load failed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Worked trace with three entries selected: foword loads index 0. The first
                    // what 0 makes currpostion 1 and loads index 1, the second makes it 2 and
                    // loads index 2. The third makes it 3, and because 3 > 3 is false, the forward
                    // screen opens with three messages.
                    currpostion++;
                    if (selectCount > currpostion) {
                        loadMessage(selectList.get(currpostion));
                    } else {
                        // Closes the dialog opened in foword before leaving for the forward
                        // screen. The message list is then passed whole, together with a content
                        // summary and a flag, both derived from it by ForwardMessageUtils.
                        closeLoadDialog();
                        Intent fileIntent = new Intent(FileListActivity.this, ChatForwardActivity.class);
                        fileIntent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                        fileIntent.putExtra("messageList", (Serializable) messageList);
                        fileIntent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                        startActivity(fileIntent);
                    }
                    break;
                case 1:
                    // The chain stops here because no further loadMessage is started. onFailed has
                    // already replaced messageList with an empty list, so the messages gathered so
                    // far are dropped.
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(FileListActivity.this, "消息不存在");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // types, toTarget and fromAccount are read before findView, because findView branches on
        // types and builds the adapter with types and toTarget.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        types = getIntent().getStringExtra("types");
        toTarget = getIntent().getStringExtra("toTarget");
        fromAccount = getIntent().getStringExtra("fromAccount");
        findView();
        // Both branches load the list once. loadGroup calls initData(false) after its own request
        // succeeds or fails, reusing the loading dialog it opened; the direct call opens a dialog
        // itself.
        if ("0".equals(types) || "2".equals(types)) {
            loadGroup();
        } else {
            initData(true);
        }
    }

    /**
     * Binds the views and installs every listener. It must run after the intent extras are read,
     * since the title button, the long-press handling and the adapter all depend on types and
     * toTarget.
     */
    private void findView() {
        imgeBack = (ImageView) findViewById(R.id.title_back);
        tv_title = (TextView) findViewById(R.id.title);
        listGroup = (ListView) findViewById(R.id.list_file);
        hintMsgText = (TextView) findViewById(R.id.hintMsg);
        loadAllText = (TextView) findViewById(R.id.loadAll);
        buttonDelete = (TextView) findViewById(R.id.button_delete);
        buttonForward = (TextView) findViewById(R.id.button_forward);
        titleRight = findViewById(R.id.titleRight);
        layoutBottom = findViewById(R.id.layout_bottom);
        search_relative = findViewById(R.id.search_relative);
        constraintType = findViewById(R.id.constraint_type);
        tagfilter = findViewById(R.id.tagfilter);
        moreGroup = findViewById(R.id.moreGroup);
        // Only the two team kinds get the multi-select button; for any other types value it stays
        // hidden, so edit mode can't be entered.
        if ("0".equals(types) || "2".equals(types)) {
            titleRight.setText("多选");
            titleRight.setVisibility(View.VISIBLE);
        } else {
            titleRight.setVisibility(View.GONE);
        }
        // When the tag view reports isEnd, the arrow is shown in its collapsed state and isOpen is
        // reset, which keeps the arrow and the line cap in step.
        tagfilter.setHasMoreDataListerner(new TagFilterLabelView.HasMoreDataListerner() {
            @Override
            public void callBack(boolean isEnd,int height) {
                if (isEnd) {
                    isOpen = false;
                    moreGroup.setVisibility(View.VISIBLE);
                    moreGroup.setImageResource(R.drawable.im_shoucang_arrow_open);
                }
            }
        });
        tagfilter.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int pos, String text) {
                // pos indexes mList. The "all" entry, with id -1, gives an empty groupTypeId, and
                // any other tag gives its id as a string, for example 12 gives "12". The list then
                // reloads with a loading dialog.
                groupTypeId = mList.get(pos).getId() == -1 ? "" : mList.get(pos).getId() + "";
                Log.i("jxj", groupTypeId + "--");
                initData(true);
            }
        });
        // The tag view starts collapsed at two lines. The arrow click switches between this cap
        // and -1, which removes it.
        tagfilter.setMaxLines(2);
        moreGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (isOpen) {
                    isOpen = false;
                    tagfilter.setMaxLines(2);
                    moreGroup.setImageResource(R.drawable.im_shoucang_arrow_open);
                } else {
                    isOpen = true;
                    tagfilter.setMaxLines(-1);
                    moreGroup.setImageResource(R.drawable.im_shoucang_arrow_close);
                }
            }
        });
        // Long-press opens the single-entry delete dialog only when the user may delete the entry.
        // That is when the user sent it, or when the user is Owner or Manager of the team. Other
        // members get no dialog and no message.
        if (types.equalsIgnoreCase("0")){
            listGroup.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    NewFileEntity entity = (NewFileEntity) mAdapterFileList.getItem(position);

                    // Entries without message JSON or without a type are skipped. Returning true
                    // consumes the long press in every case, so no item click follows it.
                    if (entity == null || entity.getMsgJson() == null || TextUtils.isEmpty(entity.getMsgType())) {
                        return true;
                    }
                    // An entry counts as the user's own when its sender account equals the worker
                    // number stored in user preferences.
                    if (entity.getMsgJson().getFromAccount().equals(UserPreferenceUtils.getInstance(mContext).getWorkerNo())) {
                        myDialog = new MyDialog(FileListActivity.this, new MyDialogListener(entity.getMsgType(), entity.getMsgJson().getMsgidClient()), R.style.MyDialogStyle, Gravity.CENTER);
                        myDialog.show();
                    } else {
                        // A cached member is checked at once. When none is cached, the member is
                        // fetched asynchronously and the dialog is shown from the callback if the
                        // role qualifies. A failed fetch shows nothing.
                        final TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(toTarget, NimUIKit.getAccount());
                        if (teamMember != null) {
                            if (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager) {
                                myDialog = new MyDialog(FileListActivity.this, new MyDialogListener(entity.getMsgType(), entity.getMsgJson().getMsgidClient()), R.style.MyDialogStyle, Gravity.CENTER);
                                myDialog.show();
                            }
                        } else {
                            TeamDataCache.getInstance().fetchTeamMember(toTarget, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {
                                @Override
                                public void onResult(boolean success, TeamMember member, int code) {
                                    if (success && member != null) {
                                        if (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager) {
                                            myDialog = new MyDialog(FileListActivity.this, new MyDialogListener(entity.getMsgType(), entity.getMsgJson().getMsgidClient()), R.style.MyDialogStyle, Gravity.CENTER);
                                            myDialog.show();
                                        }
                                    }
                                }
                            });
                        }
                    }
                    return true;
                }
            });
        }else if ("2".equals(types)){
            // Same rules as the team branch above, but roles come from the super-team cache and
            // SuperTeamMember.
            listGroup.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    NewFileEntity entity = (NewFileEntity) mAdapterFileList.getItem(position);

                    if (entity == null || entity.getMsgJson() == null || TextUtils.isEmpty(entity.getMsgType())) {
                        return true;
                    }
                    if (entity.getMsgJson().getFromAccount().equals(UserPreferenceUtils.getInstance(mContext).getWorkerNo())) {
                        myDialog = new MyDialog(FileListActivity.this, new MyDialogListener(entity.getMsgType(), entity.getMsgJson().getMsgidClient()), R.style.MyDialogStyle, Gravity.CENTER);
                        myDialog.show();
                    } else {
                        final SuperTeamMember teamMember = SuperTeamDataCache.getInstance().getTeamMember(toTarget, NimUIKit.getAccount());
                        if (teamMember != null) {
                            if (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager) {
                                myDialog = new MyDialog(FileListActivity.this, new MyDialogListener(entity.getMsgType(), entity.getMsgJson().getMsgidClient()), R.style.MyDialogStyle, Gravity.CENTER);
                                myDialog.show();
                            }
                        } else {
                            SuperTeamDataCache.getInstance().fetchTeamMember(toTarget, NimUIKit.getAccount(), new SimpleCallback<SuperTeamMember>() {
                                @Override
                                public void onResult(boolean success, SuperTeamMember member, int code) {
                                    if (success && member != null) {
                                        if (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager) {
                                            myDialog = new MyDialog(FileListActivity.this, new MyDialogListener(entity.getMsgType(), entity.getMsgJson().getMsgidClient()), R.style.MyDialogStyle, Gravity.CENTER);
                                            myDialog.show();
                                        }
                                    }
                                }
                            });
                        }
                    }
                    return true;
                }
            });
        }
        tv_title.setText("文件列表");
        imgeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                FileListActivity.this.finish();
            }
        });

        // The adapter starts empty and is filled by initData through updateListView2. It also
        // receives types and toTarget, which the activity passes to it.
        mAdapterFileList = new AdapterFileList(this, new ArrayList<NewFileEntity>(), types, toTarget);
        listGroup.setAdapter(mAdapterFileList);
        // Toggles the tapped entry in the adapter's selection map. Before that, it requires the
        // entry to have the same msgType as the selection, taken from the first map value with a
        // non-empty type. For example, with a FILE entry selected, tapping a DOCUMENT entry shows
        // a toast and leaves the map unchanged. The local types declared inside the check shadows
        // the field only within that block; the checks further down read the field.
        mAdapterFileList.setOnItemViewClickListener(new AdapterFileList.OnItemViewClickListener() {
            @Override
            public void onItemClick(int pos) {
                NewFileEntity entity = (NewFileEntity) mAdapterFileList.getItem(pos);
                Map<String, NewFileEntity> map = mAdapterFileList.getMap();
                if (mAdapterFileList.getMap() != null && mAdapterFileList.getMap().size() > 0) {
                    String types = "FILE";
                    for (NewFileEntity entity2 : mAdapterFileList.getMap().values()) {
                        if (entity2 == null || TextUtils.isEmpty(entity2.getMsgType())) {
                            continue;
                        }
                        types = entity2.getMsgType();
                        break;
                    }
                    if (TextUtils.isEmpty(types) || entity == null || entity.getMsgType() == null || !types.equals(entity.getMsgType())) {
                        ToastUtil.showSingletonToasts("文件与乐文档不能同时选择");
                        return;
                    }
                }
                // The user's own entries can always be toggled. Others' entries can be toggled
                // only for the two team kinds, and no role check is made here, because roles are
                // checked when delete is pressed.
                if (entity != null && entity.getMsgJson() != null) {
                    if (entity.getMsgJson().getFromAccount().equals(UserPreferenceUtils.getInstance(mContext).getWorkerNo())) {
                        if (!map.containsKey(entity.getMsgidClient())) {
                            map.put(entity.getMsgidClient(), entity);
                        } else {
                            map.remove(entity.getMsgidClient());
                        }
                        mAdapterFileList.setMap(map);

                    } else {
                        if ("0".equals(types)) {
                            if (!map.containsKey(entity.getMsgidClient())) {
                                map.put(entity.getMsgidClient(), entity);
                            } else {
                                map.remove(entity.getMsgidClient());
                            }
                            mAdapterFileList.setMap(map);
                        }else if ("2".equals(types)){
                            if (!map.containsKey(entity.getMsgidClient())) {
                                map.put(entity.getMsgidClient(), entity);
                            } else {
                                map.remove(entity.getMsgidClient());
                            }
                            mAdapterFileList.setMap(map);
                        }
                    }
                }

                // Delete and forward are enabled exactly when the selection map is non-empty. The
                // same rule is applied again after a successful delete.
                if (mAdapterFileList.getMap() != null && mAdapterFileList.getMap().size() > 0) {
                    buttonDelete.setBackgroundResource(R.drawable.red_button_radius2);
                    buttonDelete.setEnabled(true);
                    buttonForward.setBackgroundResource(R.drawable.basic_bg_ff9e00_2radius);
                    buttonForward.setEnabled(true);
                } else {
                    buttonDelete.setBackgroundResource(R.drawable.basic_bg_e7_2radius);
                    buttonDelete.setEnabled(false);
                    buttonForward.setBackgroundResource(R.drawable.basic_bg_e7_2radius);
                    buttonForward.setEnabled(false);
                }
            }
        });


        seachLayout = (RelativeLayout) findViewById(R.id.seach_relative_layout);
        // Search opens in its own screen and receives the same three extras this screen was
        // started with.
        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(FileListActivity.this, SearchFileActivity.class);
                intent.putExtra("types", types);
                intent.putExtra("toTarget", toTarget);
                intent.putExtra("fromAccount", fromAccount);
                startActivity(intent);
            }
        });
        // Leaving edit mode clears the selection by installing a new empty map and restores the
        // search bar. Entering edit mode shows the bottom bar with both buttons disabled until the
        // first tap.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (isEdit) {
                    isEdit = false;
                    titleRight.setVisibility(View.VISIBLE);
                    layoutBottom.setVisibility(View.GONE);
                    search_relative.setVisibility(View.VISIBLE);
                    mAdapterFileList.setMap(new HashMap<String, NewFileEntity>());
                    titleRight.setText("多选");
                } else {
                    isEdit = true;
                    titleRight.setVisibility(View.VISIBLE);
                    layoutBottom.setVisibility(View.VISIBLE);
                    search_relative.setVisibility(View.GONE);
                    buttonDelete.setBackgroundResource(R.drawable.basic_bg_e7_2radius);
                    buttonDelete.setEnabled(false);
                    buttonForward.setBackgroundResource(R.drawable.basic_bg_e7_2radius);
                    buttonForward.setEnabled(false);
                    titleRight.setText("取消");
                }
                mAdapterFileList.setEdit(isEdit);
            }
        });
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Nothing happens when the selection is empty, so deleFile is never asked to
                // remove zero entries.
                if (mAdapterFileList.getMap() == null || mAdapterFileList.getMap().size() <= 0) {
                    return;
                }
                // The role checked is the current user's, not the entry's, so the first entry sent
                // by someone else decides for the whole selection. The user's own entries skip the
                // check.
                for (NewFileEntity entity : mAdapterFileList.getMap().values()) {
                    if (entity == null || entity.getMsgJson() == null) {
                        continue;
                    }
                    // Another sender's entry needs the Owner or Manager role. When the cached
                    // member lacks that role, a toast is shown and the whole delete is abandoned.
                    // A member not cached yet is fetched first, and the tap is run again with it.
                    if (!entity.getMsgJson().getFromAccount().equals(UserPreferenceUtils.getInstance(mContext).getWorkerNo())) {
                        if ("0".equals(types)) {
                            final TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(toTarget, NimUIKit.getAccount());
                            if (teamMember != null) {
                                if (teamMember.getType() != TeamMemberType.Owner && teamMember.getType() != TeamMemberType.Manager) {
                                    ToastUtil.showSingletonToasts("只能删除自己发送的文件");
                                    return;
                                }
                            } else {
                                TeamDataCache.getInstance().fetchTeamMember(toTarget, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {
                                    @Override
                                    public void onResult(boolean success, TeamMember member, int code) {
                                        if (success && member != null) {
                                            if (member.getType() != TeamMemberType.Owner && member.getType() != TeamMemberType.Manager) {
                                                ToastUtil.showSingletonToasts("只能删除自己发送的文件");
                                                return;
                                            }
                                            buttonDelete.performClick();
                                        }
                                    }
                                });
                                return;
                            }
                        }else if ("2".equals(types)){
                            final SuperTeamMember teamMember = SuperTeamDataCache.getInstance().getTeamMember(toTarget, NimUIKit.getAccount());
                            if (teamMember != null) {
                                if (teamMember.getType() != TeamMemberType.Owner && teamMember.getType() != TeamMemberType.Manager) {
                                    ToastUtil.showSingletonToasts("只能删除自己发送的文件");
                                    return;
                                }
                            } else {
                                SuperTeamDataCache.getInstance().fetchTeamMember(toTarget, NimUIKit.getAccount(), new SimpleCallback<SuperTeamMember>() {
                                    @Override
                                    public void onResult(boolean success, SuperTeamMember member, int code) {
                                        if (success && member != null) {
                                            if (member.getType() != TeamMemberType.Owner && member.getType() != TeamMemberType.Manager) {
                                                ToastUtil.showSingletonToasts("只能删除自己发送的文件");
                                                return;
                                            }
                                            buttonDelete.performClick();
                                        }
                                    }
                                });
                                return;
                            }
                        }
                    }
                }

                // Collects the client ids and joins them with commas. For example, ids a and b
                // give "a,b" and a size of 2. deleFile later compares that size with the count the
                // server reports. Because item clicks keep one type per selection, msgTypeStr ends
                // up as the shared type.
                List<String> msgIds = new ArrayList<>();
                for (NewFileEntity entity : mAdapterFileList.getMap().values()) {
                    if (entity != null && !TextUtils.isEmpty(entity.getMsgType())) {
                        msgTypeStr = entity.getMsgType();
                    }
                    if (entity != null && entity.getMsgJson() != null) {
                        msgIds.add(entity.getMsgJson().getMsgidClient());
                    }
                }
                deleFile(msgTypeStr, StringUtils.onListToString(msgIds, ","), msgIds.size());
            }
        });
        // Forwarding needs a non-empty selection. selectCount is fixed from the map size here,
        // before foword takes its snapshot.
        buttonForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mAdapterFileList.getMap() != null && mAdapterFileList.getMap().size() > 0) {
                    selectCount = mAdapterFileList.getMap().size();
                    foword();
                }

            }
        });


    }


    /**
     * Precondition: the selection map is non-empty, which the forward button checks. It snapshots
     * the selection, resets the collected messages and the index, shows a progress dialog, and
     * starts the first load; the handler drives the rest.
     */
    private void foword() {
        selectList = new ArrayList<>();
        for (NewFileEntity chatDetailEntity : mAdapterFileList.getMap().values()) {
            selectList.add(chatDetailEntity);
        }
        showLoadDialog(this, "获取消息中...");
        messageList = new ArrayList<>();
        currpostion = 0;
        loadMessage(selectList.get(currpostion));

    }

    /**
     * Each entry is loaded on a new thread, but only one load runs at a time, because the next
     * load starts only from the handler after the previous one reports.
     */
    private void loadMessage(final NewFileEntity chatDetailEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (messageList == null) {
                    messageList = new ArrayList<>();
                }

                getMessage(chatDetailEntity);
            }
        }).start();
    }

    /**
     * Document entries are turned into a new custom message built locally. For other entries, the
     * message is first looked up with CollectMsgUtil.getMessgae and, when that returns null,
     * loaded remotely. Every success appends exactly one message and posts what 0.
     */
    private void getMessage(NewFileEntity entity) {
        try {

            // The document becomes a JSON object of type "multi" holding one MultiBean of type
            // "document". It is wrapped in an ImageTextAttachment and addressed P2P to the user's
            // own worker number.
            if (entity != null && !TextUtils.isEmpty(entity.getMsgType()) && "DOCUMENT".equals(entity.getMsgType())) {
                List<MultiBean> multiBeans = new ArrayList<>();
                MultiBean multiBean = new MultiBean();
                //文档
                MultiFileBean file = new MultiFileBean();
                multiBean.setType("document");
                file.setDocPadId(entity.getMsgJson().getAttach().getDocPadId());
                file.setDocId(String.valueOf(entity.getMsgJson().getAttach().getDocId()));
                String docName = entity.getMsgJson().getAttach().getName();
                // Names longer than 20 characters are cut. A 25-character name becomes its first
                // 20 characters plus "...", while a name of exactly 20 characters is kept whole.
                file.setDocName(docName.length() > 20 ? docName.substring(0, 20) + "..." : docName);
                file.setEmpNumber(entity.getMsgJson().getAttach().getEmpNumber());
                multiBean.setFile(file);
                multiBeans.add(multiBean);
                JSONObject json_chat = new JSONObject();
                json_chat.put("type", "multi");
                json_chat.put("msgs", multiBeans);
                IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(mContext).getWorkerNo(), SessionTypeEnum.P2P, new ImageTextAttachment(json_chat));
                messageList.add(message);
                handler.sendEmptyMessage(0);
            } else {
                IMMessage message = CollectMsgUtil.getMessgae(entity.getMsgidClient());
                if (message == null) {
                    // Maps the entry's conversation type to what the remote load expects. "TEAM"
                    // becomes "team", "SUPER_TEAM" becomes "superTeam", and anything else,
                    // including an empty value, stays "p2p".
                    String convType = "p2p";
                    if (!TextUtils.isEmpty(entity.getConvType())) {
                        if ("TEAM".equals(entity.getConvType())) {
                            convType = "team";
                        } else if ("SUPER_TEAM".equals(entity.getConvType())) {
                            convType = "superTeam";
                        } else {
                            convType = "p2p";
                        }
                    }
                    CollectMsgUtil.loadMessage(entity.getFromAccount(), convType, entity.getMsgTime(), entity.getMsgidClient(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                        @Override
                        public void onSuccess(IMMessage msg) {
                            messageList.add(msg);
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onFailed() {
                            messageList = new ArrayList<>();
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    });
                } else {
                    messageList.add(message);
                    handler.sendEmptyMessage(0);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the group tags for toTarget with the getResourceGroupData method. On success, an
     * "all" entry with id -1 is put first and tag 0 is preselected. On an error or unsuccessful
     * response, the tag area is hidden. Every outcome then calls initData(false), whose response
     * handlers close the loading dialog opened here.
     */
    private void loadGroup() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tid", toTarget + "");
        params.put("msgBody", JSON.toJSONString(jsonObject));

        // The host here comes from IMApi, while initData and deleFile build their URLs from
        // HostManage.
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "getResourceGroupData", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToasts(getResources().getString(R.string.server_error));
                constraintType.setVisibility(View.GONE);
                initData(false);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    mList = RequestUtil.secondlevelDateArrayJson(response.getData(), FileGroup.class);
                    FileGroup group = new FileGroup();
                    group.setId(-1);
                    group.setName("全部");
                    mList.add(0, group);
                    tagfilter.onCreateTagByObject(mList, 0, true);
                    constraintType.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                    constraintType.setVisibility(View.GONE);
                }
                initData(false);
            }
        });
    }

    /**
     * Asks for confirmation, then sends the ids to service method "50022". The types parameter
     * shadows the field and chooses the key: "DOCUMENT" sends the ids as docIdServer, and any
     * other type sends them as msgIdClient. size is the number of ids, and success is judged
     * against it.
     */
    private void deleFile(final String types, final String msgIds, final int size) {
        BasicMyDialog mDialog = new BasicMyDialog(FileListActivity.this);
        mDialog.setCancelable(false);
        mDialog.setEanbleBackKey(true);
        mDialog.setMytitle("提示", true);
        mDialog.setMsg("是否确定删除选择的文件？");
        mDialog.setCancelText("取消");
        mDialog.setOkText("确定");
        mDialog.setOkTextColor(Color.parseColor("#E03236"));
        mDialog.setCancelTextColor(Color.parseColor("#000000"));
        mDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // 1: confirm button
                if (which == 1) {
                    showLoadDialog(FileListActivity.this, "正在删除中...");
                    final Map<String, String> params = new HashMap<>();
                    final JSONObject jsonObject = new JSONObject();
                    if ("DOCUMENT".equals(types)) {
                        jsonObject.put("docIdServer", msgIds);
                    } else {
                        jsonObject.put("msgIdClient", msgIds);
                    }
                    params.put("msgBody", JSON.toJSONString(jsonObject));
                    String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";

                    NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50022", ASEComm.ASE_V, params, new OAAseFastJsonCallback(FileListActivity.this, url, params) {

                        @Override
                        public void _onError(Throwable e) {
                            closeLoadDialog();
                            ToastUtil.showSingletonToast(FileListActivity.this, getResources().getString(R.string.server_error));
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            closeLoadDialog();
                            if (response == null) {
                                ToastUtil.showSingletonToast(FileListActivity.this, "服务器开小差了，稍后再试~~~");
                                return;
                            }
                            if (response.isSuccess()) {
                                JSONObject object = JSON.parseObject(response.getData());
                                // The delete counts as successful only when the server's amount
                                // equals the requested size as text. For example, with three ids,
                                // "3" succeeds and "2" shows the failure toast with the list
                                // unchanged.
                                if (!object.getString("amount").equals("" + size)) {
                                    ToastUtil.showSingletonToast(FileListActivity.this, "删除失败！");
                                } else {
                                    ToastUtil.showSingletonToast(FileListActivity.this, "删除成功！");
                                    if (mAdapterFileList.getMap() != null && mAdapterFileList.getMap().size() > 0) {
                                        if (chatFileEntityList != null && chatFileEntityList.size() > 0) {
                                            // Selected entries are taken out of the loaded list
                                            // with List.remove, which matches by equals. The
                                            // trimmed list is then pushed back to the adapter.
                                            for (NewFileEntity entity : mAdapterFileList.getMap().values()) {
                                                chatFileEntityList.remove(entity);
                                            }
                                            mAdapterFileList.updateListView(chatFileEntityList);
                                        }
                                    }
                                    // The buttons are re-evaluated against the adapter's selection
                                    // map, using the same rule as the item click.
                                    if (mAdapterFileList.getMap() != null && mAdapterFileList.getMap().size() > 0) {
                                        buttonDelete.setBackgroundResource(R.drawable.red_button_radius2);
                                        buttonDelete.setEnabled(true);
                                        buttonForward.setBackgroundResource(R.drawable.basic_bg_ff9e00_2radius);
                                        buttonForward.setEnabled(true);
                                    } else {
                                        buttonDelete.setBackgroundResource(R.drawable.basic_bg_e7_2radius);
                                        buttonDelete.setEnabled(false);
                                        buttonForward.setBackgroundResource(R.drawable.basic_bg_e7_2radius);
                                        buttonForward.setEnabled(false);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
        mDialog.show();
    }

    /**
     * isLoad controls only whether a loading dialog opens; loadGroup passes false because it
     * already opened one. The request asks service method "50001" for FILE and DOCUMENT messages
     * between toTarget and fromAccount, filtered by groupTypeId, with every other field left
     * blank.
     */
    private void initData(boolean isLoad) {
        if (isLoad) {
            this.showLoadingDialog();
        }
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("toTarget", toTarget);
        jsonObject.put("fromAccount", fromAccount);
        jsonObject.put("msgIdServer", "");
        jsonObject.put("msgIdClient", "");
        jsonObject.put("msgType", "FILE,DOCUMENT");
        jsonObject.put("keyWord", "");
        jsonObject.put("page", "");
        jsonObject.put("rows", "");
        jsonObject.put("startDate", "");
        jsonObject.put("endDate", "");
        jsonObject.put("sortord", "");
        jsonObject.put("status", "");
        jsonObject.put("msgGroup", "");
        jsonObject.put("groupTypeId", groupTypeId + "");
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "im_message", "50001", "2", params, new JJSOAFastJsonCallback(this, url, params) {

            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(FileListActivity.this, getResources().getString(R.string.server_error));
                hideLoadingDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                hideLoadingDialog();
                if (response == null) {
                    ToastUtil.showSingletonToast(FileListActivity.this, "服务器开小差了，稍后再试~~~");
                } else {
                    // An unsuccessful response leaves the current list and views as they were. A
                    // successful one shows the list when it has entries and the empty hint
                    // otherwise. The load-all text is hidden in both cases.
                    if (response.isSuccess()) {
                        //处理列表
                        chatFileEntityList = JJSMobileOAApi.getNoteList(response.getData(), NewFileEntity.class);
                        if (chatFileEntityList != null && chatFileEntityList.size() > 0) {
                            mAdapterFileList.updateListView2(chatFileEntityList);
                            listGroup.setVisibility(View.VISIBLE);
                            loadAllText.setVisibility(View.GONE);
                            hintMsgText.setVisibility(View.GONE);
                        } else {
                            listGroup.setVisibility(View.GONE);
                            loadAllText.setVisibility(View.GONE);
                            hintMsgText.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        });
    }

    /**
     * Redraws the rows when a non-null entity event arrives; the underlying list is not reloaded.
     */
    public void onEvent(NewFileEntity entity) {
        if (entity != null) {
            mAdapterFileList.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the rows when an event carrying a message arrives, without reloading the list.
     */
    public void onEvent(MessageEvent event) {
        if (event != null && event.getImMessage() != null) {
            mAdapterFileList.notifyDataSetChanged();
        }
    }

    /**
     * "filelist_refresh" exits multi-select exactly as the cancel branch of the title button does:
     * the bottom bar is hidden, the selection is cleared and the adapter leaves edit mode.
     */
    public void onEventMainThread(String event) {
        if (event.equals("filelist_refresh")) {
            isEdit = false;
            titleRight.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.GONE);
            search_relative.setVisibility(View.VISIBLE);
            mAdapterFileList.setMap(new HashMap<String, NewFileEntity>());
            titleRight.setText("多选");
            mAdapterFileList.setEdit(isEdit);
        }
    }
    /**
     * Click handler for the long-press dialog, bound to one entry's type and client id. Its own
     * msgTypeStr field shadows the activity's field. A click dismisses the dialog and asks
     * deleFile to remove that one entry, so the server must report an amount of 1.
     */
    class MyDialogListener implements View.OnClickListener {
        String msgidClient;
        String msgTypeStr;

        public MyDialogListener(String str, String msgidClient) {
            this.msgidClient = msgidClient;
            this.msgTypeStr = str;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
            }
            deleFile(msgTypeStr, msgidClient, 1);
        }
    }
}
