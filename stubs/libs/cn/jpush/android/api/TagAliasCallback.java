// Stand-in for the JPush SDK (cn.jpush.android.api): result callback for setting alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
