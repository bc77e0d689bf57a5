/*
 * Drives the main calendar screen. It wires up the view, seeds preference flags for a fixed table
 * of holiday dates, and loads one month's entries. getData starts a background task that queries
 * stored events for a month and year, sorted by day. That task marks each matching day in
 * App.eventAlarm and records an alarm flag for it. Back on the main thread, the month's fixed
 * holidays from getCalendar go ahead of the stored events and are passed to MainView.showData.
 * onCreate must run first, because it sets the preference helper and DAO session that later code
 * dereferences with !!.
 */
package com.chad.senegalcalendar.feature.main

import android.content.Context
import android.os.AsyncTask
import com.chad.senegalcalendar.App
import com.chad.senegalcalendar.dao.DaoSession
import com.chad.senegalcalendar.dao.EventDao
import com.chad.senegalcalendar.helper.PreferenceHelper
import com.chad.senegalcalendar.models.EventAlarm
import java.util.ArrayList
import java.util.Calendar

class MainPresenter(private val mView: MainView) {

    private var daoSession: DaoSession? = null
    private var context: Context? = null
    private var preferenceHelper: PreferenceHelper? = null
    /**
     * Reassigned on every getCalendar call. Entries use a zero-based month, so they compare
     * directly with Calendar.MONTH values and with the preference keys in initData.
     */
    private var names: Array<String> = arrayOf()

    fun onCreate(context: Context?) {
        this.context = context
        preferenceHelper = PreferenceHelper(context)

        // Throws if context is null or if the application object is not an App, because of the !!
        // and the cast.
        daoSession = (context!!.applicationContext as App).daoSession
        // Clears all 31 day slots so that no marks from a previous load remain before getData
        // fills them again.
        for (i in 0..30) {
            App.eventAlarm[i] = ""
        }

        mView.initView()
        mView.initListener()
    }

    fun getData(month: Int?, year: Int?) {
        // Creates a new task for each call, since an AsyncTask instance can be executed only once.
        getDataTask(month, year).execute()
    }

    /**
     * Returns the fixed holidays whose month field equals month and whose year field equals
     * App.year; the year parameter passed to getData is not used here. A null month becomes "null"
     * and matches nothing. For example, month 3 with App.year 2024 yields the entries for days 1,
     * 4 and 10.
     */
    fun getCalendar(month: Int?):  MutableList<EventAlarm> {
        // Entries are "day:month:year:name", with a zero-based month
        names = arrayOf(
                "1:0:2022:Nouvel An",
                "7:1:2022:Jour férié",
                "4:3:2022:Le jour de l'indépendance",
                "18:3:2022:Le lundi de Pâques",
                "1:4:2022:Fête du Travail",
                "2:4:2022:Jour de congé 'Korité'",
                "26:4:2022:Jour de l'Ascension",
                "6:5:2022:Lundi de Pentecôte",
                "10:6:2022:Tabaski",
                "8:7:2022:Tamkharit",
                "15:7:2022:Assomption de Marie",
                "15:8:2022:Grand Magal de Touba",
                "8:9:2022:Maouloud",
                "1:10:2022:Toussaint",
                "25:11:2022:Le jour de Noël",
                "1:0:2023:Nouvel An",
                "4:3:2023:Le jour de l'indépendance",
                "10:3:2023:Le lundi de Pâques",
                "21:3:2023:Jour de congé 'Korité'",
                "1:4:2023:Fête du Travail",
                "18:4:2023:Jour de l'Ascension",
                "29:4:2023:Lundi de Pentecôte",
                "29:5:2023:Tabaski",
                "28:6:2023:Tamkharit",
                "15:7:2023:Assomption de Marie",
                "3:8:2023:Grand Magal de Touba",
                "27:8:2023:Maouloud",
                "1:10:2023:Toussaint",
                "25:11:2023:Le jour de Noël",
                "1:0:2024:Nouvel An",
                "1:3:2024:Le lundi de Pâques",
                "4:3:2024:Le jour de l'indépendance",
                "10:3:2024:Jour de congé 'Korité'",
                "1:4:2024:Fête du Travail",
                "9:4:2024:Jour de l'Ascension",
                "20:4:2024:Lundi de Pentecôte",
                "17:5:2024:Tabaski",
                "17:6:2024:Tamkharit",
                "15:7:2024:Assomption de Marie",
                "24:7:2024:Grand Magal de Touba",
                "16:8:2024:Maouloud",
                "1:10:2024:Toussaint",
                "25:11:2024:Le jour de Noël",
                "1:0:2025:Nouvel An",
                "31:2:2025:Jour de congé 'Korité'",
                "4:3:2025:Le jour de l'indépendance",
                "21:3:2025:Le lundi de Pâques",
                "1:4:2025:Fête du Travail",
                "29:4:2025:Jour de l'Ascension",
                "6:5:2025:Fête du sacrifice",
                "9:5:2025:Lundi de Pentecôte",
                "5:6:2025:Tamkharit",
                "12:7:2025:Grand Magal de Touba",
                "15:7:2025:Assomption de Marie",
                "4:8:2025:Maouloud",
                "1:10:2025:Toussaint",
                "25:11:2025:Le jour de Noël"
        )

        val listEvent: MutableList<EventAlarm> = ArrayList()
        for (index in names.indices){
            // Matching is by string, so the month must be written without padding, exactly as in
            // the table.
            if (names[index].split(":")[1] == month.toString() && names[index].split(":")[2] == App.year.toString()){
                val calendar = Calendar.getInstance()
                val event = EventAlarm()
                event.id = -1L
                // The whole entry string, including day, month and year, is stored as the name.
                event.name = names[index]
                // The date fields come from the current moment, not from the parsed entry.
                event.day = calendar[Calendar.DAY_OF_MONTH]
                event.month = calendar[Calendar.MONTH]
                event.year = calendar[Calendar.YEAR]
                event.minute = 0
                event.hour = 0
                listEvent.add(event)
            }
        }

        return listEvent
    }

