/*
 * Shows a paged list of closed-deal customers (the list request carries cjCustomer=1), with a
 * horizontal strip of filter tags above it. Tags come from one endpoint and list pages from
 * another. Both replies are handled in callbacks that read the shared fields pageNum, sortType and
 * selectTagPostion at reply time, so whoever wants a fresh first page sets pageNum to 1 before
 * calling loadListData. List rows report taps, long presses, follow-up, call and contact actions
 * back here, and each one opens a detail screen, a follow-up dialog chain, a star-toggle sheet,
 * the phone flow or the contact screen.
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
import com.belrario.cus.bean.HomeCjTagsBean;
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

public class ChengJiaoCusFragment extends BaseFragment implements View.OnClickListener, CusListItemWxListener, CustomListView.OnRefreshListener {

    private CustomRefreshLayout customRefreshLayout;
    private RecyclerViewFinal listView;
    /**
     * Holds the loaded rows. A reply for page 1 replaces its items and any later page appends to
     * them.
     */
    private NewAllCusAdapter mApdater;
    private TextView tvStatistical;
    /**
     * Sort control owned by the host and handed in through initSortView. It can still be null when
     * a list reply arrives, so every use checks it first.
     */
    RelativeLayout imgSort;
    /**
     * Page sent with the next list request. It is read again inside the reply callback to decide
     * between replacing and appending, so its value at reply time is what counts.
     */
    private int pageNum = 1;
    /**
     * Sent as the "sort" parameter. It stays empty until initSortData sets it.
     */
    private String sortType = "";
    /**
     * Label of the current sort, handed back to the host through getSortData.
     */
    private String sortStr = "默认排序";

    private AddGenJInDialogFragment addGenJInDialogFragment;
    private RelativeLayout tipaLayout;
    private ImageView close;
    private TextView tvGroupimmediate;

    private HorizontalScrollView horizontalsv;
    private LinearLayout tagLayout;
    private NestedScrollView noDataScrollView;
    private FrameLayout noDataFLayout;
    /**
     * Tags from the last successful tag reply; null until then. It is indexed by selectTagPostion
     * and by the Integer tags set on the tag views.
     */
    private List<HomeCjTagsBean> homeCjTagsBeanList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_group_cus, null);
        initView(view);
        // greenrobot EventBus throws if the same subscriber registers twice, so the check lets the
        // view be recreated without a crash.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both loads are asynchronous. The request map captures pageNum now and onResponse reads
        // the field later, so the reset comes first and this first reply asks for page 1 and
        // replaces.
        pageNum = 1;
        loadTagPost();
        loadListData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. After this, onEvent is no longer delivered
        // until a new view is created.
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {

    }

    private void initView(View view) {

        customRefreshLayout = (CustomRefreshLayout) view.findViewById(R.id.customRefreshLayout);
        initListener();

        horizontalsv = (HorizontalScrollView) view.findViewById(R.id.horizontalsv);
        tagLayout = (LinearLayout) view.findViewById(R.id.crowdAliaLayout);

        noDataScrollView = (NestedScrollView) view.findViewById(R.id.no_data_scro);
        noDataFLayout = (FrameLayout) view.findViewById(R.id.no_data_fLayout);
        listView = (RecyclerViewFinal) view.findViewById(R.id.recyclerView);
        tvStatistical = (TextView) view.findViewById(R.id.statistical);
        tipaLayout = (RelativeLayout) view.findViewById(R.id.tipaLayout);
        // The tip banner starts hidden, and this class only ever hides it again (from the close
        // button).
        tipaLayout.setVisibility(View.GONE);
        close = (ImageView) view.findViewById(R.id.im_close);
        close.setOnClickListener(this);
        tvGroupimmediate = (TextView) view.findViewById(R.id.groupimmediate);
        tvGroupimmediate.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(linearLayoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        // Hides the load-more footer. setCusCanLoadMore turns this off at the real end so the end
        // text shows, and showNoData turns it back on.
        listView.setNoLoadMoreHideView(true);
        mApdater = new NewAllCusAdapter(getActivity());
        mApdater.setItemClickListener(this);
        listView.setAdapter(mApdater);

        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page advances before the request, so the reply sees pageNum above 1 and
                // appends.
                pageNum += 1;
                loadListData(false);
            }
        });
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the reply replace the adapter contents instead of
                // appending to them.
                pageNum = 1;
                loadListData(false);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
    }


    @Override
    public void onItemListener(CusListEntity bean, int postion) {
        // Any exception while building or sending the analytics event is printed, and the detail
        // screen still opens.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            map.put("cid", bean.getCid());
            map.put("positionId", String.valueOf(postion));
            DSAgent.onEvent("A63028736", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
        intent.putExtra("cid", "" + bean.getCid());
        intent.putExtra("position", postion);
        startActivity(intent);
    }

    @Override
    public void onItemLongListener(final CusListEntity bean, final int position, final View view) {
        // Offers one option whose label depends on the star state. Picking it toggles the star: a
        // row with signStarNumber 1 sends 2 (clear), and any other value sends 1 (set).
        BottomSheetFragment bottomSheetDialogFragment = new BottomSheetFragment.Builder(getActivity(), new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, BottomSheetFragment sheetDialogFragment) {
                sheetDialogFragment.dismiss();
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                map.put("cid", bean.getCid());
                map.put("starCustomer", "" + bean.getSignStarNumber());
                map.put("riskCustomer", "" + bean.getRiskStatus());
                map.put("saleStage", "" + bean.getBuyerJourney());
                map.put("onlineState", "" + bean.getOnlineStatus());
                // The event id is chosen by the row's current star state, before the toggle
                // request is sent.
                DSAgent.onEvent(bean.getSignStarNumber() == 1 ? "A41838336" : "A11814912", map);
                xingbiao(bean.getSignStarNumber() == 1 ? 2 : 1, bean.getCid(), position, view);
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setBottomTextColor(Color.parseColor("#333333"))
                .create();
        List<ComBottomSheetData> items = new ArrayList<>();
        items.add(new ComBottomSheetData(bean.getSignStarNumber() == 1 ? "取消星标" : "设置星标"));
        bottomSheetDialogFragment.setListData(items);
        // The sheet shows under the simple class name of CusBottomSheetFragment, although the
        // sheet built here is a BottomSheetFragment.
        bottomSheetDialogFragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    @Override
    public void onGj(CusListEntity bean, int postion) {
        ksgjDialog(postion);
    }

    /**
     * Opens the follow-up dialog for the row at postion, passing the row and whether another row
     * follows it. When the dialog reports a next position, the method re-enters itself for that
     * row, walking the loaded list. list.get throws if postion is out of range.
     */
    private void ksgjDialog(final int postion) {
        List<CusListEntity> list = mApdater.getList();

        addGenJInDialogFragment = new AddGenJInDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", 1);
        bundle.putSerializable("cusListBean", list.get(postion));
        bundle.putSerializable("position", postion);
        bundle.putBoolean("hasNext", hasNextBtn(list, postion));
        addGenJInDialogFragment.setArguments(bundle);
        addGenJInDialogFragment.setNextCallback(new AddGenJInDialogFragment.NextCallback() {
            @Override
            public void nextPostion(final int postion) {
                // The no-argument Handler binds to the calling thread's looper and opens the next
                // dialog 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ksgjDialog(postion);
                    }
                }, 500);

            }
        });
        addGenJInDialogFragment.show(getFragmentManager(), "NewAllCusFragment");
    }

    /**
     * True only when a row exists after position. For a size of 5, position 3 gives 5 > 4, so
     * true; position 4 gives false. A null list gives false.
     */
    private boolean hasNextBtn(List<CusListEntity> list, int position) {
        if (list != null && list.size() > position + 1) {
            return true;
        }
        return false;
    }

    @Override
    public void onTel(final CusListEntity bean, int postion) {
        // Type 1 selects the call path in userTel; type 2 is SMS.
        userTel(bean, 1);
    }

    @Override
    public void onContact(CusListEntity bean, int postion) {
        Intent intent = new Intent(getActivity(), ContactWxActivity.class);
        // The contact screen gets both the record id and the customer cid.
        intent.putExtra("kcwId", bean.getId());
        intent.putExtra("cId", bean.getCid());
        intent.putExtra("isShowGl", true);
        startActivity(intent);
    }

    /**
     * Lets the host switch pull-to-refresh. Calls made before the view exists are ignored.
     */
    public void setRefreshEnabled(boolean isEnabled) {
        if (customRefreshLayout != null) {
            customRefreshLayout.setEnabled(isEnabled);
        }
    }

    /**
     * Stores the host's sort control and shows it only when the adapter already has rows. List
     * replies and showNoData toggle it later.
     */
    public void initSortView(RelativeLayout imgSort) {
        this.imgSort = imgSort;
        if (mApdater == null || mApdater.getCount() == 0) {
            imgSort.setVisibility(View.GONE);
        } else {
            imgSort.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts an empty body to the tag endpoint. On success it replaces homeCjTagsBeanList and
     * rebuilds the strip only when the list is non-empty; an empty reply leaves the strip as it
     * was. Network errors are dropped silently.
     */
    private void loadTagPost() {
        Map<String, String> post = new HashMap<>();
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customer/queryHomeCjTags";
        NetworkTask.getInstance().OkHttpNoteApi(url, post, new FastJsonCallback(getActivity(), url, post) {
            @Override
            public void onResponse(HttpRes res) {
                // The tag reply also clears the refresh spinner and completes load-more, which are
                // shared with the list request.
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    listView.onLoadMoreComplete();
                    homeCjTagsBeanList = JSONArray.parseArray(res.getData(), HomeCjTagsBean.class);
                    if (homeCjTagsBeanList != null && homeCjTagsBeanList.size() > 0) {
                        initTag();
                    }
                } else {
                    ToastUtil.showSingletonToast(getActivity(), TextUtils.isEmpty(res.getErrorMsg()) ? "系统异常" : res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {

            }
        });
    }

    /**
     * Builds one list page request: page, size 10, cjCustomer 1, sort, worker id and the selected
     * tag's filter. The body goes through JJSAesUtils.getMap before sending, while the callback
     * receives the plain map. isShow adds a blocking loading dialog, but every caller here passes
     * false.
     */
    private void loadListData(final boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        }
        final Map<String, String> post = new HashMap<>();
        post.put("pageNum", pageNum + "");
        post.put("pageSize", "10");
        post.put("cjCustomer", "1");
        post.put("sort", "" + sortType);
        post.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));

        // The tag supplies both key and value. A selected tag with code X and value Y adds X=Y.
        // Without loaded tags or with no selection (-1), no filter is sent.
        if (homeCjTagsBeanList != null && selectTagPostion != -1) {
            HomeCjTagsBean bean = homeCjTagsBeanList.get(selectTagPostion);
            post.put(bean.code, bean.value);
        }

        //获取URL
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/getList";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(post, "YOUR_API_AES_KEY"), new FastJsonCallback(getActivity(), url, post) {
            @Override
            public void onResponse(HttpRes res) {
                customRefreshLayout.setRefreshing(false);
                if (isShow) {
                    closeLoadDialog();
                }
                if (res.isSuccess()) {
                    listView.onLoadMoreComplete();
                    List<CusListEntity> cusDetailBeanList = JSONArray.parseArray(res.getData(), CusListEntity.class);
                    if (cusDetailBeanList != null && cusDetailBeanList.size() > 0) {
                        // pageNum is read when the reply arrives, not when the request was made,
                        // so a change in between decides replace versus append.
                        if (pageNum == 1) {
                            listView.setHasLoadMore(true);
                            mApdater.addItems(cusDetailBeanList, true);
                        } else {
                            mApdater.addItems(cusDetailBeanList, false);
                        }
                        if (imgSort != null)
                            imgSort.setVisibility(View.VISIBLE);
                        closeNoData();
                    } else {
                        // An empty first page clears the adapter and shows the placeholder. An
                        // empty later page only stops load-more.
                        if (pageNum == 1) {
                            mApdater.addItems(new ArrayList<CusListEntity>(), true);
                            showNoData("暂无数据");
                        } else {
                            listView.setHasLoadMore(false);
                        }
                    }
                    // Runs after the branches above and overrides their load-more flag. Page 2 of
                    // 3 gives true; page 3 of 3 gives false and shows the end text.
                    setCusCanLoadMore(pageNum < res.getTotalPage());
                } else {
                    // On a server-side failure, existing rows stay; the placeholder appears only
                    // when nothing is shown.
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorInfo());
                    listView.onLoadMoreComplete();
                    if (mApdater == null || mApdater.getCount() == 0)
                        showNoData(res.getErrorInfo());
                }

            }

            // On a network failure, rows are kept and load-more is re-enabled, so the next scroll
            // to the bottom requests again.
            @Override
            public void _onError(String msg) {
                if (isShow) {
                    closeLoadDialog();
                }
                if (mApdater == null || mApdater.getCount() == 0) {
                    showNoData(msg);
                }
                customRefreshLayout.setRefreshing(false);
                listView.onLoadMoreComplete();
                listView.setHasLoadMore(true);
                ToastUtil.showToast(getActivity(), msg);
            }
        });
    }

    /**
     * 设置加载更多
     *
     * @param isCanLoadMore
     */
    private void setCusCanLoadMore(boolean isCanLoadMore) {
        // At the end, the footer is made visible with its end text. While more pages exist, the
        // hide flag is left as it was.
        listView.onLoadMoreComplete();
        if (!isCanLoadMore) {
            listView.setNoLoadMoreHideView(false);
            listView.setNoMoreText("已经到底啦");
        }
        listView.setHasLoadMore(isCanLoadMore);
    }

    /**
     * Hides the sort control and footer before the activity check, so those two steps happen even
     * when detached. The placeholder view is rebuilt on each call, replacing any previous one, and
     * shows a fixed icon and tip rather than the passed text.
     */
    protected void showNoData(String error) {
        if (imgSort != null)
            imgSort.setVisibility(View.GONE);
        listView.setNoLoadMoreHideView(true);
        if (getActivity() == null) {
            // 如果当前页面正处于后台状态 将不进行数据UI绘制
            return;
        }
        View relativeLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null);

        TextView tips = (TextView) relativeLayout.findViewById(R.id.nodatatips);
        ImageView ivIcon = (ImageView) relativeLayout.findViewById(R.id.nodataicon);
        ivIcon.setImageResource(R.mipmap.all_cus_no_data_icon_new);
        tips.setText("暂无客户");
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(relativeLayout);
        noDataFLayout.setVisibility(View.VISIBLE);
        noDataScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both placeholder containers. The list itself is not touched.
     */
    protected void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
        noDataScrollView.setVisibility(View.GONE);
    }

    /**
     * greenrobot EventBus delivers posted Strings to this public onEvent method. Only the two
     * listed events reload page 1; all others are ignored.
     */
    public void onEvent(String event) {
        if (event.equals("cusmore_to_cuslist")
                || event.equals("cusmore_gl_wx")) {
            pageNum = 1;
            loadListData(false);
        }
    }

    /**
     * Called by the host when the sort changes. It stores the code and label, then reloads from
     * page 1.
     */
    public void initSortData(String sort, String data) {
        sortType = sort;
        sortStr = data;
        pageNum = 1;
        loadListData(false);
    }

    public void initListData(List<CrowdTypeBean> crowdTypeList, String crowdType, int cusCount, boolean isGBK) {

    }

    /**
     * Only shows the empty placeholder; the argument is passed on to showNoData.
     */
    public void initListData(String crowdType) {
        showNoData(crowdType);
    }

    public String getSortData() {
        return sortStr;
    }


    /**
     * type 1 sets the star and type 2 clears it. On success the adapter row is updated with 1 or
     * 0, so request value 2 becomes local state 0. A network error produces two toasts: the raw
     * message and then the failure text.
     */
    private void xingbiao(final int type, String cid, final int postion, final View view) {
        Map<String, String> post = new HashMap<>();
        post.put("signStar", "" + type);
        post.put("cid", "" + cid);
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/signStar";
        NetworkTask.getInstance().OkHttpNoteApi(url, post, new FastJsonCallback(getActivity(), url, post) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (type == 1) {
                        ToastUtil.showSingletonToast(getActivity(), "星标成功");
                        mApdater.updataIndex(postion, 1, view);
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), "取消星标成功");
                        mApdater.updataIndex(postion, 0, view);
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
            public void _onError(String msg) {
                ToastUtil.showToast(getActivity(), msg);
                if (type == 1) {
                    ToastUtil.showSingletonToast(getActivity(), "星标失败");
                } else {
                    ToastUtil.showSingletonToast(getActivity(), "取消星标失败");
                }
            }
        });
    }

    /**
     * Screen x of the tag strip, measured once on the first scroll after a rebuild; 0 means not
     * measured yet.
     */
    int nestedScrollViewTop = 0;
    /**
     * Index of the selected tag, or -1 for none. loadListData reads it to add the filter, and
     * initTag reads it to restore the selection after a rebuild.
     */
    int selectTagPostion = -1;

    /**
     * Rebuilds the strip with one view per tag, sized so four fit across the screen width minus
     * 30dp and three 5dp gaps. On a 1080 px screen at density 3, this gives (1080 − 90 − 45) / 4 =
     * 236 px per tag.
     */
    private void initTag() {
        if (horizontalsv == null) {
            return;
        }
        horizontalsv.setVisibility(View.VISIBLE);
        tagLayout.removeAllViews();
        int itemHeight = DensityUtil.dip2px(35);
        int itemRight = DensityUtil.dip2px(5);
        int itemWidth = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(30) - 3 * itemRight) / 4;
        int size = homeCjTagsBeanList == null ? 0 : homeCjTagsBeanList.size();
        View selectView = null;

        for (int i = 0; i < size; i++) {
            final HomeCjTagsBean homeCjTagsBean = homeCjTagsBeanList.get(i);
            // isSelect is recomputed from selectTagPostion, so a selection survives a tag reload
            // at the same index.
            if (selectTagPostion == i) {
                homeCjTagsBeanList.get(i).isSelect = true;
            } else {
                homeCjTagsBeanList.get(i).isSelect = false;
            }
            final HomeCjTagsBean homeCjTags = homeCjTagsBeanList.get(i);
            FragmentActivity activity = getActivity();
            // A detached fragment returns mid-loop, leaving the strip partly built and skipping
            // the scroll step.
            if (activity == null) {
                return;
            }
            View inflate = LayoutInflater.from(activity).inflate(R.layout.view_cus_list_home_tag, null);
            final TextView textView2 = (TextView) inflate.findViewById(R.id.title);
            TextView numberView = (TextView) inflate.findViewById(R.id.numberview);
            String name = homeCjTags.name;
            if (!TextUtils.isEmpty(name)) {
                String title = "";
                String subtitle = "";
                // A name containing 类 and longer than two characters is split so its last two
                // characters go on a second line. A four-character name shows two characters, a
                // line break, the last two, then "(num)".
                if (name.contains("类") && name.length() > 2) {
                    title = name.substring(0, name.length() - 2);
                    subtitle = name.substring(name.length() - 2);
                } else {
                    title = name;
                }

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(title);
                if (!TextUtils.isEmpty(subtitle)) {
                    stringBuffer.append("\n");
                    stringBuffer.append(subtitle);
                }
                textView2.setText(stringBuffer.append("(").append(homeCjTags.num).append(")").toString());
            } else {
                textView2.setText(new StringBuffer().append(homeCjTags.name).append("(").append(homeCjTags.num).append(")").toString());
            }
            textView2.setGravity(Gravity.CENTER);
            numberView.setVisibility(View.INVISIBLE);
            // The Integer tag carries the list index that the click handler reads back.
            textView2.setTag(i);
            if (homeCjTags.isSelect) {
                textView2.setTextColor(Color.parseColor("#E03236"));
                textView2.setBackgroundResource(R.drawable.seletc_tag_yes);
                TextViewUtils.setBoldText(textView2);
                selectView = textView2;
            } else {
                textView2.setTextColor(Color.parseColor("#333333"));
                textView2.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(textView2, false);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.setMargins(0, 0, itemRight, 0);
            inflate.setLayoutParams(layoutParams);
            tagLayout.addView(inflate);
            textView2.setOnClickListener(new View.OnClickListener() {

                // Selecting an unselected tag restyles the old one, marks the new one, resets
                // pageNum and logs analytics for three codes. Tapping the selected tag clears the
                // selection (-1). Either way the list reloads, filtered or unfiltered.
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);

                    if (textView2.getTag() == null) return;
                    int index = (int) textView2.getTag();
                    if (!homeCjTagsBeanList.get(index).isSelect) {
                        if (selectTagPostion != -1) {
                            homeCjTagsBeanList.get(selectTagPostion).isSelect = false;
                            // Relies on tagLayout having exactly one child per tag, in list order,
                            // so the selection index is also the child index.
                            TextView textView = (TextView) tagLayout.getChildAt(selectTagPostion).findViewById(R.id.title);
                            textView.setTextColor(Color.parseColor("#333333"));
                            TextViewUtils.setBoldText(textView, false);
                            textView.setBackgroundResource(R.drawable.seletc_tag_no);

                        }
                        homeCjTagsBeanList.get(index).isSelect = true;
                        selectTagPostion = index;
                        textView2.setTextColor(Color.parseColor("#E03236"));
                        textView2.setBackgroundResource(R.drawable.seletc_tag_yes);
                        TextViewUtils.setBoldText(textView2);

                        pageNum = 1;
                        if (!TextUtils.isEmpty(homeCjTagsBeanList.get(index).code)) {
                            if ("dealOwner".equals(homeCjTagsBeanList.get(index).code)) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("wokerid", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                DSAgent.onEvent("A32042496", map);
                            } else if ("dealBuy".equals(homeCjTagsBeanList.get(index).code)) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("wokerid", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                DSAgent.onEvent("A14882560", map);
                            } else if ("dealRenter".equals(homeCjTagsBeanList.get(index).code)) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("wokerid", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                DSAgent.onEvent("A54238464", map);
                            }
                        }
                    } else {
                        homeCjTagsBeanList.get(index).isSelect = false;
                        textView2.setTextColor(Color.parseColor("#333333"));
                        TextViewUtils.setBoldText(textView2, false);
                        textView2.setBackgroundResource(R.drawable.seletc_tag_no);
                        selectTagPostion = -1;
                    }
                    loadListData(false);
                }
            });
        }

        // Scrolling is only done when the rebuild restored a selected tag.
        if (selectView == null) {
            return;
        }
        final View finalSelectView = selectView;
        // Posting runs the measurement after layout, when the screen positions are valid.
        horizontalsv.post(new Runnable() {
            @Override
            public void run() {
                if (nestedScrollViewTop == 0) {
                    int[] screenPositions = new int[2];
                    horizontalsv.getLocationOnScreen(screenPositions);
                    nestedScrollViewTop = screenPositions[0];
                }
                int[] screenPositions = new int[2];
                finalSelectView.getLocationOnScreen(screenPositions);
                int locationEnd = screenPositions[0];

                // 选中标签是否全部在屏幕中显示
                int d = locationEnd - nestedScrollViewTop;
                horizontalsv.fling(d);
                if (d < 200) return;
                horizontalsv.smoothScrollBy(d, 0);
            }
        });
    }


    /**
     * type 1 is a call and type 2 is SMS. SMS needs area numbers. When the server marks numbers as
     * hidden (show flag ≠ 1), a tips dialog replaces the action. Otherwise number viewing is
     * reported when numbers exist, and CusTelMethod performs the action.
     */
    private void userTel(CusListEntity bean, int type) {
        if (type == 2) {
            List<String> numberList = bean.getAreaPhoneNumbers();
            int size = numberList == null ? 0 : numberList.size();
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
        List<String> numberList = type == 2 ? bean.getAreaPhoneNumbers() : bean.getShowNumbers();
        if (numberList != null && numberList.size() != 0) {
            lookNumber(bean.getCid());
        }

        new CusTelMethod().userTel(getActivity(), bean, type, getFragmentManager());
    }

    /**
     * Reports that the customer's number was viewed. The success result is not used, and both
     * paths close the loading dialog.
     */
    private void lookNumber(final String cid) {
        Map<String, String> post = new HashMap<>();
        post.put("cid", "" + cid);
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, post, new FastJsonCallback(getActivity(), url, post) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                res.isSuccess();
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showToast(getActivity(), msg);
            }
        });
    }


    /**
     * The sort id is a no-op here. Close hides the tip banner, and the group button opens
     * RapidGroupActivity through mContext from BaseFragment.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.img_sort) {
            // 排序按钮点击不做处理
        } else if (id == R.id.im_close) {
            tipaLayout.setVisibility(View.GONE);
        } else if (id == R.id.groupimmediate) {
            Intent intent = new Intent(mContext, RapidGroupActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Same page-1 reload as pull-to-refresh, for the CustomListView refresh contract.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadListData(false);
    }
}
