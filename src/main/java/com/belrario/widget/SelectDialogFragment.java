/*
 * Shows a list of strings in a bottom-anchored dialog and reports the user's single or multiple
 * choice through OnSelectCallBack. The caller configures it with setters: setContext and
 * setIsSingSelect must come before setDatas, because setDatas builds the MutiSelectAdapter from
 * those values. setDatas must also run before setSelect, setSelectSp and showing the dialog, since
 * those paths use mAdapter. On submit the stored type and the adapter's selection are passed to
 * the callback and the dialog closes. Cancel closes it without any callback.
 */
package com.belrario.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectDialogFragment extends DialogFragment implements View.OnClickListener {
    private RelativeLayout mRvTopBar;
    private Button mBtnCancel;
    private TextView mTvTitle;
    private Button mBtnSubmit;
    private ListView mListview;
    private List<String> mList=new ArrayList<>();
    private OnSelectCallBack mOnSelectCallBack;
    private MutiSelectAdapter mAdapter;
    private Context mContext;
    /**
     * Copied into the adapter when setDatas runs and read again on submit, so changing it after
     * setDatas makes the list and the callback disagree on the mode.
     */
    private boolean isSingSelect;//是否是单选
    /**
     * Opaque value passed back unchanged as the first callback argument.
     */
    private int type;


    public static SelectDialogFragment newInstance(){
        return new SelectDialogFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is added, which is why it sits at the top of
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window=getDialog().getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.BOTTOM;//设置Fragment在底部
        lp.windowAnimations=R.style.BottomDialogAnimation;//设置动画
        window.setAttributes(lp);
        // An empty ColorDrawable is transparent, so it replaces the default dialog frame and only
        // the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        View view=inflater.inflate(R.layout.fragment_select_dialog,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRvTopBar = (RelativeLayout) view.findViewById(R.id.rv_top_bar);
        mBtnCancel = (Button) view.findViewById(R.id.btnCancel);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mBtnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        mListview = (ListView) view.findViewById(R.id.listview);
        mBtnCancel.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // Binds whatever adapter exists now, so setDatas has to have run already; a later setDatas
        // builds a new adapter that this ListView never receives.
        mListview.setAdapter(mAdapter);
    }

    /**设置是否是单选*/
    public void setIsSingSelect(boolean isSingSelect){
        this.isSingSelect=isSingSelect;
    }

    public void setContext(Context mContext){
        this.mContext=mContext;
    }

    public void setType(int type){
        this.type=type;
    }

    /**
     * Always builds a fresh adapter, so earlier selections are dropped.
     */
    public void setDatas(List<String> list){
        this.mList=list;
        setAdapter();
    }

    /**
     * The adapter keeps this array itself, so row taps later write into the caller's array.
     */
    public void setSelectSp(SparseBooleanArray sp){
        mAdapter.setSelects(sp);
    }

    public void setSelect(int position){
        mAdapter.setSelectPosition(position);
    }

    public void setSelectCallBack(OnSelectCallBack cb){
        this.mOnSelectCallBack=cb;
    }

    private void setAdapter(){
        mAdapter=new MutiSelectAdapter(mContext,mList,isSingSelect);
    }

    /**
     * Single mode reports selectPosition, which is -1 if no row was tapped or preset. Multi mode
     * reports the adapter's map. The dialog is dismissed after submit even when no callback is
     * set.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId()==R.id.btnCancel){
            dismiss();
        }else if (v.getId()==R.id.btnSubmit){
            if (isSingSelect){
                if (mOnSelectCallBack !=null)
                    mOnSelectCallBack.selectCallBack(type,mAdapter.getSelectPosition());
            }else{
                if (mOnSelectCallBack !=null)
                    mOnSelectCallBack.selectCallBack(type,mAdapter.getSelectValues());
            }
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Only one overload fires per submit, chosen by isSingSelect: the int form in single mode, the
     * SparseBooleanArray form otherwise.
     */
    public interface OnSelectCallBack{
        void selectCallBack(int type,SparseBooleanArray map);
        void selectCallBack(int type,int selectPosition);
    }

    public class MutiSelectAdapter extends BaseAdapter<String>{
        /**
         * Holds only checked positions, because unchecking calls delete rather than storing false,
         * so its keys are exactly the selected rows.
         */
        public SparseBooleanArray map=new SparseBooleanArray();
        /**
         * -1 never equals a row index, so no row is highlighted until one is chosen.
         */
        int selectPosition=-1;
        String selectValues;
        String selectValuesStr;
        private boolean isSingSelect;

        public MutiSelectAdapter(Context context, List<String> list,boolean isSingle) {
            mInflater= LayoutInflater.from(context);
            this.mContext=context;
            this.mList=list;
            this.isSingSelect=isSingle;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every branch below sets both the text colour and the icon to
            // overwrite the previous row's state.
            if(convertView==null){
                convertView=mInflater.inflate(R.layout.select_item_muti_select,null);
            }

            TextView title= (TextView) ViewHolder.get(convertView, R.id.title);
            ImageView checkBox = (ImageView) ViewHolder.get(convertView, R.id.checkBox);
            title.setText(mList.get(position));

            if (!isSingSelect){
                if(map.get(position,false)==true){ //选中状态
                    title.setTextColor(mContext.getResources().getColor(R.color.C1_blue));
                    checkBox.setImageResource(R.mipmap.gou_selected);
                }else{
                    title.setTextColor(mContext.getResources().getColor(R.color.text_font_c2));
                    checkBox.setImageResource(R.mipmap.gou_normal);
                }
            }else {
                if (selectPosition==position){
                    title.setTextColor(mContext.getResources().getColor(R.color.C1_blue));
                    checkBox.setImageResource(R.mipmap.gou_selected);
                }else {
                    title.setTextColor(mContext.getResources().getColor(R.color.text_font_c2));
                    checkBox.setImageResource(R.mipmap.gou_normal);
                }
            }
            // The listener is attached again on every bind so the captured position matches the
            // row now shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (!isSingSelect){
                        // Tapping row 3 twice runs put(3, true) and then delete(3), leaving the
                        // map as it was.
                        if(map.get(position, false)==true){
                            map.delete(position);
                        }else{
                            map.put(position, true);
                        }
                        notifyDataSetChanged();
                    }else {
                        // Tapping the already selected row keeps it selected; tapping another row
                        // moves the single highlight there.
                        setSelectPosition(position);
                    }
                }
            });

            return convertView;
        }

        public void setSelectPosition(int position){
            this.selectPosition=position;
            // Redraws every visible row so the old highlight is cleared.
            notifyDataSetChanged();
        }

        public void setSelects(SparseBooleanArray sp){
            this.map=sp;
            notifyDataSetChanged();
        }

        public int getSelectPosition(){
            return selectPosition;
        }
        public SparseBooleanArray getSelectValues(){
            return map;
        }
    }
}
