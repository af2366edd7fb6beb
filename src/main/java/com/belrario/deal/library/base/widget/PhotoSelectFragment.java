/*
 * Dialog fragment offering three choices: take a photo, pick from the phone, or cancel. Each
 * choice is reported to an optional listener as 0, 1 or -1 before the fragment dismisses. The
 * fragment is the click handler for all three buttons.
 */
package com.belrario.deal.library.base.widget;

import android.os.Environment;
import android.view.View;

import com.belrario.deal.library.R;
import com.belrario.utils.ToastUtil;

public class PhotoSelectFragment extends BaseDialogFragment {


    public static final int FROM_ALBUM_CODE = 0x0001;
    public static final int FROM_TAKE_PHOTOS_CODE = 0x0002;
    OnPhotoListItemClickListener lisitener = null;

    public PhotoSelectFragment() {
        super();
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    public void setOnPhotoListItemClickListener(OnPhotoListItemClickListener listener) {
        lisitener = listener;
    }


    @Override
    public View createContentView() {

        // All three buttons route to onClick below, which tells them apart by view id.
        View view = inflater.inflate(R.layout.window_photo_select_deallib, null);
        view.findViewById(R.id.select_from_take_photos).setOnClickListener(this);
        view.findViewById(R.id.select_from_phone).setOnClickListener(this);
        view.findViewById(R.id.select_cancel).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        // BG_VIEW_ID is a view id from the base class. A click on it dismisses without calling the
        // listener.
        if (v.getId() == BG_VIEW_ID) {
            dismiss();
        } else if (v.getId() == R.id.select_from_take_photos) {
            // Taking a photo needs mounted external storage. Without it, a toast is shown and the
            // fragment stays open with no callback.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sd卡是否存在

                // The callback runs before dismiss, and the fragment is dismissed even when no
                // listener is set.
                if (lisitener != null) lisitener.onItem(0);
                dismiss();
            } else {
                ToastUtil.showSingletonToast(context, "缺少SD卡，无法存储相片");
            }

        } else if (v.getId() == R.id.select_from_phone) {
            if (lisitener != null) lisitener.onItem(1);
            dismiss();
        } else if (v.getId() == R.id.select_cancel) {
            if (lisitener != null) lisitener.onItem(-1);
            dismiss();
        }

    }

    /**
     * Receives 0 for the camera, 1 for the phone's album and -1 for cancel.
     */
    public interface OnPhotoListItemClickListener {
        void onItem(int postion);
    }

}
