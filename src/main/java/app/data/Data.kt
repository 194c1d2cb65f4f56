package app.data

/** A count with its ratio, as `app.model.Measurement` gives them. */
abstract class Data {
    abstract fun getCount(): Long
    abstract fun getRatio(): Double
}
