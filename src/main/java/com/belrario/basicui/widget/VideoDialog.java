/*
 * Keeps a single view in a static field and toggles it between VISIBLE and GONE. init must be
 * called before show or dismiss, and show leaves an INVISIBLE view untouched.
 */
package com.belrario.basicui.widget;

import android.view.View;

/**
 * 控制视图的显示与隐藏
 */
public class VideoDialog {


    private static View view;

    public static void init(View parent){
        view = parent;
    }

    public static void show(){
        if (view.getVisibility() == View.GONE){
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void dismiss(){
        if (view.getVisibility() == View.VISIBLE){
            view.setVisibility(View.GONE);
        }
    }


}
