/*
 * Provides the app search screen. onCreate reads the key code and package list from the arguments
 * before onViewCreated uses them. The view model's AppModels become the adapter's source list.
 * Typing filters the list, and each tap toggles a selection. On back, the selected packages are
 * posted on RxBus with the key code, and the host activity finishes.
 */
package com.evbebex.applock.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.rx.RxBus
import com.evbebex.applock.model.Bundle2
import com.evbebex.applock.ui.base.BackPressHandler
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.KeyboardUtils
import com.privac.tools.applock.R
import javax.inject.Inject

internal class SearchFragment : BaseFragment(), BackPressHandler {

    private val layoutResId = R.layout.fragment_search
    private lateinit var adapter: AppSearchAdapter

    private lateinit var viewModel: SearchViewModel
    /**
     * Set by the first tap and never cleared, so the selection is posted even if a later tap
     * undoes the change.
     */
    private var itemSelected = false

    private var selectedPackages: List<String>? = null
    /**
     * Stays -1 only if there are no arguments; getInt gives 0 when arguments exist without the
     * key.
     */
    private var keyCode = -1

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun onBackPressed(): Boolean {
        // Only report the selection when the user changed something.
        if (itemSelected) {
            // Posts the selected apps of the whole source list under keyCode, whatever query is
            // showing.
            val pkgs = adapter.getPackageNames()
            // pkgs is null when the source list never arrived, and then nothing is posted.
            if (pkgs != null) RxBus.post(Bundle2(this.keyCode, pkgs))
        }
        finishHostActivity()
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            keyCode = args.getInt(SearchActiivty.EXTRA_KEY_CODE)
            selectedPackages = args.getStringArrayList(SearchActiivty.EXTRA_APP_MODELS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory finds SearchViewModel through the map binding in SearchFragmentModule2.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchViewModel::class.java)
        // Throws if the fragment is not attached to a host activity.
        val activity = hostActivity!!
        activity.setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        this.adapter = AppSearchAdapter()
        // The position indexes the currently filtered list, which is the list toggleSelection
        // reads from.
        adapter.onItemClick = { position, _ ->
            itemSelected = true
            adapter.toggleSelection(position)
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        val text = view.findViewById<EditText>(R.id.tv_edit)
        KeyboardUtils.showKeyboardForcely(text)
        text.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // The text is trimmed first, so "  ma " filters as "ma", and blank text restores
                // the full list.
                if (editable != null) adapter.filter.filter(editable.toString().trim())
            }
        })
        if (selectedPackages != null) {
            // Each emission replaces the adapter's source list, which reapplies the current query;
            // the fragment itself, not its view, is the lifecycle owner.
            viewModel.getSearchResults(selectedPackages!!).observe(this, Observer { models -> adapter.sourceModels = models })

        }
    }
}
