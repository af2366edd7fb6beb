/*
 * Shows a bottom-anchored dialog with four paged house lists: resale, new, rental and the user's
 * own listings. It keeps each list's current selection as reported through the selection
 * callbacks. onCreateView inflates the layout, registers on EventBus and finds the views.
 * onViewCreated then builds the child pages and the tab indicator, and reads the target sessionId.
 * A String event picks one stored selection and builds a share card from its first house. That
 * card is wrapped in a custom P2P IM message and handed to a SendIMHouseFragment. That fragment's
 * success callback clears the current page's selection and closes the dialog.
 */
package com.belrario.oa.imhouse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.adapter.BaseTabPagerAdapter;
import com.belrario.basicui.widget.LYJToast;
import com.belrario.basicui.widget.magicindicator.ColorTransitionPagerTitleView;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IMCommonNavigator;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.SimplePagerTitleView;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.MyEsfHouseList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.imhouse.house.IMHouseSelectedCallback;
import com.belrario.oa.imhouse.house.SendIMHouseFragment;
import com.belrario.oa.imhouse.house.SendMsgCallback;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.utils.AnimationUtils;
import com.belrario.utils.DensityUtil;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Acts both as the selection receiver for every child list and as the send-result receiver for
 * each SendIMHouseFragment it creates.
 */
public class NewSelectHouseFragment extends DialogFragment implements IMHouseSelectedCallback , SendMsgCallback {
    private View mRootView;
    protected ImageView btnLeft;
    protected ImageView btnRight;
    protected JazzyViewPager pager;
    /**
     * Cached by getInstance, so a reused instance keeps its child fragments and selection lists
     * from earlier showings.
     */
    private static NewSelectHouseFragment newSelectHouseFragment;
    /**
     * Resale selection, set by onCallback with type 0; null until the resale list reports one.
     */
    private List<EsfEntity> esfHouseList;
    /**
     * Own-listing selection, set by onCallbackMy with type 2 only.
     */
    private List<MyEsfHouseList> myHouseList;
    /**
     * New-house selection, set by onCallbackXf with type 0 only.
     */
    private List<XfHouse> xfHouseList;
    /**
     * Rental selection, set by onCallback with type 1; it shares EsfEntity with resale and is
     * built by the same createData overload.
     */
    private List<EsfEntity> zfHouseList;
    private IMEsfListFragment imEsfListFragment;
    private IMYsfListFragment imYsfListFragment;
    private IMZfListFragment imZfListFragment;
    private IMMyhouseListFragment imMyhouseListFragment;

    /**
     * Keyed by page position 0 to 3. The keys must stay in the same order as CHANNELS, because the
     * tab at index i selects pager page i.
     */
    private SparseArray<Fragment> registeredFragments=new SparseArray<>(4);

