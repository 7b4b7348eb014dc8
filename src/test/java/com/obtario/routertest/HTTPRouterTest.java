/*
 * Runs the router end to end: the constructor scans this test package, and each test sends a path
 * and verb to handleRequest, then checks the status code and which handlers ran. The nested
 * controllers are what the scan finds, and every handler logs into the shared calls list so the
 * order of calls can be checked. The tests expect 1 when a handler ran, -1 when no route matches
 * and -2 when the call fails.
 */
package com.obtario.routertest;

import static org.junit.Assert.assertEquals;

import com.obtario.annotation.DeleteMapping;
import com.obtario.annotation.GetMapping;
import com.obtario.annotation.PostMapping;
import com.obtario.annotation.PutMapping;
import com.obtario.annotation.RestController;
import com.obtario.router.HTTPRouter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class HTTPRouterTest {
    /**
     * Static so that handlers on router-built instances can reach it; setUp clears it because it
     * outlives each test.
     */
    static final List<String> calls = new ArrayList<>();

    @RestController
    public static class UserController {
        @GetMapping("/users")
        public void list() {
            calls.add("list");
        }

        @PostMapping("/users")
        public void create() {
            calls.add("create");
        }

        @PutMapping("/users/1")
        @DeleteMapping("/users/1")
        public void change() {
            calls.add("change");
        }

        @GetMapping("/fail")
        public void fail() {
            throw new IllegalStateException("handler failed");
        }

        /**
         * handleRequest takes only a path and verb, so calling this one-parameter handler is
         * expected to fail and return -2.
         */
        @GetMapping("/withArgument")
        public void withArgument(String name) {
            calls.add(name);
        }
    }

    /**
     * Not annotated as a controller itself; its mapping is reached only through ChildController,
     * which shows that public inherited methods are scanned.
     */
    public static class BaseController {
        @GetMapping("/inherited")
        public void inherited() {
            calls.add("inherited");
        }
    }

    @RestController
    public static class ChildController extends BaseController {
    }

    /**
     * This controller has no no-arg constructor, so the router cannot build it; its route is
     * expected to be skipped while other controllers still register.
     */
    @RestController
    public static class NoDefaultConstructorController {
        public NoDefaultConstructorController(String name) {
        }

        @GetMapping("/unbuildable")
        public void unbuildable() {
            calls.add("unbuildable");
        }
    }

    private HTTPRouter router;

    @Before
    public void setUp() {
        calls.clear();
        // Each test gets a fresh router, built by scanning the package that holds these
        // controllers.
        router = new HTTPRouter("com.obtario.routertest");
    }

    @Test
    public void scanRegistersMappedMethodsOfControllers() {
        assertEquals(1, router.handleRequest("/users", "GET"));
        assertEquals(1, router.handleRequest("/users", "POST"));
    }

    @Test
    public void requestCallsTheMatchedHandler() {
        router.handleRequest("/users", "POST");
        router.handleRequest("/users", "GET");
        assertEquals(List.of("create", "list"), calls);
    }

    @Test
    public void unmatchedRequestsReturnMinusOne() {
        assertEquals(-1, router.handleRequest("/missing", "GET"));
        // Matching is exact, so a lowercase verb or a trailing slash finds no route.
        assertEquals(-1, router.handleRequest("/users", "get"));
        assertEquals(-1, router.handleRequest("/users/", "GET"));
        assertEquals(List.of(), calls);
    }

    @Test
    public void failingCallReturnsMinusTwo() {
        assertEquals(-2, router.handleRequest("/fail", "GET"));
        assertEquals(-2, router.handleRequest("/withArgument", "GET"));
    }

    @Test
    public void methodWithTwoMappingsAnswersBothVerbs() {
        assertEquals(1, router.handleRequest("/users/1", "PUT"));
        assertEquals(1, router.handleRequest("/users/1", "DELETE"));
        assertEquals(List.of("change", "change"), calls);
    }

    @Test
    public void inheritedPublicMethodIsRouted() {
        assertEquals(1, router.handleRequest("/inherited", "GET"));
        assertEquals(List.of("inherited"), calls);
    }

    @Test
    public void controllerWithoutNoArgConstructorGetsNoRoutes() {
        assertEquals(-1, router.handleRequest("/unbuildable", "GET"));
        assertEquals(1, router.handleRequest("/users", "GET"));
    }
}
