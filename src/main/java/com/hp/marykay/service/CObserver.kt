package com.hp.marykay.service

import com.hp.marykay.config.MKCSettings
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The app's base observer: subclasses handle onNext; errors are logged (debug) unless overridden.
 */
abstract class CObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        if (MKCSettings.debug) {
            e.printStackTrace()
        }
    }

    override fun onComplete() {
    }
}
