/*
 * Opens a date dialog at year, month or day granularity. Each public overload turns its range
 * arguments into Dates and calls show. show builds a PickerDialog, a wheel-style DatePickerDialog
 * that hides the wheels it does not need, limits it to the range, and rebuilds the picked date at
 * the requested granularity before calling the listener.
 */
package lds.cn.chatcore.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description:日期选择弹窗（年 / 年月 / 年月日），用系统 DatePickerDialog 的滚轮样式实现。
 * 选中的日期回调给 TimePickerView.OnTimeSelectListener：按年选时为该年 1 月 1 日，
 * 按月选时为该月 1 日，时间均为 0 点。
 */
public class PickerViewHelper {

    /**
     * 选择年份或年月，范围为 startYear 年 1 月到当前
     *
     * @param isMonth   true 选年月，false 只选年
     * @param date      初始日期
     * @param startYear 可选的最早年份，如 "2016"
     */
    public static void showDate(Context context, TimePickerView.OnTimeSelectListener listener,
                                boolean isMonth, Date date, String startYear) {
        Calendar start = Calendar.getInstance();
        // clear() zeroes the time fields that getInstance filled in from the current moment, so
        // "2016" gives exactly 1 January 2016 00:00.
        start.clear();
        // A startYear that is not a number throws NumberFormatException here, before any dialog is
        // built.
        start.set(Integer.parseInt(startYear), Calendar.JANUARY, 1);
        show(context, listener, isMonth, false, date, start.getTime(), new Date());
    }

    /**
     * 选择年月，范围为 startMonth 到 endMonth（均为 yyyy-MM）
     */
    public static void showDate(Context context, TimePickerView.OnTimeSelectListener listener,
                                Date date, String startMonth, String endMonth) {
        // "2020-03" parses to 1 March 2020 00:00 in the default time zone, so the upper bound is
        // the first day of endMonth, which still lets that month be picked.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        try {
            show(context, listener, true, false, date, format.parse(startMonth), format.parse(endMonth));
        } catch (ParseException e) {
            // A malformed month string is logged, and no dialog appears.
            LogHelper.e("日期选择范围", e);
        }
    }

    /**
     * 选择年份或年月，范围为 startDate 到 endDate
     *
     * @param isMonth true 选年月，false 只选年
     */
    public static void showDate(Context context, boolean isMonth, Date date, Date startDate, Date endDate,
                                TimePickerView.OnTimeSelectListener listener) {
        show(context, listener, isMonth, false, date, startDate, endDate);
    }

    /**
     * 选择年月或年月日，范围为 startYear 年 startMonth 月到当前
     *
     * @param isMonth    是否选月
     * @param isDay      是否选日
     * @param startMonth 从 1 开始的月份
     */
    public static void showDateDay(Context context, TimePickerView.OnTimeSelectListener listener,
                                   boolean isMonth, boolean isDay, Date date, int startYear, int startMonth) {
        showDateDay2(context, listener, isMonth, isDay, date, startYear, startMonth);
    }

    /**
     * 同 showDateDay
     */
    public static void showDateDay2(Context context, TimePickerView.OnTimeSelectListener listener,
                                    boolean isMonth, boolean isDay, Date date, int startYear, int startMonth) {
        Calendar start = Calendar.getInstance();
        start.clear();
        // Months arrive counted from 1, while Calendar counts from 0: startYear 2019 with
        // startMonth 7 becomes 1 July 2019.
        start.set(startYear, startMonth - 1, 1);
        show(context, listener, isMonth, isDay, date, start.getTime(), new Date());
    }

    private static void show(Context context, final TimePickerView.OnTimeSelectListener listener,
                             final boolean isMonth, final boolean isDay, Date date, Date startDate, Date endDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                selected.clear();
                // DatePicker months are 0-based like Calendar's, so they pass straight through.
                // Hidden fields are reset: with isMonth true, isDay false and picker values 2021,
                // month 4, day 17, the listener gets 1 May 2021 00:00.
                selected.set(year, isMonth ? month : Calendar.JANUARY, isMonth && isDay ? dayOfMonth : 1);
                // onTimeSelect's second argument is a View, and no view corresponds to it here, so
                // null is passed.
                listener.onTimeSelect(selected.getTime(), null);
            }
        };
        // The day flag given to the dialog is isMonth && isDay, so asking for days without months
        // hides both wheels and produces a year-only pick.
        PickerDialog dialog = new PickerDialog(context, dateSetListener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), isMonth, isMonth && isDay);
        DatePicker picker = dialog.getDatePicker();
        // Bounds are epoch milliseconds. For the overloads ending at new Date(), the upper bound
        // is the moment of the call.
        picker.setMinDate(startDate.getTime());
        picker.setMaxDate(endDate.getTime());
        dialog.show();
    }

    /**
     * 滚轮样式的日期对话框，按需隐藏月、日滚轮，标题只显示所选的粒度
     */
    private static class PickerDialog extends DatePickerDialog {
        private boolean isMonth;
        private boolean isDay;

        PickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth,
                     boolean isMonth, boolean isDay) {
            // Holo 主题下 DatePicker 为滚轮模式，才能隐藏单个滚轮
            super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, callBack, year, monthOfYear, dayOfMonth);
            // Set before setTitle below, because title() reads these fields.
            this.isMonth = isMonth;
            this.isDay = isDay;
            DatePicker picker = getDatePicker();
            // Hiding the calendar view and showing the spinners leaves only the wheels, which
            // hideSpinner then works on.
            picker.setCalendarViewShown(false);
            picker.setSpinnersShown(true);
            if (!isDay) {
                hideSpinner(picker, "day");
            }
            if (!isMonth) {
                hideSpinner(picker, "month");
            }
            setTitle(title(year, monthOfYear, dayOfMonth));
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            // Rebuilds the title on each wheel change, so it always matches the chosen
            // granularity.
            setTitle(title(year, month, day));
        }

        private String title(int year, int month, int day) {
            if (isDay) {
                // Months are shown from 1: year 2021, month 4, day 17 reads 2021年5月17日.
                return year + "年" + (month + 1) + "月" + day + "日";
            } else if (isMonth) {
                return year + "年" + (month + 1) + "月";
            }
            return year + "年";
        }

        private static void hideSpinner(DatePicker picker, String name) {
            // Looks up the framework's own view id by name. If the platform's layout has no such
            // view, nothing is found and that wheel stays visible.
            int id = Resources.getSystem().getIdentifier(name, "id", "android");
            View spinner = picker.findViewById(id);
            if (spinner != null) {
                spinner.setVisibility(View.GONE);
            }
        }
    }
}
