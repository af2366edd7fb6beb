/*
 * Loads a promotion web page for the signed-in worker and lets the page open a native share sheet.
 * onCreate calls initView, which reads the worker id from UserPreferenceUtils into a field and
 * loads the page URL with that id appended. sharOclick is marked for JavaScript access and takes a
 * URL from the page. It appends the same stored id to that URL and passes it to runOnAndroidShare,
 * which builds a ShareInfo and shows it in a ShareViewFragment.
 */
package com.belrario.oa.huodong;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.config.HostManage;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.ralravik.share.ui.ShareViewFragment;

public class ZhongShanActivity extends BasicWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Starts empty and is filled by initView; both the page URL and every shared URL take their
     * workerId from here.
     */
    private String workerId = "";

    private void initView() {
        topTitle.setText("中山购房节");
        workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        loadUrl(HostManage.getRalravikWap(this)+"/wap/hd/cjshlJjrShare"+"?workerId="+workerId);
    }

    /**
     * Appends "?workerId=" plus the stored id to whatever the page passes. For example, "p/share"
     * with id 42 becomes "p/share?workerId=42".
     */
    @JavascriptInterface
    public void sharOclick(String url){
        //分享动作的具体动作
        runOnAndroidShare(url+"?workerId="+workerId);
    }


    private void runOnAndroidShare(String url) {
        final ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle("乐有家中山购房节，免费领2680元智能门锁");

        final String summary = "乐有家中山购房节，邀请好友加油助力，一起来免费领2680元智能门锁";
        // summary is a non-empty constant, so this check always passes and the shared summary
        // always ends with "...".
        if(!TextUtils.isEmpty(summary)){
            shareInfo.setSummary(summary + "...");
        }


        shareInfo.setTargetUrl(url);
        shareInfo.setSite("www.share-site.example");
        shareInfo.setAppName(getResources().getString(R.string.app_name));
        shareInfo.setResource(R.mipmap.yaoqing_icon);
        // The flag array has nine entries, with only positions 1, 3 and 6 set to true; what each
        // position controls is decided inside ShareViewFragment.
        ShareViewFragment shareViewFragment = new ShareViewFragment.Builder(this)
                .setmAttachActivity(this)
                .setmShareInfo(shareInfo)
                .setIsShow(new boolean[]{false, true, false, true, false, false, true, false, false})
                .build();
        shareViewFragment.show(getSupportFragmentManager());
    }



}
