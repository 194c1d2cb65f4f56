/*
 * Asks the user to approve a risky command and suspends until an answer arrives or time runs out.
 * Each call takes a fresh id from nextId and parks a CompletableDeferred under it in
 * pendingRequests, and the answer is whatever value completes that deferred. When a listener
 * exists, the call may post a notification whose allow and deny buttons broadcast the id with a
 * boolean. It then launches sendConfirmationRequest in the first listener's view model scope and
 * waits, and the entry is removed however the call ends.
 */
package app.risk

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.app.PendingIntent
import android.app.NotificationManager
import android.os.Build
import android.app.Notification as NotificationCompat
import androidx.lifecycle.viewModelScope
import app.dream.AppContextHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * 高危操作确认机制。
 *
 * 弹出带“允许/拒绝”按钮的通知请用户确认，并挂起等待用户回应或超时。
 */
object HighRiskConfirmer {
    /**
     * Only the first registered listener is used; copy-on-write lets it be read while listeners
     * are added or removed elsewhere.
     */
    val listeners = CopyOnWriteArrayList<ConfirmListener>()
    /**
     * Maps a request id to the deferred its caller awaits; an entry lives only for the duration of
     * one requestConfirmation call.
     */
    val pendingRequests = ConcurrentHashMap<Long, CompletableDeferred<Boolean>>()
    /**
     * Because ids come from incrementAndGet, the first id is 1 and each call gets a new one.
     */
    val nextId = AtomicLong(0L)

    /**
     * 请求用户确认高危操作。
     *
     * @param command 命令字符串
     * @param reason 操作原因
     * @param riskLabel 风险标签
     * @param timeoutMs 超时时间
     * @return true=允许，false=拒绝，超时或无监听者视为拒绝
     */
    @Suppress("NestedBlockDepth", "TooGenericExceptionCaught")
    suspend fun requestConfirmation(
        command: String,
        reason: String?,
        riskLabel: String,
        timeoutMs: Long,
    ): Boolean {
        val id = nextId.incrementAndGet()
        val waiter = CompletableDeferred<Boolean>()
        pendingRequests[id] = waiter

        // The finally block removes the entry on every exit path: early return, timeout, answer,
        // or cancellation of the caller.
        try {
            // With no one to show the request to, it counts as denied and no notification is
            // posted.
            if (listeners.isEmpty()) {
                return false
            }

            val request = ConfirmRequest(
                id = id,
                command = command,
                reason = reason,
                riskLabel = riskLabel,
                timeoutMs = timeoutMs,
            )
            // Show a notification with allow/deny actions
            AppContextHolder.appContext?.let { ctx ->
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    ctx.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Any failure while building or posting the notification is swallowed, so the
                    // request still goes to the listener and the wait goes ahead.
                    try {
                        // Request codes come from the id so each PendingIntent stays distinct,
                        // because extras don't count toward PendingIntent identity and
                        // FLAG_UPDATE_CURRENT would otherwise overwrite one with the other; for id
                        // 3, allow uses 6, deny 7 and the content intent 8.
                        val allowAction = PendingIntent.getBroadcast(
                            ctx,
                            (id * 2).toInt(),
                            Intent("com.sampleapp.shell.action.HIGH_RISK_CONFIRM").setPackage(ctx.packageName)
                                .putExtra("req_id", id)
                                .putExtra("allow", true),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                        )
                        val denyAction = PendingIntent.getBroadcast(
                            ctx,
                            (id * 2 + 1).toInt(),
                            Intent("com.sampleapp.shell.action.HIGH_RISK_CONFIRM").setPackage(ctx.packageName)
                                .putExtra("req_id", id)
                                .putExtra("allow", false),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                        )
                        val contentIntent = PendingIntent.getActivity(
                            ctx,
                            (id * 2 + 2).toInt(),
                            ctx.packageManager.getLaunchIntentForPackage(ctx.packageName),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                        )

                        val notifBody = buildString {
                            append(request.command)
                            // A null or blank reason adds no second line.
                            if (request.reason != null && request.reason.isNotBlank()) {
                                append("\n原因: ${request.reason}")
                            }
                        }

                        val notification = NotificationCompat.Builder(ctx, "sampleapp_high_risk_confirm").run {
                            setSmallIcon(ctx.applicationInfo.icon)
                            setContentTitle("⚠️ 高危操作确认")
                            setContentText(notifBody)
                            setStyle(NotificationCompat.BigTextStyle().bigText(notifBody))
                            setPriority(NotificationCompat.PRIORITY_HIGH)
                            setCategory(NotificationCompat.CATEGORY_ALARM)
                            // Tapping the notification does not dismiss it, so the buttons stay
                            // available.
                            setAutoCancel(false)
                            addAction(0, "允许", allowAction)
                            addAction(0, "拒绝", denyAction)
                            setContentIntent(contentIntent)
                            build()
                        }

                        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                        // The request id doubles as the notification id; if the service is
                        // unavailable nothing is shown, but the wait still proceeds.
                        nm?.notify(id.toInt(), notification)
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }

            // Hand the request to the first listener's view model scope
            listeners.first().viewModel.viewModelScope.launch {
                sendConfirmationRequest(request)
            }

            // Wait for user response or timeout
            val allowed = withTimeoutOrNull(timeoutMs) {
                waiter.await()
            }

            // A timeout yields null, which is treated as a denial.
            return allowed ?: false
        } finally {
            pendingRequests.remove(id)
        }
    }

}
