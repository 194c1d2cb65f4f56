/*
 * Renders the framework requests that are no longer pending, read directly from
 * RequestStore.frameworkRequest each time it composes. The class holds only the string resources.
 * Invoking an instance inside a composable first filters the requests, then draws either one
 * empty-state line or one row per request. Each row has a status icon and label in the success or
 * danger color, plus the package name and a caption with the agent name and time.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.framework.RequestStatus
import app.framework.RequestStore
import app.strings.StringResources
import app.theme.ThemeColors2 as AppColors
import app.theme.Dimens
import app.theme.ThemeColors2 as ThemeColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Content of the AnimatedVisibility block that lists already answered framework requests.
internal class FrameworkListContent(
    private val strings: StringResources,
) {
        /**
         * The invoke operator lets callers use the instance like a composable function.
         */
        @Composable
        operator fun invoke(
            scope: AnimatedVisibilityScope,
        ) {
                // Keeps every status except PENDING, in store order, and builds a fresh list on
                // each composition.
                val reqs =
                    RequestStore.frameworkRequest
                        .filter { request -> request.status != RequestStatus.PENDING }
                // If the store is empty or every request is still pending, one full-width
                // noAgentFriends message replaces the rows.
                if (reqs.isEmpty()) {
                    Text(
                        text = strings.noAgentFriends, modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.MD),
                        color = ThemeColors.textSecondary(),
                        fontSize = 12.sp,
                    )
                } else {
                    reqs.forEach { request ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            // Only ACCEPTED gets CheckCircle with the success tint; every other
                            // non-pending status gets Cancel with the danger tint. The icon has no
                            // content description because the trailing label states the status in
                            // text.
                            Icon(
                                imageVector = if (request.status == RequestStatus.ACCEPTED) Icons.Outlined.CheckCircle else Icons.Outlined.Cancel, contentDescription = null, modifier = Modifier.size(14.dp),
                                tint = if (request.status == RequestStatus.ACCEPTED) AppColors.success else AppColors.danger,
                            )
                            Spacer(Modifier.width(6.dp))
                            // Inside the Row, weight(1f) gives this column all the leftover width,
                            // which pushes the status label to the row's end.
                            Column(
                                modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Text(
                                    text = request.packageName,
                                    color = ThemeColors.textPrimary(),
                                    fontSize = 12.sp,
                                )
                                // Date treats createdAt as epoch milliseconds, and the text is
                                // formatted in the device's default locale and time zone. For
                                // example, 14:05 on 7 March renders as "03-07 14:05", with no
                                // year.
                                val timeStr =
                                    SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                                        .format(Date(request.createdAt))
                                Text(
                                    text = "${request.agentName} · $timeStr",
                                    color = ThemeColors.textSecondary(),
                                    fontSize = 10.sp,
                                )
                            }
                            // This uses the same ACCEPTED test as the icon, so the label text, its
                            // color and the icon always agree, with any other status showing
                            // strings.declined.
                            Text(
                                text = if (request.status == RequestStatus.ACCEPTED) {
                                    strings.accepted
                                } else {
                                    strings.declined
                                }, color = if (request.status == RequestStatus.ACCEPTED) AppColors.success else AppColors.danger,
                                fontSize = 11.sp,
                            )
                        }
                    }
                }
        }
    }
