/*
 * A lazy-list item that greets the user by name on the cancel screen with three white text blocks,
 * stacked at the top left and separated by SpacerHeight20.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.domain.User

@Composable
internal fun LazyItemScope.CancelSubscriptionGreetingUiItem(
    user: User,
    typography: Typography
) {
    // The padding keeps the block 15 dp from the start edge and 50 dp below the top of the item.
    Column(
        modifier = Modifier.padding(start = 15.dp, top = 50.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only this text sets fontSize, so its 22 sp overrides the size from titleSmall; the name
        // is inserted as is, and the newline splits the greeting across two lines.
        Text(
            "Hey ${user.name},\nYou have been doing great!", color = Color.White,
            fontSize = 22.sp, style = typography.titleSmall
        )
        SpacerHeight20()
        Text(
            "Do not quit now. Let's improve together", color = Color.White,
            style = typography.titleSmall
        )
        SpacerHeight20()
        Text(
            "Here are some of your achievements", color = Color.White,
            style = typography.titleSmall
        )
    }
}
