/*
 * Shows a customer's browsing records in a RecyclerView whose header holds two tabs and an
 * empty-state layout, with a tip view as footer. The liulanType field picks which of two requests
 * to the same endpoint runs, both keyed by openId sent as "phone". With type 0, one unpaged
 * request is made and the list is unwrapped from the first element's jsonData. With type 1,
 * results are paged ten at a time through pageNum and the list's load-more. Each callback drops a
 * response whose tab no longer matches liulanType, so a slow reply cannot overwrite the other tab.
 */
package com.belrario.cus.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.VerticalImageSpan;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.NewCusDetailLiuLanAdapter;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.bean.LiuLanBean;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信客户详情浏览
 */
public class WxCusLiuLanFragment extends BaseFragment {

    /**
     * Carries the header (tabs and empty layout) and the footer tip, and drives paging through its
     * load-more switch and listener.
     */
    private RecyclerViewFinal recyclerView;
    /**
     * Replaced by a new adapter on each first-page or type 0 response, so it always refers to the
     * list currently shown.
     */
    private NewCusDetailLiuLanAdapter adapter;
    /**
     * Sent as the "phone" parameter of both requests; it stays null until setOpenId is called.
     */
    private String openId;

    private TextView nodata;
    private TextView liulanfangyuan;
    private TextView liulanwenzhan;
    private TextView liulantips;
    private TextView tvTip;
    private TextView nodataTip;
    private RelativeLayout nodatalayout;

    /**
     * 0 selects the first tab and its unpaged request, and 1 selects the second tab and its paged
     * request. Response callbacks compare against it to discard stale replies.
     */
    private int liulanType = 0;
    /**
     * A page index that starts at 1 and is used only by the type 1 request; load-more raises it
     * before the request and a failed later page lowers it again.
     */
    private int pageNum = 1;

