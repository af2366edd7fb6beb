package com.belrario.chat.bean;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

/**
 * A collect group: its id (0 is the default group), name and how many items it holds.
 */
public class CollectGroup implements ITagFilterLabelViewData {
    private int id;
    private String name;
    private int amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public String getTagFilterLabelViewText() {
        return name;
    }

    @Override
    public String getTagFilterLabelViewValue() {
        return id + "";
    }
}
