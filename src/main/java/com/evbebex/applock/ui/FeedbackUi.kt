/*
 * Shows a rating dialog as a dialog fragment and routes each answer: a five-star rating opens the
 * app's store page through BrowserUtils, any lower rating opens an email chooser for feedback, and
 * the no-thanks, later and back-key paths only close it. show2 passes a boolean argument that
 * onCreate reads into finishActivityOnDismiss, and that flag decides on every path whether the
 * host activity finishes or only this fragment is dismissed. Creating the fragment marks the
 * rating as shown in App before the user answers.
 */
package com.evbebex.applock.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.brivezo.RateImeDialog
import com.evbebex.applock.App
import com.evbebex.applock.ui.base.BaseDialogFragment
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.commonutil.BrowserUtils
import com.evbebex.commonutil.CommonUtils
import com.privac.tools.applock.R

class FeedbackUi : BaseDialogFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object rateDialogHelper {
        /**
         * Sends ACTION_SEND with type message/rfc822 so the chooser offers mail apps, with a
         * subject carrying the version name (version 1.2 gives a subject ending in -v1.2) and an
         * empty body. Any exception or OutOfMemoryError is swallowed, so a failed launch returns
         * silently.
         */
        fun sendFeedback(context: Context) {
            try {
                val versionName = CommonUtils.versionName(context)
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf("feedback@applock.example")
                )
                intent.putExtra(Intent.EXTRA_SUBJECT, "AppLock Feedback: -v$versionName")
                intent.putExtra(Intent.EXTRA_TEXT, "")
                intent.type = "message/rfc822"
                context.startActivity(Intent.createChooser(intent, "Choose an Email client :"))
            } catch (th: Exception) {
            } catch (e: OutOfMemoryError) {
            }
        }

        /**
         * The flag is stored under the same key string NewAppTipActivity uses for its package
         * extra; true makes every close path finish the host activity. Failures while showing are
         * dropped.
         */
        fun show2(manager: FragmentManager, done: Boolean = false) {
            try {
                val f = FeedbackUi()
                val bundle =  Bundle()
                bundle.putBoolean(NewAppTipActivity.getPkgExtraKey(), done)
                f.arguments = bundle
                f.show(manager, "")
            }  catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
        }
    }

    override fun getLayoutId(): Int {
        return themeId
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment is non-cancelable, so outside taps and back do not close it by default;
        // closing goes through the rating callbacks and the key listener below.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on each creation, before any answer, so the rate time and rate-me flag are recorded
        // even if the user picks later.
        App.getInstance().updateLastRateTime()
        App.getInstance().setRateMe(true)
        finishActivityOnDismiss = arguments?.getBoolean(NewAppTipActivity.getPkgExtraKey(), false) ?: false
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = RateImeDialog.show(
            getContext(), object : RateImeDialog.RatingListener {
                override fun onRated(rating: Int) {
                    AnalyticsLogger.logEventWhenReady("评价dialog", "评分", rating.toString())
                    try {
                        // Only a rating of exactly 5 goes to the store page; ratings 1 to 4 go to
                        // email feedback with a thank-you toast, and both branches then close the
                        // same way.
                        if (rating == 5) {
                            App.getInstance().setRateMe(true)
                            BrowserUtils.rateApp(getContext()!!, getContext()!!.packageName)
                        } else {
                            sendFeedback(activity!!)
                            Toast.makeText(
                                getContext(),
                                resources.getString(R.string.thank_feedback),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        if (finishActivityOnDismiss) {
                            activity?.finish()
                        } else {
                            dismissAllowingStateLoss()
                        }
                    }  catch (e: Exception) {
                    } catch (e: OutOfMemoryError) {
                    }
                }

                override fun onDismissed() {
                    AnalyticsLogger.logEventWhenReady("评价dialog", "点击按钮", "NO THANKS")
                    if (finishActivityOnDismiss){
                        activity?.finish()
                    } else {
                        dismissAllowingStateLoss()
                    }
                }

                override fun onLater() {
                    AnalyticsLogger.logEventWhenReady("评价dialog", "点击按钮", "LATER")
                    if (finishActivityOnDismiss){
                        activity?.finish()
                    } else {
                        dismissAllowingStateLoss()
                    }
                }
            })
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                // Only a released back key is handled here; every other event returns false and
                // falls through to default handling.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) {
                    return false
                }
                // When the activity is not finished, the fragment's onCancel is also called
                // directly, because dismissing alone does not run cancel callbacks.
                if (finishActivityOnDismiss){
                    activity?.finish()
                } else {
                    dismissAllowingStateLoss()
                    this@FeedbackUi.onCancel(di)
                }
                return true
            }
        })
        // Dismisses with state loss allowed, so a cancel still removes the fragment after the host
        // has saved its state.
        dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface) {
                dismissAllowingStateLoss()
            }
        })
        dialog.setCancelable(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val dialog = getDialog()
            if (dialog != null) {
                // Drops the title area and makes the window background transparent so only the
                // dialog's own content shows; errors here are ignored.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val window: Window? = dialog.getWindow()
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
            setCancelable(false)
        }  catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }

    private val themeId = -1
    private var finishActivityOnDismiss = false
}
