package util;

/**
 * Stand-in for a Play-services internal: the base of the certificate-data classes in
 * com.google.android.gms.common that import util.*. It keeps the bytes it is built with; its
 * subclasses override one of the two hooks, which by default give those bytes.
 */
public abstract class ByteSource {
    protected final byte[] bytes;

    protected ByteSource(byte[] bytes) {
        this.bytes = bytes;
    }

    protected byte[] b() {
        return bytes;
    }

    protected byte[] emptyBytes() {
        return bytes;
    }
}
