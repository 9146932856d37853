package com.ixriren.esohelper.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room entity for one character. With autoGenerate, an id of 0 marks a character not yet stored,
 * and insert assigns the real id.
 */
@Entity
public class Character {
    //****** fields ******

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String name;
    private String classIcon;
    private String raceIcon;

    //****** constructors ******

    public Character() {
    }

    @Ignore
    public Character(String name, String raceIcon, String classIcon) {
        this.name = name;
        this.raceIcon = raceIcon;
        this.classIcon = classIcon;
    }

    @Ignore
    public Character(int id, String name, String raceIcon, String classIcon) {
        this(name, raceIcon, classIcon);
        this.id = id;
    }

    //****** getters ******

    public int getId() {
        return id;
    }

    public String getClassIcon() {
        return classIcon;
    }

    public String getName() {
        return name;
    }

    public String getRaceIcon() {
        return raceIcon;
    }

    //****** setters ******

    public void setId(int id) {
        this.id = id;
    }

    public void setClassIcon(String classIcon) {
        this.classIcon = classIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRaceIcon(String raceIcon) {
        this.raceIcon = raceIcon;
    }
}
