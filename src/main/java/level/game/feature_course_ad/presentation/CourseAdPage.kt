/*
 * Lays out the course ad as one lazy column built from the page state, the optional banner and the
 * context's countdown. The countdown string is split into hours, minutes and seconds for the offer
 * row. The banner's texts take priority over the course details. Audio preview, testimonial
 * selection and purchase are passed out through onEvents, onClick and onSkip, so this page keeps
 * only the testimonial index and expansion flag as local state.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import level.game.feature_course_ad.data.BannerData
import level.game.level_core.components.LevelButton
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import unnamed.levelContext

/**
 * The course ad landing page: the offer row with its countdown, the course's title, summary and
 * benefits, its audio preview, the students' testimonials, and the buy and skip actions.
 */
@Composable
fun CourseAdPage(
    state: CoursePageState,
    bannerData: BannerData?,
    onEvents: (CoursePageEvents) -> Unit,
    onClick: () -> Unit,
    onSkip: () -> Unit,
) {
    val context = levelContext()
    // Falls back to levelCompactTypography when the context supplies no typography.
    val typography = context.typography ?: levelCompactTypography
    val countDown by context.countDown.collectAsState()
    // Keeps at most the last three colon-separated parts. "01:02:03" gives 01, 02 and 03. "05:09"
    // has two parts, so hours becomes "00", minutes "05" and seconds "09". "42" gives hours "00",
    // minutes "" (index −1 is out of range) and seconds "42".
    val parts = countDown.split(":").takeLast(3)
    // Keyed on countDown, so these states are rebuilt with fresh values on every tick before being
    // handed to CourseAdPageItem.
    val hours = remember(countDown) { mutableStateOf(if (parts.size > 2) parts[0] else "00") }
    val minutes = remember(countDown) { mutableStateOf(parts.getOrNull(parts.size - 2) ?: "") }
    val seconds = remember(countDown) { mutableStateOf(parts.last()) }
    // Remembered without a key, so the selected testimonial and the expanded flag survive the
    // countdown ticks.
    val testimonialIndex = remember { mutableIntStateOf(0) }
    val isReviewExpanded = remember { mutableStateOf(false) }
    val details = state.courseDetails

    LazyColumn(modifier = Modifier.fillMaxSize().background(darkBackground)) {
        // The offer row appears only when product details are present.
        state.courseProductDetails?.let { product ->
            item { with(CourseAdPageItem(product, typography, hours, minutes, seconds)) { invoke() } }
        }
        item {
            Column(modifier = Modifier.padding(20.dp)) {
                // The ?: only skips null, so a banner title that is an empty string still wins
                // over the course title, unlike the button text below.
                Text(text = bannerData?.title ?: details?.title ?: "", color = Color.White, style = typography.headlineSmall)
                Text(text = bannerData?.subTitle ?: details?.subtitle ?: "", color = Color.White, style = typography.bodyMedium)
                details?.let {
                    Text(text = "${it.coachName} · ${it.rating} (${it.reviews}) · ${it.users}", color = lightPurple, style = typography.bodySmall)
                    // The label reads state.isPlaying, so it changes only when a new state arrives
                    // after the toggle.
                    TextButton(onClick = CourseAdPageAudioToggle(state, onEvents)) {
                        Text(text = if (state.isPlaying) "Pause preview" else "Play preview", color = lightPurple)
                    }
                }
            }
        }
        // Summary lines come first, then benefits. With no details, both lists are empty and no
        // rows are added.
        items(details?.contentSummary.orEmpty() + details?.benefits.orEmpty()) {
            Text(text = it, color = Color.White, style = typography.bodyMedium, modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp))
        }
        item { LazyRow(content = TestimonialRowContent(state, typography, testimonialIndex, isReviewExpanded)) }
        item {
            LevelButton(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                text = bannerData?.buttonText?.takeIf { it.isNotEmpty() } ?: "Buy now",
                onClick = onClick,
            )
            TextButton(onClick = onSkip, modifier = Modifier.padding(horizontal = 20.dp)) {
                Text(text = "Skip", color = Color.Gray)
            }
        }
    }
}

/**
 * One student's testimonial: avatar, name, star rating and review. The review shows whole only on the
 * selected card; tapping a card selects it.
 */
@Composable
fun TestimonialCard(
    profileUrl: String,
    studentName: String,
    rating: Int,
    review: String,
    typography: Typography,
    isScrolled: Boolean,
    onTestimonialScroll: () -> Unit,
) {
    // The outer 10dp padding lies outside the background and the tap area, while the inner 12dp
    // lies inside both.
    Column(
        modifier = Modifier
            .padding(10.dp)
            .width(260.dp)
            .background(Color.White.copy(alpha = 0.1f))
            .clickable { onTestimonialScroll() }
            .padding(12.dp)
    ) {
        AsyncImage(model = profileUrl, contentDescription = studentName, modifier = Modifier.size(40.dp))
        Text(text = studentName, color = Color.White, style = typography.titleSmall)
        // The star count is clamped to the range 0 to 5. A rating of 7 shows 5 stars, and −1 shows
        // none.
        Text(text = "★".repeat(rating.coerceIn(0, 5)), color = lightPurple)
        // The review is cut to three lines unless this card is the selected one.
        Text(text = review, color = Color.White, style = typography.bodySmall, maxLines = if (isScrolled) Int.MAX_VALUE else 3)
    }
}
