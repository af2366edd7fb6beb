/*
 * Adds nothing of its own; all behavior comes from BaseWXEntryActivity.
 */
package com.belrario.oatest.wxapi;

import com.belrario.mobile.share.ui.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
