/*
 * Shows an update prompt with a scrollable message, version text, a checkbox and cancel/confirm
 * buttons, built on FlycoDialog's BaseDialog. onCreateView looks up every child view, so the
 * setters and setOnCickListener only work once the view has been created. setCancelVisible ties
 * the cancel button to back-key handling through isCanBack: hiding cancel also makes the back key
 * do nothing. The cancel listener receives the checkbox state when tapped.
 */
package com.valvovel.bonus.views.news;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.valvovel.bonus.R;

public class Dialog4Update extends BaseDialog<Dialog4Update> {
    TextView tvContent;
    ImageView ivlogo;
    TextView tvTitle;
    TextView tvVersion;
    CheckBox checkBox;
    View view;
    TextView tvCancel;
    TextView tvSure;
    /**
     * Read by onBackPressed; true by default, so back closes the dialog until
     * setCancelVisible(false) is called.
     */
    boolean isCanBack = true;

    public interface UpdateCancelClickListener {
        void click(boolean isCheck);
    }

    UpdateCancelClickListener cancelClickListener;

    Activity mContext;

    public Dialog4Update(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateView() {
        View contentView = View.inflate(mContext, R.layout.dialog_update, null);
        tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        ivlogo = (ImageView) contentView.findViewById(R.id.ivlogo);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvVersion = (TextView) contentView.findViewById(R.id.tv_version);
        checkBox = (CheckBox) contentView.findViewById(R.id.checkBox);
        view = contentView.findViewById(R.id.view);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvSure = (TextView) contentView.findViewById(R.id.tv_sure);
        // Lets long update notes scroll inside the TextView rather than stretching the dialog.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        return contentView;
    }

    public void setOnCickListener(View.OnClickListener listener1, final UpdateCancelClickListener listener2) {
        cancelClickListener = listener2;
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the checkbox at tap time, so the listener sees whatever the user last
                // toggled.
                cancelClickListener.click(checkBox.isChecked());
            }
        });
        tvSure.setOnClickListener(listener1);

    }

    public void setCheckBox(boolean visibility) {
        // Sets the checked state that the cancel listener later reads.
        checkBox.setChecked(visibility);
    }

    public void setCancelVisible(boolean visibility) {
        if (visibility) {
            tvCancel.setVisibility(View.VISIBLE);
            isCanBack = true;
        } else {
            tvCancel.setVisibility(View.GONE);
            isCanBack = false;
        }

    }

    public void setCheckBoxVisible(boolean visibility) {
        if (visibility) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }


    public void setMessage(String message) {
        tvContent.setText(message);
    }

    public void setVersion(String version) {
        tvVersion.setText(version);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so with isCanBack false the back key is swallowed entirely.
        if(isCanBack){
            dismiss();// 关闭dialog
        }
    }

    @Override
    public void setUiBeforShow() {

    }


}
