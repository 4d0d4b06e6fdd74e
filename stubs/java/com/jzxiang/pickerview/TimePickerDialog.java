package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Stand-in for TimePickerDialog (jzxiang, not served): a support DialogFragment at the bottom of
 * the screen with a bar (cancel, title, sure) over one wheel per field of its Type (year, month
 * and, for ALL, day, hour, minute), starting at the current time of the Builder. "Sure" hands the
 * picked time, kept within the min and max, to the OnDateSetListener and closes the dialog.
 * Theme colour: the bar; normal colour: the title; selector colour and text size (sp): the wheels
 * (API 29 and up). Without a max the range ends 30 years from now.
 */
public class TimePickerDialog extends DialogFragment {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        final Calendar time = Calendar.getInstance();
        time.setTimeInMillis(Math.max(builder.minMillseconds, Math.min(builder.maxMillseconds, builder.currentMillseconds)));
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(builder.minMillseconds);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(builder.maxMillseconds);
        final NumberPicker[] wheels = new NumberPicker[builder.type == Type.YEAR_MONTH ? 2 : FIELDS.length];
        final String[] unit = {builder.yearText, builder.monthText, builder.dayText, builder.hourText, builder.minuteText};
        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            final int field = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setMinValue(i == 0 ? min.get(Calendar.YEAR) : i == 2 ? 1 : 0);
            wheels[i].setMaxValue(i == 0 ? max.get(Calendar.YEAR) : time.getActualMaximum(FIELDS[i]));
            wheels[i].setValue(time.get(FIELDS[i]));
            wheels[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (field == 1 ? value + 1 : value) + unit[field];
                }
            });
            wheels[i].setWrapSelectorWheel(builder.cyclic);
            // Below API 29 the wheels keep the platform's own colour and size, because
            // NumberPicker gains setTextColor and setTextSize only at API 29; the library's wheels
            // take both settings on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheels[i].setTextColor(builder.wheelItemTextSelectorColor);
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.wheelItemTextSize, getResources().getDisplayMetrics()));
            }
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.themeColor);
        TextView cancel = barText(bar, builder.cancelString);
        TextView title = barText(bar, builder.titleString);
        // The normal colour is used only for the title here; in the library it colours the
        // unselected items of the wheels.
        title.setTextColor(builder.wheelItemTextNormalColor);
        TextView sure = barText(bar, builder.sureString);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time.set(Calendar.DAY_OF_MONTH, 1);
                for (int i = 0; i < wheels.length; i++) {
                    time.set(FIELDS[i], Math.min(wheels[i].getValue(), time.getActualMaximum(FIELDS[i])));
                }
                long picked = Math.max(builder.minMillseconds, Math.min(builder.maxMillseconds, time.getTimeInMillis()));
                if (builder.callBack != null) {
                    builder.callBack.onDateSet(TimePickerDialog.this, picked);
                }
                dismiss();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(bar);
        content.addView(wheelRow);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return dialog;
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

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelString = "", sureString = "", titleString = "";
        private String yearText = "", monthText = "", dayText = "", hourText = "", minuteText = "";
        private boolean cyclic = true;
        private long currentMillseconds = System.currentTimeMillis(), minMillseconds = 0;
        private long maxMillseconds = currentMillseconds + 30 * 365 * 24 * 3600 * 1000L;
        private int themeColor = 0xFFE60012, wheelItemTextNormalColor = 0xFF999999, wheelItemTextSelectorColor = 0xFF404040, wheelItemTextSize = 12;
        private Type type = Type.ALL;

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String left) {
            cancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            sureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            titleString = title;
            return this;
        }

        public Builder setYearText(String year) {
            yearText = year;
            return this;
        }

        public Builder setMonthText(String month) {
            monthText = month;
            return this;
        }

        public Builder setDayText(String day) {
            dayText = day;
            return this;
        }

        public Builder setHourText(String hour) {
            hourText = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            minuteText = minute;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
