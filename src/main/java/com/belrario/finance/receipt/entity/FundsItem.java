package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * A fund item a receipt can collect. selected and amount hold the user's choice; enabled is
 * false for items that can't be changed.
 */
public class FundsItem implements Serializable {

    private String id;
    private String name;
    private String amount;
    private boolean enabled;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
