/*
 * Part of the backend stand-in (see BackendServer): the endpoints of this area.
 */
package com.fennetor.backend;

final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(BackendServer server) {
    }
}
