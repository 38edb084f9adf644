// Stand-in for the JCE (TAF) codec library: thrown when a stream does not hold what a struct reads.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
