/*
 * A customer list screen for one group at a time, inside a host that passes in the group tabs, the
 * sort choice and the sort control. initListData stores the groups, draws one tag per group and
 * loads page 1 of the selected group. Pull-to-refresh, tag taps, sort changes and certain EventBus
 * strings reset pageNum to 1 and reload, while scrolling to the bottom loads the next page. Taps
 * on a row open the customer detail, start a follow-up dialog chain, place a call, open WeChat
 * contact or toggle the star mark. The shared state that ties these paths together is pageNum,
 * sortType and selectTagPostion.
 */
package com.belrario.cus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.activity.ContactWxActivity;
import com.belrario.cus.activity.NewCustomerDetailActivity;
import com.belrario.cus.activity.RapidGroupActivity;
import com.belrario.cus.bean.CrowdTypeBean;
import com.belrario.cus.listener.CusListItemWxListener;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's row listener (CusListItemWxListener), the click handler for the tip close
 * button and the quick-group link, and a CustomListView refresh listener.
 */
public class NewOtherGroupCusListFragment extends BaseFragment implements View.OnClickListener, CusListItemWxListener, CustomListView.OnRefreshListener {

    private CustomRefreshLayout customRefreshLayout;
    private RecyclerViewFinal listView;
    private FrameLayout noDataFLayout;
    private NewAllCusAdapter mApdater;
    /**
     * The 1-based page of the next or current request. It is sent as pageNum and compared against
     * the server's total page count to decide whether more pages exist.
     */
    private int pageNum = 1;
    private NestedScrollView noDataScrollView;
    private TextView tvStatistical;
    RelativeLayout imgSort;
    /**
     * sortType is sent with every list request, and an empty value means no explicit sort. sortStr
     * is only the label returned by getSortData, so the host can show the current choice.
     */
    private String sortType = "";
    private String sortStr = "默认排序";
    private ImageView close;
    private HorizontalScrollView horizontalsv;
    private LinearLayout tagLayout;
    /**
     * Group tabs supplied by the host. While this is null, loadListData returns without sending a
     * request.
     */
    private List<CrowdTypeBean> crowdAliasBean;
    private String crowdId = "";
    private TextView tvGroupimmediate;
    private RelativeLayout tipaLayout;
    private AddGenJInDialogFragment addGenJInDialogFragment;
    /**
     * The screen x of the horizontal tag strip, cached after the first measurement. Zero means it
     * has not been measured yet.
     */
    int nestedScrollViewTop=0;
    /**
     * The index in crowdAliasBean of the selected tag, or -1 before any groups arrive. It must be
     * a valid index whenever loadListData runs.
     */
    int selectTagPostion=-1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_new_group_cus, null);
        initView(view);
        // The guard stops a second registration when the view is recreated for the same fragment
        // instance. Registration here pairs with the unregister in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageNum = 1;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        customRefreshLayout = (CustomRefreshLayout) view.findViewById(R.id.customRefreshLayout);
        initListener();
        horizontalsv = (HorizontalScrollView) view.findViewById(R.id.horizontalsv);
        tagLayout = view.findViewById(R.id.crowdAliaLayout);
        noDataScrollView = (NestedScrollView) view.findViewById(R.id.no_data_scro);
        noDataFLayout = (FrameLayout) view.findViewById(R.id.no_data_fLayout);
        listView = (RecyclerViewFinal) view.findViewById(R.id.recyclerView);
        tvStatistical = (TextView) view.findViewById(R.id.statistical);
        tipaLayout = (RelativeLayout) view.findViewById(R.id.tipaLayout);
        tipaLayout.setVisibility(View.GONE);
        close = (ImageView) view.findViewById(R.id.im_close);
        close.setOnClickListener(this);
        tvGroupimmediate = (TextView) view.findViewById(R.id.groupimmediate);
        tvGroupimmediate.setOnClickListener(this);
        // A vertical list with a fixed size and default animations. setNoLoadMoreHideView(true)
        // keeps the load-more footer hidden until setCusCanLoadMore reveals the end-of-list text.
        LinearLayoutManager mManagerItem = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(mManagerItem);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setNoLoadMoreHideView(true);

        mApdater = new NewAllCusAdapter(getActivity());
        mApdater.setItemClickListener(this);
        listView.setAdapter(mApdater);
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is advanced before the request is sent, and the error path steps
                // it back.
                pageNum = pageNum + 1;
                loadListData(false);
            }
        });


        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh always restarts from page 1. The response then replaces the
                // adapter contents instead of appending to them.
                pageNum = 1;
                loadListData(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    @Override
    public void onItemListener(final CusListEntity bean, int i) {
        // The analytics call is wrapped so that any exception it throws cannot stop the detail
        // screen from opening.
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            param.put("cid", bean.getCid());
            param.put("positionId", String.valueOf(i));

            DSAgent.onEvent("A63028736", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
        intent.putExtra("cid", "" + bean.getCid());
        intent.putExtra("position", i);
        startActivity(intent);
    }

    @Override
    public void onItemLongListener(final CusListEntity bean, final int i, final View itemView) {
        // A long press shows a one-option bottom sheet that toggles the star. A customer with
        // signStarNumber 1 is sent type 2 (unstar), and any other value is sent type 1 (star).
        BottomSheetFragment comBottomSheetFragment = new BottomSheetFragment.Builder(getActivity(), new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                fragment.dismiss();

                HashMap<String, String> param = new HashMap<>();
                param.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                param.put("cid", bean.getCid());
                param.put("starCustomer", "" + bean.getSignStarNumber());
                param.put("riskCustomer", "" + bean.getRiskStatus());
                param.put("saleStage", "" + bean.getBuyerJourney());
                param.put("onlineState", "" + bean.getOnlineStatus());

                DSAgent.onEvent(bean.getSignStarNumber() == 1 ? "A41838336" : "A11814912", param);

                xingbiao(bean.getSignStarNumber() == 1 ? 2 : 1, bean.getCid(), i, itemView);
            }
        }).setItemTextColor(Color.parseColor("#333333")).
                setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setBottomTextColor(Color.parseColor("#333333")).create();

        List<ComBottomSheetData> list = new ArrayList<>();
        // The only option's label depends on the current star state, so the sheet always offers
        // the opposite action.
        list.add(new ComBottomSheetData(bean.getSignStarNumber() == 1 ? "取消星标" : "设置星标"));

        comBottomSheetFragment.setListData(list);
        comBottomSheetFragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    @Override
    public void onGj(CusListEntity bean, int i) {

        ksgjDialog(i);

    }

    /**
     * Opens the follow-up dialog for row i of the adapter's current list. When the dialog reports
     * a next position, this method calls itself again for that row, so the user can walk down the
     * list one row at a time.
     */
    private void ksgjDialog(final int i) {
        List<CusListEntity> list = mApdater.getList();
        addGenJInDialogFragment = new AddGenJInDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("pageType", 1);
        bundle.putSerializable("cusListBean", list.get(i));
        // The boxed Integer is stored as a Serializable, so the dialog must read "position" with
        // getSerializable, not getInt.
        bundle.putSerializable("position", i);
        //判断是否有下一步，有的话显示下一步按钮
        boolean hasNext = hasNextBtn(list, i);
        bundle.putBoolean("hasNext", hasNext);
        addGenJInDialogFragment.setArguments(bundle);

        addGenJInDialogFragment.setNextCallback(new AddGenJInDialogFragment.NextCallback() {
            @Override
            public void nextPostion(final int position) {
                // The next dialog opens 500 ms later, which gives the current dialog time to
                // dismiss before the same tag is shown again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ksgjDialog(position);
                    }
                }, 500);
            }
        });
        addGenJInDialogFragment.show(getFragmentManager(), "NewAllCusFragment");
    }

    /**
     * True only when a row exists after i. For a list of 10 rows, i = 8 gives 10 > 9, which is
     * true, and i = 9 gives 10 > 10, which is false, so the last row shows no next button.
     */
    private boolean hasNextBtn(List<CusListEntity> list, int i) {
        boolean hasNext = false;
        if (list != null && list.size() > i + 1) {
            hasNext = true;
        }
        return hasNext;
    }

    @Override
    public void onTel(CusListEntity bean, int i) {
        // Type 1 selects the phone-call path of userTel. Type 2 is the SMS path.
        userTel(bean, 1);
    }

    @Override
    public void onContact(CusListEntity bean, int i) {

        Intent intent = new Intent(getActivity(), ContactWxActivity.class);
        intent.putExtra("kcwId", bean.getId());
        intent.putExtra("cId", bean.getCid());
        intent.putExtra("isShowGl", true);
        startActivity(intent);
    }

    /**
     * The host can switch pull-to-refresh off, for example while its own scrolling is active.
     * Calls made before the view exists are ignored.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (customRefreshLayout != null) {
            customRefreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Keeps a reference to the host's sort control. The control is shown only when the adapter
     * already has rows, and later responses and showNoData update its visibility.
     */
    public void initSortView(RelativeLayout sortLayout) {
        imgSort = sortLayout;
        if (mApdater == null || mApdater.getCount() == 0) {
            imgSort.setVisibility(View.GONE);

        } else {
            imgSort.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 联网获取分组列表
     */
    private void loadListData(final boolean showLoad) {
        // Without groups there is nothing to query. This also covers refreshes and events that
        // arrive before initListData.
        if (crowdAliasBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        map.put("sort", sortType + "");
        map.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        // The crowd id sent is the first entry of the selected group's crowdIds, or an empty
        // string when that list is null or empty. Pages are fixed at 10 rows.
        map.put("crowdId", crowdAliasBean.get(selectTagPostion).crowdIds != null && crowdAliasBean.get(selectTagPostion).crowdIds.size() > 0 ? crowdAliasBean.get(selectTagPostion).crowdIds.get(0) : "");

        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/getList";
        // The parameter map is passed through JJSAesUtils.getMap before posting, while the plain
        // map is handed to the callback along with the url.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "KYAPI_AES_KEY_PLACEHOLDER"), new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void onResponse(HttpRes response) {
                // The response can arrive after the views are gone. A null refresh layout is
                // treated as a sign that the UI can no longer be updated.
                if (customRefreshLayout == null) {
                    return;
                }
                if (customRefreshLayout == null) {
                    return;
                }
                customRefreshLayout.setRefreshing(false);
                if (showLoad) {
                    closeLoadDialog();
                }

                if (response.isSuccess()) {

                    listView.onLoadMoreComplete();
                    List<CusListEntity> datalist = JSONArray.parseArray(response.getData(), CusListEntity.class);
                    if (datalist != null && datalist.size() > 0) {
                        // Page 1 replaces the adapter contents and re-enables load-more. Later
                        // pages append to the rows already shown.
                        if (pageNum == 1) {
                            listView.setHasLoadMore(true);
                            mApdater.addItems(datalist, true);
                        } else {
                            mApdater.addItems(datalist, false);
                        }

                        //显示排序列表
                        if (imgSort != null) {
                            imgSort.setVisibility(View.VISIBLE);
                        }
                        closeNoData();
                    }else{
                        // An empty first page clears the list and shows the no-data view. An empty
                        // later page only turns load-more off and keeps the rows already loaded.
                        if(pageNum==1){
                            mApdater.addItems(new ArrayList<CusListEntity>(), true);
                            showNoData("暂无数据");
                        }else{
                            listView.setHasLoadMore(false);
                        }
                    }
                    // Load-more stays on while the page just loaded is before the last one. For
                    // example, with pageNum 2 and a total of 3 pages, 2 < 3 keeps it on, and with
                    // pageNum 3 it is switched off and the end-of-list text appears.
                    setCusCanLoadMore(pageNum < response.getTotalPage());
                } else {
                    ToastUtil.showSingletonToast(getActivity(), response.getErrorInfo());
                    listView.onLoadMoreComplete();
                    // A server-side failure keeps any rows already loaded. The no-data view
                    // appears only when the list is empty.
                    if (mApdater == null || mApdater.getCount() == 0) {
                        showNoData(response.getErrorInfo());
                    }

                }
            }

            @Override
            public void _onError(String e) {
                // This undoes the increment made by loadMore, so the next scroll asks for the same
                // page again. Page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }
                if (showLoad) {
                    closeLoadDialog();
                }
                if (mApdater == null || mApdater.getCount() == 0) {
                    showNoData(e);
                }


                if (customRefreshLayout == null) {
                    return;
                }
                customRefreshLayout.setRefreshing(false);

                listView.onLoadMoreComplete();
                // Load-more is re-enabled after a network error so that scrolling to the bottom
                // retries the request.
                listView.setHasLoadMore(true);
                ToastUtil.showToast(getActivity(), e);
            }
        });

    }

    /**
     * Once no further page exists, the footer is made visible with its end-of-list text. In every
     * case the footer's loading state is cleared.
     */
    private void setCusCanLoadMore(boolean canLoad) {
        listView.onLoadMoreComplete();
        if (!canLoad) {
            listView.setNoLoadMoreHideView(false);
            listView.setNoMoreText("已经到底啦");
        }
        listView.setHasLoadMore(canLoad);

    }


    /**
     * Hides the sort control and swaps in a freshly inflated empty-state view. removeAllViews
     * stops earlier empty-state views from stacking up.
     */
    protected void showNoData(final String msg) {
        if (imgSort != null) {
            imgSort.setVisibility(View.GONE);
        }
        if (listView == null) {
            return;
        }
        listView.setNoLoadMoreHideView(true);
        if (getActivity() == null) {
            return;
        }
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null);
        TextView noDataTips = (TextView) noDataView.findViewById(R.id.nodatatips);//提示文字
        ImageView noDataImg = (ImageView) noDataView.findViewById(R.id.nodataicon);//提示图片
        noDataImg.setImageResource(R.mipmap.all_cus_no_data_icon_new);


        noDataTips.setText("暂无客户");
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(noDataView);
        noDataFLayout.setVisibility(View.VISIBLE);
        noDataScrollView.setVisibility(View.VISIBLE);


    }

    protected void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
        noDataScrollView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the tag strip from crowdAliasBean and marks the tag at selectTagPostion. Each tag's
     * click switches the selection and reloads page 1, and after layout the strip scrolls toward
     * the selected tag.
     */
    private void initTag() {
        if (horizontalsv == null) return;
        horizontalsv.setVisibility(View.VISIBLE);
        tagLayout.removeAllViews();
        int itemH = DensityUtil.dip2px(35);
        int itemMargin = DensityUtil.dip2px(5);
        // Four tags fill one screen width after a 30 dp outer allowance and three gaps. For
        // example, on a 1080-pixel screen where dip2px(30) is 90 and dip2px(5) is 15, each tag is
        // (1080 - 90 - 45) / 4 = 236 pixels wide.
        int itemW = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(30) - itemMargin * 3) / 4;
        int size = crowdAliasBean == null ? 0 : crowdAliasBean.size();
        View finalView = null;
        for (int i = 0; i < size; i++) {
            final int position = i;
            // isSelect is rewritten for every group from selectTagPostion, so flags left over from
            // earlier calls do not matter.
            if (selectTagPostion==position){
                crowdAliasBean.get(i).isSelect = true;
            }else {
                crowdAliasBean.get(i).isSelect = false;
            }
            final CrowdTypeBean typeBean = crowdAliasBean.get(i);
            FragmentActivity context = getActivity();
            if (context == null) return;
            View mInflate = LayoutInflater.from(context)
                    .inflate(R.layout.view_cus_list_home_tag, null);
            final TextView title = (TextView) mInflate.findViewById(R.id.title);
            final TextView numberView = mInflate.findViewById(R.id.numberview);
            // The label reads as the group name followed by its user count in parentheses.
            title.setText(new StringBuffer().append(typeBean.crowdName).append("(").append(typeBean.userCount).append(")").toString());
            title.setGravity(Gravity.CENTER);
            numberView.setVisibility(View.INVISIBLE);
            // The view tag holds the group index, which the click handler reads back.
            title.setTag(position);
            if (typeBean.isSelect) {
                title.setTextColor(Color.parseColor("#E03236"));
                title.setBackgroundResource(R.drawable.seletc_tag_yes);
                TextViewUtils.setBoldText(title);
                // Remembers the selected tag's view so the post-layout step can scroll to it.
                finalView = title;
            } else {
                title.setTextColor(Color.parseColor("#333333"));
                title.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(title, false);
            }

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemW, itemH);//创建布局参数（宽高）
            param.setMargins(0, 0, itemMargin, 0);
            mInflate.setLayoutParams(param);

            tagLayout.addView(mInflate);
            //标签点击事件
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (title.getTag() == null) return;
                    int index = (int) title.getTag();
                    // Tapping the tag that is already selected does nothing, so no reload is sent.
                    if (crowdAliasBean.get(index).isSelect) {
                        return;
                    }

                    crowdAliasBean.get(selectTagPostion).isSelect = false;
                    // Tags are added in list order, so child index selectTagPostion of tagLayout
                    // is the previously selected tag, whose style is reset here.
                    TextView tvLasttag=(TextView) tagLayout.getChildAt(selectTagPostion).findViewById(R.id.title);
                    tvLasttag.setTextColor(Color.parseColor("#333333"));
                    TextViewUtils.setBoldText(tvLasttag, false);
                    tvLasttag.setBackgroundResource(R.drawable.seletc_tag_no);

                    crowdAliasBean.get(index).isSelect = true;
                    selectTagPostion = index;

                    title.setTextColor(Color.parseColor("#E03236"));
                    title.setBackgroundResource(R.drawable.seletc_tag_yes);
                    TextViewUtils.setBoldText(title);

                    // Switching group starts again from page 1, so the response replaces the rows
                    // of the previous group.
                    pageNum = 1;

                    loadListData(false);

                }
            });
        }

        final View finalView1 = finalView;
        if (finalView1 == null) return;
        // Runs after layout, when the screen positions are known. Nothing is scrolled if no tag is
        // selected.
        horizontalsv.post(new Runnable() {
            @Override
            public void run() {
                if (nestedScrollViewTop==0) {
                    int[] location = new int[2];
                    horizontalsv.getLocationOnScreen(location);
                    // location[0] is the strip's screen x, measured once and reused on later
                    // rebuilds.
                    nestedScrollViewTop=location[0];
                }

                int[] location = new int[2];
                finalView1.getLocationOnScreen(location);
                // x is the selected tag's offset from the strip's left edge. For example, with a
                // tag at 700 and the strip at 15, x = 685, which is flung and then scrolled by
                // 685. An offset below 200 is only flung.
                int x=location[0]-nestedScrollViewTop;
                horizontalsv.fling(x);
                if (x<200) return;
                horizontalsv.smoothScrollBy(x,0);
            }
        });
    }

    /**
     * Sends signStar as type (1 sets the star, 2 clears it) for customer cid. On success, the row
     * at position is updated in place through updataIndex with 1 or 0, without reloading the list.
     */
    private void xingbiao(final int type, String cid, final int position, final View itemView) {
        Map<String, String> map = new HashMap<>();
        map.put("signStar", type + "");
        map.put("cid", cid + "");

        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/signStar";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    if (type == 1) {
                        ToastUtil.showSingletonToast(getActivity(), "星标成功");
                        mApdater.updataIndex(position, 1, itemView);
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), "取消星标成功");
                        mApdater.updataIndex(position, 0, itemView);
                    }

                } else {
                    if (type == 1) {
                        ToastUtil.showSingletonToast(getActivity(), "星标失败");
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), "取消星标失败");
                    }
                }


            }

            @Override
            public void _onError(String e) {
                // The network error text is shown first, followed by the fixed failure message for
                // the requested action.
                ToastUtil.showToast(getActivity(), e);
                if (type == 1) {
                    ToastUtil.showSingletonToast(getActivity(), "星标失败");
                } else {
                    ToastUtil.showSingletonToast(getActivity(), "取消星标失败");
                }

            }
        });
    }

    /**
     * 拨打电话分割线------------------------------------------------------------------------------
     */
    private void userTel(final CusListEntity cusListEntity, int type) {
        // SMS (type 2) needs at least one area phone number. A null list counts as size 0.
        if (type == 2) {
            List<String> phones = cusListEntity.getAreaPhoneNumbers();
            if ((phones == null ? 0 : phones.size()) == 0) {
                ToastUtil.showSingletonToast(getActivity(), "暂无号码，无法发送短信");
                return;
            }
        }
        // When the server has not allowed the number to be shown, or has not allowed SMS, a tip
        // with the server's message is shown instead of dialing or texting.
        if (cusListEntity.getShowNumber() != 1 && type == 1) {
            CusDialogUtil.showTips(getActivity(), cusListEntity.getShowMsg(), "", cusListEntity.getCid());
            return;
        }
        if (cusListEntity.getShowSmsNumber() != 1 && type == 2) {
            CusDialogUtil.showTips(getActivity(), cusListEntity.getShowSmsMsg(), "", cusListEntity.getCid());
            return;
        }
        List<String> phones = null;
        if (type == 2) {
            phones = cusListEntity.getAreaPhoneNumbers();
        } else {
            phones = cusListEntity.getShowNumbers();
        }
        // When there is a number to use, the view is recorded with lookNumber before the call or
        // SMS starts. The two are not chained, so dialing does not wait for that request.
        if (phones != null && phones.size() != 0) {
            lookNumber(cusListEntity.getCid());
        }
        // CusTelMethod runs the actual call or SMS flow for the chosen type.
        CusTelMethod cusTelMethod = new CusTelMethod();
        cusTelMethod.userTel(getActivity(), cusListEntity, type, getFragmentManager());

    }

    /**
     * Posts the customer id to the lookNumber endpoint. Both outcomes close the loading dialog,
     * and only a network error produces a message for the user.
     */
    private void lookNumber(final String id) {

        Map<String, String> map = new HashMap<>();
        map.put("cid", id + "");

        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();

                response.isSuccess();
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(getActivity(), errorMsg);
            }

        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

        switch (v.getId()) {
            case R.id.img_sort:

                break;

            case R.id.im_close:
                tipaLayout.setVisibility(View.GONE);
                break;
            case R.id.groupimmediate:
                // mContext is used here, not getActivity, to start the quick-grouping screen.
                Intent intent1=new Intent(mContext, RapidGroupActivity.class);
                mContext.startActivity(intent1);
                break;


        }
    }

    /**
     * This is the CustomListView refresh callback, and it follows the same page-1 reload as a pull
     * refresh.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadListData(false);
    }

    /**
     * EventBus方式
     */
    public void onEvent(String event) {
        // The EventBus used here delivers String events to this onEvent method. Only the two
        // listed strings reload page 1, and every other string is ignored.
        if (event.equals("cusmore_to_cuslist") || event.equals("cusmore_gl_wx")) {
            pageNum = 1;
            loadListData(false);
        }


    }

    /**
     * 排序查询
     */
    public void initSortData(String sortType1, String sortStr1) {
        // A new sort always restarts from page 1, so the results are not mixed with rows fetched
        // under the old order.
        sortType = sortType1;
        sortStr = sortStr1;
        pageNum = 1;
        loadListData(false);
    }

    /**
     * Returns the label of the last sort applied, or the default label before any call to
     * initSortData.
     */
    public String getSortData() {
        return sortStr;
    }

    /**
     * Entry point for the host after it has fetched the groups. A null or empty list shows the
     * empty state. Otherwise it picks a selection, builds the tags and loads page 1.
     */
    public void initListData(List<CrowdTypeBean> data) {
        crowdAliasBean = data;
        if (crowdAliasBean == null || crowdAliasBean.size() == 0) {
            //界面错误显示
            showNoData("暂无数据");

        } else {
            // This flag on the first group is recomputed by initTag from selectTagPostion, so the
            // first tag is shown as selected only when selectTagPostion is 0.
            crowdAliasBean.get(0).isSelect = true;
            // A selection made before this call is kept when it still fits the groups supplied again.
            if(selectTagPostion==-1 || selectTagPostion >= crowdAliasBean.size()) {
                selectTagPostion = 0;
            }
            initTag();
            loadListData(false);
        }
    }

    /**
     * Used by the host when fetching the groups fails, so the page shows the empty state instead
     * of a blank area.
     */
    public void initListData(String msg) {
        //界面错误显示
        showNoData(msg);
    }

    private void initListener() {
    }


}
