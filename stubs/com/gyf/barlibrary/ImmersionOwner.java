// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served on Maven Central): a fragment driven by ImmersionProxy.
package com.gyf.barlibrary;

public interface ImmersionOwner {
    void onLazyBeforeView();

    void onLazyAfterView();

    void onVisible();

    void onInvisible();

    void initImmersionBar();

    boolean immersionBarEnabled();
}
