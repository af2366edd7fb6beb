package com.belrario.oa.widget;

import android.os.Environment;
import android.view.View;

import com.belrario.oa.R;
import com.belrario.utils.ToastUtil;

/**
 * 选择照片来源：拍照、相册、取消
 */
public class PhotoSelectFragment extends BaseDialogFragment {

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
        View view = inflater.inflate(R.layout.window_photo_select, null);
        view.findViewById(R.id.select_from_take_photos).setOnClickListener(this);
        view.findViewById(R.id.select_from_phone).setOnClickListener(this);
        view.findViewById(R.id.select_cancel).setOnClickListener(this);
        return view;
    }

    /**
     * onItem：0 拍照，1 相册，-1 取消；点背景只关闭
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == BG_VIEW_ID) {
            if (null != dismissLisitener) {
                dismissLisitener.onItem(true);
            }
            dismiss();
        } else if (v.getId() == R.id.select_from_take_photos) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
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

    public interface OnPhotoListItemClickListener {
        void onItem(int postion);
    }
}
