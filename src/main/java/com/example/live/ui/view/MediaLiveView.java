/*
 * The main live-room overlay. It inflates view_live_layout and binds the agent header, the room id
 * and heat labels, a recommended-house card, the tool bar, the danmu list and the input view. The
 * host fills it with setRoomInfo first and then refreshes it through upDateDynamicData,
 * updateDanMu, setLivePause, setUserType and setKeyBordShow. setLiveToolsImpl hands one callback
 * to this view and to three child views, so every user action ends at the same handler. Tapping
 * the delete icon opens a confirmation dialog. On confirmation cancelRecHouse posts the liveId
 * saved by setRoomInfo and tells the handler when the server reports success.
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
import com.belrario.basicui.widget.ExpandableLinearLayout.UIUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播时主体UI控制(弹幕区域、房源推荐区域、直播间信息及热度显示、编辑区域操作图标、评论区等)
 */
public class MediaLiveView extends FrameLayout implements OnNoDoubleClick {

    private Context context;

    private DanMuView mDanMuView;
    private MediaLiveInputView mMediaLiveInputView;
    private ImageView mImgClose;
    private TextView mTvRoomId;
    private TextView mTvRoomHot;
    private TextView mTvLivePauseTips;

    private TextView mTvRoomManager;
    private MediaLiveToolsView mMediaLiveToolsView;
    private ConstraintLayout mIncludeHouseLayout;
    private ConstraintLayout mHouseLayout;
    private ImageView mImgHouse;
    private TextView mTvHouseName;
    private TextView mTvHouseDes;
    private TextView mTvHousePrice;
    private ImageView mImgDelete;

    private NoDoubleClickListener mNoDoubleClickListener;
    private ConstraintLayout mAgentBaseInfoLayout;
    private TextView mTvName;
    private View mVNameCity;
    private TextView mTvCity;
    private TextView mTvDept;
    private ImageView mImgPic;
    private LiveToolsImpl mLiveToolsImpl;
    /**
     * Held so cancelRecHouse can read the liveId. upDateDynamicData does not replace it.
     */
    private LiveRoomInfo mRoomInfo; //直播间信息
    private ConstraintLayout mLayoutRoomInfo;

    public MediaLiveView(Context context) {
        super(context);
        initView(context);
    }

    public MediaLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        // The layout is inflated first, because every findViewById below depends on it.
        View.inflate(context, R.layout.view_live_layout, this);
        this.context = context;
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLayoutRoomInfo = findViewById(R.id.layout_room_info);
        mAgentBaseInfoLayout = findViewById(R.id.agent_base_info_layout);
        mImgPic = findViewById(R.id.img_pic);
        mTvName = findViewById(R.id.tv_name);
        mVNameCity = findViewById(R.id.v_name_city);
        mTvCity = findViewById(R.id.tv_city);
        mTvDept = findViewById(R.id.tv_dept);
        mTvRoomId = findViewById(R.id.tv_room_id);
        mTvRoomHot = findViewById(R.id.tv_room_hot);
        mTvRoomManager = findViewById(R.id.tv_room_manager);
        mImgClose = findViewById(R.id.img_close);
        mMediaLiveToolsView = findViewById(R.id.mediaLiveToolsView);
        mDanMuView = findViewById(R.id.danMuView);
        mMediaLiveInputView = findViewById(R.id.mediaLiveInputView);
        mIncludeHouseLayout = findViewById(R.id.include_house_layout);
        mHouseLayout = findViewById(R.id.house_layout);
        mImgHouse = findViewById(R.id.img_house);
        mTvHouseName = findViewById(R.id.tv_house_name);
        // House name and price are set bold once here, and later setText calls keep that style.
        TextViewUtils.setBoldText(mTvHouseName);
        mTvHouseDes = findViewById(R.id.tv_house_des);
        mTvHousePrice = findViewById(R.id.tv_house_price);
        TextViewUtils.setBoldText(mTvHousePrice);
        mImgDelete = findViewById(R.id.img_delete);
        mTvLivePauseTips = findViewById(R.id.tv_live_pause_tips);

