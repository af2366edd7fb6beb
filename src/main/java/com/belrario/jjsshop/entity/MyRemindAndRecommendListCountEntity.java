/*
 * Plain bean that carries two integer counts, one for recommendations and one for reminders; each
 * stays zero until it is set.
 */
package com.belrario.jjsshop.entity;

public class MyRemindAndRecommendListCountEntity {
    private int recommendCT;
    private int reminderCT;

    public int getRecommendCT() {
        return recommendCT;
    }

    public void setRecommendCT(int recommendCT) {
        this.recommendCT = recommendCT;
    }

    public int getReminderCT() {
        return reminderCT;
    }

    public void setReminderCT(int reminderCT) {
        this.reminderCT = reminderCT;
    }

}
