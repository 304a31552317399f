/*
 * Turns the live results of SearchAppUseCase for a set of packages into a LiveData list of
 * AppModel, which SearchFragment uses as its adapter's source list.
 */
package com.evbebex.applock.ui.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.evbebex.applock.event.Resource
import com.evbebex.applock.data.json.map
import com.evbebex.applock.shared.domain.search.SearchAppUseCase
import com.evbebex.applock.shared.model.AppModel
import javax.inject.Inject

internal class SearchViewModel @Inject constructor(application: Application, useCase: SearchAppUseCase) : AndroidViewModel(application) {
    private val searchAppUseCase: SearchAppUseCase = useCase

    /**
     * Each call builds a new mapped LiveData over a new use-case run, so the caller should keep
     * and observe the one it gets.
     */
    internal fun getSearchResults(selectedPkgs: List<String>): LiveData<List<AppModel>> {
        // Anything other than a successful result is shown as an empty list.
        return map(this.searchAppUseCase.executeLive(selectedPkgs)) { if (it is Resource.Success) it.data else emptyList() }
    }
}
