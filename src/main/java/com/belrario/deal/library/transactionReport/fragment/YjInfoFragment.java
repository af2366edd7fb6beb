/*
 * Shows and edits the commission split rows of a transaction report inside an AddTransactionReport
 * host, which it casts to reach shared state such as jhzyj, cjlx, projectBean, fragments and
 * mAddTr. getDataList sends a request built from the sibling fragments, and server rows are taken
 * in by the FyblInfoEvent handler. Single rows arrive as Cjyjfy events, and edits and deletes of
 * type 1 rows come back through onActivityResult. Each change is handed to the adapter, after
 * which the percentage total is recomputed and the type 69 row's worker is synced with the type 20
 * row. Events reach the fragment only between the register in onCreateView and the unregister in
 * onDestroyView, and checkData must pass before the rows are copied into the host's mAddTr.
 */
package com.belrario.deal.library.transactionReport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.widget.NoScrollerListView;
import com.belrario.deal.library.transactionReport.activity.AddTiChengFang;
import com.belrario.deal.library.transactionReport.activity.AddTransactionReport;
import com.belrario.deal.library.transactionReport.activity.ContextMenuDealLibActivity;
import com.belrario.deal.library.transactionReport.adapter.YjfpListAdapter;
import com.belrario.deal.library.transactionReport.api.TrApi;
import com.belrario.deal.library.transactionReport.entity.AddTr;
import com.belrario.deal.library.transactionReport.entity.Cjyjfy;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;
import com.belrario.deal.library.transactionReport.event.FyblInfoEvent;
import com.belrario.deal.library.transactionReport.utils.TrUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 佣金部分
 */

public class YjInfoFragment extends BaseFragment implements View.OnClickListener {
    private View rootView = null;
    private TextView mTvTotalYj;
    private LinearLayout mNullLayout;
    private NoScrollerListView mYjfpList;
    private RelativeLayout mBtnLayoutAddNew;
    private Activity activity;
    private YjfpListAdapter yjfpListAdapter;
    /**
     * Working copy of the rows. Most methods reassign it from yjfpListAdapter.getList() before
     * reading, so it follows whatever list the adapter last received.
     */
    private List<Cjyjfy> mList = new ArrayList<>();
    /**
     * Set only by checkData, which clears both this flag and hasZdf before each scan.
     */
    private boolean isHasZdr = false;
    private String projectId = "";//项目id
    /**
     * Last edited row returned from the modify screen.
     */
    private Cjyjfy mCjyjfy;
    private boolean hasZdf = false;
    /**
     * Both values serve as request codes, not result codes. The delete menu is started with 100
     * and the edit screen with 105, and onActivityResult tells them apart by request code alone.
     */
    public static final int RESULT_CODE_DELETE = 100;
    public static final int RESULT_CODE_MODIFY = 105;
    /**
     * Percentage sum from the most recent getTotalBl call.
     */
    private float totalBl;

