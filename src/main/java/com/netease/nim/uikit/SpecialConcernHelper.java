/*
 * Keeps per-worker lists of IDs in app preferences, each stored as one comma-joined string. Each
 * key is a fixed prefix plus the current worker number, so each worker gets its own lists. Three
 * keys are used: specialConcern_ holds marked accounts, beSpecialConcern_ holds the list read by
 * isBeSpecialConcern, and specialConcernSessionId_ holds session IDs. Add methods read the string,
 * split it on ',', append a value only when it is missing and write the result back, while delete
 * methods drop one entry and rewrite the string. setRecentContactSpecialConcern and the
 * saveSpecialConcern overloads fill the session list, getSpecialConcernSessionIds reads it and
 * clearSpecialConcern empties it.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SpecialConcernHelper {
    /**
     * True when the message's sender account is a whole entry of the worker's account list; an
     * empty or missing list gives false.
     */
    public static boolean isSpecialConcern(IMMessage message,Context context){
        String uid = "specialConcern_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        String result = AppPrefs.get(context).getString(uid,"");
        if(!TextUtils.isEmpty(result)){
            return StringUtils.onStringToList(result,",").contains(message.getFromAccount());
        }
        return false;
    }
    /**
     * Same lookup for a bare account string; a null or empty account returns false before the list
     * is parsed.
     */
    public static boolean isSpecialConcern(String message,Context context){
        String uid = "specialConcern_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        String result = AppPrefs.get(context).getString(uid,"");
        if(!TextUtils.isEmpty(result) && !TextUtils.isEmpty(message)){
            return StringUtils.onStringToList(result,",").contains(message);
        }
        return false;
    }
    /**
     * Replaces the whole account list with the given string as it is; null is stored as empty,
     * which the readers treat as no entries.
     */
    public static void saveAllSpecialConcern(String message,Context context){
        if(message == null){message = "";}
        String uid = "specialConcern_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        AppPrefs.get(context).putString(uid,message);
    }
    /**
     * Same whole replacement for the beSpecialConcern_ list, which only isBeSpecialConcern reads.
     */
    public static void saveAllBeSpecialConcern(String message,Context context){
        if(message == null){message = "";}
        String uid = "beSpecialConcern_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        AppPrefs.get(context).putString(uid,message);
    }
    /**
     * Appends only when the value is not already an entry of the stored list; with nothing
     * stored, the value becomes the only entry with no separator.
     */
    public static void addSpecialConcern(String message,Context context){
        String uid = "specialConcern_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        String result = AppPrefs.get(context).getString(uid,"");
        String newStr = "";
        if(!TextUtils.isEmpty(result)){
            // Whole-entry test: with "a1,a2" stored, adding "a1" writes the same string back, and
            // adding "a3" writes the three entries joined by ','.
            if(!StringUtils.onStringToList(result,",").contains(message)){
                List<String> list = StringUtils.onStringToList(result,",");
                list.add(message);
                newStr = StringUtils.onListToString(list,",");
            }else{
                newStr = result;
            }
        }else{
            newStr = message;
        }
        AppPrefs.get(context).putString(uid,newStr);
    }
    public static void deleteSpecialConcern(String message,Context context){
        String uid = "specialConcern_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        String result = AppPrefs.get(context).getString(uid,"");
        if(!TextUtils.isEmpty(result)){
            // The rewrite is gated by a substring test on the raw string, while removal matches
            // whole entries: with "a12" stored, deleting "a1" passes the test but removes nothing.
            // message must not be null here.
            if(result.contains(message)){
                List<String> list = StringUtils.onStringToList(result,",");
                list.remove(message);
                AppPrefs.get(context).putString(uid,StringUtils.onListToString(list,","));
            }
        }
    }

    /**
     * Appends the contact ID only when it is missing and the contact's sender account is on the
     * special-concern account list; when the session list is empty, the contact ID is stored
     * without that account check.
     */
    public static void saveSpecialConcern(RecentContact message,Context context){
        String uid = "specialConcernSessionId_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        String result = AppPrefs.get(context).getString(uid,"");
        String newStr = "";
        if(!TextUtils.isEmpty(result)){
            if(!StringUtils.onStringToList(result,",").contains(message.getContactId()) && isSpecialConcern(message.getFromAccount(),context)){
                List<String> list = StringUtils.onStringToList(result,",");
                list.add(message.getContactId());
                newStr = StringUtils.onListToString(list,",");
            }else{
                newStr = result;
            }
        }else{
            newStr = message.getContactId();
        }
        AppPrefs.get(context).putString(uid,newStr);
    }
    /**
     * Variant for a known session ID with no account check: it appends the ID when missing and
     * stores it alone when the list is empty.
     */
    public static void saveSpecialConcern(String message,Context context){
        String uid = "specialConcernSessionId_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        String result = AppPrefs.get(context).getString(uid,"");
        String newStr = "";
        if(!TextUtils.isEmpty(result)){
            if(!StringUtils.onStringToList(result,",").contains(message)){
                List<String> list = StringUtils.onStringToList(result,",");
                list.add(message);
                newStr = StringUtils.onListToString(list,",");
            }else{
                newStr = result;
            }
        }else{
            newStr = message;
        }
        AppPrefs.get(context).putString(uid,newStr);
    }
    /**
     * Drops the contact ID; as in deleteSpecialConcern, a substring test gates the rewrite and the
     * removal matches whole entries.
     */
    public static void removeSpecialConcern(RecentContact message,Context context){
        String uid = "specialConcernSessionId_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        String result = AppPrefs.get(context).getString(uid,"");
        if(!TextUtils.isEmpty(result)){
            if(result.contains(message.getContactId())){
                List<String> list = StringUtils.onStringToList(result,",");
                list.remove(message.getContactId());
                AppPrefs.get(context).putString(uid,StringUtils.onListToString(list,","));
            }
        }
    }
    public static void removeSpecialConcern(String message,Context context){
        String uid = "specialConcernSessionId_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        String result = AppPrefs.get(context).getString(uid,"");
        if(!TextUtils.isEmpty(result)){
            if(result.contains(message)){
                List<String> list = StringUtils.onStringToList(result,",");
                list.remove(message);
                AppPrefs.get(context).putString(uid,StringUtils.onListToString(list,","));
            }
        }
    }
    /**
     * The stored string goes to the parser even when empty, so what comes back for no entries
     * depends on StringUtils.onStringToList.
     */
    public static List<String> getSpecialConcernSessionIds(Context context){
        String uid = "specialConcernSessionId_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        String result = AppPrefs.get(context).getString(uid,"");
        return StringUtils.onStringToList(result,",");
    }
    /**
     * Empties only the session list; both account lists stay as they are.
     */
    public static void clearSpecialConcern(Context context){
        String uid = "specialConcernSessionId_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        AppPrefs.get(context).putString(uid,"");
    }

    /**
     * Substring match on the raw string, not a whole-entry test: with "a12" stored, "a1" returns
     * true. A null message with a non-empty list throws from String.contains.
     */
    public static boolean isBeSpecialConcern(String message,Context context){
        String uid = "beSpecialConcern_"+ UserPreferenceUtils.getInstance(context).getWorkerNo();
        String result = AppPrefs.get(context).getString(uid,"");
        if(!TextUtils.isEmpty(result)){
            return result.contains(message);
        }
        return false;
    }

    public static void setRecentContactSpecialConcern(RecentContact contact, Set<IMMessage> imMessageSet,Context context) {
        try {
            // Does nothing for a null contact, a null set or a contact with no unread messages.
            if(contact != null
                    && imMessageSet != null
                    && contact.getUnreadCount() > 0){
                // only the last message of the set decides
                Iterator<IMMessage> temp = imMessageSet.iterator();
                IMMessage last = null;
                // Walks the whole set to keep the element iterated last, so which message decides
                // depends on the set's iteration order; an empty set leaves last null.
                while (temp.hasNext()) {
                    last = temp.next();
                }
                if(last != null){
                    // Only an incoming message adds its session ID; an outgoing last message
                    // leaves the list unchanged.
                    if (last.getDirect() == MsgDirectionEnum.In) {
                        SpecialConcernHelper.saveSpecialConcern(last.getSessionId(), context);
                    }
                }
            }

        }catch (Exception e){
            // Any exception from the SDK or the preferences is printed and swallowed, so callers
            // see no failure.
            e.printStackTrace();
        }
    }
}
