/*
 * Declares a Dagger map key that keys bindings by a ViewModel KClass, which can produce the
 * class-to-Provider map that ViewModelFactory receives.
 */
package com.evbebex.applock.viewmodel

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@MapKey
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention
annotation class ViewModelKey(val value: KClass<out ViewModel>)
