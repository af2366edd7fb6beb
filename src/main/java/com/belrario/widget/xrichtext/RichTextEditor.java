package com.belrario.widget.xrichtext;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable editor of text blocks and images, one below the other. Each image carries a delete
 * mark; deleting an image (with the mark, or backspace at the start of the text below it) tells
 * OnRtImageDeleteListener.
 */
public class RichTextEditor extends ScrollView {

    private final LinearLayout allLayout;
    private EditText lastFocusEdit;
    private OnRtImageDeleteListener onRtImageDeleteListener;

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String imagePath);
    }

    /**
     * One block of the content: either inputStr (text) or imagePath is set.
     */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lastFocusEdit = createEditText();
        allLayout.addView(lastFocusEdit, editParams());
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener onRtImageDeleteListener) {
        this.onRtImageDeleteListener = onRtImageDeleteListener;
    }

    private LinearLayout.LayoutParams editParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private EditText createEditText() {
        final EditText editText = new EditText(getContext());
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.TOP | Gravity.START);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        editText.setPadding(pad, pad / 2, pad, pad / 2);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = (EditText) v;
                }
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
                        && editText.getSelectionStart() == 0 && editText.getSelectionEnd() == 0) {
                    return onBackspaceAtStart(editText);
                }
                return false;
            }
        });
        return editText;
    }

    private boolean onBackspaceAtStart(EditText editText) {
        int index = allLayout.indexOfChild(editText);
        if (index <= 0) {
            return false;
        }
        View previous = allLayout.getChildAt(index - 1);
        if (previous.getTag() instanceof String) {
            removeImage(previous);
            return true;
        }
        if (previous instanceof EditText) {
            EditText previousEdit = (EditText) previous;
            String previousText = previousEdit.getText().toString();
            previousEdit.setText(previousText + editText.getText());
            allLayout.removeView(editText);
            previousEdit.requestFocus();
            previousEdit.setSelection(previousText.length());
            lastFocusEdit = previousEdit;
            return true;
        }
        return false;
    }

    private void removeImage(View imageItem) {
        String imagePath = (String) imageItem.getTag();
        allLayout.removeView(imageItem);
        if (onRtImageDeleteListener != null) {
            onRtImageDeleteListener.onRtImageDelete(imagePath);
        }
    }

    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void clearAllLayout() {
        allLayout.removeAllViews();
        lastFocusEdit = null;
    }

    public void addEditTextAtIndex(int index, CharSequence editStr) {
        EditText editText = createEditText();
        if (editStr != null && editStr.length() > 0) {
            editText.setText(editStr);
        }
        allLayout.addView(editText, Math.min(index, allLayout.getChildCount()), editParams());
        lastFocusEdit = editText;
    }

    /**
     * Inserts the text (an emoji key) at the cursor of the last focused text block, or as a new
     * block at index when there is none.
     */
    public void addemilEditTextAtIndex(int index, String key) {
        if (lastFocusEdit == null || allLayout.indexOfChild(lastFocusEdit) < 0) {
            addEditTextAtIndex(index, key);
            return;
        }
        Editable editable = lastFocusEdit.getText();
        int start = Math.max(lastFocusEdit.getSelectionStart(), 0);
        int end = Math.max(lastFocusEdit.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), key);
    }

    public void addImageViewAtIndex(int index, final String imagePath) {
        final FrameLayout item = new FrameLayout(getContext());
        item.setTag(imagePath);
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView delete = new TextView(getContext());
        delete.setText("✕");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x80000000);
        delete.setGravity(Gravity.CENTER);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        item.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage(item);
            }
        });
        allLayout.addView(item, Math.min(index, allLayout.getChildCount()),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(getContext()).load(imagePath).into(imageView);
    }

    /**
     * Inserts the image at the cursor of the last focused text block: the text after the cursor
     * moves to a new block below the image.
     */
    public void insertImage(String imagePath, int width) {
        if (lastFocusEdit == null || allLayout.indexOfChild(lastFocusEdit) < 0) {
            addImageViewAtIndex(getLastIndex(), imagePath);
            addEditTextAtIndex(getLastIndex(), "");
            return;
        }
        String text = lastFocusEdit.getText().toString();
        int cursor = Math.max(0, Math.min(lastFocusEdit.getSelectionStart(), text.length()));
        int index = allLayout.indexOfChild(lastFocusEdit);
        lastFocusEdit.setText(text.substring(0, cursor));
        addImageViewAtIndex(index + 1, imagePath);
        addEditTextAtIndex(index + 2, text.substring(cursor));
        lastFocusEdit.requestFocus();
    }

    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData itemData = new EditData();
            if (child instanceof EditText) {
                itemData.inputStr = ((EditText) child).getText().toString();
            } else if (child.getTag() instanceof String) {
                itemData.imagePath = (String) child.getTag();
            } else {
                continue;
            }
            dataList.add(itemData);
        }
        return dataList;
    }
}
