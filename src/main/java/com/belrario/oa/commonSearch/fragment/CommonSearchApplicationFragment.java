/*
 * Searches workbench applications by keyword, shows the matches in the shared result list and
 * opens an app when its row is tapped. search records the newest keyword and asks the server for
 * matches. When the request fails or reports no success, it filters the locally known apps by name
 * instead. Results reach the UI through a small callback, which drops any result whose keyword is
 * no longer the latest.
 */
package com.belrario.oa.commonSearch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.commonSearch.adapter.CommonSearchApplicationAdapter;
import com.belrario.oa.refactoring.bean.GztAappInfo;
import com.belrario.oa.refactoring.common.GongzuoTaiAppUtil;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作台搜索Fragment
 */
public class CommonSearchApplicationFragment extends CommonSearchBaseFragment {
  private CommonSearchApplicationAdapter adapter;
  private String latestKeyword;

  @Override
  protected void initChildView() {

  }

  @Override
  protected void initChildData() {
  }

  @Override
  protected RecyclerView.Adapter<RecyclerView.ViewHolder> setSearchAdapter() {
    // Created only once. The base class calls this while building its view, so any later call
    // reuses the same adapter and only replaces its click listener.
    if (adapter == null) {
      adapter = new CommonSearchApplicationAdapter(getActivity(), new ArrayList<>());
    }
    adapter.setOnItemClickListener(new CommonSearchApplicationAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(Object data) {
        if (data instanceof GztAappInfo) {
          GztAappInfo appInfo = (GztAappInfo) data;
          // Opens the tapped app through the workbench utility, keyed by its app code; items of
          // any other type are ignored.
          GongzuoTaiAppUtil.getInstance().toActivity(getActivity(), 0, appInfo.getAppCode());
        }
      }
    });
    return adapter;
  }

  @Override
  public void search(final String keyword) {
    latestKeyword = keyword;
    // A blank keyword sends no request and hides both the list and the no-data panel.
    if (TextUtil.isEmptyContent(keyword)) {
      recyclerView.setVisibility(View.GONE);
      closeNoData();
    } else {
      searchApplicationSync(keyword, new Callback() {
        @Override
        public void onCallback(final List<GztAappInfo> list) {
          // Requests can finish out of order. If the user types "ab" and then "abc", latestKeyword
          // is "abc", so a late reply for "ab" returns here without touching the list.
          if (!keyword.equals(latestKeyword)) {
            return;
          }
          if (CommonUtil.isEmpty(list)) {
            recyclerView.setVisibility(View.GONE);
            showNoData("没有搜索到结果，换个条件试试吧～");
            // The adapter is still reset with an empty list, so rows from an earlier query don't
            // stay behind the hidden list.
            adapter.addItems(new ArrayList<GztAappInfo>(), true);
          } else {
            // The keyword is set on the adapter before the items, so it is in place when the new
            // rows bind.
            adapter.setKeyword(keyword);
            recyclerView.setVisibility(View.VISIBLE);
            closeNoData();
            adapter.addItems(list, true);
          }
          // Every new result set starts at the top, whatever the previous scroll position was.
          recyclerView.scrollToPosition(0);
        }
      });
    }
  }

  /**
   * 搜索应用，请求失败时在本地应用列表中按名称匹配
   */
  private void searchApplicationSync(final String keyword, final Callback callback) {
    String url = HostManage.getBaseUrl(getActivity()) + "/lbgBackstage_api/navigate/workbench/query";
    Map<String, String> params = new HashMap<>();
    // The server query sends the keyword as its only parameter, named key.
    params.put("key", keyword);

    NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
      @Override
      public void _onError(String exception) {
        // Loading every local app runs off the main thread, and the result is posted back with
        // runOnUiThread, so the callback always touches views on the UI thread.
        new Thread(new Runnable() {
          @Override
          public void run() {
            // 遍历所有的应用
            List<GztAappInfo> appInfos = GongzuoTaiAppUtil.getInstance().getAllGztAppInfo(getActivity());
            final List<GztAappInfo> resultList = new ArrayList<>();
            for (GztAappInfo appInfo : appInfos) {
              // This is a case-sensitive substring match on the app name: the keyword "Mail"
              // matches "MyMail", but "mail" does not.
              if (appInfo.getAppName().contains(keyword)) {
                resultList.add(appInfo);
              }
            }
            // 回调结果
            if (getActivity() == null || getActivity().isFinishing()) {
              return;
            }
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (callback != null) {
                  callback.onCallback(resultList);
                }
              }
            });
          }
        }).start();
      }

      @Override
      public void onResponse(HttpRes res) {
        // A non-success response uses the same local fallback as a failed request.
        if (res.isSuccess()) {
          // The data field is parsed as a JSON array of app entries and passed on unchanged.
          List<GztAappInfo> list = JSON.parseArray(res.getData(), GztAappInfo.class);
          if (callback != null) {
            callback.onCallback(list);
          }
        } else {
          _onError(null);
        }
      }
    });
  }

  /**
   * Single-method hook that delivers a result list, from either the server or the local fallback,
   * back to search.
   */
  private interface Callback {
    void onCallback(List<GztAappInfo> list);
  }
}
