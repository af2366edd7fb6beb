/*
 * Shows a horizontal row of text tabs, one per media type, for switching between kinds of house
 * media. addTypeItem rebuilds the tabs from a list of TypeItem and stores each tab's PhotoTypeNew
 * in its view tag. A tap reports a type to the OnItemClickListener and then restyles the row. The
 * two changeState methods do the styling: they mark one tab selected, by type tag or by child
 * position, and reset all the others. Selected tabs get white text on a selected background; the
 * VIDEO tab also gets a left icon whose variant follows the state.
 */
package com.belrario.esf.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.esf.entity.PhotoTypeNew;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;

import java.util.ArrayList;

public class PhotoTypeLayout extends LinearLayout {

    /**
     * Null until set; tabs then report nothing and also do not restyle themselves when tapped,
     * since the restyling sits inside the null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public PhotoTypeLayout(Context context) {
        super(context);
        init();
    }

    public PhotoTypeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoTypeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor so the tabs are laid out side by side.
     */
    private void init(){
        setOrientation(HORIZONTAL);
    }

    /**
     * A null list leaves the current tabs in place; an empty list clears them all.
     */
    public void addTypeItem(ArrayList<TypeItem> typeItemList){
        if (typeItemList==null){
            return;
        }
        removeAllViews();
        int li=typeItemList.size();
        for (int i=0;i<li;i++){
            TypeItem typeItem=typeItemList.get(i);
            final TypeItem item=typeItem;
            final TextView itemView=new TextView(getContext());
            itemView.setTextSize(12);
            // The tag mirrors the item's type and is what changeState(PhotoTypeNew) compares
            // against; VR and HPVR tabs both read VR but keep distinct tags. A null photoType
            // makes this switch throw NullPointerException.
            switch (typeItem.photoType){
                case VR:
                    itemView.setText("VR");
                    itemView.setTag(PhotoTypeNew.VR);
                    break;
                case HPVR:
                    itemView.setText("VR");
                    itemView.setTag(PhotoTypeNew.HPVR);
                    break;
                case XNZX:
                    itemView.setText("虚拟装修");
                    itemView.setTag(PhotoTypeNew.XNZX);
                    break;
                case VIDEO:
                    itemView.setText("视频");
                    itemView.setTag(PhotoTypeNew.VIDEO);
                    break;
                case IMAGE:
                    itemView.setText("图片");
                    itemView.setTag(PhotoTypeNew.IMAGE);
                    break;
                case LAYOUT:
                    itemView.setText("户型");
                    itemView.setTag(PhotoTypeNew.LAYOUT);
                    break;
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);

                    if (mOnItemClickListener!=null){
                        switch (item.photoType){
                            // HPVR taps are reported as VR, and the tapped tab's own type is
                            // then highlighted.
                            case VR:
                            case HPVR:
                                mOnItemClickListener.onItemClick(itemView,PhotoTypeNew.VR);
                                changeState(item.photoType);
                                break;
                            case XNZX:
                                mOnItemClickListener.onItemClick(itemView,PhotoTypeNew.XNZX);
                                changeState(PhotoTypeNew.XNZX);
                                break;
                            case VIDEO:
                                mOnItemClickListener.onItemClick(itemView,PhotoTypeNew.VIDEO);
                                changeState(PhotoTypeNew.VIDEO);
                                break;
                            case IMAGE:
                                mOnItemClickListener.onItemClick(itemView,PhotoTypeNew.IMAGE);
                                changeState(PhotoTypeNew.IMAGE);
                                break;
                            case LAYOUT:
                                mOnItemClickListener.onItemClick(itemView,PhotoTypeNew.LAYOUT);
                                changeState(PhotoTypeNew.LAYOUT);
                                break;
                        }
                    }
                }
            });
            LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity= Gravity.CENTER;
            // Margins put 18dp between neighbours: with three tabs, the first has 9dp on its
            // right, the middle one 9dp on both sides and the last 9dp on its left. A single tab
            // takes the first branch and gets only a right margin.
            if (i==0){
                params.rightMargin= DensityUtil.dip2px(getContext(),9);
            } else if (i==li-1){
                params.leftMargin=DensityUtil.dip2px(getContext(),9);
            } else {
                params.leftMargin=DensityUtil.dip2px(getContext(),9);
                params.rightMargin=DensityUtil.dip2px(getContext(),9);
            }
            itemView.setGravity(Gravity.CENTER);
            itemView.setLayoutParams(params);
            // Added at index i so child positions match list positions, which getItem and
            // changeState(int) rely on.
            addView(itemView,i);
        }
    }


    /**
     * Assumes each child is a TextView, as addTypeItem creates; getChildAt yields null for an
     * out-of-range position, so the cast then returns null.
     */
    public TextView getItem(int position){
        return (TextView) getChildAt(position);
    }

    /**
     * Compares tags by reference, which works for enum constants. Every tab whose tag matches is
     * selected, so duplicate types light up together, and a type with no tab leaves all tabs in
     * the default look.
     */
    public void changeState(PhotoTypeNew photoType){
        int li=getChildCount();
        for (int i=0;i<li;i++){
            TextView textView=getItem(i);
            if (photoType==textView.getTag()){
                // Only the VIDEO tab carries an icon, switched between its selected and default
                // variants with 2dp padding; all other tabs have their drawables cleared.
                if (textView.getTag()==PhotoTypeNew.VIDEO){
                    textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_photo_video_sel), null, null, null);
                    textView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 2));
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchhouse_bg_photo_type_video_sel));
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchhouse_bg_photo_type_sel));
                }
                // Text colour is set in both branches: white when selected, grey otherwise.
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if (textView.getTag()==PhotoTypeNew.VIDEO){
                    textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_photo_video_def), null, null, null);
                    textView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 2));
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchhouse_bg_photo_type_video_def));
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchhouse_bg_photo_type_def));
                }
                textView.setTextColor(Color.parseColor("#515151"));
            }
        }
    }

    /**
     * Applies the same styling keyed by child index instead of type; a position outside 0..count-1
     * leaves every tab in the default look.
     */
    public void changeState(int position){
        int li=getChildCount();
        for (int i=0;i<li;i++){
            TextView textView=getItem(i);
            PhotoTypeNew type= (PhotoTypeNew) textView.getTag();
            if (position==i){
                if (textView.getTag()==PhotoTypeNew.VIDEO){
                    textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_photo_video_sel), null, null, null);
                    textView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 2));
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchhouse_bg_photo_type_video_sel));
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchhouse_bg_photo_type_sel));
                }
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if (textView.getTag()==PhotoTypeNew.VIDEO){
                    textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_photo_video_def), null, null, null);
                    textView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 2));
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchhouse_bg_photo_type_video_def));
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchhouse_bg_photo_type_def));
                }
                textView.setTextColor(Color.parseColor("#515151"));
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener=onItemClickListener;
    }

    /**
     * Holds the type that decides a tab's text, its tag and the value it reports when tapped.
     */
    public static class TypeItem {
        public PhotoTypeNew photoType;

        public TypeItem(PhotoTypeNew type){
            this.photoType=type;
        }
    }

    /**
     * Receives the tapped tab view and the type it reports.
     */
    public interface OnItemClickListener{
        void onItemClick(View view,PhotoTypeNew photoType);
    }
}
