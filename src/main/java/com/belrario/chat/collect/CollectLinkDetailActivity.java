/*
 * Displays a saved link item and lets the user forward it. loadView reads a CollectEntity and a
 * URL from the launching Intent, fills the header with the source name, avatar and times, and
 * loads the URL in the SDK WebView set up by setWebInfo. The "more" button toggles a dialog. Its
 * forward item parses the entity's attach JSON and rebuilds one of four custom attachments chosen
 * by the "type" field. It wraps that attachment in a P2P custom message and hands it to a forward
 * screen that is looked up by class name. collectEntity is assigned in loadView and is only read
 * later, when the forward item is clicked.
 */
package com.belrario.chat.collect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicActivity;
import com.belrario.chat.bean.CollectEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.RequestHeaderUtils;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.model.MergerForward;
import com.netease.nim.uikit.model.MergerOther;
import com.netease.nim.uikit.model.MyHoseData;
import com.netease.nim.uikit.session.extension.HouseAttachment;
import com.netease.nim.uikit.session.extension.MergerForwardAttachment;
import com.netease.nim.uikit.session.extension.NewHouseAttachment;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nim.uikit.session.extensiondao.NewHoseData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectLinkDetailActivity extends BasicActivity {

	private ImageView leftBtn;
	private TextView topTitle;
	private ImageView rightBtn;
	private WebView webView;
	/**
	 * Assigned from the "collectEntity" Intent extra in loadView. Its attach JSON supplies the
	 * type and data that the forward handler turns back into a message.
	 */
	private CollectEntity collectEntity;
	private HeadImageView userImage;
	private TextView name;
	private TextView time;
	private TextView collectTime;
	/**
	 * Taken from the "url" Intent extra; loadView loads it with the cloud office request headers.
	 */
	private String url;
	/**
	 * Created once per activity and reused. Its item list is cleared and rebuilt on every open.
	 */
	private CustomAlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_else_del);

		webView = (WebView) findViewById(R.id.webView);
		topTitle = (TextView)findViewById(R.id.topTitle);
		topTitle.setText("详情");

		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		rightBtn = (ImageView) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(R.drawable.more_icon);
		userImage = (HeadImageView) findViewById(R.id.userImage);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);

		collectTime = (TextView) findViewById(R.id.collectTime);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				finish();
			}
		});

		// setWebInfo must run before loadView, so that JavaScript, zoom, no-cache mode and the
		// custom client are in place before loadView issues the first loadUrl.
		setWebInfo();
		loadView();

        alertDialog = new CustomAlertDialog(this);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The button works as a toggle: a tap while the dialog is showing closes it.
                // Otherwise clearData runs before the items are added, so repeated opens do not
                // pile up duplicate "forward" and "cancel" entries.
                if(alertDialog.isShowing()){
                    alertDialog.dismiss();
                }else{
                    alertDialog.clearData();
                    alertDialog.addItem("转发", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            // The attach JSON is an object with a "type" string and a "data"
                            // member. The code reads "data" as text with getString and parses that
                            // text again, so the field names below are looked up on the inner
                            // object.
                            com.alibaba.fastjson.JSONObject json = JSON.parseObject(collectEntity.getAttachJson());
                            String type = json.getString("type");
                            JSONObject data = json.parseObject(json.getString("data"));
                            IMMessage message = null;

                            // Each branch matches one type code and copies same-named keys into a
                            // model. A key that is absent becomes null through getString. Types
                            // other than 5, 6, 8 and 9 build nothing, so message keeps its null
                            // value.
                            if (type.equals("5")) {

                                // For type 5, each house field is copied one to one, and each JSON
                                // key matches its setter's name. The resulting MyHoseData is
                                // wrapped in a HouseAttachment.
                                MyHoseData data1 = new MyHoseData();
                                data1.setHouseType(data.getString("houseType"));
                                data1.setHouseId(data.getString("houseId"));
                                data1.setTitle(data.getString("title"));
                                data1.setHouseImage(data.getString("houseImage"));
                                data1.setPrice(data.getString("price"));
                                data1.setArea(data.getString("area"));
                                data1.setForward(data.getString("forward"));
                                data1.setFitment(data.getString("fitment"));
                                data1.setRoom(data.getString("room"));
                                data1.setHall(data.getString("hall"));
                                data1.setLpName(data.getString("lpName"));
                                data1.setAddr(data.getString("addr"));
                                data1.setMinArea(data.getString("minArea"));
                                data1.setMaxArea(data.getString("maxArea"));
                                data1.setUrl(data.getString("url"));
                                data1.setOrientation(data.getString("orientation"));
                                data1.setAreaName(data.getString("areaName"));
                                data1.setPlaceName(data.getString("placeName"));

                                // The session id passed to the builder is the current user's
                                // worker number from preferences, with a P2P session type. The
                                // forward screen receives this message as the content to resend.
                                message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(CollectLinkDetailActivity.this).getWorkerNo(), SessionTypeEnum.P2P,
                                        new HouseAttachment(data1));

                            } else if (type.equals("6")) {

                                // Type 6 maps title, content, contentRed, image, url, source and
                                // other into a NewHoseData, which is wrapped in a
                                // NewHouseAttachment.
                                NewHoseData data1 = new NewHoseData();
                                data1.setTitle(data.getString("title"));
                                data1.setContent(data.getString("content"));
                                data1.setContentRed(data.getString("contentRed"));
                                data1.setImage(data.getString("image"));
                                data1.setUrl(data.getString("url"));
                                data1.setSource(data.getString("source"));
                                data1.setOther(data.getString("other"));

                                message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(CollectLinkDetailActivity.this).getWorkerNo(), SessionTypeEnum.P2P,
                                        new NewHouseAttachment(data1));

                            } else if (type.equals("8")) {

                                // Type 8 fills a ShareCustom, which includes separate rent and
                                // sell content fields, and wraps it in an SskShareAttachment.
                                ShareCustom custom = new ShareCustom();
                                custom.setTitle(data.getString("title"));
                                custom.setContent(data.getString("content"));
                                custom.setSourceName(data.getString("sourceName"));
                                custom.setImage(data.getString("image"));
                                custom.setUrl(data.getString("url"));
                                custom.setContentRent(data.getString("contentRent"));
                                custom.setContentSell(data.getString("contentSell"));
                                custom.setSource(data.getString("source"));
                                message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(CollectLinkDetailActivity.this).getWorkerNo(), SessionTypeEnum.P2P,
                                        new SskShareAttachment(custom));

                            } else if (type.equals("9")) {
                                // Type 9 rebuilds a merged forward. The "other" text is stored as
                                // the message ids inside a MergerOther, and the original session
                                // id and session type are copied as strings.
                                MergerForward mergerForward = new MergerForward();
                                MergerOther mergerOther = new MergerOther();
                                mergerOther.setMessageIds(data.getString("other"));
                                mergerForward.setOther(mergerOther);
                                mergerForward.setSource(data.getString("source"));
                                mergerForward.setTitle(data.getString("title"));
                                mergerForward.setContent(data.getString("content"));
                                mergerForward.setSessionId(data.getString("sessionId"));
                                mergerForward.setSessionType(data.getString("sessionType"));
                                mergerForward.setUrl(data.getString("url"));

                                message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(CollectLinkDetailActivity.this).getWorkerNo(), SessionTypeEnum.P2P,
                                        new MergerForwardAttachment(mergerForward));
                            }

                            try {
                                // The forward activity is resolved by name at runtime. If the
                                // class cannot be found, the exception is printed and no screen is
                                // started.
                                Class demoClass = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                List<IMMessage> messageList = new ArrayList<IMMessage>();
                                messageList.add(message);
                                Intent intent = new Intent(CollectLinkDetailActivity.this, demoClass);
                                intent.putExtra("msgContent", "收藏");
                                // ArrayList is Serializable, so the cast holds. The elements must
                                // also be serializable for the extra to be delivered.
                                intent.putExtra("messageList", (Serializable) messageList);
                                // fcwType is computed from the same one-element list, so it
                                // reflects only this message.
                                intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Cancel only dismisses the dialog; the next tap on the button rebuilds the
                    // items.
                    alertDialog.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            }

        });
	}

	private void setWebInfo(){
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// LOAD_NO_CACHE makes every load fetch from the network rather than reusing a cached copy.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);

		// Pages can call this activity's exposed methods through the JavaScript object named
		// "injs".
		webView.addJavascriptInterface(this, "injs");
		webView.setWebViewClient(new WebViewClient() {
			// 网页跳转
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is loaded in this same view, and returning true marks it as
				// handled. These follow-up loads pass no extra headers, unlike the first load in
				// loadView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap bitmap) {
				super.onPageStarted(view, url, bitmap);
			}


			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after each page finishes, including the error page, to close the load
				// dialog.
				closeLoadDialog();
			}

			@Override
			public void onReceivedError(WebView webView, int i, String s, String s1) {
				// On an error, the view is pointed at the bundled 404 page in assets, and the
				// standard request headers are sent with that load. The outer field is used here,
				// and it is the same view the client is attached to.
				CollectLinkDetailActivity.this.webView.loadUrl("file:///android_asset/404.html", RequestHeaderUtils.getRequestHeaders());
				super.onReceivedError(webView, i, s, s1);
			}
		});
	}
	
	private void loadView(){
		// The launcher must supply both extras. A missing "collectEntity" extra leaves the field
		// null, and the next line dereferences it.
		collectEntity = (CollectEntity)getIntent().getSerializableExtra("collectEntity");
		url = getIntent().getStringExtra("url");
		
		name.setText(collectEntity.getSourceName() );
		ImageLoader.getInstance().displayImage(collectEntity.getSourceIcon(), userImage, ImageOptions.getInstance().options(R.mipmap.collect_default_head, 0));
		// timeStr is the relative display form of the creation time. It feeds only the "收藏于"
		// label, while the time view shows the absolute form.
		String timeStr = TimeUtil.getTimeShowString(collectEntity.getCreateTime(), true);

		// The pattern yields full date and time to the second, for example 2024-01-05 09:03:07.
		time.setText(TimeUtil.getDateTimeString(collectEntity.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));

		collectTime.setText("收藏于" +timeStr );

		// The cloud office headers are built for the code "40006". When the page finishes,
		// onPageFinished closes the load dialog.
		webView.loadUrl(url, RequestHeaderUtils.getCloudOfficeRequestHeaders("40006"));
	}
}
