/*
 * Runs the app's main screen. onCreate routes six buttons to onClick, which starts or stops
 * MainService, opens the tunnel-mode, SSH, DNS and export screens, or asks the system for a file
 * to import. onResume and each start or stop redraw the status from the default preferences and
 * MainService's static isRunning flag. A picked file comes back through onActivityResult, which
 * hands its stream to ConfigTransfer.importConfig and toasts either success or the exception's
 * message. reloadSettings is a static helper that restarts a running tunnel and leaves a stopped
 * one alone.
 */
package com.beldazo.injector;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beldazo.injector.activities.ConfigExportFileActivity;
import com.beldazo.injector.adapter.TunnelActivity;
import com.beldazo.injector.view.DNSSettingsActivity;
import com.beldazo.injector.view.SSHSettingsActivity;
import com.services.MainService;
import com.socksinjector.alms.R;

import unnamed.AppSettings;
import unnamed.ConfigTransfer;

/**
 * The main screen: shows the stored tunnel mode, the SSH server and whether the tunnel runs, and
 * opens every other screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that ties the chooser started in onClick to the result handled in
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int REQUEST_IMPORT = 1;

    // TunnelActivity's status strings, by stored tunnelType 1..6
    private static final int[] TUNNEL_MODES = {R.string.bo, R.string.cr, R.string.gk, R.string.gn, R.string.gf, R.string.go};

    /**
     * Both views are found once in onCreate and rewritten by showStatus; the button label flips
     * between start and stop.
     */
    private TextView statusText;
    private Button startStopButton;

    /**
     * Restarts a running tunnel so that it takes the settings just saved; a stopped one stays
     * stopped.
     */
    public static void reloadSettings(Context context) {
        // isRunning is a static flag that MainService sets in this process, so no call to the
        // service is needed to tell whether a tunnel runs.
        if (MainService.isRunning) {
            Intent intent = new Intent(context, MainService.class);
            // Stopping runs MainService.onDestroy, which tells InjectorService to STOP; the start
            // that follows makes onStartCommand send START with the new settings.
            context.stopService(intent);
            context.startService(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        statusText = findViewById(R.id.status);
        startStopButton = findViewById(R.id.start_stop);
        // All six buttons share this activity as their listener, and onClick tells them apart by
        // view id, so a new button needs both an id here and a case there.
        int[] buttonIds = {R.id.start_stop, R.id.tunnel_mode, R.id.ssh_settings, R.id.dns_settings, R.id.export_config, R.id.import_config};
        for (int id : buttonIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, so changes saved on the other screens show up when the user
        // returns.
        showStatus(MainService.isRunning);
    }

    private void showStatus(boolean running) {
        // Preferences are read on each call rather than cached, so the text always follows the
        // latest saved values.
        SharedPreferences prefs = new AppSettings(this).getPreferences();
        int tunnelType = prefs.getInt("tunnelType", 1);
        // Maps tunnelType 1..6 to index 0..5, so a stored 5 gives TUNNEL_MODES[4]; a value outside
        // the range, such as 0 or 7, shows an empty mode instead of throwing.
        String mode = tunnelType >= 1 && tunnelType <= TUNNEL_MODES.length ? getString(TUNNEL_MODES[tunnelType - 1]) : "";
        // main_status takes four arguments in this order: mode, server, port, and the running or
        // stopped label.
        statusText.setText(getString(R.string.main_status, mode,
                prefs.getString("sshServer", ""), prefs.getString("sshPort", ""),
                getString(running ? R.string.tunnel_running : R.string.tunnel_stopped)));
        startStopButton.setText(running ? R.string.stop : R.string.start);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_stop:
                Intent service = new Intent(this, MainService.class);
                boolean running = MainService.isRunning;
                // The flag is read once, before the service call, so the branch and the redraw
                // below both work from the state the user saw when clicking.
                if (running) {
                    stopService(service);
                } else {
                    startService(service);
                }
                // the service changes isRunning only once it has started or stopped
                showStatus(!running);
                break;
            case R.id.tunnel_mode:
                startActivity(new Intent(this, TunnelActivity.class));
                break;
            case R.id.ssh_settings:
                startActivity(new Intent(this, SSHSettingsActivity.class));
                break;
            case R.id.dns_settings:
                startActivity(new Intent(this, DNSSettingsActivity.class));
                break;
            case R.id.export_config:
                startActivity(new Intent(this, ConfigExportFileActivity.class));
                break;
            case R.id.import_config:
                // Accepts any MIME type but only openable documents, so the returned Uri can be
                // read with openInputStream.
                Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(chooser, getString(R.string.import_config)), REQUEST_IMPORT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, another request code or a missing Intent returns early and leaves
        // the settings untouched.
        if (requestCode != REQUEST_IMPORT || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // Every failure, from opening the Uri to the import refusing the file, lands in the
            // catch below.
            ConfigTransfer.importConfig(getContentResolver().openInputStream(data.getData()), this);
            Toast.makeText(this, R.string.config_imported, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // The toast shows the exception's own message, so the import's exceptions carry the
            // user-facing text; the tests compare these toasts with string resources.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
