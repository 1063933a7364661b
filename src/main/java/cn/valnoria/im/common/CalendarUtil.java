package cn.valnoria.im.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 自定义日历
 */

public class CalendarUtil {

    /**
     * These statics (the listener too) are shared by every dialog created here, so opening a second
     * dialog overwrites the values set by the first.
     */
    private static int mYear;
    private static int mMonth;
    private static int mDay;
    private static Context mContext;
    private static OnDateListener mOnDateListener;

    /**
     * 所选日期的回调，如 "2024-03-07"
     */
    public interface OnDateListener {
        void onDate(String date);
    }

    /**
     * 创建一个日历（选择年月的日历）
     *
     * @param context 上下文
     * @param listener 确定后收到所选日期
     * @return 日历对话框
     */
    public static Dialog onCreateDialog(Context context, OnDateListener listener) {
        mOnDateListener = listener;
        // Seeds the picker with today's date. Calendar.MONTH is zero-based, so March is stored as
        // 2 here.
        Calendar ca = Calendar.getInstance(Locale.CHINA);
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        // The shared listener below receives the picked date and hands it to the caller's listener.
        return new MonPickerDialog(context, mDateSetListener, mYear,
                mMonth, mDay);
    }

    /**
     * 日期选择监听，记录所选的年月日并交给调用者
     */
    private static DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            mYear = year;
            String month = "";
            String day = "";
            // Converts the zero-based month to one-based and zero-pads it, so picking March (2)
            // gives mMonth 3 and "03", and October (9) gives "10".
            if (monthOfYear < 9) {
                mMonth = monthOfYear + 1;
                month = "0" + mMonth;
            } else {
                mMonth = monthOfYear + 1;
                month = "" + mMonth;
            }
            // Zero-pads the day, so 7 becomes "07".
            if (dayOfMonth <= 9) {
                mDay = dayOfMonth;
                day = "0" + mDay;
            } else {
                mDay = dayOfMonth;
                day = "" + mDay;
            }
            mDay = dayOfMonth;
            mOnDateListener.onDate(mYear + "-" + month + "-" + day);
        }
    };

    /**
     * 自定义全局常量月份日历
     */
    private static class MonPickerDialog extends DatePickerDialog {
        /**
         * The title shows only year and month, for example 2 gives "2024年3月", so the dialog reads
         * as a month picker.
         */
        public MonPickerDialog(Context context, OnDateSetListener callBack,
                               int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            setTitle(year + "年" + (monthOfYear + 1) + "月");
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month,
                                  int day) {
            // The super call must run first so the picker keeps its normal date handling before
            // the title is replaced.
            super.onDateChanged(view, year, month, day);

            String title = year + "年" + (month + 1) + "月";
            setTitle(title);
        }
    }


}
