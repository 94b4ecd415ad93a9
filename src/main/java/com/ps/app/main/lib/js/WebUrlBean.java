/*
 * Web page addresses: one base URL plus path fragments that start with "/h5/#/", so joining the
 * base and a fragment gives a full hash-routed page address.
 */
package com.ps.app.main.lib.js;

public interface WebUrlBean {


    String BASE_WEB_URL = "https://app-test.example";

    String FEEDBACK = "/h5/#/feedback";

    String HELP_CENTER = "/h5/#/helpCenter";

    String PRODUCT_REGISTER = "/h5/#/caldatorProductRegister";

    String ULTENIC_DISCOVER = "/h5/#/ultenicDiscover";

    /**
     * The trailing "/" here and the "?" on the next two let a path segment or query follow without
     * adding a separator.
     */
    String RATING_CENTER = "/h5/#/ratingCenter/";

    String GOOGLE_ALEXA_URL = "/h5/#/IntelligentVoice?";
    String GOOGLE_ALEXA_URL_NEW = "/h5/#/deviceIntelligentVoice?";

    /**
     * Fixed variants of the same page that differ only in deviceType (3, 1 and 2).
     */
    String SWEEPER_URL = "/h5/#/IntelligentVoice?deviceType=3";
    String FRYER_URL = "/h5/#/IntelligentVoice?deviceType=1";
    String FILTER_URL = "/h5/#/IntelligentVoice?deviceType=2";
}
