/*
 * Defines the Room database that stores profile, readiness, practice, rehab, program, library,
 * narrative, functional test and cloud sync rows. It also holds the ordered chain of hand-written
 * SQL migrations that carries an on-device file from schema version 1 up to 26. Each Migration
 * object rewrites the schema for exactly one version step, and create registers the whole chain on
 * a builder so Room can run the steps in sequence when it opens an older file. The abstract DAO
 * accessors are filled in by Room's generated subclass and work on the instance they are called
 * on. clearAllTablesAndIds empties the data and also resets the AUTOINCREMENT counters kept in
 * sqlite_sequence.
 */
package com.fentato.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fentato.data.dao.ActiveLibraryProgramDao
import com.fentato.data.dao.CloudSyncDao
import com.fentato.data.dao.FunctionalTestDao
import com.fentato.data.dao.LibraryDao
import com.fentato.data.dao.LogDraftDao
import com.fentato.data.dao.MyWorkoutDao
import com.fentato.data.dao.NarrativeDao
import com.fentato.data.dao.PracticeDao
import com.fentato.data.dao.ProfileDao
import com.fentato.data.dao.ProgramDao
import com.fentato.data.dao.ReadinessDao
import com.fentato.data.dao.RehabDao
import com.fentato.data.entity.*

@Database(
    entities = [
        ProfileEntity::class,
        ReadinessCheckEntity::class,
        PracticeSessionEntity::class,
        RehabSessionEntity::class,
        RehabSetEntity::class,
        ProgramProgressEntity::class,
        CompletedSublevelEntity::class,
        SublevelTemplateOverrideEntity::class,
        SublevelTemplateSetEntity::class,
        MyWorkoutEntity::class,
        MyWorkoutSetEntity::class,
        RehabWorkoutDraftEntity::class,
        RehabWorkoutDraftSetEntity::class,
        ProgramSelectionEntity::class,
        CustomSublevelEntity::class,
        LibraryExerciseEntity::class,
        LibraryWorkoutEntity::class,
        LibraryWorkoutExerciseEntity::class,
        LibraryProgramEntity::class,
        LibraryProgramWorkoutEntity::class,
        ActiveLibraryProgramEntity::class,
        CompletedLibraryProgramStepEntity::class,
        ReadinessDraftEntity::class,
        PracticeDraftEntity::class,
        RehabSessionProgramSourceEntity::class,
        RehabDraftProgramSourceEntity::class,
        NarrativeLogEntity::class,
        ExtractionDraftEntity::class,
        NarrativeRecordLinkEntity::class,
        FunctionalTestDefinitionEntity::class,
        FunctionalTestResultEntity::class,
        SymptomLogEntity::class,
        PracticeCountEntity::class,
        TrainingObservationEntity::class,
        MixedWorkoutSessionEntity::class,
        MixedWorkoutSectionEntity::class,
        MixedWorkoutActivityEntity::class,
        NextSessionConsiderationEntity::class,
        CloudSyncAccountEntity::class,
        CloudSyncRecordEntity::class
    ],
    version = 26,
    exportSchema = true
)
/**
 * Room's annotation processor generates the concrete subclass. On a fresh install it creates the
 * tables for the entity list above directly at version 26, while a file at a lower version is
 * upgraded through the companion's migrations. After migrating, Room compares every entity table
 * with its entity definition and throws if columns, types, nullability, defaults, indexes or
 * foreign keys differ, so each step's SQL must end in exactly the shape the entity classes
 * declare. Raising the version without a matching Migration makes opening fail, because create
 * sets no destructive fallback.
 */
