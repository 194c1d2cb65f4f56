package app.permissions

import androidx.activity.compose.ManagedActivityResultLauncher

/** The launcher a runtime-permission request (RequestPermission contract) gives: launched with the permission's name. */
typealias PermissionRequestLauncher = ManagedActivityResultLauncher<String, Boolean>
