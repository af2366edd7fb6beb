/*
 * Shows a transparent full-screen guide dialog over the Lele assistant entry. A tap on
 * ll_assistant is tracked, passed to the listener from setViewOnClickListener, and then closes the
 * dialog. A tap anywhere else on the layout is tracked and only closes it.
 */
package com.belrario.oa.tab.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belrario.assistant.ui.fragment.OnGuideItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

/**
 * 乐乐助手
 */
@Deprecated
public class GuideMainLeLeFragment extends DialogFragment {

   /**设置可以点击的控件**/
   private OnGuideItemClickListener listener;
  
   
   
   /**默认构造函数**/
   public GuideMainLeLeFragment() {
       
   }
   
   @Override
   public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
       View root = inflater.inflate(R.layout.guide_app_lele, container);
       
       //设置dialogFragment 透明背景&去除标题栏
       getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
       // The transparent background lets the screen behind the guide stay visible.
       getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
       
       //初始化设置点击事件的控件
       root.setOnClickListener(new View.OnClickListener() {
           
           @Override
           public void onClick(View v) {
			   // tracking data
			   DSAgent.onClickView(v);

               // The background tap closes the dialog only once a listener is set, and it does not
               // forward the tap to that listener.
               if (listener != null) {
                   //关闭 然后再去执行 定义的点击事件
                   dismiss();
               }
           }
       });
              
       //为乐乐助手控件添加点击事件
       root.findViewById(R.id.ll_assistant).setOnClickListener(new View.OnClickListener() {
           
           @Override
           public void onClick(View v) {
			   // tracking data
			   DSAgent.onClickView(v);

               // The listener is notified first and the dialog closes after. With no listener the
               // tap is tracked and the dialog stays open.
               if (listener != null) {
                  /**点击 关闭 然后再去执行 定义的点击事件**/
                   listener.onGuideItemClick(v);
                   dismiss();
               }
           }
       });


       return root;
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Full-screen theme with no title bar. It is set here because setStyle has to come before
       // the dialog is created.
       setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
   }
   
  
   public void setViewOnClickListener(OnGuideItemClickListener listener) {
       this.listener = listener;
   }
  
   
}
