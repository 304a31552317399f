/*
 * Supplies one shared transformer that appends takeUntil with Observable.never, which never emits,
 * so the upstream passes through unchanged.
 */
package app.rx

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

object RxTransformers {
    fun <T> neverTransformer(): ObservableTransformer<T, T> {
        return NeverTransformer as ObservableTransformer<T, T>
    }

    private object NeverTransformer : ObservableTransformer<Any, Any> {
        override fun apply(upstream: Observable<Any>): Observable<Any> {
            return upstream.takeUntil(Observable.never<Any>())
        }
    }
}
