/*
 * Pairs an id with a list of per-date FrequencyData entries.
 */
package level.game.level_core.data

data class FrequencyResponse(
    val id: Int,
    val data: List<FrequencyData>
)
