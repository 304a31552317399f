package app.rx

import d.a.l
import d.a.r
import d.a.s0.d.a_2
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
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

    fun <T> computationFlowableTransformer(): r<T, T> {
        // Unchecked cast: type arguments are erased, so each of these is one shared stateless
        // instance for every T.
        return ComputationFlowableTransformer as r<T, T>
    }

    fun <T> ioFlowableTransformer(): r<T, T> {
        return IoFlowableTransformer as r<T, T>
    }

    fun <T> newThreadFlowableTransformer(): r<T, T> {
        return NewThreadFlowableTransformer as r<T, T>
    }

    private fun <T> applySchedulerOn(scheduler: Scheduler): ObservableTransformer<T, T> {
        // Unlike the other factories, this creates a new instance on every call, holding the given
        // scheduler.
        return SchedulerTransformer(scheduler)
    }

    fun <T> mainThreadTransformer(): ObservableTransformer<T, T> {
        return MainThreadTransformer as ObservableTransformer<T, T>
    }

    fun <T> trampolineFlowableTransformer(): r<T, T> {
        return TrampolineFlowableTransformer as r<T, T>
    }

    private class SchedulerTransformer<T> internal constructor(private val scheduler: Scheduler) :
        ObservableTransformer<T, T> {
        override fun apply(upstream: Observable<T>): Observable<T> {
            // The scheduler goes into the first call, then the a_2.a() step is applied. The four
            // private objects below repeat this chain, each with a fixed scheduler.
            return upstream.c(scheduler)
                .a(a_2.a())
        }
    }

    private object MainThreadTransformer : ObservableTransformer<Any, Any> {
        override fun apply(upstream: Observable<Any>): Observable<Any> {
            // Applies only the second step of that chain; no scheduler is chosen here.
            return upstream.a(a_2.a())
        }
    }


    /**
     * Same two-step chain as SchedulerTransformer, with the computation scheduler fixed.
     */
    private object ComputationFlowableTransformer : r<Any, Any> {
        override fun a(upstream: l<Any>): l<Any> {
            return upstream.c(Schedulers.computation())
                .a(a_2.a())
        }
    }

    private object IoFlowableTransformer : r<Any, Any> {
        override fun a(upstream: l<Any>): l<Any> {
            return upstream.c(Schedulers.io())
                .a(a_2.a())
        }
    }

    private object NewThreadFlowableTransformer : r<Any, Any> {
        override fun a(upstream: l<Any>): l<Any> {
            return upstream.c(Schedulers.newThread())
                .a(a_2.a())
        }
    }

    private object TrampolineFlowableTransformer : r<Any, Any> {
        override fun a(upstream: l<Any>): l<Any> {
            return upstream.c(Schedulers.trampoline())
                .a(a_2.a())
        }
    }
}
