/*
 * Serializable holder for a matched keyword and the rule item it belongs to: the keyword text, a
 * logic string, a rule item id and a rule name, with plain getters and setters and no checks.
 */
package com.belrario.entity;

import java.io.Serializable;

public class HitWordEntity implements Serializable {
    private String itemLogic;
    private String keyword;
    private String ruleItemId;
    private String ruleName;

    public String getItemLogic() {
        return itemLogic;
    }

    public void setItemLogic(String itemLogic) {
        this.itemLogic = itemLogic;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRuleItemId() {
        return ruleItemId;
    }

    public void setRuleItemId(String ruleItemId) {
        this.ruleItemId = ruleItemId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }
}
