/*
 * Shows a titled list of DictItems and reports the tapped one through EventBus. newInstance puts a
 * SelectDialogFragmentEntity in the fragment arguments. createContentView reads it back and passes
 * the inflated view to initView, which copies the entity's items into mLists and binds
 * SelectAdapter. A row tap posts an EventMsgEntity built from the entity's type and the item's
 * name and value, then dismisses. The cancel view only dismisses. initView, the adapter and the
 * click handler all use mLists, so rows and clicks refer to the same list.
 */
package com.belrario.esf.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.esf.R;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.BaseDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典表
 */
public class SelectDialogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener{

    private TextView middleTitle;
    private ListView listview;
    private List<DictItems> mLists;
    private TextView tv_cancle;


    private SelectDialogFragmentEntity entity;
    /**
     * The entity is stored under "argValue", the same key createContentView reads. Because
     * putSerializable is used, the entity and everything it holds must be Serializable.
     */
    public static SelectDialogFragment newInstance(SelectDialogFragmentEntity entity) {
        SelectDialogFragment fragment = new SelectDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("argValue", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.layout_select_dialogfragment, null);
        setCancelableOnTouchOutside(true);
        // This must run before initView, which reads entity. If entity is null, the title keeps
        // its layout text and the list stays empty.
        entity = (SelectDialogFragmentEntity) getArguments().getSerializable("argValue");
        initView(view);
        return view;
    }


    private void initView(View view){
        middleTitle = (TextView) view.findViewById(R.id.title);
        listview = view.findViewById(R.id.list);
        tv_cancle = view.findViewById(R.id.tv_cancle);

        // A fresh list is made on each call, so mLists is non-null from here on. The null check in
        // getCount only matters before the view is built.
        mLists = new ArrayList<>();

        if (entity!= null){
            if (!TextUtils.isEmpty(entity.getMiddleTitle())){
                middleTitle.setText(entity.getMiddleTitle());
            }
            if (entity.getmList() != null && entity.getmList().size()>0){
                mLists.clear();
                mLists.addAll(entity.getmList());
                /*if item大于3个，listview高度固定 下面两行需要保留*/
                if (entity.getmList().size()>=4){
                    // For example, 3 items take the else branch and wrap their content, while 4
                    // items get a fixed DensityUtil.dip2px(200) height and scroll inside it.
                    listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(200)));
                }else {
                    listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }

        listview.setAdapter(new SelectAdapter());
        listview.setOnItemClickListener(this);
        tv_cancle.setOnClickListener(this);

    }

    class SelectAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mLists ==null ? 0 : mLists.size() ;
        }

        @Override
        public Object getItem(int position) {
            // getView and onItemClick read rows directly from mLists. getItem returns null,
            // getItemId returns 0, and the id passed to onItemClick goes unused.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = inflater.inflate(R.layout.item_select_dialogfragment,parent,false);
            }
            TextView aaa = ViewHolder.get(convertView, android.R.id.text1);
            // Concatenating with an empty string always yields a String, so a null name appears as
            // the text null.
            aaa.setText(""+mLists.get(position).getName());
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }

    //点击选中事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        if(mLists!=null && mLists.size()>0){
            // entity is non-null here because mLists is only filled from it. The item value is
            // turned into a String by concatenation.
            EventMsgEntity eventMsgEntity = new EventMsgEntity(entity.getType(),mLists.get(position).getName(),""+mLists.get(position).getValue());
            EventBus.getDefault().post(eventMsgEntity);
        }
        dismiss();
    }
}
