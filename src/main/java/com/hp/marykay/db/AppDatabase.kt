package com.hp.marykay.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.hp.marykay.BaseApplication
import com.hp.marykay.db.dao.ProfileDao
import com.hp.marykay.db.dao.TraceDao
import com.hp.marykay.model.trace.TraceBean
import com.hp.marykay.model.user.ProfileBean

/**
 * The app's local database: the signed-in profile and the behaviour log records.
 */
@Database(entities = [ProfileBean::class, TraceBean::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun profileDao(): ProfileDao

    abstract fun traceDao(): TraceDao

    companion object {
        const val DB_NAME = "mkc_app.db"

        @Volatile
        private var INSTANCE: AppDatabase? = null
        private var owner: BaseApplication? = null

        /**
         * The database of the running application (opened again for a new application instance).
         * The profile is read on the main thread at start-up, so main-thread queries are allowed.
         */
        @JvmStatic
        fun getInstance(): AppDatabase {
            val app = BaseApplication.getInstance()
            INSTANCE?.let { if (owner === app) return it }
            return synchronized(this) {
                INSTANCE?.takeIf { owner === app } ?: Room.databaseBuilder(app, AppDatabase::class.java, DB_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
                    .also {
                        INSTANCE = it
                        owner = app
                    }
            }
        }
    }
}
