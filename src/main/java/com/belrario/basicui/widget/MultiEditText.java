/*
 * A row of eleven one-character input boxes that acts as a single code field. Focus, key and text
 * listeners on each box share curEditPosition: typing moves focus forward, and delete clears boxes
 * and moves focus back. setEditType picks a mode. It hides trailing boxes, shows separator lines,
 * masks some middle boxes, sets maxEditSize, then clears every box. setValue fills the boxes from
 * a string, and getString reads the visible boxes back as one string.
 */
package com.belrario.basicui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrario.basicui.R;

public class MultiEditText extends LinearLayout {
    private View view;

    /**
     * Slot i holds the box inflated from ed(i+1), so the array index is the box's position in the
     * row.
     */
    private EditText[] editTexts = new EditText[11];

    /**
     * Number of usable boxes. setEditType lowers it to 8 or 10 when trailing boxes are hidden,
     * forward focus stops at index maxEditSize - 1, and setValue writes no further.
     */
    private int maxEditSize=11;

    /**
     * Index of the box that last gained focus, set only by the focus listener. The key and text
     * listeners edit the box at this index rather than the box that fired, so they rely on focus
     * being current.
     */
    private int curEditPosition;
    private View line0, line1, line2, line3;

    public MultiEditText(Context context) {
        super(context);
        init(context);
    }

