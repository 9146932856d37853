/*
 * Per-character string and boolean settings stored through KeyValueDao, shared as one lazily
 * created instance. Reads go straight to getValue, and writes build a KeyValue and hand it to
 * putValue together with the owning character id.
 */
package com.ixriren.esohelper.db.repository;

import com.ixriren.esohelper.db.CharacterDatabase;
import com.ixriren.esohelper.db.dao.KeyValueDao;
import com.ixriren.esohelper.db.entity.KeyValue;

public class KeyValueRepository {
    //****** fields ******

    private KeyValueDao keyValueDao;
    private static KeyValueRepository instance;

    //****** constructors ******

    private KeyValueRepository(CharacterDatabase database) {
        keyValueDao = database.keyValueDao();
    }

    /**
     * The first database passed creates the instance; later calls return that same instance and
     * ignore their argument.
     */
    public static KeyValueRepository getInstance(CharacterDatabase database) {
        if (instance == null) {
            instance = new KeyValueRepository(database);
        }

        return instance;
    }

    public String getString(int characterId, String key) {
        return keyValueDao.getValue(characterId, key);
    }

    public boolean getBoolean(int characterId, String key) {
        String value = keyValueDao.getValue(characterId, key);

        if (value == null) {
            return false;
        }

        // parseBoolean accepts "true" in any letter case. Any other text, such as "yes" or "1",
        // gives false, just as a missing row does.
        return Boolean.parseBoolean(value);
    }

    public void putString(int characterId, String key, String value) {
        // The new KeyValue keeps id 0 and characterId 0; the owner is passed to putValue as a
        // separate argument.
        KeyValue keyValue = new KeyValue();
        keyValue.setKey(key);
        keyValue.setValue(value);

        keyValueDao.putValue(keyValue, characterId);
    }
}
