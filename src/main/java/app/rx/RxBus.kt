/*
 * Process-wide event bus: post feeds a PublishSubject, and toObservable filters it by class,
 * delivering only events posted after subscribing.
 */
package app.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object RxBus {
    private val bus: Subject<Any> = PublishSubject.create()
    fun post(o: Any) {
        bus.onNext(o)
    }

    fun <T : Any?> toObservable(eventType: Class<T>): Observable<T> {
        return bus.ofType(eventType)
    }

}
