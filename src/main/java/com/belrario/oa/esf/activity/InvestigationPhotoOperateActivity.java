/*
 * A full-screen, swipeable photo viewer whose behaviour depends on the integer "type" extra. Types
 * 10 (local file paths), 100 (album pictures with a collect/save toolbar) and 110 (image list
 * beans) read their photo lists from the intent. Every other type reads an album from the list
 * held by the JJSOAAplication singleton, chosen by the "position" extra. One
 * PhotosViewPagerAdapter renders all sources by switching on the activity's type. Page changes
 * update currentPosition, the "n/count" labels and, in album mode, currentPhoto and the bottom
 * bar. Delete, set-cover and collect actions call the server or edit the cached lists, write the
 * lists back to the singleton and mostly finish with RESULT_OK.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.AlbumPhotos;
import com.ralravik.basicentity.esfEntity.HousePhotos;
import com.ralravik.basicentity.esfEntity.ImageListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestigationPhotoOperateActivity extends BasicFragmentActivity implements View.OnClickListener {
	/**
	 * Intent extra keys. The photo-position key gives the starting page index and is read for
	 * types 100 and 110 and in album mode.
	 */
	public static final String KEY_OPERATE_PHOTO_POSITION = "photoPosition";
	public static final String KEY_OPERATE_PHOTOS = "investigationPhotos";
	public static final String HOUSEID = "HOUSEID";

	/**
	 * Index of the page on screen. It is set from the intent, updated in onPageSelected and moved
	 * back one after deletions, and it indexes whichever list the current type uses.
	 */
	private int currentPosition;
	/**
	 * Name of the folder under the external storage root where the save button writes bitmaps.
	 */
	public static final String IMAGE = "Pictures";// 内存卡下的目录
	private ImageView title_back;// 头部左边返回按钮
	private JazzyViewPager photosViewPager;// 图片滑动ViewPager
	private PhotosViewPagerAdapter adapter = null;
	/**
	 * Album-mode photo at currentPosition. Its srcType and cover flag decide the label and
	 * visibility of the cover and delete buttons.
	 */
	private HousePhotos currentPhoto;

	/**
	 * Total page count shown in both "n/count" labels. It is recomputed after deletions in type 10
	 * and in setCacheData.
	 */
	private int count;
	private TextView title, curretTextView, coverTextView, delTextView,
			saveImageBtn;
	private LinearLayout photo_operate;
	/**
	 * type == 10 时浏览的本地图片路径列表
	 */
	private ArrayList<String> picList;
	/**
	 * Paths deleted in type 10. The list is created on the first delete and returned to the caller
	 * under "removeList" by setMyResult.
	 */
	private ArrayList<String> removeList;
	/**
	 * Application-wide album list, and the album at index pos inside it. Both are set only by
	 * setIntentData and setOperateFM.
	 */
	private ArrayList<AlbumPhotos> albumPhotoList;
	private AlbumPhotos albumPhotos;

	/**
	 * Pictures for type 100. This starting list is replaced by the intent's "list" extra.
	 */
	private List<EsfAlbumPic> albumPicList = new ArrayList<>();

	/**
	 * When false, the cover button is never turned visible by setVisibleAndOperation. It defaults
	 * to true and is read from the extras only in album mode.
	 */
	private boolean houseType = true;
	private String fhId;
	public static final String KEY_OPERATE_FH_ID = "investigationFhID";
	/**
	 * Current collect state. It starts from the "collect" extra and flips only after the server
	 * confirms, so the star icon matches the server.
	 */
	private boolean newCollect;

	private ImageView title_search;// 头部收藏按钮
	/**
	 * Set before a collect request is sent and cleared in both callbacks, so repeated taps send at
	 * most one request at a time.
	 */
	private boolean isResposeClick;
	private PopupWindow pop;
	private ImageView title_more;// 头部更多
	/**
	 * Chooses which entries the "more" popup shows: 1 shows only the rent entry, 2 only the sell
	 * entry, and any other value shows both.
	 */
	private int rsType;
	String houseId;
	/**
	 * Source mode. It is -1 when the extra is absent, which falls through to album mode.
	 */
	private int type;

	/**
	 * 是否有编辑权限
	 */
	public static final String KEY_HAVE_RIGHT = "haveRight";
	private boolean haveRight;
	/**
	 * Index of the viewed album within albumPhotoList.
	 */
	private int pos;

	private List<ImageListBean> imagesList;
	private boolean oldCollect;
	/**
	 * When 1, the delete button is hidden at the end of initView. It defaults to 0.
	 */
	int albumPhotosType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investigation_photo_operate);
		// Looked up before getIntentData because the album-mode branch there sets this button's
		// visibility from houseType.
		coverTextView = (TextView) findViewById(R.id.tv_set_cover);
		getIntentData();
		// getIntentData finishes the activity when album data throws. Returning here skips
		// initView, which would read lists that were never loaded.
		if (isFinishing()) {
			return;
		}
		initView();
	}

	/**
	 * 获取意图数据
	 */
	private void getIntentData() {

		Intent intent = getIntent();
		type = intent.getIntExtra("type", -1);
		rsType = intent.getIntExtra("rsType", -1);
		haveRight = intent.getBooleanExtra(KEY_HAVE_RIGHT, false);
		houseId = intent.getStringExtra(HOUSEID);
		// 跳转来源
		if (type == 10 || type == 100) {
			if (type == 10) {
				picList = intent.getStringArrayListExtra("list");
				count = picList.size();
			} else if (type == 100) {
				fhId = intent.getStringExtra(KEY_OPERATE_FH_ID);
				albumPicList = (List<EsfAlbumPic>) intent
						.getSerializableExtra("list");
				currentPosition = intent.getIntExtra(
						KEY_OPERATE_PHOTO_POSITION, 0);
				count = albumPicList.size();
				oldCollect = intent.getBooleanExtra("collect", false);
				// Both flags start equal, and only newCollect changes afterwards.
				newCollect = oldCollect;
			}
		} else if (type == 110) {
			imagesList = (List<ImageListBean>) intent
					.getSerializableExtra("list");
			if (imagesList != null && imagesList.size() > 0) {
				for (ImageListBean item : imagesList)
					Log.e("ImageListBean", "bean.id=" + item.getId() + "  bean.path="
							+ item.getSyPath());
			}
			// When the list extra is missing, count stays 0 and the labels read "1/0".
			if (imagesList != null) {
				count = imagesList.size();
			}
			currentPosition = intent.getIntExtra(
					KEY_OPERATE_PHOTO_POSITION, 0);
		} else {
			// Album mode. Any exception, such as a missing extras bundle or a pos or position
			// outside the cached lists, shows a toast and finishes.
			try {
				houseType = getIntent().getExtras().getBoolean("houseType");
				albumPhotosType = intent.getIntExtra("albumPhotosType", 0);
				if (houseType) {
					coverTextView.setVisibility(View.VISIBLE);
				} else {
					coverTextView.setVisibility(View.GONE);
				}
				pos = intent.getIntExtra("position", 0);
				currentPosition = intent.getIntExtra(
						KEY_OPERATE_PHOTO_POSITION, 0);
				fhId = intent.getStringExtra(KEY_OPERATE_FH_ID);
				// Loads the album and the current photo from the singleton, so this must run after
				// pos and currentPosition are read.
				setIntentData();
			} catch (Exception e) {
				ToastUtil.showSingletonToast("哇，抱歉啊！相册数据出现异常~~~");
				finish();
			}
		}
	}

	/**
	 * Re-reads the album at pos from the singleton, its photo list, and the photo at
	 * currentPosition. It throws IndexOutOfBoundsException when either index is out of range. That
	 * is why the delete paths lower currentPosition first: with 3 photos and index 2 deleted,
	 * currentPosition becomes 1 and get(1) on the 2-item list succeeds.
	 */
	private void setIntentData() {
		albumPhotoList = JJSOAAplication.getInstance().getAlbumPhotoList();
		albumPhotos = albumPhotoList.get(pos);
		housePhotoList = albumPhotos.getAlbumList();
		currentPhoto = housePhotoList.get(currentPosition);
		count = housePhotoList.size();
	}

	private ArrayList<HousePhotos> housePhotoList;

	/**
	 * 根据编辑权限和照片来源设置底部操作栏的显示
	 */
	public void setVisibleAndOperation() {
		if (type == 10) {
			return;
		}
		if (!haveRight || housePhotoList == null
				|| housePhotoList.size() == 0) {
			photo_operate.setVisibility(View.GONE);
			return;
		}
		// With a single photo, delete is shown only when that photo is local. The cover button is
		// shown for a server photo, and for a local one only when isHasFM allows it.
		if (housePhotoList.size() == 1) {
			photo_operate.setVisibility(View.VISIBLE);
			if (currentPhoto.getSrcType() == 1) {
				delTextView.setVisibility(View.VISIBLE);
				switch (JJSOAAplication.getInstance().isHasFM()) {
				case 0:
				case 2:
					if (houseType) {
						coverTextView.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			} else {
				delTextView.setVisibility(View.GONE);
				if (houseType) {
					coverTextView.setVisibility(View.VISIBLE);
				}
			}
			return;
		}
		// Counts server photos. For srcType values [1, 0, 0] the count is 2, which takes case 2.
		int sourceSize = 0;
		for (int i = 0; i < housePhotoList.size(); i++) {
			if (housePhotoList.get(i).getSrcType() != 1) {
				sourceSize++;
			}
		}
		switch (sourceSize) {
		// Every photo is local, so delete is always offered.
		case 0:
			delTextView.setVisibility(View.VISIBLE);
			photo_operate.setVisibility(View.VISIBLE);
			switch (JJSOAAplication.getInstance().isHasFM()) {
			case 0:
			case 2:
				if (houseType) {
					coverTextView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
			break;
		// Exactly one server photo: delete is hidden while that photo is on screen and shown for
		// the local ones.
		case 1:
			photo_operate.setVisibility(View.VISIBLE);
			if (currentPhoto.getSrcType() == 1) {
				delTextView.setVisibility(View.VISIBLE);
				switch (JJSOAAplication.getInstance().isHasFM()) {
				case 0:
				case 2:
					if (houseType) {
						coverTextView.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			} else {
				if (houseType) {
					coverTextView.setVisibility(View.VISIBLE);
				}
				delTextView.setVisibility(View.GONE);
			}
			break;
		// Two server photos: delete and cover are both offered whatever the current photo is.
		case 2:
			delTextView.setVisibility(View.VISIBLE);
			if (houseType) {
				coverTextView.setVisibility(View.VISIBLE);
			}
			photo_operate.setVisibility(View.VISIBLE);
			break;
		// Three or more server photos: nothing is changed here, so the visibility set earlier
		// stays.
		default:
			break;
		}
	}

	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_search = (ImageView) findViewById(R.id.title_search);
		title_more = (ImageView) findViewById(R.id.title_more);
		title_back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		// The labels are 1-based: currentPosition 0 with count 5 shows "1/5".
		title.setText((currentPosition + 1) + "/" + count);
		curretTextView = (TextView) findViewById(R.id.count_indicator);
		curretTextView.setText((currentPosition + 1) + "/" + count);
		saveImageBtn = (TextView) findViewById(R.id.save_image);
		delTextView = (TextView) findViewById(R.id.tv_del);
		photo_operate = (LinearLayout) findViewById(R.id.photo_operate);
		// This first call runs before the adapter exists. Album mode calls it again below, after
		// setCurrentOperate. For types 100 and 110 it hides the bar, and the next lines override
		// that.
		setVisibleAndOperation();
		coverTextView.setOnClickListener(this);
		delTextView.setOnClickListener(this);
		photosViewPager = (JazzyViewPager) findViewById(R.id.vp_photos);
		photo_operate.setVisibility(View.VISIBLE);
		// Intent-list types use the no-argument adapter, which reads the activity's lists. Album
		// mode passes housePhotoList.
		if (type == 10) {
			coverTextView.setVisibility(View.GONE);
			adapter = new PhotosViewPagerAdapter();
		} else if (type == 100
				|| type == 110) {
			photo_operate.setVisibility(View.GONE);
			adapter = new PhotosViewPagerAdapter();
		} else {
			adapter = new PhotosViewPagerAdapter(housePhotoList);
			setCurrentOperate();
			setVisibleAndOperation();
		}

		// Only type 100 shows the collect, more, save and counter controls. All other types hide
		// them.
		if (type == 100) {
			// 显示收藏和更多按钮
			title.setVisibility(View.GONE);
			title_search.setVisibility(View.VISIBLE);
			title_more.setVisibility(View.VISIBLE);
			// 显示底部操作工具栏
			photo_operate.setVisibility(View.VISIBLE);
			photo_operate.setBackgroundColor(Color.BLACK);
			delTextView.setVisibility(View.GONE);
			coverTextView.setVisibility(View.GONE);
			curretTextView.setVisibility(View.VISIBLE);
			// 显示保存到相册按钮
			saveImageBtn.setVisibility(View.VISIBLE);
			saveImageBtn.setOnClickListener(this);
			// The popup builds its links by appending houseId, so it is hidden when houseId is
			// empty.
			if(StringUtil.isEmpty(houseId)){
				title_more.setVisibility(View.GONE);
			}
			title_search
					.setImageResource(newCollect ? R.mipmap.collect_select
							: R.mipmap.collect_normal);
		} else {
			title_search.setVisibility(View.GONE);
			title_more.setVisibility(View.GONE);
			curretTextView.setVisibility(View.GONE);
			saveImageBtn.setVisibility(View.GONE);
		}
		title_search.setOnClickListener(this);
		title_more.setOnClickListener(this);
		photosViewPager.setAdapter(adapter);
		// Called after setAdapter so that the starting index exists in the pager.
		photosViewPager.setCurrentItem(currentPosition);
		photosViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				title.setText((currentPosition + 1) + "/" + count);
				// 带有总页数一直显示的
				curretTextView.setText((currentPosition + 1) + "/" + count);
				// Only album mode tracks currentPhoto per page. It also refreshes the cover label
				// and the bar, because they depend on the photo's srcType and cover flag.
				if (type == 10 || type == 100
						|| type == 110) {

				} else {
					currentPhoto = housePhotoList.get(position);
					setCurrentOperate();
					// 记得每次都要刷新编辑权限
					setVisibleAndOperation();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Applied last so it overrides the delete visibility set during setup above.
		if (albumPhotosType == 1) {
			delTextView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// When type 10 has deletions, the removed paths are returned through setMyResult, which
		// also finishes. super.onBackPressed still runs afterwards.
		if (type == 10 && removeList != null && removeList.size() != 0) {
			setMyResult();
		}
		super.onBackPressed();
	}

	/**
	 * Built once on the first collect call, so fhId is captured at that time and reused for later
	 * toggles.
	 */
	Map collectRequestParams;

	/**
	 * 收藏或取消收藏房源
	 */
	protected void collectCancleHouse() {
		if (collectRequestParams == null) {
			collectRequestParams = new HashMap<>();
			collectRequestParams.put("fhId", "" + fhId);
		}
		// When newCollect is true the delete endpoint is called (uncollect); when false the save
		// endpoint is called (collect).
		String url = newCollect ? HostManage.getBaseUrl(this)
				+ "/jjrplus/favorite/deleteFavorite" : HostManage
				.getBaseUrl(this) + "/jjrplus/favorite/saveFavorite";
		NetworkTask.getInstance().OkHttpNoteApi(url, collectRequestParams,
				new FastJsonCallback(InvestigationPhotoOperateActivity.this,
						url, collectRequestParams) {
					@Override
					public void _onError(String e) {
						isResposeClick = false;
						CommonUtil.showResposeError("");
					}

					@Override
					public void onResponse(HttpRes response) {
						isResposeClick = false;
						try {
							if (response.isSuccess()) {
								newCollect = !newCollect;
								ToastUtil.showSingletonToast(newCollect ? "收藏成功"
										: "取消收藏成功");
								title_search
										.setImageResource(newCollect ? R.mipmap.collect_select
												: R.mipmap.collect_normal);
							} else {
								CommonUtil.showResposeError(response
										.getErrorMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
							CommonUtil.showResposeError("");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Each click is passed to DSAgent.onClickView before it is dispatched.
		DSAgent.onClickView(v);
		switch (v.getId()) {
		case R.id.title_search:// 收藏/取消收藏
			if (!isResposeClick) {
				isResposeClick = true;
				collectCancleHouse();
			}
			break;
		case R.id.save_image:
			if (NetworkUtil.isNetAvailable(this)) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					showLoadDialog(
							InvestigationPhotoOperateActivity.this,
							getResources().getString(R.string.on_loading));
					// 创建保存相册文件
					String sdcard = Environment.getExternalStorageDirectory()
							.getAbsolutePath();
					final File file = new File(sdcard, IMAGE);
					if (!file.exists()) {
						file.mkdirs();
					}
					// Stays unclickable until an image-loader callback re-enables it, which blocks
					// overlapping saves.
					saveImageBtn.setClickable(false);
					String photoUrl = "";
					Log.e("JJSApplication", "type=" + type);
					if (type == 10) {// 本地
						photoUrl = String.format("file://%s",
								picList.get(currentPosition));
					} else if (type == 100) {
						if (albumPicList != null) {
							photoUrl = ImageUtils.getImageUrl(albumPicList
									.get(currentPosition).getSyPhFull());
						}
					} else if (type == 110) {
						if (imagesList != null) {
							photoUrl = ImageUtils.getImageUrl(imagesList.get(
									currentPosition).getSyPath());
						}
					} else if (type == 101) {// 网络或本地图片
						HousePhotos photo = housePhotoList.get(currentPosition);
						if (photo.getSrcType() != 1) {
							photoUrl = ImageUtils.getImageUrl(photo
									.getSyPhFull());
						} else {
							photoUrl = String.format("file://%s",
									photo.getPhotoPath());
						}
					} else {
						HousePhotos photo = housePhotoList.get(currentPosition);
						if (photo.getSrcType() != 1) {
							photoUrl = housePhotoList.get(currentPosition)
									.getPhotoPath();
						} else {
							photoUrl = String.format("file://%s",
									photo.getPhotoPath());
						}
					}
					// An empty URL starts no load.
					if (!TextUtils.isEmpty(photoUrl)) {
						Log.e("JJSApplication", "type==100 url=" + photoUrl);
						if (!TextUtils.isEmpty(photoUrl)) {
							DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
									.cacheOnDisk(true).cacheInMemory(true)
									.build();
							final String url = photoUrl;
							// Loads or reuses the cached bitmap. Every callback except
							// onLoadingStarted closes the loading dialog and re-enables the
							// button.
							ImageLoader.getInstance().loadImage(url,
									imageOptions, new ImageLoadingListener() {

										@Override
										public void onLoadingStarted(
												String arg0, View arg1) {
										}

										@Override
										public void onLoadingFailed(
												String arg0, View arg1,
												FailReason arg2) {
											closeLoadDialog();
											ToastUtil
													.showSingletonToast("保存失败--onFailure");
											saveImageBtn.setClickable(true);
										}

										@Override
										public void onLoadingComplete(
												String arg0, View arg1,
												Bitmap bitmap) {
											closeLoadDialog();
											saveImageBtn.setClickable(true);
											String fileName = url;
											if (url.contains("/")) {
												fileName = url.substring(url
														.lastIndexOf("/"));
											} else if (url.contains("\\")) {
												fileName = url.substring(url
														.lastIndexOf("\\"));
											}
											Log.e("JJSApplication", "fileName="
													+ fileName);
											File imageFile = ImageUtil
													.saveBitmapToFile(bitmap,
															file, fileName);
											if (imageFile != null) {
												ToastUtil
														.showSingletonToast("成功保存在你的相册");
												// Asks the media scanner to index the new file so it
												// shows up in the gallery.
												Intent intent = new Intent(
														Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
												Uri uri = Uri
														.fromFile(imageFile);
												intent.setData(uri);
												sendBroadcast(intent);
											} else {
												ToastUtil.showToast(
														InvestigationPhotoOperateActivity.this,
														"图片保存失败");
											}
										}

										@Override
										public void onLoadingCancelled(
												String arg0, View arg1) {
											saveImageBtn.setClickable(true);
											closeLoadDialog();
										}
									});
						}
					}
					Log.e("JJSApplication", "photoUrl=" + photoUrl);
				}
			} else {
				ToastUtil.showSingletonToast("请先确保网络已正常连接！");
			}
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.title_more:
			// Toggles the popup: tapping "more" while it is showing dismisses it, and otherwise
			// shows it.
			if (!isFinishing()) {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					break;
				}
			}
			showFilterDialog(v);
			break;
		case R.id.tv_set_cover:
			// Album type 1 cannot be a cover, and the current cover cannot be set again.
			if (albumPhotos.getType() == 1) {
				ToastUtil.showSingletonToast("户型图不能设置为封面");
				return;
			}
			if (currentPhoto.isCover()) {
				ToastUtil.showSingletonToast(this, "此照片已为封面！");
				return;
			}
			// A local photo is marked as cover only in the cached lists, with no request. A server
			// photo goes through setFM.
			if (currentPhoto.getSrcType() == 1) {
				setOperateFM(2);
				break;
			}
			showLoadDialog(InvestigationPhotoOperateActivity.this,
					getResources().getString(R.string.on_loading));
			setFM();
			break;
		case R.id.tv_del:
			// Type-10 delete moves the path to removeList, then rebuilds the adapter and steps
			// back one page. With 3 paths at index 2, count becomes 2 and currentPosition 1. If
			// the list becomes empty, the removals are returned and the activity finishes.
			if (type == 10) {
				if (removeList == null) {
					removeList = new ArrayList<>();
				}
				removeList.add(picList.get(currentPosition));
				picList.remove(currentPosition);
				count = picList.size();
				title.setText((currentPosition + 1) + "/" + count);
				if (picList.size() == 0) {
					adapter.notifyDataSetChanged();
					setMyResult();
					break;
				}
				adapter = new PhotosViewPagerAdapter();
				photosViewPager.setAdapter(adapter);
				currentPosition = currentPosition == 0 ? 0 : currentPosition - 1;
				photosViewPager.setCurrentItem(currentPosition);
				break;
			}
			// A local photo is removed only from the cached list, with no server call. The change
			// is written back to the singleton, and the activity finishes with RESULT_OK.
			if (currentPhoto.getSrcType() == 1) {
				try {
					housePhotoList.remove(currentPosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
				currentPosition = currentPosition == 0 ? 0 : currentPosition - 1;
				// The last photo is gone, so the activity closes without writing the cache.
				if (housePhotoList.size() <= 0) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
					break;
				}
				setIntentData();
				setCacheData();
				adapter = new PhotosViewPagerAdapter(housePhotoList);
				photosViewPager.setAdapter(adapter);
				photosViewPager
						.setCurrentItem(currentPosition == 0 ? 0 : currentPosition - 1);
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			// A server photo (srcType 0) that is the cover must be replaced as cover before it can
			// be deleted. Other srcType values do nothing here.
			if (currentPhoto.getSrcType() == 0) {
				if (currentPhoto.isCover()) {
					ToastUtil
							.showSingletonToast("亲，必须先设置新的封面照片后才可以删除该照片哦！");
					return;
				}
				deleteAlbum();
			}
			break;
		}
	}

	/**
	 * 弹出房源详情选择窗口
	 */
	private void showFilterDialog(View v) {
		// Built once and reused. Tapping the dimmed root view dismisses it, and each entry opens
		// WebViewActivity for the house.
		if (pop == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.pop_window, null);
			pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT, false);
			// Semi-transparent black backdrop behind the popup.
			ColorDrawable dw = new ColorDrawable(0x55000000);
			pop.setBackgroundDrawable(dw);
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);
					if (!isFinishing()) {
						if (pop != null && pop.isShowing()) {
							pop.dismiss();
						}
					}
				}
			});
			TextView titleTv = (TextView) view.findViewById(R.id.tvSell);

			titleTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					DSAgent.onClickView(view);
					if (!isFinishing()) {
						if (pop != null && pop.isShowing()) {
							pop.dismiss();
						}
					}
					Intent intent = new Intent(
							InvestigationPhotoOperateActivity.this,
							WebViewActivity.class);
					// The sell detail page is EsfURL.getWapEsf plus houseId.
					intent.putExtra("advers",
							EsfURL.getWapEsf(InvestigationPhotoOperateActivity.this)
									+ houseId);
					intent.putExtra("title", "房源详情");
					startActivity(intent);
				}
			});
			TextView rentTv = (TextView) view.findViewById(R.id.tvRent);
			rentTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					DSAgent.onClickView(view);
					if (!isFinishing()) {
						if (pop != null && pop.isShowing()) {
							pop.dismiss();
						}
					}
					Intent intent = new Intent(
							InvestigationPhotoOperateActivity.this,
							WebViewActivity.class);
					// The rent detail page is EsfURL.getWapZf plus houseId.
					intent.putExtra("advers", EsfURL.getWapZf(InvestigationPhotoOperateActivity.this) + houseId);
					intent.putExtra("title", "房源详情");
					startActivity(intent);
				}
			});
			if (rsType == 1) {
				titleTv.setVisibility(View.GONE);
				rentTv.setVisibility(View.VISIBLE);
			} else if (rsType == 2) {
				rentTv.setVisibility(View.GONE);
				titleTv.setVisibility(View.VISIBLE);
			} else {
				titleTv.setVisibility(View.VISIBLE);
				rentTv.setVisibility(View.VISIBLE);
			}
		}
		// Without a window token the anchor is not attached yet. In that case the popup is shown
		// once, when the anchor attaches, and the listener then removes itself.
		if (v.getWindowToken() != null) {
			pop.showAsDropDown(v);
		} else {
			v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					if (v.getWindowToken() != null) {
						pop.showAsDropDown(v);
						v.removeOnAttachStateChangeListener(this);
					}
				}

				@Override
				public void onViewDetachedFromWindow(View v) {

				}
			});
		}
	}

	/**
	 * 删除照片
	 */
	private void deleteAlbum() {
		// Sends the current photo's id to the delete endpoint. On success the photo is removed
		// from the list. If the list is then empty, the activity finishes at once. Otherwise
		// currentPosition steps back one, the album is reloaded and written back to the singleton,
		// and the activity finishes with RESULT_OK.
		showLoadDialog(this, getResources().getString(R.string.on_loading));
		Map map = new HashMap();
		map.put("id", "" + currentPhoto.getId());
		String url = HostManage.getBaseUrl(this)
				+ "/jjrplus/album/deleteAlbumById";
		NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(
				InvestigationPhotoOperateActivity.this, url, map) {
			@Override
			public void _onError(String e) {
				ToastUtil.showSingletonToast(e);
				closeLoadDialog();
			}

			@Override
			public void onResponse(HttpRes response) {
				closeLoadDialog();
				try {
					if (response.isSuccess()) {
						ToastUtil.showSingletonToast("删除成功");
						housePhotoList.remove(currentPosition);
						if (housePhotoList.size() <= 0) {
							adapter.notifyDataSetChanged();
							setResult(RESULT_OK, new Intent());
							finish();
							return;
						}
						currentPosition = currentPosition == 0 ? 0
								: currentPosition - 1;
						setIntentData();
						setCacheData();
						adapter = new PhotosViewPagerAdapter(housePhotoList);
						photosViewPager.setAdapter(adapter);
						photosViewPager.setCurrentItem(currentPosition);
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
					} else {
						ToastUtil.showSingletonToast(response.getErrorMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
				}
			}
		});
	}

	/**
	 * 刷新缓存数据
	 */
	private void setCacheData() {
		// Writes housePhotoList into albumPhotos, albumPhotos into albumPhotoList at pos, and the
		// list into the singleton, then refreshes count and the title. albumPhotos must already be
		// loaded, so this runs only after setIntentData in album mode.
		if (housePhotoList == null) {
			housePhotoList = new ArrayList<HousePhotos>();
		}
		albumPhotos.setAlbumList(housePhotoList);
		albumPhotoList.set(pos, albumPhotos);
		JJSOAAplication.getInstance().setAlbumPhotoList(albumPhotoList);
		count = housePhotoList.size();
		title.setText((currentPosition + 1) + "/" + count);
	}

	/**
	 * Returns the removed type-10 paths to the caller and closes the viewer.
	 */
	private void setMyResult() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("removeList", removeList);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Labels the cover button from the current photo's cover flag. A null photo gets the "set as
	 * cover" text.
	 */
	private void setCurrentOperate() {
		if (currentPhoto != null && currentPhoto.isCover()) {
			coverTextView.setText("已为封面");
		} else {
			coverTextView.setText("设为封面");
		}
	}

	/**
	 * Sends the photo id and fhId to the update-cover endpoint. Only a successful response marks
	 * the cover locally through setOperateFM.
	 */
	private void setFM() {
		Map map = new HashMap();
		map.put("id", "" + currentPhoto.getId());
		map.put("fhId", "" + fhId);
		String url = HostManage.getBaseUrl(this)
				+ "/jjrplus/album/updateCover";
		NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(
				InvestigationPhotoOperateActivity.this, url, map) {
			@Override
			public void _onError(String e) {
				ToastUtil.showSingletonToast(e);
				closeLoadDialog();
			}

			@Override
			public void onResponse(HttpRes response) {
				closeLoadDialog();
				try {
					if (response.isSuccess()) {
						setOperateFM(1);
					} else {
						ToastUtil.showSingletonToast(response.getErrorMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
				}
			}
		});
	}

	/**
	 *
	 * @param option
	 *            1代表网络图片设置为封面，2代表本地图片设置为封面
	 */
	private void setOperateFM(int option) {
		// Clears the cover flag on every photo of every cached album, then sets it only at album
		// pos and index currentPosition, so exactly one cover exists across the cache.
		ToastUtil.showSingletonToast("设置成功");
		albumPhotoList = JJSOAAplication.getInstance().getAlbumPhotoList();
		for (int j = 0; j < albumPhotoList.size(); j++) {
			AlbumPhotos tempPhotos = albumPhotoList.get(j);
			if (tempPhotos != null) {
				ArrayList<HousePhotos> housePhotos = tempPhotos.getAlbumList();
				if (housePhotos == null) {
					continue;
				}
				for (int i = 0; i < housePhotos.size(); i++) {
					albumPhotoList.get(j).getAlbumList().get(i).setCover(false);
					if (pos == j && currentPosition == i) {
						albumPhotoList.get(j).getAlbumList().get(i)
								.setCover(true);
					}
				}
			}
		}
		JJSOAAplication.getInstance().setAlbumPhotoList(albumPhotoList);
		// Reloads so currentPhoto carries the new flag, then saves the cache and relabels the
		// button.
		setIntentData();
		setCacheData();
		setCurrentOperate();
	}

	/**
	 * Each page is a PhotoView filled by ImageLoader. getCount and instantiateItem switch on the
	 * activity's type. Only album mode uses the list passed to the constructor; the other types
	 * read the activity's own lists.
	 */
	class PhotosViewPagerAdapter extends PagerAdapter {// ViewPager适配器
		private DisplayImageOptions options;
		private List<HousePhotos> housePhotoList;

		PhotosViewPagerAdapter(List<HousePhotos> list) {
			housePhotoList = list;
			options = ImageOptions.getImageOptions();
		}

		PhotosViewPagerAdapter() {
			this(null);
		}

		@Override
		public int getCount() {
			return type == 10 ? picList.size()
					: (type == 100 ? albumPicList.size()
							: (type == 110 ? imagesList
									.size() : housePhotoList.size()));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are created fresh in instantiateItem, so destroying one simply detaches its
			// view.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new zoomable view is made for each page, and the type chooses how the image URL is
			// built.
			PhotoView view = new PhotoView(container.getContext());
			if (type == 10) {
				String photoUrl = String.format("file://%s",
						picList.get(position));
				ImageLoader.getInstance().displayImage(photoUrl, view, options);
			} else if (type == 100) {
				ImageLoader.getInstance().displayImage(
						ImageUtils.getImageUrl(albumPicList.get(position)
								.getSyPhFull()), view, options);
			} else if (type == 110) {
				ImageLoader.getInstance().displayImage(
						ImageUtils.getImageUrl(imagesList.get(position)
								.getSyPath()), view, options);
			} else if (type == 101) {
				// 判断是网络的还是本地的
				HousePhotos photo = housePhotoList.get(position);
				String photoUrl = "";
				if (photo.getSrcType() != 1) {
					photoUrl = ImageUtils.getImageUrl(photo.getSyPhFull());
				} else {
					photoUrl = String.format("file://%s", photo.getPhotoPath());
				}
				ImageLoader.getInstance().displayImage(photoUrl, view, options);
			} else {
				// Server photos here take their URL from getPhotoPath through
				// ImageUtils.getImageUrl; type 101 takes it from getSyPhFull.
				HousePhotos photo = housePhotoList.get(position);
				if (photo.getSrcType() != 1) {
					String iamges_url = photo.getPhotoPath();
					ImageLoader.getInstance().displayImage(
							ImageUtils.getImageUrl(iamges_url), view, options);
				} else {
					String photoUrl = String.format("file://%s",
							photo.getPhotoPath());
					ImageLoader.getInstance().displayImage(photoUrl, view,
							options);
				}
			}
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself, so an identity check matches a page to
			// its key.
			return view == obj;
		}
	}
}
