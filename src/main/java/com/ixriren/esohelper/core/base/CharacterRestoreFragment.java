/*
 * When the fragment is recreated, it puts a character back into the process-wide
 * SelectedCharacter, using the value saved in AppPreferences.
 */
package com.ixriren.esohelper.core.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.init.SelectedCharacter;

public class CharacterRestoreFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            CharactersRepository charactersRepository = App.getInstance().getCharactersRepository();
            int selectedCharacterId = AppPreferences.getSelectedCharacter(getContext());
            // An empty list leaves the selection unchanged. Otherwise the stored value is used as
            // a list position and must be below the list size, or get throws.
            if (charactersRepository.getCharacters().size() != 0) {
                SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(selectedCharacterId));
            }
        }
    }
}
