/*
 * Starts a new Extras that holds every entry of the given one, added through putAll.
 */
package app.extras

class ExtrasCopy(initialExtras: Extras) : Extras() {

    init {
        extras.putAll(initialExtras.extras)
    }
}
