package com.hp.marykay.model.tuikit;

import java.util.ArrayList;

/**
 * The chat ids (contact ids) to look up.
 */
public class IMContactIds {
    public ArrayList<String> contact_ids = new ArrayList<>();
}
