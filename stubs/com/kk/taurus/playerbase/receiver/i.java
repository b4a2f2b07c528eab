// Stand-in: the video player library's receiver group type (obfuscated name kept); a is its
// listener for shared group values.
package com.kk.taurus.playerbase.receiver;

public interface i {
    GroupValue getGroupValue();

    interface a {
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }
}
