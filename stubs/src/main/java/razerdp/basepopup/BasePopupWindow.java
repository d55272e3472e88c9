// Stand-in for BasePopup's BasePopupWindow (razerdp.basepopup): content under a dimmed mask in an android PopupWindow.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    /** onBeforeDismiss may veto the dismissal by returning false. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }

        public abstract void onDismiss();
    }

    private final Context context;
    private final View contentView;
    private final FrameLayout mask;
    private final PopupWindow popupWindow;
    private boolean alignBackground;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        mask = new FrameLayout(context);
        mask.setBackgroundColor(0x99000000);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.setClickable(true);
        mask.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // No show or dismiss animation is played here, though the library's BasePopupWindow can
        // animate both.
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /** false: the back key goes to the screen instead of closing the popup. */
    public void setBackPressEnable(boolean enable) {
        popupWindow.setFocusable(enable);
    }

    /** true: the mask starts below the anchor instead of covering the whole window. */
    public void setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** The content opens just below the anchor. */
    public void showPopupWindow(View anchor) {
        if (alignBackground) {
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).topMargin = 0;
            popupWindow.showAsDropDown(anchor);
        } else {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).topMargin = location[1] + anchor.getHeight();
            popupWindow.showAtLocation(anchor, android.view.Gravity.TOP | android.view.Gravity.START, 0, 0);
        }
    }

    public void dismiss() {
        if (onDismissListener != null && !onDismissListener.onBeforeDismiss()) {
            return;
        }
        popupWindow.dismiss();
    }
}
