/*
 * Provides the purple edit icon whose accessibility label is "Edit Name".
 */
package level.game.feature_profile.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import level.game.level_core.ui.purpleIconColor

/**
 * It shares its drawable, tint and 16dp padding with the email and phone icons, so the content
 * description is the only thing that distinguishes them.
 */
internal val profileEditNameIconLambda: @Composable() (() -> Unit) = { Icon(painter = painterResource(id = level.game.level_resources.R.drawable.ic_edit), contentDescription = "Edit Name", modifier = Modifier.padding(16.dp), tint = purpleIconColor) }
