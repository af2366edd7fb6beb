/*
 * Shows a paged, keyword-filtered list of chat records for one conversation (a single user, a team
 * or a super team) named by the intent extras, and reopens that conversation at a record the user
 * taps. onCreate binds the views and reads the extras, sets up the adapter and a fade-in scroll
 * effect, then registers pull-to-refresh and load-more and fires the first request. Every request
 * goes through loadData, which bumps requestSeq so that only the newest response or error updates
 * the screen. Typing, refresh and load-more all share pageNo and searchName. A tapped record is
 * looked up locally, or else loaded remotely, tagged with the keyword and opened in the matching
 * session screen.
 */
package com.belrario.chat.main.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.chat.bean.ChatRecordMoreEntity;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.chat.main.adapter.AdapterChatRecordNewMore;
import com.belrario.chat.receiver.ChatRecordOnItemViewClickListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChatRecordNewMoreActivity extends BasicActivity {

    private ImageView leftImg;
    private TextView tvCancel;
    private ImageView searchDelet;
    private TextView tvName;
    private EditText edtSearch;
    protected RecyclerViewFinal recyclerView;
    private TextView hintMsgText;
    private String type;
    private String toTarget;
    protected CustomRefreshLayout customRefreshLayout;
    private RelativeLayout relativeLayoutMore;
    private HeadImageView ivHead;
    private LinearLayout linearTitile;
    private TextView tvTitle;
    private View viewTemp;
    private String searchName;
    protected LinearLayoutManager layoutManager;
    /**
     * One-based number of the page last requested: a refresh resets it to 1, a load-more raises it
     * before the request is sent, and a failed load-more lowers it back so the next attempt asks
     * for the same page.
     */
    private int pageNo = 1;
    /**
     * Counter of issued requests. Each callback compares the value it captured with this field and
     * drops its result if they differ. Clearing the search box also bumps it, so a response still
     * in flight at that moment is ignored.
     */
    private int requestSeq;
    private int total = 20;
    private AdapterChatRecordNewMore adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chatrecordnewmore);
        initView();
        setupView();
        // initData runs last because it starts the first load, which needs the adapter and layout
        // manager built by setupView.
        initData();
    }

    private void initView() {
        leftImg = (ImageView) findViewById(R.id.left_btn);
        tvCancel = (TextView) findViewById(R.id.btn_cancel);
        searchDelet = (ImageView) findViewById(R.id.search_delete);
        tvName = (TextView) findViewById(R.id.tv_name);
        edtSearch = (EditText) findViewById(R.id.edt_contact_search);
        relativeLayoutMore = (RelativeLayout) findViewById(R.id.relative_layout_more);
        linearTitile = (LinearLayout) findViewById(R.id.linear_titile);
        ivHead = (HeadImageView) findViewById(R.id.img_head);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewTemp = findViewById(R.id.view2);

        customRefreshLayout = (CustomRefreshLayout) findViewById(R.id.srf_list);
        recyclerView = (RecyclerViewFinal) findViewById(R.id.listview);
        hintMsgText = (TextView) findViewById(R.id.hintMsg);



        // All three values come from the intent. type is compared with equals below without a null
        // check, so callers must always supply it.
        searchName = getIntent().getStringExtra("searchName");
        toTarget = getIntent().getStringExtra("toTarget");
        type = getIntent().getStringExtra("type");

        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                // Posts the plain string "back_chat" on the default EventBus before closing, so
                // String subscribers can react. The back arrow above closes without posting.
                EventBus.getDefault().post("back_chat");
                finish();
            }
        });
        // "p2p", "team" and "SUPER_TEAM" select the session type. Any other value keeps P2P.
        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
        if (type.equals("p2p")) {
            sessionType = SessionTypeEnum.P2P;
        } else if (type.equals("team")) {
            sessionType = SessionTypeEnum.Team;
        } else if (type.equals("SUPER_TEAM")) {
            sessionType = SessionTypeEnum.SUPER_TEAM;
        }
        String nameTitle = UserInfoHelper.getUserTitleNameChatRecord(toTarget,sessionType);

        // Names that start with this fixed prefix get a fixed label put in front, in both the name
        // line and the records title.
        if (nameTitle.startsWith("fcwhx")){
            tvName.setText("示例网客户"+nameTitle);
            tvTitle.setText("示例网客户"+nameTitle+"的记录");
        }else {
            tvName.setText(nameTitle);
            tvTitle.setText(nameTitle+"的记录");
        }



        // One-to-one chats load the account avatar. Teams and super teams load the icon of the
        // cached team with that id. Any other type leaves the head image as it is.
        if (type.equals("p2p")) {
            ivHead.loadBuddyAvatar(toTarget, this);
        } else if (type.equals("team")) {
            Team team = TeamDataCache.getInstance().getTeamById(toTarget);
            ivHead.loadTeamIconByTeam(team);
        } else if (type.equals("SUPER_TEAM")) {
            SuperTeam superTeam = SuperTeamDataCache.getInstance().getTeamById(toTarget);
            ivHead.loadTeamIconByTeam(superTeam);
        }

        // The text is set before the watcher is added, so the initial value does not reach
        // afterTextChanged. That handler uses the adapter, which is still null until setupView
        // runs.
        edtSearch.setText(searchName);
        Editable ea = edtSearch.getText();
        // Moves the cursor to the end of the prefilled keyword.
        Selection.setSelection(ea, ea.length());
        // The box starts filled, so the delete icon starts visible.
        searchDelet.setVisibility(View.VISIBLE);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchDelet.setVisibility(View.VISIBLE);
                } else {
                    searchDelet.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box invalidates any pending response, clears the list, hides the title
                // rows and hint, and turns off both pull-refresh and load-more. Any non-empty text
                // starts a fresh page-1 search for the whole current text, once per edit.
                if (TextUtils.isEmpty(s)) {
                    requestSeq++;
                    adapter.cleaView();
                    linearTitile.setVisibility(View.GONE);
                    viewTemp.setVisibility(View.GONE);
                    hintMsgText.setVisibility(View.GONE);
                    customRefreshLayout.setEnabled(false);
                    recyclerView.setNoLoadMoreHideView(true);
                    recyclerView.setHasLoadMore(false);
                } else {
                    searchName = s.toString();
                    loadData(true);
                }

            }
        });
        searchDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Clearing the text goes through the watcher above, which runs its empty-text
                // branch.
                edtSearch.setText("");
            }
        });
    }



    private void setupView() {
        layoutManager = new LinearLayoutManager(this);
        // The adapter starts with no data. Items arrive only through addItems in loadData.
        adapter = new AdapterChatRecordNewMore(this, null);
        adapter.setMyOnClickListener(new MyOnClickListener());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Fades in rows that newly appear at the bottom while the list scrolls down.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // 顶部位置
            private int firstPosition;
            // 底部位置
            private int lastPosition ;


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) { // 正在向下滚动
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    // While lastPosition is still 0, as on the first downward scroll, both bounds
                    // are seeded from the visible range, so rows already on screen are not
                    // animated.
                    if (lastPosition == 0) {
                        firstPosition = first;
                        lastPosition = last;
                    }

                    // Returns when no row appeared beyond the bottom row last seen.
                    if (lastPosition >= last) { // 只处理第一次滚动显示到屏幕上的item
                        return;
                    }

                    int mLastAnimatedItem = adapter.getItemCount() - lastPosition;

                    // Each newly revealed row, from lastPosition+1 to last, is made transparent
                    // and then faded to opaque.
                    for (int i = lastPosition + 1; i <= last; i++) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null) {
                            view.setAlpha(0f);
                            view.clearAnimation();

                            // A faster scroll picks a smaller scale, which shortens the stagger
                            // between rows. Example: lastPosition 5, last 7, dy 120 gives scale
                            // 0.7. Row 6 then gets 0*150*0.7+200 = 200 ms and row 7 gets
                            // 1*150*0.7+200 = 305 ms.
                            float alphaScale;
                            if (dy < 50) {
                                alphaScale = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                alphaScale = 1f;
                            } else if (100 <= dy && dy < 150) {
                                alphaScale = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                alphaScale = 0.5f;
                            } else {
                                alphaScale = 0.3f;
                            }
                            // 设置渐入动画
                            view.animate()
                                    .setDuration((int) ((i - lastPosition - 1) * 150 * alphaScale) + 200)
                                    .alpha(1f)
                                    .setInterpolator(new LinearInterpolator());
                        }
                    }
                    // Remembers the new visible range, so the same rows are not animated again.
                    firstPosition = first;
                    lastPosition = last;
                }

            }

        });
    }

    private void initData() {
        // Pull-refresh always reloads page 1, and load-more asks for the next page.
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

        // The loading dialog is shown only for this first load. Both callbacks close it.
        this.showLoadDialog(this,"正在加载,请稍后...");
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        // Pre-increment, so this request owns the newest sequence number. Callbacks compare
        // against it later.
        final int seq = ++requestSeq;
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo = pageNo+1;
        }
        Map<String, String> paramsOA = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("toTarget", this.toTarget);
        object.put("keyWord", searchName);
        // One-to-one searches send the current worker number as fromAccount, teams send an empty
        // string, and super teams leave the key out.
        if (type.equals("p2p")) {
            object.put("fromAccount", UserPreferenceUtils.getInstance(this).getWorkerNo());
        } else if (type.equals("team")) {
            object.put("fromAccount", "");
        }
        // The page number goes as a string and the page size is fixed at 20 rows. The whole query
        // is sent as one JSON string in msgBody.
        object.put("page", pageNo + "");
        object.put("rows", 20);
        paramsOA.put("msgBody", JSON.toJSONString(object));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "im_message", "50001", "1", paramsOA, new JJSOAFastJsonCallback(this, url, paramsOA) {
            @Override
            public void _onError(Throwable e) {
                // The dialog is closed before the staleness check, so a superseded request still
                // dismisses it.
                SearchChatRecordNewMoreActivity.this.closeLoadDialog();
                if (seq != requestSeq) {
                    return;
                }
                // On a failed load-more the page number is rolled back, so retrying asks for the
                // same page again.
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        pageNo--;
                    }
                }

                ToastUtil.showSingletonToast(SearchChatRecordNewMoreActivity.this, SearchChatRecordNewMoreActivity.this.getResources().getString(R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes result) {
                SearchChatRecordNewMoreActivity.this.closeLoadDialog();
                if (seq != requestSeq) {
                    return;
                }

                // Pull-refresh is turned back on here because clearing the search turns it off.
                // setCanLoadMore later corrects the load-more flag set here.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                recyclerView.setHasLoadMore(true);
                if (result == null) {
                    ToastUtil.showSingletonToast(SearchChatRecordNewMoreActivity.this, "服务器开小差了，稍后再试~~~");
                } else if (result.isSuccess()) {
                    String sa = (JSON.parseObject(result.getData()).getString("total"));
                    if (sa != null) {
                        Integer.parseInt(sa);
                    }
                    // The page count comes from the "pages" field of the data object. A missing
                    // field leaves 0, which setCanLoadMore treats as no further pages.
                    String sb = (JSON.parseObject(result.getData()).getString("pages"));
                    int pageCount = 0;
                    if (sb != null) {
                        pageCount = Integer.parseInt(sb);
                    }

                    String s = JSON.parseObject(result.getData()).getString("data");
                    // The "data" array is mapped to record entities.
                    List<ChatRecordMoreEntity> content = JSON.parseArray(s, ChatRecordMoreEntity.class);

                    if (content.size() > 0) {
                        // The adapter gets the keyword before the items, together with whether
                        // this is a refresh.
                        adapter.setSearchName(searchName);
                        adapter.addItems(content, isRefresh);
                        relativeLayoutMore.setVisibility(View.VISIBLE);
                        hintMsgText.setVisibility(View.GONE);
                        linearTitile.setVisibility(View.VISIBLE);
                        viewTemp.setVisibility(View.VISIBLE);
                    } else {
                        // An empty result, whether from a refresh or a load-more, hides the list
                        // block and shows the no-match hint instead.
                        relativeLayoutMore.setVisibility(View.GONE);
                        hintMsgText.setVisibility(View.VISIBLE);
                        // The keyword is HTML-encoded before it is put into the markup, so
                        // characters such as < in the search text show literally instead of being
                        // parsed as tags.
                        hintMsgText.setText(Html.fromHtml("没有找到与“<font color='#E03236'>" + TextUtils.htmlEncode(String.valueOf(searchName)) + "</font>”相关的聊天记录"));
                        linearTitile.setVisibility(View.GONE);
                        viewTemp.setVisibility(View.GONE);
                    }
                    setCanLoadMore(pageCount);
                } else {
                    // The server reported a failure: a load-more rolls back its page, and the
                    // toast shows the server message or a fixed fallback when that message is
                    // empty.
                    if (!isRefresh) {
                        pageNo--;
                    }
                    if (TextUtils.isEmpty(result.getErrorMsg())) {
                        ToastUtil.showSingletonToast(SearchChatRecordNewMoreActivity.this, "服务器开小差了，稍后再试~~~");
                    } else {
                        ToastUtil.showSingletonToast(SearchChatRecordNewMoreActivity.this, result.getErrorMsg());
                    }

                }
            }
        });

    }

    /**
     * Load-more stays on only while pages remain after the current one. Example: pageNo 2 with 3
     * pages turns it on, and pageNo 3 turns it off. 0 pages always turns it off.
     */
    private void setCanLoadMore(int totalPage) {
        if (totalPage == 0) {
            recyclerView.setHasLoadMore(false);
        }
        if (pageNo < totalPage) {
            recyclerView.setHasLoadMore(true);
        } else {
            recyclerView.setHasLoadMore(false);
        }
    }
    /**
     * Opens the conversation positioned at the tapped record, with the search keyword attached to
     * the anchor message.
     */
    private class MyOnClickListener implements ChatRecordOnItemViewClickListener<ChatRecordMoreEntity> {

        @Override
        public void onItemClick(View view, int position, ChatRecordMoreEntity item) {
            if (item != null) {
                // Same mapping from type to session type as in initView.
                SessionTypeEnum sessionType = SessionTypeEnum.P2P;
                if (type.equals("p2p")) {
                    sessionType = SessionTypeEnum.P2P;
                } else if (type.equals("team")) {
                    sessionType = SessionTypeEnum.Team;
                } else if (type.equals("SUPER_TEAM")) {
                    sessionType = SessionTypeEnum.SUPER_TEAM;
                }
                final SessionTypeEnum finalSessionType = sessionType;
                // A one-element array, so the anonymous callback below can store the loaded
                // message in a variable it captured.
                final IMMessage[] anchor = {CollectMsgUtil.getMessgae(item.getMsgidClient())};
                if (anchor[0] != null) {
                    // Found locally: the keyword is stored under "keyword" as the message's local
                    // extension, then the session screen is opened with this message as its
                    // anchor.
                    IMMessage iMMessage = anchor[0];
                    // 标注关键字
                    if (iMMessage != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("keyword", searchName);
                        iMMessage.setLocalExtension(map);
                    }

                    if (finalSessionType == SessionTypeEnum.P2P) {
                        SessionHelper.startP2PSession(SearchChatRecordNewMoreActivity.this, toTarget, iMMessage);
                    }
                    if (finalSessionType == SessionTypeEnum.Team) {
                        SessionHelper.startTeamSession(SearchChatRecordNewMoreActivity.this, toTarget, iMMessage);
                    }
                    if (finalSessionType == SessionTypeEnum.SUPER_TEAM) {
                        SessionHelper.startSuperTeamSession(SearchChatRecordNewMoreActivity.this, toTarget, iMMessage);
                    }


                } else {
                    try {
                        // Not found locally: the message is loaded by sender, type, time and
                        // client id. A non-null result opens the session the same way, while a
                        // null result or a failure only shows a toast.
                        CollectMsgUtil.loadMessage(item.getFromAccount(), type, item.getMsgTime(), item.getMsgidClient(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                            @Override
                            public void onSuccess(IMMessage msg) {
                                if (msg != null) {
                                    anchor[0] = msg;
                                    IMMessage iMMessage = anchor[0];
                                    // 标注关键字
                                    if (iMMessage != null) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("keyword", searchName);
                                        iMMessage.setLocalExtension(map);
                                    }

                                    if (finalSessionType == SessionTypeEnum.P2P) {
                                        SessionHelper.startP2PSession(SearchChatRecordNewMoreActivity.this, toTarget, iMMessage);
                                    }
                                    if (finalSessionType == SessionTypeEnum.Team) {
                                        SessionHelper.startTeamSession(SearchChatRecordNewMoreActivity.this, toTarget, iMMessage);
                                    }
                                    if (finalSessionType == SessionTypeEnum.SUPER_TEAM) {
                                        SessionHelper.startSuperTeamSession(SearchChatRecordNewMoreActivity.this, toTarget, iMMessage);
                                    }

                                } else {
                                    ToastUtil.showSingletonToast("未查到该条记录");
                                }
                            }

                            @Override
                            public void onFailed() {
                                ToastUtil.showSingletonToast("未查到该条记录");
                            }
                        });
                    } catch (Exception e) {
                        // Exceptions thrown by the load call are printed and dropped without
                        // telling the user.
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Clicks on sub-views of a row need no handling here; only whole-row taps act.
         */
        @Override
        public void onClick(View view, int position, int action, ChatRecordMoreEntity item) {

        }
    }
}
