/*
 * Shows a paged, pull-to-refresh list of notes, fetched 12 at a time from the OA remote endpoint
 * with list argument "3", and keeps it in step with like and visibility changes. Refreshes from
 * onStart, onEvent, refreshData and the retry button all go through listView.toRefresh. onRefresh
 * resets the page and onLoadMore advances it, and both call loadingData. Its callback replaces or
 * appends adapter rows and steps the page back on failure. getInstance keeps one static instance,
 * which onDestroy clears. isFirstLoad decides whether notifyData edits rows in place or only
 * stores a per-user flag.
 */
package com.belrario.mobileoa.ui.note.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.NoteList;
import com.belrario.mobileoa.ui.note.adapter.NoteListAdapter;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.PreferencesUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicFragment extends BasicNoteListFragment implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {
  /**
   * Shared instance returned by getInstance; it is nulled in onDestroy so the next call builds a
   * new fragment.
   */
  static PublicFragment fragment;
  /**
   * Zero-based page index sent with each request: onRefresh sets it to 0, onLoadMore increments
   * it, and failed loads step it back so a retry asks for the same page.
   */
  private int currentPage;
  /**
   * Stays true until the first response or error arrives.
   */
  boolean isFirstLoad = true;

  public static PublicFragment getInstance() {
    if (fragment == null) {
      fragment = new PublicFragment();
    }
    return fragment;
  }

  /**
   * Reloads only when the parent's current index is 4, so an event received by every tab reloads
   * just this one.
   */
  public void onEvent(String eve) {
    if (eve.equals("refsh_not_list")) {
      int index = ((NoteHomeFragment) getParentFragment()).getCurrentIndex();
      if (index == 4) {
        refreshData(false);
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    listView.setOnRefreshListener(this);
    listView.setOnLoadListener(this);
    // Load-more stays off until a full page has arrived (see setCanLoadMore).
    listView.setCanLoadMore(false);
    adapter = new NoteListAdapter(getActivity(), null, 3, getFragmentManager());
    listView.setAdapter(adapter);
    btnRefresh.setOnClickListener(new BtnRefrshListener());
  }

  @Override
  public void onStart() {
    super.onStart();
    int index = ((NoteHomeFragment) getParentFragment()).getCurrentIndex();
    if (index == 4) {
      refreshData(false);
    }
  }

  /**
   * Ends both loading indicators, then allows paging only after a full page: 12 items enables
   * another load, while 7 items means the last page was reached.
   */
  private void setCanLoadMore(int size) {
    listView.onLoadMoreComplete();
    listView.onRefreshComplete();
    if (size < 12) {
      listView.setCanLoadMore(false);
    } else {
      listView.setCanLoadMore(true);
    }
  }

  @Override
  public void onLoadMore() {
    currentPage++;
    loadingData();
  }

  @Override
  public void onRefresh() {
    noDataView.setVisibility(View.GONE);
    currentPage = 0;
    loadingData();
  }

  private void loadingData() {
    Map<String, String> requestMap = new HashMap<String, String>();
    requestMap.put("serviceCode", "40001");
    requestMap.put("methodCode", "50003");
    // The page size 12 must match the threshold in setCanLoadMore.
    String msgStr = getMgsBody(UserPreferenceUtils.getInstance(activity).getWorkerId(), "", "", "3", currentPage, 12);
    requestMap.put("msgBody", msgStr);
    final String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";

    NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50003", "4", requestMap, new JJSOAFastJsonCallback(getActivity(), url, requestMap) {
      @Override
      public void onResponse(HttpRes res) {
        // Once set to false, later notifyData calls edit loaded rows instead of only storing a
        // flag.
        isFirstLoad = false;
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        // A null response is handled like a network error: loading page 2 fails, so currentPage
        // goes back to 1 and setErrorView(true) is called.
        if (res == null) {
          if (currentPage > 0) currentPage--;
          setErrorView(true);
        } else if (res.isSuccess()) {
          List<NoteList> datas = JJSMobileOAApi.getNoteList(res.getData(), NoteList.class);
          try {
            // Parse failures are swallowed so a missing or malformed flag never blocks showing the
            // list.
            boolean isMe = JSON.parseObject(res.getData()).getBooleanValue("isMeDynamic");
            if (isMe) {
              NoteHomeFragment.getInstance().setUnVisible(true);
            }
          } catch (Exception e) {
          }
          // An empty page keeps the existing rows and calls setErrorView(false); setCanLoadMore
          // then gets 0 and turns paging off.
          if (CommonUtils.isEmpty(datas)) {
            setErrorView(false);
          } else {
            // Page 0 replaces the rows; later pages append to the adapter's own list.
            if (currentPage == 0) {
              ((NoteListAdapter) adapter).setDataList(datas);
            } else {
              ((NoteListAdapter) adapter).getDataList().addAll(datas);
            }
            adapter.notifyDataSetChanged();
          }
          setCanLoadMore(datas != null ? datas.size() : 0);
        } else {
          // Unsuccessful result: roll back the page, but pass false to setErrorView, unlike null
          // responses and errors.
          if (currentPage > 0) currentPage--;
          setErrorView(false);
        }
      }

      @Override
      public void _onError(Throwable e) {
        isFirstLoad = false;
        if (currentPage > 0) currentPage--;
        setErrorView(true);
      }
    });
  }

  @Override
  public void refreshData(final boolean clearCache) {
    if (listView != null) {
      listView.toRefresh();
    }
  }

  public void notifyData(int type, String nId) {
    // Before any load finishes there are no rows to edit, so only the per-user "NOTE_PUBLIC" flag
    // is set to true.
    if (isFirstLoad) {
      PreferencesUtils.putBoolean(getActivity(),
          CommonUtils.getUserString(getActivity(), "NOTE_PUBLIC"), true);
    } else {
      List<NoteList> datas = ((NoteListAdapter) adapter).getDataList();
      if (CommonUtils.isEmpty(datas)) {
        PreferencesUtils.putBoolean(getActivity(),
            CommonUtils.getUserString(getActivity(), "NOTE_PUBLIC"), true);
        return;
      }
      for (int i = 0; i < datas.size(); i++) {
        // Updates the first note whose id matches nId and returns; if none matches, nothing
        // changes.
        if (datas.get(i).getId().equals(nId)) {
          NoteList note = datas.get(i);
          switch (type) {
            case 0:
              // 公开/隐私
              if (note.getIsPublic() == 1) {
                datas.remove(i);
              }
              break;

            case 1:
              // 点赞
              if (note.isDz()) {
                note.setDz(false);
                note.setDzCount(note.getDzCount() - 1);
              } else {
                note.setDz(true);
                note.setDzCount(note.getDzCount() + 1);
              }
              datas.set(i, note);
              break;
          }
          ((NoteListAdapter) adapter).setDataList(datas);
          ((NoteListAdapter) adapter).notifyDataSetChanged();
          return;
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (fragment != null) {
      fragment = null;
    }
  }

  class BtnRefrshListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      // Reports the click to DSAgent before refreshing.
      DSAgent.onClickView(view);
      listView.toRefresh();
    }

  }

}
