/*
 * Keeps one shared holder that shows a new CalendarView in an AlertDialog. init sets the context
 * and resets the month limit, so a limit set by an earlier caller does not carry over, and show
 * closes any dialog still open before creating the next one.
 */
package com.Torrenix.cleanwater.utlis.viewuitls.datepickerdialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The month calendar in a dialog: getInstance().init(context).setLimitMonth(...).show(listener),
 * and close() from the listener.
 */
public class CalendarViewDialog {
    private static CalendarViewDialog instance;
    private Context context;
    private boolean limitMonth;
    private AlertDialog dialog;

    public static CalendarViewDialog getInstance() {
        if (instance == null) instance = new CalendarViewDialog();
        return instance;
    }

    public CalendarViewDialog init(Context context) {
        this.context = context;
        limitMonth = false;
        return this;
    }

    public CalendarViewDialog setLimitMonth(boolean limitMonth) {
        this.limitMonth = limitMonth;
        return this;
    }

    public void show(CalendarView.OnCalendarClickListener listener) {
        close();
        CalendarView view = new CalendarView(context);
        view.setLimitMonth(limitMonth);
        view.setOnCalendarClickListener(listener);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // The reference is cleared even when the dialog was not showing, so a later close does
        // nothing.
        dialog = null;
    }
}
