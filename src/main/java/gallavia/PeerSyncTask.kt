package gallavia

import com.soltevel.plugin.gallavia.GallaViaPlugin

suspend fun peerSync(peer: TwinPeerInfo) {
    // The plugin's sync engine, made on first use.
    val syncEngine = GallaViaPlugin.syncEngine
    syncEngine.peerSyncer.syncPeer(peer.peerId)
}
