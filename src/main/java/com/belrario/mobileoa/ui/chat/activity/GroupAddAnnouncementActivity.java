/*
 * Lets a group member create or edit a group announcement, with an optional picture taken from the
 * gallery or the camera. onCreate reads the mode, the existing announcement and the team from the
 * intent, and setUpView fills the form in edit mode. Each click first checks membership against
 * the team caches; publishing checks the text lengths, then a worker thread builds the request,
 * optionally compresses, saves and uploads the picture through UploadListener, and
 * submitAnnouncement posts it. Threads and network callbacks report back through messages to
 * mHander, which updates the views, shows toasts and opens the announcement list on success.
 * picturePath is shared: the pickers set it, delete clears it and the worker threads read it.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.util.UploadUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.AnnouncementListItemEntity;
import com.belrario.mobileoa.entity.RequestAddAnnouncement;
import com.belrario.mobileoa.ui.widget.PopInfoDialog;
import com.belrario.mobileoa.util.BitmapUtils;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新建群公告和编辑群公告
 */
public class GroupAddAnnouncementActivity extends BaseActivity implements PopInfoDialog.PopClickListener, 
			View.OnClickListener, EasyPermissions.PermissionCallbacks{
	/**
	 * View references filled by initView; they stay null until onCreate has called it.
	 */
	ImageView titleBackImg;
	/** 群公告标题 */
	TextView tvTopTitle;
	/** 发布按钮 */
	TextView tvTopRightText;
	/** 公告标题 */
	EditText edtAddAnnouncementTitle;
	/** 公告内容 */
	EditText edtAddAnnouncementContent;
	/** 公告图片 */
	ImageView ivAnnouncePhoto;
	/**	删除公告图片 */
	ImageView ivAnnounceDel;
	/** 添加公告图片 */
	ImageView ivAnnounceAdd;
	/** 公告图片容器 */
	FrameLayout flAnnouncePhoto;
	
	/**
	 * Set in onCreate and passed by both worker threads as the context for
	 * UploadUtils.getUploadUrls.
	 */
	private Context mContext;
	
	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so its
	 * handleMessage runs there, and worker threads can safely reach the views through it.
	 */
	private MyHandler mHander = new MyHandler(this);
	/** 编辑公告/新建公告的图片地址 */
	private String picturePath,newPicturePath;
	
	/** 编辑公告还是新建公告，默认新建 */
	private int editType;
	
	/** 1新建公告 */
	public static final int TYPE_ADD_NEW_ANNOUNCEMENT =1;
	/** 2	修改公告 */
	public static final int TYPE_EDIT_ANNOUNCEMENT = 2;
	
	/** 图库 */
	private final static int REQUEST_CODE_IMAGE_STORAGE = 1;
	/** 相机  */
	private final static int REQUEST_CODE_IMAGE_CAMERA = 2;
	
	
	/** 压缩图片 **/
	private static final int HANDLER_COMPRESS_PHOTO = 3;
	/** 新建公告成功 **/
	private static final int HANDLER_ADD_ANNOUNCEMENT_SUCCESS = 4;
	/** 新建公告服务器错误 **/
	private static final int HANDLER_ADD_ANNOUNCEMENT_SERVER_ERROR = 5;
	/** 新建公告令牌错误 **/
	private static final int HANDLER_ADD_ANNOUNCEMENT_TOKEN_ERROR = 6;
	/** 新建公告错误 **/
	private static final int HANDLER_ADD_ANNOUNCEMENT_ERROR = 7;
	/** 上传错误 **/
	private static final int HANDLER_UPLOAD_ERROR = 8;
	/** 修改公告成功 **/
	private static final int HANDLER_MODIFY_ANNOUNCEMENT_SUCCESS = 9;
	/** 本地保存错误 **/
	private static final int HANDLER_SAVE_ERROR = 10;
	
	/**
	 * Only set in edit mode; setUpView and EditAnnouncementThread read it without a null check, so
	 * edit mode needs the "announcementItem" extra.
	 */
	private AnnouncementListItemEntity announcementItem;
	/**
	 * Read from the intent in onCreate, then replaced on every click by isMyTeam with the cached
	 * team for tid.
	 */
	private com.netease.nimlib.sdk.team.model.Team team;
	/**
	 * Super team counterpart of team, used only when teamType is 3.
	 */
	SuperTeam superTeam;
	/** 群类型，3为超大群 */
	private int teamType=2;
	/**
	 * Reloaded from the "tid" extra on each click, just before isMyTeam uses it for the cache
	 * lookup.
	 */
	String tid;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_announcement);
		// initView must run before setUpView, because setUpView sets text and listeners on the
		// views it binds.
		initView();
		mContext = this;
		// A missing "editType" extra falls back to new-announcement mode.
		editType = getIntent().getIntExtra("editType", TYPE_ADD_NEW_ANNOUNCEMENT);
		if(editType == TYPE_EDIT_ANNOUNCEMENT){
			announcementItem = getIntent().getParcelableExtra("announcementItem");
		}
		// Any value other than 3, including the default 2, takes the ordinary team path here and
		// in isMyTeam.
		teamType = getIntent().getIntExtra("teamType",2);

		if (teamType==3){
            // A failed cast is caught and printed, leaving the field null; isMyTeam fetches a
            // fresh instance anyway.
            try {
                superTeam = (SuperTeam) getIntent().getSerializableExtra("superTeam");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            try {
                team = (Team) getIntent().getSerializableExtra("team");
            }catch (Exception e){
                e.printStackTrace();
            }
        }



		// Runs last because it depends on editType and announcementItem set above.
		setUpView();
	}
	
	/**
	 * Only the publish, delete and add views get this activity as click listener; setUpView gives
	 * the back arrow its own listener.
	 */
	private void initView() {
		titleBackImg = (ImageView)findViewById(R.id.title_back);
		tvTopTitle = (TextView)findViewById(R.id.title);
		
		tvTopRightText = (TextView)findViewById(R.id.titleRight);
		tvTopRightText.setOnClickListener(this);
		
		edtAddAnnouncementTitle = (EditText)findViewById(R.id.edt_add_announcement_title);
		edtAddAnnouncementContent = (EditText)findViewById(R.id.edt_add_announcement_content);
		ivAnnouncePhoto = (ImageView)findViewById(R.id.iv_announce_photo);
		ivAnnounceDel = (ImageView)findViewById(R.id.iv_announce_del);
		ivAnnounceDel.setOnClickListener(this);
		
		ivAnnounceAdd = (ImageView)findViewById(R.id.iv_announce_add);
		ivAnnounceAdd.setOnClickListener(this);
		
		flAnnouncePhoto = (FrameLayout)findViewById(R.id.fl_announce_photo);
	}
	
	private void setUpView() {
		
		// The back arrow closes the screen without the membership check that onClick applies.
		titleBackImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				finish();
			}
		});
		
		tvTopRightText.setVisibility(View.VISIBLE);
		tvTopRightText.setText("发布");
		
		if(editType == TYPE_ADD_NEW_ANNOUNCEMENT){
			tvTopTitle.setText("新建群公告");
		}else{
			tvTopTitle.setText("修改群公告");
			edtAddAnnouncementTitle.setText(announcementItem.getAcJson().getTitle());
			edtAddAnnouncementContent.setText(announcementItem.getAcJson().getAnnouncement());
			// picturePath keeps the full image URL, and EditAnnouncementThread treats a path
			// starting with "http" as the unchanged existing image instead of a local file to
			// upload.
			if(!TextUtils.isEmpty(announcementItem.getAcJson().getImgPath())){//有公告图片
				picturePath = JJSUtils.imageUrl(announcementItem.getAcJson().getImgPath());
				flAnnouncePhoto.setVisibility(View.VISIBLE);
				// 76dp square, the same size CompressThread uses for previews of newly picked
				// pictures.
				int imageW = DensityUtil.dip2px(this, 76f);
				// Loads asynchronously; only onLoadingComplete puts the bitmap into the preview,
				// and the other callbacks leave it empty while the container is already visible.
				ImageLoader.getInstance().loadImage(JJSUtils.imageUrl(announcementItem.getAcJson().getImgPath()), 
						new ImageSize(imageW,imageW), new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						
					}
					
					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						
					}
					
					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
						ivAnnouncePhoto.setImageBitmap(bitmap);
						
					}
					
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						
					}
				});
			}
		}
		
	}

    /**
     * Returns true only when the cache holds the team for tid and reports it as mine; a missing
     * team counts as not a member. It also overwrites the team or superTeam field with the cached
     * copy.
     */
    private boolean isMyTeam() {
	    if (teamType==3){
            superTeam = SuperTeamDataCache.getInstance().getTeamById(tid);
            if (superTeam!=null&&superTeam.isMyTeam()) {
                return true;
            }
        }else {
            team = TeamDataCache.getInstance().getTeamById(tid);
            if (team!=null&&team.isMyTeam()) {
                return true;
            }
        }
        return false;
    }
	
	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		int viewId = v.getId();
		tid = getIntent().getStringExtra("tid");
        // Adding, deleting and publishing all need membership; otherwise only a toast is shown.
        if (isMyTeam()) {
            if(viewId == R.id.iv_announce_add){
                PopInfoDialog.showDialog(GroupAddAnnouncementActivity.this, this,
                        "选择图片", "图库", "相机");
            } else if(viewId == R.id.iv_announce_del){//删掉照片
                // With picturePath null both worker threads skip the image step, so an edited
                // announcement is submitted without an image path.
                picturePath = null;
                recycleBitmap(ivAnnouncePhoto);
                flAnnouncePhoto.setVisibility(View.GONE);
            } else if(viewId == R.id.titleRight){//发布公告

                String tTitle = edtAddAnnouncementTitle.getText().toString().trim();
                // Title must be 1 to 15 characters after trimming; for example "   " trims to
                // length 0 and is rejected.
                if (tTitle.length() < 1 || tTitle.length() > 15) {
                    ToastUtil.showSingletonToast(GroupAddAnnouncementActivity.this, getString(R.string.no_announcement_name_error));
                    return;
                }

                String tContent = edtAddAnnouncementContent.getText().toString().trim();
                // Content must be 15 to 500 characters after trimming, so a 14-character text is
                // rejected.
                if (tContent.length() < 15 || tContent.length() > 500) {
                    ToastUtil.showSingletonToast(GroupAddAnnouncementActivity.this, getString(R.string.no_announcement_detail_error));
                    return;
                }
                // The loading dialog opened here is closed by the result messages in MyHandler or
                // by the UploadListener callbacks.
                showLoadingDialog();
                if(editType == TYPE_ADD_NEW_ANNOUNCEMENT){
                    new AddAnnouncementThread(this).start();
                }else{
                    new EditAnnouncementThread(this).start();
                }
            }
        }else {
            ToastUtil.showSingletonToast(GroupAddAnnouncementActivity.this,"你已不在该群，无法操作");
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleBitmap(ivAnnouncePhoto);
	}
	
	@Override
	public void confirmClick() {//图库
		Intent intent;
		// Below API 19 a generic content picker is used; from 19 on, ACTION_PICK targets the
		// external image store directly.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_CODE_IMAGE_STORAGE);
	}

	@Override
	public void cancelClick() {//相机
		// For the model string checked here the camera is started without EXTRA_OUTPUT, so the
		// result must carry the photo as a URI; other devices go through goCamera and its prepared
		// file.
		if (!Build.MODEL.equalsIgnoreCase("SM-N9006")) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                goCamera();
            } else {
                // ASK_PERM makes onPermissionsGranted take the goCamera path; ASK_PERM1 below
                // takes the plain-intent path.
                EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能",
                        ASK_PERM, Manifest.permission.CAMERA);
            }
        } else {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_IMAGE_CAMERA);
            } else {
                EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能",
                        ASK_PERM1, Manifest.permission.CAMERA);
            }
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 回调
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_IMAGE_CAMERA:	//相机
				if(data == null || data.getData() == null){
					// With EXTRA_OUTPUT set, the camera can return null data or no URI. The photo is then
					// the file goCamera prepared at newPicturePath, which becomes picturePath and
					// is compressed for the preview.
					picturePath = newPicturePath;
					new CompressThread(this, picturePath).start();
					break;
				}
				// A returned URI is resolved to a file path and then compressed like a gallery
				// pick.
				compressPic(data.getData());
				break;
			case REQUEST_CODE_IMAGE_STORAGE:	//图库
				// A gallery result without data is ignored and leaves the current picture in
				// place.
				if(data != null){
					compressPic(data.getData());
				}
				break;
			default:
				break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_CODE_IMAGE_CAMERA:
				// A cancelled capture drops the prepared path so a later empty result cannot reuse
				// it.
				newPicturePath = null;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Resolves a picked URI to a file path in one of two ways. If the query returns a cursor, the
	 * DATA column of the first row is used, and a missing column, an empty cursor or the literal
	 * "null" give null. If the query returns no cursor, the URI path itself is used when that file
	 * exists.
	 */
	private String getImagePathFromUri(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		if (cursor != null) {
			String filePath = null;
			int columnIndex = cursor.getColumnIndex(projection[0]);
			if (cursor.moveToFirst() && columnIndex >= 0) {
				filePath = cursor.getString(columnIndex);
			}
			cursor.close();

			filePath = (filePath == null || filePath.equals("null")) ? null
					: filePath;
			return filePath;
		}

		File file = new File(uri.getPath());
		if (!file.exists()) {
			return null;
		}
		return file.getAbsolutePath();
	}
	
	/**
	 * Null URIs are ignored; an unresolvable URI shows the can't-find-pictures toast, otherwise
	 * the preview is compressed off the main thread.
	 */
	private void compressPic(Uri uri) {
		if(uri == null) return;
		picturePath = getImagePathFromUri(uri);
		if (picturePath == null) {
			ToastUtil.showSingletonToast(this, getString(R.string.cant_find_pictures));
		} else {
			new CompressThread(this, picturePath).start();
		}
	}
	
	/**
	 * 压缩图片
	 *
	 */
	static class CompressThread extends Thread{
		/**
		 * Held weakly so that a pending compression does not keep a finished activity alive.
		 */
		private WeakReference<GroupAddAnnouncementActivity> mActivity;
		private String picturePath;
		
		public CompressThread(GroupAddAnnouncementActivity activity,String picturePath){
			mActivity = new WeakReference<GroupAddAnnouncementActivity>(activity);
			this.picturePath = picturePath;
		}
		
		/**
		 * Decodes the picture rotated and scaled to a 76dp square for the preview, then sends it
		 * to mHander, because only the main thread may touch the ImageView.
		 */
		@Override
		public void run() {
			super.run();
			GroupAddAnnouncementActivity activity = mActivity.get();
			int imageW = DensityUtil.dip2px(activity.getApplicationContext(), 76f);
			Bitmap bitmap = BitmapUtils.getPicRotateCompressBitmap(activity.getApplicationContext(), picturePath, imageW, imageW, 80) ;
			Message messag = Message.obtain();
			// A failed decode leaves obj null, and MyHandler turns that into the
			// can't-find-pictures toast.
			if (null != bitmap) {
				messag.obj = bitmap;
			}
			messag.what = HANDLER_COMPRESS_PHOTO;
			activity.mHander.sendMessage(messag);
		}
	}
	
	
	/**
	 * 上传图片
	 *
	 */
	static class UploadListener implements UploadUtils.UploadListener{

		private WeakReference<GroupAddAnnouncementActivity> mActivity;
		/** 新建/修改公告的类型 */
		private int type;
		/**
		 * Only the request for this listener's type is non-null: the first for a new announcement,
		 * the second for an edit.
		 */
		private RequestAddAnnouncement requestAddAnnouncement,requestAddAnnouncement2;
		
		public UploadListener(GroupAddAnnouncementActivity activity, int type, 
				RequestAddAnnouncement requestAddAnnouncement,RequestAddAnnouncement requestAddAnnouncement2){
			mActivity = new WeakReference<GroupAddAnnouncementActivity>(activity);
			this.type = type;
			this.requestAddAnnouncement = requestAddAnnouncement;
			this.requestAddAnnouncement2 = requestAddAnnouncement2;
		}
		
		/**
		 * Closes the loading dialog and reports a server error through mHander.
		 */
		@Override
		public void serverError() {
			GroupAddAnnouncementActivity activity = mActivity.get();
			activity.hideLoadingDialog();
			activity.mHander.sendEmptyMessage(HANDLER_ADD_ANNOUNCEMENT_SERVER_ERROR);
			
		}
		
		@Override
		public void noToken() {
			GroupAddAnnouncementActivity activity = mActivity.get();
			activity.hideLoadingDialog();
			activity.mHander.sendEmptyMessage(HANDLER_ADD_ANNOUNCEMENT_TOKEN_ERROR);
			
		}
		
		/**
		 * Receives the server-side image path after a successful upload, stores it in the pending
		 * request and submits; the submission itself only happens here when a picture was
		 * attached.
		 */
		@Override
		public void complete(File file,String imgPath) {
			GroupAddAnnouncementActivity activity = mActivity.get();
			switch (type) {
			case TYPE_ADD_NEW_ANNOUNCEMENT:
				requestAddAnnouncement.imgPath = imgPath;
				submitAnnouncement(false,activity,TYPE_ADD_NEW_ANNOUNCEMENT, requestAddAnnouncement, null);
				break;
			case TYPE_EDIT_ANNOUNCEMENT:
				requestAddAnnouncement2.imgPath = imgPath;
				submitAnnouncement(false,activity,TYPE_EDIT_ANNOUNCEMENT, null, requestAddAnnouncement2);
				break;
			default:
				break;
			}
			
		}
		
		/**
		 * Closes the loading dialog and shows the image upload error directly, without going
		 * through mHander.
		 */
		@Override
		public void error() {
			GroupAddAnnouncementActivity activity = mActivity.get();
			activity.hideLoadingDialog();
			ToastUtil.showSingletonToast(activity, activity.getString(R.string.uploadAnnounceImgError));
		}
	};
	
	/**
	 * 新建公告
	 *
	 */
	class AddAnnouncementThread extends Thread{
		/**
		 * Being an inner class, this thread also reads the outer activity's views, intent and
		 * picturePath directly.
		 */
		private WeakReference<GroupAddAnnouncementActivity> mActivity;
		
		public AddAnnouncementThread(GroupAddAnnouncementActivity activity){
			mActivity = new WeakReference<GroupAddAnnouncementActivity>(activity);
		}
		
		/**
		 * Builds a request with id 0 from the saved user data, the intent extras and the untrimmed
		 * field text, then either uploads the picture first or submits at once.
		 */
		@Override
		public void run() {
			GroupAddAnnouncementActivity activity = mActivity.get();
			String workerNo = UserPreferenceUtils.getInstance(activity).getWorkerNo();
			String workerId = UserPreferenceUtils.getInstance(activity).getWorkerId();
			String creator = getIntent().getStringExtra("creator");
			String imeiCode = DeviceUtil.getImeiCode(getApplicationContext());
			String teamId = getIntent().getStringExtra("tid");
			String title = edtAddAnnouncementTitle.getText().toString();
			String announcement = edtAddAnnouncementContent.getText().toString();

			RequestAddAnnouncement requestAddAnnouncement = new RequestAddAnnouncement(
					0, workerNo, workerId, creator, imeiCode, teamId, title, "1", announcement);
			// The picture is re-encoded at 320 by 640 and saved under the last segment of its
			// source path; for example "/sdcard/DCIM/a.jpg" is saved as "a.jpg".
			if(!TextUtils.isEmpty(picturePath)){//有公告图片
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picturePath, options);
				Bitmap bmp= BitmapUtils.getPicRotateCompressBitmap(activity.getApplicationContext(), picturePath, 320, 640, 80);
				String path[] = picturePath.split("/");
				File file = FileUtil.saveBitmap(bmp, path[path.length-1]);
				// A failed save posts HANDLER_SAVE_ERROR, which closes the dialog, shows a toast
				// and finishes the activity.
				if (file == null){
					activity.mHander.sendEmptyMessage(HANDLER_SAVE_ERROR);
					return;
				}

				// The return stops a second submission; UploadListener.complete submits once the
				// upload has produced the image path.
				UploadUtils.getUploadUrls(mContext,true ,file,null,new UploadListener(activity, TYPE_ADD_NEW_ANNOUNCEMENT, requestAddAnnouncement, null) );
				return;
			}
			// Without a picture the request is submitted straight away, with no image path.
			submitAnnouncement(true,activity,TYPE_ADD_NEW_ANNOUNCEMENT, requestAddAnnouncement, null);
		}
		
	}
	
	/**
	 * 修改公告
	 *
	 */
	class EditAnnouncementThread extends Thread{
		private WeakReference<GroupAddAnnouncementActivity> mActivity;
		
		public EditAnnouncementThread(GroupAddAnnouncementActivity activity){
			mActivity = new WeakReference<GroupAddAnnouncementActivity>(activity);
		}
		
		@Override
		public void run() {
			super.run();
			GroupAddAnnouncementActivity activity = mActivity.get();
			
			// Reuses the existing announcement id so the server updates it instead of creating a
			// new one.
			int id = announcementItem.getId();
			String workerNo = UserPreferenceUtils.getInstance(activity).getWorkerNo();
			String workerId = UserPreferenceUtils.getInstance(activity).getWorkerId();
			String creator = getIntent().getStringExtra("creator");
			String imeiCode = DeviceUtil.getImeiCode(getApplicationContext());
			String teamId = getIntent().getStringExtra("tid");
			String title = edtAddAnnouncementTitle.getText().toString();
			String announcement = edtAddAnnouncementContent.getText().toString();
			RequestAddAnnouncement requestAddAnnouncement = new RequestAddAnnouncement(
					id, workerNo, workerId, creator, imeiCode, teamId, title, "3", announcement);
			// Defaults to the request without an image path, which is what gets submitted when
			// picturePath is empty.
			RequestAddAnnouncement requestAddAnnouncement2 = requestAddAnnouncement;
			
			if(!TextUtils.isEmpty(picturePath)){
				// An "http" path means the image is unchanged, so the request carries the stored
				// image path from announcementItem and nothing is uploaded.
				if(picturePath.startsWith("http")){
					requestAddAnnouncement2 = new RequestAddAnnouncement(
							id, workerNo, workerId, creator, imeiCode, teamId, title, "3", announcement, announcementItem.getAcJson().getImgPath());
				}else{
					// A local path means a new picture; it is compressed, saved and uploaded
					// exactly as in AddAnnouncementThread.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(picturePath, options);
					Bitmap bmp= BitmapUtils.getPicRotateCompressBitmap(activity.getApplicationContext(), picturePath, 320, 640, 80);
					String path[] = picturePath.split("/");
					File file = FileUtil.saveBitmap(bmp, path[path.length-1]);
					if (file == null){
						activity.mHander.sendEmptyMessage(HANDLER_SAVE_ERROR);
						return;
					}
					UploadUtils.getUploadUrls(mContext,true ,file,null,new UploadListener(activity, TYPE_EDIT_ANNOUNCEMENT, null, requestAddAnnouncement2));
					return;
				}
			}
			submitAnnouncement(true,activity,TYPE_EDIT_ANNOUNCEMENT, null, requestAddAnnouncement2);
		}
		
	}
	/**
	 * Posts the request JSON to the OA "/aicp/mainremote" endpoint. Both types use the same
	 * service and code and differ only in which request is sent and which success message is
	 * posted; the caller passes the unused request as null.
	 */
	static void submitAnnouncement(boolean isThread,GroupAddAnnouncementActivity activity,int type, RequestAddAnnouncement requestAddAnnouncement,
			RequestAddAnnouncement requestAddAnnouncement2){
		if(TYPE_ADD_NEW_ANNOUNCEMENT == type){
			Map<String, Object> params = new HashMap<String, Object>();
			// The whole request object is serialized to JSON and sent as the single msgBody
			// parameter.
			params.put("msgBody", JSON.toJSONString(requestAddAnnouncement));
			String url=HostManage.getOABaseUrl(activity) + "/aicp/mainremote";

			NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP
							.getValue(), "50004", ASEComm.ASE_V, params, new OAAseFastJsonCallback(activity, url,params) {
						@Override
						public void onResponse(HttpRes rsb) {
							// A null response is treated the same as a transport error.
							if (rsb == null) {
								activity.mHander.sendEmptyMessage(HANDLER_ADD_ANNOUNCEMENT_SERVER_ERROR);
								return;
							}
							if (rsb.isSuccess()) {
								activity.mHander.sendEmptyMessage( HANDLER_ADD_ANNOUNCEMENT_SUCCESS);
							} else {
								// A server rejection carries its error text in the message Bundle,
								// which MyHandler shows as a toast.
								Message msg = Message.obtain();
								msg.what = HANDLER_ADD_ANNOUNCEMENT_ERROR;
								Bundle data = new Bundle();
								data.putString("errorMsg", rsb.getErrorMsg());
								msg.setData(data);
								activity.mHander.sendMessage(msg);
							}
						}

						@Override
						public void _onError(Throwable e) {
							activity.mHander.sendEmptyMessage(HANDLER_ADD_ANNOUNCEMENT_SERVER_ERROR);
						}
			});
		}
		
		// Same call as the add branch, but success posts HANDLER_MODIFY_ANNOUNCEMENT_SUCCESS.
		if(TYPE_EDIT_ANNOUNCEMENT == type){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("msgBody", JSON.toJSONString(requestAddAnnouncement2));
			String url=HostManage.getOABaseUrl(activity) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50004",
					ASEComm.ASE_V, params, new OAAseFastJsonCallback(activity, url,params) {
				@Override
				public void onResponse(HttpRes rsb) {
					if (rsb == null) {
						activity.mHander.sendEmptyMessage(HANDLER_ADD_ANNOUNCEMENT_SERVER_ERROR);
						return;
					}
					if (rsb.isSuccess()) {
						activity.mHander.sendEmptyMessage(HANDLER_MODIFY_ANNOUNCEMENT_SUCCESS);
					} else {
						Message msg = Message.obtain();
						msg.what = HANDLER_ADD_ANNOUNCEMENT_ERROR;
						Bundle data = new Bundle();
						data.putString("errorMsg", rsb.getErrorMsg());
						msg.setData(data);
						activity.mHander.sendMessage(msg);
					}
				}

				@Override
				public void _onError(Throwable e) {
					activity.mHander.sendEmptyMessage(HANDLER_ADD_ANNOUNCEMENT_SERVER_ERROR);
				}
			});
		}
	}
	
	/**
	 * 释放内存
	 *
	 */
	private void recycleBitmap(View view) {
		// Recycles the bitmap only when the view holds a BitmapDrawable, and clears the view first
		// so it never draws a recycled bitmap. Any drawable's callback is detached so it no longer
		// refers to the view.
		ImageView imageView = (ImageView) view;
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			imageView.setImageBitmap(null);
		}
		if (drawable != null) {
			drawable.setCallback(null);
		}
	}
	
	static class MyHandler extends Handler {
		/**
		 * Messages that arrive after the activity has been collected are dropped by the null check
		 * below.
		 */
		private final WeakReference<GroupAddAnnouncementActivity> mActivity;

		public MyHandler(GroupAddAnnouncementActivity activity) {
			mActivity = new WeakReference<GroupAddAnnouncementActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GroupAddAnnouncementActivity activity = mActivity.get();
			if(null!=activity){
				switch (msg.what) {
				case HANDLER_COMPRESS_PHOTO://压缩图片
					Bitmap bitmap = (Bitmap)msg.obj;
					if(null != bitmap){
						// The old preview bitmap is recycled before the new one replaces it.
						activity.recycleBitmap(activity.ivAnnouncePhoto);
						activity.flAnnouncePhoto.setVisibility(View.VISIBLE);
						activity.ivAnnouncePhoto.setImageBitmap(bitmap);
					}else{
						ToastUtil.showSingletonToast(activity, activity.getString(R.string.cant_find_pictures));
					}
					break;
				case HANDLER_ADD_ANNOUNCEMENT_SUCCESS:
					activity.hideLoadingDialog();
					ToastUtil.showSingletonToast(activity, activity.getString(R.string.addAnnouncementSuccess));
					
					// On success the announcement list for the same tid is opened; this activity
					// is not finished here.
					Intent intent = new Intent(activity,GroupAnnouncementListActivity.class);
					intent.putExtra("tid", activity.getIntent().getStringExtra("tid"));
					activity.startActivity(intent);
					break;
				case HANDLER_MODIFY_ANNOUNCEMENT_SUCCESS:
					activity.hideLoadingDialog();
					ToastUtil.showSingletonToast(activity, activity.getString(R.string.modifyAnnouncementSuccess));
					Intent intent2 = new Intent(activity,GroupAnnouncementListActivity.class);
					intent2.putExtra("tid", activity.getIntent().getStringExtra("tid"));
					activity.startActivity(intent2);
					break;
				case HANDLER_ADD_ANNOUNCEMENT_SERVER_ERROR:	// 服务器错误
					activity.hideLoadingDialog();
					ToastUtil.showSingletonToast(activity, activity.getString(R.string.server_error));
					break;
				case HANDLER_ADD_ANNOUNCEMENT_ERROR:
					activity.hideLoadingDialog();
					ToastUtil.showSingletonToast(activity, msg.getData().getString("errorMsg"));
					break;
				case HANDLER_ADD_ANNOUNCEMENT_TOKEN_ERROR:
					activity.hideLoadingDialog();
					ToastUtil.showSingletonToast(activity, activity.getString(R.string.token_error));
					break;
				case HANDLER_UPLOAD_ERROR:
					activity.hideLoadingDialog();
					ToastUtil.showSingletonToast(activity, activity.getString(R.string.uploadAnnounceImgError));
					break;
				// Unlike the other errors, a failed local save also closes the screen.
				case HANDLER_SAVE_ERROR:
					activity.hideLoadingDialog();
					ToastUtil.showSingletonToast(activity, activity.getString(R.string.saveAnnounceImgError));
					activity.finish();
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * ASK_PERM leads to goCamera with an output file, ASK_PERM1 to the plain capture intent.
	 */
	private static final int ASK_PERM = 100;
	private static final int ASK_PERM1 = 101;
	/**
	 * Delays goCamera by 200 ms after ASK_PERM is granted instead of starting the camera inside
	 * the permission callback.
	 */
	private Handler handlerCamera = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			goCamera();
		}
	};
	/**
	 * Prepares newPicturePath as the capture target before starting the camera; onActivityResult
	 * falls back to it when the result carries no URI.
	 */
	private void goCamera() {
		newPicturePath = FileUtil.getImgPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, DeviceUtils.getAppProcessName(this)+".fileprovider", new File(newPicturePath));
        } else {
            imageUri = Uri.fromFile(new File(newPicturePath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, REQUEST_CODE_IMAGE_CAMERA);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode==ASK_PERM1){
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_IMAGE_CAMERA);
        }else {
            handlerCamera.sendEmptyMessageDelayed(0, 200);
        }
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		ToastUtil.showSingletonToast(GroupAddAnnouncementActivity.this,
                "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
