/*
 * Lets a logged-in user pick a birthday from year, month and day spinners, and returns it as
 * "year-month-day" under the "birthday" extra with RESULT_CODE_SELECTED. The lists come from
 * BirthdayUtil and cascade. Choosing a year rebuilds the month list and resets to its first month,
 * which rebuilds the day list and resets to its first day. Initial values come from the "year",
 * "month" and "date" extras. The item listeners are attached only after that first population.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.util.BirthdayUtil;
import com.teldano.module.zhefengle.app.util.DiscountUtil;
import com.teldano.module.zhefengle.app.util.NumberUtil;

import java.util.List;

public class BirthdaySelectAct extends GLParentActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextView birthdayCancel;
    private TextView birthdayConfirm;
    private Spinner yearSpinner;
    private Spinner monthSpinner;
    private Spinner dateSpinner;

    /**
     * The current choice that confirmResult formats. These values are updated by the on*Selected
     * methods, not read back from the spinners.
     */
    private int year;
    private int month;
    private int date;

    /**
     * DEFAULT is set as soon as the layout is shown, so cancel or back reports it. SELECTED is the
     * only code sent together with the birthday extra.
     */
    public final static int RESULT_CODE_DEFAULT = 0;
    public final static int RESULT_CODE_SELECTED = 1;
    public final static int RESULT_CODE_ERROR = 2;

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        // Users who are not logged in are popped before any layout is set, so none of the view
        // fields are assigned.
        if (!LoginHelper.isLogin()) {
            GLViewManager.getIns().pop(this);
            return;
        }
        setContentView(R.layout.birthday_select_popup);
        setResult(RESULT_CODE_DEFAULT);

        Intent intent = getIntent();
        // -1 marks a missing extra; initSpinner restores a date only if all three are present.
        int y = intent.getIntExtra("year", -1);
        int month = intent.getIntExtra("month", -1);
        int date = intent.getIntExtra("date", -1);

        birthdayCancel = (TextView) findViewById(R.id.cancel);
        birthdayCancel.setOnClickListener(this);
        birthdayConfirm = (TextView) findViewById(R.id.confirm);
        birthdayConfirm.setOnClickListener(this);
        yearSpinner = (Spinner) findViewById(R.id.year_select);
        monthSpinner = (Spinner) findViewById(R.id.month_select);
        dateSpinner = (Spinner) findViewById(R.id.date_select);

        initSpinner(y, month, date);
    }

    private void initSpinner(int y, int month, int date) {
        List<Integer> years = BirthdayUtil.getYears();
        ArrayAdapter<Integer> yearAdapter = new ArrayAdapter<Integer>(this, R.layout.standard_spinner, years);
        yearAdapter.setDropDownViewResource(R.layout.standard_spinner_item);
        yearSpinner.setAdapter(yearAdapter);

        // If any part is missing, the cascade starts from the first year and so ends on its first
        // month and first day.
        if ((y == -1) || month == -1 || date == -1) {
            onYearSelected(years.get(0), false);
        } else {
            // Order matters. For example, with 1990, 2, 15: the year call selects 1990 but resets
            // month to the first month. The month call rebuilds days for month 2 and resets date
            // to the first day. The date call then selects 15, leaving year=1990, month=2,
            // date=15.
            onYearSelected(y, true);
            onMonthSelected(y, month, true);
            onDateSelected(date, true);
        }

        yearSpinner.setOnItemSelectedListener(this);
        monthSpinner.setOnItemSelectedListener(this);
        dateSpinner.setOnItemSelectedListener(this);
    }

    private void onYearSelected(int year, boolean isInit) {
        this.year = year;
        List<Integer> months = BirthdayUtil.getMonths(year);
        ArrayAdapter<Integer> monthAdapter = new ArrayAdapter<Integer>(this, R.layout.standard_spinner, months);
        monthAdapter.setDropDownViewResource(R.layout.standard_spinner_item);
        monthSpinner.setAdapter(monthAdapter);
        if (isInit) {
            // If the requested year is not in the list, no row is selected, but this.year still
            // keeps the passed value.
            for (int i = 0; i < yearSpinner.getAdapter().getCount(); i++) {
                int iteamYear = (Integer) yearSpinner.getAdapter().getItem(i);
                if (iteamYear == year) {
                    yearSpinner.setSelection(i, true);
                }
            }
        }
        // This assumes BirthdayUtil returns at least one month, since get(0) is called on the new
        // list.
        onMonthSelected(year, months.get(0), false);
    }

    private void onMonthSelected(int year, int month, boolean isInit) {
        this.month = month;
        List<Integer> dates = BirthdayUtil.getDates(year, month);
        ArrayAdapter<Integer> dateAdapter = new ArrayAdapter<Integer>(this, R.layout.standard_spinner, dates);
        dateAdapter.setDropDownViewResource(R.layout.standard_spinner_item);
        dateSpinner.setAdapter(dateAdapter);

        if (isInit) {
            for (int i = 0; i < monthSpinner.getAdapter().getCount(); i++) {
                int iteamMonth = (Integer) monthSpinner.getAdapter().getItem(i);
                if (iteamMonth == month) {
                    monthSpinner.setSelection(i, true);
                }
            }
        }
        // This assumes at least one day is returned for the year and month.
        onDateSelected(dates.get(0), false);
    }

    private void onDateSelected(int date, boolean isInit) {
        this.date = date;
        if (isInit) {
            for (int i = 0; i < dateSpinner.getAdapter().getCount(); i++) {
                int iteamDate = (Integer) dateSpinner.getAdapter().getItem(i);
                if (iteamDate == date) {
                    dateSpinner.setSelection(i, true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                confirmResult();
                break;
            case R.id.cancel:
                GLViewManager.getIns().pop(this);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmResult() {
        Intent intent = new Intent();
        // The fields may hold restored values that no spinner row matched; they are formatted as
        // they stand.
        String result = DiscountUtil.formatNum00(year) + "-" + DiscountUtil.formatNum00(month) + "-"
                + DiscountUtil.formatNum00(date);
        intent.putExtra("birthday", result);
        setResult(RESULT_CODE_SELECTED, intent);
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null view is only tracked and does not change the selection state.
        if (view == null) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        try {
            switch (parent.getId()) {
                case R.id.year_select:
                    // The number is parsed from the selected row's displayed text, not taken from
                    // the adapter by position.
                    String yearStr = ((TextView) view).getText().toString();
                    int year = NumberUtil.getIntQuietly(yearStr);
                    // Re-selecting the same year, including the spinner's own callback after
                    // setup, leaves the month and day untouched.
                    if (year != this.year) {
                        onYearSelected(year, false);
                    }
                    break;
                case R.id.month_select:
                    String monthStr = ((TextView) view).getText().toString();
                    int month = NumberUtil.getIntQuietly(monthStr);
                    if (month != this.month) {
                        // Month lists are rebuilt using the stored year, so the day list matches
                        // the year the user picked earlier.
                        onMonthSelected(this.year, month, false);
                    }
                    break;
                case R.id.date_select:
                    String dateStr = ((TextView) view).getText().toString();
                    int date = NumberUtil.getIntQuietly(dateStr);
                    onDateSelected(date, false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Declares the login requirement to the base class; initView also checks login itself before
     * building the screen.
     */
    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }
}
