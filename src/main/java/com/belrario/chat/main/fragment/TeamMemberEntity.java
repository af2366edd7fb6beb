package com.belrario.chat.main.fragment;

import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;

/**
 * One search or pick result of the chat screens: a team, a super team, a colleague, a public
 * account or a recent session, whichever is set. sortDataListJson holds the team's members as a
 * JSON array of ContactsInfoEntity.
 */
public class TeamMemberEntity implements Serializable {
    private Team team;
    private SuperTeam superTeam;
    private ContactsInfoEntity contactsInfoEntity;
    private AccountInformatEntity accountInformatEntity;
    private RecentContact recentContact;
    private String sortDataListJson;

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public SuperTeam getSuperTeam() {
        return superTeam;
    }

    public void setSuperTeam(SuperTeam superTeam) {
        this.superTeam = superTeam;
    }

    public ContactsInfoEntity getContactsInfoEntity() {
        return contactsInfoEntity;
    }

    public void setContactsInfoEntity(ContactsInfoEntity contactsInfoEntity) {
        this.contactsInfoEntity = contactsInfoEntity;
    }

    public AccountInformatEntity getAccountInformatEntity() {
        return accountInformatEntity;
    }

    public void setAccountInformatEntity(AccountInformatEntity accountInformatEntity) {
        this.accountInformatEntity = accountInformatEntity;
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public String getSortDataListJson() {
        return sortDataListJson;
    }

    public void setSortDataListJson(String sortDataListJson) {
        this.sortDataListJson = sortDataListJson;
    }
}
