/*
 * Shows a paged, searchable list of WeChat visitors loaded from the server, filtered by one of
 * three source tabs, and lets the user open a visitor's details or bind a visitor. Creation,
 * resume, typing, tab changes, pull-to-refresh, load-more and the "cusmore_gl_wx" event all set or
 * advance page and then call search. search posts the keyword, page, page size, worker id and, for
 * tabs 1 and 2, a source filter. Its callback replaces the list on page 1 or appends to it on
 * later pages, switches the empty views, and moves page back when a later page fails or comes back
 * empty. selectTagType is shared by the tab handlers, initTipView and search, so it is set before
 * those two run; binding goes through contactWx.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.ContactWxAdapter;
import com.belrario.cus.bean.ContactWxEntity;
import com.belrario.entity.HttpRes;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：微信访客
 */

public class ContactWxActivity extends BaseActivity {
    private EditTextWithDelete editText;
    private TextView tvCancel, tvShare, myweixinShare, heweixinShare, ylykShare, tipscontent;
    private RelativeLayout tipaLayout;
    private TextView tvSearchNoData;
    private LinearLayout llNoData, groupTageView;
    private RecyclerViewFinal recyclerViewFinal;
    /**
     * keyWord stays null until the first text change, so the first searches put null into the
     * params map; kcwId and cId come from the launching intent and are forwarded to the detail
     * screen and the bind request.
     */
    private String keyWord,kcwId,cId;
    private ContactWxAdapter adapter;
    private CustomRefreshLayout refreshLayout;
    /**
     * Read from the intent and forwarded to the detail screen; a value of 1 also makes a
     * successful bind close this screen.
     */
    private int glPageType;
    /**
     * page is the 1-based page to request next; maxPageSize is sent as pageSize, and a response of
     * exactly that many items is what keeps load-more on.
     */
    private int page = 1, maxPageSize = 10;
    /**
     * Passed to the adapter and also chooses the "type" extra for the detail screen: 1 when true,
     * 2 otherwise.
     */
    private boolean isShowGl = false;
    private int selectTagType = 3;//全部 3，我的微信 1，他人转发 2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initView because the adapter is given isShowGl there;
        // initTipView and search then fill the tip and request page 1.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_wx);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        kcwId = getIntent().getStringExtra("kcwId");
        cId = getIntent().getStringExtra("cId");
        glPageType = getIntent().getIntExtra("glPageType", 0);
        isShowGl = getIntent().getBooleanExtra("isShowGl", false);
        initView();
        initTipView();
        search();
        // Records an analytics event tagged with the current worker id.
        HashMap<String, String> event = new HashMap<>();
        event.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        DSAgent.onEvent("A93591040",event);
    }

    private void initView() {
        editText = findViewById(R.id.keywordViewEdit);
        tvCancel = findViewById(R.id.tv_cancel);
        tipaLayout = findViewById(R.id.tipaLayout);
        tipaLayout.setVisibility(View.VISIBLE);
        groupTageView = findViewById(R.id.groupTageView);
        tipscontent = findViewById(R.id.tipscontent);

        recyclerViewFinal = findViewById(R.id.recyclerView_mydeal);
        refreshLayout = findViewById(R.id.swipe_refresh_widget);
        tvSearchNoData = findViewById(R.id.tv_no_search_data);
        llNoData = findViewById(R.id.layout_nodata);
        tvShare = findViewById(R.id.tv_share);
        myweixinShare = findViewById(R.id.myweixinShare);
        heweixinShare = findViewById(R.id.heweixinShare);
        ylykShare = findViewById(R.id.ylykShare);
        TextView rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("分享获客");
        // Opens the house picker route in share mode with up to 5 choices; unlike the tvShare
        // handler it passes no cid.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                        .withInt("maxCount", 5)
                        .withInt("pageType", 1)
                        .withInt("im_add_house", 1)
                        .navigation(ContactWxActivity.this);
            }
        });
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        TextView topTitle = findViewById(R.id.topTitle);
        topTitle.setText("微信访客");
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerViewFinal.setLayoutManager(manager);
        adapter = new ContactWxAdapter(this);
        // The adapter gets the isShowGl flag before it is attached to the list.
        adapter.isShowGl(isShowGl);
        recyclerViewFinal.setAdapter(adapter);
        adapter.setOnContactWxListener(new ContactWxAdapter.OnContactWxListener() {
            @Override
            public void onItem(ContactWxEntity contactWxEntity) {
                //详情
                SystemUtils.hideKeyBoard(ContactWxActivity.this);
                // The detail intent carries the whole entity plus kcwId, cId, glPageType and the
                // openId taken from the entity.
                Intent intent = new Intent(ContactWxActivity.this, WxCusDetailActivity.class);
                intent.putExtra("contactWx", contactWxEntity);
                intent.putExtra("kcwId", kcwId);
                intent.putExtra("cId", cId);
                intent.putExtra("glPageType", glPageType);
                intent.putExtra("openId", contactWxEntity.getOpenId());
                intent.putExtra("type", isShowGl ? 1 : 2);
                startActivity(intent);
            }

            @Override
            public void onItemGuanLian(ContactWxEntity contactWxEntity) {
                //关联
                contactWx(contactWxEntity);
            }
        });

        // Load-more starts enabled; every later search response sets it again from the result
        // size.
        recyclerViewFinal.setHasLoadMore(true);
        refreshLayout.setEnabled(true);
        initListener();

        findViewById(R.id.iv_close_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                tipaLayout.setVisibility(View.GONE);
            }
        });

        myweixinShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Tapping the tab that is already selected returns early, so it neither restyles
                // nor reloads.
                if (selectTagType==1) {
                    return;
                }
                selectTagType = 1;
                // The chosen tab gets red, bold text and the selected background, and the other
                // two go back to grey, plain text. page is reset to 1 before initTipView and
                // search, so the new filter replaces the list instead of being appended to it.
                myweixinShare.setTextColor(Color.parseColor("#E03236"));
                myweixinShare.setBackgroundResource(R.drawable.seletc_tag_yes);
                TextViewUtils.setBoldText(myweixinShare);
                heweixinShare.setTextColor(Color.parseColor("#333333"));
                heweixinShare.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(heweixinShare,false);
                ylykShare.setTextColor(Color.parseColor("#333333"));
                ylykShare.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(ylykShare,false);
                page = 1;
                initTipView();
                search();
            }
        });

        heweixinShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same pattern as the first tab, for selectTagType 2.
                if (selectTagType==2) {
                    return;
                }
                selectTagType = 2;
                heweixinShare.setTextColor(Color.parseColor("#E03236"));
                heweixinShare.setBackgroundResource(R.drawable.seletc_tag_yes);
                TextViewUtils.setBoldText(heweixinShare);
                myweixinShare.setTextColor(Color.parseColor("#333333"));
                myweixinShare.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(myweixinShare,false);
                ylykShare.setTextColor(Color.parseColor("#333333"));
                ylykShare.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(ylykShare,false);
                page = 1;
                initTipView();
                search();
            }
        });

        ylykShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same pattern again, for selectTagType 3, the "all" tab that search sends without
                // a source filter.
                if (selectTagType==3) {
                    return;
                }
                selectTagType = 3;
                ylykShare.setTextColor(Color.parseColor("#E03236"));
                ylykShare.setBackgroundResource(R.drawable.seletc_tag_yes);
                TextViewUtils.setBoldText(ylykShare);
                myweixinShare.setTextColor(Color.parseColor("#333333"));
                myweixinShare.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(myweixinShare,false);
                heweixinShare.setTextColor(Color.parseColor("#333333"));
                heweixinShare.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(heweixinShare,false);
                page = 1;
                initTipView();
                search();
            }
        });
    }

    private void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, clearing included, starts a fresh page-1 search with the new text.
                keyWord = s.toString();
                // With an empty keyword the list is emptied and load-more turned off before
                // searching. Example: clearing "abc" empties the list, sets page to 1 and searches
                // with an empty keyword; if 10 items come back, setList shows them and load-more
                // turns back on.
                if (TextUtil.isEmptyContent(keyWord)) {
                    recyclerViewFinal.setHasLoadMore(false);
                    adapter.setList(new ArrayList<ContactWxEntity>());
                }
                page = 1;
                search();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Hides the soft keyboard from the search field before the activity finishes.
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                finish();
            }
        });

        refreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                search();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        recyclerViewFinal.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is advanced before searching; the callback moves it back on error, failure
                // or an empty result. Example: if page 3 fails, page returns to 2, so the next
                // load-more asks for page 3 again.
                page++;
                search();
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same picker route as the title-bar button, but it also passes cId as "cid".
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                        .withInt("maxCount", 5)
                        .withInt("pageType", 1)
                        .withInt("im_add_house", 1)
                        .withString("cid", cId)
                        .navigation(ContactWxActivity.this);
            }
        });
    }

    private void initTipView() {
        // Chooses the tip text from the active tab: 1 and 2 get their own text, 3 gets the "all"
        // text.
        int itemCount = selectTagType;
        switch (itemCount) {
            case 0:
                break;
            case 1:
                tipscontent.setText("以下访客可能是您的微信好友，可以复制昵称在微信搜索。");
                break;
            case 2:
                tipscontent.setText("以下访客来源为查看了他人转发的带有您展位的房源或有料有客文章。");
                break;
            case 3:
                tipscontent.setText("以下访客查看了您分享的房源或有料有客文章。");
                break;
        }
        // The check after the switch also gives selectTagType 0 the same text as tab 3.
        if (itemCount == 0 || itemCount == 3) {
            tipscontent.setText("以下访客查看了您分享的房源或有料有客文章。");
        }
    }

    private void search() {
        // The loading dialog opened here is closed in every branch of the callback.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/wxView/ajaxWxViewInfo";
        Map<String, String> params = new HashMap<>();
        params.put("keyWords", keyWord);
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(maxPageSize));
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // viewSource is sent only for tabs 1 and 2; for 0 and 3 the parameter is left out.
        if (selectTagType!=0 && selectTagType!=3) {
            params.put("viewSource",""+selectTagType);
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                // On a network error, refreshing stops, the message is shown, and page is moved
                // back so the same page can be requested again.
                closeLoadDialog();
                refreshLayout.setRefreshing(false);
                ToastUtil.showSingletonToast(message);
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                // Refresh is switched on again and the pull spinner stopped before the result is
                // handled.
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    List<ContactWxEntity> contactWxEntityList = JSON.parseArray(response.getData(), ContactWxEntity.class);
                    // A non-empty result shows the list and hides both empty views; page 1
                    // replaces the adapter data, while later pages append to it.
                    if (contactWxEntityList != null && contactWxEntityList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        tvSearchNoData.setVisibility(View.GONE);
                        if (page == 1) {
                            adapter.setList(contactWxEntityList);
                        } else {
                            adapter.addList(contactWxEntityList);
                        }
                        // A full page keeps load-more on; for example, 7 items against a page size
                        // of 10 turns it off.
                        recyclerViewFinal.setHasLoadMore(contactWxEntityList.size() == maxPageSize);
                    } else {
                        // An empty page 1 shows the general empty view when there is no keyword,
                        // and the no-search-result view otherwise; an empty later page leaves the
                        // views and the list as they are.
                        if (page == 1 && TextUtil.isEmptyContent(keyWord)) {
                            llNoData.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            tvSearchNoData.setVisibility(View.GONE);
                        } else if (page == 1 && !TextUtil.isEmptyContent(keyWord)) {
                            llNoData.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            tvSearchNoData.setVisibility(View.VISIBLE);
                        }
                        if (page > 1) {
                            page--;
                        }
                        recyclerViewFinal.setHasLoadMore(false);
                    }
                } else {
                    // When the server reports failure, load-more is turned off, page is moved back
                    // and the server's error text is shown.
                    recyclerViewFinal.setHasLoadMore(false);
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }

    @Override
    public void onEvent(String event) {
        // "cusmore_gl_wx" reloads page 1, and "cusmore_wx_list" closes this screen; any other
        // string is ignored.
        if (event.equals("cusmore_gl_wx")) {//微信关联
            page = 1;
            search();
        }else if (event.equals("cusmore_wx_list")) {//微信列表
            finish();
        }
    }

    @Override
    protected void onResume() {
        // The list is reloaded from page 1 whenever the activity comes back to the foreground, for
        // example on return from the detail screen.
        super.onResume();
        page = 1;
        search();
    }

    /**
     * 微信关联
     *
     * @param contactWxEntity
     */
    private void contactWx(ContactWxEntity contactWxEntity) {
        // Binding uses its own endpoint and its own loading dialog, which both callback paths
        // close.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/wxView/bindWxView";
        Map<String, String> params = new HashMap<>();
        // Sends fixed source "0" and status "1", with the visitor's id as viewId and the kcwId
        // from the intent.
        params.put("source", "0");
        params.put("status", "1");
        params.put("viewId", contactWxEntity.getId());
        params.put("kcwId", kcwId);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes response) {
                // On success it posts "cusmore_to_cuslist" on the default EventBus and opens the
                // customer detail with cId. This screen closes only when glPageType is 1;
                // otherwise it stays open beneath the detail screen.
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("关联成功");
                    EventBus.getDefault().post("cusmore_to_cuslist");
                    Intent intent = new Intent(ContactWxActivity.this, NewCustomerDetailActivity.class);
                    intent.putExtra("cid", cId);
                    startActivity(intent);
                    if (glPageType == 1) {
                        finish();
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }
}
