/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.dataentity.entity;

public interface ISupportInitialize {
    void beginInit();

    void endInit();

    boolean isInitialized();
}
