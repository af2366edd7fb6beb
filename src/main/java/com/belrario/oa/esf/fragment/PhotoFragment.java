/*
 * Shows a grid of photos passed in through the fragment arguments and lets the user tick and
 * untick them, up to a given count. The host activity must implement OnPhotoSelectClickListener,
 * because onAttach casts it to that type. onActivityCreated reads the "list" and "count"
 * arguments, so they must be set before the fragment is added. After every accepted tick or
 * untick, the whole list, with its isChoose flags, goes back to the activity through the listener.
 */
package com.belrario.oa.esf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.PhotoAdapter;
import com.belrario.oa.entity.PhotoSerializable;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页面
 */
public class PhotoFragment extends Fragment {
    private GridView gridView;
    private PhotoAdapter photoAdapter;
    private List<PhotoInfo> list;

    /**
     * Counts the ticks made by clicks in this fragment, starting at 0; it is compared with count
     * before a new item may be ticked.
     */
    private int hasSelect = 0;
    private int count;//需要选择的图片个数

    private OnPhotoSelectClickListener onPhotoSelectClickListener;

    /**
     * Receives the full photo list rather than only the ticked items, so the receiver picks them
     * out by isChoose.
     */
    public interface OnPhotoSelectClickListener {
        public void onPhotoSelectClickListener(List<PhotoInfo> list);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A listener that is already set is kept; otherwise an activity that does not implement
        // the interface fails here with a ClassCastException.
        if (onPhotoSelectClickListener==null) {
            onPhotoSelectClickListener = (OnPhotoSelectClickListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photoselect, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridView = (GridView) getView().findViewById(R.id.gridview);
        Bundle bundle=getArguments();
        PhotoSerializable photoSerializable = (PhotoSerializable) bundle.getSerializable("list");
        // Builds a fresh ArrayList from the serialized list, and the adapter reads it by position.
        list = new ArrayList<PhotoInfo>();
        list.addAll(photoSerializable.getList());

        count = bundle.getInt("count");

        photoAdapter = new PhotoAdapter(getActivity(), list);
        photoAdapter.setGridView(gridView);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);

                // A photo that fails BitmapUtils.isCorrectPhotos can be neither ticked nor
                // unticked; a toast states the size, ratio and format rules instead.
                if (!BitmapUtils.isCorrectPhotos(list.get(position).getPath_absolute())) {
                    ToastUtil.showSingletonToast("请选择像素大于等于800*600、宽高比为4:3、格式为JPG(JPEG)或PNG格式的清晰相片");
                } else {
                    if (!list.get(position).isChoose()) {
                        // Example: with count 3 and three photos already ticked, a fourth tap on
                        // an unticked photo shows the limit toast and changes nothing.
                        if (hasSelect < count) {
                            list.get(position).setChoose(true);
                            hasSelect++;
                            photoAdapter.refreshView(position);
                            onPhotoSelectClickListener.onPhotoSelectClickListener(list);

                        } else {
                            ToastUtil.showSingletonToast("最多选择" + count + "张图片！");
                        }
                    } else {
                        // Unticking is allowed at any number of ticks and frees one slot for a
                        // later tick.
                        list.get(position).setChoose(false);
                        hasSelect--;
                        photoAdapter.refreshView(position);
                        onPhotoSelectClickListener.onPhotoSelectClickListener(list);
                    }
                }
            }
        });

    }


}
