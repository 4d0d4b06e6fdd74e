package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for AndroidPicker's DatePicker (not served): a dialog at the bottom of the screen with
 * a bar (cancel, title, submit) over year, month and day wheels limited to the range start and end
 * (month and day wheels follow the year and month picked). Submit hands the date, month and day
 * as two digits, to the OnYearMonthDayPickListener; each wheel change is told to the
 * OnWheelListener (index in that wheel, value). The text colour goes to the wheels on API 29 and
 * up, the divider colour to the line under the bar.
 */
public class DatePicker {
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final TextView cancel, title, submit;
    private final View divider;
    private final LinearLayout wheelRow;
    private int[] rangeStart = {2010, 1, 1}, rangeEnd = {2030, 12, 31}, selected;
    private boolean useWeight, resetWhileWheel = true;
    private int textColor = 0xFF0288CE;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public DatePicker(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout bar = new LinearLayout(activity);
        cancel = barText(bar, "取消");
        title = barText(bar, "");
        submit = barText(bar, "确定");
        divider = new View(activity);
        wheelRow = new LinearLayout(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(bar);
        content.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        content.addView(wheelRow);
        dialog.setContentView(content);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });
    }

    private static TextView barText(LinearLayout bar, String text) {
        TextView view = new TextView(bar.getContext());
        int padding = (int) (12 * bar.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        bar.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /** true: the three wheels share the width equally; false: each as wide as its content. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDividerColor(int dividerColor) {
        divider.setBackgroundColor(dividerColor);
    }

    public void setCancelTextColor(int color) {
        cancel.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        title.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submit.setTextColor(color);
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    /** Padding in px above the wheels. */
    public void setTopPadding(int topPadding) {
        wheelRow.setPadding(0, topPadding, 0, 0);
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        rangeStart = new int[]{startYear, startMonth, startDay};
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        rangeEnd = new int[]{endYear, endMonth, endDay};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    /** true: moving the year (month) wheel puts the month and day (day) wheels back to their first value. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(wheels[0].getValue());
    }

    public String getSelectedMonth() {
        return String.format(Locale.US, "%02d", wheels[1].getValue());
    }

    public String getSelectedDay() {
        return String.format(Locale.US, "%02d", wheels[2].getValue());
    }

    public void show() {
        if (wheels[0] == null) {
            for (int i = 0; i < 3; i++) {
                final int wheel = i;
                wheels[i] = new NumberPicker(dialog.getContext());
                wheels[i].setWrapSelectorWheel(false);
                wheels[i].setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return wheel == 0 ? String.valueOf(value) : String.format(Locale.US, "%02d", value);
                    }
                });
                // In this stub the text colour reaches the wheels only on API 29 and up, because
                // NumberPicker.setTextColor exists only from API 29. AndroidPicker draws its own
                // wheel text and applies the colour on every API level.
                if (Build.VERSION.SDK_INT >= 29) {
                    wheels[i].setTextColor(textColor);
                }
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        onWheeled(wheel);
                    }
                });
                wheelRow.addView(wheels[i], useWeight ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                        : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            wheelRow.setGravity(Gravity.CENTER_HORIZONTAL);
            int[] start = selected != null ? selected : rangeStart;
            wheels[0].setMinValue(rangeStart[0]);
            wheels[0].setMaxValue(rangeEnd[0]);
            wheels[0].setValue(start[0]);
            updateRanges(start[1], start[2]);
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void onWheeled(int wheel) {
        if (wheel < 2) {
            updateRanges(wheel == 0 && resetWhileWheel ? 0 : wheels[1].getValue(), resetWhileWheel ? 0 : wheels[2].getValue());
        }
        if (onWheelListener != null) {
            String item = wheel == 0 ? getSelectedYear() : wheel == 1 ? getSelectedMonth() : getSelectedDay();
            int index = wheels[wheel].getValue() - wheels[wheel].getMinValue();
            if (wheel == 0) {
                onWheelListener.onYearWheeled(index, item);
            } else if (wheel == 1) {
                onWheelListener.onMonthWheeled(index, item);
            } else {
                onWheelListener.onDayWheeled(index, item);
            }
        }
    }

    /** Sets the month and day wheels' ranges for the year (and month) picked, then their values, kept in range. */
    private void updateRanges(int month, int day) {
        int year = wheels[0].getValue();
        setRange(wheels[1], year == rangeStart[0] ? rangeStart[1] : 1, year == rangeEnd[0] ? rangeEnd[1] : 12, month);
        month = wheels[1].getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean startMonth = year == rangeStart[0] && month == rangeStart[1];
        boolean endMonth = year == rangeEnd[0] && month == rangeEnd[1];
        setRange(wheels[2], startMonth ? rangeStart[2] : 1, endMonth ? Math.min(lastDay, rangeEnd[2]) : lastDay, day);
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }
}
