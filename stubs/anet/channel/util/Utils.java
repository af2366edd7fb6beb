// Stand-in for Alibaba's network SDK util (anet.channel.util, not served on Maven Central): the process's
// application Context, which that SDK keeps once it is initialised.
package anet.channel.util;

import android.content.Context;

public class Utils {
    public static Context context;
}
