/*
 * Shows saved chat items as nine type-filtered tab pages of MessageCollectListFragment, with a row
 * of group tags above them. Group tags are fetched on every resume. Picking a tag or a page
 * reloads the visible fragment with the chosen group id, the shared selection map and the edit
 * flag. In edit mode the user ticks items, which the fragments report back through a selection
 * callback, and can then forward or delete them. Forwarding turns the selected items into IM
 * messages one at a time on worker threads, and the Handler steps to the next item until all are
 * ready and the forward screen opens; deleting sends every selected id in one request.
 */
package com.belrario.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.chat.bean.CollectEntity;
import com.belrario.chat.bean.CollectGroup;
import com.belrario.chat.collect.SeachCollectListActivity;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.chat.collect.utils.HtmlGetImage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WeakDataHolder;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.session.extension.CollectAttachment;
import com.netease.nim.uikit.session.extensiondao.CollectData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCollectListActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Group tag row; a tag's click position indexes into mList, so mList must stay in the order
     * the tags were built from.
     */
    private TagFilterLabelView tagfilter;
    private TextView managerGroup;
    private ImageView moreGroup;
    /**
     * True while the tag row is expanded past two lines; the arrow toggles it, and it is reset to
     * false when the tag view reports more tags.
     */
    private boolean isOpen;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    /**
     * Groups from the server, with a synthetic entry of id -1 at index 0 standing for all groups.
     */
    private List<CollectGroup> mList = new ArrayList<>();
    /**
     * Group filter passed to the fragments: empty for all groups, otherwise the numeric group id
     * as text; null until a tag is clicked.
     */
    private String groupId;
    private TextView topTitle;
    /**
     * Tab labels, in the same order as the nine fragments added in initView; the two must stay
     * aligned.
     */
    private String[] titles = {"全部", "文本","图片","语音","视频","链接", "文件", "位置", "笔记"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the visible page in fragments, set from onPageSelected and used to reach the
     * fragment to reload or switch into edit mode.
     */
    private int currentFragment = 0;
    private ConstraintLayout bottomView;
    private TextView tvLeft;
    private TextView tvRight;
    /**
     * Taken from the selection map size; forward and delete do nothing while it is zero, and the
     * forward chain uses it as its stop count.
     */
    private int selectCount = 0;
    private RelativeLayout layout_5;
    private TextView rightTextView;
    private ImageView rightBtn;
    private boolean isEdit;
    /**
     * Used only as the denominator in the selection title, e.g. 3 selected shows 3 out of 20.
     */
    private int total = 20;
    /**
     * Snapshot of the selected entities taken before forwarding, walked by index currpostion.
     */
    private List<CollectEntity> selectList = new ArrayList<>();
    /**
     * Selected items keyed by collect id; handed to every fragment, and reassigned to whatever map
     * a fragment reports back.
     */
    private Map<String, CollectEntity> mSelectMapBean = new HashMap<>();
    private int currpostion;
    /**
     * IM messages built so far for forwarding, in selectList order; reset at the start of each
     * forward and on a failed lookup.
     */
    private List<IMMessage>  messageList;
    /**
     * Created with the activity on the main thread, so its messages run on the UI thread; what 0
     * means one item was resolved, and what 1 means a lookup failed, with the item text in obj.
     */
    Handler  handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Trace with 3 selected: item 0 is loaded first; each success steps to 1 and
                    // then 2 and loads that item, and at 3 the check fails and the forward screen
                    // opens with all three messages.
                    currpostion++;
                    if(selectCount>currpostion){
                        loadMessage(selectList.get(currpostion));
                    }else {
                        closeLoadDialog();
                        Class c  = null;
                        try {
                            // The forward screen is found by class name at runtime; if the class
                            // cannot be found, the exception is only printed and nothing opens,
                            // after the loading dialog has already closed.
                            c = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                            Intent intent = new Intent(MessageCollectListActivity.this, c);
                            intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                            // The message list itself goes through the weak data holder; the
                            // intent carries only derived content and a flag.
                            WeakDataHolder.getInstance().saveData("messageList", messageList);
                            intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                            MessageCollectListActivity.this.startActivityForResult(intent, 0);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                 break;
                case 1:
                    closeLoadDialog();
                    String content = (String) msg.obj;
                    ToastUtil.showSingletonToast(MessageCollectListActivity.this, content+"消息不存在");
                    break;
            }
        }
    };
    /**
     * Deletes one saved item by id and, on success, removes the row at position from the visible
     * fragment; a non-null response that is not a success closes the dialog without any toast.
     */
    private void delete(String collectId,int position){
        showLoadDialog(this, "正在删除中...");
        Map<String, String> params = new HashMap<>();
        JSONObject jo = new JSONObject();
        jo.put("type", 1);
        jo.put("collectId", collectId);
        params.put("msgBody", JSON.toJSONString(jo));
        // Every request here posts to the same endpoint and differs only by the code argument and
        // the msgBody JSON.
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50033", ASEComm.ASE_V, params, new OAAseFastJsonCallback(MessageCollectListActivity.this, url, params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(MessageCollectListActivity.this, getResources().getString(R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes response) {

                closeLoadDialog();
                if (response == null) {
                    ToastUtil.showSingletonToast(MessageCollectListActivity.this, "服务器开小差了，稍后再试~~~");
                } else {
                    if (response.isSuccess()) {
                        // The fragment is looked up when the reply arrives, not when the request
                        // was sent.
                        MessageCollectListFragment messageCollectListFragment = (MessageCollectListFragment) fragments.get(currentFragment);
                        messageCollectListFragment.remove(position);//刷新界面
                        ToastUtil.showSingletonToast(MessageCollectListActivity.this,"删除成功！");
                    }
                }
            }
    });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_collect_list);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Groups load on every resume, so changes made on the group management screen show up on
        // return.
        loadGroup();
    }

    private void initView() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.seach_relative_layout).setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("乐聊收藏");
        TextViewUtils.setBoldText(topTitle);
        layout_5 = (RelativeLayout) findViewById(R.id.layout);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setOnClickListener(this);
        tagfilter = (TagFilterLabelView) findViewById(R.id.tagfilter);
        managerGroup = (TextView) findViewById(R.id.managerGroup);
        moreGroup = (ImageView) findViewById(R.id.moreGroup);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        bottomView = (ConstraintLayout) findViewById(R.id.bottom_view);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvLeft.setText("转发");
        tvRight.setText("删除");
        rightTextView.setText("取消");
        rightTextView.setVisibility(View.GONE);
        managerGroup.setOnClickListener(this);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setImageResource(R.drawable.collect_more_select);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The newly shown page is reloaded with the current group filter, selection map
                // and edit flag, because each fragment filters by type on its own.
                currentFragment = position;
                MessageCollectListFragment messageCollectListFragment = (MessageCollectListFragment) fragments.get(currentFragment);
                messageCollectListFragment.reLoad(groupId, mSelectMapBean, isEdit);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tagfilter.setHasMoreDataListerner(new TagFilterLabelView.HasMoreDataListerner() {
            @Override
            public void callBack(boolean isHasMoreData, int py) {
                // The arrow appears only once the tag view reports tags beyond its line limit, and
                // always starts in the collapsed state.
                if (isHasMoreData) {
                    isOpen = false;
                    moreGroup.setVisibility(View.VISIBLE);
                    moreGroup.setImageResource(R.drawable.im_shoucang_arrow_open);
                }
            }
        });

        tagfilter.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String tag) {
                // Index 0 is the synthetic all-groups entry with id -1, which maps to an empty
                // groupId; a group with id 7 gives "7".
                groupId = mList.get(position).getId() == -1 ? "" : mList.get(position).getId() + "";
                MessageCollectListFragment messageCollectListFragment = (MessageCollectListFragment) fragments.get(currentFragment);
                messageCollectListFragment.reLoad(groupId, mSelectMapBean, isEdit);
            }
        });
        // The tag row starts collapsed to two lines; the arrow switches between this and -1.
        tagfilter.setMaxLines(2);
        moreGroup.setOnClickListener(this);
        // One fragment per tab, with the type filter as the first argument: empty for all, then
        // text, image, audio, video, link, file, geo and note; each gets the shared selection map
        // and its own listener.
        fragments.add(MessageCollectListFragment.newInstance("", "",
                mSelectMapBean, new MyOnSelectedChangeListener()));
        fragments.add(MessageCollectListFragment.newInstance("text", "",
                mSelectMapBean, new MyOnSelectedChangeListener()));
        fragments.add(MessageCollectListFragment.newInstance("image", "",
                mSelectMapBean, new MyOnSelectedChangeListener()));
        fragments.add(MessageCollectListFragment.newInstance("audio", "",
                mSelectMapBean, new MyOnSelectedChangeListener()));
        fragments.add(MessageCollectListFragment.newInstance("video", "",
                mSelectMapBean, new MyOnSelectedChangeListener()));
        fragments.add(MessageCollectListFragment.newInstance("link", "",
                mSelectMapBean, new MyOnSelectedChangeListener()));
        fragments.add(MessageCollectListFragment.newInstance("file", "",
                mSelectMapBean, new MyOnSelectedChangeListener()));
        fragments.add(MessageCollectListFragment.newInstance("geo", "",
                mSelectMapBean, new MyOnSelectedChangeListener()));
        fragments.add(MessageCollectListFragment.newInstance("note", "",
                mSelectMapBean, new MyOnSelectedChangeListener()));
        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
        mSlidingTabLayout.setCurrentTab(0);
    }

    /**
     * Asks for confirmation before calling deletes; touches outside the dialog do not cancel it,
     * but the back key still can.
     */
    private void newdeletes() {
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("将删除所选中的收藏内容?");
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int tag, BasicMyDialog dialog) {
                // Tag 1 is the confirm button; any other tag dismisses the dialog.
                if (tag == 1) {
                    deletes();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void deletes() {
        // Guard against an empty selection; it also keeps the comma buffer below non-empty before
        // its last character is dropped.
        if (mSelectMapBean == null || mSelectMapBean.size() == 0) {

            ToastUtil.showSingletonToast(MessageCollectListActivity.this, "请选择要转发的消息");
            return;
        }
        showLoadDialog(MessageCollectListActivity.this, "获取消息中...");
        // Joins the selected ids with commas, e.g. keys a and b give a,b once the trailing comma
        // is dropped; the order follows the map's iteration.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, CollectEntity> entry : mSelectMapBean.entrySet()) {
            sb.append(entry.getKey()).append(",");
        }
        sb.deleteCharAt((sb.length()) - 1);
        deletess(sb.toString());
    }

    /**
     * Sends every selected id in one request; the server receives the comma-joined string under
     * collectIds.
     */
    private void deletess(String collectIds) {
        showLoadDialog(this, "正在删除中...");
        Map<String, String> params = new HashMap<>();
        JSONObject jo = new JSONObject();
        jo.put("collectIds", collectIds);
        params.put("msgBody", JSON.toJSONString(jo));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50049", ASEComm.ASE_V, params, new OAAseFastJsonCallback(MessageCollectListActivity.this, url, params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(MessageCollectListActivity.this, getResources().getString(R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes response) {

                closeLoadDialog();
                if (response == null) {
                    ToastUtil.showSingletonToast(MessageCollectListActivity.this, "服务器开小差了，稍后再试~~~");
                } else {
                    if (response.isSuccess()) {
                        // On success the selection is cleared and edit mode ends, then the current
                        // page reloads so the deleted rows disappear.
                        mSelectMapBean.clear();
                        selectCount = 0;
                        rightTextView.setVisibility(View.GONE);
                        rightBtn.setVisibility(View.VISIBLE);
                        isEdit = false;
                        bottomView.setVisibility(View.GONE);
                        MessageCollectListFragment messageCollectListFragment = (MessageCollectListFragment) fragments.get(currentFragment);
                        messageCollectListFragment.reLoad(groupId, mSelectMapBean, isEdit);
                    } else {
                        ToastUtil.showSingletonToast(MessageCollectListActivity.this, "删除失败！");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to the statistics agent before it is dispatched.
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.rightBtn) {
            DSAgent.onClickEvent("AA0002","编辑功能");
            // Enters edit mode: swaps the menu icon for the cancel text, starts from an empty
            // selection and shows the forward/delete bar.
            rightTextView.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.GONE);
            isEdit = true;
            selectCount = 0;
            mSelectMapBean.clear();
            MessageCollectListFragment messageCollectListFragment = (MessageCollectListFragment) fragments.get(currentFragment);
            messageCollectListFragment.setEdit(true, mSelectMapBean);
            bottomView.setVisibility(View.VISIBLE);
            topTitle.setText("已选择" + selectCount + "/"+total+"项");
        } else if (id == R.id.rightTextView) {
            // Leaves edit mode and drops the selection, restoring the normal title.
            rightTextView.setVisibility(View.GONE);
            rightBtn.setVisibility(View.VISIBLE);
            isEdit = false;
            bottomView.setVisibility(View.GONE);
            mSelectMapBean.clear();
            MessageCollectListFragment messageCollectListFrament = (MessageCollectListFragment) fragments.get(currentFragment);
            messageCollectListFrament.setEdit(false, mSelectMapBean);
            selectCount = 0;
            topTitle.setText("乐聊收藏");
        } else if (id == R.id.seach_relative_layout) {
            DSAgent.onClickEvent("AA0003","搜索功能");
            Intent intent = new Intent(this, SeachCollectListActivity.class);
            this.startActivity(intent);
        } else if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.moreGroup) {
            // Expands the tag row to -1 lines or collapses it back to two, swapping the arrow
            // image.
            if (isOpen) {
                isOpen = false;
                tagfilter.setMaxLines(2);
                moreGroup.setImageResource(R.drawable.im_shoucang_arrow_open);
            } else {
                isOpen = true;
                tagfilter.setMaxLines(-1);
                moreGroup.setImageResource(R.drawable.im_shoucang_arrow_close);
            }
        } else if (id == R.id.managerGroup) {
            Intent intent_manager = new Intent(this, CollectGroupManageActivity.class);
            this.startActivity(intent_manager);
        } else if (id == R.id.tv_left) {
            // Forward and delete act only when at least one item is selected.
            if (selectCount > 0) {
                foword();
            }
        } else if (id == R.id.tv_right) {
            if (selectCount > 0) {
                newdeletes();
            }
        }
    }

    /**
     * Starts the forward chain at the first selected item; selectList must be non-empty, which
     * foword guarantees.
     */
    private void getImmessage(){
        messageList = new ArrayList<>();
     currpostion = 0;
       loadMessage(selectList.get(currpostion));
    }
    /**
     * Resolves one entity on a new thread; the result comes back through handler, so the next step
     * and any UI work run on the main thread.
     */
    private void loadMessage(final CollectEntity collectEntity){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(messageList==null){
                    messageList = new ArrayList<>();
                }
                getMessage(collectEntity);
            }
        }).start();
    }
    /**
     * Snapshots the selection and starts resolving it into messages, showing a loading dialog that
     * the handler closes at the end.
     */
    private void foword() {
        if (mSelectMapBean == null || mSelectMapBean.size() == 0) {
            ToastUtil.showSingletonToast(this, "请选择要转发的消息");
            return;
        }

        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        selectList.clear();
        // Copies the selection into a list so it can be walked by index; its size equals
        // selectCount, which the handler uses to stop.
        for (Map.Entry<String, CollectEntity> entry : mSelectMapBean.entrySet()) {
            selectList.add(entry.getValue());
        }
        showLoadDialog(MessageCollectListActivity.this, "获取消息中...");
        getImmessage();
    }

    private void getMessage(final CollectEntity collectEntity) {
        if ("text".equals(collectEntity.getType())) {
            // Text items are rebuilt locally as a one-to-one text message addressed to the current
            // worker number, with no lookup.
            IMMessage textMessage = MessageBuilder.createTextMessage(UserPreferenceUtils.getInstance(this).getWorkerNo(), SessionTypeEnum.P2P, collectEntity.getoText());
            messageList.add(textMessage);
            handler.sendEmptyMessage(0);
        } else {
            // Other types first try a local lookup by server message id, and fall back to a remote
            // load by source id, scene, time and server id.
            IMMessage imMessage = CollectMsgUtil.getMessgae(collectEntity.getMsgIdServer());
            if (imMessage == null) {
                CollectMsgUtil.loadMessage(collectEntity.getSourceId(), collectEntity.getMsgScene(), collectEntity.getMsgTime(), collectEntity.getMsgIdServer(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                    @Override
                    public void onSuccess(IMMessage imMessage) {

                        messageList.add(imMessage);
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFailed() {
                        // Items of type note or else are rebuilt from their stored HTML image,
                        // text and title as a custom attachment when the original message cannot
                        // be loaded.
                        if (collectEntity.getType().equals("note") || collectEntity.getType().equals("else")) {
                            String oHtml = collectEntity.getoHtml();
                            CollectData data = new CollectData();
                            // Expects the entity id to be a decimal integer string; any other
                            // value throws here.
                            data.setId(Integer.valueOf(collectEntity.getId()));
                            data.setImgUrl(HtmlGetImage.getImgStr(oHtml));
                            data.setPushContent(collectEntity.getoText());
                            data.setTitle(collectEntity.getTitle());
                            IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(MessageCollectListActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new CollectAttachment(data));
                            messageList.add(message);
                            handler.sendEmptyMessage(0);
                        } else {
                            // Any other failure discards the messages gathered so far and ends the
                            // chain with a toast naming the item's text, so nothing is forwarded.
                            messageList = new ArrayList<>();
                            Message message = new Message();
                            message.obj = collectEntity.getoText();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                });
            } else {
                messageList.add(imMessage);
                handler.sendEmptyMessage(0);
            }
        }

    }

    /**
     * 转发页面返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; the forward screen's result is not acted on here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载分组列表
     */
    private void loadGroup() {
        // Fetches the user's groups by worker number and rebuilds the tag row from them.
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        JSONObject jo = new JSONObject();
        jo.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        params.put("msgBody", JSON.toJSONString(jo));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50030", ASEComm.ASE_V, params, new OAAseFastJsonCallback(MessageCollectListActivity.this, url, params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(getResources().getString(R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response == null) {
                    ToastUtil.showSingletonToasts(getResources().getString(R.string.server_error));
                    return;
                }
                if (response.isSuccess()) {
                    // Rebuilds mList and prepends the all-groups entry so that tag positions match
                    // list indexes, then redraws the tags, passing index 0.
                    mList = RequestUtil.secondlevelDateArrayJson(response.getData(), CollectGroup.class);
                    CollectGroup collectGroup = new CollectGroup();
                    collectGroup.setId(-1);
                    collectGroup.setName("全部");
                    mList.add(0, collectGroup);
                    tagfilter.onCreateTagByObject(mList, 0, true);
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Receives selection changes from every fragment and keeps the count, title and bottom buttons
     * in step.
     */
    class MyOnSelectedChangeListener implements MessageCollectListFragment.OnSelectedChangeListener {
        @Override
        public void onSelectedChangeListener(Map<String, CollectEntity> selectMap) {
            // Replaces the field with the fragment's map, so later reads and clears act on that
            // map.
            mSelectMapBean = selectMap;
            selectCount = mSelectMapBean == null ? 0 : mSelectMapBean.size();
            topTitle.setText("已选择" + selectCount + "/"+total+"项");
            // The buttons are enabled and coloured only with a selection; with none they are
            // disabled and greyed.
            if (selectCount > 0) {
                tvLeft.setEnabled(true);
                tvLeft.setTextColor(Color.parseColor("#000000"));
                tvRight.setEnabled(true);
                tvRight.setTextColor(Color.parseColor("#E03236"));
            } else {
                tvLeft.setEnabled(false);
                tvRight.setEnabled(false);
                tvLeft.setTextColor(Color.parseColor("#BFBFBF"));
                tvRight.setTextColor(Color.parseColor("#BFBFBF"));
            }
        }

        @Override
        public void onItemLongClick(View view, int position, CollectEntity item) {

        }
    }
}
