/*
 * Notification listener that, while notification locking is on, removes clearable notifications
 * posted by locked packages and gathers them into one custom notification of its own.
 * onNotificationPosted hands each clearable notification from another app to
 * hideActiveNotifications, which walks every active notification, converts matching ones with
 * toHiddenNotification, merges them into the shared companion list and cancels the originals. When
 * an entry is added or its content changes, postGroupNotification rebuilds the summary through an
 * Rx chain and the list is handed to appSettings.postApps. lockEnabled and hiddenPackages, filled
 * by LiveData observers registered in onCreate, decide which notifications count as hidden.
 */
package com.evbebex.applock.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.util.ObjectsCompat
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.data.json.DisposableUtils
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.notification.HiddenNotification
import com.evbebex.applock.ui.notification.NotificationHideActivity
import com.privac.tools.applock.R
import app.rx.SchedulerTransformers
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
class AppNotificationListenerService : NotiListenerLifecycleService() {
    /**
     * Subscription of the summary build in progress; it is disposed before each rebuild and when
     * locking is turned off, so a build already in flight does not post after the cancel.
     */
    private var disposable: Disposable? = null

    private lateinit var appSettings: AppLockSettings
    private lateinit var lockRepository: AppLockManager
    /**
     * Written by a LiveData observer and read in onNotificationPosted and isHiddenNotification;
     * starts false, so nothing is hidden until the setting first emits true.
     */
    private val lockEnabled = AtomicBoolean(false)
    /**
     * Null until the repository's lockEnabled first emits; while null, isHiddenNotification
     * returns false for every notification.
     */
    private var hiddenPackages: Set<String>? = null


