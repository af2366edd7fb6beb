package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralravik.basicentity.esfEntity.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "count" pictures from the device's image store. The result carries them as
 * "uploadImages" (a list of PhotoInfo) with "type" 1.
 */
@Route(path = "/main/app/SelectPhotoActivity")
public class SelectPhotoActivity extends BasicFragmentActivity {

    private final List<PhotoInfo> photos = new ArrayList<>();
    private final ArrayList<PhotoInfo> selected = new ArrayList<>();
    private int count;
    private TextView tvDone;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        count = getIntent().getIntExtra("count", 9);
        ((TextView) findViewById(R.id.title)).setText("选择图片");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        tvDone = (TextView) findViewById(R.id.tv_done);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (selected.isEmpty()) {
                    ToastUtil.showSingletonToast("请选择图片");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("uploadImages", selected);
                data.putExtra("type", 1);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.gridView);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                PhotoInfo photo = photos.get(position);
                if (photo.isChoose()) {
                    photo.setChoose(false);
                    selected.remove(photo);
                } else if (selected.size() >= count) {
                    ToastUtil.showSingletonToast("最多只能选择" + count + "张图片");
                    return;
                } else {
                    photo.setChoose(true);
                    selected.add(photo);
                }
                updateDone();
                adapter.notifyDataSetChanged();
            }
        });
        loadPhotos();
        updateDone();
    }

    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setImage_id(cursor.getInt(0));
                photo.setPath_absolute(path);
                photo.setPath_file("file://" + path);
                photos.add(photo);
            }
        } catch (SecurityException e) {
            ToastUtil.showSingletonToast("请到设置界面打开app的存储权限");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        tvDone.setText("完成(" + selected.size() + "/" + count + ")");
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectPhotoActivity.this).inflate(R.layout.item_select_photo, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_photo);
            ImageView check = (ImageView) convertView.findViewById(R.id.iv_check);
            PhotoInfo photo = photos.get(position);
            ImageLoader.getInstance().displayImage(photo.getPath_file(), image, ImageOptions.getImageOptions());
            check.setImageResource(photo.isChoose() ? R.mipmap.check_icon : R.mipmap.uncheck_icon);
            return convertView;
        }
    }
}
