package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * The int flags default to 0, which matches none of the documented codes, so 0 means the flag is
 * unset.
 */
public class ScheduleInviteData implements Serializable {
    public String title;
    /**
     * startTime and startTimeStr are set independently, and nothing keeps them in step.
     */
    public Long startTime;
    public Long endTime;
    public String startTimeStr;
    public String endTimeStr;
    public String videoContent;
    public String customContent;
    public String fromWorkerName;
    public String roomNames;//房间的名字
    public String scheduleId;//日程的id
    public int toDel;//用以表示自己是否已经被删除
    public int fromDel;//用以表示自己是否已经被删除
    public int toStatus;//是否有接受 1是接受 2是拒绝
    public int fromStatus;//是否有接受 1是接受 2是拒绝  2的情况是  自己取消时候 如果点击已取消则不能再有取消操作
    public String organizerNumber;//主持人
    /**
     * updType and updateType are separate fields; writing one leaves the other as it is.
     */
    public String updType;//修改的项目
    public int conflict;//是否冲突 为1 则是去创建日程冲突   2是去处理日程接受日程时候冲突  注意以上2个表示 自己冲突了
    public int fromConflict;//是另一台手机或者PC端打开日程的时候  对方冲突了    冲突只针对本人
    public int dayType;// 1电子申请   2现场申请
    public String fromNo;
    public String toNo;
    public String participateIds;   //参数人工号集合（逗号分隔）
    public String updateType;    // 1 会议室  2 时间
    public String rejectContent;   //拒绝的原因
    public String participateStatus;   // 1 代表已拒绝
}
