/*
 * Uploads a batch of house photos to Qiniu cloud storage one at a time on the IntentService worker
 * thread, and reports back to the caller through a Messenger taken from the starting intent. For
 * each photo the loop compresses the file at its path, requests an upload token from the backend,
 * and hands the file to a Qiniu UploadManager; the token and upload callbacks run on other
 * threads. The volatile isLoading flag links the two sides: the loop sets it before each photo and
 * spins until a completion or an error clears it. Photos that come back with server keys gather in
 * upLoadList, and success is sent once that list is as long as the input.
 */
package com.belrario.oa.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.FileUtil;
import com.ralravik.basicentity.esfEntity.HousePhotos;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UploadPhotosService extends IntentService {

	/**
	 * Extra key under which the caller must put the Messenger; progress (what 0), error (what 2)
	 * and success (what 5) messages all go through it.
	 */
	public static final String KEY_MESSAGER = "com.wei.android.learning.ServiceDownloader.UploadMessage";
	/**
	 * Extra key for the ArrayList of HousePhotos to upload; the list must be non-null, since its
	 * size is read directly.
	 */
	public static final String KEY_PHOTOS = "photos";
	/**
	 * Photo currently in flight; the completion handler rewrites this field, and the loop does not
	 * reassign it until isLoading has been cleared.
	 */
	HousePhotos housePhoto;
	/**
	 * upLoadList gathers photos that came back with a server key; housePhotoList is the input, and
	 * equal sizes mean the batch is done.
	 */
	ArrayList<HousePhotos>upLoadList = new ArrayList<>(),housePhotoList;
	private Messenger messenger;
	long fileSize = 300*1024;
	/**
	 * Written by the worker thread and by network callbacks on other threads; volatile so the spin
	 * loop sees the callback's write.
	 */
	volatile boolean isLoading = false;

	public UploadPhotosService() {
		super("UploadPhotosService");
	}

	public UploadPhotosService(String name) {
		super(name);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The same instance can serve several intents in turn, so entries left from an earlier
		// batch would throw off the size check against housePhotoList.
		upLoadList.clear();
		// getExtras() must be non-null, and the value must be a Messenger or the cast throws.
		messenger = (Messenger) intent.getExtras().get(KEY_MESSAGER);
		housePhotoList = (ArrayList<HousePhotos>) intent.getSerializableExtra(KEY_PHOTOS);
		// i only advances at the end of the loop body. The next photo starts only after the
		// completion handler of the previous one, or an error, clears isLoading.
		for (int i=0,len = housePhotoList.size();i<len;){
			// wait until the previous photo has finished uploading
			while (isLoading){
			}
			isLoading = true;
			housePhoto = housePhotoList.get(i);
			try {
				// compressPic fails only on a file it cannot read or write; that ends the uploads.
				if (!BitmapUtils.compressPic(this, housePhoto.getPhotoPath(),fileSize)){
					sendErrorMsg();
					return;
				}
				final File file  = new File(housePhoto.getPhotoPath());
				String url = HostManage.getBaseUrl(UploadPhotosService.this) + "/jjrplus/dict/getUpTokenStrategy";
				final int position = i;
				NetworkTask.getInstance().getApi(url, this, new StringCallback(this, url, null) {
					@Override
					public void _onError(Throwable arg0) {
						sendErrorMsg();
					}

					@Override
					public void onResponse(String result) {
						result = new String(result);
						LogUtil.i("file=>" + file.getAbsolutePath());
						JSONObject jb = JSON.parseObject(result);
						boolean success = jb.getBoolean("success");
						if (success) {
							String uptokenStr = jb.getJSONObject("data").getString("token");// 获取上传认证
							if (TextUtils.isEmpty(uptokenStr)) {
								LogUtil.i("token error");
								sendErrorMsg();
								return;
							}

							FileRecorder recorder = null;
							try {
								recorder = new FileRecorder(FileUtil.FILE_DIR);
							} catch (IOException e) {
								e.printStackTrace();
								sendErrorMsg();
								return;
							}
							KeyGenerator keyGenerator = new KeyGenerator() {
								@Override
								public String gen(String key, File file) {
									// Record key for the recorder: the given key, then "_._", then
									// the reversed absolute path, so "k" and "/a/b.jpg" give
									// "k_._gpj.b/a/".
									StringBuffer path = new StringBuffer(file.getAbsolutePath());
									return key + "_._" + path.reverse();
								}
							};
							UploadManager uploadManager = new UploadManager(recorder, keyGenerator);

							uploadManager.put(file, null, uptokenStr, new UpCompletionHandler() {
								@Override
								public void complete(String key, ResponseInfo info, org.json.JSONObject jsonObject) {
									try {
										LogUtil.i("responseInfo=" + info);
									} catch (Exception e) {
										e.printStackTrace();
									}
									try {
										LogUtil.i("jsonObject=" + jsonObject.toString());
									} catch (Exception e) {
										e.printStackTrace();
									}
									// serverKey is read first, so a response with "key" but no
									// "sykey" keeps serverKey when the second getString throws.
									String otherServerKey = null,serverKey = null;
									if (jsonObject != null) {
										try {
											serverKey = jsonObject.getString("key"); // 相对路径
											otherServerKey = jsonObject.getString("sykey"); // 相对路径
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									if (StringUtil.isEmpty(serverKey)) {
										sendErrorMsg();
									} else {
										housePhoto.setPhotoPath(serverKey);
										housePhoto.setSyPhotoPath(otherServerKey);
										upLoadList.add(housePhoto);
										isLoading = false;
										// With three photos, the first two completions leave sizes
										// 1 and 2 below 3; only the third sends success.
										if (upLoadList.size() == housePhotoList.size()){
											sendUploadSuccess();
										}
									}

								}
							}, new UploadOptions(null, null, false, new UpProgressHandler() {
								@Override
								public void progress(String key, double percent) {
									// Progress message (what 0): for a 200000-byte file at percent
									// 0.5, size is 100000 and progress is 100000 * 100 / 200000 =
									// 50.
									Message message = new Message();
									message.what = 0;
									Bundle bundle = new Bundle();
									bundle.putInt("position",position);
									bundle.putLong("size",(long) (file.length() * percent));
									bundle.putInt("progress",(int)((long) (file.length() * percent)* 100l / file.length()));
									message.setData(bundle);
									try {
										messenger.send(message);
									} catch (RemoteException e) {
										e.printStackTrace();
										sendErrorMsg();
									}
								}
							}, null));
						} else {
							LogUtil.e(jb.getString("errorMsg"));
							sendErrorMsg();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				sendErrorMsg();
			}
			i++;
		}
	}

	/**
	 * 上传成功
	 */
	private void sendUploadSuccess() {
		// 利用Messenger 给出调用者消息
		Message message = new Message();
		message.what = 5;
		message.obj = upLoadList;
		try {
			messenger.send(message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		stopSelf();
	}

	/**
	 * 错误
	 */
	private void sendErrorMsg() {
		// 利用Messenger 给出调用者消息
		Message message = new Message();
		message.what = 2;
		// Clears the flag so the loop is not left waiting on a photo that failed.
		isLoading = false;
		try {
			messenger.send(message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		stopSelf();
	}
}
