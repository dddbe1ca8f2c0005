/*
 * Each function emits one Spacer whose only modifier fixes either its height or its width in dp,
 * so a screen can drop in a standard gap by name instead of building a Modifier each time.
 */
package level.game.level_core.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Fixed gaps between stacked (Height) or side-by-side (Width) elements.
@Composable fun SpacerHeight5() = Spacer(Modifier.height(5.dp))
@Composable fun SpacerHeight10() = Spacer(Modifier.height(10.dp))
@Composable fun SpacerHeight15() = Spacer(Modifier.height(15.dp))
@Composable fun SpacerHeight20() = Spacer(Modifier.height(20.dp))
@Composable fun SpacerHeight30() = Spacer(Modifier.height(30.dp))
@Composable fun SpacerHeight40() = Spacer(Modifier.height(40.dp))
@Composable fun SpacerHeight50() = Spacer(Modifier.height(50.dp))
@Composable fun SpacerHeight60() = Spacer(Modifier.height(60.dp))
@Composable fun SpacerHeight85() = Spacer(Modifier.height(85.dp))
/**
 * The Width variants set no height, so inside a Column they add no space; use the Height variants
 * there and these in a Row.
 */
@Composable fun SpacerWidth5() = Spacer(Modifier.width(5.dp))
@Composable fun SpacerWidth8() = Spacer(Modifier.width(8.dp))
@Composable fun SpacerWidth10() = Spacer(Modifier.width(10.dp))
@Composable fun SpacerWidth15() = Spacer(Modifier.width(15.dp))
@Composable fun SpacerWidth20() = Spacer(Modifier.width(20.dp))
@Composable fun SpacerWidth30() = Spacer(Modifier.width(30.dp))
@Composable fun SpacerWidth40() = Spacer(Modifier.width(40.dp))
