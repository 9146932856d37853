package com.ixriren.esohelper.ui.fragment.scribing.adapter;

import com.ixriren.esohelper.model.scribing.AffixScript;

import java.util.List;

/**
 * One row (icon and name) per affix script.
 */
public class AffixAdapter extends ScribingRowAdapter<AffixScript> {

    public AffixAdapter(List<AffixScript> scripts) {
        super(scripts, AffixScript::getName, AffixScript::getIcon);
    }
}