    public static YjInfoFragment newInstance() {
        return new YjInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yj_info_deallib, container, false);
        // Paired with the unregister in onDestroyView. While registered, EventBus 2 dispatches
        // each posted Cjyjfy, FyblInfoEvent or LpNameEntity to the onEvent method whose parameter
        // type matches.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The host is cast to AddTransactionReport without a check. The first load runs only when
        // its projectBean is already set; otherwise loading waits for an LpNameEntity event or for
        // the fragment to be shown again.
        initView();
        if (((AddTransactionReport) activity).projectBean != null){
            projectId=((AddTransactionReport) activity).projectBean.getProjectId();
            getDataList();
        }

    }

    private void initView() {
        mTvTotalYj= (TextView) rootView.findViewById(R.id.tv_total_yj);
        mNullLayout=(LinearLayout) rootView.findViewById(R.id.null_layout);
        mYjfpList=(NoScrollerListView) rootView.findViewById(R.id.yjfp_list);
        mBtnLayoutAddNew=(RelativeLayout)rootView.findViewById(R.id.btn_layout_add_new);
        mBtnLayoutAddNew.setOnClickListener(this);
        yjfpListAdapter=new YjfpListAdapter(activity);
        mYjfpList.setAdapter(yjfpListAdapter);
        // Only type 1 rows can be edited, since the FyblInfoEvent handler sets loaded rows to type
        // 2 and those only show a toast. The position is sent along so the result can find the row
        // again.
        mYjfpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                mList=yjfpListAdapter.getList();
                if (mList.get(position).getType() == 1){
                    Cjyjfy cjyjfy=mList.get(position);
                    Intent intent =new Intent(activity,AddTiChengFang.class);
                    Bundle bundle=new Bundle();
                    intent.putExtra("position",position);
                    intent.putExtra("jhzyj",((AddTransactionReport)activity).jhzyj);
                    bundle.putParcelable("cjyjfy",cjyjfy);
                    intent.putExtra("type","modify");
                    intent.putExtras(bundle);
                    startActivityForResult(intent,RESULT_CODE_MODIFY);
                }else {
                    ToastUtil.showToast(activity,"该条信息不可修改");
                }
            }
        });

        mYjfpList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so no item click follows.
                if(position >= 0){
                    mList=yjfpListAdapter.getList();
                    if (mList.get(position).getType() == 1){
                        Intent intent =new Intent(activity,ContextMenuDealLibActivity.class);
                        intent.putExtra("position",position);
                        startActivityForResult(intent,RESULT_CODE_DELETE);
                    }else {
                        ToastUtil.showToast(activity,"该条信息不可删除");
                    }
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    /**
     * 获取团帐信息
     */
    private Cjyjfy getTuanzhang(Cjyjfy cjyjfy){
        if(cjyjfy==null)
            return null;
        String employeeId = cjyjfy.getUniqueNumber();
        if(TextUtils.isEmpty(employeeId))
            return null;
        for(int i=0,len=mList.size(); i<len; i++){
            if(employeeId.equals(mList.get(i).getUniqueNumber())){
                return mList.get(i);
            }
        }
        return null;
    }
    /**
     * 删除团帐信息
     */
    private boolean hasTuanzhang(Cjyjfy cjyjfy){
        // Removes the first row in mList whose unique number equals the given row's and reports
        // whether one was removed. A null row or empty number removes nothing. The delete branch
        // calls it after removing the row itself, so it drops that row's partner: rows A(u1),
        // B(u2), C(u1) minus A leave only B.
        if(cjyjfy==null)
            return false;
        String employeeId = cjyjfy.getUniqueNumber();
        if(TextUtils.isEmpty(employeeId))
            return false;
        for(int i=0,len=mList.size(); i<len; i++){
            if(employeeId.equals(mList.get(i).getUniqueNumber())){
                mList.remove(i);
                return true;
            }
        }
        return false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            //删除
            if (requestCode == RESULT_CODE_DELETE) {
                // Position defaults to 0 when absent. The result code is not checked. A null data
                // Intent, as when the menu closes without a result, throws here, and the catch
                // ends the handler with the list unchanged.
                int position = data.getIntExtra("position", 0);
                mList = yjfpListAdapter.getList();
                Cjyjfy cjyjfy= mList.get(position);
                mList.remove(position);
                hasTuanzhang(cjyjfy);
                // The empty view is refreshed before the list goes back to the adapter, then the
                // total is recomputed: rows of 60 and 30 show a total of 90.0 with 10.0 still to
                // add.
                updataView();
                yjfpListAdapter.intData(mList);
                totalBl = getTotalBl();
                mTvTotalYj.setText("（比例合计 " + totalBl + "%,还需添加" + (100f - totalBl) + "%）");
                // Re-syncs the type 69 row, which clears its worker when no type 20 row remains.
                refshJdGdf();
            }
            //修改
            if (requestCode == RESULT_CODE_MODIFY) {
                // Rows come back from the edit screen by the position sent with the request. The
                // edited row is removed, then a row that shares its unique number, and the insert
                // index is moved back by one to match. The returned team-account row, if any, is
                // then placed just ahead of the edited row.
                int position = data.getIntExtra("position", -1);
                mList = yjfpListAdapter.getList();
                String employeeId = mList.get(position).getUniqueNumber();
                mCjyjfy = data.getParcelableExtra("cjyjfy");
                List<Cjyjfy> temp = new ArrayList<>();
                Cjyjfy tuanzhangBean = data.getParcelableExtra("tuanzhanBean");
                if(tuanzhangBean!=null)
                    temp.add((Cjyjfy) data.getParcelableExtra("tuanzhanBean"));
                mList.remove(position);
                boolean hasAntho = hasTuanzhang(employeeId);
                if(hasAntho){
                    position--;
                }
                temp.add(mCjyjfy);
                mList.addAll(position, temp);
                yjfpListAdapter.intData(mList);
                totalBl = getTotalBl();
                mTvTotalYj.setText("（比例合计 " + totalBl + "%,还需添加" + (100f - totalBl) + "%）");
                refshJdGdf();
            }
        } catch (Exception e) {
        }
    }

    /**
     * String form of the partner removal used by the modify branch. It removes the first row
     * carrying this unique number and returns whether one was found.
     */
    private boolean hasTuanzhang(String employeeId) {
        if(TextUtils.isEmpty(employeeId))
            return false;
        if(TextUtils.isEmpty(employeeId))
            return false;
        for(int i=0,len=mList.size(); i<len; i++){
            if(employeeId.equals(mList.get(i).getUniqueNumber())){
                mList.remove(i);
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // 新增分单信息
        if (v.getId() == R.id.btn_layout_add_new) {
            // Started without a request code, so no onActivityResult follows. The host's cjlx and
            // jhzyj go along with type add.
            Intent intent=new Intent(activity,AddTiChengFang.class);
            intent.putExtra("cjlx", ((AddTransactionReport)activity).cjlx);
            //add为新增，modify为修改
            intent.putExtra("type","add");
            intent.putExtra("jhzyj",((AddTransactionReport)activity).jhzyj);
            startActivity(intent);
        }
    }

    /**
     * Appends one row and refreshes the list and total. The type 69 row is re-synced only when the
     * new row is of type 20, since only that type supplies its worker.
     */
    public void onEvent(Cjyjfy cjyjfy){
        if (mList==null) mList=new ArrayList<>();
        mList.add(cjyjfy);
        updataView();
        yjfpListAdapter.intData(mList);
        totalBl=getTotalBl();
        mTvTotalYj.setText("（比例合计 "+totalBl+"%,还需添加"+(100f-totalBl)+"%）");
        if("20".equals(cjyjfy.getTcfType())){
            refshJdGdf();
        }
    }

    /**
     * 刷新技单或者工单方
     */
    private void refshJdGdf(){
        // Reads the adapter's list; when several rows share a type, the last type 20 and last type
        // 69 rows are kept. The adapter is reset only when a row is changed.
        mList=yjfpListAdapter.getList();
        if(mList==null || mList.size()==0){
            return;
        }
        Cjyjfy cjyjfy20 = null;
        Cjyjfy cjyjfy69 = null;
        int index69 = 0;
        for(int i=0; i<mList.size(); i++){
            Cjyjfy cjyjfy = mList.get(i);
            if("20".equals(cjyjfy.getTcfType())){
                cjyjfy20 = cjyjfy;
            }else if("69".equals(cjyjfy.getTcfType())){
                cjyjfy69 = cjyjfy;
                index69 = i;
            }
        }
        // With no type 20 row, a filled-in type 69 worker and department are cleared.
        if(cjyjfy20==null && cjyjfy69!=null && !TextUtils.isEmpty(cjyjfy69.getWorkerId())){
            mList.get(index69).setWorkerId("");
            mList.get(index69).setWorkerName("");
            mList.get(index69).setDeptId("");
            mList.get(index69).setDeptName("");
            yjfpListAdapter.intData(mList);
        }
        String perId = cjyjfy69==null ? "" : cjyjfy69.getWorkerId();
        //业主结单跟单方人员与主单方人员保持一致
        if(cjyjfy20!=null && cjyjfy69!=null && (TextUtils.isEmpty(perId) || !cjyjfy20.getWorkerId().equals(perId))){
            mList.get(index69).setWorkerId(cjyjfy20.getWorkerId());
            mList.get(index69).setWorkerName(cjyjfy20.getWorkerName());
            mList.get(index69).setDeptId(cjyjfy20.getDeptId());
            mList.get(index69).setDeptName(cjyjfy20.getDeptName());
            yjfpListAdapter.intData(mList);
        }
    }

    private void updataView() {
        // Switches between the list and the empty layout by whether mList has rows; callers set
        // the adapter data separately.
        if (mList == null || mList.size() == 0) {
            mYjfpList.setVisibility(View.GONE);
            mNullLayout.setVisibility(View.VISIBLE);
        } else {
            mYjfpList.setVisibility(View.VISIBLE);
            mNullLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 提成方列表返回
     */
    public void onEvent(FyblInfoEvent fyblInfoEvent){
        // On failure only the server message is shown and the list stays as it is.
        if(fyblInfoEvent.success){
            List<Cjyjfy> list= fyblInfoEvent.list;
            if (list==null) list=new ArrayList<>();
            // The default type 69 row from getmCjyjfy is appended to every successful load.
            list.add(getmCjyjfy());
            if (list!=null && list.size()>0){
                for (Cjyjfy cjyjfy : list) {
                    cjyjfy.setType(2);
                    // Each loaded row, the default one included, is marked type 2, and its amounts
                    // are derived from the host's jhzyj: yj = jhzyj × scale / 100, and jhyj is 85%
                    // of that. jhzyj 20000 with scale 10 gives jhys 2000 and jhyj 1700 before
                    // priceFormat. Float.valueOf throws on a null or non-numeric jhzyj or scale,
                    // and nothing here catches it.
                    double yj=Float.valueOf(((AddTransactionReport)activity).jhzyj)*Float.valueOf(cjyjfy.getScale())/100.0F;
                    cjyjfy.setJhys(TrUtils.priceFormat(yj));
                    cjyjfy.setJhyj(TrUtils.priceFormat(yj*0.85));
                }
                // Rows of any other type in the current list, such as type 1 rows added by hand,
                // are kept after the new rows. Older type 2 rows are dropped, so a reload replaces
                // them instead of doubling them.
                List<Cjyjfy> oldList = yjfpListAdapter.getList();
                if (oldList != null) {
                    for (Cjyjfy old : oldList) {
                        if (old.getType() != 2) list.add(old);
                    }
                }
                mYjfpList.setVisibility(View.VISIBLE);
                mNullLayout.setVisibility(View.GONE);
                yjfpListAdapter.intData(list);
                totalBl = getTotalBl();
                mTvTotalYj.setText("（比例合计 " + totalBl + "%,还需添加" + (100f - totalBl) + "%）");
                refshJdGdf();
            }else{
                mYjfpList.setVisibility(View.GONE);
                mNullLayout.setVisibility(View.VISIBLE);
            }
        }else{
            ToastUtil.showToast(activity, fyblInfoEvent.responseMsg);
        }
    }

    /**
     * Rounds half up to two decimals through the BigDecimal of the exact float value: a sum of
     * 99.999 becomes 100.0, and 99.994 becomes 99.99.
     */
    private float getFlost(float f){
        return new BigDecimal(f)
                .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 得到mCjyjfy实例化数据
     * @return
     */
    private Cjyjfy getmCjyjfy(){
        // Default type 69 row with a 10 percent scale and a placeholder worker name. refshJdGdf
        // later fills its worker from the type 20 row.
        Cjyjfy cjyjfy=new Cjyjfy();
        cjyjfy.setType(2);
        cjyjfy.setScale("10");
        cjyjfy.setFyTypeStr("业主结单跟单方");
        cjyjfy.setWorkerName("--");
        cjyjfy.setTcfType("69");
        return  cjyjfy;
    }

    public void onEvent(LpNameEntity LpNameEntity){
        // A new project selection replaces projectId and reloads the rows; a null entity is
        // ignored.
        if(LpNameEntity!=null){
            projectId=LpNameEntity.getProjectId();
            getDataList();
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Reloads each time the fragment is shown again, so the request reads the sibling
        // fragments' current values.
        if (!isHidden){
            getDataList();
        }
    }


    /**
     * 获取提成方比例数据
     */
    private void getDataList() {
        Map<String, Object> params =new HashMap<>();
        // Without a project id only a toast is shown and nothing is sent. Otherwise the request
        // carries projectId, pids when the customer list is non-empty, and an otherFormStr JSON
        // string with cityCode, areaId, cjrq and customerMarry. Each of these is left empty when
        // its sibling fragment is null.
        if (projectId != null && !"".equals(projectId)) {
            params.put("projectId", projectId);
            String pids="";
            String customerMarry="";
            String cityCode="";
            String areaId="";
            String cjrq="";
            if (((AddTransactionReport)activity).fragments[0] != null) {
                CustomerInfoFragment customerInfoFragment=(CustomerInfoFragment)((AddTransactionReport)activity).fragments[0];
                if (customerInfoFragment.mList != null && customerInfoFragment.mList.size()>0){
                    StringBuilder builder=new StringBuilder();
                    customerMarry=customerInfoFragment.mList.get(0).getPpJh();
                    // Joins non-empty customer ids with commas, so ids A, empty and B give pids
                    // A,B. customerMarry comes from the first customer only.
                    for (CustomerEntity customerEntity : customerInfoFragment.mList) {
                        if (!TextUtils.isEmpty(customerEntity.getCustomerId())){
                            if (TextUtils.isEmpty(builder.toString())){
                                builder.append(customerEntity.getCustomerId());
                            }else {
                                builder.append("," + customerEntity.getCustomerId());
                            }
                        }
                    }
                    pids=builder.toString();
                    params.put("pids",pids);
                }
            }
            if (((AddTransactionReport)activity).fragments[1] != null) {
                LpInfoFragment lpInfoFragment=(LpInfoFragment)((AddTransactionReport)activity).fragments[1];
                cityCode=lpInfoFragment.lpNameInfo.getFhCity();
                areaId=lpInfoFragment.lpNameInfo.getFhArea();
            }
            if (((AddTransactionReport)activity).fragments[2] != null) {
                BaseInfoFragment baseInfoFragment=(BaseInfoFragment)((AddTransactionReport)activity).fragments[2];
                cjrq=baseInfoFragment.mTvRgsj.getText().toString();
            }
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("cityCode",cityCode);
            jsonObject.put("areaId",areaId);
            jsonObject.put("cjrq",cjrq);
            jsonObject.put("customerMarry",customerMarry);
            params.put("otherFormStr",jsonObject.toJSONString());
            TrApi.getYslFybl(activity, params);
        } else {
            ToastUtil.showToast(activity, "未知项目ID");
        }
    }

    /**
     * 得到总比例
     * @return
     */
    private float getTotalBl(){
        // Sums every row's scale as a float and, as a side effect, resets mList to the adapter's
        // list. A null or empty list gives 0, and scales 60, 30 and 10 give 100.0. A null or
        // non-numeric scale throws.
        float totalBl=0;
        mList=yjfpListAdapter.getList();
        if (mList!=null && mList.size()>0){
            for (Cjyjfy cjyjfy : mList) {
                totalBl+=Float.valueOf(cjyjfy.getScale());
            }
        }
        return totalBl;
    }


    /**
     * 将信息封装
     * @param cjyjfyList
     */
    private void changeData(List<Cjyjfy> cjyjfyList) {
        // Copies each row into the host's mAddTr array, with every null field replaced by an empty
        // string. Only checkData calls it, after all its checks pass.
        List<AddTr.CjYjFyArrayEntity> list=new ArrayList<>();
        for (Cjyjfy cjyjfy : cjyjfyList) {
            AddTr.CjYjFyArrayEntity arrayEntity=new AddTr.CjYjFyArrayEntity();
            arrayEntity.setTcflx(cjyjfy.getTcfType()==null? "" :cjyjfy.getTcfType());
            arrayEntity.setWorkerId(cjyjfy.getWorkerId()==null? "" :cjyjfy.getWorkerId());
            arrayEntity.setWorkerName(cjyjfy.getWorkerName()==null? "" :cjyjfy.getWorkerName());
            arrayEntity.setFybl(cjyjfy.getScale()==null? "" :cjyjfy.getScale());
            arrayEntity.setDeptId(cjyjfy.getDeptId()==null? "" :cjyjfy.getDeptId());
            arrayEntity.setDeptName(cjyjfy.getDeptName()==null? "" :cjyjfy.getDeptName());
            arrayEntity.setPhone(cjyjfy.getPhone()==null? "" :cjyjfy.getPhone());
            arrayEntity.setJhyj(cjyjfy.getJhyj()==null? "" :cjyjfy.getJhyj());
            arrayEntity.setUniqueNumber(cjyjfy.getUniqueNumber()==null ? "" : cjyjfy.getUniqueNumber());
            arrayEntity.setGwttYj(cjyjfy.getGwttYj()==null ? "" : cjyjfy.getGwttYj());
            list.add(arrayEntity);
        }
        ((AddTransactionReport)activity).mAddTr.setCjYjFyArray(list);
    }

    /**
     * 检查数据
     */
    public boolean checkData(){
        // Checks run in a set order with one toast each: at least one row, then a type 20 row,
        // then a row whose worker is the host's zdrId, then a total of 100. The first failure
        // returns false before anything is copied.
        isHasZdr=false;
        hasZdf=false;
        mList=yjfpListAdapter.getList();
        if (mList != null && mList.size()!=0){
            for (Cjyjfy cjyjfy : mList) {
                // Comparison ignores case. A row whose worker id is still empty is no match.
                if (!TextUtils.isEmpty(cjyjfy.getWorkerId()) && cjyjfy.getWorkerId().equalsIgnoreCase(((AddTransactionReport)activity).mAddTr.getZdrId())){
                    isHasZdr=true;
                }
                if("20".equals(cjyjfy.getTcfType())){
                    hasZdf=true;
                }
            }
            if(!hasZdf){
                ToastUtil.showToast(activity,"请添加主单方");
                return  false;
            }
            if (!isHasZdr){
                ToastUtil.showToast(activity,"分拥人员必须要有主单人");
                return false;
            }
            float totalBl=getTotalBl();
            // The float sum, rounded to two decimals, must equal 100. Whole-number scales add
            // exactly, so 60 + 30 + 10 passes.
            if (getFlost(totalBl)!=100){
                ToastUtil.showToast(activity,"分拥比例总和必须是100%");
                return false;
            }
            changeData(mList);
            return  true;
        }else {
            ToastUtil.showToast(activity,"请至少添加一条分拥信息");
            return  false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so no events reach the fragment once its view is
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
