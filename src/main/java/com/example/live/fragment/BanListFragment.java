/*
 * Dialog that lists ban entries. Callers get the shared instance, pass the list to setBanList, and
 * then show the dialog. Building the content view wraps that list in a BanListAdapter and binds it
 * to the ListView, and the close view dismisses the dialog.
 */
package com.example.live.fragment;

import android.view.View;
import android.widget.ListView;

import com.example.live.R;
import com.example.live.bean.BanList;
import com.example.live.ui.adapter.BanListAdapter;
import com.belrario.base.activity.AppBaseDialogFragment;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class BanListFragment extends AppBaseDialogFragment {
    private static BanListFragment mApplyFragment;
    private View rootView;
    private ListView listView;
    private BanListAdapter adapter;
    private List<BanList> banList;
    private String liveId;

    /**
     * A single static instance is created lazily and reused by every caller, so data set by one
     * caller is still there for the next.
     */
    public static BanListFragment getInstance() {

        if (mApplyFragment == null)
            mApplyFragment = new BanListFragment();
        return mApplyFragment;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * Call this before the content view is built, because initView hands this exact reference to
     * the adapter at that moment; setting a new list afterwards does not rebind it.
     */
    public void setBanList(List<BanList> banList) {
        this.banList = banList;
    }

    @Override
    public View createContentView() {
        rootView = inflater.inflate(R.layout.ban_list_layout, null);
        initView();
        return rootView;
    }

    private void initView() {

        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the statistics agent before the dialog closes.
                DSAgent.onClickView(v);
                dismiss();
            }
        });

        listView = (ListView) rootView.findViewById(R.id.ban_list_view);
        adapter = new BanListAdapter(getContext(), banList);
        listView.setAdapter(adapter);
    }
}
