/*
 * Builds the headers, category pickers and banners shared by the content sections.
 * HeaderWithGradient draws a picture that fades into the page colour. HeaderWithCategories layers
 * a title, a search bar and category chips over that picture. The private CategoryChips row is
 * reused by CategoriesSection, which appends a see-all chip that calls the caller's toggle instead
 * of selecting. CategorySelectionOverlay lists every category in a dialog and sends the chosen one
 * to search. A shortcut bar, a sign-off text and a blog card with an optional hex colour stand on
 * their own.
 */
package level.game.level_core.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.purpleIconColor

/**
 * A screen's header picture: the drawable image, or the picture at imageUrl when one is given,
 * fading at the bottom into gradientColor, the colour of the page below it.
 */
@Composable
fun HeaderWithGradient(
    image: Int,
    gradientColor: Color,
    height: Dp,
    imageUrl: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, then the full width and the fixed height.
    Box(modifier = modifier.fillMaxWidth().height(height)) {
        // The drawable is used only when imageUrl is null or empty. Otherwise the picture at the
        // URL replaces it.
        if (imageUrl.isNullOrEmpty()) {
            Image(painter = painterResource(image), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = contentScale)
        } else {
            AsyncImage(model = imageUrl, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = contentScale)
        }
        // This layer is drawn after the picture so it lies on top. It is clear over the upper 40%
        // and reaches gradientColor at the bottom edge, which hides the seam with a page of that
        // colour.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(0.4f to Color.Transparent, 1f to gradientColor))
        )
    }
}

/**
 * The header of a content section (Meditations, Sleep, Music, Workouts): the header picture with
 * the section's title, a search bar that opens search, and the section's categories as chips.
 */
@Composable
fun HeaderWithCategories(
    headerImage: Int,
    headerHeight: Dp,
    title: String,
    categories: List<String>,
    backgroundColor: Color,
    typography: Typography,
    onSearchClick: () -> Unit,
    searchHint: String = "",
    onCategoryClicked: (String) -> Unit = {}
) {
    // The Box stacks the column on top of the header picture. backgroundColor fills behind both
    // and is also the colour the picture fades into.
    Box(modifier = Modifier.fillMaxWidth().background(backgroundColor)) {
        HeaderWithGradient(headerImage, backgroundColor, headerHeight)
        // Content starts a third of the way down the header. A 300dp header puts the title 100dp
        // from its top, over the picture.
        Column(modifier = Modifier.fillMaxWidth().padding(top = headerHeight / 3)) {
            Text(text = title, color = Color.White, style = typography.headlineLarge, modifier = Modifier.padding(horizontal = 20.dp))
            SpacerHeight15()
            // The bar is given enabled = false, an empty value and a no-op onValueChange, so
            // nothing is typed here. onSearchClick is passed in as its onSearch action.
            SearchBar(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                onSearch = onSearchClick,
                typography = typography,
                enabled = false,
                value = "",
                onValueChange = {},
                label = searchHint
            )
            SpacerHeight15()
            // No chosen category is tracked here, and each tap goes straight to onCategoryClicked.
            CategoryChips(categories, "", typography, onCategoryClicked)
        }
    }
}

/**
 * Chips are matched to selected by string equality. Two categories with the same name therefore
 * both highlight and both report that name.
 */
@Composable
private fun CategoryChips(categories: List<String>, selected: String, typography: Typography, onClick: (String) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.padding(horizontal = 20.dp)) {
        // items composes only the chips scrolled into view as the row moves sideways.
        items(categories) { category ->
            Text(
                text = category,
                color = Color.White,
                style = typography.bodySmall,
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (category == selected) purpleIconColor else Color.Transparent)
                    .border(1.dp, if (category == selected) purpleIconColor else darkBorder, RoundedCornerShape(20.dp))
                    .clickable { onClick(category) }
                    .padding(horizontal = 15.dp, vertical = 8.dp)
            )
        }
    }
}

// The downloads and favourites shortcuts at the top of a content section.
@Composable
fun TopMenu(navigateToDownloads: () -> Unit, navigateToFavorites: () -> Unit) {
    // Arrangement.End pushes both icons to the right edge.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp), horizontalArrangement = Arrangement.End) {
        IconButton(onClick = navigateToDownloads) {
            Icon(Icons.Default.Download, contentDescription = "Downloads", tint = Color.White)
        }
        IconButton(onClick = navigateToFavorites) {
            Icon(Icons.Default.FavoriteBorder, contentDescription = "Favourites", tint = Color.White)
        }
    }
}

