/*
 * Hosts the phone top-up screen and shows either the call-credit fragment or the data fragment,
 * chosen by the tag in the launching intent; the action bar title is also built from that tag.
 * Each fragment is added once and after that only hidden or shown inside one transaction.
 * selectContact starts contact picking: it asks for READ_CONTACTS when needed, then the permission
 * callback or the direct path opens the system picker. onActivityResult reads the chosen contact,
 * normalizes its number to 11 digits and passes number and name to every fragment that exists.
 * Page-view events are logged in onResume and onPause.
 */
package com.valvovel.bonus.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.fragment.Fragment4Charges;
import com.valvovel.bonus.fragment.Fragment4Flow;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

/**
 * 手机流量充值 Activity
 */
public class Activity4RechargeMobiel extends BaseActivity {
    /**
     * Request codes for the two top-up flows; onActivityResult lists them in its switch next to
     * the contact-pick handling.
     */
    public final static int RequestCode_Flow = 133;
    public final static int RequestCode_Phone = 134;

    private Fragment4Flow mFragmentFlow;
    private Fragment4Charges mFragmentCharges;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    //联系人 权限
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    /**
     * Intent extra key for the tab tag, which also becomes the title prefix. It must equal one of
     * the two tab string resources for switchFragment to add a fragment.
     */
    public  static final String Flow_PHONE_TAG = "flow_phone_tag";
    /**
     * Extra key for the user name; onCreate reads it through the same literal "user_name", and
     * both fragments receive it in newInstance.
     */
    private static final String USER_NAME = "user_name";
    private Dialog4ConfirmNew dialog4Confirm;

    /**
     * Request code for the contact picker; onActivityResult processes only results that carry this
     * code.
     */
    private int PICK_CONTACT = 255;
    private String tag;
    /**
     * Display name of the last picked contact, sent to the fragments together with the number.
     */
    private String mAttention = "";
    private String userName;

    /**
     * Launches the screen with only the tab tag, so userName stays null and the fragments are
     * created with a null name.
     */
    public static void getInstance(Context context,String phoneTag) {
        Intent intent = new Intent(context, Activity4RechargeMobiel.class);
        intent.putExtra(Flow_PHONE_TAG,phoneTag);
        context.startActivity(intent);
    }

