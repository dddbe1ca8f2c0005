/*
 * Pairs a question and its answer with attached image, audio and tag lists.
 */
package level.game.feature_diary.domain

/**
 * The image and audio lists share one element type.
 */
data class DiaryMediaData(
     var id: String="", var question: String="", var answer: String="", var answerType: String="", var tagName: String="", var ansImgPathArray: List<AnsImageAudionPathArray> = listOf(), var ansAudioPathArray: List<AnsImageAudionPathArray> = listOf(), var ansTagsArray: List<JournalTagArray> = listOf()
)
