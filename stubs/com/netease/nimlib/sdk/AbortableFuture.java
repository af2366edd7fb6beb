// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
