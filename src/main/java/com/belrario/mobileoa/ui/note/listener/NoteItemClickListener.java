/*
 * Handles taps on one note's action views, choosing the action from the type code fixed at
 * construction. Toggling public, liking or unliking, and ending a note each post a JSON msgBody to
 * the OA remote endpoint through NetworkTask. On success the listener updates the note where
 * needed and hands the row back to the subclass through changeData; failures show a server-error
 * toast. Sharing builds a ShareInfo for a ShareViewFragment, and type 10 opens
 * NoteDetailsActivity. Commenting and marking are left to the subclass through createComment and
 * changeData, while dialogs live in fields so their callbacks can dismiss them.
 */
package com.belrario.mobileoa.ui.note.listener;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.NoteList;
import com.belrario.mobileoa.ui.note.activity.NoteDetailsActivity;
import com.belrario.mobileoa.ui.widget.EndNoteDialog;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.mobileoa.ui.widget.MyWindow;
import com.belrario.mobileoa.ui.widget.PublicDialog;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能点击监听
 */
public abstract class NoteItemClickListener implements View.OnClickListener {
    /**
     * The note this listener acts on, kept as the same reference the caller passed. The public
     * toggle and the end action change it in place before passing it to changeData.
     */
    private NoteList noteList;
    /**
     * Built on the first confirmed public toggle or end, then reused. The like and unlike path
     * only dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Passed unchanged to changeData and to NoteDetailsActivity as the position extra.
     */
    private int position;
    /**
     * Action code that picks the branch in onClick. It is echoed back to changeData so one
     * subclass can tell the actions apart.
     */
    private int type;
    /**
     * Not read here; it is only forwarded to changeData and NoteDetailsActivity.
     */
    private int pageType;
    private Activity mContext;
    /**
     * The row view handed back to changeData, which is not the clicked view v.
     */
    private View view;
    /**
     * Used only by the share branch to show the ShareViewFragment.
     */
    private FragmentManager fragmentManager;

    /**
     * Kept in a field so the anonymous confirm listener can dismiss the dialog that owns it; it is
     * replaced on each type 1 click.
     */
    private PublicDialog publicDialog;
    /**
     * Kept in a field for the same reason as publicDialog; it is replaced on each type 11 click
     * that opens a dialog.
     */
    private EndNoteDialog endNoteDialog;


