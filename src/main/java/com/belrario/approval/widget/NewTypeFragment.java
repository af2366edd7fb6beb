/*
 * A list-picker dialog that shows a list of strings, an optional title and an optional highlighted
 * row, and reports the tapped row index or a cancel through onExpandListaner. Callers take the
 * shared instance from getInstance and set the list, title, selected index and listener before its
 * view is built, because createContentView reads those fields then. onDestroy clears the shared
 * reference only when it still points to this instance, so a later getInstance builds a new
 * dialog.
 */
package com.belrario.approval.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.config.ApprovalApplication;
import com.belrario.base.activity.AppBaseDialogFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NewTypeFragment extends AppBaseDialogFragment{

    private ListView view_list;
    private TypeFragmentApapter mTypeFragmentApapter;
    private onExpandListaner mListance = null;
    private List<String> mList = new ArrayList<>();

    private View view_parent;
    private ImageView txt_cancel;
    private TextView title;
    private String titleStr;

    /**
     * One shared instance per process. The list, title, selection and listener set by one caller
     * stay in place for the next getInstance caller until overwritten or the dialog is destroyed.
     */
    private static NewTypeFragment mApplyFragment;
    public static NewTypeFragment getInstance() {
        if (mApplyFragment == null) {
            mApplyFragment = new NewTypeFragment();
        }
        return mApplyFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mApplyFragment == this) {
            mApplyFragment = null;
        }
    }

    public NewTypeFragment() {
        super();
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        view_parent = inflater.inflate(R.layout.frament_new_type, null);
        findViews();
        init();
        widgetListener();
        return view_parent;
    }

    public interface onExpandListaner {
        void onOk(int index);
        void onCancel();
    }

    /**
     * Every dismiss also calls onCancel, so the close button and a touch outside reach onCancel
     * through it. An item tap closes through super.dismiss and reports only onOk.
     */
    @Override public void dismiss() {
        super.dismiss();
        if (mListance != null) {
            mListance.onCancel();
        }
    }

    public void setList(List<String> mList) {
        this.mList = mList;
    }

    public void setListance(onExpandListaner mLis) {
        this.mListance = mLis;
    }

    private void findViews() {
        view_list = view_parent.findViewById(R.id.apply_expand_view_list);
        txt_cancel = view_parent.findViewById(R.id.close);
        title = view_parent.findViewById(R.id.title);
    }

    /**
     * A null or empty list skips setData on the adapter, and an empty titleStr leaves the title
     * view with the text it had after inflation.
     */
    private void init() {
        mTypeFragmentApapter = new TypeFragmentApapter();
        view_list.setAdapter(mTypeFragmentApapter);
        if (mList != null && mList.size() > 0) {
            mTypeFragmentApapter.setData(mList);
        }
        if(!TextUtils.isEmpty(titleStr)){
            title.setText(titleStr);
        }
    }

    private void widgetListener() {
        view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // With no listener set, a tap neither reports nor closes. onOk runs before the dialog
            // closes.
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                if (mListance != null) {
                    mListance.onOk(position);
                    NewTypeFragment.super.dismiss();
                }
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            // Closes only when a listener is set, so with none this button does nothing.
            @Override public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mListance != null) {
                    dismiss();
                }
            }
        });
    }

    public void setTitleStr(String titleStr){
        this.titleStr = titleStr;
    }

    /**
     * -1 means no row is highlighted. Any other value highlights the row at that position.
     */
    private int selIndex = -1;
    public void setSelIndex(int mindex){
        selIndex = mindex;
    }

    public class TypeFragmentApapter extends BaseAdapter<String> {

        /**
         * Inflates a new row on every call and reads its text from the outer mList. With selIndex
         * 2, row 2 gets the highlight color and bold text, and every other row gets the plain
         * color with bold turned off. With selIndex -1, rows only get the plain color and their
         * bold state is left as inflated.
         */
        @Override public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(ApprovalApplication.getInstance().mApplication, R.layout.item_view_new_type, null);
            TextView textView = view.findViewById(R.id.apply_expand_txt_expand);
            textView.setText(mList.get(i));
            if(selIndex != -1){
                if(selIndex == i){
                    textView.setTextColor(Color.parseColor("#E03236"));
                    TextViewUtils.setBoldText(textView);
                }else{
                    textView.setTextColor(Color.parseColor("#333333"));
                    TextViewUtils.setBoldText(textView,false);
                }
            }else{
                textView.setTextColor(Color.parseColor("#333333"));
            }
            return view;
        }
    }
}
