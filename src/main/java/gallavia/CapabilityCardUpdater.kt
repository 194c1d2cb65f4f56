/*
 * Saves the given capability card as JSON in the store of the holder's current entry.
 */
package gallavia

import android.util.Log
import kotlinx.serialization.json.Json

suspend fun updateCapabilityCard(services: CapabilityServices, card: CapabilityCard) {
    Log.i("SolteVelTwin", "系统状态变化,自动更新能力卡")
    val store = services.holder.current().store
    store.save(Json.encodeToString(CapabilityCard.serializer(), card))
}
