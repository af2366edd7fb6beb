/*
 * Backs a list of school degree entries, binding each SchoolList record to one reusable row of
 * labelled fields. Rows are recycled through a holder stored as the view's tag. Most text fields
 * show "--" when empty. The admissions-guide and entrance-points fields show "查看" and, when
 * tapped, open a web page or a one-photo preview. Callers supply data through addItems, which
 * replaces the rows on a pull-down refresh or appends them otherwise, then redraws; the divider
 * under the final row is hidden.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.basicui.widget.TitleDesView;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.ralravik.basicentity.esfEntity.SchoolList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学位信息列表adapter
 */
public class EsfDegreeInfoListAdapter extends BaseAdapter {

    Context context;
    /**
     * Backing rows; only addItems changes this list, and getCount, getItem and getView all read it
     * directly.
     */
    List<SchoolList> list=new ArrayList<>();

    public EsfDegreeInfoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SchoolList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the record and shift
        // when a pull-down refresh replaces the data.
        return position;
    }

    /**
     * Caches the child views of one inflated row so a recycled row can be rebound without
     * repeating the findViewById lookups.
     */
    class RecordViewHolder {
        private TextView mNameSchool;
        private TitleDesView mSchoolNature;
        private TitleDesView mLearningType;
        private TitleDesView mSchoolRegistration;
        private TitleDesView mSchoolRules;
        private TitleDesView mRecruitStudentsGuide;
        private TitleDesView mEntranceIntegrtion;
        private TitleDesView mSchoolCharacteristic;
        private TitleDesView mRentDegreeSchool;
        private TitleDesView mSaleDegreeSchool;
        private TitleDesView mAddressSchool;
        private View line;

        public RecordViewHolder(View view) {
            mNameSchool = view.findViewById(R.id.name_school);
            mSchoolNature = view.findViewById(R.id.school_nature);
            mLearningType = view.findViewById(R.id.learning_type);
            mSchoolRegistration = view.findViewById(R.id.school_registration);
            mSchoolRules = view.findViewById(R.id.school_rules);
            mRecruitStudentsGuide = view.findViewById(R.id.recruit_students_guide);
            mEntranceIntegrtion = view.findViewById(R.id.entrance_integrtion);
            mSchoolCharacteristic = view.findViewById(R.id.school_characteristic);
            mRentDegreeSchool = view.findViewById(R.id.rent_degree_school);
            mSaleDegreeSchool = view.findViewById(R.id.sale_degree_school);
            mAddressSchool = view.findViewById(R.id.address_school);
            line = view.findViewById(R.id.line);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder recordViewHolder;
        if (convertView == null) {
            // First use of a row: inflate it and keep the holder as the view's tag so a later
            // recycled view can fetch it back in the else branch.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_degree_info, null);
            recordViewHolder = new RecordViewHolder(convertView);
            convertView.setTag(recordViewHolder);
        } else {
            recordViewHolder = (RecordViewHolder) convertView.getTag();
        }
        if (recordViewHolder != null){
            // Clears the address on the reused row before binding; it is set again further down
            // from the current record.
            recordViewHolder.mAddressSchool.setValue("");
        }

        SchoolList schoolListBean = list.get(position);
        recordViewHolder.mNameSchool.setText(TextUtils.isEmpty(schoolListBean.getName()) ? "--" : schoolListBean.getName());
        recordViewHolder.mSchoolNature.setValue(TextUtils.isEmpty(schoolListBean.getNatureType()) ? "--" : schoolListBean.getNatureType());
        recordViewHolder.mLearningType.setValue(TextUtils.isEmpty(schoolListBean.getType()) ? "--" : schoolListBean.getType());
        // The rank is passed through unchanged, with no "--" fallback unlike the neighbouring
        // fields.
        recordViewHolder.mSchoolRegistration.setValue(schoolListBean.getRank());
        recordViewHolder.mSchoolRules.setValue(TextUtils.isEmpty(schoolListBean.getSystem()) ? "--" : schoolListBean.getSystem());
        // "查看" only signals that an entrance-points image path exists; the path itself is read in
        // the click handler below.
        recordViewHolder.mEntranceIntegrtion.setValue(TextUtils.isEmpty(schoolListBean.getRxjf()) ? "--" : "查看");
        recordViewHolder.mSchoolCharacteristic.setValue(TextUtils.isEmpty(schoolListBean.getFeature()) ? "--" : schoolListBean.getFeature());
        // A count of zero shows "--", otherwise the number gets the suffix "条", so 3 becomes "3条".
        recordViewHolder.mRentDegreeSchool.setValue(schoolListBean.getOnRentXwCount() == 0?"--":schoolListBean.getOnRentXwCount() + "条");
        recordViewHolder.mSaleDegreeSchool.setValue(schoolListBean.getOnRentCount() == 0?"--":schoolListBean.getOnRentCount()+ "条");
        recordViewHolder.mAddressSchool.setValue(TextUtils.isEmpty(schoolListBean.getAddr()) ? "--" : schoolListBean.getAddr());
        recordViewHolder.mRecruitStudentsGuide.setValue(TextUtils.isEmpty(schoolListBean.getZsjj()) ? "--" : "查看");
        // Listeners are replaced on every bind and capture this position's record, so a recycled
        // row always acts on its current data.
        recordViewHolder.mRecruitStudentsGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Routes to "/esf/web" with the guide string as the url extra and a fixed title;
                // the empty-string concatenation passes it as a String.
                ARouter.getInstance().build("/esf/web").withSerializable("url",""+schoolListBean.getZsjj()).withSerializable("title","招生简章")
                .navigation();
            }
        });
        recordViewHolder.mEntranceIntegrtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A tap does nothing when there is no image path, matching the "--" shown for that
                // case.
                if (!TextUtils.isEmpty(schoolListBean.getRxjf())){
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath(schoolListBean.getRxjf());
                    List<PhotoInfo> list = new ArrayList<>();
                    list.add(photoInfo);
                    Intent intent = new Intent(context, PhotoPreviewActivity.class);
                    // The preview screen takes a serializable photo list plus a start index, so
                    // the single path is wrapped in a one-element list opened at index 0; this
                    // local list shadows the adapter's field.
                    intent.putExtra("photo_list", (Serializable) list);
                    intent.putExtra("position", 0);
                    intent.putExtra("degreeImg", true);
                    context.startActivity(intent);
                }
            }
        });
        // The else branch is needed because a recycled view that was once the last row would
        // otherwise keep its divider hidden.
        if (position == list.size() - 1){
            recordViewHolder.line.setVisibility(View.GONE);
        } else {
            recordViewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * When isPullDown is true the rows are replaced; otherwise they are appended. For example, 10
     * existing rows plus a page of 10 give 20, or 10 after a pull-down. The list is redrawn in
     * both cases.
     */
    public void addItems(List<SchoolList> list1 , boolean isPullDown){
        if (isPullDown){
            list.clear();
        }
        if (list!=null){
            list.addAll(list1);
        }
        notifyDataSetChanged();
    }
}
