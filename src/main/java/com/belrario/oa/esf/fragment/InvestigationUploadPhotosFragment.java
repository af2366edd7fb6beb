/*
 * Uploads the newly added survey photos (srcType 1) and then submits the whole album to the
 * server, inside a dialog that the back key, an outside touch and cancel cannot close. onAttach
 * reads PhotosCoverParamsEntity from the arguments. onCreateView collects the photos to upload
 * into housePhotosList and binds them to a progress list. onActivityCreated then sizes the window
 * and either starts UploadCommonIntentService with those paths, reporting to commonHandler, or
 * submits straight away. CommonHandler records progress and each finished upload in upLoadList,
 * and on completion calls setData, which builds albumListJson from stored and uploaded photos.
 * commitData then posts that JSON with the entity's other fields and routes the result back to
 * CommonHandler.
 */
package com.belrario.oa.esf.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicDialogFragment;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.adapter.UploadPhotosProgressAdapter;
import com.belrario.oa.esf.entity.PhotosCoverParamsEntity;
import com.belrario.oa.esf.entity.Response;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.dialog.BasicTipDialog;
import com.ralravik.basicentity.esfEntity.AlbumPhotos;
import com.ralravik.basicentity.esfEntity.HousePhotos;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传实勘照片页面
 */

public class InvestigationUploadPhotosFragment extends BasicDialogFragment {
	private String fhId;
	private boolean isSk;
	/**
	 * MyHandler reads all three keys. CommonHandler reads only the first two and reads the size
	 * under "fileSize".
	 */
	public final static String KEY_POSITION = "position";
	public final static String KEY_PROGRESS = "progress";
	public final static String KEY_UPLOAD_SIZE = "size";
	private PhotosCoverParamsEntity coverParamsEntity;
	private UploadPhotosProgressAdapter mAdapter;
	private TextView tipTV;
	/**
	 * Both handlers hold the fragment through a WeakReference, so a message that arrives after the
	 * fragment has been collected is dropped.
	 */
	private MyHandler handler = new MyHandler(this);
	private CommonHandler commonHandler = new CommonHandler(this);
	// 页面所需数据组
	private List<AlbumPhotos> albumPhotoList = new ArrayList<>();
	private List<HousePhotos> housePhotosList = new ArrayList<>();
	private List<String> uploadImageList;
	/* 以下是提交服务器照片集合所用 */
	List<HousePhotos> upLoadList = new ArrayList<>();
	/**
	 * Stays "" when no photo produces a JSON entry.
	 */
	String albumListJson = "";

