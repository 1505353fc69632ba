// Stand-in for the szy network library's ApiClient: keeps the listener that supplies the
// userId/firmId/token request headers and hands out their current values.
package com.szy.lib.network.api;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    private static UpdateHeaderListener updateHeaderListener;

    public static void setOnUpdateAddHeaderListener(UpdateHeaderListener listener) {
        updateHeaderListener = listener;
    }

    /**
     * The headers for the next request, read from the listener now. A null value is left out; with
     * no listener the map is empty.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (updateHeaderListener == null) return headers;
        put(headers, "userId", updateHeaderListener.updateUserId());
        put(headers, "firmId", updateHeaderListener.updateFirmID());
        put(headers, "token", updateHeaderListener.updateToken());
        return headers;
    }

    private static void put(Map<String, String> headers, String name, String value) {
        if (value != null) headers.put(name, value);
    }

    public interface UpdateHeaderListener {
        String updateUserId();

        String updateFirmID();

        String updateToken();
    }
}
