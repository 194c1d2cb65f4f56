package app.hub

import app.work.Logger2

/** The log tag of [SchedulersFactory]. */
internal object WorkSpecIdTag {
    val tag: String = Logger2.createTag("Schedulers")
}
