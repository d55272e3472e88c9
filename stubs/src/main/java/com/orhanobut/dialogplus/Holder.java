// Stand-in for DialogPlus (com.orhanobut.dialogplus): what holds the dialog's items.
package com.orhanobut.dialogplus;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

public interface Holder {
    /** Builds the view that shows the items, with each click passed to the listener. */
    View createView(Context context, BaseAdapter adapter, android.widget.AdapterView.OnItemClickListener listener);
}
