/*
 * Builds and checks the SQLite schema behind the app's Room database and serves the DAO objects
 * that query it. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate in the platform open
 * helper, so file creation, rebuilds, migrations, schema checks and every open all pass through
 * the delegate's methods. onOpen switches on foreign-key enforcement for the connection, and every
 * CASCADE and RESTRICT clause written in createAllTables depends on that. The InvalidationTracker
 * built in createInvalidationTracker and the transactional wipe in clearAllTables both act on the
 * same forty table names. Each DAO accessor builds its implementation once, locking on this
 * object, and caches it in a volatile field.
 */
package com.fentato.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fentato.data.dao.ActiveLibraryProgramDao;
import com.fentato.data.dao.ActiveLibraryProgramDao_Impl;
import com.fentato.data.dao.CloudSyncDao;
import com.fentato.data.dao.CloudSyncDao_Impl;
import com.fentato.data.dao.FunctionalTestDao;
import com.fentato.data.dao.FunctionalTestDao_Impl;
import com.fentato.data.dao.LibraryDao;
import com.fentato.data.dao.LibraryDao_Impl;
import com.fentato.data.dao.LogDraftDao;
import com.fentato.data.dao.LogDraftDao_Impl;
import com.fentato.data.dao.MyWorkoutDao;
import com.fentato.data.dao.MyWorkoutDao_Impl;
import com.fentato.data.dao.NarrativeDao;
import com.fentato.data.dao.NarrativeDao_Impl;
import com.fentato.data.dao.PracticeDao;
import com.fentato.data.dao.PracticeDao_Impl;
import com.fentato.data.dao.ProfileDao;
import com.fentato.data.dao.ProfileDao_Impl;
import com.fentato.data.dao.ProgramDao;
import com.fentato.data.dao.ProgramDao_Impl;
import com.fentato.data.dao.ReadinessDao;
import com.fentato.data.dao.ReadinessDao_Impl;
import com.fentato.data.dao.RehabDao;
import com.fentato.data.dao.RehabDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of FentaToDatabase. It creates the schema on a fresh install, checks
 * an existing file against the expected schema on every open, and hands out one DAO instance per
 * database object. Every CREATE, DROP, DELETE and validation block below names the same tables, so
 * a table added or renamed in one place has to be changed in all of them.
 */
public final class FentaToDatabase_Impl extends FentaToDatabase {
  /**
   * Cache for readinessDao(). It is null until that method is first called and then holds the one
   * ReadinessDao_Impl it built. Because the field is volatile, the accessor's unlocked read sees a
   * fully constructed object even when another thread wrote it under the lock.
   */
  private volatile ReadinessDao _readinessDao;

  /**
   * Set once by practiceDao() under this object's lock and read without the lock after that.
   */
  private volatile PracticeDao _practiceDao;

  /**
   * Holds the RehabDao_Impl that rehabDao() creates on its first call. It stays null until then.
   */
  private volatile RehabDao _rehabDao;

  /**
   * Lazily filled by profileDao(). Being volatile makes the unlocked fast-path read in that method
   * safe to publish across threads.
   */
  private volatile ProfileDao _profileDao;

  /**
   * Cache for programDao(). It is written at most once, inside the accessor's synchronized block.
   */
  private volatile ProgramDao _programDao;

  /**
   * Holds the single MyWorkoutDao_Impl that myWorkoutDao() returns after its first call.
   */
  private volatile MyWorkoutDao _myWorkoutDao;

  /**
   * Cache for libraryDao(), filled under this object's monitor the first time that method is
   * called.
   */
  private volatile LibraryDao _libraryDao;

  /**
   * Set on the first call to activeLibraryProgramDao() and reused by every later call.
   */
  private volatile ActiveLibraryProgramDao _activeLibraryProgramDao;

  /**
   * Cache for logDraftDao(). It is null until that accessor first runs.
   */
  private volatile LogDraftDao _logDraftDao;

  /**
   * Holds the NarrativeDao_Impl built by narrativeDao(). The volatile read there avoids taking the
   * lock once it is set.
   */
  private volatile NarrativeDao _narrativeDao;

  /**
   * Cache for functionalTestDao(), written once under the lock.
   */
  private volatile FunctionalTestDao _functionalTestDao;

  /**
   * Cache for cloudSyncDao(), which fills it on first use and then returns it without locking.
   */
  private volatile CloudSyncDao _cloudSyncDao;

