package com.b.a.a.k;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Where the SDK sends its reports. UPLOAD_ADDRESS is set when the SDK starts, from the app's
 * server setting: the system property shop.server, else "server" in server.properties.
 */
public class Config {

    public static volatile String UPLOAD_ADDRESS;

    /**
     * The collector's address on the given server.
     */
    public static String uploadAddress(String server) {
        return server + "/apm";
    }

    /**
     * The app's server setting, or null when there is none.
     */
    public static String serverSetting() {
        String server = System.getProperty("shop.server");
        if (server != null && server.length() > 0) {
            return server;
        }
        Properties properties = new Properties();
        InputStream in = Config.class.getClassLoader().getResourceAsStream("server.properties");
        if (in == null) {
            return null;
        }
        try {
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty("server");
    }
}
