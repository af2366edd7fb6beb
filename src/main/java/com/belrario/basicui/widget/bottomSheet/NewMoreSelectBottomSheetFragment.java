/*
 * Shows a list of items in a dialog pinned to the bottom of the screen and reports the user's
 * choices through OnOptionsSelectListener. A Builder collects colours, texts, height, cancel
 * behaviour and the listener, and create() copies them into the fragment; the items themselves
 * arrive later through setListData. onCreateView sizes the window and initView wires the views,
 * with ListAdapter rendering the same mList that the click handlers and the setSelected methods
 * change. Items take part in selection only when they implement IMoreSelectBottomSheetViewData:
 * tapping a single-select item reports it at once and closes the sheet, while multi-select items
 * toggle and are reported together from the bottom button.
 */
package com.belrario.basicui.widget.bottomSheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.basicui.widget.FixItemListView;
import com.belrario.interfaces.IMoreSelectBottomSheetViewData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic over the item type T; rows whose item does not implement IMoreSelectBottomSheetViewData
 * are still counted and inflated, but their text and check state are not filled in and taps on
 * them are ignored.
 */
public class NewMoreSelectBottomSheetFragment<T> extends DialogFragment {


    protected Context mContext;
    /**
     * Starts as an empty list so the adapter and click handlers have something to read before
     * setListData runs; setListData swaps in the caller's list reference, so later changes to that
     * list show up here.
     */
    private  List<T> mList = new ArrayList<>();
    private View.OnClickListener mBottomListener;
    private  boolean mIsCanceledOnTouchOutside = true;
    private  boolean mIsCanceledonKeyBack = true;
    /**
     * The Builder constructor always overwrites these colour and flag defaults, so the values here
     * only apply to instances made with the no-argument constructor.
     */
    private  int mItemColor = Color.parseColor("#333333");
    private  int mItemSelectColor = Color.parseColor("#E03236");
    private  String mBottomText;
    private  String mTitleText;
    private  int mTitleTextColor = Color.parseColor("#000000");
    private  int mTitleBgColor = Color.parseColor("#FFFFFF");
    private  ListAdapter mAdapter;
    private View rootView;
    private String selectText;
    /**
     * Height in dp; 0 or less makes the window wrap its content, as chosen in onCreateView.
     */
    private  int height = 0;

    /**
     * Leaves every option at its field default, with no listener and no bottom-button listener.
     */
    public NewMoreSelectBottomSheetFragment() {
    }

    /**
     * Copies the Builder's options into this instance; the context is not taken from the Builder
     * but set later in onAttach.
     */
    @SuppressLint("ValidFragment")
    public NewMoreSelectBottomSheetFragment(Builder build) {
        this();
        this.mIsCanceledOnTouchOutside = build.mIsCanceledOnTouchOutside;
        this.mIsCanceledonKeyBack = build.mIsCanceledonKeyBack;
        this.mBottomListener = build.mBottomListener;
        this.mItemColor = build.mItemColor;
        this.mItemSelectColor = build.mItemSelectColor;
        this.mBottomText = build.mBottomText;
        this.optionsSelectListener = build.optionsSelectListener;
        this.mTitleBgColor = build.mTitleBgColor;
        this.mTitleText = build.mTitleText;
        this.mTitleTextColor = build.mTitleTextColor;
        this.height = build.height;
    }

    /**
     * ListAdapter inflates its rows with mContext, so rows can only be built once the fragment is
     * attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    /**
     * Collects the sheet options with chained setters, each returning this; create() builds the
     * fragment from whatever has been set so far.
     */
    public static   class Builder {

        private Context mContext;
        private boolean mIsCanceledOnTouchOutside = true;
        private int mGravity = Gravity.CENTER;
        private boolean mIsCanceledonKeyBack = true;
        private View.OnClickListener mBottomListener;
        private String mBottomText;
        private  int mItemColor = Color.parseColor("#333333");
        private int mItemSelectColor = Color.parseColor("#E03236");
        private String mTitleText;
        private  int mTitleTextColor = Color.parseColor("#000000");
        private  int mTitleBgColor = Color.parseColor("#FFFFFF");
        private  int height = 0;
        /**
         * Listener passed to this Builder; null when the Builder is constructed without one.
         */
        private OnOptionsSelectListener optionsSelectListener;


