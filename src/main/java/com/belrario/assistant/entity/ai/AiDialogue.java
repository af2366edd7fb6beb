/*
 * Holds one reply of the AI dialogue: the business code, session and node data, a status and a
 * result string. It can also carry an optional ScheduleDetailEntity and a help block made of a
 * title, a footer and titled scene entries. There is no logic here; values go in and out through
 * plain getters and setters. The nested SceneArrayBean and Detail classes give the help block the
 * shape shown in their doc comments, a title over a list of content strings.
 */
package com.belrario.assistant.entity.ai;

import com.belrario.assistant.entity.ScheduleDetailEntity;

import java.util.List;

/**
 * Fields without the private modifier, such as time, inputType, fromType, sessionId and status,
 * can be read and written directly by other classes in this package, so the setters are not the
 * only way they change.
 */
public class AiDialogue {

    /**
     * inputType : 0,1
     * scheduleInfo :
     * purpose :
     * nextParam :
     *  "sessionId" : ,  会话id,如果返回-1，代表需要后期再处理
     * "fromType"  : , 随sessionId一起使用，如果sessionId为-1，则返回输入返回的类型，值1,2,4,5，如果sessionId为134，145，147，则代表优先处理另外一个任务的后续输入
     * "preParam" : 上一个节点解析的关键
     * "status" : , 状态，0成功，1失败，2获取不到分词，3序列号错误
     * "resultStr" : ''
     */



    // AI识别时间，毫秒
    long time;

    // 返回的业务类型
    private String businessCode;

    // 跟首页接口返回的相同，当前只适用于话题聊天类型
    private String resultType;

    // 输入类型，如果用户被动触发，输入则为0，如果是主动ai触发，输入则为1
    int inputType = 0;

    // 纯语音订单类型，没有实体Id，不需要存储，直接使用
    private ScheduleDetailEntity scheduleInfo;

    // 从哪一块产生的数据ROBOT 2，我的行程当日日程0，推荐事项4，后台分配事项5
    int fromType;

    // 会话id
    String sessionId;

    // 下一个节点意图
    String purpose;

    // 解析结果
    String nextParam;

    // 当前节点解析结果
    String preParam;

    // 请求状态
    int status;

    // 结果
    String resultStr;

    /**
     * helpTitle, helpFooter and sceneArray make up the help block, and nothing in this class ties
     * them to status or sessionId.
     */
    private String helpTitle;

    private String helpFooter;

    private List<SceneArrayBean> sceneArray;


    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public ScheduleDetailEntity getScheduleInfo() {
        return scheduleInfo;
    }

    /**
     * Returns 0 unless setInputType was called, because the field starts at 0.
     */
    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /**
     * A primitive long, so an unset time reads as 0 rather than null.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setScheduleInfo(ScheduleDetailEntity scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * status is a primitive that defaults to 0, the same value the class comment gives for
     * success, so an unset status cannot be told apart from success.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getNextParam() {
        return nextParam;
    }

    public void setNextParam(String nextParam) {
        this.nextParam = nextParam;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPreParam() {
        return preParam;
    }

    public void setPreParam(String preParam) {
        this.preParam = preParam;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }

    public String getHelpTitle() {
        return helpTitle;
    }

    public void setHelpTitle(String helpTitle) {
        this.helpTitle = helpTitle;
    }

    public String getHelpFooter() {
        return helpFooter;
    }

    public void setHelpFooter(String helpFooter) {
        this.helpFooter = helpFooter;
    }

    public List<SceneArrayBean> getSceneArray() {
        return sceneArray;
    }

    public void setSceneArray(List<SceneArrayBean> sceneArray) {
        this.sceneArray = sceneArray;
    }

    public static class SceneArrayBean {
        /**
         * title :
         * detail : [{"content":""},{"content":""}]
         */

        private String title;
        /**
         * Each Detail wraps a single content string, so the array of objects in the doc comment
         * maps to a list of Detail rather than a list of strings.
         */
        private List<Detail> detail;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public static class Detail {
            /**
             * content :
             */

            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