    /**
     * Built on every read; with request code 0 and FLAG_UPDATE_CURRENT each read matches the same
     * PendingIntent, which serves both the clear button and a tap on the summary.
     */
    private val pendingIntent: PendingIntent
        private get() {
            val intent = Intent(this, NotificationHideActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

    override fun onCreate() {
        super.onCreate()
        // Both fields must be assigned before the observers below are registered, because those
        // callbacks and every later hide path use them.
        appSettings = AppLockSettings.FACTORY.getInstance(this)
        lockRepository = AppLockManager.getInstance(application)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        // Each new list from settings replaces the shared notificationList and redraws the summary
        // from it.
        appSettings.appsLiveData.observe(this) { appLockInfos: MutableList<HiddenNotification>? ->
            notificationList = appLockInfos
            postGroupNotification(appLockInfos)
        }
        // Turning the lock off cancels the summary and any pending build but keeps the stored
        // list.
        appSettings.notificationLockLiveData.observe(this) { enable: Boolean ->
            lockEnabled.set(enable)
            if (!enable) {
                cancelHiddenNotifications()
            }
        }
        // Any change of the repository's lockEnabled reloads the set of locked packages; the
        // emitted value itself is not used.
        lockRepository.lockEnabled.observe(this) {
            hiddenPackages = lockRepository.getLockedPackages();
        }

    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        try {
            if (sbn == null) {
                return
            }
            // Notifications this app posts itself, including the summary, are skipped, as are ones
            // the user cannot clear.
            if (sbn.isClearable && !ObjectsCompat.equals(
                    sbn.packageName,
                    packageName
                )
            ) {
                if (!lockEnabled.get()) {
                    return
                }
                // The whole active set is scanned, not only sbn, so matching notifications posted
                // before the lock was enabled are gathered too.
                hideActiveNotifications(sbn)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {}
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Handled before super so the clean-all action starts its activity regardless of what the
        // base class does with the intent.
        handleCleanAllIntent(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    private fun cancelHiddenNotifications() {
        DisposableUtils.dispose(disposable)
        NotificationManagerCompat.from(this).cancel(notificationId)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        try {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as? NotificationManager ?: return

            // An existing channel returns early, so the settings below apply only when the channel
            // is first created.
            if (notificationManager.getNotificationChannel(channelId) != null) {
                return
            }

            val channel = NotificationChannel(
                channelId,
                "Notification Protect",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            channel.enableLights(false)
            channel.lightColor = Color.GREEN
            channel.setShowBadge(false)
            channel.setSound(null, null)
            channel.vibrationPattern = null
            channel.enableVibration(false)
            channel.enableLights(false)
            // VISIBILITY_SECRET keeps the summary off the lock screen.
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET

            notificationManager.createNotificationChannel(channel)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Always cancels the current summary first, so a null or empty list leaves none shown.
     * Otherwise the map step builds the custom view and the notification, and subscribe posts it
     * under notificationId, replacing any earlier summary.
     */
    private fun postGroupNotification(data: MutableList<HiddenNotification>?) {
        cancelHiddenNotifications()
        if (data.isNullOrEmpty()) {
            return
        }

        disposable = Observable.just(data).map(function@{
            val rv = RemoteViews(packageName, R.layout.notification_hide_apps)
            rv.setOnClickPendingIntent(R.id.btn_clear, pendingIntent)
            rv.setTextViewText(R.id.tv_num, getString(R.string.notification_lock_title))
            rv.removeAllViews(R.id.ly_icon_container)
            // For example 12 hidden entries show 8 icons, while 3 entries show 3.
            val len = Math.min(data.size, 8)
            for (i in 0 until len) {
                val item: HiddenNotification = data.get(i)
                var pkg = item.packageName
                // A package that is no longer installed, or an icon that fails to load, throws
                // here; that entry gets no icon and the loop continues.
                try {
                    val appInfo = packageManager.getApplicationInfo(
                        pkg,
                        PackageManager.GET_META_DATA
                    )
                    val ro = RemoteViews(packageName, R.layout.notification_hide_icon)
                    // Glide's get() blocks the calling thread until the 48 by 48 load finishes.
                    val drawable = Glide.with(this@AppNotificationListenerService)
                        .load(appInfo)
                        .submit(48, 48)
                        .get()
                    if (drawable is BitmapDrawable) {
                        val bd = drawable
                        ro.setImageViewBitmap(R.id.img_app_icon, bd.bitmap)
                    } else {
                        // Drawables that are not BitmapDrawable are drawn onto a new bitmap of
                        // their intrinsic size, because setImageViewBitmap takes a Bitmap.
                        val bitmap = Bitmap.createBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        ro.setImageViewBitmap(R.id.img_app_icon, bitmap)
                    }
                    rv.addView(R.id.ly_icon_container, ro)
                } catch (e: Exception) {
                } catch (t: OutOfMemoryError) {
                }
            }
            val builder = NotificationCompat.Builder(this, channelId)
            builder.setSmallIcon(R.drawable.ic_quiet_notification_statusbar)
                .setCustomContentView(rv)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setSound(null)
                .setVibrate(null)
                .setAutoCancel(false)
            // The built notification is the value the map step emits to subscribe.
            builder.build()
        }).compose(SchedulerTransformers.ioTransformer()).subscribe { notification: Notification? ->
            NotificationManagerCompat.from(this).notify(
                notificationId,
                (notification)!!
            )
        }
    }


    /**
     * If activeNotifications is null, only notify is handled. Entries match by HiddenNotification
     * equality: a match is replaced in place and flags a refresh only when isSameContent is false,
     * while a new entry goes in at index 0 so the newest come first and fill the eight icon slots.
     * Every matching original is cancelled whether or not its content changed.
     */
    private fun hideActiveNotifications(notify: StatusBarNotification) {
        try {
            val statusBarNotifications = activeNotifications
            if (statusBarNotifications == null) {
                hideSingleNotification(notify)
                return
            }
            if (notificationList == null) {
                notificationList = ArrayList()
            }
            var needRefresh = false
            for (statusBarNotification in statusBarNotifications) {
                val item: HiddenNotification = toHiddenNotification(statusBarNotification) ?: continue
                if (!isHiddenNotification(statusBarNotification)) {
                    continue
                }
                if (notificationList?.contains(item) == true) {
                    val index = notificationList?.indexOf(item) ?: continue
                    if (notificationList!![index].isSameContent(item) == false) {
                        needRefresh = true
                    }
                    notificationList!![index] = item
                } else {
                    notificationList?.add(0, item)
                    needRefresh = true
                }
                cancelStatusNotification(statusBarNotification)
            }
            // Rebuilds and stores only on change, so an unchanged repeat notification costs only
            // its cancel.
            if (needRefresh) {
                //updateUI
                postGroupNotification(notificationList)
                //saveToDb
                appSettings.postApps(notificationList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same merge as hideActiveNotifications for one notification, used when the active set cannot
     * be read.
     */
    private fun hideSingleNotification(statusBarNotification: StatusBarNotification) {
        val item: HiddenNotification =
            toHiddenNotification(statusBarNotification) ?: return
        if (!isHiddenNotification(statusBarNotification)) {
            return
        }

        var needRefresh = true
        if (notificationList == null) {
            notificationList = ArrayList()
        }

        if (notificationList?.contains(item) == true) {
            val index = notificationList?.indexOf(item) ?: return
            needRefresh = notificationList!![index].isSameContent(item) == false
            notificationList!![index] = item
        } else {
            notificationList?.add(0, item)
            needRefresh = true
        }
        cancelStatusNotification(statusBarNotification)
        if (needRefresh) {
            //updateUI
            postGroupNotification(notificationList)
            //saveToDb
            appSettings.postApps(notificationList)
        }
    }

    /**
     * Hidden means clearable, lock on, and the posting package in hiddenPackages; all three must
     * hold.
     */
    private fun isHiddenNotification(statusBarNotification: StatusBarNotification): Boolean {
        if (!statusBarNotification.isClearable) {
            return false
        }

        if (!lockEnabled.get()) {
            return false
        }
        return hiddenPackages?.contains(
            statusBarNotification.packageName
        ) ?: false

    }

    /**
     * Only an intent whose action equals cleanAllAction starts NotificationHideActivity with
     * K_INTENT_CLEAR_IMMEDIATELY set to true; a null intent, a null action or any other action is
     * ignored.
     */
    private fun handleCleanAllIntent(intent: Intent?) {
        if (intent == null || intent.action == null) {
            return
        }
        if (!intent.action.equals(cleanAllAction)) {
            return
        }
        try {
            val intentCore =
                Intent(this@AppNotificationListenerService, NotificationHideActivity::class.java)
            intentCore.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            intentCore.putExtra(
                "K_INTENT_CLEAR_IMMEDIATELY",
                true
            )
            startActivity(intentCore)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancelStatusNotification(statusBarNotification: StatusBarNotification) {
        // From Lollipop on a notification is cancelled by its key; earlier releases use package,
        // tag and id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelNotification(statusBarNotification.key)
        } else {
            cancelNotification(
                statusBarNotification.packageName, statusBarNotification.tag,
                statusBarNotification.id
            )
        }
    }

    /**
     * Returns null for a notification the user cannot clear or one with no Notification object.
     * The title falls back to the ticker text when extras carry none, and the small icon is read
     * only from Marshmallow on, staying null before that.
     */
    private fun toHiddenNotification(statusBarNotification: StatusBarNotification): HiddenNotification? {
        var item: HiddenNotification? = null
        val notification = statusBarNotification.notification
        if (statusBarNotification.isClearable && notification != null) {
            var title: String? = null
            var message: String? = null
            var subText: String? = null
            val id = statusBarNotification.id
            val postTime = statusBarNotification.postTime
            val packageName = statusBarNotification.packageName
            var smallIcon: Icon? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                smallIcon = notification.smallIcon
            }
            var bundle: Bundle?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                bundle = notification.extras
                if (bundle != null) {
                    title = bundle.getCharSequence(Notification.EXTRA_TITLE)?.toString()
                    message = bundle.getCharSequence(Notification.EXTRA_TEXT)?.toString()
                    subText = bundle.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString()
                }
            }
            if (title == null) {
                val ticker = notification.tickerText
                if (ticker != null) {
                    title = ticker.toString()
                }
            }
            val pendingIntent = notification.contentIntent
            item = HiddenNotification(
                id,
                title,
                message,
                subText,
                pendingIntent,
                packageName,
                postTime,
                smallIcon
            )
        }
        return item
    }

    companion object {

        /**
         * Kept in the companion object, so every instance shares it and it outlives a destroyed
         * service; settings updates replace it and the hide methods change it in place.
         */
        var notificationList: MutableList<HiddenNotification>? = ArrayList()

        private var channelId = "NOTIFICATION_PRIVATE"

        private var notificationId = 33
        private const val packagePrefix =
            "com.applock.hidenotification.service.AppNotificationListenerService."

        /**
         * Built from packagePrefix; an intent sent to onStartCommand must carry exactly this
         * action to trigger the clean-all path.
         */
        private var cleanAllAction = packagePrefix + "ACTION_CLEAN_ALL_NOTIFICATION"
    }
}
