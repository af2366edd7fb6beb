/*
 * Shows the screen before going live: the room cover, name, type tag, location and an optional
 * recommended-house card, plus a nested MediaLiveToolsView put in PREVIEW state for AGENT and a
 * DanMuView. setLiveToolsImpl hands one LiveToolsImpl to this view and both children, so back,
 * start and child actions reach the same host. setRoomInfo fills the screen and keeps the
 * LiveRoomInfo whose live id is needed later to cancel the house recommendation; upDateDynamicData
 * refreshes only the house card. Removing the card goes through a confirmation dialog, then a
 * network call, and only on success is the host told via onCancelHouseClick.
 */
package com.example.live.ui.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.live.R;
import com.example.live.bean.DanMuBean;
import com.example.live.bean.DynamicData;
import com.example.live.bean.LiveRoomInfo;
import com.example.live.bean.LiveStateEnum;
import com.example.live.interfaces.LiveToolsImpl;
import com.example.live.widget.RoundRectLayout;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ExpandableLinearLayout.UIUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：直播预览：封面、位置、推荐房源、开始直播
 */
public class MediaLivePreviewView extends FrameLayout implements OnNoDoubleClick {
    private NoDoubleClickListener mNoDoubleClickListener;

    private ImageView mImgBack;
    private ConstraintLayout mClCoverTab;
    private RoundRectLayout mRlCover;
    private ImageView mImCover;
    private TextView mTvCoverDescribe;
    private TextView mTvCoverTab;
    private TextView mTvLocation;
    private TextView mLiveStart;
    private MediaLiveToolsView mMediaLiveToolsView;
    private DanMuView mDanMuView;
    private Context context;
    private ConstraintLayout mIncludeHouseLayout;
    private ImageView mImgHouse;
    private TextView mTvHouseName;
    private TextView mTvHouseDes;
    private TextView mTvHousePrice;
    private ImageView mImgDelete;
    private LiveToolsImpl mLiveToolsImpl;
    /**
     * Saved by setRoomInfo; cancelRecHouse reads its live id, so setRoomInfo must run before the
     * delete dialog can be confirmed.
     */
    private LiveRoomInfo mRoomInfo;

    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.img_back) {
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onReturnClick();
            }
        } else if (v.getId() == R.id.live_start) {
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onStartClick();
            }
        } else if (v.getId() == R.id.img_delete) {
            // The dialog opens even with no listener set; the listener is checked only after the
            // network call succeeds.
            showDeleteHouseDialog();
        }
    }

    public void setLiveToolsImpl(LiveToolsImpl liveToolsImpl) {
        mLiveToolsImpl = liveToolsImpl;
        // The child views were found in initView, which every constructor runs, so they exist by
        // the time this is called.
        mMediaLiveToolsView.setLiveToolsImpl(liveToolsImpl);
        mDanMuView.setLiveToolsImpl(liveToolsImpl);
    }

    public MediaLivePreviewView(Context context) {
        super(context);
        initView(context);
    }

    public MediaLivePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaLivePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_live_preview_layout, this);
        this.context = context;
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mImgBack = findViewById(R.id.img_back);
        mClCoverTab = findViewById(R.id.cl_cover_tab);
        mRlCover = findViewById(R.id.rl_cover);
        mImCover = findViewById(R.id.im_cover);
        mTvCoverDescribe = findViewById(R.id.tv_cover_describe);
        TextViewUtils.setBoldText(mTvCoverDescribe);
        mTvCoverTab = findViewById(R.id.tv_cover_tab);
        mTvLocation = findViewById(R.id.preview_location);
        mLiveStart = findViewById(R.id.live_start);
        mMediaLiveToolsView = findViewById(R.id.mediaLiveToolsView);
        mDanMuView = findViewById(R.id.danMuView);

        mIncludeHouseLayout = findViewById(R.id.include_house_layout);
        mImgHouse = findViewById(R.id.img_house);
        mTvHouseName = findViewById(R.id.tv_house_name);
        mTvHouseDes = findViewById(R.id.tv_house_des);
        mTvHousePrice = findViewById(R.id.tv_house_price);
        mImgDelete = findViewById(R.id.img_delete);


        // The nested tools view is set to PREVIEW and AGENT once at inflation; nothing in this
        // class changes it later.
        mMediaLiveToolsView.setStatus(LiveStateEnum.LiveState.PREVIEW, LiveStateEnum.UserType.AGENT);
        mImgBack.setOnClickListener(mNoDoubleClickListener);
        mLiveStart.setOnClickListener(mNoDoubleClickListener);
        mImgDelete.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * Null or empty lists stop here and never reach DanMuView; userType goes through unchanged as
     * a String.
     */
    public void updateDanMu(List<DanMuBean> danMus, String userType) {
        if (danMus == null || danMus.size() == 0) {
            return;
        }
        mDanMuView.addData(danMus, userType);
    }

    /**
     * roomInfo must be non-null, since every field is read from it; the null checks below guard
     * only the views.
     */
    public void setRoomInfo(LiveRoomInfo roomInfo) {
        mRoomInfo = roomInfo;
        if (mImCover != null) {
            RequestOptions options = RequestOptions.bitmapTransform(new CenterCrop());
            Glide.with(this).load(roomInfo.getRoomImage()).apply(options).into(mImCover);
        }
        if (mTvCoverDescribe != null) {
            mTvCoverDescribe.setText(roomInfo.getRoomName());
        }
        if (mTvCoverTab != null) {
            // The type string is wrapped in hash marks, e.g. a type of Tour shows as #Tour#.
            mTvCoverTab.setText("#" + roomInfo.getLiveTypeStr() + "#");
        }
        if (mTvLocation != null) {
            mTvLocation.setText(roomInfo.getLiveAddr());
        }
        // A missing house hides the whole card, so data from an earlier call does not stay on
        // screen.
        if (roomInfo.getHouseInfo()!=null){
            mIncludeHouseLayout.setVisibility(VISIBLE);
            RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dip2px(2.0F));
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            // Corners are rounded by a radius from DensityUtil.dip2px(2.0F); the default house
            // image shows while loading and when the load fails.
            requestOptions = RequestOptions.bitmapTransform(roundedCorners)
                    .placeholder(R.mipmap.default_house_img)
                    .error(R.mipmap.default_house_img);
            // Glide.with(this) ties the request to the lifecycle of the screen holding this view.
            Glide.with(this).load(roomInfo.getHouseInfo().getHouseImage()).apply(requestOptions).into(mImgHouse);
            mTvHouseName.setText(roomInfo.getHouseInfo().getHouseTitle());
            mTvHouseDes.setText(roomInfo.getHouseInfo().getHouseDesc());
            mTvHousePrice.setText(roomInfo.getHouseInfo().getHousePrice());
        }else {
            mIncludeHouseLayout.setVisibility(GONE);
        }
    }

    /**
     * Same card logic as setRoomInfo, but with data from DynamicData and a radius from
     * UIUtils.dip2Px(context, 2); dynamicData must be non-null. Cover, name, tag and location are
     * left as they were.
     */
    public void upDateDynamicData(DynamicData dynamicData) {
        if (dynamicData.getHouseInfo()!=null){
            mIncludeHouseLayout.setVisibility(VISIBLE);
            RoundedCorners roundedCorners = new RoundedCorners(UIUtils.dip2Px(context,2));
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            requestOptions = RequestOptions.bitmapTransform(roundedCorners)
                    .placeholder(R.mipmap.default_house_img)
                    .error(R.mipmap.default_house_img);
            Glide.with(this).load(dynamicData.getHouseInfo().getHouseImage()).apply(requestOptions).into(mImgHouse);
            mTvHouseName.setText(dynamicData.getHouseInfo().getHouseTitle());
            mTvHouseDes.setText(dynamicData.getHouseInfo().getHouseDesc());
            mTvHousePrice.setText(dynamicData.getHouseInfo().getHousePrice());
        }else {
            mIncludeHouseLayout.setVisibility(GONE);
        }
    }


    private void showDeleteHouseDialog(){
        final BasicMyDialog dialog = new BasicMyDialog(context);
        // Not cancelable, so the user has to answer through the dialog's own buttons or its
        // back-key handling.
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("确认取消推荐房源到直播间吗？");
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                // 1：点击确定
                if (i==1){
                    // Any other button index does nothing here, so the house stays recommended.
                    cancelRecHouse();
                }
            }
        });
        dialog.show();
    }

    private void cancelRecHouse(){
        // The URL is the configured API host plus a fixed path; the live id is the only parameter
        // sent.
        String url = HostManage.getRalravikApi(context)+"/fang-api/live/cancel-recHouse";
        Map<String,Object> params = new HashMap<>();
        params.put("liveId",mRoomInfo.getLiveId());
        // The request is asynchronous: this method returns before either callback runs.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context,url,params) {
            @Override
            public void _onError(String errorMsg) {
                // Errors reported through _onError only show a toast; the host is not told.
                ToastUtil.showSingletonToasts(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                // A failure reported by the server shows its error message; only success reaches
                // the host, which is left to hide the card, since this view does not hide it
                // itself.
                if (res.isSuccess()){
                    if (mLiveToolsImpl!=null){
                        mLiveToolsImpl.onCancelHouseClick();
                    }
                }else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }
        });
    }
}
