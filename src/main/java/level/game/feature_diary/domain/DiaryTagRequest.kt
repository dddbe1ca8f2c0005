/*
 * Request body carrying tag names; tags is a var, so the list can be replaced after creation.
 */
package level.game.feature_diary.domain

data class DiaryTagRequest(
    var tags: List<String>
)
