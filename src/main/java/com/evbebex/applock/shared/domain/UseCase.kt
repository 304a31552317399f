/*
 * Base for operations that compute a result from an input and wrap it as Resource.Success or
 * Resource.Error. Subclasses implement only compute. Callers can run it on their own thread, run
 * it on the BackgroundDispatcher into a LiveData they supply, or receive a new LiveData to
 * observe.
 */
package com.evbebex.applock.shared.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.event.Resource
import com.evbebex.applock.shared.domain.dispatch.BackgroundDispatcher

abstract class UseCase<ParamType, ResultType> {
    private val dispatcher: BackgroundDispatcher = BackgroundDispatcher

    protected abstract fun compute(input: ParamType): ResultType

    fun executeAsync(
        input: ParamType,
        liveData: MutableLiveData<Resource<ResultType>>,
    ) {
        dispatcher.runInBackground {
            try {
                val result = compute(input)
                try {
                    // postValue delivers on the main thread; if several posts arrive before
                    // delivery, observers see only the last.
                    liveData.postValue(Resource.Success(result))
                } catch (ex: Exception) {
                    liveData.postValue(Resource.Error(ex))
                }

            } catch (ex: Exception) {
                liveData.postValue(Resource.Error(ex))
            }
        }
    }

    /**
     * Runs on the calling thread; only Exception is caught, so a Throwable such as
     * OutOfMemoryError still propagates.
     */
    fun executeNow(input: ParamType): Resource<ResultType> {
        return try {
            Resource.Success(compute(input))
        } catch (ex: Exception) {
            Resource.Error(ex)
        }
    }

    /**
     * The LiveData is returned before compute finishes and stays empty until the background result
     * is posted.
     */
    fun executeLive(input: ParamType): LiveData<Resource<ResultType>> {
        val data = MutableLiveData<Resource<ResultType>>()
        executeAsync(input, data)
        return data
    }
}
