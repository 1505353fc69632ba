/*
 * Declares the Room database over OrderGoodPrintMessage at version 1, with schema export left on;
 * any change to that entity's columns needs a version bump and migration.
 */
package com.fennetor.Room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.fennetor.entity.OrderGoodPrintMessage;

/**
 * The "appOrderPrintData" database: order ids whose auto-print failed, kept for the retry timer.
 */
@Database(entities = {OrderGoodPrintMessage.class}, version = 1)
public abstract class AppOrderPrintDatabase extends RoomDatabase {
    public abstract OrderGoodPrintDao orderGoodPrintDao();
}
