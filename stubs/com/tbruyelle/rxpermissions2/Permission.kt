// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2, not on Maven Central): the answer for one permission.
package com.tbruyelle.rxpermissions2

/**
 * Carries no permission name.
 */
class Permission(
    val granted: Boolean,
    /** Denied, and the app should explain why it needs the permission before asking again. */
    val shouldShowRequestPermissionRationale: Boolean
)