        // The tool bar starts in the agent live layout; setUserType sets the live layout of the
        // type it is given.
        mMediaLiveToolsView.setStatus(LiveStateEnum.LiveState.LIVE, LiveStateEnum.UserType.AGENT);

        // Only close and delete use this view's listener; the tool bar buttons are wired inside
        // MediaLiveToolsView.
        mImgClose.setOnClickListener(mNoDoubleClickListener);
        mImgDelete.setOnClickListener(mNoDoubleClickListener);
    }

    public void setLiveToolsImpl(LiveToolsImpl liveToolsImpl) {
        // The same handler is stored here and pushed to the tool bar, danmu and input views.
        // Calling this again replaces it in all four.
        mLiveToolsImpl = liveToolsImpl;
        mMediaLiveToolsView.setLiveToolsImpl(liveToolsImpl);
        mDanMuView.setLiveToolsImpl(liveToolsImpl);
        mMediaLiveInputView.setLiveToolsImpl(liveToolsImpl);
    }

    public void updateDanMu(List<DanMuBean> list, String type){
        // A null or empty list returns early, so DanMuView.addData only receives data. The type
        // string is passed through unchanged.
        if (list == null || list.size() == 0) return;
        mDanMuView.addData(list, type);
    }

    public void setLivePause(boolean pause) {
        // Only the pause tip text is shown or hidden here. The tool bar's own pause flag is not
        // touched.
        if (pause) {
            mTvLivePauseTips.setVisibility(VISIBLE);
        }else {
            mTvLivePauseTips.setVisibility(GONE);
        }
    }

    /**
     * 设置直播间信息，初始化设置 ，后续有还是需要更新数据
     * @param liveRoomInfo
     */
    public void setRoomInfo(LiveRoomInfo liveRoomInfo){
        // liveRoomInfo is dereferenced without a check, so it must not be null.
        mRoomInfo = liveRoomInfo;
        RequestOptions options =new RequestOptions().centerCrop();
        // The head image is cropped to a circle, with live_default_head used as both placeholder
        // and error image.
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.live_default_head).error(R.mipmap.live_default_head);
        Glide.with(this).load(JJSUtils.imageUrl(liveRoomInfo.getHeadPic())).apply(options).into(mImgPic);
        mTvName.setText(liveRoomInfo.getWorkerName());
        mTvCity.setText(liveRoomInfo.getCity());
        mTvDept.setText(liveRoomInfo.getDeptName());
        // For example, a live number of 1024 and a heat of 56 show "直播间ID：1024" and "热度 56".
        mTvRoomId.setText("直播间ID："+liveRoomInfo.getLiveNum());
        mTvRoomHot.setText("热度 "+liveRoomInfo.getHot());
        // The house card is shown only when house info is present. Otherwise the whole included
        // layout is hidden.
        if (liveRoomInfo.getHouseInfo() != null) {
            mIncludeHouseLayout.setVisibility(VISIBLE);
            // The 2 dp corner radius is turned into pixels for the current display before the
            // image loads.
            RoundedCorners roundedCorners = new RoundedCorners(UIUtils.dip2Px(context,2));
            RequestOptions option =new RequestOptions().centerCrop();
            option = RequestOptions.bitmapTransform(roundedCorners).placeholder(R.mipmap.default_house_img).error(R.mipmap.default_house_img);
            Glide.with(this).load(liveRoomInfo.getHouseInfo().getHouseImage()).apply(option).into(mImgHouse);
            mTvHouseName.setText(liveRoomInfo.getHouseInfo().getHouseTitle());
            mTvHouseDes.setText(liveRoomInfo.getHouseInfo().getHouseDesc());
            mTvHousePrice.setText(liveRoomInfo.getHouseInfo().getHousePrice());
            // The click listener only passes the view to DSAgent.onClickView. Each call sets a new
            // listener that replaces the previous one.
            mHouseLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                }
            });
        }else {
            mIncludeHouseLayout.setVisibility(GONE);
        }
    }

    /**
     * 更新直播间热度及推荐房源
     * @param dynamicData
     */
    public void upDateDynamicData(DynamicData dynamicData){
        // dynamicData must not be null. Only the heat and the house card change here, while the
        // header, room id and saved room info stay as setRoomInfo left them.
        mTvRoomHot.setText("热度 " + dynamicData.getHot());
        if (dynamicData.getHouseInfo() != null) {
            mIncludeHouseLayout.setVisibility(VISIBLE);
            RoundedCorners roundedCorners = new RoundedCorners(UIUtils.dip2Px(context,2));
            RequestOptions singleLocateOption = new RequestOptions().centerCrop();
            singleLocateOption = RequestOptions.bitmapTransform(roundedCorners).placeholder(R.mipmap.default_house_img).error(R.mipmap.default_house_img);
            Glide.with(this).load(dynamicData.getHouseInfo().getHouseImage()).apply(singleLocateOption).into(mImgHouse);
            mTvHouseName.setText(dynamicData.getHouseInfo().getHouseTitle());
            mTvHouseDes.setText(dynamicData.getHouseInfo().getHouseDesc());
            mTvHousePrice.setText(dynamicData.getHouseInfo().getHousePrice());
            mHouseLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                }
            });
        }else {
            // A null house info hides the card, the same as in setRoomInfo.
            mIncludeHouseLayout.setVisibility(GONE);
        }
    }

    /**
     * 不同用户类型时 显示不同控件
     * @param type
     */
    public void setUserType(LiveStateEnum.UserType type){
        // The input view gets every type, including USER, before the visibility branch runs.
        mMediaLiveInputView.setUserType(type);
        // Users lose the tool bar, manager label and delete icon. Other types get the tool bar
        // back in their own live layout; img_delete visibility is not restored here.
        if (type == LiveStateEnum.UserType.USER) {
            mMediaLiveToolsView.setVisibility(GONE);
            mTvRoomManager.setVisibility(GONE);
            mImgDelete.setVisibility(GONE);
        }else {
            // Non-user types get the tool bar in their LIVE layout. For MANAGER, play/pause and
            // camera are hidden, and the manager label becomes visible on the next lines.
            mMediaLiveToolsView.setStatus(LiveStateEnum.LiveState.LIVE, type);
            mMediaLiveToolsView.setVisibility(VISIBLE);
            if (type == LiveStateEnum.UserType.MANAGER) {
                mTvRoomManager.setVisibility(VISIBLE);
            }else {
                mTvRoomManager.setVisibility(GONE);
            }
        }
    }

    /**
     *  更新键盘状态
     * @param isShow
     */
    public void setKeyBordShow(boolean isShow){
        // The state is passed through to the input view; this view changes nothing itself.
        mMediaLiveInputView.setKeyBordShow(isShow);
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.img_close) {
            // With no handler set, a close tap is ignored.
            if(mLiveToolsImpl != null){
                mLiveToolsImpl.onCloseClick();
            }
        }else if(v.getId() == R.id.img_delete){
            // Delete sends no request directly; it only runs after the dialog is confirmed.
            showDeleteHouseDialog();
        }
    }

    /**
     * 显示取消推荐房源弹框
     */
    private void showDeleteHouseDialog() {
        BasicMyDialog dialog = new BasicMyDialog(context);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("确认取消推荐房源到直播间吗？");
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // Only a which value of 1 starts cancelRecHouse; any other value does nothing in
                // this listener.
                if(which == 1)
                    cancelRecHouse();
            }
        });
        dialog.show();
    }

    /**
     * 取消房源推荐
     */
    private void cancelRecHouse() {
        // The endpoint is the host from HostManage joined with a fixed path.
        String url= HostManage.getRalravikApi(context) + "/fang-api/live/cancel-recHouse";
        Map<String, Object> params = new HashMap<>();
        // mRoomInfo is read here, so setRoomInfo must have run before the delete icon can be used
        // safely.
        params.put("liveId", mRoomInfo.getLiveId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context,url,params) {

            @Override
            public void _onError(String error) {
                // The error text from the callback is shown as a single toast.
                ToastUtil.showSingletonToasts(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                // On success only the handler is told. This view does not hide the house card
                // itself.
                if (res.isSuccess()) {
                    if (mLiveToolsImpl != null) {
                        mLiveToolsImpl.onCancelHouseClick();
                    }
                }else {
                    // On failure the server's error message is shown, and the handler is not
                    // called.
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }
        });

    }
}
