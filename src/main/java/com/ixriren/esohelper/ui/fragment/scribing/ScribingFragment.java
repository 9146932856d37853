/*
 * Lets the user assemble a scribed skill from four slots: a base skill, then a focus, signature
 * and affix script chosen from that skill's lists. One RecyclerView, skillList, alternates with
 * the detail panel: a slot icon fills the list with that slot's options, and picking an option
 * stores it in a selected field, fills the icon and returns to the panel. Focus scripts may name
 * the compatible signature and affix scripts, and a signature whose allowAllAffix is true lifts
 * the affix restriction; the selection handlers keep the chosen scripts within those rules. Skills
 * are read once from a raw JSON resource in onCreate.
 */
package com.ixriren.esohelper.ui.fragment.scribing;

import com.ixriren.esohelper.ui.fragment.scribing.adapter.AffixAdapter;
import com.ixriren.esohelper.ui.fragment.scribing.adapter.FocusAdapter;
import com.ixriren.esohelper.ui.fragment.scribing.adapter.SignatureAdapter;
import com.ixriren.esohelper.ui.fragment.scribing.adapter.SkillAdapter;

import com.ixriren.esohelper.R;

import com.ixriren.esohelper.binding.FragmentScribingBinding;

import com.ixriren.esohelper.core.base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.init.ResourceHelper;

