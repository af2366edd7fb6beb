/*
 * Shows the activity_select_team_avchat layout only, with no view lookups and no listeners.
 */
package com.belrario.chat;

import android.os.Bundle;

import com.belrario.base.activity.BaseActivity;
import com.netease.nim.demo.R;

/*
 * 选择组建视频会议
 */
public class SelectTeamAVChatActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_team_avchat);

    }
}
