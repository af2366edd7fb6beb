/*
 * Callback that reports a fragment click with a community plus company, province, city and block
 * identifiers.
 */
package com.belrario.oa.esf;

import com.belrario.entity.SeachCommunity;

public interface OnFragmentClickListener {

    void onFragmentClick(SeachCommunity comInfo, String companys, String provinceID, int cityID, String blockID);
}
