package com.evbebex.applock.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points to {@link Glide} that hand out this app's {@link GlideRequests}.
 *
 * @see Glide
 */
public final class GlideApp {
    /**
     * Static helpers only; no instances.
     */
    private GlideApp() { }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        // May return null, as the annotation says, so callers must check before using the
        // directory.
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @Nullable
    public static File getPhotoCacheDirectory(@NonNull Context context) {
        // Uses Glide's default cache name; the result may be null.
        return Glide.getPhotoCacheDir(context);
    }
    /**
     * Get a {@link GlideRequests} object for the given context.
     *
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests getGlideRequests(@NonNull Context context) {
        // The cast throws ClassCastException unless Glide hands back a GlideRequests for this
        // context; every getGlideRequests overload depends on the same condition.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        // Returns the process-wide Glide instance, creating it on first use.
        return Glide.get(context);
    }

    /**
     * @see Glide#init(Glide)
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    @Deprecated
    public static void setGlide(Glide glide) {
        // Replaces the global instance; marked for tests and deprecated.
        Glide.init(glide);
    }

    /**
     * @see Glide#init(Context, GlideBuilder)
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Must run before the first Glide.get or Glide.with, since these create the global
        // instance.
        Glide.init(context, builder);
    }

    /**
     * @see Glide#tearDown()
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownGlide() {
        // Clears the global instance so that a later call builds a fresh one; intended for tests.
        Glide.tearDown();
    }

    /**
     * Get a {@link GlideRequests} object for the given activity.
     *
     * @see Glide#with(Activity)
     */
    @NonNull
    public static GlideRequests getGlideRequests(@NonNull Activity activity) {
        // Same cast requirement as the Context overload.
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Get a {@link GlideRequests} object for the given activity.
     *
     * @see Glide#with(FragmentActivity)
     */
    @NonNull
    public static GlideRequests getGlideRequests(@NonNull FragmentActivity activity) {
        // Same cast requirement as the Context overload.
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Get a {@link GlideRequests} object for the given fragment.
     *
     * @see Glide#with(Fragment)
     */
    @NonNull
    public static GlideRequests getGlideRequests(@NonNull Fragment fragment) {
        // Same cast requirement; requests follow this fragment's lifecycle.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Get a {@link GlideRequests} object for the given fragment.
     *
     * @see Glide#with(android.app.Fragment)
     */
    @Deprecated
    @NonNull
    public static GlideRequests getGlideRequests(@NonNull android.app.Fragment fragment) {
        // Deprecated overload for platform fragments; same cast requirement.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Get a {@link GlideRequests} object for the given view.
     *
     * @see Glide#with(View)
     */
    @NonNull
    public static GlideRequests getGlideRequests(@NonNull View view) {
        // Same cast requirement; requests are tied to whatever owns the view.
        return (GlideRequests) Glide.with(view);
    }
}