    /**
     * Launches the screen with both a tag and a user name stored as extras.
     */
    public static void getInstance(Context context,String tag,String userName) {
        Intent intent = new Intent(context, Activity4RechargeMobiel.class);
        intent.putExtra(Flow_PHONE_TAG,tag);
        intent.putExtra(USER_NAME, userName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_recharge_mobiel);
        tag = getIntent().getStringExtra(Flow_PHONE_TAG);
        userName = getIntent().getStringExtra("user_name");
        actionBarTitle.setText(tag + "充值");

        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // On recreation the fragment manager already holds fragments, so they are looked up by the
        // tab string names rather than added again; a fresh start goes through switchFragment
        // instead.
        if (savedInstanceState != null) {
            hideFragments(transaction);

            mFragmentCharges = (Fragment4Charges) fragmentManager.findFragmentByTag(getString(R.string.tab_recharge_charges));
            mFragmentFlow = (Fragment4Flow) fragmentManager.findFragmentByTag(getString(R.string.tab_recharge_flow));
        } else {
            switchFragment(tag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyMobclickAgent.onPageStartT(this,"手机充值");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this,"手机充值");
    }


    /**
     * Hides only the fragments created so far. Null fields are skipped, so a call before any
     * fragment exists adds no operations.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mFragmentFlow != null) {
            transaction.hide(mFragmentFlow);
        }
        if (mFragmentCharges != null) {
            transaction.hide(mFragmentCharges);
        }
    }

    /**
     * Each call begins a new transaction and hides both fragments. It then either creates the
     * matching fragment and adds it into fl_recharge_content on first use, or shows the existing
     * one. A tag that matches neither string resource leaves both hidden. commitAllowingStateLoss
     * lets the commit go through even after the state has been saved.
     */
    private void switchFragment(String tag) {
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (getString(R.string.tab_recharge_charges).equals(tag)) {
            if (mFragmentCharges == null) {
                mFragmentCharges = Fragment4Charges.newInstance(userName);
                transaction.add(R.id.fl_recharge_content, mFragmentCharges);
            } else {
                transaction.show(mFragmentCharges);
            }
        } else if (getString(R.string.tab_recharge_flow).equals(tag)) {
            if (mFragmentFlow == null) {
                mFragmentFlow = Fragment4Flow.newInstance(userName);
                transaction.add(R.id.fl_recharge_content, mFragmentFlow);
            } else {
                transaction.show(mFragmentFlow);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * On API 23 and above without READ_CONTACTS, this only asks for the permission, and the picker
     * is opened later from onRequestPermissionsResult. Otherwise it logs an address-book event and
     * opens the picker at once. Below API 23 the picker always opens directly.
     */
    public void selectContact() {
        boolean questPermission = (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !questPermission) {
            ActivityCompat.requestPermissions(this,new String[]{ Manifest.permission.READ_CONTACTS },PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
            MyMobclickAgent.onEventU(this, "AddressBook");
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS:
                // An empty result array, as from a cancelled request, does nothing.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //已获取权限
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, PICK_CONTACT);
                    }else if (grantResults[0] == PackageManager.PERMISSION_DENIED){
                        //被禁止，且勾选了不再提示
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)){
                            Dialog4ConfirmNew.Builder buider = new Dialog4ConfirmNew.Builder(this);
                            buider.setTitle("若添加联系人请手动开启读取联系人权限");
                            buider.setStr_cancel("取消");
                            buider.setSureButton("确定", new View.OnClickListener() {
                                public void onClick(View v) {
                                }
                            });
                            buider.setcancelBtnGone(true);
                            dialog4Confirm = buider.create();
                            dialog4Confirm.show();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries PICK_CONTACT passes this check, so the switch
        // below always ends up in its default branch.
        if (resultCode != RESULT_OK || requestCode != PICK_CONTACT) return;
        if(resultCode != RESULT_OK) return;

        switch (requestCode) {
            case Activity4RechargeMobiel.RequestCode_Flow://流量充值
                break;
            case Activity4RechargeMobiel.RequestCode_Phone://话费充值
                break;
            default:
                Uri uri = data.getData();
                //滴用contentprovider读取联系人
                Cursor cursor = managedQuery(uri, null, null, null, null);
                if (cursor == null) return;
                if (cursor.moveToFirst()) {
                    //选自contentProvider中的一些常量
                    String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String phoneNumber = null;
                    // HAS_PHONE_NUMBER is read as a string and compared with "1". For a contact
                    // with several numbers, the loop overwrites phoneNumber on each row, so the
                    // last row's number is kept.
                    if (hasPhone.equalsIgnoreCase("1")) {
                        Cursor phones = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactID, null, null);
                        while (phones.moveToNext()) {
                            phoneNumber = phones.getString(phones
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }

                        phones.close();
                    }

                    // If the contact has no number, or no phone row matched, the invalid-number
                    // toast is shown.
                    if (TextUtils.isEmpty(phoneNumber)) {
                        showToast("请填写正确的手机号");
                        return;
                    }

                    mAttention = contactName;//获取的联系人名字
                    // Strips a country prefix, spaces and dashes: "+86 139 1234 5678" becomes
                    // "13912345678", and a leading "86" is dropped the same way. A number that
                    // starts with anything else, such as "0" or "+1", is rejected.
                    if (phoneNumber.startsWith("+86")) {
                        phoneNumber = phoneNumber.substring(3).replaceAll(" ", "").replaceAll("-", "");
                    } else if (phoneNumber.startsWith("1")) {
                        phoneNumber = phoneNumber.replaceAll(" ", "").replaceAll("-", "");
                    } else if (phoneNumber.startsWith("86")) {
                        phoneNumber = phoneNumber.substring(2).replaceAll(" ", "").replaceAll("-", "");
                    } else {
                        showToast("请填写正确的手机号");
                        return;
                    }
                    // Together with the next check, only a cleaned number of exactly 11 characters
                    // gets through; numbers of 10 or 12 characters show the toast.
                    if (phoneNumber.length() >= 0 && phoneNumber.length() < 11) {
                        showToast("请填写正确的手机号");
                        return;
                    }

                    if (phoneNumber.length() > 11) {
                        showToast("请填写正确的手机号");
                        return;
                    }
                    if (phoneNumber.length() == 11) {
                        // Utils.dealPhoneNum decides last, and an empty return from it counts as
                        // invalid.
                        phoneNumber = Utils.dealPhoneNum(phoneNumber);
                        if (TextUtils.isEmpty(phoneNumber)) {
                            showToast("请填写正确的手机号");
                            return;
                        }

                    }

                    // When both fragments have been created, both receive the picked number and
                    // contact name.
                    if (mFragmentCharges != null) {//话费
                        mFragmentCharges.setPhoneText(phoneNumber,mAttention);
                    }
                    if (mFragmentFlow != null) {//流量
                        mFragmentFlow.setPhoneText(phoneNumber,mAttention);
                    }
                }
                break;
        }
    }
}
