/*
 * Lists contact labels with a member count and a detail line of member names, with no selection.
 * Each label's value is a comma-separated list of member numbers. With type 3, getView shows
 * contact records from the local database when it holds every member; otherwise it asks the server
 * and saves the reply into that database, so later binds can be answered locally. Every other type
 * uses a nickname lookup per member, and "-" stands in wherever no detail is available. The clear,
 * replace, append and remove methods each change the list and then call notifyDataSetChanged.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobileoa.R;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.model.LabelEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签列表Adapter
 */
public class LabelAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<LabelEntity> list;
    private Activity mActivity;
    /**
     * Contacts parsed from the most recent successful server reply; each callback overwrites it.
     */
    private List<ContactsInfoEntity> contactsInfoEntities = new ArrayList<>();
    /**
     * Member numbers of the row most recently bound; getView rebuilds it on every call.
     */
    private String[] workerNoStr;
    /**
     * Reused list of contacts found locally; it is cleared before each lookup.
     */
    List<ContactsInfoEntity> oldList = new ArrayList<>();
    /**
     * 3 selects the contact lookup; any other value selects nicknames.
     */
    private int type;

    public LabelAdapter(Activity mActivity, List<LabelEntity> list, int type) {
        this.mActivity = mActivity;
        this.list = list;
        this.type = type;
    }

    /**
     * Empties the current list in place; it requires the list to be non-null.
     */
    public void cleaView(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Null-safe: a null current list is simply replaced. The old list object is emptied before the
     * swap.
     */
    public void updateListView(List<LabelEntity> list) {
        if (this.list != null) {
            this.list.clear();
        }
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list, creating it if it is null. A null argument only triggers a
     * refresh.
     */
    public void addViw(List<LabelEntity> list){
       if(null!=list){
           if(this.list==null){
               this.list = new ArrayList<>();
           }
           this.list.addAll(list);
       }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (null == convertView) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.new_item_label, null);
            holder = new ViewHolder();
            holder.linearItem = (LinearLayout) view.findViewById(R.id.linear_item);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvDetail = (TextView) view.findViewById(R.id.tv_detail);
            holder.view_temp = view.findViewById(R.id.view_temp);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final LabelEntity entity = list.get(position);
        // Tags the detail view with the bound label so async callbacks can detect a recycled row.
        holder.tvDetail.setTag(entity);
        List<String> datas = StringUtils.onStringToList(entity.getValue(), ",");
        if (null != datas && datas.size() > 0) {
            holder.tvTitle.setText(entity.getName() + " (" + datas.size() +") ");
            workerNoStr = new String[datas.size()];
            datas.toArray(workerNoStr);
            if(type==3){
                // 本地通讯录查全则直接显示，否则向服务端查询并缓存
                ContactsDao contactsDao = ContactsDao.getInstance();
                oldList.clear();
                oldList.addAll(contactsDao.getContactsListByNo(workerNoStr));
                // Local data is used only when the record count equals the member count; for
                // example, 2 of 3 found triggers a server request.
                if(null!=oldList&&oldList.size()>0&&(oldList.size()==datas.size()) ){
                    StringBuffer stringBuffer = new StringBuffer();
                        for (int j = 0; j < oldList.size(); j++) {
                            stringBuffer.append(oldList.get(j).getWorkerName()+"("+oldList.get(j).getDeptName()+")");
                            stringBuffer.append(",");
                        }
                        stringBuffer.deleteCharAt(stringBuffer.length()-1);
                    // Falls back to "-" if the built text is empty.
                    holder.tvDetail.setText((CharSequence) (TextUtils.isEmpty(stringBuffer) ? "-" : stringBuffer));
                }else {

                    // The body holds the current user's worker number, the member numbers and the
                    // device IMEI, serialized as JSON under "msgBody".
                    RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(mActivity).getWorkerNo(),
                            datas.toArray(workerNoStr), DeviceUtil.getImeiCode(mActivity));
                    Map<String, String> params = new HashMap<>();
                    params.put("msgBody", JSON.toJSONString(requestContactsInfo));
                    String requestUrl = HostManage.getOABaseUrl(mActivity) + "/aicp/mainremote";
                    NetworkTask.getInstance().OkHttpJJSOAApi(requestUrl, ServiceCode.GROUP.getValue()
                            , "50011", ASEComm.ASE_V, params
                            , new OAAseFastJsonCallback(mActivity,requestUrl, params) {

                        @Override
                        public void _onError(Throwable e) {
                            // Ignores the result if this row now shows a different label.
                            if (holder.tvDetail.getTag() != entity) {
                                return;
                            }
                            ToastUtil.showSingletonToast(mActivity, mActivity.getString(R.string.server_error));
                            holder.tvDetail.setText("-");
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            if (holder.tvDetail.getTag() != entity) {
                                return;
                            }
                            if (null == response) {
                                ToastUtil.showSingletonToast(mActivity, mActivity.getString(R.string.server_error));
                                holder.tvDetail.setText("-");
                            } else if (response.isSuccess()) {
                                // An empty or unparsable reply shows "-" and saves nothing.
                                contactsInfoEntities = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                                if (contactsInfoEntities == null || contactsInfoEntities.size() == 0) {
                                    holder.tvDetail.setText("-");
                                    return;
                                }
                                // Saves the fetched contacts locally, so a later bind of a label
                                // whose members are now all stored skips the request.
                                ContactsDao.getInstance(mActivity).saveContactsList(contactsInfoEntities,false);
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int j = 0; j < contactsInfoEntities.size(); j++) {
                                    stringBuffer.append(contactsInfoEntities.get(j).getWorkerName()+"("+contactsInfoEntities.get(j).getDeptName()+")");
                                    stringBuffer.append(",");
                                }
                                stringBuffer.deleteCharAt(stringBuffer.length()-1);
                                holder.tvDetail.setText((CharSequence) (TextUtils.isEmpty(stringBuffer) ? "-" : stringBuffer));
                            } else {
                                // Shows the server's message when it has one, otherwise the
                                // generic server error text.
                                if (TextUtils.isEmpty(response.getErrorMsg())) {
                                    ToastUtil.showSingletonToast(mActivity, mActivity.getString(R.string.server_error));
                                } else {
                                    ToastUtil.showSingletonToast(mActivity, response.getErrorMsg());
                                }
                                holder.tvDetail.setText("-");
                            }
                        }
                    });
                }
            }else {
                // Example: "a,b" where only a has a nickname gives "Nick,<prefix>b".
                StringBuffer stringBuffer = new StringBuffer();
                for (String worId:datas){
                    String nickname = MsgManage.getFcwNickName(mActivity,worId);
                    if(!TextUtils.isEmpty(nickname)){
                        stringBuffer.append(nickname);
                        stringBuffer.append(",");
                    }else{
                        stringBuffer.append("示例网客户"+worId);
                        stringBuffer.append(",");
                    }
                }
                stringBuffer.deleteCharAt(stringBuffer.length()-1);
                holder.tvDetail.setText((CharSequence) (TextUtils.isEmpty(stringBuffer) ? "-" : stringBuffer));
            }

        } else {
            // Labels with no members show full-width "（0）" and "-".
            holder.tvTitle.setText(entity.getName() + "（0）");
            holder.tvDetail.setText("-");
        }
        return view;
    }


    /**
     * Caches the row's views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        LinearLayout linearItem;
        TextView tvTitle;
        TextView tvDetail;
        View view_temps;
        View view_temp;
    }

    /**
     * Sets each contact's first letter to the upper-cased first character of its spelling, for
     * example "zhang" gives "Z", and sets "#" when the spelling is empty. Null entries are
     * skipped.
     */
    private void sortData(final List<ContactsInfoEntity> dataList) {
        for (ContactsInfoEntity data : dataList) {
            if (null != data) {
                String pinyin = data.getWorkerSpell();
                String firstLetter;
                if (TextUtils.isEmpty(pinyin)) {
                    data.setFirstLetter("#");
                    continue;
                }
                String pinyinChar = pinyin.substring(0, 1).toUpperCase();
                firstLetter = pinyinChar;
                if (TextUtils.isEmpty(firstLetter)) {
                    data.setFirstLetter("#");
                    continue;
                }
                data.setFirstLetter(firstLetter);
            }
        }
    }
    /**
     * Removes by index, so the position must be within the current list.
     */
    public void reomveView(int position){
        list.remove(position);
        notifyDataSetChanged();
    }

}