    fun initData() {
        // Runs clearCache only when the stored version is not 1.0.7, then records 1.0.7 so that
        // later calls skip it.
        if (preferenceHelper!!.getString("version") != "1.0.7") {
            clearCache()
        }
        preferenceHelper!!.putString("version", "1.0.7")

        // Keys are day/month/year with the same zero-based month as the getCalendar table. All of
        // them are set true on every call.
        preferenceHelper?.putBoolean("1/0/2022", true)
        preferenceHelper?.putBoolean("7/1/2022", true)
        preferenceHelper?.putBoolean("4/3/2022", true)
        preferenceHelper?.putBoolean("18/3/2022", true)
        preferenceHelper?.putBoolean("1/4/2022", true)
        preferenceHelper?.putBoolean("2/4/2022", true)
        preferenceHelper?.putBoolean("26/4/2022", true)
        preferenceHelper?.putBoolean("6/5/2022", true)
        preferenceHelper?.putBoolean("10/6/2022", true)
        preferenceHelper?.putBoolean("8/7/2022", true)
        preferenceHelper?.putBoolean("15/7/2022", true)
        preferenceHelper?.putBoolean("15/8/2022", true)
        preferenceHelper?.putBoolean("8/9/2022", true)
        preferenceHelper?.putBoolean("1/10/2022", true)
        preferenceHelper?.putBoolean("25/11/2022", true)
        preferenceHelper?.putBoolean("1/0/2023", true)
        preferenceHelper?.putBoolean("4/3/2023", true)
        preferenceHelper?.putBoolean("10/3/2023", true)
        preferenceHelper?.putBoolean("21/3/2023", true)
        preferenceHelper?.putBoolean("1/4/2023", true)
        preferenceHelper?.putBoolean("18/4/2023", true)
        preferenceHelper?.putBoolean("29/4/2023", true)
        preferenceHelper?.putBoolean("29/5/2023", true)
        preferenceHelper?.putBoolean("28/6/2023", true)
        preferenceHelper?.putBoolean("15/7/2023", true)
        preferenceHelper?.putBoolean("3/8/2023", true)
        preferenceHelper?.putBoolean("27/8/2023", true)
        preferenceHelper?.putBoolean("1/10/2023", true)
        preferenceHelper?.putBoolean("25/11/2023", true)
        preferenceHelper?.putBoolean("1/0/2024", true)
        preferenceHelper?.putBoolean("1/3/2024", true)
        preferenceHelper?.putBoolean("4/3/2024", true)
        preferenceHelper?.putBoolean("10/3/2024", true)
        preferenceHelper?.putBoolean("1/4/2024", true)
        preferenceHelper?.putBoolean("9/4/2024", true)
        preferenceHelper?.putBoolean("20/4/2024", true)
        preferenceHelper?.putBoolean("17/5/2024", true)
        preferenceHelper?.putBoolean("17/6/2024", true)
        preferenceHelper?.putBoolean("15/7/2024", true)
        preferenceHelper?.putBoolean("24/7/2024", true)
        preferenceHelper?.putBoolean("16/8/2024", true)
        preferenceHelper?.putBoolean("1/10/2024", true)
        preferenceHelper?.putBoolean("25/11/2024", true)
        preferenceHelper?.putBoolean("1/0/2025", true)
        preferenceHelper?.putBoolean("31/2/2025", true)
        preferenceHelper?.putBoolean("4/3/2025", true)
        preferenceHelper?.putBoolean("21/3/2025", true)
        preferenceHelper?.putBoolean("1/4/2025", true)
        preferenceHelper?.putBoolean("29/4/2025", true)
        preferenceHelper?.putBoolean("6/5/2025", true)
        preferenceHelper?.putBoolean("9/5/2025", true)
        preferenceHelper?.putBoolean("5/6/2025", true)
        preferenceHelper?.putBoolean("12/7/2025", true)
        preferenceHelper?.putBoolean("15/7/2025", true)
        preferenceHelper?.putBoolean("4/8/2025", true)
        preferenceHelper?.putBoolean("1/10/2025", true)
        preferenceHelper?.putBoolean("25/11/2025", true)
    }

