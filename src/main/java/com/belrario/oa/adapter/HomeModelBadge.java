package com.belrario.oa.adapter;

import android.view.View;

import com.common.ui.library.widget.tablayout.utils.UnreadMsgUtils;
import com.common.ui.library.widget.tablayout.widget.MsgView;
import com.belrario.oa.esf.entity.TagEntity;
import com.belrario.oa.utils.HomeModelUtil;

/**
 * The counts and dots the home module grids show on their entries. A count above 0 shows the
 * number, a dot without a count shows a dot, anything else shows nothing.
 */
class HomeModelBadge {
    private static final int NONE = -1;
    private static final int DOT = 0;

    private TagEntity tagEntity;
    private boolean keyuanRedDot;
    private int fkpCount;
    private int approvalCount;
    private int cooRecordCount;
    private int questAnswerCount;
    private int kuanxiangCount;

    /**
     * Reminder counts: viewings, cooperation, 400 calls, entrusted listings and questions.
     */
    void setTagEntity(TagEntity tagEntity) {
        this.tagEntity = tagEntity;
    }

    /**
     * Dot on the customer entry.
     */
    void setKeyuanRedDot(boolean keyuanRedDot) {
        this.keyuanRedDot = keyuanRedDot;
    }

    /**
     * Unread open-demand count on the customer entry.
     */
    void setFkpCount(int fkpCount) {
        this.fkpCount = fkpCount;
    }

    /**
     * Approvals waiting, on the to-do entry.
     */
    void setApprovalCount(int approvalCount) {
        this.approvalCount = approvalCount;
    }

    /**
     * New cooperation records; above 0 dots the cooperation entry.
     */
    void setCooRecordCount(int cooRecordCount) {
        this.cooRecordCount = cooRecordCount;
    }

    /**
     * Unanswered questions; above 0 dots the question entry.
     */
    void setQuestAnswerCount(int questAnswerCount) {
        this.questAnswerCount = questAnswerCount;
    }

    /**
     * Payments waiting, on the receipt entry.
     */
    void setKuanxiangCount(int kuanxiangCount) {
        this.kuanxiangCount = kuanxiangCount;
    }

    int badgeOf(int classTag) {
        switch (classTag) {
            case HomeModelUtil.KANFANG:
                return tagEntity != null && tagEntity.getKfang() > 0 ? tagEntity.getKfang() : NONE;
            case HomeModelUtil.JINXIAN400:
                return tagEntity != null && tagEntity.getPhone400() > 0 ? tagEntity.getPhone400() : NONE;
            case HomeModelUtil.FANGPAN:
                return tagEntity != null && tagEntity.getEntrust() > 0 ? tagEntity.getEntrust() : NONE;
            case HomeModelUtil.HEZUO:
                if (tagEntity != null && tagEntity.getCsCooperate() > 0) {
                    return tagEntity.getCsCooperate();
                }
                return cooRecordCount > 0 ? DOT : NONE;
            case HomeModelUtil.QUESTIONANSWER:
                if (tagEntity != null && tagEntity.getQuestionAnswer() > 0) {
                    return tagEntity.getQuestionAnswer();
                }
                return questAnswerCount > 0 ? DOT : NONE;
            case HomeModelUtil.KEYUAN:
                if (fkpCount > 0) {
                    return fkpCount;
                }
                return keyuanRedDot ? DOT : NONE;
            case HomeModelUtil.DAIBANSHIXIANG:
                return approvalCount > 0 ? approvalCount : NONE;
            case HomeModelUtil.SHOUKUANDAN:
                return kuanxiangCount > 0 ? kuanxiangCount : NONE;
            default:
                return NONE;
        }
    }

    void show(MsgView msgView, int classTag) {
        int badge = badgeOf(classTag);
        if (badge == NONE) {
            msgView.setVisibility(View.GONE);
        } else {
            UnreadMsgUtils.show(msgView, badge);
        }
    }
}
