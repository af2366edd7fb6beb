/*
 * Runs a custom photo capture screen: onResume opens camera 0 and starts its preview, and onPause
 * stops and releases it. A background thread picks a 4:3 picture size once per process and hands
 * it to the CameraPreview through handler message 3. A shutter press calls takePicture, whose JPEG
 * callback restarts the preview and passes the bytes to SaveImageTask, which saves the file off
 * the main thread and reports message 1 (success) or 2 (failure). The title's right button returns
 * the saved path as the "imgPath" extra, while the select button defers to SelectPhotoActivity and
 * relays its result. An orientation listener allows shooting only while the device is held
 * sideways.
 */
package com.belrario.oa.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.esf.activity.SelectPhotoActivity;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.widget.CameraPreview;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自定义拍摄照片
 */
@SuppressLint("NewApi")
public class CameraActivity extends BasicFragmentActivity implements View.OnClickListener {
	private Camera camera;
	private CameraPreview preview;
	private ImageButton shutterBtn;
	Bitmap pictureBitmap;
	/**
	 * Value of the "count" extra (0 if absent); it is only forwarded to SelectPhotoActivity.
	 */
	private int count;
	/**
	 * Written by SaveImageTask on a background thread and read on the main thread after message 1;
	 * while empty, the confirm button refuses to finish.
	 */
	private String imgPath;
	private String thumbnaiImg;
	private ImageView img;
	private ImageView img_movie;
	/**
	 * Static, so once chosen it is reused by later instances and startPreview skips the size
	 * search; it stays null when no supported size matched.
	 */
	private static Camera.Size pictureSize;
	private CameraSizeComparator sizeComparator = new CameraSizeComparator();
	private OrientationEventListener mOrientationListener; // 屏幕方向改变监听器




	private TextView tvTake, tvSelect;

	private TextView title;
	TextView titleRight;

	DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("相机");
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.title_more).setVisibility(View.GONE);
		titleRight = (TextView) findViewById(R.id.titleRight);
		titleRight.setText("确定");
		titleRight.setOnClickListener(this);
		titleRight.setVisibility(View.VISIBLE);

		options = ImageOptions.getImageOptions();
		img_movie = (ImageView) findViewById(R.id.imv);
		count = getIntent().getIntExtra("count", 0);
	tvTake = (TextView) findViewById(R.id.tvTake);
		img = (ImageView) findViewById(R.id.img);
		tvTake.setOnClickListener(this);
		// Hidden until message 1 reports a saved photo.
		tvTake.setVisibility(View.GONE);
		// The camera is attached later, through setCamera in handler message 3.
		preview = new CameraPreview(this, (SurfaceView) findViewById(R.id.surfaceView));
		((RelativeLayout) findViewById(R.id.layout)).addView(preview);
		preview.setKeepScreenOn(true);
		shutterBtn = (ImageButton) findViewById(R.id.btn_shutter);
		shutterBtn.setOnClickListener(this);

		tvSelect = (TextView) findViewById(R.id.tvSelect);
		tvSelect.setOnClickListener(this);
		mOrientationListener = new OrientationEventListener(CameraActivity.this,
				SensorManager.SENSOR_DELAY_NORMAL) {

			@Override
			public void onOrientationChanged(int rotation) {
				// 横屏
				if (((rotation > 45) && (rotation < 135)) || ((rotation > 225) && (rotation < 315))) {
					 img_movie.setVisibility(View.GONE);
					 shutterBtn.setEnabled(true);
					 shutterBtn.setBackground(getResources().getDrawable(R.drawable.camera_takephoto_background));
				}// 竖屏
				else {
					shutterBtn.setEnabled(false);
					shutterBtn.setBackground(getResources().getDrawable(R.mipmap.camera_take_not));
					img_movie.setVisibility(View.VISIBLE);

				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without an orientation sensor the listener stays off, so nothing here toggles the
		// shutter.
		if (mOrientationListener.canDetectOrientation()) {
			mOrientationListener.enable();
		}else {
			mOrientationListener.disable();
		}
		if (Camera.getNumberOfCameras() > 0) {
			try {
				// Camera.open throws a RuntimeException when the camera is busy or unavailable;
				// camera then stays null, and a later shutter press ends in onClick's catch
				// branch.
				camera = Camera.open(0);
				startPreview();
			}
			catch (RuntimeException e) {
				ToastUtil.showSingletonToast(getString(R.string.camera_not_found));
			}
		}
	}


	@Override
	protected void onPause() {
		// The camera is released so other apps can use it, and the field is set to null so
		// AddPropPictureSize sees it gone and onResume opens a fresh one.
		if (camera != null) {
			camera.stopPreview();
			preview.setCamera(null);
			camera.release();
			camera = null;
		}
		mOrientationListener.disable();

		super.onPause();

	}

	/**
	 * Requires a non-null camera. With a cached size it posts message 3 at once; otherwise a
	 * thread queries the parameters off the main thread and posts message 3 itself.
	 */
	private void startPreview() {
		camera.startPreview();

		if (pictureSize != null) {
			handler.sendEmptyMessage(3);
		}
		else {
			new AddPropPictureSize().start();
		}
	}

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {
		}
	};

	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			// Preview stops after a capture, so it is restarted here; this also re-sends message
			// 3.
			startPreview();
			new SaveImageTask().execute(data);
		}
	};

	/**
	 * Sorts the list in place by width, then keeps sizes no larger than 3264x2448, at least
	 * minWidth x minHeight, with a ratio close to th. It returns the middle match: with 4 matches,
	 * index 2. With no match, it returns null, so the camera keeps its own picture size.
	 */
	public Camera.Size getPropPictureSize(List<Camera.Size> list, float th, int minWidth, int minHeight) {
		List<Camera.Size> newSizes = new ArrayList<Camera.Size>();
		Collections.sort(list, sizeComparator);
		// Example with th 1.333 and min 800x600: the sizes 1280x960, 1600x1200, 2048x1536,
		// 3264x2448 and 4000x3000 lose 4000x3000 to the cap, and the four left return index 2,
		// 2048x1536.
		for (Camera.Size s : list) {
			int w = s.width;
			int h = s.height;
			if (w <= 3264 && h <= 2448) {
				if (w >= minWidth && h >= minHeight) {
					if (equalRate(s, th)) {
						newSizes.add(s);
					}
				}
			}
		}
		return newSizes.isEmpty() ? null : newSizes.get(newSizes.size() / 2);
	}

	/**
	 * Example: 4:3 gives 1.33333, which is within 0.004 of 1.333; 16:9 gives 1.7778 and fails.
	 */
	public static boolean equalRate(Camera.Size size, float rate) {
		float r = (float) (size.width) / (float) (size.height);
		return Math.abs(r - rate) <= 0.004;
	}

	/**
	 * 图片路径刷新媒体库
	 */
	private void refreshGallery(File file) {
		// Broadcasting a media scan makes the new file show up in gallery apps.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		sendBroadcast(intent);
	}

	private void createThumbnaiImg(String path) {
		thumbnaiImg =
				Environment.getExternalStorageDirectory() + File.separator + "/JJSOA/Thumbnail_IMG" + File.separator
						+ new File(path).getName();

		BitmapFactory.Options bfo = new BitmapFactory.Options();

		// Decodes at reduced resolution to keep memory low before cropping.
		bfo.inSampleSize = 5;
		Bitmap bitmap = BitmapFactory.decodeFile(path, bfo);

		// Center-crops to 300x300 and recycles the decoded source; the null check covers a failed
		// decode or crop.
		Bitmap srbm = ThumbnailUtils.extractThumbnail(bitmap, 300, 300,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		if (srbm != null) {
			try {
				srbm.compress(Bitmap.CompressFormat.JPEG, 75, new FileOutputStream(thumbnaiImg));
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decoding, saving and compressing run off the main thread, and results go back through
	 * handler messages.
	 */
	private class SaveImageTask extends AsyncTask<byte[], Void, Void> {

		@Override
		protected Void doInBackground(byte[]... paramArrayOfParams) {
			try {

				// The decoded image goes into the shared pictureBitmap field; a null decode leads
				// to message 2.
				if (paramArrayOfParams != null) {
					pictureBitmap = BitmapFactory.decodeByteArray(paramArrayOfParams[0], 0,
							paramArrayOfParams[0].length);
				}
				if (pictureBitmap != null) {
					imgPath = BitmapUtils.saveBitmapFromCamera(pictureBitmap);
					// Compresses the saved file in place with the limit 700 * 1024 = 716,800.
					BitmapUtils.compressPic(CameraActivity.this, imgPath, 700 * 1024);
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
			catch (OutOfMemoryError OutOfMemoryError) {
				handler.sendEmptyMessage(2);
				OutOfMemoryError.printStackTrace();
			}
			catch (Exception e) {
				handler.sendEmptyMessage(2);
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		// Every click is first passed to DSAgent.onClickView.
		DSAgent.onClickView(v);
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.btn_shutter:
			// Without storage available the press is ignored and the shutter stays enabled.
			if (!FileUtil.getSDCardState())
				return;
			try {
				// Disabled first so a second press cannot start another capture; it is re-enabled
				// by tvTake, by this catch branch, or by a sideways orientation reading.
				shutterBtn.setEnabled(false);
				shutterBtn.setBackground(getResources().getDrawable(R.mipmap.camera_take_not));
				camera.takePicture(shutterCallback, rawCallback, jpegCallback);
			}
			catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showSingletonToast("拍照出现异常，请重拍！");
				tvTake.setVisibility(View.GONE);
				img.setVisibility(View.GONE);
				shutterBtn.setEnabled(true);
				shutterBtn.setBackground(getResources().getDrawable(R.drawable.camera_takephoto_background));

			}
			break;
		// Retake: hides the thumbnail and re-enables the shutter; imgPath keeps the old path until
		// the next save.
		case R.id.tvTake:
			tvTake.setVisibility(View.GONE);
			img.setVisibility(View.GONE);
			shutterBtn.setEnabled(true);
			shutterBtn.setBackground(getResources().getDrawable(R.drawable.camera_takephoto_background));
			break;
		case R.id.titleRight:
			if (TextUtils.isEmpty(imgPath)) {
				ToastUtil.showSingletonToast("亲，你还没有拍照哦！");
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("imgPath", imgPath);
			setResult(RESULT_OK, intent);
			finish();

			break;
		case R.id.tvSelect:
			// Request code 1 is the one onActivityResult checks.
			Intent intent2 = new Intent(this, SelectPhotoActivity.class);
			intent2.putExtra("count", count);
			startActivityForResult(intent2,1);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful pick copies "uploadImages" and "type" (0 if missing) back into the result.
		if(resultCode==RESULT_OK&&requestCode==1){
			data.putExtra("uploadImages",data.getSerializableExtra("uploadImages"));
			data.putExtra("type",data.getIntExtra("type",0));
			setResult(RESULT_OK, data);
		}
		// Finishes on any result; without RESULT_OK the caller gets the default RESULT_CANCELED.
		finish();
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tvTake.setVisibility(View.VISIBLE);
				img.setVisibility(View.VISIBLE);
				refreshGallery(new File(imgPath));
				try {
					ImageLoader.getInstance().displayImage(String.format("file://%s", imgPath), img, options);
				}
				catch (OutOfMemoryError e) {
					e.printStackTrace();
					ToastUtil.showSingletonToast("图片获取异常！");
				}
				catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showSingletonToast("图片获取异常！");
				}

				break;
			case 2:
				ToastUtil.showSingletonToast("图片获取失败！");
				break;
			case 3:
				// pictureSize may be null here.
				preview.setCamera(camera, pictureSize);
				break;
			}
		}
	};

	/**
	 * Orders by width only: equal widths compare as 0 whatever their heights, and
	 * Collections.sort, being stable, keeps their list order.
	 */
	public class CameraSizeComparator implements Comparator<Camera.Size> {
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			if (lhs.width == rhs.width) {
				return 0;
			}
			else if (lhs.width > rhs.width) {
				return 1;
			}
			else {
				return -1;
			}
		}
	}

	class AddPropPictureSize extends Thread {
		public void run() {
			super.run();
			// Reads the field once, so a concurrent onPause that nulls it cannot cause a null
			// dereference between the check and the use.
			Camera current = camera;
			if (current == null) {
				return;
			}
			try {
				Camera.Parameters parameters = current.getParameters();
				// Asks for 4:3 sizes of at least 800x600.
				pictureSize =
						getPropPictureSize(parameters.getSupportedPictureSizes(), 1.333F, 800,
								600);
				handler.sendEmptyMessage(3);
			}
			catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

}
