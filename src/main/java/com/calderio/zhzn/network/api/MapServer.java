package com.calderio.zhzn.network.api;

/**
 * map
 */
public interface MapServer {
}
