/*
 * Binder interface with one call that delivers an int result code and an optional Bundle.
 */
package ipc.result;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultReceiverInterface extends IInterface {
    /**
     * Proxy and stub both use this value, so their interface-token checks agree.
     */
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    public void sendResult(int code, Bundle bundle) throws RemoteException;
}
