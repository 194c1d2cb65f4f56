/*
 * The four public fields are reused with different types by each task, so every method casts them
 * and works only if the caller has stored the right values first. routeStreamText needs pendingBuf
 * as a String and both callbacks as (String) -> Unit. takeChangeCodes needs a LongArray, a
 * BooleanArray and an IntArray of matching length, and stopDiscovery needs an NsdManager and its
 * two listeners. setRegressionData must run before solveLeastSquares, because it fills
 * onThinkChunk and pendingBuf with the objects that solveLeastSquares reads.
 */
package app.chat

import android.net.nsd.NsdManager

/**
 * Shared state for several small tasks: splitting streamed text on think tags,
 * least-squares regression through a QR decomposition, change tracking of counters
 * and stopping NSD registration/discovery.
 */
class ThinkStreamParser {

    /**
     * Each task reads this flag differently: inside a think block for routeStreamText, changes
     * pending for takeChangeCodes, registration active for stopDiscovery, and no intercept column
     * for setRegressionData.
     */
    @JvmField
    var inThinkBlock: Boolean = false

    @JvmField
    var onContentChunk: Any? = null

    @JvmField
    var onThinkChunk: Any? = null

    /**
     * Holds the unsent stream text, the change-code output array, the discovery listener or the
     * solver input, depending on the task.
     */
    @JvmField
    var pendingBuf: Any? = null

    /** Applies the stored Householder reflections to y, then back-substitutes through R. */
    fun solveLeastSquares(): DoubleArray {
        val qr = pendingBuf as l0.e_2
        val qrt = qr.a as Array<DoubleArray>
        val rDiag = qr.b as DoubleArray
        val y = onThinkChunk as V2.e_2
        val dim = qrt.size
        val B = qrt[0].size
        // dim is the number of stored columns and B the length of each, so the stored values must
        // have exactly B entries.
        if (y.c.size != B) throw T2.b_2(y.c.size, B)
        for (v in rDiag) if (d3.g_2.a(v) <= 0.0) throw V2.m_2()
        val coeff = DoubleArray(dim)
        val work = y.c.clone()
        var i = 0
        // Pass i adds a multiple of column i to work from index i onward, scaled by their dot
        // product over rDiag[i] * column[i]; at most min(B, dim) passes run.
        while (i < (if (B <= dim) B else dim)) {
            val column = qrt[i]
            var dot = 0.0
            for (j in i until B) dot += work[j] * column[j]
            val alpha = dot / (rDiag[i] * column[i])
            for (j in i until B) work[j] = column[j] * alpha + work[j]
            i++
        }
        // Back-substitution runs from the last coefficient down: with two coefficients, coeff[1] =
        // work[1] / rDiag[1] is found first, and qrt[1][0] times it is then subtracted from
        // work[0].
        for (k in rDiag.size - 1 downTo 0) {
            val value = work[k] / rDiag[k]
            work[k] = value
            val column = qrt[k]
            coeff[k] = value
            for (j in 0 until k) work[j] -= column[j] * value
        }
        V2.e_2().c = coeff
        return coeff.clone()
    }