    /**
     * Must be called before the view is created, because onViewCreated starts the first load,
     * which reads openId.
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wx_cus_liulan,null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        // The first load always takes the type 0 route, matching the initial liulanType of 0,
        // without restyling the tabs.
        loadLiuLan();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is attached, so the reload only runs once an
        // activity exists.
        if (isVisibleToUser && getActivity() != null) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initAdapter() {

    }

    private void initView(View view) {
        recyclerView = (RecyclerViewFinal) view.findViewById(R.id.recyclerView);
        //创建布局管理
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewCusDetailLiuLanAdapter(getActivity(), new ArrayList<LiuLanBean>());
        recyclerView.setAdapter(adapter);

        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.view_wx_cus_detail_top, null);
        initTopView(topView);

        View tipView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bottom_tip, null);
        tvTip = (TextView) tipView.findViewById(R.id.tv_tip);
        recyclerView.addHeaderView(topView);
        // Load-more starts off and is switched on only by a full page from the type 1 request.
        recyclerView.setHasLoadMore(false);
        recyclerView.addFooterView(tipView);

        // Load-more is only ever enabled by the paged request, so this listener only fetches
        // further type 1 pages.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNum++;
                loadWenZhanLiuLan();
            }
        });
    }

    private void loadWenZhanLiuLan() {
        String url= HostManage.getBaseUrl(getActivity())+"/kyapi/clientDynamic/selectClientDynamicList";
        Map<String,String> bodyMap=new HashMap<>();
        bodyMap.put("phone",openId);
        // The page size of 10 must match the size check further down that decides whether more
        // pages exist.
        bodyMap.put("dynamicType","601");
        bodyMap.put("pageSize","10");
        bodyMap.put("pageNum",pageNum+"");

        NetworkTask.getInstance().OkHttpNoteApi(url, bodyMap, new FastJsonCallback(getActivity(),url,bodyMap) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                // If a later page fails, pageNum is stepped back so the next load-more asks for
                // the same page again; if page 1 fails, the empty layout is shown instead.
                if (pageNum > 1) {
                    pageNum--;
                } else {
                    nodatalayout.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The user switched to tab 0 while this request was running, so the reply is
                // ignored.
                if (liulanType == 0) {
                    return;
                }
                if(httpRes.isSuccess()){
                    List<LiuLanBean> liuLanBeanList= JSON.parseArray(httpRes.getData(),LiuLanBean.class);
                    // The response counts as data only if the list is non-empty and its first
                    // element has jsonData. Anything else stops paging and, on page 1, shows the
                    // empty state.
                    if (liuLanBeanList!=null &&liuLanBeanList.size()>0&& liuLanBeanList.get(0).getJsonData()!=null) {
                        //如果是加载的第一页数据，用当前获取到的数据构建一个新的适配器
                        if(pageNum == 1){
                            // Page 1 replaces the adapter rather than appending, which drops
                            // anything left from the other tab; view type 2 marks rows of the
                            // paged route.
                            adapter=new NewCusDetailLiuLanAdapter(getActivity(),liuLanBeanList);
                            adapter.initViewType(2);
                            recyclerView.setAdapter(adapter);

                            if (liuLanBeanList == null || liuLanBeanList.size() == 0) {  //设置暂无数据view
                                nodatalayout.setVisibility(View.VISIBLE);
                                tvTip.setVisibility(View.GONE);
                            } else {
                                nodatalayout.setVisibility(View.GONE);
                                tvTip.setVisibility(View.VISIBLE);
                            }
                        }else{
                            //如果不是第一页数据，则把当前新加载的数据集合添加到当前的数据集合的后面
                            adapter.addItems(liuLanBeanList, false);
                        }

                        // For example, a full page of 10 items keeps load-more on and the next
                        // scroll asks for page 2, while 7 items ends paging.
                        if (liuLanBeanList.size() < 10) { //如果当前页的数据条数小于10条，说明数据全部加载完了
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                    }else{//返回数据为空
                        // An empty later page keeps the items already shown and only stops paging.
                        if (pageNum == 1) {
                            nodatalayout.setVisibility(View.VISIBLE);
                            tvTip.setVisibility(View.GONE);
                        }
                        recyclerView.setHasLoadMore(false);
                    }
                }else{//请求失败
                    ToastUtil.showSingletonToast(httpRes.getErrorInfo());
                    nodatalayout.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.GONE);
                    recyclerView.setHasLoadMore(false);
                }
            }
        });
    }

    private void loadLiuLan() {
        // This request sends searchType "1" with no page parameters, so it returns everything in
        // one reply.
        String url= HostManage.getBaseUrl(getActivity())+"/kyapi/clientDynamic/selectClientDynamicList";
        Map<String,String> bodyMap=new HashMap<>();
        bodyMap.put("phone",openId);
        bodyMap.put("searchType","1");
        NetworkTask.getInstance().OkHttpNoteApi(url, bodyMap, new FastJsonCallback(getActivity(),url,bodyMap) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                nodatalayout.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The user switched to tab 1 while this request was running, so the reply is
                // ignored.
                if (liulanType != 0) {
                    return;
                }
                if(httpRes.isSuccess()){
                    //解析jsonData
                    List<DongTaiBean> dongTaiBeanList= JSON.parseArray(httpRes.getData(),DongTaiBean.class);
                    // Only the first DongTaiBean is used: its jsonData is turned back into a
                    // string and parsed as the LiuLanBean list, and any further elements are
                    // ignored.
                    if(dongTaiBeanList!=null && dongTaiBeanList.size()>0 && dongTaiBeanList.get(0).getJsonData() !=null){
                        List<LiuLanBean> liuLanBeanList=JSON.parseArray(dongTaiBeanList.get(0).getJsonData().toString(),LiuLanBean.class);
                        adapter=new NewCusDetailLiuLanAdapter(getActivity(),liuLanBeanList);
                        // View type 1 marks rows of the unpaged route, in contrast to 2 for the
                        // paged one.
                        adapter.initViewType(1);
                        recyclerView.setAdapter(adapter);
                        if (liuLanBeanList == null || liuLanBeanList.size() == 0) {  //设置暂无数据view
                            nodatalayout.setVisibility(View.VISIBLE);
                            tvTip.setVisibility(View.GONE);
                        } else {
                            nodatalayout.setVisibility(View.GONE);
                            tvTip.setVisibility(View.VISIBLE);
                        }
                    }else{//返回数据为空
                        nodatalayout.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.GONE);

                    }
                }else{//请求失败
                    ToastUtil.showSingletonToast(httpRes.getErrorInfo());
                    nodatalayout.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.GONE);

                }
            }
        });
    }



    /**
     * Resets paging and reapplies the current tab, which restyles the tabs and reloads that tab's
     * data.
     */
    public void refreshData() {
        if (getActivity() == null) {
            return;
        }
        pageNum = 1;
        liulanType();

    }

