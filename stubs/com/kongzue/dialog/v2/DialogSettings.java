// Stand-in for Kongzue Dialog v2 (not served by Maven Central): global settings; with use_blur the screen behind a dialog is dimmed by blur_alpha (0-255).
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static boolean use_blur = false;
    public static int blur_alpha = 200;
}
