package com.belrario.deal.library.transactionReport.entity;

/**
 * One step of a step indicator: its title and its state (0 not reached, 1 done, 2 current).
 */
public class IndexEntity {
    private String title;
    private int status;

    public IndexEntity(String title, int status) {
        this.title = title;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
