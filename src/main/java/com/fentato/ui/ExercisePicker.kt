/*
 * Offers exercise-name suggestions for a rehab logging field, drawn from fixed shoulder and leg
 * name lists chosen by InjuryFocus. Each name becomes an ExerciseTemplate through keyword rules
 * that pick a goal, equipment, difficulty, aliases and default sets and reps. ExercisePicker
 * scores every template against the typed text with a fuzzy matcher. It keeps the top six for a
 * dropdown and the top three for chips, and reports a pick through both callbacks. The caller owns
 * the text value; only the dropdown's open flag is held here.
 */
package com.fentato.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.fentato.domain.InjuryFocus

/**
 * distinct() keeps the first copy of any repeated name, so each shoulder name yields one template
 * and list order is kept.
 */
private val shoulderRehabExercises = listOf(
    "Pendulum",
    "Table slide shoulder flexion",
    "Wall slide shoulder flexion",
    "Dowel shoulder external rotation",
    "Dowel shoulder flexion",
    "Posterior shoulder stretch",
    "Cross-body posterior capsule stretch",
    "Sleeper stretch",
    "Thoracic open book",
    "Thoracic extension on foam roller",
    "Scapular setting",
    "Scapular retraction",
    "Scapular depression hold",
    "Low row isometric",
    "Band external rotation at side",
    "Band internal rotation at side",
    "Band external rotation at 45 degrees",
    "Band external rotation at 90 degrees",
    "Band internal rotation at 90 degrees",
    "Side-lying external rotation",
    "Side-lying abduction",
    "Full can raise",
    "Empty can raise",
    "Prone Y raise",
    "Prone T raise",
    "Prone I raise",
    "Prone W raise",
    "Prone row",
    "Scaption raise",
    "Serratus wall slide",
    "Serratus wall slide with band",
    "Serratus punch",
    "Push-up plus on wall",
    "Push-up plus on bench",
    "Push-up plus on floor",
    "Wall clock taps",
    "Face pull",
    "Band pull-apart",
    "Band row",
    "Cable row",
    "Cable external rotation",
    "Cable internal rotation",
    "Isometric external rotation hold",
    "Isometric internal rotation hold",
    "Isometric abduction hold",
    "Isometric flexion hold",
    "Isometric extension hold",
    "Isometric adduction hold",
    "Rhythmic stabilization at side",
    "Rhythmic stabilization at 90 degrees",
    "Quadruped shoulder taps",
    "Incline plank shoulder taps",
    "Plank shoulder taps",
    "Bear crawl shoulder taps",
    "Supine kettlebell arm bar",
    "Bottoms-up kettlebell carry",
    "Farmer carry",
    "Suitcase carry",
    "Waiter carry",
    "Overhead carry",
    "Landmine press",
    "Half-kneeling landmine press",
    "Half-kneeling cable press",
    "Single-arm dumbbell press",
    "Tall-kneeling band press",
    "Wall ball circles",
    "Rhythmic stabilization",
    "Eccentric external rotation",
    "Eccentric scaption lower",
    "Medicine ball chest pass",
    "Medicine ball overhead toss",
    "Plyometric wall dribble",
    "Deceleration catch at 90 degrees",
    "Spike approach shadow swings"
).distinct()

/**
 * Leg names are used for InjuryFocus.Knee and, after the shoulder names, for InjuryFocus.Both;
 * distinct() drops repeats within this list only.
 */
private val legRehabExercises = listOf(
    "Spanish squat isometric",
    "Wall sit",
    "Single-leg wall sit",
    "Knee extension isometric",
    "Seated knee extension isometric at 60 degrees",
    "Long-lever quad isometric",
    "Terminal knee extension",
    "Quad set",
    "Straight leg raise",
    "Short arc quad",
    "Decline squat",
    "Decline squat eccentric",
    "Decline squat slow tempo",
    "Goblet squat",
    "Box squat",
    "Hack squat",
    "Front squat",
    "Split squat",
    "Rear-foot elevated split squat",
    "Spanish squat slow tempo",
    "Step-down",
    "Lateral step-down",
    "Forward heel tap",
    "Lateral heel tap",
    "Step-up",
    "High step-up",
    "Leg press",
    "Single-leg leg press",
    "Knee extension slow tempo",
    "Single-leg knee extension slow tempo",
    "Leg extension eccentric",
    "Hamstring bridge",
    "Single-leg bridge",
    "Hip thrust",
    "Single-leg hip thrust",
    "Romanian deadlift",
    "Single-leg Romanian deadlift",
    "Trap bar deadlift",
    "Hamstring slider curl",
    "Nordic hamstring lower",
    "Calf raise",
    "Single-leg calf raise",
    "Soleus raise",
    "Seated soleus raise",
    "Tibialis raise",
    "Lateral band walk",
    "Monster walk",
    "Clamshell",
    "Side-lying hip abduction",
    "Standing hip abduction",
    "Copenhagen plank",
    "Adductor rockback",
    "Side plank hip abduction",
    "Reverse lunge",
    "Forward lunge",
    "Lateral lunge",
    "Walking lunge",
    "Skater squat",
    "Single-leg squat to box",
    "Balance reach",
    "Y-balance reach",
    "Pogo hops",
    "Line hops",
    "Lateral line hops",
    "Low amplitude skipping",
    "Snap-down landing",
    "Drop landing",
    "Single-leg landing",
    "Box jump landing",
    "Countermovement jump landing",
    "Broad jump landing",
    "Lateral bound stick",
    "Approach jump landing",
    "Block jump landing",
    "Deceleration shuffle",
    "Cutting mechanics drill"
).distinct()

