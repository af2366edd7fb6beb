/*
 * Shows the detail of one viewing order and lets the agent act on each customer in it. onCreate
 * reads liveId, orderId and a callback key from the Intent, binds the views, then
 * queryLiveDetailInfo fetches the detail, copies its three lists into fields and calls init to
 * fill the header, the customer list and the house list. The customer adapter calls back here for
 * rating, viewing-document and phone actions, which open share sheets, send SMS requests or show a
 * call dialog. back() returns a success JSON tagged with the callback key when one was passed in,
 * then finishes. Dialogs and share sheets are kept in fields so their own listeners can dismiss
 * them.
 */
package com.belrario.oa.assignment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.LoadingDialog;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.ImagePageActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.assignment.adapter.MultiCusDetailAdapter;
import com.belrario.oa.assignment.adapter.MultiLookHouseAdapter;
import com.belrario.oa.assignment.entity.OrderComment;
import com.belrario.oa.assignment.fragment.KanFangTelFragment;
import com.belrario.oa.entity.LiveDaiKanDetailBean;
import com.belrario.oa.entity.LookHousePerson;
import com.belrario.oa.entity.MultiCusDetailBean;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.widget.MyDialog;
import com.belrario.widget.MyListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
多人看房-看房详情页
* */
@Route(path = "/app/MultiLookHouseDetailActivity")
public class MultiLookHouseDetailActivity extends BaseActivity implements View.OnClickListener{

    private ImageView leftBtn;

    /**
     * Recreated on every phone tap in onPhone; both inner dialog listeners dismiss it through this
     * field, so it always refers to the latest dialog.
     */
    private MyDialog myDialog;
    /**
     * Only read by the two dialog listeners, each behind a null check.
     */
    private KanFangTelFragment kanFangTelFragment;

    private LinearLayout llDKPhoto;

    /**
     * Taken from the Intent; passed on when opening the viewing-document page and used as the
     * orderId for reSendOrderCommentMsg.
     */
    private String orderId;
    /**
     * Taken from the Intent; the only parameter queryLiveDetailInfo sends.
     */
    private String liveId;

    private MyListView cusRecyclerView;

    private MultiCusDetailAdapter adapter;

    private MyListView mHouselist;

    private TextView tvCusType;//客户类型
    private TextView tvDKType;//阅客类型
    private TextView tvDKStartTime;//阅客开始时间
    private TextView tvDKEndTime;//阅客结束时间
    private TextView tvDkPK;//阅客PK名称
    private ImageView ivDKPK;//往下的箭头
    private LinearLayout llDKPK;
    private TextView tvDkLiveId;//直播Id
    private TextView tvDkInfo;//服务内容

    private MultiLookHouseAdapter houseAdapter;

    /**
     * Filled from the "minAppCallback" extra, or from "callback" when that is empty; when
     * non-empty, back() echoes it in the result Intent.
     */
    private String minAppCallback;

    private RelativeLayout rlSeeMore;
    private TextView tvSeeMore;
    /**
     * True while the full customer list is shown; init and the see-more click both read it, and
     * only the click flips it.
     */
    private boolean isOpenMore = false;

    /**
     * These three lists are owned by the activity and are cleared and refilled on each successful
     * detail response; the adapters receive them, so a refill changes what the next init shows.
     */
    private List<LookHousePerson> lookHousePersonList = new ArrayList<>();
    private List<MultiCusDetailBean> cusDetailBeanList = new ArrayList<>();
    private List<RealLookHouse> realLookHouseList = new ArrayList<>();
    /**
     * Null until the first successful response; init and getCommentsUrl return early while it is
     * null.
     */
    private LiveDaiKanDetailBean liveDaiKanDetailBean;

    /**
     * Created lazily by reSendOrderCommentMsg and reused on later calls.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Rebuilt on each onKanLouShu call for a customer without an uploaded document; its item
     * listener dismisses it through this field.
     */
    private ShareViewFragment kanloushu;

