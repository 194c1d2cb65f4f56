/*
 * Default factory that always throws IllegalStateException when invoked.
 */
package lifecycle

internal object MissingLifecycleOwner : () -> Nothing {
	
	override fun invoke(): Nothing = error("CompositionLocal LocalLifecycleOwner not present")
}
