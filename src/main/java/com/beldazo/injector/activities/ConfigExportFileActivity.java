/*
 * Writes the current configuration to a file under the public Documents directory. Checkbox
 * changes keep the fields optionsEnabled, askLogin, blockRoot and expiryMillis in step, and the
 * password checkbox also stores a preference flag. The export button reads the file name, user
 * name and password from the inputs. writeConfigFile then creates the directory and the file and
 * passes every value to ConfigTransfer.exportConfig. The views in optionViewIds are enabled only
 * while the options checkbox is checked, and unchecking it resets the checkboxes in resetViewIds.
 * onCreate must create configStore before initViews, because initViews reads the user name from
 * it.
 */
package com.beldazo.injector.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.socksinjector.alms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Objects;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdsHelper;
import unnamed.AppSettings;
import unnamed.ConfigTransfer;
import unnamed.SdkInitializer;
import unnamed.StreamEncryptor;

public class ConfigExportFileActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private EditText dataInput, fileNameInput, passwordInput;
    private LinearLayout passwordLayout;
    private AppCompatCheckBox expiryCheckBox, passwordCheckBox;
    private TextView expiryLabel;
    private AdView adView;

    private SharedPreferences prefs;
    /**
     * Mirrors the options checkbox. While it is false, the exported user name is empty and expiry
     * is forced to 0.
     */
    private boolean optionsEnabled = false;
    /**
     * Filled from the inputs only when the export button is pressed.
     */
    private String userName = "", userPassword = "";
    private boolean askLogin = false, blockRoot = false;
    /**
     * 0 means no expiry. The date picker sets it, and unchecking, cancelling or a past date resets
     * it to 0.
     */
    private long expiryMillis = 0;
    private AppSettings configStore;

    // enabled or disabled together with the options checkbox
    private int[] optionViewIds = {R.id.be, R.id.bf, R.id.ba, R.id.b8, R.id.b6, R.id.bd, R.id.bg, R.id.mk, R.id.bh};

    // reset to false when --unchecked--
    private int[] resetViewIds = {R.id.be, R.id.b6, R.id.bd, R.id.bg};

    private void initViews() {
        setContentView(R.layout.a4);
        Toolbar toolbar = findViewById(R.id.p4);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above makes the action bar non-null, so this check
        // always passes.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.b_).requestFocus();
        fileNameInput = findViewById(R.id.bb);

        CheckBox optionsCheckBox = findViewById(R.id.bc);
        expiryCheckBox = findViewById(R.id.be);
        expiryLabel = findViewById(R.id.bf);
        dataInput = findViewById(R.id.ba);
        passwordInput = findViewById(R.id.bh);
        passwordLayout = findViewById(R.id.mk);
        ImageButton exportButton = findViewById(R.id.b7);

        CheckBox askLoginCheckBox = findViewById(R.id.bd);
        CheckBox blockRootCheckBox = findViewById(R.id.b6);
        passwordCheckBox = findViewById(R.id.bg);

        // Runs before any listener is attached, so resetting the checkboxes here changes no fields
        // and fires no callbacks.
        setOptionsEnabled(false);

        // fill username field with user level name
        dataInput.setText(configStore.getUserName());

        adView = findViewById(R.id.c7);
        // The banner is requested only when AdsHelper allows it, and the view becomes visible only
        // after an ad has loaded.
        if (AdsHelper.isEnabled(this)) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (adView != null) adView.setVisibility(View.VISIBLE);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // add callbacks to viewgroup instances
        expiryCheckBox.setOnCheckedChangeListener(this);
        // Listeners are attached after the initial state is set, so only user changes reach
        // onCheckedChanged.
        optionsCheckBox.setOnCheckedChangeListener(this);
        exportButton.setOnClickListener(this);
        askLoginCheckBox.setOnCheckedChangeListener(this);
        blockRootCheckBox.setOnCheckedChangeListener(this);
        passwordCheckBox.setOnCheckedChangeListener(this);

        // Runtime permission checks exist only from API 23; below that the manifest grant is
        // enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
            requestStoragePermission();
        }
    }

    private void writeConfigFile(String fileName) throws IOException {
        // Each failure is reported as an IOException carrying a localized message, which onClick
        // shows in a toast.
        if (!StreamEncryptor.isExternalStorageWritable()) {
            throw new IOException(getString(R.string.c4));
        }

        File saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Socks Injector");
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }

        // The extension is appended, so a name of "home" becomes home.sksx. An existing file with
        // that name is reused, not rejected.
        File configFile = new File(saveDir, String.format("%s.%s", fileName, "sksx"));
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
            } catch (IOException ioe) {
                throw new IOException(getString(R.string.c8));
            }
        }

        // save field values if user wants to export them
        if (optionsEnabled) {
            // The chosen user name and password are also saved to configStore, not only written to
            // the file.
            configStore.setUserName(userName);
            configStore.setUserPassword(userPassword);
        }

        try {
            // FileOutputStream truncates an existing file, so a re-export replaces its old
            // contents.
            FileOutputStream fout = new FileOutputStream(configFile);
            ConfigTransfer.exportConfig(fout, this, optionsEnabled, askLogin, blockRoot, userName, userPassword, expiryMillis);
        } catch (IOException ioe) {
            // delete the file
            configFile.delete();
            throw ioe;
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // When a rationale is due, a dialog explains first. Cancelling it or pressing the negative
        // button closes the screen, since export cannot write without the permission.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder msgBox = new AlertDialog.Builder(this);
            msgBox.setTitle(R.string.ik);
            msgBox.setMessage(R.string.dz);
            msgBox.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            msgBox.setPositiveButton(R.string.f_, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Request code 1 must match the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(ConfigExportFileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    dialog.dismiss();
                }
            });

            msgBox.setNegativeButton(R.string.an, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });

            msgBox.show();
        } else {
            // ask for permission directly
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private void setupAds() {
        // initialize
        SdkInitializer.initialize(this);
    }

    private void showExpiryDatePicker() {
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();
        // 1000 × 60 × 60 × 24 = 86,400,000 ms is one day and fits in an int. The picker therefore
        // opens on tomorrow.
        cal.setTimeInMillis(now + (1000 * 60 * 60 * 24));
        int yyyy = cal.get(Calendar.YEAR);
        int mm = cal.get(Calendar.MONTH);
        int dd = cal.get(Calendar.DAY_OF_MONTH);

        // The default of tomorrow is stored at once, so expiryMillis holds a value even before a
        // date is confirmed.
        expiryMillis = cal.getTimeInMillis();

        final DatePickerDialog datePickerDialog = new DatePickerDialog(ConfigExportFileActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar selectedCal = Calendar.getInstance();
                // Only the year, month and day are set; the time of day stays at the moment of the
                // call.
                selectedCal.set(year, monthOfYear, dayOfMonth);
                expiryMillis = selectedCal.getTimeInMillis();
            }
        }, yyyy, mm, dd);

        // Replaces the dialog's own positive button and reads the date straight from the picker.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.f_), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DateFormat dateFormat = DateFormat.getDateInstance();
                DatePicker datePicker = datePickerDialog.getDatePicker();
                Calendar selectedCal = Calendar.getInstance();
                // The time of day comes from this click, which is later than now. Choosing today
                // is therefore accepted, with 0 days left.
                selectedCal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                expiryMillis = selectedCal.getTimeInMillis();
                // Any date before the moment the picker opened is rejected: expiry is cleared and
                // the checkbox is unchecked.
                if (expiryMillis < now) {
                    expiryMillis = 0;
                    Toast.makeText(getApplicationContext(), R.string.bq, Toast.LENGTH_SHORT).show();
                    if (expiryCheckBox != null) expiryCheckBox.setChecked(false);
                } else {
                    // Integer division truncates. An expiry 216,000,000 ms ahead (2.5 days) gives
                    // 2, and the label reads "2 (date)".
                    long daysToExpiry = ((expiryMillis - now) / 1000 / 60 / 60 / 24); // millis to sec to mins to hours to days
                    if (expiryLabel != null) {
                        expiryLabel.setVisibility(View.VISIBLE);
                        expiryLabel.setText(String.format("%s (%s)", daysToExpiry, dateFormat.format(expiryMillis)));
                    }
                }
            }
        });

        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.an), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                expiryMillis = 0;
                // Unchecking fires onCheckedChanged, whose unchecked branch also hides and empties
                // the expiry label.
                if (expiryCheckBox != null) expiryCheckBox.setChecked(false);
            }
        });

        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                expiryMillis = 0;
                if (expiryCheckBox != null) expiryCheckBox.setChecked(false);
            }
        });
        datePickerDialog.show();
    }

    private void setOptionsEnabled(boolean enabled) {
        if (enabled) {
            Toast.makeText(this, R.string.a5, Toast.LENGTH_LONG).show();
        } else {
            // reset values
            for (int id : resetViewIds) {
                ((CheckBox) findViewById(id)).setChecked(false);
            }
        }

        // set them enabled or disabled
        for (int id : optionViewIds) {
            // optionViewIds also covers the text inputs and the password layout, so they are
            // locked while options are off.
            findViewById(id).setEnabled(enabled);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        super.onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // The request is repeated only after a denial where a rationale should still be shown.
            // After a permanent denial nothing more is asked.
            if ((grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // configStore and prefs must be ready before initViews reads the user name and
        // onCheckedChanged writes to prefs.
        configStore = new AppSettings(this);
        prefs = configStore.getPreferences();
        initViews();
        setupAds();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.b6:
                blockRoot = isChecked;
                break;
            case R.id.bc:
                optionsEnabled = isChecked;
                setOptionsEnabled(isChecked);
                break;
            case R.id.bd:
                askLogin = isChecked;
                break;
            case R.id.bg:
                // The state of the password checkbox is stored in preferences under "isTrue1".
                prefs.edit().putBoolean("isTrue1",isChecked).apply();
                passwordInput.setVisibility(isChecked?View.VISIBLE:View.GONE);
                passwordLayout.setVisibility(isChecked ?View.VISIBLE:View.GONE);

                break;
            case R.id.be:
                if (isChecked) {
                    showExpiryDatePicker();
                } else {
                    // Unchecking expiry removes any chosen date, so the export carries no expiry.
                    expiryMillis = 0;
                    if (expiryLabel != null) {
                        expiryLabel.setVisibility(View.INVISIBLE);
                        expiryLabel.setText("");
                    }
                }
                break;


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b7:

                String name = fileNameInput.getText().toString();
                if(optionsEnabled){
                    // The user name is exported only while options are enabled; otherwise it is
                    // blanked.
                    userName = dataInput.getText().toString();
                }
                else userName = "";
                if(passwordCheckBox.isChecked()){
                    // An empty password with the password box checked stops the export before any
                    // file is touched.
                    if(passwordInput.getText().toString().isEmpty()){
                        Toast.makeText(this, "Password cannot be empty", Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        if(optionsEnabled){
                            userPassword = passwordInput.getText().toString();
                        }
                        else userPassword="";
                    }

                }
                if (!name.isEmpty()) {
                    // Expiry is cleared when options are off, so a date picked earlier does not
                    // leak into an export without options.
                    if (!optionsEnabled || expiryMillis < 0) {
                        expiryMillis = 0;
                    }
                    try {
                        writeConfigFile(name);
                        Toast.makeText(this, R.string.hj, Toast.LENGTH_SHORT).show();
                    } catch (IOException ioe) {
                        Toast.makeText(this, R.string.bv, Toast.LENGTH_SHORT).show();
                        Toast.makeText(this, ioe.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // The screen closes after both success and failure; only an empty file name
                    // keeps it open.
                    onBackPressed();

                } else {
                    Toast.makeText(this, R.string.bs, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
