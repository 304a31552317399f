/*
 * Lets the user pick one of seven questions and enter an answer, or view and replace one already
 * stored. onViewCreated obtains the view model, sets up the toolbar, fills the spinner and
 * attaches listeners. onActivityCreated runs afterwards and reads stored state to choose between a
 * locked read-only form with Reset and an editable form with Save. A text watcher keeps Save
 * enabled only while the trimmed answer is non-empty. Reset unlocks and clears the form, and Save
 * stores the spinner position with the trimmed answer and then closes the host activity.
 */
package com.evbebex.applock.ui.security

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.applock.util.KeyboardUtils
import com.evbebex.commonutil.DensityUtil
import com.evbebex.commonutil.DisplayUtils
import com.privac.tools.applock.R
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider

class SecurityQuestionFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SecurityQuestionViewModel


    override fun getLayoutId(): Int {
        return R.layout.fragment_security_question_se
    }

    /**
     * The drop-down is the screen width less 32dp. The order of the strings below sets the index
     * that gets saved, so reordering them changes which question a stored index points to.
     */
    private fun setupSpinner() {
        val spinner = requireView().findViewById<AppCompatSpinner>(R.id.spinner)
        spinner.setDropDownWidth(DisplayUtils.getScreenWidth() - DensityUtil.dp2px(32F))
        spinner.adapter = ArrayAdapter(
            spinner.context!!, R.layout.spinner_item,
            arrayOf(
                getString(R.string.question1), getString(R.string.question2),
                getString(R.string.question3), getString(R.string.question4),
                getString(R.string.question5), getString(R.string.question6),
                getString(R.string.question7)
            )
        ).apply { setDropDownViewResource(R.layout.spinner_dropdown_item) }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewModel is assigned in onViewCreated, which runs before this callback, and the spinner
        // already has its adapter, so setSelection can use the stored index.
        if (viewModel.hasSavedAnswer()) {
            requireView().findViewById<AppCompatSpinner>(R.id.spinner).apply {
                setSelection(viewModel.getQuestionIndex()); isEnabled = false
            }
            requireView().findViewById<TextInputEditText>(R.id.edit_view).apply {
                // The !! relies on hasSavedAnswer having just found the answer non-empty. setText
                // fires the watcher and enables Save, but Save is hidden in this branch.
                setText(viewModel.getAnswer()!!);isEnabled = false
            }
            requireView().findViewById<MaterialButton>(R.id.btn_reset).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<MaterialButton>(R.id.btn_save).apply {
                visibility = View.GONE
            }
        } else {
            requireView().findViewById<MaterialButton>(R.id.btn_reset).apply {
                visibility = View.GONE
            }
            requireView().findViewById<MaterialButton>(R.id.btn_save).apply {
                visibility = View.VISIBLE
                // Starts disabled because the field is empty; the text watcher enables it once a
                // non-blank answer is typed.
                isEnabled = false
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(SecurityQuestionViewModel::class.java)
        hostActivity!!.setSupportActionBar(requireView().findViewById<MaterialToolbar>(R.id.toolbar))
        hostActivity!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setupSpinner()
        requireView().findViewById<TextInputEditText>(R.id.edit_view)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        requireView().findViewById<MaterialButton>(R.id.btn_save).apply {
                            // Whitespace-only input counts as empty: "  " trims to "" and keeps
                            // Save disabled. A null sequence gives null, which is not false, so
                            // Save stays disabled then too.
                            this.isEnabled = s?.trim()?.isEmpty() == false
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }
                }
            )
        requireView().findViewById<MaterialButton>(R.id.btn_save).apply {
            setDebounceClickListener(this) {
                // The spinner position, 0 to 6 for the seven questions, is saved as the question
                // index. The answer is trimmed, so " cat " is stored as "cat".
                val selection =
                    requireView().findViewById<AppCompatSpinner>(R.id.spinner).selectedItemPosition
                val answer =
                    requireView().findViewById<TextInputEditText>(R.id.edit_view).editableText.trim().toString()
                viewModel.saveAnswer(selection, answer)
                Toast.makeText(
                    context!!,
                    R.string.set_succ,
                    Toast.LENGTH_SHORT
                )
                    .show()
                // Saving ends the flow by closing the host activity; the form is never switched to
                // its locked state here.
                finishHostActivity()
            }
        }
        requireView().findViewById<MaterialButton>(R.id.btn_reset).apply {
            setDebounceClickListener(this) {
                requireView().findViewById<TextInputEditText>(R.id.edit_view).apply {
                    isEnabled = true
                    requireView().findViewById<AppCompatSpinner>(R.id.spinner).isEnabled =
                        true
                    requireView().findViewById<MaterialButton>(R.id.btn_reset).apply {
                        visibility = View.GONE
                    }
                    requireView().findViewById<MaterialButton>(R.id.btn_save).apply {
                        visibility = View.VISIBLE
                    }
                    // Clearing the field fires the watcher, which disables Save until a new answer
                    // is typed.
                    requireView().findViewById<TextInputEditText>(R.id.edit_view).setText("")
                    // Inside this apply, this is the edit field, so the keyboard opens for the
                    // answer input.
                    KeyboardUtils.showKeyboard(this)
                }
            }
        }
        requireView().findViewById<TextInputEditText>(R.id.edit_view).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(textView: TextView, action: Int, event: KeyEvent?): Boolean {
                if(action == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER){
                    val editView = requireView().findViewById<TextInputEditText>(R.id.edit_view)
                    KeyboardUtils.hideKeyboard(editView)
                }
                // Returns true for every editor action, so the action is consumed even when it is
                // neither Done nor Enter.
                return true
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
