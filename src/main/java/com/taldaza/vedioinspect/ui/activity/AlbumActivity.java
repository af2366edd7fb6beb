/*
 * Shows a paged list of album groups fetched from the server for the current worker, and lets the
 * user pick files and delete them. onCreate runs initView, which wires the adapter,
 * pull-to-refresh and load-more, and then calls loadData. Refresh calls loadData(true) and
 * load-more calls loadData(false); both post a request and hand the returned page to the adapter,
 * then turn load-more and the empty view on or off. The select button flips isEdit. In edit mode,
 * grid taps toggle a group's select-all flag instead of opening the detail screen. The delete
 * button opens a bottom sheet whose option runs deleteCameraFile; that posts the selected refIds
 * and, on success, reloads from page 1.
 */
package com.taldaza.vedioinspect.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.ListViewFinal;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.taldaza.vedioinspect.Api;
import com.taldaza.vedioinspect.bean.AlbumBean;
import com.taldaza.vedioinspect.bean.AlbumFilesBean;
import com.taldaza.vedioinspect.ui.adapter.AlbumAdapter;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;
import com.taldaza.videoinspect.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private ListViewFinal mListView;
    private CustomRefreshLayout mSrfList;
    private TextView mNoDataFLayout;
    /**
     * Page number, starting at 1. A refresh sets it back to 1 and a load-more raises it before the
     * request; a failed load-more lowers it again so the next attempt asks for the same page.
     */
    private int pageNo;
    private List<AlbumBean> mList = new ArrayList<>();
    private AlbumAdapter adapter;
    /**
     * Edit-mode flag. onClick copies it into the adapter, and the grid callbacks read it to choose
     * between opening a group and toggling its selection.
     */
    private boolean isEdit = false;
    private int firstPosition;
    private int lastPosition;

    List<AlbumFilesBean> selectAlbumFiles = new ArrayList<>();
    private TextView mTvDelete;

    /**
     * Options for the delete bottom sheet. initView adds a single entry to it, and onOptionsSelect
     * ignores the position it receives.
     */
    List<ComBottomSheetData> mComBottomSheetData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Views and the adapter must exist before loadData runs, because its callback touches
        // both.
        initView();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        loadData(true);
    }

    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mListView = findViewById(R.id.listView);
        mSrfList = findViewById(R.id.srf_list);
        mNoDataFLayout = findViewById(R.id.no_data_fLayout);
        mTvDelete = findViewById(R.id.tv_delete);
        mTopTitle.setText("截屏录像");
        mLeftBtn.setOnClickListener(this);
        mRightTextView.setText("选择");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);

        if (adapter == null) {
            adapter = new AlbumAdapter(this, mList);
        }
        mListView.setAdapter(adapter);
        adapter.setOnGridItemClick(new AlbumAdapter.OnGridItemClick() {
            @Override
            public void onGridItemClick(int position, int type) {
                // Outside edit mode, a tap opens AlbumDetailActivity. The tapped group goes as a
                // Parcelable extra, so AlbumBean must implement Parcelable. The type value goes
                // under "position", and the detail screen uses it as the index of its first page.
                if (!isEdit) {
                    Intent intent = new Intent(AlbumActivity.this, AlbumDetailActivity.class);
                    intent.putExtra("bean", (Parcelable) adapter.getList().get(position));
                    intent.putExtra("position", type);
                    startActivity(intent);
                }
            }

            @Override
            public void onSelectAllClick(int position) {
                if (isEdit) {
                    // Flips only the group-level selectAll flag and redraws. getSelectData reads
                    // each file's own isSelected flag, not this one.
                    adapter.getList().get(position).setSelectAll(!adapter.getList().get(position).isSelectAll());
                    adapter.notifyDataSetChanged();
                }
            }
        });


        mSrfList.setEnabled(true);
        mSrfList.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefresh() {
                loadData(true);

            }
        });

        mListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });

        mComBottomSheetData.add(new ComBottomSheetData("删除"));

    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Statistics are logged before the double-click guard, so rapid repeat taps are still
        // recorded but are not acted on.
        if (VideoCommonUtils.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.rightTextView) {
            isEdit = !isEdit;
            adapter.setEdit(isEdit);
            if (isEdit) {
                mRightTextView.setText("取消");
                mTvDelete.setVisibility(View.VISIBLE);
            } else {
                mRightTextView.setText("选择");
                mTvDelete.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_delete) {
            BottomSheetFragment bottomSheetDialogFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                    // Any option in the sheet starts the delete, because the position is never
                    // checked.
                    deleteCameraFile();
                    fragment.dismiss();
                }
            }).setItemTextColor(Color.parseColor("#FF3429")).setBottomTextColor(Color.parseColor("#7E7E7E")).create();
            bottomSheetDialogFragment.setListData(mComBottomSheetData);
            bottomSheetDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        }
    }

    /**
     * Walks every group in the adapter's list and collects the files whose isSelected is true, in
     * list order. It never returns null; with nothing selected it returns an empty list.
     */
    private List<AlbumFilesBean> getSelectData() {
        List<AlbumFilesBean> lists = new ArrayList<>();
        Iterator<AlbumBean> iterator = adapter.getList().iterator();
        while (iterator.hasNext()) {
            for (AlbumFilesBean fileItem : iterator.next().getFiles()) {
                if (fileItem.isSelected()) {
                    lists.add(fileItem);
                }
            }
        }
        return lists;
    }

    /**
     * Joins the refIds with commas and then drops the trailing comma. For refIds 11 and 12 the
     * buffer holds "11,12," and "11,12" is returned. A null or empty list gives "". The parameter
     * hides the mList field.
     */
    private String getSelectRefId(List<AlbumFilesBean> mList) {
        StringBuffer refId = new StringBuffer();
        if (mList == null || mList.size() == 0) {
            return "";
        } else {
            for (AlbumFilesBean item : mList) {
                refId.append(item.getRefId());
                refId.append(",");
            }
            return refId.substring(0, refId.length() - 1);
        }
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // msgBody carries a JSON string with workerId, pageNo and pageSize, all as strings. The
        // page size of 10 must match the short-page check in onResponse.
        Map<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        object.put("pageNo", pageNo + "");
        object.put("pageSize", "10");
        params.put("msgBody", JSON.toJSONString(object));
        String url = Api.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50043", "1", params, new JJSOAFastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes _data) {
                // Each response first resets the shared UI state: the dialog is closed, refresh is
                // stopped and re-enabled, the empty view is hidden and load-more is assumed. The
                // branches below then narrow that down.
                closeLoadDialog();
                mNoDataFLayout.setVisibility(View.GONE);
                mSrfList.setEnabled(true);
                mSrfList.setRefreshing(false);
                mListView.setNoLoadMoreHideView(false);
                mListView.setHasLoadMore(true);
                if (_data.isSuccess()) {
                    List<AlbumBean> lists = JJSMobileOAApi.getNoteList(_data.getData(), AlbumBean.class);
                    // The page is handed to the adapter together with isRefresh before its size is
                    // checked, even when it is empty.
                    adapter.setList(lists, isRefresh);
                    if (lists != null && lists.size() > 0) {
                        // A page with fewer than 10 items is treated as the last one. For example,
                        // 7 items turns load-more off. A full page of exactly 10 leaves it on, so
                        // only a following empty page turns it off.
                        if (lists != null && lists.size() < 10) {
                            mListView.setHasLoadMore(false);
                        } else {
                            mListView.setHasLoadMore(true);
                        }
                    } else {
                        // The empty view appears only when page 1 is empty. An empty later page
                        // just stops load-more and keeps the rows already shown.
                        if (pageNo == 1) {
                            mListView.setNoLoadMoreHideView(true);
                            mNoDataFLayout.setVisibility(View.VISIBLE);
                        }
                        mListView.setHasLoadMore(false);
                    }
                } else {
                    if (pageNo == 1) {
                        mListView.setNoLoadMoreHideView(true);
                        mNoDataFLayout.setVisibility(View.VISIBLE);
                    }
                    mListView.setHasLoadMore(false);
                    // The error message is shown in preference to the error code, and neither is
                    // shown if both are null.
                    if (_data.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(_data.getErrorMsg());
                    } else if (_data.getErrorCode() != null) ToastUtil.showSingletonToast(_data.getErrorCode());
                }
            }

            @Override
            public void _onError(Throwable error) {
                // The rollback of pageNo for a failed load-more happens only inside the mSrfList
                // null check.
                if (mSrfList != null) {
                    mSrfList.setRefreshing(false);
                    if (!isRefresh) {
                        pageNo--;
                    }
                }
                //统一处理页面无网络提示
                if (isRefresh) {
                    mListView.setNoLoadMoreHideView(true);
                    mListView.setHasLoadMore(false);
                    mNoDataFLayout.setVisibility(View.VISIBLE);
                }
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }

        });
    }

    private void deleteCameraFile() {
        // With no file selected, only a toast is shown and no request is sent.
        if (getSelectData() == null || getSelectData().size() == 0) {
            ToastUtil.showSingletonToast("请选择文件");
        } else {
            showLoadDialog(this, "提交数据");
            Map<String, String> params = new HashMap<>();
            JSONObject object = new JSONObject();
            object.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            object.put("refId", getSelectRefId(getSelectData()));
            params.put("msgBody", JSON.toJSONString(object));
            String url = Api.getHost(this) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50054", "1", params, new JJSOAFastJsonCallback(this, url, params) {

                @Override
                public void onResponse(HttpRes _data) {
                    closeLoadDialog();
                    if (_data.isSuccess()) {
                        // A successful delete reloads from page 1 so the list matches the server.
                        // Edit mode stays as it was.
                        loadData(true);
                    } else {
                        if (_data.getErrorMsg() != null) {
                            ToastUtil.showSingletonToast(_data.getErrorMsg());
                        } else if (_data.getErrorCode() != null)
                            ToastUtil.showSingletonToast(_data.getErrorCode());
                    }
                }

                @Override
                public void _onError(Throwable error) {
                    // On failure the dialog is closed and the selection is left untouched, so the
                    // user can retry.
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("请求失败，请稍后再试");
                }

            });
        }
    }


}
