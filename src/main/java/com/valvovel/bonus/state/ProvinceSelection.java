/*
 * Mutable bundle of two flags, a delivery address and a province list, all set together by the
 * single constructor.
 */
package com.valvovel.bonus.state;

import com.valvovel.bonus.bean.Bean4DeliverAddress;
import com.valvovel.bonus.bean.Bean4Provice;

import java.util.ArrayList;

public class ProvinceSelection {
    public boolean selected;
    /**
     * The false default never takes effect because the only constructor assigns this field.
     */
    public boolean checked = false;
    public Bean4DeliverAddress address;
    public ArrayList<Bean4Provice> provinces;

    public ProvinceSelection(boolean selected, boolean checked, Bean4DeliverAddress address,
                             ArrayList<Bean4Provice> list) {
        this.selected = selected;
        this.checked = checked;
        this.address = address;
        // The caller's list is stored as given, so later changes to it are visible here.
        this.provinces = list;
    }
}
