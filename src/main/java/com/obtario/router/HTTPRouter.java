/*
 * Routes method-and-path keys to annotated controller methods. The constructor scans a package,
 * creates one instance per @RestController class and fills a shared map. handleRequest then looks
 * up "METHOD:path" and calls the matched method with no arguments, returning a status code.
 */
package com.obtario.router;

import com.obtario.annotation.DeleteMapping;
import com.obtario.annotation.GetMapping;
import com.obtario.annotation.PostMapping;
import com.obtario.annotation.PutMapping;
import com.obtario.annotation.RestController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.reflections.Reflections;

public class HTTPRouter {
    /**
     * Keys look like "GET:/users"; a repeated key overwrites the earlier entry, so the method
     * registered last wins.
     */
    private final Map<String, RoutManager> routes = new HashMap<>();

    public HTTPRouter(String basePackage) {
        scanPackage(basePackage);
    }

    private void scanPackage(String packageName) {
        Reflections reflections = new Reflections(packageName);
        // Obtiene las clases con la anotación @RestController
        Set<Class<?>> classes = reflections.getTypesAnnotatedWith(RestController.class);

        for (Class<?> controller : classes) {
            try {
                // Needs an accessible no-argument constructor; if creation fails, the whole class
                // is skipped silently and none of its routes exist.
                Object controllerInstance = controller.getDeclaredConstructor().newInstance();

                // getMethods lists only public methods, inherited ones included, so non-public
                // annotated methods are never routed.
                for (Method method : controller.getMethods()) {
                    registerMethod(method, controllerInstance);
                }
            } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException ignored) {
            }
        }
    }

    /**
     * The checks are independent, so a method with two mapping annotations gets both keys, sharing
     * one controller instance.
     */
    private void registerMethod(Method method, Object controller) {
        if (method.isAnnotationPresent(GetMapping.class)) {
            GetMapping requestMapping = method.getAnnotation(GetMapping.class);
            routes.put("GET:" + requestMapping.value(), new RoutManager(method, controller));
        }
        if (method.isAnnotationPresent(PostMapping.class)) {
            PostMapping requestMapping = method.getAnnotation(PostMapping.class);
            routes.put("POST:" + requestMapping.value(), new RoutManager(method, controller));
        }
        if (method.isAnnotationPresent(PutMapping.class)) {
            PutMapping requestMapping = method.getAnnotation(PutMapping.class);
            routes.put("PUT:" + requestMapping.value(), new RoutManager(method, controller));
        }
        if (method.isAnnotationPresent(DeleteMapping.class)) {
            DeleteMapping requestMapping = method.getAnnotation(DeleteMapping.class);
            routes.put("DELETE:" + requestMapping.value(), new RoutManager(method, controller));
        }
    }

    /**
     * Returns 1 on success, -1 for no route, -2 if invocation fails; matching is case-sensitive,
     * so "get" and "/a" build "get:/a" and miss.
     */
    public int handleRequest(String path, String requestMethod) {
        RoutManager routManager = routes.get(requestMethod + ":" + path);
        if (routManager != null) {
            Method method = routManager.getMethod();
            Object controller = routManager.getController();

            try {
                // Handlers taking parameters throw IllegalArgumentException here, and exceptions
                // thrown by handlers also end in -2.
                method.invoke(controller);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ignored) {
                return -2;
            }

            return 1;
        } else {

            return -1;
        }
    }
}
