package robolectric;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Android's reading of a numeric address: an IPv4 or IPv6 literal only. Robolectric's own shadow
 * looks the text up as a host name, so every name that resolves ("localhost") counted as an address
 * and the OSS SDK sent such an endpoint a request the way it sends one to a bare IP.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class ShadowInetAddressLiterals {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !address.matches("[0-9.]+|[0-9a-fA-F.%]*:[0-9a-fA-F:.%]*")) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
