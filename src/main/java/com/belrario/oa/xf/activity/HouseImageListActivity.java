/*
 * Displays the floor-plan entries passed in the "imagesList" extra as a vertical RecyclerView
 * through HouseImageListAdapter. The activity itself is the adapter's item listener. Tapping an
 * image does not open anything; it packs the tapped album entry and its two positions into an
 * Intent, returns them with result code 666 and closes. The back arrow closes without setting a
 * result. onCreate reads the extra before the adapter is built and finds the views before wiring
 * the listener or the list, and both orders are needed to avoid null views or a list built from no
 * data.
 */
package com.belrario.oa.xf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.xf.adapter.HouseImageListAdapter;
import com.belrario.oa.xf.adapter.HxImageGridAdapter;
import com.belrario.oa.xf.entity.LayoutListBean;

import java.util.List;

/**
 * 户型图列表
 */
public class HouseImageListActivity extends BaseActivity implements View.OnClickListener, HxImageGridAdapter.OnItemClickListener {
    private Context mContext;
    private ImageView ivBack;
    private RecyclerView mRecyclerView;
    protected HouseImageListAdapter mAdapter = null;
    /**
     * Rebuilt on each item click and used only as the result data.
     */
    private Intent intent;
    private List<LayoutListBean> imagesList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_image_list);
        mContext = this;

        // Must run before initRecycleView, which passes imagesList to the adapter.
        getIntentData();
        // Must run before initListener and initRecycleView, which use the views found here.
        findViewsById();
        initListener();
        initRecycleView();
    }

    private void findViewsById() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        ivBack = (ImageView) findViewById(R.id.iv_back);
    }


    @SuppressWarnings("unchecked")
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // An intent without this extra leaves imagesList null, and null is then passed to the
            // adapter.
            imagesList= ( List<LayoutListBean>) getIntent().getSerializableExtra("imagesList");
        }
    }


    private void initRecycleView() {
        // Any exception while setting up the list is only printed, which leaves the screen without
        // an adapter.
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Passing this registers the activity as the adapter's OnItemClickListener, so image
            // taps reach onItemClick.
            mAdapter = new HouseImageListAdapter(mContext, imagesList, this);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click is first passed to DSAgent.onClickView, then handled by view id.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, LayoutListBean.AlbumListEntity albumListEntity, int parentPosition, int position) {
        // HouseTypeZoomInActivity is only named as the Intent's component; it is not started here,
        // because the Intent is used only as the result data.
        intent = new Intent(mContext, HouseTypeZoomInActivity.class);
        intent.putExtra("mAlbumListEntity", albumListEntity);
        intent.putExtra("position", position);
        intent.putExtra("parentPosition", parentPosition);
        // The calling screen has to check for result code 666, not RESULT_OK, to read the album
        // entry and its positions.
        setResult(666, intent);
        finish();
    }

}
