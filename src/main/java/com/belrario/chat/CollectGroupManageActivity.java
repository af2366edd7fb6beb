/*
 * Shows the current worker's favorite groups, loaded from the server, and works in one of two
 * modes chosen by the "type" intent extra. In management mode (type 0) the bottom bar lets the
 * user rename one selected group or delete the selected groups, and the add button creates a
 * group. After each successful change the list is reloaded through loadData. In picking mode the
 * user selects a group and presses Done, which files one item from the intent: a single IM
 * message, a page's HTML, a list of messages sent one after another, or a move of an existing
 * favorite. Every request goes to the same host path with a request code, and each body is a JSON
 * string under the "msgBody" parameter.
 */
package com.belrario.chat;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.LYJToast;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.bean.CollectGroup;
import com.belrario.chat.receiver.CollectOnItemViewClickListener;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.AccountsDao;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.belrario.assistant.utils.ImageHostUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 收藏分组管理
 */
@Route(path = "/chat/CollectGroupManageActivity")
public class CollectGroupManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Group rows shown by the adapter. loadData replaces this reference with the parsed server
     * list. The keys of the adapter's selection map are used as positions in this list, so it must
     * match the rows the adapter displays.
     */
    private List<CollectGroup> mList = new ArrayList<CollectGroup>();
    /**
     * Owns the selection map that onClick and setBottomView read to find which rows are chosen.
     */
    private MessageCollectGroupAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView leftBtn;
    private TextView leftTextView;
    private TextView topTitle;
    private TextView rightTextView;
    /**
     * Visible only in management mode. It holds tvLeft, the rename button, and tvRight, the delete
     * button, whose enabled state setBottomView keeps in step with the selection.
     */
    private ConstraintLayout bottomView;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView addGroup;
    //intent提取
    private String html;
    /**
     * Single message to file. Done checks it first, before html, collectMsgList and collectId.
     */
    private IMMessage mIMMessage;

    /**
     * Any value other than 0 gives the picking layout with Cancel and Done in the title bar.
     */
    private int type;//0:表示分组  1：表示收藏
    /**
     * Read only when no message, HTML or message list was passed in, and then sent by move() as
     * the favorite to transfer.
     */
    private String collectId;  //收藏 业务id  表示 更改分组时转移  收藏 id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjschat_activity_collect_group_manage);
        // Sets a white status bar with dark icons and makes the layout fit the system windows
        // before any views are bound.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        // All extras are read before iniView and loadData run, because iniView picks the layout
        // from type and the Done handler later reads these fields.
        type = getIntent().getIntExtra("type",0);
        html = getIntent().getStringExtra("html");
        collectId = getIntent().getStringExtra("collectId");
        mIMMessage = (IMMessage) getIntent().getSerializableExtra("mIMMessage");
        // An unchecked cast of a serializable extra. If the extra is absent the list stays null,
        // and onClick checks for that before using it.
        collectMsgList = (List<IMMessage>) getIntent().getSerializableExtra("collectMsgList");
        iniView();
        loadData();
    }

    /**
     * Binds the views, sends all six clickable views to onClick, sets up the adapter, and then
     * chooses the layout from type.
     */
    private void iniView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftTextView = (TextView) findViewById(R.id.leftTextView);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        addGroup = (TextView) findViewById(R.id.addGroup);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bottomView = (ConstraintLayout) findViewById(R.id.bottom_view);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);

        leftBtn.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        addGroup.setOnClickListener(this);

        TextViewUtils.setBoldText(topTitle);
        adapter = new MessageCollectGroupAdapter(this, mList);
        // Only onChebox does any work. The adapter calls it when the selection changes, so the
        // bottom buttons can be updated and the rows redrawn.
        adapter.setMyOnClickListener(new CollectOnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {

            }

            @Override
            public void onItemLongClick(View view, int position, Object o) {

            }

            @Override
            public void onClick(View view, int position, int index, Object o) {

            }

            @Override
            public void onChebox() {
                setBottomView(adapter.getMap());//设置底部按钮
                // Posting delays the refresh until the current callback has returned, so the
                // adapter is not notified while the RecyclerView may still be binding or handling
                // the touch that changed the selection.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        CollectGroupManageActivity.this.adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item changes do not resize the RecyclerView itself, which lets it skip a full relayout
        // when only the contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Type 0 shows the bottom bar and keeps the back arrow. Any other value hides the bar and
        // swaps the arrow for Cancel and Done text buttons.
        if (type == 0) {
            bottomView.setVisibility(View.VISIBLE);
            topTitle.setText("管理分组");
            // The adapter receives 1 here and 2 in the picking branch. How each value changes the
            // rows is up to the adapter.
            adapter.setEdit(1);
        } else {
            bottomView.setVisibility(View.GONE);
            topTitle.setText("乐聊收藏");
            leftBtn.setVisibility(View.GONE);
            leftTextView.setText("取消");
            leftTextView.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("完成");
            adapter.setEdit(2);
        }
    }

    /**
     * Enables the bottom buttons based on how many rows are selected. With none, or a null map,
     * both are disabled. With exactly one, both are enabled. With two or more, rename is disabled
     * and delete stays enabled. Example: selecting rows 0 and 3 gives a map of size 2, so tvLeft
     * turns off and tvRight stays on.
     */
    private void setBottomView(Map<Integer, Integer> map) {
        if (map == null || map.size() == 0) {
            tvLeft.setEnabled(false);
            tvRight.setEnabled(false);
            tvLeft.setTextColor(Color.parseColor("#BFBFBF"));
            tvRight.setTextColor(Color.parseColor("#BFBFBF"));
        } else {
            // Rename applies to a single group, so it is allowed only when the map holds exactly
            // one entry.
            if (map.size() > 1) {
                tvLeft.setEnabled(false);
                tvLeft.setTextColor(Color.parseColor("#BFBFBF"));
            } else {
                tvLeft.setEnabled(true);
                tvLeft.setTextColor(Color.parseColor("#000000"));
            }
            tvRight.setEnabled(true);
            tvRight.setTextColor(Color.parseColor("#E03236"));
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to the statistics agent before it is routed by view id.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        } else if (view.getId() == R.id.leftTextView) {
            finish();
        } else if (view.getId() == R.id.rightTextView) {
            // Done needs a chosen group, so an empty selection only shows a prompt and sends
            // nothing.
            if (adapter.getMap() == null || adapter.getMap().size() == 0) {
                ToastUtil.showSingletonToasts("请选择分组");
                return;
            }
            // Because of the break, only the first entry in the map's iteration order is used.
            // What gets filed is decided in this order: message, then HTML, then message list,
            // then collectId. If none of them is set, nothing is sent.
            for (Map.Entry<Integer, Integer> entry : adapter.getMap().entrySet()) {
                if ( mIMMessage != null) {
                    collectMessage(this, mIMMessage, "" + mList.get(entry.getKey()).getId());
                }else if(!TextUtils.isEmpty(html)){
                    collectMessagess(this, html, "" + mList.get(entry.getKey()).getId());
                }else if (collectMsgList!= null && collectMsgList.size() > 0) {
                        // Starts the one-by-one upload from the current collectpostion with the
                        // chosen group id.
                        collectMessage("" + mList.get(entry.getKey()).getId());
                }else if (!TextUtils.isEmpty(collectId)) {
                    move("" + mList.get(entry.getKey()).getId());
                }
                break;
            }
        } else if (view.getId() == R.id.addGroup) {
            // Passing null makes the dialog open in create mode.
            showEditName(null);
        } else if (view.getId() == R.id.tv_left) {
            // tv_left is enabled only when exactly one row is selected, so the first entry here is
            // the single selected group.
            for (Map.Entry<Integer, Integer> entry : adapter.getMap().entrySet()) {
                showEditName(mList.get(entry.getKey()));
                break;
            }
        } else if (view.getId() == R.id.tv_right) {
            // Each entry in the selection map is sent for deletion.
            for (Map.Entry<Integer, Integer> entry : adapter.getMap().entrySet()) {
                // Each deletion is its own request. Each one that succeeds triggers its own
                // loadData, so deleting n groups can reload the list up to n times.
                deleteGroup("" + mList.get(entry.getKey()).getId());
            }
        }
    }

    /**
     * Fetches the worker's groups with request 50030. Both callbacks close the load dialog. On
     * success the parsed list replaces mList and is given to the adapter after refshMap. On
     * failure the current rows stay and the server's message is shown.
     */
    private void loadData() {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue()
                , "50030", ASEComm.ASE_V
                , params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    mList = RequestUtil.secondlevelDateArrayJson(httpRes.getData(), CollectGroup.class);
                    // refshMap runs before addItems, so the adapter's map is handled before the
                    // new rows arrive and old selection keys are not matched against a different
                    // list.
                    adapter.refshMap();
                    adapter.addItems(mList, true);
                } else {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Creates a group with request 50027, sending the entered name and the worker number.
     */
    private void addGroup(String name) {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        jsonObject.put("name", name);
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue()
                , "50027", ASEComm.ASE_V
                , params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // The load dialog is not closed here on success. loadData shows it again and
                    // closes it when the reload finishes. It is closed only on the failure and
                    // error paths.
                    loadData();

                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }

            }

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(getResources().getString(R.string.server_error));
            }
        });
    }
    /**
     * Renames the group with request 50032, sending the new name and the group id as a string.
     * This request closes its dialog before the reload starts.
     */
    private void editName(String name, String id) {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        jsonObject.put("name", name);
        jsonObject.put("groupId", id);
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue()
                , "50032", ASEComm.ASE_V
                , params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    loadData();

                } else {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }

            }

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Deletes one group with request 50028. On success the list is reloaded, so the deleted row
     * and its selection disappear.
     */
    private void deleteGroup(String id) {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        jsonObject.put("groupId", id);
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue()
                , "50028", ASEComm.ASE_V
                , params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    loadData();

                } else {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }

            }

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Opens a name dialog. A null group means "create" with an empty field. A non-null group means
     * "rename" with the current name filled in. Outside touches and the back key do not close it,
     * so only the two buttons dismiss it.
     */
    private void showEditName(final CollectGroup collectGroup) {
        BaseDialogFragment fragment = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.jjschat_collect_group_manage_edit_name, new CustomListener() {
                    @Override
                    public void customLayout(View contentView, final DialogFragment fragment) {
                        final TextView dialogTvTitle = (TextView) contentView.findViewById(R.id.dialog_tv_title);
                        final EditTextWithDelete dialogTvMsg = (EditTextWithDelete) contentView.findViewById(R.id.dialog_tv_msg);
                        TextView dialogTvCancel = (TextView) contentView.findViewById(R.id.dialog_tv_cancel);
                        TextView dialogTvOk = (TextView) contentView.findViewById(R.id.dialog_tv_ok);
                        TextViewUtils.setBoldText(dialogTvTitle);
                        dialogTvMsg.setHint("请输入分组名称");
                        if (collectGroup == null) {
                            dialogTvTitle.setText("新建分组");
                        } else {
                            dialogTvTitle.setText("重命名分组");
                            dialogTvMsg.setText(collectGroup.getName());
                            // Puts the cursor after the prefilled name so the user can keep typing
                            // or delete from the end.
                            dialogTvMsg.setSelection(dialogTvMsg.getText().toString().length());
                        }
                        dialogTvOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // TextUtils.isEmpty checks only for zero length, so a name made of
                                // spaces passes and is sent.
                                if (TextUtils.isEmpty(dialogTvMsg.getText().toString())) {
                                    ToastUtil.showSingletonToasts("请输入分组名称");
                                    return;
                                }
                                if (collectGroup != null) {
                                    // 重命名时名称未变则不提交
                                    if (!dialogTvMsg.getText().toString().equals(collectGroup.getName())) {
                                        editName(dialogTvMsg.getText().toString(), "" + collectGroup.getId());
                                    }
                                } else {
                                    addGroup(dialogTvMsg.getText().toString());
                                }
                                // The dialog is closed once a request has started, and also when
                                // an unchanged rename sent nothing. Its result shows up only
                                // through the reload or a toast.
                                fragment.dismiss();
                            }
                        });
                        dialogTvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                    }
                })
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create();
        // The fragment is tagged with the bottom-sheet class's simple name when it is shown.
        fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    //构造 消息BODY 收藏   参数
    public Map getCollectMap(Context context, IMMessage imMessage, String groupId) {

        // Builds a one-entry map whose "msgBody" is JSON describing the message: a type label, the
        // worker number, an HTML rendering, sourceType, the sender's icon and name, groupId and
        // session fields. Example: a text message "hi" filed into group "12" gives type "text",
        // html "<p>hi</p>", text "hi" and groupId "12".
        Map mapItem = new HashMap();
        JSONObject msgBodyItem = new JSONObject();

        // Built-in message types map straight to a label. Custom messages are sorted by the "type"
        // field of their attachment JSON, and anything else becomes "else".
        if (imMessage.getMsgType() == MsgTypeEnum.location) {
            msgBodyItem.put("type", "geo");//消息体格式
        }else if (imMessage.getMsgType() == MsgTypeEnum.audio) {
            msgBodyItem.put("type", "audio");//消息体格式
        }else if (imMessage.getMsgType() == MsgTypeEnum.file) {
            msgBodyItem.put("type", "file");//消息体格式
        }else if (imMessage.getMsgType() == MsgTypeEnum.video) {
            msgBodyItem.put("type", "video");//消息体格式
        }else if (imMessage.getMsgType() == MsgTypeEnum.image) {
            msgBodyItem.put("type", "image");//消息体格式
        }else if (imMessage.getMsgType() == MsgTypeEnum.text) {
            msgBodyItem.put("type", "text");//消息体格式
        } else if (imMessage.getMsgType() == MsgTypeEnum.custom) {
            // Attachment types "5" to "9" are all labelled "link". "multi" is a merged chat record
            // and its children are checked. Any other custom type becomes "else".
            String type = JSON.parseObject(imMessage.getAttachment().toJson(true)).getString("type");
            if (type.equals("5") || type.equals("6") || type.equals("7") || type.equals("8") || type.equals("9")) {
                // 链接
                msgBodyItem.put("type", "link");//消息体格式
            } else if (type.equals("multi")) {//聊天记录
                try {
                    JSONArray array = JSON.parseObject(imMessage.getAttachment().toJson(true)).getJSONArray("msgs");
                    if (array != null && array.size() != 0) {
                        // type2 starts as "else". The loop stops at the first child whose type is
                        // "document". Otherwise it ends holding the last child's type, which is
                        // not "document". Example: children [text, document, image] stop at index
                        // 1, giving the label "custom".
                        String type2 = "else";
                        //取得数据
                        //遍历循环
                        for (int i = 0; i < array.size(); i++) {
                            String object = array.get(i).toString();
                            JSONObject json = JSON.parseObject(object);
                            type2 = json.getString("type");
                            if ("document".equals(type2)) {
                                break;
                            }
                        }
                        // A record containing a document is sent as "custom", carrying the
                        // message's remote extension and the full attachment JSON.
                        if ("document".equals(type2)) {
                            msgBodyItem.put("type", "custom");//消息体格式
                            msgBodyItem.put("custom", imMessage.getRemoteExtension());
                            msgBodyItem.put("content", imMessage.getAttachment().toJson(true));
                        } else {
                            msgBodyItem.put("type", "else");
                        }
                    } else {
                        msgBodyItem.put("type", "else");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msgBodyItem.put("type", "else");
                }
            } else {
                msgBodyItem.put("type", "else");
            }
        } else {
            msgBodyItem.put("type", "else");
        }
        msgBodyItem.put("empNo", UserPreferenceUtils.getInstance(context).getWorkerNo());
        // The html field depends on the message type. Text is encoded and wrapped, an image uses
        // its URL, a merged record is rendered from its children, and everything else is an empty
        // string.
        if (imMessage.getMsgType() == MsgTypeEnum.text) {
            StringBuffer stringBuffer = new StringBuffer();
            // htmlEncode does not touch newlines, so they are replaced with <br> only after
            // encoding. Example: "a<b\nc" becomes "<p>a&lt;b<br>c</p>".
            stringBuffer.append("<p>").append(TextUtils.htmlEncode(String.valueOf(imMessage.getContent()))).append("</p>");
            msgBodyItem.put("html", stringBuffer.toString().replace("\n", "<br>"));
            msgBodyItem.put("text", imMessage.getContent());
        } else if (imMessage.getMsgType() == MsgTypeEnum.image) {
            // For images the html field holds the attachment's URL itself, not markup.
            msgBodyItem.put("html", ((ImageAttachment) imMessage.getAttachment()).getUrl());
        } else if (imMessage.getMsgType() == MsgTypeEnum.custom) {
            // Only merged records get rendered HTML. Other custom types, links included, send an
            // empty html field even though they were labelled above.
            if (JSON.parseObject(imMessage.getAttachment().toJson(true)).getString("type").equals("multi")) {
                StringBuffer stringBuffer = new StringBuffer();
                JSONArray array = JSON.parseObject(imMessage.getAttachment().toJson(true)).getJSONArray("msgs");
                int childrenCount = 0;
                if (array != null) {
                    childrenCount = array.size();
                }
                stringBuffer.append("<p>");
                // Text children are HTML-encoded and image children become img tags with an
                // encoded URL. Other children are skipped, and everything is joined inside one
                // paragraph. Example: [text "a\nb", image "u"] gives "<p>a<br>b<img
                // src=\"u\"/></p>".
                for (int i = 0; i < childrenCount; i++) {
                    JSONObject json = (JSONObject) array.get(i);
                    String childMessage = json.getString("type");
                    if ("text".equals(childMessage) || childMessage.equals("text")) {
                        stringBuffer.append(TextUtils.htmlEncode(String.valueOf(json.getString("text"))));
                    } else if ("image".equals(childMessage) || childMessage.equals("image")) {
                        // An image child's "file" field is itself a JSON string, so it is parsed
                        // again to read its "url".
                        String url = JSON.parseObject(json.getString("file")).getString("url");
                        stringBuffer.append("<img src=");
                        stringBuffer.append("\"").append(TextUtils.htmlEncode(String.valueOf(url))).append("\"");
                        stringBuffer.append("/>");
                    }
                }
                stringBuffer.append("</p>");
                // Newlines are replaced after encoding, because htmlEncode leaves them alone and
                // the inserted <br> tags must not be escaped.
                String html = stringBuffer.toString().replace("\n", "<br>");
                msgBodyItem.put("html", html);
            } else {
                msgBodyItem.put("html", "");
            }
        } else {
            msgBodyItem.put("html", "");
        }
        msgBodyItem.put("sourceType", 3);

        // Accounts whose id contains "servenumber" or "subscribe" take their head picture from the
        // local accounts store. Every other sender uses the chat SDK's avatar, shrunk by
        // getSmallImageUrl. Both paths fall back to a fixed default image.
        if (imMessage.getFromAccount().contains("servenumber") || imMessage.getFromAccount().contains("subscribe")){
            AccountInformatEntity accountInformatEntity = AccountsDao.getInstance().getContactsByNo(imMessage.getFromAccount());
            if (accountInformatEntity != null && !TextUtils.isEmpty(accountInformatEntity.getHeadPic())) {
                msgBodyItem.put("sourceIcon", ImageHostUtil.imageUrl(accountInformatEntity.getHeadPic()));
            } else {

                msgBodyItem.put("sourceIcon", "https://static.example/im_resource/images/defaultHead.png");
            }
        }else {
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(imMessage.getFromAccount());
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                msgBodyItem.put("sourceIcon", getSmallImageUrl(userInfo.getAvatar()));
            } else {
                msgBodyItem.put("sourceIcon", "https://static.example/im_resource/images/defaultHead.png");
            }
        }
        // The display name comes from the chat SDK's user cache, keyed by the sender's account.
        msgBodyItem.put("sourceName", NimUserInfoCache.getInstance().getUserDisplayNameExx(imMessage.getFromAccount()));
        msgBodyItem.put("sourceId", imMessage.getFromAccount());//来源
        msgBodyItem.put("groupId", groupId);//分组Id
        msgBodyItem.put("title", "");
        msgBodyItem.put("sourceClientType", "aos");

        //其他字段
        if (imMessage != null) {
            // Session type, session id, client-side uuid and send time are copied from the
            // message, so the favorite carries the original message's identity.
            msgBodyItem.put("msgScene", imMessage.getSessionType());
            msgBodyItem.put("msgTo", imMessage.getSessionId());
            msgBodyItem.put("msgIdClient", imMessage.getUuid());
            msgBodyItem.put("msgTime", imMessage.getTime());
        }

        // The whole body is serialized to one string, matching the single "msgBody" parameter that
        // every request in this activity uses.
        mapItem.put("msgBody", JSON.toJSONString(msgBodyItem));
        return mapItem;
    }

    //获取缩略图
    private String getSmallImageUrl(String url) {
        // Empty input returns an empty string. An absolute http or https URL gets the fixed
        // thumbnail query appended. Any other value is treated as a path under the fixed image
        // host, then the same query is added. Example: "a/b.png" becomes the host, then "a/b.png",
        // then the query.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            stringBuffer.append(url).append("?imageView2/2/w/100/h/100");
        } else {

            stringBuffer.append("https://img.example/").append(url).append("?imageView2/2/w/100/h/100");
        }
        return stringBuffer.toString();
    }

    //收藏消息
    public void collectMessage(final Context context, IMMessage imMessage, final String groupId) {

        // Sends one message as a favorite with request 50029, using the body from getCollectMap,
        // and shows a submitting dialog while it runs.
        showLoadDialog(this, "提交数据");

        Map data = getCollectMap(context, imMessage, groupId);

        String url = IMApi.getHost(context) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue()
                , "50029", ASEComm.ASE_V
                , data, new OAAseFastJsonCallback(context, url, data) {

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                // A null response and a failed response both end in a toast. The generic
                // server-error text is used whenever the server gives no message.
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(context, context.getResources().getString(com.netease.nim.uikit.R.string.server_error));
                } else if (httpRes.isSuccess()) {

                    ToastUtil.showSingletonToast("收藏成功！");
                    // The activity closes only on success, so after a failure the user stays here
                    // and can pick a group again.
                    finish();
                } else {
                    if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(context, context.getString(com.netease.nim.uikit.R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(context, httpRes.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(context, context.getString(com.netease.nim.uikit.R.string.server_error));
            }
        });
    }
    //收藏网页内容
    public void collectMessagess(final Context context, final String pageHtml, final String groupId) {

        // Files a page's HTML with the same request code as a message. The body keeps the message
        // keys, but type is "else", html is the page, and the source fields describe the current
        // user instead of a sender.
        showLoadDialog(this, "提交数据");
        Map mapItem = new HashMap();
        JSONObject msgBodyItem = new JSONObject();
        msgBodyItem.put("type", "else");
        msgBodyItem.put("empNo", UserPreferenceUtils.getInstance(context).getWorkerNo());
        msgBodyItem.put("html", pageHtml);
        msgBodyItem.put("sourceType", 3);
        // The icon is the current user's own head picture from preferences, passed through the
        // image host helper.
        msgBodyItem.put("sourceIcon", ImageHostUtil.imageUrl(UserPreferenceUtils.getInstance(context).getHeadPic()));
        msgBodyItem.put("sourceName", NimUserInfoCache.getInstance().getUserDisplayNameExx(UserPreferenceUtils.getInstance(context).getWorkerNo()));
        msgBodyItem.put("sourceId", UserPreferenceUtils.getInstance(context).getWorkerNo());
        msgBodyItem.put("groupId", groupId);
        msgBodyItem.put("title", "");
        msgBodyItem.put("sourceClientType", "aos");

        //其他字段

        msgBodyItem.put("msgScene", "");
        // There is no message, so the session fields are sent as empty strings. This keeps the key
        // set the same as a message favorite.
        msgBodyItem.put("msgTo", "");
        msgBodyItem.put("msgIdClient", "");
        msgBodyItem.put("msgTime", "");

        mapItem.put("msgBody", JSON.toJSONString(msgBodyItem));

        String url = IMApi.getHost(context) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue()
                , "50029", ASEComm.ASE_V
                , mapItem, new OAAseFastJsonCallback(context, url, mapItem) {

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(context, context.getResources().getString(com.netease.nim.uikit.R.string.server_error));
                } else if (httpRes.isSuccess()) {

                    ToastUtil.showSingletonToast("收藏成功！");
                    finish();
                } else {
                    if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(context, context.getString(com.netease.nim.uikit.R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(context, httpRes.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(context, context.getString(com.netease.nim.uikit.R.string.server_error));
            }
        });
    }
    /**
     * A variant of the message upload with no dialog and no toast. The caller's callback handles
     * the whole response, which lets the one-by-one upload chain its requests.
     */
    public void collectMessage(final Context context, IMMessage imMessage, final String groupId, OAAseFastJsonCallback oAAseFastJsonCallback) {

        Map data = getCollectMap(context, imMessage, groupId);

        String url = IMApi.getHost(context) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue()
                , "50029", ASEComm.ASE_V
                , data, oAAseFastJsonCallback);
    }

    /**
     * Moves the favorite named by collectId into the chosen group with request 50033. The body's
     * "type" is 0. Success shows a toast and closes the activity.
     */
    private void move(String id) {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", 0);//移动分组
        jsonObject.put("collectId", collectId);
        jsonObject.put("groupId", id);
        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue()
                , "50033", ASEComm.ASE_V
                , params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(CollectGroupManageActivity.this, "服务器开小差了，稍后再试~~~");
                } else if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast(CollectGroupManageActivity.this, "移动成功！");
                    finish();
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(CollectGroupManageActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }

    // 集合逐个收藏
    private List<IMMessage> collectMsgList;
    /**
     * Position in collectMsgList of the next message to send. It is set back to 0 after the last
     * request fails, so pressing Done again starts over from the first message.
     */
    private int collectpostion = 0;

    /**
     * Sends the list one message at a time. Each next request starts only from the previous
     * callback, so requests never overlap and the list order is kept. The final toast reflects
     * only the last response. Example: with 3 messages where the first fails and the other two
     * succeed, the index becomes 1, 2 and then 3, and the success branch runs.
     */
    private void collectMessage(final String groupId) {
        showLoadDialog(this, "提交数据");
          // The dialog is shown again on every step, and the overload used here adds no dialog or
          // toast of its own.
          collectMessage(mContext, collectMsgList.get(collectpostion), groupId, new OAAseFastJsonCallback() {

            @Override
            public void onResponse(HttpRes httpRes) {
            // The index advances whether or not the server reports success, so the next message is
            // still sent. A failed response still moves on to the next message.
            collectpostion++;
            // More messages remain while the size is still greater than the advanced index. For a
            // list of 3, the chain stops once the index reaches 3.
            if ( collectMsgList.size() > collectpostion) {
                collectMessage(groupId);
            } else if (httpRes == null || !httpRes.isSuccess()) {
                closeLoadDialog();
                collectpostion = 0;
                LYJToast.toast(mContext, "收藏失败", 0);
                // Both outcomes post the "not_scroll" string on the default EventBus for its
                // subscribers. Success also closes the activity.
                EventBus.getDefault().post("not_scroll");
            } else {
                closeLoadDialog();
                finish();
                LYJToast.toast(mContext, "收藏成功", 1);
                EventBus.getDefault().post("not_scroll");
            }
            }

            @Override
            public void _onError(Throwable throwable) {
                // A network error advances the same way as a response. When the last request
                // errors, failure is reported and the index is reset.
                collectpostion++;
                if ( collectMsgList.size() > collectpostion) {
                    collectMessage(groupId);
                } else {
                    closeLoadDialog();
                    collectpostion = 0;
                    LYJToast.toast(mContext, "收藏失败", 0);
                    EventBus.getDefault().post("not_scroll");
                }
            }
        });


    }
}
