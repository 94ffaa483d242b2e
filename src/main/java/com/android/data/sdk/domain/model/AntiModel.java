package com.android.data.sdk.domain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One anti-addiction notice of a heartbeat answer (action "1" shows it, "2" shows it and ends the
 * game), or, through mAntiModelList, the notices of one answer.
 */
public class AntiModel implements Serializable {
    public String action;
    public String view;
    /**
     * Starts empty rather than null, so an answer without notices can be iterated directly.
     */
    public List<AntiModel> mAntiModelList = new ArrayList<>();
}