  /**
   * RoomDatabase calls this during initialisation with the builder's configuration. It returns an
   * open helper whose callback is a RoomOpenHelper around the delegate defined inline. Nothing is
   * opened here. The delegate methods run later, when the helper first opens the file and decides
   * whether to create, upgrade or just open it.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // After the delegate come two hash strings. The first is the identity hash that
    // createAllTables writes into room_master_table, and the second is a legacy hash that
    // RoomOpenHelper also accepts. On open, RoomOpenHelper compares the stored hash with these and
    // refuses a file whose hash matches neither. The integer handed to Delegate is the schema
    // version this delegate reports to RoomOpenHelper.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(26) {
      // Runs when the file is new, before onCreate. Each statement uses IF NOT EXISTS, so a table
      // that is already present keeps its current shape, and only onValidateSchema would notice a
      // difference. Parent tables are created before their children here, although SQLite accepts
      // a REFERENCES clause that names a table not yet created.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // practiceSessionId and rehabSessionId are nullable and have no REFERENCES clause. The
        // database therefore neither requires them to match a session row nor clears them when
        // that session is deleted. The four pain values are NOT NULL integers, and the schema
        // places no range on them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `readiness_checks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateEpochDay` INTEGER NOT NULL, `practiceSessionId` INTEGER, `rehabSessionId` INTEGER, `restingPain` INTEGER NOT NULL, `kneeStairPain` INTEGER NOT NULL, `shoulderFlexionPain` INTEGER NOT NULL, `shoulderExternalRotationPain` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL)");
        // Every column is NOT NULL, so an insert must supply volumeBucket, jumpVolume,
        // swingVolume, courtType and notes as text even when they are empty, and must also supply
        // endedAtMillis. Its id is the parent key for practice_counts, whose cascade removes the
        // counts row when a session is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `practice_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateEpochDay` INTEGER NOT NULL, `durationMinutes` INTEGER NOT NULL, `intensity` INTEGER NOT NULL, `volumeBucket` TEXT NOT NULL, `jumpVolume` TEXT NOT NULL, `swingVolume` TEXT NOT NULL, `courtType` TEXT NOT NULL, `sessionLoad` INTEGER NOT NULL, `notes` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `endedAtMillis` INTEGER NOT NULL)");
        // The four source* columns are the only nullable ones. They record where a session came
        // from but carry no foreign keys, so deleting a library program, workout or sublevel
        // leaves these values unchanged. This table's id is the parent key for rehab_sets.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rehab_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateEpochDay` INTEGER NOT NULL, `focus` TEXT NOT NULL, `tournamentMode` INTEGER NOT NULL, `sourceSublevelId` TEXT, `title` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `sourceWorkoutId` INTEGER, `sourceProgramId` INTEGER, `sourceProgramWorkoutRowId` INTEGER, `startedAtMillis` INTEGER NOT NULL, `endedAtMillis` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL)");
        // ON DELETE CASCADE makes one DELETE of a rehab_sessions row also delete all of its sets.
        // For example, removing session 7, which owns 12 sets, leaves no rehab_sets rows with
        // sessionId 7. This happens only while foreign_keys is ON, which onOpen sets. holdSeconds
        // and loadValue may be NULL, and every other column must be given.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rehab_sets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `exerciseName` TEXT NOT NULL, `weight` REAL NOT NULL, `setCount` INTEGER NOT NULL, `reps` INTEGER NOT NULL, `holdSeconds` INTEGER, `tempo` TEXT NOT NULL, `side` TEXT NOT NULL, `peakPain` INTEGER NOT NULL, `effort` INTEGER NOT NULL, `notes` TEXT NOT NULL, `exerciseOrder` INTEGER NOT NULL, `setOrder` INTEGER NOT NULL, `loadValue` REAL, `loadUnit` TEXT NOT NULL, `loadFocus` TEXT NOT NULL, FOREIGN KEY(`sessionId`) REFERENCES `rehab_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of that foreign key. Without it, each cascade and each
        // per-session lookup would scan the whole of rehab_sets. onValidateSchema checks the index
        // under this exact name, so renaming it here alone fails validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rehab_sets_sessionId` ON `rehab_sets` (`sessionId`)");
        // id has no AUTOINCREMENT, so the code that inserts chooses it, and a second insert with
        // the same id collides with the primary key. nextCompetitionEpochDay is the only nullable
        // column. The reminder settings are stored as plain integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER NOT NULL, `injuryFocus` TEXT NOT NULL, `coachName` TEXT NOT NULL, `tournamentMode` INTEGER NOT NULL, `nextCompetitionEpochDay` INTEGER, `customPlanNotes` TEXT NOT NULL, `remindersEnabled` INTEGER NOT NULL, `reminderWeekdaysMask` INTEGER NOT NULL, `reminderTimeMinutes` INTEGER NOT NULL, `planMode` TEXT NOT NULL, `rehabPhase` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the focus text itself, so there is at most one progress row per focus value,
        // and a second row for the same focus collides with the key. There is no integer id
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `program_progress` (`focus` TEXT NOT NULL, `activeSublevelId` TEXT NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`focus`))");
        // The table has a surrogate AUTOINCREMENT id, but the unique index on the next statement
        // is what stops the same completion being stored twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS `completed_sublevels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `focus` TEXT NOT NULL, `sublevelId` TEXT NOT NULL, `completedAtMillis` INTEGER NOT NULL)");
        // Allows only one row per (focus, sublevelId) pair. Storing sublevel B for focus A twice
        // fails on the second insert, while B under another focus is a different pair and is
        // accepted.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_completed_sublevels_focus_sublevelId` ON `completed_sublevels` (`focus`, `sublevelId`)");
        // Like program_progress, keyed by focus, so it holds at most one programType per focus
        // value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `program_selections` (`focus` TEXT NOT NULL, `programType` TEXT NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`focus`))");
        // Keyed by the sublevelId text that the inserting code supplies, with no integer id. Every
        // column is NOT NULL, including the long text fields criteria and guidance.
        db.execSQL("CREATE TABLE IF NOT EXISTS `custom_sublevels` (`sublevelId` TEXT NOT NULL, `focus` TEXT NOT NULL, `levelNumber` INTEGER NOT NULL, `title` TEXT NOT NULL, `groupTitle` TEXT NOT NULL, `groupOrder` INTEGER NOT NULL, `frequency` TEXT NOT NULL, `criteria` TEXT NOT NULL, `guidance` TEXT NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`sublevelId`))");
        // Allows only one custom sublevel per level number within a focus. The pair (A, 3) may
        // exist once, while (A, 4) and (B, 3) are separate keys that are also allowed.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_custom_sublevels_focus_levelNumber` ON `custom_sublevels` (`focus`, `levelNumber`)");
        // Parent table for sublevel_template_sets. Its key is the sublevelId text, and the child's
        // foreign key points at that text column directly rather than at an integer id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sublevel_template_overrides` (`sublevelId` TEXT NOT NULL, `focus` TEXT NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`sublevelId`))");
        // Deleting an override removes every template set with the same sublevelId. Inserting a
        // set whose sublevelId has no override row violates the foreign key once enforcement is
        // on. The schema does not stop two sets in one sublevel from sharing a sortOrder value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sublevel_template_sets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sublevelId` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `exerciseName` TEXT NOT NULL, `weight` REAL NOT NULL, `setCount` INTEGER NOT NULL, `reps` INTEGER NOT NULL, `holdSeconds` INTEGER, `tempo` TEXT NOT NULL, `side` TEXT NOT NULL, `peakPain` INTEGER NOT NULL, `effort` INTEGER NOT NULL, `notes` TEXT NOT NULL, `loadFocus` TEXT NOT NULL, FOREIGN KEY(`sublevelId`) REFERENCES `sublevel_template_overrides`(`sublevelId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the child column of the override foreign key, used by the cascade and by
        // lookups of one sublevel's sets.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sublevel_template_sets_sublevelId` ON `sublevel_template_sets` (`sublevelId`)");
        // Header row for a saved workout. Its id is the parent key for my_workout_sets, and those
        // rows go with it on delete.
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_workouts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `focus` TEXT NOT NULL, `source` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL)");
        // workoutId must name an existing my_workouts row, and deleting that workout cascades to
        // these rows. Except for holdSeconds, every column is NOT NULL, including the notes and
        // loadFocus text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_workout_sets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workoutId` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `exerciseName` TEXT NOT NULL, `weight` REAL NOT NULL, `setCount` INTEGER NOT NULL, `reps` INTEGER NOT NULL, `holdSeconds` INTEGER, `tempo` TEXT NOT NULL, `side` TEXT NOT NULL, `peakPain` INTEGER NOT NULL, `effort` INTEGER NOT NULL, `notes` TEXT NOT NULL, `loadFocus` TEXT NOT NULL, FOREIGN KEY(`workoutId`) REFERENCES `my_workouts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the workoutId foreign-key column, so that cascading deletes and loading one
        // workout's sets avoid a full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_workout_sets_workoutId` ON `my_workout_sets` (`workoutId`)");
        // Drafts carry the same nullable source columns as rehab_sessions, plus the progress
        // pointers currentStepIndex and currentExerciseIndex. Both pointers are NOT NULL integers
        // with no range enforced by the schema. Its id is the parent key for
        // rehab_workout_draft_sets.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rehab_workout_drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `focus` TEXT NOT NULL, `title` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `sourceWorkoutId` INTEGER, `sourceSublevelId` TEXT, `sourceProgramId` INTEGER, `sourceProgramWorkoutRowId` INTEGER, `currentStepIndex` INTEGER NOT NULL, `currentExerciseIndex` INTEGER NOT NULL, `sessionPain` INTEGER NOT NULL, `status` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL)");
        // Non-unique index, so any number of drafts may share a status value.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rehab_workout_drafts_status` ON `rehab_workout_drafts` (`status`)");
        // Separate non-unique index on updatedAtMillis, for lookups or ordering by the last update
        // time.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rehab_workout_drafts_updatedAtMillis` ON `rehab_workout_drafts` (`updatedAtMillis`)");
        // Each draft set belongs to one draft and is deleted with it. Unlike rehab_sets, this
        // table has no weight, setCount or holdSeconds column, and loadValue is its only nullable
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rehab_workout_draft_sets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draftId` INTEGER NOT NULL, `exerciseOrder` INTEGER NOT NULL, `setOrder` INTEGER NOT NULL, `exerciseName` TEXT NOT NULL, `reps` INTEGER NOT NULL, `loadValue` REAL, `loadUnit` TEXT NOT NULL, `side` TEXT NOT NULL, `tempo` TEXT NOT NULL, `peakPain` INTEGER NOT NULL, `effort` INTEGER NOT NULL, `notes` TEXT NOT NULL, `loadFocus` TEXT NOT NULL, FOREIGN KEY(`draftId`) REFERENCES `rehab_workout_drafts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the draftId foreign-key column, which onValidateSchema expects under this name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rehab_workout_draft_sets_draftId` ON `rehab_workout_draft_sets` (`draftId`)");
        // Stores both the display name and normalizedName. Uniqueness is enforced only on the
        // normalized form together with focus, so two display names that share a normalizedName
        // cannot both exist under one focus.
        db.execSQL("CREATE TABLE IF NOT EXISTS `library_exercises` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `normalizedName` TEXT NOT NULL, `focus` TEXT NOT NULL, `category` TEXT NOT NULL, `defaultWeight` REAL NOT NULL, `defaultSetCount` INTEGER NOT NULL, `defaultReps` INTEGER NOT NULL, `defaultHoldSeconds` INTEGER, `defaultTempo` TEXT NOT NULL, `defaultSide` TEXT NOT NULL, `notes` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL)");
        // Unique over (normalizedName, focus). A normalized name may appear once per focus: it can
        // exist under two different focuses but never twice under the same one.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_library_exercises_normalizedName_focus` ON `library_exercises` (`normalizedName`, `focus`)");
        // Library workouts follow the same pattern as exercises, with normalizedTitle instead of
        // normalizedName.
        db.execSQL("CREATE TABLE IF NOT EXISTS `library_workouts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `normalizedTitle` TEXT NOT NULL, `focus` TEXT NOT NULL, `notes` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL)");
        // Unique over (normalizedTitle, focus), so a normalized title can appear at most once
        // within a focus.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_library_workouts_normalizedTitle_focus` ON `library_workouts` (`normalizedTitle`, `focus`)");
        // The two foreign keys have different delete rules. Removing a library_workouts row
        // cascades away its exercise rows. Removing a library_exercises row that any row here
        // still references is refused (RESTRICT), so an exercise must first be removed from every
        // workout that uses it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `library_workout_exercises` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workoutId` INTEGER NOT NULL, `exerciseId` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `weight` REAL NOT NULL, `setCount` INTEGER NOT NULL, `reps` INTEGER NOT NULL, `holdSeconds` INTEGER, `tempo` TEXT NOT NULL, `side` TEXT NOT NULL, `notes` TEXT NOT NULL, `loadFocus` TEXT NOT NULL, FOREIGN KEY(`workoutId`) REFERENCES `library_workouts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`exerciseId`) REFERENCES `library_exercises`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT )");
        // Index on workoutId, for the cascade from library_workouts and for listing one workout's
        // exercises.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_library_workout_exercises_workoutId` ON `library_workout_exercises` (`workoutId`)");
        // Index on exerciseId, which lets the RESTRICT check find rows that still reference an
        // exercise being deleted without a full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_library_workout_exercises_exerciseId` ON `library_workout_exercises` (`exerciseId`)");
        // Library programs use the same normalized-title uniqueness as workouts. durationWeeks is
        // a required integer with no range constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `library_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `normalizedTitle` TEXT NOT NULL, `focus` TEXT NOT NULL, `durationWeeks` INTEGER NOT NULL, `notes` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL)");
        // Unique over (normalizedTitle, focus), so one focus cannot hold two programs whose titles
        // normalize alike.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_library_programs_normalizedTitle_focus` ON `library_programs` (`normalizedTitle`, `focus`)");
        // Each row places a workout in a program at a weekNumber and sortOrder. Deleting the
        // program removes its rows, while deleting a workout that is still scheduled here is
        // refused. No unique index stops the same workout from appearing in several weeks of one
        // program.
        db.execSQL("CREATE TABLE IF NOT EXISTS `library_program_workouts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `programId` INTEGER NOT NULL, `workoutId` INTEGER NOT NULL, `weekNumber` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, FOREIGN KEY(`programId`) REFERENCES `library_programs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`workoutId`) REFERENCES `library_workouts`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT )");
        // Index on programId, for the cascade from library_programs and for listing one program's
        // schedule.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_library_program_workouts_programId` ON `library_program_workouts` (`programId`)");
        // Index on workoutId, used by the RESTRICT check when a library workout is deleted.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_library_program_workouts_workoutId` ON `library_program_workouts` (`workoutId`)");
        // One active program per focus, since focus is the key. Both references cascade, so the
        // active row disappears when its program is deleted or when the exact schedule row it
        // points at is deleted. For example, deleting the week-2 row that is currently active also
        // clears that focus's active program.
        db.execSQL("CREATE TABLE IF NOT EXISTS `active_library_programs` (`focus` TEXT NOT NULL, `programId` INTEGER NOT NULL, `activeProgramWorkoutRowId` INTEGER NOT NULL, `status` TEXT NOT NULL, `startedAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`focus`), FOREIGN KEY(`programId`) REFERENCES `library_programs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`activeProgramWorkoutRowId`) REFERENCES `library_program_workouts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on programId, so that a program's delete can find the active rows that point at
        // it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_active_library_programs_programId` ON `active_library_programs` (`programId`)");
        // Index on activeProgramWorkoutRowId, which supports the cascade from
        // library_program_workouts.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_active_library_programs_activeProgramWorkoutRowId` ON `active_library_programs` (`activeProgramWorkoutRowId`)");
        // Deleting a library_programs row reaches this table twice: directly through programId,
        // and through library_program_workouts, whose own cascade reaches programWorkoutRowId. In
        // both cases the matching completion rows are removed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `completed_library_program_steps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `focus` TEXT NOT NULL, `programId` INTEGER NOT NULL, `programWorkoutRowId` INTEGER NOT NULL, `completedAtMillis` INTEGER NOT NULL, FOREIGN KEY(`programId`) REFERENCES `library_programs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`programWorkoutRowId`) REFERENCES `library_program_workouts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on programId, which supports the cascade from library_programs.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_completed_library_program_steps_programId` ON `completed_library_program_steps` (`programId`)");
        // Non-unique index on programWorkoutRowId, which supports the cascade from
        // library_program_workouts.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_completed_library_program_steps_programWorkoutRowId` ON `completed_library_program_steps` (`programWorkoutRowId`)");
        // Allows one completion per step per focus. (A, program 5, row 9) can be stored once,
        // while the same program row under focus B is a separate entry. Because focus is the
        // leading column, lookups that filter by focus can also use this index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_completed_library_program_steps_focus_programId_programWorkoutRowId` ON `completed_library_program_steps` (`focus`, `programId`, `programWorkoutRowId`)");
        // Keyed by an id the writer supplies, with no AUTOINCREMENT. It holds the same four pain
        // values as readiness_checks, with updatedAtMillis in place of a date and creation time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `readiness_drafts` (`id` INTEGER NOT NULL, `restingPain` INTEGER NOT NULL, `kneeStairPain` INTEGER NOT NULL, `shoulderFlexionPain` INTEGER NOT NULL, `shoulderExternalRotationPain` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // endedAtMillis is nullable here, while practice_sessions requires it, so a draft row can
        // be saved without an end time. Unlike a session, a draft has no volumeBucket, courtType
        // or sessionLoad column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `practice_drafts` (`id` INTEGER NOT NULL, `durationMinutes` INTEGER NOT NULL, `intensity` INTEGER NOT NULL, `jumpVolume` TEXT NOT NULL, `swingVolume` TEXT NOT NULL, `notes` TEXT NOT NULL, `endedAtMillis` INTEGER, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite key (sessionId, focus), so each session has at most one program source per
        // focus. No REFERENCES clause is declared, so deleting a rehab session, program or
        // schedule row leaves these rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rehab_session_program_sources` (`sessionId` INTEGER NOT NULL, `focus` TEXT NOT NULL, `programId` INTEGER NOT NULL, `programWorkoutRowId` INTEGER NOT NULL, PRIMARY KEY(`sessionId`, `focus`))");
        // Same shape as rehab_session_program_sources but keyed by draftId. It likewise has no
        // foreign keys, so deleting a draft does not remove these rows through the database.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rehab_draft_program_sources` (`draftId` INTEGER NOT NULL, `focus` TEXT NOT NULL, `programId` INTEGER NOT NULL, `programWorkoutRowId` INTEGER NOT NULL, PRIMARY KEY(`draftId`, `focus`))");
        // Parent of extraction_drafts, narrative_record_links, mixed_workout_sessions and
        // next_session_considerations, all with ON DELETE CASCADE. Deleting one log therefore
        // removes its draft, links and considerations, and, through the section and activity
        // cascades, the whole mixed workout built from it. title is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `narrative_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `approvedTranscript` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `title` TEXT, `extractionStatus` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL)");
        // Non-unique index on createdAtMillis, for reading logs in time order or by time range.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_narrative_logs_createdAtMillis` ON `narrative_logs` (`createdAtMillis`)");
        // Non-unique index on extractionStatus, so many logs can share one status value.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_narrative_logs_extractionStatus` ON `narrative_logs` (`extractionStatus`)");
        // modelId, modelVersion, proposedJson and categoryCsv are stored as plain text, and the
        // schema does not parse or check the JSON or CSV contents. validationErrors may be NULL,
        // and every other column is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `extraction_drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `narrativeLogId` INTEGER NOT NULL, `modelId` TEXT NOT NULL, `modelVersion` TEXT NOT NULL, `proposedJson` TEXT NOT NULL, `categoryCsv` TEXT NOT NULL, `status` TEXT NOT NULL, `validationErrors` TEXT, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, FOREIGN KEY(`narrativeLogId`) REFERENCES `narrative_logs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on narrativeLogId alone, so a log has at most one extraction draft. Inserting a
        // second draft for log 12 violates this index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_extraction_drafts_narrativeLogId` ON `extraction_drafts` (`narrativeLogId`)");
        // Non-unique index on status, for finding drafts in a given state.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_extraction_drafts_status` ON `extraction_drafts` (`status`)");
        // Links a log to another record through (recordType, recordId). Only narrativeLogId is a
        // foreign key, so recordId is not checked against any table and stays when the record it
        // names is deleted. The three-column primary key rejects the same link twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS `narrative_record_links` (`narrativeLogId` INTEGER NOT NULL, `recordType` TEXT NOT NULL, `recordId` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL, PRIMARY KEY(`narrativeLogId`, `recordType`, `recordId`), FOREIGN KEY(`narrativeLogId`) REFERENCES `narrative_logs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Single-column index on narrativeLogId, which onValidateSchema requires under this exact
        // name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_narrative_record_links_narrativeLogId` ON `narrative_record_links` (`narrativeLogId`)");
        // Reverse-lookup index that finds which logs link to a given record type and id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_narrative_record_links_recordType_recordId` ON `narrative_record_links` (`recordType`, `recordId`)");
        // Test definitions use the normalizedName-plus-focus uniqueness pattern seen in
        // library_exercises.
        db.execSQL("CREATE TABLE IF NOT EXISTS `functional_test_definitions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `normalizedName` TEXT NOT NULL, `focus` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL)");
        // Unique over (normalizedName, focus), so a normalized test name exists at most once per
        // focus.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_functional_test_definitions_normalizedName_focus` ON `functional_test_definitions` (`normalizedName`, `focus`)");
        // The four scores are nullable, so a result can record some measures and leave the others
        // NULL. definitionId, dateEpochDay, notes and createdAtMillis are required. Results are
        // deleted with their definition.
        db.execSQL("CREATE TABLE IF NOT EXISTS `functional_test_results` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `definitionId` INTEGER NOT NULL, `dateEpochDay` INTEGER NOT NULL, `pain` INTEGER, `stiffness` INTEGER, `confidence` INTEGER, `movementQuality` INTEGER, `notes` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, FOREIGN KEY(`definitionId`) REFERENCES `functional_test_definitions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the definitionId foreign-key column, for the cascade and for listing one test's
        // results.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_functional_test_results_definitionId` ON `functional_test_results` (`definitionId`)");
        // Index on dateEpochDay, for range or per-day lookups across all tests.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_functional_test_results_dateEpochDay` ON `functional_test_results` (`dateEpochDay`)");
        // Apart from id, dateEpochDay, notes and createdAtMillis, every column may be NULL. No
        // foreign key is declared, so a symptom entry is not tied to any other row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `symptom_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateEpochDay` INTEGER NOT NULL, `bodyRegion` TEXT, `side` TEXT, `symptomType` TEXT, `severity` INTEGER, `restPain` INTEGER, `movementPain` INTEGER, `triggeringMovement` TEXT, `trend` TEXT, `notes` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL)");
        // Non-unique index on dateEpochDay, so many entries can share one day.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_symptom_logs_dateEpochDay` ON `symptom_logs` (`dateEpochDay`)");
        // Non-unique index on bodyRegion. Rows whose bodyRegion is NULL are still stored in the
        // index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_symptom_logs_bodyRegion` ON `symptom_logs` (`bodyRegion`)");
        // Its primary key is also the foreign key to practice_sessions. That gives at most one
        // counts row per practice session and removes the row when the session is deleted. spikes,
        // serves and jumps may each be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `practice_counts` (`practiceSessionId` INTEGER NOT NULL, `spikes` INTEGER, `serves` INTEGER, `jumps` INTEGER, PRIMARY KEY(`practiceSessionId`), FOREIGN KEY(`practiceSessionId`) REFERENCES `practice_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Most measures here are nullable, unlike practice_sessions, where duration, intensity and
        // volumes are required. Only dateEpochDay, notes and createdAtMillis must be present, and
        // no foreign key ties these rows to other tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `training_observations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateEpochDay` INTEGER NOT NULL, `durationMinutes` INTEGER, `intensity` INTEGER, `spikes` INTEGER, `serves` INTEGER, `jumps` INTEGER, `jumpVolume` TEXT, `swingVolume` TEXT, `notes` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL)");
        // Non-unique index on dateEpochDay, for per-day or range reads of observations.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_training_observations_dateEpochDay` ON `training_observations` (`dateEpochDay`)");
        // Each mixed session must point at an existing narrative log and is deleted with it. title
        // and dateEpochDay are required, and the other measures and text fields may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mixed_workout_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `narrativeLogId` INTEGER NOT NULL, `dateEpochDay` INTEGER NOT NULL, `title` TEXT NOT NULL, `durationMinutes` INTEGER, `intensity` INTEGER, `jumpVolume` TEXT, `swingVolume` TEXT, `summary` TEXT, `overallNotes` TEXT, `createdAtMillis` INTEGER NOT NULL, FOREIGN KEY(`narrativeLogId`) REFERENCES `narrative_logs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on narrativeLogId, so a narrative log produces at most one mixed workout session.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mixed_workout_sessions_narrativeLogId` ON `mixed_workout_sessions` (`narrativeLogId`)");
        // Non-unique index on dateEpochDay, for reading sessions by day.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mixed_workout_sessions_dateEpochDay` ON `mixed_workout_sessions` (`dateEpochDay`)");
        // Second level of the chain log → session → section → activity, where each level cascades
        // into the next. Deleting a log that owns one session with 3 sections and 10 activities
        // removes 1 + 3 + 10 = 14 rows besides the log itself.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mixed_workout_sections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `kind` TEXT NOT NULL, `label` TEXT NOT NULL, `notes` TEXT, FOREIGN KEY(`sessionId`) REFERENCES `mixed_workout_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the sessionId foreign-key column, used by the cascade and by loading one
        // session's sections.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mixed_workout_sections_sessionId` ON `mixed_workout_sections` (`sessionId`)");
        // Every measure is nullable, so an activity can fill only the fields that apply, for
        // example only distanceMeters, or only loadMinKg and loadMaxKg. The min and max columns
        // are independent, and the schema does not require min to be at most max.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mixed_workout_activities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionId` INTEGER NOT NULL, `activityKey` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `name` TEXT NOT NULL, `completion` TEXT NOT NULL, `sets` INTEGER, `reps` INTEGER, `countMin` INTEGER, `countMax` INTEGER, `distanceMeters` INTEGER, `loadMinKg` REAL, `loadMaxKg` REAL, `speed` TEXT, `boxHeightCm` REAL, `pain` INTEGER, `effort` INTEGER, `details` TEXT, FOREIGN KEY(`sectionId`) REFERENCES `mixed_workout_sections`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the sectionId foreign-key column, which onValidateSchema expects alongside the
        // unique composite index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mixed_workout_activities_sectionId` ON `mixed_workout_activities` (`sectionId`)");
        // Unique over (sectionId, activityKey). An activityKey may repeat across sections but not
        // within one section.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mixed_workout_activities_sectionId_activityKey` ON `mixed_workout_activities` (`sectionId`, `activityKey`)");
        // Each consideration must point at an existing narrative log through sourceNarrativeLogId
        // and is deleted with it. lastPresentedAtMillis may be NULL, and every other column is
        // required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `next_session_considerations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceNarrativeLogId` INTEGER NOT NULL, `text` TEXT NOT NULL, `targetFocus` TEXT NOT NULL, `targetSessionKind` TEXT NOT NULL, `status` TEXT NOT NULL, `lastPresentedAtMillis` INTEGER, `createdAtMillis` INTEGER NOT NULL, FOREIGN KEY(`sourceNarrativeLogId`) REFERENCES `narrative_logs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign-key column, used when a narrative log's delete cascades here.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_next_session_considerations_sourceNarrativeLogId` ON `next_session_considerations` (`sourceNarrativeLogId`)");
        // Composite index in the order status, targetFocus, targetSessionKind. Lookups that fix
        // status, or status and targetFocus, can use it, but a lookup on targetFocus alone cannot
        // use it as a prefix.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_next_session_considerations_status_targetFocus_targetSessionKind` ON `next_session_considerations` (`status`, `targetFocus`, `targetSessionKind`)");
        // Keyed by an id the writer supplies. uid, generation and deviceId are required, and
        // lastSyncAtMillis is the only column allowed to be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_sync_account` (`id` INTEGER NOT NULL, `uid` TEXT NOT NULL, `generation` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `lastSyncAtMillis` INTEGER, PRIMARY KEY(`id`))");
        // Keyed by the recordKey text. deleted and dirty are INTEGER columns, SQLite's usual way
        // to store booleans as 0 or 1, but the schema does not limit them to those values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_sync_records` (`recordKey` TEXT NOT NULL, `tableName` TEXT NOT NULL, `primaryKeyJson` TEXT NOT NULL, `payloadHash` TEXT NOT NULL, `baseRevision` INTEGER NOT NULL, `modifiedAtMillis` INTEGER NOT NULL, `modifiedByDevice` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `generation` INTEGER NOT NULL, PRIMARY KEY(`recordKey`))");
        // Non-unique index on tableName, for listing sync records of one table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cloud_sync_records_tableName` ON `cloud_sync_records` (`tableName`)");
        // Non-unique index on dirty, for finding records whose flag is set.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cloud_sync_records_dirty` ON `cloud_sync_records` (`dirty`)");
        // Non-unique index on generation, for selecting records of one generation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cloud_sync_records_generation` ON `cloud_sync_records` (`generation`)");
        // Unique over (tableName, primaryKeyJson). The same primaryKeyJson text may occur for
        // different tables but only once per table. The comparison is on exact text, so two JSON
        // strings that differ only in spacing or key order count as distinct.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cloud_sync_records_tableName_primaryKeyJson` ON `cloud_sync_records` (`tableName`, `primaryKeyJson`)");
        // room_master_table is not one of the entity tables. dropAllTables does not drop it,
        // clearAllTables does not empty it, and the InvalidationTracker does not watch it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id keeps a single identity row, so running this again
        // after a rebuild overwrites the hash instead of adding a second row. The literal must
        // match the first hash string given to RoomOpenHelper after the delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a24627403bf49b2b0e948dd6214b407')");
      }

      // RoomOpenHelper calls this when it rebuilds the schema instead of migrating it, and then
      // runs createAllTables. IF EXISTS lets it run on a file where some tables were never
      // created. SQLite drops each table's indexes along with it, so no DROP INDEX statements are
      // needed.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `readiness_checks`");
        db.execSQL("DROP TABLE IF EXISTS `practice_sessions`");
        db.execSQL("DROP TABLE IF EXISTS `rehab_sessions`");
        db.execSQL("DROP TABLE IF EXISTS `rehab_sets`");
        db.execSQL("DROP TABLE IF EXISTS `profile`");
        db.execSQL("DROP TABLE IF EXISTS `program_progress`");
        db.execSQL("DROP TABLE IF EXISTS `completed_sublevels`");
        db.execSQL("DROP TABLE IF EXISTS `program_selections`");
        db.execSQL("DROP TABLE IF EXISTS `custom_sublevels`");
        db.execSQL("DROP TABLE IF EXISTS `sublevel_template_overrides`");
        db.execSQL("DROP TABLE IF EXISTS `sublevel_template_sets`");
        db.execSQL("DROP TABLE IF EXISTS `my_workouts`");
        db.execSQL("DROP TABLE IF EXISTS `my_workout_sets`");
        db.execSQL("DROP TABLE IF EXISTS `rehab_workout_drafts`");
        db.execSQL("DROP TABLE IF EXISTS `rehab_workout_draft_sets`");
        db.execSQL("DROP TABLE IF EXISTS `library_exercises`");
        db.execSQL("DROP TABLE IF EXISTS `library_workouts`");
        db.execSQL("DROP TABLE IF EXISTS `library_workout_exercises`");
        db.execSQL("DROP TABLE IF EXISTS `library_programs`");
        db.execSQL("DROP TABLE IF EXISTS `library_program_workouts`");
        db.execSQL("DROP TABLE IF EXISTS `active_library_programs`");
        db.execSQL("DROP TABLE IF EXISTS `completed_library_program_steps`");
        db.execSQL("DROP TABLE IF EXISTS `readiness_drafts`");
        db.execSQL("DROP TABLE IF EXISTS `practice_drafts`");
        db.execSQL("DROP TABLE IF EXISTS `rehab_session_program_sources`");
        db.execSQL("DROP TABLE IF EXISTS `rehab_draft_program_sources`");
        db.execSQL("DROP TABLE IF EXISTS `narrative_logs`");
        db.execSQL("DROP TABLE IF EXISTS `extraction_drafts`");
        db.execSQL("DROP TABLE IF EXISTS `narrative_record_links`");
        db.execSQL("DROP TABLE IF EXISTS `functional_test_definitions`");
        db.execSQL("DROP TABLE IF EXISTS `functional_test_results`");
        db.execSQL("DROP TABLE IF EXISTS `symptom_logs`");
        db.execSQL("DROP TABLE IF EXISTS `practice_counts`");
        db.execSQL("DROP TABLE IF EXISTS `training_observations`");
        db.execSQL("DROP TABLE IF EXISTS `mixed_workout_sessions`");
        db.execSQL("DROP TABLE IF EXISTS `mixed_workout_sections`");
        db.execSQL("DROP TABLE IF EXISTS `mixed_workout_activities`");
        db.execSQL("DROP TABLE IF EXISTS `next_session_considerations`");
        db.execSQL("DROP TABLE IF EXISTS `cloud_sync_account`");
        db.execSQL("DROP TABLE IF EXISTS `cloud_sync_records`");
        // mCallbacks is read once into a local. It can be null when no callbacks were registered
        // on the builder, in which case the notification loop is skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each registered callback is told, in list order, that the stored data was discarded.
            // This happens only after every DROP above has completed.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once on a new file, after createAllTables. It only forwards the event to the
      // builder's callbacks, and because the tables already exist at that point, a callback may
      // insert starting rows.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open of the file, after any create or migration step has finished.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open connection in RoomDatabase's field first, so that code reached from the
        // steps below works with an already open database.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up invalidation tracking on this connection before any callback runs, so writes
        // made by an onOpen callback are already seen by observers of the listed tables.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any Migration executes. DBUtil removes FTS sync triggers so that migrations
      // run without them.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is done after migrations. Validation of the migrated schema is handled through
      // onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table in turn, reads the actual one from the file,
      // and returns at the first table that differs, without examining later tables in that call.
      // RoomOpenHelper treats a false result as fatal and reports its message. Success is returned
      // only when all forty tables match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The Column arguments are name, type affinity, notNull, primary-key position (0 means not
        // in the key, 1 means the first key column), expected default value and origin. The map's
        // initial capacity of 9 equals the column count but is only a sizing hint.
        final HashMap<String, TableInfo.Column> _columnsReadinessChecks = new HashMap<String, TableInfo.Column>(9);
        _columnsReadinessChecks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessChecks.put("dateEpochDay", new TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessChecks.put("practiceSessionId", new TableInfo.Column("practiceSessionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessChecks.put("rehabSessionId", new TableInfo.Column("rehabSessionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessChecks.put("restingPain", new TableInfo.Column("restingPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessChecks.put("kneeStairPain", new TableInfo.Column("kneeStairPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessChecks.put("shoulderFlexionPain", new TableInfo.Column("shoulderFlexionPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessChecks.put("shoulderExternalRotationPain", new TableInfo.Column("shoulderExternalRotationPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessChecks.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the table in the file must have none either. An
        // index created on readiness_checks by hand would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadinessChecks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadinessChecks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadinessChecks = new TableInfo("readiness_checks", _columnsReadinessChecks, _foreignKeysReadinessChecks, _indicesReadinessChecks);
        // TableInfo.read inspects the file's column, foreign-key and index lists for this name. A
        // table missing from the file yields a description with no columns, which then fails the
        // comparison.
        final TableInfo _existingReadinessChecks = TableInfo.read(db, "readiness_checks");
        if (!_infoReadinessChecks.equals(_existingReadinessChecks)) {
          // The message combines the table name and entity class with the expected and found
          // descriptions, so a log of the failure shows which column, key or index differs.
          return new RoomOpenHelper.ValidationResult(false, "readiness_checks(com.fentato.data.entity.ReadinessCheckEntity).\n"
                  + " Expected:\n" + _infoReadinessChecks + "\n"
                  + " Found:\n" + _existingReadinessChecks);
        }
        // All twelve columns are expected with notNull true, and only id has key position 1,
        // matching the DDL. Making notes nullable in one place but not the other would fail here.
        final HashMap<String, TableInfo.Column> _columnsPracticeSessions = new HashMap<String, TableInfo.Column>(12);
        _columnsPracticeSessions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeSessions.put("dateEpochDay", new TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeSessions.put("durationMinutes", new TableInfo.Column("durationMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeSessions.put("intensity", new TableInfo.Column("intensity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeSessions.put("volumeBucket", new TableInfo.Column("volumeBucket", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeSessions.put("jumpVolume", new TableInfo.Column("jumpVolume", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeSessions.put("swingVolume", new TableInfo.Column("swingVolume", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeSessions.put("courtType", new TableInfo.Column("courtType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeSessions.put("sessionLoad", new TableInfo.Column("sessionLoad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeSessions.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeSessions.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeSessions.put("endedAtMillis", new TableInfo.Column("endedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPracticeSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPracticeSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPracticeSessions = new TableInfo("practice_sessions", _columnsPracticeSessions, _foreignKeysPracticeSessions, _indicesPracticeSessions);
        final TableInfo _existingPracticeSessions = TableInfo.read(db, "practice_sessions");
        if (!_infoPracticeSessions.equals(_existingPracticeSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "practice_sessions(com.fentato.data.entity.PracticeSessionEntity).\n"
                  + " Expected:\n" + _infoPracticeSessions + "\n"
                  + " Found:\n" + _existingPracticeSessions);
        }
        // Exactly the four source* columns are expected with notNull false. The foreign-key set
        // stays empty because the DDL declares no REFERENCES clause for them.
        final HashMap<String, TableInfo.Column> _columnsRehabSessions = new HashMap<String, TableInfo.Column>(13);
        _columnsRehabSessions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("dateEpochDay", new TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("tournamentMode", new TableInfo.Column("tournamentMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("sourceSublevelId", new TableInfo.Column("sourceSublevelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("sourceWorkoutId", new TableInfo.Column("sourceWorkoutId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("sourceProgramId", new TableInfo.Column("sourceProgramId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("sourceProgramWorkoutRowId", new TableInfo.Column("sourceProgramWorkoutRowId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("startedAtMillis", new TableInfo.Column("startedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("endedAtMillis", new TableInfo.Column("endedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessions.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRehabSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRehabSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRehabSessions = new TableInfo("rehab_sessions", _columnsRehabSessions, _foreignKeysRehabSessions, _indicesRehabSessions);
        final TableInfo _existingRehabSessions = TableInfo.read(db, "rehab_sessions");
        if (!_infoRehabSessions.equals(_existingRehabSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "rehab_sessions(com.fentato.data.entity.RehabSessionEntity).\n"
                  + " Expected:\n" + _infoRehabSessions + "\n"
                  + " Found:\n" + _existingRehabSessions);
        }
        // Seventeen columns, with holdSeconds and loadValue the two expected as nullable, matching
        // the DDL's NOT NULL omissions.
        final HashMap<String, TableInfo.Column> _columnsRehabSets = new HashMap<String, TableInfo.Column>(17);
        _columnsRehabSets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("exerciseName", new TableInfo.Column("exerciseName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("setCount", new TableInfo.Column("setCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("reps", new TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("holdSeconds", new TableInfo.Column("holdSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("tempo", new TableInfo.Column("tempo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("side", new TableInfo.Column("side", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("peakPain", new TableInfo.Column("peakPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("effort", new TableInfo.Column("effort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("exerciseOrder", new TableInfo.Column("exerciseOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("setOrder", new TableInfo.Column("setOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("loadValue", new TableInfo.Column("loadValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("loadUnit", new TableInfo.Column("loadUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSets.put("loadFocus", new TableInfo.Column("loadFocus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRehabSets = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are parent table, onDelete, onUpdate, child columns and parent
        // columns. "CASCADE", "NO ACTION" therefore stands for ON DELETE CASCADE and ON UPDATE NO
        // ACTION, even though the DDL writes the two clauses in the opposite order.
        _foreignKeysRehabSets.add(new TableInfo.ForeignKey("rehab_sessions", "CASCADE", "NO ACTION", Arrays.asList("sessionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRehabSets = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, unique flag, columns and sort orders. false matches the
        // plain CREATE INDEX, and ASC matches the DDL, which gives no direction and so defaults to
        // ascending.
        _indicesRehabSets.add(new TableInfo.Index("index_rehab_sets_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
        final TableInfo _infoRehabSets = new TableInfo("rehab_sets", _columnsRehabSets, _foreignKeysRehabSets, _indicesRehabSets);
        final TableInfo _existingRehabSets = TableInfo.read(db, "rehab_sets");
        if (!_infoRehabSets.equals(_existingRehabSets)) {
          return new RoomOpenHelper.ValidationResult(false, "rehab_sets(com.fentato.data.entity.RehabSetEntity).\n"
                  + " Expected:\n" + _infoRehabSets + "\n"
                  + " Found:\n" + _existingRehabSets);
        }
        // nextCompetitionEpochDay is the only column expected with notNull false. id is INTEGER at
        // key position 1.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(11);
        _columnsProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("injuryFocus", new TableInfo.Column("injuryFocus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("coachName", new TableInfo.Column("coachName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("tournamentMode", new TableInfo.Column("tournamentMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("nextCompetitionEpochDay", new TableInfo.Column("nextCompetitionEpochDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("customPlanNotes", new TableInfo.Column("customPlanNotes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("remindersEnabled", new TableInfo.Column("remindersEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("reminderWeekdaysMask", new TableInfo.Column("reminderWeekdaysMask", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("reminderTimeMinutes", new TableInfo.Column("reminderTimeMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("planMode", new TableInfo.Column("planMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("rehabPhase", new TableInfo.Column("rehabPhase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfile = new TableInfo("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(db, "profile");
        if (!_infoProfile.equals(_existingProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "profile(com.fentato.data.entity.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // Here the key is the TEXT column focus at position 1, and there is no id column at all.
        final HashMap<String, TableInfo.Column> _columnsProgramProgress = new HashMap<String, TableInfo.Column>(3);
        _columnsProgramProgress.put("focus", new TableInfo.Column("focus", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgramProgress.put("activeSublevelId", new TableInfo.Column("activeSublevelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgramProgress.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgramProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgramProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProgramProgress = new TableInfo("program_progress", _columnsProgramProgress, _foreignKeysProgramProgress, _indicesProgramProgress);
        final TableInfo _existingProgramProgress = TableInfo.read(db, "program_progress");
        if (!_infoProgramProgress.equals(_existingProgramProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "program_progress(com.fentato.data.entity.ProgramProgressEntity).\n"
                  + " Expected:\n" + _infoProgramProgress + "\n"
                  + " Found:\n" + _existingProgramProgress);
        }
        // The index's unique flag is true and must match CREATE UNIQUE INDEX. A plain index with
        // the same name and columns would not compare equal.
        final HashMap<String, TableInfo.Column> _columnsCompletedSublevels = new HashMap<String, TableInfo.Column>(4);
        _columnsCompletedSublevels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedSublevels.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedSublevels.put("sublevelId", new TableInfo.Column("sublevelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedSublevels.put("completedAtMillis", new TableInfo.Column("completedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompletedSublevels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompletedSublevels = new HashSet<TableInfo.Index>(1);
        _indicesCompletedSublevels.add(new TableInfo.Index("index_completed_sublevels_focus_sublevelId", true, Arrays.asList("focus", "sublevelId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCompletedSublevels = new TableInfo("completed_sublevels", _columnsCompletedSublevels, _foreignKeysCompletedSublevels, _indicesCompletedSublevels);
        final TableInfo _existingCompletedSublevels = TableInfo.read(db, "completed_sublevels");
        if (!_infoCompletedSublevels.equals(_existingCompletedSublevels)) {
          return new RoomOpenHelper.ValidationResult(false, "completed_sublevels(com.fentato.data.entity.CompletedSublevelEntity).\n"
                  + " Expected:\n" + _infoCompletedSublevels + "\n"
                  + " Found:\n" + _existingCompletedSublevels);
        }
        // Same shape as program_progress: focus at key position 1 plus two required columns.
        final HashMap<String, TableInfo.Column> _columnsProgramSelections = new HashMap<String, TableInfo.Column>(3);
        _columnsProgramSelections.put("focus", new TableInfo.Column("focus", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgramSelections.put("programType", new TableInfo.Column("programType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgramSelections.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgramSelections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgramSelections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProgramSelections = new TableInfo("program_selections", _columnsProgramSelections, _foreignKeysProgramSelections, _indicesProgramSelections);
        final TableInfo _existingProgramSelections = TableInfo.read(db, "program_selections");
        if (!_infoProgramSelections.equals(_existingProgramSelections)) {
          return new RoomOpenHelper.ValidationResult(false, "program_selections(com.fentato.data.entity.ProgramSelectionEntity).\n"
                  + " Expected:\n" + _infoProgramSelections + "\n"
                  + " Found:\n" + _existingProgramSelections);
        }
        // sublevelId is the TEXT key at position 1. The unique composite index on (focus,
        // levelNumber) is expected with both columns ascending, in that order.
        final HashMap<String, TableInfo.Column> _columnsCustomSublevels = new HashMap<String, TableInfo.Column>(10);
        _columnsCustomSublevels.put("sublevelId", new TableInfo.Column("sublevelId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomSublevels.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomSublevels.put("levelNumber", new TableInfo.Column("levelNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomSublevels.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomSublevels.put("groupTitle", new TableInfo.Column("groupTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomSublevels.put("groupOrder", new TableInfo.Column("groupOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomSublevels.put("frequency", new TableInfo.Column("frequency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomSublevels.put("criteria", new TableInfo.Column("criteria", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomSublevels.put("guidance", new TableInfo.Column("guidance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomSublevels.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomSublevels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomSublevels = new HashSet<TableInfo.Index>(1);
        _indicesCustomSublevels.add(new TableInfo.Index("index_custom_sublevels_focus_levelNumber", true, Arrays.asList("focus", "levelNumber"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCustomSublevels = new TableInfo("custom_sublevels", _columnsCustomSublevels, _foreignKeysCustomSublevels, _indicesCustomSublevels);
        final TableInfo _existingCustomSublevels = TableInfo.read(db, "custom_sublevels");
        if (!_infoCustomSublevels.equals(_existingCustomSublevels)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_sublevels(com.fentato.data.entity.CustomSublevelEntity).\n"
                  + " Expected:\n" + _infoCustomSublevels + "\n"
                  + " Found:\n" + _existingCustomSublevels);
        }
        // Three required columns, with the sublevelId text at key position 1. It has no foreign
        // keys and no indexes.
        final HashMap<String, TableInfo.Column> _columnsSublevelTemplateOverrides = new HashMap<String, TableInfo.Column>(3);
        _columnsSublevelTemplateOverrides.put("sublevelId", new TableInfo.Column("sublevelId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateOverrides.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateOverrides.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSublevelTemplateOverrides = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSublevelTemplateOverrides = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSublevelTemplateOverrides = new TableInfo("sublevel_template_overrides", _columnsSublevelTemplateOverrides, _foreignKeysSublevelTemplateOverrides, _indicesSublevelTemplateOverrides);
        final TableInfo _existingSublevelTemplateOverrides = TableInfo.read(db, "sublevel_template_overrides");
        if (!_infoSublevelTemplateOverrides.equals(_existingSublevelTemplateOverrides)) {
          return new RoomOpenHelper.ValidationResult(false, "sublevel_template_overrides(com.fentato.data.entity.SublevelTemplateOverrideEntity).\n"
                  + " Expected:\n" + _infoSublevelTemplateOverrides + "\n"
                  + " Found:\n" + _existingSublevelTemplateOverrides);
        }
        // Fourteen columns, of which holdSeconds alone is nullable. The foreign key below
        // references sublevelId in the parent rather than an id column.
        final HashMap<String, TableInfo.Column> _columnsSublevelTemplateSets = new HashMap<String, TableInfo.Column>(14);
        _columnsSublevelTemplateSets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("sublevelId", new TableInfo.Column("sublevelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("exerciseName", new TableInfo.Column("exerciseName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("setCount", new TableInfo.Column("setCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("reps", new TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("holdSeconds", new TableInfo.Column("holdSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("tempo", new TableInfo.Column("tempo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("side", new TableInfo.Column("side", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("peakPain", new TableInfo.Column("peakPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("effort", new TableInfo.Column("effort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSublevelTemplateSets.put("loadFocus", new TableInfo.Column("loadFocus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSublevelTemplateSets = new HashSet<TableInfo.ForeignKey>(1);
        // The parent column is sublevelId, not id. If the override table's key column were
        // renamed, this entry and the DDL's REFERENCES clause would both have to change.
        _foreignKeysSublevelTemplateSets.add(new TableInfo.ForeignKey("sublevel_template_overrides", "CASCADE", "NO ACTION", Arrays.asList("sublevelId"), Arrays.asList("sublevelId")));
        final HashSet<TableInfo.Index> _indicesSublevelTemplateSets = new HashSet<TableInfo.Index>(1);
        _indicesSublevelTemplateSets.add(new TableInfo.Index("index_sublevel_template_sets_sublevelId", false, Arrays.asList("sublevelId"), Arrays.asList("ASC")));
        final TableInfo _infoSublevelTemplateSets = new TableInfo("sublevel_template_sets", _columnsSublevelTemplateSets, _foreignKeysSublevelTemplateSets, _indicesSublevelTemplateSets);
        final TableInfo _existingSublevelTemplateSets = TableInfo.read(db, "sublevel_template_sets");
        if (!_infoSublevelTemplateSets.equals(_existingSublevelTemplateSets)) {
          return new RoomOpenHelper.ValidationResult(false, "sublevel_template_sets(com.fentato.data.entity.SublevelTemplateSetEntity).\n"
                  + " Expected:\n" + _infoSublevelTemplateSets + "\n"
                  + " Found:\n" + _existingSublevelTemplateSets);
        }
        // Six required columns, with id at key position 1 and no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsMyWorkouts = new HashMap<String, TableInfo.Column>(6);
        _columnsMyWorkouts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkouts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkouts.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkouts.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkouts.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkouts.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyWorkouts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyWorkouts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyWorkouts = new TableInfo("my_workouts", _columnsMyWorkouts, _foreignKeysMyWorkouts, _indicesMyWorkouts);
        final TableInfo _existingMyWorkouts = TableInfo.read(db, "my_workouts");
        if (!_infoMyWorkouts.equals(_existingMyWorkouts)) {
          return new RoomOpenHelper.ValidationResult(false, "my_workouts(com.fentato.data.entity.MyWorkoutEntity).\n"
                  + " Expected:\n" + _infoMyWorkouts + "\n"
                  + " Found:\n" + _existingMyWorkouts);
        }
        // Same column set as sublevel_template_sets except that workoutId replaces sublevelId as
        // an INTEGER, and it references my_workouts.id.
        final HashMap<String, TableInfo.Column> _columnsMyWorkoutSets = new HashMap<String, TableInfo.Column>(14);
        _columnsMyWorkoutSets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("workoutId", new TableInfo.Column("workoutId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("exerciseName", new TableInfo.Column("exerciseName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("setCount", new TableInfo.Column("setCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("reps", new TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("holdSeconds", new TableInfo.Column("holdSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("tempo", new TableInfo.Column("tempo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("side", new TableInfo.Column("side", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("peakPain", new TableInfo.Column("peakPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("effort", new TableInfo.Column("effort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkoutSets.put("loadFocus", new TableInfo.Column("loadFocus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyWorkoutSets = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMyWorkoutSets.add(new TableInfo.ForeignKey("my_workouts", "CASCADE", "NO ACTION", Arrays.asList("workoutId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMyWorkoutSets = new HashSet<TableInfo.Index>(1);
        _indicesMyWorkoutSets.add(new TableInfo.Index("index_my_workout_sets_workoutId", false, Arrays.asList("workoutId"), Arrays.asList("ASC")));
        final TableInfo _infoMyWorkoutSets = new TableInfo("my_workout_sets", _columnsMyWorkoutSets, _foreignKeysMyWorkoutSets, _indicesMyWorkoutSets);
        final TableInfo _existingMyWorkoutSets = TableInfo.read(db, "my_workout_sets");
        if (!_infoMyWorkoutSets.equals(_existingMyWorkoutSets)) {
          return new RoomOpenHelper.ValidationResult(false, "my_workout_sets(com.fentato.data.entity.MyWorkoutSetEntity).\n"
                  + " Expected:\n" + _infoMyWorkoutSets + "\n"
                  + " Found:\n" + _existingMyWorkoutSets);
        }
        // Two non-unique indexes are expected. The set is unordered, so the order in which they
        // are added does not matter, but both names and columns must be present in the file.
        final HashMap<String, TableInfo.Column> _columnsRehabWorkoutDrafts = new HashMap<String, TableInfo.Column>(14);
        _columnsRehabWorkoutDrafts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("sourceWorkoutId", new TableInfo.Column("sourceWorkoutId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("sourceSublevelId", new TableInfo.Column("sourceSublevelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("sourceProgramId", new TableInfo.Column("sourceProgramId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("sourceProgramWorkoutRowId", new TableInfo.Column("sourceProgramWorkoutRowId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("currentStepIndex", new TableInfo.Column("currentStepIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("currentExerciseIndex", new TableInfo.Column("currentExerciseIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("sessionPain", new TableInfo.Column("sessionPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDrafts.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRehabWorkoutDrafts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRehabWorkoutDrafts = new HashSet<TableInfo.Index>(2);
        _indicesRehabWorkoutDrafts.add(new TableInfo.Index("index_rehab_workout_drafts_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesRehabWorkoutDrafts.add(new TableInfo.Index("index_rehab_workout_drafts_updatedAtMillis", false, Arrays.asList("updatedAtMillis"), Arrays.asList("ASC")));
        final TableInfo _infoRehabWorkoutDrafts = new TableInfo("rehab_workout_drafts", _columnsRehabWorkoutDrafts, _foreignKeysRehabWorkoutDrafts, _indicesRehabWorkoutDrafts);
        final TableInfo _existingRehabWorkoutDrafts = TableInfo.read(db, "rehab_workout_drafts");
        if (!_infoRehabWorkoutDrafts.equals(_existingRehabWorkoutDrafts)) {
          return new RoomOpenHelper.ValidationResult(false, "rehab_workout_drafts(com.fentato.data.entity.RehabWorkoutDraftEntity).\n"
                  + " Expected:\n" + _infoRehabWorkoutDrafts + "\n"
                  + " Found:\n" + _existingRehabWorkoutDrafts);
        }
        // Fourteen columns, with loadValue the only one expected as nullable. The single foreign
        // key cascades from rehab_workout_drafts.
        final HashMap<String, TableInfo.Column> _columnsRehabWorkoutDraftSets = new HashMap<String, TableInfo.Column>(14);
        _columnsRehabWorkoutDraftSets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("draftId", new TableInfo.Column("draftId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("exerciseOrder", new TableInfo.Column("exerciseOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("setOrder", new TableInfo.Column("setOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("exerciseName", new TableInfo.Column("exerciseName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("reps", new TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("loadValue", new TableInfo.Column("loadValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("loadUnit", new TableInfo.Column("loadUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("side", new TableInfo.Column("side", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("tempo", new TableInfo.Column("tempo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("peakPain", new TableInfo.Column("peakPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("effort", new TableInfo.Column("effort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabWorkoutDraftSets.put("loadFocus", new TableInfo.Column("loadFocus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRehabWorkoutDraftSets = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRehabWorkoutDraftSets.add(new TableInfo.ForeignKey("rehab_workout_drafts", "CASCADE", "NO ACTION", Arrays.asList("draftId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRehabWorkoutDraftSets = new HashSet<TableInfo.Index>(1);
        _indicesRehabWorkoutDraftSets.add(new TableInfo.Index("index_rehab_workout_draft_sets_draftId", false, Arrays.asList("draftId"), Arrays.asList("ASC")));
        final TableInfo _infoRehabWorkoutDraftSets = new TableInfo("rehab_workout_draft_sets", _columnsRehabWorkoutDraftSets, _foreignKeysRehabWorkoutDraftSets, _indicesRehabWorkoutDraftSets);
        final TableInfo _existingRehabWorkoutDraftSets = TableInfo.read(db, "rehab_workout_draft_sets");
        if (!_infoRehabWorkoutDraftSets.equals(_existingRehabWorkoutDraftSets)) {
          return new RoomOpenHelper.ValidationResult(false, "rehab_workout_draft_sets(com.fentato.data.entity.RehabWorkoutDraftSetEntity).\n"
                  + " Expected:\n" + _infoRehabWorkoutDraftSets + "\n"
                  + " Found:\n" + _existingRehabWorkoutDraftSets);
        }
        // defaultHoldSeconds is the only nullable column. The unique index lists normalizedName
        // before focus, and that column order is part of the comparison.
        final HashMap<String, TableInfo.Column> _columnsLibraryExercises = new HashMap<String, TableInfo.Column>(14);
        _columnsLibraryExercises.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("normalizedName", new TableInfo.Column("normalizedName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("defaultWeight", new TableInfo.Column("defaultWeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("defaultSetCount", new TableInfo.Column("defaultSetCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("defaultReps", new TableInfo.Column("defaultReps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("defaultHoldSeconds", new TableInfo.Column("defaultHoldSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("defaultTempo", new TableInfo.Column("defaultTempo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("defaultSide", new TableInfo.Column("defaultSide", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryExercises.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryExercises = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryExercises = new HashSet<TableInfo.Index>(1);
        _indicesLibraryExercises.add(new TableInfo.Index("index_library_exercises_normalizedName_focus", true, Arrays.asList("normalizedName", "focus"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoLibraryExercises = new TableInfo("library_exercises", _columnsLibraryExercises, _foreignKeysLibraryExercises, _indicesLibraryExercises);
        final TableInfo _existingLibraryExercises = TableInfo.read(db, "library_exercises");
        if (!_infoLibraryExercises.equals(_existingLibraryExercises)) {
          return new RoomOpenHelper.ValidationResult(false, "library_exercises(com.fentato.data.entity.LibraryExerciseEntity).\n"
                  + " Expected:\n" + _infoLibraryExercises + "\n"
                  + " Found:\n" + _existingLibraryExercises);
        }
        // Seven required columns, plus the unique index on (normalizedTitle, focus).
        final HashMap<String, TableInfo.Column> _columnsLibraryWorkouts = new HashMap<String, TableInfo.Column>(7);
        _columnsLibraryWorkouts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkouts.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkouts.put("normalizedTitle", new TableInfo.Column("normalizedTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkouts.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkouts.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkouts.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkouts.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryWorkouts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryWorkouts = new HashSet<TableInfo.Index>(1);
        _indicesLibraryWorkouts.add(new TableInfo.Index("index_library_workouts_normalizedTitle_focus", true, Arrays.asList("normalizedTitle", "focus"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoLibraryWorkouts = new TableInfo("library_workouts", _columnsLibraryWorkouts, _foreignKeysLibraryWorkouts, _indicesLibraryWorkouts);
        final TableInfo _existingLibraryWorkouts = TableInfo.read(db, "library_workouts");
        if (!_infoLibraryWorkouts.equals(_existingLibraryWorkouts)) {
          return new RoomOpenHelper.ValidationResult(false, "library_workouts(com.fentato.data.entity.LibraryWorkoutEntity).\n"
                  + " Expected:\n" + _infoLibraryWorkouts + "\n"
                  + " Found:\n" + _existingLibraryWorkouts);
        }
        // Twelve columns, with holdSeconds nullable. Two foreign keys and two single-column
        // indexes are expected.
        final HashMap<String, TableInfo.Column> _columnsLibraryWorkoutExercises = new HashMap<String, TableInfo.Column>(12);
        _columnsLibraryWorkoutExercises.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkoutExercises.put("workoutId", new TableInfo.Column("workoutId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkoutExercises.put("exerciseId", new TableInfo.Column("exerciseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkoutExercises.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkoutExercises.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkoutExercises.put("setCount", new TableInfo.Column("setCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkoutExercises.put("reps", new TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkoutExercises.put("holdSeconds", new TableInfo.Column("holdSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkoutExercises.put("tempo", new TableInfo.Column("tempo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkoutExercises.put("side", new TableInfo.Column("side", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkoutExercises.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryWorkoutExercises.put("loadFocus", new TableInfo.Column("loadFocus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryWorkoutExercises = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysLibraryWorkoutExercises.add(new TableInfo.ForeignKey("library_workouts", "CASCADE", "NO ACTION", Arrays.asList("workoutId"), Arrays.asList("id")));
        // onDelete is "RESTRICT" for the exercise reference, unlike the cascading workout
        // reference on the line above. Changing either rule requires matching edits to the DDL and
        // here.
        _foreignKeysLibraryWorkoutExercises.add(new TableInfo.ForeignKey("library_exercises", "RESTRICT", "NO ACTION", Arrays.asList("exerciseId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLibraryWorkoutExercises = new HashSet<TableInfo.Index>(2);
        _indicesLibraryWorkoutExercises.add(new TableInfo.Index("index_library_workout_exercises_workoutId", false, Arrays.asList("workoutId"), Arrays.asList("ASC")));
        _indicesLibraryWorkoutExercises.add(new TableInfo.Index("index_library_workout_exercises_exerciseId", false, Arrays.asList("exerciseId"), Arrays.asList("ASC")));
        final TableInfo _infoLibraryWorkoutExercises = new TableInfo("library_workout_exercises", _columnsLibraryWorkoutExercises, _foreignKeysLibraryWorkoutExercises, _indicesLibraryWorkoutExercises);
        final TableInfo _existingLibraryWorkoutExercises = TableInfo.read(db, "library_workout_exercises");
        if (!_infoLibraryWorkoutExercises.equals(_existingLibraryWorkoutExercises)) {
          return new RoomOpenHelper.ValidationResult(false, "library_workout_exercises(com.fentato.data.entity.LibraryWorkoutExerciseEntity).\n"
                  + " Expected:\n" + _infoLibraryWorkoutExercises + "\n"
                  + " Found:\n" + _existingLibraryWorkoutExercises);
        }
        // durationWeeks is expected as a required INTEGER. The unique index mirrors the one on
        // library_workouts.
        final HashMap<String, TableInfo.Column> _columnsLibraryPrograms = new HashMap<String, TableInfo.Column>(8);
        _columnsLibraryPrograms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryPrograms.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryPrograms.put("normalizedTitle", new TableInfo.Column("normalizedTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryPrograms.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryPrograms.put("durationWeeks", new TableInfo.Column("durationWeeks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryPrograms.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryPrograms.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryPrograms.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryPrograms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryPrograms = new HashSet<TableInfo.Index>(1);
        _indicesLibraryPrograms.add(new TableInfo.Index("index_library_programs_normalizedTitle_focus", true, Arrays.asList("normalizedTitle", "focus"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoLibraryPrograms = new TableInfo("library_programs", _columnsLibraryPrograms, _foreignKeysLibraryPrograms, _indicesLibraryPrograms);
        final TableInfo _existingLibraryPrograms = TableInfo.read(db, "library_programs");
        if (!_infoLibraryPrograms.equals(_existingLibraryPrograms)) {
          return new RoomOpenHelper.ValidationResult(false, "library_programs(com.fentato.data.entity.LibraryProgramEntity).\n"
                  + " Expected:\n" + _infoLibraryPrograms + "\n"
                  + " Found:\n" + _existingLibraryPrograms);
        }
        // Five required columns. Both foreign keys are expected: CASCADE from library_programs and
        // RESTRICT from library_workouts.
        final HashMap<String, TableInfo.Column> _columnsLibraryProgramWorkouts = new HashMap<String, TableInfo.Column>(5);
        _columnsLibraryProgramWorkouts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryProgramWorkouts.put("programId", new TableInfo.Column("programId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryProgramWorkouts.put("workoutId", new TableInfo.Column("workoutId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryProgramWorkouts.put("weekNumber", new TableInfo.Column("weekNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryProgramWorkouts.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryProgramWorkouts = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysLibraryProgramWorkouts.add(new TableInfo.ForeignKey("library_programs", "CASCADE", "NO ACTION", Arrays.asList("programId"), Arrays.asList("id")));
        _foreignKeysLibraryProgramWorkouts.add(new TableInfo.ForeignKey("library_workouts", "RESTRICT", "NO ACTION", Arrays.asList("workoutId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLibraryProgramWorkouts = new HashSet<TableInfo.Index>(2);
        _indicesLibraryProgramWorkouts.add(new TableInfo.Index("index_library_program_workouts_programId", false, Arrays.asList("programId"), Arrays.asList("ASC")));
        _indicesLibraryProgramWorkouts.add(new TableInfo.Index("index_library_program_workouts_workoutId", false, Arrays.asList("workoutId"), Arrays.asList("ASC")));
        final TableInfo _infoLibraryProgramWorkouts = new TableInfo("library_program_workouts", _columnsLibraryProgramWorkouts, _foreignKeysLibraryProgramWorkouts, _indicesLibraryProgramWorkouts);
        final TableInfo _existingLibraryProgramWorkouts = TableInfo.read(db, "library_program_workouts");
        if (!_infoLibraryProgramWorkouts.equals(_existingLibraryProgramWorkouts)) {
          return new RoomOpenHelper.ValidationResult(false, "library_program_workouts(com.fentato.data.entity.LibraryProgramWorkoutEntity).\n"
                  + " Expected:\n" + _infoLibraryProgramWorkouts + "\n"
                  + " Found:\n" + _existingLibraryProgramWorkouts);
        }
        // focus is the TEXT key at position 1. Both foreign keys cascade, and each has its own
        // single-column index.
        final HashMap<String, TableInfo.Column> _columnsActiveLibraryPrograms = new HashMap<String, TableInfo.Column>(6);
        _columnsActiveLibraryPrograms.put("focus", new TableInfo.Column("focus", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveLibraryPrograms.put("programId", new TableInfo.Column("programId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveLibraryPrograms.put("activeProgramWorkoutRowId", new TableInfo.Column("activeProgramWorkoutRowId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveLibraryPrograms.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveLibraryPrograms.put("startedAtMillis", new TableInfo.Column("startedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveLibraryPrograms.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActiveLibraryPrograms = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysActiveLibraryPrograms.add(new TableInfo.ForeignKey("library_programs", "CASCADE", "NO ACTION", Arrays.asList("programId"), Arrays.asList("id")));
        _foreignKeysActiveLibraryPrograms.add(new TableInfo.ForeignKey("library_program_workouts", "CASCADE", "NO ACTION", Arrays.asList("activeProgramWorkoutRowId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesActiveLibraryPrograms = new HashSet<TableInfo.Index>(2);
        _indicesActiveLibraryPrograms.add(new TableInfo.Index("index_active_library_programs_programId", false, Arrays.asList("programId"), Arrays.asList("ASC")));
        _indicesActiveLibraryPrograms.add(new TableInfo.Index("index_active_library_programs_activeProgramWorkoutRowId", false, Arrays.asList("activeProgramWorkoutRowId"), Arrays.asList("ASC")));
        final TableInfo _infoActiveLibraryPrograms = new TableInfo("active_library_programs", _columnsActiveLibraryPrograms, _foreignKeysActiveLibraryPrograms, _indicesActiveLibraryPrograms);
        final TableInfo _existingActiveLibraryPrograms = TableInfo.read(db, "active_library_programs");
        if (!_infoActiveLibraryPrograms.equals(_existingActiveLibraryPrograms)) {
          return new RoomOpenHelper.ValidationResult(false, "active_library_programs(com.fentato.data.entity.ActiveLibraryProgramEntity).\n"
                  + " Expected:\n" + _infoActiveLibraryPrograms + "\n"
                  + " Found:\n" + _existingActiveLibraryPrograms);
        }
        // Five required columns, two cascading foreign keys, and three indexes, of which only the
        // three-column one is unique.
        final HashMap<String, TableInfo.Column> _columnsCompletedLibraryProgramSteps = new HashMap<String, TableInfo.Column>(5);
        _columnsCompletedLibraryProgramSteps.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedLibraryProgramSteps.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedLibraryProgramSteps.put("programId", new TableInfo.Column("programId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedLibraryProgramSteps.put("programWorkoutRowId", new TableInfo.Column("programWorkoutRowId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedLibraryProgramSteps.put("completedAtMillis", new TableInfo.Column("completedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompletedLibraryProgramSteps = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCompletedLibraryProgramSteps.add(new TableInfo.ForeignKey("library_programs", "CASCADE", "NO ACTION", Arrays.asList("programId"), Arrays.asList("id")));
        _foreignKeysCompletedLibraryProgramSteps.add(new TableInfo.ForeignKey("library_program_workouts", "CASCADE", "NO ACTION", Arrays.asList("programWorkoutRowId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCompletedLibraryProgramSteps = new HashSet<TableInfo.Index>(3);
        _indicesCompletedLibraryProgramSteps.add(new TableInfo.Index("index_completed_library_program_steps_programId", false, Arrays.asList("programId"), Arrays.asList("ASC")));
        _indicesCompletedLibraryProgramSteps.add(new TableInfo.Index("index_completed_library_program_steps_programWorkoutRowId", false, Arrays.asList("programWorkoutRowId"), Arrays.asList("ASC")));
        // The unique three-column index must list focus, programId and programWorkoutRowId in this
        // order, matching CREATE UNIQUE INDEX.
        _indicesCompletedLibraryProgramSteps.add(new TableInfo.Index("index_completed_library_program_steps_focus_programId_programWorkoutRowId", true, Arrays.asList("focus", "programId", "programWorkoutRowId"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoCompletedLibraryProgramSteps = new TableInfo("completed_library_program_steps", _columnsCompletedLibraryProgramSteps, _foreignKeysCompletedLibraryProgramSteps, _indicesCompletedLibraryProgramSteps);
        final TableInfo _existingCompletedLibraryProgramSteps = TableInfo.read(db, "completed_library_program_steps");
        if (!_infoCompletedLibraryProgramSteps.equals(_existingCompletedLibraryProgramSteps)) {
          return new RoomOpenHelper.ValidationResult(false, "completed_library_program_steps(com.fentato.data.entity.CompletedLibraryProgramStepEntity).\n"
                  + " Expected:\n" + _infoCompletedLibraryProgramSteps + "\n"
                  + " Found:\n" + _existingCompletedLibraryProgramSteps);
        }
        // Six required columns with id at key position 1. It has no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsReadinessDrafts = new HashMap<String, TableInfo.Column>(6);
        _columnsReadinessDrafts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessDrafts.put("restingPain", new TableInfo.Column("restingPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessDrafts.put("kneeStairPain", new TableInfo.Column("kneeStairPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessDrafts.put("shoulderFlexionPain", new TableInfo.Column("shoulderFlexionPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessDrafts.put("shoulderExternalRotationPain", new TableInfo.Column("shoulderExternalRotationPain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadinessDrafts.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadinessDrafts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadinessDrafts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadinessDrafts = new TableInfo("readiness_drafts", _columnsReadinessDrafts, _foreignKeysReadinessDrafts, _indicesReadinessDrafts);
        final TableInfo _existingReadinessDrafts = TableInfo.read(db, "readiness_drafts");
        if (!_infoReadinessDrafts.equals(_existingReadinessDrafts)) {
          return new RoomOpenHelper.ValidationResult(false, "readiness_drafts(com.fentato.data.entity.ReadinessDraftEntity).\n"
                  + " Expected:\n" + _infoReadinessDrafts + "\n"
                  + " Found:\n" + _existingReadinessDrafts);
        }
        // endedAtMillis is the only column expected with notNull false, which differs from
        // practice_sessions, where the same column is required.
        final HashMap<String, TableInfo.Column> _columnsPracticeDrafts = new HashMap<String, TableInfo.Column>(8);
        _columnsPracticeDrafts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeDrafts.put("durationMinutes", new TableInfo.Column("durationMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeDrafts.put("intensity", new TableInfo.Column("intensity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeDrafts.put("jumpVolume", new TableInfo.Column("jumpVolume", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeDrafts.put("swingVolume", new TableInfo.Column("swingVolume", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeDrafts.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeDrafts.put("endedAtMillis", new TableInfo.Column("endedAtMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeDrafts.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPracticeDrafts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPracticeDrafts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPracticeDrafts = new TableInfo("practice_drafts", _columnsPracticeDrafts, _foreignKeysPracticeDrafts, _indicesPracticeDrafts);
        final TableInfo _existingPracticeDrafts = TableInfo.read(db, "practice_drafts");
        if (!_infoPracticeDrafts.equals(_existingPracticeDrafts)) {
          return new RoomOpenHelper.ValidationResult(false, "practice_drafts(com.fentato.data.entity.PracticeDraftEntity).\n"
                  + " Expected:\n" + _infoPracticeDrafts + "\n"
                  + " Found:\n" + _existingPracticeDrafts);
        }
        // Key positions 1 and 2 follow PRIMARY KEY(sessionId, focus). Swapping them in either
        // place would fail the comparison.
        final HashMap<String, TableInfo.Column> _columnsRehabSessionProgramSources = new HashMap<String, TableInfo.Column>(4);
        _columnsRehabSessionProgramSources.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessionProgramSources.put("focus", new TableInfo.Column("focus", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessionProgramSources.put("programId", new TableInfo.Column("programId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabSessionProgramSources.put("programWorkoutRowId", new TableInfo.Column("programWorkoutRowId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRehabSessionProgramSources = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRehabSessionProgramSources = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRehabSessionProgramSources = new TableInfo("rehab_session_program_sources", _columnsRehabSessionProgramSources, _foreignKeysRehabSessionProgramSources, _indicesRehabSessionProgramSources);
        final TableInfo _existingRehabSessionProgramSources = TableInfo.read(db, "rehab_session_program_sources");
        if (!_infoRehabSessionProgramSources.equals(_existingRehabSessionProgramSources)) {
          return new RoomOpenHelper.ValidationResult(false, "rehab_session_program_sources(com.fentato.data.entity.RehabSessionProgramSourceEntity).\n"
                  + " Expected:\n" + _infoRehabSessionProgramSources + "\n"
                  + " Found:\n" + _existingRehabSessionProgramSources);
        }
        // Key positions 1 and 2 follow PRIMARY KEY(draftId, focus), and both sets stay empty
        // because no foreign keys or indexes are declared.
        final HashMap<String, TableInfo.Column> _columnsRehabDraftProgramSources = new HashMap<String, TableInfo.Column>(4);
        _columnsRehabDraftProgramSources.put("draftId", new TableInfo.Column("draftId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabDraftProgramSources.put("focus", new TableInfo.Column("focus", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabDraftProgramSources.put("programId", new TableInfo.Column("programId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRehabDraftProgramSources.put("programWorkoutRowId", new TableInfo.Column("programWorkoutRowId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRehabDraftProgramSources = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRehabDraftProgramSources = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRehabDraftProgramSources = new TableInfo("rehab_draft_program_sources", _columnsRehabDraftProgramSources, _foreignKeysRehabDraftProgramSources, _indicesRehabDraftProgramSources);
        final TableInfo _existingRehabDraftProgramSources = TableInfo.read(db, "rehab_draft_program_sources");
        if (!_infoRehabDraftProgramSources.equals(_existingRehabDraftProgramSources)) {
          return new RoomOpenHelper.ValidationResult(false, "rehab_draft_program_sources(com.fentato.data.entity.RehabDraftProgramSourceEntity).\n"
                  + " Expected:\n" + _infoRehabDraftProgramSources + "\n"
                  + " Found:\n" + _existingRehabDraftProgramSources);
        }
        // title is the only nullable column. Two single-column indexes are expected, on
        // createdAtMillis and on extractionStatus.
        final HashMap<String, TableInfo.Column> _columnsNarrativeLogs = new HashMap<String, TableInfo.Column>(7);
        _columnsNarrativeLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeLogs.put("approvedTranscript", new TableInfo.Column("approvedTranscript", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeLogs.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeLogs.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeLogs.put("extractionStatus", new TableInfo.Column("extractionStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeLogs.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeLogs.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNarrativeLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNarrativeLogs = new HashSet<TableInfo.Index>(2);
        _indicesNarrativeLogs.add(new TableInfo.Index("index_narrative_logs_createdAtMillis", false, Arrays.asList("createdAtMillis"), Arrays.asList("ASC")));
        _indicesNarrativeLogs.add(new TableInfo.Index("index_narrative_logs_extractionStatus", false, Arrays.asList("extractionStatus"), Arrays.asList("ASC")));
        final TableInfo _infoNarrativeLogs = new TableInfo("narrative_logs", _columnsNarrativeLogs, _foreignKeysNarrativeLogs, _indicesNarrativeLogs);
        final TableInfo _existingNarrativeLogs = TableInfo.read(db, "narrative_logs");
        if (!_infoNarrativeLogs.equals(_existingNarrativeLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "narrative_logs(com.fentato.data.entity.NarrativeLogEntity).\n"
                  + " Expected:\n" + _infoNarrativeLogs + "\n"
                  + " Found:\n" + _existingNarrativeLogs);
        }
        // validationErrors is the only nullable column. Both indexes are expected, with the one on
        // narrativeLogId unique.
        final HashMap<String, TableInfo.Column> _columnsExtractionDrafts = new HashMap<String, TableInfo.Column>(10);
        _columnsExtractionDrafts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionDrafts.put("narrativeLogId", new TableInfo.Column("narrativeLogId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionDrafts.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionDrafts.put("modelVersion", new TableInfo.Column("modelVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionDrafts.put("proposedJson", new TableInfo.Column("proposedJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionDrafts.put("categoryCsv", new TableInfo.Column("categoryCsv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionDrafts.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionDrafts.put("validationErrors", new TableInfo.Column("validationErrors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionDrafts.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtractionDrafts.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExtractionDrafts = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysExtractionDrafts.add(new TableInfo.ForeignKey("narrative_logs", "CASCADE", "NO ACTION", Arrays.asList("narrativeLogId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesExtractionDrafts = new HashSet<TableInfo.Index>(2);
        _indicesExtractionDrafts.add(new TableInfo.Index("index_extraction_drafts_narrativeLogId", true, Arrays.asList("narrativeLogId"), Arrays.asList("ASC")));
        _indicesExtractionDrafts.add(new TableInfo.Index("index_extraction_drafts_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        final TableInfo _infoExtractionDrafts = new TableInfo("extraction_drafts", _columnsExtractionDrafts, _foreignKeysExtractionDrafts, _indicesExtractionDrafts);
        final TableInfo _existingExtractionDrafts = TableInfo.read(db, "extraction_drafts");
        if (!_infoExtractionDrafts.equals(_existingExtractionDrafts)) {
          return new RoomOpenHelper.ValidationResult(false, "extraction_drafts(com.fentato.data.entity.ExtractionDraftEntity).\n"
                  + " Expected:\n" + _infoExtractionDrafts + "\n"
                  + " Found:\n" + _existingExtractionDrafts);
        }
        // Key positions 1, 2 and 3 follow PRIMARY KEY(narrativeLogId, recordType, recordId).
        // createdAtMillis has position 0 because it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsNarrativeRecordLinks = new HashMap<String, TableInfo.Column>(4);
        _columnsNarrativeRecordLinks.put("narrativeLogId", new TableInfo.Column("narrativeLogId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeRecordLinks.put("recordType", new TableInfo.Column("recordType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeRecordLinks.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNarrativeRecordLinks.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNarrativeRecordLinks = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNarrativeRecordLinks.add(new TableInfo.ForeignKey("narrative_logs", "CASCADE", "NO ACTION", Arrays.asList("narrativeLogId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesNarrativeRecordLinks = new HashSet<TableInfo.Index>(2);
        _indicesNarrativeRecordLinks.add(new TableInfo.Index("index_narrative_record_links_narrativeLogId", false, Arrays.asList("narrativeLogId"), Arrays.asList("ASC")));
        _indicesNarrativeRecordLinks.add(new TableInfo.Index("index_narrative_record_links_recordType_recordId", false, Arrays.asList("recordType", "recordId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoNarrativeRecordLinks = new TableInfo("narrative_record_links", _columnsNarrativeRecordLinks, _foreignKeysNarrativeRecordLinks, _indicesNarrativeRecordLinks);
        final TableInfo _existingNarrativeRecordLinks = TableInfo.read(db, "narrative_record_links");
        if (!_infoNarrativeRecordLinks.equals(_existingNarrativeRecordLinks)) {
          return new RoomOpenHelper.ValidationResult(false, "narrative_record_links(com.fentato.data.entity.NarrativeRecordLinkEntity).\n"
                  + " Expected:\n" + _infoNarrativeRecordLinks + "\n"
                  + " Found:\n" + _existingNarrativeRecordLinks);
        }
        // Six required columns, plus the unique index on (normalizedName, focus).
        final HashMap<String, TableInfo.Column> _columnsFunctionalTestDefinitions = new HashMap<String, TableInfo.Column>(6);
        _columnsFunctionalTestDefinitions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestDefinitions.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestDefinitions.put("normalizedName", new TableInfo.Column("normalizedName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestDefinitions.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestDefinitions.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestDefinitions.put("updatedAtMillis", new TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFunctionalTestDefinitions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFunctionalTestDefinitions = new HashSet<TableInfo.Index>(1);
        _indicesFunctionalTestDefinitions.add(new TableInfo.Index("index_functional_test_definitions_normalizedName_focus", true, Arrays.asList("normalizedName", "focus"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoFunctionalTestDefinitions = new TableInfo("functional_test_definitions", _columnsFunctionalTestDefinitions, _foreignKeysFunctionalTestDefinitions, _indicesFunctionalTestDefinitions);
        final TableInfo _existingFunctionalTestDefinitions = TableInfo.read(db, "functional_test_definitions");
        if (!_infoFunctionalTestDefinitions.equals(_existingFunctionalTestDefinitions)) {
          return new RoomOpenHelper.ValidationResult(false, "functional_test_definitions(com.fentato.data.entity.FunctionalTestDefinitionEntity).\n"
                  + " Expected:\n" + _infoFunctionalTestDefinitions + "\n"
                  + " Found:\n" + _existingFunctionalTestDefinitions);
        }
        // pain, stiffness, confidence and movementQuality are expected as nullable. Results
        // cascade from functional_test_definitions, and two single-column indexes are expected.
        final HashMap<String, TableInfo.Column> _columnsFunctionalTestResults = new HashMap<String, TableInfo.Column>(9);
        _columnsFunctionalTestResults.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestResults.put("definitionId", new TableInfo.Column("definitionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestResults.put("dateEpochDay", new TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestResults.put("pain", new TableInfo.Column("pain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestResults.put("stiffness", new TableInfo.Column("stiffness", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestResults.put("confidence", new TableInfo.Column("confidence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestResults.put("movementQuality", new TableInfo.Column("movementQuality", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestResults.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFunctionalTestResults.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFunctionalTestResults = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFunctionalTestResults.add(new TableInfo.ForeignKey("functional_test_definitions", "CASCADE", "NO ACTION", Arrays.asList("definitionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFunctionalTestResults = new HashSet<TableInfo.Index>(2);
        _indicesFunctionalTestResults.add(new TableInfo.Index("index_functional_test_results_definitionId", false, Arrays.asList("definitionId"), Arrays.asList("ASC")));
        _indicesFunctionalTestResults.add(new TableInfo.Index("index_functional_test_results_dateEpochDay", false, Arrays.asList("dateEpochDay"), Arrays.asList("ASC")));
        final TableInfo _infoFunctionalTestResults = new TableInfo("functional_test_results", _columnsFunctionalTestResults, _foreignKeysFunctionalTestResults, _indicesFunctionalTestResults);
        final TableInfo _existingFunctionalTestResults = TableInfo.read(db, "functional_test_results");
        if (!_infoFunctionalTestResults.equals(_existingFunctionalTestResults)) {
          return new RoomOpenHelper.ValidationResult(false, "functional_test_results(com.fentato.data.entity.FunctionalTestResultEntity).\n"
                  + " Expected:\n" + _infoFunctionalTestResults + "\n"
                  + " Found:\n" + _existingFunctionalTestResults);
        }
        // Eight nullable columns are expected, from bodyRegion through trend. It has no foreign
        // keys and two single-column indexes.
        final HashMap<String, TableInfo.Column> _columnsSymptomLogs = new HashMap<String, TableInfo.Column>(12);
        _columnsSymptomLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("dateEpochDay", new TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("bodyRegion", new TableInfo.Column("bodyRegion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("side", new TableInfo.Column("side", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("symptomType", new TableInfo.Column("symptomType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("severity", new TableInfo.Column("severity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("restPain", new TableInfo.Column("restPain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("movementPain", new TableInfo.Column("movementPain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("triggeringMovement", new TableInfo.Column("triggeringMovement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("trend", new TableInfo.Column("trend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSymptomLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSymptomLogs = new HashSet<TableInfo.Index>(2);
        _indicesSymptomLogs.add(new TableInfo.Index("index_symptom_logs_dateEpochDay", false, Arrays.asList("dateEpochDay"), Arrays.asList("ASC")));
        _indicesSymptomLogs.add(new TableInfo.Index("index_symptom_logs_bodyRegion", false, Arrays.asList("bodyRegion"), Arrays.asList("ASC")));
        final TableInfo _infoSymptomLogs = new TableInfo("symptom_logs", _columnsSymptomLogs, _foreignKeysSymptomLogs, _indicesSymptomLogs);
        final TableInfo _existingSymptomLogs = TableInfo.read(db, "symptom_logs");
        if (!_infoSymptomLogs.equals(_existingSymptomLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "symptom_logs(com.fentato.data.entity.SymptomLogEntity).\n"
                  + " Expected:\n" + _infoSymptomLogs + "\n"
                  + " Found:\n" + _existingSymptomLogs);
        }
        // practiceSessionId is both the key at position 1 and the foreign-key column. No separate
        // index is expected because the DDL creates none.
        final HashMap<String, TableInfo.Column> _columnsPracticeCounts = new HashMap<String, TableInfo.Column>(4);
        _columnsPracticeCounts.put("practiceSessionId", new TableInfo.Column("practiceSessionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeCounts.put("spikes", new TableInfo.Column("spikes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeCounts.put("serves", new TableInfo.Column("serves", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeCounts.put("jumps", new TableInfo.Column("jumps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPracticeCounts = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPracticeCounts.add(new TableInfo.ForeignKey("practice_sessions", "CASCADE", "NO ACTION", Arrays.asList("practiceSessionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPracticeCounts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPracticeCounts = new TableInfo("practice_counts", _columnsPracticeCounts, _foreignKeysPracticeCounts, _indicesPracticeCounts);
        final TableInfo _existingPracticeCounts = TableInfo.read(db, "practice_counts");
        if (!_infoPracticeCounts.equals(_existingPracticeCounts)) {
          return new RoomOpenHelper.ValidationResult(false, "practice_counts(com.fentato.data.entity.PracticeCountEntity).\n"
                  + " Expected:\n" + _infoPracticeCounts + "\n"
                  + " Found:\n" + _existingPracticeCounts);
        }
        // Seven nullable measures, from durationMinutes through swingVolume. It has no foreign
        // keys and one index on dateEpochDay.
        final HashMap<String, TableInfo.Column> _columnsTrainingObservations = new HashMap<String, TableInfo.Column>(11);
        _columnsTrainingObservations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingObservations.put("dateEpochDay", new TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingObservations.put("durationMinutes", new TableInfo.Column("durationMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingObservations.put("intensity", new TableInfo.Column("intensity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingObservations.put("spikes", new TableInfo.Column("spikes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingObservations.put("serves", new TableInfo.Column("serves", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingObservations.put("jumps", new TableInfo.Column("jumps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingObservations.put("jumpVolume", new TableInfo.Column("jumpVolume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingObservations.put("swingVolume", new TableInfo.Column("swingVolume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingObservations.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingObservations.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainingObservations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainingObservations = new HashSet<TableInfo.Index>(1);
        _indicesTrainingObservations.add(new TableInfo.Index("index_training_observations_dateEpochDay", false, Arrays.asList("dateEpochDay"), Arrays.asList("ASC")));
        final TableInfo _infoTrainingObservations = new TableInfo("training_observations", _columnsTrainingObservations, _foreignKeysTrainingObservations, _indicesTrainingObservations);
        final TableInfo _existingTrainingObservations = TableInfo.read(db, "training_observations");
        if (!_infoTrainingObservations.equals(_existingTrainingObservations)) {
          return new RoomOpenHelper.ValidationResult(false, "training_observations(com.fentato.data.entity.TrainingObservationEntity).\n"
                  + " Expected:\n" + _infoTrainingObservations + "\n"
                  + " Found:\n" + _existingTrainingObservations);
        }
        // Six nullable columns. The unique narrativeLogId index and the non-unique dateEpochDay
        // index must both be present.
        final HashMap<String, TableInfo.Column> _columnsMixedWorkoutSessions = new HashMap<String, TableInfo.Column>(11);
        _columnsMixedWorkoutSessions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSessions.put("narrativeLogId", new TableInfo.Column("narrativeLogId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSessions.put("dateEpochDay", new TableInfo.Column("dateEpochDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSessions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSessions.put("durationMinutes", new TableInfo.Column("durationMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSessions.put("intensity", new TableInfo.Column("intensity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSessions.put("jumpVolume", new TableInfo.Column("jumpVolume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSessions.put("swingVolume", new TableInfo.Column("swingVolume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSessions.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSessions.put("overallNotes", new TableInfo.Column("overallNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSessions.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMixedWorkoutSessions = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMixedWorkoutSessions.add(new TableInfo.ForeignKey("narrative_logs", "CASCADE", "NO ACTION", Arrays.asList("narrativeLogId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMixedWorkoutSessions = new HashSet<TableInfo.Index>(2);
        _indicesMixedWorkoutSessions.add(new TableInfo.Index("index_mixed_workout_sessions_narrativeLogId", true, Arrays.asList("narrativeLogId"), Arrays.asList("ASC")));
        _indicesMixedWorkoutSessions.add(new TableInfo.Index("index_mixed_workout_sessions_dateEpochDay", false, Arrays.asList("dateEpochDay"), Arrays.asList("ASC")));
        final TableInfo _infoMixedWorkoutSessions = new TableInfo("mixed_workout_sessions", _columnsMixedWorkoutSessions, _foreignKeysMixedWorkoutSessions, _indicesMixedWorkoutSessions);
        final TableInfo _existingMixedWorkoutSessions = TableInfo.read(db, "mixed_workout_sessions");
        if (!_infoMixedWorkoutSessions.equals(_existingMixedWorkoutSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "mixed_workout_sessions(com.fentato.data.entity.MixedWorkoutSessionEntity).\n"
                  + " Expected:\n" + _infoMixedWorkoutSessions + "\n"
                  + " Found:\n" + _existingMixedWorkoutSessions);
        }
        // notes is the only nullable column. The foreign key to mixed_workout_sessions cascades.
        final HashMap<String, TableInfo.Column> _columnsMixedWorkoutSections = new HashMap<String, TableInfo.Column>(6);
        _columnsMixedWorkoutSections.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSections.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSections.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSections.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSections.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutSections.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMixedWorkoutSections = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMixedWorkoutSections.add(new TableInfo.ForeignKey("mixed_workout_sessions", "CASCADE", "NO ACTION", Arrays.asList("sessionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMixedWorkoutSections = new HashSet<TableInfo.Index>(1);
        _indicesMixedWorkoutSections.add(new TableInfo.Index("index_mixed_workout_sections_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
        final TableInfo _infoMixedWorkoutSections = new TableInfo("mixed_workout_sections", _columnsMixedWorkoutSections, _foreignKeysMixedWorkoutSections, _indicesMixedWorkoutSections);
        final TableInfo _existingMixedWorkoutSections = TableInfo.read(db, "mixed_workout_sections");
        if (!_infoMixedWorkoutSections.equals(_existingMixedWorkoutSections)) {
          return new RoomOpenHelper.ValidationResult(false, "mixed_workout_sections(com.fentato.data.entity.MixedWorkoutSectionEntity).\n"
                  + " Expected:\n" + _infoMixedWorkoutSections + "\n"
                  + " Found:\n" + _existingMixedWorkoutSections);
        }
        // Eighteen columns, of which only id, sectionId, activityKey, sortOrder, name and
        // completion are required. Both the plain sectionId index and the unique (sectionId,
        // activityKey) index are expected.
        final HashMap<String, TableInfo.Column> _columnsMixedWorkoutActivities = new HashMap<String, TableInfo.Column>(18);
        _columnsMixedWorkoutActivities.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("activityKey", new TableInfo.Column("activityKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("completion", new TableInfo.Column("completion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("sets", new TableInfo.Column("sets", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("reps", new TableInfo.Column("reps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("countMin", new TableInfo.Column("countMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("countMax", new TableInfo.Column("countMax", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("distanceMeters", new TableInfo.Column("distanceMeters", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("loadMinKg", new TableInfo.Column("loadMinKg", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("loadMaxKg", new TableInfo.Column("loadMaxKg", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("speed", new TableInfo.Column("speed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("boxHeightCm", new TableInfo.Column("boxHeightCm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("pain", new TableInfo.Column("pain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("effort", new TableInfo.Column("effort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMixedWorkoutActivities.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMixedWorkoutActivities = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMixedWorkoutActivities.add(new TableInfo.ForeignKey("mixed_workout_sections", "CASCADE", "NO ACTION", Arrays.asList("sectionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMixedWorkoutActivities = new HashSet<TableInfo.Index>(2);
        _indicesMixedWorkoutActivities.add(new TableInfo.Index("index_mixed_workout_activities_sectionId", false, Arrays.asList("sectionId"), Arrays.asList("ASC")));
        _indicesMixedWorkoutActivities.add(new TableInfo.Index("index_mixed_workout_activities_sectionId_activityKey", true, Arrays.asList("sectionId", "activityKey"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMixedWorkoutActivities = new TableInfo("mixed_workout_activities", _columnsMixedWorkoutActivities, _foreignKeysMixedWorkoutActivities, _indicesMixedWorkoutActivities);
        final TableInfo _existingMixedWorkoutActivities = TableInfo.read(db, "mixed_workout_activities");
        if (!_infoMixedWorkoutActivities.equals(_existingMixedWorkoutActivities)) {
          return new RoomOpenHelper.ValidationResult(false, "mixed_workout_activities(com.fentato.data.entity.MixedWorkoutActivityEntity).\n"
                  + " Expected:\n" + _infoMixedWorkoutActivities + "\n"
                  + " Found:\n" + _existingMixedWorkoutActivities);
        }
        // lastPresentedAtMillis is the only nullable column. The composite index must keep the
        // order status, targetFocus, targetSessionKind.
        final HashMap<String, TableInfo.Column> _columnsNextSessionConsiderations = new HashMap<String, TableInfo.Column>(8);
        _columnsNextSessionConsiderations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextSessionConsiderations.put("sourceNarrativeLogId", new TableInfo.Column("sourceNarrativeLogId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextSessionConsiderations.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextSessionConsiderations.put("targetFocus", new TableInfo.Column("targetFocus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextSessionConsiderations.put("targetSessionKind", new TableInfo.Column("targetSessionKind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextSessionConsiderations.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextSessionConsiderations.put("lastPresentedAtMillis", new TableInfo.Column("lastPresentedAtMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextSessionConsiderations.put("createdAtMillis", new TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNextSessionConsiderations = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNextSessionConsiderations.add(new TableInfo.ForeignKey("narrative_logs", "CASCADE", "NO ACTION", Arrays.asList("sourceNarrativeLogId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesNextSessionConsiderations = new HashSet<TableInfo.Index>(2);
        _indicesNextSessionConsiderations.add(new TableInfo.Index("index_next_session_considerations_sourceNarrativeLogId", false, Arrays.asList("sourceNarrativeLogId"), Arrays.asList("ASC")));
        _indicesNextSessionConsiderations.add(new TableInfo.Index("index_next_session_considerations_status_targetFocus_targetSessionKind", false, Arrays.asList("status", "targetFocus", "targetSessionKind"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoNextSessionConsiderations = new TableInfo("next_session_considerations", _columnsNextSessionConsiderations, _foreignKeysNextSessionConsiderations, _indicesNextSessionConsiderations);
        final TableInfo _existingNextSessionConsiderations = TableInfo.read(db, "next_session_considerations");
        if (!_infoNextSessionConsiderations.equals(_existingNextSessionConsiderations)) {
          return new RoomOpenHelper.ValidationResult(false, "next_session_considerations(com.fentato.data.entity.NextSessionConsiderationEntity).\n"
                  + " Expected:\n" + _infoNextSessionConsiderations + "\n"
                  + " Found:\n" + _existingNextSessionConsiderations);
        }
        // lastSyncAtMillis is the only nullable column. id is at key position 1, and there are no
        // foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsCloudSyncAccount = new HashMap<String, TableInfo.Column>(5);
        _columnsCloudSyncAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncAccount.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncAccount.put("generation", new TableInfo.Column("generation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncAccount.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncAccount.put("lastSyncAtMillis", new TableInfo.Column("lastSyncAtMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudSyncAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloudSyncAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCloudSyncAccount = new TableInfo("cloud_sync_account", _columnsCloudSyncAccount, _foreignKeysCloudSyncAccount, _indicesCloudSyncAccount);
        final TableInfo _existingCloudSyncAccount = TableInfo.read(db, "cloud_sync_account");
        if (!_infoCloudSyncAccount.equals(_existingCloudSyncAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "cloud_sync_account(com.fentato.data.entity.CloudSyncAccountEntity).\n"
                  + " Expected:\n" + _infoCloudSyncAccount + "\n"
                  + " Found:\n" + _existingCloudSyncAccount);
        }
        // recordKey is the TEXT key at position 1. Four indexes are expected, and only the
        // (tableName, primaryKeyJson) one is unique.
        final HashMap<String, TableInfo.Column> _columnsCloudSyncRecords = new HashMap<String, TableInfo.Column>(10);
        _columnsCloudSyncRecords.put("recordKey", new TableInfo.Column("recordKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncRecords.put("tableName", new TableInfo.Column("tableName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncRecords.put("primaryKeyJson", new TableInfo.Column("primaryKeyJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncRecords.put("payloadHash", new TableInfo.Column("payloadHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncRecords.put("baseRevision", new TableInfo.Column("baseRevision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncRecords.put("modifiedAtMillis", new TableInfo.Column("modifiedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncRecords.put("modifiedByDevice", new TableInfo.Column("modifiedByDevice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncRecords.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncRecords.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSyncRecords.put("generation", new TableInfo.Column("generation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudSyncRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloudSyncRecords = new HashSet<TableInfo.Index>(4);
        _indicesCloudSyncRecords.add(new TableInfo.Index("index_cloud_sync_records_tableName", false, Arrays.asList("tableName"), Arrays.asList("ASC")));
        _indicesCloudSyncRecords.add(new TableInfo.Index("index_cloud_sync_records_dirty", false, Arrays.asList("dirty"), Arrays.asList("ASC")));
        _indicesCloudSyncRecords.add(new TableInfo.Index("index_cloud_sync_records_generation", false, Arrays.asList("generation"), Arrays.asList("ASC")));
        _indicesCloudSyncRecords.add(new TableInfo.Index("index_cloud_sync_records_tableName_primaryKeyJson", true, Arrays.asList("tableName", "primaryKeyJson"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCloudSyncRecords = new TableInfo("cloud_sync_records", _columnsCloudSyncRecords, _foreignKeysCloudSyncRecords, _indicesCloudSyncRecords);
        final TableInfo _existingCloudSyncRecords = TableInfo.read(db, "cloud_sync_records");
        if (!_infoCloudSyncRecords.equals(_existingCloudSyncRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "cloud_sync_records(com.fentato.data.entity.CloudSyncRecordEntity).\n"
                  + " Expected:\n" + _infoCloudSyncRecords + "\n"
                  + " Found:\n" + _existingCloudSyncRecords);
        }
        // Reached only when every table compared equal. The message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7a24627403bf49b2b0e948dd6214b407", "1fee59ed1f25c0417a59f3eda90c1c26");
    // Builds the platform configuration from the context and file name, where a null name gives an
    // in-memory database. The RoomOpenHelper built above is registered as the callback, so create,
    // upgrade and open events all reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration, and whatever factory it holds decides
    // the concrete helper class returned here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Gives Room the set of tables whose writes should notify observing queries. The list must keep
   * pace with the tables that queries read.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table has FTS shadow tables and no views are declared, so
    // only the plain table names below are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A write to any of these tables marks it changed, and queries observing it are refreshed. A
    // table left out of this list would still store data, but observers would not hear about its
    // changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "readiness_checks","practice_sessions","rehab_sessions","rehab_sets","profile","program_progress","completed_sublevels","program_selections","custom_sublevels","sublevel_template_overrides","sublevel_template_sets","my_workouts","my_workout_sets","rehab_workout_drafts","rehab_workout_draft_sets","library_exercises","library_workouts","library_workout_exercises","library_programs","library_program_workouts","active_library_programs","completed_library_program_steps","readiness_drafts","practice_drafts","rehab_session_program_sources","rehab_draft_program_sources","narrative_logs","extraction_drafts","narrative_record_links","functional_test_definitions","functional_test_results","symptom_logs","practice_counts","training_observations","mixed_workout_sessions","mixed_workout_sections","mixed_workout_activities","next_session_considerations","cloud_sync_account","cloud_sync_records");
  }

  /**
   * Removes every row from the forty tables in a single transaction. The tables, their indexes and
   * room_master_table are left in place.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which can run the create, migrate
    // and open callbacks before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's transaction methods, so Room's own bookkeeping for the transaction
      // stays in step. If any DELETE throws, setTransactionSuccessful is skipped and every delete
      // is rolled back.
      super.beginTransaction();
      // Postpones deferrable foreign-key violations until commit, and SQLite switches this off
      // again at commit or rollback. Cascades still fire per statement: the DELETE of
      // practice_sessions removes all practice_counts rows at once, so the later DELETE of
      // practice_counts finds nothing left.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Tables are emptied in the same order as createAllTables, with parents before children.
      _db.execSQL("DELETE FROM `readiness_checks`");
      _db.execSQL("DELETE FROM `practice_sessions`");
      _db.execSQL("DELETE FROM `rehab_sessions`");
      _db.execSQL("DELETE FROM `rehab_sets`");
      _db.execSQL("DELETE FROM `profile`");
      _db.execSQL("DELETE FROM `program_progress`");
      _db.execSQL("DELETE FROM `completed_sublevels`");
      _db.execSQL("DELETE FROM `program_selections`");
      _db.execSQL("DELETE FROM `custom_sublevels`");
      _db.execSQL("DELETE FROM `sublevel_template_overrides`");
      _db.execSQL("DELETE FROM `sublevel_template_sets`");
      _db.execSQL("DELETE FROM `my_workouts`");
      _db.execSQL("DELETE FROM `my_workout_sets`");
      _db.execSQL("DELETE FROM `rehab_workout_drafts`");
      _db.execSQL("DELETE FROM `rehab_workout_draft_sets`");
      _db.execSQL("DELETE FROM `library_exercises`");
      _db.execSQL("DELETE FROM `library_workouts`");
      _db.execSQL("DELETE FROM `library_workout_exercises`");
      _db.execSQL("DELETE FROM `library_programs`");
      _db.execSQL("DELETE FROM `library_program_workouts`");
      _db.execSQL("DELETE FROM `active_library_programs`");
      _db.execSQL("DELETE FROM `completed_library_program_steps`");
      _db.execSQL("DELETE FROM `readiness_drafts`");
      _db.execSQL("DELETE FROM `practice_drafts`");
      _db.execSQL("DELETE FROM `rehab_session_program_sources`");
      _db.execSQL("DELETE FROM `rehab_draft_program_sources`");
      _db.execSQL("DELETE FROM `narrative_logs`");
      _db.execSQL("DELETE FROM `extraction_drafts`");
      _db.execSQL("DELETE FROM `narrative_record_links`");
      _db.execSQL("DELETE FROM `functional_test_definitions`");
      _db.execSQL("DELETE FROM `functional_test_results`");
      _db.execSQL("DELETE FROM `symptom_logs`");
      _db.execSQL("DELETE FROM `practice_counts`");
      _db.execSQL("DELETE FROM `training_observations`");
      _db.execSQL("DELETE FROM `mixed_workout_sessions`");
      _db.execSQL("DELETE FROM `mixed_workout_sections`");
      _db.execSQL("DELETE FROM `mixed_workout_activities`");
      _db.execSQL("DELETE FROM `next_session_considerations`");
      _db.execSQL("DELETE FROM `cloud_sync_account`");
      _db.execSQL("DELETE FROM `cloud_sync_records`");
      // Marks the transaction for commit only after all forty deletes have succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception. Without the success mark it rolls back, otherwise it commits
      // the deletes.
      super.endTransaction();
      // Forces a FULL write-ahead-log checkpoint so the committed deletes reach the main database
      // file. The returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If this call was nested in an outer transaction
      // that is still open after endTransaction, the vacuum is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so that the space freed by the deletes is returned to the
        // filesystem.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room uses the map
   * to check that every converter instance those DAOs need was supplied to the builder.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ReadinessDao.class, ReadinessDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PracticeDao.class, PracticeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RehabDao.class, RehabDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProgramDao.class, ProgramDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MyWorkoutDao.class, MyWorkoutDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LibraryDao.class, LibraryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActiveLibraryProgramDao.class, ActiveLibraryProgramDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogDraftDao.class, LogDraftDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NarrativeDao.class, NarrativeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FunctionalTestDao.class, FunctionalTestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CloudSyncDao.class, CloudSyncDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns an empty set, so the builder is never asked for AutoMigrationSpec instances.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list whatever specs are passed in, so no automatic migrations are added.
   * Upgrades can then come only from Migration objects given to the builder or from a destructive
   * rebuild through dropAllTables.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation. The volatile read skips the lock once the DAO exists, and the
   * second null check under the lock stops two threads that both saw null from building two
   * instances. The DAO receives this database, so its queries run on this object's connection and
   * transactions.
   */
  @Override
  public ReadinessDao readinessDao() {
    if (_readinessDao != null) {
      return _readinessDao;
    } else {
      // Locks on this object, the same monitor every DAO accessor uses, so first-time creation of
      // different DAOs briefly serialises. Later calls never reach the lock.
      synchronized(this) {
        if(_readinessDao == null) {
          _readinessDao = new ReadinessDao_Impl(this);
        }
        return _readinessDao;
      }
    }
  }

