/*
 * Pairs a section title with two people lists, one of TeamMemberEntity and one of LoginUserInfo,
 * for one titled group. It only holds them.
 */
package com.belrario.assistant.entity;

import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.entity.LoginUserInfo;

import java.util.List;

/**
 * 通过聊天功能选择提醒人、相关人 数据
 */
public class AttachSchedulePeopleTitleEntity {

    private String title;//列表title
    private List<TeamMemberEntity> teamList;//获取得的同事列表
    private List<LoginUserInfo> userInfoList;//获取得的同事、好友列表

    /**
     * Stores both lists by reference with no copy and no null check. Later changes to a caller's
     * list show through the getters, and either list may be null.
     */
    public AttachSchedulePeopleTitleEntity(String title,
                                           List<TeamMemberEntity> teamList,
                                           List<LoginUserInfo> userInfoList){
        this.title = title;
        this.teamList = teamList;
        this.userInfoList = userInfoList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TeamMemberEntity> getTeamList() {
        return teamList;
    }

    public void setTeamList(List<TeamMemberEntity> teamList) {
        this.teamList = teamList;
    }

    public List<LoginUserInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<LoginUserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }
}
