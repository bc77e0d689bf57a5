/*
 * Maps EventAlarm objects to rows of one SQLite table, and greenDAO calls these overrides when it
 * loads, inserts and updates entities. Reading copies cursor columns into a new or given entity,
 * and writing copies the entity into a prepared statement. Both follow the column order fixed by
 * Properties and createTable. A new row's id comes from SQLite and is copied back onto the entity
 * after the insert.
 */
package com.chad.senegalcalendar.dao

import android.database.Cursor
import android.database.sqlite.SQLiteStatement
import com.chad.senegalcalendar.models.EventAlarm
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.DatabaseStatement
import org.greenrobot.greendao.database.StandardDatabaseStatement
import org.greenrobot.greendao.internal.DaoConfig

/**
 * DAO for EventAlarm, in table EVENT_ALARM; DaoConfig reads TABLENAME and Properties by reflection.
 */
class EventDao(config: DaoConfig, daoSession: DaoSession) : AbstractDao<EventAlarm, Long>(config, daoSession) {

    /**
     * Each ordinal is a column's position: readEntity reads it at offset plus the ordinal,
     * bindValues binds it at the ordinal plus one, and createTable lists the columns in the same
     * order, so all three must change together.
     */
    object Properties {
        @JvmField val id = Property(0, Long::class.javaObjectType, "id", true, "_id")
        @JvmField val name = Property(1, String::class.java, "name", false, "NAME")
        @JvmField val day = Property(2, Int::class.java, "day", false, "DAY")
        @JvmField val month = Property(3, Int::class.java, "month", false, "MONTH")
        @JvmField val year = Property(4, Int::class.java, "year", false, "YEAR")
        @JvmField val hour = Property(5, Int::class.java, "hour", false, "HOUR")
        @JvmField val minute = Property(6, Int::class.java, "minute", false, "MINUTE")
    }

    override fun readEntity(cursor: Cursor, offset: Int) = EventAlarm().also { readEntity(cursor, it, offset) }

    override fun readKey(cursor: Cursor, offset: Int) = if (cursor.isNull(offset)) null else cursor.getLong(offset)

    override fun readEntity(cursor: Cursor, entity: EventAlarm, offset: Int) {
        entity.id = readKey(cursor, offset)
        entity.name = cursor.getString(offset + 1)
        entity.day = cursor.getInt(offset + 2)
        entity.month = cursor.getInt(offset + 3)
        entity.year = cursor.getInt(offset + 4)
        entity.hour = cursor.getInt(offset + 5)
        entity.minute = cursor.getInt(offset + 6)
    }

    override fun bindValues(stmt: DatabaseStatement, entity: EventAlarm) {
        // Clearing first matters when a statement is reused: a null id or name stays unbound and
        // goes in as NULL, not as a value left from the previous entity.
        stmt.clearBindings()
        entity.id?.let { stmt.bindLong(1, it) }
        entity.name?.let { stmt.bindString(2, it) }
        stmt.bindLong(3, entity.day.toLong())
        stmt.bindLong(4, entity.month.toLong())
        stmt.bindLong(5, entity.year.toLong())
        stmt.bindLong(6, entity.hour.toLong())
        stmt.bindLong(7, entity.minute.toLong())
    }

    override fun bindValues(stmt: SQLiteStatement, entity: EventAlarm) = bindValues(StandardDatabaseStatement(stmt), entity)

    /**
     * After an insert with a null id, AUTOINCREMENT picks the row id, for example 1 for the first
     * row, and storing it here lets hasKey and getKey treat the entity as saved.
     */
    override fun updateKeyAfterInsert(entity: EventAlarm, rowId: Long): Long {
        entity.id = rowId
        return rowId
    }

    override fun getKey(entity: EventAlarm?) = entity?.id

    override fun hasKey(entity: EventAlarm) = entity.id != null

    override fun isEntityUpdateable() = true

    companion object {
        const val TABLENAME = "EVENT_ALARM"

        /**
         * App's open helper calls this only when it first creates the database file; NAME may be
         * NULL, while the other columns are NOT NULL.
         */
        fun createTable(db: Database) {
            db.execSQL("CREATE TABLE EVENT_ALARM (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, DAY INTEGER NOT NULL, " +
                    "MONTH INTEGER NOT NULL, YEAR INTEGER NOT NULL, HOUR INTEGER NOT NULL, MINUTE INTEGER NOT NULL)")
        }
    }
}
