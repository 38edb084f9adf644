// Stand-in for the WUP client library: the current server environment.
package qrom.component.wup.base;

public final class RunEnv {
    private static final RunEnv INSTANCE = new RunEnv();
    private RunEnvType envType = RunEnvType.IDC;

    private RunEnv() {
    }

    public static RunEnv get() {
        return INSTANCE;
    }

    public void setEnvType(RunEnvType type) {
        envType = type;
    }

    public RunEnvType getEnvType() {
        return envType;
    }
}
