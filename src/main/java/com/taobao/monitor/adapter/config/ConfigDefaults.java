/*
 * Empty package-private class with no members or behaviour.
 */
package com.taobao.monitor.adapter.config;

class ConfigDefaults {
}
