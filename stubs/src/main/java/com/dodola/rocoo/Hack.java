// Stand-in for Rocoo (com.dodola.rocoo.Hack): the hot-fix marker class, only named in never-run branches.
package com.dodola.rocoo;

public final class Hack {
    private Hack() {
    }
}
