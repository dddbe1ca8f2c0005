/*
 * Maps an ActivityResponse onto a Track, turning null text fields into empty strings.
 */
package level.game.feature_media_player.audio.data

import level.game.level_core.domain.ActivityResponse

/**
 * isSeries is 1 only when seriesId is positive, so null or 0 gives 0.
 */
fun ActivityResponse.toTrack(): Track{return Track(id.toString(),name?: "",category = category?:"",trackUrl = activityUrl?:"",trackImageUrl = insideImage?:"",coachName = coachName?:"", trackType = activityType.toString(),isSeries = if (seriesId != null && seriesId!! > 0) 1 else 0, isFromDownloads = 0, isPaid = isPaid?:0)}
