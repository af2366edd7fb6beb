/*
 * Shows a full-width dialog at the bottom of the screen with a list of actions, and reports the
 * tapped row's position to a listener. initData, called from onCreateView, fills mList from the
 * "minAppName" and "webUrl" arguments, and the inner adapter renders one text row per entry.
 * onStart fixes the window's position and style, and a press outside the list closes the dialog.
 * dismiss runs a slide-down animation before the real dismissal, and a flag stops overlapping
 * calls. Row positions shift with the arguments, so a listener must map positions the same way
 * initData orders the rows.
 */
package com.belrario.oa.minapp.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class MinAppBottomFragment extends DialogFragment {

    /**
     * Can stay null; a row tap then just closes the dialog.
     */
    private MinAppMoreOnClickListener mListener;

    private List<String> mList = new ArrayList<>();
    private ListView listview;
    private View mRootView;

    public static MinAppBottomFragment newInstance(Bundle arg) {
        MinAppBottomFragment fragment = new MinAppBottomFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    public void setListener(MinAppMoreOnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is started, so the bottom gravity, full width and
        // transparent background are applied here rather than in onCreateView.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Child views such as the list rows take their own touches first, so this sees
                // only presses they leave unhandled; it consumes every event and closes on the
                // first press.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    dismiss();
                return true;
            }

        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog gets its content view, which is why
        // this runs first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // mList must be filled before the adapter is attached, or the list would render empty.
        initData();
        mRootView = inflater.inflate(R.layout.fragment_basic_bottom, container, false);
        View cancel = mRootView.findViewById(R.id.cancel_layout);
        // The shared bottom-sheet layout's cancel row is hidden; only the action rows show.
        cancel.setVisibility(View.GONE);
        listview = (ListView) mRootView.findViewById(R.id.listview);
        listview.setAdapter(new PanFangAdapter());
        // Entry animation that pairs with the slide-down started in dismiss.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(new PanFangAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The statistics hook sees the click before the listener runs and before the
                // dialog starts closing.
                DSAgent.onAdapterClickView(adapterView, view, position);
                if (mListener != null) {
                    mListener.click(position);
                }
                dismiss();
            }
        });
    }

    class PanFangAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Treats a null list as empty so the ListView shows no rows.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView textview = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_basic_bottom_select, null);
            textview.setText(mList.get(position));
            return textview;
        }
    }

    public interface MinAppMoreOnClickListener {
        void click(int position);
    }

    private void initData() {
        // Arguments are required: newInstance with a null Bundle makes the getString call below
        // throw.
        Bundle bundle = getArguments();
        String minAppName = bundle.getString("minAppName");
        String webUrl = bundle.getString("webUrl");
        mList = new ArrayList<>();
        if (!TextUtils.isEmpty(webUrl)) {
            if (!webUrl.startsWith("http") && !webUrl.startsWith("https")) {
                mList.add("转发");
            }
        }
        Log.d("=====", Build.VERSION.SDK_INT + "");
        mList.add("添加到桌面");
        mList.add("关于" + minAppName);
    }

    /**
     * True while the slide-down runs, so a second dismiss, such as a row click racing a press
     * outside the list, starts no second animation.
     */
    private boolean isAnimation = false;

    @Override
    public void dismiss() {
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // The real DialogFragment dismissal happens only after the animation ends, so the
                // view stays on screen while it slides.
                MinAppBottomFragment.super.dismiss();
            }
        });
    }
}
