/*
 * Checks every race with both genders on the name generator screen. For each pair it sets the
 * spinners, generates a first name and then a full name, and checks each part against the JSON
 * name lists read from raw resources. RACES turns a race spinner position into a resource prefix,
 * so its order must match the spinner's.
 */
package com.ixriren.esohelper.ui.main.nameGenerator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NameGeneratorTest {
    /** The raw name lists of each entry of R.array.races, in its order. */
    private static final String[] RACES = {"argonian", "breton", "dark_elf", "dark_elf_ashlander", "high_elf",
            "imperial", "khajiit", "nord", "orc", "redguard", "wood_elf"};

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Resolves the raw resource by name, for example "dark_elf_female_names", so each list needs
     * no R constant; getIdentifier gives 0 for a name it cannot find.
     */
    private static List<String> names(NameGeneratorActivity activity, String raw) {
        int id = activity.getResources().getIdentifier(raw, "raw", activity.getPackageName());
        return Arrays.asList(ResourceHelper.readJsonResource(activity, id, String[].class));
    }

    @Test
    public void eachGenderAndRaceDrawsFromItsOwnLists() {
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.nameGeneratorButton).performClick();
        NameGeneratorActivity activity = Robolectric.buildActivity(NameGeneratorActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView generated = activity.findViewById(R.id.generatedNameTextView);

        for (int race = 0; race < RACES.length; race++) {
            // Gender 0 is male and 1 is female, taken as positions of the gender spinner.
            for (int gender = 0; gender < 2; gender++) {
                String sex = gender == 0 ? "male" : "female";
                List<String> first = names(activity, RACES[race] + "_" + sex + "_names");
                // Orcs alone have a last-name list per gender.
                List<String> last = names(activity, race == 8 ? "orc_" + sex + "_last_names" : RACES[race] + "_last_names");
                ((Spinner) activity.findViewById(R.id.gendersSpinner)).setSelection(gender);
                ((Spinner) activity.findViewById(R.id.racesSpinner)).setSelection(race);

                ((Spinner) activity.findViewById(R.id.firstFullNameSpinner)).setSelection(0);
                // Position 0 of firstFullNameSpinner yields a first name alone, so the whole text
                // must be in the first-name list.
                activity.findViewById(R.id.generateButton).performClick();
                String name = generated.getText().toString();
                assertTrue(RACES[race] + " " + sex + ": " + name, first.contains(name));

                ((Spinner) activity.findViewById(R.id.firstFullNameSpinner)).setSelection(1);
                activity.findViewById(R.id.generateButton).performClick();
                // Splitting at the first space only keeps a last name with spaces whole in
                // full[1]; a result with no space leaves no full[1], and reading it throws.
                String[] full = generated.getText().toString().split(" ", 2);
                assertTrue(RACES[race] + " " + sex + ": " + String.join(" ", full),
                        first.contains(full[0]) && last.contains(full[1]));
            }
        }
    }
}
