/*
 * Checks SharedPreferencesUtils against Robolectric's preferences. get returns the stored value in
 * the type of the default it is given, or the default itself when the key is absent, and remove
 * brings the default back.
 */
package com.by.yuquan.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void missingKeysComeBackTypedAfterTheDefault() {
        assertEquals(0, (int) SharedPreferencesUtils.get(context, "missing_int", 0));
        assertEquals(false, SharedPreferencesUtils.get(context, "missing_bool", false));
        assertEquals("", SharedPreferencesUtils.get(context, "missing_text", ""));
        // TBAUTH has no stored value in this test, so the Integer default comes back unchanged.
        assertEquals(1, ((Integer) SharedPreferencesUtils.get(context, "TBAUTH", Integer.valueOf(1))).intValue());
    }

    @Test
    public void storedValuesKeepTheirTypeAndOtherObjectsAreStoredAsText() {
        SharedPreferencesUtils.put(context, "ISNEWAPP", 7);
        SharedPreferencesUtils.put(context, "frist", true);
        // An int and a boolean read back as the same types.
        assertEquals(7, (int) SharedPreferencesUtils.get(context, "ISNEWAPP", 0));
        assertEquals(true, SharedPreferencesUtils.get(context, "frist", false));

        HashMap<String, Object> imConfig = new HashMap<>();
        imConfig.put("credit", 100);
        imConfig.put("unit", null);
        // Values taken from the map have the static type Object; read with a text default they
        // come back as text, 100 as "100" and the null as "null".
        SharedPreferencesUtils.put(context, "im_config_credit", imConfig.get("credit"));
        SharedPreferencesUtils.put(context, "im_config_unit", imConfig.get("unit"));
        assertEquals("100", SharedPreferencesUtils.get(context, "im_config_credit", ""));
        assertEquals("null", SharedPreferencesUtils.get(context, "im_config_unit", ""));

        SharedPreferencesUtils.remove(context, "ISNEWAPP");
        // After remove, the default 0 comes back.
        assertEquals(0, (int) SharedPreferencesUtils.get(context, "ISNEWAPP", 0));
    }
}
