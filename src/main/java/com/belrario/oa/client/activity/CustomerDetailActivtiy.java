/*
 * Shows one customer's profile screen: onCreate binds the views, reads a customer id from the
 * launching intent and requests that customer's data. The response comes back through the static
 * handler, which parses three sections of its data object: preferences, a recommendation list and
 * basic user info. Each section fills its own part of the screen. Filling preferences counts the
 * rows into sum and raises isChange, and the next window focus gain then measures a row and sizes
 * the collapsible container that the fold button animates between two heights. Click handlers open
 * related screens with the same id or dial the customer, logging analytics events as they go.
 */
package com.belrario.oa.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.TagGroup;
import com.belrario.analytics.db.AnalyticsApi;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.client.activity.adapter.RecommendListAdapter;
import com.belrario.oa.client.activity.entity.AccurateRecommend;
import com.belrario.oa.client.activity.entity.CustomerRecommendModel;
import com.belrario.oa.client.activity.entity.FangUserInfo;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.StringUtil;
import com.belrario.widget.MyListView;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：客户资料</p>
 */
public class CustomerDetailActivtiy extends BasicFragmentActivity implements View.OnClickListener{

    private TagGroup tagGroup;
    TextView tvRecommedMsg,tvSearchMsg,tvName,tvSex,tvPhone,tvSum1,tvSum2,tvSum3,tvIntent;
    TextView tvArea,tvHouseType,tvPrice,tvBudilding,tvLocation3,tvLocation2,tvLocation1,tvForward,tvOtherIntent;
    MyListView listView;
    ImageView userHead;
    RelativeLayout layoutUser;
    private LinearLayout layoutContainer;
    LinearLayout layoutLocation3,layoutLocation2,layoutLocation1;
    LinearLayout layoutRecommend;
    private Button btnFold;
    /**
     * Button captions for the fold toggle: index 0 is shown while the container is folded, index 1
     * while it is expanded.
     */
    private String[] moreArray = {"展开更多", "收起信息"};
    private String[] labels = {"地段1","地段2","地段3","楼盘", "价格", "户型", "面积", "朝向", "购房目地"};
    //用于控制内容栏的收缩
    private boolean isFold = true;
    /**
     * Container heights in pixels. All three stay 0 until onWindowFocusChanged measures the
     * container, and changeHeight is maxHeight minus minHeight.
     */
    private int minHeight;
    private int maxHeight;
    private int changeHeight;
    private FangUserInfo userInfo;
    /**
     * Created with the activity so that responses from loadingData are delivered to this screen's
     * parse methods.
     */
    private MyHandler handler = new MyHandler(this);
    View viewline;
    /*userId*/
    public String id;
    /**
     * Filled only by parseRecommend, which appends to it, and shared by reference with the adapter
     * built in setAccurateRecommend.
     */
    List<AccurateRecommend> accurateRecommendList = new ArrayList<>();
    CustomerRecommendModel customerRecommendModel;
    /**
     * Number of rows counted in the preference container. A value of 0 means preferences were
     * never applied, which keeps onWindowFocusChanged from measuring.
     */
    int sum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before loadingData, because the response handler writes into the views
        // it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costomer_detail);
        initView();
        loadingData();
    }

    @Override
    public void onClick(View v) {
        // Every case except the back button logs through two analytics APIs, each tagged with the
        // customer id read in loadingData.
        DSAgent.onClickView(v);
        Intent intent;
        switch (v.getId()){
            case R.id.left_btn:
                finish();
                break;
            case R.id.layoutUser:
                intent = new Intent(this,CustomerBaseActvity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                AnalyticsApi.saveEvent(this,"CP_I0001", System.currentTimeMillis(),0,AnalyticsApi.getLookClent(id,1));
                AnalyticsUtils.saveEvent(this, this.getClass().getName().toString(), v.getId() + "", "用户基础资料");
                break;
            case R.id.layoutAppoint:
                intent = new Intent(this,AppointListActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                AnalyticsApi.saveEvent(this,"CP_M0001", System.currentTimeMillis(),0,AnalyticsApi.getLookClent(id,1));
                AnalyticsUtils.saveEvent(this, this.getClass().getName().toString(), v.getId() + "", "预约记录");
                break;
            case R.id.layoutStore:
                // userInfo is set only after a successful response, so before that this case and
                // the call case show a toast instead of acting. The second analytics event is
                // still saved either way.
                if (userInfo!=null&&!StringUtil.isEmpty(userInfo.getPhone())){
                    intent = new Intent(this,UserStoreActivity.class);
                    intent.putExtra("userTel",userInfo.getPhone());
                    intent.putExtra("id",id);
                    startActivity(intent);
                    AnalyticsApi.saveEvent(this,"CP_F0001", System.currentTimeMillis(),0,AnalyticsApi.getLookClent(id,1));
                }else{
                    ToastUtil.showSingletonToast("用户信息获取失败~~");
                }
                AnalyticsUtils.saveEvent(this, this.getClass().getName().toString(), v.getId() + "", "收藏记录");
                break;
            case R.id.relation:
                if (userInfo!=null&&!StringUtil.isEmpty(userInfo.getPhone())){
                    CommonUtil.call(this, userInfo.getPhone());
                    AnalyticsApi.saveEvent(this,"CP_C0011", System.currentTimeMillis(),0,AnalyticsApi.getLookClent(id,1));
                }else{
                    ToastUtil.showSingletonToast("电话号码获取失败~~");
                }
                AnalyticsUtils.saveEvent(this, this.getClass().getName().toString(), v.getId() + "", "联系客户");
                break;
            case R.id.layoutHistory:
                intent = new Intent(this,UserHistoryActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                AnalyticsApi.saveEvent(this,"CP_V0001", System.currentTimeMillis(),0,AnalyticsApi.getLookClent(id,1));
                AnalyticsUtils.saveEvent(this, this.getClass().getName().toString(), v.getId() + "", "浏览记录");
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows onStop, so this event is logged each time the user returns here from
        // another screen, not on first display.
        AnalyticsApi.saveEvent(this,"CP_B0001", System.currentTimeMillis(),0,AnalyticsApi.getLookClent(id,1));
    }

    /**
     * 推荐信息
     * @param jsonString
     */
    void parseRecommend(String jsonString){
        // Each array element becomes one AccurateRecommend appended to accurateRecommendList. An
        // empty string skips parsing but still reaches setAccurateRecommend, so the
        // no-recommendation message is shown. A non-array string, or an element that is not an
        // object, throws out of this method to the handler's try around the call.
        if (!StringUtil.isEmpty(jsonString)){
            JSONArray jsonArray = JSON.parseArray(jsonString);
            for (int i=0;i<jsonArray.size();i++){
                JSONObject json = (JSONObject)jsonArray.get(i);
                try {
                    // A blank houseId skips only this item. Entries after it are still parsed.
                    if(StringUtil.isEmpty(json.getString("houseId"))){
                        continue;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                AccurateRecommend accurateRecommend = new AccurateRecommend();
                accurateRecommend.setHouseId(json.getString("houseId"));
                // Every field below is read in its own try, so a failure on one field leaves only
                // that field unset and parsing continues with the next. String fields are set only
                // when non-empty.
                try {
                    if (!StringUtil.isEmpty(json.getString("tags"))){
                        accurateRecommend.setTags(json.getString("tags"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // The integer fields hall, houseType and room get no empty check. Any
                    // exception from reading or setting them is caught and printed.
                    accurateRecommend.setHall(json.getInteger("hall"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (!StringUtil.isEmpty(json.getString("dicName"))){
                        accurateRecommend.setDicName(json.getString("dicName"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (!StringUtil.isEmpty(json.getString("imageUrl"))){
                        accurateRecommend.setImageUrl(json.getString("imageUrl"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (!StringUtil.isEmpty(json.getString("fhId"))){
                        accurateRecommend.setFhId(json.getString("fhId"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (!StringUtil.isEmpty(json.getString("dicId"))){
                        accurateRecommend.setDicId(json.getString("dicId"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (!StringUtil.isEmpty(json.getString("addr"))){
                        accurateRecommend.setAddr(json.getString("addr"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (!StringUtil.isEmpty(json.getString("title"))){
                        accurateRecommend.setTitle(json.getString("title"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (!StringUtil.isEmpty(json.getString("forward"))){
                        accurateRecommend.setForward(json.getString("forward"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (!StringUtil.isEmpty(json.getString("buildArea"))){
                        accurateRecommend.setBuildArea(json.getString("buildArea"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    accurateRecommend.setHouseType(json.getInteger("houseType"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (!StringUtil.isEmpty(json.getString("comCompletiontime"))){
                        accurateRecommend.setComCompletiontime(json.getString("comCompletiontime"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (!StringUtil.isEmpty(json.getString("salePrice"))){
                        accurateRecommend.setSalePrice(json.getString("salePrice"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    accurateRecommend.setRoom(json.getInteger("room"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The item is added once houseId passed its check, even if every other field was
                // missing.
                accurateRecommendList.add(accurateRecommend);
            }
        }
        // Runs after the loop, so the list or the empty message is shown only once all items are
        // parsed.
        setAccurateRecommend();
    }
    /**
     * Raised at the end of setCustomerRecommendModel and cleared after the container is measured.
     * The resize therefore happens once per applied model, on the next window focus gain.
     */
    boolean isChange = false;
    /**
     * 用户喜好
     */
    void setCustomerRecommendModel(){
        // A null model, for example when the key is missing from the response, leaves every
        // preference view as laid out and isChange false, so the container is never resized.
        if (customerRecommendModel!=null){
            if (StringUtil.isEmpty(customerRecommendModel.getSearchKey())){
                tvSearchMsg.setVisibility(View.VISIBLE);
            }else{
                tvSearchMsg.setVisibility(View.GONE);
                String[] recommends = customerRecommendModel.getSearchKey().split(",");
                tagGroup.setBackgroundColor(R.drawable.tag_bg,0);
                tagGroup.setTagClickEnable(false);
                tagGroup.setTags(recommends);
            }
            // The count starts at 6 and grows by one per location row shown. For example, cityArea
            // "A,B" gives sum 8. "A,B,C,D" shows only the first three parts and gives sum 9.
            sum = 6;
            if (StringUtil.isEmpty(customerRecommendModel.getCityArea())){
                layoutLocation1.setVisibility(View.GONE);
                layoutLocation2.setVisibility(View.GONE);
                layoutLocation3.setVisibility(View.GONE);
            }else{
                String[] location = customerRecommendModel.getCityArea().split(",");
                // Java's split drops trailing empty strings, so a cityArea made only of commas
                // splits to an empty array. In that case no location row is changed and sum stays
                // 6.
                if (location!=null&&location.length>0){//地段
                    layoutLocation1.setVisibility(View.VISIBLE);
                    // replaceAll removes every "&" from the part before it is displayed.
                    tvLocation1.setText(location[0].replaceAll("&",""));
                    if (location.length>=3){
                        layoutLocation2.setVisibility(View.VISIBLE);
                        layoutLocation3.setVisibility(View.VISIBLE);
                        tvLocation2.setText(location[1].replaceAll("&",""));
                        tvLocation3.setText(location[2].replaceAll("&",""));
                        sum += 3;
                    }else if (location.length==2){
                        layoutLocation3.setVisibility(View.GONE);
                        layoutLocation2.setVisibility(View.VISIBLE);
                        tvLocation2.setText(location[1].replaceAll("&",""));
                        sum += 2;
                    }else{
                        layoutLocation2.setVisibility(View.GONE);
                        layoutLocation3.setVisibility(View.GONE);
                        sum ++;
                    }
                }
            }
            //楼盘、价格、户型、面积、朝向、购房目的
            if (StringUtil.isEmpty(customerRecommendModel.getHslName())){
                tvBudilding.setText("暂无数据");
            }else{
                tvBudilding.setText(customerRecommendModel.getHslName());
            }
            try {
                // Price and area are set without the placeholder fallback used for the other
                // fields. Any exception is caught, which leaves the view's previous text.
                tvPrice.setText(customerRecommendModel.getPriceStr());
            }catch (Exception e){
                e.printStackTrace();
            }
            if (StringUtil.isEmpty(customerRecommendModel.getEstateStr())){
                tvHouseType.setText("暂无数据");
            }else{
                tvHouseType.setText(customerRecommendModel.getEstateStr());
            }
            try {
                tvArea.setText(customerRecommendModel.getMianjiStr());
            }catch (Exception e){
                e.printStackTrace();
            }

            if (StringUtil.isEmpty(customerRecommendModel.getShOrientationStr())){
                tvForward.setText("暂无数据");
            }else{
                tvForward.setText(customerRecommendModel.getShOrientationStr());
            }
            if (StringUtil.isEmpty(customerRecommendModel.getManagerUse())){
                tvIntent.setText("暂无数据");
            }else{
                tvIntent.setText(customerRecommendModel.getManagerUse());
            }
            if (StringUtil.isEmpty(customerRecommendModel.getOtherUseStr())){
                tvOtherIntent.setText("暂无数据");
            }else{
                tvOtherIntent.setText(customerRecommendModel.getOtherUseStr());
            }
            isChange = true;
        }
    }
    /**
     * 精准推荐
     */
    void setAccurateRecommend(){
        // A new adapter is built over the shared list on each call. An empty or null list shows
        // the message view instead.
        if (!CommonUtil.isEmpty(accurateRecommendList)){
            tvRecommedMsg.setVisibility(View.GONE);
            RecommendListAdapter adapter = new RecommendListAdapter(this, accurateRecommendList);
            listView.setAdapter(adapter);
        }else{
            tvRecommedMsg.setVisibility(View.VISIBLE);
        }
        ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView);
        // Returns the page to its top once the list contents have been set.
        scrollView.smoothScrollTo(0,0);
    }
    /**
     * 用户信息
     */
    void setUserInfo(){
        if (userInfo!=null){
            // Null fields are shown as empty text rather than the string "null".
            tvName.setText(userInfo.getUserName()==null?"":userInfo.getUserName());
            tvSex.setText(userInfo.getSexStr()==null?"":userInfo.getSexStr());
            tvPhone.setText(userInfo.getPhone()==null?"":userInfo.getPhone());
            // The avatar is requested only for a non-empty URL. Otherwise the layout's own image
            // stays.
            if (!TextUtils.isEmpty(userInfo.getImageUrl())){
                ImageLoader.getInstance().displayImage(CommonUtil.getNoSYImageUrl(userInfo.getImageUrl()),userHead, ImageOptions.options(R.mipmap.avatar_icon, 100));
            }
        }
    }

    /**
     * 数据加载
     */
    private void loadingData(){
        // Stored in the field that onClick and the analytics calls reuse. An empty id sends no
        // request and opens no dialog, so the screen keeps its initial views.
        id = getIntent().getStringExtra("id");
        if (!StringUtil.isEmpty(id)){
            showLoadDialog(this, getResources().getString(R.string.loading));
            String url = HostManage.getBaseUrl(this) +"/jjsumc-app-api/fUserPortrayal/index/" + id;
            // The -1 given to the response handler is the message code that MyHandler's switch
            // matches.
            NetworkTask.getInstance().getApi(url, this, new CommonHttpResponseHandler(handler, -1, 0, this, url, null));
        }
    }

    /**
     * 初始化view
     */
    private void initView(){
        ((TextView)findViewById(R.id.title)).setText("客户资料");
        // All lookups happen here once, before any response can arrive and write into these views.
        tvSum1 = (TextView)findViewById(R.id.tvSum1);
        tvSum2 = (TextView)findViewById(R.id.tvSum2);
        tvSum3 = (TextView)findViewById(R.id.tvSum3);
        viewline = findViewById(R.id.viewline);
        userHead = (ImageView)findViewById(R.id.userHead);
        tvName = (TextView)findViewById(R.id.tvName);
        tvSex = (TextView)findViewById(R.id.tvSex);
        tvPhone = (TextView)findViewById(R.id.tvPhone);
        layoutUser = (RelativeLayout)findViewById(R.id.layoutUser);
        layoutUser.setOnClickListener(this);

        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.layoutAppoint).setOnClickListener(this);
        findViewById(R.id.layoutStore).setOnClickListener(this);
        findViewById(R.id.layoutHistory).setOnClickListener(this);
        findViewById(R.id.relation).setOnClickListener(this);

        tvRecommedMsg = (TextView)findViewById(R.id.tvRecommedMsg);
        layoutRecommend = (LinearLayout)findViewById(R.id.layoutRecommend);
        listView = (MyListView)findViewById(R.id.listView);
        tagGroup = (TagGroup)findViewById(R.id.tagGroup);
        tvSearchMsg = (TextView)findViewById(R.id.tvSearchMsg);
        layoutContainer = (LinearLayout)findViewById(R.id.layoutContainer);
        layoutLocation3 = (LinearLayout)findViewById(R.id.layoutLocation3);
        layoutLocation2 = (LinearLayout)findViewById(R.id.layoutLocation2);
        layoutLocation1 = (LinearLayout)findViewById(R.id.layoutLocation1);
        tvIntent = (TextView)findViewById(R.id.tvIntent);
        tvArea = (TextView)findViewById(R.id.tvArea);
        tvHouseType = (TextView)findViewById(R.id.tvHouseType);
        tvPrice = (TextView)findViewById(R.id.tvPrice);
        tvBudilding = (TextView)findViewById(R.id.tvBudilding);
        tvLocation3 = (TextView)findViewById(R.id.tvLocation3);
        tvLocation2 = (TextView)findViewById(R.id.tvLocation2);
        tvLocation1 = (TextView)findViewById(R.id.tvLocation1);
        tvForward = (TextView)findViewById(R.id.tvForward);
        tvOtherIntent = (TextView)findViewById(R.id.tvOtherIntent);
        btnFold = (Button)findViewById(R.id.btnFold);
        // Toggles between the two heights measured in onWindowFocusChanged. Tapped before that
        // measure, it animates with heights of 0.
        btnFold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //点击收缩或者展开的时候改变按钮文字和状态
                if (isFold) {
                    // The container is expanded by changeHeight starting from minHeight, and the
                    // divider is shown only while expanded.
                    ViewAnimtionUtils.expand(layoutContainer, changeHeight, minHeight);
                    btnFold.setText(moreArray[1]);
                    btnFold.setSelected(true);
                    viewline.setVisibility(View.VISIBLE);
                    AnalyticsApi.saveEvent(CustomerDetailActivtiy.this, "CP_U0001", System.currentTimeMillis(),0,AnalyticsApi.getLookClent(id,1));
                    AnalyticsUtils.saveEvent(CustomerDetailActivtiy.this, this.getClass().getName().toString(), v.getId() + "", "展开更多");
                } else {
                    viewline.setVisibility(View.GONE);
                    // Collapsing hides the divider first and then shrinks the container by
                    // changeHeight from maxHeight.
                    ViewAnimtionUtils.collapse(layoutContainer, changeHeight, maxHeight);
                    btnFold.setText(moreArray[0]);
                    btnFold.setSelected(false);
                    AnalyticsUtils.saveEvent(CustomerDetailActivtiy.this, this.getClass().getName().toString(), v.getId() + "", "收起信息");
                }
                // Flipped after either branch, so the next tap takes the other branch.
                isFold = !isFold;
            }


        });
    }
    /**
     * add tags
     */
    private void addSearchTags(){
        // Fills the tag group from a string-array resource, with the same background and disabled
        // clicks that setCustomerRecommendModel uses for search keys.
        String[] tags = getResources().getStringArray(R.array.offline_reasion);
        tagGroup.setBackgroundColor(R.drawable.tag_bg,0);
        tagGroup.setTagClickEnable(false);
        tagGroup.setTags(tags);
    }
    /**
     * 添加下拉更多条目
     */
    private void addContentView(){
        // Builds one horizontal row per labels entry, each holding the label and a value text
        // ending in the row index, for example "value--0" for the first.
        for (int i=0;i<labels.length;i++){
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            // setPadding takes raw pixels, so this spacing does not scale with screen density.
            linearLayout.setPadding(16,30,16,30);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvLabel = new TextView(this);
            tvLabel.setText(labels[i]);
            linearLayout.addView(tvLabel);

            TextView tvValue = new TextView(this);
            tvValue.setText("value--"+i);
            linearLayout.addView(tvValue);
            layoutContainer.addView(linearLayout);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measuring needs a laid-out first child, which is only guaranteed once the window has
        // focus. For example, with a row height of 100px, sum 9 and dip2px giving 3: maxHeight is
        // 900 + 8*3 = 924, minHeight is 1848/9 = 205 after integer division, and changeHeight is
        // 719.
        if (hasFocus&&sum!=0&&isChange){
            // The first child's height is taken as the height of every row.
            View view = layoutContainer.getChildAt(0);
            int height = view.getHeight();
            // sum rows plus one 1dp gap between each pair of adjacent rows.
            maxHeight = height*sum + (sum-1)*DensityUtil.dip2px(this,1.0F);
            // The folded height is the share of two rows in maxHeight, so exactly two rows stay
            // visible.
            minHeight = (maxHeight*2)/sum;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, minHeight);
            // Replaces the container's layout params outright with full width and the folded
            // height, which starts it in the folded state that isFold assumes.
            layoutContainer.setLayoutParams(params);
            viewline.setVisibility(View.GONE);
            changeHeight = maxHeight - minHeight;
            isChange = false;
        }
    }

    /**
     * 数据解析
     */
    public static class MyHandler extends Handler {
        /**
         * The weak reference lets a finished activity be collected while a network response is
         * still pending. Messages that arrive after that are ignored.
         */
        private final WeakReference<CustomerDetailActivtiy> actvityWeakReference;
        public MyHandler(CustomerDetailActivtiy activtiy) {
            actvityWeakReference = new WeakReference<CustomerDetailActivtiy>(activtiy);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomerDetailActivtiy activtiy = actvityWeakReference.get();
            if (activtiy != null) {
                // The loading dialog is closed for every message before the switch, whatever its
                // code.
                activtiy.closeLoadDialog();
                switch (msg.what) {
                    case -1:
                        try {
                            JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
                            // A missing "success" key gives null here, and unboxing it throws. The
                            // outer catch handles that and shows the generic error toast.
                            if (jsonObject.getBoolean("success")) {
                                // Each of the three sections is parsed in its own try, so a
                                // malformed section leaves only its part of the screen unfilled.
                                // Preferences are applied first, then recommendations, then user
                                // info.
                                JSONObject data = jsonObject.getJSONObject("data");
                                try {
                                    activtiy.customerRecommendModel = JSON.parseObject(data.getString("customerRecommendModel"),CustomerRecommendModel.class);
                                    activtiy.setCustomerRecommendModel();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                try {
                                    activtiy.parseRecommend(data.getString("accurateRecommend"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                try {
                                    activtiy.userInfo = JSON.parseObject(data.getString("fangUserInfo"),FangUserInfo.class);
                                    activtiy.setUserInfo();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            } else {
                                // An empty or missing errorMsg falls back to the generic server
                                // error string.
                                String errorMsg = jsonObject.getString("errorMsg");
                                ToastUtil.showSingletonToast(TextUtils.isEmpty(errorMsg) ? activtiy.getResources().getString(R.string.server_clent_error) : errorMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showSingletonToast(activtiy.getResources().getString(R.string.server_clent_error));
                        }
                        break;
                }
            }
        }
    }
}
