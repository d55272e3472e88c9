// Stand-in for the NFC card reader helper NfcHelper (com.nfc.card.reader): reports the tag's id and technologies, reads no card data.
package com.nfc.card.reader;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.os.Parcelable;

public class NfcHelper {

    public static final IntentFilter[] FILTERS = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
    public static final String[][] TECHLISTS = {
            {IsoDep.class.getName()}, {NfcA.class.getName()}, {NfcB.class.getName()}, {NfcF.class.getName()}};
    public static final IntentFilter[] intentFilters = FILTERS;
    public static final String[][] techLists = TECHLISTS;

    /** "ID: hex" and one "Tech: name" line per technology, or null when the parcel is not a tag. */
    public static String readTagInfo(Parcelable parcelable, Resources res) {
        if (!(parcelable instanceof Tag)) {
            return null;
        }
        Tag tag = (Tag) parcelable;
        StringBuilder info = new StringBuilder("ID: ");
        for (byte b : tag.getId()) {
            info.append(String.format("%02X", b));
        }
        for (String tech : tag.getTechList()) {
            info.append("\nTech: ").append(tech.substring(tech.lastIndexOf('.') + 1));
        }
        return info.toString();
    }

    public static String readTag(Parcelable parcelable, Resources res) {
        return readTagInfo(parcelable, res);
    }
}
