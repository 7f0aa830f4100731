/*
 * Two FirestoreCloudSyncStore instances over the same FirebaseFirestore act as two devices of one
 * account. Each run uses a fresh random uid. The test checks that the first generation written is
 * kept, that a commit gets revision 1, and that an older commit loses to the stored record.
 */
package com.fentato.stubs

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.data.sync.CloudRecord
import com.fentato.data.sync.CommitResult
import com.fentato.data.sync.FirestoreCloudSyncStore
import com.fentato.stubs.StandIns.await
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.FirebaseFirestore
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FirestoreCloudSyncStoreTest {
    @Test
    fun secondDeviceKeepsTheAccountGenerationAndLosesAStaleCommit() {
        val uid = UUID.randomUUID().toString()
        val phone = FirestoreCloudSyncStore(FirebaseFirestore.getInstance())
        val tablet = FirestoreCloudSyncStore(FirebaseFirestore.getInstance())
        // The first ensureAccount stores generation 4. The second device's 9 is ignored and 4 is
        // returned.
        assertEquals(4L, await { phone.ensureAccount(uid, 4L) })
        assertEquals(4L, await { tablet.ensureAccount(uid, 9L) })
        val record = CloudRecord("readiness:1", "readiness", "{\"id\":1}", 4, 0, 2_000, "phone", false, mapOf("pain" to 3))
        assertEquals(CommitResult.Committed(1), await { phone.commit(uid, record) })
        // The stored copy has revision 1, and its number comes back as Long, as Firestore returns
        // integers.
        val stored = record.copy(revision = 1, payload = mapOf("pain" to 3L))
        assertEquals(listOf(stored), await { tablet.records(uid) })
        // modifiedAtMillis 1000 is older than the stored 2000, so the commit returns the remote
        // record instead of writing.
        val stale = record.copy(modifiedAtMillis = 1_000, modifiedByDevice = "tablet")
        assertEquals(CommitResult.RemoteWon(stored), await { tablet.commit(uid, stale) })
        // incrementGeneration on an account that was never ensured fails with a
        // FirebaseFirestoreException.
        assertTrue(runCatching { await { phone.incrementGeneration("no-$uid", 1) } }.exceptionOrNull() is FirebaseFirestoreException)
    }
}
