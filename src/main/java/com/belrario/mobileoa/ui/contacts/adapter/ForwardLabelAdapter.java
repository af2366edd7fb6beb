/*
 * Lists contact labels for choosing where to forward a message, letting the user toggle labels
 * while capping the total number of contacts picked. Each label's value is a comma-separated list
 * of member numbers; select() counts those members against maxSelectCount and keeps the chosen
 * labels in selectList, while getView() shows the label name with its member count and a detail
 * line of member names. With type 3 the names come from the local contacts database when it holds
 * every member, otherwise from an asynchronous server request; with type 4 they come from a
 * nickname lookup per member. Row clicks go to the ItemClickListener, which must be set before any
 * row is clicked.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.belrario.mobile.datastatistics.DSAgent;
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
 * 转发消息-选择标签Adapter
 */
public class ForwardLabelAdapter extends BaseAdapter {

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
    private String [] workerNoStr;
    /**
     * Reused list of contacts found locally for the row being bound; it is cleared before each
     * lookup.
     */
    List<ContactsInfoEntity> oldLists = new ArrayList<>();
    /**
     * Stays null until the first successful selection, so getSelectList can return null.
     */
    private List<LabelEntity> selectList;
    /**
     * Cap on the total number of members across selected labels. It stays 0 until
     * initMaxSelectCount is called, so until then any label with at least one member is rejected.
     */
    private int maxSelectCount;
    /**
     * Running sum of getSelectCount over the selected labels.
     */
    private int selectCount = 0;
    /**
     * Chooses how the detail line is built: 3 uses contact records, 4 uses nicknames, and any
     * other value sets no detail text for labels that have members.
     */
    private int type;

    public ForwardLabelAdapter(Activity mActivity, List<LabelEntity> list, int type) {
        this.mActivity = mActivity;
        this.list = list;
        this.type = type;
    }

    /**
     * Call before select(); labels that are already selected are not re-checked against the new
     * cap.
     */
    public void initMaxSelectCount(int count){
        this.maxSelectCount = count;
    }

