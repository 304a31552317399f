/*
 * Shows the user's stored security question and checks the typed answer: a correct answer swaps
 * the container to SetPasswordFragment, and a wrong one sets an error on the input layout.
 * onViewCreated does all the wiring. It builds the view model from the injected factory and
 * installs the toolbar. It keeps the confirm button enabled only while the trimmed text is
 * non-empty, opens the keyboard after a delay and fills in the question text. The keyboard is
 * hidden again on Done or Enter and in onStop.
 */
package com.evbebex.applock.ui.forgotpsd

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.setpswd.SetPasswordFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.applock.util.KeyboardUtils
import com.privac.tools.applock.R
import javax.inject.Inject
import app.handler.runDelayed

class ForgotPsdFragment : BaseFragment() {
    /**
     * Must be injected before onViewCreated, which uses it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ForgotPsdViewModel

    override fun getLayoutId(): Int = R.layout.fragment_forgot_psd

    override fun onStop() {
        super.onStop()

        requireView().findViewById<TextInputEditText>(R.id.edit_view).let {
            KeyboardUtils.hideInputMethod(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(ForgotPsdViewModel::class.java)

        // hostActivity is asserted non-null, and the up arrow can only be enabled after the
        // toolbar is installed as the support action bar.
        hostActivity!!.setSupportActionBar(
            requireView().findViewById<MaterialToolbar>(R.id.toolbar)
        )
        hostActivity!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        requireView().findViewById<TextInputEditText>(R.id.edit_view)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        requireView().findViewById<MaterialButton>(R.id.btn_confirm).run {
                            // Whitespace-only input counts as empty: "  " trims to "" and disables
                            // the button, and null text also disables it.
                            isEnabled = !s?.trim().isNullOrEmpty()
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }
            )

        requireView().findViewById<MaterialButton>(R.id.btn_confirm).let {
            // The typed text is asserted non-null and trimmed here, and checkAnswer trims it again
            // before a case-insensitive comparison.
            setDebounceClickListener(it) {
                val text = requireView().findViewById<TextInputEditText>(
                    R.id.edit_view
                ).text!!

                if (viewModel.checkAnswer(text.trim().toString())) {
                    showSetPasswordFragment()
                } else {
                    requireView().findViewById<TextInputLayout>(
                        R.id.input_layout
                    ).let {
                        it.error = getString(R.string.your_answer_wrong)
                    }
                }
            }
        }

        // Requests the keyboard for the answer field 500 ms later rather than during view
        // creation.
        runDelayed(Runnable {
            KeyboardUtils.showInputMethod(requireView().findViewById(R.id.edit_view))
        }, 500L)

        requireView().findViewById<TextInputEditText>(R.id.edit_view).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_DONE ||event?.keyCode == KeyEvent.KEYCODE_ENTER){
                    KeyboardUtils.hideInputMethod(requireView().findViewById(R.id.edit_view))
                }
                // Returning true consumes every editor action, not only Done or Enter.
                return true
            }

        })

        // questionIndex picks one of seven question strings, so a stored index outside 0..6 would
        // throw ArrayIndexOutOfBoundsException.
        requireView().findViewById<TextView>(
            R.id.tv_question
        ).setText(
            arrayOf(
                R.string.question1,
                R.string.question2,
                R.string.question3,
                R.string.question4,
                R.string.question5,
                R.string.question6,
                R.string.question7
            )[viewModel.questionIndex]
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Replaces the container content without adding to a back stack, so the question screen is not
     * kept. commitNowAllowingStateLoss runs synchronously and does not throw if state was already
     * saved.
     */
    private fun showSetPasswordFragment() {
        hostActivity?.supportFragmentManager?.let {
            it.beginTransaction().let {
                it.replace(
                    R.id.container,
                    FragmentArgs.newInstance(SetPasswordFragment::class.java)
                )
                it.commitNowAllowingStateLoss()
            }
        }
    }
}
