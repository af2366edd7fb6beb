/*
 * Reuses the collected-house list screen and only changes its title to "我的房源".
 */
package com.belrario.oa.esf.activity;

import com.belrario.oa.user.activity.CollectHouseActivity;

public class MyHouseListActivity extends CollectHouseActivity {
    @Override
    protected String setActivityTitle(String event) {
        return "我的房源";
    }
}
