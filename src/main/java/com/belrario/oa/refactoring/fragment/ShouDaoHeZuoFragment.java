package com.belrario.oa.refactoring.fragment;

import com.belrario.base.activity.BaseFragment;

/**
 * 功能描述：首页-客源-合作-收到合作
 */

public class ShouDaoHeZuoFragment extends BaseFragment {

}
