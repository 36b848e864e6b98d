/*
 * Checks JsonUtils on the plain JVM: parsing turns objects into HashMaps and arrays into
 * ArrayLists, and hashMapToJson writes a map back so that it parses to an equal map.
 */
package com.by.yuquan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

public class JsonUtilsTest {

    @Test
    public void objectsBecomeHashMapsArraysListsAndWholeNumbersPrintWhole() {
        HashMap map = (HashMap) JsonUtils.stringToJsonObject(
                "{\"code\":0,\"big\":12345678901,\"rate\":1.5,\"none\":null,"
                        + "\"data\":{\"list\":[3,{\"name\":\"x\"}]}}");

        assertEquals("0", String.valueOf(map.get("code")));
        // 12345678901 is past the int range and still prints without a decimal point, while 1.5
        // keeps its fraction.
        assertEquals("12345678901", String.valueOf(map.get("big")));
        assertEquals("1.5", String.valueOf(map.get("rate")));
        // A JSON null becomes a null value in the map.
        assertNull(map.get("none"));
        ArrayList list = (ArrayList) ((HashMap) map.get("data")).get("list");
        assertEquals("3", String.valueOf(list.get(0)));
        assertEquals("x", ((HashMap) list.get(1)).get("name"));
    }

    @Test
    public void invalidTextGivesNullAndMapsWriteBackAsJson() {
        // Malformed text and null input both give null rather than an exception.
        assertNull(JsonUtils.stringToJsonObject("{not json"));
        assertNull(JsonUtils.stringToJsonObject(null));

        HashMap map = (HashMap) JsonUtils.stringToJsonObject("{\"code\":1,\"data\":{\"ids\":[1,2]}}");
        HashMap again = (HashMap) JsonUtils.stringToJsonObject(JsonUtils.hashMapToJson(map));
        // The round trip keeps nested objects as HashMaps, so the two maps compare equal.
        assertEquals(map, again);
        assertTrue(again.get("data") instanceof HashMap);
    }
}
