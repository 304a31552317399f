/*
 * Declares a documented JSR-330 scope annotation with Kotlin's default runtime retention.
 */
package com.evbebex.applock.viewmodel

import javax.inject.Scope
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Scope
@MustBeDocumented
@Retention
annotation class ScopeAnnotation
