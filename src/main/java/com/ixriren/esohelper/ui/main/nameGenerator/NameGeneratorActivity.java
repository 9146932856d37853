/*
 * Builds a random character name from per-race name lists, each read as a raw resource through
 * ResourceHelper.readJsonResource. onCreate fills three spinners from string arrays (genders,
 * names, races) and wires the button to generateName. generateName reads the three selected
 * positions, loads the lists and picks entries uniformly with java.util.Random. Names position 0
 * gives a first name alone; position 1 joins a first and last name with one space. The result goes
 * to generatedNameTextView, and any combination the branches do not cover leaves that text as it
 * was.
 */
package com.ixriren.esohelper.ui.main.nameGenerator;

import android.os.Bundle;
import android.view.View;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityNameGeneratorBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.ui.main.nameGenerator.adapter.NameAdapter;

import java.util.Random;

/**
 * The view binding is its only state; each click computes a name from scratch, so nothing carries
 * over between generations.
 */
public class NameGeneratorActivity extends AdsActivity {
    /**
     * Assigned in onCreate and read by generateName, so the click handler relies on onCreate
     * having run first.
     */
    private ActivityNameGeneratorBinding b;

    /**
     * The outcome is the text of generatedNameTextView, not a return value. Selection runs in
     * three levels: the gender index picks male or female lists, and the firstFullNameSpinner
     * index picks single or combined form. The race index then picks one of eleven races in this
     * fixed order: Argonian, Breton, Dark Elf, Ashlander Dark Elf, High Elf, Imperial, Khajiit,
     * Nord, Orc, Redguard, Wood Elf.
     */
    private void generateName() {
        // Holds the gender spinner's index: 0 selects the male first-name lists and 1 the female
        // ones. AdapterView reports -1 when nothing is selected, which matches neither branch, so
        // the text stays unchanged.
        int firstNamePosition = b.gendersSpinner.getSelectedItemPosition();
        // Index of firstFullNameSpinner: 0 yields a first name only and 1 a first name plus a last
        // name; any other value reaches neither inner branch.
        int middleNamePosition = b.firstFullNameSpinner.getSelectedItemPosition();
        // Race index, handled from 0 to 10; the switches map it purely by position, so the order
        // of the R.array.races entries decides which lists each label uses.
        int racePosition = b.racesSpinner.getSelectedItemPosition();
        // Only the single-name branches assign and display this variable; the combined branches
        // build their text directly.
        String randomName = "";

        // All 34 lists are read on each call, before any spinner value is checked, and only one or
        // two of them end up used. Each array must hold at least one entry, because Random.nextInt
        // throws IllegalArgumentException for a bound of 0.
        String[] argonianMaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.argonian_male_names, String[].class);
        String[] argonianFemaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.argonian_female_names, String[].class);
        String[] argonianLastNames =
                ResourceHelper.readJsonResource(this, R.raw.argonian_last_names, String[].class);

        String[] bretonMaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.breton_male_names, String[].class);
        String[] bretonFemaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.breton_female_names, String[].class);
        String[] bretonLastNames =
                ResourceHelper.readJsonResource(this, R.raw.breton_last_names, String[].class);

        String[] darkElfMaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.dark_elf_male_names, String[].class);
        String[] darkElfFemaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.dark_elf_female_names, String[].class);
        String[] darkElfLastNames =
                ResourceHelper.readJsonResource(this, R.raw.dark_elf_last_names, String[].class);

        String[] darkElfAshlanderMaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.dark_elf_ashlander_male_names, String[].class);
        String[] darkElfAshlanderFemaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.dark_elf_ashlander_female_names, String[].class);
        String[] darkElfAshlanderLastNames =
                ResourceHelper.readJsonResource(this, R.raw.dark_elf_ashlander_last_names, String[].class);

        String[] highElfMaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.high_elf_male_names, String[].class);
        String[] highElfFemaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.high_elf_female_names, String[].class);
        String[] highElfLastNames =
                ResourceHelper.readJsonResource(this, R.raw.high_elf_last_names, String[].class);

        String[] imperialMaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.imperial_male_names, String[].class);
        String[] imperialFemaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.imperial_female_names, String[].class);
        String[] imperialLastNames =
                ResourceHelper.readJsonResource(this, R.raw.imperial_last_names, String[].class);

        String[] khajiitMaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.khajiit_male_names, String[].class);
        String[] khajiitFemaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.khajiit_female_names, String[].class);
        String[] khajiitLastNames =
                ResourceHelper.readJsonResource(this, R.raw.khajiit_last_names, String[].class);

        String[] nordMaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.nord_male_names, String[].class);
        String[] nordFemaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.nord_female_names, String[].class);
        String[] nordLastNames =
                ResourceHelper.readJsonResource(this, R.raw.nord_last_names, String[].class);

        String[] orcMaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.orc_male_names, String[].class);
        String[] orcFemaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.orc_female_names, String[].class);
        // Orcs alone have separate male and female last-name lists; every other race shares one
        // last-name list across both genders.
        String[] orcMaleLastNames =
                ResourceHelper.readJsonResource(this, R.raw.orc_male_last_names, String[].class);
        String[] orcFemaleLastNames =
                ResourceHelper.readJsonResource(this, R.raw.orc_female_last_names, String[].class);

        String[] redguardMaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.redguard_male_names, String[].class);
        String[] redguardFemaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.redguard_female_names, String[].class);
        String[] redguardLastNames =
                ResourceHelper.readJsonResource(this, R.raw.redguard_last_names, String[].class);

        String[] woodElfMaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.wood_elf_male_names, String[].class);
        String[] woodElfFemaleFirstNames =
                ResourceHelper.readJsonResource(this, R.raw.wood_elf_female_names, String[].class);
        String[] woodElfLastNames =
                ResourceHelper.readJsonResource(this, R.raw.wood_elf_last_names, String[].class);

        if (firstNamePosition == 0) {
            // Single-name form on the male side: one uniform pick from the chosen race's male
            // first-name list.
            if (middleNamePosition == 0) {
                // Each case indexes one race's male first-name array; all lists are already
                // loaded, so the switch only chooses among them.
                switch (racePosition) {
                    case 0:
                        // nextInt(length) yields 0 to length-1, so with 40 names the index falls
                        // in 0..39 and every name has an equal chance; a fresh Random is created
                        // for each pick.
                        randomName = argonianMaleFirstNames[new Random().nextInt(argonianMaleFirstNames.length)];
                        break;
                    case 1:
                        randomName = bretonMaleFirstNames[new Random().nextInt(bretonMaleFirstNames.length)];
                        break;
                    case 2:
                        randomName = darkElfMaleFirstNames[new Random().nextInt(darkElfMaleFirstNames.length)];
                        break;
                    case 3:
                        // Index 3 uses the Ashlander lists, which are kept apart from the plain
                        // Dark Elf lists at index 2.
                        randomName = darkElfAshlanderMaleFirstNames[new Random().nextInt(darkElfAshlanderMaleFirstNames.length)];
                        break;
                    case 4:
                        randomName = highElfMaleFirstNames[new Random().nextInt(highElfMaleFirstNames.length)];
                        break;
                    case 5:
                        randomName = imperialMaleFirstNames[new Random().nextInt(imperialMaleFirstNames.length)];
                        break;
                    case 6:
                        randomName = khajiitMaleFirstNames[new Random().nextInt(khajiitMaleFirstNames.length)];
                        break;
                    case 7:
                        randomName = nordMaleFirstNames[new Random().nextInt(nordMaleFirstNames.length)];
                        break;
                    case 8:
                        // Orc first names come from the male list here; the gendered Orc last-name
                        // lists matter only in the combined form.
                        randomName = orcMaleFirstNames[new Random().nextInt(orcMaleFirstNames.length)];
                        break;
                    case 9:
                        randomName = redguardMaleFirstNames[new Random().nextInt(redguardMaleFirstNames.length)];
                        break;
                    case 10:
                        randomName = woodElfMaleFirstNames[new Random().nextInt(woodElfMaleFirstNames.length)];
                        break;
                    default:
                        // Unknown race: leave the current text unchanged
                        return;
                }
                // Reached only after a case has assigned randomName, because the default case
                // returns early.
                b.generatedNameTextView.setText(randomName);
            } else if (middleNamePosition == 1) {
                // Combined form: two independent picks, first name then last name, joined with one
                // space. This switch has no default, so a race index outside 0..10 falls through
                // and leaves the text as it was.
                switch (racePosition) {
                    case 0:
                        // Separate Random instances choose the two indices, so first and last
                        // names vary independently; with 30 first names and 12 last names there
                        // are 360 equally likely results.
                        int randomArgonianMaleFirst = new Random().nextInt(argonianMaleFirstNames.length);
                        int randomArgonianLast = new Random().nextInt(argonianLastNames.length);
                        String firstArgonianNamePart = argonianMaleFirstNames[randomArgonianMaleFirst];
                        String lastArgonianNamePart = argonianLastNames[randomArgonianLast];
                        // Produces "First Last" with exactly one space between the parts; each
                        // part is used as stored, including any spaces inside an entry.
                        b.generatedNameTextView.setText(firstArgonianNamePart.concat(" ").concat(lastArgonianNamePart));
                        break;
                    case 1:
                        int randomBretonMaleFirst = new Random().nextInt(bretonMaleFirstNames.length);
                        int randomBretonLast = new Random().nextInt(bretonLastNames.length);
                        String firstBretonNamePart = bretonMaleFirstNames[randomBretonMaleFirst];
                        String lastBretonNamePart = bretonLastNames[randomBretonLast];
                        b.generatedNameTextView.setText(firstBretonNamePart.concat(" ").concat(lastBretonNamePart));
                        break;
                    case 2:
                        int randomDarkElfMaleFirst = new Random().nextInt(darkElfMaleFirstNames.length);
                        int randomDarkElfLast = new Random().nextInt(darkElfLastNames.length);
                        String firstDarkElfNamePart = darkElfMaleFirstNames[randomDarkElfMaleFirst];
                        String lastDarkElfNamePart = darkElfLastNames[randomDarkElfLast];
                        b.generatedNameTextView.setText(firstDarkElfNamePart.concat(" ").concat(lastDarkElfNamePart));
                        break;
                    case 3:
                        int randomDarkElfAshlanderMaleFirst = new Random().nextInt(darkElfAshlanderMaleFirstNames.length);
                        int randomDarkElfAshlanderLast = new Random().nextInt(darkElfAshlanderLastNames.length);
                        String firstDarkElfAshlanderNamePart = darkElfAshlanderMaleFirstNames[randomDarkElfAshlanderMaleFirst];
                        String lastDarkElfAshlanderNamePart = darkElfAshlanderLastNames[randomDarkElfAshlanderLast];
                        b.generatedNameTextView.setText(firstDarkElfAshlanderNamePart.concat(" ").concat(
                                lastDarkElfAshlanderNamePart));
                        break;
                    case 4:
                        int randomHighElfMaleFirst = new Random().nextInt(highElfMaleFirstNames.length);
                        int randomHighElfLast = new Random().nextInt(highElfLastNames.length);
                        String firstHighElfNamePart = highElfMaleFirstNames[randomHighElfMaleFirst];
                        String lastHighElfNamePart = highElfLastNames[randomHighElfLast];
                        b.generatedNameTextView.setText(firstHighElfNamePart.concat(" ").concat(lastHighElfNamePart));
                        break;
                    case 5:
                        int randomImperialMaleFirst = new Random().nextInt(imperialMaleFirstNames.length);
                        int randomImperialLast = new Random().nextInt(imperialLastNames.length);
                        String firstImperialNamePart = imperialMaleFirstNames[randomImperialMaleFirst];
                        String lastImperialNamePart = imperialLastNames[randomImperialLast];
                        b.generatedNameTextView.setText(firstImperialNamePart.concat(" ").concat(lastImperialNamePart));
                        break;
                    case 6:
                        int randomKhajiitMaleFirst = new Random().nextInt(khajiitMaleFirstNames.length);
                        int randomKhajiitLast = new Random().nextInt(khajiitLastNames.length);
                        String firstKhajiitNamePart = khajiitMaleFirstNames[randomKhajiitMaleFirst];
                        String lastKhajiitNamePart = khajiitLastNames[randomKhajiitLast];
                        b.generatedNameTextView.setText(firstKhajiitNamePart.concat(" ").concat(lastKhajiitNamePart));
                        break;
                    case 7:
                        int randomNordMaleFirst = new Random().nextInt(nordMaleFirstNames.length);
                        int randomNordLast = new Random().nextInt(nordLastNames.length);
                        String firstNordNamePart = nordMaleFirstNames[randomNordMaleFirst];
                        String lastNordNamePart = nordLastNames[randomNordLast];
                        b.generatedNameTextView.setText(firstNordNamePart.concat(" ").concat(lastNordNamePart));
                        break;
                    case 8:
                        // Male Orc names take their last name from the male-specific last-name
                        // list rather than a shared one.
                        int randomOrcMaleFirst = new Random().nextInt(orcMaleFirstNames.length);
                        int randomOrcMaleLast = new Random().nextInt(orcMaleLastNames.length);
                        String firstOrcMaleNamePart = orcMaleFirstNames[randomOrcMaleFirst];
                        String lastOrcMaleNamePart = orcMaleLastNames[randomOrcMaleLast];
                        b.generatedNameTextView.setText(firstOrcMaleNamePart.concat(" ").concat(lastOrcMaleNamePart));
                        break;
                    case 9:
                        int randomRedguardMaleFirst = new Random().nextInt(redguardMaleFirstNames.length);
                        int randomRedguardLast = new Random().nextInt(redguardLastNames.length);
                        String firstRedguardNamePart = redguardMaleFirstNames[randomRedguardMaleFirst];
                        String lastRedguardNamePart = redguardLastNames[randomRedguardLast];
                        b.generatedNameTextView.setText(firstRedguardNamePart.concat(" ").concat(lastRedguardNamePart));
                        break;
                    case 10:
                        int randomWoodElfMaleFirst = new Random().nextInt(woodElfMaleFirstNames.length);
                        int randomWoodElfLast = new Random().nextInt(woodElfLastNames.length);
                        String firstWoodElfNamePart = woodElfMaleFirstNames[randomWoodElfMaleFirst];
                        String lastWoodElfNamePart = woodElfLastNames[randomWoodElfLast];
                        b.generatedNameTextView.setText(firstWoodElfNamePart.concat(" ").concat(lastWoodElfNamePart));
                        break;
                }
            }
        } else if (firstNamePosition == 1) {
            // The female path mirrors the male path. It swaps in the female first-name lists but
            // keeps the same race order and the same shared last-name lists.
            if (middleNamePosition == 0) {
                switch (racePosition) {
                    case 0:
                        // Same uniform pick as the male single-name case; an empty list here would
                        // throw before the text is touched.
                        randomName = argonianFemaleFirstNames[new Random().nextInt(argonianFemaleFirstNames.length)];
                        break;
                    case 1:
                        randomName = bretonFemaleFirstNames[new Random().nextInt(bretonFemaleFirstNames.length)];
                        break;
                    case 2:
                        randomName = darkElfFemaleFirstNames[new Random().nextInt(darkElfFemaleFirstNames.length)];
                        break;
                    case 3:
                        randomName = darkElfAshlanderFemaleFirstNames[new Random().nextInt(darkElfAshlanderFemaleFirstNames.length)];
                        break;
                    case 4:
                        randomName = highElfFemaleFirstNames[new Random().nextInt(highElfFemaleFirstNames.length)];
                        break;
                    case 5:
                        randomName = imperialFemaleFirstNames[new Random().nextInt(imperialFemaleFirstNames.length)];
                        break;
                    case 6:
                        randomName = khajiitFemaleFirstNames[new Random().nextInt(khajiitFemaleFirstNames.length)];
                        break;
                    case 7:
                        randomName = nordFemaleFirstNames[new Random().nextInt(nordFemaleFirstNames.length)];
                        break;
                    case 8:
                        randomName = orcFemaleFirstNames[new Random().nextInt(orcFemaleFirstNames.length)];
                        break;
                    case 9:
                        randomName = redguardFemaleFirstNames[new Random().nextInt(redguardFemaleFirstNames.length)];
                        break;
                    case 10:
                        randomName = woodElfFemaleFirstNames[new Random().nextInt(woodElfFemaleFirstNames.length)];
                        break;
                    default:
                        // Unknown race: leave the current text unchanged
                        return;
                }
                // As on the male side, reached only when a race case matched.
                b.generatedNameTextView.setText(randomName);
            } else if (middleNamePosition == 1) {
                // No default here either: an unmatched race index changes nothing.
                switch (racePosition) {
                    case 0:
                        // First name from the female list and last name from the race's shared
                        // list, for example an Argonian female first name plus an Argonian last
                        // name.
                        int randomArgonianFemaleFirst = new Random().nextInt(argonianFemaleFirstNames.length);
                        int randomArgonianLast = new Random().nextInt(argonianLastNames.length);
                        String firstArgonianNamePart = argonianFemaleFirstNames[randomArgonianFemaleFirst];
                        String lastArgonianNamePart = argonianLastNames[randomArgonianLast];
                        b.generatedNameTextView.setText(firstArgonianNamePart.concat(" ").concat(lastArgonianNamePart));
                        break;
                    case 1:
                        int randomBretonFemaleFirst = new Random().nextInt(bretonFemaleFirstNames.length);
                        int randomBretonLast = new Random().nextInt(bretonLastNames.length);
                        String firstBretonNamePart = bretonFemaleFirstNames[randomBretonFemaleFirst];
                        String lastBretonNamePart = bretonLastNames[randomBretonLast];
                        b.generatedNameTextView.setText(firstBretonNamePart.concat(" ").concat(lastBretonNamePart));
                        break;
                    case 2:
                        int randomDarkElfFemaleFirst = new Random().nextInt(darkElfFemaleFirstNames.length);
                        int randomDarkElfLast = new Random().nextInt(darkElfLastNames.length);
                        String firstDarkElfNamePart = darkElfFemaleFirstNames[randomDarkElfFemaleFirst];
                        String lastDarkElfNamePart = darkElfLastNames[randomDarkElfLast];
                        b.generatedNameTextView.setText(firstDarkElfNamePart.concat(" ").concat(lastDarkElfNamePart));
                        break;
                    case 3:
                        // Ashlander female names share darkElfAshlanderLastNames with the male
                        // side.
                        int randomDarkElfAshlanderFemaleFirst = new Random().nextInt(darkElfAshlanderFemaleFirstNames.length);
                        int randomDarkElfAshlanderLast = new Random().nextInt(darkElfAshlanderLastNames.length);
                        String firstDarkElfAshlanderNamePart = darkElfAshlanderFemaleFirstNames[randomDarkElfAshlanderFemaleFirst];
                        String lastDarkElfAshlanderNamePart = darkElfAshlanderLastNames[randomDarkElfAshlanderLast];
                        b.generatedNameTextView.setText(firstDarkElfAshlanderNamePart.concat(" ").concat(
                                lastDarkElfAshlanderNamePart));
                        break;
                    case 4:
                        int randomHighElfFemaleFirst = new Random().nextInt(highElfFemaleFirstNames.length);
                        int randomHighElfLast = new Random().nextInt(highElfLastNames.length);
                        String firstHighElfNamePart = highElfFemaleFirstNames[randomHighElfFemaleFirst];
                        String lastHighElfNamePart = highElfLastNames[randomHighElfLast];
                        b.generatedNameTextView.setText(firstHighElfNamePart.concat(" ").concat(lastHighElfNamePart));
                        break;
                    case 5:
                        int randomImperialFemaleFirst = new Random().nextInt(imperialFemaleFirstNames.length);
                        int randomImperialLast = new Random().nextInt(imperialLastNames.length);
                        String firstImperialNamePart = imperialFemaleFirstNames[randomImperialFemaleFirst];
                        String lastImperialNamePart = imperialLastNames[randomImperialLast];
                        b.generatedNameTextView.setText(firstImperialNamePart.concat(" ").concat(lastImperialNamePart));
                        break;
                    case 6:
                        int randomKhajiitFemaleFirst = new Random().nextInt(khajiitFemaleFirstNames.length);
                        int randomKhajiitLast = new Random().nextInt(khajiitLastNames.length);
                        String firstKhajiitNamePart = khajiitFemaleFirstNames[randomKhajiitFemaleFirst];
                        String lastKhajiitNamePart = khajiitLastNames[randomKhajiitLast];
                        b.generatedNameTextView.setText(firstKhajiitNamePart.concat(" ").concat(lastKhajiitNamePart));
                        break;
                    case 7:
                        int randomNordFemaleFirst = new Random().nextInt(nordFemaleFirstNames.length);
                        int randomNordLast = new Random().nextInt(nordLastNames.length);
                        String firstNordNamePart = nordFemaleFirstNames[randomNordFemaleFirst];
                        String lastNordNamePart = nordLastNames[randomNordLast];
                        b.generatedNameTextView.setText(firstNordNamePart.concat(" ").concat(lastNordNamePart));
                        break;
                    case 8:
                        // Female Orc names pair with the female-specific last-name list, the
                        // counterpart of the male Orc case.
                        int randomOrcFemaleFirst = new Random().nextInt(orcFemaleFirstNames.length);
                        int randomOrcFemaleLast = new Random().nextInt(orcFemaleLastNames.length);
                        String firstOrcFemaleNamePart = orcFemaleFirstNames[randomOrcFemaleFirst];
                        String lastOrcFemaleNamePart = orcFemaleLastNames[randomOrcFemaleLast];
                        b.generatedNameTextView.setText(firstOrcFemaleNamePart.concat(" ").concat(lastOrcFemaleNamePart));
                        break;
                    case 9:
                        int randomRedguardFemaleFirst = new Random().nextInt(redguardFemaleFirstNames.length);
                        int randomRedguardLast = new Random().nextInt(redguardLastNames.length);
                        String firstRedguardNamePart = redguardFemaleFirstNames[randomRedguardFemaleFirst];
                        String lastRedguardNamePart = redguardLastNames[randomRedguardLast];
                        b.generatedNameTextView.setText(firstRedguardNamePart.concat(" ").concat(lastRedguardNamePart));
                        break;
                    case 10:
                        // Last race case; 10 is the highest index the switches handle, so any
                        // races entry past the eleventh produces no name.
                        int randomWoodElfFemaleFirst = new Random().nextInt(woodElfFemaleFirstNames.length);
                        int randomWoodElfLast = new Random().nextInt(woodElfLastNames.length);
                        String firstWoodElfNamePart = woodElfFemaleFirstNames[randomWoodElfFemaleFirst];
                        String lastWoodElfNamePart = woodElfLastNames[randomWoodElfLast];
                        b.generatedNameTextView.setText(firstWoodElfNamePart.concat(" ").concat(lastWoodElfNamePart));
                        break;
                }
            }
        }
    }

    /**
     * Bridges the View.OnClickListener signature to generateName; the clicked view is ignored.
     */
    private void onGenerateClick(View view) {
        generateName();
    }

    /**
     * Sets up the three spinners and the button; generateName reads only their selected positions,
     * never the label text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the binding is inflated so the new views use its attributes.
        setTheme(R.style.AppTheme);
        b = ActivityNameGeneratorBinding.inflate(getLayoutInflater());
        // The binding root becomes the content view; b is assigned here, before the click listener
        // that calls generateName is attached.
        setContentView(b.getRoot());

        // Gender labels; the code treats position 0 as male and 1 as female and ignores any
        // further position.
        NameAdapter gendersAdapter = new NameAdapter(getResources().getStringArray(R.array.genders));
        b.gendersSpinner.setAdapter(gendersAdapter);

        // Labels for firstFullNameSpinner; position 0 means first name only and 1 means first plus
        // last name.
        NameAdapter middleNameAdapter = new NameAdapter(getResources().getStringArray(R.array.names));
        b.firstFullNameSpinner.setAdapter(middleNameAdapter);

        // Race labels; their order has to line up with cases 0 to 10 in generateName.
        NameAdapter racesAdapter = new NameAdapter(getResources().getStringArray(R.array.races));
        b.racesSpinner.setAdapter(racesAdapter);

        // Each tap runs generateName again, so repeated taps give new random picks; nothing is
        // cached between calls.
        b.generateButton.setOnClickListener(view -> onGenerateClick(view));
    }
}
