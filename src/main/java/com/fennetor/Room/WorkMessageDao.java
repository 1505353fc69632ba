/*
 * Room queries for WorkMessage log rows: list all, search by message substring, and insert or
 * delete one row or a list.
 */
package com.fennetor.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fennetor.entity.WorkMessage;

import java.util.List;

@Dao
public interface WorkMessageDao {

    @Query("SELECT * FROM WorkMessage")
    List<WorkMessage> getAll();

    /**
     * An empty name matches every non-null message, and rows with the highest ids come first.
     */
    @Query("SELECT * FROM WorkMessage WHERE message LIKE '%' || :name || '%' ORDER By id DESC")
    List<WorkMessage> getAllFromMessgae(String name);

    /**
     * REPLACE overwrites any row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(WorkMessage message);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<WorkMessage> list);

    @Delete
    int delete(WorkMessage message);

    @Delete
    int deleteAll(List<WorkMessage> list);

}
