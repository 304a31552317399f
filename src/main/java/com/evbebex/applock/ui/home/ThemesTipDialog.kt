/*
 * Shows a one-time tip dialog about themes whose OK button opens ThemesActivity and then closes
 * the dialog. Creating the dialog stores a preference flag, and the companion's
 * shouldShowUseGLGuide reads that same flag. As a result, the guide reports that it should be
 * shown only until one instance of this dialog has been created.
 */
package com.evbebex.applock.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evbebex.applock.ui.base.BaseDialogFragment
import com.evbebex.applock.ui.theme.ThemesActivity
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.commonutil.CommonUtil
import com.privac.tools.applock.R

class ThemesTipDialog : BaseDialogFragment() {


    private val layoutId = R.layout.dialog_themes_tip

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is written in onCreate, not when the button is pressed. The tip counts as shown
        // even if the user never taps OK.
        CommonUtil.getInstance().putBoolean(SS_KEY_USE_GL_STRING, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView()){
            val btnDone = findViewById<TextView>(R.id.btn_ok)
            btnDone.setDebounceClickListener {
                // context!! throws if the fragment is no longer attached when the click is
                // handled.
                ThemesActivity.start(context!!)
                // Allowing state loss lets the dismissal go through even after the host activity
                // has saved its state.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val SS_KEY_USE_GL_STRING = "key_has_show_theme_guide"

        /**
         * The default is false when the key is missing, so this reads true on a fresh install and
         * false once onCreate has stored true.
         */
        val shouldShowUseGLGuide: Boolean
            get() = !CommonUtil.getInstance().getBoolean(SS_KEY_USE_GL_STRING, false)
    }
}
