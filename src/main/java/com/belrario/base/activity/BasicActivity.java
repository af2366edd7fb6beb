/*
 * Empty subclass that takes all its behaviour from BaseActivity.
 */
package com.belrario.base.activity;

public class BasicActivity extends BaseActivity {

}
