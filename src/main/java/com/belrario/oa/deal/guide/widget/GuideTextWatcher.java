/*
 * Keeps an EditText's text a well-formed decimal while the user types. Corrections are made with
 * setText inside onTextChanged, which runs this watcher again on the corrected text. The rules
 * allow no leading point, at most two decimals, one point, a bounded number of integer digits, and
 * no zero in front of another digit. The before and after callbacks do nothing.
 */
package com.belrario.oa.deal.guide.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 数字输入框的监听，防止出现异常数据
 */
public class GuideTextWatcher implements TextWatcher{
	private EditText view;
	private int MAXLENGTH = 17;//配置EditText输入Decimal的类型的最大长度+3，比如MAXLENGTH=17，表示小数点前保存14位
	private int INTLENGTH = MAXLENGTH - 3;

	public GuideTextWatcher(EditText view) {
		super();
		this.view = view;
	}


	/**
	 * max counts the whole text, including the point and two decimals, so max 10 allows 7 integer
	 * digits.
	 */
	public GuideTextWatcher(EditText view, int max) {
		super();
		this.view = view;
		this.MAXLENGTH = max;
		this.INTLENGTH = max - 3;
	}

     @Override  
     public void beforeTextChanged(CharSequence s, int start, int count,  
                     int after) {  
     }

     @Override  
     public void onTextChanged(CharSequence s, int start, int before,  
                     int count) {  
    	 
      // A leading point empties the field.
      if (s.toString().startsWith(".")) {  
          view.setText("");  
          return;  
      }  
     String cs = "";  
     if (s.toString().contains(".")) {  
         // The length filter is set only once a point has been typed, replaces any filters already
         // on the view, and stays in place after the point is deleted.
         view.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAXLENGTH) });  
         // For "12.345" the point is at 2, so index is 5 and the text is cut to "12.34" with the
         // cursor at the end.
         int index = s.toString().indexOf(".") + 3;  
           
         if (index < s.toString().length()) {  
             try {  
                 cs = s.toString().substring(0, index);  
                 view.setText(cs.toString());  
                 view.setSelection(cs.toString().length());  
             } catch (Exception e) {  
                 e.printStackTrace();  
             }  
         }  
           
         if (view.getText().toString().indexOf(".") >= 0) {  
             // A second point is dropped by removing the last character, so "1.2." becomes "1.2".
             if (view.getText().toString().indexOf(".", view.getText().toString().indexOf(".") + 1) > 0) {  
                 cs = view.getText().toString().substring(0, view.getText().toString().length() - 1);  
                 view.setText(cs.toString());  
                 view.setSelection(view.getText().toString().length());  
             }  
         }  
     } else {  
           
         // Without a point, the integer part is cut to INTLENGTH characters: with the defaults, a
         // 15-digit entry keeps its first 14.
         if (s.toString().length() > INTLENGTH) {  
             view.setText(s.toString().substring(0, INTLENGTH));  
             view.setSelection(view.getText().toString().length());  
         }  
     }  
     // A leading zero followed by anything but a point collapses to "0", so "05" becomes "0" while
     // "0.5" is kept.
     if (s.toString().startsWith("0") && s.toString().length() > 1) {  
         if (!s.toString().startsWith("0.")) {  
             view.setText("0");  
             view.setSelection(view.getText().toString().length());  
         }  
     }  
 }

     @Override  
     public void afterTextChanged(Editable s) {  
     }
}
