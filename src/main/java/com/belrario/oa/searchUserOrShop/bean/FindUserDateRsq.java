/*
 * Top-level object the response data is parsed into; information lists companies, and only the
 * first one is displayed.
 */
package com.belrario.oa.searchUserOrShop.bean;

import java.io.Serializable;
import java.util.List;

public class FindUserDateRsq implements Serializable {
    private List<FindUserDateBean> information;

    public List<FindUserDateBean> getInformation() {
        return information;
    }

    public void setInformation(List<FindUserDateBean> information) {
        this.information = information;
    }
}
