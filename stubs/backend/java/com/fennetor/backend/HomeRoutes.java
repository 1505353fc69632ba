/*
 * Part of the backend stand-in (see BackendServer): the endpoints of this area.
 */
package com.fennetor.backend;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(BackendServer server) {
    }
}
