package com.evbebex.applock.shared.model

/**
 * Marks a theme's source type: 0 bundled in assets, 2 kept in remote storage and downloaded into
 * the app's files.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SourceType
