package com.valvovel.bonus.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class BaseBean implements Serializable {
    /**
     * Kept fixed at 1, so subclasses share one stream version across builds.
     */
    private static final long serialVersionUID = 1L;

    // Generated primary key of the subclasses stored by ORMLite (User).
    @DatabaseField(generatedId = true)
    public int _id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
