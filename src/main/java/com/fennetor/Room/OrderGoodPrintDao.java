/*
 * Room DAO over OrderGoodPrintMessage rows: it reads rows older than a cutoff, looks one up by
 * orderId, and inserts or deletes rows, with deletes matched by primary key.
 */
package com.fennetor.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.fennetor.entity.OrderGoodPrintMessage;

import java.util.List;

@Dao
public interface OrderGoodPrintDao {

    /**
     * Rows stored before time (epoch ms), oldest first.
     */
    @Query("SELECT * FROM OrderGoodPrintMessage WHERE time < :time ORDER BY id")
    List<OrderGoodPrintMessage> getUnPrintAll(long time);

    /**
     * Room returns null when no row has this orderId; if several rows do, LIMIT 1 returns just one
     * of them.
     */
    @Query("SELECT * FROM OrderGoodPrintMessage WHERE orderId = :orderId LIMIT 1")
    OrderGoodPrintMessage getDataEntity(String orderId);

    @Insert
    long insert(OrderGoodPrintMessage message);

    @Delete
    int delete(OrderGoodPrintMessage message);

    @Delete
    int deleteAll(List<OrderGoodPrintMessage> list);
}
