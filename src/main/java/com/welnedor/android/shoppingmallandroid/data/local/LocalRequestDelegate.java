/*
 * Callback that hands back an untyped object when local work completes.
 */
package com.welnedor.android.shoppingmallandroid.data.local;

public interface LocalRequestDelegate {
    void localCompleted(Object localObject);
}
