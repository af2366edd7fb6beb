/*
 * Hosts a full-screen viewer for one house's media list, passed in through the Intent, switching
 * between a video player fragment and an image album fragment in the same container. onCreate
 * reads the extras, binds the views, then getVideoAlbumFragment picks the first fragment from the
 * type of the item at currentPosition. The tab clicks later show, hide or lazily create either
 * fragment, and VR and virtual-decoration items open a web page instead. Every fragment method
 * shares the fragmentTransaction field: the caller begins it, initVideo or initAlbum only add to
 * it, and the caller commits. A share popup and a favourite toggle, which calls the server and
 * keeps the latest state in newCollect, complete the screen.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.entity.PhotoTypeNew;
import com.belrario.esf.fragment.InvestigationPhotoOperateFragment;
import com.belrario.esf.fragment.VideoPlayerOnlyFragment;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 类功能描述：看房视频/相册播放页面
 * */
public class LookHouseByVideoPhotoActivity extends BaseFragmentActivity implements View.OnClickListener{

    private TextView tvVedio;
    private TextView tvPhoto;
    /**
     * Indexes the full mixed list esfAlbumVideoPics, not the filtered image list. collection()
     * uses it to pick the fhId, and initAlbum passes it on as the album's start position.
     */
    private int currentPosition;//当前播放的下标
    private int photoPosition;//点击相册时的图片下标

    private InvestigationPhotoOperateFragment mInvestigationPhotoOperateFragment;
    /**
     * Decides the share popup's options: 1 shows only the rent entry, 2 only the sell entry, and
     * any other value shows both.
     */
    private int rsType;

    private List<EsfAlbumPic> esfAlbumVideoPics;
    /**
     * Begun by the caller and then filled by initVideo or initAlbum, so those two methods must
     * only run after beginTransaction and before the commit.
     */
    FragmentTransaction fragmentTransaction;

