/*
 * Empty class with no fields or methods, so it carries no state.
 */
package com.valvovel.bonus.state;

public class GammaMarker {
}
