package com.netease.nim.uikit.session.fragment;

import com.belrario.utils.ToastUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 群聊的消息收发：已不在群里时不能发消息
 */
public class TeamMessageFragment extends MessageFragment {

    private Team team;
    private SuperTeam superTeam;

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setTeam(SuperTeam team) {
        this.superTeam = team;
    }

    @Override
    protected boolean isAllowSendMessage(IMMessage message) {
        boolean notMember = (team != null && !team.isMyTeam()) || (superTeam != null && !superTeam.isMyTeam());
        if (notMember) {
            ToastUtil.showSingletonToast(getActivity(), "您已不在该群，不能发送消息");
            return false;
        }
        return super.isAllowSendMessage(message);
    }
}
