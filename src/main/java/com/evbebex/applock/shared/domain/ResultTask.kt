/*
 * Base for tasks that run on an input and publish their Result through a MediatorLiveData;
 * subclasses may override which LiveData they expose.
 */
package com.evbebex.applock.shared.domain

import androidx.lifecycle.MediatorLiveData

abstract class ResultTask<ParamType, ResultType> {
    protected val resultLiveData = MediatorLiveData<Result<ResultType>>()

    open val resultData: MediatorLiveData<Result<ResultType>>
        get() = resultLiveData

    abstract fun run(input: ParamType)
}
