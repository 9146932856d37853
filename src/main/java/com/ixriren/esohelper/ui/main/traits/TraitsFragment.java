/*
 * Shows and edits the research state of the nine traits of one Equipment for the character held by
 * SelectedCharacter. onCreateView loads the Trait array from the key-value repository and picks a
 * layout by equipment type. onViewCreated wires the nine rows, turns finished research into known,
 * and starts a half-second redraw loop if a trait is still counting down. Tapping a row opens a
 * menu that depends on the trait's state. The chosen change updates the trait flags and cancels or
 * schedules an exact alarm for NotifyReceiver. It then saves all traits and detaches and
 * reattaches the fragment, so the view is rebuilt from storage.
 */
package com.ixriren.esohelper.ui.main.traits;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.DialogChangeTimerBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.core.widget.EditSuppressingWatcher;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.traitsCrafting.Equipment;
import com.ixriren.esohelper.model.traitsCrafting.Trait;
import com.ixriren.esohelper.receiver.NotifyReceiver;

public class TraitsFragment extends CharacterRestoreFragment {

    private Equipment equipment;

    private Trait[] traits;

    /**
     * Guard for the redraw loop. onCreateView sets it true, onDestroy sets it false, and
     * refreshTimers stops reposting once it is false.
     */
    private boolean active = true;
    /**
     * Kept in a field so refreshTimers can post the same runnable again on each pass.
     */
    private Runnable refreshRunnable;

    private KeyValueRepository repository;

