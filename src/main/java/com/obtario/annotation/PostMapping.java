/*
 * Runtime-retained method marker; HTTPRouter registers the annotated method under "POST:" plus its
 * value.
 */
package com.obtario.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PostMapping {
    String value(); // Ruta de la request POST
}
