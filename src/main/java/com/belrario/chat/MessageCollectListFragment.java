/*
 * Shows a paged list of collected chat items for one group and one type, fetched from the
 * "/aicp/mainremote" service with operation "50031", and reacts to taps and long presses on them.
 * Pull-to-refresh calls the private loadData(true) for page 1, and load-more calls loadData(false)
 * for the next page; the public loadData(), reLoad and initData only post setRefreshing(true) on
 * the refresh layout and never call the network method directly. The selection map is shared with
 * the hosting code through newInstance, reLoad and setEdit, and is reported back through
 * OnSelectedChangeListener when a checkbox changes. MyOnClickListener sends each tapped item to a
 * screen chosen by its type, and its long-press menu offers move, forward and delete, where delete
 * calls operation "50033".
 */
package com.belrario.chat;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.fragment.BasicListNoTitleFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.chat.bean.CollectEntity;
import com.belrario.chat.collect.CollectAudioDetailActivity;
import com.belrario.chat.collect.CollectElseDetailActivity;
import com.belrario.chat.collect.CollectLinkDetailActivity;
import com.belrario.chat.collect.CollectLwdDetailActivity;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.chat.collect.utils.HtmlGetImage;
import com.belrario.chat.file.MimeTypeUtil;
import com.belrario.chat.location.activity.BaiduMapActivity;
import com.belrario.chat.main.activity.WebViewActivitys;
import com.belrario.chat.receiver.CollectOnItemViewClickListener;
import com.belrario.chat.session.activity.MergerWebViewActiity;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WeakDataHolder;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.FileDownloadUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.belrario.utils.FileUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.MyHoseData;
import com.netease.nim.uikit.session.activity.WatchVideoActivity;
import com.netease.nim.uikit.session.extension.CollectAttachment;
import com.netease.nim.uikit.session.extensiondao.CollectData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * List fragment with no title bar; the base class supplies recyclerView, customRefreshLayout and
 * mNoDataFLayout, which this class fills and toggles.
 */
public class MessageCollectListFragment extends BasicListNoTitleFragment {

    /**
     * Collection category sent as the "type" filter of every list request; onItemClick declares a
     * local of the same name for the item's own type.
     */
    private String type;

    /**
     * One-based page number of the last requested page; a refresh resets it to 1, load-more
     * increments it before the request, and a failed load-more rolls it back.
     */
    private int pageNo = 1;

    /**
     * Built once, lazily, in setAdapter; until then reLoad, setEdit and remove return without
     * doing anything.
     */
    private MessageCollectListAdapter adapter;
    /**
     * May be null; it is only called when a checkbox changes, and it receives the adapter's
     * current map.
     */
    private OnSelectedChangeListener mOnSelectedChangeListener;

    /**
     * Group filter for the list request; reLoad replaces it even when the adapter does not exist
     * yet, so the first load uses the new group.
     */
    private String groupId;

    /**
     * Selection map handed to the adapter when it is created; reLoad and setEdit later pass new
     * maps straight to the adapter without updating this field.
     */
    private Map<String, CollectEntity> selectMapBean;

    /**
     * Assigns the values directly to the new instance's fields instead of putting them in an
     * arguments Bundle.
     */
    public static MessageCollectListFragment newInstance(String type, String groupId, Map<String, CollectEntity> selectMapBean, OnSelectedChangeListener l) {
        MessageCollectListFragment fragment = new MessageCollectListFragment();
        fragment.type = type;
        fragment.groupId = groupId;
        fragment.mOnSelectedChangeListener = l;
        fragment.selectMapBean = selectMapBean;
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // The null check keeps the same adapter, and the items it has already loaded, across
        // repeated calls; it starts with no data (null) and gets its items later from addItems.
        if (adapter == null) {
            adapter = new MessageCollectListAdapter(getActivity(), null, selectMapBean);
            adapter.setMyOnClickListener(new MyOnClickListener());
        }
        return adapter;
    }

