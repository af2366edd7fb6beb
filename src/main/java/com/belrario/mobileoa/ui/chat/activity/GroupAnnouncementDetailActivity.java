/*
 * Shows one group announcement passed in through the intent and decides whether the current user
 * may edit or delete it. onCreate reads the extras. setUpView then picks the permission rule from
 * teamType: extension JSON flags for type 1, the user's member role for types 2 and 3. initData
 * fills the text and the cover image. The edit entry opens GroupAddAnnouncementActivity, and the
 * title-bar button asks for confirmation before posting a delete request, after which the
 * announcement list is reopened. team, superTeam and teamType are shared by the permission checks
 * and are refreshed from the local caches along the way.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.AutoLinkTextView;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.AnnouncementListItemEntity;
import com.belrario.mobileoa.entity.RequestAddAnnouncement;
import com.belrario.mobileoa.ui.widget.MyDialog;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The edit entry and the title-bar button both go through onClick below; the back arrow gets its
 * own listener in setUpView.
 */
public class GroupAnnouncementDetailActivity extends BaseActivity implements View.OnClickListener{
    ImageView titleBackImg;
    TextView topTitle;
    /**
     * Bound to the title_more view. When shown, it gets the delete icon, and pressing it opens the
     * delete confirmation rather than a search.
     */
    ImageView btnSearch;
    FrameLayout flEdtAnnouncement;
    TextView tvAnnounceTitle;
    TextView tvAnnounceTime;
    TextView tvAnnounceAuthor;
    ImageView ivAnnounceFront;
    AutoLinkTextView tvAnnounceDesc;

