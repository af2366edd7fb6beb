/*
 * Shows a mini app's details from the MinAppList passed as the minAppList extra and lets the user
 * share it as a chat message. The activity is registered with MinAppActivityUtils in onCreate and
 * removed in onDestroy. initView reads the extra, fills texts from the entity's getters, loads its
 * icon and wires the back, open and share buttons. Sharing wraps the app's fields in a custom IM
 * message and hands it to ChatForwardActivity.
 */
package com.belrario.oa.minapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.chat.forward.ChatForwardActivity;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.minapp.entity.MinAppList;
import com.belrario.oa.minapp.utils.MinAppActivityUtils;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.session.extension.MinAppAttachment;
import com.netease.nim.uikit.session.extensiondao.MinAppDao;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 小程序信息页面
 */
public class MinAppInfoActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Text views filled once in initView from minAppList; opneMinApp and shareMin also act as
     * buttons.
     */
    private TextView minappNameView, minappDes, fuwuLeiMu, zhuTiXinxi, opneMinApp, shareMin;
    private ImageView minappLoglog;
    /**
     * Set only when the intent carries the extra; the share branch reads it.
     */
    private MinAppList minAppList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_min_app_info);
        // Registered before the views are built, so the helper holds this page even if initView
        // returns early.
        MinAppActivityUtils.getInstance(this).addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        // Without the extra, initView returns before setting any text or click listener, leaving
        // the layout unfilled and its buttons inactive.
        if (getIntent().getSerializableExtra("minAppList") != null) {
            minAppList = (MinAppList) getIntent().getSerializableExtra("minAppList");
        } else {
            return;
        }
        findViewById(R.id.leftBtn).setOnClickListener(this);
        minappLoglog = (ImageView) findViewById(R.id.minappLoglog);
        minappNameView = (TextView) findViewById(R.id.minappName);
        minappDes = (TextView) findViewById(R.id.minappDes);
        fuwuLeiMu = (TextView) findViewById(R.id.fuwuLeiMu);
        zhuTiXinxi = (TextView) findViewById(R.id.zhuTiXinxi);
        opneMinApp = (TextView) findViewById(R.id.opneMinApp);
        shareMin = (TextView) findViewById(R.id.shareMin);
        opneMinApp.setOnClickListener(this);
        shareMin.setOnClickListener(this);

        minappNameView.setText(minAppList.getName());
        fuwuLeiMu.setText(minAppList.getServiceType());
        zhuTiXinxi.setText(minAppList.getContInfo());
        minappDes.setText(minAppList.getConfig());

        ((TextView) findViewById(R.id.topTitle)).setText(minAppList.getName());
        //程序图标
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(minAppList.getIcon()), minappLoglog);
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to DSAgent before it is handled.
        DSAgent.onClickView(view);
        switch (view.getId()) {
            // The back case has no break and falls through, so back and open both only finish this
            // page.
            case R.id.leftBtn://返回按钮
            case R.id.opneMinApp://打开小程序
                finish();
                break;
            case R.id.shareMin://分享
                if (minAppList == null){
                    ToastUtil.showSingletonToast("小程序信息获取异常");
                    return;
                }
                // MinAppDao carries the icon, id, name, current package and version that the
                // attachment sends.
                MinAppDao minAppDao = new MinAppDao();
                minAppDao.setMinAppIcon(minAppList.getIcon());
                minAppDao.setMinAppId(minAppList.getId());
                minAppDao.setMinAppName(minAppList.getName());
                minAppDao.setMinAppUrl(minAppList.getCurrPackage());
                minAppDao.setMinAppVer(minAppList.getCurrVersion());

                // Built as a P2P custom message with a fixed session id string; the receiver is
                // chosen later in ChatForwardActivity.
                IMMessage message = MessageBuilder.createCustomMessage("test", SessionTypeEnum.P2P,
                        new MinAppAttachment(minAppDao));
                // Push content is set on the message before it goes into the list to forward.
                message = PushContentUtil.setPushContent(MinAppInfoActivity.this, message);
                List<IMMessage> multiMsg = new ArrayList<>();
                multiMsg.add(message);
                Intent intent = new Intent(this, ChatForwardActivity.class);
                intent.putExtra("msgContent", "小程序");
                // The cast picks the Serializable overload of putExtra; ArrayList is Serializable,
                // so the list travels in the intent.
                intent.putExtra("messageList", (Serializable) multiMsg);
                // fcwType is computed by ForwardMessageUtils.isPingFcw from the same one-message
                // list.
                intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(multiMsg));
                // NEW_DOCUMENT with MULTIPLE_TASK starts the forward screen as a new document task
                // on every share instead of reusing an existing one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent);
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume: dark status bar text, white status bar color and fitting
        // system windows.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases ImmersionBar state for this activity and removes it from MinAppActivityUtils,
        // undoing the setup from onResume and onCreate.
        ImmersionBar.with(this).destroy();
        MinAppActivityUtils.getInstance(this).removeActivity(this);
    }

    private void initData() {

    }
}
