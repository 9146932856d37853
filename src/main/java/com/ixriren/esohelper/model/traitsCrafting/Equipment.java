/*
 * Describes one craftable equipment piece: display name, icon, material names and icons, trait
 * names and two integer material tables, one for normal levels and one for champion levels, all
 * plain bean fields. Its typeId and nameId also key the user's trait research state, which
 * getTraits reads from KeyValueRepository and decodes with Gson into Trait objects.
 */
package com.ixriren.esohelper.model.traitsCrafting;

import com.google.gson.Gson;
import com.ixriren.esohelper.db.repository.KeyValueRepository;

import java.io.Serializable;

public class Equipment implements Serializable {

    private String name;
    /**
     * Together with nameId, forms the middle of every trait storage key, so changing either means
     * getTraits no longer finds entries saved under the old key.
     */
    private String typeId;
    private String nameId;
    private String icon;
    private String[] materialsNames;
    private String[] materialsIcons;
    private String[] traitsNames;
    private int[] levelsMaterialsValues;
    private int[] championLevelsMaterialsValues;

    public int[] getChampionLevelsMaterialsValues() {
        return championLevelsMaterialsValues;
    }

    public String getIcon() {
        return icon;
    }

    public int[] getLevelsMaterialsValues() {
        return levelsMaterialsValues;
    }

    public String[] getMaterialsIcons() {
        return materialsIcons;
    }

    public String[] getMaterialsNames() {
        return materialsNames;
    }

    public String getName() {
        return name;
    }

    public String getNameId() {
        return nameId;
    }

    /**
     * Builds keys as trait_<typeId>_<nameId>_<index> for the given user; for example typeId "1",
     * nameId "axe" and index 3 give trait_1_axe_3. Each call returns a new array, and this method
     * does not write edits to its Trait objects back to the repository.
     */
    public Trait[] getTraits(KeyValueRepository keyValueRepository, int userId) {
        // Always nine slots, whatever the length of traitsNames.
        Trait[] traits = new Trait[9];
        String jsonTrait;
        // Each of the nine traits is stored as JSON; a missing entry means a fresh trait
        for (int i = 0; i < 9; i++) {
            jsonTrait = keyValueRepository.getString(userId, "trait_" + typeId + "_" + nameId + "_" + i);
            if (jsonTrait != null) {
                traits[i] = new Gson().fromJson(jsonTrait, Trait.class);
            } else {
                // An absent key yields a default Trait: not researchable, researched or
                // researching, with notificationId 0 and readyTime 0.
                traits[i] = new Trait();
            }
        }
        return traits;
    }

    public String[] getTraitsNames() {
        return traitsNames;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setChampionLevelsMaterialsValues(int[] championLevelsMaterialsValues) {
        this.championLevelsMaterialsValues = championLevelsMaterialsValues;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevelsMaterialsValues(int[] levelsMaterialsValues) {
        this.levelsMaterialsValues = levelsMaterialsValues;
    }

    public void setMaterialsIcons(String[] materialsIcons) {
        this.materialsIcons = materialsIcons;
    }

    public void setMaterialsNames(String[] materialsNames) {
        this.materialsNames = materialsNames;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public void setTraitsNames(String[] traitsNames) {
        this.traitsNames = traitsNames;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
