// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), which no registry serves:
// there is no push service, so setting an alias answers with an error code.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    /** The push service is not there. */
    public static final int ERROR_NOT_AVAILABLE = 6001;

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(ERROR_NOT_AVAILABLE, alias, tags);
        }
    }
}
