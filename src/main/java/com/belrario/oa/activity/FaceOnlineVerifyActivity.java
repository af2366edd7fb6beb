/*
 * Runs a two-stage identity check and returns the outcome to the caller as JSON. onCreate starts
 * an access-token request and the liveness capture activity at the same time. Both completions
 * call policeVerify, which goes ahead only once the captured image path is set and the token has
 * arrived, so whichever finishes last sends the image with name and id number for online
 * comparison. Outcomes are reported through result, which attaches the JSON and the caller's
 * callback tag, then finishes.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.face.APIService;
import com.belrario.face.OnResultListener;
import com.belrario.face.exception.FaceException;
import com.belrario.face.model.AccessToken;
import com.belrario.face.model.LivenessVsIdcardResult;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.user.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FaceOnlineVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the liveness capture. onActivityResult treats any other code, or a null
     * data intent, as a cancellation.
     */
    public static final int OFFLINE_FACE_LIVENESS_REQUEST = 100;
    private boolean policeVerifyFinish = false;//是否开启身份识别
    /**
     * Stays true until the token callback receives a non-empty token. While it is true,
     * policeVerify returns before uploading.
     */
    private boolean waitAccesstoken = true;//等待在线活体token
    private  ImageView mImgLoading;
    private ImageView mTvLoading;
    private AnimationDrawable animationDrawable;
    private AnimationDrawable animationDrawable2;
    private String username;
    private String idnumber;
    /**
     * Image path from the liveness result. It is null until onActivityResult sets it, so a token
     * arriving first calls policeVerify with null, which returns early.
     */
    private String filePath;
    /**
     * Tag from the launching intent, echoed back unchanged in every result intent.
     */
    private String callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_online_check);
        Intent intent=getIntent();
        if(intent!=null){
            username=intent.getStringExtra("username");
            idnumber=intent.getStringExtra("idnumber");
            callback=intent.getStringExtra("callback");//h5传入的唯一标识，返回需要传入
        }
        mImgLoading=findViewById(R.id.img_loading);
        mTvLoading=findViewById(R.id.tv_loading);
        // The token fetch and the capture run at the same time. Their completion order does not
        // matter, because policeVerify waits for both.
        initAccessToken();
        Intent intentFace = new Intent(this, OfflineFaceLivenessActivity.class);
        startActivityForResult(intentFace, OFFLINE_FACE_LIVENESS_REQUEST);
    }
    /****
     * 开启加载动画
     ****/
    private void startLeAnim(ImageView mImg) {
        mImg.setImageResource(R.drawable.ai_face_loading_animation_list);
        animationDrawable = (AnimationDrawable) mImg.getDrawable();
        animationDrawable.start();
    }

    /****
     * 开启加载动画
     ****/
    private void startLeAnim2(ImageView mImg) {
        mImg.setImageResource(R.drawable.ai_face_loading_animation_list_2);
        animationDrawable2 = (AnimationDrawable) mImg.getDrawable();
        animationDrawable2.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event is handled, reporting a cancellation with score 0.0. Repeats
        // and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            result(getcallbackData(false,0.0,"识别取消"));
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == OFFLINE_FACE_LIVENESS_REQUEST && data != null) {
            filePath = data.getStringExtra("bestimage_path");
            // An empty path means capture produced no image. The capture's own message is reported
            // when present, otherwise a generic not-found message.
            if (TextUtils.isEmpty(filePath)) {
                if (data.getStringExtra("shibieMessage") != null) {
                    result(getcallbackData(false,0.0, data.getStringExtra("shibieMessage")));

                } else {
                    result(getcallbackData(false,0.0, "离线活体图片没找到"));

                }
                finish();

            } else {
                policeVerify(filePath);
            }
        } else {
            result(getcallbackData(false,0.0, "识别取消"));
            finish();
        }

    }

    private void initAccessToken() {
        APIService.getInstance().init(getApplicationContext());
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    waitAccesstoken = false;
                    policeVerify(filePath);
                } else {
                    if (result != null) {
                        String s=getcallbackData(false,0.0,"在线活体token获取失败");
                        result(s);
                        Log.d("=======","在线活体token获取失败");
                    } else {
                        String s=getcallbackData(false,0.0,"在线活体token获取失败");
                        result(s);
                        Log.d("=======","在线活体token获取失败");
                    }
                }
            }

            @Override
            public void onError(FaceException error) {
                String s=getcallbackData(false,0.0,"在线活体token获取失败");
                result(s);
                Log.d("=======","在线活体token获取失败");
            }
        }, Config.apiKey, Config.secretKey);
    }

    /***
     * 公安实名认证
     **/

    private void policeVerify(String filePath) {
        // Animations start on every call, including calls that return early below, so loading is
        // shown while the other half is still pending.
        startLeAnim(mImgLoading);
        startLeAnim2(mTvLoading);

        if (TextUtils.isEmpty(filePath) || waitAccesstoken) {
            return;
        }
        File file = new File(filePath);
        // A missing file returns without reporting anything, leaving the activity open with the
        // animations running.
        if (!file.exists()) {
            return;

        }
        APIService.getInstance().policeVerify(username, idnumber, filePath, new OnResultListener<LivenessVsIdcardResult>() {
            @Override
            public void onResult(LivenessVsIdcardResult result) {
                stopLeLoad();
                // A null result counts as score 0.0.
                double score = result != null ? result.getScore() : 0.0;
                // A score of 80 or more deletes the captured image, and a lower score leaves it on
                // disk. Either way the reply has success true and carries the score: for example,
                // 75 gives success true, score 75.0 and an empty errorMsg.
                if(result!=null && result.getScore()>=80){
                    delete();
                    Log.d("=======","核身成功"+score);
                }else{
                    Log.d("=======","核身失败"+score);
                }
                String s=getcallbackData(true,score,"");
                result(s);
            }

            @Override
            public void onError(FaceException e) {
                // On error the image is deleted and success false with score 0.0 is reported, with
                // the error text appended to the message.
                delete();
                stopLeLoad();
                String s=getcallbackData(false,0.0,"公安身份核实失败" + e.getMessage());
                result(s);
                Log.d("=======","公安身份核实失败" + e.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLeLoad();

    }

    /*****
     * 结束动画
     *****/
    public void stopLeLoad() {
        // Fields are nulled after stopping, so a later call, such as the one from onDestroy after
        // a verify callback, does nothing.
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }

        if (animationDrawable2 != null) {

            animationDrawable2.stop();
            animationDrawable2 = null;
        }
    }

    /**
     * Always uses result code 1, so the caller tells outcomes apart only through the JSON in the
     * data extra. Because finish runs here, the finish calls that follow result are repeats.
     */
    private void result(String result) {
        Intent data=new Intent();
        data.putExtra("data",result);
        data.putExtra("callback",callback);//h5的唯一标识
        setResult( 1, data);
        finish();
    }
    /**
     * Builds a three-key JSON object with fastjson. For example, (false, 0.0, msg) yields success
     * false, score 0.0 and errorMsg msg. HashMap does not fix the key order.
     */
    private String  getcallbackData(boolean success,double score,String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("success",success);
        params.put("score",score);
        params.put("errorMsg",errorMsg);
        return JSON.toJSONString(params);
    }

    /**
     * Reads the filePath field, which onActivityResult sets before policeVerify can reach the
     * callbacks that call this.
     */
    private void delete(){
        File file = new File(filePath);
        if(file.exists()){
            file.delete();
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks are only forwarded to the statistics agent.
        DSAgent.onClickView(v);
    }
}
