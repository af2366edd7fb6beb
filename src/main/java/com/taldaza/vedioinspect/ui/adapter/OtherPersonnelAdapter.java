/*
 * Shows one row per ZyEmpBean with an avatar, name and duty, plus message and phone buttons. Each
 * button first posts a log entry through loadSaveCz naming branchName and the employee. The
 * message button then starts a chat session by reflection. The phone button collects the
 * employee's distinct numbers: if there are none it shows a toast, if there is one it dials it
 * directly, and if there are several it opens a bottom sheet to choose one. The titles and
 * phoneList fields are shared by all rows and are rebuilt on each phone tap.
 */
package com.taldaza.vedioinspect.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ToastUtil;
import com.taldaza.vedioinspect.bean.ZyEmpBean;
import com.taldaza.vedioinspect.ui.wigdet.BottomSheetUtil;
import com.taldaza.vedioinspect.ui.wigdet.OnNewTypeWithIconListener;
import com.taldaza.videoinspect.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherPersonnelAdapter extends BaseAdapter<ZyEmpBean> {

    /**
     * Branch name passed in by the caller and placed inside every log text that loadSaveCz sends.
     */
    String branchName;

    public OtherPersonnelAdapter(Context mContext, List<ZyEmpBean> mList,String branchName) {
        this.mContext = mContext;
        this.mList = mList;
        this.branchName=branchName;
    }
    /**
     * Shared across rows. The phone click listener overwrites both fields, and the bottom-sheet
     * callback reads phoneList when the icon is tapped, so it sees whatever list the most recent
     * phone tap built.
     */
    String titles=null;
    List<String> phoneList=new ArrayList<>();
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and ignores convertView, so the ViewHolder.get lookups
        // run each time.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_personnel_information, null);
        HeadImageView ivHead = ViewHolder.get(view, R.id.iv_head);
        TextView tvName = ViewHolder.get(view, R.id.tv_name);
        TextView tvLever = ViewHolder.get(view, R.id.tv_lever);
        ImageView ivMessage = ViewHolder.get(view, R.id.iv_message);
        ImageView iv_phone = ViewHolder.get(view, R.id.iv_phone);
        final ZyEmpBean zyEmpBean = mList.get(position);
        // Any empty avatar, name or duty falls back to the default avatar drawable or to "--".
        if (!TextUtils.isEmpty(zyEmpBean.getHeadPic())) {
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(zyEmpBean.getHeadPic()), ivHead);
        } else {
            ivHead.setImageResource(R.drawable.avatar_def);
        }
        if (!TextUtils.isEmpty(zyEmpBean.getEmpName())) {
            tvName.setText(zyEmpBean.getEmpName());
        } else {
            tvName.setText("--");
        }
        if (!TextUtils.isEmpty(zyEmpBean.getDutyName())) {
            tvLever.setText(zyEmpBean.getDutyName());
        } else {
            tvLever.setText("--");
        }
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The log entry is posted only when the name is non-empty. The chat step that
                // follows depends only on empNo.
                if (!TextUtils.isEmpty(zyEmpBean.getEmpName())) {
                    loadSaveCz("11","巡查"+branchName+"时，触发了与"+zyEmpBean.getEmpName()+"的乐聊沟通");
                }
                if (!TextUtils.isEmpty(zyEmpBean.getEmpNo())) {
                    // Looks up SessionHelper.startP2PSession(Context, String) by name and passes
                    // it empNo. Any reflection exception is printed, and the tap then does nothing
                    // else.
                    try {
                        Class<?> cls = Class.forName("com.belrario.chat.session.SessionHelper");
                        Method m = cls.getDeclaredMethod("startP2PSession", Context.class, String.class);
                        m.invoke(cls, mContext, zyEmpBean.getEmpNo());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast("系统异常");
                }
            }
        });
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!TextUtils.isEmpty(zyEmpBean.getEmpName())) {
                    loadSaveCz("10","巡查"+branchName+"时，触发了与"+zyEmpBean.getEmpName()+"的电话沟通");
                }
                // Starts a fresh list on each tap so numbers from an earlier employee do not carry
                // over.
                phoneList=new ArrayList<>();
                titles="";
                if(!TextUtils.isEmpty(zyEmpBean.getEmpName())){
                    titles="拨打"+zyEmpBean.getEmpName();
                }else{
                    titles = "选择联系方式";
                }
                // Numbers are added in the order comPhone, phone, tel, and a number already in the
                // list is skipped. For example, comPhone "A", phone "A" and tel "B" give [A, B].
                if(!TextUtils.isEmpty(zyEmpBean.getComPhone())){
                    phoneList.add(zyEmpBean.getComPhone());
                }
                if(!TextUtils.isEmpty(zyEmpBean.getPhone()) && !phoneList.contains(zyEmpBean.getPhone())){
                    phoneList.add(zyEmpBean.getPhone());
                }
                if(!TextUtils.isEmpty(zyEmpBean.getTel()) && !phoneList.contains(zyEmpBean.getTel())){
                    phoneList.add(zyEmpBean.getTel());
                }
                // With no numbers the tap only shows a toast. Neither of the branches below runs.
                if(phoneList.size()==0){
                   ToastUtil.showSingletonToast("暂无联系方式");
                }
                // The casts require mContext to be an AppCompatActivity. Choosing an entry's icon
                // dials phoneList.get(index), and cancel and ok do nothing.
                if(phoneList.size()>1) {
                    BottomSheetUtil.getInstance().showNewTypeWithIcon((Activity) mContext, ((AppCompatActivity)mContext).getSupportFragmentManager(), titles, phoneList, -1, R.mipmap.icon_phone_video, new OnNewTypeWithIconListener() {
                        @Override
                        public void onIcon(int index) {
                            IntentUtils.callPhone(mContext, phoneList.get(index));
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void ok(int index) {

                        }
                    });
                }else if(phoneList.size()==1){
                    IntentUtils.callPhone(mContext, phoneList.get(0));
                }
            }
        });

        return view;
    }

    /**
     * Posts a log record to the saveLog endpoint under the base URL, with the given type ("11" for
     * message taps, "10" for phone taps), the current workerId, the content, sourceType "2" and
     * force "true". Nothing is returned to the caller, and failures only appear as toasts.
     */
    private void loadSaveCz(String type,String content) {
        final String url = HostManage.getBaseUrl(mContext) + "/aisecurity/main/saveLog";
        Map<String, String> params = new HashMap<>();
        params.put("type", type+"");
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        params.put("content", content+"");
        params.put("sourceType", "2");
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes data) {
                // A null response is ignored. A response that is not successful shows its error
                // message.
                if (data != null && !data.isSuccess()) {
                    ToastUtil.showSingletonToast(data.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }
        });
    }
}
