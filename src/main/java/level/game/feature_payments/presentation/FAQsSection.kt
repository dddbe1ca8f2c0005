/*
 * Draws a full-width FAQ block on a dark background: a bold white "FAQs" heading, then one
 * PaymentFAQsListItem per entry in the response's data list, in list order. Each item receives the
 * shared typography and a flag marking whether it is the final entry.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_payments.data.PaymentFAQsListItem
import level.game.feature_payments.data.PaymentFAQsResponse
import level.game.level_resources.R

@Composable
fun FAQsSection(
    faQsResponse: PaymentFAQsResponse,
    typography: Typography
) {
    // The background sits on the outer Box, so the dark colour spans both the heading row and the
    // item list.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF23163E)),
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(top = 20.dp),
                    text = "FAQs",
                    fontFamily = FontFamily(Font(R.font.bold)),
                    fontSize = 18.sp,
                    color = Color.White
                )
            }

            // spacedBy puts 10.dp only between items, not before the first or after the last.
            Column(modifier = Modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // With an empty data list the loop body never runs, so last() is never called on
                // it; otherwise last() is evaluated again for every item.
                faQsResponse.data.forEach { faq ->
                    PaymentFAQsListItem(
                        item = faq,
                        typography = typography,
                        isLast = faq == faQsResponse.data.last()
                    )
                }
            }
        }
    }
}
