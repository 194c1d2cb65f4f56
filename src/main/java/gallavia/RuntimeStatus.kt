package gallavia

/** 日志 Tag. */
internal const val TWIN_LOG_TAG = "SolteVelTwin"
