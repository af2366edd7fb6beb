/*
 * Share-choice dialog in which three option views each send a fixed integer code to the registered
 * listener and then close the dialog, while the close view only dismisses it. Clicks reach onClick
 * because the fragment passes itself to setOnClickListener, so the base dialog class must
 * implement View.OnClickListener.
 */
package com.example.live.fragment;

import android.view.View;

import com.example.live.R;
import com.belrario.base.activity.AppBaseDialogFragment;

public class LiveShareFragment extends AppBaseDialogFragment {
    private static LiveShareFragment mApplyFragment;
    private View rootView;
    private OnLiveShareListener onLiveShareListener;

    /**
     * One static instance is reused, so a listener set by an earlier caller stays until it is
     * replaced.
     */
    public static LiveShareFragment getInstance() {

        if (mApplyFragment == null)
            mApplyFragment = new LiveShareFragment();
        return mApplyFragment;
    }

    @Override
    public View createContentView() {
        rootView = inflater.inflate(R.layout.live_share_layout, null);
        initView();
        return rootView;
    }

    private void initView() {
        rootView.findViewById(R.id.close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_wx_friend).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_le).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_hp).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base class handling runs first for every click, before the id-based branches.
        super.onClick(v);
        final int id = v.getId();
        // Codes are fixed per view: tv_share_wx_friend sends 0, tv_share_le sends 1 and
        // tv_share_hp sends 2. With no listener registered, each option only dismisses the dialog.
        if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.tv_share_wx_friend) {
            if (onLiveShareListener != null) {
                onLiveShareListener.onLiveShare(0);
            }
            dismiss();
        } else if (id == R.id.tv_share_le) {
            if (onLiveShareListener != null) {
                onLiveShareListener.onLiveShare(1);
            }
            dismiss();

        } else if (id == R.id.tv_share_hp) {
            if (onLiveShareListener != null) {
                onLiveShareListener.onLiveShare(2);
            }
            dismiss();

        }
    }


    public void setOnLiveShareListener(OnLiveShareListener onLiveShareListener) {
        this.onLiveShareListener = onLiveShareListener;
    }

    /**
     * shareType is 0, 1 or 2, coming from the branches in onClick.
     */
    public interface OnLiveShareListener {
        public void onLiveShare(int shareType);
    }


}
