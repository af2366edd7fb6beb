/*
 * Helpers over in-memory contact lists: a membership test that compares worker ids and worker
 * numbers, and a builder that wraps the contacts' worker numbers in a one-entry map.
 */
package com.belrario.dbdao;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsUtil {



    /**
     * 是否是自己的好友
     *
     * @param contactsList
     * @param contactsInfoEntity
     * @return
     */
    public static boolean isContact(List<ContactsInfoEntity> contactsList, ContactsInfoEntity contactsInfoEntity) {
        // An empty list, as judged by CommonUtils.isEmpty, means no match.
        if (CommonUtils.isEmpty(contactsList)) {
            return false;
        }

        for (ContactsInfoEntity entity : contactsList) {
            // A match on either workerId or workerNo counts, compared ignoring case.
            if (entity.getWorkerId().equalsIgnoreCase(contactsInfoEntity.getWorkerId()) || entity.getWorkerNo().equalsIgnoreCase(contactsInfoEntity.getWorkerNo())) {
                return true;
            }
        }

        return false;
    }



    public static Map<String, List<String>> fillGroupMember(List<ContactsInfoEntity> contacts) {

        List<String> members = new ArrayList<String>();
        for (ContactsInfoEntity contact : contacts) {
            members.add(contact.getWorkerNo());
        }

        Map<String, List<String>> memberMap = new HashMap<String, List<String>>();
        // All worker numbers, in the contacts' order, go under the single key "3".
        memberMap.put("3", members);
        return memberMap;
    }


}
