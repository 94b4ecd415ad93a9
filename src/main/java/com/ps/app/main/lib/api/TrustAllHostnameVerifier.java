/*
 * Checks hostnames by handing every call to the platform default HostnameVerifier, so it accepts
 * exactly what that verifier accepts.
 */
package com.ps.app.main.lib.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/*
    VERIFY HOSTNAMES WITH THE PLATFORM DEFAULT VERIFIER
 */
class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
