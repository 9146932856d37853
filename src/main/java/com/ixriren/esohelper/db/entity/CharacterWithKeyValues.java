/*
 * Pairs one Character with every KeyValue row whose characterId equals that character's id.
 */
package com.ixriren.esohelper.db.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class CharacterWithKeyValues {
    @Embedded public Character character;

    @Relation(parentColumn = "id", entityColumn = "characterId")
    public List<KeyValue> keyValues;
}
