// Stand-in for Kongzue Dialog v2 (com.kongzue.dialog.listener): the OK button of an input dialog, with the text typed.
package com.kongzue.dialog.listener;

import android.app.Dialog;

public interface InputDialogOkButtonClickListener {
    void onClick(Dialog dialog, String inputText);
}
