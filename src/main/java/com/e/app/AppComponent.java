/*
 * Single-constant enum, so INSTANCE is the only instance that can exist.
 */
package com.e.app;

/**
 * 应用组件，全局唯一
 */
public enum AppComponent {
    INSTANCE
}
