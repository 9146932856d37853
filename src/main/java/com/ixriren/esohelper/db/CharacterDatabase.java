package com.ixriren.esohelper.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixriren.esohelper.db.dao.CharacterDao;
import com.ixriren.esohelper.db.dao.KeyValueDao;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.entity.KeyValue;

/**
 * The characters and their per-character values. The screens read and write it on the main thread.
 */
@Database(entities = {Character.class, KeyValue.class}, version = 1)
public abstract class CharacterDatabase extends RoomDatabase {
    private static CharacterDatabase instance;

    public abstract CharacterDao characterDao();

    public abstract KeyValueDao keyValueDao();

    public static synchronized CharacterDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), CharacterDatabase.class,
                    "characters.db").allowMainThreadQueries().build();
        }

        return instance;
    }
}
