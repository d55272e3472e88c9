// Stand-in for SimplifySpan (cn.iwgang.simplifyspan): a piece of text with its own size (sp), colour and vertical alignment.
package cn.iwgang.simplifyspan.unit;

public class SpecialTextUnit {
    /** Vertical alignment against the normal text: 1 top, 2 centre, 3 bottom (baseline). */
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_BOTTOM = 3;

    private final String text;
    private int gravity = GRAVITY_BOTTOM;
    private float textSize;
    private int textColor;

    public SpecialTextUnit(String text) {
        this.text = text;
    }

    public SpecialTextUnit setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public SpecialTextUnit setTextSize(float sp) {
        textSize = sp;
        return this;
    }

    public SpecialTextUnit setSpecialTextColor(int color) {
        textColor = color;
        return this;
    }

    public String getText() {
        return text;
    }

    public int getGravity() {
        return gravity;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }
}
