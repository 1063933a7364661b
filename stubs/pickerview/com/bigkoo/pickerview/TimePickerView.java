package com.bigkoo.pickerview;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for com.bigkoo.pickerview.TimePickerView of the Android-PickerView library
 * (com.contrarywind / Bigkoo), which no registry serves. Only the nested callback interface
 * the app uses is kept; the pickers themselves are built by lds.cn.chatcore.common.PickerViewHelper.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }
}
