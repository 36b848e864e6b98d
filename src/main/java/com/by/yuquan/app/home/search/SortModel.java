package com.by.yuquan.app.home.search;

/** One sort or filter option: the key the server takes and the label shown. */
public class SortModel {
    private String key;
    private String value;

    public SortModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
