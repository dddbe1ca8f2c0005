package level.game.feature_diary.presentation

import level.game.level_core.data.HighlightedSection
import level.game.level_core.networking.Resource

/** Fetches the "highlighted section" for the given JWT. Extracted from
 *  [DiaryViewModel.onEvent]. */
internal suspend fun DiaryViewModel.fetchHighlightedSection(highlightJwt: String): Resource<HighlightedSection> =
    diaryRepo.getHighlightedSection(highlightJwt)