abstract class FentaToDatabase : RoomDatabase() {
    // Holds one Migration per consecutive version pair. Room reads the file's stored version and
    // runs each needed step's migrate in ascending order; for example, a version 20 file runs
    // 20→21 through 25→26, six steps in all, before the schema check.
    companion object {
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The new column is nullable with no default, so every profile row that exists at
                // upgrade time reads NULL here.
                db.execSQL("ALTER TABLE profile ADD COLUMN nextCompetitionEpochDay INTEGER")
            }
        }
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite's ALTER TABLE ADD COLUMN rejects a NOT NULL column unless a non-null
                // default is given. The DEFAULT '' therefore both makes the statement legal and
                // fills every existing profile row with the empty string.
                db.execSQL("ALTER TABLE profile ADD COLUMN customPlanNotes TEXT NOT NULL DEFAULT ''")
            }
        }
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The link is added as a plain nullable INTEGER with no foreign key, so existing
                // readiness checks point at no practice session, and nothing in the schema stops
                // an id that matches no session.
                db.execSQL("ALTER TABLE readiness_checks ADD COLUMN practiceSessionId INTEGER")
            }
        }
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Every NOT NULL column added in this step carries a default so existing set rows
                // stay valid. A pre-existing rehab set afterwards reads setCount 1, holdSeconds
                // NULL, and empty tempo, side and notes.
                db.execSQL("ALTER TABLE rehab_sets ADD COLUMN setCount INTEGER NOT NULL DEFAULT 1")
                db.execSQL("ALTER TABLE rehab_sets ADD COLUMN holdSeconds INTEGER")
                db.execSQL("ALTER TABLE rehab_sets ADD COLUMN tempo TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE rehab_sets ADD COLUMN side TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE rehab_sets ADD COLUMN notes TEXT NOT NULL DEFAULT ''")
            }
        }
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Same pattern as the practiceSessionId link of the 3→4 step, here for rehab
                // sessions: the column is nullable, has no foreign key, and old rows get NULL.
                db.execSQL("ALTER TABLE readiness_checks ADD COLUMN rehabSessionId INTEGER")
            }
        }
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Every practice session that exists at upgrade time receives the literal text
                // 'Medium' for both jumpVolume and swingVolume.
                db.execSQL("ALTER TABLE practice_sessions ADD COLUMN jumpVolume TEXT NOT NULL DEFAULT 'Medium'")
                db.execSQL("ALTER TABLE practice_sessions ADD COLUMN swingVolume TEXT NOT NULL DEFAULT 'Medium'")
            }
        }
        /**
         * Creates the reminder table for practice sessions. The table is removed again by the
         * 22→23 step, and it does not appear in the entity list.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS post_practice_reminders (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        practiceSessionId INTEGER NOT NULL,
                        reminderHours INTEGER NOT NULL,
                        dueAtMillis INTEGER NOT NULL,
                        title TEXT NOT NULL,
                        text TEXT NOT NULL,
                        status TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL,
                        postedAtMillis INTEGER
                    )
                    """.trimIndent()
                )
                // The unique pair index allows at most one reminder row per session and
                // reminderHours value; a second row for session 4 at 24 hours would violate it.
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_post_practice_reminders_practiceSessionId_reminderHours
                    ON post_practice_reminders(practiceSessionId, reminderHours)
                    """.trimIndent()
                )
            }
        }
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE practice_sessions ADD COLUMN endedAtMillis INTEGER NOT NULL DEFAULT 0")
                // The column was just added with default 0, so every existing row matches the
                // WHERE and takes its creation time as its end time; a row with createdAtMillis
                // 1000 ends with endedAtMillis 1000.
                db.execSQL("UPDATE practice_sessions SET endedAtMillis = createdAtMillis WHERE endedAtMillis = 0")
            }
        }
        /**
         * Lets the reminder table serve rehab sessions too. SQLite's ALTER TABLE cannot drop the
         * NOT NULL on practiceSessionId, so the step builds a new table with that column nullable
         * and a rehabSessionId added, copies the rows, drops the old table and renames the new
         * one. The order matters: the rename only succeeds once the old name has been freed by the
         * drop.
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS post_session_reminders_new (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        practiceSessionId INTEGER,
                        rehabSessionId INTEGER,
                        reminderHours INTEGER NOT NULL,
                        dueAtMillis INTEGER NOT NULL,
                        title TEXT NOT NULL,
                        text TEXT NOT NULL,
                        status TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL,
                        postedAtMillis INTEGER
                    )
                    """.trimIndent()
                )
                // Rows are copied with their original ids, so reminder ids stay the same across
                // the rebuild. Every copied row belongs to a practice session, so rehabSessionId
                // is written as NULL.
                db.execSQL(
                    """
                    INSERT INTO post_session_reminders_new (
                        id,
                        practiceSessionId,
                        rehabSessionId,
                        reminderHours,
                        dueAtMillis,
                        title,
                        text,
                        status,
                        createdAtMillis,
                        postedAtMillis
                    )
                    SELECT
                        id,
                        practiceSessionId,
                        NULL,
                        reminderHours,
                        dueAtMillis,
                        title,
                        text,
                        status,
                        createdAtMillis,
                        postedAtMillis
                    FROM post_practice_reminders
                    """.trimIndent()
                )
                // Dropping the table also drops its unique index, which is why both indexes are
                // created after the rename below rather than before.
                db.execSQL("DROP TABLE post_practice_reminders")
                db.execSQL("ALTER TABLE post_session_reminders_new RENAME TO post_practice_reminders")
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_post_practice_reminders_practiceSessionId_reminderHours
                    ON post_practice_reminders(practiceSessionId, reminderHours)
                    """.trimIndent()
                )
                // SQLite treats NULLs as distinct in a unique index. As a result, practice
                // reminders, which all have NULL rehabSessionId, never collide here, and rehab
                // reminders with NULL practiceSessionId pass the other index the same way.
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_post_practice_reminders_rehabSessionId_reminderHours
                    ON post_practice_reminders(rehabSessionId, reminderHours)
                    """.trimIndent()
                )
            }
        }
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Every existing profile row gets 24 in this column. The 22→23 rebuild of profile
                // leaves this column out of the new table.
                db.execSQL(
                    "ALTER TABLE profile ADD COLUMN " +
                        "reminderHoursAfterSession INTEGER NOT NULL DEFAULT 24"
                )
            }
        }
        /**
         * Replaces the two old pain columns with four pain fields through a create, copy, drop and
         * rename sequence. A single rebuild both removes kneePain and shoulderPain and adds the
         * new NOT NULL columns, which would otherwise each need a default.
         */
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS readiness_checks_new (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        dateEpochDay INTEGER NOT NULL,
                        practiceSessionId INTEGER,
                        rehabSessionId INTEGER,
                        restingPain INTEGER NOT NULL,
                        kneeStairPain INTEGER NOT NULL,
                        shoulderFlexionPain INTEGER NOT NULL,
                        shoulderExternalRotationPain INTEGER NOT NULL,
                        createdAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                // Old scores map as follows: restingPain takes the larger of the two old values,
                // kneeStairPain the knee value, shoulderFlexionPain the shoulder value, and
                // shoulderExternalRotationPain starts at 0. A row with kneePain 3 and shoulderPain
                // 6 becomes 6, 3, 6, 0; ids, dates and session links are kept as they were.
                db.execSQL(
                    """
                    INSERT INTO readiness_checks_new (
                        id,
                        dateEpochDay,
                        practiceSessionId,
                        rehabSessionId,
                        restingPain,
                        kneeStairPain,
                        shoulderFlexionPain,
                        shoulderExternalRotationPain,
                        createdAtMillis
                    )
                    SELECT
                        id,
                        dateEpochDay,
                        practiceSessionId,
                        rehabSessionId,
                        max(kneePain, shoulderPain),
                        kneePain,
                        shoulderPain,
                        0,
                        createdAtMillis
                    FROM readiness_checks
                    """.trimIndent()
                )
                db.execSQL("DROP TABLE readiness_checks")
                db.execSQL("ALTER TABLE readiness_checks_new RENAME TO readiness_checks")
            }
        }
        /**
         * Rebuilds readiness_checks with the same nine columns and copies each one straight
         * across, so stored values do not change. Afterwards the table is defined exactly by this
         * CREATE statement, and anything the earlier definition carried beyond it does not
         * survive.
         */
        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS readiness_checks_new (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        dateEpochDay INTEGER NOT NULL,
                        practiceSessionId INTEGER,
                        rehabSessionId INTEGER,
                        restingPain INTEGER NOT NULL,
                        kneeStairPain INTEGER NOT NULL,
                        shoulderFlexionPain INTEGER NOT NULL,
                        shoulderExternalRotationPain INTEGER NOT NULL,
                        createdAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    INSERT INTO readiness_checks_new (
                        id,
                        dateEpochDay,
                        practiceSessionId,
                        rehabSessionId,
                        restingPain,
                        kneeStairPain,
                        shoulderFlexionPain,
                        shoulderExternalRotationPain,
                        createdAtMillis
                    )
                    SELECT
                        id,
                        dateEpochDay,
                        practiceSessionId,
                        rehabSessionId,
                        restingPain,
                        kneeStairPain,
                        shoulderFlexionPain,
                        shoulderExternalRotationPain,
                        createdAtMillis
                    FROM readiness_checks
                    """.trimIndent()
                )
                db.execSQL("DROP TABLE readiness_checks")
                db.execSQL("ALTER TABLE readiness_checks_new RENAME TO readiness_checks")
            }
        }
        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Three reminder settings are added to profile. Existing rows get the defaults 1,
                // 127 and 540 respectively, and the enabled setting is held as an INTEGER column.
                db.execSQL(
                    "ALTER TABLE profile ADD COLUMN remindersEnabled INTEGER NOT NULL DEFAULT 1"
                )
                db.execSQL(
                    "ALTER TABLE profile ADD COLUMN reminderWeekdaysMask INTEGER NOT NULL DEFAULT 127"
                )
                db.execSQL(
                    "ALTER TABLE profile ADD COLUMN reminderTimeMinutes INTEGER NOT NULL DEFAULT 540"
                )
            }
        }
        /**
         * Introduces the program progress tables. program_progress and sublevel_template_overrides
         * use a text primary key, so there is at most one progress row per focus and at most one
         * override per sublevel id.
         */
        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // sourceSublevelId is nullable, so rehab sessions that exist before this step are
                // tied to no sublevel.
                db.execSQL("ALTER TABLE rehab_sessions ADD COLUMN sourceSublevelId TEXT")
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS program_progress (
                        focus TEXT NOT NULL PRIMARY KEY,
                        activeSublevelId TEXT NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS completed_sublevels (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        focus TEXT NOT NULL,
                        sublevelId TEXT NOT NULL,
                        completedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                // The unique (focus, sublevelId) index keeps the same sublevel from being recorded
                // as completed twice within one focus. A second plain insert of that pair violates
                // the index, while the same sublevel id under another focus is allowed.
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_completed_sublevels_focus_sublevelId
                    ON completed_sublevels(focus, sublevelId)
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS sublevel_template_overrides (
                        sublevelId TEXT NOT NULL PRIMARY KEY,
                        focus TEXT NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                // Template sets reference their override by the text sublevelId and declare ON
                // DELETE CASCADE, so deleting an override row removes its sets whenever foreign
                // key enforcement is on.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS sublevel_template_sets (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        sublevelId TEXT NOT NULL,
                        sortOrder INTEGER NOT NULL,
                        exerciseName TEXT NOT NULL,
                        weight REAL NOT NULL,
                        setCount INTEGER NOT NULL,
                        reps INTEGER NOT NULL,
                        holdSeconds INTEGER,
                        tempo TEXT NOT NULL,
                        side TEXT NOT NULL,
                        peakPain INTEGER NOT NULL,
                        effort INTEGER NOT NULL,
                        notes TEXT NOT NULL,
                        FOREIGN KEY(sublevelId) REFERENCES sublevel_template_overrides(sublevelId) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                // Room warns when the child column of a foreign key has no index. This index
                // covers that column and also serves lookups of one sublevel's sets.
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_sublevel_template_sets_sublevelId
                    ON sublevel_template_sets(sublevelId)
                    """.trimIndent()
                )
            }
        }

        private val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // program_selections is keyed by focus, so it holds at most one program type per
                // focus.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS program_selections (
                        focus TEXT NOT NULL PRIMARY KEY,
                        programType TEXT NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS custom_sublevels (
                        sublevelId TEXT NOT NULL PRIMARY KEY,
                        focus TEXT NOT NULL,
                        levelNumber INTEGER NOT NULL,
                        title TEXT NOT NULL,
                        groupTitle TEXT NOT NULL,
                        groupOrder INTEGER NOT NULL,
                        frequency TEXT NOT NULL,
                        criteria TEXT NOT NULL,
                        guidance TEXT NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                // Two custom sublevels in the same focus cannot share a levelNumber. A second
                // level 3 in one focus violates this index, while level 3 in a different focus is
                // allowed.
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_custom_sublevels_focus_levelNumber
                    ON custom_sublevels(focus, levelNumber)
                    """.trimIndent()
                )
            }
        }

        private val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS my_workouts (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        name TEXT NOT NULL,
                        focus TEXT NOT NULL,
                        source TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                // my_workout_sets has the same set columns as sublevel_template_sets and differs
                // only in the parent it references. The rows cascade with their workout and are
                // indexed on workoutId; the 21→22 step later adds loadFocus to both tables.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS my_workout_sets (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        workoutId INTEGER NOT NULL,
                        sortOrder INTEGER NOT NULL,
                        exerciseName TEXT NOT NULL,
                        weight REAL NOT NULL,
                        setCount INTEGER NOT NULL,
                        reps INTEGER NOT NULL,
                        holdSeconds INTEGER,
                        tempo TEXT NOT NULL,
                        side TEXT NOT NULL,
                        peakPain INTEGER NOT NULL,
                        effort INTEGER NOT NULL,
                        notes TEXT NOT NULL,
                        FOREIGN KEY(workoutId) REFERENCES my_workouts(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE INDEX IF NOT EXISTS index_my_workout_sets_workoutId
                    ON my_workout_sets(workoutId)
                    """.trimIndent()
                )
            }
        }

        private val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Adds plan and phase settings to profile and a court type to practice sessions.
                // Existing rows receive the literal strings 'PREMADE', 'CALM' and 'INDOOR'.
                db.execSQL(
                    "ALTER TABLE profile ADD COLUMN planMode TEXT NOT NULL DEFAULT 'PREMADE'"
                )
                db.execSQL(
                    "ALTER TABLE profile ADD COLUMN rehabPhase TEXT NOT NULL DEFAULT 'CALM'"
                )
                db.execSQL(
                    "ALTER TABLE practice_sessions ADD COLUMN courtType TEXT NOT NULL DEFAULT 'INDOOR'"
                )
            }
        }

        /**
         * Extends rehab sessions with title, source and timing fields and rehab sets with ordering
         * and load columns, then creates the tables for unfinished workout drafts and their sets.
         */
        private val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE rehab_sessions ADD COLUMN title TEXT NOT NULL DEFAULT ''")
                db.execSQL(
                    "ALTER TABLE rehab_sessions ADD COLUMN sourceType TEXT NOT NULL DEFAULT 'MANUAL'"
                )
                db.execSQL("ALTER TABLE rehab_sessions ADD COLUMN sourceWorkoutId INTEGER")
                // Existing sessions get 0 in both startedAtMillis and endedAtMillis. Unlike the
                // 8→9 step for practice sessions, no UPDATE here backfills these from another
                // column.
                db.execSQL(
                    "ALTER TABLE rehab_sessions ADD COLUMN startedAtMillis INTEGER NOT NULL DEFAULT 0"
                )
                db.execSQL(
                    "ALTER TABLE rehab_sessions ADD COLUMN endedAtMillis INTEGER NOT NULL DEFAULT 0"
                )
                // Every existing set gets exerciseOrder 0 and setOrder 0, so sets saved before
                // this step are not told apart by these columns.
                db.execSQL(
                    "ALTER TABLE rehab_sets ADD COLUMN exerciseOrder INTEGER NOT NULL DEFAULT 0"
                )
                db.execSQL(
                    "ALTER TABLE rehab_sets ADD COLUMN setOrder INTEGER NOT NULL DEFAULT 0"
                )
                // loadValue is nullable, so older sets carry no load value, while loadUnit reads
                // 'KG' for them.
                db.execSQL("ALTER TABLE rehab_sets ADD COLUMN loadValue REAL")
                db.execSQL(
                    "ALTER TABLE rehab_sets ADD COLUMN loadUnit TEXT NOT NULL DEFAULT 'KG'"
                )
                // A draft row stores its source ids, two position indexes, a session pain score
                // and a status. status and updatedAtMillis each get an index, which serves queries
                // that filter by status or sort by update time.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS rehab_workout_drafts (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        focus TEXT NOT NULL,
                        title TEXT NOT NULL,
                        sourceType TEXT NOT NULL,
                        sourceWorkoutId INTEGER,
                        sourceSublevelId TEXT,
                        currentStepIndex INTEGER NOT NULL,
                        currentExerciseIndex INTEGER NOT NULL,
                        sessionPain INTEGER NOT NULL,
                        status TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_rehab_workout_drafts_status " +
                        "ON rehab_workout_drafts(status)",
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_rehab_workout_drafts_updatedAtMillis " +
                        "ON rehab_workout_drafts(updatedAtMillis)",
                )
                // Draft sets cascade with their draft, so deleting a draft clears its sets
                // whenever foreign key enforcement is on; the draftId index also covers Room's
                // foreign key index check.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS rehab_workout_draft_sets (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        draftId INTEGER NOT NULL,
                        exerciseOrder INTEGER NOT NULL,
                        setOrder INTEGER NOT NULL,
                        exerciseName TEXT NOT NULL,
                        reps INTEGER NOT NULL,
                        loadValue REAL,
                        loadUnit TEXT NOT NULL,
                        side TEXT NOT NULL,
                        tempo TEXT NOT NULL,
                        peakPain INTEGER NOT NULL,
                        effort INTEGER NOT NULL,
                        notes TEXT NOT NULL,
                        FOREIGN KEY(draftId) REFERENCES rehab_workout_drafts(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_rehab_workout_draft_sets_draftId " +
                        "ON rehab_workout_draft_sets(draftId)",
                )
            }
        }

        /**
         * Creates the library in three levels: exercises, workouts built from exercises, and
         * programs built from workouts, with a join table between each pair of levels.
         */
        private val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS library_exercises (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        name TEXT NOT NULL,
                        normalizedName TEXT NOT NULL,
                        focus TEXT NOT NULL,
                        category TEXT NOT NULL,
                        defaultWeight REAL NOT NULL,
                        defaultSetCount INTEGER NOT NULL,
                        defaultReps INTEGER NOT NULL,
                        defaultHoldSeconds INTEGER,
                        defaultTempo TEXT NOT NULL,
                        defaultSide TEXT NOT NULL,
                        notes TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                // Uniqueness is on normalizedName rather than name, so two entries whose names
                // differ but whose normalized names match cannot both exist within one focus.
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_library_exercises_normalizedName_focus
                    ON library_exercises(normalizedName, focus)
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS library_workouts (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        title TEXT NOT NULL,
                        normalizedTitle TEXT NOT NULL,
                        focus TEXT NOT NULL,
                        notes TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_library_workouts_normalizedTitle_focus
                    ON library_workouts(normalizedTitle, focus)
                    """.trimIndent()
                )
                // Join rows cascade when their workout is deleted, but ON DELETE RESTRICT on
                // exerciseId blocks deleting any exercise still used by a workout. With
                // enforcement on, an exercise has to be removed from every workout before it can
                // itself be deleted.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS library_workout_exercises (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        workoutId INTEGER NOT NULL,
                        exerciseId INTEGER NOT NULL,
                        sortOrder INTEGER NOT NULL,
                        weight REAL NOT NULL,
                        setCount INTEGER NOT NULL,
                        reps INTEGER NOT NULL,
                        holdSeconds INTEGER,
                        tempo TEXT NOT NULL,
                        side TEXT NOT NULL,
                        notes TEXT NOT NULL,
                        FOREIGN KEY(workoutId) REFERENCES library_workouts(id) ON UPDATE NO ACTION ON DELETE CASCADE,
                        FOREIGN KEY(exerciseId) REFERENCES library_exercises(id) ON UPDATE NO ACTION ON DELETE RESTRICT
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_library_workout_exercises_workoutId " +
                        "ON library_workout_exercises(workoutId)"
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_library_workout_exercises_exerciseId " +
                        "ON library_workout_exercises(exerciseId)"
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS library_programs (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        title TEXT NOT NULL,
                        normalizedTitle TEXT NOT NULL,
                        focus TEXT NOT NULL,
                        durationWeeks INTEGER NOT NULL,
                        notes TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_library_programs_normalizedTitle_focus
                    ON library_programs(normalizedTitle, focus)
                    """.trimIndent()
                )
                // The same pattern one level up: deleting a program removes its slots, while a
                // workout still placed in any program cannot be deleted. weekNumber and sortOrder
                // have no uniqueness, so two slots may share a week and an order value.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS library_program_workouts (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        programId INTEGER NOT NULL,
                        workoutId INTEGER NOT NULL,
                        weekNumber INTEGER NOT NULL,
                        sortOrder INTEGER NOT NULL,
                        FOREIGN KEY(programId) REFERENCES library_programs(id) ON UPDATE NO ACTION ON DELETE CASCADE,
                        FOREIGN KEY(workoutId) REFERENCES library_workouts(id) ON UPDATE NO ACTION ON DELETE RESTRICT
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_library_program_workouts_programId " +
                        "ON library_program_workouts(programId)"
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_library_program_workouts_workoutId " +
                        "ON library_program_workouts(workoutId)"
                )
            }
        }

        private val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Both source columns are nullable. Sessions and drafts that lack either one are
                // skipped by the copy in the 21→22 step, which only moves rows where both are set.
                db.execSQL("ALTER TABLE rehab_sessions ADD COLUMN sourceProgramId INTEGER")
                db.execSQL(
                    "ALTER TABLE rehab_sessions " +
                        "ADD COLUMN sourceProgramWorkoutRowId INTEGER"
                )
                db.execSQL("ALTER TABLE rehab_workout_drafts ADD COLUMN sourceProgramId INTEGER")
                db.execSQL(
                    "ALTER TABLE rehab_workout_drafts " +
                        "ADD COLUMN sourceProgramWorkoutRowId INTEGER"
                )
                // active_library_programs is keyed by focus, so at most one library program is
                // active per focus. Both foreign keys cascade, so deleting the program or the slot
                // the row points at removes the active row instead of leaving it pointing at
                // nothing.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS active_library_programs (
                        focus TEXT NOT NULL PRIMARY KEY,
                        programId INTEGER NOT NULL,
                        activeProgramWorkoutRowId INTEGER NOT NULL,
                        status TEXT NOT NULL,
                        startedAtMillis INTEGER NOT NULL,
                        updatedAtMillis INTEGER NOT NULL,
                        FOREIGN KEY(programId) REFERENCES library_programs(id) ON UPDATE NO ACTION ON DELETE CASCADE,
                        FOREIGN KEY(activeProgramWorkoutRowId) REFERENCES library_program_workouts(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_active_library_programs_programId " +
                        "ON active_library_programs(programId)"
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_active_library_programs_activeProgramWorkoutRowId " +
                        "ON active_library_programs(activeProgramWorkoutRowId)"
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS completed_library_program_steps (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        focus TEXT NOT NULL,
                        programId INTEGER NOT NULL,
                        programWorkoutRowId INTEGER NOT NULL,
                        completedAtMillis INTEGER NOT NULL,
                        FOREIGN KEY(programId) REFERENCES library_programs(id) ON UPDATE NO ACTION ON DELETE CASCADE,
                        FOREIGN KEY(programWorkoutRowId) REFERENCES library_program_workouts(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_completed_library_program_steps_programId " +
                        "ON completed_library_program_steps(programId)"
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_completed_library_program_steps_programWorkoutRowId " +
                        "ON completed_library_program_steps(programWorkoutRowId)"
                )
                // The unique (focus, programId, programWorkoutRowId) index lets each slot be
                // marked complete once per focus. Completing slot 7 of program 2 again under the
                // same focus violates it.
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_completed_library_program_steps_focus_programId_programWorkoutRowId
                    ON completed_library_program_steps(focus, programId, programWorkoutRowId)
                    """.trimIndent()
                )
                // Both draft tables use a plain INTEGER primary key without AUTOINCREMENT. They
                // therefore have no sqlite_sequence entry, and clearAllTablesAndIds has no counter
                // to reset for them.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS readiness_drafts (
                        id INTEGER NOT NULL PRIMARY KEY,
                        practiceSessionId INTEGER,
                        rehabSessionId INTEGER,
                        restingPain INTEGER NOT NULL,
                        kneeStairPain INTEGER NOT NULL,
                        shoulderFlexionPain INTEGER NOT NULL,
                        shoulderExternalRotationPain INTEGER NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                // endedAtMillis is nullable here, although practice_sessions keeps it NOT NULL, so
                // a practice draft row can exist with no end time set.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS practice_drafts (
                        id INTEGER NOT NULL PRIMARY KEY,
                        durationMinutes INTEGER NOT NULL,
                        intensity INTEGER NOT NULL,
                        jumpVolume TEXT NOT NULL,
                        swingVolume TEXT NOT NULL,
                        notes TEXT NOT NULL,
                        endedAtMillis INTEGER,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
            }
        }

        /**
         * Gives every kind of set row a loadFocus. The column is first added with the default
         * 'Both' so the NOT NULL constraint can be met, and is then overwritten with the focus of
         * each row's parent. The step then moves the program source of sessions and drafts into
         * separate tables keyed by focus.
         */
        private val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "ALTER TABLE rehab_sets " +
                        "ADD COLUMN loadFocus TEXT NOT NULL DEFAULT 'Both'"
                )
                db.execSQL(
                    "ALTER TABLE rehab_workout_draft_sets " +
                        "ADD COLUMN loadFocus TEXT NOT NULL DEFAULT 'Both'"
                )
                db.execSQL(
                    "ALTER TABLE my_workout_sets " +
                        "ADD COLUMN loadFocus TEXT NOT NULL DEFAULT 'Both'"
                )
                db.execSQL(
                    "ALTER TABLE library_workout_exercises " +
                        "ADD COLUMN loadFocus TEXT NOT NULL DEFAULT 'Both'"
                )
                db.execSQL(
                    "ALTER TABLE sublevel_template_sets " +
                        "ADD COLUMN loadFocus TEXT NOT NULL DEFAULT 'Both'"
                )
                // The correlated subquery looks up each set's owning session, and with no WHERE
                // every set row is rewritten. A set whose sessionId matches no session gets NULL
                // from the subquery, which the NOT NULL column rejects, and the migration stops
                // with an error. Each set therefore needs its parent row at this point. A set in a
                // session whose focus is Knee ends with loadFocus Knee.
                db.execSQL(
                    "UPDATE rehab_sets SET loadFocus = " +
                        "(SELECT focus FROM rehab_sessions " +
                        "WHERE rehab_sessions.id = rehab_sets.sessionId)",
                )
                db.execSQL(
                    "UPDATE rehab_workout_draft_sets SET loadFocus = " +
                        "(SELECT focus FROM rehab_workout_drafts " +
                        "WHERE rehab_workout_drafts.id = rehab_workout_draft_sets.draftId)",
                )
                db.execSQL(
                    "UPDATE my_workout_sets SET loadFocus = " +
                        "(SELECT focus FROM my_workouts " +
                        "WHERE my_workouts.id = my_workout_sets.workoutId)",
                )
                db.execSQL(
                    "UPDATE library_workout_exercises SET loadFocus = " +
                        "(SELECT focus FROM library_workouts " +
                        "WHERE library_workouts.id = " +
                        "library_workout_exercises.workoutId)",
                )
                // Template sets take the focus of their override, matched on the text sublevelId
                // rather than on a numeric id as in the other four updates.
                db.execSQL(
                    "UPDATE sublevel_template_sets SET loadFocus = " +
                        "(SELECT focus FROM sublevel_template_overrides " +
                        "WHERE sublevel_template_overrides.sublevelId = " +
                        "sublevel_template_sets.sublevelId)",
                )
                // Keyed by (sessionId, focus), so one session can record a separate program source
                // per focus instead of the single pair of source columns on rehab_sessions.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS rehab_session_program_sources (
                        sessionId INTEGER NOT NULL,
                        focus TEXT NOT NULL,
                        programId INTEGER NOT NULL,
                        programWorkoutRowId INTEGER NOT NULL,
                        PRIMARY KEY(sessionId, focus)
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS rehab_draft_program_sources (
                        draftId INTEGER NOT NULL,
                        focus TEXT NOT NULL,
                        programId INTEGER NOT NULL,
                        programWorkoutRowId INTEGER NOT NULL,
                        PRIMARY KEY(draftId, focus)
                    )
                    """.trimIndent()
                )
                // Copies each session's single existing source, using the session's own focus as
                // the key's focus. Rows missing either id are skipped, and OR IGNORE drops a row
                // whose key already exists instead of failing. The old source columns on
                // rehab_sessions are left in place.
                db.execSQL(
                    """
                    INSERT OR IGNORE INTO rehab_session_program_sources(sessionId, focus, programId, programWorkoutRowId)
                    SELECT id, focus, sourceProgramId, sourceProgramWorkoutRowId FROM rehab_sessions
                    WHERE sourceProgramId IS NOT NULL AND sourceProgramWorkoutRowId IS NOT NULL
                    """.trimIndent()
                )
                // Same copy for drafts: one row per draft that has both source ids, keyed by the
                // draft's own focus.
                db.execSQL(
                    """
                    INSERT OR IGNORE INTO rehab_draft_program_sources(draftId, focus, programId, programWorkoutRowId)
                    SELECT id, focus, sourceProgramId, sourceProgramWorkoutRowId FROM rehab_workout_drafts
                    WHERE sourceProgramId IS NOT NULL AND sourceProgramWorkoutRowId IS NOT NULL
                    """.trimIndent()
                )
            }
        }

        /**
         * Removes the reminder table and strips columns from profile and readiness_drafts through
         * rebuilds. The reminder DROP uses IF EXISTS, so this step also succeeds on a file where
         * that table is already gone.
         */
        val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS post_practice_reminders")
                // profile_new lists every kept profile column but leaves out
                // reminderHoursAfterSession, so that setting is discarded. The new table also
                // declares no column defaults, so the DEFAULT clauses from earlier ALTER TABLE
                // steps do not carry over.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS profile_new (
                        id INTEGER NOT NULL PRIMARY KEY,
                        injuryFocus TEXT NOT NULL,
                        coachName TEXT NOT NULL,
                        tournamentMode INTEGER NOT NULL,
                        nextCompetitionEpochDay INTEGER,
                        customPlanNotes TEXT NOT NULL,
                        remindersEnabled INTEGER NOT NULL,
                        reminderWeekdaysMask INTEGER NOT NULL,
                        reminderTimeMinutes INTEGER NOT NULL,
                        planMode TEXT NOT NULL,
                        rehabPhase TEXT NOT NULL
                    )
                    """.trimIndent(),
                )
                // Column names are listed on both sides, so the copy maps by name. It does not
                // depend on the old table's physical column order, which the earlier ALTER TABLE
                // steps built up by appending columns.
                db.execSQL(
                    """
                    INSERT INTO profile_new (
                        id, injuryFocus, coachName, tournamentMode, nextCompetitionEpochDay,
                        customPlanNotes, remindersEnabled, reminderWeekdaysMask,
                        reminderTimeMinutes, planMode, rehabPhase
                    )
                    SELECT
                        id, injuryFocus, coachName, tournamentMode, nextCompetitionEpochDay,
                        customPlanNotes, remindersEnabled, reminderWeekdaysMask,
                        reminderTimeMinutes, planMode, rehabPhase
                    FROM profile
                    """.trimIndent(),
                )
                db.execSQL("DROP TABLE profile")
                db.execSQL("ALTER TABLE profile_new RENAME TO profile")
                // readiness_drafts loses its practiceSessionId and rehabSessionId columns the same
                // way, while ids and pain values are copied unchanged.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS readiness_drafts_new (
                        id INTEGER NOT NULL PRIMARY KEY,
                        restingPain INTEGER NOT NULL,
                        kneeStairPain INTEGER NOT NULL,
                        shoulderFlexionPain INTEGER NOT NULL,
                        shoulderExternalRotationPain INTEGER NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent(),
                )
                db.execSQL(
                    """
                    INSERT INTO readiness_drafts_new (
                        id, restingPain, kneeStairPain, shoulderFlexionPain,
                        shoulderExternalRotationPain, updatedAtMillis
                    )
                    SELECT
                        id, restingPain, kneeStairPain, shoulderFlexionPain,
                        shoulderExternalRotationPain, updatedAtMillis
                    FROM readiness_drafts
                    """.trimIndent(),
                )
                db.execSQL("DROP TABLE readiness_drafts")
                db.execSQL("ALTER TABLE readiness_drafts_new RENAME TO readiness_drafts")
            }
        }

        /**
         * Creates the narrative log tables and several standalone logging tables. A narrative log
         * owns at most one extraction draft and any number of record links, and deleting the log
         * removes them by cascade. Functional test, symptom, practice count and training
         * observation tables are added alongside.
         */
        val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS narrative_logs (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        approvedTranscript TEXT NOT NULL,
                        sourceType TEXT NOT NULL,
                        title TEXT,
                        extractionStatus TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent(),
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS index_narrative_logs_createdAtMillis ON narrative_logs(createdAtMillis)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_narrative_logs_extractionStatus ON narrative_logs(extractionStatus)")
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS extraction_drafts (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        narrativeLogId INTEGER NOT NULL,
                        modelId TEXT NOT NULL,
                        modelVersion TEXT NOT NULL,
                        proposedJson TEXT NOT NULL,
                        categoryCsv TEXT NOT NULL,
                        status TEXT NOT NULL,
                        validationErrors TEXT,
                        createdAtMillis INTEGER NOT NULL,
                        updatedAtMillis INTEGER NOT NULL,
                        FOREIGN KEY(narrativeLogId) REFERENCES narrative_logs(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent(),
                )
                // Being unique, this index allows one extraction draft per narrative log; a second
                // draft for log 12 violates it.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_extraction_drafts_narrativeLogId ON extraction_drafts(narrativeLogId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_extraction_drafts_status ON extraction_drafts(status)")

                // The composite primary key makes each (log, recordType, recordId) link unique.
                // The second index below serves lookups from a record back to its logs by
                // (recordType, recordId).
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS narrative_record_links (
                        narrativeLogId INTEGER NOT NULL,
                        recordType TEXT NOT NULL,
                        recordId INTEGER NOT NULL,
                        createdAtMillis INTEGER NOT NULL,
                        PRIMARY KEY(narrativeLogId, recordType, recordId),
                        FOREIGN KEY(narrativeLogId) REFERENCES narrative_logs(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent(),
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS index_narrative_record_links_narrativeLogId ON narrative_record_links(narrativeLogId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_narrative_record_links_recordType_recordId ON narrative_record_links(recordType, recordId)")

                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS functional_test_definitions (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        name TEXT NOT NULL,
                        normalizedName TEXT NOT NULL,
                        focus TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL,
                        updatedAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent(),
                )
                // Definitions follow the library's rule: names that normalize the same cannot
                // repeat within one focus.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_functional_test_definitions_normalizedName_focus ON functional_test_definitions(normalizedName, focus)")

                // Results cascade with their definition. The four score columns are nullable, so a
                // result can hold any subset of them.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS functional_test_results (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        definitionId INTEGER NOT NULL,
                        dateEpochDay INTEGER NOT NULL,
                        pain INTEGER,
                        stiffness INTEGER,
                        confidence INTEGER,
                        movementQuality INTEGER,
                        notes TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL,
                        FOREIGN KEY(definitionId) REFERENCES functional_test_definitions(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent(),
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS index_functional_test_results_definitionId ON functional_test_results(definitionId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_functional_test_results_dateEpochDay ON functional_test_results(dateEpochDay)")

                // symptom_logs has no foreign keys. Apart from the date, notes and creation time,
                // every field is nullable, so a log may record only some details.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS symptom_logs (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        dateEpochDay INTEGER NOT NULL,
                        bodyRegion TEXT,
                        side TEXT,
                        symptomType TEXT,
                        severity INTEGER,
                        restPain INTEGER,
                        movementPain INTEGER,
                        triggeringMovement TEXT,
                        trend TEXT,
                        notes TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent(),
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS index_symptom_logs_dateEpochDay ON symptom_logs(dateEpochDay)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_symptom_logs_bodyRegion ON symptom_logs(bodyRegion)")

                // practice_counts uses the practice session id as its own primary key, so a
                // session has at most one counts row, and deleting the session cascades to it.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS practice_counts (
                        practiceSessionId INTEGER NOT NULL PRIMARY KEY,
                        spikes INTEGER,
                        serves INTEGER,
                        jumps INTEGER,
                        FOREIGN KEY(practiceSessionId) REFERENCES practice_sessions(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent(),
                )

                // training_observations references no other table and is indexed only by day.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS training_observations (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        dateEpochDay INTEGER NOT NULL,
                        durationMinutes INTEGER,
                        intensity INTEGER,
                        spikes INTEGER,
                        serves INTEGER,
                        jumps INTEGER,
                        jumpVolume TEXT,
                        swingVolume TEXT,
                        notes TEXT NOT NULL,
                        createdAtMillis INTEGER NOT NULL
                    )
                    """.trimIndent(),
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS index_training_observations_dateEpochDay ON training_observations(dateEpochDay)")
            }
        }

        val MIGRATION_24_25 = object : Migration(24, 25) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Each mixed workout session belongs to one narrative log and is deleted with it.
                // Sections and activities hang below it by their own cascading keys, so deleting a
                // log clears the whole tree.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS mixed_workout_sessions (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        narrativeLogId INTEGER NOT NULL,
                        dateEpochDay INTEGER NOT NULL,
                        title TEXT NOT NULL,
                        durationMinutes INTEGER,
                        intensity INTEGER,
                        jumpVolume TEXT,
                        swingVolume TEXT,
                        summary TEXT,
                        overallNotes TEXT,
                        createdAtMillis INTEGER NOT NULL,
                        FOREIGN KEY(narrativeLogId) REFERENCES narrative_logs(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent(),
                )
                // Being unique on narrativeLogId, this index allows a narrative log at most one
                // mixed workout session.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_mixed_workout_sessions_narrativeLogId ON mixed_workout_sessions(narrativeLogId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_mixed_workout_sessions_dateEpochDay ON mixed_workout_sessions(dateEpochDay)")

                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS mixed_workout_sections (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        sessionId INTEGER NOT NULL,
                        sortOrder INTEGER NOT NULL,
                        kind TEXT NOT NULL,
                        label TEXT NOT NULL,
                        notes TEXT,
                        FOREIGN KEY(sessionId) REFERENCES mixed_workout_sessions(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent(),
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS index_mixed_workout_sections_sessionId ON mixed_workout_sections(sessionId)")

                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS mixed_workout_activities (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        sectionId INTEGER NOT NULL,
                        activityKey TEXT NOT NULL,
                        sortOrder INTEGER NOT NULL,
                        name TEXT NOT NULL,
                        completion TEXT NOT NULL,
                        sets INTEGER,
                        reps INTEGER,
                        countMin INTEGER,
                        countMax INTEGER,
                        distanceMeters INTEGER,
                        loadMinKg REAL,
                        loadMaxKg REAL,
                        speed TEXT,
                        boxHeightCm REAL,
                        pain INTEGER,
                        effort INTEGER,
                        details TEXT,
                        FOREIGN KEY(sectionId) REFERENCES mixed_workout_sections(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent(),
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS index_mixed_workout_activities_sectionId ON mixed_workout_activities(sectionId)")
                // activityKey must be unique within a section but may repeat across sections,
                // since the index pairs it with sectionId.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_mixed_workout_activities_sectionId_activityKey ON mixed_workout_activities(sectionId, activityKey)")

                // Considerations reference the narrative log they came from and cascade with it;
                // lastPresentedAtMillis is nullable, so a row may exist with no value there.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS next_session_considerations (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        sourceNarrativeLogId INTEGER NOT NULL,
                        text TEXT NOT NULL,
                        targetFocus TEXT NOT NULL,
                        targetSessionKind TEXT NOT NULL,
                        status TEXT NOT NULL,
                        lastPresentedAtMillis INTEGER,
                        createdAtMillis INTEGER NOT NULL,
                        FOREIGN KEY(sourceNarrativeLogId) REFERENCES narrative_logs(id) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent(),
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS index_next_session_considerations_sourceNarrativeLogId ON next_session_considerations(sourceNarrativeLogId)")
                // The composite index matches queries that filter on status first and then on
                // focus and session kind. A query that filters only on targetFocus cannot use it,
                // because targetFocus is not its leading column.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_next_session_considerations_status_targetFocus_targetSessionKind ON next_session_considerations(status, targetFocus, targetSessionKind)")
            }
        }

        val MIGRATION_25_26 = object : Migration(25, 26) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The account table uses a plain INTEGER primary key and a nullable
                // lastSyncAtMillis, so an account row can exist before any sync time is stored.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS cloud_sync_account (
                        id INTEGER NOT NULL PRIMARY KEY,
                        uid TEXT NOT NULL,
                        generation INTEGER NOT NULL,
                        deviceId TEXT NOT NULL,
                        lastSyncAtMillis INTEGER
                    )
                    """.trimIndent(),
                )
                // recordKey is the primary key, and separately the unique (tableName,
                // primaryKeyJson) index below limits each row of a table to one tracking record.
                // Two record keys for the same table and primary key JSON cannot coexist.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS cloud_sync_records (
                        recordKey TEXT NOT NULL PRIMARY KEY,
                        tableName TEXT NOT NULL,
                        primaryKeyJson TEXT NOT NULL,
                        payloadHash TEXT NOT NULL,
                        baseRevision INTEGER NOT NULL,
                        modifiedAtMillis INTEGER NOT NULL,
                        modifiedByDevice TEXT NOT NULL,
                        deleted INTEGER NOT NULL,
                        dirty INTEGER NOT NULL,
                        generation INTEGER NOT NULL
                    )
                    """.trimIndent(),
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS index_cloud_sync_records_tableName ON cloud_sync_records(tableName)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_cloud_sync_records_dirty ON cloud_sync_records(dirty)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_cloud_sync_records_generation ON cloud_sync_records(generation)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_cloud_sync_records_tableName_primaryKeyJson ON cloud_sync_records(tableName, primaryKeyJson)")
            }
        }

        /**
         * Builds a new database instance on each call, so callers that need one shared instance
         * have to keep the result. Using applicationContext keeps the database from holding a
         * short-lived context such as an Activity. The file name is fixed, and changing it would
         * open a different, empty file rather than migrate the old one.
         */
        fun create(context: Context): FentaToDatabase = Room
            .databaseBuilder(
                context.applicationContext,
                FentaToDatabase::class.java,
                "volley_rehab.db",
            )
            .addMigrations(
                MIGRATION_1_2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_8,
                MIGRATION_8_9,
                MIGRATION_9_10,
                MIGRATION_10_11,
                MIGRATION_11_12,
                MIGRATION_12_13,
                MIGRATION_13_14,
                MIGRATION_14_15,
                MIGRATION_15_16,
                MIGRATION_16_17,
                MIGRATION_17_18,
                MIGRATION_18_19,
                MIGRATION_19_20,
                MIGRATION_20_21,
                MIGRATION_21_22,
                MIGRATION_22_23,
                MIGRATION_23_24,
                MIGRATION_24_25,
                MIGRATION_25_26,
            )
            .build()
    }

    // Room's generated subclass implements these accessors, and each returns a DAO that works on
    // this database instance.
    abstract fun profileDao(): ProfileDao
    abstract fun readinessDao(): ReadinessDao
    abstract fun practiceDao(): PracticeDao
    abstract fun rehabDao(): RehabDao
    abstract fun programDao(): ProgramDao
    abstract fun myWorkoutDao(): MyWorkoutDao
    abstract fun activeLibraryProgramDao(): ActiveLibraryProgramDao
    abstract fun logDraftDao(): LogDraftDao
    abstract fun libraryDao(): LibraryDao
    abstract fun narrativeDao(): NarrativeDao
    abstract fun functionalTestDao(): FunctionalTestDao
    abstract fun cloudSyncDao(): CloudSyncDao

    /**
     * Clears every table and restarts the id counters, so a starter library seeded after a wipe
     * takes a fresh install's ids, as the cloud copy has them.
     */
    fun clearAllTablesAndIds() {
        // Room's clearAllTables deletes the rows of every entity table but leaves the
        // AUTOINCREMENT counters as they are. Room rejects the call on the main thread.
        clearAllTables()
        // sqlite_sequence holds the highest id handed out for each AUTOINCREMENT table, and
        // emptying it makes the next insert into an empty table get id 1 again. After a wipe,
        // library_exercises restarts at 1 instead of continuing past its old maximum. This
        // statement runs separately after clearAllTables, not inside the same transaction.
        openHelper.writableDatabase.execSQL("DELETE FROM sqlite_sequence")
    }
}
