/*
 * Renders a Glance home-screen widget that shows a streak count over a background picture. It
 * switches between loaded, loading and error layouts based on the flags in a StreakData.
 * StreakWidgetContent stacks two columns in one rounded Box: the first fills the widget with the
 * image from getImageProvider, and the second lays the streak row, title, loading text or retry
 * button on top of it. Tapping the widget runs BrainyClickCallback, and tapping Retry sends a
 * broadcast to StreakWidgetReceiver. getImageProvider remembers its provider per image string, so
 * it decodes again only when that string changes.
 */
package level.game.level_core.domain

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.ImageProvider
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionSendBroadcast
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import level.game.level_core.data.StreakWidgetReceiver
import level.game.level_resources.R

@Composable
internal fun StreakWidgetContent(data: StreakData) {

    val context = LocalContext.current
    val widget = Intent(context, Class.forName("level.game.MainActivity"))
        .putExtra("widget", "widget")

    val pictureUrl = data.imageUrl
    val isLoading = data.isLoading
    val isError = data.isError

    val streak = data.streak

    val styleStreak = TextStyle(
        color = ColorProvider(R.color.white),
        fontSize = 23.sp,
        fontWeight = FontWeight.Bold
    )

    val styleTitle = TextStyle(
        color = ColorProvider(R.color.white),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )

    val styleRetry = TextStyle(
        color = ColorProvider(R.color.black),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )

    // Box children are drawn in declaration order, so the image column sits behind the text
    // column. The click action on this outer Box covers the whole widget except where an inner
    // clickable catches the tap.
    Box(
        modifier = GlanceModifier
            .cornerRadius(20.dp)
            .background(Color.LightGray)
            .clickable(actionRunCallback<BrainyClickCallback>(parameters = actionParametersOf()))
    ) {

        Column(
            modifier = GlanceModifier,
            verticalAlignment = Alignment.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Crop scaling fills the whole widget with the picture and trims whatever overflows,
            // instead of leaving letterbox bars.
            Image(
                provider = getImageProvider(pictureUrl),
                contentDescription = null,
                modifier = GlanceModifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }


        Column(
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The three flag checks pick one layout. With isLoading true and isError false, only
            // the loading text shows. With isError true, the title and Retry button show whatever
            // isLoading is. With both flags false, the streak row and the title show.
            if (isLoading.not() && isError.not()) {

                Row(
                    modifier = GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Icon of streak

                    Image(
                        provider = ImageProvider(R.drawable.streak_icon_widget),
                        contentDescription = "streak_icon",
                        modifier = GlanceModifier.size(30.dp)
                    )

                    // The streak string is shown exactly as given; no number formatting happens
                    // here.
                    Text(
                        text = streak,
                        style = styleStreak,
                        modifier = GlanceModifier.padding(12.dp)
                    )
                }
            }

            if (isError) {

                // The top padding moves the error message and button lower, where the streak row
                // would otherwise sit.
                Column(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Text(
                        modifier = GlanceModifier.padding(horizontal = 10.dp),
                        text = data.title,
                        style = styleTitle
                    )

                    Spacer(modifier = GlanceModifier.height(7.dp))

                    // The rounded yellow background and padding make the Retry row look like a
                    // pill-shaped button.
                    Box(
                        modifier = GlanceModifier
                            .cornerRadius(30.dp)
                            .background(Color(0xFFF9CE47))
                            .padding(5.dp)
                    ) {
                        // The broadcast action sits on this Row, so a tap on the Retry pill goes
                        // to StreakWidgetReceiver instead of the outer callback.
                        Row(
                            modifier = GlanceModifier
                                .padding(7.dp)
                                .clickable(actionSendBroadcast<StreakWidgetReceiver>()),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {

                            Image(
                                provider = ImageProvider(R.drawable.retry),
                                contentDescription = "",
                                modifier = GlanceModifier.size(20.dp)
                            )

                            Spacer(modifier = GlanceModifier.width(3.dp))

                            Text(text = "Retry", style = styleRetry)
                        }
                    }
                }
            }

            // Loading text comes from a string resource, while the loaded state shows data.title.
            if (!isError) {
                Text(
                    text =
                        if (isLoading) context.getString(R.string.loading)
                        else data.title,
                    style = styleTitle,
                    modifier = GlanceModifier.padding(horizontal = 10.dp)
                )
            }
        }
    }

}

@Composable
private fun getImageProvider(uri: String): ImageProvider {

    val context = LocalContext.current

    // Keying remember on uri stops recomposition from decoding bitmaps again while the string
    // stays the same.
    return remember(uri) {

        if (uri.isNotEmpty()) {

            when {

                // Remote images are not fetched; a bundled preview stands in for them
                uri.startsWith("https:") -> {
                    // Any https address is answered with the bundled widget_preview drawable, so
                    // the remote URL is never read. If the resource cannot be decoded,
                    // decodeResource returns null and the !! throws a NullPointerException.
                    val decodeResource = BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.widget_preview
                    )

                    ImageProvider(decodeResource!!)
                }

                uri.startsWith("content://") -> {
                    ImageProvider(Uri.parse(uri))
                }

                else -> {
                    // Any other non-empty string is treated as a local file path. decodeFile
                    // returns null for a missing or undecodable file, and the !! then throws.
                    val b = BitmapFactory.decodeFile(uri)
                    ImageProvider(b!!)
                }
            }
        } else {
            // An empty image string shows the bundled widget_loading drawable as a placeholder.
            val decodeResource = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.widget_loading
            )

            ImageProvider(decodeResource!!)
        }
    }
}
