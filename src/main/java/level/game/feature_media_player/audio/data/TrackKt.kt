package level.game.feature_media_player.audio.data

import level.game.level_core.domain.ActivityResponse

/**
 * Nulls map to empty or 0; isSubActivity is 1 only for positive seriesId.
 */
fun ActivityResponse.toTrack(): Track{return Track(id.toString(),name?: "",category = category?:"",activityUrl = activityUrl?:"",insideImage = insideImage?:"",coachName = coachName?:"", activityType = activityType.toString(),isSubActivity = if (seriesId != null && seriesId!! > 0) 1 else 0, isInLibrary = 0, isPaid = isPaid?:0)}
