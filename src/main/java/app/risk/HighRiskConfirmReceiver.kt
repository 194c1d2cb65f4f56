package app.risk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Takes the Allow/Deny taps of the high-risk notification to the waiting [HighRiskConfirmer] request. */
class HighRiskConfirmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION) return
        val id = intent.getLongExtra("req_id", -1L)
        if (id < 0) return
        answerConfirmation(id, intent.getBooleanExtra("allow", false))
    }

    companion object {
        const val ACTION = "com.sampleapp.shell.action.HIGH_RISK_CONFIRM"
    }
}