    private RelativeLayout flContent;
    private VideoPlayerOnlyFragment mVideoPlayerOnlyFragment;
    private TextView tvVR;//虚拟漫游
    private TextView tvXNZX;//虚拟装修
    private LinearLayout llTopTitle;
    private ImageView ivCollection;//收藏
    private ImageView ivShare;//分享
    private ImageView titleBack;//返回
    private LinearLayout llBottomPart;
    private PopupWindow pop;
    private String houseId;
    private boolean oldCollect;
    /**
     * Starts equal to the Intent's "collect" flag and is flipped only after a successful server
     * response. It picks both the endpoint and the icon.
     */
    private boolean newCollect;
    /**
     * Built on the first collectCancleHouse call and reused after that, so later requests send the
     * fhId stored by that first call.
     */
    Map collectRequestParams;//收藏请求参数map
    /**
     * True while a favourite request is in flight. collection() ignores taps until _onError or
     * onResponse clears it.
     */
    private boolean isResposeClick;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_lookhouse_byvediophoto);

        // Must come before initVew, which reads newCollect and esfAlbumVideoPics to set the
        // favourite icon and the VR tabs.
        getIntentData();
        initVew();

        // Runs after initVew because it colours tvVedio and tvPhoto and uses flContent as the
        // fragment container.
        getVideoAlbumFragment();
    }

    /*
    * 获取页面传递的参数
    * */
    private void getIntentData() {
        currentPosition = getIntent().getIntExtra("currentPosition",0);
        photoPosition = getIntent().getIntExtra("photoPosition",0);
        houseId = getIntent().getStringExtra("HOUSEID");
        rsType = getIntent().getIntExtra("rsType",0);
        oldCollect = getIntent().getBooleanExtra("collect", false);
        newCollect = oldCollect;
        // Unchecked cast of a Serializable extra. If there is no "list" extra this is null, which
        // is why later code checks for null before using the list.
        esfAlbumVideoPics = (List<EsfAlbumPic>) getIntent().getSerializableExtra("list");
    }

    /*
    * 初始化控件
    * */
    private void initVew() {
        llTopTitle = (LinearLayout) findViewById(R.id.layoutTitle);
        titleBack = (ImageView) findViewById(R.id.title_back);
        ivCollection = (ImageView) findViewById(R.id.iv_collection);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        flContent = (RelativeLayout) findViewById(R.id.fl_content);
        tvVedio = (TextView) findViewById(R.id.tv_video);
        tvPhoto = (TextView) findViewById(R.id.tv_photo);
        tvVR = (TextView) findViewById(R.id.tv_vr);
        tvXNZX = (TextView) findViewById(R.id.tv_xnzx);
        llBottomPart = (LinearLayout) findViewById(R.id.ll_bottom_part);
        tvVedio.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvVR.setOnClickListener(this);
        tvXNZX.setOnClickListener(this);
        // The first icon comes from the Intent flag. After that only a successful
        // collectCancleHouse response changes it.
        ivCollection.setImageResource(newCollect ? R.mipmap.collect_select : R.mipmap.collect_normal);
        // The scan stops at the first VR or XNZX item. For example, with [IMAGE, VR, XNZX] only
        // tvVR is made visible.
        if (esfAlbumVideoPics!=null){
            for (EsfAlbumPic esfAlbumPic: esfAlbumVideoPics) {
                if (esfAlbumPic.getPhotoType() == PhotoTypeNew.VR){
                    tvVR.setVisibility(View.VISIBLE);
                    break;
                }else if (esfAlbumPic.getPhotoType() == PhotoTypeNew.XNZX){
                    tvXNZX.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /*
    * 界面恢复时根据当前显示的fragment设置标签颜色
    * */
    @Override
    protected void onResume() {
        super.onResume();
        // Recolours the tabs from whichever fragment is visible, resetting VR and virtual
        // decoration to white. If neither fragment exists, the colours stay as they are.
        if (mVideoPlayerOnlyFragment != null && mVideoPlayerOnlyFragment.isVisible()){
            tvPhoto.setTextColor(getResources().getColor(R.color.white));
            tvVedio.setTextColor(Color.parseColor("#E03236"));
            tvVR.setTextColor(getResources().getColor(R.color.white));
            tvXNZX.setTextColor(getResources().getColor(R.color.white));
        }else if (mInvestigationPhotoOperateFragment!= null && mInvestigationPhotoOperateFragment.isVisible()){
            tvPhoto.setTextColor(Color.parseColor("#E03236"));
            tvVedio.setTextColor(getResources().getColor(R.color.white));
            tvVR.setTextColor(getResources().getColor(R.color.white));
            tvXNZX.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to DSAgent before it is handled.
        DSAgent.onClickView(v);
        // The landscape ids belong to the title bar that initVideo inflates. Its buttons use this
        // same listener, so portrait and landscape controls behave the same.
        if (v.getId() == R.id.title_back || v.getId() == R.id.title_back_landscape){
            goBack();
        }else if (v.getId() == R.id.iv_share || v.getId() == R.id.iv_share_landscape) {
            //分享
            share(v);
        }else if (v.getId() == R.id.iv_collection || v.getId() == R.id.iv_collection_landscape) {
            //收藏
            collection();
        }else if(v.getId() == R.id.tv_video){
            tvVedio.setTextColor(Color.parseColor("#E03236"));
            tvPhoto.setTextColor(getResources().getColor(R.color.white));
            tvVR.setTextColor(getResources().getColor(R.color.white));
            tvXNZX.setTextColor(getResources().getColor(R.color.white));
            // A fresh transaction for each tab switch. initVideo adds to this transaction when the
            // fragment does not exist yet.
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (mVideoPlayerOnlyFragment == null){
                initVideo();
            }else {
                fragmentTransaction.show(mVideoPlayerOnlyFragment);
            }
            if (mInvestigationPhotoOperateFragment != null)
                fragmentTransaction.hide(mInvestigationPhotoOperateFragment);
            // Each switch is pushed on the fragment back stack. onBackPressed below never calls
            // super, so the back key does not pop these entries.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }else if(v.getId() == R.id.tv_photo){
            tvPhoto.setTextColor(Color.parseColor("#E03236"));
            tvVedio.setTextColor(getResources().getColor(R.color.white));
            tvVR.setTextColor(getResources().getColor(R.color.white));
            tvXNZX.setTextColor(getResources().getColor(R.color.white));
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (mInvestigationPhotoOperateFragment == null){
                // Only the first album creation resets currentPosition to the tapped photo index.
                // Later switches keep whatever value currentPosition had.
                currentPosition = photoPosition;
                initAlbum();
            }else {
                fragmentTransaction.show(mInvestigationPhotoOperateFragment);
            }
            if (mVideoPlayerOnlyFragment != null)
                fragmentTransaction.hide(mVideoPlayerOnlyFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }else if (v.getId() == R.id.tv_vr){
            // Opens the first VR item found. If its URL is empty, a toast shows and the method
            // returns without opening anything.
            for (EsfAlbumPic esfAlbumPic: esfAlbumVideoPics) {
                if (esfAlbumPic.getPhotoType() == PhotoTypeNew.VR){
                    tvVR.setTextColor(Color.parseColor("#E03236"));
                    tvPhoto.setTextColor(getResources().getColor(R.color.white));
                    tvVedio.setTextColor(getResources().getColor(R.color.white));
                    //跳转VR
                    String vrUrl = esfAlbumPic.getVrUrl();
                    if (TextUtils.isEmpty(vrUrl)){
                        ToastUtil.showSingletonToast("VR访问路径为空");
                        return;
                    }
                    Intent vrIntent = new Intent();
                    try {
                        // The web activity is looked up by class name at runtime. If it cannot be
                        // found, the exception is printed and no screen opens.
                        vrIntent.setClass(this, Class.forName("com.belrario.oa.esf.activity.WebViewActivity"));
                        vrIntent.putExtra("advers", vrUrl);
                        vrIntent.putExtra("title", "VR看房");
                        startActivity(vrIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }else if (v.getId() == R.id.tv_xnzx){
            // Same flow as the VR branch, but for the first XNZX item, with its own title and
            // toast text.
            for (EsfAlbumPic esfAlbumPic: esfAlbumVideoPics) {
                if (esfAlbumPic.getPhotoType() == PhotoTypeNew.XNZX){
                    tvXNZX.setTextColor(Color.parseColor("#E03236"));
                    tvVR.setTextColor(getResources().getColor(R.color.white));
                    tvPhoto.setTextColor(getResources().getColor(R.color.white));
                    tvVedio.setTextColor(getResources().getColor(R.color.white));
                    //跳转虚拟装修
                    String vrUrl = esfAlbumPic.getVrUrl();
                    if (TextUtils.isEmpty(vrUrl)){
                        ToastUtil.showSingletonToast("虚拟装修访问路径为空");
                        return;
                    }
                    Intent xnzxIntent = new Intent();
                    try {
                        xnzxIntent.setClass(this, Class.forName("com.belrario.oa.esf.activity.WebViewActivity"));
                        xnzxIntent.putExtra("advers", vrUrl);
                        xnzxIntent.putExtra("title", "虚拟装修");
                        startActivity(xnzxIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /*
    *分享事件
    * */
    private void share(View v) {
        // Works as a toggle: if a popup is showing it is dismissed, otherwise a new popup is built
        // and shown. A new PopupWindow replaces pop on every open.
        if (!isFinishing() && pop != null && pop.isShowing()){
            pop.dismiss();
        }else {
            showFilterDialog(v);
        }
    }

    /*
    * 收藏
    * */
    private void collection(){

        // Needs no request in flight and a currentPosition inside the list bounds. For example,
        // with 3 items, position 3 or -1 does nothing.
        if(!isResposeClick && esfAlbumVideoPics != null
                && currentPosition >= 0 && currentPosition < esfAlbumVideoPics.size()){
            isResposeClick = true;
            collectCancleHouse(esfAlbumVideoPics.get(currentPosition).getFhId());
        }
    }

    /*
    * 返回事件
    * */
    private void goBack() {
        // Same logic as onBackPressed. The fragment is always marked toFloatingWindow first, then
        // currentState 0 only requests portrait, and any other state finishes the activity.
        if (mVideoPlayerOnlyFragment != null){
            mVideoPlayerOnlyFragment.toFloatingWindow = true;
            if (mVideoPlayerOnlyFragment.currentState == 0){
                //横屏切换竖屏
                LookHouseByVideoPhotoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else {
                //结束当前activity
                finish();
            }
        }else {
            //结束当前activity
            finish();
        }
    }

    private void showFilterDialog(View myView) {
        View pv = LayoutInflater.from(this).inflate(R.layout.pop_window_new, null);
        pop = new PopupWindow(pv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Measured with UNSPECIFIED specs so the natural content width is known before showing.
        // The xOff offset below needs that width.
        pv.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popMeasuredWidth = pv.getMeasuredWidth();

        //点击空白以外的地方pop消失
        ColorDrawable colorDrawable = new ColorDrawable(0);
        // ColorDrawable(0) is fully transparent, so the popup shows only its own layout.
        pop.setBackgroundDrawable(colorDrawable);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Resets the window alpha to fully opaque, so the screen behind the popup is not dimmed.
        WindowManager.LayoutParams bgAlpha = this.getWindow().getAttributes();
        bgAlpha.alpha = 1f;
        this.getWindow().setAttributes(bgAlpha);

        // Tapping the popup's root view closes it.
        pv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing() && pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        TextView tvSell = (TextView) pv.findViewById(R.id.tvSell);
        tvSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // Dismisses first, then opens the sell detail page: the EsfURL.getWapEsf prefix
                // joined with houseId.
                if (!isFinishing() && pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                Intent intent = new Intent();
                Class<?> c = null;
                try {
                    c = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                    intent.setClass(LookHouseByVideoPhotoActivity.this, c);
                    intent.putExtra("advers", EsfURL.getWapEsf(LookHouseByVideoPhotoActivity.this) + houseId);
                    intent.putExtra("title", "房源详情");
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        final TextView tvRent = (TextView) pv.findViewById(R.id.tvRent);
        tvRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                if (!isFinishing() && pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                Intent intent = new Intent();
                Class<?> c = null;
                try {
                    c = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                    intent.setClass(LookHouseByVideoPhotoActivity.this, c);
                    // The rent entry matches the sell entry but uses the EsfURL.getWapZf prefix.
                    intent.putExtra("advers", EsfURL.getWapZf(LookHouseByVideoPhotoActivity.this) + houseId);
                    intent.putExtra("title", "房源详情");
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        if (rsType == 1){
            tvSell.setVisibility(View.GONE);
            tvRent.setVisibility(View.VISIBLE);
        }else if (rsType == 2){
            tvRent.setVisibility(View.GONE);
            tvSell.setVisibility(View.VISIBLE);
        }else {
            tvRent.setVisibility(View.VISIBLE);
            tvSell.setVisibility(View.VISIBLE);
        }

        // Shifts the popup so its right edge ends half an anchor width past the anchor's right
        // edge. For example, popup 300 and anchor 60 give xOff = -(300-60-30) = -210, so the right
        // edge lands at anchor left + 90.
        int xOff = -(popMeasuredWidth - myView.getWidth() - myView.getWidth() / 2);
        // If the anchor has no window token yet, showing waits until it is attached. The listener
        // removes itself so the popup is shown only once.
        if (myView.getWindowToken() != null) {
            pop.showAsDropDown(myView, xOff, 0);
        } else {
            myView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        pop.showAsDropDown(myView, xOff, 0);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
    }

    /*
     * 收藏/取消收藏房源
     */
    protected void collectCancleHouse(long fhId) {
        // fhId is read only when the map is first created, as described at the field.
        if (collectRequestParams == null) {
            collectRequestParams = new HashMap();
            collectRequestParams.put("fhId", fhId + "");
        }
        String url;
        // When the house is currently a favourite, the delete endpoint is called, otherwise the
        // save endpoint. The response then flips newCollect.
        if (newCollect) {
            url = HostManage.getBaseUrl(LookHouseByVideoPhotoActivity.this) + "/jjrplus/favorite/deleteFavorite";
        } else {
            url = HostManage.getBaseUrl(LookHouseByVideoPhotoActivity.this) + "/jjrplus/favorite/saveFavorite";
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, collectRequestParams, new FastJsonCallback(LookHouseByVideoPhotoActivity.this, url, collectRequestParams) {
            @Override
            public void _onError(String e) {
                // Both callbacks clear the in-flight flag first, so a failed request still allows
                // the next tap.
                isResposeClick = false;
                CommonUtil.showResposeError("");
            }
            @Override
            public void onResponse(HttpRes httpRes) {
                isResposeClick = false;
                try {
                    // Only a success flips newCollect and updates the icon. A failure reply or an
                    // exception leaves the state as it was and shows an error.
                    if (httpRes.isSuccess()) {
                        newCollect = !newCollect;
                        ToastUtil.showSingletonToast(newCollect?"收藏成功":"取消收藏成功");
                        ivCollection.setImageResource(newCollect ? R.mipmap.collect_select : R.mipmap.collect_normal);
                        ivCollection.setImageResource(newCollect ? R.mipmap.collect_select : R.mipmap.collect_normal);
                    } else {
                        CommonUtil.showResposeError(httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.showResposeError("");
                }
            }
        });
    }

    /*
    * 加载视频/相册fragment
    * */
    private void getVideoAlbumFragment() {
        // Picks the first fragment from the item at currentPosition. For example, with [VIDEO,
        // IMAGE, IMAGE], position 0 opens the video and position 2 opens the album starting at
        // photoPosition.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (esfAlbumVideoPics != null && esfAlbumVideoPics.size()>0
                && currentPosition < esfAlbumVideoPics.size() && currentPosition >=0
                && esfAlbumVideoPics.get(currentPosition).getPhotoType() == PhotoTypeNew.VIDEO){
            tvVedio.setTextColor(Color.parseColor("#E03236"));
            tvPhoto.setTextColor(getResources().getColor(R.color.white));
            if (mVideoPlayerOnlyFragment == null){
                initVideo();
            }
        }else {
            tvPhoto.setTextColor(Color.parseColor("#E03236"));
            tvVedio.setTextColor(getResources().getColor(R.color.white));
            currentPosition = photoPosition;
            initAlbum();
        }
        // One commit covers whichever fragment was added, and it is allowed after state loss so it
        // does not fail if state is already saved.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /*
    * 显示视频
    * */
    private void initVideo() {
        if (esfAlbumVideoPics!=null && esfAlbumVideoPics.size()>0){
            // There is no break, so the last VIDEO item wins. With two videos, the second one is
            // played.
            for (EsfAlbumPic esfAlbumPic : esfAlbumVideoPics) {
                if (esfAlbumPic.getPhotoType() == PhotoTypeNew.VIDEO) {
                    mVideoPlayerOnlyFragment = VideoPlayerOnlyFragment.newInstance(esfAlbumPic);
                }
            }
        }
        if (mVideoPlayerOnlyFragment == null){
            // With no VIDEO item, the fragment is still created, with a null item.
            mVideoPlayerOnlyFragment = VideoPlayerOnlyFragment.newInstance(null);
        }
        mVideoPlayerOnlyFragment.setViewCallBack(new VideoPlayerOnlyFragment.ViewCallBack() {
            @Override
            public void onViewCallBack(boolean isVisible) {
                // When the fragment reports isVisible false, both the activity's bars are hidden
                // and the landscape title bar is shown. True reverses this.
                llBottomPart.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                llTopTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                //设置横屏时自己的标题栏
                if (!isVisible){
                    // The landscape bar is inflated and added to flContent only once, then just
                    // shown or hidden on later calls.
                    if (viewTopLandScape == null) {
                        //inflate一个布局，将其添加到显示控件的容器当中
                        viewTopLandScape = LayoutInflater.from(LookHouseByVideoPhotoActivity.this).inflate(R.layout.layout_video_player_title_bar, flContent, false);
                        ivBack = (ImageView) viewTopLandScape.findViewById(R.id.title_back_landscape);
                        iv_collection = (ImageView) viewTopLandScape.findViewById(R.id.iv_collection_landscape);
                        iv_share = (ImageView) viewTopLandScape.findViewById(R.id.iv_share_landscape);
                        flContent.addView(viewTopLandScape);
                        ivBack.setOnClickListener(LookHouseByVideoPhotoActivity.this);
                        iv_collection.setOnClickListener(LookHouseByVideoPhotoActivity.this);
                        iv_share.setOnClickListener(LookHouseByVideoPhotoActivity.this);
                    }
                    viewTopLandScape.setVisibility(View.VISIBLE);
                }else {
                    if (viewTopLandScape != null)viewTopLandScape.setVisibility(View.GONE);
                }
            }
        });
        // Only adds to the transaction already begun by the caller. It neither begins nor commits
        // it.
        fragmentTransaction.add(R.id.fl_content, mVideoPlayerOnlyFragment);
    }

    /*
    * 显示相册
    * */
    private void initAlbum() {
        // Always builds a new album fragment. Its arguments come straight from the Intent extras
        // rather than the activity's fields, except for the list and the position.
        mInvestigationPhotoOperateFragment = new InvestigationPhotoOperateFragment();
        Bundle args = new Bundle();
        args.putInt("rsType",getIntent().getIntExtra("rsType",0));
        args.putInt("type",getIntent().getIntExtra("type",0));
        args.putString("investigationFhID",getIntent().getStringExtra("investigationFhID"));
        if (esfAlbumVideoPics != null) {
            List<EsfAlbumPic> albumPicList = new ArrayList<>();
            for (EsfAlbumPic esfAlbumPic : esfAlbumVideoPics) {
                // Only IMAGE items go to the album. For example, [VIDEO, IMAGE, IMAGE] gives a
                // list of 2.
                if (esfAlbumPic.getPhotoType() == PhotoTypeNew.IMAGE) {
                    albumPicList.add(esfAlbumPic);
                }
            }
            // The start position and the list are passed only when at least one image exists.
            // Otherwise neither key is set.
            if (albumPicList.size() > 0){
                args.putInt("photoPosition", currentPosition);
                args.putSerializable("list", (Serializable) (albumPicList));
            }
        }
        args.putBoolean("collect", getIntent().getBooleanExtra("collect", false));
        args.putString("HOUSEID",getIntent().getStringExtra("HOUSEID"));
        mInvestigationPhotoOperateFragment.setArguments(args);
        fragmentTransaction.add(R.id.fl_content, mInvestigationPhotoOperateFragment);
    }

    /**
     * Landscape title bar and its buttons, created lazily by the initVideo callback. They stay
     * null until the video first reports its bars as hidden.
     */
    View viewTopLandScape;
    ImageView ivBack;
    ImageView iv_collection;
    ImageView iv_share;
    /*
    * 界面重新可见时恢复视频播放
    * */
    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity comes back from the stopped state, the video fragment is flagged and
        // playback starts again. This does nothing if no video fragment exists.
        if (mVideoPlayerOnlyFragment != null){
            mVideoPlayerOnlyFragment.comeBackFromRestart = true;
            mVideoPlayerOnlyFragment.startToPlay();//开始播放
        }
    }

    @Override
    public void onBackPressed() {
        // Handles the back key without calling super, so the default finish and the back-stack pop
        // never run. The outcome depends only on the video fragment's currentState.
        if (mVideoPlayerOnlyFragment != null){
            mVideoPlayerOnlyFragment.toFloatingWindow = true;
            if (mVideoPlayerOnlyFragment.currentState == 0){
                //横屏切换竖屏
                LookHouseByVideoPhotoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else {
                //结束当前activity
                finish();
            }
        }else {
            //结束当前activity
            finish();
        }
    }
}