  /**
   * Same pattern as readinessDao(): an unlocked volatile read, then a locked re-check that builds
   * PracticeDao_Impl at most once.
   */
  @Override
  public PracticeDao practiceDao() {
    if (_practiceDao != null) {
      return _practiceDao;
    } else {
      synchronized(this) {
        if(_practiceDao == null) {
          _practiceDao = new PracticeDao_Impl(this);
        }
        return _practiceDao;
      }
    }
  }

  /**
   * Returns the cached RehabDao when present. Otherwise it creates the DAO under the shared lock,
   * and threads arriving later receive the same instance.
   */
  @Override
  public RehabDao rehabDao() {
    if (_rehabDao != null) {
      return _rehabDao;
    } else {
      synchronized(this) {
        if(_rehabDao == null) {
          _rehabDao = new RehabDao_Impl(this);
        }
        return _rehabDao;
      }
    }
  }

  /**
   * The re-check inside synchronized covers a thread that saw null while another thread was still
   * constructing ProfileDao_Impl.
   */
  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  /**
   * Builds ProgramDao_Impl on first use and caches it in the volatile field. All later calls take
   * the unlocked return.
   */
  @Override
  public ProgramDao programDao() {
    if (_programDao != null) {
      return _programDao;
    } else {
      synchronized(this) {
        if(_programDao == null) {
          _programDao = new ProgramDao_Impl(this);
        }
        return _programDao;
      }
    }
  }