import com.ixriren.esohelper.model.scribing.AffixScript;
import com.ixriren.esohelper.model.scribing.FocusScript;
import com.ixriren.esohelper.model.scribing.ScribingSkill;
import com.ixriren.esohelper.model.scribing.SignatureScript;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScribingFragment extends BaseFragment {
    private FragmentScribingBinding binding;
    private SkillAdapter skillAdapter;
    private ScribingSkill[] skills;
    /**
     * Null while the skill list is shown; the focus, signature and affix icons do nothing until a
     * skill is picked.
     */
    private ScribingSkill selectedSkill;
    private FocusScript selectedFocus;
    private SignatureScript selectedSignature;
    private AffixScript selectedAffix;
    /**
     * Scroll state of the skill list saved when a skill is picked, so returning to the list lands
     * on the same spot.
     */
    private int scrollPosition = 0;
    private int scrollOffset = 0;

    /**
     * Returns to the skill list and empties every slot. Because the skill list is only shown
     * through here, all three scripts are null whenever the next skill is chosen.
     */
    private void resetSkillList() {
        ((LinearLayoutManager) binding.skillList.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
        binding.skillList.setVisibility(View.VISIBLE);
        binding.skillList.setAdapter(skillAdapter);
        // The listener is set on the shared adapter each time because the focus, signature and
        // affix lists replace it with their own adapters.
        skillAdapter.setOnItemClickListener(position -> onSkillSelected(position));
        selectedSkill = null;
        binding.detailPanel.setVisibility(View.GONE);
        binding.skillIcon.setImageResource(R.drawable.scribing_empty_slot_skill);
        clearFocusSelection();
        clearSignatureSelection();
        clearAffixSelection();
    }

    /**
     * Position indexes skills directly, since the skill adapter shows that array in order.
     */
    private void onSkillSelected(int position) {
        selectedSkill = skills[position];
        // Icons are looked up by the drawable name stored in the JSON data at run time.
        binding.skillIcon.setImageResource(getResources().getIdentifier(selectedSkill.getIcon(), "drawable", getContext().getPackageName()));
        scrollPosition = ((LinearLayoutManager) binding.skillList.getLayoutManager()).findFirstVisibleItemPosition();
        // The offset is the pixel top of the first visible row, negative when it is partly
        // scrolled off; for example row 7 cut off by 30 pixels saves 7 and -30, and resetSkillList
        // scrolls back to exactly that.
        scrollOffset = binding.skillList.getChildAt(0).getTop();
        binding.skillList.setVisibility(View.GONE);
        binding.detailPanel.setVisibility(View.VISIBLE);
        showSkillDetails();
    }

    private void onBackClicked(View view) {
        navigator.navigateUp();
    }

    private void onCloseClicked(View view) {
        resetSkillList();
    }

    /**
     * A new focus drops a selected signature or affix whose name is not in its compatible list. A
     * null list means no restriction, and the current selection is kept. An affix is also kept
     * while the signature allows all affixes.
     */
    private void onFocusSelected(int position) {
        selectedFocus = selectedSkill.getFocusScripts()[position];
        if (selectedFocus.getCompatibleSignatureScripts() != null && selectedSignature != null) {
            boolean compatible = false;
            for (String compatibleSignature : selectedFocus.getCompatibleSignatureScripts()) {
                if (compatibleSignature.equals(selectedSignature.getName())) {
                    compatible = true;
                    break;
                }
            }
            if (!compatible) {
                clearSignatureSelection();
            }
        }
        if (selectedFocus.getCompatibleAffixScripts() != null && selectedAffix != null && (selectedSignature == null || !selectedSignature.allowAllAffix())) {
            boolean compatible = false;
            for (String compatibleAffix : selectedFocus.getCompatibleAffixScripts()) {
                if (compatibleAffix.equals(selectedAffix.getName())) {
                    compatible = true;
                    break;
                }
            }
            if (!compatible) {
                clearAffixSelection();
            }
        }
        binding.focusIcon.setImageResource(getResources().getIdentifier(selectedFocus.getIcon(), "drawable", getContext().getPackageName()));
        binding.skillList.setVisibility(View.GONE);
        binding.detailPanel.setVisibility(View.VISIBLE);
        // The focus's skill name replaces the base name that showSkillDetails set when the focus
        // list opened.
        binding.skillNameText.setText(selectedFocus.getSkillName());
        // Each optional row is only shown and overwritten when the focus has a value; a null keeps
        // the base skill's value, or keeps the row hidden if the skill had none.
        if (selectedFocus.getTarget() != null) {
            binding.targetLayout.setVisibility(View.VISIBLE);
            binding.targetText.setText(selectedFocus.getTarget());
        }
        if (selectedFocus.getRange() != null) {
            binding.rangeLayout.setVisibility(View.VISIBLE);
            binding.rangeText.setText(selectedFocus.getRange());
        }
        if (selectedFocus.getRadius() != null) {
            binding.radiusLayout.setVisibility(View.VISIBLE);
            binding.radiusText.setText(selectedFocus.getRadius());
        }
        if (selectedFocus.getDuration() != null) {
            binding.durationLayout.setVisibility(View.VISIBLE);
            binding.durationText.setText(selectedFocus.getDuration());
        }
        if (selectedFocus.getCost() != null) {
            binding.costLayout.setVisibility(View.VISIBLE);
            binding.costText.setText(selectedFocus.getCost());
            // Color is picked by the first of the localized words found in the cost text, checked
            // as magicka, then stamina, then ultimate; a cost matching none keeps its previous
            // color.
            if (selectedFocus.getCost().contains(getString(R.string.magicka))) {
                binding.costText.setTextColor(getResources().getColor(R.color.blue));
            } else if (selectedFocus.getCost().contains(getString(R.string.stamina))) {
                binding.costText.setTextColor(getResources().getColor(R.color.green));
            } else if (selectedFocus.getCost().contains(getString(R.string.ultimate))) {
                binding.costText.setTextColor(getResources().getColor(R.color.gold));
            }
        }
        binding.focusEffectText.setVisibility(View.VISIBLE);
        binding.focusEffectText.setText(selectedFocus.getEffect());
    }

    /**
     * Opening the focus list resets the panel to the base skill's details and empties the focus
     * slot; the signature and affix picks stay and are checked again only when a new focus is
     * picked.
     */
    private void onFocusButtonClicked(View view) {
        if (selectedSkill == null) {
            return;
        }
        binding.skillList.setVisibility(View.VISIBLE);
        FocusAdapter adapter = new FocusAdapter(selectedSkill.getFocusScripts());
        adapter.setOnItemClickListener(position -> onFocusSelected(position));
        binding.skillList.setAdapter(adapter);
        binding.detailPanel.setVisibility(View.GONE);
        showSkillDetails();
        clearFocusSelection();
    }

    /**
     * The list passed in is the same one the adapter shows, so a position from a filtered list
     * maps to the right script.
     */
    private void onSignatureSelected(List scripts, int position) {
        selectedSignature = (SignatureScript) scripts.get(position);
        binding.signatureIcon.setImageResource(getResources().getIdentifier(selectedSignature.getIcon(), "drawable", getContext().getPackageName()));
        binding.skillList.setVisibility(View.GONE);
        binding.detailPanel.setVisibility(View.VISIBLE);
        binding.signatureEffectText.setVisibility(View.VISIBLE);
        binding.signatureEffectText.setText(selectedSignature.getEffect());
    }

    /**
     * The signature list shows only scripts named by the focus, in the skill's order; with no
     * focus or no restriction every signature of the skill is offered.
     */
    private void onSignatureButtonClicked(View view) {
        if (selectedSkill == null) {
            return;
        }
        List<SignatureScript> scripts;
        if (selectedFocus != null && selectedFocus.getCompatibleSignatureScripts() != null) {
            scripts = new ArrayList<>();
            for (SignatureScript script : selectedSkill.getSignatureScripts()) {
                for (String compatible : selectedFocus.getCompatibleSignatureScripts()) {
                    if (compatible.equals(script.getName())) {
                        scripts.add(script);
                    }
                }
            }
        } else {
            scripts = Arrays.asList(selectedSkill.getSignatureScripts());
        }
        binding.skillList.setVisibility(View.VISIBLE);
        SignatureAdapter adapter = new SignatureAdapter(scripts);
        adapter.setOnItemClickListener(position -> onSignatureSelected(scripts, position));
        binding.skillList.setAdapter(adapter);
        // Clearing the signature below removes its allow-all exemption, so an affix kept only by
        // that exemption is checked against the focus first and dropped if the focus does not list
        // it.
        if (selectedSignature != null && selectedSignature.allowAllAffix() && selectedFocus != null && selectedFocus.getCompatibleAffixScripts() != null && selectedAffix != null) {
            boolean compatible = false;
            for (String compatibleAffix : selectedFocus.getCompatibleAffixScripts()) {
                if (compatibleAffix.equals(selectedAffix.getName())) {
                    compatible = true;
                    break;
                }
            }
            if (!compatible) {
                clearAffixSelection();
            }
        }
        binding.detailPanel.setVisibility(View.GONE);
        // The signature slot is emptied as soon as its list opens and is refilled only by picking
        // an entry.
        clearSignatureSelection();
    }

    private void onAffixSelected(List scripts, int position) {
        selectedAffix = (AffixScript) scripts.get(position);
        binding.affixIcon.setImageResource(getResources().getIdentifier(selectedAffix.getIcon(), "drawable", getContext().getPackageName()));
        binding.skillList.setVisibility(View.GONE);
        binding.detailPanel.setVisibility(View.VISIBLE);
        binding.affixEffectText.setVisibility(View.VISIBLE);
        binding.affixEffectText.setText(selectedAffix.getEffect());
    }

    /**
     * The affix list is narrowed by the focus's compatible names unless the chosen signature
     * allows all affixes, in which case every affix of the skill is offered.
     */
    private void onAffixButtonClicked(View view) {
        if (selectedSkill == null) {
            return;
        }
        List<AffixScript> scripts;
        if (selectedFocus != null && selectedFocus.getCompatibleAffixScripts() != null) {
            if (selectedSignature == null || !selectedSignature.allowAllAffix()) {
                scripts = new ArrayList<>();
                for (AffixScript script : selectedSkill.getAffixScripts()) {
                    for (String compatible : selectedFocus.getCompatibleAffixScripts()) {
                        if (compatible.equals(script.getName())) {
                            scripts.add(script);
                        }
                    }
                }
            } else {
                scripts = Arrays.asList(selectedSkill.getAffixScripts());
            }
        } else {
            scripts = Arrays.asList(selectedSkill.getAffixScripts());
        }
        binding.skillList.setVisibility(View.VISIBLE);
        AffixAdapter adapter = new AffixAdapter(scripts);
        adapter.setOnItemClickListener(position -> onAffixSelected(scripts, position));
        binding.skillList.setAdapter(adapter);
        binding.detailPanel.setVisibility(View.GONE);
        // As with the signature slot, opening the list empties the affix slot.
        clearAffixSelection();
    }

    /**
     * Each clear method resets one slot to its empty icon and hides its effect text, leaving the
     * other slots alone.
     */
    private void clearAffixSelection() {
        selectedAffix = null;
        binding.affixIcon.setImageResource(R.drawable.scribing_empty_slot_affix);
        binding.affixEffectText.setVisibility(View.GONE);
    }

    private void clearFocusSelection() {
        selectedFocus = null;
        binding.focusIcon.setImageResource(R.drawable.scribing_empty_slot_focus);
        binding.focusEffectText.setVisibility(View.GONE);
    }

    private void clearSignatureSelection() {
        selectedSignature = null;
        binding.signatureIcon.setImageResource(R.drawable.scribing_empty_slot_signature);
        binding.signatureEffectText.setVisibility(View.GONE);
    }

    /**
     * Fills the panel from the base skill; every optional row is hidden on null, so rows left
     * visible by an earlier skill or focus do not linger.
     */
    private void showSkillDetails() {
        binding.skillNameText.setText(selectedSkill.getName());
        if (selectedSkill.getCastTime() == null) {
            binding.castTimeLayout.setVisibility(View.GONE);
        } else {
            binding.castTimeLayout.setVisibility(View.VISIBLE);
            binding.castTimeText.setText(selectedSkill.getCastTime());
        }
        if (selectedSkill.getChannelTime() == null) {
            binding.channelTimeLayout.setVisibility(View.GONE);
        } else {
            binding.channelTimeLayout.setVisibility(View.VISIBLE);
            binding.channelTimeText.setText(selectedSkill.getChannelTime());
        }
        if (selectedSkill.getTarget() == null) {
            binding.targetLayout.setVisibility(View.GONE);
        } else {
            binding.targetLayout.setVisibility(View.VISIBLE);
            binding.targetText.setText(selectedSkill.getTarget());
        }
        if (selectedSkill.getRange() == null) {
            binding.rangeLayout.setVisibility(View.GONE);
        } else {
            binding.rangeLayout.setVisibility(View.VISIBLE);
            binding.rangeText.setText(selectedSkill.getRange());
        }
        if (selectedSkill.getRadius() == null) {
            binding.radiusLayout.setVisibility(View.GONE);
        } else {
            binding.radiusLayout.setVisibility(View.VISIBLE);
            binding.radiusText.setText(selectedSkill.getRadius());
        }
        if (selectedSkill.getDuration() == null) {
            binding.durationLayout.setVisibility(View.GONE);
        } else {
            binding.durationLayout.setVisibility(View.VISIBLE);
            binding.durationText.setText(selectedSkill.getDuration());
        }
        if (selectedSkill.getCost() == null) {
            binding.costLayout.setVisibility(View.GONE);
        } else {
            binding.costLayout.setVisibility(View.VISIBLE);
            binding.costText.setText(selectedSkill.getCost());
            // Same cost color order as in onFocusSelected: magicka, then stamina, then ultimate.
            if (selectedSkill.getCost().contains(getString(R.string.magicka))) {
                binding.costText.setTextColor(getResources().getColor(R.color.blue));
            } else if (selectedSkill.getCost().contains(getString(R.string.stamina))) {
                binding.costText.setTextColor(getResources().getColor(R.color.green));
            } else if (selectedSkill.getCost().contains(getString(R.string.ultimate))) {
                binding.costText.setTextColor(getResources().getColor(R.color.gold));
            }
        }
        binding.skillEffectText.setText(selectedSkill.getEffect());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skills and their adapter live as long as the fragment, so they survive view recreation
        // and resetSkillList reattaches the same adapter.
        skills = ResourceHelper.readJsonResource(getContext(), R.raw.scribing_skills, ScribingSkill[].class);
        skillAdapter = new SkillAdapter(skills);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentScribingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed views; the click handlers all read binding and must not run after
        // this.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        binding.skillList.addItemDecoration(itemDecoration);
        ((SimpleItemAnimator) binding.skillList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Starts in the empty skill-list state before the slot listeners are set.
        resetSkillList();
        // The skill icon works as a close button, going back to the skill list and clearing all
        // slots.
        binding.skillIcon.setOnClickListener(v -> onCloseClicked(v));
        binding.focusIcon.setOnClickListener(v -> onFocusButtonClicked(v));
        binding.signatureIcon.setOnClickListener(v -> onSignatureButtonClicked(v));
        binding.affixIcon.setOnClickListener(v -> onAffixButtonClicked(v));
    }
}
