package server;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.config2.AppConfig;

/**
 * Points the app's settings at a running stand-in server, as `-Dapp.config.file` would: every
 * address of the shipped settings moves from the shipped host to the server.
 */
public final class StandInSettings {

    private StandInSettings() {
    }

    public static void pointAppAt(StandInServer server) throws IOException {
        Properties shipped = new Properties();
        try (InputStream in = StandInSettings.class.getClassLoader().getResourceAsStream("app-config.properties")) {
            shipped.load(in);
        }
        String host = shipped.getProperty("host");
        File settings = File.createTempFile("app-config", ".properties");
        try (FileWriter out = new FileWriter(settings)) {
            for (String key : shipped.stringPropertyNames()) {
                String value = shipped.getProperty(key);
                if (value.startsWith(host)) {
                    out.write(key + "=" + server.baseUrl() + value.substring(host.length()) + "\n");
                }
            }
        }
        System.setProperty(AppConfig.SETTINGS_PROPERTY, settings.getPath());
    }
}
