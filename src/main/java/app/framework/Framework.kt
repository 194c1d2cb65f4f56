package app.framework

/** A framework picked on a framework card. */
data class Framework(val name: String)
