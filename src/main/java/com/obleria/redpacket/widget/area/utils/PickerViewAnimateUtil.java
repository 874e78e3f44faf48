package com.obleria.redpacket.widget.area.utils;

import android.view.Gravity;

import com.obleria.redpacket.R;

/** 
* PickerViewAnimateUtil
*/
public class PickerViewAnimateUtil {

    /**
     * Returned for any gravity without a mapped animation, so callers must check for -1 before
     * using the result as a resource.
     */
    private static final int INVALID = -1;

    /**
     * Get default animation resource when not defined by the user
     *
     * @param gravity     one of these Gravity constants: TOP , BOTTOM , LEFT ,
     *                    RIGHT .
     * @param isInAnimation in or out flag
     * @return the animation resource
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int resId;
        switch (gravity) {
            case Gravity.BOTTOM: {
                resId = isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
                break;
            }

            // Only BOTTOM has slide animations; TOP, LEFT and RIGHT also fall through to INVALID.
            default:
                resId = INVALID;
                break;
        }
        return resId;
    }
}
