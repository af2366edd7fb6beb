package com.belrario.provider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belrario.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询本机媒体库中的视频，新加入的在前
 */
public class VideoProvider {

    private final Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    public List<VideoEntity> getList() {
        List<VideoEntity> list = new ArrayList<>();
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.ALBUM,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                VideoEntity video = new VideoEntity();
                video.setId(cursor.getInt(0));
                video.setTitle(cursor.getString(1));
                video.setAlbum(cursor.getString(2));
                video.setPath(cursor.getString(3));
                video.setDuration(cursor.getLong(4));
                video.setSize(cursor.getLong(5));
                list.add(video);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
