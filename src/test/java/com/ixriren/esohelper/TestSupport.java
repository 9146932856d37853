package com.ixriren.esohelper;

import com.ixriren.esohelper.db.CharacterDatabase;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new application for each test, but the database and repositories are
 * process-wide singletons: each test starts them afresh.
 */
public final class TestSupport {
    public static void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{CharacterDatabase.class, KeyValueRepository.class, CharactersRepository.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        SelectedCharacter.getInstance().setCharacter(null);
    }

    public static Character addCharacter(String name) {
        Character character = new Character(name, "race_breton", "class_sorcerer");
        App.getInstance().getCharactersRepository().saveCharacter(character);
        return App.getInstance().getCharactersRepository().getCharacters().stream()
                .filter(c -> c.getName().equals(name)).findFirst().get();
    }
}
