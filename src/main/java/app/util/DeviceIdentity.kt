package app.util

import android.content.Context

/** This device's name and fingerprint as peers see them, and the application context; set by initIdentity. */
@Volatile
var displayName: String = ""

@Volatile
var fingerprint: String = ""

var appContext: Context? = null
