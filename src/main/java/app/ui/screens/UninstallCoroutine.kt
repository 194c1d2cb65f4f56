/*
 * Asks the handle's installer to uninstall one package, then records SuccessResult or a
 * FailedResult with the error message under that package name.
 */
package app.ui.screens

class UninstallCoroutine(
    private val manager: ActionHandle,
    private val packageName: String,
) {
    suspend operator fun invoke() {
        manager.installer.uninstall(packageName)
            .onSuccess { manager.updateState(packageName, SuccessResult) }
            .onFailure { error ->
                manager.updateState(packageName, FailedResult("Uninstall failed: ${error.message}"))
            }
    }
}
