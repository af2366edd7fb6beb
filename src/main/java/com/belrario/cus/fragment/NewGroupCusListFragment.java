/*
 * Shows one page at a time of a customer list, filtered by a row of crowd tags, and lets each row
 * be opened, starred, followed up, phoned or contacted. The host calls initListData with the crowd
 * groups. That builds the tag row, selects a tag and loads page 1. Tag clicks, pull-to-refresh,
 * EventBus strings and sort changes all reset pageNum to 1 and reload, while load-more raises
 * pageNum and appends. The fields pageNum, selectTagPostion and crowdAliasBean are shared by all
 * of these paths, and loadListData reads them when it builds each request.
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
import android.text.Html;
import android.text.TextUtils;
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
 * The adapter reports row actions (open, long press, follow-up, phone, contact) through
 * CusListItemWxListener, and this fragment handles each of them.
 */
public class NewGroupCusListFragment extends BaseFragment implements View.OnClickListener,
        CusListItemWxListener, CustomListView.OnRefreshListener {

    private CustomRefreshLayout customRefreshLayout;
    private RecyclerViewFinal listView;
    private NewAllCusAdapter mApdater;
    private FrameLayout noDataFLayout;
    private NestedScrollView noDataScrollView;
    /**
     * One-based page number sent as pageNum. Load-more raises it before the request, and a failed
     * request lowers it again so the next attempt asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Sent as the sort parameter on every list request and set only by initSortData.
     */
    private String sortType = "";
    /**
     * Label for the current sort, returned by getSortData and replaced by initSortData.
     */
    private String sortStr = "默认排序";
    private AddGenJInDialogFragment addGenJInDialogFragment;

    private HorizontalScrollView horizontalsv;//人群标签
    private LinearLayout tagLayout;
    private List<CrowdTypeBean> crowdAliasBean;
    /**
     * 标签群
     */
    private String crowdId = "";
    /**
     * Sort control owned by the host and handed over through initSortView. It is hidden whenever
     * the list is empty or the empty-state view is shown.
     */
    RelativeLayout imgSort;
    /**
     * Left screen x of the tag scroll view, measured once inside the scroll runnable. A value of 0
     * means it has not been measured yet.
     */
    int nestedScrollViewTop = 0;
    /**
     * Index into crowdAliasBean of the selected tag. It stays -1 until initListData sets it to 0.
     * loadListData indexes the list with it, so it must be a valid index whenever crowdAliasBean
     * is non-null.
     */
    int selectTagPostion = -1;

    private TextView tvStatistical;//统计text

    private TextView tvGroupimmediate;//立即群呼

    private RelativeLayout tipaLayout;//提示布局
    private ImageView close;//关闭按钮

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_group_cus, null);
        initView(view);
        // greenrobot EventBus throws if the same subscriber registers twice, so the check guards
        // against onCreateView running again. onDestroyView unregisters to keep the pair balanced.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view starts again from the first page.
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
        tagLayout = (LinearLayout) view.findViewById(R.id.crowdAliaLayout);
        noDataScrollView = (NestedScrollView) view.findViewById(R.id.no_data_scro);
        noDataFLayout = (FrameLayout) view.findViewById(R.id.no_data_fLayout);
        listView = (RecyclerViewFinal) view.findViewById(R.id.recyclerView);
        tvStatistical = (TextView) view.findViewById(R.id.statistical);//统计text
        tipaLayout = (RelativeLayout) view.findViewById(R.id.tipaLayout);//提示布局
        tipaLayout.setVisibility(View.GONE);
        close = (ImageView) view.findViewById(R.id.im_close);//关闭按钮
        close.setOnClickListener(this);
        tvGroupimmediate = (TextView) view.findViewById(R.id.groupimmediate);//立即群呼
        tvGroupimmediate.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(linearLayoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setNoLoadMoreHideView(true);//定义没有更多时是否隐藏整个布局
        mApdater = new NewAllCusAdapter(getActivity());
        mApdater.setItemClickListener(this);
        listView.setAdapter(mApdater);
        // Load-more asks for the next page without the loading dialog, and the response appends it
        // to the adapter.
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNum++;
                loadListData(false);
            }
        });
        //下拉刷新
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1. The response then replaces the adapter's
                // rows instead of appending.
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
    public void onItemListener(final CusListEntity bean, final int position) {
        // The analytics call sits in its own try, so a failure there still lets the detail screen
        // open.
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            map.put("cid", bean.getCid());
            map.put("positionId", String.valueOf(position));
            DSAgent.onEvent("A63028736", map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
        intent.putExtra("cid", bean.getCid() + "");
        intent.putExtra("position", position);
        startActivity(intent);


    }

    @Override
    public void onItemLongListener(final CusListEntity bean, final int position, final View view) {
        // The bottom sheet holds a single option that toggles the star. A starred row
        // (signStarNumber 1) sends status 2, which removes the star. Any other value sends 1,
        // which sets it. The option text and the analytics event id are chosen from the same
        // check.
        BottomSheetFragment.Builder builder = new BottomSheetFragment.Builder(getActivity(), new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int postion, BottomSheetFragment fragment) {
                fragment.dismiss(); //统计加上
                HashMap map = new HashMap<String, String>();
                map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                map.put("cid", bean.getCid());
                map.put("starCustomer", bean.getSignStarNumber() + "");
                map.put("riskCustomer", bean.getRiskStatus() + "");
                map.put("saleStage", bean.getBuyerJourney() + "");
                map.put("onlineState", bean.getOnlineStatus() + "");
                DSAgent.onEvent(bean.getSignStarNumber() == 1 ? "A41838336" : "A11814912", map);
                int mystatus;
                if (bean.getSignStarNumber() == 1) {
                    mystatus = 2;
                } else {
                    mystatus = 1;
                }
                xingbiao(mystatus, bean.getCid(), position, view);
            }
        });
        builder.setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setBottomTextColor(Color.parseColor("#333333"));
        BottomSheetFragment cusBottomSheetFragment = builder.create();
        List<ComBottomSheetData> popIconTextList = new ArrayList<>();
        popIconTextList.add(new ComBottomSheetData(bean.getSignStarNumber() == 1 ? "取消星标" : "设置星标"));
        cusBottomSheetFragment.setListData(popIconTextList);
        cusBottomSheetFragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    @Override
    public void onGj(CusListEntity bean, int position) {
        ksgjDialog(position);
    }

    /**
     * Opens the follow-up dialog for the row at position, passing the row bean and whether another
     * row follows it. When the dialog asks for the next row through NextCallback, the method calls
     * itself again after 500 ms for that position. Position must be below the adapter list size,
     * or list.get throws.
     */
    private void ksgjDialog(final int position) {
        List<CusListEntity> list = mApdater.getList();
        addGenJInDialogFragment = new AddGenJInDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", 1);//区分适用那个界面打开弹窗
        bundle.putSerializable("cusListBean", list.get(position));
        // Stored with putSerializable, so the int is boxed as an Integer, and the dialog must read
        // it back the same way.
        bundle.putSerializable("position", position);
        boolean hasNext = hasNextBtn(list, position);
        bundle.putBoolean("hasNext", hasNext);
        addGenJInDialogFragment.setArguments(bundle);
        addGenJInDialogFragment.setNextCallback(new AddGenJInDialogFragment.NextCallback() {
            @Override
            public void nextPostion(final int position) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ksgjDialog(position);
                    }
                }, 500);
            }
        });
        addGenJInDialogFragment.show(getFragmentManager(), "NewAllCusFragment");
    }

    /**
     * True only when a row exists after position. For a size of 10, position 8 gives 10 > 9, so
     * true. Position 9 gives false. A null list gives false.
     */
    private boolean hasNextBtn(List<CusListEntity> list, int position) {
        if (list != null && (list.size() > position + 1)) {
            return true;
        }
        return false;
    }

    @Override
    public void onTel(final CusListEntity bean, int position) {
        // Type 1 selects the calling path in userTel. This fragment never passes the SMS type 2.
        userTel(bean, 1);
    }

    @Override
    public void onContact(CusListEntity bean, int position) {
        Intent intent = new Intent(getActivity(), ContactWxActivity.class);
        intent.putExtra("kcwId", bean.getId());
        intent.putExtra("cId", bean.getCid());
        intent.putExtra("isShowGl", true);
        startActivity(intent);
    }

    /**
     * The null check lets the host call this before the view has been created.
     */
    public void setRefreshEnabled(boolean can) {
        if (customRefreshLayout != null) {
            customRefreshLayout.setEnabled(can);
        }
    }

    /**
     * Stores the host's sort view and sets its visibility from the rows already loaded. Later list
     * responses and showNoData keep updating it.
     */
    public void initSortView(RelativeLayout view) {
        imgSort = view;
        if (mApdater != null) {
            if (mApdater.getCount() == 0) {
                imgSort.setVisibility(View.GONE);
            } else {
                imgSort.setVisibility(View.VISIBLE);
            }
        } else {
            imgSort.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the bean's crowdIds with commas. For example, ids a, b and c give "a,b,c". A null or
     * empty list gives "".
     */
    private String getCrowdId(CrowdTypeBean bean) {
        StringBuilder stringBuilder = null;
        List<String> list = bean.crowdIds;
        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(list.get(i));
            } else {
                stringBuilder.append(",");
                stringBuilder.append(list.get(i));
            }
        }
        return stringBuilder == null ? "" : stringBuilder.toString();
    }

    /**
     * Requests pageNum for the selected tag and applies the result to the adapter. It does nothing
     * until initListData has set crowdAliasBean. isShow controls only the loading dialog. The
     * params go through JJSAesUtils.getMap with a fixed second argument before they are sent, and
     * the untransformed map is given to the callback.
     */
    private void loadListData(final boolean isShow) {
        if (crowdAliasBean == null) {
            return;
        }
        if (isShow) {
            showLoadingDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        params.put("sort", sortType + "");
        params.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        int dt = crowdAliasBean == null ? 0 : crowdAliasBean.size();
        // Throws if selectTagPostion is still -1 or past the end of the list.
        params.put("crowdId", getCrowdId(crowdAliasBean.get(selectTagPostion)));

        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/getList";
        NetworkTask.getInstance().OkHttpNoteApi(
                url, JJSAesUtils.getMap(params, "kyapi_2020051620"), new FastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (customRefreshLayout == null) {
                            return;
                        }
                        if (customRefreshLayout == null) {
                            return;
                        }
                        customRefreshLayout.setRefreshing(false);
                        if (isShow) {
                            closeLoadDialog();
                        }
                        // On success, page 1 replaces the rows and re-enables load-more, and any
                        // later page appends. An empty page 1 clears the list and shows the empty
                        // state. An empty later page only stops load-more.
                        if (res.isSuccess()) {
                            listView.onLoadMoreComplete();
                            List<CusListEntity> list = JSONArray.parseArray(res.getData(), CusListEntity.class);
                            if (list != null && list.size() > 0) {
                                if (pageNum == 1) {
                                    listView.setHasLoadMore(true);
                                    mApdater.addItems(list, true);
                                } else {
                                    mApdater.addItems(list, false);
                                }
                                if (imgSort != null) {
                                    imgSort.setVisibility(View.VISIBLE);
                                }
                                closeNoData();
                            } else {
                                if (pageNum == 1) {
                                    mApdater.addItems(new ArrayList<CusListEntity>(), true);
                                    showNoData("暂无数据");
                                } else {
                                    listView.setHasLoadMore(false);
                                }
                            }

                            // Load-more stays on while pages remain. With a totalPage of 3, page 2
                            // keeps it on and page 3 turns it off and shows the end text.
                            setCusCanLoadMore(pageNum < res.getTotalPage());

                        } else {
                            // Rolling back keeps the next load-more on the page that failed. Page
                            // 1 never drops below 1.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            ToastUtil.showSingletonToast(getActivity(), res.getErrorInfo());
                            listView.onLoadMoreComplete();
                            // The empty state appears only when nothing is displayed, so a failed
                            // load-more leaves the existing rows in place.
                            if (mApdater == null || mApdater.getCount() == 0) {
                                showNoData(res.getErrorInfo());
                            }
                        }

                    }

                    // A transport failure rolls back the page like an error response. It also
                    // keeps load-more enabled, so scrolling again retries.
                    @Override
                    public void _onError(String errorInfo) {
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        if (isShow) {
                            closeLoadDialog();
                        }
                        if (mApdater == null || mApdater.getCount() == 0) {
                            showNoData(errorInfo);
                        }
                        if (customRefreshLayout == null) {
                            return;
                        }
                        customRefreshLayout.setRefreshing(false);
                        listView.onLoadMoreComplete();
                        listView.setHasLoadMore(true);
                        ToastUtil.showToast(getActivity(), errorInfo);
                    }
                });
    }

    /**
     * 设置是否能加载更多
     */
    private void setCusCanLoadMore(boolean isCanLoadMore) {
        listView.onLoadMoreComplete();
        if (!isCanLoadMore) {
            listView.setNoLoadMoreHideView(false);
            listView.setNoMoreText("已经到底啦");
        }
        listView.setHasLoadMore(isCanLoadMore);
    }

    /**
     * Hides the sort control, then inflates a fresh empty-state view into the frame and shows both
     * containers. It returns early, after hiding the sort control, if the list view is missing or
     * the fragment has no activity.
     */
    protected void showNoData(String str) {
        if (imgSort != null) {
            imgSort.setVisibility(View.GONE);
        }
        if (listView == null) {
            return;
        }
        listView.setNoLoadMoreHideView(true);//定义没有更多时是否隐藏整个布局
        if (getActivity() == null) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null);
        TextView nodatatips = (TextView) view.findViewById(R.id.nodatatips);
        ImageView nodataicon = (ImageView) view.findViewById(R.id.nodataicon);
        nodataicon.setImageResource(R.mipmap.all_cus_no_data_icon_new);
        nodatatips.setText("暂无客户");
        // Replaces the empty-state view with a newly inflated one on every call.
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(view);
        noDataFLayout.setVisibility(View.VISIBLE);
        noDataScrollView.setVisibility(View.VISIBLE);

    }

    /**
     * Hides both containers that showNoData makes visible. Callers must have run initView first,
     * because neither view is null-checked.
     */
    protected void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
        noDataScrollView.setVisibility(View.GONE);
    }


    /**
     * 顶部tag
     */
    private void initTag() {
        if (horizontalsv == null) {
            return;
        }
        horizontalsv.setVisibility(View.VISIBLE);
        tagLayout.removeAllViews();
        int heightWid = DensityUtil.dip2px(35);
        View lastView = null;
        int margin = DensityUtil.dip2px(5);
        int leftPadding = 15;
        int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(leftPadding * 2) - margin * 3) / 4;

        int size = crowdAliasBean == null ? 0 : crowdAliasBean.size();
        for (int i = 0; i < size; i++) {
            final CrowdTypeBean bean = crowdAliasBean.get(i);
            if (selectTagPostion == i) {
                crowdAliasBean.get(i).isSelect = true;
            } else {
                crowdAliasBean.get(i).isSelect = false;
            }

            final CrowdTypeBean cBean = crowdAliasBean.get(i);
            FragmentActivity activity = getActivity();
            // Stops building if the fragment has been detached. Any tags added so far stay in the
            // row, and no scroll is posted.
            if (activity == null) {
                return;
            }
            View tagV = LayoutInflater.from(activity).inflate(R.layout.view_cus_list_home_tag, null);
            final TextView tv = (TextView) tagV.findViewById(R.id.title);
            TextView numberView = (TextView) tagV.findViewById(R.id.numberview);

            if (!TextUtils.isEmpty(cBean.crowdName)) {
                String crowdName = cBean.crowdName;

                String title = "";
                String suffix = "";
                // A name containing 类 that is longer than two characters is split, and its last
                // two characters go on a second line. A five-character name becomes three
                // characters, a newline, and two characters, and the user count in parentheses
                // follows.
                if (crowdName.contains("类") && crowdName.length() > 2) {
                    title = crowdName.substring(0, crowdName.length() - 2);
                    suffix = crowdName.substring(crowdName.length() - 2);
                } else {
                    title = crowdName;
                }
                StringBuffer sb = new StringBuffer();
                sb.append(title);
                if (!TextUtils.isEmpty(suffix)) {
                    sb.append("\n");
                    sb.append(suffix);
                }
                tv.setText(sb.append("(").append(cBean.userCount).append(")").toString());
            } else {
                // Reached for an empty or null name. StringBuffer.append writes the text "null"
                // for a null String, so a null name shows as null(count).
                tv.setText(new StringBuffer().append(cBean.crowdName).append("(").append(cBean.userCount)
                        .append(")").toString());
            }
            tv.setGravity(Gravity.CENTER);
            numberView.setVisibility(View.INVISIBLE);
            // The tag holds the list index, so the click handler can find its bean and position.
            tv.setTag(i);
            if (cBean.isSelect) {
                // Remembers the selected tag so the posted runnable can scroll it into view.
                lastView = tv;
                tv.setTextColor(Color.parseColor("#E03236"));
                tv.setBackgroundResource(R.drawable.seletc_tag_yes);
                TextViewUtils.setBoldText(tv);
            } else {
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(tv, false);
            }

            LinearLayout.LayoutParams linLp = new LinearLayout.LayoutParams(width, heightWid);
            linLp.setMargins(0, 0, margin, 0);
            tagV.setLayoutParams(linLp);
            tagLayout.addView(tagV);

            // A click on the selected tag does nothing. Otherwise it restyles the old tag and
            // marks the new one, then reloads page 1 for it. getChildAt(selectTagPostion) finds
            // the old tag because tags are added in list order right after removeAllViews.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (tv.getTag() == null) {
                        return;
                    }
                    int position = (int) tv.getTag();
                    if (crowdAliasBean.get(position).isSelect) {
                        return;
                    }
                    crowdAliasBean.get(selectTagPostion).isSelect = false;
                    TextView tv1 = (TextView) tagLayout.getChildAt(selectTagPostion).findViewById(R.id.title);
                    tv1.setTextColor(Color.parseColor("#333333"));
                    TextViewUtils.setBoldText(tv1, false);
                    tv1.setBackgroundResource(R.drawable.seletc_tag_no);
                    crowdAliasBean.get(position).isSelect = true;
                    selectTagPostion = position;
                    tv.setTextColor(Color.parseColor("#E03236"));
                    tv.setBackgroundResource(R.drawable.seletc_tag_yes);
                    TextViewUtils.setBoldText(tv);
                    pageNum = 1;
                    loadListData(false);
                }
            });
        }
        if (lastView == null) {
            return;
        }
        final View lastV = lastView;
        //顶部tag居中显示
        horizontalsv.post(new Runnable() {
            @Override
            public void run() {
                if (nestedScrollViewTop == 0) {
                    int[] location = new int[2];
                    horizontalsv.getLocationOnScreen(location);
                    nestedScrollViewTop = location[0];//获取控件在屏幕中的位置坐标
                }

                int[] locationLast = new int[2];
                lastV.getLocationOnScreen(locationLast);
                int lastViewTop = locationLast[0];
                int scTop = lastViewTop - nestedScrollViewTop;
                horizontalsv.fling(scTop);
                if (scTop < 200) {
                    return;
                }
                horizontalsv.smoothScrollBy(scTop, 0);
            }
        });
    }

    /**
     * Sends the star status for one customer: 1 sets the star and 2 removes it. On success, the
     * adapter row at ppostion is updated to 1 or 0 using the row view from the long press. On any
     * failure, a toast matching the type is shown. These params are sent without
     * JJSAesUtils.getMap.
     */
    private void xingbiao(final int type, String cid, final int ppostion, final View view1) {
        Map<String, String> params = new HashMap<>();
        params.put("signStar", type + "");
        params.put("cid", cid + "");
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/signStar";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (type == 1) {
                        ToastUtil.showSingletonToast(getActivity(), "星标成功");
                        mApdater.updataIndex(ppostion, 1, view1);
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), "取消星标成功");
                        mApdater.updataIndex(ppostion, 0, view1);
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
            public void _onError(String errorInfo) {
                ToastUtil.showToast(getActivity(), errorInfo);
                if (type == 1) {
                    ToastUtil.showSingletonToast(getActivity(), "星标失败");
                } else {
                    ToastUtil.showSingletonToast(getActivity(), "取消星标失败");
                }
            }
        });
    }


    /**
     * Type 1 is the call path and type 2 is the SMS path. Type 2 stops early with a toast if there
     * are no area numbers. A path whose show flag is not 1 shows the server's tip message instead
     * and stops. Otherwise, lookNumber reports the view when numbers exist, and CusTelMethod is
     * then called in either case.
     */
    private void userTel(final CusListEntity bean, final int type) {
        if (type == 2) {
            List<String> areaPhones = bean.getAreaPhoneNumbers();

            int size = areaPhones == null ? 0 : areaPhones.size();

            if (size == 0) {
                ToastUtil.showSingletonToast(getActivity(), "暂无号码，无法发送短信");
                return;
            }
        }
        if (bean.getShowNumber() != 1 && type == 1) {
            CusDialogUtil.showTips(getActivity(), bean.getShowMsg(), "", bean.getCid());
            return;
        }
        if (bean.getShowSmsNumber() != 1 && type == 2) {
            CusDialogUtil.showTips(getActivity(), bean.getShowSmsMsg(), "", bean.getCid());
            return;
        }
        List<String> tp;
        if (type == 2) {
            tp = bean.getAreaPhoneNumbers();
        } else {
            tp = bean.getShowNumbers();
        }



        if (tp != null && tp.size() != 0) {
            lookNumber(bean.getCid());
        }

        new CusTelMethod().userTel(getActivity(), bean, type, getFragmentManager());

    }

    /**
     * Reports that the customer's number was viewed; a successful result is not used. An error is
     * only shown, not retried.
     */
    private void lookNumber(final String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid + "");
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                res.isSuccess();
            }

            @Override
            public void _onError(String errorInfo) {
                closeLoadDialog();
                ToastUtil.showToast(getActivity(), errorInfo);
            }
        });
    }

    private void initListener() {

    }

    /**
     * The close button hides only the tip bar. The group-call button opens RapidGroupActivity
     * through mContext from BaseFragment.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.im_close) {//提示布局关闭按钮
            tipaLayout.setVisibility(View.GONE);
        } else if (id == R.id.groupimmediate) {//立即群呼按钮
            Intent intent = new Intent(mContext, RapidGroupActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * CustomListView's refresh callback follows the same reload-from-page-1 path as
     * pull-to-refresh.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadListData(false);
    }

    /**
     * EventBus delivers posted String events to this method by its name. Only these two values
     * trigger a reload from page 1, and other strings are ignored.
     */
    public void onEvent(String eventbusData) {
        if (eventbusData.equals("cusmore_to_cuslist") || eventbusData.equals("cusmore_gl_wx")) {//有数据需要刷新
            pageNum = 1;
            loadListData(false);
        }
    }

    /**
     * 快速分组销售刷新客户数据
     *
     * @param sortType 排序方式
     * @param sortStr  排序名称
     */
    public void initSortData(String sortType, String sortStr) {
        this.sortType = sortType;
        this.sortStr = sortStr;
        pageNum = 1;
        loadListData(false);
    }

    /**
     * 快速分组销售获取当前排序
     */
    public String getSortData() {
        // Only returns the label. The sort actually sent with requests is sortType.
        return sortStr;
    }

    /**
     * 初始化数据
     */
    public void initListData(List<CrowdTypeBean> list, String info, int rapidCallNum, boolean isShowRapid) {
        crowdAliasBean = list;
        if (crowdAliasBean == null || crowdAliasBean.size() == 0) {
            showNoData("暂无数据");
            return;
        }
        crowdAliasBean.get(0).isSelect = true;
        if (selectTagPostion == -1) {
            selectTagPostion = 0;
        }
        initTag();
        loadListData(false);
        if (tipaLayout == null) {
            return;
        }
        tipaLayout.setVisibility(View.VISIBLE);
        tvStatistical.setText(Html.fromHtml(info));
        if (rapidCallNum > 0) {
            tvGroupimmediate.setVisibility(View.VISIBLE);
        } else {
            tvGroupimmediate.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the empty state. It leaves the tags, the selection and the tip bar unchanged.
     */
    public void initListData(String info) {
        showNoData(info);
    }

}
