// Stand-in for CouponView (yyydjk.com.library): a LinearLayout holding the coupon's children; no edge drawing.
package yyydjk.com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CouponView extends LinearLayout {

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
