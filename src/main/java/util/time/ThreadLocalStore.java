/*
 * Class initialization fixes defaultSlot at 0 and also creates four ThreadLocal instances.
 */
package util.time;

public abstract class ThreadLocalStore {
    public static final int defaultSlot;

    static {
        defaultSlot = 0;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal();
        }
    }
}
