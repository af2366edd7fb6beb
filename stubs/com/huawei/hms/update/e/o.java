// Stand-in for the one class of the Huawei HMS update SDK (Huawei repository only) that the tree's p calls:
// the owner of p's handler, with the three accessors p forwards messages 101 to 103 to. There is no update
// service, so they do nothing.
package com.huawei.hms.update.e;

import android.os.Bundle;

class o {
    static void access$20200(o owner, Bundle bundle) {
    }

    static void access$20300(o owner, Bundle bundle) {
    }

    static void access$20400(o owner, Bundle bundle) {
    }
}