@Composable
fun ExercisePicker(
    focus: InjuryFocus,
    value: String,
    onValueChange: (String) -> Unit,
    onTemplateSelected: (ExerciseTemplate) -> Unit = {}
) {
    // The Suggest button sets this flag; dismissing the menu or picking an item clears it.
    var expanded by remember { mutableStateOf(false) }
    // Templates are rebuilt only when focus changes, not on every keystroke.
    val templates = remember(focus) { exerciseTemplatesFor(focus) }
    // This is recomputed on each change of the text. A blank value gives every template a score of
    // 1, so the filter keeps them all and the top six come from plainName order. Otherwise
    // zero-score templates drop out. Ties on score fall back to plainName, and because sortedWith
    // is stable, equal plainNames keep list order.
    val suggestions = remember(value, templates) {
        templates
            .map { it to it.templateFuzzyScore(value) }
            .filter { value.isBlank() || it.second > 0 }
            .sortedWith(compareByDescending<Pair<ExerciseTemplate, Int>> { it.second }.thenBy { it.first.plainName })
            .take(6)
            .map { it.first }
    }
    Box {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            label = { Text("What exercise was this?") },
            singleLine = false,
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = {
                TextButton(onClick = { expanded = true }) { Text("Suggest") }
            }
        )
        // Items show the full name and write it into the field, so the matching chip below then
        // shows as selected.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            suggestions.forEach { template ->
                DropdownMenuItem(
                    text = { Text(template.name) },
                    onClick = {
                        onValueChange(template.name)
                        onTemplateSelected(template)
                        expanded = false
                    }
                )
            }
        }
    }
    // Chips reuse the first three ranked suggestions and are emitted beside the Box rather than
    // inside it, so where they sit depends on the caller's layout. Selection compares against the
    // full name while the label shows plainName.
    suggestions.take(3).forEach { template ->
        FilterChip(
            selected = value == template.name,
            onClick = {
                onValueChange(template.name)
                onTemplateSelected(template)
            },
            label = { Text(template.plainName, maxLines = 1) }
        )
    }
}

// Substring matches score above 100; otherwise every query character found in order adds 2.
private fun fuzzyScore(query: String, candidate: String): Int {
    // A blank query scores 1, so the caller's filter, which keeps only positive scores, lets every
    // candidate through.
    if (query.isBlank()) return 1
    // Only the query is trimmed; the candidate keeps its spaces and hyphens, so "pushup" is not a
    // substring of "push-up plus on wall".
    val normalizedQuery = query.lowercase().trim()
    val normalizedCandidate = candidate.lowercase()
    // A substring hit scores the trimmed query length plus 100; for example, "  Wall " gives 4 +
    // 100 = 104 against "Wall sit".
    if (normalizedCandidate.contains(normalizedQuery)) return normalizedQuery.length + 100
    var queryIndex = 0
    var score = 0
    // Matching is greedy and in order: each candidate character that equals the next unmatched
    // query character consumes it. For "pushup" against "push-up plus on wall", p, u, s, h, u, p
    // match for a score of 12.
    for (char in normalizedCandidate) {
        if (queryIndex < normalizedQuery.length && char == normalizedQuery[queryIndex]) {
            score += 2
            queryIndex += 1
        }
    }
    // A partial match scores 0, so a full match always scores exactly twice the query length. For
    // a given query every subsequence hit ties, and substring hits outrank them unless the trimmed
    // query is longer than 100 characters.
    return if (queryIndex == normalizedQuery.length) score else 0
}

/**
 * This builds a template from any name, not only those in the lists, using the same keyword rules.
 */
fun exerciseTemplateFor(name: String): ExerciseTemplate = makeExerciseTemplate(name)

/**
 * This exposes the private list-based builder so tests can inspect the templates for each focus.
 */
fun exerciseTemplatesForTesting(focus: InjuryFocus): List<ExerciseTemplate> = exerciseTemplatesFor(focus)

private fun exerciseTemplatesFor(focus: InjuryFocus): List<ExerciseTemplate> {
    // For Both, shoulder names come first, then leg names.
    val source = when (focus) {
        InjuryFocus.Shoulder -> shoulderRehabExercises
        InjuryFocus.Knee -> legRehabExercises
        InjuryFocus.Both -> shoulderRehabExercises + legRehabExercises
    }
    return source.map(::makeExerciseTemplate)
}

