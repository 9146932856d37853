package com.ixriren.esohelper.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.ixriren.esohelper.db.entity.KeyValue;

import java.util.List;

@Dao
public abstract class KeyValueDao {
    @Insert
    public abstract void insert(KeyValue keyValue);

    @Insert
    public abstract void insertAll(List<KeyValue> keyValues);

    @Update
    public abstract void update(KeyValue keyValue);

    @Query("SELECT id FROM KeyValue WHERE characterId = :characterId AND _key = :key")
    public abstract int getKeyValueId(int characterId, String key);

    @Query("SELECT _value FROM KeyValue WHERE characterId = :characterId AND _key = :key")
    public abstract String getValue(int characterId, String key);

    @Query("DELETE FROM KeyValue WHERE characterId = :characterId")
    public abstract void deleteKeyValuesForCharacter(int characterId);

    /**
     * Inserts the value for a key that the character doesn't have yet, else updates its row.
     */
    @Transaction
    public void putValue(KeyValue keyValue, int characterId) {
        keyValue.setCharacterId(characterId);
        int id = getKeyValueId(characterId, keyValue.getKey());

        if (id == 0) {
            insert(keyValue);
        } else {
            keyValue.setId(id);
            update(keyValue);
        }
    }

    public void insertKeyValuesForCharacter(int characterId, List<KeyValue> keyValues) {
        for (KeyValue keyValue : keyValues) {
            keyValue.setId(0);
            keyValue.setCharacterId(characterId);
        }

        insertAll(keyValues);
    }
}
