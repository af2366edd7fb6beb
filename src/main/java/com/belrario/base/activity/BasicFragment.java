package com.belrario.base.activity;

/**
 * Plain fragment base of the basic list screens.
 */
public class BasicFragment extends BaseFragment {

}
