/*
 * Searches customers by keyword and lists them, and keeps a history of typed keywords as tappable
 * tags. search() posts keyword, page 1, page size 20 and the worker id, and the reply fills
 * CommonSearchCusAdapter or shows the no-data message. The text in the activity's edit box is
 * saved as history when a result is opened, stored as JSON in AppPrefs, newest first. Tapping a
 * tag puts its keyword back in the edit box and searches again. The phone action checks the
 * entity's permission flags, reports the number lookup, then hands dialing to CusTelMethod.
 */
package com.belrario.oa.commonSearch.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belrario.config.HostManage;
import com.belrario.cus.activity.NewCustomerDetailActivity;
import com.belrario.cus.bean.SeachKeywords;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.commonSearch.activity.CommonSearchActivity;
import com.belrario.oa.commonSearch.adapter.CommonSearchCusAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.autoflowlayout.AutoFlowLayout;
import com.belrario.widget.autoflowlayout.FlowAdapter;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonSearchKyFragment extends CommonSearchBaseFragment {
    /**
     * Stays 1 throughout this class; no code here changes it.
     */
    private int pageNum = 1;
    private CommonSearchCusAdapter adapter;
    private OwnDialog myDialog;
    /**
     * The single AppPrefs key for the keyword history; unlike the community history, it is not
     * combined with a worker id.
     */
    private String SEACHHISTRO = "seachHistro";
    /**
     * Stays null until showHistory finds stored JSON or saveKeyWord creates the list.
     */
    private List<SeachKeywords> seachKeywordsList;
    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setSearchAdapter() {
        if (adapter == null) {
            adapter = new CommonSearchCusAdapter(getActivity(), new ArrayList<>());
        }
        adapter.setOnItemClickListener(new CommonSearchCusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                if (item instanceof CusListEntity) {
                    CusListEntity cusListEntity = (CusListEntity) item;
                    //保持搜索历史记录
                    saveKeyWord();
                    Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
                    intent.putExtra("cid", "" + cusListEntity.getCid());
                    intent.putExtra("cusBean", cusListEntity);
                    startActivity(intent);
                }
            }
            @Override
            public void onPhone(Object item) {
                if (item instanceof CusListEntity) {
                    CusListEntity entity = (CusListEntity) item;
                    // Type 1 is the call action in userTel; type 2 would be SMS.
                    userTel(entity,1);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void initChildView() {
        flowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes seachKeywordsList in the order given to the FlowAdapter.
                SeachKeywords seachKeywords = seachKeywordsList.get(position);
                if(seachKeywords != null){
                    // The activity is held weakly; if it has been released, the tap does nothing.
                    if (activityWeakReference != null) {
                        CommonSearchActivity activity = activityWeakReference.get();
                        if (activity != null) {
                            activity.editText.setText(seachKeywords.getKeywords());
                            // Puts the cursor after the restored keyword.
                            activity.editText.setSelection( activity.editText.getText().toString().length());
                            search(seachKeywords.getKeywords());
                        }
                    }

                }
            }
        });
        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                myDialog = new OwnDialog(getActivity(), 1);
                myDialog.setMsg("确认删除全部历史记录？");
                myDialog.setMsgOriention(1);
                myDialog.setCancelText("取消");
                myDialog.setOkText("确认");
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.setBtClickBack(new OwnDialog.BtClickBack() {
                    @Override
                    public void sureCallBack(int type, View v) {
                        if (myDialog != null) {
                            myDialog.dismiss();
                            myDialog = null;
                        }
                        if (type == 1) {
                            if (v.getId() == R.id.dialog_tv_ok) {
                                seachKeywordsList.clear();
                                // Saves the emptied list as a JSON array, so showHistory later
                                // parses an empty list and keeps the section hidden.
                                AppPrefs.get(getActivity()).putString(SEACHHISTRO, JSON.toJSONString(seachKeywordsList));
                                initHistoryData();
                            }
                        }
                    }
                });
                myDialog.show();
            }
        });
    }

    @Override
    public void search(String text) {
        // Only the empty case hides the list here; for non-empty text, loadListData makes the list
        // visible, and only when results come back.
        if (TextUtils.isEmpty(text)) {
            recyclerView.setVisibility(View.GONE);
            closeNoData();
        } else {
            adapter.setKeyword(text);
            loadListData(text);
        }
    }

    @Override
    protected void initChildData() {
        showHistory();
    }

    public void saveKeyWord() {
        String text = "";
        if (activityWeakReference != null) {
            CommonSearchActivity activity = activityWeakReference.get();
            if (activity != null) {
                text = activity.editText.getText().toString();
            }
        }
        // Nothing is saved when the activity is gone or the edit box is empty.
        if(TextUtils.isEmpty(text)){
            return;
        }
        SeachKeywords seachKeywords = new SeachKeywords();
        seachKeywords.setKeywords(text);
        seachKeywords.setTime(System.currentTimeMillis());
        if(seachKeywordsList == null){
            seachKeywordsList = new ArrayList<>();
        }
        if(seachKeywordsList != null && seachKeywordsList.size()>0){
            for(int i = 0;i<seachKeywordsList.size();i++){
                // Matching is exact and case-sensitive, unlike the case-insensitive name check in
                // the community search fragment.
                if(text.equals(seachKeywordsList.get(i).getKeywords())){
                    seachKeywordsList.remove(i);
                }
            }
        }
        // The new entry goes to the front, then the whole list is saved and the tags are redrawn.
        seachKeywordsList.add(0,seachKeywords);
        AppPrefs.get(getActivity()).putString(SEACHHISTRO,JSON.toJSONString(seachKeywordsList));
        initHistoryData();
    }

    private void showHistory(){
        // Returns the empty-string default when nothing is stored, and the history section is then
        // hidden.
        String json = AppPrefs.get(getActivity()).getString(SEACHHISTRO,"");
        if(TextUtils.isEmpty(json)){
            clHistory.setVisibility(View.GONE);
        }else {
            seachKeywordsList = JSON.parseArray(json,SeachKeywords.class);
            initHistoryData();
        }
    }

    /**
     * Unlike the community version, this method only hides the section on an empty list and does
     * not write to storage.
     */
    private void initHistoryData() {
        if (seachKeywordsList == null || seachKeywordsList.size() == 0) {
            clHistory.setVisibility(View.GONE);
            return;
        }
        flowLayout.removeAllViews();
        flowAdapter = new FlowAdapter(seachKeywordsList) {
            @Override
            public View getView(final int position) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_search_history_tag, null);
                TextView tv = view.findViewById(R.id.tv_tags_name);
                tv.setText(seachKeywordsList.get(position).getKeywords());
                return view;
            }
        };
        flowLayout.setAdapter(flowAdapter);
        clHistory.setVisibility(View.VISIBLE);
    }

    /**
     * 联系用户，包括拨号和发送短信
     *
     * @param type   1:打电话 2：发短信
     */
    private void userTel(CusListEntity entity, int type) {
        //判断是否有权限
        if (entity.getShowNumber() != 1 && type == 1) {
            // A showNumber other than 1 blocks calling: the entity's message is shown as a tip and
            // nothing is dialed.
            CusDialogUtil.showTips(getActivity(), entity.getShowMsg(), "", entity.getCid());
            return;
        }
        // The same check for SMS uses showSmsNumber and showSmsMsg.
        if (entity.getShowSmsNumber() != 1 && type == 2) {
            CusDialogUtil.showTips(getActivity(), entity.getShowSmsMsg(), "", entity.getCid());
            return;
        }
        List<String> number;
        // SMS uses the area phone numbers and calling uses the shown numbers; the lookup is
        // reported only when that list is non-empty.
        if (type == 2) {
            number = entity.getAreaPhoneNumbers();
        } else {
            number = entity.getShowNumbers();
        }
        if (number != null && number.size() != 0) {
            lookNumber(entity.getCid());
        }
        // Dialing or messaging is handed to CusTelMethod whether or not a lookup was reported;
        // getActivity() must be attached here for the fragment manager.
        CusTelMethod telMethod = new CusTelMethod();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        telMethod.userTel(getActivity(), entity, type, manager);

    }

    /**
     * Sends the customer id to the look-number endpoint; a successful reply only closes the
     * loading dialog, and an error also shows a toast.
     */
    private void lookNumber(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", "" + cid);
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                response.isSuccess();
            }

            @Override
            public void _onError(String exception) {
                closeLoadDialog();
                ToastUtil.showToast(getActivity(), exception);
            }
        });
    }

    private void loadListData(String text) {
        Map<String, String> params = new HashMap<>();
        // The keyword is always sent, and the page size is fixed at 20.
        params.put("keyword", "" + text);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "20");
        params.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/getList";
        // The request body is the map transformed by JJSAesUtils.getMap with a key string, while
        // the callback receives the plain params.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_KYAPI_AES_KEY"), new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // A reply with success false leaves the list and the no-data view unchanged.
                if (response.isSuccess()) {
                    List<CusListEntity> list = JSONArray.parseArray(response.getData(), CusListEntity.class);
                    if (list != null && list.size() > 0) {
                        //加载成功设置数据
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.addItems(list, true);
                        closeNoData();
                    } else {
                        // An empty result clears the old rows and shows the no-data message.
                        adapter.addItems(new ArrayList<>(), true);
                        showNoData("没有搜索到结果，换个条件试试吧～");
                    }
                    recyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void _onError(String exception) {
                // On a network error, a toast is shown and the rows already on screen are kept.
                ToastUtil.showToast(getActivity(), exception);
            }
        });
    }

}
