/*
 * Contract for a releasable module exposing two integer identifiers.
 */
package ad.views;

public interface Module {
    void release();

    int getAdcModuleId();

    int getModuleId();
}
