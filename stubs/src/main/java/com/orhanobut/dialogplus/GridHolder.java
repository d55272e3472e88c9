// Stand-in for DialogPlus (com.orhanobut.dialogplus): shows the dialog's items in a grid of the given columns.
package com.orhanobut.dialogplus;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class GridHolder implements Holder {
    private final int columnNumber;

    public GridHolder(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    @Override
    public View createView(Context context, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        GridView grid = new GridView(context);
        grid.setNumColumns(columnNumber);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(listener);
        return grid;
    }
}
