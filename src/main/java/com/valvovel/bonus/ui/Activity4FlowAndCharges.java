/*
 * Hosts a two-tab phone top-up screen in which a radio group switches one frame between a
 * call-charge fragment and a data-flow fragment; each fragment is created on first use and
 * afterwards only hidden or shown. The starting tab comes from the Intent extra that getInstance
 * writes. selectContact, onRequestPermissionsResult and onActivityResult form the contact-picking
 * path: they check the permission, launch the picker, read the chosen contact's number, normalize
 * it and push it into whichever fragments exist. setPhoneNumber lets a caller hand a number across
 * tabs, caching it for the flow fragment if that fragment has not been created yet.
 */
package com.valvovel.bonus.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.fragment.Fragment4Charges;
import com.valvovel.bonus.fragment.Fragment4Flow;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public class Activity4FlowAndCharges extends BaseActivity {

    /**
     * Intent extra key shared by getInstance and onCreate.
     */
    private static String RECHARGE_TYPE = "recharge_type";

    @Bind(R.id.rb_charges)
    RadioButton rbCharges;
    @Bind(R.id.rb_flow)
    RadioButton rbFlow;
    @Bind(R.id.rg_group_recharge)
    RadioGroup rgGroup;
    @Bind(R.id.fl_recharge_content)
    FrameLayout flContent;

    private String mCurrentFragmentTag = "";
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment4Charges mFragmentCharges;
    private Fragment4Flow mFragmentFlow;

    private int rechargeType;
    /**
     * Request codes: 100 tags the contacts permission request and 255 tags the contact picker
     * result checked in onActivityResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    private int PICK_CONTACT = 255;

    /**
     * Display name of the last picked contact, passed to the fragments together with the number.
     */
    private String mAttention = "";

    /**
     * Underline drawn below the selected tab; its bounds are set once in onCreate.
     */
    Drawable drawable;


    /**
     * Type 0 opens the charges tab and 1 the flow tab; any other value leaves the default charges
     * tab selected.
     */
    public static void getInstance(Context ctx, int type) {
        Intent intent = new Intent(ctx, Activity4FlowAndCharges.class);
        intent.putExtra(RECHARGE_TYPE, type);
        ctx.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_flow_charges);
        ButterKnife.bind(this);
        rechargeType = getIntent().getIntExtra(RECHARGE_TYPE, 0);

        actionBarTitle.setText("手机充值");
        actionbarMoreOperations.setVisibility(View.VISIBLE);

        fragmentManager = getSupportFragmentManager();

        // setCompoundDrawables draws with the drawable's own bounds, not its intrinsic size, so
        // the bounds set on the next line are what make the underline visible.
        drawable = getResources().getDrawable(R.drawable.shape_recharge_title_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if (savedInstanceState != null) {

            // After recreation the fragment manager already holds the fragments; looking them up
            // by tag lets switchFragment reuse them instead of adding duplicates.
            hideFragments(fragmentManager.beginTransaction());
            mFragmentCharges = (Fragment4Charges) fragmentManager.findFragmentByTag(getString(R.string.tab_recharge_charges));
            mFragmentFlow = (Fragment4Flow) fragmentManager.findFragmentByTag(getString(R.string.tab_recharge_flow));

            if (getString(R.string.tab_recharge_charges).equals(mCurrentFragmentTag)) {
                rbCharges.setChecked(true);
            } else if (getString(R.string.tab_recharge_flow).equals(mCurrentFragmentTag)) {
                rbFlow.setChecked(true);
            }

        } else {
            // 默认选中话费Fragment
            rbCharges.setChecked(true);
            // This first check happens before the listener is attached, so the fragment switch and
            // the underline are applied by hand here.
            switchFragment(getString(R.string.tab_recharge_charges));
            rbCharges.setCompoundDrawables(null, null, null, drawable);
            rbFlow.setCompoundDrawables(null, null, null, null);
        }


        // Each tab change moves the underline to the checked button and shows the matching
        // fragment.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_charges:
                        rbCharges.setCompoundDrawables(null, null, null, drawable);
                        rbFlow.setCompoundDrawables(null, null, null, null);
                        switchFragment(getString(R.string.tab_recharge_charges));
                        break;
                    case R.id.rb_flow:
                        rbFlow.setCompoundDrawables(null, null, null, drawable);
                        rbCharges.setCompoundDrawables(null, null, null, null);
                        switchFragment(getString(R.string.tab_recharge_flow));
                        break;
                }
            }
        });


        // This runs after the listener is attached, so selecting flow (1) fires it. For 0 on a
        // fresh start the charges button is already checked, and re-checking a checked button does
        // not fire the listener.
        if (rechargeType == 0) {
            rbCharges.setChecked(true);
        } else if (rechargeType == 1) {
            rbFlow.setChecked(true);
        }

    }


    /**
     * Hides every existing fragment, then adds the requested one on first use or shows it
     * otherwise, all in one transaction; an unknown tag just hides everything. The flow fragment
     * is built with phoneNumber, which setPhoneNumber may have cached before this tab was first
     * opened. commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    final void switchFragment(String tag) {
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        if (getString(R.string.tab_recharge_charges).equals(tag)) {
            if (mFragmentCharges == null) {
                mFragmentCharges = Fragment4Charges.newInstance(tag);
                transaction.add(R.id.fl_recharge_content, mFragmentCharges, tag);
            } else {
                transaction.show(mFragmentCharges);
            }
        } else if (getString(R.string.tab_recharge_flow).equals(tag)) {
            if (mFragmentFlow == null) {
                mFragmentFlow = Fragment4Flow.newInstance(phoneNumber);
                transaction.add(R.id.fl_recharge_content, mFragmentFlow, tag);
            } else {
                transaction.show(mFragmentFlow);
            }
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * The null checks skip fragments that have not been created yet.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mFragmentFlow != null) {
            ft.hide(mFragmentFlow);
        }
        if (mFragmentCharges != null) {
            ft.hide(mFragmentCharges);
        }
    }

    /**
     * 选择联系人入口
     */
    public void selectContact() {
        // Without READ_CONTACTS the picker is not launched here; onRequestPermissionsResult
        // launches it once the user grants access.
        int hasReadContactPermission = ContextCompat.checkSelfPermission(Activity4FlowAndCharges.this,
                Manifest.permission.READ_CONTACTS);
        if (hasReadContactPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Activity4FlowAndCharges.this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
            // The analytics event is recorded only on this path, where the permission was already
            // held.
            MobclickAgent.onEvent(Activity4FlowAndCharges.this, "AddressBook");

            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);
        }
    }

    private String phoneNumber = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String username = "", phonenumber = "";

        // Only OK results from the contact picker are handled; cancels and other request codes do
        // nothing.
        if (requestCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {

            Uri contactData = data.getData();
            Cursor c = managedQuery(contactData, null, null, null, null);
            // If the chosen contact has no row, handling ends here.
            if (c == null || !c.moveToFirst())
                return;

            username = c.getString(c
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = c.getString(c
                    .getColumnIndex(ContactsContract.Contacts._ID));

            String hasPhone = c.getString(c
                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

            // HAS_PHONE_NUMBER holds "1" when the contact has a number; that value is mapped to a
            // boolean string here.
            if (hasPhone.equalsIgnoreCase("1"))
                hasPhone = "true";
            else
                hasPhone = "false";

            if (Boolean.parseBoolean(hasPhone)) {
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                // Each row overwrites phonenumber, so when a contact has several numbers the last
                // row returned wins.
                while (phones.moveToNext()) {
                    phonenumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phones.close();
            }

            // A contact without any number leaves the fragments untouched.
            if (TextUtils.isEmpty(phonenumber)) {
                return;
            }

            mAttention = username;

            // Strips a country prefix and spaces: "+86 139 2" becomes "1392", "86139" becomes
            // "139", and "139 2" becomes "1392". Any other prefix shows a toast, yet the unchanged
            // number is still passed on below.
            if (phonenumber.startsWith("+86")) {

                phonenumber = phonenumber.substring(3).replaceAll(" ", "");
            } else if (phonenumber.startsWith("1")) {
                phonenumber = phonenumber.replaceAll(" ", "");
            } else if (phonenumber.startsWith("86")) {
                phonenumber = phonenumber.substring(2).replaceAll(" ", "");
            } else {
                showToast("请填写正确的手机号");
            }

            // Both tabs receive the number if their fragment exists, so the picked contact is kept
            // when the user switches tabs.
            if (mFragmentCharges != null) {
                mFragmentCharges.setPhoneText(phonenumber, mAttention);


            }

            if (mFragmentFlow != null) {
                mFragmentFlow.setPhoneText(phonenumber, mAttention);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked: a grant opens the contact picker directly, and a
        // denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);
        }
    }

    /**
     * Type 0 sends the number to the flow fragment, or stores it in phoneNumber so switchFragment
     * can pass it to Fragment4Flow.newInstance later. Type 1 sends it to the charges fragment only
     * if that fragment exists; otherwise the number is dropped.
     */
    public void setPhoneNumber(CharSequence phoneNumber, int type) {
        if (type == 0) {
            if (mFragmentFlow != null) {
                mFragmentFlow.setPhone4Change(phoneNumber);
            } else {
                this.phoneNumber = phoneNumber.toString();
            }
        }
        if (type == 1) {
            if (mFragmentCharges != null) {
                mFragmentCharges.setPhone4Change(phoneNumber);
            }
        }
    }
}
