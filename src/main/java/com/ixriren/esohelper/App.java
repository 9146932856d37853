/*
 * Application subclass that records itself in the static instance during onCreate and hands out
 * repositories built on CharacterDatabase.getInstance(this).
 */
package com.ixriren.esohelper;

import com.ixriren.esohelper.db.CharacterDatabase;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;

public class App extends androidx.multidex.MultiDexApplication {
    public static App instance;

    /**
     * Holds null until onCreate has run, so code reached before the application is created gets
     * null.
     */
    public static App getInstance() {
        return instance;
    }

    public CharactersRepository getCharactersRepository() {
        CharacterDatabase database = CharacterDatabase.getInstance(this);
        return CharactersRepository.getInstance(database);
    }

    public KeyValueRepository getKeyValueRepository() {
        CharacterDatabase database = CharacterDatabase.getInstance(this);
        return KeyValueRepository.getInstance(database);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
