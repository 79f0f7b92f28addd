package com.draravia.commlib.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import app.ui.stack.ActivityStackManager;

/**
 * Network state: whether the device has a connected network, and its IPv4 address.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks through the top activity; with no activity shown there is nothing to ask and the
     * network counts as available.
     */
    public static boolean isNetworkAvailable() {
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        return top == null || isNetworkAvailable(top);
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, or "" without one.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }
}
