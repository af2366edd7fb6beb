/*
 * Searches branches by keyword while the user types, and lists only those whose shopStatus is "5".
 * list_Bean is the one list shared with the adapter, so each successful response clears it and
 * refills it in place before notifying the adapter. A "no data" hint is shown whenever the list is
 * empty. Picking a row sends back the department name, the manager name and the department number
 * as the result, then closes the screen.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.NewSearchBranchApdater;
import com.belrario.esf.entity.NewBranchBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSearchBranchActivity extends BasicFragmentActivity {
	public TextView search_cancel,search_no_data;
	public EditText search_branch_search;
	public ListView listview_search;

	/**
	 * The same instance is given to the adapter, so it must be changed in place and never
	 * reassigned.
	 */
	private List<NewBranchBean> list_Bean;
	private NewSearchBranchApdater branchApdater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_branch_new);
		listview_search=findViewById(R.id.listview_search);
		search_cancel=findViewById(R.id.txt_search_cancel);
		search_branch_search=findViewById(R.id.edt_search_branch_search);
		search_no_data=findViewById(R.id.txt_search_no_data);
		init();
		search_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				finish();
			}
		});
		listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DSAgent.onAdapterClickView(parent, view, position);
				Intent intent=new Intent();
				intent.putExtra("search_deptName",list_Bean.get(position).getDeptName());
				intent.putExtra("search_managerName",list_Bean.get(position).getManagerName());
				// The department number travels under the key search_managerId.
				intent.putExtra("search_managerId",list_Bean.get(position).getDeptNumber());
				// The result code is EsfDetailsActivity.NEWBRANCHSEARCH rather than RESULT_OK, so
				// the caller must check for that code.
				setResult(EsfDetailsActivity.NewBRANCHSEARCH,intent);
				finish();
			}
		});
		search_branch_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}
			@Override
			public void afterTextChanged(Editable editable) {
				String search_cs=editable.toString();
				// Empty text sends no request, so clearing the box leaves the last results on
				// screen.
				if(!TextUtils.isEmpty(search_cs)){
					loadSearch(search_cs);
				}
			}
		});
	}
	private void init(){
		list_Bean=new ArrayList<>();
		branchApdater=new NewSearchBranchApdater(NewSearchBranchActivity.this,list_Bean);
		listview_search.setAdapter(branchApdater);
		// The list was just created empty, so the no-data hint always starts visible.
		if(list_Bean!=null&&list_Bean.size()>=1){
			search_no_data.setVisibility(View.GONE);
		}else{
			search_no_data.setVisibility(View.VISIBLE);
		}
	}

	private void loadSearch(String str_edt){
		Map<String, String> params = new HashMap<>();
		params.put("keyword", str_edt);
		String url = HostManage.getBaseUrl(this) + "/jjrplus/search/selectBranchByKeyWords";
		NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
			@Override
			public void onResponse(HttpRes res) {
				if(res.isSuccess()){
					// The list is cleared only on success, so a failed search keeps the previous
					// results.
					list_Bean.clear();
					List<NewBranchBean> branchBeans = RequestUtil.dateArrayJson(res.getData(), NewBranchBean.class);
					List<NewBranchBean> list_bran = new ArrayList<>();
					if(branchBeans!=null&&branchBeans.size()>0){
						// 只保留营业状态为 5 的门店
						for(int i=0;i<branchBeans.size();i++){
							// An empty or null status is skipped before equals is called.
							if(!TextUtils.isEmpty(branchBeans.get(i).getShopStatus())&&branchBeans.get(i).getShopStatus().equals("5")){
								list_bran.add(branchBeans.get(i));
							}
						}
						if(list_bran.size()>0){
							list_Bean.addAll(list_bran);
						}
					}
					// The adapter holds the same list, so notifying it is enough to show the
					// refilled rows.
					branchApdater.notifyDataSetChanged();
					if(list_Bean!=null&&list_Bean.size()>=1){
						search_no_data.setVisibility(View.GONE);
					}else{
						search_no_data.setVisibility(View.VISIBLE);
					}
				}else{
					ToastUtil.showSingletonToasts(res.getErrorMsg());
				}
			}

			@Override
			public void _onError(String msg) {
				ToastUtil.showSingletonToast(msg);
			}
		});
	}
}
