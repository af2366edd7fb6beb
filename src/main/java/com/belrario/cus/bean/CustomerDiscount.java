/*
 * Holds the text for a discount display (title, rank, discount, two hints and redContent), each a
 * String with its own getter and setter and no checks.
 */
package com.belrario.cus.bean;

public class CustomerDiscount {
    private String title;/*页头标题*/
    private String rank;/*等级名称*/
    /**
     * Kept as text, so a value such as one with a percent sign passes through unchanged, and any
     * numeric use needs the caller to parse it.
     */
    private String discount;/*折扣*/
    private String hintUp;/*上提示*/
    private String hintDown;/*下提示*/
    private String redContent;

    public String getRedContent() {
        return redContent;
    }

    public void setRedContent(String redContent) {
        this.redContent = redContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getHintUp() {
        return hintUp;
    }

    public void setHintUp(String hintUp) {
        this.hintUp = hintUp;
    }

    public String getHintDown() {
        return hintDown;
    }

    public void setHintDown(String hintDown) {
        this.hintDown = hintDown;
    }
}
