package level.game.feature_breathwork.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_resources.R

// Action icons shown in the top bar of the breathwork list scaffold
internal val lambda1: @Composable RowScope.() -> Unit = {
    Row(modifier = Modifier
        .padding(
            start = 0.dp,
            top = 0.dp,
            end = 20.dp,
            bottom = 0.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Image(
                painter = painterResource(R.drawable.fav_new),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
            )

            Image(
                painter = painterResource(R.drawable.download_new),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
            )
        })
}
