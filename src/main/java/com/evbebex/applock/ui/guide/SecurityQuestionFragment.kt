/*
 * Guide step that lets the user pick one of seven security questions and type an answer, or skip.
 * It shares an activity-scoped GuideViewModel with the other guide screens. Save stores the
 * spinner position with the trimmed answer and then sets progress to 2. Skip sets the same
 * progress without saving. The Save button's enabled state follows whether the answer holds any
 * non-whitespace text.
 */
package com.evbebex.applock.ui.guide

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.KeyboardUtils
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.commonutil.DensityUtil
import com.evbebex.commonutil.DisplayUtils
import com.privac.tools.applock.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_security_question.*

class SecurityQuestionFragment : BaseFragment() {

    // Injected before use; as a lateinit, it must be set by the time onViewCreated runs.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var guideViewModel: GuideViewModel




    override fun getLayoutId() = R.layout.fragment_security_question

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity rather than the fragment, so setProgress and saved answers reach
        // the other fragments of the same activity.
        guideViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(GuideViewModel::class.java)
        setupQuestionSpinner()
        edit_view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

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
                // A blank answer such as "   " trims to empty and disables Save, and a null
                // sequence also disables it.
                btn_save.isEnabled = !(s?.trim()?.isNullOrEmpty() ?: true)
            }

        })
        btn_save.setDebounceClickListener {
            // The position runs from 0 to 6, following the order of the questions array.
            val index = spinner.selectedItemPosition
            val answer = edit_view.editableText
            // Surrounding spaces are dropped, so " Rex " is saved as "Rex".
            guideViewModel.saveSecurityQuestion(index, answer.trim().toString())
            guideViewModel.setProgress(2)
        }
        btn_skip.setDebounceClickListener {
            guideViewModel.setProgress(2)
        }
        edit_view.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(
                textView: TextView,
                actionId: Int,
                keyEvent: KeyEvent?
            ): Boolean {
                try {
                    // When actionId is not DONE and keyEvent is null, the !! throws and the catch
                    // below swallows it. Every path returns true, so every editor action is
                    // consumed here.
                    if (actionId == EditorInfo.IME_ACTION_DONE || keyEvent!!.keyCode == KeyEvent.KEYCODE_ENTER) {
                        KeyboardUtils.hideKeyboard(edit_view)
                        return true
                    }
                } catch (e: OutOfMemoryError) {
                } catch (e: Exception) {
                }
                return true
            }
        })
    }

    private fun setupQuestionSpinner() {
        spinner.apply {
            // The drop-down spans the screen width less 32dp. For example, a 1080px screen at
            // density 3 gives 1080 - 96 = 984px.
            dropDownWidth = DisplayUtils.getScreenWidth() - DensityUtil.dp2px(32f)
            val context = context!!
            // This order must match the index passed to saveSecurityQuestion, since only the
            // position is stored.
            val questions = arrayOf(
                getString(R.string.question1),
                getString(R.string.question2),
                getString(R.string.question3),
                getString(R.string.question4),
                getString(R.string.question5),
                getString(R.string.question6),
                getString(R.string.question7)
            )
            // spinner_item renders the closed spinner, and spinner_dropdown_item renders each row
            // of the open list.
            val adapter = ArrayAdapter<String>(context, R.layout.spinner_item, questions)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            this.adapter = adapter
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
