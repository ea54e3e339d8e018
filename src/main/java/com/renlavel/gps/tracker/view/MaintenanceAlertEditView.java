/*
 * Edits or creates one maintenance alert for a vehicle inside a dialog and hands the result to a
 * listener. newInstance packs the alert JSON, the vehicle number and the edit flag into the
 * arguments. onCreate reads them back and parses the JSON into alertData before onCreateView binds
 * the views and shows the vehicle number. onViewCreated then wires the clicks, one reusable date
 * picker and the type spinner, and either fills the fields from alertData (edit) or sets both
 * range dates to today (new). The fields calendar, maintenanceType and fromDateSelected are shared
 * by the click handler, the picker callback and setDateText, and together decide which text field
 * a picked date lands in; tapping OK copies the shown values into alertData and passes it to the
 * listener given to setListener.
 */
package com.renlavel.gps.tracker.view;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capeso.gps.R;
import com.google.gson.Gson;
import com.renlavel.gps.tracker.enums.MaintenanceType;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;
import com.renlavel.gps.tracker.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MaintenanceAlertEditView extends DialogFragment implements View.OnClickListener  {
    @BindView(R.id.filter_date_from_date)
    public TextView fromDate;
    @BindView(R.id.filter_date_to_date)
    public TextView toDate;
    @BindView(R.id.filter_title)
    public TextView title;
    @BindView(R.id.tv_last_date)
    public TextView tvServiceLastDate;
    @BindView(R.id.tv_odometer)
    public EditText tvOdometer;
    @BindView(R.id.rl_date)
    public RelativeLayout dateLayout;
    @BindView(R.id.rl_service)
    public RelativeLayout serviceLayout;

    @BindView(R.id.spnr_type)
    public Spinner mSpinnerType;
    @BindView(R.id.rl_type)
    public RelativeLayout typeLayout;

    /**
     * Not bound by ButterKnife; onViewCreated looks both up with findViewById, so they are null
     * until then.
     */
    public ImageView cancelButton;
    public ImageView okButton;

    ArrayAdapter<String> typeAdapter;
    /**
     * Holds the date being picked: showDatePicker overwrites it with the parsed field text,
     * onDateSet replaces its day, and setDateText formats it into a field.
     */
    Calendar calendar;
    /**
     * Null until the spinner reports a selection or the edit branch reads the stored code; null
     * fails every SERVICE check below, so it is treated as a date-range type.
     */
    private MaintenanceType maintenanceType;


    DatePickerDialog.OnDateSetListener dateSetListener;

    private DatePickerDialog datePickerDialog;
    private String vehicleNumber;

    /**
     * The three keys written here are read back by the same strings in onCreate(Bundle), so renaming one
     * on either side leaves that value null or false. isEdit true hides the type spinner and
     * prefills the fields from the JSON.
     */
    public static MaintenanceAlertEditView newInstance(String maintenanceJson, String vehicleNumber, boolean isEdit) {
        MaintenanceAlertEditView fragment = new MaintenanceAlertEditView();
        Bundle args = new Bundle();
        args.putString("maintenanceJson", maintenanceJson);
        args.putString("vehicleNumber", vehicleNumber);
        args.putBoolean("isEdit", isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    public interface MaintenanceAlertListener{
        void onAlertSaveRequested(MaintenanceAlertData maintenanceAlertData);
    }
    private MaintenanceAlertListener listener;
    /**
     * Parsed once in onCreate and changed in place by the spinner and by OK, so the listener
     * receives the object the caller's JSON produced, with the edits applied.
     */
    MaintenanceAlertData alertData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.maintenance_alert_edit_dialog,container, false);
        ButterKnife.bind(this, view);

        // vehicleNumber is already set here because a fragment's onCreate runs before its
        // onCreateView.
        title.setText(vehicleNumber);

        // Clearing the window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getArguments().getString("maintenanceJson");
        vehicleNumber = getArguments().getString("vehicleNumber");
        isEdit = getArguments().getBoolean("isEdit");
        // The JSON is needed even for a new alert, because the spinner listener and OK both write
        // into alertData without a null check.
        alertData = new Gson().fromJson(json, MaintenanceAlertData.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts at the current date and time, which is the picker's first date until
        // showDatePicker resets it.
        calendar = Calendar.getInstance();
        cancelButton = (ImageView) view.findViewById(R.id.filter_report_cancel);
        okButton = (ImageView) view.findViewById(R.id.filter_report_ok);
        toDate.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        tvServiceLastDate.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Only year, month and day are replaced, so the time of day from the last setTime stays;
        // setDateText(false) then writes the result to one field.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setDateText(false);
            }
        };

        // One dialog serves all three date fields; showDatePicker resets its shown date and its
        // minimum before every show.
        datePickerDialog = new DatePickerDialog(getActivity(),dateSetListener,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        ArrayList<String> maintenanceTypes = MaintenanceType.getTypes();

        // Spinner positions follow the order of getTypes, which the edit branch relies on when it
        // selects code minus one.
        typeAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, maintenanceTypes);

        typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mSpinnerType.setAdapter(typeAdapter);

        // Android calls this for the first selection after the adapter is set, so a new alert gets
        // the first type's code without any tap.
        mSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                String selectedItem = parent.getItemAtPosition(pos).toString();
                maintenanceType = MaintenanceType.getByText(selectedItem);
                alertData.setCode(maintenanceType.getCode());
                if(maintenanceType == MaintenanceType.SERVICE){
                    dateLayout.setVisibility(View.INVISIBLE);
                    serviceLayout.setVisibility(View.VISIBLE);
                    // An edited alert keeps the stored date that the edit branch below filled in;
                    // its setSelection also lands here.
                    if (!isEdit) {
                        String date = DateUtils.dateFormat.format(calendar.getTime());
                        tvServiceLastDate.setText(date);
                    }
                }else {
                    serviceLayout.setVisibility(View.INVISIBLE);
                    dateLayout.setVisibility(View.VISIBLE);
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if(isEdit){
            typeLayout.setVisibility(View.GONE);
            // getByCode turns the stored number back into a type; the spinner row is hidden, so
            // the type cannot be changed while editing.
            maintenanceType = MaintenanceType.getByCode(alertData.getCode());
            if(maintenanceType == MaintenanceType.SERVICE){
                dateLayout.setVisibility(View.INVISIBLE);
                serviceLayout.setVisibility(View.VISIBLE);
                tvOdometer.setText(alertData.getLastOdometerReading()+"");
                tvServiceLastDate.setText(alertData.getLastServiceDate());
            }else {
                serviceLayout.setVisibility(View.INVISIBLE);
                dateLayout.setVisibility(View.VISIBLE);
                fromDate.setText(alertData.getStartDate());
                toDate.setText(alertData.getDueDate());
            }
            // Maps the stored code to a position: code 1 selects position 0, code 3 selects
            // position 2. The listener above then runs with that same type.
            mSpinnerType.setSelection(maintenanceType.getCode() - 1);
        }else {
            serviceLayout.setVisibility(View.INVISIBLE);
            dateLayout.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.VISIBLE);

            // In new mode maintenanceType may still be null here, so setDateText takes the range
            // branch and puts today's date in both from and to.
            setDateText(true);
        }
    }

    /**
     * Set by each date-field click before the picker opens; true means the from field is read and
     * written, false means the to field.
     */
    boolean fromDateSelected = false;
    private boolean isEdit;

    /**
     * Formats the shared calendar with DateUtils.dateFormat and picks the target: a SERVICE type
     * writes the last service date; otherwise both=true writes from and to, and both=false writes
     * from when fromDateSelected is set and to when it is not.
     */
    private void setDateText(boolean both){
        String dateResult = DateUtils.dateFormat.format(calendar.getTime());
        if(maintenanceType == MaintenanceType.SERVICE){
            tvServiceLastDate.setText(dateResult);
        }else {
            if(both) {
                toDate.setText(dateResult);
                fromDate.setText(dateResult);
            }else if(fromDateSelected){
                fromDate.setText(dateResult);
            }else {
                toDate.setText(dateResult);
            }
        }
    }

    /**
     * Must be called before OK is tapped, because onClick calls the listener without a null check.
     */
    public void setListener(MaintenanceAlertListener listener){
         this.listener = listener;
     }

    @Override
    public void onClick(View view) {
        // Date-field ids are handled by the switch and the two buttons by the if chain after it;
        // an id matches at most one of them.
        int id = view.getId();
        switch (id) {
            case R.id.filter_date_from_date:
                fromDateSelected = true;
                showDatePicker(false);
                break;
            case R.id.filter_date_to_date:
                fromDateSelected = false;
                // Only the to field asks for a minimum, so the picker offers no day before the
                // current from date.
                showDatePicker(true);
                break;
            case R.id.tv_last_date:
                // The flag is cleared here, but setDateText and showDatePicker test for SERVICE
                // first, so this field is read and written anyway.
                fromDateSelected = false;
                showDatePicker(false);
                break;
        }
        if (id == R.id.filter_report_cancel) {
            dismiss();
        } else if (id == R.id.filter_report_ok) {
            if(maintenanceType == MaintenanceType.SERVICE){
                // The odometer reading is needed: without one the dialog stays open and asks.
                if (TextUtils.isEmpty(tvOdometer.getText())) {
                    Toast.makeText(getActivity(), "Please enter the odometer reading.", Toast.LENGTH_SHORT).show();
                    return;
                }
                alertData.setLastServiceDate(tvServiceLastDate.getText().toString());
                // The field takes digits only.
                alertData.setLastOdometerReading(Integer.valueOf(tvOdometer.getText().toString()));
            }else {
                alertData.setStartDate(fromDate.getText().toString());
                alertData.setDueDate(toDate.getText().toString());
            }
            // Sets the code from the type shown now, which in edit mode is the stored type.
            alertData.setCode(maintenanceType.getCode());
            listener.onAlertSaveRequested(alertData);
            dismiss();
        }
    }

    /**
     * Opens the shared picker on the date currently shown in the target field. With min false the
     * minimum is reset to 0, the epoch, so a floor set for the to field does not carry over to the
     * next field opened.
     */
    private void showDatePicker(boolean min){
        DatePicker datePicker =  datePickerDialog.getDatePicker();
        String dateText ;
        if(maintenanceType == MaintenanceType.SERVICE){
             dateText = tvServiceLastDate.getText().toString();
        }else {
            dateText = fromDateSelected ? fromDate.getText().toString() : toDate.getText().toString();
        }
        // The field text must be in the form DateUtils.parseDate reads; setDateText writes it with
        // DateUtils.dateFormat.
        Date date = DateUtils.parseDate(dateText);
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));

        // the to-date can not be set before the from-date
        if(min){
            Date f = DateUtils.parseDate(fromDate.getText().toString());
            // calendar now holds the from date while the picker keeps the to date set above;
            // onDateSet overwrites year, month and day when a date is chosen.
            calendar.setTime(f);
            datePicker.setMinDate(f.getTime());
        }else {
            datePicker.setMinDate(0L);
        }
        datePickerDialog.show();
    }
}
