package level.game.feature_iap.helpers

import level.game.feature_journey.data.JourneyResponse

/**
 * The journey the starter-kits screen keeps in its state. StaticJourneyData.kt holds a fixed journey written against
 * another shape of JourneyResponse (snake_case stages) and stays out of the build, so this is an empty journey.
 */
fun getJourney(): JourneyResponse = JourneyResponse()
