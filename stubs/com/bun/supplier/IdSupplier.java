// Stand-in for the MSA device-identifier SDK (com.bun, not served on Maven Central).
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
