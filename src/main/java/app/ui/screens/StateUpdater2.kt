/*
 * Runs one of ten UI actions chosen by variant. Each action reads and writes the two MutableState
 * slots, whose meaning changes with the variant: a request list, flag, name or id set in state,
 * and a count, track path, flag, selection or session id in valueState. Variants 0, 1 and 5 sync
 * screen state from RequestStore. Variant 2 toggles audio through the shared AudioPlayback player
 * under its lock, and 3 and 4 save or load the display name. Variants 6 to 8 and the else branch
 * clear a flag and either drop the selection or cancel or confirm a pairing session through
 * TwinPairingEngine.
 */
package app.ui.screens

import android.media.MediaPlayer
import android.net.nsd.NsdManager
import android.util.Log
import androidx.compose.runtime.MutableState
import app.crypto.FingerprintHasher
import app.framework.AgentInfo
import app.framework.AppHolder
import app.framework.DefaultsHolder
import app.framework.RequestStatus
import app.framework.RequestStore
import gallavia.confirmPairing
import gallavia.PairingPhase
import gallavia.TwinPairingEngine
import app.util.deviceId
import app.util.displayName
import app.util.fingerprint
import app.util.saveIdentity
import com.soltevel.kernel.acp.AcpCrypto
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.security.PromptFirewall
import kotlinx.coroutines.launch

