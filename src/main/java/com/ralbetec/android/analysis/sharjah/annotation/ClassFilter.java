/*
 * Marks types or methods with one optional string value, which defaults to empty. Runtime
 * retention keeps it visible to reflection, and @Documented shows it in Javadoc.
 */
package com.ralbetec.android.analysis.sharjah.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassFilter {
    String value() default "";
}
