package app.rx

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SchedulerTransformers {
    fun <T> computationTransformer(): ObservableTransformer<T, T> {
        return applySchedulerOn(Schedulers.computation())
    }

    fun <T> ioTransformer(): ObservableTransformer<T, T> {
        return applySchedulerOn(Schedulers.io())
    }

    fun <T> newThreadTransformer(): ObservableTransformer<T, T> {
        return applySchedulerOn(Schedulers.newThread())
    }

    fun <T> trampolineTransformer(): ObservableTransformer<T, T> {
        return applySchedulerOn(Schedulers.trampoline())
    }

    fun <T> computationFlowableTransformer(): FlowableTransformer<T, T> {
        // Unchecked cast: type arguments are erased, so each of these is one shared stateless
        // instance for every T.
        return ComputationFlowableTransformer as FlowableTransformer<T, T>
    }

    fun <T> ioFlowableTransformer(): FlowableTransformer<T, T> {
        return IoFlowableTransformer as FlowableTransformer<T, T>
    }

    fun <T> newThreadFlowableTransformer(): FlowableTransformer<T, T> {
        return NewThreadFlowableTransformer as FlowableTransformer<T, T>
    }

    private fun <T> applySchedulerOn(scheduler: Scheduler): ObservableTransformer<T, T> {
        // Unlike the other factories, this creates a new instance on every call, holding the given
        // scheduler.
        return SchedulerTransformer(scheduler)
    }

    fun <T> mainThreadTransformer(): ObservableTransformer<T, T> {
        return MainThreadTransformer as ObservableTransformer<T, T>
    }

    fun <T> trampolineFlowableTransformer(): FlowableTransformer<T, T> {
        return TrampolineFlowableTransformer as FlowableTransformer<T, T>
    }

    private class SchedulerTransformer<T> internal constructor(private val scheduler: Scheduler) :
        ObservableTransformer<T, T> {
        override fun apply(upstream: Observable<T>): Observable<T> {
            // The scheduler goes into the first call, then the main-thread step is applied. The four
            // private objects below repeat this chain, each with a fixed scheduler.
            return upstream.subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    private object MainThreadTransformer : ObservableTransformer<Any, Any> {
        override fun apply(upstream: Observable<Any>): Observable<Any> {
            // Applies only the second step of that chain; no scheduler is chosen here.
            return upstream.observeOn(AndroidSchedulers.mainThread())
        }
    }


    /**
     * Same two-step chain as SchedulerTransformer, with the computation scheduler fixed.
     */
    private object ComputationFlowableTransformer : FlowableTransformer<Any, Any> {
        override fun apply(upstream: Flowable<Any>): Flowable<Any> {
            return upstream.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    private object IoFlowableTransformer : FlowableTransformer<Any, Any> {
        override fun apply(upstream: Flowable<Any>): Flowable<Any> {
            return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    private object NewThreadFlowableTransformer : FlowableTransformer<Any, Any> {
        override fun apply(upstream: Flowable<Any>): Flowable<Any> {
            return upstream.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    private object TrampolineFlowableTransformer : FlowableTransformer<Any, Any> {
        override fun apply(upstream: Flowable<Any>): Flowable<Any> {
            return upstream.subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
