/*
 * Lists medals as rows with a name and an image, and lets the owner of the list choose which medal
 * to wear. When workerNo is set and equals the signed-in user's worker number, each row shows an
 * action button. A checkListed of 1 marks the worn medal with a gray button that does nothing, and
 * 2 gives a red button that sends an update_honour_medal request to the IM host. A successful
 * reply posts the "notifi_xz" string on the default EventBus so that other screens can reload.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belrario.adapter.BaseAdapter;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.MyMedalData;
import com.belrario.mobileoa.entity.wearEntity;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.config.IMApi;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的勋章
public class MyMedalAdapter extends BaseAdapter {
    private List<MyMedalData> mLists;
    private Context mContext;
    /**
     * Worker number of the person whose medals are shown; it is compared with the signed-in user's
     * number to decide whether the wear controls appear.
     */
    private String workerNo;

    public MyMedalAdapter(Context mContext,List<MyMedalData> mLists,String workerNo){
        this.mContext=mContext;
        this.mLists=mLists;
        this.workerNo=workerNo;

    }
    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_medal, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        // Concatenating with an empty string keeps setText from getting a null; a null name shows
        // as the text null.
        holder.tv_name.setText("" + mLists.get(position).getPrizeName());

        String medalWallurl=mLists.get(position).getMedalWallurl();
        // Glide is asked to load only when the wall image URL is non-empty.
        if(!TextUtils.isEmpty(medalWallurl)){
            Glide.with(mContext)
                    .load(medalWallurl)
                    .into(holder.img_medal);
        }

        // An empty or null workerNo hides the controls before the comparison is reached.
        if(!TextUtils.isEmpty(workerNo)&&UserPreferenceUtils.getInstance(mContext).getWorkerNo().equals(workerNo)){
            holder.tv_operation_medal.setVisibility(View.VISIBLE);
            if(mLists.get(position).getCheckListed()==1){
                holder.tv_pdz.setVisibility(View.VISIBLE);
                holder.tv_operation_medal.setText("佩戴中");
                holder.tv_operation_medal.setTextColor(Color.parseColor("#333333"));
                holder.tv_operation_medal.setBackgroundResource(R.drawable.gray_solid_bg);
                // Views are recycled, so the listener is cleared here; a row that earlier held a
                // red button could otherwise still send the request.
                holder.tv_operation_medal.setOnClickListener(null);
            }else if(mLists.get(position).getCheckListed()==2){
                holder.tv_pdz.setVisibility(View.GONE);
                holder.tv_operation_medal.setText("佩戴");
                holder.tv_operation_medal.setTextColor(Color.parseColor("#E03236"));
                holder.tv_operation_medal.setBackgroundResource(R.drawable.red_solid_bg);
                holder.tv_operation_medal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The body is a single msgBody entry holding a JSON string with accid,
                        // detailId (this row's id) and an empty remark, for example
                        // {"accid":"123","detailId":"45","remark":""}.
                        Map params = new HashMap<>();
                        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                        object.put("accid", workerNo + "");
                        object.put("detailId", mLists.get(position).getId()+"");
                        object.put("remark","");
                        params.put("msgBody", JSON.toJSONString(object));
                        final String    oaUrl= IMApi.getHost(mContext)+"/aicp/mainremote";
                        // Posted to the host plus /aicp/mainremote with the GROUP service code and
                        // ASE_V; the callback also receives the URL and params.
                        NetworkTask.getInstance().OkHttpJJSOAApi(oaUrl, ServiceCode.GROUP.getValue(),"update_honour_medal",
                                ASEComm.ASE_V, params, new OAAseFastJsonCallback(mContext,oaUrl, params) {
                            @Override
                            public void onResponse(HttpRes res) {
                                try {
                                    // A null response shows a try-later toast and stops before
                                    // parsing.
                                    if (null == res) {
                                        ToastUtil.showSingletonToast(mContext,"服务器开小差了，稍后再试~~~");
                                        return;
                                    }
                                    // The data field is parsed as a wearEntity, and isData true
                                    // means the wear took effect. Any exception from parsing or
                                    // the toasts is printed and dropped, so the user then sees no
                                    // message.
                                    wearEntity dataStr = JSON.parseObject(res.getData(), wearEntity.class);
                                    if(dataStr.isData()){
                                        ToastUtil.showSingletonToast("佩戴成功");
                                        // Only a string event is posted; subscribers match on
                                        // "notifi_xz" to refresh, and this adapter's own rows are
                                        // not changed here.
                                        EventBus.getDefault().post("notifi_xz");
                                    }else {
                                        ToastUtil.showSingletonToast("佩戴失败");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void _onError(Throwable arg0) {
                                // Transport failures show the app's server_error text.
                                ToastUtil.showSingletonToast(mContext, mContext.getResources().getString(R.string.server_error));
                            }
                        });
                    }
                });

            }
        }else {
            holder.tv_operation_medal.setVisibility(View.GONE);
            holder.tv_pdz.setVisibility(View.GONE);
        }

        return convertView;
    }


    class ViewHolder{
        private TextView tv_pdz, tv_name,tv_operation_medal;
        private ImageView img_medal;

        public ViewHolder(View view) {
            img_medal= (ImageView) view.findViewById(R.id.img_medal);
            tv_name= (TextView) view.findViewById(R.id.tv_name);
            tv_operation_medal= (TextView) view.findViewById(R.id.tv_operation_medal);
            tv_pdz= (TextView) view.findViewById(R.id.tv_pdz);
            // tv_pdz is made bold once, when the holder is built, so recycled rows keep that
            // style.
            TextViewUtils.setBoldText(tv_pdz);

        }
    }
}