    /**
     * Set by runShare so the item listener can dismiss the sheet after any choice.
     */
    private ShareViewFragment shareViewFragment = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_look_house_layout);
        // Dark status-bar text on a white bar, with the window resizing when the soft keyboard
        // opens.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        liveId = getIntent().getStringExtra("liveId");
        orderId = getIntent().getStringExtra("orderId");
        minAppCallback = getIntent().getStringExtra("minAppCallback");
        // Callers may pass the key under either extra name; "minAppCallback" wins when both are
        // present.
        if(TextUtils.isEmpty(minAppCallback)){
            minAppCallback = getIntent().getStringExtra("callback");
        }

        // Views must be bound before the request is sent, because the response callback calls
        // init, which writes into them.
        initView();
        queryLiveDetailInfo();


    }
    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.seach_house);
        tvCusType = (TextView) findViewById(R.id.tv_cus_type);
        tvDKType = (TextView) findViewById(R.id.tv_dk_type);
        tvDKStartTime = (TextView) findViewById(R.id.tv_dk_stat_time);
        tvDKEndTime = (TextView) findViewById(R.id.tv_dk_end_time);
        tvDkPK = (TextView) findViewById(R.id.tv_dk_pk);
        ivDKPK = (ImageView) findViewById(R.id.iv_dk_pk);
        llDKPK = (LinearLayout) findViewById(R.id.ll_dk_pk);
        tvDkLiveId = (TextView) findViewById(R.id.tv_dk_liveId);
        tvDkInfo = (TextView) findViewById(R.id.tv_dk_info);

        llDKPhoto = (LinearLayout) findViewById(R.id.ll_photo_of_scene);
        cusRecyclerView = (MyListView) findViewById(R.id.recyclerView);
        // The customer adapter is created once here; later responses only swap its list through
        // setList.
        adapter = new MultiCusDetailAdapter(this);
        cusRecyclerView.setAdapter(adapter);

        mHouselist = (MyListView) findViewById(R.id.houselist);

        rlSeeMore = (RelativeLayout) findViewById(R.id.rl_see_more);
        tvSeeMore = (TextView) findViewById(R.id.tv_see_more);


        leftBtn.setOnClickListener(this);
        rlSeeMore.setOnClickListener(this);


        // The adapter forwards each customer's action buttons here, passing the customer bean.
        adapter.setOnMulitiCusDetailListener(new MultiCusDetailAdapter.OnMultiCusDetailListener() {
            @Override
            public void onEvaluation(MultiCusDetailBean bean) {
                getCommentsUrl(bean);
            }

            @Override
            public void onKanLouShu(final MultiCusDetailBean bean) {

                //如果已上传看楼书,跳到详情
                if("1".equals(bean.getInspectionStatus())){
                    ARouter.getInstance()
                            .build("/JJSCustomer/KanLouShuActivity")
                            .withString("mReserveDetailId", bean.getId())
                            .withString("wxUrl", bean.getWxUrl())
                            .withString("url", bean.getPreviewUrl())
                            .withString("orderId",orderId)
                            .navigation(MultiLookHouseDetailActivity.this);
                }else {
                    // The sheet is built with an empty ShareInfo; the share model is only filled
                    // in when item 1 is chosen.
                    kanloushu = new ShareViewFragment.Builder(MultiLookHouseDetailActivity.this)
                            .setmAttachActivity(MultiLookHouseDetailActivity.this)
                            .setmShareInfo(new ShareInfo())
                            .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                                @Override
                                public void onItemClick(int viewType) {
                                    // viewType 6 sends the document SMS for this customer's id;
                                    // viewType 1 builds a share model around the customer's wxUrl
                                    // and shares it.
                                    if (viewType == 6) {
                                        sendSMS(MultiLookHouseDetailActivity.this,bean.getId());
                                    }else if (viewType == 1) {
                                        ShareInfo model = new ShareInfo();
                                        model.setTitle("看楼确认书");
                                        model.setSummary("好房汇重视客户的点滴需求，专注为每一位客户提供最优质的服务体验和最专业的置业建议");
                                        model.setTargetUrl(bean.getWxUrl());
                                        model.setSite("www.haofanghui.example");
                                        model.setAppName(getResources().getString(R.string.app_name));
                                        model.setResource(R.mipmap.ralravik_icon);
                                        model.setMiniPath(bean.getWxUrl());
                                        //判断服务器 测试、 线上
                                        String flavor = AppUrlPrefs.get(MultiLookHouseDetailActivity.this).getString("flavor", "");
                                        //测试
                                        if (!TextUtils.isEmpty(flavor)) {
                                            if (flavor.equalsIgnoreCase("sharetest")) {
                                                model.setMiniType(2);
                                            } else {
                                                model.setMiniType(0);
                                            }
                                        } else {
                                            model.setMiniType(2);
                                        }
                                        model.setContentType(0);
                                        // The share listener ignores completion, error and cancel
                                        // alike, so no feedback follows a share.
                                        Share.getInstance().share(MultiLookHouseDetailActivity.this, 1, model, new OnShareListener() {
                                            @Override
                                            public void onComplete(int platform, @Nullable String Message) {

                                            }

                                            @Override
                                            public void onError(int platform, @Nullable String Message) {

                                            }

                                            @Override
                                            public void onCancel(int platform, @Nullable String Message) {

                                            }
                                        });
                                    }
                                    // Runs after every item, so the sheet closes whatever was
                                    // chosen.
                                    kanloushu.dismiss();
                                }
                            })
                            .setIsOnItemShareClickListener(false)
                            .setIsShow(new boolean[]{false, true, false, false, false, false,  true,false, false})
                            .build();
                    kanloushu.show(getSupportFragmentManager());
                }

            }

            @Override
            public void onPhone(MultiCusDetailBean bean ) {
                //调用电话
                if(bean == null){
                    return;
                }

                // Area code and number are joined with "-" before decryption, and the whole joined
                // string is passed to aesDecrypt.
                String userTel =  bean.getTelQh() + "-" + bean.getUserTel();

                if (!TextUtils.isEmpty(userTel)) {
                    String tel = AES4JSUtils.aesDecrypt(userTel);
                    String[] splits = tel.split("-");
                    // When the decrypted text has exactly three "-"-separated parts, the first is
                    // dropped; for "a-b-c" the dialog shows "b-c", while any other count keeps the
                    // text unchanged.
                    if (splits.length == 3) {
                        tel = splits[1] + "-" + splits[2];
                    }
                    String tieshi = "";
                    // A number containing ",," gets a reminder line in the dialog;
                    // MyDialogListener shows a matching toast for it before dialing.
                    if (tel.contains(",,")) {
                        tieshi = "请及时联系客户";
                    }
                    // The confirm listener carries the number to dial; both listeners dismiss the
                    // dialog through the myDialog field.
                    myDialog = new MyDialog(MultiLookHouseDetailActivity.this, new MyDialogListener(tel), new MyDialogCancle(),
                            R.style.MyDialogStyle, 100866, tieshi, tel);
                    myDialog.show();
                }
            }
        });

    }

    private void init(){
        // Called only after a successful response; without the parsed bean there is nothing to
        // show.
        if(liveDaiKanDetailBean == null){
            return ;
        }

        // A new house adapter is made on each call so it carries the latest order status; the list
        // itself is set at the end of this method.
        houseAdapter = new MultiLookHouseAdapter(this, new ArrayList(),liveDaiKanDetailBean.getStatus());
        mHouselist.setAdapter(houseAdapter);

        // Order type "1" and "2" each map to a label; any other value leaves the text view
        // unchanged.
        if ("1".equals(liveDaiKanDetailBean.getOrderType())) {
            tvCusType.setText("线下带看");
        } else if ("2".equals(liveDaiKanDetailBean.getOrderType())) {
            tvCusType.setText("直播带看");
        }
        // With more than three customers, e.g. five, the collapsed view shows the first three and
        // the see-more row appears; with three or fewer all are shown and the row is hidden.
        if(cusDetailBeanList.size()>3){
            adapter.setList(isOpenMore ? cusDetailBeanList : cusDetailBeanList.subList(0,3));
            rlSeeMore.setVisibility(View.VISIBLE);
        }else {
            adapter.setList(cusDetailBeanList);
            rlSeeMore.setVisibility(View.GONE);
        }

        // Types "3" and "4" share one label; unmatched types leave the text unchanged.
        if("1".equals(liveDaiKanDetailBean.getType())){
            tvDKType.setText("一手带看");
        }else if("2".equals(liveDaiKanDetailBean.getType())){
            tvDKType.setText("二手带看");
        }else if("3".equals(liveDaiKanDetailBean.getType()) || "4".equals(liveDaiKanDetailBean.getType()) ){
            tvDKType.setText("租房带看");
        }

        // Start and end times arrive as millisecond strings and are formatted as yyyy/MM/dd
        // HH:mm:ss; an empty value shows the placeholder instead.
        tvDKStartTime.setText(TextUtil.isEmptyContent(liveDaiKanDetailBean.getStartTime())?"未定":DateUtil.transferLongToDate("yyyy/MM/dd HH:mm:ss",Long.valueOf(liveDaiKanDetailBean.getStartTime())));

        tvDKEndTime.setText(TextUtil.isEmptyContent(liveDaiKanDetailBean.getEndTime())?"未定":DateUtil.transferLongToDate("yyyy/MM/dd HH:mm:ss",Long.valueOf(liveDaiKanDetailBean.getEndTime())));
        // Only the first person is named in the header; with three persons the text gets a count
        // suffix of 3, the arrow shows, and the row becomes clickable to list them all.
        if(lookHousePersonList.size() > 0){
            LookHousePerson lookHousePerson = lookHousePersonList.get(0);

            String sizeStr = "";
            if(lookHousePersonList.size() > 1){
                // The row's click listener is only attached when there is more than one person, so
                // a single person's row does nothing on tap.
                llDKPK.setOnClickListener(this);
                ivDKPK.setVisibility(View.VISIBLE);
                sizeStr = "等"+ lookHousePersonList.size()+"人";
            }else {
                ivDKPK.setVisibility(View.GONE);
            }
            tvDkPK.setText(lookHousePerson.getWorkerName()+" - "+lookHousePerson.getDeptName()+ (lookHousePerson.isManager()?"（管理员）":"") + sizeStr);

        }else {
            ivDKPK.setVisibility(View.GONE);
        }

        // Live id and service content are only written when non-empty, so an empty value keeps
        // whatever the layout holds.
        if(!TextUtil.isEmptyContent(liveDaiKanDetailBean.getLiveId())){
            tvDkLiveId.setText(liveDaiKanDetailBean.getLiveId());
        }

        if(!TextUtil.isEmptyContent(liveDaiKanDetailBean.getFwContent())){
            tvDkInfo.setText(liveDaiKanDetailBean.getFwContent());
        }

        //加载看楼书图片
        loadKanloushu(liveDaiKanDetailBean.getDfjUrl());
        // Hands the field list itself to the adapter, after the adapter was created above.
        houseAdapter.setDataList(realLookHouseList);


    }

    private void back(){
        // Without a callback key the activity just finishes; with one, the caller receives
        // RESULT_OK, the key and {"success":true}.
        if (!TextUtils.isEmpty(minAppCallback)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("success", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent data = new Intent();
            data.putExtra("callback", minAppCallback);
            data.putExtra("data", obj.toString());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through back() so the callback result is set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            back();

        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Every click is reported to the statistics agent before it is handled.
        DSAgent.onClickView(v);

        int i = v.getId();
        if (i == R.id.seach_house) {
            back();

        } else if (i == R.id.rl_see_more) {
            // Collapsing shows the first three customers with a down arrow; expanding shows all
            // with an up arrow; the flag flips after the list is swapped.
            if (isOpenMore) {
                adapter.setList(cusDetailBeanList.subList(0,3));
                tvSeeMore.setText("查看全部客户信息");
                Drawable leftDrawable = getResources().getDrawable(R.mipmap.darrow_own);
                // Compound drawables need explicit bounds; the drawable's minimum size is used,
                // with 3dp padding next to the text.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                tvSeeMore.setCompoundDrawables(null, null, leftDrawable, null);
                tvSeeMore.setCompoundDrawablePadding(UIUtils.dip2px(3, this));
            } else {
                adapter.setList(cusDetailBeanList);
                tvSeeMore.setText("收起全部客户信息");
                Drawable leftDrawable = getResources().getDrawable(R.mipmap.arrow_up);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                tvSeeMore.setCompoundDrawables(null, null, leftDrawable, null);
                tvSeeMore.setCompoundDrawablePadding(UIUtils.dip2px(3, this));
            }
            isOpenMore = !isOpenMore;
        }else if(i == R.id.ll_dk_pk){
            //点击阅客pk
            final BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setSingleBtn(true);
            dialog.setOkTextColor(Color.parseColor("#333333"));
            dialog.setOkText("我知道了");
            dialog.setMytitle("查看所有陪看人");
            dialog.setMsg(getLookHousePersonsName());
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.show();
        }

    }

    /**
    * 网络请求看房详情
    * */
    private void queryLiveDetailInfo(){
        // The loading dialog stays up until either callback closes it.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);

        String url = HostManage
                .getBaseUrl(this) + "/kyapi/reserveOrder/queryLiveDetailInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String e) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                // A response arriving after the activity started finishing is dropped before any
                // view is touched.
                if (isFinishing()) {
                    return;
                }
                closeLoadDialog();
                if (res.isSuccess()) {

                    String jsonData = res.getData();
                    // The whole data string is parsed into the detail bean, replacing any earlier
                    // one.
                    liveDaiKanDetailBean = JSON.parseObject(jsonData, LiveDaiKanDetailBean.class);
                    // A missing list in the response leaves the previous contents of that field
                    // list in place rather than clearing it.
                    if(liveDaiKanDetailBean.getLookHousePerson() != null){
                        lookHousePersonList.clear();
                        lookHousePersonList.addAll(liveDaiKanDetailBean.getLookHousePerson());
                    }
                    if(liveDaiKanDetailBean.getUserInfos() != null){
                        cusDetailBeanList.clear();
                        cusDetailBeanList.addAll(liveDaiKanDetailBean.getUserInfos());
                    }
                    if(liveDaiKanDetailBean.getRealLookHouse() != null){
                        realLookHouseList.clear();
                        realLookHouseList.addAll(liveDaiKanDetailBean.getRealLookHouse());
                    }

                    // init runs only on success; on failure the server's message is shown and the
                    // views keep their old contents.
                    init();

                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }

            }
        });
    }


    /**
    * 获取
     * 陪看人姓名
    * */
    private String getLookHousePersonsName(){
        // Two persons give "A - D1（管理员）\nB - D2" when only the first is a manager; the newline is
        // only added between entries, so there is no trailing one.
        StringBuilder lookHousePersonName = new StringBuilder();
        for(int i = 0;i<lookHousePersonList.size();i++){
            LookHousePerson lookHousePerson = lookHousePersonList.get(i);
            lookHousePersonName.append(lookHousePerson.getWorkerName());
            lookHousePersonName.append(" - ");
            lookHousePersonName.append(lookHousePerson.getDeptName());
            if(lookHousePerson.isManager()){
                lookHousePersonName.append("（");
                lookHousePersonName.append("管理员");
                lookHousePersonName.append("）");
            }

            if(i < lookHousePersonList.size() - 1){
                lookHousePersonName.append("\n");
            }
        }
        return lookHousePersonName.toString();
     }




    /**
     * 加载看楼书缩略图
     * @param result 图片
     */
    private void loadKanloushu(String result) {

        // Old thumbnails are removed first so repeated calls from init do not stack images; an
        // empty string leaves the strip empty.
        llDKPhoto.removeAllViews();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        final List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();

        String[] pictureUrls;
        // Several URLs are comma-separated; a single URL is wrapped as a one-element array.
        if(result.contains(",")){
            pictureUrls = result.split(",");
        }else{
            pictureUrls = new String[]{result};
        }

        // 间距
        int margined = DensityUtil.dip2px(this, 5);

        // 大小
        int sized = DensityUtil.dip2px(this, 48);

        for (int i = 0; i < pictureUrls.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sized, sized);
            params.setMargins(0,0, UIUtils.dip2px(10,this), 0);
            // 设置大小
            imageView.setLayoutParams(params);

            // 设置显示方式
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each raw entry is turned into a full image URL, which is used both for the thumbnail
            // and for the full-size viewer.
            String imgUrl = JJSUtils.imageUrl(pictureUrls[i]);
            // 大图查看的图片
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setHostUrl(imgUrl);
            photoInfo.setPhotoPath(imgUrl);
            // All thumbnails share one photo list that is complete once the loop ends, so tapping
            // any thumbnail opens the viewer with every image.
            photoList.add(photoInfo);

            // 点击监听
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(MultiLookHouseDetailActivity.this,
                            ImagePageActivity.class);
                    // The shared list is passed as Serializable to the image page.
                    intent.putExtra("photo_list", (Serializable) photoList);
                    startActivity(intent);
                }
            });
            // Loading is asynchronous; the view is added to the strip right away.
            ImageLoader.getInstance().displayImage(imgUrl, imageView, ImageOptions.getImageOptions());
            llDKPhoto.addView(imageView);
        }

    }


    /**
     * 关闭拨打电话框方法
     */
    class MyDialogCancle implements View.OnClickListener {
        /**
         * Closes whichever call dialog is present without dialing.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (myDialog != null) {
                myDialog.dismiss();
            }
            if (kanFangTelFragment != null) {
                kanFangTelFragment.dismiss();
            }

        }

    }

    /**
     * 拨打电话监听
     */
    class MyDialogListener implements View.OnClickListener {
        /**
         * Number to dial, fixed when the listener is created in onPhone.
         */
        private String callTel;

        public MyDialogListener(String callTel) {
            this.callTel = callTel;
        }

        @Override
        public void onClick(View v) {
            // Both dialogs are dismissed before the call is placed, so the call screen is not
            // covered.
            DSAgent.onClickView(v);
            if (myDialog != null) {
                myDialog.dismiss();
            }
            if (kanFangTelFragment != null) {
                kanFangTelFragment.dismiss();
            }

            // For a number containing ",," a toast tells the user the call will dial
            // automatically.
            if (callTel.contains(",,")) {
                ToastUtil.showSingletonToast("电话将自动拨通，无需其他操作");
            }

            CommonUtil.call(MultiLookHouseDetailActivity.this, callTel);
        }
    }

    /*
     * 看楼书评价入口  MapUrl
     */
    public void getCommentsUrl(final MultiCusDetailBean multiCusDetailBean) {
        // Nothing happens until the detail has loaded, even though only the customer bean is sent.
        if (liveDaiKanDetailBean == null) {
            return;
        }
        showLoadDialog(this, "数据获取中");
        Map<String, String> params = new HashMap<>();
        // The customer's own id is sent as the orderId, with fixed orderType, source and
        // newComment flags.
        params.put("orderId", multiCusDetailBean.getId());
        params.put("orderType", "1");
        params.put("source", "2");
        params.put("newComment", "1");

        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryOrderCommentMsgUrlMap";
        NetworkTask.getInstance().OkHttpNoteApi(url, params
                , new FastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(String e) {
                        ToastUtil.showSingletonToast(e);
                        closeLoadDialog();
                    }

                    @Override
                    public void onResponse(HttpRes data) {
                        closeLoadDialog();
                        if (data.isSuccess()) {
                            // A response that parses to null shows a retry toast; a failed
                            // response shows nothing beyond closing the loading dialog.
                            OrderComment orderComment = JSON.parseObject(data.getData(), OrderComment.class);
                            if(orderComment != null){
                                UserPreferenceUtils preferenceUtils = UserPreferenceUtils.getInstance(MultiLookHouseDetailActivity.this);
                                String jjrName = preferenceUtils.getWorkerName();
                                // The invitation text names the logged-in worker taken from user
                                // preferences, not the customer.
                                String content = "尊敬的客户，您的看房已完成，请您评价" + jjrName + "的带看服务。";
                                runShare(content, jjrName, orderComment,multiCusDetailBean);
                            }else {
                                ToastUtil.showSingletonToast(MultiLookHouseDetailActivity.this, "获取评价信息失败，请稍后再试");
                            }

                        }
                    }
                });
    }

    /**
     * 分享
     */
    private void runShare(final String content, String jjrName, final OrderComment orderComment, final MultiCusDetailBean multiCusDetailBean) {
        // Builds one share model, opens a share sheet for it and reacts to the chosen item.
        final ShareInfo model = new ShareInfo();
        model.setTitle("好房汇诚邀您对" + jjrName + "进行带看评价");
        if (!TextUtils.isEmpty(content)) {
            // A summary longer than 40 characters is cut to its first 39 plus "...", so a
            // 45-character text becomes 42 characters.
            if (content.length() > 40) {
                model.setSummary(content.substring(0, 39) + "...");
            } else {
                model.setSummary(content);
            }
        }
        // 链接
        model.setTargetUrl(orderComment.getUrlContent());

        model.setSite("www.haofanghui.example");
        model.setAppName(getResources().getString(R.string.app_name));
        model.setResource(R.mipmap.ralravik_icon_big);

        // The mini-program path carries the order-and-type value from the comment response.
        model.setMiniPath("/subPages/assess/assess?paramsDesc=" +
                orderComment.getOrderAndType() + "&source=lbg");
        // Same flavor rule as in onKanLouShu: "sharetest" or empty gives 2, any other value gives
        // 0.
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        if (!TextUtils.isEmpty(flavor)) {
            if (flavor.equalsIgnoreCase("sharetest")) {
                model.setMiniType(2);
            } else {
                model.setMiniType(0);
            }
        } else {
            model.setMiniType(2);
        }

        model.setContentType(5);

        shareViewFragment = new ShareViewFragment.Builder(this)
                .setmAttachActivity(this)
                .setmShareInfo(model)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int viewType) {
                        // viewType 9 opens the QR page with the customer name, the house list as
                        // JSON and the comment object; 6 resends the SMS; 1 shares the model;
                        // every branch logs a statistics event first.
                        if (viewType == 9) {
                            DSAgent.onClickEvent("A30135296","完成看房-邀请评价-二维码扫码评价");
                            Intent intent = new Intent(MultiLookHouseDetailActivity.this, LookHouseCommentsQRPageActivity.class);
                            intent.putExtra("name", multiCusDetailBean.getUserName());
                            intent.putExtra("houseList", JSON.toJSONString(realLookHouseList));
                            intent.putExtra("type",1);
                            intent.putExtra("orderComment", orderComment);


                            startActivity(intent);
                        } else if (viewType == 6) {
                            DSAgent.onClickEvent("A12280320","完成看房-邀请评价-短信评价");
                            reSendOrderCommentMsg();
                        }else if (viewType == 1) {
                            DSAgent.onClickEvent("A10824448","完成看房-邀请评价-微信评价");
                            Share.getInstance().share(MultiLookHouseDetailActivity.this, viewType,
                                    model, new OnShareListener() {
                                        @Override
                                        public void onComplete(int platform,
                                                               @Nullable String Message) {
                                        }

                                        @Override
                                        public void onError(int platform,
                                                            @Nullable String Message) {

                                        }

                                        @Override
                                        public void onCancel(int platform,
                                                             @Nullable String Message) {

                                        }
                                    });
                        }
                        // The sheet is closed after every item, including unmatched ones.
                        shareViewFragment.dismiss();
                    }
                })
                .setIsOnItemShareClickListener(false)
                .setIsShow(new boolean[]{false, true, false, false, false, false, true, false, true})
                .build();
        shareViewFragment.show(getSupportFragmentManager());
    }


    /**
     * 重新发送评价短信
     */
    private void reSendOrderCommentMsg() {
        // The dialog is created once and reused on later resends.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        // Uses the activity's orderId from the Intent, not the id of the customer who was tapped.
        String mothod = HostManage.getBaseUrl(this) + "/jjrplus/remote/reSendOrderCommentMsg";
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderType", "1");

        NetworkTask.getInstance().OkHttpNoteApi(mothod, params
                , new FastJsonCallback(this, mothod, params) {
                    @Override
                    public void _onError(String e) {
                        loadingDialog.dismiss();
                        ToastUtil.showSingletonToast(MultiLookHouseDetailActivity.this
                                , "短信发送失败，请重试...");
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        loadingDialog.dismiss();
                        try {
                            loadingDialog.dismiss();
                            if (res.isSuccess()) {
                                ToastUtil.showSingletonToast(MultiLookHouseDetailActivity.this
                                        , "短信已发送");
                                // On success a plain string event is posted on the default
                                // EventBus.
                                EventBus.getDefault().post("bufachenggong");
                            } else {
                                new MyDialog(MultiLookHouseDetailActivity.this, R.style.MyDialogStyle
                                        , 304,
                                        new String[] {res.getErrorMsg() }).show();
                                //重新获取详情
                                queryLiveDetailInfo();
                            }

                        } catch (Exception e) {
                            // Any exception while handling the response ends in the same failure
                            // toast as a network error.
                            e.printStackTrace();
                            ToastUtil.showSingletonToast(MultiLookHouseDetailActivity.this
                                    , "短信发送失败，请重试...");
                        }
                    }
                });
    }


    /**
    * 发送看楼书短信
    * */
    private static void sendSMS(final Context context,String id) {
        // An empty id returns without sending and without any feedback.
        if(TextUtil.isEmptyContent(id)){
            return;
        }
        Map<String, String> loadParams = new HashMap<>();
        loadParams.put("id",id);

        // Only the document id is sent to the inspection message endpoint.
        String url = HostManage.getBaseUrl(context)+"/jjrplus/remote/sendInspectionMsg";

        NetworkTask.getInstance().OkHttpNoteApi(url, loadParams, new FastJsonCallback(context,url,loadParams) {

            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast(context,
                        "短信发送失败，请重试...");
            }

            @Override
            public void onResponse(HttpRes res) {
                try {

                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToast(context, "短信已发送");
                    } else {
                        // A server-side failure shows the server's own error message rather than
                        // the generic retry text.
                        ToastUtil.showSingletonToast(context, res.getErrorMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(context,
                            "短信发送失败，请重试...");
                }
            }

        });

    }


}
