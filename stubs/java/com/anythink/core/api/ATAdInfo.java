// Stand-in for the TopOn/AnyThink ad SDK's ad info (com.anythink.core.api.ATAdInfo); no ad is
// ever shown, so no instance is ever handed out.
package com.anythink.core.api;

public class ATAdInfo {
    private String adsourceId;

    public String getAdsourceId() {
        return adsourceId;
    }
}
