// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.IIdentifierListener (not served here).
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
