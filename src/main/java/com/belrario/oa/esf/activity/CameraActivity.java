/*
 * Shows a camera screen by placing one of two camera fragments into fl_container, chosen by
 * Android version. Devices without a back camera only get a toast telling the user to pick from
 * the album.
 */
package com.belrario.oa.esf.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.fragment.Camera2Fragment;
import com.belrario.oa.esf.fragment.CameraFragment;
import com.belrario.utils.ToastUtil;

/**
 * The route path lets other modules open this screen through ARouter by path.
 */
@Route(path = "/main/app/CameraActivity")
public class CameraActivity extends BasicFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_new);
		// Without a camera only a toast appears; the activity stays open with an empty container.
		if (!checkCameraHardware()) {
			ToastUtil.showSingletonToast("此手机不支持拍照，请从相册中选取！");
		} else {
			// Only on first creation; after recreation the fragment manager restores the existing
			// fragment, and adding another would stack a duplicate.
			if (savedInstanceState == null) {
				// Below API 21 (Lollipop), where the camera2 API is unavailable, the legacy
				// CameraFragment is used; otherwise Camera2Fragment is used.
				if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
					Log.e("CameraActivity","Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP===>"+
							Build.VERSION.SDK_INT+"<Build.VERSION_CODES.LOLLIPOP="+(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP));
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.fl_container, CameraFragment.newInstance())
							.commit();
				}else{
					Log.e("CameraActivity","走的else，执行的是Camera2Fragment");
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.fl_container, Camera2Fragment.newInstance())
							.commit();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * FEATURE_CAMERA reports a camera facing away from the screen, so a front-only device counts
	 * as having none.
	 */
	private boolean checkCameraHardware() {
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
			return true;//has camera
		}
		return false;//no camera
	}
}
