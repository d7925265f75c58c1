// Stand-in for the page-data prefetch SDK's performance record (com.taobao.weaver.prefetch.PerformanceData): what a
// prefetch cost and how it ended; a cached response only carries it.
package com.taobao.weaver.prefetch;

public class PerformanceData {
}
