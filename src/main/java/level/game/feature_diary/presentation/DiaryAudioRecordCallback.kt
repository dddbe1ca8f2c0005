/*
 * Turns audio recorder callbacks into diary view model state. Starting sets the recording flag and
 * failing clears it. Finishing also clears it and appends the new clip to the open entry's audio
 * list. Each accepted clip adds its size to the media size total that the view model keeps.
 */
package level.game.feature_diary.presentation

import kotlinx.coroutines.flow.update

import level.game.feature_diary.data.AudioRecorder
import level.game.feature_diary.domain.AudioMetaData

class DiaryAudioRecordCallback(
    private val viewModel: DiaryViewModel
) : AudioRecorder.AudioRecordCallback {

    override fun onRecordingFinished(filePath: String, durationInMillis: Long) {
        val size = viewModel.getAudioSize(filePath)
        // A clip is rejected when the running total plus its size would exceed 1024 * 1024. In
        // that case the total stays unchanged and the clip never joins the entry.
        if (viewModel.mediaSize + size > 1024 * 1024L) {
            viewModel._diaryState.update { it.copy(isRecording = false) }
            return
        }

        viewModel.mediaSize += size

        viewModel._diaryState.update {
            // A null audio list starts as a one-item list, and the duration is narrowed to an Int.
            val diaryDetailData = it.diaryDetailData?.let { diaryDetailData ->
                val audioMetaData = diaryDetailData.audioMeta?.let { audioMeta ->
                    audioMeta + AudioMetaData(filePath, durationInMillis.toInt())
                } ?: listOf(AudioMetaData(filePath, durationInMillis.toInt()))
                diaryDetailData.copy(audioMeta = audioMetaData)
            }
            it.copy(
                isRecording = false,
                diaryDetailData = diaryDetailData
            )
        }
    }

    override fun onRecordingFailed() {
        viewModel._diaryState.update { it.copy(isRecording = false) }
    }

    override fun onRecordingStarted(filePath: String) {
        viewModel._diaryState.update {
            it.copy(isRecording = true)
        }
    }
}
