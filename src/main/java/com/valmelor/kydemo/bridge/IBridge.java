/*
 * Interface with no members; implementing it adds no methods to BridgeImpl.
 */
package com.valmelor.kydemo.bridge;

public interface IBridge {
}
