/*
 * Receives messages whose obj is a Bundle and passes that bundle to owner a through o's static
 * access methods, choosing one by code 101, 102 or 103; any other code is ignored.
 */
package com.huawei.hms.update.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class p
        extends Handler
{
    final o a;

    p(o owner)
    {
        a = owner;
    }

    @Override
    public void handleMessage(Message message)
    {
        Bundle bundle = (Bundle)message.obj;
        switch(message.what){
            case 101:
                o.access$20200(a, bundle);
                break;
            case 102:
                o.access$20300(a, bundle);
                break;
            case 103:
                o.access$20400(a, bundle);
                break;
            default:
                break;
        }
    }
}