    private AnnouncementListItemEntity announcementItem;//公告信息
    private ImageLoader imageLoader;
    private DisplayImageOptions optionsUser;
    /**
     * Holds the normal group. setUpView and isMyTeam replace it with the TeamDataCache lookup by
     * tid, so it can become null even when the intent carried one.
     */
    private Team team;
    /**
     * Defaults to 2 when the intent has no "teamType". The value 3 selects the super-team services
     * everywhere below; for any other value, setUpView overwrites it with the result of
     * Common.loadTeamIcons.
     */
    private int teamType = 2;
    String tid;
    String creator;
    /**
     * Kept as a field so the delete callback can dismiss the confirmation after a successful
     * request; each press of the delete button replaces it.
     */
    MyDialog myDialog;
    /**
     * Set from the intent only when teamType is 3 and refreshed by isMyTeam. isMyMute and
     * isCreaterOrManager answer false while it is null.
     */
    SuperTeam superTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setUpView and initData, because both write into the views it
        // binds.
        setContentView(R.layout.activity_announcement_detail);
        initView();
        imageLoader = ImageLoader.getInstance();
        optionsUser = ImageOptions.getInstance().options(R.mipmap.note_no_photo, 8);
        // Read once here and used by initData, the delete request and the edit intent.
        announcementItem = getIntent().getParcelableExtra("announcementItem");
        tid = getIntent().getStringExtra("tid");
        creator = getIntent().getStringExtra("creator");
        teamType = getIntent().getIntExtra("teamType", 2);
        // The "team" extra is cast to SuperTeam or Team depending on teamType. A failed cast is
        // printed and leaves the field null, which later makes the mute and role checks answer
        // false.
        if (teamType == 3){
            try{
                superTeam = (SuperTeam) getIntent().getSerializableExtra("team");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            try{
                team = (Team) getIntent().getSerializableExtra("team");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // For types 2 and 3, setUpView may only settle the control visibility later, when a
        // missing member record has to be fetched.
        setUpView();
        initData();
    }

    private void initView() {
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        topTitle = (TextView) findViewById(R.id.title);
        btnSearch = (ImageView) findViewById(R.id.title_more);
        btnSearch.setOnClickListener(this);
        flEdtAnnouncement = (FrameLayout) findViewById(R.id.fl_edt_announcement);
        flEdtAnnouncement.setOnClickListener(this);
        tvAnnounceTitle = (TextView) findViewById(R.id.tv_announce_title);
        tvAnnounceTime = (TextView) findViewById(R.id.tv_announce_time);
        tvAnnounceAuthor = (TextView) findViewById(R.id.tv_announce_author);
        ivAnnounceFront = (ImageView) findViewById(R.id.iv_announce_front);
        tvAnnounceDesc = (AutoLinkTextView) findViewById(R.id.tv_announce_desc);
        // Tapping a link in the announcement body opens the web page registered at the ARouter
        // path, with the tapped url as its "url" extra.
        tvAnnounceDesc.setMovementMethod(new LinkMovementClickMethod(new LinkMovementClickMethod.OnLinkClick() {
            @Override
            public void onLinkClickListener(TextView view, String url) {
                ARouter.getInstance().build("/app/CommonWebActivity").withString("url", url)
                        .navigation();
            }
        }));
    }

    /**
     * 查询本地缓存成员
     */
    private void requestMemberData() {
        // The cached member record for the current account is used when present. Otherwise it is
        // fetched, and the visibility update happens later in the callback; a failed fetch or a
        // null result leaves the views as they are.
        if (teamType == 3){
            SuperTeamMember member = SuperTeamDataCache.getInstance()
                    .getTeamMember(tid, NimUIKit.getAccount());
            if (member != null) {
                updateTeamMember(member);
            } else {
                SuperTeamDataCache.getInstance().fetchTeamMember(tid, NimUIKit.getAccount(), new SimpleCallback<SuperTeamMember>() {
                    @Override
                    public void onResult(boolean success, SuperTeamMember result, int code) {
                        if (success && result != null) {
                            updateTeamMember(result);
                        }
                    }
                });
            }
        }else {
            TeamMember member = TeamDataCache.getInstance().getTeamMember(tid, NimUIKit.getAccount());
            if (member != null) {
                updateTeamMember(member);
            } else {
                TeamDataCache.getInstance().fetchTeamMember(tid, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {

                    @Override
                    public void onResult(boolean success, TeamMember result, int code) {
                        if (success && result != null) {
                            updateTeamMember(result);
                        }
                    }

                });
            }
        }

    }

    /**
     * 构建群组成员
     *
     * @param member
     */
    private void updateTeamMember(TeamMember member) {
        // Only owners and managers who are not muted see the delete icon and the edit entry. For
        // anyone else the edit entry is hidden, while btnSearch keeps whatever visibility it
        // already had.
        if (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager) {
            if(isMyMute()){//我被禁言
                btnSearch.setVisibility(View.GONE);
                flEdtAnnouncement.setVisibility(View.GONE);
            }else {
                btnSearch.setVisibility(View.VISIBLE);
                btnSearch.setImageResource(R.mipmap.delete);
                flEdtAnnouncement.setVisibility(View.VISIBLE);
            }
        } else {
            flEdtAnnouncement.setVisibility(View.GONE);
        }
    }

    /**
     * 构建超大群组成员
     *
     * @param member
     */
    private void updateTeamMember(SuperTeamMember member) {
        // Applies the same rule as the TeamMember overload to a super-team member; the callback's
        // SuperTeamMember type selects this overload.
        if (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager) {
            if(isMyMute()){//我被禁言
                btnSearch.setVisibility(View.GONE);
                flEdtAnnouncement.setVisibility(View.GONE);
            }else {
                btnSearch.setVisibility(View.VISIBLE);
                btnSearch.setImageResource(R.mipmap.delete);
                flEdtAnnouncement.setVisibility(View.VISIBLE);
            }
        } else {
            flEdtAnnouncement.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses how the edit and delete controls are shown. Type 1 is decided right away from the
     * team's extension JSON, types 2 and 3 defer to the member role, and any other value leaves
     * both controls untouched.
     */
    private void setUpView() {
        topTitle.setText("群公告详情");
        titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        // For every non-super group, the team is re-read from the local cache by tid. A team
        // missing from the cache therefore becomes null here, and for type 1 no control is
        // changed.
        if(teamType != 3) {
            //根据群组id查询群资料
            team = TeamDataCache.getInstance().getTeamById(tid);
            // teamType is re-derived from the cached team, so past this point the value sent in
            // the intent survives only when it is 3.
            teamType = Common.loadTeamIcons(team);
        }
        if(teamType == 1){
            if(team != null){//本地查询到的群不为空
                // The client extension is preferred, and the server extension is used only when
                // the client one is empty. If both are empty, the else branch below applies just
                // the personal mute check.
                String extension = "";
                if(!TextUtils.isEmpty(team.getExtension())) {
                    extension = team.getExtension();
                }else if(!TextUtils.isEmpty(team.getExtServer())){
                    extension = team.getExtServer();
                }
                if (!TextUtils.isEmpty(extension)){
                    Map<String, Object> extMap = JSON.parseObject(extension);
                    String extensionSub = team.getExtension();
                    String extensionServerSub = team.getExtServer();
                    String type = "";
                    // The type is looked up separately: the client extension's "type" wins, then
                    // the server extension's, and "superGroup" is assumed when neither has one.
                    // Example: an empty extension with extServer {"isMute":"1"} gives type
                    // "superGroup" and isMute "1".
                    if (!TextUtils.isEmpty(extensionSub) && JSON.parseObject(extensionSub).getString("type") != null) {
                        type = JSON.parseObject(extensionSub).getString("type");
                    } else if (!TextUtils.isEmpty(extensionServerSub) && JSON.parseObject(extensionServerSub).getString("type") != null) {
                        type = JSON.parseObject(extensionServerSub).getString("type");
                    }else {
                        type = "superGroup";
                    }
                    // isMute comes only from the chosen extension string and falls back to "0"
                    // when the key is absent, so a group without the key counts as not muted.
                    String isMute = "";
                    if(extMap.get("isMute") != null){
                        isMute = JSON.parseObject(extension).getString("isMute");
                    }else {
                        isMute = "0";
                    }
                    // The "group" and "superGroup" branches apply the same rule. When the whole
                    // group is muted ("1"), only an owner or manager who is not personally muted
                    // gets the controls; otherwise any member who is not personally muted gets
                    // them. Example: with isMute "1", a manager missing from the muted list sees
                    // both controls, while an ordinary member with the same settings sees neither.
                    if ("group".equals(type)) {
                        if ("1".equals(isMute)) {//整个群被禁言
                            // isCreaterOrManager reads only the cached member record, so a member
                            // missing from the cache is treated as an ordinary member here.
                            if (isCreaterOrManager()) {//群主或者管理者
                                if (isMyMute()) {//我被禁言
                                    btnSearch.setVisibility(View.GONE);
                                    flEdtAnnouncement.setVisibility(View.GONE);
                                } else {
                                    btnSearch.setVisibility(View.VISIBLE);
                                    btnSearch.setImageResource(R.mipmap.delete);
                                    flEdtAnnouncement.setVisibility(View.VISIBLE);
                                }
                            } else {//否则是群成员
                                btnSearch.setVisibility(View.GONE);
                                flEdtAnnouncement.setVisibility(View.GONE);
                            }
                        } else {//群没有被禁言
                            if (isMyMute()) {//我被禁言
                                btnSearch.setVisibility(View.GONE);
                                flEdtAnnouncement.setVisibility(View.GONE);
                            } else {
                                btnSearch.setVisibility(View.VISIBLE);
                                btnSearch.setImageResource(R.mipmap.delete);
                                flEdtAnnouncement.setVisibility(View.VISIBLE);
                            }
                        }
                    }else if ("superGroup".equals(type)){
                        if ("1".equals(isMute)) {//整个群被禁言
                            if (isCreaterOrManager()) {//群主或者管理者
                                if (isMyMute()) {//我被禁言
                                    btnSearch.setVisibility(View.GONE);
                                    flEdtAnnouncement.setVisibility(View.GONE);
                                } else {
                                    btnSearch.setVisibility(View.VISIBLE);
                                    btnSearch.setImageResource(R.mipmap.delete);
                                    flEdtAnnouncement.setVisibility(View.VISIBLE);
                                }
                            } else {//否则是群成员
                                btnSearch.setVisibility(View.GONE);
                                flEdtAnnouncement.setVisibility(View.GONE);
                            }
                        } else {//群没有被禁言
                            if (isMyMute()) {//我被禁言
                                btnSearch.setVisibility(View.GONE);
                                flEdtAnnouncement.setVisibility(View.GONE);
                            } else {
                                btnSearch.setVisibility(View.VISIBLE);
                                btnSearch.setImageResource(R.mipmap.delete);
                                flEdtAnnouncement.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        // A type other than "group" or "superGroup" shows both controls without
                        // any mute or role check.
                        btnSearch.setVisibility(View.VISIBLE);
                        btnSearch.setImageResource(R.mipmap.delete);
                        flEdtAnnouncement.setVisibility(View.VISIBLE);
                    }
                }else {//群扩展字段为空
                    // Without extension data, only the personal mute list decides, again with no
                    // role check.
                    if(isMyMute()){//我被禁言
                        btnSearch.setVisibility(View.GONE);
                        flEdtAnnouncement.setVisibility(View.GONE);
                    }else {
                        btnSearch.setVisibility(View.VISIBLE);
                        btnSearch.setImageResource(R.mipmap.delete);
                        flEdtAnnouncement.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else if(teamType == 2 || teamType == 3){
            // Type 3 reaches this branch unchanged because the reassignment above is skipped for
            // it.
            requestMemberData();
        }

    }

    /**
     * 判断自己是否被禁言了
     * @return
     */
    public boolean isMyMute(){
        // Asks the NIM team service for the group's muted members and answers true only when the
        // current account is among them. A null team or super team, or an empty list, gives false.
        boolean isMuteMy = false;
        if(teamType == 3){
            if(superTeam != null){
                List<SuperTeamMember> members = NIMClient.getService(SuperTeamService.class).queryMutedTeamMembers(superTeam.getId());
                if(members != null && members.size() > 0){
                    for(SuperTeamMember member : members){
                        if(member.getAccount().equals(NimUIKit.getAccount())){
                            isMuteMy = true;
                            break;
                        }
                    }
                }
            }
            return isMuteMy;
        }else {
            // Every teamType other than 3 uses the normal team, so this branch also covers type 1.
            if(team != null){
                //TeamService服务：群组服务，包括创建群、解散群、查询群、群成员管理等功能
                List<TeamMember> members = NIMClient.getService(TeamService.class).queryMutedTeamMembers(team.getId());
                if(members != null && members.size() > 0){
                    for(TeamMember member : members){
                        if(member.getAccount().equals(NimUIKit.getAccount())){
                            isMuteMy = true;
                            break;
                        }
                    }
                }
            }
            return isMuteMy;
        }

    }
    /**
     * 判断自己是群主或者管理者
     * @return
     */
    public boolean isCreaterOrManager(){
        // Reads the current account's member record from the matching cache without fetching it.
        // The answer is true only for Owner or Manager, and false when the team or the cached
        // record is missing.
        boolean isManager = false;
        if(teamType == 3){
            if(superTeam != null){
                SuperTeamMember member = SuperTeamDataCache.getInstance().getTeamMember(superTeam.getId(), NimUIKit.getAccount());
                if(member != null && (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager)){// 说明我是群主或者群管理者
                    isManager = true;
                }
            }
            return isManager;
        }else {
            if(team != null){
                TeamMember member = TeamDataCache.getInstance().getTeamMember(team.getId(), NimUIKit.getAccount());
                if(member != null && (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager)){// 说明我是群主或者群管理者
                    isManager = true;
                }
            }
            return isManager;
        }

    }

    /**
     * Fills the detail views from announcementItem, showing placeholder text for an empty title or
     * body and for an unknown time or author.
     */
    private void initData() {
        tvAnnounceTitle.setText(TextUtils.isEmpty(announcementItem.getAcJson().getTitle()) ? "暂无" : announcementItem.getAcJson().getTitle());
        tvAnnounceTime.setText(TextUtils.isEmpty(announcementItem.getCreateTime()) ? "未知" : announcementItem.getCreateTime());
        // The author line is built as department, " | ", name. It falls back to the placeholder
        // only when the name is empty; the department is not checked.
        tvAnnounceAuthor.setText(TextUtils.isEmpty(announcementItem.getCreateName()) ? "未知" : announcementItem.getCreateDeptName() + " | " + announcementItem.getCreateName());
        // The cover image is hidden when there is no image path. Otherwise Glide loads it from the
        // full URL that JJSUtils.imageUrl builds from the path, showing the no-photo drawable
        // while loading and on error.
        if(TextUtils.isEmpty(announcementItem.getAcJson().getImgPath())){
            ivAnnounceFront.setVisibility(View.GONE);
        }else {
            ivAnnounceFront.setVisibility(View.VISIBLE);
            RequestOptions options2 = new RequestOptions()
                    .placeholder(R.drawable.note_no_photo)//显示的图片
                    .error(R.drawable.note_no_photo);//加载错误显示的图片
            Glide.with(this)
                    .load(JJSUtils.imageUrl(announcementItem.getAcJson().getImgPath()))//图片链接或本地图片的file
                    .apply(options2)
                    .into(ivAnnounceFront);
            // Tapping the cover opens PreviewImageActivity with the same full URL as its "url"
            // extra.
            ivAnnounceFront.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(GroupAnnouncementDetailActivity.this, PreviewImageActivity.class);
                    String imgPath = announcementItem.getAcJson().getImgPath();
                    intent.putExtra("url", JJSUtils.imageUrl(imgPath));
                    startActivity(intent);
                }
            });
        }

        tvAnnounceDesc.setText(TextUtils.isEmpty(announcementItem.getAcJson().getAnnouncement()) ? "暂无" : announcementItem.getAcJson().getAnnouncement());
    }

    /**
     * Sends the delete request for this announcement through the OA gateway. It reuses
     * RequestAddAnnouncement with the announcement id, the stored worker number and id, the
     * creator extra, the device IMEI and the tid; the other fields are empty apart from the
     * literal "2".
     */
    private void delGroupAnnouncement() {
        int announcementId = announcementItem.getId();
        String creatorNo = UserPreferenceUtils.getInstance(mContext).getWorkerNo();
        String creatorId = UserPreferenceUtils.getInstance(mContext).getWorkerId();//创建人ID
        // Reads the same "creator" extra that onCreate already stored in the creator field.
        String creatorName = getIntent().getStringExtra("creator");
        String imeiCode = DeviceUtil.getImeiCode(this);//获取手机imei码
        RequestAddAnnouncement object = new RequestAddAnnouncement(announcementId, creatorNo, creatorId, creatorName, imeiCode, tid, "", "2", "", "");
        //设置请求对象
        Map<String, String> maps = new HashMap<>();
        // The whole request object is serialised to JSON and sent as the single "msgBody" value.
        maps.put("msgBody", com.alibaba.fastjson.JSON.toJSONString(object));
        // The endpoint is built from the OA base URL that HostManage returns for this context.
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        // The confirm dialog is closed only on success, but the loading dialog is hidden on every
        // outcome. After success the announcement list for tid is reopened with this screen's
        // extras, replacing any earlier list screen, and this screen is finished.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50004", ASEComm.ASE_V, maps, new OAAseFastJsonCallback(mContext,url,maps) {

            @Override
            public void onResponse(HttpRes response) {
                // A null response is reported as a server error and leaves the confirm dialog
                // open.
                if (response == null) {
                    hideLoadingDialog();
                    ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                    return;
                }
                hideLoadingDialog();
                // On failure, the server's error message is shown when it has one; otherwise the
                // generic delete-error string is used.
                if (response.isSuccess()) {
                    if (myDialog != null && myDialog.isShowing()){
                        myDialog.dismiss();
                    }
                    ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.delAnnounceSuccess));
                    Intent intent = new Intent(GroupAnnouncementDetailActivity.this, GroupAnnouncementListActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("tid",tid);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    String errors = response.getErrorMsg();
                    if (!TextUtils.isEmpty(errors)) {
                        ToastUtil.showSingletonToast(mContext, errors);
                    } else {
                        ToastUtil.showSingletonToast(mContext, getString(R.string.delAnnounceError));
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                // Errors reported through _onError end the same way as a null response: the
                // loading dialog is hidden, a server-error toast appears, and the confirm dialog
                // stays open.
                hideLoadingDialog();
                ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
            }
        });
    }

    /**
     * As a side effect, refreshes team or superTeam from the local cache by tid, then answers
     * whether the current user still belongs to that group. A group missing from the cache counts
     * as not the user's.
     */
    private boolean isMyTeam() {
        boolean isMyTeam = false;
        if (teamType == 3){
            superTeam = SuperTeamDataCache.getInstance().getTeamById(tid);
            if (superTeam != null && superTeam.isMyTeam()){
                isMyTeam = true;
            }
        }else {
            team = TeamDataCache.getInstance().getTeamById(tid);
            if (team != null && team.isMyTeam()){
                isMyTeam = true;
            }
        }
        return isMyTeam;
    }

    /**
     * Both actions re-check membership first; when the check fails, they show a toast saying the
     * user is no longer in the group instead.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

        switch (v.getId()){
            case R.id.fl_edt_announcement:
                if(isMyTeam()){
                    // Opens the editor in editType 2 with the same announcement, tid, creator and
                    // teamType. superTeam is passed too and is null for normal groups, because
                    // only the type 3 paths ever set it.
                    Intent intent = new Intent(this,GroupAddAnnouncementActivity.class);
                    intent.putExtra("editType",2);
                    intent.putExtra("announcementItem", announcementItem);
                    intent.putExtra("tid",getIntent().getStringExtra("tid"));
                    intent.putExtra("creator",getIntent().getStringExtra("creator"));
                    intent.putExtra("superTeam", superTeam);
                    intent.putExtra("teamType", teamType);
                    startActivity(intent);
                }else {
                    ToastUtil.showSingletonToast(this,"你已不在该群，无法操作");
                }

                break;
            case R.id.title_more:
                if(isMyTeam()){
                    // The confirmation dialog calls delGroupAnnouncement from its click listener,
                    // so the request is sent only after that second tap.
                    myDialog = new MyDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            delGroupAnnouncement();
                        }
                    }, R.style.MyDialogStyle, 5, "删除公告");
                    myDialog.show();
                }else {
                    ToastUtil.showSingletonToast(this,"你已不在该群，无法操作");
                }
                break;

        }
    }
}
