// Stand-in for DialogPlus (com.orhanobut.dialogplus): collects the dialog's holder, adapter, header, footer, gravity and listener.
package com.orhanobut.dialogplus;

import android.content.Context;
import android.view.Gravity;
import android.widget.BaseAdapter;

public class DialogPlusBuilder {
    final Context context;
    Holder holder;
    BaseAdapter adapter;
    int headerLayoutId;
    int footerLayoutId;
    int gravity = Gravity.BOTTOM;
    OnItemClickListener onItemClickListener;

    DialogPlusBuilder(Context context) {
        this.context = context;
    }

    public DialogPlusBuilder setContentHolder(Holder holder) {
        this.holder = holder;
        return this;
    }

    public DialogPlusBuilder setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public DialogPlusBuilder setHeader(int resourceId) {
        headerLayoutId = resourceId;
        return this;
    }

    public DialogPlusBuilder setFooter(int resourceId) {
        footerLayoutId = resourceId;
        return this;
    }

    public DialogPlusBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogPlusBuilder setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public DialogPlus create() {
        return new DialogPlus(this);
    }
}
