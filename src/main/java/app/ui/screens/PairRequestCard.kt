/*
 * Renders the body of a card for one pending pairing request. A header row shows a placeholder
 * square, the agent's name, and a provider/model/type line, with approve and reject buttons below.
 * Each button launches a coroutine in the caller's scope and passes the matching view-model call
 * to onAction as a lambda, so the caller decides how and when the approval or rejection actually
 * runs.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.framework.AgentInfo
import app.framework.DefaultsHolder
import app.strings.StringResources
import app.theme.Dimens
import app.theme.Shapes
import app.theme.ThemeColors2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun PairRequestCard(
    request: AgentInfo,
    viewModel: StringResources,
    scope: CoroutineScope,
    onAction: (() -> Unit) -> Unit
) {
    Column(
        modifier = Modifier.padding(Dimens.padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The empty Surface draws a 28dp rounded square in the chip background color with no
            // content.
            Surface(
                modifier = Modifier.size(28.dp),
                shape = RoundedCornerShape(Shapes.small),
                color = ThemeColors2.chipBackground()
            ) {}
            Spacer(modifier = Modifier.width(Dimens.padding))
            // Weight 1f lets the text column take the row's remaining width after the square and
            // the spacer.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = request.name, fontWeight = FontWeight.Medium, fontSize = 13.sp)
                // The subtitle has the form provider:model · label; for example, provider p, model
                // m and a type labelled L give "p:m · L".
                Text(text = "${request.provider}:${request.model} · ${DefaultsHolder.providerLabel(request.type)}", color = ThemeColors2.textSecondary(), fontSize = 10.sp)
            }
        }
        Spacer(modifier = Modifier.height(Dimens.spacing))
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.padding), verticalAlignment = Alignment.Top) {
            // Approve is the filled primary action; the request call is wrapped, not invoked here,
            // so it runs only if onAction calls the lambda.
            Button(
                onClick = { scope.launch { onAction { viewModel.approvePairRequest(request) } } },
                shape = RoundedCornerShape(Shapes.medium),
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors2.buttonContainer()),
                contentPadding = PaddingValues(horizontal = Dimens.buttonPadding, vertical = 4.dp)
            ) { Text(viewModel.getString(R.string.btn_pair_approve), fontSize = 11.sp) }
            // Reject mirrors approve with an outlined style and the same compact padding, passing
            // rejectPairRequest to onAction instead.
            OutlinedButton(
                onClick = { scope.launch { onAction { viewModel.rejectPairRequest(request) } } },
                shape = RoundedCornerShape(Shapes.medium),
                contentPadding = PaddingValues(horizontal = Dimens.buttonPadding, vertical = 4.dp)
            ) { Text(viewModel.getString(R.string.btn_skill_reject), fontSize = 11.sp) }
        }
    }
}
