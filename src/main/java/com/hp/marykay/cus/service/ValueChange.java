/*
 * Keeps the registered page holders and, on each change, sends the event and its data to every one
 * still alive. It uses both callHandler and callHandlerDs, so either kind of page script receives
 * it. Registration and clean-up run under the object's lock, while delivery works on a copy taken
 * under that lock and is handed to BaseApplication's post. gcContext drops holders whose web view,
 * activity or fragment is gone; onValueChange only skips them.
 */
package com.hp.marykay.cus.service;

import com.google.gson.Gson;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.service.IValueChange;
import com.hp.marykay.service.ValueChangeBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages that hear about stored-value changes: each gets the event ("onSessionValueChange",
 * "onStorageValueChange", "onSharedValueChange") with the changed entries, through both bridges.
 */
public class ValueChange implements IValueChange {

    private final List<ValueChangeBean> beans = new ArrayList<>();
    private final Gson gson = new Gson();

    @Override
    public synchronized void addValue(ValueChangeBean bean) {
        if (bean != null && bean.getWebView() != null) {
            beans.add(bean);
        }
    }

    @Override
    public void onValueChange(final String event, Object value) {
        final Object data = toJson(value);
        final List<ValueChangeBean> targets;
        synchronized (this) {
            // Copied so that addValue or gcContext can change the list while the posted loop walks
            // it.
            targets = new ArrayList<>(beans);
        }
        BaseApplication.getInstance().post(() -> {
            for (ValueChangeBean bean : targets) {
                if (isAlive(bean)) {
                    bean.getWebView().callHandler(event, data, null);
                    bean.getWebView().callHandlerDs(event, new Object[]{data}, null);
                }
            }
        });
    }

    @Override
    public synchronized void gcContext() {
        List<ValueChangeBean> gone = new ArrayList<>();
        for (ValueChangeBean bean : beans) {
            if (!isAlive(bean)) {
                gone.add(bean);
            }
        }
        beans.removeAll(gone);
    }

    private boolean isAlive(ValueChangeBean bean) {
        if (bean.getWebView() == null) {
            return false;
        }
        // A holder without an activity or fragment counts as alive as long as its web view is set.
        if (bean.getActivity() != null && (bean.getActivity().isFinishing() || bean.getActivity().isDestroyed())) {
            return false;
        }
        return bean.getFragment() == null || bean.getFragment().isAdded();
    }

    private Object toJson(Object value) {
        if (value == null || value instanceof String || value instanceof JSONObject) {
            return value;
        }
        try {
            // Other objects go through Gson into a JSONObject. A list serialises to an array,
            // which the JSONObject constructor rejects, so it is sent as its toString text.
            return new JSONObject(gson.toJson(value));
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }
}
