/*
 * Shows a community's photo album as a grid and opens an edit screen for a tapped album. onCreate
 * reads the community id, builds the grid with an empty adapter, then requests the album list.
 * Each response replaces the adapter's data. onResume requests the list again, so it is refetched
 * whenever the screen returns to the foreground. Item taps pass the adapter's list, the id and the
 * position on to XQAlbumEditActivity.
 */
package com.belrario.xq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.xq.adapter.XQAlbumAdapter;
import com.belrario.xq.bean.XQAlbumBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:楼盘相册
 */
public class XQAlbumActivity extends BasicFragmentActivity implements View.OnClickListener{

    private MyGridView myGridView;
    private XQAlbumAdapter adapter;
    private String comId; //楼盘id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_xq_album);
        comId = getIntent().getStringExtra("comId");
        // initView must run before loadData, because the response callback writes into the adapter
        // created there.
        initView();
        loadData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.topTitle)).setText("楼盘相册");
        findViewById(R.id.leftBtn).setOnClickListener(this);
        TextView tvRight = (TextView) findViewById(R.id.rightTextView);
        myGridView = (MyGridView)findViewById(R.id.photo_type_grid);
        adapter = new XQAlbumAdapter(this);
        adapter.setOnItemListener(new MyOnItemClickListener());
        myGridView.setAdapter(adapter);
    }

    //获取楼盘相册列表数据
    private void loadData() {
        // Both callbacks close this dialog, so it is dismissed on success, on a server-side
        // failure and on a network error.
        showLoadDialog(this, getResources().getString(R.string.on_loading));
        Map<String, String> params = new HashMap<>();
        params.put("comId", comId + "");
        String ip = HostManage.getBaseUrl(this);
        String url = ip + "/jjrplus/community/queryCommunityAlbumList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("获取楼盘相册失败~~");
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()){
                    // The response's datas string is parsed as a JSON array, one XQAlbumBean per
                    // album, and handed whole to the adapter.
                    List<XQAlbumBean> listBean = JSON.parseArray(response.getDatas(), XQAlbumBean.class);
                    adapter.changeData(listBean);
                } else {
                    ToastUtil.showSingletonToast("获取楼盘相册失败~~");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume after onCreate and after every return from another screen, such
        // as the edit screen.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before it is dispatched by view id.
        DSAgent.onClickView(v);
        switch (v.getId()){
            case R.id.leftBtn: //返回键
                finish();
                break;
            case R.id.rightTextView:
                break;
            default:
                break;
        }
    }

    class MyOnItemClickListener implements XQAlbumAdapter.ItemListener{

        @Override
        public void onItemListener(List<XQAlbumBean> list, int postion) {
            Intent intent = new Intent(XQAlbumActivity.this, XQAlbumEditActivity.class);
            // The cast succeeds only when the list's runtime class implements Serializable.
            intent.putExtra("albumPhotoList", (Serializable) list);
            intent.putExtra("comId", comId);
            // The receiving activity must read this exact key, "postion", to get the tapped index.
            intent.putExtra("postion", postion);
            startActivity(intent);
        }
    }

}
