/*
 * Edits partner conditions through six clickable rows, the last of which is the submit button.
 * Each row is a layout whose second child shows its value, and afterCreate fills these from the
 * current user's saved conditions. Education and income are picked from a list dialog built from
 * string arrays. Age, height and place are picked from a two-wheel picker dialog. Every pick goes
 * straight to the presenter and to the row's text, and the submit row asks the presenter to save.
 */
package com.galbeto.tanyuenew.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.activity.YFBaseActivity;
import com.app.activity.base.BasePresenter;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.userconditionwidget.UserConditionPresenter;
import com.app.userconditionwidget.UserConditionView;
import com.app.userinfowidget.CityPickerDialog;
import com.app.userinfowidget.PickerConstants;
import com.galbeto.tanyuenew.R;

/**
 * The partner conditions: age and height ranges, education, income and place. Each row shows
 * the saved value; submit saves the rows that were chosen here.
 */
public class UserConditionActivity extends YFBaseActivity implements UserConditionView,
        View.OnClickListener {

    /**
     * Row order matters: the first five line up with the values built in afterCreate, and submit
     * stays last so it gets a listener but no text.
     */
    private static final int[] ROWS = { R.id.click_condition_age, R.id.click_condition_height,
            R.id.click_condition_education, R.id.click_condition_income, R.id.click_condition_place,
            R.id.btn_condition_submit };

    private UserConditionPresenter presenter;

    @Override protected BaseWidget createWidget() {
        return null;
    }

    @Override protected BasePresenter createPresenter() {
        presenter = new UserConditionPresenter(this);
        return presenter;
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        UserDetailP user = presenter.getCurrentUser();
        // Ranges and place are joined as first-second, so a minimum age of 20 and a maximum of 30
        // show as 20-30. A null first field shows the default text.
        String[] values = { pair(user.getRe_min_age(), user.getRe_max_age()),
                pair(user.getRe_min_height(), user.getRe_max_height()), user.getRe_education(),
                user.getRe_income(), pair(user.getRe_province(), user.getRe_city()) };
        for (int i = 0; i < ROWS.length; i++) {
            findViewById(ROWS[i]).setOnClickListener(this);
            if (i < values.length) {
                value(findViewById(ROWS[i])).setText(values[i] == null
                        ? getString(R.string.string_user_info_default) : values[i]);
            }
        }
    }

    private static String pair(String first, String second) {
        return first == null ? null : first + "-" + second;
    }

    /**
     * Precondition: the row is a ViewGroup whose child at index 1 is a TextView; child 0 holds the
     * row's title, which onClick passes to the picker.
     */
    private static TextView value(View row) {
        return (TextView) ((ViewGroup) row).getChildAt(1);
    }

    @Override public void onClick(View row) {
        final int id = row.getId();
        if (id == R.id.btn_condition_submit) {
            presenter.submit();
            return;
        }
        final TextView value = value(row);
        // The presenter stores the chosen option's text itself, not its index.
        if (id == R.id.click_condition_education || id == R.id.click_condition_income) {
            final String[] options = getResources().getStringArray(id == R.id.click_condition_income
                    ? R.array.condition_income : R.array.condition_education);
            new AlertDialog.Builder(this).setItems(options, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    if (id == R.id.click_condition_income) {
                        presenter.setIncome(options[which]);
                    } else {
                        presenter.setEducation(options[which]);
                    }
                    value.setText(options[which]);
                }
            }).show();
        } else {
            // Place uses the provinces and their city table, while age and height build their own
            // rows; the first wheel is then the full list in row 0.
            String[][] second = id == R.id.click_condition_place ? PickerConstants.CITIES
                    : id == R.id.click_condition_age ? range(18, 60, 1) : range(150, 200, 5);
            String[] first = id == R.id.click_condition_place ? PickerConstants.PROVINCES : second[0];
            new CityPickerDialog().show(this, new CityPickerDialog.OnCitySelectedListener() {
                @Override public void onCitySelected(String from, String to) {
                    if (id == R.id.click_condition_age) {
                        presenter.setMinAge(from);
                        presenter.setMaxAge(to);
                    } else if (id == R.id.click_condition_height) {
                        presenter.setMinHeight(from);
                        presenter.setMaxHeight(to);
                    } else {
                        presenter.setLocation(from, to);
                    }
                    // The row shows the two picks joined with a dash, the same form afterCreate
                    // uses for saved values.
                    value.setText(from + "-" + to);
                }
            }, ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString(), first, second);
        }
    }

    /**
     * For the range wheels: row i holds the bounds from the i-th bound up, so row 0 holds them all.
     */
    private static String[][] range(int from, int to, int step) {
        // Bounds are inclusive: range(150, 200, 5) gives (200 - 150) / 5 + 1 = 11 heights, and
        // range(18, 60, 1) gives 43 ages.
        int count = (to - from) / step + 1;
        String[][] rows = new String[count][];
        for (int i = 0; i < count; i++) {
            rows[i] = new String[count - i];
            for (int j = 0; j < count - i; j++) {
                // Row i, column j holds the (i + j)-th bound; for heights, row 2 runs 160, 165 and
                // so on up to 200, nine values.
                rows[i][j] = String.valueOf(from + (i + j) * step);
            }
        }
        return rows;
    }

    @Override public void onSaveSuccess(String message) {
        showToast(message);
    }
}
