/*
 * Exports and imports the tunnel settings as an encrypted XML properties file. exportConfig copies
 * values from the shared preferences behind AppSettings into Properties, validates them when
 * protection is on, stores them as XML and encrypts the bytes with the shared codec. importConfig
 * reverses this: it decrypts, loads the XML, checks version, expiry and root state, then writes
 * every setting through one SharedPreferences editor that is committed only after all reads
 * succeed. Failures surface as IOException with a localized message, thrown from importConfig
 * without being declared.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.scottyab.rootbeer.RootBeer;
import com.socksinjector.alms.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.crypto.NoSuchPaddingException;

public class ConfigTransfer {

    // key seed for the config codec
    private static CryptoCodec codigo = CryptoCodec.create(new SeedSource.SeedBuilder(new String(new byte[]{0, 0, 0})).build());

    /**
     * Any failure while collecting or validating values becomes an IOException with the bz
     * message, so the caller cannot tell which check failed. When proteger is set, the server and
     * port must be present, and so must a custom payload if the default payload is off.
     */
    public static void exportConfig(OutputStream output,
                                    Context context,
                                    boolean proteger,
                                    boolean pedirLogin,
                                    boolean blockRoot,
                                    String msgBackup,
                                    String senha,
                                    long dataValida
    ) throws IOException {

        Properties props = new Properties();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AppSettings settings = new AppSettings(context);
        SharedPreferences config = settings.getPreferences();
        try {
            getVersionCode(context);
            // importConfig rejects a file whose file.appVersionCode exceeds the installed version,
            // so this value decides which builds accept the file; 0 is accepted by every build.
            props.setProperty("file.appVersionCode", Integer.toString(0));
            props.setProperty("file.password", senha);
            props.setProperty("file.msg", msgBackup);
            // Flags are stored as "1" or "0". importConfig compares them against "1", so any other
            // text reads as false.
            props.setProperty("file.proteger", proteger ? "1" : "0");
            props.setProperty("bloquearRoot", blockRoot ? "1" : "0");
            props.setProperty("file.validade", Long.toString(dataValida));
            props.setProperty("file.pedirLogin", pedirLogin ? "1" : "0");

            String sshServer = config.getString("sshServer", "");
            String sshPort = config.getString("sshPort", "");

            // A missing server or port aborts a protected export. The plain Exception is caught
            // below and reported with the same message as every other check.
            if (proteger) {
                if (sshServer.isEmpty() || sshPort.isEmpty()) {
                    throw new Exception();
                }
            }
            props.setProperty("sshServer", sshServer);
            props.setProperty("sshPort", sshPort);
            props.setProperty("sshUser", config.getString("sshUser", ""));
            props.setProperty("sshPass", config.getString("sshPass", ""));
            // Defaults apply when a preference was never set: local port "1080" here and tunnel
            // type 1 below.
            props.setProperty("sshPortaLocal", config.getString("sshPortaLocal", "1080"));

            props.setProperty("tunnelType", Integer.toString(config.getInt("tunnelType", 1)));
            props.setProperty("udpForward", settings.isUdpForward() ? "1" : "0");
            // udp dns
            props.setProperty("udpResolver", settings.getUdpResolver());

            // infos payload
            props.setProperty("proxyRemoto", config.getString("proxyRemoto", ""));
            props.setProperty("proxyRemotoPorta", config.getString("proxyRemotoPorta", ""));

            String usarDefaultPayload = config.getBoolean("usarDefaultPayload", true) ? "1" : "0";
            String payloadServidor = config.getString("proxyPayload", "");
            String sslSNI = config.getString("sslSNI", "");
            String chaveKey = config.getString("chaveKey", "");
            String serverNameKey = config.getString("serverNameKey", "");
            String dnsKey = config.getString("dnsKey", "");

            if (proteger && usarDefaultPayload.equals("0") && payloadServidor.isEmpty()) {
                throw new IOException();

            }
            // Tunnel type 5 additionally requires chaveKey, serverNameKey and dnsKey when the file
            // is protected.
            if (
                    config.getInt("tunnelType", 1) == 5
                            && proteger
                            && (
                            chaveKey.isEmpty() || serverNameKey.isEmpty() || dnsKey.isEmpty()
                    )

            ) {
                throw new IOException();
            }

            props.setProperty("usarDefaultPayload", usarDefaultPayload);
            props.setProperty("proxyPayload", payloadServidor);
            props.setProperty("sslSNI", sslSNI);

            props.setProperty("chaveKey", chaveKey);
            props.setProperty("serverNameKey", serverNameKey);
            props.setProperty("dnsKey", dnsKey);

        } catch (Exception e) {
            throw new IOException(context.getString(R.string.bz));
        }

        try {
            // The XML stays in memory until it has been encrypted as a whole.
            props.storeToXML(out, "Arquivo de Configuração");
        } catch (FileNotFoundException e) {
            throw new IOException("File Not Found");
        } catch (IOException e) {
            throw new IOException("Error Unknown", e);

        }
        try {
            // The whole XML is encrypted before anything reaches output. Any error here, unchecked
            // ones included, becomes the c8 message.
            InputStream is = encryptStream(new ByteArrayInputStream(out.toByteArray()));
            StreamEncryptor.writeTo(is, output);
        } catch (Throwable e) {
            throw new IOException(context.getString(R.string.c8));
        }
    }

    /**
     * Returns the result of editor.commit(). Although nothing is declared, every failure leaves as
     * IOException via sneakyThrow, and the editor's pending writes are then dropped because commit
     * is never reached.
     */
    public static boolean importConfig(InputStream input, Context context) {

        Properties props = new Properties();
        AppSettings settings = new AppSettings(context);
        SharedPreferences.Editor editor = settings.getPreferences().edit();
        try {
            InputStream is = decryptStream(input);

            try {
                props.loadFromXML(is);
            } catch (FileNotFoundException e) {
                throw new IOException("File Not Found");
            } catch (IOException e) {
                throw new Exception("Error Unknown", e);
            }
            // verificação de versão app
            int versionCode = Integer.parseInt(props.getProperty("file.appVersionCode"));
            if (versionCode > getVersionCode(context))
                throw new IOException(context.getString(R.string.a9));

            String msg = props.getProperty("file.msg");

            // A missing file.proteger throws here and ends up as the bx message.
            boolean proteger = props.getProperty("file.proteger").equals("1");
            long timeExpira;
            try {
                timeExpira = Long.parseLong(props.getProperty("file.validade"));

            } catch (Exception e) {
                throw new IOException(context.getString(R.string.a9));
            }

            // Expiry only applies to protected files. Negative values and unprotected files become
            // 0, which isExpired treats as never expiring; for example, a protected file with
            // validade 5000 is already past that instant, so import fails with ca.
            if (!proteger || timeExpira < 0)
                timeExpira = 0;

            if (timeExpira > 0 && isExpired(timeExpira))
                throw new IOException(context.getString(R.string.ca));


            boolean bloquearRoot = false;
            String rBloquearRoot = props.getProperty("bloquearRoot");

            // Files without bloquearRoot import as not root-blocked. When it is "1" and any root
            // check fires, import stops with c7.
            if (rBloquearRoot != null) {
                bloquearRoot = rBloquearRoot.equals("1");
                if (bloquearRoot && isRooted(context)) {
                    throw new IOException(context.getString(R.string.c7));
                }
            }
            try {
                // verificação setting
                String sshServer = props.getProperty("sshServer");
                String sshPort = props.getProperty("sshPort");
                String sshUser = props.getProperty("sshUser");
                String sshPass = props.getProperty("sshPass");
                // The local port must parse as an integer and is saved back as text, so "01080" is
                // stored as "1080".
                int sshPortaLocal = Integer.parseInt(props.getProperty("sshPortaLocal"));
                String chaveKey = props.getProperty("chaveKey");
                String serverNameKey = props.getProperty("serverNameKey");
                String dnsKey = props.getProperty("dnsKey");

                // tunnel type may be stored by name or by number
                String rTunnelType = props.getProperty("tunnelType");
                // Empty or "sshDirect" gives 1, "sshProxy" gives 2 and "sshSslTunnel" gives 3. Any
                // other text must parse as an integer, and a missing property throws; both
                // failures report bz.
                int tunnelType = 1;
                if (!rTunnelType.isEmpty()) {
                    if (rTunnelType.equals("sshProxy")) {
                        tunnelType = 2;
                    } else if (rTunnelType.equals("sshSslTunnel")) {
                        tunnelType = 3;
                    } else if (!rTunnelType.equals("sshDirect")) {
                        tunnelType = Integer.parseInt(rTunnelType);
                    }
                }
                // sshServer must be present. The proxy, SNI and payload fields below default to ""
                // when absent, but the key and ssh fields are stored without that check.
                if (sshServer == null)
                    throw new Exception();

                String proxyRemoto = props.getProperty("proxyRemoto");
                String proxyRemotoPorta = props.getProperty("proxyRemotoPorta");

                editor.putString("proxyRemoto", proxyRemoto == null ? "" : proxyRemoto);
                editor.putString("proxyRemotoPorta", proxyRemotoPorta == null ? "" : proxyRemotoPorta);

                String sslSNI = props.getProperty("sslSNI");
                editor.putString("sslSNI", sslSNI == null ? "" : sslSNI);

                // A missing usarDefaultPayload throws and is reported as bz.
                editor.putBoolean(
                        "usarDefaultPayload",
                        props.getProperty("usarDefaultPayload").equals("1")
                );

                String payload = props.getProperty("proxyPayload");
                editor.putString("proxyPayload", payload == null ? "" : payload);
                boolean udpForward;
                // Only protected files carry the message, password and login prompt. An
                // unprotected import clears all three, so a previous protected config's password
                // does not remain, and a protected one marks the session logged out.
                if (proteger) {
                    editor.putString("mensagemConfig", msg == null ? "" : msg);

                    editor.putString("Password", props.getProperty("file.password", ""));

                    settings.setLoggedIn(false);
                    String pedirLogin = props.getProperty("file.pedirLogin");
                    editor.putBoolean("inputPassword", pedirLogin == null ? false : pedirLogin.equals("1"));
                } else {
                    editor.putString("Password", "");
                    editor.putString("mensagemConfig", "");
                    editor.putBoolean("inputPassword", false);

                }
                editor.putString("chaveKey", chaveKey);
                editor.putString("serverNameKey", serverNameKey);
                editor.putString("dnsKey", dnsKey);
                editor.putString("sshServer", sshServer);
                editor.putString("sshPort", sshPort);
                editor.putString("sshUser", sshUser);
                editor.putString("sshPass", sshPass);
                editor.putString("sshPortaLocal", Integer.toString(sshPortaLocal));
                editor.putInt("tunnelType", tunnelType);
                editor.putBoolean("protegerConfig", proteger);
                editor.putLong("validadeConfig", timeExpira);
                editor.putBoolean("blockRoot", bloquearRoot);
                String rUdpForward =  props.getProperty("udpForward");
                 // An absent udpForward means off.
                 udpForward = (rUdpForward != null && rUdpForward.equals("1"));
                String udpServer= props.getProperty("udpResolver");
                settings.setUdpForward(udpForward);
                settings.setUdpResolver(udpServer);
            } catch (Exception e) {
                 if(settings.isLogEnabled()){
                     Logger.error("Error Settings",e);
                 }
                throw new IOException(context.getString(R.string.bz));
            }
            return editor.commit();
        } catch (IOException e) {
            throw sneakyThrow(e);
        } catch (Exception e) {
            throw sneakyThrow(new IOException(context.getString(R.string.bx), e));
        } catch (Throwable t) {
            throw sneakyThrow(new IOException(context.getString(R.string.bx)));
        }
    }


    /**
     * The input is first decoded as text with the shared codec. If the codec rejects it with
     * IllegalArgumentException, the raw bytes go through KeyedStreamCodec with a fixed key
     * instead, so files in either format import. The text conversion uses the platform default
     * charset.
     */
    private static InputStream decryptStream(InputStream inputStream) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        byte[] dados;
        ByteArrayOutputStream containerBruto = readAll(inputStream);
        try {
            dados = codigo.decrypt(containerBruto.toString());
        } catch (IllegalArgumentException e) {
            ByteArrayOutputStream outB = new ByteArrayOutputStream();
            InputStream decryptInputStream = new ByteArrayInputStream(containerBruto.toByteArray());
            KeyedStreamCodec.process("KEY_PLACEHOLDER", decryptInputStream, outB);
            dados = outB.toByteArray();
        }

        return new ByteArrayInputStream(dados);
    }

    /**
     * The output is the codec's text encoded with the default charset, matching the toString read
     * in decryptStream.
     */
    private static InputStream encryptStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream containerBruto = readAll(inputStream);
        String encryptedText = codigo.encrypt(containerBruto.toByteArray());
        return new ByteArrayInputStream(encryptedText.getBytes());
    }

    /**
     * Uses the int versionCode field. A package that cannot be found becomes an IOException.
     */
    public static int getVersionCode(Context ctx) throws IOException {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("Build ID not found");
        }
    }

    /**
     * Reads until end of stream in 1024-byte chunks. The input stream is left open for the caller.
     */
    public static ByteArrayOutputStream readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int read = 0;
        while ((read = inputStream.read(data, 0, data.length)) != -1) {
            outputStream.write(data, 0, read);
        }
        outputStream.flush();
        return outputStream;
    }

    /**
     * Any single check is enough, and evaluation stops at the first one that returns true.
     */
    public static boolean isRooted(Context context) {
        final RootBeer rootDetector = new RootBeer(context);
        return (
                rootDetector.detectTestKeys() ||
                        rootDetector.detectRootManagementApps() ||
                        rootDetector.checkForBinary("su") ||
                        rootDetector.checkForDangerousProps() ||
                        rootDetector.checkForRWPaths() ||
                        rootDetector.detectRootCloakingApps() ||
                        rootDetector.checkForBusyBoxBinary() ||
                        rootDetector.checkForMagiskBinary() ||
                        rootDetector.checkSuExists()
        );
    }

    // true once the given time has been reached; 0 means no expiration
    public static boolean isExpired(long dateMillis) {
        if (dateMillis == 0) return false;
        Date nowCalendar = Calendar.getInstance().getTime();
        // Because the comparison uses >=, the exact expiry millisecond already counts as expired.
        return nowCalendar.getTime() >= dateMillis;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
