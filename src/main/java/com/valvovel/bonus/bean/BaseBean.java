package com.valvovel.bonus.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    /**
     * Kept fixed at 1, so subclasses share one stream version across builds.
     */
    private static final long serialVersionUID = 1L;

    public int _id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
