package com.by.yuquan.app.component.util;

import com.by.yuquan.app.AppApplication;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

/**
 * Reads the bottom tab config (AppApplication.FOOTERDATA).
 */
public class BottonTabUtils {

    /** The link of the only tab when the footer config holds exactly one, else null. */
    public static LinkedTreeMap isOneTab() {
        try {
            Map items = (Map) AppApplication.FOOTERDATA.get("items");
            if (items.size() != 1) {
                return null;
            }
            Map item = (Map) items.values().iterator().next();
            return (LinkedTreeMap) item.get("link");
        } catch (Exception e) {
            return null;
        }
    }
}
