package data;

/**
 * Stand-in for a Play-services internal: the base of the certificate-data classes in
 * com.google.android.gms.common that import data.*. It keeps the bytes it is built with; each
 * subclass gives its full bytes through getBytes().
 */
public abstract class ByteSource {
    protected final byte[] bytes;

    protected ByteSource(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] getBytes();
}
