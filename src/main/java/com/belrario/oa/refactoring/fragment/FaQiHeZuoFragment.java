package com.belrario.oa.refactoring.fragment;

import com.belrario.base.activity.BaseFragment;

/**
 * @Description:发起合作
 */

public class FaQiHeZuoFragment extends BaseFragment {

}
