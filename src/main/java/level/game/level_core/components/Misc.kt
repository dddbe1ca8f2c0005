/*
 * Small Compose pieces shared across screens: a wrapping tag picker, truncated text, timed and
 * looping animations, decorative borders and card edges, a scroll-end watcher, a tab indicator
 * placement and a date dialog. None holds app data. Each keeps at most its own remembered UI
 * state, such as a flag, an index or an animation angle, and passes every user choice straight out
 * through its callbacks.
 */
package level.game.level_core.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TabPosition
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.delay
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.purpleIconColor

/**
 * Tags to pick from, wrapped over as many lines as they need. A tap toggles a tag; a fourth pick is
 * refused with a toast (StaggeredTagsToggleClick).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StaggeredTags(tags: List<String>, onClick: (String, Boolean) -> Unit, selectedTags: List<String>) {
    // Read here during composition, because the click handler below runs outside composition and
    // cannot read composition locals.
    val context = LocalContext.current
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        tags.forEach { tag ->
            TextOptionCard(tag, tag in selectedTags) {
                // The card decides nothing itself. StaggeredTagsToggleClick gets whether the tag
                // is picked, the whole selection, the callback and the context, and the function
                // it returns runs on each tap.
                StaggeredTagsToggleClick(tag in selectedTags, selectedTags, onClick, tag, context).invoke()
            }
        }
    }
}

// A long text cut to minimiseLineCount lines, with a "read more" mark; tapping runs onclicked.
@Composable
fun ExpandableText(
    style: TextStyle,
    text: String,
    textColor: Color,
    expandableTextOverflow: String,
    minimiseLineCount: Int,
    fontsize: TextUnit,
    lineheight: TextUnit,
    onclicked: () -> Unit
) {
    // Keyed on text, so a new text starts as not overflowing until its first layout says
    // otherwise.
    var overflows by remember(text) { mutableStateOf(false) }
    Column(modifier = Modifier.clickable { onclicked() }) {
        // hasVisualOverflow turns true when the text needs more than minimiseLineCount lines,
        // which adds the read-more line below. Expanding the text is left to onclicked.
        Text(
            text = text,
            style = style,
            color = textColor,
            fontSize = fontsize,
            lineHeight = lineheight,
            maxLines = minimiseLineCount,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = { overflows = it.hasVisualOverflow }
        )
        if (overflows) Text(text = expandableTextOverflow, style = style, color = purpleIconColor)
    }
}

// The tick of a chosen plan.
@Composable
fun CheckIcon() {
    Icon(
        Icons.Default.Check,
        contentDescription = "Selected",
        tint = Color.White,
        modifier = Modifier.size(24.dp).clip(CircleShape).background(purpleIconColor).padding(4.dp)
    )
}

// Text that fades in after a moment, as the scratch card reveals the XP won.
@Composable
fun AnimatedText(modifier: Modifier = Modifier, text: String) {
    // Not keyed on text, so after the first reveal a new text shows at once, without the 200 ms
    // wait and fade.
    var isVisible by remember { mutableStateOf(false) }
    LaunchedEffect(text) {
        delay(200)
        isVisible = true
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        AnimatedVisibility(visible = isVisible, enter = fadeIn(), exit = fadeOut()) {
            Text(text = text, color = Color.White)
        }
    }
}

// Shows each item of contentList in turn, fading to the next every few seconds, round and round.
@Composable
fun <T> AnimateInfinitely(modifier: Modifier = Modifier, contentList: List<T>, content: @Composable (T) -> Unit) {
    // An empty list renders nothing, which also keeps the modulo below from dividing by zero.
    if (contentList.isEmpty()) return
    var index by remember { mutableIntStateOf(0) }
    // Advances every 2500 ms and wraps, so with three items the index runs 0, 1, 2, 0. A new list
    // restarts the loop but keeps the current index.
    LaunchedEffect(contentList) {
        while (true) {
            delay(2500)
            index = (index + 1) % contentList.size
        }
    }
    // The modulo covers a list that shrank: index 4 with a new list of three items shows item 1.
    AnimatedContent(targetState = contentList[index % contentList.size], modifier = modifier, label = "AnimateInfinitely",
        transitionSpec = { fadeIn() togetherWith fadeOut() }) { content(it) }
}

// A card inside a yellow glow; the glow shows (selectedPadding wide) on the chosen plan only.
@Composable
fun GlowingCard(
    gradient: Color,
    modifier: Modifier = Modifier,
    cornerRadius: Dp,
    selectedPadding: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    // The outer radius adds selectedPadding so the gradient ring left by the padding stays even
    // around the rounded corners. With the default padding of 0 there is no ring and no glow.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius + selectedPadding))
            .background(Brush.radialGradient(listOf(gradient, gradient.copy(alpha = 0.2f))))
            .padding(selectedPadding)
            .clip(RoundedCornerShape(cornerRadius))
    ) { content() }
}

// A border of pink and purple that turns around the content, drawing the eye to an offer.
@Composable
fun RotatingBorder(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(10.dp),
    borderThickness: Dp = 2.dp,
    content: @Composable () -> Unit
) {
    val angle by rememberInfiniteTransition(label = "RotatingBorder").animateFloat(
        0f, 360f, infiniteRepeatable(tween(3000, easing = LinearEasing), RepeatMode.Restart), label = "angle"
    )
    Box(modifier = modifier.clip(shape)) {
        Canvas(modifier = Modifier.matchParentSize()) {
            rotate(angle) {
                // The radius is the box's larger side, which is more than half its diagonal, so
                // the circle covers the box at every angle. Ending the sweep on the start colour
                // hides the seam.
                drawCircle(Brush.sweepGradient(listOf(levelPinkColor, purpleIconColor, levelPinkColor)), radius = size.maxDimension)
            }
        }
        // Only a borderThickness strip of the turning gradient stays visible around this inset
        // content.
        Box(modifier = Modifier.padding(borderThickness).clip(shape)) { content() }
    }
}

// The scalloped edge of a ticket-like card: a row of page-coloured circles across its width.
@Composable
fun HalfFullCirclesRow(circleDiameter: Dp, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.fillMaxWidth().height(circleDiameter)) {
        val d = circleDiameter.toPx()
        // Centres start half a diameter in and step 1.5 diameters. With d = 20 px and a width of
        // 100 px, circles land at x = 10, 40 and 70, half a diameter apart.
        var x = d / 2
        while (x < size.width) {
            drawCircle(darkBackground, radius = d / 2, center = androidx.compose.ui.geometry.Offset(x, size.height / 2))
            x += d * 1.5f
        }
    }
}

// What a plan gives: a title and one line per benefit.
@Composable
fun LevelSubscriptionDescription(title: String, subList: List<String>, typography: Typography) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = title, color = Color.White, style = typography.titleMedium)
        subList.forEach { item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Check, contentDescription = null, tint = purpleIconColor, modifier = Modifier.size(18.dp))
                SpacerWidth10()
                Text(text = item, color = Color.White, style = typography.bodyMedium)
            }
        }
    }
}

// Runs onBottomReached when the list is scrolled to its last item, and onScrolledUp when it leaves it.
@Composable
fun OnBottomReached(lazyListState: LazyListState, onScrolledUp: () -> Unit, onBottomReached: () -> Unit) {
    val atBottom by remember(lazyListState) {
        derivedStateOf {
            val last = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
            // A partly visible last item already counts. An empty list never counts as at the
            // bottom.
            last != null && last.index == lazyListState.layoutInfo.totalItemsCount - 1
        }
    }
    // Runs on first composition and again each time atBottom changes, so onScrolledUp fires at the
    // start whenever the list is not at its end.
    LaunchedEffect(atBottom) { if (atBottom) onBottomReached() else onScrolledUp() }
}

// Places a tab row's indicator under the tab's text (tabWidth wide) instead of across the tab.
fun Modifier.customTabIndicatorOffset(currentTabPosition: TabPosition, tabWidth: Dp): Modifier = composed {
    // Pinned to the bottom-left, then centred under the tab: left 100 dp, width 120 dp and
    // tabWidth 40 dp give an offset of 140 dp.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = currentTabPosition.left + (currentTabPosition.width - tabWidth) / 2)
        .width(tabWidth)
}

// The birthday picker; the chosen day comes back as "yyyy-MM-dd".
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LevelDatePickerDialog(onDateSelected: (String) -> Unit, onDismiss: () -> Unit) {
    val state = rememberDatePickerState()
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                state.selectedDateMillis?.let {
                    // selectedDateMillis is midnight UTC of the picked day, so converting in UTC
                    // keeps that calendar day in any device zone. Pressing OK with no date chosen
                    // acts like Cancel.
                    onDateSelected(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString())
                } ?: onDismiss()
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    ) { DatePicker(state = state) }
}