  /**
   * Lazily creates the MyWorkoutDao bound to this database, using the same double-checked locking
   * as the other accessors.
   */
  @Override
  public MyWorkoutDao myWorkoutDao() {
    if (_myWorkoutDao != null) {
      return _myWorkoutDao;
    } else {
      synchronized(this) {
        if(_myWorkoutDao == null) {
          _myWorkoutDao = new MyWorkoutDao_Impl(this);
        }
        return _myWorkoutDao;
      }
    }
  }

  /**
   * Returns the one LibraryDao instance, creating it under the shared lock only when the field is
   * still null.
   */
  @Override
  public LibraryDao libraryDao() {
    if (_libraryDao != null) {
      return _libraryDao;
    } else {
      synchronized(this) {
        if(_libraryDao == null) {
          _libraryDao = new LibraryDao_Impl(this);
        }
        return _libraryDao;
      }
    }
  }

  /**
   * First call builds ActiveLibraryProgramDao_Impl under the lock, and every later call returns
   * the cached object without locking.
   */
  @Override
  public ActiveLibraryProgramDao activeLibraryProgramDao() {
    if (_activeLibraryProgramDao != null) {
      return _activeLibraryProgramDao;
    } else {
      synchronized(this) {
        if(_activeLibraryProgramDao == null) {
          _activeLibraryProgramDao = new ActiveLibraryProgramDao_Impl(this);
        }
        return _activeLibraryProgramDao;
      }
    }
  }

