/*
 * Holds a log tag and the SQLite companion file suffixes.
 */
package app.hub

import app.work.Logger2

object WorkDbPaths {
    val tag: String = Logger2.createTag("WrkDbPathHelper")

    /** 数据库附带文件的后缀。 */
    val dbSuffixes: Array<String> = arrayOf("-journal", "-shm", "-wal")
}