        public Builder(Context context) {
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
            this.mGravity = Gravity.CENTER;
        }

        public Builder(Context context, OnOptionsSelectListener tip) {
            this.optionsSelectListener = tip;
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;

        }
        //设置是否可以外部点击,点击取消弹窗
        public Builder setCanceledOnTouchOutside(Boolean CanceledOnTouchOutside) {
            // A null argument counts as true, so passing null keeps the default of closing the
            // sheet on an outside touch.
            this.mIsCanceledOnTouchOutside = CanceledOnTouchOutside == null || CanceledOnTouchOutside;
            return this;
        }
        //设置物理返回键，取消弹窗
        public Builder setCanceledonKeyBack(Boolean CanceledonKeyBack) {
            // A null argument counts as true, so passing null keeps the default of closing the
            // sheet with the back key.
            this.mIsCanceledonKeyBack = CanceledonKeyBack == null || CanceledonKeyBack;
            return this;
        }
        public Builder setBottomClickListener(View.OnClickListener BottomListener) {
            this.mBottomListener = BottomListener;
            return this;
        }
        public Builder setTipGravity(int Gravity) {
            this.mGravity = Gravity;
            return this;
        }
        public Builder setBottomText(String text) {
            this.mBottomText = text;
            return this;
        }
        public Builder setItemTextColor(int color) {
            this.mItemColor = color;
            return this;
        }
        /**
         * Height in dp, converted with DensityUtil.dip2px in onCreateView; for example 300 gives a
         * fixed 300dp window, while 0 leaves the window wrapping the list.
         */
        public Builder setViewHeight(int Height){
            this.height = Height;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.mTitleTextColor = color;
            return this;
        }
        public Builder setTitleBgColor(int color) {
            this.mTitleBgColor = color;
            return this;
        }
        public Builder setTitleText(String text){
            this.mTitleText = text;
            return this;
        }
        public Builder setItemTextSelectedColor(int mItemSelectColor) {
            this.mItemSelectColor = mItemSelectColor;
            return this;
        }
        public NewMoreSelectBottomSheetFragment create() {


            // The fragment constructor copies each field, so changing this Builder after create()
            // does not affect the returned fragment.
            return new NewMoreSelectBottomSheetFragment(this);
        }
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Dropping the dialog's own title bar leaves the layout's tv_title as the only heading.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding together with the MATCH_PARENT width lets the sheet span the full
        // screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A positive height is a dp value from setViewHeight; otherwise the window wraps the
        // inflated list.
        if(height > 0){
            attributes.height = DensityUtil.dip2px(height);
        }else{
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // BOTTOM gravity anchors the window to the bottom edge, and the style supplies its enter
        // and exit animations.
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(attributes);
        // An empty ColorDrawable replaces the default dialog background, so only the layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        rootView = inflater.inflate(R.layout.new_more_select_fragment_bottom_sheet_list, container, false);
        // initView looks up children of rootView, so it must run after the inflation above.
        initView();
        return rootView;
    }

