/*
 * Orders section wrappers ascending by the sortOrder of the section each one holds, ignoring its
 * activities.
 */
package com.fentato.data

import com.fentato.data.entity.MixedWorkoutSectionWithActivities

class SectionSortOrderComparator : Comparator<MixedWorkoutSectionWithActivities> {
    override fun compare(a: MixedWorkoutSectionWithActivities, b: MixedWorkoutSectionWithActivities): Int =
        compareValues(a.section.sortOrder, b.section.sortOrder)
}
