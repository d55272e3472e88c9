/*
 * Builds a dialog in code with three NumberPickers for year, month and day, plus a cancel and a
 * confirm button. Builder holds the preselected date and the upper limit; create() sets the
 * pickers' ranges and starting values. updateLimits then narrows the month and day ranges, and it
 * reruns whenever year or month changes, so the chosen date never passes the limit or the length
 * of its month. Both buttons dismiss the dialog before calling the listener, if one is set.
 */
package com.valvovel.bonus.views.datePicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮的日期选择框。选中值不超过 setMaxYear/MaxMonth/MaxDay 给出的日期，
 * 确定时回调 [年, 月(1-12), 日]。
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] date);

        void onCancel();
    }

    /**
     * Private, so instances come only from Builder.create().
     */
    private DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private static final int MIN_YEAR = 1900;

        private final Context context;
        private OnDateSelectedListener listener;
        /**
         * -1 means not set; clamp turns any value below the picker's minimum into its maximum, so
         * an unset field opens on the latest allowed value.
         */
        private int selectYear = -1;
        private int selectMonth = -1;
        private int selectDay = -1;
        /**
         * By default the limit is the current year with no month or day cap, that is 31 December
         * of this year.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private int maxMonth = 12;
        private int maxDay = 31;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 滚轮位置从 0 起，年份从公元1年起数，即选中 year + 1 年
         */
        public Builder setSelectYear(int year) {
            this.selectYear = year + 1;
            return this;
        }

        public Builder setSelectMonth(int month) {
            this.selectMonth = month + 1;
            return this;
        }

        public Builder setSelectDay(int day) {
            this.selectDay = day + 1;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            final NumberPicker year = new NumberPicker(context);
            final NumberPicker month = new NumberPicker(context);
            final NumberPicker day = new NumberPicker(context);
            year.setMinValue(MIN_YEAR);
            year.setMaxValue(maxYear);
            // Example: with maxYear 2024 and no selection, clamp(-1, 1900, 2024) gives 2024; a
            // selection of 2030 also gives 2024.
            year.setValue(clamp(selectYear, MIN_YEAR, maxYear));
            month.setMinValue(1);
            day.setMinValue(1);
            NumberPicker.OnValueChangeListener limit = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateLimits(year, month, day);
                }
            };
            // The full ranges are set before the values, since a NumberPicker keeps its value
            // inside its current range; updateLimits then trims the maxima for the chosen year and
            // month.
            month.setMaxValue(12);
            month.setValue(clamp(selectMonth, 1, 12));
            day.setMaxValue(31);
            day.setValue(clamp(selectDay, 1, 31));
            updateLimits(year, month, day);
            // Listeners are attached only after the first updateLimits; the day picker gets none,
            // since its value affects no limit.
            year.setOnValueChangedListener(limit);
            month.setOnValueChangedListener(limit);

            LinearLayout pickers = new LinearLayout(context);
            pickers.setGravity(Gravity.CENTER);
            pickers.addView(year);
            pickers.addView(month);
            pickers.addView(day);
            Button cancel = new Button(context);
            cancel.setText("取消");
            Button ok = new Button(context);
            ok.setText("确定");
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.addView(cancel);
            buttons.addView(ok);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(pickers);
            root.addView(buttons);
            dialog.setContentView(root);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // Reports the values as shown: the full year, the month from 1 to 12 and
                        // the day of the month.
                        listener.onDateSelected(new int[]{year.getValue(), month.getValue(), day.getValue()});
                    }
                }
            });
            return dialog;
        }

        /**
         * Recomputes the month and day maxima from the current year and month. The month maximum
         * is set first so that, when the year moves onto maxYear, a month above maxMonth is pulled
         * down before the day count is read. Example with the limit 2024-03-15: year 2024 caps the
         * months at 3, month 3 caps the days at min(31, 15) = 15, and February 2024 gets 29.
         */
        private void updateLimits(NumberPicker year, NumberPicker month, NumberPicker day) {
            month.setMaxValue(year.getValue() == maxYear ? maxMonth : 12);
            Calendar cal = Calendar.getInstance();
            // clear() drops the current time fields, and day 1 is set so the month cannot roll
            // over (as 31 February would into March) before getActualMaximum reads its length.
            cal.clear();
            cal.set(year.getValue(), month.getValue() - 1, 1);
            int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (year.getValue() == maxYear && month.getValue() == maxMonth) {
                days = Math.min(days, maxDay);
            }
            day.setMaxValue(days);
        }

        private static int clamp(int value, int min, int max) {
            // Values below min map to max, not to min; values above max also map to max.
            return value < min ? max : Math.min(value, max);
        }
    }
}
