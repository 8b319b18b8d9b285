// Stand-in for the JCE (TARS) runtime: thrown when bytes do not hold what a struct requires.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
