package com.belrario.deal.library.mydeal.entity;

/**
 * One choice of the owner or customer type list: its place in the list, the code saved as ppLx,
 * and the label shown.
 */
public class OwnerAndCustomerTypeBean {
    private int index;
    private int type;
    private String label;

    public OwnerAndCustomerTypeBean(int index, int type, String label) {
        this.index = index;
        this.type = type;
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
