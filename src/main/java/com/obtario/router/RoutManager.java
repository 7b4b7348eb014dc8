/*
 * Pairs a handler method with the object it is invoked on; both are set once at construction and
 * only read afterwards.
 */
package com.obtario.router;

import java.lang.reflect.Method;

/**
 * One registered route: the handler method and the controller instance it is called on.
 */
public class RoutManager {
    private final Method method;
    private final Object controller;

    public RoutManager(Method method, Object controller) {
        this.method = method;
        this.controller = controller;
    }

    public Method getMethod() {
        return method;
    }

    public Object getController() {
        return controller;
    }
}