/**
 * A section's categories as chips, then a chip that opens the list of all of them
 * (toggleSelectorVisibility). With showSelected, the chosen chip stays highlighted.
 */
@Composable
fun CategoriesSection(
    modifier: Modifier = Modifier,
    categories: List<String>,
    onCategorySelected: (String) -> Unit,
    toggleSelectorVisibility: () -> Unit,
    seeAllText: String = "All",
    typography: Typography,
    showSelected: Boolean = false
) {
    // The chosen chip is kept with remember, so it is lost when this section leaves the
    // composition. It starts empty and is updated on each tap, even when showSelected is false.
    var selected by remember { mutableStateOf("") }
    Column(modifier = modifier) {
        // seeAllText is appended as the last chip. Categories Yoga and Sleep with the default text
        // become Yoga, Sleep, All.
        CategoryChips(categories + seeAllText, if (showSelected) selected else "", typography) {
            // The test compares text, so a category whose name equals seeAllText also calls
            // toggleSelectorVisibility instead of being selected.
            if (it == seeAllText) toggleSelectorVisibility() else {
                selected = it
                onCategorySelected(it)
            }
        }
    }
}

// Every category of a section in a dialog; choosing one searches it and closes the dialog.
@Composable
fun CategorySelectionOverlay(
    onDismiss: () -> Unit,
    navigateToSearch: (String) -> Unit,
    categories: List<String>,
    typography: Typography
) {
    // The close icon, a chosen category and the dialog's own dismiss request all route to
    // onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(darkBackground)
                .padding(20.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text("All Categories", color = Color.White, style = typography.titleMedium)
                IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, contentDescription = "Close", tint = Color.White) }
            }
            categories.forEach { category ->
                Text(
                    text = category,
                    color = Color.White,
                    style = typography.bodyMedium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // onDismiss runs before navigateToSearch, so the overlay is asked to
                            // close before the search opens.
                            onDismiss()
                            navigateToSearch(category)
                        }
                        .padding(vertical = 12.dp)
                )
            }
        }
    }
}

// The sign-off at the bottom of the long screens.
@Composable
fun LevelMadeMindfullyBanner(typography: Typography = MaterialTheme.typography) {
    // The text is centred across the full width, with 30dp above and below.
    Text(
        text = "Made mindfully in India \u2764\uFE0F",
        color = Color.Gray,
        style = typography.bodyMedium,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(vertical = 30.dp)
    )
}

// The same sign-off, as the payment and intro pages place it.
@Composable
fun LevelMadeMindfullyBannerBox(modifier: Modifier = Modifier, typography: Typography = MaterialTheme.typography) {
    // Only the caller's modifier positions the box. Inside it, the banner still fills the box's
    // width.
    Box(modifier = modifier) { LevelMadeMindfullyBanner(typography) }
}

/**
 * A blog teaser: its picture beside its title and description, on backgroundColor, or on the blog's
 * own colour when backgroundColorHex holds one ("#A6EDDA"). Tapping opens the blog; the share icon
 * shares it.
 */
@Composable
fun BlogCard(
    height: Dp,
    imageUrl: String,
    backgroundColor: Color,
    textColor: Color,
    typography: Typography,
    onClick: () -> Unit,
    title: String,
    description: String,
    backgroundColorHex: String = "",
    onShareClicked: () -> Unit = {}
) {
    // android.graphics.Color.parseColor throws on an empty or malformed string, and runCatching
    // turns the failure into backgroundColor. The default empty backgroundColorHex and a value
    // like "#A6ED" both fall back to it.
    val background = runCatching { Color(android.graphics.Color.parseColor(backgroundColorHex)) }.getOrDefault(backgroundColor)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .height(height)
            .clip(RoundedCornerShape(20.dp))
            .background(background)
            .border(BorderStroke(1.dp, darkBorder), RoundedCornerShape(20.dp))
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // size(height) makes the picture a square as tall as the card.
        AsyncImage(model = imageUrl, contentDescription = title, modifier = Modifier.size(height), contentScale = ContentScale.Crop)
        // weight(1f) lets the texts take whatever width the picture and the share icon leave.
        Column(modifier = Modifier.weight(1f).padding(10.dp)) {
            Text(text = title, color = textColor, style = typography.titleSmall, maxLines = 2)
            SpacerHeight5()
            Text(text = description, color = textColor, style = typography.bodySmall, maxLines = 3)
        }
        // The share button handles its own tap, so sharing does not also fire the card's onClick.
        IconButton(onClick = onShareClicked) {
            Icon(Icons.Default.Share, contentDescription = "Share", tint = textColor)
        }
    }
}
