/*
 * Copies nine views from the add-address layout into the fields of Activity4AddAddress, and later
 * clears them. bind looks up each id through the finder as a required view and casts it to the
 * field's widget type. The quoted description names the field in any error the finder reports.
 * unbind sets the same nine fields to null so the activity stops holding the views. bind must run
 * before the activity uses any of these fields, and its onCreate calls ButterKnife.bind right
 * after setContentView for that reason.
 */
package com.valvovel.bonus.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Activity4AddAddress$$ViewBinder<T extends Activity4AddAddress> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // The layout id addaddress_tv_province goes to mAddress, a TextView that shows the joined
        // region names rather than an input field.
        target.mName = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.addaddress_et_name, "field 'mName'"), R.id.addaddress_et_name, "field 'mName'"));
        target.addaddressLlName = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.addaddress_ll_name, "field 'addaddressLlName'"), R.id.addaddress_ll_name, "field 'addaddressLlName'"));
        target.mPhone = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.addaddress_et_phone, "field 'mPhone'"), R.id.addaddress_et_phone, "field 'mPhone'"));
        target.addaddressLlPhone = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.addaddress_ll_phone, "field 'addaddressLlPhone'"), R.id.addaddress_ll_phone, "field 'addaddressLlPhone'"));
        target.mAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.addaddress_tv_province, "field 'mAddress'"), R.id.addaddress_tv_province, "field 'mAddress'"));
        target.addaddressLlCity = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.addaddress_ll_city, "field 'addaddressLlCity'"), R.id.addaddress_ll_city, "field 'addaddressLlCity'"));
        target.mDetailAddress = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.addaddress_et_detail, "field 'mDetailAddress'"), R.id.addaddress_et_detail, "field 'mDetailAddress'"));
        target.addaddressLlDetail = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.addaddress_ll_detail, "field 'addaddressLlDetail'"), R.id.addaddress_ll_detail, "field 'addaddressLlDetail'"));
        // The checkbox id carries the editaddress prefix, unlike the other eight ids, so renaming
        // it in the layout must be matched here.
        target.mCheckBox = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.editaddress_cb_default, "field 'mCheckBox'"), R.id.editaddress_cb_default, "field 'mCheckBox'"));
    }

    @Override
    public void unbind(T target)
    {
        // The fields are cleared in the same order they were bound; a view used after unbind is
        // null.
        target.mName = null;
        target.addaddressLlName = null;
        target.mPhone = null;
        target.addaddressLlPhone = null;
        target.mAddress = null;
        target.addaddressLlCity = null;
        target.mDetailAddress = null;
        target.addaddressLlDetail = null;
        target.mCheckBox = null;
    }
}
