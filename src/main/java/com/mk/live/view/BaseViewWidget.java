package com.mk.live.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the player's tab pager: builds its view when the pager shows it.
 */
public interface BaseViewWidget {
    View createView(LayoutInflater inflater, ViewGroup container);

    void setArguments(Bundle args);

    void setUserVisibleHint(boolean isVisibleToUser);

    void destroyView();

    void destroy();
}
