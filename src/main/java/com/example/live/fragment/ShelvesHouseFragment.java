/*
 * Dialog offering four listing choices. Each choice sends an integer code to the registered
 * listener and then closes the dialog, while the close view only dismisses it. The fragment
 * registers itself as the click listener for all five views, and one static instance is shared by
 * every caller, so its listener persists between showings.
 */
package com.example.live.fragment;

import android.view.View;

import com.example.live.R;
import com.belrario.base.activity.AppBaseDialogFragment;

public class ShelvesHouseFragment extends AppBaseDialogFragment {
    private static ShelvesHouseFragment mApplyFragment;
    private View rootView;
    private OnShelvesHouseListener onShelvesHouseListener;

    /**
     * Lazily creates and then always returns the same static instance.
     */
    public static ShelvesHouseFragment getInstance() {

        if (mApplyFragment == null)
            mApplyFragment = new ShelvesHouseFragment();
        return mApplyFragment;
    }

    @Override
    public View createContentView() {
        rootView = inflater.inflate(R.layout.shelves_house_layout, null);
        initView();
        return rootView;
    }

    private void initView() {
        rootView.findViewById(R.id.close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_shelves_esf).setOnClickListener(this);
        rootView.findViewById(R.id.tv_shelves_xf).setOnClickListener(this);
        rootView.findViewById(R.id.tv_shelves_zf).setOnClickListener(this);
        rootView.findViewById(R.id.tv_shelves_xq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs before the id checks on every click.
        super.onClick(v);
        final int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.tv_shelves_esf) {
            if (onShelvesHouseListener != null) {
                onShelvesHouseListener.onShelvesHouse(0);
            }
            dismiss();
        } else if (id == R.id.tv_shelves_xf) {
            if (onShelvesHouseListener != null) {
                onShelvesHouseListener.onShelvesHouse(2);
            }
            dismiss();
        } else if (id == R.id.tv_shelves_zf) {
            if (onShelvesHouseListener != null) {
                onShelvesHouseListener.onShelvesHouse(1);
            }
            dismiss();
        } else if (id == R.id.tv_shelves_xq) {
            if (onShelvesHouseListener != null) {
                onShelvesHouseListener.onShelvesHouse(3);
            }
            dismiss();
        }
    }

    /**
     * houseType is one of 0 to 3, as set by the branches in onClick.
     */
    public interface OnShelvesHouseListener {
        void onShelvesHouse(int houseType);
    }

    /**
     * Replaces any earlier listener. Passing null leaves each choice doing nothing but dismissing
     * the dialog.
     */
    public void setOnShelvesHouseListener(OnShelvesHouseListener onShelvesHouseListener) {
        this.onShelvesHouseListener = onShelvesHouseListener;
    }
}
