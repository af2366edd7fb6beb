/*
 * Single-method callback through which implementers are told to resume.
 */
package com.belrario.oa.esf.fragment;

/**
 * 传递生命周期的类
 */
public interface FragmentLifecycle {

	void onResumeFragment();
}
