/*
 * Declares the Room database holding WorkMessage rows at schema version 1 with schema export off;
 * changing WorkMessage's columns needs a version bump and migration, or Room refuses to open it.
 */
package com.fennetor.Room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.fennetor.entity.WorkMessage;

/**
 * 本地工作日志数据库 "appData"，日志读写交给 Room 生成的 WorkMessageDao_Impl
 */
@Database(entities = {WorkMessage.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract WorkMessageDao workMessageDao();
}
