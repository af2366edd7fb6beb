/*
 * Fills the inherited list with the documents from WordAndMembersUtil on the calling thread and
 * sends message 3, with the side bar hidden.
 */
package com.belrario.mobileoa.ui.chat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrario.mobileoa.util.WordAndMembersUtil;

/**
 * 群文档Fragment
 */
public class WAMForWordFragment extends BaseWAMFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSideBar.setVisibility(View.GONE);
    }

    @Override
    public void fillData() {
        // No title row is added; the list holds documents only.
        list.clear();
        list.addAll(WordAndMembersUtil.getInstance().getDocList());
        handler.sendEmptyMessage(3);
    }
}
