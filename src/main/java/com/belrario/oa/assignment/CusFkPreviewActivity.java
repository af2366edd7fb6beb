/*
 * Shows a read-only preview of a house-viewing feedback report, then saves it to the server and
 * offers to share it. Intent extras supply the reservation, the viewed houses, the overall
 * feedback text, an optional feedback id and the isSaveOrderFeedBack mode flag. onCreate reads
 * these before it builds the header and one card per house. When the flag is true, commit saves
 * first and opens the share sheet only after a successful response, and edit just closes the
 * screen. When it is false, commit opens the share sheet at once and edit opens CusFkActivity for
 * a result.
 */
package com.belrario.oa.assignment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.ChatUtils;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.assignment.entity.HouseInfoForm;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.ui.ShareViewFragment;
import com.ralravik.share.util.ShareUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sina.weibo.sdk.utils.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户反馈预览
 */
public class CusFkPreviewActivity extends BasicFragmentActivity{

    private ImageView leftBtn;
    /**
     * Header and report widgets. Inside initHouse, each card declares locals with the same names
     * name, fl1 and userHead, which hide these fields there.
     */
    private TextView topTitle, deptName,  name, tvDkfk, tv_edit, btn_commit;
    private ImageView userHead;
    private LinearLayout ll_house;
    /**
     * Reservation being reported on. Its id, worker id and customer id feed the save request, the
     * tracking post, the mini-program path and the SMS text, so most actions assume it is present.
     */
    private ReserveDetail mReserveDetail;
    private FlowLayout fl1;
    private String dkfkStr;//带看反馈
    /**
     * When non-empty, saveOrderFeedBack sends this as the id parameter, and that request then
     * updates this feedback instead of creating a new one.
     */
    private String feedbackDetailId;//反馈id
    private TextView look_house_time;
    private NestedScrollView scrollView;
    private RelativeLayout root;
    /**
     * Request code for the edit screen. onActivityResult closes this preview when that screen
     * returns RESULT_OK for this code.
     */
    private final int Request_Code_To_Edit = 2;

