/*
 * Carries one message from page script to native subscribers: a type string plus whichever payload
 * fields that type fills.
 */
package com.belrario.deal.library.base.event;

import com.belrario.deal.library.transactionReport.entity.EditLpInfo;
import com.belrario.deal.library.transactionReport.entity.QuickAddTrPeopleInfo;

public class WebViewEvent {
    public String type;
    public String content;
    public String url;
    public boolean success;
    public EditLpInfo mEditLpInfo;

    public QuickAddTrPeopleInfo mQuickAddTrPeopleInfo;

}
