/*
 * Lets the user pick contact labels as forward targets for a message, share card or schedule.
 * onCreate reads the forwarded payload and settings from the launching intent and builds the
 * adapter, then loadData fetches the user's labels. For type 3 it first fetches and stores contact
 * records for label members missing from the local contacts database. Only after these loads
 * succeed is the adapter attached and the confirm button labelled and shown. Tapping confirm calls
 * sendTagUser, which turns the selected labels into a de-duplicated recipient list and hands it,
 * with the original payload, to ChatForwardActivity.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.forward.ChatForwardActivity;
import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.contacts.adapter.ForwardLabelAdapter;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.uikit.model.LabelEntity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 类说明：标签转发
 */

public class ForwardLabelActivity extends BaseActivity implements View.OnClickListener {
    private TextView topTitle;
    private ImageView imgBack;
    private ListView listView;
    private ForwardLabelAdapter mAdapter;
    /**
     * Handed to the adapter in onCreate while still empty; loadData later replaces this field with
     * a new parsed list, which reaches the adapter only through updateListView.
     */
    private List<LabelEntity> labelEntityList = new ArrayList<>();
    /**
     * The initial 10 is always overwritten in onCreate by the intent extra, which defaults to 0
     * when absent.
     */
    private int maxSelectCount = 10;
    private String msgContent;
    private ShareCustom mShareCustom;
    private List<IMMessage> messageList;
    private TextView rightTextView;
    /**
     * Read from the intent and only passed on to ChatForwardActivity unchanged.
     */
    private int messageComeFrom;
    private String scheduleId;
    /**
     * Sent to the server in loadData and chooses how results are shown: 3 resolves missing
     * contacts first, 4 shows the list at once, and any other value never attaches the adapter.
     */
    private int type;
    /**
     * Filled by sendTagUser; an empty list makes onClick refuse to continue.
     */
    private List<ForwarUserBen> labelPerson = new ArrayList<>();//获取需要转发的人的信息
    /**
     * Built by sendTagUser as each selected label's name and member count joined by "、", e.g.
     * "Sales(2)、Ops(1)".
     */
    private String labelName;

