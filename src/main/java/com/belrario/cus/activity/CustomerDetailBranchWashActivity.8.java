package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.stickydot.DensityUtils;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.NewCusDongTaiAdapter;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.fragment.NewCusDetailDaiKanFragment;
import com.belrario.cus.fragment.NewCusDetailGenJinFragment;
import com.belrario.cus.fragment.NewCusDetailLiuLanFragment;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.cus.utils.DynamicFileUtils;
import com.belrario.cus.utils.TwDBUtils;
import com.belrario.cus.widget.MyPopupWindow;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类描述：  清洗的分支客户详情
 */
@Route(path = "/newcus/CustomerDetailBranchWashActivity")
public class CustomerDetailBranchWashActivity extends BaseActivity implements View.OnClickListener {

    private NewCusDongTaiAdapter adapter;
    private AppBarLayout appBarLayout;
    private String cid;
    private CusListEntity cusBean;
    private CusDetailBean cusDetailBean;
    private NewCusDetailDaiKanFragment daiKanFragment;
    private FlowLayout flowLayout;
    private NewCusDetailGenJinFragment genJinFragment;
    private NewCusDetailLiuLanFragment liuLanFragment;
    private LinearLayout mLayoutUploadTips;
    private String viewId;
    private ImageView weixinIcon;
    MediaPlayer mMediaPlayer;
    private MyPopupWindow mKyfPop;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 16 shows the upload tips and starts an upload only when none is running, so a
        // repeated result never starts a second upload; request 17 goes on to toKyhdq. Both need
        // RESULT_OK.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            mLayoutUploadTips.setVisibility(View.VISIBLE);
            if (!isUploading()) {
                startUpload();
            }
        } else if (requestCode == 17 && resultCode == RESULT_OK) {
            toKyhdq();
        }
    }

    // 解除微信
    private void optionWx() {
        // Nothing is sent only when both sources of the view id are missing; cusBean takes
        // priority over viewId below.
        if (cusBean == null && TextUtils.isEmpty(viewId)) {
            return;
        }
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/wxView/bindWxView";
        Map params = new HashMap<>();
        params.put("source", "0");
        params.put("status", "2");
        if (cusBean == null) {
            params.put("viewId", viewId);
        } else {
            params.put("viewId", cusBean.getWxViewId());
        }
        // cusDetailBean and its customer worker must already be loaded before unbinding, since
        // they are read here without a check.
        params.put("kcwId", cusDetailBean.getCustomerWorker().getId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                // On success both detail loads are repeated and "cusmore_gl_wx" is posted so other
                // screens drop the binding too. The loading dialog is closed after either branch.
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("解除成功");
                    EventBus.getDefault().post("cusmore_gl_wx");
                    loadDetails(false);
                    getCustomerDetailByCID();
                    weixinIcon.setVisibility(View.GONE);
                    if (liuLanFragment != null) {
                        liuLanFragment.refreshData();
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * 获取事件
     */
    @Override
    public void onEvent(String event) {
        // Events arrive as plain strings over EventBus; any string not listed here is ignored.
        if (event.equals("cusmore_to_cuslist")) {
            loadDetails(false);
            getCustomerDetailByCID();
        } else if (event.equals("cusmore_detail_shouqi")) {
            appBarLayout.setExpanded(false);
        } else if (event.equals("cusmore_detail_gundong")) {
            XiongXuGundong();
        } else if (event.equals("cusmore_detail_jinzhi_gundong")) {
            jinZhiGundong();
        } else if (event.equals("cusmore_tw_upload_commit")) {
            // Order matters: reload the detail, check pending uploads, then report the records
            // that failed because their images were deleted.
            loadDetails(false);
            hasUpload();
            hasDeleteFile();
        } else if (event.equals("cusmore_to_im")) {
            // This needs cusDetailBean to be loaded already; an empty IM id just skips opening the
            // chat.
            if (!TextUtil.isEmptyContent(cusDetailBean.getYxId())) {
                SessionHelper.startP2PSession(this, cusDetailBean.getYxId());
            }
        } else if (event.equals("cusmore_wx_list")) {
            finish();
        }
    }

    /**
     * 判断图文跟进失败的数据中是否还有图片删除失败的数据
     */
    private void hasDeleteFile() {
        List list = TwDBUtils.getAllFailedData(this, cid);
        // The message uses the count of failed records, e.g. 3 records give "3条图文跟进…".
        if (list != null && list.size() > 0) {
            BasicMyDialog basicMyDialog = new BasicMyDialog(this);
            basicMyDialog.setCancelable(false);
            basicMyDialog.setEanbleBackKey(true);
            basicMyDialog.setMsg(list.size() + "条图文跟进因图片从相册删除上传失败，请提交新的图文跟进内容");
            basicMyDialog.setSingleBtn(true);
            basicMyDialog.setOkText("确定");
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog basicMyDialog) {
                    // Only button 1 removes this customer's failed records, so the dialog will not
                    // appear for them again.
                    if (which == 1) {
                        TwDBUtils.deleteFailedData(CustomerDetailBranchWashActivity.this, cid);
                    }
                }
            });
            basicMyDialog.show();
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(String videoPath, final int postion, final int type, final String dynamicId) {
        try {
            if (!NetworkUtil.isNetAvailable(this)) {
                ToastUtil.showSingletonToasts("网络异常，请检查网络");
                return;
            }
            // A player left over from an earlier play is reused; completion and stopPlay set the
            // field to null so the next call builds a fresh one.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }

            //设置视频源
            mMediaPlayer.setDataSource(videoPath);
            //准备播放
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    mMediaPlayer.start();
                    // The duration is in milliseconds and is passed to the adapter with the row
                    // position so that row can show progress.
                    long l = mMediaPlayer.getDuration();
                    adapter.setPlaying(postion, l, type, dynamicId);
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Teardown here matches stopPlay: reset, stop, release, then null the field
                    // and clear the adapter's playing state.
                    mMediaPlayer.reset();//重置为初始状态
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    adapter.setStopPlaying();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    BasicDialog tipsbasicDialog;
    /**
     * 浏览动态使用须知弹框，每天只弹一次
     */
    private void showTipsDialog(final int clickId) {
        String lastDate = AppPrefs.get(this).getString("telDialogTime", "");
        // The check runs once per day. The stored value is a "yyyy-MM-dd" string compared with
        // today's date; if they match, the dialog is skipped and the call goes ahead.
        if (!TextUtils.isEmpty(lastDate) && lastDate.equals(DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis()))) {
            //今天已弹过，不再弹出
            showTel(clickId);
            return;
        }
        // The day is recorded before the dialog is shown, so the dialog counts as seen for today
        // even if it closes without the button.
        AppPrefs.get(this).putString("telDialogTime", DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis()));
        String msg = "客户浏览动态旨在帮助您更好地了解客户，更快速地为客户需求匹配合适的房源，为客户提供更有针对性的服务。" +
                "为保护客户隐私，提升客户体验，<font color=\"#E03236\">严禁与客户共享或泄露本产品功能及其呈现数据，" +
                "坚决杜绝将本产品功能页面截图推送给客户、向客户口头表述等不合规行为。" +
                "</font>\n建议您利用本产品功能，从客户需求出发，从匹配房源着手，进一步挖掘客户需求，与客户建立良好的服务关系。\n" +
                "特别建议：因操作不当引起客户不良体验或投诉，将禁止您再次使用本功能，并予以通报惩戒等措施，若泄露客户隐私且有权进一步追究您的法律责任。让我们共同保证本产品的合理使用。";
        tipsbasicDialog = new BasicDialog(1, this, 1, 0, "注意！", msg, "", "我知道了", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                tipsbasicDialog.dismiss();
                showTel(clickId);
            }
        });
        tipsbasicDialog.show();
    }

    private void showTel(int clickId) {
        // With no detail or customer worker, only a toast is shown; every step below reads the
        // customer worker.
        if (null == cusDetailBean || cusDetailBean.getCustomerWorker() == null) {
            ToastUtil.showSingletonToast("客户信息获取失败");
            return;
        }
        if (null != cusDetailBean) {
            // Only the tel button logs these fields, each turned into a string with + "".
            if (clickId == R.id.telbtn) {
                Map map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A96293632", map);
            }
        }
        if (clickId == R.id.btn_call) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A97547264", eventMap);
        }
        // When showNumber is not 1, the server's message is shown instead of any number.
        if (cusDetailBean.getCustomerWorker().getShowNumber() != 1) {
            CusDialogUtil.showTips(this, cusDetailBean.getCustomerWorker().getShowMsg(), "", cusDetailBean.getCustomerWorker().getCid());
        } else {
            List<String> numbers = cusDetailBean.getCustomerWorker().getShowNumbers();
            // lookNumber runs only for a non-empty list, but userTel is called whatever the list
            // holds.
            if (numbers != null && numbers.size() != 0) {
                lookNumber();
            }
            new CusTelMethod().userTel(this, numbers, 1, getSupportFragmentManager());
        }
    }

    /**
     * 获取通话录音地址，并下载录音。
     */
    private void loadXiKeVoice(final String soundRecordId, final int postion, final int type, final String dynamicId) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // + "" turns a null id into the text "null" rather than leaving out the parameter.
        params.put("msgId", soundRecordId + "");
        String urlString = HostManage.getBaseUrl(this) + "/kyapi/followRecord/getCallRecordUrl";
        NetworkTask.getInstance().OkHttpNoteApi(urlString, params, new FastJsonCallback(mContext, urlString, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    String url = response.getData();
                    // A successful reply with an empty URL means the recording is not ready yet.
                    // The loading dialog stays open only when a download follows, and downVoice
                    // closes it.
                    if (TextUtils.isEmpty(url)) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "录音正在生成中");
                    } else {
                        downVoice(url, soundRecordId, postion, type, dynamicId);
                    }
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, errMsg);
            }
        });
    }

    /**
     * 下载录音文件
     */
    private void downVoice(final String urlString, String soundRecordId, final int postion, final int type, final String dynamicId) {
        String voiceUrl = DynamicFileUtils.getVoiceUrl(this);
        // The file is saved under the voice directory with the record id as its name, so each
        // recording keeps its own path.
        OkHttpUtils.get().url(urlString).build().execute(new FileCallBack(voiceUrl, soundRecordId) {
            @Override
            public void inProgress(float progress) {
                Log.d("---", "");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("音频文件加载失败");
            }

            @Override
            public void onResponse(File response) {
                String appName = AppInfo.getInstance(CustomerDetailBranchWashActivity.this).getAppName();
                StringBuffer mySign = new StringBuffer();
                mySign.append(FileUtil.getFileRootLocation(CustomerDetailBranchWashActivity.this)).append("/").append(appName)
                        .append("/").append("file");
                File mFile = new File(mySign.toString());
                if (!mFile.exists()) {
                    mFile.mkdirs();
                }
                // The dialog closes before playback starts; playVideo checks the network again and
                // shows its own toast.
                closeLoadDialog();
                playVideo(response.getPath(), postion, type, dynamicId);
            }
        });
    }

    // 停止播放
    private void stopPlay() {
        // Any exception during teardown is only printed, so leaving the screen cannot fail here.
        try {
            if (mMediaPlayer == null) {
                return;
            }
            mMediaPlayer.reset();//重置为初始状态
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            adapter.setStopPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground, so audio never keeps playing
        // behind other screens.
        stopPlay();
    }

    /**
     * 刷新fragment数据
     */
    private void refreshFragmentData() {
        // Refreshing is skipped while the activity is closing. Each fragment may still be null if
        // it was never created.
        if (isFinishing()) {
            return;
        }
        if (genJinFragment != null) {
            genJinFragment.refreshData();
        }
        if (liuLanFragment != null) {
            liuLanFragment.refreshData();
        }
        if (daiKanFragment != null) {
            daiKanFragment.refreshData();
        }
    }

    //启动客源分评分弹窗
    private void showKyfPop() {
        View popview = LayoutInflater.from(this).inflate(R.layout.cus_kyf_pop, null);
        TextView tvDes = (TextView) popview.findViewById(R.id.tv_pop_des);
        // A negative offset of 4dp moves the popup left of the tag layout's edge.
        final int x = -(int) DensityUtils.dip2Dimension(4, mContext);
        //获取popuview的宽高,这里需要measure一下，因为默认是0
        popview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The flag is kept per worker under the key "<workerId>_CUS_KYF". It is set to true once
        // the popup text is tapped.
        boolean isupdate = AppPrefs.get(mContext).getBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_" + "CUS_KYF", false);
        if (isupdate) {
            tvDes.setText("TA的客源分更新了，立即查看");
        } else {
            tvDes.setText("查看客源分解读");
        }
        mKyfPop = new MyPopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mKyfPop.setFocusable(true);
        mKyfPop.setTouchable(true);
        mKyfPop.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup close it.
        mKyfPop.setBackgroundDrawable(new ColorDrawable());
        mKyfPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // showAsDropDown needs the anchor to be attached to a window. Until then, showing waits
        // for the attach event.
        if (flowLayout.getWindowToken() != null) {
            mKyfPop.showAsDropDown(flowLayout, x, 0);
        } else {
            flowLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        mKyfPop.showAsDropDown(flowLayout, x, 0);
                        // The listener removes itself after the first show, so later attach events
                        // do not open the popup again.
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        tvDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The popup is closed and the worker's flag is stored before the score page opens
                // for this cid.
                mKyfPop.dismiss();
                updateScoreRemind();
                AppPrefs.get(mContext).putBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_" + "CUS_KYF",
                        true);
                ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("url", HostManage.getRalravikApi(mContext) + "/kyapi/customerWorker/toScore?cid=" + cid)
                        .navigation();
            }
        });
    }
}
