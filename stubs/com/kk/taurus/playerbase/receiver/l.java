// Stand-in: the video player library's receiver group (obfuscated name kept): the covers a video
// view shows, by key, and the values they share.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.List;

public class l implements i {
    private final List<BaseCover> covers = new ArrayList<>();
    private final GroupValue groupValue = new GroupValue();

    public void addReceiver(String key, BaseCover cover) {
        cover.setTag(key);
        covers.add(cover);
    }

    public List<BaseCover> getCovers() {
        return covers;
    }

    @Override
    public GroupValue getGroupValue() {
        return groupValue;
    }
}
