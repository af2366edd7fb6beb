/*
 * Reads teams from the team cache and classifies them by JSON kept in their extension fields. Most
 * checks parse the local extension first and fall back to the server extension only when the local
 * one is empty or lacks the wanted key. They then compare one key: "type" separates the two team
 * kinds, "groupType" marks the "2" and "3" kinds, "groupTypeId" gives an ID string and "isMute"
 * gives the mute flag. Methods taking a team ID resolve it through getTeam and repeat the logic of
 * their Team overloads, and getMuteObjet builds the JSON for a mute change.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamUtils {
    /**
     * Return codes of getTeamType: 1 when the chosen "type" value is "group", 2 in every other
     * case.
     */
    public static final int TAOLUNZU = 1;
    public static final int QUN = 2;

    /**
     * Role code: Owner gives "1", Manager gives "2", and any other role or a null member gives
     * "3".
     */
    public static String getUserType(
            TeamMember teamMember) {
        if(teamMember == null){
            return "3";
        }
        if (teamMember.getType() == TeamMemberType.Manager) {
            return "2";
        } else if (teamMember.getType() == TeamMemberType.Owner) {
            return "1";
        } else {
            return "3";
        }
    }

    /**
     * A team ID missing from the cache counts as not my team.
     */
    public static boolean isMyTeam(String teamId) {
        Team team = getTeam(teamId);
        if(team == null){
            return false;
        }
        return team.isMyTeam();
    }

    /**
     * Same codes as the TeamMember overload, applied to super-team members.
     */
    public static String getUserType(
            SuperTeamMember teamMember) {
        if(teamMember == null){
            return "3";
        }

        if (teamMember.getType() == TeamMemberType.Manager) {
            return "2";
        } else if (teamMember.getType() == TeamMemberType.Owner) {
            return "1";
        } else {
            return "3";
        }
    }

    /**
     * Cache lookup only; the callers here treat a null result as an unknown team.
     */
    public static Team getTeam(String teamId){
       return TeamDataCache.getInstance().getTeamById(teamId);
    }

    /**
     * Falls back to the server extension only when the extension is empty, not when it merely
     * lacks the key. Only the string "1" means muted: {"isMute":"1"} gives true, while
     * {"isMute":"0"} or no key gives false. team must not be null.
     */
    public static boolean getIsMute(Team team) {
        String extension = team.getExtension();
        if(TextUtils.isEmpty(extension)){
            extension = team.getExtServer();
        }
        if(!TextUtils.isEmpty(extension)){
            JSONObject jsonObject = JSON.parseObject(extension);
            String isMute = "0";
            if(jsonObject.getString("isMute") != null){
                isMute = jsonObject.getString("isMute");
            }
            if(isMute != null && isMute.equals("1")){
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Starts from the team's current extension so its other keys survive, then overwrites the mute
     * keys. type is stored as a string, so 1 becomes "1", which getIsMute reads as muted. The
     * object is only returned; nothing here writes it back to the team.
     */
    public static JSONObject getMuteObjet(Context context, Team team, int type) {
        JSONObject jsonObject = null;
        if(!TextUtils.isEmpty(team.getExtension())){
            jsonObject = JSON.parseObject(team.getExtension());
        }
        if(jsonObject == null){
            jsonObject = new JSONObject();
        }
        jsonObject.put("type","group");
        jsonObject.put("operatorType","mute");
        jsonObject.put("isMute",type+"");
        jsonObject.put("operatorNo", UserPreferenceUtils.getInstance(context).getWorkerNo());
        jsonObject.put("operatorDate",System.currentTimeMillis());
        return jsonObject;
    }

    /**
     * The extension decides only when it holds a "type" key; otherwise the server extension is
     * used. Example: extension {"type":"group"} gives 1, extension {} with server extension
     * {"type":"x"} gives 2, and both empty gives 2.
     */
    public static int getTeamType(Team team){
        String extension = team.getExtension();
        String extServer = team.getExtServer();
        // Each condition parses the string again, and a malformed JSON string makes fastjson
        // throw, which is not caught here.
        if(!TextUtils.isEmpty(extension)
                && JSON.parseObject(extension).getString("type") != null
                ){
            if(JSON.parseObject(extension).getString("type").equals("group")){
                return TAOLUNZU;
            }
            return QUN;
        }else if(!TextUtils.isEmpty(extServer)){
            if(JSON.parseObject(extServer).getString("type") != null){
                if(JSON.parseObject(extServer).getString("type").equals("group")){
                    return TAOLUNZU;
                }
                return QUN;
            }
            return QUN;
        }else{
            return QUN;
        }
    }

    /**
     * True only for a team marked as my team whose groupType is "2". The extension is checked
     * first, and the server extension only when the extension has no groupType.
     */
    public static boolean isTianTuanTeam(Team team) {
        if(team == null){
            return false;
        }
        if(!team.isMyTeam()){
            return false;
        }
        String extension = team.getExtension();
        String extServer = team.getExtServer();
        if(!TextUtils.isEmpty(extension)
                && JSON.parseObject(extension) != null
                && JSON.parseObject(extension).getString("groupType") != null
                ){
            return "2".equals(JSON.parseObject(extension).getString("groupType"));
        }else  if(!TextUtils.isEmpty(extServer)
                        && JSON.parseObject(extServer) != null
                        && JSON.parseObject(extServer).getString("groupType") != null){
            return "2".equals(JSON.parseObject(extServer).getString("groupType"));
        }else {
            return false;
        }
    }

    /**
     * A null team or an empty creator counts as owner and returns true. Otherwise the creator must
     * equal accid exactly, so a null accid with a known creator gives false.
     */
    public static boolean isQunzhu(Team team, String accid) {
        if(team == null){
            return true;
        }
        String creator = team.getCreator();
        if(!TextUtils.isEmpty(creator)){
            if(creator.equals(accid)){
                return true;
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * ID variant, where a team missing from the cache also counts as owner.
     */
    public static boolean isQunzhu(String teamId, String accid) {
        Team team = getTeam(teamId);
        if(team == null){
            return true;
        }
        String creator = team.getCreator();
        if(!TextUtils.isEmpty(creator)){
            if(creator.equals(accid)){
                return true;
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * ID variant of isTianTuanTeam; an empty ID returns false before the cache is consulted.
     */
    public static boolean isTianTuanTeam(String teamId) {
        if(TextUtils.isEmpty(teamId)){
            return false;
        }
        Team team = getTeam(teamId);
        if(team == null){
            return false;
        }
        if(!team.isMyTeam()){
            return false;
        }
        String extension = team.getExtension();
        String extServer = team.getExtServer();
        if(!TextUtils.isEmpty(extension)
                && JSON.parseObject(extension) != null
                && JSON.parseObject(extension).getString("groupType") != null){
            return "2".equals(JSON.parseObject(extension).getString("groupType"));
        }else if(!TextUtils.isEmpty(extServer)
                && JSON.parseObject(extServer) != null
                && JSON.parseObject(extServer).getString("groupType") != null){
            return "2".equals(JSON.parseObject(extServer).getString("groupType"));
        }else {
            return false;
        }
    }

    /**
     * Returns groupTypeId only for teams marked as my team. It gives "" for an empty ID, an
     * unknown team, a team not marked as mine or a missing key. getGroupTypeId reads the same key
     * without the my-team check.
     */
    public static String getFcwId(String teamId) {
        if(TextUtils.isEmpty(teamId)){
            return "";
        }
        Team team = getTeam(teamId);
        if(team == null){
            return "";
        }
        if(!team.isMyTeam()){
            return "";
        }
        String extension = team.getExtension();
        String extServer = team.getExtServer();
        if(!TextUtils.isEmpty(extension)
                && JSON.parseObject(extension) != null
                && JSON.parseObject(extension).getString("groupTypeId") != null){
            return JSON.parseObject(extension).getString("groupTypeId");
        }else if(!TextUtils.isEmpty(extServer)
                && JSON.parseObject(extServer) != null
                && JSON.parseObject(extServer).getString("groupTypeId") != null){
            return JSON.parseObject(extServer).getString("groupTypeId");
        }else {
            return "";
        }
    }

    /**
     * Team variant with the same my-team gate and the same extension-then-server order.
     */
    public static String getFcwId(Team team) {
        if(team == null){
            return "";
        }
        if(!team.isMyTeam()){
            return "";
        }
        String extension = team.getExtension();
        String extServer = team.getExtServer();
        if(!TextUtils.isEmpty(extension)
                && JSON.parseObject(extension) != null
                && JSON.parseObject(extension).getString("groupTypeId") != null){
            return JSON.parseObject(extension).getString("groupTypeId");
        }else if(!TextUtils.isEmpty(extServer)
                && JSON.parseObject(extServer) != null
                && JSON.parseObject(extServer).getString("groupTypeId") != null){
            return JSON.parseObject(extServer).getString("groupTypeId");
        }else {
            return "";
        }
    }

    /**
     * groupType "3" marks this kind; unlike isTianTuanTeam, the team need not be marked as my
     * team.
     */
    public static boolean isJyptTeam(Team team) {
        if(team == null){
            return false;
        }
        String extension = team.getExtension();
        String extServer = team.getExtServer();
        if(!TextUtils.isEmpty(extension)
                && JSON.parseObject(extension).getString("groupType") != null){
            return "3".equals(JSON.parseObject(extension).getString("groupType"));
        }else if(!TextUtils.isEmpty(extServer)
                && JSON.parseObject(extServer).getString("groupType") != null){
            return "3".equals(JSON.parseObject(extServer).getString("groupType"));
        }else {
            return false;
        }
    }

    /**
     * ID variant; an ID missing from the cache gives false.
     */
    public static boolean isJyptTeam(String teamId) {
        Team team = getTeam(teamId);
        if(team == null){
            return false;
        }
        String extension = team.getExtension();
        String extServer = team.getExtServer();
        if(!TextUtils.isEmpty(extension)
                && JSON.parseObject(extension).getString("groupType") != null){
            return "3".equals(JSON.parseObject(extension).getString("groupType"));
        }else if(!TextUtils.isEmpty(extServer)
                && JSON.parseObject(extServer).getString("groupType") != null){
            return "3".equals(JSON.parseObject(extServer).getString("groupType"));
        }else {
            return false;
        }
    }

    /**
     * Takes groupTypeId from the extension, else from the server extension, else returns ""; team
     * membership is not checked.
     */
    public static String getGroupTypeId(Team team) {
        if(team == null){
            return "";
        }
        String extension = team.getExtension();
        String extServer = team.getExtServer();
        if(!TextUtils.isEmpty(extension)
                && JSON.parseObject(extension).getString("groupTypeId") != null){
            return JSON.parseObject(extension).getString("groupTypeId");
        }else if(!TextUtils.isEmpty(extServer)
                && JSON.parseObject(extServer).getString("groupTypeId") != null){
            return JSON.parseObject(extServer).getString("groupTypeId");
        }else {
            return "";
        }
    }

    /**
     * Delegates to the Team overload after the cache lookup, so both give the same value for a
     * cached team.
     */
    public static String getGroupTypeId(String teamId) {
        Team team = getTeam(teamId);
        if(team == null){
            return "";
        }
        return getGroupTypeId(team);
    }
}