private fun makeExerciseTemplate(name: String): ExerciseTemplate {
    val lower = name.lowercase()
    // Branches are checked in order and the first keyword hit wins, so a name like "Eccentric wall
    // sit" passed to exerciseTemplateFor would be Pain relief, not Tendon loading. A name with no
    // keyword falls to Strength.
    val goal = when {
        "isometric" in lower || "wall sit" in lower || "hold" in lower -> "Pain relief"
        "stretch" in lower || "open book" in lower || "dowel" in lower || "pendulum" in lower || "slide" in lower -> "Mobility"
        "pogo" in lower || "hop" in lower || "jump" in lower || "landing" in lower || "bound" in lower || "dribble" in lower || "toss" in lower || "catch" in lower || "shuffle" in lower || "cutting" in lower || "approach" in lower || "spike" in lower -> "Return to sport"
        "tap" in lower || "clock" in lower || "balance" in lower || "stabilization" in lower || "carry" in lower || "arm bar" in lower -> "Control"
        "eccentric" in lower || "slow tempo" in lower -> "Tendon loading"
        else -> "Strength"
    }
    // The goal string doubles as category, so defaults are looked up by the same text.
    val defaults = defaultsForCategory(goal)
    return ExerciseTemplate(
        name = name,
        plainName = plainSetName(name),
        movementGoal = goal,
        aliases = name.aliasesForExercise(),
        equipment = name.equipmentForExercise(),
        difficulty = name.difficultyForExercise(),
        category = goal,
        defaultSetCount = defaults.sets,
        defaultReps = defaults.reps
    )
}

/**
 * Keys must match the goal strings in makeExerciseTemplate exactly. Strength and any unknown
 * string share the else branch; for example, "Goblet squat" gets 3 sets of 8.
 */
private fun defaultsForCategory(category: String): DoseDefaults = when (category) {
    "Pain relief" -> DoseDefaults(sets = 5, reps = 1)
    "Mobility" -> DoseDefaults(sets = 2, reps = 10)
    "Tendon loading" -> DoseDefaults(sets = 3, reps = 12)
    "Control" -> DoseDefaults(sets = 3, reps = 8)
    "Return to sport" -> DoseDefaults(sets = 3, reps = 5)
    else -> DoseDefaults(sets = 3, reps = 8)
}

private fun ExerciseTemplate.templateFuzzyScore(query: String): Int {
    if (query.isBlank()) return 1
    // This takes the best score over the full name, plainName, the goal text and the aliases.
    // Typing "mobility" therefore reaches every Mobility template, and "rotator" reaches external
    // rotation names through their aliases. The list always holds at least three entries, so maxOf
    // never sees an empty list.
    return listOf(name, plainName, movementGoal)
        .plus(aliases)
        .maxOf { fuzzyScore(query, it) }
}

private fun String.equipmentForExercise(): EquipmentOption {
    val lower = lowercase()
    // The first match wins: "Serratus wall slide with band" is Band, "Half-kneeling cable press"
    // is Machines, "Decline squat" is SlantBoard, and "Landmine press" falls to None.
    return when {
        "band" in lower || "spanish" in lower -> EquipmentOption.Band
        "dumbbell" in lower || "kettlebell" in lower || "goblet" in lower -> EquipmentOption.Dumbbell
        "machine" in lower || "cable" in lower || "leg press" in lower || "hack" in lower -> EquipmentOption.Machines
        "decline" in lower || "slant" in lower -> EquipmentOption.SlantBoard
        else -> EquipmentOption.None
    }
}

private fun String.difficultyForExercise(): GymConfidence {
    val lower = lowercase()
    // The harder tier is tested first, so "Single-leg leg press" is Confident despite containing
    // "press", while "Step-down" is Some through "step".
    return when {
        "single-leg" in lower || "90 degrees" in lower || "plyometric" in lower || "hop" in lower || "jump" in lower || "cutting" in lower -> GymConfidence.Confident
        "split" in lower || "step" in lower || "row" in lower || "press" in lower || "eccentric" in lower -> GymConfidence.Some
        else -> GymConfidence.New
    }
}

private fun String.aliasesForExercise(): List<String> {
    val lower = lowercase()
    // Every rule is checked independently, so a name can collect aliases from several rules; with
    // no hit the list is empty.
    val aliases = mutableListOf<String>()
    if ("spanish" in lower) aliases += listOf("band squat", "knee band hold", "pain relief squat")
    if ("wall sit" in lower) aliases += listOf("wall hold", "knee hold", "quad hold")
    if ("step-down" in lower) aliases += listOf("slow step", "stairs control", "step lower")
    if ("external rotation" in lower) aliases += listOf("rotator cuff", "shoulder rotation", "band rotation")
    // "slide" also matches "Table slide shoulder flexion" and "Serratus wall slide", so they get
    // these overhead aliases too.
    if ("slide" in lower) aliases += listOf("shoulder slide", "easy overhead", "wall slide")
    // Jump names that already contain "landing" gain it again as an alias; the repeat does not
    // change the max-based score.
    if ("jump" in lower) aliases += listOf("landing", "jump landing", "volleyball jump")
    return aliases
}
