package app.download

/** A download that cannot go on, e.g. a non-success HTTP status. */
class DownloadException(message: String) : Exception(message)