    /**
     * Keeps a numeric field within min..max and pushes valid values into its seek bar. An empty
     * field is left as is. A value outside the range clears the field rather than clamping it: for
     * example, typing 64 in days, whose max is 63. The cursor is then moved to the end so further
     * typing continues after the digits.
     */
    private void bindRangeInput(final EditText editText, final SeekBar seekBar, final int min, final int max) {
        editText.addTextChangedListener(new EditSuppressingWatcher() {
            @Override
            public void onTextEdited(String s, String start, String before, String count) {
                String text = editText.getText().toString();
                // Stop reacting to our own edits while the text and seek bar are synced
                suspend();
                if (!text.equals("")) {
                    int number = Integer.parseInt(text);
                    if (number < min || number > max) {
                        editText.setText("");
                    } else {
                        seekBar.setProgress(number);
                    }
                }
                resume();
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * The seek bar writes its value back into the field. That edit reaches the watcher from
     * bindRangeInput, which sets the same progress again, so both controls show one value.
     */
    private void bindSeekBar(SeekBar seekBar, final EditText editText) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                editText.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The menu is picked in the same state order that updateTraitViews uses. A trait that is
     * researched, or researching with no time left, gets the known menu. Researching with time
     * left gets the researching menu. Otherwise the trait gets the researchable or unknown menu.
     */
    private void showTraitMenu(final Trait trait, final String traitName) {
        int menuId;
        if (trait.isResearched()) {
            menuId = R.array.trait_known_menu;
        } else {
            if (trait.isResearching()) {
                if (trait.getTime() <= 0) {
                    menuId = R.array.trait_known_menu;
                } else {
                    menuId = R.array.trait_researching_menu;
                }
            } else {
                if (trait.isResearchable()) {
                    menuId = R.array.trait_researchable_menu;
                } else {
                    menuId = R.array.trait_unknown_menu;
                }
            }
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        dialogBuilder.setTitle(traitName);
        dialogBuilder.setItems(menuId, (dialogInterface, i) -> {
            // The menu was built while time remained, so its first item still means researched.
            if (menuId == R.array.trait_researching_menu && trait.getTime() <= 0) {
                // Example: in the researching menu, item 0 means researched, and items 1–3 shift
                // down to 0–2. The expired-research branch of handleTraitMenuChoice reads those as
                // reset, edit timer and researchable.
                if (i == 0) {
                    markResearched(trait);
                } else {
                    handleTraitMenuChoice(trait, traitName, dialogInterface, i - 1);
                }
            } else {
                handleTraitMenuChoice(trait, traitName, dialogInterface, i);
            }
        });
        dialogBuilder.show();
    }

    private void resetTrait(Trait trait) {
        // The alarm is cancelled while the old notification id is still set, because
        // cancelNotification finds the alarm by that id. The same order is kept in markResearched
        // and markResearchable.
        cancelNotification(trait);
        trait.setReadyTime(0);
        trait.setResearched(false);
        trait.setResearching(false);
        trait.setResearchable(false);
        trait.setNotificationId(0);
        reloadTraits();
    }

    private void startRefreshLoop(final View view) {
        refreshRunnable = () -> refreshTimers(view);
        // The first pass runs on the view's next message-queue turn; refreshTimers schedules every
        // later pass itself.
        view.post(refreshRunnable);
    }

    private void reloadTraits() {
        // Saving must come first: the detach and attach committed with commitNow recreate the view
        // at once. onCreateView then reads the just-saved traits back from the repository, and
        // onViewCreated rewires the rows and checks the timer loop again.
        saveTraits(traits);
        getFragmentManager().beginTransaction().detach(this).commitNow();
        getFragmentManager().beginTransaction().attach(this).commitNow();
    }

    private void showEditTimerDialog(Trait trait, String traitName) {
        final DialogChangeTimerBinding dialogBinding = DialogChangeTimerBinding.inflate(
                LayoutInflater.from(getActivity()), null, false);
        // Allowed ranges: days 0–63, hours 0–23, minutes and seconds 0–59. The fields are then
        // filled from the trait's own day, hour, minute and second values.
        bindRangeInput(dialogBinding.daysNumberEditText, dialogBinding.daysSeekBar, 0, 63);
        bindRangeInput(dialogBinding.hoursNumberEditText, dialogBinding.hoursSeekBar, 0, 23);
        bindRangeInput(dialogBinding.minutesNumberEditText, dialogBinding.minutesSeekBar, 0, 59);
        bindRangeInput(dialogBinding.secondsNumberEditText, dialogBinding.secondsSeekBar, 0, 59);
        bindSeekBar(dialogBinding.daysSeekBar, dialogBinding.daysNumberEditText);
        bindSeekBar(dialogBinding.hoursSeekBar, dialogBinding.hoursNumberEditText);
        bindSeekBar(dialogBinding.minutesSeekBar, dialogBinding.minutesNumberEditText);
        bindSeekBar(dialogBinding.secondsSeekBar, dialogBinding.secondsNumberEditText);
        dialogBinding.daysNumberEditText.setText(trait.getDays());
        dialogBinding.hoursNumberEditText.setText(trait.getHours());
        dialogBinding.minutesNumberEditText.setText(trait.getMinutes());
        dialogBinding.secondsNumberEditText.setText(trait.getSeconds());
        dialogBinding.daysNumberEditText.setSelection(dialogBinding.daysNumberEditText.getText().length());
        dialogBinding.hoursNumberEditText.setSelection(dialogBinding.hoursNumberEditText.getText().length());
        dialogBinding.minutesNumberEditText.setSelection(dialogBinding.minutesNumberEditText.getText().length());
        dialogBinding.secondsNumberEditText.setSelection(dialogBinding.secondsNumberEditText.getText().length());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        dialogBuilder.setView(dialogBinding.getRoot());
        // Only the positive button starts research; cancel leaves the trait and its alarm
        // unchanged.
        dialogBuilder.setPositiveButton(R.string.ok, (dialogInterface, i) -> startResearchFromDialog(trait, dialogBinding, traitName, dialogInterface, i));
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        dialogBuilder.show();
    }

    private void cancelNotification(Trait trait) {
        // The PendingIntent uses the same receiver and request code as
        // scheduleResearchNotification. That is enough for the system to match the scheduled
        // alarm, since extras are ignored when intents are compared.
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), NotifyReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), trait.getNotificationId(),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    private void markResearched(Trait trait) {
        cancelNotification(trait);
        trait.setReadyTime(0);
        trait.setResearched(true);
        trait.setResearching(false);
        trait.setResearchable(false);
        trait.setNotificationId(0);
        reloadTraits();
    }

    private void startResearchFromDialog(Trait trait, DialogChangeTimerBinding dialogBinding, String traitName, DialogInterface dialogInterface, int i) {
        cancelNotification(trait);
        // An empty field counts as 0 for each of the four parts.
        int days = dialogBinding.daysNumberEditText.getText().toString().equals("") ? 0 :
                Integer.parseInt(dialogBinding.daysNumberEditText.getText().toString());
        int hours = dialogBinding.hoursNumberEditText.getText().toString().equals("") ? 0 :
                Integer.parseInt(dialogBinding.hoursNumberEditText.getText().toString());
        int minutes = dialogBinding.minutesNumberEditText.getText().toString().equals("") ? 0 :
                Integer.parseInt(dialogBinding.minutesNumberEditText.getText().toString());
        int seconds = dialogBinding.secondsNumberEditText.getText().toString().equals("") ? 0 :
                Integer.parseInt(dialogBinding.secondsNumberEditText.getText().toString());

        // Each part is widened to long before multiplying, because 63 days alone is 5,443,200,000
        // ms, beyond int range. Example: 1 day and 2 hours give now + 86,400,000 + 7,200,000 = now
        // + 93,600,000 ms.
        trait.setReadyTime(System.currentTimeMillis() + (long) seconds * 1000 + (long) minutes * 60 * 1000 +
                (long) hours * 60 * 60 * 1000 + (long) days * 24 * 60 * 60 * 1000);
        trait.setResearched(false);
        trait.setResearching(true);
        trait.setResearchable(false);
        // A new random id serves as both the PendingIntent request code and the notification id
        // sent to the receiver, so the alarm can later be found and cancelled by it.
        trait.setNotificationId(ResourceHelper.randomId());

        scheduleResearchNotification(trait, traitName);
        reloadTraits();
    }

    private void onTraitClicked(int i, View view) {
        // The row index picks both the display name and the Trait, so equipment.getTraitsNames()
        // and the loaded traits must be in the same order.
        String name = equipment.getTraitsNames()[i];
        Trait trait = traits[i];
        showTraitMenu(trait, name);
    }

    /**
     * Item indexes must match the order of the array chosen in showTraitMenu for the same state.
     * For example, with time left in research, 0 is researched, 1 reset, 2 edit timer and 3
     * researchable. Indexes past the handled ones do nothing.
     */
    private void handleTraitMenuChoice(Trait trait, String traitName, DialogInterface dialogInterface, int i) {
        if (trait.isResearched()) {
            if (i == 0) {
                resetTrait(trait);
            } else if (i == 1) {
                showEditTimerDialog(trait, traitName);
            } else if (i == 2) {
                markResearchable(trait);
            }
        } else {
            if (trait.isResearching()) {
                if (trait.getTime() <= 0) {
                    if (i == 0) {
                        resetTrait(trait);
                    } else if (i == 1) {
                        showEditTimerDialog(trait, traitName);
                    } else if (i == 2) {
                        markResearchable(trait);
                    }
                } else {
                    if (i == 0) {
                        markResearched(trait);
                    } else if (i == 1) {
                        resetTrait(trait);
                    } else if (i == 2) {
                        showEditTimerDialog(trait, traitName);
                    } else if (i == 3) {
                        markResearchable(trait);
                    }
                }
            } else {
                if (trait.isResearchable()) {
                    if (i == 0) {
                        markResearched(trait);
                    } else if (i == 1) {
                        resetTrait(trait);
                    } else if (i == 2) {
                        showEditTimerDialog(trait, traitName);
                    }
                } else {
                    if (i == 0) {
                        markResearched(trait);
                    } else if (i == 1) {
                        showEditTimerDialog(trait, traitName);
                    } else if (i == 2) {
                        markResearchable(trait);
                    }
                }
            }
        }
    }

    // Redraws the trait timers every half second until the fragment is destroyed
    private void refreshTimers(View view) {
        if (active) {
            updateTraitViews(view);
            // Each pass reads getTime() again, so a countdown that reaches zero turns green on
            // screen without a reload. The trait is stored as researched only when the view is
            // next created.
            view.postDelayed(refreshRunnable, 500);
        }
    }

    /**
     * The Equipment travels as a Serializable argument, so a fragment recreated by the pager's
     * fragment manager still finds it in onCreateView.
     */
    public static TraitsFragment newInstance(Equipment equipment) {
        TraitsFragment fragment = new TraitsFragment();

        Bundle args = new Bundle();
        args.putSerializable("equipment", equipment);
        fragment.setArguments(args);

        return fragment;
    }

    private void markResearchable(Trait trait) {
        cancelNotification(trait);

        trait.setReadyTime(0);
        trait.setResearched(false);
        trait.setResearching(false);
        trait.setResearchable(true);
        trait.setNotificationId(0);
        reloadTraits();
    }

    private void saveTraits(Trait[] traits) {
        // Each trait is stored as JSON under the selected character's id. The key is built from
        // the equipment's type id, name id and row index; for example, the fourth trait of a
        // metallic item uses trait_metallic_<nameId>_3. onCreateView reads traits back through
        // equipment.getTraits with the same character id.
        for (int i = 0; i < traits.length; i++) {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(),
                    "trait_" + equipment.getTypeId() + "_" + equipment.getNameId() + "_" + i,
                    new Gson().toJson(traits[i]));
        }
    }

    private void scheduleResearchNotification(Trait trait, String traitName) {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), NotifyReceiver.class);
        // The extras carry the notification type and id, the equipment, trait and character names,
        // and the equipment icon resolved to a drawable resource id.
        intent.putExtra("notificationType", "trait");
        intent.putExtra("notificationId", trait.getNotificationId());
        intent.putExtra("equipmentName", equipment.getName());
        intent.putExtra("traitName", traitName);
        intent.putExtra("characterName", SelectedCharacter.getInstance().getCharacter().getName());
        intent.putExtra("equipmentIconId", getResources().getIdentifier(equipment.getIcon(),
                "drawable", getActivity().getPackageName()));
        // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but replaces its extras with these.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), trait.getNotificationId(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From API 23 the alarm uses setExactAndAllowWhileIdle so it can still fire while the
        // device is in Doze; older versions use setExact.
        if (Build.VERSION.SDK_INT < 23) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, trait.getReadyTime(), pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trait.getReadyTime(), pendingIntent);
        }
    }

    private void updateTraitViews(View view) {
        TextView trait1Name = view.findViewById(R.id.traitName1TextView);
        TextView trait2Name = view.findViewById(R.id.traitName2TextView);
        TextView trait3Name = view.findViewById(R.id.traitName3TextView);
        TextView trait4Name = view.findViewById(R.id.traitName4TextView);
        TextView trait5Name = view.findViewById(R.id.traitName5TextView);
        TextView trait6Name = view.findViewById(R.id.traitName6TextView);
        TextView trait7Name = view.findViewById(R.id.traitName7TextView);
        TextView trait8Name = view.findViewById(R.id.traitName8TextView);
        TextView trait9Name = view.findViewById(R.id.traitName9TextView);

        TextView trait1Timer = view.findViewById(R.id.traitTimer1TextView);
        TextView trait2Timer = view.findViewById(R.id.traitTimer2TextView);
        TextView trait3Timer = view.findViewById(R.id.traitTimer3TextView);
        TextView trait4Timer = view.findViewById(R.id.traitTimer4TextView);
        TextView trait5Timer = view.findViewById(R.id.traitTimer5TextView);
        TextView trait6Timer = view.findViewById(R.id.traitTimer6TextView);
        TextView trait7Timer = view.findViewById(R.id.traitTimer7TextView);
        TextView trait8Timer = view.findViewById(R.id.traitTimer8TextView);
        TextView trait9Timer = view.findViewById(R.id.traitTimer9TextView);
        TextView[] traitNames = {trait1Name, trait2Name, trait3Name, trait4Name, trait5Name, trait6Name,
                trait7Name, trait8Name, trait9Name};
        TextView[] traitTimers = {trait1Timer, trait2Timer, trait3Timer, trait4Timer, trait5Timer, trait6Timer,
                trait7Timer, trait8Timer, trait9Timer};
        // Exactly nine rows are drawn, so the traits array needs at least nine entries and the
        // layout all nine name and timer ids.
        for (int i = 0; i < 9; i++) {
            Trait trait = traits[i];
            TextView name = traitNames[i];
            TextView timer = traitTimers[i];

            // Colours: green for known, including research whose time has run out; red with the
            // remaining time while researching; gold for researchable; white for unknown.
            if (trait.isResearched()) {
                name.setTextColor(getResources().getColor(R.color.green));
                timer.setTextColor(getResources().getColor(R.color.green));
                timer.setText(getString(R.string.known));
            } else {
                if (trait.isResearching()) {
                    if (trait.getTime() <= 0) {
                        name.setTextColor(getResources().getColor(R.color.green));
                        timer.setTextColor(getResources().getColor(R.color.green));
                        timer.setText(getString(R.string.known));
                    } else {
                        name.setTextColor(getResources().getColor(R.color.red));
                        timer.setTextColor(getResources().getColor(R.color.red));
                        timer.setText(trait.getStringTime());
                    }
                } else {
                    if (trait.isResearchable()) {
                        name.setTextColor(getResources().getColor(R.color.gold));
                        timer.setTextColor(getResources().getColor(R.color.gold));
                        timer.setText(getString(R.string.researchable));
                    } else {
                        name.setTextColor(getResources().getColor(R.color.white));
                        timer.setTextColor(getResources().getColor(R.color.white));
                        timer.setText(getString(R.string.unknown));
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // equipment comes only from the arguments set by newInstance.
        if (getArguments() != null) {
            equipment = (Equipment) getArguments().getSerializable("equipment");
        }
        repository = App.getInstance().getKeyValueRepository();
        // Traits are reloaded for the character in SelectedCharacter on every view creation, which
        // is how reloadTraits and character changes reach this page.
        traits = equipment.getTraits(repository, SelectedCharacter.getInstance().getCharacter().getId());
        // Set again here because reloadTraits recreates only the view, not the fragment.
        active = true;
        String type = equipment.getTypeId();
        // Metallic and wooden types use the weapons layout, ring and necklace the jewelry layout,
        // and any other type the armor layout.
        return type.equals("metallic") || type.equals("wooden") ? inflater.inflate(R.layout.fragment_traits_weapons, container, false)
                : type.equals("ring") || type.equals("necklace") ? inflater.inflate(R.layout.fragment_traits_jewelry, container, false)
                : inflater.inflate(R.layout.fragment_traits_armor, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this is false, the redraw loop stops at its next check.
        active = false;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        LinearLayout trait1Layout = view.findViewById(R.id.trait1Layout);
        LinearLayout trait2Layout = view.findViewById(R.id.trait2Layout);
        LinearLayout trait3Layout = view.findViewById(R.id.trait3Layout);
        LinearLayout trait4Layout = view.findViewById(R.id.trait4Layout);
        LinearLayout trait5Layout = view.findViewById(R.id.trait5Layout);
        LinearLayout trait6Layout = view.findViewById(R.id.trait6Layout);
        LinearLayout trait7Layout = view.findViewById(R.id.trait7Layout);
        LinearLayout trait8Layout = view.findViewById(R.id.trait8Layout);
        LinearLayout trait9Layout = view.findViewById(R.id.trait9Layout);
        // Each row passes its fixed index, 0 to 8, to onTraitClicked.
        trait1Layout.setOnClickListener(view1 -> onTraitClicked(0, view1));
        trait2Layout.setOnClickListener(view1 -> onTraitClicked(1, view1));
        trait3Layout.setOnClickListener(view1 -> onTraitClicked(2, view1));
        trait4Layout.setOnClickListener(view1 -> onTraitClicked(3, view1));
        trait5Layout.setOnClickListener(view1 -> onTraitClicked(4, view1));
        trait6Layout.setOnClickListener(view1 -> onTraitClicked(5, view1));
        trait7Layout.setOnClickListener(view1 -> onTraitClicked(6, view1));
        trait8Layout.setOnClickListener(view1 -> onTraitClicked(7, view1));
        trait9Layout.setOnClickListener(view1 -> onTraitClicked(8, view1));

        // Research whose timer ran out while the screen was closed counts as finished
        for (Trait trait : traits) {
            if (trait.isResearching() && trait.getTime() <= 0) {
                trait.setReadyTime(0);
                trait.setResearched(true);
                trait.setResearching(false);
                trait.setResearchable(false);
                trait.setNotificationId(0);
                // The traits are saved as soon as one changes, so storage matches what
                // updateTraitViews draws next.
                saveTraits(traits);
            }
        }
        updateTraitViews(view);
        // At most one refresh loop is started per view, and none when nothing is counting down.
        // Starting research later goes through reloadTraits, which brings this check round again.
        for (Trait trait : traits) {
            if (trait.isResearching()) {
                startRefreshLoop(view);
                return;
            }
        }
    }
}