    /**
     * Worker numbers from all labels that were not found in the local contacts database, sent in
     * the "50011" request.
     */
    String[] workerNoStr;
    /**
     * Created on first use and only appended to by sendTagUser; labelPerson is then set to this
     * same list object.
     */
    private List<ForwarUserBen> sendUserList;
    /**
     * Copied from the adapter by sendTagUser and passed on to ChatForwardActivity.
     */
    private String labelDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_forward_label);
        //状态栏字体颜色
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(com.netease.nim.demo.R.color.white).init();
        imgBack = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        listView = (ListView) findViewById(R.id.lvSearchMores);
        topTitle.setText("选择标签");
        TextViewUtils.setBoldText(topTitle);
        messageComeFrom = getIntent().getIntExtra("messageComeFrom", 0);
        //日程id
        scheduleId = getIntent().getStringExtra("scheduleId");
        //转发的内容
        msgContent = getIntent().getStringExtra("msgContent");
        // Passed to the adapter through initMaxSelectCount, which holds the selection limit.
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", 0);
        type = getIntent().getIntExtra("type", 3);
        // Cast only when the extra exists, so mShareCustom stays null otherwise and is forwarded
        // as null.
        if (getIntent().getSerializableExtra("mShareCustom") != null) {
            mShareCustom = (ShareCustom) getIntent().getSerializableExtra("mShareCustom");
        }
        // Unchecked cast: if the extra is not a list, the exception is printed and messageList
        // stays null, which is then forwarded as null.
        try {
            messageList = (List<IMMessage>) getIntent().getSerializableExtra("messageList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is not attached to listView here; loadData attaches it once labels have
        // loaded.
        mAdapter = new ForwardLabelAdapter(this, labelEntityList, type);
        mAdapter.initMaxSelectCount(maxSelectCount);
        mAdapter.setItemClickListener(new MyItemClickListener());
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        //请求数据
        loadData();
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.rightTextView) {
            //整理选中标签的人员
            sendTagUser();
            if (labelPerson == null || labelPerson.size() <= 0) {
                ToastUtil.showSingletonToast("你还什么都没有选择！");
                return;
            }
            // Posts the Integer 199999 on the default EventBus before the next screen starts, so
            // subscribers to Integer events receive it.
            EventBus.getDefault().post(199999);
            // The original payload is passed through with the label results; finish() removes this
            // screen so going back skips it.
            Intent intent = new Intent(this, ChatForwardActivity.class);
            intent.putExtra("msgContent", msgContent);
            intent.putExtra("mShareCustom", mShareCustom);
            intent.putExtra("messageList", (Serializable) messageList);
            intent.putExtra("labelPerson", (Serializable) labelPerson);
            intent.putExtra("messageComeFrom", messageComeFrom);
            intent.putExtra("scheduleId", scheduleId);
            intent.putExtra("labelName", labelName);
            intent.putExtra("labelDetail", labelDetail);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Merges the worker numbers of all selected labels into one recipient list. Example: label A
     * with value "1001,1002" and label B with "1002" give sb "1001,1002,1002" and labelName
     * "A(2)、B(1)", then de-duplication leaves 1001 and 1002, each turned into one recipient.
     */
    private void sendTagUser() {
        // This local list shadows the field of the same name and holds only the labels the adapter
        // reports as selected.
        List<LabelEntity> labelEntityList = mAdapter.getSelectList();
        StringBuffer sb = new StringBuffer();
        StringBuffer sbLabelname = new StringBuffer();
        if (labelEntityList == null || labelEntityList.size() == 0) {
            //没有选中任何标签
            this.labelPerson = new ArrayList<>();
            return;
        }
        for (LabelEntity entity : labelEntityList) {
            // A comma is added only between values; while sb is still empty, because earlier
            // values were empty, the next value is appended without one.
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append(entity.getValue());
            } else {
                sb.append(",").append(entity.getValue());
            }
            // Member count is the number of comma-separated parts of the value; an empty value
            // counts 0, and a trailing comma such as "1001," still counts 1 because split drops
            // trailing empty strings.
            int memebrCount = 0;
            if (!TextUtils.isEmpty(entity.getValue())) {
                //逗号分隔
                if (entity.getValue().contains(",")) {
                    memebrCount = entity.getValue().split(",").length;
                } else {
                    memebrCount = 1;
                }
            }
            if (TextUtils.isEmpty(sbLabelname.toString())) {
                sbLabelname.append(entity.getName() + "(" + memebrCount + ")");
            } else {
                sbLabelname.append("、").append(entity.getName() + "(" + memebrCount + ")");
            }
        }
        List<String> toStringToList = StringUtils.onStringToList(sb.toString(), ",");
        if (toStringToList != null && toStringToList.size() > 0) {//上面文字list分解成list
            //list去重
            HashSet h = new HashSet(toStringToList);
            toStringToList.clear();
            toStringToList.addAll(h);
            for (int i = 0; i < toStringToList.size(); i++) {
                if (sendUserList == null) {
                    sendUserList = new ArrayList<>();
                }
                ForwarUserBen userBen = getForwarUserBen(toStringToList.get(i));
                sendUserList.add(userBen);
            }
        } else {
            sendUserList = new ArrayList<>();
        }
        labelPerson = sendUserList;
        labelName = sbLabelname.toString();
        // Taken after the loop so it reflects the same selection used above.
        labelDetail = mAdapter.getLabelDetail();
    }

    /**
     * Resolves one worker number from the local contacts database; when no contact is found, the
     * number itself becomes the display name and head picture and department are empty. Every
     * recipient is a P2P session.
     */
    private ForwarUserBen getForwarUserBen(String fwUserIds) {
        ContactsInfoEntity contact = ContactsDao.getInstance().getContactsByNo(fwUserIds);
        String headPic = contact == null ? "" : contact.getHeadPic();
        String workerName = contact == null ? fwUserIds : contact.getWorkerName();
        String deptname = contact == null ? "" : contact.getDeptName();
        return new ForwarUserBen(fwUserIds, headPic, SessionTypeEnum.P2P, workerName, deptname);
    }

    /**
     * Requests the current user's labels with service code "50018", sending {"workerNo", "type"}
     * as JSON under "msgBody".
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("workerNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        jsonObj.put("type", type);

        params.put("msgBody", JSON.toJSONString(jsonObj));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50018", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // A null response, or a failure without a message, shows the generic
                        // server_error text; a failure with a message shows that message.
                        if (response == null) {
                            ToastUtil.showSingletonToast(ForwardLabelActivity.this, ForwardLabelActivity.this.getResources().getString(R.string.server_error));
                            return;
                        }
                        if (!response.isSuccess()) {
                            if (TextUtils.isEmpty(response.getErrorMsg())) {
                                ToastUtil.showSingletonToast(ForwardLabelActivity.this, ForwardLabelActivity.this.getString(R.string.server_error));
                                return;
                            }
                            ToastUtil.showSingletonToast(ForwardLabelActivity.this, response.getErrorMsg());
                            return;
                        }

                        // Replaces the field with the parsed labels; the adapter's own list is
                        // updated through updateListView below.
                        labelEntityList = JJSMobileOAApi.getNoteList(response.getData(), LabelEntity.class);

                        // With no labels the confirm button is hidden, so sendTagUser cannot be
                        // reached.
                        if (CommonUtils.isEmpty(labelEntityList)) {
                            rightTextView.setVisibility(View.GONE);
                            ToastUtil.showSingletonToast("暂无标签！");
                        } else {
                            //标签
                            if (type == 3) {
                                try {
                                    StringBuffer sb = new StringBuffer();
                                    // Joins every non-empty label value with a trailing comma,
                                    // then drops the last comma, e.g. "1001,1002" and "1003" give
                                    // "1001,1002,1003".
                                    for (int i = 0; i < labelEntityList.size(); i++) {
                                        if (!TextUtils.isEmpty(labelEntityList.get(i).getValue())) {
                                            sb.append(labelEntityList.get(i).getValue()).append(",");
                                        }
                                    }
                                    if (sb.length() > 0) {
                                        sb.deleteCharAt(sb.length() - 1);
                                    }
                                    // This list is not de-duplicated, so a number in several
                                    // labels is checked, and if missing sent, more than once.
                                    List<String> allWorkNo = StringUtils.onStringToList(String.valueOf(sb), ",");
                                    if (allWorkNo != null && allWorkNo.size() > 0) {
                                        StringBuffer sburl = new StringBuffer();
                                        for (int i = 0; i < allWorkNo.size(); i++) {
                                            String fwUserIds = allWorkNo.get(i).toString();
                                            ContactsInfoEntity contact = ContactsDao.getInstance().getContactsByNo(fwUserIds);
                                            // Only numbers without a local contact are collected,
                                            // so contacts already stored are not fetched again.
                                            if (contact == null) {
                                                sburl.append(allWorkNo.get(i));
                                                sburl.append(",");
                                            }
                                        }
                                        if (sburl.length() > 0) {
                                            sburl.deleteCharAt(sburl.length() - 1);
                                        }

                                        List<String> toStringToList = StringUtils.onStringToList(String.valueOf(sburl), ",");
                                        // If every member is already stored locally, the list is
                                        // shown at once without the second request.
                                        if (toStringToList != null && toStringToList.size() > 0) {
                                            workerNoStr = new String[toStringToList.size()];
                                            toStringToList.toArray(workerNoStr);
                                            //请求服务器获取用户信息
                                            final RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(ForwardLabelActivity.this).getWorkerNo(), workerNoStr, DeviceUtil.getImeiCode(ForwardLabelActivity.this));

                                            Map<String, String> params = new HashMap<>();
                                            params.put("msgBody", JSON.toJSONString(requestContactsInfo));
                                            String url = HostManage.getOABaseUrl(ForwardLabelActivity.this) + "/aicp/mainremote";
                                            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params,
                                                    new OAAseFastJsonCallback(ForwardLabelActivity.this, url, params) {
                                                        @Override
                                                        public void _onError(Throwable _e) {
                                                            ToastUtil.showSingletonToast(ForwardLabelActivity.this, ForwardLabelActivity.this.getString(R.string.server_error));

                                                        }
                                                        @Override
                                                        public void onResponse(HttpRes res) {
                                                            if (res == null) {
                                                                ToastUtil.showSingletonToast(ForwardLabelActivity.this, ForwardLabelActivity.this.getString(R.string.server_error));
                                                            } else if (res.isSuccess()) {
                                                                // An empty result still shows the list; the affected
                                                                // recipients then fall back to their numbers in
                                                                // getForwarUserBen.
                                                                List<ContactsInfoEntity> contactsList = RequestUtil.strArrayJson(res.getData(), "", ContactsInfoEntity.class);
                                                                if (contactsList == null || contactsList.size() == 0) {
                                                                    rightTextView.setText("确定");
                                                                    rightTextView.setVisibility(View.VISIBLE);
                                                                    mAdapter.updateListView(labelEntityList);
                                                                    listView.setAdapter(mAdapter);
                                                                    return;
                                                                }
                                                                // Storing the fetched contacts lets getForwarUserBen
                                                                // later find names, head pictures and departments
                                                                // for these numbers.
                                                                ContactsDao.getInstance(ForwardLabelActivity.this).saveContactsList(contactsList, false);
                                                                rightTextView.setText("确定");
                                                                rightTextView.setVisibility(View.VISIBLE);
                                                                mAdapter.updateListView(labelEntityList);
                                                                listView.setAdapter(mAdapter);
                                                            } else {
                                                                // On a failed response only a toast is shown; the
                                                                // adapter is never attached and the confirm button
                                                                // is not made visible.
                                                                if (TextUtils.isEmpty(res.getErrorMsg())) {
                                                                    ToastUtil.showSingletonToast(ForwardLabelActivity.this, ForwardLabelActivity.this.getString(R.string.server_error));
                                                                } else {
                                                                    ToastUtil.showSingletonToast(ForwardLabelActivity.this, res.getErrorMsg());
                                                                }
                                                            }
                                                        }
                                                    });

                                        } else {
                                            rightTextView.setText("确定");
                                            rightTextView.setVisibility(View.VISIBLE);
                                            mAdapter.updateListView(labelEntityList);
                                            listView.setAdapter(mAdapter);
                                        }
                                    } else {
                                        rightTextView.setText("确定");
                                        rightTextView.setVisibility(View.VISIBLE);
                                        mAdapter.updateListView(labelEntityList);
                                        listView.setAdapter(mAdapter);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    rightTextView.setText("确定");
                                    rightTextView.setVisibility(View.VISIBLE);
                                    mAdapter.updateListView(labelEntityList);
                                    listView.setAdapter(mAdapter);
                                }

                            } else if (type == 4) {
                                rightTextView.setText("确定");
                                rightTextView.setVisibility(View.VISIBLE);
                                mAdapter.updateListView(labelEntityList);
                                listView.setAdapter(mAdapter);
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable _e) {
                        ToastUtil.showSingletonToast(ForwardLabelActivity.this, ForwardLabelActivity.this.getResources().getString(R.string.server_error));
                    }
                });
    }

    /**
     * Passes clicks to the adapter, which keeps the selection state and applies the limit set by
     * initMaxSelectCount.
     */
    class MyItemClickListener implements ForwardLabelAdapter.ItemClickListener {

        @Override
        public void onItemClicks(LabelEntity group, int position, String value) {
            mAdapter.select(position);
        }

    }
}
