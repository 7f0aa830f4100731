/*
 * Checks under Robolectric that the committed string, drawable and launcher mipmap resources
 * resolve from the application context, and pins the project id string to its exact expected
 * value.
 */
package com.fentato

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ResourcesTest {
    @Test
    fun committedIdsResolve() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("fentato-placeholder", context.getString(R.string.project_id))
        assertNotNull(context.getDrawable(R.drawable.ic_mic))
        assertNotNull(context.getDrawable(R.mipmap.ic_launcher))
    }
}