    /**
     * Replaced by the intent extra, which may be null. Both initHouse and getHouseInfoForms check
     * it for null and emptiness before iterating.
     */
    private List<RealLookHouse> realLookHouseList = new ArrayList<>();
    /**
     * Chooses the button behaviour and the share-dismiss behaviour. It falls back to true when the
     * intent carries no such extra.
     */
    boolean isSaveOrderFeedBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_fk_preview);

        //状态栏深色字体、白色背景
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true).init();

        // The order matters: the intent data must be read before initView sets the feedback text
        // and before initHouse builds cards from realLookHouseList.
        getIntentData();
        initView();
        initHouse();
    }
    private void getIntentData() {
        mReserveDetail = (ReserveDetail) getIntent().getSerializableExtra("mReserveDetail");
        // Unchecked cast of a Serializable extra. It yields null when the extra is missing, which
        // initHouse tolerates.
        realLookHouseList = (List<RealLookHouse>)getIntent().getSerializableExtra("realLookHouseList");
        dkfkStr = getIntent().getStringExtra("dkfkStr");
        feedbackDetailId = getIntent().getStringExtra("feedbackDetailId");
        // The default here matches the field's initial value, so a missing extra keeps
        // save-then-share mode.
        isSaveOrderFeedBack = getIntent().getBooleanExtra("isSaveOrderFeedBack",true);
    }
    private void initView() {
        scrollView = (NestedScrollView)findViewById(R.id.scrollView);
        root = (RelativeLayout)findViewById(R.id.root);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("预览带看反馈报告");
        // Uses fake bold on the paint, which makes only this title bold without changing its
        // typeface.
        topTitle.getPaint().setFakeBoldText(true);//加粗

        userHead = (ImageView)findViewById(R.id.userHead);
        name = (TextView)findViewById(R.id.name);
        deptName = (TextView)findViewById(R.id.deptName);
        fl1 = (FlowLayout)findViewById(R.id.fl1);
        tvDkfk = (TextView)findViewById(R.id.text2);
        look_house_time = (TextView) findViewById(R.id.look_house_time);
        ll_house = (LinearLayout) findViewById(R.id.ll_house);
        tv_edit = (TextView)findViewById(R.id.tv_edit);
        btn_commit = (TextView)findViewById(R.id.btn_commit);

        // The header avatar, name and department come from UserPreferenceUtils, not from the
        // reservation. The avatar falls back to the default head image.
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(UserPreferenceUtils.getInstance(this).getHeadPic()),userHead, ImageOptions.options(R.mipmap.index_user_head, UIUtils.dip2px(100,this)));
        name.setText(UserPreferenceUtils.getInstance(this).getWorkerName());
        deptName.setText(UserPreferenceUtils.getInstance(this).getDeptName());
        // dkfkStr may be null if the extra was absent. The same value is later sent as
        // feedbackContent.
        tvDkfk.setText(dkfkStr);

        // Listeners are attached here, before initHouse runs, so the buttons work even while the
        // cards are still being built.
        initListener();
    }

    private void initHouse() {
        // The viewing date is set only when a reservation was passed. The start time is treated as
        // epoch milliseconds and formatted as yyyy/MM/dd.
        if(mReserveDetail!=null){
            look_house_time.setText("看房时间：" + DateUtil.transferLongToDate("yyyy/MM/dd", Long.valueOf(mReserveDetail.getLookHouseStartTime())));
        }
        // Clears the container first, so it holds exactly the cards built in this pass.
        ll_house.removeAllViews();
        //推荐房源相应房源
        if(realLookHouseList!=null && realLookHouseList.size()>0){
            // Builds one card per house, in list order. getType() picks the layout: 2 is the sale
            // listing and 3 the rental (per the inline labels), and every other type takes the
            // average-price layout with only the project name as title.
            for(RealLookHouse realLookHouse: realLookHouseList){
                String content = realLookHouse.getHouseFeedbackContent();
                // Inflated with a null parent, so the root layout params are dropped, and the card
                // is added to ll_house at the end of the iteration.
                View view = LayoutInflater.from(this).inflate(R.layout.item_cus_fk_preview_house, null);

                //初始化ImageLoader
                ImageView img = (ImageView)view.findViewById(R.id.img);
                // Options are rebuilt for every card. Loading, empty-URI and failure all show the
                // same default house image. Bitmaps are decoded as RGB_565, cached in memory and
                // on disk, and drawn with 6dp rounded corners.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.default_house_img_cus_fk_pre) // resource
                        .showImageForEmptyUri(R.mipmap.default_house_img_cus_fk_pre) // resource
                        .showImageOnFail(R.mipmap.default_house_img_cus_fk_pre) // resource
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheInMemory(true)// 缓存至内存
                        .displayer(new RoundedBitmapDisplayer(com.belrario.basicui.widget.ExpandableLinearLayout.UIUtils.dip2Px(this, 6)))
                        .cacheOnDisk(true)// 缓存至文件
                        .considerExifParams(true).build();
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(realLookHouse.getImgUrl()), img, options);

                // These locals hide the activity fields of the same name, so the header views are
                // untouched by the card setup.
                TextView name = (TextView)view.findViewById(R.id.name);
                FlowLayout fl1 = (FlowLayout)view.findViewById(R.id.tag);
                LinearLayout ll_second = (LinearLayout)view.findViewById(R.id.content);
                LinearLayout ll_layout2 = (LinearLayout)view.findViewById(R.id.layout2);//均价或者挂牌
                TextView tv_price_tip = (TextView)view.findViewById(R.id.tv_price_tip);//参考
                TextView tv_price = (TextView)view.findViewById(R.id.price);
                TextView priceUnit = (TextView)view.findViewById(R.id.priceUnit);
                ImageView userHead = (ImageView)view.findViewById(R.id.userHead_item);//用户头像
                ImageView iv_dkfk = (ImageView) view.findViewById(R.id.iv1);//反馈图标

                //设置用户头像
                ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(UserPreferenceUtils.getInstance(this).getHeadPic()),userHead, ImageOptions.options(R.mipmap.index_user_head, UIUtils.dip2px(100,this)));

                // 给房源卡片添加阴影
                RelativeLayout rlRoot = (RelativeLayout)view.findViewById(R.id.ll_root);
                // The shadow gets a white background, corner radius 8, a translucent black shadow
                // of radius 10 and no offset. The values go to CommonUtils.setShadowDrawable in
                // whatever unit it expects.
                String bgColor = "#FFFFFF";
                int shapeRadius = 8;
                String shadowColor = "#1F000000";
                int shadowRadius = 10;
                int offsetX = 0;
                int offsetY = 0;
                CommonUtils.setShadowDrawable(rlRoot,bgColor,shapeRadius,shadowColor,shadowRadius,offsetX,offsetY);

                LinearLayout ll_dj = (LinearLayout)view.findViewById(R.id.ll_dj);
                TextView tv_dj = (TextView)view.findViewById(R.id.tv_dj);
                TextView tv_gs = (TextView)view.findViewById(R.id.tv_gs);//挂售价格
                // Stays empty for rentals, whose price line ll_dj is hidden anyway.
                String text = "";
                if(realLookHouse.getType()==2){//挂售
                    ll_dj.setVisibility(View.VISIBLE);
                    tv_gs.setVisibility(View.VISIBLE);
                    // ownerReservePrice takes the listing price, or "0" when that is null or
                    // empty. It is used only when the owner's reserve price itself is empty. For
                    // example, an empty reserve price with price "300" gives 业主底价300万, and if both
                    // are empty the line shows 业主底价0万.
                    String ownerReservePrice = realLookHouse.getPrice();
                    if(!TextUtils.isEmpty(realLookHouse.getPrice())){
                        ownerReservePrice =  realLookHouse.getPrice();
                    }else{
                        ownerReservePrice ="0";
                    }
                    // Down payment and taxes each show 未知 when empty, otherwise 约 plus the value
                    // from rvZeroAndDot and 万. The whole string is HTML for the red bold prefix.
                    text = "<font color='#E03236'><b>业主底价"+(TextUtils.isEmpty(realLookHouse.getOwnerReservePrice())? ownerReservePrice : HouseUnitUtils.rvZeroAndDot(realLookHouse.getOwnerReservePrice()))+"万：</b></font>" +
                            "您的首付"+(TextUtils.isEmpty(realLookHouse.getDownPayment())?"未知": ("约" + HouseUnitUtils.rvZeroAndDot(realLookHouse.getDownPayment()) +"万"))+"，"+
                            "税费"+(TextUtils.isEmpty(realLookHouse.getTaxes())?"未知" : ("约" + HouseUnitUtils.rvZeroAndDot(realLookHouse.getTaxes())+"万"))+"；" +
                            "具体以您的实际购房资质为准";

                }else if(realLookHouse.getType()==3){//租
                    ll_dj.setVisibility(View.GONE);
                    tv_gs.setVisibility(View.GONE);
                }else{
                    ll_dj.setVisibility(View.VISIBLE);
                    tv_gs.setVisibility(View.VISIBLE);
                    // Average price uses 0 only when getPrice() is null. An empty non-null string
                    // still goes through rvZeroAndDot.
                    text = "<font color='#E03236'><b>均价" + (realLookHouse.getPrice() ==null ? 0 : HouseUnitUtils.rvZeroAndDot(realLookHouse.getPrice())) + "元/㎡：</b></font>" +
                            "您的首付"+(TextUtils.isEmpty(realLookHouse.getDownPayment())?"未知": ("约" + HouseUnitUtils.rvZeroAndDot(realLookHouse.getDownPayment()) +"万"))+"，"+
                            "税费"+(TextUtils.isEmpty(realLookHouse.getTaxes())?"未知" : ("约" + HouseUnitUtils.rvZeroAndDot(realLookHouse.getTaxes())+"万"));
                    // This branch ends with ll_dj visible and tv_gs gone, despite the earlier
                    // setVisibility call.
                    tv_gs.setVisibility(View.GONE);
                }
                // Html.fromHtml turns the font and bold tags into styled spans. For rentals it
                // receives the empty string.
                tv_dj.setText(Html.fromHtml(text));//带看反馈信息

                LinearLayout ll_fp = (LinearLayout)view.findViewById(R.id.ll_fp);
                TextView tv_fp = (TextView)view.findViewById(R.id.tv_fp);


                // The evaluation follows a bold label and passes through Html.fromHtml, so any
                // markup in the stored content is rendered, not shown literally. Without content
                // the row is hidden, and rentals also lose the feedback icon.
                if(!StringUtil.isEmpty(content)){//有评价信息
                    ll_fp.setVisibility(View.VISIBLE);
                    String contentStr = "<b>本房评价：</b>";
                    tv_fp.setText(Html.fromHtml(contentStr + content));//带看反馈信息
                }else{//没有评价信息
                    if(realLookHouse.getType()==3){//租
                        iv_dkfk.setVisibility(View.GONE);
                    }
                    ll_fp.setVisibility(View.GONE);
                }

                LinearLayout ll_jt = (LinearLayout)view.findViewById(R.id.ll_jt);
                TextView tv_jt = (TextView)view.findViewById(R.id.tv_jt);
                TextView tv_dz = (TextView)view.findViewById(R.id.tv_dz);
                // The traffic row and the address text are hidden on every card, whatever the
                // house type.
                ll_jt.setVisibility(View.GONE);
                tv_dz.setVisibility(View.GONE);
                tv_jt.setText(Html.fromHtml("<b>交通情况：</b>该房源距离最近公交站147米；通勤到「安吉尔大厦」，步行需15分钟"));



                // Sale listings and rentals use a title built by joining project, building and
                // house number with no separator. For example, "A苑", "3栋" and "1201" give
                // "A苑3栋1201". Blank parts are skipped.
                if(realLookHouse.getType()==2 || realLookHouse.getType()==3 ){
                    StringBuffer sb = new StringBuffer();
                    if(!StringUtil.nullOrBlank(realLookHouse.getLpName())){
                        sb.append(realLookHouse.getLpName());
                    }
                    if(!StringUtil.nullOrBlank(realLookHouse.getDgName())){
                        sb.append(realLookHouse.getDgName());
                    }
                    if(!StringUtil.nullOrBlank(realLookHouse.getHouseNumber())){
                        sb.append(realLookHouse.getHouseNumber());
                    }
                    name.setText(sb.toString());
                    // ll_second is filled with plain TextViews and dividers built in code,
                    // starting from whatever the layout already holds.
                    ll_second.setVisibility(View.VISIBLE);
                    StringBuffer sb2 = new StringBuffer();
                    //户型信息
                    if(!StringUtil.nullOrBlank(realLookHouse.getRoom())){
                        // Room, hall and toilet counts are each suffixed and skipped when blank.
                        // For example, 3, 2 and 1 give "3房2厅1卫", and with no hall it becomes
                        // "3房1卫".
                        sb2.append(realLookHouse.getRoom()).append("房");
                    }
                    if(!StringUtil.nullOrBlank(realLookHouse.getHall())){
                        sb2.append(realLookHouse.getHall()).append("厅");
                    }
                    if(!StringUtil.nullOrBlank(realLookHouse.getToilet())){
                        sb2.append(realLookHouse.getToilet()).append("卫");
                    }
                    // The layout text is added only if at least one of room, hall or toilet was
                    // present.
                    if (!StringUtil.nullOrBlank(sb2.toString())) {
                        TextView textView = new TextView(this);
                        textView.setTextColor(Color.parseColor("#666666"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        textView.setText(sb2.toString());
                        ll_second.addView(textView);
                    }
                    StringBuffer sb3 = new StringBuffer();
                    //面积信息
                    if(!StringUtil.nullOrBlank(realLookHouse.getBuildArea())){
                        sb3.append(realLookHouse.getBuildArea()).append("㎡");
                    }
                    if (!StringUtil.nullOrBlank(sb3.toString())) {
                        //第一个TV直接返回，第二个开始在后边添加，带有间隔
                        if (ll_second.getChildCount() > 0) {
                            View view1 = new View(this);
                            view1.setBackgroundColor(Color.parseColor("#D4D4D4"));
                            // The divider is a 1dp by 12dp grey bar with 4dp on each side.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtil.dipToPx(1.0f), DimensionUtil.dpToPx(12));
                            layoutParams.leftMargin = DimensionUtil.dipToPx(4.0f);
                            layoutParams.rightMargin = DimensionUtil.dipToPx(4.0f);
                            view1.setLayoutParams(layoutParams);
                            ll_second.addView(view1);
                        }
                        TextView textView = new TextView(this);
                        textView.setTextColor(Color.parseColor("#666666"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        textView.setText(sb3.toString());
                        ll_second.addView(textView);
                    }
                }else{
                    // Other types show only the project name, and the layout/area row is hidden.
                    name.setText(realLookHouse.getLpName());
                    ll_second.setVisibility(View.GONE);
                }

                //指导价或者底价
                if (!TextUtils.isEmpty(realLookHouse.getGuidePrice()) && !"0".equals(realLookHouse.getGuidePrice()) && !"0.0".equals(realLookHouse.getGuidePrice()) && realLookHouse.getType()==2) {
                    //指导价
                    ll_layout2.setVisibility(View.VISIBLE);
                    // The guide price applies only to sale listings whose guide price is not
                    // empty, "0" or "0.0". It is shown in 万 with its own label.
                    tv_price_tip.setText("政府参考价:");
                    tv_price_tip.setVisibility(View.VISIBLE);
                    tv_price.setText(realLookHouse.getGuidePrice());
                    priceUnit.setText("万");
                } else if(!TextUtils.isEmpty(realLookHouse.getOwnerReservePrice()) && !"0".equals(realLookHouse.getOwnerReservePrice()) && !"0.0".equals(realLookHouse.getOwnerReservePrice()) && realLookHouse.getType() == 3){
                    //底价，仅挂租
                    tv_price.setText(realLookHouse.getOwnerReservePrice());
                    tv_price.setTextColor(Color.parseColor("#E03236"));
                    priceUnit.setText("元/月");
                    priceUnit.setTextColor(Color.parseColor("#E03236"));
                } else if(realLookHouse.getType() == 3){//租
                    //租金
                    tv_price.setText(realLookHouse.getPrice());
                    tv_price.setTextColor(Color.parseColor("#E03236"));
                    priceUnit.setText("元/月");
                    priceUnit.setTextColor(Color.parseColor("#E03236"));
                }else{
                    // Every remaining case hides the price block. This covers sale listings
                    // without a guide price and all types other than 2 and 3.
                    ll_layout2.setVisibility(View.GONE);
                }
                ll_house.addView(view);
            }
        }
    }

    private void initListener() {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is reported to DSAgent before the click's own action runs.
                DSAgent.onClickView(v);
                finish();
            }
        });

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // In save mode the previous screen is left on the stack, so closing returns to it.
                // Otherwise the editor is opened on top.
                if(isSaveOrderFeedBack){
                    finish();
                }else{
                    //跳转到反馈编辑页
                    Intent intent = new Intent(CusFkPreviewActivity.this, CusFkActivity.class);
                    // The editor receives the current data and isSaveOrderFeedBack false. When it
                    // returns RESULT_OK, onActivityResult closes this preview too.
                    intent.putExtra("realLookHouseList", (Serializable) realLookHouseList);
                    intent.putExtra("dkfkStr", dkfkStr);
                    intent.putExtra("mReserveDetail", mReserveDetail);
                    intent.putExtra("feedbackDetailId", feedbackDetailId);
                    intent.putExtra("isSaveOrderFeedBack",false);
                    startActivityForResult(intent,Request_Code_To_Edit);
                }
            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // In save mode the share sheet appears only after the server accepts the feedback.
                // Otherwise sharing starts at once.
                if(isSaveOrderFeedBack){
                    saveOrderFeedBack();//提交带看反馈信息
                }else{
                    showShareDialog();
                }
                // maidianPost runs on every commit tap, right after the save or share starts, not
                // after a successful save.
                maidianPost();
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The root is clickable only to show a "preview only" toast.
                ToastUtil.showSingletonToast("当前页面只可预览");
            }
        });
    }

    /**
     * 反馈客户信息-提交后调用后台埋点
     */
    private void maidianPost() {
        // The tracking payload sends the action id "2" plus the customer and order ids, with the
        // ids as strings.
        Map<String,Object> params = new HashMap<>();
        params.put("id","2");
        params.put("serviceId",""+mReserveDetail.getCustomerId());
        params.put("orderId",""+mReserveDetail.getId());
        String url = EsfURL.getHost(this)+ "/dispatch-api/action/complete";
        // The response is ignored. Only an error closes the load dialog.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {

            }
        });
    }

    private void showShareDialog() {
        // The share info carries a fixed title, summary, site and icon. The mini-program path
        // built below is what makes webAppShare2 treat it as a mini-program share.
        ShareInfo mShareInfo = new ShareInfo();
        mShareInfo.setTitle("您的看房报告来啦~");
        mShareInfo.setSummary("您的看房报告来啦~");
        mShareInfo.setTargetUrl("www.houseapp.example");
        mShareInfo.setSite("www.houseapp.example");
        mShareInfo.setResource(R.mipmap.icon_fk_kfbg);
        // The mini-program path encodes the order id and worker id as query parameters.
        mShareInfo.setMiniPath("subPages/houseFeedback/houseFeedback?orderId="+mReserveDetail.getId()+"&workerId="+mReserveDetail.getWorkerId());

        // The nine show flags enable only the second and seventh entries. Item index 6 is
        // therefore the SMS entry handled in onItemClick.
        ShareViewFragment mShareViewFragment = new ShareViewFragment.Builder(this)
                .setmAttachActivity(this)
                .setmShareInfo(mShareInfo)
                .setmShareCustom(new ShareCustom())
                .setIsOnItemShareClickListener(false)
                .setIsShow(new boolean[]{
                        false,//sina
                        true,//wx
                        false,//qq
                        false,//qqz
                        false,//mail
                        false,//mp_copy
                        true,//msg
                        false,//show_ewm
                        false,//show_more
                })
                .setOnDismissListener(new ShareViewFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //关闭分享弹窗后返回
                        if(isSaveOrderFeedBack){
                            // Dismissing the share sheet ends the screen only in save mode,
                            // returning RESULT_OK with resultType 1. In preview mode the user
                            // stays on this screen.
                            Intent intent = new Intent();
                            intent.putExtra("resultType",1);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                })
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // Index 6 is the seventh flag, labelled msg. Every other enabled item goes
                        // through webAppShare2 with code 1.
                        if (index == 6) {//短信
                            // The phone number becomes "" when the reservation has no usable
                            // number. The text appends workerId and orderId as query values joined
                            // by '@'.
                            sendSMS(TextUtil.isEmptyContent(mReserveDetail.getUserTel()) ? "" : mReserveDetail.getUserTel(), "【好房宝】尊敬的看房客户，您本次看房行程的《带看反馈报告》已经生成！诚邀您点击链接进行查看https://wap.houseapp.example/common/wxMiniJump?path=subPages/houseFeedback/houseFeedback&query=workerId="+mReserveDetail.getWorkerId()+"@orderId="+mReserveDetail.getId());
                        } else {
                            webAppShare2(CusFkPreviewActivity.this, 1, mShareInfo);
                        }
                        // The success dialog is shown straight after dispatching the share,
                        // without waiting for the share listener, whose callbacks are empty.
                        showShareSuccess();
                    }
                }).build();
        mShareViewFragment.show(getSupportFragmentManager());
    }

    /**
     * Opens an SMS composer with the number and body pre-filled through ShareUtil.
     */
    private void sendSMS(String phone,String content){
        ShareUtil.gotoSendMsmActivity(this,phone,content);
    }

    private void showShareSuccess() {
        // The dialog cannot be cancelled and the back key is disabled, so its single button is the
        // only way out.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(false);
        dialog.setMsg("分享成功");
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setSingleBtn(true);
        dialog.setOkText("返回看房详情");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int id, BasicMyDialog mdialog) {
                // Button id 1 returns RESULT_OK with resultType 1, the same result as the dismiss
                // path in save mode.
                if (id == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("resultType",1);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        dialog.show();
    }

    public void webAppShare2(final Activity activity, int shareCode, ShareInfo shareInfo) {
        // A null share info returns silently, with no share and no feedback to the user.
        if (shareInfo == null) {
            return;
        }
        //设置小程序类型
        shareInfo.setAppName(activity.getResources().getString(R.string.app_name));
        // Mini-program settings apply only when a path is set. In that case the content type
        // becomes 5.
        if(!TextUtils.isEmpty(shareInfo.getMiniPath())){
            String flavorStr = AppUrlPrefs.get(activity).getString("flavor", "");
            // An empty or missing "flavor" preference, or "sharetest" in any letter case, selects
            // mini type 2. Any other flavor selects 0.
            if(TextUtils.isEmpty(flavorStr) || flavorStr.equalsIgnoreCase("sharetest")){
                shareInfo.setMiniType(2);//小程序预览版
            }else{
                shareInfo.setMiniType(0);//正式版
            }
            shareInfo.setContentType(5);
        }

        // Codes 1 to 3 pass unchanged to Share, 4 goes to IM and 5 opens SMS. Code 7 maps to Share
        // platform 5, and other codes do nothing. This screen only uses code 1.
        if (shareCode == 1) {
            Share.getInstance().share(activity, 1, shareInfo,
                    new MyOnShareListener());

        } else if (shareCode == 2) {
            Share.getInstance().share(activity, 2, shareInfo,
                    new MyOnShareListener());
        } else if (shareCode == 3) {
            Share.getInstance().share(activity, 3, shareInfo,
                    new MyOnShareListener());
        } else if (shareCode == 4) {// IM
            ChatUtils.shareIMMessage(activity,shareInfo);

        } else if (shareCode == 5) {// 短信
            // The summary is sent alone when it already contains both the title and the target
            // URL. Otherwise the three are joined with single spaces.
            if (shareInfo.getSummary().contains(shareInfo.getTitle()) && shareInfo.getSummary().contains(shareInfo.getTargetUrl())) {
                ShareUtil.gotoSendMsmActivity(activity, "", shareInfo.getSummary());
            } else {
                ShareUtil.gotoSendMsmActivity(activity, "", shareInfo.getTitle() + " " + shareInfo.getSummary() + " " + shareInfo.getTargetUrl());
            }
        }else if (shareCode == 7) {
            Share.getInstance().share(activity, 5, shareInfo,
                    new MyOnShareListener());
        }
    }

    /**
     * 保存带看反馈信息
     */
    private void saveOrderFeedBack() {
        // The loading dialog is closed in both callbacks, unless the activity is already
        // finishing.
        showLoadDialog(this, "");
        Map<String, Object> params = new HashMap<>();
        // All fields except id are always sent. houseInfoFormJson is the JSON string built from
        // the house list.
        params.put("workerId",mReserveDetail.getWorkerId());//带看经纪人id
        params.put("feedbackContent",dkfkStr);//带看反馈信息
        params.put("orderId",mReserveDetail.getId());//	订单id
        params.put("workerName", UserPreferenceUtils.getInstance(this).getWorkerName());//员工姓名
        params.put("houseInfoFormJson",getHouseInfoForms());//房源流水信息json串
        //有feedbackDetailId时是修改带看反馈
        if(!TextUtils.isEmpty(feedbackDetailId)){
            // Sending id turns the request into an update of the existing feedback.
            params.put("id",feedbackDetailId);//带看反馈的id（非必填，有值则表示修改）
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/feedback/saveOrderFeedBack";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // Returning early when finishing avoids touching dialogs and toasts of an activity
                // that is going away.
                if (isFinishing()) { return; }
                closeLoadDialog();
                // Success needs both the success flag and non-empty data. Otherwise the server's
                // error message is toasted and the user stays on the preview.
                if (response.isSuccess() && !StringUtil.isEmpty(response.getData())) {
                    showShareDialog();//展示分享弹窗
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                if (isFinishing()) { return; }
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }
        });
    }
    /**
     * Builds one HouseInfoForm per house, in list order, and serialises the list with fastjson. A
     * null or empty list yields "[]".
     */
    private String getHouseInfoForms(){
        List<HouseInfoForm> houseInfoFormArrayList = new ArrayList<>();
        if(realLookHouseList!=null && realLookHouseList.size()>0){
            for(RealLookHouse realLookHouse:realLookHouseList){
                String content = realLookHouse.getHouseFeedbackContent();
                HouseInfoForm mHouseInfoForm = null;
                // Types 1 and 4 are identified by lpId, and every other type by fhId. An empty
                // evaluation becomes "", while an empty reserve price, down payment or taxes
                // becomes null.
                mHouseInfoForm = new HouseInfoForm((realLookHouse.getType()==1 || realLookHouse.getType()==4)? realLookHouse.getLpId() : realLookHouse.getFhId(), mReserveDetail.getWorkerId(), mReserveDetail.getId(),
                        StringUtil.isEmpty(content)?"":content, realLookHouse.getType(),
                        TextUtils.isEmpty(realLookHouse.getOwnerReservePrice())? null : String.valueOf(realLookHouse.getOwnerReservePrice()),
                        TextUtils.isEmpty(realLookHouse.getDownPayment())? null : String.valueOf(realLookHouse.getDownPayment()),
                        TextUtils.isEmpty(realLookHouse.getTaxes())? null : String.valueOf(realLookHouse.getTaxes()));
                houseInfoFormArrayList.add(mHouseInfoForm);
            }
        }
        return JSON.toJSONString(houseInfoFormArrayList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the edit request closes this preview. Other results and codes leave
        // it open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Request_Code_To_Edit: //编辑客户反馈
                    finish();
                    break;
            }
        }
    }

    // 分享回调
    class MyOnShareListener implements OnShareListener {
        /**
         * All three callbacks are empty, so results reported by Share are ignored. The success
         * dialog is driven by the item click instead.
         */
        @Override
        public void onError(int platform_id, @Nullable String msg) {
        }

        @Override
        public void onComplete(int platform_id, @Nullable String msg) {
        }

        @Override
        public void onCancel(int platform_id, @Nullable String msg) {
        }
    }
}
