/*
 * Shows one note in detail, with its comments listed below it. The note is an inflated list-row
 * header filled from a details request, and the comments are a paged list loaded 15 at a time.
 * initView reads the note or message from the intent to get mmId and asks for the first comment
 * page. onResume asks for the details, and their success runs setView to fill the header and seed
 * the like and comment counters. Header action taps go to NoteItemClick, whose changeData updates
 * the header in place; on leaving, chageData compares those counters with the note and flags the
 * originating list for refresh.
 */
package com.belrario.mobileoa.ui.note.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.AddNoteAssociatedCustomer;
import com.belrario.mobileoa.entity.CommentItem;
import com.belrario.mobileoa.entity.MessageItem;
import com.belrario.mobileoa.entity.NoteList;
import com.belrario.mobileoa.ui.note.adapter.NoteCommentAdapter;
import com.belrario.mobileoa.ui.note.adapter.NoteListIamgeAdapter;
import com.belrario.mobileoa.ui.note.listener.NoteItemClickListener;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.mobileoa.ui.widget.MyGridView;
import com.belrario.mobileoa.ui.widget.MyWindow;
import com.belrario.mobileoa.ui.widget.PublicDialog;
import com.belrario.mobileoa.ui.widget.RoundImageView;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.PreferencesUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteDetailsActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	/**
	 * Placeholder image options for the note's pictures and, in optionsUser, for the author's head
	 * image; both are built in setView.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions optionsUser;
	private ImageLoader imageLoader;
	private NoteList noteItem;
	/**
	 * List position from the "position" extra, -1 when absent; it is only passed on to each
	 * NoteItemClick.
	 */
	private int pos;
	private MyGridView gridView;
	private String mmId;
	private ListView listView;
	/**
	 * Set only when pageType is 10, where the intent carries a message rather than a note.
	 */
	private MessageItem item;
	/**
	 * Comment count after this screen's own sends; setView resets it to the server count, so only
	 * sends since the last details load differ from commentCount.
	 */
	private int currentCommentCount;
	private int commentCount;
	/**
	 * Like state as of the last details load; chageData treats any difference from noteItem.isDz()
	 * as a change.
	 */
	private boolean isZan;
	private boolean isLoading=true;
	/**
	 * Zero-based comment page; 0 makes the next response replace the list instead of appending.
	 */
	private int currentPage;
	private List<CommentItem> commentItemList = new ArrayList<CommentItem>();
	private NoteCommentAdapter noteCommentAdapter;
	private View footerView;
	private LinearLayout layoutMore;
	private ProgressBar mEndLoadProgressBar;
	private TextView mEndLoadTipsTextView;
	private TextView name;
	private TextView department;
	private TextView time;
	private TextView content;
	private TextView address;
	private LinearLayout layoutBottom;
	private EditText etComment;
	private Button btnSend;
	private LoadingDialog loadingDialog;
	private String comment;
	private TextView tvZan;
	private TextView tvComment;
	private ImageView imgZan;
	private TextView titleRight;
	private LinearLayout layoutItem;
	private TextView endNote;
	private LinearLayout layoutEndNote;
	private TextView endNote2;
	private LinearLayout layoutZan;
	private LinearLayout layoutComment;
	private ImageView titleBackImg;
	private RelativeLayout layoutIsPublic;
	private View viewLine;
	private View viewLine2;
	private ImageView imgPublic2;
	private ImageView imgShare;
	private PublicDialog publicDialog;
	/**
	 * Source screen from the "pageType" extra, -1 when absent: 10 means a message item, 3 gets no
	 * action listeners, and 0, 1, 2, 5 and 10 choose a refresh flag.
	 */
	private int pageType;

	/**
	 * Read from the intent only when pageType is not 10; when true, setView opens the comment bar
	 * after each render.
	 */
	private boolean isComment;
	private int isPublic;

	private LinearLayout associated_customer_list;

	private boolean dataChange;
	private RoundImageView userHead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_details);
		// Registers with the shared activity list; onDestroy removes it again.
		ActivityUtils.getInstance(this).addActivity(this);
		initView();
	}

	@Override
	public void onEvent(String msg) {

		// Closes this screen when that event string is received.
		if(msg.equals("beiwang_send_finish")){
			NoteDetailsActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityUtils.getInstance(this).removeActivity(this);
	}

	@Override
	public void showLoadingDialog() {
		// The first call creates the dialog through MyWindow and keeps it, and later calls show
		// the same instance again.
		if (loadingDialog == null) {
			loadingDialog = MyWindow.showSubmitWindow(this, loadingDialog);
		} else {
			loadingDialog.show();
		}
	}

	private void loadingData(final boolean isShowDialog) {
		if (isShowDialog) {
			showLoadingDialog();
		}
		// Asks for one page of comments on this note; the response either replaces or extends
		// commentItemList and decides whether more pages may be requested.
		Map<String, String> params = new HashMap<String, String>();

		JSONObject json = new JSONObject();
		json.put("mmId", CommonUtils.enCode(mmId));
		json.put("type", "2");
		json.put("page", currentPage);
		// Page size; the checks against 15 in onResponse and onScroll rely on this value.
		json.put("rows", 15);
		json.put("imei", DeviceUtil.getImeiCode(NoteDetailsActivity.this));

		params.put("msgBody", JSON.toJSONString(json));

		String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";

		NetworkTask
				.getInstance()
				.OkHttpJJSOAApi(
						url,
						ServiceCode.MOBILEMEMO.getValue(),
						"50021",
						"4",
						params,
						new JJSOAFastJsonCallback(NoteDetailsActivity.this, url, params) {
							@Override
							public void onResponse(HttpRes res) {
								if(loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								if(res == null) {
									ToastUtil.showSingletonToast(NoteDetailsActivity.this, getResources().getString(R.string.server_error));
								} else if(res.isSuccess()) {
									List<CommentItem> noteLists = JJSMobileOAApi.getNoteList(res.getData(),CommentItem.class);
									// An empty page ends paging; the toast is only shown past the
									// first page, so a note with no comments opens silently.
									if (CommonUtils.isEmpty(noteLists)) {
										if (currentPage != 0) {
											ToastUtil.showSingletonToast(NoteDetailsActivity.this, getResources().getString(R.string.comment_no_data_more));
										}
										isLoading = true;
										removewFootView();
									} else {
										// Page 0 replaces the list, as after a successful send, so
										// comments are not shown twice.
										if (currentPage == 0) {
											commentItemList.clear();
										}

										commentItemList.addAll(noteLists);
										noteCommentAdapter.setDataList(commentItemList);
										noteCommentAdapter.notifyDataSetChanged();
										// A short page is the last one: 15 rows add the footer and
										// reopen paging, while 7 rows remove the footer and keep
										// paging closed.
										if(noteLists.size()!=15){
											isLoading=true;
											removewFootView();
										}else{
											isLoading=false;
											addFootView();
										}
									}
								} else {
									if(TextUtils.isEmpty(res.getErrorMsg())) {
										ToastUtil.showSingletonToast(NoteDetailsActivity.this, getString(R.string.server_error));
									} else {
										ToastUtil.showSingletonToast(NoteDetailsActivity.this, res.getErrorMsg());
									}
								}
								// Hides the footer's spinner row whatever the outcome.
								layoutMore.setVisibility(View.GONE);
							}

							@Override
							public void _onError(Throwable throwable) {
								if (loadingDialog != null && loadingDialog.isShowing() && !NoteDetailsActivity.this.isFinishing()) {
									loadingDialog.dismiss();
								}

								// A failed further page steps the page back and reopens scroll
								// loading so the same page can be asked for again.
								if (currentPage > 0) {
									currentPage--;
									isLoading = false;
								}
								layoutMore.setVisibility(View.GONE);
								ToastUtil.showSingletonToast(NoteDetailsActivity.this, getResources().getString(R.string.server_error));
							}
						});

	}

	private void sendComment() {
		showLoadingDialog();

		// Posts the trimmed comment from etComment for the current worker on this note.
		Map<String, String> params = new HashMap<String, String>();

		JSONObject json = new JSONObject();

		json.put("mmId", CommonUtils.enCode(mmId));
		json.put("type", "2");
		json.put("workerId", CommonUtils.enCode(UserPreferenceUtils
				.getInstance(this).getWorkerId()));
		json.put("context", comment);
		json.put("imei", DeviceUtil.getImeiCode(this));

		params.put("msgBody", JSON.toJSONString(json));

		String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";

		NetworkTask
				.getInstance()
				.OkHttpJJSOAApi(
						url,
						ServiceCode.MOBILEMEMO.getValue(),
						"50020",
						"4",
						params,
						new JJSOAFastJsonCallback(NoteDetailsActivity.this, url, params) {
							@Override
							public void onResponse(HttpRes res) {
								if(loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								if(res == null) {
									ToastUtil.showSingletonToast(NoteDetailsActivity.this, getResources().getString(R.string.server_error));
									return;
								}
								if(res.isSuccess()) {
									// On success the counter goes up by one and page 0 is reloaded
									// with the dialog, so the new comment appears in the list.
									currentPage = 0;
									currentCommentCount++;
									tvComment.setText(currentCommentCount
											+ "");
									etComment.setText("");
									loadingData(true);
								} else {
									if(TextUtils.isEmpty(res.getErrorMsg())) {
										ToastUtil.showSingletonToast(NoteDetailsActivity.this, getString(R.string.server_error));
									} else {
										ToastUtil.showSingletonToast(NoteDetailsActivity.this, res.getErrorMsg());
									}
								}
							}

							@Override
							public void _onError(Throwable throwable) {
								if(loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								ToastUtil.showSingletonToast(NoteDetailsActivity.this, getResources().getString(R.string.server_error));
							}
						});

	}

	// 获取数据详情
	private void getDetails() {
		// Fetches the note for the current worker. It shows no dialog of its own but dismisses one
		// left open by a comment load. Success replaces noteItem and re-renders the whole header
		// through setView.
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("mmId", CommonUtils.enCode(mmId));
		json.put("imei", DeviceUtil.getImeiCode(this));
		json.put("workerId",
				CommonUtils.enCode(UserPreferenceUtils.getInstance(this)
						.getWorkerId()));
		params.put("msgBody", JSON.toJSONString(json));
		String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
		NetworkTask
				.getInstance()
				.OkHttpJJSOAApi(
						url,
						ServiceCode.MOBILEMEMO.getValue(),
						"50017",
						"4",
						params,
						new JJSOAFastJsonCallback(NoteDetailsActivity.this, url, params) {
							@Override
							public void onResponse(HttpRes res) {
								if(loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								if(res == null) {
									ToastUtil.showSingletonToast(NoteDetailsActivity.this, getResources().getString(R.string.server_error));
									return;
								}
								if(res.isSuccess()) {
									noteItem = JJSMobileOAApi.getNoteItem(res.getData(),NoteList.class);
									setView();
								} else {
									if(TextUtils.isEmpty(res.getErrorMsg())) {
										ToastUtil.showSingletonToast(NoteDetailsActivity.this, getString(R.string.server_error));
									} else {
										ToastUtil.showSingletonToast(NoteDetailsActivity.this, res.getErrorMsg());
									}
								}
							}

							@Override
							public void _onError(Throwable throwable) {
								if(!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								// Failures here use a details-specific message rather than the
								// generic server error.
								ToastUtil.showSingletonToast(NoteDetailsActivity.this, getString(R.string.note_details_error));
							}
						});
	}

	@Override
	public void onBackPressed() {
		// Runs before super so the refresh flag is written before the screen closes.
		chageData();
		super.onBackPressed();
	}

	/**
	 * Sets a per-user "list changed" flag for the screen this was opened from, so that screen can
	 * refresh. Only pageType 0, 1, 2, 5 and 10 have a flag; other types set nothing. It runs from
	 * onBackPressed and from the title back button before finish().
	 */
	private void chageData() {
		// With pageType 10, noteItem stays null until details arrive, so leaving earlier sets no
		// flag.
		if(noteItem == null) return;
		// Example: opened with 3 comments and one sent gives 4 against 3, so the flag for the
		// source screen is set.
		if (currentCommentCount != commentCount || isZan != noteItem.isDz()) {// 通知数据有数据变化
			switch (pageType) {
				case 0:
					PreferencesUtils.putBoolean(this, CommonUtils.getUserString(this, "NOTE_ALL"), true);
					break;
				case 1:
					PreferencesUtils.putBoolean(this, CommonUtils.getUserString(this, "NOTE_DIRCTROY"), true);
					break;
				case 2:
					PreferencesUtils.putBoolean(this, CommonUtils.getUserString(this, "NOTE_UNDERLINE"), true);
					break;
				case 5:
					PreferencesUtils.putBoolean(this, CommonUtils.getUserString(this, "NOTE_USER"), true);
					break;
				case 10:
					PreferencesUtils.putBoolean(this, CommonUtils.getUserString(this, "NOTE_MESSAGE"), true);
					break;
			}
		}
	}

	private void initView() {
		imageLoader = ImageLoader.getInstance();

		titleRight = (TextView) findViewById(R.id.titleRight);
		titleRight.setOnClickListener(this);
		titleRight.setText("编辑");

		// The header reuses the list-row layout, so the note looks like its row in the list, with
		// the extra padding view shown.
		layoutItem = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.item_note_list, null);
		layoutItem.findViewById(R.id.viewPadding).setVisibility(View.VISIBLE);
		layoutIsPublic = (RelativeLayout) layoutItem
				.findViewById(R.id.layoutIsPublic);
		viewLine = layoutItem.findViewById(R.id.viewLine);
		viewLine2 = layoutItem.findViewById(R.id.viewLine2);
		layoutEndNote = (LinearLayout) layoutItem
				.findViewById(R.id.layoutEndNote);
		layoutEndNote.setOnClickListener(this);
		endNote2 = (TextView) layoutItem.findViewById(R.id.endNote2);
		endNote = (TextView) layoutItem.findViewById(R.id.endNote);
		layoutZan = (LinearLayout) layoutItem.findViewById(R.id.layoutZan);
		layoutComment = (LinearLayout) layoutItem
				.findViewById(R.id.layoutComment);
		tvZan = (TextView) layoutItem.findViewById(R.id.tvZan);
		tvComment = (TextView) layoutItem.findViewById(R.id.tvComment);
		imgZan = (ImageView) layoutItem.findViewById(R.id.imgZan);
		imgShare = (ImageView) layoutItem.findViewById(R.id.imgShare);
		imgPublic2 = (ImageView) layoutItem.findViewById(R.id.imgPublic2);

		userHead=(RoundImageView)layoutItem.findViewById(R.id.userHead);
		name = (TextView) layoutItem.findViewById(R.id.name);
		department = (TextView) layoutItem.findViewById(R.id.department);
		time = (TextView) layoutItem.findViewById(R.id.time);
		content = (TextView) layoutItem.findViewById(R.id.content);
		associated_customer_list = ((LinearLayout) layoutItem.findViewById(R.id.associated_customer_list));
		address = (TextView) layoutItem.findViewById(R.id.address);
		gridView = (MyGridView) layoutItem.findViewById(R.id.gridView);

		// Footer shown while more comment pages may exist; its spinner row stays hidden until
		// onScroll starts a load.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.view_listfooter_more, null);
		layoutMore = (LinearLayout) footerView.findViewById(R.id.layoutMore);
		mEndLoadProgressBar = (ProgressBar) footerView
				.findViewById(R.id.pull_to_refresh_progress);
		mEndLoadTipsTextView = (TextView) footerView
				.findViewById(R.id.load_more);
		mEndLoadTipsTextView.setText("努力加载中...");
		layoutMore.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.listView);
		noteCommentAdapter = new NoteCommentAdapter(this, commentItemList);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(layoutItem);
		listView.setAdapter(noteCommentAdapter);
		footerView.setVisibility(View.VISIBLE);
		listView.setOnScrollListener(this);

		((TextView) findViewById(R.id.title)).setText("详情");
		titleBackImg = (ImageView) findViewById(R.id.title_back);
		// The title back arrow flags changes the same way as the system back key.
		titleBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				chageData();
				finish();
			}
		});

		layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);
		etComment = (EditText) findViewById(R.id.etComment);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnSend.setOnClickListener(this);

		// The comment bar stays hidden until isComment or a comment tap opens it.
		layoutBottom.setVisibility(View.GONE);

		Intent intent = getIntent();
		pos = intent.getIntExtra("position", -1);
		pageType = intent.getIntExtra("pageType", -1);
		// Message items only carry an mmId, so for pageType 10 noteItem stays null until
		// getDetails fills it.
		if(pageType != 10) {
			noteItem = (NoteList) intent.getSerializableExtra("item");
			mmId = noteItem.getId();
			isComment = intent.getBooleanExtra("isComment", false);
		} else {
			item = (MessageItem) intent.getSerializableExtra("item");
			mmId = item.getMmId();
		}
		// Comments load here once, while details reload on every onResume, such as after returning
		// from the editor.
		loadingData(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getDetails();
	}

	private void setView() {
		options = ImageOptions.getInstance().options(R.mipmap.note_no_photo);
		optionsUser = ImageOptions.getInstance().options(R.mipmap.users_head_nor, 8);

		// The image options are built before this check, so they exist even when no note is
		// loaded.
		if(noteItem == null) return;
		if (noteItem.getPicUrls() != null && noteItem.getPicUrls().length > 0) {
			gridView.setAdapter(new NoteListIamgeAdapter(this, noteItem
					.getPicUrls(), imageLoader, options));
			gridView.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.GONE);
		}

		imageLoader.displayImage(JJSUtils.imageUrl(noteItem.getHeadPic()),
				userHead, optionsUser);

		name.setText(noteItem.getWorkerName());

		// An end time marks the note as ended: the time shows start to end, with the end reduced
		// to HH:mm:ss, and the end controls and edit button are hidden.
		if (!TextUtils.isEmpty(noteItem.getFormatEndTime())) {
			time.setText(noteItem.getFormatTime()
					+ "-"
					+ (noteItem.getFormatEndTime() == null ? "" : DateUtil
							.changeDateStyle(noteItem.getFormatEndTime(),
									"yyyy-MM-dd HH:mm:ss", "HH:mm:ss")));
			endNote.setVisibility(View.GONE);
			layoutEndNote.setVisibility(View.GONE);
			titleRight.setVisibility(View.GONE);
		}else{
			// Only the note's own author sees end controls. endTag 1 shows layoutEndNote and
			// otherwise the endNote text is shown; edit needs wheEdit 1 and endTag not 0.
			if (noteItem.getWorkerId().equals(UserPreferenceUtils.getInstance(mContext).getWorkerId())){
				if(noteItem.getEndTag() == 1) {
					endNote2.setTextColor(Color.parseColor("#5D75EE"));
					endNote.setVisibility(View.GONE);
					layoutEndNote.setVisibility(View.VISIBLE);
				} else {
					endNote.setTextColor(Color.parseColor("#8F9CBC"));
					endNote.setVisibility(View.VISIBLE);
					layoutEndNote.setVisibility(View.GONE);
				}
				if(noteItem.getWheEdit() == 1) {
					if(noteItem.getEndTag() == 0) {
						titleRight.setVisibility(View.GONE);
					} else {
						titleRight.setVisibility(View.VISIBLE);
					}
				} else {
					titleRight.setVisibility(View.GONE);
				}
			}else{
				endNote.setVisibility(View.GONE);
				layoutEndNote.setVisibility(View.GONE);
				titleRight.setVisibility(View.GONE);
			}
			time.setText(noteItem.getFormatTime());
		}

		department.setText(noteItem.getDeptName());
		if(TextUtils.isEmpty(noteItem.getMemotext())) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
		}
		content.setText(noteItem.getMemotext());
		address.setText(noteItem.getPosition());
		// refCustomer is parsed as a JSON array with one row per customer. Old rows are cleared
		// first, since setView runs on each resume.
		associated_customer_list.setVisibility(View.VISIBLE);
		associated_customer_list.removeAllViews();
		if (noteItem.getRefCustomer() != null){
			List<AddNoteAssociatedCustomer> customers = JSON.parseArray(noteItem.getRefCustomer(),AddNoteAssociatedCustomer.class);
			if (customers != null){
				for (int i = 0; i < customers.size(); i++) {
					associated_customer_list.addView(createTextViewLayout(customers.get(i)));
				}
			}else{
				associated_customer_list.setVisibility(View.GONE);
			}

		}else{
			associated_customer_list.setVisibility(View.GONE);
		}
		isPublic = noteItem.getIsPublic();
		if (isPublic == 0) {
			layoutIsPublic.setVisibility(View.GONE);
			viewLine.setVisibility(View.GONE);
		} else {
			layoutIsPublic.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.VISIBLE);
		}
		// Baseline for chageData; the like toggle in changeData changes the item, not this field.
		isZan = noteItem.isDz();
		//获取是否点赞
		if (isZan) {
			imgZan.setImageResource(R.mipmap.heart_press);
		} else {
			imgZan.setImageResource(R.mipmap.heart_nomal);
		}

		tvZan.setText(noteItem.getDzCount() + "");
		// Both counters restart from the server count, so earlier sends stop counting as a change.
		commentCount = noteItem.getPlCount();
		currentCommentCount = commentCount;
		tvComment.setText(commentCount + "");

		// Source type 3 gets no public, share, like or comment handlers, but the end-note handler
		// below is set for every type.
		if (pageType != 3) {
			imgPublic2.setOnClickListener(new NoteItemClick(imgZan, noteItem,
					pos, 1, pageType, this, getSupportFragmentManager()));
			imgShare.setOnClickListener(new NoteItemClick(imgZan, noteItem, pos,
					2, pageType, this, getSupportFragmentManager()));
			layoutZan.setOnClickListener(new NoteItemClick(imgZan, noteItem,
					pos, 6, pageType, this, getSupportFragmentManager()));
			layoutComment.setOnClickListener(new NoteItemClick(imgZan,
					noteItem, pos, 5, pageType, this, getSupportFragmentManager()));
		}
		// Replaces the Activity listener set in initView, whose onClick has no case for this view.
		layoutEndNote.setOnClickListener(new NoteItemClick(imgZan, noteItem,
				pos, 11, pageType, this, getSupportFragmentManager()));

		if (isComment) {
			// After 500 ms the keyboard opens on etComment and the comment bar is shown.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					SystemUtils.openKeybord(etComment, NoteDetailsActivity.this);
					etComment.setFocusable(true);
					layoutBottom.setVisibility(View.VISIBLE);
				}
			}, 500);
		}
	}

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		switch (v.getId()) {
		case R.id.btnSend:
			// Whitespace-only input trims to empty and is rejected with a toast.
			comment = etComment.getText().toString().trim();
			if (TextUtils.isEmpty(comment)) {
				etComment.requestFocus();
				ToastUtil.showSingletonToast(this, getResources().getString(R.string.comment_not_null));
			} else {
				// The bar is hidden before the network check, so with no network the typed text
				// stays in etComment while the bar is gone.
				layoutBottom.setVisibility(View.GONE);
				if (!NetworkUtil.isNetAvailable(this)) {
					ToastUtil.showSingletonToast(this, getResources().getString(R.string.net_error));
				} else {
					SystemUtils.hideInput(this);
					sendComment();
				}
			}
			break;
		case R.id.titleRight:
			// Opens the editor with the current note and its id; details reload in onResume on
			// return.
			Intent intent = new Intent(this,AddNoteActivity.class);
			intent.putExtra("noteId",noteItem.getId());
			intent.putExtra("noteItem",noteItem);
			startActivity(intent);
			break;
		}
	}

	private void removewFootView() {
		// The footer is the only one this list adds, so any footer count means it is attached.
		if (listView.getFooterViewsCount() != 0) {
			listView.removeFooterView(footerView);
		}
	}

	private void addFootView() {
		// Adds the footer at most once, with its spinner row hidden.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView);
			layoutMore.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the header and any footer; with 15 comments and a footer, it is
		// 17 when the last row is visible.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			// Only a multiple of 15 can have more pages: 30 comments ask for the next page, while
			// 31 already had a short last page.
			if (commentItemList.size() > 0
					&& commentItemList.size() % 15 == 0) {
				// isLoading starts true and is cleared by a full page or a failed further page in
				// loadingData, so scrolling cannot start a load before the first page arrives or
				// while one is in flight.
				if (!isLoading) {
					isLoading = true;
					currentPage++;
					layoutMore.setVisibility(View.VISIBLE);
					loadingData(false);
				}
			}
		}
	}
	/**
	 * Builds one horizontal row with a fixed label, followed by the customer's name and phone
	 * separated by two spaces.
	 */
	private LinearLayout createTextViewLayout(AddNoteAssociatedCustomer customer){
		LinearLayout mTextLayout = new LinearLayout(mContext);
		ViewGroup.LayoutParams mFatherParams =new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTextLayout.setLayoutParams(mFatherParams);
		TextView mTextView = new TextView(mContext);

		mTextView.setText("关联客户：");
		mTextView.setTextColor(mContext.getResources().getColor(R.color.text_note_lise_font_c3));
		mTextLayout.addView(mTextView);
		TextView mTextView2 = new TextView(mContext);

		mTextView2.setText(customer.getcName() + "  " + customer.getcPhone());
		mTextView2.setTextColor(mContext.getResources().getColor(R.color.black));
		mTextLayout.addView(mTextView2);

		return mTextLayout;
	}

	/**
	 * Binds one header control to the shared listener with a flag, and applies that flag's result
	 * to this screen's header.
	 */
	class NoteItemClick extends NoteItemClickListener {

		public NoteItemClick(View view, NoteList item, int position,
							 int flag, int pageType, Activity activity, FragmentManager manager) {
			super(view, item, position, flag, pageType, activity, manager);
		}

		@Override
		public void changeData(View view, int flag, int position, int pageType,
							   NoteList item) {
			switch (flag) {
				// Flag 1 adopts the returned note and shows or hides the public row from its
				// isPublic.
				case 1:
					noteItem = item;
					if (item.getIsPublic() == 0) {
						layoutIsPublic.setVisibility(View.GONE);
						viewLine.setVisibility(View.GONE);
					} else {
						layoutIsPublic.setVisibility(View.VISIBLE);
						viewLine.setVisibility(View.VISIBLE);
					}
					break;
				// Flag 6 toggles the like locally and moves the count by one: 4 likes, not liked,
				// becomes liked with 5.
				case 6:
					if (item.isDz()) {
						item.setDz(false);
						item.setDzCount(item.getDzCount() - 1);
						imgZan.setImageResource(R.mipmap.heart_nomal);
					} else {
						imgZan.setImageResource(R.mipmap.heart_press);
						item.setDz(true);
						item.setDzCount(item.getDzCount() + 1);
					}
					tvZan.setText("" + item.getDzCount());
					break;
				case 11:
					// Flag 11 with an end time reloads the details so the header shows the ended
					// state; otherwise visibility follows endTag and authorship as in setView.
					if(!TextUtils.isEmpty(item.getFormatEndTime())) {
						getDetails();

						titleRight.setVisibility(View.GONE);
					} else {
						if(item.getEndTag() == 1) {
							if(item.getWorkerId().equals(UserPreferenceUtils.getInstance(mContext).getWorkerId())){
								endNote.setVisibility(View.VISIBLE);
								titleRight.setVisibility(View.VISIBLE);
								layoutEndNote.setVisibility(View.GONE);
							}else {
								endNote.setVisibility(View.GONE);
								titleRight.setVisibility(View.GONE);
								layoutEndNote.setVisibility(View.GONE);
							}
						} else {
							endNote.setVisibility(View.GONE);
							titleRight.setVisibility(View.GONE);
							layoutEndNote.setVisibility(View.GONE);
						}
						time.setText(item.getFormatTime());
					}
					break;
			}
		}

		/**
		 * Opens the comment bar and keyboard at once, like the delayed isComment path in setView.
		 */
		@Override
		public void createComment() {
			SystemUtils.openKeybord(etComment, NoteDetailsActivity.this);
			etComment.setFocusable(true);
			layoutBottom.setVisibility(View.VISIBLE);
		}

	}
}
