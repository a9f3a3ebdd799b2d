/*
 * Robolectric tests of config export and import across ConfigExportFileActivity, MainActivity and
 * ConfigTransfer. deviceWithStorage grants the storage permission, mounts external storage and
 * prepares the Documents folder, and storeSettings fills the preferences that export reads.
 * exportScreen opens the export activity with a file name. importThroughMainScreen feeds a file
 * back through MainActivity's chooser result and returns the latest toast, so both success and
 * every refusal are checked by toast text. The tests cover a round trip, the locking options,
 * export errors, the permission prompt and refused imports.
 */
package com.beldazo.injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beldazo.injector.activities.ConfigExportFileActivity;
import com.socksinjector.alms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import unnamed.AppSettings;
import unnamed.ConfigTransfer;

@RunWith(RobolectricTestRunner.class)
public class ConfigFileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the same default preferences the app uses, so the test writes and reads settings
     * that the screens see.
     */
    private final SharedPreferences prefs = new AppSettings(app).getPreferences();
    /**
     * The folder the export is expected to write <name>.sksx into, under the public Documents
     * directory.
     */
    private File saveDir;

    @Before
    public void deviceWithStorage() {
        // Granted here so the export screen does not ask; the permission test denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mkdirs makes Documents exist in the test file system, but saveDir itself is not created
        // here.
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        saveDir = new File(documents, "Socks Injector");
    }

    private void storeSettings() {
        // commit writes synchronously, so activities built afterwards see every value; the int and
        // the two booleans check non-string types as well.
        prefs.edit().putString("sshServer", "ssh.example.org").putString("sshPort", "443")
                .putString("sshUser", "alice").putString("sshPass", "s3cret").putString("sshPortaLocal", "1090")
                .putInt("tunnelType", 5).putBoolean("usarDefaultPayload", false).putString("proxyPayload", "GET / HTTP/1.1")
                .putString("sslSNI", "sni.example.org").putString("chaveKey", "pubkey").putString("serverNameKey", "ns.example.org")
                .putString("dnsKey", "1.1.1.1").putBoolean("udpForward", true).putString("udpResolver", "9.9.9.9").commit();
    }

    private ConfigExportFileActivity exportScreen(String fileName) {
        // setup drives the activity through create, start and resume, as on a real launch.
        ConfigExportFileActivity export = Robolectric.buildActivity(ConfigExportFileActivity.class).setup().get();
        ((EditText) export.findViewById(R.id.bb)).setText(fileName);
        // The caller has already put the name into the field with id bb; the tests expect the file
        // to be named after that text plus .sksx.
        return export;
    }

    private static CheckBox box(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private String importThroughMainScreen(File file) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking import starts the chooser; that Intent is then answered with RESULT_OK and a
        // file Uri, which runs onActivityResult.
        main.findViewById(R.id.import_config).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Both success and failure end in a toast, so its text tells which one happened.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void exportedFileImportsTheSameSettings() throws Exception {
        storeSettings();
        ConfigExportFileActivity export = exportScreen("home");
        // A click on b7 is expected to write the file, show the hj toast and finish the screen.
        export.findViewById(R.id.b7).performClick();
        File file = new File(saveDir, "home.sksx");
        assertTrue(file.exists());
        assertEquals(app.getString(R.string.hj), ShadowToast.getTextOfLatestToast());
        assertTrue(export.isFinishing());
        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The file must contain neither the server name nor XML, so the settings must not appear
        // as readable text.
        assertFalse(content, content.contains("ssh.example.org") || content.contains("<?xml"));

        // A snapshot taken before clearing, so the comparison below uses the values that were
        // exported.
        java.util.Map<String, ?> exported = new java.util.HashMap<>(prefs.getAll());
        // Clearing first proves that every value checked below comes from the file.
        prefs.edit().clear().commit();
        assertEquals(app.getString(R.string.config_imported), importThroughMainScreen(file));
        for (String key : new String[]{"sshServer", "sshPort", "sshUser", "sshPass", "sshPortaLocal", "tunnelType", "usarDefaultPayload",
                "proxyPayload", "sslSNI", "chaveKey", "serverNameKey", "dnsKey", "udpForward", "udpResolver"}) {
            assertEquals(key, exported.get(key), prefs.getAll().get(key));
        }
        // The default here is true, so reading false shows the import wrote protegerConfig as
        // false for an unlocked export.
        assertFalse(prefs.getBoolean("protegerConfig", true));
    }

    @Test
    public void optionsLockTheFileWithMessagePasswordAndExpiry() throws Exception {
        storeSettings();
        ConfigExportFileActivity export = exportScreen("locked");
        // Checking bc is expected to toast a5 and to enable the controls listed next.
        box(export, R.id.bc).setChecked(true);
        assertEquals(app.getString(R.string.a5), ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.be, R.id.bf, R.id.ba, R.id.b8, R.id.b6, R.id.bd, R.id.bg, R.id.mk, R.id.bh}) {
            assertTrue(export.findViewById(id).isEnabled());
        }

        // Checking be opens a DatePickerDialog; a date three days in the past must be refused with
        // bq and leave be unchecked.
        box(export, R.id.be).setChecked(true);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -3);
        picker.getDatePicker().updateDate(past.get(Calendar.YEAR), past.get(Calendar.MONTH), past.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog click before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.bq), ShadowToast.getTextOfLatestToast());
        assertFalse(box(export, R.id.be).isChecked());

        box(export, R.id.be).setChecked(true);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 10);
        // A date ten days ahead must make bf visible, with text that starts with the literal "10
        // (".
        picker.getDatePicker().updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView daysLeft = export.findViewById(R.id.bf);
        assertEquals(View.VISIBLE, daysLeft.getVisibility());
        assertTrue(daysLeft.getText().toString(), daysLeft.getText().toString().startsWith("10 ("));

        box(export, R.id.bd).setChecked(true);
        box(export, R.id.bg).setChecked(true);
        // With bd and bg checked, mk must be visible.
        assertEquals(View.VISIBLE, export.findViewById(R.id.mk).getVisibility());
        ((EditText) export.findViewById(R.id.ba)).setText("Welcome");
        ((EditText) export.findViewById(R.id.bh)).setText("pw");
        // Exporting also saves the ba and bh texts through AppSettings as userName and
        // userPassword.
        export.findViewById(R.id.b7).performClick();
        assertEquals("Welcome", new AppSettings(app).getUserName());
        assertEquals("pw", prefs.getString("userPassword", ""));

        prefs.edit().clear().commit();
        // Imports into emptied preferences and expects the lock settings back: protegerConfig, the
        // message, the password, inputPassword and an expiry later than now.
        assertEquals(app.getString(R.string.config_imported), importThroughMainScreen(new File(saveDir, "locked.sksx")));
        assertTrue(prefs.getBoolean("protegerConfig", false));
        assertEquals("Welcome", prefs.getString("mensagemConfig", ""));
        assertEquals("pw", prefs.getString("Password", ""));
        assertTrue(prefs.getBoolean("inputPassword", false));
        assertTrue(prefs.getLong("validadeConfig", 0) > System.currentTimeMillis());

        ConfigExportFileActivity again = exportScreen("unused");
        // A fresh screen checks every option except be, which would open the date picker; bc comes
        // first in the list.
        for (int id : new int[]{R.id.bc, R.id.be, R.id.b6, R.id.bd, R.id.bg}) {
            box(again, id).setChecked(id != R.id.be);
        }
        // Unchecking bc must clear all of the dependent options.
        box(again, R.id.bc).setChecked(false);
        for (int id : new int[]{R.id.be, R.id.b6, R.id.bd, R.id.bg}) {
            assertFalse(box(again, id).isChecked());
        }
    }

    @Test
    public void exportErrorsShowTheirMessageAndLeaveNoFile() {
        ConfigExportFileActivity export = exportScreen("");
        // An empty file name must be refused with bs and keep the screen open.
        export.findViewById(R.id.b7).performClick();
        assertEquals(app.getString(R.string.bs), ShadowToast.getTextOfLatestToast());
        assertFalse(export.isFinishing());

        export = exportScreen("nopass");
        box(export, R.id.bg).setChecked(true);
        // bg checked with no text in bh must be refused with this exact message.
        export.findViewById(R.id.b7).performClick();
        assertEquals("Password cannot be empty", ShadowToast.getTextOfLatestToast());

        export = exportScreen("noserver");
        box(export, R.id.bc).setChecked(true);
        // storeSettings is not called in this test, so exporting with bc checked is expected to
        // give bz.
        export.findViewById(R.id.b7).performClick();
        assertEquals(app.getString(R.string.bz), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Unmounted storage is expected to give c4.
        exportScreen("unmounted").findViewById(R.id.b7).performClick();
        assertEquals(app.getString(R.string.c4), ShadowToast.getTextOfLatestToast());
        // None of the refused exports may leave a file behind.
        assertFalse(new File(saveDir, "nopass.sksx").exists() || new File(saveDir, "noserver.sksx").exists()
                || new File(saveDir, "unmounted.sksx").exists());
    }

    @Test
    public void exportScreenAsksForStoragePermissionUntilGiven() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the permission, setup must request WRITE_EXTERNAL_STORAGE.
        ConfigExportFileActivity export = Robolectric.buildActivity(ConfigExportFileActivity.class).setup().get();
        String[] asked = shadowOf(export).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // denied for good: asked no more
        export.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // The identical array proves the last request is still the one made during setup.
        assertSame(asked, shadowOf(export).getLastRequestedPermission().requestedPermissions);

        // With a rationale due, a denial shows an AlertDialog, and its negative button must finish
        // the screen.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        export.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(rationale);
        assertTrue(rationale.isShowing());
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(export.isFinishing());
    }

    @Test
    public void importRefusesExpiredRootBlockedAndForeignFiles() throws Exception {
        storeSettings();
        File expired = new File(saveDir.getParentFile(), "expired.sksx");
        // Written straight into Documents through ConfigTransfer, bypassing the screen; the last
        // argument is one minute in the past, and the import must refuse it with ca.
        ConfigTransfer.exportConfig(new FileOutputStream(expired), app, true, false, false, "msg", "", System.currentTimeMillis() - 60_000);
        File rootBlocked = new File(saveDir.getParentFile(), "noroot.sksx");
        // Exported with the third boolean set and no expiry; the import must refuse it with c7
        // once Build.TAGS includes test-keys.
        ConfigTransfer.exportConfig(new FileOutputStream(rootBlocked), app, false, false, true, "", "", 0);
        File foreign = new File(saveDir.getParentFile(), "notes.txt");
        // Plain text that is not an export, expected to be refused with bx.
        Files.write(foreign.toPath(), "just some notes".getBytes(StandardCharsets.UTF_8));
        // Set after the exports, so this value survives only if every refused import leaves the
        // settings alone.
        prefs.edit().putString("sshServer", "kept.example.org").commit();

        assertEquals(app.getString(R.string.ca), importThroughMainScreen(expired));
        assertEquals(app.getString(R.string.bx), importThroughMainScreen(foreign));
        // The tags change only now, after the expired and foreign files have been checked.
        ShadowBuild.setTags("release-keys,test-keys");
        assertEquals(app.getString(R.string.c7), importThroughMainScreen(rootBlocked));
        assertEquals("kept.example.org", prefs.getString("sshServer", ""));
    }
}
