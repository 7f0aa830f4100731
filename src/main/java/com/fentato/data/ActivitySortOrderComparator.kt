/*
 * Orders mixed-workout activity rows ascending by their sortOrder value.
 */
package com.fentato.data

import com.fentato.data.entity.MixedWorkoutActivityEntity

class ActivitySortOrderComparator : Comparator<MixedWorkoutActivityEntity> {
    /**
     * Equal sortOrder values compare as 0, so ties stay unordered.
     */
    override fun compare(a: MixedWorkoutActivityEntity, b: MixedWorkoutActivityEntity): Int =
        compareValues(a.sortOrder, b.sortOrder)
}
