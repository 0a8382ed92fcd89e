/*
 * Client-side proxy that packs a result code and an optional Bundle into a Parcel and sends it
 * one-way through the remote binder.
 */
package ipc.result;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ResultReceiverProxy implements ResultReceiverInterface {
    public IBinder remote;

    public final IBinder asBinder() {
        return remote;
    }

    public final void sendResult(int code, Bundle bundle) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken(ResultReceiverInterface.DESCRIPTOR);
            p.writeInt(code);
            if (bundle != null) {
                // The 1 or 0 presence flag comes before the bundle, so the reader knows whether a
                // bundle follows.
                p.writeInt(1);
                bundle.writeToParcel(p, 0);
            } else {
                p.writeInt(0);
            }
            // With FLAG_ONEWAY the call returns without waiting, so no reply parcel is given.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, p, null, IBinder.FLAG_ONEWAY);
        } finally {
            p.recycle();
        }
    }
}
