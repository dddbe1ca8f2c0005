package level.game.level_core.data

/**
 * Events that screens hand to [EventHelper.sendEvent], each with the properties it reports.
 */
sealed interface Events {
    val properties: Map<String, Any?>

    sealed interface AppEvents : Events {
        data class LanguageClicked(val languageId: String, val languageName: String) : AppEvents {
            override val properties: Map<String, Any?>
                get() = mapOf("Language Id" to languageId, "Language" to languageName)
        }
    }
}
