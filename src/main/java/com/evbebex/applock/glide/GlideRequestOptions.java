/*
 * Subclasses h_2 only to narrow return types: each override calls the same superclass method and
 * casts the result to GlideRequestOptions, so chained calls keep this type. Static methods start a
 * new instance and apply one setting. The six no-argument static helpers differ: each builds an
 * instance on its first call, keeps it in a static field and returns that same object afterwards.
 * Every cast relies on the superclass returning this object or another instance of this runtime
 * class; any other result throws ClassCastException. Range annotations are lint checks only, and
 * no code here validates values.
 */
package com.evbebex.applock.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.i;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.p.j;
import com.bumptech.glide.load.resource.bitmap.p;
import com.bumptech.glide.s.h_2;

/**
 * Request options whose chained calls all return {@link GlideRequestOptions}; the static
 * helpers create new instances, and the no-argument ones cache a shared, locked instance.
 */
public final class GlideRequestOptions extends h_2 implements Cloneable {
    /**
     * Null until dontAnimateOptions() first runs; after that it holds the instance that method
     * returns on every call.
     */
    private static GlideRequestOptions DONT_ANIMATE;

    /**
     * Set on the first circleCropOptions() call and shared by all later calls.
     */
    private static GlideRequestOptions CIRCLE_CROP;

    /**
     * Cached result of dontTransformOptions(); null before its first call.
     */
    private static GlideRequestOptions DONT_TRANSFORM;

    /**
     * Cached result of optionalCenterCropOptions(); null before its first call.
     */
    private static GlideRequestOptions OPTIONAL_CENTER_CROP;

    /**
     * Cached result of centerCropOptions(); null before its first call.
     */
    private static GlideRequestOptions CENTER_CROP;

    /**
     * Cached result of centerInsideOptions(); null before its first call.
     */
    private static GlideRequestOptions CENTER_INSIDE;

