/*
 * Lets the user crop the image at the "path" extra with CropImageView. Save crops the image,
 * compresses it with compressBitmap and, when the result fits under 30 KB, returns the JPEG bytes
 * under CROPBYTE with result code 2. The xuanzhuan button puts the compressed crop back into the
 * view for further editing, backImage reloads the original file, and cancel finishes without
 * setting a result. isCompress is set inside compressBitmap and cleared after each attempt.
 */
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.common.ui.library.widget.photoeedit.crop.CropImageView;
import java.io.ByteArrayOutputStream;
import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.R;

/**
 * 图片裁剪
 */

public class CutImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 裁剪后得到的Bitmap的字节数组存于intent中bundle的Key值
	 */
	public static final String CROPBYTE = "crop_bytes";
	
	private String mPath = null;
	private CropImageView cropImage;
	private TextView cancleBtn, okBtn,backImage,xuanzhuan;
	private boolean isCompress = false;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.crop_image);

		mPath = getIntent().getStringExtra("path");
		cropImage = (CropImageView) findViewById(R.id.cropImageView);

		cancleBtn = (TextView) findViewById(R.id.cancel);
		backImage=findViewById(R.id.backImage);
		xuanzhuan=findViewById(R.id.xuanzhuan);
		okBtn = (TextView) findViewById(R.id.save);
		cancleBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		backImage.setOnClickListener(this);
		xuanzhuan.setOnClickListener(this);
		Uri uri = Uri.parse("file:///" + mPath);
		// Loads asynchronously, so the view may still be empty for a moment after onCreate.
		cropImage.setImageUriAsync(uri);

	}

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		int id = v.getId();
		if (id == R.id.cancel) {
			finish();
		} else if(id == R.id.save){
			if (!isCompress) {
				Log.d(TAG, "start compress bitmap...");
				Bitmap b = cropImage.getCroppedImage();
				byte[] byteArray = compressBitmap(b);

				if (byteArray != null) {
					Intent picIntent = new Intent();
					picIntent.putExtra(CROPBYTE, byteArray);
					// Result code 2, not RESULT_OK, is what the calling activity has to match.
					setResult(2, picIntent);

					// Finishes only on success; when compression fails, a toast has already been
					// shown and the user can crop again.
					finish();
				}
				isCompress = false;
			}

		}else if (R.id.backImage ==id) {
			// Reloading from the file discards every crop made so far.
			Uri uri = Uri.parse("file:///" + mPath);
			cropImage.setImageUriAsync(uri);
		}else if (R.id.xuanzhuan == id) {
			if (!isCompress) {
				Log.d(TAG, "start compress bitmap...");
				Bitmap b = cropImage.getCroppedImage();
				byte[] byteArray = compressBitmap(b);//图片流

				if (byteArray != null) {
					// The compressed JPEG is decoded back into a bitmap, so later crops start from
					// the reduced-quality image.
					Bitmap bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);//图片解码成位图
					cropImage.setImageBitmap(bm);

				}
				isCompress = false;

			}
		}

	}

	/**
	 * 图片压缩处理：逐步降低JPEG质量，直到小于30KB
	 */
	private byte[] compressBitmap(Bitmap b) {
		isCompress = true;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// The first attempt uses quality 90, and each pass lowers it by 10 down to 0.
		int j = 100;
		while (true) {
			// Without the reset, each attempt would be appended to the previous bytes and the size
			// test would never pass.
			o.reset();
			j = j - 10;
			if (j <= 0) {
				j = 0;
			}
			b.compress(Bitmap.CompressFormat.JPEG, j, o);
			// Integer division means anything under 30720 bytes passes; for example, 30719 bytes
			// gives 29. If even quality 0 is too large, the user is told and null is returned.
			if (j == 0 && o.toByteArray().length / 1024 >= 30) {
				ToastUtil.showToast(this,"图片裁剪过大，请调整大小");
				return null;
			}
			byte[] bytes = o.toByteArray();
			if ((bytes.length / 1024) < 30) {
				return bytes;
			}
		}
	}
}
