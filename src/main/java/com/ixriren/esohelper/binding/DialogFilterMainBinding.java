/*
 * Gives typed access to the filter dialog's layout, which has an included toolbar and one material
 * checkbox for each section that can be filtered. Callers inflate the layout through the single
 * inflate method, or bind an existing root. bind then looks up every checkbox and the toolbar by
 * ID in a fixed order, wrapping the toolbar view in a ToolbarBinding. It returns a binding only
 * when all are present. At the first missing ID it throws a NullPointerException naming that
 * resource, so a partial binding is never produced. The root must be a LinearLayout.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixriren.esohelper.R;

/**
 * Instances exist only through bind, because the constructor is private. Every public field is
 * final and non-null, and each is set exactly once from the views bind found.
 */
public final class DialogFilterMainBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The checkbox fields below each match the ID of the same name in the layout, with one
     * exception: the imperial city boss timers box is looked up under an ID written in a different
     * style, shown in bind.
     */
    @NonNull
    public final MaterialCheckBox alchemyCheckBox;

    @NonNull
    public final MaterialCheckBox championPointsCheckBox;

    @NonNull
    public final MaterialCheckBox craftingCheckBox;

    @NonNull
    public final MaterialCheckBox dailyQuestsCheckBox;

    /**
     * The toolbar is held as its own binding, not as a view. Its parts are reached through this
     * field's members.
     */
    @NonNull
    public final ToolbarBinding dialogToolbar;

    @NonNull
    public final MaterialCheckBox dungeonsCheckBox;

    @NonNull
    public final MaterialCheckBox enchantingCheckBox;

    @NonNull
    public final MaterialCheckBox furnishingCheckBox;

    @NonNull
    public final MaterialCheckBox hirelingsCheckBox;

    /**
     * The field name is camel case, but the ID it comes from is underscore separated. Searching
     * the layout for this field's name will not find the view.
     */
    @NonNull
    public final MaterialCheckBox imperialCityBossTimersCheckBox;

    @NonNull
    public final MaterialCheckBox mapsCheckBox;

    @NonNull
    public final MaterialCheckBox mundusStonesCheckBox;

    @NonNull
    public final MaterialCheckBox nameGeneratorCheckBox;

    @NonNull
    public final MaterialCheckBox outfitsCheckBox;

    @NonNull
    public final MaterialCheckBox provisioningCheckBox;

    @NonNull
    public final MaterialCheckBox randomDungeonsBattlegroundsOther20hTimersCheckBox;

    @NonNull
    public final MaterialCheckBox ridingSkillCheckBox;

    @NonNull
    public final MaterialCheckBox serverStatusCheckBox;

    @NonNull
    public final MaterialCheckBox setsCheckBox;

    @NonNull
    public final MaterialCheckBox skillsCheckBox;

    @NonNull
    public final MaterialCheckBox stylesCheckBox;

    @NonNull
    public final MaterialCheckBox traitsCheckBox;

    @NonNull
    public final MaterialCheckBox trialsCheckBox;

    @NonNull
    public final MaterialCheckBox undauntedDailyCheckBox;

    @NonNull
    public final MaterialCheckBox vampireWerewolfBiteCheckBox;

    /**
     * The parameters follow the same order as the lookups in bind, with the toolbar binding in
     * fifth place. bind must pass its arguments in exactly this order. All of them are
     * MaterialCheckBox except the toolbar, so a swapped pair would compile but wire a checkbox to
     * the wrong field.
     */
    private DialogFilterMainBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCheckBox alchemyCheckBox, @NonNull MaterialCheckBox championPointsCheckBox,
            @NonNull MaterialCheckBox craftingCheckBox, @NonNull MaterialCheckBox dailyQuestsCheckBox,
            @NonNull ToolbarBinding dialogToolbar, @NonNull MaterialCheckBox dungeonsCheckBox,
            @NonNull MaterialCheckBox enchantingCheckBox, @NonNull MaterialCheckBox furnishingCheckBox,
            @NonNull MaterialCheckBox hirelingsCheckBox,
            @NonNull MaterialCheckBox imperialCityBossTimersCheckBox, @NonNull MaterialCheckBox mapsCheckBox,
            @NonNull MaterialCheckBox mundusStonesCheckBox,
            @NonNull MaterialCheckBox nameGeneratorCheckBox, @NonNull MaterialCheckBox outfitsCheckBox,
            @NonNull MaterialCheckBox provisioningCheckBox,
            @NonNull MaterialCheckBox randomDungeonsBattlegroundsOther20hTimersCheckBox,
            @NonNull MaterialCheckBox ridingSkillCheckBox, @NonNull MaterialCheckBox serverStatusCheckBox,
            @NonNull MaterialCheckBox setsCheckBox, @NonNull MaterialCheckBox skillsCheckBox,
            @NonNull MaterialCheckBox stylesCheckBox, @NonNull MaterialCheckBox traitsCheckBox,
            @NonNull MaterialCheckBox trialsCheckBox, @NonNull MaterialCheckBox undauntedDailyCheckBox,
            @NonNull MaterialCheckBox vampireWerewolfBiteCheckBox) {
        this.rootView = rootView;
        this.alchemyCheckBox = alchemyCheckBox;
        this.championPointsCheckBox = championPointsCheckBox;
        this.craftingCheckBox = craftingCheckBox;
        this.dailyQuestsCheckBox = dailyQuestsCheckBox;
        this.dialogToolbar = dialogToolbar;
        this.dungeonsCheckBox = dungeonsCheckBox;
        this.enchantingCheckBox = enchantingCheckBox;
        this.furnishingCheckBox = furnishingCheckBox;
        this.hirelingsCheckBox = hirelingsCheckBox;
        this.imperialCityBossTimersCheckBox = imperialCityBossTimersCheckBox;
        this.mapsCheckBox = mapsCheckBox;
        this.mundusStonesCheckBox = mundusStonesCheckBox;
        this.nameGeneratorCheckBox = nameGeneratorCheckBox;
        this.outfitsCheckBox = outfitsCheckBox;
        this.provisioningCheckBox = provisioningCheckBox;
        this.randomDungeonsBattlegroundsOther20hTimersCheckBox = randomDungeonsBattlegroundsOther20hTimersCheckBox;
        this.ridingSkillCheckBox = ridingSkillCheckBox;
        this.serverStatusCheckBox = serverStatusCheckBox;
        this.setsCheckBox = setsCheckBox;
        this.skillsCheckBox = skillsCheckBox;
        this.stylesCheckBox = stylesCheckBox;
        this.traitsCheckBox = traitsCheckBox;
        this.trialsCheckBox = trialsCheckBox;
        this.undauntedDailyCheckBox = undauntedDailyCheckBox;
        this.vampireWerewolfBiteCheckBox = vampireWerewolfBiteCheckBox;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate method in the class, so callers must always pass a parent, which
     * may be null, and an attach flag. The parent is used only for the root's layout params during
     * inflation. If attachToParent is true, parent must not be null, because addView is then
     * called on it.
     */
    @NonNull
    public static DialogFilterMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_filter_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFilterMainBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to the ID being searched for. A null result breaks
        // straight out of this labeled block, leaving id at the failing ID for the message after
        // the block. Only the first missing view in this order is reported. If several checkboxes
        // are absent, each further one surfaces only on a later run, after the earlier ones exist
        // in the layout.
        missingId: {
            id = R.id.alchemyCheckBox;
            MaterialCheckBox alchemyCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (alchemyCheckBox == null) {
                break missingId;
            }

            id = R.id.championPointsCheckBox;
            MaterialCheckBox championPointsCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (championPointsCheckBox == null) {
                break missingId;
            }

            id = R.id.craftingCheckBox;
            MaterialCheckBox craftingCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (craftingCheckBox == null) {
                break missingId;
            }

            id = R.id.dailyQuestsCheckBox;
            MaterialCheckBox dailyQuestsCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (dailyQuestsCheckBox == null) {
                break missingId;
            }

            id = R.id.dialogToolbar;
            // The toolbar is found as a plain View with no cast. What type its root has is left to
            // ToolbarBinding.bind.
            View dialogToolbar = rootView.findViewById(id);
            if (dialogToolbar == null) {
                break missingId;
            }
            // Called only after the null check above. A missing toolbar therefore reports the
            // dialogToolbar ID rather than failing inside the nested bind.
            ToolbarBinding binding_dialogToolbar = ToolbarBinding.bind(dialogToolbar);

            id = R.id.dungeonsCheckBox;
            MaterialCheckBox dungeonsCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (dungeonsCheckBox == null) {
                break missingId;
            }

            id = R.id.enchantingCheckBox;
            MaterialCheckBox enchantingCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (enchantingCheckBox == null) {
                break missingId;
            }

            id = R.id.furnishingCheckBox;
            MaterialCheckBox furnishingCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (furnishingCheckBox == null) {
                break missingId;
            }

            id = R.id.hirelingsCheckBox;
            MaterialCheckBox hirelingsCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (hirelingsCheckBox == null) {
                break missingId;
            }

            // This ID is written with underscores, unlike its neighbours. Renaming it in the
            // layout means changing this reference too.
            id = R.id.imperial_city_boss_timers_check_box;
            MaterialCheckBox imperialCityBossTimersCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (imperialCityBossTimersCheckBox == null) {
                break missingId;
            }

            id = R.id.mapsCheckBox;
            MaterialCheckBox mapsCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (mapsCheckBox == null) {
                break missingId;
            }

            id = R.id.mundusStonesCheckBox;
            MaterialCheckBox mundusStonesCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (mundusStonesCheckBox == null) {
                break missingId;
            }

            id = R.id.nameGeneratorCheckBox;
            MaterialCheckBox nameGeneratorCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (nameGeneratorCheckBox == null) {
                break missingId;
            }

            id = R.id.outfitsCheckBox;
            MaterialCheckBox outfitsCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (outfitsCheckBox == null) {
                break missingId;
            }

            id = R.id.provisioningCheckBox;
            MaterialCheckBox provisioningCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (provisioningCheckBox == null) {
                break missingId;
            }

            // The lookup order is alphabetical by ID, apart from the underscored imperial city
            // entry placed where its camel-case form would fall. A new checkbox must be added
            // here, to the fields, to the constructor and to the call below, all at matching
            // positions.
            id = R.id.randomDungeonsBattlegroundsOther20hTimersCheckBox;
            MaterialCheckBox randomDungeonsBattlegroundsOther20hTimersCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (randomDungeonsBattlegroundsOther20hTimersCheckBox == null) {
                break missingId;
            }

            id = R.id.ridingSkillCheckBox;
            MaterialCheckBox ridingSkillCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (ridingSkillCheckBox == null) {
                break missingId;
            }

            id = R.id.serverStatusCheckBox;
            MaterialCheckBox serverStatusCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (serverStatusCheckBox == null) {
                break missingId;
            }

            id = R.id.setsCheckBox;
            MaterialCheckBox setsCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (setsCheckBox == null) {
                break missingId;
            }

            id = R.id.skillsCheckBox;
            MaterialCheckBox skillsCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (skillsCheckBox == null) {
                break missingId;
            }

            id = R.id.stylesCheckBox;
            MaterialCheckBox stylesCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (stylesCheckBox == null) {
                break missingId;
            }

            id = R.id.traitsCheckBox;
            MaterialCheckBox traitsCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (traitsCheckBox == null) {
                break missingId;
            }

            id = R.id.trialsCheckBox;
            MaterialCheckBox trialsCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (trialsCheckBox == null) {
                break missingId;
            }

            id = R.id.undauntedDailyCheckBox;
            MaterialCheckBox undauntedDailyCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (undauntedDailyCheckBox == null) {
                break missingId;
            }

            // This is the last lookup. Passing it means every checkbox and the toolbar were found,
            // and the binding can be built.
            id = R.id.vampireWerewolfBiteCheckBox;
            MaterialCheckBox vampireWerewolfBiteCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (vampireWerewolfBiteCheckBox == null) {
                break missingId;
            }

            // The arguments mirror the constructor's parameter order one for one. The cast throws
            // ClassCastException if the root is not a LinearLayout, even though every lookup
            // succeeded.
            return new DialogFilterMainBinding((LinearLayout) rootView, alchemyCheckBox,
                    championPointsCheckBox, craftingCheckBox, dailyQuestsCheckBox, binding_dialogToolbar,
                    dungeonsCheckBox, enchantingCheckBox, furnishingCheckBox, hirelingsCheckBox,
                    imperialCityBossTimersCheckBox, mapsCheckBox, mundusStonesCheckBox, nameGeneratorCheckBox,
                    outfitsCheckBox, provisioningCheckBox, randomDungeonsBattlegroundsOther20hTimersCheckBox,
                    ridingSkillCheckBox, serverStatusCheckBox, setsCheckBox, skillsCheckBox, stylesCheckBox,
                    traitsCheckBox, trialsCheckBox, undauntedDailyCheckBox, vampireWerewolfBiteCheckBox);
        }
        // Reached only through a break, so id names the first view that was missing.
        // getResourceName turns that number into the full resource name shown in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
