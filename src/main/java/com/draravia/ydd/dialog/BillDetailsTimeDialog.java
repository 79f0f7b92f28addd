/*
 * Shows a wheel picker for choosing either a month or a day and hands the chosen value, as a
 * formatted string, to a listener supplied by the caller. onCreateView inflates the layout, builds
 * the WheelTime and sets its allowed range, either from DialogOptions or from built-in bounds. It
 * then seeds the wheels from initialDate and applies the column mask for the current mode.
 * setUiBeforShow then wires the buttons and checkboxes. The checkboxes change isMonthMode, and
 * that flag decides the output pattern when the complete button is tapped.
 */
package com.draravia.ydd.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;

import com.bigkoo.pickerview.view.WheelTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BillDetailsTimeDialog extends BaseDialog<BillDetailsTimeDialog> {
    public TextView cancelView, completeView;
    public Button startButton, endButton;
    public CheckBox monthCheckBox, dayCheckBox;
    public FrameLayout pickerContainer;
    /**
     * Each mask goes to WheelTime.setType: dayMask shows year, month and day; monthMask drops day;
     * minuteMask shows only hour and minute.
     */
    public boolean[] dayMask; //年月日时分秒的显示与隐藏
    public boolean[] monthMask; //年月日时分秒的显示与隐藏
    public boolean[] minuteMask; //年月日时分秒的显示与隐藏

    /**
     * Only this flag, not selectedType, picks the output pattern in the complete handler: true
     * gives yyyy-MM, and false gives yyyy-MM-dd, in MINUTE mode as well.
     */
    public boolean isMonthMode = true; // true：月模式，false：日模式
    public TYPE selectedType = TYPE.MONTH;

    /**
     * Parsed with pattern yyyy-MM-dd to seed the wheels, and overwritten with the formatted result
     * when the user completes.
     */
    public String initialDate; // 初始日期

    /**
     * Receives the formatted date together with the mode flag that produced it, so the caller can
     * tell which pattern was used.
     */
    public interface OnTimeSelectListener {
        void onTimeSelected(String date, boolean isMonthMode);
    }

    public OnTimeSelectListener listener;
    public Calendar selectedCalendar;//选中的时间
    public Calendar minCalendar;//开始时间
    public Calendar currentCalendar;//最大时间
    public WheelTime datePicker;
    public DialogOptions options;
    public View titleView;

    /**
     * With options, the range, the visibility of the selector row and the starting mode all come
     * from them instead of the built-in defaults.
     */
    public BillDetailsTimeDialog(DialogOptions options, Context context, String initialDate, OnTimeSelectListener listener) {
        super(context);
        this.options = options;
        dayMask = new boolean[]{true, true, true, false, false, false};
        monthMask = new boolean[]{true, true, false, false, false, false};
        minuteMask = new boolean[]{false, false, false, true, true, false};
        this.initialDate = initialDate;
        this.listener = listener;
    }

    /**
     * Leaves options null, so onCreateView shows the selector row, bounds the range from
     * minCalendar to now and stays in month mode.
     */
    public BillDetailsTimeDialog(Context context, String initialDate, OnTimeSelectListener listener) {
        super(context);
        dayMask = new boolean[]{true, true, true, false, false, false};
        monthMask = new boolean[]{true, true, false, false, false, false};
        minuteMask = new boolean[]{false, false, false, true, true, false};
        this.initialDate = initialDate;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_bill_details_time, null);
        LinearLayout llSelect = inflate.findViewById(R.id.ll_select);
        cancelView = inflate.findViewById(R.id.cancel_textView);
        completeView = inflate.findViewById(R.id.complete_textView);
        monthCheckBox = inflate.findViewById(R.id.checkbox_month);
        // Starts checked to match the month mode set in the field defaults.
        monthCheckBox.setChecked(true);
        dayCheckBox = inflate.findViewById(R.id.checkbox_day);
        //详细时间选择器
        datePicker = new WheelTime(inflate, monthMask, 17, 20);
        // Must run before the range and initPicker, because they read minCalendar, currentCalendar
        // and selectedCalendar.
        initCalendars();
        if (options != null) {
            if (options.isLayoutVisible()) {
                llSelect.setVisibility(View.VISIBLE);
            } else {
                llSelect.setVisibility(View.GONE);
            }
            datePicker.setRangDate(options.getStartTime(), options.getEndTime());
        } else {
            llSelect.setVisibility(View.VISIBLE);
            datePicker.setRangDate(minCalendar, currentCalendar);
        }
        initPicker();
        // A type matching none of the three constants, such as null, keeps month mode and the
        // month mask.
        if (options != null) {
            if (options.getType() == TYPE.MONTH) {
                datePicker.setType(monthMask);
            } else if (options.getType() == TYPE.DAY) {
                datePicker.setType(dayMask);
                isMonthMode = false;
                selectedType = TYPE.DAY;
            } else if (options.getType() == TYPE.MINUTE) {
                datePicker.setType(minuteMask);
                isMonthMode = false;
                selectedType = TYPE.MINUTE;
            }
        }
        datePicker.setLabels("年","月","日","时","分","秒");
        datePicker.setTextColorCenter(Color.DKGRAY);
        return inflate;
    }
    @Override
    public void setUiBeforShow() {
        cancelView.setOnClickListener(v -> dismiss());
        // Reads the wheel value back through WheelTime's own formatter, reformats it for the mode,
        // reports it and closes; if parsing throws, the dialog stays open and nothing is reported.
        completeView.setOnClickListener(v -> {
            try {
                Date date = WheelTime.dateFormat.parse(datePicker.getTime());
                if (listener != null) {
                    if (isMonthMode) {
                        initialDate = formatDate(date, "yyyy-MM");
                    } else {
                        initialDate = formatDate(date, "yyyy-MM-dd");
                    }
                    listener.onTimeSelected(initialDate, isMonthMode);
                }
                dismiss();
            } catch (Exception e) {

            }

        });

        // The two checkboxes act as a pair: each click forces its own box on and the other off, so
        // clicking a box that is already checked keeps it checked, and swaps the wheel mask.
        monthCheckBox.setOnClickListener(v -> {
            datePicker.setType(monthMask);
            monthCheckBox.setChecked(true);
            dayCheckBox.setChecked(false);
            isMonthMode = true;
            selectedType = TYPE.MONTH;

        });

        dayCheckBox.setOnClickListener(v -> {
            datePicker.setType(dayMask);
            dayCheckBox.setChecked(true);
            monthCheckBox.setChecked(false);
            isMonthMode = false;
            selectedType = TYPE.DAY;
        });
    }

    /**
     * currentCalendar holds the moment of creation and is the default upper bound. If initialDate
     * is null or doesn't match yyyy-MM-dd, the parse throws and selectedCalendar keeps the current
     * time.
     */
    private void initCalendars() {
        currentCalendar = Calendar.getInstance();
        minCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            selectedCalendar.setTime(dateFormat.parse(initialDate));
        } catch (Exception e) {

        }
        // Calendar months are zero-based, so 0 selects January; hour, minute and second keep the
        // values from the current time.
        minCalendar.set(2018, 0, 1);
    }

    /**
     * Creates a new SimpleDateFormat on every call, using the default locale.
     */
    private String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }


    /**
     * Passes the month zero-based, as Calendar returns it, and uses the current time when
     * selectedCalendar is null.
     */
    private void initPicker() {
        int year, month, day, hour, min, second;
        Calendar instance = Calendar.getInstance();
        if (selectedCalendar == null) {
            instance.setTimeInMillis(System.currentTimeMillis());
            year = instance.get(Calendar.YEAR);
            month = instance.get(Calendar.MONTH);
            day = instance.get(Calendar.DAY_OF_MONTH);
            hour = instance.get(Calendar.HOUR_OF_DAY);
            min = instance.get(Calendar.MINUTE);
            second = instance.get(Calendar.SECOND);
        } else {
            year = selectedCalendar.get(Calendar.YEAR);
            month = selectedCalendar.get(Calendar.MONTH);
            day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            min = selectedCalendar.get(Calendar.MINUTE);
            second = selectedCalendar.get(Calendar.SECOND);
        }
        datePicker.setPicker(year, month, day, hour, min, second);
    }

    /**
     * Chooses the starting wheel mask in onCreateView; the checkboxes can switch only to MONTH or
     * DAY, so MINUTE comes only through options.
     */
    public enum TYPE {
        MONTH, DAY, MINUTE
    }

    /**
     * Supplied through the first constructor. getStartTime and getEndTime go straight to
     * setRangDate in place of the built-in bounds, and a false isLayoutVisible hides the month/day
     * selector row.
     */
    public static abstract class DialogOptions {
        public abstract Calendar getStartTime();

        //结束时间
        public abstract Calendar getEndTime();

        //布局是否显示
        public abstract boolean isLayoutVisible();

        /**
         * Read once in onCreateView to pick the starting mask and mode.
         */
        public abstract TYPE getType();
    }
}
