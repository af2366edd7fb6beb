package com.belrario.buildingcircle.event;

import com.belrario.buildingcircle.bean.LqNewCountBean;

/**
 * Carries the unread-news and new-circle counters.
 */
public class LqNewCountEvent {

    private LqNewCountBean lqNewCountBean;

    public LqNewCountEvent(LqNewCountBean lqNewCountBean) {
        this.lqNewCountBean = lqNewCountBean;
    }

    public LqNewCountBean getLqNewCountBean() {
        return lqNewCountBean;
    }
}
