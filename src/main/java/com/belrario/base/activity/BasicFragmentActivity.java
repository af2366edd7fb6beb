/*
 * Empty subclass that takes all its behaviour from BaseFragmentActivity.
 */
package com.belrario.base.activity;

public class BasicFragmentActivity extends BaseFragmentActivity {

}
