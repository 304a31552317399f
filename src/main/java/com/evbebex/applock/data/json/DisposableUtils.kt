package com.evbebex.applock.data.json

import io.reactivex.disposables.Disposable

object DisposableUtils {
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
