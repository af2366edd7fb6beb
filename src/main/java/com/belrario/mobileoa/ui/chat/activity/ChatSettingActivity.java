package com.belrario.mobileoa.ui.chat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobileoa.ui.chat.fragment.DiscussionSettingFragment;
import com.belrario.mobileoa.ui.chat.fragment.GroupSettingFragment;
import com.belrario.mobileoa.ui.chat.fragment.SuperGroupSettingFragment;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * Settings of a team chat, opened from the team message screens by class name. "chatType" 3 is a
 * super team; otherwise an advanced team gets the group settings and any other team the
 * discussion-group settings. The team id doubles as its session id.
 */
public class ChatSettingActivity extends BaseActivity {

    private static final String KEY_CONTAINER_ID = "containerId";

    private int containerId = View.NO_ID;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        int chatType = getIntent().getIntExtra("chatType", 0);
        String tid = getIntent().getStringExtra("tid");
        String creator = getIntent().getStringExtra("creator");
        Team team = (Team) getIntent().getSerializableExtra("team");
        Fragment fragment;
        if (chatType == 3) {
            fragment = SuperGroupSettingFragment.newInstance(tid, tid, creator);
        } else if (team != null && team.getType() != TeamTypeEnum.Advanced) {
            fragment = DiscussionSettingFragment.newInstance(tid, tid, creator, team);
        } else {
            fragment = GroupSettingFragment.newInstance(tid, tid, creator);
        }
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
    }
}