  /**
   * Same lazy double-checked pattern. The LogDraftDao is constructed with this database and then
   * reused for every caller.
   */
  @Override
  public LogDraftDao logDraftDao() {
    if (_logDraftDao != null) {
      return _logDraftDao;
    } else {
      synchronized(this) {
        if(_logDraftDao == null) {
          _logDraftDao = new LogDraftDao_Impl(this);
        }
        return _logDraftDao;
      }
    }
  }

  /**
   * Creates NarrativeDao_Impl at most once. Concurrent first callers wait on the shared lock and
   * then return the instance the first one built.
   */
  @Override
  public NarrativeDao narrativeDao() {
    if (_narrativeDao != null) {
      return _narrativeDao;
    } else {
      synchronized(this) {
        if(_narrativeDao == null) {
          _narrativeDao = new NarrativeDao_Impl(this);
        }
        return _narrativeDao;
      }
    }
  }

  /**
   * Returns the cached FunctionalTestDao or builds it once under this object's monitor.
   */
  @Override
  public FunctionalTestDao functionalTestDao() {
    if (_functionalTestDao != null) {
      return _functionalTestDao;
    } else {
      synchronized(this) {
        if(_functionalTestDao == null) {
          _functionalTestDao = new FunctionalTestDao_Impl(this);
        }
        return _functionalTestDao;
      }
    }
  }

  /**
   * Returns the cached CloudSyncDao or builds it once, by the same double-checked locking used for
   * every other DAO here.
   */
  @Override
  public CloudSyncDao cloudSyncDao() {
    if (_cloudSyncDao != null) {
      return _cloudSyncDao;
    } else {
      synchronized(this) {
        if(_cloudSyncDao == null) {
          _cloudSyncDao = new CloudSyncDao_Impl(this);
        }
        return _cloudSyncDao;
      }
    }
  }
}
