/*
 * Keeps the Room database and a per-user cloud record store in two-way sync, and publishes
 * progress as a SyncStatus flow. Each synced row is tracked by a CloudSyncRecordEntity that holds
 * its hash, base revision, dirty flag and generation. scanLocalChanges marks local edits and
 * deletions dirty, mergeRemote applies remote records of the current generation, and pushDirty
 * commits the dirty ones, taking the cloud's version when the commit reports that the remote won.
 * start runs a full syncNow and then attaches a Room invalidation observer that pushes local
 * edits, plus a cloud listener that reruns syncNow. A mutex serializes this work, and a higher
 * cloud generation, which deleteEverywhere creates, wipes the local tables.
 */
package com.fentato.data.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.InvalidationTracker
import androidx.room.withTransaction
import com.google.firebase.firestore.ListenerRegistration
import com.fentato.data.FentaToDatabase
import com.fentato.data.dao.CloudSyncDao
import com.fentato.data.entity.CloudSyncAccountEntity
import com.fentato.data.entity.CloudSyncRecordEntity
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * currentUid is read on each call, so sign-in changes take effect without rebuilding the
 * coordinator. A null result makes the entry points return early or fail.
 */
internal class SyncCoordinator(
    private val context: Context,
    private val database: FentaToDatabase,
    internal val dao: CloudSyncDao,
    private val cloud: CloudSyncStore,
    private val currentUid: () -> String?
) {
    internal val serializer = SyncSerializer(database)
    private val conflicts = SyncConflictResolver()
    /**
     * Serializes syncNow with the observer's scan-and-push work. A kotlinx Mutex is not reentrant,
     * so code that holds it must not call syncNow, or it will suspend forever.
     */
    private val mutex = Mutex()
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope's other work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val mutableStatus = MutableStateFlow<SyncStatus>(SyncStatus.SignedOut)
    /**
     * Non-null while attached. The install functions check this so they never register twice, and
     * stop clears it so they can attach again.
     */
    private var listener: ListenerRegistration? = null
    private var observer: InvalidationTracker.Observer? = null

    val status: StateFlow<SyncStatus> = mutableStatus.asStateFlow()

    /**
     * Returns false without touching status when signed out. The observer and listener are
     * attached only after syncNow succeeds. On failure the status carries the error message and
     * the pending-change count.
     */
    suspend fun start(): Boolean {
        val uid = currentUid() ?: return false
        mutableStatus.value = SyncStatus.Restoring
        return runCatching {
            syncNow(uid)
            installInvalidationObserver()
            installCloudListener(uid)
            true
        }.getOrElse { error ->
            mutableStatus.value = SyncStatus.Error(
                message = error.message ?: "Cloud sync failed.",
                pendingChanges = dao.pendingCount()
            )
            false
        }
    }

    /**
     * The default uid is evaluated before the lock is taken and throws when signed out. Offline,
     * the method only records local edits as pending. Online, it checks the account owner, detects
     * a reset generation, then merges, scans and pushes.
     */
    suspend fun syncNow(uid: String = currentUid() ?: error("Cloud sync requires a signed-in account.")) = mutex.withLock {
        if (!isOnline()) {
            scanLocalChanges(uid)
            mutableStatus.value = SyncStatus.Offline(dao.pendingCount())
            scheduleNetworkSync(context)
            return@withLock
        }

        mutableStatus.value = SyncStatus.Syncing
        val localAccount = dao.account()
        // Throws while holding the lock, which withLock still releases, and leaves the status at
        // Syncing. start and retry turn this into Error, and flushForSignOut returns it as a
        // failure.
        if (localAccount != null && localAccount.uid != uid) {
            error("Local data is bound to a different account. Sign back into that account to sync it safely.")
        }

        // A device with no account row passes a null generation. From here on, the cloud's
        // generation is used.
        val remoteGeneration = cloud.ensureAccount(uid, localAccount?.generation)
        val deviceId = localAccount?.deviceId ?: UUID.randomUUID().toString()
        val account = CloudSyncAccountEntity(
            uid = uid,
            generation = remoteGeneration,
            deviceId = deviceId,
            lastSyncAtMillis = localAccount?.lastSyncAtMillis
        )

        // A newer cloud generation means the data was wiped elsewhere; drop the local copy. An
        // account that never synced holds only this device's offline edits, which are kept.
        if (localAccount?.lastSyncAtMillis != null && remoteGeneration > localAccount.generation) {
            // Detaching the observer first keeps the table clear below from launching this
            // coordinator's scan-and-push work. This also sets the status to SignedOut until
            // UpToDate is written below.
            stop()
            withContext(Dispatchers.IO) { database.clearAllTablesAndIds() }
            dao.upsertAccount(account)
            val now = System.currentTimeMillis()
            dao.markSynced(now)
            mutableStatus.value = SyncStatus.UpToDate(now)
            // Reattach, so later local and remote changes still sync.
            installInvalidationObserver()
            installCloudListener(uid)
            return@withLock
        }

        // Stored before merging because scanLocalChanges reads the generation and device id back
        // from the dao.
        dao.upsertAccount(account)
        val remoteRecords = cloud.records(uid)
        // Remote rows are written together with their hashes before the local scan. As a result,
        // the scan marks only rows whose content differs from what was just merged, and pushDirty
        // sends those.
        mergeRemote(remoteGeneration, deviceId, remoteRecords)
        scanLocalChanges(uid)
        pushDirty(uid, remoteGeneration, deviceId)
        val now = System.currentTimeMillis()
        dao.markSynced(now)
        mutableStatus.value = SyncStatus.UpToDate(now)
    }

    /**
     * A signed-out caller gets success with nothing done. Local tables are wiped only after an
     * online sync leaves zero pending changes, and any earlier failure returns without touching
     * local data.
     */
    suspend fun flushForSignOut(): Result<Unit> = runCatching {
        val uid = currentUid() ?: return@runCatching
        if (!isOnline()) error("Connect to the internet before signing out so your latest changes are safe.")
        syncNow(uid)
        if (dao.pendingCount() != 0) error("Cloud sync still has pending changes. Try again before signing out.")
        stop()
        withContext(Dispatchers.IO) { database.clearAllTablesAndIds() }
    }

    /**
     * Raises the cloud generation before deleting the old generation's records. Other devices that
     * have synced before then see a higher generation in syncNow and wipe their own copies.
     */
    suspend fun deleteEverywhere(): Result<Unit> = runCatching {
        val uid = currentUid() ?: error("Sign in before deleting cloud data.")
        if (!isOnline()) error("Connect to the internet to delete data from every device.")
        val account = dao.account() ?: error("Cloud sync has not initialized yet.")
        val oldGeneration = account.generation
        val newGeneration = cloud.incrementGeneration(uid, oldGeneration)
        cloud.deleteGenerationRecords(uid, oldGeneration)
        // Leaves the listener and observer detached. Only start or the reset branch of syncNow
        // attaches them again.
        stop()
        withContext(Dispatchers.IO) { database.clearAllTablesAndIds() }
        // Storing the new generation with a non-null last-sync time means the next syncNow finds
        // no newer generation and keeps this emptied database.
        dao.upsertAccount(account.copy(generation = newGeneration, lastSyncAtMillis = System.currentTimeMillis()))
        mutableStatus.value = SyncStatus.UpToDate(System.currentTimeMillis())
    }

    /**
     * Returns at once, and failures surface only through the status flow.
     */
    fun retry() {
        val uid = currentUid() ?: return
        scope.launch {
            runCatching { syncNow(uid) }.onFailure { error ->
                mutableStatus.value = SyncStatus.Error(
                    error.message ?: "Cloud sync failed.",
                    dao.pendingCount()
                )
            }
        }
    }

    /**
     * Does not cancel the scope, so coroutines that are already launched keep running.
     */
    fun stop() {
        listener?.remove()
        listener = null
        observer?.let(database.invalidationTracker::removeObserver)
        observer = null
        mutableStatus.value = SyncStatus.SignedOut
    }

    /**
     * Each caller runs this under the mutex. If no account exists, it creates one at generation 1
     * with a fresh device id, so offline edits can be tracked before the first cloud sync. All
     * marks are written in one batch.
     */
    private suspend fun scanLocalChanges(uid: String) {
        val existingAccount = dao.account()
        val generation = existingAccount?.generation ?: 1L
        val deviceId = existingAccount?.deviceId ?: UUID.randomUUID().toString()
        if (existingAccount == null) {
            dao.upsertAccount(CloudSyncAccountEntity(uid = uid, generation = generation, deviceId = deviceId))
        }
        val now = System.currentTimeMillis()
        val local = withContext(Dispatchers.IO) { serializer.readAll() }
        // Keyed the same way as the serializer's map, so identity keys from both sides match.
        val tracked = dao.allRecords().associateBy { encodeRecordKey(it.tableName, it.primaryKeyJson) }
        val marks = buildList {
            for (localRecord in local.values) {
                val metadata = tracked[localRecord.identityKey]
                // A row is marked when it is untracked, has changed, was recreated after a
                // tombstone, or is tracked under a different generation. Example: metadata with
                // hash h1 and baseRevision 4, against a row that now hashes to h2, yields a dirty
                // mark that keeps its recordKey and baseRevision 4.
                if (metadata == null ||
                    metadata.payloadHash != localRecord.hash ||
                    metadata.deleted ||
                    metadata.generation != generation
                ) {
                    // An untracked row gets a fresh record key and base revision 0.
                    add(
                        CloudSyncRecordEntity(
                            recordKey = metadata?.recordKey ?: UUID.randomUUID().toString(),
                            tableName = localRecord.table.name,
                            primaryKeyJson = localRecord.primaryKeyJson,
                            payloadHash = localRecord.hash,
                            baseRevision = metadata?.baseRevision ?: 0L,
                            modifiedAtMillis = now,
                            modifiedByDevice = deviceId,
                            deleted = false,
                            dirty = true,
                            generation = generation
                        )
                    )
                }
            }
            // Tracked rows that no longer exist locally become tombstones.
            for ((identityKey, metadata) in tracked) {
                // Only live rows of the current generation become tombstones, so a row that is
                // already deleted is not marked again on every scan.
                if (!metadata.deleted && !local.containsKey(identityKey) && metadata.generation == generation) {
                    add(
                        metadata.copy(
                            payloadHash = "",
                            modifiedAtMillis = now,
                            modifiedByDevice = deviceId,
                            deleted = true,
                            dirty = true
                        )
                    )
                }
            }
        }
        if (marks.isNotEmpty()) dao.upsertRecords(marks)
    }

    /**
     * Each remote record gets its own transaction, so a failure midway keeps the records already
     * applied. Records are ordered by TableOrderComparator, then by modification time.
     */
    private suspend fun mergeRemote(generation: Long, deviceId: String, remote: List<CloudRecord>) {
        remote.asSequence()
            .filter { it.generation == generation }
            .sortedWith(TableOrderComparator().thenBy { it.modifiedAtMillis })
            .forEach { remoteRecord ->
            val local = dao.record(remoteRecord.recordKey)
            // A dirty local row is kept for pushDirty unless the resolver says the remote version
            // wins, in which case the remote version overwrites it below.
            if (local != null && local.dirty && !conflicts.remoteWins(local, remoteRecord.modifiedAtMillis, remoteRecord.modifiedByDevice)) {
                return@forEach
            }
            // Deletions carry an empty hash, the same value stored for tombstones everywhere else.
            val remoteHash = if (remoteRecord.deleted) "" else sha256(canonicalJson(remoteRecord.payload))
            // Skips records whose revision, deletion flag and hash already match clean metadata,
            // so repeated snapshots cause no writes. Example: after a commit leaves baseRevision
            // 5, the echoed remote record at revision 5 with the same hash is skipped.
            val unchanged = local != null &&
                !local.dirty &&
                local.baseRevision == remoteRecord.revision &&
                local.deleted == remoteRecord.deleted &&
                local.payloadHash == remoteHash
            if (unchanged) return@forEach

            // The table write and the metadata update commit together, so a row never changes
            // without being recorded as clean at the remote revision.
            database.withTransaction {
                if (remoteRecord.deleted) {
                    serializer.delete(remoteRecord)
                } else {
                    serializer.write(remoteRecord.tableName, remoteRecord.payload)
                }
                // The modifier stored here is this device's id, not the remote's.
                dao.upsertRecord(
                    CloudSyncRecordEntity(
                        recordKey = remoteRecord.recordKey,
                        tableName = remoteRecord.tableName,
                        primaryKeyJson = remoteRecord.primaryKeyJson,
                        payloadHash = remoteHash,
                        baseRevision = remoteRecord.revision,
                        modifiedAtMillis = remoteRecord.modifiedAtMillis,
                        modifiedByDevice = deviceId,
                        deleted = remoteRecord.deleted,
                        dirty = false,
                        generation = generation
                    )
                )
            }
        }
    }

    /**
     * Reads the tables again so each push carries the row as it is now. Dirty records of other
     * generations stay dirty.
     */
    private suspend fun pushDirty(uid: String, generation: Long, deviceId: String) {
        val currentLocal = withContext(Dispatchers.IO) { serializer.readAll() }
        for (dirty in dao.dirtyRecords().filter { it.generation == generation }) {
            val local = currentLocal[encodeRecordKey(dirty.tableName, dirty.primaryKeyJson)]
            // A row missing locally is pushed as a deletion with an empty payload, even when its
            // metadata is not a tombstone.
            val payload = local?.payload ?: emptyMap()
            val record = CloudRecord(
                recordKey = dirty.recordKey,
                tableName = dirty.tableName,
                primaryKeyJson = dirty.primaryKeyJson,
                generation = generation,
                revision = dirty.baseRevision,
                modifiedAtMillis = dirty.modifiedAtMillis,
                modifiedByDevice = deviceId,
                deleted = dirty.deleted || local == null,
                payload = payload
            )
            // Committed stores the revision the cloud returned and clears dirty. RemoteWon writes
            // the cloud's version into the table and adopts its metadata in one transaction.
            when (val result = cloud.commit(uid, record)) {
                is CommitResult.Committed -> dao.upsertRecord(
                    dirty.copy(
                        payloadHash = local?.hash ?: "",
                        baseRevision = result.revision,
                        deleted = record.deleted,
                        dirty = false
                    )
                )

                is CommitResult.RemoteWon -> database.withTransaction {
                    if (result.record.deleted) serializer.delete(dirty) else serializer.write(dirty.tableName, result.record.payload)
                    dao.upsertRecord(
                        dirty.copy(
                            payloadHash = if (result.record.deleted) "" else sha256(canonicalJson(result.record.payload)),
                            baseRevision = result.record.revision,
                            modifiedAtMillis = result.record.modifiedAtMillis,
                            modifiedByDevice = result.record.modifiedByDevice,
                            deleted = result.record.deleted,
                            dirty = false
                        )
                    )
                }
            }
        }
    }

    private fun installInvalidationObserver() {
        if (observer != null) return
        // Only the SYNC_TABLES names are watched.
        val watched = SYNC_TABLES.map { it.name }.toTypedArray()
        val tableObserver = object : InvalidationTracker.Observer(watched) {
            // scheduleNetworkSync runs on every invalidation, before the signed-in check. The
            // launched work scans and pushes but never merges, so conflicts show up only as
            // RemoteWon results from the push.
            override fun onInvalidated(tables: Set<String>) {
                scheduleNetworkSync(context)
                val uid = currentUid() ?: return
                scope.launch {
                    mutex.withLock {
                        runCatching {
                            // return@launch ends the coroutine, and withLock still releases the
                            // mutex. Without an account, no work is done.
                            val account = dao.account() ?: return@launch
                            scanLocalChanges(uid)
                            if (isOnline()) {
                                pushDirty(uid, account.generation, account.deviceId)
                                dao.markSynced(System.currentTimeMillis())
                                mutableStatus.value = SyncStatus.UpToDate(System.currentTimeMillis())
                            } else {
                                // Offline, the edits stay dirty and count as pending until a later
                                // sync pushes them.
                                scheduleNetworkSync(context)
                                mutableStatus.value = SyncStatus.Offline(dao.pendingCount())
                            }
                        }.onFailure { error ->
                            mutableStatus.value = SyncStatus.Error(error.message ?: "Cloud sync failed.", dao.pendingCount())
                        }
                    }
                }
            }
        }
        database.invalidationTracker.addObserver(tableObserver)
        observer = tableObserver
    }

    private fun installCloudListener(uid: String) {
        if (listener != null) return
        // The first snapshot only reflects the state that was just synced.
        var ignoreInitial = true
        listener = cloud.listen(uid) { error ->
            when {
                // Launched because pendingCount suspends.
                error != null -> scope.launch {
                    mutableStatus.value = SyncStatus.Error(error.message ?: "Cloud sync failed.", dao.pendingCount())
                }

                ignoreInitial -> ignoreInitial = false

                else -> scope.launch {
                    // Every later snapshot triggers a full syncNow, which waits for the mutex if
                    // other sync work is running.
                    runCatching { syncNow(uid) }.onFailure { failure ->
                        mutableStatus.value = SyncStatus.Error(failure.message ?: "Cloud sync failed.", dao.pendingCount())
                    }
                }
            }
        }
    }

    /**
     * Requires both INTERNET and VALIDATED, so a network that Android has not validated counts as
     * offline. A missing manager, network or capabilities object also counts as offline.
     */
    private fun isOnline(): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
