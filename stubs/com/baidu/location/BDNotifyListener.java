// Stand-in for the Baidu location SDK (com.baidu.location, not served on Maven Central):
// a listener for reaching a set place; nothing registers one, so it is never told.
package com.baidu.location;

public abstract class BDNotifyListener {
    public void onNotify(BDLocation location, float distance) {
    }
}
