package com.hp.marykay.utils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <!--
 * /**
 *   * A lifecycle-aware observable that sends only new updates after subscription, used for events like
 *   * navigation and Snackbar messages.
 *   * <p>
 *   * This avoids a common problem with events: on configuration change (like rotation) an update
 *   * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 *   * explicit call to setValue() or call().
 *   * <p>
 *   * Note that only one observer is going to be notified of changes.
 * -->
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private static final String TAG="SingleLiveEvent";
    /**
     * Set by every setValue or postValue and cleared on the first delivery, so each value reaches
     * an observer at most once.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        hasActiveObservers();

        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // Re-deliveries after rotation or resubscription find the flag already false and
                // are dropped; with several observers only the first one run is notified.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void postValue(@Nullable T value) {
        mPending.set(true);
        super.postValue(value);
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        mPending.set(true);
        super.setValue(value);
    }

    @MainThread
    public void call() {
        // Sends a null event, so observers must accept null.
        setValue(null);
    }
}