    public MultiEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The inflated layout is not attached here and is added by addView just below. The
        // editTexts slots are filled only inside this branch.
        view = LayoutInflater.from(context).inflate(R.layout.layout_multi_edittext, this, false);
        if (view != null) {
            addView(view);
            editTexts[0] = view.findViewById(R.id.ed1);
            editTexts[1] = view.findViewById(R.id.ed2);
            editTexts[2] = view.findViewById(R.id.ed3);
            editTexts[3] = view.findViewById(R.id.ed4);
            editTexts[4] = view.findViewById(R.id.ed5);
            editTexts[5] = view.findViewById(R.id.ed6);
            editTexts[6] = view.findViewById(R.id.ed7);
            editTexts[7] = view.findViewById(R.id.ed8);
            editTexts[8] = view.findViewById(R.id.ed9);
            editTexts[9] = view.findViewById(R.id.ed10);
            editTexts[10] = view.findViewById(R.id.ed11);

            line0 = view.findViewById(R.id.line0);
            line1 = view.findViewById(R.id.line1);
            line2 = view.findViewById(R.id.line2);
            line3 = view.findViewById(R.id.line3);


            for (int i = 0; i < editTexts.length; i++) {
                // Copied into a final local so each anonymous listener keeps its own box index.
                final int finalI = i;
                editTexts[i].setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            curEditPosition = finalI;
                        }
                    }
                });
                editTexts[i].setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only ACTION_DOWN is handled, so one press is not acted on twice for down
                        // and up. Returning true consumes the key, so the box's own deletion does
                        // not run as well.
                        if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){
                            if(TextUtils.isEmpty(editTexts[finalI].getText().toString())){
                                // empty box: clear the previous one and move back to it
                                if(curEditPosition != 0){
                                    editTexts[curEditPosition -1].setText("");
                                    editTexts[curEditPosition -1].requestFocus();
                                }
                            }else{
                                // The first box falls through to the EditText's normal deletion.
                                if(curEditPosition  == 0){
                                    return false;
                                }
                                // A non-empty box is cleared in one press and keeps focus. The
                                // empty text does not trigger the forward move in
                                // afterTextChanged.
                                editTexts[curEditPosition ].setText("");
                                editTexts[curEditPosition ].requestFocus();
                            }
                            return true;
                        }
                        return false;
                    }
                });
                editTexts[i].addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // keep only the newly typed character in the box
                        if (!TextUtils.isEmpty(s.toString()) && s.length() > 1) {
                            // The character at index 1 is kept. Example: the box holds "5" and "7"
                            // is typed after it, giving "57", so the box becomes "7". The nested
                            // setText re-enters this watcher with length 1, so it does not loop.
                            editTexts[curEditPosition].setText(s.subSequence(1, 2).toString());
                            editTexts[curEditPosition].setSelection(editTexts[curEditPosition].getText().toString().length());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // A single character moves focus to the next box, except on the last
                        // usable one. Example with maxEditSize 8: typing in box 7 keeps focus
                        // there, so hidden boxes 8 to 10 are never reached.
                        if (!TextUtils.isEmpty(s.toString()) && s.toString().length() <= 1) {
                            if(curEditPosition < maxEditSize - 1){
                                editTexts[curEditPosition + 1].requestFocus();
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Characters go one per box from index 0, and any beyond maxEditSize are dropped. Example with
     * maxEditSize 8: "123456789" puts 1 to 8 into boxes 0 to 7 and skips '9'. A shorter string
     * leaves later boxes unchanged.
     */
    public void setValue(String number) {
       char[] chars = number.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i >= maxEditSize) break;
            editTexts[i].setText(String.valueOf(chars[i]));
        }
        // Focus ends on the last usable box whatever the string's length.
        editTexts[maxEditSize -1].requestFocus();
        editTexts[maxEditSize -1].setSelection(editTexts[maxEditSize -1].getText().toString().length()); //光标放在最后
    }

    public void setEditType(int type,int realNameAuthType){
        // Visibility and masking persist between calls, so boxes 8 to 10 are first shown again and
        // boxes 2 to 6 unmasked before the chosen type applies its own changes.
        editTexts[10].setVisibility(VISIBLE);
        editTexts[9].setVisibility(VISIBLE);
        editTexts[8].setVisibility(VISIBLE);

        editTexts[2].setTypeface(Typeface.DEFAULT);
        editTexts[2].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editTexts[3].setTypeface(Typeface.DEFAULT);
        editTexts[3].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editTexts[4].setTypeface(Typeface.DEFAULT);
        editTexts[4].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editTexts[5].setTypeface(Typeface.DEFAULT);
        editTexts[5].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editTexts[6].setTypeface(Typeface.DEFAULT);
        editTexts[6].setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        if(type == 1){
            // Type 1 shows separators 1 and 3, masks boxes 3 to 6 and uses all 11 boxes.
            line1.setVisibility(VISIBLE);
            line3.setVisibility(VISIBLE);
            line0.setVisibility(GONE);
            line2.setVisibility(GONE);

            editTexts[3].setTypeface(Typeface.DEFAULT);
            editTexts[3].setTransformationMethod(PasswordTransformationMethod.getInstance());
            editTexts[4].setTypeface(Typeface.DEFAULT);
            editTexts[4].setTransformationMethod(PasswordTransformationMethod.getInstance());
            editTexts[5].setTypeface(Typeface.DEFAULT);
            editTexts[5].setTransformationMethod(PasswordTransformationMethod.getInstance());
            editTexts[6].setTypeface(Typeface.DEFAULT);
            editTexts[6].setTransformationMethod(PasswordTransformationMethod.getInstance());
            maxEditSize = 11;
        }else if(type == 2){
            // Type 2 shows separators 1 and 2, masks boxes 3 to 5 and uses 11 boxes.
            line1.setVisibility(VISIBLE);
            line2.setVisibility(VISIBLE);
            line0.setVisibility(GONE);
            line3.setVisibility(GONE);

            editTexts[3].setTypeface(Typeface.DEFAULT);
            editTexts[3].setTransformationMethod(PasswordTransformationMethod.getInstance());
            editTexts[4].setTypeface(Typeface.DEFAULT);
            editTexts[4].setTransformationMethod(PasswordTransformationMethod.getInstance());
            editTexts[5].setTypeface(Typeface.DEFAULT);
            editTexts[5].setTransformationMethod(PasswordTransformationMethod.getInstance());
            maxEditSize = 11;
        }else if(type == 4){
            // Type 4 hides boxes 8 to 10, shows separators 0 and 2, masks boxes 2 to 5 and uses 8
            // boxes.
            editTexts[10].setVisibility(GONE);
            editTexts[9].setVisibility(GONE);
            editTexts[8].setVisibility(GONE);
            line0.setVisibility(VISIBLE);
            line2.setVisibility(VISIBLE);
            line3.setVisibility(GONE);
            line1.setVisibility(GONE);

            editTexts[2].setTypeface(Typeface.DEFAULT);
            editTexts[2].setTransformationMethod(PasswordTransformationMethod.getInstance());
            editTexts[3].setTypeface(Typeface.DEFAULT);
            editTexts[3].setTransformationMethod(PasswordTransformationMethod.getInstance());
            editTexts[4].setTypeface(Typeface.DEFAULT);
            editTexts[4].setTransformationMethod(PasswordTransformationMethod.getInstance());
            editTexts[5].setTypeface(Typeface.DEFAULT);
            editTexts[5].setTransformationMethod(PasswordTransformationMethod.getInstance());
            maxEditSize = 8;
        }else if(type == 5){
            // Type 5 hides box 10, shows separators 1 and 3, masks boxes 3 to 6 and uses 10 boxes.
            editTexts[10].setVisibility(GONE);
            line1.setVisibility(VISIBLE);
            line3.setVisibility(VISIBLE);
            line0.setVisibility(GONE);
            line2.setVisibility(GONE);

            editTexts[3].setTypeface(Typeface.DEFAULT);
            editTexts[3].setTransformationMethod(PasswordTransformationMethod.getInstance());
            editTexts[4].setTypeface(Typeface.DEFAULT);
            editTexts[4].setTransformationMethod(PasswordTransformationMethod.getInstance());
            editTexts[5].setTypeface(Typeface.DEFAULT);
            editTexts[5].setTransformationMethod(PasswordTransformationMethod.getInstance());
            editTexts[6].setTypeface(Typeface.DEFAULT);
            editTexts[6].setTransformationMethod(PasswordTransformationMethod.getInstance());
            maxEditSize = 10;
        }else{
            // Any other type, including 3, masks nothing and hides every separator.
            // realNameAuthType alone sets the length: 1 gives 8 boxes, 2 gives 10, and anything
            // else gives 11.
            if(realNameAuthType == 1){
                editTexts[10].setVisibility(GONE);
                editTexts[9].setVisibility(GONE);
                editTexts[8].setVisibility(GONE);
                maxEditSize = 8;
            }else if(realNameAuthType == 2){
                editTexts[10].setVisibility(GONE);
                maxEditSize = 10;
            }else{
                maxEditSize = 11;
            }
            line1.setVisibility(GONE);
            line3.setVisibility(GONE);
            line0.setVisibility(GONE);
            line2.setVisibility(GONE);
        }
        // Clearing fires each box's watchers, but empty text never moves focus forward. Focusing
        // box 0 afterwards resets curEditPosition to 0.
        for (EditText editText : editTexts) {
            editText.setText("");
        }
        editTexts[0].requestFocus();
    }

    /**
     * Text is joined in index order from VISIBLE boxes only. Boxes hidden with GONE are skipped
     * even if they hold text. Empty visible boxes add nothing, so the result can be shorter than
     * maxEditSize. Example: in type 4 with every box filled, it returns 8 characters.
     */
    public String getString(){
        StringBuilder builder = new StringBuilder();
        for (EditText editText : editTexts) {
            if(editText.getVisibility() == View.VISIBLE){
                builder.append(editText.getText().toString());
            }
        }
        return builder.toString();
    }
}