    /**
     * The old list object is emptied before the reference is swapped. selectList and selectCount
     * are kept as they are, not recomputed for the new labels.
     */
    public void updateListView(List<LabelEntity> list){
        this.list.clear();;
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Toggles a label; the selected flag lives on the LabelEntity itself. Example: cap 10,
     * selectCount 8, value "a,b,c" costs 3, so 8 + 3 = 11 > 10 and the label stays unselected
     * after a toast.
     */
    public void select(final int position){
        if(!list.get(position).isSelected()){
            if(selectList == null){
                selectList = new ArrayList<>();
            }
            int cost = getSelectCount(list.get(position));
            // Strictly greater, so a selection that lands exactly on the cap is allowed.
            if(selectCount + cost > maxSelectCount){
                ToastUtil.showSingletonToast("转发消息最多只能选择" + maxSelectCount + "个联系人");
                return;
            }
            selectList.add(list.get(position));
            list.get(position).setSelected(true);
            selectCount += cost;
        }else {
            list.get(position).setSelected(false);
            if(selectList != null) {
                selectList.remove(list.get(position));
            }
            // The cost is worked out again from the label's current value rather than stored at
            // selection time.
            selectCount -= getSelectCount(list.get(position));
        }
        // Refreshes the rows so the check icons redraw.
        notifyDataSetChanged();
    }

    /**
     * Counts the comma-separated entries: null label or empty value gives 0, "a" gives 1, "a,b,c"
     * gives 3, and "a,b," gives 2 because String.split drops trailing empty strings.
     */
    private int getSelectCount(LabelEntity labelEntity){
        if(labelEntity == null){
            return 0;
        }
        String value = labelEntity.getValue();
        if(TextUtils.isEmpty(value)){
            return 0;
        }
        if(value.contains(",")){
            return value.split(",").length;
        }else {
            return 1;
        }
    }

    public List<LabelEntity> getSelectList(){
        return selectList;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public String getLabelDetail(){
        return "";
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
            view = inflater.inflate(R.layout.new_forward_item_label, null);
            holder = new ViewHolder();
            holder.itemCb = (ImageView) view.findViewById(R.id.radioButton);
            // The icon is not clickable, so taps reach the row's click listener.
            holder.itemCb.setClickable(false);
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
        // Tags the detail view with the bound label so async callbacks can tell whether this
        // recycled row still shows it.
        holder.tvDetail.setTag(entity);
        if (entity.isSelected()) {
            holder.itemCb.setImageResource(R.mipmap.person_selected_icon_red);
        } else {
            holder.itemCb.setImageResource(R.mipmap.person_unselected_icon);
        }

        // A null or empty result falls through to the "(0)" branch.
        List<String> datas = StringUtils.onStringToList(entity.getValue(), ",");
        if (null != datas && datas.size() > 0) {
            holder.tvTitle.setText(entity.getName() + " (" + datas.size() +") ");
            workerNoStr = new String[datas.size()];
            datas.toArray(workerNoStr);
            if(type==3){
                // 本地通讯录查全则直接显示，否则向服务端查询
                ContactsDao contactsDao = ContactsDao.getInstance();
                oldLists.clear();
                oldLists.addAll(contactsDao.getContactsListByNo(workerNoStr));
                // Uses local data only when the number of records found equals the number of
                // members; for example, 4 of 5 found triggers a server request.
                if(null!=oldLists&&oldLists.size()>0&& (oldLists.size()==datas.size()) )
                {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < oldLists.size(); j++) {
                        stringBuffer.append(oldLists.get(j).getWorkerName()+"("+oldLists.get(j).getDeptName()+")");
                        stringBuffer.append(",");
                    }
                    // The list has at least one entry here, so removing the trailing comma is
                    // always possible.
                    stringBuffer.deleteCharAt(stringBuffer.length()-1);
                    holder.tvDetail.setText(stringBuffer);
                }else {
                    // The body holds the current user's worker number, the member numbers and the
                    // device IMEI, serialized as JSON under "msgBody". toArray refills the same
                    // array because it already has the right size.
                    RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(mActivity).getWorkerNo(),
                            datas.toArray(workerNoStr), DeviceUtil.getImeiCode(mActivity));
                    Map<String, String> params = new HashMap<>();
                    params.put("msgBody", JSON.toJSONString(requestContactsInfo));
                    String requestUrl = HostManage.getOABaseUrl(mActivity) + "/aicp/mainremote";
                    // Results from the server are not saved to the local database here, so the
                    // same label asks the server again on every bind.
                    NetworkTask.getInstance().OkHttpJJSOAApi(requestUrl, ServiceCode.GROUP.getValue()
                            , "50011", ASEComm.ASE_V, params
                            , new OAAseFastJsonCallback(mActivity,requestUrl, params) {

                                @Override
                                public void _onError(Throwable e) {
                                    // Drops the result if the row has been recycled for another
                                    // label in the meantime.
                                    if (holder.tvDetail.getTag() != entity) {
                                        return;
                                    }
                                    ToastUtil.showSingletonToast(mActivity, mActivity.getString(R.string.server_error));
                                    holder.tvDetail.setText("");
                                }

                                @Override
                                public void onResponse(HttpRes response) {
                                    if (holder.tvDetail.getTag() != entity) {
                                        return;
                                    }
                                    if (null == response) {
                                        ToastUtil.showSingletonToast(mActivity, mActivity.getString(R.string.server_error));
                                        holder.tvDetail.setText("");
                                    } else if (response.isSuccess()) {
                                        // Parses the reply data into contacts. An empty or
                                        // unparsable result leaves the detail blank.
                                        contactsInfoEntities = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                                        if (contactsInfoEntities == null || contactsInfoEntities.size() == 0) {
                                            holder.tvDetail.setText("");
                                            return;
                                        }
                                        StringBuffer stringBuffer = new StringBuffer();
                                        for (int j = 0; j < contactsInfoEntities.size(); j++) {
                                            stringBuffer.append(contactsInfoEntities.get(j).getWorkerName()+"("+contactsInfoEntities.get(j).getDeptName()+")");
                                            stringBuffer.append(",");
                                        }
                                        // Strips the trailing comma; names appear in the order the
                                        // server returned them.
                                        stringBuffer.deleteCharAt(stringBuffer.length()-1);
                                        holder.tvDetail.setText(stringBuffer);
                                    } else {
                                        // Shows the server's message when it has one, otherwise
                                        // the generic server error text.
                                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                                            ToastUtil.showSingletonToast(mActivity, mActivity.getString(R.string.server_error));
                                        } else {
                                            ToastUtil.showSingletonToast(mActivity, response.getErrorMsg());
                                        }
                                        holder.tvDetail.setText("");
                                    }
                                }
                            });
                }

            }else if(type==4){
                // Builds the detail from a nickname for each member, falling back to a fixed
                // prefix plus the number. Example: "a,b" with a nickname only for a gives
                // "Nick,<prefix>b".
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
                holder.tvDetail.setText(stringBuffer);
            }

        } else {
            // Labels with no members show full-width "（0）" and a blank detail.
            holder.tvTitle.setText(entity.getName() + "（0）");
            holder.tvDetail.setText("");
        }
        final ViewHolder finalHolder = holder;
        // Rebound on every getView. At click time it reads the label and the detail text as shown,
        // which is still blank while a server request is pending.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mItemClickListener.onItemClicks(list.get(position), position,finalHolder.tvDetail.getText().toString());
            }
        });
        return view;
    }


    /**
     * Caches the row's views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        ImageView itemCb;
        LinearLayout linearItem;
        TextView tvTitle;
        TextView tvDetail;
        View view_temp;
    }

    //item点击事件
    public interface ItemClickListener {
        /**
         * labelDetail is the detail text as it was displayed when the row was clicked.
         */
        void onItemClicks(LabelEntity labelEntity, int position,String labelDetail);
    }

    ItemClickListener mItemClickListener;

    /**
     * Required before the first click, because the row handler calls the listener without a null
     * check.
     */
    public void setItemClickListener(ItemClickListener listener){
        mItemClickListener = listener;
    }
}
