/*
 * Shows a group identified by an id from the launching intent and lets the user ask to join it.
 * onCreate reads imGroupId and groupType from the intent, and initView looks the group up to fill
 * in the icon, name and member count. A tap on the commit button sends a join request. When
 * groupType is 2, both the lookup and the join go through SuperTeamService; any other value uses
 * TeamService, with matching result handling on each side. A successful join opens the team chat
 * with a lazily built static SessionCustomization and closes this screen, while known refusal
 * codes show a dialog that closes it once dismissed.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.session.action.FileAction;
import com.belrario.chat.session.action.GraphicInfoAction;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.widget.RoundImageView;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.session.extension.StickerAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The activity is the click listener only for the commit button; the back arrow gets its own
 * anonymous listener in initView.
 */
public class AddGroupByQRCodeActivity extends BaseActivity implements View.OnClickListener{

    ImageView titleBackImg;
    TextView topTitleMy;
    RoundImageView groupIcon;
    TextView name;
    TextView members;
    Button commitBtn;
    TextView memberCount;

    /**
     * Team id from the "imGroupId" extra, passed unchanged to the search, the join request and the
     * chat launch.
     */
    private String imGroupId;
    /**
     * A value of 2 selects the super-team service; when the extra is missing it is 0, which takes
     * the ordinary team path.
     */
    private int groupType;
    private boolean commitSuccsee=false;
    // 1: discussion group, 2: regular group chat
    private int teamType = 2;
    private boolean isSubmint=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_by_qrcode);
        // Views must be bound before initView, which sets text and listeners on them.
        findView();
        // Registered with ActivityUtils here and removed in onDestroy, so the two calls must stay
        // paired.
        ActivityUtils.getInstance(this).addActivity(this);
        imGroupId = getIntent().getStringExtra("imGroupId");
        groupType = getIntent().getIntExtra("groupType",0);
        // The lookup starts only after both extras are read, since initView branches on groupType
        // and searches by imGroupId.
        initView();
    }

    private void findView(){
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        topTitleMy = (TextView) findViewById(R.id.title);
        groupIcon = (RoundImageView) findViewById(R.id.group_icon);
        name = (TextView) findViewById(R.id.name);
        members = (TextView) findViewById(R.id.members);
        commitBtn = (Button) findViewById(R.id.commit);
        commitBtn.setOnClickListener(this);
        memberCount = (TextView) findViewById(R.id.memberCount);
    }

    private void initView() {
        titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        topTitleMy.setText("扫码加群");
        if(groupType==2){
            // The search is asynchronous, so the views keep their layout defaults until onSuccess
            // fills them; a failure or exception leaves them unchanged and only shows a toast.
            NIMClient.getService(SuperTeamService.class).searchTeam(imGroupId).setCallback(new RequestCallback<SuperTeam>() {
                @Override
                public void onSuccess(SuperTeam team) {
                    // A null or empty icon URL falls back to the bundled group icon instead of
                    // handing ImageLoader nothing to load.
                    if(!TextUtils.isEmpty(team.getIcon())){
                        ImageLoader.getInstance().displayImage(team.getIcon(),groupIcon);
                    }else{
                        groupIcon.setImageResource(R.mipmap.group_icon);
                    }
                    name.setText(team.getName()==null?"暂无":team.getName());
                    // Concatenating with an empty string turns the int count into text; passing a
                    // bare int to setText would be read as a string resource id.
                    members.setText(""+team.getMemberCount());
                }

                @Override
                public void onFailed(int code) {
                    // 803: team does not exist
                    if (code == 803) {
                        // The not-found message comes from the resources of the
                        // com.netease.nim.demo module, not this app's R.
                        ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this, getString(com.netease.nim.demo.R.string.team_number_not_exist));

                    } else {
                        ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this, "search team failed: " + code);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this, "search team exception：" + exception.getMessage());
                }
            });
        }else{
            NIMClient.getService(TeamService.class).searchTeam(imGroupId).setCallback(new RequestCallback<Team>() {
                @Override
                public void onSuccess(Team team) {
                    // loadTeamIcons returns the type stored in teamType: 1 shows the discussion
                    // icon, 2 shows the team's own or the default group icon, and any other value
                    // leaves the icon as the layout set it.
                    teamType = Common.loadTeamIcons(team);
                        if (teamType == 1) {
                            groupIcon.setImageResource(R.mipmap.discuss_icon);
                        } else if (teamType == 2) {
                            if(!TextUtils.isEmpty(team.getIcon())){
                                ImageLoader.getInstance().displayImage(team.getIcon(),groupIcon);
                            }else{
                                groupIcon.setImageResource(R.mipmap.group_icon);
                            }
                        }
                    name.setText(team.getName()==null?"暂无":team.getName());
                    members.setText(""+team.getMemberCount());
                }

                @Override
                public void onFailed(int code) {
                    // 803: team does not exist
                    if (code == 803) {
                        ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this, getString(com.netease.nim.demo.R.string.team_number_not_exist));

                    } else {
                        ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this, "search team failed: " + code);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this, "search team exception：" + exception.getMessage());
                }
            });
        }
    }

    /**
     * onResume, onStop and finish only delegate to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // The network check applies only to the commit button; when offline the method returns
        // before the button is disabled, so the user can tap again later.
        if(view.getId() == R.id.commit && !NetworkUtil.isNetAvailable(this)){
            ToastUtil.showSingletonToast(this,"当前网络异常，请检查网络稍后再试");
            return;
        }
        // Disabled before the asynchronous request so repeated taps cannot send duplicate join
        // requests while one is pending; each failure branch then decides whether it becomes
        // tappable again.
        commitBtn.setEnabled(false);
        if(groupType==2){
            NIMClient.getService(SuperTeamService.class).applyJoinTeam(imGroupId, null).setCallback(new RequestCallback<SuperTeam>() {
                @Override
                public void onSuccess(SuperTeam param) {
                    commitBtn.setEnabled(false);
                    // On success the button keeps the pressed background and stays disabled while
                    // the screen hands over to the chat.
                    commitBtn.setBackgroundResource(R.drawable.nim_message_input_send_pressed);
                    String tips = getString(com.netease.nim.demo.R.string.team_join_success, param.getName());
                    ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this,tips);
                    // Opens the team chat for the same id, using the shared customization built
                    // once by getTeamCustomization.
                    TeamMessageActivity.start(AddGroupByQRCodeActivity.this,imGroupId,getTeamCustomization(), null,null,null);
                    // Posts the Integer 199 on the default EventBus, so any subscriber taking that
                    // event type receives it.
                    EventBus.getDefault().post(199);
                    // Finishing after starting the chat removes this screen from the back stack,
                    // so leaving the chat does not return here.
                    finish();
                }

                @Override
                public void onFailed(int code) {
                    // 808: awaiting approval, 809: already a member, 801: team is full
                    if (code == 808) {
                        // For 808, 809 and 801 the button stays disabled with the pressed
                        // background because repeating the request would not change the answer,
                        // and the dialog then closes the screen.
                        commitBtn.setBackgroundResource(R.drawable.nim_message_input_send_pressed);
                        commitBtn.setEnabled(false);
                        showToastDialog("请等待群主审核");
                        // Only the awaiting-approval case also changes the button label.
                        commitBtn.setText("申请已发出");
                    } else if (code == 809) {
                        commitBtn.setBackgroundResource(R.drawable.nim_message_input_send_pressed);
                        commitBtn.setEnabled(false);
                        showToastDialog("您已经加入该群组");
                    } else if (code == 801) {
                        commitBtn.setBackgroundResource(R.drawable.nim_message_input_send_pressed);
                        commitBtn.setEnabled(false);
                        showToastDialog("群人数已达上限");
                    } else {
                        // Any other code makes the button tappable again so the user can retry,
                        // and a toast shows the raw code.
                        commitBtn.setEnabled(true);
                        ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this, "failed, error code =" + code);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    // An exception re-enables the button and tells the user the request failed.
                    commitBtn.setEnabled(true);
                    ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this, "join team exception：" + exception.getMessage());
                }
            });
        }else{
            NIMClient.getService(TeamService.class).applyJoinTeam(imGroupId, null).setCallback(new RequestCallback<Team>() {
                @Override
                public void onSuccess(Team param) {
                    commitBtn.setEnabled(false);
                    commitBtn.setBackgroundResource(R.drawable.nim_message_input_send_pressed);
                    String tips = getString(com.netease.nim.demo.R.string.team_join_success, param.getName());
                    ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this,tips);
                    TeamMessageActivity.start(AddGroupByQRCodeActivity.this,imGroupId,getTeamCustomization(), null,null,null);
                    EventBus.getDefault().post(199);
                    finish();

                }

                @Override
                public void onFailed(int code) {
                    // 808: awaiting approval, 809: already a member, 801: team is full
                    if (code==808) {
                        commitBtn.setBackgroundResource(R.drawable.nim_message_input_send_pressed);
                        commitBtn.setEnabled(false);
                        showToastDialog("请等待群主审核");
                        commitBtn.setText("申请已发出");
                    } else if (code == 809) {
                        commitBtn.setBackgroundResource(R.drawable.nim_message_input_send_pressed);
                        commitBtn.setEnabled(false);
                        showToastDialog("您已经加入该群组");
                    } else if (code == 801) {
                        commitBtn.setBackgroundResource(R.drawable.nim_message_input_send_pressed);
                        commitBtn.setEnabled(false);
                        showToastDialog("群人数已达上限");
                    } else {
                        // Same handling as the super-team branch; toasting before re-enabling
                        // makes no visible difference.
                        ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this, "failed, error code =" + code);
                        commitBtn.setEnabled(true);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    // As in the super-team branch, an exception leaves the button tappable for
                    // another attempt.
                    commitBtn.setEnabled(true);
                    ToastUtil.showSingletonToast(AddGroupByQRCodeActivity.this, "join team exception：" + exception.getMessage());
                }
            });
        }
    }

    private void showToastDialog(String msg){
        // Builds a single-button dialog that cannot be cancelled by touching outside;
        // setEanbleBackKey is called with true.
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setOkTextColor(Color.parseColor("#E03236"));
        myDialog.setMsg(msg);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // Dismissing and then finishing means every refusal path that uses this dialog
                // ends the screen once the user confirms.
                myDialog.dismiss();
                finish();
            }
        });
        // Skipped when the activity is already finishing, since showing a window for an activity
        // that is going away can fail.
        if(!isFinishing()){
            myDialog.show();
        }
    }

    /**
     * Static, so it is built once per process and shared by every instance; it is created inside a
     * static method and keeps no reference to any activity.
     */
    private static SessionCustomization teamCustomization;

    private static SessionCustomization getTeamCustomization() {
        if (teamCustomization == null) {
            teamCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
                    // close the chat when the team was dismissed or left
                    if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                        String result = data.getStringExtra("RESULT_EXTRA_REASON");
                        // A null reason, or any reason other than the two constants, keeps the
                        // chat open; for example "RESULT_EXTRA_REASON_QUIT" gives needFinish true.
                        boolean needFinish = (result != null && (result.equals("RESULT_EXTRA_REASON_DISMISS") || result.equals("RESULT_EXTRA_REASON_QUIT")));
                        if (needFinish) {
                            // Finishes the activity passed to the callback, not this screen.
                            activity.finish();
                        }
                    }
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    // Sticker messages in the chat are sent as StickerAttachment built from the
                    // chosen category and item.
                    return new StickerAttachment(category, item);
                }
            };
            // The chat input gets exactly two extra actions, file and graphic info, in this order.
            ArrayList<BaseAction> actions = new ArrayList<>();

            actions.add(new FileAction());
            actions.add(new GraphicInfoAction());

            teamCustomization.actions = actions;

            // Enables the sticker panel; together with createStickerAttachment it lets the chat
            // send stickers.
            teamCustomization.withSticker = true;
        }
        return teamCustomization;
    }

}
