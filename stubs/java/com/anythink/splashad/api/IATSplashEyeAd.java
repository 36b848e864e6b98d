// Stand-in for the TopOn/AnyThink splash "eye" ad type (com.anythink.splashad.api.IATSplashEyeAd);
// a type only, as the callers use it.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
