// Stand-in for ACProgressLite's constants (not served by Maven Central).
package cc.cloudist.acplibrary;

public final class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 0;
}
