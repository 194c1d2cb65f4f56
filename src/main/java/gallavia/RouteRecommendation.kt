/*
 * Holds one peer's routing score with its strengths, weaknesses and verdict.
 */
package gallavia

data class RouteRecommendation(
    val peerId: String,
    val deviceName: String,
    val formFactor: String,
    val modelName: String,
    @JvmField val score: Int,
    val strengths: ArrayList<String>,
    val weaknesses: ArrayList<String>,
    val verdict: String
)
