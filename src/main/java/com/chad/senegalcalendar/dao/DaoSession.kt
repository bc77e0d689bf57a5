package com.chad.senegalcalendar.dao

import org.greenrobot.greendao.AbstractDaoSession
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.internal.DaoConfig

/**
 * The app's greenDAO session over one database.
 */
class DaoSession(db: Database) : AbstractDaoSession(db) {

    val eventDao = EventDao(DaoConfig(db, EventDao::class.java), this)
}
