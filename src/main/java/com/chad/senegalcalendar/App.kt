package com.chad.senegalcalendar

import android.app.Application
import com.chad.senegalcalendar.dao.DaoSession
import com.chad.senegalcalendar.dao.EventDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.DatabaseOpenHelper
import java.util.Calendar

/**
 * Opens the events database and sets the month on show to today's when the app starts.
 */
class App : Application() {

    lateinit var daoSession: DaoSession

    override fun onCreate() {
        super.onCreate()
        val helper = object : DatabaseOpenHelper(this, "events.db", 1) {
            override fun onCreate(db: Database) {
                EventDao.createTable(db)
            }
        }
        daoSession = DaoSession(helper.writableDb)

        val calendar = Calendar.getInstance()
        month = calendar[Calendar.MONTH]
        year = calendar[Calendar.YEAR]
    }

    companion object {
        // One slot per day of the month (day = index + 1); "" means no stored event that day.
        val eventAlarm = Array(31) { "" }
        // Zero-based, as Calendar.MONTH
        var month: Int? = null
        var year: Int? = null
    }
}
