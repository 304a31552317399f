/*
 * Exposes locker theme state to the UI and forwards selection and downloaded-state calls to
 * ThemeRepository. Two LiveData lists, primary and secondary, get values only when
 * postThemesByType is called, so callers observing getThemesByType see nothing until then.
 * getAuthorInfo derives a display avatar and author name from the theme id. downloadTheme fetches
 * the theme's zip from Firebase Storage into one shared cache file, then copies it under the app's
 * files directory before reporting the result.
 */
package com.evbebex.applock.ui.theme

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageTask
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.config.utils.ensureDirectory
import com.evbebex.applock.data.json.map
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.shared.model.theme.ThemeIds
import com.evbebex.commonutil.io.FileCopier
import com.privac.tools.applock.R
import javax.inject.Inject
import java.io.File
import java.util.Random

class ThemeViewModel @Inject
constructor(application: Application, private val themeRepository: ThemeRepository) :
    AndroidViewModel(application) {
    private val secondaryThemes = MutableLiveData<List<LockerTheme>>()
    private val primaryThemes = MutableLiveData<List<LockerTheme>>()

    // Recomputed on every access, so the cache/theme directory is recreated if the system cleared
    // the cache.
    private val themeCacheDir: File
        get() {
            val directory = File(getApplication<Application>().cacheDir, "theme")
            directory.ensureDirectory()
            return directory
        }

    // The location comes from theme.sourcePath, resolved relative to filesDir, and ensureDirectory
    // is applied to that path before it is returned.
    private fun getSourceFile(theme: LockerTheme): File {
        return File(getApplication<Application>().filesDir, theme.sourcePath).apply { ensureDirectory() }
    }

    fun observeSelectedTheme(): LiveData<LockerTheme> {
        return themeRepository.currentThemeLiveData
    }

    fun getSelectedTheme(): LockerTheme {
        return themeRepository.getCurrentTheme()
    }

    fun isThemeDownloaded(theme: LockerTheme): Boolean {
        return themeRepository.isThemeDownloaded(theme)
    }

    fun applyTheme(theme: LockerTheme) {
        themeRepository.setCurrentTheme(theme)
    }

    // Picks an avatar image and an author name based on the theme id
    fun getAuthorInfo(theme: LockerTheme): LiveData<Pair<String, String>> {
        val authorNames = arrayOf("Jack", "Joy", "Join Man", "Eamd Navi", "Adomp", "Headg", "Junc", "Michael")
        // The theme is wrapped in a fresh LiveData that already holds it, so the mapping runs on
        // that single value; setValue here must happen on the main thread.
        return map(MutableLiveData<LockerTheme>().apply {
            value = theme
        }) { theme ->
            val authorIndex = theme.id % authorNames.size
            val avatarIndex = authorIndex + 1
            // For id 10, avatarIndex 3 gives avatar3.png. Non-negative ids always give 1..8, and
            // only a negative id falls back to a random avatar.
            val avatar = "file:///android_asset/avatar/avatar" + (if (avatarIndex < 1 || avatarIndex > 8) Random().nextInt(8) + 1 else avatarIndex) + ".png"
            // For id 10, index 2 selects "Join Man". A negative index gets a random name in 0..7
            // that is unrelated to the avatar choice.
            val authorName = getApplication<Application>().getString(R.string.author, authorNames[if (authorIndex < 0) Random().nextInt(8) else authorIndex])
            Pair(avatar, authorName)
        }
    }

    // Types other than primary and secondary are ignored. Values are set with setValue, so this
    // must run on the main thread.
    fun postThemesByType(@ThemeIds type: Int) {
        if (type == ThemeIds.primary()) {
            primaryThemes.value = themeRepository.getThemes(type)
        } else if (type == ThemeIds.secondary()) {
            secondaryThemes.value = themeRepository.getThemes(type)
        }
    }

    fun updateLastShownTime() {
        themeRepository.updateLastShownTime()
    }

    fun markThemeDownloaded(theme: LockerTheme) {
        themeRepository.markThemeDownloaded(theme)
    }

    fun isSelectedTheme(theme: LockerTheme): Boolean {
        // Relies on LockerTheme's equals to compare with the repository's current theme.
        return theme == themeRepository.getCurrentTheme()
    }

    fun getThemesByType(@ThemeIds type: Int): LiveData<List<LockerTheme>> {
        // Any type that is not primary, including unknown ones, gets the secondary list.
        return if (type == ThemeIds.primary()) primaryThemes else secondaryThemes
    }

    fun downloadTheme(theme: LockerTheme, onCompleted: ((LockerTheme, Boolean) -> Unit)? = null): StorageTask<FileDownloadTask.TaskSnapshot> {
        // Every download uses the same source.zip, and a stale copy is deleted first, so
        // overlapping downloads would share one file.
        val destFile = File(themeCacheDir, "source.zip")
        val sourceFile = getSourceFile(theme)
        if (destFile.exists()) {
            destFile.delete()
        }

        // onCompleted is called only from the success listener. The returned task lets the caller
        // add listeners or cancel.
        return FirebaseStorage.getInstance().reference
            .child(theme.sourceZip)
            .getFile(destFile)
            .addOnSuccessListener {
                try {
                    FileCopier.copy(destFile, sourceFile)
                    onCompleted?.invoke(theme, true)
                } catch (ex: Exception) {
                    onCompleted?.invoke(theme, false)
                }
            }
    }
}