    /**
     * Only stores its arguments and checks none of them. The item and mContext must be non-null
     * for every branch that reads them.
     */
    public NoteItemClickListener(View view, NoteList item, int position, int type, int pageType, Activity mContext,FragmentManager fragmentManager){
        this.noteList = item;
        this.position = position;
        this.type = type;
        this.pageType = pageType;
        this.mContext = mContext;
        this.view = view;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        // Reports the tap to the statistics agent before any branch runs.
        DSAgent.onClickView(v);
        switch (type){
            case 1://公开不公开
                // The value chosen here only selects the PublicDialog variant: 4 when the note's
                // isPublic is 0, and 5 for any other value.
                int isPublic = 4;
                if(noteList.getIsPublic() != 0){
                    isPublic = 5;
                }
                publicDialog = new PublicDialog(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The confirm dialog closes before the request is sent, so the loading
                        // dialog takes its place; no request is sent until this confirm click.
                        publicDialog.dismiss();
                        // On first use MyWindow builds the loading dialog and it is stored; later
                        // confirms show the same instance again.
                        if(loadingDialog == null){
                            loadingDialog = MyWindow.showSubmitWindow(mContext,loadingDialog);
                        }else{
                            loadingDialog.show();
                        }
                        Map<String, String> params = new HashMap<>();
                        // getMgsBody(0) asks for the opposite of the current state; for example, a
                        // note with isPublic 1 sends 0.
                        params.put("msgBody", getMgsBody(0));
                        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
                        NetworkTask.getInstance()
                                .OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50016", "4",
                                        params,
                                        new JJSOAFastJsonCallback(mContext,url,params) {
                                            @Override
                                            public void onResponse( HttpRes res) {
                                                try{
                                                    if(res == null){
                                                        ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                                    }else{
                                                        if(res.isSuccess()){
                                                            // The local flag is flipped only after the server
                                                            // reports success: 0 becomes 1 and any other value
                                                            // becomes 0, which matches what was sent for 0 and
                                                            // 1.
                                                            noteList.setIsPublic(noteList.getIsPublic()==0?1:0);
                                                            changeData(view,type,pageType,position,noteList);
                                                        }else{
                                                            // The server's own message is preferred, with a fall
                                                            // back to the generic server error when it is null
                                                            // or empty.
                                                            if(TextUtils.isEmpty(res.getErrorMsg())){
                                                                ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                                            }else{
                                                                ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                                                            }
                                                        }
                                                    }
                                                }catch (Exception e){
                                                    // Any exception while handling the response,
                                                    // including one thrown from changeData, ends as the
                                                    // generic error toast.
                                                    ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                                }
                                                // Runs after success, failure and exceptions alike,
                                                // so the loading dialog is not left up once a
                                                // response arrives.
                                                if(loadingDialog != null){
                                                    loadingDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void _onError(Throwable e) {
                                                // On a transport failure the loading dialog closes
                                                // before the toast appears.
                                                if(loadingDialog != null){
                                                    loadingDialog.dismiss();
                                                }
                                                ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                            }
                                        });
                    }
                },isPublic);
                publicDialog.show();
                break;
            case 5://评论
                // Commenting is left entirely to the subclass, and nothing is sent from here.
                createComment();
                break;
            case 2://分享
                ShareInfo info = new ShareInfo();
                info.setTitle("备忘分享");
                String memotext = noteList.getMemotext();
                if(!TextUtils.isEmpty(memotext)){
                    // A text longer than 40 characters is cut to 39 characters plus "...", so a
                    // 50-character note becomes 42 characters. Shorter text also gets "..."
                    // appended. A null or empty text leaves the summary unset.
                    if(memotext.length()>40){
                        info.setSummary(memotext.substring(0, 39) + "...");
                    }else{
                        info.setSummary(memotext + "...");
                    }
                }
                // Only the first picture becomes the share image, and with no pictures no image is
                // set.
                if(noteList.getPicUrls() !=null && noteList.getPicUrls().length > 0){
                    info.setImageUrl(JJSUtils.imageUrl(noteList.getPicUrls()[0]));
                }
                // The target URL ends with the note id, encoded by the same CommonUtils.enCode
                // used in the request bodies.
                info.setTargetUrl(HostManage.getOABaseUrl(mContext) + JJSMobileOAApi.SHARE_URL + CommonUtils.enCode(noteList.getId()));
                info.setSite("www.company.example");
                info.setAppName("乐办公");
                info.setResource(R.mipmap.ic_launcher);

                // The fragment attaches to mContext and is shown through the FragmentManager given
                // at construction.
                ShareViewFragment shareFragment = new ShareViewFragment.Builder(mContext).setmAttachActivity(mContext).setmShareInfo(info).build();
                shareFragment.show(fragmentManager);
                break;
            case 3://点赞
            case 6://取消点赞
                // Like and unlike send this one request, and getMgsBody(1) does not read type. The
                // subclass tells the two apart through the type passed to changeData.
                Map<String, String> param = new HashMap<>();
                param.put("msgBody", getMgsBody(1));
                String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
                NetworkTask.getInstance()
                        .OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50020", "4",
                                param,
                                new JJSOAFastJsonCallback(mContext,url,param) {
                                    @Override
                                    public void onResponse( HttpRes res) {
                                        try{
                                            if(res == null){
                                                ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                            }else{
                                                // The note is not changed here, so any update to its
                                                // like state is left to changeData.
                                                if(res.isSuccess()){
                                                    switch (type){
                                                        case 3:
                                                            changeData(view,type,pageType,position,noteList);
                                                            break;
                                                        case 6://取消点赞
                                                            changeData(view,type,pageType,position,noteList);
                                                            break;
                                                    }
                                                }else{
                                                    // This path always shows the generic error and never
                                                    // the server's message.
                                                    ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                                }
                                            }
                                        }catch (Exception e){
                                            ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                        }
                                        // The loading dialog is dismissed only if an earlier
                                        // action created it and it is still showing.
                                        if(loadingDialog != null && loadingDialog.isShowing()){
                                            loadingDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void _onError(Throwable e) {
                                        if(loadingDialog != null && loadingDialog.isShowing()){
                                            loadingDialog.dismiss();
                                        }
                                        ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                    }
                                });
                break;
            case 4://标记处理
                // Marking sends no request; the subclass handles it entirely in changeData.
                changeData(view,type,pageType,position,noteList);
                break;
            case 11://结束
                // A note whose end tag is 0 ignores the click, and no dialog opens.
                if(noteList.getEndTag() == 0){
                    return;
                }
                endNoteDialog = new EndNoteDialog(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        endNoteDialog.dismiss();
                        if(loadingDialog == null){
                            loadingDialog = MyWindow.showSubmitWindow(mContext,loadingDialog);
                        }else{
                            loadingDialog.show();
                        }
                        Map<String, String> params = new HashMap<>();
                        // The local time of the confirm tap, formatted as yyyy-MM-dd HH:mm:ss. It
                        // becomes the note's end time on success, while the request body carries
                        // location rather than this time.
                        final String endTime = DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                        params.put("msgBody", getEndTimeMgsBody());
                        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
                        NetworkTask.getInstance()
                                .OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50016", "4",
                                        params,
                                        new JJSOAFastJsonCallback(mContext,url,params) {
                                            @Override
                                            public void onResponse( HttpRes res) {
                                                try{
                                                    if(res == null){
                                                        ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                                    }else{
                                                        if(res.isSuccess()){
                                                            // The tap-time string is stored on the note before
                                                            // the subclass refreshes the row.
                                                            noteList.setFormatEndTime(endTime);
                                                            changeData(view,type,pageType,position,noteList);
                                                        }else{
                                                            if(TextUtils.isEmpty(res.getErrorMsg())){
                                                                ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                                            }else{
                                                                ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                                                            }
                                                        }
                                                    }
                                                }catch (Exception e){
                                                    ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                                }
                                                if(loadingDialog != null){
                                                    loadingDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void _onError(Throwable e) {
                                                if(loadingDialog != null){
                                                    loadingDialog.dismiss();
                                                }
                                                ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                            }
                                        });
                    }
                },4);
                endNoteDialog.show();
                break;
            case 10://所有评论
                // Opens the detail screen with the note itself, its position and its pageType as
                // extras. For putExtra to accept NoteList it must be Parcelable or Serializable.
                Intent intent = new Intent(mContext, NoteDetailsActivity.class);
                intent.putExtra("item", noteList);
                intent.putExtra("position", position);
                intent.putExtra("pageType", pageType);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * 创建评论
     */
    public abstract void createComment();
    /**
     * Receives the view, type, pageType, position and note held by this listener. It is called
     * after each successful toggle, like, unlike or end, and directly for marking.
     */
    public abstract void changeData(View view,int type,int pageType,int position,NoteList item);

    /**
     * 公开切换，点赞，取消点赞的请求体
     * @param type 0-公开切换，1-点赞/取消点赞
     */
    private String getMgsBody(int type){
        // Every body carries the device IMEI; each branch then adds the fields for its action.
        String id = noteList.getId();
        JSONObject obj = new JSONObject();
        obj.put("imei", DeviceUtil.getImeiCode(mContext));
        // Stays 1 unless the note's isPublic is 1, so the body asks for the opposite state.
        int ispublic = 1;
        switch (type){
            case 0:
                try{
                    if(noteList.getIsPublic() == 1){
                        ispublic = 0;
                    }
                }catch(Exception e){}
                // The note id is encoded before sending, as in the like body and the end body.
                obj.put("mmId", CommonUtils.enCode(noteList.getId()));
                obj.put("isPublic", ispublic);
                obj.put("updType", "0");
                break;
            case 1:
                // The like body encodes both the note id and the current worker id from user
                // preferences.
                obj.put("mmId", CommonUtils.enCode(id));
                obj.put("type", 1);
                obj.put("workerId", CommonUtils.enCode(UserPreferenceUtils.getInstance(mContext).getWorkerId()));
                break;
            case 2:
                obj.put("mmId", id);
                obj.put("type", 2);
                obj.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                break;
        }
        // Returned as a JSON string to fill the msgBody request parameter.
        return obj.toJSONString();
    }
    private String getEndTimeMgsBody(){
        // The end body has the same IMEI and encoded note id as the other bodies.
        String id = noteList.getId();
        JSONObject obj = new JSONObject();
        obj.put("imei", DeviceUtil.getImeiCode(mContext));
        obj.put("mmId", CommonUtils.enCode(id));
        // The coordinates are read from the static BaseApplication fields when the body is built
        // and turned into strings.
        obj.put("endLat", "" + BaseApplication.lat);
        obj.put("endLon", "" + BaseApplication.lng);
        // updType is 2 here and 0 in the public-toggle body; both bodies go to the same 50016
        // request.
        obj.put("updType", "2");
        return obj.toJSONString();
    }
}
