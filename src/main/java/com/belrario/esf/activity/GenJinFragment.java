/*
 * Shows one tab of follow-up records for a listing, loading them page by page from a list endpoint
 * chosen by `type`. Records can be pinned or unpinned, or opened for a pinned follow-up edit. The
 * host calls `setParams` before the fragment is shown, because the adapter and every request read
 * `type` and `fhId`. `onResume`, pull-to-refresh and a pin change all reload from page 1.
 * Load-more asks for the next page. Pinned-edit taps first pass a permission check
 * (`checkTopFollow`), then fetch the record (`selectTopFollowData`), then open `TopUpActivity`.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import anet.channel.util.Utils;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.fragment.BasicListFragment;
import com.belrario.basicui.listener.BasicOnItemViewClickListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.entity.HttpRes;
import com.belrario.esf.adapter.GenJinAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.GenjinBen;
import com.belrario.esf.entity.TopFollowEntity;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenJinFragment extends BasicListFragment implements View.OnClickListener {

    /**
     * Fixed by `setParams`: 2 selects the visit endpoint, and any other value selects the
     * house-source endpoint.
     */
    private int type;
    private GenJinAdapter adapter;
    /**
     * The 1-based page last requested. It is bumped before a load-more request and stepped back if
     * that request fails, so it always names the last page that loaded.
     */
    private int pageNo;
    private String fhId;
    private HouseDetailEntity houseDetailEntity;

    //携带参数   1房源跟进2面访跟进
    public void setParams(int type, String fhId, HouseDetailEntity houseDetailEntity) {
        this.type = type;
        this.fhId = fhId;
        this.houseDetailEntity = houseDetailEntity;
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // The adapter and both listeners are created only once. Later calls return the same
        // instance, so the `type` captured here does not change.
        if (adapter == null) {
            adapter = new GenJinAdapter(getContext(), null, type);
            adapter.setOnItemViewClickListener(new BasicOnItemViewClickListener<GenjinBen>() {
                @Override
                public void onItemClick(View v, int position) {

                }

                // Sends the opposite of the row's current pin state. A pinned row (`true`) is sent
                // "false", and an unpinned one is sent "true".
                @Override
                public void onClick(View v, int type, int position, GenjinBen data) {
                    //置顶  :true   false
                    if (data.isTopStatus()) {
                        loadStick(data.getId(), "false");
                    } else {
                        loadStick(data.getId(), "true");
                    }
                }
            });

            adapter.setOnItemViewClickListener2(new BasicOnItemViewClickListener<GenjinBen>() {
                @Override
                public void onItemClick(View v, int position) {

                }

                // The record id is not sent with the check. It is only carried forward to
                // `selectTopFollowData` when permission is granted.
                @Override
                public void onClick(View v, int type, int position, GenjinBen data) {
                    //检查是否有置顶跟进权限
                    checkTopFollow(data.getId());
                }
            });
        }
        return adapter;
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        leftBtn.setOnClickListener(this);
        rightTextView.setText("写跟进");
        rightTextView.setOnClickListener(this);

        topTitle.setText("跟进");

        customRefreshLayout.setEnabled(true);//设置刷新
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from page 1.
                loadData(true);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for the page after `pageNo`.
                loadData(false);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from `TopUpActivity` or a write screen shows fresh
        // data from page 1.
        loadData(true);
    }

    private void loadData(boolean refresh) {
        if (refresh) {
            // Example: after pages 1 and 2 have loaded, a refresh sends pageNo=1, while a
            // load-more sends pageNo=3.
            pageNo = 1;
        } else {
            pageNo++;
        }

        String url = null;
        //房源跟进   面访跟进
        if (type == 2) {
            url = EsfURL.getHost(getContext()) + "/jjrplus/followLog/homeLogList";
        } else {
            url = EsfURL.getHost(getContext()) + "/jjrplus/followLog/queryHslFollowLog";
        }

        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("pageNo", pageNo + "");

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getContext(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    int totalPage = 0;
                    if (res != null) {
                        totalPage = res.getTotalPage();
                    }

                    List<GenjinBen> list = JSONUtils.parseArray(res.getDatas(), GenjinBen.class);

                    if (null != list) {
                        // The `refresh` flag is passed through with the parsed items, so the
                        // adapter can tell a first page from a later one.
                        adapter.addItems(list, refresh);
                    }

                    // Decided only by this response's list, not by how many rows the adapter
                    // already holds.
                    if (null == list || list.size() == 0) {
                        showNoData("暂无记录");
                    } else {
                        closeNoData();
                    }

                    // `totalPage` stays 0 when the response carries none, which turns load-more
                    // off.
                    setCanLoadMore(totalPage);

                } else {
                    if (!refresh) {
                        // Undoes the earlier increment so the next load-more asks for the same
                        // page again. Example: a failed request for page 3 leaves pageNo at 2.
                        pageNo = pageNo - 1;
                    }
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                    showNoData(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false); //加载异常时关闭刷新状态
                    // The rollback happens only while the refresh layout still exists.
                    if (!refresh) {
                        pageNo = pageNo - 1;
                    }
                }
                showNoData(message);

            }
        });
    }


    /**
     * 设置是否可以加载更多
     * <p>
     * 当前页小于总页数时显示“加载更多”，否则隐藏
     *
     * @param pageCount 总页数
     */
    private void setCanLoadMore(int pageCount) {
        if (pageCount == 0) {
            recyclerView.setHasLoadMore(false);
        }

        // Example: with pageNo 1 of 3, more can load. With pageNo 3 of 3 it cannot. Because pageNo
        // is at least 1, a page count of 0 also ends up false here.
        if (pageNo < pageCount) {
            recyclerView.setHasLoadMore(true);
        } else {
            recyclerView.setHasLoadMore(false);
        }
    }


    /**
     * 置顶功能
     * <p>
     * topStatus  true 置顶  false取消置顶
     */
    private void loadStick(String id, String topStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("topStatus", topStatus);

        // The dialog is closed on both the success path and the error path.
        showLoadDialog(getContext(), "正在设置...");
        String url = EsfURL.getHost(getContext()) + "/jjrplus/followLog/updateFollowLogTop";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getContext(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Reloads from page 1 after a successful change so the new pin order shows.
                    loadData(true);
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }
        });
    }

    /**
     * 点击即可置顶接口
     */
    private void checkTopFollow(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        // Always sends type "2" here. The list activity sends "1" for its own check.
        params.put("type", "2");
        String url = EsfURL.getHost(getContext()) + "/jjrplus/followLog/checkTopFollow";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(Utils.context, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    TopFollowEntity entity = JSON.parseObject(res.getData(), TopFollowEntity.class);
                    // `hasPurview` 1 grants access. Values 2, 3 and 4 each show their own refusal
                    // message. A null entity or any other value shows the general refusal.
                    if (entity != null && entity.getHasPurview() == 1) {
                        selectTopFollowData(id);
                    } else if (entity != null && entity.getHasPurview() == 2) {
                        ToastUtil.showSingletonToasts("拍卖房无需填写置顶跟进");
                    } else if (entity != null && entity.getHasPurview() == 3) {
                        ToastUtil.showSingletonToasts("学位出租无需填写置顶跟进");
                    } else if (entity != null && entity.getHasPurview() == 4) {
                        ToastUtil.showSingletonToasts("自建房（集资房）无需填写置顶跟进");
                    } else {
                        ToastUtil.showSingletonToasts("仅录盘方、责任方、速销方须要写置顶跟进");
                    }
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToasts(message);
            }
        });
    }

    //根据id查询跟进详情
    private void selectTopFollowData(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("followId", id);
        String url = EsfURL.getHost(getContext()) + "/jjrplus/followLog/selectTopFollowData";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(Utils.context, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    TopFollowEntity entity = JSON.parseObject(res.getData(), TopFollowEntity.class);
                    if (entity != null) {
                        //跳转到置顶跟进页面
                        Intent intent = new Intent(GenJinFragment.this.getContext(), TopUpActivity.class);
                        intent.putExtra("houseDetailEntity", houseDetailEntity);
                        intent.putExtra("fhId", fhId + "");
                        intent.putExtra("topFollowEntity", entity);
                        // "2" together with `followId` opens an existing record. The list
                        // activity's write path sends "1" and no `followId`.
                        intent.putExtra("isEdit", "2");
                        intent.putExtra("followId",id);
                        startActivity(intent);
                    } else {
                        ToastUtil.showSingletonToasts("数据异常");
                    }
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToasts(message);
            }
        });

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
    }

}
