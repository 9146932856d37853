package com.ixriren.esohelper.ui.fragment.scribing.adapter;

import com.ixriren.esohelper.model.scribing.SignatureScript;

import java.util.List;

/**
 * One row (icon and name) per signature script.
 */
public class SignatureAdapter extends ScribingRowAdapter<SignatureScript> {

    public SignatureAdapter(List<SignatureScript> scripts) {
        super(scripts, SignatureScript::getName, SignatureScript::getIcon);
    }
}
