/*
 * Checks that AppOwnedWavRecorder writes microphone samples, fed through Robolectric's
 * ShadowAudioRecord, into a 16-bit mono WAV file. It also checks that a read error ends the
 * recording so a new one can start, and that PendingAudioStore rewrites the header sizes of a
 * leftover recording. Each recording test installs a source object that hands out samples when the
 * recorder reads. The recorder reads on its own thread, so the tests wait on latches before
 * stopping it. The source is static, so clearSource runs after every test to keep one test's
 * source from feeding the next.
 */
package com.fentato.domain

import android.media.AudioRecord
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(AndroidJUnit4::class)
class AppOwnedWavRecorderTest {
    /**
     * Recordings are written to the Robolectric application's files directory.
     */
    private val dir = ApplicationProvider.getApplicationContext<android.content.Context>().filesDir

    @After
    fun clearSource() = ShadowAudioRecord.clearSource()

    @Test
    fun recordsMicrophoneInputIntoAWavFile() {
        // The 2,000 samples run from -5000 up to 8993 in steps of 7, so each is distinct and many
        // are negative. Any byte-order, sign or ordering slip would show in the final comparison.
        val input = ShortArray(2_000) { (it * 7 - 5_000).toShort() }
        var fed = 0
        val allFed = CountDownLatch(1)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // Hands out no more than what is left. Once all 2,000 samples are out, count is 0
                // and later reads return 0.
                val count = minOf(size, input.size - fed)
                input.copyInto(buffer, offset, fed, fed + count)
                fed += count
                // The latch opens when the last sample has been handed out, so stop is only called
                // after every sample has reached the recorder.
                if (fed == input.size) allFed.countDown()
                return count
            }
        })
        val recorder = AppOwnedWavRecorder()
        // Any error the recorder reports is rethrown as an AssertionError.
        recorder.start(File(dir, "note.wav")) { throw AssertionError(it) }
        assertTrue(allFed.await(5, TimeUnit.SECONDS))
        // stop is a suspend call that returns the finished file.
        val file = runBlocking { recorder.stop() }
        assertFalse(recorder.isRecording)

        val bytes = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // The file is a 44-byte header plus 2 bytes per sample: 44 + 2000 * 2 = 4044 bytes.
        assertEquals(44 + input.size * 2, bytes.limit())
        assertEquals("RIFF", String(file.readBytes(), 0, 4))
        // The RIFF size leaves out the 8 bytes of "RIFF" and the size field itself: 4044 - 8 =
        // 4036.
        assertEquals(bytes.limit() - 8, bytes.getInt(4))
        assertEquals("WAVEfmt ", String(file.readBytes(), 8, 8))
        // Offsets 20 and 22 hold the audio format (1, PCM) and the channel count (1, mono).
        assertEquals(listOf(1, 1), listOf(bytes.getShort(20).toInt(), bytes.getShort(22).toInt()))
        // Byte rate = 16000 Hz * 1 channel * 2 bytes = 32000.
        assertEquals(listOf(16_000, 32_000), listOf(bytes.getInt(24), bytes.getInt(28)))
        // Block align is 1 channel * 2 bytes = 2, and bits per sample is 16.
        assertEquals(listOf(2, 16), listOf(bytes.getShort(32).toInt(), bytes.getShort(34).toInt()))
        // The data chunk size at offset 40 counts only sample bytes: 4000.
        assertEquals(input.size * 2, bytes.getInt(40))
        // The samples must read back little-endian, in the order they were fed.
        assertEquals(input.toList(), List(input.size) { bytes.getShort(44 + it * 2) })
    }

    @Test
    fun aFailedRecordingNoLongerCountsAsActive() {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Every read fails with ERROR_DEAD_OBJECT, so the recorder never receives a sample.
            override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, blocking: Boolean) =
                AudioRecord.ERROR_DEAD_OBJECT
        })
        val recorder = AppOwnedWavRecorder()
        val failed = CountDownLatch(1)
        val file = File(dir, "failed.wav")
        recorder.start(file) { failed.countDown() }
        // Waits for the error callback, which runs on the recorder's thread.
        assertTrue(failed.await(5, TimeUnit.SECONDS))
        assertFalse(recorder.isRecording)
        // A new start no longer throws "A recording is already active."
        recorder.start(file) {}
        // Cancels the second recording so it does not keep running after the test.
        recorder.cancel()
    }

    @Test
    fun pendingStoreRepairsALeftoverHeader() {
        val store = PendingAudioStore(ApplicationProvider.getApplicationContext())
        val leftover = store.newRecording()
        // Writes a header built for zero data bytes, followed by 100 real bytes, as an unfinished
        // recording would leave on disk.
        leftover.writeBytes(waveHeader(0) + ByteArray(100))
        // Looking up the latest recording both returns the leftover and fixes its header in place.
        assertEquals(leftover, store.latestRecording())
        val bytes = ByteBuffer.wrap(leftover.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // The sizes now match the real length: data = 100, RIFF = 44 + 100 - 8 = 136.
        assertEquals(listOf(136, 100), listOf(bytes.getInt(4), bytes.getInt(40)))
    }
}
