/*
 * Documented javax.inject qualifier annotation ProductUrl, kept at runtime, used to tell apart
 * injected values.
 */
package com.calderio.zhzn.network.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ProductUrl {
}
