package com.mk.live.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hp.marykay.model.live.LiveBean;
import com.hp.marykay.service.CObserver;
import com.hp.marykay.service.RequestManagerKt;
import com.mk.live.adapter.VideoListAdapter;
import com.mk.live.databinding.FragmentVideoListBinding;

import java.util.List;

/**
 * The live list's data: pages of shows from the live service into the list's adapter.
 */
public class VideoListViewModel {
    private static final int PAGE_SIZE = 10;

    private FragmentVideoListBinding mBinding;
    private Context mContext;
    private VideoListAdapter mAdapter;
    /** The last page shown; 0 before the first load. */
    private int page = 0;

    public void setMBinding(FragmentVideoListBinding binding) {
        mBinding = binding;
    }

    public void setMContext(Context context) {
        mContext = context;
    }

    public VideoListAdapter getMAdapter() {
        return mAdapter;
    }

    public void setMAdapter(VideoListAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * refresh true reloads from the first page, replacing the rows; false appends the next page.
     * The request ends with the fragment's lifecycle.
     */
    public void getAllData(final boolean refresh, Fragment fragment) {
        final int nextPage = refresh ? 1 : page + 1;
        RequestManagerKt.request(LiveApi.INSTANCE.list(nextPage, PAGE_SIZE), new CObserver<List<LiveBean>>() {
            @Override
            public void onNext(@NonNull List<LiveBean> list) {
                page = nextPage;
                if (mAdapter != null) {
                    if (refresh) {
                        mAdapter.getMData().clear();
                    }
                    mAdapter.getMData().addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                finish();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                finish();
            }
        }, fragment);
    }

    private void finish() {
        if (mBinding != null) {
            mBinding.refreshContent.finishRefreshing();
        }
    }
}
