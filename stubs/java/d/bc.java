package d;

/**
 * Stand-in for a Play-services internal (obfuscated name bc): the base of the certificate-data
 * classes in com.google.android.gms.common. It keeps the bytes it is built with; each subclass
 * gives its full bytes through b().
 */
public abstract class bc {
    protected final byte[] bytes;

    protected bc(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] b();
}
