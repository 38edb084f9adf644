// Stand-in for the WUP client library: the server environment requests go to.
package qrom.component.wup.base;

public enum RunEnvType {
    IDC, Gamma, EX, INNERDEV
}
