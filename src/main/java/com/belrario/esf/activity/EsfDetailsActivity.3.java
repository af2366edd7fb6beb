package com.belrario.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.esf.R;
import com.belrario.esf.adapter.HouseRelatedDocAdapter;
import com.belrario.esf.adapter.HouseRelatedVideoAdapter;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.entity.PhotoTypeNew;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.esf.widget.PhotoTypeLayout;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Other modules open this screen by this ARouter path, so renaming it breaks those navigations.
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener,
        View.OnClickListener, OwnDialog.BtClickBack {

    private LinearLayout ll_wx_vr_min;

    private LinearLayout mLayoutTop;
    private FrameLayout frameLayout;
    private ViewPager viewPager; // 相册区域
    private ImageView mTitleBack;//头部返回
    private LinearLayout quanLayout;//分享，收藏
    private LinearLayout waiLayout;//外网推广
    private LinearLayout neiLayout;//内网推广
    private ImageView shareImage;
    private ImageView collectionAlone;
    private ImageView outWeb;
    private ImageView inWeb;
    private ImageView interactCircle;
    private ImageView iv_video_logo;//视频标识
    private ImageView iv_vr_logo;//VR标识
    private ImageView iv_xnzx_logo;//虚拟装修
    private TextView priceleft;//总价
    private TextView priceright;//单价
    private TextView tvReferencePrice;//指导总售价:
    private TextView tvReferenceAvePrice;//指导平均单价:
    private TextView tvReferenceXqPrice;//所属小区均价:
    private TextView tvReferenceTopPrice;//所属小区最高价:
    private TextView huxing;//户型
    private TextView mianji;//面积
    private TextView louceng;//楼层
    private TextView chaoxiang;//朝向
    private TextView title;//小区名
    private TextView panfang;//楼盘
    private TextView caozuo;
    private RelativeLayout linearTuiguang;
    private TextView no_data_related_video;//没有视频
    private TextView no_data_related_doc;//没有项目文档
    private TextView genjin;//跟进
    private LinearLayout biaoqian;//房源列表标签
    private LinearLayout llGp;//概评布局
    private RelativeLayout houseLayout;//楼盘信息
    private RecyclerView recyclerViewDoc;
    private RecyclerView recyclerViewVideo;
    private TextView chakanyezhu;

    /**
     * Binds every view and listener. Each id must exist in the current content view: a missing one
     * yields null and the following setOnClickListener throws NullPointerException.
     */
    private void initView() {

        findViewById(R.id.view_temp_video).setVisibility(View.GONE);
        house_related_video_layout = (LinearLayout) findViewById(R.id.house_related_video_layout);
        no_data_related_video = (TextView) findViewById(R.id.no_data_related_video);
        tv_see_all_video = (TextView) findViewById(R.id.tv_see_all_video);
        tv_see_all_video.setOnClickListener(this);
        recyclerViewVideo = (RecyclerView) findViewById(R.id.recyclerViewVideo);
        // Horizontal strip inside the vertical scroll view. Disabling nested scrolling leaves
        // vertical gestures to the outer CustomScrollView.
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewVideo.setNestedScrollingEnabled(false);
        // Fixed size tells RecyclerView that adapter changes never resize it. If the strip's
        // height ever depends on its items, this must be false.
        recyclerViewVideo.setHasFixedSize(true);
        // Not focusable, so filling the list does not pull the outer scroll view toward it.
        recyclerViewVideo.setFocusable(false);
        // Both adapters start with empty lists, so the lists are attached and safe to update
        // before any data arrives.
        relatedVideoAdapter = new HouseRelatedVideoAdapter(this, new ArrayList<>(), "1");
        recyclerViewVideo.setAdapter(relatedVideoAdapter);

        house_related_doc_layout = (LinearLayout) findViewById(R.id.house_related_doc_layout);
        no_data_related_doc = (TextView) findViewById(R.id.no_data_related_doc);
        tv_see_all_doc = (TextView) findViewById(R.id.tv_see_all_doc);
        tv_see_all_doc.setOnClickListener(this);
        recyclerViewDoc = (RecyclerView) findViewById(R.id.recyclerViewDoc);
        //文档列表嵌在滚动布局中，自身不纵向滚动
        recyclerViewDoc.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Together with the non-scrolling layout manager above, the doc list lays out all its rows
        // and the page scroll moves them.
        recyclerViewDoc.setNestedScrollingEnabled(false);
        recyclerViewDoc.setHasFixedSize(true);
        recyclerViewDoc.setFocusable(false);
        relateddocAdapter = new HouseRelatedDocAdapter(this, new ArrayList<>(), "1");
        recyclerViewDoc.setAdapter(relateddocAdapter);

        ll_wx_vr_min=(LinearLayout) findViewById(R.id.ll_wx_vr_min);
        ll_wx_vr_min.setOnClickListener(this);

        referenceLayout = (LinearLayout) findViewById(R.id.reference_layout);
        tvReferencePrice = (TextView) findViewById(R.id.reference_price);
        tvReferenceAvePrice = (TextView) findViewById(R.id.reference_ave_price);
        tvReferenceXqPrice = (TextView) findViewById(R.id.reference_xq_price);
        tvReferenceTopPrice = (TextView) findViewById(R.id.reference_top_price);

        tvWrite = (TextView) findViewById(R.id.tvWrite);
        llGp = (LinearLayout) findViewById(R.id.layout5);
        tvGp = (TextView) findViewById(R.id.tv_gp);
        goUp = (ImageView) findViewById(R.id.goUp);
        goUp.setOnClickListener(this);
        tvWrite.setOnClickListener(this);
        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        storeLayout = (LinearLayout) findViewById(R.id.store_layout);
        imageShoucan = (ImageView) findViewById(R.id.image_shoucan);
        mLayoutTop = (LinearLayout) findViewById(R.id.layoutTop);
        frameLayout=(FrameLayout)findViewById(R.id.frameLayout);
        mViewPagerLayout = (RelativeLayout) findViewById(R.id.viewPager_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        scrollView = (CustomScrollView)findViewById(R.id.scrollView);
        //外网推广和内网角标
        waiLayout = (LinearLayout) findViewById(R.id.wai_layout);
        neiLayout = (LinearLayout) findViewById(R.id.nei_layout);
        //分享 收藏圈子角标
        quanLayout = (LinearLayout) findViewById(R.id.quan_layout);
        shareImage = (ImageView) findViewById(R.id.share_image);
        collectionAlone = (ImageView) findViewById(R.id.collection_alone);
        outWeb = (ImageView) findViewById(R.id.out_web);
        inWeb = (ImageView) findViewById(R.id.in_web);
        interactCircle = (ImageView) findViewById(R.id.interact_circle);
        //视频虚拟logo
        iv_video_logo = (ImageView) findViewById(R.id.iv_video_logo);
        iv_vr_logo = (ImageView) findViewById(R.id.iv_vr_logo);
        iv_xnzx_logo = (ImageView) findViewById(R.id.iv_xnzx_logo);
        caozuo = (TextView) findViewById(R.id.caozuo);
        panfang = (TextView) findViewById(R.id.panfang);
        linearTuiguang = (RelativeLayout) findViewById(R.id.linear_tuiguang);
        genjin = (TextView) findViewById(R.id.genjin);
        chakanyezhu=(TextView) findViewById(R.id.chakanyezhu);
        // The field is typed ViewPager, but the layout must supply a JazzyViewPager here or the
        // cast throws.
        viewPager = (JazzyViewPager) findViewById(R.id.viewPager);
        tvImageCount=(TextView) findViewById(R.id.tvImageCount);
        share_layout_again=(LinearLayout) findViewById(R.id.share_layout_again);
        share_image_scroll=(ImageView) findViewById(R.id.share_image_scroll);
        pt_esf_indicator = (PhotoTypeLayout) findViewById(R.id.pt_esf_indicator);

        mHouseDaikanPingjia = (LinearLayout) findViewById(R.id.houseDaikanPingjia);
        mDaikanPingjiaMore = (TextView) findViewById(R.id.daikanPingjiaMore);
        mDaikanPingjiaInfo = (TextView) findViewById(R.id.daikanPingjiaInfo);
        mKeyIcon = (ImageView) findViewById(R.id.keyIcon);

        yaoshi_chexiao = (TextView) findViewById(R.id.yaoshi_chexiao);
        yaoshi_chexiao.setOnClickListener(this);

        linearTuiguang.setOnClickListener(this);
        genjin.setOnClickListener(this);
        panfang.setOnClickListener(this);
        caozuo.setOnClickListener(this);
        chakanyezhu.setOnClickListener(this);

        mBackLayout.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        collectionAlone.setOnClickListener(this);
        outWeb.setOnClickListener(this);
        inWeb.setOnClickListener(this);
        waiLayout.setOnClickListener(this);
        neiLayout.setOnClickListener(this);
        interactCircle.setOnClickListener(this);
        quanLayout.setOnClickListener(this);
        mKeyIcon.setOnClickListener(this);
        mDaikanPingjiaMore.setOnClickListener(this);

        // This and the share_layout_again handler are identical. Both log ZSFX001 only when
        // details exist, then defer to LogicShare, which checks for null again.
        share_image_scroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(esfHouseDetails == null){
                    ToastUtil.showToast(EsfDetailsActivity.this,"房源信息获取失败");
                    return;
                }
                HouseUtils.houseDSAgent("ZSFX001","专属分享图按钮",
                        UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(),
                        esfHouseDetails.getFhId());
                LogicShare();
            }
        });

        share_layout_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(esfHouseDetails == null){
                    ToastUtil.showToast(EsfDetailsActivity.this,"房源信息获取失败");
                    return;
                }
                HouseUtils.houseDSAgent("ZSFX001","专属分享图按钮",
                        UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(),
                        esfHouseDetails.getFhId());
                LogicShare();
            }
        });

        pt_esf_indicator.setOnItemClickListener(new PhotoTypeLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, PhotoTypeNew type) {
                Map<String, String> params = new HashMap<>();
                params.put("fhId", fhId);
                params.put("houseType", "2");
                if (type == PhotoTypeNew.VR) {
                    params.put("type", "VR");
                } else if (type == PhotoTypeNew.XNZX) {
                    params.put("type", "虚拟装修");
                } else if (type == PhotoTypeNew.VIDEO) {
                    params.put("type", "视频");
                } else if (type == PhotoTypeNew.IMAGE) {
                    params.put("type", "图片");
                } else {
                    params.put("type", "户型");
                }

                // Jumps to the first album page whose photo type matches the tapped tab. If none
                // matches, the pager stays where it is. esfAlbumPics must be non-null by the time
                // a tab can be tapped.
                for (int i = 0; i < esfAlbumPics.size(); i++) {
                    if (type == esfAlbumPics.get(i).getPhotoType()) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        });

        // These helpers run before title, huxing, priceleft and the other fields assigned below,
        // so those fields are still null while they execute.
        initTopView();
        initHouseBasicInfoView();
        initWiZhiJiaoTongView();
        initMiaoshu();
        initXiaoquView();
        initChenjiaoView();
        initJiaGeZouShiView();
        initFangYuanDongTaiView();
        initTiaoJiaView();
        xiangsiHouse = (TextView) findViewById(R.id.xiangsiHouse);
        xiangsiHouse.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        huxing = (TextView) findViewById(R.id.huxing);
        mianji = (TextView) findViewById(R.id.mianji);
        louceng = (TextView) findViewById(R.id.louceng);
        chaoxiang = (TextView) findViewById(R.id.chaoxiang);
        leftLayout = (RelativeLayout)findViewById(R.id.leftLayout);
        rightLayout = (RelativeLayout)findViewById(R.id.right_layout);
        houseImage = (ImageView)findViewById(R.id.houseImage);
        priceleft = (TextView)findViewById(R.id.priceleft);
        priceright = (TextView)findViewById(R.id.priceright);
        biaoqian = (LinearLayout) findViewById(R.id.biaoqian);
        findViewById(R.id.line).setVisibility(View.GONE);
        houseLayout = (RelativeLayout) findViewById(R.id.houseLayout);
        houseLayout.setOnClickListener(this);

    }

    private LinearLayout house_related_video_layout;
    private LinearLayout house_related_doc_layout;
    private TextView tv_see_all_video;
    private TextView tv_see_all_doc;
    private HouseRelatedVideoAdapter relatedVideoAdapter;
    private HouseRelatedDocAdapter relateddocAdapter;
    private LinearLayout referenceLayout;
    private TextView tvWrite;
    private TextView tvGp;
    private ImageView goUp;
    private PhotoTypeLayout pt_esf_indicator;
    private List<EsfAlbumPic> esfAlbumPics;
    private HouseDetailEntity esfHouseDetails;
    private String fhId;
    private ImageView houseImage;
    private ImageView imageShoucan;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private LinearLayout mBackLayout;
    private LinearLayout mShareLayout;
    private LinearLayout storeLayout;
    private TextView mDaikanPingjiaInfo;
    private TextView mDaikanPingjiaMore;
    private LinearLayout mHouseDaikanPingjia;
    private ImageView mKeyIcon;
    private RelativeLayout mViewPagerLayout;
    private CustomScrollView scrollView;
    private ImageView share_image_scroll;
    private LinearLayout share_layout_again;
    private TextView tvImageCount;
    private TextView xiangsiHouse;
    private TextView yaoshi_chexiao;
    /**
     * Package-private and left at 0 unless set elsewhere, so sharing stays blocked by the
     * five-image check until it is assigned.
     */
    int imgCount ;

    /**
     * Share gate. It needs loaded details and at least five images, then branches on rsType. An
     * rsType other than 1, 2 or 3 does nothing and shows no message.
     */
    private void LogicShare(){
        if(esfHouseDetails == null){
            ToastUtil.showToast(this,"房源信息获取失败");
            return;
        }
        //业务也是上传5张图片
        if( imgCount < 5){
            // Below five images the flow stops at a dialog instead of opening the share screens.
            showDialog("房源图片不足5张，请拍摄房源图片后再分享哦~");
            return;
        }
        int rsType = esfHouseDetails.getRsType();

        // Only rsType 3 shows the selection view. The other two values go straight to the image
        // choice screen.
        if( rsType == 3){
            showSelectView(true);
        }else if( rsType == 2){
            // Each branch logs its own tracking code (ZSFX002 here, ZSFX003 below) before
            // navigating.
            HouseUtils.houseDSAgent("ZSFX002","专属售信息按钮",
                    UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(),
                    esfHouseDetails.getFhId());
            // rsType 2 passes homeType 1 and rsType 1 passes homeType 2. The numbers are crossed,
            // so do not pass rsType through unchanged.
            goToImageChoiceView(1);
        }else if(rsType == 1){
            HouseUtils.houseDSAgent("ZSFX003","专属租信息按钮",
                    UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(),
                    esfHouseDetails.getFhId());
            goToImageChoiceView(2);
        }
    }

    private void goToImageChoiceView(int type){
        try {
            // The target activity is looked up by name at run time, so this module needs no
            // compile-time reference to it. If the class is not in the app, the exception is
            // caught below and nothing opens, with no message to the user.
            Class cls = Class.forName("com.belrario.oa.xf.activity.ImageChoiceActivity");
            Intent intent = new Intent(this, cls);
            Bundle bundle = new Bundle();
            bundle.putSerializable("houseDetailEntity", esfHouseDetails);
            bundle.putInt("homeType", type);
            intent.putExtras(bundle);
            // The cast only compiles the call. The list's runtime type must be Serializable, or
            // this line throws ClassCastException before startActivity is reached.
            intent.putExtra("photolist", (java.io.Serializable) esfAlbumPics);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