    //导航数据源
    private MagicIndicator magicIndicator;
    /**
     * Tab titles in page order. Index 3 is styled differently in getTitleView.
     */
    private final static String[] CHANNELS = new String[]{"二手房","新房","租房","我的房源"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    protected FrameLayout toolbarContainer;
    protected FrameLayout bottomContainer;
    private String sessionId;
    /**
     * Lazily creates one shared instance and returns it on every later call. Callers still have to
     * set arguments carrying "sessionId" before it is shown.
     */
    public static NewSelectHouseFragment getInstance() {
        if(newSelectHouseFragment==null){
            newSelectHouseFragment=new NewSelectHouseFragment();
        }
        return newSelectHouseFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only after the dialog starts, so layout params are applied here rather
        // than in onCreateView.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置Dialog在底部
        params.gravity = Gravity.BOTTOM;
        // 充满父容器
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A transparent window background lets the inflated layout's own shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only a down event that no child view consumes reaches the decor view's listener, so taps
        // outside the content start the animated dismiss. Returning true consumes the rest of that
        // gesture.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pan mode shifts the window when the keyboard opens instead of resizing it, so the bottom
        // sheet keeps its height.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this has to come before
        // the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.fragment_house_bottom, container, false);
        AnimationUtils.slideToUp(mRootView);
        // The cached instance can create its view again, so registration is skipped if it is
        // already active. It is undone only in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        return mRootView;
    }

    private void initView() {
        btnLeft = (ImageView) mRootView.findViewById(R.id.btn_left);
        btnRight = (ImageView) mRootView.findViewById(R.id.btn_right);
        pager = (JazzyViewPager) mRootView.findViewById(R.id.pager);
        magicIndicator= (MagicIndicator) mRootView.findViewById(R.id.magic_indicator);
        toolbarContainer= (FrameLayout) mRootView.findViewById(R.id.toolbar_container);
        bottomContainer= (FrameLayout) mRootView.findViewById(R.id.bottom_container);
        // Switching pages closes the keyboard opened by the new-house page's input, whichever page
        // is selected.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if(imYsfListFragment!=null){
                    imYsfListFragment.hideInput();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the pages here, after initView has found the pager and indicator they are
        // attached to.
        initData();
        // getArguments() must be non-null here or this throws. The id is read only when a message
        // is built, so reading it after initData is fine.
        sessionId = getArguments().getString("sessionId");
    }

    private void initData() {
        // Each child is created only once per instance, so reusing the cached dialog keeps the
        // same list fragments and their state. Every child gets this dialog as its selection
        // callback.
        if(imEsfListFragment==null){
            imEsfListFragment=new IMEsfListFragment();
            imEsfListFragment.setHouseShareSelectedCallback(this);
            Bundle bundle=new Bundle();
            // The houseType arguments 1, 2 and 3 are passed to the children as is. They are
            // separate from the list-type codes that come back through onCallback.
            bundle.putInt("houseType",1);
            imEsfListFragment.setArguments(bundle);
        }
        if(imZfListFragment==null){
            imZfListFragment=new IMZfListFragment();
            imZfListFragment.setHouseShareSelectedCallback(this);
            Bundle bundle=new Bundle();
            bundle.putInt("houseType",2);
            imZfListFragment.setArguments(bundle);
        }
        if(imMyhouseListFragment==null){
            imMyhouseListFragment=new IMMyhouseListFragment();
            imMyhouseListFragment.setHouseShareSelectedCallback(this);
            Bundle bundle=new Bundle();
            bundle.putInt("houseType",3);
            imMyhouseListFragment.setArguments(bundle);
        }
        // The new-house list receives no arguments, unlike the other three.
        if(imYsfListFragment==null){
            imYsfListFragment=new IMYsfListFragment();
            imYsfListFragment.setHouseShareSelectedCallback(this);
        }
        registeredFragments.put(0,imEsfListFragment);
        registeredFragments.put(1,imYsfListFragment);
        registeredFragments.put(2,imZfListFragment);
        registeredFragments.put(3,imMyhouseListFragment);
        // A fresh adapter over the child fragment manager is created on every initData call, while
        // the page fragments themselves are reused.
        CusBottomGroupAdapter pagerAdapter=new CusBottomGroupAdapter(getChildFragmentManager(), registeredFragments);
        pager.setAdapter(pagerAdapter);
        IMCommonNavigator commonNavigator = new IMCommonNavigator(getActivity());
        // Adjust mode spreads the four titles across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E03236"));

                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setWeight(true);
                simplePagerTitleView.setText(mDataList.get(index));
                // The last tab uses 13dp text aligned right; the others use 16dp centered text.
                if(index==3){
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    simplePagerTitleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }else{
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the tap before switching the pager to the tab's index.
                        DSAgent.onClickView(v);
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The indicator line width and corner radius are given in dp and converted to
                // pixels for the current screen density.
                indicator.setLineWidth(DensityUtil.dip2px(context,29));
                indicator.setRoundRadius(DensityUtil.dip2px(context,3));
                indicator.setColors(getResources().getColor(R.color.color_E03236));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers are hidden, so the divider drawable's 15dp width has no visible effect on
        // spacing.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable(){
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(getActivity(),15);
            }
        });
        // Moves the indicator when the pager's page changes. Zero duration with zero overshoot
        // tension makes it jump straight to the new tab.
        final FragmentContainerHelper fragmentContainerHelper=new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }

        });
        // With the limit equal to the page count, no page is destroyed while swiping, so each list
        // keeps its loaded data and selection.
        pager.setOffscreenPageLimit(registeredFragments.size());
    }

    @Override
    public void dismiss() {
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                NewSelectHouseFragment.super.dismiss();
            }
        });
    }

    class SmartTabPagerAdapter extends BaseTabPagerAdapter {

        public SmartTabPagerAdapter(FragmentManager fm, SparseArray<Fragment> fragments,String[] tabSize) {
            super(fm, fragments, tabSize);
        }
    }

    @Override
    public void onCallback(List<EsfEntity> houseList, int houseListType) {
        if(houseListType==0){
            esfHouseList=houseList;
        }else if(houseListType==1){
            zfHouseList=houseList;
        }
    }

    @Override
    public void onCallbackMy(List<MyEsfHouseList> houseList, int houseListType) {
        // Only type 2 is stored; any other value leaves myHouseList unchanged.
        if(houseListType==2){
            myHouseList=houseList;
        }
    }
    @Override
    public void onCallbackXf(List<XfHouse> houseList, int houseListType) {
        // Only type 0 is stored.
        if(houseListType==0){
            xfHouseList=houseList;
        }
    }

    /**
     * Posted String events arrive here through EventBus's onEvent naming. Each "refresh_*" command
     * shows a toast and stops when its selection is null or empty. The pager's current index is
     * passed as the price type for resale and rental. On the resale page, index 0 builds a sale
     * price; on the rental page, index 2 takes the rent branch.
     */
    public void onEvent(String msg){
        int currentItem = pager.getCurrentItem();
        if(msg.equals("refresh_esf")){
            if(esfHouseList==null||esfHouseList.size()==0){
                LYJToast.toast(getActivity(),"请选择要发送的房源",Toast.LENGTH_SHORT);
                return;
            }
            sendEsfMsg(esfHouseList,currentItem);
        }else if(msg.equals("refresh_ysf")){
            if(xfHouseList==null||xfHouseList.size()==0){
                LYJToast.toast(getActivity(),"请选择要发送的房源",Toast.LENGTH_SHORT);
                return;
            }
            sendYsfMsg(xfHouseList);
        }else if(msg.equals("refresh_zf")){
            if(zfHouseList==null||zfHouseList.size()==0){
                LYJToast.toast(getActivity(),"请选择要发送的房源",Toast.LENGTH_SHORT);
                return;
            }
            sendEsfMsg(zfHouseList,currentItem);
        }else if(msg.equals("refresh_my")){
            if(myHouseList==null||myHouseList.size()==0){
                LYJToast.toast(getActivity(),"请选择要发送的房源",Toast.LENGTH_SHORT);
                return;
            }
            // The own-listing builder treats type 1 as a sale and any other value as a rental. The
            // child's houseType field decides which one is used.
            sendMyMsg(myHouseList,imMyhouseListFragment.houseType);
        }else if(msg.equals("close_parent")){
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when the fragment is destroyed, not when its view is, which pairs with
        // the isRegistered guard in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新当前发送数据的列表
     * */
    private void refshEsfListSeltView() {
        // The list for the page now showing must be non-null, meaning its callback has fired, or
        // clear() throws. Clearing changes the very list object the child passed in.
        int currentItem = pager.getCurrentItem();
        if(currentItem==0){//二手房
            esfHouseList.clear();
            imEsfListFragment.refshView();
        }else if(currentItem==1){//新房
            xfHouseList.clear();
            imYsfListFragment.refshView();
        }else if(currentItem==2){//租房
            zfHouseList.clear();
            imZfListFragment.refshView();
        }else if(currentItem==3){//我的房源
            myHouseList.clear();
            imMyhouseListFragment.refshView();
        }
    }

    @Override
    public void success() {
        refshEsfListSeltView();
        dismiss();
    }

    /**
     * Builds the card from the first selected house and addresses a P2P custom message to
     * sessionId. It copies the card's outside-share JSON into the message's local extension under
     * "outSideMessage". The message, image URL and VR path then go to a new SendIMHouseFragment.
     */
    private void sendEsfMsg(List<EsfEntity> esfHouse,int houseType) {
        ShareCustom shareCustom = getShareCustom(esfHouse, houseType);
        // The card is null only for a null or empty list, which onEvent already rejects.
        if (shareCustom == null){
            return;
        }
        // create attachment
        ShareAttachment attachment = new ShareAttachment(shareCustom);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, attachment);
        // createData(EsfEntity, int) always stores a serialized map here, so the extension is
        // always attached for resale and rental cards.
        if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
            Map<String, Object> map = new HashMap<>();
            map.put("outSideMessage", shareCustom.getOther().getOutsideShare());
            message.setLocalExtension(map);
        }

        IMMessage imMessage = PushContentUtil.setPushContent(getActivity(), message);
        SendIMHouseFragment sendHouseFragment = new SendIMHouseFragment();
        sendHouseFragment.setSendMsgCallback(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("immessage",imMessage);
        bundle.putSerializable("imageUrl",shareCustom.getImage());
        bundle.putSerializable("vrPath",shareCustom.getOther().getVrPath());
        sendHouseFragment.setArguments(bundle);
        // The send fragment is added to this dialog's own FragmentManager, not the child one, so
        // it does not live inside the dialog's view. Committing with state loss allowed avoids an
        // exception if state was already saved, at the cost of possibly dropping the transaction.
        FragmentManager parentManager = getFragmentManager();
        FragmentTransaction parentTrans = parentManager.beginTransaction();
        parentTrans.add(sendHouseFragment, "SendHouseFragment");
        parentTrans.commitAllowingStateLoss();
    }

    /**
     * Only the first house in the list is shared; any further selections are ignored.
     */
    private ShareCustom getShareCustom(List<EsfEntity> esfHouse,int type){
        ShareCustom shareCustom = null;
        if (esfHouse != null && esfHouse.size() >0 ){
            shareCustom = createData(esfHouse.get(0),type);
        }
        return shareCustom;
    }

    /**
     * Type 0 gives a sale card and any other value a rental card. For example, room 3, hall 2 and
     * a build area printing as 89.5 give the content "3室2厅   89.5m²   " followed by the
     * orientation text.
     */
    private ShareCustom createData(EsfEntity esfHouseList,int type) {
        ShareCustom shareCustom = new ShareCustom();
        String title = TextUtils.isEmpty(esfHouseList.getLpName()) ? "二手房" : esfHouseList.getLpName();
        shareCustom.setTitle(title);
        String content = "";

        // For the "车库" property type the content starts with the parking count instead of room and
        // hall, and a missing count becomes "0".
        if (esfHouseList.getPropertyType() != null && "车库".equals(esfHouseList.getPropertyType().getName())) {
            content = TextUtils.isEmpty(esfHouseList.getParkingCount()) ? "0" : esfHouseList.getParkingCount();
        } else {
            content = new StringBuffer().append(esfHouseList.getRoom()).append("室")
                    .append(esfHouseList.getHall()).append("厅") + "";
        }
        String orientation1 = NewDictItemsUtils.orientation(getActivity(), esfHouseList.getOrientation());
        content = content + "   "+new StringBuffer().append(esfHouseList.getBuildArea()).append("m²   ").append(orientation1);
        if (!TextUtils.isEmpty(content)) {
            shareCustom.setContent(content);
        }
        // Prices are rounded to whole numbers: a salePrice of 185.6 gives "售186万", and a rentPrice
        // of 3499.5 gives "租3500元/月". The unused price field is set to "" so the card shows only
        // one price.
        if (type == 0) {
            String contentSell = new StringBuffer().append("售").append(Math.round(esfHouseList.getSalePrice())).append("万").toString();
            if (!TextUtils.isEmpty(contentSell)) {
                shareCustom.setContentSell(contentSell);
                shareCustom.setContentRent("");
            }
        } else {
            String contentRent = new StringBuffer().append("租").append(Math.round(esfHouseList.getRentPrice())).append("元/月").toString();
            if (!TextUtils.isEmpty(contentRent)) {
                shareCustom.setContentRent(contentRent);
                shareCustom.setContentSell("");
            }
        }
        if (TextUtils.isEmpty(esfHouseList.getSyPhotoPath())) {
            shareCustom.setImage("");
        } else {
            shareCustom.setImage(esfHouseList.getSyPhotoPath());
        }
        shareCustom.setSource("app-jjrj");

        ShareOtherBean shareOtherBean = new ShareOtherBean();
        shareOtherBean.setHouseId(esfHouseList.getFhId());
        // The house and rs type codes are "2" for type 0 and "1" otherwise. The same code goes
        // into the JSON map below.
        shareOtherBean.setHouseType(type==0?"2":"1");
        shareOtherBean.setRsType(type==0?"2":"1");

        // Serialized to JSON as the outside-share payload. Fields with no source here are sent as
        // empty strings so the payload always has the same key set.
        Map<String, Object> map = new HashMap<>();
        map.put("houseType", type==0?"2":"1");
        map.put("houseId", esfHouseList.getFhId());
        map.put("title", TextUtils.isEmpty(esfHouseList.getLpName()) ? "二手房" : esfHouseList.getLpName());
        map.put("houseImage", esfHouseList.getSyPhotoPath());
        if (type==0) {
            String price = "" + Math.round(esfHouseList.getSalePrice()) + "";
            if (!TextUtils.isEmpty(price)) {
                map.put("price", price);
            }
        } else {
            String price = "" + Math.round(esfHouseList.getRentPrice());
            if (!TextUtils.isEmpty(price)) {
                map.put("price", price);
            }
        }
        map.put("area", TextUtils.isEmpty(""+esfHouseList.getBuildArea())?"": esfHouseList.getBuildArea()+"");
        map.put("forward", "");
        map.put("fitment", "");
        map.put("room", esfHouseList.getRoom());
        map.put("hall", esfHouseList.getHall());
        map.put("lpName", TextUtils.isEmpty(esfHouseList.getLpName()) ? "" : esfHouseList.getLpName());
        map.put("addr", "");
        map.put("maxArea", "");
        map.put("minArea", "");
        // Non-zero types link the rental web page and type 0 links the resale page; both append
        // fhId to the base URL.
        if (type!=0) {
            map.put("url", EsfURL.getWapZf(getActivity())+esfHouseList.getFhId());
        } else {
            map.put("url", EsfURL.getWapEsf(getActivity())+esfHouseList.getFhId());
        }
        map.put("orientation", NewDictItemsUtils.orientation(getActivity(), esfHouseList.getOrientation()));
        map.put("areaName", "");
        map.put("placeName", "");
        // This JSON is what sendEsfMsg copies into the message's local extension.
        shareOtherBean.setOutsideShare(JSON.toJSONString(map));
        shareOtherBean.setVrPath(esfHouseList.getVrPath());
        shareCustom.setOther(shareOtherBean);
        return shareCustom;
    }

    /**
     * Works like sendEsfMsg for the first new-house selection, but passes no VR path to the send
     * fragment. onEvent guarantees the list is non-empty before get(0).
     */
    private void sendYsfMsg(List<XfHouse> xfHouseList) {
        ShareCustom shareCustom = createData(xfHouseList.get(0));
        if (shareCustom == null){
            return;
        }
        // create attachment
        ShareAttachment attachment = new ShareAttachment(shareCustom);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, attachment);
        // createData(XfHouse) sets no outside share, so this only attaches an extension if
        // ShareOtherBean supplies a non-empty value of its own.
        if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
            Map<String, Object> map = new HashMap<>();
            map.put("outSideMessage", shareCustom.getOther().getOutsideShare());
            message.setLocalExtension(map);
        }

        IMMessage imMessage = PushContentUtil.setPushContent(getActivity(), message);
        SendIMHouseFragment sendHouseFragment = new SendIMHouseFragment();
        sendHouseFragment.setSendMsgCallback(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("immessage",imMessage);
        bundle.putSerializable("imageUrl",shareCustom.getImage());
        sendHouseFragment.setArguments(bundle);
        FragmentManager parentManager = getFragmentManager();
        FragmentTransaction parentTrans = parentManager.beginTransaction();
        parentTrans.add(sendHouseFragment, "SendHouseFragment");
        parentTrans.commitAllowingStateLoss();
    }

    /**
     * Every field comes from getProjectInfo(), which must be non-null. The title falls back to
     * "新房", the content is the address only when it is non-empty, and the sell line shows the
     * average price per m².
     */
    private ShareCustom createData(XfHouse xfHouse) {
        ShareCustom shareCustom = new ShareCustom();
        ShareOtherBean shareOtherBean = new ShareOtherBean();
        String title = TextUtils.isEmpty(xfHouse.getProjectInfo().getName()) ? "新房" : xfHouse.getProjectInfo().getName();
        shareCustom.setTitle(title);
        String address = xfHouse.getProjectInfo().getAddr();
        if (!TextUtils.isEmpty(address)) {
            shareCustom.setContent(address);
        }
        String contentSell = new StringBuffer().append("均价：").append(xfHouse.getProjectInfo().getJunjia()).append("元/m²").toString();
        if (!TextUtils.isEmpty(contentSell)) {
            shareCustom.setContentSell(contentSell);
        }
        shareCustom.setImage(xfHouse.getProjectInfo().getPic());
        shareCustom.setSource("app-jjrj");
        // The numeric project id is turned into a String. The type codes here are fixed at "1" and
        // "4".
        shareOtherBean.setHouseId(String.valueOf(xfHouse.getProjectInfo().getId()));
        shareOtherBean.setHouseType("1");
        shareOtherBean.setRsType("4");
        shareOtherBean.setVrPath(xfHouse.getProjectInfo().getVrPath());
        shareCustom.setOther(shareOtherBean);
        return shareCustom;
    }

    /**
     * Same flow as sendEsfMsg, using the own-listing card builder and the child's houseType as the
     * price type.
     */
    private void sendMyMsg(List<MyEsfHouseList> esfHouse,int houseType) {
        ShareCustom shareCustom = getMyShareCustom(esfHouse, houseType);
        if (shareCustom == null){
            return;
        }
        // create attachment
        ShareAttachment attachment = new ShareAttachment(shareCustom);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, attachment);

        if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
            Map<String, Object> map = new HashMap<>();
            map.put("outSideMessage", shareCustom.getOther().getOutsideShare());
            message.setLocalExtension(map);
        }

        IMMessage imMessage = PushContentUtil.setPushContent(getActivity(), message);
        SendIMHouseFragment sendHouseFragment = new SendIMHouseFragment();
        sendHouseFragment.setSendMsgCallback(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("immessage",imMessage);
        bundle.putSerializable("imageUrl",shareCustom.getImage());
        bundle.putSerializable("vrPath",shareCustom.getOther().getVrPath());
        sendHouseFragment.setArguments(bundle);
        FragmentManager parentManager = getFragmentManager();
        FragmentTransaction parentTrans = parentManager.beginTransaction();

        parentTrans.add(sendHouseFragment, "SendHouseFragment");
        parentTrans.commitAllowingStateLoss();
    }

    /**
     * Returns null for a null or empty list; otherwise it uses only the first entry.
     */
    private ShareCustom getMyShareCustom(List<MyEsfHouseList> esfHouse,int type){
        ShareCustom shareCustom = null;
        if (esfHouse != null && esfHouse.size() >0 ){
            shareCustom = createData(esfHouse.get(0),type);
        }
        return shareCustom;
    }

    /**
     * Mirrors the EsfEntity builder, but type 1 selects the sale branch and code "2", and any
     * other value selects rental. It sets no VR path on the card.
     */
    private ShareCustom createData(MyEsfHouseList esfHouseList,int type) {
        ShareCustom shareCustom = new ShareCustom();
        String title = TextUtils.isEmpty(esfHouseList.getLpName()) ? "二手房" : esfHouseList.getLpName();
        shareCustom.setTitle(title);
        String content = "";

        if (esfHouseList.getPropertyType() != null && "车库".equals(esfHouseList.getPropertyType().getName())) {
            content = TextUtils.isEmpty(esfHouseList.getParkingCount()) ? "0" : esfHouseList.getParkingCount();
        } else {
            content = new StringBuffer().append(esfHouseList.getRoom()).append("室")
                    .append(esfHouseList.getHall()).append("厅") + "";
        }
        String orientation1 = NewDictItemsUtils.orientation(getActivity(), esfHouseList.getOrientation());
        content = content + "   "+new StringBuffer().append(esfHouseList.getBuildArea()).append("m²   ").append(orientation1);
        if (!TextUtils.isEmpty(content)) {
            shareCustom.setContent(content);
        }
        if (type==1) {
            String contentSell = new StringBuffer().append("售").append(Math.round(esfHouseList.getSalePrice())).append("万").toString();
            if (!TextUtils.isEmpty(contentSell)) {
                shareCustom.setContentSell(contentSell);
                shareCustom.setContentRent("");
            }
        } else {
            String contentRent = new StringBuffer().append("租").append(Math.round(esfHouseList.getRentPrice())).append("元/月").toString();
            if (!TextUtils.isEmpty(contentRent)) {
                shareCustom.setContentRent(contentRent);
                shareCustom.setContentSell("");
            }
        }
        if (TextUtils.isEmpty(esfHouseList.getSyPhotoPath())) {
            shareCustom.setImage("");
        } else {
            shareCustom.setImage(esfHouseList.getSyPhotoPath());
        }
        shareCustom.setSource("app-jjrj");

        ShareOtherBean shareOtherBean = new ShareOtherBean();
        shareOtherBean.setHouseId(esfHouseList.getFhId());
        shareOtherBean.setHouseType(type==1?"2":"1");
        shareOtherBean.setRsType(type==1?"2":"1");

        Map<String, Object> map = new HashMap<>();
        map.put("houseType", type==1?"2":"1");
        map.put("houseId", esfHouseList.getFhId());
        map.put("title", TextUtils.isEmpty(esfHouseList.getLpName()) ? "二手房" : esfHouseList.getLpName());
        map.put("houseImage", esfHouseList.getSyPhotoPath());
        if (type==1) {
            String price = "" + Math.round(esfHouseList.getSalePrice()) + "";
            if (!TextUtils.isEmpty(price)) {
                map.put("price", price);
            }
        } else {
            String price = "" + Math.round(esfHouseList.getRentPrice());
            if (!TextUtils.isEmpty(price)) {
                map.put("price", price);
            }
        }
        map.put("area", TextUtils.isEmpty(""+esfHouseList.getBuildArea())?"": esfHouseList.getBuildArea()+"");
        map.put("forward", "");
        map.put("fitment", "");
        map.put("room", esfHouseList.getRoom());
        map.put("hall", esfHouseList.getHall());
        map.put("lpName", TextUtils.isEmpty(esfHouseList.getLpName()) ? "" : esfHouseList.getLpName());
        map.put("addr", "");
        map.put("maxArea", "");
        map.put("minArea", "");
        // The sale URL appends getHouseId() to the resale base, while the rental URL appends
        // getFhId() to the rental base.
        if (type==1) {
            map.put("url", EsfURL.getWapEsf(getActivity())+esfHouseList.getHouseId());
        } else {
            map.put("url", EsfURL.getWapZf(getActivity())+esfHouseList.getFhId());
        }
        map.put("orientation", NewDictItemsUtils.orientation(getActivity(), esfHouseList.getOrientation()));
        map.put("areaName", "");
        map.put("placeName", "");
        // This JSON becomes the "outSideMessage" local extension in sendMyMsg.
        shareOtherBean.setOutsideShare(JSON.toJSONString(map));
        shareCustom.setOther(shareOtherBean);
        return shareCustom;
    }
}