class StateUpdater2(
    private val state: MutableState<Any?>,
    private val valueState: MutableState<Any?>,
    private val variant: Int
) : () -> Unit {

    override fun invoke() {
        when {
            variant == 0 -> {
                val stored = RequestStore.snapshot()
                state.value = stored
                val snapshot = RequestStore.all()
                // Counts requests in any status other than PENDING; for example, three requests
                // with one PENDING give 2.
                val handledCount = snapshot.count { element ->
                    val status = element.status
                    status != RequestStatus.PENDING
                }
                valueState.value = handledCount
            }
            variant == 1 -> {
                val snapshot = RequestStore.all()
                // Keeps only PENDING requests, then re-reads the snapshot so state shows the
                // pruned store; the handled count drops to 0 to match.
                val pending = snapshot.filter {
                    val status = it.status
                    status == RequestStatus.PENDING
                }
                RequestStore.retain(pending)
                state.value = RequestStore.snapshot()
                valueState.value = 0
            }
            variant == 2 -> {
                // state holds whether audio is playing: false starts or pauses the track at
                // valueState, and true stops it.
                val flag = (state.value as Boolean)
                val playing = if (!flag) {
                    val filePath = valueState.value as String
                    // All reads and writes of the shared player and track path happen under the
                    // AudioPlayback.INSTANCE lock, so these steps do not interleave with another
                    // caller holding that lock.
                    synchronized(AudioPlayback.INSTANCE) {
                        // Tapping the track that is already playing pauses it
                        if (AudioPlayback.currentTrackPath == filePath) {
                            val mediaPlayer = AudioPlayback.mediaPlayer
                            if (mediaPlayer != null) {
                                val isPlaying = mediaPlayer.isPlaying
                                if (isPlaying) {
                                    AudioPlayback.mediaPlayer?.pause()
                                    return@synchronized false
                                }
                            }
                        }
                        // Any previous player is stopped and released, and exceptions are
                        // swallowed so the fields below are still cleared. A paused player on the
                        // same track also ends up here, so that track restarts from the beginning
                        // in a fresh player.
                        try {
                            AudioPlayback.mediaPlayer?.stop()
                            AudioPlayback.mediaPlayer?.release()
                        } catch (e: Exception) {
                        }
                        AudioPlayback.mediaPlayer = null
                        AudioPlayback.currentTrackPath = null
                        val player = MediaPlayer()
                        // prepare() runs synchronously and its duration is stored before start. If
                        // setting the source or preparing throws, the new player is released and
                        // the result is false, with the fields still null.
                        try {
                            player.apply {
                                setDataSource(filePath)
                                prepare()
                                AudioPlayback.playbackState = duration
                            }
                        } catch (e: Exception) {
                            player.release()
                            return@synchronized false
                        }
                        // The player and path are stored only after start succeeds.
                        player.start()
                        AudioPlayback.mediaPlayer = player
                        AudioPlayback.currentTrackPath = filePath
                        true
                    }
                } else {
                    val path = valueState.value as String?
                    synchronized(AudioPlayback.INSTANCE) {
                        // A null path stops whatever is playing. A non-null path stops playback
                        // only if it is the current track, and otherwise nothing changes. Either
                        // way the result is false.
                        if (path == null || path == AudioPlayback.currentTrackPath) {
                            try {
                                AudioPlayback.mediaPlayer?.stop()
                                AudioPlayback.mediaPlayer?.release()
                            } catch (e: Exception) {
                            }
                            AudioPlayback.mediaPlayer = null
                            AudioPlayback.currentTrackPath = null
                        }
                    }
                    false
                }
                state.value = playing
            }
            variant == 3 -> {
                val s = state.value as String
                // The name is trimmed before saving. The fingerprint is derived from the device id
                // only when it is empty, and is then kept, so saveIdentity persists both.
                val name = s.trim()
                displayName = name
                if (fingerprint.isEmpty()) {
                    val id = deviceId()
                    val identity = DefaultsHolder.deriveFingerprint("acme", id)
                    fingerprint = identity
                }
                saveIdentity()
                val appInstance = AppHolder.instance
                // Unregisters the NSD service only when a manager exists and registered is set; if
                // unregisterService throws, registered stays true.
                if (appInstance != null) {
                    val nsdManager = appInstance.managerState.value as NsdManager?
                    if (nsdManager != null && appInstance.registered) {
                        try {
                            nsdManager.unregisterService(appInstance.registrationListener)
                            appInstance.registered = false
                        } catch (e: Exception) {
                        }
                    }
                }
                // The app instance is stopped whether or not it was registered.
                AppHolder.instance?.stop()
                valueState.value = false
            }
            variant == 4 -> {
                val name = displayName
                state.value = name
                valueState.value = true
            }
            variant == 5 -> {
                // For example, with a previous id set of {a, b} and current requests [b, c, d],
                // added is {c, d} and state becomes {b, c, d}.
                val reqs = RequestStore.snapshot()
                val ids = reqs.map { it.id }
                val current = ids.toSet()
                val added = current - (state.value as Iterable<String>)
                state.value = ids.toSet()

                // A selection whose request is no longer listed is cleared, so in that example a
                // selected a becomes null.
                val selected = valueState.value as AgentInfo?
                if (selected != null) {
                    val stillListed = reqs.any { it.id == selected.id }
                    if (!stillListed) valueState.value = null
                }
                // A new request is auto-selected only when nothing is selected; the first one in
                // snapshot order wins, which is c in the example.
                if (added.isNotEmpty() && valueState.value == null) {
                    valueState.value = reqs.firstOrNull { it.id in added }
                }
            }
            variant == 6 -> {
                // Clears the flag and the selection together.
                state.value = false
                valueState.value = null
            }
            variant == 7 -> {
                state.value = false
                // Clears the flag, then cancels the session whose id valueState holds.
                val sid = valueState.value as String
                TwinPairingEngine.cancelPairing(sid)
            }
            variant == 8 -> {
                state.value = false
                val sessionId = valueState.value as String
                // Acts only when the session still exists, is AWAITING_CONFIRM and has a non-blank
                // peer fingerprint; otherwise only the flag is cleared.
                run {
                    val runtime = TwinPairingEngine.runtime
                    val stateHolder = runtime.sessions
                    val sessions = stateHolder.active
                    val session = sessions[sessionId]
                    if (session != null) {
                        val phase = session.phase
                        if (phase == PairingPhase.AWAITING_CONFIRM &&
                            !session.peerFingerprint.isBlank()
                        ) {
                            val peerFp = session.peerFingerprint
                            val myFp = session.myFingerprint
                            val peerId = session.peerId
                            AcpCrypto.deriveKey(myFp, peerFp, peerId)
                            // The peer is trusted in PromptFirewall under the fingerprint it
                            // presented.
                            PromptFirewall.trustWithKey(peerId, session.peerFingerprint)
                            val isInit = session.isInitiator
                            // Only the initiator sends pairConfirm, which carries a hash of both
                            // fingerprints and the verification code. The send is launched on the
                            // session scope, so this call returns before the send completes.
                            if (isInit) {
                                val secret = FingerprintHasher.confirmationHash(myFp, peerFp)
                                val msg = AcpMessage.pairConfirm(
                                    session.myDeviceId,
                                    peerId,
                                    session.myDeviceId,
                                    session.verificationCode,
                                    secret
                                )
                                val task: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { confirmPairing(session, msg) }
                                stateHolder.scope.launch(block = task)
                            }
                            // The phase becomes ESTABLISHED at once, without waiting for the send.
                            // The non-initiator instead marks its incoming request, keyed by
                            // session id, as ACCEPTED.
                            session.phase = PairingPhase.ESTABLISHED
                            if (!isInit) RequestStore.setStatus(sessionId, RequestStatus.ACCEPTED)
                            // Cooldown entries for this peer are cleared from both maps, each
                            // keyed by peerId here.
                            val reg = runtime.cooldown
                            reg.byPeer.remove(peerId)
                            reg.byPeerId.remove(peerId)
                            Log.i("AcmeTwin", "配对完成: session=$sessionId peer=$peerId")
                        }
                    }
                }
            }
            else -> {
                // Any variant above 8, or below 0, cancels the pairing in the same way as variant
                // 7.
                state.value = false
                val sessionId = valueState.value as String
                TwinPairingEngine.cancelPairing(sessionId)
            }
        }
    }
}
