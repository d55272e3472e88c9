// Stand-in for Kongzue Dialog v2 (com.kongzue.dialog.v2): shows a dialog with a title, message and text field; OK hands the text to the listener.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.kongzue.dialog.listener.InputDialogOkButtonClickListener;
import com.kongzue.dialog.util.InputInfo;

/**
 * DialogSettings.type is never read here, so every dialog gets the plain system AlertDialog look
 * whatever type is set, unlike the library, whose dialogs follow that setting.
 */
public class InputDialog {
    private final EditText editText;

    private InputDialog(Context context, String title, String message, final InputDialogOkButtonClickListener listener) {
        editText = new EditText(context);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(editText)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // the listener decides whether the dialog closes
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(dialog, editText.getText().toString());
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    public static InputDialog show(Context context, String title, String message, InputDialogOkButtonClickListener listener) {
        return new InputDialog(context, title, message, listener);
    }

    public InputDialog setDefaultInputText(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        return this;
    }

    public InputDialog setInputInfo(InputInfo info) {
        if (info.getInputType() != 0) {
            editText.setInputType(info.getInputType());
        }
        if (info.getMAX_LENGTH() > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.getMAX_LENGTH())});
        }
        return this;
    }
}
