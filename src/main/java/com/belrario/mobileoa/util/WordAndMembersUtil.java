/*
 * Holds one shared selection state for the app: an ordered map of selected entries plus lists of
 * contacts and documents. The getters return the live collections, so callers change them in
 * place. clearData empties all three in place, and a list passed to a setter is kept as it is, so
 * clearing also clears that caller's list.
 */
package com.belrario.mobileoa.util;

import com.belrario.entity.ContactsInfoEntity;
import com.netease.nim.uikit.model.AIDocumentEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WordAndMembersUtil {

    public static final int MAX_SEL = 30;
    private static WordAndMembersUtil instance;
    /**
     * A LinkedHashMap keeps the selected entries in the order they were added.
     */
    private Map<String,Object > selList = new LinkedHashMap<>();
    private List<ContactsInfoEntity> memberList = new ArrayList<>();
    private List<AIDocumentEntity> docList = new ArrayList<>();

    public static WordAndMembersUtil getInstance() {
        if (instance == null) {
            instance = new WordAndMembersUtil();
        }
        return instance;
    }

    public Map<String,Object > getSelList() {
        return selList;
    }

    public void clearData(){
        selList.clear();
        memberList.clear();
        docList.clear();
    }

    public List<ContactsInfoEntity> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<ContactsInfoEntity> memberList) {
        this.memberList = memberList;
    }

    public List<AIDocumentEntity> getDocList() {
        return docList;
    }

    public void setDocList(List<AIDocumentEntity> docList) {
        this.docList = docList;
    }
}
