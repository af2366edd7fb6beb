/*
 * Holds the state of one entry application: the current step, a pass flag, the entry id and the
 * application status, each with a plain getter and setter and no logic linking them.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

public class RuZhiEntity implements Serializable{
    private int step;//	当前步骤; 0:自传中；1：已自传；2：已反馈；3：已驻点；4：已入职；5：已锁底薪；6：已考核
    private boolean checkResult;//	天行分析结果是否通过; true 无风险通过;false失败


    /**
     * Reads 0 when unset, so a zero id cannot be told apart from a missing one.
     */
    private int entryId;//	入职id;
    private int status;//	申请入职状态; 1: 初审中; 2: 初审通过; 3: 初审失败; 4: 复审中; 5: 复审通过; 6: 复审失败; 7: 已撤销; 8: 待完善

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    public int getEntryId() {
        return entryId;
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
