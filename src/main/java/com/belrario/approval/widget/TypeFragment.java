/*
 * A list-picker dialog with a close button: it shows the strings from setList and reports the
 * tapped row index through onOk or a close through onCancel. The shared instance comes from
 * getInstance, and the caller sets the list and listener before the view is built, because
 * createContentView reads them then. onDestroy clears the shared reference only while it still
 * points to this instance, so a later getInstance builds a new dialog.
 */
package com.belrario.approval.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.config.ApprovalApplication;
import com.belrario.base.activity.AppBaseDialogFragment;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class TypeFragment extends AppBaseDialogFragment{

    private ListView view_list;
    private TypeFragmentApapter mTypeFragmentApapter;
    private onExpandListaner mListance = null;
    private List<String> mList = new ArrayList<>();

    private TextView txt_cancel;
    private View view_parent;
    /**
     * One shared instance until it is destroyed. The list and listener set by one caller stay in
     * place for the next getInstance caller until overwritten or the instance is destroyed.
     */
    private static TypeFragment mApplyFragment;
    public static TypeFragment getInstance() {
        if (mApplyFragment == null) {
            mApplyFragment = new TypeFragment();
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

    public TypeFragment() {
        super();
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        view_parent = inflater.inflate(R.layout.frament_my_apply_dialog, null);
        findViews();
        init();
        widgetListener();
        return view_parent;
    }

    public interface onExpandListaner {
        void onOk(int index);
        void onCancel();
    }

    public void setList(List<String> mList) {
        this.mList = mList;
    }

    public void setListance(onExpandListaner mLis) {
        this.mListance = mLis;
    }

    private void findViews() {
        view_list = view_parent.findViewById(R.id.apply_expand_view_list);
        txt_cancel = view_parent.findViewById(R.id.apply_expand_txt_cancel);
    }

    /**
     * A null or empty mList skips setData on the adapter.
     */
    private void init() {
        mTypeFragmentApapter = new TypeFragmentApapter();
        view_list.setAdapter(mTypeFragmentApapter);
        if (mList != null && mList.size() > 0) {
            mTypeFragmentApapter.setData(mList);
        }
    }

    private void widgetListener() {
        view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // With no listener, a tap neither reports nor closes. onOk is called before dismiss.
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                if (mListance != null) {
                    mListance.onOk(position);
                    dismiss();
                }
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            // The order is the reverse of an item tap: dismiss runs first and onCancel after. With
            // no listener, the button does nothing.
            @Override public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mListance != null) {
                    dismiss();
                    mListance.onCancel();
                }
            }
        });
    }

    public class TypeFragmentApapter extends BaseAdapter<String> {

        /**
         * Inflates a new row on every call, using ApprovalApplication's mApplication, and reads
         * the text from the outer mList. No row gets selected styling here.
         */
        @Override public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(ApprovalApplication.getInstance().mApplication, R.layout.item_view_type, null);
            TextView textView = view.findViewById(R.id.apply_expand_txt_expand);
            textView.setText(mList.get(i));
            return view;
        }
    }
}
