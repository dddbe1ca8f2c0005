/*
 * Records microphone audio as AAC in an MPEG-4 container under the app's external files directory,
 * and reports start, finish and failure through AudioRecordCallback. One MediaRecorder is created
 * with the object and reused. startRecording configures and starts it only while not recording,
 * stopRecording stops it and reports the elapsed time, and releaseRecording frees it.
 */
package level.game.feature_diary.data

import android.content.Context
import android.media.MediaRecorder
import android.util.Log

import java.io.File
import java.io.IOException

class AudioRecorder(
    private val context: Context,
    private val callback: AudioRecordCallback,
    private val audioFilePrefix: String
) {
    private var mediaRecorder: MediaRecorder? = MediaRecorder()
    private var isRecording = false
    private var startTimeMillis: Long = 0
    /**
     * This path is computed at construction, which also creates the directory. startRecording
     * replaces it with a fresh path each time.
     */
    private var outputFile: String = getAudioFilePath()

    private fun getAudioFilePath(): String {
        val directory = File(context.getExternalFilesDir("LevelApp"), "Recordings")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // The name is the prefix plus the current millis, with no extension, e.g. prefix diary_ at
        // 1000 gives Recordings/diary_1000.
        return "${directory.absolutePath}/$audioFilePrefix${System.currentTimeMillis()}"
    }

    fun releaseRecording() {
        try {
            mediaRecorder?.release()
        } catch (e: Exception) {
            //Do nothing
        }
    }

    fun startRecording() {
        if (!isRecording) {
            try {
                outputFile = getAudioFilePath()
                // MediaRecorder's state machine requires the source, format, encoder and output
                // file to be set in this order before prepare and start.
                mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
                mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                mediaRecorder?.setOutputFile(outputFile)
                mediaRecorder?.prepare()
                mediaRecorder?.start()
                isRecording = true
                startTimeMillis = System.currentTimeMillis()
                callback.onRecordingStarted(outputFile)
            } catch (e: IOException) {
                e.printStackTrace()
                // Reset returns the recorder to its initial state so a later start can configure
                // it again. isRecording stays false and no callback fires.
                mediaRecorder?.reset()
            }
        }
    }

    fun stopRecording() {
        if (isRecording) {
            try {
                // stop throws RuntimeException when no valid data was captured, e.g. when stop
                // comes right after start. The partial file is then deleted and a failure is
                // reported.
                mediaRecorder?.stop()
            } catch (e: RuntimeException) {
                mediaRecorder?.reset()
                isRecording = false
                File(outputFile).delete()
                callback.onRecordingFailed()
                return
            }

            try {
            isRecording = false
            // The duration is wall-clock time, e.g. a start at 5000 and a stop at 8200 give 3200
            // ms.
            val recordingDuration = System.currentTimeMillis() - startTimeMillis
                callback.onRecordingFinished(outputFile, recordingDuration)
            } catch (e: RuntimeException) {
                e.message.let {
                    Log.i("AudioRecorder", "stopRecording: $it")
                }
            }
        }
    }

    /**
     * onRecordingFailed has an empty default, so implementers need only override the start and
     * finish events.
     */
    interface AudioRecordCallback {
        fun onRecordingStarted(filePath: String)
        fun onRecordingFinished(filePath: String, durationInMillis: Long)
        fun onRecordingFailed() {}
    }
}
