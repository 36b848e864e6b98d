// Stand-in for the TopOn/AnyThink ad SDK's error object (com.anythink.core.api.AdError); the
// stand-in SDK never has an ad, so this only carries the "no fill" code and text.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
