// Stand-in for Google Play services' API client: always connected to the APIs added to it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashSet;
import java.util.Set;

/**
 * Any API added through the builder counts as connected at once, with no connect step; the real
 * client reports an API connected only after it connects.
 */
public class GoogleApiClient {

    private final Set<Object> apis = new HashSet<>();

    public boolean hasConnectedApi(Object api) {
        return apis.contains(api);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    public static class Builder {

        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Object api) {
            client.apis.add(api);
            return this;
        }

        public Builder addApi(Object api, Object options) {
            return addApi(api);
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