    /**
     * Sets 2023 date keys to false. It is called from initData before the true writes, so keys
     * listed in both places end up true and only keys absent from initData stay false.
     */
    fun clearCache(){
        preferenceHelper?.putBoolean("1/0/2023", false)
        preferenceHelper?.putBoolean("4/3/2023", false)
        preferenceHelper?.putBoolean("10/3/2023", false)
        preferenceHelper?.putBoolean("22/3/2023", false)
        preferenceHelper?.putBoolean("1/4/2023", false)
        preferenceHelper?.putBoolean("18/4/2023", false)
        preferenceHelper?.putBoolean("29/4/2023", false)
        preferenceHelper?.putBoolean("29/5/2023", false)
        preferenceHelper?.putBoolean("28/6/2023", false)
        preferenceHelper?.putBoolean("15/7/2023", false)
        preferenceHelper?.putBoolean("4/8/2023", false)
        preferenceHelper?.putBoolean("27/8/2023", false)
        preferenceHelper?.putBoolean("1/10/2023", false)
        preferenceHelper?.putBoolean("25/11/2023", false)
    }

    inner class getDataTask(val month: Int?, val year: Int?): AsyncTask<String, Void, MutableList<EventAlarm>>() {

        override fun doInBackground( vararg params: String): MutableList<EventAlarm> {
            // Runs off the main thread. The query returns only rows for this month and year,
            // sorted ascending by day, so one forward pass over the days can consume them.
            val eventDao = daoSession!!.eventDao
            val list = eventDao.queryBuilder()
                    .where(EventDao.Properties.month.eq(month), EventDao.Properties.year.eq(year))
                    .orderAsc(EventDao.Properties.day)
                    .list()

            // Mark each day of the month that has a stored event, walking the day-sorted list
            var index = 0
            // Slots 0 to 30 stand for days 1 to 31. A slot is marked with the App.month value when
            // the event at index falls on that day. For events on days 3, 3 and 7: at i=2, index
            // moves from 0 to 2; at i=6, day 7 matches and index stays at 2.
            for (i in 0..30) {
                if (list.isNotEmpty()) {
                    if (list[index].day == i + 1) {
                        App.eventAlarm[i] = "" + App.month!!
                        // Writes a flag keyed "alarm_" plus the event's day/month/year, using the
                        // month as stored on the row.
                        preferenceHelper?.putBoolean("alarm_" + list[index].day + "/" + list[index].month + "/" + list[index].year, true)
                        // index moves past every event on this day but never past the last
                        // element, so list[index] stays in bounds after the final match.
                        while (index < list.size - 1 && list[index].day == i + 1) {
                            index++
                        }
                    } else {
                        // This day has no event at the current index, or the list has already been
                        // passed beyond it.
                        App.eventAlarm[i] = ""
                    }
                } else {
                    App.eventAlarm[i] = ""
                }
            }

            return list
        }

        /**
         * Runs on the main thread. Fixed holidays come first, followed by the stored events in day
         * order.
         */
        override fun onPostExecute(result: MutableList<EventAlarm>) {
            val listFinal: MutableList<EventAlarm> = ArrayList()
            listFinal.addAll(getCalendar(month))
            listFinal.addAll(result)
            mView.showData(listFinal)
        }
    }


}
