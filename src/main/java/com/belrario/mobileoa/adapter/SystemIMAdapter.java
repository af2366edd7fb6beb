/*
 * Binds the host activity's list of system-message entities to a list view, choosing one of two
 * row holders for each item by its imType. The adapter keeps no list of its own: count, items and
 * view types are read live from the activity's mIMEntityList, so the activity must notify the
 * adapter after changing that list. getView sends each row to the four-argument getView. That
 * method either builds a fresh holder by reflection and lets it inflate a row, or takes the holder
 * from a recycled view's tag. It then hands the holder the current entity and position and asks it
 * to fill its views.
 */
package com.belrario.mobileoa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrario.inspection.util.IntentUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.activity.SystemImActivity;
import com.belrario.mobileoa.activity.SystemMessageDetailsActivity;
import com.belrario.mobileoa.entity.SystemIMEntity;
import com.belrario.mobileoa.holder.SystemHolder;

public class SystemIMAdapter extends BaseAdapter {


    /**
     * Type codes compared against SystemIMEntity.getImType(). Each one is also an index into
     * holderClasses, so the values must stay 0 and 1 in that array's order.
     */
    public static final int MESSAGE_TEXT = 0;
    public static final int MESSAGE_IMG_TEXT = 1;

    public Context mContext;
    private SystemImActivity mImActivity;

    /**
     * Ordered so that index equals type code: index 0 (MESSAGE_TEXT) is TextHolder and index 1
     * (MESSAGE_IMG_TEXT) is ImgTextHolder. The array length is the view type count, so a new
     * message type needs a new entry here.
     */
    private Class<? extends SystemHolder>[] holderClasses = new Class[]{
            TextHolder.class, ImgTextHolder.class
    };

    @Override
    public int getViewTypeCount() {
        return holderClasses.length;
    }


    public SystemIMAdapter(Context mContext, SystemImActivity activity) {
        this.mContext = mContext;
        this.mImActivity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // With no activity, no list or an empty list this reports MESSAGE_TEXT; otherwise it
        // reports the entity's own imType. The list view uses this value to hand back only convert
        // views of the same type.
        return mImActivity != null && mImActivity.mIMEntityList != null
                && mImActivity.mIMEntityList.size() > 0 ? mImActivity.mIMEntityList.get(position)
                .getImType() : MESSAGE_TEXT;
    }

    @Override
    public int getCount() {
        return mImActivity != null && mImActivity.mIMEntityList != null ? mImActivity.mIMEntityList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mImActivity.mIMEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SystemIMEntity messageEntity = mImActivity.mIMEntityList.get(position);

        switch (messageEntity.getImType()) {
            case MESSAGE_TEXT:
                convertView = getView(messageEntity, convertView, holderClasses[messageEntity.getImType()], position);
                break;
            case MESSAGE_IMG_TEXT:
                convertView = getView(messageEntity, convertView, holderClasses[messageEntity.getImType()], position);
                break;

            // Any other imType lands here, and the incoming convertView is returned unchanged.
            default:
                break;
        }

        return convertView;
    }

    /**
     * Creates a holder through its no-argument constructor. On a reflection exception the stack
     * trace is printed and null is returned.
     */
    private static SystemHolder newHolder(Class<? extends SystemHolder> clas) {

        SystemHolder holder = null;
        try {

            holder = clas.newInstance();
        } catch (InstantiationException e) {

            e.printStackTrace();
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        }
        return holder;
    }

    /**
     * A null view means there is no row to recycle, so a new holder inflates one. Otherwise the
     * holder comes from the view's tag, which matches holderClass because recycled rows stay
     * within one view type. Entity and position are set on every call because a reused holder
     * still carries the previous row's data.
     */
    public View getView(SystemIMEntity msg, View view, Class<? extends SystemHolder> holderClass, int position) {
        SystemHolder holder;
        if (view == null) {
            holder = newHolder(holderClass);
            view = holder.inflaterViews(msg, this);
        } else holder = (SystemHolder) view.getTag();
        holder.mIMEntity = msg;
        holder.position = position;
        holder.setViewsContent();
        return view;
    }


    public static class ImgTextHolder extends SystemHolder {

        @Override
        public View inflaterViews(SystemIMEntity msg, SystemIMAdapter adapter) {
            View convertView = super.inflaterViews(msg, adapter);
            // The image-text body is inflated without a parent and added into the base row's
            // view_content container. A tap reports the click to DSAgent and then opens the
            // message details screen.
            View content = View.inflate(mContext, R.layout.view_system_img_text_list, null);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    IntentUtil.gotoActivity(mContext, SystemMessageDetailsActivity.class);
                }
            });

            view_content.addView(content);
            return convertView;
        }

        @Override
        public void setViewsContent() {
            super.setViewsContent();
        }
    }


    public static class TextHolder extends SystemHolder {

        @Override
        public View inflaterViews(SystemIMEntity msg, SystemIMAdapter adapter) {
            View convertView = super.inflaterViews(msg, adapter);
            // Text rows add only the text layout to view_content and attach no click handling.
            View content = View.inflate(mContext, R.layout.view_txt_layout, null);
            view_content.addView(content);
            return convertView;
        }

        @Override
        public void setViewsContent() {
            super.setViewsContent();
        }
    }
}
