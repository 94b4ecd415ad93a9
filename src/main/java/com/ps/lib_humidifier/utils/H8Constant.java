/*
 * String keys and values shared by the humidifier code; the auto, baby and humidity mode values
 * equal the entries of H8Utils.CLEAN_MODE.
 */
package com.ps.lib_humidifier.utils;

public interface H8Constant {
    String LOOPS_RESULT = "loops_result";

    String LIGHT_COLOR_COLOUR = "colour";
    String LIGHT_COLOR_RED = "red";
    String LIGHT_COLOR_YELLOW = "yellow";
    String LIGHT_COLOR_GREEN = "green";
    String LIGHT_COLOR_CYAN = "cyan";
    String LIGHT_COLOR_BLUE = "blue";
    String LIGHT_COLOR_PURPLE = "purple";

    String MODE_AUTO = "auto";
    String MODE_HUMIDITY = "humidity";
    String MODE_BABY = "baby";

    String MODE_MANUAL = "manual";
    String MODE_SLEEP = "sleep";
}
