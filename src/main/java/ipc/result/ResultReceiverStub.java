/*
 * Server-side binder that unpacks incoming transactions and passes the code and Bundle to a
 * wrapped ResultReceiver. attachInterface lets queryLocalInterface return this object for the same
 * descriptor, so in-process callers can call sendResult directly without parceling.
 */
package ipc.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements ResultReceiverInterface {

    public final ResultReceiver receiver;

    public static final int DEFAULT = 0;

    public ResultReceiverStub(ResultReceiver receiver) {
        super();
        this.receiver = receiver;
        attachInterface(this, DESCRIPTOR);
    }

    public final IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only user call codes carry an interface token; system codes such as
        // INTERFACE_TRANSACTION are handled without this check.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        } else if (code != IBinder.FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        } else {
            // Reads in the proxy's write order: the code, then the presence flag, then a bundle
            // only when the flag is nonzero.
            sendResult(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }
    }

    @Override
    public final void sendResult(int code, Bundle bundle) {
        receiver.a(code, bundle);
    }
}
