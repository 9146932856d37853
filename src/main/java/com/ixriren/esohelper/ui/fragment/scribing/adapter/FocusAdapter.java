package com.ixriren.esohelper.ui.fragment.scribing.adapter;

import com.ixriren.esohelper.model.scribing.FocusScript;

import java.util.Arrays;

/**
 * One row (icon and name) per focus script.
 */
public class FocusAdapter extends ScribingRowAdapter<FocusScript> {

    public FocusAdapter(FocusScript[] scripts) {
        super(Arrays.asList(scripts), FocusScript::getName, FocusScript::getIcon);
    }
}
