/*
 * Displays a housing project's details in text views that onCreateView binds. setContent fills
 * them later from an XfHouseDetailEntity. The dictionary fields are written only when the entity
 * has dictionary info and the views exist. The kfs and dls lines are built from the entity's kfszz
 * list, with each entry sorted by its deveType.
 */
package com.belrario.oa.xf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.oa.R;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;
import com.belrario.oa.xf.entity.DictInfoBean;
import com.belrario.oa.xf.entity.KfszzListItemEntity;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.utils.DateUtil;

import java.util.List;

public class HouseDetailsFragment extends BaseFragment {

    public static HouseDetailsFragment newInstance(){
        return new HouseDetailsFragment();
    }

    XfHouseDetailsActivity activity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an XfHouseDetailsActivity; attaching to any other activity fails at
        // this cast.
        this.activity = (XfHouseDetailsActivity)activity;
    }

    TextView tv_address;
    TextView tv_managercompany;
    TextView tv_opendicdate;
    TextView tv_liveindate;
    TextView tv_grantdate;
    TextView tvFit;
    TextView tv_cubagerate;
    TextView tv_greenrate;
    TextView tv_parkingcount;
    TextView tvKfsName;
    TextView tvDlsName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_xfhouse_detail, container, false);
        tv_address = (TextView)rootView.findViewById(R.id.tv_address);
        tv_managercompany = (TextView)rootView.findViewById(R.id.tv_managercompany);
        tv_opendicdate = (TextView)rootView.findViewById(R.id.tv_opendicdate);
        tv_liveindate = (TextView)rootView.findViewById(R.id.tv_liveindate);
        tv_grantdate = (TextView)rootView.findViewById(R.id.tv_grantdate);
        tvFit=(TextView)rootView.findViewById(R.id.tvFit);
        tv_cubagerate = (TextView)rootView.findViewById(R.id.tv_cubagerate);
        tv_greenrate = (TextView)rootView.findViewById(R.id.tv_greenrate);
        tv_parkingcount = (TextView)rootView.findViewById(R.id.tv_parkingcount);
        tvKfsName = (TextView)rootView.findViewById(R.id.tvKfsName);
        tvDlsName = (TextView)rootView.findViewById(R.id.tvDlsName);

        return rootView;
    }

    public void setContent(XfHouseDetailEntity response){
        if (response == null){
            return;
        }

        DictInfoBean dictInfo = response.getDictInfo();
        // The tv_address check skips these fields if setContent is called before onCreateView has
        // bound the views.
        if (dictInfo != null && tv_address!=null){
            // String concatenation turns the value into text, so a null address shows as "null".
            tv_address.setText(""+dictInfo.getAddr());
            if (!StringUtil.nullOrBlank(dictInfo.getManagerCompany())) {
                tv_managercompany.setText("" + dictInfo.getManagerCompany());
            }
            // A date of 0 counts as unset and leaves the view's existing text; any other value is
            // formatted as a full date and time.
            if (0 != dictInfo.getOpenDicDate()) {
                tv_opendicdate.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", dictInfo.getOpenDicDate()));
            }
            if (0 != dictInfo.getLiveInDate()) {
                tv_liveindate.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", dictInfo.getLiveInDate()));
            }
            if (0 != dictInfo.getGrantDate()) {
                tv_grantdate.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", dictInfo.getGrantDate()));
            }
            tvFit.setText(dictInfo.getFitment());
            tv_cubagerate.setText(""+dictInfo.getCubageRate());
            tv_greenrate.setText(""+dictInfo.getGreenRate());
            tv_parkingcount.setText(""+dictInfo.getParkingCount());
        }
        StringBuffer kfs = new  StringBuffer();
        StringBuffer dls = new  StringBuffer();
        List<KfszzListItemEntity> kfszzList = response.getXmInfo().getKfszzList();
        if(!CommonUtil.isEmpty(kfszzList)) {
            for(KfszzListItemEntity kfszzListItemEntity:kfszzList) {
                // Entries with deveType 1 go to the kfs text, and every other value goes to the
                // dls text.
                if(kfszzListItemEntity.getDeveType()==1) {
                    // Each entry adds its kfs name, a space, its kfszz name and a separator. For
                    // example, two entries give "A X、B Y、".
                    kfs.append(kfszzListItemEntity.getKfsName()).append(" ")
                            .append(kfszzListItemEntity.getKfszzName()).append("、");
                }else {
                    dls.append(kfszzListItemEntity.getKfsName()).append(" ")
                            .append(kfszzListItemEntity.getKfszzName()).append("、");
                }
            }

        }
        // Only tvKfsName is checked; it stands in for the whole view having been created.
        if (tvKfsName!=null){
            if(kfs.length()>0){
                // Removes the trailing separator, so "A X、B Y、" becomes "A X、B Y". An empty buffer
                // leaves the view's text as it was.
                tvKfsName.setText(kfs.deleteCharAt(kfs.length()-1));
            }
            if(dls.length()>0){
                tvDlsName.setText(dls.deleteCharAt(dls.length()-1));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



}
