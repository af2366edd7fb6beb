package com.belrario.finance.ereceipt.entity;

/**
 * The invoice header picked in EinvoiceHeaderFragment, posted on EventBus.
 * position is the row index, or -1 with lastItem true for the change entry.
 */
public class EinvoiceHeaderInfo {

    private String typeValue;
    private int position;
    private boolean lastItem;

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }
}
