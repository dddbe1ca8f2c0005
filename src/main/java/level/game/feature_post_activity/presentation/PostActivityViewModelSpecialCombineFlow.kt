/*
 * Turns a rating string into a feedback question and its answer options, emitting a FeedbackReason
 * whenever any wrapped string flow emits. The combine waits until every flow has emitted once,
 * then reruns the mapping with each flow's latest value. The exact, case-sensitive strings
 * "Great", "Meh", "Low", "Unsure" and "Peachy" each map to a fixed question and list; any other
 * string yields a default FeedbackReason().
 */
package level.game.feature_post_activity.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class PostActivityViewModelSpecialCombineFlow(
    private val flows: Array<out Flow<String>>
) : Flow<FeedbackReason> {

    /**
     * Each collector starts its own combine, so every call collects all wrapped flows anew.
     */
    override suspend fun collect(collector: FlowCollector<FeedbackReason>) {
        // Emissions from flows after the first still trigger a recompute but never change the
        // result. For example, if the first flow holds "Meh" and the second flow emits, the same
        // "What didn't go well?" list is sent again. "Meh" and "Low" give identical content, and
        // so do "Unsure" and "Peachy".
        combine(
            *flows
        ) {
            // Only the first flow's rating picks the feedback options
            when (it[0]) {
                "Great" -> FeedbackReason(
                    "What went well?",
                    listOf(
                        "Duration",
                        "Mind Relaxed",
                        "Instruction",
                        "Audio Quality",
                        "Music",
                        "Other"
                    )
                )

                "Meh" -> FeedbackReason(
                    "What didn't go well?",
                    listOf(
                        "Duration too short",
                        "Duration too long",
                        "Instruction",
                        "Audio Quality",
                        "Too fast",
                        "Too slow",
                        "Other"
                    )
                )

                "Low" -> FeedbackReason(
                    "What didn't go well?",
                    listOf(
                        "Duration too short",
                        "Duration too long",
                        "Instruction",
                        "Audio Quality",
                        "Too fast",
                        "Too slow",
                        "Other"
                    )
                )

                "Unsure" -> FeedbackReason(
                    "What could have been better?",
                    listOf(
                        "Duration too short",
                        "Duration too long",
                        "Instruction",
                        "Audio Quality",
                        "Voice",
                        "Music",
                        "Other"
                    )
                )

                "Peachy" -> FeedbackReason(
                    "What could have been better?",
                    listOf(
                        "Duration too short",
                        "Duration too long",
                        "Instruction",
                        "Audio Quality",
                        "Voice",
                        "Music",
                        "Other"
                    )
                )

                else -> FeedbackReason()
            }
        }.collect(collector)
    }
}
