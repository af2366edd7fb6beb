/*
 * Renders the overlay shown over a live stream: the host's avatar, name, city, department, room
 * number and heat, a recommended-house card, a comment overlay, a tool bar and an input bar.
 * Callers pass a LiveRoomInfo to setRoomInfo, refresh heat and the house card with
 * upDateDynamicData, and push comments with updateDanMu. setLiveToolsImpl hands one callback to
 * this view and its three child views, and close and cancel-recommendation actions are reported
 * through it. Cancelling goes through a confirm dialog and then a network call keyed by the stored
 * room's liveId, and only a successful reply calls onCancelHouseClick.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.live.R;
import com.example.live.bean.DanMuBean;
import com.example.live.bean.DynamicData;
import com.example.live.bean.LiveRoomInfo;
import com.example.live.bean.LiveStateEnum;
import com.example.live.interfaces.LiveToolsImpl;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayView extends FrameLayout implements OnNoDoubleClick {

    private ConstraintLayout mLayoutRoomInfo;
    private ConstraintLayout mAgentBaseInfoLayout;
    private ImageView mImgPic;
    private TextView mTvName;
    private View mVNameCity;
    private TextView mTvCity;
    private TextView mTvDept;
    private TextView mTvRoomId;
    private TextView mTvRoomHot;
    private ImageView mImgClose;
    private MediaLiveToolsView mMediaLiveToolsView;
    private DanMuView mDanMuView;
    private ConstraintLayout mIncludeHouseLayout;
    private ImageView mImgHouse;
    private TextView mTvHouseName;
    private TextView mTvHouseDes;
    private TextView mTvHousePrice;
    private ImageView mImgDelete;
    private MediaLiveInputView mMediaLiveInputView;
    private TextView mTvRoomManager;
    /**
     * Built in initView with this view as its target, so close and delete clicks arrive at
     * onNoDoubleClick.
     */
    private NoDoubleClickListener mNoDoubleClickListener;
    private Context context;
    private LiveToolsImpl mLiveToolsImpl;
    /**
     * Last room passed to setRoomInfo; cancelRecHouse reads its liveId, so setRoomInfo must run
     * before the delete button is used.
     */
    private LiveRoomInfo mRoomInfo;

    @Override
    public void onNoDoubleClick(View v) {
        // One listener serves both buttons, so the view id picks the action; if no LiveToolsImpl
        // has been set yet, a close click does nothing.
        if(v.getId() == R.id.img_close){//退出
            if(mLiveToolsImpl != null){
                mLiveToolsImpl.onCloseClick();
            }
        }else if(v.getId() == R.id.img_delete){//取消推荐
            // This only asks for confirmation; the request itself is sent from the dialog
            // callback.
            showDeleteHouseDialog();
        }
    }

    /**
     * Call after construction, since the child views are looked up in initView; each child gets
     * the same callback, so the tool bar, comment view and input bar all report to one handler.
     */
    public void setLiveToolsImpl(LiveToolsImpl liveToolsImpl){
        this.mLiveToolsImpl = liveToolsImpl;
        mMediaLiveToolsView.setLiveToolsImpl(liveToolsImpl);
        mDanMuView.setLiveToolsImpl(liveToolsImpl);
        mMediaLiveInputView.setLiveToolsImpl(liveToolsImpl);
    }


    public MediaPlayView(Context context) {
        super(context);
        initView(context);
    }

    public MediaPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with this view as parent must come before any findViewById below, or every
        // lookup would return null.
        View.inflate(context, R.layout.view_live_player_layout,this);
        this.context = context;
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLayoutRoomInfo = (ConstraintLayout)findViewById(R.id.layout_room_info);
        mAgentBaseInfoLayout = (ConstraintLayout)findViewById(R.id.agent_base_info_layout);
        mImgPic = (ImageView)findViewById(R.id.img_pic);
        mTvName = (TextView)findViewById(R.id.tv_name);
        mVNameCity = findViewById(R.id.v_name_city);
        mTvCity = (TextView)findViewById(R.id.tv_city);
        mTvDept = (TextView)findViewById(R.id.tv_dept);
        mTvRoomId = (TextView)findViewById(R.id.tv_room_id);
        mTvRoomHot = (TextView)findViewById(R.id.tv_room_hot);
        mTvRoomManager = (TextView)findViewById(R.id.tv_room_manager);
        mImgClose = (ImageView)findViewById(R.id.img_close);
        mMediaLiveToolsView = (MediaLiveToolsView)findViewById(R.id.mediaLiveToolsView);
        mDanMuView = (DanMuView) findViewById(R.id.danMuView);
        mIncludeHouseLayout = (ConstraintLayout)findViewById(R.id.include_house_layout);
        mImgHouse = (ImageView)findViewById(R.id.img_house);
        mTvHouseName = (TextView)findViewById(R.id.tv_house_name);
        mTvHouseDes = (TextView)findViewById(R.id.tv_house_des);
        mTvHousePrice = (TextView)findViewById(R.id.tv_house_price);
        mImgDelete = (ImageView)findViewById(R.id.img_delete);
        mMediaLiveInputView = (MediaLiveInputView)findViewById(R.id.mediaLiveInputView);

        // Only the close and delete buttons are wired to this view's listener.
        mImgClose.setOnClickListener(mNoDoubleClickListener);
        mImgDelete.setOnClickListener(mNoDoubleClickListener);
    }

    public void updateDanMu(List<DanMuBean> data , String endTime){
        // A null or empty batch is dropped so the comment view is never called with nothing to
        // add; endTime is passed through unchanged.
        if(data == null || data.size() == 0){
            return;
        }
        mDanMuView.addData(data, endTime);
    }

    /**
     * 设置主播信息
     */
    public void setRoomInfo(LiveRoomInfo liveBean, boolean isPlaying){
        // The head picture goes through JJSUtils.imageUrl and is circle-cropped, with the default
        // head image both while loading and on failure. The house card appears only when the room
        // has house info and isPlaying is true; for example, a room with a house but isPlaying
        // false gets the card set to GONE, which also frees its space.
        mRoomInfo = liveBean;
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.centerCrop();
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.live_default_head) // 设置占位图
                .error(R.mipmap.live_default_head);// 设置错误图片
        Glide.with(this).load(JJSUtils.imageUrl(liveBean.getHeadPic())).apply(options).into(mImgPic);
        mTvName.setText(liveBean.getWorkerName());
        mTvCity.setText(liveBean.getCity());
        mTvDept.setText(liveBean.getDeptName());
        mTvRoomId.setText("直播间ID："+liveBean.getLiveNum());
        mTvRoomHot.setText("热度 "+liveBean.getHot());

        if(liveBean.getHouseInfo() != null && isPlaying){
            mIncludeHouseLayout.setVisibility(View.VISIBLE);

            // Corner radius is 2 dp converted to pixels so the rounding looks the same at every
            // screen density.
            RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dip2px(2));
            mRequestOptions = new RequestOptions();
            mRequestOptions.centerCrop();
            options = RequestOptions.bitmapTransform(roundedCorners)
                    .placeholder(R.mipmap.default_house_img) // 设置占位图
                    .error(R.mipmap.default_house_img);// 设置错误图片
            Glide.with(this).load(liveBean.getHouseInfo().getHouseImage()).apply(options).into(mImgHouse);
            mTvHouseName.setText(liveBean.getHouseInfo().getHouseTitle());
            mTvHouseDes.setText(liveBean.getHouseInfo().getHouseDesc());
            mTvHousePrice.setText(liveBean.getHouseInfo().getHousePrice());
        }else{
            mIncludeHouseLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 接口返回数据
     * 改变热度和推荐房源
     */
    public void upDateDynamicData(DynamicData data, boolean isPlay){

        // data must be non-null. Only heat and the house card are refreshed; host details keep
        // what setRoomInfo set. The card follows the same rule as in setRoomInfo, so a reply
        // without house info hides a card that was showing.
        mTvRoomHot.setText("热度 "+data.getHot());

        if(data.getHouseInfo() != null && isPlay){
            mIncludeHouseLayout.setVisibility(View.VISIBLE);

            RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dip2px(2));
            RequestOptions  mRequestOptions = new RequestOptions();
            mRequestOptions.centerCrop();
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                    .placeholder(R.mipmap.default_house_img) // 设置占位图
                    .error(R.mipmap.default_house_img);// 设置错误图片
            Glide.with(this).load(data.getHouseInfo().getHouseImage()).apply(options).into(mImgHouse);
            mTvHouseName.setText(data.getHouseInfo().getHouseTitle());
            mTvHouseDes.setText(data.getHouseInfo().getHouseDesc());
            mTvHousePrice.setText(data.getHouseInfo().getHousePrice());
        }else{
            mIncludeHouseLayout.setVisibility(View.GONE);
        }
    }

    public void setUserType(LiveStateEnum.UserType userType){
        mMediaLiveInputView.setUserType(userType);
        // A plain USER gets no tool bar, manager label or delete button. Any other type gets the
        // tool bar set to the LIVE state and the delete button, and the manager label shows only
        // for MANAGER.
        if(userType == LiveStateEnum.UserType.USER){
            mMediaLiveToolsView.setVisibility(View.GONE);
            mTvRoomManager.setVisibility(View.GONE);
            mImgDelete.setVisibility(View.GONE);
        }else{
            mMediaLiveToolsView.setStatus(LiveStateEnum.LiveState.LIVE, userType);
            mMediaLiveToolsView.setVisibility(View.VISIBLE);
            mImgDelete.setVisibility(View.VISIBLE);
            if(userType == LiveStateEnum.UserType.MANAGER){
                mTvRoomManager.setVisibility(View.VISIBLE);
            }else{
                mTvRoomManager.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Only the input bar reacts to keyboard changes in this view.
     */
    public void setKeyBordShow(boolean isShow){
        mMediaLiveInputView.setKeyBordShow(isShow);
    }

    private void showDeleteHouseDialog() {
        BasicMyDialog basicMyDialog = new BasicMyDialog(context);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg("确认取消推荐房源到直播间吗？");
        basicMyDialog.setCancelText("取消");
        basicMyDialog.setOkText("确定");
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                // Index 1 is the only button index that sends the cancel request; any other index
                // leaves the recommendation in place.
                if(index == 1){
                    cancelRecHouse();
                }
            }
        });
        basicMyDialog.show();
    }

    private void cancelRecHouse(){
        // The endpoint is built from the host configured for this context, and the only parameter
        // is the current room's liveId.
        String interfaceUri = HostManage.getRalravikApi(context) + "/fang-api/live/cancel-recHouse";
        Map params = new HashMap();
        params.put("liveId", mRoomInfo.getLiveId());
        // Errors and unsuccessful replies are shown as a toast. A successful reply only notifies
        // the callback; this view does not hide the house card itself, so the UI change is left to
        // the callback or a later upDateDynamicData.
        NetworkTask.getInstance().OkHttpNoteApi(interfaceUri, params, new
                FastJsonCallback(context, interfaceUri, params) {
            @Override
            public void _onError(String errMessage) {
                ToastUtil.showSingletonToasts(errMessage);
            }
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    if(mLiveToolsImpl != null){
                        mLiveToolsImpl.onCancelHouseClick();
                    }
                } else {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }
            }
        });
    }
}
