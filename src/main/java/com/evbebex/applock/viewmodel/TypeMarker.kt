/*
 * Declares another JSR-330 scope annotation with default runtime retention, allowed on classes,
 * files, functions and property accessors.
 */
package com.evbebex.applock.viewmodel

import javax.inject.Scope
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Scope
@Retention
@Target(AnnotationTarget.CLASS, AnnotationTarget.FILE, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class TypeMarker