    /**
     * Builds a new instance, applies b() and then a(), and caches the result. Two calls return the
     * identical object, so a caller that needs its own copy can call clone() on the result.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions dontAnimateOptions() {
        if (DONT_ANIMATE == null) {
            DONT_ANIMATE = new GlideRequestOptions().b().a();
        }
        return DONT_ANIMATE;
    }

    /**
     * Same lazy pattern over c() and then a(); the null check means the chain runs only on the
     * first call.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions dontTransformOptions() {
        if (DONT_TRANSFORM == null) {
            DONT_TRANSFORM = new GlideRequestOptions().c().a();
        }
        return DONT_TRANSFORM;
    }

    /**
     * Lazily caches the result of d() and then a() on a fresh instance; the no-argument d() is
     * used here, not d(int) or d(boolean).
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions optionalCenterCropOptions() {
        if (OPTIONAL_CENTER_CROP == null) {
            OPTIONAL_CENTER_CROP = new GlideRequestOptions().d().a();
        }
        return OPTIONAL_CENTER_CROP;
    }

    /**
     * The chain compiles without casts only because h() and a() are overridden below with
     * GlideRequestOptions as their return type.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions circleCropOptions() {
        if (CIRCLE_CROP == null) {
            CIRCLE_CROP = new GlideRequestOptions().h().a();
        }
        return CIRCLE_CROP;
    }

    /**
     * Lazily caches f() and then a(); CENTER_CROP is null before the first call, and afterwards
     * every call returns that one object.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions centerCropOptions() {
        if (CENTER_CROP == null) {
            CENTER_CROP = new GlideRequestOptions().f().a();
        }
        return CENTER_CROP;
    }

    /**
     * Lazily caches g() and then a() in CENTER_INSIDE.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions centerInsideOptions() {
        if (CENTER_INSIDE == null) {
            CENTER_INSIDE = new GlideRequestOptions().g().a();
        }
        return CENTER_INSIDE;
    }

    /**
     * Unlike the cached helpers, each call returns a new instance. For example,
     * sizeMultiplierOptions(2) passes 2 to d(int); the int argument selects d(int) over d(boolean)
     * and d().
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions sizeMultiplierOptions(int sizeMultiplier) {
        return new GlideRequestOptions().d(sizeMultiplier);
    }

    /**
     * Returns a new instance with e(int) given the resource id; nothing is cached, so each call
     * allocates.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions placeholderOptions(@DrawableRes int resourceId) {
        return new GlideRequestOptions().e(resourceId);
    }

    /**
     * Returns a new instance with f(int) applied; the from = 0 bound is checked only by lint, so a
     * negative timeout reaches f unchanged.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions timeoutOptions(@IntRange(from = 0) int timeout) {
        return new GlideRequestOptions().f(timeout);
    }

    /**
     * The int argument picks a(int), the overload annotated 0 to 100. frameOptions must pass a
     * long to reach a(long) instead: a(5) calls this overload, while a(5L) calls that one.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions qualityOptions(@IntRange(from = 0, to = 100) int quality) {
        return new GlideRequestOptions().a(quality);
    }

    /**
     * Passes the resource id to b(int); b(Drawable) is a separate overload that takes a drawable.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions errorOptions(@DrawableRes int resourceId) {
        return new GlideRequestOptions().b(resourceId);
    }

    /**
     * Casts super.M(); the cast throws ClassCastException if the base returns an object of another
     * class.
     */
    @NonNull
    @Override
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    /**
     * Same narrowing, applied to N().
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    /**
     * Wraps a(Drawable) in a fresh instance; a null drawable is allowed and is passed through
     * unchanged.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions placeholderDrawableOptions(@Nullable Drawable drawable) {
        return new GlideRequestOptions().a(drawable);
    }

    /**
     * Returns a fresh instance with c(Drawable) applied; null is accepted and passed through.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions errorDrawableOptions(@Nullable Drawable drawable) {
        return new GlideRequestOptions().c(drawable);
    }

    /**
     * Covariant override, so callers get GlideRequestOptions back without writing a cast; the cast
     * needs super.clone() to keep this runtime class.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions g() {
        return (GlideRequestOptions) super.g();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions h() {
        return (GlideRequestOptions) super.h();
    }

    /**
     * Routes the flag to b(boolean). The boolean overloads a, b, c and d are distinct methods, so
     * changing the letter changes which setting is applied.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions skipMemoryCacheOptions(boolean flag) {
        return new GlideRequestOptions().b(flag);
    }

    /**
     * For a boolean argument, Java picks this overload over d(int) and d().
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions d(boolean flag) {
        return (GlideRequestOptions) super.d(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions f(@IntRange(from = 0) int timeout) {
        return (GlideRequestOptions) super.f(timeout);
    }

    /**
     * A single transformation argument binds to b(n<Bitmap>) rather than the varargs
     * b(n<Bitmap>...), because Java tries fixed-arity overloads first.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions transformOptions(
            @NonNull n<Bitmap> transformation) {
        return new GlideRequestOptions().b(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions d(int value) {
        return (GlideRequestOptions) super.d(value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions e(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.e(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions f() {
        return (GlideRequestOptions) super.f();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions c(boolean flag) {
        return (GlideRequestOptions) super.c(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions c(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.c(drawable);
    }

    /**
     * Passes a float to a(float); a caller passing the int 1 is widened to 1.0f here, since this
     * method has only a float parameter.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions thumbnailOptions(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return new GlideRequestOptions().a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions c(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.c(resourceId);
    }

    /**
     * Returns a new instance with the j strategy passed to a(j).
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions diskCacheStrategyOptions(@NonNull j strategy) {
        return new GlideRequestOptions().a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions priorityOptions(@NonNull i priority) {
        return new GlideRequestOptions().a(priority);
    }

    /**
     * Passes width and height, in that order, to a(int, int).
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions overrideSizeOption(int width, int height) {
        return new GlideRequestOptions().a(width, height);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions signatureOptions(@NonNull g_2 signature) {
        return new GlideRequestOptions().a(signature);
    }

    /**
     * Generic over T, so the compiler requires value to match the option's type parameter.
     */
    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions setOptionValue(@NonNull com.bumptech.glide.load.i<T> option, @NonNull T value) {
        return new GlideRequestOptions().a(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions decodeTypeOptions(@NonNull Class<?> resourceClass) {
        return new GlideRequestOptions().a(resourceClass);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions decodeFormatOptions(@NonNull com.bumptech.glide.load.b_2 format) {
        return new GlideRequestOptions().a(format);
    }

    /**
     * The long parameter routes the call to a(long), not a(int); a value such as 1000 is widened
     * to long before the call.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions frameOptions(@IntRange(from = 0) long frameTimeMicros) {
        return new GlideRequestOptions().a(frameTimeMicros);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions downsampleOptions(@NonNull p strategy) {
        return new GlideRequestOptions().a(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions encodeFormatOptions(
            @NonNull Bitmap.CompressFormat format) {
        return new GlideRequestOptions().a(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.b(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    /**
     * A direct call must pass a float such as a(0.5f); a(1) would resolve to a(int) instead.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull j strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(@NonNull n<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull i priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions b(@NonNull n<Bitmap>... transformations) {
        return (GlideRequestOptions) super.b(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    /**
     * Y ties the resource class to the transformation's type; for example, Bitmap.class goes with
     * an n<Bitmap>.
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestOptions b(@NonNull Class<Y> resourceClass,
                                             @NonNull n<Y> transformation) {
        return (GlideRequestOptions) super.b(resourceClass, transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@Nullable Resources.Theme theme) {
        return (GlideRequestOptions) super.a(theme);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull g_2 signature) {
        return (GlideRequestOptions) super.a(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestOptions a(@NonNull com.bumptech.glide.load.i<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.a(resourceClass);
    }


    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.a(format);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@IntRange(from = 0, to = 100) int quality) {
        return (GlideRequestOptions) super.a(quality);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideRequestOptions) super.a(frameTimeMicros);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull com.bumptech.glide.load.b_2 format) {
        return (GlideRequestOptions) super.a(format);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull p strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(@NonNull n<Bitmap>... transformations) {
        return (GlideRequestOptions) super.a(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull n<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestOptions a(@NonNull Class<Y> resourceClass,
                                             @NonNull n<Y> transformation) {
        return (GlideRequestOptions) super.a(resourceClass, transformation);
    }

    /**
     * The wildcard lets an a_2 of any type argument be passed in.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull com.bumptech.glide.s.a_2<?> option) {
        return (GlideRequestOptions) super.a(option);
    }

    /**
     * Narrows a(), the call that every cached helper applies last before storing its instance.
     */
    @NonNull
    @Override
    public GlideRequestOptions a() {
        return (GlideRequestOptions) super.a();
    }
}
