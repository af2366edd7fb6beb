/*
 * Lets a user attach up to five videos to a community, identified by the "comId" extra, and submit
 * them. Each video is an AddVideoView kept in videoViewList and in the llVideo layout. A video is
 * recorded or picked, checked, and compressed when too large, and its paths are stored on the view
 * whose index is in videoViewOptionIndex. On submit, the chosen files go to an upload service that
 * reports back through CommonHandler; once every file is done, commit posts the returned URLs with
 * each view's type, name and mute flag. Unsaved entries can be kept as a greenDAO draft keyed by
 * worker id plus comId, which onCreate restores.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.activity.BasicSelectVideoActivity;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.ExpandableLinearLayout.UIUtils;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.widget.MultiCusPopupWindow;
import com.belrario.db.CommunityVideoListEntityDao;
import com.belrario.entity.CommunityVideoListEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.entity.CommunityVideoListBean;
import com.belrario.oa.widget.AddVideoView;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.videocompress.VideoCompress;
import com.belrario.widget.commonUpload.UploadTxCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.jjsoa.libksy.utils.VideoUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Screen state is shared across callbacks: videoViewList must stay in step with llVideo's
 * children, because indexes from AddVideoView callbacks, upload positions and URL order are all
 * matched against it by position.
 */
public class AddCommunityVideoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView leftBtn;
	private TextView topTitle, rightTextView;

	private LinearLayout llVideo, llAddVideo;
	/**
	 * Holds the views in display order; a view's index, its "视频N" title and its upload position
	 * all equal its place in this list.
	 */
	private List<AddVideoView> videoViewList = new ArrayList<AddVideoView>();

	/**
	 * Labels for the source popup; their positions 0 and 1 are the type values handled in
	 * onUploadVideo.
	 */
	private List<String> videoMode = new ArrayList<String>();

	/**
	 * The view that picked a video most recently; mHandler writes the result into the view at this
	 * index once a file is accepted.
	 */
	private int videoViewOptionIndex;

	public final int CAMERA_RESULT_SIGN_EVIDENCE_VIDEO = 10007;//签约证明视频
	/**
	 * Request code for in-app recording; the album picker uses the literal 100 instead.
	 */
	public final int CAMERA_RESULT_VIDEO_RECORD = 10002;//视频采集

	private ScrollView scrollView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_community_video);
		ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).
				fitsSystemWindows(true).statusBarColor(R.color.white).
				keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
		// initView must run before initData, and both before getVideoDraft, because the draft
		// lookup uses comId and fills llVideo.
		initView();
		initData();
		// Either restores the saved draft or adds one empty video view, so the screen always
		// starts with at least one entry.
		getVideoDraft();//获取草稿
	}

	private void initView() {
		scrollView = findViewById(R.id.scroll);
		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		topTitle = (TextView) findViewById(R.id.topTitle);
		rightTextView = findViewById(R.id.rightTextView);
		llVideo = findViewById(R.id.ll_video);
		llAddVideo = findViewById(R.id.ll_add_video);
		leftBtn.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		llAddVideo.setOnClickListener(this);
		topTitle.setText("新增视频");
		topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		topTitle.setTextColor(Color.parseColor("#000000"));
		TextViewUtils.setBoldText(topTitle);
		rightTextView.setText("提交");
		rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		rightTextView.setTextColor(Color.parseColor("#000000"));
	}

	private void initData(){
		videoMode.add("拍照");
		videoMode.add("从相册选取");
		// comId is also half of the draft key, so it must be read before getVideoDraft.
		comId = getIntent().getStringExtra("comId");
		//小区id不能为空
		if(TextUtil.isEmptyContent(comId)){
			// finish() only schedules the close, so onCreate still goes on to getVideoDraft with
			// an empty comId.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		int id = v.getId();
		if (id == R.id.leftBtn) {
			// The back arrow and the system back key both go through the same save-draft prompt.
			showConfirmDialog();
		} else if (id == R.id.rightTextView) {
			// The checks must pass, toasts included, before any upload starts.
			if (verData(true)) {
				confirmData();
			}
		} else if (id == R.id.ll_add_video) {
			// Caps the list at five; the check uses the list size, so a view restored from a draft
			// counts toward the limit.
			if (videoViewList.size() >= 5) {
				ToastUtil.showSingletonToast("一次最多上传5个视频");
			} else {
				addVideo(false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		showConfirmDialog();
	}

	/**
	 * 校验数据是否合法
	 *
	 * @param showToast 是否弹出提示
	 */
	private boolean verData(boolean showToast) {
		List<String> names = new ArrayList<String>();
		for (AddVideoView addVideoView : videoViewList) {
			// Stops at the first view that fails its own check, so only one problem is reported
			// per submit.
			if (addVideoView.verData(showToast)) {
				names.add(addVideoView.getName());
			} else {
				return false;
			}
		}
		// Compares each pair of names once. For names ["a","b","a"], the pair i=0, j=2 matches and
		// the toast reads 视频1和视频3, using 1-based numbers.
		for (int i = 0; i < names.size(); i++) {
			for (int j = i + 1; j < names.size(); j++) {
				if (names.get(i).equals(names.get(j))) {
					if (showToast) {
						ToastUtil.showCustomViewToast(AddCommunityVideoActivity.this, "视频" + (i + 1) + "和视频" + (j + 1) + "名称相同，请修改", -1, false, true);
					}
					return false;
				}
			}
		}
		return true;
	}

	private void showConfirmDialog() {
		// The screen counts as empty only if every view reports isEmpty; an empty screen closes
		// without asking.
		boolean isEmpty = true;
		for (AddVideoView addVideoView : videoViewList) {
			if (!addVideoView.isEmpty()) {
				isEmpty = false;
				break;
			}
		}
		if (isEmpty) {
			finish();
		} else {
			(new MyDialog(AddCommunityVideoActivity.this, R.style.MyDialogStyle,
					227, "提示", "是否保存草稿",
					new MyDialog.OnSaveDraftListener() {
						@Override
						public void onSave() {
							// Every view is saved, including empty ones, so the draft keeps the
							// same number of entries.
							List<CommunityVideoListEntity> videoListEntityList = new ArrayList<>();
							String workerId = UserPreferenceUtils.getInstance(AddCommunityVideoActivity.this).getWorkerId();
							for (AddVideoView addVideoView : videoViewList) {
								videoListEntityList.add(new CommunityVideoListEntity(null,
										workerId+comId,
										addVideoView.getVideoTypeSel(),
										addVideoView.getName(),
										addVideoView.getVideoPath(),
										addVideoView.getCompressVideoPath(),
										addVideoView.isMute()));
							}
							// Deleting the old rows first means that saving twice does not double
							// the draft.
							removeVideoDraft();
							// saveInTx writes all rows in one transaction, so a failure does not
							// leave a partial draft.
							BaseApplication.getInstance().getDaoSession(AddCommunityVideoActivity.this)
									.getCommunityVideoListEntityDao().saveInTx(videoListEntityList);
							finish();
						}

						@Override
						public void onNoSave() {
							finish();
						}

						@Override
						public void onDismissed() {

						}

					})).show();
		}
	}

	private void confirmData() {
		//上传视频

		showProgressDialog(0, "开始上传...");
		// Both lists are reset so a second submit does not reuse results from an earlier attempt.
		uploadFiles.clear();
		qiNiuUrlList.clear();
		for (int i = 0; i < videoViewList.size(); i++) {
			AddVideoView addVideoView = videoViewList.get(i);
			UploadFile videoUploadFile = new UploadFile();
			// A compressed copy exists only when the original was over the size limit; otherwise
			// the original file is uploaded.
			if (TextUtil.isEmptyContent(addVideoView.getCompressVideoPath())) { //没超200M，不压缩
				videoUploadFile.setFilePath(addVideoView.getVideoPath());
			} else { //压缩了
				videoUploadFile.setFilePath(addVideoView.getCompressVideoPath());
				// Compressed copies are recorded here so commit can delete them after a successful
				// submit.
				compressPaths.add(addVideoView.getCompressVideoPath());
			}
			// Type 2 marks a video; CommonHandler case 6 uses it to choose the "上传视频..." label.
			videoUploadFile.setFileType(2);
			uploadFiles.add(videoUploadFile);
		}

		if (uploadFiles != null && uploadFiles.size() > 0) {
			// Progress, results and completion come back as messages to commonHandler through the
			// Messenger; the list position of each file matches its view index.
			UploadTxCommonIntentService.startUploadFileTxService(this, "hsl-video", uploadFiles, new Messenger(commonHandler), 1);
		}

	}

	private void addVideo(boolean showDialog) {
		// The new view's index is the current list size, so it goes at the end, for example index
		// 2 when two views exist.
		final AddVideoView addVideoView = new AddVideoView(this, videoViewList == null ? 0 : videoViewList.size(),AddCommunityVideoActivity.this.getSupportFragmentManager());
		addVideoView.setOnAddVideoViewListener(new AddVideoView.OnAddVideoViewListener() {
			@Override
			public void onDelete(final int index) {
				//删除按钮的点击事件
				BasicMyDialog dialog = new BasicMyDialog(AddCommunityVideoActivity.this);
				dialog.setCancelable(false);
				dialog.setEanbleBackKey(true);
				dialog.setMsg("是否删除？");
				dialog.setSingleBtn(false);
				dialog.setOkText("确定删除");
				dialog.setCancelText("取消");
				dialog.setOkTextColor(Color.parseColor("#333333"));
				dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
					@Override
					public void onClick(int value, BasicMyDialog basicDialog) {
						if (value == 1) {
							// The only remaining entry is never removed; tapping confirm does
							// nothing in that case.
							if (index == 0 && videoViewList.size() == 1) {
								//如果只有一个不能删除
								return;
							} else {
								llVideo.removeView(addVideoView);
								videoViewList.remove(addVideoView);
								// When the first view is removed, the new first view loses its
								// 10dp top margin to match the layout of a first entry.
								if (index == 0) {
									LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoViewList.get(0).getLayoutParams();
									params.topMargin = 0;
									videoViewList.get(0).setLayoutParams(params);
								}
								// Renumbers only the views after the removed one. Removing index 1
								// of three turns the old 视频3 into 视频2 at index 1.
								for (int i = index; i < videoViewList.size(); i++) {
									videoViewList.get(i).setVideoTitle("视频" + (i + 1));
									videoViewList.get(i).setIndex(i);
								}
							}
							// With a single entry left, its delete button is hidden so the list
							// cannot become empty.
							if (llVideo.getChildCount() == 1) {
								//如果只有一个不能删除
								videoViewList.get(0).setDeleteVisibility(View.GONE);
							}
							ToastUtil.showCustomViewToast(AddCommunityVideoActivity.this, "删除成功", -1, false, true);
						}
					}
				});
				dialog.show();
			}

			@Override
			public void onUploadVideo(int index) {
				// Stored before the picker opens because the result arrives later in
				// onActivityResult with no view reference.
				videoViewOptionIndex = index;
				MultiCusPopupWindow.showNewTypePopupWindow(AddCommunityVideoActivity.this,
						AddCommunityVideoActivity.this.getSupportFragmentManager(), "请选择操作", videoMode, -1,
						new MultiCusPopupWindow.OnNewTypeListener() {
							@Override
							public void Ok(int type) {
								switch (type) {
									case 0:  //拍照上传
										BasicMyDialog dialog = new BasicMyDialog(AddCommunityVideoActivity.this);
										dialog.setCancelable(false);
										dialog.setEanbleBackKey(true);
										dialog.setMsg("须手机横向拍摄，时长10S-60S内");
										dialog.setSingleBtn(true);
										dialog.setOkText("我知道了");
										dialog.setOkTextColor(Color.parseColor("#333333"));
										dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
											@Override
											public void onClick(int value, BasicMyDialog basicDialog) {
												if (value == 1) {
													VideoWithProgressActivity.BaseStreamConfig config = new VideoWithProgressActivity.BaseStreamConfig();
													config.mMintime = 10;
													config.mMaxtime = 60;
													// Orientation 0 together with the 10–60 second
													// limits matches the prompt asking for landscape
													// recordings of 10S–60S.
													config.mOrientation = 0;
													Intent intent = new Intent(AddCommunityVideoActivity.this, VideoWithProgressActivity.class);
													intent.putExtra("config", config.toJson());
													AddCommunityVideoActivity.this.startActivityForResult(intent, CAMERA_RESULT_VIDEO_RECORD);
												}
											}
										});
										dialog.show();
										break;
									case 1:  //从相册选取
										Intent intent = new Intent(AddCommunityVideoActivity.this, BasicSelectVideoActivity.class);
										intent.putExtra("comeFrom", "AddCommunityVideoActivity");
										intent.putExtra("minTime", 10);
										intent.putExtra("maxTime", 60);
										// Picked files are checked again on return, since the
										// picker's minTime and maxTime extras are not the only
										// check applied.
										AddCommunityVideoActivity.this.startActivityForResult(intent, 100);
										break;
									default:
										break;
								}
							}

							public void cancel() {

							}
						});
			}

			@Override
			public void onDeleteVideo(int index) {
				// Clears both the original and compressed paths of that view.
				videoViewList.get(index).setVideoPath("", "");
			}

			@Override
			public void focusableView(View view) {
				view.requestFocus();
				// Scrolls so the focused view is in sight, for example a field that failed its
				// check.
				scrollTo(view);
			}
		});
		videoViewList.add(addVideoView);
		llVideo.addView(addVideoView);
		// The title is numbered after the view is added, so the first view is 视频1.
		addVideoView.setVideoTitle("视频" + (videoViewList == null ? 0 : videoViewList.size()));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addVideoView.getLayoutParams();
		if (!showDialog) {
			// Every view except the very first gets a 10dp gap; showDialog is true only when the
			// first view is created.
			params.topMargin = UIUtils.dip2Px(this, 10);
		}
		// Shows or hides the first view's delete button depending on whether it is the only entry.
		if (llVideo.getChildCount() == 1) {
			//如果只有一个不能删除
			videoViewList.get(0).setDeleteVisibility(View.GONE);
		} else {
			videoViewList.get(0).setDeleteVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case CAMERA_RESULT_VIDEO_RECORD:
					if (data == null) {
						return;
					}
					try {
						// The recorder returns its file under "dataSource"; the album picker uses
						// "videopath".
						videoPath = data.getStringExtra("dataSource");
						if (TextUtils.isEmpty(videoPath)) {
							return;
						}
						File videoFile = new File(videoPath);
						if (videoFile.exists()) {
							long size = CommonUtils.getFileSize(videoPath);
							// The size is cut to an int and compared with 200, the limit the
							// toasts call 200M; above it the video is compressed first, otherwise
							// message 8 attaches it as it is.
							int sizeTemp = (int) size;
							if (sizeTemp > 200) {
								compress(videoPath);
							} else {
								mHandler.sendEmptyMessage(8);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 100:
					if (data == null) {
						return;
					}
					try {
						videoPath = data.getStringExtra("videopath");
						File aa = new File(videoPath);
						if (aa.exists()) {
							// Rotation 90 or 270 means portrait footage, which is rejected; each
							// rejection clears videoPath so mHandler cannot attach a stale file.
							if (VideoUtils.getVideoRotation(videoPath) == 90 || VideoUtils.getVideoRotation(videoPath) == 270) {
								ToastUtil.showSingletonToast("视频需横向拍摄");
								videoPath = null;
								return;
							}
							// Durations are in milliseconds, so the accepted range is 10000 to
							// 60000 inclusive.
							if (VideoUtils.getVideoDuration(videoPath) < 10 * 1000 || VideoUtils.getVideoDuration(videoPath) > 60 * 1000) {
								ToastUtil.showSingletonToast("视频时长要求在10S-60S之间");
								videoPath = null;
								return;
							}
							// This only checks that the path contains ".mp4"; the file contents
							// are not inspected.
							if (!TextUtils.isEmpty(videoPath) && !videoPath.contains(".mp4")) {
								ToastUtil.showSingletonToast("请上传MP4格式");
								videoPath = null;
								return;
							}
							long size = CommonUtils.getFileSize(videoPath);
							int sizeTemp = (int) size;
							if (sizeTemp > 200) {
								compress(videoPath);
							} else {
								mHandler.sendEmptyMessage(8);
							}
						}
					} catch (Exception | OutOfMemoryError e) {
						e.printStackTrace();
						videoPath = null;
						ToastUtil.showSingletonToast("视频读取失败，请重新选择");
					}
					break;
			}
		}
	}

	private String comId;
	private BasicProgressDialog mBasicProgressDialog;
	/**
	 * Shared between compress, its callback and mHandler case 9; each compression overwrites it.
	 */
	private String destPathTemp = "";  //视频压缩后地址
	private String videoPath = "";     //视频地址

	/**
	 * Collects compressed copies across submit attempts; they are deleted only after a successful
	 * commit.
	 */
	private List<String> compressPaths = new ArrayList<>();

	/**
	 * Static, with a weak reference, so queued upload messages do not keep a closed activity
	 * alive; messages that arrive after the activity is collected are dropped.
	 */
	public static class CommonHandler extends Handler {
		private final WeakReference<AddCommunityVideoActivity> mActivity;

		public CommonHandler(AddCommunityVideoActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			AddCommunityVideoActivity activity = mActivity.get();
			if (null != activity) {
				switch (msg.what) {
					case 2://单个上传成功
						Bundle bundle2 = msg.getData();
						String qnUrl = bundle2.getString("url");
						String qnUrlSkkey = bundle2.getString("skkeyUrl");
						int position = bundle2.getInt("position");
						// URLs are added in the order the success messages arrive, and commit
						// pairs the i-th URL with the i-th view; the position value is read but
						// not used.
						activity.qiNiuUrlList.add(qnUrl);
						break;
					case 3: // 上传失败
					// Both failure codes close the progress dialog and clear uploadFiles, so the
					// next submit rebuilds the list from scratch.
					case 5: {
						if (!activity.isFinishing()) {
							if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
								activity.mBasicProgressDialog.dismiss();
								activity.mBasicProgressDialog = null;
							}
						}

						try {
							ToastUtil.showCustomViewToast(activity, "网络问题，上传失败，请再次提交", R.mipmap.fail_tip_icon, false, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						activity.uploadFiles.clear();
						break;
					}
					case 6: {//更新当前进度
						Bundle bundle1 = msg.getData();
						int ps = bundle1.getInt("progress");
						int postion = bundle1.getInt("position");
						Log.e("zgl", "progress:" + ps);
						String des = "上传视频封面...";
						// Looks up the current file by the reported position to choose the label;
						// this needs uploadFiles to still hold the list that was submitted.
						if (activity.uploadFiles.get(postion).getFileType() == 2) {
							des = "上传视频...";
						}
						if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
							activity.mBasicProgressDialog.setProgress(ps);
							activity.mBasicProgressDialog.setMytitle(des);
						}

						break;
					}
					case 7: {//全部完成
						if (!activity.isFinishing()) {
							if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
								activity.mBasicProgressDialog.dismiss();
								activity.mBasicProgressDialog = null;
							}
						} else {
							// If the screen is closing, nothing is committed.
							return;
						}
						// commit runs only after the service reports that every file is done,
						// because it reads one URL for each view.
						activity.commit();
						break;
					}
					case 8:
						activity.showTipsDialog("上传已取消");
						activity.uploadFiles.clear();
						break;
				}
			}
		}
	}

	private CommonHandler commonHandler = new CommonHandler(this);

	private void compress(final String inputDir) {

		showLoadDialog(AddCommunityVideoActivity.this, "视频压缩中");
		// The output is written to the root of external storage with a second-precision timestamp
		// name, for example VID_20240101_120000.mp4.
		destPathTemp = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "VID_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";

		VideoCompress.compressVideoLow(inputDir, destPathTemp, new VideoCompress.CompressListener() {

			@Override
			public void onStart() {
				Log.i("test", "压缩前大小 = " + CommonUtils.getFileSize(inputDir));
				final long startTime = System.currentTimeMillis();
			}

			@Override
			public void onSuccess() {
				int sizeCompress = (int) CommonUtils.getFileSize(destPathTemp);
				Log.i("test", "压缩后大小 = " + sizeCompress);
				// If the copy is still over 200 after compressing, it is rejected with a toast and
				// message 9 is not sent, so the view stays unchanged.
				if (sizeCompress > 200) {
					ToastUtil.showCustomViewToast(AddCommunityVideoActivity.this, "上传视频文件须200M以内", -1, false, true);
				} else {
					mHandler.sendEmptyMessage(9);
				}
				closeLoadDialog();
			}

			@Override
			public void onFail() {
				closeLoadDialog();
				ToastUtil.showCustomViewToast(AddCommunityVideoActivity.this, "上传失败", -1, false, true);
			}

			@Override
			public void onProgress(float percent) {
				Log.i("test", String.valueOf(percent) + "%");
			}
		});
	}

	/**
	 * Only existing regular files are deleted; paths that are missing or point to directories are
	 * skipped.
	 */
	private void deleteCompressFile(List<String> paths) {
		for (String path : paths) {
			File file = new File(path);
			if (file.isFile() && file.exists()) {
				file.delete();
			}
		}
	}

	private List<UploadFile> uploadFiles = new ArrayList<UploadFile>();

	private void showTipsDialog(String msg) {
		BasicMyDialog dialog = new BasicMyDialog(this);
		dialog.setCancelable(false);
		dialog.setEanbleBackKey(true);
		dialog.setMsg(msg);
		dialog.setSingleBtn(true);
		dialog.setOkText("我知道了");
		dialog.setOkTextColor(this.getResources().getColor(R.color.basic_red));
		dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
			@Override
			public void onClick(int value, BasicMyDialog basicDialog) {

			}
		});
		// The dialog is not shown while the activity is finishing, so a late handler message does
		// not show it on a closing window.
		if (!this.isFinishing()) {
			dialog.show();
		}
	}

	private void showProgressDialog(int ps, String mensg) {
		// Closes any loading dialog first so the two dialogs never stack.
		closeLoadDialog();
		mBasicProgressDialog = new BasicProgressDialog(this);
		mBasicProgressDialog.setCancelable(false);
		mBasicProgressDialog.setEanbleBackKey(true);
		mBasicProgressDialog.setMytitle(mensg);
		mBasicProgressDialog.setProgress(ps);
		mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
			@Override
			public void onClick(BasicProgressDialog basicDialog) {
				// The cancel button only sends this broadcast; it does not dismiss the dialog.
				Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
				intent.putExtra("UPLOAD_CANCELLED", true);
				AddCommunityVideoActivity.this.sendBroadcast(intent);
			}
		});
		if (!this.isFinishing()) {
			mBasicProgressDialog.show();
		}
	}

	private List<String> qiNiuUrlList = new ArrayList<String>();

	private void commit() {
		showLoadDialog(this, "");
		List<CommunityVideoListBean> videoList = new ArrayList<>();
		for (int i = 0; i < videoViewList.size(); i++) {
			AddVideoView addVideoView = videoViewList.get(i);
			CommunityVideoListBean videoListBean = new CommunityVideoListBean();
			videoListBean.setComId(comId);
			// The server types are 1-based, so a view type of 0 is sent as "1".
			videoListBean.setType(String.valueOf(addVideoView.getVideoTypeInt() + 1));
			videoListBean.setVideoName(addVideoView.getName());
			// Needs one URL for each view; fewer URLs than views would throw here.
			videoListBean.setVideoPath(qiNiuUrlList.get(i));
			// Mute is encoded as 2 and sound kept as 1.
			videoListBean.setMuted(addVideoView.isMuteBoolean() ? 2 : 1);
			videoList.add(videoListBean);
		}
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("comId", comId);
		paramMap.put("videoListJson", JSON.toJSONString(videoList));
		// force is always sent as "true".
		paramMap.put("force", "true");

		String url = HostManage.getBaseUrl(this) + "/jjrplus/community/addVideo";
		NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(this, url, paramMap) {
			@Override
			public void onResponse(HttpRes res) {
				closeLoadDialog();
				if (res.isSuccess()) {
					// A data value of "0" gets the toast saying an approval form was created; any
					// other success gets the plain one.
					if ("0".equals(res.getData())) {
						ToastUtil.showCustomViewToast(AddCommunityVideoActivity.this, "新增成功，已生成审批单", R.mipmap.success_tip_icon, false, true);
					} else {
						ToastUtil.showCustomViewToast(AddCommunityVideoActivity.this, "新增成功", R.mipmap.success_tip_icon, false, true);
					}
					// Clean-up happens only on success, so a failed commit keeps the compressed
					// files and the draft for a retry.
					deleteCompressFile(compressPaths);
					removeVideoDraft();
					setResult(RESULT_OK);
					finish();
				} else {
					// A sensitive-word rejection uses a dialog that stays until the user dismisses
					// it, so the server's message can be read in full.
					if ("hsl.sensitiveWord.error".equals(res.getErrorCode())) {
						showTipsDialog(res.getErrorMsg());
					} else {
						ToastUtil.showCustomViewToast(AddCommunityVideoActivity.this, res.getErrorMsg(), R.mipmap.fail_tip_icon, false, true);
					}
				}
			}

			@Override
			public void _onError(String message) {
				closeLoadDialog();
				ToastUtil.showCustomViewToast(AddCommunityVideoActivity.this, "网络问题，上传失败请再次提交", R.mipmap.fail_tip_icon, false, true);
			}
		});

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Attaches the accepted original and clears any compressed path; an empty
				// videoPath, set by a rejected pick, does nothing.
				case 8://视频未压缩
					if (!TextUtil.isEmptyContent(videoPath)) {
						videoViewList.get(videoViewOptionIndex).setUploadVideo(videoPath, "");
					}
					break;
				case 9://压缩的视频大小OK,同时赋值
					if (!TextUtil.isEmptyContent(destPathTemp)) {
						// Stores both paths, so confirmData uploads the compressed copy while the
						// draft still keeps the original.
						videoViewList.get(videoViewOptionIndex).setUploadVideo(videoPath, destPathTemp);
					}
					break;
				case UPLOAD_IMG_ERROR:
					closeLoadDialog(); //关闭对话框
					ToastUtil.showSingletonToast("数据保存失败，请重新提交");
					break;
			}
		}
	};

	public final int UPLOAD_IMG_ERROR = 701;

	private void scrollTo(final View view) {
		if (view == null) {
			return;
		}
		view.requestFocus();
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				int offset = 0;
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				// A negative y means the view's top is above the screen, and the offset scrolls up
				// past the status bar and a further 44dp.
				if (location[1] < 0) {
					offset = location[1] - view.getMeasuredHeight() - DensityUtil.getStatusBarHeight(AddCommunityVideoActivity.this) - DensityUtil.dip2px(44);
				} else {
					// Otherwise the view's bottom is brought to the ScrollView's bottom edge. With
					// y=1500, a ScrollView 1200 high and a view 300 high, it scrolls down 600.
					offset = location[1] - scrollView.getMeasuredHeight() + view.getMeasuredHeight();
				}
				scrollView.smoothScrollBy(0, offset);
				Log.d("zgl", "offset:" + offset + "--location[1]:" + location[1] + "---getScreenH:" + DensityUtil.getScreenH(AddCommunityVideoActivity.this));
			}
		});
	}

	private void removeVideoDraft() {
		String workerId = UserPreferenceUtils.getInstance(AddCommunityVideoActivity.this).getWorkerId();
		// Removes every draft row for this worker and community in one delete query.
		BaseApplication.getInstance().getDaoSession(AddCommunityVideoActivity.this)
				.getCommunityVideoListEntityDao().queryBuilder()
				.where(CommunityVideoListEntityDao.Properties.WorkerId.eq(workerId+comId)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	private void getVideoDraft() {
		try {
			String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
			List<CommunityVideoListEntity> videoListEntityList = BaseApplication.getInstance().getDaoSession(this)
					.getCommunityVideoListEntityDao().queryBuilder()
					.where(CommunityVideoListEntityDao.Properties.WorkerId.eq(workerId+comId)).list();
			// A null result is treated the same as no draft.
			int videoDraftNum = videoListEntityList == null ? 0 : videoListEntityList.size();
			if (videoDraftNum == 0) {
				addVideo(true);
			} else {
				for (int i = 0; i < videoListEntityList.size(); i++) {
					CommunityVideoListEntity videoListEntity = videoListEntityList.get(i);
					// Each call adds the view at position i, so the setters on the next lines
					// affect the entry just added; only the first entry is created with no top
					// margin.
					addVideo(videoViewList.size() == 0);
					// Draft types are stored as strings and must parse as integers.
					videoViewList.get(i).setVideoTypeSel(Integer.parseInt(videoListEntity.getVideoType()));
					videoViewList.get(i).setName(videoListEntity.getVideoName());
					videoViewList.get(i).setUploadVideo(videoListEntity.getVideoPath(), videoListEntity.getCompressVideoPath());
					videoViewList.get(i).setMute(videoListEntity.getIsMute());
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
			// If the database cannot be read, the screen falls back to a single empty entry.
			addVideo(true);
		}
	}

}
