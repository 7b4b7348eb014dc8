/*
 * Runtime-retained class marker; HTTPRouter creates one instance of each marked class inside its
 * scanned package.
 */
package com.obtario.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestController {
}
