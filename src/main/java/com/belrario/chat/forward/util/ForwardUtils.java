/*
 * Helpers for the forward screens: selection and message limits, mute checks for NIM teams and
 * super teams, and building a merged-forward card from chosen messages. The mute checks layer a
 * team-wide isMute flag from the team's extension JSON over two inputs: the current user's role
 * from the local team cache and the team's muted-member list from the NIM service. newforward
 * sorts the messages oldest first with the comparator field, then derives from them an id list, a
 * time list, a detail URL, a title and a capped text preview. It needs a non-empty list, and takes
 * the session from the first message.
 */
package com.belrario.chat.forward.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.model.MergerForward;
import com.netease.nim.uikit.model.MergerOther;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ForwardUtils {

    /**
     * 转发消息允许选择的最大联系人数
     */
    public static final int FORWARD_MAX_COUNT = 258;

    /**
     * 允许操作的最多消息数量
     */

    public static final int SELECT_MAX_MESSAGE = 99;


    /**
     * 允许转发最大消息数量
     */

    public static final int FORWARD_MAX_MESSAGE = 100;

    /**
     * 转发消息最多选择10个联系人
     */
    public static final int USER_FORWARD_MAX_COUNT = 10;

    /**
     * 客户群最多选择30个联系人
     */
    public static final int USER_FORWARD_MAX_COUNT_KH = 30;

    /**
     * vip群人数
     */
    public static final int VIP_FORWARD_MAX_COUNT = 50;

    /**
     * 单选
     */
    public static final int DANXUAN = 0;

    /**
     * 多选
     */
    public static final int DUOXUAN = 1;



    /**
     * True only when the logged-in NimUIKit account appears in the team's muted-member list from
     * TeamService; a null team or a null or empty list gives false.
     */
    public static boolean isMyMute(Team team) {
        if (team != null) {
            List<TeamMember> muteList = NIMClient.getService(TeamService.class).queryMutedTeamMembers(team.getId());
            if (muteList != null && muteList.size() > 0) {
                for (TeamMember teamMember : muteList) {
                    if (teamMember.getAccount().equals(NimUIKit.getAccount())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same check against SuperTeamService for a super team.
     */
    public static boolean isMyMute(SuperTeam team) {
        if (team != null) {
            List<SuperTeamMember> muteList = NIMClient.getService(SuperTeamService.class).queryMutedTeamMembers(team.getId());
            if (muteList != null && muteList.size() > 0) {
                for (SuperTeamMember teamMember : muteList) {
                    if (teamMember.getAccount().equals(NimUIKit.getAccount())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断当前用户是否是创建者
     * 创建者或管理员
     */
    public static boolean isCreaterOrManager(Team team) {
        if (team != null) {
            // The current account's member record comes from the local TeamDataCache, so a member
            // not yet cached yields false.
            TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(team.getId(), NimUIKit.getAccount());
            if (teamMember == null) {
                return false;
            }
            // Owner and Manager both count; any other member type gives false.
            if (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建者或管理员
     */
    public static boolean isCreaterOrManager(SuperTeam team) {
        if (team != null) {
            // Same lookup in SuperTeamDataCache, with the same Owner or Manager rule.
            SuperTeamMember teamMember = SuperTeamDataCache.getInstance().getTeamMember(team.getId(), NimUIKit.getAccount());
            if (teamMember == null) {
                return false;
            }
            if (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager) {
                return true;
            }
        }
        return false;
    }


    public static boolean loadTeamisMyMute(Team team) {
        // Prefers the local extension and falls back to the server extension; when both are empty,
        // only the personal mute list decides. The team must not be null.
        String extension = team.getExtension();
        if (TextUtils.isEmpty(extension)) {
            extension = team.getExtServer();
        }

        if (!TextUtils.isEmpty(extension)) {
            // isMute is read from this chosen string, even when type below ends up coming from the
            // server extension.
            JSONObject object = JSON.parseObject(extension);

            String ext = team.getExtension();
            String extServer = team.getExtServer();
            String type;
            // type comes from the first extension that has one, local before server, and defaults
            // to superGroup; fastjson throws if a non-empty extension is not valid JSON.
            if (!TextUtils.isEmpty(ext) && JSON.parseObject(ext).getString("type") != null) {
                type = JSON.parseObject(ext).getString("type");
            } else if (!TextUtils.isEmpty(extServer) && JSON.parseObject(extServer).getString("type") != null) {
                type = JSON.parseObject(extServer).getString("type");
            } else {
                type = "superGroup";
            }
            String isMute;
            isMute = object.getString("isMute") != null ? object.getString("isMute") : "0";
            // Any other type gives false without consulting the mute list. Example: ext
            // {"type":"group","isMute":"1"} gives true for a plain member, while an owner or
            // manager gets true only if personally muted; with isMute absent or 0, everyone is
            // judged by the personal mute list alone.
            if (type.equals("group") || type.equals("superGroup")) {
                if (isMute.equals("1")) {
                    if (ForwardUtils.isCreaterOrManager(team)) {
                        if (ForwardUtils.isMyMute(team)) {
                            return true;
                        }
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    if (ForwardUtils.isMyMute(team)) {
                        return true;
                    }
                    return false;
                }
            }
        } else {
            if (ForwardUtils.isMyMute(team)) {
                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Mirrors the Team version, using the super team's caches and service for the role and mute
     * checks.
     */
    public static boolean loadTeamisMyMute(SuperTeam team) {
        String extension = team.getExtension();
        if (TextUtils.isEmpty(extension)) {
            extension = team.getExtServer();
        }

        if (!TextUtils.isEmpty(extension)) {
            JSONObject object = JSON.parseObject(extension);

            String ext = team.getExtension();
            String extServer = team.getExtServer();
            String type;
            if (!TextUtils.isEmpty(ext) && JSON.parseObject(ext).getString("type") != null) {
                type = JSON.parseObject(ext).getString("type");
            } else if (!TextUtils.isEmpty(extServer) && JSON.parseObject(extServer).getString("type") != null) {
                type = JSON.parseObject(extServer).getString("type");
            } else {
                type = "superGroup";
            }
            String isMute;
            isMute = object.getString("isMute") != null ? object.getString("isMute") : "0";
            if (type.equals("group") || type.equals("superGroup")) {
                if (isMute.equals("1")) {
                    if (ForwardUtils.isCreaterOrManager(team)) {
                        if (ForwardUtils.isMyMute(team)) {
                            return true;
                        }
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    if (ForwardUtils.isMyMute(team)) {
                        return true;
                    }
                    return false;
                }
            }
        } else {
            if (ForwardUtils.isMyMute(team)) {
                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Sorts the caller's list in place, so its order changes; an empty list throws at the first
     * deleteCharAt because the buffer is empty.
     */
    public MergerForward newforward(Context context, List<IMMessage> mSelectMessage) {
        sortRecentContacts(mSelectMessage);
        MergerForward forward = new MergerForward();
        MergerOther other = new MergerOther();

        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer timesBuffer = new StringBuffer();
        // Builds parallel comma lists in message order: uuids a and b with times 10 and 20 give
        // "a,b" and "10,20" once the trailing comma is removed.
        for (int i = 0; i < mSelectMessage.size(); i++) {
            stringBuffer.append(mSelectMessage.get(i).getUuid());
            stringBuffer.append(",");
            timesBuffer.append(mSelectMessage.get(i).getTime());
            timesBuffer.append(",");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);//去掉最后一个逗号
        timesBuffer.deleteCharAt(timesBuffer.length() - 1);//去掉最后一个逗号

        other.setMessageIds(stringBuffer.toString());
        forward.setOther(other);
        // Session type and id come from the first message after sorting, which is the oldest; only
        // P2P and Team get a URL, title and session type, and any other type leaves them unset.
        SessionTypeEnum sessionType = mSelectMessage.get(0).getSessionType();
        String sessionId = mSelectMessage.get(0).getSessionId();
        if (sessionType == SessionTypeEnum.P2P) {
            // The detail URL appends the joined ids and times, the session id, and p2p or team to
            // the OA base URL from HostManage.
            forward.setUrl(HostManage.getOABaseUrl(context) + "/im/message/msgDetail?"
                    + "msgIds=" + stringBuffer.toString()
                    + "&msgTimes=" + timesBuffer.toString()
                    + "&sessionId=" + sessionId
                    + "&sessionType=" + "p2p");
        } else if (sessionType == SessionTypeEnum.Team) {
            forward.setUrl(HostManage.getOABaseUrl(context) + "/im/message/msgDetail?"
                    + "msgIds=" + stringBuffer.toString()
                    + "&msgTimes=" + timesBuffer.toString()
                    + "&sessionId=" + sessionId
                    + "&sessionType=" + "team");
        }
        // Fixed source tag set on every card.
        forward.setSource("app-jjrj");

        if (sessionType == SessionTypeEnum.P2P) {
            // The P2P title names the other party first, then the logged-in worker's name from
            // user preferences.
            forward.setTitle(NimUserInfoCache.getInstance().getUserDisplayNameExsss(mSelectMessage.get(0).getSessionId()) + "与" + UserPreferenceUtils.getInstance(context).getWorkerName() + "的聊天记录");
            forward.setSessionType("p2p");
        } else if (sessionType == SessionTypeEnum.Team) {
            forward.setTitle(UserInfoHelper.getUserTitleNameForward(mSelectMessage.get(0).getSessionId(), sessionType) + "的聊天记录");
            forward.setSessionType("team");
        }
        StringBuffer contentBuffer = new StringBuffer();
        for (int i = 0; i < mSelectMessage.size(); i++) {
            // One line per message in the form "sender：content"; the trailing newline is removed
            // below.
            contentBuffer.append(NimUserInfoCache.getInstance().getUserDisplayNameExsss(mSelectMessage.get(i).getFromAccount()) + "：" + ForwardMessageUtils.getMsgContents(mSelectMessage.get(i)));
            contentBuffer.append("\n");
        }
        contentBuffer.deleteCharAt(contentBuffer.length() - 1);//去掉最后一个换行

        // Preview cap: 250 characters keep the first 200, while exactly 201 characters stay whole
        // because only lengths above 201 are cut.
        if (contentBuffer.toString().length() > 201) {
            forward.setContent(contentBuffer.toString().substring(0, 200));
        } else {
            forward.setContent(contentBuffer.toString());
        }
        forward.setSessionId(mSelectMessage.get(0).getSessionId());
        return forward;
    }

    /**
     * 消息总览 根据时间 排序
     *
     * @param list
     */
    private void sortRecentContacts(List<IMMessage> list) {
        // Null or empty lists are left as they are; any other list is sorted in place with comp.
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    /**
     * Orders by message time ascending, oldest first, by comparing signs instead of casting the
     * long difference to int. For example, times 100 and 50 give diff -50 and a return of 1, so 50
     * comes first. Equal times compare as 0, and Collections.sort is stable, so such messages keep
     * their input order.
     */
    private Comparator<IMMessage> comp = (o1, o2) -> {
        long v1 = o1.getTime();     // 消息时间
        long v2 = o2.getTime();

        long diff = v2 - v1;
        return diff == 0 ? 0 : (diff > 0 ? -1 : 1);

    };
}
