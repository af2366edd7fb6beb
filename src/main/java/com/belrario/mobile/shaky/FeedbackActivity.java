/*
 * Runs the feedback screen: newIntent packs a screenshot Uri, a user Bundle, a select type and a
 * UI path, and onCreate reads them back before initView lays out the title, hint and a 70% sized
 * copy of the screenshot inside the Paper view. On submit, onClick checks the network and a
 * 10-character minimum, writes Paper's capture back over the screenshot Uri and shows a loading
 * dialog. With a screenshot, getQiniuToken fetches an upload token, uploads the file and hands the
 * outcome to MyUploadListener, which calls postInfo; without one, postInfo runs at once. The
 * submit button stays unclickable until a request fails or postInfo gets its response, and a
 * successful post shows ResultDialog.
 */
package com.belrario.mobile.shaky;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.UploadUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by newIntent, onCreate and the receiver; they are package-private so other
     * classes in this package can use the same keys.
     */
    static final String SCREENSHOT_URI = "screenshotUri";
    static final String USER_DATA = "userData";
    /**
     * Local broadcast action that the receiver handles, only while the activity is resumed.
     */
    public static final String ACTION_RESULT_SHAKE = "resultShake";

    private Context mContext; // 上下文对象

    /*标题栏*/
    private TextView mTvFeedbackTitle;
    private ImageView mIvFeedbackExit;
    private TextView mTvFeedbackClean;
    private TextView mTvFeedbackSubmit;

    /**
     * Read to show the screenshot, overwritten by saveBitmap with the annotated capture, and its
     * path is used as the File to upload.
     */
    private Uri imageUri; // 截屏Uri
    private Bundle userData; // 存储数据的Bundle对象

    private Paper mPaFeedbackScreenshot; // 屏幕截屏画笔
    private View mViewFeedbackBg; // 遮罩View
    private FrameLayout mFlFeedbackOperate; // 操作区域布局
    private EditText mEdtFeedbackReason; // 用户意见编辑框
    /**
     * Taken from the edit box at submit time and kept in a field, because postInfo reads it later
     * from inside network callbacks.
     */
    private String content = ""; // 编辑框内容
    /**
     * Set to false by the Paper touch listener on finger down and back to true on finger up.
     */
    private boolean isOperateLayoutShow = true; // 标记操作区域布局是否显示
    private String qiniuPath;
    /**
     * SelectFeedbackDialog.SELECT_TYPE_PROBLEM picks the problem title; any other value gets the
     * suggestion title.
     */
    private int selectType;
    /**
     * Passed through unchanged and sent as the "value" field by postInfo.
     */
    private String uiPath;

    @NonNull
    public static Intent newIntent(@NonNull Context context,
                                   @Nullable Uri screenshot, @Nullable Bundle userData, int selectType, String path) {
        // The keys "selectType" and "uiPath" are literals here and must match the literals read
        // back in onCreate.
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(SCREENSHOT_URI, screenshot);
        intent.putExtra(USER_DATA, userData);
        intent.putExtra("selectType", selectType);
        intent.putExtra("uiPath", path);
        return intent;
    }

    /**
     * 动态注册广播
     */
    @Override
    protected void onResume() {
        // Registration here pairs with the unregister in onPause, so the receiver only hears
        // broadcasts while the activity is in the foreground.
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RESULT_SHAKE);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    /**
     * 动态取消注册广播
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only this action, and any other action is ignored.
            if (ACTION_RESULT_SHAKE.equals(intent.getAction())) {
                // 收到ACTION_RESULT_SHAKE的广播后重新读取截屏Uri和用户数据
                imageUri = getIntent().getParcelableExtra(SCREENSHOT_URI);
                userData = getIntent().getBundleExtra(USER_DATA);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support action bar is hidden when present, because the layout supplies its own title
        // row with the exit, clean and submit controls.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = getApplicationContext();
        setContentView(R.layout.activity_shaky_feedback_select);
        imageUri = getIntent().getParcelableExtra(SCREENSHOT_URI);
        userData = getIntent().getBundleExtra(USER_DATA);
        // The default 11 equals SelectFeedbackDialog.SELECT_TYPE_PROBLEM, so an intent without
        // this extra opens in problem mode.
        selectType = getIntent().getIntExtra("selectType", 11);
        uiPath = getIntent().getStringExtra("uiPath");
        // initView has to run after the extras are read, because it branches on selectType and
        // imageUri.
        initView();
    }

    private void initView() {
        mTvFeedbackTitle = (TextView) findViewById(R.id.tv_feedback_title);
        mIvFeedbackExit = (ImageView) findViewById(R.id.iv_feedback_exit);
        mTvFeedbackClean = (TextView) findViewById(R.id.tv_feedback_clean);
        mTvFeedbackSubmit = (TextView) findViewById(R.id.tv_feedback_submit);
        mPaFeedbackScreenshot = (Paper) findViewById(R.id.pa_feedback_screenshot);
        mViewFeedbackBg = findViewById(R.id.v_feedback_bg);
        mFlFeedbackOperate = (FrameLayout) findViewById(R.id.fl_feedback_operate);
        mEdtFeedbackReason = (EditText) findViewById(R.id.edt_feedback_reason);

        mTvFeedbackClean.setOnClickListener(this);
        mTvFeedbackSubmit.setOnClickListener(this);
        mIvFeedbackExit.setOnClickListener(this);
        // In problem mode the submit background is left as is. In other modes disableSubmit only
        // swaps the background drawable; the click listener stays attached.
        if (selectType == SelectFeedbackDialog.SELECT_TYPE_PROBLEM) {
            mTvFeedbackTitle.setText("反馈问题");
            mEdtFeedbackReason.setHint("请描述您期望的功能或您遇到的问题，谢谢(10~200字)");
        } else {
            mTvFeedbackTitle.setText("优化建议");
            disableSubmit();
            mEdtFeedbackReason.setHint("请描述您期望的功能或您遇到的问题，谢谢(10~200字)");
        }

        // 显示截屏bitmap
        if (imageUri != null) {
            InputStream inputStream = null;
            try {
                // The stream comes from the ContentResolver, so the Uri may be a content or a file
                // Uri.
                inputStream = getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                mPaFeedbackScreenshot.setImageBitmap(bitmap);
                ViewGroup.LayoutParams layoutParams = mPaFeedbackScreenshot.getLayoutParams();
                //重新设置宽高
                layoutParams.width = (int) (bitmap.getWidth() * 0.7);
                layoutParams.height = (int) (bitmap.getHeight() * 0.7);
                mPaFeedbackScreenshot.setLayoutParams(layoutParams);
            } catch (FileNotFoundException e) {
                // Only a missing file is caught. The view then keeps its layout size and shows no
                // image.
                Log.e("Screenshot error", e.getMessage(), e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        // 开启透明渐变动画
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mViewFeedbackBg.setVisibility(View.GONE);
                // 第一次运行，显示提示信息
                if (Shaky.isShowTip(FeedbackActivity.this)) {
                    // The tip is shown only when Shaky.isShowTip returns true for this activity.
                    TipDialog.newInstance().show(getFragmentManager(),
                            "tip_dialog_tag");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mViewFeedbackBg.startAnimation(animation);

        //触摸屏幕时记录操作区域的显示状态
        mPaFeedbackScreenshot.setOnMyTouchListener(new Paper.OnMyTouchListener() {
            @Override
            public void onActionDown() {
                // The flag is false from finger down until finger up, so it records whether a
                // drawing touch is in progress.
                if (isOperateLayoutShow) {
                    isOperateLayoutShow = false;
                }
                Log.d("sb", "onActionDown");
            }

            @Override
            public void onActionUp() {
                Log.d("sb", "onActionUp");
                if (!isOperateLayoutShow) {
                    isOperateLayoutShow = true;
                }
            }
        });
    }


    private void showOperateView() {
        // The view is made VISIBLE before the animation starts, so the slide is drawn.
        mFlFeedbackOperate.setVisibility(View.VISIBLE);
        // The operate area slides up from one parent height below its place to its resting
        // position over 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mFlFeedbackOperate.setVisibility(View.VISIBLE);
            }
        });
        mFlFeedbackOperate.startAnimation(translateAnimation);
    }

    private void hiddenOperateView() {
        // The operate area slides down by its own height over 200 ms. setFillAfter keeps it at the
        // end position, and the listener then sets it to GONE.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFlFeedbackOperate.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet.setDuration(200);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        mFlFeedbackOperate.startAnimation(animationSet);

    }

    /**
     * 保存截图
     */
    private void saveBitmap(@NonNull Bitmap bitmap) {
        OutputStream outputStream = null;
        try {
            outputStream = getContentResolver().openOutputStream(imageUri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (FileNotFoundException ignored) {
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.tv_feedback_submit) {
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtil.showSingletonToast("网络异常，无法反馈");
                return;
            }
            // Length counts Java chars without trimming, so spaces count. Nine characters are
            // rejected and ten pass.
            if (mEdtFeedbackReason.getText().toString().length() < 10) {
                ToastUtil.showSingletonToast("请输入10个字以上的意见反馈");
                return;
            }
            // The capture is saved before the File is built from imageUri, so the file read for
            // the upload already holds the user's drawing.
            Bitmap customBitmap = mPaFeedbackScreenshot.capture();
            if (customBitmap != null && imageUri != null) {
                saveBitmap(customBitmap);
            }
            content = mEdtFeedbackReason.getText().toString();
            showLoadDialog(this, "提交数据中，请稍后...");
            if (imageUri != null) {
                // The Uri's path string is used directly as the file path for the upload.
                getQiniuToken(new File(imageUri.getPath()), new MyUploadListener());
            } else {
                postInfo(null);
            }
            // Turned off after the request is sent. The failure callbacks and postInfo's response
            // turn it back on.
            mTvFeedbackSubmit.setClickable(false);
        } else if (view.getId() == R.id.iv_feedback_exit) {
            onBackPressed();
        }
        // This is a separate if rather than an else-if, but the view ids differ, so only one
        // branch acts on a click.
        if (view.getId() == R.id.tv_feedback_clean) {    // 清除画笔内容
            mPaFeedbackScreenshot.clear();
        }
    }

    /**
     * Runs in two stages: it sends a request with no parameters to the token endpoint and reads
     * "token" from the JSON string in the response data. It then uploads the file with Qiniu's
     * UploadManager and reports the key returned by the upload to the listener as the file url.
     */
    public void getQiniuToken(final File file, UploadUtils.UploadListener listener) {
        final UploadUtils.UploadListener uploadListener = listener;
        Map<String, Object> params = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/demprob/mobile/api/getToken";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
                mTvFeedbackSubmit.setClickable(true);
            }

            @Override
            public void onResponse(HttpRes res) {
                // A response that arrives after the activity has started finishing is dropped, and
                // no upload begins.
                if (FeedbackActivity.this.isFinishing()) {
                    return;
                }
                if (res.isSuccess()) {
                    String str = res.getData();
                    String token = JSON.parseObject(str).getString("token");
                    UploadManager uploadManager = new UploadManager();
                    // The upload passes a null key and null options.
                    uploadManager.put(file, null, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    String url = null;
                                    try {
                                        if (response != null) {
                                            url = response.getString("key");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // 没有取到key时按上传失败处理
                                    if (TextUtils.isEmpty(url)) {
                                        // The listener's error goes to postInfo(null), so the
                                        // feedback text is still sent without a file.
                                        uploadListener.error();
                                    } else {
                                        uploadListener.complete(file, url);
                                    }
                                }
                            }, null);
                } else {
                    Log.i("getQiniuToken", "失败");
                    closeLoadDialog();
                    // If the server sends an empty error message, the toast falls back to the
                    // fixed failure text.
                    ToastUtil.showSingletonToast(StringUtils.isEmpty(res.getErrorMsg()) ? "提交失败" : res.getErrorMsg());
                    mTvFeedbackSubmit.setClickable(true);
                }
            }
        });
    }

    /**
     * Maps upload outcomes: complete posts with the url, while error and noToken post without a
     * file so the text is never lost. serverError and cancel only close the loading dialog. In
     * this file, getQiniuToken calls only complete and error.
     */
    private class MyUploadListener implements UploadUtils.UploadListener {
        @Override
        public void serverError() {
            closeLoadDialog();
        }

        @Override
        public void noToken() {
            postInfo(null);
        }

        @Override
        public void complete(File file, String url) {
            postInfo(url);
        }

        @Override
        public void error() {
            postInfo(null);
        }

        @Override
        public void cancel() {
            closeLoadDialog();
        }
    }

    /**
     * Builds the feedback form and sends it to the addDemProbV2 endpoint. A stored worker id is
     * added to the subject; for example, id 42 gives "shake,42". With no id, the subject is
     * "shake" and workerId is sent as an empty string. fileUrl is added only when an upload url
     * exists.
     */
    private void postInfo(String url) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(UserPreferenceUtils.getInstance(this).getWorkerId())) {
            params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            params.put("subject", "shake" + "," + UserPreferenceUtils.getInstance(this).getWorkerId());
        } else {
            params.put("subject", "shake");
            params.put("workerId", "");
        }
        params.put("systemCode", "lbg_sys_par");
        params.put("moduCode", "sy_sys_chi");
        params.put("content", content);
        params.put("value", uiPath);
        params.put("source", "2");
        params.put("type", "2");
        if (!TextUtils.isEmpty(url)) {
            params.put("fileUrl", url);
        }
        String urlStr = HostManage.getBaseUrl(this) + "/demprob/mobile/api/addDemProbV2";
        NetworkTask.getInstance().OkHttpNoteApi(urlStr, params, new FastJsonCallback(this, urlStr, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
                mTvFeedbackSubmit.setClickable(true);
            }

            @Override
            public void onResponse(HttpRes res) {
                // The dialog closes and submit is clickable again whether or not the post
                // succeeded. On success, ResultDialog's OK button finishes this activity.
                closeLoadDialog();
                mTvFeedbackSubmit.setClickable(true);
                if (res.isSuccess()) {
                    ResultDialog.newInstance(imageUri).show(getFragmentManager(), ResultDialog.RESULT_DIALOG_TAG);
                } else {
                    ToastUtil.showSingletonToast(StringUtils.isEmpty(res.getErrorMsg()) ? "提交失败" : res.getErrorMsg());
                }
                Log.i("FeedbackActivity", "success");
            }
        });
    }

    private void disableSubmit() {
        mTvFeedbackSubmit.setBackgroundResource(R.drawable.bg_feedback_disable);
    }

    private void enableSubmit() {
        mTvFeedbackSubmit.setBackgroundResource(R.drawable.bg_feedback_submit);
    }
}