    private void initTopView(View view) {
        liulanfangyuan = (TextView) view.findViewById(R.id.liulanfangyuan);
        TextViewUtils.setBoldText(liulanfangyuan);
        liulanwenzhan = (TextView) view.findViewById(R.id.liulanwenzhan);

        nodatalayout = (RelativeLayout) view.findViewById(R.id.nodatalayout);
        nodataTip = (TextView) view.findViewById(R.id.nodatatips);
        liulantips = (TextView) view.findViewById(R.id.liulantips);
        nodata = (TextView) view.findViewById(R.id.nodata);
        nodata.setText("暂无数据");
        nodataTip.setText("说明：延迟1小时展示最近的线上动态(分享房源可获取客户动态)");
        liulantips.setText("注意:浏览为客户隐私，严禁泄露数据或直接电话联系客户，若因跟进不当引起客户不良体验或投诉，立即收回权限并通报惩戒！");
        // Posted so that it runs after layout, when getLayout() and getWidth() return measured
        // values.
        liulantips.post(new Runnable() {
            @Override
            public void run() {
                String tips = "注意:浏览为客户隐私，严禁泄露数据或直接电话联系客户，若因跟进不当引起客户不良体验或投诉，立即收回权限并通报惩戒！";
                // This is an average character width: the width of the first line divided by its
                // character count plus one. For example, a 300 px line ending at offset 29 gives
                // 300 / 30 = 10 px.
                float oneWidth = liulantips.getLayout().getLineWidth(0) / (liulantips.getLayout().getLineEnd(0) + 1);
                // The estimated number of characters per line; with a 310 px view and 10 px per
                // character this gives 31, so a space is inserted at index 30.
                int lineWordNum = (int) Math.floor(liulantips.getWidth() / oneWidth);
                if (lineWordNum - 1 < tips.length()) {
                    tips = new StringBuilder(tips).insert(lineWordNum - 1, " ").toString();
                }
                // The trailing space gives the image span a character to replace, so the warning
                // icon appears after the text.
                tips += " ";
                SpannableString spanableInfo = new SpannableString(tips);
                Drawable d = getResources().getDrawable(R.mipmap.liulan_e_quick_warn);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                VerticalImageSpan span = new VerticalImageSpan(d);
                // The span covers only the last character, which is the space appended above.
                spanableInfo.setSpan(span, spanableInfo.length() - 1, spanableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                liulantips.setText(spanableInfo);
            }
        });

        liulantips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                String msg ="客户浏览动态旨在帮助您更好地了解客户，更快速地为客户需求匹配合适的房源，为客户提供更有针对性的服务。为保护客户隐私，提升客户体验，" +
                        "<font color=\"#E03236\">严禁与客户共享或泄露本产品功能及其呈现数据，坚决杜绝将本产品功能页面截图推送给客户、向客户口头表述等不合规行为。" +
                        "</font>\n" +
                        "建议您利用本产品功能，从客户需求出发，从匹配房源着手，进一步挖掘客户需求，与客户建立良好的服务关系。\n" +
                        "特别建议：因操作不当引起客户不良体验或投诉，将禁止您再次使用本功能，并予以通报惩戒等措施，若泄露客户隐私且有权进一步追究您的法律责任。让我们共同保证本产品的合理使用。";
                BasicDialog dialog=new BasicDialog(1,getActivity(),1,0,"注意！",msg,"","我知道了",null,null);
                dialog.show();

            }
        });

        liulanfangyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // Tapping the tab that is already active does nothing, so its data is not
                // reloaded.
                if (liulanType == 0) {
                    return;
                }
                liulanType = 0;
                liulanType();
            }
        });

        liulanwenzhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (liulanType == 1) {
                    return;
                }
                liulanType = 1;
                liulanType();
            }
        });
    }

    /**
     * Styles the active tab red and bold and the other tab black and regular, hides the empty
     * layout, clears the adapter, then starts the request for the active tab.
     */
    private void liulanType() {
        if (liulanType == 0) {
            liulanType = 0;
            liulanfangyuan.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(liulanfangyuan);
            liulanfangyuan.setBackgroundResource(R.drawable.seletc_tag_yes);
            liulanwenzhan.setTextColor(Color.parseColor("#000000"));
            TextViewUtils.setBoldText(liulanwenzhan,false);
            liulanwenzhan.setBackgroundResource(R.drawable.seletc_tag_no);

            nodatalayout.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.clearData();
            }
            // The type 0 route is unpaged, so load-more is switched off before loading.
            recyclerView.setHasLoadMore(false);
            loadLiuLan();

        } else {
            liulanType = 1;
            liulanwenzhan.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(liulanwenzhan);
            liulanwenzhan.setBackgroundResource(R.drawable.seletc_tag_yes);
            liulanfangyuan.setTextColor(Color.parseColor("#000000"));
            TextViewUtils.setBoldText(liulanfangyuan,false);
            liulanfangyuan.setBackgroundResource(R.drawable.seletc_tag_no);

            nodatalayout.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.clearData();
            }
            // The paged route always restarts from page 1 when its tab is selected.
            pageNum =1;
            loadWenZhanLiuLan();


        }
    }
}
