package com.ixriren.esohelper.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.entity.CharacterWithKeyValues;

import java.util.List;

@Dao
public interface CharacterDao {
    @Insert
    long insert(Character character);

    @Update
    void update(Character character);

    @Delete
    void delete(Character character);

    @Query("SELECT * FROM Character")
    List<Character> getCharacters();

    @Transaction
    @Query("SELECT * FROM Character WHERE id = :id")
    CharacterWithKeyValues getCharacterWithKeyValuesById(int id);
}
