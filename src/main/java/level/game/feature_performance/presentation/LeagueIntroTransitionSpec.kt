/*
 * Supplies page content for an AnimatedContent keyed on an Int page index: pages 0, 1 and 2 each
 * draw a full-width, 220dp-high card with a background colour, a full-size cropped illustration
 * and a multi-line message. Each message is an annotated string of white spans with one yellow
 * italic highlight, laid over the image at the card's left middle. The three branches differ only
 * in drawable, content description and text, and the lambda keeps no state, so what shows depends
 * only on the index passed in.
 */
package level.game.feature_performance.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.leagueCardBackground
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

// Content of the leagues introduction pages, chosen by page index; other indices show nothing.
internal val LeagueIntroTransitionSpec: @Composable AnimatedContentScope.(targetState: Int) -> Unit =
    { targetState ->
        when (targetState) {
            // Page 0 is the only page whose highlighted word uses the bold font file rather than
            // the regular one.
            0 -> {
                // Width follows the parent while height stays at 220dp, so the card keeps one
                // height on every screen width; the background colour shows only through
                // transparent parts of the image.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(220.dp)
                            .background(leagueCardBackground),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Spans are appended in order, so the highlighted word sits between the two
                    // white runs.
                    val introText =
                        buildAnnotatedString {
                            // Each span sets its own colour and font family rather than relying on
                            // the Text's defaults.
                            withStyle(
                                SpanStyle(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                ),
                            ) {
                                // The trailing space separates this run from the next word, since
                                // spans are joined with no added characters.
                                append("Introducing ")
                            }

                            withStyle(
                                SpanStyle(
                                    color = levelYellow,
                                    fontSize = 16.sp,
                                    fontStyle = FontStyle.Italic,
                                    fontFamily = FontFamily(Font(R.font.bold)),
                                ),
                            ) {
                                append("Leagues")
                            }

                            withStyle(
                                SpanStyle(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                ),
                            ) {
                                // The explicit newlines fix the breaks, giving four lines:
                                // "Introducing Leagues," then the three that follow.
                                append(",\nboost your daily activity\nwith fun challenges and\nrewards")
                            }
                        }

                    // Declared before the Text, so it is drawn first and the text lies on top;
                    // Crop scales the drawable to cover the whole card and trims what overflows.
                    Image(
                        painter = painterResource(R.drawable.leagues_intro_1),
                        contentDescription = "Introduction to leagues pager 1",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )

                    // align overrides the Box's TopStart for this child, centring it vertically at
                    // the start edge, and the 20dp padding keeps it off the card's edges.
                    Text(
                        text = introText,
                        modifier =
                            Modifier
                                .align(Alignment.CenterStart)
                                .padding(20.dp),
                        fontSize = 22.sp,
                    )
                }
            }
            // Same layout as page 0 with a different drawable and message.
            1 -> {
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(220.dp)
                            .background(leagueCardBackground),
                    contentAlignment = Alignment.TopStart,
                ) {
                    val introText =
                        buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                ),
                            ) {
                                // Ending with a newline puts the highlight on its own line:
                                // "Complete activities to", "advance to the", "next league".
                                append("Complete activities to\nadvance to the\n")
                            }

                            // Unlike page 0, this highlight gets its emphasis from the italic
                            // style on the regular font file.
                            withStyle(
                                SpanStyle(
                                    color = levelYellow,
                                    fontSize = 16.sp,
                                    fontStyle = FontStyle.Italic,
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                ),
                            ) {
                                append("next league")
                            }
                        }

                    // Second illustration, cropped to the full card like page 0's.
                    Image(
                        painter = painterResource(R.drawable.leagues_intro_2),
                        contentDescription = "Introduction to leagues pager 2",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )

                    // Placed like page 0's text: vertically centred at the start edge, 20dp in.
                    Text(
                        text = introText,
                        modifier =
                            Modifier
                                .align(Alignment.CenterStart)
                                .padding(20.dp),
                        fontSize = 22.sp,
                    )
                }
            }
            // Last page, repeating the layout with the third drawable.
            2 -> {
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(220.dp)
                            .background(leagueCardBackground),
                    contentAlignment = Alignment.TopStart,
                ) {
                    val introText =
                        buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                ),
                            ) {
                                // This run ends mid-line, so the highlight continues the second
                                // line after "to stay in the".
                                append("Complete daily activities\nto stay in the ")
                            }

                            withStyle(
                                SpanStyle(
                                    color = levelYellow,
                                    fontSize = 16.sp,
                                    fontStyle = FontStyle.Italic,
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                ),
                            ) {
                                // The newline inside this span splits the highlight over two
                                // lines, both keeping the yellow italic style.
                                append("qualifying\n zone")
                            }
                        }

                    // Third illustration, placed and cropped like the other two.
                    Image(
                        painter = painterResource(R.drawable.leagues_intro_3),
                        contentDescription = "Introduction to leagues pager 3",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )

                    // Overlays the image in the same spot as the other pages' text.
                    Text(
                        text = introText,
                        modifier =
                            Modifier
                                .align(Alignment.CenterStart)
                                .padding(20.dp),
                        fontSize = 22.sp,
                    )
                }
            }
        }
    }
