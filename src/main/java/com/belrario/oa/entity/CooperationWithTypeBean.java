/*
 * Plain holder that pairs a list of search results and a list of team members with an int keyword
 * type. Both lists start as empty ArrayLists, so the getters return a non-null list unless a
 * setter has stored null. The setters keep the reference they are given.
 */
package com.belrario.oa.entity;

import com.belrario.chat.main.fragment.TeamMemberEntity;

import java.util.ArrayList;
import java.util.List;

public class CooperationWithTypeBean {
    private List<SearchResultEntity> data = new ArrayList<SearchResultEntity>();
    private int keyWordType;
    private List<TeamMemberEntity> teamData = new ArrayList<>();

    public List<SearchResultEntity> getData() {
        return data;
    }

    public void setData(List<SearchResultEntity> data) {
        this.data = data;
    }

    public int getKeyWordType() {
        return keyWordType;
    }

    public void setKeyWordType(int keyWordType) {
        this.keyWordType = keyWordType;
    }

    public List<TeamMemberEntity> getTeamData() {
        return teamData;
    }

    public void setTeamData(List<TeamMemberEntity> teamData) {
        this.teamData = teamData;
    }
}
