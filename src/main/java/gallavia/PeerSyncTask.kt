package gallavia

suspend fun peerSync(host: ScopeUpdater, peer: TwinPeerInfo) {
    // syncEngine is lateinit, so reading it before assignment throws.
    val syncEngine = host.twinHost.syncEngine
    syncEngine.peerSyncer.syncPeer(peer.peerId)
}
