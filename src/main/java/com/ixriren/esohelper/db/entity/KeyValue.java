/*
 * A Room entity for one string setting owned by a character: characterId holds the owner's
 * Character id, and _key and _value hold the pair, either of which may be null.
 */
package com.ixriren.esohelper.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class KeyValue {
    //****** fields ******

    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Links the row to Character.id; CharacterWithKeyValues gathers rows by matching this column.
     */
    private int characterId;
    private String _key;
    private String _value;

    //****** constructors ******

    public KeyValue() {
    }

    /**
     * Leaves id and characterId at 0; an id of 0 becomes a generated id when the row is inserted
     * through KeyValueDao.insert.
     */
    @Ignore
    public KeyValue(String key, String value) {
        this._key = key;
        this._value = value;
    }

    //****** getters ******

    public int getCharacterId() {
        return characterId;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return _key;
    }

    public String getValue() {
        return _value;
    }

    //****** setters ******

    public void setCharacterId(int characterId) {
        this.characterId = characterId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this._key = key;
    }

    public void setValue(String value) {
        this._value = value;
    }
}
