/*
 * Declares an empty subclass, so all of its behaviour comes from BaseWXEntryActivity.
 */
package com.belrario.oa.wxapi;

import com.belrario.mobile.share.ui.BaseWXEntryActivity;

public class WXEntryActivity  extends BaseWXEntryActivity {

}
