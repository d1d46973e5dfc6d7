/*
 * Works out the device's IPv4 address as dotted text for the caller. It has two sources: the Wi-Fi
 * connection's address when Wi-Fi is the active network, and otherwise a scan of every network
 * interface.
 */
package com.yh20.dlfsz.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IpUntil {

    /**
     * The device's IPv4 address as dotted text: the Wi-Fi address when Wi-Fi is the active
     * network, else the first non-loopback IPv4 address of the network interfaces; null if none.
     */
    public static String getIPAddress(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null active network skips Wi-Fi and falls through to the interface scan.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The Wi-Fi address is an int in network byte order, lowest byte first.
            int ip = wifi.getConnectionInfo().getIpAddress();
            // Lowest byte first, so the int 0x0100A8C0 becomes 192.168.0.1.
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        }
        try {
            // Interfaces and their addresses are taken in enumeration order and the first
            // non-loopback IPv4 wins; IPv6 addresses are passed over.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no interface has such an address or the enumeration threw.
        return null;
    }
}
