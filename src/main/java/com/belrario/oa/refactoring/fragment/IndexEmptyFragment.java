/*
 * A fragment with no members beyond what BaseFragment provides.
 */
package com.belrario.oa.refactoring.fragment;

import com.belrario.base.activity.BaseFragment;

public class IndexEmptyFragment extends BaseFragment {

}
