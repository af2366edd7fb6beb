/*
 * Shows a paged, filterable list of new-home projects and, when started in share or one-tap mode,
 * lets the user pick projects and hand them back. Four filter panels (district, price, room type,
 * more tags) sit in one ViewFlipper and write their choices into fields of the activity.
 * Confirming a panel closes the overlay and calls onRefresh, which resets to page 1;
 * unfinishedVaule then turns those fields into a request map for JJSOaApi. Results come back later
 * as an XfHouseEvent on RxBus, subscribed before the first request and dropped in onDestroy.
 * Scrolling to the end requests the next page, guarded by isLoading.
 */
package com.belrario.oa.xf.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.entity.DictItems;
import com.belrario.esf.entity.HouseShareEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.api.event.XfHouseEvent;
import com.belrario.oa.esf.adapter.ChoiceTypeAdapter;
import com.belrario.oa.esf.entity.DistrictPaams;
import com.belrario.oa.esf.entity.PricePaams;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.adapter.DistrictItemAdapter;
import com.belrario.oa.xf.adapter.RegionItemAdapter;
import com.belrario.oa.xf.adapter.XfChoiceTypeAdapter;
import com.belrario.oa.xf.adapter.XfCityListAdapter;
import com.belrario.oa.xf.adapter.XfDictItemsRadioAdapter;
import com.belrario.oa.xf.adapter.XfHouseListAdapter;
import com.belrario.oa.xf.adapter.XfPriceFiltrateAdapter;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.oa.xf.utils.XfHouseUtils;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.fragment.SendHouseFragment;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered with ARouter under this path, so it can be opened by path as well as by class; the
 * intent extras read in onCreate decide whether it runs as a plain list, a share picker or a
 * one-tap picker.
 */
@Route(path = "/main/app/xf/main")
public class YsfMainActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {



    //搜索栏
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.search_layout)
    RelativeLayout mTitleSearch;
    @BindView(R.id.search_icon)
    TextView mSearchIcon;
    @BindView(R.id.keywordView)
    EditText mKeywordView;
    @BindView(R.id.bottom_container)
    FrameLayout bottomContainer;
    /**
     * These bottom-bar views are assigned only in addBottomView, which runs only in share mode, so
     * they stay null otherwise; the code that touches them is reached only when isShare is true.
     */
    private TextView mTvCancel;   //底部取消按钮
    private TextView mTvSelectedCount; //已选房源
    private TextView mTvOk;       //底部确认按钮
    private TextView mTvMaxCount; //选择最大数


    //筛选栏控件
    @BindView(R.id.layoutDistrict)
    RelativeLayout mLayoutDistrict;
    @BindView(R.id.tvDistrict)
    TextView mTvDistrict;
    @BindView(R.id.imgDistrict)
    ImageView mImgDistrict;
    @BindView(R.id.layoutPrice)
    RelativeLayout mLayoutPrice;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.priceArrow)
    ImageView mPriceArrow;
    @BindView(R.id.layoutApartment)
    RelativeLayout mLayoutApartment;
    @BindView(R.id.tvApartment)
    TextView mTvApartment;
    @BindView(R.id.apartmentArrow)
    ImageView mApartmentArrow;
    @BindView(R.id.layoutConditionSelect)
    RelativeLayout mLayoutConditionSelect;
    @BindView(R.id.tvMore)
    TextView mTvMore;
    @BindView(R.id.conditionSelctArrow)
    ImageView mConditionSelctArrow;


    @BindView(R.id.content)
    LinearLayout mContent;
    /**
     * Dimmed layer behind an open filter panel; touching it closes the panel (see the touch
     * listener in initView).
     */
    @BindView(R.id.house_bg)
    View mHouseBg;              //选项展开时的背景

    //筛选层父窗体及子窗体
    @BindView(R.id.viewFlipper)
    ViewFlipper mViewFlipper;


    //地区筛选子窗体及相关元素
    private View districtView;     //地区主窗体
    private ListView typelistview; //城市列表
    private ListView districtFatherListView; //地区列表
    private DistrictItemAdapter districtFatherAdapter;  //地区列表adapter
    private ChoiceTypeAdapter districtAdapter;
    /**
     * Each panel has its own open flag; clicking a header whose flag is already true closes the
     * overlay instead of reopening it, and closeSelectArrow clears all four flags.
     */
    private boolean isDistrictSelect;    //地区选项是否展开
    private ListView listview_three;
    private RegionItemAdapter regionItemAdapter;
    /**
     * citys is the full city list, loaded off the main thread. city is the committed city with its
     * sub-areas. cityTemp is the city highlighted in the first column, which becomes city only
     * when a row in the second column is tapped.
     */
    private List<City> citys;
    private City city;
    private City cityTemp;
    private XfCityListAdapter cityListAdapter;
    private DistrictPaams districtPaams;



    //价格筛选子窗体及相关元素
    private View priceView;     //价格筛选主窗体
    private ListView priceTypeListView;    //售价价格类型列表，如均价、总价
    private ListView priceListview;        //列表
    private List<String> priceTypeList;    //价格类型数据源
    protected TextView textPriceTitle;
    protected EditText startPrice, end_price;
    private XfPriceFiltrateAdapter priceAdapter; //价格筛选adapter
    private List<DictItems> priceList;           //均价、总价字典数据源
    private XfChoiceTypeAdapter priceTypeAdapter; //均价、总价类型adapter
    protected PricePaams pricePaams;
    /**
     * Mirror the custom price inputs; PriceLitener rewrites them after every edit, including the
     * setText("") calls that clear the inputs, so clearing the fields also empties these strings.
     */
    protected String startPriceStr, endPriceStr;
    private boolean isPriceSelect;                //价格选项是否展开

    //户型筛选子窗体及相关元素
    private View apartmentView;                   //户型选项主窗体
    private ListView roomListView;                //户型列表
    private XfDictItemsRadioAdapter roomAdapter; //户型列表adapter
    private List<DictItems> roomList;             //户型字典数据源
    private TextView roomBtnOK;                   //户型筛选确认按钮
    private boolean isHouseApartmentSelect;       //户型选项是否展开

    //更多筛选子窗体及相关元素
    private View moreView;
    private TextView moreBtnCancel;//更多筛选取消按钮
    private TextView moreBtnOk;//更多筛选确定按钮
    private TagFilterLabelView mTagGroupAgentStatus; //经纪人状态
    private TagFilterLabelView mTagGroupTgzt;//楼盘销售状态
    private TagFilterLabelView mTagGroupSjzt;//上架状态
    private TagFilterLabelView mTagGroupXmxj;//新盘项目分级
    private TagFilterLabelView mTagGroupWylx;//物业类型
    private TagFilterLabelView mTagGroupSfbl;//首付比例
    private TagFilterLabelView mTagGroupQt;//其他
    private TagFilterLabelView mTagGroupSale;//销售状态
    private boolean isMoreSelect;            //更多选项是否打开
    private List<ComTagFilterData> moreTgzt_tag;  //销售状态
    private List<ComTagFilterData> moreSjzt_tag;    //上架状态
    private List<ComTagFilterData> moreXmxj_tag;    //新盘项目分级
    private List<ComTagFilterData> moreWylx_tag;    //物业类型
    private List<ComTagFilterData> moreSfbl_tag;    //首付比例
    private List<ComTagFilterData> moreQt_tag;    // 【其他】
    private List<ComTagFilterData> moreAgentStatus_tag;  // 经纪人项目
    private List<ComTagFilterData> sales_tag;
    /**
     * Request values from the More panel; null leaves the key out of the request. saleState starts
     * as the key of the first sales-status tag and the cancel button restores that key rather than
     * null.
     */
    private String agentType, saleState, isShow, salesTagStr, fenji, proType, tagQt;
    /**
     * Down-payment bounds as strings, set from the tag index in the down-payment listener.
     */
    private String minPay, maxPay;
    private LayoutInflater inflater;


    /**
     * True while the overlay is visible; showSearch checks it so the background fades in once when
     * the overlay opens and not again when switching between panels.
     */
    private boolean isSelectOpen = false;
    protected boolean dicIsRefsh = false, metroIsrefsh = false, priceIsrefsh = false;
    /**
     * Starts true so the scroll listener cannot ask for page 2 before the first response arrives;
     * the RxBus handler sets it false on every matching response, success or failure.
     */
    private boolean isLoading = true;
    /**
     * Starts empty. When non-empty, unfinishedVaule sends it as "keywords" and skips every panel
     * filter, keeping only the location codes, share flag and page number.
     */
    private String keyWord = "";
    private boolean isSearch;
    private boolean isPartTimeAgent;

    /**
     * 房源列表
     */
    @BindView(R.id.no_data)
    RelativeLayout mNoData;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshWidget;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private XfHouseListAdapter adapter;
    private OnItemClickListener mListItemClickListener;
    private boolean isShare = false;
    /**
     * totalRecord is the total reported by the last response and decides whether more pages exist.
     * currentPage is the 1-based page last requested.
     */
    private int totalRecord;
    private int currentPage;
    private int totalPage;
    /**
     * aCode holds the code of the row chosen in the second district column, pCode the code of the
     * row chosen in the third, cCode the code of the committed city. A null or empty value leaves
     * the key out of the request.
     */
    private String aCode;

    private String cCode;
    private String pCode;
    private XfHouse mXfHouse;
    private Activity mActivity;
    /**
     * One-tap mode forces share mode on and returns the chosen houses through setResult.
     * isShowConfirm asks first in a dialog. isSelSingle swaps the count display for a
     * single-choice hint.
     */
    private boolean isYiJianShangJia = false; // 是否是一键上家
    private boolean isShowConfirm = false; // 一键上家是否显示确认框
    private boolean isSelSingle = false; // 是否只能选择一套房源
    /**
     * Both lists are replaced wholesale by the adapter's checkbox callback, so they always reflect
     * the adapter's current selection rather than being edited here.
     */
    public List<XfHouse> shareHouseSelected = new ArrayList<>(); // 已选择的分享房源数据
    public ArrayList<String> mShareSelectedFhId = new ArrayList<>(); // 已选择的分享房源id
    /**
     * Defaults to 5 and is overridden by the "maxCount" extra; it also feeds the "/N 套" label in
     * the bottom bar.
     */
    private int maxSelect = 5; // 最多能选择多少套房源
    /**
     * With imsendhouse 1, the OK button sends the first selected house as an IM message to
     * fcwyunxinId instead of returning a result.
     */
    private int imsendhouse = 0;// 为1时通过云信消息发送房源
    private String fcwyunxinId;

    /**
     * Order matters: ButterKnife.bind must run before any bound view is used, the extras must be
     * read before initView because it checks isShare and maxSelect, and bindRxBus must run before
     * initData so the first response has a listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_xf_main);

        DSAgent.onEvent("A80977920","");
        // White status bar with dark icons; fitsSystemWindows keeps the layout below the bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
        ButterKnife.bind(YsfMainActivity.this);
        mActivity = YsfMainActivity.this;
        isYiJianShangJia = getIntent().getBooleanExtra("isYiJianShangJia", false);
        isShowConfirm = getIntent().getBooleanExtra("isShowConfirm", false);
        isSelSingle = getIntent().getBooleanExtra("isSelSingle", false);
        maxSelect = getIntent().getIntExtra("maxCount", 5);
        dataCallback = getIntent().getStringExtra("callback");
        imsendhouse = getIntent().getIntExtra("imsendhouse", 0);
        fcwyunxinId = getIntent().getStringExtra("fcwyunxinId");
        // One-tap mode implies share mode; no other extra sets isShare.
        if (isYiJianShangJia) isShare = true;
        bindRxBus();
        initView();
        initData();
    }

    /**
     * Opaque value from the "callback" extra, echoed back unchanged under "callback" in the result
     * intents.
     */
    private String dataCallback;

    @Override
    public void onResume() {
        super.onResume();
        // Drops focus from the keyword field each time the activity returns to the foreground.
        mKeywordView.clearFocus();
    }


    /**
     * Shows the loading dialog and starts page 1; the dialog is closed by the RxBus handler when
     * the response arrives. The null check skips loading if the refresh layout was not bound.
     */
    private void initData() {
        if (mSwipeRefreshWidget != null) {
            showLoadDialog(mActivity, "数据加载");
            onRefresh();
        }
    }


    private void initView() {

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.basic_more_icon);
        mTitleBack.setVisibility(View.VISIBLE);
        // The district header starts with the current city's name, although cCode itself is only
        // filled in by addDisData.
        mTvDistrict.setText(NewCityUtils.getInstance().getCityName(this));
        mTvDistrict.setTextColor(getResources().getColor(R.color.C1_blue));

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // Returning 300 makes the layout manager lay out 300 extra pixels beyond the visible area,
        // so rows just off screen are prepared before they scroll in.
        mLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // One listener both keeps the swipe-refresh behaviour of its base class and triggers
        // paging through onMyScrolled.
        mRecyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));

        adapter = new XfHouseListAdapter(this);
        mListItemClickListener = new ListItemClickListener();
        adapter.setItemClickListener(mListItemClickListener);
        mRecyclerView.setAdapter(adapter);


        //关键字输入框不可编辑
        mKeywordView.setEnabled(false);

        // Touches on the dim layer close the panel only while the flipper is visible; returning
        // true consumes the touch so it does not reach the list underneath.
        mHouseBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mViewFlipper != null && mViewFlipper.isShown()) {
                    clearnSearch();
                    return true;
                }
                return false;
            }
        });


        isPartTimeAgent = UserPreferenceUtils.getInstance(YsfMainActivity.this).getPartTime();


        //初始化各个子窗体
        initDistrictView();
        initPriceView();
        initApartment();
        initMoreView();
        initViewFlay();

        if (isShare) { // 是否是分享
            if (isYiJianShangJia) btnRight.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
            // The inflated bar replaces whatever the container held, so calling this again would
            // not stack bars.
            View bv = addBottomView();
            if (bv != null && bottomContainer != null) {
                bottomContainer.removeAllViews();
                bottomContainer.addView(bv);
            }
            // With the default maxSelect of 5 this shows "/5 套" beside the selected count.
            mTvMaxCount.setText("/" + maxSelect + " 套");
            // Hands the adapter the current selected-id list, the limit and the single-choice flag
            // so its checkboxes start from the activity's state.
            adapter.setIsShare(isShare, mShareSelectedFhId, maxSelect, isSelSingle);
            adapter.setOnCheckBoxChanged(new XfHouseListAdapter.OnCheckBoxChanged() {
                @Override
                public void checkBoxChanged(List<XfHouse> showSharePic, ArrayList<String> showSharePicUrl, boolean isClearAll) {
                    if (!isShare) {
                        return;
                    }
                    shareHouseSelected = showSharePic;
                    mShareSelectedFhId = showSharePicUrl;
                    mTvSelectedCount.setText((mShareSelectedFhId == null ? 0 : mShareSelectedFhId.size()) + "");
                }
            });
        } else {
            // Outside share mode the bar stays hidden and the bottom-bar fields stay null.
            bottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * mLayoutCount shows "selected / max"; selSingleLayout replaces it when only one house may be
     * chosen.
     */
    private LinearLayout mLayoutCount;
    private LinearLayout selSingleLayout;

    /***
     * 添加底部已选房源提示
     */
    private View addBottomView() {
        View bottomView = LayoutInflater.from(this).inflate(R.layout.esf_view_house_share_selectd_tips, null);
        mLayoutCount = bottomView.findViewById(R.id.layout_count);
        selSingleLayout = bottomView.findViewById(R.id.sel_single);
        mTvSelectedCount = bottomView.findViewById(R.id.tv_selected_count);
        mTvOk = bottomView.findViewById(R.id.tv_ok);
        mTvCancel = bottomView.findViewById(R.id.tv_cancel);
        mTvMaxCount = bottomView.findViewById(R.id.tv_maxCount);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // An empty selection blocks every route with a toast.
                if (mShareSelectedFhId == null || mShareSelectedFhId.size() == 0) {
                    ToastUtil.showSingletonToast("最少选择1套房源");
                    return;
                }
                // Only the first selected house is sent; createData turns its project info into a
                // share card, and a null card stops the send.
                if (imsendhouse == 1) {
                    ShareCustom shareCustom = createData(shareHouseSelected.get(0));
                    if (null == shareCustom) {
                        return;
                    }
                    // Builds a peer-to-peer custom message addressed to fcwyunxinId with the card
                    // as its attachment.
                    IMMessage message = MessageBuilder.createCustomMessage(fcwyunxinId, SessionTypeEnum.P2P, new ShareAttachment(shareCustom));
                    // The outside-share text is stored in the message's local extension under
                    // "outSideMessage" only when it is non-empty.
                    if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
                        Map<String, Object> localExtension = new HashMap<>();
                        localExtension.put("outSideMessage", shareCustom.getOther().getOutsideShare());
                        message.setLocalExtension(localExtension);
                    }
                    // 设置推送内容
                    IMMessage immessage = PushContentUtil.setPushContent(YsfMainActivity.this, message);
                    SendHouseFragment sendHouseFragment = new SendHouseFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("immessage", immessage);
                    bundle.putSerializable("imageUrl", shareCustom.getImage());
                    sendHouseFragment.setArguments(bundle);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.add(sendHouseFragment, "SendHouseFragment");
                    // commitAllowingStateLoss lets the transaction go through even if the activity
                    // state was already saved, accepting that it may be lost on restore.
                    ft.commitAllowingStateLoss();
                } else if (isYiJianShangJia) {
                    // With confirmation on, only a dialog callback type of 1 returns the result;
                    // this path puts only "list" in the intent, without the "callback" and
                    // "callbackData" extras the direct path adds.
                    if (isShowConfirm) {
                        final BasicMyDialog dialog = new BasicMyDialog(YsfMainActivity.this);
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setMytitle("确认将房源推荐到直播间吗？");
                        dialog.setMsgGone();
                        dialog.setCancelText("取消");
                        dialog.setOkText("确定");
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int type, BasicMyDialog dialog) {
                                if (type == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("list", (Serializable) getShareData());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        // The direct path returns the HouseShareEntity list, the caller's callback
                        // value and the selected houses serialized to JSON with fastjson, then
                        // closes.
                        Intent intent = new Intent();
                        intent.putExtra("list", (Serializable) getShareData());
                        intent.putExtra("callback", dataCallback);
                        intent.putExtra("callbackData", JSON.toJSONString(shareHouseSelected));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

        // Cancel only acts in one-tap mode, returning RESULT_OK with no data; in other share modes
        // the click is only recorded.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (isYiJianShangJia) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        if (isSelSingle) {
            mLayoutCount.setVisibility(View.GONE);
            selSingleLayout.setVisibility(View.VISIBLE);
        } else {
            mLayoutCount.setVisibility(View.VISIBLE);
            selSingleLayout.setVisibility(View.GONE);
        }
        return bottomView;
    }

    /**
     * Builds the IM share card from the house's project info. The title falls back to "新房" when
     * the name is empty, and the address is set only when non-empty.
     */
    private ShareCustom createData(XfHouse house) {
        ShareCustom shareCustom = new ShareCustom();
        ShareOtherBean shareOtherBean = new ShareOtherBean();
        shareCustom.setTitle(TextUtils.isEmpty(house.getProjectInfo().getName()) ? "新房" : house.getProjectInfo().getName());
        String content = house.getProjectInfo().getAddr();
        if (!TextUtils.isEmpty(content)) {
            shareCustom.setContent(content);
        }

        // The price line always carries its label, so the empty check passes and setContentSell is
        // always called; a junjia of 25000 gives "均价：25000元/m²".
        String junjia = "均价：" + house.getProjectInfo().getJunjia() + "元/m²";
        if (!TextUtils.isEmpty(junjia)) {
            shareCustom.setContentSell(junjia);
        }

        shareCustom.setImage(house.getProjectInfo().getPic());
        shareCustom.setSource("app-jjrj");
        // The house id is the project id as text; source, house type and rs type are fixed strings
        // for this card.
        shareOtherBean.setHouseId(String.valueOf(house.getProjectInfo().getId()));
        shareOtherBean.setHouseType("1");
        shareOtherBean.setRsType("4");
        shareOtherBean.setVrPath(house.getProjectInfo().getVrPath());
        shareCustom.setOther(shareOtherBean);
        return shareCustom;
    }


    /**
     * 初始化地区筛选
     */
    private void initDistrictView() {
        districtView = inflater.inflate(R.layout.view_district_xf, null);
        typelistview = (ListView) districtView.findViewById(R.id.typelistview);
        typelistview.setOnItemClickListener(new DistrictTypeListener());

        districtFatherListView = (ListView) districtView.findViewById(R.id.listview);
        districtFatherListView.setOnItemClickListener(new DistrictFatherListener());
        districtFatherListView.setSelector(mActivity.getResources().getDrawable(R.drawable.bg_select_district_xf));
        listview_three = (ListView) districtView.findViewById(R.id.listview_three);
        listview_three.setOnItemClickListener(new DistrictThreeListener());
        listview_three.setSelector(mActivity.getResources().getDrawable(R.drawable.bg_select_district_xf));
        // The city data loads on a background thread; the columns get adapters only when that load
        // delivers.
        addDisData();
    }

    /**
     * 刷新地区筛选
     */
    private void refshDicType() {
        if (StringUtil.isEmpty(cCode)) {
            cCode = NewCityUtils.getInstance().cityCode(this);
        }
        cityListAdapter = new XfCityListAdapter(this, citys, cCode);
        typelistview.setAdapter(cityListAdapter);
    }

    /**
     * 添加地区筛选数据
     */
    private void addDisData() {
        if (StringUtil.isEmpty(cCode)) {
            cCode = NewCityUtils.getInstance().cityCode(this);
        }
        Observable.create(new Observable.OnSubscribe<List<City>>() {
            @Override
            public void call(Subscriber<? super List<City>> subscriber) {
                citys = NewCityUtils.getInstance().getCityList(YsfMainActivity.this);
                city = NewCityUtils.getInstance().getCityWithSubs(mActivity, cCode);
                subscriber.onNext(citys);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())               //后台执行
                .observeOn(AndroidSchedulers.mainThread())  //UI线程
                .subscribe(new Observer<List<City>>() {

                    @Override
                    public void onCompleted() {

                    }

                    // An error leaves cityListAdapter and districtFatherAdapter null, and the
                    // district header click then returns before switching panels.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<City> cities) {
                        if (cities != null) {
                            // cityTemp starts equal to the committed city so the first column's
                            // highlight matches the list being shown.
                            cityTemp = city;
                            setCityData();
                        }
                    }
                });
    }

    /**
     * Creates the city adapter with cCode so it can mark the current city, then lists that city's
     * sub-areas with row 0 ("any") selected.
     */
    private void setCityData() {
        cityListAdapter = new XfCityListAdapter(this, citys, cCode);
        typelistview.setAdapter(cityListAdapter);

        if (city != null) {
            districtFatherAdapter = new DistrictItemAdapter(this, city.getSubCities());
            districtFatherListView.setAdapter(districtFatherAdapter);
            districtFatherAdapter.setSelectItem(0);
        }
    }


    /**
     * 初始化售价筛选面板
     */
    private void initPriceView() {
        priceTypeList = new ArrayList<String>();
        priceTypeList.add("均价");
        priceTypeList.add("总价");
        priceView = inflater.inflate(R.layout.view_xf_house_stair_filtrate, null);
        priceTypeListView = (ListView) priceView.findViewById(R.id.moreTypelistview);
        priceListview = (ListView) priceView.findViewById(R.id.listview);
        priceTypeListView.setOnItemClickListener(new PriceTypeListener());
        priceListview.setOnItemClickListener(new PriceListener());
        textPriceTitle = (TextView) priceView.findViewById(R.id.textPriceTitle);
        initPriceData();
        TextView btnOK = (TextView) priceView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new PriceInputListener());

        startPrice = (EditText) priceView.findViewById(R.id.start_price);
        end_price = (EditText) priceView.findViewById(R.id.end_price);
        // Watcher type 1 feeds startPriceStr and type 2 feeds endPriceStr.
        startPrice.addTextChangedListener(new PriceLitener(1));
        end_price.addTextChangedListener(new PriceLitener(2));

        textPriceTitle.setVisibility(View.VISIBLE);
        startPrice.setVisibility(View.VISIBLE);
        priceView.findViewById(R.id.tvTag).setVisibility(View.VISIBLE);
        end_price.setVisibility(View.VISIBLE);
    }


    /**
     * 初始化户型筛选面板
     */
    private void initApartment() {
        apartmentView = inflater.inflate(R.layout.view_house_one_filtrate_xf, null);
        roomListView = (ListView) apartmentView.findViewById(R.id.listview);
        roomBtnOK = (TextView) apartmentView.findViewById(R.id.btnOK);
        roomBtnOK.setOnClickListener(new RoomListener());
        roomList = NewDictItemsUtils.getInstance().getXfHouseType();
        initApartmentData();
    }

    /**
     * 初始化更多筛选面板
     */
    private void initMoreView() {
        moreView = inflater.inflate(R.layout.view_house_flitrate_more_xf, null);
        mTagGroupWylx = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupWylx);
        mTagGroupSfbl = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupSfbl);
        mTagGroupAgentStatus = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupAgentStatus);
        mTagGroupTgzt = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupTgzt);
        mTagGroupSjzt = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupSjzt);
        mTagGroupXmxj = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupXmxj);
        mTagGroupQt = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupQt);
        mTagGroupSale = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupSales);
        moreBtnOk = (TextView) moreView.findViewById(R.id.btnOK);
        moreBtnOk.setOnClickListener(new MoreListener());
        moreBtnCancel = (TextView) moreView.findViewById(R.id.btnCancel);
        moreBtnCancel.setOnClickListener(new MoreListener());

        moreAgentStatus_tag = XfHouseUtils.getXFMoreTag(1);
        moreTgzt_tag = XfHouseUtils.getXFMoreTag(2);
        // The sales-status filter starts at the first tag's key instead of null, so the first
        // request already carries saleStateVal.
        saleState = moreTgzt_tag.get(0).getKey();
        moreSjzt_tag = XfHouseUtils.getXFMoreTag(3);
        moreXmxj_tag = XfHouseUtils.getXFMoreTag(4);
        moreWylx_tag = XfHouseUtils.getXFMoreTag(5);
        moreSfbl_tag = XfHouseUtils.getXFMoreTag(6);
        moreQt_tag = XfHouseUtils.getXFMoreTag(7);
        sales_tag = XfHouseUtils.getXFMoreTag(8);


        mTagGroupAgentStatus.onCreateTagByObject(moreAgentStatus_tag, true);
        mTagGroupTgzt.onCreateTagByObject(moreTgzt_tag, 1, true);
        mTagGroupSjzt.onCreateTagByObject(moreSjzt_tag, true);
        mTagGroupXmxj.onCreateTagByObject(moreXmxj_tag, true);
        mTagGroupWylx.onCreateTagByObject(moreWylx_tag, true);
        mTagGroupSfbl.onCreateTagByObject(moreSfbl_tag, true);
        mTagGroupQt.onCreateTagByObject(moreQt_tag, true);
        mTagGroupSale.onCreateTagByObject(sales_tag, true);

        // Multi-choice pattern used by several groups: no selection or a selection that includes
        // index 0 clears the filter; otherwise XfHouseUtils builds the value from the chosen
        // indexes.
        mTagGroupAgentStatus.setMoreSelectClickListener((index, key, selectedIndexs, select_texts) -> {
            DSAgent.onEvent("A52413952", "");
            if (selectedIndexs != null && selectedIndexs.size() > 0) {
                if (selectedIndexs.contains(0)) {
                    agentType = null;
                } else
                    agentType = XfHouseUtils.getgetXFMoreSelectedTag(moreAgentStatus_tag, selectedIndexs);
            } else
                agentType = null;
        });
        // Single-choice pattern: index 0 clears the filter, any other index takes the key one
        // below it, so index 2 reads moreTgzt_tag.get(1).
        mTagGroupTgzt.setSingleSelectClickListener((index, key) -> {
            DSAgent.onEvent("A66062336", "");
            if (index == 0) {
                saleState = null;

            } else
                saleState = moreTgzt_tag.get(index - 1).getKey();
        });
        mTagGroupSjzt.setSingleSelectClickListener((index, key) -> {
            DSAgent.onEvent("A48854784", "");
            if (index == 0) isShow = null;
            else isShow = moreSjzt_tag.get(index - 1).getKey();
        });
        mTagGroupSale.setMoreSelectClickListener((index, key, selectedIndexs, select_texts) -> {
            if (selectedIndexs != null && selectedIndexs.size() > 0) {
                if (selectedIndexs.contains(0))
                    salesTagStr = null;
                else
                    salesTagStr = XfHouseUtils.getgetXFMoreSelectedTag(sales_tag, selectedIndexs);
            } else salesTagStr = null;
        });
        mTagGroupXmxj.setMoreSelectClickListener((index, key, selectedIndexs, select_texts) -> {
            DSAgent.onEvent("A68055552", "");
            if (selectedIndexs != null && selectedIndexs.size() > 0) {
                if (selectedIndexs.contains(0))
                    fenji = null;
                else
                    fenji = XfHouseUtils.getgetXFMoreSelectedTag(moreXmxj_tag, selectedIndexs);
            } else fenji = null;
        });
        mTagGroupWylx.setMoreSelectClickListener((index, key, selectedIndexs, select_texts) -> {
            DSAgent.onEvent("A25586432", "");
            if (selectedIndexs != null && selectedIndexs.size() > 0) {
                if (selectedIndexs.contains(0))
                    proType = null;
                else
                    proType = XfHouseUtils.getgetXFMoreSelectedTag(moreWylx_tag, selectedIndexs);
            } else proType = null;
        });
        // Index 1 means at most 30, index 2 means 30 to 50, index 3 means 50 to 70; any other
        // index leaves the previous bounds unchanged.
        mTagGroupSfbl.setSingleSelectClickListener((index, key) -> {
            DSAgent.onEvent("A80111104", "");
            if (index == 0) {
                minPay = null;
                maxPay = null;
            } else if (index == 1) {
                minPay = null;
                maxPay = "30";
            } else if (index == 2) {
                minPay = "30";
                maxPay = "50";
            } else if (index == 3) {
                minPay = "50";
                maxPay = "70";
            }
        });
        mTagGroupQt.setMoreSelectClickListener((index, key, selectedIndexs, select_texts) -> {
            DSAgent.onEvent("A41268480", "");
            if (selectedIndexs != null && selectedIndexs.size() > 0) {
                if (selectedIndexs.contains(0))
                    tagQt = null;
                else
                    tagQt = XfHouseUtils.getgetXFMoreSelectedTag(moreQt_tag, selectedIndexs);
            } else tagQt = null;
        });
    }
    /**
     * Closes whichever panel is open: hides the flipper, fades the dim layer out, and resets
     * arrows and open flags; header text colours are left as they are.
     */
    protected void clearnSearch() {
        mViewFlipper.setVisibility(View.GONE);

        mHouseBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1.0f, 0.0f, false));
        mHouseBg.setVisibility(View.GONE);
        isSelectOpen = false;
        closeSelectArrow();
    }

    /**
     * Resets every arrow and every panel flag together, so opening one panel always starts from
     * all-closed.
     */
    private void closeSelectArrow() {
        mPriceArrow.setImageResource(R.mipmap.select_close);
        mImgDistrict.setImageResource(R.mipmap.select_close);
        mConditionSelctArrow.setImageResource(R.mipmap.select_close);
        mApartmentArrow.setImageResource(R.mipmap.select_close);

        isMoreSelect = false;
        isPriceSelect = false;
        isHouseApartmentSelect = false;
        isDistrictSelect = false;
    }

    /**
     * Alpha 136 of 255 gives roughly a 53% black layer behind the panel.
     */
    protected void showSearch() {
        if (!isSelectOpen) {
            mHouseBg.setVisibility(View.VISIBLE);
            mHouseBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
            mHouseBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0.0f, 1.0f, false));
        }
        mViewFlipper.setVisibility(View.VISIBLE);
        isSelectOpen = true;
    }


    /**
     * 初始化viewFilay
     */
    private void initViewFlay() {

        mViewFlipper.addView(districtView);
        mViewFlipper.addView(priceView);
        mViewFlipper.addView(apartmentView);
        mViewFlipper.addView(moreView);

        // 设置ViewFilpper的动画为从上方滑进，向下方滑出
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.ptr_slide_in_from_top));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.ptr_slide_out_to_bottom));
    }

    @Override
    public void onRefresh() {
        // Focus is dropped only when the window's soft-input mode is one of the hidden states.
        if (mActivity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                || mActivity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            mKeywordView.clearFocus();

        mSwipeRefreshWidget.setRefreshing(true);
        currentPage = 1;
        unfinishedVaule();
    }

    /**
     * Requests the next page when nothing is loading, the last row is visible and the total
     * exceeds the rows shown. With 20 houses plus one extra row, itemCount is 21; last visible 20
     * ≥ 20 and totalRecord 45 > 20, so page 2 is requested.
     */
    private void onMyScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        int lastVisiableItem = mLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = mLayoutManager.getItemCount();
        if (!isLoading && lastVisiableItem >= totalItemCount - 1 && totalRecord > totalItemCount - 1) {
            isLoading = true;
            currentPage++;
            unfinishedVaule();
        }
    }
    /**
     * Row positions chosen in the second and third district columns, 0 meaning "any". They go to
     * the search screen, come back from it, and reselect rows when the district panel reopens.
     */
    private int codeSelect=0;
    private int regionCodeSelect=0;
    /**
     * Builds the request from current state and fires it; the result arrives on RxBus, not as a
     * return value. In filter mode strRooms is recomputed from maplist on every call, and
     * priceType is always sent.
     */
    private void unfinishedVaule() {
        Map<String, String> map = new HashMap<String, String>();
        if (!StringUtil.isEmpty(keyWord)) {
            map.put("keywords", keyWord);
        } else {
            strRooms = getTypeId(maplist, roomList);
            if (!StringUtil.isEmpty(strRooms)) {
                map.put("strRooms", strRooms);
            }
            if (!StringUtil.isEmpty(aCode)) {
                map.put("aCode", aCode);
            }
            if (!StringUtil.isEmpty(minPrice)) {
                map.put("minPrice", minPrice);
            }
            if (!StringUtil.isEmpty(maxPrice)) {
                map.put("maxPrice", maxPrice);
            }
            if (!StringUtil.isEmpty(proType)) {
                map.put("proType", proType);
            }
            // 首付比例
            if (!StringUtil.isEmpty(minPay))
                map.put("minPay", minPay);
            if (!StringUtil.isEmpty(maxPay))
                map.put("maxPay", maxPay);
            if (!StringUtil.isEmpty(agentType)) {
                map.put("stateVal", agentType);
            }
            if (!StringUtil.isEmpty(saleState)) {
                map.put("saleStateVal", saleState);
            }
            if (!StringUtil.isEmpty(isShow))
                map.put("isShow", isShow);
            if (!StringUtil.isEmpty(salesTagStr)) {
                map.put("projectSaleStateVal", salesTagStr);
            }
            if (!StringUtil.isEmpty(fenji))
                map.put("fenji", fenji);
            if (!StringUtil.isEmpty(tagQt))
                map.put("tag", tagQt);
            map.put("priceType", priceType + "");
        }
        if (!StringUtil.isEmpty(pCode)) {
            map.put("pCode", pCode);
        }
        if (!StringUtil.isEmpty(cCode)) {
            // A city code of "-1" is sent as an empty "cCode"; an empty cCode leaves the key out
            // entirely.
            if ("-1".equals(cCode)) {
                map.put("cCode", "");
            } else {
                map.put("cCode", cCode);
            }
        }
        // In share mode "isShow" is forced to "1", overriding any value chosen in the More panel.
        if (isShare) {
            map.put("isShow", "1");
        }
        map.put("pageNo", currentPage + "");
        JJSOaApi.selectProjectShowsByModel(this, map);

    }

    /**
     * The subscription is registered against this activity and released in onDestroy. Only events
     * whose TAG contains "selectProjectShowsByModel" are handled.
     */
    private void bindRxBus() {
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(XfHouseEvent.class, new Action1<XfHouseEvent>() {
            @Override
            public void call(XfHouseEvent mXfHouseEvent) {
                if (mXfHouseEvent.TAG.contains("selectProjectShowsByModel")) {
                    // Every matching response closes the loading dialog and clears isLoading, even
                    // on failure, so paging can be retried.
                    closeLoadDialog();
                    isLoading = false;
                    if (mXfHouseEvent.isSuccess) {
                        totalRecord = mXfHouseEvent.totalRecord;
                        List<XfHouse> mList = mXfHouseEvent.xfHouseList;
                        boolean isLoadAll = true;//标记能否不再上拉加载
                        if (!CommonUtil.isEmpty(mList)) {
                            mNoData.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // isLoadAll tells the adapter nothing more can be loaded. On page 1 it
                            // compares the page size with the total. On later pages it subtracts
                            // the adapter's extra row: 21 rows (20 houses) plus 20 new against a
                            // total of 40 gives true.
                            if (currentPage == 1)
                                isLoadAll = mList.size() == totalRecord ? true : false;
                            else
                                isLoadAll = (adapter.getItemCount() - 1 + mList.size()) == totalRecord ? true : false;
                        } else {
                            // A null or empty list shows the no-data view and hides the list.
                            mNoData.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // Page 1 replaces the adapter's items; later pages append.
                        adapter.addItems(mList, currentPage == 1 ? true : false, isLoadAll);
                    } else if (currentPage > 1) {
                        currentPage--;
                    }
                    try {
                        mSwipeRefreshWidget.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Runs on an error in the RxBus stream itself and shows the common network-error
                // toast.
                ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
            }
        }));
    }

    @OnClick({R.id.btn_right, R.id.layoutDistrict, R.id.layoutPrice, R.id.layoutApartment, R.id.layoutConditionSelect, 2131308373, R.id.title_back, R.id.search_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.btn_right://右边更多选项
                CommPopWindow.newInstance().showPopupWindow(this, btnRight, null, null);
                break;
            // Passes the current location state to the search screen. Share mode uses request
            // 10001 and otherwise 10002; onActivityResult restores location for both and handles
            // the extra one-tap step for 10001.
            case R.id.search_layout://搜索房源
                Intent intent = new Intent(this, XfSearchActivity.class);
                if (city != null) {//城市
                    intent.putExtra("city", city);
                }
                if (!TextUtil.isEmptyContent(cCode)) {
                    intent.putExtra("cCode", cCode);

                }
                if (!TextUtil.isEmptyContent(aCode)) {
                    intent.putExtra("codeSelect", codeSelect);
                    intent.putExtra("aCode", aCode);
                }
                if (!TextUtil.isEmptyContent(pCode)) {
                    intent.putExtra("regionCodeSelect", regionCodeSelect);
                    intent.putExtra("pCode", pCode);
                }
                intent.putExtra("tvDistrict", mTvDistrict.getText().toString());
                if (isShare) {
                    intent.putExtra("isShare", isShare);
                    startActivityForResult(intent, 10001);
                } else {
                    startActivityForResult(intent, 10002);
                }

                break;
            // Header pattern shared by all four panels: if this panel is open, close the overlay
            // and stop; otherwise reset the other arrows, show the overlay, refill this panel and
            // flip to it.
            case R.id.layoutDistrict://区域
                DSAgent.onEvent("A14950912", "");
                if (!isDistrictSelect) {
                    closeSelectArrow();
                    showSearch();
                } else {
                    clearnSearch();
                    break;
                }
                // Without both adapters (city data not loaded yet) the method returns before
                // switching the flipper child.
                if (null != cityListAdapter && null != districtFatherAdapter) {

                    // No committed city code selects the "any" city row and empties the second
                    // column; otherwise the committed city is marked by its code and the second
                    // column shows its sub-areas with codeSelect reselected.
                    if (TextUtil.isEmptyContent(cCode)) {
                        cityListAdapter.setCityCode(cCode);
                        cityListAdapter.setSelectItem(0);
                        districtFatherAdapter.setDataList(new ArrayList<City>());
                        districtFatherAdapter.setSelectItem(0);
                    } else {
                        if (null == city) return;
                        cityListAdapter.setCityCode(city.getCode());
                        cityListAdapter.setSelectItem(-1);
                        districtFatherAdapter.setDataList(city.getSubCities());
                        districtFatherAdapter.setSelectItem(codeSelect);
                    }
                    // The third column reopens only when both a second-column row and a
                    // third-column row were chosen; codeSelect - 1 converts the row back to a data
                    // index.
                    if (0 != regionCodeSelect && 0 != codeSelect) {
                        List<City> subList = districtFatherAdapter.getDataList().get(codeSelect - 1).getSubCities();
                        listview_three.setVisibility(View.VISIBLE);
                        regionItemAdapter = new RegionItemAdapter(this, subList);
                        listview_three.setAdapter(regionItemAdapter);
                        regionItemAdapter.setSelectItem(regionCodeSelect);
                    } else {
                        listview_three.setVisibility(View.GONE);
                    }
                } else return;


                mViewFlipper.setDisplayedChild(0);
                mImgDistrict.setImageResource(R.mipmap.select_open);
                mTvDistrict.setTextColor(getResources().getColor(R.color.C1_blue));
                isDistrictSelect = true;
                isPriceSelect = false;
                isMoreSelect = false;
                isHouseApartmentSelect = false;

                break;
            case R.id.layoutPrice://价格
                DSAgent.onEvent("A34972672", "");
                if (!isPriceSelect) {
                    closeSelectArrow();
                    showSearch();
                } else {
                    clearnSearch();
                    break;
                }

                // Reopening brings the panel back to the committed state: the temporary type is
                // synced to the committed type, that type's list and row are restored, and the
                // custom inputs are cleared.
                tempPriceTypePosition = mPriceTypePosition;
                priceTypeAdapter.setSelectItem(mPriceTypePosition);
                if (priceType == 0) {
                    priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(1);
                    priceAdapter.setDataList(priceList);
                    priceAdapter.setSelectItem(mPricePosition1);
                    startPrice.setText("");
                    end_price.setText("");
                } else {
                    priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(2);
                    priceAdapter.setDataList(priceList);
                    priceAdapter.setSelectItem(mPricePosition2);
                    startPrice.setText("");
                    end_price.setText("");
                }
                // Both positions at -1 mean a custom range was committed, so the inputs are
                // refilled with it instead of left empty.
                if (mPricePosition1 == -1 && mPricePosition2 == -1) {
                    startPrice.setText(TextUtils.isEmpty(minPrice) ? "" : minPrice);
                    end_price.setText(TextUtils.isEmpty(maxPrice) ? "" : maxPrice);
                }


                mViewFlipper.setDisplayedChild(1);
                mPriceArrow.setImageResource(R.mipmap.select_open);
                mTvPrice.setTextColor(getResources().getColor(R.color.C1_blue));
                isPriceSelect = true;
                break;
            case R.id.layoutApartment://户型
                DSAgent.onEvent("A83920640", "");
                if (!isHouseApartmentSelect) {
                    closeSelectArrow();
                    showSearch();
                } else {
                    clearnSearch();
                    break;
                }
                // Restores the committed room choices into the adapter so unconfirmed ticks from a
                // previous opening are not shown.
                if (null != maplist && maplist.size() > 0) {
                    roomAdapter.setMap(maplist);
                } else {
                    roomAdapter.setMap(null);
                }
                roomAdapter.notifyDataSetChanged();
                mViewFlipper.setDisplayedChild(2);
                mApartmentArrow.setImageResource(R.mipmap.select_open);
                mTvApartment.setTextColor(getResources().getColor(R.color.C1_blue));
                isHouseApartmentSelect = true;
                break;
            case R.id.layoutConditionSelect://更多
                DSAgent.onEvent("A79962880", "");
                if (!isMoreSelect) {
                    closeSelectArrow();
                    showSearch();
                } else {
                    clearnSearch();
                    break;
                }
                // The More panel keeps its tag state between openings, so it is shown without
                // refilling.
                mViewFlipper.setDisplayedChild(3);
                mConditionSelctArrow.setImageResource(R.mipmap.select_open);
                mTvMore.setTextColor(getResources().getColor(R.color.C1_blue));
                isMoreSelect = true;
                break;
        }
    }


    /**
     * mPricePosition1 and mPricePosition2 are the chosen rows in the 均价 and 总价 lists; -1 means
     * that list was not the source, and both -1 means a custom range. tempPriceTypePosition is the
     * type shown while the panel is open, committed to mPriceTypePosition only by a row tap or OK.
     */
    private int mPricePosition1 = -1, mPricePosition2 = -1;
    private int mPriceTypePosition = 0;
    protected int priceType = 0;
    private String minPrice, maxPrice;
    private int tempPriceTypePosition = 0;

    /**
     * Starts with 均价 and row 0 ("any") in both lists, with the title in yuan.
     */
    private void initPriceData() {
        priceTypeAdapter = new XfChoiceTypeAdapter(this, priceTypeList);
        priceTypeListView.setAdapter(priceTypeAdapter);
        priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(1);
        priceAdapter = new XfPriceFiltrateAdapter(mActivity, priceList);
        priceListview.setAdapter(priceAdapter);
        textPriceTitle.setText("自定义价格(元)");
        pricePaams = null;
        mPriceTypePosition = 0;
        mPricePosition1 = 0;
        mPricePosition2 = 0;
        priceAdapter.setSelectItem(mPricePosition1);
    }

    /**
     * 初始化户型数据
     */
    private void initApartmentData() {
        roomAdapter = new XfDictItemsRadioAdapter(mActivity, roomList);
        roomListView.setAdapter(roomAdapter);
    }

    /**
     * Comma-joined values of the checked room types, rebuilt from maplist on each request.
     */
    private String strRooms;

    /**
     * Walks keys 0 to size-1 and joins the value of every item whose flag is true. It expects the
     * keys to be exactly 0 to size-1, each matching the same index in dicItemList. For flags
     * {0:false, 1:true, 2:true} and values 1, 2, 3 it returns "2,3"; a null or empty map gives "".
     */
    private String getTypeId(Map<Integer, Boolean> maplist,
                             List<DictItems> dicItemList) {
        int length = maplist == null ? 0 : maplist.size();
        String typeId = "";
        for (int i = 0; i < length; i++) {
            if (maplist.get(i)) {
                if (StringUtil.isEmpty(typeId))
                    typeId = "" + dicItemList.get(i).getValue();
                else
                    typeId += "," + dicItemList.get(i).getValue();
            }
        }
        return typeId;
    }

    /**
     * Committed room selection; RoomListener replaces it with the adapter's map when the room
     * panel is confirmed.
     */
    private Map<Integer, Boolean> maplist = new HashMap<Integer, Boolean>();


    private Map<Integer, Boolean> getMap() {
        Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
        if (TextUtils.isEmpty(strRooms)) {
            return null;
        }
        return map;
    }

    class KeyWordListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The search icon hides while there is text and shows again when the field is empty.
            if (!TextUtils.isEmpty(s)) {
                mSearchIcon.setVisibility(View.GONE);
            } else {
                mSearchIcon.setVisibility(View.VISIBLE);
            }
            if (!keyWord.equals(s)) {
                keyWord = s.toString();
                onRefresh();
                isSearch = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    private void oMyScrollStateChanged(final RecyclerView recyclerView, final int state) {

    }

    /**
     * Keeps the base class's handling by calling super in both callbacks, then adds this
     * activity's paging check.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout refreshLayout) {
            super(refreshLayout);
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int state) {
            super.onScrollStateChanged(recyclerView, state);
            oMyScrollStateChanged(recyclerView, state);
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onMyScrolled(recyclerView, dx, dy);
        }

    }

    /**
     * Opens the detail screen for the tapped row, passing the project id, average price, name, the
     * fx setting and features; the sale-state object is added only when present.
     */
    class ListItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            DSAgent.onEvent("A32032512", "");
            mXfHouse = adapter.getItems().get(position);
            Intent mIntent = new Intent(YsfMainActivity.this, XfHouseDetailsActivity.class);
            mIntent.putExtra("projectId", mXfHouse.getProjectInfo().getId());
            mIntent.putExtra("junjia", mXfHouse.getProjectInfo().getJunjia() + "");
            mIntent.putExtra("lpName", mXfHouse.getProjectInfo().getComName());
            mIntent.putExtra("daike_regular", mXfHouse.getFxSetting());

            mIntent.putExtra("features", mXfHouse.getProjectInfo().getFeatures());
            if (null!=mXfHouse.getProjectInfo().getSaleStateObj()){
                mIntent.putExtra("saleState", mXfHouse.getProjectInfo().getSaleStateObj());
            }
            Log.e("onItemClick","daike_regular==>"+mXfHouse.getFxSetting());
            startActivity(mIntent);

        }
    }


    /**
     * Switching price type changes only what the panel shows: the title unit (元 or 万), the list
     * (dictionary set 1 or 2) and that type's remembered row. It clears the custom inputs but
     * commits nothing. Tapping the type already shown does nothing.
     */
    class PriceTypeListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent,view,position);
            if (position != tempPriceTypePosition) {
                tempPriceTypePosition = position;
                textPriceTitle.setText(position == 0 ? "自定义价格(元)" : "自定义价格(万)");
                priceTypeAdapter.setSelectItem(position);
                priceTypeAdapter.notifyDataSetChanged();
                startPrice.setText("");
                end_price.setText("");
                if (position == 0) {
                    priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(1);
                    priceAdapter = new XfPriceFiltrateAdapter(mActivity, priceList);
                    priceAdapter.setSelectItem(mPricePosition1);
                    priceListview.setAdapter(priceAdapter);
                } else {
                    priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(2);
                    priceAdapter = new XfPriceFiltrateAdapter(mActivity, priceList);
                    priceAdapter.setSelectItem(mPricePosition2);
                    priceListview.setAdapter(priceAdapter);
                }
            }
        }
    }

    /**
     * Tapping a price row commits the shown type and that row; the other type's row becomes -1.
     * Row 0 clears both bounds and shows "不限"; other rows take bounds and label from the item one
     * above, so 总价 row 3 reads priceList.get(2).
     */
    class PriceListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent,view,position);
            mPriceTypePosition = tempPriceTypePosition;
            priceType = mPriceTypePosition == 0 ? 0 : 1;
            if (priceType == 0) {
                DSAgent.onEvent("A98640896", "");
                mPricePosition1 = position;
                mPricePosition2 = -1;
            } else {
                DSAgent.onEvent("A07815680","");
                mPricePosition2 = position;
                mPricePosition1 = -1;
            }
            priceAdapter.setSelectItem(position);
            startPrice.setText("");
            end_price.setText("");
            if (position == 0) {
                minPrice = null;
                maxPrice = null;
                mTvPrice.setText("不限");
            } else {
                minPrice = priceList.get(position - 1).getStartValue();
                maxPrice = priceList.get(position - 1).getEndValue();
                mTvPrice.setText(priceList.get(position - 1).getName());
                mTvPrice.setTextColor(getResources().getColor(R.color.C1_blue));
            }
            clearnSearch();
            dicIsRefsh = false;
            isPriceSelect = false;
            onRefresh();
        }
    }


    /**
     * Copies each input's final text into startPriceStr or endPriceStr after every change.
     */
    class PriceLitener implements TextWatcher {

        int type;

        public PriceLitener(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (type == 1) {
                startPriceStr = s.toString();
            } else {
                endPriceStr = s.toString();
            }
        }
    }

    /**
     * Checks the custom range only when both bounds are filled: both must parse as numbers and
     * start must not exceed end, or a toast stops the commit. A single bound is committed without
     * parsing.
     */
    class PriceInputListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (!StringUtil.nullOrBlank(startPriceStr) && !StringUtil.nullOrBlank(endPriceStr)) {
                try {
                    double start = Double.valueOf(startPriceStr);
                    double end = Double.valueOf(endPriceStr);
                    if (start > end) {
                        ToastUtil.showSingletonToast(mActivity, "最小价格不能大于最大价格，请修改");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mActivity, "价格格式输入不正确，请修改");
                    return;
                }
            }
            mPriceTypePosition = tempPriceTypePosition;
            priceType = mPriceTypePosition == 0 ? 0 : 1;
            minPrice = startPriceStr;
            maxPrice = endPriceStr;
            // Two empty bounds go back to "不限" with row 0 in both lists; otherwise both rows
            // become -1 to mark a custom range.
            if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                mPricePosition1 = 0;
                mPricePosition2 = 0;
                mTvPrice.setText("不限");
                mTvPrice.setTextColor(getResources().getColor(R.color.C1_blue));
            } else {
                mPricePosition1 = -1;
                mPricePosition2 = -1;
                mTvPrice.setTextColor(getResources().getColor(R.color.C1_blue));
                // Label examples: 总价 with only a maximum of 300 shows "300万以下"; 均价 from 20000 to
                // 30000 shows "20000-30000元/㎡".
                if (TextUtils.isEmpty(minPrice)) {
                    mTvPrice.setText(maxPrice + (priceType == 1 ? "万以下" : "元/㎡以下"));
                } else if (TextUtils.isEmpty(maxPrice)) {
                    mTvPrice.setText(minPrice + (priceType == 1 ? "万以上" : "元/㎡以上"));
                } else {
                    mTvPrice.setText(minPrice + "-" + maxPrice + (priceType == 1 ? "万" : "元/㎡"));
                }
            }
            if (priceType == 0) {
                priceAdapter.setSelectItem(mPricePosition1);
            } else {
                priceAdapter.setSelectItem(mPricePosition2);
            }

            clearnSearch();
            isPriceSelect = false;
            onRefresh();
        }
    }

    /**
     * Confirms the room panel: builds strRooms from the adapter's checks, shows it in the header
     * (checks on 2 and 3 give "2,3室", none give "户型"), takes the adapter's map as the committed
     * selection and reloads.
     */
    class RoomListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            strRooms = getTypeId(roomAdapter.getMap(), roomList);
            if (TextUtil.isEmptyContent(strRooms)) {
                mTvApartment.setText("户型");
                mTvApartment.setTextColor(getResources().getColor(R.color.C1_blue));
            } else {
                mTvApartment.setText(strRooms + "室");
                mTvApartment.setTextColor(getResources().getColor(R.color.C1_blue));
            }
            maplist.clear();
            maplist = roomAdapter.getMap();
            clearnSearch();
            isHouseApartmentSelect = false;
            onRefresh();
        }
    }

    /**
     * The tag listeners already wrote each choice into its field as it was tapped, so OK only
     * closes the overlay and reloads. Cancel returns every More filter to its default, rebuilds
     * the tag groups to drop their marks, and reloads without closing the overlay.
     */
    class MoreListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (v.getId() == R.id.btnOK) {
                clearnSearch();
                isHouseApartmentSelect = false;
                onRefresh();
            } else if (v.getId() == R.id.btnCancel) {
                proType = null;
                strRooms = null;

                agentType = null;
                saleState = moreTgzt_tag.get(0).getKey();
                isShow = null;
                salesTagStr = null;
                fenji = null;
                tagQt = null;
                minPay = null;
                maxPay = null;
                mTagGroupAgentStatus.onCreateTagByObject(moreAgentStatus_tag, true);
                mTagGroupTgzt.onCreateTagByObject(moreTgzt_tag, 1, true);
                mTagGroupSjzt.onCreateTagByObject(moreSjzt_tag, true);
                mTagGroupXmxj.onCreateTagByObject(moreXmxj_tag, true);
                mTagGroupWylx.onCreateTagByObject(moreWylx_tag, true);
                mTagGroupSfbl.onCreateTagByObject(moreSfbl_tag, true);
                mTagGroupQt.onCreateTagByObject(moreQt_tag, true);
                mTagGroupSale.onCreateTagByObject(sales_tag, true);
                onRefresh();
            }
        }

    }


    /**
     * Tapping a city only moves cityTemp and refills the second column; nothing is committed or
     * reloaded until a row there is tapped. Row 0 clears the city and empties the second column.
     */
    class DistrictTypeListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent,view,position);
            if (position != 0) {
                cityTemp = citys.get(position - 1);
                cityListAdapter.setCityCode(cityTemp.getCode());
                cityListAdapter.setSelectItem(position);
            } else {
                cityTemp = null;
                cityListAdapter.setCityCode("");
                cityListAdapter.setSelectItem(0);
                districtFatherAdapter = new DistrictItemAdapter(YsfMainActivity.this, new ArrayList<City>());
                districtFatherListView.setAdapter(districtFatherAdapter);
                districtFatherAdapter.setSelectItem(0);
            }

            districtFatherListView.setVisibility(View.VISIBLE);
            listview_three.setVisibility(View.GONE);

            if (null != cityTemp) {

                districtFatherAdapter = new DistrictItemAdapter(YsfMainActivity.this, NewCityUtils.getInstance().getCityWithSubs(mActivity, cityTemp.getCode()).getSubCities());
                districtFatherListView.setAdapter(districtFatherAdapter);
                // The earlier district row is reselected only when the tapped city is the same
                // object as the committed one.
                if (null != city && city == cityTemp) {
                    districtFatherAdapter.setSelectItem(codeSelect);
                }
            }
            cityListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tapping a second-column row commits the location: it stores the row, clears the third-column
     * choice and pCode, sets aCode (null for row 0) and makes cityTemp the committed city.
     */
    class DistrictFatherListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent,view,position);
            districtFatherAdapter.setSelectItem(position);
            districtFatherAdapter.notifyDataSetChanged();

            codeSelect = position;
            regionCodeSelect = 0;
            pCode = null;
            if (position==0) aCode=null;
            else
            aCode = districtFatherAdapter.getDataList().get(position - 1).getCode();

            city = cityTemp;
            // No city means no location filter: cCode becomes empty and the header shows "不限"; the
            // recorded event carries the worker id.
            if (city == null) {
                cCode = "";
                mTvDistrict.setText("不限");
                mTvDistrict.setTextColor(getResources().getColor(R.color.C1_blue));
                Map<String, String> parm = new HashMap<>();
                parm.put("workerId", UserPreferenceUtils.getInstance(YsfMainActivity.this).getWorkerId());
                DSAgent.onEvent("A55425792", parm);
            } else {
                cCode = city.getCode();
                mTvDistrict.setText(city.getName());
                mTvDistrict.setTextColor(getResources().getColor(R.color.C1_blue));
            }
            // A district that has sub-areas only opens the third column. The list reloads when 不限
            // or a district without sub-areas is chosen here, or an entry in the third column.
            if (position != 0) {
                List<City> subList = districtFatherAdapter.getDataList().get(position - 1).getSubCities();
                if (null != subList && subList.size() > 0) {
                    listview_three.setVisibility(View.VISIBLE);
                    regionItemAdapter = new RegionItemAdapter(YsfMainActivity.this, subList);
                    listview_three.setAdapter(regionItemAdapter);
                } else {
                    listview_three.setVisibility(View.GONE);
                    clearnSearch();
                    isDistrictSelect = false;
                    onRefresh();
                }

            } else {
                listview_three.setVisibility(View.GONE);
                pCode = null;
                clearnSearch();
                isDistrictSelect = false;
                onRefresh();
            }
        }
    }

    /**
     * Row 0 in the third column falls back to the second-column name and drops pCode; another row
     * shows that sub-area's name and uses its code. Either way the overlay closes and the list
     * reloads.
     */
    class DistrictThreeListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent,view,position);
            regionItemAdapter.setSelectItem(position);
            regionItemAdapter.notifyDataSetChanged();
            regionCodeSelect=position;
            if (position==0) {
                if (codeSelect >= 1) {
                    String name = districtFatherAdapter.getDataList().get(codeSelect - 1).getName();
                    if (!TextUtils.isEmpty(name)) {
                        mTvDistrict.setText(name);
                        mTvDistrict.setTextColor(getResources().getColor(R.color.C1_blue));
                    }
                }
                pCode=null;
            }
            else {
                if (!TextUtils.isEmpty(regionItemAdapter.getDataList().get(position - 1).getName())) {
                    mTvDistrict.setText(regionItemAdapter.getDataList().get(position - 1).getName());
                    mTvDistrict.setTextColor(getResources().getColor(R.color.C1_blue));
                }
                pCode=regionItemAdapter.getDataList().get(position - 1).getCode();
            }
            clearnSearch();
            isDistrictSelect = false;
            onRefresh();
        }
    }

    /**
     * Converts the selected houses into HouseShareEntity items, skipping entries without project
     * info. lpName joins name and comName when comName is non-empty and differs, so "A" and "B"
     * give "AB"; otherwise it is the name alone.
     */
    private List<HouseShareEntity> getShareData() {
        List<HouseShareEntity> list = new ArrayList<>();
        if (null != shareHouseSelected) {
            for (XfHouse house : shareHouseSelected) {
                if (house == null || house.getProjectInfo() == null) continue;
                HouseShareEntity entity = new HouseShareEntity();
                entity.fhId = house.getProjectInfo().getId() + "";
                if (!house.getProjectInfo().getName().equals(house.getProjectInfo().getComName()) && !StringUtil.isEmpty(house.getProjectInfo().getComName()))
                    entity.lpName = house.getProjectInfo().getName() + house.getProjectInfo().getComName();
                else
                    entity.lpName = house.getProjectInfo().getName();
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the RxBus subscription registered in bindRxBus so responses stop reaching this
        // activity.
        RxBus.getDefault().unSubscribe(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data, from either request, is treated as a location choice from the
        // search screen: it restores city, codes, row positions and header text, then reloads.
        // Missing row extras fall back to 0.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                clearnSearch();
                city = (City) data.getSerializableExtra("city");
                cCode = data.getStringExtra("cCode");
                aCode = data.getStringExtra("aCode");
                pCode = data.getStringExtra("pCode");
                codeSelect = data.getIntExtra("codeSelect", 0);
                regionCodeSelect = data.getIntExtra("regionCodeSelect", 0);
                mTvDistrict.setText(data.getStringExtra("tvDistrictStr"));
                mTvDistrict.setTextColor(getResources().getColor(R.color.C1_blue));
                onRefresh();
            }
            if (requestCode == 10001) {
                if (data != null) {
                    // In one-tap mode a house chosen on the search screen is added to the
                    // selection and the whole selection is returned at once, with the same extras
                    // as the direct OK path.
                    if (isYiJianShangJia) { // 一键上家房源选择确认时直接结束页面返回数据
                        XfHouse house = (XfHouse) data.getSerializableExtra("house");
                        if (shareHouseSelected != null) {
                            shareHouseSelected.add(house);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("list", (Serializable) getShareData());
                        intent.putExtra("callback", dataCallback);
                        intent.putExtra("callbackData", JSON.toJSONString(shareHouseSelected));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }
}