    @Override
    protected void initData() {
        // Load-more stays off until a successful response shows that more pages exist (see
        // setCanLoadMore).
        recyclerView.setHasLoadMore(false);
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always starts again from page 1 and tells the adapter the result is a
                // refresh.
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Reaching the end of the list asks for the next page, which is added on top of
                // the items already shown.
                loadData(false);
            }
        });
        // Posted so the spinner is switched on from the view's message queue, after the current
        // pass, rather than during initData.
        customRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                customRefreshLayout.setRefreshing(true);
            }
        });

    }

    /**
     * Only shows the refresh spinner; delete calls this after a successful removal.
     */
    @Override
    protected void loadData() {
        customRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                customRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Builds a JSON body holding the worker number, group, type, an empty name, the page as a
     * string and a fixed page size of "10", and sends it as the "msgBody" parameter. Example: a
     * refresh sets pageNo to 1, and two load-mores after it send page "3", which asks for items 21
     * to 30.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("empNo", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
        jsonObject.put("groupId", groupId);
        jsonObject.put("type", type);
        jsonObject.put("name", "");
        jsonObject.put("page", pageNo + "");
        jsonObject.put("rows", "10");

        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = IMApi.getHost(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50031", ASEComm.ASE_V, params, new OAAseFastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(Throwable e) {
                // Stops before touching resources or views once the host activity is gone or
                // closing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.showSingletonToasts(getResources().getString(R.string.server_error));
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    // Undoes the increment so the next load-more asks for the same page again: a
                    // failed request for page 3 sets pageNo back to 2, and the next scroll asks
                    // for 3 again. This only runs when the refresh layout is not null.
                    if (!isRefresh) {
                        pageNo--;
                    }
                }
                // A failed refresh turns load-more off and hides the load-more footer, so
                // scrolling cannot ask for page 2 of a list that never loaded.
                if (isRefresh) {
                    recyclerView.setNoLoadMoreHideView(true);
                    recyclerView.setHasLoadMore(false);
                    ToastUtil.showSingletonToast("接口错误");
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The empty view is hidden first; later branches show it again if the page has no
                // items or the call fails.
                closeNoData();
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    // The response data is a JSON object with "pages", the total page count, and
                    // "data", the array of items; it is parsed once for each of the two fields.
                    int pages = Integer.parseInt(JSON.parseObject(res.getData()).getString("pages"));
                    List<CollectEntity> items = JSON.parseArray(JSON.parseObject(res.getData()).getString("data"), CollectEntity.class);

                    if (items != null) {
                        // isRefresh is passed on so the adapter can tell a first page apart from
                        // an added one.
                        adapter.addItems(items, isRefresh);
                    }
                    // Any page that is missing or empty, including one from load-more, switches to
                    // the empty view with its "no collected items" text.
                    if (items == null || items.size() == 0) {
                        showNoData("暂无收藏信息");
                    } else {
                        closeNoData();
                    }
                    setCanLoadMore(pages);
                } else {
                    // A response marked as failed shows the server's error text both as a toast
                    // and in the empty view, and leaves the load-more state as it was.
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                    showNoData(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Turns load-more on only while the current page is below the total. Example: pageNo 1 with
     * pages 3 turns it on, pageNo 3 with pages 3 turns it off, and pages 0 turns it off in both
     * checks.
     */
    private void setCanLoadMore(int pages) {
        if (pages == 0) {
            recyclerView.setHasLoadMore(false);
        }
        if (pageNo < pages) {
            recyclerView.setHasLoadMore(true);
        } else {
            recyclerView.setHasLoadMore(false);
        }
    }

    @Override
    protected void showNoData(String text) {
        // Returns early when the fragment is detached, because the layout is inflated through the
        // activity.
        if (getActivity() == null) {
            return;
        }
        // Inflates the empty-state layout with the dog icon and the given text, adds it to the
        // base class's container, and hides the list.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.collect_no_data, null);
        TextView textView = (TextView) view.findViewById(R.id.nodatatips);
        ImageView imageView = (ImageView) view.findViewById(R.id.nodataicon);
        imageView.setImageResource(R.mipmap.no_data_dog_icons);
        textView.setText(text);
        mNoDataFLayout.addView(view);
        mNoDataFLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void closeNoData() {
        // Only switches visibility back; any empty-state views already added stay in the
        // container.
        mNoDataFLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Changes to another group and refreshes: stores the group id, gives the adapter the new
     * selection map and the edit flag as 1 or 0, then posts the refresh spinner.
     */
    public void reLoad(String groupId, Map<String, CollectEntity> selectMapBean, boolean isEdit) {
        this.groupId = groupId;
        if (adapter == null) {
            return;
        }
        adapter.setMap(selectMapBean);
        adapter.setEdit(isEdit ? 1 : 0);
        customRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                customRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Passes the position to the adapter's reomveView; this does nothing before the adapter
     * exists.
     */
    public void remove(int position) {
        if (adapter != null) {
            adapter.reomveView(position);
        }
    }

    /**
     * Same as reLoad without changing the group and without refreshing: only the selection map and
     * the edit flag (1 or 0) reach the adapter.
     */
    public void setEdit(boolean isEdit, Map<String, CollectEntity> selectMapBean) {
        if (adapter == null) {
            return;
        }
        adapter.setMap(selectMapBean);
        adapter.setEdit(isEdit ? 1 : 0);
    }

    /**
     * Handles item events from the adapter: a tap opens a screen chosen by the item's type string,
     * a checkbox change reports the selection, and a long press opens the action menu.
     */
    class MyOnClickListener implements CollectOnItemViewClickListener<CollectEntity> {
        @Override
        public void onItemClick(View v, int position, final CollectEntity item) {
            final String type = item.getType();
            // Items of type "else" reach CollectElseDetailActivity through WeakDataHolder under
            // the key "collectEntity", while "text", "image" and "note" go to the same activity as
            // an intent extra with the same key.
            if (type.equals("else")) {
                Intent intent = new Intent(getActivity(), CollectElseDetailActivity.class);
                WeakDataHolder.getInstance().saveData("collectEntity", item);
                startActivity(intent);
            } else if ("text".equals(type)) {
                Intent intent = new Intent(getActivity(), CollectElseDetailActivity.class);
                intent.putExtra("collectEntity", item);
                startActivity(intent);
            } else if (type.equals("image")) {
                Intent intent = new Intent(getActivity(), CollectElseDetailActivity.class);
                intent.putExtra("collectEntity", item);
                startActivity(intent);
            } else if (type.equals("note")) {
                Intent intent = new Intent(getActivity(), CollectElseDetailActivity.class);
                intent.putExtra("collectEntity", item);
                startActivity(intent);
            } else if (type.equals("audio")) {
                // Audio items open their own detail activity with the item passed as an extra.
                Intent intent = new Intent(getActivity(), CollectAudioDetailActivity.class);
                intent.putExtra("collectEntity", item);
                startActivity(intent);
            } else if (type.equals("video")) {
                // The video message is looked up by its server id first; if it is not found, it is
                // loaded using the source id, scene, time and server id, and a load failure shows
                // a "message not found" toast.
                IMMessage messgae = CollectMsgUtil.getMessgae(item.getMsgIdServer());
                if (messgae == null) {
                    CollectMsgUtil.loadMessage(item.getSourceId(), item.getMsgScene(), item.getMsgTime(), item.getMsgIdServer(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                        @Override
                        public void onSuccess(IMMessage param) {
                            WatchVideoActivity.start(getActivity(), param, 1);
                        }

                        @Override
                        public void onFailed() {
                            ToastUtil.showSingletonToast(getActivity(), "消息不存在");
                        }
                    });
                } else {
                    WatchVideoActivity.start(getActivity(), messgae, 1);
                }

            } else if (type.equals("geo")) {
                // The attachment JSON supplies "lng", "lat" and "title" for the map screen; any
                // parse or conversion failure inside the try lands in the catch and shows "message
                // not found".
                final String attachJson = item.getAttachJson();
                try {
                    JSONObject jsonObject = JSON.parseObject(attachJson);
                    Intent intent = new Intent(getActivity(), BaiduMapActivity.class);
                    intent.putExtra("longitude", jsonObject.getDouble("lng"));
                    intent.putExtra("latitude", jsonObject.getDouble("lat"));
                    intent.putExtra("address", jsonObject.getString("title"));
                    intent.putExtra("sourceTypes", 1);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getActivity(), "消息不存在");
                }

            } else if (type.equals("link")) {
                // Link attachments hold a "type" code and a nested "data" JSON string. Codes 5, 6,
                // 7, 8 and 9 are handled here, and any other code, or an inner house type not
                // listed, does nothing.
                final String attachJson = item.getAttachJson();
                try {
                    JSONObject jsonObject = JSON.parseObject(attachJson);
                    String htype = jsonObject.getString("type");
                    final JSONObject datajson = JSON.parseObject(jsonObject.getString("data"));
                    if (htype.equals("5")) {
                        MyHoseData data = JSON.parseObject(JSON.parseObject(item.getAttachJson()).getString("data"), MyHoseData.class);
                        String houseType = data.getHouseType();
                        // For code 5, house types 3, 5, 7 and 8 go to the building detail route
                        // with rsType 2, type 1, the house id as lpId and an empty city code; any
                        // other house type opens the link's "url" in CollectLinkDetailActivity.
                        if (houseType.equals("3") || houseType.equals("5") || houseType.equals("7") || houseType.equals("8")) {
                            ARouter.getInstance()
                                    .build("/esf/detail/lphouse")
                                    .withInt("rsType", 2)
                                    .withInt("type", 1)
                                    .withString("lpId", data.getHouseId())
                                    .withString("cityCode", "")
                                    .withString("lpName", data.getTitle())
                                    .navigation();

                        } else {
                            String url = datajson.getString("url");
                            Intent intent = new Intent(getActivity(), CollectLinkDetailActivity.class);
                            intent.putExtra("collectEntity", item);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    } else if (htype.equals("8") || htype.equals("6")) {
                        // Codes 6 and 8 always open the link's "url" in CollectLinkDetailActivity
                        // together with the item.
                        String url = datajson.getString("url");
                        Intent intent = new Intent(getActivity(), CollectLinkDetailActivity.class);
                        intent.putExtra("collectEntity", item);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else if (htype.equals("9")) {
                        // Code 9 needs the original message, because MergerWebViewActiity receives
                        // it as "forwardMessage" along with the url, title, content and type 3; it
                        // is loaded from the server when it is not found locally.
                        IMMessage messgae = CollectMsgUtil.getMessgae(item.getMsgIdServer());
                        if (messgae != null) {
                            Intent intent = new Intent(getActivity(), MergerWebViewActiity.class);
                            intent.putExtra("url", datajson.getString("url"));
                            intent.putExtra("title", datajson.getString("title"));
                            intent.putExtra("type", 3);
                            intent.putExtra("content", datajson.getString("content"));
                            intent.putExtra("forwardMessage", messgae);
                            startActivity(intent);
                        } else {
                            CollectMsgUtil.loadMessage(item.getSourceId(), item.getMsgScene(), item.getMsgTime(), item.getMsgIdServer(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                                @Override
                                public void onSuccess(IMMessage param) {
                                    if (param != null) {
                                        Intent intent = new Intent(getActivity(), MergerWebViewActiity.class);
                                        intent.putExtra("url", datajson.getString("url"));
                                        intent.putExtra("title", datajson.getString("title"));
                                        intent.putExtra("type", 3);
                                        intent.putExtra("content", datajson.getString("content"));
                                        intent.putExtra("forwardMessage", param);
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showSingletonToast("消息不存在");
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    ToastUtil.showSingletonToast("消息不存在");
                                }
                            });
                        }
                    } else if (htype.equals("7")) {
                        // Code 7 keeps a further JSON string in "other": house type "1" goes to
                        // the project route with the house id parsed as an int, and "2" goes to
                        // the second-hand detail route. A failed parse falls into the catch below.
                        JSONObject jsonObject2 = JSON.parseObject(datajson.getString("other"));
                        String houseType = jsonObject2.getString("houseType");
                        String houseId = jsonObject2.getString("houseId");
                        if (houseType.equals("1")) {
                            ARouter.getInstance()
                                    .build("/xfremote/selectProjectById")
                                    .withInt("projectId", Integer.parseInt(houseId))
                                    .navigation();
                        } else if (houseType.equals("2")) {
                            ARouter.getInstance()
                                    .build("/esf/detail")
                                    .withString("fhId", houseId)
                                    .withString("houseType", houseType)
                                    .navigation();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(getActivity(), "消息不存在");
                }
            } else if (type.equals("file")) {
                // The local path comes from the server message id and the attachment name, so the
                // same attachment is downloaded once and opened from disk after that.
                final String attachJson = item.getAttachJson();
                try {
                    JSONObject jsonObject = JSON.parseObject(attachJson);
                    String url = jsonObject.getString("url");
                    String msgIdServer = item.getMsgIdServer();
                    String name = jsonObject.getString("name");
                    String ext = jsonObject.getString("ext");
                    String filePath = FileDownloadUtil.getFilePath(msgIdServer, name);
                    if (!FileDownloadUtil.isFileExist(filePath)) {
                        downloadFile(url, msgIdServer, name, ext);
                    } else {
                        File file = new File(filePath);
                        openFile(file, msgIdServer, ext, name);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(getActivity(), "文件不存在");
                }

            } else if (type.equals("custom")) {
                // Items of type "custom" open CollectLwdDetailActivity with the item as an extra.
                Intent intent = new Intent(getActivity(), CollectLwdDetailActivity.class);
                intent.putExtra("collectEntity", item);
                startActivity(intent);
            }
        }

        @Override
        public void onClick(View v, int position, int subPosition, CollectEntity item) {

        }

        @Override
        public void onChebox() {
            // Reports the adapter's map, not the field, so the host sees any map set through
            // setMap.
            if (mOnSelectedChangeListener != null) {
                mOnSelectedChangeListener.onSelectedChangeListener(adapter.getMap());
            }
        }

        @Override
        public void onItemLongClick(View v, int position, final CollectEntity item) {
            // Builds a three-item menu: move, forward and delete.
            final CustomAlertDialog collectZhuanfa = new CustomAlertDialog(getActivity());
            collectZhuanfa.addItem("移动至", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    // Opens the collection group manager for this item's id with type 1, using the
                    // activity as the navigation context.
                    ARouter.getInstance()
                            .build("/chat/CollectGroupManageActivity")
                            .withSerializable("collectId", item.getId())
                            .withInt("type", 1)
                            .navigation(getActivity());


                }
            });
            collectZhuanfa.addItem("转发", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    // Text items are forwarded as a new peer-to-peer text message built from the
                    // item's plain text; it is addressed to the current worker number and does not
                    // use the stored message.
                    if ("text".equals(item.getType())) {
                        IMMessage textMessage = MessageBuilder.createTextMessage(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo(), SessionTypeEnum.P2P, item.getoText());
                        List<IMMessage> messages = new ArrayList<>();
                        messages.add(textMessage);
                        sendMsg(messages);
                    } else {
                        // Other types forward the original message, found locally or loaded from
                        // the server. When loading fails, "note" and "else" items fall back to a
                        // custom CollectAttachment message built from the item's integer id, the
                        // image that HtmlGetImage takes from its HTML, its text and its title; any
                        // other type shows a toast.
                        IMMessage messgae = CollectMsgUtil.getMessgae(item.getMsgIdServer());
                        if (messgae == null) {
                            CollectMsgUtil.loadMessage(item.getSourceId(), item.getMsgScene(), item.getMsgTime(), item.getMsgIdServer(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                                @Override
                                public void onSuccess(IMMessage param) {
                                    List<IMMessage> messages = new ArrayList<>();
                                    messages.add(param);
                                    sendMsg(messages);
                                }

                                @Override
                                public void onFailed() {
                                    if (item.getType().equals("note") || item.getType().equals("else")) {
                                        String html = item.getoHtml();
                                        CollectData collectData = new CollectData();
                                        collectData.setId(Integer.valueOf(item.getId()));
                                        collectData.setImgUrl(HtmlGetImage.getImgStr(html));
                                        collectData.setPushContent(item.getoText());
                                        collectData.setTitle(item.getTitle());
                                        IMMessage collectAttachment = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo(), SessionTypeEnum.P2P, new CollectAttachment(collectData));
                                        List<IMMessage> messages = new ArrayList<>();
                                        messages.add(collectAttachment);
                                        sendMsg(messages);
                                    } else {
                                        ToastUtil.showSingletonToasts("消息不存在");
                                    }
                                }
                            });
                        } else {
                            List<IMMessage> messages = new ArrayList<>();
                            messages.add(messgae);
                            sendMsg(messages);
                        }
                    }
                }
            });
            collectZhuanfa.addItem("删除", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    // The confirmation dialog cannot be cancelled by touching outside it, but the
                    // back key still closes it; only a press reported as button 1 deletes.
                    BasicMyDialog basicMyDialog = new BasicMyDialog(getActivity());
                    basicMyDialog.setCancelable(false);
                    basicMyDialog.setEanbleBackKey(true);
                    basicMyDialog.setMsg("你确定要删除该条收藏吗?");
                    basicMyDialog.setCancelText("取消");
                    basicMyDialog.setOkText("确定");
                    basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                    basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
                    basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                            if (which == 1) {
                                delete(item.getId());

                            }
                        }
                    });
                    basicMyDialog.show();
                }
            });
            collectZhuanfa.show();
        }
    }


    /**
     * Sends operation "50033" with type 1 and the collect id, under a loading dialog that both
     * callbacks close. On success it shows a toast and calls loadData() to refresh; a response
     * marked as failed shows nothing.
     */
    private void delete(String id) {
        showLoadDialog(getActivity(), "正在删除中...");
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", 1);
        jsonObject.put("collectId", id);

        params.put("msgBody", JSON.toJSONString(jsonObject));
        String url = IMApi.getHost(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50033", ASEComm.ASE_V, params, new OAAseFastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(getResources().getString(R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res == null) {
                    ToastUtil.showSingletonToasts("服务器开小差了，稍后再试~~~");
                } else {
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToasts("删除成功！");
                        loadData();
                    }
                }
            }
        });
    }

    /**
     * Implemented by the host to receive the selection map whenever a checkbox changes.
     */
    public interface OnSelectedChangeListener {
        void onSelectedChangeListener(Map<String, CollectEntity> selectMapBean);

        void onItemLongClick(View v, int position, CollectEntity item);
    }

    /**
     * Looks up the forward screen by class name at runtime; if the class cannot be found, only the
     * stack trace is printed and nothing opens. Every list passed here is an ArrayList, which
     * makes the Serializable cast hold, and the content summary and the fcw flag are worked out
     * from the same list.
     */
    private void sendMsg(List<IMMessage> im) {
        try {
            Class cls = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
            Intent intent = new Intent(getActivity(), cls);
            intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(im));
            intent.putExtra("messageList", (Serializable) im);
            intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(im));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads to FileUtil.FILE_DIR under a name built from the message id and the attachment
     * name, the same pair used for the existing-file check in onItemClick, so a finished download
     * is found on the next tap. A progress dialog stays up until either callback runs, and
     * progress updates are ignored.
     */
    private void downloadFile(final String url, final String msgId, final String attachName, final String extName) {
        DialogMaker.showProgressDialog(getActivity(), "loading");
        final String fileName = FileDownloadUtil.getFileName(msgId, attachName);
        OkHttpUtils.get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(FileUtil.FILE_DIR, fileName)//
                {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showSingletonToast(getActivity(), "下载失败");
                    }

                    @Override
                    public void inProgress(float progress) {
                    }

                    @Override
                    public void onResponse(File response) {
                        DialogMaker.dismissProgressDialog();
                        openFile(response, msgId, extName, attachName);
                    }
                });
    }


    /**
     * The listed document extensions open in WebViewActivitys, which receives only the message id
     * and the title, not the file. Any other extension goes to a system ACTION_VIEW intent with a
     * file Uri and a MIME type taken from the extension. The match is case-sensitive, so "PDF"
     * goes to the system viewer.
     */
    private void openFile(File file, String msgId, String extName,String attachName) {

        if (extName.equals("txt") || extName.equals("pdf") || extName.equals("doc") || extName.equals("docx") || extName.equals("ppt") || extName.equals("pptx") || extName.equals("xls") || extName.equals("xlsx")) {
            Intent intent = new Intent(getActivity(), WebViewActivitys.class);
            intent.putExtra("msgId", msgId);
            intent.putExtra("title", attachName);
            intent.putExtra("sourceTypes", 1);
            startActivity(intent);

        } else {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = MimeTypeUtil.getMIMEType(extName);
            // If starting the viewer fails, for example because no app handles the MIME type, the
            // exception is only printed and the tap has no visible effect.
            try {
                intent.setDataAndType(Uri.fromFile(file), type);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
