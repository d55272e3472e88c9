/*
 * Declares a final class with only a private constructor, so no code outside it can make an
 * instance.
 */
package com.e.app.holder;

public final class ComponentHolder {
    private ComponentHolder() {}
}
