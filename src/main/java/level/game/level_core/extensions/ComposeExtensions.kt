/*
 * Compose modifiers and helpers for the app's visual effects: coloured shadows, animated and
 * sliding borders, faded edges and taps without a ripple. Small list, keyboard and lifecycle
 * helpers sit alongside them. The animated modifiers use composed so that each element keeps its
 * own infinite transition. The effect helpers tie a setting to the composable's lifetime through
 * DisposableEffect.
 */
package level.game.level_core.extensions

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.delay
import level.game.level_core.ui.DarkYellow

/**
 * Draws a blurred shadow of color behind the element: the rounded rect grows by spread px on each
 * side, moves by the offsets and blurs by blurRadius px.
 */
fun Modifier.coloredShadow(
    color: Color,
    spread: Float = 0f,
    borderRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    blurRadius: Float = 0f,
    alpha: Float = 0.2f
): Modifier = drawBehind {
    drawIntoCanvas {
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        // The paint itself is transparent, so only its shadow layer shows and the rounded rect
        // does not cover the element.
        frameworkPaint.color = color.copy(alpha = 0f).toArgb()
        frameworkPaint.setShadowLayer(
            blurRadius, offsetX.toPx(), offsetY.toPx(), color.copy(alpha = alpha).toArgb()
        )
        // With spread 4f on a 100x50 element, the rect runs from (-4,-4) to (104,54) before the
        // offset and blur are applied.
        it.drawRoundRect(
            -spread, -spread, size.width + spread, size.height + spread,
            borderRadius.toPx(), borderRadius.toPx(), paint
        )
    }
}

/**
 * A border of borderWidth whose sweep of colors turns round the shape, over backgroundColor.
 */
fun Modifier.animatedBorder(
    colors: List<Color>,
    backgroundColor: Color,
    shape: Shape = RectangleShape,
    borderWidth: Dp = 2.dp
): Modifier = composed {
    // The angle makes one full turn every 3000 ms with linear easing, so the speed stays even
    // across restarts.
    val angle by rememberInfiniteTransition(label = "animatedBorder").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(3000, easing = LinearEasing)),
        label = "angle"
    )
    clip(shape)
        .drawBehind {
            // A circle of radius maxDimension around the centre covers every corner, so the
            // rotating sweep fills the clipped box. The padding and background then cover all of
            // it except a band borderWidth wide.
            rotate(angle) { drawCircle(Brush.sweepGradient(colors), radius = size.maxDimension) }
        }
        .padding(borderWidth)
        .background(backgroundColor, shape)
        .clip(shape)
}

/**
 * A yellow border whose gradient keeps sliding along the edge.
 */
fun Modifier.movingBorder(): Modifier = composed {
    val shift by rememberInfiniteTransition(label = "movingBorder").animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(2000, easing = LinearEasing)),
        label = "shift"
    )
    // The start moves from 0 to 1000 px along x every 2000 ms. Projected onto the gradient's
    // diagonal, that is about 707 px, which is the gradient's own length and the point where
    // mirror tiling flips the colours. The colour list is symmetric, so the restart shows no jump.
    border(
        width = 2.dp,
        brush = Brush.linearGradient(
            listOf(DarkYellow, Color.Transparent, DarkYellow),
            start = Offset(shift, 0f),
            end = Offset(shift + 500f, 500f),
            tileMode = TileMode.Mirror
        ),
        shape = RoundedCornerShape(10.dp)
    )
}

/**
 * Keeps the content only where brush is opaque, so it fades out where the brush turns transparent.
 */
fun Modifier.fadingEdge(brush: Brush): Modifier = graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        // Offscreen compositing makes DstIn act only on this layer. It keeps the content where the
        // brush is opaque without punching through what lies behind.
        drawContent()
        drawRect(brush = brush, blendMode = BlendMode.DstIn)
    }

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // indication null drops the ripple. The interaction source is remembered so it lives as long
    // as the element does.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

fun Modifier.completeCornerRoundedCorners(radius: Dp): Modifier = clip(RoundedCornerShape(radius))

/**
 * True while the soft keyboard shows.
 */
@Composable
fun keyboardAsState(): State<Boolean> =
    rememberUpdatedState(WindowInsets.ime.getBottom(LocalDensity.current) > 0)

/**
 * Both checks are needed: index 0 with a positive offset means the first item is partly scrolled
 * off.
 */
fun isScrolledToTop(state: LazyListState): Boolean =
    state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset == 0

/**
 * Scrolls the list on by a step; at the end it waits a second and starts again from the top.
 */
suspend fun LazyListState.autoScroll() {
    // Each call moves at most 100 px over one second, so continuous scrolling needs the caller to
    // call it repeatedly. At the end it waits a second and jumps to item 0 without animation.
    if (canScrollForward) {
        animateScrollBy(100f, tween(1000, easing = LinearEasing))
    } else {
        delay(1000)
        scrollToItem(0)
    }
}

/**
 * Adds this observer to lifecycle while composed.
 */
@Composable
fun <T : LifecycleObserver> T.observeLifecycleEvents(lifecycle: Lifecycle) {
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(this@observeLifecycleEvents)
        // The value returned here is the DisposableEffectResult that is disposed when lifecycle
        // changes or the composable leaves.
        LifecycleObserverDisposer(lifecycle, this@observeLifecycleEvents)
    }
}

/**
 * Sets the activity's orientation (an ActivityInfo.SCREEN_ORIENTATION_* value) while composed.
 */
@Composable
fun LockScreenOrientation(orientation: Int) {
    val context = LocalContext.current
    DisposableEffect(orientation) {
        // Without an Activity, the orientation is left alone. Either returned result is disposed
        // when orientation changes or the composable leaves.
        val activity = context.findActivity() ?: return@DisposableEffect OrientationRestoreEffectA()
        activity.requestedOrientation = orientation
        OrientationRestoreEffectB()
    }
}
