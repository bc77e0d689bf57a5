package com.chad.senegalcalendar

import android.os.Looper.getMainLooper
import android.widget.ListView
import com.chad.senegalcalendar.feature.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

/**
 * Starts the app in its host, Robolectric: `mvn test -Dtest=Start` launches App and MainActivity
 * from the manifest and prints what the screen shows. The plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val activity = launch()
        println(activity.title)
        rows(activity).forEach(::println)
    }

    companion object {
        /**
         * Launches MainActivity and runs its background task to the end.
         */
        fun launch(): MainActivity {
            ShadowPausedAsyncTask.overrideExecutor { it.run() }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(getMainLooper()).idle()
            return activity
        }

        fun rows(activity: MainActivity): List<Any?> {
            val adapter = activity.findViewById<ListView>(R.id.list)!!.adapter
            return List(adapter.count) { adapter.getItem(it) }
        }
    }
}
