/*
 * Offers a dialog with three choices for getting a picture: take a photo, pick one from the album,
 * or cancel. The choice is reported to whoever registered a PhotoInterface. Each option dismisses
 * the dialog first and then calls photoCallBack with 1, 2 or 0 respectively.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.view.View;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.widget.BaseDialogFragment;

import java.util.List;

public class EinvoicePhotoFragment extends BaseDialogFragment{
    private List<String> mData;

    interface PhotoInterface{
        /**
         * 参数值：0：点击取消
         *        1：拍照
         *        2：从相册选取照片
         * @param chooseWay
         */
        void photoCallBack(int chooseWay);
    }

    private TextView tv_take_photo;//拍照
    private TextView tv_from_photo;//从相册选取
    private TextView tv_cancle;//取消
    /**
     * Must be set through setPhotoInterface before any option is tapped, because onClick calls it
     * without a null check.
     */
    private PhotoInterface photoInterface;

    public void setPhotoInterface(PhotoInterface photoInterface) {
        this.photoInterface = photoInterface;
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.finance_einvoice_photo_layout, null);
        tv_take_photo = view.findViewById(R.id.tv_take_photo);
        tv_from_photo = view.findViewById(R.id.tv_from_photo);
        tv_cancle = view.findViewById(R.id.tv_cancle);

        tv_take_photo.setOnClickListener(this);
        tv_from_photo.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The base dialog's handling runs before the option checks. Clicks on any other view fall
        // through all three branches and send no callback.
        super.onClick(v);
        if(v.getId() == R.id.tv_take_photo){
            dismiss();
            photoInterface.photoCallBack(1);
        }else if(v.getId() == R.id.tv_from_photo){
            dismiss();
            photoInterface.photoCallBack(2);
        }else if(v.getId() == R.id.tv_cancle){
            dismiss();
            photoInterface.photoCallBack(0);
        }
    }

}
