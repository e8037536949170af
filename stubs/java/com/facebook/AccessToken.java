// Stand-in for a Facebook access token: it carries the profile of the user it was given for.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {

    final JSONObject me;

    public AccessToken(JSONObject me) {
        this.me = me;
    }
}
