/*
 * Shows one system message in a WebView and lets the user share it. onCreate binds the views
 * through initView. initData then reads the "detail" parcelable or the "url" extra, chooses
 * between loading a URL and rendering inline HTML, and keeps the loaded string in shareURL for the
 * title-bar share button. Page scripts can also call back into the activity through the "injs"
 * JavaScript bridge, whose sharOclick builds a worker-tagged link and opens a share panel with
 * fixed invitation text.
 */
package com.belrario.oa.msg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.msg.model.SystemMsgEntity;
import com.belrario.prefs.UserPreferenceUtils;
import com.ralravik.share.ui.ShareViewFragment;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class SystemMsgDetailActivity extends BasicFragmentActivity {
	/**
	 * Value of the "url" extra; it is used only when no "detail" message was passed.
	 */
	String url;
	WebView newsContainer;
	TextView title;
	ImageView titleBack;
	ImageView titleRight;
	/**
	 * Message passed as the "detail" parcelable; it is null when absent or when reading the extras
	 * threw.
	 */
	SystemMsgEntity bean;
	/**
	 * initData fills this from the same string it loaded, and the share button reads it on each
	 * tap.
	 */
	String shareURL;
	String msgId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.news_detail);
		// initView must run first, because the lines below and initData use the view fields it
		// assigns.
		initView();
		title.setText("消息中心");
		titleBack.setImageResource(R.mipmap.return_grey_icon);
		titleRight.setVisibility(View.VISIBLE);
		initData();
	}

	private void initView() {
		newsContainer = (WebView) findViewById(R.id.news_container);
		title = (TextView) findViewById(R.id.title);
		titleBack = (ImageView) findViewById(R.id.title_back);
		titleRight = (ImageView) findViewById(R.id.title_right);
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// initData sets shareURL during onCreate, so it is already filled by the time a
				// tap can arrive.
				goShare(shareURL);
			}
		});
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				AnalyticsUtils.saveEvent(SystemMsgDetailActivity.this, SystemMsgDetailActivity.this.getClass().getName(),
						"2131296869", "返回");
				finish();
			}
		});
	}


	private void initData() {

		WebSettings mSettings = newsContainer.getSettings();
		// JavaScript stays on so loaded pages can reach the "injs" bridge added below, and caching
		// is off so each load fetches fresh content.
		mSettings.setJavaScriptEnabled(true);
		mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// A failure reading either extra is only logged, which leaves url and bean null so the
		// fallbacks below take over.
		try {
			url = getIntent().getStringExtra("url");
			bean = (SystemMsgEntity) getIntent().getParcelableExtra("detail");
		}catch (Exception e){
			e.printStackTrace();
		}


		// Picks the content. A message with isHtml == 1 gives its messageContentUrl, and any other
		// message gives its messageContent markup. With no message the "url" extra is used, or an
		// empty string if that is null too.
		StringBuilder sb = new StringBuilder();
		if (bean != null) {
			if (bean.isHtml == 1) {
				sb.append(bean.messageContentUrl);
			} else {
				sb.append(bean.messageContent);
			}
		} else {
			if (url != null) {
				sb.append(url);
			}
		}
		shareURL = sb.toString();
		// The same test decides how to load: inline markup goes through loadDataWithBaseURL as
		// UTF-8 HTML with no base URL, and everything else, including the no-message case, is
		// loaded as a URL.
		if (bean != null && bean.isHtml != 1) {
			newsContainer.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
		} else {
			newsContainer.loadUrl(sb.toString());
		}
		newsContainer.requestFocus();
		newsContainer.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);
		// Registers the activity under the name "injs", so page scripts can call the
		// @JavascriptInterface method sharOclick.
		newsContainer.addJavascriptInterface(this, "injs");

		newsContainer.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every clicked link in this same view and returns true, so navigation stays
				// inside the activity instead of being handed to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Any load error replaces the page with the bundled 404.html asset.
				newsContainer.loadUrl("file:///android_asset/404.html");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setWebviewWidth(WebSettings mSettings) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int densityDpi = dm.densityDpi;
		WebSettings.ZoomDensity mZoomDensity = WebSettings.ZoomDensity.MEDIUM;
		switch (densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				mZoomDensity = WebSettings.ZoomDensity.CLOSE;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				mZoomDensity = WebSettings.ZoomDensity.MEDIUM;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				mZoomDensity = WebSettings.ZoomDensity.FAR;
				break;
		}
		mSettings.setDefaultZoom(mZoomDensity);
	}

	private void goShare(String targetUrl){
		ShareInfo shareInfo = new ShareInfo();
		// With no message, the share title falls back to the title bar text that onCreate set.
		shareInfo.setTitle(bean == null ? title.getText().toString() : bean.messageTitle);

		// A null message or a null summary both become an empty summary, which is then left unset.
		// Summaries longer than 40 characters are cut to their first 39 plus "...", so a
		// 50-character summary is shared as 42 characters; summaries of 40 or fewer pass whole.
		String summaryContent = bean == null || bean.summaryContent == null ? "" : bean.summaryContent;
		if (!TextUtils.isEmpty(summaryContent)) {
			if (summaryContent.length() > 40)
				shareInfo.setSummary(summaryContent.substring(0, 39) + "...");
			else
				shareInfo.setSummary(summaryContent);
		}
		shareInfo.setTargetUrl(targetUrl);
		shareInfo.setSite("www.homesite.example");
		shareInfo.setAppName(getResources().getString(R.string.app_name));
		shareInfo.setResource(R.mipmap.ralravik_icon_big);
		// The image URL is set only when the message has one; otherwise only the bundled icon
		// resource set above is supplied.
		if (bean != null && bean.summaryImg != null)
			shareInfo.setImageUrl(bean.summaryImg);
		ShareViewFragment instance = new ShareViewFragment.Builder(this)
				.setmAttachActivity(this)
				.setmShareInfo(shareInfo)
				.build();
		instance.show(getSupportFragmentManager());
	}

	@JavascriptInterface
	public void sharOclick(String url) {
		runOnAndroidShare(url + "?workerId=" + UserPreferenceUtils.getInstance(this).getWorkerId());
	}

	/**
	 * Builds the share from a fixed title, summary and icon rather than from the message, and
	 * passes a nine-entry visibility array to the panel builder.
	 */
	private void runOnAndroidShare(String targetUrl) {
		ShareInfo shareInfo = new ShareInfo();
		String title = "美居坊中山购房节，免费领2680元智能门锁";
		shareInfo.setTitle(title);

		String summaryContent = "美居坊中山购房节，邀请好友加油助力，一起来免费领2680元智能门锁";
		if (!TextUtils.isEmpty(summaryContent)) {
			shareInfo.setSummary(summaryContent + "...");
		}
		shareInfo.setTargetUrl(targetUrl);
		shareInfo.setSite("www.homesite.example");
		shareInfo.setAppName(getResources().getString(R.string.app_name));
		shareInfo.setResource(R.mipmap.yaoqing_icon);

		ShareViewFragment instance = new ShareViewFragment.Builder(this)
				.setmAttachActivity(this)
				.setmShareInfo(shareInfo)
				.setIsShow(new boolean[]{false, true, false, true, false, false, true, false, false})
				.build();
		instance.show(getSupportFragmentManager());
	}


}
