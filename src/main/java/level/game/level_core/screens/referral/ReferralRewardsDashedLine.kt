/*
 * Draws a vertical dashed white line into the given draw scope, 35 dp from the left edge and
 * running from 35 dp to 300 dp down. Each dp value is converted to pixels with the scope's
 * density.
 */
package level.game.level_core.screens.referral

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

private object ReferralRewardsDashedLine : (DrawScope) -> Unit {
            override fun invoke(p1: DrawScope) {
                val path = androidx.compose.ui.graphics.Path()
                path.moveTo(p1.run { 35.dp.toPx() }, p1.run { 35.dp.toPx() })
                path.lineTo(p1.run { 35.dp.toPx() }, p1.run { 300.dp.toPx() })
                // The stroke width of 5 is in raw pixels, not dp. Dashes are 3 dp on and 4 dp off,
                // starting at phase 0, and butt caps keep each dash exactly 3 dp long.
                p1.drawPath(
                    path,
                    Color.White,
                    style = Stroke(
                        width = 5f,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(
                                p1.run { 3.dp.toPx() },
                                p1.run { 4.dp.toPx() }
                            ),
                            0f
                        ),
                        cap = StrokeCap.Butt
                    )
                )

            }
        }
