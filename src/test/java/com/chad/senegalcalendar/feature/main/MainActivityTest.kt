/*
 * Drives MainActivity under Robolectric and checks the list rows, the per-day slots in
 * App.eventAlarm and the flags in the preferences file. Each launch starts from App.month and
 * App.year, so the local launch sets them before calling Start.launch.
 */
package com.chad.senegalcalendar.feature.main

import android.content.Context
import android.os.Looper.getMainLooper
import android.view.View
import com.chad.senegalcalendar.App
import com.chad.senegalcalendar.R
import com.chad.senegalcalendar.Start
import com.chad.senegalcalendar.Start.Companion.rows
import com.chad.senegalcalendar.models.EventAlarm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val preferences = app.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    @Test
    fun listsTheMonthsHolidaysThenItsEventsByDay() {
        // Month 3 is April, zero-based: two events share day 5, one is on day 20, and one falls in
        // month 4 and must not be listed.
        for ((day, month) in listOf(20 to 3, 5 to 3, 5 to 3, 5 to 4)) {
            app.daoSession.eventDao.insert(EventAlarm().apply { name = "event $day/$month"; this.day = day; this.month = month; year = 2024 })
        }

        assertEquals(listOf("1:3:2024:Le lundi de Pâques", "4:3:2024:Le jour de l'indépendance",
                "10:3:2024:Jour de congé 'Korité'", "event 5/3", "event 5/3", "event 20/3"), rows(launch(3, 2024)))
        // Indexes 4 and 19 are days 5 and 20, the days that got events; every other slot stays
        // empty.
        assertEquals(List(31) { if (it == 4 || it == 19) "3" else "" }, App.eventAlarm.toList())
        assertTrue(preferences.getBoolean("alarm_5/3/2024", false) && preferences.getBoolean("alarm_20/3/2024", false))

        // February 2024 has no holidays or events, and launching it also empties every slot.
        assertEquals(listOf<String>(), rows(launch(1, 2024)))
        assertEquals(List(31) { "" }, App.eventAlarm.toList())
    }

    @Test
    fun aNewVersionResetsThe2023HolidayFlagsOnce() {
        // An older stored version makes the launch reset the 2023 flags and store 1.0.7. The
        // second launch checks that a flag set again is kept once the version is current.
        preferences.edit().putString("version", "1.0.6").commit()
        launch(0, 2024)
        assertFalse(preferences.getBoolean("22/3/2023", true) || preferences.getBoolean("4/8/2023", true))
        assertTrue(preferences.getBoolean("21/3/2023", false))
        assertEquals("1.0.7", preferences.getString("version", null))

        preferences.edit().putBoolean("22/3/2023", true).commit()
        launch(0, 2024)
        assertTrue(preferences.getBoolean("22/3/2023", false))
    }

    @Test
    fun aNullMonthHasNoHolidays() {
        assertEquals(0, MainPresenter(launch(3, 2024)).getCalendar(null).size)
    }

    @Test
    fun theButtonsBrowseMonthsOverYearEnds() {
        val activity = launch(0, 2024)
        activity.findViewById<View>(R.id.next)!!.performClick()
        shadowOf(getMainLooper()).idle()
        // The title shows month + 1, so one step from January reads 2/2024.
        assertEquals("2/2024", activity.title.toString())
        assertEquals(listOf<String>(), rows(activity))

        // Two steps back from February cross the year end to December 2023, which is zero-based
        // month 11.
        repeat(2) { activity.findViewById<View>(R.id.previous)!!.performClick() }
        shadowOf(getMainLooper()).idle()
        assertEquals("12/2023", activity.title.toString())
        assertEquals("25:11:2023:Le jour de Noël", rows(activity).last())
    }

    private fun launch(month: Int, year: Int): MainActivity {
        App.month = month
        App.year = year
        return Start.launch()
    }
}