    fun routeStreamText(text: String) {
        pendingBuf = (pendingBuf as String) + text
        while (true) {
            // The searched tag flips with inThinkBlock, so text before <think> goes to the content
            // callback and text before </think> goes to the think callback; the tags themselves
            // are dropped.
            val tag = if (inThinkBlock) "</think>" else "<think>"
            val idx = (pendingBuf as String).indexOf(tag)
            if (idx < 0) break
            val block = (pendingBuf as String).substring(0, idx)
            if (block.isNotEmpty()) {
                if (inThinkBlock) (onThinkChunk as (String) -> Unit).invoke(block) else (onContentChunk as (String) -> Unit).invoke(block)
            }
            inThinkBlock = !inThinkBlock
            pendingBuf = (pendingBuf as String).substring(idx + tag.length)
        }
        val tag = if (inThinkBlock) "</think>" else "<think>"
        val buffer = pendingBuf as String
        // A trailing partial tag is held back until more text arrives.
        var safe = buffer.length
        // The longest proper prefix of the tag is tried first: a buffer of abc</th inside a think
        // block sends abc and keeps </th in pendingBuf.
        for (i in tag.length - 1 downTo 1) {
            if (buffer.endsWith(tag.substring(0, i))) {
                safe = buffer.length - i; break
            }
        }
        // When the whole buffer could be the start of a tag, or the buffer is empty, safe is 0 and
        // nothing is sent.
        if (safe > 0) {
            val out = buffer.substring(0, safe)
            if (inThinkBlock) (onThinkChunk as (String) -> Unit).invoke(out) else (onContentChunk as (String) -> Unit).invoke(out)
            pendingBuf = buffer.substring(safe)
        }
    }

    /**
     * Compares each counter's active state (value > 0) with the previous call:
     * 1 = became active, 2 = became inactive, 0 = unchanged. Returns null when nothing is pending.
     */
    @Synchronized
    fun takeChangeCodes(): IntArray? {
        // The call clears the pending flag, so a second call returns null unless the flag has been
        // set again.
        if (!inThinkBlock) return null
        val values = onContentChunk as LongArray
        for (i in values.indices) {
            val v = values[i] > 0L
            val previous = onThinkChunk as BooleanArray
            if (v != previous[i]) {
                (pendingBuf as IntArray)[i] = if (v) 1 else 2
            } else {
                (pendingBuf as IntArray)[i] = 0
            }
            // The current state becomes the baseline for the next call: if the previous call saw 0
            // and this one sees 3, the code is 1, and a later call that sees 5 gives 0.
            previous[i] = v
        }
        inThinkBlock = false
        // A copy is returned, so later calls do not change an array already handed out.
        return (pendingBuf as IntArray).clone()
    }

    fun setRegressionData(x: DoubleArray, y: Array<DoubleArray>) {
        if (y.size != x.size) throw T2.b_2(x.size, y.size)
        if (y.isEmpty()) throw T2.f_2(0)
        // There must be at least one more row than predictors, so 3 predictors need at least 4
        // rows.
        if (y[0].size + 1 > y.size) throw T2.d_2(U2.a_2.NOT_ENOUGH_DATA_FOR_NUMBER_OF_PREDICTORS, y.size, y[0].size)
        if (x.isEmpty()) throw T2.f_2(0)
        val vector = V2.e_2()
        vector.c = x.clone()
        onThinkChunk = vector
        if (y.isEmpty()) throw T2.f_2(0)
        if (inThinkBlock) {
            onContentChunk = V2.d_2(y, true)
        } else {
            val cols = y[0].size
            val rows = y.size
            // Each row gets a leading 1.0 for the intercept.
            val bias = Array(rows) { DoubleArray(cols + 1) }
            for (i in y.indices) {
                val row = y[i]
                // Every row must have as many predictors as the first row.
                if (row.size != cols) throw T2.b_2(y[i].size, cols)
                val augmented = bias[i]
                augmented[0] = 1.0
                System.arraycopy(row, 0, augmented, 1, cols)
            }
            onContentChunk = V2.d_2(bias, false)
        }
        pendingBuf = l0.e_2(onContentChunk as V2.d_2)
    }

    fun stopDiscovery() {
        // Both stop calls run even if the first one throws, and their failures are ignored.
        if (!inThinkBlock) return
        try {
            (onContentChunk as NsdManager?)?.unregisterService(onThinkChunk as NsdManager.RegistrationListener)
        } catch (e: Exception) {}
        try {
            (onContentChunk as NsdManager?)?.stopServiceDiscovery(pendingBuf as NsdManager.DiscoveryListener)
        } catch (e: Exception) {}
        // Clearing the manager and the flag makes any repeated call return at once.
        onContentChunk = null
        inThinkBlock = false
    }
}