    private void initView() {
        TextView titleTv = rootView.findViewById(R.id.tv_title);
        // A null or empty title hides the title view entirely, along with its colour.
        if(!TextUtils.isEmpty(mTitleText)){
            titleTv.setText(mTitleText);
            titleTv.setTextColor(mTitleTextColor);
            titleTv.setVisibility(View.VISIBLE);
        }else{
            titleTv.setVisibility(View.GONE);
        }
        ImageView btnCancel = (ImageView) rootView.findViewById(R.id.cancel_btn);
        // A caller-supplied listener replaces the default close action, so with one set the cancel
        // icon closes the sheet only if that listener dismisses it.
        if (mBottomListener != null) {
            btnCancel.setOnClickListener(mBottomListener);
        } else {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    dismiss();
                }
            });
        }
        // Kept in mAdapter so setListData and the setSelected methods can refresh the list once
        // the view exists.
        mAdapter = new ListAdapter();
        ((FixItemListView)rootView.findViewById(R.id.listview)).setAdapter(mAdapter);
        ((FixItemListView)rootView.findViewById(R.id.listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                // position indexes mList directly because the adapter shows mList in its own
                // order.
                T item = mList.get(position);
                if(item instanceof IMoreSelectBottomSheetViewData){
                    IMoreSelectBottomSheetViewData iMoreSelectBottomSheetViewData = (IMoreSelectBottomSheetViewData) item;
                    // Single-select branch: clears every flag, multi-select ones included, reports
                    // only this item, then closes; for example a tap on position 2 passes [2] and
                    // [item] to the listener.
                    if(iMoreSelectBottomSheetViewData.getIsSingle()){
                        //单选
                        mAdapter.clearSelected();
                        List<T> selectDatas = new ArrayList<T>();
                        selectDatas.add(item);
                        List<Integer> itemPositions = new ArrayList<Integer>();
                        itemPositions.add(position);
                        if(optionsSelectListener != null){
                            optionsSelectListener.onOptionsSelect(itemPositions,selectDatas,NewMoreSelectBottomSheetFragment.this);
                        }
                        // Closes the sheet whether or not a listener was set.
                        dismiss();
                    }else{
                        //多选
                        mAdapter.clearSingleSelected();
                        if(iMoreSelectBottomSheetViewData.getIsSelected()){
                            ((IMoreSelectBottomSheetViewData)mList.get(position)).setIsSelected(false);
                        }else{
                            ((IMoreSelectBottomSheetViewData)mList.get(position)).setIsSelected(true);
                        }
                        // Redraws the rows so the checkbox, colour and boldness follow the flipped
                        // flag.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        ConstraintLayout mLinearLayout = (ConstraintLayout) rootView.findViewById(R.id.main_layout);
        // Whether an outside tap or the back key can close the sheet comes from the Builder; both
        // are true by default.
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        getDialog().setCancelable(mIsCanceledonKeyBack);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key when back-cancel is off keeps it from reaching the
                // dialog; returning false otherwise lets the dialog handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && !mIsCanceledonKeyBack) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        TextView tvBtn = rootView.findViewById(R.id.tv_button);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The bottom button does nothing unless a listener is set; with one, it collects
                // every flagged item in list order, reports them and closes. For example, with
                // items 0 and 3 selected the listener gets [0, 3] and those two items, and with
                // none selected both lists are empty.
                if(optionsSelectListener != null){
                    List<Integer> itemPositions = new ArrayList<>();
                    List<T> selectDatas = new ArrayList<T>();
                    for (int i = 0; i < mList.size(); i++) {
                        T item = mList.get(i);
                        if(item instanceof IMoreSelectBottomSheetViewData){
                            IMoreSelectBottomSheetViewData moreSelectBottomSheetViewData = (IMoreSelectBottomSheetViewData) item;
                            if(moreSelectBottomSheetViewData.getIsSelected()){
                                itemPositions.add(i);
                                selectDatas.add(item);
                            }
                        }
                    }
                    optionsSelectListener.onOptionsSelect(itemPositions,selectDatas,NewMoreSelectBottomSheetFragment.this);
                    dismiss();
                }
            }
        });


    }


    /**
     * 设置列表数据
     * @param mList
     */
    public void setListData(List<T> mList){
        // The adapter reads mList on every call, so notifying it is enough to show the new items;
        // before onCreateView mAdapter is null and the list is picked up when the adapter is
        // built.
        this.mList = mList;
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置选中的item
     * @param selectedIndexs
     */
    public void setSelectedData(List<Integer> selectedIndexs){
        // Only sets flags on the current list, so call it after setListData; items already
        // selected stay selected. Each index must lie within mList, since mList.get throws
        // IndexOutOfBoundsException otherwise.
        if(mList != null && mList.size() > 0 && selectedIndexs != null && selectedIndexs.size() > 0){
            for (int selectedIndex : selectedIndexs) {
                if(mList.get(selectedIndex) instanceof IMoreSelectBottomSheetViewData){
                    ((IMoreSelectBottomSheetViewData)mList.get(selectedIndex)).setIsSelected(true);
                }
            }
        }
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 设置选中的item
     * @param selectedItems
     */
    public void setSelectedDataStr(List<String> selectedItems){
        // Matches on getBottomSheetViewText, scanning the whole list for each string, so every
        // item with equal text gets selected; a null entry in selectedItems throws at item.equals.
        if(mList != null && mList.size() > 0 && selectedItems != null && selectedItems.size() > 0){
            for (String item : selectedItems) {
                for (int i = 0; i < mList.size(); i++) {
                    if(mList.get(i) instanceof IMoreSelectBottomSheetViewData &&  item.equals(((IMoreSelectBottomSheetViewData)mList.get(i)).getBottomSheetViewText()) ){
                        ((IMoreSelectBottomSheetViewData)mList.get(i)).setIsSelected(true);
                    }
                }
            }
        }
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // A dialog that is already showing is dismissed first, and the fragment is added under tag
        // only when its dialog is absent or not showing, using a commit that tolerates state loss.
        if(getDialog() != null && getDialog().isShowing()){
            dismiss();
        }
        if(getDialog() == null || !getDialog().isShowing()){
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        }
    }

    @Override
    public void dismiss() {
        // Always uses the state-loss-tolerant dismissal, so the item and button handlers can close
        // the sheet even after the host activity has saved its state.
        super.dismissAllowingStateLoss();
    }


    /**
     * Reads the fragment's mList field on every call, so it reflects the current list and flags
     * after notifyDataSetChanged.
     */
    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public T getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            T item = getItem(position);
            // A row is inflated only when no recycled view is offered; the holder caches its two
            // child views on the row's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_bottom_sheet_more_select_list_item, parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                // This colour is applied once at inflation, and for interface items it is set
                // again on every bind below.
                holder.textView.setTextColor(mItemColor);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(item instanceof IMoreSelectBottomSheetViewData){
                IMoreSelectBottomSheetViewData iMoreSelectBottomSheetViewData = (IMoreSelectBottomSheetViewData) item;
                String viewText = iMoreSelectBottomSheetViewData.getBottomSheetViewText();
                holder.textView.setText(viewText);
                holder.checkBox.setChecked(iMoreSelectBottomSheetViewData.getIsSelected());
                // Single-select items hide the checkbox, so their selection shows only as coloured
                // bold text.
                if(iMoreSelectBottomSheetViewData.getIsSingle()){
                    holder.checkBox.setVisibility(View.GONE);
                }else{
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
                // Colour and boldness are set on every bind because a recycled row keeps the style
                // of the item it last showed.
                if (iMoreSelectBottomSheetViewData.getIsSelected()) {
                    holder.textView.setTextColor(mItemSelectColor);
                    TextViewUtils.setBoldText(holder.textView,true);
                } else {
                    holder.textView.setTextColor(mItemColor);
                    TextViewUtils.setBoldText(holder.textView,false);
                }
            }


            return convertView;
        }

        /**
         * Clears every item's flag and redraws; the single-select tap calls it before reporting
         * its item.
         */
        public void clearSelected() {
            if (mList != null && mList.size() > 0) {
                for (T item : mList) {
                    if(item instanceof IMoreSelectBottomSheetViewData){
                        IMoreSelectBottomSheetViewData iMoreSelectBottomSheetViewData = (IMoreSelectBottomSheetViewData) item;
                        if(iMoreSelectBottomSheetViewData.getIsSelected()){
                            iMoreSelectBottomSheetViewData.setIsSelected(false);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Clears only the single-select items and leaves multi-select picks intact, so in a mixed
         * list a multi-select tap keeps earlier checks while dropping any single-select highlight.
         */
        public void clearSingleSelected() {
            if (mList != null && mList.size() > 0) {
                for (T item : mList) {
                    if(item instanceof IMoreSelectBottomSheetViewData){
                        IMoreSelectBottomSheetViewData iMoreSelectBottomSheetViewData = (IMoreSelectBottomSheetViewData) item;
                        if(iMoreSelectBottomSheetViewData.getIsSingle()){
                            if(iMoreSelectBottomSheetViewData.getIsSelected()){
                                iMoreSelectBottomSheetViewData.setIsSelected(false);
                            }
                        }

                    }
                }
            }
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView textView;
            CheckBox checkBox;
        }

    }



    /**
     * Listener for this sheet only; each instance keeps the one its Builder supplied.
     */
    private   OnOptionsSelectListener optionsSelectListener;
    /**
     * The listener gets positions and items in matching order plus the sheet that produced them; a
     * single-select tap always sends one entry in each list.
     */
    public interface OnOptionsSelectListener<T> {
        void onOptionsSelect(List<Integer> itemPositions, List<T> selectDatas, NewMoreSelectBottomSheetFragment moreSelectBottomSheetFragment);

    }


}
