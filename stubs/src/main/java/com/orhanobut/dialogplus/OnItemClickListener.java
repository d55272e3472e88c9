// Stand-in for DialogPlus (com.orhanobut.dialogplus): click on one of the dialog's items.
package com.orhanobut.dialogplus;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(DialogPlus dialog, Object item, View view, int position);
}
