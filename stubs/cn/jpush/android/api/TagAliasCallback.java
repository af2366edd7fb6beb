// Stand-in for the JPush SDK (cn.jpush.android.api, not served on Maven Central).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
