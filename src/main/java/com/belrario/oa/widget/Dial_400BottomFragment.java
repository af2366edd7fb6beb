/*
 * Shows a bottom dialog with three choice buttons and a cancel button, and reports each tap
 * through a listener along with which option set was showing. The content view starts in option
 * set 1. In that set the third button relabels all three choice buttons and switches to set 2
 * instead of choosing. A choice or cancel logs an analytics event with the button's id and label,
 * then dismisses. A tap on the base class's BG_VIEW_ID view only dismisses.
 */
package com.belrario.oa.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.oa.R;

public class Dial_400BottomFragment extends BaseDialogFragment {
    public static final int FROM_ALBUM_CODE = 1;
    public static final int FROM_TAKE_PHOTOS_CODE = 2;
    public static final int PARENT_FRAGMENT = 1;
    public static final int CHILD_FRAGMENT = 2;
    Button selectFirst;
    Button selectSecond;
    Button selectThird;
    Button selectCancel;
    /**
     * May stay null; every call site checks it, so taps still log and dismiss when no listener is
     * set.
     */
    OnDial400ItemClickListener lisitener = null;

    public Dial_400BottomFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    public void setOnDial400ItemClickListener(OnDial400ItemClickListener lisitener) {
        this.lisitener = lisitener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.window_dial_400_select, null);
        initView(view);
        // Reset on each inflation so the fresh layout's labels and the type start out matching as
        // set 1.
        currentType = 1;
        // The fragment handles all four buttons itself, and onClick dispatches on the view id.
        selectFirst.setOnClickListener(this);
        selectSecond.setOnClickListener(this);
        selectThird.setOnClickListener(this);
        selectCancel.setOnClickListener(this);
        return view;
    }

    private void initView(View view) {
        selectFirst = (Button) view.findViewById(R.id.select_first);
        selectSecond = (Button) view.findViewById(R.id.select_second);
        selectThird = (Button) view.findViewById(R.id.select_third);
        selectCancel = (Button) view.findViewById(R.id.select_cancel);
    }
    /**
     * 1 means the first option set and 2 means the relabelled set; it is passed as the listener's
     * type so position 0 in set 2 can be told apart from position 0 in set 1.
     */
    private int currentType;
    @Override
    public void onClick(View v) {
        if(v.getId() != BaseDialogFragment.BG_VIEW_ID){
            switch (v.getId()) {
                case R.id.select_first:
                    if (null != lisitener) {
                        // Positions are 0, 1 and 2 for the choice buttons and -1 for cancel.
                        lisitener.onItem(0,currentType);
                    }
                    // The cast works because Button extends TextView; the event records the class
                    // name, the id as a string and the label shown at tap time.
                    AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), v.getId() + "", ((TextView) v).getText().toString());
                    dismiss();
                    break;
                case R.id.select_second:
                    if (null != lisitener) {
                        lisitener.onItem(1,currentType);
                    }
                    AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), v.getId() + "", ((TextView) v).getText().toString());
                    dismiss();
                    break;
                case R.id.select_third:
                    // In the first option set, this button switches the options to the second set instead of selecting
                    if (currentType == 1) {
                        selectFirst.setText("可租");
                        selectSecond.setText("可售");
                        selectThird.setText("租售");
                        // The next tap on this button takes the else branch, giving position 2
                        // with type 2.
                        currentType = 2;
                    } else {
                        if (null != lisitener) {
                            lisitener.onItem(2,currentType);
                        }
                        AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), v.getId() + "", ((TextView) v).getText().toString());
                        dismiss();
                    }
                    break;
                case R.id.select_cancel:
                    if (null != lisitener) {
                        lisitener.onItem(-1,currentType);
                    }
                    AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), v.getId() + "", ((TextView) v).getText().toString());
                    dismiss();
                    break;
                default:
                    break;
            }
        }else {
            // Closes without calling the listener or logging an event.
            dismiss();
        }
    }

    public interface OnDial400ItemClickListener {
        void onItem(int position, int type);
    }


}
