/*
 * Shows a transparent full-screen guide dialog for the quick-actions area. onCreateView inflates
 * it, removes the title bar, and hands the view to setKuaijiecaozuoView. That method makes
 * closedialog dismiss the dialog and sizes the two tip texts from the screen width.
 */
package com.belrario.oa.tab.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.DensityUtil;

/**
 * 快捷操作引导页
 */
public class IndexYinDaoFragment extends DialogFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
       View root = inflater.inflate(R.layout.fragment_main_yindao, container);
       
       //设置dialogFragment 透明背景&去除标题栏
       getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
       // The transparent background leaves the screen under the guide visible.
       getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

       setKuaijiecaozuoView(root);

       return root;
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // setStyle has to run before the dialog exists, so it is called here in onCreate.
       setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
   }




    /**
     * 快捷操作页面展示
     * @param root
     */
    private void setKuaijiecaozuoView(View root) {

        // Tapping this view is the only way the code here closes the guide.
        RelativeLayout closedialog  = (RelativeLayout) root.findViewById(R.id.closedialog);
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tracking data
                DSAgent.onClickView(v);

                dismiss();
            }
        });

        // Usable width is the screen width minus 20 dp. It is kept as a double so the division
        // below stays exact until the cast.
        double width = (DensityUtil.getScreenW(getActivity())-DensityUtil.dip2px(getActivity(),20));

        // Each tip is width / 4.4 wide, truncated. On a 1080 px screen at density 3 this gives
        // (1080 - 60) / 4.4 = 231.8, so 231 px.
        int padding = (int) (width / 4.4);
        TextView tips1=(TextView) root.findViewById(R.id.tips1);
        TextView tips2=(TextView) root.findViewById(R.id.tips2);

        // New LinearLayout params replace the XML ones, so tips1 and tips2 must sit in a
        // LinearLayout, and any margins or weight from the layout file are dropped.
        tips1.setLayoutParams(new LinearLayout.LayoutParams(padding, ViewGroup.LayoutParams.WRAP_CONTENT));
        tips2.setLayoutParams(new LinearLayout.LayoutParams(padding, ViewGroup.LayoutParams.WRAP_CONTENT));


    }

}
