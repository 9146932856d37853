package com.ixriren.esohelper.ui.fragment.scribing.adapter;

import com.ixriren.esohelper.model.scribing.ScribingSkill;

import java.util.Arrays;

/**
 * One row (icon and name) per scribing skill.
 */
public class SkillAdapter extends ScribingRowAdapter<ScribingSkill> {

    public SkillAdapter(ScribingSkill[] skills) {
        super(Arrays.asList(skills), ScribingSkill::getName, ScribingSkill::getIcon);
    }
}
