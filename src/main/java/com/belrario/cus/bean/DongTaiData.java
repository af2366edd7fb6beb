/*
 * Wraps one page of activity results: paging information plus a list of DongTaiBean entries. Both
 * stay null until set.
 */
package com.belrario.cus.bean;

import java.util.List;

public class DongTaiData {

    /**
     * clientDanamicPageInfo : {"pageNo":0,"pageSize":2,"noOfRow":2,"maxPageNo":1,"totalCount":3}
     * topClientDanamicList : [{"dynamicId":"58bd1aec085129bb49663562","dynamicTime":1488358680000,"dynamicType":"15","cid":"d88fceeb460ed65"},{"dynamicId":"58b1a9a5085129b1bf0dd24a","dynamicTime":1487076125000,"dynamicType":"3","cid":"d88fceeb460ed65"},{"dynamicId":"58b73ab708512985fd7fc005","dynamicTime":1487432119000,"dynamicType":"3","cid":"d88fceeb460ed65"}]
     */

    private ClientDanamicPageInfo clientDanamicPageInfo;
    /**
     * Sample entries carry dynamicId, dynamicTime, dynamicType and cid, matching the same-named
     * fields of DongTaiBean, with dynamicType given as text such as "15".
     */
    private List<DongTaiBean> topClientDanamicList;

    public ClientDanamicPageInfo getClientDanamicPageInfo() {
        return clientDanamicPageInfo;
    }

    public void setClientDanamicPageInfo(ClientDanamicPageInfo clientDanamicPageInfo) {
        this.clientDanamicPageInfo = clientDanamicPageInfo;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DongTaiBean> getTopClientDanamicList() {
        return topClientDanamicList;
    }

    public void setTopClientDanamicList(List<DongTaiBean> topClientDanamicList) {
        this.topClientDanamicList = topClientDanamicList;
    }

}
