package level.game.ccp.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import level.game.ccp.R
import level.game.ccp.data.CountryData
import level.game.ccp.data.utils.searchCountry
import level.game.ccp.data.utils.sortedByLocalizedName

/**
 * The country code picker: a tap area (the caller draws the selected code over it) that opens a
 * searchable list of countries; a pick goes to countrySelectedListener and closes the list.
 * isFilterCountryCode keeps only the countries with the dial code of currentCountry.
 */
@Composable
fun LevelCodeDialog(
    currentCountry: CountryData,
    item: CountryData?,
    countrySelectedListener: (CountryData) -> Unit,
    isError: Boolean,
    isFilterCountryCode: Boolean,
    typography: Typography,
    darkGreenColor: Color,
    normalTextColor: Color,
    lightGreenColor: Color,
    whiteColor: Color,
) {
    val context = LocalContext.current
    var open by rememberSaveable { mutableStateOf(false) }
    var key by rememberSaveable { mutableStateOf("") }
    val countries = remember(isFilterCountryCode, currentCountry) {
        CountryData.entries.filter { !isFilterCountryCode || it.countryPhoneCode == currentCountry.countryPhoneCode }
            .sortedByLocalizedName(context)
    }
    Box(Modifier.size(width = 60.dp, height = 48.dp).clickable { open = true })
    if (open) {
        Dialog(onDismissRequest = { open = false }) {
            Column(Modifier.background(darkGreenColor).padding(16.dp)) {
                Text(stringResource(R.string.select_country), style = typography.titleMedium, color = whiteColor)
                TextField(value = key, onValueChange = { key = it }, isError = isError,
                    placeholder = { Text(stringResource(R.string.search)) }, modifier = Modifier.fillMaxWidth())
                LazyColumn(Modifier.fillMaxWidth().height(400.dp)) {
                    items(countries.searchCountry(key, context)) { country ->
                        Text(
                            text = "${context.getString(country.nameRes)}  ${country.countryPhoneCode}",
                            style = typography.bodyMedium,
                            color = if (country == (item ?: currentCountry)) lightGreenColor else normalTextColor,
                            modifier = Modifier.fillMaxWidth().clickable {
                                countrySelectedListener(country)
                                open = false
                            }.padding(vertical = 10.dp)
                        )
                    }
                }
            }
        }
    }
}
