/*
 * Shows a customer's requirement analysis report and lets the agent share it with the customer as
 * a mini program. onCreate reads the dynamic id, customer id and an optional house list from the
 * intent, binds the views, and then calls loadData. loadData fetches the report, stores it, and
 * chains into loadDetail, which fetches the customer info and calls initData to fill the screen.
 * onResume also calls loadDetail whenever cid is non-empty, so initData can run many times and
 * must rebuild its views each time. Sharing first posts the shown house ids to the server, and the
 * returned data becomes the mini-program path.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.XuQiuFxHouseAdapter;
import com.belrario.cus.bean.CuMoreInfoBean;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.bean.WorkerBean;
import com.belrario.cus.bean.XiuQiuFxbgHosueBean;
import com.belrario.cus.bean.XuQiuFXBGBean;
import com.belrario.cus.widget.XQFXBGDetailItem;
import com.belrario.entity.HttpRes;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需求分析报告
 */
public class XuQiuFenXiBaoGaoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout detailLayout;//需求详情列表
    private MyListView houseListView;//房源推荐列表
    private ImageView agentAvatar;//经纪人头像
    private TextView btntel, name, ivScore, daikanCount, cusNameView;//经纪人电话、姓名、评分、带看数量，客户称呼
    private LinearLayout edit_layout, editXuQiu;//修改客户信息、编辑需求
    private TextView addHouse;
    private String dynamicId;//动态id
    /**
     * Report parsed in loadData; it stays null until that request succeeds, and the share and
     * edit-requirement handlers check for null before using it.
     */
    private XuQiuFXBGBean xuQiuFXBGBean;
    /**
     * House list passed in through the intent; when it is non-null, initData uses it instead of
     * the report's own houses, even when it is empty.
     */
    private List<XiuQiuFxbgHosueBean> houseInfoListBeanList;
    /**
     * Created only when initData finds a non-empty house list; getHouseId reads its list to build
     * the ids sent on share.
     */
    private XuQiuFxHouseAdapter adapter;
    private LinearLayout houseView;
    /**
     * Customer id from the intent, used in the detail URL path, the share request, the statistics
     * events and the edit screens.
     */
    private String cid;
    /**
     * Requirement type copied from the report in loadData and passed to the house adapter; it
     * stays 0 when the report has no requirement.
     */
    private int dynamicType;
    private int cusSex;//客户的性别
    private String cusName;//客户的名字
    private TextView mudiView, zizhiView, zhifutype, zhiyin;
    /**
     * Customer info stored by loadDetail; initData reads it for the greeting, and the
     * edit-customer handler shows a toast while it is null.
     */
    private CuMoreInfoBean cuMoreInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras are read before initView and loadData because loadData sends dynamicId
        // and later callbacks rely on cid and the passed house list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xqfxbg);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        //dynamicId  动态id
        dynamicId = getIntent().getStringExtra("dynamicId");
        cid = getIntent().getStringExtra("cid");
        cusName = getIntent().getStringExtra("cusName");
        cusSex = getIntent().getIntExtra("cusSex", 0);
        // When the extra is absent the list stays null, which makes initData fall back to the
        // report's houses.
        if (getIntent().getSerializableExtra("houseInfoListBeans") != null) {
            houseInfoListBeanList = (List<XiuQiuFxbgHosueBean>) getIntent().getSerializableExtra("houseInfoListBeans");
        }
        initView();
        loadData();
    }

    /**
     * Binds views and routes their clicks to onClick; it must run before any network callback
     * writes into these views.
     */
    private void initView() {
        edit_layout = findViewById(R.id.edit_layout);
        edit_layout.setOnClickListener(this);
        mudiView = findViewById(R.id.mudiView);
        zizhiView = findViewById(R.id.zizhiView);
        zhifutype = findViewById(R.id.zhifutype);
        houseView = findViewById(R.id.houseView);
        View rl_leftBtn = findViewById(R.id.leftBtn);
        rl_leftBtn.setOnClickListener(this);
        TextView tv_topTitle = findViewById(R.id.topTitle);
        tv_topTitle.setText("需求分析报告");
        ImageView rightBtn = findViewById(R.id.rightBtn);
        rightBtn.setImageResource(R.mipmap.cus_share_image);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        zhiyin = findViewById(R.id.zhiyin);
        zhiyin.setOnClickListener(this);

        cusNameView = findViewById(R.id.cusName);
        detailLayout = findViewById(R.id.detailLayout);
        houseListView = findViewById(R.id.houseList);
        agentAvatar = findViewById(R.id.agentAvatar);
        name = findViewById(R.id.name);
        ivScore = findViewById(R.id.iv_score);
        daikanCount = findViewById(R.id.daikanCount);
        btntel = findViewById(R.id.btntel);
        editXuQiu = (LinearLayout) findViewById(R.id.editXuQiu);
        btntel.setOnClickListener(this);
        editXuQiu.setOnClickListener(this);
        addHouse = findViewById(R.id.addHouse);
        addHouse.setOnClickListener(this);
        findViewById(R.id.submintHouse).setOnClickListener(this);
        findViewById(R.id.imImage).setOnClickListener(this);
        findViewById(R.id.telImage).setOnClickListener(this);
        findViewById(R.id.btntel).setOnClickListener(this);
    }

    private void initData() {
        // User sex 1 gives the 先生 form and any other value gives 女士; the greeting is set before
        // the report null check, so it shows even when the report has not loaded yet.
        cusNameView.setText(cuMoreInfoBean.getCustomer().getUserName() + (cuMoreInfoBean.getCustomer().getUserSex() == 1 ? "先生" : "女士") + ",您的置业方案如下");
        if (xuQiuFXBGBean == null || xuQiuFXBGBean.getRequire() == null) {
            return;
        }
        RequireListBean require = xuQiuFXBGBean.getRequire();
        mudiView.setText(require.getRequireTypeStr() + "/" + require.getObjectiveStr());
        // Status 1 shows the qualification label; any other status hides it, even though its text
        // is still set.
        if (require.getBuyHouseStatus() == 1) {
            zizhiView.setText("有购房资质");
            zizhiView.setVisibility(View.VISIBLE);
        } else {
            zizhiView.setVisibility(View.GONE);
            zizhiView.setText("无购房资质");
        }
        // Objective 7 with use type 2 or 3 hides the qualification label, whatever the status
        // above decided.
        if (require.getObjective() == 7 && (require.getUseType() == 2 || require.getUseType() == 3)) {
            zizhiView.setVisibility(View.GONE);
        }
        if (require.getRequireType() == 1) {//租房
            zhifutype.setVisibility(View.GONE);
        } else {
            // Loan status 1 shows the mortgage form and 2 shows full payment; any other status
            // decides by the loan type text, e.g. status 0 with empty text shows 全款.
            if (require.getLoansStatus() == 1) {
                zhifutype.setText("按揭/首付" + require.getLoansTypeStr());
            } else if (require.getLoansStatus() == 2) {
                zhifutype.setText("全款");
            } else {
                if (!TextUtils.isEmpty(require.getLoansTypeStr())) {
                    zhifutype.setText("按揭/首付" + require.getLoansTypeStr());
                } else {
                    zhifutype.setText("全款");
                }
            }
        }

        addXuqiuDetailView(require);

        // The intent's list wins whenever it is non-null; an empty intent list hides the house
        // section without looking at the report's houses.
        if (houseInfoListBeanList != null) {
            if (houseInfoListBeanList.size() == 0) {
                houseView.setVisibility(View.GONE);
            } else {
                adapter = new XuQiuFxHouseAdapter(this, houseInfoListBeanList, dynamicType);
                adapter.setXuQiuFXBGBean(xuQiuFXBGBean);
                houseListView.setAdapter(adapter);
            }
        } else {
            List<XiuQiuFxbgHosueBean> list = xuQiuFXBGBean.getHouses();
            if (list == null || list.size() == 0) {
                houseView.setVisibility(View.GONE);
            } else {
                adapter = new XuQiuFxHouseAdapter(this, list, dynamicType);
                adapter.setXuQiuFXBGBean(xuQiuFXBGBean);
                houseListView.setAdapter(adapter);
            }
        }
        WorkerBean workerBean = xuQiuFXBGBean.getWorker();
        // Without a worker in the report, the logged-in user's name is shown with a fixed score of
        // 5 and zero viewings.
        if (workerBean == null) {
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(UserPreferenceUtils.getInstance(this).getHeadPic()),
                    agentAvatar, ImageOptions.getRoundDisplayImageOptions());
            name.setText(UserPreferenceUtils.getInstance(this).getWorkerName());
            ivScore.setText("5");
            daikanCount.setText("近一个月带看:0" + "次");
            return;
        }
        // The avatar always comes from the logged-in user's stored picture, not from the worker
        // bean.
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(UserPreferenceUtils.getInstance(this).getHeadPic()),
                agentAvatar, ImageOptions.getRoundDisplayImageOptions());
        name.setText(workerBean.getWorkerName());
        ivScore.setText(workerBean.getGrade());
        String thirtyDaySee = workerBean.getThirtyDaySee();
        // The literal text null is treated like an empty value, so the count reads 0 instead of
        // null.
        if (TextUtils.isEmpty(thirtyDaySee) || thirtyDaySee.equals("null")) {
            thirtyDaySee = "0";
        }
        daikanCount.setText("近一个月带看:" + thirtyDaySee + "次");
    }

    /**
     * Formats a budget range where a zero bound means open: i equal to 1 uses monthly rent with
     * format mode 2, and any other value uses 万 with mode 1. For example, start 0 and end 300 give
     * the 300 万以下 form, and both zero give an empty string.
     */
    private String getPrice(double start, double end, int i) {
        if (start == 0 && end != 0) {
            if (i == 1) {//租房
                return HouseUtils.formatInfo(end, 2) + "元/月以下";
            } else {//买房
                return HouseUtils.formatInfo(end, 1) + "万以下";
            }
        } else if (start != 0 && end == 0) {
            if (i == 1) {//租房
                return HouseUtils.formatInfo(start, 2) + "元/月以上";
            } else {//买房
                return HouseUtils.formatInfo(start, 1) + "万以上";
            }
        } else if (start != 0 && end != 0) {
            if (i == 1) {//租房
                return HouseUtils.formatInfo(start, 2) + "-" + HouseUtils.formatInfo(end, 2) + "元/月";
            } else {//买房
                return HouseUtils.formatInfo(start, 1) + "-" + HouseUtils.formatInfo(end, 1) + "万";
            }
        } else {
            return "";
        }
    }

    /**
     * A zero start gives the end with 以下 and a zero end gives the start with 以上. When both are
     * non-zero, each bound goes through areaStr and they are joined with a dash and ㎡. When both
     * are zero, the first branch runs with an end of 0.
     */
    private String getArea(double betterAreaStart, double betterAreaEnd) {
        if (betterAreaStart == 0) {
            return HouseUnitUtils.areaStr(betterAreaEnd) + "以下";
        } else if (betterAreaEnd == 0) {
            return HouseUnitUtils.areaStr(betterAreaStart) + "以上";
        } else {
            return areaStr(betterAreaStart) + "-" + areaStr(betterAreaEnd) + "㎡";
        }
    }


    /**
     * 返回面积字符串
     *
     * @param area 面积，为0时返回"暂无"
     */
    public static String areaStr(double area) {
        if (area == 0) {
            return "暂无";
        } else {
            return HouseUnitUtils.formatInfo(area);
        }
    }

    /**
     * Like-tag text of the current requirement, set at the start of addXuqiuDetailView and read by
     * hasBixumanzu.
     */
    String bixumazuList;

    /**
     * Matches by substring, so a label found anywhere inside the tag text counts as must-have;
     * null or empty tag text gives false.
     */
    private boolean hasBixumanzu(String info) {
        if (!TextUtils.isEmpty(bixumazuList)) {
            return bixumazuList.contains(info);
        } else {
            return false;
        }
    }

    /**
     * Clears the rows first so repeated initData calls do not stack duplicates. Each non-empty
     * field then adds one row in the order below, flagged as must-have when its label appears in
     * the like-tag text.
     */
    private void addXuqiuDetailView(RequireListBean requireListBean) {
        detailLayout.removeAllViews();
        bixumazuList = requireListBean.getLikeTag();
        //总价预算
        if (!TextUtils.isEmpty(requireListBean.getPriceStr())) {
            // Requirement type 1 labels the budget as rent; any other type labels it as a total
            // price.
            if (requireListBean.getRequireType() == 1) {
                setItemData("租金预算", requireListBean.getPriceStr(), hasBixumanzu("租金预算"));
            } else {
                setItemData("总价预算", requireListBean.getPriceStr(), hasBixumanzu("总价预算"));
            }
        }
        //租赁方式
        if (!TextUtils.isEmpty(requireListBean.getHouseRentTypeStr())) {
            setItemData("租赁方式", requireListBean.getHouseRentTypeStr(), hasBixumanzu("租赁方式"));
        }
        //学位类型
        if (!TextUtils.isEmpty(requireListBean.getSchoolTypeStr())) {
            setItemData("学位类型", requireListBean.getSchoolTypeStr(), hasBixumanzu("学位类型"));
        }
        //学位预定时间
        if (!TextUtils.isEmpty(requireListBean.getSchoolDate())) {
            setItemData("使用学位时间", requireListBean.getSchoolDate(), hasBixumanzu("使用学位时间"));
        }
        //意向学校
        if (!TextUtils.isEmpty(requireListBean.getPurposeSchoolStr())) {
            setItemData("意向学校", requireListBean.getPurposeSchoolStr(), hasBixumanzu("意向学校"));
        }
        //投资目的
        if (!TextUtils.isEmpty(requireListBean.getInvestTypeStr())) {
            setItemData("投资目的", requireListBean.getInvestTypeStr(), hasBixumanzu("投资目的"));
        }
        //物业用途
        if (!TextUtils.isEmpty(requireListBean.getUseTypeStr())) {
            setItemData("物业用途", requireListBean.getUseTypeStr(), hasBixumanzu("物业用途"));
        }
        //意向户型
        if (!TextUtils.isEmpty(requireListBean.getHouseTypeStr())) {
            setItemData("意向户型", requireListBean.getHouseTypeStr(), hasBixumanzu("意向户型"));
        }
        //意向面积
        if (!TextUtils.isEmpty(requireListBean.getHouseAreaStr())) {
            setItemData("意向面积", requireListBean.getHouseAreaStr(), hasBixumanzu("意向面积"));
        }
        //意向装修
        if (!TextUtils.isEmpty(requireListBean.getHouseDecorationStr())) {
            setItemData("意向装修", requireListBean.getHouseDecorationStr(), hasBixumanzu("意向装修"));
        }
        //家私家电
        if (!TextUtils.isEmpty(requireListBean.getHouseFurnitureStr())) {
            setItemData("家私家电", requireListBean.getHouseFurnitureStr(), hasBixumanzu("家私家电"));
        }

        // The rent date must be a numeric string, because Long.valueOf throws
        // NumberFormatException on anything else; the result is shown as yyyy-MM-dd.
        if (!TextUtils.isEmpty(requireListBean.getRentDate())) {
            setItemData("起租日期", DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(requireListBean.getRentDate())),
                    hasBixumanzu("起租日期"));
        }
        //意向地段
        if (!TextUtils.isEmpty(requireListBean.getPurposeAreaNameStr())) {
            setItemData("意向地段", requireListBean.getPurposeAreaNameStr(), hasBixumanzu("意向地段"));
        }
        //意向小区
        if (!TextUtils.isEmpty(requireListBean.getHouseAreaName())) {
            setItemData("意向小区", requireListBean.getHouseAreaName(), hasBixumanzu("意向小区"));
        }
        //意向楼层,
        //a、楼层等级有值,则直接展示楼层等级;
        //b、楼层等级无值,楼层起始和结尾都有值,则展示楼层起始和结尾;
        //c、楼层起始无值,楼层结尾有值,则展示楼层结尾;
        //d、楼层起始有值,楼层结尾无值,则展示楼层起始
        if (!(TextUtils.isEmpty(requireListBean.getHouseFloorStr()) && TextUtils.isEmpty(requireListBean.getHouseFloorStart()) && TextUtils.isEmpty(requireListBean.getHouseFloorEnd()))) {
            if (!TextUtils.isEmpty(requireListBean.getHouseFloorStr())) {
                setItemData("意向楼层", requireListBean.getHouseFloorStr(), hasBixumanzu("意向楼层"));
            } else if (!TextUtils.isEmpty(requireListBean.getHouseFloorStart()) && !TextUtils.isEmpty(requireListBean.getHouseFloorEnd()))
                setItemData("意向楼层", requireListBean.getHouseFloorStart() + "-" + requireListBean.getHouseFloorEnd() + "层", hasBixumanzu("意向楼层"));
            else if (!TextUtils.isEmpty(requireListBean.getHouseFloorStart()) && TextUtils.isEmpty(requireListBean.getHouseFloorEnd()))
                setItemData("意向楼层", requireListBean.getHouseFloorStart() + "层以上", hasBixumanzu("意向楼层"));
            else
                setItemData("意向楼层", requireListBean.getHouseFloorEnd() + "层以下", hasBixumanzu("意向楼层"));
        }
        //坚决不要
        if (!TextUtils.isEmpty(requireListBean.getHateTag())) {
            setItemData("坚决不要", requireListBean.getHateTag(), hasBixumanzu("坚决不要"));

        }

        // The remark row is never flagged as must-have, whatever the like-tag text holds.
        if (!TextUtils.isEmpty(requireListBean.getRemark())) {
            setItemData("其他", requireListBean.getRemark(), false);
        }

    }

    /**
     * Creates one item per call and appends it, so the on-screen row order follows the call order.
     */
    private void setItemData(String lableText, String vauleText, boolean hasbixumanzu) {
        XQFXBGDetailItem detailItem = new XQFXBGDetailItem(this);
        detailItem.setLableText(lableText);
        detailItem.setVauleText(vauleText);
        detailItem.setBixuManzu(hasbixumanzu);
        detailLayout.addView(detailItem);
    }


    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before it is dispatched by view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {//返回
            finish();
        } else if (id == R.id.rightBtn) {//分享
            // Sharing needs the loaded report; without it a toast asks the user to wait.
            if (xuQiuFXBGBean == null) {
                ToastUtil.showSingletonToast(this, "需求加载中，请稍后");
                return;
            }
            // Only the server request starts here; the share itself happens later in that
            // request's success callback, after the statistics event below is sent.
            saveClientAnalyzeRequire();
            HashMap<String, String> houseKeyValue = new HashMap<String, String>();
            houseKeyValue.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            houseKeyValue.put("cid", cid);
            if (xuQiuFXBGBean.getRequire() != null) {
                houseKeyValue.put("demandId", xuQiuFXBGBean.getRequire().getId());
                houseKeyValue.put("houseType", xuQiuFXBGBean.getRequire().getRequireTypeStr());
                houseKeyValue.put("placeName", xuQiuFXBGBean.getRequire().getPurposeAreaNameStr());
                houseKeyValue.put("room", xuQiuFXBGBean.getRequire().getHouseTypeStr());
                houseKeyValue.put("areaTag", xuQiuFXBGBean.getRequire().getHouseAreaStr());
                houseKeyValue.put("fitment", xuQiuFXBGBean.getRequire().getHouseDecorationStr());
                houseKeyValue.put("maxPrice", String.valueOf(xuQiuFXBGBean.getRequire().getPriceEnd()));
                houseKeyValue.put("minPrice", String.valueOf(xuQiuFXBGBean.getRequire().getPriceStart()));
            }
            // These ids come from the report's houses, while the ids posted in
            // saveClientAnalyzeRequire come from the adapter list. A comma is added only once the
            // builder already holds text, which gives a,b,c.
            StringBuilder hosueIds = new StringBuilder();
            StringBuilder communityIds = new StringBuilder();
            if (xuQiuFXBGBean.getHouses() != null) {
                for (XiuQiuFxbgHosueBean xiuQiuFxbgHosueBean : xuQiuFXBGBean.getHouses()) {
                    if (!TextUtil.isEmptyContent(hosueIds.toString())) {
                        hosueIds.append(",");
                    }
                    hosueIds.append(xiuQiuFxbgHosueBean.getHouseId());
                    if (!TextUtil.isEmptyContent(communityIds.toString())) {
                        communityIds.append(",");
                    }
                    communityIds.append(xiuQiuFxbgHosueBean.getComId());
                }
            }
            houseKeyValue.put("fhID", hosueIds.toString());
            houseKeyValue.put("comId", communityIds.toString());
            houseKeyValue.put("positionId", "");
            DSAgent.onEvent("A99378176", houseKeyValue);
        } else if (id == R.id.editXuQiu) {//编辑需求

            if (xuQiuFXBGBean == null) {
                ToastUtil.showSingletonToast(this, "需求加载中，请稍后");
                return;
            }

            // Opens the customer editor in page type 2 for this customer's requirement; when the
            // screen returns, onResume refreshes the customer info.
            Intent intent = new Intent(mContext, NewAddCustomerActivity.class);
            intent.putExtra("pageType", 2);
            intent.putExtra("cid", cid);
            intent.putExtra("requireId", xuQiuFXBGBean.getRequire().getId());
            mContext.startActivity(intent);


            HashMap<String, String> keyValue = new HashMap<String, String>();
            keyValue.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            DSAgent.onEvent("A86131968", keyValue);
        } else if (id == R.id.addHouse) {//添加房源，不做处理

        } else if (id == R.id.zhiyin) {//置业指引
            // The guide screen is resolved by class name at runtime; if the lookup or the start
            // fails, the exception is only logged and nothing opens.
            try {
                Class<?> aClass = Class.forName("com.belrario.oa.constomer.ui.InstructionActivity");
                Intent intent2 = new Intent(this, aClass);
                intent2.putExtra("customerId", cid);
                startActivity(intent2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.edit_layout) {//编辑客户信息
            // Editing needs the loaded customer info, which is passed to the editor as the
            // customer extra.
            if (cuMoreInfoBean != null) {
                HashMap<String, String> keyValue1 = new HashMap<String, String>();
                keyValue1.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                keyValue1.put("cid", cid);
                DSAgent.onEvent("A18825984", keyValue1);
                Intent intent1 = new Intent(this, EditCusInfoActivity.class);
                intent1.putExtra("cid", cid);
                intent1.putExtra("customer", cuMoreInfoBean.getCustomer());
                startActivity(intent1);
            } else {
                ToastUtil.showSingletonToast("数据获取失败");
            }
        } else {//拨打电话、聊天、提交房源
            // The call, chat and submit-house views fall through here, so this screen only
            // previews them.
            ToastUtil.showSingletonToast(this, "预览页面，仅支持分享给客户后由客户操作");
        }
    }

    /**
     * Requests the report for dynamicId with type 1; both callbacks close the loading dialog
     * opened here.
     */
    private void loadData() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", dynamicId);
        params.put("type", "1");
        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/queryCustomerRequire";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                XuQiuFenXiBaoGaoActivity.this.closeLoadDialog();
                if (res.isSuccess()) {
                    xuQiuFXBGBean = JSON.parseObject(res.getData(), XuQiuFXBGBean.class);
                    // dynamicType is updated only when the report carries a requirement.
                    if (xuQiuFXBGBean.getRequire() != null) {
                        dynamicType = xuQiuFXBGBean.getRequire().getRequireType();
                    }
                    // Customer info is requested only after the report is stored, so the initData
                    // run it triggers sees the report.
                    loadDetail(true);
                } else {
                    ToastUtil.showSingletonToast(XuQiuFenXiBaoGaoActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                XuQiuFenXiBaoGaoActivity.this.closeLoadDialog();
                ToastUtil.showToast(XuQiuFenXiBaoGaoActivity.this, msg);
            }
        });
    }

    /**
     * Posts the customer id, the adapter's house ids and dynamicId without a loading dialog. On
     * success, the response data and the worker's name go to shareMiniProgram. The empty-string
     * concatenation turns a null cid or dynamicId into the text null.
     */
    private void saveClientAnalyzeRequire() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", "" + cid);
        params.put("houseIds", "" + getHouseId());
        params.put("rId", "" + dynamicId);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/saveClientAnalyzeRequire";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {

                    shareMiniProgram(res.getData(), UserPreferenceUtils.getInstance(XuQiuFenXiBaoGaoActivity.this).getWorkerName());

                } else {
                    ToastUtil.showSingletonToast(XuQiuFenXiBaoGaoActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                ToastUtil.showToast(XuQiuFenXiBaoGaoActivity.this, msg);
            }
        });
    }

    /**
     * Comma-joins the adapter's house ids, e.g. ids 11 and 12 give 11,12; a missing adapter or an
     * empty list gives an empty string.
     */
    private String getHouseId() {
        if (adapter == null || adapter.getList() == null || adapter.getList().size() == 0) {
            return "";
        }

        List<XiuQiuFxbgHosueBean> selectedList = adapter.getList();

        if (selectedList == null || selectedList.size() == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (XiuQiuFxbgHosueBean house : selectedList) {
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append(",");
            }
            stringBuffer.append(house.getHouseId());
        }
        return stringBuffer.toString();
    }


    private void shareMiniProgram(String data, String name) {
        // cid and workId are appended with a leading &, relying on data to already carry a query
        // part.
        String url = data + "&cid=" + cid + "&workId=" + UserPreferenceUtils.getInstance(this).getWorkerId();
        ShareInfo shareInfo = new ShareInfo();
        String title = "您的专属需求分析报告已经生成，快来查看吧~";
        shareInfo.setTitle(title);
        String description = "真实房源，真实价格，安居置业经纪人" + name + "真诚为您服务！";

        if (!TextUtils.isEmpty(description)) {
            // A summary over 40 characters keeps its first 39 plus an ellipsis, e.g. 45 characters
            // become 42; exactly 40 stays whole.
            if (description.length() > 40) {
                shareInfo.setSummary(description.substring(0, 39) + "...");
            } else {
                shareInfo.setSummary(description);
            }
        }

        //分享连接地址
        shareInfo.setTargetUrl("www.realty-share.example");
        shareInfo.setSite("www.realty-share.example");//官网
        shareInfo.setAppName(getResources().getString(R.string.app_name));//分享来源 应用名称
        // 分享icon
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        UserPreferenceUtils.getInstance(mContext).getWorkerId();

        shareInfo.setMiniPath(url);
        // A missing flavor defaults to an empty string and so also selects the development mini
        // program.
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equalsIgnoreCase("sharetest")) {
            shareInfo.setMiniType(2);//开发版小程序
        } else {
            shareInfo.setMiniType(0);//正式版小程序
        }
        shareInfo.setContentType(5);
        // The listener callbacks are empty, so completion, error and cancel all leave the screen
        // unchanged.
        Share.getInstance().share(this, 1, shareInfo, new OnShareListener() {
            @Override
            public void onComplete(int platform, @Nullable String msg) {
            }

            @Override
            public void onError(int platform, @Nullable String msg) {

            }

            @Override
            public void onCancel(int platform, @Nullable String msg) {

            }
        });
    }

    /**
     * Fetches customer info with cid in the URL path and no parameters. isShowDialog controls both
     * opening and closing the dialog, and success stores the info and re-runs initData.
     */
    private void loadDetail(final boolean isShowDialog) {
        if (isShowDialog)
            showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getMoreByCidV2/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (isShowDialog)
                    XuQiuFenXiBaoGaoActivity.this.closeLoadDialog();
                if (res.isSuccess()) {
                    cuMoreInfoBean = JSON.parseObject(res.getData(), CuMoreInfoBean.class);
                    initData();
                } else {
                    ToastUtil.showToast(XuQiuFenXiBaoGaoActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                if (isShowDialog)
                    XuQiuFenXiBaoGaoActivity.this.closeLoadDialog();
                ToastUtil.showToast(XuQiuFenXiBaoGaoActivity.this, msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the customer info whenever the screen comes back with a cid, e.g. after an
        // editor closes. On first start this runs alongside the loadDetail call that loadData
        // chains.
        if (!TextUtil.isEmptyContent(cid)) {
            loadDetail(true);
        }
    }
}
