// Stand-in: the UI kit's conversation data, shared by the lists that show it. Each change goes to
// the attached list and to the one data-change callback.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationProvider {
    public interface DataChangeCallBack {
        void onDataSourceChanged(List<ConversationInfo> dataSource);
    }

    private final List<ConversationInfo> dataSource = new ArrayList<>();
    private final List<Runnable> listAdapters = new CopyOnWriteArrayList<>();
    private DataChangeCallBack callBack;

    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<ConversationInfo> list) {
        dataSource.clear();
        dataSource.addAll(list);
        notifyChanged();
    }

    public void setCallBack(DataChangeCallBack callBack) {
        this.callBack = callBack;
    }

    /** A list view's refresh, run on every change. */
    void attachAdapter(Runnable refresh) {
        if (!listAdapters.contains(refresh)) {
            listAdapters.add(refresh);
        }
    }

    void notifyChanged() {
        for (Runnable refresh : listAdapters) {
            refresh.run();
        }
        if (callBack != null) {
            callBack.onDataSourceChanged(new ArrayList<>(dataSource));
        }
    }
}
