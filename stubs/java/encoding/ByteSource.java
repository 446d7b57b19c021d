package encoding;

/**
 * Stand-in for a Play-services internal: the base of the certificate-data classes in
 * com.google.android.gms.common that import encoding.*. It keeps the bytes it is built with; its
 * subclasses override one of the three hooks, which by default give those bytes.
 */
public abstract class ByteSource {
    protected final byte[] bytes;

    protected ByteSource(byte[] bytes) {
        this.bytes = bytes;
    }

    protected byte[] getBytes() {
        return bytes;
    }

    protected byte[] computeBytes() {
        return bytes;
    }

    protected byte[] fallbackBytes() {
        return bytes;
    }
}
