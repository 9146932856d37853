/*
 * Process-wide holder for the currently selected character, created eagerly. getCharacter returns
 * null until setCharacter is first called.
 */
package com.ixriren.esohelper.init;

public class SelectedCharacter {
    private static final SelectedCharacter instance = new SelectedCharacter();

    private com.ixriren.esohelper.db.entity.Character character;

    public static SelectedCharacter getInstance() {
        return instance;
    }

    public com.ixriren.esohelper.db.entity.Character getCharacter() {
        return character;
    }

    public void setCharacter(com.ixriren.esohelper.db.entity.Character character) {
        this.character = character;
    }
}
