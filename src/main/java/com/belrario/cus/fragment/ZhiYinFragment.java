/*
 * Shows a bottom, full-width dialog with a transparent background, holding a series of images
 * chosen by the "type" argument that onCreate reads. setImageView sets the first image and the
 * button image for that type, and the image view's tag stores the current step index. Each tap on
 * the image either advances to the next step, for types 2 and 3, or calls the dismiss listener and
 * closes the dialog.
 */
package com.belrario.cus.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class ZhiYinFragment extends DialogFragment {

    private ImageView imageView, btnview;
    private RelativeLayout layout_5;
    /**
     * Stays 0 when there are no arguments or no "type" key, since getInt returns 0 for a missing
     * key.
     */
    private int type = 0;
    /**
     * Steps for type 2, built only by setImageView for that type.
     */
    private List<Integer> listZhiYin;
    /**
     * Steps for type 3, built only by setImageView for that type.
     */
    private List<Integer> detailZhiyin;
    private OnDismissListener mOnDismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhiyin, container);
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);  //无标题
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent); //设置窗口背景为透明
        imageView = (ImageView) view.findViewById(R.id.imageView);
        layout_5 = (RelativeLayout) view.findViewById(R.id.layout);

        btnview = (ImageView) view.findViewById(R.id.btnview);
        setImageView();


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // Type 2 trace: tag 0, a tap shows index 1, a tap shows index 2 and switches the
                // button to zhiyin_wzdl, and the next tap gives 3, which is not below size 3, so
                // the listener runs and the dialog closes.
                if (type == 2) {
                    // setImageView stored an Integer tag, so the cast unboxes it.
                    int i = (int) imageView.getTag() + 1;
                    if (i < listZhiYin.size()) {
                        imageView.setImageResource(listZhiYin.get(i));
                        imageView.setTag(i);

                        if (i == 2) {
                            btnview.setImageResource(R.mipmap.zhiyin_wzdl);
                        }
                    } else {
                        if (mOnDismissListener != null)
                            mOnDismissListener.onDismiss();
                        dismiss();
                    }
                } else if (type == 3) {
                    // Type 3 has ten steps, indices 0 to 9, and a tap while index 9 is showing
                    // closes the dialog.
                    int i = (int) imageView.getTag();
                    if (i == 9) {
                        if (mOnDismissListener != null)
                            mOnDismissListener.onDismiss();
                        dismiss();
                    } else {
                        i++;
                        if (i < detailZhiyin.size()) {
                            imageView.setImageResource(detailZhiyin.get(i));
                            imageView.setTag(i);
                            // The button is hidden on indices 7 and 8 and shown on the other
                            // steps; at index 9 its image also becomes zhiyin_wzdl.
                            if (i == 8 || i == 7) {
                                btnview.setVisibility(View.GONE);
                            } else {
                                btnview.setVisibility(View.VISIBLE);
                            }

                            if (i == 9) {
                                btnview.setImageResource(R.mipmap.zhiyin_wzdl);
                            }
                        }
                    }
                } else {

                    // Types 0, 1, 4, 5 and any other value show one image, so the first tap closes
                    // the dialog.
                    if (mOnDismissListener != null)
                        mOnDismissListener.onDismiss();

                    dismiss();
                }
            }
        });

        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type must be set here, before onCreateView calls setImageView.
        if (getArguments() != null)
            type = getArguments().getInt("type");
    }

    @Override
    public void onStart() {
        super.onStart();
        //在此基础上更改宽高

        Window win = this.getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        win.setAttributes(params);

        // A ColorDrawable of 0 is fully transparent, so only the dialog's own views are visible.
        win.setBackgroundDrawable(new ColorDrawable(0));

    }

    private void setImageView() {
        // Only types 2, 3 and 4 make the button visible and set its image here, so for other types
        // it keeps its layout state; a type outside 0 to 5 sets no image at all.
        if (type == 0) {
            imageView.setImageResource(R.mipmap.zhiyin_home);
        } else if (type == 1) {
            imageView.setImageResource(R.mipmap.zhiyin_daikan);
        } else if (type == 4) {
            imageView.setImageResource(R.mipmap.zhiyin_fenqun);
            btnview.setVisibility(View.VISIBLE);
            btnview.setImageResource(R.mipmap.zhiyin_wzdl);

        } else if (type == 2) {
            listZhiYin = new ArrayList<>();
            listZhiYin.add(R.mipmap.zhiyin_list1);
            listZhiYin.add(R.mipmap.zhiyin_list2);
            listZhiYin.add(R.mipmap.zhiyin_list3);

            imageView.setImageResource(listZhiYin.get(0));
            imageView.setTag(0);

            btnview.setVisibility(View.VISIBLE);
            btnview.setImageResource(R.mipmap.zhiyin_next);

        } else if (type == 3) {
            detailZhiyin = new ArrayList<>();
            detailZhiyin.add(R.mipmap.zhiyin_detail1);
            detailZhiyin.add(R.mipmap.zhiyin_detail2);
            detailZhiyin.add(R.mipmap.zhiyin_detail3);
            detailZhiyin.add(R.mipmap.zhiyin_detail4);
            detailZhiyin.add(R.mipmap.zhiyin_detail5);
            detailZhiyin.add(R.mipmap.zhiyin_detail6);
            detailZhiyin.add(R.mipmap.zhiyin_detail7);
            detailZhiyin.add(R.mipmap.zhiyin_detail8);
            detailZhiyin.add(R.mipmap.zhiyin_detail9);
            detailZhiyin.add(R.mipmap.zhiyin_detail10);

            imageView.setImageResource(detailZhiyin.get(0));
            imageView.setTag(0);

            btnview.setVisibility(View.VISIBLE);
            btnview.setImageResource(R.mipmap.zhiyin_next);
        } else if (type == 5) {
            imageView.setImageResource(R.mipmap.zhiyin_house_tj);
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

}
