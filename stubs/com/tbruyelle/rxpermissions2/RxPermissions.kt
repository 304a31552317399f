// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not on Maven Central): runtime permission requests through a headless fragment of the activity, answers as an Observable.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {

    /**
     * One [Permission] per name, in order. Granted ones are answered at once; the others are asked
     * from the system in one request and answered when the user has chosen.
     */
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        val fragment = requestFragment()
        val answers = ArrayList<Observable<Permission>>()
        val toAsk = ArrayList<String>()
        for (name in permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(Permission(true, false)))
            } else {
                val subject = fragment.subjects[name] ?: PublishSubject.create<Permission>().also {
                    fragment.subjects[name] = it
                    toAsk.add(name)
                }
                answers.add(subject)
            }
        }
        if (toAsk.isNotEmpty()) fragment.requestPermissions(toAsk.toTypedArray(), REQUEST_CODE)
        Observable.concat(answers)
    }

    private fun requestFragment(): RequestFragment {
        val fm = activity.supportFragmentManager
        (fm.findFragmentByTag(TAG) as? RequestFragment)?.let { return it }
        val fragment = RequestFragment()
        fm.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    /** Receives the system's answer to the request. */
    class RequestFragment : Fragment() {
        internal val subjects = HashMap<String, PublishSubject<Permission>>()

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            for (i in permissions.indices) {
                val subject = subjects.remove(permissions[i]) ?: continue
                val granted = i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED
                // Permission here has no name, so answers are told apart only by their order.
                subject.onNext(Permission(granted, !granted && shouldShowRequestPermissionRationale(permissions[i])))
                subject.onComplete()
            }
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