	public static InvestigationUploadPhotosFragment newInstance(PhotosCoverParamsEntity params) {
		InvestigationUploadPhotosFragment f = new InvestigationUploadPhotosFragment();
		Bundle args = new Bundle();
		args.putSerializable("coverParams", params);
		f.setArguments(args);
		// Style 1 is DialogFragment.STYLE_NO_TITLE and theme 0 keeps the default theme.
		f.setStyle(1, 0);
		f.setCancelable(false);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If no entity was passed, fhId stays null and isSk stays false.
		coverParamsEntity = (PhotosCoverParamsEntity) getArguments().getSerializable("coverParams");
		if (coverParamsEntity != null) {
			fhId = coverParamsEntity.getFhId();
			isSk = coverParamsEntity.isSk();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Window dialogWindow = getDialog().getWindow();
		//设置dialog属性
		dialogWindow.setGravity(Gravity.CENTER); //显示在中间
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialogWindow.getAttributes());
		// Leaves a 32dp margin across the width and an 88dp margin plus two status bar heights
		// down the height. On a 1080x2340 screen at density 3 with a 72px status bar, the window
		// is 984 wide and 2340-264-144 = 1932 high.
		layoutParams.width = DensityUtil.getScreenW(getActivity()) - DensityUtil.dip2px(getActivity(), 32) ;
		layoutParams.height = DensityUtil.getScreenH(getActivity()) - DensityUtil.dip2px(getActivity(), 88)-2*CommonUtil.getStatusBarHeight(getActivity()) ;
		dialogWindow.setAttributes(layoutParams);

		// Both handlers use the position they receive to index housePhotosList, so this list is
		// built in the same order. initData and onCreateView have already run by now, so both
		// lists exist.
		for (int i = 0; i < housePhotosList.size(); i++) {
			uploadImageList.add(housePhotosList.get(i).getPhotoPath());
		}
		// With no new photos, no upload is started here and the existing photos are submitted directly.
		if (uploadImageList != null && uploadImageList.size() > 0) {
			//开始上传
			UploadCommonIntentService.startUploadQiNiuService(getActivity(), uploadImageList, new Messenger(commonHandler), 1);
		} else {
			setData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().setCanceledOnTouchOutside(false);
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Returning true only for the back key consumes it, so back cannot close the
					// dialog while other keys pass through.
					return keyCode == KeyEvent.KEYCODE_BACK;
				}
			});
		}
		View view = inflater.inflate(R.layout.fragment_investigation_upload_photos, container, false);
		// Created here so that onActivityCreated, which runs later, can fill it.
		uploadImageList = new ArrayList<>();

		initData();
		initView(view);

		return view;
	}

	private void initView(View v) {
		ListView mLVPhotos = (ListView) v.findViewById(R.id.lv_upload_photo);
		tipTV = (TextView) v.findViewById(R.id.tv_upload_tip);
		mAdapter = new UploadPhotosProgressAdapter(getActivity(), housePhotosList);
		mLVPhotos.setAdapter(mAdapter);
	}

	/**
	 * Clearing first keeps a recreated view from listing the same photos twice. Each collected
	 * photo copies its album's type, child and name, which the progress list can then show.
	 */
	private void initData() {
		housePhotosList.clear();
		albumPhotoList = JJSOAAplication.getInstance().getAlbumPhotoList();
		for (int i = 0; i < albumPhotoList.size(); i++) {
			AlbumPhotos albumPhotos = albumPhotoList.get(i);
			if (albumPhotos != null) {
				ArrayList<HousePhotos> housePhotos = albumPhotos.getAlbumList();
				if (housePhotos != null) {
					for (int j = 0; j < housePhotos.size(); j++) {
						HousePhotos housePhoto = housePhotos.get(j);
						// Only srcType 1 photos are uploaded. setData sends srcType 0 photos with
						// their stored paths and treats every other value as needing a match in
						// upLoadList.
						if (housePhoto.getSrcType() == 1) {
							housePhoto.setType(albumPhotos.getType());
							housePhoto.setChild(albumPhotos.getChild());
							housePhoto.setParentTypeName(albumPhotos.getName());
							housePhotosList.add(housePhoto);
						}
					}
				}
			}
		}
	}

	/**
	 * Stored photos (srcType 0) give an entry with their id and paths. Any other photo gives an
	 * entry only when upLoadList holds one with the same id, and that entry has no id field. For
	 * an album holding a (srcType 0) and b (srcType 1) with b uploaded, the JSON has two objects.
	 * If b's upload is missing, it has one.
	 */
	private void setData() {
		JSONArray mPhotosTypeList = new JSONArray();
		for (int i = 0; i < albumPhotoList.size(); i++) {
			AlbumPhotos albumPhotos = albumPhotoList.get(i);
			if (albumPhotos != null) {
				ArrayList<HousePhotos> housePhotos = albumPhotos.getAlbumList();
				int type = albumPhotos.getType();
				int child = albumPhotos.getChild();
				// An album with a null photo list adds nothing and is given an empty list below.
				for (int j = 0; housePhotos != null && j < housePhotos.size(); j++) {
					HousePhotos housePhoto = housePhotos.get(j);
					String syPhoto = housePhoto.getSyPhotoPath();
					String photo = housePhoto.getPhotoPath();
					JSONObject coverObj = new JSONObject();
					if (housePhoto.getSrcType() == 0) {
						coverObj.put("type", type);
						coverObj.put("cover", housePhotos.get(j).isCover());
						coverObj.put("photoPath", photo);
						coverObj.put("syPhotoPath", syPhoto);
						coverObj.put("typeChild", child);
						coverObj.put("id", housePhotos.get(j).getId());
						mPhotosTypeList.add(coverObj);
					} else {
						for (int k = 0; k < upLoadList.size(); k++) {
							HousePhotos uploadPhoto = upLoadList.get(k);
							if (uploadPhoto.getId().equals(housePhotos.get(j).getId())) {
								// Swaps in the uploaded object, so the album list now holds the
								// server paths.
								housePhotos.set(j, uploadPhoto);
								coverObj.put("type", type);
								coverObj.put("cover", housePhoto.isCover());
								// The uploaded paths get a leading slash, so "x.jpg" is sent as
								// "/x.jpg".
								coverObj.put("photoPath", "/" + uploadPhoto.getPhotoPath());
								coverObj.put("typeChild", child);
								coverObj.put("syPhotoPath", "/" + uploadPhoto.getSyPhotoPath());
								mPhotosTypeList.add(coverObj);
								break;
							}
						}
					}
				}
				if (housePhotos == null) {
					housePhotos = new ArrayList<>();
				}
				albumPhotos.setAlbumList(housePhotos);
				albumPhotoList.set(i, albumPhotos);
			}
		}
		// With no entries, the entity keeps whatever albumListJson it already had, and commitData
		// sends that value.
		if (mPhotosTypeList.size() > 0) {
			albumListJson = mPhotosTypeList.toJSONString();
			coverParamsEntity.setAlbumListJson(albumListJson);
		}
		// The submit runs on every path through setData, including when the JSON is empty.
		commitData();
	}

	private void commitData() {
		Map<String, Object> params = new HashMap<>();
		params.put("fhId", coverParamsEntity.getFhId());
		params.put("albumListJson", coverParamsEntity.getAlbumListJson());
		params.put("layoutBright", coverParamsEntity.getLayoutBright());
		params.put("layoutDesign", coverParamsEntity.getLayoutDesign());
		params.put("layoutActual", coverParamsEntity.getLayoutActual());
		params.put("ruleDeep", coverParamsEntity.getRuleDeep());
		params.put("noiseState", coverParamsEntity.getNoiseState());
		params.put("airLight", coverParamsEntity.getAirLight());
		params.put("others", coverParamsEntity.getOthers());

		Log.i("zzzz", "新增实勘接口参数组:" + params.toString());
		String url = HostManage.getBaseUrl(getActivity());
		// isSk picks the edit endpoint over the add endpoint, and the same flag picks the toast
		// wording in both handlers.
		url += (isSk ? "/jjrplus/album/v2/editAlbumByList" : "/jjrplus/album/v2/addAlbumByList");
		// Codes 10 and 11 are the what values that CommonHandler handles as the submit response,
		// which carries the "result" data, and as the submit failure.
		NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(commonHandler,
				10, 11, getActivity(), url, (Map) params));
	}

	/**
	 * Reacts to its own set of what codes: 0 updates progress, 2 reports an upload failure, 3
	 * shows the pending tip, 4 closes, and 5 takes the uploaded list from msg.obj and submits.
	 * Codes 10 and 11 handle the submit result as CommonHandler does, but without the
	 * sensitive-word dialog.
	 */
	public static class MyHandler extends Handler {
		private final WeakReference<InvestigationUploadPhotosFragment> mFragment;

		public MyHandler(InvestigationUploadPhotosFragment mFragment) {
			this.mFragment = new WeakReference<>(mFragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			InvestigationUploadPhotosFragment fragment = mFragment.get();
			if (fragment != null) {
				switch (msg.what) {
					// 更新上传照片进度
					case 0:
						Bundle bundle = msg.getData();
						int progress = bundle.getInt(KEY_PROGRESS);
						int position = bundle.getInt(KEY_POSITION);
						long size = bundle.getLong(KEY_UPLOAD_SIZE);
						fragment.housePhotosList.get(position).setProgress(progress);
						fragment.housePhotosList.get(position).setUploadSize(size);
						fragment.mAdapter.refresh(fragment.housePhotosList);
						break;

					// 上传照片出错
					case 2:
						try {
							ToastUtil.showSingletonToast(fragment.getActivity(), "上传失败，请重新尝试");
							fragment.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					// 提示照片未上传完毕
					case 3:
						try {
							fragment.tipTV.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							e.printStackTrace();
						}

						break;

					// 接口调用完毕，关闭弹框
					case 4:
						try {
							fragment.dismiss();

						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// 上传完毕，拿去照片信息组
					case 5:
						fragment.upLoadList.clear();
						// clear() empties the old list before the field is pointed at the list
						// object carried by the message.
						fragment.upLoadList = (List<HousePhotos>) msg.obj;
						fragment.setData();
						break;
					case 10:
						try {
							Response response = ResponseHandle.getResponse(fragment.getActivity(), msg.getData().getString("result"));
							if (response.isSuccess()) {
								ToastUtil.showSingletonToast(fragment.getActivity(), fragment.isSk ? "编辑实勘成功" : "新增实勘成功");
								// A successful submit finishes the hosting activity, which ends
								// this dialog with it.
								fragment.getActivity().finish();
							} else {
								CommonUtil.showResposeError(response.getErrorMsg());
								fragment.dismiss();
								fragment.getActivity().finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showSingletonToast(fragment.isSk ? "编辑实勘失败" : "新增实勘失败");
							fragment.dismiss();
						}
						break;
					case 11:
						try {
							fragment.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						ToastUtil.showSingletonToast(fragment.isSk ? "编辑实勘失败" : "新增实勘失败");
						break;
				}
			}
		}
	}

	/**
	 * Receives every message from the upload service started in onActivityCreated and from the
	 * submit callback built in commitData.
	 */
	public static class CommonHandler extends Handler {
		private final WeakReference<InvestigationUploadPhotosFragment> mFragment;

		public CommonHandler(InvestigationUploadPhotosFragment mFragment) {
			this.mFragment = new WeakReference<>(mFragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			InvestigationUploadPhotosFragment fragment = mFragment.get();
			if (fragment != null) {
				switch (msg.what) {
					// Signals that uploading has finished. Any photo whose case 2 message never
					// arrived is left out of the JSON that setData builds.
					case 7:
						fragment.setData();
						break;
					// 图片上传成功
					case 2:
						String url = msg.getData().getString("url");
						String skkeyUrl = msg.getData().getString("skkeyUrl");
						int position = msg.getData().getInt("position");
						// Changes the photo in housePhotosList in place, so the same object, now
						// holding the server paths, is what setData later finds in upLoadList.
						HousePhotos housePhoto = fragment.housePhotosList.get(position);
						housePhoto.setPhotoPath(url);
						housePhoto.setSyPhotoPath(skkeyUrl);
						fragment.upLoadList.add(housePhoto);
						break;

					// 界面更新数据
					case 6:
						Bundle bundle = msg.getData();
						int progress = bundle.getInt(KEY_PROGRESS);
						int position2 = bundle.getInt(KEY_POSITION);
						// Unlike MyHandler, the uploaded size is read under "fileSize".
						long size = bundle.getLong("fileSize");
						fragment.housePhotosList.get(position2).setProgress(progress);
						fragment.housePhotosList.get(position2).setUploadSize(size);
						fragment.mAdapter.refresh(fragment.housePhotosList);
						break;

					case 10:
						try {
							Response response = ResponseHandle.getResponse(fragment.getActivity(), msg.getData().getString("result"));
							if (response.isSuccess()) {
								ToastUtil.showSingletonToast(fragment.getActivity(), fragment.isSk ? "编辑实勘成功" : "新增实勘成功");
								fragment.getActivity().finish();
							} else {
								// For this error code a tip dialog shows the HTML error message
								// instead, and the return skips finishing the activity. Its button
								// closes only this fragment and leaves the activity open.
								if ("hsl.sensitiveWord.error".equals(response.getErrorCode())) {
									BasicTipDialog dialog = new BasicTipDialog(fragment.getActivity());
									dialog.setCancelable(true);
									dialog.setEanbleBackKey(true);
									dialog.setMytitle("");
									String errorMsg = response.getErrorMsg();
									// Html.fromHtml(String, int) exists only from API 24, so older
									// devices use the single-argument form.
									if (Build.VERSION.SDK_INT >= 24) {
										dialog.setMsgFromHtml(Html.fromHtml(errorMsg, Html.FROM_HTML_MODE_LEGACY));
									} else {
										dialog.setMsgFromHtml(Html.fromHtml(errorMsg));
									}
									dialog.setMsgGravity(Gravity.LEFT);
									dialog.setSingleBtn(true);
									dialog.setOkText("我知道了");
									dialog.setOkTextColor(Color.parseColor("#333333"));
									dialog.setOnDialogBtnListener(new BasicTipDialog.OnDialogBtnListener() {

										@Override
										public void onClick(int btnId, BasicTipDialog dialog) {
											fragment.dismiss();
										}
									});
									dialog.show();
									return;
								}
								CommonUtil.showResposeError(response.getErrorMsg());
								fragment.dismiss();
								fragment.getActivity().finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showSingletonToast(fragment.isSk ? "编辑实勘失败" : "新增实勘失败");
							fragment.dismiss();
						}
						break;
					case 11:
						try {
							fragment.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						ToastUtil.showSingletonToast(fragment.isSk ? "编辑实勘失败" : "新增实勘失败");
						break;
					// 图片上传错误
					case 3:
					// Both codes are treated as an upload failure: a toast is shown and the dialog
					// closes without submitting.
					case 5:
						try {
							ToastUtil.showSingletonToast(fragment.getActivity(), "上传失败，请重新尝试");
							fragment.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
				}
			}
		}
	}
}
