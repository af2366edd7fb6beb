/*
 * Shows the second paged note list, this one built with adapter mode 2 and list argument "1". It
 * tracks tab index 3 and follows the same refresh, paging and page-rollback flow as its
 * public-list counterpart. loadingData puts only msgBody into the request map. The service and
 * method codes go only as arguments to OkHttpJJSOAApi. notifyData flips a note's public flag in
 * place instead of removing the note. A static instance is handed out by getInstance and cleared
 * in onDestroy.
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

public class UnderlingNoteFragment extends BasicNoteListFragment implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {
  static UnderlingNoteFragment fragment;
  /**
   * Zero-based page index; onRefresh resets it, onLoadMore increments it, and failures decrement
   * it while it is above 0.
   */
  private int currentPage;
  /**
   * notifyData only edits rows while this is false; the field is package-visible.
   */
  boolean isFirstLoad = true;

  public static UnderlingNoteFragment getInstance() {
    if (fragment == null) {
      fragment = new UnderlingNoteFragment();
    }
    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    listView.setOnRefreshListener(this);
    listView.setOnLoadListener(this);
    listView.setCanLoadMore(false);
    adapter = new NoteListAdapter(getActivity(), null, 2, getFragmentManager());
    listView.setAdapter(adapter);
    btnRefresh.setOnClickListener(new BtnRefrshListener());
  }

  /**
   * Refreshes only when the parent's current index is 3.
   */
  public void onEvent(String eve) {
    if (eve.equals("refsh_not_list")) {
      int index = ((NoteHomeFragment) getParentFragment()).getCurrentIndex();
      if (index == 3) {
        refreshData(false);
      }
    }
  }

  /**
   * A full page of 12 enables load-more; anything shorter, including 0, disables it.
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
    // The requested page size of 12 must stay equal to the threshold in setCanLoadMore.
    requestMap.put("msgBody", getMgsBody(UserPreferenceUtils.getInstance(activity).getWorkerId(), "", "", "1", currentPage, 12));
    final String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";

    NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50003", "4", requestMap, new JJSOAFastJsonCallback(getActivity(), url, requestMap) {
      @Override
      public void onResponse(HttpRes res) {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        // A null response rolls back the page and calls setErrorView(true), just like _onError.
        if (res == null) {
          if (currentPage > 0) currentPage--;
          setErrorView(true);
        } else if (res.isSuccess()) {
          List<NoteList> datas = JJSMobileOAApi.getNoteList(res.getData(), NoteList.class);
          try {
            // Errors reading the flag are ignored so the list still renders.
            boolean isMe = JSON.parseObject(res.getData()).getBooleanValue("isMeDynamic");
            if (isMe) {
              NoteHomeFragment.getInstance().setUnVisible(true);
            }
          } catch (Exception e) {
          }
          if (CommonUtils.isEmpty(datas)) {
            setErrorView(false);
          } else {
            // Page 0 replaces the rows, and later pages append to the adapter's list.
            if (currentPage == 0) {
              ((NoteListAdapter) adapter).setDataList(datas);
            } else {
              ((NoteListAdapter) adapter).getDataList().addAll(datas);
            }
            adapter.notifyDataSetChanged();
          }
          // A null list counts as size 0 and turns paging off.
          setCanLoadMore(datas != null ? datas.size() : 0);
        } else {
          // Unsuccessful result: the page is stepped back and setErrorView gets false.
          if (currentPage > 0) currentPage--;
          setErrorView(false);
        }

      }

      @Override
      public void _onError(Throwable e) {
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

  @Override
  public void onStart() {
    super.onStart();
    int index = ((NoteHomeFragment) getParentFragment()).getCurrentIndex();
    if (index == 3) {
      refreshData(false);
    }
  }

  public void notifyData(int type, String nId) {
    // Without loaded rows, only the per-user "NOTE_UNDERLINE" flag is stored as true.
    if (isFirstLoad) {
      PreferencesUtils.putBoolean(getActivity(),
          CommonUtils.getUserString(getActivity(), "NOTE_UNDERLINE"), true);
    } else {
      List<NoteList> datas = ((NoteListAdapter) adapter).getDataList();
      if (CommonUtils.isEmpty(datas)) {
        PreferencesUtils.putBoolean(getActivity(),
            CommonUtils.getUserString(getActivity(), "NOTE_UNDERLINE"), true);
        return;
      }
      for (int i = 0; i < datas.size(); i++) {
        // Only the first note with a matching id is changed; an unknown id leaves the list
        // untouched.
        if (datas.get(i).getId().equals(nId)) {
          NoteList note = datas.get(i);
          switch (type) {
            case 0:
              // 公开/隐私
              note.setIsPublic(note.getIsPublic() == 0 ? 1 : 0);
              break;
          }
          datas.set(i, note);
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
      // Logs the click with DSAgent, then starts a refresh.
      DSAgent.onClickView(view);
      listView.toRefresh();
    }

  }

}
