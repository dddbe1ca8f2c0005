/*
 * Builds a static, scrollless Compose screen that promotes a community chat. It stacks a dark
 * full-screen column, a header image, and a gradient box. Inside the box, a background image sits
 * under a rounded dark card. The card holds a headline and four icon-plus-text rows, each drawn by
 * DescriptionRow. The headline's style comes from levelContext's typography, or from
 * levelCompactTypography when that is null.
 */
package level.game.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun ChatDescriptionPage() {
    val context = levelContext()
    // The elvis fallback means a null typography still yields a usable headlineMedium style.
    val typography = context.typography ?: levelCompactTypography
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFF282234)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // FillBounds stretches the header to full width by 250dp, so the drawable's aspect ratio
        // is not kept.
        Image(
            painter = painterResource(R.drawable.chat_header),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth().height(250.dp),
            contentScale = ContentScale.FillBounds
        )
        // The gradient holds its first colour down to 45% of the box height, then blends to the
        // second colour at the bottom.
        Box(
            modifier = Modifier.background(Brush.verticalGradient(0.45f to Color(0xFF2D3E48), 1f to Color(0xFF51B7B3), ))
        ) {
            Image(
                painter = painterResource(R.drawable.community_chat_background2),
                contentDescription = "",
                modifier = Modifier.height(600.dp).fillMaxWidth(),
                contentScale = ContentScale.FillBounds
            )
            // Because this card is declared after the image, it draws on top of it, anchored at
            // the top centre. Padding comes before clip, so the 20dp inset stays outside the
            // rounded corners.
            Box(
                modifier = Modifier.align(Alignment.TopCenter).padding(start = 20.dp, top = 20.dp, end = 20.dp)
                    .clip(RoundedCornerShape(20.dp)).background(Color(0xFF282234))
            ) {
                // spacedBy puts 10dp between the headline and each of the four rows.
                Column(
                    modifier = Modifier.padding(vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The explicit 20sp lineHeight overrides whatever line height headlineMedium
                    // carries.
                    Text(
                        "Join other like minded people who have invested in themselves and want to grow.",
                        modifier = Modifier.padding(start = 30.dp, top = 20.dp, end = 20.dp), color = Color.White,
                        lineHeight = 20.sp, style = typography.headlineMedium
                    )
                    // Each row pairs a drawable with its matching description resource, and the
                    // rows appear in this fixed order.
                    DescriptionRow(R.drawable.whats_app_logo, stringResource(R.string.whatsappCommunityDesc1))
                    DescriptionRow(R.drawable.chat_reminder, stringResource(R.string.whatsappCommunityDesc2))
                    DescriptionRow(R.drawable.whatsapp_chat_streak, stringResource(R.string.whatsappCommunityDesc3))
                    DescriptionRow(R.drawable.chat_logo_wallet, stringResource(R.string.whatsappCommunityDesc4))
                }
            }
        }
    }
}

@Composable
fun DescriptionRow(imageId: Int, description: String) {
    // The row fills the width with 20dp side padding, and the text wraps in whatever width the
    // badge leaves.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dark circular clip makes each icon a round badge matching the card colour.
        Box(modifier = Modifier.clip(CircleShape).background(Color(0xFF282234))) {
            // size comes before padding, so the badge is 80dp and the icon draws in the inner
            // 60dp.
            Image(painter = painterResource(imageId), contentDescription = "", modifier = Modifier.size(80.dp).padding(10.dp))
        }
        Text(description, color = Color.White)
    }
}
