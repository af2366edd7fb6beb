/*
 * Shows the photos of one album in a three-column grid and lets the user add photos from the
 * camera or the gallery. The albums live in a list held by the application object, and `pos`
 * selects which one this screen edits. `initData` copies that album's photos into `housePhotos`,
 * and `PhotoAddAdapter` draws them followed by an add cell. Results from the camera, the gallery
 * or the photo operate screen either append new local `HousePhotos` or reload the list. `setData`
 * then refreshes the grid and writes the list back into the shared album list at `pos`.
 * `getIntentData` must run before `initData` and `initView`, because they depend on `pos`, `title`
 * and the cell size it sets.
 */
package com.belrario.oa.esf.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.entity.EventMsgEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.ThumbnailsUtil;
import com.belrario.oa.widget.PhotoSelectFragment;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.AlbumPhotos;
import com.ralravik.basicentity.esfEntity.HousePhotos;
import com.ralravik.basicentity.esfEntity.PhotoInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 勘察照片上传界面
 * 
 */
public class InvestigationUploadPhotosActivity extends BasicFragmentActivity
		implements AdapterView.OnItemClickListener, PhotoSelectFragment.OnPhotoListItemClickListener,
		EasyPermissions.PermissionCallbacks {

	/**
	 * Image loading options set in getIntentData and used for every photo cell the adapter draws.
	 */
	private DisplayImageOptions options;
	private PhotoAddAdapter addAdapter;
	/**
	 * From the intent; when false, the add cell is never shown.
	 */
	private boolean haveRight;
	/**
	 * Index into the application's album list, used both when reading in initData and when writing
	 * back in setData.
	 */
	private int pos = 0;

	/**
	 * Request code for the photo operate screen; its result reloads the album from the shared list
	 * instead of appending anything.
	 */
	public static final int INVESTIGATION_OPERATE = 4;
	public static final String KEY_HAVE_RIGHT = "haveRight";
	public static final String KEY_INVESTIGATION_TITLE = "investigationTitle";

	private AlbumPhotos albumPhotos;
	private ArrayList<AlbumPhotos> albumPhotoList;
	GridView addPhotos;
	ImageView title_back;
	TextView titleRight;
	private String title;
	private String imgPath;
	/**
	 * Size in pixels of each square grid cell, computed in getIntentData before the adapter is
	 * created.
	 */
	int containerWidth;
	int containerHeight;
	/**
	 * The list the grid shows and the list written back to the album; the adapter holds this same
	 * reference.
	 */
	private ArrayList<HousePhotos> housePhotos = new ArrayList<>();
	/**
	 * Intent extra "type"; a value of 1 together with hasRelationHx hides the add cell and shows a
	 * warning toast.
	 */
	int albumPhotosType;
	String fhId;
	private boolean hasRelationHx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investigation_upload_photos);
		getIntentData();
		initData();
		initView();
	}

	/**
	 * Any exception here, such as a missing list or a `pos` out of range, keeps the previous
	 * `housePhotos` and only replaces a null list with an empty one, so the grid always has a list
	 * to draw.
	 */
	private void initData() {
		try {
			albumPhotos = JJSOAAplication.getInstance().getAlbumPhotoList().get(pos);
			housePhotos = albumPhotos.getAlbumList();
			if (housePhotos == null) {
				housePhotos = new ArrayList<HousePhotos>();
			}
		} catch (Exception e) {
			if (housePhotos == null) {
				housePhotos = new ArrayList<HousePhotos>();
			}
		}
	}

	/**
	 * Passes the result to EasyPermissions, which then calls onPermissionsGranted or
	 * onPermissionsDenied on this activity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Reached after the camera request with code 999 in onItem is granted, and opens the camera
	 * the same way onItem does when permission is already held.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		if (!FileUtil.getSDCardState()) {
			return;
		}
		// Remaining slots out of two, for example one existing photo gives 1; it stays 2 if
		// reading the size throws.
		int count = 2;
		try {
			count = 2 - housePhotos.size();
		} catch (Exception e) {

		}
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("count",count);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DSAgent.onAdapterClickView(parent, view, position);
		// getCount is size + 1, so the last position is the add cell and opens the picker; every
		// other position opens the operate screen for that photo.
		if (position == addAdapter.getCount() - 1) {
			PhotoSelectFragment fragment = new PhotoSelectFragment();
			fragment.show(getSupportFragmentManager(), "photoSelectFragment");
			fragment.setOnPhotoListItemClickListener(this);
		} else {
			Intent intent = new Intent(this, InvestigationPhotoOperateActivity.class);
			intent.putExtra("photoPosition", position);
			intent.putExtra("position", pos);
			intent.putExtra("type", 101);
			intent.putExtra("albumPhotosType", albumPhotosType);
			intent.putExtra("investigationFhID", fhId);
			intent.putExtra("haveRight", haveRight);
			Bundle bundle = new Bundle();
			// The houseType flag is true when the title contains 室 or 厅.
			if (title.contains("室")||title.contains("厅")){
				bundle.putBoolean("houseType", true);
			}else {
				bundle.putBoolean("houseType", false);
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, INVESTIGATION_OPERATE);
		}

	}

	/**
	 * Uses `title` and `housePhotos`, so it must run after getIntentData and initData.
	 */
	private void initView() {

		findViewById(R.id.title_more).setVisibility(View.GONE);
		title_back = (ImageView) findViewById(R.id.title_back);
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText(title);
		addPhotos = (GridView) findViewById(R.id.investigation_photos_add);
		addPhotos.setOnItemClickListener(this);
		addAdapter = new PhotoAddAdapter(this, housePhotos);
		addPhotos.setAdapter(addAdapter);

		findViewById(R.id.titleRight).setVisibility(View.GONE);
		title_back.setImageResource(R.mipmap.basic_back_icon);
	}

	/**
	 * Coming back to this screen reloads the album from the shared list and pushes it into the
	 * grid, then writes it back.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		initData();
		setData();
	}

	/**
	 * Called by PhotoSelectFragment: type 0 takes a photo and type 1 picks from the gallery, each
	 * given the number of free slots out of two.
	 */
	@Override
	public void onItem(int type) {
		int count = 2;
		try {
			 count = 2 - housePhotos.size();
		} catch (Exception e) {

		}
		switch (type) {
			case 0:// 拍摄
				// Without camera permission this only sends a request; the camera is then opened
				// from onPermissionsGranted.
				if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
					if (!FileUtil.getSDCardState()) {
						return;
					}
					Intent intent = new Intent(this, CameraActivity.class);
					intent.putExtra("count",count);
					startActivityForResult(intent, 2);
				} else {
					EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", 999,
							Manifest.permission.CAMERA);
				}
				break;
			case 1:// 选取相册相片

			{
				Intent intent = new Intent(this, SelectPhotoActivity.class);
				intent.putExtra("count",count);
				startActivityForResult(intent, 1);
			}
				break;
			default:
				break;
		}

	}

	/**
	 * Grid adapter with one cell per photo plus one trailing add cell.
	 */
	class PhotoAddAdapter extends BaseAdapter {
		private Context context;
		private List<HousePhotos> mList;

		PhotoAddAdapter(Context context, List<HousePhotos> list) {
			this.context = context;
			this.mList = list;
		}

		@Override
		public int getCount() {
			// The extra item is the add cell.
			return mList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Valid only for positions below the list size, because the last position has no photo
			// behind it.
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Replaces the list reference and redraws the grid.
		 */
		public void changeData(List<HousePhotos> list) {
			this.mList = list;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Creates a new ImageView sized to containerWidth × containerHeight on every call;
			// convertView is not reused.
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(containerWidth, containerHeight);
			imageView.setLayoutParams(params);
			imageView.setVisibility(View.VISIBLE);
			// The add cell is shown only with fewer than two photos (getCount < 3), with haveRight
			// set, and unless type is 1 with hasRelationHx; with two photos getCount is 3 and the
			// cell is hidden.
			if (position == getCount() - 1) {
				if (getCount() < 3) {
					if (haveRight) {
						if (albumPhotosType == 1 && hasRelationHx ){
							imageView.setVisibility(View.GONE);
						}else {
							imageView.setVisibility(View.VISIBLE);
							imageView.setImageResource(R.mipmap.ic_default_add_img);
						}
					} else {
						imageView.setVisibility(View.GONE);
					}
				} else {
					imageView.setVisibility(View.GONE);
					if (convertView != null) {
						convertView.setClickable(false);
					}
				}
			} else {

				HousePhotos housePhoto = mList.get(position);
				String url;
				if (housePhoto.getSrcType() != 1) {
					url = ImageUtils.getImageUrl(housePhoto.getSyPhFull());
				} else {
					url = String.format("file://%s", housePhoto.getPhotoPath());
				}
				ImageLoader.getInstance().displayImage(url, imageView, options);
			}
			return imageView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result that is not OK is ignored completely, including the event post at the end.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1:// 选择多张相机/相册相片
				setReslutDataFromAlbum(data);
				break;

			case 2:// 拍摄相片
			{
				// The camera result's "type" extra picks the format: 0 carries a single "imgPath",
				// and 1 carries a photo list read the same way as a gallery result.
				int type = 0;
				try {
					type = data.getIntExtra("type", 0);
				} catch (Exception e) {
				}
				if (type == 0) {
					try {
						imgPath = data.getStringExtra("imgPath");
					} catch (Exception e) {
					}
					if (TextUtils.isEmpty(imgPath)) {
						ToastUtil.showSingletonToast("图片出现问题！");
						return;
					}
					HousePhotos housePhotos = new HousePhotos();
					housePhotos.setPhotoPath(imgPath);
					housePhotos.setSyPhotoPath(imgPath);
					housePhotos.setSrcType(1);
					// Id made from the current time plus a random offset, turned into a string.
					housePhotos.setId(System.currentTimeMillis() + new Random().nextInt() * 1000 + "");
					this.housePhotos.add(housePhotos);
					setData();
				} else if (type == 1) {
					setReslutDataFromAlbum(data);
				}

			}

				break;
			case INVESTIGATION_OPERATE:
				initData();
				setData();
				break;
			default:
				break;
		}
		// Posted after every OK result, whatever the request code.
		EventMsgEntity eventMsgEntity = new EventMsgEntity("100", null, null);
		EventBus.getDefault().post(eventMsgEntity);
	}

	/**
	 * Turns each returned PhotoInfo into a local HousePhotos with a thumbnail, a path and srcType
	 * 1. A null or empty list returns before setData, so nothing changes.
	 */
	private void setReslutDataFromAlbum(Intent data) {
		ArrayList<PhotoInfo> mlist = (ArrayList<PhotoInfo>) data.getSerializableExtra("uploadImages");
		if (mlist == null || mlist.size() == 0) {
			return;
		}
		for (int i = 0; i < mlist.size(); i++) {
			HousePhotos housePhotos = new HousePhotos();
			housePhotos.setThumbnail_URL(
					ThumbnailsUtil.MapgetHashValue((mlist.get(i)).getImage_id(), (mlist.get(i)).getPath_file()));
			housePhotos.setSyPhotoPath(mlist.get(i).getPath_absolute());
			housePhotos.setPhotoPath(mlist.get(i).getPath_absolute());
			housePhotos.setSrcType(1);
			housePhotos.setId(System.currentTimeMillis() + new Random().nextInt() * 1000 + "");
			this.housePhotos.add(housePhotos);
		}
		setData();
	}

	private void setData() {
		// The adapter is updated with the current list before the null check below.
		addAdapter.changeData(housePhotos);

		if (housePhotos == null) {
			housePhotos = new ArrayList<HousePhotos>();
		}

		if (albumPhotos == null) {
			albumPhotos = new AlbumPhotos();
		}
		albumPhotos.setAlbumList(housePhotos);
		albumPhotoList = JJSOAAplication.getInstance().getAlbumPhotoList();
		// The album is written back only when `pos` is within the shared list; for example, with
		// size 3 and pos 3 the write is skipped.
		if ((albumPhotoList == null ? 0 : albumPhotoList.size()) > pos && albumPhotoList != null) {
			albumPhotoList.set(pos, albumPhotos);
		}
		JJSOAAplication.getInstance().setAlbumPhotoList(albumPhotoList);

	}

	/*
	 * 获取从列表穿过来的数据
	 */
	private void getIntentData() {

		// Besides reading the intent, this sets the image options and the cell size that the
		// adapter needs.
		options = ImageOptions.getImageOptions();

		// Screen width minus four 10dp gaps, split into three columns; for example 1080px at
		// density 3 gives (1080 − 4·30) / 3 = 320px square cells.
		containerWidth = (DensityUtil.getScreenW(this)
				- DensityUtil.dip2px(this, 10.0F) * 4) / 3;
		containerHeight = containerWidth;
		Intent intent = getIntent();
		if (intent != null) {
			pos = intent.getIntExtra("position", 0);
			title = intent.getStringExtra(KEY_INVESTIGATION_TITLE);
			haveRight = intent.getBooleanExtra(KEY_HAVE_RIGHT, false);
			fhId = intent.getStringExtra("fhId");
			albumPhotosType = intent.getIntExtra("type", 0);
			hasRelationHx = intent.getBooleanExtra("hasRelationHx",false);
		}
		if (albumPhotosType == 1 && hasRelationHx){
			ToastUtil.showSingletonToasts("此房号已关联户型，如需修改请到新系统-楼盘字典-户型管理中操作。");
		}
	}
}
