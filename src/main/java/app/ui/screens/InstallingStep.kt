/*
 * A plugin event carrying the install step, which prints as Installing(step=...).
 */
package app.ui.screens

data class InstallingStep(val step: String) : PluginEvent() {
    override fun toString(): String = "Installing(step=$step)"
}
