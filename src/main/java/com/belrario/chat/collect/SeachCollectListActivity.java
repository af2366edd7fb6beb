/*
 * Searches the user's collected chat items and opens the one tapped. Each edit of the search box
 * stores the text in keyword and asks the remote collect service for page one. Pull-to-refresh
 * reloads page one and reaching the list end loads the next page, with pageNo tracking the last
 * requested page. A response is dropped if keyword has changed since its request was sent. A tap
 * dispatches on the item type to a detail screen, the video player, a map, a router path or a file
 * download-and-open step. Rows that newly appear while scrolling down fade in with a staggered
 * delay.
 */
package com.belrario.chat.collect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.chat.MessageCollectListAdapter;
import com.belrario.chat.bean.CollectEntity;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.chat.file.MimeTypeUtil;
import com.belrario.chat.location.activity.BaiduMapActivity;
import com.belrario.chat.main.activity.WebViewActivitys;
import com.belrario.chat.receiver.CollectOnItemViewClickListener;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.FileDownloadUtil;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.belrario.utils.FileUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.session.activity.WatchVideoActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SeachCollectListActivity extends BasicActivity implements View.OnClickListener {
     protected CustomRefreshLayout customRefreshLayout;
    protected LinearLayoutManager layoutManager;
    protected RecyclerViewFinal recyclerView;
    private MessageCollectListAdapter adapter;
    /**
     * 1-based number of the last requested page. It is reset to 1 on refresh, raised by one on
     * load-more, and lowered again when a load-more for the same keyword fails.
     */
    private int pageNo=1;
    private TextView seachCanle;
    private EditText seachText ;
    /**
     * Current search box text, rewritten on every edit. It is sent as the "name" filter and
     * compared in callbacks to spot responses for an older query.
     */
    private String keyword;
    /**
     * Visible range recorded at the last downward scroll step; a lastPosition of 0 means no
     * baseline has been taken yet.
     */
    private int firstPosition, lastPosition;
    protected FrameLayout noDataFLayout;
    /**
     * The no-data view currently inside noDataFLayout, kept so the next showNoData call can remove
     * it before adding a new one.
     */
    private View noDataView;
    /**
     * Dismissed by MyOnClickListeners, if showing, before a delete request is sent.
     */
    private BaseDialog baseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_collect_list);
        // Dark status bar icons on a white status bar, with the content fitted below the system
        // windows.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // The text watcher added in initView calls adapter, which setupView creates next, so both
        // must run before initData attaches the refresh and load-more listeners.
        initView();
        setupView();
        initData();
    }

    private void initView() {
        findViewById(R.id.tv_edit).setOnClickListener(this);
        customRefreshLayout = (CustomRefreshLayout) findViewById(R.id.srf_list);
        recyclerView = (RecyclerViewFinal) findViewById(R.id.listview);
        noDataFLayout = (FrameLayout) findViewById(R.id.no_data_fLayout);
        seachText = (EditText) findViewById(R.id.seach_edit);
        seachCanle = (TextView) findViewById(R.id.tv_edit);
        seachCanle.setOnClickListener(this);
        seachText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every keystroke, so typing "abc" sends three page-one requests; only
                // the one matching the final keyword is applied in loadData.
                keyword=seachText.getText().toString();
                // An emptied box clears the list and turns off pull-to-refresh and load-more, so
                // no request is sent for an empty query.
                if(TextUtils.isEmpty(keyword)){
                    adapter.cleaView();
                    customRefreshLayout.setEnabled(false);
                    recyclerView.setHasLoadMore(false);
                }else{
                    loadData(true);
                }

            }
        });
    }

    private void setupView() {
        layoutManager = new LinearLayoutManager(this);
        adapter = new MessageCollectListAdapter(this, null, null);
        adapter.setMyOnClickListener(new MyOnClickListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fades in rows revealed by this scroll step. Example: lastPosition 5, last
                // visible now 8, dy 60 gives sp 1.0, so rows 6, 7 and 8 get durations
                // 150*0*1+200=200 ms, 150*1*1+200=350 ms and 150*2*1+200=500 ms.
                if (dy > 0) { // 仅在向下滚动时处理
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition(); //第一个可见的index
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition(); //最后一个可见的index
                    // On the first downward scroll the current range becomes the baseline, so rows
                    // already on screen are not animated.
                    if (lastPosition == 0) {
                        firstPosition = firstVisibleItemPosition;
                        lastPosition = lastVisibleItemPosition;
                    }
                    // Nothing new came into view past the recorded last position, so there is
                    // nothing to animate.
                    if (lastPosition >= lastVisibleItemPosition) {// 没有新出现的条目,则不构建动画
                        return;
                    }
                    int adapteritme = adapter.getItemCount();
                    int notAnimationItem = adapteritme - lastPosition;
                    for (int index = lastPosition + 1; index <= lastVisibleItemPosition; index++) {
                        View viewByPosition = layoutManager.findViewByPosition(index);
                        // A position in range may not have a laid-out view yet; it is skipped
                        // rather than animated.
                        if (viewByPosition == null) {
                            continue;
                        }
                        // Starts the row invisible and drops any running animation so the alpha
                        // animation below begins from zero.
                        viewByPosition.setAlpha(0);
                        viewByPosition.clearAnimation();
                        // A faster scroll (larger dy) gives a smaller multiplier, so the stagger
                        // between rows shrinks; above 200 px per step it is 0.3.
                        float sp;
                        if (dy < 50) {
                            sp = 1.5f;
                        } else if (50 <= dy && dy < 100) {
                            sp = 1.0f;
                        } else if (100 <= dy && dy < 150) {
                            sp = 0.7f;
                        } else if (150 <= dy && dy < 200) {
                            sp = 0.5f;
                        } else {
                            sp = 0.3f;
                        }
                        viewByPosition.animate().setDuration((int) (150 * (index - lastPosition - 1) * sp) + 200).alpha(1.0f).setInterpolator(new LinearInterpolator());
                    }
                    // Stores this range so the next step animates only rows beyond it.
                    firstPosition = firstVisibleItemPosition;
                    lastPosition = lastVisibleItemPosition;
                }
            }
        });
    }

    private void initData() {
        // Pull-to-refresh works from the start; its callback reloads page one for whatever keyword
        // is current.
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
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
                loadData(false);
            }
        });
    }

    /**
     * Builds the search request for the current keyword and page, then applies the reply to the
     * adapter, the no-data view and the load-more state.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo = pageNo + 1;
        }
        Map<String, Object> map = new HashMap<>();
        // Body fields: worker number from user preferences, empty groupId and type, name set to
        // the keyword, the page as a string, and 10 rows per page.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        jsonObject.put("groupId","");
        jsonObject.put("type","");
        jsonObject.put("name",""+keyword);
        jsonObject.put("page", pageNo + "");
        jsonObject.put("rows", "10");
        map.put("msgBody", JSON.toJSONString(jsonObject));
        // Snapshot of the keyword this request is for; the callbacks compare it with the live
        // field to tell whether the user has typed since.
        final String requestKeyword = keyword;
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        // Posts to the host's /aicp/mainremote endpoint with the GROUP service code and operation
        // code "50031".
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50031", ASEComm.ASE_V, map, new OAAseFastJsonCallback(this, url, map) {
            @Override
            public void _onError(Throwable error) {
                if (null != customRefreshLayout) {
                    customRefreshLayout.setRefreshing(false);
                    // Undoes the increment of a failed load-more, but only when the keyword is
                    // unchanged; a newer search has already set pageNo to 1.
                    if (!isRefresh && TextUtils.equals(requestKeyword, keyword)) {
                        pageNo -= 1;
                    }
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                // A reply for an outdated keyword only stops the refresh spinner; the list, page
                // count and no-data view are left to the newer request.
                if (!TextUtils.equals(requestKeyword, keyword)) {
                    customRefreshLayout.setRefreshing(false);
                    return;
                }
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    // The data payload is parsed twice: "pages" gives the total page count and
                    // "data" the array of collected items for this page.
                    String pages=JSON.parseObject(response.getData()).getString("pages");
                    int page=Integer.parseInt(pages);
                    String data=JSON.parseObject(response.getData()).getString("data");
                    List<CollectEntity> collectLists = JSON.parseArray(data, CollectEntity.class);
                     if(collectLists !=null){
                        // isRefresh tells the adapter whether these items come from page one or
                        // from a following page.
                        adapter.addItems(collectLists, isRefresh);
                    }
                    if (collectLists == null || collectLists.size() == 0) {
                        showNoData("很抱歉，暂无搜索结果");
                    } else {
                        closeNoData();
                    }
                    // Load-more is decided from the total page count against the page just
                    // fetched.
                    setCanLoadMore(page);
                } else {
                    // Failure shows the server's message both as a toast and in the no-data view.
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                    showNoData(response.getErrorMsg());
                }

            }
        });

    }
    /**
     * Deletes one collected item by id (operation "50033", type 1) behind a loading dialog and, on
     * success, reloads page one of the current search.
     */
    private void delete(int collectId){
        showLoadDialog(this,"正在删除中...");
        Map<String, Object> map = new HashMap<>();
        JSONObject body = new JSONObject();
        body.put("type", 1);
        body.put("collectId", collectId);
        map.put("msgBody", JSON.toJSONString(body));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50033", ASEComm.ASE_V, map, new OAAseFastJsonCallback(this, url, map) {
            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(SeachCollectListActivity.this, getResources().getString(R.string.server_error));
            }
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // A null reply shows a retry message; a non-null reply without success closes the
                // dialog and shows nothing more.
                if (response == null) {
                    ToastUtil.showSingletonToast(SeachCollectListActivity.this, "服务器开小差了，稍后再试~~~");
                }else {
                    if (response.isSuccess()) {
                        ToastUtil.showSingletonToast(SeachCollectListActivity.this,"删除成功！");
                        loadData(true);
                    }
                }
            }
        });

    }
    /**
     * 下载文件
     */
    private void downloadFile(final String url, final String msgId, final String fileKey, final String ext) {
        // At the item-click call site msgId receives the message server id and fileKey the file's
        // display name; together they form the saved file name under FileUtil.FILE_DIR.
        DialogMaker.showProgressDialog(SeachCollectListActivity.this, "loading");
        final String fileName = FileDownloadUtil.getFileName(msgId, fileKey);
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(FileUtil.FILE_DIR, fileName) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showSingletonToast(SeachCollectListActivity.this, "下载失败");
            }
            @Override
            public void onResponse(File response) {
                DialogMaker.dismissProgressDialog();
                // The downloaded file is passed straight to openFile with the same id, extension
                // and name used for a file that already exists locally.
                openFile(response, msgId, ext, fileKey);
            }
            // Download progress is not shown beyond the progress dialog.
            @Override
            public void inProgress(float progress) {
            }
        });
    }
    /**
     * 打开文件
     */
    private void openFile(File file, String json, String ext, String fileKey) {
        // Text, PDF and Office extensions open in WebViewActivitys, which gets the message id and
        // the display name as title, not the local file.
        if (ext.equals("txt") || ext.equals("pdf") || ext.equals("doc") || ext.equals("docx") ||
                ext.equals("ppt") || ext.equals("pptx") || ext.equals("xls") || ext.equals("xlsx")) {
            Intent intent = new Intent(SeachCollectListActivity.this, WebViewActivitys.class);
            intent.putExtra("msgId", json);
            intent.putExtra("title", fileKey);
            startActivity(intent);
        } else {
            // Other extensions go to whichever app handles a VIEW intent for the MIME type
            // MimeTypeUtil derives from the extension.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            //可以自动打开该后缀名的默认应用；无默认应用时由操作系统自动提示选择
            String mimeType = MimeTypeUtil.getMIMEType(ext);
            // If no app can handle the intent, or the launch fails, the exception is printed
            // and a toast is shown to the user.
            try {
                intent.setDataAndType(Uri.fromFile(file), mimeType);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showSingletonToast(SeachCollectListActivity.this, "无法打开该文件");
            }
        }
    }

    /**
     * page is the total page count. Example: 3 pages and pageNo 2 turns load-more on; pageNo 3
     * turns it off. With page 0 both branches leave it off, because pageNo is at least 1.
     */
    private void setCanLoadMore(int page) {
        if (page == 0) {
            recyclerView.setHasLoadMore(false);
        }
        if (pageNo < page) {
            recyclerView.setHasLoadMore(true);
        } else {
            recyclerView.setHasLoadMore(false);
        }
    }

    /**
     * Routes a tapped item by its type string; a type not listed below does nothing.
     */
    class MyOnClickListener implements CollectOnItemViewClickListener<CollectEntity>{
        @Override
        public void onItemClick(View view, int position,  CollectEntity collectEntity) {
            String type=collectEntity.getType();
            // "else", "image" and "note" items all open CollectElseDetailActivity with the whole
            // entity as an extra.
            if(type.equals("else")){
                Intent intent = new Intent(SeachCollectListActivity.this, CollectElseDetailActivity.class);
                intent.putExtra("collectEntity", collectEntity);
                startActivity(intent);
            }else if(type.equals("image")){
                Intent intent = new Intent(SeachCollectListActivity.this, CollectElseDetailActivity.class);
                intent.putExtra("collectEntity", collectEntity);
                startActivity(intent);
            }
            else if(type.equals("note")){
                Intent intent = new Intent(SeachCollectListActivity.this, CollectElseDetailActivity.class);
                intent.putExtra("collectEntity", collectEntity);
                startActivity(intent);
            }else if(type.equals("audio")){
                // Audio items get their own detail screen, CollectAudioDetailActivity.
                Intent intent = new Intent(SeachCollectListActivity.this, CollectAudioDetailActivity.class);
                intent.putExtra("collectEntity", collectEntity);
                startActivity(intent);
            }else if(type.equals("video")){
                // A video is first looked up locally by its server message id; if it is absent, it
                // is loaded by source id, scene, time and server id, and played only when that
                // load succeeds.
                IMMessage message = CollectMsgUtil.getMessgae(collectEntity.getMsgIdServer());
                if(message==null){
                    CollectMsgUtil.loadMessage(collectEntity.getSourceId(), collectEntity.getMsgScene(), collectEntity.getMsgTime(), collectEntity.getMsgIdServer(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                        @Override
                        public void onSuccess(IMMessage param) {
                            WatchVideoActivity.start(SeachCollectListActivity.this, param, 1);
                        }
                        @Override
                        public void onFailed() {
                            ToastUtil.showSingletonToast(SeachCollectListActivity.this,"消息不存在");
                        }
                    });
                }else{
                    // 本地有该消息
                    WatchVideoActivity.start(SeachCollectListActivity.this, message, 1);
                }
            }else if(type.equals("geo")){ // 定位数据
                // Map coordinates and the address title come from the "lng", "lat" and "title"
                // fields of the attachment JSON; any parse or lookup exception falls through to
                // the toast.
                String attachJson=collectEntity.getAttachJson();
                try {
                    JSONObject obj=JSON.parseObject(attachJson);
                    Intent intent = new Intent(SeachCollectListActivity.this, BaiduMapActivity.class);
                    intent.putExtra("longitude", obj.getDouble("lng"));
                    intent.putExtra("latitude", obj.getDouble("lat"));
                    intent.putExtra("address", obj.getString("title"));
                    startActivity(intent);
                }catch (Exception e){
                    ToastUtil.showSingletonToast(SeachCollectListActivity.this,"消息不存在");
                }
            }else if(type.equals("link")){
                // The attachment holds a "type" code and a nested JSON string under "data". Codes
                // "8" and "6" open CollectLinkDetailActivity with the data URL. Code "7" reads
                // "other" and routes by houseType: "1" to the project page with an int id, "2" to
                // the detail page with a string id. Code "5" and any other code do nothing.
                String attachJson=collectEntity.getAttachJson();
                try {
                    JSONObject job=JSON.parseObject(attachJson);
                    String linkType=job.getString("type");
                    JSONObject data=JSON.parseObject(job.getString("data"));
                    if(linkType.equals("8") ||linkType.equals("6")){
                        String url=data.getString("url");
                        Intent intent = new Intent(SeachCollectListActivity.this, CollectLinkDetailActivity.class);
                        intent.putExtra("collectEntity", collectEntity);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }else if(linkType.equals("7")){
                        JSONObject otherObj=JSON.parseObject(data.getString("other"));
                        String houseType=otherObj.getString("houseType");
                        String houseId=otherObj.getString("houseId");
                        if(houseType.equals("1")){
                            // Integer.parseInt throws on a non-numeric houseId; the catch below
                            // turns that into the "message missing" toast.
                            ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", Integer.parseInt(houseId)).navigation();
                        }else if(houseType.equals("2")){
                            ARouter.getInstance().build("/esf/detail").withString("fhId", houseId).withString("houseType", houseType).navigation();
                        }
                    }else if(linkType.equals("5")){
                     }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(SeachCollectListActivity.this,"消息不存在");
                }
            }else if(type.equals("file")){
                // The local path is built from the server message id and the file name. An
                // existing file is opened directly; otherwise it is downloaded from the attachment
                // URL first.
                String attachJson=collectEntity.getAttachJson();
                try {
                    JSONObject obj=JSON.parseObject(attachJson);
                    String url=obj.getString("url");
                    String fileKey=collectEntity.getMsgIdServer();
                    String fileName = obj.getString("name");
                    String ext = obj.getString("ext");
                    String path = FileDownloadUtil.getFilePath(fileKey, fileName);
                    if (!FileDownloadUtil.isFileExist(path)) {
                        downloadFile(url, fileKey, fileName, ext);
                    } else {
                        File file = new File(path);
                        openFile(file, fileKey, ext, fileName);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(SeachCollectListActivity.this,"文件不存在");
                }
            }else if(type.equals("custom")){
                // "custom" items open CollectLwdDetailActivity with the entity.
                Intent intent = new Intent(SeachCollectListActivity.this, CollectLwdDetailActivity.class);
                intent.putExtra("collectEntity", collectEntity);
                startActivity(intent);
            }
        }
        /**
         * Checkbox, long-click and key callbacks are empty here, so those gestures have no effect
         * on this screen.
         */
        @Override
        public void onChebox() {
        }
        @Override
        public void onItemLongClick(View view, int position, CollectEntity data) {
        }
        @Override
        public void onClick(View v, int keyCode, int action,  CollectEntity event) {
        }
    }

    // 显示无数据
    protected void showNoData(String msg) {
        // Each call replaces the previously added no-data view in noDataFLayout with a new one.
        if (noDataView != null) {
            noDataFLayout.removeView(noDataView);
        }
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // before addView.
        View noDataV = LayoutInflater.from(this).inflate(R.layout.collect_no_data, null);
        noDataView = noDataV;
        TextView nodataText = noDataV.findViewById(R.id.nodatatips);
        ImageView nodataImg = noDataV.findViewById(R.id.nodataicon);
        nodataImg.setImageResource(R.mipmap.no_data_dog_icons);
        nodataText.setText(msg);
        noDataFLayout.addView(noDataV);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    protected void closeNoData() {
        // Hides the overlay and shows the list again; showNoData itself never hides the list, so
        // the overlay draws on top of it.
        noDataFLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The click is reported to the statistics agent before it is handled.
        DSAgent.onClickView(view);
        // Only the cancel text view is handled here, and it closes the search screen.
        if (view.getId() == R.id.tv_edit) {
            SeachCollectListActivity.this.finish();
        }
    }

    /**
     * Click handler bound to one collected-item id: it closes baseDialog if it is showing, then
     * sends the delete request for that id.
     */
    class MyOnClickListeners implements View.OnClickListener {
        int id;
        public MyOnClickListeners(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // 关闭弹窗
            if(baseDialog!=null&&baseDialog.isShowing()){
                baseDialog.dismiss();
            }
            delete(id);
        }
    }

}
