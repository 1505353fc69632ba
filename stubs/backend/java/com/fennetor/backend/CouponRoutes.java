/*
 * Part of the backend stand-in (see BackendServer): the endpoints of this area.
 */
package com.fennetor.backend;

final class CouponRoutes {

    private CouponRoutes() {
    }

    static void register(BackendServer server) {
    }
}
