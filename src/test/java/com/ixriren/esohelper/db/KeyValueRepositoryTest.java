/*
 * Checks that the key-value store keeps one value per character and key, and that a raw JSON
 * resource reads into model objects. The first test writes through App's shared KeyValueRepository
 * and reads back through both that repository and the characters repository, so both must see the
 * same stored rows.
 */
package com.ixriren.esohelper.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.mundusStones.MundusStone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyValueRepositoryTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void putStringInsertsNewKeyAndUpdatesExistingOnePerCharacter() {
        Character first = TestSupport.addCharacter("Aela");
        Character second = TestSupport.addCharacter("Brelyna");
        KeyValueRepository repository = App.getInstance().getKeyValueRepository();

        // The same key is written for two characters, then written again for the first, so the
        // first must end at "c" while the second keeps "b".
        repository.putString(first.getId(), "mount", "a");
        repository.putString(second.getId(), "mount", "b");
        repository.putString(first.getId(), "mount", "c");

        assertEquals("c", repository.getString(first.getId(), "mount"));
        assertEquals("b", repository.getString(second.getId(), "mount"));
        assertNull(repository.getString(first.getId(), "bite"));
        // One row, not two, shows that the third call replaced the first value instead of adding
        // another row.
        assertEquals(1, App.getInstance().getCharactersRepository()
                .getCharacterWithKeyValues(first.getId()).keyValues.size());
    }

    @Test
    public void readJsonResourceReadsRawFileIntoModels() {
        MundusStone[] stones = ResourceHelper.readJsonResource(App.getInstance(), R.raw.mundus_stones, MundusStone[].class);

        assertEquals(3, stones.length);
        assertEquals(false, stones[0].getName().isEmpty());
    }
}
