// Stand-in for Kongzue Dialog v2 (com.kongzue.dialog.v2): global dialog settings; this stand-in has only the material (system) look.
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static final int TYPE_MATERIAL = 0;

    /** Dialog look for the whole app. */
    public static int type = TYPE_MATERIAL;
}
