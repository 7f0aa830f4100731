package com.fentato.ui

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.fentato.data.RehabRepository
import org.robolectric.Shadows.shadowOf

/** A view model in [store], so clearing the store stops its work before the database closes. */
internal fun screenTestViewModel(store: ViewModelStore, repository: RehabRepository): FentaToViewModel =
    ViewModelProvider.create(store, viewModelFactory { initializer { FentaToViewModel(repository) } })[FentaToViewModel::class]

/** Waits for the view model's work: Room answers on its own threads and resumes on the main looper. */
internal fun ComposeContentTestRule.waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        waitForIdle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not reached" }
        Thread.sleep(10)
    }
}
