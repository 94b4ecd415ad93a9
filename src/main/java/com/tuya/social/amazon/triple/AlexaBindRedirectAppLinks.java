/*
 * Recognizes a view intent whose URI host ends with one of two fixed suffixes and whose path is
 * exactly /triple/alexa. The redirect and error flows use it to decide whether an incoming link
 * belongs to them; a URI without a host never matches.
 */
package com.tuya.social.amazon.triple;

import android.content.Intent;
import android.net.Uri;

public class AlexaBindRedirectAppLinks  implements IAppLinks{
    @Override
    public boolean isAppLinks(Intent intent) {
        if(intent == null){
            return false;
        }
        String action = intent.getAction();
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        String path = uri.getPath();

        return Intent.ACTION_VIEW.equals(action) && host != null
                && (host.endsWith(".app.vendor.example") || host.endsWith(".applink.partner.example"))
                && "/triple/alexa".equals(path);
    }
}
