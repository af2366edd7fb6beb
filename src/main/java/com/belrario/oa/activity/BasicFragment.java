package com.belrario.oa.activity;

import com.belrario.base.activity.BaseFragment;

public class BasicFragment extends BaseFragment {

}
