package com.belrario.widget.headerpager;

import android.support.v4.app.Fragment;

/**
 * 实现HeaderScrollHelper.ScrollableContainer接口的Fragment基类
 */
public abstract class HeaderViewPagerFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {



}
