/*
 * Renders an editable physio workout draft as a name field, one card per exercise with a picker
 * and set and rep fields, and a button that appends a blank exercise. It keeps no state of its
 * own. Every edit builds a new PhysioWorkoutDraft with copy and passes it to onDraftChange, so the
 * caller must store that draft and hand it back for the change to appear. Edits to one row go
 * through replaceSet, while removing or adding a row rebuilds the whole sets list. DoseField turns
 * typed text into an Int, and blankPhysioSet supplies the values for a new row.
 */
package com.fentato.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentato.R
import com.fentato.data.RehabSetInput
import com.fentato.ui.theme.OnSurface
import com.fentato.ui.theme.OnSurfaceVariant
import com.fentato.ui.theme.Primary
import com.fentato.ui.theme.SurfaceBright
import com.fentato.ui.theme.SurfaceContainer

/**
 * Name and exercises of a physio workout, used by onboarding and by the plan settings. The draft
 * is valid for saving when isValidPhysioWorkoutDraft holds.
 */
@Composable
internal fun PhysioWorkoutEditor(
    draft: PhysioWorkoutDraft,
    onDraftChange: (PhysioWorkoutDraft) -> Unit,
) {
    // Maps over draft.sets and swaps in the new set only where the position equals index, so the
    // list keeps its length and order. An index outside the list leaves every element as it was,
    // but onDraftChange is still called.
    fun replaceSet(index: Int, set: RehabSetInput) =
        onDraftChange(draft.copy(sets = draft.sets.mapIndexed { i, old -> if (i == index) set else old }))

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Each keystroke copies the draft with the new name. Validity is left to
        // isValidPhysioWorkoutDraft, so an empty name is accepted here.
        OutlinedTextField(
            value = draft.name,
            onValueChange = { onDraftChange(draft.copy(name = it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Workout name") },
            singleLine = true,
        )
        // Rows are identified only by their position. That index drives the label, replaceSet and
        // removal, so removing the second of three rows relabels the old third row as "Exercise
        // 2".
        draft.sets.forEachIndexed { index, set ->
            Card(
                Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = SurfaceContainer),
                border = BorderStroke(1.dp, SurfaceBright),
            ) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                        // The label is index + 1, so the first row reads "Exercise 1".
                        Text("Exercise ${index + 1}", color = OnSurface, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        // filterIndexed drops only the element at this index and keeps the rest in
                        // order. Nothing here stops the last row from being removed, which leaves
                        // an empty sets list.
                        IconButton(onClick = { onDraftChange(draft.copy(sets = draft.sets.filterIndexed { i, _ -> i != index })) }) {
                            Icon(painterResource(R.drawable.ic_close), "Remove exercise", Modifier.size(18.dp), tint = OnSurfaceVariant)
                        }
                    }
                    // A picked template fills in its recommended dose; the name alone keeps the
                    // sets and reps already entered.
                    ExercisePicker(
                        focus = draft.focus,
                        value = set.exerciseName,
                        onValueChange = { replaceSet(index, set.copy(exerciseName = it)) },
                        onTemplateSelected = { template ->
                            replaceSet(
                                index,
                                set.copy(
                                    exerciseName = template.name,
                                    setCount = template.defaultSetCount,
                                    reps = template.defaultReps,
                                ),
                            )
                        },
                    )
                    // Each field takes weight 1f, so the two split the row evenly. Each one writes
                    // back only its own property through replaceSet.
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        DoseField("Sets", set.setCount, Modifier.weight(1f)) { replaceSet(index, set.copy(setCount = it)) }
                        DoseField("Reps", set.reps, Modifier.weight(1f)) { replaceSet(index, set.copy(reps = it)) }
                    }
                }
            }
        }
        // The new row's order is the current row count, so with two rows it gets 2. It takes
        // draft.focus as its load focus.
        OutlinedButton(
            onClick = { onDraftChange(draft.copy(sets = draft.sets + blankPhysioSet(draft, draft.sets.size))) },
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, SurfaceBright),
        ) {
            // The icon has a null content description because the Text beside it already names the
            // action.
            Icon(painterResource(R.drawable.ic_add), null, Modifier.size(18.dp), tint = Primary)
            Text("Add exercise", Modifier.padding(start = 8.dp), color = OnSurface)
        }
    }
}

// An empty field is shown for 0, which isValidPhysioWorkoutDraft does not accept.
@Composable
private fun DoseField(label: String, value: Int, modifier: Modifier, onValueChange: (Int) -> Unit) {
    // Input keeps only digits and then the first three of them, so the stored value is always 0 to
    // 999. For example, "12a5" becomes 125, "1234" becomes 123, and "0012" becomes "001", which is
    // 1. Empty or digit-free text becomes 0, which shows as an empty field.
    OutlinedTextField(
        value = if (value > 0) value.toString() else "",
        onValueChange = { text -> onValueChange(text.filter(Char::isDigit).take(3).toIntOrNull() ?: 0) },
        modifier = modifier,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}

// A new row starts at 3 x 10 with no exercise, the same peak pain 0 and effort 6 that library
// exercises use for their default set.
private fun blankPhysioSet(draft: PhysioWorkoutDraft, order: Int) = RehabSetInput(
    exerciseName = "",
    weight = 0.0,
    setCount = 3,
    reps = 10,
    holdSeconds = null,
    tempo = "",
    side = "",
    peakPain = 0,
    effort = 6,
    notes = "",
    exerciseOrder = order,
    loadFocus = draft.focus,
)
