/*
 * Wraps one inflated list row, keeps itself in that row's tag, and offers chainable setters that
 * find a child view by id and set its text, color, visibility, image, listener or checked state.
 * getViewHodler inflates and tags a new holder when no recycled row is given, and otherwise takes
 * the holder back from the recycled row's tag. Rows passed back in must therefore have been
 * created here. Each setter returns this so several updates can be chained on one row, and several
 * of them skip null or empty input, leaving the view's earlier state in place.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrario.inspection.constant.InspectionApplication;

/**
 * 通用的ViewHodler
 *
 */
public class ComViewHolder {

    private SparseArray<View> mViews;
    private View mContentView;

    /**
     * Inflates against parent without attaching, so the layout's own layout parameters are kept,
     * then stores itself in the tag for getViewHodler to find on reuse.
     */
    private ComViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mViews = new SparseArray<View>();
        mContentView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mContentView.setTag(this);
    }

    /**
     * A non-null contentView's tag is cast straight to ComViewHolder, so a row tagged with
     * anything else throws ClassCastException.
     */
    public static ComViewHolder getViewHodler(Context context, View contentView, ViewGroup parent, int layoutId, int position) {
        if (contentView == null) {
            return new ComViewHolder(context, parent, layoutId, position);
        } else {
            return (ComViewHolder) contentView.getTag();
        }
    }



    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mContentView.findViewById(viewId);
        }
        return (T) view;
    }


    public View getContentView() {
        return mContentView;
    }


    /**
     * Null or empty text is skipped, so the view keeps whatever it showed before, including text
     * from an earlier item on a recycled row.
     */
    public ComViewHolder setText(int viewId, String text) {
        TextView v = getView(viewId);
        if (!TextUtils.isEmpty(text)) {
            v.setText(text);
        }
        return this;
    }

    public ComViewHolder setText(int viewId, Spannable text) {
        TextView v = getView(viewId);
        if (!TextUtils.isEmpty(text)) {
            v.setText(text);
        }
        return this;
    }

    public ComViewHolder setTextListener(int viewId, View.OnClickListener listener) {
        TextView v = getView(viewId);
        if (listener != null) {
            v.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * @param position 0,1,2,3 : left,top,right,bottom
     */
    public ComViewHolder setDrawable(int id, int resId, int position) {

        Drawable d = InspectionApplication.applicationContext.getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's existing bounds, so it is sized to its minimum
        // width and height first; a position outside 0 to 3 changes nothing.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        TextView tv = getView(id);
        if (position == 0) {
            tv.setCompoundDrawables(d, null, null, null);
        } else if (position == 1) {
            tv.setCompoundDrawables(null, d, null, null);
        } else if (position == 2) {
            tv.setCompoundDrawables(null, null, d, null);
        } else if (position == 3) {
            tv.setCompoundDrawables(null, null, null, d);
        }
        return this;
    }

    /**
     * color is a color resource id, resolved through the application context's resources, not an
     * ARGB value.
     */
    public ComViewHolder setTextColor(int viewId, int color) {
        TextView v = getView(viewId);
        v.setTextColor(InspectionApplication.applicationContext.getResources().getColor(color));
        return this;
    }


    /**
     * GONE rather than INVISIBLE, so a hidden view takes no space; a null isVisible throws
     * NullPointerException on unboxing.
     */
    public ComViewHolder setVisibility(int viewId, Boolean isVisible) {
        if (isVisible) {
            getView(viewId).setVisibility(View.VISIBLE);
        } else {
            getView(viewId).setVisibility(View.GONE);
        }
        return this;
    }

    public ComViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * A null listener leaves any listener already on the view in place.
     */
    public ComViewHolder setListener(int viewId, View.OnClickListener listener) {
        if (listener != null) {
            getView(viewId).setOnClickListener(listener);
        }
        return this;
    }

    public ComViewHolder setImageResources(int viewId, int resId) {
        ImageView img = getView(viewId);
        img.setImageResource(resId);
        return this;
    }

    public ComViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView img = getView(viewId);
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
        }
        return this;
    }

    public ComViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView img = getView(viewId);
        if (drawable != null) {
            img.setImageDrawable(drawable);
        }
        return this;
    }

    public ComViewHolder setImageListener(int viewId, View.OnClickListener listener) {
        ImageView img = getView(viewId);
        if (listener != null) {
            img.setOnClickListener(listener);
        }
        return this;
    }

    public ComViewHolder setCheckBoxText(int viewId, String text) {
        CheckBox cb = getView(viewId);
        if (!TextUtils.isEmpty(text)) {
            cb.setText(text);
        }
        return this;
    }

    /**
     * A null isCheck throws NullPointerException when unboxed; the same holds for
     * setRadioButtonChecked.
     */
    public ComViewHolder setCheckBoxChecked(int viewId, Boolean isCheck) {
        CheckBox cb = getView(viewId);
        cb.setChecked(isCheck);
        return this;
    }

    public ComViewHolder setRadioButtonText(int viewId, String text) {
        RadioButton rb = getView(viewId);
        if (!TextUtils.isEmpty(text)) {
            rb.setText(text);
        }
        return this;
    }

    public ComViewHolder setRadioButtonChecked(int viewId, Boolean isCheck) {
        RadioButton rb = getView(viewId);
        rb.setChecked(isCheck);
        return this;
    }

}
